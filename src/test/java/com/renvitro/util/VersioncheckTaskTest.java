/*
 * Tests the app's update prompt on an emulated device whose installed version code is set below
 * the newest in the version file. The main activity is launched and the looper advanced. The
 * prompt shown at start is dismissed with its negative button, which must leave a versionCheck.txt
 * stamp so that a pause and resume on the same day brings no new dialog. Backdating that stamp
 * past a day makes the next resume ask again. The settings tab's version row asks whatever the
 * stamp says, and its positive button must start a market details view for the package.
 */
package com.renvitro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.launcher.AppStart;
import standin.media.MediaProvider;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VersioncheckTaskTest {

    @Test
    public void anOlderBuildIsAskedToUpdateAtMostDailyAndOnRequest() throws Exception {
        StandInServer.start();
        MediaProvider.register();
        // An older build is installed: code 0, where the version file's newest is 1.
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // The code is lowered before AppStart.launch, so the check that runs at start already sees
        // it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(app).versionCode = 0;
        ActivityController<MainActivity> controller = AppStart.launch();
        MainActivity activity = controller.get();
        AppStart.runFor(Duration.ofSeconds(5));

        // The start asks; "later" keeps it from asking again on the same day.
        AlertDialog nag = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(nag.isShowing());
        // The start prompt's message is two strings joined, while the settings prompt below shows
        // only the first; the message is what tells the two prompts apart.
        assertEquals(activity.getString(R.string.MainActivity_msg38) + activity.getString(R.string.MainActivity_msg38_2),
                shadowOf(nag).getMessage().toString());
        nag.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppStart.runFor(Duration.ofMillis(500));
        assertFalse(nag.isShowing());
        assertTrue(new File(activity.getFilesDir(), "versionCheck.txt").exists());
        View skip = activity.findViewById(R.id.skip_btn);
        // The skip button is clicked only when it exists and is shown, so the steps below run
        // whether or not that screen appears.
        if (skip != null && skip.isShown()) skip.performClick();
        controller.pause().resume();
        AppStart.runFor(Duration.ofSeconds(2));
        // The same dialog object is still the latest, so the resume created no new prompt.
        assertSame(nag, ShadowAlertDialog.getLatestAlertDialog());

        // A day after "later", coming back to the app asks again.
        try (FileOutputStream stamp = activity.openFileOutput("versionCheck.txt", Context.MODE_PRIVATE)) {
            // The stamp is an epoch time in milliseconds, written as text; now minus 25 × 3600 ×
            // 1000 = 90,000,000 ms puts it an hour past the one-day limit.
            stamp.write(String.valueOf(System.currentTimeMillis() - 25 * 3600 * 1000L).getBytes());
        }
        controller.pause().resume();
        AppStart.runFor(Duration.ofSeconds(2));
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(nag, again);
        assertTrue(again.isShowing());
        again.dismiss();

        // The settings' version row asks whatever the day; "update" opens the store page.
        activity.findViewById(R.id.etc_tab).performClick();
        AppStart.runFor(Duration.ofSeconds(1));
        ((GridView) activity.findViewById(R.id.screen_3_list1)).getChildAt(0).findViewById(R.id.screen_3_text3).performClick();
        AppStart.runFor(Duration.ofSeconds(2));
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(again, asked);
        assertEquals(activity.getString(R.string.MainActivity_msg38), shadowOf(asked).getMessage().toString());
        // Clearing the queue makes getNextStartedActivity below return the intent that the
        // positive button starts, not an earlier one.
        shadowOf(activity).clearNextStartedActivities();
        asked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.runFor(Duration.ofMillis(500));
        assertEquals(Uri.parse("market://details?id=" + app), shadowOf(activity).getNextStartedActivity().getData());
    }
}

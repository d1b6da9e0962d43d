/*
 * Checks the recommend chooser on the settings tab. Four share apps that accept text/plain are
 * installed before launch. The test then checks that the chooser lists the messenger, message and
 * mail apps first, in that order, and that each app gets its own kind of Intent. A review dialog
 * must appear when the first share returns, and not when a later one returns. recommendTo works
 * only while the settings tab is shown, since it taps a child of that tab's grid.
 */
package com.renvitro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.kakao.kakaolink.v2.KakaoLinkService;
import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import standin.launcher.AppStart;
import standin.media.MediaProvider;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecommandManagerTest {

    /**
     * The test expects the chooser to list the first three packages ahead of any other app; NOTES
     * stands for such other apps.
     */
    private static final String MESSENGER = "com.kakao.talk", MMS = "com.android.mms",
            MAIL = "com.google.android.gm", NOTES = "com.example.notes";

    /** Installs an app that takes shared text, as the share apps on a phone do. */
    private static void installShareApp(String pkg) throws Exception {
        ComponentName activity = new ComponentName(pkg, pkg + ".ShareActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(activity);
        // The filter needs the default category and a text/plain type so that a package-manager
        // query for shared text finds the activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("text/plain");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(activity, filter);
    }

    /**
     * A depth-first search that returns the first ListView found, or null if the view tree has
     * none.
     */
    private static ListView listOf(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listOf(((ViewGroup) view).getChildAt(i));
            if (list != null) return list;
        }
        return null;
    }

    /** Taps the settings' recommend row and, in the chooser it opens, the app at the row; returns what was sent. */
    private static Intent recommendTo(MainActivity activity, int row) throws Exception {
        ((GridView) activity.findViewById(R.id.screen_3_list1)).getChildAt(3).findViewById(R.id.screen_3_text2).performClick();
        AppStart.runFor(Duration.ofMillis(500));
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        ListView apps = listOf(chooser.getWindow().getDecorView());
        // Clearing the queue makes getNextStartedActivity return the Intent started by this tap
        // and not an earlier one.
        shadowOf(activity).clearNextStartedActivities();
        // The row is passed as both the child view and its position, with id 0.
        apps.performItemClick(apps.getChildAt(row), row, 0);
        // Picking an app must close the chooser.
        assertFalse(chooser.isShowing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void chooserSendsEachAppItsOwnFormAndAsksForOneReview() throws Exception {
        // The apps are installed in an order different from the expected list, so the order shown
        // must come from the app itself.
        for (String pkg : new String[] {NOTES, MAIL, MESSENGER, MMS}) installShareApp(pkg);
        StandInServer.start();
        MediaProvider.register();
        MainActivity activity = AppStart.launch().get();
        AppStart.runFor(Duration.ofSeconds(5));
        View skip = activity.findViewById(R.id.skip_btn);
        if (skip != null && skip.isShown()) skip.performClick();
        AppStart.runFor(Duration.ofSeconds(3));
        // Switches to the settings tab, which holds the grid that recommendTo taps.
        activity.findViewById(R.id.etc_tab).performClick();
        AppStart.runFor(Duration.ofSeconds(1));

        // The messenger and the message, mail apps come first, in that order; others after them.
        ((GridView) activity.findViewById(R.id.screen_3_list1)).getChildAt(3).findViewById(R.id.screen_3_text2).performClick();
        AppStart.runFor(Duration.ofMillis(500));
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Arrays.asList(MESSENGER, MMS, MAIL, NOTES), AppStart.visibleTexts(listOf(chooser.getWindow().getDecorView())));
        // Dismissed so that each later recommendTo finds a newly opened chooser.
        chooser.dismiss();

        // Mail gets the text with the app's picture attached.
        Intent mail = recommendTo(activity, 2);
        assertEquals(MAIL, mail.getPackage());
        assertEquals("text/plain", mail.getType());
        // The attached picture is a URI from the app's fileprovider authority; the message app
        // must get this same URI later.
        Uri picture = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.renvitro.kangaroocam.fileprovider", picture.getAuthority());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getPackageName()));

        // Back from the first share, the app asks once for a review, which opens the store.
        shadowOf(activity).receiveResult(mail, Activity.RESULT_OK, null);
        AppStart.runFor(Duration.ofMillis(500));
        Dialog review = ShadowDialog.getLatestDialog();
        assertTrue(review.isShowing());
        review.findViewById(R.id.dReview_tvOK).performClick();
        // The dialog's OK button opens the store page for the app's own package.
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()),
                shadowOf(activity).getNextStartedActivity().getData());

        // The messenger gets the link template filled with the recommendation.
        Intent messenger = recommendTo(activity, 0);
        assertEquals(MESSENGER, messenger.getPackage());
        // The messenger gets a template id extra, and its text holds the recommendation string.
        assertTrue(messenger.hasExtra(KakaoLinkService.EXTRA_TEMPLATE_ID));
        assertTrue(messenger.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getString(R.string.RecommandManager_msg1)));

        // The message app gets the picture; other apps the plain text alone.
        Intent mms = recommendTo(activity, 1);
        assertEquals(MMS, mms.getPackage());
        assertEquals("image/*", mms.getType());
        assertEquals(picture, mms.getParcelableExtra(Intent.EXTRA_STREAM));
        // Row 3 is the other app, which gets text/plain with no stream extra.
        Intent notes = recommendTo(activity, 3);
        assertEquals(NOTES, notes.getPackage());
        assertEquals("text/plain", notes.getType());
        assertNull(notes.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(notes.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getPackageName()));

        // No second review prompt.
        shadowOf(activity).receiveResult(notes, Activity.RESULT_OK, null);
        AppStart.runFor(Duration.ofMillis(500));
        // The latest dialog is then the chooser, so a missing review button means no new review
        // dialog was shown.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.dReview_tvOK));
    }
}

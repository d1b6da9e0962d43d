/*
 * One Robolectric test walks the main screen from a first start to a second one, as a single
 * ordered run because each step needs what the one before left behind. Along the way it checks the
 * three ways to close the help pages, the mail chooser, the exit box with its recommend and review
 * dialogs, and a restart that skips the help.
 */
package com.renvitro.kangaroocam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.launcher.AppStart;
import standin.media.MediaProvider;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityHelpAndBackKeyTest {

    /**
     * Sends only the key-down event of back, straight to onKeyDown, so the activity's own back
     * handling runs. The second of AppStart.runFor afterwards gives the screen time to settle
     * before the caller reads it.
     */
    private static void back(MainActivity activity) throws Exception {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppStart.runFor(Duration.ofSeconds(1));
    }

    @Test
    public void helpMailAndBackKeyOfTheMainScreen() throws Exception {
        StandInServer.start();
        MediaProvider.register();
        // The server and the media provider are started before launch so that both are in place
        // while the activity starts. first is kept so this activity can be destroyed before the
        // second start.
        ActivityController<MainActivity> first = AppStart.launch();
        MainActivity activity = first.get();
        AppStart.runFor(Duration.ofSeconds(5));

        // The first start shows the help pages; skip closes them.
        ViewPager help = activity.findViewById(R.id.help_pager);
        assertEquals(6, help.getAdapter().getCount());
        activity.findViewById(R.id.skip_btn).performClick();
        AppStart.runFor(Duration.ofSeconds(2));
        assertNull(activity.HelpPager);
        assertNull(activity.findViewById(R.id.help_pager));

        // The help icon shows them again; the last page's start button closes them, as does back.
        activity.findViewById(R.id.main_icon_set_help).performClick();
        // Looked up again because skip removed the earlier pager and the help icon builds a new
        // one.
        help = activity.findViewById(R.id.help_pager);
        help.setCurrentItem(5);
        AppStart.runFor(Duration.ofSeconds(1));
        // ViewPager keeps the neighbouring page as a child as well, and each child must hold a
        // start_btn or findViewById returns null here. The loop clicks the first start button that
        // is shown.
        for (int i = 0; i < help.getChildCount(); i++) {
            View start = help.getChildAt(i).findViewById(R.id.start_btn);
            if (start.isShown()) {
                start.performClick();
                break;
            }
        }
        assertNull(activity.findViewById(R.id.help_pager));
        AppStart.runFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.main_icon_set_help).performClick();
        AppStart.runFor(Duration.ofSeconds(1));
        // Help is opened once more and closed with back, which must close it without opening the
        // exit box that isPopExitUi reports.
        back(activity);
        assertNull(activity.findViewById(R.id.help_pager));
        assertFalse(activity.isPopExitUi());

        // The mail icon writes to the makers with the phone and the app's version.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.main_icon_set_mail).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("contact@support.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(Build.MODEL));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("1.0"));

        // Back with nothing open shows the exit box; its recommend opens the chooser, whose first
        // cancel asks for a review.
        back(activity);
        assertTrue(activity.findViewById(R.id.exit_confirm).isShown());
        assertEquals(activity.getString(R.string.MainActivity_msg91),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
        activity.findViewById(R.id.exit_recommand).performClick();
        AppStart.runFor(Duration.ofMillis(500));
        // Cancelling the recommend chooser's alert dialog is what brings up the review dialog
        // checked next.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        AppStart.runFor(Duration.ofMillis(500));
        Dialog review = ShadowDialog.getLatestDialog();
        assertTrue(review.isShowing());
        assertTrue(review.findViewById(R.id.dReview_tvOK).isShown());
        review.cancel();

        // Back again leaves: the box closes and the app goes to the background.
        back(activity);
        assertFalse(activity.isPopExitUi());
        // The second back, while the box is open, closes it and moves the task to the background.
        assertTrue(shadowOf(activity).isTaskMovedToBack());

        // Started again (permission given before): it reads the version file at once and shows no help.
        first.pause().stop().destroy();
        MainActivity again = AppStart.launch().get();
        AppStart.runFor(Duration.ofSeconds(3));
        assertEquals("ver  = 1", ShadowLog.getLogsForTag("wlwldudus").get(0).msg);
        assertNull(again.HelpPager);
    }
}

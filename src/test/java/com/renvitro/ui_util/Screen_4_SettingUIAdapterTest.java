/*
 * Checks what each row of the etc tab opens under Robolectric. The first test starts the server
 * and media provider, launches, and then taps the rows in turn: the version check toast, the help
 * list and one expanded answer, the terms browser intent, the external-folder list and the
 * recommend dialog. Rows are reached by child index in screen_3_list1 and screen_3_list2, each
 * tapped through a specific text view id. The second test double-taps rows and uses one back press
 * to show that each list opened once. The back helper sends the key straight to the activity and
 * then runs the clock one second.
 */
package com.renvitro.ui_util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.launcher.AppStart;
import standin.media.MediaProvider;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Screen_4_SettingUIAdapterTest {

    private static void back(MainActivity activity) throws Exception {
        // Sends the back key to onKeyDown directly, bypassing window dispatch.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppStart.runFor(Duration.ofSeconds(1));
    }

    @Test
    public void settingRowsOpenWhatTheyName() throws Exception {
        StandInServer.start();
        MediaProvider.register();
        MainActivity activity = AppStart.launch().get();
        AppStart.runFor(Duration.ofSeconds(5));
        View skip = activity.findViewById(R.id.skip_btn);
        if (skip != null && skip.isShown()) skip.performClick();
        AppStart.runFor(Duration.ofSeconds(3));
        // The etc tab holds both row grids, screen_3_list1 and screen_3_list2, used below.
        activity.findViewById(R.id.etc_tab).performClick();
        AppStart.runFor(Duration.ofSeconds(1));
        // Rows are picked by child position: 0 version, 1 help, 2 terms, 3 recommend; the tapped
        // view id differs per row (text3, text1, text1, text2), so a layout change must keep those
        // ids.
        GridView rows = activity.findViewById(R.id.screen_3_list1);

        // The version row checks the version file, which lists this build as the newest.
        rows.getChildAt(0).findViewById(R.id.screen_3_text3).performClick();
        AppStart.runFor(Duration.ofSeconds(2));
        // The expected toast is the update-check message, shown when the version file names this
        // build as newest.
        assertEquals(activity.getString(R.string.settingTab_updateCheck_Message),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());

        // Help opens the questions; a question opens its answer; back closes the list before anything else.
        rows.getChildAt(1).findViewById(R.id.screen_3_text1).performClick();
        AppStart.runFor(Duration.ofSeconds(1));
        GridView faq = activity.findViewById(R.id.helpgroud_list);
        assertEquals(activity.getString(R.string.help_1), AppStart.visibleTexts(faq).get(0));
        // Before expansion the answer text is absent from the visible list.
        assertFalse(AppStart.visibleTexts(faq).contains(activity.getString(R.string.help_1_answer)));
        faq.getChildAt(0).findViewById(R.id.help_text).performClick();
        AppStart.runFor(Duration.ofSeconds(1));
        // After the tap the answer sits at index 1, directly under its question.
        assertEquals(activity.getString(R.string.help_1_answer), AppStart.visibleTexts(faq).get(1));
        back(activity);
        // One back removes the help list from the hierarchy, and isPopExitUi stays false, so the
        // press went to the list and not to the screen below it.
        assertNull(activity.findViewById(R.id.helpgroud_list));
        assertFalse(activity.isPopExitUi());

        // The terms open in the browser.
        shadowOf(activity).clearNextStartedActivities();
        // No clock run comes between this click and reading the intent, so the browser intent must
        // be started within the click itself.
        rows.getChildAt(2).findViewById(R.id.screen_3_text1).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://terms.example/document/terms-of-use"), browser.getData());

        // The external-folder row opens the leave-out list.
        ((GridView) activity.findViewById(R.id.screen_3_list2)).getChildAt(0).findViewById(R.id.screen_3_text1).performClick();
        AppStart.runFor(Duration.ofSeconds(1));
        // The list must be shown and not just attached.
        assertTrue(activity.findViewById(R.id.external_roomlist_list).isShown());
        back(activity);
        assertNull(activity.findViewById(R.id.external_roomlist_list));

        // Recommend opens the app's own chooser.
        rows.getChildAt(3).findViewById(R.id.screen_3_text2).performClick();
        AppStart.runFor(Duration.ofSeconds(1));
        // The recommend row shows an AlertDialog whose title is the recommend message resource.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(activity.getString(R.string.alertRecommandManager_msg1),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    /**
     * A double tap on the external-folder row, then on the help row, opens each list once, and one
     * back closes it.
     */
    @Test
    public void aDoubleTapOnARowOpensItsListOnce() throws Exception {
        // The shared AlbumScreens start and await helpers replace the first test's own launch
        // steps.
        MainActivity activity = AlbumScreens.start();
        activity.findViewById(R.id.etc_tab).performClick();
        // Waits until screen_3_list2 has children, so getChildAt(0) below is not null.
        AlbumScreens.await(() -> activity.findViewById(R.id.screen_3_list1).isShown()
                && ((GridView) activity.findViewById(R.id.screen_3_list2)).getChildCount() > 0);

        View external = ((GridView) activity.findViewById(R.id.screen_3_list2)).getChildAt(0).findViewById(R.id.screen_3_text1);
        external.performClick();
        // Both clicks land before any clock run, so the second arrives while the first opening is
        // still pending.
        external.performClick();
        AlbumScreens.await(() -> activity.findViewById(R.id.external_roomlist_list) != null
                && activity.findViewById(R.id.external_roomlist_list).isShown());
        // A single back must leave no external list; if two lists had opened, one would still be
        // found.
        back(activity);
        AlbumScreens.await(() -> activity.findViewById(R.id.external_roomlist_list) == null);

        View help = ((GridView) activity.findViewById(R.id.screen_3_list1)).getChildAt(1).findViewById(R.id.screen_3_text1);
        // The same double click on help row 1, checked the same way.
        help.performClick();
        help.performClick();
        AlbumScreens.await(() -> activity.findViewById(R.id.helpgroud_list) != null
                && activity.findViewById(R.id.helpgroud_list).isShown());
        back(activity);
        AlbumScreens.await(() -> activity.findViewById(R.id.helpgroud_list) == null);
        assertFalse(activity.isPopExitUi());
    }
}

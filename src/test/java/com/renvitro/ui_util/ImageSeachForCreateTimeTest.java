/*
 * Drives the date search screen end to end under Robolectric. The test writes three Trip items
 * dated now and one Family picture dated 2001 to external storage, each with its media row. It
 * then launches the main screen and walks the year list, the room album, the pager, the video
 * player intent and back navigation, before changing the year, month and day fields. Each helper
 * acts on the UI and then runs AppStart's clock forward so the following assertions see settled
 * views. Every step relies on the screen state the step before it left.
 */
package com.renvitro.ui_util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;

import standin.launcher.AppStart;
import standin.media.MediaProvider;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageSeachForCreateTimeTest {

    /** Writes a small JPEG under the room and adds its media row (a ".mp4" name makes it a video row). */
    private static Uri media(String room, String name, long taken) throws Exception {
        // Files land in KangarooCam/<room> under external storage; mkdirs returning false for an
        // existing folder is harmless here.
        File folder = new File(Environment.getExternalStorageDirectory(), "KangarooCam/" + room);
        folder.mkdirs();
        File file = new File(folder, name);
        // Every file gets the same 64x48 JPEG bytes, even "clip.mp4", so only the name and the
        // media row make an item a video.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The date the search groups by is the taken argument passed here; the returned Uri is
        // what the test later compares with the player intent's data.
        return MediaProvider.scan(RuntimeEnvironment.getApplication(), file, taken);
    }

    /**
     * Reads the toast through its custom view's R.id.text, so this works only for toasts the app
     * builds with that layout.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    /** A finger on the view and off again: the press animation runs, then the click it waited for. */
    private static void tap(View view) throws Exception {
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN at (1,1) is dispatched, to start the press state; the click itself
        // comes from performClick, and the one-second run lets the delayed click action finish.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.performClick();
        AppStart.runFor(Duration.ofSeconds(1));
    }

    /** Opens the field's drop-down as its touch does and taps the row that shows the value. */
    private static void pick(AutoCompleteTextView field, String value) throws Exception {
        long now = SystemClock.uptimeMillis();
        // The touch is needed before the popup's ListView exists; without it the getListView call
        // below would have no list to click.
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Linear scan of the adapter from row 0; the value must be one of the adapter's items for
        // the loop to stop.
        int row = 0;
        while (!value.equals(field.getAdapter().getItem(row))) row++;
        // mPopup is the field's private ListPopupWindow, reached by reflection; performItemClick
        // passes no view and uses the row index as both position and id.
        ListView list = ((ListPopupWindow) ReflectionHelpers.getField(field, "mPopup")).getListView();
        list.performItemClick(null, row, row);
        AppStart.runFor(Duration.ofSeconds(1));
    }

    private static void back(MainActivity activity) throws Exception {
        // Calls onKeyDown directly instead of dispatching through the window, so only the
        // activity's own back handling runs.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppStart.runFor(Duration.ofSeconds(1));
    }

    @Test
    public void dateKeyListsTheRoomsOfThatTimeAndOpensTheirPictures() throws Exception {
        // The server and media provider must be up before launch so the app's first queries find
        // the four rows written below.
        StandInServer.start();
        MediaProvider.register();
        // Trip items are spaced one second apart, so clip (at now) is the newest, then b.jpg, then
        // a.jpg; Family's picture is noon on 20 May 2001 local time.
        long now = System.currentTimeMillis();
        media("Trip", "a.jpg", now - 2000);
        media("Trip", "b.jpg", now - 1000);
        Uri clip = media("Trip", "clip.mp4", now);
        media("Family", "old.jpg", new GregorianCalendar(2001, Calendar.MAY, 20, 12, 0).getTimeInMillis());

        MainActivity activity = AppStart.launch().get();
        AppStart.runFor(Duration.ofSeconds(5));
        View skip = activity.findViewById(R.id.skip_btn);
        // The skip button may be absent or hidden, so it is clicked only when shown.
        if (skip != null && skip.isShown()) skip.performClick();
        AppStart.runFor(Duration.ofSeconds(3));

        // The third tab searches this year: the rooms with pictures taken then, a count and three thumbnails each.
        activity.findViewById(R.id.setting_tab).performClick();
        AppStart.runFor(Duration.ofSeconds(2));
        GridView rooms = activity.findViewById(R.id.screen_2_list);
        // Only Trip matches the current year: a.jpg, b.jpg and clip make the count 3, and Family's
        // 2001 picture is left out.
        assertEquals(Collections.singletonList("Trip(3)"), AppStart.visibleTexts(rooms));
        View row = rooms.getChildAt(0);
        assertNotNull(((ImageView) row.findViewById(R.id.screen_2_pic2)).getDrawable());
        assertNotNull(((ImageView) row.findViewById(R.id.screen_2_pic3)).getDrawable());
        // Slot 1 is the newest item, clip, so its video marker shows, while slot 2 (b.jpg) has
        // none.
        assertTrue("the newest, a video, is marked", row.findViewById(R.id.screen_2_pic1_1).isShown());
        assertFalse(row.findViewById(R.id.screen_2_pic2_1).isShown());

        // The row opens the room's pictures, newest first; a picture opens the full-screen pager on it.
        tap(row.findViewById(R.id.screen_2_pic2));
        assertEquals("Trip(3)", ((TextView) activity.findViewById(R.id.screen_2_roomname)).getText().toString());
        GridView album = activity.findViewById(R.id.screen_2_subalbumlist);
        // The album holds all three Trip items; newest first puts clip at 0, b.jpg at 1 and a.jpg
        // at 2.
        assertEquals(3, album.getCount());
        album.getChildAt(1).findViewById(R.id.screen_2_sub_album_item_parrent).performClick();
        AppStart.runFor(Duration.ofSeconds(1));
        CustomViewPager pager = activity.findViewById(R.id.screen_2_pager);
        // Tapping album position 1 opens the pager on that same index, b.jpg, whose page hides the
        // video cover.
        assertEquals(1, pager.getCurrentItem());
        View play = activity.findViewById(R.id.screen_2_pager_videocover);
        assertFalse(play.isShown());

        // On the video's page the cover plays it through the media store.
        pager.setCurrentItem(0);
        AppStart.runFor(Duration.ofSeconds(1));
        // Page 0 is clip, so the play cover shows there.
        assertTrue(play.isShown());
        // Clearing earlier intents makes getNextStartedActivity return the one the cover starts.
        shadowOf(activity).clearNextStartedActivities();
        play.performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals(clip, player.getData());
        assertEquals("video/*", player.getType());

        // Back closes the pager, then the room.
        back(activity);
        // A closed pager is removed from the hierarchy, so findViewById returns null while the
        // album grid stays.
        assertNull(activity.findViewById(R.id.screen_2_pager));
        assertNotNull(activity.findViewById(R.id.screen_2_subalbumlist));
        back(activity);
        assertNull(activity.findViewById(R.id.screen_2_subalbumlist));

        // Another year lists the rooms of that year.
        pick(activity.findViewById(R.id.a1), "2001");
        // The same rooms GridView is reused; picking 2001 refills it with Family alone, holding
        // one picture.
        assertEquals(Collections.singletonList("Family(1)"), AppStart.visibleTexts(rooms));
        // The expected toast is "01" followed by two string resources, so it follows any change to
        // those resources.
        assertEquals("01" + activity.getString(R.string.ImageSeachForCreateTime_msg1)
                + activity.getString(R.string.ImageSeachForCreateTime_msg2), toast());

        // A day that the month does not have finds nothing and says so.
        pick(activity.findViewById(R.id.a2), "02");
        // Month 02 with day 31 names a date February lacks, which gives the msg5 toast and an
        // empty grid.
        pick(activity.findViewById(R.id.a3), "31");
        assertEquals(activity.getString(R.string.ImageSeachForCreateTime_msg5), toast());
        assertEquals(0, rooms.getCount());
    }
}

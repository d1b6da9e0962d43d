/*
 * Checks the name rules for creating and renaming rooms, and the PIN rules for hiding and showing
 * them, against a MainActivity running under Robolectric. Setup puts one small JPEG into each of
 * two room folders and scans them, launches the app, and taps the skip button if it is shown. The
 * name test calls CreateFolder and ChangeFolderName, waits for the toast each one shows, and maps
 * its text back to one of three message ids. The hide test calls WorkTask.ApplyHideStateForRoom
 * directly after setting CheckState on the adapter's own room objects, then reads RoomType and the
 * stored PIN.
 */
package com.renvitro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;
import com.renvitro.ui_data.InfoGroup_Room;
import com.renvitro.ui_util.PasswordManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.launcher.AppStart;
import standin.media.MediaProvider;
import standin.server.StandInServer;

/** The name checks of creating and renaming a room, and the PIN checks of hiding and showing rooms. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KangarooCamFileManagerRoomRulesTest {

    private MainActivity activity;
    private KangarooCamFileManager files;
    /**
     * The root folder; each room folder is created directly under it, so its listing is the set of
     * room folders.
     */
    private File kangarooCam;

    @Before
    public void start() throws Exception {
        StandInServer.start();
        MediaProvider.register();
        kangarooCam = new File(Environment.getExternalStorageDirectory(), "KangarooCam");
        for (String room : new String[] {"Trip", "Family"}) {
            File file = new File(kangarooCam, room + "/a.jpg");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // An 8 by 8 bitmap is written as a JPEG at quality 90, so each room holds one
                // picture that can be decoded.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // The picture is scanned with a fixed time value before launch, so the app finds its
            // media row when it starts.
            MediaProvider.scan(RuntimeEnvironment.getApplication(), file, 1700000000000L);
        }
        // The app gets 5 seconds to settle. The skip button is tapped only when it exists and is
        // shown, and then 3 more seconds run before the tests use its file manager.
        activity = AppStart.launch().get();
        AppStart.runFor(Duration.ofSeconds(5));
        View skip = activity.findViewById(R.id.skip_btn);
        if (skip != null && skip.isShown()) skip.performClick();
        AppStart.runFor(Duration.ofSeconds(3));
        files = activity.KangarooCamFileManager;
    }

    @Test
    public void aNewOrChangedRoomNameMustBeFreeAndPlain() throws Exception {
        // Both lists are taken first, so later checks can show that no refused name changed the
        // disk or the room list.
        List<String> rooms = roomNames();
        List<String> folders = sorted(kangarooCam.list());
        // An empty name gives msg125, a slash or a leading dot gives msg124, and an existing room
        // name gives msg123.
        assertEquals(R.string.MainActivity_msg125, create(""));
        assertEquals(R.string.MainActivity_msg124, create("a/b"));
        assertEquals(R.string.MainActivity_msg124, create(".hidden"));
        assertEquals(R.string.MainActivity_msg123, create("Family"));
        assertEquals(folders, sorted(kangarooCam.list()));

        // Called on the activity directly, so the latest toast is read at once instead of waiting
        // through message().
        activity.ModifyRoomName("");
        assertEquals(activity.getString(R.string.MainActivity_msg125), toastText());
        assertEquals(R.string.MainActivity_msg124, rename("Trip", ".hidden"));
        assertEquals(R.string.MainActivity_msg123, rename("Trip", "Family"));
        assertEquals(folders, sorted(kangarooCam.list()));
        assertEquals(rooms, roomNames());
    }

    @Test
    public void hidingAndShowingTakeAFourCharacterPinAndShowOnlyWithTheRoomsOwnPin() {
        // WorkTask is an inner class, so it is built on the activity's own file manager instance.
        KangarooCamFileManager.WorkTask task = files.new WorkTask(activity);
        InfoGroup_Room family = room("Family");
        InfoGroup_Room trip = room("Trip");
        PasswordManager pins = new PasswordManager(activity);

        // With no room checked, even a valid four-character PIN is refused with
        // ERROR_CHECK_ITEM_ZERO.
        assertEquals(KangarooCamFileManager.ERROR_CHECK_ITEM_ZERO, task.ApplyHideStateForRoom("4711"));
        trip.CheckState = 1;
        // A null PIN counts as empty. Three or five characters count as wrong. After each refusal
        // Trip stays shown, with RoomType 0.
        assertEquals(KangarooCamFileManager.ERROR_PASSWORD_EMPTY, task.ApplyHideStateForRoom(null));
        assertEquals(KangarooCamFileManager.ERROR_PASSWORD_WRONG, task.ApplyHideStateForRoom("471"));
        assertEquals(KangarooCamFileManager.ERROR_PASSWORD_WRONG, task.ApplyHideStateForRoom("47111"));
        assertEquals(0, trip.RoomType);

        // A four-character PIN hides every checked room, sets RoomType to 1, and is stored under
        // the room's path.
        assertEquals(KangarooCamFileManager.RESULT_SET_HIDE_ALL_SUCCESS, task.ApplyHideStateForRoom("4711"));
        assertEquals(1, trip.RoomType);
        assertTrue(pins.CheckPassword("4711", trip.Path));

        // Trip is hidden, Family not: one PIN hides Family, and shows Trip only when it is Trip's.
        family.CheckState = 1;
        // Family is hidden with 1234, but Trip stays hidden because 1234 is not its PIN, so the
        // result is only a partial success.
        assertEquals(KangarooCamFileManager.RESULT_SET_HIDE_SOME_SUCCESS, task.ApplyHideStateForRoom("1234"));
        assertEquals(1, trip.RoomType);
        assertEquals(1, family.RoomType);
        assertTrue(pins.CheckPassword("1234", family.Path));
        family.CheckState = 0;
        // With only Trip checked, its own PIN shows it again and clears its stored PIN, which then
        // reads back as the string "null".
        assertEquals(KangarooCamFileManager.RESULT_SET_HIDE_ALL_SUCCESS, task.ApplyHideStateForRoom("4711"));
        assertEquals(0, trip.RoomType);
        assertEquals("null", pins.getPassWord(trip.Path));
    }

    /** Creates a room as the add dialog does and returns the message it shows. */
    private int create(String name) throws Exception {
        // The room path is the root joined with the name, so an empty name gives the root folder's
        // own path.
        files.CreateFolder(new File(kangarooCam, name).getPath(), name);
        return message();
    }

    private int rename(String room, String name) throws Exception {
        // Both arguments are full paths under the root, not bare room names.
        files.ChangeFolderName(new File(kangarooCam, room).getPath(), new File(kangarooCam, name).getPath());
        return message();
    }

    /** Waits for the task's toast and returns the id of the string it shows. */
    private int message() throws Exception {
        int shown = ShadowToast.shownToastCount();
        // Waits up to 30 steps of 100 ms for the toast count to rise. If no new toast comes, the
        // previous toast's text is read instead.
        for (int i = 0; i < 30 && ShadowToast.shownToastCount() == shown; i++) AppStart.runFor(Duration.ofMillis(100));
        String text = toastText();
        // The text is matched against the three message strings. Any other text fails the test and
        // shows that text.
        for (int id : new int[] {R.string.MainActivity_msg123, R.string.MainActivity_msg124, R.string.MainActivity_msg125}) {
            if (activity.getString(id).equals(text)) return id;
        }
        throw new AssertionError(text);
    }

    private static String toastText() {
        // Reads the TextView with id text inside the latest toast's view; this fails if no toast
        // has been shown yet.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    private InfoGroup_Room room(String name) {
        // Returns the first room with exactly this name; a missing room fails the test with its
        // name.
        for (InfoGroup_Room room : activity.mPagerAdapter.getRoomList()) if (room.RoomName.equals(name)) return room;
        throw new AssertionError(name);
    }

    private List<String> roomNames() {
        List<String> names = new ArrayList<>();
        for (InfoGroup_Room room : activity.mPagerAdapter.getRoomList()) names.add(room.RoomName);
        return names;
    }

    private static List<String> sorted(String[] names) {
        // Sorting in natural String order makes folder listings compare equal whatever order
        // list() returns.
        List<String> list = new ArrayList<>(Arrays.asList(names));
        list.sort(null);
        return list;
    }
}

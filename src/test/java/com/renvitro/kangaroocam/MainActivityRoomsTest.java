/*
 * Robolectric tests of the main screen's room jobs. Each test drives the launched activity through
 * taps, long presses and pinches, then checks the result against the files on storage, the
 * MediaStore rows, the thumbnails and the saved lock state. The setup builds the pictures, scans
 * the outside one and launches the activity. Helpers carry the repeated steps: hide answers the
 * PIN dialog, tile finds a room's grid child by name, rows reads MediaStore paths, pinch sends a
 * two-finger gesture, and frames draws the window so view animations advance.
 */
package com.renvitro.kangaroocam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvitro.ui_util.PasswordManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.launcher.AppStart;
import standin.media.MediaProvider;
import standin.server.StandInServer;

/**
 * The room jobs of the main screen, each as a user does it from the started app: rooms Trip (2
 * pictures) and Family (1) under KangarooCam, and the phone's DCIM/Camera folder (1) outside it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityRoomsTest {

    private MainActivity activity;
    private File kangarooCam;
    private File camera;

    @Before
    public void start() throws Exception {
        StandInServer.start();
        MediaProvider.register();
        kangarooCam = new File(Environment.getExternalStorageDirectory(), "KangarooCam");
        MainActivityStartTest.picture("Trip", "a.jpg");
        MainActivityStartTest.picture("Trip", "b.jpg");
        MainActivityStartTest.picture("Family", "c.jpg");
        camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
        // The outside picture is a copy of c.jpg, so it is a real decodable image, and scanning it
        // adds its MediaStore row.
        Files.copy(new File(kangarooCam, "Family/c.jpg").toPath(), new File(camera, "d.jpg").toPath());
        MediaProvider.scan(RuntimeEnvironment.getApplication(), new File(camera, "d.jpg"), 1700000000000L);
        activity = AppStart.launch().get();
        AppStart.runFor(Duration.ofSeconds(5));
        View skip = activity.findViewById(R.id.skip_btn);
        if (skip != null && skip.isShown()) skip.performClick();
        AppStart.runFor(Duration.ofSeconds(3));
    }

    @Test
    public void roomsShowCoverAndCountAndAPinchSetsTheColumnsKeptForTheNextStart() throws Exception {
        // Room names carry their picture count, and the outside Camera folder adds the storage
        // label.
        assertEquals(Arrays.asList("Camera(1,내장메모리)", "Family(1)", "Trip(2)"), roomTexts());
        Bitmap cover = ((BitmapDrawable) ((ImageView) tile("Trip").findViewById(R.id.main_room_album)).getDrawable()).getBitmap();
        int pixel = cover.getPixel(cover.getWidth() / 2, cover.getHeight() / 2);
        // The cover's middle pixel is checked by channel, each within 16: blue (the low byte) must
        // be near 0xCC and red (bits 16 to 23) near 0x33. For example, 0xFF3355CC gives blue 0xCC
        // and red 0x33 and passes; the alpha and green bytes are not checked.
        assertTrue(Integer.toHexString(pixel), Math.abs((pixel & 0xFF) - 0xCC) < 16 && Math.abs((pixel >> 16 & 0xFF) - 0x33) < 16);

        GridView grid = activity.findViewById(R.id.screen_1_list);
        assertEquals(2, grid.getNumColumns());
        camerasWhole(grid);
        // Pinching in, with the fingers moving from 100 to 30 pixels either side of the middle,
        // adds one column each time: 2, then 3, then 4.
        pinch(100, 30);
        assertEquals(3, grid.getNumColumns());
        camerasWhole(grid);
        pinch(100, 30);
        assertEquals(4, grid.getNumColumns());
        camerasWhole(grid);
        // A third pinch in keeps 4, the most the grid takes; spreading the fingers from 30 to 100
        // takes one column away again.
        pinch(100, 30);
        assertEquals(4, grid.getNumColumns());
        pinch(30, 100);
        assertEquals(3, grid.getNumColumns());

        activity.finish();
        activity = AppStart.launch().get();
        AppStart.runFor(Duration.ofSeconds(3));
        assertEquals(3, ((GridView) activity.findViewById(R.id.screen_1_list)).getNumColumns());
    }

    @Test
    public void theAddIconCreatesARoom() throws Exception {
        activity.findViewById(R.id.main_icon_set_add_room).performClick();
        Dialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.dCrt_etContents)).setText("Pets");
        dialog.findViewById(R.id.dCrt_tvOK).performClick();
        AppStart.runFor(Duration.ofSeconds(2));

        assertTrue(new File(kangarooCam, "Pets").isDirectory());
        assertEquals(activity.getString(R.string.MainActivity_msg138), toast());
        assertTrue(roomTexts().toString(), roomTexts().contains("Pets(0)"));
    }

    @Test
    public void tappingANameRenamesTheRoomWithItsPicturesThumbnailsLockAndPin() throws Exception {
        assertTrue(coverThumbnail("Trip/b.jpg").exists());
        // Trip is hidden first, so the rename has to carry its lock flag and PIN over to the new
        // path.
        hide("Trip", "4711");

        tile("Trip").findViewById(R.id.main_room_name).performClick();
        Dialog dialog = dialog();
        assertEquals("Trip", ((EditText) dialog.findViewById(R.id.dMod_etContents)).getText().toString());
        ((EditText) dialog.findViewById(R.id.dMod_etContents)).setText("Travel");
        dialog.findViewById(R.id.dMod_tvOK).performClick();
        AppStart.runFor(Duration.ofSeconds(2));

        assertEquals(activity.getString(R.string.MainActivity_msg137), toast());
        // The rename moves the folder, rewrites both MediaStore rows to the new path, and moves
        // the cover thumbnail to the name built from the new path. It also re-keys the lock
        // preference and the PIN under the new folder path.
        assertFalse(new File(kangarooCam, "Trip").exists());
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), sorted(new File(kangarooCam, "Travel").list()));
        assertEquals(Arrays.asList(new File(kangarooCam, "Travel/a.jpg").getPath(), new File(kangarooCam, "Travel/b.jpg").getPath()),
                rows("%/Travel/%"));
        assertTrue(rows("%/Trip/%").isEmpty());
        assertFalse(coverThumbnail("Trip/b.jpg").exists());
        assertTrue(coverThumbnail("Travel/b.jpg").exists());
        String travel = new File(kangarooCam, "Travel").getPath();
        assertEquals("lock", activity.getSharedPreferences("kangaroocam_lock_", 0).getString("kangaroocam_lock_" + travel, null));
        assertTrue(new PasswordManager(activity).CheckPassword("4711", travel));
        // The old path has no PIN left; getPassWord reports this as the string null.
        assertEquals("null", new PasswordManager(activity).getPassWord(new File(kangarooCam, "Trip").getPath()));
        assertTrue(roomTexts().toString(), roomTexts().contains("Travel(2)"));
        assertTrue(tile("Travel").findViewById(R.id.main_room_lock_img).isShown());
    }

    @Test
    public void aNameWithASlashIsRefusedAndTheRoomKeepsItsFolder() throws Exception {
        tile("Trip").findViewById(R.id.main_room_name).performClick();
        Dialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.dMod_etContents)).setText("Family/Shelf");
        dialog.findViewById(R.id.dMod_tvOK).performClick();
        AppStart.runFor(Duration.ofSeconds(2));

        // A slash would make the new name a path into Family, so the rename is refused with msg124
        // and neither folder changes.
        assertEquals(activity.getString(R.string.MainActivity_msg124), toast());
        assertEquals(Arrays.asList("a.jpg", "b.jpg"), sorted(new File(kangarooCam, "Trip").list()));
        assertEquals(Arrays.asList("c.jpg"), sorted(new File(kangarooCam, "Family").list()));
        assertEquals(Arrays.asList("Camera(1,내장메모리)", "Family(1)", "Trip(2)"), roomTexts());
    }

    @Test
    public void theCheckedRoomsAreDeletedFromTheDeleteIcon() throws Exception {
        // A long press checks Trip, and the frames let the screen redraw before the delete icon is
        // tapped.
        tile("Trip").findViewById(R.id.main_room_album).performLongClick();
        frames(10);
        activity.findViewById(R.id.main_icon_set_del_room).performClick();
        dialog().findViewById(R.id.dDel_tvOK).performClick();
        AppStart.runFor(Duration.ofSeconds(2));

        assertEquals(activity.getString(R.string.MainActivity_msg132), toast());
        assertFalse(new File(kangarooCam, "Trip").exists());
        assertTrue(rows("%/Trip/%").isEmpty());
        assertFalse(coverThumbnail("Trip/b.jpg").exists());
        assertEquals(Arrays.asList("Camera(1,내장메모리)", "Family(1)"), roomTexts());
        assertEquals(1, rows("%/Family/%").size());
    }

    @Test
    public void aRoomIsHiddenWithAPinAndShownOnlyWithTheSamePin() throws Exception {
        String trip = new File(kangarooCam, "Trip").getPath();
        hide("Trip", "4711");
        assertEquals(activity.getString(R.string.MainActivity_msg139), toast());
        assertTrue(tile("Trip").findViewById(R.id.main_room_lock_img).isShown());
        assertTrue(new PasswordManager(activity).CheckPassword("4711", trip));
        // kept as a salted hash, not as typed
        assertNotEquals("4711", new PasswordManager(activity).getPassWord(trip));

        hide("Trip", "1234");
        assertEquals(activity.getString(R.string.MainActivity_msg140), toast());
        assertTrue(tile("Trip").findViewById(R.id.main_room_lock_img).isShown());

        // The right PIN on a hidden room shows it again: the lock icon goes, the stored PIN reads
        // as the string null, and the lock preference key is removed.
        hide("Trip", "4711");
        assertEquals(activity.getString(R.string.MainActivity_msg139), toast());
        assertFalse(tile("Trip").findViewById(R.id.main_room_lock_img).isShown());
        assertEquals("null", new PasswordManager(activity).getPassWord(trip));
        assertNull(activity.getSharedPreferences("kangaroocam_lock_", 0).getString("kangaroocam_lock_" + trip, null));
    }

    @Test
    public void aFolderIsLeftOutInTheFolderManagerAndTakenBackInTheSettings() throws Exception {
        activity.findViewById(R.id.main_icon_set_folderamnagement).performClick();
        frames(10);
        GridView folders = activity.findViewById(R.id.external_roomlist_list);
        // The folder manager lists the folders outside KangarooCam, each by name and then by path.
        assertEquals(Arrays.asList("Camera", camera.getPath()), AppStart.visibleTexts(folders));
        folders.getChildAt(0).performClick();
        activity.findViewById(R.id.external_roomlist_apply).performClick();
        frames(10);
        AppStart.runFor(Duration.ofSeconds(2));

        assertEquals("1개 폴더가 방 목록에서 빠졌습니다.", toast());
        assertEquals(Arrays.asList("Family(1)", "Trip(2)"), roomTexts());
        assertNull(activity.findViewById(R.id.external_roomlist_list));

        // Taking a folder back goes through the settings tab: its first row's text opens the same
        // folder manager, where the same tap and apply add Camera again.
        activity.findViewById(R.id.etc_tab).performClick();
        frames(20);
        ViewGroup settings = activity.findViewById(R.id.screen_3_list2);
        settings.getChildAt(0).findViewById(R.id.screen_3_text1).performClick();
        frames(10);
        folders = activity.findViewById(R.id.external_roomlist_list);
        assertEquals(Arrays.asList("Camera", camera.getPath()), AppStart.visibleTexts(folders));
        folders.getChildAt(0).performClick();
        activity.findViewById(R.id.external_roomlist_apply).performClick();
        frames(10);
        AppStart.runFor(Duration.ofSeconds(2));

        assertEquals("1개 폴더가 방 목록에 더해졌습니다.", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.home_tab).performClick();
        frames(20);
        assertEquals(Arrays.asList("Camera(1,내장메모리)", "Family(1)", "Trip(2)"), roomTexts());
    }

    /** Checks a room with a long press, taps the title bar's lock icon and answers the PIN dialog. */
    private void hide(String room, String pin) throws Exception {
        View tile = tile(room);
        View lock = tile.findViewById(R.id.main_room_lock_img);
        (lock.isShown() ? lock : tile.findViewById(R.id.main_room_album)).performLongClick();
        frames(10);
        activity.findViewById(R.id.main_icon_set_lock).performClick();
        Dialog dialog = dialog();
        ((EditText) dialog.findViewById(R.id.dHide_etContents)).setText(pin);
        dialog.findViewById(R.id.dHide_tvOK).performClick();
        AppStart.runFor(Duration.ofSeconds(2));
        frames(10);
    }

    /** The dialog that a tap opened, once the user has had the time to type (the app locks taps for 500 ms). */
    private Dialog dialog() throws Exception {
        AppStart.runFor(Duration.ofSeconds(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private View tile(String room) {
        GridView grid = activity.findViewById(R.id.screen_1_list);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.main_room_name);
            // Matching the name followed by '(' keeps Trip from matching a room such as Tripod(1).
            // Only the grid's present children are searched, so a room scrolled out of view is not
            // found.
            if (name.getText().toString().startsWith(room + "(")) return grid.getChildAt(i);
        }
        throw new AssertionError(room + " not in " + roomTexts());
    }

    /** The room cover that the app cuts from a picture and keeps under .thumbnails. */
    private File coverThumbnail(String picture) {
        // The thumbnail name is the picture's full path with every slash removed: a path
        // /x/KangarooCam/Trip/b.jpg gives .thumbnails/recentimage_thumbnail_xKangarooCamTripb.jpg.
        return new File(kangarooCam, ".thumbnails/recentimage_thumbnail_" + new File(kangarooCam, picture).getPath().replace("/", ""));
    }

    private List<String> roomTexts() {
        return AppStart.visibleTexts(activity.findViewById(R.id.screen_1_list));
    }

    /** The text of the app's own toast (its custom view), or of a plain one. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // The app's own toast sets a custom view holding a TextView with id text; for a plain
        // toast getView returns null, so its text is read instead.
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) toast.getView().findViewById(R.id.text)).getText().toString();
    }

    /**
     * Returns the _data paths of MediaStore image rows that match a LIKE pattern, where % stands
     * for any run of characters, so %/Trip/% finds every row inside a Trip folder. Ordering by
     * _data keeps the list stable for comparisons.
     */
    private List<String> rows(String like) {
        List<String> paths = new ArrayList<>();
        try (Cursor c = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media.DATA}, "_data LIKE ?", new String[] {like}, "_data")) {
            while (c.moveToNext()) paths.add(c.getString(0));
        }
        return paths;
    }

    private static void camerasWhole(GridView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View camera = grid.getChildAt(i).findViewById(R.id.main_room_camera);
            assertTrue(i + " at " + grid.getNumColumns() + " columns", wholeInTile(camera));
        }
    }

    /** Whether the view lies whole inside the room tile that holds it, and is not squeezed to a sliver. */
    static boolean wholeInTile(View view) {
        // Climbs to the tile, which is the ancestor whose parent is the GridView; the view's
        // drawing rect is then moved into the tile's coordinates.
        View tile = view;
        while (!(tile.getParent() instanceof GridView)) tile = (View) tile.getParent();
        Rect rect = new Rect();
        view.getDrawingRect(rect);
        ((ViewGroup) tile).offsetDescendantRectToMyCoords(view, rect);
        // Besides lying inside the tile, the rect must be more than half as wide as it is tall: 20
        // by 30 passes (40 > 30), while 10 by 30 fails (20 > 30 is false).
        return rect.top >= 0 && rect.left >= 0 && rect.bottom <= tile.getHeight() && rect.right <= tile.getWidth()
                && rect.width() * 2 > rect.height();
    }

    private static List<String> sorted(String[] names) {
        // File.list gives names in no set order, so they are sorted before comparing; sorting with
        // null uses the natural String order.
        List<String> list = new ArrayList<>(Arrays.asList(names));
        list.sort(null);
        return list;
    }

    /** Two fingers on the room grid move from `from` to `to` pixels either side of its middle. */
    private void pinch(float from, float to) throws Exception {
        // All events share the first finger's down time. The first finger goes down alone at the
        // left point, and the second joins as pointer index 1.
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 160 - from, 200, 0));
        // The pointer index shifted into the action marks pointer 1, the right finger, as the one
        // going down; the same holds for ACTION_POINTER_UP below.
        activity.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), from));
        for (int i = 1; i <= 5; i++) {
            // Five even steps with one frame each: pinch(100, 30) moves the spread through 86, 72,
            // 58, 44 and 30.
            activity.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_MOVE, from + (to - from) * i / 5));
            frames(1);
        }
        activity.dispatchTouchEvent(fingers(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), to));
        activity.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 160 - to, 200, 0));
        // Twenty frames, one second of drawn time, let the grid settle at its new column count.
        frames(20);
    }

    /**
     * Builds an event with two finger pointers, ids 0 and 1, placed spread pixels left and right
     * of the middle on the same row.
     */
    private static MotionEvent fingers(long down, int action, float spread) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 160 + (i == 0 ? -spread : spread);
            coords[i].y = 200;
        }
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 2, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    /** Draws frames as a display does (view animations move only while drawn), 50 ms apart. */
    private void frames(int count) {
        View root = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // mAttachInfo is a hidden field of View and is read by reflection, because its drawing
        // time is what view animations read to compute their progress.
        Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
        for (int i = 0; i < count; i++) {
            // Setting the drawing time to the current uptime before each draw moves running
            // animations on by the 50 ms that the idle below advances.
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            root.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}

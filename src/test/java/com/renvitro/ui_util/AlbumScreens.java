package com.renvitro.ui_util;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;
import com.renvitro.ui_data.InfoGroup_Image;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.launcher.AppStart;
import standin.media.MediaProvider;
import standin.server.StandInServer;

/**
 * Test helper for the album: fills rooms with pictures and videos as the camera and the media
 * scanner would, starts the app to its grid of rooms, taps as a finger does (the app waits for its
 * press animations), works the album's quick menu and reads the app's toasts.
 */
public final class AlbumScreens {

    /** The quick menu's entries, in the order it lists them. */
    public static final int SHARE = 0, DELETE = 1, UNLOCK = 2, SPLIT = 3, SELECT_ALL = 4;

    private AlbumScreens() {
    }

    /** The folder of a room. */
    public static File room(String room) {
        MediaProvider.register();
        File folder = new File(Environment.getExternalStorageDirectory(), "KangarooCam/" + room);
        folder.mkdirs();
        return folder;
    }

    /** A JPEG in a room, with its media row taken at the given time. */
    public static File picture(String room, String name, long taken) throws Exception {
        File file = new File(room(room), name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF000000 | name.hashCode());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MediaProvider.scan(RuntimeEnvironment.getApplication(), file, taken);
        return file;
    }

    /** A tiny MP4 in a room, with its media row. */
    public static File video(String room, String name, long taken) throws Exception {
        File file = new File(room(room), name);
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.dum);
             FileOutputStream out = new FileOutputStream(file)) {
            in.transferTo(out);
        }
        MediaProvider.scan(RuntimeEnvironment.getApplication(), file, taken);
        return file;
    }

    /** The DATE_TAKEN of a file's media row; -1 when it has none. */
    public static long taken(File file) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(
                MediaStore.Files.getContentUri("external"), new String[] {MediaStore.MediaColumns.DATE_TAKEN},
                MediaStore.MediaColumns.DATA + " = ?", new String[] {file.getPath()}, null)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        }
    }

    /** Starts the app past its first-launch help, to the grid of rooms. */
    public static MainActivity start() throws InterruptedException {
        StandInServer.start();
        MainActivity activity = AppStart.launch().get();
        await(() -> activity.findViewById(R.id.skip_btn) != null && activity.findViewById(R.id.skip_btn).isShown());
        activity.findViewById(R.id.skip_btn).performClick();
        await(() -> activity.isEnableUIFunc() && ((GridView) activity.findViewById(R.id.screen_1_list)).getChildCount() > 0);
        return activity;
    }

    /** Lets the device run until `done` holds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            AppStart.runFor(Duration.ofMillis(100));
        }
    }

    /** A finger's tap: down, then up. */
    public static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The album picture of the tile of a room, in the grid of rooms or the side list. */
    public static View roomTile(MainActivity activity, String name) {
        View label = find(activity.findViewById(R.id.screen_1_list), name + "(");
        View tile = (View) label.getParent();
        while (tile.findViewById(R.id.main_room_album) == null) tile = (View) tile.getParent();
        return tile.findViewById(R.id.main_room_album);
    }

    /** The shown text view whose text starts with `prefix`, or null. */
    public static View find(View root, String prefix) {
        if (!root.isShown()) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(prefix)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), prefix);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The picture at a position of the open album's grid, once the grid shows it. */
    public static View cell(MainActivity activity, int position) {
        GridView album = activity.findViewById(R.id.screen_1_sub_image_list);
        return album.getChildAt(position - album.getFirstVisiblePosition()).findViewById(R.id.screen_1_sub_lisitem_album);
    }

    public static InfoGroup_Image item(MainActivity activity, int position) {
        return (InfoGroup_Image) ((GridView) activity.findViewById(R.id.screen_1_sub_image_list)).getItemAtPosition(position);
    }

    /** Taps a picture of the album in check mode and waits until its check turns. */
    public static void check(MainActivity activity, int position) throws InterruptedException {
        InfoGroup_Image item = item(activity, position);
        int was = item.CheckState;
        tap(cell(activity, position));
        await(() -> item.CheckState != was);
    }

    /** Opens the album's quick menu and picks an entry. */
    public static void quickMenu(MainActivity activity, int entry) throws InterruptedException {
        await(() -> activity.findViewById(R.id.toggleBtn) != null && activity.isEnableUIFunc());
        tap(activity.findViewById(R.id.toggleBtn));
        ListView menu = activity.findViewById(R.id.listView);
        await(menu::isShown);
        menu.performItemClick(menu.getChildAt(entry), entry, entry);
    }

    /** The view `id` of the dialog on screen that holds it, once one is shown. */
    public static View inDialog(int id) throws InterruptedException {
        View[] found = new View[1];
        await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(id) != null) found[0] = dialog.findViewById(id);
            }
            return found[0] != null;
        });
        return found[0];
    }

    public interface Action {
        void run() throws Exception;
    }

    /** Does something and waits for the app's next toast; returns its text. */
    public static String toastAfter(Action action) throws Exception {
        int shown = ShadowToast.shownToastCount();
        action.run();
        await(() -> ShadowToast.shownToastCount() > shown);
        Toast toast = ShadowToast.getLatestToast();
        TextView text = toast.getView() == null ? null : toast.getView().findViewById(R.id.text);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}

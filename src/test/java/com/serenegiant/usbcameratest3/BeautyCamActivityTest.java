/*
 * Tests the beauty camera screen as the main activity starts it, with and without a USB camera
 * plugged in. Before each test the app is launched, the looper is run for five seconds, the intro
 * is skipped if it is shown, and queued started activities are cleared. With the camera,
 * ExecuteBeautyCam must start BeautyCamActivity and create the room folder. A capture must then
 * save exactly one picture that shows the camera's colour bars, register it in MediaStore under
 * the folder's bucket, and make the thumbnail open it. Without the camera, no activity starts and
 * a toast says why.
 */
package com.serenegiant.usbcameratest3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import standin.launcher.AppStart;
import standin.server.StandInServer;
import standin.usb.UsbCameraPort;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BeautyCamActivityTest {

    /**
     * Set anew by startApp before each test.
     */
    private MainActivity main;

    @Before
    public void startApp() {
        StandInServer.start();
        main = AppStart.launch().get();
        idle(5000);
        View skip = main.findViewById(R.id.skip_btn);
        if (skip != null && skip.isShown()) {
            skip.performClick();
            idle(2000);
        }
        // After this, the first getNextStartedActivity call in a test sees only what that test
        // triggered.
        shadowOf(main).clearNextStartedActivities();
    }

    private static void idle(long ms) {
        // Runs main-looper tasks that fall due within ms of emulated time; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Whether a row of the picture shows the test pattern's white bar (left) and blue bar (second from the right). */
    private static boolean bars(Bitmap picture, int y) {
        // Samples the columns at 1/16 and 13/16 of the width; in a 640-pixel-wide picture these
        // are x = 40 and x = 520.
        return near(Color.WHITE, picture.getPixel(picture.getWidth() / 16, y))
                && near(Color.BLUE, picture.getPixel(picture.getWidth() * 13 / 16, y));
    }

    private static boolean near(int expected, int actual) {
        // Each channel must be within 40 of 255, so small colour shifts still match: white (255,
        // 255, 255) against (230, 240, 250) passes.
        return Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.green(expected) - Color.green(actual)) < 40
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40;
    }

    @Test
    public void captureSavesPictureIntoRoomAndShowsItsThumbnail() throws Exception {
        UsbCameraPort.plugIn();
        // As the album's camera icon, the banners and the IoT tab's camera row do.
        main.ExecuteBeautyCam();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(BeautyCamActivity.class.getName(), started.getComponent().getClassName());
        File room = new File(Environment.getExternalStorageDirectory(), "KangarooCam/뷰토피아");
        assertTrue(room.isDirectory());

        // The activity is built from the captured intent, so it gets the same extras that main
        // passed.
        BeautyCamActivity screen = Robolectric.buildActivity(BeautyCamActivity.class, started).setup().get();
        TextureView preview = screen.findViewById(R.id.beautycam_camera_view);
        UsbCameraPort.showSurface(preview);
        idle(100);
        ImageView thumbnail = screen.findViewById(R.id.beautycam_thumbnail);
        screen.findViewById(R.id.beautycam_capture).performClick();
        // The capture waits for the next frame; the thumbnail loads in the background.
        for (int i = 0; i < 250 && !thumbnail.hasOnClickListeners(); i++) {
            // Each round feeds one frame, sleeps 20 ms of real time and runs 20 ms of looper time.
            // Work off the main thread needs the sleep, and results posted back need the idle. The
            // loop stops once the thumbnail has a click listener, or after 250 rounds, about five
            // seconds of each.
            UsbCameraPort.frameArrived(preview);
            Thread.sleep(20);
            idle(20);
        }
        assertNotNull(thumbnail.getDrawable());

        File[] pictures = room.listFiles();
        // Exactly one file: a capture that saved twice, or not at all, fails here.
        assertEquals(1, pictures.length);
        // The picture is the camera's frame: its colour bars, on one of two rows (the pattern's moving line
        // may cross the other).
        Bitmap saved = BitmapFactory.decodeFile(pictures[0].getPath());
        // Rows at a quarter and at half of the height are tried, and one of them passing is
        // enough.
        assertTrue(bars(saved, saved.getHeight() / 4) || bars(saved, saved.getHeight() / 2));
        long id;
        // The MediaStore row is found by its DATA path, and column 1, BUCKET_DISPLAY_NAME, must be
        // the room folder's name.
        try (Cursor row = main.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                MediaStore.Images.Media.DATA + " = ?", new String[] {pictures[0].getPath()}, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("뷰토피아", row.getString(1));
            id = row.getLong(0);
        }

        thumbnail.performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The view intent carries the content URI built from the row's _ID, not a file path.
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), view.getData());
    }

    @Test
    public void withoutTheCameraTheScreenStaysShutAndSaysSo() {
        main.ExecuteBeautyCam();
        idle(100);
        // null means that no activity was started.
        assertNull(shadowOf(main).getNextStartedActivity());
        // The text is read from the toast view's R.id.text child, so the toast must have a view
        // with that id.
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals(main.getString(R.string.MainActivity_msg88), message.getText().toString());
    }
}

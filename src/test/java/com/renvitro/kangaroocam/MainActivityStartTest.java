package com.renvitro.kangaroocam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;

import com.renvitro.util.KangarooCamSharedpreferrence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.LockSupport;

import standin.launcher.AppStart;
import standin.media.MediaProvider;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityStartTest {

    /** Writes a small JPEG into a room folder and adds its row as the media scanner would. */
    static File picture(String room, String name) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "KangarooCam/" + room);
        folder.mkdirs();
        File file = new File(folder, name);
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MediaProvider.scan(RuntimeEnvironment.getApplication(), file, 1700000000000L);
        return file;
    }

    @Test
    public void startShowsTheRoomsWithTheirPictureCounts() throws Exception {
        StandInServer.start();
        MediaProvider.register();
        picture("Trip", "a.jpg");
        picture("Trip", "b.jpg");
        picture("Family", "c.jpg");

        MainActivity activity = AppStart.launch().get();
        AppStart.runFor(Duration.ofSeconds(5));
        View skip = activity.findViewById(R.id.skip_btn);
        if (skip != null && skip.isShown()) skip.performClick();
        AppStart.runFor(Duration.ofSeconds(3));

        List<String> texts = AppStart.visibleTexts(activity.findViewById(R.id.screen_1_list));
        assertTrue(texts.toString(), texts.contains("Trip(2)"));
        assertTrue(texts.toString(), texts.contains("Family(1)"));
    }

    /** A user who allowed the app's permissions at an earlier start, stored as the app stores the answer. */
    private static void allowedBefore() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CALL_PHONE);
        KangarooCamSharedpreferrence.savePreferences("appPermission", "Allow", RuntimeEnvironment.getApplication());
    }

    /**
     * A user who allowed everything before has taken the camera back in the system settings: the
     * start asks for it again, and with the user's yes the camera is the app's again.
     */
    @Test
    public void startAsksAgainForACameraTakenBackInTheSettings() throws Exception {
        StandInServer.start();
        allowedBefore();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);

        MainActivity activity = AppStart.launch().get();
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.permision_msg)));
        assertEquals(PackageManager.PERMISSION_GRANTED, activity.checkSelfPermission(Manifest.permission.CAMERA));
    }

    /**
     * A user who allowed everything before starts the app while an earlier task of the app still
     * holds the background queue: the start goes on without waiting for the version check queued
     * behind it.
     */
    @Test
    public void startDoesNotWaitForTheVersionCheck() throws Exception {
        StandInServer.start();
        allowedBefore();
        Thread start = Thread.currentThread();
        AtomicBoolean started = new AtomicBoolean(), startWaited = new AtomicBoolean();
        // The earlier task ends once the start is over, or once the start waits for a task's result.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            while (!started.get() && !startWaited.get()) {
                startWaited.set(Arrays.stream(start.getStackTrace()).anyMatch(
                        f -> f.getClassName().equals(AsyncTask.class.getName()) && f.getMethodName().equals("get")));
                LockSupport.parkNanos(10_000_000);
            }
        });

        AppStart.launch();
        started.set(true);
        assertFalse("the start waited for the queue", startWaited.get());
    }
}

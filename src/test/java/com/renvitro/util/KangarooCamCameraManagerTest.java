package com.renvitro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

import standin.camera.CameraApp;
import standin.launcher.AppStart;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KangarooCamCameraManagerTest {

    /** Starts the app with an empty room "Trip" and skips the first-launch help. */
    static ActivityController<MainActivity> start() throws Exception {
        StandInServer.start();
        // The folder KangarooCam/Trip on external storage is the room, and it is created before
        // launch so it is already there when the app starts.
        new File(Environment.getExternalStorageDirectory(), "KangarooCam/Trip").mkdirs();
        ActivityController<MainActivity> controller = AppStart.launch();
        AppStart.runFor(Duration.ofSeconds(3));
        View skip = controller.get().findViewById(R.id.skip_btn);
        // The skip button is clicked only when it is present and shown.
        if (skip != null && skip.isShown()) skip.performClick();
        AppStart.runFor(Duration.ofMillis(500));
        return controller;
    }

    /** The view with the given id in the room tile whose name starts with the room's name. */
    static View roomView(Activity activity, String room, int id) {
        ViewGroup grid = activity.findViewById(R.id.screen_1_list);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            TextView name = tile.findViewById(R.id.main_room_name);
            // Tile names are the room name followed by "(" and a count, such as "Trip(2)".
            // Matching on "Trip(" keeps a room named "Trips" from matching.
            if (name != null && name.getText().toString().startsWith(room + "(")) return tile.findViewById(id);
        }
        // The message lists the grid's visible texts, so a failure shows which rooms were on
        // screen.
        throw new AssertionError(room + " not on the screen: " + AppStart.visibleTexts(grid));
    }

    @Test
    public void cameraOfARoomFilesThePicturesTakenInOneSessionIntoTheRoom() throws Exception {
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        Application app = RuntimeEnvironment.getApplication();

        roomView(activity, "Trip", R.id.main_room_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, camera.intent.getAction());
        assertEquals(CameraApp.ACTIVITY.getPackageName(), camera.intent.getPackage());
        // The system starts the service that the app asked for, and lists it as running.
        ComponentName service = app.getPackageManager()
                .resolveService(shadowOf(app).getNextStartedService(), 0).serviceInfo.getComponentName();
        // The started service resolves to the nested CameraServiece class.
        assertEquals(KangarooCamCameraManager.CameraServiece.class.getName(), service.getClassName());
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = service;
        // setServices makes this service the only entry in the shadow ActivityManager's running
        // list.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(Collections.singletonList(running));

        // The camera app covers the screen, takes two pictures and returns.
        controller.pause().stop();
        CameraApp.open(activity, camera.intent);
        File[] taken = new File[2];
        for (int i = 0; i < taken.length; i++) {
            // Each take writes one picture file, with half a second of run time between shots.
            taken[i] = CameraApp.take();
            AppStart.runFor(Duration.ofMillis(500));
        }
        CameraApp.close(activity);
        controller.restart();
        // The order is restart, deliver the result, then resume, which is the order of a return
        // from an activity started for result. The result carries RESULT_CANCELED and no data.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        controller.resume();
        AppStart.runFor(Duration.ofSeconds(3));

        for (File picture : taken) {
            // The filed name replaces ".jpg" with "_kcam.jpg", so IMG_1.jpg would become
            // IMG_1_kcam.jpg in the room folder.
            String name = picture.getName().replace(".jpg", "_kcam.jpg");
            File filed = new File(Environment.getExternalStorageDirectory(), "KangarooCam/Trip/" + name);
            // The taken file no longer exists, so it was moved rather than copied.
            assertFalse(picture.exists());
            assertTrue(filed.exists());
            try (Cursor row = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[] {MediaStore.MediaColumns.DATA}, MediaStore.MediaColumns.DATA + " = ?",
                    new String[] {filed.getAbsolutePath()}, null)) {
                // Each filed path has exactly one media store row.
                assertEquals(1, row.getCount());
            }
        }
        try (Cursor rows = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, null, null, null)) {
            // There are only two images in the whole media store, so the original files left no
            // rows behind.
            assertEquals(2, rows.getCount());
        }
        // The room tile's count now reads 2.
        assertTrue(AppStart.visibleTexts(activity.findViewById(R.id.screen_1_list)).contains("Trip(2)"));
        // The service is stopped once the pictures have been filed.
        assertEquals(service, shadowOf(app).getNextStoppedService().getComponent());
    }

    /** Opens the room's camera menu and picks an app, by the name it shows, from the camera picker. */
    private static void pick(MainActivity activity, String room, String app) throws Exception {
        // A long click on the room's camera button opens its menu, and the second menu item opens
        // the app picker.
        roomView(activity, room, R.id.main_room_camera).performLongClick();
        AppStart.runFor(Duration.ofMillis(500));
        activity.findViewById(R.id.camera_group_menu2).performClick();
        AppStart.runFor(Duration.ofMillis(500));
        ListView list = activity.findViewById(R.id.appListView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppStart.visibleTexts(row).toString().contains(app)) {
                // The matching row is clicked at its list position, as a tap on it would be.
                list.performItemClick(row, list.getPositionForView(row), 0);
                AppStart.runFor(Duration.ofMillis(500));
                return;
            }
        }
        throw new AssertionError(app + " not in the picker: " + AppStart.visibleTexts(list));
    }

    @Test
    public void pickerKeepsAnInstalledCameraForTheRoomAndSendsAMissingOneToTheStore() throws Exception {
        // Only this camera package is installed, so it is the only picker entry the app can keep
        // for the room.
        CameraApp.install(new ComponentName("com.linecorp.foodcam.android", "com.linecorp.foodcam.android.Camera"));
        MainActivity activity = start().get();

        pick(activity, "Trip", "Foodie");
        roomView(activity, "Trip", R.id.main_room_camera).performClick();
        // After the installed app is picked, a tap on the room camera starts that package for a
        // result.
        assertEquals("com.linecorp.foodcam.android", shadowOf(activity).getNextStartedActivityForResult().intent.getPackage());

        pick(activity, "Trip", "SODA");
        assertEquals("market://details?id=com.snowcorp.soda.android", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}

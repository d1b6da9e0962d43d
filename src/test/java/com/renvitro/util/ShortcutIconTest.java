/*
 * Tests ShortcutIcon, the activity that the app's pinned shortcuts start. The first test pins a
 * room shortcut and a lighting shortcut from the main screen's long-press menus. It then starts
 * ShortcutIcon with the room's pinned Intent and follows a camera capture until the picture is
 * filed in that room. The other tests build ShortcutIcon from Intents made by hand: one for a room
 * folder that no longer exists, and two for the IOT function, with and without the camera app
 * installed.
 */
package com.renvitro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import iot.Iot_CeilingLight;
import standin.camera.CameraApp;
import standin.launcher.AppStart;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShortcutIconTest {

    /**
     * This one application serves for the shortcut manager, the package manager, string lookups
     * and the broadcasts sent.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pinnedRoomShortcutOpensTheRoomsCameraAndFilesThePicture() throws Exception {
        // The Light folder is created before the main screen starts, so the screen lists it as a
        // room.
        new File(Environment.getExternalStorageDirectory(), "KangarooCam/Light").mkdirs();
        MainActivity activity = KangarooCamCameraManagerTest.start().get();

        // The room's camera menu pins its shortcut; the lighting room's icon pins the lighting one.
        KangarooCamCameraManagerTest.roomView(activity, "Trip", R.id.main_room_camera).performLongClick();
        AppStart.runFor(Duration.ofMillis(500));
        activity.findViewById(R.id.camera_group_menu1).performClick();
        AppStart.runFor(Duration.ofMillis(500));
        ShadowDialog.getLatestDialog().findViewById(R.id.dQuick_tvOK).performClick();
        KangarooCamCameraManagerTest.roomView(activity, "Light", R.id.main_room_etc_icon).performLongClick();
        AppStart.runFor(Duration.ofMillis(500));
        ShadowDialog.getLatestDialog().findViewById(R.id.dQuick_tvOK).performClick();
        Map<String, ShortcutInfo> pinned = new HashMap<>();
        for (ShortcutInfo info : app.getSystemService(ShortcutManager.class).getPinnedShortcuts()) {
            pinned.put(info.getShortLabel().toString(), info);
        }
        // Exactly two shortcuts must be pinned, stored by short label; on failure the message
        // lists the labels found.
        assertEquals(pinned.keySet().toString(), 2, pinned.size());
        // The shortcut pinned from the Light room is labelled IoT and carries func=IOT, not a room
        // path.
        assertEquals("IOT", pinned.get("IoT").getIntent().getStringExtra("func"));

        // The launcher starts the room's shortcut: the room's camera opens, and its picture lands in the room.
        Intent intent = pinned.get("Trip").getIntent();
        // The pinned Intent must resolve to ShortcutIcon, which the launcher would start.
        assertEquals(ShortcutIcon.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        ShortcutIcon shortcut = Robolectric.buildActivity(ShortcutIcon.class, intent).setup().get();
        // ShortcutIcon starts the still-image camera for a result as soon as it is set up.
        ShadowActivity.IntentForResult camera = shadowOf(shortcut).getNextStartedActivityForResult();
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, camera.intent.getAction());
        File taken = CameraApp.take();
        AppStart.runFor(Duration.ofMillis(500));
        // The camera returns RESULT_CANCELED after taking a picture, yet the picture is still
        // filed, so filing does not depend on RESULT_OK.
        shadowOf(shortcut).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        AppStart.runFor(Duration.ofSeconds(2));

        // The filed name swaps .jpg for _kcam.jpg; for example IMG_1.jpg becomes IMG_1_kcam.jpg.
        String name = taken.getName().replace(".jpg", "_kcam.jpg");
        assertTrue(new File(Environment.getExternalStorageDirectory(), "KangarooCam/Trip/" + name).exists());
        assertTrue(shortcut.isFinishing());
    }

    @Test
    public void shortcutOfARemovedRoomSaysSoAndRemovesItself() {
        // The camera app is installed, so only the missing folder can explain the outcome.
        CameraApp.install();
        String room = new File(Environment.getExternalStorageDirectory(), "KangarooCam/Gone").getPath();
        // The extra holds the full path of a room folder that does not exist.
        Intent intent = new Intent("com.renvitro.kangaroocam_debug.ShortcutCamera").putExtra("kang_roomName", room);
        ShortcutIcon shortcut = Robolectric.buildActivity(ShortcutIcon.class, intent).setup().get();

        assertTrue(shortcut.isFinishing());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        // The toast shows the folder name in quotes, followed by the warning string.
        assertEquals("\"Gone\"" + app.getString(R.string.warning_shortcut_not), toast.getText().toString());
        // The last broadcast asks the launcher to remove the shortcut. It names the shortcut by
        // folder name and carries an Intent with the same path.
        Intent removal = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.android.launcher.action.UNINSTALL_SHORTCUT", removal.getAction());
        assertEquals("Gone", removal.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent removed = removal.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(room, removed.getStringExtra("kang_roomName"));
    }

    @Test
    public void lightingShortcutOpensTheMainScreenWhenTheLightingScreenCloses() {
        CameraApp.install();
        // MainActive is cleared before the start, and the test expects MainActivity to be started
        // when the lighting screen closes.
        MainActivity.MainActive = false;
        ShortcutIcon shortcut = Robolectric.buildActivity(ShortcutIcon.class,
                new Intent().putExtra("func", "IOT")).setup().get();
        ShadowActivity.IntentForResult lighting = shadowOf(shortcut).getNextStartedActivityForResult();
        assertEquals(Iot_CeilingLight.class.getName(), lighting.intent.getComponent().getClassName());

        // Even a canceled result from the lighting screen leads to MainActivity being started and
        // ShortcutIcon finishing.
        shadowOf(shortcut).receiveResult(lighting.intent, Activity.RESULT_CANCELED, null);
        assertEquals(MainActivity.class.getName(), shadowOf(shortcut).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shortcut.isFinishing());
    }

    /** On a phone without a camera app, the lighting shortcut opens the lighting screen all the same. */
    @Test
    public void lightingShortcutOpensTheLightingScreenOnAPhoneWithoutACameraApp() {
        // No camera app is installed in this test.
        ShortcutIcon shortcut = Robolectric.buildActivity(ShortcutIcon.class,
                new Intent().putExtra("func", "IOT")).setup().get();
        assertEquals(Iot_CeilingLight.class.getName(), shadowOf(shortcut).getNextStartedActivity().getComponent().getClassName());
    }
}

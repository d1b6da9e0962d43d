/*
 * Stand-in for the device's camera app, another program that Robolectric's device lacks: it installs a
 * package whose activity answers the camera intents, as the system camera does, and takes a picture as
 * a camera app does: a JPEG in the camera's DCIM folder and its row in the media store. While it is
 * open, its activity is on top of the task of the activity that started it, as the system's running
 * tasks (Robolectric's activity manager) report it.
 */
package standin.camera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import standin.media.MediaProvider;

public final class CameraApp {

    public static final ComponentName ACTIVITY = new ComponentName("com.android.camera2", "com.android.camera.CameraActivity");

    private CameraApp() {
    }

    /** Installs the camera app with its intent filters. */
    public static void install() {
        install(ACTIVITY);
    }

    /** Installs a camera app under another name, as a store's camera app would be. */
    public static void install(ComponentName activity) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ShadowPackageManager shadow = shadowOf(pm);
        shadow.addActivityIfNotPresent(activity);
        for (String action : new String[] {MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA,
                MediaStore.INTENT_ACTION_VIDEO_CAMERA, MediaStore.ACTION_IMAGE_CAPTURE}) {
            IntentFilter filter = new IntentFilter(action);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadow.addIntentFilterForActivity(activity, filter);
        }
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadow.addIntentFilterForActivity(activity, launcher);
    }

    /** Opens the camera for the intent that an activity started: on top of that activity's task. */
    public static void open(Activity caller, Intent intent) {
        ActivityInfo camera = caller.getPackageManager().resolveActivity(intent, 0).activityInfo;
        showTask(caller, new ComponentName(camera.packageName, camera.name), 2);
    }

    /** The camera closes: the activity that started it is on top of its task again. */
    public static void close(Activity caller) {
        showTask(caller, caller.getComponentName(), 1);
    }

    /** The running task of the caller (its root), with the given activity on top. */
    private static void showTask(Activity caller, ComponentName top, int activities) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.taskId = caller.getTaskId();
        task.baseActivity = caller.getComponentName();
        task.topActivity = top;
        task.numActivities = activities;
        shadowOf(caller.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
    }

    /**
     * Takes a picture: stamps the shutter time, writes a JPEG into DCIM/Camera on the external storage
     * and adds its media row, as the camera app does before it returns.
     */
    public static File take() throws IOException {
        long shutter = new Date().getTime();
        // DCIM on the primary storage, where the device's camera saves (Robolectric's public folders lie elsewhere).
        File folder = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/Camera");
        folder.mkdirs();
        File file = new File(folder, new SimpleDateFormat("'IMG_'yyyyMMdd_HHmmssSSS'.jpg'", Locale.ROOT).format(shutter));
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFCC6633);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MediaProvider.scan(RuntimeEnvironment.getApplication(), file, shutter);
        return file;
    }
}

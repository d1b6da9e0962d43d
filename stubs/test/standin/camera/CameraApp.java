/*
 * Stand-in for the device's camera app, another program that Robolectric's device lacks: it installs a
 * package whose activity answers the camera intents, as the system camera does.
 */
package standin.camera;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

public final class CameraApp {

    public static final ComponentName ACTIVITY = new ComponentName("com.android.camera2", "com.android.camera.CameraActivity");

    private CameraApp() {
    }

    /** Installs the camera app with its intent filters. */
    public static void install() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ShadowPackageManager shadow = shadowOf(pm);
        shadow.addActivityIfNotPresent(ACTIVITY);
        for (String action : new String[] {MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA,
                MediaStore.INTENT_ACTION_VIDEO_CAMERA, MediaStore.ACTION_IMAGE_CAPTURE}) {
            IntentFilter filter = new IntentFilter(action);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadow.addIntentFilterForActivity(ACTIVITY, filter);
        }
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadow.addIntentFilterForActivity(ACTIVITY, launcher);
    }
}

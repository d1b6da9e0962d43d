/*
 * The host's part of starting the app under Robolectric, and no more: it launches MainActivity as the
 * launcher icon would, answers the runtime permission request as a user who allows it, lets the app run
 * its own start, then prints the texts that the screen shows and saves a screenshot under target/.
 * Its phone has what the app's BLE screens take from a phone: Bluetooth LE, the BLE service bound
 * when the app asks, and a media player that plays the app's sound files.
 * Run it with the README's start command (mvn -B test -Dtest=AppStart).
 */
package standin.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;
import com.renvitro.mvvm_3_3_0.util.retrofit.RetrofitClient;
import com.renvitro.ui_util.ThumbnailLoader;
import com.renvitro.util.RecursiveFileObserver;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Retrofit;

import standin.ble.BleLink;
import standin.camera.CameraApp;
import standin.media.MediaProvider;
import standin.server.StandInServer;
import standin.storage.Sdcard;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    /** Launches MainActivity from the launcher and answers its permission request with "allow". */
    public static ActivityController<MainActivity> launch() {
        warmUpNativeRuntime();
        // A new process: Robolectric keeps one class loader for many tests, and the file provider
        // keeps the folders of the first test's device in a static cache.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        endLastProcess();
        clearStaticsOfTheLastProcess();
        MediaProvider.register();
        CameraApp.install();
        // The phone's /mnt/sdcard, which the salt meter's database path names.
        Sdcard.mount();
        phone();
        // A phone's shared storage is mounted (Robolectric reports it removed).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // As on a device, the last connectivity broadcast is sticky: the app's receiver gets it when it registers.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // A device has its own id, which the app's lock keys derive from.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f3a9c2e7b1d4086");
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        allowPermissions(controller.get());
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /**
     * What the app's BLE screens take from a phone: Bluetooth LE, whose system binds the app's BLE
     * service when asked, and a media player that plays the app's own sound files (Robolectric's knows
     * none by itself). Tests that open those screens without launch() call this.
     */
    public static void phone() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        BleLink.hostService();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    /**
     * A new process has no timer, no banner call of the last one under way, nor an answer of one
     * waiting on the main thread: Robolectric keeps one JVM and the app's static Retrofit client for
     * many tests, and their answers would reach this start's screens. Tests that open a screen
     * without launch() call this first.
     */
    public static void endLastProcess() {
        endTimersOfTheLastProcess();
        endTasksOfTheLastProcess();
        Retrofit last = ReflectionHelpers.getStaticField(RetrofitClient.class, "retrofit");
        if (last == null) return;
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) last.callFactory()).dispatcher();
        calls.cancelAll();
        // Real time: Robolectric's SystemClock.sleep only moves its own clock, not OkHttp's threads.
        for (int i = 0; i < 100 && calls.runningCallsCount() + calls.queuedCallsCount() > 0; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        end(ReflectionHelpers.getField(last.callbackExecutor(), "val$mainHandler"));
        ReflectionHelpers.setStaticField(RetrofitClient.class, "retrofit", null);
    }

    /**
     * A new process starts with the app's static flags and counters as declared: Robolectric keeps
     * them, and a UI lock or a count of thumbnail loads left by the last start would hold up this one.
     */
    private static void clearStaticsOfTheLastProcess() {
        for (String flag : new String[] {"FuncExecuteLock", "CalledPager", "CalledCamera", "ShareImageClicked"}) {
            ReflectionHelpers.setStaticField(MainActivity.class, flag, false);
        }
        ReflectionHelpers.setStaticField(ThumbnailLoader.class, "Counter", 0);
        ReflectionHelpers.setStaticField(RecursiveFileObserver.class, "DatanotificationActive", false);
    }

    /**
     * Nor a timer of the last one: the screens of a test are never closed, and the bottom banner's
     * timer (java.util.Timer, every 10 s) would go on delivering to the main thread of later tests.
     */
    private static void endTimersOfTheLastProcess() {
        try {
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (!thread.getClass().getName().equals("java.util.TimerThread")) continue;
                Object queue = field(thread.getClass(), "queue").get(thread);
                synchronized (queue) {
                    field(thread.getClass(), "newTasksMayBeScheduled").setBoolean(thread, false);
                    java.lang.reflect.Method clear = queue.getClass().getDeclaredMethod("clear");
                    clear.setAccessible(true);
                    clear.invoke(queue);
                    queue.notify();
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Nor a result of its AsyncTasks: a task that ends after its test would post its onPostExecute to
     * the main thread of the next start, with the last start's objects. The last start's tasks keep the
     * handler they were made with, which ends; the next start's tasks get a new one.
     */
    private static void endTasksOfTheLastProcess() {
        Handler results = ReflectionHelpers.getStaticField(AsyncTask.class, "sHandler");
        if (results == null) return;
        end(results);
        ReflectionHelpers.setStaticField(AsyncTask.class, "sHandler", null);
    }

    /** A handler of the last start, like a dead process's, drops what it holds and delivers nothing more. */
    private static void end(Handler handler) {
        MessageQueue queue = ReflectionHelpers.getField(handler, "mQueue");
        ReflectionHelpers.setField(handler, "mQueue", null);
        ReflectionHelpers.callInstanceMethod(queue, "removeCallbacksAndMessages",
                ClassParameter.from(Handler.class, handler), ClassParameter.from(Object.class, null));
    }

    /**
     * Robolectric's native runtime looks up its JNI classes once, on first use; when that first use
     * falls on a background thread (the app decodes thumbnails there), the look-up can fail and abort
     * the JVM. One file-descriptor decode on the main thread makes the look-up happen here first.
     */
    public static void warmUpNativeRuntime() {
        try {
            File empty = File.createTempFile("warm-up", ".bin");
            try (java.io.FileInputStream in = new java.io.FileInputStream(empty)) {
                BitmapFactory.decodeFileDescriptor(in.getFD());
            }
            empty.delete();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Grants what the activity asked for and hands the answer back, as the system's dialog does. */
    public static void allowPermissions(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        Intent asked = request == null ? null : request.intent;
        if (asked == null || !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(asked.getAction())) return;
        String[] permissions = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[permissions.length]);
        shadow.receiveResult(asked, Activity.RESULT_OK, answer);
    }

    /**
     * Lets the device run for a while: the main looper's clock and real time move on together, so
     * background threads that wait for the main thread (or sleep) get their turn, as on a device.
     */
    public static void runFor(Duration time) throws InterruptedException {
        for (long ms = 0; ms < time.toMillis(); ms += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible text views, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    /** Draws the window into a PNG file under target/. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        // A display stamps each frame with the clock's time, which view animations are drawn at.
        Object attachInfo = field(View.class, "mAttachInfo").get(root);
        field(attachInfo.getClass(), "mDrawingTime").setLong(attachInfo, SystemClock.uptimeMillis());
        root.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static java.lang.reflect.Field field(Class<?> type, String name) throws NoSuchFieldException {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @Test
    public void start() throws Exception {
        StandInServer.start();
        ActivityController<MainActivity> controller = launch();
        // The app's own start: intro animation, first-launch help, main screen.
        runFor(Duration.ofSeconds(5));
        MainActivity activity = controller.get();
        // The first-launch help covers the screen: the user skips it.
        View skip = activity.findViewById(R.id.skip_btn);
        if (skip != null && skip.isShown()) {
            skip.performClick();
            runFor(Duration.ofSeconds(3));
        }
        System.out.println("== Screen texts ==");
        for (String text : visibleTexts(activity.getWindow().getDecorView())) System.out.println(text);
        System.out.println("== Screenshot: " + screenshot(activity, "screen-main").getAbsolutePath());
    }
}

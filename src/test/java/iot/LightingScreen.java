package iot;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvitro.kangaroocam.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;


/** Drives the lighting screen as its user does, on the host that the app's start leaves behind. */
final class LightingScreen {

    private LightingScreen() {
    }

    /**
     * The phone after the app's start: the phone and microphone permissions allowed, Bluetooth on,
     * the BLE service bindable, the voice prompts playable (0.3 s each), no earphone plugged in.
     */
    static void host() {
        standin.launcher.AppStart.endLastProcess();
        standin.launcher.AppStart.phone();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        IotActivity_LightingDevice.isEarPhoneOn = false;
    }

    /** The product the user chose when the screen was last open (as setChangeSetting keeps it). */
    static void lastProduct(String product) {
        RuntimeEnvironment.getApplication()
                .getSharedPreferences(IotActivity_LightingDevice.LastDeviceSave_Preferrence_str, 0).edit()
                .putString(IotActivity_LightingDevice.LastDeviceSave_Preferrence_str, product).commit();
    }

    /** Opens the screen and lets its intro animation play out. */
    static ActivityController<Iot_CeilingLight> open(Intent intent) {
        ActivityController<Iot_CeilingLight> screen = Robolectric.buildActivity(Iot_CeilingLight.class, intent).setup();
        idle(5000);
        return screen;
    }

    static ActivityController<Iot_CeilingLight> open() {
        return open(null);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits (real time: the app's background tasks sleep and poll) until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("waited 5 s", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            idle(20);
        }
    }

    /** Holds (real time) for the given time, while the screen goes on running. */
    static void hold(long ms) {
        long end = System.currentTimeMillis() + ms;
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    /** The screen point dx and dy radii from the round controller's centre (y grows downward). */
    static int[] point(Activity screen, double dx, double dy) {
        View controller = screen.findViewById(R.id.touch_Img);
        int[] at = new int[2];
        controller.getLocationOnScreen(at);
        float r = controller.getWidth() / 2f;
        return new int[]{(int) (at[0] + r + dx * r), (int) (at[1] + r + dy * r)};
    }

    /** A touch on the round controller, dx and dy in radii from its centre. */
    static void touch(Activity screen, float dx, float dy, int action) {
        int[] at = point(screen, dx, dy);
        send(screen, action, at[0], at[1]);
    }

    static void tap(Activity screen, float dx, float dy) {
        touch(screen, dx, dy, MotionEvent.ACTION_DOWN);
        touch(screen, dx, dy, MotionEvent.ACTION_UP);
    }

    /** A vertical drag at the right of the screen, beside the controller (fractions of the height). */
    static void swipe(Activity screen, float fromY, float toY) {
        View root = screen.getWindow().getDecorView();
        float x = root.getWidth() * 0.8f;
        send(screen, MotionEvent.ACTION_DOWN, x, root.getHeight() * fromY);
        send(screen, MotionEvent.ACTION_UP, x, root.getHeight() * toY);
    }

    private static void send(Activity screen, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        screen.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Scans and picks the first light the list shows. */
    static void connectFirstLight(Activity screen) {
        screen.findViewById(R.id.scan_btn).performClick();
        idle(300);
        shadowOf((ListView) screen.findViewById(R.id.deviceState_listView)).performItemClick(0);
        idle(2000);
    }

    /** Opens the settings menu and picks the row at the given position. */
    static void menu(Activity screen, int position) {
        screen.findViewById(R.id.menu_group).performClick();
        idle(1000);
        ListView list = screen.findViewById(R.id.deviceState_listView);
        list.getChildAt(position).findViewById(R.id.iot_item_text).performClick();
        idle(1000);
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text of the last toast, plain or in the app's own toast layout. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        View view = toast.getView();
        return view == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) view.findViewById(R.id.text)).getText().toString();
    }
}

package com.renvitro.saltsampleDate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.renvitro.kangaroocam.R;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import standin.storage.Sdcard;

/**
 * What the salt-meter tests share: the phone's storage, the screens' background tasks (run on a
 * background thread when the test settles), and the screen that a tap opens.
 */
final class SaltScreens {

    private static PausedExecutorService background;

    private SaltScreens() {
    }

    /** A phone with /mnt/sdcard, where the screens' background tasks wait for settle(). */
    static void phone() {
        standin.launcher.AppStart.endLastProcess();
        Sdcard.mount();
        SalimeterActivity.actList.clear();
        background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    /** The salt meter's home screen, which owns the record database. */
    static SalimeterActivity home() {
        phone();
        return Robolectric.buildActivity(SalimeterActivity.class).setup().get();
    }

    /** Runs the queued background tasks and the main thread until both are quiet. */
    static void settle() {
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (background.runAll() > 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The screen that from started last, started as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        settle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return screen;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of the app's last toast (its own toast layout). */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }
}

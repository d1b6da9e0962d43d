package com.renvitro.ui_util;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;
import com.renvitro.ui_data.Banner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import membership.MembershipUtil;
import membership.Membership_login;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.launcher.AppStart;
import standin.media.MediaProvider;
import standin.server.StandInServer;

/**
 * Test helper for the bottom banner, rewards and coupons: starts the app with the stand-in server
 * (as a new member who stays signed in, or signed out), lets its background work and view
 * animations run, and finds the bottom banner on a screen.
 */
public final class BannerScreens {

    private BannerScreens() {
    }

    /** A member made on the server the way sign-up makes one (no points yet); returns the address. */
    public static String newMember() {
        StandInServer.start();
        String email = "r" + UUID.randomUUID().toString().replace("-", "").substring(0, 12) + "@example.com";
        assertTrue("finished".equals(MembershipUtil.SignUp(email, "pw", "N")));
        return email;
    }

    /**
     * Starts the app past its first-launch help. A member given is kept signed in the way the
     * app keeps one (its auto-login preferences); null starts signed out.
     */
    public static ActivityController<MainActivity> startApp(String member) throws InterruptedException {
        StandInServer.start();
        Membership_login.LoginState = false;
        Membership_login.ID = null;
        Membership_login.REWARD_POINT = 0;
        if (member != null) MembershipUtil.SaveAutoLogin(RuntimeEnvironment.getApplication(), true, member, "0");
        ActivityController<MainActivity> app = AppStart.launch();
        AppStart.runFor(Duration.ofSeconds(5));
        View skip = app.get().findViewById(R.id.skip_btn);
        if (skip != null && skip.isShown()) {
            skip.performClick();
            AppStart.runFor(Duration.ofSeconds(3));
        }
        return app;
    }

    /** Lets the main thread run, drawing frames as a display does, until `done` holds. */
    public static void await(Activity activity, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            frame(activity);
        }
    }

    public static void frames(Activity activity, int count) throws InterruptedException {
        for (int i = 0; i < count; i++) frame(activity);
    }

    /** Draws one frame (view animations move only while drawn) and lets 50 ms pass. */
    public static void frame(Activity activity) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Thread.sleep(10);
    }

    /** Writes a small JPEG into a room folder and adds its row as the media scanner would. */
    public static File picture(String room, String name) throws IOException {
        MediaProvider.register();
        File file = new File(Environment.getExternalStorageDirectory(), "KangarooCam/" + room + "/" + name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        MediaProvider.scan(RuntimeEnvironment.getApplication(), file, 1700000000000L);
        return file;
    }

    /** The picture of a room's tile in the room grid ("Name(count)"), or null when not shown. */
    public static View room(MainActivity main, String name) {
        GridView grid = main.findViewById(R.id.screen_1_list);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            if (((TextView) tile.findViewById(R.id.main_room_name)).getText().toString().startsWith(name + "(")) {
                return tile.findViewById(R.id.main_room_album);
            }
        }
        return null;
    }

    /** Opens a room as its user does; waits until the bottom banner shows one of the room's banners. */
    public static void openRoom(MainActivity main, String name) throws InterruptedException {
        tap(main, room(main, name));
        // The room's own banners replace the bottom banner (it is rebuilt) once they are loaded.
        await(main, () -> main.mPagerAdapter.get_Screen_1_AdapterMode() == 1 && bottomBanner(main) != null
                && bottomBanner(main).isShown() && shown(bottomBanner(main), main.SingleBanner.getBannerList()) != null);
    }

    /** A finger's tap on a view, through the screen as the display hands it on. */
    public static void tap(Activity activity, View view) {
        drag(activity, view, 0.5f, 0.5f);
    }

    /** A finger put down on a view, moved up or down (fractions of its height) and lifted. */
    public static void drag(Activity activity, View view, float from, float to) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y0 = at[1] + view.getHeight() * from, y1 = at[1] + view.getHeight() * to;
        long t = SystemClock.uptimeMillis();
        touch(activity, t, t, MotionEvent.ACTION_DOWN, x, y0);
        for (int i = 1; i <= 10 && from != to; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            touch(activity, t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        touch(activity, t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y1);
    }

    private static void touch(Activity activity, long down, long now, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, now, action, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The bottom banner that SinglePrintBanner adds to a screen, or null. */
    public static View bottomBanner(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (content.getChildAt(i).findViewById(R.id.banner_top_l) != null) return content.getChildAt(i);
        }
        return null;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The banner of the list whose title the bottom banner shows ("[Company]" first), or null. */
    public static Banner shown(View bottomBanner, Iterable<Banner> banners) {
        String text = ((TextView) bottomBanner.findViewById(R.id.banner_meta_description)).getText().toString();
        String company = text.substring(0, text.indexOf(']') + 1);
        for (Banner b : banners) if (b.title != null && b.title.startsWith(company)) return b;
        return null;
    }
}

package com.renvitro.ui_util;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;
import com.renvitro.ui_data.Banner;

import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import membership.MembershipUtil;
import membership.Membership_login;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.launcher.AppStart;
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

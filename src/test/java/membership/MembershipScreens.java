package membership;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import standin.launcher.AppStart;
import standin.server.StandInServer;

/**
 * Test helper for the membership screens: starts the app with the stand-in server as a user
 * would, opens its slide menu, waits for the screens' background tasks and reads their toasts.
 */
public final class MembershipScreens {

    private MembershipScreens() {
    }

    /** A fresh start of the app (logged-out statics, as in a new process), past its first-launch help. */
    public static ActivityController<MainActivity> startApp() {
        startServer();
        ActivityController<MainActivity> app = AppStart.launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        View skip = app.get().findViewById(R.id.skip_btn);
        if (skip != null && skip.isShown()) {
            skip.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        return app;
    }

    /** The stand-in server, for tests that start a membership screen by itself; statics logged out. */
    public static void startServer() {
        loggedOut();
        StandInServer.start();
    }

    /** Clears the login that the screens keep in statics, which outlive a test in its sandbox. */
    public static void loggedOut() {
        Membership_login.LoginState = false;
        Membership_login.ID = null;
        Membership_login.REWARD_POINT = 0;
    }

    /** Goes to the banner page, taps the menu icon and returns the slide menu's texts. */
    public static List<String> openSlideMenu(MainActivity main) {
        main.findViewById(R.id.find_tab).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View icon = main.findViewById(R.id.main_icon_set_slidemenucall);
        assertTrue("menu icon shown", icon.isShown());
        icon.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return AppStart.visibleTexts(main.findViewById(R.id.slide_ui_body));
    }

    /** Taps the slide menu's close entry and lets it slide out. */
    public static void closeSlideMenu(MainActivity main) {
        main.findViewById(R.id.slide_ui_remove).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Logs in from the slide menu's login entry (auto-login left unticked), hands the result back
     * to the main screen and opens the slide menu again; returns its texts.
     */
    public static List<String> logIn(MainActivity main, String email, String password) {
        openSlideMenu(main);
        main.findViewById(R.id.slide_ui_menu2).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        Membership_login login = Robolectric.buildActivity(Membership_login.class, asked.intent).setup().get();
        type(login, R.id.etEmail, email);
        type(login, R.id.etPass, password);
        login.findViewById(R.id.btnSingIn).performClick();
        await(login::isFinishing);
        shadowOf(main).receiveResult(asked.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        closeSlideMenu(main);
        return openSlideMenu(main);
    }

    /** Lets the main thread run until the background work has shown what `done` waits for. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view and returns the text of the next toast shown. */
    public static String toastAfterClick(Activity activity, int id) {
        int shown = ShadowToast.shownToastCount();
        activity.findViewById(id).performClick();
        await(() -> ShadowToast.shownToastCount() > shown);
        Toast toast = ShadowToast.getLatestToast();
        View view = toast.getView();
        TextView custom = view == null ? null : view.findViewById(R.id.text);
        return custom != null ? custom.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** An address that the server doesn't know yet (letters and digits before '@', as sign-up asks). */
    public static String newEmail() {
        return "m" + UUID.randomUUID().toString().replace("-", "").substring(0, 12) + "@example.com";
    }

    /** An account made on the server the way sign-up makes it; returns its address. */
    public static String signedUp(String password) throws Exception {
        StandInServer.start();
        String email = newEmail();
        assertTrue("finished".equals(MembershipUtil.SignUp(email, new Membership_security().Encrypt(password), "N")));
        return email;
    }
}

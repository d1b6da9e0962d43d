/*
 * Checks logging in through the slide menu and again at the next start, and the refusals for an
 * unknown address, a withdrawn one and a wrong password. The login screen is built from the intent
 * that MainActivity started for a result, and its result is handed back with receiveResult, so the
 * main screen updates its menu as it would on a real return. The after-hook clears the login
 * statics between tests.
 */
package membership;

import static membership.MembershipScreens.await;
import static membership.MembershipScreens.closeSlideMenu;
import static membership.MembershipScreens.openSlideMenu;
import static membership.MembershipScreens.startApp;
import static membership.MembershipScreens.toastAfterClick;
import static membership.MembershipScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Membership_loginTest {

    @After
    public void logOut() {
        MembershipScreens.loggedOut();
    }

    @Test
    public void logsInFromTheSlideMenuAndAgainAtTheNextStart() {
        ActivityController<MainActivity> app = startApp();
        MainActivity main = app.get();
        // A fresh start is logged out, so the menu shows only its three logged-out texts.
        assertEquals(List.of("닫기", "로그인이 필요합니다", "로그인"), openSlideMenu(main));
        // While logged out, slide_ui_menu2 is the login entry, and it starts the login screen for
        // a result.
        main.findViewById(R.id.slide_ui_menu2).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        Membership_login login = Robolectric.buildActivity(Membership_login.class, asked.intent).setup().get();

        type(login, R.id.etEmail, "bob@example.com");
        type(login, R.id.etPass, "bob!2025");
        // A wrong password gives R.string.MainActivity_msg294 and leaves the screen open, so the
        // same screen can be retried with the right password.
        assertEquals(login.getString(R.string.MainActivity_msg294), toastAfterClick(login, R.id.btnSingIn));
        type(login, R.id.etPass, "bob!2024");
        ((CheckBox) login.findViewById(R.id.cbAutoLogin)).setChecked(true);
        // Auto-login is ticked before this sign-in, which is what lets the second start log in by
        // itself.
        login.findViewById(R.id.btnSingIn).performClick();
        await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The login's result goes back to the main screen in the way Android would deliver it on
        // return.
        shadowOf(main).receiveResult(asked.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());

        // The expected points are read from the server and formatted by the screen's own
        // StringIntoComma, so the check does not depend on a fixed amount.
        String points = MembershipUtil.isExist("email", "bob@example.com", "reward_point");
        closeSlideMenu(main);
        List<String> menu = openSlideMenu(main);
        assertTrue(menu.toString(), menu.contains("ID : bob@example.com"));
        assertTrue(menu.toString(), menu.contains("적립금 : " + main.StringIntoComma(points) + "원"));

        // The next start logs in by itself.
        app.pause().stop().destroy();
        // The old app is destroyed, and startApp clears the statics through startServer, so the ID
        // line can only come back from the saved auto-login.
        main = startApp().get();
        menu = openSlideMenu(main);
        assertTrue(menu.toString(), menu.contains("ID : bob@example.com"));
        assertTrue(menu.toString(), menu.contains("적립금 : " + main.StringIntoComma(points) + "원"));
    }

    @Test
    public void refusesUnknownWithdrawnAndWrongPasswords() {
        MembershipScreens.startServer();
        Membership_login login = Robolectric.setupActivity(Membership_login.class);
        type(login, R.id.etEmail, MembershipScreens.newEmail());
        type(login, R.id.etPass, "any!1");
        // A random new address gets R.string.MainActivity_msg282.
        assertEquals(login.getString(R.string.MainActivity_msg282), toastAfterClick(login, R.id.btnSingIn));
        type(login, R.id.etEmail, "carol@example.com");
        type(login, R.id.etPass, "carol#77");
        // This address gets R.string.MainActivity_msg276, the same toast that SignOutActivityTest
        // gets for an account after it is withdrawn.
        assertEquals(login.getString(R.string.MainActivity_msg276), toastAfterClick(login, R.id.btnSingIn));
        // alice's password is a temporary one, kept as its bcrypt hash.
        type(login, R.id.etEmail, "alice@example.com");
        type(login, R.id.etPass, "Tmp4kQ9zLm2Y");
        // The typed text is checked against the stored hash and does not match, so it counts as a
        // wrong password.
        assertEquals(login.getString(R.string.MainActivity_msg294), toastAfterClick(login, R.id.btnSingIn));
        // None of the three refusals closes the screen.
        assertFalse(login.isFinishing());
    }
}

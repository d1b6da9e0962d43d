/*
 * Checks two membership paths. Logging out from the slide menu must clear both the static login
 * and the saved auto-login. A login attempt on a device with no connected network must show the
 * offline toast. The first test goes through MainActivity as started by startApp; the second opens
 * the login screen on its own.
 */
package membership;

import static membership.MembershipScreens.openSlideMenu;
import static membership.MembershipScreens.signedUp;
import static membership.MembershipScreens.startApp;
import static membership.MembershipScreens.toastAfterClick;
import static membership.MembershipScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MembershipUtilTest {

    @Test
    public void logsOutFromTheSlideMenu() throws Exception {
        String email = signedUp("bye!1");
        // Auto-login is saved before the app starts, so startApp comes up already logged in
        // without going through the login screen.
        MembershipUtil.SaveAutoLogin(RuntimeEnvironment.getApplication(), true, email, "0");
        MainActivity main = startApp().get();
        // The slide menu shows the "ID : " line only for a logged-in member.
        assertTrue(openSlideMenu(main).contains("ID : " + email));

        // While logged in, slide_ui_menu4 is the logout entry; after two seconds of idling, the
        // slide menu's body is gone from the view tree.
        main.findViewById(R.id.slide_ui_menu4).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(main.findViewById(R.id.slide_ui_body));
        // Opening the menu again gives exactly the three texts that a fresh logged-out start
        // shows.
        assertEquals(List.of("닫기", "로그인이 필요합니다", "로그인"), openSlideMenu(main));
        assertNull(Membership_login.ID);
        // The saved auto-login is cleared too, so the next start would not log in by itself.
        assertFalse(MembershipUtil.ReadAutoLoginOK(main));
    }

    /** On a tablet without mobile network and with Wi-Fi off, logging in says that there is no connection. */
    @Test
    public void logInWithoutMobileNetworkAndWithWifiOffSaysItIsOffline() {
        // No mobile network info at all, and Wi-Fi present but disconnected, is the state that the
        // test name describes. The test starts no server.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        Membership_login login = Robolectric.setupActivity(Membership_login.class);
        type(login, R.id.etEmail, "bob@example.com");
        type(login, R.id.etPass, "bob!2024");
        // The toast must be the offline message, R.string.MainActivity_msg74.
        assertEquals(login.getString(R.string.MainActivity_msg74), toastAfterClick(login, R.id.btnSingIn));
    }
}

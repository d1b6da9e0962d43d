package membership;

import static membership.MembershipScreens.openSlideMenu;
import static membership.MembershipScreens.signedUp;
import static membership.MembershipScreens.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MembershipUtilTest {

    @Test
    public void logsOutFromTheSlideMenu() throws Exception {
        String email = signedUp("bye!1");
        MembershipUtil.SaveAutoLogin(RuntimeEnvironment.getApplication(), true, email, "0");
        MainActivity main = startApp().get();
        assertTrue(openSlideMenu(main).contains("ID : " + email));

        main.findViewById(R.id.slide_ui_menu4).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(main.findViewById(R.id.slide_ui_body));
        assertEquals(List.of("닫기", "로그인이 필요합니다", "로그인"), openSlideMenu(main));
        assertNull(Membership_login.ID);
        assertFalse(MembershipUtil.ReadAutoLoginOK(main));
    }
}

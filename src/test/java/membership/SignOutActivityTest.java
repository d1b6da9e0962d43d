/*
 * Checks withdrawing a membership. SignOutActivity counts the reason's characters against a limit
 * of 200 and refuses to go on until its confirmation box is ticked. Once withdrawal goes through,
 * the static login is cleared and the server marks the account, after which logging in with the
 * old password gives the withdrawn-account toast.
 */
package membership;

import static membership.MembershipScreens.logIn;
import static membership.MembershipScreens.signedUp;
import static membership.MembershipScreens.startApp;
import static membership.MembershipScreens.text;
import static membership.MembershipScreens.toastAfterClick;
import static membership.MembershipScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignOutActivityTest {

    @Test
    public void withdrawsTheMembershipWithAReasonAndConfirmation() throws Exception {
        String email = signedUp("leave!1");
        MainActivity main = startApp().get();
        assertTrue(logIn(main, email, "leave!1").contains("ID : " + email));
        // While logged in, slide_ui_menu3 opens the withdrawal screen.
        main.findViewById(R.id.slide_ui_menu3).performClick();
        SignOutActivity out = Robolectric.buildActivity(SignOutActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        assertEquals("0/200", text(out, R.id.tvReasonSize));
        type(out, R.id.etReason, "not used");
        // "not used" has eight characters, which gives "8/200".
        assertEquals("8/200", text(out, R.id.tvReasonSize));
        // With the confirmation box unticked, the button shows R.string.MainActivity_msg262 and
        // the screen stays open.
        assertEquals(out.getString(R.string.MainActivity_msg262), toastAfterClick(out, R.id.btnSignOut));
        ((CheckBox) out.findViewById(R.id.cbCfm)).setChecked(true);
        assertEquals(out.getString(R.string.MainActivity_msg263), toastAfterClick(out, R.id.btnSignOut));
        assertTrue(out.isFinishing());
        assertNull(Membership_login.ID);
        // The server's signout column for the account becomes "Y".
        assertEquals("Y", MembershipUtil.isExist("email", email, "signout"));

        Membership_login login = Robolectric.setupActivity(Membership_login.class);
        type(login, R.id.etEmail, email);
        type(login, R.id.etPass, "leave!1");
        // The withdrawn account now gets R.string.MainActivity_msg276 at login.
        assertEquals(login.getString(R.string.MainActivity_msg276), toastAfterClick(login, R.id.btnSingIn));
    }
}

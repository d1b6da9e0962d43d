/*
 * Checks the lost-password screen from the user's side: a request for a signed-up address shows a
 * toast, closes the screen and mails a twelve-character temporary password, and the server keeps
 * that password as a bcrypt hash that then logs in. A second test checks that an unknown address
 * and a withdrawn one each get their own toast and that no mail is sent. The after-hook clears the
 * login statics, because they outlive a test in the sandbox.
 */
package membership;

import static membership.MembershipScreens.await;
import static membership.MembershipScreens.signedUp;
import static membership.MembershipScreens.startServer;
import static membership.MembershipScreens.toastAfterClick;
import static membership.MembershipScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.renvitro.kangaroocam.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mindrot.jbcrypt.BCrypt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LostpwActivityTest {

    @After
    public void logOut() {
        MembershipScreens.loggedOut();
    }

    @Test
    public void sendsATemporaryPasswordThatLogsIn() throws Exception {
        startServer();
        String email = signedUp("old!pw1");
        Membership_login login = Robolectric.setupActivity(Membership_login.class);
        login.findViewById(R.id.tvLostPass).performClick();
        // The lost-password screen is built from the intent that the login screen's link started,
        // so it opens just as it would from that link.
        LostpwActivity lost = Robolectric.buildActivity(LostpwActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();

        type(lost, R.id.etEmail, email);
        assertEquals(lost.getString(R.string.MainActivity_msg278), toastAfterClick(lost, R.id.btnPW));
        assertTrue(lost.isFinishing());
        String mail = StandInServer.mailTo(email);
        // The temporary password is whatever follows the last ": " in the mail body, so a body
        // ending in ": x" gives "x".
        String temporary = mail.substring(mail.lastIndexOf(": ") + 2);
        assertTrue(mail, temporary.matches("[0-9A-Za-z]{12}"));
        // Checking with BCrypt proves that the passwordB column holds a hash of the mailed
        // password, not the password itself.
        assertTrue(BCrypt.checkpw(temporary, MembershipUtil.isExist("email", email, "passwordB")));

        // The login screen that opened the lost-password screen is still live, so it is reused to
        // sign in with the temporary password.
        type(login, R.id.etEmail, email);
        type(login, R.id.etPass, temporary);
        login.findViewById(R.id.btnSingIn).performClick();
        // await idles the main looper until the login's background work finishes the screen; only
        // then are the result code and the static ID set.
        await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(email, Membership_login.ID);
    }

    @Test
    public void refusesUnknownAndWithdrawnEmails() {
        startServer();
        LostpwActivity lost = Robolectric.setupActivity(LostpwActivity.class);
        // A fresh random address, which the server cannot know yet.
        type(lost, R.id.etEmail, MembershipScreens.newEmail());
        assertEquals(lost.getString(R.string.MainActivity_msg277), toastAfterClick(lost, R.id.btnPW));
        type(lost, R.id.etEmail, "carol@example.com");
        assertEquals(lost.getString(R.string.MainActivity_msg276), toastAfterClick(lost, R.id.btnPW));
        // mailTo gives an empty string here, so the refused address got no mail.
        assertEquals("", StandInServer.mailTo("carol@example.com"));
    }
}

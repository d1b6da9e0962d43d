/*
 * Checks changing the password of a logged-in member. A valid change shows a toast, closes the
 * screen and stores a bcrypt hash of the new password. Passwords that are too short, have no
 * special character, do not match their confirmation or equal the old password are each refused
 * with their own toast, and the stored value stays the same.
 */
package membership;

import static membership.MembershipScreens.logIn;
import static membership.MembershipScreens.signedUp;
import static membership.MembershipScreens.startApp;
import static membership.MembershipScreens.text;
import static membership.MembershipScreens.toastAfterClick;
import static membership.MembershipScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mindrot.jbcrypt.BCrypt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModifyActivityTest {

    @After
    public void logOut() {
        MembershipScreens.loggedOut();
    }

    @Test
    public void changesThePasswordOfTheLoggedInMember() throws Exception {
        String email = signedUp("old!pw1");
        MainActivity main = startApp().get();
        logIn(main, email, "old!pw1");
        // Once logged in, slide_ui_menu2 opens ModifyActivity instead of the login screen.
        main.findViewById(R.id.slide_ui_menu2).performClick();
        ModifyActivity modify = Robolectric.buildActivity(ModifyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        // The email field is filled in from the logged-in ID.
        assertEquals(email, text(modify, R.id.etEmail));
        type(modify, R.id.etPass, "new@pw2");
        type(modify, R.id.etPassCfm, "new@pw2");
        assertEquals("수정 완료.", toastAfterClick(modify, R.id.btnCfm));
        assertTrue(modify.isFinishing());
        // The new password is stored as a bcrypt hash.
        assertTrue(BCrypt.checkpw("new@pw2", MembershipUtil.isExist("email", email, "passwordB")));
    }

    @Test
    public void refusesShortPlainMismatchedAndUnchangedPasswords() throws Exception {
        String email = signedUp("old!pw1");
        // Setting the static ID by hand stands for a login, because ModifyActivity reads the
        // member from it.
        Membership_login.ID = email;
        ModifyActivity modify = Robolectric.setupActivity(ModifyActivity.class);
        // Each row is the new password, its confirmation and the expected toast; for example "a!1"
        // has three characters, which is under the four-character minimum.
        String[][] cases = {
                {"a!1", "a!1", "비밀번호를 4자리 이상으로 입력바랍니다."},
                {"abcd1", "abcd1", "비밀번호는 영문자,숫자,특수문자(! @ # $ % ^ & + =만 사용가능)를 써서 입력바랍니다. "},
                {"abc!1", "abc!2", "입력하신 비밀번호가 서로 다릅니다."},
                {"old!pw1", "old!pw1", "이전 비밀번호와 같습니다."}};
        for (String[] c : cases) {
            type(modify, R.id.etPass, c[0]);
            type(modify, R.id.etPassCfm, c[1]);
            // The typed password is the assertion message, so a failure shows which row went
            // wrong.
            assertEquals(c[0], c[2], toastAfterClick(modify, R.id.btnCfm));
        }
        // passwordB still equals what sign-up stored, so none of the refused cases wrote anything
        // to the server.
        assertEquals(new Membership_security().Encrypt("old!pw1"), MembershipUtil.isExist("email", email, "passwordB"));
    }
}

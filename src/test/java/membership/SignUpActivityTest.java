/*
 * Robolectric tests of the sign-up screen against the server that startServer starts, each
 * checking the toast text that a button click yields. An address must pass its duplicate check on
 * btnDuplicated before btnSingIn will register it. The four policy boxes must also be ticked and
 * the two password fields must agree. The first test follows the whole path from the login screen
 * to a stored account; the other two walk through the refusals in the order the screen checks
 * them.
 */
package membership;

import static membership.MembershipScreens.newEmail;
import static membership.MembershipScreens.startServer;
import static membership.MembershipScreens.toastAfterClick;
import static membership.MembershipScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.renvitro.kangaroocam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mindrot.jbcrypt.BCrypt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    /**
     * Ticks all four policy checkboxes directly, skipping the policy pages, so later steps reach
     * the password checks.
     */
    private static void tickPolicies(SignUpActivity sign) {
        for (int id : new int[] {R.id.cbPolicyA, R.id.cbPolicyB, R.id.cbPolicyC, R.id.cbPolicyD}) {
            ((CheckBox) sign.findViewById(id)).setChecked(true);
        }
    }

    @Test
    public void signsUpWithACheckedEmailTheFourPoliciesAndAGoodPassword() throws Exception {
        startServer();
        Membership_login login = Robolectric.setupActivity(Membership_login.class);
        login.findViewById(R.id.btnSignUp).performClick();
        // The intent that the sign-up button started is taken from the login activity's shadow and
        // used to build the activity, so it starts as it would from the login screen.
        SignUpActivity sign = Robolectric.buildActivity(SignUpActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();

        type(sign, R.id.etEmail, "bob@example.com");
        assertEquals(sign.getString(R.string.MainActivity_msg287), toastAfterClick(sign, R.id.btnDuplicated));
        String email = newEmail();
        type(sign, R.id.etEmail, email);
        assertEquals(sign.getString(R.string.MainActivity_msg286), toastAfterClick(sign, R.id.btnDuplicated));

        WebView pages = sign.findViewById(R.id.wvPolicy);
        int[] policies = {R.id.tvPolicyA, R.id.tvPolicyB, R.id.tvPolicyC, R.id.tvPolicyD};
        // Policy link i loads page num=i+1 into the shared WebView. For example, the third link, i
        // = 2, loads num=3.
        for (int i = 0; i < policies.length; i++) {
            sign.findViewById(policies[i]).performClick();
            assertEquals(View.VISIBLE, pages.getVisibility());
            assertEquals("http://www.vendor.example/app/policy.asp?num=" + (i + 1), shadowOf(pages).getLastLoadedUrl());
            // A back key-down alone is enough to hide the WebView again; the next link is then
            // clicked from the plain screen.
            sign.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEquals(View.GONE, pages.getVisibility());
        }
        tickPolicies(sign);
        type(sign, R.id.etPass, "new!pw1");
        type(sign, R.id.etPassCfm, "new!pw1");
        assertEquals(sign.getString(R.string.MainActivity_msg290), toastAfterClick(sign, R.id.btnSingIn));
        assertTrue(sign.isFinishing());
        // isExist with "count" returns the row count as a string, so "1" means the address was
        // stored exactly once.
        assertEquals("1", MembershipUtil.isExist("email", email, "count"));
        // The stored passwordB column holds a bcrypt hash that matches the typed password.
        assertTrue(BCrypt.checkpw("new!pw1", MembershipUtil.isExist("email", email, "passwordB")));
    }

    @Test
    public void refusesBadEmailsUncheckedStepsAndBadPasswords() {
        startServer();
        SignUpActivity sign = Robolectric.setupActivity(SignUpActivity.class);
        Object[][] emails = {{"bob.example.com", R.string.MainActivity_msg280}, {"bo.b@example.com", R.string.MainActivity_msg281},
                {"bob@.com", R.string.MainActivity_msg282}};
        for (Object[] e : emails) {
            type(sign, R.id.etEmail, (String) e[0]);
            // The input address is passed as the assertion message, so a failure names the address
            // that gave the wrong toast.
            assertEquals((String) e[0], sign.getString((int) e[1]), toastAfterClick(sign, R.id.btnDuplicated));
        }
        // Signing up before any address has passed its check gives msg271.
        assertEquals(sign.getString(R.string.MainActivity_msg271), toastAfterClick(sign, R.id.btnSingIn));
        String email = newEmail();
        type(sign, R.id.etEmail, email);
        assertEquals(sign.getString(R.string.MainActivity_msg286), toastAfterClick(sign, R.id.btnDuplicated));
        // With a checked address but no ticked policies, the refusal changes to msg262.
        assertEquals(sign.getString(R.string.MainActivity_msg262), toastAfterClick(sign, R.id.btnSingIn));
        tickPolicies(sign);
        // too short, no sign, typed differently
        Object[][] passwords = {{"a!1", "a!1", R.string.MainActivity_msg283}, {"abcd1", "abcd1", R.string.MainActivity_msg284},
                {"abc!1", "abc!2", R.string.MainActivity_msg285}};
        for (Object[] p : passwords) {
            type(sign, R.id.etPass, (String) p[0]);
            type(sign, R.id.etPassCfm, (String) p[1]);
            assertEquals((String) p[0], sign.getString((int) p[2]), toastAfterClick(sign, R.id.btnSingIn));
        }
        // a good password, but the address was changed after its check
        type(sign, R.id.etPassCfm, "abc!1");
        // Retyping the address after a successful check makes the sign-up refuse with msg288, even
        // though the password now matches.
        type(sign, R.id.etEmail, newEmail());
        assertEquals(sign.getString(R.string.MainActivity_msg288), toastAfterClick(sign, R.id.btnSingIn));
        // The address that did pass its check was never stored, so its count is still "0".
        assertEquals("0", MembershipUtil.isExist("email", email, "count"));
    }

    /**
     * A new address passes its check; the user then types another address, whose check can't run
     * offline. Back online, signing up asks for that address to be checked first.
     */
    @Test
    public void asksForTheCheckOfAnAddressWhoseCheckCouldNotRun() {
        startServer();
        SignUpActivity sign = Robolectric.setupActivity(SignUpActivity.class);
        type(sign, R.id.etEmail, newEmail());
        assertEquals(sign.getString(R.string.MainActivity_msg286), toastAfterClick(sign, R.id.btnDuplicated));

        ConnectivityManager network = (ConnectivityManager) sign.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The original mobile NetworkInfo is saved so it can be put back once the offline check
        // has run.
        NetworkInfo mobile = network.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        type(sign, R.id.etEmail, "bob@example.com");
        // With mobile data shown as disconnected, the check gives msg74 instead of a result.
        assertEquals(sign.getString(R.string.MainActivity_msg74), toastAfterClick(sign, R.id.btnDuplicated));
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);

        tickPolicies(sign);
        type(sign, R.id.etPass, "new!pw1");
        type(sign, R.id.etPassCfm, "new!pw1");
        // The earlier passed check does not cover the new address, so sign-up asks for a check
        // (msg271) even back online.
        assertEquals(sign.getString(R.string.MainActivity_msg271), toastAfterClick(sign, R.id.btnSingIn));
    }
}

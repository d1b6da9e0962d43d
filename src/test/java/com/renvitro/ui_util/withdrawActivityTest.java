/*
 * Robolectric tests of the cash-out screen withdrawActivity against the membership server. Each
 * test creates a new account with a chosen point balance through memberWith, and opens the screen
 * through open, which waits for the balance to load. It fills the four input fields with fill and
 * reads the toast that appears after a click on btnCfm. The account is made current through logIn
 * in one test and by setting Membership_login.ID directly in the others. logOut runs after every
 * test, so the sign-in does not carry over.
 */
package com.renvitro.ui_util;

import static membership.MembershipScreens.await;
import static membership.MembershipScreens.logIn;
import static membership.MembershipScreens.signedUp;
import static membership.MembershipScreens.startApp;
import static membership.MembershipScreens.text;
import static membership.MembershipScreens.toastAfterClick;
import static membership.MembershipScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import membership.MembershipScreens;
import membership.MembershipUtil;
import membership.Membership_login;

@RunWith(RobolectricTestRunner.class)
public class withdrawActivityTest {

    @After
    public void logOut() {
        MembershipScreens.loggedOut();
    }

    /** An account that has earned `points` (set on the server as its reward actions would). */
    private static String memberWith(int points) throws Exception {
        // "cash!1" is the account's password, the same one logIn is given below.
        String email = signedUp("cash!1");
        // UpdateData returns "finished" when the write succeeds, so a failed server write stops
        // the test here rather than at a later assertion.
        assertEquals("finished", MembershipUtil.UpdateData("reward_point", String.valueOf(points), "email", email));
        return email;
    }

    /** The cash-out screen once it has its points from the server. */
    private static withdrawActivity open(Intent intent) {
        withdrawActivity cash = Robolectric.buildActivity(withdrawActivity.class, intent).setup().get();
        // The point label shows "--" until the server's balance arrives, so reading fields before
        // this wait could see the placeholder.
        await(() -> !text(cash, R.id.membership_withdraw_reward_point).equals("--"));
        return cash;
    }

    private static void fill(withdrawActivity cash, String sum, String holder, String bank, String account) {
        type(cash, R.id.membership_withdraw_sum, sum);
        type(cash, R.id.membership_withdraw_depositor, holder);
        type(cash, R.id.membership_withdraw_bank, bank);
        type(cash, R.id.membership_withdraw_accountnumber, account);
    }

    @Test
    public void aRequestFromTheSlideMenuLowersThePointsAndShowsAsPending() throws Exception {
        String email = memberWith(6000);
        MainActivity main = startApp().get();
        // logIn returns the text that the signed-in screen shows, and the balance in it is grouped
        // with a comma.
        assertTrue(logIn(main, email, "cash!1").contains("적립금 : 6,000원"));
        main.findViewById(R.id.slide_ui_menu5).performClick();
        // The slide menu's fifth item starts withdrawActivity. Its intent is kept so a second copy
        // of the screen can be opened with it below.
        Intent opened = shadowOf(main).getNextStartedActivity();
        withdrawActivity cash = open(opened);
        assertEquals("6,000원", text(cash, R.id.membership_withdraw_reward_point));
        // No request is pending yet, so the pending-sum label is empty.
        assertEquals("", text(cash, R.id.membership_withdraw_request_sum));

        fill(cash, "2500", "홍길동", "국민은행", "123456789012");
        assertEquals("인출신청 성공(최초작업 : Create Table , inert Data)", toastAfterClick(cash, R.id.btnCfm));
        // Right after a request the balance becomes 6000 - 2500 = 3500, shown without grouping. A
        // fresh load below shows the same value as "3,500원".
        assertEquals("3500원", text(cash, R.id.membership_withdraw_reward_point));
        assertEquals("2500원", text(cash, R.id.membership_withdraw_request_sum));
        // isExist reads reward_point from the server, which shows the deduction was stored and not
        // only displayed.
        assertEquals("3500", MembershipUtil.isExist("email", email, "reward_point"));

        withdrawActivity again = open(opened);
        // The pending sum is filled separately from the balance, so the second screen waits for it
        // on its own.
        await(() -> !text(again, R.id.membership_withdraw_request_sum).isEmpty());
        assertEquals("3,500원", text(again, R.id.membership_withdraw_reward_point));
        assertEquals("2,500원", text(again, R.id.membership_withdraw_request_sum));
    }

    @Test
    public void refusesBadAmountsAndMissingAccountDetails() throws Exception {
        String email = memberWith(5000);
        Membership_login.ID = email;
        withdrawActivity cash = open(new Intent());
        // Each row holds the sum, holder, bank, account number and expected toast. In order, the
        // rows have an empty sum, a sum of 50, an empty holder, an empty bank, an 8-digit account
        // number, and 9000 against a balance of 5000.
        String[][] cases = {
                {"", "홍길동", "국민은행", "123456789012", "금액포맷이 올바르지 않습니다."},
                {"50", "홍길동", "국민은행", "123456789012", "인출금액을 확인 해주세요."},
                {"3000", "", "국민은행", "123456789012", "예금주 입력란을 확인 해주세요."},
                {"3000", "홍길동", "", "123456789012", "은행명을 확인 해주세요."},
                {"3000", "홍길동", "국민은행", "12345678", "계좌번호를 확인 해주세요."},
                {"9000", "홍길동", "국민은행", "123456789012", "인출가능 금액은 최대5000원 입니다."}};
        for (String[] c : cases) {
            fill(cash, c[0], c[1], c[2], c[3]);
            // Every field is refilled each time, so exactly one field is wrong per case. The
            // expected text is also the failure message, so a failing case names itself.
            assertEquals(c[4], c[4], toastAfterClick(cash, R.id.btnCfm));
        }
        // With fewer than 2000 points nothing can be drawn.
        MembershipUtil.UpdateData("reward_point", "1500", "email", email);
        // The balance was changed on the server, so a new screen is opened to load 1500.
        cash = open(new Intent());
        fill(cash, "1000", "홍길동", "국민은행", "123456789012");
        assertEquals("2000원 이상부터 인출신청이 가능합니다.", toastAfterClick(cash, R.id.btnCfm));
        // The refused request leaves the stored balance at 1500.
        assertEquals("1500", MembershipUtil.isExist("email", email, "reward_point"));
    }

    /** A member with millions of points sees them grouped in threes. */
    @Test
    public void showsMillionsOfPointsGroupedInThrees() throws Exception {
        Membership_login.ID = memberWith(2345678);
        withdrawActivity cash = open(new Intent());
        // 2345678 is shown grouped by thousands as "2,345,678원".
        assertEquals("2,345,678원", text(cash, R.id.membership_withdraw_reward_point));
    }
}

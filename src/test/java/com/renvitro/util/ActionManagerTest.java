package com.renvitro.util;

import static com.renvitro.ui_util.BannerScreens.await;
import static com.renvitro.ui_util.BannerScreens.bottomBanner;
import static com.renvitro.ui_util.BannerScreens.newMember;
import static com.renvitro.ui_util.BannerScreens.openRoom;
import static com.renvitro.ui_util.BannerScreens.picture;
import static com.renvitro.ui_util.BannerScreens.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;
import com.renvitro.ui_data.AppSetting;
import com.renvitro.ui_data.Banner;
import com.renvitro.ui_data.KangarooCamDataBase;
import com.renvitro.ui_util.BannerScreens;

import java.util.ArrayList;
import java.util.List;

import membership.MembershipUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActionManagerTest {

    /**
     * This store link is both the banner's LinkUrl and the address the tap opens. Its id parameter
     * is the package that install registers.
     */
    private static final String PHOTOLAB = "https://play.google.com/store/apps/details?id=com.example.photolab";

    private ActivityController<MainActivity> app;

    @After
    public void leave() {
        if (app != null) app.pause();
        // REWARD_ACTIVE is static, so the false set in the click-reward test would otherwise stay
        // in effect for later tests in the same process.
        AppSetting.REWARD_ACTIVE = true;
    }

    private static KangarooCamDataBase table(MainActivity main, String name) {
        // The request-list creation statement is passed for both table names this helper is used
        // with, the request list and the permission list.
        return new KangarooCamDataBase(main, KangarooCamDataBase.DB_NAME_CPI_REWARD, name,
                KangarooCamDataBase.TABLE_CAREATE_STR_CPI_REWARD_PERMISSION_REQUEST_LIST);
    }

    /**
     * Each row becomes "link id", for example PHOTOLAB + " 20", so whole tables can be compared as
     * lists of strings.
     */
    private static List<String> links(List<Banner> rows) {
        List<String> links = new ArrayList<>();
        for (Banner b : rows) links.add(b.LinkUrl + " " + b.companyID);
        return links;
    }

    /**
     * The package is added only to the shadow package manager, which is where the app's
     * installed-package check looks in these tests.
     */
    private static void install(MainActivity main, String packageName) {
        PackageInfo p = new PackageInfo();
        p.packageName = packageName;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = packageName;
        shadowOf(main.getPackageManager()).installPackage(p);
    }

    /** A banner as the server lists it (English table). */
    private static Banner banner(MainActivity main, int id, int category, String link, int cpc, int cpi) {
        // The banner is filled by hand as the server's English table would list it. The image URL
        // is built from the id, productData is the string "NULL", and cpc and cpi are the click
        // and install reward amounts.
        Banner b = new Banner(main, Banner.SINGLE_BANNER_MODE);
        b.companyID = id;
        b.CategoryNum = category;
        b.LinkUrl = link;
        b.OriginalImageURL = "http://img.example/banner/" + id + ".png";
        b.productData = "NULL";
        b.rewardPoint_cpc = cpc;
        b.rewardPoint_cpi = cpi;
        return b;
    }

    @Test
    public void anInstallRewardIsScheduledOnTapAndPaidOnResumeOnceTheAppIsInstalled() throws Exception {
        // One picture in room "Photo" is enough for the room to open with its bottom banner.
        picture("Photo", "a.jpg");
        app = startApp(newMember());
        MainActivity main = app.get();
        openRoom(main, "Photo");
        // Before the tap, the label offers a 300 won reward.
        assertEquals("300원\n적립", BannerScreens.text(bottomBanner(main), R.id.cpc_label));

        bottomBanner(main).findViewById(R.id.banner_meta_img).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(PHOTOLAB, store.getDataString());
        // The tap leaves exactly one scheduled row, holding the store link and company 20.
        assertEquals(List.of(PHOTOLAB + " 20"), links(table(main, KangarooCamDataBase.TABLE_NAME_CPI_REWARD_PERMISSION_REQUEST_LIST).selectAll(0)));

        // The member installs the app from the store and comes back.
        install(main, "com.example.photolab");
        // The toast count is taken before resuming, because payment happens asynchronously and the
        // wait below looks for a count above it.
        int toasts = ShadowToast.shownToastCount();
        // Pausing and then resuming runs the check of scheduled installs, and this time the
        // package is present.
        app.pause().resume();
        await(main, () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("300원이 적립되었습니다[설치형 리워드].", ShadowToast.getTextOfLatestToast());
        assertEquals("적립:300원", main.testui_reward.getText().toString());
        // Once paid, the row is gone from both the request list and the permission list.
        assertEquals(List.of(), links(table(main, KangarooCamDataBase.TABLE_NAME_CPI_REWARD_PERMISSION_REQUEST_LIST).selectAll(0)));
        assertEquals(List.of(), links(table(main, KangarooCamDataBase.TABLE_NAME_CPI_REWARD_PERMISSION_LIST).selectAll(0)));
        // The bottom banner goes on showing the ad, now marked paid.
        Banner listed = main.SingleBanner.getBannerList().get(0);
        assertEquals("[PhotoLab]Photo editor", listed.title);
        assertEquals("http://img.example/banner/20.png", listed.OriginalImageURL);
        assertEquals("적립\n완료", BannerScreens.text(bottomBanner(main), R.id.cpc_label));
    }

    @Test
    public void scheduledInstallsLapseAfterAnHourAndWaitForTheirApp() throws Exception {
        app = startApp(newMember());
        MainActivity main = app.get();
        // Three taps are scheduled directly with category 6 and "-3". Company 20 has only an
        // install reward of 300, while 21 and 4 also carry click amounts.
        ActionManager.Action(banner(main, 20, 6, PHOTOLAB, 0, 300), "-3", main);
        ActionManager.Action(banner(main, 21, 6, "https://play.google.com/store/apps/details?id=com.example.babynote", 10, 200), "-3", main);
        ActionManager.Action(banner(main, 4, 6, "https://play.google.com/store/apps/details?id=com.example.recipebook", 5, 100), "-3", main);
        // The baby-note tap was 61 minutes ago.
        main.openOrCreateDatabase(KangarooCamDataBase.DB_NAME_CPI_REWARD, 0, null).execSQL(
                "update RewardCpi_Schedule_Table set UpdateTime = ? where companyid = ?",
                new Object[] {String.valueOf(System.currentTimeMillis() - 61 * 60 * 1000L), "21"});
        // Only two of the three apps are installed. The recipe app stays missing, so its row has
        // nothing to be paid against.
        install(main, "com.example.photolab");
        install(main, "com.example.babynote");

        int toasts = ShadowToast.shownToastCount();
        app.pause().resume();
        await(main, () -> ShadowToast.shownToastCount() > toasts);
        // Running 20 more frames gives any second payment time to toast before the count is
        // checked.
        BannerScreens.frames(main, 20);
        // Only the photo app is paid: the lapsed tap is dropped, the recipe tap waits for its app.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("300원이 적립되었습니다[설치형 리워드].", ShadowToast.getTextOfLatestToast());
        // Company 21's app is installed, but its row is older than an hour and is removed without
        // payment. Company 4's row stays.
        assertEquals(List.of("https://play.google.com/store/apps/details?id=com.example.recipebook 4"),
                links(table(main, KangarooCamDataBase.TABLE_NAME_CPI_REWARD_PERMISSION_REQUEST_LIST).selectAll(0)));
    }

    @Test
    public void aClickRewardNeedsASignedInMemberRewardsOnAndTheServersYes() throws Exception {
        app = startApp(newMember());
        MainActivity main = app.get();
        // The bottom banner view is passed to each onClick call.
        View v = bottomBanner(main);
        // The same ad in two lists fetched before the claim: the server pays it once.
        Banner tent = banner(main, 23, 10, "http://campmall.example/tent", 20, 0);
        // This is a second Banner object for the same company 23, standing in for the copy of the
        // ad in another list fetched earlier.
        Banner sameTent = banner(main, 23, 10, "http://campmall.example/tent", 20, 0);
        int toasts = ShadowToast.shownToastCount();
        tent.TitleClickListener.onClick(v);
        await(main, () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("20원이 적립되었습니다[클릭형 리워드].", ShadowToast.getTextOfLatestToast());
        sameTent.TitleClickListener.onClick(v);
        // This wait ends once the second claim's answer has set cpc to 0. The toast count then
        // shows it paid nothing.
        await(main, () -> sameTent.rewardPoint_cpc == 0);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        // The label shows only the single 20 won payment.
        assertEquals("적립:20원", main.testui_reward.getText().toString());

        // Rewards switched off: an app ad with both rewards is only a click.
        AppSetting.REWARD_ACTIVE = false;
        // StandInServer.count gives the hits on one path so far. The wait below looks for exactly
        // one more hit after the tap.
        int babyClicks = StandInServer.count("action/1/21");
        banner(main, 21, 6, "https://play.google.com/store/apps/details?id=com.example.babynote", 10, 200).TitleClickListener.onClick(v);
        await(main, () -> StandInServer.count("action/1/21") == babyClicks + 1);
        // With rewards off, the app ad's install part schedules nothing, and the request list
        // stays empty.
        assertEquals(List.of(), links(table(main, KangarooCamDataBase.TABLE_NAME_CPI_REWARD_PERMISSION_REQUEST_LIST).selectAll(0)));

        // Signed out: a tap on an ad with a click reward is only a click.
        MembershipUtil.Logout(main);
        // After sign-out, the same click-hit counting is used for company 23.
        int campClicks = StandInServer.count("action/1/23");
        banner(main, 23, 10, "http://campmall.example/tent", 20, 0).TitleClickListener.onClick(v);
        await(main, () -> StandInServer.count("action/1/23") == campClicks + 1);
    }
}

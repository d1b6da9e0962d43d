/*
 * Tests the bottom banner strip that MainActivity and Iot_CeilingLight each build through
 * SingleBanner. The tests check its placement, the banner list from the server, the change step,
 * the slide-away on scroll, the choice by room name and the click that opens a link and pays a
 * reward. Views are checked through StandInServer's request count for "action/2/<companyID>",
 * snapshotted before an action and awaited to rise after it. The app and light controller fields
 * let leave() clear and pause whatever a test started, so no banner timer outlives its test.
 */
package com.renvitro.ui_util;

import static com.renvitro.ui_util.BannerScreens.await;
import static com.renvitro.ui_util.BannerScreens.bottomBanner;
import static com.renvitro.ui_util.BannerScreens.drag;
import static com.renvitro.ui_util.BannerScreens.newMember;
import static com.renvitro.ui_util.BannerScreens.openRoom;
import static com.renvitro.ui_util.BannerScreens.picture;
import static com.renvitro.ui_util.BannerScreens.shown;
import static com.renvitro.ui_util.BannerScreens.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;
import com.renvitro.ui_data.Banner;

import iot.Iot_CeilingLight;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;


import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SinglePrintBannerTest {

    /**
     * Set to null once a test pauses it, so leave() does not pause it a second time.
     */
    private ActivityController<MainActivity> app;
    private ActivityController<Iot_CeilingLight> light;

    @After
    public void leave() {
        // The screens' own pause and the banner's clear stop its change timer.
        if (light != null) {
            // The banner is cleared before its screen pauses; the lighting screen is handled
            // before the main one.
            light.get().SingleBanner.clearBanner();
            light.pause();
        }
        if (app != null) app.pause();
    }

    /**
     * One snapshot entry per companyID; banners sharing an id overwrite each other.
     */
    private static Map<Integer, Integer> views(Iterable<Banner> banners) {
        Map<Integer, Integer> views = new HashMap<>();
        for (Banner b : banners) views.put(b.companyID, StandInServer.count("action/2/" + b.companyID));
        return views;
    }

    @Test
    public void showsTheServersBannersAtTheBottomChangesThemAndCountsEachView() throws Exception {
        // Null starts the app with no member signed in, unlike newMember() in the reward test.
        app = startApp(null);
        MainActivity main = app.get();
        View bottom = bottomBanner(main);
        assertNotNull(bottom);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        // The cast requires the banner to sit in a FrameLayout; Gravity.BOTTOM pins it to the
        // lower edge.
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) bottom.getLayoutParams()).gravity);
        // The server's bottom banners (group 10 of the device's table: 6 in English).
        assertEquals(6, main.SingleBanner.getBannerList().size());
        Banner first = shown(bottom, main.SingleBanner.getBannerList());
        assertNotNull(first);
        // Counts are taken before the change so the later await can see one id's count rise.
        Map<Integer, Integer> before = views(main.SingleBanner.getBannerList());

        // What the banner's 10-second timer runs: the next banner slides in and its view is counted.
        main.SingleBanner.ChangeBanner(null, 0);
        // The != compares Banner references, so a different object from the list counts as a
        // change.
        await(main, () -> bottom.isShown() && shown(bottom, main.SingleBanner.getBannerList()) != first);
        int next = shown(bottom, main.SingleBanner.getBannerList()).companyID;
        // next comes from the same list as the snapshot, so before.get(next) is never null.
        await(main, () -> StandInServer.count("action/2/" + next) > before.get(next));
    }

    @Test
    public void slidesAwayAtTheEndOfTheRoomGridAndBackWhenScrolledUp() throws Exception {
        // Twelve rooms, Room10 through Room21, make the grid long enough to scroll to its end.
        for (int i = 10; i < 22; i++) picture("Room" + i, "a.jpg");
        app = startApp(null);
        MainActivity main = app.get();
        View bottom = bottomBanner(main);
        View grid = main.findViewById(R.id.screen_1_list);
        assertTrue(bottom.isShown());

        // Drag from 80% to 10% of the grid's height to reach the end; the banner turns INVISIBLE,
        // not GONE, so it keeps its space.
        drag(main, grid, 0.8f, 0.1f);
        await(main, () -> bottom.getVisibility() == View.INVISIBLE);
        // Dragging from 10% to 90% scrolls back up, and the banner must show again.
        drag(main, grid, 0.1f, 0.9f);
        await(main, () -> bottom.isShown());
    }

    @Test
    public void anOpenRoomsNameChoosesItsBanners() throws Exception {
        picture("Tent", "a.jpg");
        app = startApp(null);
        MainActivity main = app.get();
        openRoom(main, "Tent");
        // Opening the room Tent narrows the list to the single banner chosen by that name.
        assertEquals(1, main.SingleBanner.getBannerList().size());
        assertEquals("[Camp Mall]Tent sale", shown(bottomBanner(main), main.SingleBanner.getBannerList()).title);
    }

    @Test
    public void aTapOpensTheLinkAndPaysTheSignedInMemberItsClickReward() throws Exception {
        picture("Tent", "a.jpg");
        app = startApp(newMember());
        MainActivity main = app.get();
        openRoom(main, "Tent");
        View bottom = bottomBanner(main);
        TextView reward = bottom.findViewById(R.id.cpc_label);
        assertTrue(reward.isShown());
        // Before the tap the reward label shows the unpaid reward text.
        assertEquals("20원\n적립", reward.getText().toString());

        // Snapshot of the toast count, so the await below waits for a new toast and not an old
        // one.
        int toasts = ShadowToast.shownToastCount();
        bottom.findViewById(R.id.banner_meta_img).performClick();
        // Read right after the click, so the link intent must start synchronously.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://campmall.example/tent", opened.getDataString());
        await(main, () -> ShadowToast.shownToastCount() > toasts);
        assertEquals("20원이 적립되었습니다[클릭형 리워드].", ShadowToast.getTextOfLatestToast());
        // After payment the label switches to its paid text, and the main screen's testui_reward
        // shows the amount.
        assertEquals("적립\n완료", reward.getText().toString());
        assertEquals("적립:20원", main.testui_reward.getText().toString());
    }

    @Test
    public void theLightingScreenBuildsItsBottomBannerToo() throws Exception {
        app = startApp(null);
        MainActivity main = app.get();
        // The lighting screen as the main screen opens it, on a phone with Bluetooth on.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // This starts the lighting screen with an intent; the shadow's intent builds
        // Iot_CeilingLight through create, start and resume via setup().
        main.ExecuteIotLightingUI();
        light = Robolectric.buildActivity(Iot_CeilingLight.class, shadowOf(main).getNextStartedActivity()).setup();
        Iot_CeilingLight screen = light.get();
        // The main screen (and its bottom banner's timer) pauses under the lighting screen.
        app.pause();
        // Nulling app keeps leave() from pausing the main screen again.
        app = null;
        Map<Integer, Integer> before = new HashMap<>();
        // The snapshot covers ids 20 to 25; the await below looks up first.companyID here, so the
        // first banner's id must fall in that range.
        for (int id = 20; id <= 25; id++) before.put(id, StandInServer.count("action/2/" + id));

        // The screen's start has started its bottom banner.
        await(screen, () -> bottomBanner(screen) != null && bottomBanner(screen).isShown()
                && shown(bottomBanner(screen), screen.SingleBanner.getBannerList()) != null);
        // The lighting screen loads the same six bottom banners as the main screen.
        assertEquals(6, screen.SingleBanner.getBannerList().size());
        Banner first = shown(bottomBanner(screen), screen.SingleBanner.getBannerList());
        await(screen, () -> StandInServer.count("action/2/" + first.companyID) > before.get(first.companyID));

        bottomBanner(screen).findViewById(R.id.banner_meta_img).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        // The tap opens the first banner's link for Banner.TITLE_EVENT.
        assertEquals(first.getLinkUrl(Banner.TITLE_EVENT), opened.getDataString());
    }
}

/*
 * Tests banner clicks on the main screen with native graphics, so views draw and JPEGs encode for
 * real. One test installs a launchable activity, puts a picture in a room and opens that room.
 * Tapping the bottom banner's image must then launch the installed app. The other test builds
 * banners by hand and calls their click listeners directly, checking that the category and image
 * chosen decide which call or screen starts.
 */
package com.renvitro.ui_data;

import static com.renvitro.ui_util.BannerScreens.bottomBanner;
import static com.renvitro.ui_util.BannerScreens.openRoom;
import static com.renvitro.ui_util.BannerScreens.picture;
import static com.renvitro.ui_util.BannerScreens.startApp;
import static com.renvitro.ui_util.BannerScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;
import com.serenegiant.usbcameratest3.BeautyCamActivity;

import iot.Iot_CeilingLight;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

import standin.server.StandInServer;
import standin.usb.UsbCameraPort;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BannerTest {

    private ActivityController<MainActivity> app;

    @After
    public void leave() {
        // Pauses the launched main screen after each test; app stays null when the test failed
        // before launching.
        if (app != null) app.pause();
    }

    @Test
    public void anAppAdLaunchesItsAppOnceInstalled() throws Exception {
        // The server is started before startApp so the room's banners come from it; the picture
        // gives the room a tile to open.
        StandInServer.start();
        picture("Photo", "a.jpg");
        ComponentName photoLab = new ComponentName("com.example.photolab", "com.example.photolab.Main");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Registering the activity with a MAIN/LAUNCHER filter makes its package resolve as an
        // installed, launchable app.
        packages.addActivityIfNotPresent(photoLab);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(photoLab, launcher);
        app = startApp(null);
        MainActivity main = app.get();
        openRoom(main, "Photo");
        // The play icon, not the download one.
        assertEquals("", text(bottomBanner(main), R.id.banner_icon));

        bottomBanner(main).findViewById(R.id.banner_meta_img).performClick();
        // The banner tap starts the registered component itself.
        assertEquals(photoLab, shadowOf(main).getNextStartedActivity().getComponent());
    }

    /**
     * Builds a single-mode banner by hand with a shop link and the string "NULL" as product data.
     * Only the category and picture vary, and the tests below show them choosing what a click
     * does.
     */
    private static Banner ad(MainActivity main, int category, String picture) {
        Banner b = new Banner(main, Banner.SINGLE_BANNER_MODE);
        b.CategoryNum = category;
        b.OriginalImageURL = picture;
        b.LinkUrl = "http://shop.example/item/stand";
        b.productData = "NULL";
        return b;
    }

    @Test
    public void theCallIconCallsAndTheLocalCampaignsOpenTheirScreens() throws Exception {
        app = startApp(null);
        MainActivity main = app.get();
        // Any view serves as the click source, since the listeners are called directly rather than
        // through the layout.
        View v = main.findViewById(android.R.id.content);
        // A delivery ad: its call icon calls the shop.
        Banner delivery = ad(main, 3, "http://img.example/banner/15.png");
        delivery.tel = "0212345678";
        // Category 3 with a phone number set: the category click starts ACTION_CALL on a tel: URI
        // of that number.
        delivery.Categoryclicklistener.onClick(v);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0212345678", call.getDataString());

        // With the USB camera plugged in (the launcher's phone has Bluetooth LE).
        UsbCameraPort.plugIn();
        // Title clicks of categories 7 and 6, with those local image names, open the ceiling-light
        // and beauty-camera activities respectively.
        ad(main, 7, "LocalStandImage").TitleClickListener.onClick(v);
        assertEquals(Iot_CeilingLight.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        ad(main, 6, "LocalbeautycamImage").TitleClickListener.onClick(v);
        assertEquals(BeautyCamActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}

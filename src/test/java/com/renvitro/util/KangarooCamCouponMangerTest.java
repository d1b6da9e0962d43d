package com.renvitro.util;

import static com.renvitro.ui_util.BannerScreens.await;
import static com.renvitro.ui_util.BannerScreens.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.widget.GridView;
import android.widget.ImageView;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;
import com.renvitro.ui_data.InfoGroup_Image;
import com.renvitro.ui_util.BannerScreens;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KangarooCamCouponMangerTest {

    private ActivityController<MainActivity> app;

    @After
    public void leave() {
        if (app != null) app.pause();
    }

    private static Dialog couponPopup() {
        // ShadowDialog keeps every dialog it has seen shown, so isShowing skips closed ones. The
        // coupon info view picks out the popup from other dialogs.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.dCoupon_ivCouponInfo) != null) return d;
        }
        return null;
    }

    /** A coupon as it is kept in the coupon room: the server's picture (EXIF Make "c"), its model set. */
    private static void coupon(String model) throws Exception {
        File coupon = BannerScreens.picture("Coupon", model + ".jpg");
        try (InputStream in = new URL("http://coupon.example/coupon/thumbnail/" + model + ".jpg").openStream()) {
            // The thumbnail bytes replace the file that picture created, so its EXIF comes from
            // the server image.
            Files.copy(in, coupon.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        ExifInterface exif = new ExifInterface(coupon.getPath());
        // The model tag is set to the coupon's name, such as "cafe01". saveAttributes then writes
        // the tag into the file.
        exif.setAttribute(ExifInterface.TAG_MODEL, model);
        exif.saveAttributes();
    }

    /** Taps the picture of the room's grid whose file has the given name. */
    private static void tapPicture(MainActivity main, String name) {
        GridView pictures = main.mPagerAdapter.get_Screen_1_ImageListView();
        for (int i = 0; i < pictures.getChildCount(); i++) {
            // getItem uses the adapter position of each child, which is its offset from the first
            // visible position. Only pictures on screen can be found.
            InfoGroup_Image image = (InfoGroup_Image) pictures.getAdapter().getItem(pictures.getFirstVisiblePosition() + i);
            if (new File(image.Path).getName().equals(name)) {
                BannerScreens.tap(main, pictures.getChildAt(i).findViewById(R.id.screen_1_sub_lisitem_album));
                return;
            }
        }
        throw new AssertionError(name + " not in the room");
    }

    /** Waits for the coupon popup, checks that it shows the coupon's information picture and closes it with OK. */
    private static void assertPopupOf(MainActivity main, int colour) throws InterruptedException {
        await(main, () -> couponPopup() != null);
        // The cast chain expects the popup's ImageView to hold a BitmapDrawable.
        Bitmap shown = ((BitmapDrawable) ((ImageView) couponPopup().findViewById(R.id.dCoupon_ivCouponInfo)).getDrawable()).getBitmap();
        // The coupon's information picture (320 x 400 in the coupon's colour).
        assertEquals(320, shown.getWidth());
        assertEquals(400, shown.getHeight());
        // The pixel at (10, 10) is compared as ARGB with the coupon's colour.
        assertEquals(colour, shown.getPixel(10, 10));
        couponPopup().findViewById(R.id.dCoupon_tvOK).performClick();
        // Twenty frames let the OK click's dismissal take effect before checking that no popup is
        // showing.
        BannerScreens.frames(main, 20);
        assertNull(couponPopup());
    }

    @Test
    public void eachCouponPictureInTheCouponRoomOpensThePopupOfItsOwnCouponFromTheServer() throws Exception {
        StandInServer.start();
        coupon("cafe01");
        coupon("studio02");
        BannerScreens.picture("Coupon", "plain.jpg");
        app = startApp(null);
        MainActivity main = app.get();
        // Hit counts on each coupon's info path are taken before any tap, so that exactly one
        // fetch per coupon can be checked at the end.
        int cafe = StandInServer.count("coupon/cafe01/2"), studio = StandInServer.count("coupon/studio02/2");

        BannerScreens.openRoom(main, "Coupon");
        tapPicture(main, "cafe01.jpg");
        // Each coupon's picture is expected in its own colour, so a popup showing the wrong coupon
        // fails here.
        assertPopupOf(main, 0xFF6E4B3A);
        tapPicture(main, "studio02.jpg");
        assertPopupOf(main, 0xFF95A5A6);
        // A plain picture in the coupon room opens no popup.
        tapPicture(main, "plain.jpg");
        BannerScreens.frames(main, 20);
        assertNull(couponPopup());
        // Each coupon path was fetched exactly once, and tapping the plain picture added no fetch.
        assertEquals(cafe + 1, StandInServer.count("coupon/cafe01/2"));
        assertEquals(studio + 1, StandInServer.count("coupon/studio02/2"));
    }
}

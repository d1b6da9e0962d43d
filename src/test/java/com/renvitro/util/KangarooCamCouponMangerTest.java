package com.renvitro.util;

import static com.renvitro.ui_util.BannerScreens.await;
import static com.renvitro.ui_util.BannerScreens.startApp;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.widget.GridView;
import android.widget.ImageView;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;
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
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.dCoupon_ivCouponInfo) != null) return d;
        }
        return null;
    }

    @Test
    public void aCouponPictureInTheCouponRoomOpensThePopupWithTheCouponsPictureFromTheServer() throws Exception {
        StandInServer.start();
        // A coupon as it is kept in the coupon room: the server's picture (EXIF Make "c"), its model set.
        File coupon = BannerScreens.picture("Coupon", "cafe01.jpg");
        try (InputStream in = new URL("http://coupon.example/coupon/thumbnail/cafe01.jpg").openStream()) {
            Files.copy(in, coupon.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        ExifInterface exif = new ExifInterface(coupon.getPath());
        exif.setAttribute(ExifInterface.TAG_MODEL, "cafe01");
        exif.saveAttributes();
        app = startApp(null);
        MainActivity main = app.get();
        int views = StandInServer.count("coupon/cafe01/2");

        BannerScreens.openRoom(main, "Coupon");
        GridView pictures = main.mPagerAdapter.get_Screen_1_ImageListView();
        BannerScreens.tap(main, pictures.getChildAt(0).findViewById(R.id.screen_1_sub_lisitem_album));
        await(main, () -> couponPopup() != null);
        Bitmap shown = ((BitmapDrawable) ((ImageView) couponPopup().findViewById(R.id.dCoupon_ivCouponInfo)).getDrawable()).getBitmap();
        // The coupon's information picture (320 x 400 in the coupon's colour).
        assertEquals(320, shown.getWidth());
        assertEquals(400, shown.getHeight());
        assertEquals(0xFF6E4B3A, shown.getPixel(10, 10));
        assertEquals(views + 1, StandInServer.count("coupon/cafe01/2"));
    }
}

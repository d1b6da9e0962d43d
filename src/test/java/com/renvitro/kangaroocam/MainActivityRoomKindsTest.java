/*
 * Robolectric tests that rooms whose folder names a kind open that kind's screen. The setup
 * creates three rooms and starts the main activity through AlbumScreens; each test then finds a
 * room's kind icon with icon and taps it. open asserts which activity the tap asked for, then
 * builds that activity from the same intent, so the opened screen's start-up runs on what the main
 * screen passed.
 */
package com.renvitro.kangaroocam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.renvitro.saltsampleDate.SalimeterActivity;
import com.renvitro.ui_util.AlbumScreens;
import com.renvitro.util.ShortcutIcon;
import com.serenegiant.usbcameratest3.BeautyCamActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

import iot.Iot_CeilingLight;
import standin.launcher.AppStart;
import standin.usb.UsbCameraPort;

/**
 * The rooms whose folder names a kind (RoomAttrDataGroup) open their screens from the room icon,
 * on the phone that the start leaves behind: salt meter (염도계), health box (헬스케어), lighting (조명).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityRoomKindsTest {

    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // Only the health room gets a picture; its album below is expected to show exactly this
        // one.
        AlbumScreens.picture("헬스케어", "a.jpg", 1700000000000L);
        AlbumScreens.room("염도계");
        AlbumScreens.room("조명");
        activity = AlbumScreens.start();
    }

    @Test
    public void theSaltMeterRoomsIconOpensTheSaltMetersHome() throws Exception {
        // The kind icon has to lie whole inside its tile before the tap, by the rule of
        // MainActivityRoomsTest.wholeInTile.
        assertTrue(MainActivityRoomsTest.wholeInTile(icon("염도계")));
        SalimeterActivity home = open(icon("염도계"), SalimeterActivity.class);
        assertFalse(home.isFinishing());
        assertTrue(home.findViewById(R.id.btnSimple).isShown());
    }

    @Test
    public void theHealthBoxOpensTheRoomsPharmacyAlbumAndTheUsbCamera() throws Exception {
        // The USB camera is plugged in before the box opens; the box's second entry, child 1
        // below, then starts BeautyCamActivity.
        UsbCameraPort.plugIn();
        GridView box = healthBox();
        assertEquals(List.of("약국", "뷰토피아"), AppStart.visibleTexts(box));
        shadowOf(activity).clearNextStartedActivities();
        box.getChildAt(1).performClick();
        assertEquals(BeautyCamActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        AppStart.runFor(Duration.ofSeconds(1));
        // healthBox is called again: it first waits until the earlier box is gone and the main
        // screen takes taps again. Then it opens a new box, whose first entry, 약국, shows the
        // room's album.
        healthBox().getChildAt(0).performClick();
        GridView album = activity.findViewById(R.id.screen_1_sub_image_list);
        AlbumScreens.await(() -> album.getChildCount() == 1);
        assertTrue(album.isShown());
        // The album title is the room name with its picture count, one here.
        assertEquals("헬스케어(1)", ((TextView) activity.findViewById(R.id.screen_1_sub_nameview)).getText().toString());
        assertTrue(activity.mPagerAdapter.getPharmacyActiveState());
    }

    @Test
    public void theLightingRoomsIconAndTheIotShortcutOpenTheLightingScreen() throws Exception {
        Iot_CeilingLight lighting = open(icon("조명"), Iot_CeilingLight.class);
        assertFalse(lighting.isFinishing());

        ShortcutIcon shortcut = Robolectric.buildActivity(ShortcutIcon.class,
                new Intent("com.renvitro.kangaroocam_debug.ShortcutCamera").putExtra("func", "IOT")).setup().get();
        // The shortcut starts the lighting screen for a result, so the intent is taken from the
        // for-result queue; the screen built from it must stay open.
        Intent started = shadowOf(shortcut).getNextStartedActivityForResult().intent;
        assertFalse(Robolectric.buildActivity(Iot_CeilingLight.class, started).setup().get().isFinishing());
    }

    /** Taps the health room's icon and waits for its box. */
    private GridView healthBox() throws Exception {
        // Waits until the main screen takes taps and no box is open, so that a box left from an
        // earlier tap is not returned in place of the new one.
        AlbumScreens.await(() -> activity.isEnableUIFunc() && activity.findViewById(R.id.healthcare_list) == null);
        AlbumScreens.tap(icon("헬스케어"));
        AlbumScreens.await(() -> activity.findViewById(R.id.healthcare_list) != null);
        AppStart.runFor(Duration.ofSeconds(1));
        return activity.findViewById(R.id.healthcare_list);
    }

    /** The kind icon of a room tile, in the grid of rooms or the side list. */
    private View icon(String room) {
        // roomTile may return a view inside the tile, so the loop climbs the parents until one
        // holds main_room_etc_icon; this works for a tile in the grid and in the side list alike.
        View tile = AlbumScreens.roomTile(activity, room);
        while (tile.findViewById(R.id.main_room_etc_icon) == null) tile = (View) tile.getParent();
        return tile.findViewById(R.id.main_room_etc_icon);
    }

    /** Taps the icon and opens the screen that it started, as the system would. */
    private <T extends Activity> T open(View icon, Class<T> type) throws Exception {
        assertTrue(icon.isShown());
        shadowOf(activity).clearNextStartedActivities();
        AlbumScreens.tap(icon);
        AppStart.runFor(Duration.ofSeconds(1));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built from the captured intent, so its extras reach the screen's onCreate as they would
        // from the system.
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        AppStart.runFor(Duration.ofSeconds(2));
        return screen;
    }
}

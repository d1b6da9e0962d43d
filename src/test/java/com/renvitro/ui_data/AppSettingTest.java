package com.renvitro.ui_data;

import static com.renvitro.ui_util.BannerScreens.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.util.KangarooCamSharedpreferrence;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppSettingTest {

    private ActivityController<MainActivity> app;

    @After
    public void leave() {
        // Pauses the launched main screen after each test; app stays null when the test failed
        // before launching.
        if (app != null) app.pause();
    }

    @Test
    public void theStartTakesTheServersSwitchesAndKeepsThem() throws Exception {
        // The switches as a new process has them.
        AppSetting.REWARD_ACTIVE = false;
        // Each preset is the opposite of what the server sends, so the asserts below pass only if
        // the start overwrote the static flags.
        AppSetting.INSTALL_INFO_COLLENT_ACTIVE = true;
        app = startApp(null);
        MainActivity main = app.get();

        // The server's tokens for this app: membership:active reward:active singleprintbanner:active installinfo:lock.
        assertTrue(AppSetting.MEMBERSHIP_ACTIVE);
        assertTrue(AppSetting.REWARD_ACTIVE);
        assertTrue(AppSetting.SINGLE_PRINT_BANNER_ACTIVE);
        assertFalse(AppSetting.INSTALL_INFO_COLLENT_ACTIVE);
        // An active token is stored as "1" and a lock token as "0".
        assertEquals("1", KangarooCamSharedpreferrence.getPreferences("membershipactive_", main));
        assertEquals("1", KangarooCamSharedpreferrence.getPreferences("rewardbanneractive_", main));
        assertEquals("1", KangarooCamSharedpreferrence.getPreferences("singleprintbanneractive_", main));
        assertEquals("0", KangarooCamSharedpreferrence.getPreferences("INSTALL_APP_INFO__COLLECT_Active_", main));
    }
}

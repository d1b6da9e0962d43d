/*
 * Drives the Iot_CeilingLight screen through the LightingScreen helpers against emulated BLE
 * lights, an IR emitter, the speech recogniser and a server. Each test sets up the phone in
 * phone() and opens the screen, either directly or through the app shortcut; the product it shows
 * follows the one saved in preferences. The tests cover the shortcut's intro, each controller
 * gesture sent to a connected light, registration by touch and reconnection after pause and
 * resume, choosing the product in settings, renaming and resetting a registration, voice commands
 * sent as IR frames, and the shop link. Assertions read the light objects back after each action.
 */
package iot;

import static iot.LightingScreen.connectFirstLight;
import static iot.LightingScreen.hold;
import static iot.LightingScreen.idle;
import static iot.LightingScreen.menu;
import static iot.LightingScreen.open;
import static iot.LightingScreen.tap;
import static iot.LightingScreen.text;
import static iot.LightingScreen.toast;
import static iot.LightingScreen.touch;
import static iot.LightingScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.renvitro.kangaroocam.R;
import com.renvitro.util.ShortcutIcon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import selratix.ProductList;
import standin.ble.CeilingLight;
import standin.camera.CameraApp;
import standin.ir.IrEmitter;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class Iot_CeilingLightTest {

    /**
     * The address shared by every CeilingLight made here; the connected text shows it under the
     * name.
     */
    private static final String LIGHT = "00:11:22:33:44:66";

    /**
     * The application context, used to resolve expected strings.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void phone() {
        LightingScreen.host();
    }

    private String notConnected(int product) {
        // The not-connected text is a common prefix string followed by the product's name string.
        return app.getString(R.string.MainActivity_msg187) + app.getString(product);
    }

    @Test
    public void shortcutOpensTheLastProductWithItsIntro() {
        LightingScreen.lastProduct(ProductList.STAND);
        CameraApp.install();
        // The shortcut with func IOT starts the lighting screen for a result, so the intent is
        // taken from the result queue.
        ShortcutIcon shortcut = Robolectric.buildActivity(ShortcutIcon.class,
                new Intent().putExtra("func", "IOT")).setup().get();
        ShadowActivity.IntentForResult started = shadowOf(shortcut).getNextStartedActivityForResult();
        assertEquals(Iot_CeilingLight.class.getName(), started.intent.getComponent().getClassName());

        Iot_CeilingLight screen = Robolectric.buildActivity(Iot_CeilingLight.class, started.intent).setup().get();
        // Still invisible before the looper runs; the intro shows the controller only after the
        // idle below.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.touch_Img).getVisibility());
        idle(5000);

        assertEquals(notConnected(R.string.MainActivity_msg210), text(screen, R.id.conncet_state));
        // The intro: the controller flies in, the phone buzzes once, the level shows.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.touch_Img).getVisibility());
        // The shadow vibrator holds the last duration: one buzz of 20 ms.
        assertEquals(20, shadowOf((Vibrator) screen.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals("0" + app.getString(R.string.MainActivity_msg190), text(screen, R.id.level_text));
    }

    @Test
    public void controllerSendsEachChangeToTheLight() {
        CeilingLight light = new CeilingLight(LIGHT, "LIGHT-01");
        // With no touch asked for, InitMode reaches 1 on connecting alone, as the wait below
        // relies on.
        light.setAskTouch(false);
        Iot_CeilingLight screen = open().get();
        connectFirstLight(screen);
        waitFor(() -> screen.getInitMode() == 1);

        tap(screen, 0, 0);
        assertEquals(1, light.getPower());
        // The sound pool is reached through the private fields mSoundManager and mSoundPool, so
        // renaming either breaks this test.
        SoundPool sounds = ReflectionHelpers.getField(ReflectionHelpers.getField(screen, "mSoundManager"), "mSoundPool");
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.power));

        // Top of the level arc: level 123 of 256, 48 %.
        tap(screen, 0, -0.7f);
        // Level 123 of 256 goes out as 48 %: 123 / 256 ≈ 0.48.
        assertEquals(48, light.getLevel());
        assertEquals("123" + app.getString(R.string.MainActivity_msg190), text(screen, R.id.level_text));

        // Bottom of the ring: the mode arc steps to the next mode.
        tap(screen, 0, 0.7f);
        waitFor(() -> light.getMode() == 1);
        assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.mode));

        // Held for a second: the timer steps instead.
        touch(screen, 0, 0.7f, MotionEvent.ACTION_DOWN);
        // 1200 ms of looper time between the press and the release, more than the one-second hold.
        hold(1200);
        touch(screen, 0, 0.7f, MotionEvent.ACTION_UP);
        waitFor(() -> light.getTimer() == 1);
        // The mode stays 1, so a long press is not also counted as a tap.
        assertEquals(1, light.getMode());
        assertEquals(app.getString(R.string.MainActivity_msg188), text(screen, R.id.Timer_text));

        // An upward drag at the right: the next mode again.
        LightingScreen.swipe(screen, 0.5f, 0.3f);
        // The swipe needs no wait, since the mode has changed when it returns.
        assertEquals(2, light.getMode());
    }

    @Test
    public void lightIsRegisteredOnTouchAndFollowedAcrossPauseAndResume() {
        CeilingLight light = new CeilingLight(LIGHT, "LIGHT-01");
        ActivityController<Iot_CeilingLight> controller = open();
        Iot_CeilingLight screen = controller.get();

        // The scan lists the light, and clicking its row connects; two seconds of idle let the
        // connection complete.
        screen.findViewById(R.id.scan_btn).performClick();
        idle(300);
        ListView list = screen.findViewById(R.id.deviceState_listView);
        assertEquals("LIGHT-01", text(list.getChildAt(0), R.id.device_name));
        shadowOf(list).performItemClick(0);
        idle(2000);
        // Once connected, the text shows the name, a newline and the address.
        assertEquals("LIGHT-01\n" + LIGHT, text(screen, R.id.conncet_state));

        // The light asks to be touched; the app keeps asking until it answers.
        assertEquals(0, screen.getInitMode());
        light.touch();
        waitFor(() -> screen.getInitMode() == 1);

        controller.pause();
        idle(2000);
        // Pausing drops the connection, and the text shows the ceiling light's not-connected
        // message.
        assertEquals(notConnected(R.string.MainActivity_msg203), text(screen, R.id.conncet_state));

        // Switched on by hand meanwhile: mode 4 at half brightness. The known phone is let in at once.
        light.set(1, 4, 50, 0);
        // The light was set to 50 %, which reads back as level 256 × 50 / 100 = 128.
        controller.resume();
        idle(2000);
        assertEquals("LIGHT-01\n" + LIGHT, text(screen, R.id.conncet_state));
        assertTrue(screen.isPowerOn());
        assertEquals(4, screen.LastSelectedMode);
        assertEquals(128, screen.getLevelTaged(4));
        // msg192 is the toast expected on this reconnection.
        assertEquals(app.getString(R.string.MainActivity_msg192), toast());
    }

    @Test
    public void settingsChangeTheProductAndTheInterface() {
        ActivityController<Iot_CeilingLight> controller = open();
        Iot_CeilingLight screen = controller.get();
        // The saved names follow item positions 0 to 3 of the product list, the order the loop
        // clicks them in.
        String[] saved = {ProductList.LANTERN, ProductList.STAND, ProductList.CEILINGLIGHT, ProductList.MOODLIGHT};
        // The lantern and the mood light show a plain string; the stand and the ceiling light show
        // the not-connected text.
        String[] shown = {app.getString(R.string.MainActivity_msg205), notConnected(R.string.MainActivity_msg210),
                notConnected(R.string.MainActivity_msg203), app.getString(R.string.MainActivity_msg206)};
        for (int product = 0; product < 4; product++) {
            // Menu item 0 opens the product list, whose title is msg191.
            menu(screen, 0);
            assertEquals(app.getString(R.string.MainActivity_msg191), text(screen, R.id.list_text));
            shadowOf((ListView) screen.findViewById(R.id.deviceState_listView)).performItemClick(product);
            idle(2000);
            assertEquals(shown[product], text(screen, R.id.conncet_state));
            assertEquals(saved[product], screen.getSharedPreferences(IotActivity_LightingDevice.LastDeviceSave_Preferrence_str, 0)
                    .getString(IotActivity_LightingDevice.LastDeviceSave_Preferrence_str, null));
        }
        // The next opening starts on the mood light.
        controller.pause().stop().destroy();
        // The old screen is fully torn down, so this opening reads the saved product from
        // preferences.
        screen = open().get();
        assertEquals(app.getString(R.string.MainActivity_msg206), text(screen, R.id.conncet_state));

        // The ceiling light goes by BLE and may switch to IR: its menu then has no registration items.
        menu(screen, 0);
        shadowOf((ListView) screen.findViewById(R.id.deviceState_listView)).performItemClick(2);
        idle(2000);
        // Menu item 1 on the ceiling light switches it to IR: the interface icon hides and the
        // menu shrinks to two items.
        menu(screen, 1);
        assertEquals(app.getString(R.string.MainActivity_msg203), text(screen, R.id.conncet_state));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.interface_icon).getVisibility());
        screen.findViewById(R.id.menu_group).performClick();
        idle(1000);
        assertEquals(2, ((ListView) screen.findViewById(R.id.deviceState_listView)).getAdapter().getCount());
    }

    @Test
    public void registeredLightIsRenamedAndItsRegistrationsReset() {
        CeilingLight light = new CeilingLight(LIGHT, "LIGHT-01");
        ActivityController<Iot_CeilingLight> controller = open();
        Iot_CeilingLight screen = controller.get();
        connectFirstLight(screen);
        light.touch();
        waitFor(() -> screen.getInitMode() == 1);

        // Menu item 2 opens the rename panel.
        menu(screen, 2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.name_input_lay).getVisibility());
        ((EditText) screen.findViewById(R.id.iot_name_revise_input)).setText("Living room");
        screen.findViewById(R.id.iot_name_revise_confirm).performClick();
        idle(1000);
        assertEquals("Living room\n" + LIGHT, text(screen, R.id.conncet_state));
        // Kept: the next connection shows it too.
        controller.pause();
        idle(2000);
        controller.resume();
        idle(2000);
        assertEquals("Living room\n" + LIGHT, text(screen, R.id.conncet_state));

        // Menu item 3 resets the registrations: the toast msg160 appears and the light
        // disconnects.
        menu(screen, 3);
        waitFor(() -> app.getString(R.string.MainActivity_msg160).equals(toast()));
        idle(2000);
        assertEquals(notConnected(R.string.MainActivity_msg203), text(screen, R.id.conncet_state));
        // The light has forgotten the phone: it asks to be touched again.
        connectFirstLight(screen);
        // After the reset InitMode is 0 again until the light is touched.
        assertEquals(0, screen.getInitMode());
        light.touch();
        waitFor(() -> screen.getInitMode() == 1);
    }

    @Test
    @Config(shadows = IrEmitter.class)
    public void voiceCommandsActOnTheLight() {
        // Clearing first means assertSent sees only frames sent in this test.
        IrEmitter.clear();
        LightingScreen.lastProduct(ProductList.LANTERN);
        Iot_CeilingLight screen = open().get();

        // The wake word comes first, and the words after it act on the light.
        say("renvitro");
        assertEquals("Voice command will be activated.", toast());
        say("power");
        assertEquals("Power changes.", toast());
        assertTrue(screen.isPowerOn());
        // Each command is also sent as an IR frame, checked as the last frame sent.
        assertSent(ModeSignal.IR_POWER_ON);
        say("mode");
        assertEquals("Mode changes.", toast());
        assertSent(ModeSignal.IR_RED_MODE);
        say("up");
        assertEquals("Brightness goes up at a maximum level.", toast());
        // up sends the top step frame and down the bottom one, matching the jumps to 256 and 0.
        assertSent(ModeSignal.IR_Light_7);
        say("down");
        assertEquals("Brightness goes down at a minimum level.", toast());
        assertSent(ModeSignal.IR_Light_1);
    }

    /** The recogniser hears the word; the app then plays its prompt and listens again. */
    private static void say(String word) {
        // The latest recogniser is taken each time, since the app starts listening again after
        // each result.
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(word)));
        shadowOf(recognizer).triggerOnResults(results);
        // One second of looper time lets the prompt play and listening resume before the next
        // word.
        idle(1000);
    }

    private static void assertSent(int[] frame) {
        // Waits until the last frame sent equals the expected one, so earlier frames and repeats
        // don't matter.
        waitFor(() -> {
            List<int[]> sent = IrEmitter.sent();
            return !sent.isEmpty() && Arrays.equals(frame, sent.get(sent.size() - 1));
        });
    }

    @Test
    public void shopLinkOpensTheBannerServersLink() {
        // Started only in this test, because the shop link comes from the banner server.
        StandInServer.start();
        Iot_CeilingLight screen = open().get();
        screen.findViewById(R.id.shopping_btn).performClick();
        List<Intent> views = new ArrayList<>();
        waitFor(() -> {
            // Drains every started activity and keeps only VIEW intents, since other starts may
            // come first.
            for (Intent i; (i = shadowOf(screen).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_VIEW.equals(i.getAction())) views.add(i);
            }
            return !views.isEmpty();
        });
        assertEquals("http://shop.example/m/product/stand", views.get(0).getDataString());
        // The screen is still open after it starts the link.
        assertFalse(screen.isFinishing());
    }
}

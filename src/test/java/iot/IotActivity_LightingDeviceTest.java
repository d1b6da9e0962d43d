/*
 * Tests the rules behind the lighting screen's round controller. These are which zone a touch
 * falls in and what level it sets, how levels map to steps and brightness, and what getPattern
 * builds for the BLE and IR links. zone turns an angle and a distance into screen coordinates
 * through LightingScreen.point and passes them to getStateANDSetLevel, which returns the zone and
 * also sets screen.level. The last test reads every public ModeSignal frame by reflection and
 * checks its shape and that no two are equal.
 */
package iot;

import static iot.LightingScreen.open;
import static iot.LightingScreen.point;
import static iot.LightingScreen.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import selratix.ProductList;

/** The rules under the round controller: touch zones, level steps, the signal for a state. */
@RunWith(RobolectricTestRunner.class)
public class IotActivity_LightingDeviceTest {

    @Before
    public void phone() {
        LightingScreen.host();
    }

    /** The zone of a touch at the given angle (degrees, 0 at the right, 90 below) and distance (radii). */
    private static int zone(Iot_CeilingLight screen, double degrees, double radii) {
        // On screen y grows downward, so angles run clockwise: 90 degrees is below the centre and
        // -90 above it.
        double a = Math.toRadians(degrees);
        int[] at = point(screen, radii * Math.cos(a), radii * Math.sin(a));
        return screen.getStateANDSetLevel(at[0], at[1]);
    }

    @Test
    public void touchFallsInTheZoneOfItsAngleAndDistance() {
        Iot_CeilingLight screen = open().get();
        // The centre is zone 0.
        assertEquals(0, zone(screen, 0, 0));
        // While the light is off the ring does nothing.
        assertEquals(4, zone(screen, -90, 0.7));

        tap(screen, 0, 0);
        // The bottom of the ring is zone 1 and resets level to -1.
        assertEquals(1, zone(screen, 90, 0.7));
        assertEquals(-1, screen.level);
        // The level arc runs clockwise from lower left (low) over the top to lower right (high).
        assertEquals(2, zone(screen, 180, 0.7));
        // Worked: left (180°) gives 21, top (-90°) 123 and right (0°) 225, so each quarter of the
        // arc adds 102.
        assertEquals(21, screen.level);
        assertEquals(2, zone(screen, -90, 0.7));
        assertEquals(123, screen.level);
        assertEquals(2, zone(screen, 0, 0.7));
        assertEquals(225, screen.level);
        // Between the arcs nothing happens and the level stays.
        assertEquals(3, zone(screen, 140, 0.7));
        assertEquals(3, zone(screen, 45, 0.7));
        assertEquals(225, screen.level);
        // Outside the ring, at 1.2 radii, the zone is also 3, but unlike between the arcs, level
        // is reset to -1.
        assertEquals(3, zone(screen, 0, 1.2));
        assertEquals(-1, screen.level);
    }

    @Test
    public void levelsMapToSevenStepsAndBrightness() {
        Iot_CeilingLight screen = open().get();
        // getlevel(85) already gives the top level, 256.
        assertEquals(0, screen.getlevel(0));
        assertEquals(256, screen.getlevel(85));
        // Step boundaries: 36 is still step 0 and 37 is step 1; 255 is only step 6, and just 256
        // reaches step 7.
        assertEquals(0, screen.ConvertionStepValue(36));
        assertEquals(1, screen.ConvertionStepValue(37));
        assertEquals(6, screen.ConvertionStepValue(255));
        assertEquals(7, screen.ConvertionStepValue(256));
        // Brightness runs from alpha 0.4 at level 0 up to 1.0 at 256.
        assertEquals(0.4f, screen.getAlpha(0), 1e-6);
        assertEquals(1.0f, screen.getAlpha(256), 1e-6);

        // Voice "up" and "down" go to the ends.
        screen.SpeechEvent(2, 1);
        // SpeechEvent jumps straight to an end of the range rather than moving by one step.
        assertEquals(256, screen.level);
        screen.SpeechEvent(2, 0);
        assertEquals(0, screen.level);
    }

    @Test
    public void bleSignalCarriesTheStateAndAtFirstThePhoneNumber() {
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setLine1Number("01098765432");
        Iot_CeilingLight screen = open().get();

        // Not yet registered, off, level 128: a registration request with digits 4 to 11.
        assertArrayEquals(new int[]{0, 0, 0, 0, 50, 98, 76, 54, 32}, screen.getPattern(128, 0));
        // With no line number the same call gives 12, 34, 12, 34, so the number is read at each
        // getPattern call, not when the screen opens. With 01098765432, digits 4 to 11 are
        // 98765432, split into 98, 76, 54, 32, and level 128 goes out as 50.
        shadowOf(phone).setLine1Number(null);
        assertArrayEquals(new int[]{0, 0, 0, 0, 50, 12, 34, 12, 34}, screen.getPattern(128, 0));

        // Registered, on, mode 3, timer step 2, level 0 (sent as 1 %).
        screen.InitMode = 1;
        // These fields are set directly, so getPattern is checked without any touches.
        screen.isPowerOn = true;
        screen.LastSelectedMode = 3;
        screen.ModeCategorySetUI(2);
        int[] pattern = screen.getPattern(0, 1);
        assertArrayEquals(new int[]{1, 3, 2, 1, 1, 0, 0, 0, 0}, pattern);
        // ConvertionData_RGBW packs the nine-value pattern into seven bytes.
        assertArrayEquals(new byte[]{(byte) 0x82, 0x23, 1, 0, 0, 0, 0}, new BLEComunication().ConvertionData_RGBW(pattern));
    }

    @Test
    public void irSignalIsTheFrameOfThePowerModeOrLevelStep() {
        LightingScreen.lastProduct(ProductList.LANTERN);
        Iot_CeilingLight screen = open().get();
        // For the lantern, getPattern returns a whole IR frame picked by its second argument: 0
        // power, 1 mode, 2 level step.
        assertArrayEquals(ModeSignal.IR_POWER_OFF, screen.getPattern(0, 0));
        screen.isPowerOn = true;
        assertArrayEquals(ModeSignal.IR_POWER_ON, screen.getPattern(0, 0));
        screen.LastSelectedMode = 2;
        assertArrayEquals(ModeSignal.IR_HOTPINK_MODE, screen.getPattern(0, 1));
        assertArrayEquals(ModeSignal.IR_Light_1, screen.getPattern(0, 2));
        // Level 128 is step 3 and gives IR_Light_4, because the frames are numbered from 1.
        assertArrayEquals(ModeSignal.IR_Light_4, screen.getPattern(128, 2));
        // Level 256 is step 7, sent as the top step.
        assertArrayEquals(ModeSignal.IR_Light_7, screen.getPattern(256, 2));
    }

    @Test
    public void everyIrFrameHoldsTheBitsTheDonglePlays() throws Exception {
        List<String> seen = new ArrayList<>();
        for (Field field : ModeSignal.class.getFields()) {
            int[] frame = (int[]) field.get(null);
            // Each frame has 68 entries and a 4600 lead-in, and its odd indices from 3 to 65, 32
            // gaps in all, are each 570 or 1710.
            assertEquals(field.getName(), 68, frame.length);
            assertEquals(4600, frame[0]);
            for (int i = 3; i <= 65; i += 2) {
                assertTrue(field.getName() + "[" + i + "]", frame[i] == 570 || frame[i] == 1710);
            }
            String bits = Arrays.toString(frame);
            // Arrays.toString gives each frame a key that compares by content; contains on int[]
            // would compare references.
            assertFalse(field.getName() + " repeats another command", seen.contains(bits));
            seen.add(bits);
        }
        // getFields returns only public fields, so all 26 public frames in ModeSignal must differ.
        assertEquals(26, seen.size());
    }
}

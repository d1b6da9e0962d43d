/*
 * Drives RemoteInterface over BLE against emulated peripherals. Each setup enables the adapter,
 * hosts the GATT service, and binds an RGBW-type interface whose listener stores every read into
 * read. scanAndConnect scans for 100 ms, takes the first listed device and connects to it by
 * address, so each test creates its device before calling it. The tests then write nine-value
 * patterns and compare what the device reports back.
 */
package iot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Looper;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.ble.BleLink;
import standin.ble.CeilingLight;
import standin.ble.SaltMeter;

@RunWith(RobolectricTestRunner.class)
public class BLEComunicationTest {

    private RemoteInterface remote;
    /** The last read as the RGBW listener gets it: registration, mode, category, bit 7, bytes 2-6. */
    private int[] read;

    @Before
    public void bindTheService() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BleLink.hostService();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        remote = new RemoteInterface(activity, BLEComunication.RGBW_TYPE, BLEComunication.MAIN_DATA_UUID, 0, new ListView(activity));
        // The listener is set before BindServiece, so no read after binding is missed; each read
        // replaces the whole array.
        remote.setBLECharisticReadListener_RGBW((init, mode, category, bit7, b2, b3, b4, b5, b6, characteristic, status) ->
                read = new int[]{init, mode, category, bit7, b2, b3, b4, b5, b6});
        remote.BindServiece();
        idle(0);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private BluetoothDevice scanAndConnect() {
        remote.BLEStartScan();
        idle(100);
        // Index 0 is taken, so with more than one device in range the choice depends on scan
        // order.
        BluetoothDevice found = remote.getBLEDeviceList(0);
        remote.BLEStopScan();
        remote.BLEConnect(found.getAddress());
        // idle(0) runs only the tasks that are already due, which lets the connection callbacks
        // run.
        idle(0);
        return found;
    }

    @Test
    public void saltMeterIsFoundRegisteredAndRead() {
        SaltMeter meter = new SaltMeter("00:11:22:33:44:55", "SALT-01");
        // These four values come back in order as bytes 2 to 5 of the read: 0, 85, 25, 3 in the
        // expected array below.
        meter.setReading(0, 85, 25, 3);

        assertEquals("SALT-01", scanAndConnect().getName());
        // The registration request as ComunicationUtil.getPattern builds it.
        remote.WriteBLE(new int[]{0, 0, 0, -1, 0, 12, 34, 12, 34});
        remote.ReadBLE();

        // Registration is already 1 after a single request; the meter needs no touch, unlike the
        // light.
        assertArrayEquals(new int[]{1, 0, 2, 1, 0, 85, 25, 3, 0}, read);
    }

    @Test
    public void ceilingLightRegistersOnTouchAndKeepsTheSentState() {
        CeilingLight light = new CeilingLight("00:11:22:33:44:66", "LIGHT-01");
        scanAndConnect();
        // As IotActivity_LightingDevice.getPattern builds them: InitMode, mode, timer, power, level %, phone pairs.
        remote.WriteBLE(new int[]{0, 0, 0, 1, 100, 12, 34, 12, 34});
        remote.ReadBLE();
        // 0 means not yet registered: the light holds back until it is touched.
        assertEquals(0, read[0]);

        light.touch();
        remote.ReadBLE();
        assertEquals(1, read[0]);

        remote.WriteBLE(new int[]{1, 3, 2, 1, 40, 0, 0, 0, 0});
        remote.ReadBLE();
        // The read echoes the written state field for field, so the light keeps mode 3, category
        // 2, power 1 and level 40.
        assertArrayEquals(new int[]{1, 3, 2, 1, 40, 0, 0, 0, 0}, read);
    }
}

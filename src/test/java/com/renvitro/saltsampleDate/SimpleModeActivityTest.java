package com.renvitro.saltsampleDate;

import static com.renvitro.saltsampleDate.SaltScreens.idle;
import static com.renvitro.saltsampleDate.SaltScreens.text;
import static com.renvitro.saltsampleDate.SaltScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvitro.kangaroocam.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.ble.BleLink;
import standin.ble.SaltMeter;

@RunWith(RobolectricTestRunner.class)
public class SimpleModeActivityTest {

    private SaltMeter meter;

    @Before
    public void phoneWithAMeterAtHand() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The app's start asks for the phone state; the registration request carries the number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        BleLink.hostService();
        // One meter per test, made after its service is hosted; each test sets its reading,
        // measuring state or registration answers before linking.
        meter = new SaltMeter("00:11:22:33:44:55", "SALT-01");
    }

    /** The simple measurement screen, linked to the meter picked from its scan. */
    private static SimpleModeActivity connected() {
        SimpleModeActivity a = Robolectric.buildActivity(SimpleModeActivity.class).setup().get();
        a.findViewById(R.id.simple_screen_scan_btn).performClick();
        // Simulated time lets the scan list the meter. The first entry is then picked, and three
        // more seconds let the link and the first reading arrive.
        idle(300);
        ((ListView) a.findViewById(R.id.deviceState_listView)).performItemClick(null, 0, 0);
        idle(3000);
        return a;
    }

    @Test
    public void showsTheMetersReadingsLiveAndSodiumForTheWeightTyped() {
        meter.setReading(0, 85, 25, 3);
        SimpleModeActivity a = connected();

        assertEquals("0.85", text(a, R.id.etResultSalinity));
        assertEquals("25.3", text(a, R.id.etResultTemp));
        // Before a weight is typed, sodium shows 334.4. Typing 200 doubles it to 668.8, so the
        // shown figure scales with the weight.
        assertEquals("334.4", text(a, R.id.etResultSodium));
        ((EditText) a.findViewById(R.id.etResultWeight)).setText("200");
        assertEquals("668.8", text(a, R.id.etResultSodium));

        meter.setReading(1, 5, 30, 0);
        idle(1000);
        assertEquals("1.05", text(a, R.id.etResultSalinity));
        assertEquals("30.0", text(a, R.id.etResultTemp));
        // The new reading reaches the screen within a second, and sodium is recomputed from the
        // new salinity with the typed 200 g kept.
        assertEquals("826.1", text(a, R.id.etResultSodium));
    }

    /** A weight typed while the meter measures keeps the status shown; the next reading takes it. */
    @Test
    public void aWeightTypedWhileTheMeterMeasuresCountsForTheNextReading() {
        meter.setReading(0, 85, 25, 3);
        SimpleModeActivity a = connected();
        // While the meter reports measuring, the salinity field shows the status text instead of a
        // number.
        meter.setMeasuring();
        idle(1000);
        assertEquals("염도 측정 중입니다.", text(a, R.id.etResultSalinity));

        ((EditText) a.findViewById(R.id.etResultWeight)).setText("200");
        assertEquals("염도 측정 중입니다.", text(a, R.id.etResultSodium));

        meter.setReading(0, 85, 25, 3);
        idle(1000);
        // 668.8 is the 200 g figure of the first test, so the weight typed during measuring was
        // kept and applied to this reading.
        assertEquals("668.8", text(a, R.id.etResultSodium));
    }

    @Test
    public void aMeterThatRejectsTheRegistrationIsReportedAndLetGo() throws Exception {
        // The meter asks for a stand touch before registering and then refuses the registration,
        // so linking stops at the touch dialog.
        meter.setAskTouch(true);
        meter.setPermit(false);
        SimpleModeActivity a = connected();
        TextView asked = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.Text_dialog_spin);
        assertEquals("스탠드를 터치하세요(기기등록)", asked.getText().toString());

        meter.touch();
        // The registration dialog polls the meter once a second on its own thread.
        String rejected = a.getString(R.string.MainActivity_msg159);
        // Real sleeps let the dialog's thread poll, and simulated idle lets its toast post on the
        // main looper. At most 40 rounds, about 4 s of wall time, run before the assert checks the
        // last toast.
        for (int i = 0; i < 40 && !rejected.equals(toast()); i++) {
            Thread.sleep(100);
            idle(100);
        }

        assertEquals(rejected, toast());
        assertFalse(a.BLEUtil.isConnected);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void keepsTheNamedMeterInTheAutoConnectListAndReconnectsToItNextTime() {
        meter.setReading(0, 85, 25, 3);
        SimpleModeActivity a = connected();

        // Renames the linked meter, then opens the list of known meters, whose entry shows the new
        // name above the address.
        a.findViewById(R.id.simple_screen_product_name).performClick();
        ((EditText) a.findViewById(R.id.salimeter_name_revise_input)).setText("부엌 염도계");
        a.findViewById(R.id.salimeter_name_revise_confirm).performClick();
        idle(1000);
        a.findViewById(R.id.state_print_view).performClick();
        idle(1000);
        assertEquals("부엌 염도계\n00:11:22:33:44:55", text(a, R.id.salimeter_item_txt));

        // The next visit links to the last meter by itself.
        SimpleModeActivity next = Robolectric.buildActivity(SimpleModeActivity.class).setup().get();
        // No scan or pick is done here; within 3 s of simulated time the new screen links to the
        // stored meter and shows its reading.
        idle(3000);
        assertTrue(next.BLEUtil.isConnected);
        assertEquals("0.85", text(next, R.id.etResultSalinity));

        // Deleting the entry from the first screen's list clears the stored last address, so
        // getLastDeviceAddr returns null.
        a.findViewById(R.id.salimeter_item_del_btn).performClick();
        assertEquals(null, a.BLEUtil.getLastDeviceAddr());
    }
}

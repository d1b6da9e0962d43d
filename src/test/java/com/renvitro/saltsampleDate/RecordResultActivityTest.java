/*
 * Runs the direct-entry record screen against a SaltMeter whose readings each test sets. Setup
 * enables the shadow Bluetooth adapter, grants the phone-state permission, creates the meter, and
 * walks through the home, diary and search screens. record then opens the record screen, connect
 * scans and links the first listed device, and each test sets a reading, waits, and reads the
 * result fields. The tests pin the sodium arithmetic, the order of the save checks, and the final
 * save into the day's diary, which finishes all three earlier screens.
 */
package com.renvitro.saltsampleDate;

import static com.renvitro.saltsampleDate.SaltScreens.idle;
import static com.renvitro.saltsampleDate.SaltScreens.next;
import static com.renvitro.saltsampleDate.SaltScreens.settle;
import static com.renvitro.saltsampleDate.SaltScreens.text;
import static com.renvitro.saltsampleDate.SaltScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.renvitro.kangaroocam.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ble.BleLink;
import standin.ble.SaltMeter;

@RunWith(RobolectricTestRunner.class)
public class RecordResultActivityTest {

    private SalimeterActivity home;
    private RecordModeActivity diary;
    private SearchingMenuActivity search;
    /**
     * Created before the screens open; setReading and setMeasuring change what it reports to the
     * linked record screen.
     */
    private SaltMeter meter;

    @Before
    public void openTheDirectRecordWithAMeterAtHand() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        meter = new SaltMeter("00:11:22:33:44:55", "SALT-01");
        home = SaltScreens.home();
        home.findViewById(R.id.btnRecord).performClick();
        diary = next(home, RecordModeActivity.class);
        diary.findViewById(R.id.btnAdd).performClick();
        search = next(diary, SearchingMenuActivity.class);
    }

    private RecordResultActivity record() {
        // hostService is called before the record screen opens, every time one is opened.
        BleLink.hostService();
        search.findViewById(R.id.tvDirect).performClick();
        return next(search, RecordResultActivity.class);
    }

    private static void connect(RecordResultActivity record) {
        record.findViewById(R.id.result_screen_scan_btn).performClick();
        // The idle waits give the scan time to list the meter before the first row is tapped, and
        // then give the link time to form.
        idle(300);
        ((ListView) record.findViewById(R.id.deviceState_listView)).performItemClick(null, 0, 0);
        idle(3000);
    }

    /**
     * setText fires the field's text watchers, so typing a weight recomputes the sodium at once.
     */
    private static void type(RecordResultActivity record, int id, String text) {
        ((EditText) record.findViewById(id)).setText(text);
    }

    private static void ok(RecordResultActivity record) {
        record.findViewById(R.id.tvResultOK).performClick();
        // settle is called so the assertions see the outcome of the click.
        settle();
    }

    @Test
    public void savesTheMeasuredDishIntoTheDiaryOfItsDay() {
        // The first two arguments give the salinity's whole part and hundredths, and the last two
        // the temperature's whole part and tenths: 1, 20, 45, 6 read as 1.2% and 45.6℃.
        meter.setReading(1, 20, 45, 6);
        RecordResultActivity record = record();
        connect(record);
        type(record, R.id.etResultMenu, "콩나물국");
        type(record, R.id.etResultWeight, "250");

        ok(record);

        String today = new SimpleDateFormat("yy-MM-dd").format(new Date());
        Sodium saved = home.select(today).get(0);
        assertEquals("콩나물국", saved.getMenu());
        // 1.2% of 250 g is 3000 mg, and the expected 1180.2 mg is 3000 times 0.3934; the sodium
        // checks further down use the same ratio.
        assertEquals("1180.2mg", saved.getSodium());
        assertEquals("1.2%", saved.salinity);
        assertEquals("45.6℃", saved.temperature);
        assertEquals("250g", saved.weight);
        RecordModeActivity reopened = next(record, RecordModeActivity.class);
        assertEquals("콩나물국", text(reopened, R.id.tvRecordedMenu));
        // Saving reopens the diary and finishes the record, search and old diary screens.
        assertTrue(record.isFinishing() && search.isFinishing() && diary.isFinishing());
    }

    @Test
    public void refusesToSaveWithoutAMeasurementAMenuOrAWeight() {
        RecordResultActivity record = record();
        type(record, R.id.etResultMenu, "미역국");
        // Before any link, the salinity check fails first, even with a menu typed.
        ok(record);
        assertEquals("염도를 측정해주세요.", toast());

        // Linked, but the meter has not measured yet: the fields hold the meter's status text.
        connect(record);
        assertEquals("블루투스로 측정됩니다.", text(record, R.id.etResultSalinity));
        ok(record);
        assertEquals("염도를 측정해주세요.", toast());

        // Once a reading arrives, the menu check and then the weight check apply; each earlier
        // condition is met before the next one is tested.
        meter.setReading(0, 70, 30, 0);
        idle(1000);
        type(record, R.id.etResultMenu, "");
        ok(record);
        assertEquals("메뉴를 입력해주세요.", toast());

        type(record, R.id.etResultMenu, "미역국");
        type(record, R.id.etResultWeight, "");
        ok(record);
        assertEquals("중량을 입력해주세요.", toast());
        // None of the refused attempts stored a record.
        assertTrue(home.selectMenuList().isEmpty());
    }

    @Test
    public void sodiumFollowsTheSalinityInHundredthsAndTheWeight() {
        RecordResultActivity record = record();
        connect(record);

        // With no weight typed, the field's default gives these numbers: 0.05% yields 19.7 mg,
        // which at the 0.3934 ratio matches 100 g.
        meter.setReading(0, 5, 20, 0);
        idle(1000);
        assertEquals("0.05", text(record, R.id.etResultSalinity));
        assertEquals("19.7", text(record, R.id.etResultSodium));

        meter.setReading(1, 50, 20, 0);
        idle(1000);
        assertEquals("1.5", text(record, R.id.etResultSalinity));
        // 1.5% of 100 g is 1500 mg, times 0.3934 gives 590.1; typing 40 g gives 600 times 0.3934 =
        // 236.04, shown as 236.0.
        assertEquals("590.1", text(record, R.id.etResultSodium));
        type(record, R.id.etResultWeight, "40");
        assertEquals("236.0", text(record, R.id.etResultSodium));

        // Without a weight there is no sodium.
        type(record, R.id.etResultWeight, "");
        // The reading is sent again so the sodium is recomputed with the empty weight, which gives
        // 0.
        meter.setReading(1, 50, 20, 0);
        idle(1000);
        assertEquals("0", text(record, R.id.etResultSodium));
    }

    /** A weight typed while the meter measures leaves the sodium field showing the status. */
    @Test
    public void aWeightTypedWhileTheMeterMeasuresLeavesTheStatus() {
        meter.setReading(1, 50, 20, 0);
        RecordResultActivity record = record();
        connect(record);
        // setMeasuring puts the linked meter into its measuring state, so the salinity field shows
        // the status text instead of a number.
        meter.setMeasuring();
        idle(1000);
        assertEquals("염도 측정 중입니다.", text(record, R.id.etResultSalinity));

        type(record, R.id.etResultWeight, "40");
        assertEquals("염도 측정 중입니다.", text(record, R.id.etResultSodium));
    }
}

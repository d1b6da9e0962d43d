/*
 * Exercises the diary screen opened from the home screen's record button, with records dated
 * relative to the real current day. Dates are turned into the yy-MM-dd keys that insert and select
 * take, and into the two-digit day labels the diary shows, so the tests hold on whatever day the
 * suite runs. The cases cover the day header, the strip of days either side, moving to a
 * neighbouring day, deleting a record behind a confirmation, and opening a record's detail screen.
 */
package com.renvitro.saltsampleDate;

import static com.renvitro.saltsampleDate.SaltScreens.next;
import static com.renvitro.saltsampleDate.SaltScreens.settle;
import static com.renvitro.saltsampleDate.SaltScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.renvitro.kangaroocam.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RecordModeActivityTest {

    private SalimeterActivity home;

    @Before
    public void openHome() {
        home = SaltScreens.home();
    }

    /**
     * Calendar.add rolls the month and year over, so -1 on the 1st gives the last day of the
     * previous month.
     */
    private static Date daysFromToday(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    private static String key(Date d) {
        // Yields keys such as 25-05-14, the same form the seeded records use elsewhere.
        return new SimpleDateFormat("yy-MM-dd").format(d);
    }

    private static String dd(Date d) {
        return new SimpleDateFormat("dd").format(d);
    }

    private RecordModeActivity diary() {
        home.findViewById(R.id.btnRecord).performClick();
        return next(home, RecordModeActivity.class);
    }

    private static ListView list(RecordModeActivity diary) {
        return (ListView) diary.findViewById(R.id.lvMyList);
    }

    @Test
    public void showsTheDaysRecordsInAWeekStripAndMovesToASideDay() {
        home.insert("된장찌개", "472.1mg", key(daysFromToday(0)), "30℃", "1.2%", "100g", "12시 30분");
        home.insert("김밥", "314.7mg", key(daysFromToday(-1)), "25.3℃", "0.8%", "100g", "08시 05분");

        RecordModeActivity diary = diary();

        assertEquals(dd(daysFromToday(0)), text(diary, R.id.tvDay));
        // The month header is the zero-padded month followed by the 월 suffix.
        assertEquals(new SimpleDateFormat("MM").format(new Date()) + "월", text(diary, R.id.tvMonth));
        // The strip labels run from three days before to three days after the shown day; only
        // three of its cells are checked.
        assertEquals(dd(daysFromToday(-3)), text(diary, R.id.tvm3Day));
        assertEquals(dd(daysFromToday(-1)), text(diary, R.id.tvm1Day));
        assertEquals(dd(daysFromToday(3)), text(diary, R.id.tv3Day));
        // Only the shown day's record is listed; yesterday's record stays out.
        assertEquals(1, list(diary).getChildCount());
        assertEquals("된장찌개", text(diary, R.id.tvRecordedMenu));
        assertEquals("472.1mg", text(diary, R.id.tvRecordedSodium));

        // Tapping a side day starts a fresh diary for that date and finishes this one.
        diary.findViewById(R.id.tvm1Day).performClick();
        RecordModeActivity yesterday = next(diary, RecordModeActivity.class);

        assertTrue(diary.isFinishing());
        assertEquals(dd(daysFromToday(-1)), text(yesterday, R.id.tvDay));
        assertEquals("김밥", text(yesterday, R.id.tvRecordedMenu));
    }

    @Test
    public void deletesARecordAfterTheConfirmation() {
        home.insert("라면", "708.1mg", key(daysFromToday(0)), "30℃", "1.8%", "100g", "13시 00분");
        RecordModeActivity diary = diary();

        // Deleting asks for confirmation first, and the negative button must keep the record.
        diary.findViewById(R.id.btnDel).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        // select returns the records stored under one date key.
        assertEquals(1, home.select(key(daysFromToday(0))).size());

        diary.findViewById(R.id.btnDel).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        assertEquals(0, home.select(key(daysFromToday(0))).size());
        // The list is refreshed in place after the positive answer, leaving no rows.
        assertEquals(0, list(diary).getChildCount());
    }

    @Test
    public void tappingARecordOpensItsDetail() {
        home.insert("된장찌개", "472.1mg", key(daysFromToday(0)), "30℃", "1.2%", "100g", "12시 30분");
        RecordModeActivity diary = diary();

        // A row's menu text opens the detail screen for that record.
        diary.findViewById(R.id.tvRecordedMenu).performClick();
        RecordMenuInformActivity detail = next(diary, RecordMenuInformActivity.class);

        // The detail fields drop the units stored with each value: 472.1mg shows as 472.1, 30℃ as
        // 30, 1.2% as 1.2 and 100g as 100, while the title prefixes the stored time.
        assertEquals("측정 시간 : 12시 30분", text(detail, R.id.tvInformMenuTitle));
        assertEquals("된장찌개", text(detail, R.id.etInformMenu));
        assertEquals("1.2", text(detail, R.id.etInformSalinity));
        assertEquals("472.1", text(detail, R.id.etInformSodium));
        assertEquals("30", text(detail, R.id.etInformTemp));
        assertEquals("100", text(detail, R.id.etInformWeight));
        // The back text finishes the detail screen.
        detail.findViewById(R.id.tvInformBack).performClick();
        assertTrue(detail.isFinishing());
    }
}

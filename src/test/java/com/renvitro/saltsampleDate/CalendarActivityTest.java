/*
 * Drives the calendar screen through the diary it is opened from. Each test seeds records on the
 * home screen, builds a diary for a chosen date using the movedDate and date extras, taps the
 * diary's calendar button, and inspects the grid that the calendar's adapter fills. Cells are read
 * by asking the adapter for a view, and taps go through the grid's item click so its listener
 * runs. The date a tap leads to is read back from the intent the calendar starts.
 */
package com.renvitro.saltsampleDate;

import static com.renvitro.saltsampleDate.SaltScreens.next;
import static com.renvitro.saltsampleDate.SaltScreens.settle;
import static com.renvitro.saltsampleDate.SaltScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.renvitro.kangaroocam.R;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {

    /**
     * Recreated before each test; its insert calls store the records that the calendar marks.
     */
    private SalimeterActivity home;

    @Before
    public void openHome() {
        home = SaltScreens.home();
    }

    /** The calendar as the diary of that date opens it. */
    private CalendarActivity calendarOf(int year, int month, int day) {
        // Date's deprecated constructor counts years from 1900 and months from 0, so (2025, 5, 14)
        // becomes Date(125, 4, 14).
        Intent intent = new Intent(home, RecordModeActivity.class).putExtra("movedDate", true)
                .putExtra("date", new Date(year - 1900, month - 1, day));
        // The diary is built directly rather than through the home screen, so it receives exactly
        // these extras.
        RecordModeActivity diary = Robolectric.buildActivity(RecordModeActivity.class, intent).setup().get();
        settle();
        diary.findViewById(R.id.btnCalendar).performClick();
        return next(diary, CalendarActivity.class);
    }

    private static View cell(CalendarActivity calendar, int position) {
        GridView grid = (GridView) calendar.findViewById(R.id.gvCalendar);
        // Passing no convert view makes the adapter build a new cell, so the result does not
        // depend on which children the grid happens to hold.
        return grid.getAdapter().getView(position, null, grid);
    }

    private static TextView day(CalendarActivity calendar, int position) {
        return (TextView) cell(calendar, position).findViewById(R.id.tvCalendarDay);
    }

    private static void tap(CalendarActivity calendar, int position) {
        GridView grid = (GridView) calendar.findViewById(R.id.gvCalendar);
        // The cell view, its position and an id of 0 reach the grid's item click listener, as a
        // real tap would.
        grid.performItemClick(cell(calendar, position), position, 0);
    }

    /** Taps a cell and returns the date of the screen that it opens. */
    private static Date dateOpenedBy(CalendarActivity calendar, int position) {
        tap(calendar, position);
        // Robolectric's getNextStartedActivity pops the oldest intent not yet read, so each call
        // sees the screen that this tap opened.
        return (Date) shadowOf(calendar).getNextStartedActivity().getExtras().get("date");
    }

    @Test
    public void marksTheDaysWithDataAndOpensTheDiaryOfATappedDay() {
        home.insert("김밥", "314.7mg", "25-05-03", "25℃", "0.8%", "100g", "08시 05분");
        home.insert("라면", "708.1mg", "25-05-14", "30℃", "1.8%", "100g", "13시 00분");
        CalendarActivity calendar = calendarOf(2025, 5, 14);

        // May 2025 starts on a Thursday: four days of April lead, so day d sits at d + 3.
        assertEquals("2025년 5월", text(calendar, R.id.tvCalendarTitle));
        // Cell 0 holds the first leading April day, the 27th.
        assertEquals("27", day(calendar, 0).getText().toString());
        // The 3rd (cell 6) has a record, so it is drawn bold in this green; the 5th (cell 8) has
        // none and stays black.
        assertEquals(Color.rgb(93, 175, 157), day(calendar, 6).getCurrentTextColor());
        assertEquals(Typeface.BOLD, day(calendar, 6).getTypeface().getStyle());
        assertEquals(Color.BLACK, day(calendar, 8).getCurrentTextColor());
        // Only the diary's own date, the 14th at cell 17, gets a background drawable; the marked
        // 3rd has none.
        assertNotNull(cell(calendar, 17).findViewById(R.id.llCalendarDay).getBackground());
        assertNull(cell(calendar, 6).findViewById(R.id.llCalendarDay).getBackground());

        // Tapping the 3rd opens a diary for that day, whose list shows its one record.
        tap(calendar, 6);
        RecordModeActivity diary = next(calendar, RecordModeActivity.class);
        assertEquals("03", text(diary, R.id.tvDay));
        assertEquals("김밥", text(diary, R.id.tvRecordedMenu));

        // The previous and next buttons move the shown month one step at a time, and the same
        // calendar instance keeps answering clicks after the earlier tap.
        calendar.findViewById(R.id.btnCalendarPr).performClick();
        assertEquals("2025년 4월", text(calendar, R.id.tvCalendarTitle));
        calendar.findViewById(R.id.btnCalendarAf).performClick();
        calendar.findViewById(R.id.btnCalendarAf).performClick();
        assertEquals("2025년 6월", text(calendar, R.id.tvCalendarTitle));
    }

    @Test
    public void theDaysAroundTheYearsEdgeBelongToTheirOwnMonthAndYear() {
        // Leading and trailing cells keep their real month and year, so a tap on one opens the
        // neighbouring month, even across the year boundary.
        CalendarActivity calendar = calendarOf(2025, 1, 15);
        // January 2025 starts on a Wednesday, after December 2024's 29th, 30th and 31st.
        assertEquals(new Date(124, 11, 29), dateOpenedBy(calendar, 0));

        calendar.findViewById(R.id.btnCalendarPr).performClick();
        // December 2024 starts on a Sunday (a full week of November leads) and ends 4 days
        // into January 2025.
        assertEquals("2024년 12월", text(calendar, R.id.tvCalendarTitle));
        // Cell 41 is the last one: seven November days fill 0 to 6, December's 31 days fill 7 to
        // 37, and January's 1st to 4th fill 38 to 41.
        assertEquals(new Date(125, 0, 4), dateOpenedBy(calendar, 41));
    }
}

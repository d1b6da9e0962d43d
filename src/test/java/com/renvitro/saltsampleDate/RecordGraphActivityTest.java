/*
 * Renders the graph screen's chart off screen and compares the texts it draws. Four records are
 * seeded before each test and the graph is reached from a diary. Its buttons then open further
 * graph screens: the calendar for another day, the month view, and the per-dish view picked from a
 * dialog. The texts helper measures and lays out the chart at 1200 by 1000, optionally touches one
 * data slot, draws it on a bitmap canvas and returns the strings that Robolectric's legacy canvas
 * shadow recorded, in drawing order.
 */
package com.renvitro.saltsampleDate;

import static com.renvitro.saltsampleDate.SaltScreens.next;
import static com.renvitro.saltsampleDate.SaltScreens.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.renvitro.kangaroocam.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;

@RunWith(RobolectricTestRunner.class)
public class RecordGraphActivityTest {

    private SalimeterActivity home;

    @Before
    public void openHomeWithRecords() {
        // These records set the expected values: 3000.0 in April, 393.4 on the 12th of May, 314.7
        // + 708.1 = 1022.8 on the 14th, and 1416.2 for all of May.
        home = SaltScreens.home();
        home.insert("짬뽕", "3000.0mg", "25-04-02", "40℃", "1.5%", "508g", "19시 00분");
        home.insert("김밥", "393.4mg", "25-05-12", "25℃", "1.0%", "100g", "08시 10분");
        home.insert("김밥", "314.7mg", "25-05-14", "25℃", "0.8%", "100g", "08시 05분");
        home.insert("라면", "708.1mg", "25-05-14", "30℃", "1.8%", "100g", "13시 00분");
    }

    /** The graph of the diary of 14 May 2025. */
    private RecordGraphActivity graph() {
        Intent intent = new Intent(home, RecordModeActivity.class).putExtra("movedDate", true)
                .putExtra("date", new Date(125, 4, 14));
        RecordModeActivity diary = Robolectric.buildActivity(RecordModeActivity.class, intent).setup().get();
        settle();
        diary.findViewById(R.id.btnGraph).performClick();
        return next(diary, RecordGraphActivity.class);
    }

    private static GraphDrawing chart(RecordGraphActivity graph) {
        return (GraphDrawing) ((LinearLayout) graph.findViewById(R.id.llGraph)).getChildAt(0);
    }

    /** The texts that the chart draws, after touching it at slot (0-based) of slots, if any. */
    private static List<String> texts(GraphDrawing chart, int slot, int slots) {
        // An exact measure and layout give the chart a size before drawing, and the touch x below
        // assumes this 1200 width.
        chart.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 1200, 1000);
        if (slot >= 0) {
            // Slots split the width right of x = 200 evenly, and the touch hits a slot's middle;
            // for slot 4 of 5, x = 200 + 4.5 * 1000 / 5 = 1100.
            float x = 200 + (slot + 0.5f) * (1200 - 200) / slots;
            long now = SystemClock.uptimeMillis();
            chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 500, 0));
        }
        // A fresh canvas on each call keeps the recorded text history to this one draw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1200, 1000, Bitmap.Config.ARGB_8888));
        chart.draw(canvas);
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) texts.add(drawn.getDrawnTextEvent(i).text);
        return texts;
    }

    @Test
    public void drawsTheLastFiveDaysAndOpensTheCalendarsDayAsAGraph() {
        RecordGraphActivity graph = graph();

        // Six axis labels from 1500.0 down in steps of 300 come first, then the two-digit days 10
        // to 14, ending on the diary's day; with no touch, no value is drawn.
        assertEquals(List.of("1500.0", "1200.0", "900.0", "600.0", "300.0", "0.0", "10", "11", "12", "13", "14"),
                texts(chart(graph), -1, 5));
        // Touching slot 4 shows the 14th's sum of 314.7 and 708.1; slot 2 shows the 12th's single
        // record.
        assertTrue(texts(chart(graph), 4, 5).contains("1022.8"));
        assertTrue(texts(chart(graph), 2, 5).contains("393.4"));

        graph.findViewById(R.id.btnGraphCal).performClick();
        CalendarActivity calendar = next(graph, CalendarActivity.class);
        GridView grid = (GridView) calendar.findViewById(R.id.gvCalendar);
        // 12 May 2025 (May starts on a Thursday, after four days of April).
        grid.performItemClick(grid.getAdapter().getView(15, null, grid), 15, 0);
        // Cell 15 is the 12th, so the new graph's five days end on the 12th.
        RecordGraphActivity day = next(calendar, RecordGraphActivity.class);
        assertEquals(List.of("1500.0", "1200.0", "900.0", "600.0", "300.0", "0.0", "08", "09", "10", "11", "12"),
                texts(chart(day), -1, 5));
    }

    @Test
    public void drawsTwelveMonthsOnTheScaleOfTheirLargestSum() {
        RecordGraphActivity graph = graph();
        // The month view's twelve two-digit months end at the diary's month, running from June of
        // the previous year to May.
        graph.findViewById(R.id.btnGraphMonth).performClick();
        RecordGraphActivity months = next(graph, RecordGraphActivity.class);

        // April's 3000 mg tops the scale exactly.
        assertEquals(List.of("3000.0", "2400.0", "1800.0", "1200.0", "600.0", "0.0",
                "06", "07", "08", "09", "10", "11", "12", "01", "02", "03", "04", "05"), texts(chart(months), -1, 12));
        // Slot 11 is May, whose three records add up to 1416.2.
        assertTrue(texts(chart(months), 11, 12).contains("1416.2"));
    }

    @Test
    public void drawsTheLastReadingsOfAPickedDish() {
        RecordGraphActivity graph = graph();
        graph.findViewById(R.id.btnGraphMenu).performClick();
        AlertDialog menus = ShadowAlertDialog.getLatestAlertDialog();
        // Each dish name is listed once, so the two 김밥 records share one entry.
        assertEquals(3, menus.getListView().getCount());
        int kimbap = 0;
        while (!"김밥".equals(menus.getListView().getItemAtPosition(kimbap))) kimbap++;
        // The loop above finds the entry by name rather than assuming the dialog's order, then
        // clicks its position.
        menus.getListView().performItemClick(null, kimbap, 0);
        RecordGraphActivity dish = next(graph, RecordGraphActivity.class);

        // Oldest first; the day of a reading shows where it is touched.
        assertEquals(List.of("1500.0", "1200.0", "900.0", "600.0", "300.0", "0.0"), texts(chart(dish), -1, 2));
        // With two readings, each slot is half the plot width; a touch draws that reading's value
        // and its yy-MM-dd date.
        List<String> first = texts(chart(dish), 0, 2);
        assertTrue(first.contains("393.4") && first.contains("25-05-12"));
        List<String> second = texts(chart(dish), 1, 2);
        assertTrue(second.contains("314.7") && second.contains("25-05-14"));
    }

    /** A dish saved without a name is listed as "Empty"; picking it shows an empty chart. */
    @Test
    public void listsADishWithoutANameAsEmptyAndDrawsAnEmptyChartForIt() {
        home.insert("", "393.4mg", "25-05-12", "25℃", "1.0%", "100g", "08시 20분");
        RecordGraphActivity graph = graph();
        graph.findViewById(R.id.btnGraphMenu).performClick();
        AlertDialog menus = ShadowAlertDialog.getLatestAlertDialog();
        int empty = 0;
        while (!"Empty".equals(menus.getListView().getItemAtPosition(empty))) empty++;
        menus.getListView().performItemClick(null, empty, 0);
        RecordGraphActivity dish = next(graph, RecordGraphActivity.class);

        // The graph screen still adds exactly one chart, and with no readings it draws only the
        // six axis labels.
        assertEquals(1, ((LinearLayout) dish.findViewById(R.id.llGraph)).getChildCount());
        // Passing -1 as the slot skips the touch, so zero slots never reach the division.
        assertEquals(List.of("1500.0", "1200.0", "900.0", "600.0", "300.0", "0.0"), texts(chart(dish), -1, 0));
    }
}

/*
 * Checks the salt meter's home screen under Robolectric. The main screen's salt-meter entry must
 * start it, and its three buttons must start the simple measuring, diary and data screens. Its day
 * and month sodium sums must add only the records whose date matches.
 */
package com.renvitro.saltsampleDate;

import static com.renvitro.saltsampleDate.SaltScreens.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SalimeterActivityTest {

    /**
     * Taps a button and reads which activity class the tap asked the system to start; Robolectric
     * takes the started intent off its queue, so each call sees only its own tap.
     */
    private static String opened(SalimeterActivity home, int button) {
        home.findViewById(button).performClick();
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void opensFromTheMainScreenAndLeadsToMeasuringTheDiaryAndTheReset() {
        // Storage and the paused background executor are set up before the main screen is built,
        // so next() can settle the tasks that screen queues.
        SaltScreens.phone();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        main.ExecuteIotSalimeterUI();
        SalimeterActivity home = next(main, SalimeterActivity.class);

        assertEquals(SimpleModeActivity.class.getName(), opened(home, R.id.btnSimple));
        assertEquals(RecordModeActivity.class.getName(), opened(home, R.id.btnRecord));
        assertEquals(DataReadWriteActivity.class.getName(), opened(home, R.id.btnDataRW));
    }

    @Test
    public void sumsTheMilligramsOfADayAndOfAMonth() {
        SalimeterActivity home = SaltScreens.home();
        home.insert("김밥", "314.7mg", "25-05-14", "25℃", "0.8%", "100g", "08시 05분");
        home.insert("라면", "708.1mg", "25-05-14", "30℃", "1.8%", "100g", "13시 00분");
        home.insert("미역국", "275.4mg", "25-05-31", "60℃", "0.7%", "100g", "19시 00분");
        home.insert("짬뽕", "944.2mg", "25-04-30", "70℃", "1.6%", "150g", "12시 00분");
        home.insert("된장국", "354.1mg", "24-05-14", "60℃", "0.9%", "100g", "07시 30분");

        // Day 25-05-14 holds 314.7 + 708.1 = 1022.8 mg; a day with no record sums to exactly 0.
        assertEquals(1022.8f, home.sumOfDayData("25-05-14"), 0.01f);
        assertEquals(0f, home.sumOfDayData("25-05-13"), 0f);
        // Month 25-05 adds 275.4 from the 31st to reach 1298.2. 25-04-30 and 24-05-14 stay out, so
        // the month key matches year and month, not the day.
        assertEquals(1298.2f, home.sumOfMonthData("25-05"), 0.01f);
        assertEquals(0f, home.sumOfMonthData("25-06"), 0f);
    }
}

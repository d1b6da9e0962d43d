/*
 * Checks the reset screen reached from the home screen's data button. With two records stored,
 * cancelling the confirmation dialog leaves both in place. Accepting it empties the store, shows a
 * toast, finishes the reset screen and starts the home screen again.
 */
package com.renvitro.saltsampleDate;

import static com.renvitro.saltsampleDate.SaltScreens.next;
import static com.renvitro.saltsampleDate.SaltScreens.settle;
import static com.renvitro.saltsampleDate.SaltScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.renvitro.kangaroocam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DataReadWriteActivityTest {

    @Test
    public void resetsAllRecordsAfterTheConfirmation() {
        SalimeterActivity home = SaltScreens.home();
        home.insert("김밥", "314.7mg", "25-05-14", "25℃", "0.8%", "100g", "08시 05분");
        home.insert("라면", "708.1mg", "25-04-02", "30℃", "1.8%", "100g", "13시 00분");
        home.findViewById(R.id.btnDataRW).performClick();
        DataReadWriteActivity reset = next(home, DataReadWriteActivity.class);

        reset.findViewById(R.id.btnDataReset).performClick();
        // getLatestAlertDialog returns the dialog the reset click just showed, so each round
        // answers its own confirmation.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals(2, home.selectMenuList().size());

        reset.findViewById(R.id.btnDataReset).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        // The same home instance queries the store after the reset, so this confirms the rows are
        // gone and not merely hidden.
        assertTrue(home.selectMenuList().isEmpty());
        assertEquals("데이터가 초기화되었습니다.", toast());
        assertTrue(reset.isFinishing());
        // After it finishes, the reset screen's next started activity is the home screen.
        next(reset, SalimeterActivity.class);
    }
}

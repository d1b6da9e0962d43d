package com.renvitro.saltsampleDate;

import static com.renvitro.saltsampleDate.SaltScreens.next;
import static com.renvitro.saltsampleDate.SaltScreens.settle;
import static com.renvitro.saltsampleDate.SaltScreens.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvitro.kangaroocam.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ble.BleLink;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SearchingMenuActivityTest {

    private SalimeterActivity home;
    private SearchingMenuActivity search;

    @BeforeClass
    public static void startServer() {
        // Started once for the class; every search in these tests goes to it.
        StandInServer.start();
    }

    @Before
    public void openSearchFromTheDiary() {
        home = SaltScreens.home();
        home.findViewById(R.id.btnRecord).performClick();
        RecordModeActivity diary = next(home, RecordModeActivity.class);
        diary.findViewById(R.id.btnAdd).performClick();
        search = next(diary, SearchingMenuActivity.class);
        // The record screen that a pick opens binds the meter's service.
        BleLink.hostService();
    }

    /**
     * Types the keyword, taps search and settles, so the background search and the list update
     * finish before the caller reads the screen.
     */
    private void searchFor(String keyword) {
        ((EditText) search.findViewById(R.id.etSearch)).setText(keyword);
        search.findViewById(R.id.btnSearch).performClick();
        settle();
    }

    /**
     * Reads each laid-out row as "menu salinity sodium"; only rows present as the list's children
     * are read.
     */
    private List<String> rows() {
        ListView lv = (ListView) search.findViewById(R.id.lvMenu);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < lv.getChildCount(); i++) {
            View row = lv.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tvDBMenu)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tvDBSalinity)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tvDBSodium)).getText());
        }
        return rows;
    }

    @Test
    public void listsTheDishesOfAKeywordAndSavesAPickedOne() {
        searchFor("찌개");

        assertEquals(List.of("된장찌개 1.2% 950mg", "김치찌개 1.3% 1100mg", "순두부찌개 1.1% 900mg", "부대찌개 1.4% 1500mg"), rows());
        ((ListView) search.findViewById(R.id.lvMenu)).getChildAt(1).performClick();
        // Picking the second row must open the record screen carrying that row's name, salinity
        // and sodium as text.
        RecordResultActivity record = next(search, RecordResultActivity.class);
        assertEquals("김치찌개", text(record, R.id.etResultMenu));
        assertEquals("1.3", text(record, R.id.etResultSalinity));
        assertEquals("1100", text(record, R.id.etResultSodium));

        ((EditText) record.findViewById(R.id.etResultWeight)).setText("200");
        record.findViewById(R.id.tvResultOK).performClick();
        settle();
        // Today's key in the yy-MM-dd form the records use. The saved sodium, 1022.8 mg, differs
        // from the list's 1100 mg once the 200 g weight is typed.
        Sodium saved = home.select(new SimpleDateFormat("yy-MM-dd").format(new Date())).get(0);
        assertEquals("김치찌개 1022.8mg 1.3% 30℃ 200g",
                saved.menu + " " + saved.sodium + " " + saved.salinity + " " + saved.temperature + " " + saved.weight);
    }

    @Test
    public void tellsWhenNothingIsFoundOrTheNetworkFails() {
        searchFor("피자");
        assertEquals("'피자'에 대한\n검색 결과가 없습니다.", text(search, R.id.tvSearchResult));

        // The phone's network fails: its connections go to a proxy that is not there.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "9");
        // The proxy properties are cleared in finally, so a failed search here leaves later tests
        // in the same JVM with a working network.
        try {
            searchFor("찌개");
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        assertEquals("인터넷 연결 상태가 고르지 않습니다.", text(search, R.id.tvSearchResult));
    }
}

/*
 * Checks that XMLParser.getBannerData returns different bottom banner lists for two room keywords.
 * Replies come from the StandInServer, which is started once for the class. Each banner is a
 * string map; the titles helper turns a list into its banner_title values in order, and one
 * banner's other fields are then checked one by one.
 */
package com.renvitro.util;

import static org.junit.Assert.assertEquals;

import com.renvitro.kangaroocam.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class XMLParserTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /**
     * Order is kept, so the assertions below check both which titles came back and their order; a
     * banner without banner_title adds null.
     */
    private static List<String> titles(List<HashMap<String, String>> banners) {
        List<String> titles = new ArrayList<>();
        for (HashMap<String, String> banner : banners) titles.add(banner.get("banner_title"));
        return titles;
    }

    @Test
    public void bottomBannerListFollowsTheRoomKeyword() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        // commit writes synchronously, so the adid value is stored before the parser is built and
        // used.
        activity.getSharedPreferences("adid", 0).edit().putString("adid", "test-device").commit();
        XMLParser parser = new XMLParser(activity);

        // The two calls differ only in the fourth argument, the room keyword.
        List<HashMap<String, String>> camping = parser.getBannerData("10", "kcam_new_total_2020", "10", "캠핑", "1", "20", "0");
        List<HashMap<String, String>> baby = parser.getBannerData("10", "kcam_new_total_2020", "10", "아기", "1", "20", "0");

        assertEquals(List.of("[라온전자]무드등", "[오늘뉴스]주말 캠핑장 추천", "[캠프몰]텐트 기획전"), titles(camping));
        assertEquals(List.of("[베이비노트]육아 일기", "[라이브]유아용품 기획전", "[바른사진관]가족사진 할인"), titles(baby));
        HashMap<String, String> tent = camping.get(2);
        assertEquals("16", tent.get("companyID"));
        assertEquals("20", tent.get("cpc"));
        assertEquals("http://img.example/banner/16.png", tent.get("Img_url"));
        // tel is expected as the empty string, not null.
        assertEquals("", tent.get("tel"));
    }
}

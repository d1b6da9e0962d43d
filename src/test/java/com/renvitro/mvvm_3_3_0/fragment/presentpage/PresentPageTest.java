package com.renvitro.mvvm_3_3_0.fragment.presentpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;
import com.renvitro.kangaroocam.databinding.PresentpageFragBinding;
import com.renvitro.mvvm_3_3_0.adapter.PageListviewAdapter;
import com.renvitro.mvvm_3_3_0.data.Banner;
import com.serenegiant.usbcameratest3.BeautyCamActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import iot.Iot_CeilingLight;
import standin.launcher.AppStart;
import standin.server.StandInServer;
import standin.usb.UsbCameraPort;

/** The banner tab of the started app, against the stand-in server's banner table and shop search. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PresentPageTest {

    private MainActivity activity;

    /** Starts the app and moves to the banner tab, which opens on its first category. */
    private void openTab() {
        StandInServer.start();
        // The user's window: it has the focus that the keyboard and the suggestions need.
        activity = AppStart.launch().windowFocusChanged(true).get();
        activity.MainPager.setCurrentItem(1);
        waitFor(() -> !rows().isEmpty());
    }

    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Clicks a view of the tab and waits until the load it starts has ended. */
    private void click(int id) {
        activity.findViewById(id).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private ListView list() {
        return activity.findViewById(R.id.listview);
    }

    private List<View> rows() {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list().getChildCount(); i++) {
            if (list().getChildAt(i).getId() == R.id.list_item) rows.add(list().getChildAt(i));
        }
        return rows;
    }

    private String title(int row) {
        return ((TextView) rows().get(row).findViewById(R.id.description)).getText().toString();
    }

    /** The banners the list holds for the page, in order (the screen shows the first few). */
    private int count() {
        return list().getCount() - list().getFooterViewsCount();
    }

    private static boolean shown(View v) {
        return v.getVisibility() == View.VISIBLE;
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private void forgetStarted() {
        while (nextStarted() != null) {
            // the start's own intents
        }
    }

    private static void install(ComponentName activity, IntentFilter filter) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(activity);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(activity, filter);
    }

    /** The phone has the trip planner app, which the server's app banners link to. */
    private static void installTripmate() {
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        install(new ComponentName("com.example.tripmate", "com.example.tripmate.Main"), launcher);
    }

    private static void installBrowser() {
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("http");
        view.addDataScheme("https");
        install(new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"), view);
    }

    @Test
    public void tabOpensOnTheAppBannersAndEachCategoryPagesItsOwnList() {
        openTab();
        assertEquals(4, count());
        assertEquals("[포토랩]\n사진 보정 앱", title(0));
        assertEquals(Color.parseColor("#76bdaf"), ((TextView) activity.findViewById(R.id.present_tab_app)).getCurrentTextColor());
        assertEquals("1", ((TextView) activity.findViewById(R.id.pnum_1)).getText().toString());
        // Glide draws the server's picture of the banner, in its colour.
        ImageView img = rows().get(0).findViewById(R.id.img);
        waitFor(() -> img.getDrawable() instanceof BitmapDrawable);
        assertEquals(Color.parseColor("#3F6FD8"), ((BitmapDrawable) img.getDrawable()).getBitmap().getPixel(5, 1));

        click(R.id.present_tab_sint);
        assertEquals(20, count());
        assertEquals("[오늘뉴스]\n주말 캠핑장 추천", title(0));
        // The count comes in its own reply: two pages.
        waitFor(() -> shown(activity.findViewById(R.id.pnum_2)));
        assertFalse(shown(activity.findViewById(R.id.pnum_3)));
        assertFalse(shown(activity.findViewById(R.id.arrow_r)));

        click(R.id.pnum_2);
        assertEquals(1, count());
        assertEquals("[푸드뉴스]\n저염 김치 담그기", title(0));

        click(R.id.present_tab_bt);
        assertEquals(3, count());
        assertEquals("[생방송]\n캠핑 용품 특가", title(0));
    }

    @Test
    public void searchOffersTheServersKeywordsAndShowsTheMatchingBanners() {
        openTab();
        AutoCompleteTextView search = activity.findViewById(R.id.search_edit);
        search.requestFocus();
        search.setText("여");
        waitFor(search::isPopupShowing);
        assertEquals(1, search.getAdapter().getCount());
        assertEquals("여행", search.getAdapter().getItem(0));
        // The user picks the suggestion.
        shadowOf(Looper.getMainLooper()).idle();
        search.onCommitCompletion(new CompletionInfo(0, 0, "여행"));
        assertEquals("여행", search.getText().toString());

        click(R.id.search_btn);
        assertEquals(1, count());
        assertEquals("[트립메이트]\n여행 플래너", title(0));

        search.setText("우주선");
        click(R.id.search_btn);
        assertEquals(0, count());
    }

    /**
     * While the suggestion for "여" is shown, the next text typed is filtered on a worker thread,
     * as the search box does: the shown list keeps its suggestion until the result reaches the
     * main thread.
     */
    @Test
    public void filteringOnTheWorkerThreadLeavesTheShownSuggestions() throws Exception {
        openTab();
        AutoCompleteTextView search = activity.findViewById(R.id.search_edit);
        search.requestFocus();
        search.setText("여");
        waitFor(search::isPopupShowing);
        Filter filter = ((Filterable) search.getAdapter()).getFilter();
        Method performFiltering = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        performFiltering.setAccessible(true);
        Thread worker = new Thread(() -> {
            try {
                performFiltering.invoke(filter, "여행");
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        worker.start();
        worker.join();
        assertEquals(1, search.getAdapter().getCount());
        assertEquals("여행", search.getAdapter().getItem(0));
    }

    @Test
    public void tappingABannerOpensItsAppWhenInstalledElseItsLink() {
        installTripmate();
        installBrowser();
        openTab();
        forgetStarted();

        rows().get(0).performClick();
        Intent link = nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.photolab", link.getDataString());

        View installed = rows().get(2);
        assertFalse(shown(installed.findViewById(R.id.download_txt)));
        installed.performClick();
        assertEquals("com.example.tripmate", nextStarted().getComponent().getPackageName());

        // The broadcast category's play icon opens the broadcast.
        click(R.id.present_tab_bt);
        rows().get(0).findViewById(R.id.play_btn).performClick();
        assertEquals("http://live.example/play/11", nextStarted().getDataString());
    }

    /** An app banner as the server sends it, linking to the store page of a package. */
    private static Banner appBanner(String title, String storeQuery) {
        Banner banner = new Banner();
        banner.banner_title = "data:" + title;
        banner.img_url = "data:http://img.example/banner/3.png";
        banner.Link_url = "data:https://play.google.com/store/apps/details?id=" + storeQuery;
        banner.CategoryNum = "data:6";
        return banner;
    }

    /**
     * A store link that goes on after the app's id ("&hl=ko") still opens the installed app; an app
     * whose id only begins with an installed one's is not taken for it: it offers its download and
     * opens its store page.
     */
    @Test
    public void aStoreLinkNamesItsAppByTheWholeIdUpToTheNextParameter() {
        installTripmate();
        installBrowser();
        openTab();
        forgetStarted();
        // The app tab's list, given a page with such links.
        ((PageListviewAdapter) list().getAdapter()).setItem(Arrays.asList(
                appBanner("[트립메이트]여행 플래너", "com.example.tripmate&hl=ko"),
                appBanner("[트립메이트]여행 플래너 PRO", "com.example.tripmate.pro")));
        waitFor(() -> rows().size() == 2 && title(1).endsWith("PRO"));

        rows().get(0).performClick();
        assertEquals("com.example.tripmate", nextStarted().getComponent().getPackageName());

        View other = rows().get(1);
        assertTrue(shown(other.findViewById(R.id.download_txt)));
        other.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.tripmate.pro", nextStarted().getDataString());
    }

    @Test
    public void iotEntriesOpenTheLightingAndUsbCameraScreens() {
        UsbCameraPort.plugIn();
        openTab();
        click(R.id.present_tab_iot);
        assertEquals(5, count());
        assertEquals("[가나상사]\n조명 기기", title(0));
        assertEquals(1, list().getFooterViewsCount());
        forgetStarted();

        rows().get(0).findViewById(R.id.play_btn).performClick();
        assertEquals(Iot_CeilingLight.class.getName(), nextStarted().getComponent().getClassName());
        rows().get(1).findViewById(R.id.play_btn).performClick();
        assertEquals(BeautyCamActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Searching again on the IoT tab leaves its one guide button under the list. */
    @Test
    public void searchingAgainOnTheIotTabKeepsOneGuideButton() {
        openTab();
        click(R.id.present_tab_iot);
        ((AutoCompleteTextView) activity.findViewById(R.id.search_edit)).setText("조명");
        click(R.id.search_btn);
        assertEquals(1, list().getFooterViewsCount());
    }

    @Test
    public void shopTabReadsTheShopSearchOverHttps() {
        openTab();
        click(R.id.present_tab_shop);
        assertEquals(6, count());
        assertEquals("옥스포드 긴팔 셔츠", title(0));
        assertEquals("29800￦", ((TextView) rows().get(0).findViewById(R.id.price_txt)).getText().toString());

        ((AutoCompleteTextView) activity.findViewById(R.id.search_edit)).setText("캠핑");
        click(R.id.search_btn);
        assertEquals(2, count());
        assertEquals("캠핑 돔 텐트 4인용", title(0));
    }

    /** The arrows move a whole set of five pages and load its first page, the one they highlight. */
    @Test
    public void arrowsMoveToTheFirstPageOfTheNextOrPreviousSet() {
        StandInServer.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PresentpageFragBinding binding = PresentpageFragBinding.inflate(host.getLayoutInflater());
        PresentPageViewModel page = new PresentPageViewModel(host, binding);
        shadowOf(Looper.getMainLooper()).idle();
        page.mTotalCount = 230;
        page.SetUIPNum(page.CalculatePNum());
        assertTrue(shown(binding.arrowR));

        binding.pnum3.performClick();
        binding.arrowR.performClick();
        assertEquals(6, page.mCurrentPos);
        assertEquals("6", binding.pnum1.getText().toString());
        assertEquals(Color.MAGENTA, binding.pnum1.getCurrentTextColor());
        assertTrue(shown(binding.arrowL));

        binding.arrowL.performClick();
        assertEquals(1, page.mCurrentPos);
        assertFalse(shown(binding.arrowL));
    }
}

/*
 * Builds two Banner objects, hands them to PageListviewAdapter, and reads the description text of
 * the row getView returns, first for a newly made row and then for that same row passed back as
 * convertView. The first title carries a "data:" prefix and a bracketed tag, and the row is
 * expected to show it as the tag and the name on two lines. The second title is plain and must
 * replace the first one in the reused row.
 */
package com.renvitro.kangaroocam.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvitro.kangaroocam.R;
import com.renvitro.mvvm_3_3_0.adapter.PageListviewAdapter;
import com.renvitro.mvvm_3_3_0.data.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** A banner row, bound to its BannerItemViewModel as the list adapter does it, shows the banner's title. */
@RunWith(RobolectricTestRunner.class)
public class BannerItemBindingTest {

    /**
     * Only the title varies between banners; the other fields hold fixed strings.
     */
    private static Banner banner(String title) {
        Banner banner = new Banner();
        banner.banner_title = title;
        banner.img_url = "LocalStandImage";
        banner.Link_url = "http://shop.example/item";
        banner.CategoryNum = "data:1";
        banner.price1 = "1000";
        return banner;
    }

    private static String title(View row) {
        // Runs the main looper's queued work before reading, so any update posted there has
        // reached the TextView.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) row.findViewById(R.id.description)).getText().toString();
    }

    @Test
    public void rowShowsTheTitleOfItsBannerAlsoWhenRecycled() {
        PageListviewAdapter adapter = new PageListviewAdapter();
        adapter.setItem(Arrays.asList(banner("data:[Shop]Blue kettle"), banner("Red cup")));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // A null convertView makes the adapter create a new row.
        View row = adapter.getView(0, null, parent);
        assertEquals("[Shop]\nBlue kettle", title(row));

        // Passing the first row back as convertView must return that same view, so the new title
        // can only come from binding it again.
        View recycled = adapter.getView(1, row, parent);
        assertSame(row, recycled);
        assertEquals("Red cup", title(recycled));
    }
}

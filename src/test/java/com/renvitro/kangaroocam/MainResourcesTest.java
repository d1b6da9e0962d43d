/*
 * Inflates the app's layouts under Robolectric and checks that each view id the app's code looks
 * up is present and is an instance of the class that code casts it to. Each test passes
 * alternating id and class pairs to check, then adds assertions on parents and depth where the
 * code depends on a parent's class, its LayoutParams type or a fixed nesting level. The three
 * tests cover the main screen with its tabs and room row, the popups shown over it, and the room
 * dialogs.
 */
package com.renvitro.kangaroocam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.viewpager.widget.ViewPager;

import com.renvitro.ui_util.CTextView;
import com.renvitro.ui_util.CustomGridView;
import com.renvitro.ui_util.CustomViewPager;
import com.renvitro.ui_util.QuickMenuManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The main screen, its tabs, popups and dialogs inflate with every view their code looks up, of the type
 * it casts to, nested as the code walks them (parents whose LayoutParams or class the code relies on).
 */
@RunWith(RobolectricTestRunner.class)
public class MainResourcesTest {

    /**
     * Application context used by the tests for resource entry names and drawables.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Inflates the layout and checks each (id, class) pair; returns the root. */
    static View check(int layout, Object... idsAndTypes) {
        // The arguments must alternate an Integer id and a Class, so the array has an even length;
        // an odd length fails at idsAndTypes[i + 1] with an index error.
        Context context = RuntimeEnvironment.getApplication();
        // With a null parent, the root keeps no LayoutParams from its XML, so only the children's
        // params are meaningful here.
        View root = LayoutInflater.from(context).inflate(layout, null);
        for (int i = 0; i < idsAndTypes.length; i += 2) {
            int id = (Integer) idsAndTypes[i];
            // findViewById also matches the root itself, so a root's own id passes as well.
            View v = root.findViewById(id);
            // The entry name is read before the null check so that a missing view still fails with
            // a message such as "pager missing".
            String name = context.getResources().getResourceEntryName(id);
            assertNotNull(name + " missing", v);
            // isInstance also accepts subclasses, so View.class accepts any view, while a custom
            // class like CustomViewPager must match exactly or be subclassed.
            assertTrue(name + " is " + v.getClass().getSimpleName(), ((Class<?>) idsAndTypes[i + 1]).isInstance(v));
        }
        return root;
    }

    /**
     * For the inflated root, getParent is null, so any instanceof test on it is false.
     */
    private static View parent(View v) {
        return (View) v.getParent();
    }

    @Test
    public void mainScreenAndTabs() {
        // The ids in this call and in the loops below are the ones MainActivity's screen code
        // finds and casts.
        View main = check(R.layout.activity_main, R.id.pager, CustomViewPager.class, R.id.home_tab, ImageView.class,
                R.id.find_tab, ImageView.class, R.id.setting_tab, ImageView.class, R.id.etc_tab, ImageView.class,
                R.id.bar_tab, ImageView.class, R.id.title_text, ImageView.class, R.id.title_image, ImageView.class,
                R.id.title_click_limit, View.class, R.id.testui_reward, TextView.class, R.id.tap_group_fl, FrameLayout.class,
                R.id.top_fl, FrameLayout.class, R.id.main_icon_set_ll, LinearLayout.class, R.id.album_icon_set_ll, LinearLayout.class,
                R.id.main_icon_set_slidemenucall, ImageButton.class, R.id.main_icon_set_folderamnagement, ImageButton.class,
                R.id.album_icon_set_pharmacy, ImageButton.class, R.id.album_icon_set_division_gallery, ImageButton.class);
        // weights and the tab bar's width are set through LinearLayout.LayoutParams
        for (int id : new int[] {R.id.top_fl, R.id.title_image, R.id.bar_tab, R.id.main_icon_set_ll}) {
            // Each of these four has to sit directly in a LinearLayout; otherwise setting
            // LinearLayout.LayoutParams on it would not match its parent.
            assertTrue(parent(main.findViewById(id)) instanceof LinearLayout);
        }
        // MenuIconManagement sizes the icons' parent from its own parent's width
        assertTrue(parent(main.findViewById(R.id.main_icon_set_help)) instanceof LinearLayout);

        // The room list and its sub-list must be GridView and CustomGridView, and the loader views
        // must exist inside the first tab.
        View tab1 = check(R.layout.tab_1, R.id.screen_1_list, GridView.class, R.id.screen_1_list_ll, LinearLayout.class,
                R.id.screen_1_sub_ll, LinearLayout.class, R.id.screen_1_sub_image_list, CustomGridView.class,
                R.id.screen_1_sub_nameview, TextView.class, R.id.screen_1_load_bar, ImageView.class,
                R.id.screen_1_load_text, TextView.class, R.id.screen_1_unmount_view, ImageView.class,
                R.id.screen_1_overlap_menu, ImageView.class, R.id.screen_1_overlap_menu_1, ImageView.class);
        // the loader panel is the load bar's grandparent, not the page
        assertTrue(parent(parent(tab1.findViewById(R.id.screen_1_load_bar))) != tab1);
        // The banner tab's search box has to be an AutoCompleteTextView, because it offers keyword
        // suggestions.
        check(R.layout.tab_2, R.id.screen_4_banner_list, GridView.class, R.id.screen_4_right_btn, ImageView.class,
                R.id.screen_4_keyword_input, AutoCompleteTextView.class, R.id.screen_4_keyword_del, ImageView.class,
                R.id.screen_4_category_all, TextView.class, R.id.screen_4_category_IoT, TextView.class);
        // Three AutoCompleteTextView fields and a GridView on the third tab.
        check(R.layout.tab_3, R.id.a1, AutoCompleteTextView.class, R.id.a2, AutoCompleteTextView.class,
                R.id.a3, AutoCompleteTextView.class, R.id.screen_2_list, GridView.class);
        // The fourth tab's logo is checked for length as well as for type.
        View tab4 = check(R.layout.tab_4, R.id.screen_3_title1, TextView.class, R.id.screen_3_title2, TextView.class,
                R.id.screen_3_list1, GridView.class, R.id.screen_3_list2, GridView.class, R.id.screen_3_logo, TextView.class);
        // Screen_4_SetView colours characters 12 to 21 of the logo
        assertTrue(((TextView) tab4.findViewById(R.id.screen_3_logo)).getText().length() >= 21);

        // Layout of one room cell in the room grid.
        View room = check(R.layout.screen_1_list_item, R.id.main_room_parrent_ll, FrameLayout.class,
                R.id.main_room_album, ImageView.class, R.id.main_room_lock_img, ImageView.class, R.id.main_room_name, TextView.class,
                R.id.main_room_camera, ImageView.class, R.id.main_room_menu_fl, FrameLayout.class, R.id.main_room_focus, ImageView.class);
        // The row's root view itself carries main_room_parrent_ll, so code that finds that id gets
        // the whole row.
        assertSame(room, room.findViewById(R.id.main_room_parrent_ll));
        // The album image and the focus overlay must be siblings under a single parent, which lets
        // the overlay lie over the picture.
        assertSame(parent(room.findViewById(R.id.main_room_album)), parent(room.findViewById(R.id.main_room_focus)));
        // Only the name's parent type is fixed, as LinearLayout.
        assertTrue(parent(room.findViewById(R.id.main_room_name)) instanceof LinearLayout);
    }

    @Test
    public void popupsOverTheMainScreen() {
        // The quick menu's root has to be a QuickMenuManager, with its list, toggle and background
        // inside.
        View quick = check(R.layout.quick_menu_view, R.id.qmm_view, QuickMenuManager.class, R.id.listView, ListView.class,
                R.id.toggleBtn, ToggleButton.class, R.id.bg_img, ImageView.class, R.id.menu_lay, RelativeLayout.class);
        // menu_lay has to be nested inside another RelativeLayout and must not be the popup root.
        assertTrue(parent(quick.findViewById(R.id.menu_lay)) instanceof RelativeLayout);
        // the help pages' buttons remove their page's parent, so the pager is the popup itself
        View help = check(R.layout.common_help, R.id.help_pager, ViewPager.class);
        // help_pager is the root of common_help, so removing a page's parent removes the whole
        // popup.
        assertSame(help, help.findViewById(R.id.help_pager));
        // Slide menu and exit box checked only for ids and types.
        check(R.layout.slide_ui, R.id.slide_ui_back, LinearLayout.class, R.id.slide_ui_body, LinearLayout.class,
                R.id.slide_ui_remove, TextView.class, R.id.slide_ui_menu8, TextView.class);
        check(R.layout.exit_box, R.id.exit_recommand, TextView.class, R.id.exit_confirm, TextView.class,
                R.id.exit_cancel, TextView.class, R.id.exit_back, LinearLayout.class);
        // The banner popup's description must be the app's own CTextView.
        View banner = check(R.layout.banner_meta, R.id.banner_meta_description, CTextView.class,
                R.id.banner_meta_img, ImageView.class, R.id.banner_icon, TextView.class, R.id.banner_top_l, LinearLayout.class,
                R.id.banner_price2, TextView.class, R.id.cpc_label, TextView.class, R.id.reward_category, TextView.class);
        // The image must sit exactly two levels below the banner root.
        assertSame(banner, parent(parent(banner.findViewById(R.id.banner_meta_img))));
        // Three levels above banner_price2 there must be a LinearLayout.
        assertTrue(parent(parent(parent(banner.findViewById(R.id.banner_price2)))) instanceof LinearLayout);
        View toast = check(R.layout.toast_msg, R.id.toast_layout, View.class, R.id.text, TextView.class);
        // The root itself carries toast_layout, not a view wrapped inside it.
        assertEquals(R.id.toast_layout, toast.getId());
        // the banner background is drawn with its alpha changed through BitmapDrawable
        assertTrue(context.getResources().getDrawable(R.drawable.banner_bg, null) instanceof BitmapDrawable);
    }

    @Test
    public void roomDialogs() {
        // Each row is: layout, panel id, then the ids of its text controls. The two encrypt
        // layouts share their ids, as do the two delete layouts, and the delete-room layout adds
        // dList_remove_tvOK.
        int[][] dialogs = {
                {R.layout.dialog_call_modify, R.id.dialog_modify, R.id.dMod_tvOK, R.id.dMod_tvCancel, R.id.dMod_etContents},
                {R.layout.dialog_call_create, R.id.dialog_create, R.id.dCrt_tvOK, R.id.dCrt_tvCancel, R.id.dCrt_etContents},
                {R.layout.dialog_call_hide, R.id.dialog_hide, R.id.dHide_tvOK, R.id.dHide_tvCancel, R.id.dHide_etContents},
                {R.layout.dialog_call_encrypt_room, R.id.dialog_encrypt, R.id.dEpt_tvOK, R.id.dEpt_tvCancel, R.id.dEpt_etContents},
                {R.layout.dialog_call_encrypt_image, R.id.dialog_encrypt, R.id.dEpt_tvOK, R.id.dEpt_tvCancel, R.id.dEpt_etContents},
                {R.layout.dialog_call_delete_room, R.id.dialog_delete, R.id.dDel_tvOK, R.id.dDel_tvCancel, R.id.dList_remove_tvOK},
                {R.layout.dialog_call_delete_image, R.id.dialog_delete, R.id.dDel_tvOK, R.id.dDel_tvCancel},
                {R.layout.dialog_call_movecopy, R.id.dialog_movecopy, R.id.dMC_tvMove, R.id.dMC_tvCopy, R.id.dMC_tvContents},
                {R.layout.dialog_call_quick_camera, R.id.dialog_quick, R.id.dQuick_tvOK, R.id.dQuick_tvCancel},
                {R.layout.dialog_call_notice, R.id.dialog_notice, R.id.dNotice_tvOK},
        };
        for (int[] d : dialogs) {
            // Every dialog panel must be a LinearLayout.
            View root = check(d[0], d[1], LinearLayout.class);
            // KangaroocamDialog sizes the panel with FrameLayout.LayoutParams
            assertTrue(parent(root.findViewById(d[1])) instanceof FrameLayout);
            // Entries from index 2 on are text controls; a row of length 3, such as the notice
            // dialog, checks only its OK button.
            for (int i = 2; i < d.length; i++) {
                // A missing id gives null, which fails both instanceof tests, so the failure is
                // reported under its entry name.
                View v = root.findViewById(d[i]);
                String name = context.getResources().getResourceEntryName(d[i]);
                // Only names ending in "etContents" must be EditText; dMC_tvContents ends in
                // "tvContents" and needs only a TextView, and because EditText is itself a
                // TextView, this branch alone would not tell the two apart.
                assertTrue(name, name.endsWith("etContents") ? v instanceof EditText : v instanceof TextView);
            }
        }
    }
}

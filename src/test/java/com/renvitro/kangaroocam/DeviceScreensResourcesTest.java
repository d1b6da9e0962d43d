/*
 * Robolectric tests that pin the layout resources the device screens' code depends on. Each test
 * hands MainResourcesTest.check a layout followed by id and class pairs, and keeps the view it
 * returns as the layout's root. A few further facts are then read from that root: the weight
 * field's input class, the parents of two lighting panels, and the data binding tags of the banner
 * tab. The four tests build nothing on one another and can run in any order.
 */
package com.renvitro.kangaroocam;

import static com.renvitro.kangaroocam.MainResourcesTest.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The first screens of the salt meter, membership and lighting remote inflate and hold every view their
 * activities look up, of the type the code casts it to; the banner tab's layout carries the tags its
 * generated binding class maps.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreensResourcesTest {

    @Test
    public void saltMeterScreens() {
        // The salt meter's home layout is checked first, then one layout per further screen, each
        // inflated on its own.
        check(R.layout.iot_salimeter, R.id.btnSimple, Button.class, R.id.btnRecord, Button.class, R.id.btnDataRW, Button.class);
        // The returned root is kept so the weight field can be read from it below.
        // simple_screen_product_name is paired with View.class, which any view satisfies, so only
        // its presence is checked.
        View simple = check(R.layout.simple_screen, R.id.etResultSalinity, EditText.class, R.id.etResultSodium, EditText.class,
                R.id.etResultTemp, EditText.class, R.id.etResultWeight, EditText.class, R.id.tvResultSalinity, TextView.class,
                R.id.tvResultSodium, TextView.class, R.id.tvResultTemp, TextView.class, R.id.simple_screen_scan_btn, ImageView.class,
                R.id.state_print_view, ImageView.class, R.id.simple_screen_product_name, View.class);
        // the weight is parsed with Integer.parseInt
        assertEquals(android.text.InputType.TYPE_CLASS_NUMBER,
                ((EditText) simple.findViewById(R.id.etResultWeight)).getInputType() & android.text.InputType.TYPE_MASK_CLASS);
        check(R.layout.record_screen, R.id.btnCalendar, Button.class, R.id.btnGraph, Button.class, R.id.btnAdd, Button.class,
                R.id.llbtnAdd, LinearLayout.class, R.id.tvMonth, TextView.class, R.id.tvDay, TextView.class, R.id.tvm1Day, TextView.class,
                R.id.tvm2Day, TextView.class, R.id.tvm3Day, TextView.class, R.id.tv1Day, TextView.class, R.id.tv2Day, TextView.class,
                R.id.tv3Day, TextView.class, R.id.lvMyList, ListView.class);
        // etResultWeight also appears in simple_screen. Ids are looked up only inside the tree
        // that each layout inflates, so the same id in two layouts does not clash.
        check(R.layout.recordresult_screen, R.id.etResultMenu, EditText.class, R.id.etResultWeight, EditText.class,
                R.id.tvResultOK, TextView.class, R.id.llResultOK, LinearLayout.class, R.id.result_screen_scan_btn, ImageView.class,
                R.id.result_state_print_view, ImageView.class);
        check(R.layout.recordinform_screen, R.id.tvInformMenuTitle, TextView.class, R.id.etInformMenu, EditText.class,
                R.id.etInformSalinity, EditText.class, R.id.etInformSodium, EditText.class, R.id.etInformTemp, EditText.class,
                R.id.etInformWeight, EditText.class, R.id.llInformBack, LinearLayout.class, R.id.tvInformBack, TextView.class);
        check(R.layout.searching_screen, R.id.btnSearch, Button.class, R.id.etSearch, EditText.class, R.id.llDirect, LinearLayout.class,
                R.id.tvDirect, TextView.class, R.id.ivSearhDefault, ImageView.class, R.id.tvSearchResult, TextView.class,
                R.id.lvMenu, ListView.class);
        check(R.layout.calendar_screen, R.id.btnCalendarPr, Button.class, R.id.btnCalendarAf, Button.class,
                R.id.tvCalendarTitle, TextView.class, R.id.gvCalendar, GridView.class);
        check(R.layout.graph_screen, R.id.btnGraphCal, Button.class, R.id.btnGraphLF, Button.class, R.id.btnGraphMonth, Button.class,
                R.id.btnGraphMenu, Button.class, R.id.llGraph, LinearLayout.class);
        check(R.layout.datareadwrite_screen, R.id.btnDataReset, Button.class);
    }

    @Test
    public void membershipScreens() {
        // tvLostPass is paired with Button.class despite its tv prefix; the pair follows the class
        // the code casts to, not the name.
        check(R.layout.membership_main, R.id.btnSingIn, Button.class, R.id.btnSignUp, Button.class, R.id.tvLostPass, Button.class,
                R.id.cbAutoLogin, CheckBox.class, R.id.etEmail, EditText.class, R.id.etPass, EditText.class);
        // The sign-up layout repeats btnSingIn, etEmail and etPass from membership_main and adds
        // four policy texts, four check boxes and the policy WebView. The shared ids pass in both
        // layouts because each layout is inflated separately.
        check(R.layout.membership_sign_up, R.id.btnSingIn, Button.class, R.id.btnDuplicated, Button.class, R.id.etEmail, EditText.class,
                R.id.etPass, EditText.class, R.id.etPassCfm, EditText.class, R.id.tvPolicyA, TextView.class, R.id.tvPolicyB, TextView.class,
                R.id.tvPolicyC, TextView.class, R.id.tvPolicyD, TextView.class, R.id.cbPolicyA, CheckBox.class,
                R.id.cbPolicyB, CheckBox.class, R.id.cbPolicyC, CheckBox.class, R.id.cbPolicyD, CheckBox.class, R.id.wvPolicy, WebView.class);
        check(R.layout.membership_lost_pw, R.id.btnPW, Button.class, R.id.tvTxt1, TextView.class, R.id.tvTxt2, TextView.class,
                R.id.etEmail, EditText.class);
        check(R.layout.membership_modify, R.id.etEmail, EditText.class, R.id.etPass, EditText.class, R.id.etPassCfm, EditText.class,
                R.id.btnCfm, Button.class);
        check(R.layout.membership_sign_out, R.id.tvTxt1, TextView.class, R.id.tvTxt2, TextView.class, R.id.tvTxt3, TextView.class,
                R.id.tvReasonSize, TextView.class, R.id.btnSignOut, Button.class, R.id.etReason, EditText.class, R.id.cbCfm, CheckBox.class);
    }

    @Test
    public void lightingScreen() {
        // root is kept for the two parent checks below; list_l and timer_pointer are paired with
        // View.class, so only their presence counts.
        View root = check(R.layout.ir_ceilinglight_layout, R.id.touch_Img, ImageView.class, R.id.stand_light, ImageView.class,
                R.id.light_body, ImageView.class, R.id.level_text, TextView.class, R.id.mode_text1, TextView.class,
                R.id.mode_text2, TextView.class, R.id.mode_text3, TextView.class, R.id.mode_text4, TextView.class,
                R.id.llLantern, LinearLayout.class, R.id.slideButton, Button.class, R.id.speech_help_lay, RelativeLayout.class,
                R.id.speechButton_lay, LinearLayout.class, R.id.interface_icon, ImageView.class, R.id.menu_group, ImageView.class,
                R.id.scan_btn, ImageView.class, R.id.conncet_state, TextView.class, R.id.scan_progressBar, ImageView.class,
                R.id.deviceState_listView, ListView.class, R.id.shopping_btn, ImageView.class, R.id.name_input_lay, LinearLayout.class,
                R.id.iot_name_revise_confirm, TextView.class, R.id.iot_name_revise_input, EditText.class, R.id.list_l, View.class,
                R.id.list_text, TextView.class, R.id.Timer_text, TextView.class, R.id.timer_pointer, View.class);
        // the code animates these two views' parents as panels of their own
        assertNotSame(root, root.findViewById(R.id.deviceState_listView).getParent());
        // As with the device list, the connection text has to sit in a container of its own and
        // not straight under root, or animating its parent would move the whole screen.
        assertNotSame(root, root.findViewById(R.id.conncet_state).getParent());
    }

    /**
     * Pins the tags that the generated binding for presentpage_frag reads. The binding looks its
     * views up by these tags, so a layout edited without them breaks it when the fragment inflates
     * the layout.
     */
    @Test
    public void bannerTabLayoutIsTaggedForItsBinding() {
        // PresentpageFragBindingImpl maps the root and the binding_N tags, then search_edit and listview by id
        View root = check(R.layout.presentpage_frag, R.id.search_btn, ImageView.class, R.id.present_tab_app, TextView.class,
                R.id.present_tab_shop, TextView.class, R.id.present_tab_iot, TextView.class, R.id.present_tab_sint, TextView.class,
                R.id.present_tab_bt, TextView.class, R.id.present_tab_sot, TextView.class, R.id.arrow_l, ImageView.class,
                R.id.pnum_1, TextView.class, R.id.pnum_2, TextView.class, R.id.pnum_3, TextView.class, R.id.pnum_4, TextView.class,
                R.id.pnum_5, TextView.class, R.id.arrow_r, ImageView.class, R.id.search_edit, AutoCompleteTextView.class,
                R.id.listview, ListView.class);
        // The root has to be a LinearLayout and carry the tag layout/presentpage_frag_0, which the
        // binding checks on its root.
        assertTrue(root instanceof LinearLayout);
        assertEquals("layout/presentpage_frag_0", root.getTag());
        // bound lists the views in the order of their tags: the view at index i must carry
        // binding_(i+1), so search_btn holds binding_1 and arrow_r, at index 13, holds binding_14.
        int[] bound = {R.id.search_btn, R.id.present_tab_app, R.id.present_tab_shop, R.id.present_tab_iot, R.id.present_tab_sint,
                R.id.present_tab_bt, R.id.present_tab_sot, R.id.arrow_l, R.id.pnum_1, R.id.pnum_2, R.id.pnum_3, R.id.pnum_4,
                R.id.pnum_5, R.id.arrow_r};
        for (int i = 0; i < bound.length; i++) {
            assertEquals("binding_" + (i + 1), root.findViewById(bound[i]).getTag());
        }
    }
}

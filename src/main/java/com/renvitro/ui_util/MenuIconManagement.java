/*
 * Shows a chosen subset of registered menu views and resizes their shared container to fit. add
 * registers a view under a name. set hides every visible view and shows those whose names are
 * given. It then widens the first item's parent to 14% of that parent's own parent width per
 * visible item, and staggers an entrance animation across the visible items. itemCount is the
 * running count of visible items the width formula relies on: allMenuGONE decrements it and
 * menuSet increments it. The layout types of parent and grandparent are found by matching class
 * names and kept in fields that ParentLayoutSizeSet reads.
 */
package com.renvitro.ui_util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renvitro.kangaroocam.R;

import java.util.ArrayList;

public class MenuIconManagement {

    // 멤버 관리
    private ArrayList<Menuitem> menuList = new ArrayList<>();
    /**
     * Counts visible items: add and menuSet increment it per view shown, and allMenuGONE
     * decrements it per view hidden, so it matches the real count only while visibility is changed
     * through this class.
     */
    private int itemCount = 0;
    /**
     * Becomes true on the first add; until then set does nothing, so ParentLayoutSizeSet never
     * reads menuList.get(0) on an empty list.
     */
    private boolean ActiveCounter = false;
    /**
     * Width in pixels of one menu slot, recomputed by each ParentLayoutSizeSet.
     */
    private int menuItemSizeX = 0;

    // 부모 뷰 설정
    private final int LINEAR = 0,
            FRAME = 1,
            RELATIVE = 2;

    /**
     * Tells getParentClassType whether it is classifying the first item's parent or its
     * grandparent.
     */
    private final int ParentPosition_1Step = 0,
            ParentPosition_2Step = 1;
    /**
     * Layout types (LINEAR, FRAME, RELATIVE) of the first item's parent and grandparent; -1 when
     * either is not one of the three, which makes ParentLayoutSizeSet skip resizing.
     */
    private int Step1_PARENT_NUM = -1,
            Step2_PARENT_NUM = -1;

    private final Context mContext;

    // 객체 세팅 타입
    private LinearLayout LinearParent;
    /**
     * A lookup assigns only the parent field matching Step1_PARENT_NUM; the other two keep
     * whatever an earlier lookup stored.
     */
    private FrameLayout FrameParent;
    private RelativeLayout RelativeParent;
    private boolean ActiveAnimation = true;
    private float MENUITEM_RATE = 0.14f; // 메뉴 아이템 비중 (부모 기준)
    /**
     * Only mode 0 has an animation; any other value leaves items unanimated.
     */
    private int ANI_MODE = 0;

    public MenuIconManagement(Context context, int ani_mode){
        mContext = context;
        ANI_MODE = ani_mode;
    }

    /**
     * Registers a view and makes it visible, so each added view counts toward itemCount until set
     * hides it; names need not be unique.
     */
    public void add(String name, View view){
        menuList.add(new Menuitem(name, view));
        view.setVisibility(View.VISIBLE);
        itemCount++;

        if (itemCount == 1){
            ActiveCounter = true;
        }
    }

    /**
     * The order matters. Hiding first brings itemCount back to zero when nothing else changed
     * visibility, and menuSet then counts the shown items. The resize uses that count, and the
     * animation runs only over views that are now visible.
     */
    public void set(String[] set_Name_MenuItem){
        if (ActiveCounter) {
            allMenuGONE();
            menuSet(set_Name_MenuItem);
            ParentLayoutSizeSet();
            eachMenuItemSetAnimation();
        }
    }

    /**
     * Positions follow add order; an index outside 0..size()-1 makes ArrayList throw
     * IndexOutOfBoundsException.
     */
    public View get(int View_Position){
        return menuList.get(View_Position).menu;
    }

    public int size(){
        return menuList.size();
    }

    public void ActiveAnimation(boolean active){
        ActiveAnimation = active;
    }


    /**
     * Each name is compared with equals against every registered item, so a name shared by two
     * items shows both. A name listed twice counts its item twice in itemCount, and unknown names
     * are ignored.
     */
    public void menuSet(String[] name){

        for (int i = 0; i < name.length; i ++){
            String temp = name[i];

            for (int j = 0; j < menuList.size(); j++){
                if (menuList.get(j).name.equals(temp)){
                    menuList.get(j).menu.setVisibility(View.VISIBLE);
                    itemCount++;
                }

            }
        }
    }

    /**
     * Only VISIBLE views are hidden and subtracted; INVISIBLE views keep their state and are not
     * counted.
     */
    public void allMenuGONE(){

        for (int j = 0; j < menuList.size(); j++){
            if (menuList.get(j).menu.getVisibility() == View.VISIBLE){
                menuList.get(j).menu.setVisibility(View.GONE);
                itemCount--;
            }
        }
    }

    public void eachMenuItemSetAnimation(){

        // 애니메이션 효과 여부
        if (ActiveAnimation) {
            // anicount advances only for visible items, so hidden ones leave no gap in the
            // stagger: three visible items get offsets of 0, 150 and 300 ms, each running 150 ms.
            int anicount = 0;
            for (int j = 0; j < menuList.size(); j++) {

                if (menuList.get(j).menu.getVisibility() == View.VISIBLE) {

                    if (ANI_MODE == 0) {

                        Animation ani1 = AnimationUtils.loadAnimation(mContext, R.anim.menuitem_ani1);
                        ani1.setDuration(150);
                        ani1.setStartOffset(150 * anicount);
                        anicount++;
                        menuList.get(j).menu.startAnimation(ani1);
                    }
                }
            }
        }
    }

    /**
     * The first registered item decides which container is resized. Example: a grandparent 1000 px
     * wide gives menuItemSizeX = (int)(1000 * 0.14) = 140, and with 3 visible items the parent is
     * set to 420 px wide with MATCH_PARENT height. The width comes from getWidth, so the
     * grandparent must already be laid out. If either type is -1, no case matches and the size is
     * left unchanged.
     */
    public void ParentLayoutSizeSet(){
        View child = menuList.get(0).menu;
        getParentLayout(child);

        // 메뉴 아이템 크기는 부모의 부모 너비를 기준으로 계산
        switch (Step1_PARENT_NUM){
            // The LayoutParams class is chosen to match the grandparent, because a view's params
            // are interpreted by the container that holds it.
            case LINEAR:{
                switch (Step2_PARENT_NUM){
                    case LINEAR:{
                        menuItemSizeX = (int) (((LinearLayout) LinearParent.getParent()).getWidth() * MENUITEM_RATE);
                        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(menuItemSizeX*itemCount, RelativeLayout.LayoutParams.MATCH_PARENT);
                        LinearParent.setLayoutParams(para);
                        break;
                    }
                    case FRAME:{
                        menuItemSizeX = (int) (((FrameLayout) LinearParent.getParent()).getWidth() * MENUITEM_RATE);
                        FrameLayout.LayoutParams para = new FrameLayout.LayoutParams(menuItemSizeX*itemCount, RelativeLayout.LayoutParams.MATCH_PARENT);
                        LinearParent.setLayoutParams(para);
                        break;
                    }
                    case RELATIVE:{
                        menuItemSizeX = (int) (((RelativeLayout) LinearParent.getParent()).getWidth() * MENUITEM_RATE);
                        RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(menuItemSizeX*itemCount, RelativeLayout.LayoutParams.MATCH_PARENT);
                        LinearParent.setLayoutParams(para);
                        break;

                    }
                }
                break;
            }
            case FRAME:{
                switch (Step2_PARENT_NUM){
                    case LINEAR:{
                        menuItemSizeX = (int) (((LinearLayout) FrameParent.getParent()).getWidth() * MENUITEM_RATE);
                        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(menuItemSizeX*itemCount, RelativeLayout.LayoutParams.MATCH_PARENT);
                        FrameParent.setLayoutParams(para);
                        break;
                    }
                    case FRAME:{
                        menuItemSizeX = (int) (((FrameLayout) FrameParent.getParent()).getWidth() * MENUITEM_RATE);
                        FrameLayout.LayoutParams para = new FrameLayout.LayoutParams(menuItemSizeX*itemCount, RelativeLayout.LayoutParams.MATCH_PARENT);
                        FrameParent.setLayoutParams(para);
                        break;
                    }
                    case RELATIVE:{
                        menuItemSizeX = (int) (((RelativeLayout) FrameParent.getParent()).getWidth() * MENUITEM_RATE);
                        RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(menuItemSizeX*itemCount, RelativeLayout.LayoutParams.MATCH_PARENT);
                        FrameParent.setLayoutParams(para);
                        break;

                    }
                }
                break;
            }
            case RELATIVE:{
                switch (Step2_PARENT_NUM){
                    case LINEAR:{
                        menuItemSizeX = (int) (((LinearLayout) RelativeParent.getParent()).getWidth() * MENUITEM_RATE);
                        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(menuItemSizeX*itemCount, RelativeLayout.LayoutParams.MATCH_PARENT);
                        RelativeParent.setLayoutParams(para);
                        break;
                    }
                    case FRAME:{
                        menuItemSizeX = (int) (((FrameLayout) RelativeParent.getParent()).getWidth() * MENUITEM_RATE);
                        FrameLayout.LayoutParams para = new FrameLayout.LayoutParams(menuItemSizeX*itemCount, RelativeLayout.LayoutParams.MATCH_PARENT);
                        RelativeParent.setLayoutParams(para);
                        break;
                    }
                    case RELATIVE:{
                        menuItemSizeX = (int) (((RelativeLayout) RelativeParent.getParent()).getWidth() * MENUITEM_RATE);
                        RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(menuItemSizeX*itemCount, RelativeLayout.LayoutParams.MATCH_PARENT);
                        RelativeParent.setLayoutParams(para);
                        break;
                    }
                }
                break;
            }
        }

    }


    /**
     * Class.toString yields "class " followed by the fully qualified name, which
     * getParentClassType searches.
     */
    public void getParentLayout(View child){
        String temp = child.getParent().getClass().toString();
        getParentClassType(temp, ParentPosition_1Step, child);
    }

    /**
     * Matching uses contains on the class name, checked in the order LinearLayout, FrameLayout,
     * RelativeLayout, so a subclass is recognised only if its own name contains one of these. At
     * the first step it stores the parent, records its type and recurses once with the
     * grandparent's class name. child is null on that second call and is not used there.
     */
    public void getParentClassType(String parantClassName, int Index, View child){

        if (parantClassName.contains("LinearLayout")) {
            switch (Index) {
                case ParentPosition_1Step:
                    LinearParent = (LinearLayout) child.getParent();
                    Step1_PARENT_NUM = LINEAR;
                    getParentClassType(LinearParent.getParent().getClass().toString(), ParentPosition_2Step, null);
                    break;
                case ParentPosition_2Step:
                    Step2_PARENT_NUM = LINEAR;
                    break;
            }

        } else if (parantClassName.contains("FrameLayout")){

            switch (Index){
                case ParentPosition_1Step:
                    FrameParent = (FrameLayout) child.getParent();
                    Step1_PARENT_NUM = FRAME;
                    getParentClassType(FrameParent.getParent().getClass().toString(), ParentPosition_2Step, null);
                    break;
                case ParentPosition_2Step:
                    Step2_PARENT_NUM = FRAME;
                    break;
            }
        }else if (parantClassName.contains("RelativeLayout")){

            switch (Index){
                case ParentPosition_1Step:
                    RelativeParent = (RelativeLayout) child.getParent();
                    Step1_PARENT_NUM = RELATIVE;
                    getParentClassType(RelativeParent.getParent().getClass().toString(), ParentPosition_2Step, null);
                    break;
                case ParentPosition_2Step:
                    Step2_PARENT_NUM = RELATIVE;
                    break;
            }
        } else {
            Step1_PARENT_NUM = -1;
            Step2_PARENT_NUM = -1;
        }

    }

    /**
     * Pairs a registered name with its view; being non-static, each instance holds a reference to
     * its MenuIconManagement.
     */
    public class Menuitem{
        View menu;
        String name;
        Menuitem(String s, View m){
            menu = m;
            name = s;
        }
    }
}

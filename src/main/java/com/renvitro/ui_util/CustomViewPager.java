/*
 * A ViewPager whose swiping can be switched on and off. One flag gates both touch handling and
 * intercepting. When it is off, both return false, so the pager neither steals touches from its
 * children nor moves pages from a drag.
 */
package com.renvitro.ui_util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager { //Costume Pager only switch pager on/off
    /**
     * Starts enabled, so the pager behaves like a plain ViewPager until setPagingDisabled is
     * called.
     */
    private boolean private_boolean_PagerEnable = true;


    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Any exception from ViewPager's handling is logged, and the event is then reported as not
     * handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            if (private_boolean_PagerEnable) {
                return super.onTouchEvent(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean getpagerEnable(){
        return private_boolean_PagerEnable;
    }
    /**
     * Returning false here while disabled lets child views receive the whole gesture.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            if (private_boolean_PagerEnable) {
                return super.onInterceptTouchEvent(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public void setPagingEnabled() {//Pager On
        private_boolean_PagerEnable = true;
    }


    public void setPagingDisabled() {//Pager Off
        private_boolean_PagerEnable = false;
    }

}

/*
 * A GridView whose touch handling can be switched off. While scrolling is disabled, onTouchEvent
 * consumes every event itself. At ACTION_DOWN it records the first Y, and at ACTION_UP it compares
 * that with the release position against a threshold. Only a release inside that threshold would
 * reach the normal GridView handling.
 */
package com.renvitro.ui_util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

import com.renvitro.kangaroocam.log.l;

public class CustomGridView extends GridView {

    /**
     * 0 marks "no press recorded"; it is set at the first ACTION_DOWN and reset at ACTION_UP.
     */
    float Y_DOWN = 0;
    float Y_UP;
    /**
     * With the threshold at 0, the absolute distance is never below it, so every ACTION_UP while
     * disabled is consumed and never reaches GridView.
     */
    final int SROLLING_SATUS_DELTA_Y = 0;
    boolean scrollOn = true;

    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollOn == false) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A second DOWN before an UP keeps the first recorded Y.
                    if (Y_DOWN == 0) {
                        Y_DOWN = ev.getY();
                    }
                    return true;
                case MotionEvent.ACTION_UP:

                    Y_UP = ev.getY();
                    if (Math.abs(Y_UP - Y_DOWN) < SROLLING_SATUS_DELTA_Y) {
                        l.i("Y제한 미만","" + Math.abs(Y_UP - Y_DOWN));
                        Y_DOWN = 0;
                        return super.onTouchEvent(ev);
                    }

                    l.i("Y제한 초과","" + Math.abs(Y_UP - Y_DOWN));
                    Y_DOWN = 0;
                    return true;
            }


            // Moves and every other action are consumed while disabled, so the grid does not
            // scroll.
            return true;
        }
        return super.onTouchEvent(ev);
    }

    public void SetScrollDisable() {
        scrollOn = false;
    }

    public void SetScrollAble() {
        scrollOn = true;
    }


}

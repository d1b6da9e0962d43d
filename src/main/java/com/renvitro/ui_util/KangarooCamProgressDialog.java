/*
 * Wraps an Android Dialog around one of three inflated layouts: a spinning icon, a horizontal
 * progress bar, or a second horizontal layout whose image rotates. setMode picks the layout,
 * inflates it and caches its child views in fields kept for that mode. The chosen view is attached
 * only in show, after super.show(), so setMode can switch the layout again before showing. show
 * starts the rotate animation for the spin and V2 modes, and dismiss cancels and clears it. The
 * text and progress setters write to whichever cached views match the current DialogMode, so they
 * need setMode to have been called for that mode first.
 */
package com.renvitro.ui_util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvitro.kangaroocam.R;
import com.renvitro.kangaroocam.log.l;

public class KangarooCamProgressDialog extends Dialog{

    /**
     * Mode codes accepted by setMode; BUTTON_DIALOG has no case in setMode, show or the setters,
     * so setting it only changes DialogMode and leaves CommonView as the previously inflated
     * layout.
     */
    public static final int PROGRESS_DIALOG_SPIN = 0, PROGRESS_DIALOG_HORIZONTAL = 1, PROGRESS_DIALOG_HORIZONTAL_V2 = 2, BUTTON_DIALOG = 3;
    Context mContext;
    /**
     * Root of the layout inflated by the latest setMode; it is replaced on each call and handed to
     * setContentView only in show.
     */
    View CommonView = null;
    /**
     * Decides which cached views show, dismiss and every setter touch.
     */
    int DialogMode = PROGRESS_DIALOG_SPIN;

    // 각각 독립적인 레이아웃을 사용하기 때문에 각각 다른 참조 변수가 필요함.
    private ProgressBar progress_horizon;
    private TextView Title_horizon, Text_horizon;

    /**
     * setMode does not clear these fields, so fields from an earlier mode keep pointing at views
     * of a layout that is no longer shown.
     */
    private ImageView Icon_spin;
    private TextView Text_spin;

    private ImageView progress_horizon_v2;
    private TextView Title_horizon_v2, Text_horizon_v2;


    public KangarooCamProgressDialog(Context context) {
        super(context);
        mContext = context;
        // The title feature has to be requested before content is set; the transparent background
        // leaves only the inflated layout visible, without the default window background.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
        // Inflates the spin layout at construction, so a dialog that never calls setMode still has
        // views for SetTitle and SetMessage.
        setMode(PROGRESS_DIALOG_SPIN);

    }

    /**
     * Inflating with a null root drops the root element's layout parameters; an unknown mode code
     * only updates DialogMode and keeps the old CommonView.
     */
    public void setMode(int Dialog_mode){
        DialogMode = Dialog_mode;
        switch (DialogMode){
            case PROGRESS_DIALOG_SPIN:{
                CommonView = LayoutInflater.from(mContext).inflate(R.layout.progress_dialog_spin, null);
                Icon_spin  = CommonView.findViewById(R.id.progress_dialog_spin_spin);
                Text_spin = CommonView.findViewById(R.id.progress_dialog_spin_title);
                break;
            }
            case PROGRESS_DIALOG_HORIZONTAL:{
                CommonView = LayoutInflater.from(mContext).inflate(R.layout.progress_dialog_horizon, null);
                progress_horizon = CommonView.findViewById(R.id.progress_dialog_horizon_progress);
                Title_horizon = CommonView.findViewById(R.id.progress_dialog_horizon_title);
                Text_horizon = CommonView.findViewById(R.id.progress_dialog_horizon_state);
                break;
            }
            case PROGRESS_DIALOG_HORIZONTAL_V2:{
                CommonView = LayoutInflater.from(mContext).inflate(R.layout.progress_dialog_horizon_v2, null);
                progress_horizon_v2 = CommonView.findViewById(R.id.progress_dialog_horizon_progress_v2);
                Title_horizon_v2 = CommonView.findViewById(R.id.progress_dialog_horizon_title_v2);
                Text_horizon_v2 = CommonView.findViewById(R.id.progress_dialog_horizon_state_v2);
                break;
            }
        }
    }




    @Override
    public void show() {

        // A fresh rotate animation is loaded on every show, so showing again after dismiss
        // restarts it from the beginning.
        switch (DialogMode){
            case PROGRESS_DIALOG_SPIN:{
                Animation hyperspaceJump = AnimationUtils.loadAnimation(mContext, R.anim.dialog_rotate);
                Icon_spin.startAnimation(hyperspaceJump);
                break;
            }
            case PROGRESS_DIALOG_HORIZONTAL:{
                break;
            }
            case PROGRESS_DIALOG_HORIZONTAL_V2:{
                Animation hyperspaceJump = AnimationUtils.loadAnimation(mContext, R.anim.dialog_rotate);
                progress_horizon_v2.startAnimation(hyperspaceJump);
                break;
            }
        }

        // Each show passes the current CommonView to setContentView, so a setMode call between
        // shows takes effect at the next show.
        super.show();
        setContentView(CommonView);
    }

    /**
     * Only the PROGRESS_DIALOG_HORIZONTAL bar takes a numeric value; other modes ignore the call,
     * including V2, whose progress indicator is an animated ImageView.
     */
    public void SetProgress(int time){
        if (DialogMode != PROGRESS_DIALOG_HORIZONTAL){
            return;
        }
        progress_horizon.setProgress(time);
    }

    /**
     * Same mode guard as SetProgress; call it before SetProgress, because ProgressBar clamps
     * progress to the current max, e.g. setProgress(150) under the default max of 100 stays at
     * 100.
     */
    public void SetMax(int time){
        if (DialogMode != PROGRESS_DIALOG_HORIZONTAL){
            return;
        }
        progress_horizon.setMax(time);
    }


    @Override
    public void dismiss() {
        // The animation is cancelled after the window is dismissed, and setAnimation(null) lets
        // the next show start clean; getAnimation is null if show never ran for this mode.
        super.dismiss();
        switch (DialogMode){
            case PROGRESS_DIALOG_SPIN:{
                if (Icon_spin != null) {
                    if (Icon_spin.getAnimation() != null) {
                        Icon_spin.getAnimation().cancel();
                        Icon_spin.setAnimation(null);
                    }
                }

                break;
            }
            case PROGRESS_DIALOG_HORIZONTAL:{
                break;
            }
            case PROGRESS_DIALOG_HORIZONTAL_V2:{
                if (progress_horizon_v2 != null) {
                    if (progress_horizon_v2.getAnimation() != null) {
                        progress_horizon_v2.getAnimation().cancel();
                        progress_horizon_v2.setAnimation(null);
                    }
                }
                break;
            }
        }
    }

    /**
     * Spin mode has only Text_spin, so there the title and the message overwrite each other.
     */
    public void SetTitle(String title){
        switch (DialogMode) {
            case PROGRESS_DIALOG_SPIN: {
                Text_spin.setText(title);
                break;
            }
            case PROGRESS_DIALOG_HORIZONTAL: {
                Title_horizon.setText(title);
                break;
            }
            case PROGRESS_DIALOG_HORIZONTAL_V2: {
                Title_horizon_v2.setText(title);
                break;
            }
        }
    }

    /**
     * Unlike SetTitle(String), this overload does nothing in spin mode; setTextSize reads
     * text_size as scaled pixels (sp).
     */
    public void SetTitle(String title, int text_size){
        switch (DialogMode) {
            case PROGRESS_DIALOG_SPIN: {
                break;
            }
            case PROGRESS_DIALOG_HORIZONTAL: {
                Title_horizon.setText(title);
                Title_horizon.setTextSize(text_size);
                break;
            }
            case PROGRESS_DIALOG_HORIZONTAL_V2: {
                Title_horizon_v2.setText(title);
                Title_horizon_v2.setTextSize(text_size);
                break;
            }
        }
    }


    public void SetMessage(String title){
        switch (DialogMode) {
            case PROGRESS_DIALOG_SPIN: {
                Text_spin.setText(title);
                break;
            }
            case PROGRESS_DIALOG_HORIZONTAL: {
                Text_horizon.setText(title);
                break;
            }
            case PROGRESS_DIALOG_HORIZONTAL_V2: {
                Text_horizon_v2.setText(title);
                break;
            }
        }
    }


    /**
     * Sizes are in sp, as in SetTitle; the V2 branch logs the text it has just set.
     */
    public void SetMessage(String title, int text_size){
        switch (DialogMode) {
            case PROGRESS_DIALOG_SPIN: {
                Text_spin.setText(title);
                Text_spin.setTextSize(text_size);
                break;
            }
            case PROGRESS_DIALOG_HORIZONTAL: {
                Text_horizon.setText(title);
                Text_horizon.setTextSize(text_size);
                break;
            }
            case PROGRESS_DIALOG_HORIZONTAL_V2: {
                Text_horizon_v2.setText(title);
                Text_horizon_v2.setTextSize(text_size);
                l.i("progressbar test2", Text_horizon_v2.getText() + "");
                break;
            }
        }
    }

}

/*
 * A borderless, transparent-backed dialog whose content comes from the custom_dialog layout. In
 * spin mode it shows a rotating icon with a message line. The constructor inflates the layout and
 * looks up its views once. show attaches the view after the window exists, and dismiss stops the
 * icon animation so a later show can start it again.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitro.kangaroocam.R;
import com.renvitro.kangaroocam.log.l;

public class CustomDialog extends Dialog {
    public static final int PROGRESS_DIALOG_SPIN = 0;
    public static final int PROGRESS_DIALOG_HORIZONTAL = 1;
    public static final int BUTTON_DIALOG = 2;
    Context mContext;
    View CommonView = null;
    /**
     * Stays -1 unless mode 0 is requested; modes 1 and 2 leave it unchanged.
     */
    int DialogMode = -1;
    private LinearLayout View_Spin;
    private ImageView Icon_spin;
    private TextView Text_spin;
    /**
     * A ready-made click handler that closes the dialog; callers can attach it to their own
     * buttons.
     */
    public View.OnClickListener confirmClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            dismiss();
        }
    };


    public CustomDialog(Context context, int mode) {
        super(context);

        mContext = context;
        CommonView = LayoutInflater.from(mContext).inflate(R.layout.custom_dialog, null);

        //통일해서 사용하기 때문애 찾아놓자
        View_Spin = (LinearLayout) CommonView.findViewById(R.id.Back_dialog_spin);
        Icon_spin = (ImageView) CommonView.findViewById(R.id.Icon_dialog_spin);
        Text_spin = (TextView) CommonView.findViewById(R.id.Text_dialog_spin);

        // Must be called before setContentView, which show calls later, or the window feature
        // request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setBackgroundDrawable(new PaintDrawable(Color.TRANSPARENT));
        SetDialogMode(mode);

    }


    public void SetDialogMode(int mode) {
        switch (mode) {
            // Only mode 0 makes the spin container visible and starts the rotate animation; the
            // other cases do nothing.
            case 0:
                DialogMode = PROGRESS_DIALOG_SPIN;
                View_Spin.setVisibility(View.VISIBLE);
                Animation myAnim = AnimationUtils.loadAnimation(mContext, R.anim.dialog_rotate);
                Icon_spin.startAnimation(myAnim);
                break;

            case 1:
                break;

            case 2:
                break;
        }
    }


    public void show() {
        super.show();
        // Content is set on every show, after super.show, using the view inflated in the
        // constructor.
        setContentView(CommonView);
        // dismiss clears the icon's animation, so this restarts the spinner when a spin dialog is
        // shown again.
        if (DialogMode == PROGRESS_DIALOG_SPIN && Icon_spin.getAnimation() == null) {
            Icon_spin.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.dialog_rotate));
        }
    }

    public void dismiss() {
        // Any exception from closing the window is logged and ignored so the animation cleanup
        // below still runs.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Icon_spin != null && Icon_spin.getAnimation() != null) {
            Icon_spin.getAnimation().cancel();
            Icon_spin.setAnimation(null);
        }

    }

    public void setMessage(String str) {
        l.i("전달 메세지", str);
        Text_spin.setText(str);
    }

    public void setMessage(String str, int size) {
        l.i("전달 메세지", str);
        Text_spin.setText(str);
        // setTextSize with a plain number uses scaled pixels (sp).
        Text_spin.setTextSize(size);
    }
}

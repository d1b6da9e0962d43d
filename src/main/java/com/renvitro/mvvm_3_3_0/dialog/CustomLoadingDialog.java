/*
 * A ProgressDialog with no title bar, a transparent window background and no cancel on outside
 * touch. Its content is the loading layout, and the icon in that layout gets a rotation animation
 * when the dialog is created.
 */
package com.renvitro.mvvm_3_3_0.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.renvitro.kangaroocam.R;

public class CustomLoadingDialog extends ProgressDialog {
    private ImageView imgLogo;
    private Context mContext;
    public CustomLoadingDialog(Context context) {
        super(context);
        // The no-title request is made in the constructor, before onCreate calls setContentView,
        // because a window feature must be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        // The context is kept because onCreate needs it to load the rotation animation.
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_dialog);
        imgLogo = (ImageView) findViewById(R.id.loading_Icon);
        Animation anim  = AnimationUtils.loadAnimation(mContext, R.anim.dialog_rotate);
        imgLogo.setAnimation(anim);

    }

    @Override
    public void show() {
        super.show();
    }
    @Override
    public void dismiss() {
        super.dismiss();
    }

}

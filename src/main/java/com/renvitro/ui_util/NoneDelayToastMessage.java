/*
 * Shows one reusable Toast with a custom layout at a chosen screen position. It keeps a message up
 * longer than one short toast by showing it again from a CountDownTimer. The constructor casts the
 * context to Activity and inflates the layout once, so every toastShow reuses the same toast and
 * text view. A new toastShow or ToastClear cancels any running timer.
 */
package com.renvitro.ui_util;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;

public class NoneDelayToastMessage {

	Toast toast = null;
	View layout = null;
	TextView tx = null;
	Context mContext;

	public static final int TOP = 0, MIDDLE = 1, BOTTOM = 2, SAF_POSITION = 3;

	public CountDownTimer timer;
	DisplayMetrics DeviceMetrics;
	int sizeX = 0;
	int sizeY = 0;

	public NoneDelayToastMessage(Context context){
		mContext = context;
		toast = new Toast(mContext);
		layout = ((Activity)mContext).getLayoutInflater().inflate(R.layout.toast_msg, (ViewGroup) ((Activity)mContext).findViewById(R.id.toast_layout));
		tx = layout.findViewById(R.id.text);
		toast.setView(layout);
	}

	/**
	 * Example: toast_show_time 5000 gives TIMER 3000; the timer ticks about once a second and then
	 * finishes, calling show each time. Below 3000 the toast is shown once with LENGTH_SHORT.
	 */
	public void toastShow(int Position, String message, int toast_show_time){
		int TIMER = 0;
		boolean timer_enable = false;
		// 3초 이상이면 타이머로 토스트를 반복 표시
		if (toast_show_time >= 3000){
			TIMER = toast_show_time - 2000;
			timer_enable = true;
		}

		// Cancelling first stops a timer from an earlier call from re-showing the shared toast,
		// now carrying the new text, beyond the new call's own time.
		if (timer != null)
			timer.cancel();

		tx.setText(message);
		toast.setDuration(Toast.LENGTH_SHORT);

		switch (Position){
			case TOP :{
				toast.setGravity(Gravity.TOP, 0, 0);
				break;
			}
			case MIDDLE :{
				toast.setGravity(Gravity.CENTER, 0, 0);
				break;
			}
			case BOTTOM :{
				toast.setGravity(Gravity.BOTTOM, 0, 100);
				break;
			}
			case SAF_POSITION :{
				// Casts the context to MainActivity and offsets by 9% of its DeviceSizeY, e.g.
				// 2000 gives 180 px above the bottom.
				int SAF_SIZE = (int) ( ((MainActivity)mContext).DeviceSizeY * 0.09f );
				toast.setGravity(Gravity.BOTTOM, 0, SAF_SIZE);
				break;
			}
		}

		toast.show();

		if (timer_enable){
			timer = new CountDownTimer(TIMER, 1000){

				@Override
				public void onTick(long millisUntilFinished) {
					toast.show();

				}

				@Override
				public void onFinish() {
					toast.show();

				}
			};
			timer.start();
		}
	}

	/**
	 * Stops only the repeated showing; a toast already on screen is not cancelled.
	 */
	public void ToastClear(){
		if (timer != null)
			timer.cancel();
	}


	/**
	 * Width is 80% of the screen width, and height is 5% of the screen height per current text
	 * line, e.g. 1920 px tall with 2 lines gives 192 px.
	 */
	public void TextSizeSet(Context context){
		DeviceMetrics = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(DeviceMetrics);

		sizeX = (int) (DeviceMetrics.widthPixels * 0.8f);
		sizeY = (int) (DeviceMetrics.heightPixels * 0.05f * tx.getLineCount());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sizeX, sizeY);
		tx.setLayoutParams(params);
	}


}//end class

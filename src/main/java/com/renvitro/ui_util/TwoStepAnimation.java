/*
 * Plays a two-step animation on one view: an alpha fade from a start value to start plus delta,
 * then a second fade from there to a restore value chosen by the restore mode. The first animation
 * is built once in the constructor. The second is created anew each time the first ends, using the
 * duration and interpolator fields as they are then, after the registered one-step listener is
 * notified.
 */
package com.renvitro.ui_util;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class TwoStepAnimation {
	
	public static final int ALPHA_ANIMATION =0;
	
	public static final int INIT_POSITION_RESTORE = 0;
	public static final int CONTRARY_POSITION_RESTORE = 1;
	
	float ReversPosition = 0;//反转位置
	
	int DARATION = 170;
	
	AccelerateInterpolator ACCELERATE = new AccelerateInterpolator();
	
	private final View PlayView ;//传入的View
	
	private Animation PlayAni = null;
	
	OneStepAnimationListener OneStepFinishedListener;
	
	/** 
	 * View在一个动画完成后，会再进行一次反向动画的操作
	 * @param PrintView 播放动画的视图
	 * @param AnimationMode 动画类
	 * @param PositionStart 初始状态
	 * @param PositionDelta 变化值
	 * @param ReversStatus 反转后的状态 
	 * 有INIT_POSITION_RESTORE 恢复成变换前样子
	 *	   CONTRARY_POSITION_RESTORE 恢复成原样子的相反情况
	 */
	public TwoStepAnimation (final View PrintView , int AnimationMode ,final float PositionStart,final float PositionDelta ,int ReversStatus)
	{
		PlayView = PrintView;
		// End value of the first step and start of the second; for example, start 1.0 with delta
		// -1.0 gives 0.0.
		final float ReverseSpot =PositionStart+PositionDelta ;
		final float restoreSpot;
		float tmpfloat;
		// Picks the second step's end value: INIT returns to PositionStart (1.0 in that example,
		// so the view fades out and back in), CONTRARY uses twice the delta, and any other mode
		// ends at 0.
		switch (ReversStatus) {
		case CONTRARY_POSITION_RESTORE:
			tmpfloat = PositionDelta+PositionDelta;
			break;
		case INIT_POSITION_RESTORE:
			tmpfloat = PositionStart;
			break;
		default:
			tmpfloat = 0;
			break;
		}
		restoreSpot = tmpfloat;
		switch (AnimationMode) 
		{
		case ALPHA_ANIMATION://渐隐渐现
			PlayAni = new AlphaAnimation(PositionStart, ReverseSpot);
			// Defaults for the first step; later setduration or setInterpolator calls update both steps.
			PlayAni.setDuration(DARATION);
			PlayAni.setInterpolator(ACCELERATE);//加速度
			PlayAni.setAnimationListener(new Animation.AnimationListener () {
				@Override
				public void onAnimationStart(Animation animation) {}
				@Override
				public void onAnimationRepeat(Animation animation) {}
				@Override
				public void onAnimationEnd(Animation animation) 
				{
					// Called before the second step is built, so a listener must be registered
					// before the first step ends.
					OneStepFinishedListener.OneStepAnimationFinished();
					//第一步即将播放结束，构建另一个反向播放的动画。
					Animation PlaysecondAni = new AlphaAnimation(ReverseSpot, restoreSpot);
					PlaysecondAni.setDuration(DARATION);
					PlaysecondAni.setInterpolator(ACCELERATE);//加速度
					PrintView.startAnimation(PlaysecondAni);		
				}
			});
			break;
		default:
			break;
		}
	}
	
	public void setduration(int time)
	{
		DARATION = time;
		if (PlayAni != null) PlayAni.setDuration(time);
	}
	
	public void setInterpolator(AccelerateInterpolator ACC)
	{
		ACCELERATE = ACC;
		if (PlayAni != null) PlayAni.setInterpolator(ACC);
	}

	public void startani()
	{
		PlayView.startAnimation(PlayAni);
	}
	
	public void setOnOneStepAnimationListener(OneStepAnimationListener listener)
	{
		this.OneStepFinishedListener = listener;
	}
	public interface OneStepAnimationListener {
		void OneStepAnimationFinished();
	}
}

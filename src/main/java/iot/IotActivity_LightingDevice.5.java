package iot;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;
import com.renvitro.kangaroocam.R;
import com.renvitro.kangaroocam.log.l;

/**
 * The android.animation classes and the View translation and alpha properties need API level 11.
 */
@TargetApi(11)
public class IotActivity_LightingDevice extends Activity{
	private int deviceSizeForX;
	private int deviceSizeForY;
	/**
	 * In the rotating branch this records which slot holds the highlighted label: false means slot
	 * 3 (Pos3), true means slot 2 (Pos2). A call with a nonzero mode while the flag is false only
	 * sets the flag and moves the highlight up, without rotating the slots. A call with mode 0
	 * while the flag is true clears it and moves the highlight back. The slots rotate only when
	 * the flag already matches the mode.
	 */
	private boolean TextCovertOn = false;
	/**
	 * Every assignment keeps the four slots as text1..text4 in cyclic order, for example text3,
	 * text4, text1, text2. Slot 1 ends highest on screen and slot 4 lowest. The -2 branch relies
	 * on this order to find the label in slot 3 from slot 1 alone.
	 */
	TextView TextView_Pos1=null;
	TextView TextView_Pos2=null;
	TextView TextView_Pos3=null;
	TextView TextView_Pos4=null;
	int LastSelectedMode;

    /**
     * Builds the animation for the four mode labels and returns it without starting it. Value -2
     * lays the labels out, Value -1 fades them out, and any other Value rotates them one slot
     * according to mode. The highlighted label turns white and the others #999999.
     */
    public AnimatorSet getModeTextAnimatorSet(int Value,final int mode) {
		AnimatorSet TextAniamtorSet = new AnimatorSet();
		TextView loc_ModeText1 = (TextView) findViewById(R.id.mode_text1);
		TextView loc_ModeText2 = (TextView) findViewById(R.id.mode_text2);
		TextView loc_ModeText3 = (TextView) findViewById(R.id.mode_text3);
		TextView loc_ModeText4 = (TextView) findViewById(R.id.mode_text4);

		loc_ModeText1.setGravity(0x05);
		loc_ModeText2.setGravity(0x05);
		loc_ModeText3.setGravity(0x05);
		loc_ModeText4.setGravity(0x05);
		ObjectAnimator AnimationSet1_Tx, AnimationSet1_Ty, AnimationSet1_Tx_init, AnimationSet1_Ty_init;
		ObjectAnimator AnimationSet2_Tx, AnimationSet2_Ty, AnimationSet2_Tx_init, AnimationSet2_Ty_init;
		ObjectAnimator AnimationSet3_Tx, AnimationSet3_Ty, AnimationSet3_Tx_init, AnimationSet3_Ty_init;
		ObjectAnimator AnimationSet4_Tx, AnimationSet4_Ty, AnimationSet4_Tx_init, AnimationSet4_Ty_init;
		ObjectAnimator AnimationColor1, AnimationColor2, AnimationColor3, AnimationColor4;
		ObjectAnimator AnimationAlpha1, AnimationAlpha2, AnimationAlpha3, AnimationAlpha4;

		// Text sizes in sp for a dimmed label and the highlighted label.
		final int TextDimOffset = 14;
		final int TextBigOffset = 18;
		int Color1,Color2,Color3,Color4;
		int AnimationTempSize1, AnimationTempSize2, AnimationTempSize3, AnimationTempSize4;

		// Value -2 changes the slot order only on the first call, when the slots are still null
		// and get filled as text1..text4. The label in slot 3 gets size 18 and white, and the rest
		// get size 14 and gray.
		if (Value == -2) {
			// size the labels from the current first label, then slide them into place
			Color1 = Color.parseColor("#999999");
			Color2 = Color.parseColor("#999999");
			Color3 = Color.WHITE;
			Color4 = Color.parseColor("#999999");

			if(TextView_Pos1 == null)
			{
				TextView_Pos1=loc_ModeText1;
				TextView_Pos2=loc_ModeText2;
				TextView_Pos3=loc_ModeText3;
				TextView_Pos4=loc_ModeText4;
				AnimationTempSize1 = TextDimOffset;
				AnimationTempSize2 = TextDimOffset;
				AnimationTempSize3 = TextBigOffset;
				AnimationTempSize4 = TextDimOffset;
			}
			else if (TextView_Pos1.getId() == loc_ModeText4.getId())	{
				AnimationTempSize1 = TextDimOffset;
				AnimationTempSize2 = TextBigOffset;
				AnimationTempSize3 = TextDimOffset;
				AnimationTempSize4 = TextDimOffset;
			} else if (TextView_Pos1.getId() == loc_ModeText1.getId())	{
				AnimationTempSize1 = TextDimOffset;
				AnimationTempSize2 = TextDimOffset;
				AnimationTempSize3 = TextBigOffset;
				AnimationTempSize4 = TextDimOffset;
			} else if (TextView_Pos1.getId() == loc_ModeText2.getId()) {
				AnimationTempSize1 = TextDimOffset;
				AnimationTempSize2 = TextDimOffset;
				AnimationTempSize3 = TextDimOffset;
				AnimationTempSize4 = TextBigOffset;
			} else if (TextView_Pos1.getId() == loc_ModeText3.getId()) {
				AnimationTempSize1 = TextBigOffset;
				AnimationTempSize2 = TextDimOffset;
				AnimationTempSize3 = TextDimOffset;
				AnimationTempSize4 = TextDimOffset;
			} else {
				Color1 = 0;
				Color2 = 0;
				Color3 = 0;
				Color4 = 0;
				AnimationTempSize1 = 0;
				AnimationTempSize2 = 0;
				AnimationTempSize3 = 0;
				AnimationTempSize4 = 0;
			}

			int deviceSizeForY_1 = (int) (deviceSizeForY * 0.07f);
			// Slot 4 starts one step d below its place, so it is made visible before it slides in.
			TextView_Pos4.setVisibility(View.VISIBLE);

			AnimationSet1_Tx_init = ObjectAnimator.ofFloat(TextView_Pos1, "translationX", 0f, 0f);
			AnimationSet1_Tx_init.setDuration(400);
			AnimationSet1_Tx_init.setInterpolator(new DecelerateInterpolator());

			AnimationSet1_Ty_init = ObjectAnimator.ofFloat(TextView_Pos1, "translationY", 0f, 0f);
			AnimationSet1_Ty_init.setDuration(400);
			AnimationSet1_Ty_init.setInterpolator(new DecelerateInterpolator());

			AnimationSet1_Tx = ObjectAnimator.ofFloat(TextView_Pos1, "translationX", deviceSizeForX * 0.01f, deviceSizeForX * 0.1f);
			AnimationSet1_Tx.setDuration(400);
			AnimationSet1_Tx.setInterpolator(new DecelerateInterpolator());

			// Slot 1 moves from -2d to -3d, one step up, like the other slots. These are the same
			// offsets that mode 0 uses in the rotating branch.
			AnimationSet1_Ty = ObjectAnimator.ofFloat(TextView_Pos1, "translationY", -deviceSizeForY_1 * 2f, -deviceSizeForY_1 * 3f);
			AnimationSet1_Ty.setDuration(400);
			AnimationSet1_Ty.setInterpolator(new DecelerateInterpolator());

			AnimationSet2_Tx_init = ObjectAnimator.ofFloat(TextView_Pos2, "translationX", 0f, 0f);
			AnimationSet2_Tx_init.setDuration(400);
			AnimationSet2_Tx_init.setInterpolator(new DecelerateInterpolator());

			AnimationSet2_Ty_init = ObjectAnimator.ofFloat(TextView_Pos2, "translationY", 0f, 0f);
			AnimationSet2_Ty_init.setDuration(400);
			AnimationSet2_Ty_init.setInterpolator(new DecelerateInterpolator());

			AnimationSet2_Tx = ObjectAnimator.ofFloat(TextView_Pos2, "translationX", -deviceSizeForX * 0.04f, deviceSizeForX * 0.01f);
			AnimationSet2_Tx.setDuration(400);
			AnimationSet2_Tx.setInterpolator(new DecelerateInterpolator());

			AnimationSet2_Ty = ObjectAnimator.ofFloat(TextView_Pos2, "translationY", -deviceSizeForY_1, -deviceSizeForY_1 * 2f);
			AnimationSet2_Ty.setDuration(400);
			AnimationSet2_Ty.setInterpolator(new DecelerateInterpolator());

			AnimationSet3_Tx_init = ObjectAnimator.ofFloat(TextView_Pos3, "translationX", 0f, 0f);
			AnimationSet3_Tx_init.setDuration(400);
			AnimationSet3_Tx_init.setInterpolator(new DecelerateInterpolator());

			AnimationSet3_Ty_init = ObjectAnimator.ofFloat(TextView_Pos3, "translationY", 0f, 0f);
			AnimationSet3_Ty_init.setDuration(400);
			AnimationSet3_Ty_init.setInterpolator(new DecelerateInterpolator());

			AnimationSet3_Tx = ObjectAnimator.ofFloat(TextView_Pos3, "translationX", deviceSizeForX * 0.01f, -deviceSizeForX * 0.04f);
			AnimationSet3_Tx.setDuration(400);
			AnimationSet3_Tx.setInterpolator(new DecelerateInterpolator());

			AnimationSet3_Ty = ObjectAnimator.ofFloat(TextView_Pos3, "translationY", 0f, -deviceSizeForY_1);
			AnimationSet3_Ty.setDuration(400);
			AnimationSet3_Ty.setInterpolator(new DecelerateInterpolator());

			AnimationSet4_Tx_init = ObjectAnimator.ofFloat(TextView_Pos4, "translationX", 0f, 0f);
			AnimationSet4_Tx_init.setDuration(400);
			AnimationSet4_Tx_init.setInterpolator(new DecelerateInterpolator());

			AnimationSet4_Ty_init = ObjectAnimator.ofFloat(TextView_Pos4, "translationY", 0f, 0f);
			AnimationSet4_Ty_init.setDuration(400);
			AnimationSet4_Ty_init.setInterpolator(new DecelerateInterpolator());

			AnimationSet4_Tx = ObjectAnimator.ofFloat(TextView_Pos4, "translationX", deviceSizeForX * 0.1f, deviceSizeForX * 0.01f);
			AnimationSet4_Tx.setDuration(400);
			AnimationSet4_Tx.setInterpolator(new DecelerateInterpolator());

			AnimationSet4_Ty = ObjectAnimator.ofFloat(TextView_Pos4, "translationY", deviceSizeForY_1, 0f);
			AnimationSet4_Ty.setDuration(400);
			AnimationSet4_Ty.setInterpolator(new DecelerateInterpolator());

			AnimationColor1 = ObjectAnimator.ofInt(TextView_Pos1, "textColor", TextView_Pos1.getCurrentTextColor(), Color1);
			AnimationColor1.setDuration(400);
			AnimationColor1.setEvaluator(new ArgbEvaluator());

			AnimationColor2 = ObjectAnimator.ofInt(TextView_Pos2, "textColor", TextView_Pos2.getCurrentTextColor(), Color2);
			AnimationColor2.setDuration(400);
			AnimationColor2.setEvaluator(new ArgbEvaluator());

			AnimationColor3 = ObjectAnimator.ofInt(TextView_Pos3, "textColor", TextView_Pos3.getCurrentTextColor(), Color3);
			AnimationColor3.setDuration(400);
			AnimationColor3.setEvaluator(new ArgbEvaluator());

			AnimationColor4 = ObjectAnimator.ofInt(TextView_Pos4, "textColor", TextView_Pos4.getCurrentTextColor(), Color4);
			AnimationColor4.setDuration(400);
			AnimationColor4.setEvaluator(new ArgbEvaluator());

			AnimationAlpha1 = ObjectAnimator.ofFloat(TextView_Pos1, "alpha", 0f, 1f);
			AnimationAlpha1.setDuration(400);
			AnimationAlpha1.setInterpolator(new DecelerateInterpolator());

			AnimationAlpha2 = ObjectAnimator.ofFloat(TextView_Pos2, "alpha", 0f, 1f);
			AnimationAlpha2.setDuration(400);
			AnimationAlpha2.setInterpolator(new DecelerateInterpolator());

			AnimationAlpha3 = ObjectAnimator.ofFloat(TextView_Pos3, "alpha", 0f, 1f);
			AnimationAlpha3.setDuration(400);
			AnimationAlpha3.setInterpolator(new DecelerateInterpolator());

			AnimationAlpha4 = ObjectAnimator.ofFloat(TextView_Pos4, "alpha", 0f, 1f);
			AnimationAlpha4.setDuration(400);
			AnimationAlpha4.setInterpolator(new DecelerateInterpolator());

			loc_ModeText1.setTextSize(AnimationTempSize1);
			loc_ModeText2.setTextSize(AnimationTempSize2);
			loc_ModeText3.setTextSize(AnimationTempSize3);
			loc_ModeText4.setTextSize(AnimationTempSize4);

			if(TextView_Pos1.getAlpha()!=1)
			{
				TextAniamtorSet.play(AnimationSet1_Tx).with(AnimationSet1_Ty).with(AnimationSet2_Tx).with(AnimationSet2_Ty).with(AnimationSet3_Tx).with(AnimationSet3_Ty).with(AnimationSet4_Tx).with(AnimationSet4_Ty).with(AnimationColor1).with(AnimationColor2).with(AnimationColor3).with(AnimationColor4).with(AnimationAlpha1).with(AnimationAlpha2).with(AnimationAlpha3).with(AnimationAlpha4);
			}
			else {
				TextAniamtorSet.play(AnimationSet1_Tx).with(AnimationSet1_Ty).with(AnimationSet2_Tx).with(AnimationSet2_Ty).with(AnimationSet3_Tx).with(AnimationSet3_Ty).with(AnimationSet4_Tx).with(AnimationSet4_Ty).with(AnimationColor1).with(AnimationColor2).with(AnimationColor3).with(AnimationColor4);
			}
			// As in the rotating branch, this overrides each child's duration.
			TextAniamtorSet.setDuration(400);
			TextAniamtorSet.addListener(new AnimatorListenerAdapter() {
		    	@Override
		    	public void onAnimationStart(Animator animation) {
		    		SetAniTextViewInit();
		    	}
			});
		}
		else if (Value == -1 ) {
			// slide all labels back to x = 0 and fade them out
			Color1 = Color.parseColor("#999999");
			Color2 = Color.parseColor("#999999");
			Color3 = Color.parseColor("#999999");
			Color4 = Color.parseColor("#999999");

			// After this, the next rotating call treats the highlight as being in slot 3. The slot
			// fields are not touched, so a later Value -2 call sizes the labels from the current
			// slot 1.
			TextCovertOn=false;
			AnimationSet1_Tx = ObjectAnimator.ofFloat(loc_ModeText1, "translationX", loc_ModeText1.getX(), 0);
			AnimationSet1_Tx.setDuration(400);
			AnimationSet1_Tx.setInterpolator(new DecelerateInterpolator());	

			AnimationSet2_Tx = ObjectAnimator.ofFloat(loc_ModeText2, "translationX", loc_ModeText2.getX(), 0);
			AnimationSet2_Tx.setDuration(400);
			AnimationSet2_Tx.setInterpolator(new DecelerateInterpolator());	

			AnimationSet3_Tx = ObjectAnimator.ofFloat(loc_ModeText3, "translationX", loc_ModeText3.getX(), 0);
			AnimationSet3_Tx.setDuration(400);
			AnimationSet3_Tx.setInterpolator(new DecelerateInterpolator());	

			AnimationSet4_Tx = ObjectAnimator.ofFloat(loc_ModeText4, "translationX", loc_ModeText3.getX(), 0);
			AnimationSet4_Tx.setDuration(400);
			AnimationSet4_Tx.setInterpolator(new DecelerateInterpolator());	

			AnimationColor1 = ObjectAnimator.ofInt(loc_ModeText1, "textColor", loc_ModeText1.getCurrentTextColor(), Color1);
			AnimationColor1.setDuration(400);
			AnimationColor1.setEvaluator(new ArgbEvaluator());

			AnimationColor2 = ObjectAnimator.ofInt(loc_ModeText2, "textColor", loc_ModeText2.getCurrentTextColor(), Color2);
			AnimationColor2.setDuration(400);
			AnimationColor2.setEvaluator(new ArgbEvaluator());

			AnimationColor3 = ObjectAnimator.ofInt(loc_ModeText3, "textColor", loc_ModeText3.getCurrentTextColor(), Color3);
			AnimationColor3.setDuration(400);	
			AnimationColor3.setEvaluator(new ArgbEvaluator());

			AnimationColor4 = ObjectAnimator.ofInt(loc_ModeText4, "textColor", loc_ModeText4.getCurrentTextColor(), Color4);
			AnimationColor4.setDuration(400);	
			AnimationColor4.setEvaluator(new ArgbEvaluator());

			// Each fade-out starts from the label's current alpha, so a fade-out begun during a
			// fade-in does not jump.
			AnimationAlpha1 = ObjectAnimator.ofFloat(loc_ModeText1, "alpha", loc_ModeText1.getAlpha(), 0f);
			AnimationAlpha1.setDuration(400);
			AnimationAlpha1.setInterpolator(new DecelerateInterpolator());
			AnimationAlpha2 = ObjectAnimator.ofFloat(loc_ModeText2, "alpha", loc_ModeText2.getAlpha(), 0f);
			AnimationAlpha2.setDuration(400);
			AnimationAlpha2.setInterpolator(new DecelerateInterpolator());
			AnimationAlpha3 = ObjectAnimator.ofFloat(loc_ModeText3, "alpha", loc_ModeText3.getAlpha(), 0f);
			AnimationAlpha3.setDuration(400);	
			AnimationAlpha3.setInterpolator(new DecelerateInterpolator());
			AnimationAlpha4 = ObjectAnimator.ofFloat(loc_ModeText4, "alpha", loc_ModeText4.getAlpha(), 0f);
			AnimationAlpha4.setDuration(400);	
			AnimationAlpha4.setInterpolator(new DecelerateInterpolator());

	        TextAniamtorSet.play(AnimationSet1_Tx).with(AnimationSet2_Tx).with(AnimationSet3_Tx).with(AnimationColor1).with(AnimationColor2).with(AnimationColor3).with(AnimationAlpha1).with(AnimationAlpha2).with(AnimationAlpha3).with(AnimationSet4_Tx).with(AnimationColor4).with(AnimationAlpha4);

	        loc_ModeText1.setTextSize(12);
	        loc_ModeText2.setTextSize(12);
	        loc_ModeText3.setTextSize(12);
		}
		else {
			// rotate the labels by one slot; mode 0 and mode 1 move in opposite directions
			if (mode != 0) {
				Color1 = Color.parseColor("#999999");
				Color2 = Color.WHITE;
				Color3 = Color.parseColor("#999999");
				Color4 = Color.parseColor("#999999");
			} else {
				Color1 = Color.parseColor("#999999");
				Color2 = Color.parseColor("#999999");
				Color3 = Color.WHITE;
				Color4 = Color.parseColor("#999999");
			}

			// TextView_Pos1 must already be set by a Value -2 call. While it is null, getId() here
			// throws NullPointerException.
			if (TextView_Pos1.getId() == loc_ModeText1.getId()) {
				l.i("text case1", "1");
				if (mode != 0) {
					if (TextCovertOn) {
						TextView_Pos1=loc_ModeText4;
						TextView_Pos2=loc_ModeText1;
						TextView_Pos3=loc_ModeText2;
						TextView_Pos4=loc_ModeText3;
						AnimationTempSize1 = TextBigOffset;
						AnimationTempSize2 = TextDimOffset;
						AnimationTempSize3 = TextDimOffset;
						AnimationTempSize4 = TextDimOffset;
					} else {
						TextCovertOn=true;
						TextView_Pos1=loc_ModeText1;
						TextView_Pos2=loc_ModeText2;
						TextView_Pos3=loc_ModeText3;
						TextView_Pos4=loc_ModeText4;
						AnimationTempSize1 = TextDimOffset;
						AnimationTempSize2 = TextBigOffset;
						AnimationTempSize3 = TextDimOffset;
						AnimationTempSize4 = TextDimOffset;
					}
				} else if (!TextCovertOn) {
					TextView_Pos1=loc_ModeText2;
					TextView_Pos2=loc_ModeText3;
					TextView_Pos3=loc_ModeText4;
					TextView_Pos4=loc_ModeText1;
					AnimationTempSize1 = TextDimOffset;
					AnimationTempSize2 = TextDimOffset;
					AnimationTempSize3 = TextDimOffset;
					AnimationTempSize4 = TextBigOffset;
				} else {
					TextCovertOn=false;
					TextView_Pos1=loc_ModeText1;
					TextView_Pos2=loc_ModeText2;
					TextView_Pos3=loc_ModeText3;
					TextView_Pos4=loc_ModeText4;
					AnimationTempSize1 = TextDimOffset;
					AnimationTempSize2 = TextDimOffset;
					AnimationTempSize3 = TextBigOffset;
					AnimationTempSize4 = TextDimOffset;
				}
			} else if (TextView_Pos1.getId() == loc_ModeText2.getId()) {
				l.i("text case2", "1");
				if (mode != 0) {
					if (TextCovertOn) {
						TextView_Pos1=loc_ModeText1;
						TextView_Pos2=loc_ModeText2;
						TextView_Pos3=loc_ModeText3;
						TextView_Pos4=loc_ModeText4;
						AnimationTempSize1 = TextDimOffset;
						AnimationTempSize2 = TextBigOffset;
						AnimationTempSize3 = TextDimOffset;
						AnimationTempSize4 = TextDimOffset;
					} else {
						TextCovertOn=true;
						TextView_Pos1=loc_ModeText2;
						TextView_Pos2=loc_ModeText3;
						TextView_Pos3=loc_ModeText4;
						TextView_Pos4=loc_ModeText1;
						AnimationTempSize1 = TextDimOffset;
						AnimationTempSize2 = TextDimOffset;
						AnimationTempSize3 = TextBigOffset;
						AnimationTempSize4 = TextDimOffset;
					}
				} else if (!TextCovertOn) {
					TextView_Pos1=loc_ModeText3;
					TextView_Pos2=loc_ModeText4;
					TextView_Pos3=loc_ModeText1;
					TextView_Pos4=loc_ModeText2;
					AnimationTempSize1 = TextBigOffset;
					AnimationTempSize2 = TextDimOffset;
					AnimationTempSize3 = TextDimOffset;
					AnimationTempSize4 = TextDimOffset;
				} else {
					TextCovertOn=false;
					TextView_Pos1=loc_ModeText2;
					TextView_Pos2=loc_ModeText3;
					TextView_Pos3=loc_ModeText4;
					TextView_Pos4=loc_ModeText1;
					AnimationTempSize1 = TextDimOffset;
					AnimationTempSize2 = TextDimOffset;
					AnimationTempSize3 = TextDimOffset;
					AnimationTempSize4 = TextBigOffset;
				}
			} else if (TextView_Pos1.getId() == loc_ModeText3.getId()) {
				l.i("text case3", "1");
				if (mode != 0) {
					if (!TextCovertOn) {
						TextCovertOn=true;
						TextView_Pos1=loc_ModeText3;
						TextView_Pos2=loc_ModeText4;
						TextView_Pos3=loc_ModeText1;
						TextView_Pos4=loc_ModeText2;
						AnimationTempSize1 = TextDimOffset;
						AnimationTempSize2 = TextDimOffset;
						AnimationTempSize3 = TextDimOffset;
						AnimationTempSize4 = TextBigOffset;
					} else {
						TextView_Pos1=loc_ModeText2;
						TextView_Pos2=loc_ModeText3;
						TextView_Pos3=loc_ModeText4;
						TextView_Pos4=loc_ModeText1;
						AnimationTempSize1 = TextDimOffset;
						AnimationTempSize2 = TextDimOffset;
						AnimationTempSize3 = TextBigOffset;
						AnimationTempSize4 = TextDimOffset;
					}
				} else if (TextCovertOn) {
					TextCovertOn=false;
					TextView_Pos1=loc_ModeText3;
					TextView_Pos2=loc_ModeText4;
					TextView_Pos3=loc_ModeText1;
					TextView_Pos4=loc_ModeText2;
					AnimationTempSize1 = TextBigOffset;
					AnimationTempSize2 = TextDimOffset;
					AnimationTempSize3 = TextDimOffset;
					AnimationTempSize4 = TextDimOffset;
				} else {
					TextView_Pos1=loc_ModeText4;
					TextView_Pos2=loc_ModeText1;
					TextView_Pos3=loc_ModeText2;
					TextView_Pos4=loc_ModeText3;
					AnimationTempSize1 = TextDimOffset;
					AnimationTempSize2 = TextBigOffset;
					AnimationTempSize3 = TextDimOffset;
					AnimationTempSize4 = TextDimOffset;
				}
			} else if (TextView_Pos1.getId() == loc_ModeText4.getId()) {
				l.i("text case4", "1");
				if (mode != 0) {
					if (!TextCovertOn) {
						TextCovertOn=true;
						TextView_Pos1=loc_ModeText4;
						TextView_Pos2=loc_ModeText1;
						TextView_Pos3=loc_ModeText2;
						TextView_Pos4=loc_ModeText3;
						AnimationTempSize1 = TextBigOffset;
						AnimationTempSize2 = TextDimOffset;
						AnimationTempSize3 = TextDimOffset;
						AnimationTempSize4 = TextDimOffset;
					} else {
						TextView_Pos1=loc_ModeText3;
						TextView_Pos2=loc_ModeText4;
						TextView_Pos3=loc_ModeText1;
						TextView_Pos4=loc_ModeText2;
						AnimationTempSize1 = TextDimOffset;
						AnimationTempSize2 = TextDimOffset;
						AnimationTempSize3 = TextDimOffset;
						AnimationTempSize4 = TextBigOffset;
					}
				} else if (!TextCovertOn) {
					TextView_Pos1=loc_ModeText1;
					TextView_Pos2=loc_ModeText2;
					TextView_Pos3=loc_ModeText3;
					TextView_Pos4=loc_ModeText4;
					AnimationTempSize1 = TextDimOffset;
					AnimationTempSize2 = TextDimOffset;
					AnimationTempSize3 = TextBigOffset;
					AnimationTempSize4 = TextDimOffset;
				} else {
					TextCovertOn=false;
					TextView_Pos1=loc_ModeText4;
					TextView_Pos2=loc_ModeText1;
					TextView_Pos3=loc_ModeText2;
					TextView_Pos4=loc_ModeText3;
					AnimationTempSize1 = TextDimOffset;
					AnimationTempSize2 = TextBigOffset;
					AnimationTempSize3 = TextDimOffset;
					AnimationTempSize4 = TextDimOffset;
				}
			} else {
				Color1 = 0;
				Color2 = 0;
				Color3 = 0;
				Color4 = 0;
				AnimationTempSize1 = 0;
				AnimationTempSize2 = 0;
				AnimationTempSize3 = 0;
				AnimationTempSize4 = 0;
			}

				// One vertical step d is 7% of deviceSizeForY, truncated to int. With
				// deviceSizeForY 1920, d = (int) 134.4 = 134, so under mode 0 slots 1..4 end at
				// translationY -402, -268, -134 and 0. If deviceSizeForY is still 0, every
				// vertical offset is 0.
				int deviceSizeForY_1 = (int) (deviceSizeForY * 0.07f);
				float AnimationSet1_Tx_Start,AnimationSet1_Tx_End, AnimationSet1_Ty_Start,AnimationSet1_Ty_End;
				float AnimationSet2_Tx_Start,AnimationSet2_Tx_End, AnimationSet2_Ty_Start,AnimationSet2_Ty_End;
				float AnimationSet3_Tx_Start,AnimationSet3_Tx_End, AnimationSet3_Ty_Start,AnimationSet3_Ty_End;
				float AnimationSet4_Tx_Start,AnimationSet4_Tx_End, AnimationSet4_Ty_Start,AnimationSet4_Ty_End;

				// Mode 0 slides every slot up one step into its place. Mode 1 runs the other way
				// and ends one step lower. Either way the highlighted label (slot 3 under mode 0,
				// slot 2 under mode 1) ends at translationY -d. Horizontally it ends at -4% of
				// deviceSizeForX, e.g. -43.2 px for 1080, left of the others.
				if(mode == 0) {
					AnimationSet1_Tx_Start = deviceSizeForX * 0.01f;
					AnimationSet1_Tx_End = deviceSizeForX * 0.1f;
					AnimationSet1_Ty_Start = -deviceSizeForY_1 * 2;
					AnimationSet1_Ty_End = -deviceSizeForY_1 * 3;
					AnimationSet2_Tx_Start = -deviceSizeForX * 0.04f;
					AnimationSet2_Tx_End = deviceSizeForX * 0.01f;
					AnimationSet2_Ty_Start = -deviceSizeForY_1;
					AnimationSet2_Ty_End = -deviceSizeForY_1 * 2;
					AnimationSet3_Tx_Start = deviceSizeForX * 0.01f;
					AnimationSet3_Tx_End = -deviceSizeForX * 0.04f;
					AnimationSet3_Ty_Start = 0f;
					AnimationSet3_Ty_End = -deviceSizeForY_1;
					AnimationSet4_Tx_Start = deviceSizeForX * 0.1f;
					AnimationSet4_Tx_End = deviceSizeForX * 0.01f;
					AnimationSet4_Ty_Start = deviceSizeForY_1;
					AnimationSet4_Ty_End = 0f;

					TextView_Pos4.setVisibility(View.VISIBLE);
					TextView_Pos3.setVisibility(View.VISIBLE);
					TextView_Pos2.setVisibility(View.VISIBLE);
					TextView_Pos1.setVisibility(View.VISIBLE);
				} else if(mode == 1) {
					AnimationSet1_Tx_Start = deviceSizeForX * 0.1f;
					AnimationSet1_Tx_End = deviceSizeForX * 0.01f;
					AnimationSet1_Ty_Start = -deviceSizeForY_1 * 3;
					AnimationSet1_Ty_End = -deviceSizeForY_1 * 2;
					AnimationSet2_Tx_Start = deviceSizeForX * 0.01f;
					AnimationSet2_Tx_End = -deviceSizeForX * 0.04f;
					AnimationSet2_Ty_Start = -deviceSizeForY_1 * 2;
					AnimationSet2_Ty_End = -deviceSizeForY_1;
					AnimationSet3_Tx_Start = -deviceSizeForX * 0.04f;
					AnimationSet3_Tx_End = deviceSizeForX * 0.01f;
					AnimationSet3_Ty_Start = -deviceSizeForY_1;
					AnimationSet3_Ty_End = 0f;
					AnimationSet4_Tx_Start = deviceSizeForX * 0.01f;
					AnimationSet4_Tx_End = deviceSizeForX * 0.3f;
					AnimationSet4_Ty_Start = 0f;
					AnimationSet4_Ty_End = deviceSizeForY_1;

					TextView_Pos4.setVisibility(View.VISIBLE);
					TextView_Pos3.setVisibility(View.VISIBLE);
					TextView_Pos2.setVisibility(View.VISIBLE);
					TextView_Pos1.setVisibility(View.VISIBLE);
				} else {
					AnimationSet1_Tx_Start = 0f;
					AnimationSet1_Tx_End = 0f;
					AnimationSet1_Ty_Start = 0f;
					AnimationSet1_Ty_End = 0f;
					AnimationSet2_Tx_Start = 0f;
					AnimationSet2_Tx_End = 0f;
					AnimationSet2_Ty_Start = 0f;
					AnimationSet2_Ty_End = 0f;
					AnimationSet3_Tx_Start = 0f;
					AnimationSet3_Tx_End = 0f;
					AnimationSet3_Ty_Start = 0f;
					AnimationSet3_Ty_End = 0f;
					AnimationSet4_Tx_Start = 0f;
					AnimationSet4_Tx_End = 0f;
					AnimationSet4_Ty_Start = 0f;
					AnimationSet4_Ty_End = 0f;
				}

			AnimationSet1_Tx_init = ObjectAnimator.ofFloat(TextView_Pos1, "translationX", 0f, 0f);
			AnimationSet1_Tx_init.setDuration(400);
			AnimationSet1_Tx_init.setInterpolator(new DecelerateInterpolator());

			AnimationSet1_Ty_init = ObjectAnimator.ofFloat(TextView_Pos1, "translationY", 0f, 0f);
			AnimationSet1_Ty_init.setDuration(400);
			AnimationSet1_Ty_init.setInterpolator(new DecelerateInterpolator());

			AnimationSet1_Tx = ObjectAnimator.ofFloat(TextView_Pos1, "translationX", AnimationSet1_Tx_Start, AnimationSet1_Tx_End);
			AnimationSet1_Tx.setDuration(400);
			AnimationSet1_Tx.setInterpolator(new DecelerateInterpolator());

			AnimationSet1_Ty = ObjectAnimator.ofFloat(TextView_Pos1, "translationY", AnimationSet1_Ty_Start, AnimationSet1_Ty_End);
			AnimationSet1_Ty.setDuration(400);
			AnimationSet1_Ty.setInterpolator(new DecelerateInterpolator());

			AnimationSet2_Tx_init = ObjectAnimator.ofFloat(TextView_Pos2, "translationX", 0f, 0f);
			AnimationSet2_Tx_init.setDuration(400);
			AnimationSet2_Tx_init.setInterpolator(new DecelerateInterpolator());

			AnimationSet2_Ty_init = ObjectAnimator.ofFloat(TextView_Pos2, "translationY", 0f, 0f);
			AnimationSet2_Ty_init.setDuration(400);
			AnimationSet2_Ty_init.setInterpolator(new DecelerateInterpolator());

			AnimationSet2_Tx = ObjectAnimator.ofFloat(TextView_Pos2, "translationX", AnimationSet2_Tx_Start, AnimationSet2_Tx_End);
			AnimationSet2_Tx.setDuration(400);
			AnimationSet2_Tx.setInterpolator(new DecelerateInterpolator());

			AnimationSet2_Ty = ObjectAnimator.ofFloat(TextView_Pos2, "translationY", AnimationSet2_Ty_Start, AnimationSet2_Ty_End);
			AnimationSet2_Ty.setDuration(400);
			AnimationSet2_Ty.setInterpolator(new DecelerateInterpolator());

			AnimationSet3_Tx_init = ObjectAnimator.ofFloat(TextView_Pos3, "translationX", 0f, 0f);
			AnimationSet3_Tx_init.setDuration(400);
			AnimationSet3_Tx_init.setInterpolator(new DecelerateInterpolator());

			AnimationSet3_Ty_init = ObjectAnimator.ofFloat(TextView_Pos3, "translationY", 0f, 0f);
			AnimationSet3_Ty_init.setDuration(400);
			AnimationSet3_Ty_init.setInterpolator(new DecelerateInterpolator());

			AnimationSet3_Tx = ObjectAnimator.ofFloat(TextView_Pos3, "translationX", AnimationSet3_Tx_Start, AnimationSet3_Tx_End);
			AnimationSet3_Tx.setDuration(400);
			AnimationSet3_Tx.setInterpolator(new DecelerateInterpolator());

			AnimationSet3_Ty = ObjectAnimator.ofFloat(TextView_Pos3, "translationY", AnimationSet3_Ty_Start, AnimationSet3_Ty_End);
			AnimationSet3_Ty.setDuration(400);
			AnimationSet3_Ty.setInterpolator(new DecelerateInterpolator());

			AnimationSet4_Tx_init = ObjectAnimator.ofFloat(TextView_Pos4, "translationX", 0f, 0f);
			AnimationSet4_Tx_init.setDuration(400);
			AnimationSet4_Tx_init.setInterpolator(new DecelerateInterpolator());

			AnimationSet4_Ty_init = ObjectAnimator.ofFloat(TextView_Pos4, "translationY", 0f, 0f);
			AnimationSet4_Ty_init.setDuration(400);
			AnimationSet4_Ty_init.setInterpolator(new DecelerateInterpolator());

			AnimationSet4_Tx = ObjectAnimator.ofFloat(TextView_Pos4, "translationX", AnimationSet4_Tx_Start, AnimationSet4_Tx_End);
			AnimationSet4_Tx.setDuration(400);
			AnimationSet4_Tx.setInterpolator(new DecelerateInterpolator());

			AnimationSet4_Ty = ObjectAnimator.ofFloat(TextView_Pos4, "translationY", AnimationSet4_Ty_Start, AnimationSet4_Ty_End);
			AnimationSet4_Ty.setDuration(400);
			AnimationSet4_Ty.setInterpolator(new DecelerateInterpolator());

		// Color animators start from the current text color, so an interrupted change continues
		// from where it stopped. ArgbEvaluator blends each channel separately instead of
		// interpolating the packed int.
		AnimationColor1 = ObjectAnimator.ofInt(TextView_Pos1, "textColor", TextView_Pos1.getCurrentTextColor(), Color1);
		AnimationColor1.setDuration(400);
		AnimationColor1.setEvaluator(new ArgbEvaluator());

		AnimationColor2 = ObjectAnimator.ofInt(TextView_Pos2, "textColor", TextView_Pos2.getCurrentTextColor(), Color2);
		AnimationColor2.setDuration(400);
		AnimationColor2.setEvaluator(new ArgbEvaluator());

		AnimationColor3 = ObjectAnimator.ofInt(TextView_Pos3, "textColor", TextView_Pos3.getCurrentTextColor(), Color3);
		AnimationColor3.setDuration(400);
		AnimationColor3.setEvaluator(new ArgbEvaluator());

		AnimationColor4 = ObjectAnimator.ofInt(TextView_Pos4, "textColor", TextView_Pos4.getCurrentTextColor(), Color4);
		AnimationColor4.setDuration(400);
		AnimationColor4.setEvaluator(new ArgbEvaluator());

		AnimationAlpha1 = ObjectAnimator.ofFloat(TextView_Pos1, "alpha", 0f, 1f);
		AnimationAlpha1.setDuration(400);
		AnimationAlpha1.setInterpolator(new DecelerateInterpolator());

		AnimationAlpha2 = ObjectAnimator.ofFloat(TextView_Pos2, "alpha", 0f, 1f);
		AnimationAlpha2.setDuration(400);
		AnimationAlpha2.setInterpolator(new DecelerateInterpolator());

		AnimationAlpha3 = ObjectAnimator.ofFloat(TextView_Pos3, "alpha", 0f, 1f);
		AnimationAlpha3.setDuration(400);
		AnimationAlpha3.setInterpolator(new DecelerateInterpolator());

		AnimationAlpha4 = ObjectAnimator.ofFloat(TextView_Pos4, "alpha", 0f, 1f);
		AnimationAlpha4.setDuration(400);
		AnimationAlpha4.setInterpolator(new DecelerateInterpolator());

		// AnimationTempSize1..4 are indexed by label (mode_text1..4), while Color1..4 and the
		// animators are indexed by slot. Sizes are applied at once, before the set runs, and are
		// in sp because setTextSize(float) uses scaled pixels.
		loc_ModeText1.setTextSize(AnimationTempSize1);
		loc_ModeText2.setTextSize(AnimationTempSize2);
		loc_ModeText3.setTextSize(AnimationTempSize3);
		loc_ModeText4.setTextSize(AnimationTempSize4);

		// Only slot 1's alpha is checked. Below 1, for example during or after a Value -1
		// fade-out, all four labels also fade in from 0. At exactly 1 alpha is left alone, so
		// labels already shown do not blink to 0.
		if(TextView_Pos1.getAlpha()!=1)
		{
			TextAniamtorSet.play(AnimationSet1_Tx).with(AnimationSet1_Ty).with(AnimationSet2_Tx).with(AnimationSet2_Ty).with(AnimationSet3_Tx).with(AnimationSet3_Ty).with(AnimationSet4_Tx).with(AnimationSet4_Ty).with(AnimationColor1).with(AnimationColor2).with(AnimationColor3).with(AnimationColor4).with(AnimationAlpha1).with(AnimationAlpha2).with(AnimationAlpha3).with(AnimationAlpha4);
		}
		else {
			TextAniamtorSet.play(AnimationSet1_Tx).with(AnimationSet1_Ty).with(AnimationSet2_Tx).with(AnimationSet2_Ty).with(AnimationSet3_Tx).with(AnimationSet3_Ty).with(AnimationSet4_Tx).with(AnimationSet4_Ty).with(AnimationColor1).with(AnimationColor2).with(AnimationColor3).with(AnimationColor4);
		}
		// AnimatorSet.setDuration applies to every child, so this 400 ms overrides the
		// per-animator durations. The -1 branch sets no set-wide duration and relies on each
		// child's own 400.
		TextAniamtorSet.setDuration(400);

		int last = LastSelectedMode;
		TextView TextView_Cur;
		if(mode == 0) {
			TextView_Cur = TextView_Pos1;
		} else if(mode == 1) {
			TextView_Cur = TextView_Pos1;
		}
		// mode is final so this listener can read it. Mode 1 calls SetAniTextViewInit at start,
		// mode 0 calls it at end, and any other mode never calls it.
		TextAniamtorSet.addListener(new AnimatorListenerAdapter() {

	    	@Override
	    	public void onAnimationStart(Animator animation) {
		    	if (mode == 1) {
		    		SetAniTextViewInit();
		    	}
	    	}

	    	@Override
	    	public void onAnimationEnd(Animator animation) {
		    	if (mode == 0) {
		    		SetAniTextViewInit();
		    	}
	    	}
		});
	}

	// The set is returned unstarted; the caller has to start it.
	return TextAniamtorSet;
 }

}

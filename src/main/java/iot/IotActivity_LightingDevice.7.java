package iot;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import com.renvitro.kangaroocam.log.l;
import com.renvitro.ui_util.NoneDelayToastMessage;
import com.renvitro.util.STT_Manager;

import selratix.Data_ceilinglight;
import selratix.Data_lantern;
import selratix.Data_moodlight;
import selratix.Data_stand;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class IotActivity_LightingDevice extends Activity {

	private boolean isKRlanguage = true;

	ImageView LightBody;
	ImageView Light_ImageView;
	TextView DeviceStrPrint;
	iotadapter_2 listAdapter;

	private STT_Manager stt_Manager;

	private boolean initAniComplet = true;

	static public boolean isEarPhoneOn = false;

	private int StepCount = 7;

	private boolean LevelPrintActive = true;

	boolean isEnable_Speech = true;

	private float LastSelectedAlpha = initAlphaValue;

	int LastSelectedMode;

	private int[] BLE_ModeValueList;

	private int[] ModeFlagList;

	public boolean isPowerOn;


	/**
	 * Switches to the device at pos with a fade-out, data swap and fade-in. pos 0 is lantern, 1
	 * stand, 2 ceiling light and 3 mood light; any other value loads no device data in the switch
	 * below. initAniComplet stays false until the fade-in ends.
	 */
	public void setChangeSetting(final int pos) {

		SwitchMode(-2);

		initAniComplet = false;

		SetLastDeviceSave(listAdapter.getDevice(pos));
		// Holds the power state from before the switch; isPowerOn is forced to false just below,
		// so the animation choice must read this copy.
		final boolean isPowerOnEarlyState;

		if (isPowerOn) {
			isPowerOnEarlyState = true;
			isPowerOn = false;
			setControllerUI(-1);
			SetTextViewUI(-1, 1);
			ModeCategorySetUI(0);
		} else
			isPowerOnEarlyState = false;

		// Animates the parent of DeviceStrPrint, so the whole text panel fades, not just the
		// label.
		ValueAnimator animator_panel_1_3 = ObjectAnimator.ofFloat(DeviceStrPrint.getParent(), "alpha", 1.0f, 0.0f);

		animator_panel_1_3.setDuration(450);
		animator_panel_1_3.setInterpolator(new DecelerateInterpolator());
		// One REVERSE repeat makes a 450 ms fade-out then a 450 ms fade-in, 900 ms in all.
		animator_panel_1_3.setRepeatCount(1);
		animator_panel_1_3.setRepeatMode(ValueAnimator.REVERSE);

		// Does not repeat, so the light image stays at alpha 0 after it fades out from
		// LastSelectedAlpha.
		ValueAnimator animator_panel_2 = ObjectAnimator.ofFloat(Light_ImageView, "alpha", LastSelectedAlpha, 0.0f);
		animator_panel_2.setDuration(450);
		animator_panel_2.setInterpolator(new DecelerateInterpolator());

		ValueAnimator animator_panel_1_2 = ObjectAnimator.ofFloat(LightBody, "alpha", 1.0f, 0.0f);
		animator_panel_1_2.setDuration(450);
		animator_panel_1_2.setInterpolator(new DecelerateInterpolator());
		animator_panel_1_2.setRepeatCount(1);
		animator_panel_1_2.setRepeatMode(ValueAnimator.REVERSE);
		animator_panel_1_2.addListener(new AnimatorListenerAdapter() {

			// Swap the device data while the panel is faded out
			@Override
			public void onAnimationRepeat(Animator animation) {

				initVariable();

				switch (pos) {
					case 3:

						Data_moodlight m = new Data_moodlight(IotActivity_LightingDevice.this);

						SetModeList(m.NameList, m.ImageIdlist, m.flaglist, m.BLE_SignalLis, m.BLE_ModeValueList,
								m.getDataList_IR_POWER(),
								m.getDataList_IR_MODE(),
								m.getDataList_IR_VALUE()
						);

						SetBodyImage(m.BodyImgeID);

						LevelPrintActive(m.LevelPrint);

						SetMaxLevel(m.MAXLevel);
						SetStepCount(m.StepCount);
						SetAlphaOffset(m.AlphaOffset);
						SetInterfaceMode(m.InterFaceMode);

						SetDeviceName(m.BaseName);

						SetDataFormat(m.BLE_DATA_FORMAT, m.IR_DATA_FORMAT);

						break;


					case 0:

						Data_lantern l = new Data_lantern(IotActivity_LightingDevice.this);

						SetModeList(l.NameList, l.ImageIdlist, l.flaglist, l.BLE_SignalLis, l.BLE_ModeValueList,
								l.getDataList_IR_POWER(),
								l.getDataList_IR_MODE(),
								l.getDataList_IR_VALUE()
						);

						SetBodyImage(l.BodyImgeID);

						LevelPrintActive(l.LevelPrint);
						SetMaxLevel(l.MAXLevel);
						SetStepCount(l.StepCount);
						SetAlphaOffset(l.AlphaOffset);
						SetInterfaceMode(l.InterFaceMode);
						SetDeviceName(l.BaseName);

						SetDataFormat(l.BLE_DATA_FORMAT, l.IR_DATA_FORMAT);

						break;


					case 1:

						Data_stand s = new Data_stand(IotActivity_LightingDevice.this);

						SetModeList(s.NameList, s.ImageIdlist, s.flaglist, s.BLE_SignalLis, s.BLE_ModeValueList,
								s.getDataList_IR_POWER(),
								s.getDataList_IR_MODE(),
								s.getDataList_IR_VALUE()
						);

						SetBodyImage(s.BodyImgeID);

						LevelPrintActive(s.LevelPrint);
						SetMaxLevel(s.MAXLevel);
						SetStepCount(s.StepCount);
						SetAlphaOffset(s.AlphaOffset);
						SetInterfaceMode(s.InterFaceMode);
						SetDeviceName(s.BaseName);

						SetDataFormat(s.BLE_DATA_FORMAT, s.IR_DATA_FORMAT);


						break;

					case 2:


						Data_ceilinglight c = new Data_ceilinglight(IotActivity_LightingDevice.this);

						SetModeList(c.NameList, c.ImageIdlist, c.flaglist, c.BLE_SignalLis, c.BLE_ModeValueList,
								c.getDataList_IR_POWER(),
								c.getDataList_IR_MODE(),
								c.getDataList_IR_VALUE()
						);

						SetBodyImage(c.BodyImgeID);

						LevelPrintActive(c.LevelPrint);
						SetMaxLevel(c.MAXLevel);
						SetStepCount(c.StepCount);
						SetAlphaOffset(c.AlphaOffset);
						SetInterfaceMode(c.InterFaceMode);
						SetDeviceName(c.BaseName);

						SetDataFormat(c.BLE_DATA_FORMAT, c.IR_DATA_FORMAT);
						break;
				}
			}

			@Override
			public void onAnimationEnd(Animator animation) {

				super.onAnimationEnd(animation);
				initAniComplet = true;
			}
		});

		AnimatorSet animSet = new AnimatorSet();

		l.i("마지막 알파", "" + LastSelectedAlpha);

		// The light image is only faded when the power was on before the switch.
		if (isPowerOnEarlyState) {
			animSet.play(animator_panel_2)
					.with(animator_panel_1_2)
					.with(animator_panel_1_3);
		} else
			animSet.play(animator_panel_1_2)
					.with(animator_panel_1_3);

		animSet.start();

	}

	private void InitSTT() {
		NoneDelayToastMessage m = new NoneDelayToastMessage(IotActivity_LightingDevice.this);
		stt_Manager = new STT_Manager(this, m);

		isEnable_Speech = stt_Manager.GetSpeechRecogEnable_Preference();

		isKRlanguage = getResources().getConfiguration().locale.getCountry().equals("KR");

		// Speech recognition starts only if it is enabled in the preferences and no earphone is
		// connected.
		if (isEnable_Speech && !isEarPhoneOn)
			stt_Manager.OnSTT();
	}

	public int GetCurDeviceMode() {
		// Throws if ModeFlagList is still null or LastSelectedMode is outside its range.
		return ModeFlagList[LastSelectedMode];
	}

	public boolean isPowerOn() {
		return isPowerOn;
	}

	public boolean isKRLanguage() {
		return isKRlanguage;
	}

	public boolean checkSystemPermission() {
		// From API 23 the write-settings grant is given on a system settings screen, so this opens
		// that screen and returns false. A result handler must match request code 2127.
		if (Build.VERSION.SDK_INT >= 23 && !Settings.System.canWrite(this)) {
			Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
			intent.setData(Uri.parse("package:" + getPackageName()));
			startActivityForResult(intent, 2127);
			return false;
		} else
			return true;
	}

}

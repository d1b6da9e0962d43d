package iot;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.LruCache;
import com.renvitro.kangaroocam.R;
import com.renvitro.kangaroocam.log.l;
import com.renvitro.ui_util.ResourcesImageManager;
import com.renvitro.util.STT_Manager;
import com.renvitro.util.StateMonitor;

import sound.SoundManager;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class IotActivity_LightingDevice extends Activity {
	RemoteInterface IoTSender;

	private int[] BLE_ModeValueList;
	private int deviceSizeForX;
	private int deviceSizeForY;
	int prevMotionEvent = -1;
	int BLEdataFormat = 0;
	int IRdataFormat = 0;
	private boolean initAniComplet = true;
	private double DownTime = 0.0;
	private boolean ConnectInitComplet = false;
	int InitMode = 0;
	private int MAX_LEVEL = 256;
	int[] location = new int[2];
	int viewRadius = 0;
	float centerX = 0.0f;
	float centerY = 0.0f;
	float limitRadius_onoff = 0.0f;
	private boolean isCompletInitAni = false;
	private boolean isDataSet = false;
	private boolean IRLongClickActive;

	/**
	 * Returns the first index holding value, or -1 if it is absent. BLE_ModeValueList must be
	 * non-null.
	 */
	public int getModeindex(int value) {
		for (int index = 0; index < BLE_ModeValueList.length; index++) {
			if (BLE_ModeValueList[index] == value) {
				return index;
			}
		}
		return -1;
	}

	public void resist() {
		IoTDialog dialog = new IoTDialog(this, false, 0);
		dialog.setLodingMessage("\uc2a4\ud0e0\ub4dc\ub97c \ud130\uce58\ud558\uc138\uc694(\uae30\uae30\ub4f1\ub85d)", 14);
		dialog.execute(Integer.valueOf(0));
	}

	public void Reset() {
		int levelTaged = getLevelTaged(LastSelectedMode);
		// InitMode is set before the send, so anything reading getInitMode during the send already
		// sees 3.
		InitMode = 3;
		SendSignal_BLE(levelTaged, 0, null);
		IoTDialog dialog = new IoTDialog(this, false, 0);
		dialog.setLodingMessage("\ub4f1\ub85d\uc790 \ucd08\uae30\ud654 \uc911\uc785\ub2c8\ub2e4.", 14);
		dialog.execute(Integer.valueOf(1));
	}

	public void BLEDisconnect() {
		IoTSender.BLEDisConnect();
	}

	public void BLEConnect(String address) {
		IoTSender.BLEConnect(address);
	}

	public int getInitMode() {
		return InitMode;
	}

	public void ViewSet() {
		mTouchButton_ImgView = (ImageView) findViewById(R.id.touch_Img);
		Light_ImageView = (ImageView) findViewById(R.id.stand_light);
		LightBody = (ImageView) findViewById(R.id.light_body);
		LevelText = (TextView) findViewById(R.id.level_text);
		ModeText1 = (TextView) findViewById(R.id.mode_text1);
		ModeText2 = (TextView) findViewById(R.id.mode_text2);
		ModeText3 = (TextView) findViewById(R.id.mode_text3);
		ModeText4 = (TextView) findViewById(R.id.mode_text4);
		mLanternButton_LL = (LinearLayout) findViewById(R.id.llLantern);
		Speech_ToggleBtn = (Button) findViewById(R.id.slideButton);
		Speech_Help_lay = (RelativeLayout) findViewById(R.id.speech_help_lay);
		Speech_Btn_lay = (LinearLayout) findViewById(R.id.speechButton_lay);
		interfaceIcon = (ImageView) findViewById(R.id.interface_icon);
		MenuGroup = (ImageView) findViewById(R.id.menu_group);
		ScanAndRotate_ImageView = (ImageView) findViewById(R.id.scan_btn);
		DeviceStrPrint = (TextView) findViewById(R.id.conncet_state);
		mScan_Progress = (ImageView) findViewById(R.id.scan_progressBar);
		mDeviceList = (ListView) findViewById(R.id.deviceState_listView);
		Shopping_Btn = (ImageView) findViewById(R.id.shopping_btn);
		name_input = (LinearLayout) findViewById(R.id.name_input_lay);
		iot_name_revise_confirm = (TextView) findViewById(R.id.iot_name_revise_confirm);
		iot_name_revise_input = (EditText) findViewById(R.id.iot_name_revise_input);
		BLESendLock = new View(this);

		ModeText1.setTextSize(12.0f);
		ModeText2.setTextSize(12.0f);
		ModeText3.setTextSize(12.0f);
		ModeText4.setTextSize(12.0f);
		ModeText1.setAlpha(0.0f);
		ModeText2.setAlpha(0.0f);
		ModeText3.setAlpha(0.0f);
		ModeText4.setAlpha(0.0f);

		if (LevelPrintActive) {
			LevelText.setVisibility(View.VISIBLE);
		}
		ScanAndRotate_ImageView.setVisibility(View.VISIBLE);
		DeviceStrPrint.setVisibility(View.VISIBLE);
	}

	public void Dataset(Context context) {
		IoTSender = new RemoteInterface(context, BLEdataFormat, "c7018490-46b5-4216-bc05-bd18dfb4126e", IRdataFormat,
				mDeviceList);
		IoTSender.BindServiece();
		GetSizeForCurrentDevice();
		InitCache(context);

		// Needs ViewSet to have run (mTouchButton_ImgView, mDeviceList), initAniOffset to be
		// allocated, and the screen size read just above. On a screen 1080 px wide the offset adds
		// 162 px.
		initAniOffset[0] = mTouchButton_ImgView.getX() + deviceSizeForX * 0.15f;
		initAniOffset[1] = mTouchButton_ImgView.getY();

		BLEWriteBaseTime = System.currentTimeMillis();
		ModeReadLack = new View(this);
		connectNotifyLock = new View(this);
		IRSignalSendLock = new View(this);

		// Keeps the user's auto-rotate setting so onDestroy can put it back. It is not read
		// without permission, so UserSettingRotation then stays 0.
		if (checkSystemPermission()) {
			UserSettingRotation = Settings.System.getInt(getContentResolver(),
					Settings.System.ACCELEROMETER_ROTATION, 0);
		}
		InitSTT();
	}

	@SuppressLint("InlinedApi")
	public void StateMonitorSet() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.HEADSET_PLUG");
		filter.addAction("android.media.VOLUME_CHANGED_ACTION");
		if (Monitor == null) {
			Monitor = new StateMonitor();
		}
		registerReceiver(Monitor, filter);
	}

	private void StateMonitorStop() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered. That is caught here so destruction continues.
		try {
			if (Monitor != null) {
				unregisterReceiver(Monitor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@TargetApi(12)
	public void InitCache(Context context) {
		// 사용 가능한 메모리(MB)의 20%를 비트맵 캐시로 사용
		int memoryMB = Build.VERSION.SDK_INT < 11
				? ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass()
				: (int) (Runtime.getRuntime().maxMemory() / 1048576L);

		// sizeOf reports bytes, matching the capacity in bytes. With 256 MB, the capacity is 256 *
		// 1048576 * 0.2, about 53.7 million bytes.
		MemoryCache = new LruCache<Comparable, Bitmap>((int) (memoryMB * 1048576 * 0.2f)) {
			@Override
			protected int sizeOf(Comparable key, Bitmap bitmap) {
				if (Build.VERSION.SDK_INT > 11) {
					return bitmap.getByteCount();
				}
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
		ResourcesManager = new ResourcesImageManager(context, MemoryCache);
	}

	public void GetSizeForCurrentDevice() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		deviceSizeForX = metrics.widthPixels;
		deviceSizeForY = metrics.heightPixels;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 기기 목록이 열려 있으면 목록을 닫음
		if (keyCode == KeyEvent.KEYCODE_BACK && mDeviceList.getVisibility() == View.VISIBLE) {
			// While the close animation is running, further back presses are consumed and ignored.
			if (((View) mDeviceList.getParent()).getAnimation() != null) {
				return true;
			}
			IoTSender.BLEStopScan();
			Animation ani = AnimationUtils.loadAnimation(this, R.anim.stand_text_ani_1);
			ani.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation arg0) {
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					if (mScan_Progress.getAnimation() != null) {
						mScan_Progress.getAnimation().cancel();
						mScan_Progress.setAnimation(null);
					}
					findViewById(R.id.list_l).setVisibility(View.GONE);
					findViewById(R.id.list_text).setVisibility(View.GONE);
					mDeviceList.setVisibility(View.GONE);
					ConnectInitComplet = false;
				}
			});
			((View) mDeviceList.getParent()).startAnimation(ani);
			return true;
		}

		// 이름 입력창이 열려 있으면 입력창을 닫음
		if (keyCode == KeyEvent.KEYCODE_BACK && name_input.getVisibility() == View.VISIBLE) {
			if (name_input.getAnimation() != null) {
				return true;
			}
			Animation ani = AnimationUtils.loadAnimation(this, R.anim.stand_text_ani_1);
			ani.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation arg0) {
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					name_input.setVisibility(View.GONE);
				}
			});
			name_input.startAnimation(ani);
			return true;
		}

		// 첫 번째 뒤로 버튼은 안내만 표시
		if (keyCode == KeyEvent.KEYCODE_BACK && !DestroyCounter) {
			DestroyCounter = true;
			Toast.makeText(this,
					"\ub4a4\ub85c \ubc84\ud2bc\uc744 \ud55c\ubc88 \ub354 \ub204\ub974\uc2dc\uba74 \uba54\uc778 \ud398\uc774\uc9c0\ub85c \ubcf5\uadc0 \ub429\ub2c8\ub2e4.",
					Toast.LENGTH_LONG).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are ignored, and not consumed, until the initial animation completes.
		if (!initAniComplet) {
			return false;
		}

		int nXPos = (int) event.getX();
		int nYPos = (int) event.getY();
		int state = getStateANDSetLevel(nXPos, nYPos);

		switch (state) {
		case 0:// on-off

			if (SendMode == 1) // BLE MODE
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					NotifyUI(level, state);
					SendSignal_BLE(level, state, event);

				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					ReadSignal_BLE();
				}
			} else if (SendMode == 0) // IR MODE
			{

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					NotifyUI(level, state);
					SendSignal_IR(level, state, event);
					// In IR mode the signal repeats while the center is held, and it stops on
					// release.
					IoTSender.SetActivecontinuelSignal(true);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					IoTSender.SetActivecontinuelSignal(false);
				}
			}
			break;
		case 1: // Mode
			if (SendMode == 0) // IR MODE
			{

				boolean Down = event.getAction() == MotionEvent.ACTION_DOWN;
				boolean move = IRLongClickActive
						&& event.getAction() == MotionEvent.ACTION_MOVE;

				if (Down == false && move == false) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (IRLongClickActive) {
							if (IRUpEventSkip != true)
							{
								NotifyUI(level, state);
								SendSignal_IR(level, state, event);
								IoTSender.SetActivecontinuelSignal(false);
							}
							IRSendBaseTime = 0;
							IRUpEventSkip = false;
						} else {
							IoTSender.SetActivecontinuelSignal(false);
						}
					}

				} else {
					if (IRLongClickActive == false)
					{
						NotifyUI(level, state);
						SendSignal_IR(level, state, event);
						IoTSender.SetActivecontinuelSignal(true);

					}
					else
					{
						// The hold time is measured from the first DOWN or MOVE seen and is
						// cleared to 0 on release.
						if (IRSendBaseTime==0)
						{
							IRSendBaseTime=System.currentTimeMillis();
						}

						double presentTime=System.currentTimeMillis();
						double diffTime=presentTime-IRSendBaseTime;
						l.i("다운시간",diffTime+"");

						// 1초 이상 누르고 있으면 타이머 단계를 순환
						if (diffTime >= 1000 && IRUpEventSkip != true) {
							IRUpEventSkip=true;
							int[] sendPoint=null;

							switch (IRTimerCounter)
							{
								case 0:
									sendPoint=ModeSignal.IR_TIMER_15;
									IRTimerCounter++;
									ModeCategorySetUI(1);
									break;
								case 1:
									sendPoint=ModeSignal.IR_TIMER_30;
									IRTimerCounter++;
									ModeCategorySetUI(2);
									break;
								case 2:
									sendPoint=ModeSignal.IR_TIMER_OFF;
									IRTimerCounter=0;
									ModeCategorySetUI(0);
									break;
								default:
									break;
							}
							l.i("sendPoint!!_2",""+sendPoint.length);

							IoTSender.SendIR(38400, sendPoint);
						}
					}
				}
			}
			else if (SendMode == 1) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					BLEModeLongClickCounter = false;
					LongClickCheckOn = true;
					ModeLongclickEvent();
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// The UI is skipped when the press turned into a long click.
					if (!BLEModeLongClickCounter) {
						NotifyUI(level, state);
					}

					// 마지막으로 예약된 읽기만 2초 뒤에 실행
					final Handler ModeReadHanler = new Handler();
					Runnable ModeReadRun = new Runnable() {
						public void run() {

							if (ModeReadLack.getTag() == this) {
								ReadSignal_BLE();
							}
							ModeReadHanler.removeCallbacks(this);
							ModeReadHanler.removeMessages(0);

						}
					};
					ModeReadHanler.postDelayed(ModeReadRun, 2000);
					ModeReadLack.setTag(ModeReadRun);
					LongClickCheckOn = false;
				}
			}
			break;

		case 2: // level
			if (SendMode == 0) // IR MODE
			{

				NotifyUI(level, state);
				SendSignal_IR(level, state, event);
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					IoTSender.SetActivecontinuelSignal(true);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					IoTSender.SetActivecontinuelSignal(false);
				}

			} else if (SendMode == 1) // BLE
										// MODE
			{
				NotifyUI(level, state);
				SendSignal_BLE(level, state, event);
				// On release the final level is sent a second time and then read back.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					SendSignal_BLE(level, state, event);
					ReadSignal_BLE();
				}

			}
			break;

		case 3:
			if (SendMode == 1) {
				LongClickCheckOn = false;
				if (event.getAction() == MotionEvent.ACTION_UP) {
					ReadSignal_BLE();
				}
			} else if (SendMode == 0) {
				IoTSender.SetActivecontinuelSignal(false);
			}
			break;

		}

		prevMotionEvent = event.getAction();

		l.i("con_sig0", "" + prevMotionEvent);
		return true;
	}

	public void TouchPositionDataSet() {
		if (isDataSet != true) {

			mTouchButton_ImgView.getLocationOnScreen(location);
			// The radius comes from the width alone, so the touch view is treated as a circle.
			viewRadius = (mTouchButton_ImgView.getRight() - mTouchButton_ImgView
					.getLeft()) / 2;

			centerX = location[0] + viewRadius;
			centerY = location[1] + viewRadius;
			limitRadius_onoff = viewRadius / 3.0f;

			// Until isCompletInitAni is true, the geometry is recomputed on every touch. After
			// that it is frozen, so later moves of the view are not picked up.
			if (isCompletInitAni) {
				isDataSet = true;
			}
		}
	}

	/**
	 * Returns 0 for the center on/off zone (inside a third of the radius), 1 for the mode arc, 2
	 * for the level arc (and sets level), 3 for outside or a dead zone, and 4 for a ring touch
	 * while off.
	 */
	public int getStateANDSetLevel(int x, int y) {

		int Result = 0;
		TouchPositionDataSet();

		float dx;
		float dy;

		dy = y - centerY;
		dx = x - centerX;

		// This local l hides the log class l for the rest of the method.
		float l = (float) Math.sqrt(dx * dx + dy * dy);

		if (l > viewRadius)// 범위 밖
		{
			Result = 3;
			level = -1;
		} else {
			if (l < limitRadius_onoff)// ON-OFF Zone
			{
				Result = 0;
				level = -1;
			}

			else // level or lack
			{
				// Returns 4 for a ring touch while the power is off. onTouchEvent has no case for
				// 4, so nothing is sent, but prevMotionEvent is still updated.
				if (isPowerOn != true) {
					level = -1;
					return 4;
				}
				double Anglearc = Math.atan2(dy, dx); // 우 하 좌 상

				float Angle = (float) (Anglearc / Math.PI * 180);

				Angle = Angle - 90;
				if (Angle < 0) {
					Angle = Angle + 360;
				}

				float ResultAngle = Angle - 15;
				// Worked example with screen y growing downward: a touch straight above the center
				// gives atan2 = -90°, so -180, then 180, then ResultAngle 165, then Arclevel (int)
				// 61.49 = 61, which is a level touch. A touch straight below gives 90°, then 0 and
				// -15, so Arclevel -5 is clamped to 0 and counts as a mode touch.
				int Arclevel = (int) ((ResultAngle) * 0.3726708f);

				if (Arclevel < 0) {
					Arclevel = 0;
				}

				// Arclevel 0..5 and 120 and above form the mode arc, 20..105 the level arc, and
				// 6..19 and 106..119 are dead zones that return 3. In a dead zone level keeps its
				// previous value.
				if (Arclevel >= 120 || Arclevel <= 5) {
					Result = 1;
					level = -1;
				} else {
					if (Arclevel <= 105 && Arclevel >= 20) { // level영역
						// Shifts the level arc to start at 0, so Localarc runs 0..85.
						int Localarc = Arclevel - (int) (15 + 5);// Offset
						Result = 2;
						level = getlevel(Localarc);
					} else {
						Result = 3;
					}
				}
			}
		}

		return Result;
	}

	public int getlevel(float arc) {

		int Result = 0;
		// Maps 0..85 onto 0..MAX_LEVEL, which includes both ends. Arc 41 gives (int) 123.48 = 123,
		// and arc 85 gives exactly 256.
		Result = (int) (arc * MAX_LEVEL / 85f);
		return Result;
	}

	// ------------ UI - -----------

	int level, LastSelectedMode;
	float[] initAniOffset;
	private SoundManager mSoundManager;
	private ResourcesImageManager ResourcesManager;
	private LruCache<Comparable, Bitmap> MemoryCache;
	public boolean isPowerOn;
	StateMonitor Monitor;
	private int SendMode;

	ImageView mTouchButton_ImgView, Light_ImageView;
	ImageView LightBody;
	private ImageView MenuGroup;
	ImageView ScanAndRotate_ImageView, interfaceIcon, Shopping_Btn;
	ImageView mScan_Progress;
	TextView LevelText, ModeText1, ModeText2, ModeText3, ModeText4,
			DeviceStrPrint, iot_name_revise_confirm;
	EditText iot_name_revise_input;
	LinearLayout mLanternButton_LL,Speech_Btn_lay;
	RelativeLayout Speech_Help_lay;
	Button Speech_ToggleBtn;
	private ListView mDeviceList;
	View BLESendLock, connectNotifyLock, IRSignalSendLock;
	private boolean DestroyCounter = false;
	private int UserSettingRotation;
	private STT_Manager stt_Manager;

	@Override
	protected void onDestroy() {
		if (stt_Manager != null)
			stt_Manager.OffSTT(true);
		// Restores the rotation setting captured in Dataset, only when the same permission check
		// passes.
		if (checkSystemPermission()) {
			Settings.System.putInt(getContentResolver(),
					Settings.System.ACCELEROMETER_ROTATION, UserSettingRotation);
		}
		super.onDestroy();
		StateMonitorStop();
		IoTSender.UnBindServiece();
	}

	private void SoundSet() {
		mSoundManager = new SoundManager();
		mSoundManager.initSounds(getBaseContext());
		mSoundManager.addSound(1, R.raw.mode);
		mSoundManager.addSound(2, R.raw.power);
	}

	/**
	 * 여기서 부터 BLE LONGCLICK 설정
	 * */
	private double BLEWriteBaseTime;
	private boolean BLEModeLongClickCounter = false, LongClickCheckOn = false;
	private View ModeReadLack;

	public void ModeLongclickEvent() {
		DownTime = System.currentTimeMillis();

		LongclickCheckTask checkAsyncTask = new LongclickCheckTask();
		checkAsyncTask.execute();

	}

	private int ModeCategory = 0; // 현재 적용된 모드의 카테고리(0은 기본모드, 1과 2는 타이머 단계)

	/**
	 * Cycles the category 0 to 1 to 2 to 0 and plays the mode sound on each step.
	 */
	public void timerSetUI() {

		if (ModeCategory == 0) {
			ModeCategory = 1;
		} else if (ModeCategory == 1) {
			ModeCategory = 2;
		} else if (ModeCategory == 2) {
			ModeCategory = 0;
		}
		playModeSound();
		ModeCategorySetUI(ModeCategory);
	}

	private LinearLayout name_input = null;

	public void ModeCategorySetUI(int Category) {

		l.i("타이머UI Called", "1");
		final int prevCategory = ModeCategory;
		ModeCategory = Category;
		final TextView timer_text = (TextView) findViewById(R.id.Timer_text);

		// Cancels any running animation first, so that a pending hide animation cannot set the
		// text to GONE after a new category has shown it.
		if (timer_text.getAnimation() != null) {
			timer_text.getAnimation().cancel();
			timer_text.setAnimation(null);
		}
		switch (Category) {
		case 0:

			// Category 0 only animates out a visible timer text. An already hidden text stays as
			// it is.
			if (timer_text.getVisibility() == View.VISIBLE) {

				Animation ani = AnimationUtils.loadAnimation(this,
						R.anim.iot_timer_alpha_1);
				ani.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation arg0) {
					}

					@Override
					public void onAnimationRepeat(Animation arg0) {
					}

					@Override
					public void onAnimationEnd(Animation arg0) {
						timer_text.setVisibility(View.GONE);
					}
				});

				timer_text.startAnimation(ani);

			}

			break;
		case 1:
			timer_text.getVisibility();
			timer_text.setVisibility(View.VISIBLE);
			timer_text.setText(getString(R.string.MainActivity_msg188));

			Animation ani = AnimationUtils.loadAnimation(this,
					R.anim.iot_timer_alpha);

			Animation dummy = AnimationUtils.loadAnimation(this,
					R.anim.iot_timer_30);
			timer_text.startAnimation(ani);
			break;

		case 2:
			timer_text.getVisibility();
			timer_text.setVisibility(View.VISIBLE);
			timer_text.setText(getString(R.string.MainActivity_msg189));

			Animation ani2 = AnimationUtils.loadAnimation(this,
					R.anim.iot_timer_alpha);

			Animation dummy2 = AnimationUtils.loadAnimation(this,
					R.anim.iot_timer_60);
			timer_text.startAnimation(ani2);
			break;
		}

	}

	private boolean LevelPrintActive = true;
	private double IRSendBaseTime = 0;
	private int IRTimerCounter = 0;
	private boolean IRUpEventSkip=false;
}

/*
 * Runs a touch remote for several lighting products that sends commands either as BLE packets or
 * as IR signals through IoTSender, and mirrors each command on an on-screen lamp preview. A
 * circular control is split by distance and angle into a power centre, a mode arc and a level arc.
 * Per-product tables loaded by SetModeList and the setters in setChangeSetting drive both the
 * preview and the packets, with one brightness value per mode in ModeTagList indexed by
 * LastSelectedMode. BLE callbacks come back through runOnUiThread and are debounced by tagging the
 * newest Runnable onto a plain View. init must keep its order, because later steps use IoTSender,
 * MemoryCache and Monitor created by earlier ones.
 */
package iot;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.LruCache;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;
import com.renvitro.kangaroocam.log.l;
import com.renvitro.ui_util.KangarooCamAnimation;
import com.renvitro.ui_util.ResourcesImageManager;
import com.renvitro.ui_util.SinglePrintBanner;
import com.renvitro.util.STT_Manager;
import com.renvitro.saltsampleDate.ComunicationUtil.IoTDialog;
import com.renvitro.util.StateMonitor;

import java.util.ArrayList;

import sound.SoundManager;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import com.renvitro.ui_util.NoneDelayToastMessage;
import com.renvitro.util.KangarooCamAdvBannermanager;
import java.util.HashMap;
import selratix.Data_ceilinglight;
import selratix.Data_lantern;
import selratix.Data_moodlight;
import selratix.Data_stand;

/**
 * This silences lint for API 11 calls such as ObjectAnimator and executeOnExecutor.
 * The android.animation classes and the View translation and alpha properties need API level 11.
 * ObjectAnimator and View.getAlpha need API 11.
 */
@TargetApi(11)
public class IotActivity_LightingDevice extends Activity implements IoTDialog.Link{
	
	

	/**
	 * These two values match the two cases that ScanListitemclick handles for DeviceListPrintMode:
	 * 0 is the BLE scan list and 1 is the product list. The field itself is assigned plain numbers
	 * rather than these names.
	 */
	static final int BLE_MAC_PRINT = 0;
	static final int DEVICE_PRINT = 1;
	

	
	
	/**
	 * Codes accepted by SetInterfaceMode. 0 is IR only and 1 is BLE only; 2 and 3 are IR and BLE
	 * with ModeChangeActive set, which adds the mode-switch entry to the menu built by
	 * iotadapter_3.
	 */
	public static final int IR_MODE = 0;
	public static final int BLE4_MODE = 1;
	public static final int IR_BLE = 2;	
	public static final int BLE_IR = 3;
	
	/**
	 * SendMode values. Because IR is 0 and BLE is 1, passing SendMode straight into iotadapter_3
	 * as SelectMode gives BLE the longer menu with rename and reset.
	 */
	public static final int IR =0;
	public static final int BLE =1;
	
	public static final int NONE_IMAGE =0;

	/**
	 * Static, so it is shared across instances. It holds the music-stream volume recorded while no
	 * earphone is plugged in, and the earphone listener writes it back on unplug after the IR path
	 * has forced maximum volume.
	 */
	public static int SystemVolume;
	/**
	 * Written by the earphone listener and read by onResume, onPause, InitSTT and SendSignal_IR.
	 * While true, IR sends must first pass the confirmation box, and the speech controls stay
	 * hidden.
	 */
	public static boolean isEarPhoneOn;

	View BLESendLock;
	/**
	 * Time of the last level write sent during a drag. SendSignal_BLE only sends another one when
	 * more than 150 ms have passed since this value, and it is seeded in Dataset.
	 */
	private double BLEWriteBaseTime;
	/**
	 * Maps a mode index to the number that BLE packets carry for that mode. getModeindex reverses
	 * the lookup when the device reports its mode.
	 */
	private int[] BLE_ModeValueList;
	ArrayList<Integer[]> BLE_signalList;
	//인터페이스 종string name print
	// 현재 디바이스 이름을 출력할 뷰
	TextView DeviceStrPrint;
	private View IRConfirmBox;
	View IRSignalSendLock;
	/**
	 * Three IR tables used by getPattern when the IR format is 0. Mode signals are indexed by
	 * mode, level signals by step (clamped to StepCount-1), and power signals by 0 when isPowerOn
	 * is already true after the toggle and by 1 otherwise.
	 */
	ArrayList<int[]> IR_signalList_Mode;
	ArrayList<int[]> IR_signalList_Power;
	ArrayList<int[]> IR_signalList_Value;
	/**
	 * The only channel to the hardware, for both BLE and IR. It is created and bound in Dataset,
	 * receives all BLE listeners in listenerSet, and is unbound in onDestroy.
	 */
	RemoteInterface IoTSender;
	TextView LevelText;
	ImageView LightBody;
	ImageView Light_ImageView;
	private ImageView MenuGroup;
	//1번 사용되는 신호 2번 사용되는 신호 체크
	private int[] ModeFlagList;
	private int[] ModeImageIDList;
	private String[] ModeNameList;
	// 모드 읽기 요청의 최신 Runnable을 태그로 보관
	private View ModeReadLack;
	TextView ModeText1;
	TextView ModeText2;
	TextView ModeText3;
	TextView ModeText4;
	private ResourcesImageManager ResourcesManager;
	//스캔및 로테이션뷰
	ImageView ScanAndRotate_ImageView;
	private AdapterView.OnItemClickListener ScanListitemclick;
	ImageView Shopping_Btn;
	LinearLayout Speech_Btn_lay;
	RelativeLayout Speech_Help_lay;
	Button Speech_ToggleBtn;
	LinearLayout StandLay;
	View connectNotifyLock;
	private int deviceSizeForX;
	private int deviceSizeForY;
	//블루투스 아이콘
	ImageView interfaceIcon;
	TextView iot_name_revise_confirm;
	EditText iot_name_revise_input;
	iotadapter_2 listAdapter;
	private ListView mDeviceList;
	LinearLayout mLanternButton_LL;
	//스캔할때 나오는 프로그래스바
	ImageView mScan_Progress;
	private SoundManager mSoundManager;
	ImageView mTouchButton_ImgView;

	/**
	 * Set by the first back press, which only shows a toast. A second back press while it is still
	 * true reaches super.onKeyDown, which leaves the activity. Menu and scan actions reset it, so
	 * the warning is shown again.
	 */
	private boolean DestroyCounter=false; 
		
	
	private boolean isKRlanguage = true;
	
	// 모드전환 컨트롤러 활성화
	boolean ModeChangeActive = false;
	/**
	 * Action of the previous touch event, or -1 before any touch. SendSignal_IR reads it to tell
	 * the first event of a new gesture (previous was ACTION_UP) from a continued press.
	 */
	int prevMotionEvent = -1;
	double IR_Signal_SendTime = 0;
	int BLEdataFormat = 0;
	int IRdataFormat = 0;
	//블루투스 연결이 정상적으로 안될경우 중복 연결을 시도하는걸 막기위한 시간
	private double read_failtime = 0;
	/**
	 * Chooses what a tap on mDeviceList does in ScanListitemclick. 0 connects to the scanned BLE
	 * device at that row; 1 switches the product through setChangeSetting.
	 */
	private int DeviceListPrintMode = 0;
	/**
	 * Set when the device answers with init mode 0 and cleared after the success toast on the
	 * first registered read. Because of this, that toast appears once per connection.
	 */
	private boolean FirstInit = false;
	/**
	 * While false, dispatchTouchEvent and onTouchEvent ignore every touch. It is cleared during
	 * the product-swap fade in setChangeSetting and during the intro animation, and set again when
	 * those finish.
	 */
	private boolean initAniComplet = true;
	//터치후 터치타이머를 돌릴 때 시작점전달을위해 전역변수로 선언
	private double DownTime = 0;
	/**
	 * Written by the UI thread and by the background loop in LongclickCheckTask. It becomes true
	 * once a BLE mode press has been held for at least 1000 ms.
	 */
	private boolean BLEModeLongClickCounter = false;
	/**
	 * Keeps the LongclickCheckTask loop running. The mode-arc ACTION_UP, a touch outside the arcs
	 * and the task itself clear it, and the task ends within about 100 ms after that.
	 */
	private boolean LongClickCheckOn = false;
	// 현재 적용된 모드의 카테고리(0은 기본모드, 1과 2는 타이머 단계)
	// 인터페이스 펌웨어 카테 고리
	private int ModeCategory = 0;
	//기기이름 변경 입력창
	private LinearLayout name_input = null;
	/** Bluetooth **/
	private BluetoothDevice RestoreDevice = null;
	/**
	 * Set when the user presses the disconnect button, so onResume does not reconnect to
	 * RestoreDevice. Picking a device from the scan list clears it again.
	 */
	private boolean DisconnectConfirm = false;
	/**
	 * Makes sure resist() shows the registration dialog only once until the device list is closed
	 * again, even if several init-mode-0 reads arrive.
	 */
	private boolean ConnectInitComplet = false;
	/**
	 * First element of every BLE packet. It is set to 0 on connect and to the device's reported
	 * value on each read, to 2 on disconnect and to 3 by Reset. getPattern adds the phone digits
	 * only while it is 0, and NameSet and ResetConnectData only run while it is 1.
	 */
	int InitMode = 0;
	/**
	 * Chooses between the two label orders used by SetAniTextViewInit. getModeTextAnimatorSet
	 * flips it as the four mode labels rotate, and power-off resets it to false.
	 */
	private boolean TextCovertOn = false;
	/**
	 * Current slot order of the four mode labels. These stay null until the first power-on
	 * animation binds them to mode_text1 to mode_text4, so label rotation must not run before
	 * that.
	 */
	TextView TextView_Pos1 = null;
	TextView TextView_Pos2 = null;
	TextView TextView_Pos3 = null;
	TextView TextView_Pos4 = null;
	//초기 투명도 값
	private float initAlphaValue = 0.4f;
	//최대 레벨
	private int MAX_LEVEL = 256;
	//제어 평점 숫자
	private int StepCount = 7;
	/**
	 * Product name that SetDeviceName stores. It is shown after the connection-state prefix when
	 * BLE is disconnected or when changeMode switches to BLE.
	 */
	private String DeviceBaseName = "None";
	/**
	 * When true, the brightness number is written to LevelText by setStepPrintView. Products set
	 * it through LevelPrintActive.
	 */
	private boolean LevelPrintActive = true;
	private int InterfaceMode = IR;
	// 처음에는 BLE가 활성 되어있지 않은 상태임.
	private boolean BLEConnected = false;
	/* 현재 연결된 블루 투스 디바이스에 대한 이름과 어드레스 */
	private String CurrentDeviceName = null;
	private String CurrentDeviceAddr = null;
	/**
	 * Press start time for the IR long-press timer branch. 0 means not started yet, and it is
	 * reset to 0 on release.
	 */
	private double IRSendBaseTime = 0;
	/**
	 * Picks the next IR timer signal on a long press in the order 15, 30, off and then back. Every
	 * new power signal sets it back to 0.
	 */
	private int IRTimerCounter = 0;
	/**
	 * Set once a long-press timer signal has gone out. It keeps a held press from sending again
	 * and keeps the release from also sending a mode signal.
	 */
	private boolean IRUpEventSkip = false;
	//배너 url
	String url = "";
	/**
	 * Loaded from preferences in InitSTT and flipped by Speech_ToggleBtn. The earphone listener
	 * only restarts recognition while it is true.
	 */
	boolean isEnable_Speech = true;
	/**
	 * Geometry of the round control in screen pixels, filled by TouchPositionDataSet and used by
	 * getStateANDSetLevel for the radius and angle tests.
	 */
	int[] location = new int[2];
	int viewRadius = 0;
	float centerX = 0;
	float centerY = 0;
	float limitRadius_onoff = 0;

	/**
	 * These numbers match the codes that getStateANDSetLevel returns: 0 power centre, 1 mode arc,
	 * 2 level arc, 3 gap or outside the circle, 4 an arc touched while the power is off.
	 */
	final int POWER = 0;
	final int MODE = 1;
	final int VALUE = 2;
	final int LIMITED_SECTION = 3;
	final int NONE_ACTIVE = 4;
	/**
	 * Same values as the SpeechEvent types that show (11) and hide (12) the speech help layout.
	 */
	final int Help_Show = 11;
	final int Help_Hide = 12;
	// ------------ UI - -----------
	int level = 0;


	/**
	 * Created by InitSTT, which Dataset calls. The earphone listener creates it again if it is
	 * null and calls OnSTT or OffSTT as the earphone changes.
	 */
	private STT_Manager stt_Manager;








	
	

	/**
	 * Bitmap cache keyed by the resource id as a string. It is sized in InitCache and shared with
	 * ResourcesImageManager, the banner and SetImage.
	 */
	private LruCache<Comparable, Bitmap> MemoryCache=null;


	
	/**
	 * Broadcast receiver for headset plug and volume changes. It is created and registered in
	 * StateMonitorSet, given its callbacks in listenerSet and unregistered in onDestroy.
	 */
	StateMonitor Monitor = null;





	
	
	private int UserSettingVolume = 0;
	/**
	 * Auto-rotate setting read in Dataset and written back in onDestroy, because the rotate button
	 * turns auto-rotation on.
	 */
	private int UserSettingRotation = 0;



	/**
	 * IRmoduleInit is true once the confirmation box has been requested, IRModuleEnable records
	 * whether it was confirmed, and IRModeleUsing makes the volume listener keep the music stream
	 * at maximum.
	 */
	private boolean IRmoduleInit = false;
	private boolean IRModuleEnable = true; 
	private boolean IRModeleUsing = false; 


	
	
	
	
	
	


	
	
	
	/**
	 * Preference file names. SetLastDeviceSave, BLEDeviceNameSet and getBLEDeviceName write the
	 * same strings as literals instead of using these constants.
	 */
	static final String NameSave_Preferrence_str= "_KangarooCam_iot";
	static final String LastDeviceSave_Preferrence_str= "_KangarooCam_iot_Last_Device";

	
	static final int NOMAL = 0;
	static final int RESISTER_REQUEST = 0; 
	static final int RESISTER_PERMIT = 1; 
	static final int RESISTER_REJECT = 2; 
	static final int RESISTER_RESET = 3; 

	static final int TIMER_30 = 1;
	static final int TIMER_60 = 2;

	
	/**
	 * Created on the first StartBanner call and reused afterwards; onDestroy clears its timer.
	 */
	public SinglePrintBanner SingleBanner=null;

	
	
	
	/**
	 * Nothing in this class sets this to true, so in IR mode the mode arc always takes the
	 * single-press path, sending on ACTION_DOWN and stopping on ACTION_UP.
	 */
	private boolean IRLongClickActive = false;
	Context mContext = null;

	/**
	 * Shows or hides the speech controls to match the earphone state and refreshes the
	 * Korean-locale flag. It reconnects to the last device picked from the scan list unless the
	 * user disconnected on purpose, and clears IRmoduleInit so the next IR send with an earphone
	 * plugged in asks for confirmation again.
	 */
	@Override
	protected void onResume() {
		super.onResume();  

		
		stt_Manager.SetIsDisplay(true);
		
		if (isEarPhoneOn) { 
			l.e("QQ", "이어폰 연결");
			if(Speech_Help_lay!=null){Speech_Help_lay.setVisibility(View.GONE);}
			if(Speech_Btn_lay !=null){Speech_Btn_lay.setVisibility(View.INVISIBLE);}
		} else { 
			l.e("QQ", "이어폰 해제");
			Speech_Btn_lay.setVisibility(View.VISIBLE);
			Speech_Help_lay.setVisibility(View.VISIBLE);
			stt_Manager.SetIsDisplay(true);
		}
		
		// This checks the country code of the locale, not its language.
		String country = getResources().getConfiguration().locale.getCountry();
		isKRlanguage = country.equals("KR");
		
		
		// onPause drops any BLE link, so this restores it. DisconnectConfirm, set by the
		// disconnect button, blocks the reconnect.
		if(DisconnectConfirm==false){
			if(RestoreDevice!=null){
				
				BLEConnect(RestoreDevice.getAddress());

			}
		}
		
		IRmoduleInit = false;
		
	}




	
	/**
	 * Builds the banner view on first use and starts it 500 ms later with the given keyword. It
	 * needs deviceSizeForX, deviceSizeForY, ResourcesManager and MemoryCache, which Dataset sets
	 * first.
	 */
	public void StartBanner(final String $keyword){

		
		if(SingleBanner==null){
			l.i("배너최초생성", "11");
			l.i("SinglePrintBanner_start_최초", "2");
			l.i("배너Start_onCreate_1", "11");
			SingleBanner = new SinglePrintBanner(this,deviceSizeForX,deviceSizeForY,ResourcesManager, MemoryCache);
		}
	
		
		// A Handler created with no argument runs on the looper of the calling thread, so this
		// must be called from the UI thread.
		final Handler InitHandler = new Handler(); 

		InitHandler.postDelayed(new Runnable() { 
			@Override 
			public void run() {  
				SingleBanner.StartBanner($keyword, -1, true, null,null, -1,0);
				InitHandler.removeCallbacks(this);  
				InitHandler.removeMessages(0);  
			}  
		},500);  		

	}
	
	
	
	/**
	 * Speech display is switched off only when no earphone is plugged in, and a connected BLE link
	 * is always dropped on pause; onResume reconnects it.
	 */
	@Override
	protected void onPause() {

		super.onPause();
		
		if(isEarPhoneOn==false){ 
			stt_Manager.SetIsDisplay(false);
		}
		
		
		if(BLEConnected==true){
			BLEDisconnect();
		}
		

	}
	
	
	/**
	 * Any exception or NoClassDefFoundError thrown by init shows a toast and closes the activity.
	 * NoClassDefFoundError is an Error, not an Exception, so it needs its own catch.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState); 
		
	
		setContentView(R.layout.ir_ceilinglight_layout);
		try{
			init(this);
		}catch(Exception e){
			e.printStackTrace();
			Toast.makeText(this, "Ble4.0 Init Fail", Toast.LENGTH_LONG).show();
			finish();
		}catch(NoClassDefFoundError e){
			e.printStackTrace();
			Toast.makeText(this, "Ble4.0 Init Fail", Toast.LENGTH_LONG).show();
			finish();
		}
	
		
	}
	
	/**
	 * The order matters. ViewSet finds the views that Dataset and listenerSet use, Dataset creates
	 * IoTSender and MemoryCache, StateMonitorSet creates Monitor before listenerSet gives it
	 * callbacks, and StartBanner needs the cache and screen size.
	 */
	public void init(Context context) {  
		ParsingBannerTask task = new ParsingBannerTask(); 
		task.execute(0);
		
		SoundSet();
		ViewSet();
		Dataset(context);
		StateMonitorSet();
		listenerSet();
		StartBanner(null);
	}
	
	
	/**
	 * Shows the IR confirmation box at full screen size with a pop animation. The box is inflated
	 * again whenever it is null, because RemoveIRConfirmBox sets it to null after taking it off
	 * the screen.
	 */
	@SuppressLint("NewApi")
	public void IRConfirmBoxPop(){
		
		
		 
		if(IRConfirmBox==null){
			LayoutInflater Confirmbox = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			IRConfirmBox = Confirmbox.inflate(R.layout.irconfirmbox, null);
			LinearLayout boxBackGround = (LinearLayout)IRConfirmBox.findViewById(R.id.irconfirmbox_back);
			TextView Confirm = (TextView)IRConfirmBox.findViewById(R.id.irconfirmbox_confirm);
			TextView Cancle = (TextView)IRConfirmBox.findViewById(R.id.irconfirmbox_cancel);

			Confirm.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Confirm turns the IR path on and sets the music stream to its maximum
					// volume, and IRModeleUsing makes the volume listener keep it there.
					IRmoduleInit=true;
					IRModuleEnable = true;
					IRModeleUsing= true;					
					setVolumeControlStream(AudioManager.STREAM_MUSIC);
					AudioManager am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
					am.setStreamVolume(AudioManager.STREAM_MUSIC,
						    am.getStreamMaxVolume(AudioManager.STREAM_MUSIC),0);
					int MaxVolume=am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
					l.i("오디오체크_셋맥스", ""+MaxVolume);

					RemoveIRConfirmBox();
					
				}
			});
				

			Cancle.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {					
					// Cancel marks the question as answered with IR off, so SendSignal_IR drops
					// every IR send while an earphone is plugged in. This lasts until IRmoduleInit
					// is cleared again by onResume or by plugging the earphone in again.
					IRmoduleInit=true;
					IRModuleEnable = false;
					IRModeleUsing= false;					
					RemoveIRConfirmBox();
				}
			});
			
			boxBackGround.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Tapping outside the box only closes it. With IRmoduleInit false, the next IR
					// touch asks again.
					RemoveIRConfirmBox();
					IRmoduleInit = false;
				}
			});
			
			
		
		}
		// The box is added on every call. A second call before the delayed removal has finished
		// would add another view.
		addContentView(IRConfirmBox, new FrameLayout.LayoutParams(deviceSizeForX, deviceSizeForY, Gravity.CENTER));
		
		KangarooCamAnimation IRConfirmAni = new KangarooCamAnimation(IotActivity_LightingDevice.this); 
		// 11: pop-in animation
		IRConfirmAni.PlayAni(KangarooCamAnimation.UIBOX_POP, IRConfirmBox);
		
	}
	
	
	/**
	 * Plays the remove animation. When it ends, the box is hidden, and after
	 * MainActivity.ANIMATION_REMOVE_TIME it is taken off its parent and the field is set to null.
	 */
	public void RemoveIRConfirmBox(){
		
		KangarooCamAnimation IRConfirmAni = new KangarooCamAnimation(IotActivity_LightingDevice.this); 
		IRConfirmAni.SetonAnimationListener(new KangarooCamAnimation.onKangarooCamAnimationListener() {
			
			@Override
			public void AnimationStart() {
			}
			
			@Override
			public void AnimationRepeated() {
				
			}
			
			@Override
			public void AnimationEnd() {
				
				// The field can already be null if an earlier removal has finished, so that case
				// returns early.
				if(IRConfirmBox==null){
					return;
				}
				IRConfirmBox.setVisibility(View.GONE); 
				final Handler InitHandler = new Handler();
				InitHandler.postDelayed(new Runnable() {					
					@Override
					public void run() {
						ViewManager RemoveParent = (ViewManager)IRConfirmBox.getParent();
						RemoveParent.removeView(IRConfirmBox);
						IRConfirmBox=null;
						InitHandler.removeCallbacks(this);  
						InitHandler.removeMessages(0);  
					}
				}, MainActivity.ANIMATION_REMOVE_TIME);
				
			}
		});
		// 12: pop-out animation
		IRConfirmAni.PlayAni(KangarooCamAnimation.UIBOX_REMOVE, IRConfirmBox);
		
	}
	

	/**
	 * Touch-down and touch-up points saved by dispatchTouchEvent to detect vertical swipes on the
	 * mode labels.
	 */
	private float X_DOWN = 0;
	private float X_UP = 0;
	private float Y_DOWN = 0;
	private float Y_UP = 0;
	
	final int TextAnimation_UP = 0;
	final int TextAnimation_DOWN = 1;
	final int TextAnimation_POWER = 1;
	//마지막 선택된 모드 ID
	//마지막으로 선택된 모드를 저장한 수치값.
	int LastSelectedMode = 0;
	

	
	/**
	 * Checked on every repeat of the mode animators started by SwitchMode, which cancel themselves
	 * once it is false.
	 */
	boolean SwitchAnimation_Active = false;

	//0:iot  1:bluetooth
	private int SendMode = BLE;

	
	/**
	 * Brightness level (0 to MAX_LEVEL) for each mode index. SetModeList starts each mode at 1 by
	 * appending, so the list must be cleared first, as initVariable does.
	 */
	private ArrayList<Integer> ModeTagList = new ArrayList<Integer>();
	

	//최종 선택한 알파 값
	// 모드변경시 알파값 동기화
	private float LastSelectedAlpha = initAlphaValue;
	
	/**
	 * Becomes true when the intro animation finishes. After that, TouchPositionDataSet stores the
	 * control geometry once instead of measuring it on every touch.
	 */
	private boolean isCompletInitAni = false;
	private boolean isDataSet = false;
	
	/**
	 * Start x and y for the control's fly-in in PlayInitAni. Dataset sets them and
	 * SetInitAnimationOffset can replace them.
	 */
	float[] initAniOffset = new float[2];

	/**
	 * Power state of the UI. NotifyUI flips it before the command is built, so getPattern encodes
	 * the new state.
	 */
	public boolean isPowerOn = false; 

	/**
	 * Switches on every volume change while IR is active, so only every second change puts the
	 * music stream back to maximum.
	 */
	private boolean ToggleQ = false;
	


    /**
     * Connects every UI control and IoTSender callback to this activity. It needs Monitor,
     * IoTSender and the views, which is why init calls it after ViewSet, Dataset and
     * StateMonitorSet.
     */
    public void listenerSet()
    {
        Monitor.setVolumechangeListener(new StateMonitor.VolumeChangeListener() {
            @Override
            public void onChange(int value) {

                // The volume is recorded only while unplugged, so the value restored on unplug is
                // the user's own volume and not the forced maximum.
                if(!isEarPhoneOn){
                    //이어폰 연결X
                    SystemVolume=value;
                }
                l.i("오디오체크_볼륨체인지",SystemVolume+"");


                if(isEarPhoneOn&&IRModeleUsing) {
                    if (ToggleQ) {

                        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                        //full volume
                        int maxStreamVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxStreamVolume, 0);

                        l.e("QQ","볼륨셋");
                        ToggleQ=false;

                    } else {
                        ToggleQ = true;
                    }
                }
            }
        });
        Monitor.setEarphoneListener(new StateMonitor.EarphoneChangeListener() {
            @Override
            public void onChange(boolean isEarPhoneOn) {

                l.i("오디오체크","@");
                // The callback parameter hides the static field, so the class name is needed to
                // update the shared flag.
                IotActivity_LightingDevice.isEarPhoneOn =isEarPhoneOn;

                if(!IotActivity_LightingDevice.isEarPhoneOn) {
                    //이어폰 제거


                    l.i("오디오체크_이전볼륨셋",SystemVolume+"");
                    // Unplugging stops the forced-max behaviour, restores the saved volume and
                    // restarts speech recognition if it is enabled.
                    IRModeleUsing=false;
                    setVolumeControlStream(AudioManager.STREAM_MUSIC);
                    AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, SystemVolume, 0);

                    l.e("QQ","음성인식 시작?");

                    if(stt_Manager==null)
                    {
                        l.e("QQ", "음성인식 init");

                        InitSTT();
                    }
                    else
                    {
                        if(isEnable_Speech) {
                            stt_Manager.OnSTT();
                        }
                    }




                    if(isEnable_Speech) {
                        Speech_Btn_lay.setVisibility(View.VISIBLE);
                        Speech_Help_lay.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    // Plugging in clears IRmoduleInit, so the next IR send asks for confirmation.
                    // It also stops speech recognition and hides its controls.
                    IRmoduleInit=false;

                    l.e("QQ","이어폰 온");
                    //이어폰 연결 완료
                    if(stt_Manager!=null) {
                        stt_Manager.OffSTT(true);
                    }
                    if(Speech_Help_lay!=null)
                        Speech_Help_lay.setVisibility(View.GONE);
                    if(Speech_Btn_lay!=null)
                    Speech_Btn_lay.setVisibility(View.INVISIBLE);

                }
            }
        });


        mLanternButton_LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is opened only after ParsingBannerTask has filled url. Before that,
                // execute(1) fetches the link and opens it as soon as it arrives.
                if(url.length()>0) {
                    Intent homeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("" + url));
                    startActivity(homeIntent);
                }
                else
                {
                    ParsingBannerTask parsingBannerTask = new ParsingBannerTask();
                    parsingBannerTask.execute(1);
                }
            }
        });

        Shopping_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(url.length()>0) {
                    Intent homeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("" + url));
                    startActivity(homeIntent);
                }
                else
                {
                    ParsingBannerTask parsingBannerTask = new ParsingBannerTask();
                    parsingBannerTask.execute(1);
                }
            }
        });

        // Opens the settings menu. The menu is built by iotadapter_3 from SendMode and
        // ModeChangeActive, and any BLE scan that is running is stopped first.
        MenuGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DestroyCounter=false;
                //ListView가 사라지는 애니메이션이 존재할경우에는 동작X
                boolean flag=((View)mDeviceList.getParent()).getAnimation()!=null ? true:false;
                //ListView가 현재 사용자에게 띄워진 상태인경우 동작X
                flag|=mDeviceList.getVisibility()==View.VISIBLE ? true:false;
                if(flag)
                    return;
                //Scan중이었다면 Scan을 Stop한다.
                IoTSender.BLEStopScan();

                    if (mDeviceList.getVisibility() == View.VISIBLE) {
                        Animation startAnimation = AnimationUtils.loadAnimation(IotActivity_LightingDevice.this, R.anim.stand_text_ani_1);
                        startAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                if (mScan_Progress.getAnimation() != null) {
                                    mScan_Progress.getAnimation().cancel();
                                    mScan_Progress.setAnimation(null);
                                }
                                findViewById(R.id.list_l).setVisibility(View.GONE);
                                findViewById(R.id.list_text).setVisibility(View.GONE);
                                mDeviceList.setVisibility(View.GONE);
                                ConnectInitComplet=false;

                            }
                        });
                        ((View) mDeviceList.getParent()).startAnimation(startAnimation);
                    } else {
                        // A new adapter is built on every open, so changes to SendMode or
                        // ModeChangeActive show up in the menu entries.
                        iotadapter_3 adapter_2 = new iotadapter_3(IotActivity_LightingDevice.this, SendMode, ModeChangeActive);
                        mDeviceList.setAdapter(adapter_2);

                        if (mScan_Progress.getAnimation() != null) {
                            mScan_Progress.getAnimation().cancel();
                            mScan_Progress.setAnimation(null);
                        }
                        mScan_Progress.setVisibility(View.GONE);

                        mDeviceList.setVisibility(View.VISIBLE);
                        findViewById(R.id.list_l).setVisibility(View.VISIBLE);
                        findViewById(R.id.list_text).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.list_text)).setText(getString(R.string.set));
                        Animation startAnimation = AnimationUtils.loadAnimation(IotActivity_LightingDevice.this, R.anim.stand_text_ani);
                        ((View) mDeviceList.getParent()).startAnimation(startAnimation);
                    }



            }
        });

        // Saves the typed name under the connected device's address and shows it with the address.
        // It then hides the keyboard and fades the input row away.
        iot_name_revise_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String Name=iot_name_revise_input.getText().toString();
                BLEDeviceNameSet(Name);
                DeviceStrPrint.setText(Name+"\n"+CurrentDeviceAddr);

                Animation Default = AnimationUtils.loadAnimation(IotActivity_LightingDevice.this, R.anim.stand_text_alpha);

                Animation startAnimation = AnimationUtils.loadAnimation(IotActivity_LightingDevice.this, R.anim.stand_text_ani_1);
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(iot_name_revise_input.getWindowToken(), 0);

                startAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) { }
                    @Override
                    public void onAnimationRepeat(Animation animation) { }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        name_input.setVisibility(View.GONE);
                    }
                });
                DeviceStrPrint.startAnimation(Default);
                name_input.startAnimation(startAnimation);
            }
        });

        // Flips speech recognition on or off and swaps the button image to match. OffSTT gets
        // false here, while the earphone path passes true.
        Speech_ToggleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isEnable_Speech)
                {
                    isEnable_Speech=false;
                    stt_Manager.OffSTT(false);
                    Speech_ToggleBtn.setBackgroundResource(R.drawable.speech_disable);
                }else{
                    isEnable_Speech=true;
                    stt_Manager.OnSTT();
                    Speech_ToggleBtn.setBackgroundResource(R.drawable.speech_enable);
                }

            }
        });




        // In IR mode this button rotates the screen: it turns auto-rotation on when allowed and
        // asks for reverse portrait when the display rotation is 0, or portrait otherwise. In BLE
        // mode it starts a device scan, or disconnects when a device is connected.
        ScanAndRotate_ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DestroyCounter=false;
                if(SendMode==IR)
                {
                    if (checkSystemPermission())
                        Settings.System.putInt(getContentResolver(),Settings.System.ACCELEROMETER_ROTATION, 1);
                    //디스플레이 회전각이 0도일경우
                    if (((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation()==0)
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT );
                    else
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                else {
                    //ListView가 사라지는 애니메이션이 존재할경우에는 동작X
                    boolean flag=((View)mDeviceList.getParent()).getAnimation()!=null ? true:false;
                    //ListView가 현재 사용자에게 띄워진 상태인경우 동작X
                    flag|=mDeviceList.getVisibility()==View.VISIBLE ? true:false;
                    if(flag)
                        return;
                    // The list opens in scan mode (DeviceListPrintMode 0) with the scan adapter
                    // from IoTSender, and the spinner rotates until the list is closed.
                    if (!BLEConnected) {
                        DeviceListPrintMode=0;
                        ((TextView) findViewById(R.id.list_text)).setText(getString(R.string.MainActivity_msg186));
                        mScan_Progress.setVisibility(View.VISIBLE);
                        mDeviceList.setVisibility(View.VISIBLE);
                        findViewById(R.id.list_l).setVisibility(View.VISIBLE);
                        findViewById(R.id.list_text).setVisibility(View.VISIBLE);
                        mDeviceList.setAdapter(IoTSender.getBLEDeviceListAdapter());

                        Animation startAnimation = AnimationUtils.loadAnimation(IotActivity_LightingDevice.this, R.anim.stand_text_ani);
                        ((View) mDeviceList.getParent()).startAnimation(startAnimation);
                        mScan_Progress.setVisibility(View.VISIBLE);
                        Animation progressAni = AnimationUtils.loadAnimation(IotActivity_LightingDevice.this, R.anim.dialog_rotate);
                        mScan_Progress.startAnimation(progressAni);
                        IoTSender.BLEStartScan();
                    } else {
                        // This marks the disconnect as the user's choice, so onResume does not
                        // reconnect on its own.
                        DisconnectConfirm = true;
                        BLEDisconnect();
                    }
                }

            }
        });


                // The scan-stop callback does nothing; the spinner is stopped by the code that
                // closes the list.
                IoTSender.setBLEScanStopListener(new RemoteInterface.BLEScanStopCallbackListener() {
            @Override
            public void onStop() {
            }
        });
                // List taps are handled on the UI thread. In scan mode the tap stops any mode
                // animation, drops the current link, remembers the chosen device for onResume and
                // connects to it. In product mode it runs setChangeSetting once the list has faded
                // out.
                ScanListitemclick = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, final int position, long arg3) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (DeviceListPrintMode)
                        {
                            case 0:
                                SwitchMode(-2);
                                BLEDisconnect();
                                // Clearing FirstInit and DisconnectConfirm lets the new connection
                                // show its first-read toast and be reconnected after a pause.
                                FirstInit=false;
                                DisconnectConfirm=false;
                                RestoreDevice=IoTSender.getBLEDeviceList(position);
                                CurrentDeviceName=IoTSender.getBLEDeviceList(position).getName();
                                CurrentDeviceAddr=IoTSender.getBLEDeviceList(position).getAddress();
                                BLEConnect(CurrentDeviceAddr);

                                Animation a2 = AnimationUtils.loadAnimation(IotActivity_LightingDevice.this, R.anim.stand_text_ani_1);
                                a2.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                    }
                                    @Override
                                    public void onAnimationRepeat(Animation animation) {
                                    }
                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        if(mScan_Progress.getAnimation()!=null) {
                                            mScan_Progress.getAnimation().cancel();
                                            mScan_Progress.setAnimation(null);
                                        }
                                        findViewById(R.id.list_l).setVisibility(View.GONE);
                                        findViewById(R.id.list_text).setVisibility(View.GONE);

                                        mDeviceList.setVisibility(View.GONE);
                                        ConnectInitComplet=false;
                                        //검색이 진행중이었다면 Scan을 Stop한다.
                                        IoTSender.BLEStopScan();
                                    }
                                });
                                ((View)mDeviceList.getParent()).startAnimation(a2);
                                break;
                            case 1:
                                Animation animation = AnimationUtils.loadAnimation(IotActivity_LightingDevice.this, R.anim.stand_text_ani_1);
                                animation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // The product swap runs only after the list has faded, so
                                        // its own fade does not overlap the list animation.
                                        setChangeSetting(position);
                                        findViewById(R.id.list_l).setVisibility(View.GONE);
                                        findViewById(R.id.list_text).setVisibility(View.GONE);
                                        mDeviceList.setVisibility(View.GONE);
                                    }
                                });
                                ((View) mDeviceList.getParent()).startAnimation(animation);
                                break;
                        }
                    }
                });
            }
        };
                mDeviceList.setOnItemClickListener(ScanListitemclick);

                // The connect callback does nothing; the UI reacts when services are discovered,
                // in the listener below.
                IoTSender.setBLEConnectListener(new BLEComunication.ConnectedListener() {
            @Override
            public void onReceived(int PositionCommand) {
            }
        });

                // On discovery, the UI update is delayed by 1500 ms and tagged onto
                // connectNotifyLock. If a disconnect notice arrives inside that window, its
                // Runnable replaces the tag and this one does nothing.
                IoTSender.setBLEDiscoveryListener(new BLEComunication.DiscoveredListener() {
            @Override
            public void onReceived(int DeviceState) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Handler stateNotifyHanler = new Handler();
                        Runnable notifyRunnable = new Runnable() {
                            @Override
                            public void run() {
                                if (connectNotifyLock.getTag() == this) {
                                    BLEConnected = true;
                                    // getBLEDeviceName returns the string "null" when no name was
                                    // saved, so the advertised name is shown in that case.
                                    String BLEName=getBLEDeviceName(CurrentDeviceAddr);
                                    if(BLEName.equals("null"))
                                    {
                                        DeviceStrPrint.setText(CurrentDeviceName + "\n" + CurrentDeviceAddr);
                                    }
                                    else
                                    {
                                        DeviceStrPrint.setText(BLEName + "\n" + CurrentDeviceAddr);
                                    }
                                    Animation Default = AnimationUtils.loadAnimation(IotActivity_LightingDevice.this, R.anim.stand_text_alpha);
                                    DeviceStrPrint.startAnimation(Default);
                                    ScanAndRotate_ImageView.setImageResource(R.drawable.stand_cancel);
                                    // The first packet after connecting carries InitMode 0 and the
                                    // current mode's stored level with PageCategory 0, which is
                                    // the only case where getPattern adds the phone digits. It is
                                    // followed by a read to get the device's answer.
                                    int resultLevel = getLevelTaged(LastSelectedMode);
                                    InitMode = 0;
                                    SendSignal_BLE(resultLevel, InitMode, null);
                                    ReadSignal_BLE();
                                }
                                stateNotifyHanler.removeCallbacks(this);
                                stateNotifyHanler.removeMessages(0);
                            }
                        };
                        stateNotifyHanler.postDelayed(notifyRunnable, 1500);
                        connectNotifyLock.setTag(notifyRunnable);
                    }
                });
            }
        });

                // The disconnect notice is debounced the same way. When it wins, it sets InitMode
                // to 2, restores the disconnected label and puts back the scan icon.
                IoTSender.setBLEDisConnectListener(new BLEComunication.DisconnectedListener() {
            @Override
            public void onReceived(int ConnectionState) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Handler stateNotifyHanler = new Handler();
                        Runnable notifyRunnable = new Runnable() {
                            @Override
                            public void run() {
                                if (connectNotifyLock.getTag() == this) {
                                    BLEConnected = false;
                                    InitMode = 2;
                                    DeviceStrPrint.setText(getString(R.string.MainActivity_msg187) + DeviceBaseName);
                                    Animation Default = AnimationUtils.loadAnimation(IotActivity_LightingDevice.this, R.anim.stand_text_alpha);
                                    DeviceStrPrint.startAnimation(Default);
                                    ScanAndRotate_ImageView.setImageResource(R.drawable.stand_cut);
                                }
                                stateNotifyHanler.removeCallbacks(this);
                                stateNotifyHanler.removeMessages(0);
                            }
                        };
                        stateNotifyHanler.postDelayed(notifyRunnable, 1500);
                        connectNotifyLock.setTag(notifyRunnable);
                    }
                });
            }
        });

                // The two change-notification callbacks only show a toast.
                IoTSender.setBLECharisticChangedListener_RGBW(new BLEComunication.CharacteristicChangedListener_RGBW() {
            @Override
            public void onReceived(int InitMode, int SelectedMode, int Power, int PerCentLevel, int Red, int Green, int Blue, int White,int ModeCategory ,BluetoothGattCharacteristic characteristic) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(IotActivity_LightingDevice.this, "change(RGBW)", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

        IoTSender.setBLECharisticChangedListener(new BLEComunication.CharacteristicChangedListener() {
            @Override
            public void onReceived(int level,BluetoothGattCharacteristic characteristic) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(IotActivity_LightingDevice.this, "change", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

        // Handles the device's state read. The reported init mode decides the path: 0 starts
        // registration, 1 brings the UI in line with power, mode, level and timer, and 2
        // disconnects.
        IoTSender.setBLECharisticReadListener_RGBW(new BLEComunication.CharacteristicReadListener_RGBW() {
            String msg=getString(R.string.MainActivity_msg192);
            @SuppressLint("NewApi")
            @Override
            public void onReceived(int rInitMode, int rSelectedMode, int ModeCategory, int rPower, int rPerCentLevel, int rColorR, int rColorG, int rColorB, int rColorW, BluetoothGattCharacteristic characteristic,int status) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        l.i("read_test1",rInitMode+"");
                        l.i("read_test2",rSelectedMode+"");
                        l.i("read_test3",IotActivity_LightingDevice.this.ModeCategory+"");
                        l.i("read_test4",rPower+"");
                        l.i("read_test5",rPerCentLevel+"");
                        l.i("read_test6",rColorR+"");
                        l.i("read_test7",rColorG+"");
                        l.i("read_test8",rColorB+"");
                        l.i("read_test9",rColorW+"");
                        // A status of 0 stores the current time, and changeProduct refuses to
                        // switch products for 3000 ms after it.
                        if(status==0)
                            read_failtime=System.currentTimeMillis();
                        switch (rInitMode){
                            case 0:
                                InitMode=rInitMode;
                                FirstInit=true;
                                // The registration dialog is shown only on the first init-mode-0
                                // read until the device list is closed again.
                                if(!ConnectInitComplet) {
                                    ConnectInitComplet=true;
                                    resist();
                                }
                                break;
                            case 1:
                                InitMode=rInitMode;
                                // A mode value that is not in BLE_ModeValueList returns -1. The
                                // read is then dropped with a toast, because indexing ModeTagList
                                // with -1 would throw.
                                int IndexNum=getModeindex(rSelectedMode);
                                if(IndexNum==-1)
                                {

                                    Toast.makeText(IotActivity_LightingDevice.this,"Unregistered data",Toast.LENGTH_LONG).show();
                                    break;
                                }
                                byte[] rawValue = characteristic.getValue();

                                if (rawValue != null && rawValue.length > 0) {
                                    SwitchMode(-2);
                                    // The device reports a percentage. For example, 50 with
                                    // MAX_LEVEL 256 gives (50 / 100) × 256 = 128.
                                    int Level = (int) (((float) rPerCentLevel / 100.0f) * MAX_LEVEL);
                                    // Power 0 only changes the UI if it still shows the light as
                                    // on, so repeated off reports do nothing.
                                    if (rPower == 0) {
                                        if(isPowerOn)
                                        {
                                            isPowerOn=false;
                                            setLightUI(-1,LastSelectedAlpha);
                                            setControllerUI(-1);
                                            SetTextViewUI(-1,1);
                                        }

                                    }
                                    else {
                                        //전원꺼진상태->전원 켜짐
                                        if(!isPowerOn)
                                        {
                                            isPowerOn=true;
                                            setLevelTag(IndexNum,Level);
                                            int Step=ConvertionStepValue(Level);

                                            LastSelectedAlpha=getAlpha(Level);
                                            LastSelectedMode=getModeindex(rSelectedMode);
                                            setLightUI(-2,LastSelectedAlpha);
                                            setControllerUI(Step);
                                            SetTextViewUI(-2,1);

                                            if(ModeFlagList [LastSelectedMode]==1) {
                                                SwitchMode(1);
                                            }
                                            else if(ModeFlagList [LastSelectedMode]==2)
                                            {
                                                SwitchMode(2);
                                            }
                                            else if(ModeFlagList [LastSelectedMode]==3)
                                            {
                                                SwitchMode(3);
                                            }
                                        }
                                        //전원켜진상태->전원 켜짐
                                        else
                                        {
                                            // Mode change is checked before LastSelectedMode is
                                            // overwritten, so the label animation runs only when
                                            // the device really changed mode.
                                            boolean isModeChange=LastSelectedMode!=getModeindex(rSelectedMode);

                                            setLevelTag(IndexNum,Level);
                                            int Step=ConvertionStepValue(Level);


                                            LastSelectedAlpha=getAlpha(Level);
                                            LastSelectedMode=getModeindex(rSelectedMode);
                                            setLightUI(LastSelectedMode,LastSelectedAlpha);
                                            setControllerUI(Step);

                                            if(isModeChange) {
                                                SetTextViewUI(LastSelectedMode,0);
                                            }

                                            if(ModeFlagList [LastSelectedMode]==1) {
                                                SwitchMode(1);
                                            }
                                            else if(ModeFlagList [LastSelectedMode]==2)
                                            {
                                                SwitchMode(2);
                                            }
                                            else if(ModeFlagList [LastSelectedMode]==3)
                                            {
                                                SwitchMode(3);
                                            }
                                        }
                                        // ModeCategory here is the callback parameter, which hides
                                        // the field, so the device's own timer state is shown.
                                        // ModeCategorySetUI then copies it into the field.
                                        ModeCategorySetUI(ModeCategory);
                                        if(FirstInit) {
                                            Toast.makeText(IotActivity_LightingDevice.this, msg, Toast.LENGTH_LONG).show();
                                            FirstInit=false;
                                        }
                                    }
                                }
                                break;
                            case 2:
                                InitMode=rInitMode;
                                // Init mode 2 from the device drops the link at once.
                                IoTSender.BLEDisConnect();
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });

        IoTSender.setBLECharisticReadListener(new BLEComunication.CharacteristicReadListener() {
            @Override
            public void onReceived(int value, BluetoothGattCharacteristic characteristic,int status) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(IotActivity_LightingDevice.this, "Read", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

	/**
	 * Linear search that returns the first index whose value matches, or -1 when the value is
	 * absent. It needs SetModeList to have run, because before that the array is null.
	 */
	public int getModeindex(int value) {
		for (int index = 0; index < BLE_ModeValueList.length; index++) {
			if (BLE_ModeValueList[index] == value) {
				return index;
			}
		}
		return -1;
	}

	/**
	 * Opens the registration dialog and runs it with argument 0; Reset runs the same dialog with
	 * 1.
	 */
	public void resist() {
		IoTDialog dialog = new IoTDialog(this, false, 0);
		dialog.setLodingMessage("\uc2a4\ud0e0\ub4dc\ub97c \ud130\uce58\ud558\uc138\uc694(\uae30\uae30\ub4f1\ub85d)", 14);
		dialog.execute(Integer.valueOf(0));
	}

	/**
	 * InitMode is set to 3 before the write, so the packet's first element asks for the reset. The
	 * stored level of the current mode is sent with PageCategory 0.
	 */
	public void Reset() {
		int levelTaged = getLevelTaged(LastSelectedMode);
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

	/**
	 * Finds every view the activity uses. BLESendLock is only a tag holder and never shown.
	 */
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
		// The mode labels start invisible; the power-on branch of getModeTextAnimatorSet fades
		// them in.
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

	/**
	 * Creates and binds IoTSender with the current data formats, a fixed service identifier string
	 * and the device list view. It then measures the screen and builds the bitmap cache before
	 * anything calls SetImage or StartBanner.
	 */
	public void Dataset(Context context) {
		IoTSender = new RemoteInterface(context, BLEdataFormat, "c7018490-46b5-4216-bc05-bd18dfb4126e", IRdataFormat,
				mDeviceList);
		IoTSender.BindServiece();
		GetSizeForCurrentDevice();
		InitCache(context);

		initAniOffset[0] = mTouchButton_ImgView.getX() + deviceSizeForX * 0.15f;
		initAniOffset[1] = mTouchButton_ImgView.getY();

		BLEWriteBaseTime = System.currentTimeMillis();
		// Plain Views used only as tag holders. Each keeps the newest delayed Runnable of one
		// kind, and older Runnables see they are no longer the tag and do nothing.
		ModeReadLack = new View(this);
		connectNotifyLock = new View(this);
		IRSignalSendLock = new View(this);

		// The current auto-rotate value is saved only when settings may be written. Without
		// permission, checkSystemPermission opens the system permission screen instead.
		if (checkSystemPermission()) {
			UserSettingRotation = Settings.System.getInt(getContentResolver(),
					Settings.System.ACCELEROMETER_ROTATION, 0);
		}
		InitSTT();
	}

	/**
	 * Registers Monitor for headset plug and volume-change broadcasts; its callbacks are set later
	 * in listenerSet.
	 */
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

	/**
	 * Any exception from unregistering, such as when the receiver was never registered, is printed
	 * and ignored so onDestroy can go on.
	 */
	private void StateMonitorStop() {
		try {
			if (Monitor != null) {
				unregisterReceiver(Monitor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses 20% of the app's memory limit as the cache size in bytes. A 256 MB limit gives 256 ×
	 * 1048576 × 0.2, about 53.7 million bytes. Each bitmap is charged its byte count.
	 */
	@TargetApi(12)
	public void InitCache(Context context) {
		// 사용 가능한 메모리(MB)의 20%를 비트맵 캐시로 사용
		int memoryMB = Build.VERSION.SDK_INT < 11
				? ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass()
				: (int) (Runtime.getRuntime().maxMemory() / 1048576L);

		MemoryCache = new LruCache<Comparable, Bitmap>((int) (memoryMB * 1048576 * 0.2f)) {
			@Override
			protected int sizeOf(Comparable key, Bitmap bitmap) {
				// getByteCount is used above API 11; level 11 itself falls back to row bytes times
				// height.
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

	/**
	 * The back key first closes the device list (unless it is still animating), then the
	 * name-input row. Only after that does it count toward leaving the activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 기기 목록이 열려 있으면 목록을 닫음
		if (keyCode == KeyEvent.KEYCODE_BACK && mDeviceList.getVisibility() == View.VISIBLE) {
			if (((View) mDeviceList.getParent()).getAnimation() != null) {
				return true;
			}
			// Any scan still running is stopped before the list closes, and ConnectInitComplet is
			// reset so the next registration read shows its dialog.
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

	/**
	 * Sorts each touch into a control zone and sends the matching command for the current
	 * SendMode. The field level is updated by getStateANDSetLevel as a side effect.
	 * prevMotionEvent is saved at the end, so SendSignal_IR sees the previous action while the
	 * current event is handled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!initAniComplet) {
			return false;
		}

		int nXPos = (int) event.getX();
		int nYPos = (int) event.getY();
		int state = getStateANDSetLevel(nXPos, nYPos);

		switch (state) {
		case 0:// on-off

			// Power in BLE mode: ACTION_DOWN toggles the UI and writes the new state, and
			// ACTION_UP reads the device back to confirm it.
			if (SendMode == BLE)
			{
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					NotifyUI(level, state);
					SendSignal_BLE(level, state, event);

				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					ReadSignal_BLE();
				}
			} else if (SendMode == IR)
			{

				// Power in IR mode starts repeated sending on press and stops it on release.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					NotifyUI(level, state);
					SendSignal_IR(level, state, event);
					IoTSender.SetActivecontinuelSignal(true);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					IoTSender.SetActivecontinuelSignal(false);
				}
			}
			break;
		case 1: // Mode
			if (SendMode == IR)
			{

				// With IRLongClickActive false, a press sends the next mode and starts repeated
				// sending, a release stops it, and moves do nothing.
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

							// Every IR send in this class passes the same 38400 value as the first
							// argument.
							IoTSender.SendIR(38400, sendPoint);
						}
					}
				}
			}
			else if (SendMode == BLE) {

				// A BLE mode press starts the long-click watcher. The packet itself is written by
				// LongclickCheckTask when it ends, so it carries either the next mode (short
				// press) or the new timer category (long press).
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					BLEModeLongClickCounter = false;
					LongClickCheckOn = true;
					ModeLongclickEvent();
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// A short press moves the UI to the next mode on release; after a long press
					// the timer UI has already changed instead.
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
			// IR level changes are sent on every event while the finger moves along the arc;
			// repeated sending runs between press and release.
			if (SendMode == IR)
			{

				NotifyUI(level, state);
				SendSignal_IR(level, state, event);
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					IoTSender.SetActivecontinuelSignal(true);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					IoTSender.SetActivecontinuelSignal(false);
				}

			} else if (SendMode == BLE)
										// MODE
			{
				// BLE level writes during a drag are limited to one every 150 ms inside
				// SendSignal_BLE. On release a final write goes out together with a read, so the
				// device ends on the last value shown.
				NotifyUI(level, state);
				SendSignal_BLE(level, state, event);
				if (event.getAction() == MotionEvent.ACTION_UP) {
					SendSignal_BLE(level, state, event);
					ReadSignal_BLE();
				}

			}
			break;

		// Sliding out of the arcs stops the long-click watcher (BLE) or repeated sending (IR). A
		// release there still asks the BLE device for its state.
		case 3:
			if (SendMode == BLE) {
				LongClickCheckOn = false;
				if (event.getAction() == MotionEvent.ACTION_UP) {
					ReadSignal_BLE();
				}
			} else if (SendMode == IR) {
				IoTSender.SetActivecontinuelSignal(false);
			}
			break;

		}

		prevMotionEvent = event.getAction();

		l.i("con_sig0", "" + prevMotionEvent);
		return true;
	}

	/**
	 * Measures the round control in screen coordinates. Example: a 300 px wide view at screen
	 * position (100, 800) gives centre (250, 950), radius 150 and a power zone of radius 50. It
	 * measures again on every call until the intro animation is done, because the view is still
	 * moving until then.
	 */
	public void TouchPositionDataSet() {
		if (isDataSet != true) {

			mTouchButton_ImgView.getLocationOnScreen(location);
			viewRadius = (mTouchButton_ImgView.getRight() - mTouchButton_ImgView
					.getLeft()) / 2;

			centerX = location[0] + viewRadius;
			centerY = location[1] + viewRadius;
			limitRadius_onoff = viewRadius / 3.0f;

			if (isCompletInitAni) {
				isDataSet = true;
			}
		}
	}

	/**
	 * Returns the zone code and sets the field level. Angles are measured clockwise from straight
	 * below the centre, less 15°, and scaled by 0.3726708, so 322° maps to about 120 steps. Steps
	 * ≤5 or ≥120 are the mode arc, 20 to 105 are the level arc, and the gaps give 3 without
	 * changing level. Example: a touch straight above the centre gives 180°, then (180 − 15) ×
	 * 0.3727 = 61, then 61 − 20 = 41, so level = 41 × 256 / 85 = 123.
	 */
	public int getStateANDSetLevel(int x, int y) {

		int Result = 0;
		TouchPositionDataSet();

		float dx;
		float dy;

		dy = y - centerY;
		dx = x - centerX;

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
				// With the power off, both arcs return 4, which onTouchEvent does not handle, so
				// only the power centre works.
				if (isPowerOn != true) {
					level = -1;
					return 4;
				}
				double Anglearc = Math.atan2(dy, dx); // 우 하 좌 상

				float Angle = (float) (Anglearc / Math.PI * 180);

				// Screen y grows downward, so atan2 runs clockwise: down is 90°. Taking away 90
				// puts 0° straight below the centre, and negative results are moved into 0 to 360.
				Angle = Angle - 90;
				if (Angle < 0) {
					Angle = Angle + 360;
				}

				float ResultAngle = Angle - 15;
				int Arclevel = (int) ((ResultAngle) * 0.3726708f);

				if (Arclevel < 0) {
					Arclevel = 0;
				}

				if (Arclevel >= 120 || Arclevel <= 5) {
					Result = 1;
					level = -1;
				} else {
					if (Arclevel <= 105 && Arclevel >= 20) { // level영역
						int Localarc = Arclevel - (15 + 5);// Offset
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

	/**
	 * Maps arc steps 0 to 85 onto 0 to MAX_LEVEL. Example: 85 gives 256 and 41 gives 123 when
	 * MAX_LEVEL is 256.
	 */
	public int getlevel(float arc) {

		int Result = 0;
		Result = (int) (arc * MAX_LEVEL / 85f);
		return Result;
	}

	/**
	 * Restores the user's auto-rotate setting if it can still be written, then unregisters
	 * Monitor, unbinds IoTSender, stops the banner timer and frees the sounds.
	 */
	@Override
	protected void onDestroy() {
		if (stt_Manager != null)
			stt_Manager.OffSTT(true);
		// Restores the rotation setting captured in Dataset, only when the write-settings
		// permission is held.
		if (Build.VERSION.SDK_INT < 23 || Settings.System.canWrite(this)) {
			Settings.System.putInt(getContentResolver(),
					Settings.System.ACCELEROMETER_ROTATION, UserSettingRotation);
		}
		super.onDestroy();
		StateMonitorStop();
		if (IoTSender != null) IoTSender.UnBindServiece();
		if (SingleBanner != null) SingleBanner.TimerClear();
		if (mSoundManager != null) mSoundManager.release();
	}

	/**
	 * Sound id 1 is the mode sound and 2 is the power sound, matching playModeSound and
	 * playPowerSound.
	 */
	private void SoundSet() {
		mSoundManager = new SoundManager();
		mSoundManager.initSounds(getBaseContext());
		mSoundManager.addSound(1, R.raw.mode);
		mSoundManager.addSound(2, R.raw.power);
	}

	/**
	 * 여기서 부터 BLE LONGCLICK 설정
	 * */

	public void ModeLongclickEvent() {
		// DownTime is read by the background task. The caller must set LongClickCheckOn to true
		// first, or the task's loop ends at once and it sends right away.
		DownTime = System.currentTimeMillis();

		LongclickCheckTask checkAsyncTask = new LongclickCheckTask();
		checkAsyncTask.execute();

	}

	/**
	 * Moves the timer category through 0, 1, 2 and back to 0, plays the mode sound and updates the
	 * timer label.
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

	/**
	 * Shows the timer label for category 1 or 2 and fades it out for 0. Any running label
	 * animation is cancelled first, so a quick change is not undone by an older animation's end.
	 * Other values only change the field.
	 */
	public void ModeCategorySetUI(int Category) {

		l.i("타이머UI Called", "1");
		final int prevCategory = ModeCategory;
		ModeCategory = Category;
		final TextView timer_text = (TextView) findViewById(R.id.Timer_text);

		if (timer_text.getAnimation() != null) {
			timer_text.getAnimation().cancel();
			timer_text.setAnimation(null);
		}
		switch (Category) {
		case 0:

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

    /**
     * Updates only the UI for a touch. PageCategory 0 toggles power, 1 moves to the next mode, and
     * 2 sets the level given in ItemCategory. Sending is left to the caller, which must call this
     * first so getPattern reads the new isPowerOn and LastSelectedMode.
     */
    public void NotifyUI(int ItemCategory, int PageCategory) {
        switch (PageCategory) {
            case 0: // 전원 토글
            {
                SwitchMode(-2); //기존 디스플레이를 Off 시킨다.

                //사운드 플레이
                playPowerSound();
                if (isPowerOn) {
                    //ON상태이면 OFF 시킨다
                    isPowerOn = false;
                    setLightUI(-1, LastSelectedAlpha);
                    setControllerUI(-1);
                    //텍스트 애니메이션 FadeOut 실행
                    SetTextViewUI(-1, 1);
                    ModeCategorySetUI(0);
                } else {
                    //OFF상태이면 ON 시킨다.
                    isPowerOn = true;

                    //조명 밝기 평점관련 처리
                    int LevelTagged = getLevelTaged(LastSelectedMode);
                    // When turning on, the stored level of the current mode decides the button
                    // image and the lamp alpha, so each mode comes back at its own brightness.
                    int StepValue = ConvertionStepValue(LevelTagged);
                    LastSelectedAlpha = getAlpha(LevelTagged);

                    //조명 UI 셋팅
                    setLightUI(-2, LastSelectedAlpha); //밝기 강도 적용.

                    //평점 UI 셋팅
                    setControllerUI(StepValue);

                    //텍스트 애니메이션 FadeIN 실행
                    SetTextViewUI(-2, 1);

                    //모드의 상태값은 초기화 하지 않는다.
                    int FlagValue = ModeFlagList[LastSelectedMode];
                    if (FlagValue == 1) SwitchMode(1); //평점별 스피드모드 돌리기
                    else if (FlagValue == 2) SwitchMode(2); //평점별 트윙클링 모드 돌리기
                    else if (FlagValue == 3) SwitchMode(3);
                }

                l.i("IR_data1", IRdataFormat + "/" + BLEdataFormat);
            }
            break;

            case 1: // 다음 모드로 전환
            {
                SwitchMode(-2); //기존 디스플레이를 Off 시킨다.
                playModeSound();

                //마지막 메모리 index ++
                UpMode();

                //마지막으로 선택된 평점 알아낸다.
                int StepLevel = getLevelTaged(LastSelectedMode);
                int StepValue = ConvertionStepValue(StepLevel);
                LastSelectedAlpha = getAlpha(StepLevel);

                //조명 UI 셋팅
                setLightUI(LastSelectedMode, LastSelectedAlpha);

                //평점 UI 셋팅
                setControllerUI(StepValue);

                //평점 Text 셋팅
                setStepPrintView(StepLevel);

                //텍스트 애니메이션 실행
                SetTextViewUI(LastSelectedMode, 0);

                // 모드별 애니메이션 셋팅
                int FlagValue = ModeFlagList[LastSelectedMode];
                if (FlagValue == 1) SwitchMode(1); //평점별 스피드모드 돌리기
                else if (FlagValue == 2) SwitchMode(2); //평점별 트윙글링 모드 돌리기
                else if (FlagValue == 3) SwitchMode(3);
            }
            break;

            case 2: // 밝기 평점 변경
            {
                int StepValue = ConvertionStepValue(ItemCategory);

                LastSelectedAlpha = getAlpha(ItemCategory); //최종 선택한 알파 값
                // The new level is stored for the current mode only; other modes keep their own
                // values.
                setLevelTag(LastSelectedMode, ItemCategory); //최종 선택한 평점 값

                //평점 Text 셋팅
                setStepPrintView(ItemCategory);

                //조명 UI 셋팅
                setLightUI(LastSelectedMode, LastSelectedAlpha); //밝기 강도 적용.

                //평점 애니메이션 처리.
                setControllerUI(StepValue);
            }
            break;
        }
    }


    /**
     * Fills the labels with the previous, current, next and next-but-one names, wrapping around.
     * Example with 5 modes and the current index 4: 3, 4, 0, 1. With index 0 the previous is 4.
     * TextCovertOn decides which slot shows which of these.
     */
    public void SetAniTextViewInit() {
        // 현재 모드를 기준으로 이전/다음 모드 이름을 네 개의 텍스트뷰에 배치한다.

        int LevelIndex = LastSelectedMode; //현재선택된 모드의 Index를 찾는다.
        int LevelIndex_ToString_Left = LevelIndex - 1;
        int LevelIndex_ToString_Center = LevelIndex;
        int LevelIndex_ToString_Right = LevelIndex + 1;
        int LevelIndex_ToString_Center2 = LevelIndex + 2;

        if (LevelIndex_ToString_Left < 0) {
            LevelIndex_ToString_Left = ModeNameList.length - 1;
        }
        if (LevelIndex_ToString_Right > ModeNameList.length - 1) {
            LevelIndex_ToString_Right = LevelIndex_ToString_Right - ModeNameList.length;
            LevelIndex_ToString_Center2 = LevelIndex_ToString_Right + 1;
        }
        if (LevelIndex_ToString_Center2 > ModeNameList.length - 1) {
            LevelIndex_ToString_Center2 = LevelIndex_ToString_Center2 - ModeNameList.length;
        }

        if (!TextCovertOn) {
            TextView_Pos2.setText(ModeNameList[LevelIndex_ToString_Left]);
            TextView_Pos3.setText(ModeNameList[LevelIndex_ToString_Center]);
            TextView_Pos4.setText(ModeNameList[LevelIndex_ToString_Right]);
            TextView_Pos1.setText(ModeNameList[LevelIndex_ToString_Center2]);
        } else {
            TextView_Pos2.setText(ModeNameList[LevelIndex_ToString_Center]);
            TextView_Pos3.setText(ModeNameList[LevelIndex_ToString_Right]);
            TextView_Pos4.setText(ModeNameList[LevelIndex_ToString_Center2]);
            TextView_Pos1.setText(ModeNameList[LevelIndex_ToString_Left]);
        }
    }

    public void setStepPrintView(int ItemCategory) {
        if (LevelPrintActive)
            LevelText.setText(ItemCategory + getString(R.string.MainActivity_msg190));
    }

    /**
     * Index must be a valid mode index; ModeTagList has exactly one entry per mode after
     * SetModeList.
     */
    public void setLevelTag(int Index, int levelValue) {
        ModeTagList.set(Index, levelValue);
    }

    /**
     * Position -2 plays the power-on label animation, -1 the power-off one, and any mode index
     * rotates the labels. Category 0 rotates one way and any other value the other.
     */
    public void SetTextViewUI(int Position, int Category) {
        //Category 종류
        // 0. Position의 인덱스를 Up or Down 하기 위한 애니메이션 처리.
        // 1. 전원 ON/OFF 애니메이션 처리.
        AnimatorSet AS;
        AS = getModeTextAnimatorSet(Position, Category);
        AS.start();
    }

    /**
     * Moves forward through the modes and wraps from the last index to 0. DownMode does the
     * reverse.
     */
    public void UpMode() {
        if (LastSelectedMode < ModeNameList.length - 1)
            LastSelectedMode++;
        else LastSelectedMode = 0;
    }

    public void DownMode() {
        if (LastSelectedMode > 0)
            LastSelectedMode--;
        else LastSelectedMode = ModeNameList.length - 1;
    }

    /**
     * Step -1 shows the power-off button. Steps 0 to 7 choose a ring image, with 6 and 7 sharing
     * the last one, and any other value leaves the image as it is.
     */
    public void setControllerUI(int StepValue) {

        switch (StepValue) {
            case -1:
                SetImage(mTouchButton_ImgView, R.drawable.ir_power_off);
                break;
            case 0:
                SetImage(mTouchButton_ImgView, R.drawable.point_source_2);
                break;
            case 1:
                SetImage(mTouchButton_ImgView, R.drawable.point_source_3);
                break;
            case 2:
                SetImage(mTouchButton_ImgView, R.drawable.point_source_4);
                break;
            case 3:
                SetImage(mTouchButton_ImgView, R.drawable.point_source_5);
                break;
            case 4:
                SetImage(mTouchButton_ImgView, R.drawable.point_source_6);
                break;
            case 5:
                SetImage(mTouchButton_ImgView, R.drawable.point_source_7);
                break;
            case 6:
                SetImage(mTouchButton_ImgView, R.drawable.point_source_8);
                break;
            case 7:
                SetImage(mTouchButton_ImgView, R.drawable.point_source_8);
                break;
        }
    }

    /**
     * Sets the view's background from the cache, keyed by the resource id as a string. On a miss
     * it decodes the full-size resource, shows it, and leaves a background task to scale it to the
     * view and store it. An OutOfMemoryError shows the cache usage in a toast and the image is not
     * changed.
     */
    public void SetImage(ImageView iv, int resource) {
        Drawable draw = iv.getBackground();
        if (draw != null)
            draw.setCallback(null);

        Bitmap bitmap = MemoryCache.get("" + resource);
        if (bitmap == null) {

            l.i("이미지 메모리체크_0", resource + "/" +
                    MemoryCache.size() + "/" + MemoryCache.maxSize());

            try {
                bitmap = BitmapFactory.decodeResource(getResources(), resource);
                iv.setBackgroundDrawable(new BitmapDrawable(bitmap));

                new ImageMemoryUpload(iv, resource, bitmap).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            } catch (OutOfMemoryError e) {
                Toast.makeText(this, "메모리 초과(" + MemoryCache.size() + "/" +
                        MemoryCache.maxSize() + ")", Toast.LENGTH_LONG).show();

                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            l.i("이미지 메모리체크_1", resource + "/" +
                    MemoryCache.size() + "/" + MemoryCache.maxSize());

            iv.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
    }

    /**
     * -1 fades the lamp from the given alpha to 0 over 1 s, and -2 loads the current mode's image
     * and fades it in. Any other value works on the lit lamp: a still image gets the alpha
     * directly, while the cycling and blinking modes get their running animator's speed changed
     * from the stored level.
     */
    public void setLightUI(int ChairID, float Alpha) {

        if (ChairID == -1) {
            //ON->OFF처리. 페이드 아웃 처리
            ValueAnimator animator = ObjectAnimator.ofFloat(Light_ImageView, "alpha", Alpha, 0f);
            animator.setDuration(1000);
            animator.setInterpolator(new AnticipateOvershootInterpolator());
            animator.start();
        } else if (ChairID == -2) {
            //OFF->ON처리. 페이드 인 처리
            SetImage(Light_ImageView, ModeImageIDList[LastSelectedMode]);
            ValueAnimator animator = ObjectAnimator.ofFloat(Light_ImageView, "alpha", 0f, Alpha);
            animator.setDuration(1000);
            animator.setInterpolator(new AnticipateOvershootInterpolator());
            animator.start();
        } else {
            //ON 상태일 때..
            if (Light_ImageView.getAnimation() != null) {
                Light_ImageView.getAnimation().cancel();
                Light_ImageView.setAnimation(null);
            }

            int FlagValue = ModeFlagList[LastSelectedMode];

            if (FlagValue == 0) {//평범한 일반상태

                SetImage(Light_ImageView, ModeImageIDList[LastSelectedMode]);
                Light_ImageView.setAlpha(Alpha); //알파값 적용.
            } else if (FlagValue == 1) {//스피드 애니 처리
                // Duration = 6000 − level × 26 ms, clamped to 350 to 6000. Level 1 gives 5974 ms
                // and level 128 gives 2672 ms; level 256 gives −656, which is clamped to 350.
                int TransTime = 5650 - (int) (ModeTagList.get(LastSelectedMode) * 26f) + 350;
                if (TransTime > 6000) TransTime = 6000;
                else if (TransTime < 350) TransTime = 350;
                //애니메이션 스피드를 평점별로 변경
                if (Light_ImageView.getTag() != null)
                    ((ValueAnimator) Light_ImageView.getTag()).setDuration(TransTime);
                else return;

            } else if (FlagValue == 2) {//트윙클링 애니 처리
                int TransTime = 5650 - (int) (ModeTagList.get(LastSelectedMode) * 26f) + 350;
                if (TransTime > 6000) TransTime = 6000;
                else if (TransTime < 350) TransTime = 350;

                if (Light_ImageView.getTag() != null)
                    ((ValueAnimator) Light_ImageView.getTag()).setDuration(TransTime);
                else return;
            }
        }

    }

    public int getLevelTaged(int index) {
        return ModeTagList.get(index);
    }


    public void playModeSound() {
        mSoundManager.playSound(1);
    }


    public void playPowerSound() {
        mSoundManager.playSound(2);
    }


    /**
     * Integer division gives the step. With 7 steps and MAX_LEVEL 256: level 123 → 861 / 256 = 3,
     * level 255 → 6, and only 256 reaches 7.
     */
    public int ConvertionStepValue(int LevelTagged) {
        int StepValue = (LevelTagged * StepCount) / MAX_LEVEL;
        return StepValue;
    }

    /**
     * Alpha goes up linearly from initAlphaValue at level 0 to 1.0 at MAX_LEVEL. Example: 0.4 +
     * (0.6 / 256) × 128 = 0.7.
     */
    public float getAlpha(int LevelTagged) {
        return initAlphaValue + ((1.0f - initAlphaValue) / MAX_LEVEL) * LevelTagged;
    }


    /**
     * BLE가 커넥션이 되어 있으면
     * IoTSender의 ReadBLE()을 호출.
     */
    public void ReadSignal_BLE() {
        if (BLEConnected == false) return;
        IoTSender.ReadBLE();
    }

    /**
     * Builds the command for the current SendMode and the data format that IoTSender reports.
     * Format 1 is a numeric array with a percentage. IR format 0 takes a stored signal from the
     * tables. BLE format 0 returns null. Cases that match no branch return a zeroed 8-element
     * array.
     */
    public int[] getPattern(int StepValueLimit, int PageCategory) {
        int Pattern[] = new int[8];

        int BLELevelBufferSize = IoTSender.getBLEDataType();
        int IRLevelBufferSize = IoTSender.getIRDataType();

        if (SendMode == IR) {
            l.i("IR_data2", IRdataFormat + "/" + BLEdataFormat);

            if (IRLevelBufferSize == 1) {
                // The level becomes a percentage, with 0 raised to 1. Example: 128 / 256 × 100 =
                // 50.
                float Mylignt = (float) StepValueLimit / MAX_LEVEL;
                float Rst = Mylignt * (float) 100;
                if (Rst == 0) Rst = 1;

                if (PageCategory == 0)
                    Pattern = new int[]{LastSelectedMode, 0, isPowerOn ? 1 : 0, (int) Rst, 0, 0, 0, 0};
                else if (PageCategory == 1)
                    Pattern = new int[]{LastSelectedMode, 0, 1, (int) Rst, 0, 0, 0, 0};
                else if (PageCategory == 2)
                    Pattern = new int[]{LastSelectedMode, 0, 1, (int) Rst, 0, 0, 0, 0};
            } else if (IRLevelBufferSize == 0) {
                if (PageCategory == 0)
                    Pattern = isPowerOn ? IR_signalList_Power.get(0) : IR_signalList_Power.get(1);
                else if (PageCategory == 1) Pattern = IR_signalList_Mode.get(LastSelectedMode);
                else if (PageCategory == 2) {
                    // The highest step equals StepCount, but the table only goes up to StepCount −
                    // 1, so the step is clamped. Example: level 256 gives step 7, which becomes 6.
                    int StepValue = ConvertionStepValue(StepValueLimit);
                    //최대 StepValue가 7이다. 신호 리스트 크기에 맞게 Limit 해 준다.
                    if (StepValue >= StepCount) StepValue = StepCount - 1;
                    Pattern = IR_signalList_Value.get(StepValue);
                }

                l.i("IR_data3", IRdataFormat + "/" + BLEdataFormat);
            }
        } else if (SendMode == BLE) {

            if (BLELevelBufferSize == 1) {
                float Mylignt = (float) StepValueLimit / MAX_LEVEL;
                float Rst = Mylignt * (float) 100;
                if (Rst == 0) Rst = 1;


                int ModeNumber = BLE_ModeValueList[LastSelectedMode];
                int PhoneNo1 = 0;
                int PhoneNo2 = 0;
                int PhoneNo3 = 0;
                int PhoneNo4 = 0;

                //처음에 시작할 때
                if (InitMode == 0) {

                    // Only the init packet carries the number. Characters 3–4, 5–6, 7–8 and 9–10
                    // become four two-digit numbers, so the first three characters are left out.
                    TelephonyManager tMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                    String MyNumber = tMgr.getLine1Number();

                    // An unknown number, or one with fewer than 11 characters, is replaced by a
                    // fixed 11-digit string so the character positions above exist.
                    if (MyNumber == null || MyNumber.length() < 11) MyNumber = "01012341234";

                    PhoneNo1 = Integer.parseInt("" + MyNumber.charAt(3) + MyNumber.charAt(4));
                    PhoneNo2 = Integer.parseInt("" + MyNumber.charAt(5) + MyNumber.charAt(6));
                    PhoneNo3 = Integer.parseInt("" + MyNumber.charAt(7) + MyNumber.charAt(8));
                    PhoneNo4 = Integer.parseInt("" + MyNumber.charAt(9) + MyNumber.charAt(10));

                    l.i("전하번호", PhoneNo1 + "/" + PhoneNo2 + "/" + PhoneNo3 + "/" + PhoneNo4);
                }

                int PowerValue = 1;
                // BLE format 1 sends nine values: init mode, the device's value for the mode,
                // timer category, power, percentage and the four number parts. Power is the new
                // isPowerOn for a power command and 1 for mode and level commands.
                if (PageCategory == 0) {
                    PowerValue = isPowerOn ? 1 : 0;
                    Pattern = new int[]{InitMode, ModeNumber, ModeCategory, PowerValue, (int) Rst, PhoneNo1, PhoneNo2, PhoneNo3, PhoneNo4};
                } else if (PageCategory == 1)
                    Pattern = new int[]{InitMode, ModeNumber, ModeCategory, 1, (int) Rst, PhoneNo1, PhoneNo2, PhoneNo3, PhoneNo4};
                else if (PageCategory == 2)
                    Pattern = new int[]{InitMode, ModeNumber, ModeCategory, 1, (int) Rst, PhoneNo1, PhoneNo2, PhoneNo3, PhoneNo4};
                else
                    PowerValue = -1;

                l.i("라이트Test0", InitMode + "/" + ModeNumber + "/" + PowerValue + "/" + Rst + "/" +
                        PhoneNo1 + "/" + PhoneNo2 + "/" + PhoneNo3 + "/" + PhoneNo4);
            } else if (BLELevelBufferSize == 0) {
                Pattern = null;
            }
        }
        return Pattern;
    }

    /**
     * Does nothing while disconnected. Without a touch event it writes straight away. During a
     * press or move, level commands are limited to one every 150 ms, and on release it always
     * writes, so the last level shown is sent.
     */
    public void SendSignal_BLE(int StepValueLimit, int PageCategory, MotionEvent event) {
        if (BLEConnected == false) return;

        if (event == null) {
            int Pattern[] = getPattern(StepValueLimit, PageCategory);
            IoTSender.WriteBLE(Pattern);
        } else {
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {

                if (PageCategory == 2) {
                    // 밝기 변경은 150ms 간격으로만 전송한다.
                    double ms = (double) System.currentTimeMillis();
                    if (ms - BLEWriteBaseTime > 150) {
                        BLEWriteBaseTime = ms;
                        int Pattern[] = getPattern(StepValueLimit, PageCategory);
                        IoTSender.WriteBLE(Pattern);
                    }
                } else {
                    int Pattern[] = getPattern(StepValueLimit, PageCategory);
                    IoTSender.WriteBLE(Pattern);
                }

            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                int Pattern[] = getPattern(StepValueLimit, PageCategory);
                IoTSender.WriteBLE(Pattern);
            }

        }
    }

    /**
     * While an earphone is plugged in, the first IR command only opens the confirmation box and is
     * dropped, and if the box was cancelled every command is dropped. After that the command is
     * sent directly, or, for touches, chosen by whether the previous event ended a gesture.
     */
    public void SendSignal_IR(int StepValueLimit, int PageCategory, MotionEvent event) {
        if (isEarPhoneOn) {
            if (IRmoduleInit == false) {
                IRmoduleInit = true;
                IRConfirmBoxPop(); //처음으로 제어할 경우에는 IR모듈 사용을 수동으로 허가 받아야 한다.
                return;
            }
            if (IRModuleEnable == false) return;
        }

        if (event == null) {
            int Pattern[] = getPattern(StepValueLimit, PageCategory);
            l.i("sendPoint1", Pattern.length + "");
            IoTSender.SendIR(38400, Pattern);
        } else {

            // Before any touch, and during a press that is still going on, the normal send is
            // used.
            if (prevMotionEvent == -1 || prevMotionEvent == MotionEvent.ACTION_DOWN
                    || prevMotionEvent == MotionEvent.ACTION_MOVE) {

                l.i("con_sig", prevMotionEvent + "");
                l.i("con_sig1", MotionEvent.ACTION_DOWN + "/" + MotionEvent.ACTION_MOVE);
                l.i("sendPoint!!_0", "1");

                int Pattern[] = getPattern(StepValueLimit, PageCategory);
                l.i("sendPoint2", Pattern.length + "");
                IoTSender.SendIR(38400, Pattern);
            } else if (prevMotionEvent == MotionEvent.ACTION_UP) {

                l.i("sendPoint!!_3", "1");
                l.i("con_sig(no)", "11");

                // After a release, the next gesture's first event goes through SendNewIRsignal. A
                // power command also resets the IR timer cycle and hides the timer label.
                int Pattern[] = getPattern(StepValueLimit, PageCategory);
                l.i("sendPoint3", StepValueLimit + "");
                IoTSender.SendNewIRsignal(38400, Pattern);

                //전원 신호인 경우 타이머를 0으로 한다.
                if (PageCategory == 0) {
                    IRTimerCounter = 0;
                    ModeCategorySetUI(0);
                }

                // About 200 ms later, repeated sending is turned off or on depending on whether
                // the finger has been lifted by then. The newest Runnable tagged onto
                // IRSignalSendLock is the only one that acts.
                Handler IRSendhandler = new Handler(); //핸들러 인스턴스
                Runnable unLockSignal = new Runnable() { //수립할 타스크 생성
                    public void run() {

                        if (IRSignalSendLock.getTag() == this) {
                            if (prevMotionEvent == MotionEvent.ACTION_UP)
                                IoTSender.SetActivecontinuelSignal(false);
                            else IoTSender.SetActivecontinuelSignal(true); //계속됨..
                        }

                        IRSendhandler.removeCallbacks(this);
                        IRSendhandler.removeMessages(0);
                    }
                };
                IRSendhandler.postDelayed(unLockSignal, 200); //핸들러 Postdelay
                IRSignalSendLock.setTag(unLockSignal);
            }
        }
    }

    /**
     * -2 and -1 cancel the animator tagged on the lamp view. 1 starts cycling through the mode
     * images and 2 starts a blinking white image, both at the speed of the current level. Other
     * values do nothing.
     */
    public void SwitchMode(int ModeChange) {
        if (ModeChange == -2 || ModeChange == -1) {
            //진행중인 애니매이션을 중지한다. (SpeedMode, TwinklingMode 둘다 공유 접근)
            if (Light_ImageView.getTag() != null)
                ((ValueAnimator) Light_ImageView.getTag()).cancel();
        } else if (ModeChange == 1) {
            //평점에 따른 속도로 모드 이미지를 순환하는 애니메이션
            SwitchAnimation_Active = true;

            int TransTime = 5650 - (int) (ModeTagList.get(LastSelectedMode) * 26f) + 350;
            if (TransTime > 6000) TransTime = 6000;
            else if (TransTime < 350) TransTime = 350;

            SetImage(Light_ImageView, ModeImageIDList[0]);

            // The alpha goes up and down in REVERSE mode, so each image fades in and out once
            // before the next one is shown. The repeat count is only a very large limit.
            ValueAnimator alphaAni1 = ObjectAnimator.ofFloat(Light_ImageView, "alpha", 0, 1);
            alphaAni1.setDuration(TransTime);
            alphaAni1.setRepeatCount(100000);
            alphaAni1.setRepeatMode(ValueAnimator.REVERSE);
            alphaAni1.addListener(new AnimatorListenerAdapter() {
                int currentMode = 0;

                @Override
                public void onAnimationRepeat(Animator animation) {
                    if (!SwitchAnimation_Active) {
                        alphaAni1.cancel();
                        return;
                    }
                    // currentMode counts half-cycles, and the image changes on even counts. With 3
                    // images the count runs 0, 1, 2, 3, 4 and back to 0, showing images 1 at 2, 2
                    // at 4 and 0 at 0.
                    if (currentMode == (ModeImageIDList.length - 1) * 2) {
                        currentMode = 0;
                    } else {
                        currentMode++;
                    }

                    if (currentMode % 2 == 0) {
                        // 이미지가 없는(0) 모드는 건너뛴다.
                        int ImgData = ModeImageIDList[currentMode / 2];
                        // Image ids of 0 are skipped by moving on two counts, going back to 0
                        // after the last image.
                        while (ImgData == 0) {
                            if (currentMode / 2 == ModeImageIDList.length - 1)
                                currentMode = 0;
                            else currentMode += 2;
                            ImgData = ModeImageIDList[currentMode / 2];
                        }
                        SetImage(Light_ImageView, ModeImageIDList[currentMode / 2]);
                    }
                }
            });

            // The animator is stored as the view's tag so SwitchMode(-2) and setLightUI can stop
            // it or change its speed later.
            Light_ImageView.setTag(alphaAni1);
            alphaAni1.start();

        } else if (ModeChange == 2) {
            //평점에 따른 속도로 깜빡이는 애니메이션
            SwitchAnimation_Active = true;

            int TransTime = 5650 - (int) (ModeTagList.get(LastSelectedMode) * 26f) + 350;
            if (TransTime > 6000) TransTime = 6000;
            else if (TransTime < 350) TransTime = 350;

            final View ObjBgTemp = findViewById(R.id.stand_light);

            // Blinking uses one fixed white image with RESTART repeats, so the lamp snaps back to
            // full alpha and fades out again at the speed of the current level.
            SetImage(Light_ImageView, R.drawable.ir_light_w);

            ValueAnimator alphaAni1 = ObjectAnimator.ofFloat(ObjBgTemp, "alpha", 1, 0);
            alphaAni1.setDuration(TransTime);
            alphaAni1.setRepeatCount(100000);
            alphaAni1.setRepeatMode(ValueAnimator.RESTART);
            alphaAni1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    if (!SwitchAnimation_Active) {
                        alphaAni1.cancel();
                        return;
                    }
                }
            });

            Light_ImageView.setTag(alphaAni1);
            alphaAni1.start();
        }
    }

    /**
     * Builds a 400 ms animation of the four mode labels. Value -2 fades them in for power-on, -1
     * fades them out for power-off, and any other value rotates the slot order by one in the
     * direction given by mode. Text sizes are set at once, and texts are refreshed through
     * SetAniTextViewInit when the animation starts or ends.
     */
    public AnimatorSet getModeTextAnimatorSet(int Value,final int mode) {
		AnimatorSet TextAniamtorSet = new AnimatorSet();
		TextView loc_ModeText1 = (TextView) findViewById(R.id.mode_text1);
		TextView loc_ModeText2 = (TextView) findViewById(R.id.mode_text2);
		TextView loc_ModeText3 = (TextView) findViewById(R.id.mode_text3);
		TextView loc_ModeText4 = (TextView) findViewById(R.id.mode_text4);

		// 0x05 is the value of Gravity.RIGHT.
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

		// Text sizes in sp. The label that ends up centred gets 18 and the others get 14.
		final int TextDimOffset = 14;
		final int TextBigOffset = 18;
		int Color1,Color2,Color3,Color4;
		int AnimationTempSize1, AnimationTempSize2, AnimationTempSize3, AnimationTempSize4;

		if (Value == -2) {
			// size the labels from the current first label, then slide them into place
			Color1 = Color.parseColor("#999999");
			Color2 = Color.parseColor("#999999");
			Color3 = Color.WHITE;
			Color4 = Color.parseColor("#999999");

			// On the first power-on the slots are bound to the labels in layout order, and the
			// third slot is made large.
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

			// One label row is 7% of the screen height; a 1920 px screen gives 134 px. The labels
			// move by whole rows.
			int deviceSizeForY_1 = (int) (deviceSizeForY * 0.07f);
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

			// Color animators go from each label's current color to its target, so an animation
			// cut short blends from wherever it stopped.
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

			// Alpha fades are added only when the first slot is not fully visible, so labels that
			// are already showing do not flash back to 0.
			if(TextView_Pos1.getAlpha()!=1)
			{
				TextAniamtorSet.play(AnimationSet1_Tx).with(AnimationSet1_Ty).with(AnimationSet2_Tx).with(AnimationSet2_Ty).with(AnimationSet3_Tx).with(AnimationSet3_Ty).with(AnimationSet4_Tx).with(AnimationSet4_Ty).with(AnimationColor1).with(AnimationColor2).with(AnimationColor3).with(AnimationColor4).with(AnimationAlpha1).with(AnimationAlpha2).with(AnimationAlpha3).with(AnimationAlpha4);
			}
			else {
				TextAniamtorSet.play(AnimationSet1_Tx).with(AnimationSet1_Ty).with(AnimationSet2_Tx).with(AnimationSet2_Ty).with(AnimationSet3_Tx).with(AnimationSet3_Ty).with(AnimationSet4_Tx).with(AnimationSet4_Ty).with(AnimationColor1).with(AnimationColor2).with(AnimationColor3).with(AnimationColor4);
			}
			TextAniamtorSet.setDuration(400);
			// Texts are filled when the animation starts, so the names are already in place as the
			// labels slide in.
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

			// Power-off returns to the first label order, so the next power-on starts from a known
			// order.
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

			AnimationSet4_Tx = ObjectAnimator.ofFloat(loc_ModeText4, "translationX", loc_ModeText4.getX(), 0);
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

	        // Text size is set back to 12 at once instead of being animated.
	        loc_ModeText1.setTextSize(12);
	        loc_ModeText2.setTextSize(12);
	        loc_ModeText3.setTextSize(12);
	        loc_ModeText4.setTextSize(12);
		}
		else {
			// rotate the labels by one slot; mode 0 and mode 1 move in opposite directions
			if (mode != 0) {
				// The highlighted slot depends on direction: slot 3 for mode 0 and slot 2 for the
				// other direction.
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

			// The new slot order depends on which label currently holds slot 1 and on
			// TextCovertOn, and some branches flip TextCovertOn. A label that matches none of the
			// four gets color 0 and size 0.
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

				int deviceSizeForY_1 = (int) (deviceSizeForY * 0.07f);
				float AnimationSet1_Tx_Start,AnimationSet1_Tx_End, AnimationSet1_Ty_Start,AnimationSet1_Ty_End;
				float AnimationSet2_Tx_Start,AnimationSet2_Tx_End, AnimationSet2_Ty_Start,AnimationSet2_Ty_End;
				float AnimationSet3_Tx_Start,AnimationSet3_Tx_End, AnimationSet3_Ty_Start,AnimationSet3_Ty_End;
				float AnimationSet4_Tx_Start,AnimationSet4_Tx_End, AnimationSet4_Ty_Start,AnimationSet4_Ty_End;

				// Mode 0 moves every slot up by one row, with the top label moving out to the
				// right. Mode 1 moves them down. Any other mode keeps every label still.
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
		TextAniamtorSet.setDuration(400);

		int last = LastSelectedMode;
		TextView TextView_Cur;
		if(mode == 0) {
			TextView_Cur = TextView_Pos1;
		} else if(mode == 1) {
			TextView_Cur = TextView_Pos1;
		}
		// The texts are refreshed at the start when rotating in mode 1 and at the end in mode 0,
		// so the name being replaced does not change while it is still on screen.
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

	return TextAniamtorSet;
 }
	
	/**
	 * Only logs the view's screen position.
	 */
	public void chkTouchInside(View view) {

		int[] locations = new int[2];
		view.getLocationOnScreen(locations);
		l.i("좌표test", locations[0] + "/" + locations[1]);
	}

	// 전광판 시작 애니메이션
	public void PlayInitAni() {
		// Plays the intro. After 50 ms the lamp image fades in over 1.4 s, then 200 ms later the
		// control flies from initAniOffset to its place while growing from 6.5% to full size.
		// Touches are enabled again when that flight starts.
		this.initAniComplet=false;
		/* 전광판과 제어버튼 이동 애니메이션 */
		Handler init_Handler = new Handler();

		init_Handler.postDelayed(new Runnable() {
			public void run() {
				final ImageView touchView = (ImageView) findViewById(R.id.touch_Img);
				final ImageView standView = (ImageView) findViewById(R.id.stand_light);

				int version = Build.VERSION.SDK_INT;
				// Views older than API 11 get no intro, and touches stay disabled.
				if (version >= Build.VERSION_CODES.HONEYCOMB) {
					standView.setBackgroundResource(ModeImageIDList[0]);
					
					/*타겟 좌표*/
					float X1_Target = initAniOffset[0];// 무빙 좌표 오프셋을 추가

					float X2_Target = touchView.getX();// 이게 x좌표값임 컨트롤바의 X좌표
					
					float Y1_Target = initAniOffset[1];// 무빙 좌표 오프셋을 추가
					
					float Y2_Target = touchView.getY()+(deviceSizeForY*0.070f);// 이게 y좌표값임 컨트롤바의 Y좌표

					/* 전광판 애니메이션 */
					ValueAnimator alphaAni = ObjectAnimator.ofFloat(standView,
							"alpha", 0, 1f);
					alphaAni.setDuration(1400);
					alphaAni.setInterpolator(new AnticipateOvershootInterpolator());
					/* 제어버튼 이동 애니메이션 */
					ValueAnimator alphaAni2 = ObjectAnimator.ofFloat(touchView, "alpha", 0, 1f);
					alphaAni2.setDuration(200);
					alphaAni2.setInterpolator(new AnticipateOvershootInterpolator());

					ValueAnimator moveX = ObjectAnimator.ofFloat(touchView, "x",X1_Target ,X2_Target);
					moveX.setDuration(800);
					moveX.setInterpolator(new AccelerateInterpolator());
					ValueAnimator moveY = ObjectAnimator.ofFloat(touchView, "y",Y1_Target ,Y2_Target);
					moveY.setDuration(800);
					moveY.setInterpolator(new AccelerateInterpolator());
					ValueAnimator rotatie = ObjectAnimator.ofFloat(touchView,
							"rotation", -70, 0);
					rotatie.setDuration(800);
					rotatie.setInterpolator(new AccelerateInterpolator());
					ValueAnimator rotatieX = ObjectAnimator.ofFloat(touchView,
							"rotationX", 60, 0);
					rotatieX.setDuration(800);
					rotatieX.setInterpolator(new AccelerateInterpolator());
					ValueAnimator rotatieY = ObjectAnimator.ofFloat(touchView,
							"rotationY", 0, 0);
					rotatieY.setDuration(800);
					rotatieY.setInterpolator(new AccelerateInterpolator());
					ValueAnimator scaleX = ObjectAnimator.ofFloat(touchView,
							"scaleX", 0.065f, 1f);
					scaleX.setDuration(800);
					scaleX.setInterpolator(new AccelerateInterpolator());
					ValueAnimator scaleY = ObjectAnimator.ofFloat(touchView,
							"scaleY", 0.065f, 1f);
					scaleY.setDuration(800);
					scaleY.setInterpolator(new AccelerateInterpolator());

					scaleX.addListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationStart(Animator animation) {
							super.onAnimationStart(animation);
							touchView.setVisibility(
									View.VISIBLE);

							// The timer pointer is placed relative to the control at the moment
							// the flight starts.
							findViewById(R.id.timer_pointer).setY(touchView.getY()+(deviceSizeForY*0.03055f)); // 초기 타이머 시작값
							findViewById(R.id.timer_pointer).setX(touchView.getX()-(deviceSizeForY*0.0017f));
							
						}

						@Override
						public void onAnimationEnd(Animator animation) {
							Handler ani_Handler = new Handler();
							ani_Handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									// When the flight ends the phone vibrates for 20 ms, the plain
									// control image is set and the lamp fades out. After that,
									// isCompletInitAni is set, which makes TouchPositionDataSet
									// store the final geometry.
									Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE); // 바이브레이션 서버스
									vibrator.vibrate(20);
									SetImage(touchView, R.drawable.point_source);

									ValueAnimator alphaAni = ObjectAnimator
											.ofFloat(standView, "alpha", 1f, 0);
									alphaAni.setDuration(1400);
									alphaAni.setInterpolator(new AnticipateOvershootInterpolator());
									alphaAni.addListener(new AnimatorListenerAdapter() {
										@TargetApi(Build.VERSION_CODES.HONEYCOMB)
										@Override
										public void onAnimationEnd(
												Animator animation) {
											super.onAnimationEnd(animation);
											//기본 설정 끝
											isCompletInitAni=true;
											
											setStepPrintView(0); 

											LevelText.setPadding(0, (int)(deviceSizeForY*0.050f), 0, 0);
											ValueAnimator alphaAni = ObjectAnimator.ofFloat(LevelText,"alpha", 0, 1f);
											alphaAni.setDuration(300);
											alphaAni.start();
										}
									});
									alphaAni.start();
									ani_Handler.removeCallbacks(this);
									ani_Handler.removeMessages(0);
								}
							}, 200);
						}
					});	 
					
					alphaAni.addListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationStart(Animator animation) {
							super.onAnimationStart(animation);
						
						}
						@Override
						public void onAnimationEnd(Animator animation) {
							super.onAnimationEnd(animation);
							Handler ani_Handler2 = new Handler();
							ani_Handler2.postDelayed(new Runnable() {
								@Override
								public void run() {
									AnimatorSet set = new AnimatorSet();
									set.play(rotatie).with(rotatieX).with(rotatieY).with(scaleY).with(scaleX).with(moveY).with(moveX).with(alphaAni2);
									set.start();
									// Touches are enabled as soon as the flight starts, not when
									// it ends.
									initAniComplet=true;
									ani_Handler2.removeCallbacks(this);
									ani_Handler2.removeMessages(0);
								}
							}, 200);
							
						}
					});

					alphaAni.start();
				}
				init_Handler.removeCallbacks(this);
				init_Handler.removeMessages(0);
			}
		}, 50);
	}

	/**
	 * Detects vertical swipes over the mode labels and then still passes the event on, so
	 * onTouchEvent also handles it. The start point must lie in the right 40% of the width and
	 * between 30% and 55% of the height, and the vertical travel must be at least 90 px. Example
	 * on 1080 × 1920: x ≥ 648 and 576 ≤ y ≤ 1056.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// 시작 애니메이션 중에는 터치를 무시한다
		if(!initAniComplet) return false;

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:

			Y_DOWN = ev.getY();
			X_DOWN = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
			X_UP = ev.getX();
			Y_UP=ev.getY();
			float CheckDistance = Y_UP-Y_DOWN;
			if(X_DOWN>=deviceSizeForX*0.60f&&X_DOWN>=deviceSizeForX*0.60f&&Y_DOWN>=deviceSizeForY*0.3f&&Y_DOWN<=deviceSizeForY*0.55f) {
	
				// 아래로 드레그
				if (Math.abs(CheckDistance)>=90&&CheckDistance>=0){
					// Swipes only change the mode while the power is on.
					if(isPowerOn){
									
						// A downward swipe moves to the previous mode and applies that mode's
						// stored level to the lamp, button and number. It then sends a mode
						// command with PageCategory 1.
						SwitchMode(-2);
						playModeSound();
						DownMode();
						int nLevelConvert=getLevelTaged(LastSelectedMode);
						int nModeControLevel=ConvertionStepValue(nLevelConvert);//현재 조정할,스트 카운트 레벨을 지정 
						
						LastSelectedAlpha=getAlpha(nLevelConvert);
						/* 전광판과 전광판 ui변경*/
						setLightUI(LastSelectedMode, LastSelectedAlpha);
						/* 텍트스 이미지 로 접근 부분 */
						setControllerUI(nModeControLevel);
						
						setStepPrintView(nLevelConvert); 
							
						SetTextViewUI(LastSelectedMode,1);
						
						// Only flags 1 and 2 restart a mode animation here; flag 3 is not handled.
						if(ModeFlagList[LastSelectedMode]==1){
							SwitchMode(1);
						}
						if(ModeFlagList[LastSelectedMode]==2){
							SwitchMode(2);
						}
						
						if(SendMode==BLE){
							
							SendSignal_BLE(nLevelConvert, 1,null);
						}else if(SendMode==IR){
							SendSignal_IR(nLevelConvert, 1,null);
	
						}
					}			
				}
				// 위로 드레그
				else if (Math.abs(CheckDistance)>=90&&CheckDistance<0){
					// An upward swipe moves to the next mode and rotates the labels the other way
					// (category 0).
					if(isPowerOn){
						
						SwitchMode(-2);
						playModeSound();
						UpMode();
						
						int nLevelConvert=getLevelTaged(LastSelectedMode);
						int nModeControLevel=ConvertionStepValue(nLevelConvert);//현재 조정할, 스트 카운트 레벨을 지정 
						
						LastSelectedAlpha=getAlpha(nLevelConvert);
						/* 전광판과 전광판 ui변경*/
						setLightUI(LastSelectedMode, LastSelectedAlpha);
						/* 텍트스 이미지 로 접근 부분 */
						setControllerUI(nModeControLevel);
						
						setStepPrintView(nLevelConvert); 
							
						SetTextViewUI(LastSelectedMode,0);
						if(ModeFlagList[LastSelectedMode]==1){
							SwitchMode(1);
						}
						if(ModeFlagList[LastSelectedMode]==2){
							SwitchMode(2);
						}
						
						if(SendMode==BLE){
							
							SendSignal_BLE(nLevelConvert, 1,null);
						}else if(SendMode==IR){
							SendSignal_IR(nLevelConvert, 1,null);
	
						}		
					}
				}

		
			}

			break;

		}

		// The event continues to the normal dispatch, so views and onTouchEvent still get it.
		return super.dispatchTouchEvent(ev);
	

}
	
	/*모드관련 구간 리스트 설정부분*/
	public void SetInitAnimationOffset(float [] offset){
		// Copies only the first two values; the array must have at least two.
		initAniOffset[0]=offset[0];
		initAniOffset[1]=offset[1];
	}
	/**
	 * Loads one product's tables. The name array must have at least two entries, because the
	 * labels start with the last two names and the first two. ModeTagList only has new entries
	 * added, so callers clear it first, as initVariable does.
	 */
	public void SetModeList(String[] arrayList, int[]imageResource, int [] arrayFlag,
			ArrayList<Integer[]> signallist,int[] ModeValueList,
			ArrayList<int[]> IR_Base,ArrayList<int[]> IR_ModeValue,ArrayList<int[]> IR_Value){

		ModeNameList=arrayList;
		ModeImageIDList=imageResource;
		ModeFlagList=arrayFlag;
		BLE_ModeValueList=ModeValueList;
		BLE_signalList=signallist;
		IR_signalList_Power=IR_Base;
		IR_signalList_Mode=IR_ModeValue;
		IR_signalList_Value=IR_Value;
		
		// Every mode starts at level 1, so turning a mode on for the first time gives the dimmest
		// lamp.
		for (int i=0;i<ModeNameList.length; i++){
			ModeTagList.add(1);
		}
		
		((TextView)findViewById(R.id.mode_text1)).setText(ModeNameList[ModeNameList.length-2]);
		((TextView)findViewById(R.id.mode_text2)).setText(ModeNameList[ModeNameList.length-1]);
		((TextView)findViewById(R.id.mode_text3)).setText(ModeNameList[0]);
		((TextView)findViewById(R.id.mode_text4)).setText(ModeNameList[1]);
	}
	/**
	 * Sets the product body image directly, without the bitmap cache.
	 */
	public void SetBodyImage(int bodyImageID) {
		LightBody.setBackgroundResource(bodyImageID);
	}
	
	/**
	 * Must run after SetInterfaceMode, because the label format depends on SendMode: IR shows the
	 * bare name and BLE shows it after the disconnected prefix.
	 */
	public void SetDeviceName(String name_basic){
		DeviceBaseName=name_basic;
		if(SendMode==IR){
			DeviceStrPrint.setText(name_basic);
		}else if(SendMode==BLE){
			DeviceStrPrint.setText(getString(R.string.MainActivity_msg187)+name_basic);	
		}
	}
	
	
	/**
	 * Saves the chosen product under a fixed key; each call replaces the previous value.
	 */
	public void SetLastDeviceSave(String LastDeviceSave){
		//장치 마지막 클라이언트 저장 파일
		SharedPreferences  DeviceKSave = this.getSharedPreferences("_KangarooCam_iot_Last_Device", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = DeviceKSave.edit();
		prefEditor.putString("_KangarooCam_iot_Last_Device", LastDeviceSave);
		prefEditor.commit();
	
	}
	
	/**
	 * Saves the name under the connected device's address followed by a fixed suffix, so it works
	 * only while CurrentDeviceAddr is set.
	 */
	public void BLEDeviceNameSet(String NewName){
		SharedPreferences DeviceKSave = this.getSharedPreferences("_KangarooCam_iot", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = DeviceKSave.edit();
		prefEditor.putString(CurrentDeviceAddr+"_KangarooCam_iot", NewName);
		prefEditor.commit();	
	}
	
	/**
	 * Returns the saved name for the address, or the string "null" when none exists, which callers
	 * compare against.
	 */
	public String getBLEDeviceName(String address){
		SharedPreferences  DeviceKSave = this.getSharedPreferences("_KangarooCam_iot", Context.MODE_PRIVATE);
		
		return DeviceKSave.getString(address+"_KangarooCam_iot", "null");
	
	}
	//전광판 레벨 프린트 액티브
	public void LevelPrintActive(boolean PrintOn){
		// Passing false does not hide a LevelText that is already visible; later level updates are
		// simply not written.
		LevelPrintActive=PrintOn;
		if(LevelPrintActive) LevelText.setVisibility(View.VISIBLE);
		
	}
	//램프 레벨 지정
	public void SetMaxLevel(int MaxValue){
		// MAX_LEVEL and StepCount are used by every level calculation (getlevel,
		// ConvertionStepValue, getAlpha, getPattern), so setting them between touches changes how
		// later touches map.
		MAX_LEVEL=MaxValue;
	}
	//램프 단계 컨트롤
	public void SetStepCount(int StepCount){
		this.StepCount=StepCount;
	}
	public void SetAlphaOffset(float alphaOffset){
		initAlphaValue=alphaOffset;
	}
	
	//모드 사용 장치 테이블 BLE,IR 설정 
	public void SetInterfaceMode(int ModeIndex){
		
		// Sets SendMode, menu options and icons for one of the four interface codes. IR shows the
		// rotate icon and hides the BLE icon, and BLE shows the scan icon. Any other value changes
		// nothing.
		switch(ModeIndex){
		case 0:
			SendMode=IR;
			ModeChangeActive=false;
			/*스크인 검색 회전시 애니메이션 뷰*/
			ScanAndRotate_ImageView.setVisibility(View.VISIBLE);
			ScanAndRotate_ImageView.setImageResource(R.drawable.iot_rotation_icon);
			
			DeviceStrPrint.setVisibility(View.VISIBLE);
			
			/*이름 장치 이름 보여주는 부분 입력 요소 들어있음*/
			name_input.setVisibility(View.GONE);
			/* BLE등 인터페이스 구분할수 있는 아이콘 동작*/
			interfaceIcon.setVisibility(View.INVISIBLE);
			break;
		case 1:
			SendMode=BLE;
	
			ModeChangeActive=false;
			/*스크인 검색 회전시 애니메이션 뷰*/
			ScanAndRotate_ImageView.setVisibility(View.VISIBLE);
			ScanAndRotate_ImageView.setImageResource(R.drawable.stand_cut);
			
			DeviceStrPrint.setVisibility(View.VISIBLE);
			
			/*이름 장치 이름 보여주는 부분 입력 요소 들어있음*/
			name_input.setVisibility(View.GONE);
			/* BLE등 인터페이스 구분할수 있는 아이콘 동작*/
			interfaceIcon.setVisibility(View.VISIBLE);
			interfaceIcon.setImageResource(R.drawable.bleicon);
			break;
			
		case 2:
			SendMode=IR;
			ModeChangeActive=true;
			/*스크인 검색 회전시 애니메이션 뷰*/
			ScanAndRotate_ImageView.setVisibility(View.VISIBLE);
			ScanAndRotate_ImageView.setImageResource(R.drawable.iot_rotation_icon);
			
			DeviceStrPrint.setVisibility(View.VISIBLE);
			
			/*이름 장치 이름 보여주는 부분 입력 요소 들어있음*/
			name_input.setVisibility(View.GONE);
			/* BLE등 인터페이스 구분할수 있는 아이콘 동작*/
			interfaceIcon.setVisibility(View.VISIBLE);
		break;
			
		case 3:
			SendMode=BLE;
			ModeChangeActive=true;
			/*스크인 검색 회전시 애니메이션 뷰*/
			ScanAndRotate_ImageView.setVisibility(View.VISIBLE);
			ScanAndRotate_ImageView.setImageResource(R.drawable.stand_cut);
			
			DeviceStrPrint.setVisibility(View.VISIBLE);
			
			/*이름 장치 이름 보여주는 부분 입력 요소 들어있음*/
			name_input.setVisibility(View.GONE);
			/* BLE등 인터페이스 구분할수 있는 아이콘 동작*/
			interfaceIcon.setVisibility(View.VISIBLE);
			interfaceIcon.setImageResource(R.drawable.bleicon);
		break;
		}
	}
	public float[] getLightViewLocation(){
		return new float[]{Light_ImageView.getX(),Light_ImageView.getY()};
	}
	//현재 컨트롤러에 대한 좌표를 받아온다.
	public float[] getControllerViewLocation(){
		return new float[]{mTouchButton_ImgView.getX(),mTouchButton_ImgView.getY()};
	}	
	//디바이스 사이즈 
	public int[] getDiviceSize(){
		return new int[]{deviceSizeForX,deviceSizeForY};
	}
	/**
	 * Runs a recognised voice command the same way a touch would. Type 0 is power, 1 is mode, and
	 * 2 is level, with speed choosing highest (1) or lowest (0). Types 11 and 12 show and hide
	 * help, and 3 and 4 are ignored.
	 */
	public void SpeechEvent(int type,int speed){
		switch(type){
		case 0: 
			if(SendMode==IR){
				NotifyUI(level, type);
				SendSignal_IR(level, type,null);
				// IR sends start repeated sending and stop it again at once, so only one command
				// goes out.
				IoTSender.SetActivecontinuelSignal(true);
				IoTSender.SetActivecontinuelSignal(false);
			}else if(SendMode==BLE){
				NotifyUI(level, type);
				SendSignal_BLE(level, type, null);
			}
			break;
		case 1:
			if(SendMode==IR){
				//음성 입력으로 모드를 제어할때 사용된다.
				NotifyUI(level, type);
				SendSignal_IR(level, type,null);
				IoTSender.SetActivecontinuelSignal(true);
				IoTSender.SetActivecontinuelSignal(false);
			}else if(SendMode==BLE){
			
				// A voice mode command in BLE mode uses the long-click path: the watcher starts
				// and is stopped right after, so it ends and writes the new mode. The power is
				// turned on first if needed.
				BLEModeLongClickCounter=false;
				LongClickCheckOn=true;
				
				ModeLongclickEvent();
				
				if(!BLEModeLongClickCounter){
					if(!isPowerOn){
						NotifyUI(level, 0);
					}
					NotifyUI(level, type);
				}

				final Handler ModeReadHanler = new Handler();
				final Runnable tagCheck= new Runnable() {
					
					@Override
					public void run() {
						if(ModeReadLack.getTag()==this){//최신 요청일 때만 읽는다
							ReadSignal_BLE();
						}

						ModeReadHanler.removeCallbacks(this);
						ModeReadHanler.removeMessages(0);
					}
				};
				
				ModeReadHanler.postDelayed(tagCheck, 2000);
				ModeReadLack.setTag(tagCheck);
				
				LongClickCheckOn=false;	
	}
		break;
		case 3:
		case 4:
			break;
			
		case 12:
			Speech_Help_lay.setVisibility(View.GONE);
			break;
			
		case 11:
			Speech_Help_lay.setVisibility(View.VISIBLE);
			break;
		case 2:
			
			// Unless speed is 0 or 1, the current level is turned into a step and clamped to 0 to
			// 7.
			int nControllerStep=level*StepCount/MAX_LEVEL;
			l.d("QQQ", "현재 레벨: "+level);
			l.d("QQQ", "현재 레벨: "+nControllerStep);
			
			if(speed==1){
				nControllerStep=7;
			}else if(speed==0){
				nControllerStep=0;
			}
			
			if(nControllerStep>7){
				nControllerStep=7;
			}else if(nControllerStep<0){
				nControllerStep=0;
			}
			
			
			int nLevel = 0;
				
				// The step is turned back into a level. Example with 7 steps and MAX_LEVEL 256:
				// step 7 gives 256 and step 3 gives (3 / 7) × 256 = 109.
				nLevel = (int) (((float)nControllerStep / (float)StepCount) * (float)MAX_LEVEL);		
			
			l.d("QQQ", "up result: " + nControllerStep);
			l.d("QQQ", "up nLevel: " + nLevel);
			
			level=nLevel;
		
			if(SendMode==IR){
				NotifyUI(level, type);
				SendSignal_IR(level, type,null);
				IoTSender.SetActivecontinuelSignal(true);
				IoTSender.SetActivecontinuelSignal(false);	
			}else if(SendMode==BLE){
				
				
				NotifyUI(level, type);
				SendSignal_BLE(level, type, null);
				ReadSignal_BLE();
			}
			
			break;
		}
		
	}

/**
 * Resets connection, mode, label and power state before a product swap. ModeTagList is cleared
 * here so SetModeList can fill it again.
 */
public void initVariable(){
	
	 FirstInit=false;
	 ModeCategory=0;
	 RestoreDevice=null;
	 DisconnectConfirm=false;
	 ConnectInitComplet=false;
	 InitMode=0;
	 TextCovertOn=false;
	 ModeTagList.clear();
/* 현재 연결된 블루 투스 디바이스에 대한 이름과 어드레스 */
	CurrentDeviceName=null;
	CurrentDeviceAddr=null;
	LastSelectedAlpha=initAlphaValue; // 모드변경시 알파값 동기화
	
	level=0;
	LastSelectedMode=0;
	isPowerOn=false;

}
/*데이터 프로토콜 설정*/
public void SetDataFormat(int BLE_dataForm,int IR_dataForm){
	// The formats are stored here and given to IoTSender, whose getBLEDataType and getIRDataType
	// values are what getPattern uses.
	IRdataFormat=IR_dataForm;
	BLEdataFormat=BLE_dataForm;
	 
	IoTSender.SetIRDataType(IRdataFormat);
	IoTSender.SetBLEDataType(BLEdataFormat);
	l.i("IR_data",IRdataFormat+"/"+BLEdataFormat);

}


	/**
	 * Switches to another product while the panel is faded out. The old light is turned off, the
	 * choice is saved, touches are blocked, and halfway through the reversing fade all tables are
	 * replaced. Touches come back when the fade ends.
	 */
	public void setChangeSetting(final int pos) {

		SwitchMode(-2);

		initAniComplet = false;

		// Saves the entry at pos from the product adapter that changeProduct set up.
		SetLastDeviceSave(listAdapter.getDevice(pos));
		final boolean isPowerOnEarlyState;

		// The earlier power state decides only whether the lamp image is faded out too; the new
		// product always starts switched off.
		if (isPowerOn) {
			isPowerOnEarlyState = true;
			isPowerOn = false;
			setControllerUI(-1);
			SetTextViewUI(-1, 1);
			ModeCategorySetUI(0);
		} else
			isPowerOnEarlyState = false;

		ValueAnimator animator_panel_1_3 = ObjectAnimator.ofFloat(DeviceStrPrint.getParent(), "alpha", 1.0f, 0.0f);

		animator_panel_1_3.setDuration(450);
		animator_panel_1_3.setInterpolator(new DecelerateInterpolator());
		// One reverse repeat makes the fade go out and back in, and onAnimationRepeat runs exactly
		// at the faded-out point.
		animator_panel_1_3.setRepeatCount(1);
		animator_panel_1_3.setRepeatMode(ValueAnimator.REVERSE);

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

				// Positions 0 to 3 load the lantern, stand, ceiling light and mood light tables.
				// Within each, SetInterfaceMode runs before SetDeviceName, which depends on
				// SendMode. Other positions load nothing.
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
				// Touches are enabled again only after the panel has faded back in.
				initAniComplet = true;
			}
		});

		AnimatorSet animSet = new AnimatorSet();

		l.i("마지막 알파", "" + LastSelectedAlpha);

		if (isPowerOnEarlyState) {
			animSet.play(animator_panel_2)
					.with(animator_panel_1_2)
					.with(animator_panel_1_3);
		} else
			animSet.play(animator_panel_1_2)
					.with(animator_panel_1_3);

		animSet.start();

	}

	/**
	 * Creates the speech manager, reads the enabled preference, and starts recognition only when
	 * it is enabled and no earphone is plugged in.
	 */
	private void InitSTT() {
		NoneDelayToastMessage m = new NoneDelayToastMessage(IotActivity_LightingDevice.this);
		stt_Manager = new STT_Manager(this, m);

		isEnable_Speech = stt_Manager.GetSpeechRecogEnable_Preference();

		isKRlanguage = getResources().getConfiguration().locale.getCountry().equals("KR");

		if (isEnable_Speech && !isEarPhoneOn)
			stt_Manager.OnSTT();
	}

	/**
	 * Returns the animation flag of the current mode; SetModeList must have run first.
	 */
	public int GetCurDeviceMode() {
		return ModeFlagList[LastSelectedMode];
	}

	public boolean isPowerOn() {
		return isPowerOn;
	}

	public boolean isKRLanguage() {
		return isKRlanguage;
	}

	/**
	 * On API 23 and above without write-settings permission, opens the system screen to grant it
	 * (request code 2127) and returns false. Callers skip the settings write in that case.
	 */
	public boolean checkSystemPermission() {
		if (Build.VERSION.SDK_INT >= 23 && !Settings.System.canWrite(this)) {
			Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
			intent.setData(Uri.parse("package:" + getPackageName()));
			startActivityForResult(intent, 2127);
			return false;
		} else
			return true;
	}
	
	//모드변경 및 다른 부가기능 메뉴 리스트 어댑터
	public class iotadapter_3 extends BaseAdapter
	{
		/**
		 * SelectMode is the activity's SendMode. IR (0) lists product change and, if enabled, mode
		 * change; BLE (1) also lists rename and reset. Any other value leaves MenuList null.
		 */
		int SelectMode = -1;  //0:일반유저 1:등록자
		boolean rModeChangeActive=false;
		String[] MenuList;
		Context mContext;
		ViewHolder holder;

		/**
		 * Menu entries are matched by their exact text in MenuClick, so the labels here and the
		 * dispatch there must stay the same.
		 */
		final String Menu1 = "기기 변경";  
		final String Menu2 = "모드 변경";
		final String Menu3 = "기기 이름 변경";
		final String Menu4 = "사용자 리스트 초기화";

		public iotadapter_3(Context mContext ,int SelectMode, boolean rModeChangeActive)
		{
			this.mContext = mContext;
			this.SelectMode = SelectMode;
			this.rModeChangeActive = rModeChangeActive;
			switch(SelectMode)
			{
			case 0:
				if(this.rModeChangeActive)
				{
					MenuList = new String[]{Menu1, Menu2};
				}
				else
				{
					MenuList = new String[]{Menu1};
				}
				break;
			case 1:
				if(this.rModeChangeActive)
				{
					MenuList = new String[]{Menu1, Menu2, Menu3, Menu4};
				}
				else
				{
					MenuList = new String[]{Menu1, Menu3, Menu4};
				}
				break;

			}
		}
		@Override
		public int getCount() {
			return MenuList.length;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		/**
		 * Each row's text view carries its menu string as a tag. Recycled rows get a new text and
		 * tag, while the touch animation and click listener from the first inflate stay.
		 */
		@Override
		public View getView(int position, View ConvertView, ViewGroup parent) {

			View view = ConvertView;
			if( view == null)
			{
				final View View_ViewForinitiating;
				View_ViewForinitiating = LayoutInflater.from(mContext).inflate(R.layout.iotlist_item_2, null);
				holder = new ViewHolder();
				holder.text = (TextView)View_ViewForinitiating.findViewById(R.id.iot_item_text);	
				holder.text.setText(MenuList[position]);		
				View_ViewForinitiating.setTag(holder);	
				View_ViewForinitiating.setOnTouchListener(new View.OnTouchListener()
				{
					@Override
					public boolean onTouch(View v, MotionEvent event)
					{
						Animation mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.click_ani);	
						View_ViewForinitiating.startAnimation(mAnimation);
						return false;
					}
				});

				holder.text.setTag(MenuList[position]);		
				holder.text.setOnClickListener(MenuClick);					
				return View_ViewForinitiating;				
			}
			//ConvertView갱신을 위한 부분
			holder = (ViewHolder)view.getTag();
			holder.text.setText(MenuList[position]);
			holder.text.setTag(MenuList[position]);

			return view;
		}

		/**
		 * Dispatches a row tap by comparing the row's tag with each menu string.
		 */
		public View.OnClickListener MenuClick  = new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				String msg = (String)v.getTag();

				if(msg.equals(Menu1))
					changeProduct();
				else if(msg.equals(Menu2))
					changeMode();
				else if(msg.equals(Menu3))
					NameSet();
				else if(msg.equals(Menu4))
					ResetConnectData();
			}

			// Product change is refused while connected, or within 3000 ms after the last
			// successful read was stored. Otherwise it swaps the list to the product adapter in
			// mode 1.
			public void changeProduct()
			{				     
				if(((View)mDeviceList.getParent()).getAnimation() != null) return;//텍스트 애니메이션 재생중엔 퇴장금지.
				DestroyCounter = false;
				// A negative value is the time since the read was stored. Example: read at 10000
				// ms and now at 11500 ms gives −1500, which is more than −3000, so the change is
				// blocked. A time of 0 lets it through.
				double ConnectableTime = read_failtime - System.currentTimeMillis() ;
				//연결된 상태에서는 제품군을 선택하지 못하게 막는다.
				if(BLEConnected)
				{
					Toast.makeText(IotActivity_LightingDevice.this, "연결 해제 후 제품군 변경이 가능합니다.", Toast.LENGTH_LONG).show();
				}
				//BLE접속 실패이후 3초동안은 변경하지 않는다.
				else if(ConnectableTime > -3000)
				{
					Toast.makeText(IotActivity_LightingDevice.this, "자동 연결 시도중입니다. 잠시후 시도해주세요.", Toast.LENGTH_LONG).show();
				}
				else
				{									
					Animation mAnimation = AnimationUtils.loadAnimation(IotActivity_LightingDevice.this, R.anim.stand_text_ani_1);

					mAnimation.setAnimationListener(new Animation.AnimationListener()
					{
						@Override
						public void onAnimationStart(Animation animation)
						{
						}
						@Override
						public void onAnimationRepeat(Animation animation)
						{
						}
						@Override
						public void onAnimationEnd(Animation animation)
						{
							DeviceListPrintMode = 1;
							listAdapter = new iotadapter_2(IotActivity_LightingDevice.this);
							mDeviceList.setAdapter(listAdapter);
							if(mScan_Progress.getAnimation() != null)
							{		
								mScan_Progress.getAnimation().cancel();
								mScan_Progress.setAnimation(null);
							}
							mScan_Progress.setVisibility(View.GONE);
							mDeviceList.setVisibility(View.VISIBLE);
							findViewById(R.id.list_l).setVisibility(View.VISIBLE);
				        	findViewById(R.id.list_text).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.list_text)).setText(mContext.getString(R.string.MainActivity_msg191));

							Animation mAnimation = AnimationUtils.loadAnimation(IotActivity_LightingDevice.this, R.anim.stand_text_ani);
							((View)mDeviceList.getParent()).startAnimation(mAnimation);
						}
					});
					((View)mDeviceList.getParent()).startAnimation(mAnimation);
				}				
			}

			public void changeMode()
			{
				// The non-short-circuit | checks both conditions. The switch is refused while the
				// panel is not fully visible or while the list is animating.
				if((((View)DeviceStrPrint.getParent()).getAlpha() != 1) |
						(((View)mDeviceList.getParent()).getAnimation() != null))return;//텍스트 애니메이션 재생중엔 퇴장금지.

				DestroyCounter = false;

				Animation mAnimation2 = AnimationUtils.loadAnimation(IotActivity_LightingDevice.this, R.anim.stand_text_ani_1);

				mAnimation2.setAnimationListener(new Animation.AnimationListener()
				{
					@Override
					public void onAnimationStart(Animation animation)
					{
					}			
					@Override
					public void onAnimationRepeat(Animation animation)
					{
					}			
					@Override
					public void onAnimationEnd(Animation animation)
					{
						findViewById(R.id.list_l).setVisibility(View.GONE);
						findViewById(R.id.list_text).setVisibility(View.GONE);
						mDeviceList.setVisibility(View.GONE);	 
						ObjectAnimator anim = ObjectAnimator.ofFloat(DeviceStrPrint.getParent(), "alpha", 1f, 0f);
						anim.setDuration(450);
						anim.setInterpolator(new DecelerateInterpolator());
						anim.setRepeatCount(1);
						anim.setRepeatMode(ObjectAnimator.REVERSE);
						anim.addListener(new AnimatorListenerAdapter()
						{
							@Override
							public void onAnimationRepeat(Animator animation)
							{
								// The interface is switched halfway through the panel fade.
								// Leaving BLE also drops the link.
								if(SendMode == IR)
								{
									SendMode = BLE;
									ScanAndRotate_ImageView.setVisibility(View.VISIBLE);
									ScanAndRotate_ImageView.setImageResource(R.drawable.stand_cut);
									DeviceStrPrint.setVisibility(View.VISIBLE);
									DeviceStrPrint.setText(mContext.getString(R.string.MainActivity_msg187)+DeviceBaseName);
									interfaceIcon.setVisibility(View.VISIBLE);
									interfaceIcon.setImageResource(R.drawable.bleicon);								}
								else if(SendMode == BLE)
								{
									SendMode = IR;
									ScanAndRotate_ImageView.setVisibility(View.VISIBLE);
									ScanAndRotate_ImageView.setImageResource(R.drawable.iot_rotation_icon);
									DeviceStrPrint.setVisibility(View.VISIBLE);
									interfaceIcon.setVisibility(View.INVISIBLE);
									DeviceStrPrint.setText(DeviceBaseName);
									BLEDisconnect();//블루투스 연결 해제 시킴.
								}
							}					
						});
						anim.start();
					}
				});
				((View)mDeviceList.getParent()).startAnimation(mAnimation2);				
			}

			@TargetApi(11)
			public void NameSet()
			{
				if(((View)mDeviceList.getParent()).getAnimation() != null) return; // 장치선택 view가 애니메이션 중일때는 동작하지 않음.

				l.i("iot_test","11");
				DestroyCounter = false;

				Animation mAnimation = AnimationUtils.loadAnimation(IotActivity_LightingDevice.this, R.anim.stand_text_ani_1);
				mAnimation.setAnimationListener(new Animation.AnimationListener()
				{
					@Override
					public void onAnimationStart(Animation animation)
					{
					}			
					@Override
					public void onAnimationRepeat(Animation animation)
					{
					}			
					@Override
					public void onAnimationEnd(Animation animation)
					{
						l.i("iot_test","22");
						// Renaming is offered only while connected and registered (InitMode 1);
						// otherwise a toast explains the limit.
						if(InitMode==1&&BLEConnected)
						{
							name_input.setVisibility(View.VISIBLE);
							Animation mAnimation = AnimationUtils.loadAnimation(IotActivity_LightingDevice.this, R.anim.stand_text_ani);
							name_input.startAnimation(mAnimation);
							l.i("iot_test","" + mAnimation);
							l.i("iot_test","" + String.valueOf(name_input));
						}
						else
						{
							Toast.makeText(IotActivity_LightingDevice.this,
									"이름변경 기능이 제한됩니다.(등록자에 한하여 사용가능)", Toast.LENGTH_LONG).show();
						}
						findViewById(R.id.list_l).setVisibility(View.GONE);
						findViewById(R.id.list_text).setVisibility(View.GONE);
						mDeviceList.setVisibility(View.GONE);	 
					}
				});
				((View)mDeviceList.getParent()).startAnimation(mAnimation);			
			}

			//Reset메뉴 클릭 이벤트 
			public void ResetConnectData()
			{
				if(((View)mDeviceList.getParent()).getAnimation() != null) return;//텍스트 애니메이션 재생중엔 퇴장금지.				

				DestroyCounter = false;

				Animation mAnimation = AnimationUtils.loadAnimation(IotActivity_LightingDevice.this, R.anim.stand_text_ani_1);
				mAnimation.setAnimationListener(new Animation.AnimationListener()
				{
					@Override
					public void onAnimationStart(Animation animation)
					{
					}			
					@Override
					public void onAnimationRepeat(Animation animation)
					{
					}			
					@Override
					public void onAnimationEnd(Animation animation)
					{
						// Reset is sent only while registered (InitMode 1); otherwise a toast is
						// shown.
						if(InitMode==1) Reset();
						else{
							Toast.makeText(IotActivity_LightingDevice.this,
									"리셋기능이 제한됩니다.(등록자에 한하여 사용가능)", Toast.LENGTH_LONG).show();}
						findViewById(R.id.list_l).setVisibility(View.GONE);
						findViewById(R.id.list_text).setVisibility(View.GONE);
						mDeviceList.setVisibility(View.GONE);	 
					}
				});
				((View)mDeviceList.getParent()).startAnimation(mAnimation);
			}
		};

		public class ViewHolder
		{
			TextView text;
		}	
	}





	//////////두 정수의 최대공약수 및 최소공배수를 구하는 수식모듈.
	public class MathOperator 
	{
		/**
		 * Holds two ints for a greatest-common-divisor and least-common-multiple calculation.
		 */
		private int left;
		private int right;

		public MathOperator(int left, int right) 
		{
			this.left = left;
			this.right = right;
		}
		/**
		 * Euclid's algorithm, returning 0 when either operand is 0. Example: (12, 18) goes r = 18,
		 * m = 12, n = 6, then m = 6, n = 0, giving 6. (18, 12) starts with 18 % 12 = 6 and also
		 * gives 6.
		 */
		public int gcd()
		{
			if(left == 0 || right == 0) return 0;

			int n=left, m=right;
			if(n >= m)
			{
				n %= m;
				if(n == 0) return m;
			}

			do{
				int r = m;m = n;n = r % m;
			}while(n != 0);

			return m;
		}
		/**
		 * Uses lcm = left × right / gcd. Example: (4, 6) gives 24 / 2 = 12, and a gcd of 0 gives
		 * 0.
		 */
		public int lcm()
		{
			int gcd = gcd();
			if(gcd == 0) return 0;
			return (left * right)/gcd;
		}
		public int getLeftOperand()
		{
			return left;
		}
		public int getRightOperand()
		{
			return right;
		}

	}

	/////////아래는 메모리캐시에 이미지를 업로드..
	class ImageMemoryUpload extends AsyncTask<Object, Void, Integer>
	{		
		/**
		 * Background task that scales a freshly decoded bitmap to its view's size and puts it in
		 * MemoryCache under the resource id, so later SetImage calls use the smaller copy.
		 */
		Bitmap img;
		ImageView SetView;
		int ImageID;

		public ImageMemoryUpload(ImageView SetView,int ImageID,Bitmap img) 
		{			
			this.SetView = SetView;
			this.ImageID = ImageID;
			this.img = img;
			l.i("이미지 업로드_생성자","1");
		}

		@Override
		protected void onPostExecute(Integer result) {
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Integer doInBackground(Object... params) {
			l.i("이미지 업로드_doInBackground","1");
			try{				
				// Checks every 500 ms until the view has been laid out, meaning its width or
				// height is no longer 0.
				while(SetView.getWidth()==0&&SetView.getHeight()==0)
				{
					l.i("이미지 업로드_셋뷰","1");
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
						l.i("이미지 업로드_InterruptedException","1");
					}
				}

				if(img!=null)
				{
					// The cached copy matches the view's size in pixels, so the cache holds
					// view-sized bitmaps rather than full resources.
					img = Bitmap.createScaledBitmap(img, SetView.getWidth(), SetView.getHeight(), true);
					MemoryCache.put(""+ImageID, img);
					l.i("이미지 업로드_성공","1");
				}
				else
				{
					l.i("이미지 업로드_null",ImageID+"/"+SetView);
				}
			}
			catch(OutOfMemoryError e)
			{
				e.printStackTrace();
			}
			return null;
		}		
	}

	//롱클릭을 체크하는 쓰레드
	class LongclickCheckTask extends AsyncTask<Object, Void, Integer>
	{
		/**
		 * Watches a held BLE mode press on a background thread. Every 100 ms it checks whether
		 * 1000 ms have passed since DownTime; if so it marks a long click and stops. After the
		 * loop ends, the UI thread sends the mode command.
		 */
		double initTime = 0;
		double lastClickTime = 0;
		boolean isLongclick = false;

		@Override
		protected void onPreExecute()
		{
		}

		@Override
		protected Integer doInBackground(Object... params)
		{
			initTime = DownTime;
			// The loop ends when the UI clears LongClickCheckOn on release or the task clears it
			// after 1000 ms. A short press ends within one 100 ms sleep after release.
			while(LongClickCheckOn)
			{
				initTime = DownTime;
				lastClickTime = System.currentTimeMillis();
				if((lastClickTime - initTime) >= 1000)
				{
					BLEModeLongClickCounter = true;
					LongClickCheckOn = false;
					isLongclick = true;
				}
				try
				{
					Thread.sleep(100);
				} 
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}

			return null;
		}	
		@Override
		protected void onPostExecute(Integer result) 
		{
			// A long press moves the timer category forward before the write, so the packet
			// carries the new category.
			if(isLongclick)
			{
				timerSetUI();
			}

			// The write always happens: after a short press it carries the mode that NotifyUI
			// already moved to on release.
			int sendByte = getLevelTaged(LastSelectedMode);
			SendSignal_BLE(sendByte ,1 ,null);
		}

	}   
	//광고 URL 파싱
	class ParsingBannerTask extends AsyncTask<Object, Void, Integer>
	{
		/**
		 * Fallback link used when the banner service returns nothing. Running with argument 1 also
		 * opens the link, but only when a banner was found.
		 */
		String ParsedUrl="http://shop.example/m/product.html?branduid=1007835&xcode=009&mcode=004&scode=&special=1&GfDT=bm18W1w%3D";
		/**
		 * true : 바로 링크로 이동
		 * false : 보여만 주기*/
		boolean ShowLink=false;

		@Override
		public void onPostExecute(Integer result)
		{
			// The banner button is shown and url is set even when no banner came back, in which
			// case the fallback is kept.
			mLanternButton_LL.setVisibility(View.VISIBLE);
			url=ParsedUrl;
			if(ShowLink&&url.length()>0)
			{
				Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(""+url));
				startActivity(intent1);						
			}
		}		
		@Override
		protected Integer doInBackground(Object... params)
		{	
			// The first returned banner's Link_url replaces the fallback, and the request argument
			// decides whether onPostExecute opens it.
			ArrayList<HashMap<String,String>> KangarooCamAdv_Arr = new KangarooCamAdvBannermanager(mContext).getFirstViewBanner("2","");	

			if(KangarooCamAdv_Arr.size()>0)
			{
				ParsedUrl = KangarooCamAdv_Arr.get(0).get("Link_url");
				if((Integer)params[0]==1)ShowLink=true;
			}
			return null;
		}
	}
}

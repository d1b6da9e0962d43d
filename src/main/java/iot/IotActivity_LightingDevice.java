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
import com.renvitro.util.StateMonitor;

import java.util.ArrayList;

import sound.SoundManager;

@TargetApi(11)
public class IotActivity_LightingDevice extends Activity{
	
	

	static final int BLE_MAC_PRINT = 0;
	static final int DEVICE_PRINT = 1;
	

	
	
	public static final int IR_MODE = 0;
	public static final int BLE4_MODE = 1;
	public static final int IR_BLE = 2;	
	public static final int BLE_IR = 3;
	
	/**
	 * These are values for InterfaceMode, which starts as IR.
	 */
	public static final int IR =0;
	public static final int BLE =1;
	
	public static final int NONE_IMAGE =0;

	/**
	 * Static, so the value is shared by every instance of this activity. onResume and onPause read
	 * isEarPhoneOn.
	 */
	public static int SystemVolume;
	public static boolean isEarPhoneOn;

	View BLESendLock;
	private double BLEWriteBaseTime;
	private int[] BLE_ModeValueList;
	ArrayList<Integer[]> BLE_signalList;
	TextView DeviceStrPrint;
	private View IRConfirmBox;
	View IRSignalSendLock;
	ArrayList<int[]> IR_signalList_Mode;
	ArrayList<int[]> IR_signalList_Power;
	ArrayList<int[]> IR_signalList_Value;
	RemoteInterface IoTSender;
	TextView LevelText;
	ImageView LightBody;
	ImageView Light_ImageView;
	private ImageView MenuGroup;
	private int[] ModeFlagList;
	private int[] ModeImageIDList;
	private String[] ModeNameList;
	private View ModeReadLack;
	TextView ModeText1;
	TextView ModeText2;
	TextView ModeText3;
	TextView ModeText4;
	private ResourcesImageManager ResourcesManager;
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
	ImageView interfaceIcon;
	TextView iot_name_revise_confirm;
	EditText iot_name_revise_input;
	iotadapter_2 listAdapter;
	private ListView mDeviceList;
	LinearLayout mLanternButton_LL;
	ImageView mScan_Progress;
	private SoundManager mSoundManager;
	ImageView mTouchButton_ImgView;

	private boolean DestroyCounter=false; 
		
	
	private boolean isKRlanguage = true;
	
	boolean ModeChangeActive = false;
	int prevMotionEvent = -1;
	double IR_Signal_SendTime = 0;
	int BLEdataFormat = 0;
	int IRdataFormat = 0;
	private double read_failtime = 0;
	private int DeviceListPrintMode = 0;
	private boolean FirstInit = false;
	private boolean initAniComplet = true;
	private double DownTime = 0;
	private boolean BLEModeLongClickCounter = false;
	private boolean LongClickCheckOn = false;
	private int ModeCategory = 0;
	private LinearLayout name_input = null;
	private BluetoothDevice RestoreDevice = null;
	private boolean DisconnectConfirm = false;
	private boolean ConnectInitComplet = false;
	int InitMode = 0;
	private boolean TextCovertOn = false;
	TextView TextView_Pos1 = null;
	TextView TextView_Pos2 = null;
	TextView TextView_Pos3 = null;
	TextView TextView_Pos4 = null;
	private float initAlphaValue = 0.4f;
	private int MAX_LEVEL = 256;
	private int StepCount = 7;
	private String DeviceBaseName = "None";
	private boolean LevelPrintActive = true;
	private int InterfaceMode = IR;
	private boolean BLEConnected = false;
	private String CurrentDeviceName = null;
	private String CurrentDeviceAddr = null;
	private double IRSendBaseTime = 0;
	private int IRTimerCounter = 0;
	private boolean IRUpEventSkip = false;
	String url = "";
	boolean isEnable_Speech = true;
	int[] location = new int[2];
	int viewRadius = 0;
	float centerX = 0;
	float centerY = 0;
	float limitRadius_onoff = 0;

	final int POWER = 0;
	final int MODE = 1;
	final int VALUE = 2;
	final int LIMITED_SECTION = 3;
	final int NONE_ACTIVE = 4;
	final int Help_Show = 11;
	final int Help_Hide = 12;
	int level = 0;


	private STT_Manager stt_Manager;








	
	

	private LruCache<Comparable, Bitmap> MemoryCache=null;


	
	StateMonitor Monitor = null;





	
	
	private int UserSettingVolume = 0;
	private int UserSettingRotation = 0;



	private boolean IRmoduleInit = false;
	private boolean IRModuleEnable = true; 
	private boolean IRModeleUsing = false; 


	
	
	
	
	
	


	
	
	
	static final String NameSave_Preferrence_str= "_KangarooCam_iot";
	static final String LastDeviceSave_Preferrence_str= "_KangarooCam_iot_Last_Device";

	
	/**
	 * NOMAL and RESISTER_REQUEST share the value 0, so a stored 0 cannot tell them apart.
	 */
	static final int NOMAL = 0;
	static final int RESISTER_REQUEST = 0; 
	static final int RESISTER_PERMIT = 1; 
	static final int RESISTER_REJECT = 2; 
	static final int RESISTER_RESET = 3; 

	static final int TIMER_30 = 1;
	static final int TIMER_60 = 2;

	
	public SinglePrintBanner SingleBanner=null;

	
	
	
	private boolean IRLongClickActive = false;
	Context mContext = null;

	/**
	 * Reconnects to RestoreDevice on every resume unless DisconnectConfirm is set, pairing with
	 * the disconnect in onPause. IRmoduleInit is cleared on each resume.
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
		
		// Read on every resume so a locale change made while paused takes effect.
		String country = getResources().getConfiguration().locale.getCountry();
		isKRlanguage = country.equals("KR");
		
		
		if(DisconnectConfirm==false){
			if(RestoreDevice!=null){
				
				BLEConnect(RestoreDevice.getAddress());

			}
		}
		
		IRmoduleInit = false;
		
	}




	
	/**
	 * The banner object is created once and reused on later calls. The start is deferred 500 ms on
	 * a Handler bound to the calling thread's looper.
	 */
	public void StartBanner(final String $keyword){

		
		if(SingleBanner==null){
			l.i("배너최초생성", "11");
			l.i("SinglePrintBanner_start_최초", "2");
			l.i("배너Start_onCreate_1", "11");
			SingleBanner = new SinglePrintBanner(this,deviceSizeForX,deviceSizeForY,ResourcesManager, MemoryCache);
		}
	
		
		final Handler InitHandler = new Handler(); 

		InitHandler.postDelayed(new Runnable() { 
			@Override 
			public void run() {  
				// Removing this runnable after it runs only clears leftovers. A later StartBanner
				// call posts its own runnable.
				SingleBanner.StartBanner($keyword, -1, true, null,null, -1,0);
				InitHandler.removeCallbacks(this);  
				InitHandler.removeMessages(0);  
			}  
		},500);  		

	}
	
	
	
	/**
	 * While an earphone is connected the speech display stays on in the background.
	 */
	@Override
	protected void onPause() {

		super.onPause();
		
		if(isEarPhoneOn==false){ 
			stt_Manager.SetIsDisplay(false);
		}
		
		
		// Any BLE link is dropped whenever the activity leaves the foreground.
		if(BLEConnected==true){
			BLEDisconnect();
		}
		

	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState); 
		
	
		setContentView(R.layout.ir_ceilinglight_layout);
		// NoClassDefFoundError is an Error, not an Exception, so it needs its own catch. Both
		// paths show the toast and close the activity.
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
	
	public void init(Context context) {  
		ParsingBannerTask task = new ParsingBannerTask(); 
		task.execute(0);
		
		SoundSet();
		ViewSet();
		Dataset(context);
		StateMonitorSet();
		listenerSet();
	
	
				
	}
	
	
	/**
	 * The box is inflated once and kept until RemoveIRConfirmBox clears it. It is re-added as a
	 * full-screen overlay on each call.
	 */
	@SuppressLint("NewApi")
	public void IRConfirmBoxPop(){
		
		
		 
		if(IRConfirmBox==null){
			LayoutInflater Confirmbox = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			IRConfirmBox = (View) Confirmbox.inflate(R.layout.irconfirmbox, null);
			LinearLayout boxBackGround = (LinearLayout)IRConfirmBox.findViewById(R.id.irconfirmbox_back);
			TextView Confirm = (TextView)IRConfirmBox.findViewById(R.id.irconfirmbox_confirm);
			TextView Cancle = (TextView)IRConfirmBox.findViewById(R.id.irconfirmbox_cancel);

			Confirm.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Accepting enables IR and sets the music stream to its maximum volume. Flag 0
					// changes the volume without showing the system volume UI.
					IRmoduleInit=true;
					IRModuleEnable = true;
					IRModeleUsing= true;					
					// The hardware volume keys will then adjust the music stream while this
					// activity is in front.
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
					// Declining still marks the choice as made, but with IR disabled.
					IRmoduleInit=true;
					IRModuleEnable = false;
					IRModeleUsing= false;					
					RemoveIRConfirmBox();
				}
			});
			
			boxBackGround.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Tapping outside dismisses without recording a choice, so IRmoduleInit stays
					// false.
					RemoveIRConfirmBox();
					IRmoduleInit = false;
				}
			});
			
			
		
		}
		addContentView(IRConfirmBox, new FrameLayout.LayoutParams(deviceSizeForX, deviceSizeForY, Gravity.CENTER));
		
		KangarooCamAnimation IRConfirmAni = new KangarooCamAnimation(IotActivity_LightingDevice.this); 
		// 11: pop-in animation
		IRConfirmAni.PlayAni(11, IRConfirmBox);
		
	}
	
	
	/**
	 * Plays the pop-out animation, hides the box when it ends, then detaches it and clears the
	 * reference after ANIMATION_REMOVE_TIME. The next IRConfirmBoxPop therefore inflates a new
	 * box.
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
				
				// The reference may already have been cleared by an earlier removal.
				if(IRConfirmBox==null){
					return;
				}
				IRConfirmBox.setVisibility(View.GONE); 
				final Handler InitHandler = new Handler();
				InitHandler.postDelayed(new Runnable() {					
					@Override
					public void run() {
						// addContentView attached the box to a parent view. It must be detached
						// from there before it can be added again.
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
		IRConfirmAni.PlayAni(12, IRConfirmBox);
		
	}
	

	private float X_DOWN = 0;
	private float X_UP = 0;
	private float Y_DOWN = 0;
	private float Y_UP = 0;
	
	final int TextAnimation_UP = 0;
	final int TextAnimation_DOWN = 1;
	/**
	 * TextAnimation_DOWN and TextAnimation_POWER both equal 1, so a comparison cannot distinguish
	 * them.
	 */
	final int TextAnimation_POWER = 1;
	int LastSelectedMode = 0;
	

	
	boolean SwitchAnimation_Active = false;

	private int SendMode = 1;

	
	private ArrayList<Integer> ModeTagList = new ArrayList<Integer>();
	

	/**
	 * initAlphaValue must stay declared above this field. Java rejects a forward reference in a
	 * field initializer, so the start value here is 0.4f.
	 */
	private float LastSelectedAlpha = initAlphaValue;
	
	private boolean isCompletInitAni = false;
	private boolean isDataSet = false;
	
	float[] initAniOffset = new float[2];

	public boolean isPowerOn = false; 

	private boolean ToggleQ = false;
	
}

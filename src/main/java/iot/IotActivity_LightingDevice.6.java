package iot;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.renvitro.kangaroocam.R;
import com.renvitro.kangaroocam.log.l;

import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class IotActivity_LightingDevice extends Activity {

	
	int LastSelectedMode;
	int level;
	TextView LevelText;
	ImageView interfaceIcon;
	ImageView Light_ImageView;
	ImageView LightBody;
	ImageView mTouchButton_ImgView;
	ImageView ScanAndRotate_ImageView;
	TextView DeviceStrPrint; //인터페이스 종string name print
	
	boolean ModeChangeActive=false; // 모드전환 컨트롤러 활성화 
	int BLEdataFormat=0,IRdataFormat=0;
	private boolean FirstInit=false;
	private boolean initAniComplet=true;
	private boolean BLEModeLongClickCounter=false;
	private boolean LongClickCheckOn=false;
	// 인터페이스 펌웨어 카테 고리
	private int ModeCategory=0;
	
	private LinearLayout name_input=null;
	private BluetoothDevice RestoreDevice=null;
	private boolean DisconnectConfirm=false;
	private boolean ConnectInitComplet=false;
	int InitMode=0;
	private boolean TextCovertOn=false;
	private float initAlphaValue=0.4f; 
	public boolean isPowerOn;
	
	private int MAX_LEVEL=256;
	private int StepCount=7;
	private ArrayList<Integer> ModeTagList=new ArrayList<Integer>();
	private String DeviceBaseName="None"; 
	
	private int deviceSizeForX,deviceSizeForY;
	
	
	private boolean LevelPrintActive=true;
	RemoteInterface IoTSender;
	
	/* 현재 연결된 블루 투스 디바이스에 대한 이름과 어드레스 */
	private String CurrentDeviceName=null;
	private String CurrentDeviceAddr=null;
	
	private float LastSelectedAlpha=initAlphaValue; // 모드변경시 알파값 동기화
	private boolean isCompletInitAni=false;
	ArrayList<Integer[]> BLE_signalList;
	ArrayList<int[]> IR_signalList_Power;
	ArrayList<int[]> IR_signalList_Mode;
	ArrayList<int[]> IR_signalList_Value;
	private int [] BLE_ModeValueList;
	private String[] ModeNameList;
	private int [] ModeImageIDList;
	private int [] ModeFlagList;//1번 사용되는 신호 2번 사용되는 신호 체크
	private int SendMode;
	float[] initAniOffset;
	RelativeLayout Speech_Help_lay;
	// 모드 읽기 요청의 최신 Runnable을 태그로 보관
	private View ModeReadLack;
	
	public void chkTouchInside(View view) {

		int[] locations = new int[2];
		view.getLocationOnScreen(locations);
		l.i("좌표test", locations[0] + "/" + locations[1]);
	}

	// 전광판 시작 애니메이션
	public void PlayInitAni() {
		// Touches are ignored until this is set back to true at the start of the second animation
		// stage.
		this.initAniComplet=false;
		/* 전광판과 제어버튼 이동 애니메이션 */
		Handler init_Handler = new Handler();

		init_Handler.postDelayed(new Runnable() {
			public void run() {
				final ImageView touchView = (ImageView) findViewById(R.id.touch_Img);
				final ImageView standView = (ImageView) findViewById(R.id.stand_light);

				int version = Build.VERSION.SDK_INT;
				if (version >= Build.VERSION_CODES.HONEYCOMB) {
					// ModeImageIDList and initAniOffset must already be set, through SetModeList
					// and an initAniOffset array of at least two entries, before the 50 ms delay
					// ends.
					standView.setBackgroundResource(ModeImageIDList[0]);
					
					/*타겟 좌표*/
					float X1_Target = initAniOffset[0];// 무빙 좌표 오프셋을 추가

					float X2_Target = touchView.getX();// 이게 x좌표값임 컨트롤바의 X좌표
					
					float Y1_Target = initAniOffset[1];// 무빙 좌표 오프셋을 추가
					
					// The controller lands 7% of screen height below its layout Y. On a 1920 px
					// tall screen that is 134.4 px.
					float Y2_Target = touchView.getY()+(deviceSizeForY*0.070f);// 이게 y좌표값임 컨트롤바의 Y좌표

					/* 전광판 애니메이션 */
					ValueAnimator alphaAni = ObjectAnimator.ofFloat(standView,
							"alpha", 0, 1f);
					alphaAni.setDuration(1400);
					alphaAni.setInterpolator(new AnticipateOvershootInterpolator());
					/* 제어버튼 이동 애니메이션 */
					ValueAnimator alphaAni2 = ObjectAnimator.ofFloat(touchView, "alpha", 0, 1f);
					alphaAni.setDuration(200);
					alphaAni.setInterpolator(new AnticipateOvershootInterpolator());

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

					// The listener hangs on scaleX only. Every animator in the set lasts 800 ms,
					// so its start and end mark the whole move.
					scaleX.addListener(new AnimatorListenerAdapter() {
						@Override
						public void onAnimationStart(Animator animation) {
							super.onAnimationStart(animation);
							touchView.setVisibility(
									View.VISIBLE);

							findViewById(R.id.timer_pointer).setY(touchView.getY()+(deviceSizeForY*0.03055f)); // 초기 타이머 시작값
							findViewById(R.id.timer_pointer).setX(touchView.getX()-(deviceSizeForY*0.0017f));
							
						}

						@Override
						public void onAnimationEnd(Animator animation) {
							// Runs 200 ms after the controller lands: a 20 ms vibration, an image
							// swap, then the stand fades out. The level text appears only after
							// that fade ends.
							Handler ani_Handler = new Handler();
							ani_Handler.postDelayed(new Runnable() {
								@Override
								public void run() {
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
									// Drops any copy of this runnable still queued on the handler.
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
									// All eight animators start together as one set.
									set.play(rotatie).with(rotatieX).with(rotatieY).with(scaleY).with(scaleX).with(moveY).with(moveX).with(alphaAni2);
									set.start();
									// Touch is re-enabled as soon as the controller set starts,
									// while its 800 ms move is still running. isCompletInitAni is
									// set only later, when the stand fade-out ends.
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

	private float Y_DOWN, Y_UP, X_DOWN, X_UP;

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
			// A positive distance is a downward drag. Moves shorter than 90 px in either direction
			// do nothing.
			float CheckDistance = Y_UP-Y_DOWN;
			// The gesture counts only if it begins in the right 40% of the width and between 30%
			// and 55% of the height. On 1080x1920 that means X_DOWN at least 648 and Y_DOWN from
			// 576 to 1056.
			if(X_DOWN>=deviceSizeForX*0.60f&&X_DOWN>=deviceSizeForX*0.60f&&Y_DOWN>=deviceSizeForY*0.3f&&Y_DOWN<=deviceSizeForY*0.55f) {
	
				// 아래로 드레그
				if (Math.abs(CheckDistance)>=90&&CheckDistance>=0){
					if(isPowerOn){
									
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
							
						// The second argument is 1 after a downward drag and 0 after an upward
						// one.
						SetTextViewUI(LastSelectedMode,1);
						
						// ModeFlagList is indexed by mode, so it needs an entry for every mode. A
						// flag of 1 or 2 switches again after the change made by SwitchMode(-2).
						if(ModeFlagList[LastSelectedMode]==1){
							SwitchMode(1);
						}
						if(ModeFlagList[LastSelectedMode]==2){
							SwitchMode(2);
						}
						
						// SendMode 1 sends over BLE and 0 over IR; any other value sends nothing.
						if(SendMode==1){
							
							SendSignal_BLE(nLevelConvert, 1,null);
						}else if(SendMode==0){
							SendSignal_IR(nLevelConvert, 1,null);
	
						}
					}			
				}
				// 위로 드레그
				else if (Math.abs(CheckDistance)>=90&&CheckDistance<0){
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
						
						if(SendMode==1){
							
							SendSignal_BLE(nLevelConvert, 1,null);
						}else if(SendMode==0){
							SendSignal_IR(nLevelConvert, 1,null);
	
						}		
					}
				}

		
			}

			break;

		}

		// Handled drags still pass to the views below.
		return super.dispatchTouchEvent(ev);
	

}
	
	/*모드관련 구간 리스트 설정부분*/
	public void SetInitAnimationOffset(float [] offset){
		initAniOffset[0]=offset[0];
		initAniOffset[1]=offset[1];
	}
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
		
		// Adds one tag of 1 per mode. The list only grows, so initVariable must clear it before
		// the next call.
		for (int i=0;i<ModeNameList.length; i++){
			ModeTagList.add(1);
		}
		
		((TextView)findViewById(R.id.mode_text1)).setText(ModeNameList[ModeNameList.length-2]);
		((TextView)findViewById(R.id.mode_text2)).setText(ModeNameList[ModeNameList.length-1]);
		((TextView)findViewById(R.id.mode_text3)).setText(ModeNameList[0]);
		((TextView)findViewById(R.id.mode_text4)).setText(ModeNameList[1]);
	}
	public void SetBodyImage(int bodyImageID) {
		LightBody.setBackgroundResource(bodyImageID);
	}
	
	public void SetDeviceName(String name_basic){
		DeviceBaseName=name_basic;
		if(SendMode==0){
			DeviceStrPrint.setText(name_basic);
		}else if(SendMode==1){
			// In BLE mode the name gets a string resource prefix.
			DeviceStrPrint.setText(getString(R.string.MainActivity_msg187)+name_basic);	
		}
	}
	
	
	public void SetLastDeviceSave(String LastDeviceSave){
		//장치 마지막 클라이언트 저장 파일
		SharedPreferences  DeviceKSave = this.getSharedPreferences("_KangarooCam_iot_Last_Device", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = DeviceKSave.edit();
		prefEditor.putString("_KangarooCam_iot_Last_Device", LastDeviceSave);
		prefEditor.commit();
	
	}
	
	public void BLEDeviceNameSet(String NewName){
		SharedPreferences DeviceKSave = this.getSharedPreferences("_KangarooCam_iot", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = DeviceKSave.edit();
		// With no current address, the string join produces the key "null_KangarooCam_iot".
		prefEditor.putString(CurrentDeviceAddr+"_KangarooCam_iot", NewName);
		prefEditor.commit();	
	}
	
	public String getBLEDeviceName(String address){
		SharedPreferences  DeviceKSave = this.getSharedPreferences("_KangarooCam_iot", Context.MODE_PRIVATE);
		
		// Returns the literal text "null", not a null reference, when no name is stored for the
		// address.
		return DeviceKSave.getString(address+"_KangarooCam_iot", "null");
	
	}
	//전광판 레벨 프린트 액티브
	public void LevelPrintActive(boolean PrintOn){
		// Passing false only records the flag and leaves LevelText visible.
		LevelPrintActive=PrintOn;
		if(LevelPrintActive) LevelText.setVisibility(View.VISIBLE);
		
	}
	//램프 레벨 지정
	public void SetMaxLevel(int MaxValue){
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
		
		// Modes 0 and 2 use IR, and 1 and 3 use BLE. Modes 2 and 3 also enable mode change. Any
		// other index leaves every setting untouched.
		switch(ModeIndex){
		case 0:
			SendMode=0;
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
			SendMode=1;
	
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
			SendMode=0;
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
			SendMode=1;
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
	 * Types 0, 1 and 2 send a signal, 3 and 4 do nothing, and 11 and 12 show or hide the speech
	 * help.
	 */
	public void SpeechEvent(int type,int speed){
		switch(type){
		case 0: 
			if(SendMode==0){
				NotifyUI(level, type);
				SendSignal_IR(level, type,null);
				IoTSender.SetActivecontinuelSignal(true);
				IoTSender.SetActivecontinuelSignal(false);
			}else if(SendMode==1){
				NotifyUI(level, type);
				SendSignal_BLE(level, type, null);
			}
			break;
		case 1:
			if(SendMode==0){
				//음성 입력으로 모드를 제어할때 사용된다.
				NotifyUI(level, type);
				SendSignal_IR(level, type,null);
				IoTSender.SetActivecontinuelSignal(true);
				IoTSender.SetActivecontinuelSignal(false);
			}else if(SendMode==1){
			
				// The flag is reset before ModeLongclickEvent so the UI update below runs only if
				// it is still false afterwards. When power is off, a type 0 notify is sent first.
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
						// Each request replaces the tag on ModeReadLack, so only the last runnable
						// posted within the 2000 ms window reads. Older runnables see a different
						// tag and skip the read.
						if(ModeReadLack.getTag()==this){//최신 요청일 때만 읽는다
							ReadSignal_BLE();
						}

						ModeReadHanler.removeCallbacks(this);
						ModeReadHanler.removeMessages(0);
					}
				};
				
				ModeReadHanler.postDelayed(tagCheck, 2000);
				// The tag is set after posting, but the 2000 ms delay means it is always in place
				// before the runnable runs. ModeReadLack must be non-null before a type 1 BLE
				// event.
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
			
			// Integer division maps level to a step. For example, level 128 with StepCount 7 and
			// MAX_LEVEL 256 gives 896 / 256 = 3. A MAX_LEVEL of 0 throws ArithmeticException here.
			int nControllerStep=level*StepCount/MAX_LEVEL;
			l.d("QQQ", "현재 레벨: "+level);
			l.d("QQQ", "현재 레벨: "+nControllerStep);
			
			if(speed==1){
				nControllerStep=7;
			}else if(speed==0){
				nControllerStep=0;
			}
			
			// The clamp is the fixed range 0..7 whatever StepCount is. Speed 1 and 0 already force
			// the two ends before this check.
			if(nControllerStep>7){
				nControllerStep=7;
			}else if(nControllerStep<0){
				nControllerStep=0;
			}
			
			
			int nLevel = 0;
				
				// Maps the step back to a level, truncating. Step 3 gives 3 / 7 * 256 = 109.7,
				// which becomes 109, so 128 does not come back as 128. Step 7 with StepCount 7
				// gives exactly MAX_LEVEL.
				nLevel = (int) (((float)nControllerStep / (float)StepCount) * (float)MAX_LEVEL);		
			
			l.d("QQQ", "up result: " + nControllerStep);
			l.d("QQQ", "up nLevel: " + nLevel);
			
			level=nLevel;
		
			if(SendMode==0){
				NotifyUI(level, type);
				SendSignal_IR(level, type,null);
				IoTSender.SetActivecontinuelSignal(true);
				IoTSender.SetActivecontinuelSignal(false);	
			}else if(SendMode==1){
				
				
				NotifyUI(level, type);
				SendSignal_BLE(level, type, null);
				// In BLE mode the device is read right after the send, with no delay.
				ReadSignal_BLE();
			}
			
			break;
		}
		
	}

/**
 * SendMode, the mode lists and the limits keep their values. LastSelectedAlpha takes the current
 * initAlphaValue, so SetAlphaOffset must run before this to apply here.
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
	IRdataFormat=IR_dataForm;
	BLEdataFormat=BLE_dataForm;
	 
	// IoTSender must be assigned before this call.
	IoTSender.SetIRDataType(IRdataFormat);
	IoTSender.SetBLEDataType(BLEdataFormat);
	l.i("IR_data",IRdataFormat+"/"+BLEdataFormat);

}
}

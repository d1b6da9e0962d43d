package com.renvitro.kangaroocam;
import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.LruCache;

import com.renvitro.kangaroocam.log.l;
import com.renvitro.ui_util.CustomViewPager;
import com.renvitro.ui_util.KangarooCamMainViewGroupSet;
import com.renvitro.ui_util.KangaroocamDialog;
import com.renvitro.ui_util.MenuIconManagement;
import com.renvitro.ui_util.NoneDelayToastMessage;
import com.renvitro.ui_util.PagerAdapter_Main;
import com.renvitro.ui_util.PasswordManager;
import com.renvitro.ui_util.ResourcesImageManager;
import com.renvitro.ui_util.SinglePrintBanner;
import com.renvitro.util.ActionManager;
import com.renvitro.util.Etcuil;
import com.renvitro.util.FirebaseAnalyticsManager;
import com.renvitro.util.KangarooCamBannermanager;
import com.renvitro.util.KangarooCamCameraManager;
import com.renvitro.util.KangarooCamFileManager;
import com.renvitro.util.KangarooCamSharedpreferrence;
import com.renvitro.util.Memorymanager;
import com.renvitro.util.RecommandManager;
import com.renvitro.util.RecursiveFileObserver;
import com.renvitro.util.StateMonitor;
import com.renvitro.util.VersionChecker;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import membership.MembershipUtil;

public class MainActivity extends Activity {
	public static final String KANGAROOCAM_DEBUG = "debug";
	public static final String KANGAROOCAM = "KangarooCam";
	public static final int RESULT_COMMON_SHAREIMAGE = 0;

	/**
	 * Request codes for started activities. Each code must be distinct so a result can be matched
	 * to the screen that was opened.
	 */
	public static final int ACTIVITY_RESULT_CALL_ALBUM = 0;
	public static final int ACTIVITY_RESULT_CALL_CAMERA = 1;
	public static final int ACTIVITY_RESULT_CALL_MAP = 2;
	public static final int ACTIVITY_RESULT_CALL_SHARE = 3;
	public static final int ACTIVITY_RESULT_CALL_DIVIDEVIEW = 4;
	public static final int ACTIVITY_RESULT_CALL_SAF = 5;
	public static final int ACTIVITY_RESULT_CALL_RECOMMAND = 6;
	public static final int ACTIVITY_RESULT_CALL_LOGIN = 7;

	public Etcuil KangarooCamEtcUtil;
	public final static String BasePathForSave = "KangarooCam";
	public MenuIconManagement MenuSet_albumLayout;
	public MenuIconManagement MenuSet_MainLayout;
	public NoneDelayToastMessage Msg;

	public KangaroocamDialog DialogSet;
		public KangarooCamFileManager KangarooCamFileManager;
	private ResourcesImageManager ResourcesManager;

    /**
     * 10*1000 = 10,000 and 10*60*1000 = 600,000, so the special-case limit is 60 times the normal
     * one. RoomListNotifyTime starts at the normal value.
     */
    final int UI_NOTIFICATION_TIME_LIMIT_NOMAL=10*1000;
    final int UI_NOTIFICATION_TIME_LIMIT_SPECIAL_CASE=10*60*1000;

    public static boolean CalledPager=false;
	public static boolean FuncExecuteLock=false;
	Bundle saveBundle;

	public PasswordManager KangarooCamPassWordManager;
	public KangarooCamSharedpreferrence KangarooCamPrefManager=null;

	public KangarooCamBannermanager KangarooCamBannerManager;
	public KangarooCamBannermanager KangarooCamBannerManager_Pharm;
	public RecommandManager Recommandmanager;

	public CustomViewPager MainPager;

	private boolean onCreateComplet=false;
	private boolean PrintUIConvertLock=false;

	public boolean isCameraSettingPopup=false;

	public View HelpPager=null;
	
	public final int ICONGROUP_MAIN_STATE_1=0;
	public final int ICONGROUP_MAIN_STATE_2=1;
	public final int ICONGROUP_MAIN_STATE_3=2;
	public final int ICONGROUP_MAIN_STATE_4=3;
	public final int ICONGROUP_MAIN_STATE_5=4;
	public final int ICONGROUP_MAIN_STATE_6=5;
	public final int ICONGROUP_MAIN_STATE_7=6;
	public final int ICONGROUP_MAIN_STATE_8=7;
	public final int ICONGROUP_MAIN_STATE_9=8;
	
	public final int ICONGROUP_ALBUM_STATE_1=9;
	public final int ICONGROUP_ALBUM_STATE_2=10;
	public final int ICONGROUP_ALBUM_STATE_3=11;
	public final int ICONGROUP_ALBUM_STATE_4=12;
	public final int ICONGROUP_ALBUM_STATE_5=13;
	public final int ICONGROUP_ALBUM_STATE_6=14;
	public final int ICONGROUP_ALBUM_STATE_7=15;
	public final int ICONGROUP_ALBUM_STATE_8=16;
	public final int ICONGROUP_ALBUM_STATE_9=17;
	/**
	 * Icon-group and back-key states share one number space, so every value must stay unique. The
	 * main states use 0 to 8, the album states 9 to 17, and the back-key states start at 18. That
	 * is why the tenth album state is 171 rather than 18.
	 */
	public final int ICONGROUP_ALBUM_STATE_10=171;
	
	public final int ACTION_BACKKEY_STATE_1=18;
	public final int ACTION_BACKKEY_STATE_2=19;
	public final int ACTION_BACKKEY_STATE_3=20;
	public final int ACTION_BACKKEY_STATE_4=21; 
	public final int ACTION_BACKKEY_STATE_5=22;
	public final int ACTION_BACKKEY_STATE_6=23;
	public final int ACTION_BACKKEY_STATE_7=24;
	public final int ACTION_BACKKEY_STATE_8=25;
	public final int ACTION_BACKKEY_STATE_9=26;

	/**
	 * Back-key values follow 17 + state number, so state 15 is 32. Any states added between 10 and
	 * 15 must take values 28 to 31.
	 */
	public final int ACTION_BACKKEY_STATE_10=27;

	public final int ACTION_BACKKEY_STATE_15=32;
	public final int ACTION_BACKKEY_STATE_16=33;
	public final int ACTION_BACKKEY_STATE_17=34;
	public final int ACTION_BACKKEY_STATE_18=35;
	public final int ACTION_BACKKEY_STATE_19=36;

	
	public final int ACTION_BACKKEY_STATE_20=37;

	
	public final int ACTION_BACKKEY_STATE_21=38;

	
	public LinearLayout MenuIconSet_Main;
	public LinearLayout MenuIconSet_Album;
	final int IMAGESET_MODE_WRAP_CONTENT=0;
	final int IMAGESET_MODE_FILL_PARRENT=1;

	//--------------------------------main icons
	private ImageButton Main_icon_Lock,Main_icon_Mail,Main_icon_Security,Main_icon_add_room,Main_icon_delete_room,Main_icon_folderManagement,Main_icon_help,Main_icon_slide_menu_call;
	//--------------------------------album icons
	private ImageButton album_icon_BeautyCam,album_icon_Division_Gallery,album_icon_Pharmacy,album_icon_Security,album_icon_delete_Image,album_icon_help,album_icon_pic,album_icon_share;
	//--------------------------------tabs
	private ImageView Tab_1,Tab_2,Tab_3,Tab_4,Tab_bar;

	public static final int APPLY_MODE_ROOM=0;
	public static final int APPLY_MODE_IMAGE=1;
	public static final int APPLY_MODE_CAMERA=2;
	public static final int APPLY_MODE_IOT=3;
	
	private final String VERSION_PREF="version_kangaroocam";
	private final String FIRST_LAUNCH_PREF="first_launch_kangaroocam";
	public static boolean CalledCamera=false;

	

	public static final int MAIN_TAB_NUM=0;
	public static final int BANNER_TAB_NUM=1;
	public static final int FIND_TAB_NUM=2;
	public static final int SETTING_TAB_NUM=3;
	public static boolean MainActive=false;
	public static boolean RankingFuncActive=false;
	public static boolean isKRLanguege=true;
	

	private LruCache<Comparable, Bitmap> MemoryCache=null;
	public Memorymanager MemoryManager;
	private KangarooCamMainViewGroupSet  MainViewGroup;
	
	

	
	DisplayMetrics MetricsForGetDeviseSize;

	

	
	
	public static String ActivePackage;
	
	public double Mainlat=0;
	public double Mainlng=0;
	
	public static boolean IsRootingState=false;
	public static int NetworkState=-1;
	
	public static final int UISET_MAIN=0;
	public static final int UISET_ALBUM=1;
	public static final int RESTORE_LAYOUT_MAIN=0;
	public static final int RESTORE_LAYOUT_ALBUM=1;
	
	public static final String MAIN_SCENE="0";
	public static final String ALBUM_SCENE="1";
	public static final String BANNER_LIST_SCENE="2";
	public static final String FIND_SCENE="3";
	public static final String SETTING_SCENE="4";
	public boolean InitAnimationComplet=false;
	StateMonitor Monitor=null;
	public KangarooCamCameraManager CameraManager;
	//--------------------------------box
	private View QuickMenuBox,HealthBox,ExitUI,SlideUI,CameroMenuGroup;
	//---------------------------------monitor
	public int MediaAccessState=-1;
	public boolean isSecurityRestoreInitActive;
	//--------------------------------------adapter
	public PagerAdapter_Main mPagerAdapter;
	private ImageView titleImage,titleText;
	private int private_int_viewMode;
	
	//------------------------------------------ui set
	public int CurrentMenuSet=-1;
	public int CurrentPageNum=0;
		
	//--------------------------------------------
	public RecursiveFileObserver mObserver=null;
	public boolean isNotificationActiveForScreen1=true;
	public String Restore_SelectRoomPath=null;
	public int Restore_PrinLayOut=-1;
	public boolean isFirstLaunch_DefaultRoomCreat;

	
	

	//-------------------------------------------
	//--------------touch detect variable
	public float Y_DOWN=0f;
	public float Y_UP=0f;
	public float X_DOWN=0f;
	public float X_UP=0f;
	ArrayList<Float> XDownPoslist=new ArrayList<Float>();
	ArrayList<Float> YDownPoslist=new ArrayList<Float>();
	private VelocityTracker mVelocityTracker;
	public static int LastOccurGestureEvent=-1;

	long fDown=0;
	long sDown=0;
	float dX=0f;
	float dY=0f;
	float uX=0f;
	float uY=0f;
	
	private boolean NetworkBannerNotifyLimit=false;
	
	private View FolderManagerView=null;
	public static int ANIMATION_REMOVE_TIME=100;
	//---------------
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;

	private static final int WIDTH = 0;
	private static final int HEIGHT = 1;
	
	//---------------------
	
	private Matrix private_Matrix_matrix = new Matrix();
	private Matrix private_Matrix_savedMatrix = new Matrix();
	private Matrix private_Matrix_savedMatrix2 = new Matrix();

	/**
	 * Nine slots hold a 3x3 Matrix, as filled by Matrix.getValues.
	 */
	private float[] private_float_shareValue = new float[9];
	private PointF private_PointF_start = new PointF();
	private PointF private_PointF_mid = new PointF();
	private float private_float_oldDist = 1f;
	
	
	private boolean private_boolean_isInit = false;
	//------------------------------
	//-----------------dirctionset
	public static final int DOWN_SCROLL_GESTURE=1;
	public static final int UP_SCROLL_GESTURE=0;
	
	public int DeviceSizeX;
	public int DeviceSizeY;
	
	private boolean PopShareImageBox=false;
	public static boolean ShareImageClicked=false;

	
	
   public static String BannerShortCut_Execute_Category=null;
    

	
	public double MainPagerAdapterNotificationTime=0;

    /**
     * The room list starts with the normal notification limit.
     */
    private double RoomListNotifyTime=UI_NOTIFICATION_TIME_LIMIT_NOMAL;
	private boolean StrictModeActive=false;
	//------------------single block banner
	public SinglePrintBanner SingleBanner;
	//---------------ui anim limit
	private boolean rewardlabelAniLimit=false;




	
	public ArrayList<String> enable_Applist=new ArrayList<String>();
	
public TextView testui_reward;

private float MovedPixelValueforScoll=0;

/**
 * Column counts for the main list. Both start at 2.
 */
public int ColumNum_Main=2;
public int ColumNum_Main_Down=2;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MembershipUtil.getDEVId(this);
		FirebaseAnalyticsManager.getInstance().Init(this);
		
		setContentView(R.layout.activity_main);
		
		saveBundle=savedInstanceState;
		
		KangarooCamPrefManager=new KangarooCamSharedpreferrence(this);
		
		
		// Without a stored grant, all setup is deferred: the permission listener calls ReInit once
		// the user answers. Until then the UI fields set up by ViewInit and DataInit are not
		// initialised here.
		if(CheckPermission()==false)
		{
			isPermissionChecked = true;
			ConfirmPermission();
		}
		else
		{
			VersionChecker versionChecker = new VersionChecker();
			try {
				// get() waits for the version result before continuing. An interruption or failure
				// is only logged, and startup goes on either way.
				String version = versionChecker.execute().get();
				Log.e("wlwldudus", "ver  = "+version);



			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
			// On a fresh start the intro animation plays and the last UI is applied. When the
			// state is being recreated, the saved bundle is restored instead and no animation
			// plays.
			if (savedInstanceState==null) {
				
				
				ViewInit();
				DataInit();
				EventListenerInit();
				EtcInit();
				PlayInitAnimation();
				
				LastUISet();
				CheckSecurityRestoreActive();
			} else
			{
				 {
						
						ViewInit();
						DataInit();
						EventListenerInit();
						EtcInit();
						
						
						LoadPreviousInstanceData(savedInstanceState);
						UIInit_Restore();

						CheckSecurityRestoreActive();
				}
				
			}


			// A failure while updating the icon is only logged, so it cannot abort onCreate.
			try{
				UpdateIcon();
			}catch (Exception e){
				e.printStackTrace();

			}

			new MediaUpdateProcess(this).execute();

			// This runs only on the path where permission was already stored. The ReInit path does
			// not call it.
			restoreThumbnail();
		}
	}


	/**
	 * Entry point after permission is granted. It repeats onCreate's setup, using the bundle kept
	 * in saveBundle, then runs the later setup steps. onCreateComplet becomes true only here.
	 */
	public void ReInit(){
		isPermissionChecked = false;

		if (saveBundle==null) {
			ViewInit();
			DataInit();
			EventListenerInit();
			EtcInit();
			PlayInitAnimation();
			LastUISet();
			CheckSecurityRestoreActive();
		} else
		{
			 {
					
					ViewInit();
					DataInit();
					EventListenerInit();
					EtcInit();
					
					
					LoadPreviousInstanceData(saveBundle);
					UIInit_Restore();

					CheckSecurityRestoreActive();
			}
			
		}
		SettingInit();


		
		onCreateComplet=true;
		
		CreateEnableAppList();
		
				BannerNotifyLock(1000);
		//--------------monitor set
		StateMonitorSet();
		Monitor.CheckMount();
		
		
		CheckLanguege();
		CheckVersion(false);


		NotificationUI();
		ClearRecursiveObserber();
		CameraManager.stop();
		MembershipInit();
		ActionManager.Action(null, "-1",MainActivity.this);
	}



	/**
	 * Only the stored preference is checked, not the current runtime grant. A missing value (never
	 * asked) or "Denied" returns false; any other stored value counts as granted.
	 */
	public boolean CheckPermission()
	{
		String appPermission= KangarooCamSharedpreferrence.getPreferences("appPermission",this);
		if( appPermission==null || appPermission.equals("Denied"))
			return false;
		return true;

	}


	public void ConfirmPermission()
	{
		Log.e("QQ","권한 확인");
		TedPermission.with(this)
				.setPermissionListener(permissionlistener)
				.setRationaleMessage(getString(R.string.permision_msg))
				.setDeniedMessage(getString(R.string.permision_msg2))
				.setPermissions(Manifest.permission.READ_PHONE_STATE,
						Manifest.permission.CAMERA,
						Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.RECORD_AUDIO,
						Manifest.permission.CALL_PHONE
				)
				.check();
	}

	/**
	 * Granting stores "Allow" and runs the deferred setup. Denial stores "Denied" and closes the
	 * activity, so the next launch asks again.
	 */
	PermissionListener permissionlistener = new PermissionListener() {

		@Override
		public void onPermissionGranted() {
			KangarooCamPrefManager.savePreferences("appPermission","Allow",MainActivity.this);
			ReInit();
		}

		@Override
		public void onPermissionDenied(List<String> deniedPermissions) {

			KangarooCamPrefManager.savePreferences("appPermission","Denied",MainActivity.this);
			finish();
		}
	};


	final int REQUEST_READ_PHONE_STATE = 22;
	boolean isPermissionChecked=false;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == REQUEST_READ_PHONE_STATE) {
			if (grantResults.length > 0) {
				int permissionCheck = grantResults[0];
			}
		}
	}

/**
 * A scale of 1 means no zoom has been applied.
 */
float ZoomScale=1f;
//--------------------
@Override
public boolean dispatchTouchEvent(MotionEvent event) {

	l.i("방클릭 _시작1","1");

try{

	// The adapter mode decides whether horizontal paging is allowed for this touch. Mode 0 checks
	// for a zoom gesture, mode 1 always blocks paging, and other modes leave paging as it was.
	int ScreenState=mPagerAdapter.get_Screen_1_AdapterMode();
	
	switch (ScreenState) {
	case 0:
		boolean ZoomState=ZoomEventcheck(event);

		l.i("ZoomState",ZoomState+"");

		// zoom gesture without scrolling switches the room print UI
		if(ZoomState==true&&this.MovedPixelValueforScoll<=0.1)
		{

			MainPager.setPagingDisabled();
			ConvertRoomPrintUI();
		}
		else
		{
			// Any touch in mode 0 that is not a zoom without scroll turns paging back on. This
			// undoes an earlier setPagingDisabled.
			MainPager.setPagingEnabled();
		}
	
		break;
	case 1:
		MainPager.setPagingDisabled();
		// pager 스코롤 불가능
		break;

	default:
		break;
	}
	
	  // Every touch reaches the banner handler, whatever the adapter mode.
	  BannerUIDataInit(event);


	l.i("방클릭 _시작2","2");

	return super.dispatchTouchEvent(event);
}
	catch (Exception e){
		e.printStackTrace();
		 private_int_viewMode = NONE;
		return  false;
	}

	}

}

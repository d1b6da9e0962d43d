/*
 * Runs the app's main screen: a four-page pager (room, banner, find and setting pages, numbered by
 * the *_TAB_NUM constants) under a title bar, a tab strip and two swappable rows of menu icons,
 * with popups laid over the content view. Startup either asks for permissions through
 * TedPermission, whose grant callback calls ReInit, or runs the setup chain at once: ViewInit
 * finds views, DataInit builds the bitmap cache, helpers and pager adapter, EventListenerInit
 * wires clicks, dialogs, network and page callbacks, and EtcInit loads saved column counts and
 * first-run popups. onResume refreshes settings, receivers, the room page, banners and membership,
 * while onPause saves the page and stops the receivers. Every touch passes through
 * dispatchTouchEvent, where a pinch on the room grid changes its column count and the swipe
 * direction is recorded for banners. The back key and the menu icons are both driven by numeric
 * state codes derived from the adapter's modes and from which popup fields are non-null.
 */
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

import membership.MembershipUtil;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;
import com.renvitro.saltsampleDate.SalimeterActivity;
import com.renvitro.ui_data.AppSetting;
import com.renvitro.ui_data.Banner;
import com.renvitro.ui_data.InfoGroup_Image;
import com.renvitro.ui_data.InfoGroup_Room;
import com.renvitro.ui_util.KangarooCamAnimation;
import com.renvitro.ui_util.PagerAdapter_help;
import com.renvitro.ui_util.QuickMenuManager;
import com.renvitro.ui_util.Screen_1_HealthcareUIAdapter;
import com.renvitro.ui_util.Screen_1_MainAdapter;
import com.renvitro.ui_util.Screen_4_ExternalRoomListAdapter;
import com.renvitro.util.RankingSystem;
import com.renvitro.util.ShortcutIcon;
import com.renvitro.util.VersioncheckTask;
import com.serenegiant.usbcameratest3.BeautyCamActivity;
import com.serenegiant.usbcameratest3.Beauty_etc;
import iot.Iot_CeilingLight;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import membership.Membership_login;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;
import zenterex.SecurityRestore_temp;

public class MainActivity extends Activity {
	public static final String KANGAROOCAM_DEBUG = "debug";
	public static final String KANGAROOCAM = "KangarooCam";
	public static final int RESULT_COMMON_SHAREIMAGE = 0;

	/**
	 * Request codes for results coming back to this activity. onActivityResult switches on bare
	 * literals with the same values (0, 1, 3, 4, 5, 6, 7), so a value changed here without
	 * changing the matching case label no longer reaches its handler.
	 */
	public static final int ACTIVITY_RESULT_CALL_ALBUM = 0;
	public static final int ACTIVITY_RESULT_CALL_CAMERA = 1;
	public static final int ACTIVITY_RESULT_CALL_MAP = 2;
	public static final int ACTIVITY_RESULT_CALL_SHARE = 3;
	public static final int ACTIVITY_RESULT_CALL_DIVIDEVIEW = 4;
	public static final int ACTIVITY_RESULT_CALL_SAF = 5;
	public static final int ACTIVITY_RESULT_CALL_RECOMMAND = 6;
	public static final int ACTIVITY_RESULT_CALL_LOGIN = 7;

	/* Etc handler Viriable */
	public Etcuil KangarooCamEtcUtil;
	/**
	 * Same folder name that InitKangarooCamFolder, AddRoom, ModifyRoomName and restoreThumbnail
	 * spell out directly under the external storage root as "/KangarooCam/".
	 */
	public final static String BasePathForSave = "KangarooCam";
	/* album menu util */
	public MenuIconManagement MenuSet_albumLayout;
	/* main menu util */
	//main layout전용
	public MenuIconManagement MenuSet_MainLayout;
	/**
	 * Toast helper created by SetNoneDelayToastMsg inside DataInit, before the view group, file
	 * manager and Etcuil helper that are handed this same instance; code that toasts before
	 * DataInit has run finds it null.
	 */
	public NoneDelayToastMessage Msg;

	/* Dialog handler Viriable */
	public KangaroocamDialog DialogSet;
		/** 공동 파일매니저 **/
		public KangarooCamFileManager KangarooCamFileManager;
	/* Resources handler Viriable */
	private ResourcesImageManager ResourcesManager;

    /**
     * Room-list refresh intervals in milliseconds: 10*1000 = 10 000 and 10*60*1000 = 600 000.
     * RoomListNotifyTime starts at the first; onActivityResult and NotificationUI write the same
     * two numbers as literals.
     */
    final int UI_NOTIFICATION_TIME_LIMIT_NOMAL=10*1000;
    final int UI_NOTIFICATION_TIME_LIMIT_SPECIAL_CASE=10*60*1000;

    //스크린2(파일매니저)에서 메인피저부분 핸들러호출 토글값
    public static boolean CalledPager=false;
	/**
	 * Shared click debounce. FuncLock sets it and a delayed post clears it, and isEnableUIFunc
	 * returns its negation. Being static, a lock taken in one instance of this activity also
	 * blocks the buttons of another until the post runs.
	 */
	public static boolean FuncExecuteLock=false;
	/**
	 * Kept so that ReInit, which runs later from the permission grant callback, can choose the
	 * same fresh-start or restore branch that onCreate would have chosen.
	 */
	Bundle saveBundle;

	/**
	 * Built in DataInit and handed to the file manager, which receives it together with the
	 * adapter, toast helper and cache.
	 */
	public PasswordManager KangarooCamPassWordManager;
	// for app save-value
	/** 프리퍼런스 관리자 **/
	/* SharedPreferences Handler 객체 */
	public KangarooCamSharedpreferrence KangarooCamPrefManager=null;

	/* 배너광고 관리매니저** **/
	public KangarooCamBannermanager KangarooCamBannerManager;
	public KangarooCamBannermanager KangarooCamBannerManager_Pharm;
	/**
	 * Used only by SendRecommand, which asks it to show its send intent.
	 */
	public RecommandManager Recommandmanager;

	/** 커스텀 페이저 inflate**/
	/* <--------------------------menu icon------> */
	/* main app viewPager */
	public CustomViewPager MainPager;

	/** onResume 초기화 완료 여부 **/
	private boolean onCreateComplet=false;
	/**
	 * True while a column-change animation is running in ConvertRoomPrintUI; its AnimationEnd
	 * callback or the no-op branch clears it. dispatchTouchEvent calls ConvertRoomPrintUI on every
	 * event of a pinch, and this lock keeps those calls from starting another remove animation on
	 * the same grid.
	 */
	private boolean PrintUIConvertLock=false;

	// 앱구성 UI 및 상태값 변수
	public boolean isCameraSettingPopup=false;

	/**
	 * Non-null while the help overlay from CallHelpPager is attached. The back key maps it to code
	 * 32, which detaches it, and the end of the logo animation starts the banner only while this
	 * is null.
	 */
	public View HelpPager=null;
	
	/**
	 * Names for the main-row menu states 0 to 8. getUiStateForMenuIcon and IconSetNotification
	 * work with bare numbers equal to these values instead of the names.
	 */
	public final int ICONGROUP_MAIN_STATE_1=0;
	public final int ICONGROUP_MAIN_STATE_2=1;
	public final int ICONGROUP_MAIN_STATE_3=2;
	public final int ICONGROUP_MAIN_STATE_4=3;
	public final int ICONGROUP_MAIN_STATE_5=4;
	public final int ICONGROUP_MAIN_STATE_6=5;
	public final int ICONGROUP_MAIN_STATE_7=6;
	public final int ICONGROUP_MAIN_STATE_8=7;
	public final int ICONGROUP_MAIN_STATE_9=8;
	
	/**
	 * Album-row menu states 9 to 17. IconSetNotification stores each of these as code plus one in
	 * CurrentMenuSet (9 becomes 10, 17 becomes 18), so they overlap the back-key codes below only
	 * by number, not by meaning.
	 */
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
	 * Breaks the sequence: 171 is what getUiStateForMenuIcon returns for a room of attribute type
	 * 6 with images checked, and IconSetNotification stores it unchanged in CurrentMenuSet.
	 */
	public final int ICONGROUP_ALBUM_STATE_10=171;
	
	/**
	 * Back-key state codes produced by getUiStateForBackKey and handled in
	 * UINotificationForBackkey: 18 leaves the album, 19 clears album checks, 20 opens the exit
	 * box, 21 closes it and backgrounds the task, 22 clears room checks, 23 collapses the expanded
	 * album, 24 closes the camera menu, 25 the slide menu, 26 the help group and 27 the external
	 * room list.
	 */
	public final int ACTION_BACKKEY_STATE_1=18;
	public final int ACTION_BACKKEY_STATE_2=19;
	public final int ACTION_BACKKEY_STATE_3=20;
	public final int ACTION_BACKKEY_STATE_4=21; 
	public final int ACTION_BACKKEY_STATE_5=22;
	public final int ACTION_BACKKEY_STATE_6=23;
	public final int ACTION_BACKKEY_STATE_7=24;
	public final int ACTION_BACKKEY_STATE_8=25;
	public final int ACTION_BACKKEY_STATE_9=26;

	public final int ACTION_BACKKEY_STATE_10=27;

	/**
	 * Further back-key codes: 32 closes the help pager, 33 the find page's pager, 35 the health
	 * box, 36 the folder manager, 37 toggles the quick menu and 38 closes the camera app list.
	 */
	public final int ACTION_BACKKEY_STATE_15=32;
	public final int ACTION_BACKKEY_STATE_16=33;
	public final int ACTION_BACKKEY_STATE_17=34;
	public final int ACTION_BACKKEY_STATE_18=35;
	public final int ACTION_BACKKEY_STATE_19=36;

	
	public final int ACTION_BACKKEY_STATE_20=37;

	
	public final int ACTION_BACKKEY_STATE_21=38;

	
	/** 상황에 따른 아이콘셋 바뀌어주는 레이아웃 **/
	/* menu icon layouts */
	public LinearLayout MenuIconSet_Main;
	/**
	 * The main row and this album row are shown one at a time; which one is VISIBLE decides
	 * whether getUiStateForBackKey, getUiStateForMenuIcon, getScene and ReturnHome treat the room
	 * page as the grid or as an open album.
	 */
	public LinearLayout MenuIconSet_Album;
	final int IMAGESET_MODE_WRAP_CONTENT=0;
	final int IMAGESET_MODE_FILL_PARRENT=1;

	//--------------------------------main icons
	/* <--------------------------menu icon------> */
	/* main */
	private ImageButton Main_icon_Lock,Main_icon_Mail,Main_icon_Security,Main_icon_add_room,Main_icon_delete_room,Main_icon_folderManagement,Main_icon_help,Main_icon_slide_menu_call;
	//--------------------------------album icons
	/* album */
	private ImageButton album_icon_BeautyCam,album_icon_Division_Gallery,album_icon_Pharmacy,album_icon_Security,album_icon_delete_Image,album_icon_help,album_icon_pic,album_icon_share;
	//--------------------------------tabs
	/** 안드로이드 버전이 11보다 낮을때 숨기는 탭바**/
	// page image assign
	/* title bar ui */
	private ImageView Tab_1,Tab_2,Tab_3,Tab_4,Tab_bar;

	public static final int APPLY_MODE_ROOM=0;
	public static final int APPLY_MODE_IMAGE=1;
	public static final int APPLY_MODE_CAMERA=2;
	public static final int APPLY_MODE_IOT=3;
	
	/**
	 * Hold the same text as the preference file and key names that setVersionPref/getVersionPref
	 * and setFirstLaunchPref/getFirstLaunchPref spell out as literals.
	 */
	private final String VERSION_PREF="version_kangaroocam";
	private final String FIRST_LAUNCH_PREF="first_launch_kangaroocam";
	//스크린2(파일매니저)에서 카메라 호출된 상황토글값
	public static boolean CalledCamera=false;

	

	/**
	 * Page indices of MainPager, whose adapter is built with four pages. The current one is kept
	 * in CurrentPageNum, saved as "exit_state" in onPause and remembered in the Tab_bar tag.
	 */
	public static final int MAIN_TAB_NUM=0;
	public static final int BANNER_TAB_NUM=1;
	public static final int FIND_TAB_NUM=2;
	public static final int SETTING_TAB_NUM=3;
	// ===================================================== 상수 ===============================
	/** 활성 액티비티 전역변수 **/
	/* set to true once DataInit has finished */
	public static boolean MainActive=false;
	/**
	 * Read by ShareImages and ExecuteCamera; when true they add ranking points with codes 2 and 3
	 * respectively.
	 */
	public static boolean RankingFuncActive=false;
	/**
	 * Set by CheckLanguege from the locale's country and passed to the help pager adapter to
	 * choose its pages.
	 */
	public static boolean isKRLanguege=true;
	

	/* Cache handler Viriable */
	/*---------------캐시 매니저--------------------------------*/
	private LruCache<Comparable, Bitmap> MemoryCache=null;
	public Memorymanager MemoryManager;
	/* main-layout obj */
	private KangarooCamMainViewGroupSet  MainViewGroup;
	
	

	
	DisplayMetrics MetricsForGetDeviseSize;

	

	
	
	/* application package name */
	public static String ActivePackage;
	
	public double Mainlat=0;
	public double Mainlng=0;
	
	/* static value(rooting state logic) for find out if device is rooting or not */
	public static boolean IsRootingState=false;
	/**
	 * Last connectivity code reported by StateMonitor, -1 before any report. The network listener
	 * starts a banner only when the previous value was -1, and as a static it keeps its value
	 * across activity instances in the same process.
	 */
	public static int NetworkState=-1;
	
	public static final int UISET_MAIN=0;
	public static final int UISET_ALBUM=1;
	public static final int RESTORE_LAYOUT_MAIN=0;
	public static final int RESTORE_LAYOUT_ALBUM=1;
	
	/**
	 * getScene returns literals equal to these strings: room grid "0", open album "1", then one
	 * string per remaining page.
	 */
	public static final String MAIN_SCENE="0";
	public static final String ALBUM_SCENE="1";
	public static final String BANNER_LIST_SCENE="2";
	public static final String FIND_SCENE="3";
	public static final String SETTING_SCENE="4";
	/** 화면전환시 발생하는 애니메이션 체크 변수  : 배너광고시 전체 어플리케이션이 최초 초기화 진행중인지 확인필요 **/
	public boolean InitAnimationComplet=false;
	/** 상태 모니터 **/
	/* network state monitoring receiver */
	StateMonitor Monitor=null;
	//===================================================== 인스턴스 ===============================
	/** 카메라 관리자 **/
	public KangarooCamCameraManager CameraManager;
	//--------------------------------box
	// for healthbox
	// for quick menu box
	// for camera_menu_group popup
	private View QuickMenuBox,HealthBox,ExitUI,SlideUI,CameroMenuGroup;
	//---------------------------------monitor
	public int MediaAccessState=-1;
	/**
	 * Filled by CheckSecurityRestoreActive from SecurityRestore_temp.isEntireRoomRestoreNeeds.
	 */
	public boolean isSecurityRestoreInitActive;
	//--------------------------------------adapter
	/** 메인페져 아답터 **/
	/* ================main_pager_ataptet (inflate layout)==================== */
	public PagerAdapter_Main mPagerAdapter;
	/**
	 * Tapping either title view returns home; SetNoneTitle hides only titleText, using INVISIBLE
	 * so the title area keeps its size.
	 */
	private ImageView titleImage,titleText;
	// 0: none, 1: drag, 2: zoom
	private int private_int_viewMode;
	
	//------------------------------------------ui set
	public int CurrentMenuSet=-1;
	/** 현재 메인페져 페이지 번호 **/
	public int CurrentPageNum=MAIN_TAB_NUM;
		
	//--------------------------------------------
	/** 옵저버 이벤트 핸들러 : 어댑터 갱신 인스턴스 **/
	public RecursiveFileObserver mObserver=null;
	/** 스크린1 노티 활성 여부 **/
	public boolean isNotificationActiveForScreen1=true;
	// 롬데이터값 변수
	public String Restore_SelectRoomPath=null;
	/**
	 * Print layout to restore, -1 until LoadPreviousInstanceData sets it. UIInit_Restore acts on 0
	 * (room grid) and 1 (album) and does nothing for any other value.
	 */
	public int Restore_PrinLayOut=-1;
	/* boolean Obj for making default roomformation */
	public boolean isFirstLaunch_DefaultRoomCreat;

	
	

	//-------------------------------------------
	//--------------touch detect variable
	// 터치 이벤트 값 변수
	public float Y_DOWN=0f;
	public float Y_UP=0f;
	public float X_DOWN=0f;
	public float X_UP=0f;
	/**
	 * Every ACTION_MOVE position of the current gesture, cleared at ACTION_DOWN. At ACTION_UP
	 * BannerUIDataInit takes the second-to-last entry as the start point of the stroke.
	 */
	ArrayList<Float> XDownPoslist=new ArrayList<Float>();
	ArrayList<Float> YDownPoslist=new ArrayList<Float>();
	/**
	 * Obtained lazily by ZoomEventcheck and recycled at ACTION_UP, so each gesture gets a fresh
	 * tracker.
	 */
	private VelocityTracker mVelocityTracker;
	/**
	 * Direction of the last finished swipe as computed by BannerUIDataInit: 0 (UP_SCROLL_GESTURE)
	 * when the finger ended at the same height or lower on screen, 1 (DOWN_SCROLL_GESTURE) when it
	 * ended higher; -1 before any swipe.
	 */
	public static int LastOccurGestureEvent=-1;

	/**
	 * fDown stores the time of a first ACTION_DOWN; the next ACTION_DOWN stamps sDown and then
	 * clears both. A second finger, or an UP that moved more than 10 px on both axes, also clears
	 * fDown. No other code in this class reads these values.
	 */
	long fDown=0;
	long sDown=0;
	float dX=0f;
	float dY=0f;
	float uX=0f;
	float uY=0f;
	
	/** 배너 노티 억제 토글 **/
	private boolean NetworkBannerNotifyLimit=false;
	
	// for folder_manager popup
	private View FolderManagerView=null;
	/****** 애니메이션 련관 ****/
	// 애니메이션 종료후 애니매이션 객체 제거 간격
	/**
	 * Delay in ms between hiding a popup and detaching it from the content view.
	 * Delay in ms between hiding the panel and detaching it.
	 * Delay in milliseconds between hiding the folder manager panel and removing it from its
	 * parent.
	 */
	public static int ANIMATION_REMOVE_TIME=100;
	//---------------
	private static final int NONE = 0;
	/**
	 * Values of private_int_viewMode: NONE (0) after a second finger lifts or after an exception
	 * in dispatchTouchEvent, DRAG (1) once a first finger lands, ZOOM (2) once two fingers land
	 * more than 10 px apart.
	 */
	private static final int DRAG = 1;
	private static final int ZOOM = 2;

	private static final int WIDTH = 0;
	private static final int HEIGHT = 1;
	
	//---------------------
	
	private Matrix private_Matrix_matrix = new Matrix();
	/**
	 * Snapshot of the matrix taken at the start of a drag or a pinch; every move rebuilds the live
	 * matrix from it, so translations and scales never accumulate across moves.
	 */
	private Matrix private_Matrix_savedMatrix = new Matrix();
	private Matrix private_Matrix_savedMatrix2 = new Matrix();

	private float[] private_float_shareValue = new float[9];
	/**
	 * Where the first finger landed; a drag translates by the difference between the current
	 * position and this point.
	 */
	private PointF private_PointF_start = new PointF();
	private PointF private_PointF_mid = new PointF();
	/**
	 * Finger distance when the second finger landed. Every later distance is divided by it to get
	 * ZoomScale, and since ZOOM only starts above 10 px it is never below that.
	 */
	private float private_float_oldDist = 1f;
	
	
	private boolean private_boolean_isInit = false;
	//------------------------------
	//-----------------dirctionset
	public static final int DOWN_SCROLL_GESTURE=1;
	/**
	 * Values written to LastOccurGestureEvent by BannerUIDataInit.
	 */
	public static final int UP_SCROLL_GESTURE=0;
	
	/**스크린 사이즈 x **/
	/* Device Resoulution value */
	public int DeviceSizeX;
	/**스크린 사이즈 y **/
	public int DeviceSizeY;
	
	/** 공유이미지 팝업 여부 **/
	private boolean PopShareImageBox=false;
	//스크린 0(메인파져) 에서 공유이미지 선택시 토글변수
	public static boolean ShareImageClicked=false;

	
	
   //==============배너숏컷 패키지
   /** 배너숏컷 실행 카테고리 : null이면 진행하지 않음 **/
   public static String BannerShortCut_Execute_Category=null;
    

	
	/* time value of the pager adapter notification */
	public double MainPagerAdapterNotificationTime=0;

    /**
     * Minimum milliseconds between room-list refreshes in NotificationUI. It is 10 000 normally;
     * onActivityResult raises it to 600 000 after album and camera returns, and NotificationUI
     * sets it back to 10 000 after every check.
     */
    private double RoomListNotifyTime=UI_NOTIFICATION_TIME_LIMIT_NOMAL;
	/** 스트릭트 모드 사용 여부 **/
	private boolean StrictModeActive=false;
	//------------------single block banner
	/**  배너 클래스**/
	public SinglePrintBanner SingleBanner;
	//---------------ui anim limit
	private boolean rewardlabelAniLimit=false;




	
	/**
	 * Package name of every launcher activity on the device, rebuilt by CreateEnableAppList on
	 * each resume.
	 */
	public ArrayList<String> enable_Applist=new ArrayList<String>();
	
/** 리워드 표시 텍스트 **/
public TextView testui_reward;

/**
 * Last positionOffsetPixels reported by onPageScrolled. dispatchTouchEvent only allows a column
 * change while it is at most 0.1, i.e. while the pager rests exactly on a page.
 */
private float MovedPixelValueforScoll=0;

/* column count of the main room list */
/**
 * Column counts for the main list. Both start at 2.
 * Current grid column count, kept between 2 and 4 by ConvertRoomPrintUI.
 */
public int ColumNum_Main=2;
/**
 * Copy of ColumNum_Main taken when a second finger lands. Once they differ,
 * isCompletionForRoomUIConversion reports true and ConvertRoomPrintUI does nothing, so a single
 * pinch moves the count by at most one step.
 */
public int ColumNum_Main_Down=2;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MembershipUtil.getDEVId(this);
		FirebaseAnalyticsManager.getInstance().Init(this);
		
		setContentView(R.layout.activity_main);
		
		// Kept for ReInit, which runs later from the permission grant callback and chooses the
		// fresh-start or restore branch with it.
		saveBundle=savedInstanceState;
		
		// Must exist before ConfirmPermission: the permission listener stores its result through
		// this instance. DataInit later replaces it with a new one.
		KangarooCamPrefManager=new KangarooCamSharedpreferrence(this);
		
		
		// Without stored consent or with a camera or storage grant missing, only the permission
		// request runs here; all UI setup waits for ReInit from the grant callback.
		if(CheckPermission()==false)
		{
			// Makes onResume return early until ReInit clears it, so the resume that follows the
			// permission dialog does not touch views and helpers that do not exist yet.
			isPermissionChecked = true;
			ConfirmPermission();
		}
		else
		{
			// The version result is only logged, when it comes; startup does not wait for it.
			VersionChecker versionChecker = new VersionChecker() {
				@Override
				protected void onPostExecute(String version) {
					Log.e("wlwldudus", "ver  = "+version);
				}
			};
			versionChecker.execute();
			// A null bundle is a fresh start: full setup, the logo animation, then the page saved
			// at the last pause. With a bundle the logo and LastUISet are skipped and the saved
			// page and layout are restored instead.
			if (savedInstanceState==null) {
				
				
				// Order matters: ViewInit finds the views that DataInit hands to the menu sets,
				// DataInit creates the Monitor, DialogSet and adapter that EventListenerInit
				// attaches listeners to, and EtcInit needs the adapter and Tab_bar.
				ViewInit();
				DataInit();
				EventListenerInit();
				EtcInit();
				// Covers the screen with the logo; InitAnimationComplet becomes true about a
				// second after it finishes.
				PlayInitAnimation();
				
				// Moves the pager to the page stored in onPause, or to the room page when the app
				// was opened from a camera shortcut.
				LastUISet();
				CheckSecurityRestoreActive();
			} else
			{
				 {
						
						ViewInit();
						DataInit();
						EventListenerInit();
						EtcInit();
						
						
						// Runs after ViewInit and DataInit because UIInit_Restore moves MainPager
						// and toggles the menu rows that those calls prepare.
						LoadPreviousInstanceData(savedInstanceState);
						UIInit_Restore();

						CheckSecurityRestoreActive();
				}
				
			}


			try{
				// Any exception from the pinned-shortcut rewrite is printed and swallowed, so it
				// cannot abort onCreate.
				UpdateIcon();
			}catch (Exception e){
				e.printStackTrace();

			}

			new MediaUpdateProcess(this).execute();

			// One-time thumbnail folder cleanup, guarded by its own stored flag.
			restoreThumbnail();
		}
	}


	/**
	 * Full setup after the permission grant, followed by the refresh steps onResume normally does;
	 * the onResume that ran while the request was pending returned early because
	 * isPermissionChecked was true.
	 */
	public void ReInit(){
		// Cleared first so that every later onResume runs its refresh steps.
		isPermissionChecked = false;
		// Read before DataInit: the laid-out pager starts the room task at once, and that task
		// registers the rooms for the one-time repair only while this flag is set.
		CheckSecurityRestoreActive();

		// Uses the bundle onCreate kept, choosing fresh start or restore exactly as onCreate does.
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
		// From here on the steps mirror onResume's body in the same order, standing in for the
		// onResume that returned early.
		SettingInit();


		
		// IconSetNotification does nothing until this is true, so the menu rows are first filled
		// after this point.
		onCreateComplet=true;
		
		CreateEnableAppList();
		
				// For the next 1000 ms the network listener will not start a banner, so the
				// connectivity report that follows registration does not race the startup banner.
				BannerNotifyLock(1000);
		//--------------monitor set
		StateMonitorSet();
		Monitor.CheckMount();
		
		
		CheckLanguege();
		// Version check runs on the AsyncTask thread pool; false is passed through to the task.
		CheckVersion(false);


		// Room page refresh, banner resume and reward label placement, gated by the refresh
		// interval.
		NotificationUI();
		// Stops the file observer and the camera, then refreshes membership and runs ActionManager
		// with the same arguments onResume uses.
		ClearRecursiveObserber();
		CameraManager.stop();
		MembershipInit();
		ActionManager.Action(null, "-1",MainActivity.this);
	}



	/**
	 * A missing stored value (never asked) or "Denied" returns false; any other stored value counts
	 * as granted while the camera and storage grants still hold.
	 */
	public boolean CheckPermission()
	{
		String appPermission= KangarooCamSharedpreferrence.getPreferences("appPermission",this);
		if( appPermission==null || appPermission.equals("Denied"))
			return false;
		// A grant taken back in the system settings since is asked for again.
		if( ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
				|| ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
			return false;
		return true;

	}


	/**
	 * Requests six runtime permissions through TedPermission, which shows the two string resources
	 * as rationale and denial text; the outcome arrives in permissionlistener, not in
	 * onRequestPermissionsResult.
	 */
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
	 * Grant stores "Allow" so CheckPermission passes on later starts, then builds the UI through
	 * ReInit. Denial stores "Denied" and finishes the activity; CheckPermission treats "Denied" as
	 * not granted, so the next launch asks again.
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

	/**
	 * Only looks at request code 22 and copies the first result into a local, so no permission
	 * outcome takes effect here; the flow above goes through permissionlistener.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == REQUEST_READ_PHONE_STATE) {
			if (grantResults.length > 0) {
				int permissionCheck = grantResults[0];
			}
		}
	}

/**
 * Ratio of current to initial finger distance in the last pinch move: above 1 the fingers spread,
 * at or below 1 they came together. It starts at 1 and keeps its last value between gestures.
 */
float ZoomScale=1f;
//--------------------
@Override
public boolean dispatchTouchEvent(MotionEvent event) {

	l.i("방클릭 _시작1","1");

// Any exception, such as a touch arriving before DataInit has built the adapter, is caught: the
// drag mode is reset and false is returned without passing the event to the views.
try{

	// The room page's list mode decides the handling: on the room grid a pinch can change the
	// column count, while a room's image list keeps paging disabled for the whole touch.
	int ScreenState=mPagerAdapter.get_Screen_1_AdapterMode();
	
	switch (ScreenState) {
	case Screen_1_MainAdapter.MAIN_LIST:
		// ZoomEventcheck reports true in ZOOM and also in NONE, the state after a second finger
		// lifts, so the end of a pinch can still reach ConvertRoomPrintUI.
		boolean ZoomState=ZoomEventcheck(event);

		l.i("ZoomState",ZoomState+"");

		// zoom gesture without scrolling switches the room print UI
		if(ZoomState==true&&this.MovedPixelValueforScoll<=0.1)
		{

			// Paging is frozen while the column change runs so the pinch does not also swipe
			// pages. Example: a pinch with the pager resting at offset 0 switches columns, a pinch
			// mid-swipe at offset 240 px does not and re-enables paging.
			MainPager.setPagingDisabled();
			ConvertRoomPrintUI();
		}
		else
		{
			MainPager.setPagingEnabled();
		}
	
		break;
	case Screen_1_MainAdapter.SUB_LIST:
		MainPager.setPagingDisabled();
		// pager 스코롤 불가능
		break;

	default:
		break;
	}
	
	  // Runs for every touch on every page, before the views see the event, so the swipe direction
	  // is known to banner code by the time the gesture ends.
	  BannerUIDataInit(event);


	l.i("방클릭 _시작2","2");

	return super.dispatchTouchEvent(event);
}
	catch (Exception e){
		e.printStackTrace();
		 private_int_viewMode = NONE;
		// false without calling super means the views never receive this event.
		return  false;
	}

	}

	
	/**
	 * Only the room page keeps its print layout and selected room path; any other page restores
	 * with layout 0 and no room. Missing keys read as 0 and null, so a bundle without them
	 * restores to page 0 with layout 0.
	 */
	public void LoadPreviousInstanceData(Bundle savedInstanceState){
		CurrentPageNum=savedInstanceState.getInt("prev_instance_TabNumber");
		if(CurrentPageNum == MAIN_TAB_NUM){
			Restore_PrinLayOut=savedInstanceState.getInt("prev_instance_PrintLayout");
			Restore_SelectRoomPath=savedInstanceState.getString("prev_instance_SelectedPath");
			l.i("재실행4", ""+Restore_PrinLayOut);
			l.i("재실행4", ""+Restore_SelectRoomPath);
		}else{
			l.i("재실행5", "" + "11");
			Restore_PrinLayOut=0;
			Restore_SelectRoomPath=null;
		}
	}
	
	/**
	 * Animates the room grid out, changes its column count in the end callback and pops it back
	 * in. dispatchTouchEvent calls this for every event of a pinch, so both an early return and a
	 * lock keep it to one change per gesture.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void ConvertRoomPrintUI(){
			// 주의! 아래 Animation 부 소스변경시 예외처리 여부 꼭 체크해야함!
			
			if(isCompletionForRoomUIConversion() || PrintUIConvertLock) 	return;  
			
			// Held until AnimationEnd or the else branch clears it; without it each touch event of
			// the pinch would start another remove animation on the same grid.
			PrintUIConvertLock = true;

			final KangarooCamAnimation kang_ani = new KangarooCamAnimation(MainActivity.this);
			final GridView listView =  mPagerAdapter.get_Screen_1_RoomListView();
			
			// Only changes that stay in range animate: pinching in (ZoomScale at most 1) adds a
			// column from 2 or 3, spreading (ZoomScale above 1) removes one from 3 or 4. Example:
			// 4 columns with ZoomScale 0.8 is already at the limit, so the else branch only
			// releases the lock.
			if (((ZoomScale <= 1) && (ColumNum_Main == 2 || ColumNum_Main == 3))
					|| (ZoomScale > 1) && (ColumNum_Main == 3 || ColumNum_Main == 4)) {

				kang_ani.SetonAnimationListener(new KangarooCamAnimation.onKangarooCamAnimationListener() {

					@Override
					public void AnimationRepeated() {
					}

					@Override
					public void AnimationStart() {
					}

					@Override
					public void AnimationEnd() {

						// Mode and ZoomScale are read again at the end, so the final direction is
						// the one current when the animation ends, and if the user left the room
						// grid meanwhile no branch matches and the count stays.
						int get_Screen_1_AdapterMode = mPagerAdapter.get_Screen_1_AdapterMode();
						
						// Spreading maps 3 to 2 and 4 to 3; pinching maps 2 to 3 and 3 to 4. Each
						// change is followed by a pop animation on the same grid.
						if (ZoomScale > 1 && ColumNum_Main == 3 && get_Screen_1_AdapterMode == Screen_1_MainAdapter.MAIN_LIST) {

							NotifyRoomPrint(2);
							KangarooCamAnimation re_ani = new KangarooCamAnimation(
									MainActivity.this);
							re_ani.PlayAni(KangarooCamAnimation.UIBOX_POP, listView);

						} else if (ZoomScale > 1 && ColumNum_Main == 4
								&& get_Screen_1_AdapterMode == Screen_1_MainAdapter.MAIN_LIST) {

							NotifyRoomPrint(3);
							KangarooCamAnimation re_ani = new KangarooCamAnimation(
									MainActivity.this);
							re_ani.PlayAni(KangarooCamAnimation.UIBOX_POP, listView);

						} else if (ZoomScale <= 1 && ColumNum_Main == 2
								&& get_Screen_1_AdapterMode == Screen_1_MainAdapter.MAIN_LIST) {

							NotifyRoomPrint(3);
							KangarooCamAnimation re_ani = new KangarooCamAnimation(
									MainActivity.this);
							re_ani.PlayAni(KangarooCamAnimation.UIBOX_POP, listView);

						} else if (ZoomScale <= 1 && ColumNum_Main == 3
								&& get_Screen_1_AdapterMode == Screen_1_MainAdapter.MAIN_LIST) {

							NotifyRoomPrint(4);
							KangarooCamAnimation re_ani = new KangarooCamAnimation(
									MainActivity.this);
							re_ani.PlayAni(KangarooCamAnimation.UIBOX_POP, listView);

						}
						PrintUIConvertLock = false;
					}
				});

				// The remove animation plays first; the column change happens only in its end
				// callback.
				kang_ani.PlayAni(KangarooCamAnimation.UIBOX_REMOVE, listView);
			} else {
				 PrintUIConvertLock = false;
			}
	}
	
	/**
	 * True once this pinch has already changed the count, because ColumNum_Main no longer equals
	 * the snapshot taken at ACTION_POINTER_DOWN. It is also true before the first pinch when the
	 * loaded saved count differs from 2, since the snapshot still holds its initial 2.
	 */
	public boolean isCompletionForRoomUIConversion(){
		return ColumNum_Main_Down != ColumNum_Main;
	}
	

	/**
	 * Stores the new count under "room_count_", which RoomListColumValueLoad reads at the next
	 * start, sets it on the grid and then sets the same adapter again so the grid lays out its
	 * cells for the new column count.
	 */
	public void NotifyRoomPrint(int mode) {

		GridView grid = mPagerAdapter.get_Screen_1_RoomListView();
		Screen_1_MainAdapter mainAdapter = (Screen_1_MainAdapter) grid.getAdapter();
		ColumNum_Main = mode;
		
		KangarooCamPrefManager.savePreferences("room_count_",
				String.valueOf(ColumNum_Main), MainActivity.this);

		grid.setNumColumns(ColumNum_Main);
		grid.setAdapter(mainAdapter);

	}
	
	/**
	 * Tracks one finger as a drag and two as a pinch on a private matrix; the matrix is never
	 * applied to a view, only ZoomScale and the mode are used by callers.
	 */
	public boolean ZoomEventcheck(MotionEvent event) {

		// Created on the first event of a gesture and recycled at ACTION_UP, so ACTION_MOVE always
		// finds a tracker.
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}

		mVelocityTracker.addMovement(event);

		// The action is masked so ACTION_POINTER_DOWN and ACTION_POINTER_UP match for any finger
		// index.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN:

			dX = event.getX();
			dY = event.getY();

			if (fDown == 0) {

				fDown = System.currentTimeMillis();

			} else if (fDown > 0) {

				sDown = System.currentTimeMillis();

				fDown = 0;
				sDown = 0;
			}

			// Baseline for the drag: each move translates from this copy by the offset from the
			// down point.
			private_Matrix_savedMatrix.set(private_Matrix_matrix);
			private_PointF_start.set(event.getX(), event.getY());

			private_int_viewMode = DRAG;

			break;

		case MotionEvent.ACTION_UP:

			uX = event.getX();
			uY = event.getY();

			// Both axes must move more than 10 px to clear fDown. Example: down (100,100), up
			// (150,105) moves only 5 px vertically, so fDown is kept.
			if ((Math.abs(uX - dX) > 10) && (Math.abs(uY - dY) > 10)) {
				// Move
				fDown = 0;
			}

			// Recycled here so the next gesture's ACTION_DOWN obtains a fresh tracker.
			if (mVelocityTracker != null) {
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}

			l.i("ZoomEventcheck_UP", "1");

			break;
		case MotionEvent.ACTION_POINTER_UP:

			// NONE makes the method return true for the rest of the gesture after one of two
			// fingers lifts.
			private_int_viewMode = NONE;

			l.i("ZoomEventcheck_POINTER_UP", "1");

			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			
			// Snapshot of the column count for this pinch; isCompletionForRoomUIConversion
			// compares against it.
			ColumNum_Main_Down=ColumNum_Main;
			fDown=0;
			l.i("ZoomEventcheck_ACTION_POINTER_DOWN", "1");

			// Fingers closer than 10 px are not treated as a pinch, which also keeps the later
			// division by this distance away from tiny values.
			private_float_oldDist = spacing(event);
			if (private_float_oldDist > 10f) {
				private_Matrix_savedMatrix.set(private_Matrix_matrix);
				midPoint(private_PointF_mid, event);
				private_int_viewMode = ZOOM;
			}

			break;

		case MotionEvent.ACTION_MOVE:

			VelocityTracker tracker = mVelocityTracker;

			// Velocity in pixels per millisecond
			final int PIXELS_PER_MILLISECOND = 1;
			// A units value of 1 makes the tracker report pixels per millisecond.
			tracker.computeCurrentVelocity(PIXELS_PER_MILLISECOND);
			final float xVelocity = tracker.getXVelocity();

			if (private_int_viewMode == DRAG) {

				l.i("ZoomEventcheck_DRAG", "1");

				// Rebuilt from the saved baseline on each move, so the translation is always
				// relative to the down point, not to the previous move.
				private_Matrix_matrix.set(private_Matrix_savedMatrix);
				private_Matrix_matrix.postTranslate(
						event.getX() - private_PointF_start.x, event.getY()
								- private_PointF_start.y);

			} else if (private_int_viewMode == ZOOM) {

				l.i("ZoomEventcheck_ZOOM_external", "1");

				float newDist = spacing(event);

				if (newDist > 10f) {
					private_Matrix_matrix.set(private_Matrix_savedMatrix);
					// Example: fingers 200 px apart at the second touch and 300 px apart now give
					// ZoomScale 1.5; 100 px apart gives 0.5.
					ZoomScale = newDist / private_float_oldDist;

					l.i("ZoomEventcheck_ZOOM_internal", "" + ZoomScale);

					private_Matrix_matrix.postScale(ZoomScale, ZoomScale,
							private_PointF_mid.x, private_PointF_mid.y);
				}
			}

			 break;
		}

		float[] values = new float[9];
		private_Matrix_matrix.getValues(values);

		if (private_int_viewMode == ZOOM) {
			if (private_float_shareValue[2] != values[2]) {
				if (private_float_shareValue[5] == values[5]) {
				}
			}
		}

		if (private_float_shareValue[2] == values[2]) {
			if (private_float_shareValue[5] == values[5]) {
			}
		}

		// False only while dragging with one finger; true during a pinch and after a finger of the
		// pinch lifts.
		return private_int_viewMode == ZOOM || private_int_viewMode == NONE;

	}
	
	/**
	 * Straight-line distance between pointers 0 and 1, so it needs two pointers on screen.
	 * Example: points (0,0) and (30,40) give 50.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Midpoint of pointers 0 and 1, written into point; used as the scale pivot.
	 */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}
	
	/**
	 * Records the vertical direction of each finished swipe into LastOccurGestureEvent.
	 */
	public void BannerUIDataInit(MotionEvent event){
		
		// getAction() is not masked here, so extra fingers' POINTER_DOWN and POINTER_UP fall
		// through; ACTION_MOVE carries no pointer index and still matches.
		switch (event.getAction()) {
		
		case MotionEvent.ACTION_DOWN:
			
			XDownPoslist.clear();
			YDownPoslist.clear();
			l.i("디스패티 다운좌표 클리어", "1");
			
			break;
			
		case MotionEvent.ACTION_UP:

			l.i("디스패티 ", XDownPoslist.size() + "/" + YDownPoslist.size());
			
			// Uses the second-to-last move sample, not the real down point, so the direction
			// reflects the last stretch of the swipe. Example: moves at y 400, 380, 360 and up at
			// 350 give Y_DOWN 380 and direction 1.
			if (XDownPoslist.size() >= 2) {
				X_DOWN = XDownPoslist.get(XDownPoslist.size() - 2);
			} else {
				X_DOWN = 0;
			}

			if (YDownPoslist.size() >= 2) {
				Y_DOWN = YDownPoslist.get(YDownPoslist.size() - 2);
			} else {
				Y_DOWN = 0;
			}

			X_UP = event.getX();
			Y_UP = event.getY();

			// With fewer than two move samples Y_DOWN falls back to 0, so a tap always yields Y_UP
			// - Y_DOWN of at least 0 and direction 0.
			if (Y_UP - Y_DOWN >= 0) {

				l.i("디스패티 1", Y_UP + "/" + Y_DOWN);
				LastOccurGestureEvent=0;

			} else if (Y_UP - Y_DOWN < 0) {

				l.i("디스패티 2", Y_UP + "/" + Y_DOWN);
				LastOccurGestureEvent=1;

			}

			break;
		
		case MotionEvent.ACTION_MOVE:
			
			Float xPos;
			Float yPos;
			
			xPos = event.getX();
			yPos = event.getY();
			
			// Stored as boxed Float objects in the lists; the lists are only emptied at the next
			// ACTION_DOWN.
			XDownPoslist.add(xPos);
			YDownPoslist.add(yPos);

			l.i("디스패티 다운좌표 추가", xPos + "/" + yPos);

			break;
		}

	}
		

	// 팝업 DialogBox 표시 및 제거에 관한 메서드 
	// Pop View
	public void ShowPopupView(View ShowView) {

		// Adds the view above the activity content at the full screen pixel size; null is ignored.
		// No field keeps the view, so nothing in this class removes it later.
		if (ShowView != null) {

			FrameLayout.LayoutParams frame_params = new FrameLayout.LayoutParams(
					DeviceSizeX,
					DeviceSizeY);

			addContentView(ShowView, frame_params);
		}

	}

	/**
	 * Inflates the health-care grid popup once and keeps it in HealthBox until RemoveHealthBoxUI
	 * detaches it. While the field is non-null another call does nothing and the back key on the
	 * room page maps to code 35.
	 */
	@SuppressLint("NewApi")
	public void PopupHealthBoxUI(int posX) {

		// Below API 11 only a toast is shown, since the popup relies on setAlpha for the dimmed
		// back layer.
		int sdk = Build.VERSION.SDK_INT;
		if (sdk < Build.VERSION_CODES.HONEYCOMB) {
			// 허니컴 미만 (API 1~10)
			Msg.toastShow(NoneDelayToastMessage.BOTTOM,
					getString(R.string.MainActivity_msg90), 2000);
			return;

		}
		
        if (HealthBox == null)  {
        	
				HealthBox = ((LayoutInflater)MainActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.healthbox, null);
				GridView gv = (GridView) HealthBox.findViewById(R.id.healthcare_list);
				LinearLayout lm = (LinearLayout) HealthBox.findViewById(R.id.healthbox_back);
	
				lm.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {

						RemoveHealthBoxUI();

					}
				});
	
				// 어댑터 객체 생성
				Screen_1_HealthcareUIAdapter mAdapter = new Screen_1_HealthcareUIAdapter(MainActivity.this, ResourcesManager);
				lm.setAlpha(0.4f); // 배경 흐리게 처리
	
				// 어뎁터 적용
				gv.setAdapter(mAdapter);
				
				// Sized with DeviceSizeX and DeviceSizeY from GetSizeForCurrentDevice, like the
				// other full-screen popups here.
				FrameLayout.LayoutParams frame_params = new FrameLayout.LayoutParams(DeviceSizeX, DeviceSizeY);
	
				addContentView(HealthBox, frame_params);
	
				KangarooCamAnimation cam = new KangarooCamAnimation(MainActivity.this);
				
				// 인자값으로 수행할 애니메이션 구분번호와 효과를 줄 Layout  전달
				cam.PlayAni(KangarooCamAnimation.UIBOX_POP, HealthBox);
        
        }
	}
	
	/**
	 * Same create-once pattern as the health box but sized MATCH_PARENT. getUiStateForBackKey asks
	 * the QuickMenuManager inside it whether its menu is open, and back code 37 toggles that menu.
	 */
	public void PopupQuickMenuBoxUI(){
		
				if (QuickMenuBox == null) {
					
					QuickMenuBox = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.quick_menu_view, null);
		
					FrameLayout.LayoutParams frame_params = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT,
							FrameLayout.LayoutParams.MATCH_PARENT);
		
					addContentView(QuickMenuBox, frame_params);
		
					KangarooCamAnimation cam = new KangarooCamAnimation(this);
		
					// 인자값으로 수행할 애니메이션 구분번호와 효과를 줄 Layout  전달
					cam.PlayAni(KangarooCamAnimation.UIBOX_POP, QuickMenuBox);
					
				}

    }
	
	/**
	 * Plays the remove animation; when it ends the box is hidden and, ANIMATION_REMOVE_TIME (100
	 * ms) later, detached and cleared. HealthBox stays non-null until then, so isHealthBoxPopup
	 * and the back key still see the box during the animation.
	 */
	@SuppressWarnings("deprecation")
	public void RemoveHealthBoxUI(){
		
		KangarooCamAnimation cam = new KangarooCamAnimation(this);
		 
		// 애니메이션이 end 되면 넘어올 메서드 리스너 정의
		cam.SetonAnimationListener(new KangarooCamAnimation.onKangarooCamAnimationListener() {

			@Override
			public void AnimationStart() {
				return ;
			}

			@Override
			public void AnimationRepeated() {
				return ;
			}

			@Override
			public void AnimationEnd() { 
				
				// The field can already be null when the animation ends if another removal
				// finished first.
				if(HealthBox==null) return;
				
				HealthBox.setVisibility(View.GONE);
				// The detach is posted rather than done inside the animation callback, and each
				// run removes its own callbacks from this one-off handler.
				final Handler InitHandler = new Handler(); // 핸들러 객체생성
				InitHandler.postDelayed(new Runnable() { // InitHandler 객체를post해 딜레이줄테니 runnable 작업해라
							@Override
							public void run() {

								if (HealthBox != null) {
									
									ViewManager viewGroup = (ViewManager) HealthBox.getParent();
									viewGroup.removeView(HealthBox);
									HealthBox=null;
								}
    
								InitHandler.removeCallbacks(this);
								InitHandler.removeMessages(0);
							}
						},ANIMATION_REMOVE_TIME); // 여기서 딜레이주기

				}
		});
		 
		// 인자값으로 수행할 애니메이션 구분번호와 효과를 줄 Layout  전달
		if( HealthBox!=null) cam.PlayAni(KangarooCamAnimation.UIBOX_REMOVE, HealthBox);
			 
	}
	
	/**
	 * Same two-step removal as RemoveHealthBoxUI: hide at animation end, detach and clear
	 * QuickMenuBox 100 ms later.
	 */
	@SuppressWarnings("deprecation")
	public void RemoveQuickMenuBoxUI(){
		
		KangarooCamAnimation cam = new KangarooCamAnimation(this);
		 
		// 애니메이션이 end 되면 넘어올 메서드 리스너 정의
		cam.SetonAnimationListener(new KangarooCamAnimation.onKangarooCamAnimationListener() {

			@Override
			public void AnimationStart() {
				return ;
			}

			@Override
			public void AnimationRepeated() {
				return ;
			}

			@Override
			public void AnimationEnd() { 
				
				if(QuickMenuBox==null) return;
				
				QuickMenuBox.setVisibility(View.GONE);
				final Handler InitHandler = new Handler(); // 핸들러 객체생성
				InitHandler.postDelayed(new Runnable() { // InitHandler 객체를post해 딜레이줄테니 runnable 작업해라
							@Override
							public void run() {
								
								if (QuickMenuBox != null) {
								
									ViewManager viewGroup = (ViewManager) QuickMenuBox.getParent();
									viewGroup.removeView(QuickMenuBox);
									QuickMenuBox=null;
								}
							
								InitHandler.removeCallbacks(this);
								InitHandler.removeMessages(0);
								
							}
						}, ANIMATION_REMOVE_TIME); // 여기서 딜레이주기
			}
		});
		 
		// 인자값으로 수행할 애니메이션 구분번호와 효과를 줄 Layout  전달
		if( QuickMenuBox!=null) cam.PlayAni(KangarooCamAnimation.UIBOX_REMOVE, QuickMenuBox);
			 
	}
	
	/**
	 * A popup counts as open while its field is non-null, which includes the remove animation and
	 * the 100 ms before the delayed detach clears the field.
	 */
	public boolean isHealthBoxPopup(){
		
		if(HealthBox!=null) return true;
		else return false;
		
	}
	
	public boolean isCameraMenuGroupPopup(){
		
		if(CameroMenuGroup!=null) return true;
		else return false;
		
	}
	
	public boolean isCameraSettingPopup(){
		
		return isCameraSettingPopup;
	}
	
	/**
	 * Same rule for the folder manager panel: open while FolderManagerView is non-null.
	 */
	public boolean isFolderMangerViewPopup(){
		
			if(FolderManagerView != null) return true;
			else 						  return false;
	}
	
	/**
	 * Builds the camera menu once. Its first entry closes the menu and opens the camera quick-icon
	 * dialog, the second shows the camera app list for the long-pressed room while the menu stays,
	 * and the back layer closes it.
	 */
	public void PopCameraMenu() {

		if (CameroMenuGroup == null) {

			CameroMenuGroup = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.camera_menu_group, null);

			TextView CameraMenu1 = (TextView) CameroMenuGroup.findViewById(R.id.camera_group_menu1);
			TextView CameraMenu2 = (TextView) CameroMenuGroup.findViewById(R.id.camera_group_menu2);
			LinearLayout CameroMenuGroup_BackLayout = (LinearLayout) CameroMenuGroup.findViewById(R.id.camera_group_back);

			CameraMenu1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					FirebaseAnalyticsManager.getInstance().Event(
							"set_short", "");

					RemoveCameraMenu();
					showDialog(KangaroocamDialog.CALL_QUICK_ICON_CAMERA);

				}
			});

			CameraMenu2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					PopCameraSettingList();
				}
			});

			CameroMenuGroup_BackLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					RemoveCameraMenu();
				}
			});

		}
		
		// Guards against adding the same view twice: addContentView throws for a view that still
		// has a parent, which is the case while the remove animation and delayed detach are
		// pending.
		if (CameroMenuGroup.getParent() != null) {
			return;
		}
		FrameLayout.LayoutParams frame_params = new FrameLayout.LayoutParams(
				DeviceSizeX, DeviceSizeY);

		addContentView(CameroMenuGroup, frame_params);

		KangarooCamAnimation cam = new KangarooCamAnimation(this);

		// 인자값으로 수행할 애니메이션 구분번호와 효과를 줄 Layout 전달
		cam.PlayAni(KangarooCamAnimation.UIBOX_POP, CameroMenuGroup);

	}

	/**
	 * Two-step removal like the other popups; CameroMenuGroup is cleared only in the delayed
	 * detach.
	 */
	@SuppressWarnings("deprecation")
	public void RemoveCameraMenu() {

		KangarooCamAnimation cam = new KangarooCamAnimation(this);

		// 애니메이션이 end 되면 넘어올 메서드 리스너 정의
		cam.SetonAnimationListener(new KangarooCamAnimation.onKangarooCamAnimationListener() {

			@Override
			public void AnimationStart() {
				return;
			}

			@Override
			public void AnimationRepeated() {
				return;
			}

			@Override
			public void AnimationEnd() {

				if (CameroMenuGroup == null)	return;

				CameroMenuGroup.setVisibility(View.GONE);
				
				final Handler InitHandler = new Handler(); // 핸들러 객체생성
				InitHandler.postDelayed(new Runnable() { 
							@Override
							public void run() {

								if (CameroMenuGroup != null) {
									ViewManager viewGroup = (ViewManager) CameroMenuGroup.getParent();
									viewGroup.removeView(CameroMenuGroup);
									CameroMenuGroup = null;
								}
								InitHandler.removeCallbacks(this);
								InitHandler.removeMessages(0);
							}
						}, ANIMATION_REMOVE_TIME);
			}
		});

		// 인자값으로 수행할 애니메이션 구분번호와 효과를 줄 Layout 전달
		if (CameroMenuGroup != null) {
			cam.PlayAni(KangarooCamAnimation.UIBOX_REMOVE, CameroMenuGroup);
		}
		
	}
	
	/**
	 * Changes only the weight of a view whose parent is a LinearLayout; the cast fails for layout
	 * params of any other kind.
	 */
	public void setWeightOnlyLinearLayout(double value,View target){
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) target.getLayoutParams();

		layoutParams.weight = (float)value;

		target.setLayoutParams(layoutParams);
		
	}
	
	/**
	 * Caches in isSecurityRestoreInitActive whether SecurityRestore_temp reports that a whole-room
	 * restore is pending.
	 */
	public void CheckSecurityRestoreActive(){
		
		SecurityRestore_temp str = new SecurityRestore_temp(this); 
		isSecurityRestoreInitActive=str.isEntireRoomRestoreNeeds(); 
		
	}
	
	/**
	 * Restore path after onCreate with a bundle: marks the intro as done, moves the pager to the
	 * saved page, then sets the menu rows for the saved print layout.
	 */
	public void UIInit_Restore() {
		
		// Set at once because PlayInitAnimation, which normally sets it, does not run on this
		// path; the back key and banner code wait for it.
		InitAnimationComplet=true;
		
		if (CurrentPageNum != MAIN_TAB_NUM) MainPager.setCurrentItem(CurrentPageNum);
		
		switch (Restore_PrinLayOut) {
		
		// Room grid layout: both rows are hidden, then after 300 ms the main row is shown and its
		// icons are filled.
		case 0:
			
			MenuIconSet_Main.setVisibility(View.INVISIBLE);
			MenuIconSet_Album.setVisibility(View.GONE);
			final Handler InitHandler = new Handler();
			InitHandler.postDelayed(new Runnable() { 
						@Override
						public void run() {

							SetMainScreenViewInit();
							
							IconSetNotification();
							InitHandler.removeCallbacks(this);
							InitHandler.removeMessages(0);
						}
					}, 300);

			break;
			
		// Album layout: UISet(1) switches the title and locks paging, and both icon rows stay
		// hidden afterwards.
		case 1:
			UISet(1);
			MenuIconSet_Main.setVisibility(View.INVISIBLE);
			MenuIconSet_Album.setVisibility(View.GONE);

			break;
			
		}
		
	}
	
	/**
	 * Only mode 1 (album) changes anything: album title image with weight 5.4, tab strip gone,
	 * paging off, top bar weight 10. Any other mode leaves the layout as it is.
	 */
	public void UISet(int mode) {

		FrameLayout tap_group = (FrameLayout) findViewById(R.id.tap_group_fl);
		FrameLayout top = (FrameLayout) findViewById(R.id.top_fl);
		CustomViewPager pager = (CustomViewPager) findViewById(R.id.pager);
		ImageView title_image = (ImageView) findViewById(R.id.title_image);

		if (mode == 1) { // Album

			ResourcesManager.SetImage(title_image,R.drawable.kangaroocam_title_icon_album, 1, null, 1);

			setWeightOnlyLinearLayout(5.4,title_image);
			tap_group.setVisibility(View.GONE);
			pager.setPagingDisabled();
			setWeightOnlyLinearLayout(10,top);
				
		}
	}
		
	 
	 /** 메인액티비티 폐기  **/
	 @Override
	 protected void onDestroy() 
	 {
		 // Cleared first so other code checking MainActive sees the activity as gone.
		 MainActive = false;
		 
		 
		 l.i("메인실팽변수_ondestroy", MainActive+"");
		 
		 //카메라 매니저 종료로직
		 if(CameraManager!=null)
		 {
			 // CameraManager is null when DataInit never ran, for example after permissions were
			 // denied.
			 CameraManager.stop();
		 }
		 
		 //메인루트 온디스트로이
		 super.onDestroy();
	 }


	/** 액티비티간 요청전달값 반환 핸들링  **/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		String  InputPath = null;
		
		 // Case labels are bare literals equal to the ACTIVITY_RESULT_CALL_* values.
		 switch (requestCode)
		 {
		 // Album return: the onResume that follows skips the time-based room refresh for up to 600
		 // 000 ms (10 minutes) unless a camera shortcut forces it, and the page is refreshed here
		 // instead with the last selected room's path, or null when no room is selected or the
		 // list is missing.
		 case 0: //스크린-2에서 이동시
			 
					//룸리스트 갱신 주기 설정
				 		RoomListNotifyTime =600000;

							boolean checkDataNotificate =  RecursiveFileObserver.DatanotificationActive;
							int lastSelectedInex =  mPagerAdapter.getScreen_1_RoomList_LastSelectedPos();
					 	
							if(lastSelectedInex!=-1 && mPagerAdapter.getRoomList()!=null)
							{
								InputPath = mPagerAdapter.getRoomList().get(lastSelectedInex).Path;
							}
							
					 	
					 	//데이터 노티 토글 초기화
					 	 RecursiveFileObserver.DatanotificationActive = false;
						 
						//메인파져의  뷰 어답터에  새롭게 이동한 페이지 갱신
						  mPagerAdapter.PageUpdate(0,InputPath);
			 
			 break;
			 
			 
		 // Camera return: the captured media is moved with code 3 when the main icon row is
		 // visible (getVisibility() 0 is View.VISIBLE) and with code 4 otherwise.
		 case 1://스크린-3(아답터내 == 카메라)에서 이동시
			 Log.e("ㅃㅃㅃ","카메라 종료");
			
			// 룸리스트 갱신 주기 설정
					 		RoomListNotifyTime =600000;
			 
			 if(MenuIconSet_Main.getVisibility()==0) 	
				 {
					 
							CameraManager.MoveMedia(3);
					 
				 }
				 
				 else 
				 {
					 		CameraManager.MoveMedia(4);
					
				 }
			 
			 break;
	 
		 
		 // After sharing from the album the check marks and select-all button are cleared and the
		 // icons refreshed; any other return with this code only holds off page updates for 2000
		 // ms.
		 case 3: //스크린2에서 공유이미지 선택 액션으로 스크린1복귀시
			 
			 if(ShareImageClicked)
			 {
				 
				 ShareImageClicked = false;
				 
					 //업데이트 되는 공유이미지 파일에 대한 셀렉티드  UI 리셋
					 mPagerAdapter.Screen_1_SubList_ActiveCheck(false,true);
					 mPagerAdapter.SetAllSelectBtnvisivility(false);
					 IconSetNotification();
				 
			 }
			 else
			 {
						mPagerAdapter.TimerLockForPageUpdate(2000);
			 }
			 
			 break;
			 
			 //액션매니저 교차호출용
		 case 4:
			 // Cross call from the action manager: clears checks the same way without testing the
			 // share flag.
			 mPagerAdapter.Screen_1_SubList_ActiveCheck(false,true);
			 mPagerAdapter.SetAllSelectBtnvisivility(false);
			 IconSetNotification();
			 break;
			 
		 // SD-card folder pick: only with RESULT_OK and API 19 or higher is the tree URI saved and
		 // its permission persisted, and a tree the file manager rejects gives a 6-second toast.
		 // The file manager's own pending toast is cleared afterwards in every case except the
		 // early API check return.
		 case 5: //외장sd 경로 권한 요청 결과
			 
			 if (resultCode == android.app.Activity.RESULT_OK) 
			 {
				 
	              // The return here also skips the toast cleanup below.
	              if (Build.VERSION.SDK_INT < 19)
	      				return;
				 
				Uri ExternalSdCardPath_Uri = data.getData();
				
				//API레벨 19버전에서만 이용가능한 외장sd 장치 매니저
				if( KangarooCamFileManager.SavePreferrenceForSAFPermision(ExternalSdCardPath_Uri))
				{
					KangarooCamFileManager.takePersistUriPermission(data);
					
				}
				else
				{
					NoneDelayToastMessage noDelay = new NoneDelayToastMessage(this);
					new NoneDelayToastMessage(this);
					
					String toastmessage = "최상위 경로가 선택되지않아 외장SD사용이 불가능 합니다.";         
					int duration = 6000;    
					noDelay.toastShow(NoneDelayToastMessage.MIDDLE, toastmessage, duration);
					
				}
			}
			 
			 //외장sd유틸 토스트 정리
			NoneDelayToastMessage noDelay = KangarooCamFileManager.getMsgUtil();
			
			// Null when the file manager has no toast helper to clear.
			if(noDelay!=null)
				noDelay.ToastClear();
			
			 break;
			 
			 
		 // The review dialog appears only on the first recommend return: review_CheckValue is
		 // committed before the dialog shows, so later returns skip it even if the dialog is
		 // dismissed.
		 case 6:
			 
			 l.e("QQ", "추천함!!");
			 
			 SharedPreferences review_Pref =  getSharedPreferences("review_Check",0);
		 	boolean isCheckd = review_Pref.getBoolean("review_CheckValue", false);
		 	
		 	if(!isCheckd)
		 	{
		 		l.e("QQ", "최초!!");
		 		//편집기 불러오기
		 		SharedPreferences.Editor  pref_Editor = review_Pref.edit();
		 		
		 		pref_Editor.putBoolean("review_CheckValue", true);
		 		
		 		pref_Editor.commit();
		 		
		 		showDialog(KangaroocamDialog.CALL_REVIEW);
		 	}
			 
			 break;
			 
			 
			//로그인 성공후 복귀
		 case 7 :
			 
			 // Login return: nothing happens unless the result intent carries login_try equal to
			 // "LoginExecute".
			 if(data==null) return;
			 
			 
			 String LoginFlags = data.getStringExtra("login_try");
			 
			 
			 if(LoginFlags==null)
				 return;
			
			 // On a login the banner cache is cleared and the banner page refreshed; a visible
			 // single banner restarts with fresh data, while a hidden one is dropped so
			 // StartBanner rebuilds it later.
			 if(LoginFlags.equals("LoginExecute"))
			 {
				 //배너 캐시 리셋
				 KangarooCamBannerManager.DBcache.Clear();
				 
				 
				 mPagerAdapter.Screen_2_Update();
				 
				 
				
				 if(SingleBanner != null && SingleBanner.getVisibility() == View.VISIBLE)
				 {
					 StartBanner(null, 0);
				 }
				 else
				 {
					 SingleBanner = null;
				 }
			 }
	 }
	
}

	
	/** 백키 처리  **/
	@Override
	 public boolean onKeyDown( int keyCode, KeyEvent event) {
	     // For the back key super.onKeyDown is not called, so the default back handling never
	     // starts and the activity does not finish from here; UINotificationForBackkey picks the
	     // action from the current state code.
	     switch(keyCode) 
	     {
	        case KeyEvent.KEYCODE_BACK:
	        	
	        	 UINotificationForBackkey(getUiStateForBackKey());
	            
	             return false;
	         }
	     
	     
		 return super.onKeyDown(keyCode, event);
	 }
	/**
	 * Rebuilds enable_Applist from scratch, adding one entry per launcher activity, so a package
	 * with two launcher activities appears twice.
	 */
	public void CreateEnableAppList() 
	{
		
		enable_Applist.clear();
		
		
		//런처 앱 목록 조회
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		
        final List<ResolveInfo> pkgAppsList = getPackageManager().queryIntentActivities( mainIntent, 0);
		

// 1-1. 사용자 디바이스의 어플 리스트를 뽑아낸다. 
        
        for(ResolveInfo ri : pkgAppsList)
        {
		      String packageName =  ri.activityInfo.packageName;

		      enable_Applist.add(packageName);
		      	
        }
        
	}
	
	 
	
	/** 액티비티 복귀  **/
	@Override
		protected void onResume()
	    {
				
				// The body below repeats the tail of ReInit in the same order.
				super.onResume();
				
				
				// Skips everything until permissions are granted and ReInit has run; ReInit
				// performs these same steps itself for that first pass.
				if(!CheckPermission() || isPermissionChecked)
				return;
			
				//앱 셋팅관련 메소드
				SettingInit();
		
				 // Set before IconSetNotification can run, since that method does nothing while
				 // this is false.
				 onCreateComplet = true;
				 
				//사용자의 어플리스트 갱신
				CreateEnableAppList();
				
					
									 /** 배너노티 최초 시작에서 억제 **/
									   BannerNotifyLock(1000);
							
								
								//상태 모니터 시작
								StateMonitorSet();
								Monitor.CheckMount();
								
								
								/** 메인액티비티 전용 설정값 **/
								CheckLanguege();
								
								
								// 버전 확인
								CheckVersion(false);
								
								
								//내부저장소 확인하여 UI데이터 리프레싱
								NotificationUI();
								
								
								//파일옵저버 종료
								ClearRecursiveObserber();
								
								//카메라 정지
								CameraManager.stop();
								
								/**멤버쉽 정보갱신**/
								MembershipInit();
								
								//액션 처리
								ActionManager.Action(null, "-1", this);
				
	   }

	/**세팅값 초기화**/
	public void SettingInit()
	{
		
		// Runs before NotificationUI and IconSetNotification, which read AppSetting flags such as
		// REWARD_ACTIVE and MEMBERSHIP_ACTIVE.
		AppSetting.Sync(MainActivity.this);
		
	}
		
	/** 종료시 저장된 마지막 페이지로 메인페져 위치 복원 **/
	public void LastUISet()
	{
	// Reopens the page onPause saved under "exit_state"; when nothing was ever saved the pager
	// stays where it is.
	String XML_Directory_Name = "exit_state";
		
		
		String LastPagerInex = KangarooCamPrefManager.getPreferences(XML_Directory_Name, MainActivity.this);

		l.i("종료스테이트", LastPagerInex+"");
		
		if(LastPagerInex==null)
			return;
		// onPause stores CurrentPageNum as text, so the value always parses as a page index.
		int TartgetIndex = Integer.parseInt(LastPagerInex);
			
		// A launch from the camera shortcut goes to the room page instead of the saved page.
		if(!ShortcutIcon.isShortCutCameraCalled)
		 	{
				MainPager.setCurrentItem(TartgetIndex);
		 	}
			else
			
				MainPager.setCurrentItem(MAIN_TAB_NUM);
	}
	
	/**배너숏컷 호출시 배너탭으로 이동 후 딜레이 갱신**/
	public void CheckBannerShortCut()
	{
		
					 // Consumes a pending banner shortcut: jumps to the banner page without smooth
					 // scrolling, tells the adapter the category at once, and after the delay
					 // updates that category and clears the request.
					 if(!isUpdateforBannerShortCut())
						{
						 
							return;
						}
					
							if(CurrentPageNum!=BANNER_TAB_NUM)
							MainPager.setCurrentItem(BANNER_TAB_NUM, false);
 					  
					 
					  // 200 ms after the intro has finished, 2200 ms while the logo animation may
					  // still be running.
					  int delaytime = (InitAnimationComplet)?200:2200;
					  
					  
					 // BannerShortCut_Execute_Category must hold an integer string. The delayed
					 // run parses the static field again, so nothing may clear it within the delay
					 // before BannerShortCutReset does.
					 mPagerAdapter.BannerTabNotify(Integer.parseInt(BannerShortCut_Execute_Category));
					  
					     final Handler ani_Handler = new Handler();
					       ani_Handler.postDelayed(new Runnable() {
					        public void run() {
					         	
					         	 mPagerAdapter.Screen_2_Update(Integer.parseInt(BannerShortCut_Execute_Category));
					         	  BannerShortCutReset();
					         	
					         	ani_Handler.removeCallbacks(this);
					         	ani_Handler.removeMessages(0);
					         	}
					       }, delaytime);
	}

	
	/**배너 액션메시지 정보 소모후 리셋**/
	public void BannerShortCutReset()
	{
		BannerShortCut_Execute_Category = null;
	}
	/**배너숏컷 실행 요청 여부**/
	public boolean isUpdateforBannerShortCut()
	{
		
	 if(BannerShortCut_Execute_Category==null)
	 		 return false;
		 
		 else
			 return true;
	}
	
	//==============배너숏컷 패키지-END
	
	
	/**멤버쉽 정보 초기화**/
	public void MembershipInit()
	
	{
		
		 // Runs MembershipUtil.AutoLogin, then refills the slide menu rows if the slide menu is
		 // showing.
		 MembershipUtil.AutoLogin(this);
		SlideUINotify();
		
	}
	
	/**배너광고 Time기반 노티 억제매서드**/
	public void BannerNotifyLock(int interval)
	{
		// Blocks network-triggered banner starts for interval ms. Each call posts its own reset,
		// so overlapping calls end at the earliest expiry. Example: a 1000 ms lock at t=0 and
		// another at t=500 both end at t=1000.
		NetworkBannerNotifyLimit = true;
		
		final Handler ani_Handler = new Handler();
	       ani_Handler.postDelayed(new Runnable() {
	        public void run() {
	        	NetworkBannerNotifyLimit = false;
	        	ani_Handler.removeCallbacks(this);
	        	ani_Handler.removeMessages(0);
	         	}
	       }, interval);
		
	}

	/** 액티비티 정지  **/
		 @Override
		protected void onPause() { 
			
				super.onPause();
				
				// Nothing is built before permissions are granted, so pause saves state and stops
				// receivers only once they are.
				if(!CheckPermission())
					return;
				
				l.i("activity_onPause", "1");
				l.i("메인실팽변수_메인 온포스", 1+"");
				 // Saved on every pause so LastUISet can reopen this page on the next fresh start.
				 KangarooCamPrefManager.savePreferences("exit_state", CurrentPageNum+"", this);
	            
				// While a share box is open the banner is left alone; after a camera or pager call
				// it is removed, otherwise only its timer stops.
				if(SingleBanner!=null && !PopShareImageBox)
				{
						if(CalledCamera || CalledPager)
						SingleBanner.Remove();
						else
						SingleBanner.TimerClear();
				}
				
				//상태 모니터 정지
				StateMonitorStop();
				
				//내부저장소 옵저버 정지
					KangarooCamFileManager.FileNotificationStop();
						
		 }
		
		
		/**
		 * Stops the recursive file observer when one has been created; it stays in the field for
		 * later restarts.
		 */
		public void ClearRecursiveObserber()
		{
			
			if(mObserver!=null)
				mObserver.stopWatching();
		}
		 
		 
		 /**
		  * Refreshes the room page when due, then resumes the banner, refreshes the banner page
		  * list and places the reward label. Example with the default 10 000 ms interval and the
		  * last refresh at t=0: a resume at t=8 s skips the room refresh, one at t=12 s performs
		  * it.
		  */
		 @TargetApi(Build.VERSION_CODES.HONEYCOMB)
		 public void NotificationUI() 
	 {
		 
		 	// A caller can set isNotificationActiveForScreen1 to false to skip exactly one call;
		 	// the flag re-arms itself here.
		 	if(!isNotificationActiveForScreen1)
		 	{
		 		isNotificationActiveForScreen1 = true;
		 		return;
		 	}
		 	
		 	
			 boolean notifycated= false;
			 // Compared with MainPagerAdapterNotificationTime, which DataInit and ExecuteCamera
			 // also set to the current time, so those moments count as refreshes.
			 double  nowTime = System.currentTimeMillis() ;
			 
				 //갱신주기가 지났거나 숏컷 카메라 호출시 룸리스트 갱신
				 if((nowTime - MainPagerAdapterNotificationTime) >= RoomListNotifyTime || ShortcutIcon.isShortCutCameraCalled)
				 {
					 // A camera shortcut launch forces the room page and a refresh; the flag is
					 // cleared right away so it forces only once.
					 if(ShortcutIcon.isShortCutCameraCalled)
						MainPager.setCurrentItem(MAIN_TAB_NUM);
					 
						 
						 ShortcutIcon.isShortCutCameraCalled = false;
						 
								notifycated = true;
						 		MainPagerAdapterNotificationTime = nowTime;
						 		
							// The last selected room's path is passed to the page update, or null
							// when no room is selected or the list is missing.
							int lastSelectedInex =  mPagerAdapter.getScreen_1_RoomList_LastSelectedPos();
						
							String InputPath =null;
						 	
							if(lastSelectedInex!=-1 && mPagerAdapter.getRoomList()!=null)
							{
								InputPath = mPagerAdapter.getRoomList().get(lastSelectedInex).Path;
							}
						 		
									// The return toggles are cleared here before BannerNotify
									// runs, so on the refresh path BannerNotify sees them false;
									// on the no-refresh path it sees them as the previous screen
									// left them and they are cleared just after.
									UIDataReset();
								//메인파져의  뷰 어답터에  새롭게 이동한 페이지 갱신
								 mPagerAdapter.PageUpdate(0,InputPath);
									
				 }
				 
				
				//다음 업데이트 주기 10초 세팅
				 RoomListNotifyTime =10000;
				
				
				// Pending banner shortcuts are handled after the interval is reset to 10 000 ms.
				CheckBannerShortCut();
				
				
				// notifycated tells BannerNotify whether the room page was just reloaded.
				BannerNotify(notifycated);
				UIDataReset();
				BannerTabNotification();
				
				 
				 boolean isOn = AppSetting.REWARD_ACTIVE;
				
				 int apilevl = Build.VERSION.SDK_INT;
				 
				 // The reward label shows only on the banner page with rewards on. After 500 ms it
				 // is placed at 26% of screen width plus 45% of its width and 7.9% of screen
				 // height minus 37% of its height.
				 if(CurrentPageNum==BANNER_TAB_NUM && isOn)
				 {
					 if(apilevl<11)
					 {
						 // setX and setY need API 11, so older devices hide the label instead.
						 testui_reward.setVisibility(View.GONE);
					 }
					 
					 else
					 {
							final Handler ani_Handler = new Handler();
						       ani_Handler.postDelayed(new Runnable() {
						        public void run() {
						
						 testui_reward.setVisibility(View.VISIBLE);
						 
						 // Example: a 1080×1920 screen and a 200×50 label give x = 280.8 + 90 =
						 // 370.8 and y = 151.68 − 18.5 = 133.18.
						 float GoalPositionX = DeviceSizeX * 0.26f;
						 float GoalPositionY = DeviceSizeY * 0.079f;
						 
						 int txtSizeX = testui_reward.getWidth();
						 int txtSizeY = testui_reward.getHeight();
						 
						 //텍스트  적당한 위치 중앙값 이동
						 float medi_X =( (txtSizeX) * 0.45f);
						 float medi_Y = ((txtSizeY) * 0.37f);
						 
						 float medi_FinalX = GoalPositionX+medi_X;
						 float medi_FinalY = GoalPositionY-medi_Y;
						 
						 
						 testui_reward.setX(medi_FinalX);
						 testui_reward.setY(medi_FinalY);
					
		        	ani_Handler.removeCallbacks(this);
		        	ani_Handler.removeMessages(0);
		         	}
		       }, 500);
						
					 }
		 
				 }
				 else
				 testui_reward.setVisibility(View.GONE);
	}
	   
	   
		 /** 배너 : 탭 변경 노티 **/ 
		 public void  BannerTabNotification()
		 {
			 
			// Only on the banner page and only when the manager already holds banners; a null or
			// empty list returns without notifying.
			if(CurrentPageNum==BANNER_TAB_NUM)
			{
			 ArrayList<Banner> targetList = KangarooCamBannerManager.getBannerList();
	 
						if(targetList==null)
							return;
						
						if(targetList.size()==0)
							return;
						
							KangarooCamBannerManager.AdapterNotify();
			}
		 }
		 
		/** 공통토글 : 모든 업데이트 구문 아랫단에서 초기화 분기 통합작업 **/
		 public void UIDataReset() 
		 { 
			 // Toggles marking what the user is returning from: a pager call, a camera call or the
			 // share box. onPause and BannerNotify read them, and each NotificationUI clears them.
			 CalledPager = false; //핸들러 호출
			 CalledCamera =false; //카메라 호출
			 PopShareImageBox = false;
			 
		 }
	   

		/**
		 * Chooses how the single banner resumes on the room page: a timer restart, a full restart
		 * 500 ms after hiding it when a refresh ran, or a re-pop with the previous data. With no
		 * banner or on any other page nothing happens.
		 */
		public void BannerNotify(boolean isRefreshRequest) 
		{
			
		if(SingleBanner==null)
			return;
		
			
			//메인-->스크린1
			if(CurrentPageNum == MAIN_TAB_NUM)
			{	
				
				l.i("처방전첨부 인텐트1", 11+"");
				
				// The adapter's list mode selects between the room grid and a room's image list.
				int ScreenMode_ID = mPagerAdapter.get_Screen_1_AdapterMode();
				
				switch(ScreenMode_ID)
				{
				
					case Screen_1_MainAdapter.MAIN_LIST:
								if(CurrentPageNum!=MAIN_TAB_NUM)
								{
									l.i("배너갱신1", CurrentPageNum+"");
								}
								
								else
								
								if(!CalledCamera && !isRefreshRequest)
								{
									// Resuming without a camera call or a refresh just restarts
									// the existing banner's timer.
									SingleBanner.BannerTimerStart(null,ScreenMode_ID);
								}
								
								else
									
								if(isRefreshRequest)
								{
								
									// Hidden first, then restarted after 500 ms with the current
									// grid, image list and list mode.
									SingleBanner.Setvisivility(View.INVISIBLE);
									
									final Handler ani_Handler = new Handler();
									ani_Handler.postDelayed(new Runnable() {
										public void run() {

										l.i("배너Start_onresume_1", 11+"");
										 SingleBanner.StartBanner(null,-1,true, mPagerAdapter.get_Screen_1_RoomListView(), mPagerAdapter.get_Screen_1_ImageListView(),mPagerAdapter.get_Screen_1_AdapterMode(),0);
								        	ani_Handler.removeCallbacks(this);
								        	ani_Handler.removeMessages(0);
								         	} 
										}, 500);
									 
								}
								
								else
								{
									l.i("배너Start_onresume_2", 11+"");
									  // Remaining case, a camera call without a refresh: the
									  // banner re-pops with its previous data after 100 ms.
									  final Handler ani_Handler = new Handler();
									       ani_Handler.postDelayed(new Runnable() {
									        public void run() {

									         	l.i("배너Start_onresume_3", 11+"");
									         	SingleBanner.PopBannerWithPrevDatasync(ScreenMode_ID, null,true);
									         	ani_Handler.removeCallbacks(this);
									         	ani_Handler.removeMessages(0);
									         	}
									       }, 100);
								}
								break;
									
									//이하 스크린2에서 호출
									case Screen_1_MainAdapter.SUB_LIST:
										
										if(SingleBanner==null)
											return;
										
										// In a room's image list nothing happens while the share
										// box is open or after a camera call; otherwise the banner
										// is tied to the last selected room's name.
										if(!PopShareImageBox && !CalledCamera)
										{

											// No pager call and no refresh: the timer restarts for
											// the selected room; a negative position skips it.
											if(!CalledPager && !isRefreshRequest)
											{
												// The try blocks below cover a room list that is
												// null or shorter than this position.
												int PositionX_FromScreen1 = mPagerAdapter.getScreen_1_RoomList_LastSelectedPos();
												
												
												if(PositionX_FromScreen1>=0)
												{
												
													try
													{
													 String roomId = mPagerAdapter.getRoomList().get(PositionX_FromScreen1).RoomName;
													 l.i("배너Start_onresume_3", 11+"");
													 SingleBanner.BannerTimerStart(roomId,ScreenMode_ID);
													 
													}
												 catch(Exception e)
												 {
													 e.printStackTrace();
												 }
												}
											}
										
											else
							
												//카메라 종료후 복귀
												if(isRefreshRequest)
												{
													
													// After a refresh the banner is hidden and restarted
													// 500 ms later for the selected room.
													SingleBanner.Setvisivility(View.INVISIBLE);
													
													  final Handler ani_Handler = new Handler();
													       ani_Handler.postDelayed(new Runnable() {
													        public void run() {
													       	 int PositionX_FromScreen1 = mPagerAdapter.getScreen_1_RoomList_LastSelectedPos();
															
															
															if(PositionX_FromScreen1>=0)
															{
																try
																{ 
														
															 String roomId = mPagerAdapter.getRoomList().get(PositionX_FromScreen1).RoomName;
															 l.i("배너Start_onresume_3", 11+"");
															 SingleBanner.StartBanner(roomId,-1,true, mPagerAdapter.get_Screen_1_RoomListView(), mPagerAdapter.get_Screen_1_ImageListView(),mPagerAdapter.get_Screen_1_AdapterMode(),0);

																}
																 catch(Exception e)
																 {
																	 e.printStackTrace();
																 }
															}
															
													        	ani_Handler.removeCallbacks(this);
													        	ani_Handler.removeMessages(0);
													         	}
													       }, 500);
													
												}
												
												//팝업 아닌 연속된 페이지 이동
												else
												{
													
													l.i("배너Start_onresume_4", 11+"");
													  // Remaining case, a pager call without a refresh:
													  // the banner re-pops for the selected room after 500
													  // ms.
													  final Handler ani_Handler = new Handler();
													       ani_Handler.postDelayed(new Runnable() {
													        public void run() {

													         	l.i("배너Start_onresume_3", 11+"");
													         	
															 	 int PositionX_FromScreen1 = mPagerAdapter.getScreen_1_RoomList_LastSelectedPos();
																
																if(PositionX_FromScreen1>=0)
																{
																	 try
																	 {
																		 String roomId = mPagerAdapter.getRoomList().get(PositionX_FromScreen1).RoomName;
																		 l.i("배너Start_onresume_3", 11+"");
																		 
																	 SingleBanner.PopBannerWithPrevDatasync(ScreenMode_ID, roomId,true);

																	 }
																	 catch(Exception e)
																	 {
																		 e.printStackTrace();
																	 }
																}
															
													         	ani_Handler.removeCallbacks(this);
													         	ani_Handler.removeMessages(0);
													         	}
													       }, 500);
											}
										}
										break;
							} 
							
						}

		}
		
		
		/**
		 * Setup steps that need the adapter and the views: the pre-API-11 tab bar, the saved
		 * column count, the new-version notice, first-run help and strict mode.
		 */
		public void EtcInit()
		{
				if(Build.VERSION.SDK_INT<11)
				Tab_bar.setVisibility(View.INVISIBLE);
			 	
				
			// Reads the saved column count through the adapter-created state, so it must run after
			// DataInit.
			RoomListColumValueLoad();
			
				// Shows the notice and rebuilds launcher shortcuts only when the installed version
				// differs from the stored one.
				NoticePoPupCheck();
				
				// Help opens only on the very first launch, decided by FirstLaunchCheck in
				// DataInit.
				HelpPagerPrintCheck();

				StrictModeInit();
				
		}
		
		
		
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		public void StrictModeInit()
		{
			if(!StrictModeActive)
				return;
			
			if (Build.VERSION.SDK_INT >= 11) { // API 11 이상일때만 실행
				// With StrictModeActive set, all thread violations are logged.
				StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());
				// VM violations are logged and then kill the process through penaltyDeath.
				StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().penaltyDeath().build());
			} 
		}

	/**
	 * Looks up every view field from activity_main, so it must run after setContentView and before
	 * anything that uses those fields.
	 */
	public void ViewInit() {
		/* set Custom-view-pager */
		MainPager = (CustomViewPager) findViewById(R.id.pager);

		/* set main ui (default title bar)(pager icon bar) */
		Tab_1 = (ImageView) findViewById(R.id.home_tab);
		Tab_2 = (ImageView) findViewById(R.id.find_tab);
		Tab_3 = (ImageView) findViewById(R.id.setting_tab);
		Tab_4 = (ImageView) findViewById(R.id.etc_tab);
		Tab_bar = (ImageView) findViewById(R.id.bar_tab);

		titleText = (ImageView) findViewById(R.id.title_text);
		titleImage = (ImageView) findViewById(R.id.title_image);

		/* main use */
		Main_icon_slide_menu_call = (ImageButton) findViewById(R.id.main_icon_set_slidemenucall);
		Main_icon_help = (ImageButton) findViewById(R.id.main_icon_set_help);
		Main_icon_delete_room = (ImageButton) findViewById(R.id.main_icon_set_del_room);
		Main_icon_add_room = (ImageButton) findViewById(R.id.main_icon_set_add_room);
		Main_icon_Security = (ImageButton) findViewById(R.id.main_icon_set_security);
		Main_icon_Lock = (ImageButton) findViewById(R.id.main_icon_set_lock);
		Main_icon_Mail = (ImageButton) findViewById(R.id.main_icon_set_mail);
		Main_icon_folderManagement = (ImageButton) findViewById(R.id.main_icon_set_folderamnagement);

		/* gallery use */
		album_icon_help = (ImageButton) findViewById(R.id.album_icon_set_help);
		album_icon_share = (ImageButton) findViewById(R.id.album_icon_set_share);
		album_icon_pic = (ImageButton) findViewById(R.id.album_icon_set_pic);
		album_icon_delete_Image = (ImageButton) findViewById(R.id.album_icon_set_image_delete);
		album_icon_Security = (ImageButton) findViewById(R.id.album_icon_set_security);
		album_icon_BeautyCam = (ImageButton) findViewById(R.id.album_icon_set_beautycam);
		album_icon_Division_Gallery = (ImageButton) findViewById(R.id.album_icon_set_division_gallery);
		album_icon_Pharmacy = (ImageButton) findViewById(R.id.album_icon_set_pharmacy);

		testui_reward = (TextView) findViewById(R.id.testui_reward);

		/* menu layout use only */
		MenuIconSet_Main = (LinearLayout) findViewById(R.id.main_icon_set_ll);
		MenuIconSet_Album = (LinearLayout) findViewById(R.id.album_icon_set_ll);

		/* view resize set */
		ViewResize();
	}

	/**
	 * Measures the screen, then gives the tab indicator a quarter of the screen width, one slot
	 * per page. Example: 1080 px wide gives a 270 px bar placed at 0, 270, 540 or 810.
	 */
	public void ViewResize() {
		GetSizeForCurrentDevice();
		Tab_bar.setLayoutParams(new LinearLayout.LayoutParams(DeviceSizeX / 4,
				LinearLayout.LayoutParams.FILL_PARENT));
		Tab_bar.setVisibility(View.VISIBLE);
	}

	/**
	 * Builds the shared state in dependency order: cache, then the helpers that take it, then the
	 * adapter, dialogs, menu sets and receiver, and last the file, camera and banner managers that
	 * need the adapter.
	 */
	public void DataInit() {
		// A new preference helper replacing the one onCreate made for the permission flow.
		KangarooCamPrefManager = new KangarooCamSharedpreferrence(
				MainActivity.this);
		// Must precede EtcInit's HelpPagerPrintCheck, which reads the first-launch flag set here.
		FirstLaunchCheck();
		RootingCheck();
		InitKangarooCamFolder();
		// MemoryCache must exist before InitMemoryRes and the managers below, since each of them
		// receives the cache at construction.
		InitCache();
		InitMemoryRes();
		// The toast helper must exist before the view group and file manager, which are handed
		// this instance.
		SetNoneDelayToastMsg();
		/* language check for default binary visualization */
		CheckLanguege();

		/* Class init */
		/* banner inflate manager init */
		KangarooCamBannerManager = new KangarooCamBannermanager(MemoryCache,
				MainActivity.this);

		/* Main Data init */
		MainViewGroup = new com.renvitro.ui_util.KangarooCamMainViewGroupSet(
				MainActivity.this, MemoryCache, ResourcesManager, Msg);

		// Four pages, matching MAIN_TAB_NUM through SETTING_TAB_NUM.
		mPagerAdapter = new PagerAdapter_Main(MainActivity.this, 4,
				MainViewGroup);
		MainPager.setPageMargin(5);
		MainPager.setAdapter(mPagerAdapter);

		// DialogSet takes the adapter, so it is built after it.
		DialogInit();
		MenuItemSet();

		// Creates the Monitor that EventListenerInit attaches its network and mount listeners to.
		StateMonitorSet();

		/* application package name, retried after 5 seconds on failure */
		try {
			ActivePackage = getPackageName();
		} catch (Exception e) {
			e.printStackTrace();
			final Handler ani_Handler = new Handler();
			ani_Handler.postDelayed(new Runnable() {
				public void run() {
					ActivePackage = getPackageName();
					ani_Handler.removeCallbacks(this);
					ani_Handler.removeMessages(0);
				}
			}, 5000);
		}

		// Counts as the last room refresh, so NotificationUI in the first onResume skips the
		// time-based refresh unless 10 s have passed or a camera shortcut launched the app.
		MainPagerAdapterNotificationTime = System.currentTimeMillis();

		// Ready PasswordManager
		KangarooCamPassWordManager = new PasswordManager(MainActivity.this);

		// Ready File manager
		KangarooCamFileManager = new KangarooCamFileManager(MainActivity.this,
				mPagerAdapter, Msg, KangarooCamPassWordManager, MemoryCache);

		// Ready EtcManager
		KangarooCamEtcUtil = new Etcuil(MainActivity.this, Msg);
		// Ready CameraManager
		CameraManager = new KangarooCamCameraManager(MainActivity.this,
				mPagerAdapter);
		// Ready RecommandManager
		Recommandmanager = new RecommandManager(MainActivity.this);
		// Ready Pharmacy_Banner Manager
		KangarooCamBannerManager_Pharm = new KangarooCamBannermanager(
				MemoryCache, MainActivity.this);
		// set true to ActiveAllowance Value
		MainActive = true;
		
		l.i("\uba54\uc778\uc2e4\ud33d\ubcc0\uc218_datainit",MainActive+"");
	}
	/* first launch check data init */
	public void FirstLaunchCheck(){
		// "null" is the literal default getFirstLaunchPref returns when nothing is stored, so it
		// marks a first launch; the marker is written at once, so only the first start in this
		// install sees true.
		if(getFirstLaunchPref().equals("null"))
			{isFirstLaunch_DefaultRoomCreat = true;
			setFirstLaunchPref();
			}
			else
				isFirstLaunch_DefaultRoomCreat =  false;
	}

	/**
	 * Loads the saved grid column count, or stores the current value 2 as the default when nothing
	 * is saved.
	 */
	public void RoomListColumValueLoad() {
		/* KangarooCam RoomSystem Init */
		mPagerAdapter.get_Screen_1_AdapterMode();
		String CurrentVal = KangarooCamSharedpreferrence.getPreferences("room_count_", MainActivity.this);

		// The stored value is whatever NotifyRoomPrint last wrote, a count from 2 to 4.
		if (CurrentVal == null) {
			KangarooCamSharedpreferrence.savePreferences("room_count_", ColumNum_Main + "",
					MainActivity.this);
		} else {
			ColumNum_Main = Integer.parseInt(CurrentVal);
		}
	}

	/**
	 * Treats being able to start the su binary as rooted: exec throws when it cannot be started,
	 * which leaves false.
	 */
	public void RootingCheck() {
		boolean retval = false;
		try {
			Runtime.getRuntime().exec("su");
			retval = true;
		} catch (Exception e) {
			retval = false;
		}

		IsRootingState = retval;
	}

	/**
	 * mkdir creates a single level, so only the KangarooCam folder itself is made, under the
	 * existing external storage root.
	 */
	public void InitKangarooCamFolder() {
		String ExternalStoragePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/KangarooCam/";
		File exfolder = new File(ExternalStoragePath);
		if (!exfolder.exists()) {
			exfolder.mkdir();
		}
	}

	/**
	 * Both helpers are built with the shared MemoryCache made by InitCache.
	 */
	public void InitMemoryRes() {
		// resource managing obj
		ResourcesManager = new com.renvitro.ui_util.ResourcesImageManager(
				MainActivity.this, MemoryCache);
		// bitmap obj
		MemoryManager = new com.renvitro.util.Memorymanager(MainActivity.this,
				MemoryCache);
	}

	public void DialogInit() {
		// dialog manage obj
		DialogSet = new com.renvitro.ui_util.KangaroocamDialog(
				MainActivity.this, mPagerAdapter);
	}

	/**
	 * Registers each icon button under a key; IconSetNotification later passes lists of these keys
	 * to set() to choose which buttons a row shows. Both managers start with mode 0 and animation
	 * on.
	 */
	public void MenuItemSet() {
		MenuSet_albumLayout = new MenuIconManagement(MainActivity.this, 0);
		MenuSet_MainLayout = new MenuIconManagement(MainActivity.this, 0);

		MenuSet_albumLayout.add("menu_helppager", album_icon_help);
		MenuSet_albumLayout.add("menu_ImageShare", album_icon_share);
		MenuSet_albumLayout.add("menu_takePicture", album_icon_pic);
		MenuSet_albumLayout.add("menu_del", album_icon_delete_Image);
		MenuSet_albumLayout.add("menu_Security", album_icon_Security);
		MenuSet_albumLayout.add("menu_BeautyCam", album_icon_BeautyCam);
		MenuSet_albumLayout.add("menu_divisionGallery",
				album_icon_Division_Gallery);
		MenuSet_albumLayout.add("menu_pharmacy", album_icon_Pharmacy);

		MenuSet_MainLayout.add("call_menugroup", Main_icon_slide_menu_call);
		MenuSet_MainLayout.add("menu_helppager", Main_icon_help);
		MenuSet_MainLayout.add("folder_manager", Main_icon_folderManagement);
		MenuSet_MainLayout.add("menu_del", Main_icon_delete_room);
		MenuSet_MainLayout.add("menu_add", Main_icon_add_room);
		MenuSet_MainLayout.add("menu_Security", Main_icon_Security);
		MenuSet_MainLayout.add("menu_Lock", Main_icon_Lock);
		MenuSet_MainLayout.add("menu_improveMail", Main_icon_Mail);

		MenuSet_MainLayout.ActiveAnimation(true);
		MenuSet_albumLayout.ActiveAnimation(true);
	}

	/**
	 * Creates the receiver once and registers it for connectivity changes. The same instance is
	 * reused, so the listeners set in EventListenerInit survive the re-registration each resume
	 * performs.
	 */
	@SuppressLint("InlinedApi")
	public void StateMonitorSet() {
		/* Network State Checking Listener Handler */
		IntentFilter filter = new IntentFilter();

		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

		if (Monitor == null)
			Monitor = new StateMonitor();
		this.registerReceiver(Monitor, filter);
		/* Network State Checking Listener Handler End */
	}

	/* state monitoring Handler unregister */
	private void StateMonitorStop() {
		// unregisterReceiver throws when the receiver is not registered; the exception is printed
		// and ignored.
		try {
			if (Monitor != null)
				this.unregisterReceiver(Monitor);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void SetNoneDelayToastMsg() {
		Msg = new NoneDelayToastMessage(MainActivity.this);
	}


    // EventListenerInit
    @SuppressLint("NewApi")
    public void EventListenerInit(){

        //타이틀 영역 터치 클릭 방지 (빈 리스너)
        View ClickLimitLayer = findViewById(R.id.title_click_limit);
        ClickLimitLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {}
        });

        // Both title views share one action: respect the 500 ms click lock, hide the select-all
        // button and go home.
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pattern used by most buttons here: return if another click took the lock within
                // the last 500 ms, otherwise take it and act.
                if(!isEnableUIFunc())return;
                FuncLock(500);
                SetAllSelectBtnvisivility(false);
                ReturnHome();
            }
        });
        titleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isEnableUIFunc())return;
                FuncLock(500);
                SetAllSelectBtnvisivility(false);
                ReturnHome();
            }
        });

        // Opens the slide menu; PopSlideUI does nothing while one is already showing.
        Main_icon_slide_menu_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isEnableUIFunc())return;
                FuncLock(500);
                PopSlideUI();
            }
        });
        // Room-level dialogs are opened by id; onCreateDialog builds them and the OK and cancel
        // listeners below close them.
        Main_icon_Security.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isEnableUIFunc())return;
                FuncLock(500);
                showDialog(KangaroocamDialog.CALL_ENCRYPT_ROOM);
            }
        });
        Main_icon_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isEnableUIFunc())return;
                FuncLock(500);
                CallHelpPager();
            }
        });
        Main_icon_delete_room.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isEnableUIFunc())return;
                FuncLock(500);
                showDialog(KangaroocamDialog.CALL_DELETE_ROOM);
            }
        });
        Main_icon_add_room.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isEnableUIFunc())return;
                FuncLock(500);
                showDialog(KangaroocamDialog.CALL_CREATE_ROOM);
            }
        });
        Main_icon_Lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isEnableUIFunc())return;
                FuncLock(500);
                showDialog(KangaroocamDialog.CALL_HIDE_ROOM);
            }
        });

        // Folder manager and mail skip the click lock, so repeated taps are not debounced;
        // PopFolderManagerUI refuses to add its panel twice.
        Main_icon_folderManagement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopFolderManagerUI();
            }
        });

        Main_icon_Mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendMail();
            }
        });

        album_icon_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isEnableUIFunc())return;
                FuncLock(500);
                CallHelpPager();
            }
        });
        album_icon_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isEnableUIFunc())return;
                FuncLock(500);
                ShareImages();
            }
        });
        album_icon_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isEnableUIFunc())return;
                FuncLock(500);
                ExecuteCamera();
            }
        });
        album_icon_delete_Image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For external SD the delete dialog opens only once a SAF tree URI is stored;
                // otherwise the permission request starts and the user must tap again after
                // granting. The click lock is checked only on the paths that open the dialog.
                int Position 						= mPagerAdapter.getScreen_1_RoomList_LastSelectedPos();
                InfoGroup_Room Group_Info 	= mPagerAdapter.getRoomList().get(Position);
                int Access = KangarooCamFileManager.getFileAccessState 	(Group_Info);
                //2: 접근 불가, 1: 외장 sd 접근
                if(Access == 2){
                    Msg.toastShow(NoneDelayToastMessage.BOTTOM, getString(R.string.MainActivity_msg62),2000);
                }else{
                    if(KangarooCamFileManager.getFileAccessState 	(Group_Info) == 1){
                        //외장 sd 사용과정에서 그룹UI의 팝업 여부를 확인한다.
                        if(KangarooCamFileManager.getUri_SAF_PERMISSION() == null){
                            //SAF 파일권한이 없을시.
                            KangarooCamFileManager.requestSdcardAccessPermission();
                        }else{
                            //SAF 파일권한이 있는 경우
                            if(!isEnableUIFunc())return;
                            FuncLock(500);
                            showDialog(KangaroocamDialog.CALL_DELETE_IMAGE);
                        }
                    }else{
                        if(!isEnableUIFunc())return;
                        FuncLock(500);
                        showDialog(KangaroocamDialog.CALL_DELETE_IMAGE);
                    }
                }

            }
        });
        // Same access flow as the delete button, opening the image encryption dialog instead.
        album_icon_Security.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int Position 						= mPagerAdapter.getScreen_1_RoomList_LastSelectedPos();
                InfoGroup_Room Group_Info 	= mPagerAdapter.getRoomList().get(Position);
                int Access = KangarooCamFileManager.getFileAccessState 	(Group_Info);
                if(Access == 2){
                    Msg.toastShow(NoneDelayToastMessage.BOTTOM, getString(R.string.MainActivity_msg62),2000);
                }else{
                    if(KangarooCamFileManager.getFileAccessState 	(Group_Info) == 1){
                        //외장 sd 사용과정에서 그룹UI의 팝업 여부를 확인한다.
                        if(KangarooCamFileManager.getUri_SAF_PERMISSION() == null){
                            //SAF 파일권한이 없을시.
                            KangarooCamFileManager.requestSdcardAccessPermission();
                        }else{
                            //SAF 파일권한이 있는 경우
                            if(!isEnableUIFunc())return;
                            FuncLock(500);
                            showDialog(KangaroocamDialog.CALL_ENCRYPT_IMAGE);
                        }
                    }else{
                        if(!isEnableUIFunc())return;
                        FuncLock(500);
                        showDialog(KangaroocamDialog.CALL_ENCRYPT_IMAGE);
                    }
                }

            }
        });

        album_icon_BeautyCam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isEnableUIFunc())return;
                FuncLock(500);
                ExecuteBeautyCam();
            }
        });

        album_icon_Division_Gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isEnableUIFunc())return;
                FuncLock(500);
                PrintDivisionGallery();
            }
        });


        //Dialog 전역 CANCEL 매니저
        DialogSet.setonDialogClickListener_CANCEL(new KangaroocamDialog.onDialogClickListener_CANCEL() {
            @Override
            public void onClick(int DialogCode, int DialogIndex) {
                // Each cancel code dismisses its own dialog id; removeDialog then drops the cached
                // dialog so onCreateDialog builds it fresh next time.
                switch(DialogCode){
                    case KangaroocamDialog.MODIFY_CANCEL :
                        dismissDialog(KangaroocamDialog.CALL_MODIFY_NAME);
                        break;
                    case KangaroocamDialog.CREATE_CANCEL :
                        dismissDialog(KangaroocamDialog.CALL_CREATE_ROOM);
                        break;
                    case KangaroocamDialog.HIDE_CANCEL :
                        dismissDialog(KangaroocamDialog.CALL_HIDE_ROOM);
                        break;
                    case KangaroocamDialog.QUICK_CANCEL_CAMERA :
                        dismissDialog(KangaroocamDialog.CALL_QUICK_ICON_CAMERA);
                        break;
                    case KangaroocamDialog.QUICK_CANCEL_IOT :
                        dismissDialog(KangaroocamDialog.CALL_QUICK_ICON_IOT);
                        break;
                    case KangaroocamDialog.DELETE_CANCEL_ROOM :
                        dismissDialog(KangaroocamDialog.CALL_DELETE_ROOM);
                        break;
                    case KangaroocamDialog.DELETE_CANCEL_IMAGE :
                        dismissDialog(KangaroocamDialog.CALL_DELETE_IMAGE);
                        break;
                    case KangaroocamDialog.ENCRYPT_CANCEL_ROOM :
                        dismissDialog(KangaroocamDialog.CALL_ENCRYPT_ROOM);
                        break;
                    case KangaroocamDialog.ENCRYPT_CANCEL_IMAGE :
                        dismissDialog(KangaroocamDialog.CALL_ENCRYPT_IMAGE);
                        break;
                }
                removeDialog(DialogIndex);
            }
        });

        //Dialog 전역 Ok 매니저
        DialogSet.setonDialogClickListener_Ok(new KangaroocamDialog.onDialogClickListener_Ok() {
            @Override
            public void onClick(int DialogCode, String Password, int DialogIndex) {
                boolean Apply;
                // OK codes run their action first and then dismiss the matching dialog; the shared
                // removeDialog at the end forces a rebuild on the next show.
                switch(DialogCode){
                    case KangaroocamDialog.NOTICE_OK :
                        dismissDialog(KangaroocamDialog.CALL_NOTICE);
                        break;
                    case KangaroocamDialog.DISTANCE_10 :
                        dismissDialog(KangaroocamDialog.CALL_DISTANCE);
                        break;
                    case KangaroocamDialog.DISTANCE_20 :
                        dismissDialog(KangaroocamDialog.CALL_DISTANCE);
                        break;
                    case KangaroocamDialog.EXT_DELETE_OK :
                        dismissDialog(KangaroocamDialog.CALL_EXT_DELETE);
                        break;
                    // Move and copy use the selected and previously active room positions read
                    // inside MoveFile and CopyFile.
                    case KangaroocamDialog.MOVE :
                        FirebaseAnalyticsManager.getInstance().Event("move","");
                        MoveFile();
                        dismissDialog(KangaroocamDialog.CALL_MOVE_COPY);
                        break;
                    case KangaroocamDialog.RESULT_REQUEST_COPY :
                        FirebaseAnalyticsManager.getInstance().Event("copy","");
                        CopyFile();
                        dismissDialog(KangaroocamDialog.CALL_MOVE_COPY);
                        break;
                    case KangaroocamDialog.MODIFY_OK :
                        ModifyRoomName(Password);
                        dismissDialog(KangaroocamDialog.CALL_MODIFY_NAME);
                        break;
                    case KangaroocamDialog.RESULT_REQUEST_ADD_ROOM :
                        // A locked add returns before dismiss and removeDialog, so the create
                        // dialog stays open.
                        if(!isEnableUIFunc())return;
                        FuncLock(500);
                        AddRoom(Password);
                        dismissDialog(KangaroocamDialog.CALL_CREATE_ROOM);
                        break;
                    case KangaroocamDialog.HIDE_OK :
                        //시큐리티 관련
                        FirebaseAnalyticsManager.getInstance().Event("hide","");
                        ApplyHideStateForRoom(Password);
                        dismissDialog(KangaroocamDialog.CALL_HIDE_ROOM);
                        break;
                    // Quick icons: 2 makes a camera shortcut for the long-pressed room, 3 the IoT
                    // shortcut.
                    case KangaroocamDialog.QUICK_OK_CAMERA :
                        MakeQuickIcon(2);
                        dismissDialog(KangaroocamDialog.CALL_QUICK_ICON_CAMERA);
                        break;
                    case KangaroocamDialog.QUICK_OK_IOT :
                        MakeQuickIcon(3);
                        dismissDialog(KangaroocamDialog.CALL_QUICK_ICON_IOT);
                        break;
                    // 0 deletes checked room folders, 1 deletes checked images.
                    case KangaroocamDialog.RESULT_REQUEST_ROOM_DELETE :
                        DeleteFile(0);
                        dismissDialog(KangaroocamDialog.CALL_DELETE_ROOM);
                        break;
                    case KangaroocamDialog.RESULT_REQUEST_IMAGE_DELETE :
                        DeleteFile(1);
                        dismissDialog(KangaroocamDialog.CALL_DELETE_IMAGE);
                        break;
                    case KangaroocamDialog.ENCRYPT_OK_ROOM :
                        FirebaseAnalyticsManager.getInstance().Event("encrypt","folder");
                        Apply = false;
                        if(Password != null){
                            // Keys must be exactly four characters. Example: "12345" or null shows
                            // the toast, skips encryption and still dismisses the dialog.
                            if(Password.length() != 4){
                                Msg.toastShow(NoneDelayToastMessage.BOTTOM, getString(R.string.MainActivity_msg51),1500);
                            }else{
                                Apply = true;
                            }
                        }else{
                            Msg.toastShow(NoneDelayToastMessage.BOTTOM, getString(R.string.MainActivity_msg51),1500);
                        }
                        if(Apply){
                            EncryptFile(0,Password);
                        }
                        dismissDialog(KangaroocamDialog.CALL_ENCRYPT_ROOM);
                        break;
                    case KangaroocamDialog.ENCRYPT_OK_IMAGE :
                        FirebaseAnalyticsManager.getInstance().Event("encrypt","image");
                        Apply = false;
                        if(Password != null){
                            if(Password.length() != 4){
                                Msg.toastShow(NoneDelayToastMessage.BOTTOM, getString(R.string.MainActivity_msg51),1500);
                            }else{
                                Apply = true;
                            }
                        }else{
                            Msg.toastShow(NoneDelayToastMessage.BOTTOM, getString(R.string.MainActivity_msg51),1500);
                        }
                        if(Apply){
                            EncryptFile(1,Password);
                        }
                        dismissDialog(KangaroocamDialog.CALL_ENCRYPT_IMAGE);
                        break;
                    case KangaroocamDialog.COUPON_POPUP_OK :
                        dismissDialog(26);
                        break;
                    case KangaroocamDialog.REVIEW_OK :
                        // Opens the store listing for ActivePackage through a market: URI in a new
                        // task.
                        dismissDialog(KangaroocamDialog.CALL_REVIEW);
                        //플레이스토어로 연결
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ActivePackage));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        break;
                    // Removes checked rooms and limited rooms from the list through the view
                    // group.
                    case KangaroocamDialog.RESULT_REQUEST_ROOM_LIST_REMOVE :
                        RemoveForRoomList();
                        dismissDialog(KangaroocamDialog.CALL_DELETE_ROOM);
                        break;
                }
                removeDialog(DialogIndex);
            }
        });

        // Leaving for a non-banner page while the reward label is hidden sets rewardlabelAniLimit,
        // so PlayAnimation_TabMove neither scales nor moves the label during that swipe;
        // onPageSelected clears the limit 500 ms after arrival.
        Tab_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isEnableUIFunc())return;
                FuncLock(500);
                if(testui_reward.getVisibility() != View.VISIBLE){
                    rewardlabelAniLimit = true;
                }
                MainPager.setCurrentItem(MAIN_TAB_NUM);
            }
        });
        Tab_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isEnableUIFunc())return;
                FuncLock(500);
                // The banner page clears the limit so the label animates in with the swipe.
                rewardlabelAniLimit = false;
                MainPager.setCurrentItem(BANNER_TAB_NUM);
            }
        });
        Tab_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isEnableUIFunc())return;
                FuncLock(500);
                if(testui_reward.getVisibility() != View.VISIBLE){
                    rewardlabelAniLimit = true;
                }
                MainPager.setCurrentItem(FIND_TAB_NUM);
            }
        });
        Tab_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isEnableUIFunc())return;
                FuncLock(500);
                if(testui_reward.getVisibility() != View.VISIBLE){
                    rewardlabelAniLimit = true;
                }
                MainPager.setCurrentItem(SETTING_TAB_NUM);
            }
        });

        // Starts the banner only for the first connectivity report (previous state -1) of code 0
        // or 1, and only once the intro has finished, the room page shows and BannerNotifyLock is
        // not active.
        Monitor.setNetworkChangeListener(
                new StateMonitor.NetworkChangeListener() {
                    @Override
                    public void onChange(int State) {
                        l.i("activity_network","1");

                        // The previous state is captured before the static is overwritten, and
                        // only that captured value decides whether to start.
                        int Pre_state = NetworkState;
                        NetworkState = State;
                        int Room_Position = mPagerAdapter.getScreen_1_RoomList_LastSelectedPos();
                        int Current_state = NetworkState;
                        switch (Current_state){
                            case 0 :

                                if(Pre_state == -1){

                                    if(SingleBanner != null && InitAnimationComplet){
                                        if(CurrentPageNum == MAIN_TAB_NUM){
                                            if(!NetworkBannerNotifyLimit){
                                                l.i("배너Start_network_2","11");
                                                int AdapterMode = mPagerAdapter.get_Screen_1_AdapterMode();
                                                if(AdapterMode == Screen_1_MainAdapter.MAIN_LIST){
                                                    SingleBanner.StartBanner(null,-1,true,mPagerAdapter.get_Screen_1_RoomListView(), mPagerAdapter.get_Screen_1_ImageListView(),
                                                            mPagerAdapter.get_Screen_1_AdapterMode(), 0);
                                                }else if(AdapterMode == Screen_1_MainAdapter.SUB_LIST){
                                                    if(Room_Position >= 0){
                                                        try {
                                                            InfoGroup_Room Group_Info 	= mPagerAdapter.getRoomList().get(Room_Position);
                                                            String RoomName = Group_Info.RoomName;
                                                            SingleBanner.StartBanner(null,-1,true,mPagerAdapter.get_Screen_1_RoomListView(), mPagerAdapter.get_Screen_1_ImageListView(),
                                                                    mPagerAdapter.get_Screen_1_AdapterMode(), 0);

                                                        }catch(Exception e){
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                break;

                            case 1 :

                                if(Pre_state == -1){

                                    if(SingleBanner != null && InitAnimationComplet){
                                        if(CurrentPageNum == MAIN_TAB_NUM){
                                            if(!NetworkBannerNotifyLimit){
                                                l.i("배너Start_network_1","11");
                                                int AdapterMode = mPagerAdapter.get_Screen_1_AdapterMode();
                                                if(AdapterMode == Screen_1_MainAdapter.MAIN_LIST){
                                                    SingleBanner.StartBanner(null,-1,true,mPagerAdapter.get_Screen_1_RoomListView(), mPagerAdapter.get_Screen_1_ImageListView(),
                                                            mPagerAdapter.get_Screen_1_AdapterMode(), 0);
                                                }else if(AdapterMode == Screen_1_MainAdapter.SUB_LIST){
                                                    if(Room_Position >= 0){
                                                        try {

                                                            InfoGroup_Room Group_Info 	= mPagerAdapter.getRoomList().get(Room_Position);
                                                            String	RoomName 					= Group_Info.RoomName;
                                                            SingleBanner.StartBanner(RoomName,-1,true,mPagerAdapter.get_Screen_1_RoomListView(), mPagerAdapter.get_Screen_1_ImageListView(),
                                                                    mPagerAdapter.get_Screen_1_AdapterMode(), 0);

                                                        }catch(Exception e){
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                }

                                break;

                        }

                    }
                }
        );

        Monitor.setMountListener(
                new StateMonitor.MountChangeListener() {
                    @Override
                    public void onChange(int State) {
                        // Stores the mount state the monitor reports.
                        MediaAccessState = State;
                        int Current_state = MediaAccessState;
                    }
                }
        );

        MainPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Recorded for dispatchTouchEvent, which allows a column change only while this
                // offset is 0.
                MovedPixelValueforScoll = positionOffsetPixels;
                PlayAnimation_TabMove(position,positionOffsetPixels,DeviceSizeX,Tab_bar);
            }

            @Override
            public void onPageSelected(int position) {

                // Clears the reward animation limit 500 ms after a page settles.
                final Handler ani_Handler = new Handler();
                ani_Handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rewardlabelAniLimit = false;
                        ani_Handler.removeCallbacks(this);
                        ani_Handler.removeMessages(0);
                    }
                }, 500);

                // Updated before the label and tab work below, since ETCUIInit and
                // IconSetNotification read CurrentPageNum.
                CurrentPageNum = position;
                RewardLabelInit();

                FirebaseAnalyticsManager.getInstance().Event("mainTab",position+"");

                // Tab_bar's tag remembers the previously selected page; the first selection treats
                // it as page 0.
                if(Tab_bar.getTag() == null){
                    Tab_bar.setTag(0);
                }
                int Pre_pos = ((Integer)Tab_bar.getTag()).intValue();
                TabUIInit(Pre_pos,position);
                ETCUIInit(position);
                if(Pre_pos != position){
                    Tab_bar.setTag(position);
                }
                l.i("온페이지리스너","111");
            }
            //리워드 포인트 업데이트
            public void RewardLabelInit(){
                // Below 1000 the number needs no separator and is printed as is.
                boolean isOver999 = false;
                if(Membership_login.REWARD_POINT >= 1000){
                    isOver999 = true;
                }

                testui_reward.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);
                if(isOver999 == false){
                    testui_reward.setText("적립:" + Membership_login.REWARD_POINT+"원");
                }else {
                    String intStr = String.valueOf(Membership_login.REWARD_POINT);
                    // A separator goes before every group of three digits: 12345 becomes
                    // "12,345", and 1234567 becomes "1,234,567".
                    String Result = StringIntoComma(intStr);
                    testui_reward.setText("적립 : " + Result + "원");
                }
            }

            // API 11 and up: only the current tab icon is opaque, the others get alpha 0. Older
            // APIs swap drawables instead: the previous tab gets its inactive image and the
            // current one its active image.
            public void TabUIInit(int Pre_pos,int Current_pos){
                if(Build.VERSION.SDK_INT >= 11){
                    switch(Current_pos){
                        case 0:
                            Tab_1.setAlpha(1.0f);
                            Tab_2.setAlpha(0.0f);
                            Tab_3.setAlpha(0.0f);
                            Tab_4.setAlpha(0.0f);
                            break;
                        case 1:
                            Tab_1.setAlpha(0.0f);
                            Tab_2.setAlpha(1.0f);
                            Tab_3.setAlpha(0.0f);
                            Tab_4.setAlpha(0.0f);
                            break;
                        case 2:
                            Tab_1.setAlpha(0.0f);
                            Tab_2.setAlpha(0.0f);
                            Tab_3.setAlpha(1.0f);
                            Tab_4.setAlpha(0.0f);
                            break;
                        case 3:
                            Tab_1.setAlpha(0.0f);
                            Tab_2.setAlpha(0.0f);
                            Tab_3.setAlpha(0.0f);
                            Tab_4.setAlpha(1.0f);
                            break;
                    }
                }else{
                    // The previous tab is drawn first so that, when previous and current are the
                    // same page, the active image wins.
                    int Pre_ResId = 0;
                    int Current_ResId = 0;
                    //이전 탭은 비활성 이미지(1), 현재 탭은 활성 이미지(0)
                    switch(Pre_pos){
                        case 0:
                            Pre_ResId = getTabResId(Pre_pos,1);
                            ResourcesManager.SetImage(Tab_1, Pre_ResId, 1, null,1);
                            break;
                        case 1:
                            Pre_ResId = getTabResId(Pre_pos,1);
                            ResourcesManager.SetImage(Tab_2, Pre_ResId, 1, null,1);
                            break;
                        case 2:
                            Pre_ResId = getTabResId(Pre_pos,1);
                            ResourcesManager.SetImage(Tab_3, Pre_ResId, 1, null,1);
                            break;
                        case 3:
                            Pre_ResId = getTabResId(Pre_pos,1);
                            ResourcesManager.SetImage(Tab_4, Pre_ResId, 1, null,1);
                            break;
                    }
                    switch(Current_pos){
                        case 0:
                            Current_ResId = getTabResId(Current_pos,0);
                            ResourcesManager.SetImage(Tab_1, Current_ResId, 1, null,1);
                            break;
                        case 1:
                            Current_ResId = getTabResId(Current_pos,0);
                            ResourcesManager.SetImage(Tab_2, Current_ResId, 1, null,1);
                            break;
                        case 2:
                            Current_ResId = getTabResId(Current_pos,0);
                            ResourcesManager.SetImage(Tab_3, Current_ResId, 1, null,1);
                            break;
                        case 3:
                            Current_ResId = getTabResId(Current_pos,0);
                            ResourcesManager.SetImage(Tab_4, Current_ResId, 1, null,1);
                            break;
                    }
                }
            }

            //기타
            public void ETCUIInit(int position){
                // Per-page banner and data handling, followed by the icon row refresh and keyboard
                // hiding for every page.
                switch(position){
                    case MAIN_TAB_NUM :
                        l.i("SinglePrintBanner_common_업_case0","1");
                        // On the room page the existing banner re-pops with its data, or
                        // StartBanner creates one.
                        if(SingleBanner != null){
                            SingleBanner.PopBannerWithPrevDatasync(mPagerAdapter.get_Screen_1_AdapterMode(),null,true);
                        }else{
                            StartBanner(null,0);
                        }
                        l.i("하단배너MAIN_TAB_NUM",""+SingleBanner);
                        break;
                    case BANNER_TAB_NUM :
                        l.i("하단배너BANNER_TAB_NUM","false");
                        if(SingleBanner != null){
                            SingleBanner.DownBannerWithoutDatasync();
                        }
                        // Skipped while a banner shortcut is pending, since CheckBannerShortCut
                        // performs its own delayed update for that category.
                        boolean admobloading = isUpdateforBannerShortCut();
                        boolean anilimit = InitAnimationComplet;
                        if(!admobloading)
                        {
                            // 200 ms after the intro, 2200 ms while the logo animation may still
                            // run.
                            int Time = 0;
                            if(anilimit)
                            {
                                Time = 200;
                            }
                            else if(!anilimit)
                            {
                                Time = 2200;
                            }
                            final Handler ani_Handler = new Handler();
                            ani_Handler.postDelayed(new Runnable(){
                                @Override
                                public void run() {
                                    mPagerAdapter.Screen_2_AutoUpdate();
                                    ani_Handler.removeCallbacks(this);
                                    ani_Handler.removeMessages(0);
                                }
                            }, Time);
                        }
                        break;
                    case FIND_TAB_NUM :
                    {
                        if(SingleBanner != null){
                            SingleBanner.DownBannerWithoutDatasync();
                        }
                        // The room data is reloaded first when its load has not completed.
                        if(!mPagerAdapter.isUpdateCompletForScreen_1_DataLoad()){
                            mPagerAdapter.PageUpdate(0,null);
                        }
                        // Same intro-dependent delay as the banner page before the find page
                        // updates itself.
                        int Time = InitAnimationComplet ? 200 : 2200;
                        final Handler ani_Handler = new Handler();
                        ani_Handler.postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                mPagerAdapter.Screen_3_AutoUpdate();
                                ani_Handler.removeCallbacks(this);
                                ani_Handler.removeMessages(0);
                            }
                        }, Time);
                        break;
                    }
                    // The setting page lowers the banner and reloads room data when it is
                    // incomplete, without any delayed update.
                    case SETTING_TAB_NUM :
                        l.i("SinglePrintBanner_common_다운_case3","1");
                        if(SingleBanner != null){
                            SingleBanner.DownBannerWithoutDatasync();
                        }
                        if(!mPagerAdapter.isUpdateCompletForScreen_1_DataLoad()){
                            mPagerAdapter.PageUpdate(0,null);
                        }
                        break;
                }
                // Icons follow the new page, and the banner page's search keyboard is hidden on
                // any other page.
                IconSetNotification();
                HideScreen2Keyboard(position);
            }

            // Leaving page 1 hides the soft keyboard of the banner page's autocomplete field when
            // that field exists.
            public void HideScreen2Keyboard(int position){
                if(position != 1){
                    l.i("키보드 갱신1",""+position);
                    AutoCompleteTextView AutoCompletTextView = mPagerAdapter.getAutoCompletTextview_Screen_2();
                    if(AutoCompletTextView != null){
                        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(AutoCompletTextView.getWindowToken(), 0);
                    }
                }
            }

            //activeState 1: 비활성 이미지, 그 외: 활성 이미지
            public int getTabResId(int position,int activeState){
                // activeState 1 selects the inactive image; any other value the active one.
                // Positions outside 0 to 3 fall back to the first tab's images.
                int ResId = 0;
                if(activeState == 1){
                    switch(position){
                        case 0:
                            ResId = R.drawable.icon_tab1_none;
                            break;
                        case 1:
                            ResId = R.drawable.icon_tab2_none;
                            break;
                        case 2:
                            ResId = R.drawable.icon_tab3_none;
                            break;
                        case 3:
                            ResId = R.drawable.icon_tab4_none;
                            break;
                        default :
                            ResId = R.drawable.icon_tab1_none;
                            break;
                    }
                }else{
                    switch(position){
                        case 0:
                            ResId = R.drawable.icon_tab1_active;
                            break;
                        case 1:
                            ResId = R.drawable.icon_tab2_active;
                            break;
                        case 2:
                            ResId = R.drawable.icon_tab3_active;
                            break;
                        case 3:
                            ResId = R.drawable.icon_tab4_active;
                            break;
                        default :
                            ResId = R.drawable.icon_tab1_active;
                            break;
                    }
                }
                return ResId;
            }
        });

    }

	@SuppressLint("DefaultLocale")
	public void AddRoom(String RoomName){
		String MainPath = Environment.getExternalStorageDirectory().getAbsolutePath() +"/KangarooCam/";
		// The typed name is used as the folder name under the KangarooCam root and passed on as
		// the room's name.
		final String RoomPath = MainPath +RoomName ;
		KangarooCamFileManager.CreateFolder(RoomPath, RoomName);
	}

	public void ShareImages(){
		FirebaseAnalyticsManager.getInstance().Event("share", "");
		// Ranking code 2 is added for a share.
		if(RankingFuncActive){
			new RankingSystem(getApplicationContext()).updateRankingPoint(2);
		}
		
		ArrayList<InfoGroup_Image> ImagesTmp = mPagerAdapter.Screen_1_getImageList();
		// A null image list means no room is open: a toast appears and the room page reloads,
		// keeping the last selected room path when there is one.
		if(ImagesTmp==null){
			//방미선택인경우
			int LastPos = mPagerAdapter.getScreen_1_RoomList_LastSelectedPos();
			String RoomPath = null;
			if(LastPos==-1||mPagerAdapter.getRoomList()==null){ RoomPath=null; }
			else{ RoomPath = mPagerAdapter.getRoomList().get(LastPos).Path; }
			Msg.toastShow(NoneDelayToastMessage.BOTTOM, getString(R.string.MainActivity_msg84), 2000);
			mPagerAdapter.PageUpdate(0, RoomPath);
			return;
		}
		
		ArrayList<String> CheckedImagesTmp = new ArrayList<String>();
		// Checked images are collected from last to first, so the share list is in reverse
		// on-screen order.
		for(int i=ImagesTmp.size()-1; i>=0; i-=1){
			int CheckState = ImagesTmp.get(i).CheckState;
			String ImgPath = ImagesTmp.get(i).Path;
			if(CheckState==1){ CheckedImagesTmp.add(ImgPath); }
		}
		
		// Marks the share box open so onPause leaves the banner alone and BannerNotify's
		// image-list branch skips it; UIDataReset clears it at the next refresh.
		PopShareImageBox = true;
		KangarooCamFileManager.ShareMedia(CheckedImagesTmp);
		// Page updates are held off for 5 seconds while the share chooser is up.
		mPagerAdapter.TimerLockForPageUpdate(5000);
	}

	public void SendMail(){ KangarooCamEtcUtil.SendContacMail(); }

	/**
	 * Fills the eight slide-menu rows for the current login state: logged in shows the ID, four
	 * actions and reward points, logged out only the login row. Hidden rows get empty text and no
	 * bottom margin but keep weight 1, so the row count and height stay the same.
	 */
	public void SlideUINotify(){
		if(SlideUI==null){ return; }

		final LinearLayout Ui_Back = (LinearLayout) SlideUI.findViewById(R.id.slide_ui_back);
		final LinearLayout Ui_Body = (LinearLayout) SlideUI.findViewById(R.id.slide_ui_body);
		final TextView Button_Ui_Remove = (TextView) SlideUI.findViewById(R.id.slide_ui_remove);
		final TextView Button_Ui_Menu_1 = (TextView) SlideUI.findViewById(R.id.slide_ui_menu1);
		final TextView Button_Ui_Menu_2 = (TextView) SlideUI.findViewById(R.id.slide_ui_menu2);
		final TextView Button_Ui_Menu_3 = (TextView) SlideUI.findViewById(R.id.slide_ui_menu3);
		final TextView Button_Ui_Menu_4 = (TextView) SlideUI.findViewById(R.id.slide_ui_menu4);
		final TextView Button_Ui_Menu_5 = (TextView) SlideUI.findViewById(R.id.slide_ui_menu5);
		final TextView Button_Ui_Menu_6 = (TextView) SlideUI.findViewById(R.id.slide_ui_menu6);
		final TextView Button_Ui_Menu_7 = (TextView) SlideUI.findViewById(R.id.slide_ui_menu7);
		final TextView Button_Ui_Menu_8 = (TextView) SlideUI.findViewById(R.id.slide_ui_menu8);

		String ID = Membership_login.ID;
		int REWARD_POINT = Membership_login.REWARD_POINT;

		String LoginStateNoti = getString(R.string.MainActivity_msg239);
		String REWARD_POINT_NOTI = getString(R.string.MainActivity_msg240)+"--";

		// Both branches read Membership_login's static values at call time, so MembershipInit
		// calls this again after auto-login to refresh them.
		if(Membership_login.LoginState) {
			LoginStateNoti = "ID : " + ID;
			REWARD_POINT_NOTI = getString(R.string.MainActivity_msg240) + StringIntoComma("" + REWARD_POINT) + getString(R.string.MainActivity_msg241);
		}

		if(Membership_login.LoginState){
			SlideButtonPrint(true,Button_Ui_Menu_1,LoginStateNoti,"#999999",13);
			SlideButtonPrint(true,Button_Ui_Menu_2,getString(R.string.MainActivity_msg242),"#eeeeee",15);
			SlideButtonPrint(true,Button_Ui_Menu_3,getString(R.string.MainActivity_msg243),"#eeeeee",15);
			SlideButtonPrint(true,Button_Ui_Menu_4,getString(R.string.MainActivity_msg244),"#eeeeee",15);
			SlideButtonPrint(true,Button_Ui_Menu_5,getString(R.string.MainActivity_msg245),"#eeeeee",15);
			SlideButtonPrint(true,Button_Ui_Menu_6,REWARD_POINT_NOTI,"#ee4444",17);
			SlideButtonPrint(false,Button_Ui_Menu_7,null,"#eeeeee",15);
			SlideButtonPrint(false,Button_Ui_Menu_8,null,"#eeeeee",15);

			// The empty listener makes the ID row swallow taps without any action.
			Button_Ui_Menu_1.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { } });
			Button_Ui_Menu_2.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { MembershipUtil.ModifyMembershipInfo(MainActivity.this); } });
			Button_Ui_Menu_3.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { MembershipUtil.MembershipDrop(MainActivity.this); } });
			Button_Ui_Menu_4.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					// Logout closes the menu; a visible banner restarts with fresh data, a hidden
					// one is dropped for StartBanner to rebuild.
					MembershipUtil.Logout(MainActivity.this);
					RemoveSlideUI();
					if(SingleBanner!=null&&SingleBanner.getVisibility()==View.VISIBLE) {
						StartBanner(null, 0);
					}else{
						SingleBanner = null;
					}
				}
			});
			Button_Ui_Menu_5.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { ActionManager.Action(null,"-2",MainActivity.this); } });

			Button_Ui_Remove.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { RemoveSlideUI(); } });
			Ui_Back.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { RemoveSlideUI(); } });
			// The empty listener on the panel body keeps taps inside the panel from reaching the
			// back layer, which closes the menu.
			Ui_Body.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { } });

		}else{
			SlideButtonPrint(true,Button_Ui_Menu_1,LoginStateNoti,"#999999",13);
			SlideButtonPrint(true,Button_Ui_Menu_2,getString(R.string.MainActivity_msg238),"#eeeeee",15);
			SlideButtonPrint(false,Button_Ui_Menu_3,null,"#eeeeee",15);
			SlideButtonPrint(false,Button_Ui_Menu_4,null,"#eeeeee",15);
			SlideButtonPrint(false,Button_Ui_Menu_5,null,"#eeeeee",15);
			SlideButtonPrint(false,Button_Ui_Menu_6,null,"#eeeeee",15);
			SlideButtonPrint(false,Button_Ui_Menu_7,null,"#eeeeee",15);
			SlideButtonPrint(false,Button_Ui_Menu_8,null,"#eeeeee",15);

			Button_Ui_Menu_1.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { } });
			Button_Ui_Menu_2.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { MembershipUtil.Login(MainActivity.this); } });

			Button_Ui_Remove.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { RemoveSlideUI(); } });
			Ui_Back.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { RemoveSlideUI(); } });
			Ui_Body.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { } });

		}

	}

	/**
	 * Recursive: takes the leading length%3 digits, or 3 when the length is a multiple of 3, adds
	 * a comma and formats the rest. Example: "1234567" has 7%3 = 1, so "1," plus "234,567" gives
	 * "1,234,567".
	 */
	public String StringIntoComma(String num){
		String changedNum = num;
		int RemainDigitNum = changedNum.length();
		// Strings of three characters or fewer are returned unchanged, which ends the recursion.
		if(RemainDigitNum>3){
			int RemainDigitNumCheck = RemainDigitNum%3;
			if(RemainDigitNumCheck>0){
				changedNum = changedNum.substring(0,RemainDigitNumCheck)+",";
				changedNum += StringIntoComma(num.substring(RemainDigitNumCheck,RemainDigitNum));
			}else{
				changedNum = changedNum.substring(0,3)+",";
				changedNum += StringIntoComma(num.substring(3,RemainDigitNum));
			}
		}

		return changedNum;
	}

	/**
	 * Builds and shows the slide menu only when none is showing; its rows are filled before it is
	 * added, then the body slides in and the background fades.
	 */
	public void PopSlideUI(){
		if(SlideUI==null){
			LayoutInflater Inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			SlideUI = Inflater.inflate(R.layout.slide_ui, null);
			final LinearLayout Ui_Back = (LinearLayout) SlideUI.findViewById(R.id.slide_ui_back);
			final LinearLayout Ui_Body = (LinearLayout) SlideUI.findViewById(R.id.slide_ui_body);

			SlideUINotify();

			addContentView(SlideUI, new FrameLayout.LayoutParams(DeviceSizeX, DeviceSizeY));
			new KangarooCamAnimation(MainActivity.this).PlayAni(KangarooCamAnimation.SLIDE_UI_CALL, Ui_Body);
			new KangarooCamAnimation(MainActivity.this).PlayAni(KangarooCamAnimation.ON_ALPHAT_FAST, Ui_Back);
		}
	}

	/**
	 * Visible rows get a 1 px bottom margin, hidden rows none; ColorStr must be a "#rrggbb" string
	 * that Color.parseColor accepts.
	 */
	public void SlideButtonPrint(boolean Visible, TextView Button, String Str, String ColorStr, int Size){
		LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		Params.weight = 1;
		if(Visible){ Params.bottomMargin = 1; }
		else{ Params.bottomMargin = 0; }

		if(Str!=null){ Button.setText(Str); }
		else{ Button.setText(""); }

		Button.setTextColor(Color.parseColor(ColorStr));
		Button.setTextSize(TypedValue.COMPLEX_UNIT_DIP,Size);

		Button.setLayoutParams(Params);
	}

	/**
	 * Returns when no panel exists or when the root view carries an animation; otherwise slides
	 * the body out, fades the back layer, hides the panel and detaches it 100 ms later.
	 */
	public void RemoveSlideUI(){
		if(SlideUI==null){ return; }
		else if(SlideUI.getAnimation()!=null){ return; }

		final LinearLayout Ui_Back = (LinearLayout) SlideUI.findViewById(R.id.slide_ui_back);
		final LinearLayout Ui_Body = (LinearLayout) SlideUI.findViewById(R.id.slide_ui_body);

		KangarooCamAnimation Ani = new KangarooCamAnimation(MainActivity.this);
		Ani.SetonAnimationListener(new KangarooCamAnimation.onKangarooCamAnimationListener() {
			@Override
			public void AnimationStart() { }
			@Override
			public void AnimationRepeated() { }
			@Override
			public void AnimationEnd() {
				if(SlideUI==null){ return; }
				// Hidden at once so the panel stops drawing during the 100 ms before it is
				// detached and SlideUI is cleared.
				SlideUI.setVisibility(View.GONE);
				final Handler InitHandler = new Handler();
				InitHandler.postDelayed(new Runnable() {
					@Override public void run() {
						((ViewManager) SlideUI.getParent()).removeView(SlideUI);
						SlideUI = null;
						InitHandler.removeCallbacks(this);
						InitHandler.removeMessages(0);
					} },ANIMATION_REMOVE_TIME);
			}
		});
		Ani.PlayAni(KangarooCamAnimation.SLIDE_UI_REMOVE, Ui_Body);
		new KangarooCamAnimation(MainActivity.this).PlayAni(KangarooCamAnimation.OFF_ALPHAT_FAST, Ui_Back);
	}

	/**
	 * Opens the camera for the current room with a trailing slash on its path, or shows a toast
	 * and reloads the room page when no room is chosen.
	 */
	public void ExecuteCamera(){
		if(RankingFuncActive){
			new RankingSystem(getApplicationContext()).updateRankingPoint(3);
		}
		
		// Flags the camera call for onPause and BannerNotify, and counts as a room refresh now, so
		// the resume after the camera skips the time-based refresh.
		CalledCamera = true;
    	MainPagerAdapterNotificationTime = System.currentTimeMillis();
		int SelectedRoomPos ;
		// Inside a room's image list the room comes from the previously active position, on the
		// grid from the last selection.
		if(mPagerAdapter.get_Screen_1_AdapterMode()==Screen_1_MainAdapter.SUB_LIST){
			SelectedRoomPos = mPagerAdapter.getScreen_1_PrevActiveRoomPos();
		}else{
			SelectedRoomPos = mPagerAdapter.getScreen_1_RoomList_LastSelectedPos();
		}
		
		if(SelectedRoomPos==-1){ 
			Msg.toastShow(NoneDelayToastMessage.BOTTOM, getString(R.string.MainActivity_msg85), 1500); 
			mPagerAdapter.PageUpdate(0, null);
		} else {
			ArrayList<InfoGroup_Room> RoomList = mPagerAdapter.getRoomList();
			InfoGroup_Room Room_1 = RoomList.get(SelectedRoomPos);
			String Path = RoomList.get(SelectedRoomPos).Path;
			Path = Path+"/";
			FirebaseAnalyticsManager.getInstance().Event("call_camera", RoomList.get(SelectedRoomPos).RoomName);
			CameraManager.ExecuteCamera(Path);//카메라실행
			
		}
	}

	/**
	 * Uses the long-pressed room rather than the selected one, since this opens from the camera
	 * menu of a long press.
	 */
	public void PopCameraSettingList(){
		int LastClickedPos = mPagerAdapter.getScreen_1_RoomList_LastLongclickedPos();
		if(LastClickedPos==-1){ 
			Msg.toastShow(NoneDelayToastMessage.BOTTOM, getString(R.string.MainActivity_msg85), 1500); 
			mPagerAdapter.PageUpdate(0, null);
		} else {
			String Path = mPagerAdapter.getRoomList().get(LastClickedPos).Path;
			Path = Path+"/";
			CameraManager.ShowCameraAppList(Path);
		}
	}

	/**
	 * Needs both a selected and a previously active room, neither on limited-access storage; a
	 * limited-access room returns without a toast, a missing position shows one and reloads the
	 * room page.
	 */
	public void CopyFile(){
		int LastClickedPos = mPagerAdapter.getScreen_1_RoomList_LastSelectedPos();
        ArrayList<InfoGroup_Room> RoomArrTmp = mPagerAdapter.getRoomList();
		if(LastClickedPos==-1){ 
			Msg.toastShow(NoneDelayToastMessage.BOTTOM, getString(R.string.MainActivity_msg92), 2000); 
			mPagerAdapter.PageUpdate(0, null);
			return; 
		}
		InfoGroup_Room Room_Selected = RoomArrTmp.get(LastClickedPos);
		if(KangarooCamFileManager.getFileAccessState(Room_Selected)==com.renvitro.util.KangarooCamFileManager.LIMITED_ACCESS_STATE){
			return;
		}
		int LastPrevClickedPos = mPagerAdapter.getScreen_1_PrevActiveRoomPos();
		if(LastPrevClickedPos==-1){ 
			Msg.toastShow(NoneDelayToastMessage.BOTTOM, getString(R.string.MainActivity_msg92), 2000); 
			mPagerAdapter.PageUpdate(0, null);
			return; 
		}
		InfoGroup_Room Room_Selected_Prev = RoomArrTmp.get(LastPrevClickedPos);
		if(KangarooCamFileManager.getFileAccessState(Room_Selected_Prev)==com.renvitro.util.KangarooCamFileManager.LIMITED_ACCESS_STATE){
			return;
		}
		KangarooCamFileManager.CopyMedia();
	}

	/**
	 * Type 0 deletes checked room folders, type 1 checked images of the open room; both delegate
	 * the actual deletion to the file manager.
	 */
	public void DeleteFile(int DeleteType){
		if(DeleteType==0){
			boolean EnableRemove_ExtRoomFolder = true;
			for(InfoGroup_Room Room : mPagerAdapter.getRoomList()){
				if(Room.CheckState==1&&Room.LocationType==2){
					EnableRemove_ExtRoomFolder = false;
					break;
				}
			}

			// Checked rooms with LocationType 2 cannot be removed on API 19 and 20, which gives a
			// toast.
			if((Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT&&Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP)&&!EnableRemove_ExtRoomFolder){
				//안드로이드 4.4.xx 에서 외부sd 폴더제거가 지원되지않음을 안내함.
				Msg.toastShow(NoneDelayToastMessage.BOTTOM,getString(R.string.MainActivity_msg62),2000);
				return;
			}
			// On API 21 and up such rooms need a stored SAF tree URI first; without it the request
			// starts and nothing is deleted.
			if(KangarooCamFileManager.getUri_SAF_PERMISSION()==null && !EnableRemove_ExtRoomFolder&&Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
				if(KangarooCamFileManager.getUri_SAF_PERMISSION()==null){ KangarooCamFileManager.requestSdcardAccessPermission(); return; }
			}

			KangarooCamFileManager.DeleteFolder();
		}else if(DeleteType==1){
			int selectedPos = mPagerAdapter.getScreen_1_RoomList_LastSelectedPos();
			ArrayList<InfoGroup_Room> RoomTmp = mPagerAdapter.getRoomList();
			InfoGroup_Room Room_Selected = RoomTmp.get(selectedPos);
			KangarooCamFileManager.DeleteMedia();
		}
	}

	/**
	 * Type 0 encrypts exactly one checked room, type 1 the checked images of the selected room;
	 * both hand the four-character key to the file manager.
	 */
	public void EncryptFile(int Type, String EncryptKey){
		if(Type==0){
			ArrayList<InfoGroup_Room> RoomList = mPagerAdapter.getRoomList();
			int CheckedCount = 0;
			for(int i=RoomList.size()-1; i>=0; i-=1){
				int Room_CheckState = RoomList.get(i).CheckState;
				String Room_Path = RoomList.get(i).Path;
				int Room_LocationType = RoomList.get(i).LocationType;
				if(Room_CheckState==1){ CheckedCount+=1; }
			}
			// Example: two checked rooms give msg86, none gives msg19, and both return without
			// encrypting.
			if(CheckedCount>1){ Msg.toastShow(NoneDelayToastMessage.BOTTOM, getString(R.string.MainActivity_msg86), 1500); return; }
			else if(CheckedCount==0){ Msg.toastShow(NoneDelayToastMessage.BOTTOM, getString(R.string.MainActivity_msg19), 1500); return; }

			ArrayList<InfoGroup_Room> RoomArrTmp = mPagerAdapter.getRoomList();
			InfoGroup_Room Selected_Room = null;
			for(int i=RoomArrTmp.size()-1; i>=0; i-=1){
				int Room_CheckState = RoomArrTmp.get(i).CheckState;
				if(Room_CheckState==1){ Selected_Room = RoomArrTmp.get(i); break; }
			}
			
			if(Selected_Room==null) return;

			
			// A limited-access room is refused with a toast; a SAF room first needs a stored tree
			// URI, and without one the request starts instead.
			if(KangarooCamFileManager.getFileAccessState(Selected_Room)==com.renvitro.util.KangarooCamFileManager.LIMITED_ACCESS_STATE){
				Msg.toastShow(NoneDelayToastMessage.BOTTOM, getString(R.string.MainActivity_msg62), 2000);
				return;
			}
			if(KangarooCamFileManager.getFileAccessState(Selected_Room)==com.renvitro.util.KangarooCamFileManager.SAF_ACCESS_STATE){
				if(KangarooCamFileManager.getUri_SAF_PERMISSION()==null){ KangarooCamFileManager.requestSdcardAccessPermission(); return; }
			}

			KangarooCamFileManager.EncryptRooms(EncryptKey);
		}else if(Type==1){
			// Image encryption needs a selected room; otherwise a toast appears and the room page
			// reloads.
			int selectedPos = mPagerAdapter.getScreen_1_RoomList_LastSelectedPos();
			
			if(selectedPos==-1){
				Msg.toastShow(NoneDelayToastMessage.BOTTOM, getString(R.string.MainActivity_msg92), 2000);
				mPagerAdapter.PageUpdate(0,null);
				return;
			}
			
			KangarooCamFileManager.EncryptImages(EncryptKey);
		}
	}

	/**
	 * Receives the text the hide dialog returned in its Password argument and passes it to
	 * SetHideRoom.
	 */
	public void ApplyHideStateForRoom(String Path){
		KangarooCamFileManager.SetHideRoom(Path);
	}
	
	//네트워크 연결을 통한 주소변환 방법
	public static String getAddr_Vworld(double lat, double lng) {
	    // Returns the "ADDR" field of the JSON reply, the text "null" when the reply lacks it or
	    // is not JSON, and a fixed fallback text on any unexpected exception. It performs blocking
	    // network I/O, so it cannot run on the main thread.
	    String Addr = "null";

		String url = "http://apis.vworld.kr/coord2jibun.do?x="+lng+"&y="+lat+"&apiKey=YOUR_VWORLD_API_KEY&domain=http://app.example&output=json&epsg=EPSG:4326";
		final HttpGet getLoad = new HttpGet(url);
		HttpClient client = new DefaultHttpClient(); 
		StringBuilder builder = new StringBuilder(); 
		try { 
			final HttpResponse response = client.execute(getLoad); 
			final HttpEntity entity = response.getEntity(); 
			final InputStream content = entity.getContent(); 
			final BufferedReader reader = new BufferedReader( new InputStreamReader(content, "utf-8")); 
			String line; 
			while((line = reader.readLine()) != null) { 
				builder.append(line + "\n"); 
				Log.e("브이", line);
			}

			reader.close();
		} catch (ClientProtocolException e) {
            //***** getLoad 에 제대로 접속이 안된 경우입니다.
        }catch (IOException e) {
            //***** getLoad 에 제대로 접속이 안된 경우입니다.
        }catch(Exception e){
		    e.printStackTrace();
		    return "위치 미지정";
        } finally {
            // The connection manager is shut down on every path, including the early return from
            // the generic catch.
            client.getConnectionManager().shutdown();
        }
		// After a swallowed protocol or I/O failure the builder is empty, parsing fails and "null"
		// is returned.
		JSONObject object = new JSONObject();
		try {
			object = new JSONObject(builder.toString());
			Addr = object.getString("ADDR").toString(); 

			Log.e("브이월드 api 주소",Addr);
		} catch (JSONException e) { 
			e.printStackTrace();
		}

		return Addr;
	}

	//안드로이드 내장 지오펙터로 주소변환 방법
	public String getAddress(double lat, double lng) {
        // Tries the platform Geocoder for one result and joins locality, thoroughfare and feature
        // name with spaces; parts the geocoder lacks print as the word null. Falls back to
        // getAddr_Vworld when the geocoder fails or finds nothing.
        String address = null;

        // 위치 정보를 주소로 변환하기 위한 객체
        Geocoder geocoder = new Geocoder(this);

        // 주소 목록
		List<Address> list = null;

        try {
            list = geocoder.getFromLocation(
            	lat, // 위도
            	lng, // 경도
            	1); // 얻어올 값의 개수
        } catch (IOException e) { 
            e.printStackTrace();
        }
        if (list != null) {

        	if (list.size()>0) {
        		Address addr = list.get(0);
        		address = addr.getLocality()+" "+addr.getThoroughfare()+" "+addr.getFeatureName();
        	}else{
				address = getAddr_Vworld(lat,lng);
			}
        }else{
			address = getAddr_Vworld(lat,lng);
		}

        return address;
    }
	
	/**
	 * Renames the room chosen for name change within its parent folder; an empty name is refused
	 * with a toast. Example: ".../KangarooCam/Trip" renamed to "Beach" becomes
	 * ".../KangarooCam/Beach".
	 */
	@SuppressLint("DefaultLocale")
	public void ModifyRoomName(String newName){
		if(newName.isEmpty()){ Msg.toastShow(NoneDelayToastMessage.BOTTOM, getString(R.string.MainActivity_msg125), 1500); return; }
		
		int SelectedPos = mPagerAdapter.Screen_1_getSelectedPosForNameModification();
		InfoGroup_Room RoomTmp = mPagerAdapter.getRoomList().get(SelectedPos);
		String OldPath = mPagerAdapter.getRoomList().get(SelectedPos).Path;

		File folderTmp = new File(OldPath);
		String MainPath = Environment.getExternalStorageDirectory().getAbsolutePath() +"/KangarooCam/";
		String newPath = folderTmp.getParent()+"/"+newName;
		KangarooCamFileManager.ChangeFolderName(OldPath, newPath);

	}

    //미디어 이동
    public void MoveFile() {
        // Same two-position requirement as CopyFile but without the limited-access checks; the
        // file manager performs the move.
        final int screen_1_RoomList_LastSelectedPos = mPagerAdapter.getScreen_1_RoomList_LastSelectedPos();
        if (screen_1_RoomList_LastSelectedPos == -1) {
            Msg.toastShow(NoneDelayToastMessage.BOTTOM, getString(R.string.MainActivity_msg92), 2000);
            mPagerAdapter.PageUpdate(0, null);//메인으로 돌아감
            return;
        }
//저장된 폴더파일 가져옴
        ArrayList<InfoGroup_Room> roomList = mPagerAdapter.getRoomList();
        InfoGroup_Room prevActivateItem = roomList.get(screen_1_RoomList_LastSelectedPos);
        final int screen_1_PrevActiveRoomPos = mPagerAdapter.getScreen_1_PrevActiveRoomPos();
        if (screen_1_PrevActiveRoomPos == -1) {
            Msg.toastShow(NoneDelayToastMessage.BOTTOM, getString(R.string.MainActivity_msg92), 2000);
            mPagerAdapter.PageUpdate(0, null);//메인으로 돌아감
            return;
        }
        InfoGroup_Room NewActivateItem = roomList.get(screen_1_PrevActiveRoomPos);
        KangarooCamFileManager.MoveMedia();
    }
    /**
     * On API 26 and up, rewrites pinned shortcuts that lack the "ver" extra: same id and labels,
     * the new bitmap icon, and an intent rebuilt with the room extras plus ver=1 and CLEAR_TOP.
     * Shortcuts already carrying "ver" are skipped, so each is rewritten once.
     */
    public void UpdateIcon() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
            if (shortcutManager.isRequestPinShortcutSupported()) {
                Log.e("QQ",  "UpdateIcon");
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.shortcut_icon_256_new, null);
                Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();

                List<ShortcutInfo> pinnedShortcuts = shortcutManager.getPinnedShortcuts();
                List<ShortcutInfo> newShortcuts = new ArrayList<ShortcutInfo>();
                for (ShortcutInfo shortCut:pinnedShortcuts) {
                    String ver = shortCut.getIntent().getStringExtra("ver");
                    if(ver!=null){
                        Log.e("QQ",  "버전!! "+ver);
                        continue;
                    }else{
                        Log.e("QQ",  "버전없음!! "+shortCut.getId());
                        Intent intentForShortcutRoom = new Intent(Intent.ACTION_VIEW);
                        intentForShortcutRoom.setAction(shortCut.getIntent().getAction());
                        intentForShortcutRoom.putExtra("kang_roomName", shortCut.getIntent().getStringExtra("kang_roomName"));
                        intentForShortcutRoom.putExtra("kang_func", shortCut.getIntent().getStringExtra("kang_func"));
                        intentForShortcutRoom.putExtra("duplicate", false);
                        intentForShortcutRoom.putExtra("ver", "1");
                        intentForShortcutRoom.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        ShortcutInfo shortcut = new ShortcutInfo.Builder(this, shortCut.getId())
                                .setShortLabel(shortCut.getShortLabel()).setLongLabel(shortCut.getLongLabel())
                                .setIcon(Icon.createWithBitmap(bitmap)).setIntent(intentForShortcutRoom).build();
                        newShortcuts.add(shortcut);
                    }
                }
                // Only the rewritten shortcuts are sent; updateShortcuts leaves the others as they
                // are.
                if(newShortcuts.size()>0){
                    Boolean suc = shortcutManager.updateShortcuts(newShortcuts);
                Log.e("QQ",  "업데이트 성공!! "+newShortcuts.size());
                Log.e("QQ",  "업데이트 성공!! "+suc);

                }

            }
        }

    }



    /**
     * kind 2 makes a camera shortcut for the long-pressed room, kind 3 the IoT shortcut. API 26
     * and up asks the launcher to pin through ShortcutManager; older APIs broadcast the legacy
     * INSTALL_SHORTCUT intent.
     */
    public void MakeQuickIcon(int kind) {
        final int currentRoom = mPagerAdapter.getScreen_1_RoomList_LastLongclickedPos();
        if (currentRoom == -1) {
            Msg.toastShow(NoneDelayToastMessage.BOTTOM, getString(R.string.MainActivity_msg92), 2000);
            mPagerAdapter.PageUpdate(0, null);//메인으로 돌아감
            return;
        }
        //저장된 폴더파일 가져옴
        ArrayList<InfoGroup_Room> roomList = mPagerAdapter.getRoomList();
        InfoGroup_Room prevActivateItem = roomList.get(currentRoom);
        final String roomPath = prevActivateItem.Path;

        switch (kind) {
            case 2:
                InfoGroup_Room infoGroup_room = mPagerAdapter.getRoomList().get(currentRoom);
                int fileAccessState = KangarooCamFileManager.getFileAccessState(infoGroup_room);
                // Rooms on limited-access storage get no shortcut.
                if (fileAccessState == com.renvitro.util.KangarooCamFileManager.LIMITED_ACCESS_STATE) {
                    Msg.toastShow(NoneDelayToastMessage.BOTTOM, "해당OS버전은 외장SD에 대하여 파일처리가 제한됩니다.", 2000);
                    return;
                }
                // The label is the last path segment. Example: ".../KangarooCam/Trip" gives
                // "Trip".
                String[] paths = roomPath.split("\\/");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Log.i("createShortCut Oreo", "OREO!");
                    Intent intentForShortcutRoom = new Intent(Intent.ACTION_VIEW);
                    intentForShortcutRoom.setAction("com.renvitro.kangaroocam_debug.ShortcutCamera");
                    intentForShortcutRoom.putExtra("kang_roomName", roomPath);
                    intentForShortcutRoom.putExtra("kang_func", roomPath);
                    intentForShortcutRoom.putExtra("duplicate", false);
                    // ver=1 marks the shortcut as current, so UpdateIcon never rewrites it.
                    intentForShortcutRoom.putExtra("ver", "1");
                    intentForShortcutRoom.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
                    if (shortcutManager.isRequestPinShortcutSupported()) {
                        Log.e("QQ",  "아이콘 여기서 만듬");
                        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.shortcut_icon_256_new, null);
                        Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();

                        // The full room path is the shortcut id, so each room folder has at most
                        // one pinned camera shortcut.
                        ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(this, roomPath)
                                .setShortLabel(paths[paths.length - 1]).setLongLabel("long")
                                .setIcon(Icon.createWithBitmap(bitmap)).setIntent(intentForShortcutRoom).build();
                        Intent pinnedShortcutCallbackIntent = shortcutManager.createShortcutResultIntent(pinShortcutInfo);
                        PendingIntent successCallback = PendingIntent.getBroadcast(this, 0, pinnedShortcutCallbackIntent, 0);
                        shortcutManager.requestPinShortcut(pinShortcutInfo, successCallback.getIntentSender());

                    }
                } else {
                    Log.e("ㅃㅃ", "오레오 아님");
                    Intent intentForShortcutRoom = new Intent(Intent.ACTION_VIEW);
                    intentForShortcutRoom.setAction("com.renvitro.kangaroocam_debug.ShortcutCamera");
                    intentForShortcutRoom.putExtra("kang_roomName", roomPath);
                    intentForShortcutRoom.putExtra("kang_func", roomPath);
                    intentForShortcutRoom.putExtra("duplicate", false);
                    intentForShortcutRoom.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    l.i("맵테스트", "roomPath" + roomPath);
                    l.i("맵테스트", "paths[paths.length-1]" + paths[paths.length - 1]);
                    Intent shortcut = new Intent();
                    shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intentForShortcutRoom);
                    shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, paths[paths.length - 1]);
                    shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, R.drawable.shortcut_icon_256_new));
                    shortcut.putExtra("duplicate", false);
                    shortcut.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                    sendBroadcast(shortcut);
                }
                break;
            case 3:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Log.i("createShortCut Oreo", "OREO!");
                    Intent intentForShortcutRoom = new Intent(Intent.ACTION_VIEW);
                    intentForShortcutRoom.setAction("com.renvitro.kangaroocam_debug.ShortcutCamera");
                    intentForShortcutRoom.putExtra("func", "IOT");
                    intentForShortcutRoom.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
                    if (shortcutManager.isRequestPinShortcutSupported()) {
                        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.shortcut_icon_iot_new, null);
                        Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
                        // A fixed id, so only one IoT shortcut can be pinned.
                        ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(this, "IoT")
                                .setShortLabel("IoT").setLongLabel("long")
                                .setIcon(Icon.createWithBitmap(bitmap)).setIntent(intentForShortcutRoom).build();

                        Intent pinnedShortcutCallbackIntent = shortcutManager.createShortcutResultIntent(pinShortcutInfo);
                        PendingIntent successCallback = PendingIntent.getBroadcast(this, 0, pinnedShortcutCallbackIntent, 0);
                        shortcutManager.requestPinShortcut(pinShortcutInfo, successCallback.getIntentSender());



                    }
                } else {
                    Intent intentForShortcutRoom = new Intent(Intent.ACTION_VIEW);
                    intentForShortcutRoom.setAction("com.renvitro.kangaroocam_debug.ShortcutCamera");
                    intentForShortcutRoom.putExtra("func", "IOT");
                    intentForShortcutRoom.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    Intent shortcut = new Intent();
                    shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intentForShortcutRoom);
                    shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, "IoT");
                    shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, R.drawable.shortcut_icon_iot_new));
                    shortcut.putExtra("duplicate", false);
                    shortcut.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                    sendBroadcast(shortcut);
                }
                break;
            default:
                break;
        }
    }
    /**
     * Opens the beauty camera only when Beauty_etc accepts the device and the API is 17 or higher;
     * each refusal has its own toast.
     */
    public void ExecuteBeautyCam(){
        Beauty_etc be = new Beauty_etc(MainActivity.this);
        if(be.CheckBeautyCamDevice()){
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
                startActivity(new Intent(MainActivity.this,BeautyCamActivity.class));
            }else{
                Msg.toastShow(NoneDelayToastMessage.BOTTOM, getString(R.string.MainActivity_msg87), 1500);
            }
        }else{
            Msg.toastShow(NoneDelayToastMessage.BOTTOM, getString(R.string.MainActivity_msg88), 1500);
        }

    }
    /**
     * The ceiling-light screen needs Bluetooth Low Energy; without it only a toast appears.
     */
    public void ExecuteIotLightingUI() {
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Msg.toastShow(NoneDelayToastMessage.BOTTOM, "No Ble4.0 Feature", 2000);
            return;
        }
        startActivity(new Intent(MainActivity.this, Iot_CeilingLight.class));
        return;
    }
    public void ExecuteIotSalimeterUI(){
        startActivity(new Intent(MainActivity.this, SalimeterActivity.class));
        return;

    }
    /**
     * Same flow as ShareImages but opens the split viewer with the checked image paths, collected
     * last to first.
     */
    public void PrintDivisionGallery() {
        ArrayList<InfoGroup_Image> imageList = mPagerAdapter.Screen_1_getImageList();
        if (imageList == null) {
            Msg.toastShow(NoneDelayToastMessage.BOTTOM, getString(R.string.MainActivity_msg84), 1500);
            final int screen_1_RoomList_LastSelectedPos = mPagerAdapter.getScreen_1_RoomList_LastSelectedPos();
            String roomPath = null;
            if (screen_1_RoomList_LastSelectedPos != -1 && mPagerAdapter.getRoomList() != null) {//방이 선택되어 있고 방 리스트가 있으면
                InfoGroup_Room prevActivateItem = mPagerAdapter.getRoomList().get(screen_1_RoomList_LastSelectedPos);
                roomPath = prevActivateItem.Path;
            }
            mPagerAdapter.PageUpdate(0, roomPath);
            return;
        }
        ArrayList<String> PathList = new ArrayList<>();
        for (int i = imageList.size() - 1; i >= 0; i--) {
            int checkState = imageList.get(i).CheckState;
            String path = imageList.get(i).Path;
            if (checkState == 1) {
                PathList.add(path);
            }
        }
        // Page updates are held off for 5 seconds while the viewer is open.
        KangarooCamEtcUtil.ShowDivisionImgViewer(PathList);
        mPagerAdapter.TimerLockForPageUpdate(5000);
    }
    /**
     * Builds the external folder panel once and attaches it when it is not already attached; the
     * guide toast appears on every call, even when the panel is already open.
     */
    private void PopFolderManagerUI() {
        final KangarooCamMainViewGroupSet itemSet = mPagerAdapter.getItem();
        if (itemSet == null) {
            return;
        }
        Msg.toastShow(NoneDelayToastMessage.BOTTOM, getString(R.string.MainActivity_msg297), 3000);
        if (FolderManagerView == null) {
            LayoutInflater factoryForPINTitle = LayoutInflater.from(this);
            FolderManagerView = factoryForPINTitle.from(this).inflate(R.layout.external_list, null);
            final GridView externalRoomListView = (GridView) FolderManagerView.findViewById(R.id.external_roomlist_list);
            final TextView externalRoomListView_BTN = (TextView) FolderManagerView.findViewById(R.id.external_roomlist_apply);
            final TextView externalRoomListView_TITLE = (TextView) FolderManagerView.findViewById(R.id.external_roomlist_text);
            final ImageView titleOnOffView = (ImageView) FolderManagerView.findViewById(R.id.external_title_onoff);

            // Title left padding is 14% of the screen width. Example: 1080 px gives 151 px.
            float devdp = DeviceSizeX;
            double add = devdp*0.14;
            Log.e("QQ","papapa"+(int) add);
            externalRoomListView_TITLE.setPadding(( int)add,0,0,0);
            // The switch icon shows on when the view group holds room data and off when it holds
            // none.
            if (itemSet.getScreen_1_RoomDataList().size() > 0) {
                l.i("외부방 존재", "11");
                titleOnOffView.setBackgroundResource(R.drawable.setting_item_externallist_on);
            } else {
                l.i("외부방 존재x", "11");
                titleOnOffView.setBackgroundResource(R.drawable.setting_item_externallist_off);
            }
            final Screen_4_ExternalRoomListAdapter externalRoomListAdapter = new Screen_4_ExternalRoomListAdapter(MainActivity.this, itemSet);
            externalRoomListView.setAdapter(externalRoomListAdapter);
            externalRoomListView_BTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int valueForToast;
                    // With everything selected the adapter's entire external list is passed for
                    // removal, otherwise only its remove set. The toast number is the limit list
                    // size minus the passed list size, and zero, negative and positive results
                    // pick three different messages showing the absolute value.
                    if (externalRoomListAdapter.isAllSeleted()) {
                        ArrayList<InfoGroup_Room> roomList = itemSet.getLimitRoomList();// 기존에 있던 외부방 리스트업
                        ArrayList<InfoGroup_Room> enriteExternalRoomList = externalRoomListAdapter.getEnriteExternalRoomList();
                        l.i("리무브 Allsel", "" + roomList.size());
                        l.i("리무브 Allsel", "" + enriteExternalRoomList.size());
                        valueForToast = (roomList.size() - enriteExternalRoomList.size());
                        itemSet.setRemoveRoomDataSet(enriteExternalRoomList);
                    } else {
                        ArrayList<InfoGroup_Room> roomList = itemSet.getLimitRoomList();// 기존에 있던 외부방 리스트업
                        ArrayList<InfoGroup_Room> removepos = externalRoomListAdapter.getRemovePosSet();
                        l.i("리무브 nomal", "" + roomList.size());
                        l.i("리무브 nomal", "" + removepos.size());
                        valueForToast = (roomList.size() - removepos.size());
                        itemSet.setRemoveRoomDataSet(removepos);
                    }
                    // Example: 5 limited rooms and 3 passed give 2 with msg110; 3 limited and 5
                    // passed give 2 with msg109.
                    if (valueForToast == 0) {
                        Msg.toastShow(NoneDelayToastMessage.BOTTOM, Math.abs(valueForToast) + getString(R.string.MainActivity_msg108), 3000);
                    } else if (valueForToast < 0) {
                        Msg.toastShow(NoneDelayToastMessage.BOTTOM, Math.abs(valueForToast) + getString(R.string.MainActivity_msg109), 3000);
                    } else if (valueForToast > 0) {
                        Msg.toastShow(NoneDelayToastMessage.BOTTOM, Math.abs(valueForToast) + getString(R.string.MainActivity_msg110), 3000);
                    }
                    //된걸로 치고 패널 팝
                    RemoveFolderManagerViewUI();

                }
            });
            externalRoomListView_TITLE.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Title and icon both toggle select-all; the icon shows off when everything is
                    // selected.
                    boolean allSeleted = externalRoomListAdapter.isAllSeleted();
                    externalRoomListAdapter.SetAllSelectPos(!allSeleted, true);
                    if (externalRoomListAdapter.isAllSeleted()) {
                        titleOnOffView.setBackgroundResource(R.drawable.setting_item_externallist_off);
                    } else {
                        titleOnOffView.setBackgroundResource(R.drawable.setting_item_externallist_on);
                    }
                }
            });
            titleOnOffView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean allSeleted = externalRoomListAdapter.isAllSeleted();
                    externalRoomListAdapter.SetAllSelectPos(!allSeleted, true);
                    if (externalRoomListAdapter.isAllSeleted()) {
                        titleOnOffView.setBackgroundResource(R.drawable.setting_item_externallist_off);
                    } else {
                        titleOnOffView.setBackgroundResource(R.drawable.setting_item_externallist_on);
                    }
                }
            });
        }
        // Guards against a second addContentView while the panel is still attached during its
        // removal.
        if (FolderManagerView.getParent() != null) {
            return;
        }
        addContentView(FolderManagerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        new KangarooCamAnimation(MainActivity.this).PlayAni(KangarooCamAnimation.UIBOX_POP, FolderManagerView);
        // The banner is lowered while the panel covers the screen.
        if (SingleBanner != null) {
            SingleBanner.DownBannerWithoutDatasync();
        }
        return;
    }

    /**
     * Same two-step removal as the other popups; the banner is restored on the room page
     * immediately, not after the animation.
     */
    public void RemoveFolderManagerViewUI() {
        KangarooCamAnimation animaionForView = new KangarooCamAnimation(MainActivity.this);
        animaionForView.SetonAnimationListener(new KangarooCamAnimation.onKangarooCamAnimationListener() {
            @Override
            public void AnimationStart() {

            }

            @Override
            public void AnimationRepeated() {

            }

            @Override
            public void AnimationEnd() {
                if (FolderManagerView == null) {
                    return;
                }
                FolderManagerView.setVisibility(View.GONE);
                final Handler InitHandler = new Handler();
                Runnable InitRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (FolderManagerView != null) {
                            ((ViewManager) FolderManagerView.getParent()).removeView(FolderManagerView);
                            FolderManagerView = null;
                        }
                        InitHandler.removeCallbacks(this);
                        InitHandler.removeMessages(0);
                    }
                };
                InitHandler.postDelayed(InitRunnable, ANIMATION_REMOVE_TIME);
            }
        });
        if (FolderManagerView != null) {
            animaionForView.PlayAni(KangarooCamAnimation.UIBOX_REMOVE, FolderManagerView);
        }
        if (CurrentPageNum == MAIN_TAB_NUM) {
            int get_Screen_1_AdapterMode = mPagerAdapter.get_Screen_1_AdapterMode();
            if (SingleBanner == null) {
                StartBanner(null, 0);
            } else {
                if (get_Screen_1_AdapterMode == Screen_1_MainAdapter.MAIN_LIST) {
                    SingleBanner.PopBannerWithPrevDatasync(get_Screen_1_AdapterMode, null, true);
                } else {
                    // In a room's image list the banner re-pops for the selected room's name.
                    int screen_1_RoomList_LastSelectedPos = mPagerAdapter.getScreen_1_RoomList_LastSelectedPos();
                    InfoGroup_Room infoGroup_room = mPagerAdapter.getRoomList().get(screen_1_RoomList_LastSelectedPos);
                    String room_name = infoGroup_room.RoomName;
                    SingleBanner.PopBannerWithPrevDatasync(get_Screen_1_AdapterMode, room_name, true);
                }
            }
        }
    }

    //앨범 화면이면 메인 리스트로, 아니면 첫 페이지로 복귀
    public void ReturnHome() {
        if (MenuIconSet_Album.getVisibility() == View.VISIBLE) {
            // Read before the focus is cleared so the banner restarts with the room that was open.
            int screen_1_RoomList_LastSelectedPos = mPagerAdapter.getScreen_1_RoomList_LastSelectedPos();
            mPagerAdapter.Screen_1_FocusClearForAlbumLayout();
            mPagerAdapter.Screen_1_PrintModereturnMainList();
            SetMainScreenViewInit();
            IconSetNotification();
            if (SingleBanner != null) {
                l.i("배너Start_returnHome_1", "11");
                SingleBanner.StartBanner
                        (null
                                , screen_1_RoomList_LastSelectedPos
                                , true
                                , mPagerAdapter.get_Screen_1_RoomListView()
                                , mPagerAdapter.get_Screen_1_ImageListView()
                                , mPagerAdapter.get_Screen_1_AdapterMode()
                                , 0
                        );
            }
        } else {//메인화면
            MainPager.setCurrentItem(MAIN_TAB_NUM);
        }
    }

    //다이어로그 생성
    @Override
    protected Dialog onCreateDialog(final int dialogId) {
        // Builds a bare dialog and lets DialogSet fill it for the id. Cancelling by back or
        // outside tap hides the keyboard and removes the dialog so it is rebuilt next time.
        Dialog dialog = null;
        try {
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            DialogSet.GetDialog(dialog, dialogId);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    if (DialogSet.iskeyboardShow()) {
                        DialogSet.keyboardDismiss();
                    }
                    removeDialog(dialogId);
                }
            });
            return dialog;

        } catch (Exception e) {
            // On a build failure a toast appears, the room page reloads and null is returned, so
            // no dialog is shown.
            Msg.toastShow(NoneDelayToastMessage.BOTTOM, "DataLoad Fail", 2000);
            e.printStackTrace();
            mPagerAdapter.PageUpdate(0, null);//메인으로 돌아감
            return null;
        }
    }

    /**
     * Full display size in pixels from the default display; every popup and the tab bar are sized
     * from it.
     */
    public void GetSizeForCurrentDevice() {
        MetricsForGetDeviseSize = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(MetricsForGetDeviseSize);
        DeviceSizeX = MetricsForGetDeviseSize.widthPixels;
        DeviceSizeY = MetricsForGetDeviseSize.heightPixels;
    }
		
	/**
	 * Drives the tab strip during a swipe: the indicator moves by its width times the swipe
	 * fraction, the two neighbouring tab icons cross-fade, and the reward label scales and moves
	 * between pages 0 and 1.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void PlayAnimation_TabMove(int i, int positionOffsetPixels,
			float width, ImageView tab) {

		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) return;
		
		// Example: a 270 px bar at page 1 with 540 of 1080 px offset sits at 270 + 270 × 0.5 =
		// 405.
		float cPos= tab.getWidth()*i;
		float aPos= tab.getWidth();
		aPos =aPos* ((float)positionOffsetPixels/width);
		float movedPos= cPos+aPos;	
		
		if(i==0){
			// The swipe fraction is clamped to 0..1; the current tab fades out while the next
			// fades in.
			float alpha = (float) 1*((float)positionOffsetPixels/width);
			if(alpha > 1) alpha =1;
			else if(alpha<0) alpha=0;
			
			Tab_1.setAlpha(1-alpha);
			Tab_2.setAlpha(alpha);
			Tab_3.setAlpha(0);
			Tab_4.setAlpha(0);
		}
		if(i==1){
			float alpha= (float) 1*((float)positionOffsetPixels/width);
			if(alpha > 1) alpha =1;
			else if(alpha<0) alpha=0;
			
			Tab_2.setAlpha(1-alpha);
			Tab_3.setAlpha(alpha);
			Tab_1.setAlpha(0);
			Tab_4.setAlpha(0);
		}
		if(i==2){
			float alpha = (float) 1*((float)positionOffsetPixels/width);
			if(alpha > 1) alpha =1;
			else if(alpha<0) alpha=0;
			
			Tab_3.setAlpha(1-alpha);
			Tab_4.setAlpha(alpha);
			Tab_1.setAlpha(0);
			Tab_2.setAlpha(0);
		}
		
		// At offset 0 the bar snaps exactly to its page slot.
		if(positionOffsetPixels==0)
		tab.setX(cPos);
		else
		tab.setX(movedPos);
		
		// Swiping from page 0 grows the label from 0 to full size, swiping from page 1 shrinks it;
		// an offset of 0 returns early.
		if(i==0&&!rewardlabelAniLimit)
		{
			if(positionOffsetPixels==0) return;
			float curPos = (float) positionOffsetPixels/width;
			
			testui_reward.setScaleX(curPos);
			testui_reward.setScaleY(curPos);
		}else if(i==1&&!rewardlabelAniLimit){
			if(positionOffsetPixels==0) return;
			float curPos = (float) positionOffsetPixels/width;
			
			testui_reward.setScaleX(1-curPos);
			testui_reward.setScaleY(1-curPos);
		}
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ){
			// With rewards off the label is hidden and nothing else moves.
			if(!AppSetting.REWARD_ACTIVE){
				testui_reward.setVisibility(View.GONE);
				return;
			}
			
			if(positionOffsetPixels==0) return; //움직이지 않으면 리턴
			if(rewardlabelAniLimit) return;
			
			// Swipes starting from page 2 hide the label.
			if(i==2){ //i==2 탭에서는 숨긴다.
				if(testui_reward.getVisibility()==View.VISIBLE)	testui_reward.setVisibility(View.GONE); //숨긴다.
				return;
			}
			if(testui_reward.getVisibility()!=View.VISIBLE) testui_reward.setVisibility(View.VISIBLE); //그 외 탭에서는 보이도록 처리한다.
			
			// The label moves from 26% of screen width by up to 45% of its width, and from 7.9% of
			// screen height by up to 37% of its height, scaled by the fraction. Example: 1080 px
			// wide, 200 px label, fraction 0.5 gives x = 280.8 + 45 = 325.8.
			if(i==0){ //첫번째 탭이면. 
				float cPos2 = (float) DeviceSizeX*0.260F;
				float aPos2 = (float) testui_reward.getWidth()*0.450F;
				float curPos2 = (float) DeviceSizeY*0.079F;
				float aPos3  = (float) testui_reward.getHeight()*0.370F;
				
				float curPos = (float) positionOffsetPixels/width;
				
				aPos2*=curPos;
				aPos2 = Math.abs(aPos2);
				float testPos2 = cPos2+aPos2;
				
				aPos3*=curPos;
				aPos3 = Math.abs(aPos3);
				float testPos3 = curPos2-aPos3;
				
				l.i("UItest2", cPos2+""+aPos2);
				
				l.i("UItest1", ""+testPos3);
				
				testui_reward.setX(testPos2);
				testui_reward.setY(testPos3);
			}else if(i==1){
				// Same placement with the fraction reversed, so the label is at full offset when
				// page 1 rests and moves back as the swipe reaches page 2.
				float cPos2 = (float) DeviceSizeX*0.260F;
				float aPos2 = (float) testui_reward.getWidth()*0.450F;
				float curPos2 = (float) DeviceSizeY*0.079F;
				float aPos3  = (float) testui_reward.getHeight()*0.370F;
				
				float curPos = (float) positionOffsetPixels/width;
				curPos =1- curPos;
				
				aPos2*=curPos;
				aPos2 = Math.abs(aPos2);
				float testPos2 = cPos2+aPos2;
				
				aPos3*=curPos;
				aPos3 = Math.abs(aPos3);
				float testPos3 = curPos2-aPos3;
				
				testui_reward.setX(testPos2);
				testui_reward.setY(testPos3);
			}
		}else{
			testui_reward.setVisibility(View.GONE);
		}
	}
	public Drawable getDrawableFromBitmap(Bitmap b)
	{
		return new BitmapDrawable(b);
	}
	
	/**
	 * Sizes the bitmap LRU cache as a share of the heap: 25% on API 15 and below, otherwise 30%
	 * when "memmory_limit_counter" is "1" and 50% in every other case.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	public void InitCache()
	{
		String MemmoryLimitSet[] = new String[1];
		float size =0;
		MemmoryLimitSet[0] = KangarooCamPrefManager.getPreferences("memmory_limit_counter", MainActivity.this);
	      if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
	    	  size = (float) 0.25;
	      }
	      else if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.JELLY_BEAN_MR2)
	      {
	    	  if(MemmoryLimitSet[0]==null) size = (float) 0.5;
	    	  else if(MemmoryLimitSet[0].equals(1+"")) //memmory 사용량을 제한한경우 캐시 메미로 사용량을 퍼센트로 조절한다.
	    	  size = (float) 0.3;
	    	  else size = (float) 0.5;
	      }else{
	    	  if(MemmoryLimitSet[0]==null) size = (float) 0.5;
	    	  else if(MemmoryLimitSet[0].equals(1+"")) //memmory 사용량을 제한한경우 캐시 메미로 사용량을 퍼센트로 조절한다.
	    	  size = (float) 0.3;
	    	  else size = (float) 0.5;
	      }
				
		int memClass;
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
	        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
	        memClass = am.getMemoryClass();
		}else{
			// Maximum heap in megabytes on API 11 and up; older devices use the memory class.
			memClass=(int) (Runtime.getRuntime().maxMemory()/1048576);
		}
	    final int cacheSize2;
	    
		// Example: a 256 MB heap with no preference gives 256 × 1 048 576 × 0.5 = 134 217 728
		// bytes.
		cacheSize2 =(int) (memClass*1048576*size);
	    
	    MemoryCache = new LruCache<Comparable, Bitmap>(cacheSize2) {
	    	@Override
	    	protected int sizeOf(Comparable key, Bitmap bit) {
	    		// Entries are weighed in bytes so the limit is in bytes: getByteCount on API 12
	    		// and up, row bytes times height before.
	    		return (Build.VERSION.SDK_INT > 11) ? bit.getByteCount()
	    				: bit.getRowBytes() * bit.getHeight();
	    	}
	    };
	}
	public void CheckLanguege()
	{
   	 	Resources res =getResources();  
	    Configuration conf = res.getConfiguration();
	    // Decided by the locale's country code "KR", not by its language.
	    isKRLanguege = (conf.locale.getCountry().equals("KR"))?true:false;
	}
	/**
	 * Starts VersioncheckTask with the package name and a market name; any exception, including
	 * ActivePackage still being null, is printed and ignored.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void CheckVersion(boolean value)
	  {
		  try{
	      String market="";

		  	market="KangarooCam";

	      // A package name containing "kangaroocam_debug" reports the market name "debug".
	      if(ActivePackage.contains("kangaroocam_debug")) market="debug";
	      
	      // AsyncTask를 생성하며 실행하고 
	      VersioncheckTask VTask = new VersioncheckTask(this,ActivePackage,market);
	      // On API 11 and up the thread-pool executor lets the check run in parallel with other
	      // AsyncTasks.
	      if (Build.VERSION.SDK_INT
		          >= Build.VERSION_CODES.HONEYCOMB) {
	    	  VTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,value); //멀티쓰레드
		  }else VTask.execute(value); //단일 쓰레드
		  }catch(Exception e) {e.printStackTrace();}
	  }
	
	/**
	 * Compares the installed versionName, falling back to the "ver" string resource, with the
	 * stored version.
	 */
	public void NoticePoPupCheck()
	{
		String HelpPager_version = getText(R.string.ver).toString().trim();
		try {
			PackageInfo i = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
			HelpPager_version = i.versionName.trim();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} 
		
		// Any difference, including a first install where the stored value is the text "null",
		// stores the new version, shows the notice, removes four older launcher shortcuts and asks
		// for a new one, so this happens once per version.
		if((!this.getVersionPref().equals(HelpPager_version)))
		{
			this.setVersionPref(HelpPager_version);
			PopupNotice(); //소프트웨어 업데이트 시에 업데이트 내역을 팝업을 띄운다.
			this.deleteShortcut(); //구버전 숏컷을 지운다.
			this.deleteShortcut_OldVersion(); //구버전 숏컷을 지운다.
			this.deleteShortcut_OldOldVersion(); //구버전 숏컷을 지운다.
			this.deleteShortcut_GoogleIcon(); //구버전 숏컷을 지운다.
			this.addShortcut(); //바로가기 생성을 시도한다.
		}
	}
	//바로가기 생성을 시도하도록 한다.
	private void addShortcut()
	{
	    //Adding shortcut for MainActivity 
	    //on Home screen
		
	    Intent shortcutIntent = new Intent(this,MainActivity.class);
	    
	    // The launch intent targets this activity explicitly with MAIN and LAUNCHER, and
	    // duplicate=false asks the launcher not to add a second copy.
	    shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	    
	    shortcutIntent.setAction(Intent.ACTION_MAIN);
	    l.i(getPackageName(),"");
	    shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	    shortcutIntent.setComponent(new ComponentName(getPackageName(), MainActivity.class.getName()));

	    Intent addIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
	    addIntent.putExtra("duplicate", false);
	    addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
	            getString(R.string.app_name));
	    addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
	            Intent.ShortcutIconResource.fromContext(this, R.drawable.main_icon));
	    addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
	                        shortcutIntent);
	    sendBroadcast(addIntent);
	}
	//구버전 숏컷을 지운다.
	private void deleteShortcut() {
	    // Removal broadcasts match a shortcut by name and intent, so four variants are sent: with
	    // and without setPackage, for this activity and for the PrCamActivity class name.
	    Intent shortcutIntent = new Intent(this,MainActivity.class);

	    shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	    
	    shortcutIntent.setAction(Intent.ACTION_MAIN);
	    shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	    shortcutIntent.setComponent(new ComponentName(getPackageName(), MainActivity.class.getName()));

	    Intent addIntent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
	    addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
	            getString(R.string.app_name));
	    addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
	                        shortcutIntent);
	    sendBroadcast(addIntent);
	}
	//구버전 숏컷을 지운다.
	private void deleteShortcut_GoogleIcon() {
	    Intent shortcutIntent = new Intent(this,MainActivity.class);

	    shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	    shortcutIntent.setAction(Intent.ACTION_MAIN);
	    shortcutIntent.setPackage(this.getPackageName());
	    shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	    shortcutIntent.setComponent(new ComponentName(getPackageName(), MainActivity.class.getName()));

	    Intent addIntent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
	    addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
	            getString(R.string.app_name));
	    addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
	                        shortcutIntent);
	    sendBroadcast(addIntent);
	}
	//구버전 숏컷을 지운다.
	private void deleteShortcut_OldOldVersion() {
	    Intent shortcutIntent = new Intent(this,MainActivity.class);

	    shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	    shortcutIntent.setAction(Intent.ACTION_MAIN);
	    shortcutIntent.setPackage(this.getPackageName());
	    shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	    // Same removal aimed at the PrCamActivity component name.
	    shortcutIntent.setComponent(new ComponentName(getPackageName(), "com.renvitro.kangaroocam.PrCamActivity"));

	    Intent addIntent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
	    addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
	            getString(R.string.app_name));
	    addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
	                        shortcutIntent);
	    sendBroadcast(addIntent);
	}
	//구버전 숏컷을 지운다.
	private void deleteShortcut_OldVersion() {
	    Intent shortcutIntent = new Intent(this,MainActivity.class);

	    shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	    shortcutIntent.setAction(Intent.ACTION_MAIN);
	    shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	    shortcutIntent.setComponent(new ComponentName(getPackageName(), "com.renvitro.kangaroocam.PrCamActivity"));

	    Intent addIntent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
	    addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
	            getString(R.string.app_name));
	    addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
	                        shortcutIntent);
	    sendBroadcast(addIntent);
	}
	public void HelpPagerPrintCheck(){
		if(isFirstLaunch_DefaultRoomCreat) //첫 실행 시 만든다.
		{
			CallHelpPager();
		}
	}
	public void setVersionPref(String Version)
	{
		SharedPreferences.Editor editor = getSharedPreferences("version_kangaroocam", MODE_PRIVATE).edit();
		editor.putString("version_kangaroocam", Version);
		editor.commit();
	}
	public String getVersionPref()
	{
		// Returns the text "null" when nothing is stored, which NoticePoPupCheck treats as a
		// version change.
		return getSharedPreferences("version_kangaroocam", MODE_PRIVATE).getString("version_kangaroocam", "null");
	}
	public void setFirstLaunchPref()
	{
		SharedPreferences.Editor editor = getSharedPreferences("first_launch_kangaroocam", MODE_PRIVATE).edit();
		editor.putString("first_launch_kangaroocam", "notfirst");
		editor.commit();
	}
	public String getFirstLaunchPref()
	{
		// The text "null" here marks a first launch for FirstLaunchCheck.
		return getSharedPreferences("first_launch_kangaroocam", MODE_PRIVATE).getString("first_launch_kangaroocam", "null");
	}
	@SuppressWarnings("deprecation")
	@SuppressLint("InflateParams")
	public void CallHelpPager()
	{
  		// Inflates a new help pager on each call and stores it in HelpPager; back code 32 detaches
  		// the view held in the field.
  		final LayoutInflater inflateDialog2 = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  		HelpPager = inflateDialog2.inflate(R.layout.common_help, null);
  		
  		final ViewPager mViewPager =  (ViewPager) HelpPager.findViewById(R.id.help_pager);
		// A local adapter named like the field; the main pager's adapter is not touched.
		final PagerAdapter_help mPagerAdapter = new PagerAdapter_help(this,isKRLanguege);
		int margin = 5;
		mViewPager.setPageMargin(margin);
		mViewPager.setAdapter(mPagerAdapter);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				this.DeviceSizeX, this.DeviceSizeY);
		this.addContentView(HelpPager, params);
		
		// The banner is lowered while the help pager covers the screen.
		if(SingleBanner!=null) SingleBanner.DownBannerWithoutDatasync();
		
	}
	public void PopupNotice()
	{
		showDialog(KangaroocamDialog.CALL_NOTICE);
	}
	/**
	 * Logo intro overlay: the logo scales for 200 ms, the title block fades in for 400 ms, a 400
	 * ms pause follows, then the background fades out for 400 ms and the overlay is removed.
	 * InitAnimationComplet turns true 1 s later, about 2.4 s after start, which the 2200 ms delays
	 * elsewhere fall just short of.
	 */
	@SuppressLint("InflateParams")
	public void PlayInitAnimation()
	{
		
  		final LayoutInflater inflateDialog = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  		final View initView = inflateDialog.inflate(R.layout.init_logo, null);
  		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				this.DeviceSizeX, this.DeviceSizeY);
		this.addContentView(initView, params);
		
		// 로고 화면 아래의 뷰로 터치가 전달되지 않도록 막는다.
		initView.setOnClickListener(
  			  new View.OnClickListener(){

  			   public void onClick(View v) {

  			   }
  			   
  			  }
  			 );

		RelativeLayout lay_bottom = (RelativeLayout) initView.findViewById(R.id.lay_bottom);
		TextView kangaroo = (TextView) initView.findViewById(R.id.text_kangaroo);
		TextView cam = (TextView) initView.findViewById(R.id.text_cam);
		TextView core = (TextView) initView.findViewById(R.id.text_core);
		TextView river = (TextView) initView.findViewById(R.id.text_river);
		
		// Text sizes are 2% and 1% of the screen height used as dip values. Example: 1920 px tall
		// gives 38 and 19.
		int testwidth = (int)(DeviceSizeY*0.020F);
		int testwidth2 = (int)(DeviceSizeY*0.010F);
		
		kangaroo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, testwidth);
		cam.setTextSize(TypedValue.COMPLEX_UNIT_DIP, testwidth);
		core.setTextSize(TypedValue.COMPLEX_UNIT_DIP, testwidth2);
		river.setTextSize(TypedValue.COMPLEX_UNIT_DIP, testwidth2);
		
		// Bottom block height is 8.3% of the screen height. Example: 1920 px gives 159 px.
		int testwidth3= (int)(DeviceSizeY*0.083F);

		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				lay_bottom.getWidth(), testwidth3);
		params2.addRule(RelativeLayout.BELOW,R.id.text_renvitro);
		lay_bottom.setLayoutParams(params2);
		
		final Animation ani_1 = AnimationUtils.loadAnimation(this, R.anim.logo_scale_ani);
		ani_1.setDuration(200);
        ani_1.setFillAfter(true);
        final Animation ani_logobg = AnimationUtils.loadAnimation(this, R.anim.logo_alpha_ani);
        ani_logobg.setDuration(400); //시간 설정
        
        ani_1.setAnimationListener(new Animation.AnimationListener() {
			@Override public void onAnimationStart(Animation animation) {}
			@Override public void onAnimationRepeat(Animation animation) {}
			@Override public void onAnimationEnd(Animation animation) 
			{
				MainActivity.this.findViewById(R.id.lay_kangaroocam).startAnimation(ani_logobg);
				MainActivity.this.findViewById(R.id.lay_kangaroocam).setVisibility(View.VISIBLE);
			}
		});
        
        ani_logobg.setAnimationListener(new Animation.AnimationListener() {
			@Override public void onAnimationStart(Animation animation) {
				// Icons are filled as the title fades in; this does nothing until onCreateComplet
				// is true.
				IconSetNotification();
			}
			@Override public void onAnimationRepeat(Animation animation) {}
			@Override public void onAnimationEnd(Animation animation) 
			{
				final Handler ani_Handler =  new Handler();
				// Waits 400 ms after the fade-in before the background fade-out starts.
				ani_Handler.postDelayed(new Runnable(){
 					public void run() {
 			        final Animation ani_logobg2 = AnimationUtils.loadAnimation(MainActivity.this, R.anim.logo_alpha_ani_1);
 			       ani_logobg2.setDuration(400);
 			       ani_logobg2.setAnimationListener(new Animation.AnimationListener() {
						@Override public void onAnimationStart(Animation animation) {
							
						}
						@Override public void onAnimationRepeat(Animation animation) {}
						@Override public void onAnimationEnd(Animation animation) 
						{
							((ViewManager) initView.getParent()).removeView(initView);
							final Handler ani_Handler1 =  new Handler();
							ani_Handler1.postDelayed(new Runnable(){
			 					public void run() {
			 						// InitAnimationComplet flips a full second after the overlay
			 						// is removed.
			 						InitAnimationComplet = true;
			 						ani_Handler1.removeCallbacks(this);
			 						ani_Handler1.removeMessages(0);
			 					}
							}, 1000);
							
							// The banner starts after the intro only when no help pager is open
							// (first launch opens one) and the room page is showing.
							if(HelpPager==null&&CurrentPageNum==MAIN_TAB_NUM){
								MainActivity.this.StartBanner(null, 0);
							}
						}
					});
 			       initView.findViewById(R.id.logo_laybg).startAnimation(ani_logobg2);
 			       ani_Handler.removeCallbacks(this);
 			       ani_Handler.removeMessages(0);
 					}
				}, 400);
			}
		});
        
        initView.findViewById(R.id.logo).startAnimation(ani_1);
	}
    /**
     * Maps getUiStateForMenuIcon's code to an icon set and remembers the applied set in
     * CurrentMenuSet so the same set is not applied again. Album codes 9 to 17 are stored as code
     * plus one, while 171 is stored as 171.
     */
    public void IconSetNotification()
    {
    	// Skipped until onResume or ReInit marks setup complete.
    	if(!onCreateComplet) return;
    	
    	int currentState = this.getUiStateForMenuIcon();
    	l.i("메튜 테스트3",""+currentState);
    	switch(currentState)
    	{
    		// Room grid without checks: add room, folder manager and help.
    		case 0:
           	 	if(CurrentMenuSet!=0){
           	 		MenuSet_MainLayout.set(new String[]{"menu_add","folder_manager","menu_helppager"});		           	 		
           	 		CurrentMenuSet = 0; 
           	 		SetNoneTitle(false);
           	 	}
    		break;
    		case 1:
           	 	// Room grid with checked rooms: encrypt, hide and delete.
           	 	if(CurrentMenuSet!=1){
           	 		MenuSet_MainLayout.set(new String[]{"menu_Security","menu_Lock","menu_del"});
           	 		CurrentMenuSet = 1; 
           	 		SetNoneTitle(false);
           	 	}
    		break;
    		case 2:
           	 	if(CurrentMenuSet!=2){
           	 		MenuSet_MainLayout.set(new String[]{"menu_helppager"});		           	 		
           	 		CurrentMenuSet = 2;  
           	 		SetNoneTitle(false);
           	 	}
    		break;
    		case 3:
           	 	if(CurrentMenuSet!=3){          	 		
           	 		MenuSet_MainLayout.set(new String[]{"menu_improveMail","menu_helppager"});		           	 		
           	 		CurrentMenuSet = 3; 
           	 		SetNoneTitle(false);
           	 	}
    		break;
    		case 4:
           	 	// Banner page: the slide-menu button only while membership is on, otherwise an
           	 	// empty row.
           	 	if(CurrentMenuSet!=4){    
           	 		if(AppSetting.MEMBERSHIP_ACTIVE)
           	 			MenuSet_MainLayout.set(new String[]{"call_menugroup"});	
           	 		else
           	 			MenuSet_MainLayout.set(new String[]{});
           	 		CurrentMenuSet = 4;  
           	 		SetNoneTitle(false);
           	 	}
    		break;
    		// Codes 5 to 8 and 14 to 17 change only the title visibility and keep the current icon
    		// set.
    		case 5:
           	 	if(CurrentMenuSet!=5){
           	 		CurrentMenuSet = 5;
           	 		SetNoneTitle(true);
           	 	}
    		break;
    		case 6:
           	 	if(CurrentMenuSet!=6){		           	 		
           	 		CurrentMenuSet = 6; 
           	 		SetNoneTitle(true);
           	 	}
    		break;	
    		case 7:
           	 	if(CurrentMenuSet!=7){		           	 		
           	 		CurrentMenuSet = 7;  
           	 		SetNoneTitle(false);
           	 	}
    		break;	
    		case 8:
           	 	if(CurrentMenuSet!=8){         	 		
           	 		CurrentMenuSet = 8;
           	 		SetNoneTitle(true);
           	 	}
    		break;	
    		// Album without checks: take picture and help; stored as 10.
    		case 9:
           	 	if(CurrentMenuSet!=10){    
           	 		MenuSet_albumLayout.set(new String[]{"menu_takePicture","menu_helppager"});      	 		
           	 		CurrentMenuSet = 10; 
           	 		SetNoneTitle(true);
           	 	}
    		break;	
    		// Adds the beauty camera button; stored as 11.
    		case 10:
           	 	if(CurrentMenuSet!=11){
           	 		MenuSet_albumLayout.set(new String[]{"menu_BeautyCam","menu_takePicture","menu_helppager"});            	 		
           	 		CurrentMenuSet = 11;
           	 		SetNoneTitle(true);
           	 	}
    		break;
    		// Adds the pharmacy button; stored as 12.
    		case 11:
           	 	if(CurrentMenuSet!=12){     
           	 		MenuSet_albumLayout.set(new String[]{"menu_pharmacy","menu_takePicture","menu_helppager"});
           	 		CurrentMenuSet = 12;
           	 		SetNoneTitle(true);
           	 	}
    		break;
    		// Album with checked images: split gallery, encrypt, delete and share.
    		case 12:
           	 	if(CurrentMenuSet!=13){          	 		
           	 		MenuSet_albumLayout.set(new String[]{"menu_divisionGallery","menu_Security","menu_del","menu_ImageShare"});		           	 		
           	 		CurrentMenuSet = 13;
           	 		SetNoneTitle(true);
           	 	}
    		break;
    		// Same as the previous set with pharmacy in front.
    		case 13:
           	 	if(CurrentMenuSet!=14){     
           	 		MenuSet_albumLayout.set(new String[]{"menu_pharmacy","menu_divisionGallery","menu_Security","menu_del","menu_ImageShare"});            	 		
           	 		CurrentMenuSet = 14; 
           	 		SetNoneTitle(true);
           	 	}
    		break;
    		case 14:
           	 	if(CurrentMenuSet!=15){
           	 		CurrentMenuSet = 15;
           	 		SetNoneTitle(true);
           	 	}
    		break;
    		case 15:
           	 	if(CurrentMenuSet!=16){    
           	 		CurrentMenuSet = 16;          	 		      	 		
           	 		SetNoneTitle(true);
           	 	}
    		break;
    		case 16:
           	 	if(CurrentMenuSet!=17){        	 		
           	 		CurrentMenuSet = 17;      	 		
           	 		SetNoneTitle(true);
           	 	}
    		break;
    		case 17:
           	 	if(CurrentMenuSet!=18){         	 		
           	 		CurrentMenuSet = 18;      	 		
           	 		SetNoneTitle(true);
           	 	}
    		break;
    		// Same as the checked-image set without share.
    		case 171:
           	 	if(CurrentMenuSet!=171){     
           	 		MenuSet_albumLayout.set(new String[]{"menu_divisionGallery","menu_Security","menu_del"});            	 		
           	 		CurrentMenuSet = 171;  
           	 		SetNoneTitle(true);
           	 	}
    		break;
    	}
    }

   // getUiStateForBackKey 결과 코드에 따라 백키 처리
   public void UINotificationForBackkey(int state) {
      // Codes that match no case, including -1 when no state applies, do nothing, so the back
      // press is consumed without effect.
      switch (state) {
         // Leaves the album for the room grid; the room position is read before the focus clear so
         // the banner restarts with it.
         case 18: {
            l.i("선택번호", "" + state);
            int RoomPos = mPagerAdapter.getScreen_1_RoomList_LastSelectedPos();
            mPagerAdapter.Screen_1_FocusClearForAlbumLayout();
            mPagerAdapter.Screen_1_PrintModereturnMainList();
            SetMainScreenViewInit();
            IconSetNotification();
            l.i("배너Start_BackKey_1", "11");
            if (SingleBanner != null) {
               SingleBanner.StartBanner(null, RoomPos, true,
                       mPagerAdapter.get_Screen_1_RoomListView(), mPagerAdapter.get_Screen_1_ImageListView(),
                       mPagerAdapter.get_Screen_1_AdapterMode(), 0);
            }
            break;
         }
         // Unchecks all images and hides the select-all button.
         case 19:
            mPagerAdapter.Screen_1_SubList_ActiveCheck(false, true);
            SetAllSelectBtnvisivility(false);
            IconSetNotification();
            break;
         // The exit box is offered only after the intro, so back during the logo does nothing.
         case 20:
            if (!InitAnimationComplet)
               break;
            PopExitUI();
            Msg.toastShow(NoneDelayToastMessage.BOTTOM, this.getString(R.string.MainActivity_msg91), 2000);
            break;
         // A second back while the exit box is open closes it and moves the task to the
         // background; the activity is not finished.
         case 21:
            RemoveExitUI();
            moveTaskToBack(true);
            break;
         // Unchecks all rooms on the grid.
         case 22:
            mPagerAdapter.Screen_1_ActiveCheck(false, true);
            IconSetNotification();
            break;
         case 23:
            mPagerAdapter.Screen_2_RemoveExpandedAlbumUI();
            break;
         case 24:
            RemoveCameraMenu();
            break;
         case 25:
            RemoveSlideUI();
            break;
         case 26:
            mPagerAdapter.Screen_3_RemoveHelpGroupUI();
            break;
         case 27:
            mPagerAdapter.Screen_3_RemoveExternalRoomListUI();
            break;
         // Detaches the help pager and restores the banner on the room page, creating it when none
         // exists.
         case 32:
            if (HelpPager != null) {
               ((ViewManager) HelpPager.getParent()).removeView(HelpPager);
               HelpPager = null;
               if (CurrentPageNum == MAIN_TAB_NUM) {
                  int AdapterMode = mPagerAdapter.get_Screen_1_AdapterMode();
                  if (SingleBanner == null) {
                     StartBanner(null, 0);
                  }
                  else if (AdapterMode == Screen_1_MainAdapter.MAIN_LIST) {
                     SingleBanner.PopBannerWithPrevDatasync(AdapterMode, null, true);
                  }
                  else {
                     int RoomPos = mPagerAdapter.getScreen_1_RoomList_LastSelectedPos();
                     String RoomName = mPagerAdapter.getRoomList().get(RoomPos).RoomName;
                     SingleBanner.PopBannerWithPrevDatasync(AdapterMode, RoomName, true);
                  }
               }
            }
            break;
         case 33:
            mPagerAdapter.Screen_2_RemovePager();
            break;
         case 35:
            RemoveHealthBoxUI();
            break;
         case 36:
            RemoveFolderManagerViewUI();
            break;
         case 37:
            ((QuickMenuManager) QuickMenuBox.findViewById(R.id.qmm_view)).PerformToggleClick();
            break;
         // Closes the camera app list while the camera menu remains.
         case 38:
            CameraManager.removeCameraAppList();
            break;
         default:
            break;
      }
   }

   /**
    * Priority with the main row visible: help pager (32), open exit box (21), then per page the
    * topmost popup before the check mode. With the album row visible: help pager, open quick menu,
    * then album check mode. Example: room page with the folder manager open and rooms checked
    * gives 36.
    */
   public int getUiStateForBackKey() {
      int resultCode = -1;

      // 메인 룸 리스트 체크 모드
      boolean MainActiveScreenState = mPagerAdapter.getCheckMode_MainRoomList();

      // 앨범 이미지 리스트 체크 모드
      boolean MaintoAlbumActiveScreenState = mPagerAdapter.getCheckMode_AlbumImageList();

      boolean MediaExpandedState = mPagerAdapter.isScreen_3_AlbumUIExpaned();

      boolean PagerActiveState = mPagerAdapter.isScreen_3_PagerActive();

      boolean HelpGroupExpandedState = mPagerAdapter.isScreen_4_HelpGroupExpanded();

      boolean ExternalRoomListExpandedState = mPagerAdapter.isScreen_4_ExternalRoomListExpanded();

      if (MenuIconSet_Main.getVisibility() == View.VISIBLE) {
         if(HelpPager !=null)
            return 32;
         // The exit box is checked before any page state, so back always closes it first.
         if(isPopExitUi())
            return 21;

         // An open camera menu gives 38 when its app list also shows, otherwise 24.
         if (CurrentPageNum == MAIN_TAB_NUM && isCameraMenuGroupPopup()) {
            if(isCameraSettingPopup())
               resultCode = 38;
            else
               resultCode = 24;
         }
         else if (CurrentPageNum == MAIN_TAB_NUM &&isFolderMangerViewPopup())
         {
            resultCode = 36;
         }
         else if(CurrentPageNum==MAIN_TAB_NUM&&isHealthBoxPopup())
         {
            resultCode = 35;
         }
         else if (CurrentPageNum == MAIN_TAB_NUM && MainActiveScreenState == false) {
            resultCode = 20;
         }
         else if (CurrentPageNum == MAIN_TAB_NUM && MainActiveScreenState == true) {
            resultCode = 22;
         }
         else if (CurrentPageNum == BANNER_TAB_NUM && SlideUI != null) {
            resultCode = 25;
         }
         else if (CurrentPageNum == BANNER_TAB_NUM && SlideUI == null) {
            resultCode = 20;
         }
         else if (CurrentPageNum == FIND_TAB_NUM && PagerActiveState == true) {
            resultCode = 33;
         }
         else if (CurrentPageNum == FIND_TAB_NUM && MediaExpandedState == true) {
            resultCode = 23;
         }
         else if (CurrentPageNum == FIND_TAB_NUM && MediaExpandedState == false) {
            resultCode = 20;
         }
         else if (CurrentPageNum == SETTING_TAB_NUM && HelpGroupExpandedState == true && ExternalRoomListExpandedState == false) {
            resultCode = 26;
         }
         else if (CurrentPageNum == SETTING_TAB_NUM && HelpGroupExpandedState == false && ExternalRoomListExpandedState == true) {
            resultCode = 27;
         }
         else if (CurrentPageNum == SETTING_TAB_NUM && HelpGroupExpandedState == false && ExternalRoomListExpandedState == false) {
            resultCode = 20;
         }
      }
      else { // 앨범 화면 아이콘 세트 표시 중
         // In the album the help pager wins, then an open quick menu, then check mode decides
         // between 18 and 19.
         if(HelpPager !=null)
         {
            resultCode = 32;
         }
         else if(QuickMenuBox!=null && ((QuickMenuManager)QuickMenuBox.findViewById(R.id.qmm_view)).isOpenMenu())
         {
            resultCode = 37;
         }
         else if (CurrentPageNum == MAIN_TAB_NUM && MaintoAlbumActiveScreenState == false) {
            resultCode = 18;
         }
         else if (CurrentPageNum == MAIN_TAB_NUM && MaintoAlbumActiveScreenState == true) {
            resultCode = 19;
         }
      }

      return resultCode;
   }

   /**
    * Main row visible: the code comes from the page and room check mode alone. Album showing: from
    * the open room's attribute type, pharmacy state and image check mode.
    */
   public int getUiStateForMenuIcon() {

      int resultCode = -1;

      // 메인 룸 리스트 체크 모드
      boolean MainActiveScreenState = mPagerAdapter.getCheckMode_MainRoomList();

      // 앨범 이미지 리스트 체크 모드
      boolean MaintoAlbumActiveScreenState = mPagerAdapter.getCheckMode_AlbumImageList();

      if (MenuIconSet_Main.getVisibility() == View.VISIBLE) {

         if (CurrentPageNum == MAIN_TAB_NUM && MainActiveScreenState == false) {
            resultCode = 0;
         }
         else if (CurrentPageNum == MAIN_TAB_NUM && MainActiveScreenState == true) {
            resultCode = 1;
         }
         else if (CurrentPageNum == BANNER_TAB_NUM) {
            resultCode = 4;
         }
         else if (CurrentPageNum == FIND_TAB_NUM) {
            resultCode = 2;
         }
         else if (CurrentPageNum == SETTING_TAB_NUM) {

            resultCode = 3;
         }
      }
      else {
         int roomMode = mPagerAdapter.getSelectRoomAttrType();
         boolean activeMedicine = mPagerAdapter.getPharmacyActiveState();

         // -1 means no room information: a toast appears, the room page reloads and -1 is
         // returned, which IconSetNotification ignores.
         if(roomMode == -1){
            Msg.toastShow(NoneDelayToastMessage.BOTTOM, this.getString(R.string.MainActivity_msg92), 1500);  /* 룸 정보 없으니 넘어감 */

            // 룸 유무에 따라 pager 다시 로딩
            String RoomForlderPath = null;
            int RoomPos = mPagerAdapter.getScreen_1_RoomList_LastSelectedPos();
            // View.NO_ID is -1, the "no selection" position.
            if(RoomPos!=View.NO_ID&&mPagerAdapter.getRoomList()!=null)
               RoomForlderPath = mPagerAdapter.getRoomList().get(RoomPos).Path;
            mPagerAdapter.PageUpdate(0,RoomForlderPath);

            return resultCode;
         }
         l.i("방 상태1",""+roomMode);
         l.i("방 상태2",""+activeMedicine);
         l.i("방 상태3",""+MaintoAlbumActiveScreenState);
         // Tests run in order and the first match wins. Example: no checks with type 0 gives 9;
         // type 1 with pharmacy active gives 11; type 6 with images checked gives 171.
         if (CurrentPageNum == MAIN_TAB_NUM && MaintoAlbumActiveScreenState == false
                 && (roomMode == 6 || roomMode == 0 ||
                 roomMode == 2 || roomMode == 3 || roomMode == 4))
         {
            resultCode = 9;
            l.i("방 상태 결과","9");
         }
         else if (CurrentPageNum == MAIN_TAB_NUM && MaintoAlbumActiveScreenState == false && roomMode == 3)
         {
            resultCode = 10;
            l.i("방 상태 결과","10");
         }
         else if (CurrentPageNum == MAIN_TAB_NUM && MaintoAlbumActiveScreenState == false && activeMedicine)
         {
            resultCode = 11;
            l.i("방 상태 결과","11");
         }
         else if (CurrentPageNum == MAIN_TAB_NUM && MaintoAlbumActiveScreenState == false && !activeMedicine
                 && (roomMode == 1 || roomMode == 5))
         {
            resultCode = 9;
            l.i("방 상태 결과","9");
         }
         else if (CurrentPageNum == MAIN_TAB_NUM && MaintoAlbumActiveScreenState == true
                 && (roomMode == 0 || roomMode == 2
                 || roomMode == 3 || roomMode == 4))
         {
            resultCode = 12;
            l.i("방 상태 결과","12");
         }
         else if (CurrentPageNum == MAIN_TAB_NUM && MaintoAlbumActiveScreenState == true && roomMode == 6)
         {
            resultCode = 171;
            l.i("방 상태 결과","171");
         }
         else if (CurrentPageNum == MAIN_TAB_NUM && MaintoAlbumActiveScreenState == true && activeMedicine)
         {
            resultCode = 13;
            l.i("방 상태 결과","13");
         }
         else if (CurrentPageNum == MAIN_TAB_NUM && MaintoAlbumActiveScreenState == true && !activeMedicine
                 && (roomMode == 1 || roomMode == 5))
         {
            resultCode = 12;
            l.i("방 상태 결과","12");
         }
      }
      return resultCode;
   }

   /**
    * Builds the exit box once and adds it with a pop animation. addContentView runs on every call,
    * and back code 20, the only caller here, is produced only while ExitUI is null.
    */
   @SuppressLint("NewApi")
   public void PopExitUI() {
      if (ExitUI == null)
      {
         LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

         ExitUI = inflater.inflate(R.layout.exit_box, null);

         TextView exit_recommand = (TextView) ExitUI.findViewById(R.id.exit_recommand);/*추천하기*/
         TextView exit_confirm = (TextView) ExitUI.findViewById(R.id.exit_confirm); /*확인*/
         TextView exit_cancel = (TextView) ExitUI.findViewById(R.id.exit_cancel);/*취소*/
         LinearLayout exit_back_butn = (LinearLayout) ExitUI.findViewById(R.id.exit_back); /*백그라운드*/

         exit_back_butn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
               RemoveExitUI();
            }
         });
         exit_recommand.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
               SendRecommand();
            }
         });
         // Confirm moves the task to the background instead of finishing the activity, then closes
         // the box.
         exit_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // 앱을 백그라운드로 보냄
               moveTaskToBack(true);
               RemoveExitUI();
            }
         });
         exit_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
               RemoveExitUI();
            }
         });
      }

      addContentView(ExitUI, new FrameLayout.LayoutParams(DeviceSizeX, DeviceSizeY));
      KangarooCamAnimation AnimationObject = new KangarooCamAnimation(this);
      AnimationObject.PlayAni(KangarooCamAnimation.UIBOX_POP, ExitUI);
   }

   public boolean isPopExitUi(){
      if(ExitUI!=null)
         return true;
      return false;
   }


   /**
    * Same two-step removal as the other popups; ExitUI stays non-null, so back keeps mapping to
    * 21, until the delayed detach.
    */
   public void RemoveExitUI() {
      if (ExitUI == null)
         return;

      KangarooCamAnimation AnimationObject = new KangarooCamAnimation(this);
      AnimationObject.SetonAnimationListener(new KangarooCamAnimation.onKangarooCamAnimationListener() {

         @Override
         public void AnimationStart() {

         }

         @Override
         public void AnimationRepeated() {

         }

         @Override
         public void AnimationEnd() {

            if (ExitUI == null)
               return;

            ExitUI.setVisibility(View.GONE);

            Handler InitHandler = new Handler();
            InitHandler.postDelayed(new Runnable() {

               @Override
               public void run() {
                  if (ExitUI != null) {
                     ((ViewManager) ExitUI.getParent()).removeView(ExitUI);
                     ExitUI = null;
                  }
                  InitHandler.removeCallbacks(this);
                  InitHandler.removeMessages(0);
               }
            }, ANIMATION_REMOVE_TIME);
         }
      });
      if (ExitUI != null)
         AnimationObject.PlayAni(KangarooCamAnimation.UIBOX_REMOVE, ExitUI);
   }

   /**
    * ActivePackage is null until DataInit sets it or its 5-second retry succeeds, and nothing is
    * sent before then.
    */
   public void SendRecommand() {
      if (ActivePackage == null) {
         return;
      }
      Recommandmanager.ShowSendIntent();
   }

   /* 체크된 룸과 제한 룸 삭제 */
   public void RemoveForRoomList() {
      // Sends the checked rooms plus every limited room to the view group for removal; the toast
      // counts only the checked ones. Example: 2 checked and 3 limited pass 5 rooms, and the toast
      // says 2.
      KangarooCamMainViewGroupSet KangarooCamSet = mPagerAdapter.getItem();
      if (KangarooCamSet == null)
         return;

      int DeleteCount = 0;
      ArrayList RemoveSet = new ArrayList<>();

      // 1. 체크된 룸 추출
      ArrayList RoomList = mPagerAdapter.getRoomList();
      for (int x = RoomList.size() - 1; x >= 0; x--) {
         if (((InfoGroup_Room) RoomList.get(x)).CheckState == 1) {
            DeleteCount++;
            RemoveSet.add(RoomList.get(x));
         }
      }
      // 2. 제한 룸 리스트 추가
      ArrayList LimitRoomList = KangarooCamSet.getLimitRoomList();
      for (int x = LimitRoomList.size() - 1; x >= 0; x--) {
         RemoveSet.add(LimitRoomList.get(x));
      }
      // 3. 삭제 요청
      KangarooCamSet.setRemoveRoomDataSet(RemoveSet);

      // 4. 삭제 결과 안내
      Msg.toastShow(NoneDelayToastMessage.BOTTOM, DeleteCount + "개 폴더 " + this.getString(R.string.MainActivity_msg108), 3000);
   }

   /**
    * true hides the title with INVISIBLE, keeping its space; false shows it.
    */
   public void SetNoneTitle(boolean set) {
      if (set)
         titleText.setVisibility(View.INVISIBLE);
      else if (!set) {
         titleText.setVisibility(View.VISIBLE);
      }
   }

   /**
    * Exactly one of the two icon rows is shown; the visible one tells the state methods whether
    * the album is open.
    */
   public void SetMainScreenViewInit() {
      MenuIconSet_Main.setVisibility(View.VISIBLE);
      MenuIconSet_Album.setVisibility(View.GONE);
   }

   public void SetAlbumScreenViewInit() {
      MenuIconSet_Main.setVisibility(View.GONE);
      MenuIconSet_Album.setVisibility(View.VISIBLE);
   }

   @Override
   protected void onSaveInstanceState(Bundle outState) {

   }

   public void SetAllSelectBtnvisivility(boolean set) {
      if (mPagerAdapter != null)
         mPagerAdapter.SetAllSelectBtnvisivility(set);
   }

   public void SetAllSelect_Media_album(boolean set) {
      if (mPagerAdapter != null)
         mPagerAdapter.SetAllSelect_Media_album(set);
   }

   public boolean isAllSelect_Media_album() {
      if (mPagerAdapter != null)
         return mPagerAdapter.isAllSelect_Media_album();
      else
         return false;
   }

   // 지정 시간 동안 UI 기능 실행 잠금
   public void FuncLock(int FreezeTime) {
      // Each call posts its own release, so overlapping locks end at the earliest expiry. Example:
      // a 500 ms lock at t=0 and another at t=300 both end at t=500.
      FuncExecuteLock = true;
      Handler InitHandler = new Handler();
      InitHandler.postDelayed(new Runnable() {

         @Override
         public void run() {

            FuncExecuteLock = false;
            InitHandler.removeCallbacks(this);
            InitHandler.removeMessages(0);

         }
      }, FreezeTime);

   }

   /**
    * true while no click lock is held.
    */
   public boolean isEnableUIFunc() {

      return !FuncExecuteLock;
   }

   /**
    * Check and take in one step: returns true and locks for 500 ms when free, false without
    * touching the lock when held.
    */
   public boolean LockFunc() {
      boolean isEnable = isEnableUIFunc();

      if (isEnable)
         FuncLock(500);

      return isEnable;
   }

   /**
    * Creates the single banner on first use, then starts it with the room page's current grid,
    * image list and list mode; startPos passes through while the position argument is always -1.
    */
   public void StartBanner(String RoomPath, int startPos) {
      if (SingleBanner == null) {
         l.i("배너최초생성", "11");
         l.i("SinglePrintBanner_start_최초", "2");
         l.i("배너Start_onCreate_1", "11");
         SingleBanner = new SinglePrintBanner(MainActivity.this, DeviceSizeX, DeviceSizeY, ResourcesManager, MemoryCache);
         SingleBanner.StartBanner(RoomPath, -1,
                 true, mPagerAdapter.get_Screen_1_RoomListView(),
                 mPagerAdapter.get_Screen_1_ImageListView(), mPagerAdapter.get_Screen_1_AdapterMode(), startPos);
      }
      else {
         SingleBanner.StartBanner(RoomPath, -1,
                 true, mPagerAdapter.get_Screen_1_RoomListView(),
                 mPagerAdapter.get_Screen_1_ImageListView(), mPagerAdapter.get_Screen_1_AdapterMode(), startPos);
      }
   }

   /**
    * Same codes as MAIN_SCENE to SETTING_SCENE: the room page gives "0" with the main row showing
    * and "1" in the album, the other pages "2" to "4", and null for any other page number.
    */
   public String getScene() {
      String sceneToStr = null;

      switch (CurrentPageNum) {
         case 0:
            if (MenuIconSet_Main.getVisibility() == View.VISIBLE)
               sceneToStr = "0";
            else
               sceneToStr = "1";
            break;
         case 1:
            sceneToStr = "2";
            break;
         case 2:
            sceneToStr = "3";
            break;

         case 3:
            sceneToStr = "4";
            break;
      }
      return sceneToStr;
   }

   /**
    * One-time cleanup of the KangarooCam thumbnail folder, recorded under "restoreThumbnail".
    */
   public void restoreThumbnail() {
      String kangarooRootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/KangarooCam/";
      String kangarooThumbPath = kangarooRootPath + ".thumbnails/";
      File file = new File(kangarooThumbPath);
      // When the folder is missing or not writable the marker is not written, so the cleanup is
      // tried again on the next start.
      if (file.exists() == true) {
         if (KangarooCamSharedpreferrence.getPreferences("restoreThumbnail", this) == null) {
            if (file.canWrite() == true) {
               removeDir(kangarooThumbPath);
               // Stored only after the deletion, so it never repeats once it has run.
               KangarooCamSharedpreferrence.savePreferences("restoreThumbnail", "1", this);
            }
         }
      }
   }

   /**
    * Deletes every file below path, descending into subfolders; the folders themselves, including
    * path, remain.
    */
   public void removeDir(String path) {
      File dir = new File(path);

      File childFileList[] = dir.listFiles();

      for (File childFile : childFileList) {
         if (childFile.isDirectory()) {
            //하위 디렉토리가 존재하면 재귀호출
            removeDir(childFile.getAbsolutePath());
         }
         else {
            childFile.delete();
         }
      }
   }
}

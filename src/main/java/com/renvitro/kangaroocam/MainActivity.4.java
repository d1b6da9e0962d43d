package com.renvitro.kangaroocam;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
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
import com.renvitro.util.Etcuil;
import com.renvitro.util.KangarooCamBannermanager;
import com.renvitro.util.KangarooCamCameraManager;
import com.renvitro.util.KangarooCamFileManager;
import com.renvitro.util.KangarooCamSharedpreferrence;
import com.renvitro.util.Memorymanager;
import com.renvitro.util.RecommandManager;
import com.renvitro.util.StateMonitor;
import java.io.File;

public class MainActivity extends Activity {

	/* SharedPreferences Handler 객체 */
	public KangarooCamSharedpreferrence KangarooCamPrefManager;
	/* Device Resoulution value */
	public int DeviceSizeX;
	/* application package name */
	public static String ActivePackage;
	/* set to true once DataInit has finished */
	public static boolean MainActive = false;
	/* static value(rooting state logic) for find out if device is rooting or not */
	public static boolean IsRootingState = false;

	/* Cache handler Viriable */
	private LruCache<Comparable, Bitmap> MemoryCache;
	/* Resources handler Viriable */
	private ResourcesImageManager ResourcesManager;
	/* Etc handler Viriable */
	public Etcuil KangarooCamEtcUtil;
	/* Dialog handler Viriable */
	public com.renvitro.ui_util.KangaroocamDialog DialogSet;
	public Memorymanager MemoryManager;
	/* main menu util */
	public MenuIconManagement MenuSet_MainLayout;
	/* album menu util */
	public MenuIconManagement MenuSet_albumLayout;

	/* <--------------------------menu icon------> */
	/* main */
	private ImageButton Main_icon_help;

	private ImageButton Main_icon_slide_menu_call;
	private ImageButton Main_icon_delete_room;
	private ImageButton Main_icon_add_room;
	private ImageButton Main_icon_Security;
	private ImageButton Main_icon_Lock;
	private ImageButton Main_icon_Mail;
	private ImageButton Main_icon_folderManagement;

	/* album */
	private ImageButton album_icon_help;
	private ImageButton album_icon_share;
	private ImageButton album_icon_pic;
	private ImageButton album_icon_delete_Image;
	private ImageButton album_icon_Security;
	private ImageButton album_icon_BeautyCam;
	private ImageButton album_icon_Division_Gallery;
	private ImageButton album_icon_Pharmacy;

	/* <--------------------------menu icon------> */

	/* main app viewPager */
	public CustomViewPager MainPager;

	// page image assign
	private ImageView Tab_1;
	private ImageView Tab_2;
	private ImageView Tab_3;
	private ImageView Tab_4;

	/* title bar ui */
	private ImageView Tab_bar;
	private ImageView titleImage;
	private ImageView titleText;

	public TextView testui_reward;

	/* menu icon layouts */
	public LinearLayout MenuIconSet_Main;
	public LinearLayout MenuIconSet_Album;

	/* ================main_pager_ataptet (inflate layout)==================== */
	public PagerAdapter_Main mPagerAdapter;

	/* main-layout obj */
	private KangarooCamMainViewGroupSet MainViewGroup;

	/* network state monitoring receiver */
	StateMonitor Monitor;

	/* time value of the pager adapter notification */
	public double MainPagerAdapterNotificationTime;
	/* boolean Obj for making default roomformation */
	public boolean isFirstLaunch_DefaultRoomCreat = false;
	/* column count of the main room list */
	public int ColumNum_Main;

	/**
	 * Both banner managers share the single MemoryCache.
	 */
	public KangarooCamBannermanager KangarooCamBannerManager;
	public KangarooCamBannermanager KangarooCamBannerManager_Pharm;
	public KangarooCamFileManager KangarooCamFileManager;
	public KangarooCamCameraManager CameraManager;
	public NoneDelayToastMessage Msg;

	public PasswordManager KangarooCamPassWordManager;

	public RecommandManager Recommandmanager;

	/**
	 * This must run before DataInit, which uses MainPager and hands these buttons to MenuItemSet.
	 * The content view has to be set first, or findViewById returns null.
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
	 * Tab_bar must already be looked up, so this only works after ViewInit.
	 */
	public void ViewResize() {
		GetSizeForCurrentDevice();
		// The bar is a quarter of the device width, e.g. DeviceSizeX 1080 gives a bar 270 px wide.
		Tab_bar.setLayoutParams(new LinearLayout.LayoutParams(DeviceSizeX / 4,
				LinearLayout.LayoutParams.FILL_PARENT));
		Tab_bar.setVisibility(View.VISIBLE);
	}

	/**
	 * Order matters here. MemoryCache, Msg and mPagerAdapter are passed by their current values
	 * into the objects built after them. So InitCache has to run before InitMemoryRes and the
	 * banner managers, SetNoneDelayToastMsg before MainViewGroup, and the adapter before
	 * DialogInit, the file manager and the camera manager.
	 */
	public void DataInit() {
		KangarooCamPrefManager = new KangarooCamSharedpreferrence(
				MainActivity.this);
		FirstLaunchCheck();
		RootingCheck();
		InitKangarooCamFolder();
		InitCache();
		InitMemoryRes();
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

		// The adapter gets 4 pages, matching Tab_1 to Tab_4 and the quarter-width tab bar in
		// ViewResize. Change them together.
		mPagerAdapter = new PagerAdapter_Main(MainActivity.this, 4,
				MainViewGroup);
		MainPager.setPageMargin(5);
		MainPager.setAdapter(mPagerAdapter);

		DialogInit();
		MenuItemSet();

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

		// This is wall-clock milliseconds, stored in a double.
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
		// The stored value is compared with the text "null", not a null reference. On a first
		// launch the flag is raised and the preference is written, so later launches take the else
		// branch.
		if(getFirstLaunchPref().equals("null"))
			{isFirstLaunch_DefaultRoomCreat = true;
			setFirstLaunchPref();
			}
			else
				isFirstLaunch_DefaultRoomCreat =  false;
	}

	/**
	 * This needs mPagerAdapter, so call it only after DataInit.
	 */
	public void RoomListColumValueLoad() {
		/* KangarooCam RoomSystem Init */
		mPagerAdapter.get_Screen_1_AdapterMode();
		String CurrentVal = KangarooCamSharedpreferrence.getPreferences("room_count_", MainActivity.this);

		// With nothing stored yet, the current ColumNum_Main is saved as the initial value.
		if (CurrentVal == null) {
			KangarooCamSharedpreferrence.savePreferences("room_count_", ColumNum_Main + "",
					MainActivity.this);
		} else {
			// A stored value that is not an integer makes parseInt throw NumberFormatException.
			ColumNum_Main = Integer.parseInt(CurrentVal);
		}
	}

	/**
	 * The device is marked rooted as soon as "su" starts without an exception, and the process is
	 * not waited on. Any exception, such as the IOException thrown when no su binary is found,
	 * leaves it marked not rooted.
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

	public void InitKangarooCamFolder() {
		String ExternalStoragePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/KangarooCam/";
		File exfolder = new File(ExternalStoragePath);
		if (!exfolder.exists()) {
			// mkdir creates only the last level, directly under the external storage root.
			exfolder.mkdir();
		}
	}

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

	public void MenuItemSet() {
		// The two sets are separate objects, so keys they share, such as "menu_helppager",
		// "menu_del" and "menu_Security", do not clash.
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

	@SuppressLint("InlinedApi")
	public void StateMonitorSet() {
		/* Network State Checking Listener Handler */
		IntentFilter filter = new IntentFilter();

		// This is the connectivity-change broadcast action.
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");

		// The existing receiver object is reused, so StateMonitorStop unregisters the same
		// instance that was registered.
		if (Monitor == null)
			Monitor = new StateMonitor();
		this.registerReceiver(Monitor, filter);
		/* Network State Checking Listener Handler End */
	}

	/* state monitoring Handler unregister */
	private void StateMonitorStop() {
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered. Catching it lets a repeated stop, or a stop before StateMonitorSet, pass
		// quietly.
		try {
			if (Monitor != null)
				this.unregisterReceiver(Monitor);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void SetNoneDelayToastMsg() {
		// Each call replaces Msg. Objects built earlier keep the instance they were given.
		Msg = new NoneDelayToastMessage(MainActivity.this);
	}

}

/*
 * Builds each of the four tab views of the main pager once, caches it, and keeps the room (album)
 * tab's data current. getUIItem inflates a tab on first request and returns the cached view
 * afterwards. The room tab is filled by the inner Screen_1_DataSetTask: it scans the app folder
 * and media-store folders on a pool thread, applies lock, external-list and attribute state from
 * shared preferences, sorts the rooms, and installs a new Screen_1_MainAdapter on the UI thread.
 * Many public methods delegate to that adapter or start another task run using a stored refresh
 * mode and focus path. The banner tab keeps a selected category number, and the date tab builds a
 * YY, YYMM or YYMMDD key for an image-search task.
 */
package com.renvitro.ui_util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.LruCache;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;
import com.renvitro.kangaroocam.databinding.IotButtonBinding;
import com.renvitro.kangaroocam.databinding.PresentpageFragBinding;
import com.renvitro.kangaroocam.log.l;
import com.renvitro.mvvm_3_3_0.fragment.presentpage.PresentPageViewModel;
import com.renvitro.ui_data.InfoGroup_Image;
import com.renvitro.ui_data.InfoGroup_Room;
import com.renvitro.ui_data.RoomAttrDataGroup;
import com.renvitro.util.DirectoryFilter;
import com.renvitro.util.KangarooCamCameraManager;
import com.renvitro.util.KangarooCamSharedpreferrence;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import zenterex.SecurityRestore_temp;

@SuppressLint("NewApi")
public class KangarooCamMainViewGroupSet {

	/**
	 * Cast to MainActivity throughout the class, so any other Context type fails with
	 * ClassCastException in the constructor or at the first such cast.
	 */
	Context mContext=null;
	private PresentpageFragBinding mViewDataBinding;
	private PresentPageViewModel mViewModel;
	private ArrayList<InfoGroup_Room> Screen_1_RoomList=null;
	private NoneDelayToastMessage Msg=null;
	/**
	 * Shared bitmap cache handed in by the caller; getMemoryImage reads it with a room path as the
	 * key, so room thumbnails are expected under their folder path.
	 */
	private final LruCache<Comparable, Bitmap> MemoryCache;
	private final ResourcesImageManager ResourcesManager;


	
	/**
	 * Serves both as the SharedPreferences file name and as the key prefix: a room is stored under
	 * this prefix plus its full path, with the value "lock".
	 */
	private final String LOCK_STATE_PREF = "kangaroocam_lock_";
	/**
	 * Selector values for RestorePrevSetting: CASE1 rebuilds from an adapter that already exists,
	 * and CASE2 restores from the path MainActivity saved.
	 */
	public static final int RESTORE_DATA_CASE1=1;
	public static final int RESTORE_DATA_CASE2=0;
	
	/**
	 * Pixel sizes for room cells, all derived from the device size in
	 * Screen_1_getItemViewSizeValue during SetRoomData and then passed to every
	 * Screen_1_MainAdapter.
	 */
	private int Screen_1_AlbumWidth=0;
	private int Screen_1_AlbumHeight=0;
	private int Screen_1_NameWidth=0;
	private int Screen_1_NameHeight=0;
	private int Screen_1_AlbumTextSize=0;
	private int Screen_1_ParrentWidth=0;
	private int Screen_1_ParrentHeight=0;
	private int DeviceSizeX=0;
	private int DeviceSizeY=0;
	/**
	 * Rooms hidden from the main list because they carry an external-list preference entry; it is
	 * replaced by setRemoveRoomDataSet and refilled after each INIT load.
	 */
	private ArrayList<InfoGroup_Room> RemovePosSetForExternalList = new ArrayList<>();

	/**
	 * Same scheme as the lock preference: this name is the preference file and also the key
	 * prefix, with the room path appended.
	 */
	public static final String EXTERNAL_LIST_PREF = "kangaroocam_external_list_";
	public static final int ALBUM_CALL=0;
	public static final int ALBUM_REFRESH=1;
	/**
	 * Values for CurrentRefreshMode; the REFRESH task branches on them in both doInBackground and
	 * onPostExecute, and mode 3 only notifies and scrolls.
	 */
	static final int REFRESH_MODE_ADD_ROOM = 0;
	static final int REFRESH_MODE_DELETE_ROOM = 1;
	static final int REFRESH_MODE_MODIFY_ROOM = 2;
	static final int REFRESH_NOTIFICATION_MODE_NOMAL = 3;
	static final int REFRESH_SETADAPTER_MODE = 4;



	//화면1 관련 변수
	boolean EnableQuickMenu = true;//퀵메뉴 활성 여부 변수(true인 경우 퀵메뉴 사용)
	GridView Screen_1_List;
	LinearLayout Screen_1_List_ll;
	AutoCompleteTextView yearinput;
	AutoCompleteTextView monthinput;
	AutoCompleteTextView dayinput;
	/**
	 * Written by Screen_1_AdapterRefresh and read later by the REFRESH task instead of being
	 * passed to it, so a second refresh started before the first finishes changes what the first
	 * one sees.
	 */
	private int CurrentRefreshMode = -1;
	private String RoomPathForFocus = null;
	/**
	 * Cleared in onPreExecute and set in onPostExecute of every task run; volatile so readers on
	 * other threads see the latest value.
	 */
	private volatile boolean Screen_1_DataInitTask_Complet=false;

	Screen_1_MainAdapter Screen_1_Adapter=null;
	ImageView Screen_1_LoadImg;
	ImageView Screen_1_UmmountView;
	TextView Screen_1_LoadText;
	ImageView screen_1_AllSelectCheck;
	ImageView screen_1_AllSelectCheckBack;

	//화면2 백업 uil var
	ImageSeachForCreateTime Screen_3_UiLoader=null;
	private View Screen_3_item=null;

	//화면2 관련 뷰 및 변수
	private View Screen_2_item=null;
	private GridView Screen_2_bannerList;
	private ImageView Screen_2_del;
	private AutoCompleteTextView Screen_2_Input;
	private ImageView Screen_2_FindBtn;
	/**
	 * Banner category number: 1, 2, 4 and 6 to 10 map to the category tabs, and 7 switches to the
	 * local IoT adapter. The default of 6 matches the App tab that Screen_2_SetView highlights.
	 */
	private int Screen_2_CurrentCategoryNum = 6;
	/**
	 * One-shot guards: Screen_2_AutoUpdate and Screen_3_AutoUpdate each run their initial load
	 * only once and then clear their flag.
	 */
	private boolean screen_2_AutoUpdateAcive = true;

	//화면3 관련 뷰
	private View Screen_4_item=null;
	private GridView Screen_3_imageList;
	private boolean screen_3_AutoUpdateAcive = true;


	//화면 4 설정화면 리스트 관련 변수
	private SpannableString Screen_4_logoString;
	Screen_4_SettingUIAdapter SettingAdapter1=null;
	Screen_4_SettingUIAdapter SettingAdapter2=null;
	/**
	 * Chooses how the banner tab is built: the data-binding view model when true, the tab_2 layout
	 * with Screen_2_SetView otherwise. Nothing here changes it from true.
	 */
	boolean onMvvm=true;


	//화면 관련 퍼블릭 뷰
	private View Screen_1_item=null;
	/**
	 * Stays true until an INIT load finds media mounted; while true, every getUIItem(0) call
	 * starts a new load.
	 */
	public boolean isUpdateActive_Screen_1 = true;

	
	/**
	 * Device sizes are copied once at construction, so later size changes in MainActivity do not
	 * reach the room cell sizes computed from these fields.
	 */
	public KangarooCamMainViewGroupSet(Context context, LruCache<Comparable, Bitmap> ForBannerCach, ResourcesImageManager ResourcesManager, NoneDelayToastMessage Msg){

		mContext=context;
		this.Msg=Msg;
		Screen_1_RoomList = new ArrayList<>();
		MemoryCache = ForBannerCach;
		this.ResourcesManager = ResourcesManager;
		this.DeviceSizeX = ((MainActivity) mContext).DeviceSizeX;
		this.DeviceSizeY = ((MainActivity) mContext).DeviceSizeY;


	}


	/**
	 * Tab 0 starts a room load on every call until the first successful INIT; tabs 1 to 3 only
	 * inflate once. An unknown tab number returns null.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public View getUIItem(int tab){
		View view = null;

		switch(tab){
			case 0:
				if(Screen_1_item==null){
					Screen_1_item = LayoutInflater.from( mContext ).inflate(R.layout.tab_1, null);
					Screen_1_SetView(Screen_1_item);
				}

				if(isUpdateActive_Screen_1){

					try{
						if(Screen_1_item==null)return view;
						// Built before execution because the INIT constructor binds the loading,
						// list and unmount views that onPreExecute needs right away.
						Screen_1_DataSetTask task = new Screen_1_DataSetTask(mContext,Screen_1_item,Screen_1_DataSetTask.INIT);
						if(android.os.Build.VERSION.SDK_INT<11){
							task.execute();
						}else{
							task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						}
					}catch(Exception e){
						e.printStackTrace();
						Msg.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg93), 1500);
						// When starting the load fails, a "1" is stored under this preference key,
						// together with the toast, as a marker of the failure.
						KangarooCamSharedpreferrence.savePreferences("memmory_limit_counter", "1"
								, this.mContext);

					}



				}
				view = Screen_1_item;
				break;
			case 1:
				if(Screen_2_item==null){
					// Both binding objects are created from the same inflater; the IoT button
					// binding is handed to the view model before crawling begins, and only the
					// presentpage root becomes the tab view.
					if(onMvvm){
						LayoutInflater TextViewFactory = LayoutInflater.from(mContext);
						mViewDataBinding = PresentpageFragBinding.inflate(TextViewFactory);
						mViewModel = new PresentPageViewModel(mContext,mViewDataBinding);
						IotButtonBinding mIotButtonBinding = IotButtonBinding.inflate(TextViewFactory);
						mViewModel.setmIotButtonBinding(mIotButtonBinding);
						Screen_2_item = mViewDataBinding.getRoot();
						mViewModel.StartCrawling(false);
					}else {
						Screen_2_item = LayoutInflater.from( mContext ).inflate(R.layout.tab_2, null);
						Screen_2_SetView(Screen_2_item);
					}
				}
				view = Screen_2_item;
				break;
			case 2:

				//화면3 백업 뷰 set
				if(Screen_3_item==null){
					// Tab 2 is the date-search screen. Its views and listeners are wired once
					// here; searches only start from the pickers or Screen_3_AutoUpdate.
					Screen_3_item = LayoutInflater.from( mContext ).inflate(R.layout.tab_3, null);
					Screen_3_SetView(Screen_3_item);
				}
				view = Screen_3_item;
				break;
			case 3:
				// Settings tab: Screen_4_SetView builds the logo text and the two settings
				// adapters that the isScreen_3_* and Screen_4_SecondAdapterNotification methods
				// later consult.
				if(Screen_4_item==null){
					Screen_4_item = LayoutInflater.from( mContext ).inflate(R.layout.tab_4, null);
					Screen_4_SetView(Screen_4_item);
				}
				view = Screen_4_item;
				break;
			default:
				break;

		}

		return view;
	}

	//탭 번호와 상관없이 화면2(배너) 뷰를 반환한다.
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public View getUIItem(int tab, ViewGroup vGroup){
		if(Screen_2_item==null){
			if(onMvvm){
				LayoutInflater TextViewFactory = LayoutInflater.from(mContext);
				mViewDataBinding = PresentpageFragBinding.inflate(TextViewFactory);
				mViewModel = new PresentPageViewModel(mContext,mViewDataBinding);
				IotButtonBinding mIotButtonBinding = IotButtonBinding.inflate(TextViewFactory);
				mViewModel.setmIotButtonBinding(mIotButtonBinding);
				Screen_2_item = mViewDataBinding.getRoot();
				mViewModel.StartCrawling(false);
			}else{
				LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				Screen_2_item = inflater.inflate(R.layout.tab_2,  null);
				Screen_2_SetView(Screen_2_item);
			}

		}

		return Screen_2_item;
	}

	//화면1 뷰 초기세팅
	public void Screen_1_SetView(View item){
		GridView Screen_1_List = (GridView)item.findViewById(R.id.screen_1_list);
	}

	//화면3 백업 셋팅
	public void Screen_3_SetView(View item){


		// Binds the three date pickers and the result grid, fills each picker's choices, and hands
		// everything to init for the listeners.
		yearinput = (AutoCompleteTextView) item.findViewById(R.id.a1);
		monthinput = (AutoCompleteTextView) item.findViewById(R.id.a2);
		dayinput = (AutoCompleteTextView) item.findViewById(R.id.a3);
		Screen_3_imageList = (GridView) item.findViewById(R.id.screen_2_list);
		MainActivity temp_context = (MainActivity) mContext;
		// Label for the "no selection" choice in the month and day lists; the month and day
		// listeners compare against both the Korean and the English label, so either language
		// works.
		String None = null;
		if(MainActivity.isKRLanguege){
			None = "미선택";
		}else{
			None = "None";
		}

		Calendar today = new GregorianCalendar();
		int year = today.get(Calendar.YEAR);

		// One entry per year from the current year down to 2000: with current year Y the array has
		// Y-1999 entries, starting at Y.
		String[] years = new String[year-1999];
		for(int i = 0; i<years.length;i++){
			years[i] = (year-i)+"";
		}
		// Two-digit strings so that appending them to the two-digit year gives fixed-length keys;
		// the None entry first lets a level be cleared again.
		String[] months = {None,"01","02","03","04","05","06","07","08","09","10","11","12"};
		String[] days = {None,"01","02","03","04","05","06","07","08","09","10","11","12",
				"13","14","15","16","17","18","19","20","21","22","23","24","25","26","27"
				,"28","29","30","31"};


		AutoCompletListAdapter mAutoAdapter = new AutoCompletListAdapter(mContext,android.R.layout.simple_dropdown_item_1line,years);
		mAutoAdapter.settextsize(15);
		yearinput.setAdapter(mAutoAdapter);
		mAutoAdapter = new AutoCompletListAdapter(mContext,android.R.layout.simple_dropdown_item_1line,months);
		mAutoAdapter.settextsize(15);
		monthinput.setAdapter(mAutoAdapter);
		mAutoAdapter = new AutoCompletListAdapter(mContext,android.R.layout.simple_dropdown_item_1line,days);
		mAutoAdapter.settextsize(15);
		dayinput.setAdapter(mAutoAdapter);

		init(yearinput,monthinput,dayinput,Screen_3_imageList);

	}




	/**
	 * Wires the three pickers so that each choice runs a search whose key length shows its
	 * precision: year alone gives 2 characters, year plus month 4, and a full date 6 (YY, YYMM,
	 * YYMMDD), the lengths modeCheck recognises.
	 */
	public void init(final AutoCompleteTextView yearinput, final AutoCompleteTextView monthinput,
					 final AutoCompleteTextView dayinput, final GridView listView){



		// Returning true consumes the touch, so the field opens its drop-down list with a click
		// animation instead of taking typed input.
		yearinput.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				yearinput.showDropDown();
				yearinput.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.click_ani));
				return true;
			}
		});

		// Uses characters 2 to 4 of the chosen year, the last two digits of a four-digit year, and
		// adds month and day only when they are already filled.
		yearinput.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l){
				String temp = "";
				String temp1 = "";
				if(monthinput.getText().toString().length() != 0 && dayinput.getText().toString().length() != 0){
					temp = yearinput.getText().toString().substring(2,4);
					temp1 = monthinput.getText().toString();
					String temp2 = dayinput.getText().toString();
					FindTabEventCheck(temp+temp1+temp2,listView);
				}else if(monthinput.getText().toString().length() != 0){
					temp = yearinput.getText().toString().substring(2,4);
					FindTabEventCheck(temp+monthinput.getText().toString(),listView);
				}else{
					FindTabEventCheck(yearinput.getText().toString().substring(2,4),listView);
				}
			}
		});

		monthinput.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				monthinput.showDropDown();
				monthinput.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.click_ani));
				return true;
			}
		});
		// A month needs a year first. Otherwise the month is cleared and a toast is shown, which
		// keeps the substring on the year text from running on an empty string.
		monthinput.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l){
				String temp = "";
				String temp1 = "";
				if(yearinput.getText().length() == 0){
					monthinput.setText("");
					Msg.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg94), 1500);
					return;
				}
				// Choosing None widens the search back to the whole year and clears the day,
				// because a day without a month would not form a valid key.
				if(monthinput.getText().toString().equals("미선택")||monthinput.getText().toString().equals("None")){
					monthinput.setText("");
					dayinput.setText("");
					temp = yearinput.getText().toString().substring(2,4);
					FindTabEventCheck(temp,listView);
					return;
				}
				if(dayinput.getText().toString().length() != 0){
					temp = yearinput.getText().toString().substring(2,4);
					temp1 = monthinput.getText().toString();
					String temp2 = dayinput.getText().toString();
					FindTabEventCheck(temp+temp1+temp2,listView);
				}else{
					temp = yearinput.getText().toString().substring(2,4);
					FindTabEventCheck(temp+monthinput.getText().toString(),listView);
				}
			}
		});

		dayinput.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dayinput.showDropDown();
				dayinput.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.click_ani));
				return true;
			}
		});
		dayinput.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l){
				String temp = "";
				String temp1 = "";
				String temp2 = "";
				// A day needs both year and month. Otherwise it is cleared, which keeps the
				// 6-character key from being built with a gap.
				if(yearinput.getText().length() == 0 || monthinput.getText().length() == 0){
					dayinput.setText("");
					Msg.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg95), 1500);
					return;
				}
				// Choosing None for the day widens the search to year plus month.
				if(dayinput.getText().toString().equals("미선택")||dayinput.getText().toString().equals("None")){
					dayinput.setText("");
					temp = yearinput.getText().toString().substring(2,4);
					temp1 = monthinput.getText().toString();
					FindTabEventCheck(temp+temp1,listView);
					return;
				}
				temp = yearinput.getText().toString().substring(2,4);
				temp1 = monthinput.getText().toString();
				temp2 = dayinput.getText().toString();
				FindTabEventCheck(temp+temp1+temp2,listView);
			}
		});

	}

	/**
	 * An empty key is ignored. Otherwise each search builds a new loader and replaces the stored
	 * one, so the expand and pager queries near the end of the class refer to the latest search
	 * only.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void FindTabEventCheck(String inputString, GridView foundImageList){
		String str = inputString.toString();

		if(str.length()==0){
			return;
		}
		Screen_3_UiLoader = new ImageSeachForCreateTime(mContext,foundImageList, Msg,this,MemoryCache, ResourcesManager);
		Screen_3_UiLoader.setLodingMessage(mContext.getString(R.string.MainActivity_msg41));
		Screen_3_UiLoader.setSortRange(0);
		try{
			if(android.os.Build.VERSION.SDK_INT>=11){
				Screen_3_UiLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, str);
			}else if(android.os.Build.VERSION.SDK_INT<11){
				Screen_3_UiLoader.execute(str);
			}
		}catch(Exception e){
			e.printStackTrace();
			Msg.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg96), 1500);
		}

	}

	/**
	 * Maps key length to search precision: "YY" gives 0, "YYMM" gives 1, "YYMMDD" gives 2, and any
	 * other length gives -1.
	 */
	public int modeCheck(String str){
		int mode = -1;
		if(str.length()==2){
			mode = 0;
		}else if(str.length()==4){
			mode = 1;
		}else if(str.length()==6){
			mode = 2;
		}
		return mode;
	}


	//화면2 뷰 초기 세팅 및 초기 배너 출력
	public void Screen_2_SetView(View item){
		// Binds the keyword box, search and clear buttons and the category tabs, gives the box
		// autocomplete through MainActivity's banner manager, and attaches click and long-click
		// handlers. Screen_2_UISet then recolours the tabs for the current category.
		l.i("배너 단축아이콘333","1");
		Screen_2_bannerList = (GridView)item.findViewById(R.id.screen_4_banner_list);
		Screen_2_FindBtn = (ImageView)item.findViewById(R.id.screen_4_right_btn);
		Screen_2_Input = (AutoCompleteTextView)item.findViewById(R.id.screen_4_keyword_input);
		Screen_2_del = (ImageView)item.findViewById(R.id.screen_4_keyword_del);
		TextView category_All = (TextView)item.findViewById(R.id.screen_4_category_all);
		TextView category_Reservation = (TextView)item.findViewById(R.id.screen_4_category_reservation);
		TextView category_Shopping = (TextView)item.findViewById(R.id.screen_4_category_shopping);
		TextView category_Delivery = (TextView)item.findViewById(R.id.screen_4_category_delivery);
		TextView category_App = (TextView)item.findViewById(R.id.screen_4_category_app);
		TextView category_IoT = (TextView)item.findViewById(R.id.screen_4_category_IoT);
		TextView category_News = (TextView)item.findViewById(R.id.screen_4_category_news);
		TextView category_Broadcast = (TextView)item.findViewById(R.id.screen_4_category_broadcast);
		TextView category_Etc = (TextView)item.findViewById(R.id.screen_4_category_etc);




		category_App.setTextColor(Color.parseColor("#76bdaf"));

		// These checks only log; the banner manager call below still runs and fails if the manager
		// is null.
		if(mContext==null){
			Log.e("QQ", "널");
		}
		if(((MainActivity) mContext).KangarooCamBannerManager==null){
			Log.e("QQ", "널2");
		}

		if(((MainActivity) mContext).KangarooCamBannerManager==null){
			Log.e("QQ", "널3");
		}
		if(Screen_2_del==null){
			Log.e("QQ", "널4");
		}
		if(Screen_2_bannerList==null){
			Log.e("QQ", "널5");
		}
		if(Screen_2_Input==null){
			Log.e("QQ", "널6");
		}
		((MainActivity) mContext).KangarooCamBannerManager.setTextAutoComplet(Screen_2_del,Screen_2_bannerList,
				Screen_2_Input,mContext, R.drawable.banner_default_thumb);


		SetClickListener(Screen_2_Input, Screen_2_FindBtn,Screen_2_del,category_All,category_Reservation,
				category_Shopping, category_Delivery, category_App, category_IoT, category_News, category_Broadcast, category_Etc, Screen_2_bannerList);

		// Each category tab gets a tag of "number_label" for the shared long-click listener.
		// Category 1 maps to Shopping and 6 to 10 to the later tabs; All, Reservation and Delivery
		// get no shortcut.
		SetOnLongClickListener(1, mContext.getString(R.string.category_buy), category_Shopping);
		SetOnLongClickListener(6, mContext.getString(R.string.category_app), category_App);
		SetOnLongClickListener(7, mContext.getString(R.string.category_iot), category_IoT);
		SetOnLongClickListener(8, mContext.getString(R.string.category_news), category_News);
		SetOnLongClickListener(9, mContext.getString(R.string.category_broadcast), category_Broadcast);
		SetOnLongClickListener(10, mContext.getString(R.string.category_etc), category_Etc);

		Screen_2_UISet(category_All, category_Reservation, category_Shopping, category_Delivery, category_App, category_IoT, category_News, category_Broadcast, category_Etc);
	}
	/**
	 * Recolours the category row so only the current category is shown in the highlight colour.
	 * Categories 2 and 4, set by the Reservation and Delivery clicks, fall to the default case and
	 * leave colours unchanged; those click handlers set their own colours.
	 */
	public void Screen_2_UISet(TextView category_All,TextView category_Reservation,
							   TextView category_Shopping, TextView category_Delivery, TextView category_App, TextView category_IoT,
							   TextView category_News, TextView category_Broadcast, TextView category_Etc){

		switch(Screen_2_CurrentCategoryNum){
			case 1:
				category_All.setTextColor(Color.parseColor("#000000"));
				category_Reservation.setTextColor(Color.parseColor("#000000"));
				category_Shopping.setTextColor(Color.parseColor("#76bdaf"));
				category_Delivery.setTextColor(Color.parseColor("#000000"));
				category_App.setTextColor(Color.parseColor("#000000"));
				category_IoT.setTextColor(Color.parseColor("#000000"));
				category_News.setTextColor(Color.parseColor("#000000"));
				category_Broadcast.setTextColor(Color.parseColor("#000000"));
				category_Etc.setTextColor(Color.parseColor("#000000"));
				break;
			case 6:
				category_All.setTextColor(Color.parseColor("#000000"));
				category_Reservation.setTextColor(Color.parseColor("#000000"));
				category_Shopping.setTextColor(Color.parseColor("#000000"));
				category_Delivery.setTextColor(Color.parseColor("#000000"));
				category_App.setTextColor(Color.parseColor("#76bdaf"));
				category_IoT.setTextColor(Color.parseColor("#000000"));
				category_News.setTextColor(Color.parseColor("#000000"));
				category_Broadcast.setTextColor(Color.parseColor("#000000"));
				category_Etc.setTextColor(Color.parseColor("#000000"));
				break;
			case 7:
				category_All.setTextColor(Color.parseColor("#000000"));
				category_Reservation.setTextColor(Color.parseColor("#000000"));
				category_Shopping.setTextColor(Color.parseColor("#000000"));
				category_Delivery.setTextColor(Color.parseColor("#000000"));
				category_App.setTextColor(Color.parseColor("#000000"));
				category_IoT.setTextColor(Color.parseColor("#76bdaf"));
				category_News.setTextColor(Color.parseColor("#000000"));
				category_Broadcast.setTextColor(Color.parseColor("#000000"));
				category_Etc.setTextColor(Color.parseColor("#000000"));
				break;
			case 8:
				category_All.setTextColor(Color.parseColor("#000000"));
				category_Reservation.setTextColor(Color.parseColor("#000000"));
				category_Shopping.setTextColor(Color.parseColor("#000000"));
				category_Delivery.setTextColor(Color.parseColor("#000000"));
				category_App.setTextColor(Color.parseColor("#000000"));
				category_IoT.setTextColor(Color.parseColor("#000000"));
				category_News.setTextColor(Color.parseColor("#76bdaf"));
				category_Broadcast.setTextColor(Color.parseColor("#000000"));
				category_Etc.setTextColor(Color.parseColor("#000000"));
				break;
			case 9:
				category_All.setTextColor(Color.parseColor("#000000"));
				category_Reservation.setTextColor(Color.parseColor("#000000"));
				category_Shopping.setTextColor(Color.parseColor("#000000"));
				category_Delivery.setTextColor(Color.parseColor("#000000"));
				category_App.setTextColor(Color.parseColor("#000000"));
				category_IoT.setTextColor(Color.parseColor("#000000"));
				category_News.setTextColor(Color.parseColor("#000000"));
				category_Broadcast.setTextColor(Color.parseColor("#76bdaf"));
				category_Etc.setTextColor(Color.parseColor("#000000"));
				break;
			case 10:
				category_All.setTextColor(Color.parseColor("#000000"));
				category_Reservation.setTextColor(Color.parseColor("#000000"));
				category_Shopping.setTextColor(Color.parseColor("#000000"));
				category_Delivery.setTextColor(Color.parseColor("#000000"));
				category_App.setTextColor(Color.parseColor("#000000"));
				category_IoT.setTextColor(Color.parseColor("#000000"));
				category_News.setTextColor(Color.parseColor("#000000"));
				category_Broadcast.setTextColor(Color.parseColor("#000000"));
				category_Etc.setTextColor(Color.parseColor("#76bdaf"));
				break;
			default:
				break;
		}


	}

	/**
	 * Shared by every category tab: reads the tag set in SetOnLongClickListener and asks the
	 * launcher, through the INSTALL_SHORTCUT broadcast, to add a shortcut that reopens that
	 * category.
	 */
	public View.OnLongClickListener banner_Tab_LongClicklistener = new View.OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {
			// The tag is split on underscores, so for "7_IoT" the index is "7" and the name is
			// "IoT"; a label containing an underscore would be cut at it.
			String TagInfo = (String)v.getTag();
			String index = TagInfo.split("_")[0];
			String ShortcutName = TagInfo.split("_")[1];


			Msg.toastShow(NoneDelayToastMessage.BOTTOM, ShortcutName+" "+mContext.getString(R.string.MainActivity_msg228), 1500);

			//런처에 카테고리 바로가기 아이콘 추가를 요청한다.
			Intent shortcutIntent = new Intent(Intent.ACTION_VIEW);

			// The shortcut carries "banner_shortcut_" plus the category number in its "func"
			// extra; CLEAR_TOP reuses an existing instance of the target activity rather than
			// stacking a new one.
			shortcutIntent.setAction("com.renvitro.kangaroocam_debug.ShortcutCamera");
			shortcutIntent.putExtra("func","banner_shortcut_"+index);
			shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			Intent addIntent = new Intent();
			addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);

			addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, ShortcutName);
			addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
					Intent.ShortcutIconResource.fromContext(mContext,
							R.drawable.shortcut_icon_iot_new ) );
			// Asks the launcher not to create a second icon when one with the same name already
			// exists; every category shortcut uses the same icon resource.
			addIntent.putExtra("duplicate", false);
			addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT" );

			mContext.sendBroadcast(addIntent);


			return true;
		}
	};

	public void SetOnLongClickListener(int position, String ShortcutName, View TV){
		TV.setTag(position+"_"+ShortcutName);
		TV.setOnLongClickListener(banner_Tab_LongClicklistener);

	}


	/**
	 * Category 7 (IoT) shows this locally built adapter sized from the device dimensions instead
	 * of banners from the banner manager.
	 */
	public void IoTAdapterSet(GridView gridview){
		IoTBannerAdapter adapter = new IoTBannerAdapter(mContext, DeviceSizeX, DeviceSizeY);
		gridview.setAdapter(adapter);
	}

	/**
	 * Each category click sets Screen_2_CurrentCategoryNum before printing, because
	 * Screen_2_BannerPrint reads the field to choose what to load; it then recolours the row by
	 * hand.
	 */
	public void SetClickListener(final AutoCompleteTextView Input, ImageView FindBtn, ImageView InputDelBtn, final TextView category_All, final TextView category_Reservation,
								 final TextView category_Shopping, final TextView category_Delivery, final TextView category_App,
								 final TextView category_IoT, final TextView category_News, final TextView category_Broadcast,
								 final TextView category_Etc, final GridView gridview){
		// The search button reruns the current category; for IoT it rebuilds the local adapter, so
		// the keyword text has no effect there.
		FindBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				if(Screen_2_CurrentCategoryNum==7){
					IoTAdapterSet(Screen_2_bannerList);
				}else{
					Screen_2_BannerPrint();
				}

			}

		});
		InputDelBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Input.setText("");
			}

		});

		category_Etc.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Screen_2_CurrentCategoryNum = 10;
				Screen_2_BannerPrint();
				category_All.setTextColor(Color.parseColor("#000000"));
				category_Reservation.setTextColor(Color.parseColor("#000000"));
				category_Shopping.setTextColor(Color.parseColor("#000000"));
				category_Delivery.setTextColor(Color.parseColor("#000000"));
				category_App.setTextColor(Color.parseColor("#000000"));
				category_IoT.setTextColor(Color.parseColor("#000000"));
				category_News.setTextColor(Color.parseColor("#000000"));
				category_Broadcast.setTextColor(Color.parseColor("#000000"));
				category_Etc.setTextColor(Color.parseColor("#76bdaf"));
			}

		});

		category_Broadcast.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Screen_2_CurrentCategoryNum = 9;
				Screen_2_BannerPrint();
				category_All.setTextColor(Color.parseColor("#000000"));
				category_Reservation.setTextColor(Color.parseColor("#000000"));
				category_Shopping.setTextColor(Color.parseColor("#000000"));
				category_Delivery.setTextColor(Color.parseColor("#000000"));
				category_App.setTextColor(Color.parseColor("#000000"));
				category_IoT.setTextColor(Color.parseColor("#000000"));
				category_News.setTextColor(Color.parseColor("#000000"));
				category_Broadcast.setTextColor(Color.parseColor("#76bdaf"));
				category_Etc.setTextColor(Color.parseColor("#000000"));
			}

		});

		category_News.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Screen_2_CurrentCategoryNum = 8;
				Screen_2_BannerPrint();
				category_All.setTextColor(Color.parseColor("#000000"));
				category_Reservation.setTextColor(Color.parseColor("#000000"));
				category_Shopping.setTextColor(Color.parseColor("#000000"));
				category_Delivery.setTextColor(Color.parseColor("#000000"));
				category_App.setTextColor(Color.parseColor("#000000"));
				category_IoT.setTextColor(Color.parseColor("#000000"));
				category_News.setTextColor(Color.parseColor("#76bdaf"));
				category_Broadcast.setTextColor(Color.parseColor("#000000"));
				category_Etc.setTextColor(Color.parseColor("#000000"));
			}

		});

		// For IoT, the local adapter is used only when MainActivity.NetworkState is -1; in any
		// other network state IoT banners go through the banner manager like the other categories.
		category_IoT.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Screen_2_CurrentCategoryNum = 7;
				if(MainActivity.NetworkState==-1){
					IoTAdapterSet(Screen_2_bannerList);
				}else {
					Screen_2_BannerPrint();
				}
				category_All.setTextColor(Color.parseColor("#000000"));
				category_Reservation.setTextColor(Color.parseColor("#000000"));
				category_Shopping.setTextColor(Color.parseColor("#000000"));
				category_Delivery.setTextColor(Color.parseColor("#000000"));
				category_App.setTextColor(Color.parseColor("#000000"));
				category_IoT.setTextColor(Color.parseColor("#76bdaf"));
				category_News.setTextColor(Color.parseColor("#000000"));
				category_Broadcast.setTextColor(Color.parseColor("#000000"));
				category_Etc.setTextColor(Color.parseColor("#000000"));
			}

		});
		category_App.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Screen_2_CurrentCategoryNum = 6;
				Screen_2_BannerPrint();
				category_All.setTextColor(Color.parseColor("#000000"));
				category_Reservation.setTextColor(Color.parseColor("#000000"));
				category_Shopping.setTextColor(Color.parseColor("#000000"));
				category_Delivery.setTextColor(Color.parseColor("#000000"));
				category_App.setTextColor(Color.parseColor("#76bdaf"));
				category_IoT.setTextColor(Color.parseColor("#000000"));
				category_News.setTextColor(Color.parseColor("#000000"));
				category_Broadcast.setTextColor(Color.parseColor("#000000"));
				category_Etc.setTextColor(Color.parseColor("#000000"));
			}

		});

		// Reservation uses category 2 and Delivery uses 4; Screen_2_UISet has no case for either,
		// so these listeners are the only place their highlight is set.
		category_Reservation.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Screen_2_CurrentCategoryNum = 2;
				Screen_2_BannerPrint();
				category_All.setTextColor(Color.parseColor("#000000"));
				category_Reservation.setTextColor(Color.parseColor("#76bdaf"));
				category_Shopping.setTextColor(Color.parseColor("#000000"));
				category_Delivery.setTextColor(Color.parseColor("#000000"));
				category_App.setTextColor(Color.parseColor("#000000"));
				category_IoT.setTextColor(Color.parseColor("#000000"));
				category_News.setTextColor(Color.parseColor("#000000"));
				category_Broadcast.setTextColor(Color.parseColor("#000000"));
				category_Etc.setTextColor(Color.parseColor("#000000"));
			}

		});


		category_Shopping.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Screen_2_CurrentCategoryNum = 1;
				Screen_2_BannerPrint();
				category_All.setTextColor(Color.parseColor("#000000"));
				category_Reservation.setTextColor(Color.parseColor("#000000"));
				category_Shopping.setTextColor(Color.parseColor("#76bdaf"));
				category_Delivery.setTextColor(Color.parseColor("#000000"));
				category_App.setTextColor(Color.parseColor("#000000"));
				category_IoT.setTextColor(Color.parseColor("#000000"));
				category_News.setTextColor(Color.parseColor("#000000"));
				category_Broadcast.setTextColor(Color.parseColor("#000000"));
				category_Etc.setTextColor(Color.parseColor("#000000"));
			}

		});

		category_Delivery.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Screen_2_CurrentCategoryNum = 4;
				Screen_2_BannerPrint();
				category_All.setTextColor(Color.parseColor("#000000"));
				category_Reservation.setTextColor(Color.parseColor("#000000"));
				category_Shopping.setTextColor(Color.parseColor("#000000"));
				category_Delivery.setTextColor(Color.parseColor("#76bdaf"));
				category_App.setTextColor(Color.parseColor("#000000"));
				category_IoT.setTextColor(Color.parseColor("#000000"));
				category_News.setTextColor(Color.parseColor("#000000"));
				category_Broadcast.setTextColor(Color.parseColor("#000000"));
				category_Etc.setTextColor(Color.parseColor("#000000"));
			}

		});
	}

	//화면2 배너 출력 메소드
	public void Screen_2_BannerPrint(){
		// Returns early until Screen_2_SetView has bound the grid, which does not happen when the
		// tab is built on the view-model path; the current keyword and category number are passed
		// to the banner manager.
		if(Screen_2_bannerList==null){
			return;
		}
		l.i("배너 단축아이콘11", "" + Screen_2_bannerList);
		String inputValue = Screen_2_Input.getText().toString();
		MainActivity thisContext = (MainActivity) mContext;

		thisContext.KangarooCamBannerManager.bannerPrint_GridView(Screen_2_bannerList
				,inputValue, R.drawable.banner_default_thumb,mContext,null,Screen_2_CurrentCategoryNum);

	}

	//화면4 관련 뷰 초기 셋팅
    public void Screen_4_SetView(View item){
    	// Colours parts of the logo text, indents the two section titles, and attaches one
    	// settings adapter per list, created with modes 0 and 1.
    	TextView item1 = (TextView)item.findViewById(R.id.screen_3_title1);
    	TextView item2 = (TextView)item.findViewById(R.id.screen_3_title2);
    	GridView item3 = (GridView)item.findViewById(R.id.screen_3_list1);
    	GridView item4 = (GridView)item.findViewById(R.id.screen_3_list2);
    	TextView Screen_1_title1 = (TextView) item.findViewById(R.id.screen_3_logo);

    	// The coloured logo text is built once and reused, so later calls keep the text read on
    	// the first call. Characters 12 to 16 and 16 to 21 get two colours; flag 33 is
    	// SPAN_EXCLUSIVE_EXCLUSIVE. The logo text must be at least 21 characters long.
    	if(Screen_4_logoString==null){
    		CharSequence text = Screen_1_title1.getText();
    		Screen_4_logoString = new SpannableString(text);
    		Screen_4_logoString.setSpan(new ForegroundColorSpan(Color.parseColor("#00c4a8")), 12, 16, 33);
    		Screen_4_logoString.setSpan(new ForegroundColorSpan(Color.parseColor("#d3b522")), 16, 21, 33);
    	}

    	// Indent is 6.5% of screen width plus 15 px; for a width of 1080 px that is (int)70.2 + 15
    	// = 85 px.
    	double WidthPadding = (float)DeviceSizeX * 0.065;
    	int padding = (int)WidthPadding + 15;
    	item1.setPadding(padding, 0, 0, 0);
    	item2.setPadding(padding, 0, 0, 0);

    	Screen_1_title1.setText(Screen_4_logoString);
    	SettingAdapter1 = new Screen_4_SettingUIAdapter(mContext,0,this);
    	SettingAdapter2 = new Screen_4_SettingUIAdapter(mContext,1,this);

    	item3.setAdapter(SettingAdapter1);
    	item4.setAdapter(SettingAdapter2);

    }

	//미디어 스토어의 이미지/동영상이 들어있는 폴더 경로를 bucket_id별로 모아 반환한다.
	public SparseArray<String> SearchImageFolder(Context context){
		// Returns one folder path per media-store bucket id, covering both images and videos. The
		// values start as file paths and are cut down to their parent folders below.
		SparseArray<String> ImageDirectoryList = new SparseArray<String>();
		Cursor mediaCursor =null;
		String[] extractColumns = new String[]{ 
				MediaStore.MediaColumns.BUCKET_ID,
				MediaStore.MediaColumns.DATA};


		try{
			mediaCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, extractColumns, null, null, null);
		}catch(Exception e){
			e.printStackTrace();
		}
		if(mediaCursor!=null){
			// append with a key that is already present replaces the value, so each bucket ends up
			// with the path of the last file the cursor returns for it, whatever its order.
			while(mediaCursor.moveToNext()){
				ImageDirectoryList.append(mediaCursor.getInt(0), mediaCursor.getString(1));
			}
			mediaCursor.close();
		}
		// If the video query throws, the image results are returned as they are, still holding
		// file paths rather than folder paths.
		try{
			mediaCursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, extractColumns, null, null, null);
		}catch(Exception e){
			e.printStackTrace();
			return ImageDirectoryList;
		}
		if(mediaCursor!=null){
			while(mediaCursor.moveToNext()){
				ImageDirectoryList.append(mediaCursor.getInt(0), mediaCursor.getString(1));
			}
			mediaCursor.close();
		}


		// Cuts each file path to its folder: splitting "/a/b/c.jpg" on "/" gives "", "a", "b",
		// "c.jpg", and joining all but the last non-empty part gives "/a/b".
		int RealCount = ImageDirectoryList.size();
		for(int i = 0; i< RealCount; i++){
			String imagedirectory = ImageDirectoryList.valueAt(i);
			int BUCKET_ID_SET = ImageDirectoryList.keyAt(i);
			String[] DirParcelable = imagedirectory.split("\\/");
			String EntireDir = "";
			for(int j = 0; j< DirParcelable.length-1;j++){
				if(!DirParcelable[j].isEmpty()){
					EntireDir = EntireDir+"/"+DirParcelable[j];
				}
			}

			File DirTest = new File(EntireDir);
			// A folder that exists replaces the file path under the same key. A missing one is
			// removed, and i and RealCount step back so the entry that moves into slot i is still
			// checked.
			if(DirTest.exists()){
				ImageDirectoryList.append(BUCKET_ID_SET, EntireDir);
			}else{
				ImageDirectoryList.remove(BUCKET_ID_SET);
				i--;
				RealCount--;
			}
		}
		return ImageDirectoryList;
	}

	//CurrentPagerNumber가 0(앨범 탭)일 때만 방 데이터를 다시 읽어 들인다. changeRoomPath는 포커스를 줄 방의 경로이다.
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void UpdateItemData(int CurrentPagerNumber,String changeRoomPath){


			// Only page 0 reloads; the path passed in reaches the INIT task as its only parameter
			// and becomes the room to focus after loading. Other page numbers do nothing.
			if(CurrentPagerNumber==0){
				if(Screen_1_item==null)Screen_1_item = LayoutInflater.from( mContext ).inflate(R.layout.tab_1, null);
				try{
					if(Screen_1_item==null)return;
					Screen_1_DataSetTask task = new Screen_1_DataSetTask(mContext,Screen_1_item,Screen_1_DataSetTask.INIT);
					if(android.os.Build.VERSION.SDK_INT<11){
						task.execute(changeRoomPath);
					}else{
						task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,changeRoomPath);
					}
				}catch(Exception e){
					e.printStackTrace();
					Msg.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg93), 1500);
					KangarooCamSharedpreferrence.savePreferences("memmory_limit_counter", "1"
							, this.mContext);

				}
			}


	}

	/**
	 * Marks the room at this position of the current list as locked; commit writes synchronously
	 * and returns whether the write succeeded.
	 */
	public boolean Screen_1_addLockState_Pref(int selectRoomPos){
		String RoomPath = Screen_1_RoomList.get(selectRoomPos).Path;
		SharedPreferences sPref = mContext.getSharedPreferences(LOCK_STATE_PREF, 0);
		SharedPreferences.Editor editor = sPref.edit();
		editor.putString(LOCK_STATE_PREF+RoomPath, "lock");
		return editor.commit();
	}

	/**
	 * Clears the lock entry; SetLockStateData then reads "null" for this room and sets it back to
	 * type 0.
	 */
	public boolean Screen_1_removeLockState_Pref(int selectRoomPos){
		String RoomPath = Screen_1_RoomList.get(selectRoomPos).Path;
		SharedPreferences sPref = mContext.getSharedPreferences(LOCK_STATE_PREF, 0);
		SharedPreferences.Editor editor = sPref.edit();
		editor.remove(LOCK_STATE_PREF+RoomPath);
		return editor.commit();
	}

	//방 경로가 바뀌면 잠금 상태를 새 경로의 키로 옮긴다.
    public void Screen_1_ModifyLockState_Pref(String OldPath, String NewPath){
    	l.i("숨김test1",OldPath);
    	l.i("숨김test2",NewPath);
    	// Moves a room's lock state to a renamed path. If no entry existed under OldPath, the
    	// literal "null" is stored under NewPath, which SetLockStateData treats as unlocked.
    	SharedPreferences sPref = mContext.getSharedPreferences(LOCK_STATE_PREF, 0);
    	String LockState = sPref.getString(LOCK_STATE_PREF+OldPath, "null");
    	SharedPreferences.Editor editor = mContext.getSharedPreferences(LOCK_STATE_PREF, 0).edit();
    	editor.remove(LOCK_STATE_PREF+OldPath);
    	editor.commit();
    	
    	SharedPreferences.Editor editor2 = mContext.getSharedPreferences(LOCK_STATE_PREF, 0).edit();
    	editor2.putString(LOCK_STATE_PREF+NewPath,LockState);//삭제되는것은 키이므로 새로운 키 값에 데이터 값만 옮겨 주면된다.
    	editor2.commit();
    }
    
    
    public ArrayList<InfoGroup_Room> getScreen_1_RoomDataList(){
    	return Screen_1_RoomList;
    }
    
    /**
     * Updates the room model first and then touches views only when the recent-image view still
     * shows this position. Grid cells are reused, and the Integer tag on the view records which
     * room a cell shows.
     */
    public void Notification_RoomType_Lock(int position){
		ImageView printView=null;
		
		printView = Screen_1_RoomList.get(position).RecentPrintView;
		Screen_1_RoomList.get(position).IsUpdateRecentImage = false;
		Screen_1_RoomList.get(position).RoomType = 1;
		
		// The cast requires the tag to be an Integer; a null or non-Integer tag throws here.
		int coverViewTag = (int)printView.getTag();
		boolean Tag_PosCheck = false;
		Tag_PosCheck = (position==coverViewTag)?true:false;
		
		if(Tag_PosCheck){
			Screen_1_RoomList.get(position).LockCoverView.setVisibility(View.VISIBLE);
			Screen_1_RoomList.get(position).RecentPrintView.setVisibility(View.INVISIBLE);
			Screen_1_RoomList.get(position).RecentPrintView.setImageBitmap(null);
    	}
		
	}
    
    public boolean isScreen_1_DataTaskComplet(){
    	return Screen_1_DataInitTask_Complet;
    }
    
    /**
     * Shows the room unlocked: when the cell still belongs to this position, the cover is hidden,
     * and a room with zero photos gets the empty-room drawable and no further image load.
     */
    public void Notification_RoomType_nomal(int position){
    	ImageView printView=null;
    	printView = Screen_1_RoomList.get(position).RecentPrintView;
    	Screen_1_RoomList.get(position).RoomType = 0;
    	
    	boolean Tag_PosCheck_Member = false;
    	int coverViewTag = (int)printView.getTag();
    	Tag_PosCheck_Member = (position==coverViewTag)?true:false;

    	boolean isPrintImage = true;
    	if(Tag_PosCheck_Member){	
			Screen_1_RoomList.get(position).LockCoverView.setVisibility(View.INVISIBLE);
			Screen_1_RoomList.get(position).RecentPrintView.setVisibility(View.VISIBLE);

			if(Screen_1_RoomList.get(position).PhotoCount==0){
				ResourcesManager.SetImage(Screen_1_RoomList.get(position).RecentPrintView
						, R.drawable.room_nonpicture);
				isPrintImage = false;
			}
			
    	}
    	
    	// Reached also when the cell now belongs to another room: the cached bitmap, keyed by room
    	// path, is set directly; on a miss the adapter is asked to load the recent image.
    	if(isPrintImage){
			InfoGroup_Room TaskInfo = Screen_1_RoomList.get(position);
			Bitmap cacheImage = getMemoryImage(TaskInfo.Path);
			if(cacheImage==null){
				Screen_1_Adapter.RecentImageNotification(position, 0);
			}else{
				TaskInfo.RecentPrintView.setImageBitmap(cacheImage);
			}
    	}
    }
    
    public Bitmap getMemoryImage(String PathKey_RoomPath){
    	if(MemoryCache!=null){
    		return MemoryCache.get(PathKey_RoomPath);
    	}else{
    		return null;
    	}
    }
    
    /**
     * These accessors return false, -1 or null while no adapter exists yet, so they can be called
     * before the first room load completes.
     */
    public boolean getCheckMode_MainRoomList(){
    	if(Screen_1_Adapter!=null){
    		return Screen_1_Adapter.getCheckMode_MainRoomList();
    	}else{
    		return false;
    	}
    }
    
    public boolean getCheckMode_AlbumImageList(){
    	if(Screen_1_Adapter!=null){
    		return Screen_1_Adapter.getCheckMode_AlbumImageList();
    	}else{
    		return false;
    	}
    }
    
    public int getSelectRoomAttrType(){
    	if(Screen_1_Adapter!=null){
    		return Screen_1_Adapter.getSelectRoomAttrType();
    	}else{
    		return -1;
    	}
    }
    
    public boolean getPharmacyActiveState(){
    	if(Screen_1_Adapter!=null){
    		return Screen_1_Adapter.getPharmacyActiveState();
    	}else{
    		return false;
    	}
    }

	/**
	 * Hands the mode and focus path over through fields and then runs a REFRESH task on the
	 * current list. If the task cannot be started, a full reload of page 0 is retried after 2
	 * seconds.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void Screen_1_AdapterRefresh(int refreshMode, String selectedRoomPath){
		if(Screen_1_item==null)Screen_1_item = LayoutInflater.from( mContext ).inflate(R.layout.tab_1, null);
		this.CurrentRefreshMode = refreshMode;
		this.RoomPathForFocus = selectedRoomPath;
		try{
			Screen_1_DataSetTask task = new Screen_1_DataSetTask(mContext,Screen_1_item,Screen_1_DataSetTask.REFRESH);
			if(android.os.Build.VERSION.SDK_INT<11){
				task.execute();
			}else{
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		}catch(Exception e){
			e.printStackTrace();
			Msg.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg97), 1500);
			final Handler redtoreHandler = new Handler();

			redtoreHandler.postDelayed(new Runnable(){
				@Override
				public void run() {
					UpdateItemData(0,selectedRoomPath);
					redtoreHandler.removeCallbacks(this);
					redtoreHandler.removeMessages(0);
				}
			}, 2000);
		}
		
		
	}
	
	/**
	 * These delegate without a null check, so they require a completed room load that has created
	 * Screen_1_Adapter.
	 */
	public int Screen_1_getSelectedPosForNameModification(){
		return Screen_1_Adapter.getSelectedPosForNameModification();
	}
	
	public void Screen_1_ActiveCheck(boolean CheckMode, boolean remote_leader){
		Screen_1_Adapter.ActiveCheck(CheckMode, remote_leader);
	}
	
	public ArrayList<InfoGroup_Image> Screen_1_getImageList(){

		if(Screen_1_Adapter!=null){
			return Screen_1_Adapter.getImageList();
		}else{
			return null;
		}
	}

	/**
	 * Without an adapter, the requested sub-list refresh is dropped and a full INIT load is
	 * started instead, with the same 2-second retry if that launch fails.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void Screen_1_SubList_Refresh(int Mode, int LastSelectedDataPos){

		if(Screen_1_item==null){
			Screen_1_item = LayoutInflater.from( mContext ).inflate(R.layout.tab_1, null);
		}
		if(Screen_1_Adapter==null){
			Msg.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg98), 1500);
			Screen_1_DataSetTask task = new Screen_1_DataSetTask(mContext,Screen_1_item,Screen_1_DataSetTask.INIT);
			try{
				if(android.os.Build.VERSION.SDK_INT<11){
					task.execute();
				}else{
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
			}catch(Exception e){
				e.printStackTrace();
				Msg.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg97), 1500);
				final Handler redtoreHandler = new Handler();

				redtoreHandler.postDelayed(new Runnable(){
					@Override
					public void run() {
						UpdateItemData(0,null);
						redtoreHandler.removeCallbacks(this);
						redtoreHandler.removeMessages(0);
					}
				}, 2000);
			}


			return;
		}
		Screen_1_Adapter.Screen_1_SubList_Refresh(Mode, LastSelectedDataPos);
	}

	/**
	 * Same fallback as Screen_1_SubList_Refresh: with no adapter the check-mode change is not
	 * applied and an INIT load starts.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void Screen_1_SubList_ActiveCheck(boolean mode, boolean remote_leader){

		if(Screen_1_item==null){
			Screen_1_item = LayoutInflater.from( mContext ).inflate(R.layout.tab_1, null);
		}
		if(Screen_1_Adapter==null){
			Msg.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg98), 1500);
			try{
				Screen_1_DataSetTask task = new Screen_1_DataSetTask(mContext,Screen_1_item,Screen_1_DataSetTask.INIT);
				if(android.os.Build.VERSION.SDK_INT<11){
					task.execute();
				}else{
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
			}catch(Exception e){
				e.printStackTrace();
				Msg.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg97), 1500);
				final Handler redtoreHandler = new Handler();

				redtoreHandler.postDelayed(new Runnable(){
					@Override
					public void run() {
						UpdateItemData(0,null);
						redtoreHandler.removeCallbacks(this);
						redtoreHandler.removeMessages(0);
					}
				}, 2000);
			}



			return;
		}
		Screen_1_Adapter.Screen_1_SubList_ActiveCheck(mode, remote_leader);
	}
	
	public int getScreen_1_RoomList_LastSelectedPos(){
		if(Screen_1_Adapter!=null){
			return Screen_1_Adapter.getScreen_1_RoomList_LastSelectedPos();
		}else{
			return -1;
		}
	}

    public int getScreen_1_RoomList_LastLongclickedPos(){
		if(Screen_1_Adapter!=null){
			return Screen_1_Adapter.getScreen_1_RoomList_LastLongclickedPos();
		}else{
			return -1;
		}
    }
    
    /**
     * Report false until Screen_4_SetView has created the matching settings adapter.
     */
    public boolean isScreen_3_HelpGroupExpanded(){
    	if(SettingAdapter1==null){
			return false;
		}else{
			return SettingAdapter1.isScreen_3_HelpGroupExpanded();
		}
    }
    
    
    public boolean isScreen_3_ExternalRoomListExpanded(){
    	if(SettingAdapter2==null){
			return false;
		}else{
			return SettingAdapter2.isScreen_3_ExternalRoomListExpanded();
		}
    }

	/**
	 * Invalidates the second settings list so it redraws. INIT loads call this because that list
	 * reflects the external-list rooms refilled in onPostExecute.
	 */
	public void Screen_4_SecondAdapterNotification(){
		if(SettingAdapter2==null){
			return;
		}else{
			SettingAdapter2.notifyDataSetInvalidated();
		}
	}
    
    public void Screen_1_SubList_AdapterClear(){
    	if(Screen_1_Adapter!=null){
    		Screen_1_Adapter.Screen_1_SubList_AdapterClear();
    	}
    }

	/**
	 * Leaves album (sub-list) mode and rebuilds the room list around the last active room through
	 * the SETADAPTER refresh; with no adapter it does a full reload.
	 */
	public void Screen_1_PrintModeReturnMainList(){
		if(Screen_1_Adapter!=null){
			Screen_1_Adapter.ReturnMainPrintScreen();
			this.Screen_1_AdapterRefresh(REFRESH_SETADAPTER_MODE,null);
		}else{
			this.UpdateItemData(0,null);
		}
	}


	/**
	 * These delegate without a null check, so the settings tab must have been built first.
	 */
	public void Screen_3_RemoveHelpGroupUI(){
		SettingAdapter1.RemoveHelpGroupUI();
	}
    
    public void Screen_3_RemoveExternalRoomListUI(){
    	SettingAdapter2.RemoveExternalListManagerUI();
    }
    
    public ArrayList<InfoGroup_Room> getLimitRoomList(){
    
    	return RemovePosSetForExternalList;
    }

    /**
     * Takes the new list of hidden rooms, compares it with the previous one by path, deletes the
     * preference of rooms no longer listed, adds one for newly listed rooms, then reloads all
     * rooms so they move between the lists.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setRemoveRoomDataSet(ArrayList<InfoGroup_Room> RemoveRoomList){
		// Rooms still present in the new list are removed from this old copy by path, so what is
		// left are the rooms to un-hide.
		ArrayList<InfoGroup_Room> preRemoveRoomList = RemovePosSetForExternalList;
		RemovePosSetForExternalList = RemoveRoomList;

		for(int i=0; i<RemovePosSetForExternalList.size(); i++){
			String RoomPath = RemovePosSetForExternalList.get(i).Path;
			for(int j=0; j<preRemoveRoomList.size(); j++){
				String prevRoomPath = preRemoveRoomList.get(j).Path;
				if(RoomPath.equals(prevRoomPath)){
					l.i("리무브 리스트갱신_리미트해제방", ""+RoomPath);
					preRemoveRoomList.remove(j);
				}
			}
		}

		for(int i=0; i<preRemoveRoomList.size(); i++){
			String prevRoomPath = preRemoveRoomList.get(i).Path;
			l.i("리무브 리스트갱신_리미트해제방1", ""+prevRoomPath);
			removePrefForExternRoomListRemove(prevRoomPath);
		}

		// Adds the preference only where it is missing, so rooms already hidden keep their entry;
		// the commit result is only logged.
		for(int i=0; i<RemovePosSetForExternalList.size(); i++){
			String RoomPath = RemovePosSetForExternalList.get(i).Path;
			if(!CheckPrefForExternRoomListRemove(RoomPath)){
				l.i("리무브 리스트갱신_리미트부여 방1", RoomPath+"/"+AddPrefForExternRoomListRemove(RoomPath));
			}
		}



		if(Screen_1_item==null)Screen_1_item = LayoutInflater.from( mContext ).inflate(R.layout.tab_1, null);
		Screen_1_DataSetTask task = new Screen_1_DataSetTask(mContext,Screen_1_item,Screen_1_DataSetTask.INIT);
		try{
			if(android.os.Build.VERSION.SDK_INT<11){
				task.execute();
			}else{
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		}catch(Exception e){
			e.printStackTrace();
			Msg.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg97), 1500);
			final Handler redtoreHandler = new Handler();

			redtoreHandler.postDelayed(new Runnable(){
				@Override
				public void run() {
					UpdateItemData(0,null);
					redtoreHandler.removeCallbacks(this);
					redtoreHandler.removeMessages(0);
				}
			}, 2000);
		}
	}
    
    /**
     * Any stored value other than the literal "null", the default used for a missing key, counts
     * as hidden.
     */
    public boolean CheckPrefForExternRoomListRemove(String RoomPath){
    	SharedPreferences sPref = mContext.getSharedPreferences(EXTERNAL_LIST_PREF, 0);
    	String ExternRoomListStateInfo = sPref.getString(EXTERNAL_LIST_PREF+RoomPath, "null");
    	if(ExternRoomListStateInfo.equals("null")){
			return false;
		}else{
			return true;
		}
    }
    
    public boolean AddPrefForExternRoomListRemove(String RoomPath){
    	SharedPreferences.Editor editor = mContext.getSharedPreferences(EXTERNAL_LIST_PREF, 0).edit();
		editor.putString(EXTERNAL_LIST_PREF+RoomPath, "exist");
		return editor.commit();
    }
    
    public boolean removePrefForExternRoomListRemove(String RoomPath){
    	SharedPreferences.Editor editor = mContext.getSharedPreferences(EXTERNAL_LIST_PREF, 0).edit();
		editor.remove(EXTERNAL_LIST_PREF+RoomPath);
		return editor.commit();
    }
    
    /**
     * Removes only the first room with a matching path and leaves the preference untouched; a
     * later INIT load refills this list from the preferences.
     */
    public void RemoveExternalRoomRemoveList(String RoomPath){
		for(int i=0; i<RemovePosSetForExternalList.size(); i++){
			if(RemovePosSetForExternalList.get(i).Path.equals(RoomPath)){
				RemovePosSetForExternalList.remove(i);
				break;
			}
		}
		
    }

	/**
	 * Follows a rename: the first entry with the old path gets the new path and the last path
	 * segment as its name.
	 */
	public void changeExternalRoomRemoveList(String preRoomPath, String RoomPath){
		for(int i=0; i<RemovePosSetForExternalList.size(); i++){
			if(RemovePosSetForExternalList.get(i).Path.equals(preRoomPath)){
				String RoomName = new File(RoomPath).getName();
				RemovePosSetForExternalList.get(i).Path = RoomPath;
				RemovePosSetForExternalList.get(i).RoomName = RoomName;
				break;
			}
		}
	}
    
    /**
     * Category 7 rebuilds the local IoT adapter; every other category goes through
     * Screen_2_BannerPrint with the current keyword. The no-argument form reruns the stored
     * category.
     */
    public void Screen_2_Update(int category){
    	Screen_2_CurrentCategoryNum = category;
    	if(Screen_2_CurrentCategoryNum!=7){
			Screen_2_BannerPrint();
		}else if(Screen_2_CurrentCategoryNum==7){
			IoTAdapterSet(Screen_2_bannerList);
		}
    }
    
    public void Screen_2_Update(){

		if(Screen_2_CurrentCategoryNum!=7){
			Screen_2_BannerPrint();
		}else if(Screen_2_CurrentCategoryNum==7){
			IoTAdapterSet(Screen_2_bannerList);
		}


    }
    
    /**
     * Loads banners only on the first call and clears the flag first, so calls after that just
     * log.
     */
    public void Screen_2_AutoUpdate(){
    	if(screen_2_AutoUpdateAcive){
    		l.i("배너 단축아이콘1",""+Screen_2_CurrentCategoryNum);
    		screen_2_AutoUpdateAcive = false;
    		if(Screen_2_CurrentCategoryNum!=7){
				Screen_2_BannerPrint();
			}else if(Screen_2_CurrentCategoryNum==7){
				IoTAdapterSet(Screen_2_bannerList);
			}

    	}
    	l.i("배너 단축아이콘2", "" + Screen_2_CurrentCategoryNum);
    }
    
    
    /**
     * Used to switch category from outside the tab: it stores the category, then rebinds the whole
     * tab through Screen_2_SetView, which reapplies listeners and colours for that category.
     */
    public void BannerTabNotify(int category){
    	
    	if(Screen_2_item==null)Screen_2_item = LayoutInflater.from( mContext ).inflate(R.layout.tab_2, null);
    	Screen_2_CurrentCategoryNum = category;
		Screen_2_SetView(Screen_2_item);
    	
    }
    
    
    /**
     * Runs once, after the date tab is built: it fills the year box with the current year and
     * searches that year.
     */
    public void Screen_3_AutoUpdate(){
    	if(Screen_3_imageList==null)return;
    	if(screen_3_AutoUpdateAcive){
    		Calendar cal = new GregorianCalendar();
    		int year = cal.get(Calendar.YEAR);
    		yearinput.setText(year+"");
    		screen_3_AutoUpdateAcive = false;
    		// year-2000 gives the two-digit key for years 2010 to 2099, matching the last two
    		// digits that the year picker extracts.
    		FindTabEventCheck(year-2000+"",Screen_3_imageList);
    	}
    	
    }
    
    /**
     * The search loader owns the expanded album and pager views. These wrappers report false or do
     * nothing before the first search, except Screen_2_RemovePager, which needs a loader.
     */
    public void Screen_2_RemoveExpandedAlbumUI(){
    	if(Screen_3_UiLoader==null)return;
    	Screen_3_UiLoader.Screen_2_RemoveExpandedAlbumUI();
    }
    
    public boolean isScreen_2_AlbumUIExpaned(){
    	if(Screen_3_UiLoader==null){
			return false;
		}else{
			return Screen_3_UiLoader.isScreen_2_RoomListForDateExpanded();
		}
    }
    
    public void Screen_2_RemovePager(){
    	Screen_3_UiLoader.Screen_2_RemovePager();
    }
    
    public boolean isScreen_2_PagerActive(){
    	if(Screen_3_UiLoader==null){
			return false;
		}else{
			return Screen_3_UiLoader.isScreen_2_PagerActive();
		}
    }
    
    public int getScreen_1_PrevActiveRoomPos(){
    	if(Screen_1_Adapter==null){
			return -1;
		}else{
			return Screen_1_Adapter.getPrevActiveRoomPos();
		}
    }
    
    
    public void Screen_1_FocusClearForAlbumLayout(){
    	if(Screen_1_Adapter!=null){
    		Screen_1_Adapter.FocusClear();
    	}
    }
    
    
    public void Screen_1_SeubList_SetAllSelect(boolean AllCheck){
    	if(Screen_1_Adapter==null){
    		return;
    	}
    	Screen_1_Adapter.Screen_1_SubList_SetAllSelect(AllCheck);

    }
    
    
    /**
     * With the quick menu enabled, MainActivity's quick-menu box is shown or removed; otherwise
     * the two overlay buttons are toggled. Before the first INIT load binds them, both are null
     * and nothing happens.
     */
    public void SetAllSelectBtnvisivility(boolean selectState){
    	l.i("전체전탯 셋메소드","11");
    	if(screen_1_AllSelectCheck==null||screen_1_AllSelectCheckBack==null)return;
    	if(selectState){
			if(EnableQuickMenu){
				((MainActivity)mContext).PopupQuickMenuBoxUI();
			}else{
				screen_1_AllSelectCheck.setVisibility(View.GONE);
				screen_1_AllSelectCheckBack.setVisibility(View.VISIBLE);
			}
    	}else{
			if(EnableQuickMenu){
				((MainActivity)mContext).RemoveQuickMenuBoxUI();
			}else{
				screen_1_AllSelectCheck.setVisibility(View.GONE);
				screen_1_AllSelectCheckBack.setVisibility(View.GONE);
			}
    	}
    }
    
    /**
     * Returns the banner tab's keyword box.
     */
    public AutoCompleteTextView getAutoCompletTextview_Screen_4(){
    	return Screen_2_Input;
    	
    }
    
    
    /**
     * Delegates without a null check; an adapter must exist.
     */
    public void ExecutePharmacyUI(int mode){
    	Screen_1_Adapter.ExecutePharmacyUI(mode);
    	
    }
    
    
    
    /**
     * Loads or reorders room data off the UI thread and installs the result. The mode chosen at
     * construction selects the steps: INIT does a full scan with the UI work that goes with it,
     * REFRESH reworks the current list, and INIT_ONLY_DATA scans without starting thumbnail tasks
     * or running the default-camera step.
     */
    public class Screen_1_DataSetTask extends AsyncTask<Object, Void, Integer>{
		static final int INIT = 0;
		static final int REFRESH = 1;
		static final int INIT_ONLY_DATA = 2;
		final Context mContext;
		final View Item;
		private final int CuurentMode;
	
		KangarooCamAnimation AniSet1;
		KangarooCamAnimation AniSet2;
		KangarooCamAnimation AniSet3;
		KangarooCamAnimation AniSet4;
		/**
		 * Set false when media access is unavailable; onPostExecute uses this flag, not the
		 * returned value, to choose between showing the list and the unmount view.
		 */
		boolean isMount = true;
		ArrayList<InfoGroup_Room> Roomlist = new ArrayList<InfoGroup_Room>();
		String FocusRoomPath = null;
		/**
		 * Rooms found hidden during this run; they replace the contents of
		 * RemovePosSetForExternalList in onPostExecute. It stays null for REFRESH runs, which
		 * leave that list alone.
		 */
		ArrayList<InfoGroup_Room> LimitedRoomList = null;
		final KangarooCamAnimation.onKangarooCamAnimationListener CompletListener = new KangarooCamAnimation.onKangarooCamAnimationListener(){
			@Override
			public void AnimationEnd() {
				((View)Screen_1_LoadImg.getParent().getParent()).setVisibility(View.GONE);
			}

			@Override
			public void AnimationRepeated() {
			}

			@Override
			public void AnimationStart() {
			}
		};

		/**
		 * In INIT mode it creates the animations and binds the tab's views into the outer fields,
		 * then hides the loading, unmount and list areas; onPreExecute and onPostExecute show the
		 * right one later.
		 */
		Screen_1_DataSetTask(Context mContext,View Item,int AdaptMode){
			this.mContext=mContext;
			this.Item=Item;
			this.CuurentMode = AdaptMode;
			if(CuurentMode==INIT){
				AniSet1 = new KangarooCamAnimation(this.mContext);
				AniSet2 = new KangarooCamAnimation(this.mContext);
				AniSet3 = new KangarooCamAnimation(this.mContext);
				AniSet4 = new KangarooCamAnimation(this.mContext);
				
				Screen_1_LoadImg = (ImageView)Item.findViewById(R.id.screen_1_load_bar);
				Screen_1_LoadText = (TextView)Item.findViewById(R.id.screen_1_load_text);
				Screen_1_List = (GridView)Item.findViewById(R.id.screen_1_list);
				Screen_1_UmmountView = (ImageView)Item.findViewById(R.id.screen_1_unmount_view);
				Screen_1_List_ll = (LinearLayout)Item.findViewById(R.id.screen_1_list_ll);
				screen_1_AllSelectCheck = (ImageView)Item.findViewById(R.id.screen_1_overlap_menu_1);
				screen_1_AllSelectCheckBack = (ImageView)Item.findViewById(R.id.screen_1_overlap_menu);
				((View)Screen_1_LoadImg.getParent().getParent()).setVisibility(View.GONE);
				Screen_1_UmmountView.setVisibility(View.GONE);
				Screen_1_List_ll.setVisibility(View.GONE);
			}
			
		}
		
		/**
		 * Marks loading as unfinished. INIT greys the pager and fades in the loading area, which
		 * is the grandparent of the load image. REFRESH makes this task share the outer room list
		 * object and reorder it.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Screen_1_DataInitTask_Complet = false;
			this.FocusRoomPath = null;

			if(CuurentMode==INIT){

				((MainActivity)mContext).MainPager.setBackgroundColor(Color.parseColor("#dddddd"));
				((View)Screen_1_LoadImg.getParent().getParent()).setVisibility(View.VISIBLE);
				AniSet4.PlayAni(KangarooCamAnimation.INIT_VISIBLE_ALPHA_ANI, (View)Screen_1_LoadImg.getParent().getParent());
				AniSet1.PlayAni(KangarooCamAnimation.DIALOG_LOAD_ANI, Screen_1_LoadImg);
			}else if(CuurentMode==REFRESH){
				this.Roomlist = Screen_1_RoomList;
			}
			
			
		}

		/**
		 * Returns -1 when media access is unavailable and null otherwise.
		 */
		@Override
		protected Integer doInBackground(Object... params) {


			
			// Order matters: lock state is read by index before hidden rooms are removed,
			// attributes are set before sorting, and positions are assigned after sorting so each
			// room's Position matches its list index; thumbnail tasks start last.
			if(CuurentMode==INIT){
				if(params.length==1){
					this.FocusRoomPath = (String)params[0];
				}

				isMount = SetRoomData();
				if(!isMount){
					return -1;
				}
				DataInit(Roomlist);
				isMount = SetLockStateData();
				if(!isMount){
					return -1;
				}
				checkLimitedExternalRoomData();
				AttrDataSet();
				Sort();
				DefaulCameraInit();
				SetPosition();
				DataUpdate();
			}else if(CuurentMode==REFRESH){
				// Adding and modifying re-sort so the room lands in order; deleting only
				// renumbers. The notification and set-adapter modes have no background step.
				if(CurrentRefreshMode==REFRESH_MODE_ADD_ROOM){
					AttrDataSet();
					Sort();
					SetPosition();
				}else if(CurrentRefreshMode==REFRESH_MODE_DELETE_ROOM){
					SetPosition();
				}else if(CurrentRefreshMode==REFRESH_MODE_MODIFY_ROOM) {
					AttrDataSet();
					Sort();
					SetPosition();
				}
			}else if(CuurentMode==INIT_ONLY_DATA){
				// Same pipeline as INIT without the default-camera assignment and the thumbnail
				// tasks. The constructor binds no views in this mode, and onPostExecute has no
				// branch for it beyond the column count and the completion flag.
				if(params.length==1){
					this.FocusRoomPath = (String)params[0];
				}

				isMount = SetRoomData();
				if(!isMount){
					return -1;
				}
				DataInit(Roomlist);
				isMount = SetLockStateData();
				if(!isMount){
					return -1;
				}
				checkLimitedExternalRoomData();
				AttrDataSet();
				Sort();
				SetPosition();
			}
			
			
			return null;
		}
   
		
		
		/**
		 * Runs on the UI thread: publishes hidden rooms, sets the column count, then installs or
		 * notifies the adapter for the mode, and finally sets the completion flag and asks
		 * MainActivity to refresh its icons.
		 */
		@Override
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			
			if(LimitedRoomList!=null){
				RemovePosSetForExternalList.clear();
				RemovePosSetForExternalList.addAll(LimitedRoomList);
			}
			// Read before any new adapter is made, so it reflects the previous adapter's mode, or
			// 0 when there was none: main list uses MainActivity's column count and sub-list
			// (album) uses one column.
			int get_Screen_1_AdapterMode = get_Screen_1_AdapterMode();
            if(get_Screen_1_AdapterMode==Screen_1_MainAdapter.MAIN_LIST){
                Screen_1_List.setNumColumns(((MainActivity)mContext).ColumNum_Main);


            }else if(get_Screen_1_AdapterMode==Screen_1_MainAdapter.SUB_LIST){
                Screen_1_List.setNumColumns(1);

            }


            // Loading shutdown is staggered: the fade-out starts now, the load animation is
            // cleared at 200 ms, and the loading area is hidden at 350 ms.
            if(CuurentMode==INIT){
				final Handler ani_Handler = new Handler();
				ani_Handler.postDelayed(new Runnable(){
					@Override
					public void run() {
						AniSet1.Clear();
						ani_Handler.removeCallbacks(this);
						ani_Handler.removeMessages(0);
					}
				}, 200);


				final Handler ani_Handler0 = new Handler();
				ani_Handler0.postDelayed(new Runnable(){
					@Override
					public void run() {
						((View)Screen_1_LoadImg.getParent().getParent()).setVisibility(View.GONE);
						ani_Handler0.removeCallbacks(this);
						ani_Handler0.removeMessages(0);
					}
				}, 350);
				AniSet2.PlayAni(KangarooCamAnimation.INVISIBLE_ALPHA_ANI, (View)Screen_1_LoadImg.getParent().getParent());


				if(isMount){
					Screen_1_RoomList = Roomlist;
					// Clearing this stops getUIItem(0) from starting further loads; it happens
					// only on a mounted load.
					isUpdateActive_Screen_1 = false;
					int Restore_PrinLayOut = ((MainActivity)mContext).Restore_PrinLayOut;
					// An existing adapter means the list was already shown, so its mode and
					// selection are carried over. Otherwise MainActivity's saved layout flag of 1
					// restores a saved album. Otherwise a fresh adapter is made, focused on the
					// requested path when that path is found.
					if(Screen_1_Adapter!=null){
						l.i("재실행1", "11");
						this.RestorePrevSetting(RESTORE_DATA_CASE1);
					}else if(Restore_PrinLayOut==1){
						l.i("재실행2","11");
						this.RestorePrevSetting(RESTORE_DATA_CASE2);
					}else{
						int FocusPosition = -1;
						if(this.FocusRoomPath!=null){
							for(int i=0;i<Roomlist.size();i++){
								if(Roomlist.get(i).Path.equals(this.FocusRoomPath)){
									FocusPosition = i;
									break;
								}
							}
						}

						if(FocusPosition == -1){
							l.i("init 포커스 off","11");
							Screen_1_Adapter = new Screen_1_MainAdapter(this.mContext, Screen_1_RoomList
									,MemoryCache, ResourcesManager
									,Screen_1_ParrentWidth, Screen_1_ParrentHeight
									,Screen_1_AlbumWidth, Screen_1_AlbumHeight
									,Screen_1_AlbumTextSize,Screen_1_NameWidth,Screen_1_NameHeight);
						}else{
							l.i("init 포커스 on","11");
							Screen_1_Adapter = new Screen_1_MainAdapter(this.mContext, Screen_1_RoomList
									,MemoryCache, ResourcesManager
									,Screen_1_ParrentWidth, Screen_1_ParrentHeight
									,Screen_1_AlbumWidth, Screen_1_AlbumHeight
									,Screen_1_AlbumTextSize,Screen_1_NameWidth,Screen_1_NameHeight
									,FocusPosition, REFRESH_MODE_MODIFY_ROOM, Screen_1_List);
						}

					}


					// The list container fades in 50 ms after the adapter is set.
					Screen_1_List.setAdapter(Screen_1_Adapter);
					final Handler ani_Handler1 = new Handler();
					ani_Handler1.postDelayed(new Runnable(){
						@Override
						public void run() {
							Screen_1_List_ll.setVisibility(View.VISIBLE);
							AniSet3.PlayAni(KangarooCamAnimation.INIT_VISIBLE_ALPHA_ANI, Screen_1_List_ll);
							ani_Handler1.removeCallbacks(this);
							ani_Handler1.removeMessages(0);
						}
					}, 50);

				}else{
					// Shown when media access was unavailable; the room list stays hidden.
					Screen_1_UmmountView.setVisibility(View.VISIBLE);
					AniSet3.PlayAni(KangarooCamAnimation.INIT_VISIBLE_ALPHA_ANI,Screen_1_UmmountView);
				}
				
				Screen_4_SecondAdapterNotification();
				
				
				Screen_1_List.setVerticalSpacing(6);
				// The two overlay buttons act as a pair: tapping the checked one hides it and
				// deselects all items, and tapping the back one shows the check and selects all.
				screen_1_AllSelectCheck.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View arg0) {
						screen_1_AllSelectCheck.setVisibility(View.GONE);
						Screen_1_SeubList_SetAllSelect(false);
						

					}
					
				});
				
				screen_1_AllSelectCheckBack.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View arg0) {
						screen_1_AllSelectCheck.setVisibility(View.VISIBLE);
						Screen_1_SeubList_SetAllSelect(true);
					}
					
				});
				
			}else if(CuurentMode==REFRESH){
				
				// Focus goes to the room whose path was passed to Screen_1_AdapterRefresh; if it
				// is absent, -1 is passed and the adapter gets no focus target.
				if(CurrentRefreshMode==REFRESH_MODE_ADD_ROOM){
					int FocusIndex = -1;
					for(int i=0;i<Roomlist.size();i++){
						if(Roomlist.get(i).Path.equals(RoomPathForFocus)){
							FocusIndex=i;
							break;
						}
					}
					
					final int FocusPos2 = FocusIndex;
					Screen_1_RoomList = Roomlist;
					Screen_1_Adapter = new Screen_1_MainAdapter(this.mContext, Screen_1_RoomList
							,MemoryCache, ResourcesManager
							,Screen_1_ParrentWidth, Screen_1_ParrentHeight
							,Screen_1_AlbumWidth, Screen_1_AlbumHeight
							,Screen_1_AlbumTextSize,Screen_1_NameWidth,Screen_1_NameHeight
							,FocusPos2, REFRESH_MODE_ADD_ROOM, Screen_1_List);
					
					Screen_1_List.setAdapter(Screen_1_Adapter);
					l.i("갱신test3",""+Screen_1_RoomList.size());
					
				}else if(CurrentRefreshMode==REFRESH_MODE_DELETE_ROOM){
					
					// After a delete no focus is requested; a fresh adapter is built over the
					// renumbered list.
					Screen_1_RoomList = Roomlist;
					Screen_1_Adapter = new Screen_1_MainAdapter(this.mContext, Screen_1_RoomList
							,MemoryCache, ResourcesManager
							,Screen_1_ParrentWidth, Screen_1_ParrentHeight
							,Screen_1_AlbumWidth, Screen_1_AlbumHeight
							,Screen_1_AlbumTextSize,Screen_1_NameWidth,Screen_1_NameHeight);
					
					Screen_1_List.setAdapter(Screen_1_Adapter);
					l.i("갱신test3",""+Screen_1_RoomList.size());
					
				}else if(CurrentRefreshMode==REFRESH_MODE_MODIFY_ROOM){

					// Modify looks up the focus the same way as add, but passes 1 as the adapter's
					// mode argument.
					int FocusIndex = -1;
					for(int i=0;i<Roomlist.size();i++){
						if(Roomlist.get(i).Path.equals(RoomPathForFocus)){
							FocusIndex=i;
							break;
						}
					}
					
					final int FocusPos3 = FocusIndex;
					Screen_1_RoomList = Roomlist;
					Screen_1_Adapter = new Screen_1_MainAdapter(this.mContext, Screen_1_RoomList
							,MemoryCache, ResourcesManager
							,Screen_1_ParrentWidth, Screen_1_ParrentHeight
							,Screen_1_AlbumWidth, Screen_1_AlbumHeight
							,Screen_1_AlbumTextSize,Screen_1_NameWidth,Screen_1_NameHeight
							,FocusPos3, 1, Screen_1_List);
							
					Screen_1_List.setAdapter(Screen_1_Adapter);
					l.i("갱신test3",""+Screen_1_RoomList.size());
					
				}else if(CurrentRefreshMode==REFRESH_NOTIFICATION_MODE_NOMAL){
					// Keeps the existing adapter and list; it redraws and, if a focus path was
					// given, scrolls to that room once, then clears the path so later
					// notifications do not scroll.
					l.i("아답터 갱신11",""+RoomPathForFocus);
					Screen_1_Adapter.notifyDataSetChanged();
					int GotoPos = -1;
					if(RoomPathForFocus!=null){
						for(int i=0;i<Screen_1_RoomList.size();i++){
							if(Screen_1_RoomList.get(i).Path.equals(RoomPathForFocus)){
								GotoPos = i;
								break;
							}
						}
						RoomPathForFocus = null;
					}
					
					
					if(GotoPos!=-1){
						final int FocusPos1 = GotoPos;
						Handler FocusHandler = new Handler();
						FocusHandler.postDelayed(new Runnable(){
							@Override
							public void run() {
								l.i("아답터 갱신111",""+FocusPos1);
								if(android.os.Build.VERSION.SDK_INT>=11){
									
									// The first two rooms are scrolled to directly. For later
									// rooms the grid first jumps to a position a little above the
									// target, and a short smooth scroll follows 20 ms later.
									if(FocusPos1 < 2){
										Screen_1_List.smoothScrollToPositionFromTop(FocusPos1, 0, 240);
									}else{
										// The jump lands 2 rows above the target, or 3 and 4 above
										// for the last two rooms: with 10 rooms, a target of 9
										// selects 5 and then scrolls for 800 ms.
										int Selection=FocusPos1-2;
										if(FocusPos1 == Screen_1_RoomList.size()-2){
											Selection=FocusPos1-3;
										}else if(FocusPos1 == Screen_1_RoomList.size()-1){
											Selection=FocusPos1-4;
										}
										Screen_1_List.setVerticalScrollBarEnabled(false);
										Screen_1_List.setSelection(Selection);
										Handler InitHandler = new Handler();
										InitHandler.postDelayed(new Runnable(){
											@Override
											public void run() {
												int durTime = 400;
												if(FocusPos1 == Screen_1_RoomList.size()-2){
													durTime = 600;
												}else if(FocusPos1 == Screen_1_RoomList.size()-1){
													durTime = 800;
	                                            }
												Screen_1_List.smoothScrollToPositionFromTop(FocusPos1, 0, durTime);
												Screen_1_List.setVerticalScrollBarEnabled(true);
												InitHandler.removeCallbacks(this);
												InitHandler.removeMessages(0);
											}
										}, 20);
										
									}
								}else{
									Screen_1_List.setSelection(FocusPos1);
								}

								FocusHandler.removeCallbacks(this);
								FocusHandler.removeMessages(0);
							}
						}, 100);
					}
					
				}else if(CurrentRefreshMode==REFRESH_SETADAPTER_MODE){
					// Looks up the last active room's path in the old adapter before replacing it,
					// so the new adapter, built with mode argument 2, can focus the same room.
					int focusPos = -1;
					if(Screen_1_Adapter!=null&&Screen_1_Adapter.get_Screen_1_LastPrevActiveRoomPath()!=null){
						for(int i=0;i<Screen_1_RoomList.size();i++){
							if(Screen_1_RoomList.get(i).Path.equals(Screen_1_Adapter.get_Screen_1_LastPrevActiveRoomPath())){
								focusPos = i;
								break;
							}
						}
					}
					Screen_1_RoomList = Roomlist;
					Screen_1_Adapter = new Screen_1_MainAdapter(this.mContext, Screen_1_RoomList
							,MemoryCache, ResourcesManager
							,Screen_1_ParrentWidth, Screen_1_ParrentHeight
							,Screen_1_AlbumWidth, Screen_1_AlbumHeight
							,Screen_1_AlbumTextSize,Screen_1_NameWidth,Screen_1_NameHeight
							,focusPos, 2, Screen_1_List);


					// Clearing the adapter first forces the grid to drop its current cells before
					// the new adapter is attached.
					Screen_1_List.setAdapter(null);
					Screen_1_List.setAdapter(Screen_1_Adapter);

				}
				
			}
			// Set in every mode, including unmounted INIT runs, so isScreen_1_DataTaskComplet only
			// means the run ended.
			Screen_1_DataInitTask_Complet = true;
			l.i("방UI 온포스트","1");
			((MainActivity)mContext).IconSetNotification();
		}
		
		
		/**
		 * Each room gets the attribute that GetRoomAttrValue derives from its path.
		 */
		public void AttrDataSet(){
			for(int i=0; i<Roomlist.size(); i++){
				String RoomPath = Roomlist.get(i).Path;
				Roomlist.get(i).AttrType = GetRoomAttrValue(RoomPath);
			}
		}

		//외부 리스트에서 제외하도록 저장된 방은 리스트에서 빼서 따로 보관한다.
		public void checkLimitedExternalRoomData(){
			// Walks backwards so that removals do not shift rooms not yet visited. The list is
			// rebuilt from preferences on every INIT. setRemoveRoomDataSet keeps the caller's list
			// object, so the refill in onPostExecute also replaces that list's contents.
			ArrayList<InfoGroup_Room> limited = new ArrayList<>();
			for(int i=Roomlist.size()-1; i>=0; i--){
				String RoomPath = Roomlist.get(i).Path;
				if(CheckPrefForExternRoomListRemove(RoomPath)){
					limited.add(Roomlist.get(i));
					Roomlist.remove(i);
				}
			}
			LimitedRoomList = limited;
		}
		
		/**
		 * Flags every room so its recent image and photo count are refreshed.
		 */
		public void DataInit(ArrayList<InfoGroup_Room> Roomlist){

			for(int i=0;i<Roomlist.size();i++){
				Roomlist.get(i).IsUpdateRecentImage=true;
				Roomlist.get(i).IsUpdatePhotocount=true;
			}
		}
		
		
		/**
		 * Rebuilds the adapter and reopens the previously selected room's album. CASE2 starts from
		 * the path MainActivity saved, CASE1 from the path the old adapter reports.
		 */
		public void RestorePrevSetting(int RestoreCase){
			if(RestoreCase==RESTORE_DATA_CASE2){
				String LastSelectedRoomPath = ((MainActivity) this.mContext).Restore_SelectRoomPath;
				l.i("복구스테이트1",""+LastSelectedRoomPath);
				// With no saved path, or a saved path no longer in the list, a plain main-list
				// adapter is created and no album opens.
				if(LastSelectedRoomPath==null){
					Screen_1_Adapter = new Screen_1_MainAdapter(this.mContext, Screen_1_RoomList
							,MemoryCache, ResourcesManager
							,Screen_1_ParrentWidth, Screen_1_ParrentHeight
							,Screen_1_AlbumWidth, Screen_1_AlbumHeight
							,Screen_1_AlbumTextSize,Screen_1_NameWidth,Screen_1_NameHeight);
					return;
				}
				int PrevSelectRoomPos = -1;
				for(int i=0; i<Screen_1_RoomList.size();i++){
					if(LastSelectedRoomPath.equals(Screen_1_RoomList.get(i).Path)){
						PrevSelectRoomPos = i;
						break;
					}
				}

				if(PrevSelectRoomPos==-1){
					Screen_1_Adapter = new Screen_1_MainAdapter(this.mContext, Screen_1_RoomList
							,MemoryCache, ResourcesManager
							,Screen_1_ParrentWidth, Screen_1_ParrentHeight
							,Screen_1_AlbumWidth, Screen_1_AlbumHeight
							,Screen_1_AlbumTextSize,Screen_1_NameWidth,Screen_1_NameHeight);
					return;
				}

				int FocusPosition = -1;
				if(this.FocusRoomPath!=null){
					for(int i=0;i<Roomlist.size();i++){
						if(Roomlist.get(i).Path.equals(this.FocusRoomPath)){
							FocusPosition = i;
							break;
						}
					}
				}

				if(FocusPosition == -1){
					l.i("init 포커스 off","11");
					Screen_1_Adapter = new Screen_1_MainAdapter(this.mContext, Screen_1_RoomList
							,MemoryCache, ResourcesManager
							,Screen_1_ParrentWidth, Screen_1_ParrentHeight
							,Screen_1_AlbumWidth, Screen_1_AlbumHeight
							,Screen_1_AlbumTextSize,Screen_1_NameWidth,Screen_1_NameHeight);
				}else{
					l.i("init 포커스 on","11");
					Screen_1_Adapter = new Screen_1_MainAdapter(this.mContext, Screen_1_RoomList
							,MemoryCache, ResourcesManager
							,Screen_1_ParrentWidth, Screen_1_ParrentHeight
							,Screen_1_AlbumWidth, Screen_1_AlbumHeight
							,Screen_1_AlbumTextSize,Screen_1_NameWidth,Screen_1_NameHeight
							,FocusPosition, REFRESH_MODE_MODIFY_ROOM, Screen_1_List);
				}

				//LastSelectedRoomPos 값은 콜앨범 메소드보다 먼저 지정해준다.
				Screen_1_Adapter.SetAdapterViewMode(Screen_1_MainAdapter.SUB_LIST);
				Screen_1_Adapter.SetScreen_1_RoomList_LastSelectedPos(PrevSelectRoomPos);
				boolean SourceChagneState = false;

				Screen_1_Adapter.CallAlbum(PrevSelectRoomPos, false, SourceChagneState);
				return;
			}
			
		
		
			// The old adapter's mode and last active path are read before it is replaced; in
			// sub-list mode its image list is cleared first.
			if(RestoreCase==RESTORE_DATA_CASE1){
				int Screen_1_AdapterMode = Screen_1_Adapter.GetAdapterViewMode();
				String LastSelectedRoomPath = Screen_1_Adapter.get_Screen_1_LastPrevActiveRoomPath();
				int PrevSelectRoomPos = -1;

				for(int i=0; i<Screen_1_RoomList.size();i++){
					if(LastSelectedRoomPath==null)break;
					if(LastSelectedRoomPath.equals(Screen_1_RoomList.get(i).Path)){
						PrevSelectRoomPos = i;
						break;
					}
				}
				l.i("복구스테이트0", ""+PrevSelectRoomPos);
				
				if(Screen_1_AdapterMode==Screen_1_MainAdapter.SUB_LIST){
					Screen_1_Adapter.Screen_1_SubList_AdapterClear();	
				}
				
				int FocusPosition = -1;
				if(this.FocusRoomPath!=null){
					for(int i=0;i<Roomlist.size();i++){
						if(Roomlist.get(i).Path.equals(this.FocusRoomPath)){
							FocusPosition = i;
							break;
						}
					}
				}

				if(FocusPosition == -1){
					l.i("init 포커스 off","11");
					Screen_1_Adapter = new Screen_1_MainAdapter(this.mContext, Screen_1_RoomList
							,MemoryCache, ResourcesManager
							,Screen_1_ParrentWidth, Screen_1_ParrentHeight
							,Screen_1_AlbumWidth, Screen_1_AlbumHeight
							,Screen_1_AlbumTextSize,Screen_1_NameWidth,Screen_1_NameHeight);
				}else{
					l.i("init 포커스 on","11");
					Screen_1_Adapter = new Screen_1_MainAdapter(this.mContext, Screen_1_RoomList
							,MemoryCache, ResourcesManager
							,Screen_1_ParrentWidth, Screen_1_ParrentHeight
							,Screen_1_AlbumWidth, Screen_1_AlbumHeight
							,Screen_1_AlbumTextSize,Screen_1_NameWidth,Screen_1_NameHeight
							,FocusPosition, REFRESH_MODE_MODIFY_ROOM, Screen_1_List);
				}


				// The new adapter takes the old view mode, so a user who was in album mode stays
				// there.
				Screen_1_Adapter.SetAdapterViewMode(Screen_1_AdapterMode);
				// If the last room is gone, selection falls back to the first room, and the album
				// reopens only in sub-list mode and only when rooms exist.
				if(PrevSelectRoomPos>=Screen_1_RoomList.size()||PrevSelectRoomPos==-1){
					if(Screen_1_RoomList.size()>0){
						l.i("init PHARMACY02","11");
						// Attribute types 1 and 5 only produce log lines here.
						if(Screen_1_RoomList.get(0).AttrType==1||
								Screen_1_RoomList.get(0).AttrType==5){
							l.i("init PHARMACY2","11");
						}
						Screen_1_Adapter.SetScreen_1_RoomList_LastSelectedPos(0);
						boolean SourceChagneState=false;
						//앨범 모드에서만 앨범을 실행시킨다.
						if(Screen_1_AdapterMode==Screen_1_MainAdapter.SUB_LIST){
							Screen_1_Adapter.CallAlbum(0,false, SourceChagneState);
						}
					}
					return;
				}
				l.i("init PHARMACY01",Screen_1_RoomList.get(PrevSelectRoomPos).AttrType+"/1");
				if(Screen_1_RoomList.get(PrevSelectRoomPos).AttrType==1||
						Screen_1_RoomList.get(PrevSelectRoomPos).AttrType==5){
					l.i("init PHARMACY1","11");
				}
				//LastSelectedRoomPos 값은 콜앨범 메소드보다 먼저 지정해준다.
				Screen_1_Adapter.SetScreen_1_RoomList_LastSelectedPos(PrevSelectRoomPos);
				boolean SourceChagneState = false;
				if(Screen_1_AdapterMode==Screen_1_MainAdapter.SUB_LIST){
					Screen_1_Adapter.CallAlbum(PrevSelectRoomPos, false, SourceChagneState);
				}
				
			
			}
			
		}


		/**
		 * Starts one collect task per room on the pool, then blocks this background thread until
		 * the first six rooms, or all of them when there are fewer, are no longer RUNNING and
		 * MainActivity reports its start animation done.
		 */
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		public void DataUpdate(){
			
			final ArrayList<Screen_1_RoomDataCollectTask> list = new ArrayList<Screen_1_RoomDataCollectTask>();
			
			int i = 0;
			
			while(i<Roomlist.size()){
				InfoGroup_Room TaskInfo = Roomlist.get(i);
				// Mode 3 with the album cell size; each task updates its InfoGroup_Room and the
				// shared memory cache.
				Screen_1_RoomDataCollectTask task = new Screen_1_RoomDataCollectTask(mContext, 3, TaskInfo, MemoryCache, ResourcesManager, Screen_1_AlbumWidth, Screen_1_AlbumHeight, null);
				try{
					if(android.os.Build.VERSION.SDK_INT<11){
						task.execute();
					}else{
						task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}
					list.add(task);
					i++;
				}catch(Exception e){
					// If a launch throws, the tasks started so far keep running, but the wait is
					// skipped and the load goes on at once.
					e.printStackTrace();
					list.clear();
					return;
				}
			}
			
			//앞쪽 최대 6개의 작업이 끝나고 초기 애니메이션이 완료될 때까지 대기한다.
			int k = (Roomlist.size()<6)?Roomlist.size():6;
			boolean doing = true;
			while(doing){
				
				boolean isTaskComplet = true;
				for(int ll=0; ll<k; ll++){
					// Checked every 50 ms; a task still waiting in the executor's queue reports
					// PENDING, not RUNNING.
					if(list.get(ll).getStatus()==AsyncTask.Status.RUNNING){
						isTaskComplet = false;
					}
				}
				boolean InitAnimationComplet = ((MainActivity) mContext).InitAnimationComplet;
				doing = !(isTaskComplet && InitAnimationComplet);

				try{
					Thread.sleep(50);
				}catch(InterruptedException e){
					e.printStackTrace();
				}
				
			}
			list.clear();
			
		}
		
		
		/**
		 * Run after every sort or removal so that Position equals the list index.
		 */
		public void SetPosition(){
			for(int i=0; i<Roomlist.size();i++){
				Roomlist.get(i).Position = i;
			}
		}
		
		/**
		 * Two passes through RoomListSort, with keys 0 and then 1, so the second ordering is
		 * applied to the result of the first.
		 */
		public void Sort(){
			Roomlist = RoomListSort.Sort(0, Roomlist);
			Roomlist = RoomListSort.Sort(1, Roomlist);


		}

		/**
		 * Reads by index, so it must run while Roomlist is in the order the index refers to; a
		 * missing entry comes back as the literal "null".
		 */
		public String CheckLockState_Pref(int position){
			String RoomPath = Roomlist.get(position).Path;
			SharedPreferences sPref = mContext.getSharedPreferences(LOCK_STATE_PREF, 0);
			String getData = sPref.getString(LOCK_STATE_PREF+RoomPath, "null");
			l.i("숨김test3",getData);
			l.i("숨김test4",""+RoomPath);
			return getData;
		}
		
		
		//방(폴더) 리스트를 생성해주는 메소드
		public boolean SetRoomData(){
			
			// -1 is the state in which media is readable; any other value stops the load and leads
			// to the unmount view.
			int MediaAccessState = ((MainActivity) mContext).MediaAccessState;
			if(MediaAccessState!=-1){
				return false;
			}
			
			String Text1 = Environment.getExternalStorageDirectory().getAbsolutePath();
			MainActivity Context = (MainActivity)mContext; 
			
			// Rooms come from two sources: each subfolder of KangarooCam on external storage
			// except ".thumbnails", then each folder where the media store knows images or videos.
			String path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/KangarooCam/";
			File rootFile = new File(path);
			
			InfoGroup_Room RoomList=null;
			
			// A newly created root yields no rooms from this step; media-store folders can still
			// add some.
			if(!rootFile.exists()){
				rootFile.mkdirs();
			}else{
				File[] allEntainedFiles = rootFile.listFiles(new DirectoryFilter());
				for (int i=0;i<allEntainedFiles.length;i++){
					if(allEntainedFiles[i].getPath().contains(".thumbnails"))continue;
					RoomList = new InfoGroup_Room(allEntainedFiles[i].getPath(), getName(allEntainedFiles[i].getPath()));
					Roomlist.add(RoomList);
				}
			}
			SparseArray<String> list = SearchImageFolder(mContext);
			
			
			for(int i=0; i<list.size();i++ ){
				String imagePath = list.valueAt(i);
				String ImagePath = imagePath;
				// Skips folders that are already covered: relative-looking paths starting with
				// '.', the storage root, the app root, and anything under the app root, compared
				// case-insensitively.
				char imagePathSlashCheckValue = imagePath.charAt(0);
				if(imagePathSlashCheckValue=='.')continue;
				if(imagePath.equals(Environment.getExternalStorageDirectory().getAbsolutePath()+"/KangarooCam")||
						imagePath.equals(Environment.getExternalStorageDirectory().getAbsolutePath()))continue;
				if(imagePath.toLowerCase().contains(path.toLowerCase()))continue;



				// Folders under primary external storage get location type 1, all others (for
				// example other volumes) get type 2.
				if(imagePath.toLowerCase().contains(Text1.toLowerCase())){
					RoomList = new InfoGroup_Room(ImagePath, getName(ImagePath));
					RoomList.SetLocationType(1);
					Roomlist.add(RoomList);
				}else{
					RoomList = new InfoGroup_Room(ImagePath, getName(ImagePath));
					RoomList.SetLocationType(2);

					Roomlist.add(RoomList);
				}
			}
			
			// When nothing was found at all, a default room named from a string resource is
			// created under the app root; it is added only if mkdirs succeeds.
			if(Roomlist.size()==0){
				boolean result = false;
				String DefaultRoomName = Context.getString(R.string.MainActivity_msg47);
				rootFile = new File(path + DefaultRoomName + "/");
				result = rootFile.mkdirs();
				if(result){
					RoomList = new InfoGroup_Room(
							path + DefaultRoomName, DefaultRoomName);
					Roomlist.add(RoomList);
				}
			}
			
			// Sizes are computed here so they exist before onPostExecute builds an adapter; the
			// restore step sees every room, before hidden rooms are removed.
			Screen_1_getItemViewSizeValue();

			CheckSecurityRestore(Roomlist);

			return true;
	    }

		/**
		 * Runs only on the first launch. It counts two specific camera packages found among
		 * still-image camera handlers; with neither present nothing changes.
		 */
		public void DefaulCameraInit(){
            if(!((MainActivity) mContext).isFirstLaunch_DefaultRoomCreat)return;


            // Starts at 1 for the device's default camera, which needs no preference; each
            // recognised package found adds 1.
            int CameraAppCount = 1;//기본카메라
            boolean ExistSnowCam=false;
            boolean ExisyFoodCam=false;
            Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
            List<ResolveInfo> listCam = mContext.getPackageManager().queryIntentActivities(intent,
                    128);


            for(int i=0; i<listCam.size();i++){
                ResolveInfo res = listCam.get(i);
                String PkgName = res.activityInfo.packageName;
                if(PkgName.equals("com.snowcorp.soda.android")) {
                    CameraAppCount++;
                    ExistSnowCam=true;
                }
                if(PkgName.equals("com.linecorp.foodcam.android")){
                    CameraAppCount++;
                    ExisyFoodCam=true;
                }
            }

            if(CameraAppCount == 1){
                return;
            }

            //설치된 카메라 앱을 방마다 번갈아 기본 카메라로 지정한다.
            for(int i=0; i<Roomlist.size();i++){
                InfoGroup_Room room = Roomlist.get(i);
                String Camera = null;

                Camera = KangarooCamCameraManager.GetCameraApp_Preference(room.Path+"/", mContext);
                if(Camera==null){
                    l.i("디폴트 카메라 지정","null");
                    // Rooms without a camera preference are spread round-robin: with 3 apps,
                    // indexes 0, 3, ... keep the default, 1, 4, ... get the first package, and 2,
                    // 5, ... the second. With 2 apps the odd indexes get whichever package exists.
                    int Distributale_Position = i % CameraAppCount;

                    if(CameraAppCount==2){
                        l.i("디폴트 카메라 지정1_1","null");
                        if(Distributale_Position==1){
                            l.i("디폴트 카메라 지정1_2","null");
                            if(ExistSnowCam){
                                KangarooCamCameraManager.SetCameraApp_Preference(room.Path+"/", "com.snowcorp.soda.android", mContext);
                            }else if(ExisyFoodCam){
                                KangarooCamCameraManager.SetCameraApp_Preference(room.Path+"/", "com.linecorp.foodcam.android", mContext);
                            }
                        }
                    }else if(CameraAppCount==3){
                        l.i("디폴트 카메라 지정2_1","null");
                        if(Distributale_Position==1){
                            l.i("디폴트 카메라 지정_캔디",""+room.Path);
                            KangarooCamCameraManager.SetCameraApp_Preference(room.Path+"/", "com.snowcorp.soda.android", mContext);
                        }
                        if(Distributale_Position==2){
                            l.i("디폴트 카메라 지정_싸이",""+room.Path);
                            KangarooCamCameraManager.SetCameraApp_Preference(room.Path+"/", "com.linecorp.foodcam.android", mContext);
                        }
                    }

                }else{
                    l.i("디폴트 카메라 지정3",""+Camera);
                }

            }


        }

		/**
		 * Runs once per MainActivity flag: every room path found is registered with the restore
		 * helper, which is then marked complete, and the flag is cleared so later loads skip this.
		 */
		public void CheckSecurityRestore(ArrayList<InfoGroup_Room> Roomlist){
			if(!((MainActivity) mContext).isSecurityRestoreInitActive)return;
			SecurityRestore_temp res = new SecurityRestore_temp(mContext);
			for(int i=0;i<Roomlist.size();i++){
				res.addRestoreRoom(Roomlist.get(i).Path);
			}
			res.SetRestoreInitComplet();
			((MainActivity) mContext).isSecurityRestoreInitActive=false;
		}
		
		/**
		 * Runs only on the first launch: it creates two language-dependent folders under the given
		 * path and adds a room for each folder it actually created, then clears the flag.
		 */
		public void DefaulRoomInit(String path){
			if(!((MainActivity) mContext).isFirstLaunch_DefaultRoomCreat)return;
			String DefaultRoomName1=null;
			String DefaultRoomName2=null;



			if(!MainActivity.isKRLanguege){
				DefaultRoomName1 = "Light";
				DefaultRoomName2 = "Healthcare";
			}else{

				DefaultRoomName1 = "조명";
				DefaultRoomName2 = "건강";
			}

			String DefaultPath1 = path+DefaultRoomName1;
			String DefaultPath2 = path+DefaultRoomName2;

			File file1 = new File(DefaultPath1);
			File file2 = new File(DefaultPath2);

			if(!file1.exists()){
				if(file1.mkdirs()){
					InfoGroup_Room RoomList = new InfoGroup_Room(path+DefaultRoomName1, DefaultRoomName1);
					Roomlist.add(RoomList);
				}
			}

			if(!file2.exists()){
				if(file2.mkdirs()){
					InfoGroup_Room RoomList = new InfoGroup_Room(path+DefaultRoomName2, DefaultRoomName2);
					Roomlist.add(RoomList);
				}
			}


			((MainActivity) mContext).isFirstLaunch_DefaultRoomCreat = false;
		}
		
		
		
		/**
		 * For a 1080x1920 screen: cell 534x548, album 534x465 (85% of the height), name 363x82
		 * (68% of the width, 15% of the height); the text size of (int)172.8 is capped at 16.
		 */
		public void Screen_1_getItemViewSizeValue(){
			Screen_1_ParrentWidth = (int)(DeviceSizeX/2.02f);
			Screen_1_ParrentHeight = (int)(DeviceSizeY / 3.5f);
			Screen_1_AlbumWidth = Screen_1_ParrentWidth;
			Screen_1_AlbumHeight = (int)(Screen_1_ParrentHeight*0.85f);
			Screen_1_NameWidth = (int)(Screen_1_ParrentWidth*0.68f);
			Screen_1_NameHeight = (int)(Screen_1_ParrentHeight* 0.15f);
			Screen_1_AlbumTextSize = (int)(DeviceSizeX*0.16f);
			if(Screen_1_AlbumTextSize>16){
				Screen_1_AlbumTextSize=16;
			}

		}
		
		
		
		/**
		 * Matches the full path, case-insensitively, against the app root plus each configured
		 * folder name and uses the corresponding message value. No match, or a value outside 0 to
		 * 6, yields 0.
		 */
		public int GetRoomAttrValue(String Path){
			String InternalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			String Photo_DefaultPath = InternalPath + "/KangarooCam/";
			int SettingValue = -1;

			for(int i=0; i<RoomAttrDataGroup.RoomAttrPathList.length;i++){
				String pathInfo = RoomAttrDataGroup.RoomAttrPathList[i];
				if(Path.toLowerCase().equals((Photo_DefaultPath+pathInfo).toLowerCase())){
					switch(RoomAttrDataGroup.RoomAttrMsgList[i]){
						case 0:
							SettingValue = 0;
							break;
						case 1:
							SettingValue = 1;
							break;
						case 2:
							SettingValue = 2;
							break;
						case 3:
							SettingValue = 3;
							break;
						case 4:
							SettingValue = 4;
							break;
						case 5:
							SettingValue = 5;
							break;
						case 6:
							SettingValue = 6;
							break;
					}
					break;
				}
			}
			if(SettingValue==-1){
				SettingValue=0;
			}
			return SettingValue;
			
		}

		
		
		/**
		 * Fills each room's PhotoCount from media-store counts; it stops with false under the same
		 * media-access rule as SetRoomData.
		 */
		public boolean SetPhotoCount(){

			int MediaAccessState = ((MainActivity) mContext).MediaAccessState;
			if(MediaAccessState!=-1){
				return false;
			}



			for(int i=0; i<Roomlist.size();i++){
				InfoGroup_Room RoomData= Roomlist.get(i);
				int RoomImageCount = GetCountRoomImage(RoomData.Path, mContext);
				RoomData.PhotoCount = RoomImageCount;
			}
			return true;
		}
		
		
		/**
		 * Sums videos and images whose BUCKET_ID equals the hash of the lowercased folder path;
		 * the count is correct only when the media store assigns bucket ids this way.
		 */
		public int GetCountRoomImage(final String Path,Context context){
			
			Cursor mediaCursor =null;

			int count1 = 0;
			int count2 = 0;


			String[] extractColumns = new String[] { 
	                 MediaStore.MediaColumns._ID
					 };
			int hashcode = Path.toLowerCase().hashCode();
			try{
				mediaCursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, extractColumns,
						MediaStore.MediaColumns.BUCKET_ID + " = '" + hashcode + "'", null, null);
			}catch(Exception e){
				e.printStackTrace();
				return 0;
			}

			if(mediaCursor==null){return 0;}
		
			// The count comes from getCount, so moving the cursor does not affect the result. A
			// failed query returns 0 even when the video count was already read.
			mediaCursor.moveToLast();
			count1 = mediaCursor.getCount();
			mediaCursor.close();
			
			try{
				mediaCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, extractColumns,
						MediaStore.MediaColumns.BUCKET_ID + " = '" + hashcode + "'", null, null);
			}catch(Exception e){
				e.printStackTrace();
				return 0;
			}

			
			mediaCursor.moveToLast();
			count2 = mediaCursor.getCount();
			mediaCursor.close();

			return count1+count2;
		}
	    
		/**
		 * Last path segment; split drops trailing empty strings, so "a/b/" also yields "b".
		 */
		public String getName(String Path){
			String[] OnlyName = null;
			OnlyName  = Path.split("/");

			return OnlyName[OnlyName.length-1];
		}
		
		
        
        /**
         * "lock" gives room type 1 and a missing entry gives type 0; any other stored value leaves
         * the type as constructed.
         */
        public boolean SetLockStateData(){

        	int MediaAccessState = ((MainActivity) mContext).MediaAccessState;
        	if(MediaAccessState!=-1){
        		return false;
        	}

        
        	for(int i=0;i<Roomlist.size();i++){
        		InfoGroup_Room RoomInfo = Roomlist.get(i);
        		String LockState = CheckLockState_Pref(i);
        		if(LockState.equals("lock")){
        			RoomInfo.SetRoomType(1);
        		}else if(LockState.equals("null")){
        			RoomInfo.SetRoomType(0);
        		}
        	}
        	return true;
        }
		
		
	}
    
    
    /**
     * Returns 0 when there is no adapter, and onPostExecute compares that value with the adapter's
     * MAIN_LIST and SUB_LIST constants.
     */
    public int get_Screen_1_AdapterMode(){
    	if(Screen_1_Adapter!=null){
    		return Screen_1_Adapter.GetAdapterViewMode();
    	}else{
    		return 0;
    	}
    }
    
    public GridView get_Screen_1_ListView(){
    	return Screen_1_List;
    }
    
    public GridView get_Screen_1_ImageListView(){
    	if(Screen_1_Adapter!=null){
    		return Screen_1_Adapter.get_Screen_1_ImageListView();	
    	}else{
    		return null;
    	}
    }
    
    
    public boolean isAllSelect_Media_album(){
    	if(Screen_1_Adapter!=null){
    		return Screen_1_Adapter.isAllSelect_Media_album();
    	}else{
    		return false;
    	}
    }
    
    /**
     * True once a mounted INIT load has finished; before that, and after loads that found no
     * media, it stays false.
     */
    public boolean isUpdateCompletForScreen_1_DataLoad(){
    	if(isUpdateActive_Screen_1){
    		return false;
    	}
    	return true;
    }
    
    /**
     * Redraws whatever adapter the banner grid holds; the cast assumes it is a BaseAdapter.
     */
    public void BannerTabNotification(){
    	if(Screen_2_bannerList!=null){
    		BaseAdapter BannerGridAdapter = (BaseAdapter)Screen_2_bannerList.getAdapter();
    		if(BannerGridAdapter!=null){
    			BannerGridAdapter.notifyDataSetChanged();
    		}
    	}
    	
    }
    
}

package com.renvitro.kangaroocam;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitro.kangaroocam.log.l;
import com.renvitro.ui_data.AppSetting;
import com.renvitro.ui_data.Banner;
import com.renvitro.ui_data.InfoGroup_Room;
import com.renvitro.ui_util.CustomViewPager;
import com.renvitro.ui_util.NoneDelayToastMessage;
import com.renvitro.ui_util.PagerAdapter_Main;
import com.renvitro.ui_util.SinglePrintBanner;
import com.renvitro.util.ActionManager;
import com.renvitro.util.KangarooCamBannermanager;
import com.renvitro.util.KangarooCamCameraManager;
import com.renvitro.util.KangarooCamFileManager;
import com.renvitro.util.KangarooCamSharedpreferrence;
import com.renvitro.util.RecursiveFileObserver;
import com.renvitro.util.ShortcutIcon;
import com.renvitro.util.StateMonitor;
import java.util.ArrayList;
import java.util.List;

import membership.MembershipUtil;

public class MainActivity extends Activity
{

	// ===================================================== 상수 ===============================  
	
	/** 활성 액티비티 전역변수 **/
	public  static boolean MainActive,
	
	//스크린2(파일매니저)에서 카메라 호출된 상황토글값
	CalledCamera = false,
	
	//스크린2(파일매니저)에서 메인피저부분 핸들러호출 토글값
	CalledPager = false, 
	
	//스크린 0(메인파져) 에서 공유이미지 선택시 토글변수
	ShareImageClicked = false;
	
	
	//===================================================== 인스턴스 ===============================
	
	/** 카메라 관리자 **/
	public KangarooCamCameraManager CameraManager;
	
	/* 배너광고 관리매니저** **/
	public KangarooCamBannermanager KangarooCamBannerManager;
	
	/** 커스텀 페이저 inflate**/
	public CustomViewPager MainPager;
	
	/** 안드로이드 버전이 11보다 낮을때 숨기는 탭바**/
	private ImageView Tab_bar;
	
	/** 옵저버 이벤트 핸들러 : 어댑터 갱신 인스턴스 **/
	public RecursiveFileObserver mObserver;
	
	/** 상황에 따른 아이콘셋 바뀌어주는 레이아웃 **/
	public LinearLayout MenuIconSet_Main;
	
	/** 메인페져 아답터 **/
	public PagerAdapter_Main mPagerAdapter;
	
	
	/**  배너 클래스**/
	public SinglePrintBanner SingleBanner;
 

	/** 프리퍼런스 관리자 **/
	public KangarooCamSharedpreferrence  KangarooCamPrefManager;
	
	/** 공동 파일매니저 **/
	public  KangarooCamFileManager  KangarooCamFileManager;
	
	/**스크린 사이즈 x **/
	public int DeviceSizeX;
	
	/**스크린 사이즈 y **/
	public int DeviceSizeY;
	
	 /** 화면전환시 발생하는 애니메이션 체크 변수  : 배너광고시 전체 어플리케이션이 최초 초기화 진행중인지 확인필요 **/
	 public boolean InitAnimationComplet = false;
	
	 /** 리워드 표시 텍스트 **/
	 public TextView testui_reward;
	 
	 /** 상태 모니터 **/
	 StateMonitor Monitor;
	 
	 /** 현재 메인페져 페이지 번호 **/
	 public int CurrentPageNum;
	 
	 /** 스크린1 노티 활성 여부 **/
	 public boolean isNotificationActiveForScreen1;
	 
	 /** 공유이미지 팝업 여부 **/
	 private boolean PopShareImageBox;
	 
	 /** 배너 노티 억제 토글 **/
	 private boolean NetworkBannerNotifyLimit;
	 
	 /** onResume 초기화 완료 여부 **/
	 private boolean onCreateComplet;
	 
	 /** 스트릭트 모드 사용 여부 **/
	 private boolean StrictModeActive;
		
	 
	 /** 메인액티비티 폐기  **/
	 @Override
	 protected void onDestroy() 
	 {
		 // The static flag is cleared before super.onDestroy so other code sees the activity as
		 // inactive during teardown.
		 MainActive = false;
		 
		 
		 l.i("메인실팽변수_ondestroy", MainActive+"");
		 
		 //카메라 매니저 종료로직
		 if(CameraManager!=null)
		 {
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
		
		 switch (requestCode)
		 {
		 case 0: //스크린-2에서 이동시
			 
					//룸리스트 갱신 주기 설정
				 		RoomListNotifyTime =600000;

							boolean checkDataNotificate =  RecursiveFileObserver.DatanotificationActive;
							int lastSelectedInex =  mPagerAdapter.getScreen_1_RoomList_LastSelectedPos();
					 	
							if(lastSelectedInex!=-1 && mPagerAdapter.getRoomList()!=null)
							{
								InputPath = ((InfoGroup_Room) mPagerAdapter.getRoomList().get(lastSelectedInex)).Path;
							}
							
					 	
					 	//데이터 노티 토글 초기화
					 	 RecursiveFileObserver.DatanotificationActive = false;
						 
						//메인파져의  뷰 어답터에  새롭게 이동한 페이지 갱신
						  mPagerAdapter.PageUpdate(0,InputPath);
			 
			 break;
			 
			 
		 case 1://스크린-3(아답터내 == 카메라)에서 이동시
			 Log.e("ㅃㅃㅃ","카메라 종료");
			
			// 룸리스트 갱신 주기 설정
					 		RoomListNotifyTime =600000;
			 
			 // 0 is View.VISIBLE.
			 if(MenuIconSet_Main.getVisibility()==0) 	
				 {
					 
							CameraManager.MoveMedia(3);
					 
				 }
				 
				 else 
				 {
					 		CameraManager.MoveMedia(4);
					
				 }
			 
			 break;
	 
		 
		 case 3: //스크린2에서 공유이미지 선택 액션으로 스크린1복귀시
			 
			 // ShareImageClicked is consumed here. Without a share selection, page updates are
			 // locked for 2000 ms instead.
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
			 mPagerAdapter.Screen_1_SubList_ActiveCheck(false,true);
			 mPagerAdapter.SetAllSelectBtnvisivility(false);
			 IconSetNotification();
			 break;
			 
		 case 5: //외장sd 경로 권한 요청 결과
			 
			 if (resultCode == android.app.Activity.RESULT_OK) 
			 {
				 
	              // Below API 19 this returns before the toast cleanup further down.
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
					noDelay.toastShow(1, toastmessage, duration);
					
				}
			}
			 
			 //외장sd유틸 토스트 정리
			NoneDelayToastMessage noDelay = KangarooCamFileManager.getMsgUtil();
			
			if(noDelay!=null)
				noDelay.ToastClear();
			
			 break;
			 
			 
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
		 		
		 		// commit writes synchronously, so the flag is stored before the dialog opens. The
		 		// review dialog is therefore shown at most once per install.
		 		pref_Editor.commit();
		 		
		 		showDialog(15);
		 	}
			 
			 break;
			 
			 
			//로그인 성공후 복귀
		 case 7 :
			 
			 if(data==null) return;
			 
			 
			 String LoginFlags = data.getStringExtra("login_try");
			 
			 
			 if(LoginFlags==null)
				 return;
			
			 // The banner cache is cleared before Screen_2_Update so the screen reloads for the
			 // logged-in user.
			 if(LoginFlags.equals("LoginExecute"))
			 {
				 //배너 캐시 리셋
				 KangarooCamBannerManager.DBcache.Clear();
				 
				 
				 mPagerAdapter.Screen_2_Update();
				 
				 
				
				 // A banner is restarted only if it is visible. A hidden one is dropped, and
				 // BannerNotify then returns early until a new banner is set.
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
	     switch(keyCode) 
	     {
	        case KeyEvent.KEYCODE_BACK:
	        	
	        	 UINotificationForBackkey(getUiStateForBackKey());
	            
	             // Back is fully handled by UINotificationForBackkey. Returning false without
	             // calling super means the default back behaviour never runs here.
	             return false;
	         }
	     
	     
		 return super.onKeyDown(keyCode, event);
	 }

	public ArrayList<String> enable_Applist;
	public void CreateEnableAppList() 
	{
		
		// enable_Applist must be created before this call. It is rebuilt from scratch each time,
		// and a package with several launcher activities is added once per activity.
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
	boolean isPermissionChecked = false;
	@Override
		protected void onResume()
	    {
				
				super.onResume();
				
				
				// Setup runs only when CheckPermission passes and isPermissionChecked is false.
				// Otherwise the activity resumes with no UI refresh.
				if(!CheckPermission() || isPermissionChecked)
				return;
			
				//앱 셋팅관련 메소드
				SettingInit();
		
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
		
		AppSetting.Sync(MainActivity.this);
		
	}
		
	/** 종료시 저장된 마지막 페이지로 메인페져 위치 복원 **/
	public void LastUISet()
	{
	String XML_Directory_Name = "exit_state";
		
		
		String LastPagerInex = KangarooCamPrefManager.getPreferences(XML_Directory_Name, MainActivity.this);

		l.i("종료스테이트", LastPagerInex+"");
		
		if(LastPagerInex==null)
			return;
		int TartgetIndex = Integer.parseInt(LastPagerInex);
			
		// A shortcut camera launch always opens page 0 instead of the saved page.
		if(!ShortcutIcon.isShortCutCameraCalled)
		 	{
				MainPager.setCurrentItem(TartgetIndex);
		 	}
			else
			
				MainPager.setCurrentItem(0);
	}
	
	
	
	//==============배너숏컷 패키지
	
	/** 배너숏컷 실행 카테고리 : null이면 진행하지 않음 **/
	public static String BannerShortCut_Execute_Category = null;
	
	/**배너숏컷 호출시 배너탭으로 이동 후 딜레이 갱신**/
	public void CheckBannerShortCut()
	{
		
					 if(!isUpdateforBannerShortCut())
						{
						 
							return;
						}
					
							if(CurrentPageNum!=1)
							MainPager.setCurrentItem(1, false);
 					  
					 
					  // The delay is 200 ms once the first screen animation has finished,
					  // otherwise 2200 ms so the banner tab is settled before the update.
					  int delaytime = (InitAnimationComplet)?200:2200;
					  
					  
					 // The category must be a decimal integer string, or parseInt throws
					 // NumberFormatException. It is parsed again inside the runnable, so the reset
					 // must stay after that second parse.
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
		
		 MembershipUtil.AutoLogin(this);
		SlideUINotify();
		
	}
	
	/**배너광고 Time기반 노티 억제매서드**/
	public void BannerNotifyLock(int interval)
	{
		// Banner notifications are suppressed for interval milliseconds. onResume uses 1000.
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
				
				if(!CheckPermission())
					return;
				
				l.i("activity_onPause", "1");
				l.i("메인실팽변수_메인 온포스", 1+"");
				 // The current page index is stored as a string under "exit_state". LastUISet
				 // reads it back with parseInt, so only integer text may be written here.
				 KangarooCamPrefManager.savePreferences("exit_state", CurrentPageNum+"", this);
	            
				// Nothing is done while the share image box is up. Returning from the camera or
				// the pager removes the banner, while other pauses only clear its timer.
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
		
		
		public void ClearRecursiveObserber()
		{
			
			if(mObserver!=null)
				mObserver.stopWatching();
		}
		

		 
		  public double MainPagerAdapterNotificationTime = 0;
		  private double RoomListNotifyTime;
		 
		 
		 @TargetApi(Build.VERSION_CODES.HONEYCOMB)
		 public void NotificationUI() 
	 {
		 
		 	// The first call after startup only arms the flag and returns. Room list and banner
		 	// refresh start from the second call.
		 	if(!isNotificationActiveForScreen1)
		 	{
		 		isNotificationActiveForScreen1 = true;
		 		return;
		 	}
		 	
		 	
			 boolean notifycated= false;
			 double  nowTime = System.currentTimeMillis() ;
			 
				 //갱신주기가 지났거나 숏컷 카메라 호출시 룸리스트 갱신
				 if((nowTime - MainPagerAdapterNotificationTime) >= RoomListNotifyTime || ShortcutIcon.isShortCutCameraCalled)
				 {
					 if(ShortcutIcon.isShortCutCameraCalled)
						MainPager.setCurrentItem(0);
					 
						 
						 // The shortcut flag is consumed whether or not it caused this refresh.
						 ShortcutIcon.isShortCutCameraCalled = false;
						 
								notifycated = true;
						 		MainPagerAdapterNotificationTime = nowTime;
						 		
							int lastSelectedInex =  mPagerAdapter.getScreen_1_RoomList_LastSelectedPos();
						
							String InputPath =null;
						 	
							if(lastSelectedInex!=-1 && mPagerAdapter.getRoomList()!=null)
							{
								InputPath = ((InfoGroup_Room) mPagerAdapter.getRoomList().get(lastSelectedInex)).Path;
							}
						 		
									// Toggles are cleared before BannerNotify runs. After a
									// refresh, BannerNotify therefore sees CalledCamera,
									// CalledPager and PopShareImageBox as false.
									UIDataReset();
								//메인파져의  뷰 어답터에  새롭게 이동한 페이지 갱신
								 mPagerAdapter.PageUpdate(0,InputPath);
									
				 }
				 
				
				//다음 업데이트 주기 10초 세팅
				 RoomListNotifyTime =10000;
				
				
				CheckBannerShortCut();
				
				
				// BannerNotify reads the one-shot toggles, so it must run before the UIDataReset
				// that follows.
				BannerNotify(notifycated);
				UIDataReset();
				BannerTabNotification();
				
				 
				 boolean isOn = AppSetting.REWARD_ACTIVE;
				
				 int apilevl = Build.VERSION.SDK_INT;
				 
				 if(CurrentPageNum==1 && isOn)
				 {
					 if(apilevl<11)
					 {
						 testui_reward.setVisibility(View.GONE);
					 }
					 
					 else
					 {
							final Handler ani_Handler = new Handler();
						       // The 500 ms delay lets the text view be laid out so getWidth and
						       // getHeight return its measured size. setX and setY need API 11,
						       // hence the version branch.
						       ani_Handler.postDelayed(new Runnable() {
						        public void run() {
						
						 testui_reward.setVisibility(View.VISIBLE);
						 
						 // The goal point is a fixed fraction of the screen. On a 1080x1920 screen
						 // it is 280.8, 151.68. With a 100x40 text view this becomes x = 280.8 +
						 // 45 = 325.8 and y = 151.68 - 14.8 = 136.88.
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
			 
			// Banner adapters are notified only on page 1 and only when a non-empty banner list
			// exists.
			if(CurrentPageNum==1)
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
			 // These are one-shot toggles. Each refresh path clears them once it has acted on
			 // them.
			 CalledPager = false; //핸들러 호출
			 CalledCamera =false; //카메라 호출
			 PopShareImageBox = false;
			 
		 }
	   

		public void BannerNotify(boolean isRefreshRequest) 
		{
			
		if(SingleBanner==null)
			return;
		
			
			//메인-->스크린1
			if(CurrentPageNum == 0)
			{	
				
				l.i("처방전첨부 인텐트1", 11+"");
				
				int ScreenMode_ID = mPagerAdapter.get_Screen_1_AdapterMode();
				
				switch(ScreenMode_ID)
				{
				
					case 0:
								if(CurrentPageNum!=0)
								{
									l.i("배너갱신1", CurrentPageNum+"");
								}
								
								else
								
								if(!CalledCamera && !isRefreshRequest)
								{
									SingleBanner.BannerTimerStart(null,ScreenMode_ID);
								}
								
								else
									
								if(isRefreshRequest)
								{
								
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
									case 1:
										
										if(SingleBanner==null)
											return;
										
										if(!PopShareImageBox && !CalledCamera)
										{

											if(!CalledPager && !isRefreshRequest)
											{
												int PositionX_FromScreen1 = mPagerAdapter.getScreen_1_RoomList_LastSelectedPos();
												
												
												if(PositionX_FromScreen1>=0)
												{
												
													// The saved position can be stale against the
													// current room list, so a failed lookup is logged
													// and the banner is skipped.
													try
													{
													 String roomId = ((InfoGroup_Room) mPagerAdapter.getRoomList().get(PositionX_FromScreen1)).RoomName;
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
													
													SingleBanner.Setvisivility(View.INVISIBLE);
													
													  final Handler ani_Handler = new Handler();
													       ani_Handler.postDelayed(new Runnable() {
													        public void run() {
													       	 int PositionX_FromScreen1 = mPagerAdapter.getScreen_1_RoomList_LastSelectedPos();
															
															
															if(PositionX_FromScreen1>=0)
															{
																try
																{ 
														
															 String roomId = ((InfoGroup_Room) mPagerAdapter.getRoomList().get(PositionX_FromScreen1)).RoomName;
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
													  final Handler ani_Handler = new Handler();
													       ani_Handler.postDelayed(new Runnable() {
													        public void run() {

													         	l.i("배너Start_onresume_3", 11+"");
													         	
															 	 int PositionX_FromScreen1 = mPagerAdapter.getScreen_1_RoomList_LastSelectedPos();
																
																if(PositionX_FromScreen1>=0)
																{
																	 try
																	 {
																		 String roomId = ((InfoGroup_Room) mPagerAdapter.getRoomList().get(PositionX_FromScreen1)).RoomName;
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
		
		
		public void EtcInit()
		{
				// The tab bar is hidden below API 11.
				if(Build.VERSION.SDK_INT<11)
				Tab_bar.setVisibility(View.INVISIBLE);
			 	
				
			RoomListColumValueLoad();
			
				NoticePoPupCheck();
				
				HelpPagerPrintCheck();

				StrictModeInit();
				
		}
		
		
		
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		public void StrictModeInit()
		{
			if(!StrictModeActive)
				return;
			
			if (Build.VERSION.SDK_INT >= 11) { // API 11 이상일때만 실행
				StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());
				// penaltyDeath ends the process on any VM policy violation, so this applies only
				// when StrictModeActive is set.
				StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().penaltyDeath().build());
			} 
		}
		 
	  
}

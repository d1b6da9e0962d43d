package com.renvitro.kangaroocam;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.LruCache;

import com.renvitro.kangaroocam.log.l;
import com.renvitro.ui_data.InfoGroup_Room;
import com.renvitro.ui_util.KangarooCamAnimation;
import com.renvitro.ui_util.KangarooCamMainViewGroupSet;
import com.renvitro.ui_util.NoneDelayToastMessage;
import com.renvitro.ui_util.PagerAdapter_Main;
import com.renvitro.ui_util.QuickMenuManager;
import com.renvitro.ui_util.ResourcesImageManager;
import com.renvitro.ui_util.SinglePrintBanner;
import com.renvitro.util.KangarooCamCameraManager;
import com.renvitro.util.KangarooCamSharedpreferrence;
import com.renvitro.util.RecommandManager;
import java.io.File;
import java.util.ArrayList;

public class MainActivity extends Activity
{
   /****** 애니메이션 련관 ****/
   public static int ANIMATION_REMOVE_TIME = 100;                   // 애니메이션 종료후 애니매이션 객체 제거 간격

   public boolean InitAnimationComplet;

   public static String ActivePackage;

   public int DeviceSizeX;
   public int DeviceSizeY;

   private LruCache<Comparable, Bitmap> MemoryCache;

   private ImageView titleText;

   private View QuickMenuBox;

   private View ExitUI;

   private View SlideUI;

   public View HelpPager;

   public LinearLayout MenuIconSet_Album;
   public LinearLayout MenuIconSet_Main;

   public NoneDelayToastMessage Msg;

   public RecommandManager Recommandmanager;

   private ResourcesImageManager ResourcesManager;

   public PagerAdapter_Main mPagerAdapter;

   public boolean isCameraSettingPopup;

   public KangarooCamSharedpreferrence KangarooCamPrefManager;

   public KangarooCamCameraManager CameraManager;

   // getUiStateForBackKey 결과 코드에 따라 백키 처리
   public void UINotificationForBackkey(int state) {
      switch (state) {
         case 18: {
            l.i("선택번호", "" + state);
            // The position is read before the list leaves album mode, and the banner restarts from
            // that room.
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
         case 19:
            mPagerAdapter.Screen_1_SubList_ActiveCheck(false, true);
            SetAllSelectBtnvisivility(false);
            IconSetNotification();
            break;
         case 20:
            // The first back press only shows the exit box, and only after the start-up animation
            // has completed. A back press while the box is shown gives code 21.
            if (!InitAnimationComplet)
               break;
            PopExitUI();
            Msg.toastShow(2, this.getString(R.string.MainActivity_msg91), 2000);
            break;
         case 21:
            RemoveExitUI();
            moveTaskToBack(true);
            break;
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
         case 32:
            if (HelpPager != null) {
               ((ViewManager) HelpPager.getParent()).removeView(HelpPager);
               HelpPager = null;
               // Restoring the banner applies only on page 0. The banner is created when missing.
               // Adapter mode 0 restores it with no room name, and any other mode uses the last
               // selected room's name.
               if (CurrentPageNum == 0) {
                  int AdapterMode = mPagerAdapter.get_Screen_1_AdapterMode();
                  if (SingleBanner == null) {
                     StartBanner(null, 0);
                  }
                  else if (AdapterMode == 0) {
                     SingleBanner.PopBannerWithPrevDatasync(AdapterMode, null, true);
                  }
                  else {
                     int RoomPos = mPagerAdapter.getScreen_1_RoomList_LastSelectedPos();
                     String RoomName = ((InfoGroup_Room) mPagerAdapter.getRoomList().get(RoomPos)).RoomName;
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
         case 38:
            CameraManager.removeCameraAppList();
            break;
         default:
            break;
      }
   }

   /**
    * Returns a back-key code for UINotificationForBackkey, or -1 when nothing applies.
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

      // Checks run in priority order. Help pager first, then the exit box, then per-page popups,
      // then check mode. A state that matches no branch, such as page 3 with both the help group
      // and the external room list expanded, returns -1, which UINotificationForBackkey ignores.
      if (MenuIconSet_Main.getVisibility() == View.VISIBLE) {
         if(HelpPager !=null)
            return 32;
         if(isPopExitUi())
            return 21;

         if (CurrentPageNum == 0 && isCameraMenuGroupPopup()) {
            if(isCameraSettingPopup())
               resultCode = 38;
            else
               resultCode = 24;
         }
         else if (CurrentPageNum == 0 &&isFolderMangerViewPopup())
         {
            resultCode = 36;
         }
         else if(CurrentPageNum==0&&isHealthBoxPopup())
         {
            resultCode = 35;
         }
         else if (CurrentPageNum == 0 && MainActiveScreenState == false) {
            resultCode = 20;
         }
         else if (CurrentPageNum == 0 && MainActiveScreenState == true) {
            resultCode = 22;
         }
         else if (CurrentPageNum == 1 && SlideUI != null) {
            resultCode = 25;
         }
         else if (CurrentPageNum == 1 && SlideUI == null) {
            resultCode = 20;
         }
         else if (CurrentPageNum == 2 && PagerActiveState == true) {
            resultCode = 33;
         }
         else if (CurrentPageNum == 2 && MediaExpandedState == true) {
            resultCode = 23;
         }
         else if (CurrentPageNum == 2 && MediaExpandedState == false) {
            resultCode = 20;
         }
         else if (CurrentPageNum == 3 && HelpGroupExpandedState == true && ExternalRoomListExpandedState == false) {
            resultCode = 26;
         }
         else if (CurrentPageNum == 3 && HelpGroupExpandedState == false && ExternalRoomListExpandedState == true) {
            resultCode = 27;
         }
         else if (CurrentPageNum == 3 && HelpGroupExpandedState == false && ExternalRoomListExpandedState == false) {
            resultCode = 20;
         }
      }
      else { // 앨범 화면 아이콘 세트 표시 중
         if(HelpPager !=null)
         {
            resultCode = 32;
         }
         else if(QuickMenuBox!=null && ((QuickMenuManager)QuickMenuBox.findViewById(R.id.qmm_view)).isOpenMenu())
         {
            resultCode = 37;
         }
         else if (CurrentPageNum == 0 && MaintoAlbumActiveScreenState == false) {
            resultCode = 18;
         }
         else if (CurrentPageNum == 0 && MaintoAlbumActiveScreenState == true) {
            resultCode = 19;
         }
      }

      return resultCode;
   }

   public int getUiStateForMenuIcon() {

      int resultCode = -1;

      // 메인 룸 리스트 체크 모드
      boolean MainActiveScreenState = mPagerAdapter.getCheckMode_MainRoomList();

      // 앨범 이미지 리스트 체크 모드
      boolean MaintoAlbumActiveScreenState = mPagerAdapter.getCheckMode_AlbumImageList();

      if (MenuIconSet_Main.getVisibility() == View.VISIBLE) {

         if (CurrentPageNum == 0 && MainActiveScreenState == false) {
            resultCode = 0;
         }
         else if (CurrentPageNum == 0 && MainActiveScreenState == true) {
            resultCode = 1;
         }
         else if (CurrentPageNum == 1) {
            resultCode = 4;
         }
         else if (CurrentPageNum == 2) {
            resultCode = 2;
         }
         else if (CurrentPageNum == 3) {

            resultCode = 3;
         }
      }
      else {
         int roomMode = mPagerAdapter.getSelectRoomAttrType();
         boolean activeMedicine = mPagerAdapter.getPharmacyActiveState();

         // No room attribute exists, so page 0 is reloaded with the last selected room's folder,
         // or with null when nothing is selected (View.NO_ID) or there is no list. The method then
         // returns -1.
         if(roomMode == -1){
            Msg.toastShow(2, this.getString(R.string.MainActivity_msg92), 1500);  /* 룸 정보 없으니 넘어감 */

            // 룸 유무에 따라 pager 다시 로딩
            String RoomForlderPath = null;
            int RoomPos = mPagerAdapter.getScreen_1_RoomList_LastSelectedPos();
            if(RoomPos!=View.NO_ID&&mPagerAdapter.getRoomList()!=null)
               RoomForlderPath = ((InfoGroup_Room) mPagerAdapter.getRoomList().get(RoomPos)).Path;
            mPagerAdapter.PageUpdate(0,RoomForlderPath);

            return resultCode;
         }
         l.i("방 상태1",""+roomMode);
         l.i("방 상태2",""+activeMedicine);
         l.i("방 상태3",""+MaintoAlbumActiveScreenState);
         // Modes 0, 2, 3, 4 and 6 always take this branch, whatever the pharmacy state. For other
         // modes, an active pharmacy gives 11. Otherwise only modes 1 and 5 give 9, and any other
         // mode leaves -1.
         if (CurrentPageNum == 0 && MaintoAlbumActiveScreenState == false
                 && (roomMode == 6 || roomMode == 0 ||
                 roomMode == 2 || roomMode == 3 || roomMode == 4))
         {
            resultCode = 9;
            l.i("방 상태 결과","9");
         }
         else if (CurrentPageNum == 0 && MaintoAlbumActiveScreenState == false && roomMode == 3)
         {
            resultCode = 10;
            l.i("방 상태 결과","10");
         }
         else if (CurrentPageNum == 0 && MaintoAlbumActiveScreenState == false && activeMedicine)
         {
            resultCode = 11;
            l.i("방 상태 결과","11");
         }
         else if (CurrentPageNum == 0 && MaintoAlbumActiveScreenState == false && !activeMedicine
                 && (roomMode == 1 || roomMode == 5))
         {
            resultCode = 9;
            l.i("방 상태 결과","9");
         }
         else if (CurrentPageNum == 0 && MaintoAlbumActiveScreenState == true
                 && (roomMode == 0 || roomMode == 2
                 || roomMode == 3 || roomMode == 4))
         {
            resultCode = 12;
            l.i("방 상태 결과","12");
         }
         else if (CurrentPageNum == 0 && MaintoAlbumActiveScreenState == true && roomMode == 6)
         {
            // Mode 6 is kept apart from modes 0, 2, 3 and 4 only in check mode. Outside check mode
            // it shares result 9.
            resultCode = 171;
            l.i("방 상태 결과","171");
         }
         else if (CurrentPageNum == 0 && MaintoAlbumActiveScreenState == true && activeMedicine)
         {
            resultCode = 13;
            l.i("방 상태 결과","13");
         }
         else if (CurrentPageNum == 0 && MaintoAlbumActiveScreenState == true && !activeMedicine
                 && (roomMode == 1 || roomMode == 5))
         {
            resultCode = 12;
            l.i("방 상태 결과","12");
         }
      }
      return resultCode;
   }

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

      // Only call this while the box is not attached. A view that already has a parent cannot be
      // added again. Back-key code 20 is only produced when ExitUI is null, since code 21 takes
      // priority while it is shown.
      addContentView(ExitUI, new FrameLayout.LayoutParams(DeviceSizeX, DeviceSizeY));
      KangarooCamAnimation AnimationObject = new KangarooCamAnimation(this);
      AnimationObject.PlayAni(11, ExitUI);
   }

   public boolean isPopExitUi(){
      if(ExitUI!=null)
         return true;
      return false;
   }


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

            // Hiding first makes the box disappear right away. Detaching waits for the delayed
            // post. Both steps re-check null because a second removal may already have cleared the
            // field.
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
         AnimationObject.PlayAni(12, ExitUI);
   }

   public void SendRecommand() {
      // Does nothing while no package is active.
      if (ActivePackage == null) {
         return;
      }
      Recommandmanager.ShowSendIntent();
   }

   /* 체크된 룸과 제한 룸 삭제 */
   public void RemoveForRoomList() {
      KangarooCamMainViewGroupSet KangarooCamSet = mPagerAdapter.getItem();
      if (KangarooCamSet == null)
         return;

      int DeleteCount = 0;
      ArrayList RemoveSet = new ArrayList<>();

      // 1. 체크된 룸 추출
      ArrayList RoomList = mPagerAdapter.getRoomList();
      // Checked rooms are collected last-to-first, and limit rooms are appended after them. Only
      // checked rooms count toward DeleteCount. With 2 checked and 3 limit rooms, 5 rooms are sent
      // for removal but the toast says 2.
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
      Msg.toastShow(2, DeleteCount + "개 폴더 " + this.getString(R.string.MainActivity_msg108), 3000);
   }

   public void SetNoneTitle(boolean set) {
      // INVISIBLE keeps the title's layout space, so the surrounding views do not shift.
      if (set)
         titleText.setVisibility(View.INVISIBLE);
      else if (!set) {
         titleText.setVisibility(View.VISIBLE);
      }
   }

   public void SetMainScreenViewInit() {
      MenuIconSet_Main.setVisibility(View.VISIBLE);
      MenuIconSet_Album.setVisibility(View.GONE);
   }

   public void SetAlbumScreenViewInit() {
      MenuIconSet_Main.setVisibility(View.GONE);
      MenuIconSet_Album.setVisibility(View.VISIBLE);
   }

   /**
    * Saves nothing, and super is not called, so the framework does not save view state here.
    */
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

   public static boolean FuncExecuteLock;

   // 지정 시간 동안 UI 기능 실행 잠금
   public void FuncLock(int FreezeTime) {
      // The flag is static, so it is shared by every instance. Each call posts its own unlock, and
      // the first timer to fire clears the flag. FuncLock(1000) followed 200 ms later by
      // FuncLock(300) unlocks at 500 ms, not 1000 ms.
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

   public boolean isEnableUIFunc() {

      return !FuncExecuteLock;
   }

   /**
    * Works as a debounce. It returns true and locks for 500 ms when free, and returns false
    * without extending the lock when already locked.
    */
   public boolean LockFunc() {
      boolean isEnable = isEnableUIFunc();

      if (isEnable)
         FuncLock(500);

      return isEnable;
   }

   public SinglePrintBanner SingleBanner;

   /**
    * The banner is built once with the shared resources and memory cache, and later calls reuse
    * it. Both paths pass -1 as the room position.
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

   public int CurrentPageNum;

   public String getScene() {
      String sceneToStr = null;

      // Page 0 splits by icon set: "0" for the main set and "1" for the album set. The other pages
      // map to page number + 1. An unknown page gives null.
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

   public void restoreThumbnail() {
      String kangarooRootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/KangarooCam/";
      String kangarooThumbPath = kangarooRootPath + ".thumbnails/";
      File file = new File(kangarooThumbPath);
      if (file.exists() == true) {
         // Runs once. The flag is written only after a writable thumbnail folder has been cleared.
         // A missing or read-only folder leaves the flag unset, so the clear is tried again on the
         // next call.
         if (KangarooCamSharedpreferrence.getPreferences("restoreThumbnail", this) == null) {
            if (file.canWrite() == true) {
               removeDir(kangarooThumbPath);
               KangarooCamSharedpreferrence.savePreferences("restoreThumbnail", "1", this);
            }
         }
      }
   }

   /**
    * Deletes files at every depth but leaves the directories themselves. The path must name a
    * listable directory, because listFiles returns null otherwise and the loop would throw.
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

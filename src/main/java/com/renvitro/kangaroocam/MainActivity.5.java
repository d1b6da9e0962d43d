package com.renvitro.kangaroocam;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import com.renvitro.kangaroocam.log.l;
import com.renvitro.ui_data.InfoGroup_Room;
import com.renvitro.ui_util.CustomViewPager;
import com.renvitro.ui_util.KangaroocamDialog;
import com.renvitro.ui_util.NoneDelayToastMessage;
import com.renvitro.ui_util.PagerAdapter_Main;
import com.renvitro.ui_util.ResourcesImageManager;
import com.renvitro.ui_util.SinglePrintBanner;
import com.renvitro.util.FirebaseAnalyticsManager;
import com.renvitro.util.KangarooCamFileManager;
import com.renvitro.util.StateMonitor;
import membership.Membership_login;

/**
 * This activity hosts the four-page main pager, the tab row, and the shared dialog handlers.
 * NetworkState and ActivePackage are static, so they are shared across instances.
 */
public class MainActivity extends Activity{

    public static String ActivePackage;
    /**
     * -1 means no network callback has arrived yet. The network listener starts the banner only on
     * the change away from -1.
     */
    public static int NetworkState = -1;

    private ImageView Tab_1,Tab_2,Tab_3,Tab_4;
    private ImageView Tab_bar;

    private ImageButton Main_icon_slide_menu_call;
    private ImageButton Main_icon_Security,Main_icon_help;
    private ImageButton Main_icon_delete_room,Main_icon_add_room,Main_icon_Lock;
    private ImageButton album_icon_share,album_icon_pic;
    private ImageButton album_icon_delete_Image,album_icon_Security;
    private ImageButton album_icon_help,album_icon_Division_Gallery;
    private ImageButton Main_icon_Mail,Main_icon_folderManagement;
    private ImageButton album_icon_BeautyCam;
    /**
     * Here this is only read by the network listener. When true, it stops the banner from starting
     * there.
     */
    private boolean NetworkBannerNotifyLimit=false;
    private boolean rewardlabelAniLimit = false;
    /**
     * This gates the banner start on a network change and chooses the 200 ms or 2200 ms
     * auto-update delay.
     */
    public boolean InitAnimationComplet=false;
    private float MovedPixelValueforScoll=0.0f;

    private ImageView titleImage,titleText;

    public CustomViewPager MainPager;
    public PagerAdapter_Main mPagerAdapter;
    public KangarooCamFileManager KangarooCamFileManager;
    /**
     * This is written in onPageSelected. The network listener starts the banner only while it is
     * 0.
     */
    public int CurrentPageNum;
    public TextView testui_reward;
    public int DeviceSizeX;
    public int MediaAccessState;
    private ResourcesImageManager ResourcesManager;
    public KangaroocamDialog DialogSet;
    public NoneDelayToastMessage Msg;
    public SinglePrintBanner SingleBanner;
    StateMonitor Monitor;


    // EventListenerInit
    @SuppressLint("NewApi")
    public void EventListenerInit(){

        //타이틀 영역 터치 클릭 방지 (빈 리스너)
        View ClickLimitLayer = findViewById(R.id.title_click_limit);
        ClickLimitLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {}
        });

        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each guarded handler returns while the UI is locked, then locks it for 500 ms so
                // a double tap runs the action once.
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

        Main_icon_slide_menu_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isEnableUIFunc())return;
                FuncLock(500);
                PopSlideUI();
            }
        });
        Main_icon_Security.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isEnableUIFunc())return;
                FuncLock(500);
                showDialog(12);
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
                showDialog(10);
            }
        });
        Main_icon_add_room.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isEnableUIFunc())return;
                FuncLock(500);
                showDialog(6);
            }
        });
        Main_icon_Lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isEnableUIFunc())return;
                FuncLock(500);
                showDialog(7);
            }
        });

        Main_icon_folderManagement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler and the mail handler skip isEnableUIFunc and FuncLock. They run
                // while the UI is locked, and repeated taps are not throttled.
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
                // The last selected position must index into the room list. get throws otherwise,
                // and this handler does not catch it.
                int Position 						= mPagerAdapter.getScreen_1_RoomList_LastSelectedPos();
                InfoGroup_Room Group_Info 	= (InfoGroup_Room) mPagerAdapter.getRoomList().get(Position);
                int Access = KangarooCamFileManager.getFileAccessState 	(Group_Info);
                //2: 접근 불가, 1: 외장 sd 접근
                if(Access == 2){
                    Msg.toastShow(2, getString(R.string.MainActivity_msg62),2000);
                }else{
                    // In access state 1, an SAF grant is required. Without one, this tap only
                    // requests the permission and does not open the dialog.
                    if(KangarooCamFileManager.getFileAccessState 	(Group_Info) == 1){
                        //외장 sd 사용과정에서 그룹UI의 팝업 여부를 확인한다.
                        if(KangarooCamFileManager.getUri_SAF_PERMISSION() == null){
                            //SAF 파일권한이 없을시.
                            KangarooCamFileManager.requestSdcardAccessPermission();
                        }else{
                            //SAF 파일권한이 있는 경우
                            if(!isEnableUIFunc())return;
                            FuncLock(500);
                            showDialog(11);
                        }
                    }else{
                        // The lock check comes after the access check. The toast and the
                        // permission request above are therefore not throttled by FuncLock.
                        if(!isEnableUIFunc())return;
                        FuncLock(500);
                        showDialog(11);
                    }
                }

            }
        });
        album_icon_Security.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int Position 						= mPagerAdapter.getScreen_1_RoomList_LastSelectedPos();
                InfoGroup_Room Group_Info 	= (InfoGroup_Room) mPagerAdapter.getRoomList().get(Position);
                int Access = KangarooCamFileManager.getFileAccessState 	(Group_Info);
                if(Access == 2){
                    Msg.toastShow(2, getString(R.string.MainActivity_msg62),2000);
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
                            showDialog(13);
                        }
                    }else{
                        if(!isEnableUIFunc())return;
                        FuncLock(500);
                        showDialog(13);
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
                switch(DialogCode){
                    case 9 :
                        dismissDialog(5);
                        break;
                    case 11 :
                        dismissDialog(6);
                        break;
                    case 13 :
                        dismissDialog(7);
                        break;
                    case 15 :
                        dismissDialog(8);
                        break;
                    case 17 :
                        dismissDialog(9);
                        break;
                    case 19 :
                        dismissDialog(10);
                        break;
                    case 21 :
                        dismissDialog(11);
                        break;
                    case 23 :
                        dismissDialog(12);
                        break;
                    case 25 :
                        dismissDialog(13);
                        break;
                }
                // Every code, listed or not, ends here. removeDialog drops the activity's cached
                // dialog for DialogIndex, so the next showDialog with that id builds it again. In
                // the paired cases below, the OK code is twice the dialog id minus 2 and the
                // cancel code is twice the id minus 1. For example, dialog 12 sends OK 22 and
                // cancel 23.
                removeDialog(DialogIndex);
            }
        });

        //Dialog 전역 Ok 매니저
        DialogSet.setonDialogClickListener_Ok(new KangaroocamDialog.onDialogClickListener_Ok() {
            @Override
            public void onClick(int DialogCode, String Password, int DialogIndex) {
                boolean Apply;
                switch(DialogCode){
                    case 0 :
                        dismissDialog(0);
                        break;
                    case 1 :
                        dismissDialog(1);
                        break;
                    case 2 :
                        dismissDialog(1);
                        break;
                    case 5 :
                        dismissDialog(4);
                        break;
                    case 6 :
                        FirebaseAnalyticsManager.getInstance().Event("move","");
                        MoveFile();
                        dismissDialog(3);
                        break;
                    case 7 :
                        FirebaseAnalyticsManager.getInstance().Event("copy","");
                        CopyFile();
                        dismissDialog(3);
                        break;
                    case 8 :
                        ModifyRoomName(Password);
                        dismissDialog(5);
                        break;
                    case 10 :
                        // Returning here while the UI is locked skips both dismissDialog(6) and
                        // the removeDialog call at the end. The add-room dialog then stays on
                        // screen.
                        if(!isEnableUIFunc())return;
                        FuncLock(500);
                        AddRoom(Password);
                        dismissDialog(6);
                        break;
                    case 12 :
                        //시큐리티 관련
                        FirebaseAnalyticsManager.getInstance().Event("hide","");
                        ApplyHideStateForRoom(Password);
                        dismissDialog(7);
                        break;
                    case 14 :
                        MakeQuickIcon(2);
                        dismissDialog(8);
                        break;
                    case 16 :
                        MakeQuickIcon(3);
                        dismissDialog(9);
                        break;
                    case 18 :
                        DeleteFile(0);
                        dismissDialog(10);
                        break;
                    case 20 :
                        DeleteFile(1);
                        dismissDialog(11);
                        break;
                    case 22 :
                        FirebaseAnalyticsManager.getInstance().Event("encrypt","folder");
                        Apply = false;
                        if(Password != null){
                            // The password must be non-null and exactly 4 characters long, with
                            // any characters accepted. Otherwise a toast is shown, nothing is
                            // encrypted, and the dialog is still dismissed and removed.
                            if(Password.length() != 4){
                                Msg.toastShow(2, getString(R.string.MainActivity_msg51),1500);
                            }else{
                                Apply = true;
                            }
                        }else{
                            Msg.toastShow(2, getString(R.string.MainActivity_msg51),1500);
                        }
                        if(Apply){
                            EncryptFile(0,Password);
                        }
                        dismissDialog(12);
                        break;
                    case 24 :
                        FirebaseAnalyticsManager.getInstance().Event("encrypt","image");
                        Apply = false;
                        if(Password != null){
                            // Same 4-character rule as case 22. Here the image encryption mode is
                            // passed.
                            if(Password.length() != 4){
                                Msg.toastShow(2, getString(R.string.MainActivity_msg51),1500);
                            }else{
                                Apply = true;
                            }
                        }else{
                            Msg.toastShow(2, getString(R.string.MainActivity_msg51),1500);
                        }
                        if(Apply){
                            EncryptFile(1,Password);
                        }
                        dismissDialog(13);
                        break;
                    case 26 :
                        dismissDialog(26);
                        break;
                    case 27 :
                        dismissDialog(15);
                        //플레이스토어로 연결
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ActivePackage));
                        // FLAG_ACTIVITY_NEW_TASK starts the store activity in its own task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        break;
                    case 28 :
                        RemoveForRoomList();
                        dismissDialog(10);
                        break;
                }
                removeDialog(DialogIndex);
            }
        });

        Tab_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isEnableUIFunc())return;
                FuncLock(500);
                // The flag is set before setCurrentItem, so it is already true when onPageSelected
                // runs. onPageSelected clears it 500 ms later.
                if(testui_reward.getVisibility() != View.VISIBLE){
                    rewardlabelAniLimit = true;
                }
                MainPager.setCurrentItem(0);
            }
        });
        Tab_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!isEnableUIFunc())return;
                FuncLock(500);
                // Tab 2 always clears the flag, whatever the label's visibility.
                rewardlabelAniLimit = false;
                MainPager.setCurrentItem(1);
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
                MainPager.setCurrentItem(2);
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
                MainPager.setCurrentItem(3);
            }
        });

        Monitor.setNetworkChangeListener(
                new StateMonitor.NetworkChangeListener() {
                    @Override
                    public void onChange(int State) {
                        l.i("activity_network","1");

                        // The old state is captured before the static field is overwritten. That
                        // keeps the -1 check below possible, and other readers of NetworkState
                        // already see the new value.
                        int Pre_state = NetworkState;
                        NetworkState = State;
                        int Room_Position = mPagerAdapter.getScreen_1_RoomList_LastSelectedPos();
                        int Current_state = NetworkState;
                        switch (Current_state){
                            case 0 :

                                // The banner is started only on a change away from -1, the value
                                // NetworkState holds before any callback. Later changes between 0
                                // and 1 only update NetworkState.
                                if(Pre_state == -1){

                                    // The banner starts only when it exists, the initial animation
                                    // has finished, page 0 is showing, and
                                    // NetworkBannerNotifyLimit is false.
                                    if(SingleBanner != null && InitAnimationComplet){
                                        if(CurrentPageNum == 0){
                                            if(!NetworkBannerNotifyLimit){
                                                l.i("배너Start_network_2","11");
                                                int AdapterMode = mPagerAdapter.get_Screen_1_AdapterMode();
                                                if(AdapterMode == 0){
                                                    SingleBanner.StartBanner(null,-1,true,mPagerAdapter.get_Screen_1_RoomListView(), mPagerAdapter.get_Screen_1_ImageListView(),
                                                            mPagerAdapter.get_Screen_1_AdapterMode(), 0);
                                                }else if(AdapterMode == 1){
                                                    // A negative room position starts no banner. The
                                                    // catch covers a failed lookup or cast of the room
                                                    // entry.
                                                    if(Room_Position >= 0){
                                                        try {
                                                            InfoGroup_Room Group_Info 	= (InfoGroup_Room) mPagerAdapter.getRoomList().get(Room_Position);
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
                                        if(CurrentPageNum == 0){
                                            if(!NetworkBannerNotifyLimit){
                                                l.i("배너Start_network_1","11");
                                                int AdapterMode = mPagerAdapter.get_Screen_1_AdapterMode();
                                                if(AdapterMode == 0){
                                                    SingleBanner.StartBanner(null,-1,true,mPagerAdapter.get_Screen_1_RoomListView(), mPagerAdapter.get_Screen_1_ImageListView(),
                                                            mPagerAdapter.get_Screen_1_AdapterMode(), 0);
                                                }else if(AdapterMode == 1){
                                                    if(Room_Position >= 0){
                                                        try {

                                                            InfoGroup_Room Group_Info 	= (InfoGroup_Room) mPagerAdapter.getRoomList().get(Room_Position);
                                                            String	RoomName 					= Group_Info.RoomName;
                                                            // The mode 1 banner on this path is given the
                                                            // selected room's name.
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
                        // The mount state is only recorded here. Nothing else in this listener
                        // reacts to it.
                        MediaAccessState = State;
                        int Current_state = MediaAccessState;
                    }
                }
        );

        MainPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // These are compile-time constants, which lets them serve as case labels in ETCUIInit
            // for pages 0 and 1.
            final int CURRENT_VIEW = 0; //첫번째 페이지
            final int PREV_VIEW = 1; //두번째 페이지


            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This is the pixel offset within page `position`. It is stored on every scroll
                // frame, and the tab bar is moved to match.
                MovedPixelValueforScoll = positionOffsetPixels;
                PlayAnimation_TabMove(position,positionOffsetPixels,DeviceSizeX,Tab_bar);
            }

            @Override
            public void onPageSelected(int position) {

                // The Handler posts to the current thread's looper. The 500 ms delay matches the
                // FuncLock(500) used by the tab buttons.
                final Handler ani_Handler = new Handler();
                ani_Handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rewardlabelAniLimit = false;
                        ani_Handler.removeCallbacks(this);
                        ani_Handler.removeMessages(0);
                    }
                }, 500);

                // This is set before the reward label and page-specific setup run, so both see the
                // new page.
                CurrentPageNum = position;
                RewardLabelInit();

                FirebaseAnalyticsManager.getInstance().Event("mainTab",position+"");

                // The tag holds the previously selected page. It is null on the first selection
                // and is taken as page 0.
                if(Tab_bar.getTag() == null){
                    Tab_bar.setTag(0);
                }
                // This is read before the tag is updated, so TabUIInit receives the old and the
                // new position.
                int Pre_pos = ((Integer)Tab_bar.getTag()).intValue();
                TabUIInit(Pre_pos,position);
                ETCUIInit(position);
                // The tag is rewritten only when the page actually changed.
                if(Pre_pos != position){
                    Tab_bar.setTag(position);
                }
                l.i("온페이지리스너","111");
            }
            //리워드 포인트 업데이트
            public void RewardLabelInit(){
                boolean isOver999 = false;
                // Values of 1000 and above take the comma-formatted branch, which also uses a
                // different label spacing.
                if(Membership_login.REWARD_POINT >= 1000){
                    isOver999 = true;
                }

                // The text size is reset to 11dip on every page selection.
                testui_reward.setTextSize(TypedValue.COMPLEX_UNIT_DIP,11);
                if(isOver999 == false){
                    testui_reward.setText("적립:" + Membership_login.REWARD_POINT+"원");
                }else {
                    String intStr = String.valueOf(Membership_login.REWARD_POINT);
                    // Only one separator is inserted, before the last three digits. For example,
                    // 12345 becomes "12,345", and 1234567 becomes "1234,567".
                    String small = intStr.substring(0, intStr.length() - 3);
                    String large = intStr.substring(intStr.length() - 3, intStr.length());
                    String Result = small + "," + large;
                    testui_reward.setText("적립 : " + Result + "원");
                }
            }

            public void TabUIInit(int Pre_pos,int Current_pos){
                // View.setAlpha needs API 11. Older devices swap the tab drawables instead.
                if(Build.VERSION.SDK_INT >= 11){
                    // Exactly one tab is made opaque. A position outside 0..3 leaves all alphas
                    // unchanged.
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
                    // The current tab is drawn after the previous one. When both positions are
                    // equal, the active image wins.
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
                switch(position){
                    case CURRENT_VIEW :
                        l.i("SinglePrintBanner_common_업_case0","1");
                        if(SingleBanner != null){
                            // Page 0 brings the banner back with its previous data, or starts a
                            // new one if none exists yet.
                            SingleBanner.PopBannerWithPrevDatasync(mPagerAdapter.get_Screen_1_AdapterMode(),null,true);
                        }else{
                            StartBanner(null,0);
                        }
                        l.i("하단배너MAIN_TAB_NUM",""+SingleBanner);
                        break;
                    case PREV_VIEW :
                        l.i("하단배너BANNER_TAB_NUM","false");
                        if(SingleBanner != null){
                            SingleBanner.DownBannerWithoutDatasync();
                        }
                        // When isUpdateforBannerShortCut reports true, the screen 2 auto-update is
                        // not scheduled.
                        boolean admobloading = isUpdateforBannerShortCut();
                        boolean anilimit = InitAnimationComplet;
                        if(!admobloading)
                        {
                            // The delay is 200 ms once InitAnimationComplet is set, and 2200 ms
                            // before that. The else-if branch is always taken when reached.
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
                    case 2 :
                    {
                        if(SingleBanner != null){
                            SingleBanner.DownBannerWithoutDatasync();
                        }
                        // Pages 2 and 3 load screen 1 data if it has not finished loading yet.
                        if(!mPagerAdapter.isUpdateCompletForScreen_1_DataLoad()){
                            mPagerAdapter.PageUpdate(0,null);
                        }
                        // The same delay rule as page 1 applies, but here the update is scheduled
                        // unconditionally.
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
                    case 3 :
                        l.i("SinglePrintBanner_common_다운_case3","1");
                        if(SingleBanner != null){
                            SingleBanner.DownBannerWithoutDatasync();
                        }
                        if(!mPagerAdapter.isUpdateCompletForScreen_1_DataLoad()){
                            mPagerAdapter.PageUpdate(0,null);
                        }
                        break;
                }
                // This runs for every position, including values outside 0..3.
                IconSetNotification();
                HideScreen2Keyboard(position);
            }

            public void HideScreen2Keyboard(int position){
                // The keyboard is hidden only when leaving page 1. On page 1, the screen 2 text
                // field keeps its input state.
                if(position != 1){
                    l.i("키보드 갱신1",""+position);
                    AutoCompleteTextView AutoCompletTextView = mPagerAdapter.getAutoCompletTextview_Screen_2();
                    // The field can be null before screen 2 has been built, in which case nothing
                    // is hidden.
                    if(AutoCompletTextView != null){
                        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(AutoCompletTextView.getWindowToken(), 0);
                    }
                }
            }

            //activeState 1: 비활성 이미지, 그 외: 활성 이미지
            public int getTabResId(int position,int activeState){
                int ResId = 0;
                // Only 1 selects the inactive image. Any other value selects the active one.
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
                        // A position outside 0..3 falls back to the tab 1 image. The same holds in
                        // the active branch.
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
}

package com.renvitro.kangaroocam;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewManager;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.res.ResourcesCompat;

import com.renvitro.kangaroocam.log.l;
import com.renvitro.saltsampleDate.SalimeterActivity;
import com.renvitro.ui_data.InfoGroup_Image;
import com.renvitro.ui_data.InfoGroup_Room;
import com.renvitro.ui_util.CustomViewPager;
import com.renvitro.ui_util.KangarooCamAnimation;
import com.renvitro.ui_util.KangarooCamMainViewGroupSet;
import com.renvitro.ui_util.KangaroocamDialog;
import com.renvitro.ui_util.NoneDelayToastMessage;
import com.renvitro.ui_util.PagerAdapter_Main;
import com.renvitro.ui_util.Screen_4_ExternalRoomListAdapter;
import com.renvitro.ui_util.SinglePrintBanner;
import com.renvitro.util.Etcuil;
import com.renvitro.util.KangarooCamFileManager;
import com.serenegiant.usbcameratest3.BeautyCamActivity;
import com.serenegiant.usbcameratest3.Beauty_etc;

import iot.Iot_CeilingLight;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {
    public Etcuil KangarooCamEtcUtil;
    public PagerAdapter_Main mPagerAdapter;
    public CustomViewPager MainPager;
    public NoneDelayToastMessage Msg;
    public SinglePrintBanner SingleBanner;
    public KangarooCamFileManager KangarooCamFileManager;

    public LinearLayout
            MenuIconSet_Album;

    public int CurrentPageNum = 0;

    public KangaroocamDialog DialogSet;

    public int DeviceSizeX;
    public int DeviceSizeY;
    DisplayMetrics MetricsForGetDeviseSize;
    /**
     * Delay in milliseconds between hiding the folder manager panel and removing it from its
     * parent.
     */
    public static int ANIMATION_REMOVE_TIME = 100;
    private View FolderManagerView;

    //미디어 이동
    public void MoveFile() {
        final int screen_1_RoomList_LastSelectedPos = mPagerAdapter.getScreen_1_RoomList_LastSelectedPos();
        // Both the last-selected and the previously active room positions must be set (not -1).
        // Otherwise the move is abandoned with a toast and the main page is shown.
        if (screen_1_RoomList_LastSelectedPos == -1) {
            Msg.toastShow(2, getString(R.string.MainActivity_msg92), 2000);
            mPagerAdapter.PageUpdate(0, null);//메인으로 돌아감
            return;
        }
//저장된 폴더파일 가져옴
        ArrayList<InfoGroup_Room> roomList = mPagerAdapter.getRoomList();
        InfoGroup_Room prevActivateItem = roomList.get(screen_1_RoomList_LastSelectedPos);
        final int screen_1_PrevActiveRoomPos = mPagerAdapter.getScreen_1_PrevActiveRoomPos();
        if (screen_1_PrevActiveRoomPos == -1) {
            Msg.toastShow(2, getString(R.string.MainActivity_msg92), 2000);
            mPagerAdapter.PageUpdate(0, null);//메인으로 돌아감
            return;
        }
        InfoGroup_Room NewActivateItem = roomList.get(screen_1_PrevActiveRoomPos);
        KangarooCamFileManager.MoveMedia();
    }
    public void UpdateIcon() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
            if (shortcutManager.isRequestPinShortcutSupported()) {
                Log.e("QQ",  "UpdateIcon");
                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.shortcut_icon_256_new, null);
                Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();

                List<ShortcutInfo> pinnedShortcuts = shortcutManager.getPinnedShortcuts();
                List<ShortcutInfo> newShortcuts = new ArrayList<ShortcutInfo>();
                // Only pinned shortcuts without a "ver" extra are rebuilt, so calling this again
                // leaves already-upgraded shortcuts alone and only touches older ones.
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

                        // The old shortcut's id is reused so updateShortcuts replaces the pinned
                        // entry in place with the new icon and an intent that now carries
                        // "ver"="1".
                        ShortcutInfo shortcut = new ShortcutInfo.Builder(this, shortCut.getId())
                                .setShortLabel(shortCut.getShortLabel()).setLongLabel(shortCut.getLongLabel())
                                .setIcon(Icon.createWithBitmap(bitmap)).setIntent(intentForShortcutRoom).build();
                        newShortcuts.add(shortcut);
                    }
                }
                // updateShortcuts is called only when at least one pinned shortcut lacked the
                // "ver" extra.
                if(newShortcuts.size()>0){
                    Boolean suc = shortcutManager.updateShortcuts(newShortcuts);
                Log.e("QQ",  "업데이트 성공!! "+newShortcuts.size());
                Log.e("QQ",  "업데이트 성공!! "+suc);

                }

            }
        }

    }



    public void MakeQuickIcon(int kind) {
        final int currentRoom = mPagerAdapter.getScreen_1_RoomList_LastLongclickedPos();
        // This check runs for every kind, so even the IoT shortcut (kind 3) needs a long-clicked
        // room. Any kind other than 2 or 3 does nothing after the check.
        if (currentRoom == -1) {
            Msg.toastShow(2, getString(R.string.MainActivity_msg92), 2000);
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
                // State 2 stops the request before any shortcut is built, on both the Oreo and the
                // launcher-broadcast paths.
                if (fileAccessState == 2) {
                    Msg.toastShow(2, "해당OS버전은 외장SD에 대하여 파일처리가 제한됩니다.", 2000);
                    return;
                }
                // String.split drops trailing empty strings, so a path ending in "/" still yields
                // its last real folder name as the label.
                String[] paths = roomPath.split("\\/");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Log.i("createShortCut Oreo", "OREO!");
                    Intent intentForShortcutRoom = new Intent(Intent.ACTION_VIEW);
                    intentForShortcutRoom.setAction("com.renvitro.kangaroocam_debug.ShortcutCamera");
                    intentForShortcutRoom.putExtra("kang_roomName", roomPath);
                    intentForShortcutRoom.putExtra("kang_func", roomPath);
                    intentForShortcutRoom.putExtra("duplicate", false);
                    // "ver"="1" marks this shortcut as current, so UpdateIcon will skip it later.
                    intentForShortcutRoom.putExtra("ver", "1");
                    intentForShortcutRoom.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
                    if (shortcutManager.isRequestPinShortcutSupported()) {
                        Log.e("QQ",  "아이콘 여기서 만듬");
                        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.shortcut_icon_256_new, null);
                        Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();

                        // The room path is the shortcut id, so pinning the same room again reuses
                        // that id. The short label is the last path segment, e.g.
                        // "/storage/emulated/0/Kang/Room1" gives "Room1".
                        ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(this, roomPath)
                                .setShortLabel(paths[paths.length - 1]).setLongLabel("long")
                                .setIcon(Icon.createWithBitmap(bitmap)).setIntent(intentForShortcutRoom).build();
                        Intent pinnedShortcutCallbackIntent = shortcutManager.createShortcutResultIntent(pinShortcutInfo);
                        PendingIntent successCallback = PendingIntent.getBroadcast(this, 0, pinnedShortcutCallbackIntent, 0);
                        Boolean aaaa = shortcutManager.requestPinShortcut(pinShortcutInfo, successCallback.getIntentSender());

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
                        // The IoT shortcut always uses the fixed id "IoT", so it stays a single
                        // pinned entry whichever room was long-clicked.
                        ShortcutInfo pinShortcutInfo = new ShortcutInfo.Builder(this, "IoT")
                                .setShortLabel("IoT").setLongLabel("long")
                                .setIcon(Icon.createWithBitmap(bitmap)).setIntent(intentForShortcutRoom).build();

                        Intent pinnedShortcutCallbackIntent = shortcutManager.createShortcutResultIntent(pinShortcutInfo);
                        PendingIntent successCallback = PendingIntent.getBroadcast(this, 0, pinnedShortcutCallbackIntent, 0);
                        Boolean asdf = shortcutManager.requestPinShortcut(pinShortcutInfo, successCallback.getIntentSender());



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
    public void ExecuteBeautyCam(){
        Beauty_etc be = new Beauty_etc(MainActivity.this);
        // The device check comes first, so an unsupported device gets msg88 even on a new enough
        // OS. API 17 is required only after that check passes.
        if(be.CheckBeautyCamDevice()){
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
                startActivity(new Intent(MainActivity.this,BeautyCamActivity.class));
            }else{
                Msg.toastShow(2, getString(R.string.MainActivity_msg87), 1500);
            }
        }else{
            Msg.toastShow(2, getString(R.string.MainActivity_msg88), 1500);
        }

    }
    public void ExecuteIotLightingUI() {
        // The lighting screen is opened only when the device reports Bluetooth LE support.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Msg.toastShow(2, "No Ble4.0 Feature", 2000);
            return;
        }
        startActivity(new Intent(MainActivity.this, Iot_CeilingLight.class));
        return;
    }
    public void ExecuteIotSalimeterUI(){
        startActivity(new Intent(MainActivity.this, SalimeterActivity.class));
        return;

    }
    public void PrintDivisionGallery() {
        ArrayList<InfoGroup_Image> imageList = mPagerAdapter.Screen_1_getImageList();
        // With no image list, the main page is reloaded, keeping the selected room path when a
        // room is selected and the list exists. Otherwise null is passed.
        if (imageList == null) {
            Msg.toastShow(2, getString(R.string.MainActivity_msg84), 1500);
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
        // Walks from the end, so the checked paths reach the viewer in reverse list order. Only
        // CheckState 1 counts as checked.
        for (int i = imageList.size() - 1; i >= 0; i--) {
            int checkState = imageList.get(i).CheckState;
            String path = imageList.get(i).Path;
            if (checkState == 1) {
                PathList.add(path);
            }
        }
        KangarooCamEtcUtil.ShowDivisionImgViewer(PathList);
        // Page updates are held off for 5000 ms while the division viewer is shown.
        mPagerAdapter.TimerLockForPageUpdate(5000);
    }
    private void PopFolderManagerUI() {
        final KangarooCamMainViewGroupSet itemSet = mPagerAdapter.getItem();
        if (itemSet == null) {
            return;
        }
        Msg.toastShow(2, getString(R.string.MainActivity_msg297), 3000);
        // The panel and its listeners are built only once and reused while FolderManagerView is
        // set. RemoveFolderManagerViewUI clears it, which forces a rebuild on the next open.
        if (FolderManagerView == null) {
            LayoutInflater factoryForPINTitle = LayoutInflater.from(this);
            FolderManagerView = factoryForPINTitle.from(this).inflate(R.layout.external_list, null);
            final GridView externalRoomListView = (GridView) FolderManagerView.findViewById(R.id.external_roomlist_list);
            final TextView externalRoomListView_BTN = (TextView) FolderManagerView.findViewById(R.id.external_roomlist_apply);
            final TextView externalRoomListView_TITLE = (TextView) FolderManagerView.findViewById(R.id.external_roomlist_text);
            final ImageView titleOnOffView = (ImageView) FolderManagerView.findViewById(R.id.external_title_onoff);

            // The title is indented by 14% of the screen width in pixels, e.g. 1080 px gives 151
            // px. GetSizeForCurrentDevice must have run before this, or the width is 0.
            float devdp = DeviceSizeX;
            double add = devdp*0.14;
            Log.e("QQ","papapa"+(int) add);
            externalRoomListView_TITLE.setPadding(( int)add,0,0,0);
            // The initial icon comes from the room data list. After the title or the icon is
            // clicked, it follows the adapter's all-selected state instead.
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
                    if (externalRoomListAdapter.isAllSeleted()) {
                        ArrayList<InfoGroup_Room> roomList = itemSet.getLimitRoomList();// 기존에 있던 외부방 리스트업
                        ArrayList<Integer> enriteExternalRoomList = externalRoomListAdapter.getEnriteExternalRoomList();
                        l.i("리무브 Allsel", "" + roomList.size());
                        l.i("리무브 Allsel", "" + enriteExternalRoomList.size());
                        // Existing room count minus the adapter's list. The sign picks the
                        // message, and only the absolute value is shown, e.g. 5 rooms and 3
                        // entries shows "2" with msg110.
                        valueForToast = (roomList.size() - enriteExternalRoomList.size());
                        itemSet.setRemoveRoomDataSet(enriteExternalRoomList);
                    } else {
                        ArrayList<InfoGroup_Room> roomList = itemSet.getLimitRoomList();// 기존에 있던 외부방 리스트업
                        ArrayList<Integer> removepos = externalRoomListAdapter.getRemovePosSet();
                        l.i("리무브 nomal", "" + roomList.size());
                        l.i("리무브 nomal", "" + removepos.size());
                        valueForToast = (roomList.size() - removepos.size());
                        itemSet.setRemoveRoomDataSet(removepos);
                    }
                    if (valueForToast == 0) {
                        Msg.toastShow(2, Math.abs(valueForToast) + getString(R.string.MainActivity_msg108), 3000);
                    } else if (valueForToast < 0) {
                        Msg.toastShow(2, Math.abs(valueForToast) + getString(R.string.MainActivity_msg109), 3000);
                    } else if (valueForToast > 0) {
                        Msg.toastShow(2, Math.abs(valueForToast) + getString(R.string.MainActivity_msg110), 3000);
                    }
                    //된걸로 치고 패널 팝
                    RemoveFolderManagerViewUI();

                }
            });
            externalRoomListView_TITLE.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean allSeleted = externalRoomListAdapter.isAllSeleted();
                    externalRoomListAdapter.SetAllSelectPos(!allSeleted, true);
                    // Both the title and the icon toggle select-all. When everything is selected,
                    // the icon shows the "off" drawable.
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
        addContentView(FolderManagerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        new KangarooCamAnimation(MainActivity.this).PlayAni(11, FolderManagerView);
        if (SingleBanner != null) {
            SingleBanner.DownBannerWithoutDatasync();
        }
        return;
    }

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
                // The view is hidden at once when the closing animation ends. It is only detached
                // after ANIMATION_REMOVE_TIME ms, and the field is then cleared so the next
                // PopFolderManagerUI inflates a fresh panel.
                FolderManagerView.setVisibility(View.GONE);
                final Handler InitHandler = new Handler();
                Runnable InitRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // The field may already have been cleared while the delayed runnable was
                        // waiting, so it is checked again before the view is detached.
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
            animaionForView.PlayAni(12, FolderManagerView);
        }
        // The banner is restored only on page 0. Mode 0 passes no room name; any other mode looks
        // up the selected room, which relies on LastSelectedPos being a valid index.
        if (CurrentPageNum == 0) {
            int get_Screen_1_AdapterMode = mPagerAdapter.get_Screen_1_AdapterMode();
            if (SingleBanner == null) {
                StartBanner(null, 0);
            } else {
                if (get_Screen_1_AdapterMode == 0) {
                    SingleBanner.PopBannerWithPrevDatasync(get_Screen_1_AdapterMode, null, true);
                } else {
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
            // The position is read before the album layout is reset and then handed to the banner
            // restart.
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
            // Outside the album view, going home just means showing the first pager page.
            MainPager.setCurrentItem(0);
        }
    }

    //다이어로그 생성
    @Override
    protected Dialog onCreateDialog(final int dialogId) {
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
                    // removeDialog drops the cached instance, so the next request for this id runs
                    // onCreateDialog again and rebuilds the content. The soft keyboard is
                    // dismissed first.
                    removeDialog(dialogId);
                }
            });
            return dialog;

        } catch (Exception e) {
            Msg.toastShow(2, "DataLoad Fail", 2000);
            e.printStackTrace();
            mPagerAdapter.PageUpdate(0, null);//메인으로 돌아감
            return null;
        }
    }

    public void GetSizeForCurrentDevice() {
        MetricsForGetDeviseSize = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(MetricsForGetDeviseSize);
        // Sizes are in physical pixels from the default display, not in dp.
        DeviceSizeX = MetricsForGetDeviseSize.widthPixels;
        DeviceSizeY = MetricsForGetDeviseSize.heightPixels;
    }
}

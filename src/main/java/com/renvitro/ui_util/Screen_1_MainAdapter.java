/*
 * Feeds a GridView of folder entries ("rooms"), drawing each one's name and media count, newest
 * thumbnail, lock cover, camera icon, attribute badge, check box and focus marker, either as a
 * multi-column main grid or as a one-column side list. Taps, long taps and touches on those views
 * go through three shared listeners, which read the row position from each view's tag. Opening a
 * room runs ExecuteTask off the UI thread. The task lists that folder's photos and videos newest
 * first, then installs a Screen_1_SubAdapter on the image grid, optionally after a fly-out/fly-in
 * thumbnail animation. prevActiveRoomPos, LastClickedPos, CheckActive, ConvertRoomLock and
 * ExecuteAnimationComplet are shared between the listeners, getView and the task.
 */
package com.renvitro.ui_util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.LruCache;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;
import com.renvitro.kangaroocam.log.l;
import com.renvitro.ui_data.InfoGroup_Image;
import com.renvitro.ui_data.InfoGroup_Room;
import com.renvitro.ui_data.Viewholder_Room;
import com.renvitro.util.FirebaseAnalyticsManager;
import com.renvitro.util.KangarooCamFileManager;
import com.renvitro.util.KangarooCamSharedpreferrence;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import zenterex.SecurityRestore_temp;

/**
 * NewApi is suppressed so the class can call ObjectAnimator, AnimatorSet, setAlpha and
 * executeOnExecutor directly. Only some of those paths are guarded by a runtime SDK_INT check.
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class Screen_1_MainAdapter extends BaseAdapter{

    /**
     * The context is cast to MainActivity and to Activity throughout, so the adapter works only
     * when it is built with that activity.
     */
    private final Context mContext;
    /**
     * Held by reference from the constructor, not copied. getView writes the bound row's views
     * (CheckView, RecentPrintView, LockCoverView, NamePrintView, VideoCover) into each item, so
     * code elsewhere can reach the on-screen views of a room by its list position.
     */
    private ArrayList<InfoGroup_Room> RoomList                    = new ArrayList<>();
    /**
     * The image list of the room last installed on the image grid. The next room switch reads it
     * to find which thumbnails were visible and which bitmaps to show in the outgoing animation.
     */
    private ArrayList<InfoGroup_Image> PrevImageDataList          = new ArrayList<>();

    /**
     * The holder bound most recently by getView. IconSet draws through this field rather than
     * through its argument, so it paints the camera icon of the row that is being bound at that
     * moment.
     */
    private Viewholder_Room holder                                = null;
    /**
     * The two values AdapterView takes: the multi-column room grid and the one-column side list
     * shown next to an opened album.
     */
    public static final int MAIN_LIST		   		              = 0;
    public static final int SUB_LIST	  						  = 1;
    /**
     * Position of the room whose images are on the image grid; -1 until the first album load
     * completes, and again after FocusClear. SetFocus compares row tags against it, and the album
     * UI compares it with the new position to decide whether to animate.
     */
    private int prevActiveRoomPos  								  = -1;
    /**
     * Reassigned by every ExecuteTask constructor from the activity's layout, so it is null until
     * the first task is created.
     */
    private CustomGridView ImageListView 	                      = null;
    private GridView RoomListView                                 = null;

    /**
     * Maps a camera app's package name to its launcher icon. CreateCameraIcon fills it once per
     * adapter, and GetIcon reads it when a room has its own camera app stored.
     */
    Hashtable<String, Object> cameraIcon = new Hashtable<>();

    /**
     * Current display mode, MAIN_LIST or SUB_LIST. Sizing, name layout, icon visibility and the
     * meaning of each tap all depend on it, and RoomListUISet and ReturnMainPrintScreen switch it.
     */
    private int AdapterView     		                          = 0;

    private String RecentImageSaperator  		                  = "RecentThumb_";

    /**
     * Room multi-select mode. While true, taps and long taps on the main grid toggle an item's
     * CheckState instead of opening, renaming or launching anything.
     */
    private boolean CheckActive			  		                  = false;

    final int IMAGESET_MODE_WRAP_CONTENT                          = 0;
    final int IMAGESET_MODE_FILL_PARRENT                          = 1;

    /**
     * Base pixel sizes supplied by the caller. ItemViewSizeInit and SetName scale them by column
     * count and mode, and they are never changed after construction.
     */
    private int AlbumWidth						                  = 0;
    private int AlbumHeight						                  = 0;
    private int NameWidth						                  = 0;
    private int NameHeight						                  = 0;
    private int AlbumTextSize									  = 0;

    private int ParrentWidth						              = 0;
    private int ParrentHeight						              = 0;

    /**
     * Room position to scroll to and flash once, or -1 for none. CheckhighlightView clears it
     * after the matching row is bound.
     */
    private int highlightPos                                      = -1;
    /**
     * One of the HIGHLIGHT_VIEW_TYPE_* values, or -1 once the flash has played. It decides whether
     * the whole row or only the name animates.
     */
    private int highlightViewType                                 = -1;
    final static public int HIGHLIGHT_VIEW_TYPE_ENTIREVIEW        = 0;
    final static public int HIGHLIGHT_VIEW_TYPE_NAMEVIEW          = 1;
    final static public int HIGHLIGHT_VIEW_TYPE_ENTIREVIEW_NONE_ANI  = 2;
    /**
     * Grid used only to scroll to highlightPos; it is null when the first constructor is used,
     * which also leaves highlightPos at -1.
     */
    private GridView RefListViewForhighlightView                  = null;


    /**
     * Adapter of the album image grid; null until the first album load. The pass-through methods
     * near the end return false, null or nothing while it is null.
     */
    Screen_1_SubAdapter ImageListAdapter                          = null;

    /**
     * Index into RoomList of the last tapped room, or -1. The room-grid scroll in RoomListUISet
     * and getSelectRoomAttrType both read it.
     */
    private int LastClickedPos                                    = -1;
    private String LastClickedRoomPath                            = null;
    private String LastPrevActiveRoomPath                         = null;

    /**
     * Set false on each touch-down and set true when that touch's click animation ends. In
     * MAIN_LIST mode the album background job polls it, so the grid does not switch before the
     * press animation finishes.
     */
    private boolean ExecuteAnimationComplet                       = false;
    /**
     * Set true when an album load is requested. It is cleared in ImageListUISet, when the task
     * fails to start, or in AlbumLoad_UI's catch; while it is true, further album taps only log.
     */
    private boolean ConvertRoomLock                               = false;

    /**
     * Set by the attribute-1 actions, or by SetScreen_1_RoomList_LastSelectedPos for an
     * attribute-1 room. Opening a different room by tap clears it, and other classes read it
     * through getPharmacyActiveState.
     */
    private boolean PharmacyFunctionActive                        = false;

    /**
     * Room position remembered when the rename dialog is shown, so the dialog result can be
     * applied to that room.
     */
    private int SelectPosForNameModification                      = -1;
    private int LastLongClickedPosition                           = -1;

    public NoneDelayToastMessage Msg;

    /**
     * One flag per grid position 0..5. ReturnMainPrintScreen sets all six; the next bind of each
     * position consumes its flag and, for recycled rows, re-applies main-grid sizing over the
     * side-list layout params the row still carries.
     */
    private boolean NUM1ViewNotificationActive                    = false;
    private boolean NUM2ViewNotificationActive                    = false;
    private boolean NUM3ViewNotificationActive                    = false;
    private boolean NUM4ViewNotificationActive                    = false;
    private boolean NUM5ViewNotificationActive                    = false;
    private boolean NUM6ViewNotificationActive                    = false;
    /**
     * The focus marker made visible last; SetFocus hides it before showing a new one.
     */
    private View prevClickVIew                                    = null;

    /**
     * Focus markers bound to position 0, kept so SetFocus can hide all of them when another room
     * gains focus.
     */
    private ArrayList<View> ZeroViewList                          = new ArrayList<>();

    private boolean ImageResizeActive                             = false;
    private int ResizeActiveCounter                               = 0;

    /**
     * Attached by SetView to the camera, name, album, attribute and lock views of every row. The
     * handling depends on AdapterView, CheckActive and the view id.
     */
    public View.OnClickListener CommonClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            l.i("방클릭 ", "11");
            // getView tags every clickable view with its row position as an Integer, and rebinding
            // updates the tag, so this is the position currently shown.
            final int position = (Integer)v.getTag();
            int id = v.getId();
            if(AdapterView == MAIN_LIST)
            {
                MainActivity main = (MainActivity)mContext;
                boolean enableUIFunc = main.isEnableUIFunc();
                // Outside check mode, a tap is dropped while the activity reports its UI as
                // disabled; otherwise FuncLock(500) is called before the tap is handled. In check
                // mode the gate is skipped, so toggles are never blocked by it.
                if(CheckActive == false)
                {
                    if(enableUIFunc == false)
                        return;
                    main.FuncLock(500);
                }
                // Recorded before the switch so that RoomListUISet's scroll and
                // getSelectRoomAttrType see the room just tapped.
                LastClickedPos = position;
                if(RoomList != null)
                    LastClickedRoomPath = RoomList.get(LastClickedPos).Path;

                if(CheckActive == false)
                {
                    switch(id)
                    {
                        // Album tap on the main grid opens the room. The lock flag makes a second
                        // tap during a running load log only.
                        case R.id.main_room_album:
                            if(ConvertRoomLock == false)
                            {
                                l.i("앨범호출_성공", "11");
                                // If the restore helper reports a pending restore for this room's
                                // path, RoomRestore runs synchronously before the album load
                                // starts.
                                SecurityRestore_temp restore = new SecurityRestore_temp(mContext);
                                if(restore.isRoomRestore(RoomList.get(position).Path))
                                    restore.RoomRestore(RoomList.get(position).Path);
                                ((CustomViewPager)((Activity)mContext).findViewById(R.id.pager)).setPagingDisabled();
                                // Set before CallAlbum, after the view pager's paging was disabled
                                // above; ImageListUISet or a failed start clears it again, and
                                // ReturnMainPrintScreen re-enables paging.
                                ConvertRoomLock = true;
                                // Opening a room other than the one last opened drops pharmacy
                                // mode. Reopening the same room keeps whatever RoomAttrExecute
                                // set.
                                if(prevActiveRoomPos != position)
                                    PharmacyFunctionActive = false;
                                // ConvertAnimation is false here, so AlbumLoad_UI takes the branch
                                // that also turns the room grid into the side list through
                                // RoomListUISet.
                                CallAlbum(position, false, true);
                            }
                            else
                                l.i("앨범호출_실패", "11");
                            break;

                        case R.id.main_room_camera:
                            CallCamera(position);
                            break;

                        case R.id.main_room_etc_icon:
                            RoomAttrExecute(position);
                            break;

                        case R.id.main_room_lock_img:
                            Msg.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg101), 1500);
                            break;

                        // Rename tap, gated by storage access. LIMITED access shows a toast. SAF
                        // access without a granted tree URI requests it and shows no dialog.
                        // Otherwise, and in every other state, the dialog opens and the position
                        // is stored.
                        case R.id.main_room_name:
                        {
                            InfoGroup_Room room = RoomList.get(position);
                            if(main.KangarooCamFileManager.getFileAccessState(room) == KangarooCamFileManager.LIMITED_ACCESS_STATE)
                                Msg.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg62), 2000);
                            else if(main.KangarooCamFileManager.getFileAccessState(room) == KangarooCamFileManager.SAF_ACCESS_STATE)
                            {
                                if(main.KangarooCamFileManager.getUri_SAF_PERMISSION() == null)
                                    main.KangarooCamFileManager.requestSdcardAccessPermission();
                                else
                                {
                                    // The position is stored after showDialog is called. The
                                    // dialog's handler must therefore read
                                    // SelectPosForNameModification only after this method returns,
                                    // not while showDialog runs.
                                    main.showDialog(KangaroocamDialog.CALL_MODIFY_NAME);
                                    SelectPosForNameModification = position;
                                }
                            }
                            else
                            {
                                main.showDialog(KangaroocamDialog.CALL_MODIFY_NAME);
                                SelectPosForNameModification = position;
                            }
                            break;
                        }

                        default:
                            break;
                    }
                }
                else
                {
                    // Check mode: a tap flips the room's CheckState between 0 and 1 and animates
                    // its check mark using the view reference getView stored in the item.
                    int roomType = RoomList.get(position).RoomType;
                    if(position == 0)
                        notifyDataSetChanged();
                    // Checking shows the mark at once, then plays the appear animation. Unchecking
                    // keeps the mark visible and hides it only in the animation's end callback, so
                    // the fade-out is seen.
                    if(RoomList.get(position).CheckState == 0)
                    {
                        l.i("방클릭 체크온", "11");
                        RoomList.get(position).CheckState = 1;
                        RoomList.get(position).CheckView.setVisibility(View.VISIBLE);
                        new KangarooCamAnimation(mContext).PlayAni(KangarooCamAnimation.CHECK_BOX_ITEM_VISIBLE_ANIMATION, RoomList.get(position).CheckView);
                    }
                    else
                    {
                        l.i("방클릭 체크해제", "11");
                        RoomList.get(position).CheckState = 0;
                        KangarooCamAnimation anim = new KangarooCamAnimation(mContext);
                        anim.SetonAnimationListener(new KangarooCamAnimation.onKangarooCamAnimationListener()
                        {
                            @Override
                            public void AnimationEnd()
                            {
                                // The position is captured as final, so the callback hides
                                // whatever CheckView the item holds when the animation ends, which
                                // may belong to a recycled row.
                                RoomList.get(position).CheckView.setVisibility(View.GONE);
                            }

                            @Override
                            public void AnimationRepeated() {}

                            @Override
                            public void AnimationStart() {}
                        });
                        anim.PlayAni(KangarooCamAnimation.CHECK_BOX_ITEM_INVISIBLE_ANIMATION, RoomList.get(position).CheckView);
                    }
                }
            }
            else if(AdapterView == SUB_LIST)
            {
                // In the side list the rooms are shown beside an open album. The same position and
                // path bookkeeping runs here as in the main grid, without the UI-enabled gate.
                LastClickedPos = position;
                if(RoomList != null)
                    LastClickedRoomPath = RoomList.get(LastClickedPos).Path;

                // While the image grid is in its own check mode, tapping a room picks it as the
                // target of a move or copy of the selected images.
                if(getCheckMode_AlbumImageList())
                {
                    // Locked rooms (RoomType 1) are refused as targets with a toast.
                    if(RoomList.get(position).RoomType == 1)
                        Msg.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg102), 1500);
                    else
                    {
                        InfoGroup_Room room = RoomList.get(LastClickedPos);
                        // The source is the room whose images are shown, prevActiveRoomPos. Both
                        // source and target must be outside LIMITED access before the dialog
                        // appears.
                        InfoGroup_Room prevRoom = RoomList.get(prevActiveRoomPos);
                        l.i("라스트 액티브", prevActiveRoomPos + "/" + prevRoom.Path);
                        l.i("라스트 클릭", LastClickedPos + "/" + room.Path);
                        MainActivity main = (MainActivity)mContext;

                        if(main.KangarooCamFileManager.getFileAccessState(room) != KangarooCamFileManager.LIMITED_ACCESS_STATE
                                && main.KangarooCamFileManager.getFileAccessState(prevRoom) != KangarooCamFileManager.LIMITED_ACCESS_STATE)
                        {
                            // If either side is in SAF access, a granted tree URI is required
                            // first. Without it, access is requested and the dialog waits for the
                            // next tap.
                            if(main.KangarooCamFileManager.getFileAccessState(room) != KangarooCamFileManager.SAF_ACCESS_STATE
                                    && main.KangarooCamFileManager.getFileAccessState(prevRoom) != KangarooCamFileManager.SAF_ACCESS_STATE)
                                main.showDialog(KangaroocamDialog.CALL_MOVE_COPY);
                            else if(main.KangarooCamFileManager.getUri_SAF_PERMISSION() == null)
                                main.KangarooCamFileManager.requestSdcardAccessPermission();
                            else
                                main.showDialog(KangaroocamDialog.CALL_MOVE_COPY);
                        }
                        else
                            Msg.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg62), 2000);
                    }
                }
                else if(id != R.id.main_room_album)
                {
                    // Without image check mode, only album taps open a room. Lock taps toast, and
                    // camera, name and attribute taps do nothing here.
                    if(id == R.id.main_room_lock_img)
                        Msg.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg103), 1500);
                }
                else if(ConvertRoomLock == false)
                {
                    l.i("앨범호출_성공", "11");
                    SecurityRestore_temp restore = new SecurityRestore_temp(mContext);
                    if(restore.isRoomRestore(RoomList.get(position).Path))
                        restore.RoomRestore(RoomList.get(position).Path);
                    // The focus marker moves to the tapped row at once, before the load completes
                    // and sets prevActiveRoomPos.
                    SetFocus(v, position);
                    ConvertRoomLock = true;
                    if(prevActiveRoomPos != position)
                        PharmacyFunctionActive = false;
                    // ConvertAnimation is true here, so when a different room is opened on API 11
                    // or later, AlbumLoad_UI animates the thumbnails instead of rebuilding the
                    // room grid.
                    CallAlbum(position, true, true);
                }
                else
                    l.i("앨범호출_실패", "11");
            }
        }
    };

    /**
     * Active only on the main grid. Returning false leaves the long press unconsumed; returning
     * true consumes it.
     */
    public View.OnLongClickListener CommonLongClick = new View.OnLongClickListener()
    {
        @Override
        public boolean onLongClick(View v)
        {
            if(AdapterView != MAIN_LIST)
                return false;
            int position = (Integer)v.getTag();
            int id = v.getId();
            LastLongClickedPosition = position;
            switch(id)
            {
                // Long press on the thumbnail or lock cover enters check mode with this room
                // pre-checked, or toggles it if check mode is already on.
                case R.id.main_room_album:
                    CheckStateNotificationForLongClick(position);
                    break;

                case R.id.main_room_camera:
                    // Outside check mode, a long press on the camera button opens the activity's
                    // camera menu instead of selecting the room.
                    if(CheckActive)
                        CheckStateNotificationForLongClick(position);
                    else
                        ((MainActivity)mContext).PopCameraMenu();
                    break;

                // In check mode the attribute icon toggles like the other views. Outside it, only
                // attribute type 2 opens a dialog; other types return false.
                case R.id.main_room_etc_icon:
                    if(CheckActive)
                    {
                        CheckStateNotificationForLongClick(position);
                        break;
                    }
                    if(RoomList.get(position).AttrType == 2)
                    {
                        ((MainActivity)mContext).showDialog(KangaroocamDialog.CALL_QUICK_ICON_IOT);
                        break;
                    }
                    return false;

                case R.id.main_room_lock_img:
                    CheckStateNotificationForLongClick(position);
                    break;

                default:
                    break;
            }
            return true;
        }
    };

    /**
     * Attached to every clickable view. It returns false, so the click and long-click listeners
     * still receive the same gesture.
     */
    public View.OnTouchListener CommonTouch = new View.OnTouchListener()
    {
        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            l.i("방클릭_터치", "1");
            // Only ACTION_DOWN is handled. Each press starts a fresh animation and resets the
            // completion flag that AlbumLoad_BackgroundJob waits on.
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {
                ExecuteAnimationComplet = false;
                // The end callback is the only place that sets ExecuteAnimationComplet to true.
                KangarooCamAnimation anim = new KangarooCamAnimation(mContext);
                anim.SetonAnimationListener(new KangarooCamAnimation.onKangarooCamAnimationListener()
                {
                    @Override
                    public void AnimationEnd()
                    {
                        ExecuteAnimationComplet = true;
                    }

                    @Override
                    public void AnimationRepeated() {}

                    @Override
                    public void AnimationStart() {}
                });
                int id = v.getId();
                if(CheckActive == false)
                {
                    // The thumbnail and lock cover press-animate their grandparent, the whole room
                    // cell; camera, name and attribute icons press-animate themselves. In check
                    // mode the whole cell animates for every view.
                    if(id != R.id.main_room_album && id != R.id.main_room_lock_img)
                        anim.PlayAni(KangarooCamAnimation.CLICK_ANI, v);
                    else
                        anim.PlayAni(KangarooCamAnimation.CLICK_ANI, (View)v.getParent().getParent());
                }
                else
                    anim.PlayAni(KangarooCamAnimation.CLICK_ANI, (View)v.getParent().getParent());
            }
            return false;
        }
    };

    /**
     * Bitmap cache keyed by image path. It is shared with the collect tasks, the thumbnail
     * preloader and the image grid adapter, so bitmaps loaded by one are found by the others.
     */
    private final LruCache<Comparable, Bitmap> MemoryCache;
    private final ResourcesImageManager ResourcesManager;

    /**
     * Plain constructor with no highlight. It starts in MAIN_LIST mode and builds the camera-icon
     * table right away, which queries the package manager on the calling thread.
     */
    public Screen_1_MainAdapter(Context c, ArrayList<InfoGroup_Room> ar, LruCache<Comparable, Bitmap> memoryCache,
                                ResourcesImageManager ResourcesManager, int ParrentWidth, int ParrentHeight,
                                int AlbumWidth, int AlbumHeight, int AlbumTextSize, int NameWidth, int NameHeight)
    {
        mContext            = c;
        RoomList            = ar;
        MemoryCache         = memoryCache;
        this.ResourcesManager = ResourcesManager;
        this.AlbumWidth     = AlbumWidth;
        this.AlbumHeight    = AlbumHeight;
        this.ParrentWidth   = ParrentWidth;
        this.ParrentHeight  = ParrentHeight;
        this.AlbumTextSize  = AlbumTextSize;
        this.NameWidth      = NameWidth;
        this.NameHeight     = NameHeight;
        AdapterView         = MAIN_LIST;
        SetNoneDelayToastMsg();
        CreateCameraIcon();
    }

    /**
     * Same as the first constructor, plus a room to scroll to and flash once. highlightPos must be
     * a valid index of ar, and RoomListView is the grid used for setSelection.
     */
    public Screen_1_MainAdapter(Context c, ArrayList<InfoGroup_Room> ar, LruCache<Comparable, Bitmap> memoryCache,
                                ResourcesImageManager ResourcesManager, int ParrentWidth, int ParrentHeight,
                                int AlbumWidth, int AlbumHeight, int AlbumTextSize, int NameWidth, int NameHeight,
                                int highlightPos, int HighLightViewType, GridView RoomListView)
    {
        mContext            = c;
        RoomList            = ar;
        MemoryCache         = memoryCache;
        this.ResourcesManager = ResourcesManager;
        this.AlbumWidth     = AlbumWidth;
        this.AlbumHeight    = AlbumHeight;
        this.ParrentWidth   = ParrentWidth;
        this.ParrentHeight  = ParrentHeight;
        this.AlbumTextSize  = AlbumTextSize;
        this.NameWidth      = NameWidth;
        this.NameHeight     = NameHeight;

        this.highlightPos                 = highlightPos;
        this.highlightViewType            = HighLightViewType;
        this.RefListViewForhighlightView  = RoomListView;
        AdapterView    = MAIN_LIST;
        SetNoneDelayToastMsg();
        CreateCameraIcon();
    }

    /**
     * The room count comes straight from the shared list, so callers must call
     * notifyDataSetChanged after changing it.
     */
    @Override
    public int getCount()
    {
        return RoomList.size();
    }

    @Override
    public InfoGroup_Room getItem(int Position){ return RoomList.get(Position); }

    /**
     * Every row reports id 0, so row ids carry no information.
     */
    @Override
    public long getItemId(int position){ return 0; }

    /**
     * Binds one room cell, either by inflating a new row and holder or by reusing the holder
     * tagged on ConvertView. Both paths store the row's views into the item and retag the
     * clickable views with the position, then call SetView. Only new rows are sized
     * unconditionally; recycled rows are re-sized only when a pending NUM flag matches.
     */
    @Override
    public View getView(int position, View ConvertView, ViewGroup parent)
    {
        View row    = null;
        if(ConvertView == null)
        {
            // A new row is sized below in any case, so a pending flag for this position is cleared
            // without further work.
            if(NUM1ViewNotificationActive == true && position == 0)
                NUM1ViewNotificationActive = false;
            else if(NUM2ViewNotificationActive == true && position == 1)
                NUM2ViewNotificationActive = false;
            else if(NUM3ViewNotificationActive == true && position == 2)
                NUM3ViewNotificationActive = false;
            else if(NUM4ViewNotificationActive == true && position == 3)
                NUM4ViewNotificationActive = false;
            else if(NUM5ViewNotificationActive == true && position == 4)
                NUM5ViewNotificationActive = false;
            else if(NUM6ViewNotificationActive == true && position == 5)
                NUM6ViewNotificationActive = false;

            l.i("방리스트1 최초", ""+position);
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // Inflated with no parent, so the row has no layout params from the grid.
            // ItemViewSizeInit supplies them explicitly.
            row = inflater.inflate(R.layout.screen_1_list_item, null);
            // Written to the shared field rather than a local variable, because IconSet, called
            // from SetView, draws through this field.
            holder 											= new Viewholder_Room();

            InfoGroup_Room Item                             = getItem(position);
            holder.Name										= (TextView)row.findViewById(R.id.main_room_name);
            holder.Camera	              				    = (ImageView)row.findViewById(R.id.main_room_camera);
            holder.checkBack								= (ImageView)row.findViewById(R.id.main_room_checkback);
            holder.check									= (ImageView)row.findViewById(R.id.main_room_check);
            holder.etc                                      = (ImageView)row.findViewById(R.id.main_room_etc_icon);
            holder.LockStateCover                      		= (ImageView)row.findViewById(R.id.main_room_lock_img);
            holder.ParrentLayout		                    = (FrameLayout)row.findViewById(R.id.main_room_parrent_ll);
            holder.RecentImageView                			= (ImageView)row.findViewById(R.id.main_room_album);
            holder.VideoCover		                  		= (ImageView)row.findViewById(R.id.main_room_video_img);
            holder.MenuIconFrameLayout			          	= (FrameLayout)row.findViewById(R.id.main_room_menu_fl);
            holder.Focus                                    = (ImageView)row.findViewById(R.id.main_room_focus);

            Item.CheckView									= holder.check;
            Item.RecentPrintView  	                        = holder.RecentImageView;
            Item.LockCoverView         	                    = holder.LockStateCover;
            Item.NamePrintView	     	                    = holder.Name;
            Item.VideoCover	                                = holder.VideoCover;

            // The tags must be set before SetView, because IconSet and SetFocus read the position
            // from them.
            holder.RecentImageView.setTag(position);
            holder.Name.setTag(position);
            holder.Camera.setTag(position);
            holder.etc.setTag(position);
            holder.LockStateCover.setTag(position);
            holder.VideoCover.setTag(position);

            // Sizing reads AdapterView and the activity's column count at bind time, so a mode
            // change applies to new rows at once and to recycled rows only through
            // ExceptionCaseCheck.
            ItemViewSizeInit(holder);
            SetView(holder, Item);
            row.setTag(holder);
        }
        else
        {
            l.i("방리스트1 재활용", ""+position);
            InfoGroup_Room item                             = getItem(position);
            // The holder tag was set when the row was first inflated.
            holder 											= (Viewholder_Room)ConvertView.getTag();

            // The item is rebound to this recycled row's views. The item that previously used the
            // row keeps stale references until it is bound again.
            item.CheckView									= holder.check;
            item.RecentPrintView  	                        = holder.RecentImageView;
            item.LockCoverView         	                    = holder.LockStateCover;
            item.NamePrintView	     	                    = holder.Name;
            item.VideoCover	                                = holder.VideoCover;

            holder.RecentImageView.setTag(position);
            holder.Name.setTag(position);
            holder.Camera.setTag(position);
            holder.etc.setTag(position);
            holder.LockStateCover.setTag(position);
            holder.VideoCover.setTag(position);

            // Runs before SetView, so any re-sizing is in place before names and images are laid
            // out.
            ExceptionCaseCheck(holder, position);

            SetView(holder, item);
            row = ConvertView;
        }
        return row;
    }

    /**
     * After ReturnMainPrintScreen, the first recycled bind of each position 0..5 re-applies sizing
     * and clears that flag; later binds skip it. For example, a row reused for position 2 while
     * NUM3 is true is resized once and NUM3 turns false.
     */
    public void ExceptionCaseCheck(Viewholder_Room holder, int position)
    {
        if(NUM1ViewNotificationActive == true && position == 0)
        {
            NUM1ViewNotificationActive = false;
            ItemViewSizeInit(holder);
        }
        else if(NUM2ViewNotificationActive == true && position == 1)
        {
            NUM2ViewNotificationActive = false;
            ItemViewSizeInit(holder);
        }
        else if(NUM3ViewNotificationActive == true && position == 2)
        {
            NUM3ViewNotificationActive = false;
            ItemViewSizeInit(holder);
        }
        else if(NUM4ViewNotificationActive == true && position == 3)
        {
            NUM4ViewNotificationActive = false;
            ItemViewSizeInit(holder);
        }
        else if(NUM5ViewNotificationActive == true && position == 4)
        {
            NUM5ViewNotificationActive = false;
            ItemViewSizeInit(holder);
        }
        else if(NUM6ViewNotificationActive == true && position == 5)
        {
            NUM6ViewNotificationActive = false;
            ItemViewSizeInit(holder);
        }
    }


    /**
     * Sets the cell, thumbnail, lock cover, name and focus layout params from the base sizes. In
     * MAIN_LIST, 2 columns use the base values and 3 or 4 columns scale them down; any other
     * column count leaves the params as they are. SUB_LIST uses one fixed scale set.
     */
    public void ItemViewSizeInit(Viewholder_Room holder)
    {
        if(AdapterView == MAIN_LIST)
        {
            int ColumnNum = ((MainActivity)mContext).ColumNum_Main;
            if(ColumnNum == 2)
            {
                // AbsListView.LayoutParams is used because this frame is the row handed to the
                // GridView. The children get params of their own parent layout type.
                holder.ParrentLayout.setLayoutParams(new AbsListView.LayoutParams(ParrentWidth, ParrentHeight));
                holder.RecentImageView.setLayoutParams(new FrameLayout.LayoutParams(AlbumWidth, AlbumHeight));
                holder.LockStateCover.setLayoutParams(new FrameLayout.LayoutParams(AlbumWidth, AlbumHeight));
                holder.Name.setLayoutParams(new LinearLayout.LayoutParams(NameWidth, NameHeight));
                holder.Name.setTextSize(AlbumTextSize);
            }
            else if(ColumnNum == 3)
            {
                // For a base width of 300 px at 3 columns, (int)(300*0.663f) gives 198 px.
                int tempParrentWidth = (int)(ParrentWidth*0.663f);
                int tempParrentHeight= (int)(ParrentHeight*0.75f);

                int tempAlbumWidth   = (int)(AlbumWidth*0.663f);
                int tempAlbumHeight  = (int)(AlbumHeight*0.72f);

                int tempNameWidth    = (int)(NameWidth*0.56f);
                int tempNameHeight   = (int)(NameHeight*0.80f);

                // The cast drops the fraction: a base text size of 15 becomes (int)13.5, which is
                // 13.
                int tempAlbumTextSize= (int)(AlbumTextSize*0.9f);

                holder.ParrentLayout.setLayoutParams(new AbsListView.LayoutParams(tempParrentWidth, tempParrentHeight));
                holder.RecentImageView.setLayoutParams(new FrameLayout.LayoutParams(tempAlbumWidth, tempAlbumHeight));
                holder.LockStateCover.setLayoutParams(new FrameLayout.LayoutParams(tempAlbumWidth, tempAlbumHeight));
                holder.Name.setLayoutParams(new LinearLayout.LayoutParams(tempNameWidth, tempNameHeight));
                holder.Focus.setLayoutParams(new FrameLayout.LayoutParams(tempAlbumWidth, tempAlbumHeight));
                holder.Name.setTextSize(tempAlbumTextSize);
            }
            else if(ColumnNum == 4)
            {
                // At 4 columns the 3-column factors are scaled by 0.75 again: width 300 gives
                // (int)(300*0.663*0.75) = 149. Thumbnail height and name width use 0.69 and 0.55
                // instead.
                float percen = 0.75f;
                int tempParrentWidth = (int)(ParrentWidth*0.663f*percen);
                int tempParrentHeight= (int)(ParrentHeight*0.75f*percen);

                int tempAlbumWidth   = (int)(AlbumWidth*0.663f*percen);
                int tempAlbumHeight  = (int)(AlbumHeight*0.72f*0.69f);

                int tempNameWidth    = (int)(NameWidth*0.56f*0.55f);
                int tempNameHeight   = (int)(NameHeight*0.80f*percen);

                int tempAlbumTextSize= (int)(AlbumTextSize*0.9f*percen);

                holder.ParrentLayout.setLayoutParams(new AbsListView.LayoutParams(tempParrentWidth, tempParrentHeight));
                holder.RecentImageView.setLayoutParams(new FrameLayout.LayoutParams(tempAlbumWidth, tempAlbumHeight));
                holder.LockStateCover.setLayoutParams(new FrameLayout.LayoutParams(tempAlbumWidth, tempAlbumHeight));
                holder.Name.setLayoutParams(new LinearLayout.LayoutParams(tempNameWidth, tempNameHeight));
                holder.Focus.setLayoutParams(new FrameLayout.LayoutParams(tempAlbumWidth, tempAlbumHeight));
                holder.Name.setTextSize(tempAlbumTextSize);
            }
        }
        else if(AdapterView == SUB_LIST)
        {
            // Side-list sizing: a base width of 300 gives 195 px and a base height of 400 gives
            // 276 px. The thumbnail shrinks to 65 percent in both directions.
            float percen = 0.65f;
            int tempParrentWidth = (int)(ParrentWidth*percen);
            int tempParrentHeight= (int)(ParrentHeight*0.69f);

            int tempAlbumWidth   = (int)(AlbumWidth*percen);
            int tempAlbumHeight  = (int)(AlbumHeight*percen);

            int tempNameWidth    = (int)(NameWidth*0.95f);
            int tempNameHeight   = (int)(NameHeight*0.8f);

            int tempAlbumTextSize= (int)(AlbumTextSize*0.9f);

            holder.ParrentLayout.setLayoutParams(new AbsListView.LayoutParams(tempParrentWidth, tempParrentHeight));
            holder.RecentImageView.setLayoutParams(new FrameLayout.LayoutParams(tempAlbumWidth, tempAlbumHeight));
            holder.LockStateCover.setLayoutParams(new FrameLayout.LayoutParams(tempAlbumWidth, tempAlbumHeight));
            holder.Name.setLayoutParams(new LinearLayout.LayoutParams(tempNameWidth, tempNameHeight));
            holder.Focus.setLayoutParams(new FrameLayout.LayoutParams(tempAlbumWidth, tempAlbumHeight));
            holder.Name.setTextSize(tempAlbumTextSize);

            // The ratio is only logged and is not used for layout.
            float AlbumRatio = (float)tempAlbumWidth/tempAlbumHeight;
            l.i("방리스트 앨범", ""+AlbumRatio);
        }
    }

    /**
     * Rebinds every part of a cell for one item. Animations from the row's previous item are
     * cleared first, then name, video mark, lock cover, thumbnail, attribute icon, empty-room
     * image, camera, check mark, highlight and focus are set. Listeners are attached again on
     * every bind, and the holder passed in is returned.
     */
    public Viewholder_Room SetView(Viewholder_Room holder, InfoGroup_Room Item)
    {
        ClearAnimation(holder);

        SetName(holder.Name, Item);

        SetVideoCover(holder, Item);

        // The lock cover runs before the thumbnail, so a locked room's thumbnail is hidden and
        // cleared before SetRecentImageView touches it.
        SetLockStateCover(holder.LockStateCover, holder.RecentImageView, Item);
        SetRecentImageView(holder.RecentImageView, Item);
        Setetc(holder.etc, Item);
        // Runs after SetRecentImageView, so for a room with no photos the coupon image (attribute
        // 6) replaces the placeholder that call may have set.
        SetCoupon(holder.RecentImageView, Item);
        SetCamera(holder.Camera, Item);
        SetCheck(holder, Item);
        CheckhighlightView(holder, Item);
        // The focus marker's visibility is decided from the row tag against prevActiveRoomPos on
        // every bind, so recycled rows do not keep a stale marker.
        SetFocus(holder);
        l.i("방클릭_셋온클릭", "1");
        holder.Camera.setOnClickListener(CommonClick);
        holder.Name.setOnClickListener(CommonClick);
        holder.RecentImageView.setOnClickListener(CommonClick);
        holder.etc.setOnClickListener(CommonClick);
        holder.LockStateCover.setOnClickListener(CommonClick);

        // The name view gets click and touch listeners but no long-click listener.
        holder.Camera.setOnLongClickListener(CommonLongClick);
        holder.RecentImageView.setOnLongClickListener(CommonLongClick);
        holder.etc.setOnLongClickListener(CommonLongClick);
        holder.LockStateCover.setOnLongClickListener(CommonLongClick);

        holder.Camera.setOnTouchListener(CommonTouch);
        holder.Name.setOnTouchListener(CommonTouch);
        holder.RecentImageView.setOnTouchListener(CommonTouch);
        holder.etc.setOnTouchListener(CommonTouch);
        holder.LockStateCover.setOnTouchListener(CommonTouch);
        return holder;
    }

    /**
     * Shows the focus marker only on the row whose tag equals prevActiveRoomPos. Position-0
     * markers are collected in ZeroViewList. Any other focused position becomes prevClickVIew and
     * empties that list.
     */
    public void SetFocus(Viewholder_Room holder)
    {
        int position = (Integer)holder.RecentImageView.getTag();
        l.i("setfocus1", ""+position);
        if(position != prevActiveRoomPos)
        {
            l.i("setfocus11", ""+position);
            holder.Focus.setVisibility(View.GONE);
        }
        else
        {
            l.i("setfocus12", ""+position);
            holder.Focus.setVisibility(View.VISIBLE);
            if(position == 0)
            {
                // 0번 위치의 포커스 뷰는 재사용될 수 있어 목록으로 관리
                boolean ZeroPosItemPreLoad = false;
                for(int i=0;i<ZeroViewList.size();i++)
                {
                    if(ZeroViewList.get(i) == holder.Focus)
                        ZeroPosItemPreLoad = true;
                }

                l.i("제로뷰 리스트갯수", ""+ZeroViewList.size());
                // Each position-0 marker is added once. The reference comparison above skips one
                // that was already recorded.
                if(ZeroPosItemPreLoad == false)
                    ZeroViewList.add(holder.Focus);
            }
            else
            {
                // Remembered so that SetFocus(View, int) can hide it when another room is tapped.
                prevClickVIew = holder.Focus;
                ZeroViewList.clear();

            }
        }
    }

    /**
     * While highlightPos is pending, each bind calls setSelection on the reference grid. When the
     * matching item is bound, its PrintState becomes 1 and highlightPos is cleared. An item with
     * PrintState 1 plays the notification animation once on the whole cell or on the name; type 2
     * plays nothing but still resets the state.
     */
    public void CheckhighlightView(Viewholder_Room holder, InfoGroup_Room item)
    {
        if(highlightPos != -1)
        {
            RefListViewForhighlightView.setSelection(highlightPos);
            // The item's own Position field is compared, and the list is then indexed by
            // highlightPos, so the two must agree.
            if(item.Position == highlightPos)
            {
                RoomList.get(highlightPos).PrintState = 1;
                highlightPos = -1;
            }
        }
        if(item.PrintState == 1)
        {
            if(highlightViewType == HIGHLIGHT_VIEW_TYPE_ENTIREVIEW)
            {
                KangarooCamAnimation anim = new KangarooCamAnimation(mContext);
                anim.PlayAni(KangarooCamAnimation.ROOM_ITEM_NOTIFICATION_ANIMATION, holder.ParrentLayout);
            }
            else if(highlightViewType == HIGHLIGHT_VIEW_TYPE_NAMEVIEW)
            {
                KangarooCamAnimation anim = new KangarooCamAnimation(mContext);
                anim.PlayAni(KangarooCamAnimation.ROOM_ITEM_NOTIFICATION_ANIMATION, holder.Name);
            }
            item.PrintState = 0;
            // Reset after the first flash, so other items marked later get no animation unless the
            // type is set again.
            highlightViewType = -1;
        }
    }

    /**
     * Cancels and detaches any view animation on the eight animated views of a recycled row, so an
     * animation started for the previous item does not play on the new one.
     */
    public void ClearAnimation(Viewholder_Room holder)
    {
        Animation mCameraAni = holder.Camera.getAnimation();
        Animation mCheckAni = holder.check.getAnimation();
        Animation mCheckBackAni = holder.checkBack.getAnimation();
        Animation mEtcAni = holder.etc.getAnimation();
        Animation mLockAni = holder.LockStateCover.getAnimation();
        Animation mNameAni = holder.Name.getAnimation();
        Animation mRecentAni = holder.RecentImageView.getAnimation();
        Animation mVideoAni = holder.VideoCover.getAnimation();

        if(mCameraAni != null)
            mCameraAni.cancel();
        holder.Camera.setAnimation(null);
        if(mCheckAni != null)
            mCheckAni.cancel();
        holder.check.setAnimation(null);
        if(mCheckBackAni != null)
            mCheckBackAni.cancel();
        holder.checkBack.setAnimation(null);
        if(mEtcAni != null)
            mEtcAni.cancel();
        holder.etc.setAnimation(null);
        if(mLockAni != null)
            mLockAni.cancel();
        holder.LockStateCover.setAnimation(null);
        if(mNameAni != null)
            mNameAni.cancel();
        holder.Name.setAnimation(null);
        if(mRecentAni != null)
            mRecentAni.cancel();
        holder.RecentImageView.setAnimation(null);
        if(mVideoAni != null)
            mVideoAni.cancel();
        holder.VideoCover.setAnimation(null);
    }

   /**
    * Sizes and fills the room name. In MAIN_LIST the width depends on lock state and column count;
    * SUB_LIST only centres the text. The text is "name(count)", with a location suffix for
    * LocationType 1 or 2; other LocationType values leave the previous text. An outdated count
    * shows "--" while a collect task refreshes it.
    */
   @TargetApi(Build.VERSION_CODES.HONEYCOMB)
   public void SetName(final TextView v, final InfoGroup_Room Data)
   {
       if(AdapterView == MAIN_LIST)
       {
           v.setPadding(10, 0, 0, 0);
           v.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
           if(Data.RoomType == 1)
           {
               // Locked rooms get a wider name field because they have no camera button. With a
               // NameWidth of 200: (int)(200*1.47f) = 294, then at 3 columns (int)(294*0.66f) =
               // 194 px.
               int dt_1_5 		 = (int)(NameWidth*1.47f);
               int nameheight    = NameHeight;

               int ColumnNum = ((MainActivity)mContext).ColumNum_Main;
               if(ColumnNum == 2)
               {
                   nameheight = (int)((float)nameheight);
                   dt_1_5 = (int)((float)dt_1_5);
               }
               else if(ColumnNum == 3)
               {
                   nameheight = (int)((float)nameheight);
                   dt_1_5 = (int)((float)dt_1_5*0.66f);
               }
               else if(ColumnNum == 4)
               {
                   nameheight = (int)((float)nameheight);
                   dt_1_5 = (int)((float)dt_1_5*0.49f);
               }
               v.setLayoutParams(new LinearLayout.LayoutParams(dt_1_5, nameheight));
           }
           else
           {
               // Unlocked rooms at NameWidth 200: 190 px at 2 columns, 112 at 3, and
               // (int)(200*0.56*0.55) = 61 at 4.
               int dt_1_5 		 = (int)(NameWidth*0.95f);
               int nameheight    = NameHeight;

               int ColumnNum = ((MainActivity)mContext).ColumNum_Main;
               if(ColumnNum == 2)
               {
                   nameheight = (int)((float)nameheight);
                   dt_1_5 = (int)((float)NameWidth*0.95f);
               }
               else if(ColumnNum == 3)
               {
                   nameheight = (int)((float)nameheight);
                   dt_1_5 = (int)((float)NameWidth*0.56f);
               }
               else if(ColumnNum == 4)
               {
                   nameheight = (int)((float)nameheight);
                   dt_1_5 = (int)((float)NameWidth*0.56f*0.55f);
               }
               v.setLayoutParams(new LinearLayout.LayoutParams(dt_1_5, nameheight));
           }
       }
       else if(AdapterView == SUB_LIST)
       {
           // Side-list names drop the left padding and are centred; their size comes from
           // ItemViewSizeInit.
           v.setPadding(0, 0, 0, 0);
           v.setGravity(Gravity.CENTER);
       }

       //갱신이 필요하면 개수는 "--"로 출력하고 태스크로 갱신
       if(Data.IsUpdatePhotocount == true)
       {
           if(Data.LocationType == 2)
               v.setText(Data.RoomName+"(--,"+mContext.getString(R.string.MainActivity_msg185)+")");
           else if(Data.LocationType == 1)
               v.setText(Data.RoomName+"(--,"+mContext.getString(R.string.MainActivity_msg184)+")");
           else if(Data.LocationType == 0)
               v.setText(Data.RoomName+"(--)");

           //do update
           Screen_1_RoomDataCollectTask Task = new Screen_1_RoomDataCollectTask(mContext, Data);
           // On API 11 and later the thread-pool executor is used, so many rows' count tasks run
           // in parallel instead of queuing on AsyncTask's default serial executor.
           try
           {
               if(Build.VERSION.SDK_INT < 11)
                   Task.execute();
               else
                   Task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
           }
           catch(Exception e)
           {
               e.printStackTrace();
               // The handler is created on the calling thread, the UI thread during binding. The
               // retry runs 3 s later on that thread.
               final Handler redtoreHandler = new Handler();
               final Runnable RebuildIntent = new Runnable() {
                   public void run()
                   {
                       // The retry redraws only if the view still shows this item; a recycled view
                       // now tagged with another position is left alone.
                       int updatePosition = (Integer)v.getTag();
                       if(Data.Position == updatePosition)
                            SetName(v, Data);

                       // The runnable removes itself even though postDelayed already runs it only
                       // once.
                       redtoreHandler.removeCallbacks(this);
                       redtoreHandler.removeMessages(0);
                   }
               };
               redtoreHandler.postDelayed(RebuildIntent, 3000L);
           }
       }
       else
       {
           // Example: RoomName "Trip", PhotoCount 12, LocationType 0 gives "Trip(12)";
           // LocationType 1 or 2 adds ",", then the matching string resource, before ")".
           if(Data.LocationType == 2)
               v.setText(Data.RoomName+"("+Data.PhotoCount+","+mContext.getString(R.string.MainActivity_msg185)+")");
           else if(Data.LocationType == 1)
               v.setText(Data.RoomName+"("+Data.PhotoCount+","+mContext.getString(R.string.MainActivity_msg184)+")");
           else if(Data.LocationType == 0)
               v.setText(Data.RoomName+"("+Data.PhotoCount+")");
       }
   }

   /**
    * The camera button shows only for unlocked rooms on the main grid, with the room's icon.
    * Locked rooms and every side-list row hide it. RoomType values other than 0 and 1 leave its
    * visibility unchanged.
    */
   public void SetCamera(ImageView v, InfoGroup_Room item)
   {
       if(AdapterView == MAIN_LIST)
       {
           if(item.RoomType == 1)
           {
               v.setVisibility(View.INVISIBLE);
           }
           else if(item.RoomType == 0)
           {
               v.setVisibility(View.VISIBLE);
               IconSet(v);
           }
       }
       else if(AdapterView == SUB_LIST)
       {
           v.setVisibility(View.INVISIBLE);
       }
   }

   /**
    * Looks up the room's camera icon in the activity's memory manager under a fixed prefix plus
    * the room path plus "/". On a miss it builds the icon from GetIcon and stores it there. The
    * argument supplies only the position tag; drawing goes to holder.Camera. Exceptions are
    * printed and the icon is left unchanged.
    */
   public void IconSet(ImageView v)
   {
       try
       {
           int position = (Integer)v.getTag();
           String RoomPath = RoomList.get(position).Path;
           MainActivity main = (MainActivity)mContext;
           Bitmap IconBitmap = main.MemoryManager.get("KangarooCam_Camera_Icon" + RoomPath + "/");
           if(IconBitmap == null)
           {
               Log.e("아이콘 null", "1");
               Log.e("아이콘 path", ""+RoomList.get(position).Path);
               Drawable d = GetIcon(RoomList.get(position).Path);
               // When GetIcon returns null, nothing is cached or drawn, so a recycled button keeps
               // its previous image.
               if(d != null)
               {
                   Bitmap b = drawableToBitmap(d);
                   main.MemoryManager.put("KangarooCam_Camera_Icon" + RoomPath + "/", b);

                   // The background is cleared and the image reset before the new bitmap is set,
                   // so nothing from the previous item shows behind it.
                   holder.Camera.setBackgroundDrawable(null);
                   holder.Camera.setImageBitmap(null);
                   holder.Camera.setImageBitmap(b);
               }
           }
           else
           {
               l.i("아이콘 존재", "1");
               holder.Camera.setBackgroundDrawable(null);
               holder.Camera.setImageBitmap(null);
               holder.Camera.setImageBitmap(IconBitmap);
           }
       }
       catch (Exception e)
       {
           e.printStackTrace();
       }
   }

    /**
     * Returns the drawable's own bitmap when it is a BitmapDrawable that has one, without copying.
     * Otherwise it renders the drawable into a new ARGB_8888 bitmap of its intrinsic size; a 96x96
     * vector drawable gives a 96x96 bitmap.
     */
    public Bitmap drawableToBitmap(Drawable drawable)
    {
        Bitmap bitmap = null;

        if (drawable instanceof BitmapDrawable)
        {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if(bitmapDrawable.getBitmap() != null)
                return bitmapDrawable.getBitmap();
        }

        // Drawables with no intrinsic size, such as colour drawables that report -1, are drawn
        // into a 1x1 bitmap.
        if(drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0)
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); // Single color bitmap will be created of 1x1 pixel
        else
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // The bounds must cover the canvas, or the drawable draws with its previous bounds, which
        // may be empty.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * In check mode the check background always shows, and the mark follows CheckState. Outside
     * check mode both are hidden. Visibility is changed only when it differs.
     */
    public void SetCheck(Viewholder_Room holder, InfoGroup_Room item)
    {
        if(CheckActive == true)
        {
            if(holder.checkBack.getVisibility() != View.VISIBLE)
                holder.checkBack.setVisibility(View.VISIBLE);

            if(item.CheckState == 0)
                holder.check.setVisibility(View.GONE);
            else
                holder.check.setVisibility(View.VISIBLE);
        }
        else
        {
            if(holder.checkBack.getVisibility() == View.VISIBLE)
                holder.checkBack.setVisibility(View.GONE);
            if(holder.check.getVisibility() == View.VISIBLE)
                holder.check.setVisibility(View.GONE);
        }
    }

    /**
     * Attribute types 1 to 5 pick the badge: 1 and 5 share one image and 2 and 4 share another.
     * Other types leave the view's image untouched but hide it on the main grid. The badge is
     * hidden in every side-list row.
     */
    public void Setetc(ImageView v, InfoGroup_Room Item)
    {
        boolean AttributeExist = false;
        switch(Item.AttrType)
        {
            case 1 : // pharmacy
                ResourcesManager.SetImage(v, R.drawable.room_etc_pharmacy, 1, null, 1);
                AttributeExist = true;
                break;

            case 2 : // IoT lighting
                ResourcesManager.SetImage(v, R.drawable.room_etc_iot, 1, null, 1);
                AttributeExist = true;
                break;

            case 3 : // usb cam
                ResourcesManager.SetImage(v, R.drawable.room_etc_usbcam, 1, null, 1);
                AttributeExist = true;
                break;

            case 4 : // IoT salimeter
                ResourcesManager.SetImage(v, R.drawable.room_etc_iot, 1, null, 1);
                AttributeExist = true;
                break;

            case 5 : // health box
                ResourcesManager.SetImage(v, R.drawable.room_etc_pharmacy, 1, null, 1);
                AttributeExist = true;
                break;
        }

        if(AdapterView == MAIN_LIST)
        {
            if(AttributeExist == true)
                v.setVisibility(View.VISIBLE);
            else
                v.setVisibility(View.GONE);
        }
        else if(AdapterView == SUB_LIST)
            v.setVisibility(View.GONE);
    }

    /**
     * Locked rooms (RoomType 1) show the cover and hide the thumbnail, and the thumbnail's bitmap
     * is cleared so a recycled row does not keep another room's picture. Unlocked rooms do the
     * reverse.
     */
    public void SetLockStateCover(ImageView LockCoverView, ImageView RecentPrintView, InfoGroup_Room Item)
    {
        if(Item.RoomType == 1)
        {
            LockCoverView.setVisibility(View.VISIBLE);
            RecentPrintView.setVisibility(View.INVISIBLE);
            RecentPrintView.setImageBitmap(null);
        }
        else if(Item.RoomType == 0)
        {
            LockCoverView.setVisibility(View.INVISIBLE);
            RecentPrintView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts only when PhotoCount is zero or less. Attribute 6 shows the coupon image and every
     * other attribute shows the no-picture image, replacing what SetRecentImageView set.
     */
    public void SetCoupon(ImageView v, InfoGroup_Room item)
    {
        int AttrType    = item.AttrType;

        if(item.PhotoCount > 0)
            return;
        else
        {
            if(AttrType == 6)
            {
                ResourcesManager.SetImage(v, R.drawable.couponroom, 0, null, 1);
            }
            else
            {
                ResourcesManager.SetImage(v, R.drawable.room_nonpicture, 0, null, 1);
            }
        }
    }

   /**
    * Fills the room thumbnail in three cases. If an update is flagged, a collect task loads it and
    * updates this adapter. If the count is zero, a placeholder is shown. Otherwise the cached
    * bitmap for the room's newest path is used, and a cache miss flags an update and recurses once
    * into the first case.
    */
   @TargetApi(Build.VERSION_CODES.HONEYCOMB)
   public void SetRecentImageView(final ImageView v, final InfoGroup_Room Data)
    {
        if(v.getAnimation() != null)
        {
            v.getAnimation().cancel();
            v.setAnimation(null);
        }
        // PhotoCount is read before the update check. A flagged room starts a task even when its
        // count is zero.
        int ItemCount   = Data.PhotoCount;

        if(Data.IsUpdateRecentImage == true)
        {
            //do update and if update complet set View
            Screen_1_RoomDataCollectTask Task = new Screen_1_RoomDataCollectTask(mContext, 0, Data, MemoryCache, ResourcesManager, AlbumWidth, AlbumHeight, this);
            // Mode 0 is passed to the collect task together with the cache, sizes and this
            // adapter.
            try
            {
                if(Build.VERSION.SDK_INT < 11)
                    Task.execute();
                else
                    Task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            catch(Exception e)
            {
                e.printStackTrace();
                final Handler redtoreHandler = new Handler();
                final Runnable RebuildIntent = new Runnable() {
                    public void run()
                    {
                        // As in SetName, the retry redraws only if the view still shows this
                        // item's position.
                        int updatePosition = (Integer)v.getTag();
                        if(Data.Position == updatePosition)
                            SetRecentImageView(v, Data);
                        redtoreHandler.removeCallbacks(this);
                        redtoreHandler.removeMessages(0);
                    }
                };
                redtoreHandler.postDelayed(RebuildIntent, 3000L);
            }
        }
        else if(ItemCount == 0)
        {
            ResourcesManager.SetImage(v, R.drawable.room_nonpicture, 0, null, 1);
        }
        else
        {
            // The cache key comes from the collect task's static path helper, so it matches the
            // key the task used when storing the bitmap.
            Bitmap ThumNailBitmap = getMemoryImage(Screen_1_RoomDataCollectTask.getPathForExternalClassMemoryUpdate(Data.RecentImagePath));
            if(ThumNailBitmap != null)
            {
                // Written through the item's RecentPrintView, which getView has just set to the
                // same view v.
                Data.RecentPrintView.setImageBitmap(ThumNailBitmap);
            }
            else
            {
                //최신값은 없지만 갯수가 있을경우 최신이미지 여부 변경을 통한 추가 갱신 실시
                Data.IsUpdateRecentImage = true;
                // The flag is set before recursing, so the second call takes the task branch and
                // recursion stops there.
                SetRecentImageView(v, Data);
            }
        }
    }

    /**
     * Case-insensitive extension test: "/DCIM/Clip.MP4" is lower-cased to end in ".mp4" and counts
     * as video; a path with no listed extension does not.
     */
    private boolean VideoFileCheck(String FilePath)
    {
        boolean VideoFileCheck = false;
        FilePath = FilePath.toLowerCase();
        if(		FilePath.endsWith(".mp4") || FilePath.endsWith(".avi") || FilePath.endsWith(".3gp") || FilePath.endsWith(".3g2") || FilePath.endsWith(".3gpp") || FilePath.endsWith(".3gpp2") || FilePath.endsWith(".skm") || FilePath.endsWith(".mkv") || FilePath.endsWith(".wmv") || FilePath.endsWith(".flv")
                )
        {
            VideoFileCheck = true;
        }
        else
            VideoFileCheck = false;

        return VideoFileCheck;
    }

    public void SetParrentLayout(LinearLayout parrentLayout, InfoGroup_Room item)
    {
    }

    /**
     * The play overlay shows only when the room's newest item is a video by extension; a null path
     * hides it.
     */
    public void SetVideoCover(Viewholder_Room holder, InfoGroup_Room item)
    {
        String RecentImagePath = item.RecentImagePath;
        if(RecentImagePath == null)
            holder.VideoCover.setVisibility(View.GONE);
        else
        {
            if(VideoFileCheck(RecentImagePath) == true)
            {
                holder.VideoCover.setVisibility(View.VISIBLE);
            }
            else
                holder.VideoCover.setVisibility(View.GONE);
        }
    }

    /**
     * Turning check mode off resets every room's CheckState to 0 and cancels running check-mark
     * animations on the views stored in the items. Turning it on asks the activity to refresh its
     * icons. perform triggers a rebind so SetCheck shows the new state.
     */
    public void ActiveCheck(boolean flag, boolean perform)
    {
        CheckActive = flag;
        if(CheckActive == false)
        {
            for(int i=0;i<RoomList.size();i++)
            {
                RoomList.get(i).CheckState = 0;
                if(RoomList.get(i).CheckView != null)
                {
                    Animation mCheckAni = RoomList.get(i).CheckView.getAnimation();
                    if(mCheckAni != null)
                    {
                        mCheckAni.cancel();
                        RoomList.get(i).CheckView.setAnimation(null);
                    }
                }
            }
        }
        else
        {
            ((MainActivity)mContext).IconSetNotification();
        }
        // Without perform, only state changes; the visible check marks stay as they were until the
        // next rebind.
        if(perform == true)
            this.notifyDataSetChanged();
    }

    /**
     * Returns null when no cache was given, and LruCache returns null on a miss, so callers treat
     * null as "not loaded".
     */
    public Bitmap getMemoryImage(String Path)
    {
        if(MemoryCache != null)
            return MemoryCache.get(Path);
        else
            return null;
    }

    /**
     * Runs a collect task of the given type for one room, for callers outside the binding path. If
     * starting the task throws, the call is retried after 3 s; the retry reads the item again at
     * the same position.
     */
    public void RecentImageNotification(int position, int NotificationTaskType)
    {
        InfoGroup_Room Data                 = this.getItem(position);
        Screen_1_RoomDataCollectTask Task   = new Screen_1_RoomDataCollectTask(mContext, NotificationTaskType, Data, MemoryCache, ResourcesManager, AlbumWidth, AlbumHeight, this);
        try
        {
            if(Build.VERSION.SDK_INT < 11)
                Task.execute();
            else
                Task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        catch(Exception e)
        {
            e.printStackTrace();
            final Handler redtoreHandler = new Handler();
            final int pos = position;
            final int type = NotificationTaskType;
            final Runnable RebuildIntent = new Runnable() {
                public void run()
                {
                    RecentImageNotification(pos, type);
                    redtoreHandler.removeCallbacks(this);
                    redtoreHandler.removeMessages(0);
                }
            };
            redtoreHandler.postDelayed(RebuildIntent, 3000L);
        }
    }

    public void SetNoneDelayToastMsg()
    {
        Msg = new NoneDelayToastMessage(mContext);
    }

    /**
     * Moves the focus marker to the tapped cell's frame at once. v's parent must be the
     * FrameLayout that holds main_room_focus. Position-0 markers in ZeroViewList are hidden unless
     * position 0 itself was tapped.
     */
    public void SetFocus(View v, int position)
    {
        l.i("setfocus2", ""+position);
        ImageView Focus = (ImageView)((FrameLayout)v.getParent()).findViewById(R.id.main_room_focus);
        if(position != 0)
        {
            for(int i=0;i<ZeroViewList.size();i++)
                ZeroViewList.get(i).setVisibility(View.GONE);
        }
        // The previous marker is hidden before the new one is shown, so only one non-zero marker
        // is visible.
        if(prevClickVIew != null)
            prevClickVIew.setVisibility(View.GONE);
        Focus.setVisibility(View.VISIBLE);
        prevClickVIew = Focus;
    }

    /**
     * Long-press counterpart of the check-mode tap. If check mode is off, the room is pre-checked
     * and the mode turned on with a rebind. If it is on, the check state toggles with the same
     * animations the tap uses.
     */
    public void CheckStateNotificationForLongClick(final int position)
    {
        if(CheckActive == false)
        {
            // Set before ActiveCheck, which clears CheckState only when turning the mode off, so
            // this room shows checked after the rebind.
            RoomList.get(position).CheckState = 1;
            ActiveCheck(true, true);
        }
        else
        {
            if(position == 0)
                notifyDataSetChanged();
            if(RoomList.get(position).CheckState == 0)
            {
                RoomList.get(position).CheckState = 1;
                RoomList.get(position).CheckView.setVisibility(View.VISIBLE);
                new KangarooCamAnimation(mContext).PlayAni(KangarooCamAnimation.CHECK_BOX_ITEM_VISIBLE_ANIMATION, RoomList.get(position).CheckView);
            }
            else
            {
                RoomList.get(position).CheckState = 0;
                KangarooCamAnimation anim = new KangarooCamAnimation(mContext);
                anim.SetonAnimationListener(new KangarooCamAnimation.onKangarooCamAnimationListener()
                {
                    @Override
                    public void AnimationEnd()
                    {
                        RoomList.get(position).CheckView.setVisibility(View.GONE);
                    }

                    @Override
                    public void AnimationRepeated() {}

                    @Override
                    public void AnimationStart() {}
                });
                anim.PlayAni(KangarooCamAnimation.CHECK_BOX_ITEM_INVISIBLE_ANIMATION, RoomList.get(position).CheckView);
            }
        }
    }

    /**
     * Runs the action of the room's attribute. Type 1 opens the album in pharmacy mode, except for
     * locked rooms, which get a toast. Types 2 to 5 call activity screens, with type 5 receiving
     * the position. Any other type does nothing.
     */
    public void RoomAttrExecute(int position)
    {
        int AttrType = RoomList.get(position).AttrType;
        int RoomType = RoomList.get(position).RoomType;
        switch(AttrType)
        {
            case 1 :
                if(RoomType == 1)
                {
                    Msg.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg64), 2000);
                    return;
                }
                // Set before CallAlbum, so the flag is already true when the album UI is built.
                PharmacyFunctionActive = true;
                CallAlbum(position, false, true);
                break;

            case 2 :
                ((MainActivity)mContext).ExecuteIotLightingUI();
                Msg.toastShow(NoneDelayToastMessage.BOTTOM, "IoT 탭에서 사용하시면 더 편리합니다 ", 3000);
                break;

            case 3 :
                ((MainActivity)mContext).ExecuteBeautyCam();
                break;

            case 4 :
                ((MainActivity)mContext).ExecuteIotSalimeterUI();
                break;

            case 5 :
                ((MainActivity)mContext).PopupHealthBoxUI(position);
                break;
        }
    }

    /**
     * The activity's camera call takes no room argument, so the tapped position goes no further.
     */
    public void CallCamera(int position)
    {
        ((MainActivity)mContext).ExecuteCamera();
    }

    /**
     * Starts an ALBUM_CALL task for the room. ConvertAnimation is passed before execution because
     * onPostExecute reads it to choose the animated path. isBanerNotify decides whether a banner
     * is started after the load.
     */
    public void CallAlbum(int position, boolean ConvertAnimation, boolean isBanerNotify)
    {
        ExecuteTask Task = new ExecuteTask(mContext, ExecuteTask.ALBUM_CALL, this, position, isBanerNotify);
        Task.ActiveAlbumConvertAnimation(ConvertAnimation);
        try
        {
            if (Build.VERSION.SDK_INT >= 11)
                Task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            else
                Task.execute();
        }
        catch(Exception e)
        {
            e.printStackTrace();
            // If the task cannot start, ImageListUISet is never reached, so the ConvertRoomLock
            // set by the caller is released here.
            ConvertRoomLock = false;
            Msg.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg104), 1500);
        }
    }

    /**
     * AsyncTask with five modes. doInBackground gathers data and onPostExecute applies it on the
     * UI thread. The constructor runs on the creating thread: it resolves the image grid and name
     * views and clears the banner for ALBUM_CALL. Its fields carry the image list and animation
     * values between those stages.
     */
    class ExecuteTask extends AsyncTask<Integer, Void, Integer> {

        private int mode                    = -1;
        private int pos                     = -1;
        /**
         * Positions in the previous room's list whose thumbnails were on screen when the task ran;
         * filled by SetConvertAnimationDataSet.
         */
        ArrayList<Integer> VisibleItemPositonList_PrevRoom = new ArrayList<>();
        /**
         * Filled by DataSet_NextRoom, or replaced with the image adapter's list in ALBUM_REFRESH.
         * It becomes PrevImageDataList when installed.
         */
        private ArrayList<InfoGroup_Image> ImageDataList = new ArrayList<>();
        /**
         * Screen size from the activity, used as the base for every start and end point of the
         * room-switch animation.
         */
        int DeviceSizeX                     = ((MainActivity)mContext).DeviceSizeX;
        int DeviceSizeY                     = ((MainActivity)mContext).DeviceSizeY;
        /**
         * Scratch values written by SetData_ConvertAnimation for one cell and read immediately
         * after, while that cell's animators are built.
         */
        float StartX                        = 0;
        float StartY                        = 0;
        float EndX                          = 0;
        float EndY                          = 0;
        int duration                        = 0;
        int rot                             = 0;
        /**
         * Chooses between rebuilding the room grid as a side list (false) and the thumbnail
         * animation (true) in the ALBUM_CALL UI.
         */
        private boolean AlbumAniActive      = false;
        private boolean isBanerNotify       = false;
        private final Context mContext_ExecuteTask;
        /**
         * Thumbnail size for the image grid and the overlay cells: AlbumWidth 300 and AlbumHeight
         * 300 give 192 x 153 px.
         */
        final int ThumbNaliWidth;
        final int ThumbNaliHeight;
        /**
         * Used only by RoomListUISet, which attaches it to the room grid. CallNameReviseDialog
         * passes null here.
         */
        private final Screen_1_MainAdapter adatper;
        final TextView NameTextView;

        /**
         * ALBUM_CALL and ALBUM_RESET share the background load but differ in their UI step.
         * ALBUM_REFRESH reuses the current image list. CAMERA_CALL and NAME_DIALOG_CALL dispatch
         * to the methods near the end of the class.
         */
        public final static int ALBUM_CALL              = 0;
        public final static int ALBUM_REFRESH            = 1;
        public final static int CAMERA_CALL             = 2;
        public final static int NAME_DIALOG_CALL        = 3;
        public final static int ALBUM_RESET             = 4;


        public ExecuteTask(Context c, int mode, Screen_1_MainAdapter adatper, int pos, boolean isBanerNotify)
        {
            mContext_ExecuteTask = c;
            this.mode       = mode;
            this.adatper    = adatper;
            this.pos        = pos;
            ThumbNaliWidth  = (int)(AlbumWidth*0.642f);
            ThumbNaliHeight = (int)(AlbumHeight*0.51f);

            // Assigns the outer adapter's field, so each new task refreshes the image grid
            // reference used everywhere else.
            ImageListView   = (CustomGridView)((Activity)mContext).findViewById(R.id.screen_1_sub_image_list);
            NameTextView= (TextView)((Activity)mContext).findViewById(R.id.screen_1_sub_nameview);
            this.isBanerNotify = isBanerNotify;
            // For ALBUM_CALL the activity's banner is cleared and its scroll listener removed, if
            // a banner exists, before loading starts.
            if(this.mode == ALBUM_CALL)
            {
                MainActivity main = (MainActivity)mContext;
                if(main.SingleBanner != null)
                    main.SingleBanner.clearBanner();
                if(main.SingleBanner != null)
                    main.SingleBanner.clearScrollListener();
            }
        }

        @Override
        protected Integer doInBackground(Integer... params)
        {
            // Runs on a worker thread. ALBUM_REFRESH takes the image adapter's current list and
            // renumbers its Position fields to match the indices.
            switch(mode)
            {
                case ALBUM_CALL :
                    AlbumLoad_BackgroundJob();
                    break;

                case ALBUM_REFRESH :
                    ImageDataList =  ImageListAdapter.getImageList();
                    SetPosition(ImageDataList);
                    break;

                case CAMERA_CALL:
                    CameraLoad_BackgroundJob();
                    break;

                case NAME_DIALOG_CALL:
                    PrintNameReviseDialog_BackgroundJob();
                    break;

                case ALBUM_RESET:
                    AlbumLoad_BackgroundJob();
                    break;
            }
            // The result is not used; onPostExecute branches on mode alone.
            return null;
        }

        @Override
        protected void onPostExecute(Integer result)
        {
            l.i("앨범셋 온포스트",""+mode);
            switch(mode)
            {
                case ALBUM_CALL:
                    AlbumLoad_UI();
                    break;

                case ALBUM_REFRESH:
                    // Refresh order: record the list as previous, update the header from the
                    // room's stored count, then give the grid a fresh adapter over the same list.
                    RefreshDataInit();
                    RoomNamePrintViewUIRefresh();
                    ImageListUIRefresh();
                    break;

                case CAMERA_CALL:
                    CameraLoad_UI();
                    break;

                case NAME_DIALOG_CALL:
                    PrintNameReviseDialog_UI();
                    break;

                case ALBUM_RESET:
                    AlbumReset_UI();
                    break;
            }

        }

        /**
         * Variant of the album UI that never switches the room grid into side-list mode. Without
         * animation it installs the list and header, calls the activity's album init and marks the
         * room active. With animation it may animate first, then marks the room active.
         */
        public void AlbumSET_UI()
        {
            if(AlbumAniActive == false)
            {
                ImageListUISet();
                RoomNamePrintViewUISet();
                ((MainActivity) mContext_ExecuteTask).SetAlbumScreenViewInit();
                prevActiveRoomPos = pos;
                if(RoomList != null)
                    LastPrevActiveRoomPath = RoomList.get(prevActiveRoomPos).Path;
                ((MainActivity)mContext).IconSetNotification();
            }
            else
            {
                boolean RoomConvertAnimation = true;
                // Reopening the room already shown skips the animation and just reinstalls its
                // list.
                if(prevActiveRoomPos == pos)
                    RoomConvertAnimation = false;

                if (Build.VERSION.SDK_INT >= 11 && RoomConvertAnimation == true)
                {
                    int NextcellNum = GetInitItemCount_NextRoom();
                    int PrevcellNum = GetInitItemCount_prevRoom();

                    // The grid is emptied while the overlay cells animate; the end listeners
                    // install the new adapter afterwards.
                    ImageListView.setAdapter(null);

                    RoomNamePrintViewUISet();
                    ImageListUISetWithConvertAnimation(PrevcellNum, NextcellNum, VisibleItemPositonList_PrevRoom, ImageListView);
                }
                else
                {
                    ImageListUISet();
                    RoomNamePrintViewUISet();
                }
                // prevActiveRoomPos is set at once, while the animation may still run, so later
                // code sees the new room as active before its list is installed.
                prevActiveRoomPos = pos;
                if(RoomList != null)
                    LastPrevActiveRoomPath = RoomList.get(prevActiveRoomPos).Path;
                ((MainActivity)mContext).IconSetNotification();
            }
        }

        /**
         * Reinstalls the list and header for the room and marks it active. Unlike AlbumLoad_UI,
         * the banner starts immediately rather than after 700 ms, and only if allowed.
         */
        public void AlbumReset_UI()
        {
            ImageListUISet();
            RoomNamePrintViewUISet();
            prevActiveRoomPos = pos;
            if(RoomList != null)
                LastPrevActiveRoomPath = RoomList.get(prevActiveRoomPos).Path;
            // Read after prevActiveRoomPos is updated, so it names the room just reset.
            String RoomName = RoomList.get(prevActiveRoomPos).RoomName;
            ((MainActivity)mContext).IconSetNotification();

            if(((MainActivity)mContext).SingleBanner != null && isBanerNotify == true)
            {
                l.i("배너Start_AlbumReset_1", "11");
                ((MainActivity) mContext).SingleBanner.StartBanner(RoomName, LastClickedPos, true, ((MainActivity) mContext).mPagerAdapter.get_Screen_1_RoomListView(), ImageListView, ((MainActivity) mContext).mPagerAdapter.get_Screen_1_AdapterMode(), 0);
            }
        }

        /**
         * UI stage of ALBUM_CALL. The non-animated path switches the room grid into side-list
         * mode, installs the list and header, runs the activity's album init, marks the room
         * active and sends an analytics event. The animated path may play the switch animation.
         * Both schedule the banner 700 ms later. Any exception clears the lock and asks the pager
         * adapter to update page 0.
         */
        public void AlbumLoad_UI()
        {
            try
            {
                // Captured now because the delayed runnable runs after AdapterView may have
                // changed.
                int AdapterMode = AdapterView;
                if(AlbumAniActive == false)
                {
                    l.i("앨범호출_AniActive_X", "1");
                    // Runs first so this adapter is already in SUB_LIST mode and reattached before
                    // the image list appears.
                    RoomListUISet();
                    ImageListUISet();
                    RoomNamePrintViewUISet();
                    ((MainActivity) mContext_ExecuteTask).SetAlbumScreenViewInit();
                    prevActiveRoomPos = pos;
                    // The analytics event carries the opened room's name under the key
                    // "sel_folder".
                    FirebaseAnalyticsManager.getInstance().Event("sel_folder", RoomList.get(prevActiveRoomPos).RoomName);
                    if(RoomList != null)
                        LastPrevActiveRoomPath = RoomList.get(prevActiveRoomPos).Path;
                    ((MainActivity)mContext).IconSetNotification();
                }
                else
                {
                    l.i("앨범호출_AniActive_O", "1");
                    boolean RoomConvertAnimation = true;
                    if(prevActiveRoomPos == pos)
                    {
                        l.i("앨범호출_이전번호화같아 종료", ""+ prevActiveRoomPos);
                        RoomConvertAnimation = false;
                    }

                    // Animation needs API 11 or later and a different room; otherwise the list is
                    // installed directly.
                    if (Build.VERSION.SDK_INT >= 11 && RoomConvertAnimation == true)
                    {
                        int NextcellNum = GetInitItemCount_NextRoom();
                        int PrevcellNum = GetInitItemCount_prevRoom();

                        // Empties the grid while the overlay cells animate; the end listeners
                        // install the new adapter.
                        ImageListView.setAdapter(null);

                        RoomNamePrintViewUISet();
                        ImageListUISetWithConvertAnimation(PrevcellNum, NextcellNum, VisibleItemPositonList_PrevRoom, ImageListView);
                    }
                    else
                    {
                        ImageListUISet();
                        RoomNamePrintViewUISet();
                    }

                    prevActiveRoomPos = pos;
                    if(RoomList != null)
                        LastPrevActiveRoomPath = RoomList.get(prevActiveRoomPos).Path;
                    ((MainActivity)mContext).IconSetNotification();
                }
                l.i("앨범셋 포지션 셋", ""+prevActiveRoomPos);

                final Handler InitHandler = new Handler();
                final Runnable InitRunnable = new Runnable()
                {
                    public void run()
                    {
                        MainActivity main = ((MainActivity) mContext);
                        if(prevActiveRoomPos == -1)
                            l.i("방연관배너 에러", "선택방번호 -1");
                        // The banner starts only if one exists, the call allowed it, and a room is
                        // active by the time the delay runs.
                        if(main.SingleBanner != null && isBanerNotify == true && prevActiveRoomPos != -1)
                        {
                            String prevName = RoomList.get(prevActiveRoomPos).RoomName;
                            main.SingleBanner.StartBanner(prevName, LastClickedPos, true, main.mPagerAdapter.get_Screen_1_RoomListView(), ImageListView, AdapterMode, 0);
                        }

                        // The runnable removes itself even though postDelayed runs it only once.
                        InitHandler.removeCallbacks(this);
                        InitHandler.removeMessages(0);
                    }
                };
                InitHandler.postDelayed(InitRunnable, 700L);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // Releases the lock so album taps work again after a failed UI step.
                ConvertRoomLock = false;
                MainActivity main = (MainActivity)mContext;
                main.mPagerAdapter.PageUpdate(0 , null);
            }
        }

        /**
         * Must be called before execute, because onPostExecute reads AlbumAniActive.
         */
        public void ActiveAlbumConvertAnimation(boolean flag)
        {
            AlbumAniActive = flag;
        }

        /**
         * Gives the grid a new adapter over ImageDataList. Unlike ImageListUISet it leaves
         * friction and the lock unchanged.
         */
        public void ImageListUIRefresh()
        {
            ImageListAdapter = new Screen_1_SubAdapter(mContext_ExecuteTask, ImageDataList, MemoryCache, ResourcesManager, ThumbNaliWidth, ThumbNaliHeight);
            ImageListView.setAdapter(ImageListAdapter);
        }

        public void RefreshDataInit()
        {
            PrevImageDataList =  ImageDataList;
        }

        /**
         * Header text from the active room's stored PhotoCount. ImageListUISet's counterpart
         * counts the loaded list instead, so after a refresh the header shows the room's recorded
         * count.
         */
        public void RoomNamePrintViewUIRefresh()
        {
            InfoGroup_Room RoomData = getItem(prevActiveRoomPos);
            String RoomNamePrint    = RoomData.RoomName;
            String PhotoCount       = ""+RoomData.PhotoCount;
            String RoomLocationIdentifier = null;

            if(RoomData.LocationType == 2)
                RoomLocationIdentifier = ","+mContext.getString(R.string.MainActivity_msg185);
            else if(RoomData.LocationType == 1)
                RoomLocationIdentifier = ","+mContext.getString(R.string.MainActivity_msg184);
            else if(RoomData.LocationType == 0)
                RoomLocationIdentifier = "";

            // Example: room "Trip", count 12, LocationType 0 gives "Trip(12)".
            NameTextView.setText(RoomNamePrint+"("+PhotoCount+RoomLocationIdentifier+")");
            // The header text is 1.3 times the album text size: 15 becomes 19.5.
            NameTextView.setTextSize(AlbumTextSize*1.3f);
        }

        /**
         * Header text for the room being opened, counting the items just loaded. An empty folder
         * shows "(0)".
         */
        public void RoomNamePrintViewUISet()
        {
            InfoGroup_Room RoomData = getItem(pos);
            String RoomNamePrint    = RoomData.RoomName;
            String PhotoCount       = ""+ImageDataList.size();
            String RoomLocationIdentifier = null;

            if(RoomData.LocationType == 2)
                RoomLocationIdentifier = ","+mContext.getString(R.string.MainActivity_msg185);
            else if(RoomData.LocationType == 1)
                RoomLocationIdentifier = ","+mContext.getString(R.string.MainActivity_msg184);
            else if(RoomData.LocationType == 0)
                RoomLocationIdentifier = "";
            NameTextView.setText(RoomNamePrint+"("+PhotoCount+RoomLocationIdentifier+")");
            NameTextView.setTextSize(AlbumTextSize*1.3f);
        }

        /**
         * The outgoing cell count is the number of previous thumbnails still bound on screen.
         */
        public int GetInitItemCount_prevRoom()
        {
            return VisibleItemPositonList_PrevRoom.size();
        }

        /**
         * The incoming cell count is capped at 14, the number of slots SetData_ConvertAnimation
         * defines: 20 images give 14 cells, 5 images give 5.
         */
        public int GetInitItemCount_NextRoom()
        {
            int cellNum = 0;
            if(ImageDataList.size() < 14)
                cellNum = ImageDataList.size();
            else
                cellNum = 14;
            return cellNum;
        }

        /**
         * Rearranges the main screen into album layout. It hides the tab group, narrows the room
         * grid to one column, shows the album pane, sets the pane background and disables paging.
         * It sets the top weight to 10 and adds grid padding and spacing, then switches this
         * adapter to SUB_LIST and reattaches it so every row rebinds with side-list sizing. 100 ms
         * later it scrolls the clicked room into view.
         */
        public void RoomListUISet()
        {
            LinearLayout RoomListLayout             = (LinearLayout)((Activity)mContext).findViewById(R.id.screen_1_list_ll);
            // This local GridView shadows the RoomList field; the room data list is reached as
            // Screen_1_MainAdapter.this.RoomList below.
            final GridView RoomList                 = (GridView)((Activity)mContext).findViewById(R.id.screen_1_list);
            LinearLayout 	SubLi					= (LinearLayout)((Activity)mContext).findViewById(R.id.screen_1_sub_ll);
            FrameLayout     TapGroup                = (FrameLayout)((Activity)mContext).findViewById(R.id.tap_group_fl);
            FrameLayout Top							= (FrameLayout)((Activity)mContext).findViewById(R.id.top_fl);
            CustomViewPager 	pager				= (CustomViewPager)((Activity)mContext).findViewById(R.id.pager);
            ImageView image							= (ImageView)((Activity)mContext).findViewById(R.id.title_image);
            ResourcesManager.SetImage(image, R.drawable.kangaroocam_title_icon_album, 1, null, 1);

            // ReturnMainPrintScreen undoes each of these steps.
            TapGroup.setVisibility(View.GONE);
            RoomList.setNumColumns(1);
            SubLi.setVisibility(View.VISIBLE);

            ResourcesManager.SetImage(RoomListLayout, R.drawable.screen_1_sub_back, null);

            pager.setPagingDisabled();
            setWeightOnlyLinearLayout(10.0, Top);
            RoomList.setPadding(0, 100, 0, 20);
            RoomList.setVerticalSpacing(60);
            adatper.SetPrintMode(SUB_LIST);
            // Reattaching the adapter rebinds every row, so the side-list sizes and listeners take
            // effect.
            RoomList.setAdapter(adatper);

            // Delayed by 100 ms so the grid has laid out with its new adapter before it scrolls.
            final Handler ani_Handler = new Handler();
            final Runnable ani_Runnable = new Runnable()
            {
                public void run()
                {
                    if(LastClickedPos != -1)
                    {
                        if(Build.VERSION.SDK_INT >= 11)
                        {
                            // Rooms at index 2 or more first jump near the target, then
                            // smooth-scroll the rest. Rooms 0 and 1 smooth-scroll directly in 240
                            // ms.
                            if(LastClickedPos >= 2)
                            {
                                // With 10 rooms: tapping index 4 jumps to 2 and scrolls in 400 ms;
                                // index 8 (second to last) jumps to 5, 600 ms; index 9 (last)
                                // jumps to 5, 800 ms.
                                int endPos = LastClickedPos-2;

                                if(LastClickedPos == Screen_1_MainAdapter.this.RoomList.size()-2)
                                    endPos = LastClickedPos-3;
                                else if(LastClickedPos == Screen_1_MainAdapter.this.RoomList.size()-1)
                                    endPos = LastClickedPos-4;
                                // The scrollbar is hidden during the jump and shown again after
                                // the smooth scroll is started.
                                RoomList.setVerticalScrollBarEnabled(false);
                                (RoomList).setSelection(endPos);

                                // The 20 ms delay lets the setSelection jump apply before the
                                // smooth scroll starts.
                                final Handler ani_Handler = new Handler();
                                final Runnable ani_Runnable = new Runnable()
                                {
                                    public void run()
                                    {
                                        int time = 400;
                                        if(LastClickedPos == Screen_1_MainAdapter.this.RoomList.size()-2)
                                            time = 600;
                                        else if(LastClickedPos == Screen_1_MainAdapter.this.RoomList.size()-1)
                                            time = 800;

                                        RoomList.smoothScrollToPositionFromTop(LastClickedPos, 0, time);

                                        RoomList.setVerticalScrollBarEnabled(true);
                                        ani_Handler.removeCallbacks(this);
                                        ani_Handler.removeMessages(0);
                                    }
                                };
                                ani_Handler.postDelayed(ani_Runnable, 20);
                            }
                            else
                                RoomList.smoothScrollToPositionFromTop(LastClickedPos, 0, 240);
                        }
                        else
                        {
                            // Below API 11 the grid jumps straight to the room without smooth
                            // scrolling.
                            RoomList.setSelection(LastClickedPos);
                        }
                    }

                    ani_Handler.removeCallbacks(this);
                    ani_Handler.removeMessages(0);
                }
            };
            ani_Handler.postDelayed(ani_Runnable, 100);
        }

        /**
         * Installs the loaded list on the image grid and releases ConvertRoomLock. The list is
         * first recorded as PrevImageDataList, so the next room switch can find its visible
         * thumbnails.
         */
        public void ImageListUISet()
        {
            l.i("앨범호출_UI셋", "11");

            PrevImageDataList =  ImageDataList;
            if(Build.VERSION.SDK_INT >= 11)
            {
                // On API 11 and later, scrolling uses twice the platform's default friction and
                // 0.8 of the fling velocity.
                double friction             = ViewConfiguration.getScrollFriction();
                double largefriction        = friction*2.0;
                float fLargeFriction        = (float)largefriction;
                ImageListView.setFriction(fLargeFriction);
                ImageListView.setVelocityScale(0.8f);
            }
            ImageListAdapter = new Screen_1_SubAdapter(mContext_ExecuteTask, ImageDataList, MemoryCache, ResourcesManager, ThumbNaliWidth, ThumbNaliHeight);
            ImageListView.setAdapter(ImageListAdapter);
            // ConvertRoomLock is released here, or when the album load fails. Until then,
            // further album taps are refused.
            ConvertRoomLock = false;
        }

        // 이전 방의 보이는 썸네일과 다음 방의 썸네일로 방 전환 애니메이션을 그린 뒤 목록을 설정
        public void ImageListUISetWithConvertAnimation(int PrevcellNum, int NextcellNum, ArrayList<Integer> visibleItemPositonList, GridView ImageListView)
        {
            // Creates as many overlay cells as the larger of the two counts and runs the
            // out-and-in animation. With no cells on either side, the list is installed directly.
            // Example: 6 visible previous thumbnails and 14 incoming give 14 cells; the first 6
            // start with old images.
            int cellNum = 0;
            if(PrevcellNum <= NextcellNum)
                cellNum = NextcellNum;
            else
                cellNum = PrevcellNum;

            if(cellNum > 0)
            {
                l.i("앨범호출_토탈카운트1", "1");
                ArrayList<View> CategoryItemViewList = MakeConvertAnimationViewItemList(cellNum, visibleItemPositonList);
                DrawView(CategoryItemViewList);
                PlayAlbumInitAni(CategoryItemViewList, PrevcellNum, NextcellNum, ImageListView);
            }
            else
            {
                l.i("앨범호출_토탈카운트2", "1");
                ImageListUISet();
                RoomNamePrintViewUISet();
            }
        }

        /**
         * Adds each overlay cell on top of the activity's content at thumbnail size. The animation
         * end listeners remove them again.
         */
        public void DrawView(ArrayList<View> CategoryItemViewList)
        {
            for(int i=0;i<CategoryItemViewList.size();i++)
            {
                View Itemview = CategoryItemViewList.get(i);
                ((Activity)mContext).addContentView(Itemview, new LinearLayout.LayoutParams(ThumbNaliWidth, ThumbNaliHeight));
            }
        }

        /**
         * Inflates cellNum image-grid item layouts to serve as overlay cells, each filled and made
         * fully transparent by ConvertAnimationItemViewDataSet.
         */
        public ArrayList<View> MakeConvertAnimationViewItemList(int cellNum, ArrayList<Integer> visibleItemPositonList)
        {
            LayoutInflater inflater     = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ArrayList<View> CategoryItemViewList = new ArrayList<>();

            for(int i=0;i<cellNum;i++)
            {
                View row		= inflater.inflate(R.layout.screen_1_sub_list_item_1, null);
                ConvertAnimationItemViewDataSet(row, CategoryItemViewList, visibleItemPositonList, i);
            }
            return CategoryItemViewList;
        }

        /**
         * Cell i gets the cached bitmap of the i-th visible thumbnail of the previous room, if
         * any; cells beyond the visible count start empty. Every cell starts at alpha 0.
         */
        public void ConvertAnimationItemViewDataSet(View row, ArrayList<View> CategoryItemViewList, ArrayList<Integer> visibleItemPositonList, int i)
        {
            ImageView Image 			= (ImageView)row.findViewById(R.id.screen_1_sub_lisitem_album);
            Image.setTag(i);
            if(i < visibleItemPositonList.size())
            {
                int leftTopPositon = visibleItemPositonList.get(i);
                // visibleItemPositonList holds indices into PrevImageDataList, taken from the grid
                // tags when the task ran.
                String path = Screen_1_MainAdapter.this.PrevImageDataList.get(leftTopPositon).Path;
                Bitmap b = getMemoryImage(path);
                if(b != null)
                    Image.setImageBitmap(b);
            }
            row.setAlpha(0.0f);
            CategoryItemViewList.add(row);
        }

        /**
         * Builds two animation passes over the same overlay cells. First, the previous cells move
         * from their grid slots to the shared point (StartX, StartY), fade out and turn by rot.
         * Then the cells fly from that point to their slots, fade in and turn back, with their
         * images swapped to the new room's thumbnails partway through.
         */
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public void PlayAlbumInitAni(final ArrayList<View> AnimationItemList, int PrevcellNum, final int NextcellNum, GridView ImageListView)
        {
            l.i("앨범호출_애니1", "1");
            ArrayList<ValueAnimator> animList     		= new ArrayList<>();
            ArrayList<ValueAnimator> animList_next		= new ArrayList<>();

            for(int i=0;i<PrevcellNum;i++)
            {
                // SetData_ConvertAnimation fills the slot coordinates, duration and rotation for
                // cell i, and the four animators below copy them immediately.
                SetData_ConvertAnimation(i);
                View dialog = AnimationItemList.get(i);
                ValueAnimator pivotX = ObjectAnimator.ofFloat(dialog, "x", EndX, StartX);
                pivotX.setDuration(duration);
                pivotX.setInterpolator(new DecelerateInterpolator());
                ValueAnimator pivotY = ObjectAnimator.ofFloat(dialog, "y", EndY, StartY);
                pivotY.setDuration(duration);
                pivotY.setInterpolator(new DecelerateInterpolator());
                ValueAnimator alpha = ObjectAnimator.ofFloat(dialog, "alpha", 1f, 0f);
                alpha.setDuration(duration);
                alpha.setInterpolator(new DecelerateInterpolator());
                ValueAnimator rotate = ObjectAnimator.ofFloat(dialog, "rotation", 0f, rot);
                rotate.setDuration(duration);
                rotate.setInterpolator(new DecelerateInterpolator());

                animList.add(pivotX);
                animList.add(pivotY);
                animList.add(alpha);
                animList.add(rotate);
                // The set starts only after the last outgoing cell's animators are added, so all
                // previous cells move together.
                if(i == PrevcellNum-1)
                {
                    l.i("앨범호출_애니2", "1");
                    ConvertAnimation_START(animList, NextcellNum, AnimationItemList);
                }
                else
                    l.i("앨범호출_애니3", "1");
            }

            // The incoming pass reuses cells 0..NextcellNum-1, some of which just animated out.
            for(int i=0;i<NextcellNum;i++)
            {
                SetData_ConvertAnimation(i);
                final View dialog = AnimationItemList.get(i);
                ValueAnimator pivotX = ObjectAnimator.ofFloat(dialog, "x", StartX, EndX);
                pivotX.setDuration(duration);
                pivotX.setInterpolator(new DecelerateInterpolator());
                ValueAnimator pivotY = ObjectAnimator.ofFloat(dialog, "y", StartY, EndY);
                pivotY.setDuration(duration);
                pivotY.setInterpolator(new DecelerateInterpolator());
                ValueAnimator alpha = ObjectAnimator.ofFloat(dialog, "alpha", 0f, 1f);
                alpha.setDuration(duration);
                alpha.setInterpolator(new DecelerateInterpolator());
                ValueAnimator rotate = ObjectAnimator.ofFloat(dialog, "rotation", rot, 0f);
                rotate.setDuration(duration);
                rotate.setInterpolator(new DecelerateInterpolator());
                // The image swap is scheduled once, on the first incoming cell, after that cell's
                // duration: (int)(350*0.57f) = 199 ms, or 0 when no cells went out.
                if(i == 0)
                {
                    l.i("앨범호출_애니4", "1");
                    // Zeroing duration here affects only the swap delay; this cell's animators
                    // already copied the 199 ms value.
                    if(PrevcellNum == 0)
                        duration = 0;
                    final Handler ani_Handler = new Handler();
                    final Runnable ani_Runnable = new Runnable()
                    {
                        public void run()
                        {
                            for(int i=0;i<NextcellNum;i++)
                            {
                                if(i<NextcellNum)
                                {
                                    // Reads the new room's first paths from the cache that the
                                    // thumbnail preloader fills. A miss clears the cell rather
                                    // than leaving an old room's image.
                                    String path = ImageDataList.get(i).Path;
                                    Bitmap b = getMemoryImage(path);
                                    if(b != null)
                                    {
                                        ImageView Image = (ImageView)AnimationItemList.get(i).findViewById(R.id.screen_1_sub_lisitem_album);
                                        Image.setImageBitmap(b);
                                    }
                                    else
                                    {
                                        ImageView Image = (ImageView)AnimationItemList.get(i).findViewById(R.id.screen_1_sub_lisitem_album);
                                        Image.setImageBitmap(null);
                                    }
                                }
                            }

                            ani_Handler.removeCallbacks(this);
                            ani_Handler.removeMessages(0);
                        }
                    };
                    ani_Handler.postDelayed(ani_Runnable, duration);
                }

                animList_next.add(pivotX);
                animList_next.add(pivotY);
                animList_next.add(alpha);
                animList_next.add(rotate);
                // After the last incoming cell, the set starts. Its start delay is the last
                // duration computed, for example (int)(500*0.57f) = 285 ms with 14 cells.
                if(i == NextcellNum-1)
                {
                    l.i("앨범호출_애니5", "1");
                    ConvertAnimation_END(animList_next, PrevcellNum, AnimationItemList);
                }
                else
                    l.i("앨범호출_애니6", "1");
            }
        }

        /**
         * Plays the outgoing animators together, four per cell. When no incoming cells follow, the
         * end listener removes the overlays and installs the list; otherwise ConvertAnimation_END
         * does that.
         */
        public void ConvertAnimation_START(ArrayList<ValueAnimator> animList, final int NextcellNum, final ArrayList<View> AnimationItemList)
        {
            final AnimatorSet as = new AnimatorSet();
            as.addListener(new Animator.AnimatorListener()
            {
                @Override
                public void onAnimationStart(android.animation.Animator animation)
                {
                    l.i("앨범호출_애니9", "1");
                }

                @Override
                public void onAnimationEnd(android.animation.Animator animation)
                {
                    if(NextcellNum == 0)
                    {
                        l.i("앨범호출_애니7", "1");
                        for(int i=0;i<AnimationItemList.size();i++)
                        {
                            View dialog = AnimationItemList.get(i);
                            ViewManager vm = (ViewManager)dialog.getParent();
                            vm.removeView(dialog);
                        }

                        ImageListUISet();
                    }
                    else
                        l.i("앨범호출_애니8", "1");
                }

                @Override
                public void onAnimationCancel(android.animation.Animator animation)
                {

                }

                @Override
                public void onAnimationRepeat(android.animation.Animator animation)
                {

                }
            });

            // Four animators per cell: 3 cells give 12 animators, so playNum is 3.
            int playNum = animList.size()/4;
            switch(playNum)
            {
                case 1:
                    as.play(animList.get(0)).with(animList.get(1)).with(animList.get(2)).with(animList.get(3));
                    as.start();
                    break;
                case 2:
                    as.play(animList.get(0)).with(animList.get(1)).with(animList.get(2)).with(animList.get(3))
                            .with(animList.get(4)).with(animList.get(5)).with(animList.get(6)).with(animList.get(7));
                    as.start();
                    break;
                case 3:
                    as.play(animList.get(0)).with(animList.get(1)).with(animList.get(2)).with(animList.get(3))
                            .with(animList.get(4)).with(animList.get(5)).with(animList.get(6)).with(animList.get(7))
                            .with(animList.get(8)).with(animList.get(9)).with(animList.get(10)).with(animList.get(11));
                    as.start();
                    break;
                case 4:
                    as.play(animList.get(0)).with(animList.get(1)).with(animList.get(2)).with(animList.get(3))
                            .with(animList.get(4)).with(animList.get(5)).with(animList.get(6)).with(animList.get(7))
                            .with(animList.get(8)).with(animList.get(9)).with(animList.get(10)).with(animList.get(11))
                            .with(animList.get(12)).with(animList.get(13)).with(animList.get(14)).with(animList.get(15));
                    as.start();
                    break;
                case 5:
                    as.play(animList.get(0)).with(animList.get(1)).with(animList.get(2)).with(animList.get(3))
                            .with(animList.get(4)).with(animList.get(5)).with(animList.get(6)).with(animList.get(7))
                            .with(animList.get(8)).with(animList.get(9)).with(animList.get(10)).with(animList.get(11))
                            .with(animList.get(12)).with(animList.get(13)).with(animList.get(14)).with(animList.get(15))
                            .with(animList.get(16)).with(animList.get(17)).with(animList.get(18)).with(animList.get(19));
                    as.start();
                    break;
                case 6:
                    as.play(animList.get(0)).with(animList.get(1)).with(animList.get(2)).with(animList.get(3))
                            .with(animList.get(4)).with(animList.get(5)).with(animList.get(6)).with(animList.get(7))
                            .with(animList.get(8)).with(animList.get(9)).with(animList.get(10)).with(animList.get(11))
                            .with(animList.get(12)).with(animList.get(13)).with(animList.get(14)).with(animList.get(15))
                            .with(animList.get(16)).with(animList.get(17)).with(animList.get(18)).with(animList.get(19))
                            .with(animList.get(20)).with(animList.get(21)).with(animList.get(22)).with(animList.get(23));
                    as.start();
                    break;
                case 7:
                    as.play(animList.get(0)).with(animList.get(1)).with(animList.get(2)).with(animList.get(3))
                            .with(animList.get(4)).with(animList.get(5)).with(animList.get(6)).with(animList.get(7))
                            .with(animList.get(8)).with(animList.get(9)).with(animList.get(10)).with(animList.get(11))
                            .with(animList.get(12)).with(animList.get(13)).with(animList.get(14)).with(animList.get(15))
                            .with(animList.get(16)).with(animList.get(17)).with(animList.get(18)).with(animList.get(19))
                            .with(animList.get(20)).with(animList.get(21)).with(animList.get(22)).with(animList.get(23))
                            .with(animList.get(24)).with(animList.get(25)).with(animList.get(26)).with(animList.get(27));
                    as.start();
                    break;
                case 8:
                    as.play(animList.get(0)).with(animList.get(1)).with(animList.get(2)).with(animList.get(3))
                            .with(animList.get(4)).with(animList.get(5)).with(animList.get(6)).with(animList.get(7))
                            .with(animList.get(8)).with(animList.get(9)).with(animList.get(10)).with(animList.get(11))
                            .with(animList.get(12)).with(animList.get(13)).with(animList.get(14)).with(animList.get(15))
                            .with(animList.get(16)).with(animList.get(17)).with(animList.get(18)).with(animList.get(19))
                            .with(animList.get(20)).with(animList.get(21)).with(animList.get(22)).with(animList.get(23))
                            .with(animList.get(24)).with(animList.get(25)).with(animList.get(26)).with(animList.get(27))
                            .with(animList.get(28)).with(animList.get(29)).with(animList.get(30)).with(animList.get(31));
                    as.start();
                    break;
                case 9:
                    as.play(animList.get(0)).with(animList.get(1)).with(animList.get(2)).with(animList.get(3))
                            .with(animList.get(4)).with(animList.get(5)).with(animList.get(6)).with(animList.get(7))
                            .with(animList.get(8)).with(animList.get(9)).with(animList.get(10)).with(animList.get(11))
                            .with(animList.get(12)).with(animList.get(13)).with(animList.get(14)).with(animList.get(15))
                            .with(animList.get(16)).with(animList.get(17)).with(animList.get(18)).with(animList.get(19))
                            .with(animList.get(20)).with(animList.get(21)).with(animList.get(22)).with(animList.get(23))
                            .with(animList.get(24)).with(animList.get(25)).with(animList.get(26)).with(animList.get(27))
                            .with(animList.get(28)).with(animList.get(29)).with(animList.get(30)).with(animList.get(31))
                            .with(animList.get(32)).with(animList.get(33)).with(animList.get(34)).with(animList.get(35));
                    as.start();
                    break;
                case 10:
                    as.play(animList.get(0)).with(animList.get(1)).with(animList.get(2)).with(animList.get(3))
                            .with(animList.get(4)).with(animList.get(5)).with(animList.get(6)).with(animList.get(7))
                            .with(animList.get(8)).with(animList.get(9)).with(animList.get(10)).with(animList.get(11))
                            .with(animList.get(12)).with(animList.get(13)).with(animList.get(14)).with(animList.get(15))
                            .with(animList.get(16)).with(animList.get(17)).with(animList.get(18)).with(animList.get(19))
                            .with(animList.get(20)).with(animList.get(21)).with(animList.get(22)).with(animList.get(23))
                            .with(animList.get(24)).with(animList.get(25)).with(animList.get(26)).with(animList.get(27))
                            .with(animList.get(28)).with(animList.get(29)).with(animList.get(30)).with(animList.get(31))
                            .with(animList.get(32)).with(animList.get(33)).with(animList.get(34)).with(animList.get(35))
                            .with(animList.get(36)).with(animList.get(37)).with(animList.get(38)).with(animList.get(39));
                    as.start();
                    break;
                case 11:
                    as.play(animList.get(0)).with(animList.get(1)).with(animList.get(2)).with(animList.get(3))
                            .with(animList.get(4)).with(animList.get(5)).with(animList.get(6)).with(animList.get(7))
                            .with(animList.get(8)).with(animList.get(9)).with(animList.get(10)).with(animList.get(11))
                            .with(animList.get(12)).with(animList.get(13)).with(animList.get(14)).with(animList.get(15))
                            .with(animList.get(16)).with(animList.get(17)).with(animList.get(18)).with(animList.get(19))
                            .with(animList.get(20)).with(animList.get(21)).with(animList.get(22)).with(animList.get(23))
                            .with(animList.get(24)).with(animList.get(25)).with(animList.get(26)).with(animList.get(27))
                            .with(animList.get(28)).with(animList.get(29)).with(animList.get(30)).with(animList.get(31))
                            .with(animList.get(32)).with(animList.get(33)).with(animList.get(34)).with(animList.get(35))
                            .with(animList.get(36)).with(animList.get(37)).with(animList.get(38)).with(animList.get(39))
                            .with(animList.get(40)).with(animList.get(41)).with(animList.get(42)).with(animList.get(43));
                    as.start();
                    break;
                case 12:
                    as.play(animList.get(0)).with(animList.get(1)).with(animList.get(2)).with(animList.get(3))
                            .with(animList.get(4)).with(animList.get(5)).with(animList.get(6)).with(animList.get(7))
                            .with(animList.get(8)).with(animList.get(9)).with(animList.get(10)).with(animList.get(11))
                            .with(animList.get(12)).with(animList.get(13)).with(animList.get(14)).with(animList.get(15))
                            .with(animList.get(16)).with(animList.get(17)).with(animList.get(18)).with(animList.get(19))
                            .with(animList.get(20)).with(animList.get(21)).with(animList.get(22)).with(animList.get(23))
                            .with(animList.get(24)).with(animList.get(25)).with(animList.get(26)).with(animList.get(27))
                            .with(animList.get(28)).with(animList.get(29)).with(animList.get(30)).with(animList.get(31))
                            .with(animList.get(32)).with(animList.get(33)).with(animList.get(34)).with(animList.get(35))
                            .with(animList.get(36)).with(animList.get(37)).with(animList.get(38)).with(animList.get(39))
                            .with(animList.get(40)).with(animList.get(41)).with(animList.get(42)).with(animList.get(43))
                            .with(animList.get(44)).with(animList.get(45)).with(animList.get(46)).with(animList.get(47));
                    as.start();
                    break;
                case 13:
                    as.play(animList.get(0)).with(animList.get(1)).with(animList.get(2)).with(animList.get(3))
                            .with(animList.get(4)).with(animList.get(5)).with(animList.get(6)).with(animList.get(7))
                            .with(animList.get(8)).with(animList.get(9)).with(animList.get(10)).with(animList.get(11))
                            .with(animList.get(12)).with(animList.get(13)).with(animList.get(14)).with(animList.get(15))
                            .with(animList.get(16)).with(animList.get(17)).with(animList.get(18)).with(animList.get(19))
                            .with(animList.get(20)).with(animList.get(21)).with(animList.get(22)).with(animList.get(23))
                            .with(animList.get(24)).with(animList.get(25)).with(animList.get(26)).with(animList.get(27))
                            .with(animList.get(28)).with(animList.get(29)).with(animList.get(30)).with(animList.get(31))
                            .with(animList.get(32)).with(animList.get(33)).with(animList.get(34)).with(animList.get(35))
                            .with(animList.get(36)).with(animList.get(37)).with(animList.get(38)).with(animList.get(39))
                            .with(animList.get(40)).with(animList.get(41)).with(animList.get(42)).with(animList.get(43))
                            .with(animList.get(44)).with(animList.get(45)).with(animList.get(46)).with(animList.get(47))
                            .with(animList.get(48)).with(animList.get(49)).with(animList.get(50)).with(animList.get(51));
                    as.start();
                    break;
                case 14:
                    as.play(animList.get(0)).with(animList.get(1)).with(animList.get(2)).with(animList.get(3))
                            .with(animList.get(4)).with(animList.get(5)).with(animList.get(6)).with(animList.get(7))
                            .with(animList.get(8)).with(animList.get(9)).with(animList.get(10)).with(animList.get(11))
                            .with(animList.get(12)).with(animList.get(13)).with(animList.get(14)).with(animList.get(15))
                            .with(animList.get(16)).with(animList.get(17)).with(animList.get(18)).with(animList.get(19))
                            .with(animList.get(20)).with(animList.get(21)).with(animList.get(22)).with(animList.get(23))
                            .with(animList.get(24)).with(animList.get(25)).with(animList.get(26)).with(animList.get(27))
                            .with(animList.get(28)).with(animList.get(29)).with(animList.get(30)).with(animList.get(31))
                            .with(animList.get(32)).with(animList.get(33)).with(animList.get(34)).with(animList.get(35))
                            .with(animList.get(36)).with(animList.get(37)).with(animList.get(38)).with(animList.get(39))
                            .with(animList.get(40)).with(animList.get(41)).with(animList.get(42)).with(animList.get(43))
                            .with(animList.get(44)).with(animList.get(45)).with(animList.get(46)).with(animList.get(47))
                            .with(animList.get(48)).with(animList.get(49)).with(animList.get(50)).with(animList.get(51))
                            .with(animList.get(52)).with(animList.get(53)).with(animList.get(54)).with(animList.get(55));
                    as.start();
                    break;

                // A playNum outside 1..14 starts nothing. If no cells are incoming, the overlays
                // are removed and the list installed at once.
                default :
                    if(NextcellNum == 0)
                    {
                        l.i("앨범호출_애니7", "1");
                        for(int i=0;i<AnimationItemList.size();i++)
                        {
                            View dialog = AnimationItemList.get(i);
                            ViewManager vm = (ViewManager)dialog.getParent();
                            vm.removeView(dialog);
                        }
                        ImageListUISet();
                    }
                    break;
            }
        }

        /**
         * Plays the incoming animators together. When they end, every overlay cell is removed and
         * ImageListUISet installs the new room's adapter and releases the lock.
         */
        public void ConvertAnimation_END(ArrayList<ValueAnimator> animList_next, final int PrevcellNum, final ArrayList<View> AnimationItemList)
        {
            l.i("앨범호출_애니END", "1");
            AnimatorSet as_next = new AnimatorSet();
            as_next.addListener(new Animator.AnimatorListener()
            {
                @Override
                public void onAnimationStart(android.animation.Animator animation)
                {
                }

                @Override
                public void onAnimationEnd(android.animation.Animator animation)
                {
                    // Each cell is removed through its parent, into which DrawView added it.
                    for(int i=0;i<AnimationItemList.size();i++)
                    {
                        View dialog = AnimationItemList.get(i);
                        ViewManager vm = (ViewManager)dialog.getParent();
                        vm.removeView(dialog);
                    }

                    ImageListUISet();
                }

                @Override
                public void onAnimationCancel(android.animation.Animator animation)
                {

                }

                @Override
                public void onAnimationRepeat(android.animation.Animator animation)
                {

                }
            });

            int playNum = animList_next.size()/4;
            switch(playNum)
            {
                case 1:
                    as_next.play(animList_next.get(0)).with(animList_next.get(1)).with(animList_next.get(2)).with(animList_next.get(3));
                    break;
                case 2:
                    as_next.play(animList_next.get(0)).with(animList_next.get(1)).with(animList_next.get(2)).with(animList_next.get(3))
                            .with(animList_next.get(4)).with(animList_next.get(5)).with(animList_next.get(6)).with(animList_next.get(7));
                    break;
                case 3:
                    as_next.play(animList_next.get(0)).with(animList_next.get(1)).with(animList_next.get(2)).with(animList_next.get(3))
                            .with(animList_next.get(4)).with(animList_next.get(5)).with(animList_next.get(6)).with(animList_next.get(7))
                            .with(animList_next.get(8)).with(animList_next.get(9)).with(animList_next.get(10)).with(animList_next.get(11));
                    break;
                case 4:
                    as_next.play(animList_next.get(0)).with(animList_next.get(1)).with(animList_next.get(2)).with(animList_next.get(3))
                            .with(animList_next.get(4)).with(animList_next.get(5)).with(animList_next.get(6)).with(animList_next.get(7))
                            .with(animList_next.get(8)).with(animList_next.get(9)).with(animList_next.get(10)).with(animList_next.get(11))
                            .with(animList_next.get(12)).with(animList_next.get(13)).with(animList_next.get(14)).with(animList_next.get(15));
                    break;
                case 5:
                    as_next.play(animList_next.get(0)).with(animList_next.get(1)).with(animList_next.get(2)).with(animList_next.get(3))
                            .with(animList_next.get(4)).with(animList_next.get(5)).with(animList_next.get(6)).with(animList_next.get(7))
                            .with(animList_next.get(8)).with(animList_next.get(9)).with(animList_next.get(10)).with(animList_next.get(11))
                            .with(animList_next.get(12)).with(animList_next.get(13)).with(animList_next.get(14)).with(animList_next.get(15))
                            .with(animList_next.get(16)).with(animList_next.get(17)).with(animList_next.get(18)).with(animList_next.get(19));
                    break;
                case 6:
                    as_next.play(animList_next.get(0)).with(animList_next.get(1)).with(animList_next.get(2)).with(animList_next.get(3))
                            .with(animList_next.get(4)).with(animList_next.get(5)).with(animList_next.get(6)).with(animList_next.get(7))
                            .with(animList_next.get(8)).with(animList_next.get(9)).with(animList_next.get(10)).with(animList_next.get(11))
                            .with(animList_next.get(12)).with(animList_next.get(13)).with(animList_next.get(14)).with(animList_next.get(15))
                            .with(animList_next.get(16)).with(animList_next.get(17)).with(animList_next.get(18)).with(animList_next.get(19))
                            .with(animList_next.get(20)).with(animList_next.get(21)).with(animList_next.get(22)).with(animList_next.get(23));
                    break;
                case 7:
                    as_next.play(animList_next.get(0)).with(animList_next.get(1)).with(animList_next.get(2)).with(animList_next.get(3))
                            .with(animList_next.get(4)).with(animList_next.get(5)).with(animList_next.get(6)).with(animList_next.get(7))
                            .with(animList_next.get(8)).with(animList_next.get(9)).with(animList_next.get(10)).with(animList_next.get(11))
                            .with(animList_next.get(12)).with(animList_next.get(13)).with(animList_next.get(14)).with(animList_next.get(15))
                            .with(animList_next.get(16)).with(animList_next.get(17)).with(animList_next.get(18)).with(animList_next.get(19))
                            .with(animList_next.get(20)).with(animList_next.get(21)).with(animList_next.get(22)).with(animList_next.get(23))
                            .with(animList_next.get(24)).with(animList_next.get(25)).with(animList_next.get(26)).with(animList_next.get(27));
                    break;
                case 8:
                    as_next.play(animList_next.get(0)).with(animList_next.get(1)).with(animList_next.get(2)).with(animList_next.get(3))
                            .with(animList_next.get(4)).with(animList_next.get(5)).with(animList_next.get(6)).with(animList_next.get(7))
                            .with(animList_next.get(8)).with(animList_next.get(9)).with(animList_next.get(10)).with(animList_next.get(11))
                            .with(animList_next.get(12)).with(animList_next.get(13)).with(animList_next.get(14)).with(animList_next.get(15))
                            .with(animList_next.get(16)).with(animList_next.get(17)).with(animList_next.get(18)).with(animList_next.get(19))
                            .with(animList_next.get(20)).with(animList_next.get(21)).with(animList_next.get(22)).with(animList_next.get(23))
                            .with(animList_next.get(24)).with(animList_next.get(25)).with(animList_next.get(26)).with(animList_next.get(27))
                            .with(animList_next.get(28)).with(animList_next.get(29)).with(animList_next.get(30)).with(animList_next.get(31));
                    break;
                case 9:
                    as_next.play(animList_next.get(0)).with(animList_next.get(1)).with(animList_next.get(2)).with(animList_next.get(3))
                            .with(animList_next.get(4)).with(animList_next.get(5)).with(animList_next.get(6)).with(animList_next.get(7))
                            .with(animList_next.get(8)).with(animList_next.get(9)).with(animList_next.get(10)).with(animList_next.get(11))
                            .with(animList_next.get(12)).with(animList_next.get(13)).with(animList_next.get(14)).with(animList_next.get(15))
                            .with(animList_next.get(16)).with(animList_next.get(17)).with(animList_next.get(18)).with(animList_next.get(19))
                            .with(animList_next.get(20)).with(animList_next.get(21)).with(animList_next.get(22)).with(animList_next.get(23))
                            .with(animList_next.get(24)).with(animList_next.get(25)).with(animList_next.get(26)).with(animList_next.get(27))
                            .with(animList_next.get(28)).with(animList_next.get(29)).with(animList_next.get(30)).with(animList_next.get(31))
                            .with(animList_next.get(32)).with(animList_next.get(33)).with(animList_next.get(34)).with(animList_next.get(35));
                    break;
                case 10:
                    as_next.play(animList_next.get(0)).with(animList_next.get(1)).with(animList_next.get(2)).with(animList_next.get(3))
                            .with(animList_next.get(4)).with(animList_next.get(5)).with(animList_next.get(6)).with(animList_next.get(7))
                            .with(animList_next.get(8)).with(animList_next.get(9)).with(animList_next.get(10)).with(animList_next.get(11))
                            .with(animList_next.get(12)).with(animList_next.get(13)).with(animList_next.get(14)).with(animList_next.get(15))
                            .with(animList_next.get(16)).with(animList_next.get(17)).with(animList_next.get(18)).with(animList_next.get(19))
                            .with(animList_next.get(20)).with(animList_next.get(21)).with(animList_next.get(22)).with(animList_next.get(23))
                            .with(animList_next.get(24)).with(animList_next.get(25)).with(animList_next.get(26)).with(animList_next.get(27))
                            .with(animList_next.get(28)).with(animList_next.get(29)).with(animList_next.get(30)).with(animList_next.get(31))
                            .with(animList_next.get(32)).with(animList_next.get(33)).with(animList_next.get(34)).with(animList_next.get(35))
                            .with(animList_next.get(36)).with(animList_next.get(37)).with(animList_next.get(38)).with(animList_next.get(39));
                    break;
                case 11:
                    as_next.play(animList_next.get(0)).with(animList_next.get(1)).with(animList_next.get(2)).with(animList_next.get(3))
                            .with(animList_next.get(4)).with(animList_next.get(5)).with(animList_next.get(6)).with(animList_next.get(7))
                            .with(animList_next.get(8)).with(animList_next.get(9)).with(animList_next.get(10)).with(animList_next.get(11))
                            .with(animList_next.get(12)).with(animList_next.get(13)).with(animList_next.get(14)).with(animList_next.get(15))
                            .with(animList_next.get(16)).with(animList_next.get(17)).with(animList_next.get(18)).with(animList_next.get(19))
                            .with(animList_next.get(20)).with(animList_next.get(21)).with(animList_next.get(22)).with(animList_next.get(23))
                            .with(animList_next.get(24)).with(animList_next.get(25)).with(animList_next.get(26)).with(animList_next.get(27))
                            .with(animList_next.get(28)).with(animList_next.get(29)).with(animList_next.get(30)).with(animList_next.get(31))
                            .with(animList_next.get(32)).with(animList_next.get(33)).with(animList_next.get(34)).with(animList_next.get(35))
                            .with(animList_next.get(36)).with(animList_next.get(37)).with(animList_next.get(38)).with(animList_next.get(39))
                            .with(animList_next.get(40)).with(animList_next.get(41)).with(animList_next.get(42)).with(animList_next.get(43));
                    break;
                case 12:
                    as_next.play(animList_next.get(0)).with(animList_next.get(1)).with(animList_next.get(2)).with(animList_next.get(3))
                            .with(animList_next.get(4)).with(animList_next.get(5)).with(animList_next.get(6)).with(animList_next.get(7))
                            .with(animList_next.get(8)).with(animList_next.get(9)).with(animList_next.get(10)).with(animList_next.get(11))
                            .with(animList_next.get(12)).with(animList_next.get(13)).with(animList_next.get(14)).with(animList_next.get(15))
                            .with(animList_next.get(16)).with(animList_next.get(17)).with(animList_next.get(18)).with(animList_next.get(19))
                            .with(animList_next.get(20)).with(animList_next.get(21)).with(animList_next.get(22)).with(animList_next.get(23))
                            .with(animList_next.get(24)).with(animList_next.get(25)).with(animList_next.get(26)).with(animList_next.get(27))
                            .with(animList_next.get(28)).with(animList_next.get(29)).with(animList_next.get(30)).with(animList_next.get(31))
                            .with(animList_next.get(32)).with(animList_next.get(33)).with(animList_next.get(34)).with(animList_next.get(35))
                            .with(animList_next.get(36)).with(animList_next.get(37)).with(animList_next.get(38)).with(animList_next.get(39))
                            .with(animList_next.get(40)).with(animList_next.get(41)).with(animList_next.get(42)).with(animList_next.get(43))
                            .with(animList_next.get(44)).with(animList_next.get(45)).with(animList_next.get(46)).with(animList_next.get(47));
                    break;
                case 13:
                    as_next.play(animList_next.get(0)).with(animList_next.get(1)).with(animList_next.get(2)).with(animList_next.get(3))
                            .with(animList_next.get(4)).with(animList_next.get(5)).with(animList_next.get(6)).with(animList_next.get(7))
                            .with(animList_next.get(8)).with(animList_next.get(9)).with(animList_next.get(10)).with(animList_next.get(11))
                            .with(animList_next.get(12)).with(animList_next.get(13)).with(animList_next.get(14)).with(animList_next.get(15))
                            .with(animList_next.get(16)).with(animList_next.get(17)).with(animList_next.get(18)).with(animList_next.get(19))
                            .with(animList_next.get(20)).with(animList_next.get(21)).with(animList_next.get(22)).with(animList_next.get(23))
                            .with(animList_next.get(24)).with(animList_next.get(25)).with(animList_next.get(26)).with(animList_next.get(27))
                            .with(animList_next.get(28)).with(animList_next.get(29)).with(animList_next.get(30)).with(animList_next.get(31))
                            .with(animList_next.get(32)).with(animList_next.get(33)).with(animList_next.get(34)).with(animList_next.get(35))
                            .with(animList_next.get(36)).with(animList_next.get(37)).with(animList_next.get(38)).with(animList_next.get(39))
                            .with(animList_next.get(40)).with(animList_next.get(41)).with(animList_next.get(42)).with(animList_next.get(43))
                            .with(animList_next.get(44)).with(animList_next.get(45)).with(animList_next.get(46)).with(animList_next.get(47))
                            .with(animList_next.get(48)).with(animList_next.get(49)).with(animList_next.get(50)).with(animList_next.get(51));
                    break;
                case 14:
                    as_next.play(animList_next.get(0)).with(animList_next.get(1)).with(animList_next.get(2)).with(animList_next.get(3))
                            .with(animList_next.get(4)).with(animList_next.get(5)).with(animList_next.get(6)).with(animList_next.get(7))
                            .with(animList_next.get(8)).with(animList_next.get(9)).with(animList_next.get(10)).with(animList_next.get(11))
                            .with(animList_next.get(12)).with(animList_next.get(13)).with(animList_next.get(14)).with(animList_next.get(15))
                            .with(animList_next.get(16)).with(animList_next.get(17)).with(animList_next.get(18)).with(animList_next.get(19))
                            .with(animList_next.get(20)).with(animList_next.get(21)).with(animList_next.get(22)).with(animList_next.get(23))
                            .with(animList_next.get(24)).with(animList_next.get(25)).with(animList_next.get(26)).with(animList_next.get(27))
                            .with(animList_next.get(28)).with(animList_next.get(29)).with(animList_next.get(30)).with(animList_next.get(31))
                            .with(animList_next.get(32)).with(animList_next.get(33)).with(animList_next.get(34)).with(animList_next.get(35))
                            .with(animList_next.get(36)).with(animList_next.get(37)).with(animList_next.get(38)).with(animList_next.get(39))
                            .with(animList_next.get(40)).with(animList_next.get(41)).with(animList_next.get(42)).with(animList_next.get(43))
                            .with(animList_next.get(44)).with(animList_next.get(45)).with(animList_next.get(46)).with(animList_next.get(47))
                            .with(animList_next.get(48)).with(animList_next.get(49)).with(animList_next.get(50)).with(animList_next.get(51))
                            .with(animList_next.get(52)).with(animList_next.get(53)).with(animList_next.get(54)).with(animList_next.get(55));
                    break;
            }
            // With outgoing cells, the incoming set waits one cell duration so the two passes
            // overlap only partly; with none, it starts at once.
            if(PrevcellNum > 0)
                as_next.setStartDelay(duration);
            as_next.start();
        }

        /**
         * Slot table for overlay cell position 0..13. Every cell starts near (0.57W, 0.51H),
         * position 2 at 0.53H. Even positions end at x 0.357W and odd at 0.678W, in seven rows
         * from 0.15H to 0.907H. Durations run from 350 to 500 ms, then are scaled by 0.57. Other
         * positions keep the previous values.
         */
        public void SetData_ConvertAnimation(int position)
        {
            switch (position)
            {
                case 0:
                    StartX   = (DeviceSizeX*0.570f);
                    StartY   = (DeviceSizeY*0.51f);
                    EndX     = (DeviceSizeX*0.357f);
                    EndY     = (DeviceSizeY*0.15f);
                    duration = 350;
                    break;
                case 1:
                    StartX   = (DeviceSizeX*0.570f);
                    StartY   = (DeviceSizeY*0.51f);
                    EndX     = (DeviceSizeX*0.678f);
                    EndY     = (DeviceSizeY*0.15f);
                    duration = 360;
                    break;
                // Example on a 1080 x 1920 screen for position 3: start (615.6, 979.2), end
                // (732.24, 529.92), duration (int)(390*0.57f) = 222 ms.
                case 2:
                    StartX   = (DeviceSizeX*0.570f);
                    StartY   = (DeviceSizeY*0.53f);
                    EndX     = (DeviceSizeX*0.357f);
                    EndY     = (DeviceSizeY*0.276f);
                    duration = 380;
                    break;
                case 3:
                    StartX   = (DeviceSizeX*0.570f);
                    StartY   = (DeviceSizeY*0.51f);
                    EndX     = (DeviceSizeX*0.678f);
                    EndY     = (DeviceSizeY*0.276f);
                    duration = 390;
                    break;
                case 4:
                    StartX   = (DeviceSizeX*0.570f);
                    StartY   = (DeviceSizeY*0.51f);
                    EndX     = (DeviceSizeX*0.357f);
                    EndY     = (DeviceSizeY*0.402f);
                    duration = 400;
                    break;
                case 5:
                    StartX   = (DeviceSizeX*0.570f);
                    StartY   = (DeviceSizeY*0.51f);
                    EndX     = (DeviceSizeX*0.678f);
                    EndY     = (DeviceSizeY*0.402f);
                    duration = 410;
                    break;
                case 6:
                    StartX   = (DeviceSizeX*0.570f);
                    StartY   = (DeviceSizeY*0.51f);
                    EndX     = (DeviceSizeX*0.357f);
                    EndY     = (DeviceSizeY*0.528f);
                    duration = 420;
                    break;
                case 7:
                    StartX   = (DeviceSizeX*0.570f);
                    StartY   = (DeviceSizeY*0.51f);
                    EndX     = (DeviceSizeX*0.678f);
                    EndY     = (DeviceSizeY*0.528f);
                    duration = 430;
                    break;
                case 8:
                    StartX   = (DeviceSizeX*0.570f);
                    StartY   = (DeviceSizeY*0.51f);
                    EndX     = (DeviceSizeX*0.357f);
                    EndY     = (DeviceSizeY*0.654f);
                    duration = 440;
                    break;
                case 9:
                    StartX   = (DeviceSizeX*0.570f);
                    StartY   = (DeviceSizeY*0.51f);
                    EndX     = (DeviceSizeX*0.678f);
                    EndY     = (DeviceSizeY*0.654f);
                    duration = 450;
                    break;
                case 10:
                    StartX   = (DeviceSizeX*0.570f);
                    StartY   = (DeviceSizeY*0.51f);
                    EndX     = (DeviceSizeX*0.357f);
                    EndY     = (DeviceSizeY*0.781f);
                    duration = 460;
                    break;
                case 11:
                    StartX   = (DeviceSizeX*0.570f);
                    StartY   = (DeviceSizeY*0.51f);
                    EndX     = (DeviceSizeX*0.678f);
                    EndY     = (DeviceSizeY*0.781f);
                    duration = 470;
                    break;
                case 12:
                    StartX   = (DeviceSizeX*0.570f);
                    StartY   = (DeviceSizeY*0.51f);
                    EndX     = (DeviceSizeX*0.357f);
                    EndY     = (DeviceSizeY*0.907f);
                    duration = 480;
                    break;
                case 13:
                    StartX   = (DeviceSizeX*0.570f);
                    StartY   = (DeviceSizeY*0.51f);
                    EndX     = (DeviceSizeX*0.678f);
                    EndY     = (DeviceSizeY*0.907f);
                    duration = 500;
                    break;
            }

            Random rot_Ra = new Random();
            // Each cell turns by a random 0..129 degrees. Positions 0, 3, 6, 8, 11 and 14 turn the
            // other way.
            rot = rot_Ra.nextInt(130)+0;
            if(position == 0 || position == 3 || position == 6 || position == 8 || position == 11 || position == 14)
                rot = -rot;
            duration = (int)(duration*0.57f);
        }

        /**
         * Builds the new room's image list and starts preloading its first thumbnails. In
         * MAIN_LIST mode it then waits on this worker thread until the touch animation reports its
         * end, checking every 50 ms. The loop has no time limit and ends only when
         * ExecuteAnimationComplet is true.
         */
        public void AlbumLoad_BackgroundJob()
        {
            switch(AdapterView)
            {
                case MAIN_LIST :
                    DataSet_NextRoom();
                    SetConvertAnimationDataSet();
                    // 터치 애니메이션이 끝날 때까지 대기
                    boolean animationComplet = false;
                    while(animationComplet != true)
                    {
                        if(ExecuteAnimationComplet == true)
                        {
                            animationComplet = true;
                        }
                        else
                        {
                            try
                            {
                                Thread.sleep(50);
                            }
                            catch(InterruptedException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;

                // The side list does not wait for the touch animation.
                case SUB_LIST :
                    DataSet_NextRoom();
                    SetConvertAnimationDataSet();
                    l.i("앨범호출_백그라운드 오나료", "11");
                    break;
            }
        }

        /**
         * On API 11 and later, records which previous thumbnails are still on screen, then starts
         * a loader that caches the first up to 14 thumbnails of the new room. The animation can
         * then show them when it swaps images.
         */
        public void SetConvertAnimationDataSet()
        {
            if (Build.VERSION.SDK_INT >= 11)
            {
                int cellNum = 0;
                // A new list is made each time, so positions from an earlier switch do not carry
                // over.
                VisibleItemPositonList_PrevRoom = new ArrayList<>();
                for(int i=0 ;i<PrevImageDataList.size();i++)
                {
                    InfoGroup_Image item = PrevImageDataList.get(i);
                    if(item.ThumbNailPrintView != null)
                    {
                        // Recycled grid cells may now show another item; only items whose
                        // thumbnail view is still tagged with their own Position count as visible.
                        int position = (Integer)item.ThumbNailPrintView.getTag();
                        if(item.Position == position)
                            VisibleItemPositonList_PrevRoom.add(position);
                    }
                }

                if(ImageDataList.size() < 14)
                    cellNum = ImageDataList.size();
                else
                    cellNum = 14;

                // Only the incoming cells' images are passed to the loader, capped at 14 as in
                // GetInitItemCount_NextRoom.
                ArrayList<InfoGroup_Image> NextImageDataList = new ArrayList<>();
                for(int i=0 ;i<cellNum;i++)
                    NextImageDataList.add(ImageDataList.get(i));

                try
                {
                    ConvertRoomAniThumbnailLoader task = new ConvertRoomAniThumbnailLoader(mContext_ExecuteTask, MemoryCache, ResourcesManager, NextImageDataList, ThumbNaliWidth, ThumbNaliHeight);
                    try
                    {
                        // Failures to start the loader are printed and ignored; the animation then
                        // shows empty cells for cache misses.
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Turns the room's media paths into image items numbered 0, 1, 2 in list order. A null
         * path list leaves ImageDataList empty.
         */
        public void DataSet_NextRoom()
        {
            InfoGroup_Room RoomData = getItem(pos);
            ArrayList<String> RoomPathList = new ArrayList<>();
            int PositionCount = 0;

            RoomPathList = getImagePathList(RoomData.Path, mContext_ExecuteTask);
            if(RoomPathList != null)
            {
                for(int i=0 ;i<RoomPathList.size();i++)
                {
                    String path = RoomPathList.get(i);
                    InfoGroup_Image ImageData				= new InfoGroup_Image(path);
                    ImageData.Position 					    = PositionCount;
                    ImageDataList.add(ImageData);
                    PositionCount++;
                }
            }
            else
                return;
        }

        /**
         * Renumbers Position to match list indices, which the visibility check in
         * SetConvertAnimationDataSet relies on.
         */
        public void SetPosition(ArrayList<InfoGroup_Image> Data)
        {
            for(int i=0;i<Data.size();i++)
            {
                Data.get(i).Position = i;
            }
        }

        // 폴더의 동영상과 사진 경로를 촬영일 최신순으로 합쳐 반환
        public ArrayList<String> getImagePathList(String FolderPath, Context context)
        {
            // Queries MediaStore videos and images whose BUCKET_ID equals the hash of the
            // lower-cased folder path. Both are sorted oldest first by date taken, then _ID, and
            // read from the last row back, so each step takes the newer head. Photo dates 5 and 3
            // with a video dated 4 give photo5, video4, photo3. A failed query returns an empty
            // list.
            ArrayList<String> ImageListData = new ArrayList<>();
            int photoCount 	 = 0;
            int videoCount   = 0;
            boolean PhotoEmpty = false;
            boolean VideoEmpty = false;
            boolean FileEnd = false;

            int bucket_id 	 = FolderPath.toLowerCase().hashCode();
            String sortAll   = MediaStore.Images.Media.DATE_TAKEN+" asc " + ", "
                    + MediaStore.Files.FileColumns._ID+" asc ";

            Cursor imagecursor 	 = null;
            Cursor videocursor   = null;

            int timeIndex_video = -1;
            Date timeData_video = null;
            int timeIndex_photo = -1;
            Date timeData_photo = null;

            String imagePath    = null;
            String videoPath    = null;

            try
            {
                videocursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,  MediaStore.Video.Media.BUCKET_ID + " = '" + bucket_id + "'", null, sortAll);
                videoCount = 0;
                if(videocursor != null)
                {
                    // Each cursor starts on its newest row; the merge below steps backwards with
                    // moveToPrevious.
                    videocursor.moveToLast();
                    videoCount = videocursor.getCount();
                }

                // An empty table marks that side finished. Its timestamp and path are read only
                // when rows exist.
                if(videoCount == 0)
                    VideoEmpty = true;
                else
                {
                    timeIndex_video = videocursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);
                    timeData_video = new Date( videocursor.getLong( timeIndex_video ) );
                    videoPath= videocursor.getString(videocursor.getColumnIndex(MediaStore.Video.Media.DATA));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                if(videocursor != null)
                    videocursor.close();
                return ImageListData;
            }

            try
            {
                imagecursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media.BUCKET_ID + " = '" + bucket_id + "'", null, sortAll);

                if(imagecursor != null)
                {
                    imagecursor.moveToLast();
                    photoCount = imagecursor.getCount();
                }
                if(photoCount == 0)
                    PhotoEmpty = true;
                else
                {
                    timeIndex_photo = imagecursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
                    timeData_photo = new Date( imagecursor.getLong( timeIndex_photo ) );
                    imagePath= imagecursor.getString(imagecursor.getColumnIndex(MediaStore.Images.Media.DATA));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                if(videocursor != null)
                    videocursor.close();
                if(imagecursor != null)
                    imagecursor.close();
                return ImageListData;
            }

            // When both tables are empty, the merge loop is skipped and an empty list is returned.
            if(VideoEmpty == true && PhotoEmpty == true)
                FileEnd                 = true;
            else
                FileEnd                 = false;

            while(FileEnd == false)
            {
                boolean IsPhotoDate = false;
                if(photoCount > 0)
                {
                    if(videoCount > 0)
                    {
                        // Ties go to the photo, because the video wins only when its date is
                        // strictly later.
                        if(timeData_video.compareTo(timeData_photo) > 0)
                            IsPhotoDate = false;
                        else
                            IsPhotoDate = true;
                    }
                    else
                        IsPhotoDate = true;
                }
                else
                {
                    // The loop ends here once both sides have run out of rows.
                    if(videoCount < 1)
                        break;
                    IsPhotoDate = false;
                }

                if(IsPhotoDate == true)
                {
                    // The current head path is added before the cursor moves to the next older
                    // row.
                    if(imagePath != null && photoCount > 0)
                        ImageListData.add(imagePath);
                    imagecursor.moveToPrevious();
                    photoCount--;
                    if(photoCount > 0)
                    {
                        // The next head is read only while rows remain, so the cursor is never
                        // read past the first row.
                        timeData_photo = new Date( imagecursor.getLong( timeIndex_photo ) );
                        imagePath= imagecursor.getString(imagecursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    }
                }
                else
                {
                    if(videoPath != null && videoCount > 0)
                        ImageListData.add(videoPath);
                    videocursor.moveToPrevious();
                    videoCount--;
                    if(videoCount > 0)
                    {
                        timeData_video = new Date( videocursor.getLong( timeIndex_video ) );
                        videoPath= videocursor.getString(videocursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    }
                }
            }

            // Both cursors are closed on the normal path; the catch blocks above close them on
            // failure.
            if(videocursor != null)
                videocursor.close();
            if(imagecursor != null)
                imagecursor.close();
            return ImageListData;
        }

        public void CameraLoad_BackgroundJob()
        {

        }

        public void CameraLoad_UI()
        {

        }

        public void PrintNameReviseDialog_BackgroundJob()
        {

        }

        public void PrintNameReviseDialog_UI()
        {

        }
    }

    /**
     * Runs an ExecuteTask in the given mode for a room, with the banner allowed. If starting
     * throws, the same call is retried every 3 s until it starts.
     */
    public void Screen_1_SubList_Refresh(int reclcle_before_type ,int position)
    {
        try
        {
            ExecuteTask Task = new ExecuteTask(mContext, reclcle_before_type, this, position, true);
            if (Build.VERSION.SDK_INT >= 11)
                Task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            else
                Task.execute();
        }
        catch(Exception e)
        {
            e.printStackTrace();

            final Handler redtoreHandler = new Handler();
            final int tempType = reclcle_before_type; final int tempPosition = position;
            final Runnable RebuildIntent = new Runnable() {
                public void run()
                {
                    Screen_1_SubList_Refresh(tempType, tempPosition);
                    redtoreHandler.removeCallbacks(this);
                    redtoreHandler.removeMessages(0);
                }
            };
            redtoreHandler.postDelayed(RebuildIntent, 3000L);
        }
    }

    /**
     * Forwards check mode to the image grid adapter; nothing happens before the first album load.
     */
    public void Screen_1_SubList_ActiveCheck(boolean flag, boolean perform)
    {
        if(ImageListAdapter == null)
            return;
        else
            ImageListAdapter.ActiveCheck(flag, perform);
    }

    /**
     * Runs a NAME_DIALOG_CALL task on the main grid only, with no adapter reference. A start
     * failure shows a toast.
     */
    public void CallNameReviseDialog(int position)
    {
        if(AdapterView == MAIN_LIST)
        {
            ExecuteTask Task = new ExecuteTask(mContext, ExecuteTask.NAME_DIALOG_CALL, null, position, false);
            try
            {
                if (Build.VERSION.SDK_INT >= 11)
                    Task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                else
                    Task.execute();
            }
            catch(Exception e)
            {
                e.printStackTrace();
                Msg.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg105), 1500);
            }
        }
    }

    /**
     * The view's layout params must be LinearLayout params. Album mode sets the top area's weight
     * to 10 and the main screen sets it to 5.
     */
    public void setWeightOnlyLinearLayout(double weight, View v)
    {
        LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)v.getLayoutParams();
        params.weight = (float)weight;
        v.setLayoutParams(params);
    }

    /**
     * Changes the mode without rebinding; RoomListUISet reattaches the adapter right after calling
     * it.
     */
    public void SetPrintMode(int mode)
    {
        AdapterView = mode;
    }

    public boolean getCheckMode_MainRoomList()
    {
        return CheckActive;
    }

    /**
     * Returns false until an image grid adapter exists.
     */
    public boolean getCheckMode_AlbumImageList()
    {
        if(ImageListAdapter != null)
            return ImageListAdapter.getCheckMode();
        else
            return false;
    }

    /**
     * Returns -1 when no room has been tapped, otherwise that room's attribute type.
     */
    public int getSelectRoomAttrType()
    {
        if(LastClickedPos == -1)
            return -1;
        else
            return RoomList.get(LastClickedPos).AttrType;
    }

    public boolean getPharmacyActiveState()
    {
        return PharmacyFunctionActive;
    }

    public void setPharmacyActiveState(boolean active)
    {
        PharmacyFunctionActive = active;
    }

    public int getSelectedPosForNameModification()
    {
        return SelectPosForNameModification;
    }

    public ArrayList<InfoGroup_Image> getImageList()
    {
        if(ImageListAdapter != null)
            return ImageListAdapter.getImageList();
        else
            return null;
    }

    /**
     * Returns -1 when the stored index is no longer inside the list, for example after rooms were
     * removed; -1 itself passes through.
     */
    public int getScreen_1_RoomList_LastSelectedPos()
    {
        if(LastClickedPos < RoomList.size())
            return LastClickedPos;
        else
            return -1;
    }

    /**
     * Sets the last selected room from outside. An attribute-1 room turns pharmacy mode on; other
     * rooms leave it unchanged.
     */
    public void SetScreen_1_RoomList_LastSelectedPos(int Pos)
    {
        LastClickedPos = Pos;
        if(RoomList != null && LastClickedPos != -1)
            LastClickedRoomPath = RoomList.get(LastClickedPos).Path;
        if(LastClickedPos != -1 && RoomList.get(LastClickedPos).AttrType == 1)
            PharmacyFunctionActive = true;
    }

    public int getScreen_1_RoomList_LastLongclickedPos()
    {
        return LastLongClickedPosition;
    }

    public void SetAdapterViewMode(int mode)
    {
        AdapterView = mode;
    }

    public int GetAdapterViewMode()
    {
        return AdapterView;
    }

    public void Screen_1_SubList_AdapterClear()
    {
        if(ImageListView != null)
            ImageListView.setAdapter(null);
    }

    /**
     * Undoes RoomListUISet: main-grid mode, tabs visible, column count from the activity, album
     * pane hidden, background removed, paging enabled, top weight 5, no padding, spacing 6. It
     * also flags positions 0..5 for re-sizing. No rebind is triggered here; the flags take effect
     * on the next getView calls.
     */
    public void ReturnMainPrintScreen()
    {
        AdapterView = MAIN_LIST;
        NUM1ViewNotificationActive = true;
        NUM2ViewNotificationActive = true;
        NUM3ViewNotificationActive = true;
        NUM4ViewNotificationActive = true;
        NUM5ViewNotificationActive = true;
        NUM6ViewNotificationActive = true;

        LinearLayout RoomListLayout             = (LinearLayout)((Activity)mContext).findViewById(R.id.screen_1_list_ll);
        GridView RoomList                       = (GridView)((Activity)mContext).findViewById(R.id.screen_1_list);
        LinearLayout SubLi						= (LinearLayout)((Activity)mContext).findViewById(R.id.screen_1_sub_ll);
        FrameLayout TapGroup                    = (FrameLayout)((Activity)mContext).findViewById(R.id.tap_group_fl);
        FrameLayout Top							= (FrameLayout)((Activity)mContext).findViewById(R.id.top_fl);
        CustomViewPager 	pager				= (CustomViewPager)((Activity)mContext).findViewById(R.id.pager);
        ImageView image							= (ImageView)((Activity)mContext).findViewById(R.id.title_image);
        ResourcesManager.SetImage(image, R.drawable.kangaroocam_title_icon, 1, null, 1);

        TapGroup.setVisibility(View.VISIBLE);
        // The column count is read from the activity, so the grid returns to whatever the user
        // last chose.
        RoomList.setNumColumns(((MainActivity)mContext).ColumNum_Main);
        SubLi.setVisibility(View.GONE);

        RoomListLayout.setBackgroundDrawable(null);

        pager.setPagingEnabled();
        setWeightOnlyLinearLayout(5.0, Top);
        RoomList.setPadding(0,0,0,0);
        RoomList.setVerticalSpacing(6);
    }

    public String get_Screen_1_LastClickedRoomPath()
    {
        return LastClickedRoomPath;
    }

    public String get_Screen_1_LastPrevActiveRoomPath()
    {
        return LastPrevActiveRoomPath;
    }

    public int getPrevActiveRoomPos()
    {
        return prevActiveRoomPos;
    }

    /**
     * Only the position is reset; visible focus markers stay until their rows are rebound and
     * SetFocus hides them.
     */
    public void FocusClear()
    {
        prevActiveRoomPos = -1;
    }

    /**
     * Forwards select-all to the image grid adapter, if one exists.
     */
    public void Screen_1_SubList_SetAllSelect(boolean select)
    {
        if(ImageListAdapter == null)
            return;
        else
        {
            ImageListAdapter.SetAllSelect(select);
        }
    }

    /**
     * Pharmacy entry for callers outside the tap path: locked rooms get a toast, others open the
     * album with the pharmacy flag set first.
     */
    public void ExecutePharmacyUI(int position)
    {
        if(RoomList.get(position).RoomType == 1)
            Msg.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg64), 2000);
        else
        {
            PharmacyFunctionActive = true;
            l.i("약국활성화", ""+PharmacyFunctionActive);
            CallAlbum(position, false, true);
        }
    }

    public GridView get_Screen_1_ImageListView()
    {
        return ImageListView;
    }

    /**
     * Returns false when no image grid adapter exists.
     */
    public boolean isAllSelect_Media_album()
    {
        boolean AlleSelect = false;
        if(ImageListAdapter != null)
            AlleSelect = ImageListAdapter.isAlleSelect();
        return AlleSelect;
    }

    /**
     * Package names CreateCameraIcon compares against. Index k lines up with
     * AlternativeFlagList[k].
     */
    private final String[] AlternativeCameraList = {"com.snowcorp.soda.android",	"com.linecorp.foodcam.android",		"com.cyworld.camera",
            "com.joeware.android.gpulumera",	"com.cyberlink.youperfect",			"vStudio.Android.Camera360",
            "com.venticake.retrica",			"com.jb.zcamera",					"camera.apps", "com.perracolabs.cpd"};

    public Drawable GetIcon(String RoomPath)
    {
        //방에 설정된 카메라 앱 아이콘, 없으면 기본 아이콘
        Drawable camera_icon = null;
        // Returns the icon of the camera app stored for this room. If that app is the first
        // resolved camera activity, or none is stored, the default room_camera drawable is
        // returned. A stored app missing from cameraIcon yields null.
        Intent Temp         = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        PackageManager ui   = mContext.getPackageManager();
        List<ResolveInfo> PackageInfoList = ui.queryIntentActivities(Temp, PackageManager.GET_META_DATA);
        MainActivity main = (MainActivity)mContext;
        KangarooCamSharedpreferrence prefManager = main.KangarooCamPrefManager;
        // The preference key is "cameraSet" plus the lower-cased room path plus "/".
        String _package =  prefManager.getPreferences("cameraSet"+RoomPath.toLowerCase()+"/", mContext);
        // Takes the first activity that answers the still-image camera intent, so at least one
        // must be installed for this line to run.
        String _rslist = PackageInfoList.get(0).activityInfo.packageName;
        l.i("카메라셋팅1", ""+_package);
        if(_package != null && _package.equals(_rslist) == false)
        {
            l.i("카메라셋팅2", ""+_package);
            camera_icon = (Drawable)cameraIcon.get(_package);
        }
        else
        {
           l.i("카메라셋팅1", ""+_package);
           // From API 21 the theme-aware getDrawable overload is used; earlier versions use the
           // one-argument form.
           if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
           {
               camera_icon = mContext.getResources().getDrawable(R.drawable.room_camera, mContext.getTheme());
           }
           else
               camera_icon = mContext.getResources().getDrawable(R.drawable.room_camera);
        }
        return camera_icon;
    }

    /**
     * Scans every activity that answers the still-image camera intent. Each one whose lower-cased
     * package equals or contains a listed name gets its icon stored under its original package
     * name. Each listed name is matched at most once, by the first activity that matches it.
     */
    public void CreateCameraIcon()
    {
        Intent Temp = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        PackageManager ui = mContext.getPackageManager();
        List<ResolveInfo> PackageInfoList = ui.queryIntentActivities(Temp, PackageManager.GET_META_DATA);

        boolean[] AlternativeFlagList = {false, false, false, false, false, false, false, false, false, false};
        String packageName_1 = null;

        if (!PackageInfoList.isEmpty())
        {
            for (ResolveInfo info : PackageInfoList)
            {
                packageName_1 = info.activityInfo.packageName;
                // Locale.ENGLISH keeps case folding independent of the device locale, so letters
                // such as "I" lower-case to the plain "i" in every locale.
                packageName_1 = packageName_1.toLowerCase(Locale.ENGLISH);
                //정해진 카메라 이름과 비교
                for (int k = 0; k < AlternativeFlagList.length; k++)
                {
                    if (AlternativeFlagList[k] == false)
                    {
                        String Alname = AlternativeCameraList[k].toLowerCase(Locale.ENGLISH);
                        // A containment match counts: a package named a.b.c.lite matches a listed
                        // a.b.c.
                        if (packageName_1.compareTo(Alname) == 0 || packageName_1.contains(Alname) == true)
                        {
                            AlternativeFlagList[k] = true;
                            cameraIcon.put(info.activityInfo.packageName, info.activityInfo.loadIcon(ui));
                            // Each activity is stored under the first still-unmatched name it
                            // matches, then the scan moves on to the next activity.
                            break;
                        }
                    }
                }
            }
        }
    }
}

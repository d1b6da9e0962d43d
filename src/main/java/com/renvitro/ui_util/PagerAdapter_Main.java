/*
 * Bridges a ViewPager to a KangarooCamMainViewGroupSet. The pager is given a fixed page count.
 * instantiateItem takes each page's view from the set and adds it to the container, and
 * destroyItem only detaches it again. The other public methods forward calls to that same set, and
 * some return a fallback when the set is null. PageUpdate is the one call with its own state:
 * TimerLockForPageUpdate raises a flag that makes PageUpdate ignore requests until a delayed
 * handler clears it. Screen_1_ApplyData writes lock preferences on the calling thread and then
 * posts the matching view change to the UI thread.
 */
package com.renvitro.ui_util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;

import androidx.viewpager.widget.PagerAdapter;

import com.renvitro.kangaroocam.log.l;
import com.renvitro.ui_data.InfoGroup_Image;
import com.renvitro.ui_data.InfoGroup_Room;

import java.util.ArrayList;

public class PagerAdapter_Main extends PagerAdapter
{

	/**
	 * Must be an Activity, since Screen_1_ApplyData casts it to post work to the UI thread.
	 */
	private final Context		mContext;
	/**
	 * Returned unchanged by getCount, so the pager shows exactly the page count passed to the
	 * constructor.
	 */
	private final int			ViewCount;
	private final KangarooCamMainViewGroupSet ItemSet;
	public static final int VIEW_PRINT_MODE_ROOMLIST = 0;
	public static final int VIEW_PRINT_MODE_ALBUMLIST = 1;
	
	public static final int REFRESH_MODE_ADD_ROOM = 0;
	public static final int REFRESH_MODE_DELETE_ROOM = 1;
	public static final int REFRESH_MODE_MODIFY_ROOM = 2;
	public static final int REFRESH_MODE_NOMAL = 3;
	public static final int REFRESH_SETADAPTER_MODE = 4;
	
	public static final int SUBLIST_ALBUM_CALL = 0;
	public static final int SUBLIST_ALBUM_REFRESH = 1;
	public static final int SUBLIST_ALBUM_RESET = 4;
	
	/**
	 * Values for the RoomType argument of Screen_1_ApplyData; LOCK_STATE_PREF_DEL is handled by
	 * that same switch.
	 */
	public static final int ROOM_TYPE_LOCK_STATE = 0;
	public static final int ROOM_TYPE_NOMAL_STATE = 1;
	public static final int LOCK_STATE_PREF_DEL = 2;
	
	
	/**
	 * Set by TimerLockForPageUpdate and cleared by its delayed runnable; while true, PageUpdate
	 * returns without doing anything.
	 */
	private boolean UpdateLock = false;
	
	
	public PagerAdapter_Main( Context context , int PageCount , KangarooCamMainViewGroupSet Set )
	{
		this.ViewCount = PageCount;
		mContext = context;
		ItemSet = Set;
	}
	
	
	@Override
	public int getCount()
	{
		return this.ViewCount;
	}
	
	@Override
	public boolean isViewFromObject( View view , Object object )
	{
		// Identity comparison works because instantiateItem returns the page view itself as the
		// key object.
		return view == object;
	}
	
	@Override
	public Object instantiateItem( ViewGroup container , int position )
	{
		View v ;
		// Page 1 is built with the container handed to the set; every other position uses the
		// one-argument call.
		if( position == 1 )
			v = ItemSet.getUIItem( position  , container );
		else
			v = ItemSet.getUIItem( position );
		// The view is inserted at child index 0 and the same view is returned as the page key.
		container.addView( v , 0 );
		return v;
	}
	
	@Override
	public void destroyItem( ViewGroup container , int position , Object object )
	{
		// Only detaches the view; nothing here clears or recycles it.
		container.removeView( (View) object );
	}
	
	
	
	public void PageUpdate( int position , String args )
	{
		if(UpdateLock)
		{
			return ;
		}
		// Only page 0 is refreshed and any other position is ignored; the all-select button is
		// hidden before the set reloads its data with args.
		if( position == 0 )
		{
			SetAllSelectBtnvisivility(false);
			ItemSet.UpdateItemData( position , args );
		}
	}
	
	
	
	public void Screen_1_ApplyData(final int pos , int RoomType)
	{
		switch(RoomType)
		{
		case ROOM_TYPE_LOCK_STATE:
			// Pref 값 등록
			l.i("숨김 테스트1" , pos + "");
			// The preference write runs on the caller's thread, and its result is captured in a
			// final local so the posted runnable can read it.
			final boolean isSuccess =this.ItemSet.Screen_1_addLockState_Pref(pos);
			// 뷰 변경
			((Activity)mContext).runOnUiThread(new Runnable()
			{
				public void run()
				{
					if( isSuccess )
						ItemSet.Notification_RoomType_Lock( pos );
				}
			});
			break;
		case ROOM_TYPE_NOMAL_STATE:
			l.i("숨김 테스트2" , pos + "");
			final boolean isSuccess2 = this.ItemSet.Screen_1_removeLockState_Pref(pos);
			// 뷰 변경
           ((Activity)mContext).runOnUiThread(new Runnable()
    				{
						public void run()
						{
							if( isSuccess2 )
								ItemSet.Notification_RoomType_nomal( pos );
						}
					});
			
			break;
		case LOCK_STATE_PREF_DEL:
			// Removes the stored lock state without any view change; a RoomType matching no case
			// does nothing.
			this.ItemSet.Screen_1_removeLockState_Pref(pos);
			break;
		}
		
		
	}
	
	public boolean getCheckMode_MainRoomList()
	{
		return this.ItemSet.getCheckMode_MainRoomList();
	}
	
	public boolean getCheckMode_AlbumImageList()
	{
		return this.ItemSet.getCheckMode_AlbumImageList();
	}
	
	
	
	public int getSelectRoomAttrType()
	{
		return this.ItemSet.getSelectRoomAttrType();
	}
	public boolean getPharmacyActiveState()
	{
		return this.ItemSet.getPharmacyActiveState();
	}
	
	public ArrayList<InfoGroup_Room> getRoomList()
	{
		return this.ItemSet.getScreen_1_RoomDataList();
	}
	
	
	public void Screen_1_AdapterRefresh( int layoutType , String DataName )
	{
		this.ItemSet.Screen_1_AdapterRefresh( layoutType , DataName );
	}
	
	
	public int Screen_1_getSelectedPosForNameModification()
	{
		return this.ItemSet.Screen_1_getSelectedPosForNameModification();
	}
	public void Screen_1_ModifyLockState_Pref(String oldkey, String Newkey)
	{
		this.ItemSet.Screen_1_ModifyLockState_Pref(oldkey, Newkey);
	}
	public void Screen_1_ActiveCheck(boolean state , boolean HiddenData)
	{
		
		this.ItemSet.Screen_1_ActiveCheck(state , HiddenData);
	}
	
	public ArrayList<InfoGroup_Image> Screen_1_getImageList()
	{
		return this.ItemSet.Screen_1_getImageList();
	}
	
	
	public void Screen_1_SubList_Refresh( int layoutType , int pos )
	{
		 this.ItemSet.Screen_1_SubList_Refresh( layoutType , pos );
	}
	
	public void Screen_1_SubList_ActiveCheck(boolean state , boolean HiddenData)
	{
		this.ItemSet.Screen_1_SubList_ActiveCheck(state , HiddenData);
	}
	
	public int getScreen_1_RoomList_LastSelectedPos()
	{
		return this.ItemSet.getScreen_1_RoomList_LastSelectedPos();
	}
	public int getScreen_1_RoomList_LastLongclickedPos()
	{
		return this.ItemSet.getScreen_1_RoomList_LastLongclickedPos();
	}
	
	public boolean isScreen_4_HelpGroupExpanded()
	{
		// Reads the set's Screen_3 help-group state, so callers get whatever that set method
		// reports.
		return this.ItemSet.isScreen_3_HelpGroupExpanded();
	}
	
	public boolean isScreen_4_ExternalRoomListExpanded()
	{
		return this.ItemSet.isScreen_3_ExternalRoomListExpanded();
	}
	
	public void Screen_1_SubList_AdapterClear()
	{
		this.ItemSet.Screen_1_SubList_AdapterClear();
	}
	
	public void Screen_1_PrintModereturnMainList()
	{
		// Clears the sub-list adapter first, then asks the set to switch back to the main list.
		Screen_1_SubList_AdapterClear();
		this.ItemSet.Screen_1_PrintModeReturnMainList();
		
	}
	
	public void Screen_3_RemoveHelpGroupUI()
	{
		this.ItemSet.Screen_3_RemoveHelpGroupUI();
	}
	
	public void Screen_3_RemoveExternalRoomListUI()
	{
		this.ItemSet.Screen_3_RemoveExternalRoomListUI();
	}
	
	public boolean Screen_1_CheckPrefForExternRoomListRemove(String ID)
	{
		return ItemSet.CheckPrefForExternRoomListRemove(ID);
	}
	public boolean Screen_1_removePrefForExternRoomRemoveList(String ID)
	{
		return ItemSet.removePrefForExternRoomListRemove(ID);
	}
	
	public boolean Screen_1_AddPrefForExternRoomListRemove(String ID)
	{
		return ItemSet.AddPrefForExternRoomListRemove(ID);
	}
	
	public void Screen_1_removeExternalRoomRemoveList(String ID)
	{
		this.ItemSet.RemoveExternalRoomRemoveList(ID);
	}
	public void Screen_1_changeExternalRoomRemoveList(String oldID, String newID)
	{
		this.ItemSet.changeExternalRoomRemoveList(oldID , newID);
	}
	public void isScreen_3_SecondAdapterNotification()
	{
		// Forwards to the set's Screen_4 notification method.
		this.ItemSet.Screen_4_SecondAdapterNotification();
	}
	
	public void isScreen_4_bannerPrint_GridView()
	{
		// Triggers the set's Screen_2 banner print.
		this.ItemSet.Screen_2_BannerPrint();
	}
	
	
	public void Screen_2_Update(int PrintViewPos)
	{
		this.ItemSet.Screen_2_Update(PrintViewPos);
	}
	
	public void Screen_2_Update()
	{
		this.ItemSet.Screen_2_Update();
	}
	public void Screen_2_AutoUpdate()
	{
		this.ItemSet.Screen_2_AutoUpdate();
	}
	
	
	public void BannerTabNotify(int mode)
	{
		this.ItemSet.BannerTabNotify(mode);
	}
	
	public void Screen_3_AutoUpdate()
	{
		this.ItemSet.Screen_3_AutoUpdate();
	}
	
	public void Screen_2_RemoveExpandedAlbumUI()
	{
		this.ItemSet.Screen_2_RemoveExpandedAlbumUI();
	}
	
	public boolean isScreen_3_AlbumUIExpaned()
	{
		// A null set is reported as no expanded album instead of failing.
		if (this.ItemSet == null)return false;
		return this.ItemSet.isScreen_2_AlbumUIExpaned();
	}

	public void Screen_2_RemovePager()
	{
		this.ItemSet.Screen_2_RemovePager();
	}
	
	public boolean isScreen_3_PagerActive()
	{
		if (this.ItemSet == null)return false;
		return this.ItemSet.isScreen_2_PagerActive();
	}
	
	public int getScreen_1_PrevActiveRoomPos()
	{
		return this.ItemSet.getScreen_1_PrevActiveRoomPos();
	}
	public void Screen_1_FocusClearForAlbumLayout()
	{
		if(this.ItemSet != null)
		{
			this.ItemSet.Screen_1_FocusClearForAlbumLayout();
		}
	}
	
	public void SetAllSelectBtnvisivility(boolean isShow)
	{
		if(this.ItemSet != null)
		{
			this.ItemSet.SetAllSelectBtnvisivility(isShow);
		}
	}
	public AutoCompleteTextView getAutoCompletTextview_Screen_2()
	{
		return this.ItemSet.getAutoCompletTextview_Screen_4();
	}
	public void ExecutePharmacyUI(int Mode)
	{
		this.ItemSet.ExecutePharmacyUI(Mode);
	}
	public int get_Screen_1_AdapterMode()
	{
		// With no set, adapter mode 0 is returned, and the two view getters below return null.
		if(this.ItemSet != null)
			return this.ItemSet.get_Screen_1_AdapterMode();
		else 
			return 0;
	}
	public GridView get_Screen_1_RoomListView()
	{
		if(this.ItemSet != null)
			return this.ItemSet.get_Screen_1_ListView();
		else 
			return null;
	}
	public GridView get_Screen_1_ImageListView()
	{
		if(this.ItemSet != null)
			return this.ItemSet.get_Screen_1_ImageListView();
		else 
			return null;
	}
	public void TimerLockForPageUpdate(int millisec)
	{
		// A second call while locked starts its own timer, but the first timer still clears the
		// flag when it fires, so the lock ends at the earliest pending deadline.
		UpdateLock = true;
		// new Handler() binds to the calling thread's Looper, so this must run on a thread that
		// has one, such as the UI thread. Example: TimerLockForPageUpdate(500) makes PageUpdate
		// calls in the next 500 ms return at once.
		final Handler Lockhandler = new Handler();
		Lockhandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				UpdateLock = false;
				// Drops any pending copy of this runnable and any messages with code 0; the
				// handler is local, so only this runnable uses it.
				Lockhandler.removeCallbacks(this);
				Lockhandler.removeMessages(0);
				}
				}, millisec);
	}

	public KangarooCamMainViewGroupSet getItem()
	{
		return this.ItemSet;
	}
	public void SetAllSelect_Media_album(boolean AllSelect)
	{
		// No-op when the set is null.
		if(ItemSet != null)this.ItemSet.Screen_1_SeubList_SetAllSelect(AllSelect);
	}
	public boolean isScreen_1_DataTaskComplet()
	{
		return ItemSet.isScreen_1_DataTaskComplet();
	}
	
	public boolean isAllSelect_Media_album()
	{
		// Falls back to false when there is no set.
		if(ItemSet != null)return this.ItemSet.isAllSelect_Media_album();
		
		return false;
	}
	public boolean isUpdateCompletForScreen_1_DataLoad()
	{
		return ItemSet.isUpdateCompletForScreen_1_DataLoad();
	}
	public void BannerTabNotification()
	{
		if(ItemSet != null)
		{
			this.ItemSet.BannerTabNotification();
		}
	}
}

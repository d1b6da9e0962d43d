/*
 * Binds a list of image and video items to rows, and turns taps into either opening the item in an
 * external viewer or toggling its selection. getView reuses row views through a Viewholder_Image
 * tag, loads thumbnails through ThumbnailLoader and shows the check overlay and video cover. The
 * three shared listeners cooperate: a touch-down plays a press animation and clears
 * AlbumExecuteAnimationComplet, and a click outside check mode starts ExecuteTask. That task looks
 * the file up in MediaStore on a pool thread, waits for the animation flag, then launches the
 * viewer intent on the UI thread. CheckActive switches all listeners and SetCheck into selection
 * mode, and the Context is cast to MainActivity throughout, so it must be one.
 */
package com.renvitro.ui_util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.FileObserver;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.LruCache;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;
import com.renvitro.ui_data.InfoGroup_Image;
import com.renvitro.ui_data.InfoGroup_Room;
import com.renvitro.ui_data.Viewholder_Image;
import com.renvitro.ui_data.Viewholder_Room;
import com.renvitro.util.FirebaseAnalyticsManager;
import com.renvitro.util.KangarooCamCouponManger;
import com.renvitro.util.KangarooCamFileManager;
import com.renvitro.util.RecursiveFileObserver;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class Screen_1_SubAdapter extends BaseAdapter
{
	private final ResourcesImageManager ResourcesManager;
	/**
	 * Keyed by path in getMemoryImage; the same cache is handed to every ThumbnailLoader and to
	 * the RecursiveFileObserver built in ExecuteTask.
	 */
	private final LruCache<Comparable, Bitmap> MemoryCache;
	/**
	 * Together with ParrentHeight, the fixed size applied to every row's root layout in
	 * ItemViewSizeInit.
	 */
	private final int ParrentWidth;
	private final int ParrentHeight;
	public NoneDelayToastMessage Msg;
	
	/**
	 * Cleared on each touch-down and set when that press animation ends; ExecuteTask polls it from
	 * a pool thread, so volatile makes the UI-thread write visible there.
	 */
	private volatile boolean AlbumExecuteAnimationComplet = false;
	/**
	 * Selection mode flag; it decides whether clicks open items or toggle CheckState, and whether
	 * SetCheck shows the overlays.
	 */
	private boolean CheckActive = false;
	private final Context mContext;
	/**
	 * Holds the caller's list reference, not a copy, so changes made by the caller are seen by
	 * getCount and getItem, and getImageList hands the same list back.
	 */
	private ArrayList<InfoGroup_Image> ImageList = new ArrayList<InfoGroup_Image>();
	/**
	 * Set in ExecuteTask.doInBackground and cleared in onPostExecute of the task that set it.
	 * While it is set, further open requests return -1 at once.
	 */
	private volatile boolean ClickLimit = false;
	
	/**
	 * A single field overwritten on every getView call; it always holds the holder of the row
	 * bound last.
	 */
	private Viewholder_Image holder;
	
	public Screen_1_SubAdapter(Context con,ArrayList<InfoGroup_Image> mImageList,LruCache<Comparable, Bitmap> _MemoryCache,ResourcesImageManager _ResourcesManager,int ParrentWidth,int ParrentHeight)
	{
		this.mContext = con;
		this.ImageList=mImageList;
		this.MemoryCache=_MemoryCache;
		this.ResourcesManager=_ResourcesManager;
		this.ParrentWidth=ParrentWidth;
		this.ParrentHeight=ParrentHeight;
		SetNoneDelayToastMsg();
		
	}
	
	
	@Override
	public int getCount() 
	{
		return this.ImageList.size();
	}

	@Override
	public InfoGroup_Image getItem(int position) 
	{
		return this.ImageList.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// A new row is inflated, given a holder as its tag and sized once; a recycled row reads
		// the holder back from its tag and keeps the layout params it already has.
		if(convertView==null)
		{
			LayoutInflater inflater = LayoutInflater.from(this.mContext);
			convertView= inflater.inflate(R.layout.screen_1_sub_list_item, null);
			holder = new Viewholder_Image();
			holder.VideoCover=(ImageView)convertView.findViewById(R.id.screen_1_sub_lisitem_videocover);								
			holder.checkBack=(ImageView)convertView.findViewById(R.id.screen_1_sub_lisitem_checkImage_1);			
			holder.check=(ImageView)convertView.findViewById(R.id.screen_1_sub_lisitem_checkImage);
			holder.ThumbnailPrintView=(ImageView)convertView.findViewById(R.id.screen_1_sub_lisitem_album);
			holder.ParrentLayout = (FrameLayout)convertView.findViewById(R.id.screen_1_sub_lisitem_parrent_fl);
			
			try
			{		
				InfoGroup_Image item = this.getItem(position); 
				convertView.setTag(holder);
				// The listeners read these position tags back to find the item, so they must be
				// refreshed on every bind.
				holder.ThumbnailPrintView.setTag(position);	
				holder.check.setTag(position);
				
				// The item keeps a reference to the views now showing it, so ActiveCheck,
				// SetAllSelect and the listeners can reach its check view without the adapter.
				item.ThumbNailPrintView=holder.ThumbnailPrintView;
				item.CheckView=holder.check;
				
				ItemViewSizeInit(holder);			
				SetView(holder,item,position);
				
				holder.ThumbnailPrintView.setOnTouchListener(CommonTouch);
				holder.ThumbnailPrintView.setOnClickListener(CommonClick);
				holder.ThumbnailPrintView.setOnLongClickListener(CommonLongClick);
				holder.check.setOnTouchListener(CommonTouch);
				holder.check.setOnClickListener(CommonClick);
				holder.check.setOnLongClickListener(CommonLongClick);
			}
			catch(Exception e)
			{
				PageUpdate();
				e.printStackTrace();
				
			}
			   
		}
		else
		{			
			try
			{
				InfoGroup_Image item = this.getItem(position); 	
				holder = (Viewholder_Image)convertView.getTag();
				holder.ThumbnailPrintView.setTag(position);	
				holder.check.setTag(position);
				
				item.ThumbNailPrintView=holder.ThumbnailPrintView;
				item.CheckView=holder.check;
				
				SetView(holder,item,position);
				holder.ThumbnailPrintView.setOnTouchListener(CommonTouch);
				holder.ThumbnailPrintView.setOnClickListener(CommonClick);
				holder.ThumbnailPrintView.setOnLongClickListener(CommonLongClick);
				holder.check.setOnTouchListener(CommonTouch);
				holder.check.setOnClickListener(CommonClick);
				holder.check.setOnLongClickListener(CommonLongClick); 
			}
			catch(Exception e)
			{
				PageUpdate();
				e.printStackTrace();
				
			}
			
		}		
		return convertView;
	}		
	
	public void PageUpdate()
	{
		// Looks up the last selected room; if one is selected and the room list exists, its Path
		// is used. Page 0 is then rebuilt for that path, or for null when no room is selected.
		MainActivity mActivity = (MainActivity)this.mContext;
		
		int CurrentPos = mActivity.mPagerAdapter.getScreen_1_RoomList_LastSelectedPos();
		String CurrentRoomPath = null; 
		if(CurrentPos!=-1)
		{
			if(mActivity.mPagerAdapter.getRoomList()!=null)
			CurrentRoomPath = mActivity.mPagerAdapter.getRoomList().get(CurrentPos).Path;
		}
		Msg.toastShow(NoneDelayToastMessage.BOTTOM, this.mContext.getString(R.string.MainActivity_msg84), 2000);
		mActivity.mPagerAdapter.PageUpdate(0, CurrentRoomPath);		
	}
	
	public void ItemViewSizeInit(Viewholder_Image holder)
	{
		// AbsListView.LayoutParams is used because the row is placed directly in a list or grid
		// view.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(ParrentWidth,ParrentHeight);
		holder.ParrentLayout.setLayoutParams(params);
	}
	
	/**
	 * Order is thumbnail, then check overlay, then video cover; the returned Viewholder_Room is
	 * always null.
	 */
	public Viewholder_Room SetView(Viewholder_Image holder,InfoGroup_Image item,int position)
	{
		SetThumbnailView(holder.ThumbnailPrintView,item,position);
		SetCheck(holder, item);
		SetVideoCover(holder, item);
		return null;		
	}	
	
	public void SetParrentLayout(LinearLayout PrrentLayout,final InfoGroup_Room item)
	{
	}
	
	@TargetApi(11)
	public void SetName(TextView mName,InfoGroup_Room item)
	{
	}
	
	public void SetLockStateCover(ImageView Cover,ImageView StateView,InfoGroup_Room item)
	{
	}
	
	/**
	 * In check mode the back overlay is always shown and the check mark only when CheckState is
	 * nonzero; outside check mode both are hidden. Visibility is read first so unchanged views are
	 * not set again.
	 */
	public void SetCheck(Viewholder_Image holder,InfoGroup_Image item)
	{
		if(this.CheckActive)
		{
			if(holder.checkBack.getVisibility()!=View.VISIBLE)
			holder.checkBack.setVisibility(View.VISIBLE);
			
			switch(item.CheckState)
			{
				case 0:
				{
					holder.check.setVisibility(View.GONE);
					break;
				}
					
				default:
				{
					holder.check.setVisibility(View.VISIBLE);
					break;
				}
			}
		}
		else 
		{
			if(holder.checkBack.getVisibility()==View.VISIBLE)
			holder.checkBack.setVisibility(View.GONE);
			if(holder.check.getVisibility()==View.VISIBLE)
			holder.check.setVisibility(View.GONE);
		}
	}
	
	public void SetThumbnailView(ImageView ThumbnailView,InfoGroup_Image item,int position)
	{
		// A new loader is made for every bind and draws into the item's current thumbnail view,
		// which getView has just pointed at this row.
		ThumbnailLoader mThumbnailLoader = new ThumbnailLoader(mContext, this.MemoryCache, item.ThumbNailPrintView,position,14, this.ImageList);
		mThumbnailLoader.LoadImage(1);
	}	
	
	public void SetVideoCover(Viewholder_Image holder,InfoGroup_Image item)
	{
		if(VideoFileCheck(item.Path))
		{
			holder.VideoCover.setVisibility(View.VISIBLE);
		}
		else
		holder.VideoCover.setVisibility(View.GONE);
	}	
	
	/**
	 * Turning the mode on leaves CheckState alone, so the item that onLongClick marked as 1 just
	 * before this call shows up checked. Turning it off resets every item to 0 and cancels any
	 * check animation still running.
	 */
	public void ActiveCheck(boolean ActiveBool,boolean notify)
	{
		this.CheckActive=ActiveBool;
		if(CheckActive)
		{
			((MainActivity)this.mContext).SetAllSelectBtnvisivility(true);
			((MainActivity)this.mContext).IconSetNotification();
		}			
		else
		{
			for(int i = 0; i < this.ImageList.size(); i++)
			{
				this.ImageList.get(i).CheckState=0;
				if(this.ImageList.get(i).CheckView!=null)
				{
					Animation mAni = this.ImageList.get(i).CheckView.getAnimation();
					if(mAni!=null)
					{
						mAni.cancel();
						this.ImageList.get(i).CheckView.setAnimation(null);
					}
				}
				
			}
		}
		if(notify)
		notifyDataSetChanged();
	}
	
	/**
	 * Forces check mode on directly, without the MainActivity calls that ActiveCheck makes, then
	 * sets every item to 1 or 0, cancels running check animations and redraws.
	 */
	public void SetAllSelect(boolean b)
	{
		if(ImageList==null)
			return;
		
		CheckActive = true;
		
		if(b)
		{
			for(int i = 0; i < this.ImageList.size(); i++)
			{
				this.ImageList.get(i).CheckState=1;
				if(this.ImageList.get(i).CheckView!=null)
				{
					Animation mAni = this.ImageList.get(i).CheckView.getAnimation();
					if(mAni!=null)
					{
						mAni.cancel();
						this.ImageList.get(i).CheckView.setAnimation(null);
					}						
				}
			}
		}
		else
		{
			for(int i = 0; i < this.ImageList.size(); i++)
			{
				this.ImageList.get(i).CheckState=0;
				if(this.ImageList.get(i).CheckView!=null)
				{
					Animation mAni = this.ImageList.get(i).CheckView.getAnimation();
					if(mAni!=null)
					{
						mAni.cancel();
						this.ImageList.get(i).CheckView.setAnimation(null);
					}		
				}
			}
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Returns false as soon as one item has CheckState 0; an empty list therefore counts as all
	 * selected.
	 */
	public boolean isAlleSelect()
	{
		boolean state = false;
		for(int i = 0; i < this.ImageList.size(); i++)
		{
			if(this.ImageList.get(i).CheckState==0)
			{
				state=true;
				break;
			}
				
		}
		return !state;
	}
	
	public Bitmap getMemoryImage(String path)
	{
		// Without a cache every lookup returns null.
		if(MemoryCache!=null)
		{
			return this.MemoryCache.get(path);
		}
		else
		return null;
		
	}
	public void RecentImageNotification(int AlbumPos,int dir)
	{
	}
	
	public void SetNoneDelayToastMsg()
	{
		Msg = new NoneDelayToastMessage(mContext);		
	}
	
	/**
	 * Matches the extension case-insensitively: "/DCIM/CLIP.MP4" becomes "/dcim/clip.mp4" and ends
	 * with ".mp4", so it returns true, while "a.jpg" returns false.
	 */
	public boolean VideoFileCheck(String path)
	{		
		path=path.toLowerCase();
		if(path==null)
			return false;
		if(path.endsWith(".mp4")||path.endsWith(".avi")||path.endsWith(".3gp")||path.endsWith(".3g2")||path.endsWith(".3gpp")||path.endsWith(".3gpp2")||path.endsWith(".skm")||path.endsWith(".mkv")||path.endsWith(".wmv"))
		{
			return true;
		}
		return false;
	}
	
	
	/**
	 * Started from CommonClick once per tap. onPreExecute runs on the UI thread, doInBackground on
	 * a pool thread, and onPostExecute back on the UI thread, where the built intent, if any, is
	 * launched.
	 */
	class ExecuteTask extends AsyncTask<Integer, Void, Integer>
    {
    	/**
    	 * Used both as the task mode and as the request code passed to startActivityForResult.
    	 */
    	static final int CALL_PAGER = 0; 
    	private final int CurrentMode;
    	/**
    	 * True only for the task that won ClickLimit, so only that task releases it; a task
    	 * rejected with -1 leaves another task's lock in place.
    	 */
    	private boolean workAcive = false;
    	private Intent intent = null;
    	
    	private final Context CallPagerContext;
    	private final InfoGroup_Image RequestDateSet;
    	public ExecuteTask(Context Context,int mode,InfoGroup_Image mDataset)
    	{
    		this.CallPagerContext = Context;
    		this.CurrentMode = mode;
    		this.RequestDateSet = mDataset; 
    		
    	}
    	
    	@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// The observer is replaced before the background work so the folder holding the tapped
			// file is watched while the viewer is open.
			String dir = getDirPath(RequestDateSet.Path);
			((MainActivity)CallPagerContext).ClearRecursiveObserber();
			((MainActivity)CallPagerContext).mObserver = new RecursiveFileObserver(dir, CallPagerContext,FileObserver.ALL_EVENTS,  MemoryCache);
			((MainActivity)CallPagerContext).mObserver.startWatching();
		}
    	
		@Override
		protected Integer doInBackground(Integer... params) 
		{
			// The check and the set happen under the adapter's lock, so two taps running on
			// separate pool threads cannot both pass.
			synchronized(Screen_1_SubAdapter.this)
			{
				if(ClickLimit)
					return -1;
				ClickLimit=true;
			}
			workAcive=true;
			
			// Modes other than CALL_PAGER only take the lock and return.
			if(this.CurrentMode==CALL_PAGER)
			{	
				String mPath = RequestDateSet.Path;
				((MainActivity)mContext).MainPagerAdapterNotificationTime  = System.currentTimeMillis();
				callPager(mPath);
				// wait until the touch animation has finished before opening the viewer
				while(!AlbumExecuteAnimationComplet)
				{
					try {
						// The loop only ends once the touch animation's AnimationEnd sets the
						// flag; an interrupt is printed and polling continues.
						Thread.sleep(20);
					} catch (InterruptedException e) {
						
						e.printStackTrace();
					}
				}
			}				
			// The return value is never read in onPostExecute; a rejected task returns -1 instead.
			return null;		
		}

		@Override
		protected void onPostExecute(Integer result) 
		{		
			// Runs for rejected tasks too, but their workAcive is false, so they do not clear the
			// lock.
			if(workAcive)
				ClickLimit=false;
			if(this.CurrentMode==CALL_PAGER)
			{	
				// The intent stays null when the MediaStore lookup found nothing or threw, and
				// then nothing is opened.
				if(intent!=null)
				{						
					MainActivity.CalledPager = true;						
					((Activity)mContext).startActivityForResult(intent, CALL_PAGER);	
					((Activity)mContext).overridePendingTransition(0, 0);						
					
				}
			}
			
		}
		
		/**
		 * Scans backward for the last '/' and returns everything before it: "/sdcard/DCIM/a.jpg"
		 * gives "/sdcard/DCIM", "/a.jpg" gives "", and a path with no slash gives null.
		 */
		public String getDirPath(String Path)
		{
			int lastIndex = Path.length()-1;
			String dir = null;
			for(int i = lastIndex; i >= 0; i--)
			{
				if(Path.charAt(i)=='/')
				{
					dir =Path.substring(0,i); 
					break;
				}
				
			}
			return dir;
		}
		
		@SuppressLint("DefaultLocale")
		void callPager(String Path)
    	{
			FirebaseAnalyticsManager.getInstance().Event("view","");
    		// The full path is the LIKE argument, with '\', '%' and '_' escaped so they match
    		// literally. Only the first matching row is used.
    		String date_select = MediaStore.MediaColumns.DATA+" LIKE ? ESCAPE '\\'";
    		String []selectionArgs = {KangarooCamFileManager.likeLiteral(Path)}; 
    		
    		// The image or video branch is chosen from the extension alone, and each branch
    		// queries its own MediaStore table.
    		if(!VideoFileCheck(Path)) //image
    		{
    			Cursor cursor = null;
    			try
    			{
    				// A null projection returns all columns; a query that throws leaves the intent
    				// unset.
    				cursor = CallPagerContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, date_select, selectionArgs, null); 	
    			}
    			catch(Exception e)
    			{    				
    				e.printStackTrace();
    				return;
    			}
    						
		        if(cursor==null)
		        	return;
		        // Moves to the first matching row, the only one read.
		        cursor.moveToNext();
		        if(cursor.getCount()==0 || cursor==null)
		        {   
		        	cursor.close();
		    		return;
		    		
		        }
		        // The first row's _ID is appended to the content URI; an id of 42, for example,
		        // gives EXTERNAL_CONTENT_URI followed by "/42".
		        int idx = cursor.getInt( cursor.getColumnIndex(MediaStore.Images.Media._ID) );  
		        if(idx==-1)
		        {
		        	cursor.close();
		    		return;
		        	
		        }   		        
		        
		        Uri uri =ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, idx );
				Log.e("QQ", "파일패스 "+Path);
				Log.e("QQ", "uri  "+uri);
				this.intent = new Intent(Intent.ACTION_VIEW);		
								
				this.intent.setDataAndType(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, idx ), "image/*");
				this.intent.putExtra("AbsolutePath",Path);
				
				// Lists every activity able to handle the intent; the first one is the default,
				// and any later match of the two listed gallery packages replaces it, the last
				// match winning.
				List<ResolveInfo> info =  CallPagerContext.getPackageManager().queryIntentActivities(this.intent,PackageManager.GET_META_DATA);
			
				Log.e("QQ", "!@!  == "+this.intent.getDataString());
				
				if(!info.isEmpty())
				{					
					String p_name = info.get(0).activityInfo.packageName;
					// prefer a gallery app when one is available
					for(int i = 0; i < info.size(); i++)
					{
						if(info.get(i).activityInfo.packageName.equals("com.sec.android.gallery3d"))p_name = info.get(i).activityInfo.packageName;
						else	if(info.get(i).activityInfo.packageName.equals("com.android.gallery3d"))p_name = info.get(i).activityInfo.packageName;
					}
					// Pinning the package sends the intent straight to that handler, with no
					// chooser.
					this.intent.setPackage(p_name);
					Log.e("QQ", "p_name == "+p_name);
				}
				cursor.close();
    		}
    		else //video
    		{	   	  
    		
    			Cursor cursor = null;    			
    			try
    			{
    				cursor = CallPagerContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, date_select, selectionArgs, null); 	
    			}
    			catch(Exception e)
    			{    				
    				e.printStackTrace();
    				return;
    			}
    			
    			if(cursor==null)
    				return;
    			// No matching row means no intent is built.
    			if(!cursor.moveToNext())
    			{
    				cursor.close();
    				return;
    			}
		        int idx = cursor.getInt( cursor.getColumnIndex(MediaStore.Video.Media._ID) );  
		        if(idx!=-1)
		        {   
		        	this.intent = new Intent(Intent.ACTION_VIEW);
					this.intent.setDataAndType(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, idx), "video/*");  
					this.intent.putExtra("AbsolutePath",Path);
					List<ResolveInfo> info =  CallPagerContext.getPackageManager().queryIntentActivities(this.intent,PackageManager.GET_META_DATA);
					
					if(!info.isEmpty())
					{
						String p_name = info.get(0).activityInfo.packageName;
						// prefer a gallery app when one is available
						for(int i = 0; i < info.size(); i++)
						{
							if(info.get(i).activityInfo.packageName.equals("com.sec.android.gallery3d"))p_name = info.get(i).activityInfo.packageName;
							if(info.get(i).activityInfo.packageName.equals("com.android.gallery3d"))p_name = info.get(i).activityInfo.packageName;
						}
						this.intent.setPackage(p_name);
						Log.e("QQ", "p_name == "+p_name);
					}
					// The cursor is closed on each return path of this branch.
					cursor.close();
					return;
		        }
		        else
		        {
		        	cursor.close();
		        	return;
		        }		        			
			}

    	}

		
    }

	

	/**
	 * Outside check mode a tap opens the item, or in a coupon room pops its coupon; in check mode
	 * it toggles the item's selection.
	 */
	public View.OnClickListener CommonClick = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{			
			int pos = (Integer)v.getTag();
			int Id = v.getId();
			
			
			if(!CheckActive)
			{
				InfoGroup_Image mDate = ImageList.get(pos);		
						
				MainActivity mActivity = (MainActivity)mContext;
				ArrayList<InfoGroup_Room> RoomList = mActivity.mPagerAdapter.getRoomList();
				int CurrentRoomPos= mActivity.mPagerAdapter.getScreen_1_PrevActiveRoomPos();
				boolean CouponWorkMode = false; 
				// With no active room, the page is rebuilt with a null path instead of opening
				// anything.
				if(CurrentRoomPos==-1)
				{
					Msg.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg92), 2000);
					mActivity.mPagerAdapter.PageUpdate(0, null);
					return;
				}
				else
				{
					// A room position past the end of the list is treated as a normal room rather
					// than failing.
					if(CurrentRoomPos<RoomList.size())
					{
						// attribute type 6 marks a coupon room
						if(RoomList.get(CurrentRoomPos).AttrType==6)					
							CouponWorkMode=true;						
					}
					
				}
				if(!CouponWorkMode)
				{
					ExecuteTask et = new ExecuteTask(mContext,ExecuteTask.CALL_PAGER,mDate);
					try {
						// From API 11 the thread pool is used so the task does not queue behind
						// other AsyncTasks on the serial executor.
						if(Build.VERSION.SDK_INT>=11)
						{
							et.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[0]);
						}
						else
						{
							et.execute(new Integer[0]);
						}
					} catch (Exception e) {
						e.printStackTrace();
						Msg.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg106), 1500);
					}
				}
				else
				{
					if(KangarooCamCouponManger.isCoupon(mDate))
					{
						KangarooCamCouponManger CouponManager = new KangarooCamCouponManger(mContext);
						CouponManager.PopCoupon(mDate);
					}
					
				}
				
			}
			else
			{
				if(pos==0)
				{	
					notifyDataSetChanged();
				}							
				// Checking sets the state and shows the view at once, then plays the show
				// animation; unchecking sets the state at once but hides the view only when the
				// hide animation ends.
				if(ImageList.get(pos).CheckState==0)
				{
					ImageList.get(pos).CheckState=1;
					ImageList.get(pos).CheckView.setVisibility(View.VISIBLE);	
					
					KangarooCamAnimation Ani = new KangarooCamAnimation(mContext);
			    	Ani.PlayAni(KangarooCamAnimation.CHECK_BOX_ITEM_VISIBLE_ANIMATION,ImageList.get(pos).CheckView); 
											
				}
				else
				{
					ImageList.get(pos).CheckState=0;
					
					KangarooCamAnimation Ani = new KangarooCamAnimation(mContext);
					Ani.SetonAnimationListener(new KangarooCamAnimation.onKangarooCamAnimationListener() {
						
						@Override
						public void AnimationStart() 
						{
							
						}
						
						@Override
						public void AnimationRepeated() 
						{
							
						}
						
						@Override
						public void AnimationEnd() 
						{
							ImageList.get(pos).CheckView.setVisibility(View.GONE);
						}
					});
			    	Ani.PlayAni(KangarooCamAnimation.CHECK_BOX_ITEM_INVISIBLE_ANIMATION,ImageList.get(pos).CheckView); 
				}						
			}		 	
		}		
	 };
	 
	 /**
	  * Outside check mode a long press marks the pressed item and turns check mode on with a
	  * redraw; inside it toggles like a click. The listener returns true, which consumes the long
	  * click so no click follows it.
	  */
	 public View.OnLongClickListener CommonLongClick = new View.OnLongClickListener()
	 {		
		@Override
		public boolean onLongClick(View v) 
		{
			try {
			int pos = (Integer)v.getTag();
			int Id = v.getId();
			
			if(!CheckActive)
			{
				ImageList.get(pos).CheckState=1;
				ActiveCheck(true, true);
				
				
			}
			else
			{
				if(pos==0)
				{	
					notifyDataSetChanged();
				}							
				if(ImageList.get(pos).CheckState==0)
				{
					ImageList.get(pos).CheckState=1;
					ImageList.get(pos).CheckView.setVisibility(View.VISIBLE);	
					
					KangarooCamAnimation Ani = new KangarooCamAnimation(mContext);
			    	Ani.PlayAni(KangarooCamAnimation.CHECK_BOX_ITEM_VISIBLE_ANIMATION,ImageList.get(pos).CheckView); 
			    					
								
				}
				else
				{
					ImageList.get(pos).CheckState=0;
					
					KangarooCamAnimation Ani = new KangarooCamAnimation(mContext);
					Ani.SetonAnimationListener(new KangarooCamAnimation.onKangarooCamAnimationListener() {
						
						@Override
						public void AnimationStart() {
							
						}
						
						@Override
						public void AnimationRepeated() {
							
						}
						
						@Override
						public void AnimationEnd() {
							ImageList.get(pos).CheckView.setVisibility(View.GONE);
						}
					});
			    	Ani.PlayAni(KangarooCamAnimation.CHECK_BOX_ITEM_INVISIBLE_ANIMATION,ImageList.get(pos).CheckView); 
					
				}						
			}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
	 };
	 
	 
	 /**
	  * On touch-down the flag is cleared and the press animation is played on the row's parent
	  * view; its end sets the flag that ExecuteTask waits for. The touch-down always comes before
	  * the click, so the task started by that click waits for this animation.
	  */
	 public View.OnTouchListener CommonTouch = new View.OnTouchListener() 
		{
			
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					AlbumExecuteAnimationComplet= false;					
					KangarooCamAnimation Ani = new KangarooCamAnimation(mContext);
					Ani.SetonAnimationListener(new KangarooCamAnimation.onKangarooCamAnimationListener() {
						
						@Override
						public void AnimationStart() {
							
						}
						
						@Override
						public void AnimationRepeated() {
							
						}
						
						@Override
						public void AnimationEnd() 
						{
							AlbumExecuteAnimationComplet=true;				
						}
					});					
					int Id = v.getId();					
					Ani.PlayAni(KangarooCamAnimation.CLICK_ANI,(View)v.getParent());
				}
				// Returning false leaves the event unconsumed, so the click and long-click
				// listeners still receive it.
				return false;
			}			 
		 };

		 public boolean getCheckMode() {
		 		return CheckActive;
		 	}


	/**
	 * Returns the live list, so changes made by the caller show up at the next redraw.
	 */
	public ArrayList<InfoGroup_Image> getImageList() {
			return ImageList;
		}
}

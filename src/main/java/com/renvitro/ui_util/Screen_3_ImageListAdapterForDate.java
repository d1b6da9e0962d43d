/*
 * Binds a list of date-grouped rooms to rows, each showing a caption and up to three thumbnails,
 * and opens a full-screen album for the room whose row is tapped. getView sizes and binds each row
 * through Setview. Setview runs NameInit, then ImageInit, then VideoCoverCheck, because the cover
 * check reads the picture tags that ImageInit writes. The touch and click listeners share the
 * ClickCounter flag to decide when a press becomes an album opening. ExpandAlbum and
 * CloseExpandedAlbum create and remove one overlay view, which is held in RoomListForExpand.
 */
package com.renvitro.ui_util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.animation.AnimationUtils;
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
import com.renvitro.ui_data.RoomDataForDate;

import java.util.ArrayList;

public class Screen_3_ImageListAdapterForDate extends BaseAdapter {
	private Context mContext = null;
	private NoneDelayToastMessage Msg;

	/**
	 * Thumbnail bitmaps keyed by file path; shared with the thumbnail loaders and the sub-album
	 * adapter.
	 */
	private final LruCache<Comparable, Bitmap> MemoryCache;
	private final ResourcesImageManager ResourcesManager;
	/**
	 * Backing rows; row position doubles as the index stored in view tags and read back by the
	 * touch listener.
	 */
	private ArrayList<RoomDataForDate> DataList;
	/**
	 * Row size in pixels, computed once by SetItemSize from the activity's device size.
	 */
	private int ItemSizeW = 0;
	private int ItemSizeH = 0;
	/**
	 * Square thumbnail size passed to each Screen_3_ThumbnailLoader.
	 */
	private int albumsizeW = 0;
	private int albumsizeH = 0;

	/**
	 * devX and devY also size the expanded album overlay.
	 */
	int devX =0;
	int devY =0;
	/**
	 * Set by Click and cleared by the touch animation's end callback, so only a press that also
	 * produced a click opens an album.
	 */
	private boolean ClickCounter = false;

	public Screen_3_ImageListAdapterForDate(Context context,
											NoneDelayToastMessage Msg_,
											ArrayList<RoomDataForDate> DataList_,
											LruCache<Comparable, Bitmap> MemoryCache,
											ResourcesImageManager ResourcesManager) {
		DataList = DataList_;
		mContext = context;
		Msg=Msg_;
		this.MemoryCache= MemoryCache;
		this.ResourcesManager=ResourcesManager;
		// SetItemSize casts the context to MainActivity, so the constructor requires a
		// MainActivity context or it throws ClassCastException.
		SetItemSize();
	}

	@Override
	public int getCount() {
		return DataList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		l.i("아답터갱신_serchFordate", position + "");
		// Outside the find tab, a recycled row is returned as is, without rebinding to the new
		// position, and only its pending animation is cancelled.
		if(((MainActivity)mContext).CurrentPageNum !=MainActivity.FIND_TAB_NUM && convertView != null){
			if (convertView.getAnimation() != null) {
				convertView.getAnimation().cancel();
				convertView.setAnimation(null);
			}
			l.i("아답터갱신_setting_init_return", position + "");
			return convertView;
		}
		l.i("아답터갱신_setting_init_pass", position + "");
		//여기서 view 값 체크해서 없으면 새 값 리턴
		View layout = null;
		// A fresh inflate gets explicit layout params of ItemSizeW by ItemSizeH; recycled rows
		// keep the params they were given here.
		if(convertView==null){
			layout = LayoutInflater.from(mContext).inflate(R.layout.screen_2__imagelist_item, null);
			LinearLayout itemlayout = (LinearLayout)layout.findViewById(R.id.screen_2_parrent);
			ImageView pic1 = (ImageView)layout.findViewById(R.id.screen_2_pic1);
			ImageView pic2 = (ImageView)layout.findViewById(R.id.screen_2_pic2);
			ImageView pic3 = (ImageView)layout.findViewById(R.id.screen_2_pic3);
			ImageView cover1 = (ImageView)layout.findViewById(R.id.screen_2_pic1_1);
			ImageView cover2 = (ImageView)layout.findViewById(R.id.screen_2_pic2_1);
			ImageView cover3 = (ImageView)layout.findViewById(R.id.screen_2_pic3_1);
			TextView name = (TextView)layout.findViewById(R.id.screen_2_name);
			itemlayout.setTag(new Integer(position));
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ItemSizeW, ItemSizeH);
			itemlayout.setLayoutParams(layoutParams);
			Setview(itemlayout, pic1, pic2, pic3, name, cover1, cover2, cover3, position);
			// Every bound row replays the entry animation; recycled rows cancel the previous one
			// first so the two do not overlap.
			layout.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.screen_2_room_ani));
			return layout;
		}
		if (convertView.getAnimation() != null) {
			convertView.getAnimation().cancel();
			convertView.setAnimation(null);
		}
		LinearLayout itemlayout = (LinearLayout)convertView.findViewById(R.id.screen_2_parrent);
		ImageView pic1 = (ImageView)convertView.findViewById(R.id.screen_2_pic1);
		ImageView pic2 = (ImageView)convertView.findViewById(R.id.screen_2_pic2);
		ImageView pic3 = (ImageView)convertView.findViewById(R.id.screen_2_pic3);
		ImageView cover1 = (ImageView)convertView.findViewById(R.id.screen_2_pic1_1);
		ImageView cover2 = (ImageView)convertView.findViewById(R.id.screen_2_pic2_1);
		ImageView cover3 = (ImageView)convertView.findViewById(R.id.screen_2_pic3_1);
		TextView name = (TextView)convertView.findViewById(R.id.screen_2_name);
		itemlayout.setTag(new Integer(position));
		Setview(itemlayout, pic1, pic2, pic3, name, cover1, cover2, cover3, position);
		convertView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.screen_2_room_ani));
		return convertView;
	}

	/**
	 * Example: DeviceSizeY 2000 gives devY 1920, row height 480 and thumbnails of 470 by 470
	 * pixels (1920 × 0.245 = 470.4, truncated).
	 */
	public void SetItemSize(){
		devX=((MainActivity)mContext).DeviceSizeX;
		devY=(int)(((MainActivity)mContext).DeviceSizeY*0.96f);
		ItemSizeW=devX;
		ItemSizeH=(int)(devY*0.25f);

		albumsizeW=(int)(devY*0.245f);
		albumsizeH=(int)(devY*0.245f);
		l.i("사이즈x", ItemSizeW+"");
		l.i("사이즈y", ItemSizeH+"");
	}

	/**
	 * The touch and click listeners read the row index from the parent's tag, so the tags must be
	 * set before either listener can fire.
	 */
	public void Setview(final LinearLayout parrent, final ImageView pic1,final ImageView pic2,final ImageView pic3,
			final TextView name,
			final ImageView cover1,final ImageView cover2,final ImageView cover3,
			final int position){

		RoomDataForDate item=DataList.get(position);
		NameInit(name, item);	//이름 초기화
		ImageInit(pic1, pic2, pic3, item, position);	//이미지 초기화
		// Must follow ImageInit, which sets the 0, 1 and 2 tags on the pictures that this check
		// uses to look up paths.
		VideoCoverCheck(pic1, pic2, pic3, cover1, cover2, cover3, item);	//비디오 커버체크

		((View)name.getParent()).setTag(new Integer(position));
		((View)pic1.getParent()).setTag(new Integer(position));
		((View)pic2.getParent()).setTag(new Integer(position));
		((View)pic3.getParent()).setTag(new Integer(position));

		// The touch listener runs before the click listener for the same gesture; it returns false
		// so the click is still delivered.
		pic1.setOnTouchListener(touch);
		pic2.setOnTouchListener(touch);
		pic3.setOnTouchListener(touch);
		name.setOnTouchListener(touch);

		pic1.setOnClickListener(Click);
		pic2.setOnClickListener(Click);
		pic3.setOnClickListener(Click);
		name.setOnClickListener(Click);
	}
	
	/**
	 * Shows each cover overlay only when the path tagged on its picture has a video extension.
	 * Covers beyond the room's path count are hidden, so stale tags left on recycled views are
	 * never read.
	 */
	public void VideoCoverCheck(final ImageView pic1,final ImageView pic2,final ImageView pic3,
						         final ImageView cover1,final ImageView cover2,final ImageView cover3,RoomDataForDate item){
		
		ArrayList<String> paths=item.ImagePathList;
		int size=paths.size();
		
		if(size>=1){
			// The tag is an index into this room's path list, not a row position.
			Integer pic1_tag= (Integer)pic1.getTag();
			if(pic1_tag!=null){
				//전체목록에서 번호 추출하여 이미지 로드
				String path=paths.get(pic1_tag);
				if(VideoFileCheck(path)){
					cover1.setVisibility(View.VISIBLE);
				}else{
					cover1.setVisibility(View.INVISIBLE);	
				}
			}else{
				cover1.setVisibility(View.INVISIBLE);
			}
		}
		
		// Example: with two paths, cover2 follows the second path and cover3 is hidden without
		// reading pic3's tag.
		if(size>=2){
			Integer pic2_tag= (Integer)pic2.getTag();
			if(pic2_tag!=null){
				//전체목록에서 번호 추출하여 이미지 로드
				String path=paths.get(pic2_tag);
				if(VideoFileCheck(path)){
					cover2.setVisibility(View.VISIBLE);
				}else{
					cover2.setVisibility(View.INVISIBLE);	
				}
			}else{
				cover2.setVisibility(View.INVISIBLE);
			}
		}else{
			cover2.setVisibility(View.INVISIBLE);
		}
		
		if(size>=3){
			Integer pic3_tag= (Integer)pic3.getTag();
			if(pic3_tag!=null){
				//전체목록에서 번호 추출하여 이미지 로드
				String path=paths.get(pic3_tag);
				if(VideoFileCheck(path)){
					cover3.setVisibility(View.VISIBLE);
				}else{
					cover3.setVisibility(View.INVISIBLE);	
				}
			}else{
				cover3.setVisibility(View.INVISIBLE);
			}
		}else{
			cover3.setVisibility(View.INVISIBLE);
		}
		
	}

	/**
	 * Shows one, two or three thumbnail views according to the path count and tags them with
	 * indices 0 to 2. Each visible picture then takes its bitmap from MemoryCache by path or
	 * starts a Screen_3_ThumbnailLoader for that index.
	 */
	@TargetApi(11)
	public void ImageInit(final ImageView pic1,final ImageView pic2,final ImageView pic3,
						  final RoomDataForDate item, final int parent_position){

        ArrayList<String> paths=item.ImagePathList;
		int size=paths.size();
		l.i("검색탭_이미지리스트",size+"");


		// Sizes 0 and 1 both land here; the first picture is always tagged and loaded.
		if(size<=1){
			pic1.setVisibility(View.VISIBLE);
			pic2.setVisibility(View.INVISIBLE);
			pic3.setVisibility(View.INVISIBLE);
			pic1.setTag(0);

			((View)pic1.getParent()).setTag(new Integer(parent_position));
		}else if(size<=2){
			pic1.setVisibility(View.VISIBLE);
			pic2.setVisibility(View.VISIBLE);
			pic3.setVisibility(View.INVISIBLE);
			pic1.setTag(0);
			pic2.setTag(1);

			((View)pic1.getParent()).setTag(new Integer(parent_position));
			((View)pic2.getParent()).setTag(new Integer(parent_position));
		}else{
			pic1.setVisibility(View.VISIBLE);
			pic2.setVisibility(View.VISIBLE);
			pic3.setVisibility(View.VISIBLE);
			pic1.setTag(0);
			pic2.setTag(1);
			pic3.setTag(2);

			((View)pic1.getParent()).setTag(new Integer(parent_position));
			((View)pic2.getParent()).setTag(new Integer(parent_position));
			((View)pic3.getParent()).setTag(new Integer(parent_position));
		}

		l.i("검색탭_번호태깅",pic1.getTag()+"/"+pic2.getTag()+"/"+pic3.getTag());


		//0번 그림 스캔
		String path=paths.get((Integer)pic1.getTag());
		//캐시에 이미지 있는 경우 가져다 씀
		Bitmap memorybit=MemoryCache.get(path);
		// A cache hit is set at once without starting any background work.
		if(memorybit!=null){
			pic1.setImageBitmap(memorybit);
		}else{
			// The loader receives the row position and the full path list along with the picture's
			// index, so it can tell which row and path the image belongs to.
			Screen_3_ThumbnailLoader task=
					new Screen_3_ThumbnailLoader(mContext, MemoryCache,ResourcesManager,pic1,(Integer)pic1.getTag(),
					parent_position,paths,2,albumsizeW,albumsizeH);
			try {
				task.execute();
			}catch(Exception e){
				e.printStackTrace();
				// retry the whole row later
				Handler redtoreHandler=new Handler();
				// The retry reruns ImageInit for all three pictures, so those already cached are
				// set again from MemoryCache and the rest are requested again.
				redtoreHandler.postDelayed(new Runnable(){
					@Override
					public void run() {
						ImageInit(pic1, pic2, pic3, item, parent_position);
						redtoreHandler.removeCallbacks(this);
						redtoreHandler.removeMessages(0);
					}
				},2000);
			}
		}

		//1번 그림 스캔
		if(size>=2){
			// pic2 was tagged 1 in either branch that allows two or more paths.
			path=paths.get((Integer)pic2.getTag());
			//캐시에 이미지 있는 경우 가져다 씀
			memorybit=MemoryCache.get(path);
			if(memorybit!=null){
				pic2.setImageBitmap(memorybit);
			}else{
				Screen_3_ThumbnailLoader task=
						new Screen_3_ThumbnailLoader(mContext, MemoryCache,ResourcesManager,pic2,(Integer)pic2.getTag(),
								parent_position,paths,2,albumsizeW,albumsizeH);
				try {
					task.execute();
				}catch(Exception e){
					e.printStackTrace();
					Handler redtoreHandler=new Handler();
					redtoreHandler.postDelayed(new Runnable(){
						@Override
						public void run() {
							ImageInit(pic1, pic2, pic3, item, parent_position);
							redtoreHandler.removeCallbacks(this);
							redtoreHandler.removeMessages(0);
						}
					},2000);
				}
			}
		}
		//2번 그림 스캔
		if(size>=3){
			// Only reached with three or more paths, when pic3 was tagged 2.
			path=paths.get((Integer)pic3.getTag());
			//캐시에 이미지 있는 경우 가져다 씀
			memorybit=MemoryCache.get(path);
			if(memorybit!=null){
				pic3.setImageBitmap(memorybit);
			}else{
				try{
					Screen_3_ThumbnailLoader task=
							new Screen_3_ThumbnailLoader(mContext, MemoryCache,ResourcesManager,pic3,(Integer)pic3.getTag(),
									parent_position,paths,2,albumsizeW,albumsizeH);
					task.execute();
				}catch(Exception e){
					e.printStackTrace();
						Handler redtoreHandler=new Handler();
						redtoreHandler.postDelayed(new Runnable(){
							@Override
							public void run() {
								ImageInit(pic1, pic2, pic3, item, parent_position);
								redtoreHandler.removeCallbacks(this);
								redtoreHandler.removeMessages(0);
							}
						},2000);
					}
            }
		}
	}

	
	/**
	 * Matches by extension only, case-insensitively after lowercasing; for example "CLIP.MP4"
	 * becomes "clip.mp4" and returns true. Paths with no listed extension return false.
	 */
	public boolean VideoFileCheck(String path_){ 
		String path= path_.toLowerCase();
	    if (path == null) return false; 
	    // The trailing false only closes the chain of alternatives and never changes the result.
	    if (path.endsWith(".mp4") || // MP4 
	         path.endsWith(".avi") || // AVI 
	         path.endsWith(".3gp") || // 3GPP 
	         path.endsWith(".3g2") || // 3GPP2 
	         path.endsWith(".3gpp") || // 3GPP 
	         path.endsWith(".3gpp2") || // 3GPP2 
	         path.endsWith(".skm") || // KoreanSKM 
	         path.endsWith(".mkv") ||
	         path.endsWith(".wmv") || 
	        false) 
	         return true; 
	    return false; 
	} 

	/**
	 * Example: a room named "Room" with 5 paths and locationType 0 shows "Room(5)"; types 1 and 2
	 * append one of two string resources after the count.
	 */
	public void NameInit(TextView text,RoomDataForDate item){
		String name=item.RoomName;
		String roompath=item.RoomPath;
		int locationType= item.locationType;
		ArrayList<String> ImagePathlist=item.ImagePathList;

		switch(locationType){
			case 0: {
				text.setText(name + "(" + ImagePathlist.size() + ")");
				break;
			}
			case 1: {
				text.setText(name + "(" + ImagePathlist.size() + "," + mContext.getString(R.string.MainActivity_msg184) + ")");
				break;
			}
			case 2: {
				text.setText(name + "(" + ImagePathlist.size() + "," + mContext.getString(R.string.MainActivity_msg185) + ")");
				break;
			}
			// Any other locationType leaves the text untouched, so a recycled view keeps its
			// previous caption.
			default: {
				break;
			}
		}

	}

	// marks a click; the press animation listener consumes it
	public View.OnClickListener Click = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			int inputindex=(Integer)((View)v.getParent()).getTag();

			// The flag is not cleared here; only the end of the touch animation consumes it.
			ClickCounter=true;
		}};
	//--------------------------------------------------
		
		
	// press animation; opens the room's album if the touch turned into a click
	public View.OnTouchListener touch=new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// Only ACTION_DOWN starts the animation; the row index is captured now so the end
				// callback opens the row that was pressed.
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					final int inputindex=(Integer)((View)v.getParent()).getTag();

					KangarooCamAnimation ani=new KangarooCamAnimation(mContext);

					ani.SetonAnimationListener(new KangarooCamAnimation.onKangarooCamAnimationListener(){

						@Override
						public void AnimationStart() {
						}

						@Override
						public void AnimationEnd() {
							// The click arrives between the press and the end of the animation; a
							// press without a click leaves the flag false, and nothing opens.
							if(ClickCounter){
								ClickCounter=false;

								ArrayList<String> paths = DataList.get(inputindex).ImagePathList;
								ExpandAlbum(paths,inputindex);

							}
						}

						@Override
						public void AnimationRepeated() {
							
						}});
					ani.PlayAni(KangarooCamAnimation.CLICK_ANI, (View)v.getParent());
				}
				return false;
			}
		};

	/**
	 * Non-null from the first ExpandAlbum until the delayed removal in CloseExpandedAlbum; callers
	 * use it as the expanded state.
	 */
	private View RoomListForExpand=null;
	/**
	 * Stays set after the overlay is removed, so its pager queries keep pointing at the last album
	 * shown.
	 */
	private Screen_3_SubAlbumAdapter albumadapter=null;

	/**
	 * Builds the overlay only when none exists. While one exists, a later call reuses its caption
	 * and grid, detaches it, and adds it again as a content view of devX by devY, then pops it in
	 * and switches the main pager to the find tab.
	 */
	public void ExpandAlbum(ArrayList<String> paths , int position){
		if(RoomListForExpand==null){
			LayoutInflater inflater=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			RoomListForExpand=inflater.inflate(R.layout.screen_2_subalbum, null);
			TextView roomname=(TextView)RoomListForExpand.findViewById(R.id.screen_2_roomname);
			GridView album=(GridView)RoomListForExpand.findViewById(R.id.screen_2_subalbumlist);
			NameInit(roomname, DataList.get(position));
			albumadapter=new Screen_3_SubAlbumAdapter(mContext,Msg,paths,MemoryCache,ResourcesManager);
			album.setAdapter(albumadapter);

			// Gives the caption the same press animation as the list rows; returning false keeps
			// its click listener working.
			roomname.setOnTouchListener(new View.OnTouchListener(){
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					KangarooCamAnimation ani=new KangarooCamAnimation(mContext);
					ani.PlayAni(KangarooCamAnimation.CLICK_ANI, v);
					return false;
				}
			});

			roomname.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// While the sub-album's pager is open, tapping the caption does not close the
					// album.
					if(albumadapter.isScreen_2_PagerActive()){
						return;
					}
					CloseExpandedAlbum();
				}
			});
		}
		
		// A view can have only one parent, so any earlier attachment is removed before it is added
		// again.
		if(RoomListForExpand.getParent()!=null){
			((ViewManager)RoomListForExpand.getParent()).removeView(RoomListForExpand);
		}
		RoomListForExpand.setVisibility(View.VISIBLE);
		try{
			((Activity)mContext).addContentView(RoomListForExpand, new FrameLayout.LayoutParams(devX,devY));
		}catch(Exception e){
			e.printStackTrace();
			// On failure, the close animation is started and the add is tried once more, with no
			// further catch.
			CloseExpandedAlbum();
			((Activity)mContext).addContentView(RoomListForExpand, new FrameLayout.LayoutParams(devX,devY));
		}
		KangarooCamAnimation ani=new KangarooCamAnimation(mContext);
		ani.SetonAnimationListener(new KangarooCamAnimation.onKangarooCamAnimationListener(){
			@Override
			public void AnimationStart() {
				
			}

			@Override
			public void AnimationEnd() {
				((MainActivity)mContext).MainPager.setCurrentItem(MainActivity.FIND_TAB_NUM);
			}

			@Override
			public void AnimationRepeated() {
				
			}});
		ani.PlayAni(KangarooCamAnimation.UIBOX_POP, RoomListForExpand);
	}

	/**
	 * Hides the overlay when the remove animation ends and detaches it after
	 * ANIMATION_REMOVE_TIME. Clearing the field only then keeps the expanded check true during the
	 * delay.
	 */
	public void CloseExpandedAlbum(){
		KangarooCamAnimation ani=new KangarooCamAnimation(mContext);
		ani.SetonAnimationListener(new KangarooCamAnimation.onKangarooCamAnimationListener(){

			@Override
			public void AnimationStart() {
				
			}

			@Override
			public void AnimationEnd() {
				// Guards against a second close whose delayed removal has already cleared the
				// overlay.
				if(RoomListForExpand==null){
					return;
				}
				RoomListForExpand.setVisibility(View.GONE);
				final Handler InitHandler=new Handler();
				InitHandler.postDelayed(new Runnable(){
					@Override
					public void run() {
						// If ExpandAlbum made the overlay visible again during the delay, it is
						// kept and the field is not cleared.
						if(RoomListForExpand.getVisibility()!=View.GONE){
							return;
						}
						((ViewManager)RoomListForExpand.getParent()).removeView(RoomListForExpand);
						RoomListForExpand=null;
						InitHandler.removeCallbacks(this);
						InitHandler.removeMessages(0);}}, MainActivity.ANIMATION_REMOVE_TIME);
				
			}

			@Override
			public void AnimationRepeated() {
				
			}});
		ani.PlayAni(KangarooCamAnimation.UIBOX_REMOVE, RoomListForExpand);
	}
	
public void Screen_2_RemoveExpandedAlbumUI(){
	CloseExpandedAlbum();
}

	/**
	 * True from the first expand until the delayed removal completes, including while the overlay
	 * is animating out.
	 */
	public boolean isScreen_2_RoomListForDateExpanded(){
		boolean Result=false;
		if(RoomListForExpand!=null){
			Result=true;
		}

		return Result;
	}

	/**
	 * Requires an album to have been opened at least once; albumadapter is null before the first
	 * ExpandAlbum.
	 */
	public void Screen_2_RemovePager(){

		albumadapter.Screen_2_RemovePager();

	}

	/**
	 * Returns false until the first album has been opened, then defers to the sub-album adapter.
	 */
	public boolean isScreen_2_PagerActive(){
		boolean result=false;
		if(albumadapter==null){
			return result;
		}

		result= albumadapter.isScreen_2_PagerActive();

		return result;
	}


}

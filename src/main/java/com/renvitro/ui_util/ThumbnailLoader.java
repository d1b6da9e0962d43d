/*
 * Loads one list item's thumbnail into an ImageView on a background thread. It looks first in a
 * shared LRU memory cache, then in a JPEG copy under the app folder on external storage, and last
 * asks MediaStore, rotating the result by EXIF and writing it back to disk. The constructor picks
 * the mode from a memory-cache check on the requested item, and LoadImage must then be called once
 * to start the task. The static Counter shared by all instances throttles concurrent work, and
 * CheckVisible compares the view's Integer tag with the item's Position so stale results are
 * dropped.
 */
package com.renvitro.ui_util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.collection.LruCache;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.log.l;
import com.renvitro.ui_data.InfoGroup_Image;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * The Object parameters passed to execute are ignored; the Bitmap result goes to onPostExecute.
 */
public class ThumbnailLoader extends AsyncTask<Object, Void, Bitmap> {
	private final Context mContext;
	/**
	 * Keys are the items' Path strings, shared with other loaders and with the caller.
	 */
	private final LruCache<Comparable, Bitmap> MemoryCache;
	private final ArrayList<InfoGroup_Image> ItemList;
	private final ImageView TargetView;
	private final String KangarooCamBasePath;
	/**
	 * Item positions to load, in the order AddPos was called; out-of-range positions never enter
	 * it.
	 */
	ArrayList<Integer> UploadImagePositionList;
	
	/**
	 * The item currently being loaded; MakeBitmap, CheckVisible and ThumbnailImageMemorryUpload
	 * all read it, so it must be set before they run.
	 */
	private InfoGroup_Image RequestData = null;
	private Bitmap ThumbnailImage = null;
	
	public static final int NOMAL_MODE = 0;
	public static final int FAST_MODE = 1;
	private final int FAST_ONLY_DATA_UPLOAD = 0, FAST_UI_NOTIFICATION = 1, NOMAL_UI_NOTIFICATION = 2;
	
	/**
	 * In NOMAL_MODE this is one CachingUnitValue past originPosition; otherwise it equals
	 * originPosition.
	 */
	private int Position;
	private int originPosition = -1;
	private int CurrentMode;	
	/**
	 * The default is always replaced by the constructor argument; it is the step between the
	 * positions preloaded as neighbours.
	 */
	private int CachingUnitValue = 14;
	/**
	 * Shared by every instance as a count of loader tasks in flight. It is raised in
	 * doInBackground and lowered in onPostExecute, and the FAST_MODE throttle reads it.
	 */
	static volatile int Counter = 0;
	
	/**
	 * Above this many running tasks, a FAST_MODE task whose view still shows its item sleeps;
	 * above the creation limit below, one whose view has moved on gives up.
	 */
	private int TOTAL_THREAD_MAXIMUM_COUNT = 70;
	private int THUMBNAIL_CREATION_THREAD_MAXIMUM_COUNT = 50;
	
	/**
	 * Set by MakeBitmap whenever both caches miss; the position loops stop on it, so a task does
	 * at most one MediaStore fetch.
	 */
	private boolean IsThumbnailMakeToDisc = false;
	private boolean RecentImageMemorryExist = false;
	// lock
	static Object Lock = new Object();
	// 시간 que
	private double StartTime1=0, StartTime_create=0, StartTime_diskload=0, StartTime_memload=0;
	/**
	 * When true, thumbnails fetched from MediaStore are cached in memory but not written to disk.
	 */
	private boolean WriteLimit = false;
	
	public ThumbnailLoader(Context context, LruCache<Comparable, Bitmap> memorrycache,ImageView targetview, int cur_position, int _CachingUnitValue, ArrayList<InfoGroup_Image> itemList){
		mContext = context;
		MemoryCache =memorrycache;
		ItemList = itemList;
		TargetView = targetview;
		CachingUnitValue = _CachingUnitValue;
		originPosition = cur_position;
		File file = Environment.getExternalStorageDirectory();
		// The cast requires the context to be a MainActivity; any other context makes the
		// constructor throw ClassCastException.
		MainActivity mainActivity = (MainActivity)mContext;
		KangarooCamBasePath =file.getAbsolutePath() + "/KangarooCam";
		
		UploadImagePositionList = new ArrayList<Integer>();
		// ModeSet must run before PositionSet, because the position depends on the mode it
		// chooses.
		Init(cur_position,targetview);
	}
	
	
	private void Init(int startPosition, ImageView targetview){
		ModeSet(targetview);
		PositionSet();
	}
	
	/**
	 * A memory hit is shown at once and the task becomes NOMAL_MODE, which only preloads
	 * neighbours; a miss selects FAST_MODE. An originPosition outside ItemList throws here.
	 */
	private void ModeSet(ImageView targetview){
		
		String Path = null;
		Path = ItemList.get(originPosition).Path;
		
		Bitmap bitmap = MemoryCache.get(Path);
		if(bitmap == null){
			CurrentMode = ThumbnailLoader.FAST_MODE;    //디스크에서 로딩..
		}
		else{
			targetview.setImageBitmap(bitmap);
			CurrentMode = ThumbnailLoader.NOMAL_MODE;
		}
	}
	public void SetWriteLimit(boolean _WriteLimit){
		WriteLimit = _WriteLimit;
	}
	/**
	 * Example: originPosition 10 with unit 14 gives Position 24 in NOMAL_MODE and 10 in FAST_MODE.
	 */
	private void PositionSet(){
		switch(CurrentMode){
		case NOMAL_MODE :
			Position = originPosition + CachingUnitValue;
			break;
		case FAST_MODE :
			Position = originPosition;
			break;
		}
	}
	/**
	 * Accepts 1 to run in the mode chosen at construction, or 0 to load just the origin item as
	 * NOMAL_UI_NOTIFICATION; other values start nothing. An AsyncTask can be executed only once,
	 * so a second call throws IllegalStateException.
	 */
	@SuppressLint("NewApi") 
	public void LoadImage(int UI_NOTIFICATION_MODE){
		
		if(UI_NOTIFICATION_MODE == FAST_UI_NOTIFICATION){
			switch(CurrentMode){
				case NOMAL_MODE :
					
					execute();
					break;
				case FAST_MODE :
					
						// On the newer API levels, FAST_MODE tasks go to the shared thread pool so
						// several can run in parallel; the other paths use plain execute.
						if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.JELLY_BEAN_MR2)
							execute();
						else
							executeOnExecutor(THREAD_POOL_EXECUTOR);
					break;
			}
		}
		else if(UI_NOTIFICATION_MODE == NOMAL_MODE){
			// Replaces the mode chosen by ModeSet and resets Position to the origin, so
			// onPreExecute clears the view and onPostExecute shows the result.
			CurrentMode = NOMAL_UI_NOTIFICATION;
			Position = originPosition;
			execute();
		}
	}
	/**
	 * NOMAL_MODE leaves the view alone because ModeSet already set the cached bitmap on it; the
	 * other two modes blank it first.
	 */
	@Override
	protected void onPreExecute(){
		super.onPreExecute();
		StartTime1 = System.currentTimeMillis();
		
		switch(CurrentMode){
		case NOMAL_MODE :
			break;
		case FAST_MODE :
			ClearView();
			break;
		case NOMAL_UI_NOTIFICATION :				
			ClearView();
			break;
		}
	}
	/**
	 * The running animation is cancelled and detached before the bitmap is cleared, so an old
	 * animation can't play over the new image.
	 */
	private void ClearView(){
		
		final Animation tg_anim = TargetView.getAnimation();
		if(tg_anim != null){
			tg_anim.cancel();
			
			TargetView.setAnimation(null);
		}
		
		TargetView.setImageBitmap(null);
		
		
	}
	
	/**
	 * Each mode raises Counter once before its work, including paths that later return null;
	 * onPostExecute lowers it again.
	 */
	@Override
	protected Bitmap doInBackground(Object... arg0) {
		try{
			double StartTime = System.currentTimeMillis();
			StartTime_create = StartTime;
			StartTime_diskload = StartTime;
			StartTime_memload = StartTime;
			switch(CurrentMode){
				case NOMAL_MODE :
					synchronized(Lock){ Counter++; }
	
					// Example with origin 10 and unit 14 (Position 24): positions 24, 38, 10, 52
					// and -4 are tried, and -4 is dropped by AddPos.
					AddPos(Position);							
					AddPos(Position + CachingUnitValue);   //다음 포지션
					AddPos(Position - CachingUnitValue);   //이전 포지션
					AddPos(Position + CachingUnitValue * 2);   //다음또 다음 포지션
					AddPos(Position - CachingUnitValue * 2);   //이전또 이전 포지션
	
						
						// Preloading stops at the first item found in neither cache, because
						// NOMAL_MODE never queries MediaStore.
						for(int i=0; i < UploadImagePositionList.size(); i++){
							int CurPos = UploadImagePositionList.get(i);
		
							RequestData = ItemList.get(CurPos);
			
							MakeBitmap();
			
							ThumbnailImageMemorryUpload(ThumbnailImage);
				
							if(IsThumbnailMakeToDisc == true)
								break;
						}
						break;
				case FAST_MODE :  //최근게 제일 앞으로 옴 				
					// Counted once it runs: tasks still queued in the pool would hold the running
					// ones in the wait below, and they can't run while those wait.
					synchronized(Lock){ Counter++; }
					// With origin 10 and unit 14 this queues 10, 24 and -4, and AddPos drops -4,
					// so the origin is always first when it is in range.
					AddPos(Position);							
					AddPos(Position + CachingUnitValue);   //다음 포지션
					AddPos(Position - CachingUnitValue);   //이전 포지션
									
					for(int i=0; i < UploadImagePositionList.size(); i++){
	
						int CurPos = UploadImagePositionList.get(i);
	
						RequestData = ItemList.get(CurPos);
						
						if(Build.VERSION.SDK_INT>Build.VERSION_CODES.JELLY_BEAN_MR2){
							boolean CheckTagStatus = CheckVisible();		
							int loop_counter=0;
							// Sleeps in 50 ms steps while the pool is busy and the view still
							// shows this item, for at most 1001 rounds (about 50 seconds).
							while(Counter>=TOTAL_THREAD_MAXIMUM_COUNT && CheckTagStatus==true && loop_counter<=1000){
								
		       	        		Thread.sleep(50);
		       	        		
		       	        		CheckTagStatus = CheckVisible();
		       	        		loop_counter++;
		       	        		l.i("썸네일 로드 소요시간_create_UI갱신 루프", Counter+"");
		       	        	}	
							// If the view has been rebound to another item and enough tasks are
							// still running, the rest of this task's work is abandoned.
							if(CheckTagStatus==false && Counter>=THUMBNAIL_CREATION_THREAD_MAXIMUM_COUNT){
								return null;
							}
						}	
						
						MakeBitmap();
		
						ThumbnailImageMemorryUpload(ThumbnailImage);
						
						if(IsThumbnailMakeToDisc == true)
							break;
					}				
					break;
				case NOMAL_UI_NOTIFICATION :
					synchronized(Lock){ Counter++; }
				
					// Loads only the origin item, and does so even when the view has moved on;
					// visibility is checked later, in onPostExecute.
					RequestData = ItemList.get(Position);
				
					MakeBitmap();
					
					ThumbnailImageMemorryUpload(ThumbnailImage);
									
					// The result is re-read from the cache so the returned bitmap is whatever the
					// cache now holds for this Path.
					ThumbnailImage = MemoryCache.get(RequestData.Path);
					break;	
			}	
		}
		catch(OutOfMemoryError e){
			// Printing the trace can itself run out of memory, so that second error is swallowed;
			// null is returned and onPostExecute still lowers Counter.
			try{
				e.printStackTrace();
			}
			catch(OutOfMemoryError e1){
			}
			return null ;
		}
		catch(Exception e){
			e.printStackTrace();
			return null ;
		}
		
		return ThumbnailImage;
	}
	
   
	
	/**
	 * The view's tag must be a non-null Integer; a null tag makes the unboxing throw.
	 */
	private boolean CheckVisible(){
		int tag = (Integer)TargetView.getTag();
		
	
		if( tag == RequestData.Position )	
			return true;
		else{
			return false;
		}
	
	}
	
	/**
	 * Silently drops positions below zero or at or past the list end, so callers can pass
	 * neighbour offsets unchecked.
	 */
	private void AddPos(int targetPos){
		
		if(targetPos < 0 || targetPos >= ItemList.size())
			return;
		
		UploadImagePositionList.add(targetPos); 
	}
	
	/**
	 * NOMAL_MODE does nothing here, because its visible bitmap was already set in ModeSet.
	 */
	@Override
	protected void onPostExecute(Bitmap bitmap){
		super.onPostExecute(bitmap);
	
		// Balances the increment made in doInBackground.
		synchronized(Lock){ Counter--; }
		switch(CurrentMode){
		case NOMAL_MODE :
			break;
		case FAST_MODE : 
			// The bitmap argument is ignored here; the origin item is read from the cache, so a
			// thumbnail cached by another task is still shown.
			if(UploadImagePositionList.size() == 0)
				return ;
			
			int ReqPos = UploadImagePositionList.get(0);
			
			if(ReqPos >= ItemList.size())
				return;
			
			RequestData = ItemList.get(ReqPos);  
			ThumbnailImage = MemoryCache.get(RequestData.Path);
			if(CheckVisible()==false || ThumbnailImage==null)
				return ;

	   		// Every item except position 0 fades in with the caching animation.
	   		if(Position!=0){
	   			KangarooCamAnimation ka = new KangarooCamAnimation(mContext);
	   			ka.PlayAni(KangarooCamAnimation.IMAGE_CACHING_ANI,TargetView);
	   		    	
	   		}
	   			
			TargetView.setImageBitmap(ThumbnailImage);
			break;
		case NOMAL_UI_NOTIFICATION :
			// Uses the ThumbnailImage field from doInBackground, and shows it only if the view's
			// tag still matches the origin item.
			RequestData = ItemList.get(Position);
			if(CheckVisible()==false || ThumbnailImage==null)
				return ;
			
			
	   		if(Position!=0){
	   			KangarooCamAnimation ka = new KangarooCamAnimation(mContext);
	   			ka.PlayAni(KangarooCamAnimation.IMAGE_CACHING_ANI,TargetView);
	   		    	
	   		}
	   			
			TargetView.setImageBitmap(ThumbnailImage);
			
			break;
		}
	}
	
	/**
	 * Maps the EXIF orientation to 0, 90, 180 or 270 degrees; flips and missing tags give 0, and
	 * an unreadable file gives -1.
	 */
	private int checkRot(String filePath) {
		int rotateDegree = 0;
		ExifInterface exif=null;
		try {
			exif= new ExifInterface(filePath);
			
		} catch (IOException e) {
			
			e.printStackTrace();
			}

			
		
		if(exif == null)
			return -1;
		int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);

		switch (orientation) {
				case ExifInterface.ORIENTATION_NORMAL: rotateDegree = 0; break;
				case ExifInterface.ORIENTATION_ROTATE_90: rotateDegree = 90; break;
				case ExifInterface.ORIENTATION_ROTATE_180: rotateDegree = 180; break;
				case ExifInterface.ORIENTATION_ROTATE_270: rotateDegree = 270; break;
		}
		
		return rotateDegree;
	}
	
	/**
	 * Two unreadable files both give -1 and count as a match.
	 */
	private boolean checkOrientation(String thumbNailImagePath, String originImagePath){
		int orien1= checkRot(originImagePath);
		int orien2 = checkRot(thumbNailImagePath);

		boolean result = false;
		
		if(orien1 == orien2)
			result = true;
		
		else
			result = false;
	
		return result;
	}
	
	
	/**
	 * Builds the disk-cache name by joining the original path's segments without slashes, under
	 * .thumbnails in the app folder.
	 */
	@SuppressLint("DefaultLocale")
	private String createRecentImageFilePathToDisc(String originalImagePath){
		try{

			String thumbnailPath = KangarooCamBasePath+"/.thumbnails/";
			String fileName = null;

			String newFileName = originalImagePath; //기존 절대패스

			for(int i = 0; i< newFileName.split("/").length ; i++){
				fileName = fileName + newFileName.split("/")[i];
			}

			return thumbnailPath + fileName;
		}
		catch(NullPointerException e){
			e.printStackTrace();
			return null;
		}

	}
	
	/**
	 * A cached file is used only if its EXIF rotation matches the original's; otherwise it is
	 * deleted and null is returned, so the caller refetches it.
	 */
	private Bitmap getThumbnailImageFromDisk(String originalFilePath){
		
		String recentImageFilePathToDisc = createRecentImageFilePathToDisc(originalFilePath);
		Bitmap thumbnailImage;
		File recentImage = new File(recentImageFilePathToDisc);
		
		if(recentImage.exists() == true){ //file이 존재
			
			boolean isSameOrientation = checkOrientation(recentImageFilePathToDisc, originalFilePath);
			if(isSameOrientation){   ///회전값이 일치하는 경우만 디스크 이미지를 사용함.

				// decodeFile can still return null for a damaged file, which the caller treats as
				// a cache miss.
				thumbnailImage = BitmapFactory.decodeFile(recentImageFilePathToDisc);
				return thumbnailImage;
			}
			else{
				File file = new File(recentImageFilePathToDisc);
				if(file.exists())
					file.delete();
			}
		}
		return null;
	}
	
	/**
	 * Creates the .thumbnails folder if needed and writes a JPEG at quality 70. It returns false
	 * if compression fails or memory runs out; IOExceptions from opening or closing the stream
	 * reach the caller.
	 */
	private boolean writeRecentImageToFile(Bitmap bitmap, String recentImageFilePathToDisc, String originFilePath) throws IOException, FileNotFoundException{

		String thumbnailPath = KangarooCamBasePath+"/.thumbnails/";
		File imagePath = new File(thumbnailPath);
		if(!imagePath.exists()){
			imagePath.mkdir();
		}
		
		BufferedOutputStream out=null;
		
		boolean bitmapWriteFlag = false;
		
		try{
			// Written under another name and renamed when whole, so a reader never takes a half-written
			// file (its orientation not yet copied) for a stale one and deletes it.
			File part = new File(recentImageFilePathToDisc + ".part");
			out = new BufferedOutputStream(new FileOutputStream(part), 1024 * 1024);
			bitmapWriteFlag = bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
			out.close();
			out = null;
			if(!bitmapWriteFlag){
				part.delete();
				return false;
			}

			ExifInterface oldExif=null;
			ExifInterface newExif=null;
			// Video thumbnails get no EXIF copy, so only images carry the orientation that
			// getThumbnailImageFromDisk compares.
			if(VideoFileCheck(originFilePath)==true){
				
			}
			else{
				try {
					oldExif = new ExifInterface(originFilePath);
					newExif = new ExifInterface(part.getPath());
					
					copyExifWithoutLengthWidth(oldExif, newExif);
					
					newExif.saveAttributes();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The result reflects only whether compression succeeded; the outcome of the rename is
			// not checked.
			part.renameTo(new File(recentImageFilePathToDisc));

			return bitmapWriteFlag;
			
		}catch(OutOfMemoryError err){
			
		}
		finally{
			// The stream is still open here only when compress or close threw, because the normal
			// path sets it to null after closing.
			if(out != null ){
				out.close();
			}
			
		}
		
		return false;
	}
	/**
	 * Copies through reflection every public TAG_ constant of ExifInterface that the original file
	 * has a value for.
	 */
	private void copyExifWithoutLengthWidth(ExifInterface oldExif, ExifInterface newExif){
		Field fields[]= ExifInterface.class.getFields();
		
		for(Field field : fields){
			String fieldName= field.getName();
			if(fieldName.startsWith("TAG_")){
				String Tag;
				try {
					Tag = (String)field.get(null);
					if(Tag == null)  // some TAG_ constants may be null
						continue;
				} catch (Exception e) {
					continue;
				}
				
				String value = oldExif.getAttribute(Tag);
				if(value != null){
					newExif.setAttribute(Tag, value);
				}
			}
			
		}
	}
	/**
	 * Skips the put when this round's bitmap came from the cache, and skips null because LruCache
	 * rejects null values.
	 */
	private void ThumbnailImageMemorryUpload(Bitmap bitmap){
		if(RecentImageMemorryExist == false && bitmap != null){
			  MemoryCache.put(RequestData.Path, bitmap); //최근 이미지 MemorryCache상의 Key로 Request의 Path를 잡았다.				  		  
		}
	}
	/**
	 * Leaves its result in ThumbnailImage and its two flags. It tries memory, then disk, then
	 * MediaStore, and only FAST_MODE and NOMAL_UI_NOTIFICATION reach MediaStore.
	 */
	private void MakeBitmap(){
		
		RecentImageMemorryExist = false;
		IsThumbnailMakeToDisc = false;
		
		ThumbnailImage = MemoryCache.get(RequestData.Path); //최근 이미지 MemorryCache상의 Key로 Request의 Path를 잡았다.
		
		if(ThumbnailImage != null){
			RecentImageMemorryExist = true;
			StartTime_memload = System.currentTimeMillis() - StartTime_memload;
		}
		else{
			//디스크에서 로드
			ThumbnailImage = getThumbnailImageFromDisk(RequestData.Path);
			if(ThumbnailImage != null)
				return;
			else{	
				
				// Set before any MediaStore work, so the caller's loop stops even when the fetch
				// below yields nothing.
				IsThumbnailMakeToDisc = true;    //외부 실행 끝내기 위한 플래그
				
				if(CurrentMode==NOMAL_MODE){
					return;
				}
				
				// On the older API levels, where tasks are not sent to the thread pool, the view
				// is checked again before each expensive step, and work stops once it shows
				// another item.
				if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.JELLY_BEAN_MR2 && CheckVisible()==false){
					ThumbnailImage = null;
					return;
				}
				
				String[] Path = new String[]{RequestData.Path}; 
				Uri uri = null;
				
				BitmapFactory.Options options = new BitmapFactory.Options();
				
				if(VideoFileCheck(RequestData.Path)==false){    //이미지인 경우
					uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
					// The path is passed as a bound argument to a LIKE match on the DATA column,
					// so no exact-equality query is made.
					String queryCondition = MediaStore.Images.Media.DATA+" LIKE ?";
					Cursor cursor=null;
					try{
						 cursor = mContext.getContentResolver().query(uri, null, queryCondition, Path, null);
					}
					catch(Exception e){
						e.printStackTrace();
						ThumbnailImage = null;
						return;
					}
					
					
					if( cursor.getCount() > 0 ){
						// When several rows match, the last one's id is used.
						cursor.moveToLast();
						
						Long N_id = cursor.getLong(cursor.getColumnIndex("_id"));
						cursor.close();
						
						if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.JELLY_BEAN_MR2 && CheckVisible()==false){
							ThumbnailImage = null;
							return;
						}
						
						options = new BitmapFactory.Options();
						
						// The first fetch gives the thumbnail's size through options; the sampled
						// fetch below replaces it when the sample size exceeds 1.
						ThumbnailImage = MediaStore.Images.Thumbnails.getThumbnail(mContext.getContentResolver(), N_id, MediaStore.Images.Thumbnails.MINI_KIND, options);  
						
						
						int target_width = TargetView.getWidth();
						int target_height = TargetView.getHeight(); 
						int bitmap_width = options.outWidth;
						int bitmap_height = options.outHeight;
						
						// With a 100x100 view and a 512x384 thumbnail, w = 5 (remainder 12 < 40)
						// and h = 3 (remainder 84 >= 40, so 4). The smaller value, 4, becomes
						// inSampleSize. A view not yet laid out has width 0, and then no
						// sampling is applied.
						int inSmpAuto_w = target_width > 0 ? bitmap_width/target_width : 0;
						int inSmpAuto_h = target_height > 0 ? bitmap_height/target_height : 0;
						int const_heightSize = (int)(target_height*0.4f);
						int const_widthSize = (int)(target_width*0.4f);
						if(inSmpAuto_w >= 1 && bitmap_width%target_width>=const_widthSize)
							inSmpAuto_w++;
						if(inSmpAuto_h >= 1 && bitmap_height%target_height>=const_heightSize)
							inSmpAuto_h++;
						
						// the smaller ratio becomes the sample size
						int inSmpAuto = inSmpAuto_h;
						if(inSmpAuto_w <= inSmpAuto_h)
							inSmpAuto = inSmpAuto_w;
						else if(inSmpAuto_w <= inSmpAuto_h)
							inSmpAuto = 0;
						
						// A sample size of 0 or 1 keeps the full MINI_KIND bitmap.
						if(inSmpAuto>1){
							options.inSampleSize = inSmpAuto;
							ThumbnailImage = MediaStore.Images.Thumbnails.getThumbnail(mContext.getContentResolver(), N_id, MediaStore.Images.Thumbnails.MINI_KIND, options); 
							
						}
						l.i("썸네일_샘플링 이미지사이즈 : ",ThumbnailImage.getWidth()+"/"+ThumbnailImage.getHeight());
						l.i("썸네일_타겟 뷰 사이즈 : ",TargetView.getWidth()+"/"+TargetView.getHeight());
						l.i("썸네일_샘플링 값 : ", inSmpAuto+"");
					}
					else{
						cursor.close();
					}						
				}
				else{									//동영상인 경우
					options.inSampleSize = 2;
					uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
					String queryCondition = MediaStore.Video.Media.DATA+" LIKE ?";
					Cursor cursor=null;
					try{
						 cursor = mContext.getContentResolver().query(uri, null, queryCondition, Path, null);
					}
					catch(Exception e){
						e.printStackTrace();
						ThumbnailImage = null;
						return;
					}
					
					
					if( cursor.getCount() > 0 ){
						cursor.moveToLast();
						
						Long N_id = cursor.getLong(cursor.getColumnIndex("_id"));
						cursor.close();
						
						if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.JELLY_BEAN_MR2 && CheckVisible()==false){
							ThumbnailImage = null;
							return;
						}
						
						options = new BitmapFactory.Options();
						
						ThumbnailImage = MediaStore.Video.Thumbnails.getThumbnail(mContext.getContentResolver(), N_id, MediaStore.Video.Thumbnails.MINI_KIND, options);  
						
						
						int target_width = TargetView.getWidth();
						int target_height = TargetView.getHeight(); 
						int bitmap_width = options.outWidth;
						int bitmap_height = options.outHeight;
						
						int inSmpAuto_w = target_width > 0 ? bitmap_width/target_width : 0;
						int inSmpAuto_h = target_height > 0 ? bitmap_height/target_height : 0;
						int const_heightSize = (int)(target_height*0.4f);
						int const_widthSize = (int)(target_width*0.4f);
						if(inSmpAuto_w >= 1 && bitmap_width%target_width>=const_widthSize)
							inSmpAuto_w++;
						if(inSmpAuto_h >= 1 && bitmap_height%target_height>=const_heightSize)
							inSmpAuto_h++;
						
						// the smaller ratio becomes the sample size
						int inSmpAuto = inSmpAuto_w;
						// Example: a 120x90 view with a 512x384 thumbnail gives w 4 (remainder 32
						// < 48) and h 4 (remainder 24 < 36), so the sample size is 4.
						if(inSmpAuto_w > inSmpAuto_h){
							if(inSmpAuto_w > inSmpAuto_h)
								inSmpAuto = inSmpAuto_h;
							else
								inSmpAuto = 0;
						}
						
						if(inSmpAuto>1){
							options.inSampleSize = inSmpAuto;
							ThumbnailImage = MediaStore.Video.Thumbnails.getThumbnail(mContext.getContentResolver(), N_id, MediaStore.Video.Thumbnails.MINI_KIND, options);
							
						}
						l.i("썸네일_샘플링 이미지사이즈 : ",ThumbnailImage.getWidth()+"/"+ThumbnailImage.getHeight());
						l.i("썸네일_타겟 뷰 사이즈 : ",TargetView.getWidth()+"/"+TargetView.getHeight());
						l.i("썸네일_샘플링 값 : ", inSmpAuto+"");
				
					}
					else{
						cursor.close();
					}
						
				}
				// An empty cursor leaves ThumbnailImage null, so nothing is rotated or written.
				if(ThumbnailImage != null){
					if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.JELLY_BEAN_MR2 && CheckVisible()==false){
						ThumbnailImage = null; 
						return;
					}
						
					// Rotation happens before the disk write, so the file holds upright pixels.
					ThumbnailImage = GetRotatedBitmap(RequestData.Path, ThumbnailImage);
					
					if(WriteLimit==true){
						return;
					}
					
					try {
						String recentImageFilePathToDisc = createRecentImageFilePathToDisc(RequestData.Path);
						// Its return value is discarded; the call matters because it deletes an
						// existing file whose orientation no longer matches.
						getThumbnailImageFromDisk(RequestData.Path);
						
						writeRecentImageToFile(this.ThumbnailImage, recentImageFilePathToDisc, RequestData.Path);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
			
			}
		}
	}


	/**
	 * Crops ThumbnailImage around its centre to the view's aspect ratio, replacing the field, or
	 * sets it to null on bad sizes or errors.
	 */
	public void ThumbnailCenterCrop(){
		float img_ratio =  (float)TargetView.getWidth() / (float)TargetView.getHeight();
		
		float new_height = this.ThumbnailImage.getWidth() / img_ratio;
		
		try{
			// Example: a 100x200 view (ratio 0.5) with a 400x300 bitmap gives new_height 800,
			// ratio 0.375 and width 150, so it crops 150x300 starting at x 125.
			if(new_height >= this.ThumbnailImage.getHeight()){
				float ratio = (float)this.ThumbnailImage.getHeight() / new_height;
				int img_width = (int)(this.ThumbnailImage.getWidth() * ratio);
				int rest = (int)((this.ThumbnailImage.getWidth() - img_width) / 2f);
				
				if(img_width <= 0 || this.ThumbnailImage.getHeight() <= 0){
					this.ThumbnailImage = null;
					
					return ;
				}
				
				this.ThumbnailImage = Bitmap.createBitmap(ThumbnailImage, rest, 0, img_width, this.ThumbnailImage.getHeight());
			}
			else{
				// Example: a 200x100 view with a 400x300 bitmap gives new_height 200 and rest 50,
				// so it crops 400x200 starting at y 50. A zero view height makes new_height 0, and
				// the field becomes null.
				int rest = (int)((this.ThumbnailImage.getHeight() - new_height) / 2f );
			
				if(new_height <= 0f || this.ThumbnailImage.getWidth() <= 0){
					this.ThumbnailImage = null;
					
					return ;
				}
				
				this.ThumbnailImage = Bitmap.createBitmap(ThumbnailImage, 0, rest, this.ThumbnailImage.getWidth(), (int)new_height);
			}
		}
		catch(Exception err){
			err.printStackTrace();
			this.ThumbnailImage = null;
		}
	}
	/**
	 * Decides by file extension alone, ignoring case, and chooses between the Video and Images
	 * MediaStore tables and whether EXIF is copied.
	 */
	private boolean VideoFileCheck(String filePath){
		String mFilePath = filePath.toLowerCase();

		if ( mFilePath != null ) {
			if ( mFilePath.endsWith(".mp4") ||
					mFilePath.endsWith(".avi") ||
					mFilePath.endsWith(".3gp") ||
					mFilePath.endsWith(".3g2") ||
					mFilePath.endsWith(".3gpp") ||
					mFilePath.endsWith(".3gpp2") ||
					mFilePath.endsWith(".skm") ||
					mFilePath.endsWith(".mkv") ||
					mFilePath.endsWith(".wmv")
					) {
				return true;
			}
		}
	

		return false;
	}
	/**
	 * Reads the EXIF orientation from the original file, not from the thumbnail, and returns the
	 * source unchanged for 0, flips or an unreadable file.
	 */
	private Bitmap GetRotatedBitmap(String Path, Bitmap RotateSrc) {
		ExifInterface exif=null;
		try {
			exif= new ExifInterface(Path);
			
		} catch (IOException e) {
			
			e.printStackTrace();
			}
		int exifDegree=0 ;
		if(exif!=null){
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);

			if (orientation != -1){
				switch(orientation) {
					case ExifInterface.ORIENTATION_ROTATE_90: exifDegree = 90; break;
					case ExifInterface.ORIENTATION_ROTATE_180: exifDegree = 180; break;
					case ExifInterface.ORIENTATION_ROTATE_270: exifDegree = 270; break;
				}
			}
				
		}
		
		if(exifDegree != 0 && RotateSrc != null){
			
			Matrix rotation_matrix = new Matrix();

			// Rotating about the centre with createBitmap yields a bitmap sized to the rotated
			// bounds, so 90 and 270 degrees swap width and height.
			rotation_matrix.setRotate(exifDegree, (float)RotateSrc.getWidth()/2, (float)RotateSrc.getHeight()/2);
			
			
			Bitmap rotateBitmap;
			try{
				rotateBitmap = Bitmap.createBitmap(RotateSrc, 0, 0, RotateSrc.getWidth(), RotateSrc.getHeight(), rotation_matrix, true);
				if(RotateSrc != rotateBitmap){
					RotateSrc = rotateBitmap;
				}
			}catch(OutOfMemoryError OutOfMemorry){
				// When memory runs out, the unrotated source is returned.
				OutOfMemorry.printStackTrace();
				
			}
		}
		return RotateSrc;
	}
	
}

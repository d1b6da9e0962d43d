/*
 * Gathers, on a background thread, the media count and the newest photo or video thumbnail for one
 * room row of a list, stores them in the shared InfoGroup_Room object and, depending on the mode,
 * updates that row's views. The constructor picks a mode, clears update flags and evicts the old
 * memory-cache entry. onPreExecute shows a placeholder, doInBackground runs CheckState and then
 * the count and/or recent-image steps, and onPostExecute writes the text and image only while the
 * view's tag still equals the row position. The recent image is taken from the LruCache, then from
 * a JPEG file in a hidden thumbnails folder, and otherwise from a MediaStore thumbnail that is
 * rotated, center-cropped, scaled and written back to disk.
 */
package com.renvitro.ui_util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.LruCache;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;
import com.renvitro.kangaroocam.log.l;
import com.renvitro.ui_data.InfoGroup_Room;
import com.renvitro.util.KangarooCamFileManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Date;

/* 방 목록 항목의 사진 갯수와 최근사진을 비동기로 수집하여 UI에 반영하는 태스크. */
public class Screen_1_RoomDataCollectTask extends AsyncTask<Object, Void, Bitmap> {

	//작업 플래그값
	static final int RECENT_IMAGE 					= 0;	//최근사진
	static final int PICTURE_COUNT 					= 1;  	//사진 갯수
	static final int PICOUNT_AND_RECENTIMAGE 		= 2;  	//사진 갯수, 최근사진
	/**
	 * Mode 3 gathers the same count and recent-image data as mode 2, but onPostExecute only clears
	 * the update flags and leaves every view untouched.
	 */
	static final int PICOUNT_AND_RECENTIMAGE_ONLY_DATA_UPLOAD = 3;	//사진갯수+최근사진 데이터, 화면 업뎃x
	
	//최근사진 썸네일 파일명 및 메모리캐시 키에 붙는 구분자
	public static final String RECENTIMAGE_THUMBNAIL_DISC_ACCESS_SAPERATOR = "recentimage_thumbnail_";
	
	//데이터++작업 처리객체.
	private final InfoGroup_Room RequestData;
	/**
	 * One of the four mode constants. Any other flag given to the first constructor sets isReject,
	 * so every later step returns at once.
	 */
	private final int CurrentMode;
	
	/**
	 * Set by CheckState from RoomType and cleared by RecentImagePathSet when no path is found. It
	 * gates MakeBitmap and the memory-cache upload.
	 */
	private boolean IsRecentImageUpdate;					//최근 사진 업데이트 여부
	/**
	 * Returned from doInBackground and handed to onPostExecute as result. It stays null when the
	 * room is not type 0, has no media, or every fetch failed.
	 */
	Bitmap RecentImage = null;												//최근 사진 변수
	Object mDiskCacheLock = new Object();									//디스크캐싱데이터 접근 동기 락
	/**
	 * Stays -1 unless RecentImageReupdateCheckDataSet runs, which happens only in RECENT_IMAGE
	 * mode. RecentImageUISet compares it with 0 to choose between a retry flag and the empty-room
	 * picture.
	 */
	private int PictureCountForRecentImageReupdateCheck = -1; //최근사진 재업데이트 여부 판단을 위한 사진갯수.
	private final String KangarooCamBasePath;
	
	private final int RecentImageViewSizeW;
	private final int RecentImageViewSizeH;
	private final Context mContext;
	private final ResourcesImageManager ResourcesManager;
	/**
	 * Keys are a recent-image path with the separator appended (see getPathForMemoryUpdate). The
	 * field is null when the count-only constructor is used.
	 */
	private final LruCache<Comparable, Bitmap> MemoryCache;
	private boolean isReject = false;					//기본값은 리젝하지 않는거.
	
	/**
	 * Set when MakeBitmap finds the bitmap already in the memory cache, so
	 * RecentImageMemorryUpload does not put the same entry again.
	 */
	private boolean RecentImageMemorryExist = false;
	
	private final Screen_1_MainAdapter ListAdapter;
	
	/**
	 * In RECENT_IMAGE and PICOUNT_AND_RECENTIMAGE modes the pending flags are cleared and the
	 * previous cache entry is evicted before the task runs. The other two modes leave the flags
	 * for onPostExecute, and unknown flags reject the task.
	 */
	public Screen_1_RoomDataCollectTask(Context context, int Flag, InfoGroup_Room requestData, 
			LruCache<Comparable, Bitmap> memCache, ResourcesImageManager manager, int W, int H, Screen_1_MainAdapter adapter){

			mContext = context;
			CurrentMode = Flag;
			RequestData = requestData;
			MemoryCache = memCache;
			ResourcesManager = manager;
			RecentImageViewSizeW = W;
			RecentImageViewSizeH = H;
			ListAdapter = adapter;
			// The thumbnail cache lives in the ".thumbnails" subfolder of this fixed folder under
			// the external storage root.
			String rootpath = Environment.getExternalStorageDirectory().getAbsolutePath();;
			KangarooCamBasePath  = rootpath + "/KangarooCam";
			// This cast throws ClassCastException unless the context is a MainActivity, so callers
			// must pass that activity.
			MainActivity activity = (MainActivity)context;
			
			switch (Flag) {
			case RECENT_IMAGE:
				RequestData.IsUpdateRecentImage = false;
				RecentImageInit();
				break;
			case PICTURE_COUNT:

				break;
			case PICOUNT_AND_RECENTIMAGE:
				RequestData.IsUpdatePhotocount = false;
				RequestData.IsUpdateRecentImage = false;
				RecentImageInit();
				break;
			case PICOUNT_AND_RECENTIMAGE_ONLY_DATA_UPLOAD:
				break;
			default:
				//실행 리젝
				isReject = true;
				break;
			}
	}
	
	//사진 갯수만 수집하는 생성자
	public Screen_1_RoomDataCollectTask(Context context, InfoGroup_Room requestData){
		// Count-only constructor: the cache, resource manager, sizes, base path and adapter are
		// null or -1, so the only path this object supports is PICTURE_COUNT.
		mContext = context;
		CurrentMode = PICTURE_COUNT;
		RequestData = requestData;
		MemoryCache = null;
		ResourcesManager = null;
		RecentImageViewSizeW = -1;
		RecentImageViewSizeH = -1;
		KangarooCamBasePath = null;
		ListAdapter = null;
		RequestData.IsUpdatePhotocount = false;
	}
	
	//스레드가 동기태스크 이전에 실행. 실행시 이미지 UI에서 적용.
	@Override
	protected void onPreExecute(){
		super.onPreExecute();
		// A rejected task does no UI work. Only the modes that will later set an image put the
		// "none" placeholder on the recent-image view.
		if(isReject) return;
		//리젝이 아닐때만 여기서 전처리.
		switch (CurrentMode) {
		case RECENT_IMAGE:
		case PICOUNT_AND_RECENTIMAGE:
			ResourcesManager.SetImage(RequestData.RecentPrintView, R.drawable.none, 0, null, 1);
			break;
		case PICTURE_COUNT:
		case PICOUNT_AND_RECENTIMAGE_ONLY_DATA_UPLOAD:
		default:
			break;
		}
	}
	
	
	@Override
	protected Bitmap doInBackground(Object... params) {
		
		 try {
			//실행 리젝. 
			if(isReject) return null;
			
			switch (CurrentMode) {
			case RECENT_IMAGE:
				// CheckState has to run first because RecentImagePathSet, MakeBitmap and the
				// upload all read IsRecentImageUpdate.
				CheckState();
				// In RECENT_IMAGE mode the count goes only into the private field, not into
				// RequestData.PhotoCount.
				RecentImageReupdateCheckDataSet();
				RecentImageDataSet();
				break;
			case PICTURE_COUNT:
				CheckState();
				PictureCountDataSet();
				break;
			case PICOUNT_AND_RECENTIMAGE:
				CheckState();
				PictureCountDataSet();
				RecentImageDataSet();
				break;
			case PICOUNT_AND_RECENTIMAGE_ONLY_DATA_UPLOAD:
				CheckState();
				PictureCountDataSet();
				RecentImageDataSet();
				break;
			default:
				break;
			}
			
			return  RecentImage;
		} catch (OutOfMemoryError e) {
			 //여기서 잡히면 메모리가 부족한 경우.
			 try {
				// Printing the trace can itself run out of memory, hence the inner catch. The task
				// then delivers null.
				e.printStackTrace();
			} catch (OutOfMemoryError e1) {
				//출력 중 메모리 부족은 무시한다.
			}
			return null;
		}
	}
	
	//콜렉트태스크 UI처리.
	@Override
	protected void onPostExecute(Bitmap result){
		// A rejected task only logs and returns here.
		super.onPostExecute(result);
		//리젝되지 않은 경우에만 모드에 따라 후처리 진행.
		if(isReject){
			l.d("UIDataCollectTask_screen_1","데이터 오기 : 전달된 모드값 확인");
			return;
		}
		
		switch (CurrentMode) {
		case RECENT_IMAGE:
			RecentImageUISet(result);
			break;
		case PICTURE_COUNT:
			PictureCountUISet();
			break;
		case PICOUNT_AND_RECENTIMAGE:
			PictureCountUISet();
			RecentImageUISet(result);
			break;
		case PICOUNT_AND_RECENTIMAGE_ONLY_DATA_UPLOAD:
			// The recent-image flag is cleared only when a bitmap was made or the room has zero
			// media, so a room that has media but no bitmap stays marked for another attempt. The
			// count flag is always cleared.
			if(result != null || RequestData.PhotoCount == 0) RequestData.IsUpdateRecentImage = false;
			RequestData.IsUpdatePhotocount = false;
			break;
		default:
			break;
		}
	}
	
	//파일의 exif orientation 값으로 회전 각도를 구한다.
	static int checkRot_room(String filename) {
		int degree = 0;
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(filename);
		} catch (IOException e) {
			e.printStackTrace();
		}
		int exifOrientation;
		if (exif != null) {
			exifOrientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					-1);
		} else {
			exifOrientation = -1;
		}

		if (exifOrientation == -1) {
			return 0;
		}

		switch (exifOrientation) {
		case ExifInterface.ORIENTATION_ROTATE_90:
			degree = 90;
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			degree = 180;
			break;
		case ExifInterface.ORIENTATION_ROTATE_270:
			degree = 270;
			break;
		case ExifInterface.ORIENTATION_NORMAL:
			degree = 0;
			break;
		default:
			degree = 0;
			break;
		}
		return degree;
	}
	
	/**
	 * Returns true when both files report the same rotation. getRecentImageFromDisk uses it to
	 * drop a cached thumbnail whose copied tag no longer matches the original, for example after
	 * the original was rotated.
	 */
	static boolean checkOrientation_room(String cachefile, String originfile) {
		int originDegree = checkRot_room(originfile);
		int cacheDegree = checkRot_room(cachefile);
		
		return cacheDegree == originDegree;
	}
	
	//썸네일 핸들링용 유저함수.
	//썸네일 절대경로 문자열을 반환한다.
	public String createRecentImageFilePathToDisc(String roompath){
		// The file name is the separator followed by every path segment joined without slashes.
		// For example, "/sdcard/DCIM/a.jpg" becomes
		// ".thumbnails/recentimage_thumbnail_sdcardDCIMa.jpg" under the base path, and the empty
		// leading segment adds nothing. A null roompath is caught and gives null.
		try {
			String thumbnailpath = KangarooCamBasePath+ "/.thumbnails/";
			String filename = Screen_1_RoomDataCollectTask.RECENTIMAGE_THUMBNAIL_DISC_ACCESS_SAPERATOR;
			for(int i = 0; i < roompath.split("/").length; i++)
				filename+=roompath.split("/")[i];
			return thumbnailpath+filename;
		}
		catch (NullPointerException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	//디스크 캐싱 배열로부터 캐싱되었던 파일 가져오기.
	public Bitmap getRecentImageFromDisk(String roompath){
		// Returns the decoded cached JPEG only when its orientation matches the original. A
		// mismatched file is deleted so MakeBitmap rebuilds and rewrites it. A missing file, a
		// mismatch or running out of memory all give null.
		String thumbNailFilePath = createRecentImageFilePathToDisc(roompath);
		if(new File(thumbNailFilePath).exists()){
			if(checkOrientation_room(thumbNailFilePath, roompath)){
				try{
					return BitmapFactory.decodeFile(thumbNailFilePath);
				}catch (OutOfMemoryError e) {
					e.printStackTrace();
					return null;
				}
			}
			else{
				File file = new File(thumbNailFilePath);
				if(file.exists()) file.delete();
			}
		}
		return null;
	}
	
	//디스크 캐싱 배열에 캐싱 작업.
	public boolean writeRecentImageToFile(Bitmap image, String thumbNailFilePath, String roompath) throws IOException,FileNotFoundException {
		// Compresses to JPEG at quality 70 through a 1 MiB buffer and returns the result of
		// compress. Running out of memory returns false.
		Bitmap.CompressFormat c = Bitmap.CompressFormat.JPEG;
		OutputStream out = null;
		
		String thumPath = KangarooCamBasePath+ "/.thumbnails/";
		File rootDir = new File(thumPath);
		// mkdir creates only the last folder, so the base folder must already exist for the
		// thumbnail write to succeed.
		if(!rootDir.exists()) rootDir.mkdir();
		
		boolean compressedImage = false;
		// Despite its name, true means the stream was already closed normally. finally closes it
		// only when an exception escaped before that close.
		boolean isException = false;	//스트림이 정상적으로 닫혔는지 여부
		try {
			out = new BufferedOutputStream(new FileOutputStream (thumbNailFilePath), 1*1024*1024);
			compressedImage = image.compress(c, 70, out);
			out.close();
			isException = true;
			//동영상 파일이 아닌경우에만 원본의 exif 복사를 진행함.
			if(!VideoFileCheck(roompath)){
				try {
				    ExifInterface origin_exif = new ExifInterface(roompath);
				    ExifInterface thumb_exif = new ExifInterface(thumbNailFilePath);
				    // Copying the original's tags gives the thumbnail the same orientation tag,
				    // which checkOrientation_room compares on the next disk load. Videos are
				    // skipped.
				    copyExifWithoutLengthWidth_room(origin_exif, thumb_exif);
				    thumb_exif.saveAttributes();
				} catch (IOException e) {
				    e.printStackTrace();
				}
			}
			return compressedImage;
		}catch (OutOfMemoryError e) {
			return false;
		}finally {
			if(out != null && !isException)  out.close();
		}
	}

	/**
	 * Uses reflection over the public fields of ExifInterface whose names start with "TAG_", reads
	 * each one as a tag-name string, and copies every attribute the source has. A field that is
	 * not a string or is null is skipped by the catch or the null check.
	 */
	public void copyExifWithoutLengthWidth_room(ExifInterface srcExif, ExifInterface desExif) {

	    Field[] fields = ExifInterface.class.getFields();
	    for(Field field : fields) {
	        String name = field.getName();
	        if(!name.startsWith("TAG_")) {
	            continue;
	        }
	        String value;
	        try {
	            value = (String)field.get(null);
	            if(value == null) {
	                continue;
	            }
	        } catch (Exception e) {
	            continue;
	        }

	        String srcAttr = srcExif.getAttribute(value);
	        if(srcAttr != null) {
	            desExif.setAttribute(value, srcAttr);
	        }
	    }
	}
	//유저 함수.
	
	
	
	public void RecentImageInit(){
		//이전 배정하였던 비트맵이 있다면, 메모리캐시객체에서 제거해준다.
		if(RequestData.RecentImagePath != null) MemoryCache.remove(getPathForMemoryUpdate(RequestData.RecentImagePath));
	}
	
	//방 종류에 따라 최근사진을 업데이트할 것인가 정한다.
	public void CheckState(){
		switch (RequestData.RoomType) {
		case 0:
			IsRecentImageUpdate = true;
			break;
			
		case 1:
			IsRecentImageUpdate = false;
			break;
			
		default:
			break;
		}
	}
	
	public void RecentImageReupdateCheckDataSet(){
		//사진개수 초기화.
		PictureCountForRecentImageReupdateCheck = GetCountRoomImage(RequestData.Path ,mContext);
	}
	
	/**
	 * The path must be resolved first, because MakeBitmap and the upload both key on
	 * RequestData.RecentImagePath.
	 */
	public void RecentImageDataSet(){
		//최근사진 경로와 비트맵을 구하고 메모리캐시에 올린다.
		RecentImagePathSet();
		MakeBitmap();
		RecentImageMemorryUpload(RecentImage);
	}
	
	
	/**
	 * The flag check keeps a room that is not type 0 out of the cache, and RecentImageMemorryExist
	 * stops a re-put of a cache hit.
	 */
	public void RecentImageMemorryUpload(Bitmap image){
		//이미지가 있고, 업데이트 대상이며, 메모리캐시에 없던 경우에만 업로드한다. MemoryCache에 null을 집어넣지 않기.
		if(image != null && MemoryCache != null && IsRecentImageUpdate && !RecentImageMemorryExist){
			String pkey = getPathForMemoryUpdate(RequestData.RecentImagePath);
			MemoryCache.put(pkey, image);
		}
	}
	
	/**
	 * The key is the path plus the separator, so "/x/a.jpg" gives
	 * "/x/a.jpgrecentimage_thumbnail_".
	 */
	public String getPathForMemoryUpdate(String roompath){
		return roompath+Screen_1_RoomDataCollectTask.RECENTIMAGE_THUMBNAIL_DISC_ACCESS_SAPERATOR;
	}
	
	/**
	 * A static twin of getPathForMemoryUpdate, so other classes can build the same key to look up
	 * or evict an entry.
	 */
	public static String getPathForExternalClassMemoryUpdate(String roompath){
		return roompath+Screen_1_RoomDataCollectTask.RECENTIMAGE_THUMBNAIL_DISC_ACCESS_SAPERATOR;
	}
	
	/**
	 * Three tiers: the memory cache, then the disk thumbnail, then MediaStore. Only a bitmap from
	 * the last tier is rotated, cropped, scaled and written to disk.
	 */
	public void MakeBitmap(){
		
		//업데이트 할 사진이 없는 방이면 다 할 필요가 없다.
		if(!IsRecentImageUpdate) return;
		
		//메모리캐시에 있으면 그대로 사용.
		RecentImage = MemoryCache.get(getPathForMemoryUpdate(RequestData.RecentImagePath));
		if(RecentImage != null){
			RecentImageMemorryExist = true;
			return;
		}
		
		RecentImage = getRecentImageFromDisk(RequestData.RecentImagePath);
		if(RecentImage != null) return;
		
		int selectedImageViewW =  RecentImageViewSizeW;
		int selectedImageViewH =  RecentImageViewSizeH;
		
		if(RecentImage == null){
			String[] OriginalColumns = new String[1];
			
			// The path is escaped for LIKE so the query matches that exact DATA value.
			OriginalColumns[0] = KangarooCamFileManager.likeLiteral(RequestData.RecentImagePath);
			Cursor cursor_ = null;
			
			BitmapFactory.Options option_width_height = new BitmapFactory.Options( );
			
			if(!VideoFileCheck(RequestData.RecentImagePath)){
				try {
					// The path is passed as a LIKE pattern, with '\', '%' and '_' escaped so they
					// match literally. moveToLast takes the last matching row.
					cursor_ = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media.DATA + " LIKE ? ESCAPE '\\'", OriginalColumns, null);
				} catch (Exception e) {
					e.printStackTrace();
					RecentImage = null;
				}
				
				if (cursor_ != null && cursor_.getCount( ) > 0 )	{
					cursor_.moveToLast( );
					Long Id =  cursor_.getLong(cursor_.getColumnIndex( MediaStore.Images.Media._ID ));
					cursor_.close( );
					
					BitmapFactory.Options option = new BitmapFactory.Options( );
					option.inPreferredConfig = Bitmap.Config.RGB_565;
					// RGB_565 uses two bytes per pixel instead of four.
					RecentImage = MediaStore.Images.Thumbnails.getThumbnail(mContext.getContentResolver(),Id,MediaStore.Images.Thumbnails.MINI_KIND,option );
				} else if (cursor_ != null) {
					cursor_.close( );
				}
				
			}else{
				// The video thumbnail is requested with option_width_height, whose inSampleSize of
				// 2 asks the decoder to halve each dimension.
				option_width_height.inSampleSize = 2;
				try {
					cursor_ = mContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Video.Media.DATA + " LIKE ? ESCAPE '\\'", OriginalColumns, null);
				} catch (Exception e) {
					e.printStackTrace();
					RecentImage = null;
				}

				if (cursor_ != null && cursor_.getCount( ) > 0 )	{
					cursor_.moveToLast( );
					Long Id =  cursor_.getLong(cursor_.getColumnIndex( MediaStore.Video.Media._ID ));
					BitmapFactory.Options option = new BitmapFactory.Options( );
					option.inPreferredConfig = Bitmap.Config.RGB_565;
					cursor_.close( );
					RecentImage = MediaStore.Video.Thumbnails.getThumbnail( mContext.getContentResolver( ), Id , MediaStore.Video.Thumbnails.MINI_KIND,	option_width_height);
				} else if (cursor_ != null) {
					cursor_.close();
				}
				
			}
			
			
			if(RecentImage != null){
				RecentImage = GetRotatedBitmap(RequestData.RecentImagePath, RecentImage);
				// This is the height a full-width crop would need to match the view aspect: width
				// divided by (W/H). For a 512x384 bitmap and a 200x100 view it is 256, which is
				// below 384, so the else branch cuts a 512x256 band starting at y=64.
				float cutWidthRatio = RecentImage.getWidth() / ((float) selectedImageViewW / selectedImageViewH);
				try{
					if (cutWidthRatio >= RecentImage.getHeight()) {
						
						//뷰 비율보다 가로가 긴 경우 가로 양쪽을 잘라낸다.
						float widthRatio = RecentImage.getHeight()/ cutWidthRatio;
						
						int resizeWidth = (int) (RecentImage.getWidth() * widthRatio); 
			    		int rescaleOriginX = (int) ((RecentImage.getWidth() - resizeWidth)/2.0f);
			    		RecentImage=Bitmap.createBitmap(RecentImage ,rescaleOriginX,0, resizeWidth,RecentImage.getHeight());
			
			    	} else {
			    		
			    		int rescaleResizeOriginY = (int) ((RecentImage.getHeight() - cutWidthRatio)/2.0f);
			    		
			    		//세로가 긴 사진은 세로 위아래를 잘라낸다.
			    		RecentImage=Bitmap.createBitmap(RecentImage,0,rescaleResizeOriginY, RecentImage.getWidth(),(int)cutWidthRatio);
			    	}
				}
				catch(Exception e){
					// createBitmap rejects bad crop bounds. The image is then dropped and nothing
					// is written to disk.
					e.printStackTrace();
					l.i("최근이미지 익셉션", RecentImage.getWidth()+"/"+RecentImage.getHeight());
					RecentImage = null;
					return;
				}
	    		// The final scale makes the cached bitmap exactly match the view size.
	    		RecentImage = Bitmap.createScaledBitmap(RecentImage,  selectedImageViewW, selectedImageViewH, true);
	    		
	    		//이미지를 구했으면, 디스크 캐싱을 위한 bmp write작업 진행.
	    		String thumbNailFilePath = createRecentImageFilePathToDisc(RequestData.RecentImagePath);
	    		try {
	    			writeRecentImageToFile(RecentImage, thumbNailFilePath,RequestData.RecentImagePath);
	    		} catch (FileNotFoundException e) {
	    			e.printStackTrace();
	    		} catch (IOException e) {
	    			e.printStackTrace();
	    		}
			}
		}
		
	}
	
	public void RecentImagePathSet(){
		

		// A room that is not type 0 keeps its old RecentImagePath.
		if(!IsRecentImageUpdate) return;
		
		RequestData.RecentImagePath = getRecentImagePath(RequestData.Path, mContext);
		
	
		
		//최근사진 경로가 없으면 최근사진 업데이트를 하지 않는다.
		if (RequestData.RecentImagePath != null){
			return;
		}else{
			IsRecentImageUpdate = false;
		}
	}
	
	/**
	 * CheckState re-derives the flag from RoomType here, so a clear made by RecentImagePathSet
	 * does not carry over to this step.
	 */
	public void RecentImageUISet(Bitmap image){
		//수신받은 아이템이 현재 해당 포지션에 필요한것인지 체크하여(변경될 수있으니) 해당 뷰만 업데이트.
		
		CheckState();
		
		if(image != null) {
			// List rows are recycled, and the view's tag holds the position it currently shows. If
			// the row has been rebound since the task started, the result is not applied.
			if((Integer)RequestData.RecentPrintView.getTag() == RequestData.Position  && IsRecentImageUpdate){
				RequestData.RecentPrintView.setImageBitmap(image);
				new KangarooCamAnimation(mContext).PlayAni(KangarooCamAnimation.IMAGE_CACHING_ANI, RequestData.RecentPrintView);
				boolean IsVideo = VideoFileCheck(RequestData.RecentImagePath);
				if(IsVideo){
					if(RequestData.VideoCover != null) RequestData.VideoCover.setVisibility(View.VISIBLE);
				}else{
					if(RequestData.VideoCover != null) RequestData.VideoCover.setVisibility(View.INVISIBLE);
				}
				// Only the bitmap for position 0 also refreshes the whole adapter.
				if(RequestData.Position == 0 && ListAdapter != null) ListAdapter.notifyDataSetChanged();
			}
		}
		else{
			//최근사진 없을 시 리소스 이미지 set.
			switch (CurrentMode) {
			case RECENT_IMAGE:
				// A nonzero background count means media exist but no bitmap was made, so the row
				// is marked for another attempt instead of showing the empty picture.
				if(PictureCountForRecentImageReupdateCheck != 0){
					//사진이 남아있으므로 최근사진 재업데이트 플래그를 설정한다.
					RequestData.IsUpdateRecentImage = true;
					break;
				}else{
					if((Integer)RequestData.RecentPrintView.getTag() == RequestData.Position ){
						if(RequestData.AttrType == 6)
							ResourcesManager.SetImage(RequestData.RecentPrintView, R.drawable.couponroom, 0, null, 1);
						else
							ResourcesManager.SetImage(RequestData.RecentPrintView, R.drawable.room_nonpicture, 0, null, 1);
						RequestData.VideoCover.setVisibility(View.INVISIBLE);
						new KangarooCamAnimation(mContext).PlayAni(KangarooCamAnimation.IMAGE_CACHING_ANI, RequestData.RecentPrintView);
					}
					break;
				}
				
			case PICOUNT_AND_RECENTIMAGE:
				
				// This mode checks the PhotoCount written in the same background run rather than
				// the private count.
				if(RequestData.PhotoCount != 0){
					//사진이 남아있으므로 최근사진 재업데이트 플래그를 설정한다.
					RequestData.IsUpdateRecentImage = true;
					break;
				}else{
					if((Integer) RequestData.RecentPrintView.getTag() == RequestData.Position){
						if(RequestData.AttrType == 6)
							ResourcesManager.SetImage(RequestData.RecentPrintView, R.drawable.couponroom, 0, null, 1);
						else
							ResourcesManager.SetImage(RequestData.RecentPrintView, R.drawable.room_nonpicture, 0, null, 1);
						//비디오 커버 Invisible.
						RequestData.VideoCover.setVisibility(View.INVISIBLE);
						new KangarooCamAnimation(mContext).PlayAni(KangarooCamAnimation.IMAGE_CACHING_ANI, RequestData.RecentPrintView);
						
					}
				}
				break;
			case PICOUNT_AND_RECENTIMAGE_ONLY_DATA_UPLOAD:
				break;
			default:
				break;
			}
		}
	}
	
	public void PictureCountUISet(){
		
		// Only the name text shows the count, so this is the whole count UI update.
		NameTextViewSet(RequestData);
		
	}
	
	public void PictureCountDataSet(){
		RequestData.PhotoCount = GetCountRoomImage(RequestData.Path, mContext);
	}
	
	
	//최근 사진 경로 스트링 바환(최근 사진 UI를 위해)
	public String getRecentImagePath(String RequestPath, Context context){
		// The folder is matched against BUCKET_ID, which MediaStore derives from the hash of the
		// lowercased folder path. The rows sort by DATE_TAKEN and then _ID ascending, so the last
		// row is the newest. If either query throws, the method returns null.
		int DirKey =  RequestPath.toLowerCase().hashCode();
		
		Cursor cursor_video = null;
		String Last_Video_Path = null;
		
		String orderby = MediaStore.Images.Media.DATE_TAKEN + " asc " + ", "
				+ MediaStore.Images.Media._ID + " asc ";
		
		try
		{
			cursor_video = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
					MediaStore.Video.Media.BUCKET_ID + " = '" + DirKey + "'",
					null, orderby );

			
		}
		catch (Exception e) {
			e.printStackTrace(); 
			return null;
		}
		
		int count_video = 0;
		Date LastPictureInfo = null;
		if(cursor_video != null ){
			// On an empty cursor moveToLast fails, and the count check below then skips all reads.
			cursor_video.moveToLast();
			count_video = cursor_video.getCount();
			if(count_video != 0){
				//칼럼의 인덱스를 구한다.
				int timeIndex = cursor_video.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);
				//밀리초 단위의 촬영 시각으로 Date 객체를 생성한다.
				LastPictureInfo  = new Date(cursor_video.getLong(timeIndex));
				
				Last_Video_Path = cursor_video.getString(cursor_video.getColumnIndex(MediaStore.Video.Media.DATA));
			}
		}
		
		Cursor cursor_picture = null;
		
		try
		{
			cursor_picture = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
					MediaStore.Images.Media.BUCKET_ID + " = '" + DirKey + "'",
					null, orderby );
		}
		catch (Exception e) {
			if(cursor_video != null ) cursor_video.close( );
			e.printStackTrace(); 
			return null;
		}
		
		
		if(cursor_picture != null){
			cursor_picture.moveToLast();
			int count_picture = cursor_picture.getCount();
			int  timeIndex, DateTakenIndex =   cursor_picture.getColumnIndex( MediaStore.Images.Media.DATE_TAKEN  );
			int LastPic_Path_Index =   cursor_picture.getColumnIndex( MediaStore.Images.Media.DATA);
			if(count_picture != 0){
				//칼럼의 인덱스를 구한다.
				timeIndex = cursor_picture.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
				//밀리초 단위의 촬영 시각으로 Date 객체를 생성한다.
				Date LastPictureInfo_Picture  = new Date(cursor_picture.getLong(timeIndex));
				//동영상의 촬영 날짜와 일반 사진의 촬영 날짜를 비교해야한다.
				//사진의 촬영날짜가 더 최신이면 사진에 대한 썸네일 패스를 전달한다.
				if(count_video != 0 && LastPictureInfo_Picture.compareTo( LastPictureInfo )>0 
						|| count_video == 0)
				{
					Last_Video_Path = cursor_picture.getString(LastPic_Path_Index);
				}
			}
		}
		
		if(cursor_video != null ) cursor_video.close( );
		if(cursor_picture != null) cursor_picture.close();
		return Last_Video_Path;
	}
	
	//텍스트뷰 전처리
	public void NameTextViewSet(InfoGroup_Room rd){
		
		if((Integer)rd.NamePrintView.getTag() == rd.Position ){
			switch (rd.LocationType) {
			case 0:	//폰 메모리
				rd.NamePrintView.setText(rd.RoomName+"("+rd.PhotoCount+")");
				break;

			case 1: //오픈 상태.
				rd.NamePrintView.setText(rd.RoomName+"("+rd.PhotoCount+","+mContext.getString(R.string.MainActivity_msg184));
				break;
				
			case 2: //오픈 상태 & 데이터 요청
				rd.NamePrintView.setText(rd.RoomName+"("+rd.PhotoCount+","+mContext.getString(R.string.MainActivity_msg185));
				break;
				
			default:
				break;
			}
		}
	}
	
	
	//사진, 동영상 개수 요청.
	public int GetCountRoomImage(String RequestPath, Context context){
		String[] FilePathColList = {MediaStore.Images.Media._ID};
		int DirKey =  RequestPath.toLowerCase().hashCode();
		Cursor c_video, c;
			try
			{
				c_video = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, FilePathColList, 
				MediaStore.Video.Media.BUCKET_ID + " = '" + DirKey + "'"
				,null,null);
				
			}
			catch (Exception e) {
				e.printStackTrace();
				return 0;
				
			}
		
		if (c_video == null) return 0;
		
		c_video.moveToLast();
		int Vcount = c_video.getCount();
		c_video.close();
		
		try
		{
			 c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, FilePathColList, 
					MediaStore.Images.Media.BUCKET_ID + " = '" + DirKey + "'"
					,null,null);
		}
		catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		
		if (c == null) return 0;
		
		c.moveToLast();
		int Pcount = c.getCount();
		c.close();
		
		return Vcount + Pcount;
	}
	
	
	//파일의 경로 끝 확장자를 확인하여 동영상,사진 리턴
	public boolean  VideoFileCheck(String filename) {
		// The extension check ignores case, so "CLIP.MP4" counts as a video.
		String check_filename = filename.toLowerCase();
        if (check_filename == null) {
            return false;
        }

        if (
        check_filename.endsWith(".mp4") ||
        check_filename.endsWith(".avi") ||
        check_filename.endsWith(".3gp") ||
        check_filename.endsWith(".3g2") ||
        check_filename.endsWith(".3gpp") ||
        check_filename.endsWith(".3gpp2") ||
        check_filename.endsWith(".skm") ||
        check_filename.endsWith(".mkv") ||
        check_filename.endsWith(".wmv")) {
            return true;

        } else {
            return false;
        }
    }

	
	//썸네일의 이미지 bmp가 원본의 orientation과 다를경우 회전시킨다.
	public Bitmap GetRotatedBitmap(String videoPath, Bitmap bmp){
		
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(videoPath);
		} catch (IOException e) {
			e.printStackTrace();
		}
		 
    	int exifOrientation;
    	if(exif != null){
    		exifOrientation = exif.getAttributeInt(
        			ExifInterface.TAG_ORIENTATION, -1);

    	}else{
    		exifOrientation = -1;
    	}
    	
        
        
		int degree = 0;
		 
	    
		if(exifOrientation != -1){
		    switch (exifOrientation){
		    case ExifInterface.ORIENTATION_ROTATE_90:
		        degree = 90;
		        break;
		    case ExifInterface.ORIENTATION_ROTATE_180:
		        degree = 180;
		        break;
		    case ExifInterface.ORIENTATION_ROTATE_270:
		        degree = 270;
		        break;
		    }
		}
	    if (degree == 0 || bmp == null) return bmp;
	    
	    //회전 적용
	    Matrix m = new Matrix(); 
	    // Rotates about the bitmap's center, and createBitmap with the matrix applies it with
	    // filtering. Running out of memory keeps the unrotated input.
	    m.setRotate(degree, (float) bmp.getWidth() / 2,	(float) bmp.getHeight() / 2);
	    try
	    {
	    	Bitmap converted = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
	    	if (bmp != converted){
	    		bmp = converted;
	    	}
	    }
	    catch (OutOfMemoryError ex) 
	    {
	    	ex.printStackTrace();
	    }
	    return bmp;
	}
}

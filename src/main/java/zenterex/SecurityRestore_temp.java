/*
 * Restores media files whose first block was enciphered, in phases that share state through this
 * object. Preferences record whether the first-run restore and each folder's restore are still
 * pending. RoomRestore starts a RestoreTask that lists the folder's files and checks each file's
 * first eight bytes against fixed header patterns. For a match it writes a deciphered copy to a
 * _tmp path, saves the file's DATE_TAKEN in createTimeBackUp and swaps the copy in. Each swapped
 * file gets a media scan whose callback writes that date back through essentialDBRestore and
 * raises FileCounter, which the task polls briefly before closing its progress dialog.
 */
package zenterex;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.SparseArray;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;
import com.renvitro.kangaroocam.log.l;
import com.renvitro.ui_util.KangarooCamProgressDialog;
import com.renvitro.util.KangarooCamFileManager;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurityRestore_temp{

	/**
	 * Used for preferences, strings and the content resolver; essentialDBRestore casts it to
	 * MainActivity, so it must be that activity.
	 */
	Context mContext;
	
	
	/**
	 * This preference file holds one global flag whose key equals the file name; ROOM_PREF instead
	 * holds one key per room, the key prefix plus the header string.
	 */
	final private String ENTIRE_ROOM_PREF = "security_restore_check_kangaroocam";
	final private String ROOM_PREF = "security_restore_active_kangaroocam_";
	
	private String ALGO_SECRET_KEY_GENERATOR="AES";
	/**
	 * CTR mode without padding gives output exactly as long as the input, which RecorverFuntion
	 * relies on when it compares the original and rebuilt file lengths before swapping them.
	 */
	private String ALGO_VIDEO_ENCRYPTOR="AES/CTR/NoPadding";
	
	private int IV_LENGTH = 16;
	public int BYTES_TO_ENCRYPT = 8192;
    
	/**
	 * Maps originalFilePath.hashCode() to the DATE_TAKEN string read before a file is replaced;
	 * RecorverFuntion fills it and essentialDBRestore consumes it once the scanner reports the
	 * path, both while holding its own lock.
	 */
	SparseArray<String> createTimeBackUp = new SparseArray<String>(); 
	MediaScannerConnection mMediaScannerConnection = null;
	/**
	 * Count of finished files, raised under the lock of this outer instance by scan completions
	 * and by rebuilt copies whose length differs; doInBackground polls it from the worker thread,
	 * hence volatile.
	 */
	public volatile int FileCounter = 0;
	public SecurityRestore_temp(Context context){
		this.mContext = context;
		
	}
	
	
	//유저앱 초기 실행시 RestoreCheck를 행함 
	public boolean isEntireRoomRestoreNeeds()
	{
		SharedPreferences pref = mContext.getSharedPreferences(ENTIRE_ROOM_PREF, MainActivity.MODE_PRIVATE); 
		// A missing key reads back as the literal "null", so a restore is reported as needed until
		// SetRestoreInitComplet stores its value.
		if(pref .getString("security_restore_check_kangaroocam", "null").equals("null")) { 
			return true;
		}
		return false;
	}
	//유저앱 초기 실행시 RestoreCheck를 행한후 복구가 필요한경우 복구완료시 완료값을 세팅함 
	public void SetRestoreInitComplet() 
	{
		SharedPreferences pref = mContext.getSharedPreferences(ENTIRE_ROOM_PREF, MainActivity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();  
		editor.putString("security_restore_check_kangaroocam", "Complet");
		// commit writes synchronously, so the flag is stored before this returns.
		editor.commit();
	}
	
	//특정 Room 복묵전의 pref를 세팅함 
	public void addRestoreRoom(String header){
		SharedPreferences pref = mContext.getSharedPreferences(ROOM_PREF, MainActivity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();  
		// Any value marks the room, since isRoomRestore only tests that the key exists;
		// RecorverFuntion removes it using the folder path as header, so callers pass that same
		// path here.
		editor.putString("security_restore_active_kangaroocam_"+header, "RestoreActive");
		editor.commit();
	}
	//특정 방이 복구되어야 하는 상태인지?
	public boolean isRoomRestore(String header){
		SharedPreferences pref = mContext.getSharedPreferences(ROOM_PREF, MainActivity.MODE_PRIVATE); 
		if(pref .getString("security_restore_active_kangaroocam_"+header, "null").equals("null")) { 
			return false;
		}
		return true;
	}
	//특정 방 복구가 완료되었을때 pref값 지워줌 
	public boolean SetRoomRestoreComplet(String header) 
	{
		SharedPreferences pref = mContext.getSharedPreferences(ROOM_PREF, MainActivity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();   
		editor.remove("security_restore_active_kangaroocam_"+header);
		// Returns commit's success so the caller can tell whether the mark was really removed.
		return editor.commit();
	}
	
	//룸 복구 
	 @SuppressLint("NewApi")
	public void RoomRestore(final String folderPath){
		RestoreTask restoreTask = new RestoreTask(mContext,folderPath);
		
		try{
			// Before Honeycomb plain execute is used; later the task goes to the shared thread
			// pool so it runs in parallel instead of queuing behind other tasks on the default
			// serial executor.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
				restoreTask.execute();
			else
				restoreTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}catch(Exception e){
			// If scheduling throws, a retry is posted after 3000 ms; new Handler() binds to the
			// calling thread's Looper, so this method must run on a thread that has one. Each
			// retry builds a fresh RestoreTask.
			e.printStackTrace();
			final Handler handler = new Handler(); 
		    handler.postDelayed(new Runnable() {    
		         public void run() {
		        	 RoomRestore(folderPath);
		             handler.removeCallbacks(this); 
		             handler.removeMessages(0);  
		          } 
		    }, 3000);
		}
	}
	
	  /**
	   * Runs the restore of one folder: UI-thread callbacks drive the dialog while doInBackground
	   * rebuilds each file and then waits briefly for the asynchronous scans.
	   */
	  public class RestoreTask extends AsyncTask<Object, String, Integer>{ 
	  	private KangarooCamProgressDialog mDlg;
	  	Context mContext;
	  	private String FolderPath = null;
	  	public RestoreTask(Context mContext,String folderPath) { 
	  		this.mContext=mContext;
	  		this.FolderPath = folderPath;
	  		mDlg = new KangarooCamProgressDialog(this.mContext);
	  	} 

	 
	  	@Override 
	  	protected void onProgressUpdate(String... values) {
	  		// Progress strings are tagged by their first element: "progress" carries a count and a
	  		// message, "max" a total, "title" a title; other tags are ignored.
	  		if(values[0].equals("progress")){
		  			mDlg.SetProgress(Integer.parseInt(values[1]));
		  			mDlg.SetMessage(values[2], 12); 
	  		}else if(values[0].equals("max")){
	  			mDlg.SetMax(Integer.parseInt(values[1]));
	  		}else if(values[0].equals("title")){
	  			mDlg.SetTitle(values[1]);
	  		}
	  	} 
	  	@Override 
	  	protected void onPreExecute() {   //진행 다이얼로그 표시 
	  		super.onPreExecute();
l.i("복구test7","11");
	  		mDlg.setMode(2);
	  		mDlg.SetTitle(mContext.getString(R.string.MainActivity_msg291));
	  		// Not cancelable, so the dialog stays up while files are rewritten and is closed only
	  		// in onPostExecute.
	  		mDlg.setCancelable(false);
	  		mDlg.show();
	  	}
	 
	  	@Override
	  	protected Integer doInBackground(Object... params) {
l.i("복구test6","11");
	  		// Reset per run, because scans started in this run raise this same outer counter.
	  		FileCounter=0;
	  		ArrayList<String> images = new ArrayList< String>();
	  		String corruptFolderPath = this.FolderPath;
	  		File corruptFolderPathFile=new File(corruptFolderPath);
	  		// Only regular files are kept; subfolders are not descended into.
	  		File[] corruptFolderPathFileList = corruptFolderPathFile.listFiles(new FileFilter() {
				@Override
				public boolean accept(File pathname) {
					try{
						if(pathname.isFile()) return true;
					}catch(Exception e){
						e.printStackTrace();
					}
					return false;
				}
			});
	  		for (int i=0; i<corruptFolderPathFileList.length; i++) { 
	  			l.i("복구test1",""+i);
		  		if (corruptFolderPathFileList[i].isFile()){
		  			String filepath= corruptFolderPathFileList[i].getPath();
		  			images.add(filepath);	
		  		}
	  		}
	  		// The dialog maximum is the file count, matching the m+1 progress values sent by
	  		// RecorverFuntion.
	  		publishProgress("max",Integer.toString(images.size()));
	  		// Runs synchronously on this worker thread; the media scans it starts finish later
	  		// through their own callbacks.
	  		RecorverFuntion(images);
	  		int counter=0;
	  		// Files that CheckErrorFile rejects never raise FileCounter, so then the loop ends
	  		// through the try limit; for example 5 files with 3 scans done leaves after about one
	  		// second with FileCounter at 3.
	  		while(FileCounter != images.size()){
	  			if(counter==10) break;//100ms 간격으로 최대 10회 대기후 강제로 끝내줌
		  		try {
		  			counter++;
		  			Thread.sleep(100);
		  		} catch (InterruptedException e) {
		  			e.printStackTrace();
		  		}
	  		}
	  		return null;
	  	}
	 
	  	@Override
	  	protected void onPostExecute(Integer result) {
	  		l.i("복구test5","11");
	  		super.onPostExecute(result);
	  		if(mDlg.isShowing()){
	  			l.i("복구test3","11");
	  			mDlg.dismiss();
	  		}else{
	  			l.i("복구test4","11");
	  		}
	  		// The list screen is refreshed only when at least one file was counted.
	  		if(FileCounter>0)((MainActivity)mContext).mPagerAdapter.Screen_1_AdapterRefresh(3, null);
	  	}	
	  	
	  	/**
	  	 * Merges the videos and images of one bucket into a single list, newest first: both
	  	 * cursors are sorted oldest first and read backwards from the last row, and each step
	  	 * takes whichever current item has the later DATE_TAKEN.
	  	 */
	  	public ArrayList<String> getImagePathList(String bucketId, Context context) { //이미지 정렬 리스트 취득 
		  	ArrayList< String> atelierImages =  new ArrayList<String>();
		  	// BUCKET_ID is compared against the hashCode of the lowercased argument, written into
		  	// the selection as a quoted literal.
		  	int mBucketId=bucketId.toLowerCase().hashCode();
		  	String order = MediaStore.Images.ImageColumns.DATE_TAKEN+" asc " + ", " + MediaStore.Images.ImageColumns._ID+" asc "; 
		  	Date mPreviousVideodate = null;
		  	Date mPreviousImagedate = null;
		  	String mPreviousVideoPath = null;
		  	String mPreviousImagePath = null;
		  	int mPreviousVideoDateindex = -1;
		  	int mVideoCount=0;
		  	int mImageCount=0;
		  	int mPreviousImageDateindex = -1;
		  	boolean pickImage=false;
		  	Cursor videoCursor = null;
			Cursor imageCursor = null;
		  	boolean mIsImagecursorNull=false;
		  	boolean mIsVideocursorNull=false;
		  	try {
		  		videoCursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Video.Media.BUCKET_ID + " = '" + mBucketId+"'", null, order);
		  		if(videoCursor != null){
					videoCursor.moveToLast();
					mVideoCount = videoCursor.getCount();
				}
				// A null cursor leaves the count at 0, which marks that source empty so its date
				// and path are never read.
				if(mVideoCount == 0){
					mIsVideocursorNull=true;
				}else{
					mPreviousVideoDateindex = videoCursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);
					mPreviousVideodate = new Date(videoCursor.getLong(mPreviousVideoDateindex));
					mPreviousVideoPath = videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DATA));
				}				
			}catch (Exception e) {
		  		e.printStackTrace();
		  		return atelierImages;
		  	}
		  	try{
		  		imageCursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,MediaStore.Images.Media.BUCKET_ID + " = '" + mBucketId+"'", null, order);
				if(imageCursor != null){
					imageCursor.moveToLast();
					mImageCount = imageCursor.getCount();
				}
				if(mImageCount == 0){ 
					mIsImagecursorNull=true;
				}else{
					mPreviousImageDateindex = imageCursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
					mPreviousImagedate = new Date(imageCursor.getLong(mPreviousImageDateindex));
					mPreviousImagePath = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.DATA));
				}
		  	}catch (Exception e) {
				e.printStackTrace();
				if(videoCursor != null) videoCursor.close();
				if(imageCursor != null) imageCursor.close();
				return atelierImages;
			}
			if(mIsImagecursorNull && mIsVideocursorNull){
			}else{
				while (true) {
					if(mVideoCount>0){
						if(mImageCount>0){
							// A video is taken only when its date is strictly later, so ties go to
							// the image. Example: videos dated 1 and 4 and images dated 2, 3 and 4
							// give image 4, video 4, image 3, image 2, video 1.
							if(mPreviousVideodate.compareTo(mPreviousImagedate)>0){
								pickImage=false;
							}else{
								pickImage=true;
							}
						}else{
							pickImage = false;
						}
					}else{
						if(mVideoCount<1 && mImageCount<1) break;
						pickImage = true;
					}
					if(pickImage){ 
						if(mPreviousImagePath != null) atelierImages.add(mPreviousImagePath);
						// The next item is read only while the count stays positive, so no row
						// before the first is ever read.
						imageCursor.moveToPrevious(); 
						mImageCount--;
						if(mImageCount>0){
							mPreviousImagedate = new Date(imageCursor.getLong(mPreviousImageDateindex));
							mPreviousImagePath = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.DATA));
						}
					}else{ 
						if(mPreviousVideoPath != null) atelierImages.add(mPreviousVideoPath); 
						videoCursor.moveToPrevious(); 
						mVideoCount--;
						if(mVideoCount>0){
							mPreviousVideodate = new Date(videoCursor.getLong(mPreviousVideoDateindex));
							mPreviousVideoPath = videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.DATA));
						}
					}
				}
			}
			videoCursor.close();
			imageCursor.close();
			return atelierImages;
	  	}
	  	
		/**
		 * Rebuilds each listed file in place: classify its first eight bytes, write a deciphered
		 * copy to a _tmp path, save its DATE_TAKEN, then swap the copy in and rescan it; the room
		 * mark is cleared after the last file.
		 */
		void RecorverFuntion(ArrayList<String> images){
			for (int m = 0; m < images.size(); m++) {
				l.i("복구test2",""+m);
				publishProgress("title",mContext.getString(R.string.MainActivity_msg291));
				//복구작업 시작 
				int errorFileNo= -1;
  				byte[] firstEightBytes = new byte[8];
  				String originalFilePath = images.get(m);
  				String tempFilePath;
  				File originalFile = new File(originalFilePath);
  				FileInputStream fis = null;
  				try {
  					fis = new FileInputStream(originalFile);
  					fis.read(firstEightBytes);
  					// If opening or reading fails, errorFileNo stays -1, so the file is left
  					// untouched but still advances the progress count.
  					errorFileNo = CheckErrorFile(firstEightBytes);
  				} catch (IOException e) {
  					e.printStackTrace();
  				}finally{
  					if (fis != null) {
  						try {
  		                    fis.close();
  		                } catch (IOException e) {
  		                    e.printStackTrace();
  		                }
  		            }
  				}
  				if (errorFileNo >= 0){ 
  					// The temp path inserts _tmp before the last extension and keeps earlier dots:
  					// "/a/b.c/img.jpg" splits into "/a/b", "c/img" and "jpg" and becomes
  					// "/a/b.c/img_tmp.jpg".
  					String[] temp = originalFilePath.split("\\.");
  					String extensionName = temp[temp.length-1];
					tempFilePath=""; 
					for(int i=0; i<temp.length; i++){
						if(i==temp.length-1){
							tempFilePath = tempFilePath +"_tmp."+extensionName;
						}else if(i==temp.length-2){
							tempFilePath = tempFilePath + temp[i];
						}else{ 
							tempFilePath = tempFilePath + temp[i]+".";
						}
					}
  					RecorverFile(originalFilePath,tempFilePath);
  					Cursor cursor = null;
  					String[] whereVal = {KangarooCamFileManager.likeLiteral(originalFilePath)};
					String where = MediaStore.Images.Media.DATA + " LIKE ? ESCAPE '\\'";

					try {
						cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_TAKEN }, where, whereVal, null);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if(cursor != null) cursor.moveToLast();
					boolean isVideo = false;
					// The images table is tried first; when it yields no row the video table is
					// queried, and isVideo picks the matching column constant.
					if(cursor == null || !cursor.moveToLast()){
						isVideo = true;
						if(cursor != null) cursor.close();
						cursor = mContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_TAKEN }, where, whereVal, null);
				    	if(cursor != null) cursor.moveToLast();
					}
				Date getDate;
				String getDateStr = null;
				if(cursor != null){
					
					if(cursor.getCount()> 0){
						if(isVideo){
							getDateStr = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN));
						}else{
							getDateStr = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
						}
					}
				}
				// With no stored date, the current time in milliseconds is used, so
				// essentialDBRestore gets a numeric string to write back.
				if(getDateStr==null){
					getDate = new Date();
					getDateStr = ""+getDate.getTime();
				}
				if(cursor != null) cursor.close();
				// Stored before the rename and scan, so the scanner callback finds the entry when
				// it calls essentialDBRestore.
				synchronized (createTimeBackUp) {
					createTimeBackUp.append(originalFilePath.hashCode(), getDateStr);
				}
				File tempFile = new File(tempFilePath);
					if(tempFile.exists()) {//복구가 실패해서 임시파일 안만들어 졌을경우에는 스킵(복구파일명으로 바꿀수 없다)
						// The swap happens only when the copy is as long as the original; the MIME
						// type is image/ when CheckErrorFile returned 0 and video/ when it
						// returned 1, followed by the extension.
						if(originalFile.length() == tempFile.length()) {
							originalFile.delete();
							tempFile.renameTo(new File(originalFilePath));				
							mediaScanExecute(originalFilePath, (errorFileNo==0)? "image/"+new String(extensionName): "video/"+new String(extensionName));
						}else{//길이가 다르면 스캔 없이 카운트만 증가
							// Here the _tmp copy stays on disk and no scan runs, so
							// essentialDBRestore never consumes this file's stored date.
							synchronized (SecurityRestore_temp.this) { FileCounter++; }
						}
					}
				}
					publishProgress("progress",Integer.toString(m+1),mContext.getString(R.string.MainActivity_msg153)+Integer.toString(m+1)+"/"+images.size());
				}
			
			SetRoomRestoreComplet(this.FolderPath);
		}
		
		
		/**
		 * Deciphers the first block of the original into the start of the temp file, then copies
		 * the remaining bytes unchanged through channel transfers.
		 */
		void RecorverFile(String OriginalFilePath, String TempFilePath){
			publishProgress("title","이미지 복구");
			RandomAccessFile originalFile = null;
			FileChannel in1=null;
			RandomAccessFile tempFile = null;
			FileChannel out1=null;
		    byte[] buffer;
			//템프 파일 생성 
			byte[] key = { 0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0}; 
			try {	
				originalFile = new RandomAccessFile(OriginalFilePath,"rw");	
				tempFile = new RandomAccessFile(TempFilePath, "rw");
					
				boolean endOfFileBuffer =false;
				long writtenSoFar = 0;
				long remaingSize=0;
				long thisTimeMaximumTransfer = 0; 
				    long fileLen = originalFile.length();
				    // Files shorter than 8192 bytes are read whole and skip the second copy phase.
				    if(fileLen< 8192){
				    buffer = new byte[(int)fileLen];
				    endOfFileBuffer=true;
				    }else{
				    buffer = new byte[8192];
				    }
					    	originalFile.seek(0);
							originalFile.read(buffer);
							byte[] firstEightBytes = new byte[8];
					        for (int i=0; i<firstEightBytes.length; i++){ 
					        	firstEightBytes[i]=buffer[i];
					        }							
							// The header is classified again from the buffer; when it matches
							// nothing, runDecryption hands the bytes back unchanged.
							int errorFileNo = CheckErrorFile(firstEightBytes);							
							byte[] outputBytes = runDecryption(key,0,buffer, false,errorFileNo);//앞부분 블록 복호화
							in1 = originalFile.getChannel();
							out1 = tempFile.getChannel();
							out1.write(ByteBuffer.wrap(outputBytes));
					        
					if (!endOfFileBuffer){ 
						// The rest moves in slices of 536870912 bytes (512 MiB). Example: a
						// 1,200,000,000-byte file leaves 1,199,991,808 bytes after the first
						// block, giving 2 full slices and a last one of 126,249,984 bytes.
						remaingSize = (in1.size()-0-buffer.length);//복호화하지 않고 그대로 옮길 나머지 크기
						long lastSliceSize = remaingSize % 536870912L;
						int numberOfSlice = (int)Math.floor((double)remaingSize / 536870912L);//나머지 데이터가 512MB 단위로 몇등분이 되는지 체크
						writtenSoFar = writtenSoFar+buffer.length;//복구부분을 건너뜀
						for (int i=0; i<=numberOfSlice; i++){ 
							if(i==numberOfSlice){//마지막 루프는 남은 크기만 전송
								thisTimeMaximumTransfer = lastSliceSize; 
							}else{
								thisTimeMaximumTransfer = 536870912L;
							}
							// The source position is absolute, while the target channel's own
							// position advances with each write, so the slices append in order
							// after the first block.
							in1.transferTo(writtenSoFar, thisTimeMaximumTransfer, out1);//복호화하지않고 바로 전송
							writtenSoFar += thisTimeMaximumTransfer;
						}
					}
				}catch (IOException e){
						e.printStackTrace();
						// Streams are closed here and again in finally; the isOpen tests skip
						// channels already closed, and closing a RandomAccessFile a second time
						// has no effect.
						if(originalFile!=null){	
							if ((in1 != null)&&(in1.isOpen())){
								try {
									in1.close();
								} catch (IOException e1) {
									e1.printStackTrace();
								} 
							}
							try {
								originalFile.close();
							} catch (IOException e1) {
								e1.printStackTrace();
							} 
						}
						if(tempFile!=null){	
							if ((out1 != null)&&(out1.isOpen())){
								try {
									out1.close();
								} catch (IOException e1) {
									e1.printStackTrace();
								} 
							}
							try {
								tempFile.close();
							} catch (IOException e1) {
								e1.printStackTrace();
							} 
						}		
				} finally{
					if(originalFile!=null){
						if ((in1 != null)&&(in1.isOpen())){
							try {
								in1.close();
							} catch (IOException e1) {
								e1.printStackTrace();
							} 
						}
						try {
							originalFile.close();
						} catch (IOException e1) {
							e1.printStackTrace();
						} 
					}
					if(tempFile!=null){	
						if ((out1 != null)&&(out1.isOpen())){
							try {
								out1.close();
							} catch (IOException e1) {
								e1.printStackTrace();
							} 
						}
						try {
							tempFile.close();
						} catch (IOException e1) {
							e1.printStackTrace();
						} 
					}
				}
		}
	  	
		/**
		 * Returns 0 when byte 0 starts one of the first four patterns and every byte of that
		 * pattern matches from the start, 1 when byte 0 is 0xAA and bytes 4 to 7 equal headerMov,
		 * and -1 otherwise.
		 */
		int CheckErrorFile(byte[] firstEightBytes){
	 
			byte[] headerAVI = {(byte) 0xED, (byte) 0xA9, (byte) 0x2F};
			byte[] headerWMV = {(byte) 0x55, (byte) 0x38, (byte) 0x96};
			byte[] headerFLV = {(byte) 0x23,(byte)  0xB0, (byte)  0x27,(byte)  0xD5};
			byte[] headerASF = {(byte) 0xE8, (byte) 0xAD};
			byte[] headerMov = {(byte) 0xCA, (byte) 0xCB, (byte) 0x2b, (byte) 0xD3};
			byte[] headerTaregt= null;
			boolean firstBytePass=false;
			int result = -1;
			boolean checkResult = true;
			
			if(firstEightBytes[0] == headerAVI[0]){
				firstBytePass=true;
				headerTaregt = headerAVI;
				
			}else if(firstEightBytes[0]==headerWMV[0]){
				firstBytePass=true;
				headerTaregt = headerWMV;
			}else if(firstEightBytes[0]==headerFLV[0]){
				firstBytePass=true;
				headerTaregt = headerFLV;
			}else if(firstEightBytes[0]==headerASF[0]){
				firstBytePass=true;
				headerTaregt = headerASF;
			}else if(firstEightBytes[0]==(byte)0xAA){
				headerTaregt = headerMov;
			}
			
			if(headerTaregt==null) return -1;
			
			for (int i = 0; i < firstEightBytes.length; i++){ 
				if(firstBytePass){ 
					// Comparison stops at the pattern length; headerASF, for example, checks bytes
					// 0 and 1 only.
					if(i>headerTaregt.length-1) break;
					result = 0;
					if(headerTaregt[i] != firstEightBytes[i]){
						checkResult = false;
					}
				}else{ 
					result = 1;
					// In this branch bytes 1 to 3 are not examined; byte i is compared with
					// headerMov[i-4].
					if(i>3 && headerTaregt[i-4] != firstEightBytes[i]){
						checkResult = false;
					}
				} 
			} 
			// A single mismatch anywhere turns the result into -1.
			if(!checkResult) result= -1; 
			return result;
		}
	  	
	  	/**
	  	 * Deciphers the whole input in one pass with a freshly allocated 16-byte counter block;
	  	 * the result is returned only when last is true or errorFileNo is not negative, otherwise,
	  	 * and on any exception, the input comes back unchanged.
	  	 */
	  	private byte[] runDecryption(byte[] key, long startOffset, byte[] inputBytes, boolean last,int errorFileNo) { 
	  		byte[] currentCounter = new byte[IV_LENGTH];
	  		byte[] tempbyte;
			IvParameterSpec initVector = new IvParameterSpec(currentCounter);
			SecretKeySpec sks = new SecretKeySpec(key, 0, key.length, ALGO_SECRET_KEY_GENERATOR);
			try {
				Cipher cipher = Cipher.getInstance(ALGO_VIDEO_ENCRYPTOR);
				cipher.init(Cipher.DECRYPT_MODE, sks, initVector);
				CipherInputStream cis = new CipherInputStream(new ByteArrayInputStream(inputBytes), cipher);
				try {
					tempbyte = new byte[inputBytes.length];
					// One read() hands back at most one internal block; readFully takes the whole buffer.
					new DataInputStream(cis).readFully(tempbyte);
					cis.close();
					if(last) return tempbyte;
					if(errorFileNo>=0){ return tempbyte; }
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				try {
					e.printStackTrace();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			return inputBytes;
			
		}
	  	
	  	/**
	  	 * A new client is built for each file; the scan result arrives later through its
	  	 * callbacks.
	  	 */
	  	public void mediaScanExecute(String scanfilePath, String mime) { 
			l.i("스캔","1");
	  		MyMediaScannerConnectionClient client = new MyMediaScannerConnectionClient(mContext, scanfilePath, mime);
			client.execute();
		}
	}
	//복묵작업
	public void essentialDBRestore(final String mPath)
	{
		
			int intPath=0;
			
			// The lookup uses the path's hashCode, so the path the scanner reports must be the
			// same string RecorverFuntion stored.
			intPath=mPath.hashCode();
			String dateStr;
			synchronized (createTimeBackUp) {
				l.i("생성날짜 업데이트111", createTimeBackUp.get(intPath)+"/"+intPath);
				dateStr = createTimeBackUp.get(intPath);
				// Removing the entry means each stored date is written back at most once.
				createTimeBackUp.remove(intPath);
			}
			if(dateStr == null) return;
			Long dateInt = Long.valueOf(dateStr);
			l.i("생성날짜 업데이트", intPath+"/"+dateInt+"/"+mPath);
			int updateResult=0;
			//DB업데이트 
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATE_TAKEN,dateInt);
			
			String where = MediaStore.Images.Media.DATA + " LIKE ? ESCAPE '\\'";
			// The images table is updated first; the video table is tried only when no image row
			// matched.
			updateResult = ((MainActivity)mContext).getContentResolver().update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,   values,  where,  new String[]{KangarooCamFileManager.likeLiteral(mPath)});
			l.i("생성날짜 업데이트결과", "이미지 DB 업데이트  : "+updateResult);
			if(updateResult == 0){
				values.clear();

				//DB업데이트 
				ContentValues values2 = new ContentValues();
				values2.put(MediaStore.Video.Media.DATE_TAKEN,dateInt);
				
				String where2 = MediaStore.Video.Media.DATA + " LIKE ? ESCAPE '\\'";
				updateResult= ((MainActivity)mContext).getContentResolver().update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,   values2,  where2,  new String[]{KangarooCamFileManager.likeLiteral(mPath)});
				l.i("생성날짜 업데이트결과", "비디오 DB 업데이트  : "+updateResult);

			}
		
	}
	/**
	 * Drives one scan: execute connects, the connect callback requests the scan, and the
	 * completion callback restores the date, counts the file and disconnects.
	 */
	final class MyMediaScannerConnectionClient implements MediaScannerConnection.MediaScannerConnectionClient { private MediaScannerConnection mConn; private String mFilename;private Context mContext; private String mMimetype; 
		
	public MyMediaScannerConnectionClient(Context ctx, String filename, String mimetype) { mFilename = filename;
	mMimetype = mimetype;
	mContext=ctx;
	mConn = new MediaScannerConnection(ctx, this);
	}
	
	public void onMediaScannerConnected() { 
		mConn.scanFile(mFilename, mMimetype);
		l.i("스캔 체크1", ""+FileCounter);
		l.i("스캔 체크1", ""+mFilename);
		
	}
	//스캔된 경로와 해당 파일의 디비상 스캔된 데이터를 넣어줌
	public void onScanCompleted(String path, Uri uri){ 
		 // The date is written back before the count rises, so once doInBackground sees a full
		 // count every scanned file has had its date restored.
		 essentialDBRestore(path);
		 synchronized (SecurityRestore_temp.this) { FileCounter++; }
		 l.i("스캔 체크2", ""+FileCounter);
		 l.i("스캔 체크2", ""+path);
		 // Each client serves a single file, so it disconnects after its one scan.
		 mConn.disconnect();
		 
	}	
	public void execute() { mConn.connect(); } 
	}
}

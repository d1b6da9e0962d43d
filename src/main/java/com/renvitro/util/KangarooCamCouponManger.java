/*
 * Detects coupon photos by their EXIF Make tag, fetches a coupon's info image for a popup, and
 * downloads coupon images into a folder on external storage. isCoupon must run before PopCoupon:
 * it fills the static CouponInfoURL and CouponImgPopUp from the photo's Model tag, and PopCoupon
 * reads only those statics, never its own argument. CouponInfoDownloadTask decodes the info image
 * off the UI thread, leaves it in the static CouponImage and asks MainActivity for the coupon
 * dialog. getCoupon runs CouponImageDownloadTask, which asks the server for a thumbnail address
 * and a model value, saves the image under a free name, stamps the model into EXIF and reports the
 * outcome by toast. Both tasks post count events back to the server.
 */
package com.renvitro.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;
import com.renvitro.kangaroocam.log.l;
import com.renvitro.ui_data.InfoGroup_Image;
import com.renvitro.ui_util.KangaroocamDialog;
import com.renvitro.ui_util.NoneDelayToastMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class KangarooCamCouponManger {

	/**
	 * Must be a MainActivity: PopCoupon, getCoupon and both tasks cast it to reach its toast
	 * helper, pager adapter and dialogs.
	 */
	Context mContext;
	
	/**
	 * Model tag of the last photo isCoupon accepted; CouponInfoDownloadTask sends it as the mode
	 * of its count request.
	 */
	static String CouponImgPopUp="";
	/**
	 * Info image address built by isCoupon from that same Model value; it keeps its last value
	 * when a later photo is not a coupon.
	 */
	static String CouponInfoURL = "";
	
	/**
	 * Bitmap left by the last successful info download; it is reset to null when a new download
	 * starts, so a failed download leaves it null.
	 */
	public static Bitmap CouponImage;

	
	public KangarooCamCouponManger(Context mContext) {
		super();
		this.mContext = mContext;
	}
	
	/**
	 * Returns true only when the file's EXIF Make equals "c"; on an IOException or any other Make
	 * it returns false and leaves both statics as they were.
	 */
	public static boolean isCoupon(InfoGroup_Image image){
		
		boolean mIsCoupon = false;
		 try {
	            ExifInterface exif = new ExifInterface(image.Path);
	            
	            if(exif.getAttribute(ExifInterface.TAG_MAKE)!=null && exif.getAttribute(ExifInterface.TAG_MAKE).equals("c")){
	            	mIsCoupon = true;
	            	CouponInfoURL="http://coupon.example/coupon/couponinfo/"+exif.getAttribute(ExifInterface.TAG_MODEL)+".png";
	            	CouponImgPopUp = exif.getAttribute(ExifInterface.TAG_MODEL);
	            }
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
		
		return mIsCoupon;
	}
	
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void PopCoupon(InfoGroup_Image image) {
		
		try{
		CouponInfoDownloadTask downTask = new CouponInfoDownloadTask();
		
		// Before Honeycomb execute() already runs tasks in parallel; from Honeycomb on the task
		// goes to the thread pool so it does not queue behind other tasks on the default serial
		// executor.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			
			downTask.execute(CouponInfoURL);
		} else {
			downTask.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, CouponInfoURL);
		}
		}catch(Exception e){
			// Only a failure to start the task lands here; failures inside the download are
			// reported by the task's onPostExecute.
			e.printStackTrace();
			((MainActivity)mContext).Msg.toastShow(NoneDelayToastMessage.BOTTOM,mContext.getString(R.string.MainActivity_msg106), 2000);
		}

	}

	/*****************************************
	 * ---------------------------------------------
	 * ---------------------------------------------
	 * 
	 * getCoupon : 쿠폰 받기버튼 누를때 실행
	 * 
	 * CouponImageDownloadTask : 실제 쿠폰 받는 다운로드 작업 비동기
	 * 
	 * ---------------------------------------------
	 * ---------------------------------------------
	 ****************************************/
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void getCoupon(String url) {
		
		//인터넷 연결유무에 따라 실행
		if(MainActivity.NetworkState == -1){
			((MainActivity)mContext).Msg.toastShow(NoneDelayToastMessage.BOTTOM,mContext.getString(R.string.MainActivity_msg74), 2000);
			return;
		}

		CouponImageDownloadTask downTask = new CouponImageDownloadTask();
		
		try {
			// Same executor choice as in PopCoupon.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				
				downTask.execute(url);
				
			} else {
				downTask.executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, url);
			}
			
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
	
	class CouponImageDownloadTask extends AsyncTask<String, Void, Void> {

		 final private String SAVE_FOLDER = "/KangarooCam/쿠폰";
		 final int INIT_FOLDER =0;
		 final int ADD_COUPON =1;
		 final int EXIST_COUPON =2;
		 /**
		  * ResultMsg codes are chosen in doInBackground and turned into toasts in onPostExecute;
		  * -1 marks any failure and has no case there, so it shows nothing.
		  */
		 private int ResultMsg = -1;
		 
		 /**
		  * Set when the image must be written: a newly made folder, a missing file, or a free
		  * numbered name. While it stays false the downloaded stream is closed unread.
		  */
		 boolean dataWrite =false;
		 
		LayoutInflater inflater;
		View tmpView;
		
		KangarooCamBannermanager.BannerManagerViewHolder ViewHolder_Itemholder;
		
		@Override
		protected void onPreExecute() {

			// 배너뷰 ui 추가
			inflater = LayoutInflater.from(mContext);
			
			tmpView = inflater.inflate(R.layout.banner_meta, null);
			
			ViewHolder_Itemholder = new KangarooCamBannermanager.BannerManagerViewHolder();

			ViewHolder_Itemholder.bannerIcon_Coupon = (ImageView) tmpView
			.findViewById(R.id.banner_icon);

			// The coupon icon stays unclickable while the task runs and is made clickable again at
			// the end of onPostExecute, whatever the result.
			ViewHolder_Itemholder.bannerIcon_Coupon.setClickable(false);
		}

		
		@Override
		protected Void doInBackground(String... urls) {

			String url = urls[0];
			
			//해당 경로 유무확인
			  String StorageRool = Environment.getExternalStorageDirectory().getAbsolutePath();
		      String getPath =StorageRool + SAVE_FOLDER;
		      
		      File dir = new File(getPath);
		      // A folder that had to be created holds no coupons yet, so the file checks below are
		      // skipped and the result is INIT_FOLDER, even though the coupon is also saved if the
		      // download succeeds.
		      if(!dir.exists()){
		    	  dir.mkdirs();
		    	  ResultMsg = INIT_FOLDER;
		    	  dataWrite = true;
		      }else{
		    	  ResultMsg = ADD_COUPON;
		      }

			// The address passed to getCoupon is posted as the mode field, and the reply is split
			// on commas into the thumbnail address and the model value.
			String TempurlList = CouponImgUrl(url);
			
			
		  	String url_List[] = (TempurlList != null) ? TempurlList.split(",") : null ;
			// 응답: 썸네일 주소, 쿠폰 모델값
			
	    	if(url_List != null && url_List.length>1 && url_List[0] != null && url_List[1] != null){
	    		//쿠폰 이미지 담는다.
		    	
	    		String mUrl_thumnail = url_List[0];
	    		
	    		// The file name is whatever follows the thumbnail prefix in the returned address,
	    		// so a name carrying path parts is caught later by isInsideFolder.
	    		String name = mUrl_thumnail.split("http://coupon.example/coupon/thumbnail")[1];

				HttpURLConnection urlConn = null;
				InputStream is = null;
				try {
					URL mURL_Image = new URL(mUrl_thumnail);
					urlConn = (HttpURLConnection) mURL_Image
							.openConnection();
					
					int totalestimate = urlConn.getContentLength();
					// The buffer is the whole body when the server sends a length, else 4096
					// bytes: a 52000-byte reply is read into one 52000-byte buffer, while a reply
					// of unknown length (-1) is copied in 4096-byte chunks.
					byte[] buffer = new byte[totalestimate > 0 ? totalestimate : 4096];
					is = urlConn.getInputStream();

					
					File file = new File(getPath+name);
					
					//파일 유무 체크
					
					if(!dataWrite){
					// An existing file with this name is classed by its EXIF Make: "c" means the
					// coupon is already held, while a missing or different Make marks another
					// image and starts a search for a numbered name.
					if(file.exists()){
						
						ExifInterface exifInterface = new ExifInterface(getPath+name);
		                //썸네일 중 메이크 없는 것 체크
						if(exifInterface.getAttribute(ExifInterface.TAG_MAKE)==null){
							//이름뒤에 번호를 붙임
							for(int number_id = 1; ; number_id++){
								
								// Worked names: x.jpg becomes x_1.jpg; on the next pass x_1.jpg
								// holds "_", so its part before "_" gives x_2.jpg, and so on until
								// a name is free or holds a coupon.
								if(name.split(".jpg")[0].contains("_")){
									name = name.split("_")[0] + "_"+number_id+".jpg";
								}else{
									name = name.split(".jpg")[0] + "_"+number_id+".jpg";
								}
								
								file = new File(getPath+name);
								
								if(!file.exists()){
									dataWrite = true;
									break;
								}else{
									
									ExifInterface exif = new ExifInterface(getPath+name);
						            
						            // An existing numbered file whose Make is "c" ends the search
						            // as EXIST_COUPON, and nothing is written.
						            if(exif.getAttribute(ExifInterface.TAG_MAKE)!=null && exif.getAttribute(ExifInterface.TAG_MAKE).equals("c")){
						            	ResultMsg = EXIST_COUPON;
						            	break;
						            }
								}
							}
							
						}else if(!exifInterface.getAttribute(ExifInterface.TAG_MAKE).equals("c")){
							
							// Same numbered-name search as for a file with no Make tag.
							for(int number_id = 1; ; number_id++){
								
								if(name.split(".jpg")[0].contains("_")){
									name = name.split("_")[0] + "_"+number_id+".jpg";
								}else{
									name = name.split(".jpg")[0] + "_"+number_id+".jpg";
								}
								
								file = new File(getPath+name);
								
								if(!file.exists()){
									dataWrite = true;
									break;
								}else{
									
									ExifInterface exif = new ExifInterface(getPath+name);
						            
						            if(exif.getAttribute(ExifInterface.TAG_MAKE)!=null && exif.getAttribute(ExifInterface.TAG_MAKE).equals("c")){
						            	ResultMsg = EXIST_COUPON;
						            	break;
						            }
								}
							}
							
						}else{
							//이미 가지고 있는 쿠폰
							ResultMsg = EXIST_COUPON;
						}
						}else{
							dataWrite = true;
						}
						
					}
					
					
					// Canonical paths resolve ".." and links, so a name leading outside the coupon
					// folder fails here before any byte is written; the IOException is caught
					// below and ends as -1.
					if(dataWrite && !isInsideFolder(dir, file)){
						is.close();
						urlConn.disconnect();
						throw new IOException("Invalid coupon file name: " + name);
					}
					
					if(dataWrite){
					FileOutputStream fileOutput = new FileOutputStream(file);
					
					int bufferLength = 0;
					
					try {
					while((bufferLength=is.read(buffer))>0){
						fileOutput.write(buffer, 0, bufferLength);
					}
					} finally {
						fileOutput.close();
					}
					
					
					is.close();
					fileOutput.close();
					urlConn.disconnect();
					
					l.i("쿠폰확인1",""+file.getPath());
					l.i("쿠폰확인2",""+getPath+name);
					
					
					// The file is scanned into the media store, then its EXIF Model is set to the
					// server's model value. Only Model is written here, so a later isCoupon sees
					// Make "c" only if the downloaded bytes already carry it.
					KangarooCamFileManager.FileScan(getPath+name,mContext);
					ExifInterface exifInterface = new ExifInterface(getPath+name);
					exifInterface.setAttribute(ExifInterface.TAG_MODEL, url_List[1]);
					exifInterface.saveAttributes();
					
					// Reports the saved coupon to the count endpoint with whereStr "1"; the popup
					// task reports with "2".
					CouponCount(url,"1");
					}else{
						is.close();
						urlConn.disconnect();
					}
					
				} catch (Exception e) {
					// Any failure, including a rejected name, sets -1 so no toast is shown; the
					// finally block closes the stream and connection on every path.
					ResultMsg = -1;
					e.printStackTrace();
				} finally {
					try { if (is != null) is.close(); } catch (IOException ignored) {}
					if (urlConn != null) urlConn.disconnect();
				}
	    	}else{
	    		ResultMsg = -1;
	    	}
	    	
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			
			((MainActivity)mContext).mPagerAdapter.PageUpdate(0, null);
			
			switch (ResultMsg) {
			case INIT_FOLDER:
			{
				((MainActivity)mContext).Msg.toastShow(NoneDelayToastMessage.BOTTOM,"쿠폰방이 생성되었습니다.", 3000);
			
			};
				break;
			case ADD_COUPON:
			{
				((MainActivity)mContext).Msg.toastShow(NoneDelayToastMessage.BOTTOM,"쿠폰이 발급되었습니다.", 3000);
			};
				break;
				
			case EXIST_COUPON:
			{
				((MainActivity)mContext).Msg.toastShow(NoneDelayToastMessage.BOTTOM,"이미 발급 받은 쿠폰이 있습니다.", 3000);
			};
				break;
			}
			
			ViewHolder_Itemholder.bannerIcon_Coupon.setClickable(true);
		}
		
		/**
		 * The separator appended to the base keeps a sibling folder such as 쿠폰2 from passing the
		 * prefix test.
		 */
		private boolean isInsideFolder(File folder, File target) throws IOException {
			String base = folder.getCanonicalPath() + File.separator;
			return target.getCanonicalPath().startsWith(base);
		}
		
		  //////////////////
		 //서버 접속
		//////////
		public String CouponImgUrl(String mode){
			
			String result = null;
		  	
		  	HttpClient httpclient = new DefaultHttpClient();
	        try{
	           HttpPost request = new HttpPost("http://coupon.example/ssp/couponDownload.aspx");
	           List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	           
	           	nameValuePairs.add(new BasicNameValuePair("mode", mode));
	           
	           request.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
	           HttpResponse response = httpclient.execute(request);
	           HttpEntity entity = response.getEntity();
	           if(entity!=null){
	              result = EntityUtils.toString(entity);
	           }
	           
	        }catch(Exception e){
	        	e.printStackTrace();
	        } finally {
	        	// A new client is made on each call, and shutting down its connection manager
	        	// releases its connections on every path.
	        	httpclient.getConnectionManager().shutdown();
	        }

	        return result;
		}
		
		  //////////////////
		 //서버 접속
		//////////
		public void CouponCount(String mode, String whereStr){
			
		  	HttpClient httpclient = new DefaultHttpClient();
	        try{
	           HttpPost request = new HttpPost("http://coupon.example/ssp/couponCount.aspx");
	           List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	           
	           	nameValuePairs.add(new BasicNameValuePair("mode", mode));
	           	nameValuePairs.add(new BasicNameValuePair("whereStr", whereStr));
	           
	           request.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
	           HttpResponse response = httpclient.execute(request);
	           HttpEntity entity = response.getEntity();
	           if(entity!=null){
	              EntityUtils.toString(entity);
	           }
	           
	        }catch(Exception e){
	        	e.printStackTrace();
	        } finally {
	        	httpclient.getConnectionManager().shutdown();
	        }
		}
	}
	
	
	/*****************************************
	 * ---------------------------------------------
	 * ---------------------------------------------
	 * 
	 * PopCoupon : 쿠폰 팝업제공 (로드는 다이얼로그 인터페이스가 하지만 실제 데이터 작업은 여기서 진행
	 * 
	 * CouponInfoDownloadTask : 실제 쿠폰 이미지 다운 비동기
	 *  
	 * ---------------------------------------------
	 * ---------------------------------------------
	 ****************************************/
	class CouponInfoDownloadTask extends AsyncTask<String, Void, Bitmap> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// Reset first so that a failed download cannot leave an older coupon's bitmap behind.
			CouponImage = null;
		}

		@Override
		protected Bitmap doInBackground(String... params) {

		//인터넷 연결유무에 따라 실행
		if(MainActivity.NetworkState == -1){
			// With no network the task returns null at once, which onPostExecute turns into the
			// MainActivity_msg74 toast.
			return null;
		}
			
			Bitmap bt = null;
			String url = params[0];

			try {
				URL mURL_Image = new URL(url);

				InputStream in = mURL_Image.openStream();
				try {
					// decodeStream returns null for data it cannot decode, which is handled the
					// same as a download error.
					bt = BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
			l.i("CouponInfoDownloadTask_url_doin",""+CouponInfoURL);
			l.i("CouponInfoDownloadTask_bitmap_doin",""+bt);
			if(bt!=null){
				// The view is counted with whereStr "2" only when a bitmap was decoded, using the
				// Model value saved by isCoupon.
				CouponCount(CouponImgPopUp,"2");
			}
			
			return bt;
		}
		
		@Override
		protected void onPostExecute(Bitmap result) {

			super.onPostExecute(result);

			MainActivity mMainAvtivity = ((MainActivity)mContext);
			
			// A null bitmap shows the same MainActivity_msg74 toast that getCoupon shows when
			// offline.
			if(result == null){
			mMainAvtivity.Msg.toastShow(NoneDelayToastMessage.BOTTOM,mContext.getString(R.string.MainActivity_msg74), 2000);}
			else{
			l.i("CouponInfoDownloadTask_url_onpost",""+CouponInfoURL);
			l.i("CouponInfoDownloadTask_bitmap_onpost",""+result);
			// The bitmap is stored in the static field before the dialog is requested.
			CouponImage = result;
			// 쿠폰 다이얼로그
			mMainAvtivity.showDialog(KangaroocamDialog.CALL_COUPON_POPUP);}
		}
		
		/**
		 * Posts mode and whereStr to the count endpoint; any response body is read and dropped,
		 * and errors are only printed.
		 */
		public void CouponCount(String mode, String whereStr){
			
		  	HttpClient httpclient = new DefaultHttpClient();
	        try{
	           HttpPost request = new HttpPost("http://coupon.example/ssp/couponCount.aspx");
	           List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	           
	           	nameValuePairs.add(new BasicNameValuePair("mode", mode));
	           	nameValuePairs.add(new BasicNameValuePair("whereStr", whereStr));
	           
	           request.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
	           HttpResponse response = httpclient.execute(request);
	           HttpEntity entity = response.getEntity();
	           if(entity!=null){
	              EntityUtils.toString(entity);
	           }
	           
	        }catch(Exception e){
	        	e.printStackTrace();
	        } finally {
	        	httpclient.getConnectionManager().shutdown();
	        }
		}
	}
}

/*
 * Finds, for a date key written as YY, YYMM or YYMMDD, the photos and videos in each room's media
 * bucket whose taken time falls inside that period, and shows them grouped by room in a grid.
 * doInBackground stores the key and calls SearchDB. SearchDB turns the key into a start and end
 * instant, waits until the screen 1 room list is ready, then calls SearchTimeDB once per local
 * room. UiNotify then builds a fresh adapter over the result and toasts either the period or an
 * invalid-date message. The shared mode field carries the parsed granularity from SearchDB to
 * UiNotify, and the adapter field is set only once UiNotify has run.
 */
package com.renvitro.ui_util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.GridView;

import androidx.collection.LruCache;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;
import com.renvitro.kangaroocam.log.l;
import com.renvitro.ui_data.InfoGroup_Room;
import com.renvitro.ui_data.RoomDataForDate;
import com.renvitro.util.NonSyncronizedLodingBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/** 날짜별 이미지 정렬 클래스 */
@SuppressLint("DefaultLocale")
public class ImageSeachForCreateTime extends NonSyncronizedLodingBar{

	/** 날짜별 이미지 정렬 관련 변수 */
	Context mContext;
	/**
	 * Granularity codes stored in mode: SearchDB sets one per key length, or ILLEGAL when the
	 * calendar rejects the date, and UiNotify picks the toast text by it.
	 */
	final int YEAR = 0;
	final int MONTH = 1;
	final int DAY = 2;
	final int ILLEGAL = 3;
	/**
	 * Stays -1 until the first SearchDB; the value is kept between runs and is what doInBackground
	 * returns.
	 */
	int mode = -1;
	String date;
	/**
	 * 0 searches only the regular room list; 1 searches the regular list and then the limited
	 * list; any other value makes SearchDB return an empty list.
	 */
	int sortRange = 0;
	/** 검색된 이미지 데이터 리스트 */
	ArrayList<RoomDataForDate> RoomListForDate = new ArrayList<RoomDataForDate>();

	/** 클래스 내부 로그 출력 플래그 */
	private boolean PrintLog = false;
	/** 이미지 캐싱 매니저 */
	private final ResourcesImageManager ResourcesManager;
	/** 이미지 캐싱 변수 */
	private final LruCache<Comparable, Bitmap> MemoryCache;
	/** UI데이터 저장 객체 */
	KangarooCamMainViewGroupSet UIDataSet;
	/** 알림용 UI */
	NoneDelayToastMessage Msg;
	/** 화면 업데이트용 그리드뷰 */
	private GridView ThisListView;
	/** Screen_3에 사용되는 ListView 어댑터 */
	Screen_3_ImageListAdapterForDate adapter = null;

	/* --------------------------------------- 날짜별 이미지 정렬 관련 메소드 --------------------------------------- */
	ImageSeachForCreateTime(Context mContext, GridView iListView, NoneDelayToastMessage Msg, KangarooCamMainViewGroupSet UIDataSet
	 , LruCache<Comparable, Bitmap> MemoryCache, ResourcesImageManager ResourcesManager){
		super(mContext, 0);
		this.mContext = mContext;
		/** UI 리스트 적용 변수 */
		this.ThisListView = iListView;
		this.Msg = Msg;
		this.UIDataSet = UIDataSet;
		this.MemoryCache = MemoryCache;
		this.ResourcesManager = ResourcesManager;
	}

	// 정렬 범위 결정 메소드
	public void setSortRange(int range) {
		// Read by SearchDB on each run, so set it before starting the search; changing it later
		// does not re-search anything.
		sortRange = range;
	}

	@Override
	protected Integer doInBackground(Object... params) {
		// params[0] must be a String, or this cast throws ClassCastException. The key is kept in
		// date because UiNotify slices it again for the toast.
		date = (String) params[0];
		RoomListForDate = SearchDB(date);
		if(PrintLog) {
			for (int i = 0; i < RoomListForDate.size(); i++) {
				l.i("날짜별 감색", RoomListForDate.get(i).ImagePathList.size() + "");
			}
		}
		// The returned mode is the same value UiNotify reads from the field.
		return mode;
	}

	@Override
	public void UiNotify() {
		// A new adapter is built on every run, replacing the previous one, so the Screen_2
		// delegates below act on the latest result.
		adapter = new Screen_3_ImageListAdapterForDate(mContext, Msg, RoomListForDate, MemoryCache, ResourcesManager);
		ThisListView.setAdapter(adapter);
		// The toast reuses the raw key slices; for example "240315" gives "24", "03" and "15",
		// joined by the year, month and day suffix strings.
		switch (mode) {
			case YEAR: Msg.toastShow(NoneDelayToastMessage.BOTTOM,
					date.substring(0, 2) + mContext.getString(R.string.ImageSeachForCreateTime_msg1) + mContext.getString(R.string.ImageSeachForCreateTime_msg2),
					3000);
				break;
			case MONTH: Msg.toastShow(NoneDelayToastMessage.BOTTOM,
					date.substring(0, 2) + mContext.getString(R.string.ImageSeachForCreateTime_msg1) + date.substring(2, 4) + mContext.getString(R.string.ImageSeachForCreateTime_msg3) + mContext.getString(R.string.ImageSeachForCreateTime_msg2),
					3000);
				break;
			case DAY: Msg.toastShow(NoneDelayToastMessage.BOTTOM,
					date.substring(0, 2) + mContext.getString(R.string.ImageSeachForCreateTime_msg1) + date.substring(2, 4) + mContext.getString(R.string.ImageSeachForCreateTime_msg3) + date.substring(4, 6) + mContext.getString(R.string.ImageSeachForCreateTime_msg4) + mContext.getString(R.string.ImageSeachForCreateTime_msg2),
					3000);
				break;
			case ILLEGAL: Msg.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.ImageSeachForCreateTime_msg5), 3000);
				break;
		}
	}
	/** 날자별 이미지 검색  */
	public ArrayList<RoomDataForDate> SearchDB(String fileName){
		/** 검색 결과 반환 리스트 */
		ArrayList<RoomDataForDate> RoomListForDate = new ArrayList<RoomDataForDate>();
		ArrayList<String> ImageList = new ArrayList<String>();
		l.i("fileName", fileName);
		// Two-digit years map to 2000–2099. A key of any other length leaves month at -1, which
		// the strict start calendar below rejects, so mode becomes ILLEGAL.
		int year = 2000;
		int month = -1;
		int day = 1;

		if(fileName.length() == 2){
			year = Integer.parseInt(fileName.substring(0, 2)) + year;
			month = 0;
			mode = YEAR;
		}else if(fileName.length() == 4){
			year = Integer.parseInt(fileName.substring(0, 2)) + year;
			// Calendar months are zero-based, so "2403" gives year 2024, month 2 (March), day 1.
			month = Integer.parseInt(fileName.substring(2, 4)) - 1;
			mode = MONTH;
		}else if(fileName.length() == 6){
			year = Integer.parseInt(fileName.substring(0, 2)) + year;
			month = Integer.parseInt(fileName.substring(2, 4)) - 1;
			day = Integer.parseInt(fileName.substring(4, 6));
			mode = DAY;
		}
		l.i("fileName", year + "\n" + month + "\n" + day + "\n");
		/** 검색 시작 시간을 산출하기 위해 사용되는 변수 */
		Calendar stardtCal = Calendar.getInstance();
		/** 검색 종료 시간을 산출하기 위해 사용되는 변수 */
		Calendar udptCal = Calendar.getInstance();
		// Strict mode makes getTime throw for out-of-range fields, e.g. "241301" (month index 12)
		// or "240230" (30 February); the catch turns this into ILLEGAL with an empty result.
		stardtCal.setLenient(false);
		stardtCal.set(year, month, day, 0, 0, 0);
		Date start;
		try {
			start = stardtCal.getTime();
		}catch (Exception e){
			l.i("fileName", e.toString() + "");
			mode = ILLEGAL;
			return RoomListForDate;
		}
		// The end calendar stays lenient, so overflow rolls forward: "2412" ends at set(2024, 12,
		// 1), which is 1 January 2025, and "240131" ends at day 32 of January, which is 1
		// February.
		if(fileName.length() == 2){
			udptCal.set(year + 1, 0, 1, 0, 0, 0);
		}else if(fileName.length() == 4){
			udptCal.set(year, month + 1, 1, 0, 0, 0);
		}else if(fileName.length() == 6){
			udptCal.set(year, month, day + 1, 0, 0, 0);
		}
		Date end = udptCal.getTime();
		/** 긴급 방 데이터 리스트 객체 */
		ArrayList<InfoGroup_Room> mRoomDataGroupArray = UIDataSet.getLimitRoomList();
		/** 스크린 1 데이터 수집 작업 동기화 확인 메소드 */
		WaitForRoomDataCollecting();
		/** 일반 방 데이터 리스트 객체 */
		ArrayList<InfoGroup_Room> SubRoomDataGroupArray = UIDataSet.getScreen_1_RoomDataList();
		int SubRoomCount = SubRoomDataGroupArray.size();
		int limitRoomCount = mRoomDataGroupArray.size();

		// 현재 view될 방 데이터의 해쉬코드 생성용 변수
		String hashcode = "";
		// Only rooms with RoomType 0 are queried. A room with no matching media is left out, so
		// the result holds only non-empty rooms, in list order.
		switch (sortRange) {
			case 0:
				for(int i = 0 ; i < SubRoomCount ; i++){
					InfoGroup_Room tmp = SubRoomDataGroupArray.get(i);
					String hashcode2 = tmp.Path;
					String RoomName = tmp.RoomName;
					int LoginModeVal = tmp.RoomType;
					int ModeType = tmp.LocationType;
					switch (LoginModeVal) {
						case 0:
							/* -------- 로컬 DB 이미지 조회용 쿼터문  -------- */
							hashcode = hashcode2.toLowerCase();
							ImageList = SearchTimeDB(start, end, hashcode.hashCode(), mContext);
							if(ImageList.size() > 0){
								RoomListForDate.add(new RoomDataForDate(hashcode2, RoomName, ImageList, ModeType));
							}
					}
				}
				break;
			case 1:
				for(int i = 0 ; i < SubRoomCount ; i++){
					InfoGroup_Room tmp = SubRoomDataGroupArray.get(i);
					String hashcode2 = tmp.Path;
					String RoomName = tmp.RoomName;
					int LoginModeVal = tmp.RoomType;
					int ModeType = tmp.LocationType;
					switch (LoginModeVal) {
						case 0:
							/* -------- 로컬 DB 이미지 조회용 쿼터문  -------- */
							hashcode = hashcode2.toLowerCase();
							ImageList = SearchTimeDB(start, end, hashcode.hashCode(), mContext);
							if(ImageList.size() > 0){
								RoomListForDate.add(new RoomDataForDate(hashcode2, RoomName, ImageList, ModeType));
							}
					}
				}
				// With sortRange 1 the limited rooms follow the regular ones; a room present in
				// both lists appears twice.
				for(int i = 0 ; i < limitRoomCount ; i++){
					InfoGroup_Room tmp = mRoomDataGroupArray.get(i);
					String hashcode2 = tmp.Path;
					String RoomName = tmp.RoomName;
					int LoginModeVal = tmp.RoomType;
					int ModeType = tmp.LocationType;
					switch (LoginModeVal) {
						case 0:
							/* -------- 로컬 DB 이미지 조회용 쿼터문  -------- */
							hashcode = hashcode2.toLowerCase();
							ImageList = SearchTimeDB(start, end, hashcode.hashCode(), mContext);
							if(ImageList.size() > 0){
								RoomListForDate.add(new RoomDataForDate(hashcode2, RoomName, ImageList, ModeType));
							}
					}
				}
				break;
		}



		return RoomListForDate;
	}

	/** 스크린 1 데이터 수집 작업 동기화 확인 메소드 */
	public void WaitForRoomDataCollecting(){
		/** main 엑티비티 참조객체 */
		MainActivity mMainA = (MainActivity) mContext;
		/** UI 데이터 확보 동기화용 메소드  */
		while(!mMainA.mPagerAdapter.isScreen_1_DataTaskComplet()){
			// Blocks the calling thread, polling every 50 ms until the pager adapter reports
			// screen 1 data complete. mContext must be a MainActivity or the cast throws. An
			// interrupt is only printed, and polling continues.
			try{
				Thread.sleep(50);
			}catch (InterruptedException e){
				e.printStackTrace();
			}
		}
	}

	/** view되는 방의 이미지 데이터 파일 이름 리스트 초기화 메소드 */
	public ArrayList<String> SearchTimeDB(Date mindate, Date maxdate, int hashcode, Context mContext){
		/** 이미지 영상 데이터 조회용 커서 객체 */
		Cursor ImageCursor = null;
		Cursor VideoCursor = null;
		/** 현재 이미지 / 비디오 데이터 */
		String imageImageFileName = "";
		String imageVideoFileName = "";
		/** 시간 정렬을 위해 사용되는 변수 */
		boolean moreImage;

		// ImageRealPathLIst collects paths oldest first; ImageResultLIst is the reversed copy that
		// is returned, so callers get newest first.
		ArrayList<String> ImageRealPathLIst = new ArrayList<String>();
		ArrayList<String> ImageResultLIst = new ArrayList<String>();
		try {
			// Both bounds are epoch milliseconds and exclusive, so an item taken exactly at the
			// start instant is not matched.
			String selectionArgs[] = {mindate.getTime() + "", maxdate.getTime() + "", hashcode + ""};

			/*------ (1) 이미지 파일 정보 검색부분 -------*/
			ImageCursor = mContext.getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					null, "datetaken > ? AND datetaken < ? AND bucket_id = ?"
					, selectionArgs, MediaStore.Images.Media.DATE_TAKEN + " ASC");
			VideoCursor = mContext.getContentResolver().query(
					MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
					null, "datetaken > ? AND datetaken < ? AND bucket_id = ?"
					, selectionArgs, MediaStore.Video.Media.DATE_TAKEN + " ASC");

			// A null cursor throws here; the catch closes whatever is open, and the method returns
			// the paths already collected, reversed.
			int countImage = ImageCursor.getCount();
			int countVideo = VideoCursor.getCount();
			l.i("fileName", "countImage" + countImage + "");
			l.i("fileName", "countVideo" + countVideo + "");
			// Both cursors are closed before the early empty return.
			if(countImage == 0 && countVideo == 0){
				ImageCursor.close();
				ImageCursor =null;
				VideoCursor.close();
				return ImageResultLIst;
			}

			ImageCursor.moveToFirst();
			VideoCursor.moveToFirst();

			// Merges the two ascending cursors by taken time, and on equal times the image goes
			// first. E.g. images at 10 and 30 with a video at 20 collect as 10, 20, 30 and are
			// returned as 30, 20, 10.
			if(countImage > 0 && countVideo > 0){
				while(true){
					Long videoDate = 0L;
					Long imageDate = 0L;
					// countImage and countVideo count rows not yet taken. Once one reaches zero
					// the other cursor is drained alone, and the loop ends when both are zero.
					if(countVideo > 0){
						videoDate = VideoCursor.getLong(VideoCursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN));
						imageVideoFileName = VideoCursor.getString(VideoCursor.getColumnIndex(MediaStore.Video.Media.DATA));
						if(countImage > 0){
							imageDate = ImageCursor.getLong(ImageCursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
							imageImageFileName = ImageCursor.getString(ImageCursor.getColumnIndex(MediaStore.Images.Media.DATA));
							int timeval = imageDate.compareTo(videoDate);
							if(timeval > 0){
								moreImage = false;
							}else{
								moreImage = true;
							}
						}else{
							moreImage = false;
						}
					}else if(countVideo < 1 && countImage > 0){
						imageDate = ImageCursor.getLong(ImageCursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
						imageImageFileName = ImageCursor.getString(ImageCursor.getColumnIndex(MediaStore.Images.Media.DATA));
						moreImage = true;
					}else{
						// 남은 이미지와 영상이 없으면 종료
						break;
					}
					if(moreImage){
						ImageRealPathLIst.add(imageImageFileName);
						countImage--;
						ImageCursor.moveToNext();
					}else{
						ImageRealPathLIst.add(imageVideoFileName);
						countVideo--;
						VideoCursor.moveToNext();
					}
				}
			}else if(countImage > 0){
				// Only images matched, so they are copied in cursor order; the date read here is
				// only logged.
				Long imageDate = ImageCursor.getLong(ImageCursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
				imageImageFileName = ImageCursor.getString(ImageCursor.getColumnIndex(MediaStore.Images.Media.DATA));
				ImageRealPathLIst.add(imageImageFileName);
				while(ImageCursor.moveToNext()){
					String temp = ImageCursor.getString(ImageCursor.getColumnIndex(MediaStore.Images.Media.DATA));
					imageDate = ImageCursor.getLong(ImageCursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
					ImageRealPathLIst.add(temp);
					l.i("fileName", "imageDate" + imageDate);
				}
			}else{
				// Only videos matched. This works like the image-only branch, reading paths
				// through the Images DATA constant, which names the same _data column.
				String temp = VideoCursor.getString(VideoCursor.getColumnIndex(MediaStore.Images.Media.DATA));
				Long videoDate = VideoCursor.getLong(VideoCursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN));
				ImageRealPathLIst.add(temp);
				while(VideoCursor.moveToNext()){
					temp = VideoCursor.getString(VideoCursor.getColumnIndex(MediaStore.Images.Media.DATA));
					videoDate = VideoCursor.getLong(VideoCursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN));
					ImageRealPathLIst.add(temp);
					l.i("fileName", "videoDate" + videoDate);
				}
			}
			for (String imageRealPath : ImageRealPathLIst) {
				l.i("fileName", "정리" + imageRealPath);
			}
			ImageCursor.close();
			VideoCursor.close();
			/*------ (1) 이미지 파일 정보 검색부분 -------*/
		} catch (Exception e) {
			if (ImageCursor != null && !ImageCursor.isClosed()) {
				ImageCursor.close();
			}
			if (VideoCursor != null && !VideoCursor.isClosed()) {
				VideoCursor.close();
			}
		}
		// The reversal runs even after an exception, so a partial ascending list still comes back
		// newest first.
		for(int i = ImageRealPathLIst.size() - 1 ; i >= 0 ; i--){
			ImageResultLIst.add(ImageRealPathLIst.get(i));
		}
		return ImageResultLIst;

	}
	/**
	 * Requires UiNotify to have run first; the adapter is null before that, and only
	 * isScreen_2_PagerActive checks for null.
	 */
	public void Screen_2_RemoveExpandedAlbumUI(){
		adapter.CloseExpandedAlbum();
	}

	public boolean isScreen_2_RoomListForDateExpanded(){
		return adapter.isScreen_2_RoomListForDateExpanded();
	}

	public void Screen_2_RemovePager(){
		adapter.Screen_2_RemovePager();
	}

	public boolean isScreen_2_PagerActive(){
		// Before the first UiNotify there is no adapter, so no pager can be active.
		if(adapter == null){
			return false;
		}
		return adapter.isScreen_2_PagerActive();
	}

	/**
	 * No action is taken on loading bar key events or cancels.
	 */
	@Override
	protected void KeyEventCalledForLoadingbarActive(Context context,
			DialogInterface dialog, int keyCode, KeyEvent event) {

	}

	@Override
	protected void CancelCalledForLoadingbarActive(Context context) {
	
	}
}

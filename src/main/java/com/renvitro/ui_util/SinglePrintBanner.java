/*
 * Shows one rotating banner pinned to the bottom of the activity, loads its entries from a server,
 * and slides it up or down in step with two grid lists. StartBanner schedules a
 * SingleBannerInitTask, which fetches banner rows, shuffles their indexes into ConvertOrder and
 * inflates BannerView. Its onPostExecute hands the first banner to a Bannernotifytask, which
 * downloads and caches the images and then fills and animates the view. After a banner is shown, a
 * Timer fires every CONVERT_TIME, and on the main thread ChangeBanner moves on to the next
 * shuffled banner. Scroll listeners on the room and album grids call PopBanner or DownBanner,
 * which read and change isPop, the DownView markers and PrintLock while holding
 * SingleBannerPrintLock.
 */
package com.renvitro.ui_util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewManager;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.LruCache;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;
import com.renvitro.kangaroocam.log.l;
import com.renvitro.ui_data.AppSetting;
import com.renvitro.ui_data.Banner;
import com.renvitro.util.XMLParser;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class SinglePrintBanner {
	private Context mContext = null;
	/**
	 * Screen size in pixels. SizeInit derives every banner measure from DevSizeY, except the
	 * banner width, which is DevSizeX.
	 */
	private final int DevSizeX;
	private final int DevSizeY;
	/**
	 * Inflated once by InitView and added to the activity content. Null means no banner is on
	 * screen; most entry points then either return or start a fresh load.
	 */
	private View BannerView = null;
	
	/**
	 * Banner width and height. The height also sets the square image slot and the target height
	 * for downloaded bitmaps.
	 */
	private int PrrentLayoutSizeX = 0;
	private int PrrentLayoutSizeY = 0;
	/**
	 * Coupon slot, sized at 78% of the banner height. SetItemSize takes CouponSizeX off the text
	 * width once for each visible side element.
	 */
	private int CouponSizeX = 0;
	private int CouponSizeY = 0;
	/**
	 * Square cell for the reward label, 9% of the screen height.
	 */
	private int EtclWidth = 0;
	private int EtclHeight = 0;
	
	/**
	 * Current banner list. SingleBannerInitTask replaces it with a new list on each load, so
	 * holders of the old reference keep the old entries.
	 */
	private ArrayList<Banner> BannerInfomationSet = null;
	/**
	 * 10,000 ms. It is used both as the delay before the first timed change and as the period
	 * between changes.
	 */
	public static final int CONVERT_TIME=1000*10; 
	/**
	 * Position inside ConvertOrder, not inside BannerInfomationSet. NextDataSet and the skipping
	 * loop in doInBackground advance it, and both wrap it back to 0.
	 */
	private int InfomationCounter = 0;
	
	/**
	 * The task currently scheduled. Ticks whose task is no longer this one are dropped on the main
	 * thread.
	 */
	private TimerTask timerTask = null;
	Timer timer = null;
	
	/**
	 * True while the banner counts as up. PopBanner returns when it is true, and DownBanner acts
	 * only when it is true. It starts true, so the first pop must pass through Playani's reset or
	 * PopBannerWithPrevDatasync.
	 */
	private boolean isPop = true;
	/**
	 * Set by PopBannerWithPrevDatasync so that DownBannerWithoutDatasync may interrupt that up
	 * animation even while it is still running.
	 */
	private boolean isPop_NoneSync = false;
	
	/**
	 * Multiplier for background alpha; 255 * 1f gives a fully opaque background.
	 */
	public static final float BACKGROUND_IMAGE_ALPHA = 1f;
	
	
	
	private ResourcesImageManager Rm = null;
	
	/**
	 * Bitmaps keyed by their image URL string, already scaled by ImageDownLoad to the banner
	 * height.
	 */
	private LruCache<Comparable, Bitmap> MemoryCache = null;
	
	//주문배열
	private ArrayList<Integer> ConvertOrder = new ArrayList<Integer>();

	/**
	 * ConvertOrder is always filled at random by SetOrder, whatever these mode constants say.
	 */
	public static final int SERIAL_CONVERT = 0;
	public static final int RANDOM_CONVERT = 1;
	public static final int CONVERT_MODE  = 1;
	
	
	//스크롤터치 카운터. - 중복호출방지를 위해.추가
	private boolean ScrollTouchCounter = true;
	//로딩 카운터 - 배너로드상태 체크를 위해. 추가
	private boolean BannerStartInitComplet = true;
	
	/* 동기화 락*/
	public Object SingleBannerPrintLock = new Object();
	
	//스크롤 구독 활성비활성화
	private boolean notifyActive = false;
	
	//스크롤예외 락
	private boolean scrollExceptionLock = false;
	
	//애니메이션 모드.
	static final int CONVERT_ANI_NONE=-1;
	static final int CONVERT_ANI_1 = 1; 
	public static final int CONVERT_ANI_MODE  = CONVERT_ANI_1;
	
	//방연관 및 앨범 동기화시 활성화 
	public static final int ALBUL_LAYOUT_NO_PRINT=0;
	public static final int ALBUM_LAYOUT_PRINT = 1;
	
	//1면배너 - 연동시 셋팅
	public static final int BANNER_PRINT_MODE = 1;
	
	
	/**
	 * A touched list position, or -1 for none. PlaySyncAni_NomalCase and Playani compare it with
	 * row thresholds, then reset it to -1 so that each position is used only once.
	 */
	private int ActiveToucheventCounter_RoomList = -1;
	
	//스크롤 리스너 비활성화 플래그 
	private boolean ScrollListenerActive = true;
	public static final int SCROLL_LISTENER_NONE_ACTIVE = -1;
	
	boolean firstDragFlag = true;
	boolean dragFlag = false;
	float startYPosition = 0.0f;
	float endYPosition = 0.0f;
	
	//하단배너 출력 락
	private boolean PrintLock = false;
	
	/**
	 * Only stores its inputs and computes the sizes. No view is built and nothing is loaded until
	 * StartBanner runs.
	 */
	public SinglePrintBanner(Context $Context, int $DevSizeX, int $DevSizeY, ResourcesImageManager $Rm, LruCache<Comparable, Bitmap> $MemoryCache) {
	   mContext  = $Context;
	   DevSizeX = $DevSizeX;
	   DevSizeY = $DevSizeY;
	   BannerInfomationSet = new ArrayList<Banner>();

	   Rm  = $Rm;
	   MemoryCache = $MemoryCache;
	    SizeInit();
		

	}
	/**
	 * Example with DevSizeY = 1920: banner height (int)211.2 = 211, CouponSizeX (int)(211.2 *
	 * 0.78) = 164, CouponSizeY = 211, and EtclWidth = EtclHeight = (int)172.8 = 172.
	 */
	public void SizeInit(){
		 PrrentLayoutSizeX = DevSizeX;
		 PrrentLayoutSizeY = (int)(DevSizeY*0.11f);
		 
		 CouponSizeX = (int)(DevSizeY*0.11f*0.78f);//78퍼센트
		 CouponSizeY = (int)(DevSizeY*0.11f);
		 
		 EtclWidth = (int)(DevSizeY*0.09f);// 9퍼센트
		 EtclHeight = (int)(DevSizeY*0.09f);// 9퍼센트
	}
	
	
	//하단배너 타이머 관련함수
	public void BannerTimerStart(String $Keyword, int $Adaptermode)
	{
		if(!AppSetting.SINGLE_PRINT_BANNER_ACTIVE) return;

		// Cancels any running timer first, so at most one timer drives ChangeBanner at a time.
		if (timerTask != null){
			TimerClear();
		}

		timerTask = new TimerTask() {
	        @Override
	        public void run() {
	        	// Runs on the Timer's own thread. ChangeBanner touches views, so the work is
	        	// posted to the main looper. The identity check drops a tick whose task was
	        	// cleared or replaced before the post ran.
	        	final TimerTask self = this;
	        	//UI 스레드에서 배너를 교체한다
	        	new Handler(Looper.getMainLooper()).post(new Runnable() {
	        		@Override
	        		public void run() {
	        			if(timerTask == self) ChangeBanner($Keyword, $Adaptermode);
	        		}
	        	});
	        }
	    };
	    timer = new Timer();	    	    
	    // The first change comes 10 s after the start and then every 10 s, until TimerClear or a
	    // new BannerTimerStart.
	    timer.schedule(timerTask, CONVERT_TIME, CONVERT_TIME);
	}
	
	public void TimerClear()
	{
		// Cancels and purges the timer, then cancels the task. Both references are nulled, so a
		// later BannerTimerStart starts from scratch.
		if(!AppSetting.SINGLE_PRINT_BANNER_ACTIVE) return;

		if (timer != null){
				timer.cancel();
				timer.purge();
				timer = null;
		}
		if (timerTask != null)
		{
			timerTask.cancel();
			timerTask = null;
		}

	}
	//앨범 및 방연관 스크롤 동기화 리스너 추가.
	//1면배너 시작 함수
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void StartBanner(final String $keyword, final int $ActiveToucheventPos, boolean isReset, View $Roomlist, View $AlbumList, final int $AdapterMode, int DelayTime)
	{
		
		// Entry point for a load. Once DelayTime has passed, the runnable resets PrintLock, stores
		// the list views and launches SingleBannerInitTask. The rest of the start runs from that
		// task's callbacks.
		if(!AppSetting.SINGLE_PRINT_BANNER_ACTIVE) return;
		// Blocks a second start while a load is still running, so two init tasks never swap
		// BannerInfomationSet at the same time.
		if(!BannerStartInitComplet){//동기시 StartBanner초기로드 작업 미완료시 실행되지 않도록 한다 
			l.i("SinglePrintBanner_start_최초로드작업 미완료로 종료", BannerStartInitComplet+"");
			return;
		}
		
		try{
			//sdk 버전에 따른 예외처리
			final Handler InitHandler = new Handler();
			// new Handler() binds to the calling thread's looper, so the delayed start runs on
			// that thread.
			InitHandler.postDelayed(new Runnable() { 
				@Override
				public void run() { 
					
					// A fresh load must be able to rotate, so any lock left by
					// DownBannerWithoutDatasync is lifted here.
					PrintLock = false;
					l.i("하단배너 StartBanner", "false");
						//리슨해지.
					SingleBannerInitTask SBIT = null;
			     	
						// Mode -1 means no scroll sync. The stored list views are left as they
						// are, and onPreExecute attaches no listeners.
						if($AdapterMode == -1){
							ScrollListenerActive = false;
							SBIT = new SingleBannerInitTask($keyword, $AdapterMode);
						}
						else{
							// Detaches the listeners from the old views and clears both DownView
							// markers before the new views are stored, so a stale "down" from an
							// old list cannot block the new banner.
							clearScrollListener();
					
							//레이아웃 리스너를 여기에 추가해준다
							RoomScrollView = $Roomlist;
							AlbumScrollView = $AlbumList;
							l.i("SinglePrintBanner_start_진입", ""+$ActiveToucheventPos);
				     		SBIT = new SingleBannerInitTask($keyword, $AdapterMode);
				     		// Kept for Playani's INIT branch, which uses it to decide whether the
				     		// banner first pops or stays down.
				     		ActiveToucheventCounter_RoomList = $ActiveToucheventPos;
						}
			     		// On API 11 and above, AsyncTask.execute runs tasks one after another, so
			     		// the thread pool is used to keep this load from queueing behind other
			     		// tasks.
			     		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)SBIT.execute();
			    		else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)SBIT.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			    		
			    	InitHandler.removeCallbacks(this);
					InitHandler.removeMessages(0);
				} 
			}, DelayTime);
		}catch(Exception e){
			
			//하단배너 시작 에러시 3초후 다시 시작
			e.printStackTrace();
			// If scheduling itself throws, the same start is retried after 3 s with the views
			// stored at that moment.
			final Handler InitHandler = new Handler();
			InitHandler.postDelayed(new Runnable() { 
				@Override
				public void run() { 
					
					l.i("SinglePrintBanner_start_exception", "2");
					l.i("배너Start_exception_1","11");
					StartBanner($keyword, $ActiveToucheventPos, isReset, RoomScrollView, AlbumScrollView, $AdapterMode, DelayTime);
					InitHandler.removeCallbacks(this);
					InitHandler.removeMessages(0);
				} 
			}, 1000*3);
		}
		
		
		
	}
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void PopBanner(String $keyword, View view, int $Adaptermode) {
		// Raises the banner for the given list. It does so only when neither list is still holding
		// the banner down, and it restarts rotation once the up animation ends.
		synchronized (SingleBannerPrintLock) {
			
		if(!AppSetting.SINGLE_PRINT_BANNER_ACTIVE) return;
		// AnimationLimit is set by AnimationLock, which blocks pops and downs for a while.
		if(AnimationLimit) return;
		if(isPop){
			l.i("SinglePrintBanner_팝애니_취소2", "2");
			return;
			
		}
		
		// With no view there is nothing to raise, so a fresh load starts with no touch position
		// and no delay.
		if(BannerView==null){
			l.i("SinglePrintBanner_start_팝","2");
			l.i("배너Start_PopBanner_1","11");
			StartBanner($keyword, -1, true, RoomScrollView, AlbumScrollView, $Adaptermode, 0);
			return;
		}
		

		
		//팝, 팝애니메이션 구속으로 처리한다

		if(AlbumScrollView == view){
			// The list asking to pop no longer holds the banner down, so its own marker is
			// cleared.
			DownView_Image = null;
		}
		if(RoomScrollView == view) DownView_Room = null;
		// Both lists must agree. If the album grid set DownView_Image when it reached its end, a
		// pop from the room grid is refused until the album also asks to pop.
		if(DownView_Image==null&&DownView_Room==null)
		{	l.i("SinglePrintBanner_팝","1");
			isPop = true;
			BannerView.setVisibility(View.VISIBLE);
			// Rotation pauses during the animation. The listener restarts it at the end, so the
			// next change comes 10 s after the banner is fully up.
			TimerClear();
			KangarooCamAnimation Ka = new KangarooCamAnimation(mContext);
			Ka.SetonAnimationListener(new KangarooCamAnimation.onKangarooCamAnimationListener() {

				@Override
				public void AnimationStart() {l.i("SinglePrintBanner_업애니메이션 시작","1");}
				@Override
				public void AnimationRepeated() {}
				@Override
				public void AnimationEnd() {l.i("SinglePrintBanner_업애니메이션 종료","1");
					BannerTimerStart($keyword, $Adaptermode);
				}
			});
			Ka.PlayAni(KangarooCamAnimation.COMMON_BANNER_UP, BannerView);
		}
		else{ l.i("SinglePrintBanner_팝애니_취소1",DownView_Image+"/"+DownView_Room);}
		}
	}
	

	//하단배너 내리기
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void DownBanner(View view)
	{
		
		synchronized (SingleBannerPrintLock) {
			
		if(!AppSetting.SINGLE_PRINT_BANNER_ACTIVE) return;
		if(AnimationLimit) return;
		
		
		// The marker is recorded even when the banner is already down, so a later pop from the
		// other list stays blocked.
		if(AlbumScrollView == view){
			l.i("SinglePrintBanner_다운뷰저장_앨범", view+"/"+DownView_Room);
			DownView_Image = view;
		}
		if(RoomScrollView == view){
			l.i("SinglePrintBanner_다운뷰저장_방", view+"/"+DownView_Image);
			DownView_Room = view;
		}
		l.i("SinglePrintBanner_다운_상태체크",BannerView+"/"+isPop);
		
		
		// Acts only when the banner is up. isPop is cleared before the animation, so repeated
		// calls during the slide do nothing.
		if(BannerView!=null&&isPop){
			l.i("SinglePrintBanner_다운",BannerView+"");
			isPop = false;
			KangarooCamAnimation Ka = new KangarooCamAnimation(mContext);
			BannerView.setVisibility(View.VISIBLE);
			TimerClear();
			Ka.SetonAnimationListener(new KangarooCamAnimation.onKangarooCamAnimationListener() {
				@Override
				public void AnimationStart() {
					l.i("SinglePrintBanner_다운애니메이션 시작",BannerView+"");
				}
				@Override
				public void AnimationRepeated() {}
				
				@Override
				public void AnimationEnd() {
					l.i("SinglePrintBanner_다운애니메이션 종료",BannerView+"");
					// INVISIBLE rather than GONE: DownBannerWithoutDatasync treats INVISIBLE as
					// already down and skips it.
					if(BannerView!=null)BannerView.setVisibility(View.INVISIBLE);
				}
			});
			Ka.PlayAni(KangarooCamAnimation.COMMON_BANNER_DOWN, BannerView);	
		}
		}
	}
	
	
	/*
	 * 1면배너 동기화 구간*/
	
	
	//지연시간 후 스크롤 리스너를 다시 달아 동기화를 갱신한다.
	public void NotifyScroll(int delayMillis, final int touchPosition, final boolean $RoomNotify, final boolean $ImageNotify)
	{
		// Scroll-driven moves are muted at once. After delayMillis both listeners are re-attached
		// with a null keyword, and each attachment replaces the previous listener.
		notifyActive = false;
		ActiveToucheventCounter_RoomList = touchPosition;
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				synchronized (SingleBannerPrintLock) {
					notifyActive = true;
					
					l.i("SinglePrintBanner_갱신", 1+"");
					
					// The stored list views are cast to GridView, so they must be GridView
					// instances.
					if(RoomScrollView!=null && $RoomNotify) SetMainScroll((GridView)RoomScrollView, null);
					if(AlbumScrollView!=null && $ImageNotify) SetAlbumScroll((GridView)AlbumScrollView, null);
				}
				handler.removeCallbacks(this);
				handler.removeMessages(0);
			}
		}, delayMillis);
		
	}
	
	
	public void ChangeBanner(String $Keyword, int $Adaptermode)
	{
		// Skips rotation while the init task is rebuilding the list and ConvertOrder.
		if(!BannerStartInitComplet) return; //최초로드 작업중에는 교체하지 않는다
		
		if(!AppSetting.SINGLE_PRINT_BANNER_ACTIVE) return;	
		// With nothing to show, the timer is stopped so that it stops firing.
		if(BannerView==null
				||BannerInfomationSet==null
				||ConvertOrder.size()==0
				||BannerInfomationSet.size()==0){
			TimerClear();
			return;
		}
		
		// NextDataSet already moved InfomationCounter past the banner shown last, so this picks
		// the next banner in shuffled order.
		int BannerPos = ConvertOrder.get(InfomationCounter);
		Banner info = BannerInfomationSet.get(BannerPos);

		// CONVERT mode; the task may still skip ahead to a later banner if this one's image cannot
		// be loaded.
		BannerNotify(BannerPos, 1, $Adaptermode, $Keyword);
		info.UpdateCPM();
	}
	
	public void clearBanner()
	{
		try{
			if(!AppSetting.SINGLE_PRINT_BANNER_ACTIVE) return;
			l.i("1면배너_클리어배너0", "1");
			// Teardown order: timer, scroll listeners, running animation, then the view is
			// detached from its parent. Any exception is printed and swallowed, leaving the state
			// as it was at that point.
			TimerClear();
			clearScrollListener();
			if(BannerView==null){
				l.i("1면배너_클리어배너", "1");
				return;
			}
			if(BannerView.getAnimation()!=null){
				BannerView.getAnimation().cancel();
				BannerView.setAnimation(null);
			}
			((ViewManager)BannerView.getParent()).removeView(BannerView);
			// Nulling the field makes the next load's InitView inflate and attach a new view.
			BannerView = null;
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void clearScrollListener()
	{
		if(RoomScrollView!=null) ((GridView)RoomScrollView).setOnScrollListener(null);
		if(AlbumScrollView!=null) ((GridView)AlbumScrollView).setOnScrollListener(null);
		// Markers are cleared together with the listeners, so a stale down state does not block
		// later pops.
		DownView_Image = null;
		DownView_Room = null;
	}
	
	public void PopBannerWithPrevDatasync(final int $Adaptermode, final String $Keyword, final boolean isUIMode)
	{
		// Raises the banner without reading or clearing the DownView markers. Playani uses it for
		// the first pop after a load, and it is public for UI callers.
		synchronized (SingleBannerPrintLock) {
			l.i("SinglePrintBanner_팝11_진입", isPop+"/"+BannerView);
			if(!AppSetting.SINGLE_PRINT_BANNER_ACTIVE) return;
			// UI callers reopen the lock. Playani passes false, so a lock set by
			// DownBannerWithoutDatasync in the meantime survives.
			if(isUIMode) PrintLock = false;
			l.i("하단배너 PopBannerWithPrevDatasync", "false");
			
			if(BannerView==null){
				l.i("배너Start_PopBannerNoneSync_1","11");
				StartBanner($Keyword, -1, true, RoomScrollView, AlbumScrollView, $Adaptermode, 0);
				return;
			}
			// Proceeds only when isPop is already true; Playani sets it to true just before
			// calling with isUIMode false.
			if(!isPop) return;
			
			// Marks this pop as one that DownBannerWithoutDatasync may interrupt mid-animation.
			isPop_NoneSync = true;
			l.i("SinglePrintBanner_팝11", isPop+"/"+BannerView);
			BannerView.setVisibility(View.VISIBLE);
			TimerClear();
			KangarooCamAnimation Ka = new KangarooCamAnimation(mContext);
			Ka.SetonAnimationListener(new KangarooCamAnimation.onKangarooCamAnimationListener() {
				@Override
				public void AnimationStart() {
					l.i("SinglePrintBanner_팝_스타트2", isPop+"/"+BannerView);
				}
				@Override
				public void AnimationRepeated() {}
				
				@Override
				public void AnimationEnd() {
					// If the lock was set while the banner rose, it goes straight back down. Only
					// UI callers restart the timer here, because the INIT path starts the timer
					// itself after UISet returns.
					if(PrintLock) DownBannerWithoutDatasync();
					else if(isUIMode) BannerTimerStart($Keyword, $Adaptermode);
				}
			});
			Ka.PlayAni(KangarooCamAnimation.COMMON_BANNER_UP, BannerView);
			l.i("SinglePrintBanner_팝_스타트1", isPop+"/"+BannerView);
		}
	}
	
	public void DownBannerWithoutDatasync()
	{
		synchronized (SingleBannerPrintLock) {
			if(!AppSetting.SINGLE_PRINT_BANNER_ACTIVE) return;
			// Set before the visibility check, so rotation stays blocked even when the banner is
			// already hidden.
			PrintLock = true;
			l.i("하단배너 DownBannerWithoutDatasync", "true");
			
			// INVISIBLE means a down animation already finished. GONE, the state right after
			// InitView, does not count as down here.
			if(BannerView!=null&&BannerView.getVisibility()!=View.INVISIBLE){
				l.i("하단배너 테스트2", ""+PrintLock);
				Animation ani = BannerView.getAnimation();
				//팝 애니메이션이 진행중이면 동기화 없는 팝일때만 내린다
				if(ani!=null&&!ani.hasEnded()){
					// A synced pop that is still running is left alone, but PrintLock stays set.
					// The next timed change then reaches PlayConvertAni, which pulls the banner
					// down.
					if(!isPop_NoneSync) return;
				}
				else isPop_NoneSync = false;
				
				l.i("SinglePrintBanner_다운","1");
				KangarooCamAnimation Ka = new KangarooCamAnimation(mContext);
				TimerClear();
				Ka.SetonAnimationListener(new KangarooCamAnimation.onKangarooCamAnimationListener() {
					@Override
					public void AnimationStart() {}
					@Override
					public void AnimationRepeated() {}
					
					@Override
					public void AnimationEnd() {
						if(BannerView!=null){
							l.i("배너 인비지블1","11");
							BannerView.setVisibility(View.INVISIBLE);
						}
					}
				});
				Ka.PlayAni(KangarooCamAnimation.COMMON_BANNER_DOWN, BannerView);
			}
		}
	}
	
	/**
	 * The position indexes BannerInfomationSet directly. The task runs through AsyncTask.execute,
	 * so on newer platforms it waits behind other serial tasks.
	 */
	public void BannerNotify(int BannerPos, int NotifyMode, int $Adaptermode, String $Keyword)
	{
		if(!AppSetting.SINGLE_PRINT_BANNER_ACTIVE) return;
		if(BannerView==null) return;
		if(BannerInfomationSet==null||BannerInfomationSet.size()==0) return;
		
		Banner info = BannerInfomationSet.get(BannerPos);
		new Bannernotifytask(info, NotifyMode, BannerPos, $Adaptermode, $Keyword).execute();
	}
	
	/**
	 * Fetches images for one banner in the background, then fills BannerView on the main thread
	 * according to NotifyMode. If the given banner's image cannot be cached, it moves through
	 * ConvertOrder until it finds one that can.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	class Bannernotifytask	extends AsyncTask<Object, Void, Integer>
	{
		/**
		 * INIT follows a new load, CONVERT is a timed change, and NOTIFY only refreshes text and
		 * visibility.
		 */
		static final int INIT = 0;
		static final int CONVERT = 1; 
		static final int NOTIFY = 2; 
		int NotifyMode = 0;
		private Banner info;
    	private final int Adaptermode;
		/**
		 * Set by SetImage when the main image is missing from the cache.
		 */
		boolean SkipCounter = false;
		/**
		 * True once some banner's main image is cached. onPostExecute removes the whole banner
		 * when it stays false.
		 */
		boolean hitCounter = false;
		private String Keyword = null;
		private boolean isErrorstate = false; // 배너 데이터가져오는 곳에서 백그라운드 스레드 오류 발생할시 true로 바꿔줌.
				
		Bannernotifytask(Banner $info, int $NotifyMode, int $pos, int $Adaptermode, String $Keyword)
		{info=$info;NotifyMode=$NotifyMode; pos = $pos; Adaptermode = $Adaptermode; Keyword = $Keyword;}
		
		private final int pos;
		@Override
		protected void onPreExecute(){	DownView_Room = null;}
		@Override
		protected Integer doInBackground(Object... params) {
			
				try {
					// Tries at most ConvertOrder.size() banners. Example with order [2,0,1] and
					// counter 0: if banner 2's image fails, the counter goes to 1 and banner 0 is
					// tried; if that image caches, info becomes banner 0 and the loop stops.
					for (int i = 0; i != ConvertOrder.size(); i++) {
						if (MemoryCache.get(info.OriginalImageURL) == null)
							ImageDownLoad(info.OriginalImageURL);
						
						if (MemoryCache.get(info.BackGroundImageURL) == null)
							ImageDownLoad(info.BackGroundImageURL);
						
						if (MemoryCache.get(info.OriginalImageURL) != null) {
							hitCounter = true;
							break;
						}
						
						InfomationCounter++;
						// Wraps without reshuffling; only NextDataSet builds a new order on wrap.
						if (InfomationCounter == ConvertOrder.size())
							InfomationCounter = 0;
						int BannerPos = ConvertOrder.get(InfomationCounter);
						info = BannerInfomationSet.get(BannerPos);
					}
				} catch (OutOfMemoryError e) {//하단배너 리스트 부분에서 메모리 부족 에러 발생시 백그라운드 스레드 오류 처리해준다. 
					// A low-memory failure is reported on the main thread, where onPostExecute
					// removes the banner.
					isErrorstate = true;
				}
			return null;
		}
		/**
		 * Moves to the next shuffled position. On wrap, for example counter 2 in a list of 3, a
		 * new random order is built and the counter goes back to 0.
		 */
		public void NextDataSet(){
			l.i("일반적인경우1", "11");
			InfomationCounter++;
			if (InfomationCounter >= ConvertOrder.size()) {
				
				
				l.i("일반적인경우1_1", "11");
				SetOrder();
				InfomationCounter = 0;
			}
		}
		@Override
		protected void onPostExecute(Integer result) {
			
			// Any memory failure removes the banner entirely and shows a toast.
			if(isErrorstate){
				Toast.makeText(mContext,
						"하단배너 로드 실패(error)", Toast.LENGTH_LONG)
						.show();
				clearBanner();
				return;
			}
		
			// INIT ends the startup, which unblocks StartBanner, ChangeBanner and scroll
			// notifications. This happens before the view check, so startup finishes even when the
			// view is already gone.
			if(NotifyMode==INIT){
				BannerStartInitComplet = true;
				notifyActive = true;
			} 
			if(BannerView==null) return;
			// No banner in the list had a usable main image, so the banner is removed rather than
			// shown with a placeholder.
			if(!hitCounter){
				clearBanner();
				return;
			}
			
			UISet(NotifyMode);
			// When locked, the order neither advances nor restarts the timer; rotation resumes
			// only after something clears the lock and starts the timer.
			if (PrintLock){}
			else {
				NextDataSet();
				l.i("하단배너 테스트0",PrintLock+"/"+BannerView+"");
				BannerTimerStart(Keyword, Adaptermode);
			}
			
		}
		
		/**
		 * CONVERT only animates, because PlayConvertAni fills the view halfway through. INIT fills
		 * the view first; SetItemSize runs after Setvisivility because it reads the visibilities
		 * that Setvisivility sets.
		 */
		public void UISet(int mode) {
			switch (mode) {
			case CONVERT:
				Playani(BannerView);
				break;

			case INIT:
				SetImage();
				SetContents(BannerView);
				Setvisivility(BannerView);
				SetListener(BannerView);
				SetItemSize(BannerView);
				
				Playani(BannerView);
				break;
			case NOTIFY:
				SetContents(BannerView);
				Setvisivility(BannerView);
				break;

			}

		}
		public void SetContents(View view) {
			if(BannerView==null
					||BannerInfomationSet==null
					||BannerInfomationSet.size()==0) return;
			
			// Looks every view up in the shared BannerView, whatever view was passed in.
			TextView cpc = (TextView)BannerView.findViewById(R.id.cpc_label);
			CTextView Etc = (CTextView) BannerView.findViewById(R.id.banner_meta_description);
			ImageView imageView =  (ImageView) BannerView.findViewById(R.id.banner_meta_img);
			TextView banner_icon = (TextView)BannerView.findViewById(R.id.banner_icon);
			TextView reward_category = (TextView)BannerView.findViewById(R.id.reward_category);
			

			Etc.SetMulityLine(CTextView.SetMultyLineCase.LINE2ENTER, info.title);
			Etc.setSelected(true);
			
		
			int reward = info.rewardPoint_cpc;
			int reward2 = info.rewardPoint_cpi;
			
			
			
			// The click reward takes precedence: the install reward is shown only when
			// rewardPoint_cpc is 0 or below.
			if(reward>0||reward2>0) {
				if(info.CategoryNum==6) banner_icon.setVisibility(View.GONE);
				if(reward>0) {
					reward_category.setText("클릭형");
					reward_category.setBackgroundResource(R.drawable.reward_label); 
					cpc.setBackgroundResource(R.drawable.reward_cpc); 
					cpc.setTextColor(Color.parseColor("#ff6600"));
					
					// A true flag shows the amount with a small unit line; false shows the
					// completed text.
					if(info.isAvailible_CPCreward)
					cpc.setText(Html.fromHtml(reward+"<small>원<br/>적립</small>"));
					else cpc.setText(Html.fromHtml("적립<br/>완료"));
				}
				
				else if(reward2>0) {
					reward_category.setText("설치형");
					reward_category.setBackgroundResource(R.drawable.reward_label_install); 
					cpc.setBackgroundResource(R.drawable.reward_cpi); 
					cpc.setTextColor(Color.parseColor("#FF8C0A"));
					
					// Install state 0 shows the amount, 1 completed and -1 not payable. Any other
					// value leaves the label text from the previous banner.
					if(info.isAvailible_CPIreward==0) cpc.setText(Html.fromHtml(reward2+"<small>원<br/>적립</small>"));
					else if(info.isAvailible_CPIreward==1) cpc.setText(Html.fromHtml("적립<br/>완료"));
					else if(info.isAvailible_CPIreward==-1) cpc.setText(Html.fromHtml("지급<br/>불가"));
				}
			}

			l.i("하단배너 카테고리", ""+info.CategoryNum);
			
			// Picks the category icon. Values without a case, such as 2 or anything above 10,
			// leave the icon as the previous banner left it.
			switch(info.CategoryNum)
			{
			case 0://광고
				banner_icon.setVisibility(View.VISIBLE);
				Rm.SetImage(banner_icon, R.drawable.banner_ad,   null);
				break;
			case 1://링크
				// The comparison ignores case, so a productData of "NULL" from the server hides
				// the icon.
				if(info.productData.toLowerCase().equals("null")) banner_icon.setVisibility(View.GONE);
				else {
					banner_icon.setVisibility(View.VISIBLE);
					Rm.SetImage(banner_icon, R.drawable.banner_buy,   null);
				}
				break;
			case 3://배달요청
				banner_icon.setVisibility(View.VISIBLE);
				Rm.SetImage(banner_icon, R.drawable.delivery_call,   null);
				break;
			case 4://상담요청
				banner_icon.setVisibility(View.VISIBLE);
				Rm.SetImage(banner_icon, R.drawable.banner_counsel,   null);
				break;
			case 5://약국
				banner_icon.setVisibility(View.VISIBLE);
				Rm.SetImage(banner_icon, R.drawable.banner_attr_pharm,   null);
				break;
			case 6://어플
				// The installed-app result is stored on the banner as appEnable, as well as being
				// used for the icon.
				boolean Check = info.appEnable = CheckEnableApp(info.LinkUrl);
				banner_icon.setVisibility(View.VISIBLE);
				
				if(Check){
					banner_icon.setText("");
					Rm.SetImage(banner_icon, R.drawable.banner_play,  null);
				}
				else{
					Rm.SetImage(banner_icon, R.drawable.banner_down,   null);
					banner_icon.setText(mContext.getString(R.string.MainActivity_msg295));
					banner_icon.setTextColor(Color.parseColor("#339933"));
					banner_icon.setTextSize(8f);
				}
				
				break;
			case 7:
				//광고구좌형 추가된 어플연결 구간
				boolean Check2 = info.appEnable = CheckEnableApp(info.LinkUrl);
				banner_icon.setVisibility(View.VISIBLE);
				
				if(Check2){
					banner_icon.setText("");
					Rm.SetImage(banner_icon, R.drawable.banner_play,  null);
				}
				else{
					Rm.SetImage(banner_icon, R.drawable.banner_down,  null);
					banner_icon.setText(mContext.getString(R.string.MainActivity_msg295));
					banner_icon.setTextColor(Color.parseColor("#339933"));
					banner_icon.setTextSize(8f);
				}
				
				break;
			case 8://뉴스
				if(info.productData.toLowerCase().equals("null")) banner_icon.setVisibility(View.GONE);
				else{
					banner_icon.setVisibility(View.VISIBLE);
					Rm.SetImage(banner_icon, R.drawable.banner_news,   null);
				}
				
				break;
			case 9://방송
				if(info.productData.toLowerCase().equals("null")) banner_icon.setVisibility(View.GONE);
				else {
					banner_icon.setVisibility(View.VISIBLE);
					Rm.SetImage(banner_icon, R.drawable.banner_broadcast,   null);
				}
				break;
			case 10://전화걸기
				// The call icon appears only when productData is exactly "tel:", in any case;
				// anything else hides it.
				if(info.productData.toLowerCase().equals("tel:")) {
					banner_icon.setVisibility(View.VISIBLE);
					Rm.SetImage(banner_icon, R.drawable.banner_call,   null);
				}
				else banner_icon.setVisibility(View.GONE);
				break;
			}
			
			
			l.i("rewardPoint_cpc(하단)", "rewardPoint_cpc : "+info.rewardPoint_cpc+"");
			l.i("rewardPoint_cpc(하단)", "rewardPoint_cpi : "+info.rewardPoint_cpi+"");
			
			
		}

		public void Setvisivility(View view) {
			TextView cpc = (TextView)BannerView.findViewById(R.id.cpc_label);
			
			TextView price1 = (TextView)BannerView.findViewById(R.id.banner_price1);
			TextView price2 = (TextView)BannerView.findViewById(R.id.banner_price2);
			TextView price3 = (TextView)BannerView.findViewById(R.id.banner_price3);
			
			TextView reward_category = (TextView)BannerView.findViewById(R.id.reward_category);
						
			// The price row is shown only for category 1; every other category hides all three
			// price fields.
			if(info.CategoryNum==1)
			{
				price1.setVisibility(View.VISIBLE);
				price2.setVisibility(View.VISIBLE);
				price3.setVisibility(View.VISIBLE);
				
				price2.setPadding(0, 0, 10, 0);
				price3.setPadding(0, 0, 10, 0);
				
				if(info.price1!=null&&!info.price1.equals("0\uffe6")){
					 price2.setText(info.price1);
					 price2.setPaintFlags(price2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				}
				else price2.setText("");
				
				if(info.price2!=null&&!info.price2.equals("0\uffe6"))
					 price3.setText(info.price2);
				else price3.setText("");
					
	 			
			}
			else
			{
				price1.setVisibility(View.GONE);
				price2.setVisibility(View.GONE);
				price3.setVisibility(View.GONE);
			}
			if(info.rewardPoint_cpc>0){
				reward_category.setVisibility(View.VISIBLE);
			}
			if(info.rewardPoint_cpi>0){
				reward_category.setVisibility(View.VISIBLE);
			}
			// This overrides the two checks above: with no reward at all, or with REWARD_ACTIVE
			// off, both reward views are hidden.
			if((info.rewardPoint_cpc==0&&info.rewardPoint_cpi==0)||!AppSetting.REWARD_ACTIVE){
				cpc.setVisibility(View.GONE);
				reward_category.setVisibility(View.GONE);
			}
			else{
				cpc.setVisibility(View.VISIBLE);
			}
			
			
		}

		public void SetListener(View view) {

			CTextView tv = (CTextView) view.findViewById(R.id.banner_meta_description);
			TextView Ctt = (TextView) view.findViewById(R.id.banner_icon);
			ImageView imageView = (ImageView) view.findViewById(R.id.banner_meta_img);
			LinearLayout left_layout = (LinearLayout) view.findViewById(R.id.banner_top_l);

			// The side area, the image and the description share the banner's title listener; the
			// category icon gets its own listener.
			left_layout.setOnClickListener(info.TitleClickListener);
			imageView.setOnClickListener(info.TitleClickListener);
			tv.setOnClickListener(info.TitleClickListener);
			Ctt.setOnClickListener(info.Categoryclicklistener);
		}

		public void Playani(View view) {

			switch (NotifyMode) {

			case CONVERT:
				PlayConvertAni(view);
				break;
			case INIT:

				// The first show after a load. With scroll sync on and a touched position
				// recorded, isPop is forced to false so that a pop can run, and
				// PlaySyncAni_NomalCase then decides from the stored scroll counts.
				if(Adaptermode!=-1){
					
					if(ActiveToucheventCounter_RoomList!=-1){
						l.i("SinglePrintBanner_start_번호지정o", "11");
						MainActivity mc = (MainActivity)mContext;
						int ListSize = mc.mPagerAdapter.getRoomList().size();
						int whereismode = mc.mPagerAdapter.get_Screen_1_AdapterMode();
						
						switch(whereismode){
						case Screen_1_MainAdapter.MAIN_LIST:
							
							// Every branch below ends with isPop false; only the log tags differ.
							if(ListSize==5||ListSize==6){
								l.i("SinglePrintBanner_start_번호지정o_메인_예외1", ""+isPop);
								if(ActiveToucheventCounter_RoomList>=2){
									l.i("SinglePrintBanner_start_번호지정o_메인_예외2", ""+ActiveToucheventCounter_RoomList);
									isPop = false;
								}
								else{
									l.i("SinglePrintBanner_start_번호지정o_메인_예외3", ""+ActiveToucheventCounter_RoomList);
									isPop = false;
								}
							}
							else{
								l.i("SinglePrintBanner_start_번호지정o_메인_예외4", "11");
								if(ListSize>6){
									isPop = false;
								}
								else{
									isPop = false;
								}
							}
							
							PlaySyncAni_NomalCase(null, RoomScrollView);
						break;
							
						
						case Screen_1_MainAdapter.SUB_LIST:
							
							if(ListSize==4){
								l.i("SinglePrintBanner_start_번호지정o_서브_예외1", "11");
								if(ActiveToucheventCounter_RoomList>=1){
									l.i("SinglePrintBanner_start_번호지정o_서브_예외2", "11");
									isPop = false;
								}
								else{
									l.i("SinglePrintBanner_start_번호지정o_서브_예외3", "11");
									// With 11 or 12 album items the method returns before
									// PlaySyncAni_NomalCase, so the banner stays down and the
									// touch position is not reset.
									if(totalItemCount_ImageList==11||
											totalItemCount_ImageList==12)
										{
											isPop = false;
											return;
										}
									
									isPop = false;
								}
								
								
							}
							else {
								l.i("SinglePrintBanner_start_번호지정o_서브_예외4", "11");
								if(ListSize>4){
									l.i("SinglePrintBanner_start_번호지정o_서브_예외5", ActiveToucheventCounter_RoomList+"");
									if(totalItemCount_ImageList==11||
											totalItemCount_ImageList==12)
										{
											isPop = false;
											// Marks the album as holding the banner down, so a
											// room-list pop stays blocked until the album scroll
											// pops.
											DownView_Image = AlbumScrollView ;
											return;
										}
									l.i("SinglePrintBanner_start_서브_예외6", Adaptermode+"");	
									// In the sub list, this blocks all pops and downs for one
									// second when the touch lies in the last five rooms and the
									// task's mode equals MAIN_LIST.
									if(ActiveToucheventCounter_RoomList>ListSize-5&&Adaptermode==Screen_1_MainAdapter.MAIN_LIST){
										isPop = false;
										AnimationLock(1000);
									}
									else{
										isPop = false;
									}
								}
								else{
									l.i("SinglePrintBanner_start_번호지정o_서브_예외6", "11");
									if(totalItemCount_ImageList==11||
											totalItemCount_ImageList==12)
										{
											l.i("SinglePrintBanner_start_번호지정o_서브_예외7", "11");
											isPop = false;
											DownView_Image = AlbumScrollView ;
											return;
										}
									l.i("SinglePrintBanner_start_번호지정o_서브_예외8", "11");
									isPop = false;
								}
							}
							
							PlaySyncAni_NomalCase(null, RoomScrollView);
						break;	
						
						}
						
						// The touch position is used up so that later scroll handling does not
						// reuse it.
						ActiveToucheventCounter_RoomList = -1;
						
					}
					else{
						// With no touch position the banner pops directly. isPop must be true
						// first, because PopBannerWithPrevDatasync returns when it is false.
						isPop = true;
						l.i("SinglePrintBanner_start_번호지정x", "11");
						PopBannerWithPrevDatasync(Adaptermode, Keyword, false);
					}
				}
				else{
					isPop = true;
					PopBannerWithPrevDatasync(Adaptermode, Keyword, false);
				}
				
				break;
			case NOTIFY:
				break;

				
			}
			
		}
		
		
		/**
		 * A two-stage change: the out animation plays, its end fills in the new banner while the
		 * view is hidden, and 100 ms later the in animation shows it.
		 */
		public void PlayConvertAni(View view)
		{
			// While locked, the banner goes down instead of switching.
			if(PrintLock){DownBannerWithoutDatasync();return;}
			
			ImageView imageView =  (ImageView) BannerView.findViewById(R.id.banner_meta_img);
			CTextView Etc = (CTextView) BannerView.findViewById(R.id.banner_meta_description);
			
			{
			
			KangarooCamAnimation Ka = new KangarooCamAnimation(mContext);
			Ka.SetonAnimationListener(new KangarooCamAnimation.onKangarooCamAnimationListener() {

				@Override
				public void AnimationStart() {l.i("SinglePrintBanner_업애니메이션 시작","1");}
				@Override
				public void AnimationRepeated() {}
				
				@Override
				public void AnimationEnd() {l.i("SinglePrintBanner_업애니메이션 종료","1");
					
					if(BannerView!=null){
						SetImage();
						SetContents(BannerView);
						Setvisivility(BannerView);
						SetListener(BannerView);
						SetItemSize(BannerView);
						// Hidden while the new content settles, so the change in size and content
						// is not seen before the in animation.
						BannerView.setVisibility(View.INVISIBLE);
					}
					final Handler InitHandler = new Handler();
					InitHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							// If the lock was set during the 100 ms wait, the banner stays hidden
							// and the timer is stopped.
							if(PrintLock){
								
								TimerClear();
								
							}
							else if(BannerView!=null){
								BannerView.setVisibility(View.VISIBLE);
								new KangarooCamAnimation(mContext).PlayAni(KangarooCamAnimation.BANNER_CONVERTION_ANIMATION_1, BannerView);
							}
								
							InitHandler.removeCallbacks(this);
							InitHandler.removeMessages(0);
							
						}
					}, 100);
				}
				});
			Ka.PlayAni(KangarooCamAnimation.BANNER_CONVERTION_ANIMATION, BannerView);
			}
		}
		
		public void SetImage() {
			ImageView imageView =  (ImageView) BannerView.findViewById(R.id.banner_meta_img);
			
			//배경 이미지 처리
			String BgString = info.BackGroundImageURL;
			
			// A background string that starts with "#" is parsed as a color. Any other non-empty
			// string is treated as a cache key for an image, and an empty or null string gets the
			// default background.
			if(BgString != null && !BgString.isEmpty()){
					if(BgString.substring(0,1).equals("#")){
						l.i("하단배너 백그라운드 칼라", ""+BgString);
						((View)imageView.getParent().getParent()).setBackgroundColor(Color.parseColor(BgString));
						((ColorDrawable)((View)imageView.getParent().getParent()).getBackground()).mutate().setAlpha((int)(255*BACKGROUND_IMAGE_ALPHA));
					}

					else{
						//이미지로서 처리함. 캐쉬에서 이미지 갖고와서 적용함.
						l.i("하단배너 백그라운드 이미지", ""+BgString);
						// A cache miss, when the background download failed, falls back to the
						// default background drawable.
						Bitmap Backgroundbitmap = MemoryCache.get(info.BackGroundImageURL);
						
						if(Backgroundbitmap!=null){
							BitmapDrawable bitmapDrawable = new BitmapDrawable(Backgroundbitmap);  
							((View)imageView.getParent().getParent()).setBackgroundDrawable(bitmapDrawable);
						}else{
							Rm.SetImage(((View)imageView.getParent().getParent()), R.drawable.banner_bg,   null);
						}
						((BitmapDrawable)((View)imageView.getParent().getParent()).getBackground()).mutate().setAlpha((int)(255*BACKGROUND_IMAGE_ALPHA));
					}
			}
			else{
				Rm.SetImage(((View)imageView.getParent().getParent()), R.drawable.banner_bg,   null);
				((BitmapDrawable)((View)imageView.getParent().getParent()).getBackground()).mutate().setAlpha((int)(255*BACKGROUND_IMAGE_ALPHA));
			}

			
			//메인 이미지 처리. 
			// 캐쉬에서 이미지 갖고와서 적용함.
			Bitmap b = MemoryCache.get(info.OriginalImageURL);
			
			// A missing main image shows the default thumbnail. doInBackground normally guarantees
			// a hit, so this mainly covers eviction between the two steps.
			if (b != null) {
				imageView.setImageBitmap(b);
			} else {
				Rm.SetImage(imageView, R.drawable.banner_default_thumb_single,	0, null, 0);
			}
			if (b == null)// 썸네일 가져오기 실패 표시
				SkipCounter = true;

		}

		public void ImageDownLoad(String urlString) {
			
			BufferedInputStream bis = null;
			// Allows two attempts: the first failure lowers the counter to 1 and loops again, the
			// second lowers it to 0 and ends. The success path reaches the Convert = false at the
			// loop's end.
			int ConnectCounter = 2;
			boolean Convert = true;
			
			
			while (Convert) {
				
				try {
					// A null or empty URL caches nothing, so doInBackground then treats this
					// banner as failed.
					if(urlString==null||urlString.isEmpty()) {
						l.i("ImageDownLoad_url", "널, 빈페이지 일것");
						return;
					}

					l.i("ImageDownLoad_url",urlString);
					
					URL url = new URL(urlString);
					URLConnection conn = url.openConnection();
					// Each attempt waits up to 4 s to connect and 4 s for each read.
					conn.setReadTimeout(4000);
					conn.setConnectTimeout(4000);
					conn.connect();
					
					int total = conn.getContentLength();
					 
					int size = 0;
					
					size = total;
					// From here total holds the target height, the banner height, rather than the
					// content length.
					total = PrrentLayoutSizeY;
					
					
					//응답은 기본 버퍼크기로 읽는다
					bis = new BufferedInputStream(conn.getInputStream());
					Bitmap bm = null;
					
					bm = BitmapFactory.decodeStream(bis);
					
					bis.close();

					 // If the stream does not decode, bm is null and getWidth throws; that is
					 // caught as an ordinary failed attempt.
					 float w = (float)bm.getWidth();
					 float h = (float)bm.getHeight();
					 float ratio = w/h;
					
					 if(ratio==0) return;
					
					 //높이를 하단배너 높이에 맞추고 비율대로 축소
					 Bitmap ConvertBitamp = Bitmap.createScaledBitmap(bm, (int)(total*ratio), total, true);
					 MemoryCache.put(urlString, ConvertBitamp);
						
				} catch (Exception e) {
					l.i("이미지로드 실패",
							"남은 재시도 횟수 : " + ConnectCounter);

					e.printStackTrace();
					ConnectCounter--;
					if (ConnectCounter > 0)
						Convert = true;
					else {
						l.i("이미지로드 실패", "남은 재시도 x: " );
						Convert = false;
					}

					// If no stream was opened, the loop goes straight to the next attempt. If the
					// stream closes, it also continues; only a failing close falls through to
					// stop.
					if(bis==null) continue;
					try {
						bis.close();
						continue;
					} catch (IOException e1) {
						e1.printStackTrace();
						bis = null;
					}
				}
				catch(OutOfMemoryError e){
					// A low-memory failure stops the download without a retry.
					e.printStackTrace();
				}
				Convert = false;
			}
		}
	}
	
	
	/**
	 * Loads a fresh banner list for the keyword. The previous list is kept so that an empty or
	 * failed result restores it, and onPostExecute builds the view and starts the first INIT
	 * notify.
	 */
	class SingleBannerInitTask extends AsyncTask<Long, Integer, Float>
	{
		public ArrayList<Banner> prevBannerInfoList = new ArrayList<Banner>(); //prev 정보 리스트 추가
		private boolean isErrorState = false;
		
		public final String Keyword;
		private final int adaptermode;
		
		public SingleBannerInitTask(String $keyword, int adaptermode) 
		{
			this.Keyword = $keyword;
			this.adaptermode = adaptermode;
	    }
		@Override
		protected void onPreExecute(){
			
			super.onPreExecute();
			l.i("SinglePrintBanner_start_최초로드작업 시작", "11");
			//기존배너 리스트를 보관한다
			for(Banner temp:BannerInfomationSet) {
				prevBannerInfoList.add(temp);
			}
			
			InfomationCounter = 0;
			// A new list object: references handed out earlier by getBannerList keep the old
			// entries.
			BannerInfomationSet = null;
			BannerInfomationSet = new ArrayList<Banner>();
			BannerInfomationSet.clear();
			
			// Blocks StartBanner and ChangeBanner, and mutes scroll-driven moves, until INIT
			// completes.
			BannerStartInitComplet = false;
			notifyActive = false;
			
			// Listeners are attached now, but with notifyActive off their onScroll only records
			// counts until INIT completes.
			if(adaptermode!=-1){
				if(RoomScrollView!=null)SetMainScroll((GridView)RoomScrollView, Keyword);
				if(AlbumScrollView!=null)SetAlbumScroll((GridView)AlbumScrollView, Keyword);
			}
			
		}
		@Override
		protected Float doInBackground(Long... params) {

			// When MainActivity.NetworkState is -1 the list stays empty, and the previous banners
			// are not restored; onPostExecute then just marks the load complete.
			if(MainActivity.NetworkState==-1)
				return null;
			
			try {
				
				String TotalTableName;
		     	// The table is chosen by the locale's country: "KR" uses TOTAL_TABLE_NAME, and any
		     	// other country the English table.
		     	if(mContext.getResources().getConfiguration().locale.getCountry().equals("KR"))
		     		TotalTableName = AppSetting.TOTAL_TABLE_NAME;
		     	else 
		     		TotalTableName = AppSetting.TOTAL_TABLE_NAME_EN;
		     	
		     	 // SetAccessDebugTable switches the request to the table with the "debug_" prefix.
		     	 TotalTableName = isConnectDebugTable?"debug_"+TotalTableName:TotalTableName;
		     	XMLParser parser = new XMLParser(mContext);
			
		     	ArrayList<HashMap<String, String>> list;
		     	
		     	//키워드 널체크
		     	if(Keyword==null){
		     		// BannerCnt returns the response body. A null or non-numeric body makes
		     		// parseInt throw, and the catch below restores the previous list.
		     		int endNumValue = Integer.parseInt(BannerCnt(
							"10", TotalTableName, "10", ""));
					Log.e("QQ","endNumValue"+endNumValue);
		     		if(endNumValue>0){
						list = parser.getBannerData("10", TotalTableName, "10", "", "1",endNumValue+"","0");
		     		}
		     		else{
		     			list = null;
		     		}
		     	}
		     	else{
		     		int endNumValue = Integer.parseInt(BannerCnt(
							"10", TotalTableName, "10", Keyword));
					Log.e("QQ","endNumValue방연관 : "+endNumValue);
		     		// If the keyword has no banners, the general banners with an empty keyword are
		     		// loaded instead.
		     		if(endNumValue>0){
		     			list = parser.getBannerData("10", TotalTableName, "10", Keyword, "1",endNumValue+"","0");
		     		}
		     		else{
		     			int endNumValue2 = Integer.parseInt(BannerCnt(
		     						"10", TotalTableName, "10", ""));
		     				list = parser.getBannerData("10", TotalTableName, "10", "", "1", endNumValue2 + "", "0");
		     		}
		     		
		     	}
				
				//데이터가 없으면 기존배너 리스트를 되돌린다
				if(list==null||list!=null&&list.size()==0) {
					for(Banner temp:prevBannerInfoList) {
						BannerInfomationSet.add(temp);
					}
					BannerStartInitComplet = true;
					return null;
				}
				
				for (HashMap<String, String> map : list) {

					Banner banner = new Banner(mContext, 0);

					banner.title = map.get("banner_title");
					banner.OriginalImageURL = map.get("Img_url");
					banner.BackGroundImageURL = map.get("BG_url");
					banner.LinkUrl = map.get("Link_url");
					banner.tel = map.get("tel");
					banner.CategoryNum =  (Integer.parseInt(map.get("CategoryNum")));
					banner.productData = map.get("productData");
					
					
					// Example: "15000" becomes "15,000" plus the suffix.
					banner.price1 = StringIntoComma(map.get("price1"))+"\uffe6";
					banner.price2 = StringIntoComma(map.get("price2"))+"\uffe6";
					banner.companyID = Integer.parseInt(map.get("companyID"));
					
					String cpc = map.get("cpc");
					String cpi = map.get("cpm");
					
					int reward = 0;
					int reward2 = 0;
					// If cpc fails to parse, the cpi parse is skipped too, so both rewards stay 0.
					// If only cpm fails, the cpc value is kept.
					try {
						reward = Integer.parseInt(cpc);
						reward2 = Integer.parseInt(cpi);
					} catch (Exception e) {
						e.printStackTrace();
					}
					banner.rewardPoint_cpc = reward;
					banner.rewardPoint_cpi = reward2;
					
					//키 불러오기 예외처리
					if(map.get("rewardState_cpc")!=null){
						// "0" means the click reward is available and "1" that it was claimed.
						// Other values keep the Banner default.
						if(map.get("rewardState_cpc").equals("0")) banner.isAvailible_CPCreward = true;
						else if(map.get("rewardState_cpc").equals("1")) banner.isAvailible_CPCreward = false;
					}
					
					// A missing value and the text "NULL" both keep the default install state; any
					// other text must be an integer or the load fails.
					if(map.get("rewardState_cpi")!=null&&(!map.get("rewardState_cpi").equals("NULL"))){
						banner.isAvailible_CPIreward = Integer.parseInt(map.get("rewardState_cpi"));
					}
					
					BannerInfomationSet.add(banner);
					
				}
				

				// The shuffle is built only once the whole list is in place.
				SetOrder();
				
				
				
			} catch (Exception e) {
				e.printStackTrace();
				isErrorState = true;
				//실패시 기존배너 리스트를 되돌린다
				BannerInfomationSet.clear();
				BannerInfomationSet.addAll(prevBannerInfoList);
				SetOrder();
			} catch(OutOfMemoryError e){
				e.printStackTrace();
				// A memory failure only raises the flag, so the list may hold just the rows added
				// so far.
				isErrorState = true;
			}
			return null;
		}
		/**
		 * Inserts thousands separators recursively from the left. Example: "1234567" has 7 chars,
		 * and 7 % 3 = 1, giving "1," + f("234567") = "1," + "234," + "567" = "1,234,567". Strings
		 * of three chars or fewer, including "", come back unchanged.
		 */
		public String StringIntoComma(String InString){
			
			String OutString = InString;
			int StringCnt = OutString.length();
			int temp = 0;

			if (StringCnt > 3) {

				if (StringCnt % 3 > 0) {
					temp = StringCnt % 3;
					OutString = InString.substring(0, temp) + ",";
					OutString += StringIntoComma(InString.substring(temp,
							StringCnt));
				} else {
					OutString = InString.substring(0, 3) + ",";
					OutString += StringIntoComma(InString.substring(3,
							StringCnt));
				}
			}

			return OutString;
		}
		
		public String BannerCnt(String $mode, String $table, String $whereStr, String $Keywords)
		{
			
			HttpClient httpclient = new DefaultHttpClient();

			//현재페이지 체크
			String pageType = null;
			// pageNum is MainActivity's CurrentPageNum, or "none" when the context is another
			// activity.
			if(!(mContext instanceof MainActivity)) pageType = "none";
			else {
				MainActivity mc = (MainActivity)mContext;
				pageType = Integer.toString(mc.CurrentPageNum);

			}
			try {
				HttpPost httppost = new HttpPost("http://ads.example/ssp/new2_bannerCount.aspx");

				// Add your data
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("mode", $mode));
				nameValuePairs.add(new BasicNameValuePair("table", $table));
				nameValuePairs.add(new BasicNameValuePair("whereStr", $whereStr));
				nameValuePairs.add(new BasicNameValuePair("keywords", $Keywords));
				nameValuePairs.add(new BasicNameValuePair("pageNum", pageType));
				
				// All fields are sent as a UTF-8 form-encoded POST body.
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

				// Execute HTTP Post Request
				HttpResponse response = httpclient.execute(httppost);
				
				HttpEntity resEntity = response.getEntity();
				if (resEntity != null) {
					return EntityUtils.toString(resEntity);
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The body is read into a string before the finally block shuts down the
				// connection, so the returned count stays valid.
				httpclient.getConnectionManager().shutdown();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Float result) {
			super.onPostExecute(result);
			// The toast only reports the error. If the catch restored banners, they are still
			// shown below.
			if(isErrorState){
				Toast.makeText(mContext,
						"하단배너 로드 실패(error)", Toast.LENGTH_LONG).show();
			}
			if(BannerInfomationSet==null
					||BannerInfomationSet.size()==0
					||ConvertOrder.size()==0){
				l.i("SingleBannerExecuteTask_최초로드작업 배열0개 종료", "11");
				BannerStartInitComplet = true;
				return;
			}
			// The first banner in the new order; onPreExecute already reset InfomationCounter to
			// 0.
			int BannerPos = ConvertOrder.get(0);
			Banner info = BannerInfomationSet.get(BannerPos);
			Banner info2 = BannerInfomationSet.get(BannerPos);
			// The view must exist before BannerNotify, which returns without doing anything when
			// BannerView is null.
			InitView(info2);
			
			BannerNotify(BannerPos, 0, adaptermode, Keyword);
			info.UpdateCPM();
			
		}
		
		public void InitView(Banner $info)
		{
			// The view is inflated and attached only once; later loads reuse it and only hide it
			// again.
			if(BannerView==null){
				// 하단바
				LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				BannerView = inflater.inflate(R.layout.banner_meta, null);
				
				
				CTextView Etc = (CTextView) BannerView.findViewById(R.id.banner_meta_description);				
			
				TextView cpc = (TextView)BannerView.findViewById(R.id.cpc_label);
				ImageView imageView =  (ImageView) BannerView.findViewById(R.id.banner_meta_img);
				
				
				if($info.rewardPoint_cpc==0) cpc.setVisibility(View.GONE);
				else {
					cpc.setText(""+$info.rewardPoint_cpc);
					cpc.setVisibility(View.VISIBLE);
				}
				Rm.SetImage(imageView, R.drawable.banner_default_thumb_single, 0, null, 0);
				Rm.SetImage(((View)imageView.getParent().getParent()), R.drawable.banner_bg,   null);
				((BitmapDrawable)((View)imageView.getParent().getParent()).getBackground()).mutate().setAlpha((int)(255*BACKGROUND_IMAGE_ALPHA));
				
				String textString ="None Data";
				Etc.SetMulityLine(CTextView.SetMultyLineCase.LINE2ENTER, textString);
				Etc.setSelected(true);
				
				((Activity)mContext).addContentView(BannerView, new FrameLayout.LayoutParams(PrrentLayoutSizeX, PrrentLayoutSizeY, Gravity.BOTTOM));
				
				
				SetItemSize(BannerView);
			}
			// Hidden until Playani's INIT branch decides to pop it.
			BannerView.setVisibility(View.GONE);
		}
	}

	
	
	/**
	 * Builds a random permutation of 0..size-1. Each pick that is already taken moves up to the
	 * next free index, or down if none is free above. Example with 3 banners: [1], then 1 again
	 * moves to 2 giving [1,2], then 2 again finds nothing above and 1 taken below, so 0 gives
	 * [1,2,0].
	 */
	public void SetOrder(){
	
		int array = BannerInfomationSet.size();
		ConvertOrder = new ArrayList<Integer>();
		 
		ConvertOrder.clear();
		for(int i = 0; i<array;i++){
			int RandomM = (int)(Math.random()*array);
			boolean ResultRandomM =  false;
			for(int k = 0; k<ConvertOrder.size();k++){
				if(ConvertOrder.get(k)==RandomM) ResultRandomM = true;
			}
			if(ResultRandomM){
				for(int m = RandomM+1; m<array;m++){
					ResultRandomM =  false;
					for(int k = 0; k<ConvertOrder.size();k++){
						if(ConvertOrder.get(k)==m) ResultRandomM = true;
					}
					if(!ResultRandomM) {RandomM = m; break;}
				}
				if(ResultRandomM){
					for(int p = RandomM-1; p>=0;p--){
						ResultRandomM =  false;
						for(int k = 0; k<ConvertOrder.size();k++){
							if(ConvertOrder.get(k)==p) ResultRandomM = true;
						}
						if(!ResultRandomM)  {RandomM = p; break;} 
					}
				}
			}
			ConvertOrder.add(RandomM);
			l.i("1면배너_ConverOrderadd", ConvertOrder.get(i)+"/"+ConvertOrder.size());
		}
	
		for(int i = 0; i<ConvertOrder.size();i++){
			l.i("1면배너_ConverOrder", ConvertOrder.get(i)+"/"+ConvertOrder.size());
		}
	}
	
	/**
	 *	리스트 스크롤 동기화 하단바 연동구간
	 */

	

	//싱글모드 
	private View DownView_Room = null;
	/**
	 * Non-null means that list last asked the banner to go down. PopBanner raises it only when
	 * both markers are null.
	 */
	private View DownView_Image = null;
	
	private View AlbumScrollView = null;
	/**
	 * The grids whose scroll listeners drive the banner; the code casts them to GridView.
	 */
	private View RoomScrollView = null;
	
 
	/**
	 * Splits the banner width between the image and the side elements. Example: width 1080, height
	 * 211 and coupon width 164 with icon, price block and reward label all visible gives a text
	 * width of 1080 - 211 - 3 * 164 = 377.
	 */
	public void SetItemSize(View view){
		
		CTextView Etc = (CTextView) view.findViewById(R.id.banner_meta_description);
		ImageView imageView =  (ImageView) view.findViewById(R.id.banner_meta_img);
		
		TextView banner_icon = (TextView)view.findViewById(R.id.banner_icon);
		TextView cpc = (TextView)view.findViewById(R.id.cpc_label);
		TextView Price2 = (TextView)view.findViewById(R.id.banner_price2);
		LinearLayout TopLayout = (LinearLayout)view.findViewById(R.id.banner_top_l);
		TextView ReowardCategory = (TextView)view.findViewById(R.id.reward_category);
		
		
		Etc.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(DevSizeY*0.022f));
		
		 boolean b1 = banner_icon.getVisibility()==View.VISIBLE?true:false;
		 // The middle slot counts as shown when either the price block or the reward category
		 // label is visible.
		 boolean b2 = ((View)Price2.getParent()).getVisibility()==View.VISIBLE||ReowardCategory.getVisibility()==View.VISIBLE?true:false;
		 boolean b3 = cpc.getVisibility()==View.VISIBLE?true:false;
		 
		 
		TopLayout.setLayoutParams(new LinearLayout.LayoutParams(PrrentLayoutSizeX, PrrentLayoutSizeY));		 
		imageView.setLayoutParams(	new LinearLayout.LayoutParams(PrrentLayoutSizeY, PrrentLayoutSizeY));

		 if(b1)	banner_icon.setLayoutParams(new LinearLayout.LayoutParams(CouponSizeX, CouponSizeY));		 //쿠폰 아이콘
		 if(b2)	((View)Price2.getParent().getParent()).setLayoutParams(new LinearLayout.LayoutParams(CouponSizeX, CouponSizeY));		 //쿠폰 아이콘
		 if(b3) cpc.setLayoutParams(new LinearLayout.LayoutParams(EtclWidth, EtclHeight, Gravity.TOP));
		
		 int TextLayoutSizeX = 0;
		 
		 
		 // Each visible element takes CouponSizeX off the width, including the reward label,
		 // although its cell is EtclWidth wide.
		 if(b1&&b2&&b3) TextLayoutSizeX = PrrentLayoutSizeX-PrrentLayoutSizeY-CouponSizeX-CouponSizeX-CouponSizeX;
		 else if(!b1&&b2&&b3) TextLayoutSizeX = PrrentLayoutSizeX-PrrentLayoutSizeY-CouponSizeX-CouponSizeX;
		 else if(b1&&!b2&&b3) TextLayoutSizeX = PrrentLayoutSizeX-PrrentLayoutSizeY-CouponSizeX-CouponSizeX;
		 else if(b1&&b2&&!b3) TextLayoutSizeX = PrrentLayoutSizeX-PrrentLayoutSizeY-CouponSizeX-CouponSizeX;
		 
		 else if(b1&&!b2&&!b3) TextLayoutSizeX = PrrentLayoutSizeX-PrrentLayoutSizeY-CouponSizeX;
		 else if(!b1&&b2&&!b3) TextLayoutSizeX = PrrentLayoutSizeX-PrrentLayoutSizeY-CouponSizeX;
		 else if(!b1&&!b2&&b3) TextLayoutSizeX = PrrentLayoutSizeX-PrrentLayoutSizeY-CouponSizeX;
		 
		 else TextLayoutSizeX = PrrentLayoutSizeX-PrrentLayoutSizeY;
		 
		 Etc.setLayoutParams(new LinearLayout.LayoutParams(TextLayoutSizeX,	PrrentLayoutSizeY));
	
	}
	
	
	/**
	 * A raised banner is pulled down and locked; otherwise only the timer is stopped.
	 */
	public void Remove(){
		l.i("1면배너 제거","1");
		if(isPop) DownBannerWithoutDatasync();
		else TimerClear();
	}
	
	/**
	 * While true, PopBanner and DownBanner return at once.
	 */
	private boolean AnimationLimit = false;
	/**
	 * Blocks pops and downs for delay ms; the release runs on the calling thread's looper.
	 */
	public void AnimationLock(final int delay){
		AnimationLimit = true;
		final Handler InitHandler = new Handler();
		InitHandler.postDelayed(new Runnable() { 
			@Override
			public void run() { 
				AnimationLimit = false;
				InitHandler.removeCallbacks(this);
				InitHandler.removeMessages(0);
			} 
		}, delay);
	}
	public void AnimationLock(boolean $AnimationLimit){AnimationLimit = $AnimationLimit;}
	
	
	//---------------------------------------------------------------------------------------------------------
	//스크롤동기화 작업
	
	private int firstVisibleItem_RoomList = 0;
	/**
	 * Latest counts from each grid's onScroll. They are recorded even while notifications are
	 * muted, so later decisions see the current scroll position.
	 */
	private int visibleItemCount_RoomList = 0;
	private int totalItemCount_RoomList = 0;
	
	
	private int firstVisibleItem_ImageList = 0;
	private int visibleItemCount_ImageList = 0;
	private int totalItemCount_ImageList = 0;
	
	private boolean isConnectDebugTable = false;
	public void SetAccessDebugTable(boolean isConnectDebugTable) {
		this.isConnectDebugTable = isConnectDebugTable;
	}

	
	/**
	 * Decides from the room grid's stored counts whether the banner pops or goes down. Near the
	 * end of the list the decision depends on the column count and on the touched position.
	 */
	public void PlaySyncAni_NomalCase(String $keyword, View view){
		MainActivity mc = (MainActivity)mContext;

		int Screen = mc.CurrentPageNum;
		int SubScreenMode = mc.mPagerAdapter.get_Screen_1_AdapterMode();
		int ColumnCnt = mc.ColumNum_Main;
		
		l.i("SinglePrintBanner_Onscroll_state", "11");
		
		switch(SubScreenMode)
		{
			case Screen_1_MainAdapter.MAIN_LIST:
				
				
				// In the main list only page 0 moves the banner; on other pages nothing happens.
				if(Screen==0)
				{
					// Only a list scrolled to its last item can send the banner down; otherwise it
					// pops.
					if(firstVisibleItem_RoomList+visibleItemCount_RoomList==totalItemCount_RoomList){
						
						switch(ColumnCnt){
	
						case 4:
							// With 4 columns, totals of 17 to 20 fill one more row past four full
							// rows. In that case the touched position decides: 4 or above goes
							// down, lower pops. Larger totals go down, and 16 or fewer pop.
							if(totalItemCount_RoomList>16){
								switch(totalItemCount_RoomList){
								case 17:
								case 18:
								case 19:
								case 20:
									
									l.i("SinglePrintBanner_Main_예외_case"+1, 1+"");
									if(ActiveToucheventCounter_RoomList!=-1){
										if(ActiveToucheventCounter_RoomList>=4){
											l.i("SinglePrintBanner_Main_예외_case"+1+"_1", 1+"");
											DownBanner(view);
											ActiveToucheventCounter_RoomList = -1;
										}
										else{
											l.i("SinglePrintBanner_Main_예외_case"+1+"_2", 1+"");
											PopBanner($keyword, view, SubScreenMode);
											ActiveToucheventCounter_RoomList = -1;
										}
									}
									// In this edge case the final idle state and the last gesture
									// get the last word.
									ScrollTouchCounter = true;
									break;
									
								default:
								
									l.i("SinglePrintBanner_Main_다운_case"+1, 1+"");
									ScrollTouchCounter = false;
									DownBanner(view);
								}
							}
							else{
								l.i("SinglePrintBanner_Main_업_case"+2, 1+"");
								ScrollTouchCounter = false;
								PopBanner($keyword, view, SubScreenMode);
							}
							break;
								
						case 3:
							// With 3 columns the edge case is 10 to 12 items and the row threshold
							// is 3; above 12 the banner goes down, and 9 or fewer pop.
							if(totalItemCount_RoomList>9){
								
								switch(totalItemCount_RoomList){
								case 10:
								case 11:
								case 12:
									l.i("SinglePrintBanner_Main_예외_case"+1, 1+"");
									if(ActiveToucheventCounter_RoomList!=-1){
										if(ActiveToucheventCounter_RoomList>=3){
											l.i("SinglePrintBanner_Main_예외_case"+1+"_1", 1+"");
											DownBanner(view);
											ActiveToucheventCounter_RoomList = -1;
										}
										else{
											l.i("SinglePrintBanner_Main_예외_case"+1+"_2", 1+"");
											PopBanner($keyword, view, SubScreenMode);
											ActiveToucheventCounter_RoomList = -1;
										}
									}
									ScrollTouchCounter = true;
									break;
									
									
								default: 
									
									l.i("SinglePrintBanner_Main_다운_case"+1, 1+"");
									ScrollTouchCounter = false;
									DownBanner(view);
								}
								
							}
							else{
								l.i("SinglePrintBanner_Main_업_case"+2, 1+"");
								ScrollTouchCounter = false;
								PopBanner($keyword, view, SubScreenMode);
							}
							break;
							
						case 2:
							
							// With 2 columns the edge case is 5 or 6 items and the row threshold
							// is 2; above 6 the banner goes down, and 4 or fewer pop.
							if(totalItemCount_RoomList>4){
								
								switch(totalItemCount_RoomList){
								case 5:
								case 6:
									l.i("SinglePrintBanner_Main_예외_case"+1, 1+"");
									if(ActiveToucheventCounter_RoomList!=-1){
										if(ActiveToucheventCounter_RoomList>=2){
											l.i("SinglePrintBanner_Main_예외_case"+1+"_1", 1+"");
											DownBanner(view);
											ActiveToucheventCounter_RoomList = -1;
										}
										else{
											l.i("SinglePrintBanner_Main_예외_case"+1+"_2", 1+"");
											PopBanner($keyword, view, SubScreenMode);
											ActiveToucheventCounter_RoomList = -1;
										}
									}
									ScrollTouchCounter = true;
									break;
									
									
								default: 
									
									l.i("SinglePrintBanner_Main_다운_case"+1, 1+"");
									ScrollTouchCounter = false;
									DownBanner(view);
								}
								
							}
							else{
								l.i("SinglePrintBanner_Main_업_case"+2, 1+"");
								ScrollTouchCounter = false;
								PopBanner($keyword, view, SubScreenMode);
							}
							break;
						}
					
					}else{
						l.i("SinglePrintBanner_Main_업_case"+3, 1+"");
						ScrollTouchCounter = false;
						PopBanner($keyword, view, SubScreenMode);
					}
				}
					
					break;
			
		case Screen_1_MainAdapter.SUB_LIST://서브 - 다운조건에 부합하지 않으면 팝
			
			if(Screen==0){
				
				if(firstVisibleItem_RoomList+visibleItemCount_RoomList==totalItemCount_RoomList){
					
					// In the sub list exactly 4 items is the edge case, decided by a touch at 1 or
					// above. More items go down at the end, and fewer pop.
					if(totalItemCount_RoomList>=4){
						if(totalItemCount_RoomList==4){
							l.i("SinglePrintBanner_sub_업_case"+1, ""+ActiveToucheventCounter_RoomList);
							if(ActiveToucheventCounter_RoomList!=-1){
								if(ActiveToucheventCounter_RoomList>=1){
									l.i("SinglePrintBanner_sub_업_case"+1+"_1", 1+"");
									DownBanner(view);
									ActiveToucheventCounter_RoomList = -1;
								}
								else{
									l.i("SinglePrintBanner_sub_업_case"+1+"_2", 1+"");
									PopBanner($keyword, view, SubScreenMode);
									ActiveToucheventCounter_RoomList = -1;
								}
							}
							ScrollTouchCounter = true;
						}
						else{
							l.i("SinglePrintBanner_sub_다운_case"+1, 1+"");
							ScrollTouchCounter = false;
							DownBanner(view);
						}
					}
					else{
						l.i("SinglePrintBanner_sub_업_case"+2, 1+"");
						ScrollTouchCounter = false;
						PopBanner($keyword, view, SubScreenMode);
					}
					
				}
				else{
					l.i("SinglePrintBanner_sub_업_case"+3, 1+"");
					ScrollTouchCounter = false;
					PopBanner($keyword, view, SubScreenMode);
				}
				
			}
			else{
				// Pages other than 0 always send the banner down in the sub-list mode.
				ScrollTouchCounter = false;
				DownBanner(view);
			}
			
			break;
			
		}
	
		
	}

	
	/**
	 * Makes the room grid drive the banner. The keyword is passed on to PopBanner, where it is
	 * used only if a reload is needed.
	 */
	public void SetMainScroll(GridView $Scroll, String $defaultkeyword){
		
		if(!AppSetting.SINGLE_PRINT_BANNER_ACTIVE)return;
		
		if($Scroll==null) return;
		RoomScrollView = $Scroll;
		{
		 $Scroll.setOnScrollListener(new AbsListView.OnScrollListener() {
	            
	            @Override
	            public void onScrollStateChanged(AbsListView view, int scrollState) {
	            	
	            	if(!ScrollTouchCounter)return;

	            	// 1 and 2 are AbsListView's touch-scroll and fling states; both arm the
	            	// exception lock until the next onScroll.
	            	if(scrollState==1||scrollState==2){//손으로만져서 acivite
	            		scrollExceptionLock = true;
	            	}

	            	
	            	l.i("SinglePrintBanner_StateChanged_state", scrollState+"/2/0/1");
	            	switch(scrollState){
	            	
		            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
	
					break;
					  
		            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
	
					break;
					  
		            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
		            
		            	 // At idle, a lock cleared by onScroll lets the last gesture decide: 1
		            	 // goes down, anything else pops with MAIN_LIST.
		            	 if(!scrollExceptionLock){
			            	if(MainActivity.LastOccurGestureEvent==1){
								  DownBanner(RoomScrollView);
							  }
							  else{
								  PopBanner(null, RoomScrollView, Screen_1_MainAdapter.MAIN_LIST);
							  }
	            		 }
		            	
			        break;
	            	}
	            }

	            
	            
	            @Override
	            public void onScroll(AbsListView view, int firstVisibleItem,
	                    int visibleItemCount, int totalItemCount) {

	            	firstVisibleItem_RoomList = firstVisibleItem;
					visibleItemCount_RoomList = visibleItemCount;
					totalItemCount_RoomList = totalItemCount;
	            	
					// Counts are stored before this check, so muted periods still keep them
					// current.
					if(!notifyActive)return;
					
					scrollExceptionLock = false;//스크롤 예외 락은 다음 갱신시점에 풀리게 된다.
		    
					PlaySyncAni_NomalCase($defaultkeyword, RoomScrollView);
					
	            }
	        });
		
		
		}
		
	}
	
	/**
	 * The album-grid version of SetMainScroll; its end-of-list thresholds depend only on the item
	 * count.
	 */
	public void SetAlbumScroll(GridView $Scroll, String $defaultkeyword){
		
		if(!AppSetting.SINGLE_PRINT_BANNER_ACTIVE)return;
		
		if($Scroll==null) return;
		AlbumScrollView = $Scroll;
		l.i("SinglePrintBanner_앨범_셋", firstVisibleItem_ImageList+"/"+visibleItemCount_ImageList+"/"+totalItemCount_ImageList);
		
		{
		 $Scroll.setOnScrollListener(new AbsListView.OnScrollListener() {
	            
	            @Override
	            public void onScrollStateChanged(AbsListView view, int scrollState) {

	            	if(!ScrollTouchCounter)return;
	            	
	            	if(scrollState==1||scrollState==2){//손으로만져서 acivite
	            		scrollExceptionLock = true;
	            	}
	            	
	            	l.i("SinglePrintBanner_StateChanged_state", scrollState+"/2/0/1");
	            	switch(scrollState){
	            	
		            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
	
			        break;
					  
		            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
	
			        break;
					  
		            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				         
				        //처리할 스크롤 예외상황 분리
				        if(!scrollExceptionLock){
				        	
				        	l.i("SinglePrintBanner_앨범_case"+6, "1");
				        	if(MainActivity.LastOccurGestureEvent==1){
	            				 DownBanner(AlbumScrollView);
	            			}
				        	else{
	            				PopBanner(null, AlbumScrollView, ALBUM_LAYOUT_PRINT);
	            			}	 
				        }
		            	 
			        break;

	            	}
	            }

	            
	            
	            @Override
	            public void onScroll(AbsListView view, int firstVisibleItem,
	                    int visibleItemCount, int totalItemCount) {

	            	firstVisibleItem_ImageList = firstVisibleItem;
	            	visibleItemCount_ImageList = visibleItemCount;
	            	totalItemCount_ImageList = 	totalItemCount;
	            	
	            	l.i("SinglePrintBanner_앨범_데이터셋", firstVisibleItem_ImageList+"/"+visibleItemCount_ImageList+"/"+totalItemCount_ImageList);
					
	            	if(!notifyActive)return;
					l.i("SinglePrintBanner_앨범_진입", "1");
					
					
					
					scrollExceptionLock = false;//스크롤 예외 락은 다음 갱신시점에 풀리게 된다.

	            	// At the end of the album: 11 or 12 items go down, 13 or 14 leave it to the
	            	// idle state and the last gesture, more go down, and 10 or fewer pop. Not at
	            	// the end, the banner always pops.
	            	if(firstVisibleItem_ImageList+visibleItemCount_ImageList==totalItemCount_ImageList)
			         {
				    	if(totalItemCount_ImageList>10)
				    	{
				    		switch(totalItemCount_ImageList)
				    		{	
								case 11:
								case 12:
									l.i("SinglePrintBanner_앨범_case"+1, "1");
									ScrollTouchCounter = false;
									DownBanner(AlbumScrollView);
									break;
									
								case 13:
								case 14:
										l.i("SinglePrintBanner_앨범_case"+2, "1");
										ScrollTouchCounter = true;
									break;
									
								default:
									l.i("SinglePrintBanner_앨범_case"+3, "1");
									ScrollTouchCounter = false;
									DownBanner(AlbumScrollView);
							}
				    	}
				    	else{
				    		l.i("SinglePrintBanner_앨범_case"+4, "1");
				    		ScrollTouchCounter = false;
				    		// ALBUM_LAYOUT_PRINT (1) is passed as the adapter mode; it is used
				    		// only if PopBanner has to reload.
				    		PopBanner($defaultkeyword, AlbumScrollView, ALBUM_LAYOUT_PRINT);
				    	}
				    	
			         }
			         else{
			        	 l.i("SinglePrintBanner_앨범_case"+5, "1");
			        	ScrollTouchCounter = false;
			        	PopBanner($defaultkeyword, AlbumScrollView, ALBUM_LAYOUT_PRINT);
			         }
					
	            }
	        });
		
		 
		}
		
	}
	
	public void Setvisivility(int visibility){
		// Sets visibility directly, with no animation and no change to isPop.
		if(BannerView!=null) BannerView.setVisibility(visibility);
	}
	
	//링크의 id= 이후 패키지명이 설치된 앱 목록에 있는지 확인
	public boolean CheckEnableApp(String LinkUrl){
		boolean isEnable = false;
		if(LinkUrl==null) return false;
		// The package name comes from Banner.getPackageName, and the list below is matched by
		// exact string equality.
		String PackageName = Banner.getPackageName(LinkUrl);
		// Only the main screen keeps the list of launcher apps; another screen asks the package manager.
		if(!(mContext instanceof MainActivity)) return mContext.getPackageManager().getLaunchIntentForPackage(Banner.getPackageName(LinkUrl))!=null;
		MainActivity mc = (MainActivity)mContext;
		// Linear scan of MainActivity's enable_Applist; an empty list means the app counts as not
		// installed.
		for(int i = 0; i<mc.enable_Applist.size(); i++){
			if(PackageName.equals(mc.enable_Applist.get(i))){
				isEnable = true;
				break;
			}
		}
		return isEnable;
	}
	
	public ArrayList<Banner> getBannerList(){
		// Returns the live list; the next load replaces it rather than changing it in place.
		return BannerInfomationSet;
	}
	
	//같은 회사 배너 데이터 갱신
	public void setBanner(Banner $banner){
		l.i("하단배너 데이터 갱신0", "1");
		// Every banner sharing the company ID is updated, so duplicate entries for one company all
		// take the new reward state.
		for(int i = 0; i<=BannerInfomationSet.size()-1; i++){
			int companyID = BannerInfomationSet.get(i).companyID;
			if($banner.companyID==companyID){
				// The listed banner keeps its title and pictures and takes the reward state: a settled
				// install reward comes back as the schedule's record, which holds only the reward data.
				Banner listed = BannerInfomationSet.get(i);
				listed.rewardPoint_cpc = $banner.rewardPoint_cpc;
				listed.rewardPoint_cpi = $banner.rewardPoint_cpi;
				listed.isAvailible_CPCreward = $banner.isAvailible_CPCreward;
				listed.isAvailible_CPIreward = $banner.isAvailible_CPIreward;
				l.i("하단배너 데이터 갱신", BannerInfomationSet.get(i).title);
			}
		}
	}
	
	public void BannerNotifycation(Banner $banner){
		// Redraws the current view with the given banner's text and reward state, leaving the
		// order, timer and images as they are.
		if(BannerView==null) return;
		SetContents(BannerView, $banner);
		Setvisivility(BannerView, $banner);
	}
	
	/**
	 * Same rules as the task's SetContents, but for a banner passed in; the installed-app result
	 * is not written back to appEnable.
	 */
	public void SetContents(View view, Banner $banner) {
		if(BannerView==null
				||BannerInfomationSet==null
				||BannerInfomationSet.size()==0) return;
		
		TextView cpc = (TextView)BannerView.findViewById(R.id.cpc_label);
		CTextView Etc = (CTextView) BannerView.findViewById(R.id.banner_meta_description);
		ImageView imageView =  (ImageView) BannerView.findViewById(R.id.banner_meta_img);
		TextView banner_icon = (TextView)BannerView.findViewById(R.id.banner_icon);
		TextView reward_category = (TextView)BannerView.findViewById(R.id.reward_category);
		
		Etc.SetMulityLine(CTextView.SetMultyLineCase.LINE2ENTER, $banner.title);
		Etc.setSelected(true);
		
		int reward = $banner.rewardPoint_cpc;
		int reward2 = $banner.rewardPoint_cpi;
		
		if(reward>0||reward2>0) {
			if($banner.CategoryNum==6) banner_icon.setVisibility(View.GONE);
			if(reward>0) {
				reward_category.setText("클릭형");
				reward_category.setBackgroundResource(R.drawable.reward_label); 
				cpc.setBackgroundResource(R.drawable.reward_cpc); 
				cpc.setTextColor(Color.parseColor("#ff6600"));
				
				if($banner.isAvailible_CPCreward)
				cpc.setText(Html.fromHtml(reward+"<small>원<br/>적립</small>"));
				else cpc.setText(Html.fromHtml("적립<br/>완료"));
			}
			
			else if(reward2>0) {
				reward_category.setText("설치형");
				reward_category.setBackgroundResource(R.drawable.reward_label_install); 
				cpc.setBackgroundResource(R.drawable.reward_cpi); 
				cpc.setTextColor(Color.parseColor("#FF8C0A"));
				
				if($banner.isAvailible_CPIreward==0) cpc.setText(Html.fromHtml(reward2+"<small>원<br/>적립</small>"));
				else if($banner.isAvailible_CPIreward==1) cpc.setText(Html.fromHtml("적립<br/>완료"));
				else if($banner.isAvailible_CPIreward==-1) cpc.setText(Html.fromHtml("지급<br/>불가"));
			}
		}
		
		l.i("하단배너 카테고리", ""+$banner.CategoryNum);
		
		switch($banner.CategoryNum)
		{
		case 0://광고
			banner_icon.setVisibility(View.VISIBLE);
			Rm.SetImage(banner_icon, R.drawable.banner_ad,   null);
			break;
		case 1://링크
			if($banner.productData.toLowerCase().equals("null")) banner_icon.setVisibility(View.GONE);
			else {
				banner_icon.setVisibility(View.VISIBLE);
				Rm.SetImage(banner_icon, R.drawable.banner_buy,   null);
			}
			break;
		case 3://배달요청
			banner_icon.setVisibility(View.VISIBLE);
			Rm.SetImage(banner_icon, R.drawable.delivery_call,   null);
			break;
		case 4://상담요청
			banner_icon.setVisibility(View.VISIBLE);
			Rm.SetImage(banner_icon, R.drawable.banner_counsel,   null);
			break;
		case 5://약국
			banner_icon.setVisibility(View.VISIBLE);
			Rm.SetImage(banner_icon, R.drawable.banner_attr_pharm,   null);
			break;
		case 6://어플
			boolean Check = CheckEnableApp($banner.LinkUrl);
			banner_icon.setVisibility(View.VISIBLE);
			
			if(Check){
				banner_icon.setText("");
				Rm.SetImage(banner_icon, R.drawable.banner_play,  null);
			}
			else{
				banner_icon.setText(mContext.getString(R.string.MainActivity_msg295));
				banner_icon.setTextColor(Color.parseColor("#339933"));
				banner_icon.setTextSize(8f);
				Rm.SetImage(banner_icon, R.drawable.banner_down,   null);
			}
			break;
		case 7:
			//광고구좌형 추가된 어플연결 구간
			boolean Check2 = CheckEnableApp($banner.LinkUrl);
			banner_icon.setVisibility(View.VISIBLE);
			
			if(Check2){
				banner_icon.setText("");
				Rm.SetImage(banner_icon, R.drawable.banner_play,  null);
			}
			else{
				banner_icon.setText(mContext.getString(R.string.MainActivity_msg295));
				banner_icon.setTextColor(Color.parseColor("#339933"));
				banner_icon.setTextSize(8f);
				Rm.SetImage(banner_icon, R.drawable.banner_down,   null);
			}
			break;
		case 8://뉴스
			if($banner.productData.toLowerCase().equals("null")) banner_icon.setVisibility(View.GONE);
			else{
				banner_icon.setVisibility(View.VISIBLE);
				Rm.SetImage(banner_icon, R.drawable.banner_news,   null);
			}
			break;
		case 9://방송
			if($banner.productData.toLowerCase().equals("null")) banner_icon.setVisibility(View.GONE);
			else {
				banner_icon.setVisibility(View.VISIBLE);
				Rm.SetImage(banner_icon, R.drawable.banner_broadcast,   null);
			}
			break;
		case 10://전화걸기
			if($banner.productData.toLowerCase().equals("tel:")) {
				banner_icon.setVisibility(View.VISIBLE);
				Rm.SetImage(banner_icon, R.drawable.banner_call,   null);
			}
			else banner_icon.setVisibility(View.GONE);
			break;
		}
		
		l.i("rewardPoint_cpc(하단)", "rewardPoint_cpc : "+$banner.rewardPoint_cpc+"");
		l.i("rewardPoint_cpc(하단)", "rewardPoint_cpi : "+$banner.rewardPoint_cpi+"");
	}
	
	/**
	 * Same price and reward visibility rules as the task's Setvisivility, applied to the given
	 * banner.
	 */
	public void Setvisivility(View view, Banner $banner) {
		TextView cpc = (TextView)BannerView.findViewById(R.id.cpc_label);
		
		TextView price1 = (TextView)BannerView.findViewById(R.id.banner_price1);
		TextView price2 = (TextView)BannerView.findViewById(R.id.banner_price2);
		TextView price3 = (TextView)BannerView.findViewById(R.id.banner_price3);
		
		TextView reward_category = (TextView)BannerView.findViewById(R.id.reward_category);
		
		if($banner.CategoryNum==1)
		{
			price1.setVisibility(View.VISIBLE);
			price2.setVisibility(View.VISIBLE);
			price3.setVisibility(View.VISIBLE);
			
			price2.setPadding(0, 0, 10, 0);
			price3.setPadding(0, 0, 10, 0);
			
			if($banner.price1!=null&&!$banner.price1.equals("0\uffe6")){
				 price2.setText($banner.price1);
				 price2.setPaintFlags(price2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			}
			else price2.setText("");
			
			if($banner.price2!=null&&!$banner.price2.equals("0\uffe6"))
				 price3.setText($banner.price2);
			else price3.setText("");
		}
		else
		{
			price1.setVisibility(View.GONE);
			price2.setVisibility(View.GONE);
			price3.setVisibility(View.GONE);
		}
		if($banner.rewardPoint_cpc>0){
			reward_category.setVisibility(View.VISIBLE);
		}
		if($banner.rewardPoint_cpi>0){
			reward_category.setVisibility(View.VISIBLE);
		}
		if(($banner.rewardPoint_cpc==0&&$banner.rewardPoint_cpi==0)||!AppSetting.REWARD_ACTIVE){
			cpc.setVisibility(View.GONE);
			reward_category.setVisibility(View.GONE);
		}
		else{
			cpc.setVisibility(View.VISIBLE);
		}
	}
	
	public int getVisibility(){
		// With no banner on screen it reports GONE, so callers can treat "no view" and "hidden"
		// alike.
		if(BannerView==null){
			Log.e("QQ", "하단배너 없음!!!");
			return View.GONE;
		}
		return BannerView.getVisibility();
	}

}

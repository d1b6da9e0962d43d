/*
 * Fills the banner grid for a category and keyword. bannerPrint_GridView records the category,
 * cancels the running BannerPrintTask and starts a new one. The task takes the list from the
 * static DBcache or else fetches it through getBannerData, then replaces BannerList and installs a
 * fresh BannerGridAdapter. Rows show cached images or start a BannerImageLoadTask, and
 * LoadingImage keeps one download per URL. The keyword box wired by setTextAutoComplet reprints
 * through the same path with the current category. Reward changes are copied to every banner of
 * the same company, in BannerList and in every cached list.
 */
package com.renvitro.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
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
import com.renvitro.mvvm_3_3_0.adapter.AutocompleteAdapter;
import com.renvitro.ui_data.AppSetting;
import com.renvitro.ui_data.Banner;
import com.renvitro.ui_util.CTextView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import membership.MembershipUtil;
import membership.Membership_login;

/**
 * 배너 페이지(화면2) 처리 Util
 * 카테고리와 검색어로 배너 목록을 받아(KangarooCamAdvBannermanager 처럼 XMLParser 로) 그리드에 출력하고,
 * 받은 목록은 DBcache 에 둔다. 리워드 적립 결과를 목록과 캐시에 반영한다.
 **/
public class KangarooCamBannermanager extends KangarooCamAdvBannermanager {

	/**
	 * Banner lists already received, per category and keyword. Cleared on login and logout,
	 * because the server answers each user's reward state.
	 */
	public static BannerCache DBcache = new BannerCache();

	/** Last item number asked for; every list starts at item 1. */
	public static final int PRINT_COUNT = 100;

	/**
	 * Supplied by the caller; in this file its keys are image URLs, filled by BannerImageLoadTask.
	 */
	private LruCache<Comparable, Bitmap> MemoryCache = null;
	/**
	 * Each finished print replaces this reference outright; getBannerList hands out the live list,
	 * not a copy.
	 */
	private ArrayList<Banner> BannerList = new ArrayList<Banner>();
	/**
	 * Stays null until the first print finishes, so AdapterNotify does nothing before then.
	 */
	private BannerGridAdapter GridAdapter = null;
	private AutocompleteAdapter KeywordAdapter = null;
	/**
	 * Kept so the next print can cancel it; a task cancelled before it finishes does not run
	 * onPostExecute, so its result cannot overwrite a newer list.
	 */
	private BannerPrintTask PrintTask = null;
	/**
	 * Starts at 6 and is used for the keyword adapter mode and for keyword searches until a print
	 * sets another category.
	 */
	private int CurrentCategoryNum = 6;
	/**
	 * Holds the URLs whose download is in flight. It is touched only from getView and
	 * onPostExecute, both on the UI thread.
	 */
	private final HashSet<String> LoadingImage = new HashSet<String>();

	public KangarooCamBannermanager(LruCache<Comparable, Bitmap> MemoryCache, Context context){
		super(context);
		this.MemoryCache = MemoryCache;
	}

	//현재 출력중인 배너 목록
	public ArrayList<Banner> getBannerList(){
		return BannerList;
	}

	public void AdapterNotify(){
		if(GridAdapter!=null)
			GridAdapter.notifyDataSetChanged();
	}

	/**
	 * Adds earned points to the member's total, stores them and shows them on the reward label.
	 * The reward listener reports a failed action as -1, which adds nothing.
	 */
	public void AddMembershipRewardPoint(int point){
		// Zero or a negative value, such as the -1 for a failed action, returns before anything is
		// stored.
		if(point<=0)
			return;
		// The static total is what gets saved and shown, so it must be updated first.
		Membership_login.REWARD_POINT += point;
		MembershipUtil.SaveAutoLoginRewardPoint(mContext, Membership_login.REWARD_POINT+"");
		// The cast requires mContext to be a MainActivity.
		TextView rewardLabel = ((MainActivity)mContext).testui_reward;
		if(rewardLabel!=null)
			rewardLabel.setText("적립:" + Membership_login.REWARD_POINT + "원");
	}

	//같은 회사 배너의 리워드 상태를 현재 목록과 캐시에 반영
	public void ChangeRewardCacheData(Banner banner){
		ChangeRewardData(BannerList, banner);
		DBcache.ChangeData(banner);
	}

	/**
	 * Matches on companyID, so several banners of one company all change. If two rows share
	 * companyID 12, both take the new points and states.
	 */
	static void ChangeRewardData(ArrayList<Banner> list, Banner banner){
		for(Banner item : list){
			if(item.companyID==banner.companyID){
				item.rewardPoint_cpc = banner.rewardPoint_cpc;
				item.rewardPoint_cpi = banner.rewardPoint_cpi;
				item.isAvailible_CPCreward = banner.isAvailible_CPCreward;
				item.isAvailible_CPIreward = banner.isAvailible_CPIreward;
			}
		}
	}

	/**
	 * Keyword suggestions come from the keyword server for the current category. Picking one, or
	 * the search key, prints that keyword's banners; the delete button shows only with text.
	 */
	public void setTextAutoComplet(final ImageView InputDelBtn, final GridView gridview,
			final AutoCompleteTextView Input, final Context context, final int DefaultThumb){
		KeywordAdapter = new AutocompleteAdapter(context, android.R.layout.simple_dropdown_item_1line);
		KeywordAdapter.setMode(CurrentCategoryNum);
		Input.setAdapter(KeywordAdapter);

		Input.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Called after the choice has filled the box, so it uses the box text, with a null
				// EmptyView that keeps the one set earlier.
				bannerPrint_GridView(gridview, Input.getText().toString(), DefaultThumb, context, null, CurrentCategoryNum);
			}
		});
		Input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				bannerPrint_GridView(gridview, Input.getText().toString(), DefaultThumb, context, null, CurrentCategoryNum);
				// Returning true consumes every editor action, whatever its actionId.
				return true;
			}
		});

		// Sets the button for text already in the box, before the watcher exists.
		InputDelBtn.setVisibility(Input.getText().length()>0 ? View.VISIBLE : View.INVISIBLE);
		Input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void afterTextChanged(Editable s) {
				InputDelBtn.setVisibility(s.length()>0 ? View.VISIBLE : View.INVISIBLE);
			}
		});
	}

	/**
	 * Prints the banners of one category and keyword into the grid, from DBcache or else from the
	 * banner server. EmptyView, when given, shows while the list is empty. A newer call cancels
	 * the print still running.
	 */
	public void bannerPrint_GridView(GridView gridview, String keyword, int DefaultThumb,
			Context context, View EmptyView, int category){
		// Recorded before the task starts, so keyword searches and setMode follow the last
		// category printed.
		CurrentCategoryNum = category;
		if(KeywordAdapter!=null)
			KeywordAdapter.setMode(category);
		if(EmptyView!=null)
			gridview.setEmptyView(EmptyView);

		if(PrintTask!=null)
			PrintTask.cancel(false);
		// A null keyword becomes "", so null and empty share the cache key "6_" in category 6.
		PrintTask = new BannerPrintTask(gridview, keyword==null ? "" : keyword, DefaultThumb, context, category);
		PrintTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Asks the banner server for items 1 to PRINT_COUNT of a category and keyword, as
	 * multi-banners. Items that do not parse are left out; no answer gives an empty list.
	 */
	public ArrayList<Banner> getBannerData(int category, String keyword){
		String TotalTableName;
		if(mContext.getResources().getConfiguration().locale.getCountry().equals("KR"))
			TotalTableName = AppSetting.TOTAL_TABLE_NAME;
		else
			TotalTableName = AppSetting.TOTAL_TABLE_NAME_EN;

		// Asks for items 1 to PRINT_COUNT, passed as strings, with the category given twice.
		ArrayList<HashMap<String, String>> list = new XMLParser(mContext).getBannerData(
				category+"", TotalTableName, category+"", keyword, "1", PRINT_COUNT+"", "0");

		ArrayList<Banner> bannerList = new ArrayList<Banner>();
		for (HashMap<String, String> map : list) {
			try {
				Banner banner = new Banner(mContext, Banner.MULTI_BANNER_MODE);
				banner.title = map.get("banner_title");
				banner.OriginalImageURL = map.get("Img_url");
				banner.BackGroundImageURL = map.get("BG_url");
				banner.LinkUrl = map.get("Link_url");
				banner.tel = map.get("tel");
				// A missing or non-numeric CategoryNum or companyID throws, and the outer catch
				// drops the whole banner.
				banner.CategoryNum = Integer.parseInt(map.get("CategoryNum"));
				banner.productData = map.get("productData");
				banner.price1 = map.get("price1");
				banner.price2 = map.get("price2");
				banner.companyID = Integer.parseInt(map.get("companyID"));
				// A bad cpc or cpm keeps the banner; the points parsed before the failure stay
				// set. The cpm field feeds rewardPoint_cpi.
				try {
					banner.rewardPoint_cpc = Integer.parseInt(map.get("cpc"));
					banner.rewardPoint_cpi = Integer.parseInt(map.get("cpm"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Only "1" marks the click reward as taken; any other value leaves the default.
				if("1".equals(map.get("rewardState_cpc")))
					banner.isAvailible_CPCreward = false;
				// The literal "NULL" counts as absent; any other non-number throws to the outer
				// catch and drops the banner.
				if(map.get("rewardState_cpi")!=null&&!map.get("rewardState_cpi").equals("NULL"))
					banner.isAvailible_CPIreward = Integer.parseInt(map.get("rewardState_cpi"));
				// 어플 배너: 설치된 앱이면 실행, 아니면 마켓 링크
				if(banner.CategoryNum==6||banner.CategoryNum==7)
					banner.appEnable = banner.LinkUrl!=null && mContext.getPackageManager()
							.getLaunchIntentForPackage(Banner.getPackageName(banner.LinkUrl))!=null;
				bannerList.add(banner);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bannerList;
	}

	class BannerPrintTask extends AsyncTask<Void, Void, ArrayList<Banner>> {
		private final GridView gridview;
		private final String keyword;
		private final int DefaultThumb;
		private final Context context;
		private final int category;

		BannerPrintTask(GridView gridview, String keyword, int DefaultThumb, Context context, int category){
			this.gridview = gridview;
			this.keyword = keyword;
			this.DefaultThumb = DefaultThumb;
			this.context = context;
			this.category = category;
		}

		@Override
		protected ArrayList<Banner> doInBackground(Void... params) {
			// The cache is read even when offline; offline with no cached list returns null.
			ArrayList<Banner> list = DBcache.get(category, keyword);
			if(list==null && MainActivity.NetworkState!=-1){
				list = getBannerData(category, keyword);
				// An empty answer is not cached, so the server is asked again next time.
				if(list.size()>0)
					DBcache.put(category, keyword, list);
			}
			l.i("배너 출력", category+"/"+keyword+"/"+(list==null ? "none" : list.size()));
			return list;
		}

		@Override
		protected void onPostExecute(ArrayList<Banner> result) {
			// Null becomes an empty list, so the adapter works and the empty view shows.
			BannerList = (result==null) ? new ArrayList<Banner>() : result;
			GridAdapter = new BannerGridAdapter(context, BannerList, DefaultThumb);
			gridview.setAdapter(GridAdapter);
		}
	}

	class BannerGridAdapter extends BaseAdapter {
		private final Context context;
		private final ArrayList<Banner> list;
		private final int DefaultThumb;
		private final int ItemSizeW;
		private final int ItemSizeH;

		BannerGridAdapter(Context context, ArrayList<Banner> list, int DefaultThumb){
			this.context = context;
			this.list = list;
			this.DefaultThumb = DefaultThumb;
			// 하단배너와 같은 높이: 화면 높이의 11%
			ItemSizeW = ((MainActivity)mContext).DeviceSizeX;
			// Example: a 1920-pixel-high screen gives rows (int)(1920*0.11) = 211 pixels high.
			ItemSizeH = (int)(((MainActivity)mContext).DeviceSizeY*0.11f);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			BannerManagerViewHolder holder;
			// Only new rows get the fixed size and a holder; recycled rows reuse the holder from
			// their tag.
			if(convertView==null){
				convertView = LayoutInflater.from(context).inflate(R.layout.banner_meta, null);
				convertView.setLayoutParams(new AbsListView.LayoutParams(ItemSizeW, ItemSizeH));
				holder = new BannerManagerViewHolder();
				holder.bannerImg_ImgView = (ImageView) convertView.findViewById(R.id.banner_meta_img);
				holder.bannerTitle_TextView = (CTextView) convertView.findViewById(R.id.banner_meta_description);
				holder.CategoryTextView = (TextView) convertView.findViewById(R.id.banner_icon);
				convertView.setTag(holder);
			}else{
				holder = (BannerManagerViewHolder) convertView.getTag();
			}

			Banner banner = list.get(position);
			holder.Item_Banner = banner;
			holder.bannerTitle_TextView.SetMulityLine(CTextView.SetMultyLineCase.LINE2ENTER, banner.title);
			SetRewardLabel((TextView) convertView.findViewById(R.id.cpc_label), banner);

			// 캐쉬에서 이미지 갖고와서 적용함. 없으면 기본 썸네일을 두고 받는다.
			String url = banner.OriginalImageURL;
			// The tag marks which URL this row now shows; BannerImageLoadTask checks it before
			// setting its result.
			holder.bannerImg_ImgView.setTag(url);
			Bitmap b = (url==null||url.isEmpty()) ? null : MemoryCache.get(url);
			if(b!=null){
				holder.bannerImg_ImgView.setImageBitmap(b);
			}else{
				holder.bannerImg_ImgView.setImageResource(DefaultThumb);
				// add is false when this URL is already loading; such a row keeps the default
				// thumbnail until it is bound again after the download.
				if(url!=null && !url.isEmpty() && LoadingImage.add(url))
					new BannerImageLoadTask(holder.bannerImg_ImgView, url, ItemSizeH).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}

			// Listeners are set on every bind, because a recycled row may have shown another
			// banner.
			convertView.setOnClickListener(banner.TitleClickListener);
			holder.CategoryTextView.setOnClickListener(banner.Categoryclicklistener);
			return convertView;
		}

		//리워드 라벨: 적립 가능 금액 또는 적립 완료
		void SetRewardLabel(TextView cpc, Banner banner){
			if(!AppSetting.REWARD_ACTIVE||(banner.rewardPoint_cpc==0&&banner.rewardPoint_cpi==0)){
				cpc.setVisibility(View.GONE);
				return;
			}
			cpc.setVisibility(View.VISIBLE);
			// Example: cpc 50 still available shows 50원 적립. With cpc 0 and cpi 300, state 0 shows
			// 300원 적립, state 1 shows 적립 완료, and any other state shows 지급 불가.
			if(banner.rewardPoint_cpc>0)
				cpc.setText(banner.isAvailible_CPCreward ? banner.rewardPoint_cpc+"원\n적립" : "적립\n완료");
			else if(banner.isAvailible_CPIreward==0)
				cpc.setText(banner.rewardPoint_cpi+"원\n적립");
			else
				cpc.setText(banner.isAvailible_CPIreward==1 ? "적립\n완료" : "지급\n불가");
		}
	}

	/**
	 * Downloads one banner image, scales it to the row height and keeps it in MemoryCache under
	 * its URL, the key the bottom banner uses too.
	 */
	class BannerImageLoadTask extends AsyncTask<Void, Void, Bitmap> {
		private final ImageView imageView;
		private final String url;
		private final int height;

		BannerImageLoadTask(ImageView imageView, String url, int height){
			this.imageView = imageView;
			this.url = url;
			this.height = height;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			try {
				Bitmap bm;
				try (InputStream in = new URL(url).openStream()) {
					bm = BitmapFactory.decodeStream(in);
				}
				// A failed decode returns null. A zero height returns the image unscaled and
				// uncached.
				if(bm==null||bm.getHeight()==0||height<=0)
					return bm;
				// Example: a 600x200 image with row height 211 gives ratio 3.0 and a 633x211
				// bitmap.
				float ratio = (float)bm.getWidth()/(float)bm.getHeight();
				// Math.max keeps the width at least 1 for very tall images.
				Bitmap scaled = Bitmap.createScaledBitmap(bm, Math.max(1, (int)(height*ratio)), height, true);
				MemoryCache.put(url, scaled);
				return scaled;
			} catch (Exception e) {
				e.printStackTrace();
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// Removed on success and on failure alike, so a later bind can start the download
			// again.
			LoadingImage.remove(url);
			// The row may show another banner by now.
			if(result!=null && url.equals(imageView.getTag()))
				imageView.setImageBitmap(result);
		}
	}

	/**
	 * Banner lists per category and keyword.
	 */
	public static class BannerCache {
		/**
		 * Keys are category and keyword joined by "_", for example "6_shoes". Each access is
		 * synchronized, because print tasks read and write from pool threads.
		 */
		private final HashMap<String, ArrayList<Banner>> CacheData = new HashMap<String, ArrayList<Banner>>();

		public synchronized ArrayList<Banner> get(int category, String keyword){
			return CacheData.get(category+"_"+keyword);
		}

		public synchronized void put(int category, String keyword, ArrayList<Banner> list){
			CacheData.put(category+"_"+keyword, list);
		}

		public synchronized void Clear(){
			CacheData.clear();
		}

		/**
		 * Walks every cached list, so all of them agree with BannerList after a reward change.
		 */
		synchronized void ChangeData(Banner banner){
			for(ArrayList<Banner> list : CacheData.values())
				ChangeRewardData(list, banner);
		}
	}

	/**
	 * Holds a row's views so recycled rows skip findViewById; BannerGridAdapter fills
	 * bannerImg_ImgView, bannerTitle_TextView, CategoryTextView and Item_Banner.
	 */
	static class BannerManagerViewHolder {

		FrameLayout top_FrameLayout;
		ImageView BannerimgView;
		
		LinearLayout parent_LinearLayout;

		ImageView bannerImg_ImgView;
		ImageView bannerIcon_ImgView;
		CTextView bannerTitle_TextView;
		ImageView bannerIcon_Coupon;
		TextView bannerDistance_TextView;

		TextView CategoryTextView;

		ImageView map = null;

		Banner Item_Banner = null;
		
		ImageView attricon;
		
		boolean AnimationLimit = false;
	}
}

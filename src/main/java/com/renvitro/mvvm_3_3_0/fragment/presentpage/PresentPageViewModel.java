/*
 * Drives a paged, tabbed banner list bound to the fragment's data binding. The user picks a
 * category tab, a page button from a set of five, or a search keyword, and then StartCrawling
 * runs. It shows a loading dialog and asks BannerRepository for the total count and for one
 * 20-item range. The shared callback fills the list adapter, shows a toast on a null result and
 * closes the dialog. Shared fields mCurrentCategory, mCurrentPos, mCurrentPageSet and mTotalCount
 * link the page-button UI to each request, and setmIotButtonBinding must run before category 7 can
 * show its footer.
 */
package com.renvitro.mvvm_3_3_0.fragment.presentpage;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.renvitro.kangaroocam.R;
import com.renvitro.kangaroocam.databinding.IotButtonBinding;
import com.renvitro.kangaroocam.databinding.PresentpageFragBinding;
import com.renvitro.mvvm_3_3_0.adapter.AutocompleteAdapter;
import com.renvitro.mvvm_3_3_0.adapter.PageListviewAdapter;
import com.renvitro.mvvm_3_3_0.data.Banner;
import com.renvitro.mvvm_3_3_0.data.BannerRepository;
import com.renvitro.mvvm_3_3_0.dialog.CustomLoadingDialog;
import com.renvitro.ui_data.AppSetting;
import com.renvitro.util.FirebaseAnalyticsManager;

import java.util.ArrayList;
import java.util.List;

public class PresentPageViewModel {

    final ObservableField<String> observableTestText = new ObservableField<>();
    /**
     * Set true while a request is in flight, and StartCrawling returns early while it is true; the
     * dialog's dismiss listener and onDataComplete clear it.
     */
    public final ObservableBoolean dataLoading = new ObservableBoolean(false);
    public PageListviewAdapter mListAdapter;
    Toast toast;

    private BannerRepository mBannerRepository;
    private BannerRepository.LoadBannerCallback mLoadBannerCallback;
    private PresentpageFragBinding mViewDataBinding;
    Context mContext;

    LayoutInflater inflater;
    View footer;

    //여기다 헤더, 푸터를 정의한다. 
    IotButtonBinding mIotButtonBinding;

    private CustomLoadingDialog loadingDialog;

    /**
     * Binds this view model to the footer layout and keeps its root view, which SetIotBtn adds to
     * the list and SetClick_TabCode removes.
     */
    public void setmIotButtonBinding(IotButtonBinding binding){
        mIotButtonBinding = binding;
        mIotButtonBinding.setViewmodel(this);
        footer = binding.getRoot();
    }

    /**
     * At construction mTotalCount is 0, so CalculatePNum returns 0: both arrows become invisible
     * and the page buttons keep their layout visibility.
     */
    public PresentPageViewModel(Context context, PresentpageFragBinding presentpageFragBinding)
    {
        mContext = context;
        mViewDataBinding = presentpageFragBinding;
        mViewDataBinding.setViewmodel(this);

        mBannerRepository = new BannerRepository();
        // One callback serves both the count request and the data request for every load.
        mLoadBannerCallback = new BannerRepository.LoadBannerCallback() {
            @Override
            public  void onDataComplete(List<Banner> bannerList){

                if(bannerList != null) {
                    mBannerList = bannerList;
                    mListAdapter.setItem(bannerList);
                }
                else{
                    // The toast is built once and reused, so repeated failures show the same
                    // toast.
                    if(toast == null) {
                        toast = Toast.makeText(mContext, mContext.getString(R.string.MainActivity_msg80), Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.BOTTOM, 0, 100);
                    }
                    toast.show();
                }

                dataLoading.set(false);
                loadingDialog.dismiss();

                // Runs after every data result, so the footer is re-added only when a load for
                // category 7 finishes.
                SetIotBtn(mCurrentCategory);

            }
            public void onCountComplete(int count)
            {
                Log.e("QQ","갯수! "+count);
                // Page-button visibility depends on this total, so the UI is refreshed here once
                // the count arrives.
                mTotalCount = count;
                SetUIPNum(CalculatePNum());
            }

        };

        SetListAdapter();
        SetUIPNum(CalculatePNum());
    }

    List<Banner> mBannerList;

    private AutocompleteAdapter mAutoAdapter;

    private void SetListAdapter()
    {
        mListAdapter = new PageListviewAdapter();
        mViewDataBinding.listview.setAdapter(mListAdapter);

        mAutoAdapter = new AutocompleteAdapter(mContext, android.R.layout.simple_dropdown_item_1line);
        mViewDataBinding.searchEdit.setAdapter(mAutoAdapter);

        mViewDataBinding.searchEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    /**
     * 1-based page index used to compute the item range sent to the repository.
     */
    int mCurrentPos = 1;
    /**
     * 1-based index of the group of five page buttons currently shown.
     */
    int mCurrentPageSet = 1;
    /**
     * Starts at 6, the category that ChangeCategory highlights with the first tab.
     */
    int mCurrentCategory = 6;

    int mTotalCount = 0;
    int mPageUnit = 20;
    int mPageSetUnit = 5;

    /**
     * Maps a button slot (1 to 5) in the current set to a page number, with five pages per set;
     * for example set 3, slot 2 gives (3-1)*5+2 = 12.
     */
    public int GetPos(int plusVal)
	{
		return (mCurrentPageSet-1) * 5 +plusVal;
	}

	/**
	 * Posting with zero delay defers the footer change until after the current message. The
	 * category is checked again inside because a tab click in between may have changed it.
	 * Removing before adding keeps the footer from being attached twice.
	 */
	private  void SetIotBtn(int mode){
		if(mode == 7){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(mCurrentCategory== 7){
                        mViewDataBinding.listview.removeFooterView(footer);
                        mViewDataBinding.listview.addFooterView(footer);
                    }
                }
            }, 0);

		}
	}

    /**
     * Handles both arrows and the five page buttons, then reloads with bSameRange true so the
     * current set is kept. In the arrow_l case the position is computed before the set is
     * decremented: from set 3, GetPos(1) is 11, minus 5 gives page 6, the first page of set 2. The
     * arrow_r check for the last set uses mTotalCount from the latest count result.
     */
    public void SetPageNumber(View view)
    {
        init_pageNumUI();

        switch(view.getId())
        {
            case R.id.arrow_l:
                mViewDataBinding.pnum1.setTextColor(Color.MAGENTA);
                // Moves back one whole set, to its first page (the one highlighted).
                mCurrentPos = GetPos(1) - mPageSetUnit;
                mCurrentPageSet--;
                if(mCurrentPageSet == 1){
                    mViewDataBinding.arrowL.setVisibility(View.INVISIBLE);
                }
                SetUIPNum(CalculatePNum());
                SetPageText();
                break;
            case R.id.arrow_r:
                mViewDataBinding.arrowL.setVisibility(View.VISIBLE);
                mViewDataBinding.pnum1.setTextColor(Color.MAGENTA);
                // Moves forward one whole set, to its first page (the one highlighted).
                mCurrentPos = GetPos(1) + mPageSetUnit;
                mCurrentPageSet++;
                if(IsLastPage())
                {
                    mViewDataBinding.arrowR.setVisibility(View.INVISIBLE);
                }
                SetUIPNum(CalculatePNum());
                SetPageText();
                break;
            case R.id.pnum_1: mViewDataBinding.pnum1.setTextColor(Color.MAGENTA); mCurrentPos = GetPos(1); break;
            case R.id.pnum_2: mViewDataBinding.pnum2.setTextColor(Color.MAGENTA); mCurrentPos = GetPos(2); break;
            case R.id.pnum_3: mViewDataBinding.pnum3.setTextColor(Color.MAGENTA); mCurrentPos = GetPos(3); break;
            case R.id.pnum_4: mViewDataBinding.pnum4.setTextColor(Color.MAGENTA); mCurrentPos = GetPos(4); break;
            case R.id.pnum_5: mViewDataBinding.pnum5.setTextColor(Color.MAGENTA); mCurrentPos = GetPos(5); break;
        }

        StartCrawling(true);
    }

    /**
     * Resets all page buttons to black before the new selection is set to magenta.
     */
    public void init_pageNumUI()
    {
        mViewDataBinding.pnum1.setTextColor(Color.BLACK);
        mViewDataBinding.pnum2.setTextColor(Color.BLACK);
        mViewDataBinding.pnum3.setTextColor(Color.BLACK);
        mViewDataBinding.pnum4.setTextColor(Color.BLACK);
        mViewDataBinding.pnum5.setTextColor(Color.BLACK);
    }

    /**
     * Labels the five buttons with the pages of the current set; set 2 shows 6 through 10.
     */
    public void SetPageText()
    {
        mViewDataBinding.pnum1.setText(Integer.toString(GetPos(1)));
        mViewDataBinding.pnum2.setText(Integer.toString(GetPos(2)));
        mViewDataBinding.pnum3.setText(Integer.toString(GetPos(3)));
        mViewDataBinding.pnum4.setText(Integer.toString(GetPos(4)));
        mViewDataBinding.pnum5.setText(Integer.toString(GetPos(5)));
    }

	/**
	 * Ceiling division by 20 items per page: 45 items gives 45/20 = 2, plus 1 for the remainder,
	 * so 3 pages; 0 items gives 0.
	 */
	public int CalculatePNum() {
        int pageNum;
        pageNum = mTotalCount / 20;
        if (mTotalCount % 20!= 0)
            pageNum++;
        Log.e("QQ", "총페이지 개수 ㄴㅇㄴㅁㅇ : " + pageNum);
        return pageNum;
    }

    /**
     * Sets arrow and page-button visibility. The right arrow is hidden when there are at most five
     * pages or the current set is the last. If the set is full (pageNum >= 5 * set), all five
     * buttons show. Otherwise pageNum % 5 decides how many show: 12 pages on set 3 gives 2, so
     * only buttons 1 and 2 are visible. A remainder of 0, including 0 pages, leaves visibility
     * unchanged.
     */
    public void SetUIPNum(int pageNum)
    {
        if(mCurrentPageSet == 1){
            mViewDataBinding.arrowL.setVisibility(View.INVISIBLE);
        }
        else{
            mViewDataBinding.arrowL.setVisibility(View.VISIBLE);
        }

        if(pageNum <= mPageSetUnit)
        {
            mViewDataBinding.arrowR.setVisibility(View.INVISIBLE);
        }
        else
        {
            if(IsLastPage())
            {
                mViewDataBinding.arrowR.setVisibility(View.INVISIBLE);
            }
            else {
                mViewDataBinding.arrowR.setVisibility(View.VISIBLE);
            }

        }

        if(pageNum >= mPageSetUnit*mCurrentPageSet)
        {
            mViewDataBinding.pnum1.setVisibility(View.VISIBLE);
            mViewDataBinding.pnum2.setVisibility(View.VISIBLE);
            mViewDataBinding.pnum3.setVisibility(View.VISIBLE);
            mViewDataBinding.pnum4.setVisibility(View.VISIBLE);
            mViewDataBinding.pnum5.setVisibility(View.VISIBLE);
        }
        else
        {
            switch ( pageNum % mPageSetUnit ) {
                case 0: break; //기존 페이지 설정.
                case 1:
                    mViewDataBinding.pnum1.setVisibility(View.VISIBLE);
                    mViewDataBinding.pnum2.setVisibility(View.INVISIBLE);
                    mViewDataBinding.pnum3.setVisibility(View.INVISIBLE);
                    mViewDataBinding.pnum4.setVisibility(View.INVISIBLE);
                    mViewDataBinding.pnum5.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    mViewDataBinding.pnum1.setVisibility(View.VISIBLE);
                    mViewDataBinding.pnum2.setVisibility(View.VISIBLE);
                    mViewDataBinding.pnum3.setVisibility(View.INVISIBLE);
                    mViewDataBinding.pnum4.setVisibility(View.INVISIBLE);
                    mViewDataBinding.pnum5.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    mViewDataBinding.pnum1.setVisibility(View.VISIBLE);
                    mViewDataBinding.pnum2.setVisibility(View.VISIBLE);
                    mViewDataBinding.pnum3.setVisibility(View.VISIBLE);
                    mViewDataBinding.pnum4.setVisibility(View.INVISIBLE);
                    mViewDataBinding.pnum5.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    mViewDataBinding.pnum1.setVisibility(View.VISIBLE);
                    mViewDataBinding.pnum2.setVisibility(View.VISIBLE);
                    mViewDataBinding.pnum3.setVisibility(View.VISIBLE);
                    mViewDataBinding.pnum4.setVisibility(View.VISIBLE);
                    mViewDataBinding.pnum5.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    /**
     * The last set is ceil(ceil(total/20)/5): 230 items gives 12 pages, then 3 sets. With 0 items
     * the last set is 0, which never equals a set index starting at 1, so the result is false.
     */
    public boolean IsLastPage()
    {
        int lastPage = (int)(Math.ceil(Math.ceil((double) mTotalCount/mPageUnit)/mPageSetUnit)) ;
        if(mCurrentPageSet == lastPage)
            return true;
        else
            return false;
    }


    /**
     * Requests the total for the current category and search text; the answer arrives in
     * onCountComplete.
     */
    public void GetBannerCount(){
        mBannerRepository.getBannerCnt(mCurrentCategory+"", mViewDataBinding.searchEdit.getText().toString(),mLoadBannerCallback);
    }

    /**
     * The keyboard is hidden even when a load is already running. The new dialog's dismiss
     * listener clears dataLoading, so closing the dialog unblocks later loads. When bSameRange is
     * false, the position and set go back to page 1 before the range is computed.
     */
    public void StartCrawling(boolean bSameRange)
    {
        InputMethodManager imm= (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mViewDataBinding.searchEdit.getWindowToken(),0);

        if(dataLoading.get())
            return;


        loadingDialog = new CustomLoadingDialog(mContext);
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Log.e("QQ", "CustomLoadingDialog 닫힘!!");
                dataLoading.set(false);
            }
        });

        loadingDialog.show();

        if(!bSameRange)
        {
            mCurrentPageSet = 1;
            mCurrentPos = 1;
            init_pageNumUI();
        }

		// Count and data requests both go out per load, so the page buttons can be recomputed from
		// a fresh total.
		GetBannerCount();

        observableTestText.set("start@@@");
        dataLoading.set(true);
        // The old rows are cleared so the previous page does not stay visible while the new one
        // loads.
        mListAdapter.clear();

        // 1-based item range of the selected page
        int startOffset = (mCurrentPos-1) * 20 +1;
        // Page 12 requests items 221 to 240.
        int endOffset = mCurrentPos * 20;

        Log.e("QQ", "mCurrentPos "+mCurrentPos);
        Log.e("QQ", "mCurrentPageSet "+mCurrentPageSet);

        String keyword = mViewDataBinding.searchEdit.getText().toString();

        boolean keywordIsEmpty = keyword.isEmpty();
		// The analytics event is logged only for a non-empty keyword.
		if(!keywordIsEmpty){
            FirebaseAnalyticsManager.getInstance().Event("bannerKeyword",keyword);
        }
        mBannerRepository.getBannerData(mCurrentCategory+"",AppSetting.TOTAL_TABLE_NAME, mCurrentCategory+"", keyword,startOffset+"",endOffset+"",mLoadBannerCallback);
    }

    /**
     * Filters only the rows already loaded for the current page and sends no request. The match is
     * a case-insensitive substring test on the banner title. Empty text restores every loaded row,
     * and the method returns without changes if nothing has loaded yet.
     */
    public void SearchItem(){
        ArrayList<Banner> bannerList= new ArrayList<Banner>();
        String charText=mViewDataBinding.searchEdit.getText().toString();

        if(mBannerList == null)
            return;

        if(charText.length()==0){
            bannerList.addAll(mBannerList);
        }
        else {
            for (int i = 0; i < mBannerList.size(); i++) {
                if (mBannerList.get(i).getBanner_title().toLowerCase().contains(charText.toLowerCase())) {
                    bannerList.add(mBannerList.get(i));
                }
            }
        }
        mListAdapter.setItem(bannerList);
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * The footer is removed first, so after the new load it comes back only for category 7,
     * through SetIotBtn.
     */
    public void SetClick_TabCode(View view)
    {
        mViewDataBinding.listview.removeFooterView(footer);

        switch(view.getId())
        {
            case R.id.present_tab_app: ChangeCategory(6);
                StartCrawling(false);
                break;
            case R.id.present_tab_shop: ChangeCategory(1);
                StartCrawling(false);
                break;
            case R.id.present_tab_iot: ChangeCategory(7);
                StartCrawling(false);
                break;
            case R.id.present_tab_sint: ChangeCategory(8);
                StartCrawling(false);
                break;
            case R.id.present_tab_bt: ChangeCategory(9);
                StartCrawling(false);
                break;
            case R.id.present_tab_sot: ChangeCategory(10); //기타기획전으로 매칭
                StartCrawling(false);
                break;
        }
    }

    /**
     * Updates the autocomplete mode and highlights one tab, then resets to page 1 of set 1. Both
     * -1 and 10 highlight the last tab. The page buttons are recomputed from the previous
     * category's total until the new count arrives.
     */
    public void ChangeCategory(int num)
    {
        mCurrentCategory = num;
        mAutoAdapter.setMode(num);
        mViewDataBinding.presentTabApp.setTextColor(Color.parseColor("#000000"));
        mViewDataBinding.presentTabShop.setTextColor(Color.parseColor("#000000"));
        mViewDataBinding.presentTabIot.setTextColor(Color.parseColor("#000000"));
        mViewDataBinding.presentTabSint.setTextColor(Color.parseColor("#000000"));
        mViewDataBinding.presentTabBt.setTextColor(Color.parseColor("#000000"));
        mViewDataBinding.presentTabSot.setTextColor(Color.parseColor("#000000"));

        if (num == 6){
            FirebaseAnalyticsManager.getInstance().Event("BannerTab","app");
            mViewDataBinding.presentTabApp.setTextColor(Color.parseColor("#76bdaf"));
        }
        else if(num == 1){
            FirebaseAnalyticsManager.getInstance().Event("BannerTab","shop");
            mViewDataBinding.presentTabShop.setTextColor(Color.parseColor("#76bdaf"));
        }
        else if(num == 7){
            FirebaseAnalyticsManager.getInstance().Event("BannerTab","iot");
            mViewDataBinding.presentTabIot.setTextColor(Color.parseColor("#76bdaf"));
        }
        else if(num == 8){
            FirebaseAnalyticsManager.getInstance().Event("BannerTab","news");
            mViewDataBinding.presentTabSint.setTextColor(Color.parseColor("#76bdaf"));
        }
        else if(num == 9){
            FirebaseAnalyticsManager.getInstance().Event("BannerTab","broadcast");
            mViewDataBinding.presentTabBt.setTextColor(Color.parseColor("#76bdaf"));
        }
        else if(num == -1 || num == 10){
            FirebaseAnalyticsManager.getInstance().Event("BannerTab","etc");
            mViewDataBinding.presentTabSot.setTextColor(Color.parseColor("#76bdaf"));
        }

        mCurrentPos = 1;
        mCurrentPageSet = 1;
        SetPageText();
        SetUIPNum(CalculatePNum());
    }

    /**
     * Opens the guide page through an ACTION_VIEW intent; the cast requires mContext to be an
     * Activity.
     */
    public void OnClickIoT(){
        Log.e("QQ","클릭!!!1 OnClickIoT");
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://iot-guide.example/post/1"));
        webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ((Activity) mContext).startActivity(webIntent);
    }

}

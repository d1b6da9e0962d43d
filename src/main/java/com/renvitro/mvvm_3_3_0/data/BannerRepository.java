/*
 * Loads banners and banner counts asynchronously through Retrofit and reports each result through
 * LoadBannerCallback. getBannerData picks one of three requests by mode: a shop-search request for
 * "1", an app list for "6", and a generic table feed for any other mode. getBannerCnt asks the
 * server for a count, but not in mode "1", where the data request reports the count itself from
 * the feed total. Both methods write the shared mCnt field before they pass it on.
 */
package com.renvitro.mvvm_3_3_0.data;

import android.util.Log;

import com.renvitro.mvvm_3_3_0.util.NetUtils;
import com.renvitro.mvvm_3_3_0.util.retrofit.RetrofitService;
import com.renvitro.ui_data.AppSetting;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BannerRepository {

    /**
     * onDataComplete gets null on an HTTP error or a network failure. Otherwise it gets the parsed
     * list, which can still be null if the feed has no items.
     */
    public interface LoadBannerCallback {
        void onDataComplete(List<Banner> bannerList);
        void onCountComplete(int Count);
    }

    /**
     * Holds the last count written by either method's callbacks.
     */
    int mCnt = 0;




    public void getBannerCnt(String mode, String link, LoadBannerCallback loadBannerCallback ) {
        // Mode "1" returns without calling the callback, because getBannerData's mode-1 path
        // already reports the count.
        if (mode.equals("1")) return;
        NetUtils.getRetrofitService().getBannerCount(mode,AppSetting.TOTAL_TABLE_NAME,mode,link,"1")
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        String BannerCount = response.body();
                        Log.e("QQ", "카운트 : " + BannerCount);
                        // A null or non-numeric body makes parseInt throw, so the count becomes 0
                        // and the callback still fires, e.g. "42" gives 42 but "42\n" gives 0.
                        try{mCnt =  Integer.parseInt(BannerCount);}
                        catch(Exception e) {
                            mCnt = 0;
                        }
                        loadBannerCallback.onCountComplete(mCnt);
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        t.printStackTrace();
                        Log.e("QQ", "실패 카운트 : ");
                        // A network failure also reports 0, so each call that gets past the mode
                        // check ends in exactly one onCountComplete.
                        mCnt = 0;
                        loadBannerCallback.onCountComplete(mCnt);
                    }
                });
    }



    /**
     * tablename, link and ItemCount are ignored in mode "1", and tablename and link are ignored in
     * mode "6". In mode "1", startCount must be a valid integer, or parsing throws before any
     * request is sent.
     */
    public void getBannerData(String mode, String tablename, String link, String search, String startCount,String ItemCount,LoadBannerCallback loadBannerCallback) {

        RetrofitService service = NetUtils.getRetrofitService();
        if(mode.equals("1"))
        {
            // An empty search becomes a fixed default query. Each page holds 20 results, and the
            // start index comes from startCount.
            service.getNaver("https://openapi.naver.com/v1/search/shop.xml",( search.equals("") ? "셔츠" : search),20,Integer.parseInt(startCount)).enqueue(new Callback<Feed>() {
                @Override
                public void onResponse(Call<Feed> call, Response<Feed> response) {
                    if (response.isSuccessful()) {
                        Log.e("시작번호" , "번ㄴㅇ" +startCount );

                        Feed feed = response.body();
                        Log.e("QQ", "-----------------------------" + feed.getChannelTitle());
                        List<Banner> bannerList = feed.getBannerList();


                        // The list is delivered before the count, and the count comes from the
                        // feed's total element (0 when it is absent).
                        loadBannerCallback.onDataComplete(bannerList);
                        mCnt = feed.getTotal();
                        loadBannerCallback.onCountComplete(mCnt);
                    } else {
                        // A failed HTTP status reports only null data, with no count callback.
                        loadBannerCallback.onDataComplete(null);
                    }
                }

                @Override
                public void onFailure(Call<Feed> call, Throwable t) {
                    t.printStackTrace();
                    Log.e("QQ" , "네이버onFailure");
                    loadBannerCallback.onDataComplete(null);
                }
            });

        }
        else if(mode.equals("6"))
        {
            // Mode "6" sends only the paging values and the search text, and it never reports a
            // count.
            service.getApp(startCount,ItemCount,search).enqueue(new Callback<Feed>() {
                @Override
                public void onResponse(Call<Feed> call, Response<Feed> response) {
                    Log.e("QQ" , "값받음");
                    if(response.isSuccessful()){
                        Feed feed = response.body();
                        Log.e("QQ", "-----------------------------" + feed.getChannelTitle());
                        List<Banner> bannerList = feed.getBannerList();
                        loadBannerCallback.onDataComplete(bannerList);
                    } else {
                        loadBannerCallback.onDataComplete(null);
                    }
                }

                @Override
                public void onFailure(Call<Feed> call, Throwable t) {
                    t.printStackTrace();
                    loadBannerCallback.onDataComplete(null);
                }
            });
        }
        else{
            Log.e("QQ", "whereStr" + link);
            Log.e("QQ", "mode" + mode);
            // Every other mode sends the mode, the table, the link and the paging and search
            // values, plus fixed trailing arguments.
            service.getFeed(mode,tablename,link,startCount,ItemCount,search,"0","1","1234").enqueue(new Callback<Feed>() {
                @Override
                public void onResponse(Call<Feed> call, Response<Feed> response) {
                    Log.e("QQ" , "값받음");
                    if(response.isSuccessful()){
                        Feed feed = response.body();
                        Log.e("QQ", "-----------------------------" + feed.getChannelTitle());
                        List<Banner> bannerList = feed.getBannerList();
                        // The size is logged only when the list is non-null, because a feed may
                        // contain no items.
                        if(bannerList != null) Log.e("QQ", bannerList.size() + "");
                        loadBannerCallback.onDataComplete(bannerList);
                    } else {
                        loadBannerCallback.onDataComplete(null);
                    }
                }

                @Override
                public void onFailure(Call<Feed> call, Throwable t) {
                    t.printStackTrace();
                    loadBannerCallback.onDataComplete(null);
                }
            });
        }
    }


}

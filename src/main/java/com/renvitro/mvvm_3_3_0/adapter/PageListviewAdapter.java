/*
 * Shows a list of Banner objects, binding each row to its banner and to a fresh
 * BannerItemViewModel. setItem replaces the contents, putting two locally built banners first when
 * the first received banner is in category "7"; clear empties the list. Both notify the list view.
 */
package com.renvitro.mvvm_3_3_0.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;

import com.renvitro.kangaroocam.databinding.BannerItemBinding;
import com.renvitro.mvvm_3_3_0.data.Banner;
import com.renvitro.mvvm_3_3_0.fragment.presentpage.BannerItemViewModel;

import java.util.ArrayList;
import java.util.List;

public class PageListviewAdapter extends BaseAdapter {
    ArrayList<Banner> mBannerList = new ArrayList<>();

    @Override
    public int getCount() {
        return mBannerList.size();
    }

    @Override
    public Object getItem(int i) {
        return mBannerList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so an item's id changes whenever the list order changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        BannerItemBinding binding;
        if (view == null) {
            binding = BannerItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        } else {
            binding = DataBindingUtil.getBinding(view);
        }

        Banner banner = mBannerList.get(i);
        // A new view model is made on every bind, including for recycled rows, using the parent's
        // context.
        binding.setViewmodel(new BannerItemViewModel(parent.getContext(), banner));
        binding.setBanner(banner);

        return binding.getRoot();
    }

    public void clear() {
        mBannerList.clear();
        notifyDataSetChanged();
    }

    public void setItem(List<Banner> bannerList) {
        Log.e("wldus","리스트 크기 : " + bannerList.size());
        mBannerList.clear();
        // Category 7 gets two local banners in front of the received ones
        if (!bannerList.isEmpty() && bannerList.get(0).getCategoryNum().equals("7")) {
            // For example, three received banners in category "7" give five rows, with the two
            // local ones at positions 0 and 1. The local ones carry "data:7" as their category,
            // not "7".
            Banner flag1 = new Banner();
            Banner flag2 = new Banner();
            flag1.banner_title = "[가나상사]조명 기기";
            flag1.BG_url = "LocalBackImage";
            flag1.img_url = "LocalStandImage";
            flag1.Link_url = "http://shop.example/shop/shopbrand.html?xcode=009&type=X";
            flag1.CategoryNum = "data:7";
            flag2.banner_title = "[다라상사]두피진단 기기";
            flag2.BG_url = "LocalBackImage";
            flag2.img_url = "LocalbeautycamImage";
            flag2.Link_url = "http://blog.naver.com/PostThumbnailList.nhn?blogId=sampleblog&from=postList&categoryNo=21&parentCategoryNo=21";
            flag2.CategoryNum = "data:7";
            mBannerList.add(flag1);
            mBannerList.add(flag2);
        }

        // Received banners are appended in their original order after any local ones. The adapter
        // keeps its own list, so later changes to the size of bannerList do not affect it.
        for (int i = 0; i < bannerList.size(); i++) {
            mBannerList.add(bannerList.get(i));
        }

        notifyDataSetChanged();
    }
}

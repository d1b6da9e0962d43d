/*
 * Supplies keyword suggestions from a Retrofit service rather than by filtering local items.
 * Typing runs the Filter: performFiltering returns an empty result, and publishResults starts
 * searchKeyword with the typed text, which empties mKeywordList and enqueues a getKeyword request.
 * The response body is split into keywords that replace mKeywordList, followed by
 * notifyDataSetChanged. getCount, getItem and getView all read mKeywordList, and touching a shown
 * row starts a new search with that row's keyword.
 */
package com.renvitro.mvvm_3_3_0.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.databinding.DataBindingUtil;

import com.renvitro.kangaroocam.databinding.BannerkeywordItemBinding;
import com.renvitro.mvvm_3_3_0.util.NetUtils;
import com.renvitro.mvvm_3_3_0.util.retrofit.RetrofitService;
import com.renvitro.ui_data.AppSetting;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AutocompleteAdapter extends ArrayAdapter implements Filterable {
    private ArrayList<String> mKeywordList = new ArrayList<>();

    /**
     * Sent to the service as a decimal string, "6" by default; mode 1 turns searching off.
     */
    private int mode = 6;

    public void setMode(int mode) {

        this.mode = mode;
    }

    public AutocompleteAdapter(Context context, int resId) {
        super(context, resId);
        mKeywordList = new ArrayList<>();
    }

    public void searchKeyword(String keyword) {
        // The list is cleared before the mode check, so with mode 1 every search empties the
        // suggestions and fetches none.
        mKeywordList.clear();
        if (mode == 1) {
            return;
        }
        RetrofitService retrofitService = NetUtils.getRetrofitService();
        Call<String> result = retrofitService.getKeyword(AppSetting.TOTAL_TABLE_NAME, "" + mode, keyword);

        // The call runs asynchronously, so searchKeyword returns with the list still empty.
        // Retrofit on Android runs these callbacks on the main thread, where the list is also
        // read.
        result.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                Log.e("QQ","onResponse : " + response.body());
                // An error status has no body, and the list stays empty.
                if (response.body() == null) return;
                // Each keyword follows a "data:" marker, and the text before the first marker is
                // dropped: "xdata:appledata:pear" splits into x, apple and pear, leaving apple and
                // pear. A body with no marker leaves an empty list.
                String[] temp = response.body().split("data:");
                mKeywordList.clear();
                mKeywordList = new ArrayList<>(Arrays.asList(temp));
                mKeywordList.remove(0);
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace();
                Log.e("QQ","onFailure : ");
            }
        });
    }

    @Override
    public int getCount() {
        return mKeywordList.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions index mKeywordList, so a position past its end throws
        // IndexOutOfBoundsException.
        return mKeywordList.get(position);
    }

    @Override
    public Filter getFilter() {

        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                if (constraint != null) {
                    try {
                        // The search starts in publishResults, on the main thread where the list
                        // view reads the list, and first clears it: the values here are that
                        // cleared list. Suggestions arrive later, when onResponse calls
                        // notifyDataSetChanged.
                            filterResults.values = new ArrayList<String>();
                            filterResults.count = 0;
                    } catch (Exception e) {
                        Log.d("HUS", "EXCEPTION " + e);
                    }
                }
                Log.e("QQ", "auto!! : " + filterResults.count);
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Every published constraint starts a network search. performFiltering always
                // reports a count of 0, so the else branch runs and the list stays marked invalid
                // until onResponse calls notifyDataSetChanged.
                if (constraint != null) searchKeyword(constraint.toString());
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        Log.e("QQ", "오토 겟뷰 호출!!" + position);
        BannerkeywordItemBinding binding;
        if (convertView == null) {
            binding = BannerkeywordItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        } else {
            binding = DataBindingUtil.getBinding(convertView);
        }
        // A new touch listener replaces the old one on every bind, so a recycled row searches with
        // its current position. It runs for each touch event of a gesture and returns false, which
        // lets normal click handling still happen.
        binding.itemLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The size check skips positions left over when the list has shrunk since this row
                // was bound.
                if (mKeywordList.size() > position) {
                    String s = mKeywordList.get(position);
                    Log.e("QQ", "아이템 클릭!!" + s + "  " + position);
                    searchKeyword(s);
                }
                return false;
            }
        });
        binding.setKeyword(mKeywordList.get(position));
        return binding.getRoot();
    }
}

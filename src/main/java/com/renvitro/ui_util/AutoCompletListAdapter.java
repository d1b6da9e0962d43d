/*
 * Adapts a fixed String array to rows inflated from one layout. The screen size is read once in
 * the constructor, which needs the Context to be an Activity. New rows take the current text size
 * and are sized from that screen size; recycled rows get only new text, through the TextView
 * stored in their tag.
 */
package com.renvitro.ui_util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitro.kangaroocam.R;

class AutoCompletListAdapter extends ArrayAdapter<String> {

	private String[] mArrayList;
	private Context mContext;
	TextView textView = null;
	
	DisplayMetrics DeviceMetrics ;
	
	public AutoCompletListAdapter(Context context, int textViewResourceId, String[] objects) {
		super(context, textViewResourceId, objects);
		mContext = context;
		mArrayList = objects;
		DeviceMetrics = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(DeviceMetrics);
	}
	
	public int getCount() {
		return mArrayList.length;
	}
	
	public String getItem(int position) {
		return mArrayList[position];
	}
	
	public long getItemId(int position) {
		return position;
	}
	
	View tmpView;
	LayoutInflater inflater;
	int width = -1;
	int height = -1;
	float Textsize = 15f;
	public View getView(int position, View convertView, ViewGroup parent) {
		String name = mArrayList[position];
		
		if (convertView == null) {			
			inflater = LayoutInflater.from(mContext);	
			tmpView = inflater.inflate(R.layout.autocomlpetlist, null);
			textView = (TextView) tmpView.findViewById(R.id.customautolist);
			textView.setText(name);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Textsize);
			// A 1080x1920 display gives 540 by 153 pixels, since 1920 times 0.08 is 153.6,
			// truncated.
			width = (int) (DeviceMetrics.widthPixels * 0.5f);
			height = (int) (DeviceMetrics.heightPixels *0.08f);
			textView.setLayoutParams(new LinearLayout.LayoutParams(width, height));
			tmpView.setTag(textView);
			return tmpView;
		}		
		
		((TextView)convertView.getTag()).setText(name);
		
		return convertView;
	}
	
	/**
	 * Affects only rows inflated after the call; recycled rows keep the size they were built with.
	 */
	public void settextsize(float size)
	{
		Textsize = size;
	}
	
	
}

/*
 * Grid adapter that draws one cell per DayInfo, sized from the screen so that seven cells fit
 * across. Each day is formatted as yyyy-MM-dd and compared with today, the selected date and the
 * day's data total from SalimeterActivity. In-month days with data get a fixed RGB color in bold;
 * other in-month days are red in column 0, blue in column 6 and black elsewhere. Days outside the
 * month are light gray. Today is underlined, the selected date gets a framed background, and a
 * progress dialog stays up until position 41 is drawn.
 */
package com.renvitro.saltsampleDate;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvitro.kangaroocam.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Calendar_Adapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mLiInflater;
	private ArrayList<DayInfo> mDayList;
	private Date mDate;
	Dialog asyncDialog;
	private int height,width;
	/**
	 * Set once the dialog has been dismissed, so later redraws of early positions do not show it
	 * again.
	 */
	private boolean bEnd = false;
	private int mResource;  //하루날짜 layout xml
	
	public Calendar_Adapter(Context context, int resource, ArrayList<DayInfo> dayList, Date date)
	{ 
		mContext = context;
		mDayList = dayList;
		mResource = resource;
		mDate = date;
		
		mLiInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		asyncDialog = new Dialog(mContext, R.style.LoadingDialog);
		asyncDialog.setCancelable(true);
		asyncDialog.addContentView(new ProgressBar(mContext), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}
	
	@Override
	public int getCount() {
		return mDayList.size();
	}
	
	@Override
	public Object getItem(int position) {
		return mDayList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent){
		
		DayViewHolder viewHolder;
		// The dialog stays up until position 41, the 42nd and last cell, is requested.
		if(position < 41 && !bEnd)
			asyncDialog.show();
		else
		{
			asyncDialog.dismiss();
			bEnd = true;
		}
		
		final DayInfo dayinfo = mDayList.get(position);
		
		// The screen size is read again on every call, but only newly inflated cells use it.
		getScreenSize();
		if(convertView == null)
		{
			convertView = mLiInflater.inflate(mResource, null);
	  
			// The last column takes the width left over by integer division: a 1080-pixel screen
			// gives 154-pixel cells and 2 spare pixels, so column 6 is 156 pixels wide.
			if(position%7 == 6)
			    convertView.setLayoutParams(new AbsListView.LayoutParams(getCellWidthDP()+getRestCellWidthDP(),getCellHeightDP()));
			else
				convertView.setLayoutParams(new AbsListView.LayoutParams(getCellWidthDP(),getCellHeightDP()));
			
			viewHolder = new DayViewHolder();
			
			viewHolder.llBackground = (LinearLayout) convertView.findViewById(R.id.llCalendarDay);
			viewHolder.tvDay = (TextView) convertView.findViewById(R.id.tvCalendarDay);
			
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (DayViewHolder) convertView.getTag();
		}
		
		if(dayinfo != null)
		{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String today = sdf.format(new Date());
			String selectDate = sdf.format(mDate);
			String month="";
			
			// Pads month and day to two digits so the string matches SimpleDateFormat output; 3
			// becomes "03".
			if( String.valueOf(dayinfo.getMonth()).length() == 1)
				month = "0" + dayinfo.getMonth();
			else
				month = "" + dayinfo.getMonth();
			String day = "";
			if( String.valueOf(dayinfo.getDay()).length() == 1)
				day = "0" + dayinfo.getDay();
			else
				day = "" + dayinfo.getDay();
			// Adding 1900 turns the stored year back into a calendar year.
			String calDay = (dayinfo.getYear()+1900) +"-"+ month + "-" + day;
			String calendarDay = calDay;
			
			viewHolder.tvDay.setTypeface(null, Typeface.NORMAL);
			// Drops the century: the 10-character yyyy-MM-dd string becomes the 8-character
			// yy-MM-dd key that sumOfDayData receives.
			if( ((SalimeterActivity)SalimeterActivity.mContext).sumOfDayData(calendarDay.substring(2, calendarDay.length())) > 0 )
			{
				/* 오늘 날짜에 밑줄*/
				if(today.equals(calendarDay) && dayinfo.isInMonth())
					viewHolder.tvDay.setText(Html.fromHtml("<u>" + dayinfo.getDay() + "</u>"));
				else
					viewHolder.tvDay.setText(dayinfo.getDay() + "");
				
				if( dayinfo.isInMonth() )
				{
					viewHolder.tvDay.setTextColor(Color.rgb(93, 175, 157));
					viewHolder.tvDay.setTypeface(null, Typeface.BOLD);
				}
				else
				{
					viewHolder.tvDay.setTextColor(Color.LTGRAY);
				}
			}
			else
			{
				/* 오늘 날짜에 밑줄*/
				if(today.equals(calendarDay) && dayinfo.isInMonth())
					viewHolder.tvDay.setText(Html.fromHtml("<u>" + dayinfo.getDay() + "</u>"));
				else
					viewHolder.tvDay.setText(dayinfo.getDay() + "");
				
				if( dayinfo.isInMonth() )
				{
					// position % 7 is the column. The grid starts on a Sunday, so 0 is the Sunday
					// column and 6 the Saturday column.
					if( position % 7 == 0 )
						viewHolder.tvDay.setTextColor(Color.RED);
					else if( position % 7 == 6 )
						viewHolder.tvDay.setTextColor(Color.BLUE);
					else
						viewHolder.tvDay.setTextColor(Color.BLACK);
				}
				else
				{
					viewHolder.tvDay.setTextColor(Color.LTGRAY);
				}
			}
			
			// Only a cell of the shown month can get the frame, matching the underline rule for
			// today.
			if( selectDate.equals(calendarDay) && dayinfo.isInMonth())
			{
				viewHolder.llBackground.setBackgroundResource(R.drawable.img_calendar_rect);
			}
			else
			{
				// Resource 0 clears any frame a recycled cell still carries.
				viewHolder.llBackground.setBackgroundResource(0);
			}
		}
		
		return convertView; 
	}
	
	public class DayViewHolder
	{
		public LinearLayout llBackground;
		public TextView tvDay;
	}
	
	@SuppressWarnings("deprecation")
	public void getScreenSize() {
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
	}
	
	private int getCellWidthDP(){
		return (width/7);
	}
	
	private int getRestCellWidthDP(){
		return (width%7);
	}
	
	private int getCellHeightDP(){
		// The cell height is one ninth of the full display height.
		return (height/9);
	}
	
}

/*
 * Shows a six-week grid of day cells for the month of the date passed in the launching intent,
 * with buttons to step one month back or forward. onCreate first checks that SalimeterActivity's
 * database exists; if it does not, it returns to that activity. onResume builds the day list for
 * the month of mDate. getCalendar fills mDayList with the end of the previous month, the whole
 * current month and the start of the next, then gives it to a new Calendar_Adapter. Tapping a cell
 * closes the activities listed in SalimeterActivity.actList, adds this activity to that list, and
 * opens the record or graph screen for the tapped date.
 */
package com.renvitro.saltsampleDate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.renvitro.kangaroocam.R;
import com.renvitro.ui_util.NoneDelayToastMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalendarActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private TextView tvCalendarTitle;
	private GridView gvCalendar;
	Calendar mThisMonthCalendar;
	Calendar mLastMonthCalendar;
	Calendar mNextMonthCalendar;
	Date mDate;
	NoneDelayToastMessage msg_Util;
	private ArrayList<DayInfo> mDayList;
	private Calendar_Adapter mCalendarAdapter;
	
	/**
	 * These values equal the Calendar.DAY_OF_WEEK results, from Sunday = 1 to Saturday = 7.
	 */
	public static int SUN = 1; 
	public static int MON = 2;
	public static int TUE = 3;
	public static int WEN = 4;
	public static int THU = 5;
	public static int FRI = 6;
	public static int SAT = 7;
	
	/**
	 * Comes from the "record" extra and decides which screen a day tap opens.
	 */
	boolean bRecord;
	
	 @Override
	 public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.calendar_screen);
      msg_Util = new NoneDelayToastMessage(this);
	  
	  // Relies on SalimeterActivity.mContext holding a SalimeterActivity instance, because of the
	  // cast.
	  if(!((SalimeterActivity)SalimeterActivity.mContext).existDB())
	  {
          msg_Util.toastShow(NoneDelayToastMessage.MIDDLE, "데이터가 변경되었습니다.", 3000);
	   Intent intent = new Intent(this,SalimeterActivity.class);
	   intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	   startActivity(intent);
	   finish();
	  }
	  else
	  {
	   
	   Intent intent = getIntent();
	   // Both extras are required: getExtras() must not be null and "date" must hold a Date.
	   bRecord = intent.getExtras().getBoolean("record");
	   mDate = (Date) intent.getExtras().get("date");
	   Log.e("0b","Calendar:" + mDate);
	   Button button = (Button) findViewById(R.id.btnCalendarPr);
	   Button button2 = (Button) findViewById(R.id.btnCalendarAf);
	   
	   tvCalendarTitle = (TextView) findViewById(R.id.tvCalendarTitle);
	   gvCalendar = (GridView) findViewById(R.id.gvCalendar);
	   
	   button.setOnClickListener(this);
	   button2.setOnClickListener(this);
	   gvCalendar.setOnItemClickListener(this);
	   
	   mDayList = new ArrayList<DayInfo>();
	  }  
	 }
	 
	@Override
	protected void onResume() {
		super.onResume();
		
		mThisMonthCalendar = Calendar.getInstance();
		// Date.getYear counts from 1900 and getMonth is zero-based like Calendar.MONTH. Setting
		// day 1 lets getCalendar read the weekday the month starts on.
		mThisMonthCalendar.set(mDate.getYear()+1900, mDate.getMonth(), 1);
		getCalendar(mThisMonthCalendar);
	}
	
	private void getCalendar(Calendar calendar)
	{
		int lastMonthStartDay;
		int dayOfMonth;
		
		mDayList.clear();
		
		int nTotalDay;
		
		/*
		 * 해당월에 시작하는 요일을 구한다.
		 * 일요일(1), 월요일(2), 화요일(3)....
		 */
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
		
		/*
		 * 달의 마지막 일자를 구한다.
		 * 28일 - 2월평년, 29일- 2월윤년, 30일- 4,6,9,11월, 31일 -1,3,5,7,8,10,12월
		 */
		dayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

		// Steps back a month only to read how long the previous month is, then restores the month.
		calendar.add(Calendar.MONTH, -1);
		lastMonthStartDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		calendar.add(Calendar.MONTH, 1);
		
		/*
		 * 일요일에 시작하는 달은 앞에 지난달 한 주를 채운다.
		 */
		nTotalDay = dayOfWeek;
		
		// This makes nTotalDay-1 leading cells: 0 to 6 usually, but 7 for a month that starts on
		// Sunday.
		if(dayOfWeek == SUN)
			nTotalDay += 7;

		// First leading day: a month starting on Wednesday (4) after a 31-day month gives
		// 31-(4-2)=29, so the leading cells are 29, 30 and 31.
		lastMonthStartDay -= (nTotalDay-2);
		
		tvCalendarTitle.setText(mThisMonthCalendar.get(Calendar.YEAR) + "년 " + (mThisMonthCalendar.get(Calendar.MONTH) + 1) + "월");
		int [] monthIndex = new int[3];
		// The year is kept with the 1900 offset, the same form onItemClick passes to new Date.
		int year = mThisMonthCalendar.get(Calendar.YEAR)-1900;
		int [] yearIndex = {year, year, year};
		for(int i=0; i<3; i++)
		{
			// Calendar.MONTH is 0 to 11, so adding i gives the 1-based previous, current and next
			// months: for March (2) that is 2, 3 and 4.
			monthIndex[i] = (mThisMonthCalendar.get(Calendar.MONTH) % 12) + i;
			
			// January's leading days are December of the year before, and December's trailing
			// days are January of the year after.
			if(monthIndex[i] == 0)
			{
				monthIndex[i] = 12;
				yearIndex[i]--;
			}
			else if(monthIndex[i] == 13)
			{
				monthIndex[i] = 1;
				yearIndex[i]++;
			}
		}

		for(int i=0; i<(nTotalDay-1); i++)
		{
			DayInfo day = new DayInfo(yearIndex[0], monthIndex[0],lastMonthStartDay+i,false);
			mDayList.add(day);
		}
		for(int i=1; i<=dayOfMonth; i++)
		{
			DayInfo day = new DayInfo(yearIndex[1], monthIndex[1],i,true);
			mDayList.add(day);
		}
		
		// The trailing cells bring the grid to 42: 3 leading cells plus 31 days leaves 8. The
		// count never goes below zero because at most 7 + 31 = 38 cells come before them.
		for(int i=1; i<42-(nTotalDay-1+dayOfMonth)+1; i++)
		{
			DayInfo day = new DayInfo(yearIndex[2], monthIndex[2],i,false);
			mDayList.add(day);
		}
		// A new adapter is built each time a month is shown.
		initCalendarAdapter();
	}
	
	private void initCalendarAdapter()
	{
		mCalendarAdapter = new Calendar_Adapter(this, R.layout.calendar_day, mDayList, mDate);
		gvCalendar.setAdapter(mCalendarAdapter);
	}
	
	private Calendar getLastMonth(Calendar calendar)
	{
		// Moving to day 1 first stops the month step from clamping a day such as 31 into a shorter
		// month.
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
		calendar.add(Calendar.MONTH, -1);
		tvCalendarTitle.setText(mThisMonthCalendar.get(Calendar.YEAR) + "년 " + (mThisMonthCalendar.get(Calendar.MONTH) + 1) + "월");
		return calendar;
	}
	
	private Calendar getNextMonth(Calendar calendar)
	{
		calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), 1);
		calendar.add(Calendar.MONTH, 1);
		tvCalendarTitle.setText(mThisMonthCalendar.get(Calendar.YEAR) + "년 " + (mThisMonthCalendar.get(Calendar.MONTH) + 1) + "월");
		return calendar;
	}
	
	@Override
	public void onClick(View v) {
		
		if(v.getId() == R.id.btnCalendarPr)
		{
			mThisMonthCalendar = getLastMonth(mThisMonthCalendar);
			getCalendar(mThisMonthCalendar);
		}
		else if(v.getId() == R.id.btnCalendarAf)
		{
			mThisMonthCalendar = getNextMonth(mThisMonthCalendar);
			getCalendar(mThisMonthCalendar);
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Date m;
		
		// Finishes every activity stacked in actList; this activity then adds itself, so the next
		// tap on a day closes it too.
		for( int i=0; i<SalimeterActivity.actList.size(); i++ )
		{
			SalimeterActivity.actList.get(i).finish();
		}
		
		// DayInfo months are 1-based while Date months are 0-based, hence the -1; the year already
		// carries the 1900 offset.
		m = new Date(mDayList.get(position).getYear(),mDayList.get(position).getMonth()-1,mDayList.get(position).getDay());
		
		if(bRecord)
		{
			SalimeterActivity.actList.add(this);
			Intent intent = new Intent(CalendarActivity.this,RecordModeActivity.class);
			 intent.putExtra("movedDate",true);
			intent.putExtra("date", m);
			startActivity(intent);
		}
		else
		{
			SalimeterActivity.actList.add(this);
			Intent intent = new Intent(CalendarActivity.this,RecordGraphActivity.class);
			intent.putExtra("date", m);
			intent.putExtra("dist", 5);
			startActivity(intent);
		}
	}

}

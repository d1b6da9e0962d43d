/*
 * Lists the salinity records of one day and lets the user step between days, delete a record or
 * open its details. onCreate takes the day from a "date" extra when "movedDate" is true, else
 * today, and setCalendar stores it in mDate and thisDate and labels three days before and after.
 * RecordModeTask.onPostExecute calls setList, which loads rows through SalimeterActivity's
 * select(thisDate) into a Sodium_Adapter whose button and text callbacks open DeleteDialog and
 * MenuInformation. Before opening another screen the activity adds itself to the static
 * SalimeterActivity.actList; a day change instead starts a new RecordModeActivity and finishes
 * this one.
 */
package com.renvitro.saltsampleDate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvitro.kangaroocam.R;
import com.renvitro.ui_util.NoneDelayToastMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class RecordModeActivity extends Activity implements View.OnClickListener{
	TextView tvMonth;
	TextView tvDay;
	TextView tvm1Day;
	TextView tvm2Day;
	TextView tvm3Day;
	TextView tv1Day;
	TextView tv2Day;
	TextView tv3Day;
	Button btnCalendar;
	Button btnGraph;
	Button btnAdd;
	LinearLayout llbtnAdd;
	/**
	 * Day key handed to select in setList, built as yy-MM-dd by setCalendar.
	 */
	String thisDate;
	/**
	 * Day on screen; base for the moveDate offsets and sent to the calendar and graph screens.
	 */
	Date mDate;
	
	ArrayList<Sodium> list = null;
	NoneDelayToastMessage msg_Util;
	Sodium_Adapter adapter;
	/**
	 * Set in onCreate to the newest instance; DeleteDialog builds its AlertDialog on it.
	 */
	static Context mContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record_screen);
		
		mContext = RecordModeActivity.this;
		msg_Util = new NoneDelayToastMessage(RecordModeActivity.this);
		// The size check guards get(size - 1); when the newest entry's toString names
		// RecordResultActivity, every activity in actList is finished so the stacked screens close
		// on arrival here.
		if(SalimeterActivity.actList.size() > 0 && SalimeterActivity.actList.get(SalimeterActivity.actList.size() -1).toString().contains("RecordResultActivity")){
			for(int i = 0; i < SalimeterActivity.actList.size(); i++){
				SalimeterActivity.actList.get(i).finish();
			}
		}
		
		list = new ArrayList<Sodium>();
		btnCalendar = (Button)findViewById(R.id.btnCalendar);
		btnCalendar.setOnClickListener(RecordModeActivity.this);
		btnGraph = (Button)findViewById(R.id.btnGraph);
		btnGraph.setOnClickListener(RecordModeActivity.this);
		tvMonth = (TextView)findViewById(R.id.tvMonth);
		tvDay = (TextView)findViewById(R.id.tvDay);
		tvm3Day = (TextView)findViewById(R.id.tvm3Day);
		tvm3Day.setOnClickListener(RecordModeActivity.this);
		tvm2Day = (TextView)findViewById(R.id.tvm2Day);
		tvm2Day.setOnClickListener(RecordModeActivity.this);
		tvm1Day = (TextView)findViewById(R.id.tvm1Day);
		tvm1Day.setOnClickListener(RecordModeActivity.this);
		tv3Day = (TextView)findViewById(R.id.tv3Day);
		tv3Day.setOnClickListener(RecordModeActivity.this);
		tv2Day = (TextView)findViewById(R.id.tv2Day);
		tv2Day.setOnClickListener(RecordModeActivity.this);
		tv1Day = (TextView)findViewById(R.id.tv1Day);
		tv1Day.setOnClickListener(RecordModeActivity.this);
		
		Intent intent = getIntent();
		// getExtras() must be non-null, so every launch has to carry extras; "date" is a
		// Serializable Date such as the one the day handlers in onClick put.
		if(intent.getExtras().getBoolean("movedDate")){
			setCalendar((Date)intent.getExtras().get("date"));	
		}
		else{
			setCalendar();	
		}
		llbtnAdd = (LinearLayout)findViewById(R.id.llbtnAdd);
		llbtnAdd.setOnClickListener(RecordModeActivity.this);
		btnAdd = (Button)findViewById(R.id.btnAdd);
		btnAdd.setOnClickListener(RecordModeActivity.this);
		
		((new RecordModeTask())).execute();
		
	}
	
	/**
	 * Labels today and its neighbours. One Calendar is walked: -1, -1, -1 reaches three days back,
	 * +4 jumps to tomorrow, then +1, +1 to three days ahead. On the 1st of a month after a 31-day
	 * month the back labels read 31, 30, 29, because Calendar.add rolls the month.
	 */
	public void setCalendar(){
		Calendar cal = Calendar.getInstance();//오늘 날짜
		Date oDate = cal.getTime();
		mDate = oDate;
        SimpleDateFormat fmt1 = new SimpleDateFormat("yy");
        SimpleDateFormat fmt2 = new SimpleDateFormat("MM");
        SimpleDateFormat fmt3 = new SimpleDateFormat("dd");
        // The three formats joined give the yy-MM-dd key used by select.
        thisDate = fmt1.format(oDate) + "-" + fmt2.format(oDate) + "-" +  fmt3.format(oDate) ;
		tvMonth.setText(fmt2.format(oDate) + "월");
		tvDay.setText(fmt3.format(oDate));
		cal.add(Calendar.DAY_OF_MONTH, -1);
		
		Date oDate1 = cal.getTime();
        SimpleDateFormat fmt10 = new SimpleDateFormat("dd");
		tvm1Day.setText("" + fmt10.format(oDate1));
		cal.add(Calendar.DAY_OF_MONTH, -1);
		
		Date oDate2 = cal.getTime();
        SimpleDateFormat fmt20 = new SimpleDateFormat("dd");
		tvm2Day.setText("" + fmt20.format(oDate2));
		cal.add(Calendar.DAY_OF_MONTH, -1);
		
		Date oDate3 = cal.getTime();
        SimpleDateFormat fmt30 = new SimpleDateFormat("dd");
		tvm3Day.setText("" + fmt30.format(oDate3));
		
		cal.add(Calendar.DAY_OF_MONTH, 4);
		
		Date oDate4 = cal.getTime();
        SimpleDateFormat fmt40 = new SimpleDateFormat("dd");
		tv1Day.setText("" + fmt40.format(oDate4));
		cal.add(Calendar.DAY_OF_MONTH, 1);
		
		Date oDate5 = cal.getTime();
        SimpleDateFormat fmt50 = new SimpleDateFormat("dd");
		tv2Day.setText("" + fmt50.format(oDate5));
		cal.add(Calendar.DAY_OF_MONTH, 1);
		
		Date oDate6 = cal.getTime();
        SimpleDateFormat fmt60 = new SimpleDateFormat("dd");
		tv3Day.setText("" + fmt60.format(oDate6));
		
		// Net offset is +3 - 3 = 0, back on the shown day.
		cal.add(Calendar.DAY_OF_MONTH, -3);
	}
	
	/**
	 * Same labelling as setCalendar(), centred on the given day instead of today.
	 */
	public void setCalendar(Date date){
		mDate = date;
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
        SimpleDateFormat fmt1 = new SimpleDateFormat("yy");
        SimpleDateFormat fmt2 = new SimpleDateFormat("MM");
        SimpleDateFormat fmt3 = new SimpleDateFormat("dd");
        thisDate = fmt1.format(date) + "-" + fmt2.format(date) + "-" +  fmt3.format(date) ;
		tvMonth.setText(fmt2.format(date) + "월");
		tvDay.setText(fmt3.format(date));
		cal.add(Calendar.DAY_OF_MONTH, -1);
		
		Date oDate1 = cal.getTime();
        SimpleDateFormat fmt10 = new SimpleDateFormat("dd");
		tvm1Day.setText("" + fmt10.format(oDate1));
		cal.add(Calendar.DAY_OF_MONTH, -1);
		
		Date oDate2 = cal.getTime();
        SimpleDateFormat fmt20 = new SimpleDateFormat("dd");
		tvm2Day.setText("" + fmt20.format(oDate2));
		cal.add(Calendar.DAY_OF_MONTH, -1);
		
		Date oDate3 = cal.getTime();
        SimpleDateFormat fmt30 = new SimpleDateFormat("dd");
		tvm3Day.setText("" + fmt30.format(oDate3));
		
		cal.add(Calendar.DAY_OF_MONTH, 4);
		
		Date oDate4 = cal.getTime();
        SimpleDateFormat fmt40 = new SimpleDateFormat("dd");
		tv1Day.setText("" + fmt40.format(oDate4));
		cal.add(Calendar.DAY_OF_MONTH, 1);
		
		Date oDate5 = cal.getTime();
        SimpleDateFormat fmt50 = new SimpleDateFormat("dd");
		tv2Day.setText("" + fmt50.format(oDate5));
		cal.add(Calendar.DAY_OF_MONTH, 1);
		
		Date oDate6 = cal.getTime();
        SimpleDateFormat fmt60 = new SimpleDateFormat("dd");
		tv3Day.setText("" + fmt60.format(oDate6));
		
		cal.add(Calendar.DAY_OF_MONTH, -3);
	}
	
	/**
	 * Returns a new Date i days away; Calendar.add carries over month and year ends, so the last
	 * day of December plus 1 is the 1st of January.
	 */
	public Date moveDate(Date date, int i){
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
        cal.add(Calendar.DAY_OF_MONTH, i);
		Date move = cal.getTime();
		return move;
	}
	
	public void setList(){
		
		list = ((SalimeterActivity)SalimeterActivity.mContext).select(thisDate);
		// With no rows no adapter is set; adapter is assigned only here, and its callbacks are the
		// only shown route to DeleteDialog and MenuInformation.
		if (list.size() > 0){
			ListView lv = (ListView)findViewById(R.id.lvMyList);
			adapter = new Sodium_Adapter(this, R.layout.list_center_row, list);
			lv.setAdapter(adapter);
			adapter.setOnButtonClickListener(new Sodium_Adapter.onButtonClickListener() {
				public void onButtonClick(Sodium item) {
					DeleteDialog(item);
				}
			});
			adapter.setOnTextViewClickListener(new Sodium_Adapter.onTextViewClickListener() {
				public void onTextViewClick(Sodium item){
					MenuInformation(item);
				}
			});
		}
	}
	
	@SuppressLint("NewApi")
	public void DeleteDialog(final Sodium item){
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.custom_alert);
		builder.setTitle("항목 삭제 확인").setMessage("'" + item.getMenu() + "' 을(를) 삭제 하시겠습니까?").setCancelable(false)
		.setPositiveButton("삭제", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
                list.remove(item);
                if(!((SalimeterActivity)SalimeterActivity.mContext).existDB()){
        			msg_Util.toastShow(NoneDelayToastMessage.MIDDLE,"데이터가 변경되었습니다.", 3 * 1000);
        			Intent intent = new Intent(RecordModeActivity.this, SalimeterActivity.class);
        			startActivity(intent);
        			finish();
                }
                else{
                	((SalimeterActivity)SalimeterActivity.mContext).delete(item.getId());
                	// Redraws the ListView after the removal from list above.
                	adapter.notifyDataSetChanged();
                }

			}
			
		}).setNegativeButton("취소",
		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Sends the record id as the "id" extra that RecordMenuInformActivity reads in its background
	 * task; registering in actList lets a later screen finish this one.
	 */
	public void MenuInformation(Sodium item){
		SalimeterActivity.actList.add(this);
		Intent intent = new Intent(this, RecordMenuInformActivity.class);
		intent.putExtra("id", item.getId());
		startActivity(intent);
	}
	
	/**
	 * Calendar, graph and add open on top and keep this activity alive in actList. The six day
	 * labels restart this class on the shifted day and finish this instance. Their offsets match
	 * setCalendar: tvm1Day is one day back, tv3Day three days ahead.
	 */
	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.btnCalendar){
			SalimeterActivity.actList.add(this);
			Intent intent = new Intent(this, CalendarActivity.class);
			intent.putExtra("record",true);
			intent.putExtra("date", mDate);
			Log.e("0b","RM:" + mDate);
			startActivity(intent);
		}
		else if(view.getId() == R.id.btnGraph){
			SalimeterActivity.actList.add(this);
			Intent intent = new Intent(this, RecordGraphActivity.class);
			intent.putExtra("date",mDate);
			intent.putExtra("dist",5);
			startActivity(intent);
		}
		else if(view.getId() == R.id.llbtnAdd || view.getId() == R.id.btnAdd){
			SalimeterActivity.actList.add(this);
			startActivity(new Intent(this, SearchingMenuActivity.class));
		}
		else if(view.getId() == R.id.tvm1Day){
			Intent intent = new Intent(this, RecordModeActivity.class);
			intent.putExtra("movedDate", true);
			intent.putExtra("date", moveDate(mDate,-1));
			startActivity(intent);
			finish();
		}
		else if(view.getId() == R.id.tvm2Day){
			Intent intent = new Intent(this, RecordModeActivity.class);
			intent.putExtra("movedDate", true);
			intent.putExtra("date", moveDate(mDate,-2));
			startActivity(intent);
			finish();
		}
		else if(view.getId() == R.id.tvm3Day){
			Intent intent = new Intent(this, RecordModeActivity.class);
			intent.putExtra("movedDate", true);
			intent.putExtra("date", moveDate(mDate, -3));
			startActivity(intent);
			finish();
		}
		else if(view.getId() == R.id.tv3Day){
			Intent intent = new Intent(this, RecordModeActivity.class);
			intent.putExtra("movedDate", true);
			intent.putExtra("date", moveDate(mDate,3));
			startActivity(intent);
			finish();
		}
		else if(view.getId() == R.id.tv2Day){
			Intent intent = new Intent(this, RecordModeActivity.class);
			intent.putExtra("movedDate", true);
			intent.putExtra("date", moveDate(mDate,2));
			startActivity(intent);
			finish();
		}
		else if(view.getId() == R.id.tv1Day){
			Intent intent = new Intent(this, RecordModeActivity.class);
			intent.putExtra("movedDate", true);
			intent.putExtra("date", moveDate(mDate,1));
			startActivity(intent);
			finish();
		}
	}
	
	/**
	 * doInBackground does nothing, so the task only shows the spinner and then runs setList on the
	 * UI thread, where select is called.
	 */
	private class RecordModeTask extends AsyncTask<Void, Void, Void> {

		Dialog asyncDialog = new Dialog(RecordModeActivity.this,
				R.style.LoadingDialog);

		@Override
		protected void onPreExecute() {
			asyncDialog.setCancelable(true);
			asyncDialog.addContentView(
					new ProgressBar(RecordModeActivity.this),
					new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT));

			asyncDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// setList sets the ListView's adapter, which only the UI thread may do.
			setList();
			// Dismissed only after setList so the spinner covers the loading of rows.
			asyncDialog.dismiss();
			super.onPostExecute(result);
		}
	}
}

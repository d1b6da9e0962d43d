/*
 * Shows one stored measurement read-only. onCreate first asks the SalimeterActivity held in
 * SalimeterActivity.mContext whether its database exists. If it does not, onCreate shows a "data
 * changed" toast and returns to SalimeterActivity. Otherwise it binds the views and starts
 * RecordMenuInformTask. The task shows a spinner, loads the record for the Intent's "id" extra
 * through selectOne in the background, and then on the UI thread either fills the fields with unit
 * suffixes removed or redirects the same way when nothing matched.
 */
package com.renvitro.saltsampleDate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvitro.kangaroocam.R;
import com.renvitro.ui_util.NoneDelayToastMessage;

import java.util.ArrayList;

public class RecordMenuInformActivity extends Activity implements View.OnClickListener{
	EditText etMenu;
	EditText etSalinity;
	EditText etSodium;
	EditText etTemp;
	EditText etWeight;
	LinearLayout llBack;
	TextView tvTitle;
	TextView tvBack;
	
	NoneDelayToastMessage msg_Util;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recordinform_screen);

		// The static mContext must hold a SalimeterActivity or the cast throws; the early return
		// skips view binding and the task, so no view field is touched after finish().
		if(!((SalimeterActivity)SalimeterActivity.mContext).existDB()){
			msg_Util = new NoneDelayToastMessage(RecordMenuInformActivity.this);
			msg_Util.toastShow(NoneDelayToastMessage.MIDDLE,"데이터가 변경되었습니다.", 3 * 1000);
			Intent intent = new Intent(RecordMenuInformActivity.this, SalimeterActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
			return;
		}
		msg_Util = new NoneDelayToastMessage(RecordMenuInformActivity.this);
		
		tvTitle = (TextView)findViewById(R.id.tvInformMenuTitle);
		etMenu = (EditText)findViewById(R.id.etInformMenu);
		etSalinity = (EditText)findViewById(R.id.etInformSalinity);
		etSodium = (EditText)findViewById(R.id.etInformSodium);
		etTemp = (EditText)findViewById(R.id.etInformTemp);
		etWeight = (EditText)findViewById(R.id.etInformWeight);
		llBack = (LinearLayout)findViewById(R.id.llInformBack);
		llBack.setOnClickListener(this);
		tvBack = (TextView)findViewById(R.id.tvInformBack);
		tvBack.setOnClickListener(this);
		
		((new RecordMenuInformTask())).execute();
	}

	/**
	 * Shows a value without allowing edits: with focus and clicks turned off the EditText cannot
	 * take input.
	 */
	public void setEditText(EditText et, String str){
		et.setFocusable(false);
		et.setClickable(false);
		et.setText(str);
	}
	
	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.tvInformBack || view.getId() == R.id.llInformBack){
			finish();
		}
	}
	
	private class RecordMenuInformTask extends AsyncTask<Void, Void, Void> {

		Dialog asyncDialog = new Dialog(RecordMenuInformActivity.this,
				R.style.LoadingDialog);
		/**
		 * 999 marks that selectOne returned no rows; 0 means row 0 can be shown.
		 */
		int mode_idx = 0;
		ArrayList<Sodium> list;

		@Override
		protected void onPreExecute() {
			asyncDialog.setCancelable(true);
			asyncDialog.addContentView(
					new ProgressBar(RecordMenuInformActivity.this),
					new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT));

			asyncDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// getExtras() must not be null; RecordModeActivity.MenuInformation supplies "id", and
			// a missing key makes getInt return 0.
			int id = getIntent().getExtras().getInt("id");
			list = ((SalimeterActivity)SalimeterActivity.mContext).selectOne(id);
			
			// Only row 0 is read later, so an empty list must be flagged here or get(0) would
			// throw in onPostExecute.
			if(list.size() == 0){
				mode_idx = 999;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			asyncDialog.dismiss();
			// The fields are filled here, on the UI thread, which alone may touch the views.
			if(mode_idx != 999){
				tvTitle.setText("측정 시간 : " + list.get(0).time);
				setEditText(etMenu, list.get(0).menu);
				// Stored strings carry their unit, e.g. salinity "0.8%" becomes "0.8" and sodium
				// "350mg" becomes "350"; replace strips every occurrence, not just a trailing one.
				setEditText(etSalinity, list.get(0).salinity.replace("%", ""));
				setEditText(etSodium, list.get(0).sodium.replace("mg", ""));
				setEditText(etTemp, list.get(0).temperature.replace("℃", ""));
				setEditText(etWeight, list.get(0).weight.replace("g", ""));
			}
			// Record gone: same toast and return to SalimeterActivity as in onCreate.
			if(mode_idx == 999){
				msg_Util.toastShow(NoneDelayToastMessage.MIDDLE,"데이터가 변경되었습니다.", 3 * 1000);
				Intent intent = new Intent(RecordMenuInformActivity.this, SalimeterActivity.class);
				startActivity(intent);
				finish();
			}
		}
	}
}

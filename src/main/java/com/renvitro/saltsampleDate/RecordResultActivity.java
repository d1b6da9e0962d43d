/*
 * Records one salt measurement (menu, salinity, sodium, temperature and weight), saves it, and
 * returns to the record screen. Values come either from the starting intent, where mode "1" locks
 * the fields and fixes temperature at 30, or from the Bluetooth meter, whose listener rewrites the
 * fields as it scans, measures and finishes. Sodium is derived from weight and salinity, both when
 * a meter result arrives and when the weight is edited. Confirming checks the fields in order,
 * then RecordResultTask inserts the row through SalimeterActivity's database helper in the
 * background and opens RecordModeActivity on its stored date.
 */
package com.renvitro.saltsampleDate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvitro.kangaroocam.R;
import com.renvitro.ui_util.NoneDelayToastMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RecordResultActivity extends Activity implements View.OnClickListener {
	
	NoneDelayToastMessage MsgUtil;
	EditText etMenu, etSalinity, etSodium, etTemp, etWeight;
	TextView tvResultOK, tvSalinity, tvSodium, tvTemp;
	LinearLayout llResultOK;
	String thisDate;
	/**
	 * The last parsed meter readings; they are assigned only when the meter reports state 2.
	 */
	private float Salinity = 0, Temperature = 0;
	/**
	 * Created in DataInit with the scan button and state view; LitenerInit, onKeyDown and
	 * onDestroy all call it, so it must be non-null by then.
	 */
	ComunicationUtil BLEUtil = null;
	ImageView ScanBtn;
	ImageView StatePrintView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recordresult_screen);
		
		etMenu = (EditText)findViewById(R.id.etResultMenu);
		etSalinity = (EditText)findViewById(R.id.etResultSalinity);
		etSodium = (EditText)findViewById(R.id.etResultSodium);
		etTemp = (EditText)findViewById(R.id.etResultTemp);
		etWeight = (EditText)findViewById(R.id.etResultWeight);
		
		tvSalinity = (TextView)findViewById(R.id.tvResultSalinity);
		tvSodium = (TextView)findViewById(R.id.tvResultSodium);
		tvTemp = (TextView)findViewById(R.id.tvResultTemp);
		
		llResultOK = (LinearLayout)findViewById(R.id.llResultOK);
		llResultOK.setOnClickListener(this);
		tvResultOK = (TextView)findViewById(R.id.tvResultOK);
		tvResultOK.setOnClickListener(this);
		
		Date date = Calendar.getInstance().getTime();
		SimpleDateFormat yearFmt = new SimpleDateFormat("yy");
		SimpleDateFormat monthFmt = new SimpleDateFormat("MM");
		SimpleDateFormat dayFmt = new SimpleDateFormat("dd");
		// These views are looked up before DataInit runs, because ComunicationUtil is constructed
		// with them.
		ScanBtn = (ImageView)findViewById(R.id.result_screen_scan_btn);
		StatePrintView = (ImageView)findViewById(R.id.result_state_print_view);
		thisDate = "" + yearFmt.format(date) + "-" + monthFmt.format(date) + "-" + dayFmt.format(date);
		
		Intent getIntent = getIntent();
		// The starting intent must carry extras with a "mode" string, or this line fails before
		// any field is filled.
		String mode = getIntent.getExtras().getString("mode");
		
		
		// DataInit must run before LitenerInit, which registers its listener on the BLEUtil that
		// DataInit creates.
		DataInit();
		LitenerInit();
		if(mode.equals("1"))
		{
			String menu = getIntent.getExtras().getString("menu");
			String salinity = getIntent.getExtras().getString("salinity");
			String sodium = getIntent.getExtras().getString("sodium");
			
			setEditText(etMenu, menu);
			setEditText(etSalinity, salinity);
			setEditText(etSodium, sodium);
			// Intent values are set read-only, and temperature is fixed at 30 because this mode
			// passes none in.
			setEditText(etTemp, "30");
			
			etWeight.setText("100");
			// Weight is set before the watcher is attached, so this initial 100 does not trigger a
			// recompute; the sodium passed in stays until the user edits the weight.
			setWeightEditText(etWeight, etSodium);
		}
		else
		{
			etMenu.setHint("메뉴를 입력하세요.");
			// The "0" placeholders make onClick refuse to save until a meter result replaces them,
			// and the unit labels stay hidden until then.
			setEditText(etSalinity, "0");
			setEditText(etSodium, "0");
			setEditText(etTemp, "0");
			tvSalinity.setVisibility(View.INVISIBLE);
			tvSodium.setVisibility(View.INVISIBLE);
			tvTemp.setVisibility(View.INVISIBLE);
			etWeight.setText("100");
		}
	}
	public void DataInit()
	{
		MsgUtil = new NoneDelayToastMessage(RecordResultActivity.this);
		BLEUtil = new ComunicationUtil(RecordResultActivity.this, ScanBtn, StatePrintView, 1000);
	}
	/**
	 * Blocks focus and clicks so the user cannot type into the field, while code such as the meter
	 * listener can still set its text.
	 */
	public void setEditText(EditText et, String content)
	{
		et.setFocusable(false);
		et.setClickable(false);
		et.setText(content);
	}
	/**
	 * Recomputes the sodium field whenever the weight changes. onTextChanged computes and
	 * afterTextChanged writes, which works because Android calls them in that order for each edit.
	 * An empty weight, or a salinity field holding the meter's status text, leaves the sodium field
	 * as it was. The weight must parse as an int.
	 */
	public void setWeightEditText(final EditText et, final EditText resultEt)
	{
		TextWatcher watcher = new TextWatcher() {
			int weight;
			double NaCl, sodium;
			boolean computed;
			@Override
			public void afterTextChanged(Editable arg0) {
				if(et.length() == 0 || !computed)
				{
					
				}
				else
				{
					String result = String.format("%.1f", sodium);
					resultEt.setText(result);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(et.length() == 0)
				{
					
				}
				else
				{
					weight = Integer.parseInt(et.getText().toString());
					try {
						// Weight times salinity percent gives the salt amount: 100 at 1.05 gives
						// NaCl 1.05, then 1.05 × 393.4 = 413.07, which afterTextChanged writes as
						// "413.1".
						NaCl = weight * Double.parseDouble(etSalinity.getText().toString())/100;
						sodium = NaCl * 393.4;
						computed = true;
					} catch (NumberFormatException e) {
						// Salinity field holds meter status text; leave sodium as it is.
						computed = false;
					}
				}
			}};
		et.addTextChangedListener(watcher);
	}
	@Override
	public void onClick(View v) {
		// Both the layout and its text view act as the confirm button. The checks run salinity,
		// then menu, then weight, and the first that fails shows its toast and stops the save.
		if(v.getId() == R.id.llResultOK || v.getId() == R.id.tvResultOK)
		{
			// "0" is the placeholder set when no salinity was passed in, and the meter's status
			// texts stand in while it is linked or measuring: each means not yet measured.
			String salinity = etSalinity.getText().toString();
			if(salinity.equals("0") || salinity.equals("블루투스로 측정됩니다.") || salinity.equals("염도 측정 중입니다."))
			{
				MsgUtil.toastShow(NoneDelayToastMessage.MIDDLE, "염도를 측정해주세요.", 3000);
			}
			else if(etMenu.getText().toString().length() == 0)
			{
				MsgUtil.toastShow(NoneDelayToastMessage.MIDDLE, "메뉴를 입력해주세요.", 3000);
			}
			else if(etWeight.getText().toString().length() == 0)
			{
				MsgUtil.toastShow(NoneDelayToastMessage.MIDDLE, "중량을 입력해주세요.", 3000);
			}
			else
			{
				new RecordResultTask().execute();
			}
		}
	}
	private class RecordResultTask extends AsyncTask<Void, Void, Void>{

		/**
		 * Each task builds its own loading dialog, so every confirm gets a fresh spinner.
		 */
		Dialog asyncDialog = new Dialog(RecordResultActivity.this, R.style.LoadingDialog);

		@Override
		protected void onPreExecute() {
			// Being cancelable, the dialog can be closed with back, but the task keeps running and
			// onPostExecute still finishes the activity.
			asyncDialog.setCancelable(true);
			asyncDialog.addContentView(
					new ProgressBar(RecordResultActivity.this),
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
					);
			asyncDialog.show();
		}
		@Override
		protected Void doInBackground(Void... arg0) {
			// init time
			final long time = System.currentTimeMillis(); 
			final Date date = new Date(time);
			// Time is stored as text in this hour-and-minute pattern, not as a timestamp.
			SimpleDateFormat timeFmt = new SimpleDateFormat("HH시 mm분");
			String thisTime = timeFmt.format(date);

			// Relies on the static mContext of both SalimeterActivity and RecordModeActivity being
			// set, and creates the DB file first if it is absent. Units are appended to each
			// stored value, so salinity 1.05 becomes "1.05%" and weight 100 becomes "100g".
			if(!((SalimeterActivity)SalimeterActivity.mContext).existDB()){
				((SalimeterActivity)SalimeterActivity.mContext).basicSettingsDB();
			}
			((SalimeterActivity)SalimeterActivity.mContext).insert(
					etMenu.getText().toString(), 
					etSodium.getText().toString() + "mg",
					((RecordModeActivity)RecordModeActivity.mContext).thisDate, 
					etTemp.getText().toString() + "℃",
					etSalinity.getText().toString() + "%",
					etWeight.getText().toString() + "g",
					thisTime);
			SalimeterActivity.actList.add(RecordResultActivity.this);
			
			Intent intent = new Intent(RecordResultActivity.this, RecordModeActivity.class);
			// Sends movedDate true with RecordModeActivity's mDate; SalimeterActivity sends false
			// when it opens that screen from its menu.
			intent.putExtra("movedDate", true);
			intent.putExtra("date", ((RecordModeActivity)RecordModeActivity.mContext).mDate);
			RecordResultActivity.this.startActivity(intent);
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			asyncDialog.dismiss();
			// Finishing after the record screen has been started removes this form from the back
			// stack.
			RecordResultActivity.this.finish();
			super.onPostExecute(result);
		}
	}
	public void LitenerInit()
	{
		BLEUtil.SetonDataChangeListener(new ComunicationUtil.DataChangeListener() {
			@Override
			public void onReceive(int eventCode, int state, int salinity, int ff_salin_Temp, int temp, int ff_temp_Temp) {
				// The state selects how the fields look: 0 and 1 replace all three values with
				// status texts, and onClick treats those texts as not yet measured.
				switch(state)
				{
				case 0: // scanning
					etSalinity.setText("블루투스로 측정됩니다.");
					etSodium.setText("블루투스로 측정됩니다.");
					etTemp.setText("블루투스로 측정됩니다.");
					tvSalinity.setVisibility(View.INVISIBLE);
					tvSodium.setVisibility(View.INVISIBLE);
					tvTemp.setVisibility(View.INVISIBLE);
					break;
				case 1: // measuring
					etSalinity.setText("염도 측정 중입니다.");
					etSodium.setText("염도 측정 중입니다.");
					etTemp.setText("염도 측정 중입니다.");
					break;
				case 2: // measurement finished
					// Whole and fractional parts arrive as separate ints and are joined as text.
					// The fraction is in hundredths, so 1 and 5 give 1.05 and 1 and 50 give 1.5.
					Salinity = Float.parseFloat(salinity + (ff_salin_Temp < 10 ? ".0" : ".") + ff_salin_Temp);
					// The temperature fraction is appended without padding, so 25 and 5 give 25.5.
					Temperature = Float.parseFloat(temp + "." + ff_temp_Temp);
					
					etSalinity.setText("" + Salinity);
					etTemp.setText("" + Temperature);
					
					// With no weight, sodium shows 0, and onClick will still ask for a weight
					// before saving.
					if(etWeight.getText().toString().length() == 0)
					{
						etSodium.setText("0");
					}
					else
					{
						int weight = Integer.parseInt(etWeight.getText().toString());
						// Salinity is re-read from the field just written, using the same formula
						// as the TextWatcher; the watcher is then attached so that later weight
						// edits recompute sodium.
						double NaCl = weight * Double.parseDouble(etSalinity.getText().toString()) / 100;
						double sodium = NaCl * 393.4;
						String sodiumStr = String.format("%.1f", sodium);
						
						etSodium.setText(sodiumStr);
						setWeightEditText(etWeight, etSodium);
					}
					tvSalinity.setVisibility(View.VISIBLE);
					tvSodium.setVisibility(View.VISIBLE);
					tvTemp.setVisibility(View.VISIBLE);
					break;
				default:
					// Any other state only shows a toast, and the fields keep their last content.
					MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, "염도 측정 미등록 메세지", 2000);
					break;
				}
			}});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// While the scan list popup is open, back closes the list and the activity stays;
		// otherwise normal back handling applies.
		if(keyCode == KeyEvent.KEYCODE_BACK && BLEUtil.isListPopup == true)
		{
			BLEUtil.RemoveScanList();
			return false;
		}
		else
		{
		    return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected void onDestroy() {
		// The meter service is unbound before the activity is torn down.
		BLEUtil.UnBindServiece();
		super.onDestroy();
	}
}

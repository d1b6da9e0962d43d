/*
 * Shows salinity, sodium and temperature readings that arrive over Bluetooth through
 * ComunicationUtil, and derives sodium from a user-entered weight. onCreate looks up the views,
 * then DataInit creates the toast helper and ComunicationUtil from the two icon views, and then
 * LitenerInit wires clicks and the data listener. That order is needed because LitenerInit calls
 * BLEUtil and the ComunicationUtil constructor takes ScanBtn and StatePrintView. Each reading
 * reaches onReceive, where SubDataMode chooses between a placeholder, a measuring notice and a
 * finished value. onResume may reconnect to the last device, and onDestroy unbinds.
 */
package com.renvitro.saltsampleDate;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvitro.kangaroocam.R;
import com.renvitro.kangaroocam.log.l;
import com.renvitro.ui_util.NoneDelayToastMessage;

// 간단 모드 액티비티
public class SimpleModeActivity extends Activity {

	EditText etSalinity, etSodium, etTemp, etWeight;
	TextView tvSalinity, tvSodium, tvTemp;
	/**
	 * These hold the most recent finished reading parsed in case 2 and feed the toast text.
	 */
	private float Salinity = 0, Temperature = 0;
	View mDeviceListView;
	NoneDelayToastMessage MsgUtil;
	ImageView ScanBtn,StatePrintView; // 스캔 버튼, 상태 표시 아이콘
	
	ComunicationUtil BLEUtil=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.simple_screen);

		// 간단 모드 에디트텍스트
		etSalinity = (EditText) findViewById(R.id.etResultSalinity);
		etSodium = (EditText) findViewById(R.id.etResultSodium);
		etTemp = (EditText) findViewById(R.id.etResultTemp);
		etWeight = (EditText) findViewById(R.id.etResultWeight);

		// 간단 모드 텍스트뷰
		tvSalinity = (TextView) findViewById(R.id.tvResultSalinity);
		tvSodium = (TextView) findViewById(R.id.tvResultSodium);
		tvTemp = (TextView) findViewById(R.id.tvResultTemp);
		
		ScanBtn=(ImageView)findViewById(R.id.simple_screen_scan_btn);
		
		
		StatePrintView=(ImageView)findViewById(R.id.state_print_view);
		DataInit();
		LitenerInit();
		
		// The result fields are made non-focusable and non-clickable so only Bluetooth data fills
		// them; weight stays editable with a default of 100.
		setEditText(etSalinity, "0");
		setEditText(etSodium, "0");
		setEditText(etTemp, "0");
		etWeight.setText("100");
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(BLEUtil!=null)
		{
			// A reconnect is tried only when initCounter is set and a last device address is
			// stored.
			if (BLEUtil.initCounter) {
				String mac = BLEUtil.getLastDeviceAddr();
				l.i("ConnectList_오토페어링O_외부", mac+"");
				if (mac != null) {
					BLEUtil.BLEConnect(mac);
				}
			}
		}
	}
	public void DataInit()
	{
		MsgUtil=new  NoneDelayToastMessage(SimpleModeActivity.this);
		BLEUtil=new ComunicationUtil(SimpleModeActivity.this, ScanBtn, StatePrintView, 1000);
	}
	public void setEditText(EditText et, String msg) 
	{
		et.setFocusable(false);
		et.setClickable(false);
		et.setText(msg);
	}

	/**
	 * Recomputes sodium into resultEt whenever the weight text changes, using the value currently
	 * in etSalinity.
	 */
	public void setWeightEditText(final EditText et, final EditText resultEt) 
	{
		et.addTextChangedListener(new TextWatcher() 
		{
			int weight;
			double NaCl, sodium;
			boolean valid;

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) 
			{
				// valid is reset on each change, so a failed parse leaves resultEt unchanged. This
				// happens with a non-integer weight, or when etSalinity still holds a status
				// message.
				valid = false;
				if (et.length() != 0) 
				{
					try {
						weight = Integer.parseInt(et.getText().toString());
						NaCl = (double) weight	* Double.parseDouble(etSalinity.getText().toString()) / 100;
						// Example: weight 100 and salinity 0.85 give NaCl 0.85 and sodium 334.39,
						// shown as "334.4".
						sodium = NaCl * 393.4;
						valid = true;
					} catch (NumberFormatException e) {
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) 
			{
			}

			@Override
			public void afterTextChanged(Editable arg0) 
			{
				// The result is written only after the matching onTextChanged parsed both numbers.
				if (et.length() != 0 && valid) 
				{
					String result = String.format("%.1f", sodium);
					resultEt.setText(result);
				}
			}
		});
	}

	
	
	public void LitenerInit()
	{
		
		findViewById(R.id.simple_screen_product_name).setOnClickListener(new   View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BLEUtil.PopDeviceNameSetUI();
			}
		});
		
		StatePrintView.setOnClickListener(new  View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BLEUtil.PopAutoConnectListUI(SimpleModeActivity.this);
			}
		});
		
		BLEUtil.SetonDataChangeListener(new ComunicationUtil.DataChangeListener()
		{
			@Override
			public void onReceive(int DataMode, int SubDataMode,
					int Salinity_Int, int Salinity_Fraction, int Temperature_Int, int Temperature_Fraction)
			{
				// SubDataMode 0 shows the Bluetooth placeholder and hides the units, 1 shows a
				// measuring notice, 2 carries a finished reading, and any other value only raises
				// a toast.
				switch(SubDataMode)
				{
				case 0:
					etSalinity.setText("블루투스로 측정됩니다.");
					etSodium.setText("블루투스로 측정됩니다.");
					etTemp.setText("블루투스로 측정됩니다.");
					tvSalinity.setVisibility(View.INVISIBLE);
					tvSodium.setVisibility(View.INVISIBLE);
					tvTemp.setVisibility(View.INVISIBLE);
					break;
				case 1:
					etSalinity.setText("염도 측정 중입니다.");
					etSodium.setText("염도 측정 중입니다.");
					etTemp.setText("염도 측정 중입니다.");
					break;
				case 2:
					// The fraction is read as two decimal digits: Int 0 with Fraction 5 becomes
					// "0.05", and Fraction 85 becomes "0.85".
					if (Salinity_Fraction < 10) { //0.01
						Salinity = Float.parseFloat((Salinity_Int) + ".0" + Salinity_Fraction);
					} else { //0.10
						Salinity = Float.parseFloat((Salinity_Int) + "." + Salinity_Fraction);
					}
					// The temperature fraction is appended as is, so Int 25 with Fraction 3 gives
					// 25.3.
					Temperature = Float.parseFloat((Temperature_Int) + "." + Temperature_Fraction);
					etSalinity.setText(Salinity + "");
					etTemp.setText(Temperature + "");

					// With an empty weight, sodium shows "0" instead of parsing an empty number.
					if (etWeight.getText().toString().length() == 0) {
						etSodium.setText("0");
					} else {
						// 나트륨 계산
						double NaCl = (double)Integer.parseInt(etWeight.getText().toString()) 
								* Double.parseDouble(etSalinity.getText().toString())/ 100;
						double sodium = NaCl * 393.4;
						String result = String.format("%.1f", sodium);
						etSodium.setText(result);
						// The watcher is attached here so that later weight edits recompute sodium
						// from this reading.
						setWeightEditText(etWeight, etSodium);
					}

					tvSalinity.setVisibility(View.VISIBLE);
					tvSodium.setVisibility(View.VISIBLE);
					tvTemp.setVisibility(View.VISIBLE);

					MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, "염도 :" + Salinity + " 온도 :"+ Temperature, 2000);
					break;
					
				default:
					MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, "염도 측정 미등록 메세지", 2000);
					break;
				}
			
			}
} );

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		l.i("KeyEvent_진입","11");
		// When ComunicationUtil reports that it handled the key, false is returned and the default
		// handling in super is skipped.
		if (BLEUtil.KeyEventSync(keyCode, event)) {
			// 중요, 이벤트 차단
			return false;
		}
		l.i("KeyEvent_1","11");
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// The service is unbound before super.onDestroy tears down the activity.
		BLEUtil.UnBindServiece();
		super.onDestroy();
	}
}

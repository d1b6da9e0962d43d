/*
 * Screen with one reset button that opens a confirmation dialog. On confirm it calls delete on the
 * SalimeterActivity held in SalimeterActivity.mContext, starts SalimeterActivity, finishes itself
 * and shows a toast. Cancel only closes the dialog.
 */
package com.renvitro.saltsampleDate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.renvitro.kangaroocam.R;
import com.renvitro.ui_util.NoneDelayToastMessage;

@SuppressLint("NewApi")
public class DataReadWriteActivity extends Activity implements View.OnClickListener {
	
	Context mContext;
	Button btnReset;
	NoneDelayToastMessage msg_Util;
	
	 @Override
	 public void onCreate(Bundle savedInstanceState) {
		 
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.datareadwrite_screen);
		 
		 msg_Util = new NoneDelayToastMessage(this);
		 
		 btnReset = (Button) findViewById(R.id.btnDataReset);
		 btnReset.setOnClickListener(this);
		 
		 // Lets the dialog's anonymous listener build an Intent from this activity.
		 mContext = this;
	 }
	 
	@Override
	public void onClick(View v) {
		
		if( v.getId() == R.id.btnDataReset )
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.custom_alert);
			// Setting Dialog Message
			builder.setTitle("데이터 초기화").setMessage("데이터를 초기화 하겠습니까?")
					.setCancelable(false).setPositiveButton("확인", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					((SalimeterActivity)SalimeterActivity.mContext).delete();

					Intent intent = new Intent(mContext,SalimeterActivity.class);
					startActivity(intent);
					finish();

					// The toast is shown after finish(), using the helper created in onCreate.
					msg_Util.toastShow(NoneDelayToastMessage.MIDDLE, "데이터가 초기화되었습니다.", 3000);

				}
			}).setNegativeButton("취소", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

}

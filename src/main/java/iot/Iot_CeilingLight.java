package iot;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import selratix.Data_ceilinglight;
import selratix.Data_lantern;
import selratix.Data_moodlight;
import selratix.Data_stand;
import selratix.IoTDataUtil;
import selratix.ProductList;

/**
 * The lighting remote as the main screen and the IoT shortcut open it. It starts with the product
 * that setChangeSetting saved last (lantern, stand or mood light), else the ceiling light, and then
 * plays the intro animation. The data set is applied in the same order as setChangeSetting applies it.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class Iot_CeilingLight extends IotActivity_LightingDevice {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init failed and the activity is already closing.
		if (isFinishing()) return;

		//마지막으로 선택한 제품 (없으면 실내등)
		String LastDevice = getSharedPreferences(LastDeviceSave_Preferrence_str, Context.MODE_PRIVATE)
				.getString(LastDeviceSave_Preferrence_str, ProductList.CEILINGLIGHT);

		initVariable();

		IoTDataUtil d;
		if (ProductList.LANTERN.equals(LastDevice)) {
			d = new Data_lantern(this);
		} else if (ProductList.STAND.equals(LastDevice)) {
			d = new Data_stand(this);
		} else if (ProductList.MOODLIGHT.equals(LastDevice)) {
			d = new Data_moodlight(this);
		} else {
			d = new Data_ceilinglight(this);
		}

		SetModeList(d.NameList, d.ImageIdlist, d.flaglist, d.BLE_SignalLis, d.BLE_ModeValueList,
				d.getDataList_IR_POWER(),
				d.getDataList_IR_MODE(),
				d.getDataList_IR_VALUE()
		);
		SetBodyImage(d.BodyImgeID);
		LevelPrintActive(d.LevelPrint);
		SetMaxLevel(d.MAXLevel);
		SetStepCount(d.StepCount);
		SetAlphaOffset(d.AlphaOffset);
		SetInterfaceMode(d.InterFaceMode);
		SetDeviceName(d.BaseName);
		SetDataFormat(d.BLE_DATA_FORMAT, d.IR_DATA_FORMAT);

		PlayInitAni();
	}
}

package iot;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import selratix.Data_ceilinglight;
import selratix.Data_lantern;
import selratix.Data_moodlight;
import selratix.Data_stand;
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

		if (ProductList.LANTERN.equals(LastDevice)) {
			Data_lantern l = new Data_lantern(this);

			SetModeList(l.NameList, l.ImageIdlist, l.flaglist, l.BLE_SignalLis, l.BLE_ModeValueList,
					l.getDataList_IR_POWER(),
					l.getDataList_IR_MODE(),
					l.getDataList_IR_VALUE()
			);
			SetBodyImage(l.BodyImgeID);
			LevelPrintActive(l.LevelPrint);
			SetMaxLevel(l.MAXLevel);
			SetStepCount(l.StepCount);
			SetAlphaOffset(l.AlphaOffset);
			SetInterfaceMode(l.InterFaceMode);
			SetDeviceName(l.BaseName);
			SetDataFormat(l.BLE_DATA_FORMAT, l.IR_DATA_FORMAT);

		} else if (ProductList.STAND.equals(LastDevice)) {
			Data_stand s = new Data_stand(this);

			SetModeList(s.NameList, s.ImageIdlist, s.flaglist, s.BLE_SignalLis, s.BLE_ModeValueList,
					s.getDataList_IR_POWER(),
					s.getDataList_IR_MODE(),
					s.getDataList_IR_VALUE()
			);
			SetBodyImage(s.BodyImgeID);
			LevelPrintActive(s.LevelPrint);
			SetMaxLevel(s.MAXLevel);
			SetStepCount(s.StepCount);
			SetAlphaOffset(s.AlphaOffset);
			SetInterfaceMode(s.InterFaceMode);
			SetDeviceName(s.BaseName);
			SetDataFormat(s.BLE_DATA_FORMAT, s.IR_DATA_FORMAT);

		} else if (ProductList.MOODLIGHT.equals(LastDevice)) {
			Data_moodlight m = new Data_moodlight(this);

			SetModeList(m.NameList, m.ImageIdlist, m.flaglist, m.BLE_SignalLis, m.BLE_ModeValueList,
					m.getDataList_IR_POWER(),
					m.getDataList_IR_MODE(),
					m.getDataList_IR_VALUE()
			);
			SetBodyImage(m.BodyImgeID);
			LevelPrintActive(m.LevelPrint);
			SetMaxLevel(m.MAXLevel);
			SetStepCount(m.StepCount);
			SetAlphaOffset(m.AlphaOffset);
			SetInterfaceMode(m.InterFaceMode);
			SetDeviceName(m.BaseName);
			SetDataFormat(m.BLE_DATA_FORMAT, m.IR_DATA_FORMAT);

		} else {
			Data_ceilinglight c = new Data_ceilinglight(this);

			SetModeList(c.NameList, c.ImageIdlist, c.flaglist, c.BLE_SignalLis, c.BLE_ModeValueList,
					c.getDataList_IR_POWER(),
					c.getDataList_IR_MODE(),
					c.getDataList_IR_VALUE()
			);
			SetBodyImage(c.BodyImgeID);
			LevelPrintActive(c.LevelPrint);
			SetMaxLevel(c.MAXLevel);
			SetStepCount(c.StepCount);
			SetAlphaOffset(c.AlphaOffset);
			SetInterfaceMode(c.InterFaceMode);
			SetDeviceName(c.BaseName);
			SetDataFormat(c.BLE_DATA_FORMAT, c.IR_DATA_FORMAT);
		}

		PlayInitAni();
	}
}

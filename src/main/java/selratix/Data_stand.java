/*
 * Fills the inherited IoTDataUtil fields with the stand product's data: four modes, three with
 * their own stand images and a fourth conversion mode with image 0 and flag 1. IoTDataUtil later
 * reads POWER_ON/POWER_OFF, Mode_1 to Mode_4 and Light_1 to Light_7 into its IR signal lists.
 */
package selratix;

import android.content.Context;

import com.renvitro.kangaroocam.R;

import iot.ModeSignal;

public class Data_stand extends IoTDataUtil {

    Context mContext;

    public Data_stand(Context context)
    {
        // Set before init, which reads every label through mContext.
        mContext = context;
        init();
    }

    public void init()
    {
        //제품별 기본 데이타 셋
        NameList = new String[]{mContext.getString(R.string.MainActivity_msg207) ,mContext.getString(R.string.MainActivity_msg208) ,mContext.getString(R.string.MainActivity_msg209) ,mContext.getString(R.string.MainActivity_msg201)};
        ImageIdlist = new int[]{R.drawable.stand_light7 ,R.drawable.stand_light7_m2 ,R.drawable.stand_light7_m3 ,0};
        flaglist = new int[]{0,0,0,  1 };;

        BodyImgeID = R.drawable.stand_body;
        BaseName = mContext.getString(R.string.MainActivity_msg210);
        LevelPrint = true;
        MAXLevel = 0x100;
        StepCount = 7;

        AlphaOffset = 0.4f;

        InterFaceMode = 3;
        BLE_DATA_FORMAT = 1;
        IR_DATA_FORMAT = 0;

        //제품별 데이타셋 (Bluetooth (BLE))
        BLE_SignalLis = null;
        // Each value equals its list index, 0 to 3.
        BLE_ModeValueList = new int[]{0 ,1 ,2 ,3};


        //제품별 데이타셋 (적외선 리모콘 (IR))
        IRSignalCount_power = 2;
        // Four, so only Mode_1 to Mode_4 below are read; they follow the NameList order, from
        // study, create and reading to conversion.
        IRSignalCount_mode = 4;
        IRSignalCount_value = 7;

        POWER_ON = ModeSignal.IR_POWER_ON;
        POWER_OFF = ModeSignal.IR_POWER_OFF;

        Mode_1 = ModeSignal.IR_STUDY_MODE;
        Mode_2 = ModeSignal.IR_CREATE_MODE;
        Mode_3 = ModeSignal.IR_READING_MODE;
        Mode_4 = ModeSignal.IR_CONVERTION_MODE;

        Light_1 = ModeSignal.IR_Light_1;
        Light_2 = ModeSignal.IR_Light_2;
        Light_3 = ModeSignal.IR_Light_3;
        Light_4 = ModeSignal.IR_Light_4;
        Light_5 = ModeSignal.IR_Light_5;
        Light_6 = ModeSignal.IR_Light_6;
        Light_7 = ModeSignal.IR_Light_7;
    }


}

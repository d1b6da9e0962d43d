/*
 * Fills the inherited IoTDataUtil fields with the lantern product's data: ten modes with a single
 * white mode and a charging mode at the end. Labels are read through mContext. IoTDataUtil later
 * builds its IR signal lists from POWER_ON/POWER_OFF, Mode_1 to Mode_10 and Light_1 to Light_7.
 */
package selratix;

import android.content.Context;

import com.renvitro.kangaroocam.R;

import iot.ModeSignal;

public class Data_lantern extends IoTDataUtil {

    Context mContext;

    public Data_lantern(Context context)
    {
        // Assigned before init, which needs it for every getString call.
        mContext = context;
        init();
    }

    public void init()
    {
        //제품별 기본 데이타 셋
        NameList = new String[]{mContext.getString(R.string.MainActivity_msg193) ,mContext.getString(R.string.MainActivity_msg195) ,mContext.getString(R.string.MainActivity_msg196) ,mContext.getString(R.string.MainActivity_msg197) ,mContext.getString(R.string.MainActivity_msg198) ,mContext.getString(R.string.MainActivity_msg199) ,mContext.getString(R.string.MainActivity_msg200) ,mContext.getString(R.string.MainActivity_msg201) ,mContext.getString(R.string.MainActivity_msg202) ,mContext.getString(R.string.MainActivity_msg204)};
        // The last three modes have image 0 and flags 1, 2 and 3. By index they line up with
        // Mode_8 conversion, Mode_9 emergency and Mode_10 charging.
        ImageIdlist = new int[]{R.drawable.ir_light_w ,R.drawable.ir_light_r ,R.drawable.ir_light_rb ,R.drawable.ir_light_rg ,R.drawable.ir_light_g ,R.drawable.ir_light_b ,R.drawable.ir_light_gb ,0 ,0 ,0 };
        flaglist = new int[]{0 ,0 ,0 ,0 ,0 ,0 ,0 ,1 ,2 ,3};;

        BodyImgeID = R.drawable.lantern_body;
        BaseName = mContext.getString(R.string.MainActivity_msg205);
        LevelPrint = true;
        MAXLevel = 0x100;
        StepCount = 7;

        AlphaOffset = 0.4f;

        // Set to 0 here, as in the mood light data, while the ceiling light and stand data use 3.
        InterFaceMode = 0;
        BLE_DATA_FORMAT = 1;
        IR_DATA_FORMAT = 0;

        //제품별 데이타셋 (Bluetooth (BLE))
        BLE_SignalLis = null;
        BLE_ModeValueList = new int[]{0 ,1 ,2 ,3 ,4 ,5, 6, 7, 8, 9};


        //제품별 데이타셋 (적외선 리모콘 (IR))
        IRSignalCount_power = 2;
        // Ten mode signals are read, so Mode_1 to Mode_10 must all be set below.
        IRSignalCount_mode = 10;
        IRSignalCount_value = 7;

        POWER_ON = ModeSignal.IR_POWER_ON;
        POWER_OFF = ModeSignal.IR_POWER_OFF;

        Mode_1 = ModeSignal.IR_WHITE1_MODE;
        Mode_2 = ModeSignal.IR_RED_MODE;
        Mode_3 = ModeSignal.IR_HOTPINK_MODE;
        Mode_4 = ModeSignal.IR_YELLOW_MODE;
        Mode_5 = ModeSignal.IR_GREEN_MODE;
        Mode_6 = ModeSignal.IR_BLUE_MODE;
        Mode_7 = ModeSignal.IR_SKYBLUE_MODE;
        Mode_8 = ModeSignal.IR_CONVERTION_MODE;
        Mode_9 = ModeSignal.IR_EMERGENCY_MODE;
        Mode_10 = ModeSignal.IR_CHARGING_MODE;

        Light_1 = ModeSignal.IR_Light_1;
        Light_2 = ModeSignal.IR_Light_2;
        Light_3 = ModeSignal.IR_Light_3;
        Light_4 = ModeSignal.IR_Light_4;
        Light_5 = ModeSignal.IR_Light_5;
        Light_6 = ModeSignal.IR_Light_6;
        Light_7 = ModeSignal.IR_Light_7;
    }


}

/*
 * Fills the inherited IoTDataUtil fields with the mood light product's data: eight modes, each a
 * color or the conversion mode. IoTDataUtil later reads POWER_ON/POWER_OFF, Mode_1 to Mode_8 and
 * Light_1 to Light_7 into its IR signal lists. mContext must be set before init because the labels
 * come from it.
 */
package selratix;

import android.content.Context;

import com.renvitro.kangaroocam.R;

import iot.ModeSignal;

public class Data_moodlight extends IoTDataUtil {

    Context mContext;

    public Data_moodlight(Context context)
    {
        mContext = context;
        init();
    }

    public void init()
    {
        //제품별 기본 데이타 셋
        NameList = new String[]{mContext.getString(R.string.MainActivity_msg195) ,mContext.getString(R.string.MainActivity_msg198) ,mContext.getString(R.string.MainActivity_msg199) ,mContext.getString(R.string.MainActivity_msg197) ,mContext.getString(R.string.MainActivity_msg200) ,mContext.getString(R.string.MainActivity_msg196) ,mContext.getString(R.string.MainActivity_msg193) ,mContext.getString(R.string.MainActivity_msg201)};
        // The order is red, green, blue, then mixed colors and white, and Mode_1 to Mode_8 below
        // follow that same order, so index i of these lists and Mode_(i+1) name one mode. The last
        // entry has image 0 and flag 1 for conversion.
        ImageIdlist = new int[]{R.drawable.ir_light_r ,R.drawable.ir_light_g ,R.drawable.ir_light_b ,R.drawable.ir_light_rg ,R.drawable.ir_light_gb ,R.drawable.ir_light_rb ,R.drawable.ir_light_w ,0};
        flaglist = new int[]{0 ,0 ,0 ,0 ,0 ,0 ,0 ,1};;

        BodyImgeID = R.drawable.ceilinglight;
        BaseName = mContext.getString(R.string.MainActivity_msg206);
        LevelPrint = true;
        MAXLevel = 0x100;
        StepCount = 7;

        AlphaOffset = 0.4f;

        InterFaceMode = 0;
        BLE_DATA_FORMAT = 1;
        IR_DATA_FORMAT = 0;

        //제품별 데이타셋 (Bluetooth (BLE))
        BLE_SignalLis = null;
        BLE_ModeValueList = new int[]{0 ,1 ,2 ,3 ,4 ,5, 6, 7};


        //제품별 데이타셋 (적외선 리모콘 (IR))
        IRSignalCount_power = 2;
        // Eight, matching the eight Mode_n fields set below; Mode_9 to Mode_14 stay null and are
        // never read.
        IRSignalCount_mode = 8;
        IRSignalCount_value = 7;

        POWER_ON = ModeSignal.IR_POWER_ON;
        POWER_OFF = ModeSignal.IR_POWER_OFF;

        Mode_1 = ModeSignal.IR_RED_MODE;
        Mode_2 = ModeSignal.IR_GREEN_MODE;
        Mode_3 = ModeSignal.IR_BLUE_MODE;
        Mode_4 = ModeSignal.IR_YELLOW_MODE;
        Mode_5 = ModeSignal.IR_SKYBLUE_MODE;
        Mode_6 = ModeSignal.IR_HOTPINK_MODE;
        Mode_7 = ModeSignal.IR_WHITE1_MODE;
        Mode_8 = ModeSignal.IR_CONVERTION_MODE;

        Light_1 = ModeSignal.IR_Light_1;
        Light_2 = ModeSignal.IR_Light_2;
        Light_3 = ModeSignal.IR_Light_3;
        Light_4 = ModeSignal.IR_Light_4;
        Light_5 = ModeSignal.IR_Light_5;
        Light_6 = ModeSignal.IR_Light_6;
        Light_7 = ModeSignal.IR_Light_7;
    }


}

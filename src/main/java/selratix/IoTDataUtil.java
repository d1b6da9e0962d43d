/*
 * Serves as the base for the product data classes: subclasses assign the public fields, and the
 * three getDataList_IR methods turn the IR arrays into ordered lists. On the first getter call,
 * setIRsignallist walks each count from zero, maps each index to a field (0 to POWER_ON, 0 to
 * Mode_1, 0 to Light_1 and so on) and appends it. Later calls return the same lists unchanged.
 */
package selratix;

import java.util.ArrayList;

/**
 * IoT 기기(제품)별 기본 기능 데이터셋 유틸
 */
public class IoTDataUtil {


    /**
     * 제품별 기본 데이타 셋
     * 
     */
    public String[] NameList;

    /**
     * The shown subclasses read ImageIdlist and flaglist by index alongside NameList, so all three
     * keep the same length. An entry with no drawable holds 0.
     */
    public int[] ImageIdlist;

    public int[] flaglist;

    public int BodyImgeID;

    public String BaseName;

    public boolean LevelPrint;

    public int MAXLevel;

    public int StepCount;

    public float AlphaOffset;

    public int InterFaceMode;

    public int BLE_DATA_FORMAT;

    public int IR_DATA_FORMAT;

    //제품별 데이타셋 (Bluetooth (BLE))
    public ArrayList<Integer[]> BLE_SignalLis = null;

    public int BLE_ModeValueList[];


    //제품별 데이타셋 (적외선 리모콘 (IR))
    public int IRSignalCount_power = 2;
    /**
     * These defaults apply only if a subclass leaves them; with 11 here, Mode_11 would be read.
     */
    public int IRSignalCount_mode = 11;
    public int IRSignalCount_value = 7;

    public int POWER_ON[] ;
    public int POWER_OFF[] ;

    public int Mode_1[];
    public int Mode_2[];
    public int Mode_3[];
    public int Mode_4[];
    public int Mode_5[];
    public int Mode_6[];
    public int Mode_7[];
    public int Mode_8[];
    public int Mode_9[];
    public int Mode_10[];
    public int Mode_11[];
    public int Mode_12[];
    public int Mode_13[];
    public int Mode_14[];

    public int Light_1[];
    public int Light_2[];
    public int Light_3[];
    public int Light_4[];
    public int Light_5[];
    public int Light_6[];
    public int Light_7[];
    public int Light_8[];
    public int Light_9[];
    public int Light_10[];
    public int Light_11[];
    public int Light_12[];
    public int Light_13[];
    public int Light_14[];

    /**
     * Set at the start of setIRsignallist so the lists are filled once. Without it, each getter
     * call would append the same arrays again.
     */
    boolean isDatsSet = false;

    /**
     * Each getter returns one of these lists itself, not a copy, so any change a caller makes is
     * seen by every later caller.
     */
    public ArrayList<int[]> IR_SignalList_Power = new ArrayList<int []>();
    public ArrayList<int[]> IR_SignalList_Mode = new ArrayList<int []>();
    public ArrayList<int[]> IR_SignalList_Value = new ArrayList<int []>();



    // 설정된 개수만큼 전원/모드/밝기 신호를 리스트에 채운다 (최초 1회)
    private void setIRsignallist()
    {
        isDatsSet = true;

        int cycle = 0;

        while (cycle < IRSignalCount_power)
        {
            IR_SignalList_Power.add(getDataSet_IR_POWER(cycle));
            cycle++;
        }

        cycle = 0;

        while (cycle < IRSignalCount_mode)
        {
            IR_SignalList_Mode.add(getDataSet_IR_MODE(cycle));
            cycle++;
        }

        cycle = 0;

        while (cycle < IRSignalCount_value)
        {
            IR_SignalList_Value.add(getDataSet_IR_VALUE(cycle));
            cycle++;
        }
    }

    /**
     * With IRSignalCount_power 2, index 0 adds POWER_ON and index 1 adds POWER_OFF; any higher
     * index adds null.
     */
    private int[] getDataSet_IR_POWER(int count)
    {
        switch (count)
        {
            case 0 :
                return POWER_ON;
            case 1 :
                return POWER_OFF;
        }
        return null;
    }

    /**
     * Index n returns Mode_(n+1), so a mode count of 10 reads Mode_1 to Mode_10. Indexes above 13,
     * and Mode fields never set, give null.
     */
    private int[] getDataSet_IR_MODE(int count)
    {
        switch (count)
        {
            case 0 :
                return Mode_1;
            case 1 :
                return Mode_2;

            case 2 :
                return Mode_3;
            case 3 :
                return Mode_4;
            case 4 :
                return Mode_5;
            case 5 :
                return Mode_6;
            case 6 :
                return Mode_7;
            case 7 :
                return Mode_8;
            case 8 :
                return Mode_9;
            case 9 :
                return Mode_10;
            case 10 :
                return Mode_11;
            case 11 :
                return Mode_12;
            case 12 :
                return Mode_13;
            case 13 :
                return Mode_14;
        }
        return null;
    }

    /**
     * Uses the same mapping for the value list: index n returns Light_(n+1), so a count of 7 reads
     * Light_1 to Light_7.
     */
    private int[] getDataSet_IR_VALUE(int count)
    {
        switch (count)
        {
            case 0 :
                return Light_1;
            case 1 :
                return Light_2;

            case 2 :
                return Light_3;
            case 3 :
                return Light_4;
            case 4 :
                return Light_5;
            case 5 :
                return Light_6;
            case 6 :
                return Light_7;
            case 7 :
                return Light_8;
            case 8 :
                return Light_9;
            case 9 :
                return Light_10;
            case 10 :
                return Light_11;
            case 11 :
                return Light_12;
            case 12 :
                return Light_13;
            case 13 :
                return Light_14;
        }
        return null;
    }

    /**
     * The first call to any of the three getters fills all three lists, so the lists keep the
     * field values from that moment. Reassigning a Mode or Light field later does not change them.
     */
    public ArrayList<int []> getDataList_IR_POWER()
    {

        if(!isDatsSet)
            setIRsignallist();

        return IR_SignalList_Power;
    }
    public ArrayList<int []> getDataList_IR_MODE()
    {
        if(!isDatsSet)
            setIRsignallist();

        return IR_SignalList_Mode;
    }

    public ArrayList<int []> getDataList_IR_VALUE()
    {
        if(!isDatsSet)
            setIRsignallist();

        return IR_SignalList_Value;
    }
}

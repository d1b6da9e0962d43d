package iot;

/**
 * IR 리모콘 명령 신호 (IR_DATA_FORMAT 0: 그대로 전송하는 완성 파형).
 *
 * Each constant is a whole frame of on/off durations in microseconds: LeadIn, CustomCode (the
 * address 0x22 sent least significant bit first, as Ir_Module sends Ir_Address), the 8-bit command,
 * the inverted CustomCode, the inverted command and LeadOut, as IRComunication.binaryGroup2IRPattern
 * builds it. That is 68 entries, whose entries 2..65 are the 32 bits that the audio path
 * (IRComunication.Ir_Module) reads; ConsumerIrManager.transmit takes the whole array. The command
 * numbers are this table's own, one per command.
 */
public class ModeSignal {

    //전원
    public static final int[] IR_POWER_ON        = Frame(0x01);
    public static final int[] IR_POWER_OFF       = Frame(0x02);

    //색상 모드
    public static final int[] IR_WHITE1_MODE     = Frame(0x10);
    public static final int[] IR_WHITE2_MODE     = Frame(0x11);
    public static final int[] IR_RED_MODE        = Frame(0x12);
    public static final int[] IR_HOTPINK_MODE    = Frame(0x13);
    public static final int[] IR_YELLOW_MODE     = Frame(0x14);
    public static final int[] IR_GREEN_MODE      = Frame(0x15);
    public static final int[] IR_BLUE_MODE       = Frame(0x16);
    public static final int[] IR_SKYBLUE_MODE    = Frame(0x17);

    //특수 모드
    public static final int[] IR_CONVERTION_MODE = Frame(0x18);
    public static final int[] IR_EMERGENCY_MODE  = Frame(0x19);
    public static final int[] IR_CHARGING_MODE   = Frame(0x1A);

    //스탠드 모드
    public static final int[] IR_STUDY_MODE      = Frame(0x1B);
    public static final int[] IR_CREATE_MODE     = Frame(0x1C);
    public static final int[] IR_READING_MODE    = Frame(0x1D);

    //밝기 단계 (1: 가장 어두움 ~ 7: 가장 밝음)
    public static final int[] IR_Light_1         = Frame(0x21);
    public static final int[] IR_Light_2         = Frame(0x22);
    public static final int[] IR_Light_3         = Frame(0x23);
    public static final int[] IR_Light_4         = Frame(0x24);
    public static final int[] IR_Light_5         = Frame(0x25);
    public static final int[] IR_Light_6         = Frame(0x26);
    public static final int[] IR_Light_7         = Frame(0x27);

    //꺼짐 예약 타이머
    public static final int[] IR_TIMER_OFF       = Frame(0x30);
    public static final int[] IR_TIMER_15        = Frame(0x31);
    public static final int[] IR_TIMER_30        = Frame(0x32);

    /**
     * Builds the frame for one command byte (its bits most significant first, as dec2binary gives
     * them).
     */
    private static int[] Frame(int aCommand)
    {
        return IRComunication.binaryGroup2IRPattern(IRComunication.dec2binary(aCommand, 8));
    }
}

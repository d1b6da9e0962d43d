/*
 * Sends an infrared command as a background task, either through the system ConsumerIrManager or,
 * when there is no emitter and an external module flag is on, by playing an equivalent waveform as
 * 8-bit audio through Ir_Module. For DATA_TYPE the constructor stores the pattern in the static
 * SendIRPattern as given. For RGBW_TYPE, ConvertIRPattern builds it from eight numbers into a
 * lead-in, an 8-bit custom code, 48 data bits, inverted copies of both, and a lead-out.
 * onPreExecute chooses the output path, and doInBackground repeats the send while the static
 * ActiveContinueInput flag is true, with at least two sends in total. Both the pattern and the
 * flag are static, so a new instance of type 0 or 1 replaces the pattern any running task reads
 * and sets the flag again.
 */
package iot;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.AsyncTask;
import android.os.Build;

import com.renvitro.kangaroocam.R;
import com.renvitro.kangaroocam.log.l;
import com.renvitro.ui_util.NoneDelayToastMessage;

import java.nio.ByteBuffer;
import java.util.ArrayList;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class IRComunication  extends AsyncTask<Object, Void, Integer> {

    /**
     * Values for aType: DATA_TYPE sends the given timings unchanged, and RGBW_TYPE treats the
     * input as eight numbers to encode.
     */
    public final static   int DATA_TYPE = 0;
    public final static   int RGBW_TYPE = 1;

    private ConsumerIrManager mCIR;
    /**
     * Static, so every instance and the audio module read the latest pattern; entries alternate on
     * and off durations starting with on, as ConsumerIrManager.transmit expects.
     */
    public static int[] SendIRPattern;
	/**
	 * Carrier frequency in Hz passed to ConsumerIrManager.transmit; the constructor always
	 * overwrites this default.
	 */
	private int Freequency = 38400;

    final  int SubIrSignalSendDelay = 100;

    private NoneDelayToastMessage ToastMessage = null;
    /**
     * True selects the audio Ir_Module in irSend4Kitkat, false the built-in emitter; only
     * onPreExecute sets it.
     */
    private boolean ActiveIrmodule=false;

	private Context mContext;

    public IRComunication(int mFreequency, Context iContext, int[] ScrIrPattern, int aType, NoneDelayToastMessage AToastMessage)
    {
       super();
       Freequency= mFreequency;
       mContext = iContext;
       ToastMessage = AToastMessage;

        l.i("IR_data5",  aType+"");

        // Any other aType leaves SendIRPattern as an earlier instance set it.
        switch(aType)
        {
            case 0:
                SendIRPattern = ScrIrPattern;

                                break;

            case 1:
                SendIRPattern   =   ConvertIRPattern(ScrIrPattern);

                                   break;
        }

         // Starts in continuous mode, so doInBackground keeps sending until
         // SetActivecontinuelSignal(false) is called.
         ActiveContinueInput = true;

         // Must run before onPreExecute, which reads mCIR to choose the output path.
         irInit4KitKat();

        l.i("IRCOMUNICATION_0", "1");
    }  //constructor end

    
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        l.i("IRCOMUNICATION_0", "1");

        
        // With no IR service or no emitter, the audio module is used when existIrModule reports
        // it, otherwise a toast is shown; when an emitter exists, the built-in path is chosen.
        if(mCIR==null)
        {
            if(!existIrModule())
            {
                ActiveIrmodule = false;
                ToastMessage.toastShow( NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg161)   , 3000 );
            }else{
                ActiveIrmodule = true;
            }
        }
        else
        {
               if(mCIR.hasIrEmitter()==false)
               {
                   if(!existIrModule())
                   {
                       ActiveIrmodule = false;
                       ToastMessage.toastShow( NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg161)   , 3000 );
                   }else{
                       ActiveIrmodule = true;
                   }
               }else{
                   ActiveIrmodule  = false;
               }

        }

    }


    @Override
    protected Integer doInBackground(Object... params) {
        int numberOfRepetitiveExecuting = 0;

        l.i("IRCOMUNICATION_1", "1");

        // 연속 입력 중에는 계속, 아니면 최소 2회 전송한다.
       if ( SendIRPattern == null )
       {
           return null;
       }
        else
       {
           // The do-while sends once even if the flag was cleared before the task started; it
           // keeps going while the flag is set or until two sends have been made, and always
           // returns null.
           do {

               numberOfRepetitiveExecuting++;

               l.i("IRCOMUNICATION_2", "1");

               // Sends run back to back with no pause; each audio send blocks about 100 ms inside
               // Ir_Module.Play.
               irSend4Kitkat(SendIRPattern, IRComunication.this);

           } while ( ActiveContinueInput == true || ( ActiveContinueInput == false && numberOfRepetitiveExecuting < 2) );

           return null;
        }

    }//1 doinbackground end

    
    @Override
    protected void onPostExecute( final Integer ret )
    {
        super.onPostExecute(ret);

        //작업 종료

        l.i("IRCOMUNICATION_3", "1");
    }

    private void irSend4Kitkat(int[] pattern, IRComunication irc)
	{
    	 if(pattern == null) return;

        for(int i = 0; i < pattern.length; i++)
        {
            l.i("patternTest", pattern[i] + "    [" + pattern.length + "/" + i + "]");
        }

        int hz = Freequency;
    	 // Built-in path: returns silently when there is no service or no emitter.
    	 if(ActiveIrmodule==false)
         {
             if (mCIR == null) return;
             else if (mCIR.hasIrEmitter() == false) return;

             // Only on KitKat (API 19) is the release string inspected; later releases transmit
             // the pattern unchanged.
             if(android.os.Build.VERSION.SDK_INT==Build.VERSION_CODES.KITKAT){

                 // The patch number is the text after the last dot of the release, e.g. "4.4.2"
                 // gives 2 and "4.4" gives 4.
                 int incatornum=android.os.Build.VERSION.RELEASE.lastIndexOf(".");
                 int notfixVersion=Integer.valueOf(android.os.Build.VERSION.RELEASE.substring(incatornum+1));

                 // 삼성 4.4.3 미만 단말은 패턴을 주기 단위로 변환해 전송
                 if(notfixVersion<3 && android.os.Build.MANUFACTURER.toString().contains("samsung")){
                     // Each timing is divided by 26 with a floor of 1, e.g. 570 becomes 21, 1710
                     // becomes 65, 4600 becomes 176, and LeadOut's 1 stays 1.
                     int pat2[]=new int[pattern.length];

                     for(int i=0; i<pattern.length; i++){
                         int temp=pattern[i];
                         temp=temp/26;
                         if(temp==0) temp=1;
                         pat2[i]=temp;
                     }
                     mCIR.transmit(hz, pat2);
                 }else{
                     mCIR.transmit(hz, pattern);
                 }

             }else{
                 mCIR.transmit(hz, pattern);
             }
         }else if(ActiveIrmodule==true){
    		 // A new Ir_Module is built for each send; the carrier frequency plays no part on this
    		 // path.
    		 new Ir_Module(mContext).Play();
    	 }

	}//1 f end
	
        
	public void irInit4KitKat()
	{
        try{
            // Catching NoClassDefFoundError leaves mCIR null on platforms without
            // ConsumerIrManager, and onPreExecute then treats the device as having no emitter.
            mCIR = (ConsumerIrManager) mContext.getSystemService(Context.CONSUMER_IR_SERVICE);
        }catch(NoClassDefFoundError e){
            mCIR=null;
            e.printStackTrace();
        }
	}//1 f end


    /**
     * Volatile so a change made from another thread is seen by the loop in doInBackground; static,
     * so it is shared by every instance.
     */
    public static volatile boolean ActiveContinueInput = false;

    public void SetActivecontinuelSignal(boolean AValue)
    {
        ActiveContinueInput = AValue;
    }//1 f end

    public boolean GetActivecontinuelSignal()
    {
        return ActiveContinueInput;
    }//1 f end




    final static int FIRST         =1;
    final static int SECOND        =2;
    final static int THIRD=3;




    final static  int      ANIWHERE                  =   4;
    final static  int      MODENUM_BIT_COUNT         =   4;
    final static  int      MODECATEGORY_BIT_COUNT    =   3;
    final static  int      POWER_BIT_COUNT           =   1;
    final static  int      REDVALUE_BIT_COUNT        =   8;
    final static  int      GREENVALUE_BIT_COUNT      =   8;
    final static  int      BLUEVALUE_BIT_COUNT       =   8;
    final static  int      WHITEVALUE_BIT_COUNT      =   8;
    final static  int      SPECIALMODEVALUE_BIT_COUNT=   8;
    /**
     * Timings in microseconds: the lead-in is 4600 on and 4600 off, and each bit is 570 on
     * followed by 570 off for 0 or 1710 off for 1.
     */
    final static  int[] LeadIn                =  {4600,4600};      // 선두출력파형
    final static  int[] LeadOut               =  {570,1};          // 후발출력파형

    final static  int[] State_low             =  {570,570};        //0
    final static  int[] State_high            =  {570,1710};       //1

    /**
     * Eight fixed bits in the same on/off pairs, sent after the lead-in and again later with their
     * off times swapped.
     */
    final static  int[] CustomCode            =  {570, 570,   570, 1710,     570, 570,   570, 570,    570, 570,   570, 1710,     570, 570,   570, 570};



    /**
     * Packs eight numbers into a 48-bit array, most significant bit first: aPattern[0] in 4 bits,
     * [1] in 3, [2] in 1, and [3] to [7] in 8 bits each, in that order. It then expands the bits
     * to timings. aPattern needs at least eight entries, and each value must fit its width.
     */
    public static int[]     ConvertIRPattern(int[] aPattern)
    {
        int[]               TempValue   =   new int[MODENUM_BIT_COUNT + MODECATEGORY_BIT_COUNT + POWER_BIT_COUNT + REDVALUE_BIT_COUNT + GREENVALUE_BIT_COUNT + BLUEVALUE_BIT_COUNT + WHITEVALUE_BIT_COUNT + SPECIALMODEVALUE_BIT_COUNT]; //bit패턴으로 변환된다. 그리고 출력 파형으로 변환후 출력
        int[]               TempRedValue,    TempGreenValue,   TempBlueValue,   TempPoowerValue,   TempWhiteValue,             TempModeNumValue,  TempModeCategoryValue,   TempSpecialModeValue;

        TempRedValue            =   dec2binary(aPattern[0],    MODENUM_BIT_COUNT);
        TempGreenValue          =   dec2binary(aPattern[1],   MODECATEGORY_BIT_COUNT);
        TempBlueValue           =   dec2binary(aPattern[2],    POWER_BIT_COUNT);
        TempPoowerValue         =   dec2binary(aPattern[3],   REDVALUE_BIT_COUNT);
        TempModeNumValue        =   dec2binary(aPattern[4],   GREENVALUE_BIT_COUNT);
        TempModeCategoryValue   =   dec2binary(aPattern[5],    BLUEVALUE_BIT_COUNT);
        TempWhiteValue          =   dec2binary(aPattern[6],   WHITEVALUE_BIT_COUNT);
        TempSpecialModeValue    =   dec2binary(aPattern[7],   SPECIALMODEVALUE_BIT_COUNT);



        // Groups fill consecutive slots 0-3, 4-6, 7, 8-15, 16-23, 24-31, 32-39 and 40-47, keeping
        // the input order.
        TempValue[0] = TempRedValue[0];
        TempValue[1] = TempRedValue[1];
        TempValue[2] = TempRedValue[2];
        TempValue[3] = TempRedValue[3];

        TempValue[4] = TempGreenValue[0];
        TempValue[5] = TempGreenValue[1];
        TempValue[6] = TempGreenValue[2];

        TempValue[7] = TempBlueValue[0];

        TempValue[8] = TempPoowerValue[0];
        TempValue[9] = TempPoowerValue[1];
        TempValue[10]= TempPoowerValue[2];
        TempValue[11]= TempPoowerValue[3];
        TempValue[12]= TempPoowerValue[4];
        TempValue[13]= TempPoowerValue[5];
        TempValue[14]= TempPoowerValue[6];
        TempValue[15]= TempPoowerValue[7];

        TempValue[16]= TempModeNumValue[0];
        TempValue[17]= TempModeNumValue[1];
        TempValue[18]= TempModeNumValue[2];
        TempValue[19]= TempModeNumValue[3];
        TempValue[20]= TempModeNumValue[4];
        TempValue[21]= TempModeNumValue[5];
        TempValue[22]= TempModeNumValue[6];
        TempValue[23]= TempModeNumValue[7];


        TempValue[24]=TempModeCategoryValue[0];
        TempValue[25]=TempModeCategoryValue[1];
        TempValue[26]=TempModeCategoryValue[2];
        TempValue[27]=TempModeCategoryValue[3];
        TempValue[28]=TempModeCategoryValue[4];
        TempValue[29]=TempModeCategoryValue[5];
        TempValue[30]=TempModeCategoryValue[6];
        TempValue[31]=TempModeCategoryValue[7];

        TempValue[32]=TempWhiteValue[0];
        TempValue[33]=TempWhiteValue[1];
        TempValue[34]=TempWhiteValue[2];
        TempValue[35]=TempWhiteValue[3];
        TempValue[36]=TempWhiteValue[4];
        TempValue[37]=TempWhiteValue[5];
        TempValue[38]=TempWhiteValue[6];
        TempValue[39]=TempWhiteValue[7];

        TempValue[40]=TempSpecialModeValue[0];
        TempValue[41]=TempSpecialModeValue[1];
        TempValue[42]=TempSpecialModeValue[2];
        TempValue[43]=TempSpecialModeValue[3];
        TempValue[44]=TempSpecialModeValue[4];
        TempValue[45]=TempSpecialModeValue[5];
        TempValue[46]=TempSpecialModeValue[6];
        TempValue[47]=TempSpecialModeValue[7];


        return binaryGroup2IRPattern(TempValue);

    }//f end


    /**
     * Writes aPulse in base 2 into aBitLength slots, most significant bit first and zero-padded on
     * the left. For example, (5, 4) collects remainders 1,0,1, pads one zero and returns
     * {0,1,0,1}, and 0 returns all zeros. A value needing more than aBitLength bits makes PCount
     * negative, and the copy throws ArrayIndexOutOfBoundsException.
     */
    public static int[] dec2binary(int aPulse, int aBitLength)
    {
        ArrayList<Integer> BTPattern =  new ArrayList<Integer>();
        int i= 0;
        int result = 0;
        int PCount = 0;

        while(aPulse!=0)
        {
            // Remainders arrive least significant first, with the final 1 added by the else
            // branch, so the copy loop below reads the list backwards.
            if(aPulse>1)
            {
                result = aPulse%2;
                aPulse/=2;
                BTPattern.add(result);
            }
            else{
                result = 1;
                aPulse = 0;
                BTPattern.add(result);
            }
        }

        int[] TempBT = new int[aBitLength];
        PCount = aBitLength - BTPattern.size();

        for(i = 0 ; i < PCount;i++)
        {
            TempBT[i] = 0;
        }
        int Relocation = PCount;

        for(i = BTPattern.size()-1 ; i >= 0; i--)
        {
            TempBT[Relocation] = BTPattern.get(i);
            Relocation++;
        }

        return  TempBT;
    }//f end



    public static int[] binaryGroup2IRPattern(int[] Ascr)
    {

        // For 48 input bits this is 2 + 16 + 96 + 16 + 96 + 2 = 228 timings.
        int[]           ReturnValue         =new int[(LeadIn.length + CustomCode.length + (Ascr.length * 2) + CustomCode.length +(Ascr.length * 2) + LeadOut.length)];

        int[]           TempProtocol        =new int[Ascr.length*2];
        int             i                   =0;

        int BufferCounter = 0;

        TempProtocol=ConvertionPatterngroup(Ascr);      //bit패턴으로 변환한다.

        for(i=0; i<LeadIn.length; i++)                  //LeadIn 패턴 삽입
        {
            ReturnValue[BufferCounter] = LeadIn[i];
            BufferCounter++;
        }//for end

        for(i=0; i<CustomCode.length; i++)
        {
            ReturnValue[BufferCounter] = CustomCode[i];
            BufferCounter++;
        }//for end

        for(i=0; i<TempProtocol.length; i++)
        {
            ReturnValue[BufferCounter] = TempProtocol[i];
            BufferCounter++;
        }//for end

        //반전된 customcode
        for(i=0; i<CustomCode.length; i++)
        {
            // Only off times at odd indices change: 570 becomes 1710 and longer values become 570,
            // which inverts each bit while the 570 on times stay.
            if((i%2)==1)
            {
                if(CustomCode[i]<=State_low[1])
                {
                    ReturnValue[BufferCounter] = State_high[1];
                }
                else
                {
                    ReturnValue[BufferCounter] = State_low[1];
                }
            }
            else
            {
                ReturnValue[BufferCounter]=CustomCode[i];
            }
            BufferCounter++;
        }//for end

        // Same inversion as the custom code, giving the complement of every data bit.
        for(i=0; i<TempProtocol.length; i++)
        { //반전된 데이터
            if((i%2)==1)
            {
                if(TempProtocol[i]<=State_low[1])
                {
                    ReturnValue[BufferCounter] = State_high[1];
                }
                else
                {
                    ReturnValue[BufferCounter] = State_low[1];
                }
            }
            else
            {
                ReturnValue[BufferCounter]=TempProtocol[i];
            }
            BufferCounter++;
        }//for end

        for(i=0; i<LeadOut.length; i++)                  //LeadOut 패턴 삽입
        {
            ReturnValue[BufferCounter] = LeadOut[i];
            BufferCounter++;
        }//for end

        return ReturnValue;
    }//f end



    /**
     * Expands bit i into an on/off pair at indices 2i and 2i+1; any value other than 0 or 1 leaves
     * both entries at 0.
     */
    public static int[] ConvertionPatterngroup(int[] aScr)
    {
        int[]   Temp    =   new int[aScr.length*2];
        int     i       =   0;
        int     j       =   0;

        for(i=0; i<aScr.length; i++)
        {
            j=i*2;

            switch(aScr[i])
            {
                case 0:
                    Temp[j] = State_low[0];
                    j++;
                    Temp[j]= State_low[1];
                    break;

                case 1:
                    Temp[j] = State_high[0];
                    j++;
                    Temp[j]= State_high[1];
                    break;
            }//switch end
        }//for end

        return Temp;
    }//1 f end

    /**
     * Reads the static isEarPhoneOn flag of IotActivity_LightingDevice, which onPreExecute uses to
     * decide whether audio can stand in for a missing emitter.
     */
    public boolean existIrModule(){

        return IotActivity_LightingDevice.isEarPhoneOn;

    }

    /**
     * Renders SendIRPattern as an 8-bit stereo PCM clip at 44100 Hz and plays it once. Each unit
     * array is 50 bytes, which is 25 stereo frames or about 567 µs. A pulse unit plus one zero
     * unit therefore spans about the 570/570 of a 0 bit, and a pulse plus three zero units about
     * the 570/1710 of a 1 bit.
     */
    public  class Ir_Module{

        private Context mContext                =  null;

//Playing const
        private final int sampleRate                    = 44100;  // 44100 고정(초당 재생수)

//data Buffer for Playing
        ByteBuffer  Ir_LeadCode_Data            = null;
        ByteBuffer  Ir_LeadCodeOut_Data         = null;

//Pulse definition
        byte[]      Ir_FulseDataUnit            = {
                (byte) 0xCB,(byte) 0x80,(byte) 0x06,(byte) 0xCB,(byte) 0xFA,(byte) 0x06,(byte) 0x35,(byte) 0xFA,(byte) 0x80,(byte) 0x35,
                (byte) 0xCB,(byte) 0x80,(byte) 0x06,(byte) 0xCB,(byte) 0xFA,(byte) 0x06,(byte) 0x35,(byte) 0xFA,(byte) 0x80,(byte) 0x35,
                (byte) 0xCB,(byte) 0x80,(byte) 0x06,(byte) 0xCB,(byte) 0xFA,(byte) 0x06,(byte) 0x35,(byte) 0xFA,(byte) 0x80,(byte) 0x35,
                (byte) 0xCB,(byte) 0x80,(byte) 0x06,(byte) 0xCB,(byte) 0xFA,(byte) 0x06,(byte) 0x35,(byte) 0xFA,(byte) 0x80,(byte) 0x35,
                (byte) 0xCB,(byte) 0x80,(byte) 0x06,(byte) 0xCB,(byte) 0xFA,(byte) 0x06,(byte) 0x35,(byte) 0xFA,(byte) 0x80,(byte) 0x35};

        byte[]      Ir_ZeroDataUnit             = {
                (byte) 0x80,(byte) 0x80,(byte) 0x80,(byte) 0x80,(byte) 0x80,(byte) 0x80,(byte) 0x80,(byte) 0x80,(byte) 0x80,(byte) 0x80,
                (byte) 0x80,(byte) 0x80,(byte) 0x80,(byte) 0x80,(byte) 0x80,(byte) 0x80,(byte) 0x80,(byte) 0x80,(byte) 0x80,(byte) 0x80,
                (byte) 0x80,(byte) 0x80,(byte) 0x80,(byte) 0x80,(byte) 0x80,(byte) 0x80,(byte) 0x80,(byte) 0x80,(byte) 0x80,(byte) 0x80,
                (byte) 0x80,(byte) 0x80,(byte) 0x80,(byte) 0x80,(byte) 0x80,(byte) 0x80,(byte) 0x80,(byte) 0x80,(byte) 0x80,(byte) 0x80,
                (byte) 0x80,(byte) 0x80,(byte) 0x80,(byte) 0x80,(byte) 0x80,(byte) 0x80,(byte) 0x80,(byte) 0x80,(byte) 0x80,(byte) 0x80};


        byte  Ir_Address                           = 0x22;


        Ir_Module(Context context){
            mContext                    = context;

        }

        public void CreateIrLeadData(){

            // 800 bytes hold eight pulse units then eight zero units, about 4.5 ms each, close to
            // the 4600/4600 lead-in.
            int dataLength              =   Ir_FulseDataUnit.length * 8 *2;
            // 100 bytes hold one pulse unit and one zero unit as the closing mark.
            int OutDataLength   =   Ir_FulseDataUnit.length * 2;

            //기본 데이터 복제
            Ir_LeadCode_Data            =   ByteBuffer.allocate(dataLength);
            Ir_LeadCode_Data.put(Ir_FulseDataUnit);
            Ir_LeadCode_Data.put(Ir_FulseDataUnit);
            Ir_LeadCode_Data.put(Ir_FulseDataUnit);
            Ir_LeadCode_Data.put(Ir_FulseDataUnit);
            Ir_LeadCode_Data.put(Ir_FulseDataUnit);
            Ir_LeadCode_Data.put(Ir_FulseDataUnit);
            Ir_LeadCode_Data.put(Ir_FulseDataUnit);
            Ir_LeadCode_Data.put(Ir_FulseDataUnit);
            Ir_LeadCode_Data.put(Ir_ZeroDataUnit);
            Ir_LeadCode_Data.put(Ir_ZeroDataUnit);
            Ir_LeadCode_Data.put(Ir_ZeroDataUnit);
            Ir_LeadCode_Data.put(Ir_ZeroDataUnit);
            Ir_LeadCode_Data.put(Ir_ZeroDataUnit);
            Ir_LeadCode_Data.put(Ir_ZeroDataUnit);
            Ir_LeadCode_Data.put(Ir_ZeroDataUnit);
            Ir_LeadCode_Data.put(Ir_ZeroDataUnit);
            // flip makes the buffer readable from position 0 for CreateIrData, whose copy consumes
            // it, so Play rebuilds it before every clip.
            Ir_LeadCode_Data.flip();

            Ir_LeadCodeOut_Data         =   ByteBuffer.allocate(OutDataLength);


            Ir_LeadCodeOut_Data.put(Ir_FulseDataUnit);
            Ir_LeadCodeOut_Data.put(Ir_ZeroDataUnit);
            Ir_LeadCodeOut_Data.flip();

        }//1 f end

        public ByteBuffer CreateIrData(){

            // One second of bytes is reserved, but at most 7700 are written: 400 of silence, 800
            // of lead-in, up to 200 for each of 32 off times, and 100 of lead-out.
            ByteBuffer  temp            =  ByteBuffer.allocate(sampleRate);


            // Eight zero units, about 4.5 ms of silence, come before the lead-in.
            temp.put(Ir_ZeroDataUnit);
            temp.put(Ir_ZeroDataUnit);
            temp.put(Ir_ZeroDataUnit);
            temp.put(Ir_ZeroDataUnit);
            temp.put(Ir_ZeroDataUnit);
            temp.put(Ir_ZeroDataUnit);
            temp.put(Ir_ZeroDataUnit);
            temp.put(Ir_ZeroDataUnit);
            temp.put(Ir_LeadCode_Data);
            // For a ConvertIRPattern result, indices 2-33 cover the eight custom-code bits plus
            // data bits 0-7, and 34-65 cover data bits 8-23; only these parts are rendered here.
            temp.put(GenerateFulse_Fomat2(2,33));
            temp.put(GenerateFulse_Fomat2(34,65));
            temp.put(Ir_LeadCodeOut_Data);
            temp.flip();




            return temp;
        }//1 f end


        /**
         * Builds the frame for one byte: its eight bits least significant first, then their
         * complements in the same order. A 1 becomes a pulse unit and three zero units, and a 0 a
         * pulse and one zero unit. For example, 0x01 gives 1,0,0,0,0,0,0,0 then 0,1,1,1,1,1,1,1.
         */
        public ByteBuffer GenerateFulse_Fomat1(byte aScrData)
        {
            boolean[]	data				= new boolean[16];
            ByteBuffer	temp				= ByteBuffer.allocate(sampleRate);


            // 하위 8비트는 원래 비트, 상위 8비트는 반전 비트
            for(int i=0; i<data.length; i++)
            {
                if(i<8){

                    data[data.length - i -1] = ((1<<i)&aScrData)!=0;
                }
                else{
                    int revi = i -8;
                    data[8-revi-1] = !data[data.length - revi -1];
                }
            }





            for(int j=data.length-1; j>-1; j--)
            {
                if(data[j]==true)
                {
                    temp.put(Ir_FulseDataUnit);
                    temp.put(Ir_ZeroDataUnit);
                    temp.put(Ir_ZeroDataUnit);
                    temp.put(Ir_ZeroDataUnit);
                }
                else
                {
                    temp.put(Ir_FulseDataUnit);
                    temp.put(Ir_ZeroDataUnit);
                }

            }//for end

            temp.limit(temp.position());
            temp.flip();

            return temp;
        }//1 f end


        public  ByteBuffer GenerateFulse_Fomat2(int ascrStart, int ascrEnd)
        {

            ByteBuffer temp             = ByteBuffer.allocate(sampleRate);

            for(int i=ascrStart; i<=ascrEnd; i++)
            {
                // Only the odd-index off times decide the output, and each gets its own leading
                // pulse unit, so on times need no handling; any value other than 1710 or 570 adds
                // nothing.
                if((i%2)==1)
                {
                    if(SendIRPattern[i]==State_high[1])
                    {
                        temp.put(Ir_FulseDataUnit);
                        temp.put(Ir_ZeroDataUnit);
                        temp.put(Ir_ZeroDataUnit);
                        temp.put(Ir_ZeroDataUnit);
                    }
                    else if(SendIRPattern[i]==State_low[1])
                    {
                        temp.put(Ir_FulseDataUnit);
                        temp.put(Ir_ZeroDataUnit);
                    }
                }
            }//for end

            temp.limit(temp.position());
            temp.flip();

            return temp;
        }//1 f end




        /**
         * CreateIrLeadData must run first, because CreateIrData reads and consumes the lead
         * buffers it fills.
         */
        public void Play()
        {

            CreateIrLeadData();
            ByteBuffer SoundData  = CreateIrData();
            byte[] SoundDataCoverterBuffer   = new byte[SoundData.limit()];

            SoundData.get(SoundDataCoverterBuffer);

            SoundData.flip();

            // set the buffer size
            int buffsize = SoundDataCoverterBuffer.length;

            // create an audiotrack object
            AudioTrack audioTrack = new AudioTrack(
                    AudioManager.STREAM_MUSIC,
                    sampleRate,		//샘플레이트
                    AudioFormat.CHANNEL_OUT_STEREO,	//stereo
                    AudioFormat.ENCODING_PCM_8BIT,
                    buffsize,			//데이터 크기
                    AudioTrack.MODE_STATIC
            );

            // MODE_STATIC needs the whole clip written before play is called.
            audioTrack.write(SoundDataCoverterBuffer, 0, buffsize);

            audioTrack.play();


            try{
                // At 44100 stereo frames of 2 bytes, 100 ms covers 8820 bytes, so even a 7700-byte
                // clip ends before stop and release.
                Thread.sleep(100);
            } catch(InterruptedException e){
                e.printStackTrace();
            }

            // cleanup
            audioTrack.flush();
            audioTrack.stop();
            audioTrack.release();

        }//1f end

    }//Ir class end


}//1 f end

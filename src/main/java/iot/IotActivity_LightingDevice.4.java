package iot;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.LruCache;
import com.renvitro.kangaroocam.R;
import com.renvitro.kangaroocam.log.l;

import java.util.ArrayList;

import sound.SoundManager;

/**
 * This silences lint for API 11 calls such as ObjectAnimator and executeOnExecutor.
 */
@TargetApi(11)
public class IotActivity_LightingDevice extends Activity {

    private SoundManager mSoundManager;
    /**
     * This is static, so the flag is shared by every instance of this activity.
     */
    public static boolean isEarPhoneOn = false;

    ImageView mTouchButton_ImgView;
    ImageView Light_ImageView;
    View IRSignalSendLock;
    TextView LevelText;

    RemoteInterface IoTSender = null;

    int prevMotionEvent = -1;

    int BLEdataFormat = 0;
    int IRdataFormat = 0;

    ArrayList<int[]> IR_signalList_Value;
    ArrayList<int[]> IR_signalList_Mode;
    ArrayList<int[]> IR_signalList_Power;

    private int SendMode;

    private int[] BLE_ModeValueList;
    private int ModeCategory = 0;
    int InitMode = 0;

    private String[] ModeNameList;
    private int[] ModeFlagList;

    TextView TextView_Pos1 = null;
    TextView TextView_Pos2 = null;
    TextView TextView_Pos3 = null;
    TextView TextView_Pos4 = null;

    private int[] ModeImageIDList;

    private boolean IRmoduleInit;
    private boolean IRModuleEnable;
    boolean SwitchAnimation_Active;
    private float initAlphaValue = 0.4f; //초기 투명도 값
    private int MAX_LEVEL = 256; //최대 레벨
    private int StepCount = 7; //제어 평점 숫자

    private ArrayList<Integer> ModeTagList = new ArrayList<Integer>();
    private boolean LevelPrintActive = true;
    private boolean TextCovertOn = false;
    private boolean BLEConnected = false;
    int LastSelectedMode; //마지막 선택된 모드 ID
    public boolean isPowerOn;
    private int IRTimerCounter = 0;

    private LruCache<Comparable, Bitmap> MemoryCache;
    private double BLEWriteBaseTime;
    private float LastSelectedAlpha = initAlphaValue; //최종 선택한 알파 값

    /**
     * PageCategory 0 toggles power, 1 advances to the next mode, and 2 applies ItemCategory as the
     * new brightness level.
     */
    public void NotifyUI(int ItemCategory, int PageCategory) {
        switch (PageCategory) {
            case 0: // 전원 토글
            {
                // Any running mode animator is cancelled first, so it cannot keep swapping images
                // or changing alpha under the new state.
                SwitchMode(-2); //기존 디스플레이를 Off 시킨다.

                //사운드 플레이
                playPowerSound();
                if (isPowerOn) {
                    //ON상태이면 OFF 시킨다
                    isPowerOn = false;
                    setLightUI(-1, LastSelectedAlpha);
                    setControllerUI(-1);
                    //텍스트 애니메이션 FadeOut 실행
                    SetTextViewUI(-1, 1);
                    // The per-mode levels in ModeTagList are kept across power off/on, so power-on
                    // restores the last brightness of the mode.
                    ModeCategorySetUI(0);
                } else {
                    //OFF상태이면 ON 시킨다.
                    isPowerOn = true;

                    //조명 밝기 평점관련 처리
                    int LevelTagged = getLevelTaged(LastSelectedMode);
                    int StepValue = ConvertionStepValue(LevelTagged);
                    LastSelectedAlpha = getAlpha(LevelTagged);

                    //조명 UI 셋팅
                    setLightUI(-2, LastSelectedAlpha); //밝기 강도 적용.

                    //평점 UI 셋팅
                    setControllerUI(StepValue);

                    //텍스트 애니메이션 FadeIN 실행
                    SetTextViewUI(-2, 1);

                    //모드의 상태값은 초기화 하지 않는다.
                    int FlagValue = ModeFlagList[LastSelectedMode];
                    // Only power-on restarts the mode animation. Power-off leaves it cancelled by
                    // the SwitchMode(-2) above.
                    if (FlagValue == 1) SwitchMode(1); //평점별 스피드모드 돌리기
                    else if (FlagValue == 2) SwitchMode(2); //평점별 트윙클링 모드 돌리기
                    else if (FlagValue == 3) SwitchMode(3);
                }

                l.i("IR_data1", IRdataFormat + "/" + BLEdataFormat);
            }
            break;

            case 1: // 다음 모드로 전환
            {
                SwitchMode(-2); //기존 디스플레이를 Off 시킨다.
                playModeSound();

                //마지막 메모리 index ++
                UpMode();

                //마지막으로 선택된 평점 알아낸다.
                int StepLevel = getLevelTaged(LastSelectedMode);
                int StepValue = ConvertionStepValue(StepLevel);
                LastSelectedAlpha = getAlpha(StepLevel);

                //조명 UI 셋팅
                setLightUI(LastSelectedMode, LastSelectedAlpha);

                //평점 UI 셋팅
                setControllerUI(StepValue);

                //평점 Text 셋팅
                setStepPrintView(StepLevel);

                //텍스트 애니메이션 실행
                SetTextViewUI(LastSelectedMode, 0);

                // 모드별 애니메이션 셋팅
                int FlagValue = ModeFlagList[LastSelectedMode];
                if (FlagValue == 1) SwitchMode(1); //평점별 스피드모드 돌리기
                else if (FlagValue == 2) SwitchMode(2); //평점별 트윙글링 모드 돌리기
                else if (FlagValue == 3) SwitchMode(3);
            }
            break;

            case 2: // 밝기 평점 변경
            {
                int StepValue = ConvertionStepValue(ItemCategory);

                LastSelectedAlpha = getAlpha(ItemCategory); //최종 선택한 알파 값
                // ModeTagList.set needs an entry already present for every mode index.
                setLevelTag(LastSelectedMode, ItemCategory); //최종 선택한 평점 값

                //평점 Text 셋팅
                setStepPrintView(ItemCategory);

                //조명 UI 셋팅
                setLightUI(LastSelectedMode, LastSelectedAlpha); //밝기 강도 적용.

                //평점 애니메이션 처리.
                setControllerUI(StepValue);
            }
            break;
        }
    }


    public void SetAniTextViewInit() {
        // 현재 모드를 기준으로 이전/다음 모드 이름을 네 개의 텍스트뷰에 배치한다.

        int LevelIndex = LastSelectedMode; //현재선택된 모드의 Index를 찾는다.
        // Neighbours wrap around the list. With 5 modes and mode 4 selected, right becomes 0 and
        // Center2 becomes 1. With mode 3 selected, only Center2 wraps, to 0.
        int LevelIndex_ToString_Left = LevelIndex - 1;
        int LevelIndex_ToString_Center = LevelIndex;
        int LevelIndex_ToString_Right = LevelIndex + 1;
        int LevelIndex_ToString_Center2 = LevelIndex + 2;

        if (LevelIndex_ToString_Left < 0) {
            LevelIndex_ToString_Left = ModeNameList.length - 1;
        }
        if (LevelIndex_ToString_Right > ModeNameList.length - 1) {
            LevelIndex_ToString_Right = LevelIndex_ToString_Right - ModeNameList.length;
            LevelIndex_ToString_Center2 = LevelIndex_ToString_Right + 1;
        }
        if (LevelIndex_ToString_Center2 > ModeNameList.length - 1) {
            LevelIndex_ToString_Center2 = LevelIndex_ToString_Center2 - ModeNameList.length;
        }

        // TextCovertOn shifts every name by one view, moving the left-hand name to Pos1.
        if (!TextCovertOn) {
            TextView_Pos2.setText(ModeNameList[LevelIndex_ToString_Left]);
            TextView_Pos3.setText(ModeNameList[LevelIndex_ToString_Center]);
            TextView_Pos4.setText(ModeNameList[LevelIndex_ToString_Right]);
            TextView_Pos1.setText(ModeNameList[LevelIndex_ToString_Center2]);
        } else {
            TextView_Pos2.setText(ModeNameList[LevelIndex_ToString_Center]);
            TextView_Pos3.setText(ModeNameList[LevelIndex_ToString_Right]);
            TextView_Pos4.setText(ModeNameList[LevelIndex_ToString_Center2]);
            TextView_Pos1.setText(ModeNameList[LevelIndex_ToString_Left]);
        }
    }

    public void setStepPrintView(int ItemCategory) {
        if (LevelPrintActive)
            LevelText.setText(ItemCategory + getString(R.string.MainActivity_msg190));
    }

    public void setLevelTag(int Index, int levelValue) {
        ModeTagList.set(Index, levelValue);
    }

    public void SetTextViewUI(int Position, int Category) {
        //Category 종류
        // 0. Position의 인덱스를 Up or Down 하기 위한 애니메이션 처리.
        // 1. 전원 ON/OFF 애니메이션 처리.
        AnimatorSet AS;
        AS = getModeTextAnimatorSet(Position, Category);
        AS.start();
    }

    public void UpMode() {
        if (LastSelectedMode < ModeNameList.length - 1)
            LastSelectedMode++;
        else LastSelectedMode = 0;
    }

    public void DownMode() {
        if (LastSelectedMode > 0)
            LastSelectedMode--;
        else LastSelectedMode = ModeNameList.length - 1;
    }

    public void setControllerUI(int StepValue) {

        switch (StepValue) {
            case -1:
                SetImage(mTouchButton_ImgView, R.drawable.ir_power_off);
                break;
            case 0:
                SetImage(mTouchButton_ImgView, R.drawable.point_source_2);
                break;
            case 1:
                SetImage(mTouchButton_ImgView, R.drawable.point_source_3);
                break;
            case 2:
                SetImage(mTouchButton_ImgView, R.drawable.point_source_4);
                break;
            case 3:
                SetImage(mTouchButton_ImgView, R.drawable.point_source_5);
                break;
            case 4:
                SetImage(mTouchButton_ImgView, R.drawable.point_source_6);
                break;
            case 5:
                SetImage(mTouchButton_ImgView, R.drawable.point_source_7);
                break;
            case 6:
                SetImage(mTouchButton_ImgView, R.drawable.point_source_8);
                break;
            // Step 7 shares the step-6 image.
            case 7:
                SetImage(mTouchButton_ImgView, R.drawable.point_source_8);
                break;
        }
    }

    public void SetImage(ImageView iv, int resource) {
        // The old background drawable is detached from the view before a new one replaces it.
        Drawable draw = iv.getBackground();
        if (draw != null)
            draw.setCallback(null);

        // The cache key is the resource id as text. On a miss, the bitmap is decoded on the UI
        // thread and shown before ImageMemoryUpload runs on the thread pool.
        Bitmap bitmap = MemoryCache.get("" + resource);
        if (bitmap == null) {

            l.i("이미지 메모리체크_0", resource + "/" +
                    MemoryCache.size() + "/" + MemoryCache.maxSize());

            try {
                bitmap = BitmapFactory.decodeResource(getResources(), resource);
                iv.setBackgroundDrawable(new BitmapDrawable(bitmap));

                new ImageMemoryUpload(iv, resource, bitmap).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            } catch (OutOfMemoryError e) {
                // On OutOfMemoryError the view keeps its previous background, and the toast shows
                // the cache fill.
                Toast.makeText(this, "메모리 초과(" + MemoryCache.size() + "/" +
                        MemoryCache.maxSize() + ")", Toast.LENGTH_LONG).show();

                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            l.i("이미지 메모리체크_1", resource + "/" +
                    MemoryCache.size() + "/" + MemoryCache.maxSize());

            iv.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
    }

    public void setLightUI(int ChairID, float Alpha) {

        if (ChairID == -1) {
            //ON->OFF처리. 페이드 아웃 처리
            ValueAnimator animator = ObjectAnimator.ofFloat(Light_ImageView, "alpha", Alpha, 0f);
            animator.setDuration(1000);
            animator.setInterpolator(new AnticipateOvershootInterpolator());
            animator.start();
        } else if (ChairID == -2) {
            //OFF->ON처리. 페이드 인 처리
            SetImage(Light_ImageView, ModeImageIDList[LastSelectedMode]);
            ValueAnimator animator = ObjectAnimator.ofFloat(Light_ImageView, "alpha", 0f, Alpha);
            animator.setDuration(1000);
            animator.setInterpolator(new AnticipateOvershootInterpolator());
            animator.start();
        } else {
            //ON 상태일 때..
            if (Light_ImageView.getAnimation() != null) {
                Light_ImageView.getAnimation().cancel();
                Light_ImageView.setAnimation(null);
            }

            int FlagValue = ModeFlagList[LastSelectedMode];

            if (FlagValue == 0) {//평범한 일반상태

                SetImage(Light_ImageView, ModeImageIDList[LastSelectedMode]);
                Light_ImageView.setAlpha(Alpha); //알파값 적용.
            } else if (FlagValue == 1) {//스피드 애니 처리
                // This uses the same duration formula as SwitchMode, so a brightness change
                // retunes the running animator instead of restarting it. With no animator tagged
                // it returns without touching alpha.
                int TransTime = 5650 - (int) (ModeTagList.get(LastSelectedMode) * 26f) + 350;
                if (TransTime > 6000) TransTime = 6000;
                else if (TransTime < 350) TransTime = 350;
                //애니메이션 스피드를 평점별로 변경
                if (Light_ImageView.getTag() != null)
                    ((ValueAnimator) Light_ImageView.getTag()).setDuration(TransTime);
                else return;

            } else if (FlagValue == 2) {//트윙클링 애니 처리
                int TransTime = 5650 - (int) (ModeTagList.get(LastSelectedMode) * 26f) + 350;
                if (TransTime > 6000) TransTime = 6000;
                else if (TransTime < 350) TransTime = 350;

                if (Light_ImageView.getTag() != null)
                    ((ValueAnimator) Light_ImageView.getTag()).setDuration(TransTime);
                else return;
            }
        }

    }

    public int getLevelTaged(int index) {
        return ModeTagList.get(index);
    }


    public void playModeSound() {
        mSoundManager.playSound(1);
    }


    public void playPowerSound() {
        mSoundManager.playSound(2);
    }


    public int ConvertionStepValue(int LevelTagged) {
        // Integer division maps level 0..255 to step 0..6. For example, 255 * 7 / 256 = 6. Only
        // level 256 reaches 7.
        int StepValue = (LevelTagged * StepCount) / MAX_LEVEL;
        return StepValue;
    }

    public float getAlpha(int LevelTagged) {
        // Alpha runs from 0.4 at level 0 up through 0.7 at level 128 toward 1.0 at MAX_LEVEL, so
        // the light never goes fully dark while on.
        return initAlphaValue + ((1.0f - initAlphaValue) / MAX_LEVEL) * LevelTagged;
    }


    /**
     * BLE가 커넥션이 되어 있으면
     * IoTSender의 ReadBLE()을 호출.
     */
    public void ReadSignal_BLE() {
        if (BLEConnected == false) return;
        IoTSender.ReadBLE();
    }

    public int[] getPattern(int StepValueLimit, int PageCategory) {
        int Pattern[] = new int[8];

        int BLELevelBufferSize = IoTSender.getBLEDataType();
        int IRLevelBufferSize = IoTSender.getIRDataType();

        if (SendMode == 0) {
            l.i("IR_data2", IRdataFormat + "/" + BLEdataFormat);

            if (IRLevelBufferSize == 1) {
                // This sends level as a percentage of MAX_LEVEL: 128 gives 50 and 255 gives 99.
                // Level 0 is raised to 1.
                float Mylignt = (float) StepValueLimit / MAX_LEVEL;
                float Rst = Mylignt * (float) 100;
                if (Rst == 0) Rst = 1;

                if (PageCategory == 0)
                    Pattern = new int[]{LastSelectedMode, 0, isPowerOn ? 1 : 0, (int) Rst, 0, 0, 0, 0};
                else if (PageCategory == 1)
                    Pattern = new int[]{LastSelectedMode, 0, 1, (int) Rst, 0, 0, 0, 0};
                else if (PageCategory == 2)
                    Pattern = new int[]{LastSelectedMode, 0, 1, (int) Rst, 0, 0, 0, 0};
            } else if (IRLevelBufferSize == 0) {
                // The power list is read at index 0 while isPowerOn is true and at index 1
                // otherwise.
                if (PageCategory == 0)
                    Pattern = isPowerOn ? IR_signalList_Power.get(0) : IR_signalList_Power.get(1);
                else if (PageCategory == 1) Pattern = IR_signalList_Mode.get(LastSelectedMode);
                else if (PageCategory == 2) {
                    // A level of 256 would give step 7, so the step is capped at StepCount - 1 and
                    // IR_signalList_Value needs StepCount - 1 entries or more.
                    int StepValue = ConvertionStepValue(StepValueLimit);
                    //최대 StepValue가 7이다. 신호 리스트 크기에 맞게 Limit 해 준다.
                    if (StepValue >= StepCount) StepValue = StepCount - 1;
                    Pattern = IR_signalList_Value.get(StepValue);
                }

                l.i("IR_data3", IRdataFormat + "/" + BLEdataFormat);
            }
        } else if (SendMode == 1) {

            if (BLELevelBufferSize == 1) {
                float Mylignt = (float) StepValueLimit / MAX_LEVEL;
                float Rst = Mylignt * (float) 100;
                if (Rst == 0) Rst = 1;


                int ModeNumber = BLE_ModeValueList[LastSelectedMode];
                int PhoneNo1 = 0;
                int PhoneNo2 = 0;
                int PhoneNo3 = 0;
                int PhoneNo4 = 0;

                //처음에 시작할 때
                if (InitMode == 0) {

                    TelephonyManager tMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                    String MyNumber = tMgr.getLine1Number();

                    if (MyNumber == null || MyNumber.length() < 11) MyNumber = "01012341234";

                    // These are characters 3..10 of the number, taken two at a time, so each value
                    // is 0..99. The fallback keeps the number at 11 characters or more so
                    // charAt(10) is in range.
                    PhoneNo1 = Integer.parseInt("" + MyNumber.charAt(3) + MyNumber.charAt(4));
                    PhoneNo2 = Integer.parseInt("" + MyNumber.charAt(5) + MyNumber.charAt(6));
                    PhoneNo3 = Integer.parseInt("" + MyNumber.charAt(7) + MyNumber.charAt(8));
                    PhoneNo4 = Integer.parseInt("" + MyNumber.charAt(9) + MyNumber.charAt(10));

                    l.i("전하번호", PhoneNo1 + "/" + PhoneNo2 + "/" + PhoneNo3 + "/" + PhoneNo4);
                }

                int PowerValue = 1;
                if (PageCategory == 0) {
                    PowerValue = isPowerOn ? 1 : 0;
                    // The BLE packet has 9 values, unlike the 8-value default array used when no
                    // branch matches.
                    Pattern = new int[]{InitMode, ModeNumber, ModeCategory, PowerValue, (int) Rst, PhoneNo1, PhoneNo2, PhoneNo3, PhoneNo4};
                } else if (PageCategory == 1)
                    Pattern = new int[]{InitMode, ModeNumber, ModeCategory, 1, (int) Rst, PhoneNo1, PhoneNo2, PhoneNo3, PhoneNo4};
                else if (PageCategory == 2)
                    Pattern = new int[]{InitMode, ModeNumber, ModeCategory, 1, (int) Rst, PhoneNo1, PhoneNo2, PhoneNo3, PhoneNo4};
                else
                    PowerValue = -1;

                l.i("라이트Test0", InitMode + "/" + ModeNumber + "/" + PowerValue + "/" + Rst + "/" +
                        PhoneNo1 + "/" + PhoneNo2 + "/" + PhoneNo3 + "/" + PhoneNo4);
            } else if (BLELevelBufferSize == 0) {
                // With a BLE data type of 0 this returns null, and SendSignal_BLE passes that
                // straight to WriteBLE.
                Pattern = null;
            }
        }
        return Pattern;
    }

    public void SendSignal_BLE(int StepValueLimit, int PageCategory, MotionEvent event) {
        if (BLEConnected == false) return;

        if (event == null) {
            int Pattern[] = getPattern(StepValueLimit, PageCategory);
            IoTSender.WriteBLE(Pattern);
        } else {
            // Actions other than down, move and up send nothing.
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {

                // Brightness drags send at most once per 150 ms. Down/move events inside the
                // window are dropped, and ACTION_UP always sends, so the last level still reaches
                // the device.
                if (PageCategory == 2) {
                    // 밝기 변경은 150ms 간격으로만 전송한다.
                    double ms = (double) System.currentTimeMillis();
                    if (ms - BLEWriteBaseTime > 150) {
                        BLEWriteBaseTime = ms;
                        int Pattern[] = getPattern(StepValueLimit, PageCategory);
                        IoTSender.WriteBLE(Pattern);
                    }
                } else {
                    int Pattern[] = getPattern(StepValueLimit, PageCategory);
                    IoTSender.WriteBLE(Pattern);
                }

            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                int Pattern[] = getPattern(StepValueLimit, PageCategory);
                IoTSender.WriteBLE(Pattern);
            }

        }
    }

    public void SendSignal_IR(int StepValueLimit, int PageCategory, MotionEvent event) {
        // While isEarPhoneOn is set, the first send only opens the confirm box and drops this
        // signal. Later sends go out only once IRModuleEnable is set.
        if (isEarPhoneOn) {
            if (IRmoduleInit == false) {
                IRmoduleInit = true;
                IRConfirmBoxPop(); //처음으로 제어할 경우에는 IR모듈 사용을 수동으로 허가 받아야 한다.
                return;
            }
            if (IRModuleEnable == false) return;
        }

        if (event == null) {
            int Pattern[] = getPattern(StepValueLimit, PageCategory);
            l.i("sendPoint1", Pattern.length + "");
            IoTSender.SendIR(38400, Pattern);
        } else {

            // The branch depends on the prevMotionEvent field, not on event.getAction(). The event
            // only decides whether this is a touch send or a direct send.
            if (prevMotionEvent == -1 || prevMotionEvent == MotionEvent.ACTION_DOWN
                    || prevMotionEvent == MotionEvent.ACTION_MOVE) {

                l.i("con_sig", prevMotionEvent + "");
                l.i("con_sig1", MotionEvent.ACTION_DOWN + "/" + MotionEvent.ACTION_MOVE);
                l.i("sendPoint!!_0", "1");

                int Pattern[] = getPattern(StepValueLimit, PageCategory);
                l.i("sendPoint2", Pattern.length + "");
                IoTSender.SendIR(38400, Pattern);
            } else if (prevMotionEvent == MotionEvent.ACTION_UP) {

                l.i("sendPoint!!_3", "1");
                l.i("con_sig(no)", "11");

                int Pattern[] = getPattern(StepValueLimit, PageCategory);
                l.i("sendPoint3", StepValueLimit + "");
                IoTSender.SendNewIRsignal(38400, Pattern);

                //전원 신호인 경우 타이머를 0으로 한다.
                if (PageCategory == 0) {
                    IRTimerCounter = 0;
                    ModeCategorySetUI(0);
                }

                Handler IRSendhandler = new Handler(); //핸들러 인스턴스
                Runnable unLockSignal = new Runnable() { //수립할 타스크 생성
                    public void run() {

                        // Only the most recently posted runnable matches the tag, so older pending
                        // unlocks from earlier releases do nothing. The decision reads
                        // prevMotionEvent as it is 200 ms after the release.
                        if (IRSignalSendLock.getTag() == this) {
                            if (prevMotionEvent == MotionEvent.ACTION_UP)
                                IoTSender.SetActivecontinuelSignal(false);
                            else IoTSender.SetActivecontinuelSignal(true); //계속됨..
                        }

                        IRSendhandler.removeCallbacks(this);
                        IRSendhandler.removeMessages(0);
                    }
                };
                IRSendhandler.postDelayed(unLockSignal, 200); //핸들러 Postdelay
                IRSignalSendLock.setTag(unLockSignal);
            }
        }
    }

    public void SwitchMode(int ModeChange) {
        if (ModeChange == -2 || ModeChange == -1) {
            //진행중인 애니매이션을 중지한다. (SpeedMode, TwinklingMode 둘다 공유 접근)
            if (Light_ImageView.getTag() != null)
                ((ValueAnimator) Light_ImageView.getTag()).cancel();
        } else if (ModeChange == 1) {
            //평점에 따른 속도로 모드 이미지를 순환하는 애니메이션
            SwitchAnimation_Active = true;

            // This is 6000 - level * 26, clamped to 350..6000 ms: level 0 gives 6000, level 100
            // gives 3400, and any level from 218 up gives 350.
            int TransTime = 5650 - (int) (ModeTagList.get(LastSelectedMode) * 26f) + 350;
            if (TransTime > 6000) TransTime = 6000;
            else if (TransTime < 350) TransTime = 350;

            SetImage(Light_ImageView, ModeImageIDList[0]);

            ValueAnimator alphaAni1 = ObjectAnimator.ofFloat(Light_ImageView, "alpha", 0, 1);
            alphaAni1.setDuration(TransTime);
            // 100000 repeats keep it running until it is cancelled through the view tag or by
            // SwitchAnimation_Active turning false.
            alphaAni1.setRepeatCount(100000);
            alphaAni1.setRepeatMode(ValueAnimator.REVERSE);
            alphaAni1.addListener(new AnimatorListenerAdapter() {
                int currentMode = 0;

                @Override
                public void onAnimationRepeat(Animator animation) {
                    if (!SwitchAnimation_Active) {
                        alphaAni1.cancel();
                        return;
                    }
                    // currentMode counts half-cycles of the REVERSE animator; it wraps after
                    // (length - 1) * 2, so currentMode / 2 always stays within ModeImageIDList.
                    // With 4 images it runs 0..6.
                    if (currentMode == (ModeImageIDList.length - 1) * 2) {
                        currentMode = 0;
                    } else {
                        currentMode++;
                    }

                    // Even counts fall on the repeats that end a 1→0 pass, so the image changes
                    // while the view is fully transparent. The first repeat (alpha 1) is odd and
                    // keeps the image.
                    if (currentMode % 2 == 0) {
                        // 이미지가 없는(0) 모드는 건너뛴다.
                        int ImgData = ModeImageIDList[currentMode / 2];
                        // Entries of 0 are skipped by jumping to the next even count, wrapping to
                        // 0 after the last index. The loop only ends if ModeImageIDList holds at
                        // least one non-zero entry.
                        while (ImgData == 0) {
                            if (currentMode / 2 == ModeImageIDList.length - 1)
                                currentMode = 0;
                            else currentMode += 2;
                            ImgData = ModeImageIDList[currentMode / 2];
                        }
                        SetImage(Light_ImageView, ModeImageIDList[currentMode / 2]);
                    }
                }
            });

            // The tag on Light_ImageView is the one handle to the running animator.
            // SwitchMode(-1/-2) cancels it, and setLightUI retunes its duration.
            Light_ImageView.setTag(alphaAni1);
            alphaAni1.start();

        } else if (ModeChange == 2) {
            //평점에 따른 속도로 깜빡이는 애니메이션
            SwitchAnimation_Active = true;

            int TransTime = 5650 - (int) (ModeTagList.get(LastSelectedMode) * 26f) + 350;
            if (TransTime > 6000) TransTime = 6000;
            else if (TransTime < 350) TransTime = 350;

            final View ObjBgTemp = (View) findViewById(R.id.stand_light);

            SetImage(Light_ImageView, R.drawable.ir_light_w);

            // This animates the stand_light view, not Light_ImageView, but the animator is still
            // stored on Light_ImageView's tag so the same cancel path stops it.
            ValueAnimator alphaAni1 = ObjectAnimator.ofFloat(ObjBgTemp, "alpha", 1, 0);
            alphaAni1.setDuration(TransTime);
            alphaAni1.setRepeatCount(100000);
            alphaAni1.setRepeatMode(ValueAnimator.RESTART);
            alphaAni1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    if (!SwitchAnimation_Active) {
                        alphaAni1.cancel();
                        return;
                    }
                }
            });

            Light_ImageView.setTag(alphaAni1);
            alphaAni1.start();
        }
    }
}

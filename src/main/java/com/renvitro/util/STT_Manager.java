/*
 * Runs a two-stage voice-control loop for the lighting-device activity on top of Android's
 * SpeechRecognizer. While idle it listens only for a wake word. Once the wake word is heard it
 * accepts power, mode, up and down commands and forwards each one to the activity through
 * SpeechEvent. Every listening cycle begins in StartSTT, which can play a spoken prompt and then
 * waits for the prompt's measured length before starting the recognizer. Partial and final results
 * are buffered separately, and CheckCmd, CheckCommand and ShowMsg turn them into an event, an
 * action and the next prompt. One Handler and the flags isEnable, isRecogBusy, isRecog and
 * onRenviTroCmd order these steps, and a 20-second timer drops command mode back to wake-word
 * listening.
 */
package com.renvitro.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.renvitro.kangaroocam.R;
import com.renvitro.kangaroocam.log.l;
import com.renvitro.ui_util.NoneDelayToastMessage;

import iot.IotActivity_LightingDevice;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Every call casts mContext to IotActivity_LightingDevice, so the context passed in must be that
 * activity. The constructor also creates a Handler, so it has to run on a thread that has a
 * Looper.
 */
public class STT_Manager
{
    // 안내음: 번호, 음원 리소스, 토스트 메시지
    public enum Sound_Id
    {
        /**
         * The ids split into groups: 0 to 10 are the Korean prompts, 11 to 21 are the English
         * ones, and None is -1. StartSTT treats any id above -1 as a prompt to play before
         * listening.
         */
        Start(0, R.raw.sp_start, "음성제어를 시작합니다."),
        Power_on(1, R.raw.sp_power, "파워를 변경합니다."),
        Power_off(2, R.raw.sp_power, "파워를 변경합니다."),
        Mode(3, R.raw.sp_mode, "모드를 변경합니다."),
        Bright_max(4, R.raw.sp_bright_max, "밝기를 최대로 올립니다."),
        Bright_min(5, R.raw.sp_bright_min, "밝기를 최소로 내립니다."),
        Ready(6, R.raw.sp_ready, "음성제어를 시작 하려면 '코아리버'라고 말해 주세요."),
        Exit_ready(7, R.raw.sp_exit_ready, "명령이 없어 종료 합니다. 음성제어를 시작 하려면 '코아리버'라고 말해 주세요."),
        Speed_max(8, R.raw.sp_speed_max, "속도를 최대로 올립니다."),
        Speed_min(9, R.raw.sp_speed_min, "속도를 최소로 내립니다."),
        Info_power(10, R.raw.sp_info_power, "파워를 먼저 켜주세요."),
        /**
         * None never reaches MediaPlayer. SetAudio skips it, and StartSTT starts listening
         * immediately for it, so its -1 resource is never loaded.
         */
        None(-1, -1, ""),
        Start_Eng(11, R.raw.sp_start_eng, "Voice command will be activated."),
        Power_on_Eng(12, R.raw.sp_power_eng, "Power changes."),
        Power_off_Eng(13, R.raw.sp_power_eng, "Power changes."),
        Mode_Eng(14, R.raw.sp_mode_eng, "Mode changes."),
        Bright_max_Eng(15, R.raw.sp_bright_max_eng, "Brightness goes up at a maximum level."),
        Bright_min_Eng(16, R.raw.sp_bright_min_eng, "Brightness goes down at a minimum level."),
        Ready_Eng(17, R.raw.sp_ready_eng, "If you want to start voice command, please say \"CoreRive\"."),
        Exit_ready_Eng(18, R.raw.sp_exit_ready_eng, "Voice control finishes owing to no voice command. If you want to start voice command, Please say \"renvitro\"."),
        Speed_max_Eng(19, R.raw.sp_speed_max_eng, "The speed of flickering goes up at a maximum level."),
        Speed_min_Eng(20, R.raw.sp_speed_min_eng, "The speed of flickering goes down at a minimum level."),
        Info_power_Eng(21, R.raw.sp_info_power_eng, "Please turn on the device.")
        ;

        private final int _id;
        private final int _resId;
        /**
         * This stays -1 until SetAudio measures the clip. Enum constants are shared by the whole
         * process, so the value is whatever the most recent STT_Manager construction measured. It
         * is used both as the delay before listening starts and as the toast duration.
         */
        private int _soundPlayTime = -1;
        private String _msg = "";

        Sound_Id(int id, int resId, String msg)
        {
            _id = id;
            _resId = resId;
            _msg = msg;
        }

        int GetId()
        {
            return _id;
        }

        int GetResId()
        {
            return _resId;
        }

        int GetSoundPlayTime()
        {
            return _soundPlayTime;
        }

        String GetMsg()
        {
            return _msg;
        }

        /**
         * In this file it is written only by SetAudio, from MediaPlayer.getDuration in
         * milliseconds.
         */
        void SetSoundPlayTime(int time)
        {
            this._soundPlayTime = time;
        }
    }

    private AudioManager mAudioManager;        // 안드로이드 오디오 컨트롤을 위한 API 변수

    Context mContext;
    NoneDelayToastMessage msg_Util;

    private int mUserSetVolume;                                                 // 음성인식을 할때 사용자 단말의 음량
    /**
     * OnVolume writes this value back whenever the music stream reads 0. OffVolume refreshes it
     * from the stream while a prompt plays or command mode is active.
     */
    private int mStreamVolume = 0;                                              // 음성인식을 켰을때 사용자 단말의 음량
    SpeechRecognizer mRecognizer;                                                               // 음성인식 API 관련 변수
    Intent recognizerIntent;                                                                    // 음성인식 INTENT 관련 변수
    /**
     * Set each time StartSTT begins a cycle. It is read only to log the elapsed milliseconds in
     * onResults and onError.
     */
    Date ttTime;
    /**
     * OffVolume changes nothing unless this is true.
     */
    private boolean onMute = false;
    /**
     * True from PlaySound until the delayed mRunnable_Recog starts listening. While it is set,
     * OffVolume leaves the stream audible.
     */
    private boolean isPlaySound = false;
    Date cTime;
    /**
     * Toasts appear only while this is true. SetIsDisplay is the only setter.
     */
    private boolean isDisplay = false;

    /**
     * These are the values stored in the four command maps. ShowMsg translates each one into a
     * SpeechEvent target and value.
     */
    final int eventNum_Core = 0;
    final int eventNum_Power = 1;
    final int eventNum_Mode = 2;
    final int eventNum_Up = 3;
    final int eventNum_Down = 4;

    /**
     * Online maps are searched with final results and offline maps with partial results. The
     * Korean or English pair is chosen by isKRLanguage at lookup time. Keys must be lowercase with
     * no whitespace to match the normalized candidates.
     */
    HashMap<String, Integer> CmdMap_Online = new HashMap<String, Integer>();
    HashMap<String, Integer> CmdMap_Offline = new HashMap<String, Integer>();
    HashMap<String, Integer> CmdMap_Online_Eng = new HashMap<String, Integer>();
    HashMap<String, Integer> CmdMap_Offline_Eng = new HashMap<String, Integer>();
    /**
     * Partial texts collect in the Offline list and final results in the Online list. CheckCommand
     * empties both once it has acted on them.
     */
    ArrayList<String> mResultBufList_Offline = new ArrayList<String>();
    ArrayList<String> mResultBufList_Online = new ArrayList<String>();

    /**
     * Loaded from preferences in the constructor, and turned off for good the first time a
     * partial-result bundle has no unstable text.
     */
    private boolean isSupport_PARTIAL_RESULTS = true;
    /**
     * When true, commands other than the wake word are accepted. OnSTT and TimeOutRecog clear it;
     * only the wake-word branch of CheckCommand sets it.
     */
    boolean onRenviTroCmd = true;

    /**
     * mRunnable_Recog starts listening after a prompt or an error pause. mRunnable_TimeOut ends
     * command mode after 20 s. mRunnable_RecogResult evaluates buffered partials 1 s after the
     * first one.
     */
    private Runnable mRunnable_Recog;
    private Runnable mRunnable_TimeOut;
    private Runnable mRunnable_RecogResult;

    /**
     * isEnable is set by OnSTT and cleared by OffSTT. isRecogBusy stops StartSTT from starting a
     * second cycle. isRecog makes only the first partial result of a cycle schedule CheckCmd.
     */
    boolean isEnable = false;
    boolean isRecogBusy = false;
    boolean isRecog = false;
    /**
     * Holds the single prompt player. Any previous instance is stopped and released before a new
     * one is created.
     */
    MediaPlayer tmp = null;

    private Handler mHandler;

    /**
     * Order matters here. The partial-results flag is read before SetSTT copies it into the
     * intent. SetAudio sets mAudioManager, which SetSTT then uses through OnVolume and OffVolume.
     */
    public STT_Manager(Context context, NoneDelayToastMessage msg_util)
    {
        mContext = context;
        this.msg_Util = msg_util;

        isSupport_PARTIAL_RESULTS = GetSpeechSupportPARTIAL_Preference();

        SetRunnable();
        SetAudio();

        // Builds a first recognizer and intent without starting to listen. Listening starts only
        // through StartSTT after OnSTT has set isEnable.
        SetSTT();

        // 맵에 키-값 등록
        SetCommandMap_Online();
        SetCommandMap_Offline();
        SetCommandMap_Online_Eng();
        SetCommandMap_Offline_Eng();
    }

    private void SetRunnable()
    {
        // The no-argument Handler runs its posts on the looper of the constructing thread. All
        // three runnables, and so every listening restart, run there.
        mHandler = new Handler();

        mRunnable_TimeOut = new Runnable()
        {
            @Override
            public void run()
            {
                TimeOutRecog();
            }
        };

        mRunnable_RecogResult = new Runnable()
        {
            @Override
            public void run()
            {
                CheckCmd();
            }
        };

        // Each delayed start builds a fresh recognizer with SetSTT before listening. isPlaySound
        // is cleared before the volume call, so OffVolume can mute the stream again once the
        // prompt has finished.
        mRunnable_Recog = new Runnable()
        {
            @Override
            public void run()
            {
                SetSTT();
                mRecognizer.startListening(recognizerIntent);
                isPlaySound = false;

                if (!onRenviTroCmd)
                    OffVolume();
                else
                    OnVolume();
            }
        };
    }

    /**
     * Runs 20 seconds after the last accepted command. onRenviTroCmd is cleared first so the next
     * cycle starts in idle mode, where only the wake word is accepted. isRecogBusy is cleared so
     * the StartSTT below is not ignored.
     */
    private void TimeOutRecog()
    {
        onRenviTroCmd = false;

        if (((IotActivity_LightingDevice)mContext).isKRLanguage())
        {
            ShowToastMsg(Sound_Id.Exit_ready.GetMsg(), Sound_Id.Exit_ready.GetSoundPlayTime());
        }
        else
        {
            ShowToastMsg(Sound_Id.Exit_ready_Eng.GetMsg(), Sound_Id.Exit_ready_Eng.GetSoundPlayTime());
        }

        // The recognizer is destroyed before the restart below. StartSTT runs only when
        // isRecogBusy is false, so clearing it here lets the Exit_ready prompt start a new idle
        // cycle.
        if (mRecognizer != null)
        {
            mRecognizer.destroy();
            isRecogBusy = false;
        }

        if (((IotActivity_LightingDevice)mContext).isKRLanguage())
        {
            // Listening resumes once the exit prompt's measured length has passed, and now only
            // the wake word is accepted.
            StartSTT("", true, Sound_Id.Exit_ready);
        }
        else
        {
            StartSTT("", true, Sound_Id.Exit_ready_Eng);
        }

        l.d("QQ", "코아리버 명령 타임 오버");
    }

    /**
     * Starts at most one recognition cycle. When isEnable is false or a cycle is already running,
     * the call is only logged and is not queued. A prompt delays listening by its clip length. For
     * example, a 2400 ms prompt means the recognizer starts 2400 ms after the call. Sound_Id.None
     * starts listening immediately.
     */
    public void StartSTT(String ttsMsg, boolean onRepeat, Sound_Id soundId)
    {
        if (!isRecogBusy && isEnable)    // 인식 가능한 상태에서만 인식기 실행
        {
            l.d("QQq", "인식 시작");
            ttTime = new Date();
            // The flag is set before the prompt plays, so calls made during the prompt wait are
            // dropped. It stays set until CheckCmd, onError or StopSTT clears it.
            isRecogBusy = true;

            if (soundId.GetId() > -1)
            {
                PlaySound(soundId);
                // Removing any pending start first leaves exactly one delayed start queued.
                mHandler.removeCallbacks(mRunnable_Recog);
                mHandler.postDelayed(mRunnable_Recog, soundId.GetSoundPlayTime());
            }
            else
            {
                // With no prompt, a new recognizer is built and starts listening right away, and
                // the volume follows the current mode.
                SetSTT();
                mRecognizer.startListening(recognizerIntent);

                if (!onRenviTroCmd)
                    OffVolume();
                else
                    OnVolume();
            }
        }
        else
        {
            l.d("QQq", "인식기 돌고있음");
        }
    }

    /**
     * Cancels the pending start, the command-mode timeout and the partial-result check, then
     * destroys the recognizer. Clearing isRecogBusy lets a later StartSTT run. isEnable is left
     * unchanged, so StopSTT alone does not block a restart.
     */
    public void StopSTT()
    {
        if (mHandler != null)
        {
            mHandler.removeCallbacks(mRunnable_Recog);
            mHandler.removeCallbacks(mRunnable_TimeOut);
            mHandler.removeCallbacks(mRunnable_RecogResult);
        }

        if (mRecognizer != null)
        {
            mRecognizer.destroy();
            isRecogBusy = false;
        }
    }

    /**
     * Turns voice control on and persists that choice, then plays the wake-word prompt. isEnable
     * must be set before StartSTT, which ignores calls while it is false.
     */
    public void OnSTT()
    {
        l.e("QQQ", "OnSTT() 호출");

        l.e("QQQ", "사운드크기" + mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        ((IotActivity_LightingDevice) mContext).SpeechEvent(11, 0);

        SetSpeechRecogEnable_Preference(true);

        isEnable = true;

        if (((IotActivity_LightingDevice)mContext).isKRLanguage())
        {
            StartSTT("", false, Sound_Id.Ready);
            ShowToastMsg(Sound_Id.Ready.GetMsg(), Sound_Id.Ready.GetSoundPlayTime());
        }
        else
        {
            StartSTT("", false, Sound_Id.Ready_Eng);
            ShowToastMsg(Sound_Id.Ready_Eng.GetMsg(), Sound_Id.Ready_Eng.GetSoundPlayTime());
        }

        // Cleared after StartSTT, which only posts the start. The delayed start reads
        // onRenviTroCmd later and so listens in idle mode.
        onRenviTroCmd = false;
    }

    /**
     * Turns voice control off. Disabling first, then cancelling every pending runnable through
     * StopSTT, makes sure no delayed start brings listening back. When onRepeat is true the saved
     * preference keeps its enabled value.
     */
    public void OffSTT(boolean onRepeat)
    {
        ((IotActivity_LightingDevice) mContext).SpeechEvent(12, 0);

        isEnable = false;
        OffVolume();
        // Puts back the music volume that SetAudio read when this manager was built.
        SetUserVolume();

        // A player in a bad state can make stop or reset throw. In that case the reference is
        // simply dropped so that a later PlaySound creates a new one.
        try
        {
            if (tmp != null)
            {
                if (tmp.isPlaying())
                    tmp.stop();

                tmp.reset();
                tmp.release();
                tmp = null;
            }
        }
        catch (Exception e)
        {
            tmp = null;
        }

        if (!onRepeat)
            SetSpeechRecogEnable_Preference(false);

        StopSTT();
    }

    public void SetIsDisplay(boolean isDis)
    {
        isDisplay = isDis;
    }

    /**
     * The toast lasts for the given time, which for prompts is the clip length in milliseconds.
     */
    private void ShowToastMsg(String msg, int time)
    {
        if (isDisplay)
            msg_Util.toastShow(NoneDelayToastMessage.MIDDLE, msg, time);
    }

    /**
     * Measures every prompt once by loading it into a temporary MediaPlayer and reading its
     * duration. That is 22 clips, every value except None. Each player is released right away, and
     * tmp is left null.
     */
    private void SetAudio()
    {
        l.e("분류", "SetAudio(): " + Sound_Id.values());
        // 각 안내음의 재생 시간을 미리 구해 둔다.
        for (Sound_Id soundId: Sound_Id.values())
        {
            if (soundId.GetId() != Sound_Id.None.GetId())
            {
                tmp = MediaPlayer.create(mContext, soundId.GetResId());
                soundId.SetSoundPlayTime(tmp.getDuration());
                tmp.reset();
                tmp.release();
                tmp = null;
            }
        }

        // "audio" is the value of Context.AUDIO_SERVICE.
        mAudioManager = (AudioManager) mContext.getSystemService("audio");
        // This is read only once, at construction. OffSTT later restores it.
        mUserSetVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // In silent or vibrate mode mStreamVolume becomes 0. OnVolume then writes 0 to a muted
        // stream and so leaves it muted.
        if (mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL)
        {
            if (mStreamVolume == -1)
                mStreamVolume = mUserSetVolume;
        }
        else
        {
            mStreamVolume = 0;
        }

        OnVolume();
    }

    /**
     * Rebuilds the intent and recognizer for one listening cycle. The language comes from the
     * activity on every call, so a language switch takes effect on the next cycle. The volume is
     * set first to match the current mode.
     */
    private void SetSTT()
    {
        if (!onRenviTroCmd)
        {
            OffVolume();
        }
        else
        {
            OnVolume();
        }

        recognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        if (((IotActivity_LightingDevice)mContext).isKRLanguage())
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ko-KR");
        else
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");

        recognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, Locale.KOREAN);
        // The recognizer waits 5000 ms of silence before it decides that the input is complete.
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 5000);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, 5);
        recognizerIntent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 5000);

        // Partial results feed the faster path: the first partial schedules CheckCmd 1 s later,
        // without waiting for onResults.
        if (isSupport_PARTIAL_RESULTS)
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        else
            recognizerIntent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, false);

        // The old recognizer is destroyed before a new one is created, so only one is live. Each
        // new one gets the same listener.
        if (mRecognizer != null)
            mRecognizer.destroy();
        mRecognizer = SpeechRecognizer.createSpeechRecognizer(mContext);
        mRecognizer.setRecognitionListener(recogListener_once);
    }

    private RecognitionListener recogListener_once = new RecognitionListener() {
        @Override
        public void onRmsChanged(float rmsdB) {

        }

        @Override
        public void onResults(Bundle results)
        {
            l.d("QQ", "시간 체크 : " + (new Date().getTime() - ttTime.getTime()));
            l.d("음성인식: ", "onResults");

            l.d("QQQ", "results.describeContents :  " + results.describeContents());
            l.d("QQQ", "results.size()  " + results.size());

            // Every final candidate is appended to the online buffer. CheckCommand later tests
            // them in list order.
            ArrayList<String> mResult = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            if (mResult != null)
            {
                for (int i = 0; i < mResult.size(); i++)
                {
                    mResultBufList_Online.add(mResult.get(i));
                }
            }

            // Cancels the 1-second partial check so the final results are evaluated right now, and
            // only once.
            mHandler.removeCallbacks(mRunnable_RecogResult);
            CheckCmd();
        }

        @Override
        public void onReadyForSpeech(Bundle params)
        {
            l.d("음성인식: ", "onReadyForSpeech");
        }

        @Override
        public void onEvent(int eventType, Bundle params)
        {
            l.d("음성인식: ", "onEvent");
        }

        // Handles a failed cycle and restarts listening. The volume is raised again in command
        // mode, and the recognizer is destroyed before any restart.
        @Override
        public void onError(int error)
        {
            if (onRenviTroCmd)
            {
                OnVolume();
            }

            if (mRecognizer != null)
            {
                mRecognizer.destroy();
            }

            // An error that arrives after the cycle was already closed, by CheckCmd or StopSTT, is
            // only logged. This keeps one cycle from being restarted twice.
            if (isRecogBusy)
            {
                isRecogBusy = false;
                l.d("QQ", "시간 체크 : " + (new Date().getTime() - ttTime.getTime()));
                String message = "";

                l.d("음성인식: ", "onError: " + error);

                // ERROR_SPEECH_TIMEOUT and any code not listed leave the message empty. Those
                // errors lead to an immediate silent restart.
                switch (error)
                {
                    case SpeechRecognizer.ERROR_AUDIO:
                        message = ((IotActivity_LightingDevice)mContext).getString(R.string.speech_ERROR_AUDIO);
                        break;
                    case SpeechRecognizer.ERROR_CLIENT:
                        message = ((IotActivity_LightingDevice)mContext).getString(R.string.speech_ERROR_CLIENT);
                        break;
                    case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                        message = ((IotActivity_LightingDevice)mContext).getString(R.string.speech_ERROR_INSUFFICIENT_PERMISSIONS);
                        break;
                    case SpeechRecognizer.ERROR_NETWORK:
                        message = ((IotActivity_LightingDevice)mContext).getString(R.string.speech_ERROR_NETWORK);
                        break;
                    case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                        message = ((IotActivity_LightingDevice)mContext).getString(R.string.speech_ERROR_NETWORK_TIMEOUT);
                        break;
                    case SpeechRecognizer.ERROR_NO_MATCH:
                        message = ((IotActivity_LightingDevice)mContext).getString(R.string.speech_ERROR_NO_MATCH);
                        break;
                    case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                        message = ((IotActivity_LightingDevice)mContext).getString(R.string.speech_ERROR_RECOGNIZER_BUSY);
                        break;
                    case SpeechRecognizer.ERROR_SERVER:
                        message = ((IotActivity_LightingDevice)mContext).getString(R.string.speech_ERROR_SERVER);
                        break;
                    case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                        break;
                }

                l.d("QQ", "에러메세지 후 재시작");
                // With no message, Sound_Id.None restarts listening at once, without a prompt.
                // After an error with a message, listening restarts once its toast has been shown.
                if (message.equals(""))
                {
                    StartSTT(message, false, Sound_Id.None);
                }
                else if (isEnable)
                {
                    // isRecogBusy is set again for the 3000 ms wait, so StartSTT calls in between
                    // are dropped. mRunnable_Recog then starts listening without checking the
                    // flag.
                    isRecogBusy = true;
                    mHandler.removeCallbacks(mRunnable_Recog);
                    mHandler.postDelayed(mRunnable_Recog, 3000);
                }

                // The toast lasts 3000 ms, the same as the restart delay.
                if (!message.equals(""))
                    ShowToastMsg(message, 3000);
            }
            else
            {
                l.d("음성인식2: ", "onError: " + error);
            }
        }

        @Override
        public void onBeginningOfSpeech()
        {
            l.d("음성인식: ", "onBeginningOfSpeech");
        }

        @Override
        public void onBufferReceived(byte[] buffer)
        {
            l.d("음성인식: ", "onBufferReceived");
        }

        @Override
        public void onEndOfSpeech()
        {
            l.d("음성인식: ", "onEndOfSpeech");
        }

        // Collects unstable partial text for the offline maps. The first partial of a cycle also
        // arms a 1-second timer that runs CheckCmd even if onResults never arrives.
        @Override
        public void onPartialResults(Bundle partialResults)
        {
            l.d("음성인식: ", "onPartialResults");

            // isRecog stays true until CheckCmd clears it, so later partials in the same cycle
            // only add text and do not push the timer back.
            if (!isRecog)
            {
                isRecog = true;
                l.d("QQ", "postDelayed 시작");
                mHandler.removeCallbacks(mRunnable_RecogResult);
                mHandler.postDelayed(mRunnable_RecogResult, 1000);               // 1초 뒤 인식종료
            }

            l.d("음성인식: ", "onPartialResults");

            ArrayList<String> noneFinalResult = partialResults.getStringArrayList("android.speech.extra.UNSTABLE_TEXT"); // google stt partial result 값 받기

            l.d("onPartialResults()", "partialResults.describeContents : " + partialResults.describeContents());
            l.d("onPartialResults()", "partialResults.size : " + partialResults.size());

            if (noneFinalResult != null)
            {
                for (int i = 0; i < noneFinalResult.size(); i++)
                {
                    l.d("QQ", "mResult.get(i))" + noneFinalResult.get(i));

                    mResultBufList_Offline.add(noneFinalResult.get(i));
                }
            }
            else
            {
                // 부분 결과를 받지 못하면 이후에는 부분 결과를 요청하지 않는다
                isSupport_PARTIAL_RESULTS = false;
                // Because the setting is persisted, later managers read false in their
                // constructor, and the next SetSTT asks for no partial results.
                SetSpeechSupportPARTIAL_Preference(false);
            }
        }
    };

    /**
     * Finds the first usable command among the candidates and passes it to ShowMsg. CheckCmd calls
     * this only with a non-empty buffer, which the mResult.get(0) below relies on. Both buffers
     * are cleared afterwards whatever the outcome.
     */
    private void CheckCommand(ArrayList<String> mResult, boolean onLine)
    {
        boolean containValue = false;
        int event = -1;

        if (mResult != null)
        {
            // A candidate matches only as a whole, after every Unicode separator is removed and it
            // is lowercased. For example, "Core River" becomes "renvitro". Map keys must
            // therefore be written without spaces and in lower case, and a longer phrase such as
            // "파워 켜" does not match "파워".
            for (int i = 0; i < mResult.size(); i++)
            {
                // 공백을 모두 지우고 소문자로 바꿔 명령어 맵에서 찾는다
                String noneFinalResult = mResult.get(i).replaceAll("\\p{Z}", "").toLowerCase();

                // Four maps are possible: final or partial results, each in Korean or English. A
                // key not found leaves event at -1.
                if (onLine)
                {
                    if (((IotActivity_LightingDevice)mContext).isKRLanguage())
                    {
                        containValue = CmdMap_Online.containsKey(noneFinalResult);
                        if (containValue)
                            event = CmdMap_Online.get(noneFinalResult);
                    }
                    else
                    {
                        containValue = CmdMap_Online_Eng.containsKey(noneFinalResult);
                        if (containValue)
                            event = CmdMap_Online_Eng.get(noneFinalResult);
                    }
                }
                else
                {
                    if (((IotActivity_LightingDevice)mContext).isKRLanguage())
                    {
                        containValue = CmdMap_Offline.containsKey(noneFinalResult);
                        if (containValue)
                            event = CmdMap_Offline.get(noneFinalResult);
                    }
                    else
                    {
                        containValue = CmdMap_Offline_Eng.containsKey(noneFinalResult);
                        if (containValue)
                            event = CmdMap_Offline_Eng.get(noneFinalResult);
                    }
                }

                if (containValue)
                {
                    boolean isCoreStart = true;

                    // Only the wake word, heard while idle, enters command mode. That plays the
                    // Start prompt, restarts listening after it, and starts the 20-second timeout.
                    if ((event == eventNum_Core) && (onRenviTroCmd == false))
                    {
                        onRenviTroCmd = true;

                        if (((IotActivity_LightingDevice)mContext).isKRLanguage())
                        {
                            ShowToastMsg(Sound_Id.Start.GetMsg(), Sound_Id.Start.GetSoundPlayTime());
                            StartSTT("", true, Sound_Id.Start);
                        }
                        else
                        {
                            ShowToastMsg(Sound_Id.Start_Eng.GetMsg(), Sound_Id.Start_Eng.GetSoundPlayTime());
                            StartSTT("", true, Sound_Id.Start_Eng);
                        }

                        mHandler.removeCallbacks(mRunnable_TimeOut);
                        mHandler.postDelayed(mRunnable_TimeOut, 20000);               // 20초 뒤 인식종료
                    }
                    else
                    {
                        isCoreStart = false;
                    }

                    // 음성제어가 활성화된 상태에서만 명령을 받아들인다
                    if (onRenviTroCmd)
                    {
                        if (!isCoreStart)
                        {
                            // Saying the wake word again while already in command mode restarts
                            // listening at once and shows a reminder. This path does not reset the
                            // timeout.
                            if (event == eventNum_Core)
                            {
                                l.d("QQQ", "다시 코아리버!! : ");
                                StartSTT("", false, Sound_Id.None);
                                ShowToastMsg("음성제어가 이미 활성화 되어 있습니다.\n다른 명령어를 말해주세요.", 2000);
                                break;
                            }

                            l.d("QQQ", "2단계 명령!! : ");
                            break;
                        }

                        l.d("QQQ", "코아리버 인식!! : ");
                        break;
                    }

                    // A command heard while idle is discarded and the next candidate is tried. For
                    // example, ["파워", "코아리버"] while idle: "파워" maps to Power and is dropped, then
                    // "코아리버" maps to Core, command mode starts, and event ends as 0.
                    l.d("QQQ", "event = -1!! : ");
                    event = -1;
                }
                else
                {
                    l.d("QQQ", "명령 검출 x!! : ");
                    event = -1;
                }
            }
        }

        l.d("맵키 검색 ", ":  " + event);

        // ShowMsg runs before the buffers are cleared. Clearing them keeps this cycle's candidates
        // out of the next lookup.
        ShowMsg(event, mResult.get(0));

        mResultBufList_Online.clear();
        mResultBufList_Offline.clear();

        if (cTime != null)
            l.d("체크시간!!", "" + (new Date().getTime() - cTime.getTime()));
    }

    /**
     * Turns an event into a SpeechEvent call and the next prompt. Each branch ends in a StartSTT
     * call, here or in CheckCommand for the wake word, so listening always resumes.
     */
    private void ShowMsg(int event, String command)
    {
        int obj = -1;
        int value = -1;

        // No command was found, so listening restarts immediately with no prompt.
        if (event == -1)
        {
            StartSTT("", false, Sound_Id.None);
            return;
        }
        else
        {
            // 인식된 명령을 SpeechEvent 의 대상과 값으로 바꾼다
            switch (event)
            {
                // The mapping is Core to 6, Power to 0 and Mode to 1. Up becomes 2 with value 1,
                // and Down becomes 2 with value 0. Core and Power keep value -1.
                case eventNum_Core:     // 코아리버
                    obj = 6;
                    break;
                case eventNum_Power:
                    obj = 0;
                    break;
                case eventNum_Mode:
                    obj = 1;
                    break;
                case eventNum_Up:
                    obj = 2;
                    value = 1;
                    break;
                case eventNum_Down:
                    obj = 2;
                    value = 0;
                    break;
            }
        }

        // Mode and up/down are not sent while the device reports power off. The Info_power prompt
        // plays instead, and the timeout is refreshed so command mode stays active.
        if ((obj == 1 || obj == 2) && !((IotActivity_LightingDevice) mContext).isPowerOn)
        {
            mHandler.removeCallbacks(mRunnable_TimeOut);
            mHandler.postDelayed(mRunnable_TimeOut, 20000);               // 20초 뒤 인식종료

            if (((IotActivity_LightingDevice)mContext).isKRLanguage())
            {
                ShowToastMsg(Sound_Id.Info_power.GetMsg(), Sound_Id.Info_power.GetSoundPlayTime());
                StartSTT("", true, Sound_Id.Info_power);
            }
            else
            {
                ShowToastMsg(Sound_Id.Info_power_Eng.GetMsg(), Sound_Id.Info_power_Eng.GetSoundPlayTime());
                StartSTT("", true, Sound_Id.Info_power_Eng);
            }

            return;
        }

        ((IotActivity_LightingDevice) mContext).SpeechEvent(obj, value);

        // obj 6, the wake word, has no case here. Its prompt and restart were already issued in
        // CheckCommand.
        switch (obj)
        {
            case -1:
                break;
            case 0:     // 파워
                mHandler.removeCallbacks(mRunnable_TimeOut);
                mHandler.postDelayed(mRunnable_TimeOut, 20000);               // 20초 뒤 인식종료

                // The prompt is chosen from isPowerOn as read after SpeechEvent has been called.
                if (((IotActivity_LightingDevice) mContext).isPowerOn)
                {
                    if (((IotActivity_LightingDevice)mContext).isKRLanguage())
                    {
                        ShowToastMsg(Sound_Id.Power_on.GetMsg(), Sound_Id.Power_on.GetSoundPlayTime());
                        StartSTT("", true, Sound_Id.Power_on);
                    }
                    else
                    {
                        ShowToastMsg(Sound_Id.Power_on_Eng.GetMsg(), Sound_Id.Power_on_Eng.GetSoundPlayTime());
                        StartSTT("", true, Sound_Id.Power_on_Eng);
                    }
                }
                else
                {
                    if (((IotActivity_LightingDevice)mContext).isKRLanguage())
                    {
                        ShowToastMsg(Sound_Id.Power_off.GetMsg(), Sound_Id.Power_off.GetSoundPlayTime());
                        StartSTT("", true, Sound_Id.Power_off);
                    }
                    else
                    {
                        ShowToastMsg(Sound_Id.Power_off_Eng.GetMsg(), Sound_Id.Power_off_Eng.GetSoundPlayTime());
                        StartSTT("", true, Sound_Id.Power_off_Eng);
                    }
                }
                break;
            case 1:
            case 2:
                // Each accepted command restarts the 20-second window, so command mode ends only
                // after 20 s with no command.
                mHandler.removeCallbacks(mRunnable_TimeOut);
                mHandler.postDelayed(mRunnable_TimeOut, 20000);               // 20초 뒤 인식종료

                {
                    if (obj == 1)     // 모드
                    {
                        if (((IotActivity_LightingDevice)mContext).isKRLanguage())
                        {
                            ShowToastMsg(Sound_Id.Mode.GetMsg(), Sound_Id.Mode.GetSoundPlayTime());
                            StartSTT("", true, Sound_Id.Mode);
                        }
                        else
                        {
                            ShowToastMsg(Sound_Id.Mode_Eng.GetMsg(), Sound_Id.Mode_Eng.GetSoundPlayTime());
                            StartSTT("", true, Sound_Id.Mode_Eng);
                        }
                    }
                    else if (obj == 2)     // 업 / 다운
                    {
                        // In device modes 1 and 2 the up/down prompts announce speed, and
                        // otherwise they announce brightness.
                        if (value == 1)
                        {
                            if (isSpecialDeviceMode())
                            {
                                if (((IotActivity_LightingDevice)mContext).isKRLanguage())
                                {
                                    ShowToastMsg(Sound_Id.Speed_max.GetMsg(), Sound_Id.Speed_max.GetSoundPlayTime());
                                    StartSTT("", true, Sound_Id.Speed_max);
                                }
                                else
                                {
                                    ShowToastMsg(Sound_Id.Speed_max_Eng.GetMsg(), Sound_Id.Speed_max_Eng.GetSoundPlayTime());
                                    StartSTT("", true, Sound_Id.Speed_max_Eng);
                                }
                            }
                            else
                            {
                                if (((IotActivity_LightingDevice)mContext).isKRLanguage())
                                {
                                    ShowToastMsg(Sound_Id.Bright_max.GetMsg(), Sound_Id.Bright_max.GetSoundPlayTime());
                                    StartSTT("", true, Sound_Id.Bright_max);
                                }
                                else
                                {
                                    ShowToastMsg(Sound_Id.Bright_max_Eng.GetMsg(), Sound_Id.Bright_max_Eng.GetSoundPlayTime());
                                    StartSTT("", true, Sound_Id.Bright_max_Eng);
                                }
                            }
                        }
                        else if(value == 0)
                        {
                            if (isSpecialDeviceMode())
                            {
                                if (((IotActivity_LightingDevice)mContext).isKRLanguage())
                                {
                                    ShowToastMsg(Sound_Id.Speed_min.GetMsg(), Sound_Id.Speed_min.GetSoundPlayTime());
                                    StartSTT("", true, Sound_Id.Speed_min);
                                }
                                else
                                {
                                    ShowToastMsg(Sound_Id.Speed_min_Eng.GetMsg(), Sound_Id.Speed_min_Eng.GetSoundPlayTime());
                                    StartSTT("", true, Sound_Id.Speed_min_Eng);
                                }
                            }
                            else
                            {
                                if (((IotActivity_LightingDevice)mContext).isKRLanguage())
                                {
                                    ShowToastMsg(Sound_Id.Bright_min.GetMsg(), Sound_Id.Bright_min.GetSoundPlayTime());
                                    StartSTT("", true, Sound_Id.Bright_min);
                                }
                                else
                                {
                                    ShowToastMsg(Sound_Id.Bright_min_Eng.GetMsg(), Sound_Id.Bright_min_Eng.GetSoundPlayTime());
                                    StartSTT("", true, Sound_Id.Bright_min_Eng);
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * The range test lets every id from 0 to values().length through, which covers every value
     * except None.
     */
    private void PlaySound(Sound_Id id)
    {
        l.d("QQq", "사운드 재생" + id);
        if (id.GetId() >= 0 && id.GetId() <= Sound_Id.values().length)
        {
            // isPlaySound tells OffVolume to keep the stream audible until mRunnable_Recog clears
            // it.
            isPlaySound = true;
            OnVolume();

            if (tmp != null)
            {
                if (tmp.isPlaying())
                    tmp.stop();

                tmp.reset();
                tmp.release();

                tmp = null;
            }

            // The prompt plays on STREAM_MUSIC, the same stream OnVolume and OffVolume adjust.
            tmp = MediaPlayer.create(mContext, id.GetResId());
            tmp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            tmp.setLooping(false);


            // Playback is not awaited. StartSTT's postDelayed of the clip length supplies the
            // wait.
            tmp.start();

            l.d("재생", "ㄴㅇㅇㄴ");
        }
    }

    private void SetUserVolume()
    {
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mUserSetVolume, 0);
    }

    /**
     * Only raises a muted stream and never lowers a nonzero level. For example, with the stream at
     * 0 and mStreamVolume at 7 it sets 7, and with the stream at 3 it does nothing.
     */
    private void OnVolume()
    {
        if (mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0)
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mStreamVolume, 0);
    }

    /**
     * Does something only when onMute is true. It records the current nonzero level while a prompt
     * plays or command mode is active, so OnVolume can restore it, and it mutes the stream when no
     * prompt is playing.
     */
    private void OffVolume()
    {
        if (onMute)
        {
            int nVol = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            if (nVol > 0 && (isPlaySound | onRenviTroCmd))
                mStreamVolume = nVol;
            if (!isPlaySound)
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        }
    }

    /**
     * Device modes 1 and 2 switch the up/down prompts from brightness to speed.
     */
    private boolean isSpecialDeviceMode()
    {
        int nCurDeviceMode = ((IotActivity_LightingDevice) mContext).GetCurDeviceMode();
        if (nCurDeviceMode == 1 || nCurDeviceMode == 2)
            return true;

        return false;
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE. commit writes synchronously, and its boolean result is not
     * checked.
     */
    public void SetSpeechRecogEnable_Preference(boolean isSpeechRecogEnable)
    {
        SharedPreferences sp = mContext.getSharedPreferences("SpeechRecog",0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("SpeechRecogEnableValue", isSpeechRecogEnable);
        editor.commit();
        l.d("QQQ", "저장 : " + isSpeechRecogEnable);
    }

    /**
     * Returns true when nothing has been saved yet.
     */
    public boolean GetSpeechRecogEnable_Preference()
    {
        SharedPreferences sp = mContext.getSharedPreferences("SpeechRecog",0);
        boolean result = sp.getBoolean("SpeechRecogEnableValue", true);
        l.d("QQQ", "저장 결과 : " + result);
        return result;
    }

    public void SetSpeechSupportPARTIAL_Preference(boolean isSupport)
    {
        SharedPreferences sp = mContext.getSharedPreferences("SpeechRecog", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("SpeechSupportPARTIAL", isSupport);
        editor.commit();
        l.d("QQQ", "저장 : " + isSupport);
    }

    /**
     * Returns true when nothing has been saved yet, so partial results are requested until a
     * device shows it gives none.
     */
    public boolean GetSpeechSupportPARTIAL_Preference()
    {
        SharedPreferences sp = mContext.getSharedPreferences("SpeechRecog",0);
        boolean result = sp.getBoolean("SpeechSupportPARTIAL", true);
        l.d("QQQ", "저장 결과 : " + result);
        return result;
    }

    /**
     * Ends the current cycle and evaluates it. The recognizer is destroyed and isRecogBusy cleared
     * before CheckCommand, because CheckCommand and ShowMsg restart listening through StartSTT,
     * which would ignore the call while busy. Final results take priority over partial ones.
     */
    private void CheckCmd()
    {
        l.d("QQ", "CheckCmd 시작");
        OnVolume();
        cTime = new Date();
        if (mRecognizer != null)
            mRecognizer.destroy();
        isRecogBusy = false;
        isRecog = false;

        if (mResultBufList_Online.size() > 0)
        {
            l.d("CheckCmd", "OnLine : " + mResultBufList_Online.size());
            for (int i = 0; i < mResultBufList_Online.size(); i++)
            {
                l.e("CheckCmd", mResultBufList_Online.get(i));
            }
            CheckCommand(mResultBufList_Online, true);
        }
        else if (mResultBufList_Offline.size() > 0)
        {
            l.d("CheckCmd", "OffLine : " + mResultBufList_Offline.size());
            for (int i = 0; i < mResultBufList_Offline.size(); i++)
            {
                l.e("CheckCmd", mResultBufList_Offline.get(i));
            }
            CheckCommand(mResultBufList_Offline, false);
        }
        else
        {
            // Nothing was recognized, so listening restarts without a prompt.
            l.d("CheckCmd", "검색결과 없음");
            StartSTT("", false, Sound_Id.None);
        }
    }

    /**
     * Keys are lowercase and have no whitespace, matching the normalization in CheckCommand. A
     * later put replaces an earlier one with the same key, and re-adding a key with the same value
     * has no effect.
     */
    private void SetCommandMap_Online()
    {
        CmdMap_Online.put("코아리버", eventNum_Core);
        CmdMap_Online.put("코아", eventNum_Core);
        CmdMap_Online.put("아리", eventNum_Core);
        CmdMap_Online.put("리버", eventNum_Core);
        CmdMap_Online.put("코아리", eventNum_Core);
        CmdMap_Online.put("아리버", eventNum_Core);
        CmdMap_Online.put("과립", eventNum_Core);
        CmdMap_Online.put("거리", eventNum_Core);
        CmdMap_Online.put("걸리버", eventNum_Core);
        CmdMap_Online.put("권이버", eventNum_Core);
        CmdMap_Online.put("권2버", eventNum_Core);
        CmdMap_Online.put("가리봉", eventNum_Core);
        CmdMap_Online.put("어리버", eventNum_Core);
        CmdMap_Online.put("버리고", eventNum_Core);

        CmdMap_Online.put("거래법", eventNum_Core);
        CmdMap_Online.put("거래방법", eventNum_Core);
        CmdMap_Online.put("거리법", eventNum_Core);
        CmdMap_Online.put("고려법", eventNum_Core);
        CmdMap_Online.put("관리법", eventNum_Core);
        CmdMap_Online.put("과립어", eventNum_Core);
        CmdMap_Online.put("쿼리법", eventNum_Core);
        CmdMap_Online.put("거리고", eventNum_Core);
        CmdMap_Online.put("거리북", eventNum_Core);
        CmdMap_Online.put("쿼리바보", eventNum_Core);
        CmdMap_Online.put("쿼리보", eventNum_Core);
        CmdMap_Online.put("거리보", eventNum_Core);
        CmdMap_Online.put("꽈리고추", eventNum_Core);
        CmdMap_Online.put("쿼리북", eventNum_Core);

        CmdMap_Online.put("코리아", eventNum_Core);


        CmdMap_Online.put("파워", eventNum_Power);
        CmdMap_Online.put("타워", eventNum_Power);
        CmdMap_Online.put("더워", eventNum_Power);
        CmdMap_Online.put("사업", eventNum_Power);
        CmdMap_Online.put("바보", eventNum_Power);

        CmdMap_Online.put("파오", eventNum_Power);
        CmdMap_Online.put("파워캠", eventNum_Power);
        CmdMap_Online.put("파워업", eventNum_Power);

        CmdMap_Online.put("모드", eventNum_Mode);
        CmdMap_Online.put("어디", eventNum_Mode);
        CmdMap_Online.put("모델", eventNum_Mode);
        CmdMap_Online.put("오디", eventNum_Mode);
        CmdMap_Online.put("워드", eventNum_Mode);

        CmdMap_Online.put("모델", eventNum_Mode);
        CmdMap_Online.put("모두의", eventNum_Mode);
        CmdMap_Online.put("오드", eventNum_Mode);
        CmdMap_Online.put("오디", eventNum_Mode);
        CmdMap_Online.put("우드", eventNum_Mode);
        CmdMap_Online.put("못", eventNum_Mode);
        // This key was entered above as the wake word. This later put replaces it, so in this map
        // it resolves to eventNum_Mode.
        CmdMap_Online.put("버리고", eventNum_Mode);

        CmdMap_Online.put("모두", eventNum_Mode);

        CmdMap_Online.put("월드", eventNum_Mode);
        CmdMap_Online.put("로드", eventNum_Mode);
        CmdMap_Online.put("무드", eventNum_Mode);

        CmdMap_Online.put("업", eventNum_Up);
        CmdMap_Online.put("없다", eventNum_Up);
        CmdMap_Online.put("없지", eventNum_Up);
        CmdMap_Online.put("없어", eventNum_Up);
        CmdMap_Online.put("없대", eventNum_Up);
        CmdMap_Online.put("오빠", eventNum_Up);
        CmdMap_Online.put("없", eventNum_Up);
        CmdMap_Online.put("업", eventNum_Up);
        CmdMap_Online.put("헙", eventNum_Up);
        CmdMap_Online.put("어플", eventNum_Up);

        CmdMap_Online.put("다운", eventNum_Down);
        CmdMap_Online.put("다음", eventNum_Down);
        CmdMap_Online.put("더운", eventNum_Down);
        CmdMap_Online.put("마음", eventNum_Down);
        CmdMap_Online.put("바운", eventNum_Down);
        CmdMap_Online.put("타운", eventNum_Down);
    }

    /**
     * Alternatives for partial text. They include Latin-script and digit keys, since normalization
     * only removes separators and lowercases.
     */
    private void SetCommandMap_Offline()
    {
        CmdMap_Offline.put("그리고", eventNum_Core);
        CmdMap_Offline.put("우리", eventNum_Core);
        CmdMap_Offline.put("어디서", eventNum_Core);
        CmdMap_Offline.put("고려", eventNum_Core);
        CmdMap_Offline.put("허리", eventNum_Core);
        CmdMap_Offline.put("아리", eventNum_Core);
        CmdMap_Offline.put("core", eventNum_Core);
        CmdMap_Offline.put("구리", eventNum_Core);
        CmdMap_Offline.put("머리", eventNum_Core);
        CmdMap_Offline.put("커리어", eventNum_Core);
        CmdMap_Offline.put("골키퍼", eventNum_Core);
        CmdMap_Offline.put("머리부터", eventNum_Core);
        CmdMap_Offline.put("우리도", eventNum_Core);
        CmdMap_Offline.put("코리", eventNum_Core);
        CmdMap_Offline.put("네이버", eventNum_Core);
        CmdMap_Offline.put("good", eventNum_Core);
        CmdMap_Offline.put("어려워", eventNum_Core);
        CmdMap_Offline.put("꽈리", eventNum_Core);
        CmdMap_Offline.put("쿼리", eventNum_Core);
        CmdMap_Offline.put("어디고", eventNum_Core);
        CmdMap_Offline.put("언제", eventNum_Core);
        CmdMap_Offline.put("올리버", eventNum_Core);
        CmdMap_Offline.put("헐이거", eventNum_Core);
        CmdMap_Offline.put("허리도", eventNum_Core);
        CmdMap_Offline.put("고아라", eventNum_Core);
        CmdMap_Offline.put("허리가", eventNum_Core);
        CmdMap_Offline.put("버리고", eventNum_Core);
        CmdMap_Offline.put("걸리버", eventNum_Core);
        CmdMap_Offline.put("forever", eventNum_Core);
        CmdMap_Offline.put("어린이", eventNum_Core);
        CmdMap_Offline.put("어디로", eventNum_Core);
        CmdMap_Offline.put("고려고", eventNum_Core);

        CmdMap_Offline.put("파워", eventNum_Power);
        CmdMap_Offline.put("바보", eventNum_Power);
        CmdMap_Offline.put("밥", eventNum_Power);
        CmdMap_Offline.put("bao", eventNum_Power);
        CmdMap_Offline.put("how", eventNum_Power);
        CmdMap_Offline.put("k5", eventNum_Power);
        CmdMap_Offline.put("서울", eventNum_Power);
        CmdMap_Offline.put("서우", eventNum_Power);

        CmdMap_Offline.put("모드", eventNum_Mode);
        CmdMap_Offline.put("mod", eventNum_Mode);
        CmdMap_Offline.put("보드", eventNum_Mode);
        CmdMap_Offline.put("모두", eventNum_Mode);
        CmdMap_Offline.put("mode", eventNum_Mode);
        CmdMap_Offline.put("못", eventNum_Mode);
        CmdMap_Offline.put("어디", eventNum_Mode);
        CmdMap_Offline.put("누드", eventNum_Mode);
        CmdMap_Offline.put("웃기", eventNum_Mode);
        CmdMap_Offline.put("모든", eventNum_Mode);
        CmdMap_Offline.put("modal", eventNum_Mode);
        CmdMap_Offline.put("오늘", eventNum_Mode);
        CmdMap_Offline.put("wood", eventNum_Mode);
        CmdMap_Offline.put("옷", eventNum_Mode);
        CmdMap_Offline.put("코드", eventNum_Mode);
        CmdMap_Offline.put("od", eventNum_Mode);
        CmdMap_Offline.put("웃", eventNum_Mode);
        CmdMap_Offline.put("포드", eventNum_Mode);
        CmdMap_Offline.put("모델", eventNum_Mode);

        CmdMap_Offline.put("업", eventNum_Up);
        CmdMap_Offline.put("up", eventNum_Up);
        CmdMap_Offline.put("법", eventNum_Up);
        CmdMap_Offline.put("홈", eventNum_Up);
        CmdMap_Offline.put("5", eventNum_Up);
        CmdMap_Offline.put("엄", eventNum_Up);
        CmdMap_Offline.put("top", eventNum_Up);
        // "밥" was entered above for eventNum_Power. This later put wins, so in this map it
        // resolves to eventNum_Up.
        CmdMap_Offline.put("밥", eventNum_Up);
        CmdMap_Offline.put("머", eventNum_Up);
        CmdMap_Offline.put("all", eventNum_Up);
        CmdMap_Offline.put("헉", eventNum_Up);
        CmdMap_Offline.put("엇", eventNum_Up);
        CmdMap_Offline.put("악", eventNum_Up);
        CmdMap_Offline.put("어", eventNum_Up);
        CmdMap_Offline.put("what", eventNum_Up);
        CmdMap_Offline.put("엄", eventNum_Up);

        CmdMap_Offline.put("다운", eventNum_Down);
        CmdMap_Offline.put("다음", eventNum_Down);
        CmdMap_Offline.put("down", eventNum_Down);
    }

    /**
     * Used with final results when the activity is not in Korean.
     */
    private void SetCommandMap_Online_Eng()
    {
        CmdMap_Online_Eng.put("renvitro", eventNum_Core);
        CmdMap_Online_Eng.put("forever", eventNum_Core);
        CmdMap_Online_Eng.put("forriver", eventNum_Core);
        CmdMap_Online_Eng.put("coolriver", eventNum_Core);
        CmdMap_Online_Eng.put("coriander", eventNum_Core);
        CmdMap_Online_Eng.put("coryever", eventNum_Core);
        CmdMap_Online_Eng.put("callriver", eventNum_Core);
        CmdMap_Online_Eng.put("rivers", eventNum_Core);
        CmdMap_Online_Eng.put("coryover", eventNum_Core);
        CmdMap_Online_Eng.put("scoreever", eventNum_Core);
        CmdMap_Online_Eng.put("coreyover", eventNum_Core);
        CmdMap_Online_Eng.put("orriver", eventNum_Core);
        CmdMap_Online_Eng.put("carruver", eventNum_Core);
        CmdMap_Online_Eng.put("4river", eventNum_Core);
        CmdMap_Online_Eng.put("scoreriver", eventNum_Core);

        CmdMap_Online_Eng.put("power", eventNum_Power);
        CmdMap_Online_Eng.put("our", eventNum_Power);
        CmdMap_Online_Eng.put("tower", eventNum_Power);
        CmdMap_Online_Eng.put("hour", eventNum_Power);
        CmdMap_Online_Eng.put("hours", eventNum_Power);
        CmdMap_Online_Eng.put("how", eventNum_Power);

        CmdMap_Online_Eng.put("mode", eventNum_Mode);
        CmdMap_Online_Eng.put("mon", eventNum_Mode);
        CmdMap_Online_Eng.put("load", eventNum_Mode);
        CmdMap_Online_Eng.put("mood", eventNum_Mode);
        CmdMap_Online_Eng.put("mowed", eventNum_Mode);
        CmdMap_Online_Eng.put("moe's", eventNum_Mode);
        CmdMap_Online_Eng.put("moon", eventNum_Mode);
        CmdMap_Online_Eng.put("both", eventNum_Mode);

        CmdMap_Online_Eng.put("up", eventNum_Up);
        CmdMap_Online_Eng.put("i", eventNum_Up);

        CmdMap_Online_Eng.put("down", eventNum_Down);
        CmdMap_Online_Eng.put("wow", eventNum_Down);
        CmdMap_Online_Eng.put("dow", eventNum_Down);
        CmdMap_Online_Eng.put("doubt", eventNum_Down);
        CmdMap_Online_Eng.put("now", eventNum_Down);
        CmdMap_Online_Eng.put("dell", eventNum_Down);
    }

    /**
     * Holds every key of the English online map plus a few extra wake-word and mode entries for
     * partial text.
     */
    private void SetCommandMap_Offline_Eng()
    {
        CmdMap_Offline_Eng.put("renvitro", eventNum_Core);
        CmdMap_Offline_Eng.put("forever", eventNum_Core);
        CmdMap_Offline_Eng.put("forriver", eventNum_Core);
        CmdMap_Offline_Eng.put("coolriver", eventNum_Core);
        CmdMap_Offline_Eng.put("coriander", eventNum_Core);
        CmdMap_Offline_Eng.put("coryever", eventNum_Core);
        CmdMap_Offline_Eng.put("callriver", eventNum_Core);
        CmdMap_Offline_Eng.put("rivers", eventNum_Core);
        CmdMap_Offline_Eng.put("coryover", eventNum_Core);
        CmdMap_Offline_Eng.put("scoreever", eventNum_Core);
        CmdMap_Offline_Eng.put("coreyover", eventNum_Core);
        CmdMap_Offline_Eng.put("orriver", eventNum_Core);
        CmdMap_Offline_Eng.put("carruver", eventNum_Core);
        CmdMap_Offline_Eng.put("4river", eventNum_Core);
        CmdMap_Offline_Eng.put("scoreriver", eventNum_Core);
        CmdMap_Offline_Eng.put("river", eventNum_Core);
        CmdMap_Offline_Eng.put("over", eventNum_Core);

        CmdMap_Offline_Eng.put("power", eventNum_Power);
        CmdMap_Offline_Eng.put("our", eventNum_Power);
        CmdMap_Offline_Eng.put("tower", eventNum_Power);
        CmdMap_Offline_Eng.put("hour", eventNum_Power);
        CmdMap_Offline_Eng.put("hours", eventNum_Power);
        CmdMap_Offline_Eng.put("how", eventNum_Power);

        CmdMap_Offline_Eng.put("mode", eventNum_Mode);
        CmdMap_Offline_Eng.put("mon", eventNum_Mode);
        CmdMap_Offline_Eng.put("load", eventNum_Mode);
        CmdMap_Offline_Eng.put("mood", eventNum_Mode);
        CmdMap_Offline_Eng.put("mowed", eventNum_Mode);
        CmdMap_Offline_Eng.put("moe's", eventNum_Mode);
        CmdMap_Offline_Eng.put("moon", eventNum_Mode);
        CmdMap_Offline_Eng.put("both", eventNum_Mode);
        CmdMap_Offline_Eng.put("mod", eventNum_Mode);
        CmdMap_Offline_Eng.put("low", eventNum_Mode);
        CmdMap_Offline_Eng.put("food", eventNum_Mode);
        CmdMap_Offline_Eng.put("no", eventNum_Mode);

        CmdMap_Offline_Eng.put("up", eventNum_Up);
        CmdMap_Offline_Eng.put("i", eventNum_Up);

        CmdMap_Offline_Eng.put("down", eventNum_Down);
        CmdMap_Offline_Eng.put("wow", eventNum_Down);
        CmdMap_Offline_Eng.put("dow", eventNum_Down);
        CmdMap_Offline_Eng.put("doubt", eventNum_Down);
        CmdMap_Offline_Eng.put("now", eventNum_Down);
        CmdMap_Offline_Eng.put("dell", eventNum_Down);
    }
}

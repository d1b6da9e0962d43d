package iot;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.renvitro.kangaroocam.R;
import com.renvitro.kangaroocam.log.l;
import com.renvitro.util.STT_Manager;
import com.renvitro.util.StateMonitor;

@TargetApi(11)
public class IotActivity_LightingDevice extends Activity{
    private ImageView MenuGroup;
    private ListView mDeviceList;
    private int ModeCategory=0;
    private double read_failtime=0;

    private LinearLayout name_input=null;
    private AdapterView.OnItemClickListener ScanListitemclick;

    private int DeviceListPrintMode=0;

    TextView DeviceStrPrint;
    ImageView mScan_Progress;
    LinearLayout mLanternButton_LL;
    EditText iot_name_revise_input;
    TextView iot_name_revise_confirm;
    ImageView ScanAndRotate_ImageView;
    View connectNotifyLock;

    ImageView Shopping_Btn;
    LinearLayout Speech_Btn_lay;
    RelativeLayout Speech_Help_lay;

    private int[] ModeFlagList;

    private boolean DestroyCounter=false;
    boolean ModeChangeActive=false;
    private boolean FirstInit=false;

    /** Bluetooth **/
    private BluetoothDevice RestoreDevice=null;

    private boolean DisconnectConfirm=false;
    private boolean ConnectInitComplet=false;

    RemoteInterface IoTSender;
    int InitMode=0;
    private int MAX_LEVEL=256;
    private String DeviceBaseName="None";
    private boolean BLEConnected=false;
    private String CurrentDeviceName=null;
    private String CurrentDeviceAddr=null;

    Button Speech_ToggleBtn;
    String url="";


    boolean isEnable_Speech=true;
    private STT_Manager stt_Manager;
    public static int SystemVolume;
    public static boolean isEarPhoneOn;

    private float LastSelectedAlpha=initAlphaValue;
    int LastSelectedMode;
    private int SendMode;
    public boolean isPowerOn;
    StateMonitor Monitor;
    private boolean IRmoduleInit;
    private boolean IRModeleUsing;
    private boolean ToggleQ;


    /**
     * Wires every monitor, view and BLE callback. Monitor, IoTSender and all referenced views must
     * be set before this is called. Calling it again replaces the earlier listeners.
     */
    public void listenerSet()
    {
        Monitor.setVolumechangeListener(new StateMonitor.VolumeChangeListener() {
            @Override
            public void onChange(int value) {

                // SystemVolume is only recorded while no earphone is connected. It therefore holds
                // the last speaker volume, which is restored when the earphone is removed.
                if(!isEarPhoneOn){
                    //이어폰 연결X
                    SystemVolume=value;
                }
                l.i("오디오체크_볼륨체인지",SystemVolume+"");


                // The volume is forced to maximum only while an earphone is connected and
                // IRModeleUsing is set. ToggleQ alternates, so only every second reported change
                // does this.
                if(isEarPhoneOn&&IRModeleUsing) {
                    if (ToggleQ) {

                        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                        //full volume
                        int maxStreamVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxStreamVolume, 0);

                        l.e("QQ","볼륨셋");
                        ToggleQ=false;

                    } else {
                        ToggleQ = true;
                    }
                }
            }
        });
        Monitor.setEarphoneListener(new StateMonitor.EarphoneChangeListener() {
            @Override
            public void onChange(boolean isEarPhoneOn) {

                l.i("오디오체크","@");
                // The parameter shadows the static field, so the class-qualified name is needed to
                // store it.
                IotActivity_LightingDevice.isEarPhoneOn =isEarPhoneOn;

                if(!IotActivity_LightingDevice.isEarPhoneOn) {
                    //이어폰 제거


                    l.i("오디오체크_이전볼륨셋",SystemVolume+"");
                    IRModeleUsing=false;
                    setVolumeControlStream(AudioManager.STREAM_MUSIC);
                    AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, SystemVolume, 0);

                    l.e("QQ","음성인식 시작?");

                    // The first removal creates the manager through InitSTT regardless of
                    // isEnable_Speech. Later removals only resume recognition when speech is
                    // enabled.
                    if(stt_Manager==null)
                    {
                        l.e("QQ", "음성인식 init");

                        InitSTT();
                    }
                    else
                    {
                        if(isEnable_Speech) {
                            stt_Manager.OnSTT();
                        }
                    }




                    // The speech controls only reappear when speech is enabled.
                    if(isEnable_Speech) {
                        Speech_Btn_lay.setVisibility(View.VISIBLE);
                        Speech_Help_lay.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    // Plugging in an earphone clears IRmoduleInit and stops recognition. The
                    // speech help is hidden, and the button is made invisible but keeps its space.
                    IRmoduleInit=false;

                    l.e("QQ","이어폰 온");
                    //이어폰 연결 완료
                    if(stt_Manager!=null) {
                        stt_Manager.OffSTT(true);
                    }
                    if(Speech_Help_lay!=null)
                        Speech_Help_lay.setVisibility(View.GONE);
                    if(Speech_Btn_lay!=null)
                    Speech_Btn_lay.setVisibility(View.INVISIBLE);

                }
            }
        });


        mLanternButton_LL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty url opens in a viewer. An empty one only starts ParsingBannerTask,
                // and nothing opens on this tap.
                if(url.length()>0) {
                    Intent homeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("" + url));
                    startActivity(homeIntent);
                }
                else
                {
                    ParsingBannerTask parsingBannerTask = new ParsingBannerTask();
                    parsingBannerTask.execute(1);
                }
            }
        });

        Shopping_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(url.length()>0) {
                    Intent homeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("" + url));
                    startActivity(homeIntent);
                }
                else
                {
                    ParsingBannerTask parsingBannerTask = new ParsingBannerTask();
                    parsingBannerTask.execute(1);
                }
            }
        });

        MenuGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DestroyCounter=false;
                //ListView가 사라지는 애니메이션이 존재할경우에는 동작X
                boolean flag=((View)mDeviceList.getParent()).getAnimation()!=null ? true:false;
                //ListView가 현재 사용자에게 띄워진 상태인경우 동작X
                flag|=mDeviceList.getVisibility()==View.VISIBLE ? true:false;
                // Taps are ignored while the list's container is animating or the list is visible,
                // so the menu cannot stack on top of the scan list.
                if(flag)
                    return;
                //Scan중이었다면 Scan을 Stop한다.
                IoTSender.BLEStopScan();

                    if (mDeviceList.getVisibility() == View.VISIBLE) {
                        Animation startAnimation = AnimationUtils.loadAnimation(IotActivity_LightingDevice.this, R.anim.stand_text_ani_1);
                        startAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                if (mScan_Progress.getAnimation() != null) {
                                    mScan_Progress.getAnimation().cancel();
                                    mScan_Progress.setAnimation(null);
                                }
                                findViewById(R.id.list_l).setVisibility(View.GONE);
                                findViewById(R.id.list_text).setVisibility(View.GONE);
                                mDeviceList.setVisibility(View.GONE);
                                ConnectInitComplet=false;

                            }
                        });
                        ((View) mDeviceList.getParent()).startAnimation(startAnimation);
                    } else {
                        // The settings list is rebuilt on each opening from the current SendMode
                        // and ModeChangeActive, and the scan spinner is stopped and hidden.
                        iotadapter_3 adapter_2 = new iotadapter_3(IotActivity_LightingDevice.this, SendMode, ModeChangeActive);
                        mDeviceList.setAdapter(adapter_2);

                        if (mScan_Progress.getAnimation() != null) {
                            mScan_Progress.getAnimation().cancel();
                            mScan_Progress.setAnimation(null);
                        }
                        mScan_Progress.setVisibility(View.GONE);

                        mDeviceList.setVisibility(View.VISIBLE);
                        findViewById(R.id.list_l).setVisibility(View.VISIBLE);
                        findViewById(R.id.list_text).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.list_text)).setText(getString(R.string.set));
                        Animation startAnimation = AnimationUtils.loadAnimation(IotActivity_LightingDevice.this, R.anim.stand_text_ani);
                        ((View) mDeviceList.getParent()).startAnimation(startAnimation);
                    }



            }
        });

        iot_name_revise_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is shown from the input text right away, whatever the device does with
                // BLEDeviceNameSet.
                String Name=iot_name_revise_input.getText().toString();
                BLEDeviceNameSet(Name);
                DeviceStrPrint.setText(Name+"\n"+CurrentDeviceAddr);

                Animation Default = AnimationUtils.loadAnimation(IotActivity_LightingDevice.this, R.anim.stand_text_alpha);

                Animation startAnimation = AnimationUtils.loadAnimation(IotActivity_LightingDevice.this, R.anim.stand_text_ani_1);
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before the input row slides away. The row is only set to
                // GONE when its animation ends.
                imm.hideSoftInputFromWindow(iot_name_revise_input.getWindowToken(), 0);

                startAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) { }
                    @Override
                    public void onAnimationRepeat(Animation animation) { }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        name_input.setVisibility(View.GONE);
                    }
                });
                DeviceStrPrint.startAnimation(Default);
                name_input.startAnimation(startAnimation);
            }
        });

        // This expects stt_Manager to exist already, since it is used without a check.
        Speech_ToggleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isEnable_Speech)
                {
                    isEnable_Speech=false;
                    stt_Manager.OffSTT(false);
                    Speech_ToggleBtn.setBackgroundResource(R.drawable.speech_disable);
                }else{
                    isEnable_Speech=true;
                    stt_Manager.OnSTT();
                    Speech_ToggleBtn.setBackgroundResource(R.drawable.speech_enable);
                }

            }
        });




        ScanAndRotate_ImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DestroyCounter=false;
                // With SendMode 0 this button rotates the screen instead of scanning.
                // Settings.System.putInt needs the WRITE_SETTINGS permission, or it throws a
                // SecurityException. The requested orientation flips between portrait and reverse
                // portrait, depending on the current rotation.
                if(SendMode==0)
                {
                    Settings.System.putInt(getContentResolver(),Settings.System.ACCELEROMETER_ROTATION, 1);
                    //디스플레이 회전각이 0도일경우
                    if (((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation()==0)
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT );
                    else
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                else {
                    //ListView가 사라지는 애니메이션이 존재할경우에는 동작X
                    boolean flag=((View)mDeviceList.getParent()).getAnimation()!=null ? true:false;
                    //ListView가 현재 사용자에게 띄워진 상태인경우 동작X
                    flag|=mDeviceList.getVisibility()==View.VISIBLE ? true:false;
                    // Ignored while the list is still animating or already shown, so one tap
                    // cannot start a second scan or overlap animations.
                    if(flag)
                        return;
                    // When not connected, the scan list opens in mode 0 with the BLE adapter, and
                    // the spinner and scan start. When connected, the same button disconnects,
                    // with DisconnectConfirm set first.
                    if (!BLEConnected) {
                        DeviceListPrintMode=0;
                        ((TextView) findViewById(R.id.list_text)).setText(getString(R.string.MainActivity_msg186));
                        mScan_Progress.setVisibility(View.VISIBLE);
                        mDeviceList.setVisibility(View.VISIBLE);
                        findViewById(R.id.list_l).setVisibility(View.VISIBLE);
                        findViewById(R.id.list_text).setVisibility(View.VISIBLE);
                        mDeviceList.setAdapter(IoTSender.getBLEDeviceListAdapter());

                        Animation startAnimation = AnimationUtils.loadAnimation(IotActivity_LightingDevice.this, R.anim.stand_text_ani);
                        ((View) mDeviceList.getParent()).startAnimation(startAnimation);
                        mScan_Progress.setVisibility(View.VISIBLE);
                        Animation progressAni = AnimationUtils.loadAnimation(IotActivity_LightingDevice.this, R.anim.dialog_rotate);
                        mScan_Progress.startAnimation(progressAni);
                        IoTSender.BLEStartScan();
                    } else {
                        DisconnectConfirm = true;
                        BLEDisconnect();
                    }
                }

            }
        });


                IoTSender.setBLEScanStopListener(new RemoteInterface.BLEScanStopCallbackListener() {
            @Override
            public void onStop() {
            }
        });
                ScanListitemclick = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, final int position, long arg3) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // DeviceListPrintMode decides what a tap means. 0 connects to a scanned
                        // device, 1 applies a settings entry. In both cases the list is hidden by
                        // an animation first.
                        switch (DeviceListPrintMode)
                        {
                            case 0:
                                // The order matters here. The current link is dropped and the
                                // flags are reset before the tapped device is recorded and
                                // connected. Clearing DisconnectConfirm after BLEDisconnect means
                                // the tapped device's connect starts with it false. position must
                                // be a valid index into the scanned device list.
                                SwitchMode(-2);
                                BLEDisconnect();
                                FirstInit=false;
                                DisconnectConfirm=false;
                                RestoreDevice=IoTSender.getBLEDeviceList(position);
                                CurrentDeviceName=IoTSender.getBLEDeviceList(position).getName();
                                CurrentDeviceAddr=IoTSender.getBLEDeviceList(position).getAddress();
                                BLEConnect(CurrentDeviceAddr);

                                Animation a2 = AnimationUtils.loadAnimation(IotActivity_LightingDevice.this, R.anim.stand_text_ani_1);
                                a2.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                    }
                                    @Override
                                    public void onAnimationRepeat(Animation animation) {
                                    }
                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        if(mScan_Progress.getAnimation()!=null) {
                                            mScan_Progress.getAnimation().cancel();
                                            mScan_Progress.setAnimation(null);
                                        }
                                        findViewById(R.id.list_l).setVisibility(View.GONE);
                                        findViewById(R.id.list_text).setVisibility(View.GONE);

                                        mDeviceList.setVisibility(View.GONE);
                                        ConnectInitComplet=false;
                                        //검색이 진행중이었다면 Scan을 Stop한다.
                                        IoTSender.BLEStopScan();
                                    }
                                });
                                ((View)mDeviceList.getParent()).startAnimation(a2);
                                break;
                            case 1:
                                Animation animation = AnimationUtils.loadAnimation(IotActivity_LightingDevice.this, R.anim.stand_text_ani_1);
                                animation.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // The setting is applied only after the hide animation
                                        // finishes, not at the moment of the tap.
                                        setChangeSetting(position);
                                        findViewById(R.id.list_l).setVisibility(View.GONE);
                                        findViewById(R.id.list_text).setVisibility(View.GONE);
                                        mDeviceList.setVisibility(View.GONE);
                                    }
                                });
                                ((View) mDeviceList.getParent()).startAnimation(animation);
                                break;
                        }
                    }
                });
            }
        };
                mDeviceList.setOnItemClickListener(ScanListitemclick);

                IoTSender.setBLEConnectListener(new BLEComunication.ConnectedListener() {
            @Override
            public void onReceived(int PositionCommand) {
            }
        });

                IoTSender.setBLEDiscoveryListener(new BLEComunication.DiscoveredListener() {
            @Override
            public void onReceived(int DeviceState) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The no-argument Handler binds to the current thread's looper; because
                        // this runs inside runOnUiThread, that is the main looper.
                        Handler stateNotifyHanler = new Handler();
                        Runnable notifyRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // Debounce rule: every connect or disconnect event stores its own
                                // runnable in connectNotifyLock's tag, and only the runnable still
                                // held in the tag acts after the delay. Discovery and disconnect
                                // share this tag, so if a connect is followed by a disconnect
                                // within 1500 ms, only the disconnect's UI update happens.
                                if (connectNotifyLock.getTag() == this) {
                                    BLEConnected = true;
                                    String BLEName=getBLEDeviceName(CurrentDeviceAddr);
                                    // getBLEDeviceName signals "no stored name" with the literal
                                    // string "null", not a null reference. In that case the name
                                    // from the scan result is shown. The result must never be a
                                    // null reference, since equals is called on it.
                                    if(BLEName.equals("null"))
                                    {
                                        DeviceStrPrint.setText(CurrentDeviceName + "\n" + CurrentDeviceAddr);
                                    }
                                    else
                                    {
                                        DeviceStrPrint.setText(BLEName + "\n" + CurrentDeviceAddr);
                                    }
                                    Animation Default = AnimationUtils.loadAnimation(IotActivity_LightingDevice.this, R.anim.stand_text_alpha);
                                    DeviceStrPrint.startAnimation(Default);
                                    ScanAndRotate_ImageView.setImageResource(R.drawable.stand_cancel);
                                    // On connect, the stored level of the last selected mode is
                                    // sent with InitMode 0, then a read is requested. The reply
                                    // arrives in the RGBW read listener and continues the
                                    // handshake there.
                                    int resultLevel = getLevelTaged(LastSelectedMode);
                                    InitMode = 0;
                                    SendSignal_BLE(resultLevel, InitMode, null);
                                    ReadSignal_BLE();
                                }
                                stateNotifyHanler.removeCallbacks(this);
                                stateNotifyHanler.removeMessages(0);
                            }
                        };
                        stateNotifyHanler.postDelayed(notifyRunnable, 1500);
                        // The tag is set right after postDelayed, on the UI thread, so it is
                        // always in place before the runnable can run 1500 ms later.
                        connectNotifyLock.setTag(notifyRunnable);
                    }
                });
            }
        });

                IoTSender.setBLEDisConnectListener(new BLEComunication.DisconnectedListener() {
            @Override
            public void onReceived(int ConnectionState) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Handler stateNotifyHanler = new Handler();
                        Runnable notifyRunnable = new Runnable() {
                            @Override
                            public void run() {
                                if (connectNotifyLock.getTag() == this) {
                                    BLEConnected = false;
                                    // InitMode 2 marks the disconnected state until a later read
                                    // reply resets it.
                                    InitMode = 2;
                                    DeviceStrPrint.setText(getString(R.string.MainActivity_msg187) + DeviceBaseName);
                                    Animation Default = AnimationUtils.loadAnimation(IotActivity_LightingDevice.this, R.anim.stand_text_alpha);
                                    DeviceStrPrint.startAnimation(Default);
                                    ScanAndRotate_ImageView.setImageResource(R.drawable.stand_cut);
                                }
                                stateNotifyHanler.removeCallbacks(this);
                                stateNotifyHanler.removeMessages(0);
                            }
                        };
                        stateNotifyHanler.postDelayed(notifyRunnable, 1500);
                        connectNotifyLock.setTag(notifyRunnable);
                    }
                });
            }
        });

                IoTSender.setBLECharisticChangedListener_RGBW(new BLEComunication.CharacteristicChangedListener_RGBW() {
            @Override
            public void onReceived(int InitMode, int SelectedMode, int Power, int PerCentLevel, int Red, int Green, int Blue, int White,int ModeCategory ,BluetoothGattCharacteristic characteristic) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(IotActivity_LightingDevice.this, "change(RGBW)", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

        IoTSender.setBLECharisticChangedListener(new BLEComunication.CharacteristicChangedListener() {
            @Override
            public void onReceived(int level,BluetoothGattCharacteristic characteristic) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(IotActivity_LightingDevice.this, "change", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

        IoTSender.setBLECharisticReadListener_RGBW(new BLEComunication.CharacteristicReadListener_RGBW() {
            // The message is resolved once, when listenerSet builds this listener, not on each
            // read.
            String msg=getString(R.string.MainActivity_msg192);
            @SuppressLint("NewApi")
            @Override
            public void onReceived(int rInitMode, int rSelectedMode, int ModeCategory, int rPower, int rPerCentLevel, int rColorR, int rColorG, int rColorB, int rColorW, BluetoothGattCharacteristic characteristic,int status) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        l.i("read_test1",rInitMode+"");
                        l.i("read_test2",rSelectedMode+"");
                        // This logs the activity field, not the ModeCategory parameter. The
                        // parameter shadows the field, and the parameter is the one passed to
                        // ModeCategorySetUI below.
                        l.i("read_test3",IotActivity_LightingDevice.this.ModeCategory+"");
                        l.i("read_test4",rPower+"");
                        l.i("read_test5",rPerCentLevel+"");
                        l.i("read_test6",rColorR+"");
                        l.i("read_test7",rColorG+"");
                        l.i("read_test8",rColorB+"");
                        l.i("read_test9",rColorW+"");
                        // read_failtime keeps the time of the most recent read that reported
                        // status 0.
                        if(status==0)
                            read_failtime=System.currentTimeMillis();
                        // rInitMode drives the handshake. 0 means the device is initialising:
                        // resist() runs once per connection, guarded by ConnectInitComplet, which
                        // is cleared whenever the device list hides. 1 is a state report. 2 asks
                        // to disconnect.
                        switch (rInitMode){
                            case 0:
                                InitMode=rInitMode;
                                FirstInit=true;
                                if(!ConnectInitComplet) {
                                    ConnectInitComplet=true;
                                    resist();
                                }
                                break;
                            case 1:
                                InitMode=rInitMode;
                                // A return of -1 means the reported mode is not in the list. The
                                // report is then dropped, and no UI or state changes.
                                int IndexNum=getModeindex(rSelectedMode);
                                if(IndexNum==-1)
                                {

                                    Toast.makeText(IotActivity_LightingDevice.this,"Unregistered data",Toast.LENGTH_LONG).show();
                                    break;
                                }
                                byte[] rawValue = characteristic.getValue();

                                // An empty or absent characteristic value leaves every state
                                // untouched, including isPowerOn.
                                if (rawValue != null && rawValue.length > 0) {
                                    SwitchMode(-2);
                                    // Converts the reported percentage to a level out of
                                    // MAX_LEVEL, truncating toward zero. For example, 50% gives
                                    // 128, 37% gives 94 (94.72 truncated), and 100% gives 256,
                                    // which equals MAX_LEVEL itself.
                                    int Level = (int) (((float) rPerCentLevel / 100.0f) * MAX_LEVEL);
                                    // Power off only updates the UI on an on-to-off transition.
                                    // LastSelectedMode and LastSelectedAlpha are kept, so they can
                                    // be reused when the device is sent its level again after
                                    // reconnecting.
                                    if (rPower == 0) {
                                        if(isPowerOn)
                                        {
                                            isPowerOn=false;
                                            setLightUI(-1,LastSelectedAlpha);
                                            setControllerUI(-1);
                                            SetTextViewUI(-1,1);
                                        }

                                    }
                                    else {
                                        //전원꺼진상태->전원 켜짐
                                        if(!isPowerOn)
                                        {
                                            isPowerOn=true;
                                            setLevelTag(IndexNum,Level);
                                            int Step=ConvertionStepValue(Level);

                                            LastSelectedAlpha=getAlpha(Level);
                                            LastSelectedMode=getModeindex(rSelectedMode);
                                            setLightUI(-2,LastSelectedAlpha);
                                            setControllerUI(Step);
                                            SetTextViewUI(-2,1);

                                            // LastSelectedMode equals IndexNum here, which is
                                            // already checked to be non-negative. Flags 1 to 3
                                            // select the matching SwitchMode. Any other flag
                                            // leaves the mode set by SwitchMode(-2) above.
                                            if(ModeFlagList [LastSelectedMode]==1) {
                                                SwitchMode(1);
                                            }
                                            else if(ModeFlagList [LastSelectedMode]==2)
                                            {
                                                SwitchMode(2);
                                            }
                                            else if(ModeFlagList [LastSelectedMode]==3)
                                            {
                                                SwitchMode(3);
                                            }
                                        }
                                        //전원켜진상태->전원 켜짐
                                        else
                                        {
                                            // This must be computed before LastSelectedMode is
                                            // overwritten two lines down, or it would always be
                                            // false and the mode text would never refresh.
                                            boolean isModeChange=LastSelectedMode!=getModeindex(rSelectedMode);

                                            setLevelTag(IndexNum,Level);
                                            int Step=ConvertionStepValue(Level);


                                            LastSelectedAlpha=getAlpha(Level);
                                            LastSelectedMode=getModeindex(rSelectedMode);
                                            setLightUI(LastSelectedMode,LastSelectedAlpha);
                                            setControllerUI(Step);

                                            if(isModeChange) {
                                                SetTextViewUI(LastSelectedMode,0);
                                            }

                                            if(ModeFlagList [LastSelectedMode]==1) {
                                                SwitchMode(1);
                                            }
                                            else if(ModeFlagList [LastSelectedMode]==2)
                                            {
                                                SwitchMode(2);
                                            }
                                            else if(ModeFlagList [LastSelectedMode]==3)
                                            {
                                                SwitchMode(3);
                                            }
                                        }
                                        ModeCategorySetUI(ModeCategory);
                                        // FirstInit is set by an rInitMode 0 reply, so this
                                        // message appears once for the first state report after
                                        // initialisation.
                                        if(FirstInit) {
                                            Toast.makeText(IotActivity_LightingDevice.this, msg, Toast.LENGTH_LONG).show();
                                            FirstInit=false;
                                        }
                                    }
                                }
                                break;
                            case 2:
                                InitMode=rInitMode;
                                IoTSender.BLEDisConnect();
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });

        IoTSender.setBLECharisticReadListener(new BLEComunication.CharacteristicReadListener() {
            @Override
            public void onReceived(int value, BluetoothGattCharacteristic characteristic,int status) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(IotActivity_LightingDevice.this, "Read", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

        }

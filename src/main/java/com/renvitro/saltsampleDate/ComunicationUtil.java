/*
 * Manages a Bluetooth LE link through RemoteInterface and the popups around it: the scan list, a
 * device-name editor and an auto-connect list. The constructor inflates the scan list, registers
 * the BLE callbacks and binds the service. The first service-connected event reconnects to the
 * last stored address, and a tap in the scan list connects to the chosen device. On discovery the
 * address moves to the end of an '@'-separated list in SharedPreferences, a name is stored for it,
 * and 1.5 s later a pattern is written and a read issued. Each read reply updates the shared
 * initmode, which an IoTDialog polls while a registration request is pending.
 */
package com.renvitro.saltsampleDate;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;
import com.renvitro.kangaroocam.log.l;
import com.renvitro.ui_util.KangarooCamAnimation;
import com.renvitro.ui_util.NoneDelayToastMessage;
import com.renvitro.util.NonSyncronizedLodingBar;

import iot.BLEComunication;
import iot.RemoteInterface;

import java.util.ArrayList;

public class ComunicationUtil {
    /**
     * Serves as both the SharedPreferences file name and the suffix of each per-address key, so a
     * name is stored under the key address + "_KangarooCam_iot".
     */
    public static final String DEVICE_NAME_PREF = "_KangarooCam_iot";
    /**
     * Serves as both the file name and the single key. Its value is the list of addresses, each
     * followed by '@', with the most recently discovered address last.
     */
    public static final String AUTO_CONNECT_LIST_PREF = "salt_auto_connect_list_pref";

    /**
     * The PERMIT branch of the read callback calls this without a null check, so it has to be set
     * before a device is registered.
     */
    private DataChangeListener Datachangelistener = null;
    public interface DataChangeListener{
        /**
         * The RGBW read callback passes power, modeCategory, percentLevel, r, g, b in that order,
         * so usedColor receives modeCategory and iotLevel receives percentLevel.
         */
        public void onReceive(int powerState,int usedColor,int iotLevel,int r,int g,int b);
    }

    public void SetonDataChangeListener(DataChangeListener listener){
        Datachangelistener = listener;
    }

    //Iot 기기 용
    RemoteInterface IoTSender;
    /**
     * Set true by the discovery callback and false by the disconnect callback. ReadSignal_BLE,
     * SendSignal_BLE and PopDeviceNameSetUI do nothing while it is false, and ScanBtn uses it to
     * choose between scanning and disconnecting.
     */
    boolean isConnected = false;
    /**
     * True from CallScanList until the scan list's remove animation ends. It stops the list view
     * from being added to the Activity twice.
     */
    boolean isListPopup = false;

    /**
     * getPattern compares IoTSender.getBLEDataType() against these two values to choose the
     * payload form.
     */
    public static final int RGBW_TYPE = 1;
    public static final int DATA_TYPE = 0; //함수 호출에 따른 mode값 설정


    //S:Activity Set Resource
    Context mContext;
    View mDeviceListView;
    ImageView ScanBtn,StatePrintView;
    AdapterView.OnItemClickListener ScanListitemclick;
    NoneDelayToastMessage MsgUtil;

    /**
     * Registration state shared with the read callback, the disconnect callback, getPattern and
     * IoTDialog. The discovery callback resets it to REQUEST before each write. Read replies then
     * store REQUEST, PERMIT or REJECT, and a disconnect turns a pending REQUEST into RESET.
     */
    int initmode = RESISTER_REQUEST;
    /**
     * The same numbers arrive as the first field of a read reply and go out as the first element
     * of the written pattern.
     */
    final static int RESISTER_REQUEST = 0;
    final static  int RESISTER_PERMIT = 1;
    final static int RESISTER_REJECT = 2;
    final static int RESISTER_RESET = 3;

    /**
     * True while an IoTDialog is polling a registration request. It keeps later REQUEST replies
     * from starting a second dialog, and the dialog clears it in UiNotify.
     */
    boolean isPermitionChecking = false;

    DisplayMetrics MetricsForGetDeviseSize;

    /**
     * Screen size in pixels, used to size every popup. ReadTime is the delay in milliseconds
     * between reads while the device is permitted.
     */
    int DeviceSizeX=0,DeviceSizeY=0,ReadTime=0;

    //블루투스 장치 이름 설정
    private View NameSetView = null;
    /**
     * Both popup views stay null until first shown. They are set back to null only after their
     * delayed removal, which is what isPopNameSetView and isPopAutoConnectListView test.
     */
    private View AutoConnectListView = null;

    //오토페어링 리스트
    String CurrenAddr=null;
    /**
     * Only a scan-list tap sets this. After an auto-connect it is still null, so discovery falls
     * back to the fixed placeholder name unless a name is already saved.
     */
    BluetoothDevice CurrentDevice=null;
    /**
     * Limits the stored-address reconnect to the first service-connected event. Later events leave
     * the connection alone.
     */
    public boolean initCounter = false;

    /**
     * The context is cast to Activity throughout, so it must be an Activity. DataInit runs before
     * LitenerInit, so the scan list and IoTSender exist before ScanBtn can use them.
     */
    public ComunicationUtil(Context mContext,ImageView ScanBtn,ImageView StatePrintView,int ReadTime) {
        this.mContext = mContext;
        this.ScanBtn = ScanBtn;
        this.StatePrintView = StatePrintView;
        this.ReadTime = ReadTime;

        DataInit();
        LitenerInit();
    }

    public void DataInit() {
        MsgUtil = new NoneDelayToastMessage(mContext);

        GetSizeForCurrentDevice();
        RemoteControllerInit();
    }

    /**
     * Reads the default display's pixel width and height once. Popups keep these sizes even if the
     * screen later rotates.
     */
    public void GetSizeForCurrentDevice(){
        //X,Y:Resolution
        MetricsForGetDeviseSize = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(MetricsForGetDeviseSize);

        DeviceSizeX = MetricsForGetDeviseSize.widthPixels;
        DeviceSizeY = MetricsForGetDeviseSize.heightPixels;
    }

    public void RemoteControllerInit() {
        // The scan layout is inflated once. Its list view is handed to RemoteInterface and reused
        // by every CallScanList.
        mDeviceListView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ble_scan_layout, null);
        ListView MainListView = (ListView) mDeviceListView.findViewById(R.id.deviceState_listView);

        IoTSender = new RemoteInterface(mContext, 1, "c7018490-46b5-4216-bc05-bd18dfb4126e",0, MainListView);
        // Callbacks are registered before BindServiece, so they are already in place once the
        // service is bound.
        RemoteControllListenerInit();

        IoTSender.BindServiece();
    }

    /*****************************************
     * Name : RemoteControllListenerInit
     * Description : BLE 콜백 리스너 등록
     ******************************************/
    public void RemoteControllListenerInit() {
        // On a tap: drop any current link, take the device at that row, connect to its address,
        // then close the list. The work runs on the UI thread because it touches views.
        ScanListitemclick = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BLEDisconnect();

                        CurrentDevice = IoTSender.getBLEDeviceList(position);
                        CurrenAddr = CurrentDevice.getAddress();
                        BLEConnect(CurrenAddr);

                        RemoveScanList();
                    }
                });
            }
        };

        // Receives the service-connected signal. Only the first one reads the most recent stored
        // address and connects to it. With an empty list, nothing connects until the user picks a
        // device.
        IoTSender.setBLEServieceConnectListener(new BLEComunication.ServieceConnectedListener() {
            @Override
            public void onReceived(int state) {
                //Connect 신호가 수신
                //맨 처음 앱 실행시 오토페어가 없을때 주소가 없어야 함
                if(!initCounter) {
                    l.i("ConnectList_초기화","1");

                    CurrenAddr = getLastDeviceAddr();
                    initCounter = true;
                    if(CurrenAddr!=null) {
                        l.i("ConnectList_오토페어링O","1");
                        BLEConnect(CurrenAddr);
                    }else{
                        l.i("ConnectList_오토페어링X", "1");
                    }
                }
            }
        });

        // Discovery marks the link as connected. It resolves a name from the saved name, then the
        // device's own name, then a placeholder, and stores both the name and the address. After a
        // 1.5 s delay it resets initmode to REQUEST, writes the pattern and reads the reply.
        IoTSender.setBLEDiscoveryListener(new BLEComunication.DiscoveredListener() {
            @Override
            public void onReceived(int state) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isConnected = true;
                        String deviceName=null;
                        String addr = CurrenAddr;

                        deviceName = getDeviceNamePref(addr);

                        if(deviceName==null) {
                            if(CurrentDevice!=null) {
                                deviceName = CurrentDevice.getName();
                            }else{
                                deviceName = "이름 미지정";
                            }
                        }

                        // Moving the address to the end of the list makes it the one
                        // getLastDeviceAddr returns on the next launch. Saving the name here makes
                        // a fallback name persistent as well.
                        AddAutoConnectList(addr);
                        SetDeviceName(deviceName,addr);

                        ScanBtn.setImageResource(R.drawable.stand_cancel);
                        StatePrintView.setImageResource(R.drawable.point_source_8);

                        MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, "페어링 완료", 2000);

                        final Handler stateNotifyHanler = new Handler();
                        Runnable stateNotifyRun = new Runnable() {
                            @Override
                            public void run() {
                                initmode = RESISTER_REQUEST;
                                SendSignal_BLE();
                                ReadSignal_BLE();
                                stateNotifyHanler.removeCallbacks(this);
                                stateNotifyHanler.removeMessages(0);
                            }
                        };
                        stateNotifyHanler.postDelayed(stateNotifyRun, 1500);
                    }
                });
            }
        });

        // After a disconnect, ReadSignal_BLE and SendSignal_BLE return early, which ends the
        // PERMIT read chain. The RESET value lets a polling IoTDialog leave its loop without a
        // reject or reset message.
        IoTSender.setBLEDisConnectListener(new BLEComunication.DisconnectedListener() {
            @Override
            public void onReceived(int state) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isConnected = false;
                        // A pending registration request can no longer be answered, so a polling
                        // IoTDialog is allowed to end.
                        if (initmode == RESISTER_REQUEST) initmode = RESISTER_RESET;
                        ScanBtn.setImageResource(R.drawable.stand_cut);
                        StatePrintView.setImageResource(R.drawable.point_source);
                    }
                });
            }
        });

        // The callback's initmode parameter shadows the field, so the switch tests the received
        // value and writes the field through ComunicationUtil.this.
        IoTSender.setBLECharisticReadListener_RGBW(new BLEComunication.CharacteristicReadListener_RGBW() {
            String msg = mContext.getString(R.string.MainActivity_msg192);
            @Override
            @SuppressLint("NewApi")
            public void onReceived(final int initmode, final int modeNum, final int modeCategory, final int power,
                                   final int percentLevel, final int r, final int g, final int b, final int w,
                                   final BluetoothGattCharacteristic characteristic, final int state) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    public void run() {
                        l.i("salimeter_read_test1",initmode+"");
                        l.i("salimeter_read_test2", modeNum+"");
                        l.i("salimeter_read_test3", modeCategory+"");
                        l.i("salimeter_read_test4", power+"");
                        l.i("salimeter_read_test5", percentLevel+"");
                        l.i("salimeter_read_test6", r+"");
                        l.i("salimeter_read_test7", g+"");
                        l.i("salimeter_read_test8", b+"");
                        l.i("salimeter_read_test9", w+"");
                        // Values other than the three cases leave the field unchanged.
                        switch (initmode) {
                            case RESISTER_REQUEST:
                                l.i("1등록요청", "11");
                                // Storing REQUEST again keeps a running IoTDialog's loop going.
                                // Only a dialog that is not already polling is started.
                                ComunicationUtil.this.initmode = initmode;
                                if(!isPermitionChecking) {
                                    resist();
                                }
                                break;
                            case RESISTER_PERMIT:
                                l.i("1등록허가", "11");
                                ComunicationUtil.this.initmode = initmode;
                                Datachangelistener.onReceive(power,modeCategory,percentLevel,r,g,b);

                                // Each PERMIT reply schedules one more read after ReadTime, and
                                // that read's reply schedules the next. For example, with ReadTime
                                // 1000 the device is read about once a second for as long as it
                                // stays permitted and connected.
                                final Handler RepeatHandler = new Handler();
                                Runnable RepeatRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        ReadSignal_BLE();
                                        RepeatHandler.removeCallbacks(this);
                                        RepeatHandler.removeMessages(0);
                                    }
                                };
                                RepeatHandler.postDelayed(RepeatRunnable, ReadTime);
                                break;
                            case RESISTER_REJECT:
                                l.i("1등록요청", "11");
                                ComunicationUtil.this.initmode = initmode;
                                // The resulting disconnect callback leaves initmode as REJECT,
                                // because it only rewrites REQUEST. IoTDialog then sees REJECT and
                                // shows the reject message.
                                IoTSender.BLEDisConnect();
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * Turns the field into a display-only value that cannot be focused or clicked.
     */
    public void setEditText(EditText EditText,String str){
        EditText.setFocusable(false);
        EditText.setClickable(false);
        EditText.setText(str);
    }
    /**
     * Presets the weight to 100 and selects it all, so the first typed digits replace it. The text
     * is set before the watcher is added, so result_et is not recalculated on setup.
     */
    public void setWeightEditText(final EditText input_weight_et,final EditText result_et){
        input_weight_et.setText("100");
        input_weight_et.setSelection(0, input_weight_et.length());
        // The factor is read from result_et once, here, so rewriting result_et later does not
        // compound it. For example, "4.0" gives 0.04, and typing 250 shows "10.0".
        double a = Double.parseDouble(result_et.getText().toString()) / 100;

        final double weight_c = a; //소금 함량
        input_weight_et.addTextChangedListener(new TextWatcher() {
            int weight;
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(input_weight_et.length()!=0){
                    weight = Integer.parseInt(input_weight_et.getText().toString());
                }

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field leaves the last result in place.
                if(input_weight_et.length()!=0) {
                    String result = String.format("%.1f",weight_c * weight);

                    result_et.setText(result);
                }
            }

        });
    }

    public void LitenerInit() {
        // The default adapter is fetched once, when the listener is created. A tap scans only if
        // Bluetooth is on or turning on; if already connected, it disconnects instead.
        ScanBtn.setOnClickListener(new View.OnClickListener() {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

            @Override
            public void onClick(View v) {
                if (!isConnected) {
                    if (adapter.getState() == BluetoothAdapter.STATE_ON || adapter.getState() == BluetoothAdapter.STATE_TURNING_ON) {
                        CallScanList();
                        l.i("ScanBtn_Connect", "11");
                    } else {
                        MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, "블루투스를 켜주세요.", 2000);
                    }
                } else {
                    BLEDisconnect();
                    l.i("ScanBtn_DisConnect", "11");
                }
            }
        });
    }

    /*****************************************
     * Name : CallScanList
     * Description : ScanList View를 소환
     * Action : 없어졌다 다시 소환시 없어진 스캔리스트를 다시 소환
     ******************************************/
    public void CallScanList(){
        // A second call while the list is shown does nothing.
        if(isListPopup) return;

        isListPopup = true;
        ListView DeviceListView = (ListView) mDeviceListView.findViewById(R.id.deviceState_listView);
        TextView text = (TextView) mDeviceListView.findViewById(R.id.list_text);
        ImageView ProgressBarShow = (ImageView) mDeviceListView.findViewById(R.id.scan_progressBar);

        // An empty click listener makes the view consume taps, so they do not reach views
        // underneath the popup.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        DeviceListView.setAdapter(IoTSender.getBLEDeviceListAdapter());
        DeviceListView.setOnItemClickListener(ScanListitemclick);

        ((Activity) mContext).addContentView(mDeviceListView, new FrameLayout.LayoutParams((int)(DeviceSizeX*0.8f), (int)(DeviceSizeY*0.7f), Gravity.CENTER));
        new KangarooCamAnimation(mContext).PlayAni(KangarooCamAnimation.UIBOX_POP, mDeviceListView);

        ProgressBarShow.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.dialog_rotate));
        IoTSender.BLEStartScan();
    }

    /*****************************************
     * Name : RemoveScanList
     * Description : ScanList View를 없앰
     ******************************************/
    public void RemoveScanList(){
        // Once the remove animation ends, it stops the scan, clears isListPopup, hides the view
        // and detaches it after ANIMATION_REMOVE_TIME. mDeviceListView is kept for the next
        // CallScanList.
        KangarooCamAnimation animation = new KangarooCamAnimation(mContext);
        animation.SetonAnimationListener(new KangarooCamAnimation.onKangarooCamAnimationListener() {
            @Override
            public void AnimationEnd() {
                IoTSender.BLEStopScan();
                isListPopup = false;

                if (mDeviceListView == null) return;

                mDeviceListView.setVisibility(View.GONE);
                final Handler InitHandler = new Handler();
                Runnable InitRunnable = new Runnable() {
                    @Override
                    public void run() {
                        ((ViewManager) mDeviceListView.getParent()).removeView(mDeviceListView);
                        InitHandler.removeCallbacks(this);
                        InitHandler.removeMessages(0);
                    }
                };
                InitHandler.postDelayed(InitRunnable, MainActivity.ANIMATION_REMOVE_TIME);
            }

            @Override
            public void AnimationRepeated() {

            }

            @Override
            public void AnimationStart() {

            }
        });

        animation.PlayAni(KangarooCamAnimation.UIBOX_REMOVE, mDeviceListView);
    }

    public void BLEDisconnect(){
        IoTSender.BLEDisConnect();
    }

    /**
     * Disconnects before connecting, so only one link is open. Any exception from either call is
     * printed and swallowed.
     */
    public void BLEConnect(String Addr){
        l.i("라스트 addr2",IoTSender+"/"+Addr);
        try {
            IoTSender.BLEDisConnect();
            IoTSender.BLEConnect(Addr);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void ReadSignal_BLE() {
        // Returns early when not connected. This ends the PERMIT read chain and makes IoTDialog's
        // polls do nothing.
        if (!isConnected) return;
        l.i("1등록요청1", "11");
        IoTSender.ReadBLE();
    }

    /**
     * Builds the payload for WriteBLE. The RGBW type gets 9 ints: initmode, 0, 0, -1, 0 and four
     * two-digit numbers. DATA_TYPE gets null, and any other type gets the untouched zero-filled
     * array of 8.
     */
    public int[] getPattern(){
        int[] pattern = new int[8];

        int type = IoTSender.getBLEDataType();

        if (type == RGBW_TYPE) {
            int pNum_a = 0,pNum_b=0,pNum_c=0,pNum_d=0;
            if (initmode == RESISTER_REQUEST) {
                TelephonyManager phone = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                String phonenumber = phone.getLine1Number(); //폰번호 받아옴
                // A missing number or one shorter than 11 characters is replaced. Only characters
                // 3 through 10 are read, in pairs. For example, "01012341234" yields 12, 34, 12,
                // 34.
                if (phonenumber == null || phonenumber.length() < 11) {
                    phonenumber = "01012341234";
                }

                pNum_a = Integer.parseInt(""+phonenumber.charAt(3)+phonenumber.charAt(4));
                pNum_b = Integer.parseInt(""+phonenumber.charAt(5)+phonenumber.charAt(6));
                pNum_c = Integer.parseInt(""+phonenumber.charAt(7)+phonenumber.charAt(8));
                pNum_d = Integer.parseInt(""+phonenumber.charAt(9)+phonenumber.charAt(10));

                l.i("전하번호", pNum_a +"/" + pNum_b +"/" + pNum_c +"/" + pNum_d);

                pattern = new int[]{initmode, 0, 0, -1, 0, pNum_a, pNum_b, pNum_c, pNum_d};

            }else{
                // Outside REQUEST the last four elements stay 0.
                pattern = new int[]{initmode, 0, 0, -1, 0, pNum_a, pNum_b, pNum_c, pNum_d};
            }

            l.i("라이트Test0", initmode +"/"+0+"/"+ -1 +"/"+0+"/"+pNum_a+"/"+pNum_b+"/"+pNum_c+"/"+pNum_d);
        }else if(type == DATA_TYPE){
            pattern = null;
        }

        return pattern;
    }

    public void SendSignal_BLE() { //전송신호 방식
        if (!isConnected) return;

        int[] pattern = getPattern();

        IoTSender.WriteBLE(pattern);
    }

    @SuppressLint("NewApi")
    public void resist() {
        l.i("다이어로그111", "11");
        IoTDialog task = new IoTDialog(mContext, false, 0, new IoTDialog.Link() {
            public int getInitMode() { return initmode; }
            public void ReadSignal_BLE() { ComunicationUtil.this.ReadSignal_BLE(); }
            public void BLEDisconnect() { ComunicationUtil.this.BLEDisconnect(); }
            public void setPermitionChecking(boolean checking) { isPermitionChecking = checking; }
        });
        task.setLodingMessage("스탠드를 터치하세요(기기등록)", 14);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, IoTDialog.RESISTER_MODE);
    }

    /**
     * Loading bar that runs its wait off the UI thread. In RESISTER_MODE it polls until the device
     * answers the registration request. In RESET_MODE it waits 1.5 s and then disconnects. The
     * Link is the BLE link it polls and closes: a ComunicationUtil, or the lighting screen
     * (iot.IotActivity_LightingDevice), which is its own Link.
     */
    public static class IoTDialog extends NonSyncronizedLodingBar{
        /**
         * One of these is passed as the only execute parameter and selects the branch in
         * doInBackground.
         */
        public static final int RESISTER_MODE = 0;
        final static int RESET_MODE = 1;

        public interface Link {
            int getInitMode();
            void ReadSignal_BLE();
            void BLEDisconnect();
            /** Set while a registration request is polled, cleared when the dialog ends. */
            default void setPermitionChecking(boolean checking) {}
        }

        Context mContext = null;
        Link mLink;
        NoneDelayToastMessage MsgUtil;
        /**
         * Starts at -1, meaning no mode has been read yet. It copies the Link's init mode at each
         * poll.
         */
        int initmode = -1;
        private boolean isReject = false,isReset=false;

        /** For a context that is itself the Link. */
        public IoTDialog(Context mContext, boolean flag_cancelon, int ProgressMode) {
            // The cast throws ClassCastException if the context does not implement Link.
            this(mContext, flag_cancelon, ProgressMode, (Link) mContext);
        }

        public IoTDialog(Context mContext, boolean flag_cancelon, int ProgressMode, Link link) {
            super(mContext, flag_cancelon, ProgressMode);
            this.mContext = mContext;
            mLink = link;
            MsgUtil = new NoneDelayToastMessage(mContext);
        }

        @Override
        protected Integer doInBackground(Object... params) {
            l.i("다이어로그222", "11");
            // params[0] must be an Integer, or the cast throws.
            int mode = (Integer) params[0];
            l.i("다이어로그0", initmode+""); //초기값 -1
            if(mode==RESISTER_MODE){
                mLink.setPermitionChecking(true);
                initmode = mLink.getInitMode();
                // 등록 요청 상태가 바뀔 때까지 1초마다 다시 읽음
                while (initmode==RESISTER_REQUEST) {
                    l.i("다이어로그1", initmode+"");
                    mLink.ReadSignal_BLE();
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    initmode = mLink.getInitMode();
                }
                // RESET after a disconnect and PERMIT set neither flag, so UiNotify shows no
                // message for them.
                if(initmode==RESISTER_REJECT){
                    isReject = true;
                }
            }else if(mode==RESET_MODE){
                // The flag is set before the wait, so UiNotify shows the reset message.
                isReset = true;
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mLink.BLEDisconnect();
            }
            return 0;
        }

        @Override
        public void UiNotify() {
            l.i("다이어로그종료",initmode+"");

            // Clearing the flag lets a later REQUEST reply start a new dialog.
            mLink.setPermitionChecking(false);

            if(isReject){
                MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg159), 2000);
            }
            if(isReset){
                MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg160), 2000);
            }
        }

        /**
         * Cancel and key events while the bar is shown are ignored.
         */
        @Override
        protected void CancelCalledForLoadingbarActive(Context context) {

        }

        @Override
        protected void KeyEventCalledForLoadingbarActive(Context context, DialogInterface dialog, int keyCode, KeyEvent event) {

        }
    }

    /*****************************************
     * Name : UnBindServiece
     * Description : Service 해제
     * Action : null
     ******************************************/
    public void UnBindServiece() {
        // Disconnects first, so the link is closed before the service is unbound.
        BLEDisconnect();
        IoTSender.UnBindServiece();
    }

    /**
     * Moves str to the end of the stored list. For example, stored "A@B@" with str "A" gives the
     * list [A,B], then "B@", and saves "B@A@". Because every add removes first, each address
     * appears at most once.
     */
    public void AddAutoConnectList(String str){
        //기존 목록에서 addr를 지우고 맨 뒤에 다시 추가한다.
        String AutoConnectlist_pref = getPrefStr(AUTO_CONNECT_LIST_PREF,AUTO_CONNECT_LIST_PREF);
        ArrayList<String> AutoConnectlist_arraylist = getAutoConnectList(AutoConnectlist_pref);
        l.i("염도계 기타기능 Test2_1",AutoConnectlist_pref);
        String RemoveListPrefstr = getAutoConnectListPrefStr(RemoveAutoConnectList(AutoConnectlist_arraylist, str));
        l.i("염도계 기타기능 Test2_2",AUTO_CONNECT_LIST_PREF+"/"+RemoveListPrefstr+str+"@");
        SetPrefStr(AUTO_CONNECT_LIST_PREF,AUTO_CONNECT_LIST_PREF,RemoveListPrefstr+str+"@");
    }

    /**
     * Each non-empty entry is followed by '@'. An empty list gives "".
     */
    public String getAutoConnectListPrefStr(ArrayList<String> AutoConnectlist){
        String str = "";
        String temp;

        for (int i = 0 ; i < AutoConnectlist.size() ; i++) {
            temp = AutoConnectlist.get(i);

            if (!temp.isEmpty()) {
                str = str + temp + "@";
                l.i("염도계 기타기능 Test2_3",str);
            }
        }
        return str;
    }

    /**********************************
     * Name : RemoveAutoConnectList
     * Description : AutoConnectlist_arraylist 에서 해당 addr를 삭제하고 해당 리스트를 Return한다
     * Params : autoconnectlist_arraylist,addr
     * Return : ArrayList<String>
     **********************************/
    public ArrayList<String> RemoveAutoConnectList(ArrayList<String> AutoConnectlist_arraylist,String addr){
        for(int j=0;j<AutoConnectlist_arraylist.size();j++){
            if(AutoConnectlist_arraylist.get(j).equals(addr)) {
                AutoConnectlist_arraylist.remove(j);
                l.i("pref_test_remove",""+addr);
                break;
            }
        }
        return AutoConnectlist_arraylist;
    }

    /**
     * split drops trailing empty strings, and the check skips any others. An empty stored value
     * gives [""], so the result is an empty list.
     */
    public ArrayList<String> getAutoConnectList(String AutoConnectListPref){
        ArrayList<String> list = new ArrayList<String>();
        String[] result = AutoConnectListPref.split("@");
        String temp;

        for(int i=0;i<result.length;i++){
            temp = result[i];

            if(!temp.isEmpty()) {
                list.add(temp);
            }
            l.i("염도계 기타기능 Test2_0",temp+"/"+i);
            l.i("염도계 기타기능 Test2_0",AutoConnectListPref);
        }
        return list;
    }

    /**
     * The index refers to the stored list's current order, oldest first. It must be within range,
     * or get throws. When the last address is removed, the key is deleted rather than saved as "".
     */
    public void RemoveDeviceAddr(int index){
        String AutoConnectlist_pref = getPrefStr(AUTO_CONNECT_LIST_PREF,AUTO_CONNECT_LIST_PREF);
        ArrayList<String> AutoConnectlist_arraylist = getAutoConnectList(AutoConnectlist_pref);
        String RemoveListPrefstr = getAutoConnectListPrefStr(RemoveAutoConnectList(AutoConnectlist_arraylist, AutoConnectlist_arraylist.get(index)));

        if(!RemoveListPrefstr.isEmpty()) {
            SetPrefStr(AUTO_CONNECT_LIST_PREF, AUTO_CONNECT_LIST_PREF, RemoveListPrefstr);
        }else{
            removePrefStr(AUTO_CONNECT_LIST_PREF,AUTO_CONNECT_LIST_PREF);
        }
    }

    /**
     * Returns the last entry, the most recently discovered device, or null when nothing is stored.
     */
    public String getLastDeviceAddr(){
        String AutoConnectlist_pref = getPrefStr(AUTO_CONNECT_LIST_PREF,AUTO_CONNECT_LIST_PREF);
        ArrayList<String> AutoConnectlist_arraylist = getAutoConnectList(AutoConnectlist_pref);
        return (AutoConnectlist_arraylist.size()>0) ? AutoConnectlist_arraylist.get(AutoConnectlist_arraylist.size()-1) : null;
    }

    public void SetDeviceName(String DeviceName,String Addr){
        l.i("염도계 기타기능 Test3",Addr+DEVICE_NAME_PREF+"/"+DeviceName);
        SetPrefStr(DEVICE_NAME_PREF, Addr+DEVICE_NAME_PREF, DeviceName);
    }

    /**
     * getPrefStr returns "" for a missing key, which is turned into null so the discovery callback
     * can fall back.
     */
    public String getDeviceNamePref(String Addr) {
        l.i("pref_test3",Addr);
        String DeviceName = getPrefStr(DEVICE_NAME_PREF,Addr+DEVICE_NAME_PREF);
        return (!DeviceName.isEmpty()) ? DeviceName : null;
    }

    public boolean addPrefStr(String PrefName,String key,String value){
        //Pref 설정한 데이터를 불러오기 위해 Shared 필요
        l.i("pref_test1",key+"/"+value);
        // commit writes synchronously and returns whether the write succeeded.
        SharedPreferences prefs = mContext.getSharedPreferences(PrefName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    public boolean removePrefStr(String PrefName,String key){
        l.i("pref_test2",key);
        SharedPreferences prefs = mContext.getSharedPreferences(PrefName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        return editor.commit();
    }

    public void SetPrefStr(String PrefName,String key,String value){
        // Removing then putting commits twice. Both return values are ignored here.
        removePrefStr(PrefName,key);
        addPrefStr(PrefName,key, value);
    }

    public String getPrefStr(String name,String key){
        SharedPreferences pref = mContext.getSharedPreferences(name, Activity.MODE_PRIVATE);
        // A missing key yields "", never null.
        return pref.getString(key, "");
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void PopDeviceNameSetUI(){
            // Works only while connected, because the name is saved under CurrenAddr.
            if (!isConnected) {
                MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, "기기연결 후 사용 가능합니다.", 2000);
                return;
            }
            // The view is built once and reused until RemoveDeviceNameSetUI's delayed step sets it
            // back to null. The keyboard is requested only while it is being built.
            if (NameSetView == null) {
                NameSetView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.salimeter_name_set, null);
                LinearLayout EntireView = (LinearLayout) NameSetView.findViewById(R.id.salimeter_name_back);
                LinearLayout SubView = (LinearLayout) NameSetView.findViewById(R.id.salimeter_name_sub_back);
                TextView setName = (TextView) NameSetView.findViewById(R.id.salimeter_name_revise_confirm);
                final EditText input = (EditText) NameSetView.findViewById(R.id.salimeter_name_revise_input);

                showSoftkeyboard(input);
                input.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning true consumes the touch, so focus and the keyboard are handled
                        // here instead of by the EditText.
                        input.requestFocus();
                        ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(input, InputMethodManager.SHOW_FORCED);
                        return true;
                    }
                });

                SubView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                setName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empty input only shows a toast and leaves the popup open.
                        if (input.getText().length() == 0) {
                            MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, "None Data", 2000);
                        } else {
                            MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, "Success", 2000);
                            SetDeviceName(input.getText().toString(), CurrenAddr);
                            RemoveDeviceNameSetUI();
                            hideSoftKeyboard(input);
                        }
                    }
                });

                EntireView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RemoveDeviceNameSetUI();
                        hideSoftKeyboard(input);
                    }
                });

                // Top padding is 24% of the screen height. For example, 1920 px gives 460 px.
                EntireView.setPadding(0,(int)(DeviceSizeY*0.24f),0,0);
                ((ColorDrawable) EntireView.getBackground()).mutate().setAlpha(102);
            }

        // Prevents adding the view again while it is still attached.
        if (NameSetView.getParent() != null) return;
        ((Activity) mContext).addContentView(NameSetView, new FrameLayout.LayoutParams(DeviceSizeX, DeviceSizeY));
        new KangarooCamAnimation(mContext).PlayAni(KangarooCamAnimation.UIBOX_POP, NameSetView);
    }

    /**
     * NameSetView is still non-null during the animation and the ANIMATION_REMOVE_TIME delay.
     * isPopNameSetView stays true until the view is detached and nulled.
     */
    public void RemoveDeviceNameSetUI(){
        KangarooCamAnimation animation = new KangarooCamAnimation(mContext);
        animation.SetonAnimationListener(new KangarooCamAnimation.onKangarooCamAnimationListener() {
            @Override
            public void AnimationEnd() {
                if (NameSetView == null) return;

                NameSetView.setVisibility(View.GONE);
                final Handler InitHandler = new Handler();
                Runnable InitRunnable = new Runnable() {
                    @Override
                    public void run() {
                        ((ViewManager) NameSetView.getParent()).removeView(NameSetView);
                        NameSetView = null;
                        InitHandler.removeCallbacks(this);
                        InitHandler.removeMessages(0);
                    }
                };
                InitHandler.postDelayed(InitRunnable, MainActivity.ANIMATION_REMOVE_TIME);
            }

            @Override
            public void AnimationRepeated() {

            }

            @Override
            public void AnimationStart() {

            }
        });

        animation.PlayAni(KangarooCamAnimation.UIBOX_REMOVE, NameSetView);
    }

    public boolean isPopNameSetView(){
        return (NameSetView!=null) ? true : false;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void PopAutoConnectListUI(Context context){
        if (AutoConnectListView == null) {
            AutoConnectListView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.salimeter_autoconnect_list, null);
            LinearLayout EntireView = (LinearLayout) AutoConnectListView.findViewById(R.id.salimeter_autoconnect_list_ll);
            LinearLayout SubView = (LinearLayout) AutoConnectListView.findViewById(R.id.salimeter_autoconnect_list_sub_ll);
            GridView AutoConnect_GridView = (GridView) AutoConnectListView.findViewById(R.id.salimeter_list);

            // The empty listener keeps taps inside the panel from reaching EntireView, whose
            // listener closes the popup.
            SubView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            EntireView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RemoveAutoConnectListUI();
                }
            });

            ((ColorDrawable) EntireView.getBackground()).mutate().setAlpha(102);

            String popup_pref = getPrefStr(AUTO_CONNECT_LIST_PREF,AUTO_CONNECT_LIST_PREF);
            ArrayList<String> List = getAutoConnectList(popup_pref);

            //그리드뷰 셋팅에 주소리스트만 넘겨주면 됨.
            AutoConnect_GridView.setAdapter(new
                    AutoConnectListAdapter(mContext,List,this,DeviceSizeX,DeviceSizeY));
        }

        if (AutoConnectListView.getParent() != null) return;
        ((Activity) mContext).addContentView(AutoConnectListView, new FrameLayout.LayoutParams(DeviceSizeX, DeviceSizeY));
        new KangarooCamAnimation(mContext).PlayAni(KangarooCamAnimation.UIBOX_POP, AutoConnectListView);
    }

    /**
     * Mirrors RemoveDeviceNameSetUI. AutoConnectListView is nulled only after the delayed detach,
     * so the next PopAutoConnectListUI rebuilds it from current preferences.
     */
    public void RemoveAutoConnectListUI(){
        KangarooCamAnimation animation = new KangarooCamAnimation(mContext);
        animation.SetonAnimationListener(new KangarooCamAnimation.onKangarooCamAnimationListener() {
            @Override
            public void AnimationEnd() {
                if (AutoConnectListView == null) return;

                AutoConnectListView.setVisibility(View.GONE);
                final Handler InitHandler = new Handler();
                Runnable InitRunnable = new Runnable() {
                    @Override
                    public void run() {
                        ((ViewManager) AutoConnectListView.getParent()).removeView(AutoConnectListView);
                        AutoConnectListView = null;
                        InitHandler.removeCallbacks(this);
                        InitHandler.removeMessages(0);
                    }
                };
                InitHandler.postDelayed(InitRunnable, MainActivity.ANIMATION_REMOVE_TIME);
            }

            @Override
            public void AnimationRepeated() {

            }

            @Override
            public void AnimationStart() {

            }
        });

        animation.PlayAni(KangarooCamAnimation.UIBOX_REMOVE, AutoConnectListView);
    }

    public boolean isPopAutoConnectListView(){
        return (AutoConnectListView!=null) ? true : false;
    }


    /*****************************************
     * Name : KeyEventSync
     * Description : onKeyDown Async
     * Action : 필수
     ******************************************/
    public boolean KeyEventSync(int keyCode,KeyEvent event){
        if(keyCode==KeyEvent.KEYCODE_BACK) {
            if (isListPopup){
                l.i("리턴2","1");
                ComunicationUtil.this.RemoveScanList();
                return true;
            }else if(isPopAutoConnectListView()){
                l.i("리턴3","1");
                ComunicationUtil.this.RemoveAutoConnectListUI();
                return true;
            }else if(isPopNameSetView()){
                l.i("리턴4","1");
                ComunicationUtil.this.RemoveDeviceNameSetUI();
                return true;
            }
        }
        l.i("리턴5","1");

        return false;
    }

    private void showSoftkeyboard(EditText editText){
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forced show is used because the popup's field is not yet laid out when this first runs.
        // A touch on the field shows the keyboard again without toggling it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private void hideSoftKeyboard(EditText editText) {
        // Hides the keyboard using the field's window token. This works only while the field is
        // still attached to a window.
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}

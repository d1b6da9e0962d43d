/*
 * Keeps one BLE GATT connection to a single characteristic chosen by UUID and exposes it to bound
 * clients. A client binds through LocalBinder, calls initialize, sets the data type and UUID, then
 * connect(address). The GATT callback starts service discovery on connection, and discovery
 * selects mCharacteristic, which readCharacteristic, writeCharacteristic and
 * setCharacteristicNotification then use. Each GATT event is broadcast as a bare intent and
 * forwarded to the listener registered through a setBLEListener overload. CurrentDataType decides
 * whether listeners get the raw characteristic or a 7-byte frame unpacked into bit fields, and
 * ConvertionData_RGBW packs that frame for writes.
 */
package iot;

import android.annotation.TargetApi;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.renvitro.kangaroocam.log.l;

import java.util.ArrayList;
import java.util.List;

/**
 * BluetoothManager and the GATT API used here need API 18. The annotation only tells lint this
 * class targets it.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BLEComunication extends Service {

    // UUID
    public static final String MAIN_DATA_UUID = "c7018490-46b5-4216-bc05-bd18dfb4126e";

    // 블루투스 상태
    private static final int STATE_DISCONNECTED = 0;
    /**
     * These numbers are also the codes passed as the first argument to the int-taking listeners,
     * for example STATE_DISCOVER to the discovered listener.
     */
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;
    private static final int STATE_DISCOVER = 3;
    private static final int STATE_CHARACTER_READ = 4;
    private static final int STATE_CHARACTER_CHANGED = 5;

    // 인터페이스 생성
    ConnectedListener Connected = null;
    ServieceConnectedListener ServieceConnected = null;
    /**
     * One listener slot per event kind: each setBLEListener overload replaces the slot, and a null
     * slot means that callback is skipped.
     */
    DisconnectedListener DisConnected = null;
    CharacteristicChangedListener CharacterChanged = null;
    CharacteristicChangedListener_RGBW CharacterChangedr_RGBW = null;
    CharacteristicReadListener CharacterRead = null;
    CharacteristicReadListener_RGBW CharacterRead_RGBW = null;
    DiscoveredListener Discovered = null;

    // 액션들
    public final static String ACTION_GATT_CONNECTED = "iot.ACTION_GATT_CONNECTED";
    /**
     * Broadcasts carry only the action, and data values reach clients through the listeners.
     */
    public final static String ACTION_GATT_DISCONNECTED = "iot.ACTION_GATT_DISCONNECTED";
    public final static String ACTION_GATT_SERVICES_DISCOVERED = "iot.ACTION_GATT_SERVICES_DISCOVERED";
    public final static String ACTION_DATA_AVAILABLE = "iot.ACTION_DATA_AVAILABLE";
    public final static String EXTRA_DATA = "iot.EXTRA_DATA";

    // 데이터 타입
    public static final int DATA_TYPE = 0;
    /**
     * DATA_TYPE passes characteristics through unchanged, while RGBW_TYPE decodes and encodes the
     * 7-byte bit-packed frame.
     */
    public static final int RGBW_TYPE = 1;

    /**
     * With -1, matching neither type, reads and notifications reach no data listener and
     * writeCharacteristic sends nothing.
     */
    int CurrentDataType = -1;
    /**
     * Compared with UUID.toString(), which gives the lowercase hyphenated form, and String.equals
     * is case-sensitive, so the value must use that form.
     */
    private String CurrentCharacteristicUUID;
    private Context mContext;

    private int mConnectionState = STATE_DISCONNECTED;

    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;
    private String mBluetoothDeviceAddress;
    /**
     * Stays null until discovery finds a matching UUID, and read, write and notification setup all
     * act on it.
     */
    private BluetoothGattCharacteristic mCharacteristic;

    /**
     * Holds the characteristic list of the last service scanned by findCharacteristic, and
     * ChangeCharacteristic searches only this list.
     */
    private List<BluetoothGattCharacteristic> gattCharacteristics;

    /**
     * Must run before service discovery completes so that findCharacteristic matches the intended
     * UUID.
     */
    public void SetData(Context context,int type,String uuid)
    {
        mContext = context;
        CurrentDataType = type;
        CurrentCharacteristicUUID = uuid;
    }


    /**
     * Returns the service object itself, so binding clients must run in the same process.
     */
    public class LocalBinder extends Binder {
        public BLEComunication getService() {
            return BLEComunication.this;
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {

        return mBinder;
    }

    // 서비스가 종료될 때 실행
    @Override
    public boolean onUnbind(Intent intent) {

        // close() is invoked when the UI is disconnected from the Service.
        close();
        // Unbinding releases the GATT object, so a later connect builds a new connection.
        return super.onUnbind(intent);
    }

    private final IBinder mBinder = new LocalBinder();


    private void broadcastUpdate(final String action) {
        final Intent intent = new Intent(action);
        sendBroadcast(intent);
    }

    // GATT 연결 관련
    private final BluetoothGattCallback mGattCallback =
            new BluetoothGattCallback() {
                @Override
                public void onConnectionStateChange(BluetoothGatt gatt, int status,
                                                    int newState) {
                    String intentAction;
                    if (newState == BluetoothProfile.STATE_CONNECTED) {
                        intentAction = ACTION_GATT_CONNECTED;
                        mConnectionState = STATE_CONNECTED;
                        broadcastUpdate(intentAction);

                        // Discovery starts on every connection, and its result arrives in
                        // onServicesDiscovered.
                        mBluetoothGatt.discoverServices();

                        if (Connected != null) {
                            l.i("statrCheck", "connect");

                            // Fires before discovery finishes, so mCharacteristic may still be
                            // null or left from an earlier connection at this point.
                            Connected.onReceived(STATE_CONNECTED);
                        }
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        // Intermediate states such as connecting produce no broadcast or callback.
                        l.i("statrCheck", "disconnect");
                        intentAction = ACTION_GATT_DISCONNECTED;
                        mConnectionState = STATE_DISCONNECTED;
                        broadcastUpdate(intentAction);
                        if (DisConnected != null)
                            DisConnected.onReceived(STATE_DISCONNECTED);
                    }
                }

                @Override
                public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                    // On a failed discovery nothing is broadcast and mCharacteristic keeps its old
                    // value.
                    if (status == BluetoothGatt.GATT_SUCCESS) {

                        l.i("statrCheck", "discovery");

                        broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);

                        // The characteristic is selected before the discovered listener fires, so
                        // that listener can use getCharacteristic.
                        findCharacteristic(getSupportedGattServices());

                        if (Discovered != null)
                            Discovered.onReceived(STATE_DISCOVER);
                    }
                }

                @Override
                public void onCharacteristicRead(BluetoothGatt gatt,
                                                 BluetoothGattCharacteristic characteristic,
                                                 int status) {
                    // Failed reads are only logged, and no listener hears about them.
                    switch (status) {
                        case BluetoothGatt.GATT_SUCCESS: {
                            l.i("statrCheck", "read_success");
                            // Broadcast for every successful read, before the data type is
                            // checked.
                            broadcastUpdate(ACTION_DATA_AVAILABLE);
                            switch (CurrentDataType) {
                                case DATA_TYPE:{
                                    if (CharacterRead != null)
                                        CharacterRead.onReceived(STATE_CHARACTER_READ, characteristic, status);
                                    }
                                    break;

                                case RGBW_TYPE: {
                                    if (CharacterRead_RGBW != null) {

                                        byte[] bytes = characteristic.getValue();
                                        // Frames shorter than 7 bytes are dropped silently, and
                                        // bytes after the seventh are ignored.
                                        if (bytes == null || bytes.length < 7) {
                                            break;
                                        }
                                        int[] ints = new int[bytes.length];

                                        for (int i = 0; i < bytes.length; i++) {
                                            // Masking turns each signed byte into an unsigned
                                            // value from 0 to 255.
                                            ints[i] = bytes[i] & 0xFF;
                                        }

                                        // Each header byte is split into 8 bits, most significant
                                        // bit first.
                                        int[] result1 = dec2binary(ints[0], 8);
                                        int[] result2 = dec2binary(ints[1], 8);

                                        // 1비트
                                        int[] detect_Range = {result1[0]};

                                        // Byte 0 = 0xA5 (10100101) gives top bit 1 for
                                        // detect_Range and low 7 bits 0100101 = 37 here.
                                        int[] Temp_H =
                                                {result1[1], result1[2], result1[3], result1[4],
                                                        result1[5], result1[6], result1[7]};

                                        // Byte 1 = 0x6C (01101100) splits into top 3 bits 011 = 3
                                        // and low 5 bits 01100 = 12.
                                        int[] Humi_R = {result2[0], result2[1], result2[2]};

                                        int[] Humi_H = {result2[3], result2[4], result2[5],
                                                result2[6], result2[7]};
                                        int Str_H6 = binary2dec(Humi_H);
                                        int Str_H5 = binary2dec(Temp_H);
                                        int Str_H4 = binary2dec(detect_Range);
                                        int Str_H3 = binary2dec(Humi_R);

                                        // Argument order: h1 is the top 3 bits of byte 1, h2 its
                                        // low 5 bits, h3 the low 7 bits of byte 0, h4 its top bit,
                                        // and h5 to h9 are bytes 2 to 6 unsigned.
                                        CharacterRead_RGBW.onReceived(Str_H3,
                                                Str_H6, Str_H5,
                                                Str_H4,
                                                ints[2],
                                                ints[3],
                                                ints[4],
                                                ints[5],
                                                ints[6], characteristic, status);
                                        break;
                                    }
                                }
                            }
                        }
                        break;
                        default:
                            l.i("statrCheck", "read_fail");
                            break;
                    }
                }

                @Override
                public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {

                    broadcastUpdate(ACTION_DATA_AVAILABLE);

                    l.i("statrCheck", "change");

                    // Same decoding as the read path, but these listeners get no status argument.
                    switch (CurrentDataType) {
                        case DATA_TYPE:
                            if (CharacterChanged != null)
                                CharacterChanged.onReceived(STATE_CHARACTER_CHANGED, characteristic);
                            break;

                        case RGBW_TYPE:
                            if (CharacterChangedr_RGBW != null) {
                                byte[] bytes = characteristic.getValue();
                                if (bytes == null || bytes.length < 7) {
                                    break;
                                }
                                int[] ints = new int[bytes.length];

                                for (int i = 0; i < bytes.length; i++) {
                                    ints[i] = bytes[i] & 0xFF;
                                }

                                int[] result1 = dec2binary(ints[0], 8);
                                int[] result2 = dec2binary(ints[1], 8);

                                // 1비트
                                int[] detect_Range = {result1[0]};

                                int[] Temp_H =
                                        {result1[1], result1[2], result1[3], result1[4],
                                                result1[5], result1[6], result1[7]};

                                int[] Humi_R = {result2[0], result2[1], result2[2]};

                                int[] Humi_H = {result2[3], result2[4], result2[5], result2[6], result2[7]};
                                int Str_H6 = binary2dec(Humi_H);
                                int Str_H5 = binary2dec(Temp_H);
                                int Str_H4 = binary2dec(detect_Range);
                                int Str_H3 = binary2dec(Humi_R);

                                CharacterChangedr_RGBW.onReceived(Str_H3,
                                        Str_H6, Str_H5,
                                        Str_H4,
                                        ints[2],
                                        ints[3],
                                        ints[4],
                                        ints[5],
                                        ints[6], characteristic);
                            }
                            break;

                    }
                }
            };

    // 블루투스 실행이 가능한지 판단
    public boolean initialize() {
        // For API level 18 and above, get a reference to BluetoothAdapter through
        // BluetoothManager.
        if (mBluetoothManager == null) {
            // The manager is looked up once and cached, and the adapter is refreshed on each call.
            mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);

            if (mBluetoothManager == null) {
                return false;
            }
        }

        // mBluetoothAdapter 값을 가져옴
        mBluetoothAdapter = mBluetoothManager.getAdapter();

        if (mBluetoothAdapter == null) {
            return false;
        }
        return true;
    }

    // 블루투스 연결
    public boolean connect(String address) {

        // 어댑터 or 주소가 없으면
        if (mBluetoothAdapter == null || address == null) {
            // initialize must have succeeded first, or every connection attempt returns false
            // here.
            return false;
        }

        // Previously connected device.  Try to reconnect.
        if (mBluetoothDeviceAddress != null && address.equals(mBluetoothDeviceAddress)
                && mBluetoothGatt != null) {
            // For the same address the existing GATT object is disconnected and reconnected
            // instead of being rebuilt.
            disconnect();
            if (mBluetoothGatt.connect()) {
                mConnectionState = STATE_CONNECTING;
                return true;
            } else {
                return false;
            }
        }


        // 블루투스 어댑터를 통해 주소를 가지고 디바이스 정보를 가져옴
        final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);

        // An address that cannot be resolved to a device makes connect return false.
        if (device == null) {
            return false;
        }

        // 이미 연결된 경우 해제 후 재연결
        disconnect();
        // Closing first means the service holds at most one GATT object. connectGatt with
        // autoConnect false then makes a direct attempt, reported later in
        // onConnectionStateChange.
        close();
        // GATT 설정
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
        // Remembered so that a later connect to the same address takes the reuse path.
        mBluetoothDeviceAddress = address;
        mConnectionState = STATE_CONNECTING;
        return true;
    }

    // 블루투스 연결 해제
    public void disconnect() {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            return;
        }
        // Keeps the GATT object so connect can reuse it, whereas close releases it.
        mBluetoothGatt.disconnect();
    }

    // 블루투스 닫기
    public void close() {
        if (mBluetoothGatt == null) {
            return;
        }
        mBluetoothGatt.close();
        // After this, read, write and notification calls return early until connect creates a new
        // GATT object.
        mBluetoothGatt = null;
    }

    // 데이터 읽기
    public void readCharacteristic() {

        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            return;
        }

        if(mBluetoothGatt != null)
        {
            // The counter starts at -1 and the loop runs while it is below 50, so a refused read
            // is retried up to 51 times with 20 ms sleeps. That blocks the caller for about 1 s at
            // worst.
            int count = -1;

            boolean tempStart = mBluetoothGatt.readCharacteristic(mCharacteristic);

            // 읽기 실패시 다시 50회 시도
            while(!tempStart && count < 50)
            {
                count++;

                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // The interrupt is swallowed and retrying continues.
                    e.printStackTrace();
                }

                tempStart = mBluetoothGatt.readCharacteristic(mCharacteristic);
            }
        }
    }

    // 데이터 전송
    public void writeCharacteristic(int[] data) {

        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            return;
        }

        switch (CurrentDataType) {
            case DATA_TYPE:
                // Each int keeps only its low 8 bits, so 300 is sent as 44.
                byte[] sendBuffer = new byte[data.length];
                for (int i = 0; i < data.length; i++) {
                    sendBuffer[i] = (byte) (data[i] & 0xFF);
                }
                mCharacteristic.setValue(sendBuffer);
                // The write result is discarded here, while the RGBW branch logs it.
                mBluetoothGatt.writeCharacteristic(mCharacteristic);
                break;

            case RGBW_TYPE:
                // Reads data[0] to data[8], so RGBW writes need at least 9 ints.
                byte[] arrayOfByte = ConvertionData_RGBW(data);
                mCharacteristic.setValue(arrayOfByte);
                boolean result = mBluetoothGatt.writeCharacteristic(mCharacteristic);
                l.i("라이트Test", result + "/" + arrayOfByte[0] + "/" + arrayOfByte[1] + "/" + arrayOfByte[2] + "/" + arrayOfByte[3] + "/" + arrayOfByte[4] + "/" + arrayOfByte[5] + "/" + arrayOfByte[6]);
                break;

        }
    }

    // 데이터 읽을 준비하기
    public void setCharacteristicNotification(boolean enabled) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            return;
        }
        // Lets changes to mCharacteristic arrive in onCharacteristicChanged.
        mBluetoothGatt.setCharacteristicNotification(mCharacteristic, enabled);

    }

    public List<BluetoothGattService> getSupportedGattServices() {
        // Returns null before the first connect or after close.
        if (mBluetoothGatt == null) return null;

        return mBluetoothGatt.getServices();
    }

    public void SetDataType(int dataType) {
        CurrentDataType = dataType;
    }

    // 전송버퍼 변환함수
    public byte[] ConvertionData_RGBW(int[] data) {
        // The inverse of the decoding: data[0] to data[3] map to h1 to h4 of the listeners. For
        // example, {3, 12, 37, 1, ...} gives byte 0 = 1 then 0100101 = 165, and byte 1 = 011 then
        // 01100 = 108.
        int[] result5 = dec2binary(data[0], 3);
        int[] result2 = dec2binary(data[1], 5);
        int[] result3 = dec2binary(data[2], 7);
        int[] result1 = dec2binary(data[3], 1);

        // Byte 0: data[3] as the top bit followed by data[2] as 7 bits.
        int[] Str1 = new int[8];
        Str1[0] = result1[0];
        Str1[1] = result3[0];
        Str1[2] = result3[1];
        Str1[3] = result3[2];
        Str1[4] = result3[3];
        Str1[5] = result3[4];
        Str1[6] = result3[5];
        Str1[7] = result3[6];

        // Byte 1: data[0] as the top 3 bits followed by data[1] as 5 bits.
        int[] Str2 = new int[8];
        Str2[0] = result5[0];
        Str2[1] = result5[1];
        Str2[2] = result5[2];
        Str2[3] = result2[0];
        Str2[4] = result2[1];
        Str2[5] = result2[2];
        Str2[6] = result2[3];
        Str2[7] = result2[4];

        int Humi_L0 = binary2dec(Str1);
        int Humi_L1 = binary2dec(Str2);
        // The last five bytes are copied from data[4] to data[8] without packing.
        int Humi_L2 = data[4];
        int Humi_L3 = data[5];
        int Humi_L4 = data[6];
        int Humi_L5 = data[7];
        int Humi_L6 = data[8];

        int[] SendData = new int[7];
        SendData[0] = Humi_L0;
        SendData[1] = Humi_L1;
        SendData[2] = Humi_L2;
        SendData[3] = Humi_L3;
        SendData[4] = Humi_L4;
        SendData[5] = Humi_L5;
        SendData[6] = Humi_L6;

        byte[] SendDatas = new byte[SendData.length];
        for (int i = 0; i < SendDatas.length; i++) {
            l.i("신호테스트2", SendData[i] + "");
            // The byte cast keeps the low 8 bits, so 165 is stored as -91 and values above 255
            // wrap around.
            SendDatas[i] = (byte) SendData[i];
        }

        return SendDatas;
    }

    // 10진수 => 2진수 변환 함수
    public int[] dec2binary(int dec, int max) {
        // Bits are collected least significant first. For dec 6 and max 3 the list is [0, 1, 1],
        // and it is written out reversed as [1, 1, 0].
        List<Integer> remainder = new ArrayList<Integer>();
        int remi;
        int i = 0;
        while (true) {
            // Zero gives all zeros, and any value below 2 (including negatives) takes the else
            // branch and becomes 1.
            if (dec != 0) {
                if (dec > 1) {
                    remi = dec % 2;
                    dec /= 2;
                    remainder.add(remi);
                } else {
                    remainder.add(1);
                    dec = 0;
                }
            } else
                break;
        } // while END

        int[] arr = new int[max];

        // This is the number of leading zeros. A value needing more than max bits makes it
        // negative, and arr[i] then throws ArrayIndexOutOfBoundsException.
        i = max - remainder.size();

        for (int x = 0; x < i; x++) {
            arr[x] = 0;
        }

        for (int x = remainder.size() - 1; x >= 0; x--) {
            arr[i] = remainder.get(x);
            i++;
        }

        return arr;
    }

    // 2진수 => 10진수 변환 함수
    public int binary2dec(int[] binary) {
        // Reads bits most significant first: index i weighs 2 to the power (length - 1 - i), so
        // {1, 0, 1} gives 4 + 1 = 5. Only elements equal to 1 count.
        int DecNumber = 0;
        int temp = 1;

        for (int i = binary.length - 1; i >= 0; i--) {
            if (binary[i] == 1) {
                if (i == binary.length - 1) {
                    DecNumber += 1;
                } else {
                    temp = 1;
                    for (int y = 0; y < binary.length - 1 - i; y++) {
                        temp *= 2;
                    }
                    DecNumber += temp;
                }
            }
        }

        return DecNumber;
    }

    // 인터페이스들
    public interface ConnectedListener {
        void onReceived(int RxData);
    }

    public interface ServieceConnectedListener {
        void onReceived(int RxData);
    }

    public interface DisconnectedListener {
        void onReceived(int RxData);
    }

    public interface DiscoveredListener {
        void onReceived(int RxData);
    }

    public interface CharacteristicReadListener {
        /**
         * Only called from the success path, so status is always GATT_SUCCESS.
         */
        void onReceived(int RxData, BluetoothGattCharacteristic REstr, int status);
    }

    public interface CharacteristicReadListener_RGBW {
        /**
         * h1 to h9 follow the field order documented at the call in onCharacteristicRead.
         */
        void onReceived(int h1, int h2, int h3, int h4, int h5, int h6, int h7, int h8, int h9, BluetoothGattCharacteristic REstr, int status);
    }


    public interface CharacteristicChangedListener {
        void onReceived(int RxData, BluetoothGattCharacteristic REstr);
    }

    public interface CharacteristicChangedListener_RGBW {
        void onReceived(int h1, int h2, int h3, int h4, int h5, int h6, int h7, int h8, int h9, BluetoothGattCharacteristic REstr);
    }

    /**
     * Register before connecting, because events that arrive while a slot is empty are not
     * replayed.
     */
    public void setBLEListener(ConnectedListener listener) {
        Connected = listener;
    }

    public void setBLEListener(DisconnectedListener listener) {
        DisConnected = listener;
    }

    public void setBLEListener(DiscoveredListener listener) {
        Discovered = listener;
    }


    public void setBLEListener(CharacteristicReadListener listener) {
        CharacterRead = listener;
    }

    public void setBLEListener(CharacteristicReadListener_RGBW listener) {
        CharacterRead_RGBW = listener;
    }

    public void setBLEListener(CharacteristicChangedListener listener) {
        CharacterChanged = listener;
    }

    public void setBLEListener(CharacteristicChangedListener_RGBW listener) {
        CharacterChangedr_RGBW = listener;
    }


    public BluetoothGattCharacteristic getCharacteristic() {

        // Null until a discovery has matched the current UUID.
        return mCharacteristic;
    }

    private void findCharacteristic(List<BluetoothGattService> gattServices) {
        // When several characteristics match, the last one found wins. When none match,
        // mCharacteristic keeps its previous value.
        if (gattServices == null)
            return;

        // 모든 서비스들에 대해
        for (BluetoothGattService gattService : gattServices) {

            // Overwritten for each service, so after the loop it holds the last service's list.
            gattCharacteristics = gattService.getCharacteristics();

            // 캐릭터리스틱들에 대하여
            for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                // 맞는 UUID가 발견되면

                if (gattCharacteristic.getUuid().toString().equals(CurrentCharacteristicUUID)) {
                    mCharacteristic = gattCharacteristic;
                }
            }
        }
    }

    /**
     * Returns true on the first match. It leaves CurrentCharacteristicUUID unchanged, so the next
     * discovery selects that UUID again.
     */
    public boolean ChangeCharacteristic(String UUID) {
        if (gattCharacteristics != null) {
            BluetoothGattCharacteristic target = null;
            for (int i = 0; i < gattCharacteristics.size(); i++) {
                BluetoothGattCharacteristic gattCharacteristic = gattCharacteristics.get(i);
                if (gattCharacteristic.getUuid().toString().equals(UUID)) {
                    target = gattCharacteristic;
                    mCharacteristic = target;
                    return true;
                }
            }
        }

        return false;
    }

    public void SetUUID(String uuid) {
        // Takes effect only at the next service discovery, and the current characteristic stays
        // selected until then.
        CurrentCharacteristicUUID = uuid;
    }
}

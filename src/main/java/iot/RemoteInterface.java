/*
 * Gives one Activity-bound entry point for sending infrared patterns and for scanning, connecting
 * to, reading and writing a Bluetooth LE device. The constructor gathers the Bluetooth adapter and
 * the screen size and builds the device list adapter. BindServiece then binds the BLEComunication
 * service, whose connection callback hands it the stored data type, UUID and listeners and
 * initializes it. Scan results flow from the LE callback through the UI thread into the list
 * adapter, and a chosen address is passed to BLEConnect. Several BLE calls use the bound service
 * without a null check, so they must wait for that connection.
 */
package iot;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.widget.ListView;
import android.widget.Toast;

import com.renvitro.kangaroocam.R;
import com.renvitro.kangaroocam.log.l;
import com.renvitro.ui_util.NoneDelayToastMessage;

import iot.BLEComunication.CharacteristicChangedListener;
import iot.BLEComunication.CharacteristicChangedListener_RGBW;
import iot.BLEComunication.CharacteristicReadListener;
import iot.BLEComunication.CharacteristicReadListener_RGBW;
import iot.BLEComunication.ConnectedListener;
import iot.BLEComunication.DisconnectedListener;
import iot.BLEComunication.DiscoveredListener;
import iot.BLEComunication.ServieceConnectedListener;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class RemoteInterface {

	/**
	 * Bound service instance, null until onServiceConnected runs, so SetBleUUID, BLEConnect and
	 * ReadBLE must wait for that callback.
	 */
	private BLEComunication BLEsender;
	private Context mContext;
	private BluetoothAdapter mBluetoothAdapter;
	/**
	 * Holds scanned devices for mList, and stays null when the phone has no Bluetooth adapter.
	 */
	private BLEDeviceListAdapter BLEDeviceListAdapter = null;
	private Handler sCanStophandler = new Handler();

	private IRComunication IRsender;

	/**
	 * BLE UUID
	 */
	private String BLE_USE_UUID = null;

	/**
	 * BLE 데이터 타입
	 */
	private int BLE_DATA_TYPE = 0;

	private int IR_DATA_TYPE = 0;

	/**
	 * Screen width and height in pixels, filled by GetSizeForCurrentDevice and passed to the
	 * device list adapter.
	 */
	private float DeviceSizeX = 0;
	private float DeviceSizeY = 0;

	private ListView mList = null;

	/**
	 * Stops a second BLEStartScan from starting another scan while one runs, and only BLEStopScan
	 * resets it.
	 */
	private boolean isScanning = false;
	private final int SCAN_TIME = 5000;
	NoneDelayToastMessage msgutil = null;

	public void SetBLEDataType(int data) {
		BLE_DATA_TYPE = data;
	}

	public void SetIRDataType(int data) {
		IR_DATA_TYPE = data;
	}

	/**
	 * Forwards straight to the service, so it needs a completed bind. BLE_USE_UUID is not updated,
	 * so a later bind still uses the constructor's UUID.
	 */
	public void SetBleUUID(String UUID) {
		BLEsender.SetUUID(UUID);
	}

	/**
	 * The context must be an Activity, since it is cast for the display metrics and for finish().
	 * Example: with no Bluetooth adapter it shows a toast, finishes the Activity and returns,
	 * leaving the list adapter null.
	 */
	public RemoteInterface(Context context, int BLEdataType, String BLE_UUID,
			int IRdataType, ListView mList) {

		BLE_USE_UUID = BLE_UUID;
		BLE_DATA_TYPE = BLEdataType;
		IR_DATA_TYPE = IRdataType;
		this.mContext = context;

		final BluetoothManager bluetoothManager = (BluetoothManager) mContext
				.getSystemService(Context.BLUETOOTH_SERVICE);
		mBluetoothAdapter = bluetoothManager.getAdapter();
		this.mList = mList;
		msgutil = new NoneDelayToastMessage(mContext);
		GetSizeForCurrentDevice(context);

		if (mBluetoothAdapter == null) {
			Toast.makeText(mContext, R.string.error_bluetooth_not_supported,
					Toast.LENGTH_SHORT).show();
			((Activity) mContext).finish();
			return;
		}

		BLEDeviceListAdapter = new BLEDeviceListAdapter(DeviceSizeX,
				DeviceSizeY, mContext, mList);

	}

	// Code to manage Service lifecycle.
	private ServiceConnection mServiceConnection = new ServiceConnection() {

	    // Each non-null listener is copied onto the service, so only listeners set before the
	    // connection reach it. If initialize fails the Activity is finished, but ServieceConnected
	    // is still called with 0.
	    public void onServiceConnected(ComponentName componentName, IBinder service) {
	    	BLEsender = ((BLEComunication.LocalBinder) service).getService();
	        BLEsender.SetData(mContext, BLE_DATA_TYPE, BLE_USE_UUID);
	        if (Connected != null)
	        	BLEsender.Connected = Connected;
	        if (DisConnected != null)
	        	BLEsender.DisConnected = DisConnected;
	        if (Discovered != null)
	        	BLEsender.Discovered = Discovered;
	        if (CharacterRead != null)
	        	BLEsender.CharacterRead = CharacterRead;
	        if (CharacterChanged != null)
	        	BLEsender.CharacterChanged = CharacterChanged;
	        if (CharacterRead_RGBW != null)
	        	BLEsender.CharacterRead_RGBW = CharacterRead_RGBW;
	        if (CharacterChangedr_RGBW != null)
	        	BLEsender.CharacterChangedr_RGBW = CharacterChangedr_RGBW;
	        if (!BLEsender.initialize()) {
	        	((Activity)mContext).finish();
	        }
	        if (ServieceConnected != null)
	        	ServieceConnected.onReceived(0);
	    }

	    public void onServiceDisconnected(ComponentName componentName) {
	        BLEsender.disconnect();
	    }
	};
	
	
	
	

	/**
	 * IR데이타를 전송합니다.
	 * 
	 * @param PulseNum
	 *            펄스 수
	 * @param Pattern
	 *            패턴
	 */
	public void SendIR(int PulseNum, int[] Pattern) {
		l.i("IR_data4", "" + IR_DATA_TYPE);
		// When continuous input is off, a new IRComunication sends the pattern. When it is on, the
		// pattern is only stored into the static SendIRPattern: raw for type 0, converted for type
		// 1, and left unchanged for any other type.
		if (!IRComunication.ActiveContinueInput) {
			IRsender = new IRComunication(PulseNum, mContext, Pattern,
					IR_DATA_TYPE, msgutil);
			IRsender.execute();
		} else {
			switch (IR_DATA_TYPE) {
			case 0:
				IRComunication.SendIRPattern = Pattern;
				break;
			case 1:

				IRComunication.SendIRPattern = IRComunication
						.ConvertIRPattern(Pattern);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Always builds and runs a new sender, without the continuous-input check that SendIR makes.
	 */
	public void SendNewIRsignal(int PulseNum, int[] Pattern) {
		l.i("IR_data4", "" + IR_DATA_TYPE);
		IRsender = new IRComunication(PulseNum, mContext, Pattern,
				IR_DATA_TYPE, msgutil);
		IRsender.execute();
	}

	/**
	 * Set by BLEStopScan, so scan results already queued for the UI thread are dropped instead of
	 * refilling the cleared list.
	 */
	private boolean isCanceled = false;

	/**
	 * 
	 * BLE기기와 연결을 시도합니다.
	 */
	public void BLEConnect(String Address) {
		l.i("라스트 addr", BLEsender + "/" + Address);
		BLEsender.connect(Address);
	}

	/**
	 * 
	 * BLE기기와 연결을 종료합니다.
	 */
	public void BLEDisConnect() {
		if(BLEsender != null)
			BLEsender.disconnect();
	}

	/**
	 * 
	 * BLE SCAN을 시작합니다.
	 */
	public void BLEStartScan() {
		if (!isScanning) {
			isScanning = true;
			isCanceled = false;
			// No timer is set here; the scan keeps running until BLEStopScan is called.
			mBluetoothAdapter.startLeScan(mLeScanCallback_Start);

		}
	}

	/**
	 * 
	 * BLE SCAN을 종료합니다.
	 */
	public void BLEStopScan() {
		// The flag is set before the list is cleared, so onLeScan runnables that are still pending
		// cannot add devices back.
		isCanceled = true;
		mBluetoothAdapter.stopLeScan(mLeScanCallback_Start);
		BLEDeviceListAdapter.clear();
		isScanning = false;
		if (BLEstopScanCallback != null) {
			BLEstopScanCallback.onStop();
		}

	}

	/**
	 * 주어진 Array를 BLE기기로 쓰기 합니다.
	 * 
	 * @param Senddata
	 *            data
	 */
	public void WriteBLE(int[] Senddata) {
		if (BLEsender == null) {
			return;
		}
		// Writes only when the service has a current characteristic. The data type is applied
		// again first because SetBLEDataType may have changed it since binding.
		if (BLEsender.getCharacteristic() != null) {
			BLEsender.SetDataType(BLE_DATA_TYPE);
			BLEsender.writeCharacteristic(Senddata);
		}
	}

	/**
	 * 연결된 BLE장치의 Characteristic 속성에 따라 읽기 또는 알림을 설정합니다.
	 */
	public void ReadBLE() {

		final BluetoothGattCharacteristic characteristic = BLEsender
				.getCharacteristic();
		if (characteristic != null) {
			final int charaProp = characteristic.getProperties();
			// Both branches can run. A characteristic with both read and notify is read with
			// notifications off, and then has them turned back on.
			if ((charaProp & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
				BLEsender.SetDataType(BLE_DATA_TYPE);
				// Turn off notification before reading.
				BLEsender.setCharacteristicNotification(false);
				BLEsender.readCharacteristic();
			}
			if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
				BLEsender.SetDataType(BLE_DATA_TYPE);
				BLEsender.setCharacteristicNotification(true);
			}
		}

	}
	
	public void setBLEServieceConnectListener(ServieceConnectedListener ServieceConnected) {
		this.ServieceConnected = ServieceConnected;
	}

	public void setBLEConnectListener(ConnectedListener Connected) {
		this.Connected = Connected;
	}

	public void setBLEDisConnectListener(DisconnectedListener DisConnected) {
		this.DisConnected = DisConnected;
	}

	public void setBLEDiscoveryListener(DiscoveredListener Discovered) {
		this.Discovered = Discovered;
	}

	public void setBLECharisticReadListener(
			CharacteristicReadListener CharacterRead) {
		this.CharacterRead = CharacterRead;
	}
	
	public void setBLECharisticReadListener_RGBW(
			CharacteristicReadListener_RGBW CharacterRead) {
		this.CharacterRead_RGBW = CharacterRead;
	}

	public void setBLECharisticChangedListener_RGBW(
			CharacteristicChangedListener_RGBW CharacterChanged) {
		this.CharacterChangedr_RGBW = CharacterChanged;
	}	
	
	public void setBLECharisticChangedListener(
			CharacteristicChangedListener CharacterChanged) {
		this.CharacterChanged = CharacterChanged;

	}

	public void setBLEScanStopListener(BLEScanStopCallbackListener listener) {
		this.BLEstopScanCallback = listener;
	}

	/**
	 * Affects only the most recent sender, and does nothing before the first IR send.
	 */
	public void SetActivecontinuelSignal(boolean Active) {
		if (IRsender != null)
			IRsender.SetActivecontinuelSignal(Active);
	}

	public boolean GetActivecontinuelSignal() {
		if (IRsender != null)
			return IRsender.GetActivecontinuelSignal();
		else
			return false;

	}

	private BluetoothAdapter.LeScanCallback mLeScanCallback_Start = new BluetoothAdapter.LeScanCallback() {

		// Each result is handed to the UI thread before it is added. isCanceled is checked inside
		// the runnable, so a stop that comes between posting and running is still honored.
		@Override
		public void onLeScan(final BluetoothDevice device, final int rssi,
				byte[] scanRecord) {

			((Activity) mContext).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (!isCanceled)
						BLEDeviceListAdapter.AddDevice(device);
				}
			});

		}
	};

	public BLEDeviceListAdapter getBLEDeviceListAdapter() {
		return BLEDeviceListAdapter;
	}

	/**
	 * get Device Display Size
	 * 
	 * @param context
	 */
	public void GetSizeForCurrentDevice(Context context) {
		// Reads the default display's pixel size. The context must be an Activity for the window
		// manager cast.
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(mDisplayMetrics);
		DeviceSizeX = mDisplayMetrics.widthPixels;
		DeviceSizeY = mDisplayMetrics.heightPixels;
	}

	public interface BLEScanCompletCallbackListener {
		public void onReceived(BLEDeviceListAdapter adapter);
	}

	public interface BLEScanStopCallbackListener {
		public void onStop();
	}

	BLEScanCompletCallbackListener BLEScanCompletCallback = null;
	BLEScanStopCallbackListener BLEstopScanCallback = null;
	ServieceConnectedListener ServieceConnected;
	ConnectedListener Connected;
	DisconnectedListener DisConnected;
	DiscoveredListener Discovered;
	CharacteristicReadListener CharacterRead;
	CharacteristicChangedListener CharacterChanged;
	CharacteristicReadListener_RGBW CharacterRead_RGBW;
	CharacteristicChangedListener_RGBW CharacterChangedr_RGBW;
	
	/**
	 * Must come before any BLE call that uses BLEsender. BIND_AUTO_CREATE creates the service if
	 * it does not exist.
	 */
	public void BindServiece() {
		Intent gattServiceIntent = new Intent(mContext, BLEComunication.class);
		mContext.bindService(gattServiceIntent, mServiceConnection,
				Context.BIND_AUTO_CREATE);
	}

	/**
	 * Pairs with BindServiece, because the platform rejects unbinding a connection that was never
	 * bound.
	 */
	public void UnBindServiece() {
		mContext.unbindService(mServiceConnection);
	}

	/**
	 * Returns the scanned device at that list position, in the order AddDevice stored it.
	 */
	public BluetoothDevice getBLEDeviceList(int position) {
		return BLEDeviceListAdapter.getItem(position);
	}

	public int getBLEDataType() {
		return BLE_DATA_TYPE;
	}

	public int getIRDataType() {

		return IR_DATA_TYPE;
	}

}

/*
 * Stand-in for the radio side of a BLE device that the app reaches through iot.BLEComunication:
 * the device advertises its name to the phone's LE scans and, once the app calls connectGatt,
 * accepts the link and offers one service with the characteristic
 * c7018490-46b5-4216-bc05-bd18dfb4126e (read and write). It plays this through Robolectric's
 * Bluetooth shadows: ShadowBluetoothAdapter's LE scan callbacks, ShadowBluetoothDevice's GATT
 * connection interceptor and ShadowBluetoothGatt. Each write of the app reaches the device's
 * receive(), and each read returns what its answer() holds at that moment. Registration is
 * shared: a request is answered permit (or reject after setPermit(false)) at once, or, with
 * setAskTouch(true), a phone the device does not know yet waits in "request" until touch().
 * SaltMeter and CeilingLight are the two devices. hostService() is the host's part: Robolectric
 * binds no service by itself, so it hands a real BLEComunication to the app's bindService.
 */
package standin.ble;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import iot.BLEComunication;

public abstract class BleLink {

    /** Registration states, bits 7-5 of byte 1 in both directions. */
    public static final int REQUEST = 0, PERMIT = 1, REJECT = 2, RESET = 3;

    static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    static final long ADVERTISING_INTERVAL_MS = 100;

    private final BluetoothDevice device;
    private final BluetoothGattCharacteristic characteristic;
    private final BluetoothGattService service;
    private final byte[] advertisement;
    private final Handler radio = new Handler(Looper.getMainLooper());
    private boolean connected;

    /** Registration state of the current link, as answered in byte 1. */
    protected int registration = REQUEST;
    /** Whether a registration request is answered with PERMIT (true) or REJECT (false). */
    protected boolean permits = true;
    /** Whether a phone the device does not know must wait for touch() before the answer. */
    protected boolean asksTouch;
    private final Set<String> phones = new HashSet<>();
    private String waiting;

    protected BleLink(String address, String name) {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        characteristic = new BluetoothGattCharacteristic(UUID.fromString(BLEComunication.MAIN_DATA_UUID),
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        service = new BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(characteristic);
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        // Flags (LE general discoverable, no BR/EDR), then the complete local name.
        advertisement = new byte[5 + nameBytes.length];
        advertisement[0] = 2; advertisement[1] = 0x01; advertisement[2] = 0x06;
        advertisement[3] = (byte) (nameBytes.length + 1); advertisement[4] = 0x09;
        System.arraycopy(nameBytes, 0, advertisement, 5, nameBytes.length);
        shadowOf(device).setGattConnectionInterceptor(this::attach);
        radio.post(advertising);
    }

    /** Makes bindService of any component hand out a real BLEComunication; call before the app binds. */
    public static BLEComunication hostService() {
        BLEComunication service = Robolectric.buildService(BLEComunication.class).create().get();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, BLEComunication.class), service.onBind(null));
        return service;
    }

    public String getAddress() {
        return device.getAddress();
    }

    /** Sets how the next registration request is answered: true permits, false rejects. */
    public synchronized void setPermit(boolean permit) {
        permits = permit;
    }

    /** true: a new phone's request is answered "request" until touch(); false: answered at once. */
    public synchronized void setAskTouch(boolean askTouch) {
        asksTouch = askTouch;
    }

    /** Someone touches the device: a waiting request is permitted (the phone is kept) or rejected. */
    public synchronized void touch() {
        if (waiting == null) return;
        if (permits) phones.add(waiting);
        registration = permits ? PERMIT : REJECT;
        waiting = null;
        refresh();
    }

    /** A registration request; bytes 3-6 carry the phone number's digit pairs. */
    protected void request(byte[] b) {
        String phone = String.format("%02d%02d%02d%02d", b[3] & 0xFF, b[4] & 0xFF, b[5] & 0xFF, b[6] & 0xFF);
        if (!asksTouch) {
            registration = permits ? PERMIT : REJECT;
        } else if (phones.contains(phone)) {
            registration = PERMIT;
        } else {
            registration = REQUEST;
            waiting = phone;
        }
    }

    /** A reset: every registered phone is forgotten. */
    protected void forget() {
        phones.clear();
        registration = REQUEST;
    }

    /** The device has taken the 7 bytes the app wrote. */
    protected abstract void receive(byte[] written);

    /** The 7 bytes the device answers a read with, from its state now. */
    protected abstract byte[] answer();

    /** Puts the device's current answer where the next read finds it; call after each change. */
    protected final synchronized void refresh() {
        characteristic.setValue(answer());
    }

    /** A new link starts unregistered. */
    protected void linkUp() {
        registration = REQUEST;
        waiting = null;
    }

    private final Runnable advertising = new Runnable() {
        @Override
        public void run() {
            if (!connected) {
                for (BluetoothAdapter.LeScanCallback scan :
                        new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter()).getLeScanCallbacks())) {
                    scan.onLeScan(device, -60, advertisement.clone());
                }
            }
            radio.postDelayed(this, ADVERTISING_INTERVAL_MS);
        }
    };

    /** A new BluetoothGatt of the app: the device sits between the link and the app's callback. */
    private void attach(final BluetoothGatt gatt) {
        final BluetoothGattCallback app = shadowOf(gatt).getGattCallback();
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                synchronized (BleLink.this) {
                    connected = newState == BluetoothProfile.STATE_CONNECTED;
                    if (connected) linkUp();
                    refresh();
                }
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                synchronized (BleLink.this) {
                    byte[] written = c.getValue();
                    if (written != null && written.length >= 7) receive(written.clone());
                    refresh();
                }
                app.onCharacteristicWrite(g, c, status);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                app.onCharacteristicRead(g, c, status);
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value, int status) {
                app.onCharacteristicRead(g, c, value, status);
            }
        });
        // The link comes up after connectGatt has returned, as it does over the air.
        radio.post(() -> shadowOf(gatt).notifyConnection(device.getAddress()));
    }
}

// Stand-in for com.serenegiant.usb.USBMonitor of the UVC camera library (not served by any registry;
// the library is built around native code). Lists the attached USB devices through UsbManager, asks
// for permission to use one, and reports attach, detach, connect, disconnect and a refused
// permission to its listener on the main thread.
package com.serenegiant.usb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class USBMonitor {
    private static final String ACTION_USB_PERMISSION = "com.serenegiant.USB_PERMISSION";

    public interface OnDeviceConnectListener {
        void onAttach(UsbDevice device);
        void onDettach(UsbDevice device);
        /** createNew is false when the device was already connected. */
        void onConnect(UsbDevice device, UsbControlBlock ctrlBlock, boolean createNew);
        void onDisconnect(UsbDevice device, UsbControlBlock ctrlBlock);
        void onCancel(UsbDevice device);
    }

    /** The connected device, handed to UVCCamera.open. */
    public static final class UsbControlBlock {
        private final UsbDevice mDevice;

        UsbControlBlock(UsbDevice device) {
            mDevice = device;
        }

        public UsbDevice getDevice() {
            return mDevice;
        }
    }

    private final Context mContext;
    private final UsbManager mUsbManager;
    private final OnDeviceConnectListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final HashMap<String, UsbControlBlock> mCtrlBlocks = new HashMap<>();
    private PendingIntent mPermissionIntent;

    public USBMonitor(Context context, OnDeviceConnectListener listener) {
        mContext = context;
        mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        mListener = listener;
    }

    /** Starts listening for attach, detach and permission results. */
    public synchronized void register() {
        if (mPermissionIntent != null) return;
        Intent intent = new Intent(ACTION_USB_PERMISSION).setPackage(mContext.getPackageName());
        // The system adds the device and the answer to this intent, so it must stay mutable.
        mPermissionIntent = PendingIntent.getBroadcast(mContext, 0, intent,
                Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0);
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        if (Build.VERSION.SDK_INT >= 33)
            mContext.registerReceiver(mUsbReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            mContext.registerReceiver(mUsbReceiver, filter);
    }

    public synchronized void unregister() {
        if (mPermissionIntent == null) return;
        mContext.unregisterReceiver(mUsbReceiver);
        mPermissionIntent = null;
    }

    public List<UsbDevice> getDeviceList() {
        return new ArrayList<>(mUsbManager.getDeviceList().values());
    }

    /**
     * Connects at once when the app may use the device; otherwise the system asks the user, and
     * the answer connects or cancels. Without register() the request is cancelled.
     */
    public synchronized void requestPermission(final UsbDevice device) {
        if (mUsbManager.hasPermission(device)) {
            processConnect(device);
        } else if (mPermissionIntent != null) {
            mUsbManager.requestPermission(device, mPermissionIntent);
        } else {
            processCancel(device);
        }
    }

    public void destroy() {
        unregister();
        synchronized (mCtrlBlocks) {
            mCtrlBlocks.clear();
        }
    }

    private void processConnect(final UsbDevice device) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                UsbControlBlock ctrlBlock;
                boolean createNew;
                synchronized (mCtrlBlocks) {
                    ctrlBlock = mCtrlBlocks.get(device.getDeviceName());
                    createNew = ctrlBlock == null;
                    if (createNew) {
                        ctrlBlock = new UsbControlBlock(device);
                        mCtrlBlocks.put(device.getDeviceName(), ctrlBlock);
                    }
                }
                mListener.onConnect(device, ctrlBlock, createNew);
            }
        });
    }

    private void processCancel(final UsbDevice device) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onCancel(device);
            }
        });
    }

    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if (device == null) return;
            final String action = intent.getAction();
            if (ACTION_USB_PERMISSION.equals(action)) {
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false))
                    processConnect(device);
                else
                    processCancel(device);
            } else if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                mListener.onAttach(device);
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                UsbControlBlock ctrlBlock;
                synchronized (mCtrlBlocks) {
                    ctrlBlock = mCtrlBlocks.remove(device.getDeviceName());
                }
                if (ctrlBlock != null)
                    mListener.onDisconnect(device, ctrlBlock);
                mListener.onDettach(device);
            }
        }
    };
}

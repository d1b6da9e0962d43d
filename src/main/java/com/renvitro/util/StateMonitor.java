/*
 * Turns system broadcasts into calls on up to four optional listeners. Connectivity changes become
 * NETWORK_* codes, media mount broadcasts become MEDIA_* codes, headset plugs become a boolean,
 * and volume changes pass the new stream value. Each action is tested by its own if, and any
 * listener left null is skipped. On Wi-Fi, NetWorkNotify first reports NETWORK_LIMIT; a
 * WifiCheckTask then fetches a small file in the background and reports NETWORK_AVAILIBLE_WIFI
 * only if its first byte is '_'. CheckMount reads the external storage state on demand.
 */
package com.renvitro.util;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class StateMonitor extends BroadcastReceiver{
    NetworkChangeListener Network = null;
    MountChangeListener Mount = null;
    EarphoneChangeListener Earphone = null;
    VolumeChangeListener Volume = null;
    public static final int NETWORK_AVAILIBLE_WIFI = 0;
    public static final int NETWORK_AVAILIBLE_Mobile = 1;
    /**
     * Network codes: 0 for checked Wi-Fi, 1 for mobile, -1 for no network or unchecked Wi-Fi.
     */
    public static final int NETWORK_LIMIT = -1;

    public static final int MEDIA_INAVAILABLE = 0;
    /**
     * MEDIA_AVAILABLE is -1 and MEDIA_INAVAILABLE is 0, so listeners must compare with the
     * constants, not by sign or as a 0/1 flag.
     */
    public static final int MEDIA_AVAILABLE = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager)context.getSystemService(context.CONNECTIVITY_SERVICE);
            NetWorkNotify(mConnectivityManager);
        }

        if(action.equalsIgnoreCase(Intent.ACTION_MEDIA_MOUNTED)) MountNotify(MEDIA_AVAILABLE);

        if(action.equalsIgnoreCase(Intent.ACTION_MEDIA_REMOVED)) MountNotify(MEDIA_INAVAILABLE);

        if(action.equalsIgnoreCase(Intent.ACTION_MEDIA_UNMOUNTED)) MountNotify(MEDIA_INAVAILABLE);

        if(action.equalsIgnoreCase(Intent.ACTION_MEDIA_EJECT));

        if(action.equalsIgnoreCase(Intent.ACTION_MEDIA_NOFS)) MountNotify(MEDIA_INAVAILABLE);

        if(action.equalsIgnoreCase(Intent.ACTION_HEADSET_PLUG)) {
            int PrugState = intent.getIntExtra("state",0);
            boolean isprug = false;
            // The headset "state" extra is greater than 0 when plugged; a missing extra defaults
            // to 0 and is reported as unplugged.
            if(PrugState > 0)isprug = true;

            if(Earphone != null) Earphone.onChange(isprug);
        }

        if(action.equalsIgnoreCase("android.media.VOLUME_CHANGED_ACTION")){
            Bundle Extras = intent.getExtras();
            // The extra must be present: a missing value casts to null and unboxing it throws.
            int VolumeState = (Integer)Extras.get("android.media.EXTRA_VOLUME_STREAM_VALUE");

            if(Volume != null) Volume.onChange(VolumeState);
        }
    }

    public void MountNotify(int state){
        if(Mount != null)Mount.onChange(state);
    }

    private class WifiCheckTask extends AsyncTask<Void, Integer, Void> {
        boolean isEnable = false;

        @Override
        protected Void doInBackground(Void... params) {

            isEnable = Check_WIFI_AVAILIBLE();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // NetWorkNotify queues this task only while Network is set.
            if (isEnable) Network.onChange(NETWORK_AVAILIBLE_WIFI);
            else Network.onChange(NETWORK_LIMIT);
        }

        // reads the first byte of a check file; '_' means the Wi-Fi has internet access
        public boolean Check_WIFI_AVAILIBLE() {
            URL url = null;
            InputStream is = null;
            boolean isAvailable = false;
            int size = 4;
            byte[] buf = new byte[size];
            // Starts at -1, so any exception leaves a value other than '_'. An empty body leaves
            // buf[0] at 0, which also gives false.
            byte c = NETWORK_LIMIT;
            try {
                url = new URL("http://app-server.example/app/wifi_check.txt");
                URLConnection conn = url.openConnection();
                // Connecting and reading can each wait up to 6000 ms, so a result can take about
                // 12 seconds.
                conn.setConnectTimeout(6000);
                conn.setReadTimeout(6000);
                conn.connect();
                is = conn.getInputStream();

                // Only the first byte is used, so reading fewer than four bytes is enough.
                is.read(buf);
                c = buf[0];

            } catch (Exception e) { e.printStackTrace();
            } finally {
                try { if (is != null)is.close();} catch (IOException e) {e.printStackTrace();}
            }

            if (c == '_') isAvailable = true;
            return isAvailable;
        }
    }

    public void CheckMount(){
        String EX_MEMORY_STATE = Environment.getExternalStorageState();
        // Any state other than MEDIA_MOUNTED, including a read-only mount, is reported as
        // unavailable.
        if(EX_MEMORY_STATE.equals(Environment.MEDIA_MOUNTED)) MountNotify(MEDIA_AVAILABLE);
        else MountNotify(MEDIA_INAVAILABLE);
    }

    public void NetWorkNotify(ConnectivityManager mConnectivityManager){
        // A null ConnectivityManager throws inside this try and is only logged, so no listener is
        // called.
        try{
            NetworkInfo Mobile = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo Wifi = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            boolean isMobileConnet = false;
            boolean isWifiConnet = false;

            if(Mobile != null && Mobile.isConnected() && Mobile.isAvailable()) isMobileConnet = true;
            if(Wifi != null && Wifi.isConnected() && Wifi.isAvailable()) isWifiConnet = true;

            // Wi-Fi takes precedence over mobile: with both up, the listener gets NETWORK_LIMIT at
            // once and later the Wi-Fi check result, never NETWORK_AVAILIBLE_Mobile.
            if(isWifiConnet == true) {
                if(Network != null) {
                    Network.onChange(NETWORK_LIMIT);
                    WifiCheckTask task = new WifiCheckTask();

                    if(Build.VERSION.SDK_INT < 11) task.execute();

                    else if(Build.VERSION.SDK_INT >= 11) {
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
            }else{
                if(isMobileConnet == true) {
                    if(Network != null) Network.onChange(NETWORK_AVAILIBLE_Mobile);
                }
                else if(Network != null) Network.onChange(NETWORK_LIMIT);
            }
        }catch(NullPointerException e){
            e.printStackTrace();
        }
    }

    public interface NetworkChangeListener {
        public void onChange(int NetworkState);
    }

    public interface MountChangeListener {
        public void onChange(int MountState);
    }

    public interface EarphoneChangeListener {
        public void onChange(boolean isConnect);
    }

    public interface VolumeChangeListener {
        public void onChange(int ChnageValue);
    }

    public void setNetworkChangeListener(NetworkChangeListener listener) {
        Network = listener;
    }

    public void setMountListener(MountChangeListener listener) {
        Mount = listener;
    }

    public void setEarphoneListener(EarphoneChangeListener listener) {
        Earphone  = listener;
    }

    public void setVolumechangeListener(VolumeChangeListener listener) {
        Volume  = listener;
    }
}

/*
 * Backs a ListView of Bluetooth LE scan results. AddDevice appends each device whose address is
 * new and re-attaches the adapter to the list, and getView binds every row to the device at its
 * position. A row shows, in order of preference, a name saved in SharedPreferences under the
 * device address, the advertised name, or a placeholder string, followed by the address. Each
 * position slides in with an animation the first time it is drawn, and clear empties the list and
 * resets that counter so the next scan animates again.
 */
package iot;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvitro.kangaroocam.R;
import com.renvitro.kangaroocam.log.l;

import java.util.ArrayList;

//BLE 장치 정보를 구성하며, 장치명과 맥주소를 출력한다.
public class BLEDeviceListAdapter extends BaseAdapter {
    /**
     * Devices in the order they were first added; the list position doubles as the item id.
     */
    private ArrayList<BluetoothDevice> mLeDevices;
    private LayoutInflater mInflator;

    ListView mLv=null;
    ViewHolder viewHolder;
    /**
     * Highest position whose row has already been animated; -1 means none, so position 0 is the
     * first to animate.
     */
    private int aniCOunter;

    /**
     * Screen size in pixels; text is sized at 2% of the Y value.
     */
    float deviceSizeForY=0;
    float deviceSizeForX=0;

    Context mContext;

    public BLEDeviceListAdapter(float deviceSizeForX, float deviceSizeForY, Context context,  ListView iListView) {
        super();
        this.aniCOunter=-1;
        mLeDevices = new ArrayList<BluetoothDevice>();
        this.deviceSizeForX=deviceSizeForX;
        this.deviceSizeForY=deviceSizeForY;
        mContext=context;
        mInflator =LayoutInflater.from(context);

        // Held so AddDevice can set the adapter on the list again after each new device.
        mLv=iListView;

    }

    /**
     * Returns null rather than throwing for an out-of-range position, because any exception from
     * the lookup is swallowed.
     */
    public BluetoothDevice getDevice(int position) {
        BluetoothDevice temp=null;
        try{
           temp=mLeDevices.get(position);
        }catch(Exception e){

        }
        return temp;
    }

    public void clear() {  mLeDevices.clear(); aniCOunter=-1;}

    /**
     * Devices are matched by MAC address, so a device reported many times during a scan still
     * yields a single row.
     */
    public void AddDevice(BluetoothDevice device) {
        boolean AlreadyAddState=false;
        for(int i=0; i<mLeDevices.size();i++){
            BluetoothDevice TempDevice = mLeDevices.get(i);
            if(device.getAddress().equals(TempDevice.getAddress())){ AlreadyAddState=true; }
        }//for enmd

        if(AlreadyAddState==false){
            mLeDevices.add(device);
            // Setting the adapter again makes the ListView rebuild its rows from getCount and
            // getView; this only happens when the list actually grew.
            mLv.setAdapter(this);
            mLv.invalidate();
        }//if end

        l.i("AddDevice","11");

    }

    @Override
    public int getCount() {
        return mLeDevices.size();
    }

    @Override
    public BluetoothDevice getItem(int i) {
        return mLeDevices.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) { //<------ 새 항목 view 를 생성하는 곳
            view = mInflator.inflate(R.layout.listitem_device, null);

            viewHolder = new ViewHolder();
            //새로 생성된 view 에 접근을 위해, 변수에 index 를 검색해 넣어주고
            viewHolder.deviceAddress = (TextView) view.findViewById(R.id.device_address);
            viewHolder.deviceName = (TextView) view.findViewById(R.id.device_name);

            //view 가 새로생성되었기에, 새로 추가된 곳에 tag 로 위에서 새로 생성한 ViewHolder 를 넣어준다.
            view.setTag(viewHolder);

            BluetoothDevice device = mLeDevices.get(i);
            String deviceName = device.getName();
            // The saved name wins over the advertised name; getSavedName returns the literal
            // string "null" when nothing is saved.
            String ForderName= getSavedName(device.getAddress());

            if(!ForderName.equals("null")){
                viewHolder.deviceName.setText(ForderName);
                // The cast applies to deviceSizeForY before scaling, so a height of 1920.7 becomes
                // 1920 and the text is 38.4 px.
                viewHolder.deviceName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)deviceSizeForY *0.02f);
            }else if ((deviceName != null)&&(deviceName.length() > 0)) {
                viewHolder.deviceName.setText(deviceName);
                viewHolder.deviceName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)deviceSizeForY *0.02f);
            }else {
                viewHolder.deviceName.setText(R.string.unknown_device);
                viewHolder.deviceName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) deviceSizeForY * 0.02f);
            }
            viewHolder.deviceAddress.setText(device.getAddress());
            viewHolder.deviceAddress.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)deviceSizeForY *0.02f);

            // Called on every bind, but animationPlay only animates positions beyond the highest
            // one animated so far.
            animationPlay(view, i);
        } else { //<------ 재사용되는 view 는 tag 에 설정해 놓은 viewholder 가 존재하므로, 변경할 곳만 변경해 출력.
            // A recycled view still shows the previous device's text, so reused rows get the same
            // full binding as new ones.
            viewHolder = (ViewHolder) view.getTag();
            BluetoothDevice device = mLeDevices.get(i);
            String deviceName = device.getName();
            String ForderName= getSavedName(device.getAddress());

            if(!ForderName.equals("null")){
                viewHolder.deviceName.setText(ForderName);
                viewHolder.deviceName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)deviceSizeForY *0.02f);
            }else if ((deviceName != null)&&(deviceName.length() > 0)) {
                viewHolder.deviceName.setText(deviceName);
                viewHolder.deviceName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)deviceSizeForY *0.02f);
            }else {
                viewHolder.deviceName.setText(R.string.unknown_device);
                viewHolder.deviceName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) deviceSizeForY * 0.02f);
            }
            viewHolder.deviceAddress.setText(device.getAddress());
            viewHolder.deviceAddress.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)deviceSizeForY *0.02f);
            animationPlay(view, i);
        }
        return view;
    }

    public void animationPlay(View aView, int Position){
        // Scrolling back shows earlier positions without animating them again, because aniCOunter
        // only rises until clear resets it.
        if(aniCOunter<Position){
            aniCOunter=Position;
            Animation mAni= AnimationUtils.loadAnimation(mContext, R.anim.stand_text_ani);
            mAni.setFillAfter(true);
            // Staggers rows in groups of six: position 0 waits 100 ms, 5 waits 600 ms, and 6 waits
            // 100 ms again.
            mAni.setStartOffset((Position%6+1)*100);
            mAni.setDuration(350);
            aView.startAnimation(mAni);
        }
    }

    public String getSavedName(String address){
        SharedPreferences pref  = mContext.getSharedPreferences("_KangarooCam_iot", 0);
        // The key is the address plus a fixed suffix, looked up in the app's private preferences
        // file (mode 0).
        return pref.getString(address+"_KangarooCam_iot", "null"); //저장된 이름이 없으면 "null" 문자열을 리턴
    }

    //각 항목 view 의 텍스트 뷰를 보관한다.
    private class ViewHolder {
        TextView deviceName;
        TextView deviceAddress;
    }


}//adapter end

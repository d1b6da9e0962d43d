/*
 * List adapter that shows saved auto-connect device addresses, newest first. Each row shows a
 * stored device name above its address and has a delete icon. Row sizes come from the screen
 * dimensions given to the constructor. Row position i maps to list index size-1-i both when
 * drawing and when deleting. A delete removes the address through ComunicationUtil, reloads the
 * list from the stored preference string and redraws.
 */
package com.renvitro.saltsampleDate;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitro.kangaroocam.R;
import com.renvitro.kangaroocam.log.l;

import java.util.ArrayList;

public class AutoConnectListAdapter extends BaseAdapter{
	
	private Context mContext = null;
    /**
     * Row size in pixels, set by SetItemSize from devX and devY.
     */
    private int ItemSizeW = 0;
    private int ItemSizeH = 0;
    int devX = 0;
    int devY = 0;
    ArrayList<String> AddrList = null;   //자동접속 리스트 arraylist
    ComunicationUtil Util = null;

    public AutoConnectListAdapter(Context c,ArrayList<String> aa,ComunicationUtil bb
    		,int dX,int dY) {
		mContext = c;
		AddrList = aa;
		Util = bb;
        devX = dX;
        devY = dY;

        SetItemSize();
	}

    /**
     * A row is 65% of the device width and 9.5% of its height, truncated: 1080 x 1920 gives 702 x
     * 182.
     */
    public void SetItemSize(){
        ItemSizeW = (int)((float)devX*0.650f);
        ItemSizeH = (int)((float)devY*0.095f);

        l.i("사이즈x",""+ItemSizeW);
        l.i("사이즈y",""+ItemSizeH);
    }

    @Override
    public int getCount() {
        return AddrList.size();
    }
    @Override
    public Object getItem(int position) {

        return null;
    }
    @Override
    public long getItemId(int position) {

        return 0;
    }

    @TargetApi(11)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView == null){

            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.salimeter_autoconnect_list_item, null);

            LinearLayout ll = (LinearLayout)convertView.findViewById(R.id.salimeter_item_ll);

            TextView tv = (TextView)convertView.findViewById(R.id.salimeter_item_txt);
            ImageView im = (ImageView)convertView.findViewById(R.id.salimeter_item_del_btn);

            // Only newly inflated rows get this size; recycled rows keep the layout params they
            // were created with.
            ll.setLayoutParams(new AbsListView.LayoutParams(ItemSizeW, ItemSizeH));

            // The tag holds the display position so that DelClick can map the tapped icon back to
            // a list index.
            tv.setTag(position);
            im.setTag(position);

            Setview( ll , tv , im ,  position);

            return convertView;

        }else{

            LinearLayout ll = (LinearLayout)convertView.findViewById(R.id.salimeter_item_ll);

            TextView tv = (TextView)convertView.findViewById(R.id.salimeter_item_txt);
            ImageView im = (ImageView)convertView.findViewById(R.id.salimeter_item_del_btn);

            tv.setTag(position);
            im.setTag(position);

            Setview( ll , tv , im ,  position);
            return convertView;
        }
    }
    public void Setview(LinearLayout ll, TextView tv,ImageView iv, int i){

        // Reverse order: with 3 addresses, position 0 reads index 2, the last one stored.
        int pos = AddrList.size() - 1 - i;
        String addr = AddrList.get(pos);
        String Named = Util.getDeviceNamePref( addr );

        // When no name is saved for this address, the name of the current device is shown instead.
        String name = ( Named != null ) ? Named : Util.CurrentDevice.getName();
        tv.setText(name +"\n"+addr);
        // One listener is shared by all rows, and it tells them apart by the view's tag.
        iv.setOnClickListener( DelClick );
    }
    public View.OnClickListener DelClick = new View.OnClickListener() {
        @TargetApi(11)
        @Override
        public void onClick(View v) {
            int i = (Integer)v.getTag();
            // The position is mapped with the same formula Setview uses, so the address removed is
            // the one shown in that row.
            int pos = AddrList.size()-1-i;
            Util.RemoveDeviceAddr( pos );
            // AddrList is replaced rather than edited, so getCount and the redraw read the
            // reloaded list.
            String sp = Util.getPrefStr("salt_auto_connect_list_pref", "salt_auto_connect_list_pref");
            AddrList = Util.getAutoConnectList(sp);  //삭제됐을때 로컬에 있는 저장된 리스트를 다시 불러와줌.
            l.i("리스트삭제UI", AddrList.size() + "");
            notifyDataSetChanged();
        }
    };

}

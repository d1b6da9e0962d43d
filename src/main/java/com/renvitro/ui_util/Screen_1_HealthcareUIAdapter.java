/*
 * Adapter for the two fixed tiles shown when the health box opens. Each getView inflates a fresh
 * tile sized from the device width, fills it through Setview and tags it with its position. The
 * shared Click listener reads that tag to run the tile's action in MainActivity, then always
 * removes the health box UI. The Context must be MainActivity.
 */
package com.renvitro.ui_util;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;

//Healthcare파일박스 오픈시 동적생성되는 UI
public class Screen_1_HealthcareUIAdapter extends BaseAdapter{
	private Context mContext;
	private final int ITEM_COUNT = 2;
	private int ItemSizeW = 0;
	private int ItemSizeH = 0;
	int devX = 0;
	int devY = 0;
	ResourcesImageManager rm = null;
	
	public Screen_1_HealthcareUIAdapter(Context context,ResourcesImageManager rmm)  {
		rm = rmm;
        mContext = context;
        SetItemSize();
    }

	@Override
	public int getCount() {
		return ITEM_COUNT;
	}

	
	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@TargetApi(11)
	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		// No view recycling: every call inflates a new tile, which is manageable with only two
		// items.
		View v = LayoutInflater.from(mContext).inflate(R.layout.healthbox_listitem, null);
		LinearLayout ll = (LinearLayout)v.findViewById(R.id.healthcare_listitem_ll);
		ImageView img = (ImageView) v.findViewById(R.id.healthcare_listitem_img);
		TextView tv = (TextView) v.findViewById(R.id.healthcare_listitem_txt);
		
		AbsListView.LayoutParams gridparam = new AbsListView.LayoutParams(
				ItemSizeW,
				ItemSizeH,
				Gravity.CENTER
				);
		
		ll.setLayoutParams(gridparam);
		// The position stored here is the only thing Click uses to tell the tiles apart.
		ll.setTag(arg0);
		
		Setview(ll,img,tv,arg0);
		
		return v;
	}

	public void Setview(LinearLayout arg0,ImageView img,TextView tv, int arg1) {
		switch(arg1){
		case 0:
			// Goes through the cache-backed SetImage with no tag, so the cache key is just the
			// resource id.
			rm.SetImage(img, R.drawable.room_etc_pharmacy,ResourcesImageManager.IMAGEVIEW_MODE_WRAP_CONTENT,null,0);
			tv.setText("약국");
			break;
		case 1:
			rm.SetImage(img, R.drawable.room_etc_usbcam,ResourcesImageManager.IMAGEVIEW_MODE_WRAP_CONTENT,null,0);
			tv.setText("뷰토피아");
			break;
		}
		arg0.setOnClickListener(Click);
	}
	
	public void SetItemSize(){
		devX = ((MainActivity)mContext).DeviceSizeX;
		devY = ((MainActivity)mContext).DeviceSizeY;
		// Both sides come from the device width, e.g. 1080 px gives 237 by 324 px tiles.
		ItemSizeW = (int) (devX * 0.22F);
		ItemSizeH = (int) (devX * 0.3F);
	}
	
	public View.OnClickListener Click = new View.OnClickListener() {
		@TargetApi(11)
		@Override
		public void onClick(View v) {
			// Tile 0 opens the pharmacy UI only when a room is selected (position not -1); tile 1
			// runs the camera action; either way the health box UI is removed afterwards.
			int id = (Integer)v.getTag();
			switch(id){
			case 0:
				int mid = ((MainActivity)mContext).mPagerAdapter.getScreen_1_RoomList_LastSelectedPos();
				if(mid!=(-1)){
					((MainActivity)mContext).mPagerAdapter.ExecutePharmacyUI(mid);
				}
				break;
			case 1:
				((MainActivity)mContext).ExecuteBeautyCam();
				break;
			}
			
			((MainActivity)mContext).RemoveHealthBoxUI();
		}
	};

}

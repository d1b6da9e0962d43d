package com.renvitro.ui_util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;
import com.renvitro.kangaroocam.log.l;
import com.renvitro.ui_data.InfoGroup_Room;

import java.util.ArrayList;

//외부방 관리 리스트: KangarooCam 폴더 밖의 방(외부방)을 메인 리스트에서 뺄지 고른다.
/**
 * Lists every external room: those still in the main room list (LocationType other than
 * KANGAROOCAM) followed by those already left out (UIDataSet.getLimitRoomList()). A selected row is
 * a room to leave out, shown with the "off" icon. Rows reuse the settings row layout. mContext must
 * be a MainActivity, because SetItemSize reads its device size.
 */
public class Screen_4_ExternalRoomListAdapter extends BaseAdapter {
	private Context mContext = null;
	private KangarooCamMainViewGroupSet UIDataSet = null;
	private int ItemSizeW = 0;
	private int ItemSizeH = 0;
	int devX = 0;
	int devY = 0;

	//전체 외부방 리스트
	private ArrayList<InfoGroup_Room> ExternalRoomList = new ArrayList<InfoGroup_Room>();
	//제외할 방 리스트
	private ArrayList<InfoGroup_Room> RemovePosSet = new ArrayList<InfoGroup_Room>();

	public Screen_4_ExternalRoomListAdapter(Context ctx, KangarooCamMainViewGroupSet UIDataSet) {
		mContext = ctx;
		this.UIDataSet = UIDataSet;
		SetItemSize();
		SetData();
	}

	//리스트 크기 설정
	public void SetItemSize(){
		devX = ((MainActivity)mContext).DeviceSizeX;
		devY = (int) (((MainActivity)mContext).DeviceSizeY*0.96f);
		ItemSizeW = devX;
		ItemSizeH = (int) (devY*0.073f);
	}

	public void SetData(){
		ArrayList<InfoGroup_Room> RoomList = UIDataSet.getScreen_1_RoomDataList();
		if(RoomList!=null){
			for(int i=0; i<RoomList.size(); i++){
				if(RoomList.get(i).LocationType!=InfoGroup_Room.KANGAROOCAM){
					ExternalRoomList.add(RoomList.get(i));
				}
			}
		}
		ArrayList<InfoGroup_Room> LimitList = UIDataSet.getLimitRoomList();
		ExternalRoomList.addAll(LimitList);
		RemovePosSet.addAll(LimitList);
		l.i("외부방 리스트", ExternalRoomList.size()+"/"+RemovePosSet.size());
	}

	@Override
	public int getCount() {
		return ExternalRoomList.size();
	}

	@Override
	public Object getItem(int position) {
		return ExternalRoomList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.screen_3_list_item, null);
			LinearLayout p = (LinearLayout)convertView.findViewById(R.id.screen_3_parrent);
			p.setLayoutParams(new AbsListView.LayoutParams(ItemSizeW,ItemSizeH));
			p.setOnClickListener(RoomClick);
		}
		LinearLayout p = (LinearLayout)convertView.findViewById(R.id.screen_3_parrent);
		TextView text1 = (TextView)convertView.findViewById(R.id.screen_3_text1);
		TextView text2 = (TextView)convertView.findViewById(R.id.screen_3_text2);
		TextView text3 = (TextView)convertView.findViewById(R.id.screen_3_text3);
		ImageView icon = (ImageView)convertView.findViewById(R.id.screen_3_icon);

		InfoGroup_Room room = ExternalRoomList.get(position);
		int space =(int) ((float)devX*0.058);
		space+=15;

		p.setTag(position);
		p.setBackgroundResource(R.drawable.setting_item_blank);
		text1.setVisibility(View.VISIBLE);
		text2.setVisibility(View.VISIBLE);
		text3.setVisibility(View.GONE);
		icon.setVisibility(View.VISIBLE);
		text1.setPadding(space, 0, 0, 0);
		text1.setText(room.RoomName);
		text2.setText(room.Path);
		if(RemovePosSet.contains(room)){
			icon.setBackgroundResource(R.drawable.setting_item_externallist_off);
		}else{
			icon.setBackgroundResource(R.drawable.setting_item_externallist_on);
		}
		return convertView;
	}

	//방 선택/해제
	public OnClickListener RoomClick = new OnClickListener(){
		@Override
		public void onClick(View v) {
			InfoGroup_Room room = ExternalRoomList.get((Integer)v.getTag());
			if(!RemovePosSet.remove(room)){
				RemovePosSet.add(room);
			}
			notifyDataSetChanged();
		}
	};

	public boolean isAllSeleted(){
		return ExternalRoomList.size()>0 && RemovePosSet.size()==ExternalRoomList.size();
	}

	public void SetAllSelectPos(boolean isAllSelect, boolean isNotify){
		RemovePosSet.clear();
		if(isAllSelect){
			RemovePosSet.addAll(ExternalRoomList);
		}
		if(isNotify){
			notifyDataSetChanged();
		}
	}

	/**
	 * The two getters return copies: setRemoveRoomDataSet keeps the list it is given as the
	 * main view's limit list, which a later room reload clears and refills.
	 */
	//제외할 방
	public ArrayList<InfoGroup_Room> getRemovePosSet(){
		return new ArrayList<InfoGroup_Room>(RemovePosSet);
	}

	//전체 외부방
	public ArrayList<InfoGroup_Room> getEnriteExternalRoomList(){
		return new ArrayList<InfoGroup_Room>(ExternalRoomList);
	}
}

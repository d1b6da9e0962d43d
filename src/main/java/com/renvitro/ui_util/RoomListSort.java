/*
 * Returns a new room list ordered by one of two modes; an unknown type returns an empty list.
 */
package com.renvitro.ui_util;

import com.renvitro.ui_data.InfoGroup_Room;
import com.renvitro.util.StringSort;

import java.util.ArrayList;

//방 리스트 정렬방식
public class RoomListSort {
	public static final int SORT_TYPE_GANADA = 0;
	public static final int SORT_TYPE_PRIORITY_ETCROOM = 1;
	
	public static ArrayList<InfoGroup_Room> Sort(int Stype,ArrayList<InfoGroup_Room> RommList){
		ArrayList<InfoGroup_Room> new_roomList = new ArrayList<InfoGroup_Room>();
		
		switch (Stype) {
			case SORT_TYPE_GANADA:
				StringSort sort = new StringSort();
				ArrayList<String> SList= new ArrayList<String>();//가나다순 정렬을 위한 리스트
				for(int i=0;i<RommList.size();i++){
					// Appending the original index lets each sorted name be traced back to its
					// room, and keeps rooms with equal names apart.
					SList.add(RommList.get(i).RoomName+"_"+i);//뒤에 붙은 숫자는 인덱스...
				}
				sort.SortList(SList, StringSort.SortType.Ganada_Galaxy);
				for(int i=0;i<SList.size();i++){
					String str = SList.get(i);
					// Scans from the end for the last '_', so names that contain underscores still
					// parse, e.g. "A_B_3" gives index 3.
					for(int j=str.length()-1;j>=0;j--){
						if(str.charAt(j)=='_'){
							int id = Integer.parseInt(str.substring(j+1, str.length()));
							new_roomList.add(RommList.get(id));
							break;
						}
					}
				}
				break;
			case SORT_TYPE_PRIORITY_ETCROOM:
				//조명 방을 앞쪽에 배치
				for(int i=RommList.size()-1;i>=0;i--){
					if(RommList.get(i).RoomName.equals("조명") || RommList.get(i).RoomName.toLowerCase().equals("light")){
						new_roomList.add(RommList.get(i));
						RommList.remove(i);
					}
				}
				for(int i=0;i<RommList.size();i++){
					new_roomList.add(RommList.get(i));
				}
				break;
		}
		
		return new_roomList;
	}
}

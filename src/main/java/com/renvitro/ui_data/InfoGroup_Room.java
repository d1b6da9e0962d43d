/*
 * Holds one photo folder entry for a list: its path, display name, photo count, type codes, check
 * and print state, and the views bound to it while shown. The setters only assign fields. The
 * constants name values for the int state and type fields.
 */
package com.renvitro.ui_data;

import android.widget.ImageView;
import android.widget.TextView;

public class InfoGroup_Room {
	public final static int CHECK_SELECT = 1;
	public final static int CHECK_NONE_SELECT = 0;
	
	public final static int INTERNAL_SD = 1;
	public final static int EXTERNAL_SD = 2;
	
	public final static int LOCK_ROOM = 1;
	public final static int NOMAL_ROOM = 0;
	
	public final static int HIGHLIGHT_PRINT = 1;
	public final static int NOMAL_PRINT = 0;
	
	/**
	 * KANGAROOCAM shares 0 with NOMAL, so a type code of 0 matches both names.
	 */
	public final static int NOMAL = 0;
	public final static int KANGAROOCAM = 0;
	public final static int PHARMACY = 1;
	public final static int USB_BeautyCam = 3;
	public final static int COUPON = 6;
	public final static int IOT_LIGHTING = 2;
	public final static int IOT_SALIMETER = 4;
	public final static int Healthcare = 5;

	
	public String RoomName = null;
	public String Path = null;
	public String RecentImagePath = "";
	public boolean IsUpdateRecentImage=false;
	public boolean IsUpdatePhotocount=false;
	public boolean IsCheck = false;
	public int CheckState = 0;
	public int RoomType = 0;
	public int AttrType = 0;
	public int LocationType = 0;
	public int PhotoCount = 0;
	public int PrintState = 0;
	public ImageView CheckView = null;
	public ImageView RecentPrintView = null;
	public ImageView LockCoverView = null;
	public TextView NamePrintView = null;
	public ImageView VideoCover = null;
	public int Position = -1;
	public InfoGroup_Room(String path,String roomName) {
		Path = path;
		RoomName = roomName;
	}
	
	public void SetRecentImagePath(String BitmapPath) {
		RecentImagePath = BitmapPath;
	}
	
	public void SetRecentImageUpdate(boolean state) {
		IsUpdateRecentImage = state;
	}
	
	/**
	 * Sets IsCheck only; CheckState is a separate int that is assigned directly.
	 */
	public void SetCheckState(boolean state) {
		IsCheck = state;
	}
	
	public void SetRoomType(int type) {
		RoomType = type;
	}

	public void SetAttrType(int type) {
		AttrType = type;
	}
	
	public void SetLocationType(int type) {
		LocationType = type;
	}
	
	public void SetPhotoCount(int count) {
		PhotoCount = count;
	}
	
	public void SetCheckView(ImageView CheckView) {
		this.CheckView = CheckView;
	}
	
	public void SetRecentPrintView(ImageView Image) {
		RecentPrintView = Image;
	}
	
	public void SetRoomName(String name) {
		this.RoomName = name;
	}
}

/*
 * Holds a room's folder path, name and image paths, with a location type taken from the three
 * constants, -1 if unset; the list is kept as passed.
 */
package com.renvitro.ui_data;

import java.util.ArrayList;

public class RoomDataForDate {

	public String RoomPath = null;
	public String RoomName = null;
	public ArrayList<String> ImagePathList = null;

	public int locationType = -1;
	
	public static final int KANGAROOCAM = 0;
	public static final int INTERNAL_SD = 1;
	public static final int EXTERNAL_SD = 2;

	public RoomDataForDate(String Path, String Name,
			ArrayList<String> ImageList, int type) {
		RoomPath = Path;
		RoomName = Name;
		ImagePathList = ImageList;
		locationType = type;
	}
}

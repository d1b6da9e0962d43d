/*
 * Holds one image's path, rotation, list position and selection state, plus the thumbnail and
 * check views showing it.
 */
package com.renvitro.ui_data;

import android.widget.ImageView;

public class InfoGroup_Image {
	public final static int CHECK_SELECT = 1;
	public final static int CHECK_NONE_SELECT = 0;
	public int CheckState = 0;
	
	public ImageView CheckView = null;
	public String Path = null;
	public int RotateValue = 0;
	public int Position = -1;
	public ImageView ThumbNailPrintView = null;
	
	public InfoGroup_Image(String path)
	{
		Path = path;
	}

}

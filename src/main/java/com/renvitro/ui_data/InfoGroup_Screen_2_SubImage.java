/*
 * Holds a sub-image path and check view; it starts unchecked, with unchecked as 1 and checked as
 * 0.
 */
package com.renvitro.ui_data;

import android.widget.ImageView;

public class InfoGroup_Screen_2_SubImage {
	public final static int CHECK_NONE_ACTIVE=1;
	public final static int CHECK_ACTIVE=0;
	public String Path=null;
	public int Checkstate=CHECK_NONE_ACTIVE;
	public ImageView checkView=null;
	public InfoGroup_Screen_2_SubImage(String path)
	{
		Path=path;
	}
}

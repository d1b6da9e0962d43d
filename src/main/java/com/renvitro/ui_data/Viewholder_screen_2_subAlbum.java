/*
 * Holds one sub-album cell's views: its container, album image, video overlay, check mark and
 * check background.
 */
package com.renvitro.ui_data;

import android.widget.FrameLayout;
import android.widget.ImageView;

public class Viewholder_screen_2_subAlbum {

	public FrameLayout Parrent = null;
	public ImageView CheckView_back = null;
	public ImageView CheckView = null;
	public ImageView Album = null;
	public ImageView ViedeoCover = null;

}

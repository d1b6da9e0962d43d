/*
 * Holds one image cell's views: its container, thumbnail, video overlay, check mark and check
 * background.
 */
package com.renvitro.ui_data;

import android.widget.FrameLayout;
import android.widget.ImageView;

public class Viewholder_Image {
	public FrameLayout ParrentLayout = null;
	public ImageView ThumbnailPrintView = null;
	public ImageView VideoCover = null;
	public ImageView check = null;
	public ImageView checkBack = null;
}

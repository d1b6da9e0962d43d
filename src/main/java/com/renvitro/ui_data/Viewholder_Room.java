/*
 * Holds one room item's views: its container, lock cover, name label, menu icon frame, recent
 * image and video overlay, camera, focus and etc icons, and check mark with background.
 */
package com.renvitro.ui_data;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class Viewholder_Room {

	public FrameLayout  ParrentLayout = null;
	public ImageView LockStateCover = null;
	public TextView Name = null;
	public FrameLayout MenuIconFrameLayout = null; 	
	public ImageView RecentImageView = null;
	public ImageView VideoCover = null;
	public ImageView Camera = null;
	public ImageView Focus = null;
	public ImageView etc = null;
	public ImageView check = null;
	public ImageView checkBack = null;

}

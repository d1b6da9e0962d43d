package com.serenegiant.widget;

import android.graphics.Bitmap;

/*
 * The camera preview view as BeautyCamActivity drives it (UVCCameraTextureView2 is the one).
 */
public interface CameraViewInterface {
	public void SetBaseWidth(int width);
	public void SetBaseHeight(int height);
	public void onPause();
	public void onResume();
	public void setAspectRatio(double aspectRatio);
	/** Waits for the next preview frame and returns it. */
	public Bitmap captureStillImage();
	public boolean hasSurface();
	public void pausee();
}

/*
 * Shows camera frames in a TextureView that can be forced to a requested aspect ratio and can hand
 * a still frame to another thread. The view registers itself as its own SurfaceTextureListener and
 * records surface availability in mHasSurface. A still capture is a handshake on mCaptureSync:
 * captureStillImage raises a flag and waits, and the next onSurfaceTextureUpdated copies the frame
 * into the cached mTempBitmap and wakes it. onPause releases that cached bitmap.
 */
package com.serenegiant.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;

import com.serenegiant.usbcameratest3.BeautyCamActivity;

/*
 * Camera preview using TextureView
 */
public class UVCCameraTextureView2 extends TextureView	// API >= 14
	implements CameraViewInterface, TextureView.SurfaceTextureListener {

	/**
	 * Set by every constructor and later cast to BeautyCamActivity in onSurfaceTextureAvailable,
	 * so the view must be created with that activity as its context.
	 */
	Context mContext;

	/**
	 * A value of -1 means no ratio was requested, and onMeasure only adjusts sizes when this is
	 * above 0. setAspectRatio rejects negatives, so once a ratio is set, 0 is the only way to turn
	 * the adjustment off.
	 */
	private double mRequestedAspect = -1.0;
	private boolean mHasSurface;
	private final Object mCaptureSync = new Object();
	/**
	 * Guarded by mCaptureSync: captureStillImage sets it and the next frame callback clears it.
	 */
	private boolean mReqesutCaptureStillImage;
	/**
	 * The same Bitmap object is reused and returned to every caller, so each capture overwrites
	 * the pixels of the one before.
	 */
	private Bitmap mTempBitmap;

	public UVCCameraTextureView2(final Context context) {
		this(context, null, 0);
		mContext = context;
	}

	public UVCCameraTextureView2(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
		mContext = context;
	}

	/**
	 * The other constructors delegate here, so every instance listens to its own surface events.
	 */
	public UVCCameraTextureView2(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		setSurfaceTextureListener(this);
		mContext = context;
	}


	/**
	 * When nonzero, these replace the measure spec sizes as the starting size in onMeasure.
	 */
	private int mBaseWidth = 0;
	private int mBaseheight = 0;

	@Override
	public void SetBaseWidth(int width) {
		mBaseWidth = width;
	}

	@Override
	public void SetBaseHeight(int height) {
		mBaseheight = height;
	}

	@Override
	public void onPause() {
		// Any bitmap returned earlier by captureStillImage is recycled here, and the next capture
		// allocates a new one.
		if (mTempBitmap != null) {
			mTempBitmap.recycle();
			mTempBitmap = null;
		}
	}

	@Override
	public void onResume() {


	}

	@Override
	public void setAspectRatio(final double aspectRatio) {
		if (aspectRatio < 0) {
			throw new IllegalArgumentException();
		}
		// The layout pass is requested only when the ratio actually changes.
		if (mRequestedAspect != aspectRatio) {
			mRequestedAspect = aspectRatio;
			requestLayout();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		Log.e("sdsd", "사이즈 설정");


		if (mRequestedAspect > 0) {
			int initialWidth = MeasureSpec.getSize(widthMeasureSpec);
			int initialHeight = MeasureSpec.getSize(heightMeasureSpec);



			// The width comes from the base width or the spec. The height ignores the spec and is
			// 960 unless a base height is set.
			if(mBaseWidth != 0)
				initialWidth = mBaseWidth;

			// default height when no base height is set
			initialHeight = 960;

			if(mBaseheight != 0)
				initialHeight = mBaseheight;

			final int horizontalPadding = getPaddingLeft() + getPaddingRight();
			final int verticalPadding = getPaddingTop() + getPaddingBottom();
			initialWidth -= horizontalPadding;
			initialHeight -= verticalPadding;



			// With width 1280, height 960, no padding and ratio 16/9, the view ratio is 1.333 and
			// the difference is 0.333, so the height becomes 1280 / 1.778 = 720. Differences
			// within 1% leave the spec untouched.
			final double viewAspectRatio = (double)initialWidth / initialHeight;
			final double aspectDifference = mRequestedAspect / viewAspectRatio - 1;
			if (Math.abs(aspectDifference) > 0.01) {
				if (aspectDifference > 0) {
					// width priority
					initialHeight = (int) (initialWidth / mRequestedAspect);
				} else {
					// height priority
					initialWidth = (int) (initialHeight * mRequestedAspect);
				}
				// Padding is added back because the exact specs cover the whole view, not just the
				// content.
				initialWidth += horizontalPadding;
				initialHeight += verticalPadding;
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(initialWidth, MeasureSpec.EXACTLY);
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(initialHeight, MeasureSpec.EXACTLY);
			}
		}
		// When no ratio is set or the ratio is within tolerance, the original specs pass through
		// even if base sizes are set.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public Bitmap captureStillImage() {
		// Blocks until the next frame arrives, and frame callbacks come on the UI thread, so this
		// must be called from another thread. An interrupt returns whatever mTempBitmap already
		// holds, which may be null or stale.
		synchronized (mCaptureSync) {
			mReqesutCaptureStillImage = true;
			try {
				mCaptureSync.wait();
			} catch (final InterruptedException e) {
			}
			if(mTempBitmap == null)
				Log.e("mTempBitmap","널널널ㄴ러ㅓ");
			return mTempBitmap;
		}
	}

	@Override
	public void onSurfaceTextureAvailable(final SurfaceTexture surface, final int width, final int height) {
		// The activity is told to refresh its devices only after a surface exists to draw into.
		mHasSurface = true;
		((BeautyCamActivity) mContext).updateDevices();
	}

	@Override
	public boolean onSurfaceTextureDestroyed(final SurfaceTexture surface) {
		// Returning true lets the TextureView release the SurfaceTexture itself.
		mHasSurface = false;
		return true;
	}

	@Override
	public void onSurfaceTextureSizeChanged(final SurfaceTexture surface, final int width, final int height) {
	}

	@Override
	public void onSurfaceTextureUpdated(final SurfaceTexture surface) {
		synchronized (mCaptureSync) {
			// Only the first frame after a request is copied.
			if (mReqesutCaptureStillImage) {
				mReqesutCaptureStillImage = false;
				// getBitmap() allocates at the current view size. getBitmap(Bitmap) copies into
				// the existing bitmap and keeps its earlier size.
				if (mTempBitmap == null)
					mTempBitmap = getBitmap();
				else
					getBitmap(mTempBitmap);
				mCaptureSync.notifyAll();
			}
		}
	}

	@Override
	public boolean hasSurface() {
		return mHasSurface;
	}

	@Override
	public void pausee() {
		Log.e("멍충","pausee");
	}
}

package com.serenegiant.usbcameratest3;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.usb.UsbDevice;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.renvitro.kangaroocam.R;
import com.renvitro.kangaroocam.log.l;
import com.serenegiant.usb.USBMonitor;
import com.serenegiant.usb.UVCCamera;
import com.serenegiant.widget.CameraViewInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * USB camera (뷰토피아) screen, opened by MainActivity.ExecuteBeautyCam once Beauty_etc finds the
 * camera. The preview runs in UVCCameraTextureView2; the capture button saves the current frame
 * into the room folder that Beauty_etc makes and shows its thumbnail through ImageLoadtask, whose
 * tap opens the picture.
 */
public class BeautyCamActivity extends Activity {

	/** Same maker id as Beauty_etc.CheckBeautyCamDevice. */
	private static final int BEAUTYCAM_VENDOR_ID = 1423;

	private USBMonitor mUSBMonitor;
	private UVCCamera mUVCCamera;
	private Surface mPreviewSurface;
	private CameraViewInterface mUVCCameraView;
	private ImageView mThumbnailView;
	private boolean isCapturing = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_beautycam);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		mUVCCameraView = (CameraViewInterface) findViewById(R.id.beautycam_camera_view);
		mUVCCameraView.SetBaseWidth(metrics.widthPixels);
		mUVCCameraView.SetBaseHeight(metrics.heightPixels);
		mUVCCameraView.setAspectRatio(UVCCamera.DEFAULT_PREVIEW_WIDTH / (double) UVCCamera.DEFAULT_PREVIEW_HEIGHT);

		mThumbnailView = (ImageView) findViewById(R.id.beautycam_thumbnail);
		findViewById(R.id.beautycam_capture).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CaptureStillImage();
			}
		});

		mUSBMonitor = new USBMonitor(this, mOnDeviceConnectListener);
	}

	@Override
	protected void onStart() {
		super.onStart();
		mUSBMonitor.register();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mUVCCameraView.onResume();
		// Coming back to the screen: the view keeps its surface, so no new surface callback comes.
		if (mUVCCameraView.hasSurface())
			updateDevices();
	}

	@Override
	protected void onPause() {
		ReleaseCamera();
		mUVCCameraView.onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		mUSBMonitor.unregister();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		mUSBMonitor.destroy();
		super.onDestroy();
	}

	/**
	 * Opens the camera (vendor 1423) when it is attached and not open yet. UVCCameraTextureView2
	 * calls this as soon as its preview surface is ready.
	 */
	public void updateDevices() {
		if (mUVCCamera != null) return;
		for (UsbDevice device : mUSBMonitor.getDeviceList()) {
			if (device.getVendorId() == BEAUTYCAM_VENDOR_ID) {
				mUSBMonitor.requestPermission(device);
				return;
			}
		}
	}

	private final USBMonitor.OnDeviceConnectListener mOnDeviceConnectListener = new USBMonitor.OnDeviceConnectListener() {
		@Override
		public void onAttach(UsbDevice device) {
			if (mUVCCameraView.hasSurface())
				updateDevices();
		}

		@Override
		public void onDettach(UsbDevice device) {
			if (device.getVendorId() == BEAUTYCAM_VENDOR_ID) {
				ReleaseCamera();
				Toast.makeText(BeautyCamActivity.this, getString(R.string.beautycam_no_camera), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onConnect(UsbDevice device, USBMonitor.UsbControlBlock ctrlBlock, boolean createNew) {
			ReleaseCamera();
			SurfaceTexture surfaceTexture = ((TextureView) mUVCCameraView).getSurfaceTexture();
			if (surfaceTexture == null) return;

			UVCCamera camera = new UVCCamera();
			camera.open(ctrlBlock);
			camera.setPreviewSize(UVCCamera.DEFAULT_PREVIEW_WIDTH, UVCCamera.DEFAULT_PREVIEW_HEIGHT);
			mPreviewSurface = new Surface(surfaceTexture);
			camera.setPreviewDisplay(mPreviewSurface);
			camera.startPreview();
			mUVCCamera = camera;
		}

		@Override
		public void onDisconnect(UsbDevice device, USBMonitor.UsbControlBlock ctrlBlock) {
			ReleaseCamera();
		}

		@Override
		public void onCancel(UsbDevice device) {
			Toast.makeText(BeautyCamActivity.this, getString(R.string.beautycam_no_camera), Toast.LENGTH_SHORT).show();
		}
	};

	private void ReleaseCamera() {
		if (mUVCCamera != null) {
			mUVCCamera.destroy();
			mUVCCamera = null;
		}
		if (mPreviewSurface != null) {
			mPreviewSurface.release();
			mPreviewSurface = null;
		}
	}

	// 현재 프레임을 룸 폴더에 저장하고 썸네일을 보여준다.
	private void CaptureStillImage() {
		if (mUVCCamera == null || isCapturing) return;
		isCapturing = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// captureStillImage waits for the next frame, which arrives on the UI thread.
				final String path = SaveImage(mUVCCameraView.captureStillImage());
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						isCapturing = false;
						if (path != null)
							new ImageLoadtask(mThumbnailView, BeautyCamActivity.this, path,
									mThumbnailView.getLayoutParams().height).execute();
					}
				});
			}
		}, "BeautyCam capture").start();
	}

	/**
	 * Saves the frame as a JPEG in /KangarooCam/뷰토피아 and adds it to the media store, where
	 * ImageLoadtask looks it up by path. Returns the path, or null if nothing was saved.
	 */
	private String SaveImage(Bitmap bitmap) {
		if (bitmap == null) return null;

		File storageFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/KangarooCam/뷰토피아");
		storageFolder.mkdirs();
		String name = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg";
		File file = new File(storageFolder, name);

		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
		values.put(MediaStore.Images.Media.TITLE, name.substring(0, name.length() - 4));
		values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
		try {
			getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		} catch (Exception e) {
			MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
		}
		l.i("BeautyCam", "saved " + file.getAbsolutePath());
		return file.getAbsolutePath();
	}
}

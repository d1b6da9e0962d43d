/*
 * Loads a downsampled bitmap from a file path off the UI thread, rotates it to match its EXIF
 * orientation and shows it in an ImageView. doInBackground runs ImageLoad, which decodes the
 * bounds first, picks a sample size from the wanted height and then rotates the result through
 * GetRotatedBitmap. onPostExecute animates the view, sets the bitmap and attaches a click
 * listener. A click looks up the file's MediaStore id through callPager, starts the camera service
 * and opens an external image viewer on that content URI.
 */
package com.serenegiant.usbcameratest3;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.renvitro.kangaroocam.R;
import com.renvitro.kangaroocam.log.l;
import com.renvitro.util.KangarooCamFileManager;

import java.io.IOException;
import java.util.List;

class ImageLoadtask extends AsyncTask<Object, Void, Integer> {

	private Context mContext = null;
	private String Path = null;
	private ImageView imgView;
	private Bitmap LoadImage = null;
	/**
	 * Wanted display height in pixels; ImageLoad truncates it to an int and uses it to size the
	 * decode.
	 */
	private float height = 0;	

	ImageLoadtask(ImageView view,Context context,String path, float height) {
		mContext = context;
		Path = path;
		imgView = view;
		this.height = height;
	}

	protected void onPreExecute() {
	}

	protected Integer doInBackground(Object... params) {
 		ImageLoad();
		return null;
	}

	/**
	 * If decoding produced nothing, the view is left unchanged and gets no click listener.
	 */
	protected void onPostExecute(Integer params) {
		if(LoadImage != null)
		{
			imgView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.click_ani));
			imgView.setImageBitmap(LoadImage);
			
			imgView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					callPager(Path);
				}
			});
		}
	}

	public void ImageLoad() {
		BitmapFactory.Options options;
		int inSampleSize;
		int imageHeight = (int)height;
		
		options = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(Path, options);
		int imageWidth = options.outWidth;
		int imageHeight1 = options.outHeight;
		float aspectRatio = ((float) imageWidth) / imageHeight1;

		float targetRatio = aspectRatio;

		// A zero image width gives a zero ratio, and returning here leaves LoadImage null.
		if (targetRatio == 0)
			return;

		// Example: a 4000x3000 file with height 300 gives ratio 1.333 and target width 400, so
		// min(10, 10) = 10; BitmapFactory rounds this down to a power of two and uses 8. An image
		// smaller than the target yields 0, which the decoder treats as 1.
		inSampleSize = Math.min(imageWidth / (int) (imageHeight * targetRatio), imageHeight1 / imageHeight);

		options.inJustDecodeBounds = false;
		options.inSampleSize = inSampleSize;
		options.inPurgeable = true;
		LoadImage = BitmapFactory.decodeFile(Path, options);

 		LoadImage = GetRotatedBitmap(Path, LoadImage);
	}
	


	public Bitmap GetRotatedBitmap(String fileName, Bitmap modifiedBitmap) {

		Bitmap rotatedBitmap = modifiedBitmap;
		ExifInterface exifFile = null;
		int angle = 0;

		// Get Exif
		try {
			exifFile = new ExifInterface(fileName);

		} catch (IOException e) {
			l.i("TAG", "cannot read exif");
			e.printStackTrace();
		}

		// Get Orientation
		if (exifFile != null) {
			int orientation = -1;
			orientation = exifFile.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);

			// Only the three rotation tags map to an angle; a normal or mirrored orientation
			// leaves angle at 0, and the bitmap is returned as is.
			if (orientation != -1) {
				if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
					angle = 90;
				} else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
					angle = 180;
				} else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
					angle = 270;
				}
			}
		}

		// Rotate bitmap
		if (angle != 0 && rotatedBitmap != null) {
			Matrix matrix = new Matrix();
			// Rotating about the centre while createBitmap fits the output to the new bounds swaps
			// width and height for 90 and 270 degrees.
			matrix.setRotate(angle, ((float) rotatedBitmap.getWidth()) / 2, ((float) rotatedBitmap.getHeight()) / 2);

			try {
				Bitmap compareBitmap = Bitmap.createBitmap(rotatedBitmap, 0, 0, rotatedBitmap.getWidth(), rotatedBitmap.getHeight(), matrix, true);

				// createBitmap can return the source bitmap itself; on an out-of-memory error the
				// unrotated bitmap is returned instead.
				if (compareBitmap != rotatedBitmap) {
					rotatedBitmap = compareBitmap;
				}
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
			}
		}

		return rotatedBitmap;
	}
	
	void callPager(String DataPath) {
		Cursor cursor = null;
		// The path goes through likeLiteral, and the ESCAPE clause makes backslash the escape
		// character in the LIKE pattern.
		String where = MediaStore.Images.ImageColumns.DATA + " LIKE ? ESCAPE '\\'";

		String[] sWhereList = new String[] { KangarooCamFileManager.likeLiteral(DataPath) };

		try {
			cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, where, sWhereList, null);
		}catch(Exception e){
			e.printStackTrace();
			return;
		}
		
		// Moves to the first matching row before the count check and the id read.
		if (cursor != null)
			cursor.moveToNext();

		if(cursor == null || cursor.getCount() == 0){
			l.i("LOG_TAG", "페이져 -> 사진을 찾지 못함.");
			if (cursor != null)
				cursor.close();
			return;
			
		} else {
			int id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));

			if (id == -1) {
				l.i("LOG_TAG", "페이져 -> 사진을 찾지 못함.");
				cursor.close();
				return;
			}

			Intent i = new Intent(android.content.Intent.ACTION_VIEW);

			Uri data = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
			i.setDataAndType(data, "image/*");

			PackageManager pm = mContext.getPackageManager();

			// When any activity can view the image, the intent is pinned to the package of the
			// first one listed.
			List<ResolveInfo> lstResolveInfo = pm.queryIntentActivities(i, PackageManager.GET_META_DATA);

			if (!lstResolveInfo.isEmpty()) {
				i.setPackage(lstResolveInfo.get(0).activityInfo.packageName);
			}
			cursor.close();
			
			// The camera service is started by an explicit class, with an action string taken from
			// resources, before the viewer opens.
			Intent serviceIntent = new Intent(mContext.getString(R.string.CameraServiceName));
			serviceIntent.setClass(mContext, com.renvitro.util.KangarooCamCameraManager.CameraServiece.class);

			mContext.startService(serviceIntent);
			mContext.startActivity(i);
		}
	}
}

/*
 * Shows a set of image files in a grid of up to four slots, each image with its file name.
 * onCreate binds the four slot views from the layout and reads the path list from the launching
 * intent's "path" extra. With exactly two paths it hides the lower row, then SetImgView fills the
 * slots in list order. Each image is decoded at reduced size by getResizeBitmap, turned upright by
 * checkRotation and GetRotatedBitmap, and labelled by GetPathToFileName. GetUriOFImage separately
 * maps a path to its MediaStore content URI.
 */
package com.renvitro.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvitro.kangaroocam.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

public class DivisionImgViewer extends Activity {
	
	/**
	 * Slot count; the four division_Item layouts and the parallel image and text arrays are all
	 * sized to it.
	 */
	final int VIEW_MAX = 4;
	
	RelativeLayout [] mDivision_Item;
	
	LinearLayout mDivision2_Lay, mDivision4_Lay;
	
	ImageView [] mItem_ImgView;
	
	TextView [] mItem_TextView;
	
	ArrayList<String> imgPath_List;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.division_imgviewer);
		mDivision_Item = new RelativeLayout [VIEW_MAX];
		mItem_ImgView = new ImageView [VIEW_MAX];
		mItem_TextView = new TextView [VIEW_MAX];
		
		mDivision2_Lay = (LinearLayout) findViewById(R.id.division2_lay);
		mDivision4_Lay = (LinearLayout) findViewById(R.id.division4_lay);
		
		mDivision_Item[0] = (RelativeLayout) findViewById(R.id.division_Item1);
		mDivision_Item[1] = (RelativeLayout) findViewById(R.id.division_Item2);
		mDivision_Item[2] = (RelativeLayout) findViewById(R.id.division_Item3);
		mDivision_Item[3] = (RelativeLayout) findViewById(R.id.division_Item4);
		
		for(int i = 0; i < VIEW_MAX; i++){
			// Every slot layout holds its own Item_Img and Item_Text, so searching by the same ids
			// inside each parent yields a distinct view per slot.
			mItem_ImgView[i] = (ImageView) mDivision_Item[i].findViewById(R.id.Item_Img);
			mItem_TextView[i] = (TextView) mDivision_Item[i].findViewById(R.id.Item_Text);
		}
		
		for(int i = 0; i < VIEW_MAX; i++){
		mItem_ImgView[i].setOnClickListener(new View.OnClickListener() {
        	
			@Override
			public void onClick(View v) {
				View parent_lay = (View) v.getParent();
			}    		
           });
		
		 mItem_TextView[i].setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					View parent_lay = (View) v.getParent();
				}
			});
		
		}
		
		
		Intent intent = getIntent();
		// A missing "path" extra returns a message as the result and finishes; the return stops
		// SetImgView from iterating a null list.
		if(intent != null){
			imgPath_List = intent.getStringArrayListExtra("path");
			if(imgPath_List == null){
				intent.putExtra("result", "리스트 null");
				setResult(Activity.RESULT_OK,intent);
				finish();
				return;
			}
		} else {
			finish();
			return;
		}
		new Date();
		// Two images use only the upper row; three or four keep both rows visible.
		if(imgPath_List.size() == 2){
			mDivision4_Lay.setVisibility(View.GONE);
		}
		SetImgView();
	}
	
	public void SetImgView(){
		try {
			Bitmap bitmap;
			int index = -1;
			// Path i goes to image slot i and text slot i, so list order decides grid position.
			for(String _path : imgPath_List){
				index++;
				if(index > VIEW_MAX) continue;
				bitmap = getResizeBitmap(_path);
				// Rotation runs after downsampling, so the rotated copy is built from the smaller
				// bitmap.
				bitmap = GetRotatedBitmap(bitmap,checkRotation(_path));
				mItem_ImgView[index].setImageBitmap(bitmap);
				
				String Name = GetPathToFileName(_path);
				
				mItem_TextView[index].setText(Name);
			}
			
		} catch (OutOfMemoryError e) {
			// Running out of memory stops filling the remaining slots; slots already set keep
			// their images.
			e.printStackTrace();
		}
	}
	
	/**
	 * Rotates about the centre, and createBitmap sizes the output to the rotated bounds, so 90 or
	 * 270 degrees swaps width and height. When a new bitmap is produced the input is recycled, so
	 * callers must use only the returned one. A zero angle or null bitmap comes back unchanged,
	 * and on OutOfMemoryError the unrotated input is returned.
	 */
	public synchronized static Bitmap GetRotatedBitmap(Bitmap bitmap, int degrees) {
		if (degrees != 0 && bitmap != null) {
			Matrix m = new Matrix();
			m.setRotate(degrees, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
			try {
				Bitmap b2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
				if (bitmap != b2) {
					bitmap.recycle();
					bitmap = b2;
				}
			} catch (OutOfMemoryError ex) {}
		}
		return bitmap;
	}
	
	/**
	 * Maps the EXIF orientation to clockwise degrees; a missing tag (-1), a mirrored orientation
	 * or an unreadable file all give 0.
	 */
	static int checkRotation(String path){
    	ExifInterface ei = null;
    	int rotate = 0;
    	try {
			ei = new ExifInterface(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
    	if (ei == null) {
    		return rotate;
    	}
    	int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
        switch( orientation ) {
            case ExifInterface.ORIENTATION_ROTATE_90:
            	rotate = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
            	rotate = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
            	rotate = 270;
                break;
        }
        
    	return rotate;
    }
	
	// File name without directory and without the last extension
	public String GetPathToFileName(String path){
		// Example: "/sdcard/a.b.jpg" gives "a.b.jpg", then parts a, b, jpg, and the result is
		// "a.b". A name with no dot is one part and is returned whole, because the last-part
		// branch is only reached when i is above 0.
		String _tmp[] = path.split("\\/");
		_tmp = _tmp[_tmp.length - 1].split("\\.");
		String RenamePath = "";
		int count = _tmp.length;
		for(int i = 0; i < count; i++){
			if(i == 0){
				RenamePath = RenamePath + _tmp[i];
			} else if(i == (count-1)){
				
			} else {
				RenamePath = RenamePath + "." + _tmp[i];
			}
		}
		return RenamePath;
	}
	
	public Bitmap getResizeBitmap(String dirPath){
		int sampleSize = 1;
		
		BitmapFactory.Options bo = new BitmapFactory.Options();
		// The first decode reads only the dimensions, so no pixel memory is allocated before the
		// sample size is chosen.
		bo.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(dirPath, bo);
		int size = (bo.outWidth * bo.outHeight);	
	
		// Thresholds run in increasing order, so the last one met wins. Example: 4000 x 3000 is
		// 12,000,000 pixels, which gives 8 and a decode of about 500 x 375.
		if (size >= 400000) 				sampleSize=2;
		if (size >= 2500000) 				sampleSize=4;
		if (size >= 6000000) 				sampleSize=8;
		if (size >= 40000000) 				sampleSize=16;
		
		bo.inJustDecodeBounds = false;
		bo.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(dirPath, bo);
	}
	
	/**
	 * Finds the MediaStore _id for a file path and builds its content URI from the first match. It
	 * returns null on query failure or no match. The path is used as a LIKE pattern, with '\', '%'
	 * and '_' escaped so they match literally.
	 */
	public Uri GetUriOFImage(String path){
		String[] _data = { KangarooCamFileManager.likeLiteral(path) };
		ContentResolver cr = getContentResolver();
		Cursor fileCursor = null;
		try {
			fileCursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media.DATA + " LIKE ? ESCAPE '\\'", _data, null);
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}
		if(fileCursor == null){
			return null;
		}
		// Moves to the first row; only that row's _id is used even when several paths match the
		// pattern.
		fileCursor.moveToNext();
		int imageId = -1;
		if(fileCursor.getCount() != 0 && fileCursor != null){
			imageId = fileCursor.getInt(fileCursor.getColumnIndex("_id"));
		} else {
			fileCursor.close();
			return null;
		}		
		if(imageId == -1){
			fileCursor.close();
			return null;
		}
		fileCursor.close();
		// Appends the id to the external images URI, giving that image's content URI.
		return  ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId);
	}
}

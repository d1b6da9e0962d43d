/*
 * Loads thumbnails for a grid of photos and videos off the main thread and shows them in the given
 * ImageView. doInBackground runs MakeBitmap, which looks first in the shared LruCache keyed by
 * file path, then in a disk folder of saved thumbnails, and last asks MediaStore for a mini
 * thumbnail, rotated to match the EXIF orientation. The new bitmap goes into the memory cache, and
 * onPostExecute shows it only if the view's parent still carries the position the task was started
 * for. The static FileAccessLock makes every loader instance run its lookup one at a time.
 */
package com.renvitro.ui_util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.collection.LruCache;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.log.l;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class Screen_3_ThumbnailLoader extends AsyncTask<Object,Void,Bitmap>
{


	private final Context mContext;
	/**
	 * Shared across loaders and keyed by the item's file path string, so a thumbnail made for one
	 * view is reused by any later task for the same path.
	 */
	private final LruCache<Comparable, Bitmap> MemoryCache;
	private final ImageView TargetView;
	/**
	 * Only this mode does any work; in any other mode, the pre-execute, background and
	 * post-execute steps all skip their loading branches.
	 */
	public static final int NOMAL_MODE =2;
	private final int CurrentMode;
	private final ResourcesImageManager ResourcesManager;
	private final ArrayList<String> ItemList;
	private final int refPosition;
	private final int ParentPos;
	private final int itemW,itemH;
	private final String KangarooCamBasePath;
	private String RequestData = null;
	private Bitmap ThumbnailImage = null;
	private boolean RecentImageMemorryExist=false;
	private boolean IsThumbnailMakeToDisc=false;
	ArrayList<Integer> UploadImagePositionList;
	/**
	 * Static, so lookups from all loader instances, running on the AsyncTask executor, are
	 * serialised against each other.
	 */
	public static Object FileAccessLock = new Object();
	public static final int ItemCount =14;
	public Screen_3_ThumbnailLoader(final Context mContext,final LruCache<Comparable, Bitmap> MemoryCache,
									final ResourcesImageManager ResourcesManager,final ImageView ImgView,
									final int position,
									final int ParentPos, final ArrayList<String> ImageList,final int CurrentMode,
									final int itemW,final int itemH)
	{
		this.mContext=mContext;
		this.MemoryCache=MemoryCache;
		this.ResourcesManager=ResourcesManager;
		this.ItemList= ImageList;
		this.TargetView=ImgView;
		this.refPosition=position;
		this.ParentPos=ParentPos;
		this.CurrentMode=CurrentMode;
		this.KangarooCamBasePath=Environment.getExternalStorageDirectory().getAbsolutePath()+"/KangarooCam";
		// The context must be a MainActivity, because this cast throws ClassCastException for any
		// other context.
		final MainActivity mAct=(MainActivity)mContext;
		this.itemW=itemW;
		this.itemH=itemH;
		UploadImagePositionList = new ArrayList<>();
		l.i("검색탭_생성자",TargetView.getTag()+"/"+refPosition+"/"+this.TargetView);

	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		if(CurrentMode== NOMAL_MODE)
		{
			Animation anim = TargetView.getAnimation();
			if (anim != null)
			{
				anim.cancel();
				TargetView.setAnimation(null);
			}
			// Clears the old picture before loading, so a recycled view does not show another
			// item's thumbnail while this one loads.
			TargetView.setImageBitmap(null);
		}
	}

	@Override
	protected Bitmap doInBackground(Object... PARAMS)
	{
		try
		{
			//NomalMode Proc
			if(CurrentMode == NOMAL_MODE)
			{
				// The cache key and every later lookup use this path, so refPosition must be a
				// valid index into ItemList.
				this.RequestData = ItemList.get(refPosition);
				MakeBitmap();
				ThumbnailImageMemorryUpload(ThumbnailImage);
				// The result is read back from the cache rather than taken from ThumbnailImage. If
				// MakeBitmap gave up, this still returns a bitmap another task may have cached for
				// the same path.
				ThumbnailImage= MemoryCache.get(this.RequestData);
			}
			return ThumbnailImage;
		}
		catch (OutOfMemoryError e)
		{
			e.printStackTrace();
			return null;
		}

	}
	public boolean CheckVisible()
	{
		// Grid cells are recycled, so a matching parent tag is how the task knows the cell still
		// belongs to the position it was started for.
		if((Integer) ((View)TargetView.getParent()).getTag() == this.ParentPos)
			return true;

		else
			return false;

	}

	public void AddPos(int pos)
	{
		// Out-of-range positions, including negatives, are dropped silently rather than stored.
		if(pos<0 || pos >= ItemList.size() )
			return;

		UploadImagePositionList.add(pos);
	}

	@Override
	protected void onPostExecute(Bitmap result)
	{
		super.onPostExecute(result);

		l.i("검색탭_온포스트",refPosition+"");

		if(CurrentMode== NOMAL_MODE)
		{
			l.i("검색탭_노멀모드1",refPosition+"");
			if(result != null )
			{
				l.i("검색탭_노멀모드2",refPosition+"");
				if(CheckVisible())
				{
					l.i("검색탭_노멀모드3",refPosition+"");
					// Position 0 is shown without the caching animation; every other position
					// plays it before the bitmap is set.
					if(refPosition !=0)
					{
						l.i("검색탭_노멀모드4",refPosition+"");
						new KangarooCamAnimation(mContext).PlayAni(KangarooCamAnimation.IMAGE_CACHING_ANI,TargetView);

					}
					TargetView.setImageBitmap(result);
				}

			}

		}


	}

	/**
	 * Maps the four EXIF rotation values to degrees, for example ORIENTATION_ROTATE_90 gives 90.
	 * Unreadable files and any other orientation value, such as a flip or a missing tag, give 0.
	 */
	public int checkRot(String FileName)
	{
		// 이미지 파일의 Exif 정보를 읽어서 회전 각도를 구한다.
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(FileName);
		} catch (final IOException e) {
			e.printStackTrace();
		}
		if(exif == null)
			return 0;

		int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
		int exifDegree = 0;
		if(exifOrientation == ExifInterface.ORIENTATION_NORMAL) exifDegree = 0;
		else if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) exifDegree = 90;
		else if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) exifDegree = 180;
		else if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) exifDegree = 270;
		return exifDegree;
	}

	/**
	 * Returns true when the saved thumbnail and its source report the same rotation.
	 * getThumbnailImageFromDisk uses a mismatch to throw away a stale thumbnail.
	 */
	public boolean checkOrientation(final String fileName , final String Original)
	{
		// 이미지 파일의 Exif 정보를 읽어서 회전 각도를 구한다.
		final int exifDegreeOriginal = checkRot(Original);
		final int exifDegreeFile = checkRot(fileName);

		if(exifDegreeFile == exifDegreeOriginal)
		    return true;
		else
		    return false;
	}

	@SuppressLint("DefaultLocale")
	public String createRecentImageFilePathToDisc(String ImageFilePath)
	{
		try
		{
			// Thumbnail file name is the original path with the separators removed
			final String rootPath = KangarooCamBasePath+"/.thumbnails/";
			String 	filePath=null;
			for(int i = 0; i< ImageFilePath.split("/").length; i++)
			{
				filePath += ImageFilePath.split("/")[i];
			}
			filePath=rootPath+filePath;
			return filePath;
		}
		catch (final NullPointerException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns null both when no saved thumbnail exists and when one existed but had a different
	 * rotation from the source. In the second case the file is deleted, so MakeBitmap rebuilds it
	 * from MediaStore.
	 */
	public Bitmap getThumbnailImageFromDisk(final String filePath)
	{
		final String createFilePath = createRecentImageFilePathToDisc(filePath);
		final File file = new File(createFilePath);

		if (file.exists())
		{
			if(checkOrientation(createFilePath, filePath))
				return BitmapFactory.decodeFile(createFilePath);
			else
			{
				final File imgFile = new File(createFilePath);
				if (imgFile.exists())
					imgFile.delete();
			}
		}
		return null;
	}

	/**
	 * Writes the bitmap as JPEG at quality 70 through a 1 MiB buffer, then copies the source's
	 * EXIF onto it, so the saved file keeps its orientation for checkOrientation.
	 */
	public boolean writeRecentImageToFile(Bitmap bm,String fullPath,String OriginalFullPath) throws IOException, FileNotFoundException
	{

		final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
		int jpegQuality = 70;
		OutputStream out = null;
		boolean closed = false;

		final String rootPath = KangarooCamBasePath+"/.thumbnails/";
		File top = new File(rootPath);
		// mkdir creates only the last folder, so the KangarooCam base folder must already exist
		// for the write to succeed.
		if(!top.exists())
			top.mkdir();

		try
		{
			out = new BufferedOutputStream(new FileOutputStream(fullPath), 1024 * 1024);

			boolean resultCode = bm.compress(format, jpegQuality, out);
			// The stream is closed before EXIF is copied, because ExifInterface reads and rewrites
			// the finished file. The closed flag keeps the finally block from closing it a second
			// time.
			out.close();
			closed = true;

			// Video sources have no EXIF to copy, so only image sources reach this step.
			if(VideoFileCheck(OriginalFullPath) == false)
			{
				try
				{
					ExifInterface oldexif = new ExifInterface(OriginalFullPath);
					ExifInterface newexif = new ExifInterface(fullPath);
					copyExifWithoutLengthWidth(oldexif,newexif);
					newexif.saveAttributes();

				} catch (final IOException e) {
					e.printStackTrace();
				}

			}
			return resultCode;

		}
		catch(final OutOfMemoryError ex)
		{
			// Running out of memory while compressing is reported as a false result rather than
			// thrown.
			return false;
		}
		finally
		{
			if (null != out && !closed)
			{
				out.close();
			}
		}
	}


	/**
	 * Walks the public TAG_ constants of ExifInterface by reflection and copies every attribute
	 * that has a value in the source. Constants that cannot be read are skipped.
	 */
	public void copyExifWithoutLengthWidth(ExifInterface fromExif, ExifInterface toExif)
	{
		for (Field f : ExifInterface.class.getFields())
		{
			if (f.getName().startsWith("TAG_"))
			{
				String tag;
				try
				{
					tag = (String) f.get(null);
					if(tag == null)
						continue;
				}
				catch(final Exception ex)
				{
					continue;
				}
				final String value = fromExif.getAttribute(tag);
				if (value != null)
					toExif.setAttribute(tag,value);
			}
		}
	}

	public void ThumbnailImageMemorryUpload(Bitmap Image)
	{
		l.i("검색탭_이미지 메모리적재",refPosition+"/"+Image);
		if(null != Image)
		{
			// A bitmap that came from the memory cache is not put back, which avoids replacing the
			// same entry.
			if(RecentImageMemorryExist ==false )
				this.MemoryCache.put(RequestData,Image);
		}
	}

	public void MakeBitmap()
	{
		synchronized (FileAccessLock)
		{
			// Both flags are reset on each call because the same instance state describes only the
			// latest lookup.
			RecentImageMemorryExist=false;
			IsThumbnailMakeToDisc=false;
			ThumbnailImage = MemoryCache.get(this.RequestData);
			if(ThumbnailImage != null)
			{
				RecentImageMemorryExist=true;
				return;
			}
			else
			{
				ThumbnailImage= getThumbnailImageFromDisk(this.RequestData);
				l.i("검색탭_이미지 생성1",ThumbnailImage+"/"+refPosition);
				if(ThumbnailImage == null)
				{
					l.i("검색탭_이미지 생성3",ThumbnailImage+"");
					IsThumbnailMakeToDisc=true;
					//ThumnailImage Make Proc 수행
					if(CheckVisible()==false)
					{
						l.i("검색탭_이미지 생성4",ThumbnailImage+"/"+refPosition);
						ThumbnailImage=null;
						return;
					}

					int width;
					int height;

					width = this.itemW;
					height = this.itemH;


					// The path is passed as the single argument to the LIKE selection, so without
					// wildcard characters it matches rows whose DATA equals that path.
					String[] proj = {this.RequestData};
					String sOrderBy = null;

					BitmapFactory.Options bfo = new BitmapFactory.Options();
					//비디오체크
					if(VideoFileCheck(this.RequestData)==false)
					{
						l.i("검색탭_이미지 생성5",ThumbnailImage+"/"+refPosition);
						Cursor pCur = null;
						try {
							pCur=this.mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media.DATA+" LIKE ?",proj, sOrderBy);


						} catch (Exception e) {
							e.printStackTrace();
							ThumbnailImage=null;
						}
						if(pCur == null)
						{
							ThumbnailImage=null;
							return;
						}

						if(pCur.getCount()> 0)
						{
							// If several rows match, the last one in cursor order supplies the
							// media id.
							pCur.moveToLast();
							final Long id = pCur.getLong(pCur.getColumnIndex(MediaStore.Images.Media._ID));
							pCur.close();
							BitmapFactory.Options options = new BitmapFactory.Options();
							// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving
							// thumbnail memory.
							options.inPreferredConfig = Bitmap.Config.RGB_565;

							if(CheckVisible()==false)
							{
								l.i("검색탭_이미지 생성6",ThumbnailImage+"/"+refPosition);
								ThumbnailImage=null;
								return;
							}

							l.i("검색탭_이미지 생성7",""+ThumbnailImage);
							ThumbnailImage = MediaStore.Images.Thumbnails.getThumbnail(this.mContext.getContentResolver(),id,
									MediaStore.Images.Thumbnails.MINI_KIND,options);

							l.i("검색탭_이미지 생성8",ThumbnailImage+"/"+refPosition);
						}
						else
						{
							l.i("검색탭_이미지 생성9",ThumbnailImage+"/"+refPosition);
							pCur.close();
						}
					}
					else
					{
						l.i("검색탭_이미지 생성10",ThumbnailImage+"/"+refPosition);
						// A sample size of 2 asks for half the width and height, so a 512x384
						// frame decodes to about 256x192, a quarter of the pixels.
						bfo.inSampleSize = 2;
						Cursor pCur = null;
						try
						{
							pCur=this.mContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Video.Media.DATA+" LIKE ?",proj, sOrderBy);

						}
						catch (Exception  e)
						{
							l.i("검색탭_이미지 생성11",ThumbnailImage+"/"+refPosition);
							e.printStackTrace();
							ThumbnailImage=null;
						}
						if(pCur == null)
						{
							ThumbnailImage=null;
							return;
						}

						if(pCur.getCount()> 0)
						{
							l.i("검색탭_이미지 생성12",ThumbnailImage+"/"+refPosition);

							pCur.moveToLast();
							final Long id = pCur.getLong(pCur.getColumnIndex(MediaStore.Images.Media._ID));
							BitmapFactory.Options options = new BitmapFactory.Options();
							options.inPreferredConfig = Bitmap.Config.RGB_565;

							pCur.close();
							if(CheckVisible()==false)
							{
								l.i("검색탭_이미지 생성13",ThumbnailImage+"/"+refPosition);
								ThumbnailImage=null;
								return;
							}
							l.i("검색탭_이미지 생성14",ThumbnailImage+"/"+refPosition);

							ThumbnailImage= MediaStore.Video.Thumbnails.getThumbnail(this.mContext.getContentResolver(), id, MediaStore.Video.Thumbnails.MINI_KIND, bfo);
						}
						else
						{
							l.i("검색탭_이미지 생성15",ThumbnailImage+"/"+refPosition);
							pCur.close();
						}
					}

					if(ThumbnailImage != null)
					{
						l.i("검색탭_이미지 생성16",ThumbnailImage+"/"+refPosition);
						if(CheckVisible()==false)
						{
							ThumbnailImage=null;
							return;
						}
						else
							ThumbnailImage = GetRotatedBitmap(this.RequestData, ThumbnailImage);
					}
				}
				else
				{
					l.i("검색탭_이미지 생성2",ThumbnailImage+"/"+refPosition);
					return;
				}
			}
		}
		l.i("검색탭_이미지 생성17",ThumbnailImage+"/"+refPosition);

	}

	/**
	 * Classifies a path as video purely by its lower-cased extension. Any other extension,
	 * including image ones, returns false and takes the image path in MakeBitmap.
	 */
	public boolean VideoFileCheck(final String VideoPath)
	{
		String path = null;

		path=VideoPath.toLowerCase();
		if(path == null)
			return false;

		if(path.endsWith(".mp4"))
		{
			return true;
		}
		else if (path.endsWith(".avi"))
		{
			return true;
		}
		else if (path.endsWith(".3gp"))
		{
			return true;
		}
		else if (path.endsWith(".3g2"))
		{
			return true;
		}
		else if (path.endsWith(".3gpp"))
		{
			return true;
		}
		else if (path.endsWith(".3gpp2"))
		{
			return true;
		}
		else if (path.endsWith(".skm"))
		{
			return true;
		}
		else if (path.endsWith(".mkv"))
		{
			return true;
		}
		else if (path.endsWith(".wmv"))
		{
			return true;
		}
		else
		{
			return false;
		}

	}

	/**
	 * Rotates the bitmap about its centre by the EXIF angle. For example, a 320x240 thumbnail with
	 * ORIENTATION_ROTATE_90 comes back as 240x320.
	 */
	public Bitmap GetRotatedBitmap(final String mFileName ,Bitmap BM)
	{
		ExifInterface exif = null;
		try
		{
			exif = new ExifInterface(mFileName);
		}
		catch (final IOException e) {
			e.printStackTrace();
		}


		int exifOrientation=0;
		int exifDegree=0;
		// An unreadable file leaves the angle at 0, and so does any orientation other than the
		// three rotations, so the bitmap is returned unchanged.
		if(exif != null)
		{
			exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
			if(exifOrientation == -1)
				exifDegree = 0;
			else if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) exifDegree = 90;
			else if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) exifDegree = 180;
			else if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) exifDegree = 270;
		}

		if(exifDegree != 0 && BM != null)
		{
			final Matrix m = new Matrix();
            m.setRotate(exifDegree, (float) BM.getWidth() / 2, (float) BM.getHeight() / 2);
			Bitmap converted = null;
			try
			{
			    // The filter flag smooths the rotated pixels. If memory runs out, the original
			    // unrotated bitmap is returned instead.
			    converted = Bitmap.createBitmap(BM, 0, 0, BM.getWidth(), BM.getHeight(), m, true);
			    if(BM != converted)
			        BM = converted;
			}
			catch(final OutOfMemoryError ex)
			{
				ex.printStackTrace();
			}

		}

		return BM;
	}
}

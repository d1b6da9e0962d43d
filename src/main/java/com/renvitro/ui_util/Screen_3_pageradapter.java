/*
 * Builds the pages of a full-screen album pager from a list of file paths, one ImageView per
 * position. instantiateItem shows a bitmap from the shared LruCache at once, or else starts a
 * PageImageLoader on the thread pool. The loader reads only the bounds first, picks a power-of-two
 * sample size, decodes and rotates by getRotation, and falls back to a video thumbnail when the
 * file does not decode as an image. The cache and the path list are kept by reference from the
 * caller, so both are shared with it.
 */
package com.renvitro.ui_util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.collection.LruCache;
import androidx.viewpager.widget.PagerAdapter;

import com.renvitro.kangaroocam.log.l;
import com.renvitro.util.DivisionImgViewer;

import java.util.ArrayList;

/**
 * 앨범 크게 보기 페이저: 경로 하나에 페이지 하나, 페이지 번호는 경로 목록의 번호와 같다.
 * 이미지는 devX x devY 에 맞춰 줄여 읽고 EXIF 방향대로 돌린다. 동영상은 한 프레임을 보여주며
 * 재생 커버는 호출한 쪽이 그린다. 읽은 그림은 MemoryCache 에 경로+memorySeparator 키로 둔다.
 */
public class Screen_3_pageradapter extends PagerAdapter {

	private final Context mContext;
	private final LruCache<Comparable, Bitmap> MemoryCache;
	private final ResourcesImageManager ResourcesManager;
	private final ArrayList<String> PathList;
	private final int devX;
	private final int devY;
	/**
	 * Appended to the path to form the cache key: for example, /x/a.jpg is stored as
	 * /x/a.jpg_pager.
	 */
	final String memorySeparator = "_pager";

	public Screen_3_pageradapter(Context context, LruCache<Comparable, Bitmap> memoryCache,
			ResourcesImageManager resourcesManager, ArrayList<String> pathList, int devX, int devY) {
		mContext = context;
		MemoryCache = memoryCache;
		ResourcesManager = resourcesManager;
		PathList = pathList;
		this.devX = devX;
		this.devY = devY;
	}

	@Override
	public int getCount() {
		return PathList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is the ImageView itself, because instantiateItem returns the view
		// it adds.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView page = new ImageView(mContext);
		page.setScaleType(ImageView.ScaleType.FIT_CENTER);

		String path = PathList.get(position);
		// A cache hit needs no background task; a miss leaves the page empty until the loader
		// posts its result.
		Bitmap bm = MemoryCache.get(path + memorySeparator);
		if (bm != null) {
			page.setImageBitmap(bm);
		} else {
			new PageImageLoader(page, path).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}

		container.addView(page, 0);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ImageView) object).setImageBitmap(null);
		container.removeView((View) object);
	}

	/**
	 * Decodes one page off the UI thread. A file that does not decode as an image is read as a
	 * video frame.
	 */
	class PageImageLoader extends AsyncTask<Void, Void, Bitmap> {
		private final ImageView page;
		private final String path;

		PageImageLoader(ImageView page, String path) {
			this.page = page;
			this.path = path;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			Bitmap bm = null;
			try {
				BitmapFactory.Options bo = new BitmapFactory.Options();
				bo.inJustDecodeBounds = true;
				// This bounds-only pass fills outWidth and outHeight without allocating pixels; a
				// file that cannot be decoded leaves them not positive, which sends it to the
				// video branch.
				BitmapFactory.decodeFile(path, bo);

				if (bo.outWidth > 0 && bo.outHeight > 0) {
					// 화면 크기보다 작아지지 않는 가장 큰 2의 배수로 줄여 읽는다
					int sampleSize = 1;
					// Worked example: a 4000x3000 photo with devX 1080 and devY 720 gives
					// sampleSize 2, because 2000>=1080 and 1500>=720. The next step fails because
					// 1000<1080, so the photo decodes at 2000x1500.
					while (bo.outWidth / (sampleSize * 2) >= devX && bo.outHeight / (sampleSize * 2) >= devY) {
						sampleSize *= 2;
					}
					// The flag must be cleared, or the second decode would again return no bitmap.
					bo.inJustDecodeBounds = false;
					bo.inSampleSize = sampleSize;
					bm = BitmapFactory.decodeFile(path, bo);
					bm = DivisionImgViewer.GetRotatedBitmap(bm, getRotation(path));
				} else {
					// FULL_SCREEN_KIND asks for a full-size frame rather than the small thumbnail
					// kind.
					bm = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
				}
				if (bm != null) {
					// Only non-null results are cached, so a failed load is tried again the next
					// time this page is instantiated.
					MemoryCache.put(path + memorySeparator, bm);
				}
			} catch (OutOfMemoryError e) {
				// OutOfMemoryError is not an Exception, so it needs its own catch; whatever bm
				// held at that point is returned uncached.
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			l.i("페이저 이미지로드", path + "/" + bm);
			return bm;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// A null result leaves the page blank, with no placeholder.
			if (result != null) {
				page.setImageBitmap(result);
			}
		}
	}

	/**
	 * Maps the three EXIF rotation tags to degrees; any other value, including -1 for a missing
	 * tag or a mirrored orientation, gives 0, as does a read failure.
	 */
	static int getRotation(String path) {
		int rotate = 0;
		try {
			int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) rotate = 90;
			else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) rotate = 180;
			else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) rotate = 270;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rotate;
	}
}

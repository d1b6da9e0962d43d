/*
 * Decodes a drawable resource on a background thread, scales it to a view's current size and puts
 * it into a shared LruCache. The key is the resource id as a string, or the separator, an
 * underscore and the id. RATE_MODE keeps the aspect ratio at the view's height. FILL_MODE
 * stretches the image to the view's width and height. The task always yields null.
 */
package com.renvitro.ui_util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;

import androidx.collection.LruCache;

import com.renvitro.kangaroocam.log.l;

/*
 ** Object Bitmap Memory Upload with background thread
 */
public class ImageMemoryUpload extends AsyncTask<Object, Void, Integer> {
    /**
     * Any other mode value caches the resource at its decoded size without scaling.
     */
    public static final int RATE_MODE = 0;
    public static final int FILL_MODE = 1;
    private View SetView;
    private int ImageID;
    private Resources rRes;
    private int mode = -1;
    private String separator = null;
    private LruCache<Comparable, Bitmap> MemoryCache;

    /**
     * The separator lets the same resource be cached at several sizes under different keys; with
     * null the key is just the id.
     */
    public ImageMemoryUpload(View view, int imageID, Resources Res, LruCache<Comparable, Bitmap> Memorycache, int Mode, String SpecialCharSeparator) {
        SetView = view;
        ImageID = imageID;
        rRes = Res;
        MemoryCache = Memorycache;
        mode = Mode;
        separator = SpecialCharSeparator;
    }

    @Override
    protected void onPreExecute() {
        //Nothing
    }

    @Override
    protected void onPostExecute(Integer result) {
        //Nothing
    }

    @Override
    protected Integer doInBackground(Object... params) {
        // A view with zero width or height has nothing to size against, so nothing is decoded or
        // cached.
        if (SetView.getWidth() == 0 || SetView.getHeight() == 0) {
            return null;
        }
        try {
            Bitmap resizeBitmap = BitmapFactory.decodeResource(rRes, ImageID);
            switch (mode) {
                case RATE_MODE:
                    // Example: a 200x100 resource on a view 300 high gives rate 0.5, so it is
                    // scaled to 600x300.
                    float mRate = (float) resizeBitmap.getHeight() / resizeBitmap.getWidth();
                    int mResizeWidth = (int) (SetView.getHeight() / mRate);
                    int mResizeHeight = (int) ((float) SetView.getHeight());
                    resizeBitmap = Bitmap.createScaledBitmap(resizeBitmap, mResizeWidth, mResizeHeight, true);
                    break;
                case FILL_MODE:
                    // Both sides are set to the view's size, so the aspect ratio is not kept.
                    resizeBitmap = Bitmap.createScaledBitmap(resizeBitmap, SetView.getWidth(), SetView.getHeight(), true);
                    break;
            }

            if (resizeBitmap != null) {
                if (separator == null) {
                    // An existing entry under the same key is replaced.
                    MemoryCache.put("" + ImageID, resizeBitmap);
                } else {
                    MemoryCache.put(separator + "_" + ImageID, resizeBitmap);
                }
                l.i("이미지 업로드2", SetView.getWidth() + "/" + SetView.getHeight());
            }
        } catch (OutOfMemoryError Error) {
            Error.printStackTrace();
            return null;
        }
        // The result carries no information; success shows only as a new entry in the cache.
        return null;
    }
}

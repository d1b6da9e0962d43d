/*
 * Fills in missing image dimensions in the MediaStore on an AsyncTask worker thread. It finds
 * external images whose width or height is absent or non-positive, reads each file's size, and
 * writes it back to that row by _id.
 */
package com.renvitro.kangaroocam;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.renvitro.kangaroocam.log.l;

class MediaUpdateProcess extends AsyncTask<Object,String,String> {

    Context mContext;
    public MediaUpdateProcess(Context context) {
        mContext = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected String doInBackground(Object... params) {
        // Parameters passed to execute are ignored, and the result is always null.
        update_MediaDB();

        return null;
    }

    public void update_MediaDB() {
        // Matches rows where either dimension is NULL or at most zero, ordered oldest first by
        // DATE_ADDED.
        Cursor temp_Mediadb = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Images.Media.WIDTH + " is NULL" + " or " + MediaStore.Images.Media.WIDTH + " <= 0 or " +
                        MediaStore.Images.Media.HEIGHT + " is NULL" + " or " + MediaStore.Images.Media.HEIGHT + " <= 0",
                null, MediaStore.Images.Media.DATE_ADDED + " ASC");
        if (temp_Mediadb == null) return;

        // An empty result closes the cursor and returns early, so the do-while below starts on a
        // valid row.
        if (temp_Mediadb.getCount() <= 0) {

            l.e("QQ ", "없음");

            temp_Mediadb.close();

            return;

        }
        l.e("QQ", "대상 개수:" + temp_Mediadb.getCount());

        long start = System.currentTimeMillis();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only bounds are decoded, so no pixel memory is allocated; one options object serves
        // every file.
        options.inJustDecodeBounds = true;
        int count = 0;

        // Walking backwards from the last row handles the newest images first.
        temp_Mediadb.moveToLast();

        do {
            count++;
            // 테이블 키값
            int _id = temp_Mediadb.getInt(temp_Mediadb.getColumnIndex(MediaStore.Images.Media._ID));
            // 리패스형식
            String _path = temp_Mediadb.getString(temp_Mediadb.getColumnIndex(MediaStore.Images.Media.DATA));

            try {
                BitmapFactory.decodeFile(_path, options);
                // In a do-while, continue still runs moveToPrevious, so a file with no readable
                // size is skipped without ending the loop.
                if (options.outWidth <= 0 || options.outHeight <= 0) continue;
                ContentValues value = new ContentValues();
                value.put(MediaStore.Images.ImageColumns.WIDTH, options.outWidth);
                value.put(MediaStore.Images.ImageColumns.HEIGHT, options.outHeight);
                mContext.getContentResolver().update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, value,
                        "_id=" + _id, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (temp_Mediadb.moveToPrevious());
        temp_Mediadb.close();
        long end = System.currentTimeMillis();
        l.e("QQ ", "작업개수 :" + count);
        l.e("QQ ", "걸린시간: " + (end - start));
    }
}

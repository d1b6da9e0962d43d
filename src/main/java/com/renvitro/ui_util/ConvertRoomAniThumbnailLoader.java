/*
 * Builds thumbnails for each media entry in the request list on a background thread and stores new
 * ones in the shared LruCache, keyed by the entry's path. For each entry, MakeBitmap tries three
 * sources in order: the memory cache, a saved copy under the .thumbnails folder whose EXIF
 * rotation must match the source, and finally the MediaStore mini thumbnail, downsampled and
 * rotated. MakeBitmap leaves its result in the ThumbnailImage and RecentImageMemorryExist fields.
 * ThumbnailImageMemorryUpload then reads those fields, so the two calls must run in that order for
 * the same index. writeRecentImageToFile and copyExifWithoutLengthWidth write a JPEG thumbnail and
 * copy EXIF tags from the source file.
 */
package com.renvitro.ui_util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.collection.LruCache;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.ui_data.InfoGroup_Image;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * The task returns the bitmap of the last entry it processed, or null if it ran out of memory;
 * onPostExecute does nothing with it.
 */
public class ConvertRoomAniThumbnailLoader extends AsyncTask<Object, Void, Bitmap> {
    private final Context mContext;
    /**
     * The cache is shared with the caller, so bitmaps put here become visible to it. The cache can
     * also already hold bitmaps added elsewhere, and those are reused without a reload.
     */
    private final LruCache<Comparable, Bitmap> MemoryCache;
    private final ResourcesImageManager ResourcesManager;
    /**
     * The root folder for saved thumbnails; both the disk lookup and the writer put their files
     * under its .thumbnails subfolder.
     */
    private final String KangarooCamBasePath;
    /**
     * itemW and itemH are the target thumbnail size used to choose the sample factor. Both must be
     * nonzero, since MakeBitmap divides by them.
     */
    private final int itemW;
    private final int itemH;

    /**
     * The list is replaced by the constructor argument, so the caller's list is read directly and
     * indices into it must stay valid while the task runs.
     */
    private ArrayList<InfoGroup_Image> RequestDataList = new ArrayList<InfoGroup_Image>();
    /**
     * Per-item working state written by MakeBitmap and read by ThumbnailImageMemorryUpload; it is
     * overwritten for each index.
     */
    private Bitmap ThumbnailImage = null;

    /**
     * This is true when the current bitmap came from the memory cache, so the upload step does not
     * put it back.
     */
    private boolean RecentImageMemorryExist = false;

    public ConvertRoomAniThumbnailLoader(Context c, LruCache<Comparable, Bitmap> memorycache
            , ResourcesImageManager ResManager, ArrayList<InfoGroup_Image> Reques_itm
            , int ThumbnailItemW, int ThumbnailItemH) {
        mContext = c;
        MemoryCache = memorycache;
        ResourcesManager = ResManager;
        RequestDataList = Reques_itm;
        KangarooCamBasePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/KangarooCam";
        // The cast throws ClassCastException unless the context passed in is a MainActivity.
        MainActivity ma = (MainActivity) mContext;
        itemW = ThumbnailItemW;
        itemH = ThumbnailItemH;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
    }

    /**
     * Each index is processed in order. An OutOfMemoryError stops the whole loop, but bitmaps
     * cached for earlier indices stay in the cache.
     */
    @Override
    protected Bitmap doInBackground(Object... params) {
        try {
            int count = 0;
            while (count < RequestDataList.size()) {
                MakeBitmap(count);
                ThumbnailImageMemorryUpload(ThumbnailImage, count);
                count++;
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
        return ThumbnailImage;
    }

    /**
     * EXIF orientation is mapped to degrees. An unreadable file leaves exif null, which gives -1
     * and then 0. Flipped or transposed orientations also fall to 0.
     */
    static int checkRot(String path) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }

        int ort = exif != null ? exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1) : -1;
        int rot = 0;
        switch (ort) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rot = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rot = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rot = 270;
                break;
            default:
                rot = 0;
        }
        return rot;
    }

    /**
     * The two files match when their EXIF rotations are equal. For example, a source tagged
     * ROTATE_90 and a copy with no orientation tag give 90 and 0, so they do not match.
     */
    static boolean checkOrientation(String path1, String path2) {
        int orientation2 = checkRot(path2);
        int orientation1 = checkRot(path1);
        return orientation1 == orientation2;
    }

    /**
     * The file name is every "/"-separated segment of the source path joined with no separator, so
     * each source path maps to one flat name inside .thumbnails.
     */
    public String createRecentImageFilePathToDisc(String pathurl) {
        String image_url = null;
        try {
            image_url = KangarooCamBasePath + "/.thumbnails/";
            String file_name = null;
            for (int count = 0; count < pathurl.split("/").length; count++) {
                file_name = file_name + pathurl.split("/")[count];
            }
            image_url += file_name;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        }
        return image_url;
    }

    /**
     * A saved thumbnail is used only if its EXIF rotation equals the source's. On a mismatch the
     * file is deleted and null is returned so the caller rebuilds it. A file that exists and
     * matches but fails to decode is kept, and null is returned.
     */
    public Bitmap getRecentImageFromDisk(String path) {
        String image_url = createRecentImageFilePathToDisc(path);

        File f = new File(image_url);
        if (f.exists()) {
            //해당 디렉토리의 파일 이름이 같다면 회전 각을 검사한다.
            boolean bResult = checkOrientation(image_url, path);

            //회전 값이 같으면 정상적인 파일이다 이 파일을 사용하자
            if (bResult) {
                Bitmap bm = BitmapFactory.decodeFile(image_url);
                if (bm != null) {
                    return bm;
                }
            } else {
                //섬네일 파일을 갱신하기 위해서 이 파일을 삭제 하자
                File del_f = new File(image_url);
                if (del_f.exists()) {
                    del_f.delete();
                }
            }
        }
        return null;
    }

    //bitmap 이미지를 이름을 가지고 저장한다.
    public boolean writeRecentImageToFile(Bitmap bitmap, String filepath, String Origin_filePath) throws FileNotFoundException, IOException {
        // The bitmap is written as JPEG at quality 70 to filepath, which the caller chooses. The
        // method returns what compress reports, or false if it runs out of memory; IOExceptions
        // from opening or closing the stream reach the caller.
        Bitmap.CompressFormat compressFormat;
        compressFormat = Bitmap.CompressFormat.JPEG;
        // mkdir creates only the .thumbnails level, so the KangarooCam folder must already exist
        // for this to succeed.
        String savePosition = KangarooCamBasePath + "/.thumbnails/";


        //썸네일 파일을 저장할 디렉토리가 없다면 새로 만들어 준다.
        File thumbnail_directory = new File(savePosition);
        if (!thumbnail_directory.exists()) {
            thumbnail_directory.mkdir();
        }

        boolean result = false;
        boolean closed = false;
        OutputStream outputStream = null;
        try {
            // The stream uses a 1 MB buffer, so most thumbnails reach the file in one flush on
            // close.
            outputStream = new BufferedOutputStream(new FileOutputStream(filepath), 1048576);
            result = bitmap.compress(compressFormat, 70, outputStream);
            // The stream is closed before the EXIF step because ExifInterface reopens the same
            // file to rewrite it. The closed flag stops finally from closing the stream a second
            // time.
            outputStream.close();
            closed = true;

            //Exif 복사도 여기서 넣어준다.
            if (VideoFileCheck(Origin_filePath) == false) {
                // EXIF copying is skipped for video sources; for images a failure here is logged
                // and the compress result is still returned.
                try {
                    ExifInterface exifold = new ExifInterface(Origin_filePath);
                    ExifInterface exifnew = new ExifInterface(filepath);
                    copyExifWithoutLengthWidth(exifold, exifnew);
                    exifnew.saveAttributes();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        } catch (OutOfMemoryError e) {
            result = false;
        } finally {
            if (outputStream != null && !closed) {
                outputStream.close();
            }
        }
        return result;
    }

    /**
     * Reflection over ExifInterface's public fields copies the source's value for each TAG_
     * constant into the target; saving is left to the caller. A field that cannot be read as a
     * static String throws inside the try and is skipped, and tags the source lacks (null) are not
     * written.
     */
    public void copyExifWithoutLengthWidth(ExifInterface exifold, ExifInterface exifnew) {
        Field[] fields = ExifInterface.class.getFields();
        for (Field field : fields) {
            if (field.getName().startsWith("TAG_")) {
                String tag = null;
                String value = null;

                //Through Exception
                try {
                    tag = (String) field.get(null);
                } catch (Exception e) {
                    continue;
                }
                if (tag != null) {
                    value = exifold.getAttribute(tag);
                    if (value != null) {
                        exifnew.setAttribute(tag, value);
                    }
                }
            }
        }
    }


    public void ThumbnailImageMemorryUpload(Bitmap bitmap, int position) {
        // Null bitmaps and bitmaps that already came from the cache are not put again. Bitmaps
        // loaded from disk or MediaStore are cached under the entry's path.
        if (bitmap != null && RecentImageMemorryExist == false) {
            Comparable path = RequestDataList.get(position).Path;
            MemoryCache.put(path, bitmap);
        }
    }


    /**
     * The lookup order is memory cache, then disk copy, then MediaStore. Only the MediaStore
     * result is passed through GetRotatedBitmap; a disk copy is returned as decoded.
     */
    public void MakeBitmap(int index) {
        int width = itemW;
        int height = itemH;

        //메모리에 이미 로드된 Thumbnail 이미지가 존재하는지 찾는다.
        RecentImageMemorryExist = false;
        // The flag is reset first so a cache hit on a previous index does not block caching this
        // one.
        ThumbnailImage = MemoryCache.get(RequestDataList.get(index).Path);
        //메모리에 로드된 이미지가 이미 존재한다면 리턴해서 유지
        if (ThumbnailImage != null) {
            RecentImageMemorryExist = true;
            return;
        }

        //SD Card에서 로드해 본다 이때는 값이 있을수도 않을 수도 있다.
        ThumbnailImage = getRecentImageFromDisk(RequestDataList.get(index).Path);
        //로드된 이미지가 정상적인 이미지라면 리턴한다.
        if (ThumbnailImage != null) {
            return;
        }

        // The path is the only LIKE argument. When several MediaStore rows match, the last row's
        // id is used. A failed query or no match leaves ThumbnailImage null.
        String selectfile_name = RequestDataList.get(index).Path;
        Cursor thumbCursor = null;
        int item_index = -1;
        Long getId = null;
        BitmapFactory.Options bfo = new BitmapFactory.Options();
        String[] selectionArgs = {selectfile_name};

        bfo = new BitmapFactory.Options();
        // The image and video branches run the same steps, but they query the matching MediaStore
        // table and thumbnail API.
        if (!VideoFileCheck(RequestDataList.get(index).Path)) {
            try {
                thumbCursor = mContext.getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                        MediaStore.Images.Media.DATA + " LIKE ?", selectionArgs, null);
            } catch (Exception e) {
                e.printStackTrace();
                ThumbnailImage = null;
            }
            if (thumbCursor != null) {
                if (thumbCursor.getCount() > 0) {
                    //필요부분은 getId 변수로 받아온다.
                    thumbCursor.moveToLast();
                    // The cursor is closed right after the id is read; in the no-match branch it
                    // is closed too, so both branches release it.
                    getId = thumbCursor.getLong(thumbCursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                    thumbCursor.close(); // 사용한 Cursor 닫기
                    bfo = new BitmapFactory.Options();
                    //ThumbnailImage는 이미지 파일에 ThumbNail정보가 존재한다면 그 ThumbNail을 읽어온다.
                    ThumbnailImage = MediaStore.Images.Thumbnails.getThumbnail(mContext.getContentResolver(), getId, MediaStore.Images.Thumbnails.MINI_KIND, bfo);

                    //읽어온 이미지의 크기가 bfo.outWidth, bfo.outHeight로 들어온다.
                    int imageWidth = bfo.outWidth;
                    // The first getThumbnail decodes at full size, and bfo now holds that decoded
                    // width and height, which are used to size the second decode.
                    int imageHeight = bfo.outHeight;

                    // Integer division gives how many whole target sizes fit in the thumbnail. A
                    // thumbnail smaller than the target gives 0 and is never downsampled.
                    int imageWidthSample = imageWidth / width;
                    int imageHeightSample = imageHeight / height;

                    //나머지가 목표 크기의 40% 이상이면 샘플 값을 하나 올린다.
                    int checkPoint = (int) (height * 0.4f);
                    // A remainder of at least 40% of the target rounds the factor up. Example:
                    // 512x384 with a 100x100 target gives width 5 (remainder 12 < 40) and height 3
                    // (remainder 84 >= 40) rising to 4.
                    if (imageWidthSample >= 1 && imageWidth % width >= (int) (width * 0.4f)) {
                        imageWidthSample += 1;
                    }
                    if (imageHeightSample >= 1 && imageHeight % height >= checkPoint) {
                        imageHeightSample += 1;
                    }

                    // The smaller factor is chosen so neither side drops too far below the target.
                    // In the example, min(5, 4) = 4.
                    if (imageWidthSample <= imageHeightSample) {
                        //더 작은 샘플 값을 bfo.inSampleSize로 지정한다.
                        item_index = imageWidthSample;
                    } else if (imageWidthSample > imageHeightSample) {
                        item_index = imageHeightSample;
                    }
                    // Only a factor above 1 triggers a second, subsampled decode, which replaces
                    // the full-size bitmap. Factors 0 and 1 keep the first decode.
                    if (item_index > 1) {
                        bfo.inSampleSize = item_index;
                        ThumbnailImage = MediaStore.Images.Thumbnails.getThumbnail(mContext.getContentResolver(), getId, MediaStore.Images.Thumbnails.MINI_KIND, bfo);
                    }

                } else {
                    thumbCursor.close();
                }
            }
        } else {
            // Video files are looked up in the video table; their thumbnails follow the same
            // sampling rule as images.
            try {
                thumbCursor = mContext.getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                        MediaStore.Video.Media.DATA + " LIKE ?", selectionArgs, null);
            } catch (Exception e) {
                e.printStackTrace();
                ThumbnailImage = null;
            }
            if (thumbCursor != null) {
                if (thumbCursor.getCount() > 0) {
                    //필요부분은 getId 변수로 받아온다.
                    thumbCursor.moveToLast();
                    getId = thumbCursor.getLong(thumbCursor.getColumnIndex(MediaStore.Video.VideoColumns._ID));
                    thumbCursor.close(); // 사용한 Cursor 닫기
                    bfo = new BitmapFactory.Options();
                    //ThumbnailImage는 이미지 파일에 ThumbNail정보가 존재한다면 그 ThumbNail을 읽어온다.
                    ThumbnailImage = MediaStore.Video.Thumbnails.getThumbnail(mContext.getContentResolver(), getId, MediaStore.Video.Thumbnails.MINI_KIND, bfo);

                    //읽어온 이미지의 크기가 bfo.outWidth, bfo.outHeight로 들어온다.
                    int imageWidth = bfo.outWidth;
                    int imageHeight = bfo.outHeight;

                    int imageWidthSample = imageWidth / width;
                    int imageHeightSample = imageHeight / height;

                    //나머지가 목표 크기의 40% 이상이면 샘플 값을 하나 올린다.
                    int checkPoint = (int) (height * 0.4f);
                    if (imageWidthSample >= 1 && imageWidth % width >= (int) (width * 0.4f)) {
                        imageWidthSample += 1;
                    }
                    if (imageHeightSample >= 1 && imageHeight % height >= checkPoint) {
                        imageHeightSample += 1;
                    }
                    if (imageWidthSample <= imageHeightSample) {
                        //더 작은 샘플 값을 bfo.inSampleSize로 지정한다.
                        item_index = imageWidthSample;
                    } else if (imageWidthSample > imageHeightSample) {
                        item_index = imageHeightSample;
                    }
                    if (item_index > 1) {
                        bfo.inSampleSize = item_index;
                        ThumbnailImage = MediaStore.Video.Thumbnails.getThumbnail(mContext.getContentResolver(), getId, MediaStore.Video.Thumbnails.MINI_KIND, bfo);
                    }

                } else {
                    thumbCursor.close();
                }
            }
        }

        // The rotation is read from the source file's EXIF. For a video this normally finds no
        // orientation, so the bitmap is unchanged.
        if (ThumbnailImage != null) {
            ThumbnailImage = GetRotatedBitmap(selectfile_name, ThumbnailImage);
        }
    }

    /**
     * The check is a case-insensitive suffix match on the path, so "clip.MP4" counts as video. Any
     * other extension is treated as an image.
     */
    public boolean VideoFileCheck(String file_path) {

        file_path = file_path.toLowerCase();

        if (file_path == null) {
            return false;
        } else if (file_path.endsWith(".mp4")
                || file_path.endsWith(".avi")
                || file_path.endsWith(".3gp")
                || file_path.endsWith(".3g2")
                || file_path.endsWith(".3gpp")
                || file_path.endsWith(".3gpp2")
                || file_path.endsWith(".skm")
                || file_path.endsWith(".mkv")
                || file_path.endsWith(".wmv")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The bitmap is turned to match the source's EXIF rotation. An unreadable EXIF or an
     * orientation other than 90, 180 or 270 leaves the bitmap as is.
     */
    public Bitmap GetRotatedBitmap(String file_path, Bitmap bitmap) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(file_path);
            // file_path는 이미지 정보를 추출할 이미지의 전체 경로이다.
        } catch (IOException e) {
            e.printStackTrace();
        }
        int orientation = ExifInterface.ORIENTATION_UNDEFINED;
        int degree = 0;
        if (exif != null) {
            // We can only get the orientation from exif
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        }
        if (degree != 0 && bitmap != null) {
            Matrix m = new Matrix();
            // Pivoting on the center lets createBitmap produce a bitmap whose bounds fit the
            // turned image, so width and height swap for 90 and 270.
            m.setRotate(degree, (float) bitmap.getWidth() / 2,
                    (float) bitmap.getHeight() / 2);
            try {
                Bitmap bmp2 = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmap.getWidth(), bitmap.getHeight(), m, true);
                // createBitmap can return the same instance, and the reference is replaced only
                // when a new bitmap was made.
                if (bitmap != bmp2) {
                    bitmap = bmp2;
                }
            } catch (OutOfMemoryError ex) {
                ex.printStackTrace();
                // We have no memory to rotate. Return the original
                // bitmap.
            }
        }
        // On OutOfMemoryError during rotation the unrotated input is returned.
        return bitmap;
    }
}

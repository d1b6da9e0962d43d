/*
 * Stand-in for the platform's media provider (authority "media"), which Robolectric does not have.
 * One SQLite table holds the rows of images, videos and other files, with the columns the app reads
 * and writes; like the media scanner it fills the bucket, name and type columns from _data. Asked for
 * a file's original-format descriptor (as ExifInterface does for a path), it hands back that same file.
 * Register it with MediaProvider.register() in the launcher and the tests.
 */
package standin.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class MediaProvider extends ContentProvider {

    private static final int IMAGES = 1, IMAGE_ID = 2, VIDEOS = 3, VIDEO_ID = 4, FILES = 5, FILE_ID = 6;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI("media", "*/images/media", IMAGES);
        MATCHER.addURI("media", "*/images/media/#", IMAGE_ID);
        MATCHER.addURI("media", "*/video/media", VIDEOS);
        MATCHER.addURI("media", "*/video/media/#", VIDEO_ID);
        MATCHER.addURI("media", "*/file", FILES);
        MATCHER.addURI("media", "*/file/#", FILE_ID);
    }

    private SQLiteOpenHelper helper;

    private static MediaProvider registered;
    private static Object registeredFor;

    /** Registers an empty provider for the authority "media", once for each application. */
    public static MediaProvider register() {
        if (registered == null || registeredFor != RuntimeEnvironment.getApplication()) {
            registered = Robolectric.setupContentProvider(MediaProvider.class, "media");
            registeredFor = RuntimeEnvironment.getApplication();
        }
        return registered;
    }

    /** Adds the row that the media scanner would add for a file already on disk. */
    public static Uri scan(android.content.Context context, File file, long dateTaken) {
        boolean video = mimeOf(file.getPath()).startsWith("video/");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.DATE_TAKEN, dateTaken);
        return context.getContentResolver().insert(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE,"
                        + " _display_name TEXT, title TEXT, bucket_id TEXT, bucket_display_name TEXT,"
                        + " datetaken INTEGER, date_added INTEGER, date_modified INTEGER, mime_type TEXT,"
                        + " media_type INTEGER, orientation INTEGER DEFAULT 0, width INTEGER, height INTEGER,"
                        + " latitude REAL, longitude REAL, _size INTEGER, duration INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String mimeOf(String path) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.ROOT));
        if (mime == null) {
            String lower = path.toLowerCase(Locale.ROOT);
            mime = lower.endsWith(".mp4") || lower.endsWith(".3gp") ? "video/mp4" : "image/jpeg";
        }
        return mime;
    }

    /** The type filter and the id filter that a URI stands for. */
    private String where(Uri uri, String selection) {
        int match = MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) throw new IllegalArgumentException("Unknown URI " + uri);
        String where = match == IMAGES || match == IMAGE_ID ? "media_type = 1"
                : match == VIDEOS || match == VIDEO_ID ? "media_type = 3" : "1";
        if (match == IMAGE_ID || match == VIDEO_ID || match == FILE_ID) {
            where += " AND _id = " + ContentUris.parseId(uri);
        }
        return TextUtils.isEmpty(selection) ? where : where + " AND (" + selection + ")";
    }

    /** Fills what the scanner derives from the path, for a row whose _data is given. */
    private static void derive(ContentValues values) {
        String path = values.getAsString(MediaStore.MediaColumns.DATA);
        if (path == null) return;
        File file = new File(path);
        String parent = file.getParent() == null ? "" : file.getParent();
        String name = file.getName();
        String mime = mimeOf(path);
        values.put("bucket_id", String.valueOf(parent.toLowerCase(Locale.ROOT).hashCode()));
        values.put("bucket_display_name", new File(parent).getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.TITLE, name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        if (!values.containsKey(MediaStore.MediaColumns.MIME_TYPE)) values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        values.put("media_type", mime.startsWith("video/") ? 3 : mime.startsWith("image/") ? 1 : 0);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query("files", projection, where(uri, selection), selectionArgs,
                null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues initial) {
        where(uri, null);
        ContentValues values = new ContentValues(initial);
        derive(values);
        if (!values.containsKey(MediaStore.MediaColumns.DATE_ADDED)) {
            values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        }
        long id = helper.getWritableDatabase().insert("files", null, values);
        if (id < 0) return null;
        getContext().getContentResolver().notifyChange(uri, null);
        int match = MATCHER.match(uri);
        return ContentUris.withAppendedId(match == IMAGES || match == VIDEOS || match == FILES ? uri
                : uri.buildUpon().path(uri.getPath().substring(0, uri.getPath().lastIndexOf('/'))).build(), id);
    }

    @Override
    public int update(Uri uri, ContentValues initial, String selection, String[] selectionArgs) {
        ContentValues values = new ContentValues(initial);
        derive(values);
        int count = helper.getWritableDatabase().update("files", values, where(uri, selection), selectionArgs);
        if (count > 0) getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete("files", where(uri, selection), selectionArgs);
        if (count > 0) getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor cursor = query(uri, new String[] {MediaStore.MediaColumns.MIME_TYPE}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /**
     * The media scanner's call (MediaStore.scanFile, which MediaScannerConnection makes): adds or
     * refreshes the row of a file on disk, or drops the row of a file that is gone.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"scan_file".equals(method)) return super.call(method, arg, extras);
        Uri files = MediaStore.Files.getContentUri("external");
        String[] path = {arg};
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, arg);
        Uri uri = null;
        if (!new File(arg).exists()) {
            delete(files, "_data = ?", path);
        } else if (update(files, values, "_data = ?", path) == 0) {
            uri = insert(files, values);
        } else {
            try (Cursor cursor = query(files, new String[] {"_id"}, "_data = ?", path, null)) {
                if (cursor.moveToFirst()) uri = ContentUris.withAppendedId(files, cursor.getLong(0));
            }
        }
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, uri);
        return out;
    }

    /**
     * A thumbnail of a video row is a still frame; the host decodes no video, so the frame is a plain
     * dark picture. A request that brings a descriptor (MediaStore.getOriginalMediaFormatFileDescriptor,
     * which ExifInterface and others make for a path) gets that same file back: files here are kept
     * in their original format. Other requests open the file itself.
     */
    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts)
            throws FileNotFoundException {
        ParcelFileDescriptor given = opts == null ? null
                : opts.getParcelable(MediaStore.EXTRA_FILE_DESCRIPTOR, ParcelFileDescriptor.class);
        if (given != null) {
            try {
                return new AssetFileDescriptor(ParcelFileDescriptor.dup(given.getFileDescriptor()), 0,
                        AssetFileDescriptor.UNKNOWN_LENGTH);
            } catch (IOException e) {
                throw new FileNotFoundException(e.toString());
            }
        }
        String type = getType(uri);
        if (type == null || !type.startsWith("video/") || !mimeTypeFilter.startsWith("image/")) {
            return super.openTypedAssetFile(uri, mimeTypeFilter, opts);
        }
        try {
            File frame = File.createTempFile("frame", ".jpg", getContext().getCacheDir());
            Bitmap bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF404040);
            try (FileOutputStream out = new FileOutputStream(frame)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ParcelFileDescriptor fd = ParcelFileDescriptor.open(frame, ParcelFileDescriptor.MODE_READ_ONLY);
            frame.delete();
            return new AssetFileDescriptor(fd, 0, AssetFileDescriptor.UNKNOWN_LENGTH);
        } catch (IOException e) {
            throw new FileNotFoundException(e.toString());
        }
    }

    /** Opens the file of a row; thumbnails are read from the file itself. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor cursor = query(uri, new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (!cursor.moveToFirst()) throw new FileNotFoundException(uri.toString());
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }
}

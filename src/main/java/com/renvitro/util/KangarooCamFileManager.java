/*
 * Runs folder ("room") and media operations on device storage. It creates, renames, hides,
 * encrypts and deletes folders, and it moves, copies, deletes and shares images and videos,
 * keeping MediaStore rows and thumbnail files in step with the files. Each public launcher
 * prepares a progress dialog with initDialog and starts the inner WorkTask: doInBackground
 * dispatches on a command code to one worker method, and onPostExecute turns the returned code
 * into list refreshes and toasts. Workers read the checked items from the shared PagerAdapter_Main
 * lists and change them in place. Folders with LocationType 2 are reached through a saved SAF tree
 * URI, whose folder handles are cached in ParrentDF_from and ParrentDF_to; all other folders use
 * java.io.File directly.
 */
package com.renvitro.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.collection.LruCache;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;
import com.renvitro.kangaroocam.log.l;
import com.renvitro.ui_data.InfoGroup_Image;
import com.renvitro.ui_data.InfoGroup_Room;
import com.renvitro.ui_util.KangarooCamProgressDialog;
import com.renvitro.ui_util.NoneDelayToastMessage;
import com.renvitro.ui_util.PagerAdapter_Main;
import com.renvitro.ui_util.PasswordManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

public class KangarooCamFileManager {

    /**
     * Result codes that the WorkTask workers return and onPostExecute handles. The RESULT_ values
     * fill 0 to 9, and the ERROR_ and WORK_ values use 10 to 23. Other groups, such as the access
     * states, the file-list kinds and SECURITY_SCAN_COMPLET, reuse the same small numbers, so
     * compare a value only with constants from its own group.
     */
    public static final int ERROR_CHECK_ITEM_ZERO = 20;
    public static final int ERROR_NOT_FIND_FOLDER = 16;
    public static final int ERROR_ONLY_DECRYPT = 23;
    public static final int ERROR_PASSWORD_EMPTY = 10;
    public static final int ERROR_PASSWORD_WRONG = 11;
    public static final int ERROR_RESULT_RENAME_FAIL = 17;
    public static final int ERROR_SAME_FOLDER = 14;
    public static final int ERROR_SAME_SELECT_FOLDER = 18;
    public static final int ERROR_SECURITY_NO_BUFFER = 22;
    public static final int ERROR_STRING_EMPTY = 12;
    public static final int ERROR_STRING_LIMIT = 13;
    public static final int ERROR_UNMOUNTED = 15;
    /**
     * Access states returned by getFileAccessState. With FREE the workers use java.io.File, with
     * SAF they go through the saved document tree, and with LIMITED they leave the file alone and
     * only log.
     */
    public static final int FREE_ACCESS_STATE = 0;
    public static final int LIMITED_ACCESS_STATE = 2;
    public static final int MIX_FILELIST = 2;
    public static final int ONLY_NOMAL_FILELIST = 0;
    public static final int ONLY_SECURITY_FILELIST = 1;
    public static final int RESULT_ADD_SUCCESS = 0;
    public static final int RESULT_FOLDER_DEL_SUCCESS = 1;
    public static final int RESULT_IMAGE_DEL_SUCCESS = 2;
    public static final int RESULT_MEDIA_COPY_SUCCESS = 7;
    public static final int RESULT_MEDIA_MOVE_SUCCESS = 6;
    public static final int RESULT_MEDIA_SECURITY_SUCCESS = 8;
    public static final int RESULT_MODIFY_SUCCESS = 3;
    public static final int RESULT_ROOM_SECURITY_SUCCESS = 9;
    public static final int RESULT_SET_HIDE_ALL_SUCCESS = 4;
    public static final int RESULT_SET_HIDE_SOME_SUCCESS = 5;
    public static final int SAF_ACCESS_STATE = 1;
    public static final int SECURITY_SCAN_COMPLET = 0;
    public static final int WORK_FAIL = 21;
    public static final int WORK_STOP = 19;

    /**
     * Progress dialog used by WorkTask. initDialog replaces it for each operation that shows
     * progress, and the one-argument constructor leaves it null.
     */
    private KangarooCamProgressDialog mDlg;
    /* package */ NoneDelayToastMessage MsgUtil;
    /* package */ PagerAdapter_Main UIAdapter;
    Context mContext = null;

    /**
     * A media path as the argument of a "LIKE ? ESCAPE '\'" selection: '\', '%' and '_' are
     * escaped, so the path matches only itself.
     */
    public static String likeLiteral(String path) {
        // The backslash is escaped first so that the escapes added for '%' and '_' are not doubled
        // afterwards; for example /a/my_pic%1.jpg becomes /a/my\_pic\%1.jpg.
        return path.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
    }

    /**
     * Minimal constructor that sets only mContext. Any method that uses the dialog, toast helper,
     * adapter, password manager or security manager needs the full constructor.
     */
    public KangarooCamFileManager(Context context) {
        mContext = context;
    }
    /**
     * Full constructor used before running WorkTask operations. It wires in the UI collaborators
     * and builds the FileSecurityManager. If that allocation runs out of memory the field is left
     * null, and the encryption branches of doInBackground try to create it again.
     */
    public KangarooCamFileManager(Context context, PagerAdapter_Main UIAdapter, NoneDelayToastMessage MsUtil,
                                  PasswordManager KangarooCamPassWordManager, LruCache<Comparable, Bitmap> Memmorycache) {
        mDlg = new KangarooCamProgressDialog(context);
        mContext = context;
        this.UIAdapter = UIAdapter;
        this.MsgUtil = MsUtil;
        this.KangarooCamPassWordManager = KangarooCamPassWordManager;
        this.Memmorycache = Memmorycache;
        try {
            SecurityManager = new FileSecurityManager(mContext, Memmorycache);
        } catch (OutOfMemoryError OMerr){
            SecurityManager = null;
        }
    }

    /**
     * Set by initDialog. When it is false, onPreExecute never shows mDlg; folder creation and
     * hiding run this way.
     */
    private boolean isPrintDialog = false;
    private PasswordManager KangarooCamPassWordManager;
    private FileSecurityManager SecurityManager = null;

    /**
     * Command codes passed as the first WorkTask argument; initDialog and doInBackground switch on
     * these same values.
     */
    final int FolderCreate_MSG = 0;
    final int FolderDelete_MSG = 1;
    final int FolderChangeName_MSG = 2;
    final int MediaMove_MSG = 3;
    final int MediaCopy_MSG = 4;
    final int MediaDelete_MSG = 5;
    final int SetHideRoom_MSG = 6;
    final int SetEncryptRoom_MSG = 7;
    final int SetEncryptImage_MSG = 8;

    /**
     * Asks running work to stop. The move, copy and delete loops check isWorkStop after each item,
     * and the security manager is told to stop as well. The dialog's cancel listener calls this
     * method.
     */
    public void FileNotificationStop() {
        isWorkStop = true;
        SecurityManager.StopWork();
    }

    /**
     * Stop flag shared by every WorkTask started from this manager; onPreExecute resets it to
     * false before a task's worker begins checking it.
     */
    private boolean isWorkStop = false;
    /**
     * Items finished before a stop request. The move, copy and media-delete loops add one per
     * item, and onPostExecute reports the count for WORK_STOP.
     */
    private int StopWorkCount = 0;
    /**
     * Set to true only by the encryption and copy workers and cleared at the start of
     * doInBackground. While it is true, cancelling the dialog reopens it in mode 0 with a waiting
     * message until the worker ends.
     */
    private boolean isActiveCancelProgress = false;
    //kitkat 대응 추가-----------------------------------
    private boolean KiKatLimit = false;
    /**
     * Set only by takePersistUriPermission; while it is false, requestSdcardAccessPermission opens
     * the folder-tree picker.
     */
    private boolean isSAFEnable = false; //SAF 사용여부
    /**
     * SAF folder handles cached for one batch. The first file resolves the source or destination
     * folder and later files reuse that handle, so all files in a batch must share those folders.
     * doInBackground, Folderdelete and ParentDFClear reset them to null.
     */
    private DocumentFile ParrentDF_from = null;
    private DocumentFile ParrentDF_to = null;
    //---------------------------------------------------

    private LruCache<Comparable, Bitmap> Memmorycache = null;

    /**
     * Creates a folder in the background. ParrentPath is the full path of the new folder: the
     * worker calls mkdirs on it and onPostExecute names the room after its last segment.
     * NewCreateFolderName is only checked against the naming rules.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void CreateFolder(String ParrentPath, String NewCreateFolderName) {
        initDialog(FolderCreate_MSG);
        WorkTask Work = new WorkTask(mContext);
        try {
            // From API 11 a plain execute runs tasks one at a time, so executeOnExecutor with
            // THREAD_POOL_EXECUTOR is used instead; tasks started this way can overlap and share
            // this manager's fields.
            if (android.os.Build.VERSION.SDK_INT < 11) {
                Work.execute(FolderCreate_MSG, ParrentPath, NewCreateFolderName);
            } else {
                Work.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, FolderCreate_MSG, ParrentPath, NewCreateFolderName);
            }
        } catch (Exception e) {
            // If the task cannot be started, the exception is printed and the user gets a failure
            // toast in its place.
            e.printStackTrace();
            MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg144), 2000);
        }
    }

    /**
     * Deletes every checked room in the background. The rooms come from the adapter's check
     * states, so no paths are passed.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void DeleteFolder() {
        initDialog(FolderDelete_MSG);
        WorkTask Work = new WorkTask(mContext);
        try {
            if (android.os.Build.VERSION.SDK_INT < 11) {
                Work.execute(FolderDelete_MSG);
            } else {
                Work.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, FolderDelete_MSG);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg145), 2000);

        }
    }

    /**
     * Deletes the checked images of the open room through MDeleteMedia.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void DeleteMedia() {
        initDialog(MediaDelete_MSG);
        WorkTask Work = new WorkTask(mContext);
        try {
            if (android.os.Build.VERSION.SDK_INT < 11) {
                Work.execute(MediaDelete_MSG);
            } else {
                Work.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, MediaDelete_MSG);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg146), 2000);
        }
    }

    /**
     * Hides or unhides the checked rooms with Password. The password goes in the sixth task
     * argument, so the unused slots before it are filled with nulls.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void SetHideRoom(String Password) {
        initDialog(SetHideRoom_MSG);
        WorkTask Work = new WorkTask(mContext);
        try {
            if (android.os.Build.VERSION.SDK_INT < 11) {
                Work.execute(SetHideRoom_MSG, null, null, null, null, Password);
            } else {
                Work.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, SetHideRoom_MSG, null, null, null, null,
                        Password);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg147), 2000);

        }
    }

    /**
     * Renames a room. fromPath goes in the second argument slot and toPath in the fourth, which
     * doInBackground reads as fromFolderPath and ToFolderPath.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void ChangeFolderName(String fromPath, String toPath) {
        initDialog(FolderChangeName_MSG);
        WorkTask Work = new WorkTask(mContext);
        l.i("폴더이름변경from", fromPath);
        l.i("폴더이름변경to", toPath);
        try {
            if (android.os.Build.VERSION.SDK_INT < 11) {
                Work.execute(FolderChangeName_MSG, fromPath, null, toPath, null, null);
            } else {
                Work.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, FolderChangeName_MSG, fromPath, null, toPath, null,
                        null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg148), 2000);
        }
    }

    /**
     * Moves the checked images of the open room into the room at the adapter's last selected
     * position.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void MoveMedia() {
        initDialog(MediaMove_MSG);
        WorkTask Work = new WorkTask(mContext);
        try {
            if (android.os.Build.VERSION.SDK_INT < 11) {
                Work.execute(MediaMove_MSG, null, null, null, null, null);
            } else {
                Work.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, MediaMove_MSG, null, null, null, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg149), 2000);
        }
    }

    /**
     * Copies the checked images of the open room into the room at the adapter's last selected
     * position, leaving the source files in place.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void CopyMedia() {
        initDialog(MediaCopy_MSG);
        WorkTask Work = new WorkTask(mContext);
        try {
            if (android.os.Build.VERSION.SDK_INT < 11) {
                Work.execute(MediaCopy_MSG, null, null, null, null, null);
            } else {
                Work.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, MediaCopy_MSG, null, null, null, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg150), 2000);
        }
    }

    /**
     * Runs mEncryptRoom over the checked rooms with Password, reporting progress and success and
     * failure counts.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void EncryptRooms(String Password) {
        initDialog(SetEncryptRoom_MSG);
        WorkTask Work = new WorkTask(mContext);
        try {
            if (android.os.Build.VERSION.SDK_INT < 11) {
                Work.execute(SetEncryptRoom_MSG, null, null, null, null, Password);
            } else {
                Work.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, SetEncryptRoom_MSG, null, null, null, null, Password);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg151), 2000);

        }
    }

    /**
     * Runs mEncryptImage over the checked images of the open room with Password.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void EncryptImages(String Password) {
        initDialog(SetEncryptImage_MSG);
        WorkTask Work = new WorkTask(mContext);
        try {
            if (android.os.Build.VERSION.SDK_INT < 11) {
                Work.execute(SetEncryptImage_MSG, null, null, null, null, Password);
            } else {
                Work.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, SetEncryptImage_MSG, null, null, null, null, Password);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg152), 2000);
        }
    }

    /**
     * Must run before a task starts, because onPreExecute reads isPrintDialog and mDlg. Each
     * operation that shows progress gets a new mode-2 dialog, while folder creation and hiding
     * show none. Folder delete and rename cannot be cancelled. Move, copy, media delete and
     * encryption can be, and cancelling them runs FileNotificationStop through the listener set in
     * onPreExecute.
     */
    public void initDialog(int MSG) {
        switch (MSG) {
            case FolderCreate_MSG:
                isPrintDialog = false;
                break;
            case FolderDelete_MSG:
                isPrintDialog = true;
                mDlg = new KangarooCamProgressDialog(mContext);
                mDlg.setMode(2);
                mDlg.SetTitle(mContext.getString(R.string.MainActivity_msg218));
                mDlg.setCancelable(false);
                break;
            case FolderChangeName_MSG:
                isPrintDialog = true;
                mDlg = new KangarooCamProgressDialog(mContext);
                mDlg.setMode(2);
                mDlg.SetTitle(mContext.getString(R.string.MainActivity_msg219));
                mDlg.setCancelable(false);
                break;
            case MediaMove_MSG:
                isPrintDialog = true;
                mDlg = new KangarooCamProgressDialog(mContext);
                mDlg.setMode(2);
                mDlg.SetTitle(mContext.getString(R.string.MainActivity_msg215));
                mDlg.setCancelable(true);
                break;
            case MediaCopy_MSG:
                isPrintDialog = true;
                mDlg = new KangarooCamProgressDialog(mContext);
                mDlg.setMode(2);
                mDlg.SetTitle(mContext.getString(R.string.MainActivity_msg216));
                mDlg.setCancelable(true);
                break;
            case MediaDelete_MSG:
                isPrintDialog = true;
                mDlg = new KangarooCamProgressDialog(mContext);
                mDlg.setMode(2);
                mDlg.SetTitle(mContext.getString(R.string.MainActivity_msg217));
                mDlg.setCancelable(true);
                break;
            case SetHideRoom_MSG:
                isPrintDialog = false;
                break;
            case SetEncryptRoom_MSG:
                isPrintDialog = true;
                mDlg = new KangarooCamProgressDialog(mContext);
                mDlg.setMode(2);
                mDlg.SetTitle(mContext.getString(R.string.MainActivity_msg214));
                mDlg.setCancelable(true);
                break;
            case SetEncryptImage_MSG:
                isPrintDialog = true;
                mDlg = new KangarooCamProgressDialog(mContext);
                mDlg.setMode(2);
                mDlg.SetTitle(mContext.getString(R.string.MainActivity_msg214));
                mDlg.setCancelable(true);
                break;
        }
    }

    public static void FileScan(String path, Context Context) {
        // Asks the media scanner to index one path, with no MIME hint and no completion callback.
        MediaScannerConnection.scanFile(Context, new String[] { path },null,null);
    }

    /**
     * On API 19 and below this does nothing. Otherwise, while access is not enabled, a long toast
     * explains the steps and the system folder-tree picker opens with request code 5. The chosen
     * tree URI can then be saved with SavePreferrenceForSAFPermision and granted with
     * takePersistUriPermission.
     */
    public void requestSdcardAccessPermission() {
        if (Build.VERSION.SDK_INT <= 19) return;
        if (!isSAFEnable) {
            MsgUtil.toastShow(NoneDelayToastMessage.MIDDLE,
                    "\uc67c\ucabd \uc0c1\ub2e8\uc5d0 \uc704\uce58\ud55c \ubaa9\ub85d\ubcf4\uae30 \ubc84\ud2bc \n\ud074\ub9ad -> \uc678\uc7a5SD\uce74\ub4dc \uc120\ud0dd -> \ud558\ub2e8\uc704\uce58\ud55c\n\uc120\ud0dd\ubc84\ud2bc \ud074\ub9ad \ud558\uc2dc\uba74 \uc678\uc7a5SD\ub97c \uc790\uc720\ub86d\uac8c \uc0ac\uc6a9\uac00\ub2a5\ud569\ub2c8\ub2e4. \n\n[\uc548\ub0b4\uc0ac\ud56d]\n1, \ucd5c\ucd081\ud68c\ub9cc \uad8c\ud55c\ubd80\uc5ec\ub97c \uc704\ud574 \ud31d\uc5c5 \ub429\ub2c8\ub2e4\n2, \uc678\uc7a5SD\uc758 \ucd5c\uc0c1\uc704 \uacbd\ub85c\ub97c \uc120\ud0dd\ud574\uc57c \uc815\uc0c1\ub3d9\uc791 \ud569\ub2c8\ub2e4.",
                    10000);
            // This action string is the value of Intent.ACTION_OPEN_DOCUMENT_TREE. The cast below
            // requires mContext to be an Activity.
            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
            ((Activity) mContext).startActivityForResult(intent, 5);
        }
    }

    public NoneDelayToastMessage getMsgUtil() {
        return MsgUtil;
    }

    /**
     * Background runner for one command. Its arguments are positional objects: command, source
     * path, source name, target path, target name and password. Progress is published as string
     * arrays, and the Integer result is one of the outer result codes.
     */
    public class WorkTask extends AsyncTask<Object, String, Integer> {

        private Context mContext;
        private int CommandMag = -1;
        private String fromFolderPath = null;
        private String ToFolderPath = null;
        private String fromName = null;
        private String toName = null;
        private String Password = null;
        /**
         * Checked rooms that were skipped because they are hidden: RoomType 1 when encrypting, any
         * non-zero type when deleting. onPostExecute picks a different toast when this count is
         * not zero.
         */
        int HideRoomCounter = 0;
        /**
         * Set when an internal room still held files the media store did not list. That room stays
         * in the list with a zero photo count instead of being removed.
         */
        boolean FoderDelLimitCounter = false;
        /**
         * Number of files handed to the security manager in the current batch; the wait loops
         * compare the counters below against it.
         */
        private int SecurityMaxCount = 0;
        /**
         * Work callbacks received in the current batch, counting both successes and failures.
         */
        private int SecurityFileCount = 0;
        /**
         * Scan callbacks plus failure callbacks. It is volatile and incremented under the task's
         * lock because the listener callbacks and the polling loop may run on different threads.
         */
        private volatile int SecurityScanCount = 0;
        /**
         * Stays at -1 while running. A cancel or buffer-error callback sets it to the current
         * SecurityFileCount, and the work listener ignores all callbacks after that, so the wait
         * ends once the scan count reaches this value.
         */
        private int CancelCountValue = -1;
        private boolean isSecurityWorkComplet = false;
        /**
         * Success and failure counts that the encryption toasts show once the task finishes.
         */
        private int SecuritySuccessCount = 0;
        private int SecurityFailCount = 0;
        /**
         * Set by work-callback mode 4; the encryption workers then return ERROR_SECURITY_NO_BUFFER
         * instead of their success code.
         */
        private boolean SecurityNoBuffer = false;

        public WorkTask(Context context) {
            mContext = context;
        }

        /**
         * Runs on the UI thread before doInBackground. It installs the cancel handler, shows the
         * dialog if initDialog asked for one, and clears any stop state left by an earlier task.
         */
        @Override
        protected void onPreExecute() {
            mDlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    FileNotificationStop();
                    // Mode 0 with a non-cancellable waiting message keeps the dialog on screen
                    // while the worker finishes its current step; onPostExecute dismisses it.
                    if (isActiveCancelProgress) {
                        mDlg.setMode(0);
                        mDlg.SetMessage(mContext.getString(R.string.MainActivity_msg143));
                        mDlg.setCancelable(false);
                        mDlg.show();
                    }

                }
            });
            if (isPrintDialog == true)
                mDlg.show();
            super.onPreExecute();
            // Resetting here, after the dialog is set up, means a stop requested for an earlier
            // task cannot end this one at its first item.
            isWorkStop = false;
            StopWorkCount = 0;
        }

        @Override
        protected Integer doInBackground(Object... arg0) {
            // Flags read later by onPostExecute are cleared first, so counts and limits from a
            // previous run do not change this run's message.
            isActiveCancelProgress = false;
            KiKatLimit = false;
            CommandMag = (Integer) arg0[0];
            int Result = WORK_FAIL;
            // Each slot is read only if the array is long enough. For CreateFolder the second and
            // third slots are the new folder's path and name; for ChangeFolderName the second and
            // fourth are the old and new paths.
            if (arg0.length >= 2) {
                fromFolderPath = (String) arg0[1];
            }
            if (arg0.length >= 3) {
                fromName = (String) arg0[2];
            }
            if (arg0.length >= 4) {
                ToFolderPath = (String) arg0[3];
            }
            if (arg0.length >= 5) {
                toName = (String) arg0[4];
            }
            if (arg0.length >= 6) {
                Password = (String) arg0[5];
            }
            switch (CommandMag) {
                case FolderCreate_MSG:
                    Result = MCreateFolder(fromFolderPath, fromName);
                    break;
                case FolderDelete_MSG:
                    // A folder handle cached by an earlier operation could point at the wrong
                    // folder, so the SAF handles are cleared before each batch.
                    ParrentDF_from = null;
                    Result = MDeleteFolder();
                    break;
                case FolderChangeName_MSG:
                    Result = MChangedRoomName(fromFolderPath, ToFolderPath);
                    break;
                case MediaMove_MSG:
                    ParrentDF_from = null;
                    ParrentDF_to = null;
                    Result = MUpdateMediaDB();
                    break;
                case MediaCopy_MSG:
                    ParrentDF_from = null;
                    ParrentDF_to = null;
                    Result = MCopyMediaFile();
                    break;
                case MediaDelete_MSG:
                    ParrentDF_from = null;
                    Result = MDeleteMedia();
                    break;
                case SetHideRoom_MSG:
                    Result = ApplyHideStateForRoom(Password);
                    break;
                case SetEncryptRoom_MSG:
                    // The security manager is null if the constructor ran out of memory, so it is
                    // created here on demand. Another out-of-memory error leaves Result at
                    // WORK_FAIL.
                    try {
                        if (SecurityManager == null)
                            SecurityManager = new FileSecurityManager(mContext, Memmorycache);
                        Result = mEncryptRoom(Password);
                    } catch (OutOfMemoryError OMerr) {
                    }
                    break;
                case SetEncryptImage_MSG:
                    try {
                        if (SecurityManager == null)
                            SecurityManager = new FileSecurityManager(mContext, Memmorycache);
                        Result = mEncryptImage(Password);
                    } catch (OutOfMemoryError OMerr) {
                    }
                    break;
                // Unknown commands return -1. No case in onPostExecute matches -1, so it only
                // closes the dialog.
                default:
                    Result = -1;
                    break;
            }
            return Result;
        }

        protected void onProgressUpdate(String... progress) {
            // Progress arrives as string arrays. ["progress", count, message] sets the bar and the
            // text, ["max", total] sets the bar's limit, and ["progressCancel"] switches to the
            // non-cancellable waiting view.
            if (progress[0].equals("progress")) {
                mDlg.SetProgress(Integer.parseInt(progress[1]));
                mDlg.SetMessage(progress[2], 12);
            } else if (progress[0].equals("max")) {
                mDlg.SetMax(Integer.parseInt(progress[1]));
            } else if (progress[0].equals("progressCancel")) {
                mDlg.setMode(0);
                mDlg.SetMessage(mContext.getString(R.string.MainActivity_msg143));
                mDlg.setCancelable(false);
                mDlg.show();
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Runs on the UI thread with the worker's code. It closes the dialog, maps each
            // success code to list refreshes, banner scrolling and a toast, and maps each error
            // code to a toast. Codes without a case, such as 15 to 17, only close the dialog
            // before the UI lock below.
            if (mDlg.isShowing())
                mDlg.dismiss();
            l.i("메세지", "" + result);
            switch (result) {
                case 0:
                    // 폴더 생성 성공
                    String createdFolderParrentPath = new File(fromFolderPath).getName();
                    InfoGroup_Room RoomInfoData = new InfoGroup_Room(fromFolderPath, createdFolderParrentPath);
                    UIAdapter.getRoomList().add(RoomInfoData);
                    UIAdapter.Screen_1_AdapterRefresh(0, fromFolderPath);
                    if (((MainActivity) mContext).SingleBanner != null) {
                        ((MainActivity) mContext).SingleBanner.NotifyScroll(500, UIAdapter.getRoomList().size() - 1, true, false);
                    }
                    l.i("생성test", "" + UIAdapter.getRoomList().size());
                    MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg138), 2000);
                    break;
                case 1:
                    // 방 삭제 성공
                    if ((HideRoomCounter == 0) && (KiKatLimit == false) && (FoderDelLimitCounter == false))
                        MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg132), 2000);
                    else if (KiKatLimit)
                        MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg132) + "\n" + mContext.getString(R.string.MainActivity_msg133), 2000);
                    else if (HideRoomCounter != 0)
                        MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg103), 2000);
                    else if (FoderDelLimitCounter)
                        MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg221), 2000);

                    UIAdapter.Screen_1_ActiveCheck(false, false);
                    UIAdapter.Screen_1_AdapterRefresh(1, null);
                    ((MainActivity)mContext).IconSetNotification();
                    if (((MainActivity) mContext).SingleBanner != null)
                        ((MainActivity) mContext).SingleBanner.NotifyScroll(500, -1, true, false);
                    break;
                case 2:
                    // 사진 삭제 성공
                    UIAdapter.Screen_1_SubList_ActiveCheck(false, false);
                    UIAdapter.Screen_1_SubList_Refresh(1, -1);
                    UIAdapter.Screen_1_AdapterRefresh(3, null);
                    ((MainActivity) mContext).SetAllSelectBtnvisivility(false);
                    ((MainActivity) mContext).IconSetNotification();
                    if (((MainActivity) mContext).SingleBanner != null)
                        ((MainActivity) mContext).SingleBanner.NotifyScroll(500, -1, false, true);
                    MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg136), 2000);
                    break;
                case 3:
                    //폴더이름 변경 성공
                    String changedFoderName = new File(ToFolderPath).getName();
                    int pos = UIAdapter.Screen_1_getSelectedPosForNameModification();
                    UIAdapter.getRoomList().get(pos).Path = ToFolderPath;
                    UIAdapter.getRoomList().get(pos).RoomName = changedFoderName;
                    UIAdapter.Screen_1_AdapterRefresh(2, ToFolderPath);
                    UIAdapter.Screen_1_ModifyLockState_Pref(fromFolderPath, ToFolderPath);
                    KangarooCamPassWordManager.ModifyPathForPassword(fromFolderPath, ToFolderPath);
                    MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg137), 2000);
                    break;
                case 4:
                    // 방 숨김설정 성공
                    MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg139), 2000);
                    UIAdapter.Screen_1_ActiveCheck(false, true);
                    ((MainActivity)mContext).IconSetNotification();
                    break;
                case 5:
                    // 방 숨김설정 일부 성공
                    MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg140), 2000);
                    UIAdapter.Screen_1_ActiveCheck(false, true);
                    ((MainActivity) mContext).IconSetNotification();
                    break;
                case 6:
                    // 사진 이동 성공
                    UIAdapter.Screen_1_SubList_ActiveCheck(false, false);
                    UIAdapter.Screen_1_SubList_Refresh(1, -1);
                    UIAdapter.Screen_1_AdapterRefresh(3, null);
                    ((MainActivity) mContext).SetAllSelectBtnvisivility(false);
                    ((MainActivity) mContext).IconSetNotification();
                    if (((MainActivity) mContext).SingleBanner != null)
                        ((MainActivity) mContext).SingleBanner.NotifyScroll(500, -1, false, true);
                    MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg141), 2000);
                    break;
                case 7:
                    // 사진 복사 성공
                    UIAdapter.Screen_1_SubList_ActiveCheck(false, true);
                    UIAdapter.Screen_1_AdapterRefresh(3, null);
                    ((MainActivity) mContext).SetAllSelectBtnvisivility(false);
                    ((MainActivity) mContext).IconSetNotification();
                    MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg142), 2000);
                    break;
                case 8:
                    // 사진 보안작업 성공
                    UIAdapter.Screen_1_SubList_ActiveCheck(false, false);
                    UIAdapter.Screen_1_SubList_Refresh(1, -1);
                    UIAdapter.Screen_1_AdapterRefresh(3, null);
                    ((MainActivity)mContext).SetAllSelectBtnvisivility(false);
                    ((MainActivity)mContext).IconSetNotification();
                    // The toast joins two resource strings around the success and failure counts
                    // from the work callbacks.
                    MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg128) + SecuritySuccessCount + mContext.getString(R.string.MainActivity_msg129) + SecurityFailCount + " )", 2000);
                    break;
                case 9:
                    // 방 보안작업 성공
                    UIAdapter.Screen_1_ActiveCheck(false, true);
                    ((MainActivity) mContext).IconSetNotification();
                    // With no skipped rooms the plain summary is shown. A hidden room takes
                    // priority over the limited-access summary.
                    if (KiKatLimit == false && HideRoomCounter == 0)
                        MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg128) + SecuritySuccessCount + mContext.getString(R.string.MainActivity_msg129) + SecurityFailCount + mContext.getString(R.string.MainActivity_msg130), 2000);
                    else {
                        if (HideRoomCounter != 0)
                            MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg101), 2000);
                        else
                            MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg128) + SecuritySuccessCount + mContext.getString(R.string.MainActivity_msg129) + SecurityFailCount + mContext.getString(R.string.MainActivity_msg131), 2000);
                    }
                    break;
                case 10:
                    // 비밀번호 공백오류
                    MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg122), 1500);
                    break;
                case 11:
                    // 비밀번호 확인 오류
                    MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg51), 1500);
                    break;
                case 12:
                    // 이름 공백 오류
                    MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg125), 1500);
                    break;
                case 13:
                    // 이름 형식 오류
                    MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg124), 1500);
                    break;
                case 14:
                    // 이름 중복 오류
                    MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg123), 1500);
                    break;
                case 18:
                    // 이동시 같은폴더 선택 오류
                    MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg121), 1500);
                    break;
                case 19:
                    // After a stop, the image list and room counts have already changed item by
                    // item, so the views are refreshed and the toast reports StopWorkCount.
                    String BreakMsg = null;
                    UIAdapter.Screen_1_SubList_ActiveCheck(false, false);
                    UIAdapter.Screen_1_SubList_Refresh(1, -1);
                    UIAdapter.Screen_1_AdapterRefresh(3, null);
                    ((MainActivity) mContext).SetAllSelectBtnvisivility(false);
                    ((MainActivity) mContext).IconSetNotification();
                    BreakMsg = mContext.getString(R.string.MainActivity_msg126) + StopWorkCount + mContext.getString(R.string.MainActivity_msg127);
                    MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, BreakMsg, 1500);
                    break;
                case 20:
                    // 체크된 아이템 없음
                    MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg120), 1500);
                    break;
                case 21:
                    // 작업실패
                    MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg119), 1500);
                    break;
                case 22:
                    MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, "암호화/복호화 초기화 실패(Buffer error)", 1500);
                    break;
                case 23:
                    MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.ERROR_ONLY_DECRYPT), 2000);
                    break;
            }
            // The cast requires mContext to be MainActivity; FuncLock runs only while its UI
            // functions are enabled.
            MainActivity act = (MainActivity) mContext;
            if (!act.isEnableUIFunc()) return;
            act.FuncLock(500);
        }

        // #### 선택된 방 보안 처리 ####
        public int mEncryptRoom(String Password) {
            // Processes the checked rooms one by one. It collects the eligible room paths, lists
            // each room's media newest first, hands the files to DecryptFiles and waits for
            // callbacks before the next room. Every counter starts at zero because the listeners
            // below add to them.
            HideRoomCounter = 0;
            SecurityFileCount = 0;
            SecurityScanCount = 0;
            isSecurityWorkComplet = false;
            CancelCountValue = -1;
            isActiveCancelProgress = true;
            SecuritySuccessCount = 0;
            SecurityFailCount = 0;
            // If the security manager rejects the password, the run ends before any listener is
            // installed or any file is touched.
            if (!SecurityManager.isAvailablePassword(Password)) return ERROR_PASSWORD_WRONG;
            ArrayList<String> SecurityList = new ArrayList<String>();
            ArrayList<String> SecurityFilesPath = new ArrayList<String>();
            ArrayList<InfoGroup_Room> AllRoomList = UIAdapter.getRoomList();

            // Scan callback: each finished media scan counts once, and the path is passed to
            // essentialDBRestore.
            SecurityManager.setSecurityManagerMediaScanCompletListener(new FileSecurityManager.OnSecurityManagerMediaScanCompletListener() {
                @Override
                public void onReceive(int ReuqestMode, String path) {
                    synchronized (WorkTask.this) { SecurityScanCount++; }
                    l.i("암호화 test0(방)", "" + SecurityScanCount);
                    SecurityManager.essentialDBRestore(path);
                }
            });

            // Work-callback modes: 1 freezes the count at a cancel, 2 counts a success and
            // advances the bar, 3 counts a failure and also raises the scan count so the failed
            // file still completes its pair, and 4 marks a buffer error and freezes the count.
            SecurityManager.setSecurityManagerWorkCompletListener(new FileSecurityManager.OnSecurityManagerWorkCompletListener() {
                @Override
                public void onReceive(int requestMode, String decyptPath, String recoveryPath) {
                    if (CancelCountValue != -1) return;
                    switch (requestMode) {
                        case 1:
                            CancelCountValue = SecurityFileCount;
                            l.i("암호화 test4", "" + SecurityFileCount);
                            break;
                        case 2:
                            SecuritySuccessCount++;
                            SecurityFileCount++;
                            publishProgress("progress", Integer.toString(SecurityFileCount), mContext.getString(R.string.MainActivity_msg153) + Integer.toString(SecurityFileCount) + "/" + SecurityMaxCount);
                            l.i("암호화 test2(방)", "" + SecurityFileCount);
                            break;
                        case 3:
                            SecurityFailCount++;
                            synchronized (WorkTask.this) { SecurityScanCount++; }
                            SecurityFileCount++;
                            publishProgress("progress", Integer.toString(SecurityFileCount), mContext.getString(R.string.MainActivity_msg153) + Integer.toString(SecurityFileCount) + "/" + SecurityMaxCount);
                            l.i("암호화 test3", "" + SecurityFileCount);
                            break;
                        case 4:
                            SecurityNoBuffer = true;
                            CancelCountValue = SecurityFileCount;
                            break;
                    }

                }
            });


            // Rooms are scanned from the end. On API 19 and 20, a checked room with LocationType 2
            // on an unrooted device is skipped and KiKatLimit is set, the same rule
            // getFileAccessState reports as LIMITED_ACCESS_STATE.
            for (int i = AllRoomList.size() - 1; i >= 0; i--) {
                int CheckState = AllRoomList.get(i).CheckState;
                String folderPath = AllRoomList.get(i).Path;
                int OSstate = AllRoomList.get(i).LocationType;

                if (CheckState == 1) {
                    if ((Build.VERSION.SDK_INT < 21) && (Build.VERSION.SDK_INT >= 19) &&
                            (OSstate == 2) &&
                            (!MainActivity.IsRootingState)) {
                            KiKatLimit = true;
                    } else {
                        SecurityList.add(folderPath);
                        UIAdapter.getRoomList().get(i).IsUpdateRecentImage = true;
                    }
                }
            }
            SecurityManager.reset();
            // The loop ends before the next room once the security manager reports a cancel.
            for (int m = 0; m < SecurityList.size(); m++) {
                if (SecurityManager.isCancel()) {
                    l.i("암호화 test 루프종료1", "" + CancelCountValue);
                    break;
                } else {
                    l.i("암호화 test 루프종료2", "" + CancelCountValue);
                }
                isSecurityWorkComplet = false;
                SecurityFileCount = 0;
                SecurityScanCount = 0;
                // The counters are reset for each room because the completion test below works on
                // one room's batch at a time.
                ArrayList<String> SecurityParrentList = getImagePathList(SecurityList.get(m), mContext);

                // The room is found again by path to read its RoomType; hidden rooms (type 1) are
                // counted and skipped.
                boolean HideRoom = false;
                for (int i = 0; i < AllRoomList.size(); i++) {
                    if (AllRoomList.get(i).Path.equals(SecurityList.get(m))) {
                        if (AllRoomList.get(i).RoomType == 1)
                            HideRoom = true;
                        break;
                    }
                }
                if (HideRoom) HideRoomCounter++;

                if(!HideRoom && SecurityParrentList != null) {
                    // 작업 시작
                    int fileCheck = SecurityManager.CheckSecurityFiles(SecurityParrentList);
                    if(fileCheck == 0) {
                        return ERROR_ONLY_DECRYPT;
                    } else if (fileCheck == 1 || fileCheck == 2) {
                        SecurityFilesPath = SecurityManager.PathCheck(1, SecurityParrentList);
                        SecurityMaxCount = SecurityFilesPath.size();
                        publishProgress("max", Integer.toString(SecurityMaxCount));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            SecurityManager.DecryptFiles(SecurityFilesPath, Password);
                        } else {
                            SecurityManager.DecryptFiles_LowVersion(SecurityFilesPath, Password);
                        }
                    }
                    // 작업 예외처리 값 변경
                    if (SecurityManager.isCancel()) {
                        CancelCountValue = SecurityFileCount;
                        l.i("암호화 test 루프취소", "" + CancelCountValue);
                    }
                    // To count as complete, each file needs both a work callback and a scan
                    // callback. With SecurityMaxCount 3, counts of 3 and 3 give (3 + 3) / 2 = 3
                    // and finish, while 3 and 2 give 2 by integer division and keep waiting. After
                    // a cancel, the target is the frozen CancelCountValue.
                    if (SecurityFileCount == SecurityMaxCount) {
                        if (((SecurityFileCount + SecurityScanCount) / 2) == SecurityMaxCount)
                            isSecurityWorkComplet = true; //정상암호화
                    } else {
                        if ((SecurityScanCount) == CancelCountValue) {
                            isSecurityWorkComplet = true; //정지요청시
                        }
                    }

                    // 작업 완료 대기 (최대 5초)
                    double t1 = System.currentTimeMillis();
                    while (!isSecurityWorkComplet) {
                        try {
                            Thread.sleep(50L);
                            double t2 = System.currentTimeMillis();
                            if (SecurityFileCount == SecurityMaxCount) {
                                if (((SecurityFileCount + SecurityScanCount) / 2) == SecurityMaxCount)
                                    isSecurityWorkComplet = true; //정상암호화
                            } else {
                                if ((SecurityScanCount) == CancelCountValue) {
                                    isSecurityWorkComplet = true; //정지요청시
                                    l.i("암호화 test 루프종료", "" + CancelCountValue);
                                } else {
                                    l.i("암호화 test 루프유지", "" + CancelCountValue);
                                }
                            }
                            if (t2 - t1 > 5000) { //임의의시간
                                isSecurityWorkComplet = true;
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // A buffer error in any room replaces the success code.
            if (SecurityNoBuffer) return ERROR_SECURITY_NO_BUFFER;
            return RESULT_ROOM_SECURITY_SUCCESS;

        }
        // #### 선택된 사진 보안 처리 ####
        public int mEncryptImage(String Password) {
            // Same flow as mEncryptRoom, applied to the checked images of the open room as a
            // single batch with a single wait.
            SecurityFileCount = 0;
            SecurityScanCount = 0;
            isSecurityWorkComplet = false;
            CancelCountValue = -1;
            isActiveCancelProgress = true;
            SecuritySuccessCount = 0;
            SecurityFailCount = 0;
            if (!SecurityManager.isAvailablePassword(Password)) return ERROR_PASSWORD_WRONG;
            ArrayList<String> SecurityList = new ArrayList<String>();
            ArrayList<InfoGroup_Image> AllImageList = UIAdapter.Screen_1_getImageList();
            // With no image list, the page is refreshed for the last selected room (a null path if
            // none is selected) and the run fails.
            if (AllImageList == null) {
                int SelectedPos = UIAdapter.getScreen_1_RoomList_LastSelectedPos();
                String ParrentPath = null;
                if ((SelectedPos != -1) && (UIAdapter.getRoomList() != null))
                    ParrentPath = UIAdapter.getRoomList().get(SelectedPos).Path;
                UIAdapter.PageUpdate(0, ParrentPath);
                return WORK_FAIL;
            }

            SecurityManager.setSecurityManagerMediaScanCompletListener(new FileSecurityManager.OnSecurityManagerMediaScanCompletListener() {
                @Override
                public void onReceive(int ReuqestMode, String path) {
                    synchronized (WorkTask.this) { SecurityScanCount++; }
                    l.i("암호화 test0(미디어스캔 완료)", "" + SecurityFileCount);
                    SecurityManager.essentialDBRestore(path);
                }
            });

            // Besides counting, a success callback sets the Path of every listed image that equals
            // decyptPath to recoveryPath, so the open list points at the processed file.
            SecurityManager.setSecurityManagerWorkCompletListener(new FileSecurityManager.OnSecurityManagerWorkCompletListener() {
                @Override
                public void onReceive(int requestMode, String decyptPath, String recoveryPath) {
                    if (CancelCountValue != -1) return;
                    switch (requestMode) {
                        case 1:
                            CancelCountValue = SecurityFileCount;
                            l.i("암호화 test3", "" + SecurityFileCount);
                            break;
                        case 2:
                            SecuritySuccessCount++;
                            SecurityFileCount++;
                            publishProgress("progress", Integer.toString(SecurityFileCount), mContext.getString(R.string.MainActivity_msg153) + Integer.toString(SecurityFileCount) + "/" + SecurityMaxCount);
                            ArrayList<InfoGroup_Image> SecurityImagesList = UIAdapter.Screen_1_getImageList();
                            if (SecurityImagesList != null) {
                                for (int i = 0; i < SecurityImagesList.size(); i++) {
                                    String com = SecurityImagesList.get(i).Path;
                                    if (com != null && com.equals(decyptPath)) {
                                        UIAdapter.Screen_1_getImageList().get(i).Path = recoveryPath;
                                    }
                                }

                                l.i("암호화 test2(앨범)", "" + SecurityFileCount);
                            }
                            break;
                        case 3:
                            SecurityFailCount++;
                            synchronized (WorkTask.this) { SecurityScanCount++; }
                            SecurityFileCount++;
                            publishProgress("progress", Integer.toString(SecurityFileCount), mContext.getString(R.string.MainActivity_msg153) + Integer.toString(SecurityFileCount) + "/" + SecurityMaxCount);
                            l.i("암호화 test1", "" + SecurityFileCount);
                            break;
                        case 4:
                            SecurityNoBuffer = true;
                            CancelCountValue = SecurityFileCount;
                            break;
                    }
                }
            });


            // The room being viewed is needed to tell whether a checked image is its recent image;
            // a match flags the room so its recent image is updated.
            ArrayList<InfoGroup_Room> AllRoomList = UIAdapter.getRoomList();
            if (AllRoomList == null) return WORK_FAIL;
            int SelectedPos = UIAdapter.getScreen_1_RoomList_LastSelectedPos();
            if (SelectedPos == -1) return WORK_FAIL;
            String ReciventPath = AllRoomList.get(SelectedPos).RecentImagePath;

            for (int i = AllImageList.size() - 1; i >= 0; i--) {
                int CheckState = AllImageList.get(i).CheckState;
                String imagePath = AllImageList.get(i).Path;

                if (CheckState == 1) {
                    SecurityList.add(imagePath);
                    if (ReciventPath.equals(imagePath) == true)
                        UIAdapter.getRoomList().get(SelectedPos).IsUpdateRecentImage = true;
                }
            }


            // 작업시작
            int fileCheck = SecurityManager.CheckSecurityFiles(SecurityList);
            // A result of 0 returns ERROR_ONLY_DECRYPT. Results 1 and 2 process the files. For any
            // other value no files are handed over, both counters stay at 0, and the check below
            // finishes at once.
            if (fileCheck != 0) {
                if (fileCheck == 1 || fileCheck == 2) {
                    ArrayList<String> SecurityFilesPath = SecurityManager.PathCheck(1, SecurityList);
                    SecurityMaxCount = SecurityFilesPath.size();
                    publishProgress("max", Integer.toString(SecurityMaxCount));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        SecurityManager.DecryptFiles(SecurityFilesPath, Password);
                    } else {
                        SecurityManager.DecryptFiles_LowVersion(SecurityFilesPath, Password);
                    }
                }

                if (SecurityFileCount == SecurityMaxCount) {
                    if (((SecurityFileCount + SecurityScanCount) / 2) == SecurityMaxCount)
                        isSecurityWorkComplet = true; //정상암호화
                } else {
                    if ((SecurityScanCount) == CancelCountValue) {
                        isSecurityWorkComplet = true; //정지요청시
                    }
                }

                // 작업 완료 대기 (최대 5초)
                double t1 = System.currentTimeMillis();
                while (!isSecurityWorkComplet) {
                    try {
                        Thread.sleep(50L);
                        double t2 = System.currentTimeMillis();
                        if (SecurityFileCount == SecurityMaxCount) {
                            if (((SecurityFileCount + SecurityScanCount) / 2) == SecurityMaxCount)
                                isSecurityWorkComplet = true; //정상암호화
                        } else {
                            if ((SecurityScanCount) == CancelCountValue) {
                                isSecurityWorkComplet = true; //정지요청시
                            }
                        }
                        if (t2 - t1 > 5000) { //임의의시간
                            isSecurityWorkComplet = true;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                if (SecurityNoBuffer) return ERROR_SECURITY_NO_BUFFER;
                return RESULT_MEDIA_SECURITY_SUCCESS;
            } else {
                return ERROR_ONLY_DECRYPT;
            }
        }

        // #### 이미지 이동하기 ####
        public int MUpdateMediaDB() {
            // Moves each checked image into the room at the last selected position. For each item
            // it picks a free name, moves the file and both thumbnails, replaces the MediaStore
            // row and removes the item from the open image list.
            l.i("이미지 이동0", "1");
            ArrayList<InfoGroup_Image> AllImageList = UIAdapter.Screen_1_getImageList();
            if (AllImageList == null) {
                int SelectedPos = UIAdapter.getScreen_1_RoomList_LastSelectedPos();
                String ParrentPath = null;
                if ((SelectedPos != -1) && (UIAdapter.getRoomList() != null))
                    ParrentPath = UIAdapter.getRoomList().get(SelectedPos).Path;
                UIAdapter.PageUpdate(0, ParrentPath);
                return WORK_FAIL;
            }


            ArrayList<Integer> SelectedImageList = new ArrayList<Integer>();
            int RecentImageModifyPos = UIAdapter.getScreen_1_RoomList_LastSelectedPos();
            if (RecentImageModifyPos == -1) return WORK_FAIL;
            int RowCount = AllImageList.size();
            int MaxCount = 0;
            String checkedImagePath;
            // Indices are collected from the end, so removing an item by position later does not
            // shift the positions still to be processed.
            for (int i = RowCount - 1; i >= 0; i--) {
                int CheckState = AllImageList.get(i).CheckState;
                if (CheckState == 1) {
                    MaxCount++;
                    SelectedImageList.add(i);
                }
            }
            // If nothing is checked, ERROR_CHECK_ITEM_ZERO is returned before any progress is
            // shown.
            if (SelectedImageList.size() == 0) return ERROR_CHECK_ITEM_ZERO;
            publishProgress("max", Integer.toString(MaxCount));

            ArrayList<InfoGroup_Room> AllFolderList = UIAdapter.getRoomList();
            String parrentPath = null;
            int CreatePhotoCount = 0;
            for (int j = 0; j < SelectedImageList.size(); j++) {
                int pos = SelectedImageList.get(j);
                checkedImagePath = AllImageList.get(pos).Path;
                File source = new File(checkedImagePath);

                parrentPath = source.getParent();

                String CheckPath = UIAdapter.getRoomList().get(RecentImageModifyPos).Path;
                String Destination = CheckPath + "/" + source.getName();

                File moveTransfer = new File(Destination);
                // Only the first item is compared with the target room, so all checked items are
                // taken to share that parent. Moving into their own room returns
                // ERROR_SAME_SELECT_FOLDER before any file changes.
                if (j == 0 && parrentPath.equals(CheckPath)) {
                    return ERROR_SAME_SELECT_FOLDER;
                }
                if (source.exists()) {
                    int TargetDuplicateCount = 0;
                    // A name that is already taken gets a counter prefix. If a.jpg and (1)a.jpg
                    // both exist in the target, the file becomes (2)a.jpg.
                    while (moveTransfer.exists()) {
                        TargetDuplicateCount++;
                        Destination = CheckPath + "/(" + TargetDuplicateCount + ")" + source.getName();
                        moveTransfer = new File(Destination);
                    }
                    // 섬네일, 최근 이미지 모두 이사시켜주기
                    String imagThumbNailDir = getThumbnailFilePath(checkedImagePath);
                    String moveImagThumbNailDir = getThumbnailFilePath(Destination);
                    String recentImageCheckDir = getRecntThumbnailFilePath(checkedImagePath);
                    String moverecentImageCheckDir = getRecntThumbnailFilePath(Destination);

                    MoveMedia(checkedImagePath, Destination);
                    ThumbnailMove(imagThumbNailDir, moveImagThumbNailDir);
                    ThumbnailMove(recentImageCheckDir, moverecentImageCheckDir);
                }

                // The item leaves the list even if its source file no longer existed.
                UIAdapter.Screen_1_getImageList().remove(pos);
                CreatePhotoCount++;
                publishProgress("progress", Integer.toString(CreatePhotoCount), mContext.getString(R.string.MainActivity_msg153) + Integer.toString(CreatePhotoCount) + "/" + MaxCount);
                StopWorkCount++;

                // On a stop, the source and target rooms are flagged for refresh before WORK_STOP
                // is returned; items already moved stay moved.
                if (isWorkStop) {
                    for (int i =0; i < AllFolderList.size() ; i++) { //방사진 갱신
                        if (AllFolderList.get(i).Path.equals(parrentPath)) {
                            UIAdapter.getRoomList().get(i).IsUpdateRecentImage = true;
                            UIAdapter.getRoomList().get(i).PhotoCount = UIAdapter.Screen_1_getImageList().size();
                            UIAdapter.getRoomList().get(RecentImageModifyPos).IsUpdateRecentImage = true;
                            UIAdapter.getRoomList().get(RecentImageModifyPos).IsUpdatePhotocount = true;
                            break;
                        }
                    }
                    return WORK_STOP;
                }
            }

            // The source room's photo count is set to the size of the remaining list, and the
            // target room is only flagged for a recount.
            for (int j = 0; j < AllFolderList.size(); j++) { //방사진 갱신
                if (AllFolderList.get(j).Path.equals(parrentPath)) {
                    UIAdapter.getRoomList().get(j).IsUpdateRecentImage = true;
                    UIAdapter.getRoomList().get(j).PhotoCount = UIAdapter.Screen_1_getImageList().size();
                    UIAdapter.getRoomList().get(RecentImageModifyPos).IsUpdateRecentImage = true;
                    UIAdapter.getRoomList().get(RecentImageModifyPos).IsUpdatePhotocount = true;
                    break;
                }
            }

            return RESULT_MEDIA_MOVE_SUCCESS;
        }

        public ArrayList<String> getImagePathList(String roomPath, Context mContext) {
            // Lists a folder's images and videos newest first by merging two MediaStore queries on
            // its bucket id. The code matches the bucket id against the hash code of the
            // lower-cased folder path. Both cursors are sorted by date taken, oldest first, and
            // are read backwards from their last row.
            Cursor image = null;
            Cursor video = null;
            ArrayList<String> RoomImageThumbnailPos = new ArrayList<String>();
            int path = roomPath.toLowerCase().hashCode();
            String event_state = "datetaken asc " + ", _id asc ";

            int videoTimeIndex = -1;
            int imageTimeIndex = -1;
            int VideoArrCount = 0;
            int imageArrCount = 0;
            Date videoTime = null;
            Date imageTime = null;
            String Videodata = null;
            String Imagedata = null;
            boolean isVideoEmpty = true;
            boolean isImageEmpty = true;
            //비디오
            try {
                // If either query throws, the list built so far is returned, and it is still empty
                // at that point.
                video = mContext.getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                        "bucket_id = '" + path + "'", null, event_state);
                if (video != null) {
                    video.moveToLast();
                    VideoArrCount = video.getCount();
                }
                if (VideoArrCount != 0) {
                    videoTimeIndex = video.getColumnIndex("datetaken");
                    videoTime = new Date(video.getLong(videoTimeIndex));
                    Videodata = video.getString(video.getColumnIndex(MediaStore.Video.Media.DATA));
                    isVideoEmpty = false;
                }
            } catch (Exception e) {
                e.printStackTrace();

                return RoomImageThumbnailPos;
            }

            //사진
            try {
                image = mContext.getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                        "bucket_id = '" + path + "'", null, event_state);
                if (image != null) {
                    image.moveToLast();
                    imageArrCount = image.getCount();
                }
                if (imageArrCount != 0) {
                    imageTimeIndex = image.getColumnIndex("datetaken");
                    imageTime = new Date(image.getLong(imageTimeIndex));
                    Imagedata = image.getString(image.getColumnIndex(MediaStore.Images.Media.DATA));
                    isImageEmpty = false;
                }

            } catch (Exception e) {
                e.printStackTrace();
                return RoomImageThumbnailPos;
            }

            // State is false only when both queries found nothing, in which case the merge loop is
            // skipped.
            boolean State = !(isVideoEmpty && isImageEmpty);

            // 비디오와 사진을 최신 날짜순으로 합칩니다
            while (State) {
                boolean isImageTurn;
                // With both lists non-empty, a video goes first only when it is strictly newer, so
                // ties go to the image. An image taken at 10 and a video at 12 give the video
                // first, then the image.
                if (VideoArrCount > 0) {
                    isImageTurn = !(imageArrCount <= 0 || videoTime.compareTo(imageTime) > 0);
                } else {
                    if ((VideoArrCount < 1) && (imageArrCount < 1)) {
                        break;
                    }
                    isImageTurn = true;
                }


                if (isImageTurn) {
                    if (Imagedata != null)
                        RoomImageThumbnailPos.add(Imagedata);
                    // After a row is used, the cursor steps back, and the next row's date and path
                    // are read only while rows remain.
                    image.moveToPrevious();
                    imageArrCount = imageArrCount - 1;
                    if (imageArrCount > 0) {
                        imageTime = new Date(image.getLong(imageTimeIndex));
                        Imagedata = image.getString(image.getColumnIndex(MediaStore.Images.Media.DATA));
                    }
                } else {
                    if (Videodata != null)
                        RoomImageThumbnailPos.add(Videodata);
                    video.moveToPrevious();
                    VideoArrCount = VideoArrCount - 1;
                    if (VideoArrCount > 0) {
                        videoTime = new Date(video.getLong(videoTimeIndex));
                        Videodata = video.getString(video.getColumnIndex(MediaStore.Video.Media.DATA));
                    }
                }
            }
            video.close();
            image.close();

            return RoomImageThumbnailPos;
        }

        /**
         * Renames a thumbnail file if it exists; a missing thumbnail is skipped silently.
         */
        public void ThumbnailMove(String dir1, String dir2) {
            File file = new File(dir1);
            File moveFile = new File(dir2);
            l.i("LOG_TAG", dir1);
            l.i("LOG_TAG", dir2);
            if (file.exists()) {
                file.renameTo(moveFile);
            }

        }

        /**
         * Moves one media file together with its MediaStore row. It finds the row by exact path in
         * images, then in videos, keeps its metadata, moves the file through MideaMove, deletes
         * the old row and inserts one for dstPath. It returns false when no row matches, and in
         * that case no file is moved.
         */
        private boolean MoveMedia(String SrcPath, String dstPath) {
            // 사진과 비디오 공통경로
            Uri extUri;
            //사진 우선으로 검사
            extUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            l.i("LOG_TAG", "UpdateMediaDB" + SrcPath);
            l.i("LOG_TAG", "UpdateMediaDB" + dstPath);
            String wParrentPath = SrcPath;
            boolean isPicture = true;
            // likeLiteral together with the ESCAPE clause makes LIKE match the exact path, so '%'
            // or '_' in a file name cannot match other rows.
            String[] selectionArgs = new String[]{likeLiteral(wParrentPath)};
            String where = MediaStore.Images.Media.DATA + " LIKE ? ESCAPE '\\'";
            Cursor imageCursor = null;

            try {
                imageCursor = this.mContext.getContentResolver().query(extUri,
                        null, where, selectionArgs, null);
            } catch (Exception e) {
                e.printStackTrace();
                imageCursor.close();
                return false;
            }
            if (imageCursor != null) {
                // If the image table has no matching row, the same selection is run against the
                // video table.
                if (imageCursor.moveToNext() == false || imageCursor.getCount() < 1) {
                    isPicture = false;
                    //비디오 검사
                    extUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    imageCursor.close();
                    imageCursor = this.mContext.getContentResolver().query(extUri,
                            null, where, selectionArgs, null);
                    if (imageCursor == null)
                        return false;
                    if (imageCursor.moveToNext() == false || imageCursor.getCount() < 1) {
                        imageCursor.close();
                        return false;
                    }
                }
            } else {
                isPicture = false;
                //비디오 검사
                extUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                imageCursor = this.mContext.getContentResolver().query(extUri,
                        null, where, selectionArgs, null);
                if (imageCursor == null)
                    return false;
                if (imageCursor.moveToNext() == false || imageCursor.getCount() < 1) {
                    imageCursor.close();
                    return false;
                }
            }

            // The Images column constants use the same column names as the video table, so they
            // also read video rows; orientation is read only for images.
            int id = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.Images.Media._ID));

            Long ImagDateTaken = imageCursor.getLong(imageCursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
            Long ImageDateAedded = imageCursor.getLong(imageCursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
            Long Imagemodifie = imageCursor.getLong(imageCursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
            String Imagetitle = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.TITLE));
            String ImageDispally = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
            String ImageMiMe = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
            int imageOrientation = 0;

            l.i("LOG_TAG", "&&" + "\n" + ImagDateTaken + "\n" + ImageDateAedded + "\n" + Imagemodifie + "\n" + Imagetitle + "\n" + ImageDispally + "\n" + ImageMiMe);
            if (isPicture) { //오리엔테이션은 이미지만 가지고 있음 - 비디오는 안그럼
                imageOrientation = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION));
                l.i("복사파일 오리엔테이션값", "" + imageOrientation);
            }

            // A date taken of 0 is replaced with the current time, so the moved item still sorts
            // by date in getImagePathList.
            if (ImagDateTaken == 0) ImagDateTaken = new Date().getTime();

            File file = new File(SrcPath);
            File file2 = new File(dstPath);

            // 실제 파일 이동 (내장/외장SD 구분 처리)
            KangarooCamFileManager filemanager = KangarooCamFileManager.this;
            // MideaMove chooses a plain rename or an SAF copy-then-delete from the LocationType of
            // the source and target rooms.
            filemanager.MideaMove(filemanager.getRoomData(file.getParent()),
                    filemanager.getRoomData(file2.getParent()), SrcPath, dstPath);
            l.i("LOG_TAG", "file2.exists()" + file2.exists());
            l.i("LOG_TAG", "file2.exists()" + file2.getPath());

            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, dstPath);
            values.put(MediaStore.Images.Media.DATE_TAKEN, ImagDateTaken);
            values.put(MediaStore.Images.Media.DATE_ADDED, ImageDateAedded);
            values.put(MediaStore.Images.Media.DATE_MODIFIED, Imagemodifie);
            values.put(MediaStore.Images.Media.TITLE, Imagetitle);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, ImageDispally);
            values.put(MediaStore.Images.Media.MIME_TYPE, ImageMiMe);
            if (isPicture) {
                values.put(MediaStore.Images.Media.ORIENTATION, imageOrientation);
            }
            // The old row is deleted and a new one inserted instead of being updated. If the
            // insert throws, a media scan of dstPath is requested instead.
            l.i("LOG_TAG", "Result ->row: " + this.mContext.getContentResolver().delete(extUri, "_id=" + id, null));
            try {
                this.mContext.getContentResolver().insert(extUri, values);
            } catch (Exception e) {
                MediaScannerConnection.scanFile(this.mContext, new String[]{dstPath}, new String[]{ImageMiMe}, null);
            }
            imageCursor.close();
            return true;
        }

        private int MCreateFolder(String FolderPath, String FolderName) {
            File folder = new File(FolderPath);
            l.i("패스_", FolderPath);
            l.i("패스_", "" + FolderName);
            // Checks run in order: null gives ERROR_STRING_EMPTY, a '/' or a leading '.' gives
            // ERROR_STRING_LIMIT, empty gives ERROR_STRING_EMPTY, and an existing folder gives
            // ERROR_SAME_FOLDER. So ".cam" is refused as a limit error. Only FolderPath is
            // created.
            if (FolderName == null) return ERROR_STRING_EMPTY;
            if (FolderName.contains("/")) return ERROR_STRING_LIMIT;
            if (FolderName.length() >= 1 && FolderName.substring(0, 1).equals(".")) return ERROR_STRING_LIMIT;
            if (FolderName.isEmpty()) return ERROR_STRING_EMPTY;
            if (folder.isDirectory()) return ERROR_SAME_FOLDER;
            folder.mkdirs();
            return RESULT_ADD_SUCCESS;
        }

        // #### 방삭제하기 ####
        private int MDeleteFolder() {
            // Walks rooms from the end so that Folderdelete can remove the room at index i without
            // shifting rooms not yet visited. DeleteCount counts every checked room, including
            // hidden and limited ones, so ERROR_CHECK_ITEM_ZERO means nothing was checked.
            ArrayList<InfoGroup_Room> roomList = UIAdapter.getRoomList();
            int DeleteCount = 0;
            HideRoomCounter = 0;
            for (int i = roomList.size() - 1; i >= 0; i--) {
                int CheckState = roomList.get(i).CheckState;
                int RoomState = roomList.get(i).RoomType;
                int OSstate = roomList.get(i).LocationType;
                String folderPath = roomList.get(i).Path;
                if (CheckState == 1) {
                    DeleteCount++;
                    if (RoomState == 0) {
                        l.i("삭제폴더", "" + folderPath);
                        int ROOM_ACCESS_STATE = getFileAccessState(roomList.get(i));
                        switch (ROOM_ACCESS_STATE){
                            case LIMITED_ACCESS_STATE:
                                KiKatLimit = true;
                                break;
                            case SAF_ACCESS_STATE:
                            case FREE_ACCESS_STATE:
                                // If an external room is on the removal list kept in preferences,
                                // it is taken off that list before the folder is deleted.
                                if(UIAdapter.Screen_1_CheckPrefForExternRoomListRemove(folderPath)) {
                                    UIAdapter.Screen_1_removePrefForExternRoomRemoveList(folderPath);
                                    UIAdapter.Screen_1_removeExternalRoomRemoveList(folderPath);
                                }

                                UIAdapter.Screen_1_ApplyData(i, 2);

                                // The room's password entry is removed before its files are
                                // deleted.
                                KangarooCamPassWordManager.DeletePassWord(folderPath);
                                Folderdelete(roomList.get(i), i);
                                break;
                        }
                    } else {
                        HideRoomCounter++;
                    }
                }
            }
            if(DeleteCount == 0)  return ERROR_CHECK_ITEM_ZERO;
            return RESULT_FOLDER_DEL_SUCCESS;
        }

        public void Folderdelete(InfoGroup_Room ClickedFolder, int position) {
            // Each room resolves its own folder handle for ImageDelete_SAF.
            ParrentDF_from = null;
            // The media list is both the progress total and the emptiness test. FullDelState holds
            // when the folder's entry count equals the number of known media, so deleting them
            // should leave it empty; with 5 entries on disk and 4 known media, the folder is kept.
            ArrayList<String> ParrentPathList = getImagePathList(ClickedFolder.Path, mContext);
            int photoCount = ParrentPathList.size();
            publishProgress("max", Integer.toString(photoCount));
            boolean FullDelState = false;
            File ParrentFolder = new File(ClickedFolder.Path);
            if (ParrentFolder.listFiles().length == ParrentPathList.size()) //모든이미지 정상탐색 - 완전히 빈 폴더
                FullDelState = true;
            int counter = 0;
            for (String DeletePath : ParrentPathList) {

                // For each file, both thumbnails and its MediaStore row are removed whatever the
                // access state. The file itself is deleted directly, deleted through SAF, or left
                // in place when access is limited.
                File deleteFolderImagePath = new File(DeletePath);
                String thumbNailDir = getRecntThumbnailFilePath(deleteFolderImagePath.getPath());
                File recentThumbDir = new File(thumbNailDir);
                if (recentThumbDir.exists()) recentThumbDir.delete();
                String recntThumbNailDir = getThumbnailFilePath(deleteFolderImagePath.getPath());
                File RecentThumbDir = new File(recntThumbNailDir);
                if (RecentThumbDir.exists()) RecentThumbDir.delete();
                MDeleteMediaDB(deleteFolderImagePath.getPath());

                //사진 삭제
                int result = getFileAccessState(ClickedFolder);
                switch (result) {
                    case FREE_ACCESS_STATE:
                        if (deleteFolderImagePath.exists())
                            deleteFolderImagePath.delete();
                        break;
                    case SAF_ACCESS_STATE:
                        ImageDelete_SAF(DeletePath);
                        break;
                    case LIMITED_ACCESS_STATE:
                        l.e("파일매니저", "File Limit Access");
                        break;
                }
                counter++;

                // 몇 장까지 삭제했는지 화면에 출력합니다.
                publishProgress("progress", Integer.toString(counter), mContext.getString(R.string.MainActivity_msg153) + Integer.toString(counter) + "/" + photoCount);

            }
            // The folder itself is removed only when FullDelState holds; if it had media, its
            // bucket's remaining rows are then deleted too.
            int result = getFileAccessState(ClickedFolder);
            switch (result) {
                case FREE_ACCESS_STATE:
                    if (ParrentFolder.exists() && FullDelState) {
                        ParrentFolder.delete();
                        if (photoCount != 0)
                            MDeleteRoomMediaDB(ClickedFolder.Path);
                    }
                    break;
                case SAF_ACCESS_STATE:
                    if(FullDelState) {
                        l.i("SAF_ACCESS_STATE1", "ParrentDelActive");
                        RoomDelete_SAF(ClickedFolder.Path);
                        //미디어 DB 삭제
                        if (photoCount > 0)
                            MDeleteRoomMediaDB(ClickedFolder.Path);
                    }else{
                        l.i("SAF_ACCESS_STATE2", "ParrentDelActive1");
                    }
                    break;
                case LIMITED_ACCESS_STATE:
                    l.e("파일매니저", "File Limit Access");
                    break;
            }


            // An internal room (LocationType 0) that kept files stays in the list with a zero
            // count and sets FoderDelLimitCounter. Any other room is removed from the list
            // whatever happened on disk.
            if (UIAdapter.getRoomList().get(position).LocationType == 0) {
                if (FullDelState)
                    UIAdapter.getRoomList().remove(position);
                else{
                    FoderDelLimitCounter = true;
                    UIAdapter.getRoomList().get(position).PhotoCount = 0;
                    UIAdapter.getRoomList().get(position).IsUpdateRecentImage = true;
                }
            } else {
                UIAdapter.getRoomList().remove(position);
            }
        }

        // #### 사진삭제하기 ####
        private int MDeleteMedia() {
            // Deletes the checked images of the open room, highest index first, and keeps
            // MediaStore rows, thumbnails, the image list and the room's photo count in step.
            ArrayList<InfoGroup_Image> selectedPhotoList = UIAdapter.Screen_1_getImageList();
            if (selectedPhotoList == null) {
                int SelectedPos = UIAdapter.getScreen_1_RoomList_LastSelectedPos();
                String ParrentPath = null;
                if ((SelectedPos != -1) && (UIAdapter.getRoomList() != null))
                    ParrentPath = UIAdapter.getRoomList().get(SelectedPos).Path;
                l.i("삭제실패1",""+ParrentPath);
                UIAdapter.PageUpdate(0, ParrentPath);
                return WORK_FAIL;
            }

            ArrayList<Integer> SelectedImageList = new ArrayList<Integer>();
            int RowCount = selectedPhotoList.size();
            int PhotoCount = 0;
            for (int i = RowCount - 1; i >= 0; i--) {
                int CheckState = selectedPhotoList.get(i).CheckState;
                if (CheckState == 1) {
                    PhotoCount++;
                    SelectedImageList.add(i);
                }
            }

            if (SelectedImageList.size() == 0) return ERROR_CHECK_ITEM_ZERO;

            publishProgress("max", Integer.toString(PhotoCount));

            ArrayList<InfoGroup_Room> roomList = UIAdapter.getRoomList();
            int pos = -1;

            String currentPath = null;
            String preveusPath = null;
            boolean isRoomFound = false;

            int checkPhotocount = 0;
            for (int i = 0; i < SelectedImageList.size() ; i++) {
                int position = SelectedImageList.get(i);
                String DeletePath = selectedPhotoList.get(position).Path;
                File DeleteFilePath = new File(DeletePath);
                currentPath = DeleteFilePath.getParent();
                // The owning room is found once, from the first item's parent, by a
                // case-insensitive path comparison; the last matching room wins. If no room
                // matches, the run fails before anything is deleted.
                if (!isRoomFound) {
                    for (int j = 0; j < roomList.size(); j++) {
                        l.i("이미지 삭제1", ""+currentPath);
                        l.i("이미지 삭제2", ""+roomList.get(j).Path);
                        if (roomList.get(j).Path.toLowerCase().equals(currentPath.toLowerCase())) {
                            preveusPath = UIAdapter.getRoomList().get(j).RecentImagePath;
                            pos = j;
                        }
                    }
                    if (pos == -1) {
                        l.i("삭제실패2",""+pos);
                        return WORK_FAIL;
                    }
                    isRoomFound = true;
                }
                // Access is decided per file from the room whose path equals the parent exactly.
                // If there is no such room, the result is LIMITED_ACCESS_STATE and the file is
                // kept, although it still leaves the list.
                int ACCESS_STATE = getFileAccessState(getRoomData(currentPath));
                switch (ACCESS_STATE) {
                    case FREE_ACCESS_STATE:
                        // With plain access, the row and thumbnails are removed only if the file
                        // existed; under SAF they are removed either way.
                        if (DeleteFilePath.exists()) {
                            DeleteFilePath.delete();
                            MDeleteMediaDB(DeletePath);

                            String thumbNailDir = getThumbnailFilePath(DeletePath);
                            File file = new File(thumbNailDir);
                            if (file.exists()) {
                                file.delete();
                            }
                            String recntThumbNailDir = getRecntThumbnailFilePath(DeletePath);
                            File recentFile = new File(recntThumbNailDir);
                            if (recentFile.exists()) {
                                recentFile.delete();
                            }
                        }
                        break;
                    case SAF_ACCESS_STATE:
                        l.i("이미지삭제",""+DeletePath);
                        ImageDelete_SAF(DeletePath);
                        MDeleteMediaDB(DeletePath);
                        String thumbNailDir = getThumbnailFilePath(DeletePath);
                        File file = new File(thumbNailDir);
                        if (file.exists()) {
                            file.delete();
                        }
                        String recntThumbNailDir = getRecntThumbnailFilePath(DeletePath);
                        File recentFile = new File(recntThumbNailDir);
                        if (recentFile.exists()) {
                            recentFile.delete();
                        }
                        break;
                    case LIMITED_ACCESS_STATE:
                        l.e("파일관리 에러","LIMITED_ACCESS_STATE");
                        break;
                }

                l.i("이미지 삭제", ""+DeletePath);
                UIAdapter.Screen_1_getImageList().remove(position);
                // Deleting the room's recent image flags the room so that its recent image is
                // updated.
                if (DeletePath.equals(preveusPath) == true) {
                    UIAdapter.getRoomList().get(pos).IsUpdateRecentImage = true;
                }
                checkPhotocount++;
                // 몇장 까지 삭제했어요
                publishProgress("progress", Integer.toString(checkPhotocount), mContext.getString(R.string.MainActivity_msg153) + Integer.toString(checkPhotocount) + "/" + PhotoCount);
                StopWorkCount++;

                // A stop keeps what was already deleted and sets the room's count to the list's
                // new size.
                if (isWorkStop) {
                    UIAdapter.getRoomList().get(pos).PhotoCount = UIAdapter.Screen_1_getImageList().size();
                    return WORK_STOP;
                }

            }

            UIAdapter.getRoomList().get(pos).PhotoCount = UIAdapter.Screen_1_getImageList().size();
            return RESULT_IMAGE_DEL_SUCCESS;
        }

        /**
         * Deletes the MediaStore row with exactly this path. It tries images first and videos only
         * when no image row was removed.
         */
        private void MDeleteMediaDB(String imagePath) {
            String wIP = imagePath;
            String[] ImageselectionArgs = new String[]{likeLiteral(wIP)};
            String Imagewhere = MediaStore.Images.Media.DATA + " LIKE ? ESCAPE '\\'";
            // 이미지 먼저 삭제
            int Imagerow = mContext.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Imagewhere, ImageselectionArgs);
            l.i("LOG_TAG", "deleteImageCount ->" + Imagerow);
            if (Imagerow == 0) {
                int videorow = mContext.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Imagewhere, ImageselectionArgs);
                l.i("LOG_TAG", "deleteVideoCount ->" + videorow);
            }

        }

        private void MDeleteRoomMediaDB(String Path) {
            // Deletes every image and video row in the folder's bucket, using the same lower-cased
            // path hash as getImagePathList.
            int path = Path.toLowerCase().hashCode();

            int Videorow = mContext.getContentResolver().delete(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "bucket_id = '" + path + "'", null);
            Videorow = mContext.getContentResolver().delete(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "bucket_id = '" + path + "'", null);

        }

        public int ApplyHideStateForRoom(String Password) {
            // Toggles hiding on each checked room. A visible room (type 0) is hidden and given
            // Password; a hidden room is unhidden only if Password matches its stored one. A null
            // password gives ERROR_PASSWORD_EMPTY and any length other than 4 gives
            // ERROR_PASSWORD_WRONG. A mismatch makes the result RESULT_SET_HIDE_SOME_SUCCESS while
            // the other rooms still change.
            if (Password != null) {
                if (Password.length() == 4) {
                    ArrayList<InfoGroup_Room> roomList = UIAdapter.getRoomList();
                    int ClickedFolder = 0;
                    boolean error = false;
                    for (int i = 0; i < roomList.size(); i++) {
                        int state = roomList.get(i).CheckState;
                        int RoomType = roomList.get(i).RoomType;
                        String folderPath = roomList.get(i).Path;
                        if (state == 1) {
                            ClickedFolder++;
                            if (RoomType == 0) {
                                // 방숨김
                                UIAdapter.Screen_1_ApplyData(i, 0);
                                KangarooCamPassWordManager.SetPassword(folderPath, Password);

                            } else {
                                // 방해제 및 비번확인
                                if (KangarooCamPassWordManager.CheckPassword(Password, folderPath)) {
                                    UIAdapter.Screen_1_ApplyData(i, 1);
                                    KangarooCamPassWordManager.DeletePassWord(folderPath);
                                } else {
                                    error = true;
                                }
                            }
                        }
                    }
                    if (ClickedFolder == 0) return ERROR_CHECK_ITEM_ZERO;
                    if (error == false) return RESULT_SET_HIDE_ALL_SUCCESS;
                    else return RESULT_SET_HIDE_SOME_SUCCESS;
                } else {
                    return ERROR_PASSWORD_WRONG;
                }
            } else {
                return ERROR_PASSWORD_EMPTY;
            }
        }

        // #### 방이름 변경하기 ####
        private int MChangedRoomName(String dirPath, String changedDirPath) {
            // Renames a room folder only while external storage is mounted. It then carries over
            // the removal-list preference and rewrites MediaStore paths and thumbnails for the new
            // folder.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                boolean result = false;
                File fileDir = new File(dirPath);
                File toDir = new File(changedDirPath);
                // The name as typed: the new path after the old folder's parent.
                String ToDirName = changedDirPath.substring(fileDir.getParent().length() + 1);
                // An existing target folder is refused before the name rules are checked.
                if (toDir.isDirectory()) {
                    return ERROR_SAME_FOLDER;
                }
                // Renaming /s/DCIM/Old to /s/DCIM/New yields the name New. A typed name a/b yields
                // /s/DCIM/a/b, whose name a/b is refused with ERROR_STRING_LIMIT.
                if (ToDirName.contains("/") == true) {
                    return ERROR_STRING_LIMIT;
                } else if (ToDirName.length() >= 1 && ToDirName.substring(0, 1).equals(".")) {
                    return ERROR_STRING_LIMIT;
                } else if (ToDirName.isEmpty()) {
                    return ERROR_STRING_EMPTY;
                } else {
                    if (fileDir.exists()) {
                        // Limited access leaves result false, which is reported as
                        // ERROR_RESULT_RENAME_FAIL.
                        int ROOM_ACCESS_STATE = getFileAccessState(getRoomData(dirPath));
                        switch (ROOM_ACCESS_STATE){
                            case LIMITED_ACCESS_STATE:
                                l.e("파일관리 에러","LIMITED_ACCESS_STATE");
                                break;
                            case SAF_ACCESS_STATE:
                                result = RoomNameRevise_SAF(fileDir.getPath(), changedDirPath);
                                break;
                            case FREE_ACCESS_STATE:
                                result = fileDir.renameTo(new File(changedDirPath));
                                break;
                        }

                        l.i("방이름 변경from", dirPath);
                        l.i("방이름 변경to", changedDirPath);
                        if (result == true) {
                            if(UIAdapter.Screen_1_CheckPrefForExternRoomListRemove(dirPath)) {
                                UIAdapter.Screen_1_removePrefForExternRoomRemoveList(dirPath);
                                UIAdapter.Screen_1_AddPrefForExternRoomListRemove(changedDirPath);
                                UIAdapter.Screen_1_changeExternalRoomRemoveList(dirPath,changedDirPath);
                            }
                            // The MediaStore rows still hold the old folder path, so they are
                            // rewritten only after the rename succeeds.
                            MUpdateRoomMediaDB(dirPath, changedDirPath);
                            return RESULT_MODIFY_SUCCESS;
                        } else {
                            return ERROR_RESULT_RENAME_FAIL;
                        }
                    } else {
                        return ERROR_NOT_FIND_FOLDER;
                    }
                }
            } else {
                return ERROR_UNMOUNTED;
            }


        }

        private void MUpdateRoomMediaDB(String old_RoomPath, String new_RoomPath) {
            // Points each video row, then each image row, of the old folder's bucket at the same
            // file name under new_RoomPath, one update per _ID, and renames both thumbnails of
            // each file. Between the two passes the progress bar is reset to the image count.
            int path = old_RoomPath.toLowerCase().hashCode();

            Cursor VideocursorInfo = null;
            Cursor CursorInfo = null;

            try {
                VideocursorInfo = mContext.getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                        "bucket_id = '" + path + "'", null,
                        "datetaken");
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            if (VideocursorInfo == null) return;
            VideocursorInfo.moveToLast();

            int VideoRowCount = VideocursorInfo.getCount();
            publishProgress("max", Integer.toString(VideoRowCount));
            int FileCount = 0;

            int idColumn = 0;
            // Rows are read backwards from the last one. The file name is the text after the final
            // '/', so /s/Old/a.mp4 becomes new_RoomPath plus /a.mp4.
            for (int i = 0; i < VideoRowCount; i++) {
                idColumn = VideocursorInfo.getInt(VideocursorInfo.getColumnIndex(MediaStore.Video.Media._ID));
                String path1 = VideocursorInfo.getString(VideocursorInfo.getColumnIndex(MediaStore.Video.Media.DATA));
                String[] strArray = path1.split("\\/");

                String fileName = strArray[strArray.length - 1];
                String new_filePath = new_RoomPath + File.separator + fileName;

                ContentValues quest = new ContentValues();
                quest.put(MediaStore.Video.Media.DATA, new_filePath);

                mContext.getContentResolver().update(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, quest,
                        MediaStore.Video.Media._ID + "=" + idColumn, null);

                VideocursorInfo.moveToPrevious();

                String ParrentRecentThumbnail = old_RoomPath + File.separator + fileName;
                String thumbNailDir = getThumbnailFilePath(ParrentRecentThumbnail);
                String changedFolderPath = getThumbnailFilePath(new_filePath);

                File file = new File(thumbNailDir);
                File moveFile = new File(changedFolderPath);
                if (file.exists()) {
                    file.renameTo(moveFile);
                }

                String recentImageParrent = old_RoomPath + File.separator + fileName;
                String recntThumbNailDir = getRecntThumbnailFilePath(recentImageParrent);
                String recntchangedFolderPath = getRecntThumbnailFilePath(new_filePath);

                File recntfile = new File(recntThumbNailDir);
                File recntmoveFile = new File(recntchangedFolderPath);
                if (recntfile.exists()) {
                    recntfile.renameTo(recntmoveFile);
                }
                FileCount++;
                publishProgress("progress", Integer.toString(FileCount), mContext.getString(R.string.MainActivity_msg153) + Integer.toString(FileCount) + "/" + VideoRowCount);
            }
            try {
                CursorInfo = mContext.getContentResolver().query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                        "bucket_id = '" + path + "'", null,
                        "datetaken");
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            if (CursorInfo == null) return;
            CursorInfo.moveToLast();
            int ImagesRowCount = CursorInfo.getCount();
            publishProgress("max", Integer.toString(ImagesRowCount));
            int ImagesFileCount = 0;

            if (ImagesRowCount != 0) { //사진
                int idColumn1 = 0;
                for (int i = 0; i < ImagesRowCount; i++) {
                    idColumn1 = CursorInfo.getInt(CursorInfo.getColumnIndex(MediaStore.Images.Media._ID));
                    String Imagespath = CursorInfo.getString(CursorInfo.getColumnIndex(MediaStore.Images.Media.DATA));
                    String[] strArray1 = Imagespath.split("\\/");
                    String fileName1 = strArray1[strArray1.length - 1];
                    CursorInfo.getString(CursorInfo.getColumnIndex(MediaStore.Images.Media.DATA));
                    String new_filePath = new_RoomPath + File.separator + fileName1;

                    ContentValues quest = new ContentValues();
                    quest.put(MediaStore.Images.Media.DATA, new_filePath);

                    mContext.getContentResolver().update(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, quest,
                            MediaStore.Images.Media._ID + "=" + idColumn1, null);

                    CursorInfo.moveToPrevious();

                    String ParrentRecentThumbnail = old_RoomPath + File.separator + fileName1;
                    String thumbNailDir = getThumbnailFilePath(ParrentRecentThumbnail);

                    String changedFolderPath = getThumbnailFilePath(new_filePath);

                    File file = new File(thumbNailDir);
                    File moveFile = new File(changedFolderPath);
                    if (file.exists()) {
                        file.renameTo(moveFile);
                    }

                    String recentImageParrent = old_RoomPath + File.separator + fileName1;
                    String recntThumbNailDir = getRecntThumbnailFilePath(recentImageParrent);
                    String recntchangedFolderPath = getRecntThumbnailFilePath(new_filePath);

                    File recntfile = new File(recntThumbNailDir);
                    File recntmoveFile = new File(recntchangedFolderPath);
                    if (recntfile.exists()) {
                        recntfile.renameTo(recntmoveFile);
                    }

                    ImagesFileCount++;
                    publishProgress("progress", Integer.toString(ImagesFileCount), mContext.getString(R.string.MainActivity_msg153) + Integer.toString(ImagesFileCount) + "/" + ImagesRowCount);

                }
            }
            CursorInfo.close();
            VideocursorInfo.close();
        }

        private int MCopyMediaFile() {
            // Uses the same selection, naming and same-folder rules as MUpdateMediaDB, but copies.
            // MediaCopy copies the file, MCopyMediaDB adds a new MediaStore row and both
            // thumbnails are copied. The open image list is left unchanged.
            isActiveCancelProgress = true;
            l.i("이미지 복사0", "1");
            ArrayList<InfoGroup_Image> selectedPhotoList = UIAdapter.Screen_1_getImageList();
            if (selectedPhotoList == null) {
                int SelectedPos = UIAdapter.getScreen_1_RoomList_LastSelectedPos();
                String ParrentPath = null;
                if ((SelectedPos != -1) && (UIAdapter.getRoomList() != null))
                    ParrentPath = UIAdapter.getRoomList().get(SelectedPos).Path;
                UIAdapter.PageUpdate(0, ParrentPath);
                return WORK_FAIL;
            }

            ArrayList<Integer> SelectedImageList = new ArrayList<Integer>();
            int RecentImageModifyPos = UIAdapter.getScreen_1_RoomList_LastSelectedPos();
            if (RecentImageModifyPos == -1) return WORK_FAIL;
            int RowCount = selectedPhotoList.size();
            int MaxCount = 0;
            for (int i = RowCount - 1; i >= 0; i--) {
                int CheckState = selectedPhotoList.get(i).CheckState;
                if (CheckState == 1) {
                    MaxCount++;
                    SelectedImageList.add(i);
                }
            }
            if (SelectedImageList.size() == 0) return ERROR_CHECK_ITEM_ZERO;
            publishProgress("max", Integer.toString(MaxCount));

            String checkedImagePath;
            String parrentPath = null;
            int CreatePhotoCount = 0;
            for (int j = 0; j < SelectedImageList.size(); j++) {
                int pos = SelectedImageList.get(j);
                checkedImagePath = selectedPhotoList.get(pos).Path;
                File source = new File(checkedImagePath);
                parrentPath = source.getParent();

                String CheckPath = UIAdapter.getRoomList().get(RecentImageModifyPos).Path;
                String Destination = CheckPath + "/" + source.getName();


                File CopyTransfer = new File(Destination);
                l.i("이미지 복사2", "" + checkedImagePath);
                l.i("이미지 복사3", "" + Destination);
                if (j == 0 && parrentPath.equals(CheckPath)) {
                    return ERROR_SAME_SELECT_FOLDER;
                }

                if (source.exists()) {
                    int TargetDuplicateCount = 0;
                    while (CopyTransfer.exists()) {
                        l.i("이미지 복사5", "" + Destination);
                        TargetDuplicateCount++;
                        Destination = CheckPath + "/" + "(" + TargetDuplicateCount + ")" + source.getName();
                        CopyTransfer = new File(Destination);
                    }
                    // 섬네일 도 복사시켜주기
                    String oldThumbnailPath = getThumbnailFilePath(checkedImagePath);
                    String newThumbnailPath = getThumbnailFilePath(Destination);
                    String oldRecentThumPath = getRecntThumbnailFilePath(checkedImagePath);
                    String newRecentThumPath = getRecntThumbnailFilePath(Destination);

                    // MediaCopy picks its route from each room's LocationType; the new row and the
                    // thumbnails then follow under the destination name chosen above.
                    MediaCopy(getRoomData(new File(checkedImagePath).getParent()), getRoomData(new File(Destination).getParent()), checkedImagePath, Destination);
                    MCopyMediaDB(checkedImagePath, Destination);
                    ThumbnailCopy(oldThumbnailPath, newThumbnailPath);
                    ThumbnailCopy(oldRecentThumPath, newRecentThumPath);
                }
                CreatePhotoCount++;
                publishProgress("progress", Integer.toString(CreatePhotoCount), mContext.getString(R.string.MainActivity_msg153) + Integer.toString(CreatePhotoCount) + "/" + MaxCount);
                StopWorkCount++;

                if (isWorkStop) {

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    UIAdapter.getRoomList().get(RecentImageModifyPos).IsUpdateRecentImage = true;
                    UIAdapter.getRoomList().get(RecentImageModifyPos).IsUpdatePhotocount = true;
                    return WORK_STOP;
                }
            }

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            UIAdapter.getRoomList().get(RecentImageModifyPos).IsUpdateRecentImage = true;
            UIAdapter.getRoomList().get(RecentImageModifyPos).IsUpdatePhotocount = true;
            return RESULT_MEDIA_COPY_SUCCESS;
        }

        public String getThumbnailFilePath(String image) {
            // Maps a media path to a file in the app's .thumbnails folder on primary external
            // storage by joining the path's segments without separators.
            try {
                String SDcard_Dir = Environment.getExternalStorageDirectory().getAbsolutePath();
                MainActivity act = (MainActivity) mContext;
                String thunm = SDcard_Dir + "/KangarooCam/" + ".thumbnails/";
                String name = null;
                for (int i = 0; i < image.split("/").length; i++)
                    name = name + image.split("/")[i];
                return thunm + name;
            } catch (NullPointerException ne) {
                ne.printStackTrace();
                return null;
            }
        }

        public String getRecntThumbnailFilePath(String image) {
            // Same mapping with a recentimage_thumbnail_ prefix. /s/DCIM/a.jpg becomes
            // recentimage_thumbnail_sDCIMa.jpg in that folder, because the empty first segment
            // adds nothing.
            try {
                String SDcard_Dir = Environment.getExternalStorageDirectory().getAbsolutePath();
                MainActivity act = (MainActivity) mContext;
                String thunm = SDcard_Dir + "/KangarooCam/" + ".thumbnails/";
                String name = "recentimage_thumbnail_";
                for (int i = 0; i < image.split("/").length; i++)
                    name = name + image.split("/")[i];
                return thunm + name;
            } catch (NullPointerException ne) {
                ne.printStackTrace();
                return null;
            }
        }

        public boolean ThumbnailCopy(String oldPath, String newPath) {
            // Copies a thumbnail through file channels. A missing source returns true, so media
            // without thumbnails still counts as copied; any exception returns false.
            boolean result = true;
            try {
                File oldfile = new File(oldPath);
                if (!oldfile.exists()) return result;
                FileInputStream fis = new FileInputStream(oldPath);
                FileOutputStream fos = new FileOutputStream(newPath);

                FileChannel fcin = fis.getChannel();
                FileChannel fcout = fos.getChannel();

                fcin.transferTo(0, fcin.size(), fcout);

                fcout.close();
                fcin.close();
                fos.close();
                fis.close();

            } catch (Exception e) {
                result = false;
                e.printStackTrace();
            }
            return result;
        }

        private boolean MCopyMediaDB(String SrcPath, String dstPath) {
            Uri extUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

            String wParrentPath = SrcPath;
            boolean isPicture = true;

            String[] selectionArgs = new String[]{likeLiteral(wParrentPath)};
            String where = MediaStore.Images.Media.DATA + " LIKE ? ESCAPE '\\'";
            Cursor imageCursor = null;

            try {
                imageCursor = this.mContext.getContentResolver().query(extUri,
                        null, where, selectionArgs, null);
            } catch (Exception e) {
                e.printStackTrace();

                return false;
            }
            if (imageCursor == null) return false;
            // The last matching row provides the metadata.
            imageCursor.moveToLast();

            if (imageCursor != null) {
                if (imageCursor.getCount() == 0) {
                    isPicture = false;
                    //비디오 검사
                    extUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    imageCursor.close();
                    imageCursor = this.mContext.getContentResolver().query(extUri,
                            null, where, selectionArgs, null);
                    if (imageCursor == null) return false;
                    imageCursor.moveToLast();
                    if (imageCursor != null) {
                        if (imageCursor.getCount() == 0) {
                            l.i("LOG_TAG", "AddeMediaDB() 못찾음");
                            imageCursor.close();
                            return false;
                        }
                    }
                }
            }

            Long Imag3DateTaken = imageCursor.getLong(imageCursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
            Long ImageDateAedded = imageCursor.getLong(imageCursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
            Long Imagemodifie = imageCursor.getLong(imageCursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
            String Imagetitle = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.TITLE));
            String ImageDispally = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));

            int imageOrientation = 0;
            if (isPicture) { //오리엔테이션은 이미지만 가지고 있음 - 비디오는 안그럼
                imageOrientation = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION));
                l.i("복사파일 오리엔테이션값 ", "" + imageOrientation);
            }

            if (Imag3DateTaken == 0) Imag3DateTaken = new Date().getTime();


            ContentValues image = new ContentValues();
            image.put(MediaStore.Images.Media.DATA, dstPath);
            image.put(MediaStore.Images.Media.DATE_TAKEN, Imag3DateTaken);
            image.put(MediaStore.Images.Media.DATE_ADDED, ImageDateAedded);
            image.put(MediaStore.Images.Media.DATE_MODIFIED, Imagemodifie);
            image.put(MediaStore.Images.Media.TITLE, Imagetitle);
            image.put(MediaStore.Images.Media.DISPLAY_NAME, ImageDispally);
            if (isPicture) { //오리엔테이션은 이미지만 가지고 있음 - 비디오는 안그럼
                image.put(MediaStore.Images.Media.ORIENTATION, imageOrientation);
                image.put(MediaStore.Images.Media.MIME_TYPE, "image/*");
            } else
                image.put(MediaStore.Images.Media.MIME_TYPE, "video/*");

            Uri inRes = this.mContext.getContentResolver().insert(extUri, image);
            l.i("LOG_TAG", "Result ->" + inRes);
            imageCursor.close();
            return inRes != null; //null이면 false
        }



    }

    public boolean SavePreferrenceForSAFPermision(Uri Uri){
        // Saves a picked tree URI only if nothing follows the colon in its path and it is not the
        // primary one. /tree/ABCD: splits into one part and is saved, /tree/ABCD:DCIM gives two
        // parts and is refused, and /tree/primary: is refused explicitly. String.split drops the
        // trailing empty part.
        if(Uri == null) return false;
        l.i("SAF저장",""+Uri.getPath());
        l.i("SAF저장",""+Uri.getPath().split(":").length);
        if((Uri.getPath().split(":").length != 1) ||
        (Uri.getPath().equals("/tree/primary:")))
            return false;
        String SAF_Uri_String = Uri.toString();
        SharedPreferences SAF_PERMISSION_PREFERRENCE = mContext.getSharedPreferences(SAF_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor preServiceEdit = SAF_PERMISSION_PREFERRENCE.edit();
        preServiceEdit.putString(SAF_PREF, SAF_Uri_String);
        // commit writes synchronously, so getUri_SAF_PERMISSION can read the URI as soon as this
        // returns.
        preServiceEdit.commit();
        return true;
    }

    /**
     * Removes the saved tree URI; getDocumentFile then returns null until a new one is saved.
     */
    public void DeletePreferrenceForSAFPermision(){
        SharedPreferences SAF_PERMISSION_PREFERRENCE = mContext.getSharedPreferences(SAF_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor preServiceEdit = SAF_PERMISSION_PREFERRENCE.edit();
        preServiceEdit.remove(SAF_PREF);
        preServiceEdit.commit();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void takePersistUriPermission(Intent Data) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            //kitkat 미만
            isSAFEnable = false;
            return;
        }
        Uri Uri = getUri_SAF_PERMISSION();
        l.i("겟URI2", "" + Uri);
        if(Uri == null) {
            isSAFEnable = false;
            return;
        }

        try {
            final int takeFlags = Data.getFlags()
                    & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            mContext.getContentResolver().takePersistableUriPermission(Uri, takeFlags);
            isSAFEnable = true;
        }catch(Exception e){
            e.printStackTrace();
            l.i("takePersistUriPermission",""+Uri);
        }
    }
    /**
     * Reads the saved tree URI from the preference file and key, both named SAF_PREF; when nothing
     * was saved, the lookup gets its empty default and the method returns null.
     */
    public Uri getUri_SAF_PERMISSION(){
        SharedPreferences SAF_PERMISSION_PREFERRENCE = mContext.getSharedPreferences(SAF_PREF, Context.MODE_PRIVATE);
        String Saf_String = SAF_PERMISSION_PREFERRENCE.getString(SAF_PREF, "");
        Uri Uri = android.net.Uri.parse(Saf_String);
        l.i("uri 체크", "" + Uri.getPath());
        if(Saf_String.isEmpty()) return null;
        return android.net.Uri.parse(Saf_String);
    }

    /**
     * Copies a plain file into an SAF document by reading the whole file into memory with getBytes
     * and writing it in one call. Running out of memory returns false, and the output stream is
     * closed either way.
     */
    public boolean ImageCopy(File ori, DocumentFile to) throws IOException, FileNotFoundException {
        InputStream inputStream;
        OutputStream outputStream = null;
        boolean result = false;
        try {
            inputStream = mContext.getContentResolver().openInputStream(Uri.fromFile(ori));
            outputStream = mContext.getContentResolver().openOutputStream(to.getUri());
            byte[] writeTarget = getBytes(inputStream);
            outputStream.write(writeTarget);
            l.i("이미지카피_결과", "" + writeTarget.length);
            result = true;
        }
        catch (OutOfMemoryError ome) {
            ome.printStackTrace();
            result = false;
        }
        finally{
            if(outputStream != null)
                outputStream.close();
        }
        return result;
    }


    /**
     * Same whole-file copy as the overload above, from an SAF document into a plain file.
     */
    public boolean ImageCopy(DocumentFile ori, File to) throws IOException, FileNotFoundException {
        InputStream inputStream;
        OutputStream outputStream = null;
        boolean result = false;
        try {
            inputStream = mContext.getContentResolver().openInputStream(ori.getUri());
            outputStream = mContext.getContentResolver().openOutputStream(Uri.fromFile(to));
            byte[] writeTarget = getBytes(inputStream);
            outputStream.write(writeTarget);
            l.i("이미지카피_결과", "" + writeTarget.length);
            result = true;
        }
        catch (OutOfMemoryError ome) {
            result = false;
        }
        finally{
            if(outputStream != null)
                outputStream.close();
        }

        return result;
    }

    /**
     * Same whole-file copy between two SAF documents; MideaMove deletes the source only when this
     * returns true.
     */
    public boolean ImageCopy(DocumentFile ori, DocumentFile to) throws IOException, FileNotFoundException {
        InputStream inputStream;
        OutputStream outputStream = null;
        boolean result = false;
        try {
            inputStream = mContext.getContentResolver().openInputStream(ori.getUri());
            outputStream = mContext.getContentResolver().openOutputStream(to.getUri());
            byte[] writeTarget = getBytes(inputStream);
            outputStream.write(writeTarget);
            l.i("이미지카피_결과", "" + writeTarget.length);
            result = true;
        }
        catch (OutOfMemoryError ome) {
            ome.printStackTrace();
            result = false;
        }
        finally{
            if(outputStream != null)
                outputStream.close();
        }
        return result;
    }

    /**
     * Reads the stream to its end in 1 KB chunks and returns everything as one array, so memory
     * use grows with the file size.
     */
    public byte[] getBytes(InputStream is) throws IOException {
        int len;
        int size = 1024;
        byte[] buf = new byte[size];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while ((len = is.read(buf)) != -1) {
            bos.write(buf, 0, len);
        }
        l.i("겟바이트",is.available() + "/" + bos.toByteArray().length);
        return bos.toByteArray();
      }
    /**
     * Decodes a full-size bitmap from a content URI through a read-only file descriptor, which is
     * closed after decoding; BitmapFactory returns null for data it cannot decode.
     */
    private Bitmap getBitmapFromUri(Uri uri) throws IOException {

        ParcelFileDescriptor parcelFileDescriptor =
                mContext.getContentResolver().openFileDescriptor(uri, "r");
        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
        Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
        parcelFileDescriptor.close();
        return image;
    }

    /**
     * Copies one file between rooms and picks the route from each room's LocationType: 2 means the
     * SAF tree, anything else a plain File. Both SAF folder handles are cached in the outer
     * fields, so a batch copies from one folder into one folder. Failures are only logged.
     */
    public void MediaCopy(InfoGroup_Room From_Folder, InfoGroup_Room To_folder, String ori_filePath, String new_filePath) {
        String ImageMiMe0 = null;
        int CheckState = 0;
        //이미지 복사
        int SrcType;
        int DstType;

        Object ori_file = null;
        DocumentFile CP_from = null;
        if (From_Folder.LocationType == 2) {
            if (ParrentDF_from == null)
                ParrentDF_from = getDocumentFile(new File(ori_filePath).getParent());

            if (ParrentDF_from == null) return;
            // For an SAF source the MIME type comes from the document. For a plain file it is just
            // the extension, such as jpg for /s/a.jpg, and either value is passed to createFile.
            CP_from = getDocumentFile_Parrent(ParrentDF_from, new File(ori_filePath).getName());
            ImageMiMe0 = CP_from.getType();
            SrcType = SAF_ACCESS_STATE;
            ori_file = CP_from;
        } else {
            CP_from = null;
            ori_file = new File(ori_filePath);
            ImageMiMe0 = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile((File) ori_file).toString());
            SrcType = FREE_ACCESS_STATE;
        }


        Object new_file = null;
        DocumentFile ImageCPFile = null;
        if (To_folder.LocationType == 2) {
            if (ParrentDF_to == null)
                ParrentDF_to = getDocumentFile(To_folder.Path);
            if (ParrentDF_to == null) return;

            File CopyFrom = new File(new_filePath);
            // The target document is created before the copy, under the final name the caller
            // picked.
            ImageCPFile = ParrentDF_to.createFile(ImageMiMe0, CopyFrom.getName());
            DstType = SAF_ACCESS_STATE;
            new_file = ImageCPFile;
        } else {
            ImageCPFile = null;
            new_file = new File(new_filePath);
            DstType = FREE_ACCESS_STATE;
        }


        // CheckState 0 is SAF to SAF, 1 is SAF to file, 2 is file to SAF, and 3 is file to file
        // through FileCopy.
        if ((SrcType == SAF_ACCESS_STATE) && (DstType == SAF_ACCESS_STATE)) {
            CheckState = 0;
        } else if ((SrcType == SAF_ACCESS_STATE) && (DstType == FREE_ACCESS_STATE)) {
            CheckState = 1;
        } else if ((SrcType == FREE_ACCESS_STATE) && (DstType == SAF_ACCESS_STATE)) {
            CheckState = 2;
        } else if ((SrcType == FREE_ACCESS_STATE) && (DstType == FREE_ACCESS_STATE)) {
            CheckState = 3;
        } else CheckState = -1;

        switch (CheckState) {
            case 0:
                try {
                    ImageCopy(CP_from, ImageCPFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    ImageCopy(CP_from, (File) new_file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    ImageCopy((File) ori_file, ImageCPFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                if (ori_file != null && new_file != null) {
                    FileCopy(((File) ori_file).getPath(), ((File) new_file).getPath());
                }
                break;
            default:
                break;

        }
    }

    /**
     * Copies one plain file with a single channel transfer and returns true only if every step
     * completed without an exception.
     */
    public boolean FileCopy(String dirFrom, String dirTo) {
        boolean state = false;
        try {
            FileInputStream fis = new FileInputStream(dirFrom);
            FileOutputStream fos = new FileOutputStream(dirTo);

            FileChannel fcin = fis.getChannel();
            FileChannel fcout = fos.getChannel();

            fcin.transferTo(0, fcin.size(), fcout);

            fcout.close();
            fcin.close();
            fos.close();
            fis.close();
            state = true;
        } catch (Exception e) {
            e.printStackTrace();
            state = false;
        }
        l.i("이미지 복사1",""+state);
        return state;
    }

    /**
     * Clears both cached folder handles first, because a single move can involve folders different
     * from the last batch's.
     */
    public boolean TakenPictureMove(InfoGroup_Room From_Folder, InfoGroup_Room To_folder, String ori_filePath, String new_filePath) {
        ParentDFClear();
        return MideaMove(From_Folder,To_folder,ori_filePath,new_filePath);
    }

    /**
     * Moves one file between rooms using the same routing as MediaCopy. A plain-to-plain move is a
     * rename; every other move copies and then deletes the source only once the copy reports
     * success. The method returns whether the move happened.
     */
    public boolean MideaMove(InfoGroup_Room From_Folder, InfoGroup_Room To_folder, String ori, String NewPath) {
        String ImageMiMe0 = null;
        Object ori_file = null;
        int CheckState = 0;

        int SrcType;
        int DstType;
        //이미지 이동
        DocumentFile MV_from = null;
        if (From_Folder.LocationType == 2) {
            if (ParrentDF_from == null)
                ParrentDF_from = getDocumentFile(new File(ori).getParent());

            if (ParrentDF_from == null) return false;

            DocumentFile PF_from = getDocumentFile_Parrent(ParrentDF_from, new File(ori).getName());
            // Up to 7 retries, 150 ms apart, about 1.05 s in all, before returning false; an
            // interrupted sleep does not count as a try.
            if (PF_from == null) {
                // 외장SD에서 파일이 아직 보이지 않을 수 있어 잠시 재시도합니다.
                int i = 0;
                while (i < 7) {
                    try {
                        Thread.sleep(150L);
                        PF_from = getDocumentFile_Parrent(ParrentDF_from, new File(ori).getName());
                        i++;
                        if (PF_from != null) break;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (PF_from == null) return false;
            ImageMiMe0 = PF_from.getType();
            SrcType = SAF_ACCESS_STATE;
            MV_from = PF_from;
            ori_file = PF_from;
        } else {
            MV_from = null;
            ori_file = new File(ori);
            ImageMiMe0 = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile((File) ori_file).toString());
            SrcType = FREE_ACCESS_STATE;
        }

        Object new_file = null;
        DocumentFile ImageMVFile = null;
        l.i("서칭 진입(To)","1");
        if (To_folder.LocationType == 2) {
            if (ParrentDF_to == null)
                ParrentDF_to = getDocumentFile(To_folder.Path);
            if (ParrentDF_to == null) return false;

            File MV_to = new File(NewPath);
            ImageMVFile = ParrentDF_to.createFile(ImageMiMe0, MV_to.getName());
            DstType = SAF_ACCESS_STATE;
            new_file = ImageMVFile;
        } else {
            ImageMVFile = null;
            new_file = new File(NewPath);
            DstType = FREE_ACCESS_STATE;
        }




        boolean result = false;
        if ((SrcType == SAF_ACCESS_STATE) && (DstType == SAF_ACCESS_STATE)) {
            CheckState = 0;
        } else if ((SrcType == SAF_ACCESS_STATE) && (DstType == FREE_ACCESS_STATE)) {
            CheckState = 1;
        } else if ((SrcType == FREE_ACCESS_STATE) && (DstType == SAF_ACCESS_STATE)) {
            CheckState = 2;
        } else if ((SrcType == FREE_ACCESS_STATE) && (DstType == FREE_ACCESS_STATE)) {
            CheckState = 3;
        } else CheckState = -1;
        switch (CheckState) {
            case 0:
                l.i("이미지이동 EXTERNAL_EXTERNAL", "1");
                if (MV_from != null && ImageMVFile != null) {
                    try {
                        result = ImageCopy(MV_from, ImageMVFile);
                        l.i("이미지카피 결과",""+result);
                        // The source goes only once its copy is written.
                        if (result) MV_from.delete();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 1:
                l.i("이미지이동 EXTERNAL_INTERNAL", "1");
                if (MV_from != null && new_file != null) {
                    try {
                        result = ImageCopy(MV_from, (File) new_file);
                        l.i("이미지카피 결과",""+result);
                        if (result) MV_from.delete();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 2:
                l.i("이미지이동 INTERNAL_EXTERNAL", "1");
                if (ori_file != null && ImageMVFile != null) {
                    try {
                        result = ImageCopy((File) ori_file, ImageMVFile);
                        l.i("이미지카피 결과",""+result);
                        if (result) ((File) ori_file).delete();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 3:
                l.i("이미지이동 INTERNAL_INTERNAL", "1");
                if (ori_file != null && new_file != null) {
                    // File.renameTo returns false when it cannot move the file by renaming, for
                    // example across filesystems, and the source stays in place.
                    result = ((File) ori_file).renameTo((File) new_file);
                }
                break;

        }
        return result;
    }

    /**
     * Deletes a whole room folder through its SAF document, only for rooms with LocationType 2;
     * for any other room it only logs.
     */
    public void RoomDelete_SAF(String Path)
    {
        InfoGroup_Room infoGroup = getRoomData(Path);
        if(infoGroup == null)
            return;
        if(infoGroup.LocationType == 2) {
            DocumentFile ParrentDel_PF = getDocumentFile(infoGroup.Path);
            if (ParrentDel_PF != null)
                ParrentDel_PF.delete();
        }else
            l.e("FileDelete_SAF_error","전달된 데이터가 외장SD영역 내용이 아닙니다/메소드동작 cancel");
    }

    /**
     * Deletes one file through the cached source-folder handle, resolving it from the file's
     * parent on first use. The parent must be a listed room, because its LocationType is read.
     */
    public void ImageDelete_SAF(String Path) {
        l.i("ImageDelete_SAF", new File(Path).getParent());
        InfoGroup_Room infoGroup = getRoomData(new File(Path).getParent());
        l.i("ImageDelete_SAF", "" + infoGroup.Path);
        if(infoGroup.LocationType == 2) {
           if(ParrentDF_from == null)
               ParrentDF_from = getDocumentFile(new File(Path).getParent());

            if (ParrentDF_from == null) return;
            DocumentFile Del_PF = getDocumentFile_Parrent(ParrentDF_from, new File(Path).getName());
            if (Del_PF != null)
                Del_PF.delete();
        }else
            l.e("FileDelete_SAF_error","전달된 데이터가 외장SD영역 내용이 아닙니다/메소드동작 cancel");
    }

    /**
     * Renames an SAF room to the last segment of ToDirName. It returns false for an unknown room,
     * a non-SAF room, or a folder that cannot be resolved.
     */
    public boolean RoomNameRevise_SAF(String Path, String ToDirName) {
        InfoGroup_Room infoGroup = getRoomData(Path);
        if(infoGroup == null)
            return false;
        if(infoGroup.LocationType == 2) {
            File ReviseRoomName = new File(ToDirName);
            DocumentFile ParrentDel_PF = getDocumentFile(infoGroup.Path);
            if (ParrentDel_PF != null)
                return ParrentDel_PF.renameTo(ReviseRoomName.getName());
        }else
            l.e("FileDelete_SAF_error","전달된 데이터가 외장SD영역 내용이 아닙니다/메소드동작 cancel");
        return false;
    }

    /**
     * Share targets shown in the chooser dialog and rebuilt by ShareImage for each share; each
     * table holds activity, package, appname and res entries.
     */
    ArrayList<Hashtable<String,Object>> appList;

    /**
     * Finds an image in the open image list by exact path, or returns null.
     */
    public InfoGroup_Image getImageData(String Path)
    {
        ArrayList<InfoGroup_Image> imageList = ((MainActivity) mContext).mPagerAdapter.Screen_1_getImageList();
        if (imageList == null) return null;
        for (InfoGroup_Image infoGroup_image : imageList)
        {
            if(infoGroup_image.Path.equals(Path)) return infoGroup_image;
        }
        return null;
    }

    /**
     * Finds a room by exact, case-sensitive path in MainActivity's adapter list. It returns null
     * when there is none, and getFileAccessState treats null as limited.
     */
    public InfoGroup_Room getRoomData(String Path)
    {
        ArrayList<InfoGroup_Room> roomList = ((MainActivity) mContext).mPagerAdapter.getRoomList();
        if (roomList == null) return null;
        for (InfoGroup_Room infoGroup_room : roomList){
            if(infoGroup_room.Path.equals(Path)){
                return infoGroup_room;
            }
        }
        return null;
    }

    /**
     * Resolves a file path to a document in the saved SAF tree by walking down from the tree root,
     * one findFile per segment, starting at the fourth. /storage/ABCD/DCIM/Cam splits into '',
     * storage, ABCD, DCIM, Cam; the walk finds DCIM, then Cam, and stops when the index reaches 5.
     * A path missing on disk, or no saved URI, gives null.
     */
    public DocumentFile getDocumentFile(String TargetFilePath) {
        DocumentFile Target_PF = null;
        try {
            File media = new File(TargetFilePath);
            DocumentFile Doc = DocumentFile.fromFile(media);
            if (!Doc.exists()) return null;
            Uri Uri = getUri_SAF_PERMISSION();
            if(Uri != null) {
                Target_PF = DocumentFile.fromTreeUri(mContext, Uri);
                // A tree URI that no longer resolves means access was lost, so the saved URI is
                // removed and the user is told to grant it again.
                if (Target_PF == null) {
                    MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, "현재 장착된 외장SD카드의 권한이 없습니다.\n권한부여 과정을 다시 진행 하세요.", 2000);
                    DeletePreferrenceForSAFPermision();
                    return null;
                }

                // 트리 루트부터 경로를 한 단계씩 따라 내려갑니다.
                boolean ContinueState = true;
                int counter = 3;
                while (ContinueState) {
                    if(TargetFilePath.split("/").length <= 2) {
                        Target_PF = null;
                        break;
                    }
                    Target_PF = Target_PF.findFile(TargetFilePath.split("/")[counter]);
                    counter++;
                    if (counter == TargetFilePath.split("/").length) {
                        ContinueState = false;
                    }
                }
                l.i("타겟파일fin", "" + Target_PF.getName());
            }
            return Target_PF;
        }catch (Exception e) {
            e.printStackTrace();
            MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, "현재 장착된 외장SD카드의 접근권한이 없습니다.", 2000);
            DeletePreferrenceForSAFPermision();
            return null;
        }
    }

    /**
     * findFile looks up a direct child by its display name and returns null if there is none.
     */
    public DocumentFile getDocumentFile_Parrent(DocumentFile Parrent_PF, String TargetFilePath) {
        return Parrent_PF.findFile(TargetFilePath);
    }

    /**
     * Decides how a room's files can be changed. LocationType 2 uses SAF on API 21 and later, and
     * is limited on API 19 and 20 without root. Everything else uses plain files, including rooted
     * API 19 devices and API 18 or lower. A null room is limited.
     */
    public int getFileAccessState(InfoGroup_Room infoGroup_room)
    {
        if(infoGroup_room == null) return LIMITED_ACCESS_STATE;
        int OSstate = infoGroup_room.LocationType;
        if ((Build.VERSION.SDK_INT < 21) && (Build.VERSION.SDK_INT >= 19) &&
                (OSstate == 2) &&
                (!MainActivity.IsRootingState))
            return LIMITED_ACCESS_STATE;
        else if ((android.os.Build.VERSION.SDK_INT >= 21) &&
                (OSstate == 2))
            return SAF_ACCESS_STATE;
        return FREE_ACCESS_STATE;
    }

    /**
     * Clears both cached SAF folder handles so that the next operation resolves its folders again.
     */
    public void ParentDFClear() {
        ParrentDF_from = null;
        ParrentDF_to = null;
    }
    /**
     * Runs the mount command and logs each pair of neighbouring whitespace-separated fields in its
     * output; it returns nothing and changes no state.
     */
    public void getExtSDCardName(){
        try {
            Process mount = Runtime.getRuntime().exec("mount");
            BufferedReader in =
                    new BufferedReader(new InputStreamReader(mount.getInputStream()));
            mount.waitFor();
            String line = "";
            android.os.Environment.getExternalStorageDirectory().getAbsolutePath();
            while((line = in.readLine()) != null){
                String[] mountpoint = line.split("\\s+");
                for( int i = 0 ; i < (mountpoint.length-1) ; i++)
                    l.i("SDCard","mount point: " + mountpoint[i] + " file system: " + mountpoint[i + 1] );
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks the selection with CheckSecurityFiles: 0 shares the files as they are, 1 shares them
     * with share passwords, and 2 only shows a message. An empty list shows a message instead of
     * sharing.
     */
    public void ShareMedia(ArrayList<String> ShareImagePathList) {
        if (ShareImagePathList.size() == 0) {
            MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg22), 3000);
            return;
        }

        int state = SecurityManager.CheckSecurityFiles(ShareImagePathList);
        l.i("TAG", "파일들 종류: " + state);
        switch (state) {
            case 0:
                ShareImage(false, ShareImagePathList);
                break;
            case 1:
                ShareImage(true, ShareImagePathList);
                break;
            case 2:
                MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getResources().getString(R.string.MainActivity_msg54), 3000);
                break;
        }

    }

    /**
     * Name of both the preference file and the key that hold the saved SAF tree URI.
     */
    public static final String SAF_PREF = "kangaroocam_saf_preferrence_";

    private void ShareImage(boolean isEncryption, ArrayList<String> ShareImagePathList) {
        int shareList = ShareImagePathList.size();
        ArrayList<Uri> FilesUri = new ArrayList<Uri>();

        if (shareList == 0) {
            MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.MainActivity_msg22), 3000);
            return;
        }
        boolean collectionIntent;
        boolean mediaTypeCollection = true;
        if (shareList == 1) {
            collectionIntent = true;
        } else {
            collectionIntent = false;
        }

        boolean mediaType = false;
        Uri shareUri = null;
        for (int i = 0; i < shareList; i++) {
            String control = ShareImagePathList.get(i);
            boolean isVideoFile = VideoFileCheck(control);
            // Each file's type is compared with the previous one, so any change between neighbours
            // marks the set as mixed.
            if (i > 0 && mediaType != isVideoFile) {
                mediaTypeCollection = false;
            }
            // For an encrypted share, a share password is created for each file before its URI is
            // added.
            if (isEncryption == true) {
                l.i("LOGTY", "공유암호 추가 결과" + SecurityManager.CreateSharePW(control));
            }

            File fileMDir = new File(control);
            // URIs come from the app's FileProvider authority, so each file must lie under a path
            // that provider exposes, or getUriForFile throws.
            shareUri = FileProvider.getUriForFile(mContext,
                    "com.renvitro.kangaroocam.fileprovider",
                    fileMDir);
            FilesUri.add(shareUri);
            mediaType = isVideoFile;
        }

            Log.e("QQ", "파일 uri" + shareUri);
            Intent MulitShare = new Intent();
            if (collectionIntent)
                MulitShare.setAction(android.content.Intent.ACTION_SEND);
            else
                MulitShare.setAction(Intent.ACTION_SEND_MULTIPLE);

            if (collectionIntent)
                MulitShare.putExtra(Intent.EXTRA_STREAM, shareUri);
            else
                MulitShare.putParcelableArrayListExtra(Intent.EXTRA_STREAM, FilesUri);


            if (mediaTypeCollection) {
                if (mediaType)
                    MulitShare.setType("video/*");
                else
                    MulitShare.setType("image/*");
            } else {
                MulitShare.setType("file/*");
            }

            // appList is replaced before CreateIntentList fills it, so the dialog never shows
            // targets from an earlier share.
            appList = new ArrayList<Hashtable<String, Object>>();
            if (isEncryption == true) {
                try {
                    String intentType = MulitShare.getAction();
                    l.i("LOGTY", "인텐트 종류" + intentType);
                    // Encrypted shares of images only keep the first two priority slots; other
                    // encrypted shares drop them through PermissionState.
                    if ((mediaTypeCollection) && (mediaType == false)) {
                        CreateIntentList(MulitShare, false, true);
                    } else {
                        CreateIntentList(MulitShare, true, true);
                    }
                } catch (WindowManager.BadTokenException w) {
                    w.printStackTrace();
                    return;
                }
            } else {
                CreateIntentList(MulitShare, false, false);
            }

        AlertDialog.Builder mShowDialog = new AlertDialog.Builder(mContext);
        mShowDialog.setTitle(mContext.getString(R.string.alertRecommandManager_msg1));
        ListView mList = new ListView(mContext);
        mShowDialog.setView(mList);
        mShowDialog.setNegativeButton(mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Date ShowSendIntent = new Date();
        Dialog dial = mShowDialog.show();
        mList.setAdapter(new runListAdapter());
        l.i("시간", "ShowSendIntent" + (new Date().getTime() - ShowSendIntent.getTime()));
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                dial.dismiss();
                // The clicked row's index maps directly to appList, because the adapter reads the
                // same list.
                String pakageName = (String) appList.get(arg2).get("package");
                MainActivity.ShareImageClicked = true;
                MulitShare.setPackage(pakageName); //인텐트가 어디로 가라고 지정
                // Among matching targets, packages under one shared prefix have count limits when
                // the first file is not a video: one allows at most 20 files and the others at
                // most 10. Going over shows a toast and launches nothing; otherwise the system
                // chooser starts with request code 3.
                String[] PRIORITY_APP = {"com.kakao.talk", "com.kakao.story", ".message", ".email", ".mms", "android.gm", "com.nhn.android.band"};
                boolean Target = false;
                for (int i = 0; i < PRIORITY_APP.length; i++) {
                    l.e("QQ", "pakageName  " + pakageName);
                    if ((pakageName.compareTo(PRIORITY_APP[i]) == 0) || (pakageName.contains(PRIORITY_APP[i]))) {
                        Target = true;
                        break;
                    }
                }
                if (Target == true) {
                    if (!((pakageName.compareTo("com.nhn.android.band") == 0) || pakageName.contains("com.nhn.android.band"))) {
                        if (((pakageName.compareTo("com.kakao.") == 0) || pakageName.contains("com.kakao."))) {
                            String CheckName = ShareImagePathList.get(0);
                            boolean CheckVideo = VideoFileCheck(CheckName);
                            if (CheckVideo == false) {
                                if (!((pakageName.compareTo("com.kakao.talk") == 0) || pakageName.contains("com.kakao.talk"))) {
                                    if (FilesUri.size() > 10) {
                                        MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.ShareImg_Msg_KakaoStoryLimit), 3000);
                                        return;
                                    }
                                } else {
                                    if (FilesUri.size() > 20) {
                                        MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.ShareImg_Msg_KakaoTalkLimit), 3000);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
                ((Activity) mContext).startActivityForResult(Intent.createChooser(MulitShare, mContext.getString(R.string.MainActivity_msg36)), 3);
            }
        });
    }

    /**
     * Treats a path as a video by its lower-cased extension, checked against ten fixed extensions;
     * anything else, including a path with no extension, counts as not a video.
     */
    private boolean VideoFileCheck(String ImagePath){
        String Path = ImagePath.toLowerCase();
        boolean isVideoFile =
                Path.endsWith(".mp4") ||
                        Path.endsWith(".avi") ||
                        Path.endsWith(".3gp") ||
                        Path.endsWith(".3g2") ||
                        Path.endsWith(".3gpp") ||
                        Path.endsWith(".3gpp2") ||
                        Path.endsWith(".skm") ||
                        Path.endsWith(".mkv") ||
                        Path.endsWith(".wmv") ||
                        Path.endsWith(".flv");
        return isVideoFile;
    }

    /**
     * Fills appList with the activities that accept the share intent, ordered by a fixed priority
     * list. Each activity takes the first free slot whose entry equals, or is contained in, its
     * lower-cased package name, and filled slots come first in slot order. Unmatched activities
     * follow in query order, but only for unencrypted shares.
     */
    private void CreateIntentList(Intent MulitShare, boolean PermissionState, boolean EncryptionState) {

        l.i("시간", "CreateIntentList");
        Date timer = new Date();
        Intent sharingIntent = new Intent(MulitShare);
        final PackageManager pm = mContext.getPackageManager();
        ArrayList<Hashtable<String, Object>> intentPriorityList = new ArrayList<Hashtable<String, Object>>();
        ArrayList<Hashtable<String, Object>> finalPriorityList = new ArrayList<Hashtable<String, Object>>();

        boolean CheckPriority[] = null;
        String[] PRIORITY_APP;

        if (EncryptionState == true) {
            CheckPriority = new boolean[]{false, false, false, false, false, false};
            PRIORITY_APP = new String[]{"com.kakao.talk", "com.nhn.android.band", "org.telegram.messenger", "com.dropbox.android", ".email", "com.google.android.gm"};
            // There is one placeholder table per slot so that set(n, app) can put a match at its
            // slot index. The encrypted list has one placeholder more than it has slots, and the
            // extra one is never shown.
            intentPriorityList.add(new Hashtable<String, Object>());
            intentPriorityList.add(new Hashtable<String, Object>());
            intentPriorityList.add(new Hashtable<String, Object>());
            intentPriorityList.add(new Hashtable<String, Object>());
            intentPriorityList.add(new Hashtable<String, Object>());
            intentPriorityList.add(new Hashtable<String, Object>());
            intentPriorityList.add(new Hashtable<String, Object>());
        } else {
            CheckPriority = new boolean[]{false, false, false, false, false, false, false, false, false, false};
            PRIORITY_APP = new String[]{"com.kakao.talk", "com.nhn.android.band", "jp.naver.line.android", "com.instagram.android", "com.nhn.android.blog", "com.google.android.talk", ".mms", ".message", ".email", "com.google.android.gm"};
            intentPriorityList.add(new Hashtable<String, Object>());
            intentPriorityList.add(new Hashtable<String, Object>());
            intentPriorityList.add(new Hashtable<String, Object>());
            intentPriorityList.add(new Hashtable<String, Object>());
            intentPriorityList.add(new Hashtable<String, Object>());
            intentPriorityList.add(new Hashtable<String, Object>());
            intentPriorityList.add(new Hashtable<String, Object>());
            intentPriorityList.add(new Hashtable<String, Object>());
            intentPriorityList.add(new Hashtable<String, Object>());
            intentPriorityList.add(new Hashtable<String, Object>());
        }

        final List<ResolveInfo> list = pm.queryIntentActivities(sharingIntent, PackageManager.GET_META_DATA);

        l.i("LOG_TAG", "pk: " + list.size());
        if (!list.isEmpty()) {
            for (ResolveInfo info : list) {
                Hashtable<String, Object> app = new Hashtable<String, Object>();
                app.put("activity", info.activityInfo.name); //엑티비티 명
                app.put("package", info.activityInfo.packageName); //패키지 명
                app.put("appname", pm.getApplicationLabel(info.activityInfo.applicationInfo).toString());
                app.put("res", info.activityInfo.loadIcon(pm));
                boolean skip = false;
                String pkStr = info.activityInfo.packageName.toLowerCase(Locale.ENGLISH);
                l.i("LOG_TAG", "pk!!: " + pkStr + "\n");
                // i and n advance together, so n is always the slot index. A second activity from
                // a package whose slot is already filled goes to the unmatched list unless a later
                // entry also matches it.
                for (int i = 0, n = 0; i < CheckPriority.length; i++, n++) {
                    // 아직 채워지지 않은 우선순위 자리만 사용합니다
                    if (!CheckPriority[i] && ((pkStr.compareTo(PRIORITY_APP[i]) == 0) || (pkStr.contains(PRIORITY_APP[i])))) {
                        CheckPriority[i] = true;
                        intentPriorityList.set(n, app); // 해당 순서배열대로 쌓인다
                        l.i("LOG_TAG", "pk!!: " + PRIORITY_APP[i] + "\n" + intentPriorityList.size());
                        skip = true;
                        break;
                    }
                }
                if (skip == false && EncryptionState != true) finalPriorityList.add(app);
                l.i("LOG_TAG", "pk: " + pkStr);
            }
        }

        // Clearing these flags after matching hides the first two entries. Their apps are also
        // missing from the unmatched list, because they were marked as placed.
        if (PermissionState == true) {
            CheckPriority[0] = false;
            CheckPriority[1] = false;
        }

        int counter = 0;
        for (int i = 0; i < CheckPriority.length; i++) {
            if (CheckPriority[i] == true) {
                l.i("시간", "priority" + intentPriorityList.get(counter));
                appList.add(intentPriorityList.get(counter));
            }
            counter++;
        }
        for (Hashtable<String, Object> intent : finalPriorityList)
            appList.add(intent);

        l.i("시간", "" + (new Date().getTime() - timer.getTime()));
    }

    /**
     * Adapter over appList for the share dialog. Each row is inflated anew with the app's label
     * and icon, and every item id is 0.
     */
    private class runListAdapter extends BaseAdapter implements ListAdapter {

        @Override
        public int getCount() { //각자가 들어간 배열의 갯수
            return appList.size();
        }

        @Override
        public Object getItem(int iPos) {
            return (Object) appList.get(iPos);
        }

        @Override
        public long getItemId(int iPos) {
            return 0L;
        }

        /**
         * Returns the activity class name stored for the row at iPos.
         */
        public String getPkgActivity(int iPos) {
            return (String) appList.get(iPos).get("activity");
        }

        @Override
        public View getView(int iPos, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View list = inflater.inflate(R.layout.etcfunction_shareimage_list_chooser, null);
            ImageView img = (ImageView) list.findViewById(R.id.imgView_appIcon);
            TextView appName = (TextView) list.findViewById(R.id.text_appName);
            appName.setText((String) appList.get(iPos).get("appname")); 			// label
            img.setImageDrawable((Drawable) appList.get(iPos).get("res")); 		// icon

            return list;
        }
    }
}

/*
 * Moves photos and videos taken in an outside camera app into the folder of the room the camera
 * was launched for. ExecuteCamera stores the room path and a start time, and registers one
 * CameraContentObserver per MediaStore table. It then starts the foreground CameraServiece and
 * launches the chosen camera. On every change callback, an observer asks getBaseActivity whether
 * that camera is still above this app, and records new rows by id into shared SparseArrays.
 * MoveMedia then runs MediaFileProcessing, which moves each recorded file, rewrites its MediaStore
 * row and refreshes the UI according to a mode. A per-room camera choice, picked from a list built
 * by CreateIntentList, is kept in preferences.
 */
package com.renvitro.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;
import com.renvitro.kangaroocam.log.l;
import com.renvitro.ui_data.InfoGroup_Room;
import com.renvitro.ui_util.CTextView;
import com.renvitro.ui_util.KangarooCamProgressDialog;
import com.renvitro.ui_util.NoneDelayToastMessage;
import com.renvitro.ui_util.PagerAdapter_Main;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

public class KangarooCamCameraManager {

    /**
     * Foreground service that ExecuteCamera starts before launching the camera. clearServiece
     * stops it, and so does the failure path of ExecuteCamera. It keeps no state and returns null
     * from onBind, so it can only be started, not bound.
     */
    public static class CameraServiece extends Service{
        /**
         * Both SDK branches promote the service to the foreground with notification id 1 and an
         * empty Notification. START_NOT_STICKY means the system does not recreate the service if
         * its process is killed while it runs.
         */
        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            Log.e("0415","CameraServiece!!!");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                startForeground(1, new Notification());
            }else {
                startForeground(1, new Notification());
            }
            l.e("카메라 서비스 시작","1");
            return Service.START_NOT_STICKY;
        }
        @Override
        public void onDestroy() {
            l.i("serviece dead","111");
            super.onDestroy();
        }
        @Override
        public IBinder onBind(Intent arg0) {
            l.i("serviece onBindCall","111");
            return null;
        }
    }

    /**
     * Several methods cast this to Activity, MainActivity or ShortcutIcon, so those paths need the
     * matching activity as context. A plain Context only suits the preference and query helpers.
     */
    Context mContext = null;
    /**
     * Created on the thread that builds the manager, so that thread needs a Looper. Both observers
     * receive onChange through it, which runs MoveTakenImage on that same thread.
     */
    private Handler CameraContentResolverHandler = new Handler();
    KangarooCamSharedpreferrence KangarooCamPrefManager = null;
    /**
     * Both resolvers come from the same context. They are non-null only after InitMediaMonitor,
     * which lets stop tell whether observers were registered.
     */
    private ContentResolver imageContentRsr = null;
    private ContentResolver videoContentRsr = null;
    private CameraContentObserver ImageObserver = null;
    private CameraContentObserver VideoObserver = null;

    public class External_CameraApp{
        String packageName;
        String title;
        int iconID;
        public External_CameraApp(String packageName , String title , int iconID) {
            this.packageName = packageName;
            this.title = title;
            this.iconID = iconID;
        }
    }
    /**
     * Fixed camera package list whose order is the slot order in CreateIntentList. Its 11 entries
     * must stay aligned with isSet, appNames and appIcons there. Index 0 is the first handler of
     * the video-camera intent, or an empty string when none resolves.
     */
    String[] pakageNames;
    /**
     * Rows built by CreateIntentList. Each is a table with activity, package, appname, res (a
     * Drawable) and isOn (installed). The list adapter and both click handlers index it by list
     * position, so it is rebuilt through SetPackageName before each list is shown.
     */
    ArrayList<Hashtable<String, Object>> appList;


    /**
     * Maps media ids to file paths for the images the observers record. Appending an id that is
     * already present replaces its entry rather than adding one, because SparseArray.append falls
     * back to put for a key not above the last. ExecuteCamera clears it, CopyMedia reads it and
     * onPostExecute counts it.
     */
    private SparseArray<String> UpdateMediaImage = new SparseArray<String>();
    private SparseArray<String> UpdateMediaVideo = new SparseArray<String>();
    /**
     * Room path in force when each id was recorded, keyed by the same media id. CopyMedia prefers
     * it over the room path handed to the task.
     */
    private SparseArray<String> UpdateImageCurRoomPath = new SparseArray<String>();
    private SparseArray<String> UpdateVideoCurRoomPath = new SparseArray<String>();
    /**
     * Package of the camera being watched. getBaseActivity splits it, so it must be non-null
     * whenever an observer fires.
     */
    private String CameraPackageName = null;
    /**
     * Room folder that new media is assigned to. While it is null, the observers record nothing
     * and end their scan.
     */
    private String TargetRoomPath;
    /**
     * Start and finish of the window of taken times that counts as camera output. MoveTakenImage
     * explains how each one moves.
     */
    private Date MediaMonitoringStartTime;
    private Date MediaMonitoringFinishTime;
    public static int PICK_FROM_CAMERA;

    /**
     * Set when the camera comes back to the front. The first row examined after the camera leaves
     * again sets the finish time to that row's date and clears this flag.
     */
    private boolean isNoUpdate = false;
    /**
     * True while the camera was judged to be in front at the last check. Every new observer sets
     * it to true, so a first callback with the camera already gone is read as the camera leaving.
     */
    private boolean isBaseActivity = false;
    KangarooCamFileManager KangarooCamFileManager = null;
    /**
     * False from onPreExecute until onPostExecute ends, including its early returns, so hasMoveEnd
     * tells whether a move task is still running.
     */
    private boolean isMoveComplet = true;
    /**
     * Modes passed to MoveMedia and switched on in onPostExecute. Modes 1 and 2 finish a
     * ShortcutIcon context, while 3 and 4 read the room list through UIAdapter, which must then be
     * non-null.
     */
    public final static int
            ShortCamera_MainActiveMode = 1,
            ShortCamera_MainNoneActivieMode = 2,
            MainCameraMode = 3,
            AlbumCameraMode = 4;

    /**
     * Use this form for MainCameraMode and AlbumCameraMode, which need the pager adapter.
     */
    public KangarooCamCameraManager(Context context,PagerAdapter_Main UIAdapter){
        this.mContext =  context;
        this.UIAdapter =  UIAdapter;
        KangarooCamPrefManager  =  new KangarooCamSharedpreferrence(context);
        KangarooCamFileManager = new KangarooCamFileManager(context);
        InitCameraSetting();
    }

    /**
     * Leaves UIAdapter null, so an instance built this way suits only the two shortcut modes of
     * onPostExecute.
     */
    public KangarooCamCameraManager(Context context){
        this.mContext =  context;
        UIAdapter =  null;
        KangarooCamPrefManager  =  new KangarooCamSharedpreferrence(context);
        KangarooCamFileManager = new KangarooCamFileManager(context);
        InitCameraSetting();
    }

    private PagerAdapter_Main UIAdapter;
    /**
     * Picks the first activity that answers the video-camera intent as the default package. The
     * order of queryIntentActivities decides which one wins when several resolve. An empty result
     * leaves CameraPackageName unchanged.
     */
    public void InitCameraSetting(){


        Intent cameraIntent_t = new Intent(MediaStore.INTENT_ACTION_VIDEO_CAMERA);
        List<ResolveInfo> cameraApps_t = mContext.getPackageManager().queryIntentActivities(cameraIntent_t, PackageManager.GET_META_DATA);

        if(!cameraApps_t.isEmpty()){
            CameraPackageName =  cameraApps_t.get(0).activityInfo.packageName;
        }

        // Rebuilt on every call, so index 0 follows whichever video camera resolves first at that
        // moment.
        pakageNames =  new String[]{
                cameraApps_t.isEmpty() ? "" : cameraApps_t.get(0).activityInfo.packageName,
                "com.snowcorp.soda.android",
                "com.linecorp.foodcam.android",
                "com.cyworld.camera",
                "com.joeware.android.gpulumera",
                "com.cyberlink.youperfect",
                "vStudio.Android.Camera360",
                "com.venticake.retrica",
                "com.jb.zcamera",
                "camera.apps",
                "com.perracolabs.cpd"};
    }



    // 미디어 감시를 해제하고 카메라 서비스를 중지한다.
    public void stop() {

        // Each unregister is guarded so stop may run before InitMediaMonitor has ever registered
        // observers. The service is stopped afterwards either way.
        if (imageContentRsr != null && ImageObserver != null) imageContentRsr.unregisterContentObserver(ImageObserver);
        if (videoContentRsr != null && VideoObserver != null) videoContentRsr.unregisterContentObserver(VideoObserver);
        clearServiece();
    }

    /**
     * Creates fresh observers for the image and video tables and registers them with
     * notifyForDescendants true, so changes to single item URIs under each table also reach
     * onChange. Building the observers sets isBaseActivity to true. ExecuteCamera calls this
     * before anything else.
     */
    public void InitMediaMonitor(){

        imageContentRsr = null;
        videoContentRsr = null;

        ImageObserver =  new CameraContentObserver(CameraContentResolverHandler,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        imageContentRsr = mContext.getContentResolver();
        imageContentRsr.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, ImageObserver);

        VideoObserver =  new CameraContentObserver(CameraContentResolverHandler,MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        videoContentRsr = mContext.getContentResolver();
        videoContentRsr.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, VideoObserver);
    }

    /**
     * Runs one MediaFileProcessing for the current TargetRoomPath. From API 11 it uses the
     * thread-pool executor, so the move does not wait behind other tasks on the default serial
     * executor. If starting the task throws, the same mode is retried after 2000 ms through a new
     * Handler, and this repeats each time the start throws.
     */
    @TargetApi(11)
    public void MoveMedia(final int mode){
        MediaFileProcessing processing = new MediaFileProcessing(TargetRoomPath, mContext, mode);
        try {
            if (Build.VERSION.SDK_INT < 11) {
                processing.execute();
            } else {
                processing.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // 실행에 실패하면 2초 후 다시 시도
            final Handler restoreHandler = new Handler();
            // The new Handler is bound to the calling thread's Looper, so the retry runs on that
            // thread. Afterwards the runnable clears its own callback and any what-0 messages
            // still queued on that handler.
            restoreHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MoveMedia(mode);
                    restoreHandler.removeCallbacks(this);
                    restoreHandler.removeMessages(0);
                }
            }, 2000);
        }
    }

    /**
     * Watches one MediaStore table and shares the outer window, state flags and result maps with
     * the other observer. isImage is false only when the URI is the video constant, compared by
     * reference. This works because InitMediaMonitor passes that same constant object.
     */
    public class CameraContentObserver  extends ContentObserver{

        private final String LOG_TAG = CameraContentObserver.class.getSimpleName();
        private final String LOG_Time =  "timecheck";
        private final String Log_file =  "filecheck";


        private    String String_pathOfOriginalImage = null;
        /**
         * The column order fixes the indexes below: 0 id, 1 data path, 2 date taken, 3 display
         * name. The Images column names are also valid on the video table, where the same keys
         * exist.
         */
        private String[] projection =
                new String[]{
                        MediaStore.Images.Media._ID,
                        MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.DATE_TAKEN,
                        MediaStore.Images.Media.DISPLAY_NAME
                };
        /**
         * Also marks the camera as in front in the shared state, so each registration restarts the
         * state machine in camera mode.
         */
        public CameraContentObserver(Handler handler,Uri uri) {
            super(handler);
            MediaUri =  uri;
            if(MediaUri ==  MediaStore.Video.Media.EXTERNAL_CONTENT_URI){
                isImage =  false;
            }
            isBaseActivity = true;
        }

        boolean isImage =  true;
        boolean isAllCamera = false;
        Uri MediaUri =  MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        private int iDColumn = 0,
                pathNameColumn = 1,
                createTimeColumn = 2,
                displayNameColumn = 3;

        /**
         * Returning false keeps notifications caused by this observer itself from being delivered
         * to it.
         */
        @Override
        public boolean deliverSelfNotifications() {
            return false;
        }

        /**
         * Any change in the watched table triggers a full scan. The scan's work stays bounded
         * because its loop stops at the first row outside the window.
         */
        @Override
        public void onChange(boolean selfChange) {
            Log.e("0415","onChange!!!");
            super.onChange(selfChange);
            MoveTakenImage();
        }

        /**
         * Set to the current time whenever a row is checked while the camera is not in front. When
         * the camera returns, this becomes the new start, so rows taken before that last check no
         * longer count.
         */
        private Date newStartTime =  null;
        /**
         * Counter that ChangePath inserts as (n). It only grows, so each call on one observer
         * yields a new number.
         */
        private int sameImagecount = 0;

        /**
         * Works in two steps. First it compares getBaseActivity with the stored flag: the camera
         * leaving sets the finish time to now, and the camera returning sets the start time. Then
         * it reads the table sorted by date taken and then id, and walks from the newest row
         * backwards. It records each row inside the window and stops at the first row outside it,
         * since all older rows are older still. Rows with no date taken are stepped over.
         */
        void MoveTakenImage(){
            l.i(LOG_Time,"MoveTakenImage 함수 호출 시간: " + new Date());

            boolean moving = getBaseActivity();
            if(      isBaseActivity  &&  moving  == false  ) {
                isBaseActivity =  false;
                MediaMonitoringFinishTime = new Date();
                l.i("uuu","캥거루캠 off으로" + String.valueOf(MediaMonitoringFinishTime));
            }else if( isBaseActivity == false  &&  moving == true){
                isBaseActivity =  true;
                isNoUpdate = true;
                // This branch runs when newStartTime is still null and a start time already
                // exists; the start then becomes now. Otherwise the start takes the saved
                // newStartTime.
                if( newStartTime == null  && MediaMonitoringStartTime !=  newStartTime) {
                    MediaMonitoringStartTime = new Date();
                    l.i("uuu","캥거루캠 on으로Date();");
                }else {
                    MediaMonitoringStartTime = newStartTime;
                    l.i("uuu","캥거루캠 on으로"+newStartTime +"**"+ String.valueOf(MediaMonitoringStartTime));
                }
                l.i("uuu","캥거루캠 on으로" + String.valueOf(MediaMonitoringStartTime));
            }else if(  isBaseActivity == false  && moving ==  false) {
                l.i("uuu","캥거루캠 falsefalse");
            }else if(  isBaseActivity == true  && moving ==  true) {
                l.i("uuu","캥거루캠 truetrue");
            }

            // Orders by date taken and then id, both ascending, so the last row is the newest and
            // ties go to the higher id.
            String items = "datetaken asc "+
                    ", _id asc ";

            Cursor  cursor;

            try {
                cursor = mContext.getContentResolver().query(MediaUri, projection, null, null, items);
            }catch (Exception e){
                e.printStackTrace();
                return;
            }
            if (cursor == null) return;


            // moveToLast returns false on an empty cursor, which is why the count is checked right
            // after, before any column is read.
            cursor.moveToLast();
            l.i(LOG_TAG,"DB 개수: "+cursor.getCount() + "\n"+MediaUri);

            if (cursor.getCount() == 0) {
                cursor.close();
                return;
            }

            // The loop has no end condition of its own. It leaves through the break on a row
            // outside the window, or through the returns when the cursor runs out or no room is
            // set.
            for (int searchCount =  1 ;   ; searchCount++) {

                l.i(LOG_TAG,"검색수: "+searchCount);


                String createTime_S = cursor.getString(createTimeColumn);
                int testTime = cursor.getInt(createTimeColumn);
                l.i("LOGTY","생성 시간 체크 createTime"+ createTime_S);
                l.i("LOGTY","생성 시간 체크 TestTime"+ testTime);

                Log.e("QQ","첫번째 놈 체크");

                // A row without a date taken cannot be placed in the window, so the walk moves to
                // the next older row. If there is none, the cursor is closed and the scan ends.
                if(createTime_S ==  null){
                    l.i(Log_file,"잘못된 DB");
                    if (cursor.moveToPrevious() == false) {
                        l.i(LOG_TAG, "DB 없음: " + cursor.getCount());
                        cursor.close();
                        return;
                    }
                    continue;
                }

                // DATE_TAKEN holds milliseconds since the epoch, so the string converts straight
                // to a Date. MediaMonitoringStartTime must already be set here, since it is read
                // right below.
                Date creat = new Date(Long.valueOf(createTime_S));

                l.i("timecheck","생성시간"+creat.getTime());
                l.i("timecheck","시작시간"+MediaMonitoringStartTime.getTime());
                if(MediaMonitoringFinishTime !=null) {
                    l.i("timecheck", "끝 시간" + MediaMonitoringFinishTime.getTime());
                }

                // In camera mode a row counts when it was taken at or after the start time. Out of
                // camera mode it counts only when start <= taken < finish, and newStartTime is
                // reset to now. The first row seen after the camera leaves sets finish to its own
                // time, and the same pass moves start up to that time, so that row is excluded.
                // Example with start 10:00 and finish 10:05: a row at 10:03 counts, while a row at
                // 10:06 does not and moves start to 10:06.
                boolean foundTarget = true;
                if(      isBaseActivity  ) {
                    if(creat.compareTo(MediaMonitoringStartTime)<0) {
                        foundTarget = false;
                        l.i("uuu","캥거루on모드: ");
                    }
                }else if( isBaseActivity == false ){

                    if(   isNoUpdate   ){
                        MediaMonitoringFinishTime = creat;
                        isNoUpdate = false;
                        l.i("uuu","캥거루 off모드: 종료 셋");
                        foundTarget = false;
                    }
                    if(creat.compareTo(MediaMonitoringStartTime)<0) {
                        foundTarget = false;
                        l.i("uuu","캥거루 off모드: ");
                    }else  if(MediaMonitoringFinishTime !=null && creat.compareTo(MediaMonitoringFinishTime)>=0) {
                        if( creat.compareTo(MediaMonitoringStartTime) > 0 ){
                            MediaMonitoringStartTime = creat;
                        }
                        foundTarget = false;
                        l.i("uuu","캥거루 off모드: ");
                    }else if(MediaMonitoringFinishTime ==  null){
                        foundTarget = false;
                        l.i("uuu","캥거루 off모드: ");
                    }
                    newStartTime = new Date();
                }

                // 감시 대상이 아니면 루프 멈춤.
                if(foundTarget ==  false) break;
                l.i("uuu","이후 생성!"+isBaseActivity+MediaMonitoringStartTime.getTime());


                // The id read here becomes the key shared by the path map and the room map.
                int id = cursor.getInt(iDColumn);
                String path = cursor.getString(pathNameColumn);
                l.i("uuu",path);

                String DisplayName = cursor.getString(displayNameColumn);

                l.i(LOG_TAG, "Id: " + id + "\nPath: " + path + "\nTakan: " + createTime_S + "\ndisplayName: " + DisplayName);
                l.i(LOG_TAG, "파일이름 테스트 " + path);
                l.i(Log_file, "읽은 DB 파일" + path);

                // A row is recorded only while a room path is set. A null room closes the cursor
                // and ends the scan, so no older row is recorded either.
                if (TargetRoomPath != null) {
                    if ( isImage ) {
                        l.i("LOG_TAG","맵 대입"+id+"**"+path);
                        UpdateMediaImage.append(id,path);
                        UpdateImageCurRoomPath.append(id,TargetRoomPath);
                    }else{
                        UpdateMediaVideo.append(id,path);
                        UpdateVideoCurRoomPath.append(id,TargetRoomPath);
                    }
                }else{
                    l.i(LOG_TAG,"방이름 없음");
                    cursor.close();
                    return;
                }

                // Finish follows each recorded row. Because the walk goes from newest to oldest,
                // after the loop finish equals the taken time of the oldest row recorded in this
                // pass.
                MediaMonitoringFinishTime = creat;

                // Reaching the oldest row closes the cursor and ends the scan, with every row in
                // the window recorded.
                if(cursor.moveToPrevious() ==  false){
                    l.i(LOG_TAG, "DB 없음: "+cursor.getCount());
                    cursor.close();
                    return;
                }

            }
            // After the break the cursor still sits on the first row outside the window, and that
            // row's path is logged before closing.
            l.i("uuu","이전 생성!");
            l.i("uuu",cursor.getString(pathNameColumn));
            cursor.close();
            l.i("timecheck","함수 중간 끝 시간: " + new Date());
        }





        /**
         * Copies a file to specified destination.
         *
         * @param original
         *            {@link File} that should be copied.
         * @param destination
         *            {@link String} as new file destination.
         *
         * @return the result of file copy (whether succeeded or failed).
         */
        public boolean copy(final File original, final String destination) {
            // Copies through FileChannel.transferTo from position 0 over the source size. It
            // returns true only when the transfer and the first round of closes all succeed. A
            // null or missing source returns false at once, and FileOutputStream truncates an
            // existing destination. Any exception is logged and yields false, while the finally
            // block closes whatever streams were opened.
            boolean result = false;
            if(original ==  null ||  original.exists() == false)
                return  false;

            FileInputStream instream = null;
            FileOutputStream outstream = null;
            try {
                instream = new FileInputStream(original);
                outstream = new FileOutputStream(destination);

                final FileChannel inChannel = instream.getChannel();
                final FileChannel outChannel = outstream.getChannel();

                inChannel.transferTo(0, inChannel.size(), outChannel);

                outChannel.close();
                inChannel.close();

                outstream.close();
                instream.close();

                result = true;
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                try {
                    if (outstream != null) outstream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (instream != null) instream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return result;
        }



        /**
         * Builds a numbered variant of a path. It keeps what comes before the first '(' and first
         * '.', plus the piece after the first '.', and puts (n) with the current sameImagecount
         * before that extension. Example with the counter at 0: /a/87(1).jpg gives front /a/87 and
         * back jpg, so /a/87.jpg, which splits into /a/87 and jpg and yields /a/87(0).jpg. The
         * counter then becomes 1. The path needs at least one '.', or reading index 1 throws.
         */
        public String ChangePath(String PrevPath){
            String newPathFront = PrevPath.split("\\(")[0].split("\\.")[0];
            String newPathBack = PrevPath.split("\\.")[1];
            String newPath = newPathFront + "." + newPathBack;

            l.i("newpathu", "newPathFront : " + newPathFront);
            l.i("newpathu", "newPathBack : " + newPathBack);
            l.i("newpathu", "newPath : " + newPath);

            //길이 카운트
            String[] arr = newPath.split("\\.");
            int i = 0;  //길이 카운트용 변수
            int leng = arr.length;
            l.i(LOG_TAG, "길이 : " + leng);
            String Name2 = "";

            //점 지우기
            for (String s : arr) {
                ++i;
                if (i == leng) {
                    //마지막 조각(확장자) 앞에 중복 번호를 붙인다. ex) 87.jpg -> 87(0).jpg
                    Name2 = Name2 + "(" + sameImagecount + ")." + s;
                    l.i("newpathu", (leng - i) + "newPath이 : " + Name2);
                } else
                    Name2 = Name2 + s;

                l.i("newpathu", (leng - i) + "newPath이 : " + Name2);
            }
            l.i(LOG_TAG, "패스겹침변경 : " + Name2);
            ++sameImagecount;
            return Name2;
        }

        /**
         * Asks MediaStore for a thumbnail of String_pathOfOriginalImage and discards the result.
         * For an image, it finds rows whose _data matches the path as a literal LIKE pattern,
         * takes the last row's id and requests a MINI_KIND thumbnail with inSampleSize 2, which
         * decodes at half width and height. For a video, it decodes a MINI_KIND frame from the
         * file. Out-of-memory and null-pointer errors are caught and logged.
         */
        public void makethumnail(boolean isImg) {
            try {
                String[] selectionArgs = {KangarooCamFileManager.likeLiteral(String_pathOfOriginalImage)};
                if (isImg) {
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inSampleSize = 2;                      //이미지의 크기를 줄인다.

                    Cursor cursor = null;
                    try {
                        cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_data LIKE ? ESCAPE '\\'", selectionArgs, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    cursor.moveToLast();
                    Long ImageID = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));

                    // 썸네일을 미리 생성해 둔다.
                    MediaStore.Images.Thumbnails.getThumbnail(mContext.getContentResolver(), ImageID, MediaStore.Images.Thumbnails.MINI_KIND, opt);

                    cursor.close();
                } else  //영상 썸네일
                {
                    ThumbnailUtils.createVideoThumbnail(String_pathOfOriginalImage, MediaStore.Video.Thumbnails.MINI_KIND);
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        /**
         * Reports whether the watched camera, or a gallery, is in front on top of this app,
         * looking at up to three running tasks. A task qualifies in one of two ways. First, its
         * top package starts with the camera package minus its last segment, and some task checked
         * so far had this app as base. Second, its base is this app and its top is the camera
         * package itself or contains .gallery. From API 21 the platform returns only the caller's
         * own tasks here.
         */
        boolean  getBaseActivity(){
            boolean isProcessOpen = false;
            boolean moving = false;
            ActivityManager am = (ActivityManager) mContext.getSystemService(Activity.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> RunningTasks = am.getRunningTasks(3);
            String packagename = CameraPackageName;


            // Needs a non-null CameraPackageName. Example: a.b.cam becomes the prefix a.b., so a
            // top activity from a.b.editor also matches.
            String[] packagename_sub  = packagename.split("\\.");
            Log.e("0416","packagename_sub : "+ packagename);
            String sub_packagename = "";
            for(int k = 0; k < packagename_sub.length -1 ; k++){
                sub_packagename += packagename_sub[k] +".";
            }

            for (ActivityManager.RunningTaskInfo task : RunningTasks) {

                l.i(LOG_TAG, "베이스 : " + task.baseActivity.getPackageName());
                l.i(LOG_TAG, "탑앱: " + task.topActivity.getPackageName());
                l.i(LOG_TAG, "탑앱getClassName: " + task.topActivity.getClassName());
                l.i(LOG_TAG, "packagename: " + packagename);
                l.i(LOG_TAG, "mContext.getPackageName() : " + task.baseActivity.getPackageName());

                // 현재앱의 baseActivity를 알아낸다.
                if(task.baseActivity.getPackageName().equals(mContext.getPackageName())) {
                    // isProcessOpen stays true for the rest of the loop, so a later task whose top
                    // matches the prefix counts even when its own base is another app.
                    isProcessOpen = true;
                }
                // 배이스가 캥거루캠이고 탑이 설정한 카메라의 패키지면 캠모드
                if( isProcessOpen == true &&  task.topActivity.getPackageName().startsWith(sub_packagename)){
                    moving = true;
                    break;
                }

                // 캥거루캠이 베이스이고 설정한 카메라가 최상위 혹은 갤러리가 최상위이면 캠 모드
                if(task.baseActivity.getPackageName().equals(mContext.getPackageName()) &&
                        ( task.topActivity.getPackageName().equals(packagename) || task.topActivity.getPackageName().contains(".gallery") ))
                {
                    Log.e("QQ","찾았음!!!");
                    moving = true;
                    break;
                }

            }
            return moving;
        }
    }

    /**
     * Stops the camera service only when the running-service list contains it.
     */
    private void clearServiece(){

        // Walks every running service and stops CameraServiece when its class name matches. The
        // literal is the nested class's binary name with '$', so it must change if the class is
        // renamed or moved. From API 26 this lists only the caller's own services, which still
        // includes this one.
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Activity.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            l.i("카메라중지",""+service.service.getClassName());
            if ("com.renvitro.util.KangarooCamCameraManager$CameraServiece".equals(service.service.getClassName())) {
                l.i("카메라중지ok",""+service.service.getClassName());
                mContext.stopService(new Intent(mContext, CameraServiece.class));
            }
        }
    }

    /**
     * Rebuilds appList for the camera picker from the still-image camera intent, and the first
     * handler found also becomes CameraPackageName. Both list views call this first, so their
     * adapter reads a fresh list.
     */
    private void SetPackageName(){
        // 폰에 설치된 카메라 App 리스트 체크
        String packagename = null;
        // 카메라 앱 리스트 추출
        Intent cameraIntent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        List<ResolveInfo> cameraApps = mContext.getPackageManager().queryIntentActivities(cameraIntent, PackageManager.GET_META_DATA);
        if(!cameraApps.isEmpty()){
            for(int k=0; k< cameraApps.size(); k++){
            }

            packagename = cameraApps.get(0).activityInfo.packageName;
            CameraPackageName = packagename;
        }
        CreateIntentList(cameraIntent, packagename);
    }

    /**
     * Send Camera Intent
     */
    public void ExecuteCamera(String roomPath) {
        // Runs these steps in order: registers observers, starts the service, clears the result
        // maps, sets the room and start time, chooses a package, then launches the camera with
        // request code 1. The package comes from the room's saved preference. A value not in
        // pakageNames, including a missing one, is erased. A saved one that no longer handles the
        // still-image intent is replaced by the first handler and saved. Any exception is logged
        // and the service is stopped.
        Log.e("QQ","ExecuteCamera");
        InitMediaMonitor();

        // The action comes from a string resource, and setClass pins the intent to CameraServiece
        // whatever that action is.
        Intent in =  new Intent(mContext.getString(R.string.CameraServiceName));
        in.setClass(mContext, CameraServiece.class);
        mContext.startService(in);

        // Clearing here drops any ids recorded for an earlier room that were never moved, so a new
        // session starts empty.
        UpdateMediaImage.clear();
        UpdateMediaVideo.clear();
        UpdateImageCurRoomPath.clear();
        UpdateVideoCurRoomPath.clear();

        l.e("카메라test1",""+mContext.getString(R.string.CameraServiceName));

        try {

        // 카메라 앱 리스트 추출
            Intent cameraIntent0 = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        TargetRoomPath =  roomPath;
        // The start time is now, so in camera mode only media taken after this call counts.
        MediaMonitoringStartTime   =   new Date();
        l.e("QQ","방 패스" + roomPath);
        // 저장된 카메라 가져오기
        CameraPackageName = GetCameraApp_Preference(roomPath);
        boolean NotExist =  true;
        // A null preference never equals any entry, so it counts as not existing and the removal
        // below runs for it too.
        for (String name : pakageNames){
            if(name.equals(CameraPackageName)){
                NotExist = false;
                break;
            }
        }

        if(NotExist ==  true){
            CameraPackageName =  null;
            RemoveCameraApp_Preference(roomPath);
        }

        // 카메라 앱 리시트
        List<ResolveInfo> cameraApps = mContext.getPackageManager().queryIntentActivities(cameraIntent0, PackageManager.GET_META_DATA);
        // 선호되는 카메라 앱이 있을경우
        if(CameraPackageName !=null) {
            Log.e("카메라 패키지","대상패키지"+ CameraPackageName);
            boolean found =  false;
            for(int k=0; k< cameraApps.size(); k++){
                Log.e("카메라 패키지","카메라 패키지" + cameraApps.get(k).activityInfo.packageName);

                if(CameraPackageName.equals(cameraApps.get(k).activityInfo.packageName)) {
                    Log.e("카메라 패키지","찾음"+ CameraPackageName);
                    found =  true;
                    break;
                }
            }

            if(found ==  false){
                Toast.makeText(mContext, mContext.getString(R.string.MainActivity_msg227), Toast.LENGTH_LONG).show();
                // The fallback is the first handler. With no handler at all, get(0) throws and the
                // catch below stops the service.
                CameraPackageName = cameraApps.get(0).activityInfo.packageName;
                SetCameraApp_Preference(roomPath, CameraPackageName);

                // The context must be MainActivity here. The room's cached camera icon is dropped
                // so the refresh shows the new app.
                MainActivity m =  (MainActivity) mContext;
                m.MemoryManager.Remove("KangarooCam_Camera_Icon"+roomPath);
                m.mPagerAdapter.Screen_1_AdapterRefresh(MainCameraMode,null);
            }
        }
        // 선호앱 모드가 아닐경우
        else{
            if(!cameraApps.isEmpty()){
                CameraPackageName =  cameraApps.get(0).activityInfo.packageName;
            }
        }
        // A null package leaves the intent implicit, so the system resolves it or offers a choice
        // among camera apps.
        cameraIntent0.setPackage(CameraPackageName);
        ((Activity)mContext).startActivityForResult(cameraIntent0, 1);

            l.e("카메라test 정상",""+TargetRoomPath);
        }catch (Exception e){
            l.e("카메라test 등록에러","111");
            e.printStackTrace();
            try {
                mContext.stopService(new Intent(mContext, CameraServiece.class));
            }catch (Exception ee){
                // 서비스 중지 실패는 무시한다.
            }
            e.printStackTrace();
        }
    }

    /**
     * Reads the stored tree URI string from a private preferences file whose name equals its key.
     * An empty or missing value yields null, which CopyMedia treats as having no access outside
     * primary storage.
     */
    public Uri getUri_SAF_PERMISSION(){
        SharedPreferences prefs = mContext.getSharedPreferences("kangaroocam_saf_preferrence_", Context.MODE_PRIVATE);
        String Uri_STRING = prefs.getString("kangaroocam_saf_preferrence_","");
        l.i("uri 체크",""+ Uri.parse(Uri_STRING).getPath());
        if(Uri_STRING.isEmpty()){
            return null;
        }
        return Uri.parse(Uri_STRING);
    }

    /**
     * Builds room data for the folder that holds path, using its full path and, as its name, its
     * last segment. LocationType is 1 when the folder path contains the external storage root,
     * compared without case, and 2 otherwise. Example with root /storage/emulated/0:
     * /storage/emulated/0/Trip/a.jpg gives Path /storage/emulated/0/Trip, name Trip, type 1.
     */
    public InfoGroup_Room getBaseRoomData(String path){
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        InfoGroup_Room roomdata =  new InfoGroup_Room(new File(path).getParent(), new File(new File(path).getParent()).getName());
        if (roomdata.Path.toLowerCase().contains(rootPath.toLowerCase()) == true) {
            roomdata.LocationType = 1;
        }
        else {
            roomdata.LocationType = 2;
        }
        l.i("카메라 프로경로",""+roomdata.LocationType +"/"+roomdata.Path);
        l.i("카메라 프로경로11","1/2");
        return roomdata;
    }

    public boolean hasMoveEnd(){
        return isMoveComplet;
    }


    /**
     * Runs one move pass. onPreExecute shows a progress dialog and clears isMoveComplet, and
     * doInBackground moves recorded images and then videos. onProgressUpdate applies the progress
     * messages, and onPostExecute closes the dialog, reports failures and refreshes the UI for the
     * mode. A message is a string array: max with a count, progress with a position and a text, or
     * progressCancel to switch the dialog to mode 0.
     */
    class MediaFileProcessing extends AsyncTask<Object, String, String> {

        final String kangarooRoomPath;
        final Context rContext;
        public KangarooCamProgressDialog DialogBox = null;
        private int int_CurrentPosForLoading = 0;
        private boolean isFail = false;
        private int totalsize = -1;
        private int Mode = -1;
        /**
         * The room path is fixed when the task is built, so a later ExecuteCamera call does not
         * change this pass; per-item rooms from the maps still take precedence in CopyMedia.
         */
        public MediaFileProcessing(String kangarooRoomPath , Context context , int mode){
            Mode = mode;
            rContext = context;
            this.kangarooRoomPath = kangarooRoomPath;
            DialogBox  =new KangarooCamProgressDialog(rContext);
        }

        /**
         * Puts the dialog in mode 2 with a title and a 0/0 text and makes it uncancellable.
         * isMoveComplet turns false before any file is touched.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(DialogBox!=null) {
                DialogBox.setMode(2);
                DialogBox.SetTitle("이미지 처리");
                DialogBox.SetMessage("작업진행  : 0/0", 12);
                DialogBox.setCancelable(false);
                DialogBox.show();
            }
            isMoveComplet =  false;
        }
        /**
         * Images go first, then videos, each from its own map. The returned null carries nothing,
         * since onPostExecute works from the task's own fields.
         */
        @Override
        protected String doInBackground(Object... arg0) {
            CopyMedia(true,kangarooRoomPath,rContext);
            CopyMedia(false,kangarooRoomPath,rContext);
            return null;
        }

        /**
         * FailCounter counts moves that TakenPictureMove reported as failed. isCopied and
         * CopyFromPath keep the source of the last successful move, so onPostExecute can also
         * refresh the room it came from.
         */
        private int FailCounter = 0;
        private boolean isCopied =  false;
        private String CopyFromPath = null;
        /**
         * Runs on the UI thread. progress[1] must be a decimal integer, since it is parsed for the
         * bar.
         */
        @Override
        protected void onProgressUpdate(String... progress) {

            if(progress[0].equals("progress")) {
                DialogBox.SetProgress(Integer.parseInt(progress[1]));
                DialogBox.SetMessage(progress[2], 12);
                l.i("progressbar test1", "" + progress[2]);
            }
            else if(progress[0].equals("max")) {
                DialogBox.SetMax(Integer.parseInt(progress[1]));
            }
            else if(progress[0].equals("progressCancel")) {
                DialogBox.setMode(0);
                DialogBox.SetMessage("휘소 작업 진행중");
                DialogBox.setCancelable(false);
                DialogBox.show();
            }

        }

        /**
         * Becomes true when a file outside primary storage was skipped on API 21 or later because
         * no tree URI is stored. onPostExecute then asks for SD card access.
         */
        private boolean SAFActive =  false;
        /**
         * Dismiss errors are swallowed so the mode handling still runs. The shortcut modes finish
         * the ShortcutIcon, mode 2 also opens MainActivity with CLEAR_TOP, and when access is
         * needed both show a guide and open the tree picker with request code 5. Modes 3 and 4
         * flag the target room and the last move's source room for a count and recent-image
         * refresh, and refresh the room list. Each mode toasts the number of failed moves.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                if(DialogBox.isShowing()){
                    DialogBox.dismiss();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            switch (Mode){

                case  ShortCamera_MainActiveMode:{
                    l.i("메인단축아이콘1 ",""+String.valueOf(UIAdapter));
                    ((ShortcutIcon)rContext).finish();
                    if(SAFActive ==  true) {
                        new NoneDelayToastMessage(mContext).toastShow(NoneDelayToastMessage.MIDDLE, "왼쪽 상단에 위치한 목록보기 버튼 \n클릭 -> 외장SD카드 선택 -> 하단위치한\n선택버튼 클릭 하시면 외장SD를 자유롭게 사용가능합니다. \n\n[안내사항]\n1, 최초1회만 권한부여를 위해 팝업 됩니다\n2, 외장SD의 최상위 경로를 선택해야 정상동작 합니다.", 10000);
                        Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                        ((Activity) mContext).startActivityForResult(i, 5);
                    }
                    if(FailCounter !=0) {
                        Toast.makeText(mContext, FailCounter + "개 사진이동에 실패 했습니다.\n(이동에 실패한 사진들은 기본 저장폴더(Camera) 저장됩니다.)", Toast.LENGTH_LONG).show();
                    }
                    break;
                }
                case ShortCamera_MainNoneActivieMode:{
                    l.i("메인단축아이콘2 ","1");
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    ((ShortcutIcon)mContext).finish();
                    mContext.startActivity(intent);
                    if(SAFActive ==  true) {
                        new NoneDelayToastMessage(mContext).toastShow(NoneDelayToastMessage.MIDDLE, "왼쪽 상단에 위치한 목록보기 버튼 \n클릭 -> 외장SD카드 선택 -> 하단위치한\n선택버튼 클릭 하시면 외장SD를 자유롭게 사용가능합니다. \n\n[안내사항]\n1, 최초1회만 권한부여를 위해 팝업 됩니다\n2, 외장SD의 최상위 경로를 선택해야 정상동작 합니다.", 10000);
                        Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                        ((Activity) mContext).startActivityForResult(i, 5);
                    }
                    if(FailCounter !=0) {
                        Toast.makeText(mContext, FailCounter + "개 사진이동에 실패 했습니다.\n(이동에 실패한 사진들은 기본 저장폴더(Camera) 저장됩니다.)", Toast.LENGTH_LONG).show();
                    }
                    break;
                }

                case MainCameraMode:{
                    // Mode 3 uses the last selected room, where -1 means none. In that case the
                    // user is told, page 0 is shown, and isMoveComplet is set before the early
                    // return, because the assignment at the end is skipped.
                    int PrevActiveRoomPos = UIAdapter.getScreen_1_RoomList_LastSelectedPos();

                    if(PrevActiveRoomPos ==  -1){
                        Toast.makeText(mContext,mContext.getString(R.string.MainActivity_msg92), Toast.LENGTH_LONG).show();
                        UIAdapter.PageUpdate(0,null);
                        isMoveComplet =  true;
                        return;
                    }

                    String curRoomPath =  UIAdapter.getRoomList().get(PrevActiveRoomPos).Path;

                    // This counts recorded items, not successful moves, so the room is flagged
                    // even when every move was skipped.
                    int size = UpdateMediaImage.size() + UpdateMediaVideo.size();
                    if( size  > 0){
                        UIAdapter.getRoomList().get(PrevActiveRoomPos).IsUpdatePhotocount = true;
                        UIAdapter.getRoomList().get(PrevActiveRoomPos).IsUpdateRecentImage = true;
                    }

                    if(isCopied){
                        ArrayList<InfoGroup_Room> list = UIAdapter.getRoomList();
                        for (int i = 0; i < list.size(); i++){
                            // Matches a room whose path equals, ignoring case, the folder of the
                            // last moved source. Only the first match is flagged.
                            File file = new File(CopyFromPath);
                            if(list.get(i).Path.toLowerCase().equals(file.getParent().toLowerCase())){
                                UIAdapter.getRoomList().get(i).IsUpdatePhotocount = true;
                                UIAdapter.getRoomList().get(i).IsUpdateRecentImage = true;
                                break;
                            }
                        }
                    }

                    UIAdapter.Screen_1_AdapterRefresh(MainCameraMode,curRoomPath);
                    if(SAFActive ==  true) {
                        ((MainActivity) mContext).KangarooCamFileManager.requestSdcardAccessPermission();
                    }
                    if(FailCounter !=0) {
                        Toast.makeText(mContext, FailCounter + "개 사진이동에 실패 했습니다.\n(이동에 실패한 사진들은 기본 저장폴더(Camera) 저장됩니다.)", Toast.LENGTH_LONG).show();
                    }
                    break;
                }
                case AlbumCameraMode:{
                    // Mode 4 takes the previously active room position instead, with the same
                    // handling of -1.
                    int PrevActiveRoomPos = UIAdapter.getScreen_1_PrevActiveRoomPos();

                    if( PrevActiveRoomPos ==  -1){
                        Toast.makeText(mContext, mContext.getString(R.string.MainActivity_msg92),Toast.LENGTH_LONG).show();
                        UIAdapter.PageUpdate(0,null);
                        isMoveComplet =  true;
                        return;
                    }

                    String curRoomPath =  UIAdapter.getRoomList().get(PrevActiveRoomPos).Path;

                    int size = UpdateMediaImage.size() + UpdateMediaVideo.size();
                    if( size  > 0){
                        UIAdapter.getRoomList().get(PrevActiveRoomPos).IsUpdatePhotocount = true;
                        UIAdapter.getRoomList().get(PrevActiveRoomPos).IsUpdateRecentImage = true;
                    }

                    if(isCopied){
                        ArrayList<InfoGroup_Room> list = UIAdapter.getRoomList();
                        for (int i = 0; i < list.size(); i++){
                            File file = new File(CopyFromPath);
                            if(list.get(i).Path.toLowerCase().equals(file.getParent().toLowerCase())){
                                UIAdapter.getRoomList().get(i).IsUpdatePhotocount = true;
                                UIAdapter.getRoomList().get(i).IsUpdateRecentImage = true;
                                break;
                            }
                        }
                    }

                    // Refreshes with MainCameraMode as mode 3 does, then also reloads the sub list
                    // of the open room.
                    UIAdapter.Screen_1_AdapterRefresh(MainCameraMode,curRoomPath);
                    UIAdapter.Screen_1_SubList_Refresh(4, PrevActiveRoomPos);
                    if(SAFActive ==  true) {
                        ((MainActivity) mContext).KangarooCamFileManager.requestSdcardAccessPermission();
                    }
                    if(FailCounter !=0) {
                        Toast.makeText(mContext, FailCounter + "개 사진이동에 실패 했습니다.\n(이동에 실패한 사진들은 기본 저장폴더(Camera) 저장됩니다.)", Toast.LENGTH_LONG).show();
                    }
                    break;
                }

            }

            isMoveComplet =  true;
        }

        /**
         * Moves every recorded item of one kind. For each id it builds the target path, skips
         * items that are already in the target folder or that need storage access it lacks, and
         * calls TakenPictureMove. After a successful move, it reads the old MediaStore row by path
         * and copies its metadata, then deletes that row by id and inserts one pointing at the new
         * path. A query that throws ends the pass for this kind.
         */
        public void CopyMedia( boolean isImage,String roomPath,Context  context) {
            Uri MediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            SparseArray<String> WorkMediaList = UpdateMediaImage;

            if(isImage == false) {
                MediaUri =  MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                WorkMediaList = UpdateMediaVideo;
            }

            int tackenPictureCount = WorkMediaList.size();

            totalsize =  tackenPictureCount;
            publishProgress("max", Integer.toString(tackenPictureCount));

            l.i("맵테스트","" + tackenPictureCount);
            for( int i = 0;  i <   tackenPictureCount ; i++) {

                int_CurrentPosForLoading++;
                publishProgress("progress",Integer.toString(int_CurrentPosForLoading),"작업진행  : "+ Integer.toString(int_CurrentPosForLoading) + "/" + tackenPictureCount);


                String currentPath = WorkMediaList.valueAt(i);
                int currentID = WorkMediaList.keyAt(i);
                l.i("맵테스트",currentPath);
                // The file name is the last '/' segment. The _kcam tag is added only when the name
                // has exactly one '.', so IMG_1.jpg becomes IMG_1_kcam.jpg, while a.b.jpg or a
                // name with no dot keeps its name.
                String[] slice = currentPath.split("\\/");
                String imageName = slice[slice.length - 1];

                String[] newArr = imageName.split("\\.");
                //'확장자 앞에 항상 '_kcam'을 붙이는 코드
                if (newArr.length == 2) {
                    imageName = newArr[0] + "_kcam" + "." + newArr[1];
                }

                String LastSelectedRoomPath = null;
                if (isImage) {
                    LastSelectedRoomPath = UpdateImageCurRoomPath.get(currentID);
                } else {
                    LastSelectedRoomPath = UpdateVideoCurRoomPath.get(currentID);
                }

                // The target folder is the room recorded with the id, or else the task's room
                // path. The name is appended with no separator, so room paths must end in one:
                // /x/Room/ plus IMG_1_kcam.jpg gives /x/Room/IMG_1_kcam.jpg.
                String newPath = roomPath;
                if (LastSelectedRoomPath != null) {
                    newPath = LastSelectedRoomPath;
                }

                newPath = newPath + imageName;
                String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                l.i("카메라이동test1" , ""+currentPath.toLowerCase());
                l.i("카메라이동test2" , ""+newPath.toLowerCase());
                l.i("카메라이동test3" , ""+rootPath.toLowerCase());
                // Both paths must contain the external storage root to skip the access checks.
                // Otherwise items go ahead below API 19, are skipped on API 19 and 20, and on API
                // 21 or later are skipped unless a tree URI is stored, in which case SAFActive
                // makes onPostExecute request access.
                if(( currentPath.toLowerCase().contains(rootPath.toLowerCase())  && newPath.toLowerCase().contains(rootPath.toLowerCase())) == false ){
                    if ((Build.VERSION.SDK_INT >= 19  && Build.VERSION.SDK_INT < 21 )){
                        continue;
                    }
                    if (  Build.VERSION.SDK_INT >= 21 ) {
                        Uri mUri = getUri_SAF_PERMISSION();
                        if (mUri == null) {
                            SAFActive = true;
                            continue;
                        }
                    }
                }

                l.i("LOG_TAG", "newPath: " + newPath);
                l.i("LOG_TAG", "currentID: " + currentID);
                l.i("LOG_TAG", "currentPath: " + currentPath);

                File newpath = new File(newPath);
                File curpath = new File(currentPath);
                // An item whose folder already equals the target folder is neither moved nor
                // re-registered.
                if(newpath.getParent().equals(curpath.getParent())){
                    l.i("이미지 이동 스킵", "1");
                    continue;
                }



                // TakenPictureMove receives room data for the source and target folders, including
                // their storage type, alongside the two paths.
                InfoGroup_Room prevRoomData = getBaseRoomData(currentPath);
                InfoGroup_Room currentRoomData = getBaseRoomData(newPath);
                boolean isCopied = KangarooCamFileManager.TakenPictureMove(prevRoomData, currentRoomData, currentPath, newPath);

                if( isCopied ==  false) {
                    FailCounter++;
                } else {
                    this.isCopied = true;
                    CopyFromPath = currentPath;
                    // Equal paths, ignoring case, mean the row already points where the file is,
                    // so the MediaStore update is skipped.
                    if (currentPath.toLowerCase().compareTo(newPath.toLowerCase()) != 0) {
                        l.i("LOG_TAG", "업데이트 결정");
                    }else{
                        l.i("LOG_TAG", "이전에 업데이트 처리함");
                        if(i == tackenPictureCount -1)
                        {
                            try {
                                Thread.sleep(20);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        continue;
                    }
                    //해당 커서의 이미지를 DB에 등록
                    String[] selectionArgs = {KangarooCamFileManager.likeLiteral(currentPath)};
                    Cursor cursor = null;
                    try {
                        // The path is used as a LIKE pattern, with '\', '%' and '_' escaped so they
                        // match literally. A query failure ends the whole pass for this table.
                        cursor = context.getContentResolver().query(MediaUri, null, "_data LIKE ? ESCAPE '\\'", selectionArgs, null);
                    }catch (Exception e){
                        e.printStackTrace();
                        return;
                    }
                    // A null cursor skips the item, and an empty one is closed and skipped, so a
                    // moved file that had no row gets none.
                    if(cursor == null) continue;
                    cursor.moveToLast();
                    if(cursor!=null && cursor.getCount() ==0){
                        cursor.close();
                        continue;
                    }

                    // Metadata is copied from the old row using Images column names on both
                    // tables. The title gains _kcam and the display name becomes the new file
                    // name.
                    Long prevDateTaken = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
                    Long prevDateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                    Long prevDateModified = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
                    String prevtitle = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.TITLE));
                    Double prevLatitude = cursor.getDouble(cursor.getColumnIndex(MediaStore.Images.Media.LATITUDE));
                    Double prevLongitude = cursor.getDouble(cursor.getColumnIndex(MediaStore.Images.Media.LONGITUDE));

                    int prevWidth = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH));
                    int prevHeight = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT));
                    prevtitle = prevtitle+"_kcam";
                    l.i("LOG_TAG", "prevTitle: " + prevtitle);
                    String prevDisplayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                    prevDisplayName = imageName;//'확장자 앞에 항상 '_kcam을 붙이는 코드
                    l.i("LOG_TAG", "prevDisplayName: " + prevDisplayName);
                    String prevMimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
                    int  prevOrientation =  0;
                    if(isImage == true) {
                            prevOrientation = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION));
                            l.i("복사파일 오리엔테이션값", prevOrientation + "");
                    }


                    // A zero date taken is replaced with now, so the new row still sorts by a real
                    // time.
                    if(prevDateTaken ==  0){
                        prevDateTaken = new Date().getTime();
                    }
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, newPath);
                    values.put(MediaStore.Images.Media.DATE_TAKEN, prevDateTaken);
                    values.put(MediaStore.Images.Media.DATE_ADDED, prevDateAdded);

                    values.put(MediaStore.Images.Media.DATE_MODIFIED, prevDateModified);
                    values.put(MediaStore.Images.Media.TITLE, prevtitle);
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, prevDisplayName);
                    values.put(MediaStore.Images.Media.MIME_TYPE, prevMimeType);

                    values.put(MediaStore.Images.Media.LATITUDE, prevLatitude);
                    values.put(MediaStore.Images.Media.LONGITUDE, prevLongitude);
                    values.put(MediaStore.Images.Media.WIDTH, prevWidth);
                    values.put(MediaStore.Images.Media.HEIGHT, prevHeight);

                    if(isImage == true) values.put(MediaStore.Images.Media.ORIENTATION, prevOrientation);


                    l.i("LOGTY","라스트 룸페스??: " +roomPath);
                    File MovedPath = new File(roomPath);
                    if (!MovedPath.exists()) {
                        MovedPath.mkdir();
                    }

                    int row = context.getContentResolver().delete(MediaUri, MediaStore.Images.Media._ID + "=" + currentID, null);
                    l.i("LOG_TAG", "Result ->row2" + row);

                    //디비에 등록
                    context.getContentResolver().insert(MediaUri, values);

                    cursor.close();
                }

                // After the last item the worker sleeps 20 ms before the pass ends.
                if(i == tackenPictureCount -1)
                {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    ///카메라 검색 리스트 관련 시작
    View lay_View = null;

    /**
     * Dialog version of the camera picker: appList is rebuilt first, then shown in a ListView
     * inside an AlertDialog. Picking an installed app saves it as the room's camera, sets
     * MainActivity.ShareImageClicked, drops the room's cached camera icon, closes the camera menu
     * and refreshes the room list. Picking one that is not installed closes the menu and
     * refreshes, then opens the market details page for that package in a new task and shows a
     * toast.
     */
    public void ShowCameraAppList2(final String SelectedRoomPath){
        SetPackageName();

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getString(R.string.CameraSelectList_Title));
        ListView appListView = new ListView(mContext);
        builder.setView(appListView);
        builder.setNegativeButton(mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        Date date = new Date();
        final Dialog alertDialog = builder.show();
        appListView.setAdapter(new runListAdapter());
        l.i("시간","ShowSendIntent"+(new Date().getTime() - date.getTime()));

        appListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MainActivity mActivity = (MainActivity) mContext;
                alertDialog.dismiss();

                String pkg = (String)appList.get(position).get("package");
                boolean isInstall = ( boolean)appList.get(position).get("isOn");

                //설치된 앱을 클릭한경우이면
                if(isInstall) {
                    MainActivity.ShareImageClicked = true;
                    SetCameraApp_Preference(SelectedRoomPath, pkg);

                    mActivity.MemoryManager.Remove("KangarooCam_Camera_Icon" + SelectedRoomPath);
                    mActivity.RemoveCameraMenu();
                    mActivity.mPagerAdapter.Screen_1_AdapterRefresh(MainCameraMode,null);
                }else{
                    if( pkg ==  null)
                        return;
                    mActivity.RemoveCameraMenu();
                    mActivity.mPagerAdapter.Screen_1_AdapterRefresh(MainCameraMode,null);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ((Activity)mContext).startActivity(intent);
                    Toast.makeText(mContext,mContext.getString(R.string.MainActivity_msg226),Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Overlay version of the same picker. A custom layout is inflated, kept in lay_View for
     * removeCameraAppList, handed to MainActivity.ShowPopupView, and isCameraSettingPopup is then
     * set. Click handling matches ShowCameraAppList2, except that the overlay is removed before
     * acting.
     */
    public void ShowCameraAppList(final String SelectedRoomPath){
        SetPackageName();

        lay_View = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_alertdialog, null);

        ListView appListView = (ListView)lay_View.findViewById(R.id.appListView);
        TextView close_btn = (TextView)lay_View.findViewById(R.id.close_btn);
        TextView bgArea = (TextView)lay_View.findViewById(R.id.bgArea);
        // An empty click listener makes the background area clickable, so taps on it are consumed
        // rather than reaching views underneath.
        bgArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        Date date = new Date();
        runListAdapter adapter = new runListAdapter();
        appListView.setAdapter(adapter);
        l.i("시간","ShowSendIntent"+(new Date().getTime() - date.getTime()));


        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeCameraAppList();
            }
        });

        appListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MainActivity mActivity = (MainActivity) mContext;

                // The package is read before the overlay is removed. The row's isOn value then
                // decides between saving the choice and opening the store page.
                String pkg = (String)appList.get(position).get("package");

                removeCameraAppList();
                boolean isInstall = ( boolean)appList.get(position).get("isOn");

                //설치된 앱을 클릭한경우이면
                if(isInstall) {
                    mActivity.ShareImageClicked = true;
                    SetCameraApp_Preference(SelectedRoomPath, pkg);

                    mActivity.MemoryManager.Remove("KangarooCam_Camera_Icon" + SelectedRoomPath);
                    mActivity.RemoveCameraMenu();
                    mActivity.mPagerAdapter.Screen_1_AdapterRefresh(MainCameraMode,null);
                }else{
                    if( pkg ==  null)
                        return;
                    mActivity.RemoveCameraMenu();
                    mActivity.mPagerAdapter.Screen_1_AdapterRefresh(MainCameraMode,null);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ((Activity)mContext).startActivity(intent);
                    Toast.makeText(mContext,mContext.getString(R.string.MainActivity_msg226),Toast.LENGTH_LONG).show();
                }
            }
        });

        ((MainActivity)mContext).ShowPopupView(lay_View);

        ((MainActivity)mContext).isCameraSettingPopup = true;

    }

    /**
     * Clears the popup flag first, so it is false even when there is no view. It then hides the
     * overlay and detaches it from its parent, which must be a ViewManager such as a ViewGroup.
     */
    public void removeCameraAppList(){
        ((MainActivity)mContext).isCameraSettingPopup = false;
        if(lay_View == null){
            return;
        }
        lay_View.setVisibility(View.GONE);
        ((ViewManager)lay_View.getParent()).removeView(lay_View);
    }

    /**
     * Binds appList rows: the icon from res, a two-line label from appname, and a download badge
     * shown only when isOn is false. Row views are reused through a holder stored as the view tag,
     * so both branches must set every view, including the badge visibility.
     */
    private class runListAdapter extends BaseAdapter implements ListAdapter {
        @Override
        public int getCount() {
            return appList.size();
        }

        @Override
        public Object getItem(int position) {
            return appList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The click handlers go by position, not id, so every row returns 0.
            return 0;
        }

        public String getPkgActivity(int position) {
            return (String) appList.get(position).get("activity");
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if(convertView == null) {
                convertView = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.banner_camera_meta, null);

                ImageView imgIcon = (ImageView) convertView.findViewById(R.id.banner_meta_img);
                CTextView textAppName  = (CTextView) convertView.findViewById(R.id.banner_meta_description);
                ImageView Add_btm =  (ImageView) convertView.findViewById(R.id.banner_icon);

                imgIcon.setImageDrawable((Drawable) appList.get(position).get("res"));
                textAppName.SetMulityLine(CTextView.SetMultyLineCase.LINE2ENTER, (String) appList.get(position).get("appname"));
                if( (Boolean)appList.get(position).get("isOn") == true  ){
                    Add_btm.setVisibility(View.INVISIBLE);
                }else{
                    Add_btm.setVisibility(View.VISIBLE);
                    Add_btm.setImageResource(R.drawable.banner_down);
                }

                viewHolder holder = new viewHolder();
                holder.img_icon = imgIcon;
                holder.ctv = textAppName;
                holder.img_btn = Add_btm;
                convertView.setTag(holder);
            } else {
                new viewHolder();
                viewHolder holder = (viewHolder) convertView.getTag();
                holder.img_icon.setImageDrawable((Drawable) appList.get(position).get("res"));
                holder.ctv.SetMulityLine(CTextView.SetMultyLineCase.LINE2ENTER, (String) appList.get(position).get("appname"));

                if( (Boolean)appList.get(position).get("isOn") == true  ){
                    holder.img_btn.setVisibility(View.INVISIBLE);
                }else{
                    holder.img_btn.setVisibility(View.VISIBLE);
                    holder.img_btn.setImageResource(R.drawable.banner_down);
                }

            }

            return convertView;
        }


        class viewHolder {
            ImageView img_icon;
            CTextView ctv;
            ImageView img_btn;
        }
    }

    /**
     * Builds appList from the handlers of chooserIntent and the fixed package list. Each handler
     * claims the first unclaimed index whose name it equals or contains, ignoring case, and takes
     * that index's display name; index 0 also takes the handler's own icon. Handlers matching
     * nothing go only to SlotList. The list then follows index order: a claimed index adds its
     * handler, and an unclaimed one other than 0 adds a placeholder with isOn false. So appList
     * has 10 rows, plus one when index 0 was claimed.
     */
    @SuppressLint("NewApi")
    private void CreateIntentList(Intent chooserIntent, String packagename) {
        l.i("시간","CreateIntentList");
        Date date = new Date();
        Intent senderIntent = new Intent(chooserIntent);
        final int intentTotalSize = pakageNames.length;
        // isSet, appNames and appIcons are indexed like pakageNames and must keep its 11 entries
        // in the same order.
        boolean[] isSet = {false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false,
                false};
        String[] appNames = {"기본 카메라",
                "[SODA] Natural Beauty Camera",
                "[Foodie] 일상을 맛있게",
                "[싸이메라] 뷰티셀피, 콜라주, 필터 카메라",
                "[캔디 카메라] 셀카, 뷰티 카메라",
                "[YouCam Perfect] Best Selfie Camera & Photo Editor",
                "[Camera360] selfie camera for photo effects!",
                "[Retrica] The Original Filter Camera",
                "[Z 카메라] Photo Editor, Beauty Selfie",
                "[HD 카메라] Take incredible selfie photos",
                "[Cameringo Lite] simple yet stylish filters camera"};

        Drawable[] appIcons;
        Resources resources = mContext.getResources();

        // API 21 and later use the themed getDrawable overload, while older versions use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appIcons = new Drawable[]{   resources.getDrawable(R.drawable.room_camera, mContext.getTheme()),
                    resources.getDrawable(R.drawable.cam_soda, mContext.getTheme()),
                    resources.getDrawable(R.drawable.cam_foodie, mContext.getTheme()),
                    resources.getDrawable(R.drawable.cam_cymera, mContext.getTheme()),
                    resources.getDrawable(R.drawable.cam_candycamera, mContext.getTheme()),
                    resources.getDrawable(R.drawable.cam_youcamperfect, mContext.getTheme()),
                    resources.getDrawable(R.drawable.cam_camera360, mContext.getTheme()),
                    resources.getDrawable(R.drawable.cam_retrica, mContext.getTheme()),
                    resources.getDrawable(R.drawable.cam_zcamera, mContext.getTheme()),
                    resources.getDrawable(R.drawable.cam_hdcamera, mContext.getTheme()),
                    resources.getDrawable(R.drawable.cam_cameringolite, mContext.getTheme())    };
        }else{
            appIcons = new Drawable[]{   resources.getDrawable(R.drawable.room_camera),
                    resources.getDrawable(R.drawable.cam_soda),
                    resources.getDrawable(R.drawable.cam_foodie),
                    resources.getDrawable(R.drawable.cam_cymera),
                    resources.getDrawable(R.drawable.cam_candycamera),
                    resources.getDrawable(R.drawable.cam_youcamperfect),
                    resources.getDrawable(R.drawable.cam_camera360),
                    resources.getDrawable(R.drawable.cam_retrica),
                    resources.getDrawable(R.drawable.cam_zcamera),
                    resources.getDrawable(R.drawable.cam_hdcamera),
                    resources.getDrawable(R.drawable.cam_cameringolite)    };
        }

        // Pre-filled with one empty table per index, so set(i) below can place a handler at any
        // index.
        final ArrayList<Hashtable<String, Object>> slots = new ArrayList<Hashtable<String, Object>>();
        //예약 배열 생성

        for (int i = 0; i < intentTotalSize; ++i) {

            slots.add(new Hashtable<String, Object>());
        }


        final PackageManager packageManager = mContext.getPackageManager();
        appList = new ArrayList<Hashtable<String, Object>>();

        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(senderIntent,
                PackageManager.GET_META_DATA); //device 가 가지고있는 app의 resolveInfo

        List<Hashtable<String, Object>> SlotList = new ArrayList<Hashtable<String, Object>>();

        l.i("LOG_TAG", "pk: " + resolveInfoList.size());
        if (!resolveInfoList.isEmpty()) {

            for (ResolveInfo resolveInfo : resolveInfoList) {
                Hashtable<String, Object> hashtable = new Hashtable<String, Object>();
                hashtable.put("activity", resolveInfo.activityInfo.name);
                hashtable.put("package", resolveInfo.activityInfo.packageName);
                hashtable.put("appname", packageManager.getApplicationLabel(resolveInfo.activityInfo.applicationInfo).toString());
                hashtable.put("res", resolveInfo.activityInfo.loadIcon(packageManager));
                hashtable.put("isOn", true);
                boolean found  = false;
                String curPackageName = resolveInfo.activityInfo.packageName.toLowerCase(Locale.ENGLISH);
                l.i("LOG_TAG", "pk!!: " + curPackageName +"\n");
                int lengthTotal =  intentTotalSize;
                for( int i = 0; i < lengthTotal; i++) {
                    // contains lets package names that extend a fixed name match too, so
                    // a.b.cam.pro claims the index for a.b.cam when no earlier free index matches.
                    // A claimed index is skipped afterwards, so a second handler from the same
                    // package falls through to a later match or to SlotList.
                    if(       isSet[i] == false   &&
                            (curPackageName.compareTo(pakageNames[i].toLowerCase(Locale.ENGLISH)) ==  0
                                    ||  curPackageName.contains(pakageNames[i].toLowerCase(Locale.ENGLISH))  ) ){
                        if( i == 0){
                            appIcons[i] = resolveInfo.activityInfo.loadIcon(packageManager);
                        }
                        hashtable.put("appname", appNames[i]);
                        isSet[i] =  true;
                        slots.set(i, hashtable);
                        l.i("LOG_TAG", "pk!!: " +pakageNames[i] +"\n"+slots.size());
                        found =  true;
                        break;
                    }
                }
                if(found ==  false){
                    SlotList.add(hashtable);
                }

                l.i("LOG_TAG", "pk: "+curPackageName);

            }
        }

        int slot_index = 0;
        for (boolean isslot : isSet) {
            if (isslot) {
                l.i("시간", "priority" + slots.get(slot_index));
                appList.add(slots.get(slot_index));
            } else {
                // Index 0 never gets a placeholder. Every other unclaimed index gets one with its
                // fixed package, name and bundled icon, and isOn false, which the picker turns
                // into a store page.
                if(  slot_index  !=  0 ) {  //baseIntent가 자동설치 목록에 다운로드 가능 유무에 대한 정보가 없으므로 패스
                    Hashtable<String, Object> hashtable = new Hashtable<String, Object>();
                    hashtable.put("activity", pakageNames[slot_index] + ".activity");
                    hashtable.put("package", pakageNames[slot_index]);
                    hashtable.put("appname", appNames[slot_index]);
                    hashtable.put("res", appIcons[slot_index]);
                    hashtable.put("isOn", false);


                    slots.set(slot_index, hashtable);
                    appList.add(slots.get(slot_index));
                }
            }

            slot_index++;
        }

        l.i("시간",""+(new Date().getTime() - date.getTime()));
    }






    // 방별 카메라 앱 설정을 삭제/저장/조회한다.
    public  void RemoveCameraApp_Preference( String id) {
        // Keys are cameraSet plus the room path in lower case, so paths differing only by case
        // share one setting. Every getter and setter here builds the key the same way.
        KangarooCamPrefManager.removePreferences("cameraSet" + id.toLowerCase(),mContext);
    }

    /**
     * Stores the package chosen for the room, which ExecuteCamera reads back through
     * GetCameraApp_Preference.
     */
    public  void SetCameraApp_Preference(String id,String packageName) {
        KangarooCamPrefManager.savePreferences("cameraSet" + id.toLowerCase(), packageName,mContext);
    }

    /**
     * ExecuteCamera checks the result against pakageNames before using it.
     */
    public  String GetCameraApp_Preference(String id) {
        String packageName = KangarooCamPrefManager.getPreferences("cameraSet"+id.toLowerCase(),mContext);
        return packageName;
    }

    /**
     * Static form for callers without an instance, using the same cameraSet key form as the
     * instance methods.
     */
    public  static void  SetCameraApp_Preference(String id,String fileName ,Context context) {
        KangarooCamSharedpreferrence.savePreferences("cameraSet" + id.toLowerCase(), fileName, context);

    }

    /**
     * Static lookup using the same cameraSet key form.
     */
    public static String GetCameraApp_Preference(String id, Context context) {
        String packageName = KangarooCamSharedpreferrence.getPreferences("cameraSet"+id.toLowerCase(),context);
        return packageName;
    }






}

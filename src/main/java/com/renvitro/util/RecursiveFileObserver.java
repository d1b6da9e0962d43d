/*
 * Watches a whole directory tree by giving each directory its own SingleFileObserver, because one
 * FileObserver covers only one directory. startWatching and stopWatching set the volatile
 * mWatching flag at once and hand the real work to a FilewatchingTask on a background thread. That
 * task builds or tears down mObservers while holding the static FileObserverLock. Each child
 * observer adds its directory to the event name and forwards the event to onEvent here. onEvent
 * logs it and, for changes, sets the static DatanotificationActive flag and removes the changed
 * path from the shared bitmap LruCache.
 */
package com.renvitro.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.FileObserver;
import android.os.Handler;
import android.widget.Toast;

import androidx.collection.LruCache;

import com.renvitro.kangaroocam.R;
import com.renvitro.kangaroocam.log.l;

import java.io.File;
import java.util.ArrayList;
import java.util.Stack;

public class RecursiveFileObserver extends FileObserver {

    /**
     * Bitmap cache shared with the caller, keyed by full file path as built by SingleFileObserver,
     * so removing by event path drops the stale bitmap for that file.
     */
    private final LruCache<Comparable, Bitmap> MemoryCache;
    private final Context mContext;
    String mPath;
    int mMask;
    /**
     * Null while no tree is registered; only the background task assigns, fills, clears or nulls
     * it.
     */
    ArrayList<SingleFileObserver> mObservers;
    /**
     * The requested state, written on the caller's thread and read by the background task;
     * volatile so the task sees the latest request.
     */
    private volatile boolean mWatching = false;
    final int START = 0;
    final int STOP = 1;

    final public int CHANGES_ONLY = FileObserver.CREATE | FileObserver.CLOSE_WRITE
            | FileObserver.DELETE
            | FileObserver.MOVED_FROM | FileObserver.MOVED_TO
            | FileObserver.MOVE_SELF;

    public RecursiveFileObserver(String path, Context context, int mask, LruCache<Comparable, Bitmap> mMemoryCache) {
        super(path, mask);
        mPath = path; mMask = mask; MemoryCache = mMemoryCache; mContext = context;
    }

    /**
     * Static, so the START and STOP tasks of every instance run one at a time and never rebuild
     * and tear down a list together.
     */
    static Object FileObserverLock = new Object();

    public class FilewatchingTask extends AsyncTask<Object, Void, Integer> {
        final int START = 0;
        final int STOP= 1;

        protected void onPreExecute() {
        }

        @Override
        protected Integer doInBackground(Object ... params) { synchronized (FileObserverLock) {
            try {
                // params[0] must be START or STOP; any other value matches no case and the task
                // does nothing.
                int type = (Integer) params[0];
                switch (type) {
                    case START:
                        // Skips if a stop was requested after this task was queued, or if
                        // observers are already registered, so a late START after stopWatching
                        // registers nothing.
                        if (!mWatching || mObservers != null) break;
                        l.v("리커시브 왓칭 시작", "1");
                        mObservers = new ArrayList<SingleFileObserver>();
                        Stack<String> stack = new Stack<String>();
                        stack.push(mPath);
                        // walk the directory tree and register one observer per directory
                        while (!stack.isEmpty()) {
                            // Iterative depth-first walk: each popped path gets an observer, then
                            // its subdirectories are pushed. Example: a root with subdirectories A
                            // and B gets observers for root, then B, then A. Only directories
                            // present during the walk are covered.
                            String parent = String.valueOf(stack.pop());
                            mObservers.add(new SingleFileObserver(parent, mMask));
                            File path = new File(parent);
                            File[] files = path.listFiles();
                            l.i("파일옵저버", path.getPath().toString());
                            // listFiles gives null for an unreadable path or a non-directory; that
                            // path's observer was still added above.
                            if (files == null) continue;
                            for (File file : files) {
                                if (file.isDirectory() && !file.getName().equals(".") && !file.getName().equals("..")) {
                                    stack.push(file.getPath());
                                }
                            }
                        }
                        // Observers are started together once the walk has finished, none during
                        // it.
                        for (SingleFileObserver sfo : mObservers) sfo.startWatching();
                        l.v("리커시브 왓칭 끝", "1");
                        break;
                    case STOP:
                        // Mirrors the START guard: skips if watching was requested again after
                        // this task was queued, or if nothing is registered.
                        if (mWatching || mObservers == null) break;
                        l.v("리커시브 스탑 시작", "1");
                        for (SingleFileObserver sfo : mObservers) {
                            sfo.stopWatching();
                        }
                        mObservers.clear();
                        l.v("리커시브 스탑 끝", "1");
                        // Nulling the list lets a later START task rebuild the tree from
                        // scratch.
                        mObservers = null;
                        break;
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
            return -1;
        }
        @Override
        protected void onPostExecute(Integer result) {

        }
    }

    @SuppressLint("NewApi")
    public void startWatching() {
        // Does nothing while a tree is watched. mObservers is assigned inside the background task,
        // not here; mWatching records the requested state at once.
        if (mWatching) return;
        mWatching = true;
                FilewatchingTask task = new FilewatchingTask();
            try{
                // From API 11 the thread pool executor is chosen explicitly, so this task does not
                // wait in the serial AsyncTask queue behind other tasks.
                if(Build.VERSION.SDK_INT >= 11) task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, START);
                else if(Build.VERSION.SDK_INT < 11) task.execute(START);
            }catch (Exception e){
                e.printStackTrace();
                // Queueing failed, so the flag is rolled back and the user is told; a later
                // startWatching call can try again.
                mWatching = false;
                Toast.makeText(mContext,mContext.getString(R.string.MainActivity_msg154),2000).show();
            }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void stopWatching() {
		if (!mWatching) return;
		mWatching = false;
            FilewatchingTask task = new FilewatchingTask();
            try{
                if(Build.VERSION.SDK_INT >= 11) task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, STOP);
                else if(Build.VERSION.SDK_INT < 11) task.execute(STOP);
            }catch (Exception e){
                e.printStackTrace();
                // retry stopping after a delay
                mWatching = true;
                final Handler redtoreHandler  = new Handler();
                redtoreHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        stopWatching();
                        redtoreHandler.removeCallbacks(this);
                        redtoreHandler.removeMessages(0);
                    }
                }, 2000);
            }
	}
	
	@Override
	public void onEvent(int event, String path) {
		l.i("RecursiveFileObserver", path);
		// Matches exact event codes only; a code that matches no case is only logged by the line
		// above.
		switch (event) {
			case FileObserver.ACCESS:
				l.i("RecursiveFileObserver ACCESS","ACCESS: " + path);
				break;
			case FileObserver.ATTRIB:
				l.i("RecursiveFileObserver ATTRIB", "ATTRIB: " + path);
				break;
			case FileObserver.CLOSE_NOWRITE:
				l.i("RecursiveFileObserver CLOSE_NOWRITE", "CLOSE_NOWRITE: " + path);
				break;
			case FileObserver.CLOSE_WRITE:
                l.i("RecursiveFileObserver CLOSE_WRITE", "CLOSE_WRITE: " + path);
                // CLOSE_WRITE removes the path through FileNotifyCheck, and CREATE removes it
                // directly. DELETE, MODIFY and MOVE_SELF only raise the flag.
                FileNotifyCheck(path);
				break;
			case FileObserver.CREATE:
				l.i("RecursiveFileObserver CREATE", "CREATE: " + path);
                try{
                    DatanotificationActive = true;
                    MemoryCache.remove(path);
                }catch(NullPointerException e){
                    e.printStackTrace();
                }
				break;
			case FileObserver.DELETE:
				l.i("RecursiveFileObserver DELETE", "DELETE: " + path);
                try{
                    DatanotificationActive = true;
                }catch(NullPointerException e){
                    e.printStackTrace();
                }
				break;
			case FileObserver.DELETE_SELF:
				l.i("RecursiveFileObserver DELETE_SELF", "DELETE_SELF: " + path);
				break;
			case FileObserver.MODIFY:
				l.i("RecursiveFileObserver MODIFY", "MODIFY: " + path);
                DatanotificationActive = true;
				break;
			case FileObserver.MOVE_SELF:
				l.i("RecursiveFileObserver MOVE_SELF", "MOVE_SELF: " + path);
                DatanotificationActive = true;
				break;
			case FileObserver.MOVED_FROM:
				l.i("RecursiveFileObserver MOVED_FROM", "MOVED_FROM: " + path);
				break;
			case FileObserver.MOVED_TO:
				l.i("RecursiveFileObserver MOVED_TO", "MOVED_TO: " + path);
				break;
			case FileObserver.ALL_EVENTS:
				l.i("RecursiveFileObserver ALL_EVENTS", "ALL_EVENTS: " + path);
				break;
		}
	}
	
	class SingleFileObserver extends FileObserver {
		String mPath;
		
		public SingleFileObserver(String path) {
			this(path, ALL_EVENTS);
			mPath = path;
		}
		
		public SingleFileObserver(String path, int mask) {
			super(path, mask);
			mPath = path;
		}
		
		@Override
		public void onEvent(int event, String path) {
            // FileObserver reports names relative to the watched directory; joining them with
            // mPath gives the full path used as the cache key. Example: mPath "/x/Room" and name
            // "a.jpg" give "/x/Room/a.jpg".
            String newPath = mPath + "/" + path;
			RecursiveFileObserver.this.onEvent(event, newPath);
		}
	}

    int writeCounter = 0;
    String writePath = null;

    /**
     * Tracks repeated writes in writeCounter and writePath. Both are reset at the end of every
     * call, so each call starts at 0, takes the first branch, reaches 1 and removes the path from
     * the cache at once.
     */
    public void FileNotifyCheck(String filePath){

        if(writeCounter == 0){
            writeCounter++;
            writePath = filePath;
        }else if(writePath.equals(filePath))
            writeCounter++;
        else{
            writeCounter = 1;
            writePath = filePath;
        }

        if(writeCounter >= 1){
            try{
                l.i("메모리 삭제",filePath + "/" + String.valueOf(MemoryCache.get(filePath)) + "/" + MemoryCache.size());
                DatanotificationActive = true;
                MemoryCache.remove(filePath);
            }catch(NullPointerException e){
                e.printStackTrace();
            }

            writeCounter = 0;
            writePath = null;
        }
    }

    /**
     * Static and shared by all instances; change events set it to true and this class never sets
     * it back to false, so whoever reads it must reset it.
     */
    public static boolean DatanotificationActive = false;
}

/*
 * Logging wrapper over an LruCache supplied by the caller, storing bitmaps under string keys;
 * eviction follows whatever size limit that cache was built with.
 */
package com.renvitro.util;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.collection.LruCache;

import com.renvitro.kangaroocam.log.l;
import com.renvitro.ui_util.NoneDelayToastMessage;

public class Memorymanager {
	
	/**
	 * Owned by the caller and only forwarded to here, so other holders of the same cache see every
	 * put and remove.
	 */
	private final LruCache<Comparable, Bitmap> MemoryCache;
	
	private final Context mContext;
	
	public NoneDelayToastMessage Msg;

	public Memorymanager(Context mContext, LruCache<Comparable, Bitmap> mCache) {
		super();
		this.mContext = mContext;
		MemoryCache = mCache;
		Msg = new NoneDelayToastMessage(mContext);
	}

	public Bitmap get(String key){
		
		Bitmap getBitmap = MemoryCache.get(key);
		l.i("메모리 요청",key+"/"+getBitmap);
		return MemoryCache.get(key);
	}
	
	public void put(String key, Bitmap bitmap){
		
		l.i("메모리 저장",""+key);
		//메모리에 특정 한도 이상 크기로 갔을 때 초기화를 해야하는 데 이기능은 lrucache 자체에 내장되어있다.
		MemoryCache.put(key, bitmap);
	}
	
	public void Remove(String key){
		
		l.i("메모리 삭제",""+key);
		MemoryCache.remove(key);
	}
	
	/////////////////////const///////////////////////
	
	public static final String CAMERA_ICON = "KangarooCam_Camera_Icon";
}

/*
 * Sets drawable resources on views through a shared bitmap LruCache that the caller supplies. A
 * cache hit sets the cached bitmap at once; a miss sets the resource directly and starts an
 * ImageMemoryUpload task with the same resource, cache, mode and tag. An OutOfMemoryError while
 * doing this is caught and shown as a toast with the cache's size and max size.
 */
package com.renvitro.ui_util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.collection.LruCache;

import com.renvitro.kangaroocam.R;
import com.renvitro.kangaroocam.log.l;

public class ResourcesImageManager {
	private final Context mContext;
	public NoneDelayToastMessage Msg;
	private final LruCache<Comparable,Bitmap> MemoryCache;
	
	/**
	 * Picks how the three-argument-mode SetImage applies a resource on a cache miss: 0 as the
	 * image source, 1 as the background.
	 */
	public static final int IMAGEVIEW_MODE_WRAP_CONTENT = 0;
	public static final int IMAGEVIEW_MODE_FILL_PARRENT = 1;
	static final int IMAGEFILE_MODE_WRAP_CONTENT = 0;
	static final int IMAGEFILE_MODE_FILL_PARRENT = 1;
	

	public ResourcesImageManager(Context context,LruCache<Comparable,Bitmap> memorycache){
		mContext = context;
		MemoryCache = memorycache;
		Msg = new NoneDelayToastMessage(mContext);
	}
	
	//그냥 화면에 적용시키기
	public void SetImage(ImageView v,int resid){
		v.setImageResource(resid);
	}
	
    //메모리 캐시에 이미지 적용시키기
    public void SetImage(ImageView v,int resid,int viewmode,String tag,int type){
    	Bitmap bm = null;
    	// The cache key is the resource id as text, or tag_resid when a tag is given, e.g. tag
    	// "room" with resid 42 gives "room_42".
    	if(tag == null){
    		bm = MemoryCache.get(""+resid);
    	}else{
    		bm = MemoryCache.get(tag+"_"+resid);
    	}
        if(bm==null){//캐시차 없는 것이라면 비트맵을 보여준다
    		try{
    			// Any other viewmode sets nothing on the view, though the upload task is still
    			// started.
    			if(viewmode==IMAGEVIEW_MODE_WRAP_CONTENT){
    				v.setImageResource(resid);
    			}else if(viewmode==IMAGEVIEW_MODE_FILL_PARRENT){
    				v.setBackgroundResource(resid);
    			}
    			try{
    				new ImageMemoryUpload(v,resid,mContext.getResources(),MemoryCache,type,tag).execute();
    			}catch(Exception e){
    				e.printStackTrace();
    			}
        	}catch (OutOfMemoryError e) {
        		Msg.toastShow(
        				NoneDelayToastMessage.BOTTOM,
        				mContext.getString(R.string.MainActivity_msg100)+"("+MemoryCache.size()+"/"+MemoryCache.maxSize()+")",
        				2000
        				);
				e.printStackTrace();
			}
        }else{//있다면
    		v.setImageBitmap(bm);
        }
    }
    
    //메모리 캐시에 이미지 적용시키기
    public void SetImage(View v,int resid,String tag){
    	Bitmap bm = null;
    	if(tag == null){
    		bm = MemoryCache.get(""+resid);
    	}else{
    		bm = MemoryCache.get(tag+"_"+resid);
    	}
        if(bm==null){//캐시차 없는 것이라면 비트맵을 보여준다
    		try{
				v.setBackgroundResource(resid);
				try{
					new ImageMemoryUpload(v,resid,mContext.getResources(),MemoryCache,IMAGEFILE_MODE_FILL_PARRENT,tag).execute();
				}catch(Exception e){
					e.printStackTrace();
				}
			}catch (OutOfMemoryError e) {
				Msg.toastShow(
        				NoneDelayToastMessage.BOTTOM,
        				mContext.getString(R.string.MainActivity_msg93)+"("+MemoryCache.size()+"/"+MemoryCache.maxSize()+")",
        				2000
        				);
				e.printStackTrace();
			}
        }else{//있다면
        	l.i("이미지 메모리체크_존재",resid+"/"+MemoryCache.size()+"/"+MemoryCache.maxSize());
        	v.setBackgroundDrawable(getDrawableFromBitmap(bm));
        }
    }
    
    public Drawable getDrawableFromBitmap(Bitmap bm){
    	return new BitmapDrawable(bm);
    }
}

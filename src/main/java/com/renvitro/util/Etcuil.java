/*
 * Helper bound to a Context and a toast helper. SendContacMail opens an email chooser prefilled
 * with device model, SDK level and app version. ShowDivisionImgViewer checks a path list for count
 * and video files before launching DivisionImgViewer for a result.
 */
package com.renvitro.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.renvitro.kangaroocam.R;
import com.renvitro.ui_util.NoneDelayToastMessage;

import java.util.ArrayList;
import java.util.Hashtable;

public class Etcuil {
	
	final Context mContext;
	final NoneDelayToastMessage MsgUtil;
	
	public final static int ONLY_NOMAL_FILELIST = 0;
	public final static int ONLY_SECURITY_FILELIST = 1;
	public final static int MIX_FILELIST = 2;
	
	ArrayList<Hashtable<String, Object>> appList;
	
	public Etcuil(Context context, NoneDelayToastMessage msgutil){
		mContext = context;
		MsgUtil = msgutil;
	}
	
	/**
	 * Case-insensitive suffix test against ten video extensions; for example "CLIP.MP4" is true.
	 */
	private boolean VideoFileCheck(String _path){
		boolean mp4		=		_path.toLowerCase().endsWith(".mp4");
		boolean avi		=	_path.toLowerCase().endsWith(".avi");
		boolean _3gp		=		_path.toLowerCase().endsWith(".3gp");
		boolean _3g2		=		_path.toLowerCase().endsWith(".3g2");
		boolean _3gpp	=		_path.toLowerCase().endsWith(".3gpp");
		boolean _3gpp2	=		_path.toLowerCase().endsWith(".3gpp2");
		boolean skm	=		_path.toLowerCase().endsWith(".skm");
		boolean mkv	=		_path.toLowerCase().endsWith(".mkv");
		boolean wmv	=		_path.toLowerCase().endsWith(".wmv");
		boolean flv	=		_path.toLowerCase().endsWith(".flv");
		
		if(mp4 || avi || _3gp || _3g2 || _3gpp || _3gpp2 || skm || mkv || wmv || flv){
			return true;
		}
		
		return false;
	}

	public void SendContacMail(){
		// The resource string is the fallback; it is replaced by the installed versionName when
		// the package lookup succeeds.
		String version = mContext.getText(R.string.ver).toString().trim();
		try {
			PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);		
			version = packageInfo.versionName.trim();	
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}	 
		Intent i = new Intent(Intent.ACTION_SEND);
		// The rfc822 type makes the chooser offer apps that handle email messages.
		i.setType("message/rfc822");
		i.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@support.example"});
		i.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.MainActivity_msg31)
		+ Build.MODEL + mContext.getString(R.string.MainActivity_msg32)
		+ Build.VERSION.SDK_INT + mContext.getString(R.string.MainActivity_msg33)
		+ version + mContext.getString(R.string.MainActivity_msg34));		
		// If no app can handle the intent, the exception is caught and nothing is shown.
		try {
			mContext.startActivity(Intent.createChooser(i, mContext.getString(R.string.MainActivity_msg35)));
		} catch (ActivityNotFoundException ex) {
			ex.printStackTrace();
		}
	}
	
	public void ShowDivisionImgViewer(ArrayList<String> mStrList){
		int size = mStrList.size();
		
		if(size == 0){
			MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.no_select_img), 3000);
			return;
		}
		// Accepts two to four paths, matching the viewer's four slots; one path or more than four
		// gets the limit toast.
		if((size < 2) || (size > 4)){
			if(size == 0){
				MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.no_select_img), 3000);
			} else {
				MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.limit_select_img), 3000);
			}
			return;
		}
		
		// A single video path rejects the whole list, since the viewer only decodes still images.
		for(int i = 0; i < size; i++){
			if(VideoFileCheck(mStrList.get(i))){
				MsgUtil.toastShow(NoneDelayToastMessage.BOTTOM, mContext.getString(R.string.no_video_select_img), 3000);
				return;
      	}
		}
		
		// The list travels under "path", the key DivisionImgViewer reads; request code 4 marks the
		// result, and mContext must be an Activity for the cast.
		Intent intent = new Intent(mContext, DivisionImgViewer.class);
		intent.putExtra("path",mStrList);
		((Activity)mContext).startActivityForResult(intent, 4);
	}
}

/*
 * Base AsyncTask that shows a CustomDialog loading bar while a subclass's background work runs,
 * then calls UiNotify. onPreExecute prepares and shows the dialog and onPostExecute dismisses it,
 * unless LoadingbarNonePrint was called first; UiNotify runs either way. Dialog cancel and key
 * events are passed to the subclass's two abstract hooks.
 */
package com.renvitro.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.KeyEvent;

import com.renvitro.ui_util.CustomDialog;

public abstract class NonSyncronizedLodingBar extends AsyncTask<Object, Void, Integer> implements LodingBar {
	
	private CustomDialog Lodingbar;
	
	private boolean cancelable = false;
	
	boolean isprint = true;
	
	public abstract void UiNotify();
	
	protected abstract void CancelCalledForLoadingbarActive(Context mContext);
	
	protected abstract void KeyEventCalledForLoadingbarActive(Context mContext, DialogInterface dialog, int keyCode, KeyEvent event);
	
	/**
	 * cancelable is applied in LodingBarInit and decides whether back can cancel the dialog.
	 */
	protected NonSyncronizedLodingBar(Context mContext, boolean cancelable, int themeResId) {
		
		Lodingbar = new CustomDialog(mContext,themeResId);
		
		//취소 리스너 지정
		Lodingbar.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {

				CancelCalledForLoadingbarActive(mContext);
			}
		});
		
		//키 입력 시
		Lodingbar.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

				KeyEventCalledForLoadingbarActive(mContext, dialog, 
						keyCode , event);
				// Returning false leaves the key unhandled, so the dialog's own handling, such as
				// cancel on back when allowed, still runs after the hook.
				return false;
			}
		});
		
		//백키 취소 가능여부
		this.cancelable = cancelable;
		
	}
	
	protected NonSyncronizedLodingBar(Context mContext, int themeResId) {
		
		Lodingbar = new CustomDialog(mContext,themeResId);
		
		//취소 리스너 지정
		Lodingbar.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				
				CancelCalledForLoadingbarActive(mContext);
			}
		});
		
		//키 입력 시
		Lodingbar.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

				KeyEventCalledForLoadingbarActive(mContext, dialog, 
						keyCode , event);
				
				return false;
			}
		});
		
		// Assigns the field, since this constructor has no cancelable parameter, so back never
		// cancels this dialog.
		cancelable=false;
		
	}

	@Override
	protected void onPreExecute() {
		
		if(isprint){
			
		this.LodingBarInit();
		this.LodingBarShow();
		}
	}

	@Override
	protected Integer doInBackground(Object... params) {
		
		// Default result of -1 for subclasses that do not override the work.
		return -1;
	}

	@Override
	protected void onPostExecute(Integer result) {
		
		// When the task is cancelled, AsyncTask calls onCancelled instead of this method, so
		// neither the dismiss nor UiNotify happens here.
		if(isprint)
		this.LodingBarDismiss();
		
		this.UiNotify();
	}
	
	///////messege
	public void setLodingMessage(String msg){
		this.Lodingbar.setMessage(msg);
	}
	
	public void setLodingMessage(String msg, int MessageViewId){
		this.Lodingbar.setMessage(msg,MessageViewId);
	}
	
	public boolean getIsPrint(){
		return isprint;
	}
	
	////////////////lodingBar////////////////
	@Override
	public void LodingBarInit() {
		
		// Applied only here, so the cancelable setting takes effect only when onPreExecute runs
		// with printing on.
		Lodingbar.setCancelable(cancelable);//백버튼 가능여부 적용
		
		Lodingbar.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				
				if(cancelable){
				}
			}
		});
		
	}

	@Override
	public void LodingBarShow() {
		
		Lodingbar.show();
	}


	@Override
	public void LodingBarDismiss() {
		
		Lodingbar.dismiss();
	}
	
	/**
	 * Takes effect for showing only if called before execute; if called after the dialog is shown,
	 * it also skips the dismiss in onPostExecute.
	 */
	public void LoadingbarNonePrint(){
		
		isprint = false;
	}
}

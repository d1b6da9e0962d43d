/*
 * Checks in the background whether the server publishes a newer version code than the one
 * installed, and offers an update dialog on the UI thread. doInBackground reads a saved timestamp
 * from the private file versionCheck.txt and skips an automatic check until a day has passed. It
 * then compares the installed versionCode with the number fetched from the server and records the
 * result in the needUpdate, isNewversion and isPassive fields. onPostExecute reads those fields to
 * choose between the store dialog, a toast or nothing. The dialog's negative button writes a fresh
 * timestamp, which postpones the next automatic check.
 */
package com.renvitro.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;
import com.renvitro.ui_util.NoneDelayToastMessage;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.Date;

/**
 * Takes one Object argument, a Boolean read as isPassive, and returns an Integer flag that
 * onPostExecute compares with UPDATE_EXCECUTE.
 */
public class VersioncheckTask extends AsyncTask< Object, Void, Integer> {

	Context Context_versionCheck;
	
	final int LIMIT_OF_USAGE_NETWORK = 0;
	final int AVAILIBLE_NETWORK = 1;
	final int UPDATE_CANCEL = 0;
	final int UPDATE_EXCECUTE = 0;
	
	boolean needUpdate = false;
	boolean isNewversion = false;
	/**
	 * These three fields carry the check result from doInBackground to onPostExecute.
	 */
	boolean isPassive = false;
	
	String id = null;
	String Package = null;

	public VersioncheckTask(Context context, String packageName, String Scope_id){
		Context_versionCheck = context;
		id = Scope_id;
		Package = packageName;
		
	}

	protected Integer doInBackground(Object... arg0) {
		
		// The caller must pass a Boolean as the first argument; true marks a check the user asked
		// for, which skips the one-day wait and shows a toast when no newer version exists.
		isPassive = (boolean)arg0[0];
		
		int flag = UPDATE_EXCECUTE;
		String fileCont = null;
		String urlStr = "http://www.appmaker.example/app_files/" + id +"/check_version.txt";
		String packageName = Package;
		
		BufferedReader in = null;
		
		try {
			// Holds the millisecond time written by the dialog's negative button; a missing file
			// lands in the catch and leaves fileCont null, so the check runs.
			FileInputStream fin = Context_versionCheck.openFileInput("versionCheck.txt");
			byte[] buffer = new byte[fin.available()];
			fin.read(buffer);
			fileCont = new String(buffer);
			fin.close();
		}catch (IOException e) {
			e.printStackTrace();
		}
		
		if (fileCont == null || fileCont.isEmpty()) {
			needUpdate = true;
		} else {
			Date date = new Date(Long.parseLong(fileCont));
			Date currentTimeOfEntry = new Date();
			Calendar cal =  Calendar.getInstance();
			cal.setTime(date);
			// Example: a stored time of noon on one day gives dateAfter at noon the next day; an
			// automatic check before then returns at once with needUpdate still false.
			cal.add(Calendar.DAY_OF_MONTH, 1);
			Date dateAfter = cal.getTime();
			
			if(!isPassive) {
				if( currentTimeOfEntry.compareTo(dateAfter) > 0 ) {
			    	needUpdate = true;
				} else {
					return flag;
				}
			} else { // 수동
				needUpdate = true;
			}
	    }
		
		/*  설치된버전 가져오기 */
		int curVersion = 0;
		try {
			// If no package is installed under this name, the check ends early and no dialog or
			// toast follows.
			curVersion = Context_versionCheck.getApplicationContext().getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (NumberFormatException e1) {
			e1.printStackTrace();
			return flag;
		}catch(PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
			return flag;
		}
		
		
		try {
			/*  market versionCheck */
		    if (android.os.Build.VERSION.SDK_INT >= 9) {
		        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		        StrictMode.setThreadPolicy(policy);
		    }
		    
		    int newVersion = 0;
			
		    Date date0 = new Date();
			URL url = new URL(urlStr);
			Date date1 = new Date();
			Date date2 = new Date();
			Date date3 = new Date();
			URLConnection cn = url.openConnection();
			Date date4 = new Date();
			Date date5 = new Date();
			Date date6 = new Date();
			
			// Five-second connect and read limits bound how long the background thread can wait on
			// the server.
			cn.setConnectTimeout(5000);
			cn.setReadTimeout(5000);
			Date date7 = new Date();
			
			cn.connect();
			Date date8 = new Date();
			Date date9 = new Date();
			in = new BufferedReader(new InputStreamReader(cn.getInputStream()));
			Date date10 = new Date();
			Date date11 = new Date();
			
			String line = null;
			// Each line is parsed, so the number on the last line wins; an empty reply keeps
			// newVersion at 0, and a non-numeric line throws into the catch below.
			while ((line = in.readLine()) != null) {
				newVersion = Integer.parseInt(line);
			}
			
			Date date12 = new Date();
			Date date13 = new Date();
			in.close();
			Date date14 = new Date();
			
			// Example: an installed 12 and a server value of 13 set isNewversion; an equal or
			// lower server value leaves it false.
			if(newVersion > curVersion){
				isNewversion = true;
			}
			
			Log.e("TAG newVersion버전!!!", newVersion+"\n");
			Log.e("TAG curVersion!!!", curVersion+"\n");
			
		} catch (Exception e) {
			e.printStackTrace();
			
			if(in != null) { 
				try { in.close(); } catch (java.io.IOException e1) {e1.printStackTrace(); } 
			}
			
			// Clearing isPassive stops onPostExecute from showing the up-to-date toast after a
			// failed fetch.
			isPassive = false;
			return flag;
		} 
		
		if(needUpdate) {
			
		}
		return flag;
	}

	/**
	 * Every return in doInBackground hands back flag, so which UI appears depends on the fields
	 * set there.
	 */
	protected void onPostExecute(Integer result) {
		
		if(result == UPDATE_EXCECUTE){
			
			AlertDialog.Builder builder = new AlertDialog.Builder(Context_versionCheck);
			builder.setTitle(Context_versionCheck.getString(R.string.MainActivity_msg37));
			if(isPassive) {
				builder.setMessage(Context_versionCheck.getString(R.string.MainActivity_msg38));
			} else {
				builder.setMessage(Context_versionCheck.getString(R.string.MainActivity_msg38)+Context_versionCheck.getString(R.string.MainActivity_msg38_2));
			}
			builder.setPositiveButton(Context_versionCheck.getString(R.string.MainActivity_msg39), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					
					// Opens the store page for the package given to the constructor; the cast to
					// MainActivity requires the task to be built with that activity as its
					// context.
					Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Package));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					
					((MainActivity)Context_versionCheck).startActivity(intent);
					
				}
			});

			builder.setNegativeButton(Context_versionCheck.getString(R.string.MainActivity_msg40), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					
					FileOutputStream fos;
					try {
						// Stores the current time in milliseconds, the value doInBackground parses
						// back to start its one-day wait.
						fos = Context_versionCheck.openFileOutput("versionCheck.txt", Context_versionCheck.MODE_PRIVATE);
						fos.write((new Date().getTime()+"").getBytes());
						fos.close();
					} catch (IOException e) {
					}
					dialog.dismiss();
				}
			});
			
			// The dialog needs both a due check and a newer server version; a manual check with no
			// newer version shows a three-second toast instead.
			if(needUpdate && isNewversion) {
				builder.show();
			} else if(isPassive && !isNewversion) {
				((MainActivity)Context_versionCheck).Msg.toastShow(NoneDelayToastMessage.BOTTOM,Context_versionCheck.getString(R.string.settingTab_updateCheck_Message),3000);
			}
		}
	}
}

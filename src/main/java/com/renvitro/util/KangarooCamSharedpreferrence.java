/*
 * Reads and writes string settings in one private SharedPreferences file named by BASE_KEY,
 * through static calls that each take a key and a Context. The string constants are key names that
 * callers pass in, and each write is saved with commit before the call returns.
 */
package com.renvitro.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvitro.kangaroocam.log.l;

public class KangarooCamSharedpreferrence {
	
	public Context mContext;
	public static final String BASE_KEY = "kangaroocam_data_pref";

	public static final String CAMERA_SETTING = "cameraSet";
	public static final String APP_Permission = "appPermission";
	
	public static final String MEMMORY_LIMIT = "memmory_limit_counter";
	
	public static final String ROOM_UI_COUNT_PREF = "room_count_";
	
	public static final String APP_SETTING_MEMBERSHIP_PREF = "membershipactive_";
	public static final String APP_SETTING_REWARD_PREF = "rewardbanneractive_";
	public static final String APP_SETTING_SINGLE_PRINT_BANNER_PREF = "singleprintbanneractive_";
	public static final String APP_SETTING_INSTALL_INFO_COLLECT_PREF = "INSTALL_APP_INFO__COLLECT_Active_";
	
	public static final String EXIT_STATE = "exit_state";
	
	public KangarooCamSharedpreferrence(Context mContext) {
		super();
		this.mContext = mContext;
	}
	
	public static String getPreferences(String cameraID, Context mContext) {

		SharedPreferences prefs = mContext.getSharedPreferences(BASE_KEY,
				Context.MODE_PRIVATE);
		String data = prefs.getString(cameraID, "");
		l.i("프리퍼런스 요청",cameraID+"!"+data);
		// Returns null both when the key is absent and when it holds an empty string, since the
		// lookup defaults to an empty string.
		if (!data.isEmpty()) {
			return data;
		}
		return null;
	}

	public static void savePreferences(String cameraID, String settingData,
			Context mContext) {
		
		l.i("프리퍼런스 저장",""+cameraID);
		SharedPreferences prefs = mContext.getSharedPreferences(BASE_KEY,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(cameraID, settingData);
		// commit writes synchronously; its success flag is ignored.
		editor.commit();
	}
	
	public static void removePreferences(String cameraID,
			Context mContext) {
		
		l.i("프리퍼런스 아이템삭제",""+cameraID);
		SharedPreferences prefs = mContext.getSharedPreferences(BASE_KEY,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove(cameraID);
		editor.commit();
	}
	
	public static void removeAllPreferences(Context mContext) {
		
		l.i("프리퍼런스 클리어",""+"1");
		SharedPreferences prefs = mContext.getSharedPreferences(BASE_KEY,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Clears every key in this file, not only those named by the constants.
		editor.clear();
		editor.commit();
	}
}

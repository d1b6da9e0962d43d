/*
 * Activity started by home-screen shortcuts that routes on the "func" extra. "IOT" opens
 * Iot_CeilingLight for a result. A "banner_shortcut_" value stores its suffix in MainActivity and
 * launches MainActivity when it is not active. Anything else is treated as a room camera shortcut.
 * If the room directory still exists, the camera starts through KangarooCamCameraManager;
 * otherwise the shortcut is removed from the launcher and a toast explains why. onActivityResult
 * then decides whether to return to MainActivity.
 */
package com.renvitro.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;
import com.renvitro.kangaroocam.log.l;
import com.renvitro.ui_util.NoneDelayToastMessage;

import iot.Iot_CeilingLight;

import java.io.File;

public class ShortcutIcon extends Activity {
	Context mContext = null;
	String baseRoomName = null;
	boolean isIoTCall = false;
	final int IoT_CALL = 333;
	final int PICK_FROM_CAMERA = 222;
	NoneDelayToastMessage ToastMessage = null;
	KangarooCamCameraManager CameraManager = null;
	/**
	 * Static; set true when a shortcut starts the camera, and nothing here sets it back.
	 */
	public static boolean isShortCutCameraCalled = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		l.i("메인실행변수_단축시작","1");
		Init();
		WorkExecute();
	}

	public void Init(){
		CameraManager = new KangarooCamCameraManager(ShortcutIcon.this);
		mContext = ShortcutIcon.this;
	}

	public void WorkExecute(){
		Intent intent = getIntent();
		String Category = intent.getStringExtra("func");
		// A missing "func" extra falls through to the camera branch.
		if(Category != null && Category.equals("IOT")) {
			IoTExecute();
		}else if(Category != null && Category.contains("banner_shortcut_"))
			BannerUISet(intent);
		else{
			CameraCall(intent);
		}
	}

	public void IoTExecute(){
		startActivityForResult(new Intent(mContext, Iot_CeilingLight.class), IoT_CALL);
	}

	public void BannerUISet(Intent intent){
		String Category = intent.getStringExtra("func");
		if(MainActivity.MainActive){
			// Example: "banner_shortcut_news" splits into "" and "news", so "news" is stored. The
			// prefix must be followed by a name, or the split has one element and index 1 throws.
			SetBannerShortCutCategory(Category.split("banner_shortcut_")[1]);
			finish();
		}else{
			SetBannerShortCutCategory(Category.split("banner_shortcut_")[1]);
			ExcecuteActivity(MainActivity.class);
			finish();
		}
	}
	public void SetBannerShortCutCategory(String category){
		MainActivity.BannerShortCut_Execute_Category = category;
	}

	public void ExcecuteActivity(Class project_class){
		Intent intent = new Intent(mContext,project_class);
		// CLEAR_TOP finishes activities above an existing MainActivity in the task instead of
		// stacking a second copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	public void CameraCall(Intent intent){
		// The incoming intent must carry an action, or toString on null throws.
		String action = intent.getAction().toString();
		baseRoomName = intent.getStringExtra("kang_roomName") + "/";
		if(new File(baseRoomName).exists()){
			CallDefaultCamera(baseRoomName);
		}else{
			// Example: "/sdcard/Room1/" splits into "", "sdcard" and "Room1" (a trailing empty
			// piece is dropped), so RoomName is "Room1", which is sent as the shortcut name to
			// remove.
			String[] RoomSplit = baseRoomName.split("\\/");
			String RoomName = RoomSplit[RoomSplit.length-1];
			// The action read from the incoming intent picks which of the two action names the
			// removal intent is rebuilt with.
			if(action.equals("com.renvitro.kangaroocam_debug.ShortcutCamera")) DeleteRoomShortcut(RoomName);
			else DeleteRoomShortcut_oldVer(RoomName);
			finish();
			ToastMessage = new NoneDelayToastMessage(mContext);
			ToastMessage.toastShow(NoneDelayToastMessage.BOTTOM, "\"" + RoomName + "\"" + mContext.getString(R.string.warning_shortcut_not), 3000);
		}
	}

	public void DeleteRoomShortcut(String RoomName){
		String[] RoomSplit = RoomName.split("\\/");
		Intent shortcutIntent = new Intent(Intent.ACTION_VIEW);
		shortcutIntent.setAction("com.renvitro.kangaroocam_debug.ShortcutCamera");
		shortcutIntent.putExtra("kang_roomName", getIntent().getStringExtra("kang_roomName"));

		Intent delIntent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT"); //액션명
		delIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, RoomName); //바로가기의 이름
		delIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent); //삭제할 shortcut의 intent
		// Asks the launcher to remove the shortcut with this name and intent; the kang_roomName
		// extra is copied unchanged from the incoming intent.
		sendBroadcast(delIntent);
	}

	public void DeleteRoomShortcut_oldVer(String RoomName){
		String[] RoomSplit = RoomName.split("\\/");
		Intent shortcutIntent = new Intent(Intent.ACTION_VIEW);
		shortcutIntent.setAction("com.renvitro.util.ShortcutCamera");
		shortcutIntent.putExtra("kang_roomName", getIntent().getStringExtra("kang_roomName"));

		Intent delIntent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT"); //액션명
		delIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, RoomName); //바로가기의 이름
		delIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent); //삭제할 shortcut의 intent
		sendBroadcast(delIntent);
	}

	public void CallDefaultCamera(String baseRoomName){
		isShortCutCameraCalled = true;
		CameraManager.ExecuteCamera(baseRoomName);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 1:
				// Request code 1: stops the camera manager, then passes 1 to MoveMedia when
				// MainActivity is active and 2 otherwise.
				CameraManager.stop();
				if(MainActivity.MainActive) CameraManager.MoveMedia(1);
				else CameraManager.MoveMedia(2);
				break;
			case IoT_CALL:
				if(MainActivity.MainActive) finish();
				else{
					// baseRoomName is set only by CameraCall, so on the IoT path this extra is
					// null.
					Intent intent = new Intent(this, MainActivity.class);
					intent.putExtra("baseRoomName", baseRoomName);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					finish();
					startActivity(intent);
				}
				break;
		}
	}
}

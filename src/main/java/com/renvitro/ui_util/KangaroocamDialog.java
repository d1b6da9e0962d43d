/*
 * Builds, sizes and wires the main activity's modal dialogs, then reports button presses back to
 * the caller through two listener interfaces. GetDialog takes a Dialog the caller already owns and
 * a CALL_ code, sets the matching layout, and sizes its root view as a fraction of the activity's
 * screen size. It tags each button with a result code and attaches the shared click listener. That
 * listener sends confirm tags to the OK listener, adding the etName text for the five text-entry
 * dialogs, and sends every other tag to the cancel listener. CalledMsg, etName, the distance radio
 * buttons and KeyboardShow hold only the most recently built dialog's state, so one instance
 * serves one dialog at a time.
 */
package com.renvitro.ui_util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;
import com.renvitro.kangaroocam.log.l;
import com.renvitro.ui_data.InfoGroup_Room;
import com.renvitro.util.FileSecurityManager;
import com.renvitro.util.KangarooCamCouponManger;

/**
 * Dialog를 출력을 위한 클래스
 * 1. '거리선택'
 * 2. '버젼체크'
 * 3. '파일/디렉토리 이동/복사'
 * 4. '확장자로 삭제'
 */
public class KangaroocamDialog
{
	public static final int CALL_NOTICE = 0;						// show notice to user
	public static final int CALL_DISTANCE = 1;					// set sensor range
	public static final int CALL_VERSION_CHECK = 2;				// chech current version
	public static final int CALL_MOVE_COPY = 3;					// Move or Copy
	public static final int CALL_EXT_DELETE = 4;					// delete files by extension
	public static final int CALL_MODIFY_NAME = 5;					// modify room name
	public static final int CALL_CREATE_ROOM = 6;					// create room
	public static final int CALL_HIDE_ROOM = 7;						// hide room
	public static final int CALL_QUICK_ICON_CAMERA = 8;		// quick icon set
	public static final int CALL_QUICK_ICON_IOT = 9;			// quick icon set
	public static final int CALL_DELETE_ROOM = 10;				// delete room
	public static final int CALL_DELETE_IMAGE = 11;				// delete image
	public static final int CALL_ENCRYPT_ROOM = 12;			// to encrypt room
	public static final int CALL_ENCRYPT_IMAGE = 13;			// to encrypt image
	public static final int CALL_COUPON_POPUP = 14;					// show coupon info
	public static final int CALL_REVIEW = 15;					// 리뷰 남기기 요청 확인 팝업

	/**
	 * Result tags carried by buttons and passed to the listeners. Their numbers overlap the CALL_
	 * codes, so a listener must read the tag and CalledMsg as separate values.
	 */
	public static final int VERSION_OK = 3;						// check version ok
	public static final int VERSION_CANCEL = 4;					// cancel version check
	public static final int EXT_DELETE_OK = 5;						// delete files by extension ok
	public static final int MOVE = 6;								// move
	public static final int RESULT_REQUEST_COPY = 7;				// copy
	public static final int MODIFY_OK = 8;							// modify room name ok
	public static final int MODIFY_CANCEL = 9;						// cancel modify room name
	public static final int RESULT_REQUEST_ADD_ROOM = 10;			// add room result 
	public static final int CREATE_CANCEL = 11;						// cancel add room
	public static final int HIDE_OK = 12;							// confirm password to hide room
	public static final int HIDE_CANCEL = 13;						// cancel password to hide room
	public static final int QUICK_OK_CAMERA = 14;					// quick icon confirm
	public static final int QUICK_CANCEL_CAMERA = 15;				// quick icon cancel
	public static final int QUICK_OK_IOT = 16;						// quick icon confirm
	public static final int QUICK_CANCEL_IOT = 17;					// quick icon cancel
	public static final int RESULT_REQUEST_ROOM_DELETE = 18;		// result for room delete
	public static final int DELETE_CANCEL_ROOM = 19;				// cancel room delete
	public static final int RESULT_REQUEST_IMAGE_DELETE = 20;		// result for image delete
	public static final int DELETE_CANCEL_IMAGE = 21;				// cancel image delete
	public static final int ENCRYPT_OK_ROOM = 22;					// room encrypt ok
	public static final int ENCRYPT_CANCEL_ROOM = 23;				// cancel room encrypt
	public static final int ENCRYPT_OK_IMAGE = 24;					// image encrypt ok
	public static final int ENCRYPT_CANCEL_IMAGE = 25;				// cancel image encrypt
	public static final int COUPON_POPUP_OK = 26;					// ok for coupon
	public static final int REVIEW_OK = 27;							// 리뷰 남기기 및 남기지 않기 처리 결과 보내기
	public static final int RESULT_REQUEST_ROOM_LIST_REMOVE = 28;		// result for room list delete

	/**
	 * Kept at 0 to 2 so they do not clash with the 3 to 28 result tags above, since all of them
	 * share one switch in the click listener.
	 */
	public static final int DISTANCE_10 = 1;						// result for distance 10
	public static final int DISTANCE_20 = 2;						// result for distance 20
	public static final int NOTICE_OK = 0;							// confirm notice
	
	/**
	 * Set by the caller. While this is null, every click, including confirm tags, falls through to
	 * the cancel listener.
	 */
	private onDialogClickListener_Ok Event_Ok = null;
	private onDialogClickListener_CANCEL Event_Cancel = null;
	
	RadioButton rbtnDist10 = null;
	RadioButton rbtnDist20 = null;
	EditText etName = null;
	
	/**
	 * Copied once in the constructor as ints, so later changes to the activity's size fields do
	 * not reach dialogs built afterwards.
	 */
	private int DeviceSizeX;
	private int DeviceSizeY;
	
	private InputMethodManager imm;
	
	private FileSecurityManager SecurityManager = null;

	private PagerAdapter_Main UIAdapter = null;
	/**
	 * The CALL_ code of the last dialog built, echoed to both listeners so one listener can tell
	 * the dialogs apart. It stays -1 until GetDialog first runs.
	 */
	private int CalledMsg = -1;
	private String InputString = null;
	/**
	 * True while this class believes it has forced the soft keyboard up. Because toggleSoftInput
	 * flips the keyboard state rather than setting it, this flag stops a second toggle from
	 * bringing the keyboard back.
	 */
	private boolean KeyboardShow = false;
	private final Context mContext;

	/**
	 * Only the three-argument constructor sets this. The coupon case reads it just for a log line,
	 * and it shows the coupon image from KangarooCamCouponManger instead.
	 */
	private Bitmap ResImage = null;
	
	public KangaroocamDialog(Context con, PagerAdapter_Main adapter)
	{
		mContext = con;
		UIAdapter = adapter;

		// The cast requires the passed Context to be a MainActivity. Any other Context throws
		// ClassCastException here.
		DeviceSizeX = ((MainActivity)mContext).DeviceSizeX;
		DeviceSizeY = ((MainActivity)mContext).DeviceSizeY;
		SecurityManager = new FileSecurityManager(con);
		
		imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	public KangaroocamDialog(Context con, PagerAdapter_Main adapter, Bitmap res)
	{
		mContext = con;
		UIAdapter = adapter;

		DeviceSizeX = ((MainActivity)mContext).DeviceSizeX;
		DeviceSizeY = ((MainActivity)mContext).DeviceSizeY;
		SecurityManager = new FileSecurityManager(con);

		ResImage = res;

		imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * Fills the supplied dialog for CallMsg and returns that same instance without showing it, so
	 * the caller must show it. An unknown code leaves the dialog untouched, but CalledMsg and
	 * KeyboardShow are still reset.
	 */
	public Dialog GetDialog(Dialog dialog, int CallMsg)
	{
		CalledMsg = CallMsg;
		KeyboardShow = false;

		// Detaches the back-key handler from the previous text dialog's field. Without this, that
		// old field could still flip the keyboard and change KeyboardShow for the new dialog.
		if(etName != null)
		{
			etName.setOnEditorActionListener(null);
		}

		switch(CallMsg)
		{
		case KangaroocamDialog.CALL_NOTICE:
			dialog.setContentView(R.layout.dialog_call_notice);
			
			LinearLayout LayoutDialog_Notice = (LinearLayout)dialog.findViewById(R.id.dialog_notice);
			TextView tvOk = (TextView)dialog.findViewById(R.id.dNotice_tvOK);
			// Both sides are taken from the screen height. For example, with DeviceSizeY 1920 the
			// box is 960 wide and 1280 tall.
			int NoticeDialogSizeX = (int)((DeviceSizeY*1f/2f));
			int NoticeDialogSizeY = (int)((DeviceSizeY*1f/(1.5f)));

			LayoutDialog_Notice.setLayoutParams(new FrameLayout.LayoutParams(NoticeDialogSizeX, NoticeDialogSizeY));

			tvOk.setTag(KangaroocamDialog.NOTICE_OK);
			tvOk.setOnClickListener(click);
			break;

		case KangaroocamDialog.CALL_DISTANCE:
			dialog.setContentView(R.layout.dialog_call_distance);
			
			LinearLayout LayoutDialog_Distance = (LinearLayout)dialog.findViewById(R.id.dialog_distance);
			rbtnDist10 = (RadioButton)dialog.findViewById(R.id.dDist_rbtn10);
			rbtnDist20 = (RadioButton)dialog.findViewById(R.id.dDist_rbtn20);
			// Multiplying before dividing keeps integer precision. For example, DeviceSizeX 1080
			// and DeviceSizeY 1920 give 864 by 640.
			int DistanceDialogSizeX = DeviceSizeX * 4 / 5;
			int DistanceDialogSizeY = DeviceSizeY * 1 / 3;

			LayoutDialog_Distance.setLayoutParams(new FrameLayout.LayoutParams(DistanceDialogSizeX, DistanceDialogSizeY));

			// The tag values are also the distance results that the OK listener receives.
			rbtnDist10.setTag(KangaroocamDialog.DISTANCE_10);
			rbtnDist10.setOnClickListener(click);
			rbtnDist20.setTag(KangaroocamDialog.DISTANCE_20);
			rbtnDist20.setOnClickListener(click);
			
			break;

		case KangaroocamDialog.CALL_VERSION_CHECK:
			dialog.setContentView(R.layout.dialog_call_version);
			
			LinearLayout LayoutDialog_Version = (LinearLayout)dialog.findViewById(R.id.dialog_version);
			TextView tvVerOK = (TextView)dialog.findViewById(R.id.dVer_tvOK);
			TextView tvVerCancel = (TextView)dialog.findViewById(R.id.dVer_tvCancel);
			int VersionDialogSizeX = DeviceSizeX * 4 / 5;
			int VersionDialogSizeY = DeviceSizeY * 1 / 3;

			LayoutDialog_Version.setLayoutParams(new FrameLayout.LayoutParams(VersionDialogSizeX, VersionDialogSizeY));

			tvVerOK.setTag(KangaroocamDialog.VERSION_OK);
			tvVerOK.setOnClickListener(click);
			tvVerCancel.setTag(KangaroocamDialog.VERSION_CANCEL);
			tvVerCancel.setOnClickListener(click);
			
			break;

		case KangaroocamDialog.CALL_MOVE_COPY:
			dialog.setContentView(R.layout.dialog_call_movecopy);
			
			LinearLayout LayoutDialog_MV = (LinearLayout)dialog.findViewById(R.id.dialog_movecopy);
			TextView tvContents = (TextView)dialog.findViewById(R.id.dMC_tvContents);
			TextView tvMove = (TextView)dialog.findViewById(R.id.dMC_tvMove);
			TextView tvCopy = (TextView)dialog.findViewById(R.id.dMC_tvCopy);
			int MVDialogSizeX = DeviceSizeX * 2 / 3;
			int MVDialogSizeY = DeviceSizeY * 1 / 3;

			LayoutDialog_MV.setLayoutParams(new FrameLayout.LayoutParams(MVDialogSizeX, MVDialogSizeY));
			tvContents.setText(mContext.getString(R.string.MainActivity_msg176));

			tvMove.setTag(KangaroocamDialog.MOVE);
			tvMove.setOnClickListener(click);
			tvCopy.setTag(KangaroocamDialog.RESULT_REQUEST_COPY);
			tvCopy.setOnClickListener(click);
			
			break;

		case KangaroocamDialog.CALL_EXT_DELETE:
			dialog.setContentView(R.layout.dialog_call_ext);
			
			LinearLayout LayoutDialog_Ext = (LinearLayout)dialog.findViewById(R.id.dialog_extDel);
			TextView tvExtOK = (TextView)dialog.findViewById(R.id.dExt_tvOK);
			int ExtDialogSizeX = DeviceSizeX * 2 / 3;
			int ExtDialogSizeY = DeviceSizeY * 1 / 2;

			LayoutDialog_Ext.setLayoutParams(new FrameLayout.LayoutParams(ExtDialogSizeX, ExtDialogSizeY));

			tvExtOK.setTag(KangaroocamDialog.EXT_DELETE_OK);
			tvExtOK.setOnClickListener(click);
			
			break;

		case KangaroocamDialog.CALL_MODIFY_NAME:
			dialog.setContentView(R.layout.dialog_call_modify);
			LinearLayout LayoutDialog_Modify = (LinearLayout)dialog.findViewById(R.id.dialog_modify);
			TextView tvModTitle = (TextView)dialog.findViewById(R.id.dMod_tvTitle);
			TextView tvModOK = (TextView)dialog.findViewById(R.id.dMod_tvOK);
			TextView tvModCancel = (TextView)dialog.findViewById(R.id.dMod_tvCancel);
			etName = (EditText)dialog.findViewById(R.id.dMod_etContents);
			int ModifyDialogSizeX = DeviceSizeX * 2 / 3;
			int ModifyDialogSizeY = DeviceSizeY * 1 / 4;

			LayoutDialog_Modify.setLayoutParams(new FrameLayout.LayoutParams(ModifyDialogSizeX, ModifyDialogSizeY));
			// Assumes the last-selected position indexes a room in the adapter's list. The room
			// name goes into both the title and the field, and it is fully selected so typing
			// replaces it.
			int LastSelected = UIAdapter.getScreen_1_RoomList_LastSelectedPos();
			String RoomName = UIAdapter.getRoomList().get(LastSelected).RoomName;
			tvModTitle.setText(mContext.getString(R.string.FileManagementDialog_msg4)+"["+RoomName+"]");
			etName.setText(RoomName);
			etName.selectAll();

			tvModOK.setTag(KangaroocamDialog.MODIFY_OK);
			tvModOK.setOnClickListener(click);
			tvModCancel.setTag(KangaroocamDialog.MODIFY_CANCEL);
			tvModCancel.setOnClickListener(click);

			// Handles only key events. IME actions arrive with a null event and are passed on
			// untouched. Returning false lets the editor keep its default handling.
			etName.setOnEditorActionListener(new TextView.OnEditorActionListener()
			{
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
				{
					if(event == null){ return false;}
					int action = event.getAction();
					int keyCode = event.getKeyCode();

					// On a back-key press, closes the keyboard this dialog forced open and clears
					// the flag, so the later confirm or cancel handling does not toggle it again.
					if (keyCode == KeyEvent.KEYCODE_BACK && action == KeyEvent.ACTION_DOWN)
					{
						if(KeyboardShow == true)
						{
							KeyboardShow = false;
							imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
						}
					}
					return false;
				}
			});

			// Forces the keyboard up for text entry and records it, so the confirm, cancel,
			// back-key or keyboardDismiss path can toggle it back down.
			KeyboardShow = true;
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

			break;

		case KangaroocamDialog.CALL_CREATE_ROOM:
			dialog.setContentView(R.layout.dialog_call_create);
			LinearLayout LayoutDialog_CreateRoom = (LinearLayout)dialog.findViewById(R.id.dialog_create);
			TextView tvCreateOK = (TextView)dialog.findViewById(R.id.dCrt_tvOK);
			TextView tvCreateCancel = (TextView)dialog.findViewById(R.id.dCrt_tvCancel);
			etName = (EditText)dialog.findViewById(R.id.dCrt_etContents);
			int CreateDialogSizeX = DeviceSizeX * 2 / 3;
			// The cast truncates. For example, DeviceSizeY 1920 gives 537.6, which becomes 537.
			int CreateDialogSizeY = (int)(DeviceSizeY * 0.28);

			LayoutDialog_CreateRoom.setLayoutParams(new FrameLayout.LayoutParams(CreateDialogSizeX, CreateDialogSizeY));

			tvCreateOK.setTag(KangaroocamDialog.RESULT_REQUEST_ADD_ROOM);
			tvCreateOK.setOnClickListener(click);
			tvCreateCancel.setTag(KangaroocamDialog.CREATE_CANCEL);
			tvCreateCancel.setOnClickListener(click);

			etName.setOnEditorActionListener(new TextView.OnEditorActionListener()
			{
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
				{
					if(event == null){ return false;}
					int action = event.getAction();
					int keyCode = event.getKeyCode();

					if (keyCode == KeyEvent.KEYCODE_BACK && action == KeyEvent.ACTION_DOWN)
					{
						if(KeyboardShow == true)
						{
							KeyboardShow = false;
							imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
						}
					}
					return false;
				}
			});

			KeyboardShow = true;
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

			break;

		case KangaroocamDialog.CALL_HIDE_ROOM:
			dialog.setContentView(R.layout.dialog_call_hide);
			LinearLayout LayoutDialog_Hide = (LinearLayout)dialog.findViewById(R.id.dialog_hide);
			TextView tvHideTitle = (TextView)dialog.findViewById(R.id.dHide_tvTitle);
			TextView tvHideOK = (TextView)dialog.findViewById(R.id.dHide_tvOK);
			TextView tvHideCancel = (TextView)dialog.findViewById(R.id.dHide_tvCancel);
			etName = (EditText)dialog.findViewById(R.id.dHide_etContents);
			int HideDialogSizeX = DeviceSizeX * 5 / 6;
			int HideDialogSizeY = DeviceSizeY * 3 / 7;

			LayoutDialog_Hide.setLayoutParams(new FrameLayout.LayoutParams(HideDialogSizeX, HideDialogSizeY));

			// Appending "" turns whatever getDefaultPassWord returns into text. The suggested
			// password is pre-filled and selected, so the user can accept it or type over it.
			String proposedPass = SecurityManager.getDefaultPassWord()+"";
			// The title is built as HTML so the heading and the body text can be styled and
			// coloured inside a single TextView.
			tvHideTitle.setText(Html.fromHtml("<h1><b><font color=#ffffff>"+mContext.getString(R.string.MainActivity_msg177)
					+"</font></b></h1><font color=#ffffff>"+mContext.getString(R.string.MainActivity_msg178)
					+"</font>"));
			etName.setText(proposedPass);
			etName.selectAll();

			tvHideOK.setTag(KangaroocamDialog.HIDE_OK);
			tvHideOK.setOnClickListener(click);
			tvHideCancel.setTag(KangaroocamDialog.HIDE_CANCEL);
			tvHideCancel.setOnClickListener(click);

			etName.setOnEditorActionListener(new TextView.OnEditorActionListener()
			{
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
				{
					if(event == null){ return false;}
					int action = event.getAction();
					int keyCode = event.getKeyCode();

					if (keyCode == KeyEvent.KEYCODE_BACK && action == KeyEvent.ACTION_DOWN)
					{
						if(KeyboardShow == true)
						{
							KeyboardShow = false;
							imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
						}
					}
					return false;
				}
			});

			KeyboardShow = true;
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

			break;

		case KangaroocamDialog.CALL_QUICK_ICON_CAMERA:
			dialog.setContentView(R.layout.dialog_call_quick_camera);
			// The camera and IoT variants use different layouts but the same view ids. Only the
			// tags and the CALL_ code tell the two apart.
			LinearLayout LayoutDialog_Quick_Camera = (LinearLayout)dialog.findViewById(R.id.dialog_quick);
			TextView tvQuickOK_Camera = (TextView)dialog.findViewById(R.id.dQuick_tvOK);
			TextView tvQuickCancel_Camera = (TextView)dialog.findViewById(R.id.dQuick_tvCancel);
			int QuickCameraDialogSizeX = DeviceSizeX * 4 / 5;
			int QuickCameraDialogSizeY = DeviceSizeY * 2 / 5;

			LayoutDialog_Quick_Camera.setLayoutParams(new FrameLayout.LayoutParams(QuickCameraDialogSizeX, QuickCameraDialogSizeY));

			tvQuickOK_Camera.setTag(KangaroocamDialog.QUICK_OK_CAMERA);
			tvQuickOK_Camera.setOnClickListener(click);
			tvQuickCancel_Camera.setTag(KangaroocamDialog.QUICK_CANCEL_CAMERA);
			tvQuickCancel_Camera.setOnClickListener(click);

			break;

		case KangaroocamDialog.CALL_QUICK_ICON_IOT:
			dialog.setContentView(R.layout.dialog_call_quick_iot);
			LinearLayout LayoutDialog_Quick_IoT = (LinearLayout)dialog.findViewById(R.id.dialog_quick);
			TextView tvQuickOK_IoT = (TextView)dialog.findViewById(R.id.dQuick_tvOK);
			TextView tvQuickCancel_IoT = (TextView)dialog.findViewById(R.id.dQuick_tvCancel);
			int QuickIoTDialogSizeX = DeviceSizeX * 4 / 5;
			int QuickIoTDialogSizeY = DeviceSizeY * 2 / 5;

			LayoutDialog_Quick_IoT.setLayoutParams(new FrameLayout.LayoutParams(QuickIoTDialogSizeX, QuickIoTDialogSizeY));

			tvQuickOK_IoT.setTag(KangaroocamDialog.QUICK_OK_IOT);
			tvQuickOK_IoT.setOnClickListener(click);
			tvQuickCancel_IoT.setTag(KangaroocamDialog.QUICK_CANCEL_IOT);
			tvQuickCancel_IoT.setOnClickListener(click);

			break;

		case KangaroocamDialog.CALL_DELETE_ROOM:
			dialog.setContentView(R.layout.dialog_call_delete_room);
			LinearLayout LayoutDialog_Delete_Room = (LinearLayout)dialog.findViewById(R.id.dialog_delete);
			TextView tvDeleteOK_Room = (TextView)dialog.findViewById(R.id.dDel_tvOK);
			// This dialog has two confirm buttons with different tags: one for deleting the room
			// and one for removing it from the list. Both reach the OK listener.
			TextView tvRemoveOK_Camera = (TextView)dialog.findViewById(R.id.dList_remove_tvOK);
			TextView tvDeleteCancel_Room = (TextView)dialog.findViewById(R.id.dDel_tvCancel);
			int DeleteRoomDialogSizeX = DeviceSizeX * 3 / 4;
			// Truncated by the cast. For example, 1920 times 0.49 is 940.8, which becomes 940.
			int DeleteRoomDialogSizeY = (int)(DeviceSizeY * 0.49);

			LayoutDialog_Delete_Room.setLayoutParams(new FrameLayout.LayoutParams(DeleteRoomDialogSizeX, DeleteRoomDialogSizeY));

			tvDeleteOK_Room.setTag(KangaroocamDialog.RESULT_REQUEST_ROOM_DELETE);
			tvDeleteOK_Room.setOnClickListener(click);

			tvRemoveOK_Camera.setTag(KangaroocamDialog.RESULT_REQUEST_ROOM_LIST_REMOVE);
			tvRemoveOK_Camera.setOnClickListener(click);

			tvDeleteCancel_Room.setTag(KangaroocamDialog.DELETE_CANCEL_ROOM);
			tvDeleteCancel_Room.setOnClickListener(click);

			break;

		case KangaroocamDialog.CALL_DELETE_IMAGE:
			dialog.setContentView(R.layout.dialog_call_delete_image);
			LinearLayout LayoutDialog_Delete_Image = (LinearLayout)dialog.findViewById(R.id.dialog_delete);
			TextView tvDeleteOK_Image = (TextView)dialog.findViewById(R.id.dDel_tvOK);
			TextView tvDeleteCancel_Image = (TextView)dialog.findViewById(R.id.dDel_tvCancel);
			int DeleteImageDialogSizeX = DeviceSizeX * 2 / 3;
			int DeleteImageDialogSizeY = DeviceSizeY * 1 / 4;

			LayoutDialog_Delete_Image.setLayoutParams(new FrameLayout.LayoutParams(DeleteImageDialogSizeX, DeleteImageDialogSizeY));

			tvDeleteOK_Image.setTag(KangaroocamDialog.RESULT_REQUEST_IMAGE_DELETE);
			tvDeleteOK_Image.setOnClickListener(click);
			tvDeleteCancel_Image.setTag(KangaroocamDialog.DELETE_CANCEL_IMAGE);
			tvDeleteCancel_Image.setOnClickListener(click);

			break;

		case KangaroocamDialog.CALL_ENCRYPT_ROOM:
			dialog.setContentView(R.layout.dialog_call_encrypt_room);
			LinearLayout LayoutDialog_Encrypt_Room = (LinearLayout)dialog.findViewById(R.id.dialog_encrypt);
			TextView tvEncryptTitle = (TextView)dialog.findViewById(R.id.dEpt_tvTitle);
			TextView tvEncryptOK = (TextView)dialog.findViewById(R.id.dEpt_tvOK);
			TextView tvEncryptCancel = (TextView)dialog.findViewById(R.id.dEpt_tvCancel);
			etName = (EditText)dialog.findViewById(R.id.dEpt_etContents);
			int EncryptRoomDialogSizeX = DeviceSizeX * 5 / 6;
			int EncryptRoomDialogSizeY = DeviceSizeY * 3 / 7;

			LayoutDialog_Encrypt_Room.setLayoutParams(new FrameLayout.LayoutParams(EncryptRoomDialogSizeX, EncryptRoomDialogSizeY));

			// Uses the same four-part styled message as the image variant, with the third string
			// shown in red.
			tvEncryptTitle.setText(Html.fromHtml("<h1><b><font color=#ffffff>"+mContext.getString(R.string.MainActivity_msg180)
					+"</font></b></h1><font color=#ffffff>"+mContext.getString(R.string.MainActivity_msg181)
					+"</font><br/><font color=#ff0000>"+mContext.getString(R.string.MainActivity_msg182)
					+"</font><font color=#ffffff>"+mContext.getString(R.string.MainActivity_msg183)
					+"</font>"));
			String EncryptRoomProposedPass = SecurityManager.getDefaultPassWord()+"";
			etName.setText(EncryptRoomProposedPass);
			etName.selectAll();

			tvEncryptOK.setTag(KangaroocamDialog.ENCRYPT_OK_ROOM);
			tvEncryptOK.setOnClickListener(click);
			tvEncryptCancel.setTag(KangaroocamDialog.ENCRYPT_CANCEL_ROOM);
			tvEncryptCancel.setOnClickListener(click);

			etName.setOnEditorActionListener(new TextView.OnEditorActionListener()
			{
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
				{
					if(event == null){ return false;}
					int action = event.getAction();
					int keyCode = event.getKeyCode();

					if (keyCode == KeyEvent.KEYCODE_BACK && action == KeyEvent.ACTION_DOWN)
					{
						if(KeyboardShow == true)
						{
							KeyboardShow = false;
							imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
						}
					}
					return false;
				}
			});

			KeyboardShow = true;
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

			break;

		case KangaroocamDialog.CALL_ENCRYPT_IMAGE:
			dialog.setContentView(R.layout.dialog_call_encrypt_image);
			LinearLayout LayoutDialog_Encrypt_Image = (LinearLayout)dialog.findViewById(R.id.dialog_encrypt);
			TextView tvEncryptTitleImage = (TextView)dialog.findViewById(R.id.dEpt_tvTitle);
			TextView tvEncryptOKImage = (TextView)dialog.findViewById(R.id.dEpt_tvOK);
			TextView tvEncryptCancelInmage = (TextView)dialog.findViewById(R.id.dEpt_tvCancel);
			etName = (EditText)dialog.findViewById(R.id.dEpt_etContents);
			int EncryptImageDialogSizeX = DeviceSizeX * 5 / 6;
			int EncryptImageDialogSizeY = DeviceSizeY * 3 / 7;

			LayoutDialog_Encrypt_Image.setLayoutParams(new FrameLayout.LayoutParams(EncryptImageDialogSizeX, EncryptImageDialogSizeY));

			tvEncryptTitleImage.setText(Html.fromHtml("<h1><b><font color=#ffffff>"+mContext.getString(R.string.MainActivity_msg180)
					+"</font></b></h1><font color=#ffffff>"+mContext.getString(R.string.MainActivity_msg181)
					+"</font><br/><font color=#ff0000>"+mContext.getString(R.string.MainActivity_msg182)
					+"</font><font color=#ffffff>"+mContext.getString(R.string.MainActivity_msg183)
					+"</font>"));
			String EncryptImageProposedPass = SecurityManager.getDefaultPassWord()+"";
			etName.setText(EncryptImageProposedPass);
			etName.selectAll();

			// Here the handler is attached before the buttons are tagged, unlike the other text
			// dialogs. Both are in place before the dialog is returned, so the order has no
			// effect.
			etName.setOnEditorActionListener(new TextView.OnEditorActionListener()
			{
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
				{
					if(event == null){ return false;}
					int action = event.getAction();
					int keyCode = event.getKeyCode();

					if (keyCode == KeyEvent.KEYCODE_BACK && action == KeyEvent.ACTION_DOWN)
					{
						if(KeyboardShow == true)
						{
							l.i("이미지 암호화 백키", "11");
							KeyboardShow = false;
							imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
						}
					}
					return false;
				}
			});

			tvEncryptOKImage.setTag(KangaroocamDialog.ENCRYPT_OK_IMAGE);
			tvEncryptOKImage.setOnClickListener(click);
			tvEncryptCancelInmage.setTag(KangaroocamDialog.ENCRYPT_CANCEL_IMAGE);
			tvEncryptCancelInmage.setOnClickListener(click);

			KeyboardShow = true;
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

			break;
		case KangaroocamDialog.CALL_COUPON_POPUP:
			dialog.setContentView(R.layout.dialog_call_coupon);
			LinearLayout LayoutDialog_CouponPopup = (LinearLayout)dialog.findViewById(R.id.dialog_coupon);
			TextView tvCouponOK = (TextView)dialog.findViewById(R.id.dCoupon_tvOK);

			l.i("CALL_COUPON_POPUP1", ResImage+"");
			// The coupon picture comes from the static CouponImage field. When that field is null,
			// the ImageView keeps whatever its layout defines.
			if(KangarooCamCouponManger.CouponImage!=null)
			{
				ImageView imageview = (ImageView)dialog.findViewById(R.id.dCoupon_ivCouponInfo);
				imageview.setImageBitmap(KangarooCamCouponManger.CouponImage);
			}
			int CouponPopupDialogSizeX = DeviceSizeX * 4 / 5;
			int CouponPopupDialogSizeY = 0;

			// Aims for a height of about five quarters of the width, capped by screen height. For
			// example, DeviceSizeX 1080 gives a width of 864; 864 divided by 4 is 216, times 3 is
			// 648, times 10 is 6480, divided by 6 is 1080. That is less than a DeviceSizeY of
			// 1920, so the height is 1080. Otherwise the height would be half of DeviceSizeY.
			if((((CouponPopupDialogSizeX/4)*3)*10/6) < DeviceSizeY)
				CouponPopupDialogSizeY = (((CouponPopupDialogSizeX/4)*3)*10/6);
			else
				CouponPopupDialogSizeY = DeviceSizeY*2/4;

			LayoutDialog_CouponPopup.setLayoutParams(new FrameLayout.LayoutParams(CouponPopupDialogSizeX, CouponPopupDialogSizeY));

			// COUPON_POPUP_OK has no case in the OK switch, so this button always reaches the
			// cancel listener.
			tvCouponOK.setTag(KangaroocamDialog.COUPON_POPUP_OK);
			tvCouponOK.setOnClickListener(click);

			break;
		case KangaroocamDialog.CALL_REVIEW:
			dialog.setContentView(R.layout.dialog_call_review);
			LinearLayout LayoutDialog_Review = (LinearLayout)dialog.findViewById(R.id.dialog_review);
			TextView tvReview = (TextView)dialog.findViewById(R.id.dReview_tvOK);
			int ReviewDialogSizeX = DeviceSizeX * 4 / 5;
			int ReviewDialogSizeY = DeviceSizeY * 1 / 2;

			LayoutDialog_Review.setLayoutParams(new FrameLayout.LayoutParams(ReviewDialogSizeX, ReviewDialogSizeY));

			tvReview.setTag(KangaroocamDialog.REVIEW_OK);
			tvReview.setOnClickListener(click);

			break;
		}

		return dialog;
	}
	
	/**
	 * when click is performed
	 */
	public View.OnClickListener click = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Unboxing assumes every view using this listener was given an Integer tag. An
			// untagged view would fail here.
			int tagNum = ((Integer)v.getTag());

			if(Event_Ok != null)
			{
				switch(tagNum)
				{
					// Clears the other button so only one distance stays checked. The radio button
					// fields are set only when CALL_DISTANCE is built, and these tags only come
					// from those buttons.
					case DISTANCE_10:
						if(rbtnDist20.isChecked())
							rbtnDist20.setChecked(false);
						Event_Ok.onClick(tagNum, null, CalledMsg);
						return;

					case DISTANCE_20:
						if(rbtnDist10.isChecked())
							rbtnDist10.setChecked(false);
						Event_Ok.onClick(tagNum, null, CalledMsg);
						return;

					// These plain confirm tags pass no text, so inputString is null.
					case VERSION_OK:
					case EXT_DELETE_OK:
					case MOVE:
					case RESULT_REQUEST_COPY:
					case QUICK_OK_CAMERA:
					case QUICK_OK_IOT:
					case RESULT_REQUEST_ROOM_DELETE:
					case RESULT_REQUEST_IMAGE_DELETE:
					case RESULT_REQUEST_ROOM_LIST_REMOVE:
					case REVIEW_OK:
					case NOTICE_OK:
						Event_Ok.onClick(tagNum, null, CalledMsg);
						return;

					// Reads the field before closing the keyboard. KeyboardShow is not cleared
					// here, so it keeps its value until the next GetDialog or keyboardDismiss.
					case MODIFY_OK:
						String modName = etName.getText().toString();
						Event_Ok.onClick(tagNum, modName, CalledMsg);
						if(KeyboardShow == true)
							imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
						return;
						
					// Passes the typed room name. An empty field arrives as an empty string, not
					// null.
					case RESULT_REQUEST_ADD_ROOM:
						String crtRoomName = etName.getText().toString();
						Event_Ok.onClick(tagNum, crtRoomName, CalledMsg);
						if(KeyboardShow == true)
							imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
						return;
						
					// Passes whatever is in the field, which is the pre-filled default password
					// unless the user changed it.
					case HIDE_OK:
						String hidePass = etName.getText().toString();
						Event_Ok.onClick(tagNum, hidePass, CalledMsg);
						if(KeyboardShow == true)
							imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
						return;
						
					case ENCRYPT_OK_ROOM:
						String encryptPass = etName.getText().toString();
						Event_Ok.onClick(tagNum, encryptPass, CalledMsg);
						if(KeyboardShow == true)
							imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
						return;
						
					case ENCRYPT_OK_IMAGE:
						String imageEncryptPass = etName.getText().toString();
						Event_Ok.onClick(tagNum, imageEncryptPass, CalledMsg);
						if(KeyboardShow == true)
							imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
						return;
				}
			}

			// Also receives confirm tags when Event_Ok is null. In that case the text dialogs'
			// confirm tags skip the keyboard toggle, because only the cancel tags below toggle it.
			if(Event_Cancel != null)
			{
				switch(tagNum)
				{
					// Each text dialog's cancel closes the keyboard it forced open before the
					// cancel listener is told.
					case MODIFY_CANCEL:
						if(KeyboardShow == true)
							imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
						break;
						
					case CREATE_CANCEL:
						if(KeyboardShow == true)
							imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
						break;
						
					case HIDE_CANCEL:
						if(KeyboardShow == true)
							imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
						break;

					case ENCRYPT_CANCEL_ROOM:
						if(KeyboardShow == true)
							imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
						break;
					case ENCRYPT_CANCEL_IMAGE:
						if(KeyboardShow == true)
							imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
						break;
				}
				
				// Reached for every tag that was not consumed above, including COUPON_POPUP_OK.
				Event_Cancel.onClick(tagNum, CalledMsg);
			}
		}
	};
	
	public void setonDialogClickListener_Ok(onDialogClickListener_Ok L)
	{
		Event_Ok = L;
	}
	
	public void setonDialogClickListener_CANCEL(onDialogClickListener_CANCEL L)
	{
		Event_Cancel = L;
	}
	
	public boolean iskeyboardShow()
	{
		return KeyboardShow;
	}
	
	/**
	 * Clears the flag and toggles the keyboard without checking the flag first. If the keyboard is
	 * not up, the toggle can bring it up, so iskeyboardShow is the way to see whether a dismiss is
	 * due.
	 */
	public void keyboardDismiss()
	{
		KeyboardShow = false;
		imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0);
	}
	
	/**
	 * Receives confirm presses: the button's result tag, the field text for the text dialogs, and
	 * the CALL_ code of the dialog that was built last.
	 */
	public interface onDialogClickListener_Ok
	{
		/**
		 * inputString is null for every tag except the five that read the text field.
		 */
		public abstract void onClick(int tag, String inputString, final int CalledMsg);
	}

	/**
	 * Receives the cancel tags, COUPON_POPUP_OK, and any confirm tag pressed while no OK listener
	 * is registered, along with the last CALL_ code.
	 */
	public interface onDialogClickListener_CANCEL
	{
		public abstract void onClick(int tag, final int CalledMsg);
	}
}

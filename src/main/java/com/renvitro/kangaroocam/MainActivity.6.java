package com.renvitro.kangaroocam;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.renvitro.ui_data.InfoGroup_Image;
import com.renvitro.ui_data.InfoGroup_Room;
import com.renvitro.ui_util.KangarooCamAnimation;
import com.renvitro.ui_util.NoneDelayToastMessage;
import com.renvitro.ui_util.PagerAdapter_Main;
import com.renvitro.ui_util.SinglePrintBanner;
import com.renvitro.util.ActionManager;
import com.renvitro.util.Etcuil;
import com.renvitro.util.FirebaseAnalyticsManager;
import com.renvitro.util.KangarooCamCameraManager;
import com.renvitro.util.KangarooCamFileManager;
import com.renvitro.util.RankingSystem;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import membership.MembershipUtil;
import membership.Membership_login;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
	public  PagerAdapter_Main mPagerAdapter;
	public  double MainPagerAdapterNotificationTime ;

	public  KangarooCamFileManager KangarooCamFileManager;
	public  KangarooCamCameraManager CameraManager;
	public  Etcuil KangarooCamEtcUtil;
	public  NoneDelayToastMessage Msg;
	public  SinglePrintBanner SingleBanner;

	/**
	 * Delay in ms between hiding the panel and detaching it.
	 */
	public  static int ANIMATION_REMOVE_TIME = 100;
	public  static boolean RankingFuncActive  = false;
	public  static boolean CalledCamera  = false;

	private boolean PopShareImageBox = false;

	public int DeviceSizeX;
	public int DeviceSizeY;
	private View SlideUI;

	@SuppressLint("DefaultLocale")
	public void AddRoom(String RoomName){
		String MainPath = Environment.getExternalStorageDirectory().getAbsolutePath() +"/KangarooCam/";
		final String RoomPath = MainPath +RoomName ;
		KangarooCamFileManager.CreateFolder(RoomPath, RoomName);
	}

	public void ShareImages(){
		FirebaseAnalyticsManager.getInstance().Event("share", "");
		if(RankingFuncActive){
			new RankingSystem(getApplicationContext()).updateRankingPoint(2);
		}
		
		ArrayList<InfoGroup_Image> ImagesTmp = mPagerAdapter.Screen_1_getImageList();
		// A null image list means no room is open. The page is refreshed on the last selected room
		// if there is one, otherwise on no room.
		if(ImagesTmp==null){
			//방미선택인경우
			int LastPos = mPagerAdapter.getScreen_1_RoomList_LastSelectedPos();
			String RoomPath = null;
			if(LastPos==-1||mPagerAdapter.getRoomList()==null){ RoomPath=null; }
			else{ RoomPath = mPagerAdapter.getRoomList().get(LastPos).Path; }
			Msg.toastShow(2, getString(R.string.MainActivity_msg84), 2000);
			mPagerAdapter.PageUpdate(0, RoomPath);
			return;
		}
		
		ArrayList<String> CheckedImagesTmp = new ArrayList<String>();
		// Collects checked images from last to first, so the shared list is in reverse display
		// order.
		for(int i=ImagesTmp.size()-1; i>=0; i-=1){
			int CheckState = ImagesTmp.get(i).CheckState;
			String ImgPath = ImagesTmp.get(i).Path;
			if(CheckState==1){ CheckedImagesTmp.add(ImgPath); }
		}
		
		PopShareImageBox = true;
		KangarooCamFileManager.ShareMedia(CheckedImagesTmp);
		// Holds off page refreshes for 5000 ms while the share chooser is up.
		mPagerAdapter.TimerLockForPageUpdate(5000);
	}

	public void SendMail(){ KangarooCamEtcUtil.SendContacMail(); }

	/**
	 * Rebinds every label and listener from the current login state, so it can be called again
	 * after login or logout to refresh an open panel.
	 */
	public void SlideUINotify(){
		if(SlideUI==null){ return; }

		final LinearLayout Ui_Back = (LinearLayout) SlideUI.findViewById(R.id.slide_ui_back);
		final LinearLayout Ui_Body = (LinearLayout) SlideUI.findViewById(R.id.slide_ui_body);
		final TextView Button_Ui_Remove = (TextView) SlideUI.findViewById(R.id.slide_ui_remove);
		final TextView Button_Ui_Menu_1 = (TextView) SlideUI.findViewById(R.id.slide_ui_menu1);
		final TextView Button_Ui_Menu_2 = (TextView) SlideUI.findViewById(R.id.slide_ui_menu2);
		final TextView Button_Ui_Menu_3 = (TextView) SlideUI.findViewById(R.id.slide_ui_menu3);
		final TextView Button_Ui_Menu_4 = (TextView) SlideUI.findViewById(R.id.slide_ui_menu4);
		final TextView Button_Ui_Menu_5 = (TextView) SlideUI.findViewById(R.id.slide_ui_menu5);
		final TextView Button_Ui_Menu_6 = (TextView) SlideUI.findViewById(R.id.slide_ui_menu6);
		final TextView Button_Ui_Menu_7 = (TextView) SlideUI.findViewById(R.id.slide_ui_menu7);
		final TextView Button_Ui_Menu_8 = (TextView) SlideUI.findViewById(R.id.slide_ui_menu8);

		String ID = Membership_login.ID;
		int REWARD_POINT = Membership_login.REWARD_POINT;

		String LoginStateNoti = getString(R.string.MainActivity_msg239);
		String REWARD_POINT_NOTI = getString(R.string.MainActivity_msg240)+"--";

		if(Membership_login.LoginState) {
			LoginStateNoti = "ID : " + ID;
			REWARD_POINT_NOTI = getString(R.string.MainActivity_msg240) + StringIntoComma("" + REWARD_POINT) + getString(R.string.MainActivity_msg241);
		}

		if(Membership_login.LoginState){
			SlideButtonPrint(true,Button_Ui_Menu_1,LoginStateNoti,"#999999",13);
			SlideButtonPrint(true,Button_Ui_Menu_2,getString(R.string.MainActivity_msg242),"#eeeeee",15);
			SlideButtonPrint(true,Button_Ui_Menu_3,getString(R.string.MainActivity_msg243),"#eeeeee",15);
			SlideButtonPrint(true,Button_Ui_Menu_4,getString(R.string.MainActivity_msg244),"#eeeeee",15);
			SlideButtonPrint(true,Button_Ui_Menu_5,getString(R.string.MainActivity_msg245),"#eeeeee",15);
			SlideButtonPrint(true,Button_Ui_Menu_6,REWARD_POINT_NOTI,"#ee4444",17);
			SlideButtonPrint(false,Button_Ui_Menu_7,null,"#eeeeee",15);
			SlideButtonPrint(false,Button_Ui_Menu_8,null,"#eeeeee",15);

			Button_Ui_Menu_1.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { } });
			Button_Ui_Menu_2.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { MembershipUtil.ModifyMembershipInfo(MainActivity.this); } });
			Button_Ui_Menu_3.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { MembershipUtil.MembershipDrop(MainActivity.this); } });
			Button_Ui_Menu_4.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					MembershipUtil.Logout(MainActivity.this);
					RemoveSlideUI();
					// After logout a visible banner is restarted. An unseen one is dropped so it
					// gets recreated later.
					if(SingleBanner!=null&&SingleBanner.getVisibility()==View.VISIBLE) {
						StartBanner(null, 0);
					}else{
						SingleBanner = null;
					}
				}
			});
			Button_Ui_Menu_5.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { ActionManager.Action(null,"-2",MainActivity.this); } });

			Button_Ui_Remove.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { RemoveSlideUI(); } });
			Ui_Back.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { RemoveSlideUI(); } });
			// The body swallows its own taps so they do not reach Ui_Back, which closes the panel.
			Ui_Body.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { } });

		}else{
			SlideButtonPrint(true,Button_Ui_Menu_1,LoginStateNoti,"#999999",13);
			SlideButtonPrint(true,Button_Ui_Menu_2,getString(R.string.MainActivity_msg238),"#eeeeee",15);
			SlideButtonPrint(false,Button_Ui_Menu_3,null,"#eeeeee",15);
			SlideButtonPrint(false,Button_Ui_Menu_4,null,"#eeeeee",15);
			SlideButtonPrint(false,Button_Ui_Menu_5,null,"#eeeeee",15);
			SlideButtonPrint(false,Button_Ui_Menu_6,null,"#eeeeee",15);
			SlideButtonPrint(false,Button_Ui_Menu_7,null,"#eeeeee",15);
			SlideButtonPrint(false,Button_Ui_Menu_8,null,"#eeeeee",15);

			Button_Ui_Menu_1.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { } });
			Button_Ui_Menu_2.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { MembershipUtil.Login(MainActivity.this); } });

			Button_Ui_Remove.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { RemoveSlideUI(); } });
			Ui_Back.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { RemoveSlideUI(); } });
			Ui_Body.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { } });

		}

	}

	/**
	 * Inserts a comma every three characters from the right by recursion. For example, "1234567"
	 * has length 7 and 7%3=1, giving "1," + "234567". Length 6 with 6%3=0 gives "234," + "567", so
	 * the result is "1,234,567". Strings of three or fewer characters, including empty, come back
	 * unchanged. Every character counts as a digit.
	 */
	public String StringIntoComma(String num){
		String changedNum = num;
		int RemainDigitNum = changedNum.length();
		if(RemainDigitNum>3){
			int RemainDigitNumCheck = RemainDigitNum%3;
			if(RemainDigitNumCheck>0){
				changedNum = changedNum.substring(0,RemainDigitNumCheck)+",";
				changedNum += StringIntoComma(num.substring(RemainDigitNumCheck,RemainDigitNum));
			}else{
				changedNum = changedNum.substring(0,3)+",";
				changedNum += StringIntoComma(num.substring(3,RemainDigitNum));
			}
		}

		return changedNum;
	}

	/**
	 * Adds the panel only if none is showing. SlideUI must be assigned before SlideUINotify,
	 * because that method returns early while it is null.
	 */
	public void PopSlideUI(){
		if(SlideUI==null){
			LayoutInflater Inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			SlideUI = Inflater.inflate(R.layout.slide_ui, null);
			final LinearLayout Ui_Back = (LinearLayout) SlideUI.findViewById(R.id.slide_ui_back);
			final LinearLayout Ui_Body = (LinearLayout) SlideUI.findViewById(R.id.slide_ui_body);

			SlideUINotify();

			addContentView(SlideUI, new FrameLayout.LayoutParams(DeviceSizeX, DeviceSizeY));
			new KangarooCamAnimation(MainActivity.this).PlayAni(15, Ui_Body);
			new KangarooCamAnimation(MainActivity.this).PlayAni(17, Ui_Back);
		}
	}

	/**
	 * Visible changes only the 1px bottom margin, not view visibility. An unused slot keeps weight
	 * 1, gets empty text and still takes its share of height. Color.parseColor throws on a
	 * malformed ColorStr.
	 */
	public void SlideButtonPrint(boolean Visible, TextView Button, String Str, String ColorStr, int Size){
		LinearLayout.LayoutParams Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		Params.weight = 1;
		if(Visible){ Params.bottomMargin = 1; }
		else{ Params.bottomMargin = 0; }

		if(Str!=null){ Button.setText(Str); }
		else{ Button.setText(""); }

		Button.setTextColor(Color.parseColor(ColorStr));
		Button.setTextSize(TypedValue.COMPLEX_UNIT_DIP,Size);

		Button.setLayoutParams(Params);
	}

	/**
	 * Slides the panel out, then removes it from the content view. It does nothing when no panel
	 * exists or an animation is set on its root view.
	 */
	public void RemoveSlideUI(){
		if(SlideUI==null){ return; }
		else if(SlideUI.getAnimation()!=null){ return; }

		final LinearLayout Ui_Back = (LinearLayout) SlideUI.findViewById(R.id.slide_ui_back);
		final LinearLayout Ui_Body = (LinearLayout) SlideUI.findViewById(R.id.slide_ui_body);

		KangarooCamAnimation Ani = new KangarooCamAnimation(MainActivity.this);
		Ani.SetonAnimationListener(new KangarooCamAnimation.onKangarooCamAnimationListener() {
			@Override
			public void AnimationStart() { }
			@Override
			public void AnimationRepeated() { }
			@Override
			public void AnimationEnd() {
				// The panel may already have been removed before this end callback fires.
				if(SlideUI==null){ return; }
				// The view is hidden first and detached ANIMATION_REMOVE_TIME ms later. Clearing
				// SlideUI lets PopSlideUI inflate a fresh panel next time.
				SlideUI.setVisibility(View.GONE);
				final Handler InitHandler = new Handler();
				InitHandler.postDelayed(new Runnable() {
					@Override public void run() {
						((ViewManager) SlideUI.getParent()).removeView(SlideUI);
						SlideUI = null;
						InitHandler.removeCallbacks(this);
						InitHandler.removeMessages(0);
					} },ANIMATION_REMOVE_TIME);
			}
		});
		Ani.PlayAni(16, Ui_Body);
		new KangarooCamAnimation(MainActivity.this).PlayAni(18, Ui_Back);
	}

	public void ExecuteCamera(){
		if(RankingFuncActive){
			new RankingSystem(getApplicationContext()).updateRankingPoint(3);
		}
		
		// The static flag and the timestamp mark that the camera was launched from here.
		CalledCamera = true;
    	MainPagerAdapterNotificationTime = System.currentTimeMillis();
		int SelectedRoomPos ;
		// In adapter mode 1 the camera targets the previously active room, otherwise the last
		// selected one. -1 means no room, and the page is reset.
		if(mPagerAdapter.get_Screen_1_AdapterMode()==1){
			SelectedRoomPos = mPagerAdapter.getScreen_1_PrevActiveRoomPos();
		}else{
			SelectedRoomPos = mPagerAdapter.getScreen_1_RoomList_LastSelectedPos();
		}
		
		if(SelectedRoomPos==-1){ 
			Msg.toastShow(2, getString(R.string.MainActivity_msg85), 1500); 
			mPagerAdapter.PageUpdate(0, null);
		} else {
			ArrayList<InfoGroup_Room> RoomList = mPagerAdapter.getRoomList();
			InfoGroup_Room Room_1 = RoomList.get(SelectedRoomPos);
			String Path = RoomList.get(SelectedRoomPos).Path;
			// Camera and settings paths always end with "/".
			Path = Path+"/";
			FirebaseAnalyticsManager.getInstance().Event("call_camera", RoomList.get(SelectedRoomPos).RoomName);
			CameraManager.ExecuteCamera(Path);//카메라실행
			
		}
	}

	public void PopCameraSettingList(){
		int LastClickedPos = mPagerAdapter.getScreen_1_RoomList_LastLongclickedPos();
		if(LastClickedPos==-1){ 
			Msg.toastShow(2, getString(R.string.MainActivity_msg85), 1500); 
			mPagerAdapter.PageUpdate(0, null);
		} else {
			String Path = mPagerAdapter.getRoomList().get(LastClickedPos).Path;
			Path = Path+"/";
			CameraManager.ShowCameraAppList(Path);
		}
	}

	/**
	 * Copying needs both a selected target room and a previously active room. An access state of 2
	 * on either one ends silently.
	 */
	public void CopyFile(){
		int LastClickedPos = mPagerAdapter.getScreen_1_RoomList_LastSelectedPos();
        ArrayList<InfoGroup_Room> RoomArrTmp = mPagerAdapter.getRoomList();
		if(LastClickedPos==-1){ 
			Msg.toastShow(2, getString(R.string.MainActivity_msg92), 2000); 
			mPagerAdapter.PageUpdate(0, null);
			return; 
		}
		InfoGroup_Room Room_Selected = RoomArrTmp.get(LastClickedPos);
		if(KangarooCamFileManager.getFileAccessState(Room_Selected)==2){
			return;
		}
		int LastPrevClickedPos = mPagerAdapter.getScreen_1_PrevActiveRoomPos();
		if(LastPrevClickedPos==-1){ 
			Msg.toastShow(2, getString(R.string.MainActivity_msg92), 2000); 
			mPagerAdapter.PageUpdate(0, null);
			return; 
		}
		InfoGroup_Room Room_Selected_Prev = RoomArrTmp.get(LastPrevClickedPos);
		if(KangarooCamFileManager.getFileAccessState(Room_Selected_Prev)==2){
			return;
		}
		KangarooCamFileManager.CopyMedia();
	}

	public void DeleteFile(int DeleteType){
		if(DeleteType==0){
			boolean EnableRemove_ExtRoomFolder = true;
			for(InfoGroup_Room Room : mPagerAdapter.getRoomList()){
				if(Room.CheckState==1&&Room.LocationType==2){
					EnableRemove_ExtRoomFolder = false;
					break;
				}
			}

			// On API 19 and 20, deleting folders on external SD is not supported, so any checked
			// external room blocks the whole delete.
			if((Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT&&Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP)&&!EnableRemove_ExtRoomFolder){
				//안드로이드 4.4.xx 에서 외부sd 폴더제거가 지원되지않음을 안내함.
				Msg.toastShow(2,getString(R.string.MainActivity_msg62),2000);
				return;
			}
			// On API 21 and up, deleting an external room needs a SAF tree URI. Without one,
			// permission is requested and the delete is not resumed, so the user must repeat it.
			if(KangarooCamFileManager.getUri_SAF_PERMISSION()==null && !EnableRemove_ExtRoomFolder&&Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
				if(KangarooCamFileManager.getUri_SAF_PERMISSION()==null){ KangarooCamFileManager.requestSdcardAccessPermission(); return; }
			}

			KangarooCamFileManager.DeleteFolder();
		}else if(DeleteType==1){
			int selectedPos = mPagerAdapter.getScreen_1_RoomList_LastSelectedPos();
			ArrayList<InfoGroup_Room> RoomTmp = mPagerAdapter.getRoomList();
			InfoGroup_Room Room_Selected = RoomTmp.get(selectedPos);
			KangarooCamFileManager.DeleteMedia();
		}
	}

	/**
	 * Type 0 encrypts a room, type 1 encrypts images in the selected room. Other values do
	 * nothing.
	 */
	public void EncryptFile(int Type, String EncryptKey){
		if(Type==0){
			ArrayList<InfoGroup_Room> RoomList = mPagerAdapter.getRoomList();
			int CheckedCount = 0;
			for(int i=RoomList.size()-1; i>=0; i-=1){
				int Room_CheckState = RoomList.get(i).CheckState;
				String Room_Path = RoomList.get(i).Path;
				int Room_LocationType = RoomList.get(i).LocationType;
				if(Room_CheckState==1){ CheckedCount+=1; }
			}
			// Room encryption needs exactly one checked room.
			if(CheckedCount>1){ Msg.toastShow(2, getString(R.string.MainActivity_msg86), 1500); return; }
			else if(CheckedCount==0){ Msg.toastShow(2, getString(R.string.MainActivity_msg19), 1500); return; }

			ArrayList<InfoGroup_Room> RoomArrTmp = mPagerAdapter.getRoomList();
			InfoGroup_Room Selected_Room = null;
			for(int i=RoomArrTmp.size()-1; i>=0; i-=1){
				int Room_CheckState = RoomArrTmp.get(i).CheckState;
				if(Room_CheckState==1){ Selected_Room = RoomArrTmp.get(i); break; }
			}
			
			if(Selected_Room==null) return;

			
			// Access state 2 is refused with a message. State 1 needs the SAF permission first,
			// and the request returns without encrypting.
			if(KangarooCamFileManager.getFileAccessState(Selected_Room)==2){
				Msg.toastShow(2, getString(R.string.MainActivity_msg62), 2000);
				return;
			}
			if(KangarooCamFileManager.getFileAccessState(Selected_Room)==1){
				if(KangarooCamFileManager.getUri_SAF_PERMISSION()==null){ KangarooCamFileManager.requestSdcardAccessPermission(); return; }
			}

			KangarooCamFileManager.EncryptRooms(EncryptKey);
		}else if(Type==1){
			int selectedPos = mPagerAdapter.getScreen_1_RoomList_LastSelectedPos();
			
			if(selectedPos==-1){
				Msg.toastShow(2, getString(R.string.MainActivity_msg92), 2000);
				mPagerAdapter.PageUpdate(0,null);
				return;
			}
			
			KangarooCamFileManager.EncryptImages(EncryptKey);
		}
	}

	public void ApplyHideStateForRoom(String Path){
		KangarooCamFileManager.SetHideRoom(Path);
	}
	
	//네트워크 연결을 통한 주소변환 방법
	public static String getAddr_Vworld(double lat, double lng) {
	    String Addr = "null";

		// The query takes x as longitude and y as latitude in EPSG:4326, the reverse of this
		// method's parameter order.
		String url = "http://apis.vworld.kr/coord2jibun.do?x="+lng+"&y="+lat+"&apiKey=YOUR_VWORLD_API_KEY&domain=http://app.example&output=json&epsg=EPSG:4326";
		final HttpGet getLoad = new HttpGet(url);
		HttpClient client = new DefaultHttpClient(); 
		StringBuilder builder = new StringBuilder(); 
		try { 
			final HttpResponse response = client.execute(getLoad); 
			final HttpEntity entity = response.getEntity(); 
			final InputStream content = entity.getContent(); 
			final BufferedReader reader = new BufferedReader( new InputStreamReader(content, "utf-8")); 
			String line; 
			while((line = reader.readLine()) != null) { 
				builder.append(line + "\n"); 
				Log.e("브이", line);
			}

			reader.close();
		} catch (ClientProtocolException e) {
            //***** getLoad 에 제대로 접속이 안된 경우입니다.
        }catch (IOException e) {
            //***** getLoad 에 제대로 접속이 안된 경우입니다.
        }catch(Exception e){
		    e.printStackTrace();
		    return "위치 미지정";
        }
		JSONObject object = new JSONObject();
		try {
			object = new JSONObject(builder.toString());
			// Only the "ADDR" field of the reply is used. If it is missing, the JSONException
			// leaves Addr as "null".
			Addr = object.getString("ADDR").toString(); 

			Log.e("브이월드 api 주소",Addr);
		} catch (JSONException e) { 
			e.printStackTrace();
		}

		return Addr;
	}

	//안드로이드 내장 지오펙터로 주소변환 방법
	public String getAddress(double lat, double lng) {
        String address = null;

        // 위치 정보를 주소로 변환하기 위한 객체
        Geocoder geocoder = new Geocoder(this);

        // 주소 목록
		List<Address> list = null;

        try {
            list = geocoder.getFromLocation(
            	lat, // 위도
            	lng, // 경도
            	1); // 얻어올 값의 개수
        } catch (IOException e) { 
            e.printStackTrace();
        }
        if (list != null) {

        	if (list.size()>0) {
        		Address addr = list.get(0);
        		address = addr.getLocality()+" "+addr.getThoroughfare()+" "+addr.getFeatureName();
        	}else{
				address = getAddr_Vworld(lat,lng);
			}
        }else{
			address = getAddr_Vworld(lat,lng);
		}

        return address;
    }
	
	@SuppressLint("DefaultLocale")
	public void ModifyRoomName(String newName){
		// An empty name is rejected before any path is built.
		if(newName.isEmpty()){ Msg.toastShow(2, getString(R.string.MainActivity_msg125), 1500); return; }
		
		int SelectedPos = mPagerAdapter.Screen_1_getSelectedPosForNameModification();
		InfoGroup_Room RoomTmp = mPagerAdapter.getRoomList().get(SelectedPos);
		String OldPath = mPagerAdapter.getRoomList().get(SelectedPos).Path;

		File folderTmp = new File(OldPath);
		String MainPath = Environment.getExternalStorageDirectory().getAbsolutePath() +"/KangarooCam/";
		// The new folder is a sibling of the old one. newName is used as a single path segment as
		// given.
		String newPath = folderTmp.getParent()+"/"+newName;
		KangarooCamFileManager.ChangeFolderName(OldPath, newPath);

	}

	
}

package com.renvitro.kangaroocam;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvitro.kangaroocam.log.l;
import com.renvitro.ui_util.CustomViewPager;
import com.renvitro.ui_util.KangarooCamAnimation;
import com.renvitro.ui_util.NoneDelayToastMessage;
import com.renvitro.ui_util.PagerAdapter_Main;
import com.renvitro.ui_util.ResourcesImageManager;
import com.renvitro.ui_util.Screen_1_HealthcareUIAdapter;
import com.renvitro.ui_util.Screen_1_MainAdapter;
import com.renvitro.util.FirebaseAnalyticsManager;
import com.renvitro.util.KangarooCamSharedpreferrence;
import java.util.ArrayList;

import zenterex.SecurityRestore_temp;

public class MainActivity extends Activity {
	public NoneDelayToastMessage Msg;
	private View HealthBox; // for healthbox
	private View QuickMenuBox; // for quick menu box
	private View CameroMenuGroup; // for camera_menu_group popup
	private View FolderManagerView; // for folder_manager popup
	
	/**
	 * Static, -1 until the first ACTION_UP in BannerUIDataInit sets it to 0 or 1.
	 */
	public static int LastOccurGestureEvent=-1;
    /**
     * Delay in ms between hiding a popup and detaching it from the content view.
     */
    public static int ANIMATION_REMOVE_TIME=100;

	
	// 앱구성 UI 및 상태값 변수
	public boolean isCameraSettingPopup;
	/**
	 * Current grid column count, kept between 2 and 4 by ConvertRoomPrintUI.
	 */
	public int ColumNum_Main=2, ColumNum_Main_Down;	 
	public int DeviceSizeX,DeviceSizeY;
	public PagerAdapter_Main mPagerAdapter;
	public boolean InitAnimationComplet;
	private boolean PrintUIConvertLock;
	public LinearLayout MenuIconSet_Main,MenuIconSet_Album;
	public CustomViewPager MainPager;
	private ResourcesImageManager ResourcesManager;
	public KangarooCamSharedpreferrence KangarooCamPrefManager; // for app save-value

	public int CurrentPageNum;

	// 롬데이터값 변수
	
	public String Restore_SelectRoomPath;
	public int Restore_PrinLayOut;
	public boolean isSecurityRestoreInitActive;

	// 터치 이벤트 값 변수
	public float X_DOWN,Y_DOWN,X_UP,Y_UP;
	ArrayList<Float> XDownPoslist, YDownPoslist;
	private VelocityTracker mVelocityTracker;
	long fDown, sDown;  
	float dX, dY, uX, uY;
	private int private_int_viewMode; // 0: none, 1: drag, 2: zoom

	float ZoomScale;
	private float private_float_oldDist;
	private float[] private_float_shareValue;
	private Matrix private_Matrix_matrix = new Matrix(), private_Matrix_savedMatrix = new Matrix();
	private PointF private_PointF_start = new PointF(), private_PointF_mid = new PointF();
	
	/**
	 * Only tab 0 restores the print layout and selected path; other tabs reset them. A Bundle
	 * without the tab key gives 0, so tab 0 is assumed.
	 */
	public void LoadPreviousInstanceData(Bundle savedInstanceState){
		CurrentPageNum=savedInstanceState.getInt("prev_instance_TabNumber");
		if(CurrentPageNum == 0){
			Restore_PrinLayOut=savedInstanceState.getInt("prev_instance_PrintLayout");
			Restore_SelectRoomPath=savedInstanceState.getString("prev_instance_SelectedPath");
			l.i("재실행4", ""+Restore_PrinLayOut);
			l.i("재실행4", ""+Restore_SelectRoomPath);
		}else{
			l.i("재실행5", "" + "11");
			Restore_PrinLayOut=0;
			Restore_SelectRoomPath=null;
		}
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void ConvertRoomPrintUI(){
			// 주의! 아래 Animation 부 소스변경시 예외처리 여부 꼭 체크해야함!
			
			if(isCompletionForRoomUIConversion() || PrintUIConvertLock) 	return;  
			
			// Every path below must clear this lock (AnimationEnd or the else branch), otherwise
			// no later pinch can change the columns.
			PrintUIConvertLock = true;

			final KangarooCamAnimation kang_ani = new KangarooCamAnimation(MainActivity.this);
			final GridView listView =  ((GridView)mPagerAdapter.get_Screen_1_RoomListView());
			
			// Pinch apart (ZoomScale > 1) steps 3 to 2 or 4 to 3 columns, pinch together steps 2
			// to 3 or 3 to 4, so the grid always stays between 2 and 4 columns.
			if (((ZoomScale <= 1) && (ColumNum_Main == 2 || ColumNum_Main == 3))
					|| (ZoomScale > 1) && (ColumNum_Main == 3 || ColumNum_Main == 4)) {

				kang_ani.SetonAnimationListener(new KangarooCamAnimation.onKangarooCamAnimationListener() {

					@Override
					public void AnimationRepeated() {
					}

					@Override
					public void AnimationStart() {
					}

					@Override
					public void AnimationEnd() {

						// Columns change only when the room screen adapter is in mode 0; in any
						// other mode the fade-out ends without a column change and only the lock
						// is released.
						int get_Screen_1_AdapterMode = mPagerAdapter.get_Screen_1_AdapterMode();
						
						if (ZoomScale > 1 && ColumNum_Main == 3 && get_Screen_1_AdapterMode == 0) {

							// Example: fingers start 200 px apart and end 300 px apart, so
							// ZoomScale is 1.5 and three columns become two.
							NotifyRoomPrint(2);
							KangarooCamAnimation re_ani = new KangarooCamAnimation(
									MainActivity.this);
							re_ani.PlayAni(11, listView);

						} else if (ZoomScale > 1 && ColumNum_Main == 4
								&& get_Screen_1_AdapterMode == 0) {

							NotifyRoomPrint(3);
							KangarooCamAnimation re_ani = new KangarooCamAnimation(
									MainActivity.this);
							re_ani.PlayAni(11, listView);

						} else if (ZoomScale <= 1 && ColumNum_Main == 2
								&& get_Screen_1_AdapterMode == 0) {

							NotifyRoomPrint(3);
							KangarooCamAnimation re_ani = new KangarooCamAnimation(
									MainActivity.this);
							re_ani.PlayAni(11, listView);

						} else if (ZoomScale <= 1 && ColumNum_Main == 3
								&& get_Screen_1_AdapterMode == 0) {

							NotifyRoomPrint(4);
							KangarooCamAnimation re_ani = new KangarooCamAnimation(
									MainActivity.this);
							re_ani.PlayAni(11, listView);

						}
						PrintUIConvertLock = false;
					}
				});

				kang_ani.PlayAni(12, listView);
			} else {
				 PrintUIConvertLock = false;
			}
	}
	
	public boolean isCompletionForRoomUIConversion(){
		return ColumNum_Main_Down != ColumNum_Main;
	}
	

	/**
	 * Stores the new column count so it is kept across launches, then sets the same adapter again
	 * so the grid lays its items out for the new column count.
	 */
	public void NotifyRoomPrint(int mode) {

		GridView grid = (GridView) mPagerAdapter.get_Screen_1_RoomListView();
		Screen_1_MainAdapter mainAdapter = (Screen_1_MainAdapter) grid.getAdapter();
		ColumNum_Main = mode;
		
		KangarooCamPrefManager.savePreferences("room_count_",
				String.valueOf(ColumNum_Main), MainActivity.this);

		grid.setNumColumns(ColumNum_Main);
		grid.setAdapter(mainAdapter);

	}
	
	public boolean ZoomEventcheck(MotionEvent event) {

		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}

		mVelocityTracker.addMovement(event);

		// ACTION_MASK removes the pointer index bits, so a second finger going down or up matches
		// ACTION_POINTER_DOWN or ACTION_POINTER_UP.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {

		case MotionEvent.ACTION_DOWN:

			dX = event.getX();
			dY = event.getY();

			if (fDown == 0) {

				fDown = System.currentTimeMillis();

			} else if (fDown > 0) {

				sDown = System.currentTimeMillis();

				fDown = 0;
				sDown = 0;
			}

			private_Matrix_savedMatrix.set(private_Matrix_matrix);
			private_PointF_start.set(event.getX(), event.getY());

			private_int_viewMode = 1; // drag

			break;

		case MotionEvent.ACTION_UP:

			uX = event.getX();
			uY = event.getY();

			if ((Math.abs(uX - dX) > 10) && (Math.abs(uY - dY) > 10)) {
				// Move
				fDown = 0;
			}

			// The tracker is released at the end of each gesture and obtained again lazily on the
			// next event.
			if (mVelocityTracker != null) {
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}

			l.i("ZoomEventcheck_UP", "1");

			break;
		case MotionEvent.ACTION_POINTER_UP:

			// Leaving zoom mode here keeps ACTION_MOVE from calling spacing() after one finger
			// lifts, since spacing() reads pointer index 1.
			private_int_viewMode = 0; // none

			l.i("ZoomEventcheck_POINTER_UP", "1");

			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			
			// Snapshot of the column count at pinch start; ConvertRoomPrintUI compares against it
			// to allow only one step per pinch.
			ColumNum_Main_Down=ColumNum_Main;
			fDown=0;
			l.i("ZoomEventcheck_ACTION_POINTER_DOWN", "1");

			private_float_oldDist = spacing(event);
			// Zoom mode starts only when the fingers are more than 10 px apart, so oldDist used as
			// the divisor in ACTION_MOVE is always above 10.
			if (private_float_oldDist > 10f) {
				private_Matrix_savedMatrix.set(private_Matrix_matrix);
				midPoint(private_PointF_mid, event);
				private_int_viewMode = 2; // zoom
			}

			break;

		case MotionEvent.ACTION_MOVE:

			VelocityTracker tracker = mVelocityTracker;

			// Velocity in pixels per millisecond
			final int PIXELS_PER_MILLISECOND = 1;
			tracker.computeCurrentVelocity(PIXELS_PER_MILLISECOND);
			final float xVelocity = tracker.getXVelocity();

			if (private_int_viewMode == 1) {

				l.i("ZoomEventcheck_DRAG", "1");

				private_Matrix_matrix.set(private_Matrix_savedMatrix);
				private_Matrix_matrix.postTranslate(
						event.getX() - private_PointF_start.x, event.getY()
								- private_PointF_start.y);

			} else if (private_int_viewMode == 2) {

				l.i("ZoomEventcheck_ZOOM_external", "1");

				float newDist = spacing(event);

				if (newDist > 10f) {
					private_Matrix_matrix.set(private_Matrix_savedMatrix);
					// The ratio to the distance at pinch start, not to the previous move: 1.0
					// means no change, above 1 means the fingers moved apart.
					ZoomScale = newDist / private_float_oldDist;

					l.i("ZoomEventcheck_ZOOM_internal", "" + ZoomScale);

					private_Matrix_matrix.postScale(ZoomScale, ZoomScale,
							private_PointF_mid.x, private_PointF_mid.y);
				}
			}

			 break;
		}

		float[] values = new float[9];
		private_Matrix_matrix.getValues(values);

		if (private_int_viewMode == 2) {
			if (private_float_shareValue[2] != values[2]) {
				if (private_float_shareValue[5] == values[5]) {
				}
			}
		}

		if (private_float_shareValue[2] == values[2]) {
			if (private_float_shareValue[5] == values[5]) {
			}
		}

		// True while zooming or idle, false while dragging with one finger.
		return private_int_viewMode == 2 || private_int_viewMode == 0;

	}
	
	/**
	 * Distance between pointers 0 and 1; the event must hold at least two pointers.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Midpoint of pointers 0 and 1, used as the centre for postScale; needs two pointers.
	 */
	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}
	
	public void BannerUIDataInit(MotionEvent event){
		
		// No ACTION_MASK here, so multi-touch pointer events fall through all cases.
		switch (event.getAction()) {
		
		case MotionEvent.ACTION_DOWN:
			
			XDownPoslist.clear();
			YDownPoslist.clear();
			l.i("디스패티 다운좌표 클리어", "1");
			
			break;
			
		case MotionEvent.ACTION_UP:

			l.i("디스패티 ", XDownPoslist.size() + "/" + YDownPoslist.size());
			
			if (XDownPoslist.size() >= 2) {
				// The "down" point is the second-to-last move sample, not the touch-down point, so
				// the direction comes from the last stretch of movement. Example: moves at y=100
				// then 120 and release at 130 give Y_DOWN=100, 130-100=30 >= 0, so event 0.
				X_DOWN = XDownPoslist.get(XDownPoslist.size() - 2);
			} else {
				// With fewer than two move samples the reference is 0, so any release at y >= 0
				// counts as event 0.
				X_DOWN = 0;
			}

			if (YDownPoslist.size() >= 2) {
				Y_DOWN = YDownPoslist.get(YDownPoslist.size() - 2);
			} else {
				Y_DOWN = 0;
			}

			X_UP = event.getX();
			Y_UP = event.getY();

			if (Y_UP - Y_DOWN >= 0) {

				l.i("디스패티 1", Y_UP + "/" + Y_DOWN);
				// 0 means the finger moved down or not at all; 1 means it moved up.
				LastOccurGestureEvent=0;

			} else if (Y_UP - Y_DOWN < 0) {

				l.i("디스패티 2", Y_UP + "/" + Y_DOWN);
				LastOccurGestureEvent=1;

			}

			break;
		
		case MotionEvent.ACTION_MOVE:
			
			Float xPos;
			Float yPos;
			
			xPos = event.getX();
			yPos = event.getY();
			
			XDownPoslist.add(xPos);
			YDownPoslist.add(yPos);

			l.i("디스패티 다운좌표 추가", xPos + "/" + yPos);

			break;
		}

	}
		

	// 팝업 DialogBox 표시 및 제거에 관한 메서드 
	// Pop View
	public void ShowPopupView(View ShowView) {

		if (ShowView != null) {

			FrameLayout.LayoutParams frame_params = new FrameLayout.LayoutParams(
					DeviceSizeX,
					DeviceSizeY);

			addContentView(ShowView, frame_params);
		}

	}

	@SuppressLint("NewApi")
	public void PopupHealthBoxUI(int posX) {

		int sdk = Build.VERSION.SDK_INT;
		// setAlpha on the background below needs API 11, so older devices get a toast instead of
		// the popup.
		if (sdk < Build.VERSION_CODES.HONEYCOMB) {
			// 허니컴 미만 (API 1~10)
			Msg.toastShow(2,
					getString(R.string.MainActivity_msg90), 2000);
			return;

		}
		
        // A non-null HealthBox means the popup is showing, so repeated calls add nothing.
        if (HealthBox == null)  {
        	
				HealthBox = ((LayoutInflater)MainActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.healthbox, null);
				GridView gv = (GridView) HealthBox.findViewById(R.id.healthcare_list);
				LinearLayout lm = (LinearLayout) HealthBox.findViewById(R.id.healthbox_back);
	
				lm.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {

						RemoveHealthBoxUI();

					}
				});
	
				// 어댑터 객체 생성
				Screen_1_HealthcareUIAdapter mAdapter = new Screen_1_HealthcareUIAdapter(MainActivity.this, ResourcesManager);
				lm.setAlpha(0.4f); // 배경 흐리게 처리
	
				// 어뎁터 적용
				gv.setAdapter(mAdapter);
				
				FrameLayout.LayoutParams frame_params = new FrameLayout.LayoutParams(DeviceSizeX, DeviceSizeY);
	
				addContentView(HealthBox, frame_params);
	
				KangarooCamAnimation cam = new KangarooCamAnimation(MainActivity.this);
				
				// 인자값으로 수행할 애니메이션 구분번호와 효과를 줄 Layout  전달
				cam.PlayAni(11, HealthBox);
        
        }
	}
	
	public void PopupQuickMenuBoxUI(){
		
				if (QuickMenuBox == null) {
					
					QuickMenuBox = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.quick_menu_view, null);
		
					FrameLayout.LayoutParams frame_params = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT,
							FrameLayout.LayoutParams.MATCH_PARENT);
		
					addContentView(QuickMenuBox, frame_params);
		
					KangarooCamAnimation cam = new KangarooCamAnimation(this);
		
					// 인자값으로 수행할 애니메이션 구분번호와 효과를 줄 Layout  전달
					cam.PlayAni(11, QuickMenuBox);
					
				}

    }
	
	@SuppressWarnings("deprecation")
	public void RemoveHealthBoxUI(){
		
		KangarooCamAnimation cam = new KangarooCamAnimation(this);
		 
		// 애니메이션이 end 되면 넘어올 메서드 리스너 정의
		cam.SetonAnimationListener(new KangarooCamAnimation.onKangarooCamAnimationListener() {

			@Override
			public void AnimationStart() {
				return ;
			}

			@Override
			public void AnimationRepeated() {
				return ;
			}

			@Override
			public void AnimationEnd() { 
				
				// The field may already be null if another removal finished first.
				if(HealthBox==null) return;
				
				// Hidden at once, then detached after ANIMATION_REMOVE_TIME ms; clearing the field
				// to null is what lets isHealthBoxPopup report false and the popup be built again.
				HealthBox.setVisibility(View.GONE);
				final Handler InitHandler = new Handler(); // 핸들러 객체생성
				InitHandler.postDelayed(new Runnable() { // InitHandler 객체를post해 딜레이줄테니 runnable 작업해라
							@Override
							public void run() {

								// Checked again because the delay allows another path to remove
								// the view first.
								if (HealthBox != null) {
									
									ViewManager viewGroup = (ViewManager) HealthBox.getParent();
									viewGroup.removeView(HealthBox);
									HealthBox=null;
								}
    
								InitHandler.removeCallbacks(this);
								InitHandler.removeMessages(0);
							}
						},ANIMATION_REMOVE_TIME); // 여기서 딜레이주기

				}
		});
		 
		// 인자값으로 수행할 애니메이션 구분번호와 효과를 줄 Layout  전달
		if( HealthBox!=null) cam.PlayAni(12, HealthBox);
			 
	}
	
	@SuppressWarnings("deprecation")
	public void RemoveQuickMenuBoxUI(){
		
		KangarooCamAnimation cam = new KangarooCamAnimation(this);
		 
		// 애니메이션이 end 되면 넘어올 메서드 리스너 정의
		cam.SetonAnimationListener(new KangarooCamAnimation.onKangarooCamAnimationListener() {

			@Override
			public void AnimationStart() {
				return ;
			}

			@Override
			public void AnimationRepeated() {
				return ;
			}

			@Override
			public void AnimationEnd() { 
				
				if(QuickMenuBox==null) return;
				
				QuickMenuBox.setVisibility(View.GONE);
				final Handler InitHandler = new Handler(); // 핸들러 객체생성
				InitHandler.postDelayed(new Runnable() { // InitHandler 객체를post해 딜레이줄테니 runnable 작업해라
							@Override
							public void run() {
								
								if (QuickMenuBox != null) {
								
									ViewManager viewGroup = (ViewManager) QuickMenuBox.getParent();
									viewGroup.removeView(QuickMenuBox);
									QuickMenuBox=null;
								}
							
								InitHandler.removeCallbacks(this);
								InitHandler.removeMessages(0);
								
							}
						}, ANIMATION_REMOVE_TIME); // 여기서 딜레이주기
			}
		});
		 
		// 인자값으로 수행할 애니메이션 구분번호와 효과를 줄 Layout  전달
		if( QuickMenuBox!=null) cam.PlayAni(12, QuickMenuBox);
			 
	}
	
	/**
	 * True from the moment the popup is added until the delayed removal clears the field.
	 */
	public boolean isHealthBoxPopup(){
		
		if(HealthBox!=null) return true;
		else return false;
		
	}
	
	public boolean isCameraMenuGroupPopup(){
		
		if(CameroMenuGroup!=null) return true;
		else return false;
		
	}
	
	public boolean isCameraSettingPopup(){
		
		return isCameraSettingPopup;
	}
	
	public boolean isFolderMangerViewPopup(){
		
			if(FolderManagerView != null) return true;
			else 						  return false;
	}
	
	public void PopCameraMenu() {

		if (CameroMenuGroup == null) {

			CameroMenuGroup = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.camera_menu_group, null);

			TextView CameraMenu1 = (TextView) CameroMenuGroup.findViewById(R.id.camera_group_menu1);
			TextView CameraMenu2 = (TextView) CameroMenuGroup.findViewById(R.id.camera_group_menu2);
			LinearLayout CameroMenuGroup_BackLayout = (LinearLayout) CameroMenuGroup.findViewById(R.id.camera_group_back);

			CameraMenu1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					FirebaseAnalyticsManager.getInstance().Event(
							"set_short", "");

					RemoveCameraMenu();
					showDialog(8);

				}
			});

			CameraMenu2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					PopCameraSettingList();
				}
			});

			CameroMenuGroup_BackLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					RemoveCameraMenu();
				}
			});

		}
		
		FrameLayout.LayoutParams frame_params = new FrameLayout.LayoutParams(
				DeviceSizeX, DeviceSizeY);

		addContentView(CameroMenuGroup, frame_params);

		KangarooCamAnimation cam = new KangarooCamAnimation(this);

		// 인자값으로 수행할 애니메이션 구분번호와 효과를 줄 Layout 전달
		cam.PlayAni(11, CameroMenuGroup);

	}

	@SuppressWarnings("deprecation")
	public void RemoveCameraMenu() {

		KangarooCamAnimation cam = new KangarooCamAnimation(this);

		// 애니메이션이 end 되면 넘어올 메서드 리스너 정의
		cam.SetonAnimationListener(new KangarooCamAnimation.onKangarooCamAnimationListener() {

			@Override
			public void AnimationStart() {
				return;
			}

			@Override
			public void AnimationRepeated() {
				return;
			}

			@Override
			public void AnimationEnd() {

				if (CameroMenuGroup == null)	return;

				CameroMenuGroup.setVisibility(View.GONE);
				
				final Handler InitHandler = new Handler(); // 핸들러 객체생성
				InitHandler.postDelayed(new Runnable() { 
							@Override
							public void run() {

								if (CameroMenuGroup != null) {
									ViewManager viewGroup = (ViewManager) CameroMenuGroup.getParent();
									viewGroup.removeView(CameroMenuGroup);
									CameroMenuGroup = null;
								}
								InitHandler.removeCallbacks(this);
								InitHandler.removeMessages(0);
							}
						}, ANIMATION_REMOVE_TIME);
			}
		});

		// 인자값으로 수행할 애니메이션 구분번호와 효과를 줄 Layout 전달
		if (CameroMenuGroup != null) {
			cam.PlayAni(12, CameroMenuGroup);
		}
		
	}
	
	/**
	 * target must already carry LinearLayout.LayoutParams, otherwise the cast throws
	 * ClassCastException.
	 */
	public void setWeightOnlyLinearLayout(double value,View target){
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) target.getLayoutParams();

		layoutParams.weight = (float)value;

		target.setLayoutParams(layoutParams);
		
	}
	
	public void CheckSecurityRestoreActive(){
		
		SecurityRestore_temp str = new SecurityRestore_temp(this); 
		isSecurityRestoreInitActive=str.isEntireRoomRestoreNeeds(); 
		
	}
	
	public void UIInit_Restore() {
		
		InitAnimationComplet=true;
		
		// Page 0 is skipped because it is the pager's start page.
		if (CurrentPageNum != 0) MainPager.setCurrentItem(CurrentPageNum);
		
		// 0 restores the main grid after a 300 ms delay, 1 restores the album layout; any other
		// value changes nothing.
		switch (Restore_PrinLayOut) {
		
		case 0:
			
			MenuIconSet_Main.setVisibility(View.INVISIBLE);
			MenuIconSet_Album.setVisibility(View.GONE);
			final Handler InitHandler = new Handler();
			InitHandler.postDelayed(new Runnable() { 
						@Override
						public void run() {

							SetMainScreenViewInit();
							
							IconSetNotification();
							InitHandler.removeCallbacks(this);
							InitHandler.removeMessages(0);
						}
					}, 300);

			break;
			
		case 1:
			UISet(1);
			MenuIconSet_Main.setVisibility(View.INVISIBLE);
			MenuIconSet_Album.setVisibility(View.GONE);

			break;
			
		}
		
	}
	
	/**
	 * Only mode 1 (album) is handled; other modes leave the layout as it is.
	 */
	public void UISet(int mode) {

		FrameLayout tap_group = (FrameLayout) findViewById(R.id.tap_group_fl);
		FrameLayout top = (FrameLayout) findViewById(R.id.top_fl);
		CustomViewPager pager = (CustomViewPager) findViewById(R.id.pager);
		ImageView title_image = (ImageView) findViewById(R.id.title_image);

		if (mode == 1) { // Album

			ResourcesManager.SetImage(title_image,R.drawable.kangaroocam_title_icon_album, 1, null, 1);

			setWeightOnlyLinearLayout(5.4,title_image);
			tap_group.setVisibility(View.GONE);
			pager.setPagingDisabled();
			setWeightOnlyLinearLayout(10,top);
				
		}
	}
	
}

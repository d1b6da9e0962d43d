/*
 * A slide-out action menu for the gallery screen, built as a RelativeLayout that inflates its own
 * layout holding a toggle button, a dimming background image and a ListView of actions. The toggle
 * button is the single source of open/closed state: its checked listener runs OpenMenu or
 * CloseMenu, and tapping the background or calling ShowMenuBtn/HideMenuBtn unchecks it.
 * MenuDataList is filled by the inner ListViewAdapter and read both for row rendering and for
 * click dispatch, so a row's position maps straight to its action. The actions cast the Context to
 * MainActivity, so this view must live inside that activity.
 */
package com.renvitro.ui_util;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;
import com.renvitro.ui_data.InfoGroup_Room;
import com.renvitro.util.KangarooCamFileManager;

import java.util.ArrayList;

public class QuickMenuManager extends RelativeLayout{
	Context mContext = null;
	ListView mListView = null;
	ListViewAdapter mAdapter = null;
	ToggleButton mToggleBtn = null;
	ImageView mBG = null;
	
	/**
	 * Keeps the offset in dp exactly as passed to SetBottomOffset; the pixel value is applied to
	 * the layout, not stored here.
	 */
	int mBottomOffset = 0;
	/**
	 * Row order of the menu; the same index is used by getView to draw a row and by the item click
	 * listener to pick its action.
	 */
	ArrayList<Menu_Type> MenuDataList = new ArrayList<Menu_Type>();
	/**
	 * Each constant carries an id, an icon resource and a label; SetResId and SetName change the
	 * constant itself, so any change is seen by every user of the enum in the process.
	 */
	public enum Menu_Type {
    	Share(0,R.drawable.iconset_share_b,"공유"),
    	Delete(1,R.drawable.iconset_trash_b,"삭제"),
    	Security(2,R.drawable.iconset_security_b,"암호/해제"),
    	DivisionView(3,R.drawable.iconset_divison_gallery_icon_b,"분할화면"),
    	AllSelect(4,R.drawable.screen_1_allselect,"전체선택"),
    	;

    	private int _id;
    	private int _resId;
    	private String _name = "";

    	Menu_Type(int id,int resId,String name) {
    	_id = id;
    	_resId = resId;
    	_name = name;
    	}
    	
    	int GetId() {return _id;}
    	int GetResId() {return _resId;}
    	String GetName() {return _name;}
    	void SetResId(int resId) {_resId = resId;}
    	void SetName(String name) {_name = name;}
    }
	
	public QuickMenuManager(Context context) {
		super(context);
		mContext = context;
		initView(mContext);
	}
	
	public QuickMenuManager(Context context, AttributeSet attr) {
		super(context, attr);
		mContext = context;
		initView(mContext);
	}

	public QuickMenuManager(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		mContext = context;
		initView(mContext);
	}

	/**
	 * The layout is inflated with attachToRoot false and then added explicitly, so the
	 * findViewById calls below search the children of this view.
	 */
	private void initView(Context mContext) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.quick_menu_lay, this, false);
		addView(v);
	
		mListView = (ListView)findViewById(R.id.listView);
		mToggleBtn = (ToggleButton)findViewById(R.id.toggleBtn);
		mBG = (ImageView)findViewById(R.id.bg_img);
		
		mAdapter = new ListViewAdapter(mContext);
		mListView.setAdapter(mAdapter);
		// A fully transparent selector (alpha 0) so tapping a row shows no highlight.
		mListView.setSelector(new PaintDrawable(0x00FFFFFF));
		
		mBG.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Unchecking fires the toggle's listener, which runs CloseMenu; a tap on the
				// dimmed area therefore closes the menu.
				mToggleBtn.setChecked(false);
			}
		});
		
		//ListView 클릭이벤트
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position indexes MenuDataList, the list the adapter draws, so row N always runs
				// the action of the N-th entry.
				switch(MenuDataList.get(position)){
					case Share:
						StartShare();
					break;
					case Delete:
						StartDelete();
					break;
					case Security:
						StartSecurity();
					break;
					case DivisionView:
						StartDivisionView();
					break;
					case AllSelect:
						StartAllSelect();
					break;
				}
			}
		});
		
		//토글버튼 클릭이벤트
		mToggleBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked==true){//펼침
					OpenMenu();
				}else{//접음
					CloseMenu();
				}
			}
		});
	}
	
	//갤러리 상태바 기준으로부터 일정거리만큼의 여유
	public void SetBottomOffset(int dpi) {
		mBottomOffset = dpi;
		// Converts dp to pixels with the screen density, e.g. 10 dp at density 2.0 gives a 20 px
		// bottom margin.
		int margin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpi, mContext.getResources().getDisplayMetrics());
		RelativeLayout lay = (RelativeLayout)findViewById(R.id.menu_lay);
		// The cast needs menu_lay to sit directly in a RelativeLayout in the inflated layout.
		LayoutParams param = (LayoutParams)lay.getLayoutParams();
		param.bottomMargin = margin;
		lay.setLayoutParams(param);
	}
	
	public void ShowMenuBtn() {
		setVisibility(View.VISIBLE);
		// setChecked(false) only fires the listener when the button was checked, so an open menu
		// runs its closing animation and a closed one is left as is.
		mToggleBtn.setChecked(false);
	}
	
	public void HideMenuBtn() {
		setVisibility(View.GONE);
		mToggleBtn.setChecked(false);
	}
	
	//메뉴 열기
	public void OpenMenu() {
		// Refreshes the select-all icon from the activity's current state before the list becomes
		// visible.
		CheckAllSelect(false);
		// Scrolls to the last row; with the five album-mode items this is index 4.
		mListView.setSelection(MenuDataList.size()-1);
		mListView.setVisibility(View.VISIBLE);
		mBG.setVisibility(View.VISIBLE);
		mToggleBtn.setBackgroundResource(R.drawable.menu_button_off);
		
		KangarooCamAnimation ani1 = new KangarooCamAnimation(mContext);
		KangarooCamAnimation ani2 = new KangarooCamAnimation(mContext);
		ani1.PlayAni(
				KangarooCamAnimation.UIBOX_POP, 
				mListView
				);
		ani2.PlayAni(
				KangarooCamAnimation.UIBOX_POP, 
				mBG
				);
	}
	
	//메뉴 닫기
	public void CloseMenu() {
		KangarooCamAnimation ani1 = new KangarooCamAnimation(mContext);
		KangarooCamAnimation ani2 = new KangarooCamAnimation(mContext);
		
		// Only the background's animation has an end listener, so the list, the background and the
		// button image are reset once that animation finishes; both animations are started back to
		// back.
		ani1.SetonAnimationListener(new KangarooCamAnimation.onKangarooCamAnimationListener(){
			@Override
			public void AnimationStart() {}
			@Override
			public void AnimationEnd() {
				mListView.setVisibility(View.GONE);
				mToggleBtn.setBackgroundResource(R.drawable.menu_button_on);
				mBG.setVisibility(View.GONE);
			}
			@Override
			public void AnimationRepeated() {}
		});
		ani1.PlayAni(
				KangarooCamAnimation.UIBOX_REMOVE, 
				mBG
				);
		ani2.PlayAni(
				KangarooCamAnimation.UIBOX_REMOVE, 
				mListView
				);
	}
	
	//일부러 토글버튼 클릭이벤트 발생시키기
	public void PerformToggleClick() {
		// performClick flips the toggle and so triggers OpenMenu or CloseMenu through the checked
		// listener.
		mToggleBtn.performClick();
	}
	
	//토글버튼 상태확인
	public boolean isOpenMenu() {
		if(mToggleBtn.isChecked()==true){
			return true;
		}else{
			return false;	
		}
	}
	
	//메뉴안 전체선택 아이템 객체의 아이콘을 변화시켜 준다
	private boolean CheckAllSelect(boolean changeBtn) {
		boolean flag = false;
		flag = ((MainActivity)mContext).isAllSelect_Media_album();
		
		// XOR picks the icon. Opening (changeBtn false) with everything selected gives true, so
		// screen_1_allselect; with nothing selected it gives screen_1_allselect_back. From
		// StartAllSelect (changeBtn true) the result is inverted, so the icon already shows the
		// state after the toggle.
		if(changeBtn^flag){//전체선택 상태
			//전체선택 오프로 변경
			Menu_Type.AllSelect.SetResId(R.drawable.screen_1_allselect);
		}else{
			//전체선택 온으로 변경
			Menu_Type.AllSelect.SetResId(R.drawable.screen_1_allselect_back);
		}
		mAdapter.notifyDataSetChanged();
		// Returns the select-all state read before anything was changed.
		return flag;
	}
	
	//전체선택
	private void StartAllSelect(){
		// Updates the icon for the new state first, then stores the inverse of the old state in
		// the activity.
		boolean allselect = CheckAllSelect(true);
		((MainActivity)mContext).SetAllSelect_Media_album(!allselect);
	}
	
	//공유
	private void StartShare() {
		// Sharing starts only when LockFunc returns true.
		if(((MainActivity)mContext).LockFunc()==true){
			
			((MainActivity)mContext).ShareImages();
		}
	}
	
	//삭제  
	private void StartDelete() {
		MainActivity mmain = (MainActivity)mContext;
		
		// Delete acts on the room last selected in the pager adapter's room list.
		int mid = mmain.mPagerAdapter.getScreen_1_RoomList_LastSelectedPos();
		InfoGroup_Room room = mmain.mPagerAdapter.getRoomList().get(mid);
		
		// FilePermission 체크
		if(mmain.KangarooCamFileManager.getFileAccessState(room)==KangarooCamFileManager.LIMITED_ACCESS_STATE){
			// Limited file access ends here with a 2000 ms toast and no dialog.
			mmain.Msg.toastShow(NoneDelayToastMessage.BOTTOM, mmain.getString(R.string.MainActivity_msg62), 2000);
			return;
		}else if(mmain.KangarooCamFileManager.getFileAccessState(room)==KangarooCamFileManager.SAF_ACCESS_STATE){
			// On SAF storage with no granted URI the SD card permission is requested and the
			// delete is not started; the user has to pick the action again.
			if(mmain.KangarooCamFileManager.getUri_SAF_PERMISSION()==null){
				mmain.KangarooCamFileManager.requestSdcardAccessPermission();
				return;
			}
			// The dialog opens only while isEnableUIFunc allows it, and FuncLock(500) is called
			// just before it.
			if(!mmain.isEnableUIFunc()){return;}
			mmain.FuncLock(500);
			mmain.showDialog(KangaroocamDialog.CALL_DELETE_IMAGE);	
		}else{
			if(!mmain.isEnableUIFunc()){return;}
			mmain.FuncLock(500);
			mmain.showDialog(KangaroocamDialog.CALL_DELETE_IMAGE);
		}
	}

	//암호/해제
	private void StartSecurity() {
		// Uses the same access checks and order as StartDelete, ending in the encryption dialog
		// instead.
		MainActivity mmain = (MainActivity)mContext;
		int mid = mmain.mPagerAdapter.getScreen_1_RoomList_LastSelectedPos();
		InfoGroup_Room room = mmain.mPagerAdapter.getRoomList().get(mid);
		
		// FilePermission 체크
		if(mmain.KangarooCamFileManager.getFileAccessState(room)==KangarooCamFileManager.LIMITED_ACCESS_STATE){
			mmain.Msg.toastShow(NoneDelayToastMessage.BOTTOM, mmain.getString(R.string.MainActivity_msg62), 2000);
			return;
		}else if(mmain.KangarooCamFileManager.getFileAccessState(room)==KangarooCamFileManager.SAF_ACCESS_STATE){
			if(mmain.KangarooCamFileManager.getUri_SAF_PERMISSION()==null){
				mmain.KangarooCamFileManager.requestSdcardAccessPermission();
				return;
			}
			if(!mmain.isEnableUIFunc()){return;}
			mmain.FuncLock(500);
			mmain.showDialog(KangaroocamDialog.CALL_ENCRYPT_IMAGE);	
		}else{
			if(!mmain.isEnableUIFunc()){return;}
			mmain.FuncLock(500);
			mmain.showDialog(KangaroocamDialog.CALL_ENCRYPT_IMAGE);
		}
	}

	//분할화면
	private void StartDivisionView() {
		((MainActivity)mContext).PrintDivisionGallery();
	}
	
	//메뉴
	public class ListViewAdapter extends BaseAdapter{
		/**
		 * Shadows the outer mContext; the adapter only needs it for strings and the inflater.
		 */
		private Context mContext = null;
		
		public ListViewAdapter(Context context) {
			mContext = context;
			Init();
		}
		
		public void Init(){
			// MenuDataList belongs to the outer view; clearing it first lets Init run again
			// without duplicate rows.
			MenuDataList.clear();
			// Labels from string resources replace the hardcoded names in the enum constants.
			Menu_Type.Share.SetName(mContext.getString(R.string.AddMenu_Title_Share));//공유
			Menu_Type.Delete.SetName(mContext.getString(R.string.AddMenu_Title_Delete));//삭제
			Menu_Type.Security.SetName(mContext.getString(R.string.AddMenu_Title_Encryption));//암호/해제
			Menu_Type.DivisionView.SetName(mContext.getString(R.string.AddMenu_Title_DivisionView));//분할화면
			Menu_Type.AllSelect.SetName(mContext.getString(R.string.AddMenu_Title_SelectAll));//전체선택
			AddMenuItem_albumMode();//앨범모드(일반필수 메뉴)
		}


		//일반앨범 모드시
		private void AddMenuItem_albumMode(){
			// This order fixes the row positions used by the click switch, with AllSelect last,
			// which is where OpenMenu scrolls to.
			MenuDataList.add(Menu_Type.Share);
			MenuDataList.add(Menu_Type.Delete);
			MenuDataList.add(Menu_Type.Security);
			MenuDataList.add(Menu_Type.DivisionView);
			MenuDataList.add(Menu_Type.AllSelect);
		}
		
	 
		@Override
		public int getCount() {
			return MenuDataList.size();
		}
		
		@Override
		public Object getItem(int arg0) {
			return MenuDataList.get(arg0);
		}
	 
		@Override
		public long getItemId(int arg0) {
			// The item id is just the position.
			return arg0;
		}
	 
		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			View v = convertView;
			ViewHolder holder;
			// Inflates and caches the child views only for a new row; recycled rows reuse the
			// ViewHolder stored in the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater) mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
				v = inflater.inflate(R.layout.quick_menu_list_item, null);
				holder.mIcon = (ImageView)v.findViewById(R.id.menu_icon_img);
				holder.mText = (TextView)v.findViewById(R.id.mwnu_name_text);
				v.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			//set data to view
			if(MenuDataList.get(pos).GetResId()!=0){
				holder.mIcon.setVisibility(View.VISIBLE);
				holder.mIcon.setImageResource(MenuDataList.get(pos).GetResId());
			}else{
				holder.mIcon.setVisibility(View.GONE);
			}
			holder.mText.setText(MenuDataList.get(pos).GetName());
			
			return v;
		}
		
		private class ViewHolder{
			public ImageView mIcon;
			public TextView mText;
		}

	}
}

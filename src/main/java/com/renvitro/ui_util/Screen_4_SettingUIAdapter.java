/*
 * Adapter behind the settings tab list, with two extras: two overlay panels it opens itself and an
 * activity launch for the terms page. The mode given at construction picks a four-row list
 * (version info, help, terms of use, recommend) or a one-row list that opens the external room
 * manager; any other mode yields no rows. Rows are sized from the hosting MainActivity's device
 * size, and Setview binds each row's text, icon, background and click listener by position. The
 * help and external-room panels are added over the activity with a pop animation and kept in
 * fields until their remove methods animate them out, detach them after a delay and clear the
 * field. The isExpanded methods report that field state.
 */
package com.renvitro.ui_util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;
import com.renvitro.kangaroocam.log.l;

import java.util.ArrayList;

//설정 UI
public class Screen_4_SettingUIAdapter extends BaseAdapter {
	/**
	 * Every method casts this to MainActivity or Activity, so the adapter only works when built
	 * with the main activity as its context.
	 */
	private Context mContext = null;
	/**
	 * Either FIRST_LIST or SECOND_LIST; any other value makes getCount return 0 and getView hand
	 * back an unbound row.
	 */
	private int CurrentMode = -1;
	static final int FIRST_LIST = 0;
	static final int SECOND_LIST = 1;
	/**
	 * Row width and height in pixels, filled once by SetItemSize from the constructor.
	 */
	private int ItemSizeW = 0;
	private int ItemSizeH = 0;
	/**
	 * Usable screen size; it also sets the size of both overlay panels and the left text padding.
	 */
	int devX = 0;
	int devY = 0;
	
	private final int FIRST_ITEM_COUNT = 4;
	private final int SECOND_ITEM_COUNT = 1;
     
	/**
	 * Overlay view; it stays non-null from its first inflation until the delayed detach in its
	 * remove method.
	 */
	private View HelpGroup = null;
	private View ExternaRoomList = null;
	/**
	 * Shared room data read by the external-room row and replaced by the manager's apply button.
	 */
	private KangarooCamMainViewGroupSet UIDataSet = null;
	private int LastRemoveDataSize=0;
	
	//버젼 정보 갱신
	public OnClickListener VersionCheckClick = new OnClickListener(){
		@Override
		public void onClick(View v) {
			((MainActivity)mContext).CheckVersion(true);
		} 
	};
	
	//추천 바닐라 버튼
	public OnClickListener RecommandClick = new OnClickListener(){
		@Override
		public void onClick(View v) {
			//추천
			SendRecommand();
		} 
	};
	
	
	
	
	//서비스 약관
	public OnClickListener TermOfUseClick = new OnClickListener(){
		@Override
		public void onClick(View v) {
			//서비스 약관
			CallTermOfUse();
		} 
	};
	
	
	//도움말 그룹
	public OnClickListener HelpGroupClick = new OnClickListener(){
		@Override
		public void onClick(View v) {
			//도움말
			CallHelpGroupUI();
		} 
	};
	
	
	//외부방 리스트
	public OnClickListener ExternalListClick = new OnClickListener(){
		@Override
		public void onClick(View v) {
			CallExternalListManagerUI();
		} 
	};
	
 
	
	public Screen_4_SettingUIAdapter(Context ctx,int CurrentMode,KangarooCamMainViewGroupSet UIDataSet ) {
		this.UIDataSet = UIDataSet;
		mContext = ctx;
		this.CurrentMode = CurrentMode;
		// Sizes are read once here, so a later change to the activity's device size needs another
		// SetItemSize call to reach new rows.
		SetItemSize();
	}
	
	//리스트 크기 설정 
	public void SetItemSize(){
	    devX = ((MainActivity)mContext).DeviceSizeX;
	    // Height keeps 96% of the device height; e.g. DeviceSizeY 2000 gives devY 1920 and
	    // ItemSizeH (int)(1920*0.073) = 140.
	    devY = (int) (((MainActivity)mContext).DeviceSizeY*0.96f);
	    

	    ItemSizeW = devX;
	    ItemSizeH = (int) (devY*0.073f);
	    
	    l.i("사이즈x",ItemSizeW+"");
	    l.i("사이즈y",ItemSizeH+"");
	
	  
	}
	
	@Override
	public int getCount() {
		// Row count is fixed by mode: 4 rows for the settings list, 1 for the external-room list.
		if(CurrentMode==FIRST_LIST){
			return FIRST_ITEM_COUNT;
		}else if(CurrentMode==SECOND_LIST){
			return SECOND_ITEM_COUNT;
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// Rows are identified only by position, so no item object or id is provided.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		l.i("아답터갱신_setting",position+"/"+CurrentMode);
		 
		// While another tab is current, a recycled row is returned as is, skipping rebinding and
		// the delayed handler post that the external-room row makes.
		if(((MainActivity)mContext).CurrentPageNum!=MainActivity.SETTING_TAB_NUM&&convertView!=null){
			l.i("아답터갱신_setting_init_return",position+"/"+CurrentMode);
			return convertView;	
		}
		
		
		l.i("아답터갱신_setting_init_pass",position+"/"+CurrentMode);
		
		if(CurrentMode==FIRST_LIST){
			if(convertView==null){
				// Layout params are set only on a newly inflated row; a recycled row keeps the
				// size it was given then.
				View v= LayoutInflater.from(mContext).inflate(R.layout.screen_3_list_item, null);
				LinearLayout p = (LinearLayout)v.findViewById(R.id.screen_3_parrent);
				TextView text1 = (TextView)v.findViewById(R.id.screen_3_text1);
				TextView text2 = (TextView)v.findViewById(R.id.screen_3_text2);
				TextView text3 = (TextView)v.findViewById(R.id.screen_3_text3);
				ImageView icon = (ImageView)v.findViewById(R.id.screen_3_icon);
				AbsListView.LayoutParams rl_param = new AbsListView.LayoutParams(ItemSizeW,ItemSizeH);
				p.setLayoutParams(rl_param);
				Setview(p,text1,text2,text3,icon,position);	
				convertView = v;
			}else{ 
				LinearLayout p = (LinearLayout)convertView.findViewById(R.id.screen_3_parrent);
				TextView text1 = (TextView)convertView.findViewById(R.id.screen_3_text1);
				TextView text2 = (TextView)convertView.findViewById(R.id.screen_3_text2);
				TextView text3 = (TextView)convertView.findViewById(R.id.screen_3_text3);
				ImageView icon = (ImageView)convertView.findViewById(R.id.screen_3_icon);
				Setview(p,text1,text2,text3,icon,position);
			}
		
		}else if(CurrentMode==SECOND_LIST){
			if(convertView==null){
				View v= LayoutInflater.from(mContext).inflate(R.layout.screen_3_list_item, null);
				LinearLayout p = (LinearLayout)v.findViewById(R.id.screen_3_parrent);
				TextView text1 = (TextView)v.findViewById(R.id.screen_3_text1);
				TextView text2 = (TextView)v.findViewById(R.id.screen_3_text2);
				TextView text3 = (TextView)v.findViewById(R.id.screen_3_text3);
				ImageView icon = (ImageView)v.findViewById(R.id.screen_3_icon);
				AbsListView.LayoutParams rl_param = new AbsListView.LayoutParams(ItemSizeW,ItemSizeH);
				p.setLayoutParams(rl_param);
				Setview(p,text1,text2,text3,icon,position);	
				convertView = v;
			}else{ 
				LinearLayout p = (LinearLayout)convertView.findViewById(R.id.screen_3_parrent);
				TextView text1 = (TextView)convertView.findViewById(R.id.screen_3_text1);
				TextView text2 = (TextView)convertView.findViewById(R.id.screen_3_text2);
				TextView text3 = (TextView)convertView.findViewById(R.id.screen_3_text3);
				ImageView icon = (ImageView)convertView.findViewById(R.id.screen_3_icon);
				Setview(p,text1,text2,text3,icon,position);
			}
		
		}else{
			// Unknown mode: a bare row is inflated and returned with no text or listeners set.
			if(convertView==null){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.screen_3_list_item, null);
			}
		}
		
		return convertView;
	}
	
	
	public void Setview(final LinearLayout p, TextView text1,TextView text2,TextView text3,final ImageView icon,final int pos){
		
		// Left text padding is 5.8% of the screen width plus 15; e.g. devX 1080 gives (int)62.64 =
		// 62, then 77.
		int space =(int) ((float)devX*0.058);
		space+=15;
		
		if(CurrentMode==FIRST_LIST){
			//버젼정보,추천,서비스 약관,도움말
			if(pos==0){
				//버젼 정보
				text1.setVisibility(View.VISIBLE);
				text2.setVisibility(View.VISIBLE);
				text3.setVisibility(View.VISIBLE);
				icon.setVisibility(View.GONE);
				p.setBackgroundResource(R.drawable.setting_item_blank);
				text1.setText(mContext.getString(R.string.ver_info));
				text1.setPadding(space, 0, 0, 0);
				// Only text3 starts the version check; the label and value texts are not clickable
				// here.
				text3.setOnClickListener(VersionCheckClick);
				//버전
				String ver = mContext.getText(R.string.ver).toString().trim();
				try {
					ver = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName.trim();
				 }
				 catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				 }
				text2.setText(ver);
								
			}else if(pos==1){
				//도움말
				text1.setVisibility(View.VISIBLE);
				text2.setVisibility(View.GONE);
				text3.setVisibility(View.GONE);
				icon.setVisibility(View.VISIBLE);
				icon.setBackgroundResource(R.drawable.setting_item_icon);
				
				p.setBackgroundResource(R.drawable.setting_item);
				text1.setText(mContext.getString(R.string.help));
				text1.setPadding(space, 0, 0, 0);
				text1.setOnClickListener(HelpGroupClick);
			}else if(pos==2){
				//서비스약관
				text1.setVisibility(View.VISIBLE);
				text2.setVisibility(View.GONE);
				text3.setVisibility(View.GONE);
				icon.setVisibility(View.VISIBLE);
				icon.setBackgroundResource(R.drawable.setting_item_icon);
				p.setBackgroundResource(R.drawable.setting_item);
				text1.setText(mContext.getString(R.string.TermsofUse));
				text1.setPadding(space, 0, 0, 0);
				text1.setOnClickListener(TermOfUseClick);
			}else if(pos==3){
				//추천
				
				text1.setVisibility(View.GONE);
				text2.setVisibility(View.VISIBLE);
				text3.setVisibility(View.GONE);
				icon.setVisibility(View.VISIBLE);
				icon.setBackgroundResource(R.drawable.recommand_setting_btn_icon);
				p.setBackgroundResource(R.drawable.recommand_setting_btn);
				text2.setText(mContext.getString(R.string.recommand));
				text2.setPadding(space, 0, 0, 0);
				text2.setOnClickListener(RecommandClick);
				icon.setOnClickListener(RecommandClick);	
				
			}
		}else if(CurrentMode==SECOND_LIST){
			//외부 방연결 리스트
			if(pos==0){
				text1.setVisibility(View.VISIBLE);
				text2.setVisibility(View.GONE);
				text3.setVisibility(View.GONE);
				icon.setVisibility(View.VISIBLE);
				l.i("리무브 사이즈",UIDataSet.getLimitRoomList().size()+"");
				
				 //데이터 로드가 끝나지 않았으면 늦게 갱신
				 int delay = 0;
				 if(!((MainActivity)mContext).mPagerAdapter.isUpdateCompletForScreen_1_DataLoad()){
				 	delay = 5000;
				 }
				
				 // The handler binds to the calling thread's looper, which is the UI thread when
				 // called from getView, so the runnable may touch the row's views.
				 final Handler InitHandler = new Handler();
				 InitHandler.postDelayed(new Runnable() {
	    			public void run() {
	    				//실재 로컬 데이터에서 가져오는 값
        				ArrayList LocalDataSet = UIDataSet.getScreen_1_RoomDataList();
        				// An empty room list shows the off icon, a non-empty one the on icon, and
        				// a null list only sets the blank background and leaves the icon as it
        				// was.
        				if(LocalDataSet!=null){
        					 if(LocalDataSet.size()==0){
        						 l.i("외부방 체크1_1",LocalDataSet.size()+"/"+pos);
        						 p.setBackgroundResource(R.drawable.setting_item_externallist);
     							icon.setBackgroundResource(R.drawable.setting_item_externallist_off);
        					 }else{
        						 l.i("외부방 체크2_1",LocalDataSet.size()+"/"+pos);
        						 p.setBackgroundResource(R.drawable.setting_item_externallist);
      							icon.setBackgroundResource(R.drawable.setting_item_externallist_on);
        					 }
        					 
        				 }else{
        					 //데이터 없음
        					 p.setBackgroundResource(R.drawable.setting_item_blank);
        				 }
        				 
        				 
        				 InitHandler.removeCallbacks(this);
        				 InitHandler.removeMessages(0);
	    			}// run
	    		 }, delay);
					 //외부방 연결 리스트
				icon.setOnClickListener(ExternalListClick);
				text1.setText(mContext.getString(R.string.externalimagecconnect));
				text1.setPadding(space, 0, 0, 0);
				text1.setOnClickListener(ExternalListClick);
			}
		}
		
	}
	
	/**
	 * Returns true when the preference file has a value under the prefix followed by Key; the
	 * default "null" marks a missing key, so a stored value equal to that text also gives false.
	 */
	public boolean CheckPrefForExternRoomListRemove(String Key){
		String PREFS_NAME = "kangaroocam_external_list_";
		SharedPreferences externalPref = mContext.getSharedPreferences(PREFS_NAME, 0);

		String IntentString = externalPref.getString(PREFS_NAME+Key, "null");
		
		if(IntentString.equals("null")){
		 	return false;
		 }else{
		 	return true;
		 }
		
		  
	}
	 
	
		//추천 바닐라 메뉴얼 처리
		public void SendRecommand(){
			// With no active package recorded on MainActivity, the click does nothing.
			if(MainActivity.ActivePackage==null){
				return;
			}
			((MainActivity)mContext).Recommandmanager.ShowSendIntent();
		}
		
		
		//외부방 관리자 부르기
		public void CallExternalListManagerUI(){
				
			// The panel, its grid adapter and its listeners are built only when the field is null,
			// that is on the first open or after a finished removal.
			if(ExternaRoomList == null){
				
				ExternaRoomList = ((LayoutInflater)mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.external_list, null);
				GridView bigcategory = (GridView)ExternaRoomList.findViewById(R.id.external_roomlist_list);
				TextView applyBtn = (TextView)ExternaRoomList.findViewById(R.id.external_roomlist_apply);
				TextView externaltext = (TextView)ExternaRoomList.findViewById(R.id.external_roomlist_text);
				 final ImageView onOffIcon = (ImageView)ExternaRoomList.findViewById(R.id.external_title_onoff);
				//크기 재설정 
				
				externaltext.setPadding((int)((float)devX*0.14),0, 0,0 );
				//외부 연결구 아이콘 
				if(UIDataSet.getScreen_1_RoomDataList().size()>0){
					l.i("외부방 존재","11");
					onOffIcon.setBackgroundResource(R.drawable.setting_item_externallist_on);
				}else{
					l.i("외부방 존재x","11");
					onOffIcon.setBackgroundResource(R.drawable.setting_item_externallist_off);
				}
				
				final Screen_4_ExternalRoomListAdapter externalRoomListAdapter = new Screen_4_ExternalRoomListAdapter(mContext,UIDataSet);
				bigcategory.setAdapter(externalRoomListAdapter);
				//확인완료 
				applyBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						
						// The sign of CheckValue picks the toast: e.g. 5 limit rooms and 2 removed
						// give 3 with msg110, 2 and 4 give -2 shown as 2 with msg109, and equal
						// sizes give msg108.
						int CheckValue=0;
						
						//연결된 카메라 갯수 비교
						if(externalRoomListAdapter.isAllSeleted()){
							//현재 존해하는 데이터 셋 
							ArrayList LimitList =  UIDataSet.getLimitRoomList();
							//제거된 데이터 셋
							ArrayList removeList =  externalRoomListAdapter.getEnriteExternalRoomList();

							l.i("리무브 Allsel",LimitList.size()+"");
							l.i("리무브 Allsel",removeList.size()+"");
							
							CheckValue = LimitList.size()-removeList.size();
							
							UIDataSet.setRemoveRoomDataSet(removeList);
						}else{
							//현재 존해하는 데이터 셋 
							ArrayList LimitList =  UIDataSet.getLimitRoomList();
						
							//제거된 데이터 셋
							ArrayList removeList =  externalRoomListAdapter.getRemovePosSet();
							
							l.i("리무브 nomal",LimitList.size()+"");
							l.i("리무브 nomal",removeList.size()+"");
							
							CheckValue = LimitList.size()-removeList.size();
							 
							UIDataSet.setRemoveRoomDataSet(removeList);

						}
						
						
						if(CheckValue==0){
							Toast.makeText(mContext, mContext.getString(R.string.MainActivity_msg108)	, Toast.LENGTH_SHORT).show();
						}else if(CheckValue<0){
							Toast.makeText(mContext, Math.abs(CheckValue)+mContext.getString(R.string.MainActivity_msg109)	, Toast.LENGTH_SHORT).show();
						}else if(CheckValue>0){
							Toast.makeText(mContext, Math.abs(CheckValue)+mContext.getString(R.string.MainActivity_msg110), Toast.LENGTH_SHORT).show();
						}
						
						  
						//애니메이션 종료  
						RemoveExternalListManagerUI();
					}
				});
				
				externaltext.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						
						// Flips between all selected and not; the icon shows off when everything
						// is selected. The title icon below has the same handler.
						boolean IsAllSelected = externalRoomListAdapter.isAllSeleted();
						externalRoomListAdapter.SetAllSelectPos(!IsAllSelected,true);
						
						if(externalRoomListAdapter.isAllSeleted()){
							onOffIcon.setBackgroundResource(R.drawable.setting_item_externallist_off);
						}else{
							onOffIcon.setBackgroundResource(R.drawable.setting_item_externallist_on);
						}
					}
				});
				
				
				onOffIcon.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						
						boolean IsAllSelected = externalRoomListAdapter.isAllSeleted();
						externalRoomListAdapter.SetAllSelectPos(!IsAllSelected,true);
						
						if(externalRoomListAdapter.isAllSeleted()){
							onOffIcon.setBackgroundResource(R.drawable.setting_item_externallist_off);
						}else{
							onOffIcon.setBackgroundResource(R.drawable.setting_item_externallist_on);
						}
					}
				});
				
			}
			// A panel that is still attached, including during the removal delay when it is hidden
			// but not yet detached, makes this call return silently.
			if(ExternaRoomList.getParent()!=null){
				return;
			}
			((Activity)mContext).addContentView(ExternaRoomList, new FrameLayout.LayoutParams( devX, devY));
			KangarooCamAnimation mAnimation = new KangarooCamAnimation(mContext);
			mAnimation.PlayAni(KangarooCamAnimation.UIBOX_POP, ExternaRoomList);
		}
	
		//외부방 관리자 지우기 
		public void RemoveExternalListManagerUI(){
			// The remove animation runs first; only at its end is the panel hidden, and it is
			// detached and the field cleared after ANIMATION_REMOVE_TIME.
			KangarooCamAnimation mAnimation = new KangarooCamAnimation(mContext);
			mAnimation.SetonAnimationListener(new KangarooCamAnimation.onKangarooCamAnimationListener() {
				@Override
				public void AnimationStart() {
				}
				@Override
				public void AnimationRepeated() {
				}
				@Override
				public void AnimationEnd() {
					// The panel may already have been cleared when the animation ends, so nothing
					// is done then.
					if(ExternaRoomList == null){
						return ;
					}
					ExternaRoomList.setVisibility(View.GONE);
					 final Handler InitHandler = new Handler();
					 InitHandler.postDelayed(new Runnable() {
		    			public void run() {
	    					((ViewManager)ExternaRoomList.getParent()).removeView(ExternaRoomList);
	    					ExternaRoomList = null;
	        				 InitHandler.removeCallbacks(this);
	        				 InitHandler.removeMessages(0);
		    			}// run
		    		 }, MainActivity.ANIMATION_REMOVE_TIME);
				}
			} );
			mAnimation.PlayAni(KangarooCamAnimation.UIBOX_REMOVE, ExternaRoomList);
		}
		
		
		//퀵가이드 아이템5
		public void CallHelpGroupUI(){
			
			// The same lifecycle as the external list: the view is inflated on the first open
			// after each removal and attached unless it still is.
			if(HelpGroup == null){
				HelpGroup = ((LayoutInflater)mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.helpgroup, null);
				GridView bigcategory = (GridView)HelpGroup.findViewById(R.id.helpgroud_list);
				TextView applyBtn = (TextView)HelpGroup.findViewById(R.id.helpgroud_text);
				applyBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				// The help adapter also receives the grid it fills.
				Screen_4_HelpGroupUIAdapter mainadapter = new Screen_4_HelpGroupUIAdapter(mContext,bigcategory);
				bigcategory.setAdapter(mainadapter);
			}
			if(HelpGroup.getParent()!=null){
				return;
			}
			((Activity)mContext).addContentView(HelpGroup, new FrameLayout.LayoutParams( devX, devY));
			KangarooCamAnimation mAnimation = new KangarooCamAnimation(mContext);
			mAnimation.PlayAni(KangarooCamAnimation.UIBOX_POP, HelpGroup);
		}
		
		
		/**
		 * Opens a fixed web address through whichever activity handles ACTION_VIEW for it.
		 */
		public void CallTermOfUse(){
			//이용약관 
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse("https://terms.example/document/terms-of-use"));
		 	mContext.startActivity(i);
			
		}

		//퀵가이드 아이템5 지우기
		public void RemoveHelpGroupUI(){
			// Same two-step removal as the external list: animate, hide at the end, then detach
			// and clear after ANIMATION_REMOVE_TIME.
			KangarooCamAnimation mAnimation = new KangarooCamAnimation(mContext);
			mAnimation.SetonAnimationListener(new KangarooCamAnimation.onKangarooCamAnimationListener() {
				@Override
				public void AnimationStart() {
				}
				@Override
				public void AnimationRepeated() {
				}
				@Override
				public void AnimationEnd() {
					if(HelpGroup == null){
						return ;
					}
					HelpGroup.setVisibility(View.GONE);
					 final Handler InitHandler = new Handler();
					 InitHandler.postDelayed(new Runnable() {
		    			public void run() {
	    					((ViewManager)HelpGroup.getParent()).removeView(HelpGroup);
	    					HelpGroup = null;
	        				 InitHandler.removeCallbacks(this);
	        				 InitHandler.removeMessages(0);
		    			}// run
		    		 }, MainActivity.ANIMATION_REMOVE_TIME);
				}
			});
			mAnimation.PlayAni(KangarooCamAnimation.UIBOX_REMOVE, HelpGroup);
		}
		
		public boolean isScreen_3_HelpGroupExpanded(){
			// Stays true from the first open until the delayed detach after removal has run.
			return HelpGroup!=null;
		}
		
		public boolean isScreen_3_ExternalRoomListExpanded(){
			return ExternaRoomList!=null;
		}
		
}

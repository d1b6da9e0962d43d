package com.renvitro.kangaroocam;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.LruCache;
import androidx.viewpager.widget.ViewPager;

import com.renvitro.kangaroocam.log.l;
import com.renvitro.ui_data.AppSetting;
import com.renvitro.ui_util.MenuIconManagement;
import com.renvitro.ui_util.PagerAdapter_help;
import com.renvitro.ui_util.SinglePrintBanner;
import com.renvitro.util.KangarooCamSharedpreferrence;
import com.renvitro.util.VersioncheckTask;

public class MainActivity extends Activity {
	
	public int DeviceSizeX=0,DeviceSizeY=0;
	
	public KangarooCamSharedpreferrence KangarooCamPrefManager;
	
	private ImageView Tab_1,Tab_2, Tab_3, Tab_4;
	public TextView testui_reward; 
	private boolean rewardlabelAniLimit = false;
	
	public static String ActivePackage;
	public static boolean isKRLanguege = true;
	public int CurrentPageNum;
	
	public boolean isFirstLaunch_DefaultRoomCreat;
	
	public MenuIconManagement MenuSet_albumLayout;
	public MenuIconManagement MenuSet_MainLayout;//main layout전용
	public int CurrentMenuSet;
	public SinglePrintBanner SingleBanner;
	public View HelpPager;
	public boolean InitAnimationComplet = false;
	private boolean onCreateComplet = false;
	/*---------------캐시 매니저--------------------------------*/
	private LruCache<Comparable, Bitmap> MemoryCache;
		
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void PlayAnimation_TabMove(int i, int positionOffsetPixels,
			float width, ImageView tab) {

		// setAlpha, setX and setScaleX exist only from API 11, so older devices get no tab
		// animation.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) return;
		
		// The tab indicator moves by one tab width per page plus the same share of a tab width as
		// the swipe fraction. With a 180px tab, i=1 and 540 of 1080px scrolled: cPos=180, aPos=90,
		// and movedPos=270.
		float cPos= tab.getWidth()*i;
		float aPos= tab.getWidth();
		aPos =aPos* ((float)positionOffsetPixels/(float)width);
		float movedPos= cPos+aPos;	
		
		if(i==0){
			// The fraction is clamped to [0,1], so the current tab fades out as the next one fades
			// in. The other two tabs are held at 0, so only one pair is ever visible.
			float alpha = (float) ((float) 1*((float)positionOffsetPixels/(float)width));
			if(alpha > 1) alpha =1;
			else if(alpha<0) alpha=0;
			
			Tab_1.setAlpha(1-alpha);
			Tab_2.setAlpha(alpha);
			Tab_3.setAlpha(0);
			Tab_4.setAlpha(0);
		}
		if(i==1){
			float alpha= (float) ((float) 1*((float)positionOffsetPixels/(float)width));
			if(alpha > 1) alpha =1;
			else if(alpha<0) alpha=0;
			
			Tab_2.setAlpha(1-alpha);
			Tab_3.setAlpha(alpha);
			Tab_1.setAlpha(0);
			Tab_4.setAlpha(0);
		}
		if(i==2){
			float alpha = (float) ((float) 1*((float)positionOffsetPixels/(float)width));
			if(alpha > 1) alpha =1;
			else if(alpha<0) alpha=0;
			
			Tab_3.setAlpha(1-alpha);
			Tab_4.setAlpha(alpha);
			Tab_1.setAlpha(0);
			Tab_2.setAlpha(0);
		}
		
		if(positionOffsetPixels==0)
		tab.setX(cPos);
		else
		tab.setX(movedPos);
		
		if(i==0&&!rewardlabelAniLimit)
		{
			// This return also skips the REWARD_ACTIVE check and the positioning below, so at rest
			// on page 0 or 1 the label keeps its last visibility and place.
			if(positionOffsetPixels==0) return;
			float curPos = (float) ((float) positionOffsetPixels/(float)width);
			if(Math.abs(curPos)>=0.8){
				float test=1-(Math.abs(curPos));
				float test2 =(float) (0.2/(float)test);
			}
			
			// On page 0 the label grows with the swipe, and on page 1 it shrinks from full size.
			// rewardlabelAniLimit set to true turns off both scaling and positioning.
			testui_reward.setScaleX(curPos);
			testui_reward.setScaleY(curPos);
		}else if(i==1&&!rewardlabelAniLimit){
			if(positionOffsetPixels==0) return;
			float curPos = (float) ((float) positionOffsetPixels/(float)width);
			if(Math.abs(curPos)>=0.8){
				float test=1-(Math.abs(curPos));
				float test2 =(float) (0.2/(float)test);
			}
			
			testui_reward.setScaleX(1-curPos);
			testui_reward.setScaleY(1-curPos);
		}
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ){
			if(!AppSetting.REWARD_ACTIVE){
				testui_reward.setVisibility(View.GONE);
				return;
			}
			
			if(positionOffsetPixels==0) return; //움직이지 않으면 리턴
			if(rewardlabelAniLimit) return;
			
			// The label is hidden while swiping from page 2 and shown again on pages 0 and 1.
			if(i==2){ //i==2 탭에서는 숨긴다.
				if(testui_reward.getVisibility()==View.VISIBLE)	testui_reward.setVisibility(View.GONE); //숨긴다.
				return;
			}
			if(testui_reward.getVisibility()!=View.VISIBLE) testui_reward.setVisibility(View.VISIBLE); //그 외 탭에서는 보이도록 처리한다.
			
			if(i==0){ //첫번째 탭이면. 
				// The reward label is placed at 26% of DeviceSizeX plus up to 45% of its width,
				// and at 7.9% of DeviceSizeY minus up to 37% of its height, each scaled by the
				// swipe fraction. With 1080x1920, a 200x100 label and fraction 0.5, x = 280.8 + 45
				// = 325.8 and y = 151.68 - 18.5 = 133.18.
				float cPos2 = (float) ((float) DeviceSizeX*0.260F);
				float aPos2 = (float) ((float) testui_reward.getWidth()*0.450F);
				float curPos2 = (float) ((float) DeviceSizeY*0.079F);
				float aPos3  = (float) ((float) testui_reward.getHeight()*0.370F);
				
				float curPos = (float) ((float) positionOffsetPixels/(float)width);
				
				aPos2*=curPos;
				aPos2 = Math.abs(aPos2);
				float testPos2 = cPos2+aPos2;
				
				aPos3*=curPos;
				aPos3 = Math.abs(aPos3);
				float testPos3 = curPos2-aPos3;
				
				l.i("UItest2", cPos2+""+aPos2);
				
				l.i("UItest1", ""+testPos3);
				
				testui_reward.setX(testPos2);
				testui_reward.setY(testPos3);
			}else if(i==1){
				float cPos2 = (float) ((float) DeviceSizeX*0.260F);
				float aPos2 = (float) ((float) testui_reward.getWidth()*0.450F);
				float curPos2 = (float) ((float) DeviceSizeY*0.079F);
				float aPos3  = (float) ((float) testui_reward.getHeight()*0.370F);
				
				float curPos = (float) ((float) positionOffsetPixels/(float)width);
				// Page 1 reverses the fraction so the label path continues from page 0. Page 0 at
				// fraction 1 and page 1 at fraction 0 both give the full offset, so the label does
				// not jump when the page index changes.
				curPos =1- curPos;
				
				aPos2*=curPos;
				aPos2 = Math.abs(aPos2);
				float testPos2 = cPos2+aPos2;
				
				aPos3*=curPos;
				aPos3 = Math.abs(aPos3);
				float testPos3 = curPos2-aPos3;
				
				testui_reward.setX(testPos2);
				testui_reward.setY(testPos3);
			}
		}else{
			testui_reward.setVisibility(View.GONE);
		}
	}
	public Drawable getDrawableFromBitmap(Bitmap b)
	{
		return new BitmapDrawable(b);
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
	public void InitCache()
	{
		String MemmoryLimitSet[] = new String[1];
		float size =0;
		// The stored value "1" means memory use is limited and gives 30% of the heap. A missing or
		// any other value gives 50%. API 15 and lower always use 25% and ignore the setting.
		MemmoryLimitSet[0] = KangarooCamPrefManager.getPreferences("memmory_limit_counter", MainActivity.this);
	      if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
	    	  size = (float) 0.25;
	      }
	      else if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.JELLY_BEAN_MR2)
	      {
	    	  if(MemmoryLimitSet[0]==null) size = (float) 0.5;
	    	  else if(MemmoryLimitSet[0].equals(1+"")) //memmory 사용량을 제한한경우 캐시 메미로 사용량을 퍼센트로 조절한다.
	    	  size = (float) 0.3;
	    	  else size = (float) 0.5;
	      }else{
	    	  if(MemmoryLimitSet[0]==null) size = (float) 0.5;
	    	  else if(MemmoryLimitSet[0].equals(1+"")) //memmory 사용량을 제한한경우 캐시 메미로 사용량을 퍼센트로 조절한다.
	    	  size = (float) 0.3;
	    	  else size = (float) 0.5;
	      }
				
		int memClass;
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
	        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
	        memClass = am.getMemoryClass();
		}else{
			// maxMemory is in bytes, so dividing by 1048576 gives megabytes. For example,
			// 268435456 bytes gives 256.
			memClass=(int) (Runtime.getRuntime().maxMemory()/1048576);
		}
	    final int cacheSize2;
	    
		// The cache limit is in bytes, because sizeOf returns bytes. For example, memClass 256
		// with size 0.5 gives 134217728 bytes, which is 128 MB.
		cacheSize2 =(int) (memClass*1048576*size);
	    
	    MemoryCache = new LruCache<Comparable, Bitmap>(cacheSize2) {
	    	@Override
	    	protected int sizeOf(Comparable key, Bitmap bit) {
	    		// Both branches give the bitmap's byte size. getByteCount exists only from API 12.
	    		return (Build.VERSION.SDK_INT > 11) ? bit.getByteCount()
	    				: bit.getRowBytes() * bit.getHeight();
	    	}
	    };
	}
	public void CheckLanguege()
	{
   	 	Resources res =getResources();  
	    Configuration conf = res.getConfiguration();
	    // The check uses the locale country, not the language. The flag is static, so it is shared
	    // by every instance.
	    isKRLanguege = (conf.locale.getCountry().equals("KR"))?true:false;
	}
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void CheckVersion(boolean value)
	  {
		  try{
	      String market="";

		  	market="KangarooCam";

	      // ActivePackage must be set before this call. If it is null, the exception is caught
	      // here, only the stack trace is printed, and no version check runs.
	      if(ActivePackage.contains("kangaroocam_debug")) market="debug";
	      
	      // AsyncTask를 생성하며 실행하고 
	      VersioncheckTask VTask = new VersioncheckTask(this,ActivePackage,market);
	      if (Build.VERSION.SDK_INT
		          >= Build.VERSION_CODES.HONEYCOMB) {
	    	  // From API 11 the check runs on the thread pool, so it does not wait behind other
	    	  // tasks on the serial default executor.
	    	  VTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,value); //멀티쓰레드
		  }else VTask.execute(value); //단일 쓰레드
		  }catch(Exception e) {e.printStackTrace();}
	  }
	
	public void NoticePoPupCheck()
	{
		// The resource string is used only if the package lookup fails.
		String HelpPager_version = getText(R.string.ver).toString().trim();
		try {
			PackageInfo i = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
			HelpPager_version = i.versionName.trim();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} 
		
		// getVersionPref returns the string "null" before the first save, so a fresh install
		// always enters this block. The new version is saved first so the block runs once per
		// version.
		if((!this.getVersionPref().equals(HelpPager_version)))
		{
			this.setVersionPref(HelpPager_version);
			PopupNotice(); //소프트웨어 업데이트 시에 업데이트 내역을 팝업을 띄운다.
			this.deleteShortcut(); //구버전 숏컷을 지운다.
			this.deleteShortcut_OldVersion(); //구버전 숏컷을 지운다.
			this.deleteShortcut_OldOldVersion(); //구버전 숏컷을 지운다.
			this.deleteShortcut_GoogleIcon(); //구버전 숏컷을 지운다.
			// The old shortcut removals are sent before the add, so the add is the last broadcast
			// the launcher receives.
			this.addShortcut(); //바로가기 생성을 시도한다.
		}
	}
	//바로가기 생성을 시도하도록 한다.
	private void addShortcut()
	{
	    //Adding shortcut for MainActivity 
	    //on Home screen
		
	    Intent shortcutIntent = new Intent(this,MainActivity.class);
	    
	    shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	    
	    shortcutIntent.setAction(Intent.ACTION_MAIN);
	    l.i(getPackageName(),"");
	    shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	    shortcutIntent.setComponent(new ComponentName(getPackageName(), MainActivity.class.getName()));

	    Intent addIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
	    // With duplicate set to false, the launcher is asked not to add a second icon with the
	    // same name.
	    addIntent.putExtra("duplicate", false);
	    addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
	            getString(R.string.app_name));
	    addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
	            Intent.ShortcutIconResource.fromContext(this, R.drawable.main_icon));
	    addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
	                        shortcutIntent);
	    sendBroadcast(addIntent);
	}
	//구버전 숏컷을 지운다.
	private void deleteShortcut() {
	    Intent shortcutIntent = new Intent(this,MainActivity.class);

	    shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	    
	    shortcutIntent.setAction(Intent.ACTION_MAIN);
	    shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	    shortcutIntent.setComponent(new ComponentName(getPackageName(), MainActivity.class.getName()));

	    Intent addIntent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
	    addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
	            getString(R.string.app_name));
	    addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
	                        shortcutIntent);
	    sendBroadcast(addIntent);
	}
	//구버전 숏컷을 지운다.
	private void deleteShortcut_GoogleIcon() {
	    Intent shortcutIntent = new Intent(this,MainActivity.class);

	    shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	    shortcutIntent.setAction(Intent.ACTION_MAIN);
	    shortcutIntent.setPackage(this.getPackageName());
	    shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	    shortcutIntent.setComponent(new ComponentName(getPackageName(), MainActivity.class.getName()));

	    Intent addIntent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
	    addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
	            getString(R.string.app_name));
	    addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
	                        shortcutIntent);
	    sendBroadcast(addIntent);
	}
	//구버전 숏컷을 지운다.
	private void deleteShortcut_OldOldVersion() {
	    Intent shortcutIntent = new Intent(this,MainActivity.class);

	    shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	    shortcutIntent.setAction(Intent.ACTION_MAIN);
	    shortcutIntent.setPackage(this.getPackageName());
	    shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	    // These removal intents differ in component (PrCamActivity or MainActivity) and in whether
	    // a package is set. A shortcut created with any of these variants can be matched this way.
	    shortcutIntent.setComponent(new ComponentName(getPackageName(), "com.renvitro.kangaroocam.PrCamActivity"));

	    Intent addIntent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
	    addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
	            getString(R.string.app_name));
	    addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
	                        shortcutIntent);
	    sendBroadcast(addIntent);
	}
	//구버전 숏컷을 지운다.
	private void deleteShortcut_OldVersion() {
	    Intent shortcutIntent = new Intent(this,MainActivity.class);

	    shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	    shortcutIntent.setAction(Intent.ACTION_MAIN);
	    shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	    shortcutIntent.setComponent(new ComponentName(getPackageName(), "com.renvitro.kangaroocam.PrCamActivity"));

	    Intent addIntent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
	    addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
	            getString(R.string.app_name));
	    addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
	                        shortcutIntent);
	    sendBroadcast(addIntent);
	}
	public void HelpPagerPrintCheck(){
		if(isFirstLaunch_DefaultRoomCreat) //첫 실행 시 만든다.
		{
			CallHelpPager();
		}
	}
	public void setVersionPref(String Version)
	{
		SharedPreferences.Editor editor = getSharedPreferences("version_kangaroocam", MODE_PRIVATE).edit();
		editor.putString("version_kangaroocam", Version);
		editor.commit();
	}
	public String getVersionPref()
	{
		// The default is the string "null", not a null reference.
		return getSharedPreferences("version_kangaroocam", MODE_PRIVATE).getString("version_kangaroocam", "null");
	}
	public void setFirstLaunchPref()
	{
		SharedPreferences.Editor editor = getSharedPreferences("first_launch_kangaroocam", MODE_PRIVATE).edit();
		editor.putString("first_launch_kangaroocam", "notfirst");
		editor.commit();
	}
	public String getFirstLaunchPref()
	{
		// This returns "null" until setFirstLaunchPref writes "notfirst".
		return getSharedPreferences("first_launch_kangaroocam", MODE_PRIVATE).getString("first_launch_kangaroocam", "null");
	}
	@SuppressWarnings("deprecation")
	@SuppressLint("InflateParams")
	public void CallHelpPager()
	{
  		final LayoutInflater inflateDialog2 = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  		// The view is inflated without a parent and added at full device size, so it covers the
  		// current content.
  		HelpPager = inflateDialog2.inflate(R.layout.common_help, null);
  		
  		final ViewPager mViewPager =  (ViewPager) HelpPager.findViewById(R.id.help_pager);
		final PagerAdapter_help mPagerAdapter = new PagerAdapter_help(this,isKRLanguege);
		int margin = 5;
		mViewPager.setPageMargin(margin);
		mViewPager.setAdapter(mPagerAdapter);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				this.DeviceSizeX, this.DeviceSizeY);
		this.addContentView(HelpPager, params);
		
		// The banner is taken down while the help pager is shown.
		if(SingleBanner!=null) SingleBanner.DownBannerWithoutDatasync();
		
	}
	public void PopupNotice()
	{
		showDialog(0);
	}
	@SuppressLint("InflateParams")
	public void PlayInitAnimation()
	{
		
  		final LayoutInflater inflateDialog = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  		final View initView = inflateDialog.inflate(R.layout.init_logo, null);
  		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				this.DeviceSizeX, this.DeviceSizeY);
		this.addContentView(initView, params);
		
		// 로고 화면 아래의 뷰로 터치가 전달되지 않도록 막는다.
		initView.setOnClickListener(
  			  new View.OnClickListener(){

  			   public void onClick(View v) {

  			   }
  			   
  			  }
  			 );

		RelativeLayout lay_bottom = (RelativeLayout) initView.findViewById(R.id.lay_bottom);
		TextView kangaroo = (TextView) initView.findViewById(R.id.text_kangaroo);
		TextView cam = (TextView) initView.findViewById(R.id.text_cam);
		TextView core = (TextView) initView.findViewById(R.id.text_core);
		TextView river = (TextView) initView.findViewById(R.id.text_river);
		
		// Text sizes follow the screen height. With DeviceSizeY 1920, the sizes are 38 and 19 dip
		// after int truncation.
		int testwidth = (int)(DeviceSizeY*0.020F);
		int testwidth2 = (int)(DeviceSizeY*0.010F);
		
		kangaroo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, testwidth);
		cam.setTextSize(TypedValue.COMPLEX_UNIT_DIP, testwidth);
		core.setTextSize(TypedValue.COMPLEX_UNIT_DIP, testwidth2);
		river.setTextSize(TypedValue.COMPLEX_UNIT_DIP, testwidth2);
		
		// The bottom band is 8.3% of DeviceSizeY tall, so 1920 gives 159px.
		int testwidth3= (int)(DeviceSizeY*0.083F);

		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				lay_bottom.getWidth(), testwidth3);
		params2.addRule(RelativeLayout.BELOW,R.id.text_renvitro);
		lay_bottom.setLayoutParams(params2);
		
		final Animation ani_1 = AnimationUtils.loadAnimation(this, R.anim.logo_scale_ani);
		// The intro runs as follows: logo scale (200ms), then lay_kangaroocam fade-in (400ms), a
		// 400ms wait, the background fade (400ms), and removal of the overlay.
		// InitAnimationComplet is set 1000ms after that.
		ani_1.setDuration(200);
        ani_1.setFillAfter(true);
        final Animation ani_logobg = AnimationUtils.loadAnimation(this, R.anim.logo_alpha_ani);
        ani_logobg.setDuration(400); //시간 설정
        
        ani_1.setAnimationListener(new Animation.AnimationListener() {
			@Override public void onAnimationStart(Animation animation) {}
			@Override public void onAnimationRepeat(Animation animation) {}
			@Override public void onAnimationEnd(Animation animation) 
			{
				MainActivity.this.findViewById(R.id.lay_kangaroocam).startAnimation(ani_logobg);
				MainActivity.this.findViewById(R.id.lay_kangaroocam).setVisibility(View.VISIBLE);
			}
		});
        
        ani_logobg.setAnimationListener(new Animation.AnimationListener() {
			@Override public void onAnimationStart(Animation animation) {
				// The menu is set when the fade starts. IconSetNotification does nothing until
				// onCreateComplet is true.
				IconSetNotification();
			}
			@Override public void onAnimationRepeat(Animation animation) {}
			@Override public void onAnimationEnd(Animation animation) 
			{
				final Handler ani_Handler =  new Handler();
				ani_Handler.postDelayed(new Runnable(){
 					public void run() {
 			        final Animation ani_logobg2 = AnimationUtils.loadAnimation(MainActivity.this, R.anim.logo_alpha_ani_1);
 			       ani_logobg2.setDuration(400);
 			       ani_logobg2.setAnimationListener(new Animation.AnimationListener() {
						@Override public void onAnimationStart(Animation animation) {
							
						}
						@Override public void onAnimationRepeat(Animation animation) {}
						@Override public void onAnimationEnd(Animation animation) 
						{
							((ViewManager) initView.getParent()).removeView(initView);
							final Handler ani_Handler1 =  new Handler();
							ani_Handler1.postDelayed(new Runnable(){
			 					public void run() {
			 						InitAnimationComplet = true;
			 						ani_Handler1.removeCallbacks(this);
			 						ani_Handler1.removeMessages(0);
			 					}
							}, 1000);
							
							// The banner starts only if the help pager was never shown and the
							// first page is current.
							if(HelpPager==null&&CurrentPageNum==0){
								MainActivity.this.StartBanner(null, 0);
							}
						}
					});
 			       initView.findViewById(R.id.logo_laybg).startAnimation(ani_logobg2);
 			       ani_Handler.removeCallbacks(this);
 			       ani_Handler.removeMessages(0);
 					}
				}, 400);
			}
		});
        
        initView.findViewById(R.id.logo).startAnimation(ani_1);
	}
    public void IconSetNotification()
    {
    	// This waits until onCreateComplet is set, because the menu sets may not exist yet.
    	if(!onCreateComplet) return;
    	
    	int currentState = this.getUiStateForMenuIcon();
    	l.i("메튜 테스트3",""+currentState);
    	switch(currentState)
    	{
    		case 0:
           	 	// CurrentMenuSet holds the last applied state, so set() and SetNoneTitle() run
           	 	// only when the state changes. States 0 to 4 fill MenuSet_MainLayout, and states 9
           	 	// to 13 and 171 fill MenuSet_albumLayout.
           	 	if(CurrentMenuSet!=0){
           	 		MenuSet_MainLayout.set(new String[]{"menu_add","folder_manager","menu_helppager"});		           	 		
           	 		CurrentMenuSet = 0; 
           	 		SetNoneTitle(false);
           	 	}
    		break;
    		case 1:
           	 	if(CurrentMenuSet!=1){
           	 		MenuSet_MainLayout.set(new String[]{"menu_Security","menu_Lock","menu_del"});
           	 		CurrentMenuSet = 1; 
           	 		SetNoneTitle(false);
           	 	}
    		break;
    		case 2:
           	 	if(CurrentMenuSet!=2){
           	 		MenuSet_MainLayout.set(new String[]{"menu_helppager"});		           	 		
           	 		CurrentMenuSet = 2;  
           	 		SetNoneTitle(false);
           	 	}
    		break;
    		case 3:
           	 	if(CurrentMenuSet!=3){          	 		
           	 		MenuSet_MainLayout.set(new String[]{"menu_improveMail","menu_helppager"});		           	 		
           	 		CurrentMenuSet = 3; 
           	 		SetNoneTitle(false);
           	 	}
    		break;
    		case 4:
           	 	if(CurrentMenuSet!=4){    
           	 		if(AppSetting.MEMBERSHIP_ACTIVE)
           	 			MenuSet_MainLayout.set(new String[]{"call_menugroup"});	
           	 		else
           	 			MenuSet_MainLayout.set(new String[]{});
           	 		CurrentMenuSet = 4;  
           	 		SetNoneTitle(false);
           	 	}
    		break;
    		case 5:
           	 	if(CurrentMenuSet!=5){
           	 		CurrentMenuSet = 5;
           	 		SetNoneTitle(true);
           	 	}
    		break;
    		case 6:
           	 	if(CurrentMenuSet!=6){		           	 		
           	 		CurrentMenuSet = 6; 
           	 		SetNoneTitle(true);
           	 	}
    		break;	
    		case 7:
           	 	if(CurrentMenuSet!=7){		           	 		
           	 		CurrentMenuSet = 7;  
           	 		SetNoneTitle(false);
           	 	}
    		break;	
    		case 8:
           	 	if(CurrentMenuSet!=8){         	 		
           	 		CurrentMenuSet = 8;
           	 		SetNoneTitle(true);
           	 	}
    		break;	
    		case 9:
           	 	// From state 9 on, CurrentMenuSet stores the state plus one (9 becomes 10, up to
           	 	// 17 becoming 18), while 171 stores itself. Each guard compares against that
           	 	// stored value, so the case label and its number must change together or the menu
           	 	// is rebuilt on every call.
           	 	if(CurrentMenuSet!=10){    
           	 		MenuSet_albumLayout.set(new String[]{"menu_takePicture","menu_helppager"});      	 		
           	 		CurrentMenuSet = 10; 
           	 		SetNoneTitle(true);
           	 	}
    		break;	
    		case 10:
           	 	if(CurrentMenuSet!=11){
           	 		MenuSet_albumLayout.set(new String[]{"menu_BeautyCam","menu_takePicture","menu_helppager"});            	 		
           	 		CurrentMenuSet = 11;
           	 		SetNoneTitle(true);
           	 	}
    		break;
    		case 11:
           	 	if(CurrentMenuSet!=12){     
           	 		MenuSet_albumLayout.set(new String[]{"menu_pharmacy","menu_takePicture","menu_helppager"});
           	 		CurrentMenuSet = 12;
           	 		SetNoneTitle(true);
           	 	}
    		break;
    		case 12:
           	 	if(CurrentMenuSet!=13){          	 		
           	 		MenuSet_albumLayout.set(new String[]{"menu_divisionGallery","menu_Security","menu_del","menu_ImageShare"});		           	 		
           	 		CurrentMenuSet = 13;
           	 		SetNoneTitle(true);
           	 	}
    		break;
    		case 13:
           	 	if(CurrentMenuSet!=14){     
           	 		MenuSet_albumLayout.set(new String[]{"menu_pharmacy","menu_divisionGallery","menu_Security","menu_del","menu_ImageShare"});            	 		
           	 		CurrentMenuSet = 14; 
           	 		SetNoneTitle(true);
           	 	}
    		break;
    		case 14:
           	 	if(CurrentMenuSet!=15){
           	 		CurrentMenuSet = 15;
           	 		SetNoneTitle(true);
           	 	}
    		break;
    		case 15:
           	 	if(CurrentMenuSet!=16){    
           	 		CurrentMenuSet = 16;          	 		      	 		
           	 		SetNoneTitle(true);
           	 	}
    		break;
    		case 16:
           	 	if(CurrentMenuSet!=17){        	 		
           	 		CurrentMenuSet = 17;      	 		
           	 		SetNoneTitle(true);
           	 	}
    		break;
    		case 17:
           	 	if(CurrentMenuSet!=18){         	 		
           	 		CurrentMenuSet = 18;      	 		
           	 		SetNoneTitle(true);
           	 	}
    		break;
    		case 171:
           	 	if(CurrentMenuSet!=171){     
           	 		MenuSet_albumLayout.set(new String[]{"menu_divisionGallery","menu_Security","menu_del"});            	 		
           	 		CurrentMenuSet = 171;  
           	 		SetNoneTitle(true);
           	 	}
    		break;
    	}
    }
}

package iot;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.LruCache;
import com.renvitro.kangaroocam.R;
import com.renvitro.kangaroocam.log.l;
import com.renvitro.util.KangarooCamAdvBannermanager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ObjectAnimator and View.getAlpha need API 11.
 */
@TargetApi(11)
public class IotActivity_LightingDevice extends Activity
{
	private boolean DestroyCounter = false;
	private double read_failtime = 0;//블루투스 연결이 정상적으로 안될경우 중복 연결을 시도하는걸 막기위한 시간
	private int DeviceListPrintMode = 0;
	private double DownTime = 0;		//터치후 터치타이머를 돌릴 때 시작점전달을위해 전역변수로 선언
	private boolean BLEModeLongClickCounter = false;
	private boolean LongClickCheckOn = false;		
	private LinearLayout name_input = null;       //기기이름 변경 입력창

	int InitMode = 0;
	private String DeviceBaseName = "None";
	private boolean BLEConnected = false;// 처음에는 BLE가 활성 되어있지 않은 상태임.

	private ListView mDeviceList;

	iotadapter_2 listAdapter;



	ImageView ScanAndRotate_ImageView;  //스캔및 로테이션뷰
	ImageView interfaceIcon;		//블루투스 아이콘
	ImageView mScan_Progress;	//스캔할때 나오는 프로그래스바
	TextView DeviceStrPrint; // 현재 디바이스 이름을 출력할 뷰 

	String url="";          //배너 url
	LinearLayout mLanternButton_LL;

	int LastSelectedMode; //마지막으로 선택된 모드를 저장한 수치값.
	private int SendMode; //0:iot  1:bluetooth
	
	//모드변경 및 다른 부가기능 메뉴 리스트 어댑터
	public class iotadapter_3 extends BaseAdapter
	{
		int SelectMode = -1;  //0:일반유저 1:등록자
		boolean rModeChangeActive=false;
		String[] MenuList;
		Context mContext;
		ViewHolder holder;

		final String Menu1 = "기기 변경";  
		final String Menu2 = "모드 변경";
		final String Menu3 = "기기 이름 변경";
		final String Menu4 = "사용자 리스트 초기화";

		public iotadapter_3(Context mContext ,int SelectMode, boolean rModeChangeActive)
		{
			this.mContext = mContext;
			this.SelectMode = SelectMode;
			this.rModeChangeActive = rModeChangeActive;
			// Only SelectMode 0 and 1 fill MenuList. Registrants (1) also get rename and reset.
			// The mode item is added only when rModeChangeActive is true.
			switch(SelectMode)
			{
			case 0:
				if(this.rModeChangeActive)
				{
					MenuList = new String[]{Menu1, Menu2};
				}
				else
				{
					MenuList = new String[]{Menu1};
				}
				break;
			case 1:
				if(this.rModeChangeActive)
				{
					MenuList = new String[]{Menu1, Menu2, Menu3, Menu4};
				}
				else
				{
					MenuList = new String[]{Menu1, Menu3, Menu4};
				}
				break;

			}
		}
		@Override
		public int getCount() {
			return MenuList.length;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View ConvertView, ViewGroup parent) {

			View view = ConvertView;
			if( view == null)
			{
				final View View_ViewForinitiating;
				View_ViewForinitiating = LayoutInflater.from(mContext).inflate(R.layout.iotlist_item_2, null);
				holder = new ViewHolder();
				holder.text = (TextView)View_ViewForinitiating.findViewById(R.id.iot_item_text);	
				holder.text.setText(MenuList[position]);		
				View_ViewForinitiating.setTag(holder);	
				View_ViewForinitiating.setOnTouchListener(new View.OnTouchListener()
				{
					@Override
					public boolean onTouch(View v, MotionEvent event)
					{
						Animation mAnimation = AnimationUtils.loadAnimation(mContext, R.anim.click_ani);	
						View_ViewForinitiating.startAnimation(mAnimation);
						// Returning false lets the touch pass on, so the text's click listener
						// still runs after the press animation.
						return false;
					}
				});

				holder.text.setTag(MenuList[position]);		
				holder.text.setOnClickListener(MenuClick);					
				return View_ViewForinitiating;				
			}
			//ConvertView갱신을 위한 부분
			holder = (ViewHolder)view.getTag();
			holder.text.setText(MenuList[position]);
			// A recycled row shows a new position, so the tag must be updated as well as the text,
			// or a click would run the old row's action.
			holder.text.setTag(MenuList[position]);

			return view;
		}

		public View.OnClickListener MenuClick  = new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				String msg = (String)v.getTag();

				// Dispatch goes by the label stored in the tag, so Menu1..Menu4 must stay distinct
				// strings.
				if(msg.equals(Menu1))
					changeProduct();
				else if(msg.equals(Menu2))
					changeMode();
				else if(msg.equals(Menu3))
					NameSet();
				else if(msg.equals(Menu4))
					ResetConnectData();
			}

			public void changeProduct()
			{				     
				if(((View)mDeviceList.getParent()).getAnimation() != null) return;//텍스트 애니메이션 재생중엔 퇴장금지.
				DestroyCounter = false;
				// Negative once read_failtime has passed. With read_failtime=10000, at 12000 ms
				// this is -2000, so the change is refused; at 13500 it is -3500 and allowed. With
				// read_failtime left at 0 the value is far below -3000, so the change is never
				// blocked.
				double ConnectableTime = read_failtime - System.currentTimeMillis() ;
				//연결된 상태에서는 제품군을 선택하지 못하게 막는다.
				if(BLEConnected)
				{
					Toast.makeText(IotActivity_LightingDevice.this, "연결 해제 후 제품군 변경이 가능합니다.", Toast.LENGTH_LONG).show();
				}
				//BLE접속 실패이후 3초동안은 변경하지 않는다.
				else if(ConnectableTime > -3000)
				{
					Toast.makeText(IotActivity_LightingDevice.this, "자동 연결 시도중입니다. 잠시후 시도해주세요.", Toast.LENGTH_LONG).show();
				}
				else
				{									
					Animation mAnimation = AnimationUtils.loadAnimation(IotActivity_LightingDevice.this, R.anim.stand_text_ani_1);

					mAnimation.setAnimationListener(new Animation.AnimationListener()
					{
						@Override
						public void onAnimationStart(Animation animation)
						{
						}
						@Override
						public void onAnimationRepeat(Animation animation)
						{
						}
						@Override
						public void onAnimationEnd(Animation animation)
						{
							DeviceListPrintMode = 1;
							listAdapter = new iotadapter_2(IotActivity_LightingDevice.this);
							mDeviceList.setAdapter(listAdapter);
							// Stops the scan spinner before it is hidden so it does not keep
							// animating under the device list.
							if(mScan_Progress.getAnimation() != null)
							{		
								mScan_Progress.getAnimation().cancel();
								mScan_Progress.setAnimation(null);
							}
							mScan_Progress.setVisibility(View.GONE);
							mDeviceList.setVisibility(View.VISIBLE);
							findViewById(R.id.list_l).setVisibility(View.VISIBLE);
				        	findViewById(R.id.list_text).setVisibility(View.VISIBLE);
							((TextView)findViewById(R.id.list_text)).setText(mContext.getString(R.string.MainActivity_msg191));

							Animation mAnimation = AnimationUtils.loadAnimation(IotActivity_LightingDevice.this, R.anim.stand_text_ani);
							((View)mDeviceList.getParent()).startAnimation(mAnimation);
						}
					});
					((View)mDeviceList.getParent()).startAnimation(mAnimation);
				}				
			}

			public void changeMode()
			{
				// Alpha below 1 means the mode fade is still running. Refusing here keeps SendMode
				// from being toggled twice.
				if((((View)DeviceStrPrint.getParent()).getAlpha() != 1) |
						(((View)mDeviceList.getParent()).getAnimation() != null))return;//텍스트 애니메이션 재생중엔 퇴장금지.

				DestroyCounter = false;

				Animation mAnimation2 = AnimationUtils.loadAnimation(IotActivity_LightingDevice.this, R.anim.stand_text_ani_1);

				mAnimation2.setAnimationListener(new Animation.AnimationListener()
				{
					@Override
					public void onAnimationStart(Animation animation)
					{
					}			
					@Override
					public void onAnimationRepeat(Animation animation)
					{
					}			
					@Override
					public void onAnimationEnd(Animation animation)
					{
						findViewById(R.id.list_l).setVisibility(View.GONE);
						findViewById(R.id.list_text).setVisibility(View.GONE);
						mDeviceList.setVisibility(View.GONE);	 
						// Fades 1 to 0 in 450 ms, then one REVERSE repeat brings it back to 1.
						// onAnimationRepeat fires at the fully transparent midpoint, so the mode
						// swap happens while the text is hidden.
						ObjectAnimator anim = ObjectAnimator.ofFloat(DeviceStrPrint.getParent(), "alpha", 1f, 0f);
						anim.setDuration(450);
						anim.setInterpolator(new DecelerateInterpolator());
						anim.setRepeatCount(1);
						anim.setRepeatMode(ObjectAnimator.REVERSE);
						anim.addListener(new AnimatorListenerAdapter()
						{
							@Override
							public void onAnimationRepeat(Animator animation)
							{
								// Switches between 0 (iot) and 1 (bluetooth). Leaving bluetooth
								// also drops the BLE link.
								if(SendMode == 0)
								{
									SendMode = 1;
									ScanAndRotate_ImageView.setVisibility(View.VISIBLE);
									ScanAndRotate_ImageView.setImageResource(R.drawable.stand_cut);
									DeviceStrPrint.setVisibility(View.VISIBLE);
									DeviceStrPrint.setText(mContext.getString(R.string.MainActivity_msg187)+DeviceBaseName);
									interfaceIcon.setVisibility(View.VISIBLE);
									interfaceIcon.setImageResource(R.drawable.bleicon);								}
								else if(SendMode == 1)
								{
									SendMode = 0;
									ScanAndRotate_ImageView.setVisibility(View.VISIBLE);
									ScanAndRotate_ImageView.setImageResource(R.drawable.iot_rotation_icon);
									DeviceStrPrint.setVisibility(View.VISIBLE);
									interfaceIcon.setVisibility(View.INVISIBLE);
									DeviceStrPrint.setText(DeviceBaseName);
									BLEDisconnect();//블루투스 연결 해제 시킴.
								}
							}					
						});
						anim.start();
					}
				});
				((View)mDeviceList.getParent()).startAnimation(mAnimation2);				
			}

			@TargetApi(11)
			public void NameSet()
			{
				if(((View)mDeviceList.getParent()).getAnimation() != null) return; // 장치선택 view가 애니메이션 중일때는 동작하지 않음.

				l.i("iot_test","11");
				DestroyCounter = false;

				Animation mAnimation = AnimationUtils.loadAnimation(IotActivity_LightingDevice.this, R.anim.stand_text_ani_1);
				mAnimation.setAnimationListener(new Animation.AnimationListener()
				{
					@Override
					public void onAnimationStart(Animation animation)
					{
					}			
					@Override
					public void onAnimationRepeat(Animation animation)
					{
					}			
					@Override
					public void onAnimationEnd(Animation animation)
					{
						l.i("iot_test","22");
						// Renaming needs both registrant mode and a live BLE connection. Reset at
						// 359 only needs registrant mode.
						if(InitMode==1&&BLEConnected)
						{
							name_input.setVisibility(View.VISIBLE);
							Animation mAnimation = AnimationUtils.loadAnimation(IotActivity_LightingDevice.this, R.anim.stand_text_ani);
							name_input.startAnimation(mAnimation);
							l.i("iot_test","" + mAnimation);
							l.i("iot_test","" + String.valueOf(name_input));
						}
						else
						{
							Toast.makeText(IotActivity_LightingDevice.this,
									"이름변경 기능이 제한됩니다.(등록자에 한하여 사용가능)", Toast.LENGTH_LONG).show();
						}
						findViewById(R.id.list_l).setVisibility(View.GONE);
						findViewById(R.id.list_text).setVisibility(View.GONE);
						mDeviceList.setVisibility(View.GONE);	 
					}
				});
				((View)mDeviceList.getParent()).startAnimation(mAnimation);			
			}

			//Reset메뉴 클릭 이벤트 
			public void ResetConnectData()
			{
				if(((View)mDeviceList.getParent()).getAnimation() != null) return;//텍스트 애니메이션 재생중엔 퇴장금지.				

				DestroyCounter = false;

				Animation mAnimation = AnimationUtils.loadAnimation(IotActivity_LightingDevice.this, R.anim.stand_text_ani_1);
				mAnimation.setAnimationListener(new Animation.AnimationListener()
				{
					@Override
					public void onAnimationStart(Animation animation)
					{
					}			
					@Override
					public void onAnimationRepeat(Animation animation)
					{
					}			
					@Override
					public void onAnimationEnd(Animation animation)
					{
						if(InitMode==1) Reset();
						else{
							Toast.makeText(IotActivity_LightingDevice.this,
									"리셋기능이 제한됩니다.(등록자에 한하여 사용가능)", Toast.LENGTH_LONG).show();}
						findViewById(R.id.list_l).setVisibility(View.GONE);
						findViewById(R.id.list_text).setVisibility(View.GONE);
						mDeviceList.setVisibility(View.GONE);	 
					}
				});
				((View)mDeviceList.getParent()).startAnimation(mAnimation);
			}
		};

		public class ViewHolder
		{
			TextView text;
		}	
	}





	//////////두 정수의 최대공약수 및 최소공배수를 구하는 수식모듈.
	public class MathOperator 
	{
		private int left;
		private int right;

		public MathOperator(int left, int right) 
		{
			this.left = left;
			this.right = right;
		}
		/**
		 * Euclid's algorithm; 0 if either operand is 0. gcd(12,18): n<m skips the first block,
		 * then 18%12=6, 12%6=0, result 6. gcd(18,12): 18%12=6, then 12%6=0, result 6.
		 */
		public int gcd()
		{
			if(left == 0 || right == 0) return 0;

			int n=left, m=right;
			if(n >= m)
			{
				n %= m;
				if(n == 0) return m;
			}

			do{
				int r = m;m = n;n = r % m;
			}while(n != 0);

			return m;
		}
		public int lcm()
		{
			int gcd = gcd();
			if(gcd == 0) return 0;
			// Product divided by the gcd: for 4 and 6 the gcd is 2, so 24/2 = 12.
			return (left * right)/gcd;
		}
		public int getLeftOperand()
		{
			return left;
		}
		public int getRightOperand()
		{
			return right;
		}

	}

	/////////아래는 메모리캐시에 이미지를 업로드..
	class ImageMemoryUpload extends AsyncTask<Object, Void, Integer>
	{		
		Bitmap img;
		ImageView SetView;
		int ImageID;

		public ImageMemoryUpload(ImageView SetView,int ImageID,Bitmap img) 
		{			
			this.SetView = SetView;
			this.ImageID = ImageID;
			this.img = img;
			l.i("이미지 업로드_생성자","1");
		}

		@Override
		protected void onPostExecute(Integer result) {
		}

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Integer doInBackground(Object... params) {
			l.i("이미지 업로드_doInBackground","1");
			try{				
				// Polls every 500 ms until layout has given the view a size. The bitmap is scaled
				// to that size.
				while(SetView.getWidth()==0&&SetView.getHeight()==0)
				{
					l.i("이미지 업로드_셋뷰","1");
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
						l.i("이미지 업로드_InterruptedException","1");
					}
				}

				if(img!=null)
				{
					// Cached under the ImageID as a string. Nothing is displayed here, since
					// onPostExecute is empty.
					img = Bitmap.createScaledBitmap(img, SetView.getWidth(), SetView.getHeight(), true);
					MemoryCache.put(""+ImageID, img);
					l.i("이미지 업로드_성공","1");
				}
				else
				{
					l.i("이미지 업로드_null",ImageID+"/"+SetView);
				}
			}
			catch(OutOfMemoryError e)
			{
				// On OutOfMemoryError the image is simply not cached.
				e.printStackTrace();
			}
			return null;
		}		
	}

	//롱클릭을 체크하는 쓰레드
	class LongclickCheckTask extends AsyncTask<Object, Void, Integer>
	{
		double initTime = 0;
		double lastClickTime = 0;
		boolean isLongclick = false;

		@Override
		protected void onPreExecute()
		{
		}

		@Override
		protected Integer doInBackground(Object... params)
		{
			initTime = DownTime;
			// Polls every 100 ms for as long as LongClickCheckOn stays true. DownTime is reread
			// each pass, so a new touch restarts the 1000 ms count.
			while(LongClickCheckOn)
			{
				initTime = DownTime;
				lastClickTime = System.currentTimeMillis();
				// Held 1000 ms or more counts as a long click. Clearing LongClickCheckOn here ends
				// the loop after this pass.
				if((lastClickTime - initTime) >= 1000)
				{
					BLEModeLongClickCounter = true;
					LongClickCheckOn = false;
					isLongclick = true;
				}
				try
				{
					Thread.sleep(100);
				} 
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
			}

			return null;
		}	
		@Override
		protected void onPostExecute(Integer result) 
		{
			if(isLongclick)
			{
				timerSetUI();
			}

			// Runs on the UI thread after the loop ends. The level for LastSelectedMode is sent
			// whether or not it was a long click.
			int sendByte = getLevelTaged(LastSelectedMode);
			SendSignal_BLE(sendByte ,1 ,null);
		}

	}   

	private LruCache<Comparable, Bitmap> MemoryCache;
	Context mContext;
	//광고 URL 파싱
	class ParsingBannerTask extends AsyncTask<Object, Void, Integer>
	{
		/**
		 * Default link, kept when the banner manager returns no entries.
		 */
		String ParsedUrl="http://shop.example/m/product.html?branduid=1007835&xcode=009&mcode=004&scode=&special=1&GfDT=bm18W1w%3D";
		/**
		 * true : 바로 링크로 이동
		 * false : 보여만 주기*/
		boolean ShowLink=false;

		@Override
		public void onPostExecute(Integer result)
		{
			mLanternButton_LL.setVisibility(View.VISIBLE);
			url=ParsedUrl;
			// The browser intent is sent only when asked for and the URL is non-empty. The button
			// is shown either way.
			if(ShowLink&&url.length()>0)
			{
				Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(""+url));
				startActivity(intent1);						
			}
		}		
		@Override
		protected Integer doInBackground(Object... params)
		{	
			ArrayList<HashMap<String,String>> KangarooCamAdv_Arr = new KangarooCamAdvBannermanager(mContext).getFirstViewBanner("2","");	

			if(KangarooCamAdv_Arr.size()>0)
			{
				ParsedUrl = KangarooCamAdv_Arr.get(0).get("Link_url");
				// params[0] must be an Integer. A value of 1 makes onPostExecute open the link at
				// once instead of only showing the button.
				if((Integer)params[0]==1)ShowLink=true;
			}
			return null;
		}
	}
}

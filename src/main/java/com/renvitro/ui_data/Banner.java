/*
 * Holds one advertising entry and turns a tap on it into navigation plus an action report. Both
 * click listeners branch on CategoryNum. Local campaigns in categories 6 and 7 open a MainActivity
 * feature. Other handled categories open a link through CallLinkIntent, which chains getLinkUrl
 * and getLinkIntent, and decide whether the tap earns a CPC or CPI reward. Each tap then reports
 * action codes to ActionManager. The stored Context must be a MainActivity for local campaigns and
 * an Activity for app-launch links, since the code casts it.
 */
package com.renvitro.ui_data;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.log.l;
import com.renvitro.util.ActionManager;
import com.renvitro.util.FirebaseAnalyticsManager;

import java.util.ArrayList;

import membership.Membership_login;

public class Banner {
	//Main Ad

	public final static int SINGLE_BANNER_MODE = 0;
	/**
	 * Values for mode, which both constructors set from their argument.
	 */
	public final static int MULTI_BANNER_MODE = 1;
	public final static int CPI_DATA_UPDATE_MODE = 2;


	
	public int num=0;//실제 번호
	public String company=null;
	public int PrintWebView=0;
	public String OriginalImageURL=null;
	public String BackGroundImageURL=null;
	public String LinkUrl=null;
	public int isFirstView=0;
	public int rewardPoint_cpc=0;
	public int rewardPoint_cpi=0;
	public int isOpen=0;
	public boolean IsReceiveCoupon=false;
	
	/**
	 * CategoryNum drives all click, URL and intent behaviour. Categories 0, 3 and 4 may dial tel,
	 * 1, 8, 9 and 10 may use productData, and 6 and 7 are app campaigns. In the click listeners,
	 * any other category opens nothing.
	 */
	public int CategoryNum = 0;
	public String TableId = null;
	public ArrayList<String> keywordList = new ArrayList<String>();
	public String title=null;
	public String tel=null;
	public int priority=0;
	public int companyID=0;
	public String MetagroupId=null;
	public String connection_type=null;
	public String price1=null;
	public String price2=null;
	/**
	 * The text "null", in any letter case, means there is no product link, and LinkUrl is used
	 * instead.
	 */
	public String productData=null;
	public boolean appEnable=false;
	/**
	 * CPC eligibility is a boolean, while CPI eligibility is an int where 0 means the CPI reward
	 * is still available.
	 */
	public boolean isAvailible_CPCreward=true;
	public int isAvailible_CPIreward=0;
	Context mContext;

    public double Updatetime = 0;
    public int mode = -1;


	/**
	 * Passed to getLinkUrl: TitleClickListener uses TITLE_EVENT and Categoryclicklistener uses
	 * CATEGORY_EVENT. They differ only for categories 0, 3 and 4, where the category tap dials
	 * tel.
	 */
	public final static int TITLE_EVENT = 0;
	public final static int CATEGORY_EVENT = 1;

	public Banner(Context mContext, int mode)
    {
        this.mContext = mContext;
        this.mode = mode;
    }
	Banner(Context mContext,String ImageUrl,String BgUrl,int WebView,String Link,int mode)
	{
		this.mContext = mContext;
		OriginalImageURL=ImageUrl;
		BackGroundImageURL=BgUrl;
		PrintWebView=WebView;
		LinkUrl=Link;
        this.mode = mode;
	}

    /**
     * Title tap: logs a "banner_bottom" analytics event, opens the link and reports actions. For
     * categories 0, 1, 3, 4, 8, 9 and 10 a CPC reward needs a logged-in member, rewardPoint_cpc
     * above 0 and isAvailible_CPCreward; AppSetting.REWARD_ACTIVE is not checked there.
     */
    public View.OnClickListener TitleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            FirebaseAnalyticsManager.getInstance().Event("banner_bottom","");

            boolean isCPC = false;
            boolean isCPI = false;
            switch ((CategoryNum)){
                case 0:
                case 1:
                case 3:
                case 4:
                case 8:
                case 9:
                case 10:
                    if(Membership_login.ID!=null&&rewardPoint_cpc>0&&isAvailible_CPCreward) {
                        isCPC = true;
                    }
                    CallLinkIntent(0);
                    break;
                case 6:
                case 7:
                    // OriginalImageURL doubles as a campaign marker and must be non-null here. Two
                    // fixed values start local features and skip both link and reward checks. Any
                    // other value is a normal link, whose rewards need login and
                    // AppSetting.REWARD_ACTIVE.
                    final String Campaign = OriginalImageURL;
                    if(Campaign.equals("LocalbeautycamImage"))
                    {
                        ((MainActivity) mContext).ExecuteBeautyCam();
                    }else if(Campaign.equals("LocalStandImage"))
                    {
                        ((MainActivity) mContext).ExecuteIotLightingUI();
                    }else
                    {
                        //만일 로그인과 보상형시스템이 OFF는경우 링크처리
                        if(Membership_login.ID==null || !AppSetting.REWARD_ACTIVE){ //로그인 및 보상형시스템이 OFF일경우 링크처리
                        }else
                        {
                            if(rewardPoint_cpc>0&&isAvailible_CPCreward)//cpc
                                isCPC = true;

                            // Both rewards can be set together: category 7 with cpc 10 available
                            // and cpi 50 with isAvailible_CPIreward 0 reports "1001" and "-3".
                            if(rewardPoint_cpi>0&&isAvailible_CPIreward==0)//cpi
                                isCPI = true;
                        }


                        CallLinkIntent(0);
                    }
            }
            l.i("배너 스케줄링클릭1",isCPC+"/"+isCPI+"/"+appEnable);
            // Action codes: without CPC, "3" is sent when appEnable and "1" otherwise; CPC sends
            // "1001" instead; CPI adds "-3". Categories that open no link still report "1" or "3".
            if(!isCPC&&appEnable)
                ActionManager.Action(Banner.this,"3",Banner.this.mContext);
            if(!isCPC&&!appEnable)
                ActionManager.Action(Banner.this,"1",Banner.this.mContext);
            //리워드 광고 로직
            if(isCPC)
                ActionManager.Action(Banner.this,"1001",Banner.this.mContext);
            if(isCPI)
                ActionManager.Action(Banner.this,"-3",Banner.this.mContext);
        }
    };

    /**
     * Category tap: same action logic as the title tap but with no analytics event. Links are
     * built with CATEGORY_EVENT, so categories 0, 3 and 4 dial tel instead of opening LinkUrl. The
     * CPC check for 0, 1, 3, 4, 8, 9 and 10 needs only login and available points.
     */
    public View.OnClickListener Categoryclicklistener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {

            boolean isCPC = false;
            boolean isCPI = false;
            switch ((CategoryNum)){

                case 0:
                case 1:
                case 3:
                case 4:
                case 8:
                case 9:
                case 10:

                    if(Membership_login.ID==null){//로그인

                    }else//로그인 성공
                    {
                        if(rewardPoint_cpc>0&&isAvailible_CPCreward) {//cpc
                            isCPC = true;
                        }
                    }
                    CallLinkIntent(1);
                    break;

                case 6:
                case 7:
                    final String Campaign = OriginalImageURL;
                    if(Campaign.equals("LocalbeautycamImage"))
                    {
                        ((MainActivity) mContext).ExecuteBeautyCam();
                    }else if(Campaign.equals("LocalStandImage"))
                    {
                        ((MainActivity) mContext).ExecuteIotLightingUI();
                    }else
                    {
                        //만일 로그인과 보상형시스템이 OFF는경우 링크처리
                        if(Membership_login.ID==null || !AppSetting.REWARD_ACTIVE){ //로그인 및 보상형시스템이 OFF일경우 링크처리
                        }else
                        {
                            if(rewardPoint_cpc>0&&isAvailible_CPCreward)//cpc
                                isCPC = true;

                            if(rewardPoint_cpi>0&&isAvailible_CPIreward==0)//cpi
                                isCPI = true;
                        }


                        CallLinkIntent(1);
                    }
                default:
                    break;
            }

            l.i("배너 스케줄링클릭2","11");
            if(!isCPC&&appEnable)
                ActionManager.Action(Banner.this,"3",Banner.this.mContext);
            if(!isCPC&&!appEnable)
                ActionManager.Action(Banner.this,"1",Banner.this.mContext);
            if(isCPC)
                ActionManager.Action(Banner.this,"1001",Banner.this.mContext);
            if(isCPI)
                ActionManager.Action(Banner.this,"-3",Banner.this.mContext);

        }
    };

	/**
	 * Starts nothing when getLinkIntent returns null, as for a null or empty URL.
	 */
	public void CallLinkIntent(int categoryEvent)
    {
		String LinkUrl=getLinkUrl(categoryEvent);
		Intent BannerLinkIntent=getLinkIntent(LinkUrl);
		 if(BannerLinkIntent!=null)
		 {
			 mContext.startActivity(BannerLinkIntent);
		 }
	}
	public String getLinkUrl(int categoryEvent)
	{
		String LinkUrl=this.LinkUrl;
		String extrudeUrl="";

		switch ((CategoryNum)) {
		case 0:
        case 3:
        case 4:
			if(categoryEvent == CATEGORY_EVENT)
			{
				extrudeUrl = "tel:" + tel;
				LinkUrl = extrudeUrl;
			}
			else
				LinkUrl=this.LinkUrl;
			
			break;

		case 1:
		case 8:
        case 9:
        case 10:
			if(productData.toLowerCase().equals("null"))
			{
				LinkUrl=this.LinkUrl;
			}
			else
			{
				extrudeUrl=productData;
				LinkUrl=extrudeUrl;
			}
			break;

		default:
			LinkUrl=this.LinkUrl;
			break;
		}
		
		
		 if(LinkUrl!=null&&!LinkUrl.isEmpty())
		 {
			 if(!LinkUrl.contains("tel:")&&
					 !LinkUrl.contains("http://")&&
					 !LinkUrl.contains("https://"))
			 
				LinkUrl="http://"+LinkUrl;
		 }
		
		
		return LinkUrl;
	}
	
	/**
	 * Returns null for null or empty input. Any URL containing "tel:" becomes an ACTION_CALL
	 * intent, which Android allows only with the CALL_PHONE permission. Categories 6 and 7 read
	 * the package from the id= parameter: when appEnable they launch that installed app, otherwise
	 * they view the URL, both with FLAG_ACTIVITY_NEW_TASK. Other categories get a plain
	 * ACTION_VIEW intent.
	 */
	public Intent getLinkIntent(String Linkurl)
	{
		Intent iLinkIntent = null;
		if(Linkurl!=null)
		{
			if(!Linkurl.isEmpty())
			{
				 if(Linkurl.contains("tel:"))
				 {
					 iLinkIntent =  new Intent(Intent.ACTION_CALL, Uri.parse(Linkurl));
				 }
				 else
				 {
					int category = CategoryNum;
					switch (category)
					{
					case 6:	
					case 7:
						 String Pakage = getPackageName(Linkurl);
						 if(Pakage!=null)
						 {
							 if (appEnable)
							 {
								 iLinkIntent = ((Activity) mContext).getPackageManager().getLaunchIntentForPackage(Pakage);
								 iLinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							 }
							 else
							 {
								 iLinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Linkurl));
								 iLinkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							 }
						 }
						 break;
	
					default:
						iLinkIntent = new Intent();
						iLinkIntent.setAction(android.content.Intent.ACTION_VIEW);
						iLinkIntent.setData(Uri.parse(Linkurl));
						break;
					}
				 }
			}
		}
		
		return iLinkIntent;
	}
	
	public  static String getPackageName(String Linkurl)
	{
		String idKeyWord="id=";
		String PackageName;
		
		int IdInDex=Linkurl.indexOf(idKeyWord);
		PackageName=Linkurl.substring(IdInDex+idKeyWord.length());
		
		PackageName=PackageName.split("&")[0];
		return PackageName;
	}
	
	


	//CPM 비용 업데이트
	public void UpdateCPM()
	{
		final String title=this.title;
		Thread thread = new Thread(new Runnable()
		{
			public void run()
			{
				Activity activity = (Activity)mContext;
				activity.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
					}
				});
			}
		});
		thread.start();
		
		// Reports action "2" at once on the calling thread, without waiting for the thread started
		// above.
		ActionManager.Action(this,"2",mContext);
	}


}

/*
 * Keeps four global feature switches (membership, reward banner, single-print banner, install-info
 * collection) as static flags, first restores them from shared preferences and then refreshes them
 * from a remote settings endpoint. Sync starts AppSettingLoadTask, whose steps run in order.
 * onPreExecute loads the cached values, and doInBackground posts the app variant and keeps the raw
 * reply in a field. onPostExecute applies any "name:active" or "name:lock" tokens to both the
 * flags and preferences, then schedules a delayed screen refresh. The Context passed in must be a
 * MainActivity, since the task casts it when building the request and refreshing the screen.
 */
package com.renvitro.ui_data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.util.KangarooCamSharedpreferrence;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class AppSetting {
    static public String TOTAL_TABLE_NAME = "kcam_new_total_2020";//추천 광고 테이블 명
    static public String TOTAL_TABLE_NAME_EN = "en_kcam_total";//추천 광고 테이블 명
    /**
     * Read by each AppSettingLoadTask when it is constructed, so changing it affects only tasks
     * created afterwards.
     */
    static public String APP_SETTING_URL = "http://settings.example/ssp/AppSetting_2020.aspx";

    /**
     * These defaults hold until PreferrenceDataSync or a server reply overrides them: reward
     * starts off and the other three start on.
     */
    static public boolean MEMBERSHIP_ACTIVE = true;
    static public boolean INSTALL_INFO_COLLENT_ACTIVE = true;
    static public boolean SINGLE_PRINT_BANNER_ACTIVE = true;
    static public boolean REWARD_ACTIVE = false;




    /**
     * Returns at once; the load runs on AsyncTask's executor, so the flags keep their old values
     * until onPostExecute runs. AsyncTask requires execute to be called on the main thread.
     */
    public static void Sync(Context mContext)
    {
        AppSettingLoadTask task = new AppSettingLoadTask(mContext);
        task.execute();
    }

    /**
     * Copies cached switch values into the static flags: "1" turns a flag on and "0" turns it off.
     * A missing or any other value leaves the flag as it is, so a first run keeps the defaults.
     * Always returns true.
     */
    public static boolean PreferrenceDataSync(Context mContext)
    {
        String loadmembershipactive = KangarooCamSharedpreferrence.getPreferences("membershipactive_",mContext);
        String loadrewardbanneractive = KangarooCamSharedpreferrence.getPreferences("rewardbanneractive_",mContext);
        String loadInfoBannerActive = KangarooCamSharedpreferrence.getPreferences("singleprintbanneractive_",mContext);
        String _INSTALL_INFO__COLLECT_Active_ = KangarooCamSharedpreferrence.getPreferences("INSTALL_APP_INFO__COLLECT_Active_",mContext);



        if(loadmembershipactive!=null&&loadmembershipactive.equals("1"))
            MEMBERSHIP_ACTIVE = true;
        else if(loadmembershipactive!=null&&loadmembershipactive.equals("0"))
            MEMBERSHIP_ACTIVE = false;


        if(loadrewardbanneractive!=null&&loadrewardbanneractive.equals("1"))
            REWARD_ACTIVE = true;
        else if( loadrewardbanneractive!=null&&loadrewardbanneractive.equals("0"))
            REWARD_ACTIVE = false;


        if(loadInfoBannerActive!=null&&loadInfoBannerActive.equals("1"))
            SINGLE_PRINT_BANNER_ACTIVE = true;
        else
        if(loadInfoBannerActive!=null&&loadInfoBannerActive.equals("0"))
            SINGLE_PRINT_BANNER_ACTIVE = false;



        if(_INSTALL_INFO__COLLECT_Active_!=null&&_INSTALL_INFO__COLLECT_Active_.equals("1"))
            INSTALL_INFO_COLLENT_ACTIVE = true;
        else
        if(_INSTALL_INFO__COLLECT_Active_!=null&&_INSTALL_INFO__COLLECT_Active_.equals("0"))
            INSTALL_INFO_COLLENT_ACTIVE = false;


        return  true;
    }



    /**
     * AsyncTask instances run only once, so each Sync builds a new task. The server reply travels
     * from doInBackground to onPostExecute through responseMsg rather than the result parameter,
     * which is always null.
     */
    public static class AppSettingLoadTask extends AsyncTask<Object,Void,String>
    {
        String URL = APP_SETTING_URL;
        String responseMsg = null;
        Context mContext = null;
        public AppSettingLoadTask(Context mContext)
        {
            this.mContext = mContext;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //저장된 설정값 불러오기
            PreferrenceDataSync(mContext);
        }
        @Override
        protected String doInBackground(Object... params) {
            List<NameValuePair> pair = new ArrayList<NameValuePair>();
            HttpClient client = new DefaultHttpClient();
            try{
                //HTTP Req
                HttpPost httppost = new HttpPost(URL);

                // The variant sent as "ver" is "kcam_debug" when the running package name contains
                // "kangaroocam_debug" and "kcam" otherwise, so a release package posts ver=kcam.
                String pakagename = ((MainActivity)mContext).ActivePackage;
                if(pakagename.contains("kangaroocam_debug"))
                    pakagename="kcam_debug";
                else
                    pakagename="kcam";

                pair.add(new BasicNameValuePair("ver", pakagename));


                httppost.setEntity(new UrlEncodedFormEntity(pair, HTTP.UTF_8));
                HttpResponse responsePOST = client.execute(httppost);
                HttpEntity resEntity = responsePOST.getEntity();
                responseMsg = EntityUtils.toString(resEntity);
            }catch (Exception e)
            {
                // Any failure only prints a trace; responseMsg then stays null, onPostExecute
                // changes nothing, and the cached values loaded in onPreExecute stay in effect.
                e.printStackTrace();
            }
            finally
            {
                // Runs on success and failure alike, so the client's connections are released
                // after every call.
                client.getConnectionManager().shutdown();
            }
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            //서버 설정값 반영

            if(responseMsg!=null&&responseMsg.length()!=0)
            {
                // Tokens are matched anywhere in the lowercased reply, so case does not matter.
                // Each active check comes before its lock check, so a reply holding both, e.g.
                // "reward:active reward:lock", ends with the flag false and "0" stored. A switch
                // the reply does not mention keeps its current value.
                if(responseMsg.toLowerCase().contains("membership:active"))
                {
                    MEMBERSHIP_ACTIVE=true;
                    // Persisting here lets the next launch's onPreExecute restore this value
                    // before the network answers.
                    KangarooCamSharedpreferrence.savePreferences("membershipactive_","1",mContext);
                }

                if(responseMsg.toLowerCase().contains("membership:lock"))
                {
                    MEMBERSHIP_ACTIVE=false;
                    KangarooCamSharedpreferrence.savePreferences("membershipactive_","0",mContext);
                }

                if(responseMsg.toLowerCase().contains("reward:active"))
                {
                    REWARD_ACTIVE = true;
                    KangarooCamSharedpreferrence.savePreferences("rewardbanneractive_","1",mContext);
                }

                if(responseMsg.toLowerCase().contains("reward:lock"))
                {
                    REWARD_ACTIVE = false;
                    KangarooCamSharedpreferrence.savePreferences("rewardbanneractive_","0",mContext);
                }

                if(responseMsg.toLowerCase().contains("singleprintbanner:active"))
                {
                    SINGLE_PRINT_BANNER_ACTIVE = true;
                    KangarooCamSharedpreferrence.savePreferences("singleprintbanneractive_","1",mContext);
                }

                if(responseMsg.toLowerCase().contains("singleprintbanner:lock"))
                {
                    SINGLE_PRINT_BANNER_ACTIVE = false;
                    KangarooCamSharedpreferrence.savePreferences("singleprintbanneractive_","0",mContext);
                }

                if(responseMsg.toLowerCase().contains("installinfo:active"))
                {
                    INSTALL_INFO_COLLENT_ACTIVE = true;
                    KangarooCamSharedpreferrence.savePreferences("INSTALL_APP_INFO__COLLECT_Active_","1",mContext);
                }

                if(responseMsg.toLowerCase().contains("installinfo:lock"))
                {
                    INSTALL_INFO_COLLENT_ACTIVE = false;
                    KangarooCamSharedpreferrence.savePreferences("INSTALL_APP_INFO__COLLECT_Active_","0",mContext);
                }

                Log.e("QQ","배너 "+SINGLE_PRINT_BANNER_ACTIVE);
                //적용 리스트 업데이트
                UINotify();
            }
        }

        /**
         * Posts a refresh that runs 800 ms later on the looper of the thread creating the Handler,
         * which is the main thread when called from onPostExecute. The runnable resets the main
         * screen's menu selection, refreshes its icons, notifies the banner adapter and shows or
         * hides the reward view.
         */
        @SuppressLint("NewApi")
        public void UINotify()
        {
            Handler InitHandler = new Handler();
            InitHandler.postDelayed(new Runnable()
            {
                public void run()
                {

                    ((MainActivity)mContext).CurrentMenuSet = -1;
                    ((MainActivity)mContext).IconSetNotification();
                    //광고 매니저 갱신
                    ArrayList<Banner> arr = ((MainActivity)mContext).KangarooCamBannerManager.getBannerList();
                    // The adapter is notified only when the banner list exists and has entries.
                    if(arr!=null&&arr.size()!=0) {
                        ((MainActivity) mContext).KangarooCamBannerManager.AdapterNotify();
                    }

                    //보상형 배너 노출
                    if (((MainActivity) mContext).CurrentPageNum == MainActivity.BANNER_TAB_NUM&&REWARD_ACTIVE&&Build.VERSION.SDK_INT >= 11) {
                        ((MainActivity) mContext).testui_reward.setVisibility(View.VISIBLE);
                        // The reward view is shown only on the banner tab with rewards on and API
                        // 11 or later, where setX and setY exist. Its position is a screen
                        // fraction nudged by the view size: DeviceSizeX 1080 and width 200 give x
                        // = 280.8 + 90 = 370.8; DeviceSizeY 1920 and height 100 give y = 151.68 -
                        // 37 = 114.68.
                        float x = ((MainActivity) mContext).DeviceSizeX * 0.26f;
                        float y = ((MainActivity) mContext).DeviceSizeY * 0.079f;

                        float realx = (x + ((((MainActivity) mContext).testui_reward.getWidth()) * 0.450f));
                        float realY = y - ((((MainActivity) mContext).testui_reward.getHeight()) * 0.37f);

                        ((MainActivity) mContext).testui_reward.setX(realx);

                        ((MainActivity) mContext).testui_reward.setY(realY);
                    }else
                        ((MainActivity) mContext).testui_reward.setVisibility(View.GONE);



                    // After the refresh has run, clears any still-queued copy of this runnable and
                    // any what=0 message from this handler.
                    InitHandler.removeCallbacks(this);
                    InitHandler.removeMessages(0);
                }
            }, 800);
        }
    }
}

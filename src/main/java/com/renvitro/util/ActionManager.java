/*
 * Sends reward-point requests for ad banners to a server and applies the reply to the banner and
 * to the main screen. The static Action method dispatches on an action-type string. "-1" runs
 * scheduled install-reward processing, "-3" stores a banner in the schedule table and "-2" opens
 * the withdraw screen. Any other type creates an ActionManager task, which posts the banner in the
 * background and, on the UI thread, turns the reply text into a point count for its listener. For
 * install rewards, rows are loaded from the schedule table and stale ones dropped.
 * CPIRewardDataProcessingTask then keeps installed packages, posts them, moves confirmed ones into
 * the fix table and re-sends every fix-table row through Action with "1002".
 */
package com.renvitro.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.log.l;
import com.renvitro.ui_data.AppSetting;
import com.renvitro.ui_data.Banner;
import com.renvitro.ui_data.KangarooCamDataBase;
import com.renvitro.ui_util.withdrawActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import membership.MembershipUtil;
import membership.Membership_login;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Single-use background task: doInBackground performs the POST and leaves the reply in
 * responseMsg, and onPostExecute interprets it and notifies the listener.
 */
public class ActionManager extends AsyncTask<Object, Void, String> {

    /**
     * When true, onPostExecute shows the raw server reply in a long toast before interpreting it.
     */
    boolean isResultMsgPrint = false;

    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Kept as a string and parsed to an int in doInBackground; a non-numeric value throws there,
     * which sets exception_counter and makes onPostExecute do nothing.
     */
    String ActionType = null;
    Context mContext = null;
    String deviceID = null;
    /**
     * Sent as the pageNum field; may be null when Action was called from a context other than
     * MainActivity.
     */
    String SceneValue = null;
    /**
     * Must be set before execute(), because onPostExecute reads it on the UI thread once the
     * request is done; if it is null, replies are still parsed but nobody is told.
     */
    RewardPointUpdateListener R_CPC_Listener = null;


    /**
     * Written on the background thread by AcitionDataApply and read later in onPostExecute; stays
     * null if the request threw or the response had no entity, and then onPostExecute does
     * nothing.
     */
    String responseMsg = null;
    Banner item = null;

    String companyID = null;
    String categoryNum = null;

    String MembershipID = null;
    /**
     * Set only by exceptions that escape AcitionDataApply, such as a bad ActionType or a null
     * banner; HTTP failures are caught inside AcitionDataApply and leave it false.
     */
    boolean exception_counter = false;



    //리워드 CPC
    public static final String  ACTION_TYPE_REWARD_CPC ="1001" ;
    //리워드 CPI
    public static final String  ACTION_TYPE_REWARD_CPI_UPDATE ="1002" ;
    //일반 CPM
    public static final String  ACTION_TYPE_CPM_NOMAL ="2" ;
    //일반 CPC
    public static final String  ACTION_TYPE_CPC_NOMAL="1" ;
    //앱 CPC
    public static final String  ACTION_TYPE_CPC_APP_ENABLE ="3" ;
    //리워드 CPI 앱시작 OnResume액션
    public static final String  ACTION_TYPE_REWATD_CPI_ONRESUME ="-1" ;
    //리워드 CPI 일정 기간이후 패키지 리스트화 하기 위해 일정정보 저장/수정 액션
    public static final String  ACTION_TYPE_REWARD_CPI_ADD_SCHEDULE ="-3" ;
    //리워드 출금 화면 띄우는 액션 -> 출금액션 아님
    public static final String  ACTION_TYPE_REWARD_CPI_OPEN_WITHDRAW_PAGE ="-2" ;



    /**
     * Only stores its arguments; all request data is read later in AcitionDataApply on the
     * background thread.
     */
    public ActionManager(Banner banner, String actionType, Context context, String pageName) {
        item = banner;
        ActionType = actionType;
        mContext = context;
        SceneValue = pageName;


    }

    @Override
    protected String doInBackground(Object... params) {

        try{
            int ActinoNum = Integer.parseInt(ActionType);
            AcitionDataApply(ActinoNum);

        }catch (Exception e){
            e.printStackTrace();
            exception_counter = true;
        }



        return null;
    }

    /**
     * Builds a URL-encoded form POST from the banner and the current login. The requested point
     * amount depends on the type: 1001 with rewardPoint_cpc 50 sends "50", 1002 sends
     * rewardPoint_cpi, and any other type sends "0".
     */
    public void AcitionDataApply(int actionType) {

        Log.e("광고","액션 "+ActionType);


        // Banner ids are ints and are converted to strings here because the form fields are
        // strings.
        companyID =    Integer.toString(item.companyID);
        categoryNum = Integer.toString(item.CategoryNum);



        String rewardCPC = "";
        String rewardCPI = "";

        // The device id and member id are read at call time, so a logout between scheduling and
        // running changes what is sent.
        deviceID = MembershipUtil.getDEVId(mContext);
        MembershipID = Membership_login.ID;

        String requestPoint = "";
        // A new client is made for each call and shut down in the finally block, so no connection
        // state is shared between tasks.
        HttpClient client = new DefaultHttpClient();
        HttpResponse response = null;



        switch (actionType)
        {


            case   1001:
                rewardCPC = item.rewardPoint_cpc + "";
                requestPoint = rewardCPC;

                break;

            case   1002:
                rewardCPI = item.rewardPoint_cpi+ "";
                requestPoint = rewardCPI;

                break;

            // Types 1, 2, 3 and every other number land here and request zero points.
            default: requestPoint = "0";
                break;
        }

        try {
            Log.e("devlog","reward_pointupadate 호출?$ActionType "+actionType);
            HttpPost post = new HttpPost( "https://api.example/ssp/reward_pointupadate_2020.aspx" );

            List nameValuePairs = new ArrayList();

            String userID = MembershipID;
            nameValuePairs.add(new BasicNameValuePair("user_id", userID));
            nameValuePairs.add(new BasicNameValuePair("device_id", deviceID));

            String id = companyID;
            nameValuePairs.add(new BasicNameValuePair("banner_id", id));
            nameValuePairs.add(new BasicNameValuePair("request_point", requestPoint));
            nameValuePairs.add(new BasicNameValuePair("type", actionType+""));
            nameValuePairs.add(new BasicNameValuePair("categorynum", ""+categoryNum));
            nameValuePairs.add(new BasicNameValuePair("version", "2"));
            nameValuePairs.add(new BasicNameValuePair("pageNum", SceneValue));
            // For categories 6 and 7 the stored LinkUrl goes through Banner.getPackageName to get
            // the package name; for other categories LinkUrl is sent unchanged.
            if(item.CategoryNum == 7|| item.CategoryNum == 6){
                nameValuePairs.add(new BasicNameValuePair("packageName", Banner.getPackageName(item.LinkUrl)));
            }else{
                nameValuePairs.add(new BasicNameValuePair("packageName", item.LinkUrl));
            }

            l.i("리워드 패키지명 test["+actionType+"]",""+item.LinkUrl);
            // Values are encoded as UTF-8 so the scene and package strings reach the server
            // intact.
            post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
            response = client.execute(post );

            HttpEntity resEntity = response.getEntity();
            if (resEntity != null) {
                // Only a non-null entity sets responseMsg; otherwise it stays null and
                // onPostExecute skips all handling.
                responseMsg = EntityUtils.toString(resEntity);
            }

            l.i("리워드 패키지명 test1["+actionType+"]",""+responseMsg);
        }
        catch (Exception e){
            // Network and parse errors end here and do not set exception_counter; with responseMsg
            // still null the listener is never called.
            e.printStackTrace();
        }
        finally {
            // Runs on success and failure alike, releasing the connection manager of this one-off
            // client.
            client.getConnectionManager().shutdown();
        }

    }
    @Override
    protected void onPostExecute(String result){

        super.onPostExecute(result);
        if(exception_counter){
            return;
        }

        if(responseMsg!=null){


            if (isResultMsgPrint){
                Toast.makeText(mContext, "ActionManager result Msg : "+responseMsg,Toast.LENGTH_LONG).show();
            }

            // Matching ignores case, and the "cpc" substring decides which banner amount is
            // reported. For example, "101RewardPoint_Update_CPI" lowercases to
            // "101rewardpoint_update_cpi", has no "cpc", and so passes rewardPoint_cpi.
            if(responseMsg.toLowerCase().equals("rewardpoint_update_cpc") ||
                    responseMsg.toLowerCase().equals("101rewardpoint_update_cpc")||
                    responseMsg.toLowerCase().equals("rewardpoint_update_cpi") ||
                    responseMsg.toLowerCase().equals("101rewardpoint_update_cpi")){
                //적립 완료 응답인 경우
                l.i("액션매니저 완료리스너2",""+responseMsg.toLowerCase());
                if (R_CPC_Listener != null) {
                    if(responseMsg.toLowerCase().contains("cpc")){
                        R_CPC_Listener.onReceived(item.rewardPoint_cpc);
                    }else{
                        R_CPC_Listener.onReceived(item.rewardPoint_cpi);
                    }
                }
            }else if(responseMsg.equals("90")){

            }else if(responseMsg.equals("0")){

            }else if (responseMsg.equals("1")){

            }else if (responseMsg.equals("82")){

            }else if (responseMsg.equals("81")){

            }else if(responseMsg.equals("80")){

            }else if(responseMsg.equals("101")){
                //액션 실패
                if (R_CPC_Listener != null) {
                    // -1 is the failure signal; the listener built in Action reacts to it by
                    // zeroing the banner's reward amount.
                    R_CPC_Listener.onReceived(-1);
                }
            }
        }
    }

    /**
     * The callback gets a positive earned amount on success or -1 on failure; Action's listener
     * also handles zero, though onPostExecute only passes a banner amount or -1.
     */
    public interface RewardPointUpdateListener {
        public void onReceived(int updatePoint);
    }

    /**** 포인트 업데이트 노티파이 리스너 등록 ****/
    public void setOnRewardPointUpdateListener(RewardPointUpdateListener listener) {
        // Holds a single listener; a second call replaces the first.
        R_CPC_Listener = listener;
    }




    //리워드 적립 액션 줄이기 단일 메서드
    public static void Action(final Banner banner,String ActionType,final Context context){

        if(ActionType=="-1"){
            //리워드 CPI onResume액션
            if(Membership_login.ID != null) {
                // Scheduled install rewards are processed only for a logged-in member and only
                // when rewards are active.
                if(AppSetting.REWARD_ACTIVE){
                    //onResume Cpi리워드
                    ProcessForCPIRewardschedule(context);
                }
            }
        }else if(ActionType == "-3"){
            //리워드 CPI 일정 기간이후 패키지 리스트화 하기 위해 일정정보 저장/수정 액션
            //db에 CPI리워드 액션 대상정보를 저장
            KangarooCamDataBase sdb = new KangarooCamDataBase(context, "RewardCpi_ScheduleList.db", "RewardCpi_Schedule_Table","( packagename char(24) , companyid char(24) , categoryNum integer , rewardPoint_cpc integer , rewardPoint_cpi integer , UpdateTime char(24) )");
            // Stores the raw LinkUrl as packagename; later lookups and deletions match on this
            // same raw value.
            sdb.insertData(banner.LinkUrl,banner.companyID+"",banner.CategoryNum,banner.rewardPoint_cpc,banner.rewardPoint_cpi);
            l.i("CPI스케줄링:",banner.LinkUrl+"/"+ActionType);
        }else if(ActionType == "-2"){
            //리워드 출금 화면 띄우는 액션 -> 출금액션 아님
            Intent intent = new Intent(context, withdrawActivity.class);
            context.startActivity(intent);
        }else {
            Log.e("devlog","리워드 액션?");


            // Only the main screen has scenes; the lighting screen's bottom banner sends none.
            final String SceneValue = context instanceof MainActivity ? ((MainActivity) context).getScene() : null;
                    // A new task is built per call because an AsyncTask instance can run only
                    // once.
                    ActionManager manager = new ActionManager(banner,ActionType,context,SceneValue);

                    manager.setOnRewardPointUpdateListener(new ActionManager.RewardPointUpdateListener() {
                        @Override
                        public void onReceived(int updatePoint) {

                            //cpm,cpc Type action result
                            if(banner.mode == 0 || banner.mode == 1){
                                if(updatePoint==-1){
                                    if(banner.mode ==0){
                                        banner.rewardPoint_cpc = 0;
                                    }else{
                                        banner.rewardPoint_cpc = 0;
                                    }

                                }else if(updatePoint>0){
                                    if(banner.mode ==0){
                                        banner.isAvailible_CPCreward = false;
                                    }else{
                                        banner.isAvailible_CPCreward = false;
                                    }
                                }
                                // The banner managers and the points label live on the main screen.
                                if(context instanceof MainActivity){
                                ArrayList<Banner> ad_list =   ((MainActivity) context).KangarooCamBannerManager.getBannerList();
                                ((MainActivity) context).KangarooCamBannerManager.AddMembershipRewardPoint(updatePoint) ;
                                ((MainActivity) context).KangarooCamBannerManager.ChangeRewardCacheData(banner);

                                // The adapter is refreshed only when the banner list exists and is
                                // non-empty.
                                if(ad_list != null && ad_list.size() != 0){
                                    ((MainActivity) context).KangarooCamBannerManager.AdapterNotify();
                                }
                                // With a single bottom banner present, it receives the updated
                                // banner, but only mode 0 also triggers the live reward-widget
                                // refresh.
                                if(((MainActivity) context).SingleBanner != null){
                                    ((MainActivity) context).SingleBanner.setBanner(banner);

                                    //하단배너 리워드 위젯 실시간 갱신
                                    if (banner.mode == 0){
                                        ((MainActivity) context).SingleBanner.BannerNotifycation(banner);
                                    }

                                }else {
                                    if (banner.mode == 1){
                                        l.i("하단배너 데이터 갱신-1","1");
                                    }
                                }
                                }

                                // A toast appears only when points were actually earned.
                                if(updatePoint>0)
                                    Toast.makeText(context, updatePoint+"원이 적립되었습니다[클릭형 리워드].", Toast.LENGTH_LONG).show();
                            }
                            // cpi type action type - 설치형 액션
                            else if(banner.mode == 2){
                                l.i("CPI발급결과:",""+updatePoint);
                                if(updatePoint==-1){
                                    banner.rewardPoint_cpi = 0;
                                }else if(updatePoint>0){
                                    banner.isAvailible_CPIreward = 1;

                                    //적립완료 테이블에서 해당 패키지 삭제
                                    KangarooCamDataBase sdb1 = new KangarooCamDataBase(context,"RewardCpi_ScheduleList.db", "RewardCpi_fix_Table","( packagename char(24) , companyid char(24) , categoryNum integer , rewardPoint_cpc integer , rewardPoint_cpi integer , UpdateTime char(24) )");
                                    sdb1.removeData("packagename",banner.LinkUrl);
                                    l.i("CPI발급성공",""+banner.LinkUrl);

                                    Toast.makeText(context, updatePoint + "원이 적립되었습니다[설치형 리워드].", Toast.LENGTH_LONG).show();
                                }
                                // Unlike the click branch, this part casts the context to
                                // MainActivity directly, and the single banner always gets
                                // BannerNotifycation.
                                ArrayList<Banner> ad_list =   ((MainActivity) context).KangarooCamBannerManager.getBannerList();
                                ((MainActivity) context).KangarooCamBannerManager.AddMembershipRewardPoint(updatePoint) ;
                                ((MainActivity) context).KangarooCamBannerManager.ChangeRewardCacheData(banner);

                                if(ad_list != null && ad_list.size() != 0){
                                    ((MainActivity) context).KangarooCamBannerManager.AdapterNotify();
                                }
                                if(((MainActivity) context).SingleBanner != null) {
                                    ((MainActivity) context).SingleBanner.setBanner(banner);
                                    ((MainActivity) context).SingleBanner.BannerNotifycation(banner);
                                }
                            }
                        }

                    });
                    manager.execute();


        }


    }



    /**
     * Starts the background task that filters, submits and records the given scheduled
     * install-reward banners.
     */
    public static void DataUpdateForScheduledCPIReward (ArrayList<Banner> CPI_Item_list,final Context context){
        CPIRewardDataProcessingTask RewardCPI_action_processer = new CPIRewardDataProcessingTask(CPI_Item_list,context);
        RewardCPI_action_processer.execute();
    }

    /**
     * Walks the list backwards so that removing by index never skips an element. An entry whose
     * Updatetime is at least 3.6E06 ms (60 minutes) old is deleted from the schedule table and
     * from the list. For example, an entry updated 4,000,000 ms ago is removed. The same list
     * object is changed and returned.
     */
    public static ArrayList<Banner> CheckUpdateTimeForScheduledCPIReward (ArrayList<Banner> CPI_Item_list,final Context context){
        double NowTime = System.currentTimeMillis();
        for(int i = CPI_Item_list.size()-1 ;i>= 0;i--){
            double compared_duration = NowTime-CPI_Item_list.get(i).Updatetime;
            //객체 업데이트후 지난시간 60분이상 경과된 객체
            if(compared_duration >=3.6E06){
                //db에 CPI리워드 스케줄 저장후 경과된 것들 삭제
                KangarooCamDataBase sdb1 = new KangarooCamDataBase(context,"RewardCpi_ScheduleList.db", "RewardCpi_Schedule_Table","( packagename char(24) , companyid char(24) , categoryNum integer , rewardPoint_cpc integer , rewardPoint_cpi integer , UpdateTime char(24) )");
                sdb1.removeData("packagename",CPI_Item_list.get(i).LinkUrl);
                //arraylist에서 삭제대상 처리
                CPI_Item_list.remove(i);
            }
        }

        return CPI_Item_list;
    }



    /**
     * The order matters: load all scheduled rows, drop stale ones, then submit what is left.
     */
    public static void ProcessForCPIRewardschedule( final Context context){
        ArrayList<Banner> CPI_Item_list;
        KangarooCamDataBase sdb2 = new KangarooCamDataBase(context,"RewardCpi_ScheduleList.db", "RewardCpi_Schedule_Table","( packagename char(24) , companyid char(24) , categoryNum integer , rewardPoint_cpc integer , rewardPoint_cpi integer , UpdateTime char(24) )");
        CPI_Item_list = sdb2.selectAll(0);
        //DB 대상 객체중 업데이트에 오랜 기간 소요된 객체 필터 단계
        CPI_Item_list =   CheckUpdateTimeForScheduledCPIReward(CPI_Item_list,context);
        DataUpdateForScheduledCPIReward(CPI_Item_list,context);
    }




    /**
     * Pipeline for scheduled install rewards. In the background it keeps only installed packages
     * and posts them; on the UI thread it parses the reply, moves confirmed rows to the fix table
     * and reissues every fix-table row as a 1002 action.
     */
    public static class CPIRewardDataProcessingTask extends AsyncTask<Object, Void, String> {



        String URL = "https://api.example/ssp/CPIRewardProcessing.aspx";
        String responseMsg = null;
        ArrayList<Banner> Updatelist = null;

        /**
         * Indexes into Updatelist after filtering; built by analysisResult and consumed by
         * NotifyDB, so both must see the same filtered list.
         */
        ArrayList<Integer>  NotificationPosList = null;
        Context mContext = null;

        boolean isMsgPrint = false;


        /**
         * The list must be non-null here because its size is logged at once.
         */
        public CPIRewardDataProcessingTask(ArrayList<Banner> list,Context context) {
            mContext = context;
            Updatelist = list;
            l.i("패키지명 비교0",""+Updatelist.size());
            l.i("리워드요청 패키지 리스트[필터전]","!"+Updatelist.size());





        }


        /**
         * A null or empty list skips both filtering and the request and returns null.
         * onPostExecute still runs, so rows already in the fix table are resent anyway.
         */
        @Override
        protected String doInBackground(Object... params) {
            String result = null;
            if(Updatelist != null&&Updatelist.size() != 0){

                //인스톨 상태에 따른 유의미한 패키지명 필터단계
                FilteroutNotInstalledPackage();

                //서버에 패키지리스트 전송에 따른 리워드적립신청처리  &&& 완료경과 수신
                result = RequestDataProccessing();
            }
            return result;
        }
        @Override
        protected void onPostExecute(String result){
            super.onPostExecute(result);

         MsgPrint();

         //publish 된 리워드(cpi객체) 리스트 처리 단계
         analysisResult();

         //처리된 리워드(cpi객체) DB 반영 단계
         NotifyDB();



         //액션매니저처리 최종 단계 리워드 최종적립
         UpdateRewardCPI();



        }


        /**
         * Iterates backwards so index removal is safe. A banner is kept only if its package name
         * equals the name of some installed non-system package.
         */
        public void FilteroutNotInstalledPackage(){

            ArrayList<String> listlast = getInstalledAppInfoList();

            for(int i = Updatelist.size()-1 ;i >= 0; i--){
                boolean  isMatched = false;
                Iterator it = listlast.iterator();
                while(it.hasNext()){
                    String tempstr = (String)it.next();
                    String realpkname = Banner.getPackageName(Updatelist.get(i).LinkUrl);
                    if(realpkname.equals(tempstr)){
                        l.i("패키지명 비교일치",""+realpkname);
                        isMatched = true;
                    }
                }

                if(!isMatched){
                    Updatelist.remove(i);
                }
            }

            l.i("패키지명 비교01", Updatelist.size()+"");

        }




        /**
         * Sends one form holding every remaining banner, numbered fields with the same index in
         * each, under fixed category 6 and type 1002. Two banners give ItemCount 2,
         * AppPackageName_0, AppPackageName_1, companyId_0 and companyId_1.
         */
        public String RequestDataProccessing(){

            l.i("패키지명 비교2", Updatelist.size()+"");


            HttpClient client = new DefaultHttpClient();
            List nameValuePairs = new ArrayList();
            String deviceID=MembershipUtil.getDEVId(mContext);



                    String MembershipID = Membership_login.ID;
                    int category_num = 6;
                    String ActionType = "1002" ;

                    String os = "android";

                    // The scene is read from MainActivity, so this task expects to be given that
                    // activity as its context.
                    MainActivity mainActivity = (MainActivity) mContext;
                    String SceneValue =mainActivity.getScene();



                    // The ""+ prefix turns a null member id into the text "null" instead of a null
                    // value.
                    nameValuePairs.add(new BasicNameValuePair("User_Id", ""+MembershipID));
                    nameValuePairs.add(new BasicNameValuePair("device_id", ""+deviceID));
                    nameValuePairs.add(new BasicNameValuePair("categoryNum", ""+category_num));
                    nameValuePairs.add(new BasicNameValuePair("ActionType", ""+ActionType));
                    nameValuePairs.add(new BasicNameValuePair("os", ""+os));
                    nameValuePairs.add(new BasicNameValuePair("PageNum", ""+SceneValue));
                    nameValuePairs.add(new BasicNameValuePair("ItemCount", ""+Updatelist.size()));

                 for(int i = 0 ;i < Updatelist.size(); i++) {
                     nameValuePairs.add(new BasicNameValuePair("AppPackageName_"+i, Banner.getPackageName(Updatelist.get(i).LinkUrl)));
                 }

                    for(int i1 = 0 ;i1 < Updatelist.size(); i1++) {
                        int CompanyID = (Updatelist.get(i1)).companyID;
                        nameValuePairs.add(new BasicNameValuePair("companyId_" + i1, "" + CompanyID));
                    }


                    try {
                        HttpResponse response = null;
                        HttpPost post = new HttpPost(URL);

                        post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));

                        response = client.execute(post);
                        HttpEntity resEntity = response.getEntity();
                        // Stored in the field as well as returned, because analysisResult,
                        // MsgPrint and NotifyDB read the field on the UI thread.
                        responseMsg = EntityUtils.toString(resEntity);

                        l.i("패키지명 비교3", "!"+responseMsg);
                        return responseMsg;

                    } catch (Exception e) {
                        e.printStackTrace();
                        l.i("패키지명 비교4","@"+responseMsg);
                    } finally {
                        client.getConnectionManager().shutdown();
                    }

            // Reached only after an exception; responseMsg is then null unless the body had
            // already been read.
            return responseMsg;
        }
        /**
         * Splits the reply into lines and accepts it only when the first line is exactly
         * "UpdateComplet". Each line is trimmed and compared with every banner's package name, and
         * matching indexes are recorded once. For example, the lines "UpdateComplet" and "com.a"
         * against [com.b, com.a] give [1].
         */
        public void analysisResult(){
            // The list is reset on every call, so a null or rejected reply leaves NotifyDB with
            // nothing to do.
            NotificationPosList = new ArrayList<Integer>();
            if(responseMsg!=null&&responseMsg.length()!= 0) {
                String responseBlock [] = responseMsg.split("\n");
                int amounter = responseBlock.length;

                // 첫 줄이 UpdateComplet인 경우에만 처리
                if (responseBlock[0].equals("UpdateComplet")) {
                    for (String item : responseBlock) {
                        for (int r = 0; r < Updatelist.size(); r++) {
                            Banner tempItem = Updatelist.get(r);
                             if (Banner.getPackageName(tempItem.LinkUrl).equals(item.trim()) && !NotificationPosList.contains(r)) {

                                NotificationPosList.add(r);
                            }
                           l.i("리워드요청 패키지 리스트","!"+tempItem.LinkUrl+"/"+item);

                        }
                    }
                    l.i("리워드요청 패키지 리스트[필터후]","!"+NotificationPosList.size());
                }

            }
        }
        public void NotifyDB(){
            // Positions refer to Updatelist as it was when analysisResult ran; it is not changed
            // between these steps.
            for(Integer pos:NotificationPosList){
                Banner updatebanner =   Updatelist.get(pos);
                NotifyCPIRewardDB(updatebanner);


            }
        }

        /**
         * Shows the reply only when isMsgPrint is set. The request count is the number of lines
         * minus the header: a three-line reply starting with "UpdateComplet" reports 2.
         */
        public void MsgPrint(){

            l.i("적립요청 메세지",""+responseMsg);
            if(responseMsg != null && isMsgPrint) {
                String msg = "포인트 적립요청 내역[설치형]";

                String responseBlock [] = responseMsg.split("\n");


                int amounter = responseBlock.length;


                String resulttext = "";

                for(String item:responseBlock){
                    msg += "\n"+item;
                }


                if(responseBlock[0].equals("UpdateComplet")){
                    resulttext = msg+"\n 요청갯수 : "+(amounter-1)+"개(case1)";
                }else{
                    resulttext = msg+"\n 요청갯수 : 0개(case2)";
                }


                Toast.makeText(mContext,""+resulttext,Toast.LENGTH_LONG).show();

            }
        }


        /**
         * Moves a confirmed banner from the schedule table to the fix table, keyed by its raw
         * LinkUrl; null is ignored.
         */
        public void NotifyCPIRewardDB(Banner pItem){
            if(pItem != null){
                KangarooCamDataBase sdbc1 = new KangarooCamDataBase(mContext,"RewardCpi_ScheduleList.db", "RewardCpi_Schedule_Table","( packagename char(24) , companyid char(24) , categoryNum integer , rewardPoint_cpc integer , rewardPoint_cpi integer , UpdateTime char(24) )");
                sdbc1.removeData("packagename",pItem.LinkUrl);
                KangarooCamDataBase sdbc2 = new KangarooCamDataBase(mContext,"RewardCpi_ScheduleList.db", "RewardCpi_fix_Table","( packagename char(24) , companyid char(24) , categoryNum integer , rewardPoint_cpc integer , rewardPoint_cpi integer , UpdateTime char(24) )");
                sdbc2.insertData(pItem.LinkUrl,pItem.companyID+"",pItem.CategoryNum,pItem.rewardPoint_cpc,pItem.rewardPoint_cpi);
                l.i("디비갱신",""+pItem.LinkUrl);
            }
        }
        /**
         * Resends every fix-table row as a 1002 action, each through its own ActionManager. Rows
         * stay in the table until a positive result for a mode 2 banner removes them, so
         * unconfirmed ones are retried on later runs.
         */
        public void  UpdateRewardCPI(){

            ArrayList<Banner> finishedCPI = null;

                //After Update finished base get the list the CPI info
                KangarooCamDataBase sdbfinishedCPI = new KangarooCamDataBase(mContext,"RewardCpi_ScheduleList.db", "RewardCpi_fix_Table","( packagename char(24) , companyid char(24) , categoryNum integer , rewardPoint_cpc integer , rewardPoint_cpi integer , UpdateTime char(24) )");
                finishedCPI = sdbfinishedCPI.selectAll(0);
                l.i("리워드요청(허가완료) 패키지 리스트1",""+finishedCPI );
                if(finishedCPI != null){
                    l.i("리워드요청(허가완료) 패키지 리스트2",""+finishedCPI.size());
                }

               for(Banner item:finishedCPI){
                    ActionManager.Action(item,"1002", mContext);
                }


        }



        /**
         * Collects the package names of installed packages that lack the system flag;
         * FilteroutNotInstalledPackage compares against this list.
         */
        public ArrayList<String> getInstalledAppInfoList(){
            PackageManager packageManager = mContext.getPackageManager();
            List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);
            ArrayList<String> simpleAppInfoList = new ArrayList<String>();
            for(PackageInfo packageInfo: packageInfoList){

                if(!isSystemPackage(packageInfo)){
                    String appName = packageInfo.packageName;

                    simpleAppInfoList.add(appName);
                    l.i("패키지정보_nomal",packageInfo.packageName);
                }else{
                    l.i("패키지정보_system",packageInfo.packageName);
                }
            }
            return simpleAppInfoList;
        }

        /**
         * A package counts as system when the FLAG_SYSTEM bit is set in its application flags.
         */
        private boolean isSystemPackage(PackageInfo pkgInfo){
            return ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM)!=0)?true:false;
        }
    }


}

/*
 * Collects a withdrawal request (amount, depositor, bank, account number) and posts it as a form
 * to a server. onCreate builds a full-screen view and starts two MembershipUtil tasks. One fills
 * the requested-sum label. The other loads the reward balance into Membership_login.REWARD_POINT
 * and sets WithdrawActive, which the confirm button checks. On the first resume, a notice overlay
 * fades in after 500 ms; the close text, a tap on the overlay or the back key fades it out, and
 * back with the overlay hidden finishes the activity. A confirmed request runs withdrawTask, which
 * subtracts the amount from the stored balance on a "0" or "1" reply.
 */
package com.renvitro.ui_util;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.kangaroocam.R;
import com.renvitro.kangaroocam.log.l;

import java.util.ArrayList;
import java.util.List;

import membership.MembershipUtil;
import membership.Membership_login;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class withdrawActivity extends Activity {

	/**
	 * getUiStateForBackKey returns -1 when the overlay is not visible, so back closes the
	 * activity, and 0 when it is visible, so back only dismisses it; UINotificationForBackkey
	 * switches on these values.
	 */
	final static int BACK_KEY_STATE_0 = -1 ;
	final static int BACK_KEY_STATE_1 = 0 ;
	
	FrameLayout noticefl = null ;
	EditText	input_cash = null ;
	EditText	input_depositor= null ;
	EditText	input_bank= null ;
	EditText	input_accountNum= null ;
	TextView    notice_close = null ;
	TextView     reward_point= null ; 
	TextView     request_sum= null ;
	Button withdraw= null ;
	/**
	 * Set true by DataInit and cleared by the first InitAni, so the overlay fade-in runs after the
	 * first onResume of this instance, not on later resumes.
	 */
	boolean aniplay = false ;
	/**
	 * Stays false until the point lookup returns something other than "error"; the confirm button
	 * refuses to submit while it is false.
	 */
	boolean WithdrawActive = false ; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ViewInit must run first so the view fields exist, and onResume always follows onCreate,
		// so aniplay is already true when InitAni first checks it.
		ViewInit();
		DataInit();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		InitAni();
	}
	
	public void DataInit()
	{
		aniplay = true ; 
	}
	public void ViewInit()
	{
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN ) ;
		// requestWindowFeature has to be called before setContentView, which is why it precedes
		// the layout inflation below.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.membership_cash);
		
		noticefl = (FrameLayout)findViewById(R.id.membership_withdraw_dialog_ff);
		input_cash = (EditText)findViewById(R.id.membership_withdraw_sum) ;
		input_depositor= (EditText)findViewById(R.id.membership_withdraw_depositor);
		input_bank=(EditText)findViewById(R.id.membership_withdraw_bank);
		input_accountNum= (EditText)findViewById(R.id.membership_withdraw_accountnumber);
		notice_close = (TextView)findViewById(R.id.membership_withdraw_dialog_close);
		reward_point = (TextView)findViewById(R.id.membership_withdraw_reward_point) ;
		withdraw = (Button )findViewById(R.id.btnCfm) ;
		request_sum = (TextView)findViewById(R.id.membership_withdraw_request_sum);
		
		// Placeholder shown until PointCheckTask completes.
		reward_point.setText("--");
		// The overlay starts hidden; InitAni makes it visible and fades it in.
		noticefl.setVisibility(View.GONE);
		// CommonTouch only plays a press animation and returns false, so the same tap still
		// reaches CommonClick.
		notice_close.setOnTouchListener(CommonTouch);
		notice_close.setOnClickListener(CommonClick);
		
		withdraw.setOnTouchListener(CommonTouch);
		withdraw.setOnClickListener(CommonClick);
		// Lets a tap anywhere on the overlay dismiss it, through the membership_withdraw_dialog_ff
		// case in CommonClick.
		noticefl.setOnClickListener(CommonClick);
		
		MembershipUtil.withdrawListCheckTask withdrawListTask = new  MembershipUtil.withdrawListCheckTask() ;
		withdrawListTask.setOnTaskCompletListener(new MembershipUtil.withdrawListCheckTask.withdrawListCheckListener()
		{
			@Override
			public void onComplet(String count) {
				if(count.equals("error"))
				{
					
				}else
				{
				
					// Strings shorter than four characters need no separator, e.g. "950" shows as
					// "950원", while "1234567" becomes "1,234,567원".
					if(count.length() < 4) 
					{
						request_sum.setText(count+"원");
					}
					else
					{
						// insert a thousands separator before every group of three digits
						String s = count.replaceAll("\\B(?=(\\d{3})+$)", ",");
						request_sum.setText(s+"원");
					}
				}
			}
		});
		withdrawListTask.execute();
		
		MembershipUtil.PointCheckTask task = new  MembershipUtil.PointCheckTask(this) ;
		task.setOnTaskCompletListener(new MembershipUtil.PointCheckTask.PointCheckListener() {
			@Override
			public void onComplet(String count) {
				if(count.equals("error"))
				{
					// A failed balance lookup closes the page, because every later check depends
					// on REWARD_POINT.
					WithdrawActive = false ;
					Toast.makeText(withdrawActivity.this, "적립 포인트 조회실패(잠시후 재 시도 해주세요.", Toast.LENGTH_LONG).show();
					finish();
				}else
				{
					// The balance lives in the static Membership_login.REWARD_POINT, which the
					// confirm checks and withdrawTask read and update, and is also persisted
					// through SaveAutoLoginRewardPoint.
					Membership_login.REWARD_POINT = Integer.parseInt((count));
					MembershipUtil.SaveAutoLoginRewardPoint(withdrawActivity.this, Membership_login.REWARD_POINT+"");
					WithdrawActive = true  ;
					// Branches on the parsed value rather than the string length: 999 shows as
					// "999원", 12000 as "12,000원".
					if(Membership_login.REWARD_POINT < 1000) 
					{
						reward_point.setText(count + "원");
					}
					else
					{
						// insert a thousands separator before every group of three digits
						String s = count.replaceAll("\\B(?=(\\d{3})+$)", ",");
						reward_point.setText(s + "원");
					}
				}
			}
		});
		task.execute();
	}
	
	public void InitAni()
	{
		// Makes a second onResume, e.g. after returning from another app, leave the overlay as it
		// is.
		if(aniplay == false ) return ;
		aniplay = false ;
		// The Handler is created on the main thread, so the runnable runs on the UI thread after
		// the 500 ms delay.
		final Handler InitHandler = new Handler() ;
		InitHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(noticefl != null ) {
					noticefl.setVisibility(View.VISIBLE);
					KangarooCamAnimation ani = new KangarooCamAnimation(withdrawActivity.this) ;
					ani.SetonAnimationListener(new KangarooCamAnimation.onKangarooCamAnimationListener() {
						public void AnimationStart() { }
						public void AnimationRepeated() {}
						public void AnimationEnd() {}
						});
					ani.PlayAni(KangarooCamAnimation.INIT_VISIBLE_ALPHA_ANI, noticefl);
				}
				// Drops this runnable and any message with what 0 from the handler's queue once
				// the fade-in has started.
				InitHandler.removeCallbacks(this) ;
				InitHandler.removeMessages(0) ;
			}
		}, 500);
	}
	
	public void RemoveNoticeUi()
	{
		// The overlay is set to GONE only in AnimationEnd, so it stays visible for the whole
		// fade-out, and getUiStateForBackKey still reports it visible until then.
		KangarooCamAnimation ani = new KangarooCamAnimation(withdrawActivity.this) ;
		ani.SetonAnimationListener(new KangarooCamAnimation.onKangarooCamAnimationListener() {
			public void AnimationStart() { }
			public void AnimationRepeated() {	}
			public void AnimationEnd() {
				noticefl.setVisibility(View.GONE);
			}
		});
		ani.PlayAni(KangarooCamAnimation.INVISIBLE_ALPHA_ANI, noticefl);
	}
	
	public View.OnClickListener CommonClick = new View.OnClickListener()
	{
	@Override
	public void onClick(View v) {
			switch(v.getId())
			{
			
			case R.id.btnCfm :
				// The checks run in this order: the amount must parse as an int, the balance
				// lookup must have succeeded, and the field lengths must pass; only then come
				// login, minimum balance, amount against balance and network. For example, "12a"
				// stops at the format toast.
				int input_sum = 0 ;
				try
				{
					input_sum = Integer.parseInt(input_cash.getText().toString());
				}catch( Exception e ){ e.printStackTrace(); 
				MsgPrint("금액포맷이 올바르지 않습니다.");
				break ;}
				if(WithdrawActive == false )
				{
					MsgPrint("포인트 조회 실패로 일시적으로 인출신청이 불가능 합니다.");
					return ;
				}
				
				// The amount needs at least three characters, e.g. "50" is rejected and "500"
				// passes; depositor and bank need at least two characters, and the account number
				// needs at least nine.
				if(input_cash.getText() == null || input_cash.getText().toString().length() <= 2 )
				{
					MsgPrint("인출금액을 확인 해주세요.");
				}
				else if(input_depositor.getText() == null || input_depositor.getText().toString().length()<= 1 )
				{
					MsgPrint("예금주 입력란을 확인 해주세요.");
				}
				else if(input_bank.getText() == null || input_bank.getText().toString().length()<= 1 )
				{
					MsgPrint("은행명을 확인 해주세요.");
				}
				else if(input_accountNum.getText() == null || input_accountNum.getText().toString().length()<= 8 )
				{
					MsgPrint("계좌번호를 확인 해주세요.");
				}else
				{
					if(Membership_login.ID == null ){
						MsgPrint("로그인을 해주세요");
						finish();
						return ; 
					}
					// This minimum applies to the balance, not the request: a balance of 1500 is
					// refused whatever the amount, and a balance of 5000 with a request of 6000 is
					// refused at the next check.
					if(Membership_login.REWARD_POINT< 2000 ){
						MsgPrint("2000원 이상부터 인출신청이 가능합니다.");
						return ; 
					}
					
					if(Membership_login.REWARD_POINT< input_sum ){
						MsgPrint("인출가능 금액은 최대" + Membership_login.REWARD_POINT +"원 입니다.");
						return ; 
					}
					
					// MainActivity.NetworkState is a static value shared across the app; -1 blocks
					// the request before any task starts.
					if(MainActivity.NetworkState == -1 )
					{
						MsgPrint("네트워크 연결이 제한 됩니다.");
						return  ;
					}
					Executewithdraw() ;
				}
				break;

			case R.id.membership_withdraw_dialog_close :
				RemoveNoticeUi() ;
				break ;
				
				
				
			case R.id.membership_withdraw_dialog_ff :
				RemoveNoticeUi() ;
				break ;
			}
		}
	};
	public View.OnTouchListener CommonTouch = new View.OnTouchListener()
	{
	@Override
	public boolean onTouch(View v, MotionEvent event) {
			
			// Only ACTION_DOWN triggers the press animation, and returning false leaves the view's
			// own click handling intact.
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				l.i("적립근 페이지_0","1");
				KangarooCamAnimation ani = new KangarooCamAnimation(withdrawActivity.this) ;
				ani.SetonAnimationListener(new KangarooCamAnimation.onKangarooCamAnimationListener() {	
					public void AnimationStart() {}
					public void AnimationRepeated() {}
					public void AnimationEnd() {}
				});
				ani.PlayAni(KangarooCamAnimation.CLICK_ANI, v);
			}
			return false ;
		}
	};

	
	public void MsgPrint(String msg )
	{
		Toast.makeText(withdrawActivity.this, msg, Toast.LENGTH_LONG).show();
	}
	
	public int getUiStateForBackKey()
	{
		// Any state other than VISIBLE, including GONE after a fade-out, counts as hidden.
		if(noticefl.getVisibility() == View.VISIBLE )
			return  BACK_KEY_STATE_1 ;
		else
			return BACK_KEY_STATE_0 ;
	}
	
	
	public void Executewithdraw()
	{
		withdrawTask task = new withdrawTask() ;
		task.execute();
	}
	
	public void UINotificationForBackkey(int state)
	{
		switch(state)
		{
		case BACK_KEY_STATE_0://어플 종료
			finish();
			break ;
		case BACK_KEY_STATE_1:
			RemoveNoticeUi();
			break ;
		}
	}
	
	  /**
	   * onPreExecute copies the field texts on the UI thread, doInBackground posts them off the UI
	   * thread, and onPostExecute applies the reply back on the UI thread.
	   */
	  public class withdrawTask extends AsyncTask<Object, Void, String> {

	      String URL = "https://api.example/ssp/withdrawlist.aspx";
	      /**
	       * The reply travels in this field rather than through the result parameter;
	       * doInBackground always returns null, and the field stays null if the request throws.
	       */
	      String responseMsg = null;
	      int requestSum = 0 ; 
	      String sumText = null ;
	      String depositorText = null ;
	      String bankText = null ;
	      String accountText = null ;

	      @Override
	      protected void onPreExecute() {
	    	  super.onPreExecute();
	    	  sumText = input_cash.getText().toString();
	    	  depositorText = input_depositor.getText().toString();
	    	  bankText = input_bank.getText().toString();
	    	  accountText = input_accountNum.getText().toString();
	    	  // The same text was already parsed by the click handler, so this succeeds unless the
	    	  // field is edited between the click and this call.
	    	  requestSum = Integer.parseInt(sumText);
	      }

	      @Override
	      protected String doInBackground(Object... params) {
	    	  List<NameValuePair> myarg = new ArrayList<NameValuePair>();
	          myarg.add(new BasicNameValuePair("UserId",Membership_login.ID));
	          myarg.add(new BasicNameValuePair("requestSum",sumText));
	          myarg.add(new BasicNameValuePair("depositorName",depositorText));
	          myarg.add(new BasicNameValuePair("BankName",bankText));
	          myarg.add(new BasicNameValuePair("AccountNum",accountText));
	          DefaultHttpClient client = new DefaultHttpClient();
	          try {
	             HttpPost request = new HttpPost(URL);
	             // Sends the five values as a UTF-8 form body; UserId is never null here because
	             // the click handler finishes the activity when Membership_login.ID is null.
	             request.setEntity(new UrlEncodedFormEntity(myarg, HTTP.UTF_8));
	             HttpResponse response = client.execute(request);
	             responseMsg = EntityUtils.toString(response.getEntity());
	          } catch (Exception e) {

	             e.printStackTrace();
	          } finally {
	             // Runs in finally so connections are released whether the request succeeded or
	             // threw.
	             client.getConnectionManager().shutdown();
	          }
	          return null;
	      }

	      @Override
	      protected void onPostExecute(String result) {
	         super.onPostExecute(result);
	         // printMsg runs before the null check, so a failed request still shows a failure
	         // toast.
	         printMsg(responseMsg);
	         if( responseMsg == null ) return ;
	         // Only replies "0" and "1" change the balance. For example, a balance of 10000 and a
	         // request of 3000 leave 7000 saved and shown, and the request label is replaced by
	         // "3000원", without a separator.
	         if( responseMsg.equals("0") == true  ||  responseMsg.equals("1") == true )//성공
	         {
	        	 Membership_login.REWARD_POINT = Membership_login.REWARD_POINT - requestSum ; 
	        	 MembershipUtil.SaveAutoLoginRewardPoint(withdrawActivity.this, Membership_login.REWARD_POINT+"");
	        	 reward_point.setText(Membership_login.REWARD_POINT + "원");
	        	 request_sum.setText(requestSum  + "원");
	         }
	      }
	      /**
	       * Maps each known reply code to its own toast; any other reply is shown verbatim after a
	       * fixed prefix.
	       */
	      public void printMsg(String msg)
	      {
	    	 if( msg == null )
		     {
		    	Toast.makeText(withdrawActivity.this, "Work Fail(exception,"+msg+")", Toast.LENGTH_LONG).show();
		    	 return ;
		     }
	    	 else if(msg.equals("-1"))
	    	{
	    		Toast.makeText(withdrawActivity.this, "Work Fail(exception,"+msg+")", Toast.LENGTH_LONG).show();
	    	}
	    	 else if(msg.equals("-2"))
			{
	    		Toast.makeText(withdrawActivity.this, "Work Fail(connection fail)", Toast.LENGTH_LONG).show();
			}
	    	 else if(msg.equals("0")) 
			{
	    	  	  Toast.makeText(withdrawActivity.this, "인출신청 성공(최초작업 : Create Table , inert Data)", Toast.LENGTH_LONG).show(); 
	    	        
	    	}
	    	 else if(msg.equals("1")) 
	    	{
	    		 Toast.makeText(withdrawActivity.this, "인출신청 성공(only insert Data)", Toast.LENGTH_LONG).show();
	    	}
	    	 else if(msg.equals("2"))
	    	{
	    		 Toast.makeText(withdrawActivity.this, "이미 요청된 인출신청 내역이 있습니다(3~7일이 소요됩니다)", Toast.LENGTH_LONG).show();
	    	}
	    	 else if(msg.equals("-3")) 
	    	{
	    		 Toast.makeText(withdrawActivity.this, "work Fail(PointUpdate fail)", Toast.LENGTH_LONG).show();
	    	}
	    	 else 
	    	{
	    		 Toast.makeText(withdrawActivity.this, "인출신청 결과 메세지 : " +msg, Toast.LENGTH_LONG).show();
	    	}
	      }
	  }
	  
	  /**
	   * The back key never reaches super.onKeyDown, so its default finish is replaced by the
	   * overlay-aware handling; other keys fall through to super.
	   */
	  @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			switch(keyCode)
			{
			case KeyEvent.KEYCODE_BACK:
				UINotificationForBackkey(getUiStateForBackKey());
				break ;
			default :
				return super.onKeyDown(keyCode, event);
			}
			return false ;
		}
	  
}

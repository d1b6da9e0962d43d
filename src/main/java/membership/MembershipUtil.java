/*
 * Gathers the membership helpers: it launches the login, edit and withdrawal screens, keeps
 * auto-login state in the "AutoLogin" preferences file, and posts URL-encoded forms to the
 * membership server. Login status lives in static fields of Membership_login; Logout and AutoLogin
 * write them, and the two tasks below send the stored ID. Each synchronous request method builds
 * its own DefaultHttpClient, returns the response body or null on any failure, and shuts the
 * client down in finally. Because they do network work, callers run them off the main thread, as
 * LostpwActivity does from doInBackground.
 */
package membership;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.renvitro.kangaroocam.MainActivity;
import com.renvitro.util.KangarooCamBannermanager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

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

//회원 서비스 관련 화면 연결, 자동 로그인 정보 저장, 서버 통신을 담당하는 클래스
public class MembershipUtil 
{ 
	
	/**
	 * Preferences file shared by every auto-login read and write below. The keys written here are
	 * "auto", "id" and "reward_point", with "N" as the logged-out marker for the text values.
	 */
	static final String AUTO_LOGIN_PREF = "AutoLogin";
	
	public static void Login(Context context)
	{
		Intent intent = new Intent(context, Membership_login.class);
		// The context must be an Activity or this cast throws; the result comes back to that
		// activity's onActivityResult with request code 7.
		Activity activity = (Activity) context;
		activity.startActivityForResult(intent,7);
	}
	
	//멤버쉽 수정 액티비티로 연결
	public static void ModifyMembershipInfo(Context context)
	{
		Intent intent = new Intent(context, ModifyActivity.class);
		context.startActivity(intent);
	}
	
	//회원탈퇴 연결
	public static void MembershipDrop(Context context)
	{
		Intent intent = new Intent(context, SignOutActivity.class);
		context.startActivity(intent);
	}
	
	
	//로그아웃 
	public static void Logout(Context context)
	{

		//로그아웃 상태로 바꾸기 login.LoginState = false
		//Shared 초기 데이터 저장
		MembershipUtil.InitAutoLogin(context);	
		//멤버쉽 toggle버튼 OFF
		Membership_login.LoginState = false;
		//유저 아이디 null
		Membership_login.ID = null;
		//유저 적립금 액 0
		Membership_login.REWARD_POINT = 0;


		// By this point the stored auto-login flag is already off, so a restart will not log the
		// user back in. The banner cache is cleared next, and the cast on the following line
		// requires Logout to be called with a MainActivity context.
		KangarooCamBannermanager.DBcache.Clear();
		((MainActivity)context).mPagerAdapter.Screen_2_Update();
		  
	}

	//와이파이 또는 모바일 네트워크가 연결되어 있으면 true 반환
	public static boolean GetNetworkState(Context context)
	{
		//ConnectivityManager : 인터넷 상태를 관리
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	    NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	    
		// Returns true if either Wi-Fi or mobile data is connected; getNetworkInfo can return null
		// for a network type the device lacks, hence the null checks.
		if((wifi != null && wifi.isConnected()) || (mobile != null && mobile.isConnected()))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	
	
	//AutoLogin(context) 값을 가져온후 넣어줌
	public static void AutoLogin(final Context con)
	{
		// Does nothing unless the stored "auto" flag is true. The cached ID and reward point take
		// effect at once, then PointCheckTask fetches the current point value.
		if (MembershipUtil.ReadAutoLoginOK(con))
		{
			Membership_login.LoginState = true;
			Membership_login.ID = MembershipUtil.ReadAutoLoginID(con);
			Membership_login.REWARD_POINT = MembershipUtil.ReadAutoLoginRewardPoint(con);
			
			PointCheckTask PCTask = new PointCheckTask(con);
			PCTask.setOnTaskCompletListener(new PointCheckTask.PointCheckListener() 
			{
				
				@Override
				public void onComplet(String result) {
					// PointCheckTask delivers only "error" or text that already parsed as an
					// integer, so the parseInt below does not fail; on "error" the cached value
					// stays in place.
					if (result.equals("error"))
					{
						
					}
					else
					{
						Membership_login.REWARD_POINT = Integer.parseInt(result);
						
						//RewardPoint 값 갱신
						MembershipUtil.SaveAutoLoginRewardPoint(con, Membership_login.REWARD_POINT + "");
						
						//적립금 라벨 갱신
						MainActivity mactivity = (MainActivity) con;
						
						//적립금 값 적용
						if (Membership_login.REWARD_POINT < 1000)
						{
							//3자리 이하 
							mactivity.testui_reward.setText(result + "원");
						}
						else
						{
							// Adds thousands separators using US grouping, so 12345 becomes
							// "12,345"; values below 1000 show the server text as is. The cast
							// above requires a MainActivity context.
							String retResult = String.format(Locale.US, "%,d", Membership_login.REWARD_POINT);
							mactivity.testui_reward.setText(retResult + "원");
						}
					}
					
				}
			});
			// Runs asynchronously, so AutoLogin returns before the point is refreshed.
			PCTask.execute();
		}
	}

	public static void InitAutoLogin(Context context)
	{
		// Mode 0 is MODE_PRIVATE. Writing "N" for the point lets ReadAutoLoginRewardPoint map it
		// back to 0.
		SharedPreferences pref = context.getSharedPreferences(AUTO_LOGIN_PREF, 0);
		
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean("auto", false);
		edit.putString("id", "N");
		edit.putString("reward_point", "N");
		edit.commit();
	}
	
	/**
	 * Overwrites all three keys together. RewardPoint is stored as text, and
	 * ReadAutoLoginRewardPoint can only read it back if it is an integer string or "N".
	 */
	public static void SaveAutoLogin(Context context, boolean AutoSetting, String AutoID, String RewardPoint)
	{
		SharedPreferences pref = context.getSharedPreferences(AUTO_LOGIN_PREF, 0);
		
		SharedPreferences.Editor edit = pref.edit();
		edit.putBoolean("auto", AutoSetting);
		edit.putString("id", AutoID);
		edit.putString("reward_point", RewardPoint);
		edit.commit();
	}
	
	/**
	 * Updates only the point and leaves the flag and ID as they were.
	 */
	public static void SaveAutoLoginRewardPoint(Context context, String RewardPoint)
	{
		SharedPreferences pref = context.getSharedPreferences(AUTO_LOGIN_PREF, 0);
		
		SharedPreferences.Editor edit = pref.edit();
		edit.putString("reward_point", RewardPoint);
		edit.commit();
	}
	//쉐어드 값 가져오기
	public static boolean ReadAutoLoginOK(Context context)
	{
		SharedPreferences pref = context.getSharedPreferences(AUTO_LOGIN_PREF, 0);
				
		// Defaults to false, so a device with no saved state never auto-logs in.
		return pref.getBoolean("auto",false);
	}
	
	//ID 값 가져오기 
	public static String ReadAutoLoginID(Context context)
	{
		SharedPreferences pref = context.getSharedPreferences(AUTO_LOGIN_PREF, 0);
		
		return pref.getString("id", "N");
	}
	//닉네임
	public static String ReadAutoLoginNickName(Context context)
	{
		SharedPreferences pref = context.getSharedPreferences(AUTO_LOGIN_PREF, 0);
		
		// Missing keys read as "N" here and as "C" for the grade below.
		return pref.getString("nick", "N");
	}
	
	//등급
	public static String ReadAutoLoginGrade(Context context)
	{
		SharedPreferences pref = context.getSharedPreferences(AUTO_LOGIN_PREF, 0);
		
		return pref.getString("grade", "C");
	}
	//리워드 포인트
	public static int ReadAutoLoginRewardPoint(Context context)
	{
		SharedPreferences pref = context.getSharedPreferences(AUTO_LOGIN_PREF, 0);
		
		String reward = pref.getString("reward_point", "N");
		
		// "N" maps to 0; any other non-integer text makes parseInt throw NumberFormatException.
		if (reward.equals("N"))
		{
			return 0;
		}
		else
		{
			return Integer.parseInt(reward);
		}
	}
	
	
	//디바이스 ID 값 가져오기 
	public static String ReadADID(Context context) 
	{
		String adid = "none";
		SharedPreferences pref = context.getSharedPreferences("adid", 0);
		
		// GoogleAppIdTask stores the advertising ID under this same file and key, or "none" when
		// the lookup fails.
		adid = pref.getString("adid","none");
		
		if (!adid.equals("none")) 
			return adid;
		else 
		{
			// On a miss this call still returns "none". The task fetches and saves the ID in the
			// background, so only later calls see it, and because failures are also saved as
			// "none", each later miss starts another attempt.
			GoogleAppIdTask task = new GoogleAppIdTask(context);
			task.execute();
		}
		return adid;
	}


	//HTTP 서버로 파라미터를 보내고 응답 문자열을 받음
	public static String isExist(String item, String value, String mode)
	{
		// Posts item, value and mode, and the body's meaning depends on mode: LostpwActivity reads
		// a one-character flag for "signout" and a count for "count". Returns null when there is
		// no body or any exception occurs.
		HttpClient client = new DefaultHttpClient();
		
		List<NameValuePair> Params = new ArrayList<NameValuePair>();
				
		String URL = "https://members.example/ssp/isExist.aspx";

		try
		{
			HttpPost post = new HttpPost(URL);

			Params.add(new BasicNameValuePair("item", item));
			Params.add(new BasicNameValuePair("value", value));
			Params.add(new BasicNameValuePair("mode", mode));

			post.setEntity(new UrlEncodedFormEntity(Params, HTTP.UTF_8));
			HttpResponse response = client.execute(post);
			
			HttpEntity resEntity = response.getEntity();
			
			if (resEntity != null)
			{
				String result = EntityUtils.toString(resEntity);
				return result;
			}
			else
			{
				return null;
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			return null;
		} 
		finally
		{
			client.getConnectionManager().shutdown();
		}
	}
	
	public static String UpdateData(String item, String value, String target, String target_value)
	{
		// Follows the same request pattern as isExist, with target and target_value sent alongside
		// item and value.
		HttpClient client = new DefaultHttpClient();
		
		String URL = "https://members.example/ssp/UpdateData.aspx";
		
		try 
		{
			HttpPost post = new HttpPost(URL);

			List<NameValuePair> Params = new ArrayList<NameValuePair>();
			
			Params.add(new BasicNameValuePair("item", item));
			Params.add(new BasicNameValuePair("value", value));
			Params.add(new BasicNameValuePair("target", target));
			Params.add(new BasicNameValuePair("target_value", target_value));

			post.setEntity(new UrlEncodedFormEntity(Params, HTTP.UTF_8));
		
			HttpResponse response = client.execute(post);
		
			HttpEntity resEntity = response.getEntity();
			
			if (resEntity != null)
			{
				String result = EntityUtils.toString(resEntity);
				return result;
			}
			else
			{
				return null;
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			client.getConnectionManager().shutdown();
		}
	}
	
	public static String SignOut(String EmailValue, String password)
	{
		HttpClient client = new DefaultHttpClient();
		String URL = "https://members.example/ssp/SignOut.aspx";
		
		try 
		{
			HttpPost post = new HttpPost(URL);

			List<NameValuePair> Params = new ArrayList<NameValuePair>();
			
			Params.add(new BasicNameValuePair("email", EmailValue));
			Params.add(new BasicNameValuePair("time", getTime()));
			// An empty password is sent as "N"; a null password throws inside the try, so the
			// method returns null.
			if (password.length() > 0)
			Params.add(new BasicNameValuePair("value", password));
			else
			Params.add(new BasicNameValuePair("value", "N"));
		
			post.setEntity(new UrlEncodedFormEntity(Params, HTTP.UTF_8));
		
			HttpResponse response = client.execute(post);
		
			HttpEntity resEntity = response.getEntity();
			
			if (resEntity != null)
			{
				String result = EntityUtils.toString(resEntity);
				return result;
			}
			else
			{
				return null;
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			client.getConnectionManager().shutdown();
		}
	}
	
	public static String SignUp(String email, String password, String nickname)
	{
		HttpClient client = new DefaultHttpClient();
		
		String URL = "https://members.example/ssp/SignUp.aspx";
		
		try 
		{
			HttpPost post = new HttpPost(URL);

			List<NameValuePair> Params = new ArrayList<NameValuePair>();
			
			Params.add(new BasicNameValuePair("email", email));
			Params.add(new BasicNameValuePair("pwd", password));
			Params.add(new BasicNameValuePair("nickname", nickname));
			// The timestamp comes from getTime and uses its unpadded local format.
			Params.add(new BasicNameValuePair("time", getTime()));

			post.setEntity(new UrlEncodedFormEntity(Params, HTTP.UTF_8));
		
			HttpResponse response = client.execute(post);
		
			HttpEntity resEntity = response.getEntity();
			
			if (resEntity != null)
			{
				String result = EntityUtils.toString(resEntity);
				return result;
			}
			else
			{
				return null;
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			client.getConnectionManager().shutdown();
		}
	}
	
	public static String getTime()
	{
		// Uses the device's default time zone; the month has one added because Calendar months
		// start at zero, and no field is zero-padded.
		Calendar cal = new GregorianCalendar();

		String timestamp = String.format("%d.%d.%d, %d:%d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH) , cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE)) + "";
		return timestamp;
	}
	
	public static String getDEVId(Context context)
	{
		// Behaves exactly like ReadADID, including the "none" result on a first call.
		return ReadADID(context);
	}
	
	
	
	//탈퇴목록 체크 태스트 (탈퇴 목록에 회원원 동일 이메일 있는지 체크)
	public  static class withdrawListCheckTask extends AsyncTask <Object, Void, String> 
	{
		static final String ERROR_STATE = "error";  
		String URL = "https://members.example/ssp/withdrawlistcheck.aspx";
		/**
		 * doInBackground stores the body here and returns null; onPostExecute reads this field on
		 * the main thread instead of its result parameter.
		 */
		String responseMsg = null;

		int requestSum = 0;
		withdrawListCheckListener listener = null;
		@Override
		protected String doInBackground(Object... params) 
		{
			
			
			HttpClient client = new DefaultHttpClient();

			List<NameValuePair> Params = new ArrayList<NameValuePair>();
			// Sends the static login ID, so Membership_login.ID must be set before execute.
			Params.add(new BasicNameValuePair("UserId", Membership_login.ID));

			try 
			{
				HttpPost post = new HttpPost(URL);
				post.setEntity(new UrlEncodedFormEntity(Params, HTTP.UTF_8));
				HttpResponse response = client.execute(post);

				HttpEntity entity = response.getEntity();
				responseMsg = EntityUtils.toString(entity);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			finally
			{
				client.getConnectionManager().shutdown();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) 
		{
			// -1, 0 또는 응답 없음은 에러
			super.onPostExecute(result);
			// Null, "0" and "-1" are reported as "error"; any other body is passed on unchanged.
			// The listener is optional and must be set before the task finishes.
			if (responseMsg == null || responseMsg.equals("0") || responseMsg.equals("-1"))
			{
				if (listener != null)
				{
					listener.onComplet(ERROR_STATE);
				}
			}
			else
			{
				//탈퇴 이력
				if (listener != null)
				{
					listener.onComplet(responseMsg);
				}
			}
		}
		public interface withdrawListCheckListener
		{
		     public void onComplet(String result);
		}
		//리스너 생성
		public void setOnTaskCompletListener(withdrawListCheckListener listener)
		{
			this.listener = listener;
		}
	}
	
	
	public  static class PointCheckTask extends AsyncTask<Integer, Integer, String>
	{
		public static final String ERROR_STATE = "error";               //Error Message

		Context mContext;
		
		String URL = "https://members.example/ssp/RewardPointCheck.aspx";

		private String ResultMsg = null;
		
		public PointCheckTask(Context context)
		{
			mContext = context;
		}
		PointCheckListener listener = null;
		
		
		@Override
		protected String doInBackground(Integer... params) 
		{


			HttpClient client = new DefaultHttpClient();



			List<NameValuePair> Params = new ArrayList<NameValuePair>();
			// Sends the static login ID, so Membership_login.ID must be set before execute.
			Params.add(new BasicNameValuePair("UserId", Membership_login.ID));

			try 
			{
				HttpPost post = new HttpPost(URL);
				post.setEntity(new UrlEncodedFormEntity(Params, HTTP.UTF_8));
				HttpResponse response = client.execute(post);

				HttpEntity entity = response.getEntity();
				ResultMsg = EntityUtils.toString(entity);
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
			finally
			{
				client.getConnectionManager().shutdown();
			}
			return null;
		}


		@Override
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			
			//응답이 없거나 -1 이거나 정수가 아니면 에러 전달
			if(ResultMsg == null || ResultMsg.equals("-1"))
			{
				if (listener != null)
				{
					listener.onComplet(ERROR_STATE);
				}
			}
			else
			{
				try
				{
					// parseInt only validates the text; the listener receives the original string,
					// not the parsed number.
					Integer.parseInt(ResultMsg);
					
					if (listener != null)
					{
						listener.onComplet(ResultMsg);
					}
				}
				catch (Exception e)
				{
					// Any non-integer body, such as "abc" or an empty string, is reported as
					// "error".
					if (listener != null)
					{
						listener.onComplet(ERROR_STATE);
					}
					
					e.printStackTrace();
				}
			}
			
		}
		
		
		public interface PointCheckListener
		{
		     public void onComplet(String result);
		}
		
		public void setOnTaskCompletListener(PointCheckListener listener)
		{
			// Only one listener is kept; a later call replaces the earlier one.
			this.listener = listener;
		}
	}
 
}

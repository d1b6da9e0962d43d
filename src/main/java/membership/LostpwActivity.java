/*
 * Lets a user request a temporary password by email. A button click disables the button and starts
 * LostPWAsyncTask, which shows a modal progress dialog and asks the server whether the address
 * belongs to a withdrawn member. It then asks whether any account uses the address, and if one
 * does, it generates a 12-character random password, hashes it with bcrypt and posts both to the
 * server. The background pass records its outcome only in mode_idx, and onPostExecute turns that
 * code into a toast, re-enables the button and closes the screen on success.
 */
package membership;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renvitro.kangaroocam.R;
import com.renvitro.ui_util.KangarooCamProgressDialog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.mindrot.jbcrypt.BCrypt;

public class LostpwActivity extends Activity implements View.OnClickListener
{
	private LostPWAsyncTask LPWTask;
	Button btnPW;
	TextView  txt1;
	EditText  etEmail;
	TextView  txt2;


	/**
	 * Reused buffer and calendar for the timestamp sent in step two; getEntity_StepTwo clears the
	 * buffer and resets the calendar to the current time on each use.
	 */
	StringBuilder time = new StringBuilder();
	Calendar cal = new GregorianCalendar();

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		ViewInit();
	}
	
	public void ViewInit()
	{
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);  
		// The title feature has to be requested before setContentView, otherwise the platform
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.membership_lost_pw);
				
		btnPW = (Button)findViewById(R.id.btnPW);

		txt1 = (TextView)findViewById(R.id.tvTxt1);
		etEmail   = (EditText)findViewById(R.id.etEmail);

		txt2 = (TextView)findViewById(R.id.tvTxt2);
		

		btnPW.setOnClickListener(this);
		
		etEmail.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		etEmail.setInputType(InputType.TYPE_CLASS_TEXT);

		// Html.fromHtml renders any markup inside the string resources; the second notice is also
		// wrapped in a red font tag.
		txt1.setText(Html.fromHtml(getString(R.string.MainActivity_msg274)));
		txt2.setText(Html.fromHtml("<font color='red'>" + getString(R.string.MainActivity_msg275) + "</font>"));
	}
	
	@Override
	public void onClick(View v) 
	{
		final int btn_id = v.getId();
		if (btn_id == R.id.btnPW)
		{
			//임시 비밀번호 발급 요청
			btnPW.setEnabled(false);
			// The button stays disabled until onPostExecute re-enables it, so one click starts at
			// most one task; an AsyncTask instance can run only once, hence a new one per click.
			LPWTask = new LostPWAsyncTask(LostpwActivity.this);
			LPWTask.execute(1);
		}
	}
	
	public void MsgPrint(String msg)
	{
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}
	
	// 비밀번호 찾기를 위한 AsyncTask
	public class LostPWAsyncTask extends AsyncTask<Integer, Integer, String>
	{
		
		/**
		 * Outcome code read by onPostExecute: 0 network or server error, 101 no such email, 102
		 * already withdrawn, 999 temporary password issued. It starts at 0, so a path that sets
		 * nothing shows the error message.
		 */
		int mode_idx = 0;

		String URL = null;

		HttpPost post = null;
		HttpResponse responsePOST = null;
		HttpEntity resEntity = null;
		UrlEncodedFormEntity ent = null;
		KangarooCamProgressDialog mDlg = null;
		Context mContext = null;

		HttpClient client = new DefaultHttpClient();

		List<NameValuePair> parms_input = new ArrayList<NameValuePair>();

		private final SecureRandom random = new SecureRandom();

		public LostPWAsyncTask(Context context)
		{
			mContext = context;
			
			mDlg = new KangarooCamProgressDialog(mContext);
		}

		protected void onPreExecute()
		{
	        super.onPreExecute();

			mDlg.setMode(0);
			mDlg.SetMessage("Loding...");
			// Not cancelable, so the user cannot dismiss it while requests run; DismissDialog
			// closes it in onPostExecute.
			mDlg.setCancelable(false);
			mDlg.show();
	        
		}
		
		@Override
		protected String doInBackground(Integer... _mode) 
		{
			//탈퇴한 회원인지 확인
			String result = MembershipUtil.isExist("email", etEmail.getText().toString(), "signout");
			
			
			
			try 
			{
				// Any answer whose length is not one, such as an empty body, is treated as an
				// unknown email. A null result from isExist throws here, and the catch below then
				// reports a connection error.
				if (result.length() != 1)
				{
					mode_idx = 101;  //이메일 존재 안함
				}
				else //탈퇴한 회원
				{
					if (result.equals("Y"))
					{
						mode_idx = 102;  //이미 탈퇴한 회원입니다
						return null;
					}
					// Only a one-character answer other than "Y" reaches this count request.
					resEntity = getEntity_StepOne();
					
					
					if (resEntity == null)
					{
						mode_idx = 0;
						return null;
					}
					else
					{
						String count = EntityUtils.toString(resEntity);
						// The count endpoint answers "0" when no account uses the address.
						if (count.equals("0"))
						{
							mode_idx = 101;  //이메일 존재 안함
						}
						else
						{
							//임시 비밀번호 생성
							String tempPwd = gettempPwd(); //tempPwd
							
							//bcrypt 라이브러리를 이용하여 생성
							//db에 저장하기 위한 용
							String bcryptPwd = getbCryptPassword(tempPwd);
							
							// The plain password and its bcrypt hash go to the server together;
							// only a reply of exactly "finished" counts as success.
							resEntity = getEntity_StepTwo(tempPwd, bcryptPwd);
							if (resEntity == null)
							{
								mode_idx  = 0;
								return null;
							}
							else
							{
								String finished = EntityUtils.toString(resEntity);
								if (finished.equals("finished"))
								{
									mode_idx = 999; //임시 비밀번호 발급 완료
								}
								else
								{
									mode_idx = 0;  //메일발송인 DB처리 오류
								}
							}
						}
					}
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				
				mode_idx = 0; //일반 데이터 통신 오류
			}
			finally
			{
				// Runs on every path, including the early returns above, so the client's
				// connections are released before the task ends.
				client.getConnectionManager().shutdown();
			}
			return null;
		}

		
		/**
		 * Draws 12 values from 0 to 61 and maps them onto 62 symbols: 0–9 are appended as digits,
		 * 10–35 plus 55 give 'A' to 'Z', and 36–61 plus 61 give 'a' to 'z'. For example, 12
		 * becomes 67 ('C') and 40 becomes 101 ('e').
		 */
		public String gettempPwd()
		{
			String tempPwd = "";
			for (int i = 0 ; i < 12; i++)
			{
				int rIndex = random.nextInt(62);
				if (rIndex < 10) 
				{
					// 0~9
					tempPwd += rIndex;
				} 
				else if (rIndex > 35) 
				{
					// a~z 랜덤 97~122
					tempPwd += (char) (rIndex + 61);
				} 
				else 
				{
					// A~Z 랜덤 65~90
					tempPwd += (char) (rIndex + 55);
				}
			}
			
			return tempPwd;
		}
		
		/**
		 * gensalt makes a fresh random salt on each call, so hashing the same password twice gives
		 * different strings; BCrypt.checkpw still verifies both.
		 */
		public String getbCryptPassword(String number)
		{
			String bcryptPwd = BCrypt.hashpw(number, BCrypt.gensalt());
			
			return bcryptPwd;
		}
		
		// "isExist" 이메일 개수 확인
		public HttpEntity getEntity_StepOne ()
		{

			// Each caught failure yields null, which doInBackground turns into mode 0.
			try 
			{
				// 보내고자 하는 주소
				URL = "https://members.example/ssp/isExist.aspx";
				
				// Link URL
				post = new HttpPost(URL);
				
				parms_input = new ArrayList<NameValuePair>();
				
				parms_input.add(new BasicNameValuePair("item", "email"));
				parms_input.add(new BasicNameValuePair("value", etEmail.getText().toString()));
				parms_input.add(new BasicNameValuePair("mode", "count"));
	
				
				ent = new UrlEncodedFormEntity(parms_input, HTTP.UTF_8);
				post.setEntity(ent);
				responsePOST = client.execute(post);
				HttpEntity resEntity = responsePOST.getEntity();
				
				return resEntity;
			} 
			catch (UnsupportedEncodingException e) 
			{
				e.printStackTrace();
				return null;
			} catch (ClientProtocolException e) 
			{
				e.printStackTrace();
				return null;
			} catch (IOException e) 
			{
				e.printStackTrace();
				return null;
			}
			
		}
		
		
		// 임시 비밀번호를 서버로 전송
		public HttpEntity getEntity_StepTwo(String pw1, String pw2)
		{

			try 
			{
				time.setLength(0);
				cal.setTimeInMillis(System.currentTimeMillis());
				// One is added to the month because Calendar months start at zero; no field is
				// zero-padded, so minute 5 appears as "5".
				time.append(String.format("%d.%d.%d, %d:%d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE)));
				
				// 보내고자 하는 주소
				URL = "https://members.example/ssp/LostPWSend.aspx";
				
				// Link URL
				post = new HttpPost(URL);
				
				
				
				parms_input = new ArrayList<NameValuePair>();
				
				parms_input.add(new BasicNameValuePair("Email", etEmail.getText().toString()));
				parms_input.add(new BasicNameValuePair("PW1", pw1));
				parms_input.add(new BasicNameValuePair("PW2", pw2));
				parms_input.add(new BasicNameValuePair("Ntime", time.toString()));
	
				
				ent = new UrlEncodedFormEntity(parms_input, HTTP.UTF_8);
				post.setEntity(ent);
				responsePOST = client.execute(post);
				HttpEntity resEntity = responsePOST.getEntity();
				
				return resEntity;
			} 
			catch (UnsupportedEncodingException e) 
			{
				e.printStackTrace();
				return null;
			} catch (ClientProtocolException e) 
			{
				e.printStackTrace();
				return null;
			} catch (IOException e) 
			{
				e.printStackTrace();
				return null;
			}
			
		}
		
		
		protected void onPostExecute(String result) 
		{
			super.onPostExecute(result);
			
			DismissDialog();
			
			// A code outside these four shows no toast, but the button is still re-enabled below.
			switch(mode_idx)
			{
				case 0:
				{
					MsgPrint(getString(R.string.MainActivity_msg279)); //연결 오류
				}
				break;
				
				case 101:
				{
					MsgPrint(getString(R.string.MainActivity_msg277)); //이메일 존재 안함
				}
				break;
				
				case 102:
				{
					MsgPrint(getString(R.string.MainActivity_msg276)); //이미 탈퇴한 회원입니다.
				}
				break;
				
				case 999:
				{
					MsgPrint(getString(R.string.MainActivity_msg278)); //임시 비밀번호 발급 완료
				}
				break;
			}

			btnPW.setEnabled(true);
			
			// Only success closes the screen; every other outcome leaves the form open for another
			// try.
			if (mode_idx == 999)
			{
				LostpwActivity.this.finish();
			}
		}

		public void DismissDialog()
		{
			// Checks isShowing so dismiss is only called on a dialog that is still up.
			if (mDlg.isShowing()) 
			{
				mDlg.dismiss();
			}
		}
	}
	
}

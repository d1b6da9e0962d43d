/*
 * Runs the sign-up screen in two steps: a server check that the typed e-mail is not yet
 * registered, then a submit that checks the password and sends a bcrypt hash to the server.
 * onClick validates input locally and calls ExecuteSignUp with mode 1 (e-mail check) or 3
 * (sign-up). ExecuteSignUp starts a SignUpAsyncTask; its doInBackground leaves a result code, and
 * its onPostExecute shows the message for that code. The sign-up path reads EmailOK and preEmail,
 * which only a successful e-mail check sets up. Four policy labels open pages in an in-screen
 * WebView, and Back hides that WebView again.
 */
package membership;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renvitro.kangaroocam.R;
import com.renvitro.ui_util.KangarooCamProgressDialog;
import com.renvitro.ui_util.NoneDelayToastMessage;

import org.mindrot.jbcrypt.BCrypt;

public class SignUpActivity extends Activity implements View.OnClickListener{
	
	Button btnSingIn, btnDuplicated;
	EditText etEmail, etPass, etPassCfm;
	TextView tvPolicyA, tvPolicyB, tvPolicyC, tvPolicyD;
	CheckBox cbPolicyA, cbPolicyB, cbPolicyC, cbPolicyD;
	WebView wvPolicy;
	
	Membership_security securityManager = new  Membership_security();
	private NoneDelayToastMessage Msg;
	/**
	 * Holds the most recently started task; each call to ExecuteSignUp replaces it.
	 */
	private SignUpAsyncTask SUTask;
	String inputEmail;
	/**
	 * preEmail is the address last sent for a duplicate check. Sign-up registers this value, not
	 * the current field text, and refuses with code 108 if the field has changed since the check.
	 */
	String preEmail, preNick;
	/**
	 * True only after the server reported the address as unused. ExecuteSignUp(1) clears it before
	 * each new check, so the sign-up button stays blocked until the latest check succeeds.
	 */
	Boolean EmailOK = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewInit();
	}
	
	public void ViewInit(){
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must run before setContentView or the platform throws, so the
		// window flags are set ahead of inflating the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.membership_sign_up);	
		
		btnSingIn = (Button)findViewById(R.id.btnSingIn);
		etEmail = (EditText)findViewById(R.id.etEmail);
		etPass = (EditText)findViewById(R.id.etPass);
		etPassCfm = (EditText)findViewById(R.id.etPassCfm);
		tvPolicyA = (TextView)findViewById(R.id.tvPolicyA);
		cbPolicyA = (CheckBox)findViewById(R.id.cbPolicyA);
		tvPolicyB = (TextView)findViewById(R.id.tvPolicyB);
		cbPolicyB = (CheckBox)findViewById(R.id.cbPolicyB);
		tvPolicyC = (TextView)findViewById(R.id.tvPolicyC);
		cbPolicyC = (CheckBox)findViewById(R.id.cbPolicyC);
		tvPolicyD = (TextView)findViewById(R.id.tvPolicyD);
		cbPolicyD = (CheckBox)findViewById(R.id.cbPolicyD);
		
		wvPolicy = (WebView)findViewById(R.id.wvPolicy);
		btnDuplicated = (Button)findViewById(R.id.btnDuplicated);

		tvPolicyA.setOnClickListener(this);
		tvPolicyB.setOnClickListener(this);
		tvPolicyC.setOnClickListener(this);
		tvPolicyD.setOnClickListener(this);
		btnSingIn.setOnClickListener(this);	
		btnDuplicated.setOnClickListener(this);
		
		// Gives the e-mail field a Next keyboard action and plain-text input, so the keyboard
		// offers to move on instead of finishing.
		etEmail.setImeOptions( EditorInfo.IME_ACTION_NEXT);
		etEmail.setInputType( EditorInfo.TYPE_CLASS_TEXT);
		
		WebSettings webSet = wvPolicy.getSettings();
		webSet.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSet.setSupportZoom(false);
		
		wvPolicy.getSettings().setJavaScriptEnabled(true);
		// WebClient now handles every URL load in the policy view and sends some schemes to other
		// apps.
		wvPolicy.setWebViewClient(new WebClient());
		
		Msg = new NoneDelayToastMessage(this);
	}

	/**
	 * While a policy page is shown, Back only hides it; Back leaves the screen only when the
	 * WebView is already gone. The repeat-count check means a held key acts once.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {        
	      if(keyCode==KeyEvent.KEYCODE_BACK
	    		  && event.getRepeatCount()==0){

	    	  if(wvPolicy.getVisibility()==View.VISIBLE){
	    		  wvPolicy.setVisibility(View.GONE);
	    		  return true;
	         }
	      }
	      return super.onKeyDown(keyCode, event);
	}
	
	public void onClick(View _btn) {
		switch (_btn.getId()) {
		// Each policy label loads its own numbered page and reveals the WebView over the form.
		case R.id.tvPolicyA:
			wvPolicy.loadUrl("http://www.vendor.example/app/policy.asp?num=1");
			wvPolicy.setVisibility(View.VISIBLE);
			break;
			
		case R.id.tvPolicyB:
			wvPolicy.loadUrl("http://www.vendor.example/app/policy.asp?num=2");
			wvPolicy.setVisibility(View.VISIBLE);
			break;
			
		case R.id.tvPolicyC:
			wvPolicy.loadUrl("http://www.vendor.example/app/policy.asp?num=3");
			wvPolicy.setVisibility(View.VISIBLE);
			break;
			
		case R.id.tvPolicyD:
			wvPolicy.loadUrl("http://www.vendor.example/app/policy.asp?num=4");
			wvPolicy.setVisibility(View.VISIBLE);
			break;			
			
		case R.id.btnSingIn:
			
			boolean policyA,policyB,policyC,policyD, EmailConfirm;
			
			// Despite its name, policyA is true when any of the four boxes is unchecked.
			// EmailConfirm is true while no duplicate check has succeeded, and the e-mail message
			// takes priority over the policy message.
			policyA = !(cbPolicyA.isChecked()&&cbPolicyB.isChecked()
					&&cbPolicyC.isChecked()&&cbPolicyD.isChecked());
			EmailConfirm = !EmailOK;
			
			if (EmailConfirm) {
			Toast.makeText(
					getApplicationContext(),
					getString(R.string.MainActivity_msg271),
					Toast.LENGTH_LONG).show();
			}
			else if (policyA) {
				Toast.makeText(
						getApplicationContext(),
						getString(R.string.MainActivity_msg262),
						Toast.LENGTH_LONG).show();
			} else {
				ExecuteSignUp(3);
			}
			
			break;
			
			
		case R.id.btnDuplicated:
			
			inputEmail = etEmail.getText().toString();

			int signUpCehckA, signUpCehckB, signUpCehckC, signUpCehckD, signUpCehckE, signUpCehckF;
			boolean domainCharsOk;

			signUpCehckA = inputEmail.indexOf("@");
			signUpCehckB = inputEmail.indexOf(".");

			if (signUpCehckA == -1 || signUpCehckB == -1) {
				Toast.makeText(
						getApplicationContext(),
						getString(R.string.MainActivity_msg280),
						Toast.LENGTH_LONG).show();
				break;
			}

			signUpCehckC = inputEmail.substring(0, signUpCehckA).matches("[a-zA-Z0-9]+$") ? 0 : 1;

			// an ID with other characters (such as a dot before '@') is rejected before the domain is split
			if (signUpCehckC == 1) {
				Toast.makeText(
						getApplicationContext(),
						getString(R.string.MainActivity_msg281),
						Toast.LENGTH_LONG).show();
				break;
			}

			signUpCehckD = inputEmail.substring(signUpCehckA, inputEmail.length()).indexOf(".") == -1 ? 1 : 0;
			// Empty text between '@' and the first '.' sets this flag. For "abc@.com" both indices
			// give 4, so substring(4, 4) is "" and the format message is shown.
			signUpCehckE = (inputEmail.substring(signUpCehckA + 1, signUpCehckB) == "" || inputEmail.substring(signUpCehckA + 1, signUpCehckB).equals("")) ? 1 : 0;
			// Nothing after the first dot, as in "abc@mail.", sets this flag.
			signUpCehckF = (inputEmail.substring(signUpCehckB + 1, inputEmail.length()) == "" || inputEmail.substring(signUpCehckB + 1, inputEmail.length()).equals("")) ? 1 : 0;
			domainCharsOk = (inputEmail.substring(signUpCehckA + 1, signUpCehckB)).matches("[a-zA-Z0-9.]+$") & (inputEmail.substring(signUpCehckB + 1, inputEmail.length())).matches("[a-zA-Z0-9.]+$");

			if (signUpCehckD == 1) {
				Toast.makeText(
						getApplicationContext(),
						getString(R.string.MainActivity_msg282),
						Toast.LENGTH_LONG).show();
			} else if (signUpCehckE == 1) {
				Toast.makeText(
						getApplicationContext(),
						getString(R.string.MainActivity_msg282),
						Toast.LENGTH_LONG).show();
			} else if (signUpCehckF == 1) {
				Toast.makeText(
						getApplicationContext(),
						getString(R.string.MainActivity_msg282),
						Toast.LENGTH_LONG).show();
			} else if (domainCharsOk) {
				
				ExecuteSignUp(1);
				
			} else {
				Toast.makeText(
						getApplicationContext(),
						getString(R.string.MainActivity_msg281),
						Toast.LENGTH_LONG).show();
			}			
			
			break;
			
		}		
	}
	
	/**
	 * Mode 1 checks whether inputEmail is already registered, and mode 3 signs up. Without a
	 * network only a toast appears and no task starts.
	 */
	public void ExecuteSignUp(int _mode){
		if (_mode==1) {
			// The address is recorded and EmailOK is cleared before the network test. Re-checking
			// an edited address therefore always withdraws an earlier approval, even when the
			// request cannot be sent.
			preEmail = inputEmail;
			EmailOK = false;
		}
		boolean bConnect=MembershipUtil.GetNetworkState(this);
		if(bConnect){
			SUTask=new SignUpAsyncTask(_mode);
			SUTask.execute();
		}else{
			Msg.toastShow(NoneDelayToastMessage.BOTTOM, getString(R.string.MainActivity_msg74), 2000);

		}
	}
	
	
	/**
	 * Runs one request for StartMode and leaves a result code in mode_idx for onPostExecute.
	 * doInBackground always returns null, so the code, not the result string, carries the outcome.
	 */
	public class SignUpAsyncTask extends AsyncTask<Integer, Integer, String> {

		int StartMode = -1;
		String _response= null;
		int mode_idx;

		private KangarooCamProgressDialog mDlg;
		
		public SignUpAsyncTask(int _startMode) {
			StartMode = _startMode;
			mDlg = new KangarooCamProgressDialog(SignUpActivity.this);
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
	
			// Disabling the button of the running mode stops a second tap from starting a parallel
			// request; onPostExecute enables it again. The dialog cannot be cancelled, so the
			// screen waits for the result.
			switch (StartMode) {

			case 1:
				btnDuplicated.setEnabled(false);
				break;
				
			case 3:
				btnSingIn.setEnabled(false);
				break;
			}
			mDlg.setMode(0);
			mDlg.SetTitle("loding..");
			mDlg.setCancelable(false);
			mDlg.show();
		}
		

		@Override
		protected String doInBackground(Integer... arg0) {
			switch (StartMode) {

			case 1:
				// The count reply decides the outcome: "0" means the address is free (104), "1"
				// means it is taken (105), and any other reply is treated as an error (0).
				String result = MembershipUtil.isExist("email", inputEmail, "count");
				if (result.equals("0")) {
					EmailOK = true;
					mode_idx = 104;
				} else if (result.equals("1")) {
					EmailOK = false;
					mode_idx = 105;
				} else {
					mode_idx = 0;
				}
				break;
			case 3:
				
				String response = null;
				
				// Password rules, checked in the priority order below: at least 4 characters; at
				// least one letter, one digit and one of !@#$%^&+=, with no other characters; and
				// equal to the confirmation field. For example, "ab1!" passes, "abcd" fails the
				// pattern (102), and "a1!" fails on length (101) whatever else holds.
				boolean etPassLength = etPass.getText().toString().length() >= 4 ? true
						: false;

				boolean etPassFlage = etPass
						.getText()
						.toString()
						.matches(
								"^(?=.*[a-zA-Z])(?=.*[0-9])(?=.*[!@#$%^&+=])[a-zA-Z0-9!@#$%^&+=]+$");
				
				boolean etCompare = etPass
						.getText()
						.toString()
						.equals(
								etPassCfm
										.getText()
										.toString());

				boolean emailConfirmFlage = preEmail.equals(etEmail.getText()
						.toString());

				if (etPassLength && etPassFlage && etCompare && emailConfirmFlage) {
					try {
						// The password is sent only as a bcrypt hash with a fresh salt. An
						// exception leaves response null, which is handled like any reply other
						// than "finished", as code 0.
						response = MembershipUtil.SignUp(preEmail,
								BCrypt.hashpw(etPass.getText()
										.toString(), BCrypt.gensalt()),
								"N");
					} catch (Exception e) {
						e.printStackTrace();
					}
					if ("finished".equals(response)) {
						mode_idx = 999;
					} else {
						mode_idx = 0;
					}
				} else if (etPassLength && etPassFlage && etCompare
						&& !emailConfirmFlage) {
					mode_idx = 108;
				} else if (etPassLength && etPassFlage && !etCompare) {
					mode_idx = 103;
				} else if (etPassLength && !etPassFlage) {
					mode_idx = 102;
				} else {
					mode_idx = 101;
				}
				break;			
			}
			
			return null;
		}

		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			DismissDialog();
			// Code 999 closes the screen and then shows the success toast. Code 0 enables both
			// buttons again, because either mode may have failed.
			switch (mode_idx) {

			case 101:
				Toast.makeText(getApplicationContext(),
						getString(R.string.MainActivity_msg283),
						Toast.LENGTH_LONG).show();
				btnSingIn.setEnabled(true);
				break;
			case 102:
				Toast.makeText(getApplicationContext(),
						getString(R.string.MainActivity_msg284),
						Toast.LENGTH_LONG).show();
				btnSingIn.setEnabled(true);
				break;
			case 103:
				Toast.makeText(getApplicationContext(),
						getString(R.string.MainActivity_msg285),
						Toast.LENGTH_LONG).show();
				btnSingIn.setEnabled(true);
				break;			
			case 104:
				Toast.makeText(getApplicationContext(),
						getString(R.string.MainActivity_msg286),
						Toast.LENGTH_LONG).show();
				btnDuplicated.setEnabled(true);
				break;
			case 105:
				Toast.makeText(getApplicationContext(),
						getString(R.string.MainActivity_msg287),
						Toast.LENGTH_LONG).show();
				btnDuplicated.setEnabled(true);
				break;
			case 999:
				finish();
				Toast.makeText(getApplicationContext(),
						getString(R.string.MainActivity_msg290),
						Toast.LENGTH_LONG).show();
				btnSingIn.setEnabled(true);
				break;				
			
			case 108:
				Toast.makeText(getApplicationContext(),
						getString(R.string.MainActivity_msg288),
						Toast.LENGTH_LONG).show();
				btnSingIn.setEnabled(true);
				break;
			case 109:
				Toast.makeText(getApplicationContext(),
						getString(R.string.MainActivity_msg289),
						Toast.LENGTH_LONG).show();
				btnSingIn.setEnabled(true);
				break;				
					
			case 0:
				Toast.makeText(getApplicationContext(),
						getString(R.string.MainActivity_msg279),
						Toast.LENGTH_LONG).show();
				btnSingIn.setEnabled(true);
				btnDuplicated.setEnabled(true);
				break;
			}
			
		}
		/**
		 * Checks isShowing first, so this call does nothing when the dialog is already gone.
		 */
		public void DismissDialog() {
			if (mDlg.isShowing()) {
				mDlg.dismiss();
			}
		}		
	}
	
	
	private class WebClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView iv, String url) {
			// All three intents are built up front, but only the one matching the URL's prefix is
			// started.
			Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
			Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			Intent tel = new Intent(Intent.ACTION_DIAL);
			tel.setData(Uri.parse(url));

			if (url.startsWith("sms:")) {
				startActivity(sms);

			} else if (url.startsWith("kakaolink:")) {
				try {
					startActivity(link);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}

			} else if (url.startsWith("tel")) {
				startActivity(tel);

			} else
				iv.loadUrl(url);

			return true;
		}
	}
	
}

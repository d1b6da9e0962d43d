/*
 * Signs a user in by email and password. Tapping sign-in checks that both fields are filled and
 * that the network is up, then LoginTask reads the account's stored fields on a background thread
 * and picks a result code. It checks the password as a bcrypt hash, or against
 * Membership_security's encryption when the stored value does not start with '$'. onPostExecute
 * turns that code into a toast or, on success, returns RESULT_OK to the caller and closes. A
 * successful login fills the static ID, LoginState and REWARD_POINT, which the modify and sign-out
 * screens read and reset.
 */
package membership;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.renvitro.kangaroocam.R;
import com.renvitro.ui_util.KangarooCamProgressDialog;
import com.renvitro.ui_util.NoneDelayToastMessage;

import org.mindrot.jbcrypt.BCrypt;

public class Membership_login extends Activity implements View.OnClickListener {

    /**
     * Email of the signed-in user, set on a successful login; SignOutActivity sets it back to
     * null.
     */
    public static String ID;

    public static boolean LoginState;
    private NoneDelayToastMessage Msg;
    /**
     * Reward points parsed from the account's reward_point field at login; sign-out resets this to
     * 0.
     */
    public static int REWARD_POINT;
    /**
     * Used only to re-encrypt the typed password when the stored value is in the older encrypted
     * form.
     */
    Membership_security securityManager = new Membership_security();

    private EditText etEmail, etPass;
    private Button btnSignIn, btnSignUp;
    private Button tvLostPass;
    private CheckBox cbAutoLogin;
    private LoginTask LCTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // view initialization
        ViewInit();
        // etc initialization
        EtcInit();
    }

    public void EtcInit() {
        Msg = new NoneDelayToastMessage(this);
    }

    public void ViewInit() {
        //status bar hide
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //title bar hide
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.membership_main);

        // init component
        btnSignIn = (Button) findViewById(R.id.btnSingIn);
        btnSignUp = (Button) findViewById(R.id.btnSignUp);

        tvLostPass = (Button) findViewById(R.id.tvLostPass);
        cbAutoLogin = (CheckBox) findViewById(R.id.cbAutoLogin);

        etEmail = (EditText) findViewById(R.id.etEmail);
        etPass = (EditText) findViewById(R.id.etPass);

        // add Onclick listener

        btnSignIn.setOnClickListener(this);
        btnSignUp.setOnClickListener(this);


        tvLostPass.setOnClickListener(this);

        // edittext setting
        // now login with E-mail.
        etEmail.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        // The Next action moves focus from the email field on to the password field.
        etEmail.setImeOptions(EditorInfo.IME_ACTION_NEXT);
    }

    @Override
    public void onClick(View v) {
        int len1;
        int len2;
        switch (v.getId()) {
            case R.id.btnSingIn:
                // Only emptiness is checked here; whether the email exists is decided by
                // LoginTask. With both fields empty, only the email message is shown.
                len1 = etEmail.getText().toString().length();
                len2 = etPass.getText().toString().length();

                // if input empty then no action
                if (len1 < 1) {
                    Msg.toastShow(NoneDelayToastMessage.BOTTOM, getString(R.string.MainActivity_msg292), 2000);
                } else if (len2 < 1) {
                    Msg.toastShow(NoneDelayToastMessage.BOTTOM, getString(R.string.MainActivity_msg293), 2000);
                } else {
                    //request login execute
                    ExecuteLogin();
                }
                break;
            case R.id.btnSignUp:
                // E-mail signup
                etEmail.setText("");
                etPass.setText("");
                // The fields are cleared before leaving, so this screen is empty when the user
                // comes back.
                ExecuteActivity(btnSignUp, SignUpActivity.class);
                break;
            case R.id.tvLostPass:
                // users can change pw (if their password is not valid)
                etEmail.setText("");
                etPass.setText("");
                ExecuteActivity(tvLostPass, LostpwActivity.class);
                break;
        }
    }

    public void ExecuteLogin() {
        if (MembershipUtil.GetNetworkState(this))  // Ensure status of internet connection. if there is internet, then return true.
        {
            // The sign-in button stays disabled until onPostExecute re-enables it, so repeated
            // taps cannot start a second LoginTask while one is running.
            btnSignIn.setEnabled(false);
            LCTask = new LoginTask(etEmail, etPass, this);
            LCTask.execute();
        }
        else
        {
            // if there are no internet, send message to guide.
            Msg.toastShow(NoneDelayToastMessage.BOTTOM, getString(R.string.MainActivity_msg74), 2000);
        }
    }

    // execute apoint activity
    public void ExecuteActivity(Button btn, Class<?> calssName) {
        // The button is enabled again as soon as startActivity returns.
        btn.setEnabled(false);
        Intent intent = new Intent(this, calssName);
        startActivity(intent);
        btn.setEnabled(true);
    }


    /**
     * Runs the login check off the UI thread. mode_idx carries the outcome from doInBackground to
     * onPostExecute: 101 unknown email, 102 wrong password, 103 signed-out account, 998 and 999
     * success with and without auto-login, 0 any other error.
     */
    public class LoginTask extends AsyncTask<Integer, Integer, String> {
        private int mode_idx = 0;
        private EditText Email = null;
        private EditText Pass = null;
        private Context mContext = null;
        private KangarooCamProgressDialog mDlg;

        public LoginTask(EditText Email, EditText Pass, Context mContext) {
            this.Email = Email;
            this.Pass = Pass;
            this.mContext = mContext;
            // The progress dialog is built once per task, so DismissDialog always has an object to
            // test with isShowing.
            this.mDlg = new KangarooCamProgressDialog(this.mContext);
        }

        @Override
        protected  void onPreExecute() {
            super.onPreExecute();

            mDlg.setMode(0);
            mDlg.SetTitle("Loding..");
            // Not cancelable, so the user cannot close it and reach the form again before the task
            // ends.
            mDlg.setCancelable(false);
            mDlg.show();
        }

        @Override
        protected String doInBackground(Integer... integers) {

            String email =   Email.getText().toString();     // parameter email
            String pass =    Pass.getText().toString();      // parameter password
            // Four separate lookups by email fetch the match count, stored password value,
            // sign-out flag and reward points. The checks below read count as the string "0" or
            // "1".
            String count =   MembershipUtil.isExist("email", email, "count");
            String passB =   MembershipUtil.isExist("email", email, "passwordB");
            String signout = MembershipUtil.isExist("email", email, "signout");
            String reward =  MembershipUtil.isExist("email", email, "reward_point");



            // check against the bcrypt hash
            if (count.equals("0")) {
                mode_idx = 101;  //invalid id or password
            } else if (count.equals("1") && (passB.charAt(0) != '$')) {
                // A value not starting with '$' is not in bcrypt form. It gets 0 here only until
                // the second pass below re-checks it, and this branch keeps BCrypt.checkpw from
                // ever seeing such a value.
                mode_idx = 0;    //error
            } else if (count.equals("1") && (!BCrypt.checkpw(pass, passB))) {
                mode_idx = 102;  //invalid password
            } else if (count.equals("1") && signout.length() != 1) {
                // The sign-out flag must be exactly one character, and only "Y" blocks login; for
                // example "N" falls through to a success code.
                mode_idx = 0;    //error
            } else if (count.equals("1") && signout.equals("Y")) {
                mode_idx = 103;  //sign out user
            } else if (count.equals("1") && cbAutoLogin.isChecked()) {
                // A checked auto-login box yields 998, which also saves the login below; an
                // unchecked box yields 999.
                mode_idx = 998; // login + auto login select
            } else if (count.equals("1") && cbAutoLogin.isChecked() == false) {
                mode_idx = 999; // login + auto login non-select
            } else {
                mode_idx = 0;   //error
            }

            // check against the AES encrypted password of an earlier sign-up or change, unless a bcrypt hash was checked above
            if (count.equals("0")) {
                // An unknown email ends as 101 in both passes.
                mode_idx = 101;  //if invalid id,
            }
            else if (passB.charAt(0) != '$') {
                // This second pass handles a stored value in the older encrypted form: the typed
                // password is encrypted the same way and compared as a string. A stored "$2a$..."
                // hash skips this block and keeps the first pass's result.
                try {
                    if (count.equals("1") && (!passB.equals(securityManager.Encrypt(pass)))) {
                        mode_idx = 102;  //if invalid password
                    }
                    else if (count.equals("1") && signout.length() != 1) {
                        mode_idx = 0;    //if error
                    }
                    else if (count.equals("1") && signout.equals("Y")) {
                        mode_idx = 103;  //if user is signed out,
                    }
                    else if (count.equals("1") && cbAutoLogin.isChecked()) {
                        mode_idx = 998; // login + auto login select
                    }
                    else if (count.equals("1") && cbAutoLogin.isChecked() == false) {
                        mode_idx = 999; // login + auto login non-select
                    }
                    else {
                        mode_idx = 0;   //error
                    }
                }
                catch (Exception e)
                {
                    // If encryption throws, the attempt is reported as a wrong password rather
                    // than as a general error.
                    mode_idx = 102;
                    e.printStackTrace();
                }

            }


            // Success fills the shared statics; 998 also persists the email and reward through
            // MembershipUtil.SaveAutoLogin.
            if(mode_idx == 998)//save to auto login idx for signing in
            {
                LoginState = true;
                ID = email;
                REWARD_POINT = Integer.parseInt(reward);
                //reward save in preference
                MembershipUtil.SaveAutoLogin(Membership_login.this, true, email, reward);
            }
            else if(mode_idx == 999)
            {
                LoginState = true;
                ID = email;
                REWARD_POINT = Integer.parseInt(reward);
            }

            // The return value is unused; onPostExecute reads mode_idx instead.
            return null;
        }

        @Override
        protected void onPostExecute(String bit) {
            // to main activity
            super.onPostExecute(bit);
            DismissDialog();

            // The intent that started this screen is reused as the result and carries
            // login_try=LoginExecute back to the caller on success.
            Intent i = getIntent();




            switch(mode_idx)
            {
                case 101:Msg.toastShow(NoneDelayToastMessage.BOTTOM, getString(R.string.MainActivity_msg282), 2000);
                    break;
                case 102:Msg.toastShow(NoneDelayToastMessage.BOTTOM, getString(R.string.MainActivity_msg294), 2000);
                    break;
                case 103:Msg.toastShow(NoneDelayToastMessage.BOTTOM, getString(R.string.MainActivity_msg276), 2000);
                    break;
                // Both success codes end the same way; they differ only in the auto-login save
                // done in doInBackground.
                case 998:i.putExtra("login_try", "LoginExecute");
                    setResult(Activity.RESULT_OK, i);
                    finish();
                    break;
                case 999:i.putExtra("login_try", "LoginExecute");
                    setResult(Activity.RESULT_OK, i);
                    finish();
                    break;
                case 0: Msg.toastShow(NoneDelayToastMessage.BOTTOM, getString(R.string.MainActivity_msg279), 2000);
                    break;
                default: Msg.toastShow(NoneDelayToastMessage.BOTTOM, "error  : " + mode_idx, 2000);
                    break;
            }
            // Re-enabled for every outcome, including the success cases that have just called
            // finish.
            btnSignIn.setEnabled(true);
        }

        /**
         * Guarded by isShowing, so a dialog that is already closed is not dismissed again.
         */
        public void DismissDialog() {
            if (mDlg.isShowing()) {
                mDlg.dismiss();
            }
        }
    }



}

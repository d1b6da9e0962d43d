/*
 * Closes the signed-in user's account once they tick the confirm box. SignOutAsyncTask sets the
 * account's signout flag to "Y" and then records the sign-out with the typed reason; if that
 * record fails, it tries to set the flag back to "N". The outcome code picks a toast. On success,
 * the login statics in Membership_login and the saved auto-login are cleared and the screen
 * closes. A text watcher shows the reason's length against a 200 limit.
 */
package membership;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renvitro.kangaroocam.R;
import com.renvitro.ui_util.KangarooCamProgressDialog;
import com.renvitro.ui_util.NoneDelayToastMessage;

public class SignOutActivity extends Activity implements View.OnClickListener, TextView.OnEditorActionListener {
    String email = null;
    String nick = null;

    TextView txt1, txt2, txt3, size;
    Button btnSignOut;
    EditText etReason;
    CheckBox cbCfm;

    private SignOutAsyncTask SOTask;

    private NoneDelayToastMessage Msg;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //view initialization
        ViewInit();
        //etc initialization
        EtcInit();
    }

    public void ViewInit() {
        //상단바 숨김
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //상단바 텍스트 숨김
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The no-title request above has to precede setContentView for Android to accept it.
        setContentView(R.layout.membership_sign_out);

        txt1 = (TextView) findViewById(R.id.tvTxt1);

        btnSignOut = (Button) findViewById(R.id.btnSignOut);

        txt2 = (TextView) findViewById(R.id.tvTxt2);

        txt3 = (TextView) findViewById(R.id.tvTxt3);

        size = (TextView) findViewById(R.id.tvReasonSize);

        etReason = (EditText) findViewById(R.id.etReason);
        cbCfm = (CheckBox) findViewById(R.id.cbCfm);

        btnSignOut.setOnClickListener(this);


        // The strings go through Html.fromHtml so the font size, the red colour and any markup
        // inside the string resources render as styled text.
        txt1.setText(Html.fromHtml("<font size='11'>" + getString(R.string.MainActivity_msg259) + "</font>"));
        txt2.setText(Html.fromHtml("<font color='#FF0000'>" + getString(R.string.MainActivity_msg260) + "</font>"));
        txt3.setText(Html.fromHtml(getString(R.string.MainActivity_msg261)));
        size.setText("0/200");

        btnSignOut.setEnabled(true);

        etReason.setOnEditorActionListener(this);

        etReason.addTextChangedListener(textWatcherInput);
    }

    public void EtcInit() {
        // The account acted on is the email saved at login; it is null before any login and after
        // a sign-out.
        email = Membership_login.ID;
        nick = MembershipUtil.ReadAutoLoginNickName(this);
        Msg = new NoneDelayToastMessage(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSignOut:
                // Nothing is sent unless the confirm box is ticked; otherwise a reminder toast is
                // shown.
                if (cbCfm.isChecked()) {
                    if (MembershipUtil.GetNetworkState(this)) {
                        SOTask = new SignOutAsyncTask();
                        SOTask.execute();
                    } else
                        Msg.toastShow(NoneDelayToastMessage.BOTTOM, getString(R.string.MainActivity_msg74), 2000);
                } else
                    Toast.makeText(getApplicationContext(), getString(R.string.MainActivity_msg262), Toast.LENGTH_LONG).show();
                break;

        }
    }

    TextWatcher textWatcherInput = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            // Recounts the whole text after each edit, so typing 15 characters shows "15/200". The
            // 200 appears only in this counter; the watcher does not cut longer text.
            String size_txt = s.toString().length() + "/200";
            size.setText(size_txt);
        }
    };

    public class SignOutAsyncTask extends AsyncTask<Integer, Integer, String> {
        private KangarooCamProgressDialog mDlg;
        /**
         * Outcome codes: 999 signed out, 1 flag not set, 2 record failed and flag restored, 3
         * record failed and flag not restored.
         */
        int mode_idx = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            btnSignOut.setEnabled(false);

            // The dialog is created here on each run, before doInBackground starts.
            mDlg = new KangarooCamProgressDialog(SignOutActivity.this);
            mDlg.setMode(0);
            mDlg.SetTitle("loding...");
            mDlg.setCancelable(false);
            mDlg.show();
        }

        @Override
        protected String doInBackground(Integer... params) {
            String result = null;


            // set sign out state to "Y"
            /*
             * db를 수정하는 활동의 경우, 에러발생시 대비책을 강구해야함.
             * 예를 들어 탈퇴하는 활동의 경우
             * 트랜젝션을 걸어서 일괄적으로 처리를 하거나 long_log에 원본 데이터를 남겨서
             * 그 정보를 활용하여 사용자를 복구하는등의 프로그램이 필요
             * 추가하거나 삭제하는 활동의 경우 "완"결성을 따져서 검사해야 한다.
             */

            result = MembershipUtil.UpdateData("signout", "Y", "email", email);
            // The flag is set first and the reason recorded second, so a failed record can be
            // undone by resetting the flag below.
            if (result.equals("finished")) {
                // register sign out with its reason
                result = MembershipUtil.SignOut(email, etReason.getText().toString());

                if (result.equals("finished")) // sign out registered successfully
                {
                    mode_idx = 999;
                } else  // failed to register sign out
                {

                    // reset sign out state to "N"
                    result = MembershipUtil.UpdateData("signout", "N", "email", email);
                    if (result.equals("finished"))    // state restored to N (normal state)
                    {

                        mode_idx = 2;
                    } else  // failed to reset sign out state to "N"
                    {
                        mode_idx = 3;
                    }
                }
            } else   {
                mode_idx = 1;
            }


            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            DismissDialog();

            if (mode_idx == 1 || mode_idx == 2 || mode_idx == 3) {
                // Error codes appear as "error (001)", "error (002)" or "error (003)" because of
                // the "00" prefix.
                Toast.makeText(getApplicationContext(), "error (00" + mode_idx + ")", Toast.LENGTH_LONG).show();

            } else if (mode_idx == 999) {
                Toast.makeText(getApplicationContext(), getString(R.string.MainActivity_msg263), Toast.LENGTH_LONG).show();
            }

            if (mode_idx == 0 || mode_idx == 1 || mode_idx == 2 || mode_idx == 3) {
                // Every failure re-enables the button so the user can retry; success leaves it
                // disabled because the screen is closing.
                btnSignOut.setEnabled(true);
            } else if (mode_idx == 999) {
                // init public static.(login,id)
                Membership_login.LoginState = false;
                // Clearing these makes the other screens see no signed-in user: ID null,
                // LoginState false, REWARD_POINT 0.
                Membership_login.ID = null;
                Membership_login.REWARD_POINT = 0;
                // init auto login process.
                MembershipUtil.InitAutoLogin(SignOutActivity.this);
                finish();
            }
        }

        public void DismissDialog() {
            if (mDlg.isShowing()) {
                mDlg.dismiss();
            }
        }
    }

    /**
     * Returning false leaves editor actions from the reason field to the default handling.
     */
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;

        return handled;
    }

}

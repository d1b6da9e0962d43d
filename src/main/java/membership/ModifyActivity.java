/*
 * Lets the signed-in user set a new password. The email field is prefilled from
 * Membership_login.ID, and the confirm button checks length, allowed characters and the repeated
 * entry. ModifyAsyncTask then compares the new password with the stored one and, if it differs,
 * writes a fresh bcrypt hash to the passwordB field. The background step's result code becomes a
 * toast in onPostExecute, and a successful update closes the screen.
 */
package membership;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.renvitro.kangaroocam.R;
import com.renvitro.ui_util.KangarooCamProgressDialog;
import com.renvitro.ui_util.NoneDelayToastMessage;

import org.mindrot.jbcrypt.BCrypt;

public class ModifyActivity extends Activity implements View.OnClickListener {

    private NoneDelayToastMessage Msg;
    Membership_security securityManager = new Membership_security();

    EditText etEmail, etPass, etPassCfm, etUserName;
    Button btnCfm;

    private ModifyAsyncTask MDTask;
    String grade = null;
    String preEmail = null;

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

        // The no-title request above must come before this call, because Android refuses window
        // features once content is set.
        setContentView(R.layout.membership_modify);

        etEmail = (EditText) findViewById(R.id.etEmail);
        etPass = (EditText) findViewById(R.id.etPass);
        etPassCfm = (EditText) findViewById(R.id.etPassCfm);
        btnCfm = (Button) findViewById(R.id.btnCfm);

        btnCfm.setOnClickListener(this);
    }

    public void EtcInit() {
        // Read once when the screen opens; lookup and update use this saved copy, not the editable
        // email field.
        preEmail = Membership_login.ID;
        etEmail.setText(preEmail);

        Msg = new NoneDelayToastMessage(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCfm:
                boolean pass_pattern;


                // Rules: at least 4 characters, plus at least one letter, one digit and one of ! @
                // # $ % ^ & + =, with no other characters. Example: "ab1!" passes, "abcd12" fails
                // the pattern and "a1!" fails the length check.
                boolean len = etPass.getText().toString().length() >= 4 ? true : false;
                pass_pattern = etPass.getText().toString().matches("^(?=.*[a-zA-Z])(?=.*[0-9])(?=.*[!@#$%^&+=])[a-zA-Z0-9!@#$%^&+=]+$") ? true : false;
                boolean pass_cfm = etPass.getText().toString().equals(etPassCfm.getText().toString()) ? true : false;


                //비번, 비번 확인 조건부 검사
                if (len && pass_pattern && pass_cfm) {
                    //수정절차 수행
                    ExecuteModifyTast(2);
                } else if (len && pass_pattern && pass_cfm == false) {
                    // A mismatch is reported only once length and pattern pass; a short password
                    // reports its length alone, whatever the other checks give.
                    MsgPrint("입력하신 비밀번호가 서로 다릅니다.");
                } else if (len && pass_pattern == false) {
                    MsgPrint("비밀번호는 영문자,숫자,특수문자(! @ # $ % ^ & + =만 사용가능)를 써서 입력바랍니다. ");
                } else if (len == false) {
                    MsgPrint("비밀번호를 4자리 이상으로 입력바랍니다.");
                }
                break;
        }

    }


    public void MsgPrint(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    public void ExecuteModifyTast(int mode) {
        if (MembershipUtil.GetNetworkState(this)) {
            // Mode 2 is the confirm-button path; onPreExecute disables the button only for this
            // mode.
            MDTask = new ModifyAsyncTask(mode);
            MDTask.execute();
        } else
            Msg.toastShow(NoneDelayToastMessage.BOTTOM, "인터넷 연결 상태를 확인바랍니다.", 2000);
    }

    public class ModifyAsyncTask extends AsyncTask<Integer, Integer, String> {

        /**
         * Outcome passed to onPostExecute: 103 same as the old password, 999 updated, 0 any
         * failure.
         */
        int mode_idx;
        int StartMode = 0;
        String grade = null;
        String _response = null;
        private KangarooCamProgressDialog mDlg;

        public ModifyAsyncTask(int _mode) {
            StartMode = _mode;
            mDlg = new KangarooCamProgressDialog(ModifyActivity.this);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (StartMode == 2)
                btnCfm.setEnabled(false);

            mDlg.setMode(0);
            mDlg.SetTitle("처리 중입니다.");
            mDlg.setCancelable(false);
            mDlg.show();
        }

        @Override
        protected String doInBackground(Integer... params) {
            switch (StartMode) {
                case 1:
                // Modes 1 and 2 run the same update. Any other mode leaves mode_idx at its default
                // 0, which shows the error toast.
                case 2:
                    String pass = etPass.getText().toString();
                    String preP = MembershipUtil.isExist("email", preEmail, "passwordB");
                    String cryptoPass = null;
                    boolean samePass = false;

                    //새 암호를 암호화
                    // as a salted one-way hash, which log-in checks as it checks a lost-password one

                    try
                    {
                        // gensalt gives each hash its own salt, so the same password never hashes
                        // to the same string twice. That is why the old password is matched with
                        // checkpw rather than by string equality.
                        cryptoPass = BCrypt.hashpw(pass, BCrypt.gensalt());
                        // The old password is matched as log-in matches it: a hash, or its earlier encrypted form.
                        samePass = preP.charAt(0) == '$' ? BCrypt.checkpw(pass, preP) : preP.equals(securityManager.Encrypt(pass));
                    }
                    catch (Exception e)
                    {
                        // If the comparison throws after hashing succeeded, cryptoPass is set and
                        // samePass stays false, so the update still goes ahead.
                        e.printStackTrace();
                    }

                    if (cryptoPass != null)
                    {
                        if (samePass) {
                            // Reusing the current password is refused before anything is written.
                            mode_idx = 103;
                        }
                        else if (MembershipUtil.UpdateData("passwordB", cryptoPass, "email", preEmail).equals("finished")) {
                            // Only the exact reply "finished" from UpdateData counts as success.
                            mode_idx = 999;
                        }
                        else
                        {
                            mode_idx = 0;
                        }
                    } else
                    {
                        mode_idx = 0;
                    }
                    break;

                default:

                    break;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            DismissDialog();

            switch (mode_idx) {
                case 103:
                    MsgPrint("이전 비밀번호와 같습니다.");
                    btnCfm.setEnabled(true);
                    break;
                case 999:
                    MsgPrint("수정 완료.");
                    btnCfm.setEnabled(true);
                    // Closing only on success leaves the screen open for another try after 103 or
                    // 0.
                    finish();
                    break;
                case 0:
                    MsgPrint("일시적인 오류 발생!, 다시 시도 바랍니다.");
                    btnCfm.setEnabled(true);
                    break;
                default:
                    btnCfm.setEnabled(true);
                    break;
            }
        }

        public void DismissDialog() {
            if (mDlg.isShowing()) {
                mDlg.dismiss();
            }
        }
    }


}

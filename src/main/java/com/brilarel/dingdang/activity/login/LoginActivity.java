/*
 * Collects a username and password, sends a login request through DingDangServer and reacts to the
 * reply on a Handler. The register and find-password links open their own activities and close
 * this one instead. onCreate sets up the header, then init finds the views and listener wires the
 * clicks. A success reply stores the login flag and user info in shared preferences, sets the push
 * tag and alias, and finishes. A failure reply shows the server's message.
 */
package com.brilarel.dingdang.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.bean.UserInfoBean;
import com.brilarel.dingdang.http.DingDangServer;
import com.brilarel.dingdang.jpush.JPushHandler;
import com.brilarel.dingdang.ui.HeadControlPanel;
import com.brilarel.dingdang.util.ProgressUtil;
import com.brilarel.dingdang.util.ToastUtil;

public class LoginActivity extends BaseActivity  implements View.OnClickListener{
    private HeadControlPanel headControlPanel;
    private Button login;
    private TextView register;
    private TextView find_pwd;
    private EditText edt_username;
    private EditText edt_pwd;
    /**
     * Used as the log tag and also passed along with each server request.
     */
    private final String TAG = "LoginActivity---->";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void onCreate(FragmentManager manager, Bundle savedInstanceState) {
        headControlPanel = (HeadControlPanel) findViewById(R.id.head_layout);
        //显示现有的背景view
        headControlPanel.setVisibility_HeadGeneralLayout(true);
        headControlPanel.setMiddleTitle("登录");
        // init must run before listener, because listener calls methods on the views that init
        // looks up.
        init();
        listener();
    }
    public void init(){
        login=(Button)findViewById(R.id.login);
        register =(TextView)findViewById(R.id.login_to_regist);
        find_pwd =(TextView)findViewById(R.id.login_find_pwd);
        edt_username=(EditText)findViewById(R.id.login_edtitext_username);
        edt_pwd=(EditText)findViewById(R.id.login_edtitext_password);
    }
    public void listener(){
        login.setOnClickListener(this);
        register.setOnClickListener(this);
        find_pwd.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.login:
                // Both fields are trimmed before the emptiness check, so input made only of spaces
                // counts as empty and shows the toast.
                String username=edt_username.getText().toString().trim();
                String pwd = edt_pwd.getText().toString().trim();
                if(username.equals("")||username==null||pwd.equals("")||pwd==null){
                    ToastUtil.show(getApplicationContext(),"用户名或密码不能为空");
                }else {
                    // The request sends the trimmed username checked above and the password as
                    // typed, as registration stored it; the reply comes back to the handler below.
                    DingDangServer.getInstance().login(username,edt_pwd.getText().toString(),TAG,handler);
                    // The progress dialog stays up until the handler receives code 9004 or 9005,
                    // which both dismiss it.
                    ProgressUtil.setDialog(LoginActivity.this,"正在登录");
                }
                break;
            case R.id.login_to_regist:
                Intent intent = new Intent(getApplicationContext(),EditPhoneActivity.class);
                startActivity(intent);
                // Finishing takes login off the back stack; RegisterActivity starts a fresh
                // LoginActivity when registration succeeds.
                finish();
                break;
            case R.id.login_find_pwd:
                Intent intent1 = new Intent(getApplicationContext(),FindEditPhoneActivity.class);
                startActivity(intent1);
                finish();
                break;
            default:
                break;
        }
    }
    /**
     * Built with the default constructor while the activity is created on the main thread, so
     * handleMessage runs on the UI thread and may touch views. Codes other than 9004 and 9005 are
     * ignored.
     */
    private Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 9004:
                    ProgressUtil.dissmisDialog();
                    BaseApplication.SharePref.setPref("Login",true);
                    // For code 9004, msg.obj is expected to be a UserInfoBean; an object of any
                    // other type makes this cast throw.
                    UserInfoBean user = (UserInfoBean ) msg.obj;
                    BaseApplication.getInstance().saveUserInfoByShareP(user);
                    Log.i(TAG,user.toString());
                    // String concatenation turns the numeric agent id, and below the user id, into
                    // the text values the push handler takes.
                    JPushHandler.getInstance().setTag(""+user.getAgentId());

                    JPushHandler.getInstance().setAlias(""+user.getId());
                    finish();
                    break;
                case 9005:
                    ProgressUtil.dissmisDialog();
                    // For code 9005, msg.obj carries the error text from the server call, and it
                    // is shown unchanged.
                    String message = (String)msg.obj;
                    ToastUtil.show(getApplicationContext(),message);
                    break;
            }
        }
    };
}

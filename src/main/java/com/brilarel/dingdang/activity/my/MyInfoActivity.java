package com.brilarel.dingdang.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brilarel.dingdang.R;
import com.brilarel.dingdang.activity.tool.PickOrTakeImageActivity;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.bean.PostImgBean;
import com.brilarel.dingdang.bean.UserInfoBean;
import com.brilarel.dingdang.constant.UrlConstant;
import com.brilarel.dingdang.http.DingDangServer;
import com.brilarel.dingdang.ui.HeadControlPanel;
import com.brilarel.dingdang.util.ToastUtil;

import java.util.ArrayList;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 个人信息: shows the logged-in user's profile, lets the user edit it and change the portrait, and
 * saves it. WholeOrderSubmitActivity reads SharePref "save" (written here after a save) to know
 * whether nickName, phone and address are all filled.
 */
public class MyInfoActivity extends BaseActivity implements View.OnClickListener {

    // Same request code as EvaluateActivity uses for the image picker.
    private static final int REQUEST_PICK_IMAGE = 1688;

    private final String TAG = "MyInfoActivity";
    private HeadControlPanel headControlPanel;
    private CircleImageView img_portrait;
    private EditText edt_nickname, edt_realname, edt_sex, edt_phone, edt_address;
    private Button btn_save;
    private UserInfoBean userInfoBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_info;
    }

    @Override
    public void onCreate(FragmentManager manager, Bundle savedInstanceState) {
        headControlPanel = (HeadControlPanel) findViewById(R.id.head_layout);
        headControlPanel.setVisibility_HeadGeneralLayout(true);
        headControlPanel.setMiddleTitle("个人信息");
        initView();
        request();
    }

    private void initView() {
        img_portrait = (CircleImageView) findViewById(R.id.img_my_portrait);
        edt_nickname = (EditText) findViewById(R.id.edt_nickname);
        edt_realname = (EditText) findViewById(R.id.edt_realname);
        edt_sex = (EditText) findViewById(R.id.edt_sex);
        edt_phone = (EditText) findViewById(R.id.edt_phone);
        edt_address = (EditText) findViewById(R.id.edt_address);
        btn_save = (Button) findViewById(R.id.btn_save);
        img_portrait.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    private void request() {
        String userId = BaseApplication.SharePref.getPref("id", "");
        DingDangServer.getInstance().select(userId, TAG, handler);
        setProgressDialog("正在加载...");
    }

    private void setView() {
        edt_nickname.setText(userInfoBean.getNickName());
        edt_realname.setText(userInfoBean.getRealName());
        edt_sex.setText(userInfoBean.getSex());
        edt_phone.setText(userInfoBean.getPhone());
        edt_address.setText(userInfoBean.getAddress());
        showPortrait();
    }

    private void showPortrait() {
        ImageLoader.getInstance().displayImage(userInfoBean.getAvator(), img_portrait,
                BaseApplication.getInstance().getUserPortraitOptions());
    }

    private void save() {
        userInfoBean.setNickName(edt_nickname.getText().toString().trim());
        userInfoBean.setRealName(edt_realname.getText().toString().trim());
        userInfoBean.setSex(edt_sex.getText().toString().trim());
        userInfoBean.setPhone(edt_phone.getText().toString().trim());
        userInfoBean.setAddress(edt_address.getText().toString().trim());
        DingDangServer.getInstance().saveinfo(userInfoBean, TAG, handler);
        setProgressDialog("正在保存...");
    }

    /**
     * Replies of select (9017 / 9003) and saveinfo (9025 / 9026).
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9017:
                    dissmisDialog();
                    userInfoBean = (UserInfoBean) msg.obj;
                    setView();
                    break;
                case 9003:
                    // The profile could not be loaded: the stored copy is shown and can be edited.
                    dissmisDialog();
                    ToastUtil.show(getContext(), "加载个人信息失败");
                    userInfoBean = BaseApplication.getInstance().getUserInfoByShareP();
                    setView();
                    break;
                case 9025:
                    dissmisDialog();
                    BaseApplication.getInstance().saveUserInfoByShareP(userInfoBean);
                    boolean complete = !TextUtils.isEmpty(userInfoBean.getNickName())
                            && !TextUtils.isEmpty(userInfoBean.getPhone())
                            && !TextUtils.isEmpty(userInfoBean.getAddress());
                    BaseApplication.SharePref.setPref("save", complete);
                    ToastUtil.show(getContext(), "保存成功");
                    finish();
                    break;
                case 9026:
                    dissmisDialog();
                    ToastUtil.show(getContext(), msg.obj == null ? "保存失败" : "保存失败," + msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Replies of upLoadHeadImage: 9016 carries a PostImgBean, 9003 is a failed upload. Kept apart
     * from handler because select also fails with 9003.
     */
    private Handler imgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9016:
                    dissmisDialog();
                    PostImgBean postImgBean = (PostImgBean) msg.obj;
                    userInfoBean.setAvator(postImgBean.getOriginalImg());
                    showPortrait();
                    ToastUtil.show(getContext(), "头像已上传,保存后生效");
                    break;
                case 9003:
                    dissmisDialog();
                    ToastUtil.show(getContext(), "头像上传失败");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_my_portrait:
                Intent intent = new Intent(getContext(), PickOrTakeImageActivity.class);
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
                break;
            case R.id.btn_save:
                save();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns no data; the first picked file becomes the portrait.
        if (data != null && requestCode == REQUEST_PICK_IMAGE) {
            ArrayList<String> imgList = data.getStringArrayListExtra("imglist");
            if (imgList != null && !imgList.isEmpty()) {
                DingDangServer.getInstance().upLoadHeadImage(imgList.get(0), UrlConstant.UPLOAD_IMG, TAG, imgHandler);
                setProgressDialog("正在上传头像...");
            }
        }
    }
}

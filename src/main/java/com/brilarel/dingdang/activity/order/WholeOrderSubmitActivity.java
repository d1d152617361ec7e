/*
 * Shows the order confirmation for a whole-class purchase and submits the order. onCreate binds
 * the views, then reads a WholeClassBean and a list of NeedBuyListBean items from the launching
 * Intent. It fills the school, vehicle and class labels, lists the items through NeedBuyAdapter,
 * and sums their prices and ids into priceAll and ids. Each onResume fetches the user's profile,
 * and handler copies the reply into address, nickName and phone; the submit button sends the order
 * only when all three are non-empty. A successful submission opens PayActivity with the order
 * number from the reply and then closes this page.
 */
package com.brilarel.dingdang.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.brilarel.dingdang.R;
import com.brilarel.dingdang.activity.my.MyInfoActivity;
import com.brilarel.dingdang.activity.pay.PayActivity;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.bean.NeedBuyListBean;
import com.brilarel.dingdang.bean.OrderOverall;
import com.brilarel.dingdang.bean.UserInfoBean;
import com.brilarel.dingdang.bean.WholeClassBean;
import com.brilarel.dingdang.http.DingDangServer;
import com.brilarel.dingdang.manager.ActivityManager;
import com.brilarel.dingdang.ui.HeadControlPanel;
import com.brilarel.dingdang.util.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 整卡确认订单页面
 */
public class WholeOrderSubmitActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Passed with handler to every DingDangServer call made here.
     */
    private String TAG = "WholeOrderSubmitActivity---->";
    private HeadControlPanel headControlPanel;
    /**
     * Set from the Intent in getIntentDatas; it supplies the labels, the agent and course ids on
     * submit, and the school name in the pay notice.
     */
    private WholeClassBean wholeClassBean;

    private ListView needBuy;
    private RelativeLayout userInfoLayout;
    private TextView userName;//用户名
    private TextView tvPhone;//电话
    private TextView total_all;//总价
    private TextView schoolName;//学校名称
    private TextView chexing;
    private TextView classType;//班型
    private Button submit;

    /**
     * Latest profile from the 9017 reply; its address, nickName and phone are copied into the
     * fields below.
     */
    private UserInfoBean userInfoBean;

    private String nickName;
    private String address;
    private String phone;

    /**
     * Starts empty but is replaced by the list from the Intent extras, which is null when that
     * extra is absent.
     */
    private List<NeedBuyListBean> needBuyListBeans = new ArrayList<>();
    /**
     * Concatenation of every item id, sent as the order's courseFlag on submit.
     */
    private String ids = "";

    /**
     * Reply map from a successful order submission; only its vmOrderSn entry is read.
     */
    private HashMap<String, String> result;
    /**
     * Starts at zero, so an empty item list gives a total of 0 both on screen and in the submitted
     * order.
     */
    private BigDecimal priceAll = BigDecimal.ZERO;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_affirm_order2;
    }

    @Override
    public void onCreate(FragmentManager manager, Bundle savedInstanceState) {
        //添加到管理中心
        ActivityManager.getInstance().addOrderActivity(this);

        headControlPanel = (HeadControlPanel) findViewById(R.id.layout_head);
        headControlPanel.setVisibility_HeadGeneralLayout(true);
        headControlPanel.setMiddleTitle("确认订单");


        // initView must run first, because getIntentDatas writes into the text views and list
        // found there and would hit null fields otherwise.
        initView();
        getIntentDatas();
    }

    /**
     * 计算所有的价格,以及拼接id
     */
    private void getIntentDatas() {
        final Intent intent = getIntent();
        final Bundle extras = intent.getExtras();
        // Both extras are read by key, and a missing key yields null, which the checks below
        // handle by leaving the labels or the list unset.
        wholeClassBean = (WholeClassBean) extras.getSerializable("wholeClassBean");
        needBuyListBeans = (List<NeedBuyListBean>) extras.getSerializable("needBuyListBeans");
        if (wholeClassBean != null) {
            schoolName.setText(wholeClassBean.getAgentName());//学校名字
            chexing.setText(wholeClassBean.getKeyName());//车型
            classType.setText("班型:" + wholeClassBean.getName());//班型
        }
        if (needBuyListBeans != null) {
            final NeedBuyAdapter needBuyAdapter = new NeedBuyAdapter(needBuyListBeans, getContext());
            needBuy.setAdapter(needBuyAdapter);

            // Prices are summed as exact decimals and ids are joined with no separator, so ids
            // "12" and "3" give "123", the same as "1" and "23". priceAll and ids are fields that
            // are never reset, so this loop must run only once per instance.
            for (int i = 0; i < needBuyListBeans.size(); i++) {
                priceAll = priceAll.add(BigDecimal.valueOf(needBuyListBeans.get(i).getPrice()));
                ids += needBuyListBeans.get(i).getId();
            }
            // The total shows the prices' decimals, e.g. prices 99.5 and 100.0 display as
            // "￥199.5" and a whole total like 200 displays as "￥200.0".
            total_all.setText("￥" + priceAll);
        }

    }

    /**
     * Looks up every view in the layout from getLayoutId and routes both the submit button and the
     * user info row to onClick.
     */
    private void initView() {
        needBuy = (ListView) findViewById(R.id.list_need_buy);
        userInfoLayout = (RelativeLayout) findViewById(R.id.user_info);
        userName = (TextView) findViewById(R.id.user_name);
        tvPhone = (TextView) findViewById(R.id.phone);
        total_all = (TextView) findViewById(R.id.price);

        schoolName = (TextView) findViewById(R.id.school_name);
        chexing = (TextView) findViewById(R.id.chexing);
        classType = (TextView) findViewById(R.id.class_type);

        submit = (Button) findViewById(R.id.btn_submit);
        submit.setOnClickListener(this);
        userInfoLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the user info row and the submit button register this listener, so no other id
        // reaches this switch.
        switch (v.getId()) {
            case R.id.user_info:
                //跳转个人信息
                Intent i = new Intent(getContext(), MyInfoActivity.class);
                startActivity(i);
                break;
            case R.id.btn_submit:

                //提交表单
                OrderOverall oo = new OrderOverall();
                oo.setAgentId("" + wholeClassBean.getAgentId());

                // Uses the same shared preference key that onResume uses to fetch the profile, and
                // gives the empty string if it is unset.
                oo.setUserId(BaseApplication.SharePref.getPref("id", ""));
                // The amount sent is the same total shown on screen and passed to
                // PayActivity, so all three stay consistent.
                oo.setCourseAmount(priceAll + "");
                oo.setCourseId(wholeClassBean.getId() + "");
                oo.setCourseFlag(ids);

                // address, nickName and phone are filled only by the 9017 reply in the handler.
                // Until that arrives, or if it fails, submitting always shows the warning dialog
                // instead of creating the order.
                if (address != null && !(address.equals("")) && nickName != null && !(nickName.equals("")) && phone != null && !(phone.equals(""))) {
                    //生成订单
                    String s = JSON.toJSONString(oo);
                    // The progress dialog opened next is closed in handler's 100013 and 100014
                    // cases, which handle the order reply.
                    DingDangServer.getInstance().saveOrderOverall(s, TAG, handler);
                    setProgressDialog("正在生成订单...");
                } else {
                    // The confirm button opens MyInfoActivity, and when the user returns, onResume
                    // fetches the profile again so the fields can become filled.
                    new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("请完善个人信息")
                            .setCancelText("取消")
                            .setConfirmText("确认")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    Intent i = new Intent(getContext(), MyInfoActivity.class);
                                    startActivity(i);
                                    sDialog.dismiss();
                                }
                            })
                            .show();

                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The "save" flag defaults to true when absent, so only an explicit false sends the user
        // to MyInfoActivity and closes this page, dropping the order in progress.
        final boolean isSave = BaseApplication.SharePref.getPref("save", true);
        if (!isSave) {
            ToastUtil.show(getContext(), "个人信息不完善,请完善个人信息");
            Intent i = new Intent(getContext(), MyInfoActivity.class);
            startActivity(i);
            finish();
        } else {
            //获取个人信息
            setProgressDialog("正在获取个人信息...");
            final String userId = BaseApplication.SharePref.getPref("id", "");
            // Runs on every resume, including the return from MyInfoActivity, so edited profile
            // details replace the old ones through the 9017 case.
            DingDangServer.getInstance().select(userId, TAG, handler);
        }
    }

    /**
     * Created with the no-argument constructor during activity construction, so it binds to the
     * main thread's looper and handleMessage may update views directly. Each case first dismisses
     * the progress dialog opened by onResume or by the submit click.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9017://获取个人信息成功
                    dissmisDialog();
                    userInfoBean = (UserInfoBean) msg.obj;
                    address = userInfoBean.getAddress();
                    nickName = userInfoBean.getNickName();
                    phone = userInfoBean.getPhone();
                    // An incomplete profile prompts the user instead of filling the labels, so
                    // userName and tvPhone keep whatever text they already had.
                    if (address == null || address.equals("") || nickName == null || nickName.equals("") || phone == null || phone.equals("")) {
                        new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("请完善个人信息")
                                .setCancelText("取消")
                                .setConfirmText("确认")
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        Intent i = new Intent(getContext(), MyInfoActivity.class);
                                        startActivity(i);
                                        sDialog.dismiss();
                                    }
                                })
                                .show();
                    } else {
                        userName.setText("学员:" + nickName);
                        tvPhone.setText(phone);
                    }
                    break;
                case 100013:
                    dissmisDialog();
                    //订单提交成功
                    result = (HashMap<String, String>) msg.obj;
                    final Intent i = new Intent(getContext(), PayActivity.class);
                    // Only the vmOrderSn entry of the reply map is forwarded, and the notice
                    // embeds the school name from wholeClassBean.
                    i.putExtra("vmOrderSn", result.get("vmOrderSn"));
                    i.putExtra("name", "购买课程");
                    i.putExtra("notice", " 购买了" + wholeClassBean.getAgentName() + "课程");
                    i.putExtra("price", priceAll.floatValue());
                    startActivity(i);
                    // finish takes this page off the back stack, so going back from PayActivity
                    // does not return to an order that was already created.
                    finish();
                    break;
                // On failure the profile fields stay null, or keep values from an earlier resume,
                // so submit keeps showing the warning until a later fetch fills them.
                case 9003://获取个人信息失败
                    dissmisDialog();
                    ToastUtil.show(getContext(), "获取个人信息失败,请返回重试");
                    break;
                case 100014:
                    dissmisDialog();
                    ToastUtil.show(getContext(), "生成订单失败,请重试...");
                    break;
            }
        }
    };


    /**
     * Shows each item's subject name and price as one row, holding the same list reference the
     * activity summed rather than a copy.
     */
    public class NeedBuyAdapter extends BaseAdapter {
        private List<NeedBuyListBean> needBuyListBeans;
        private Context mContext;

        public NeedBuyAdapter(List<NeedBuyListBean> needBuyListBeans, Context context) {
            this.needBuyListBeans = needBuyListBeans;
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return needBuyListBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return needBuyListBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so they do not follow an item if the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;

            // Rows are recycled: a new row is inflated and its TextViews cached in a ViewHolder
            // tag only when the ListView offers none to reuse; otherwise the cached holder avoids
            // repeated findViewById lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_needbuy_subject, null, false);
                holder.txt_name = (TextView) convertView.findViewById(R.id.txt_name);
                holder.pay_price = (TextView) convertView.findViewById(R.id.pay_price);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final NeedBuyListBean needBuyListBean = needBuyListBeans.get(position);
            holder.txt_name.setText(needBuyListBean.getSubjestName());
            // The price is turned into text by concatenation and shown without the currency sign
            // that the total uses.
            holder.pay_price.setText("" + needBuyListBean.getPrice());
            return convertView;
        }

        /**
         * Holds the two TextViews of one row and is stored as that row's tag.
         */
        public class ViewHolder {
            TextView txt_name;
            TextView pay_price;
        }
    }
}

/*
 * Shows a whole-class package and its four subjects as a bottom sheet, lets the user tick what to
 * buy, and hands the choice to the order submit screen. onCreate sizes the window, reads
 * wholeClassBean from the intent, binds views and listeners, then asks the server for subject
 * data. The handler fills the prices with setInfo and only then requests the user's order state,
 * so setCheckBox always runs after setInfo. onCheckedChanged keeps the boxes consistent while the
 * user picks, and onClick turns the ticked boxes into NeedBuyListBean items for
 * WholeOrderSubmitActivity.
 */
package com.brilarel.dingdang.activity.searchschoolandcoach;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.activity.order.WholeOrderSubmitActivity;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.base.BaseFragmentActivity;
import com.brilarel.dingdang.bean.NeedBuyListBean;
import com.brilarel.dingdang.bean.SelectSubjectsBean;
import com.brilarel.dingdang.bean.WholeClassBean;
import com.brilarel.dingdang.bean.my.OrderSubjectStateBean;
import com.brilarel.dingdang.http.DingDangServer;
import com.brilarel.dingdang.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * State is filled in stages: wholeClassBean in onCreate, selectSubjectsBean on the first server
 * reply, orderSubjectStateBean on the second, and needBuyListBeans only when commit is pressed.
 */
public class YuyueDialogActivity extends BaseFragmentActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private static String TAG = "YuyueDialogActivity";
    private ImageButton but_close;
    private TextView title, price, price1, price2, price3, price4, txt_content;
    private CheckBox checkBox0, checkBox1, checkBox2, checkBox3, checkBox4;
    private Button commit;
    private RelativeLayout kemu1, kemu2, kemu3, kemu4;
    private WholeClassBean wholeClassBean;
    private SelectSubjectsBean selectSubjectsBean;
    /**
     * Filled in onClick and passed whole to the next screen as a Serializable extra.
     */
    private List<NeedBuyListBean> needBuyListBeans = new ArrayList<>();
    /**
     * Stays null until the second reply arrives, and setCheckBox reads it only from the handler
     * after that.
     */
    private OrderSubjectStateBean orderSubjectStateBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscribe_class;
    }

    @Override
    public void onCreate(FragmentManager manager, Bundle savedInstanceState) {
        setFinishOnTouchOutside(false); //设置黑色区域点击后退出界面的配置
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);

        //设置getWindow
        Display d = getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // For example, a display 1920 pixels tall gives a sheet 1536 pixels tall.
        p.height = (int)(d.getHeight() * 0.8);   //高度设置为屏幕的0.8
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.dimAmount = 0.5f;      //设置黑色透明度
        getWindow().setAttributes(p);     //设置生效

        Intent intent = getIntent();
        // The caller must put "wholeClassBean" in the extras, or the toString call below fails on
        // null.
        wholeClassBean = (WholeClassBean) intent.getExtras().getSerializable("wholeClassBean");
        Log.i(TAG, "onCreate: " + wholeClassBean.toString());

        initView();
        listener();
        request();
    }


    /**
     * A non-zero state marks a subject as owned. Because the checks are nested, a later subject is
     * only locked when every earlier one is owned. For example, one=1 and two=0 locks boxes 0 and
     * 1 and leaves 2 to 4 free. All four non-zero also greys out and disables commit.
     */
    private void setCheckBox() {
        if(orderSubjectStateBean.getSubjectOne() != 0) {
            checkBox0.setEnabled(false);
            // Unchecking box 0 fires onCheckedChanged, but the check0 case does nothing on
            // uncheck, so the other boxes are left as they are.
            checkBox0.setChecked(false);
            checkBox1.setEnabled(false);
            if (orderSubjectStateBean.getSubjectTwo() != 0) {
                checkBox2.setEnabled(false);
                if (orderSubjectStateBean.getSubjectThree() != 0) {
                    checkBox3.setEnabled(false);
                    if (orderSubjectStateBean.getSubjectFour() != 0) {
                        checkBox4.setEnabled(false);
                        commit.setText("您已经购买了所有课程");
                        commit.setBackgroundColor(0xffc3c3c3);
                        commit.setEnabled(false);
                    }
                }
            }
        }else {
            checkBox0.setEnabled(true);
            // Ticking the package by default fires onCheckedChanged, which clears boxes 1 and 2.
            checkBox0.setChecked(true);
        }
    }

    /**
     * Ids are turned into strings by concatenation. The reply comes back to handler, which also
     * dismisses this progress dialog.
     */
    public void request() {
        setProgressDialog("正在获取数据");
        DingDangServer.getInstance().selectSubject(wholeClassBean.getAgentId() + "", wholeClassBean.getId() + "", TAG, handler);
    }

    /**
     * The user id comes from shared preferences, with an empty string when none is stored.
     */
    private void getOrderSubjectState() {
        setProgressDialog("获取课程信息");
        DingDangServer.getInstance().getOrderSubjectState(TAG, BaseApplication.SharePref.getPref("id", ""), handler);
    }

    /**
     * Only looks up views. The prices and the title stay empty until setInfo runs on the first
     * reply.
     */
    public void initView() {
        but_close = (ImageButton) findViewById(R.id.but_close);
        kemu1 = (RelativeLayout) findViewById(R.id.kemu1);
        kemu2 = (RelativeLayout) findViewById(R.id.kemu2);
        kemu3 = (RelativeLayout) findViewById(R.id.kemu3);
        kemu4 = (RelativeLayout) findViewById(R.id.kemu4);
        title = (TextView) findViewById(R.id.tv_title1);
        price = (TextView) findViewById(R.id.price);
        price1 = (TextView) findViewById(R.id.price1);
        price2 = (TextView) findViewById(R.id.price2);
        price3 = (TextView) findViewById(R.id.price3);
        price4 = (TextView) findViewById(R.id.price4);
        txt_content = (TextView) findViewById(R.id.txt_content);
        checkBox0 = (CheckBox) findViewById(R.id.check0);
        checkBox1 = (CheckBox) findViewById(R.id.check1);
        checkBox2 = (CheckBox) findViewById(R.id.check2);
        checkBox3 = (CheckBox) findViewById(R.id.check3);
        checkBox4 = (CheckBox) findViewById(R.id.check4);
        commit = (Button) findViewById(R.id.btn_commit);
    }

    public void setInfo() {
        title.setText(selectSubjectsBean.getName());
        // An empty origin price shows just the current price. equals is called on the value, so it
        // must not be null here.
        if(selectSubjectsBean.getOriginPrice().equals("")){
            price.setText("￥"+selectSubjectsBean.getPrice());
        }else{
            // For price 3000 and origin 3500 this gives "￥3000￥3500". lastIndexOf finds the second
            // ￥ at index 5, so the three spans cover index 5 to 10, that is "￥3500".
            String priceString = "￥"+ selectSubjectsBean.getPrice()+"￥"+selectSubjectsBean.getOriginPrice();
            SpannableStringBuilder pricess=new SpannableStringBuilder(priceString);
            pricess.setSpan(new StrikethroughSpan(), priceString.lastIndexOf("￥"),pricess.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            pricess.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.TextQianHuiSe)), priceString.lastIndexOf("￥"),pricess.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without the dip flag the size is taken as 20 pixels, so the struck-out old price
            // renders smaller than the current one.
            pricess.setSpan(new AbsoluteSizeSpan(20), priceString.lastIndexOf("￥"),pricess.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            price.setText(pricess);
        }
        // A null subject price hides that subject's whole row, so its checkbox cannot be reached.
        // Subject one's box is also disabled, so that subject two does not tick it.
        if (selectSubjectsBean.getSubjectOnePrice() != null) {
            price1.setText("￥" + selectSubjectsBean.getSubjectOnePrice());
        } else {
            kemu1.setVisibility(View.GONE);
            checkBox1.setEnabled(false);
        }
        if (selectSubjectsBean.getSubjectTwoPrice() != null) {
            price2.setText("￥" + selectSubjectsBean.getSubjectTwoPrice());
        } else {
            kemu2.setVisibility(View.GONE);

        }
        if (selectSubjectsBean.getSubjectThreePrice() != null) {
            price3.setText("￥" + selectSubjectsBean.getSubjectThreePrice());
        } else {
            kemu3.setVisibility(View.GONE);

        }
        if (selectSubjectsBean.getSubjectFourPrice() != null) {
            price4.setText("￥" + selectSubjectsBean.getSubjectFourPrice());
        } else {
            kemu4.setVisibility(View.GONE);
        }

        // The description is shown as it is, under the subject rows.
        txt_content.setText(selectSubjectsBean.getDescription());
    }

    /**
     * Every box shares one callback, so rules that set other boxes go back through
     * onCheckedChanged.
     */
    public void listener() {
        but_close.setOnClickListener(this);
        commit.setOnClickListener(this);
        checkBox0.setOnCheckedChangeListener(this);
        checkBox1.setOnCheckedChangeListener(this);
        checkBox2.setOnCheckedChangeListener(this);
        checkBox3.setOnCheckedChangeListener(this);
        checkBox4.setOnCheckedChangeListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_close:
                finish();
                break;
            case R.id.btn_commit:
                // Until the subject data has arrived, pressing commit does nothing, not even the
                // toast.
                if (selectSubjectsBean != null) {
                    if (checkBox0.isChecked() || checkBox1.isChecked() || checkBox2.isChecked() ||
                            checkBox3.isChecked() || checkBox4.isChecked()) {
                        // Each ticked box adds one item with ids "0" to "4". The package item
                        // takes its name from the shown title and the package price. Subject items
                        // take their fixed names and per-subject prices.
                        if (checkBox0.isChecked()) {
                            NeedBuyListBean needBuyListBean = new NeedBuyListBean();
                            needBuyListBean.setId("0");
                            needBuyListBean.setSubjestName(title.getText().toString());
                            needBuyListBean.setPrice(selectSubjectsBean.getPrice());
                            needBuyListBeans.add(needBuyListBean);
                        }
                        if (checkBox1.isChecked()) {
                            NeedBuyListBean needBuyListBean = new NeedBuyListBean();
                            needBuyListBean.setId("1");
                            needBuyListBean.setSubjestName("购买科目一课程");
                            needBuyListBean.setPrice(selectSubjectsBean.getSubjectOnePrice());
                            needBuyListBeans.add(needBuyListBean);
                        }
                        if (checkBox2.isChecked()) {
                            NeedBuyListBean needBuyListBean = new NeedBuyListBean();
                            needBuyListBean.setId("2");
                            needBuyListBean.setSubjestName("购买科目二课程");
                            needBuyListBean.setPrice(selectSubjectsBean.getSubjectTwoPrice());
                            needBuyListBeans.add(needBuyListBean);
                        }
                        if (checkBox3.isChecked()) {
                            NeedBuyListBean needBuyListBean = new NeedBuyListBean();
                            needBuyListBean.setId("3");
                            needBuyListBean.setSubjestName("购买科目三课程");
                            needBuyListBean.setPrice(selectSubjectsBean.getSubjectThreePrice());
                            needBuyListBeans.add(needBuyListBean);
                        }
                        if (checkBox4.isChecked()) {
                            NeedBuyListBean needBuyListBean = new NeedBuyListBean();
                            needBuyListBean.setId("4");
                            needBuyListBean.setSubjestName("购买科目四课程");
                            needBuyListBean.setPrice(selectSubjectsBean.getSubjectFourPrice());
                            needBuyListBeans.add(needBuyListBean);
                        }

                        // Both the original class bean and the chosen items go on as extras for
                        // the order screen.
                        Intent intent = new Intent(mContext, WholeOrderSubmitActivity.class);
                        Bundle b = new Bundle();
                        b.putSerializable("wholeClassBean", wholeClassBean);
                        b.putSerializable("needBuyListBeans", (Serializable) needBuyListBeans);
                        intent.putExtras(b);
                        startActivity(intent);
                        // Closing the sheet means pressing back from the order screen does not
                        // return to it.
                        finish();
                    } else {
                        ToastUtil.show(getContext(), "请选择要购买的课程");
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Log.d(TAG, "onCheckedChanged: bt");

        // setChecked only notifies when the state really changes, so the cascades end. For
        // example, ticking box 4 while boxes 1 to 3 are enabled ticks 3, then 2, then 1, and box 0
        // is cleared.
        switch (buttonView.getId()) {
            // Box 0 and box 1 exclude each other: picking the whole package drops the separate
            // first subject, and the reverse. Box 2 goes the same way, for when subject one is
            // sold only in the package.
            case R.id.check0:
                if (checkBox0.isChecked()) {
                    checkBox1.setChecked(false);
                    checkBox2.setChecked(false);
                }
                break;
            case R.id.check1:
                if (checkBox1.isChecked()) {
                    checkBox0.setChecked(false);
                } else {
                    checkBox2.setChecked(false);
                }
                break;
            case R.id.check2:
                // Subjects 2 to 4 pull in the one before them, but only while that box is still
                // enabled. Once setCheckBox has disabled an owned subject (or setInfo one without a
                // price), the later one can be chosen alone.
                if (checkBox2.isChecked()) {
                    if (checkBox1.isEnabled()) {
                        checkBox1.setChecked(true);
                    }
                    // Unchecking box 0 is also done when box 1 stays disabled, so the package and
                    // a separate later subject are never both ticked.
                    checkBox0.setChecked(false);
                } else {
                    // Cascades forward: box 3 cleared in turn clears box 4.
                    checkBox3.setChecked(false);
                }
                break;
            case R.id.check3:
                if (checkBox3.isChecked()) {
                    if (checkBox2.isEnabled()) {
                        checkBox2.setChecked(true);
                    }
                } else {
                    checkBox4.setChecked(false);
                }
                break;
            case R.id.check4:
                if (checkBox4.isChecked()) {
                    if (checkBox3.isEnabled()) {
                        checkBox3.setChecked(true);
                    }
                }
                break;
        }
    }

    /**
     * The handler is created on the activity's thread, so handleMessage can touch views directly.
     * Any message dismisses the progress dialog, and codes not listed are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dissmisDialog();
            switch (msg.what) {
                case 9002:
                    selectSubjectsBean = (SelectSubjectsBean) msg.obj;
                    Log.i(TAG, selectSubjectsBean.toString());
                    setInfo();
                    // Chaining the second request here means setCheckBox can rely on setInfo
                    // having already disabled rows that have no price.
                    getOrderSubjectState();
                    break;
                case 100047:
                    orderSubjectStateBean = (OrderSubjectStateBean) msg.obj;
                    // Runs after setInfo, so locks for owned subjects are added on top of locks
                    // for subjects without a price.
                    setCheckBox();
                    break;
            }
        }
    };
}

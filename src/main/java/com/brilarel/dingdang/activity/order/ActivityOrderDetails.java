/*
 * Loads one order and shows it in one of two layouts. onCreate binds every view, then reads
 * orderId and orderType from the intent and asks DingDangServer for the order details, passing the
 * handler. When the handler gets message 9002, it stores the OrderDetailsBean. An order type of
 * "0" hides the coach section and fills the agent section; any other type hides the agent section
 * and fills the coach section. Both fill methods read the stored bean and write payment status,
 * order number, creation time, student name, phone and total.
 */
package com.brilarel.dingdang.activity.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brilarel.dingdang.R;
import com.brilarel.dingdang.adapter.LearnCarTimeAdapter;
import com.brilarel.dingdang.base.BaseActivity;
import com.brilarel.dingdang.bean.OrderDetailsBean;
import com.brilarel.dingdang.http.DingDangServer;
import com.brilarel.dingdang.ui.HeadControlPanel;
import com.brilarel.dingdang.view.NoScrollGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ActivityOrderDetails extends BaseActivity{
    /**
     * Passed to the server call along with the handler.
     */
    private String TAG ="ActivityOrderDetails-->";
    private HeadControlPanel headControlPanel;
    private TextView txt_already_pay,txt_wait_pay,user_name,phone,subjectName;
    private TextView school_name ,coach_name,txt_license,learn_data,price_num,num_keshi,keshi_num,sum;
    private TextView agent_name,txt_subject,txt_jiazhao,txt_cartype,price,oldprice;
    private ImageView img_agent;
    private CircleImageView img_coach;
    private Button btn_cancel ,btn_sure;
    private LinearLayout layout_agent,layout_coach;
    private TextView shuoming,order_num,creat_time;
    private NoScrollGridView grid_time;
    /**
     * Set only by the handler, and read by setAgentInfo and setCoachInfo, which must not run
     * before a 9002 message has arrived.
     */
    private OrderDetailsBean orderDetailsBean;
    private String orderType,orderId;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_details;
    }

    @Override
    public void onCreate(FragmentManager manager, Bundle savedInstanceState) {

        headControlPanel = (HeadControlPanel) findViewById(R.id.head_panel);
        headControlPanel.setVisibility_HeadGeneralLayout(true);
        headControlPanel.setMiddleTitle("订单详情");
        // Must run before the request, because the handler writes straight into these fields when
        // the reply arrives.
        initViews();

        requestOrderInfo();

    }


    private void initViews() {
        txt_already_pay = (TextView) findViewById(R.id.txt_already_pay);
        txt_wait_pay = (TextView) findViewById(R.id.txt_wait_pay);
        user_name = (TextView) findViewById(R.id.user_name);
        phone = (TextView) findViewById(R.id.phone);
        school_name = (TextView) findViewById(R.id.school_name);
        coach_name = (TextView) findViewById(R.id.coach_name);
        txt_license = (TextView) findViewById(R.id.txt_license);
        subjectName = (TextView) findViewById(R.id.subjectName);
        learn_data = (TextView) findViewById(R.id.learn_data);
        subjectName = (TextView) findViewById(R.id.subjectName);
        price_num = (TextView) findViewById(R.id.price_num);
        num_keshi = (TextView) findViewById(R.id.num_keshi);
        sum = (TextView) findViewById(R.id.sum);
        agent_name = (TextView) findViewById(R.id.agent_name);
        txt_subject = (TextView) findViewById(R.id.txt_subject);
        txt_jiazhao = (TextView) findViewById(R.id.txt_jiazhao);
        txt_cartype = (TextView) findViewById(R.id.txt_cartype);
        price = (TextView) findViewById(R.id.price);
        oldprice = (TextView) findViewById(R.id.oldprice);
        shuoming = (TextView) findViewById(R.id.shuoming);
        keshi_num = (TextView) findViewById(R.id.keshi_num);
        order_num = (TextView) findViewById(R.id.order_num);
        creat_time = (TextView) findViewById(R.id.creat_time);
        img_coach = (CircleImageView) findViewById(R.id.coach_head);
        img_agent = (ImageView) findViewById(R.id.img_school);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        layout_coach = (LinearLayout) findViewById(R.id.layout_coach);
        layout_agent = (LinearLayout) findViewById(R.id.layout_agent);
        grid_time = (NoScrollGridView) findViewById(R.id.grid_time);
    }
    /**
     * Extras are forwarded as read; a missing extra goes to the server call as null.
     */
    public void requestOrderInfo(){
        Intent intent = getIntent();
        // These locals shadow the fields of the same names, so the orderId and orderType fields
        // keep their initial values.
        String orderId = intent.getStringExtra("orderId");
        String orderType = intent.getStringExtra("orderType");
        DingDangServer.getInstance().orderDetail(orderId ,orderType , TAG , handler);
    }
    /**
     * A Handler built with no arguments binds to the looper of the thread creating it, which is
     * the main thread for an activity field. This lets handleMessage touch views directly.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only message 9002 is handled; any other what value is ignored, so the screen
                // stays unfilled.
                case 9002:
                            orderDetailsBean = (OrderDetailsBean) msg.obj;
                            // TextUtils.equals is null-safe, so a null order type does not throw;
                            // it fails this test and takes the coach branch.
                            if(TextUtils.equals(orderDetailsBean.getOrderType(), "0")){
                                layout_coach.setVisibility(View.GONE);
                                setAgentInfo();
                            }else{
                                layout_agent.setVisibility(View.GONE);
                               setCoachInfo();
                            }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Fills the agent section from the stored bean; price and oldprice both show the goods amount.
     */
    public void setAgentInfo(){
                    agent_name.setText(orderDetailsBean.getAgentName());
                    txt_subject.setText(orderDetailsBean.getGoodsName());
                    txt_jiazhao.setText(orderDetailsBean.getCarName());
                    txt_cartype.setText(orderDetailsBean.getAgentSub());
                    price.setText(orderDetailsBean.getGoodsAmount());
                    oldprice.setText(orderDetailsBean.getGoodsAmount());

                    // The placeholder covers both the loading and failure states; RGB_565 stores
                    // two bytes per pixel instead of four, with no alpha.
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.mipmap.defult_img) // resource or drawable
                            .showImageOnFail(R.mipmap.defult_img) // resource or drawable
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .build();
                    ImageLoader.getInstance().displayImage(orderDetailsBean.getAgentAvator(), img_agent,  options);
                    // Pay status "0" means unpaid and keeps the confirm button. Any other value,
                    // null included, shows the paid text and hides btn_sure.
                    if(TextUtils.equals(orderDetailsBean.getPayStatus(), "0")){
                        txt_already_pay.setText("等待学员付款");
                    }else{
                        txt_already_pay.setText("学员已付款");
                        btn_sure.setVisibility(View.GONE);
                    }
                    order_num.setText("订单编号"+orderDetailsBean.getOrderSn());
                    // Formats the add time as date plus time with one space between them; the add
                    // time has to be non-null to be formatted.
                    SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = orderDetailsBean.getAddTime();
                    String addDate = formatDate.format(date);

                    creat_time.setText("创建时间："+addDate);
                    user_name.setText(orderDetailsBean.getRealName());
                    phone.setText(orderDetailsBean.getUphone());
                    // The total repeats the goods amount unchanged, with no quantity applied.
                    sum.setText("合计："+orderDetailsBean.getGoodsAmount());

    }

    /**
     * Fills the coach section: unit price gets a "￥" prefix and the lesson count an "X" prefix, so
     * a count of 3 shows as "X3".
     */
    public void setCoachInfo(){
                    school_name.setText(orderDetailsBean.getAgentName());
                    coach_name.setText(orderDetailsBean.getTeacherName());
                    txt_license.setText(orderDetailsBean.getLicenseName());
                    subjectName.setText(orderDetailsBean.getSubjectName());
                    price_num.setText("￥" + orderDetailsBean.getTeacherPrice());
                    num_keshi.setText("X" + orderDetailsBean.getCount());
                    // Two formats are needed: the lesson date shows the day only, while the
                    // creation time uses a pattern with two spaces between date and time, unlike
                    // the single space in setAgentInfo.
                    SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat formataddDate = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
                    Date date = orderDetailsBean.getCouseDate();
                    String addDate = formatDate.format(date);
                    learn_data.setText("学车日期："+addDate);
                    DisplayImageOptions options = new DisplayImageOptions.Builder()
                            .showImageOnLoading(R.mipmap.defult_img) // resource or drawable
                            .showImageOnFail(R.mipmap.defult_img) // resource or drawable
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .build();
                    ImageLoader.getInstance().displayImage(orderDetailsBean.getTeacherAvator(), img_coach,  options);

                    // Uses the same payment rule as the agent branch: only "0" keeps btn_sure
                    // visible.
                    if(TextUtils.equals(orderDetailsBean.getPayStatus(), "0")){
                        txt_already_pay.setText("等待学员付款");
                    }else{
                        txt_already_pay.setText("学员已付款");
                        btn_sure.setVisibility(View.GONE);
                    }
                    order_num.setText("订单编号"+orderDetailsBean.getOrderSn());
                    Date cdate = orderDetailsBean.getAddTime();
                    String creatDate = formataddDate.format(cdate);
                    creat_time.setText("创建时间："+creatDate);
                    user_name.setText(orderDetailsBean.getRealName());
                    phone.setText(orderDetailsBean.getUphone());
                    // The grid shows the booked course slots from the bean; NoScrollGridView is
                    // used inside the scrolling page so every item is laid out.
                    LearnCarTimeAdapter learnCarTimeAdapter = new LearnCarTimeAdapter(getContext(), orderDetailsBean.getCourse());
                    grid_time.setAdapter(learnCarTimeAdapter);
                    // As in the agent branch, the total is the goods amount as the server sent it,
                    // not price times count computed here.
                    sum.setText("合计："+orderDetailsBean.getGoodsAmount());

    }
}

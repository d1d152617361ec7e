/*
 * Lists whole courses for purchase, one WholeClassBean per row, showing class name, key name, car,
 * price and original price. Each row's buy button checks the login flag and a stored
 * driving-school id in BaseApplication.SharePref. It then shows a toast, opens the login screen,
 * or opens YuyueDialogActivity with the course attached. Rows are recycled through a ViewHolder
 * kept in the view's tag.
 */
package com.brilarel.dingdang.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.activity.login.LoginActivity;
import com.brilarel.dingdang.activity.searchschoolandcoach.YuyueDialogActivity;
import com.brilarel.dingdang.base.BaseApplication;
import com.brilarel.dingdang.bean.WholeClassBean;
import com.brilarel.dingdang.util.ToastUtil;

import java.util.List;

/**
 * 描述: 课程购买列表Adapter
 */
public class WholeBuyAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference; getCount and getItem read it as the caller leaves it.
     */
    private List<WholeClassBean> wholeClassBeans;

    public WholeBuyAdapter(Context mContext, List<WholeClassBean> wholeClassBeans) {
        this.mContext = mContext;
        this.wholeClassBeans = wholeClassBeans;
    }

    @Override
    public int getCount() {
        return wholeClassBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return wholeClassBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the item id; the course's own ids are not used.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and looked up once per new row, then fetched from the tag on reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_subscribe_buy, null);
            holder.tv_class_name = (TextView) convertView.findViewById(R.id.tv_class_name);
            holder.keyname = (TextView) convertView.findViewById(R.id.keyname);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.tv_casch = (TextView) convertView.findViewById(R.id.tv_casch);

            holder.originPrice = (TextView) convertView.findViewById(R.id.originPrice);
            holder.btn_buy_now = (Button) convertView.findViewById(R.id.btn_buy_now);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // final so the button's click listener can use this row's course after getView returns.
        final WholeClassBean wholeClassBean = wholeClassBeans.get(position);


        holder.tv_class_name.setText(wholeClassBean.getName());
        holder.keyname.setText(wholeClassBean.getKeyName());
        holder.name.setText(wholeClassBean.getCar());
        holder.tv_casch.setText("￥"+ wholeClassBean.getPrice());
        holder.originPrice.setText("原价:￥"+ wholeClassBean.getOriginPrice());

        // A fresh listener per bind ties a recycled button to the course now shown in its row.
        holder.btn_buy_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "Login" flag defaults to false, so a missing entry counts as logged out.
                if (BaseApplication.SharePref.getPref("Login",false)){
                    // A stored agentid of 0 is the default and lets any course through; a non-zero
                    // id blocks courses from other schools, e.g. stored 12 with a course of school
                    // 7 shows the toast.
                    if (BaseApplication.SharePref.getPref("agentid", 0L) != 0 && BaseApplication.SharePref.getPref("agentid",0L) != wholeClassBean.getAgentId()){
                        ToastUtil.show(mContext,"您已经购买了其他驾校的课程");
                    }else {
                        Intent  intent = new Intent(mContext, YuyueDialogActivity.class);
                        Bundle b = new Bundle();
                        // The course goes into the Bundle as a Serializable under
                        // "wholeClassBean", the key the opened activity has to read.
                        b.putSerializable("wholeClassBean", wholeClassBean);
                        intent.putExtras(b);
                        mContext.startActivity(intent);
                    }
                }else {
                    // Users who are not logged in get a toast and are sent to LoginActivity.
                    ToastUtil.show(mContext,"请登录");
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    /**
     * One per inflated row, kept in its tag so rebinding skips findViewById.
     */
    class ViewHolder {
        private TextView tv_class_name;
        private TextView keyname;
        private TextView name;
        private TextView tv_casch;
        private Button btn_buy_now;
        private TextView originPrice;
    }
}

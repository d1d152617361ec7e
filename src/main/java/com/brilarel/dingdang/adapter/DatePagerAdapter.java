/*
 * Feeds a ViewPager with week pages: each page shows seven days in a row, starting at a date
 * worked out from the page position, and page 499 starts today. getCount reports
 * Integer.MAX_VALUE, so the pager can be started at 499 and scrolled far either way.
 * instantiateItem inflates a new page each time, fills the year and month from the first day,
 * fills the seven day cells, and gives today's cell a highlight colour; destroyItem removes the
 * page again. viewHolder and mData are overwritten on each call, so they only hold the page built
 * last.
 */
package com.brilarel.dingdang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.util.DateManager.DateUtil;

import java.util.Date;

public class DatePagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * Set once in the constructor; pages from 499 on count from it, while pages before 499 count
     * from the time they are inflated.
     */
    private Date date;
    private Date[] mData;
    ViewHolder viewHolder;

    public DatePagerAdapter(Context context) {
        this.context = context;
        date=new Date();
    }

    @Override
    public int getCount() {
        // The count has no real end; pages exist only as offsets from 499.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // No view is recycled: every call inflates a new page and a new holder.
        viewHolder = new ViewHolder();
        View view = View.inflate(context, R.layout.item_pager_yuyue, null);
        viewHolder.tvMonth = (TextView) view.findViewById(R.id.tv_month);
        viewHolder.tvDay1 = (TextView) view.findViewById(R.id.tv_day1);
        viewHolder.tvDay2 = (TextView) view.findViewById(R.id.tv_day2);
        viewHolder.tvDay3 = (TextView) view.findViewById(R.id.tv_day3);
        viewHolder.tvDay4 = (TextView) view.findViewById(R.id.tv_day4);
        viewHolder.tvDay5 = (TextView) view.findViewById(R.id.tv_day5);
        viewHolder.tvDay6 = (TextView) view.findViewById(R.id.tv_day6);
        viewHolder.tvDay7 = (TextView) view.findViewById(R.id.tv_day7);
        // 第499页为当前周，每页前后相差7天
        if (position == 499) {
            // The current week starts at the stored date, not at the start of a calendar week.
            mData = getPagerTitleData(date);
        } else if (position < 499) {
            // Example: position 497 gives -7 * 2 = -14, so the page starts two weeks before now.
            mData = getPagerTitleData(DateUtil.addDay(new Date(),  -7 * (499-position)));
        } else {
            // Example: position 501 gives -7 * -2 = +14, so the page starts two weeks after the
            // stored date.
            mData = getPagerTitleData(DateUtil.addDay(date,  -7 * (499-position)));
        }
        // Year and month come from the first day only, so a week that crosses into a new month
        // shows the earlier one.
        viewHolder.tvMonth.setText(getYearStr(mData[0])+"\n"+getMonthStr(mData[0]));
        viewHolder.tvDay1.setText(getDayOfMonthStr(mData[0]));
        // Each of the seven cells gets the highlight colour if it is today and the default colour
        // otherwise, which is set again for every page.
        if(isToday(mData[0])){
            viewHolder.tvDay1.setTextColor(Color.parseColor("#FFF36423"));
        }else {
            viewHolder.tvDay1.setTextColor(Color.parseColor("#FF333333"));
        }
        viewHolder.tvDay2.setText(getDayOfMonthStr(mData[1]));
        if(isToday(mData[1])){
            viewHolder.tvDay2.setTextColor(Color.parseColor("#FFF36423"));
        }else {
            viewHolder.tvDay2.setTextColor(Color.parseColor("#FF333333"));
        }
        viewHolder.tvDay3.setText(getDayOfMonthStr(mData[2]));
        if(isToday(mData[2])){
            viewHolder.tvDay3.setTextColor(Color.parseColor("#FFF36423"));
        }else {
            viewHolder.tvDay3.setTextColor(Color.parseColor("#FF333333"));
        }
        viewHolder.tvDay4.setText(getDayOfMonthStr(mData[3]));
        if(isToday(mData[3])){
            viewHolder.tvDay4.setTextColor(Color.parseColor("#FFF36423"));
        }else {
            viewHolder.tvDay4.setTextColor(Color.parseColor("#FF333333"));
        }
        viewHolder.tvDay5.setText(getDayOfMonthStr(mData[4]));
        if(isToday(mData[4])){
            viewHolder.tvDay5.setTextColor(Color.parseColor("#FFF36423"));
        }else {
            viewHolder.tvDay5.setTextColor(Color.parseColor("#FF333333"));
        }
        viewHolder.tvDay6.setText(getDayOfMonthStr(mData[5]));
        if(isToday(mData[5])){
            viewHolder.tvDay6.setTextColor(Color.parseColor("#FFF36423"));
        }else {
            viewHolder.tvDay6.setTextColor(Color.parseColor("#FF333333"));
        }
        viewHolder.tvDay7.setText(getDayOfMonthStr(mData[6]));
        if(isToday(mData[6])){
            viewHolder.tvDay7.setTextColor(Color.parseColor("#FFF36423"));
        }else {
            viewHolder.tvDay7.setTextColor(Color.parseColor("#FF333333"));
        }
        container.addView(view);
        return view;
    }
    /**
     * Returns the start date and the six days after it, for example D, D+1 … D+6.
     */
    Date[] getPagerTitleData(Date date) {

        Date[] mData = new Date[7];
        for (int i = 1; i < 8; i++) {
            mData[i-1] = DateUtil.addDay(date, (i-1));
        }
        return mData;
    }
    String getYearStr(Date day){
        return  ""+DateUtil.getYear(day);
    }
    String getMonthStr(Date day) {
        return DateUtil.getMonth(day) + "月";
    }

    String getDayOfMonthStr(Date day) {


        // Day number, then a line break and the weekday's Chinese name, so each cell shows two
        // lines.
        return DateUtil.getDay(day) + "日\n" + DateUtil.getWeek(day).getChineseName();
    }

    class ViewHolder {
        TextView tvMonth;
        TextView tvDay1;
        TextView tvDay2;
        TextView tvDay3;
        TextView tvDay4;
        TextView tvDay5;
        TextView tvDay6;
        TextView tvDay7;
    }
    boolean isToday(Date date){
        // A date counts as today when getIntervalDays between it and the current time returns 0.
        return DateUtil.getIntervalDays(date, new Date())==0;
    }

}

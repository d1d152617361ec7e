/*
 * Shows a full-screen popup with a grid of questions and three counters for right, wrong and
 * unanswered answers. The constructor stores the list, inflates the layout and builds the grid
 * adapter in initView, then configures the window in setPopup. That order matters because setPopup
 * attaches the view that initView inflates. Each showAtLocation call first recounts answer types
 * from the current list and writes the totals into the counters. setPopupData swaps the list that
 * both the adapter and the count use, and setPopupItemClickListener passes grid taps to the
 * caller.
 */
package com.brilarel.dingdang.answer.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.answer.adapter.GridViewAdapter;
import com.brilarel.dingdang.answer.bean.BaseQuestion;

import java.util.List;

/**
 * Item选择弹出框 Popup Window
 */
public class ItemSelectPopupWindow extends PopupWindow {

    /**
     * Shared by the adapter and the counters and replaced by setPopupData; a null list leaves
     * every counter at 0.
     */
    private List<BaseQuestion> questions;

    private View mItemSelectView;

    private TextView mTvRightNum, mTvErrorNum, mTvUnansweredNum;

    /**
     * Reset and recomputed on every getErrorNum call, so they hold only the totals from the latest
     * show.
     */
    private int rightNum, errNum, unansweredNum;

    private GridView gv;

    private GridViewAdapter gvAdapter;

    private AdapterView.OnItemClickListener onItemClickListener;

    public void setPopupItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        // Works only after construction, since gv is created in initView.
        gv.setOnItemClickListener(onItemClickListener);
    }

    /**
     * 更新列表数据
     *
     * @param questions
     */
    public void setPopupData(List<BaseQuestion> questions) {
        this.questions = questions;
        // Keeps the field and the adapter on the same list, so the next showAtLocation counts what
        // the grid holds.
        gvAdapter.setData(questions);
    }

    public ItemSelectPopupWindow(Activity context, List<BaseQuestion> questions) {
        super(context);
        // Assigned before initView because the adapter is built from this field there.
        this.questions = questions;
        initView(context);
        setPopup();

    }

    /**
     * 配置PopupWindow
     */
    private void setPopup() {
        this.setContentView(mItemSelectView);

        // 设置弹出框的宽高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.mystyle);
        // With a transparent drawable, only the inflated layout's own colors show over the screen
        // behind.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 消费弹出框上的所有触摸事件，点击外部区域不关闭
        mItemSelectView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int height = mItemSelectView.findViewById(R.id.top).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                    }
                }
                // Returning true consumes every touch on the full-screen content view, including
                // the area above the view with id top, so a tap there neither passes through nor
                // closes the window.
                return true;
            }
        });

    }

    /**
     * 弹出框初始化
     */
    private void initView(Activity context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mItemSelectView = inflater.inflate(R.layout.answer_layout_list_view, null);

        gv = (GridView) mItemSelectView.findViewById(R.id.gridView);
        /** 根据屏幕大小修改 GridView 的高度 */
        ViewGroup.LayoutParams linearParams = gv.getLayoutParams();
        // The grid height in pixels follows the display height; for example, a 1920-pixel-tall
        // display gives 1920 - 500 = 1420.
        linearParams.height = context.getWindowManager().getDefaultDisplay().getHeight() - 500;// 高度为屏幕高度减去500
        gv.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件上
        mTvRightNum = (TextView) mItemSelectView.findViewById(R.id.tv_yes_num);
        mTvErrorNum = (TextView) mItemSelectView.findViewById(R.id.tv_no_num);
        mTvUnansweredNum = (TextView) mItemSelectView.findViewById(R.id.tv_unanswered_num);
        gvAdapter = new GridViewAdapter(context, questions);
        gv.setAdapter(gvAdapter);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Counting happens here rather than at construction, so answers changed between shows are
        // reflected.
        getErrorNum();
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * 统计正确、错误和未答题目数量并显示
     */
    void getErrorNum() {
        rightNum = 0;
        errNum = 0;
        unansweredNum = 0;
        if (questions != null) {
            // Each question adds to at most one counter, and an answer type other than "1", "2" or
            // "0" adds to none, so the three totals can sum to less than the list size.
            for (BaseQuestion bq : questions) {
                if (bq.getAnswerType().equals("1")) { //正确
                    rightNum++;
                } else if (bq.getAnswerType().equals("2")) { //错误
                    errNum++;
                } else if (bq.getAnswerType().equals("0")) { //未答
                    unansweredNum++;
                }
            }

        }
        // Concatenating with "" turns the int into text; passing the int directly would make
        // setText treat it as a string resource id.
        mTvErrorNum.setText("" + errNum);
        mTvRightNum.setText("" + rightNum);
        mTvUnansweredNum.setText("" + unansweredNum);
    }
}

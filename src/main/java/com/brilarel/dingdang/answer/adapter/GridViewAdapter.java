/*
 * Supplies the numbered cells of an answer grid, one per question, and each cell's colors show
 * whether its question is unanswered, right or wrong. getView reuses recycled cells through a
 * ViewHolder kept in the view tag, and setData swaps the list and asks the grid to redraw. The
 * answer-type codes "0", "1" and "2" are the same ones the pager adapter's handlers write.
 */
package com.brilarel.dingdang.answer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.answer.bean.BaseQuestion;

import java.util.List;

/**
 * 答案列表适配器
 */
public class GridViewAdapter extends BaseAdapter {
    private static final String TAG = "AnswerPagerAdapter";
    private Context mContext;
    private List<BaseQuestion> questions;
    private LayoutInflater inflater = null;

    public GridViewAdapter(Context mContext) {
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    public GridViewAdapter(Context mContext,List<BaseQuestion> questions) {
        this.questions=questions;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    public void setData(List<BaseQuestion> questions){
        this.questions=questions;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid.
        return questions!=null?  questions.size():0;
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A cell is inflated only when no recycled view is offered, and the holder stored in its
        // tag saves repeated findViewById calls.
        if (convertView==null){
            holder=new ViewHolder();
            convertView=inflater.inflate(R.layout.item_answer_text, null, false);
            holder.textView= (TextView) convertView.findViewById(R.id.textView);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        // The label is the 1-based question number, the same numbering the pager pages use.
        holder.textView.setText(""+(position+1));
        // Type "0", "1" and "2" get the normal, right and error backgrounds. Any other value
        // changes neither color nor background, so a recycled cell keeps the style of the question
        // it last showed.
        if (questions.get(position).getAnswerType().equals("0")){
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.TextQianHuiSe));
            holder.textView.setBackgroundResource(R.drawable.bg_answer_text_normal);
        }
        else if (questions.get(position).getAnswerType().equals("1")) {
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.Green));
            holder.textView.setBackgroundResource(R.drawable.bg_answer_text_right);
        }
        else if (questions.get(position).getAnswerType().equals("2")){
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.Juse));
            holder.textView.setBackgroundResource(R.drawable.bg_answer_text_err);
        }
        return convertView;
    }

    class ViewHolder {
        TextView textView;
    }
}

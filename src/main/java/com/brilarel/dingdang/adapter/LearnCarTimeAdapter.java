/*
 * Adapter that shows the goods name of each LearnRecordTimeBean in a single text view per cell,
 * reusing cells through a ViewHolder kept in the tag.
 */
package com.brilarel.dingdang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brilarel.dingdang.R;
import com.brilarel.dingdang.bean.LearnRecordTimeBean;

import java.util.ArrayList;

//显示学时商品名称的适配器
public class LearnCarTimeAdapter extends BaseAdapter {
  private Context mContext;
  /**
   * The empty starting list is replaced in the constructor; passing null there makes getCount
   * throw.
   */
  private ArrayList<LearnRecordTimeBean> learnRecordTimeBeans=new ArrayList<>();


  public LearnCarTimeAdapter(Context context,ArrayList<LearnRecordTimeBean> learnRecordTimeBeans) {
    this.mContext=context;
    this.learnRecordTimeBeans=learnRecordTimeBeans;

  }
  @Override public int getCount() {

    // size is never negative, so this always returns the list size.
    return learnRecordTimeBeans.size()<=0?0:learnRecordTimeBeans.size();
  }

  @Override public Object getItem(int position) {

    return learnRecordTimeBeans.get(position);
  }

  @Override public long getItemId(int position) {

    return position;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder=null;
    LearnRecordTimeBean learnRecordTimeBean;
    if(convertView==null){
      viewHolder=new ViewHolder();
      // Inflated with a null parent, so the layout parameters in the root of item_gridview_text_2
      // are not applied.
      convertView=LayoutInflater.from(mContext).inflate(R.layout.item_gridview_text_2,null);
      viewHolder.grid_text_item=(TextView) convertView.findViewById(R.id.grid_text_item);
      convertView.setTag(viewHolder);
    }else {
      viewHolder=(ViewHolder) convertView.getTag();
    }
    learnRecordTimeBean=learnRecordTimeBeans.get(position);
    viewHolder.grid_text_item.setText(learnRecordTimeBean.getGoodsName());

    return convertView;
  }
  class ViewHolder{
    private TextView grid_text_item;


  }
}

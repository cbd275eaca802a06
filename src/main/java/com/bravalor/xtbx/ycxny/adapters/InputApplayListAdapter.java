/*
 * Shows application records in a RecyclerView, and passes row taps to a listener. Each row holds
 * the frontUserName and dingdanbianhao fields, the entry time, a status badge and a progress line.
 * setAdapterDatas keeps the caller's list and redraws, and reshAdapterData empties that list in
 * place. onBindViewHolder turns the string status code into badge text, badge background and
 * progress text through one if-else chain. It then attaches a tap handler that calls selectItem
 * with the bound position.
 */
package com.bravalor.xtbx.ycxny.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.entitys.InputApplyListEntity;
import com.bravalor.xtbx.ycxny.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class InputApplayListAdapter extends RecyclerView.Adapter<InputApplayListAdapter.ViewHolder> {
    public OnItemClicer onItemClicer;
    /**
     * Starts empty so getItemCount and reshAdapterData work before any data is set.
     */
    private List<InputApplyListEntity.InputApplyListData> datas = new ArrayList<>();
    private Context context;
    private ShareUtils shareUtils;


    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mian_lrtime_tv;
        public TextView mian_process_tv;
        public TextView mian_nameddh_tv;
        public TextView mian_status_tv;

        public ViewHolder(View view) {
            super(view);
            mian_nameddh_tv = (TextView) view.findViewById(R.id.mian_nameddh_tv);
            mian_status_tv = (TextView) view.findViewById(R.id.mian_status_tv);
            mian_lrtime_tv = (TextView) view.findViewById(R.id.mian_lrtime_tv);
            mian_process_tv = (TextView) view.findViewById(R.id.mian_process_tv);
        }
    }

    public InputApplayListAdapter(Context activity) {
        this.context = activity;
        shareUtils = new ShareUtils(activity);
    }

    /**
     * Stores the list itself, not a copy, so later changes by the caller show after the next
     * notify.
     */
    public void setAdapterDatas(List<InputApplyListEntity.InputApplyListData> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Clears in place, which also empties the list last passed to setAdapterDatas.
     */
    public void reshAdapterData() {
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return datas == null ? 0 : datas.size();
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the row without attaching it, because RecyclerView adds it to the parent
        // itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // 使用ViewHolder来进行item的初始化设置

        holder.mian_nameddh_tv.setText(datas.get(position).frontUserName + "|" + datas.get(position).dingdanbianhao);
        // The entry time follows a fixed label and is shown as received, with no reformatting.
        holder.mian_lrtime_tv.setText("录入时间：" + datas.get(position).createTime);
        // Status codes are strings and are compared as "x".equals(...), so a null status matches
        // no listed code and does not throw. Codes 3 and 4 share one badge. Refused (-1) and
        // needs-changes (1) use the second background, supplement-data (12) the third, done (15)
        // the fourth, and every other listed code the first.
        if("-1".equals(datas.get(position).status)){
            holder.mian_status_tv.setText("拒绝");
            holder.mian_status_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_twobtn_bg));
            holder.mian_process_tv.setText("当前进度：已拒绝");
        }else if("0".equals(datas.get(position).status)){
            holder.mian_status_tv.setText("待提交");
            holder.mian_status_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_onebtn_bg));
            holder.mian_process_tv.setText("当前进度：待提交");
        }else if("1".equals(datas.get(position).status)){
            holder.mian_status_tv.setText("待修改");
            holder.mian_status_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_twobtn_bg));
            holder.mian_process_tv.setText("当前进度：待修改");
        }else if("2".equals(datas.get(position).status)){
            holder.mian_status_tv.setText("待初审");
            holder.mian_status_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_onebtn_bg));
            holder.mian_process_tv.setText("当前进度：待初审");
        }else if("3".equals(datas.get(position).status)||"4".equals(datas.get(position).status)){
            // Codes 3 and 4 are not told apart here, and both show the same bank-review badge and
            // progress text.
            holder.mian_status_tv.setText("银行审核");
            holder.mian_status_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_onebtn_bg));
            holder.mian_process_tv.setText("当前进度：等待银行审核中");
        }else if("6".equals(datas.get(position).status)){
            holder.mian_status_tv.setText("待签合同");
            holder.mian_status_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_onebtn_bg));
            holder.mian_process_tv.setText("当前进度：等待签合同");
        }else if("8".equals(datas.get(position).status)){
            holder.mian_status_tv.setText("待面签");
            holder.mian_status_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_onebtn_bg));
            holder.mian_process_tv.setText("当前进度：等待面签");
        }else if("10".equals(datas.get(position).status)){
            holder.mian_status_tv.setText("待放款");
            holder.mian_status_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_onebtn_bg));
            holder.mian_process_tv.setText("当前进度：等待放款");
        }else if("12".equals(datas.get(position).status)){
            holder.mian_status_tv.setText("补录资料");
            holder.mian_status_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_threebtn_bg));
            holder.mian_process_tv.setText("当前进度：等待补录资料");
        }else if("15".equals(datas.get(position).status)){
            holder.mian_status_tv.setText("已完成");
            holder.mian_status_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_fourbtn_bg));
            holder.mian_process_tv.setText("当前进度：已完成");
        }else{
            holder.mian_status_tv.setText("");
            holder.mian_status_tv.setBackground(null);
            holder.mian_process_tv.setText("");
        }


        // Attached on every bind, replacing the handler the recycled view had, so each tap reports
        // this record's position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps are ignored until setOnItemClicer supplies a listener.
                    if (onItemClicer != null) {
                        onItemClicer.selectItem(position);

                    }

                }
            }
        );



    }



    public void setOnItemClicer(OnItemClicer onItemView) {
        this.onItemClicer = onItemView;
    }


    /**
     * A single callback that takes the tapped row's adapter position as it was when the row was
     * bound.
     */
    public interface OnItemClicer {

        void selectItem(int position);

    }


}

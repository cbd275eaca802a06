/*
 * Lists JinJian records, one row each showing frontUserName and dingdanbianhao joined by a bar,
 * the creation time, and a status badge with progress text. onBindViewHolder maps the record's
 * status string through an if-chain to a label, a background drawable and a progress line, and
 * clears all three for any status it doesn't match. Data comes in through setAdapterDatas or is
 * emptied with reshAdapterData, and a row tap reports its position to the OnItemClicer.
 */
package com.bravalor.xtbx.ycxny.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.entitys.YwMainEntity;
import com.bravalor.xtbx.ycxny.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

//  业务员主页面  adapter
public class YwyMainAdapter extends RecyclerView.Adapter<YwyMainAdapter.ViewHolder> {

    private Context context;

    /**
     * Starts empty so getItemCount works before any data arrives; setAdapterDatas may replace it
     * with the caller's list or with null.
     */
    private List<YwMainEntity.YwMainData.JinJian> datas = new ArrayList<>();
    private ShareUtils shareUtils;

    public YwyMainAdapter(Context context) {
        this.context = context;
        shareUtils = new ShareUtils(context);
    }


    public void setAdapterDatas(List<YwMainEntity.YwMainData.JinJian> list) {
        // Stores the given list itself, not a copy, and rebinds every row.
        this.datas = list;
        notifyDataSetChanged();
    }

    public void reshAdapterData() {
        // Clears in place, so after setAdapterDatas this also empties the list the caller passed
        // in.
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list from setAdapterDatas counts as zero rows.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Fields are concatenated as they are, so a null field shows as the text null.
        holder.mian_nameddh_tv.setText(datas.get(position).frontUserName + "|" + datas.get(position).dingdanbianhao);
        holder.mian_lrtime_tv.setText("录入时间：" + datas.get(position).createTime);


        // The literal comes first so that a null status falls through to the final else without
        // throwing. 3 and 4 share one label, and unlisted codes such as 5 or 7 get blank text.
        if ("-1".equals(datas.get(position).status)) {
            holder.mian_status_tv.setText("拒绝");
            holder.mian_status_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_twobtn_bg));
            holder.mian_process_tv.setText("当前进度：已拒绝");
        } else if ("0".equals(datas.get(position).status)) {
            holder.mian_status_tv.setText("待提交");
            holder.mian_status_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_onebtn_bg));
            holder.mian_process_tv.setText("当前进度：待提交");
        } else if ("1".equals(datas.get(position).status)) {
            holder.mian_status_tv.setText("待修改");
            holder.mian_status_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_twobtn_bg));
            holder.mian_process_tv.setText("当前进度：待修改");
        } else if ("2".equals(datas.get(position).status)) {
            holder.mian_status_tv.setText("待初审");
            holder.mian_status_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_onebtn_bg));
            holder.mian_process_tv.setText("当前进度：待初审");
        } else if ("3".equals(datas.get(position).status) || "4".equals(datas.get(position).status)) {
            holder.mian_status_tv.setText("银行审核");
            holder.mian_status_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_onebtn_bg));
            holder.mian_process_tv.setText("当前进度：等待银行审核中");
        } else if ("6".equals(datas.get(position).status)) {
            holder.mian_status_tv.setText("待签合同");
            holder.mian_status_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_onebtn_bg));
            holder.mian_process_tv.setText("当前进度：等待签合同");
        } else if ("8".equals(datas.get(position).status)) {
            holder.mian_status_tv.setText("待面签");
            holder.mian_status_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_onebtn_bg));
            holder.mian_process_tv.setText("当前进度：等待面签");
        } else if ("10".equals(datas.get(position).status)) {
            holder.mian_status_tv.setText("待放款");
            holder.mian_status_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_onebtn_bg));
            holder.mian_process_tv.setText("当前进度：等待放款");
        } else if ("12".equals(datas.get(position).status)) {
            holder.mian_status_tv.setText("补录资料");
            holder.mian_status_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_threebtn_bg));
            holder.mian_process_tv.setText("当前进度：等待补录资料");
        }else if ("15".equals(datas.get(position).status)) {
            holder.mian_status_tv.setText("已完成");
            holder.mian_status_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_fourbtn_bg));
            holder.mian_process_tv.setText("当前进度：已完成");
        } else {
            holder.mian_status_tv.setText("");
            holder.mian_status_tv.setBackground(null);
            holder.mian_process_tv.setText("");
        }

        // Captures position at bind time; a full notifyDataSetChanged rebinds rows and refreshes
        // it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClicer != null) {
                    onItemClicer.selectItem(position);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mian_nameddh_tv;
        public TextView mian_status_tv;
        public TextView mian_lrtime_tv;
        public TextView mian_process_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            mian_nameddh_tv = (TextView) itemView.findViewById(R.id.mian_nameddh_tv);
            mian_status_tv = (TextView) itemView.findViewById(R.id.mian_status_tv);
            mian_lrtime_tv = (TextView) itemView.findViewById(R.id.mian_lrtime_tv);
            mian_process_tv = (TextView) itemView.findViewById(R.id.mian_process_tv);
        }
    }

    /**
     * Set through a public field or the setter; when it is null, row taps do nothing.
     */
    public OnItemClicer onItemClicer;

    public void setOnItemClicer(OnItemClicer onItemClicer) {
        this.onItemClicer = onItemClicer;
    }

    /**
     * selectItem receives the tapped row's position, which indexes the list passed to
     * setAdapterDatas.
     */
    public interface OnItemClicer {
        void selectItem(int position);
    }


}

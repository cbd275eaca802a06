/*
 * Lists bank application rows from BankShListEntity, showing applicant name and contract number,
 * entry time, loan amount and a status badge. The caller loads rows with setAdapterDatas and
 * empties them with reshAdapterDatas, and each is followed by a full notifyDataSetChanged redraw.
 * Row taps are not acted on here. They are forwarded by position to the OnItemClicer the caller
 * registers with setOnItemClicer.
 */
package com.bravalor.xtbx.ycxny.ywypart.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.bankperson.entitiys.BankShListEntity;
import com.bravalor.xtbx.ycxny.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class YwyMianQianAdapter extends RecyclerView.Adapter<YwyMianQianAdapter.ViewHolder> {

    public OnItemClicer onItemClicer;
    /**
     * Begins empty. setAdapterDatas replaces it with the caller's list object rather than a copy.
     */
    private List<BankShListEntity.BankShListData> datas = new ArrayList<>();
    private Context context;
    private ShareUtils shareUtils;

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView bank_name_tv;
        public TextView bank_status_tv;
        public TextView bank_lrtime_tv;
        public TextView bank_money_tv;

        public ViewHolder(View view) {
            super(view);
            bank_name_tv = (TextView) view.findViewById(R.id.bank_name_tv);
            bank_status_tv = (TextView) view.findViewById(R.id.bank_status_tv);
            bank_lrtime_tv = (TextView) view.findViewById(R.id.bank_lrtime_tv);
            bank_money_tv = (TextView) view.findViewById(R.id.bank_money_tv);
        }

    }

    public YwyMianQianAdapter(Context context) {
        this.context = context;
        shareUtils = new ShareUtils(context);
    }

    public void setAdapterDatas(List<BankShListEntity.BankShListData> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Clears in place, so the list last passed to setAdapterDatas is emptied for its owner as
     * well.
     */
    public void reshAdapterDatas() {
        this.datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bank_main_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Name, contract number and amount all come from each row's nested apply object. With name
        // "Li" and contractNum "C01", this line reads "Li|C01".
        holder.bank_name_tv.setText(datas.get(position).apply.name + "|" + datas.get(position).apply.contractNum);
        holder.bank_lrtime_tv.setText("录入时间：" + datas.get(position).createTime);
        // The amount field is printed as received, followed by the currency suffix, with no
        // formatting or rounding. A null value prints as "null".
        holder.bank_money_tv.setText("贷款金额：" + datas.get(position).apply.qyShebeizaojia + "元");
        // "5" gets one label, and "7" and "9" share a second label. All three use the same
        // background. Any other status clears the badge text and background.
        if ("5".equals(datas.get(position).status)) {
            holder.bank_status_tv.setText("待面签");
            holder.bank_status_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_onebtn_bg));
        } else if ("7".equals(datas.get(position).status) || "9".equals(datas.get(position).status)) {
            holder.bank_status_tv.setText("面签完成");
            holder.bank_status_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_onebtn_bg));
        } else {
            holder.bank_status_tv.setText("");
            holder.bank_status_tv.setBackground(null);
        }
        // The position is captured at bind time, and a tap does nothing while no listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClicer != null)
                    onItemClicer.selectItem(position);
            }
        });
    }

    public interface OnItemClicer {
        void selectItem(int selectPosition);
    }

    /**
     * Passing null makes row taps no-ops again.
     */
    public void setOnItemClicer(OnItemClicer onItemClicer) {
        this.onItemClicer = onItemClicer;
    }
}

/*
 * Binds a list of bank-side loan records to RecyclerView rows. Each row shows the applicant name
 * with the contract number, the entry time, the loan amount and a status badge. The host passes
 * its list through setAdapterDatas and the adapter keeps that same list object, so a later change
 * to it appears after the next notify. reshAdapterDatas empties that list. Row taps go back to the
 * host by position through the OnItemClicer callback.
 */
package com.bravalor.xtbx.ycxny.bankperson.adapters;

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

public class BankMainAdapter extends RecyclerView.Adapter<BankMainAdapter.ViewHolder> {
    /**
     * Starts as an empty list so getItemCount works before any data is set. setAdapterDatas
     * replaces it with the caller's own list, not a copy, so clearing it here also clears the
     * caller's list.
     */
    private List<BankShListEntity.BankShListData> datas=new ArrayList<>();
    private Context context;
    private ShareUtils shareUtils;
    public BankMainAdapter(Context context) {
        this.context=context;
        shareUtils=new ShareUtils(context);
    }

    public void setAdapterDatas(List<BankShListEntity.BankShListData> datas){
        this.datas=datas;
        notifyDataSetChanged();
    }
    public void reshAdapterDatas(){
        datas.clear();
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // A null list passed to setAdapterDatas shows as zero rows instead of failing.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bank_main_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final BankMainAdapter.ViewHolder holder, final int position) {
        // Name and contract number are joined with a bar, so name A and contract 12 show "A|12". A
        // null field prints as the text "null".
        holder.bank_name_tv.setText(datas.get(position).apply.name+"|"+datas.get(position).apply.contractNum);
        holder.bank_lrtime_tv.setText("录入时间："+datas.get(position).createTime);
        // The amount is the raw qyShebeizaojia string followed by the unit text. It is neither
        // parsed nor formatted.
        holder.bank_money_tv.setText("贷款金额："+datas.get(position).apply.qyShebeizaojia+"元");
        // Only status "5", "7" and "9" show the badge. Other values clear its text and background,
        // since the row view may be reused.
        if("5".equals(datas.get(position).status)) {//未面签
            holder.bank_status_tv.setText("待面签");
            holder.bank_status_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_onebtn_bg));
        }else if("7".equals(datas.get(position).status)||"9".equals(datas.get(position).status)){
            holder.bank_status_tv.setText("面签完成");
            holder.bank_status_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_onebtn_bg));
        }else{
            holder.bank_status_tv.setText("");
            holder.bank_status_tv.setBackground(null);
        }

        // The listener captures the position given to this bind. A tap does nothing while no
        // OnItemClicer is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClicer!=null)
                onItemClicer.selectItem(position);
            }
        });
    }

    /**
     * This field is public, so it can be set directly or through setOnItemClicer. Null means taps
     * are ignored.
     */
    public OnItemClicer onItemClicer;
    public void setOnItemClicer(OnItemClicer onItemClicer){
        this.onItemClicer=onItemClicer;
    }

    public interface OnItemClicer{
        void selectItem(int position);
    }
    /**
     * Finds the four TextViews once per inflated row, so binding does not search the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView bank_name_tv,bank_status_tv,bank_lrtime_tv,bank_money_tv;
        public ViewHolder(View view) {
            super(view);
            bank_name_tv=(TextView)view.findViewById(R.id.bank_name_tv);
            bank_status_tv=(TextView)view.findViewById(R.id.bank_status_tv);
            bank_lrtime_tv=(TextView)view.findViewById(R.id.bank_lrtime_tv);
            bank_money_tv=(TextView)view.findViewById(R.id.bank_money_tv);
        }
    }
}

/*
 * Lists orders awaiting rectification on the same card layout as the order list, with every row
 * labelled 待整改 and the stage icon hidden. The owner sets the list through setAdapterDatas, which
 * keeps the caller's list reference, or clears it in place with reshAdapterData; both rebind every
 * visible row. Tapping a card opens ShiGongZhengGaiListActivity with that order's id in the
 * "orderId" extra.
 */
package com.bravalor.xtbx.ycxny.shigongPart.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.shigongPart.activitys.ShiGongZhengGaiListActivity;
import com.bravalor.xtbx.ycxny.utils.ShareUtils;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrderListEntity;

import java.util.ArrayList;
import java.util.List;

public class ShiGongZhengGaiOrderAdapter extends RecyclerView.Adapter<ShiGongZhengGaiOrderAdapter.ViewHolder> {

    /**
     * Starts empty so getItemCount and reshAdapterData work before data is set; null passed to
     * setAdapterDatas makes getItemCount return 0, but reshAdapterData would then throw
     * NullPointerException.
     */
    private List<OrderListEntity.OrderListData> datas = new ArrayList<>();
    private Context context;
    public OnItemClicer onItemClicer;
    private ShareUtils shareUtils;

    public ShiGongZhengGaiOrderAdapter(Context context) {
        this.context = context;
        shareUtils = new ShareUtils(context);
    }

    public void setAdapterDatas(List<OrderListEntity.OrderListData> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void reshAdapterData() {

        datas.clear();
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {

        return datas == null ? 0 : datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_commonorder_item, parent, false));
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.order_number_tv.setText("订单号：" + datas.get(position).contractNum);
        holder.order_czr_tv.setText("承租人：" + datas.get(position).name);
        holder.order_lxfs_tv.setText("联系方式：" + datas.get(position).phone);
        // sheng, shi, xian and address are joined with no separator into the one address line,
        // since this holder has no separate region view; a null part shows as "null".
        holder.order_adress_tv.setText("安装地址：" + datas.get(position).sheng + datas.get(position).shi + datas.get(position).xian + datas.get(position).address);

        // The icon view is hidden on every bind and nothing here shows it again, so it stays
        // hidden on every row.
        holder.order_days_tv.setVisibility(View.GONE);

        // Every row reads 待整改 (awaiting rectification); the order's status field is not read.
        holder.order_status_tv.setText("待整改");

        // type "1" to "4" select 全款, 贷款, 租赁 or 托管; any other value sets no text here.
        if("1".equals(datas.get(position).type)) {

            holder.order_dkzt_tv.setText("订单类型：全款");
        }else if("2".equals(datas.get(position).type)) {

            holder.order_dkzt_tv.setText("订单类型：贷款");
        }else if("3".equals(datas.get(position).type)) {

            holder.order_dkzt_tv.setText("订单类型：租赁");
        }else if("4".equals(datas.get(position).type)) {

            holder.order_dkzt_tv.setText("订单类型：托管");
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The listener keeps the position from this bind and reads the order id when
                // tapped.
                context.startActivity(new Intent(context, ShiGongZhengGaiListActivity.class).putExtra("orderId", datas.get(position).id));
            }
        });
    }


    /**
     * Looks up seven of the card's views once per inflated row; the region view is not used.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView order_number_tv, order_czr_tv, order_lxfs_tv, order_adress_tv, order_status_tv, order_dkzt_tv;
        public ImageView order_days_tv;

        public ViewHolder(View itemView) {
            super(itemView);

            order_number_tv = itemView.findViewById(R.id.order_number_tv);
            order_czr_tv = itemView.findViewById(R.id.order_czr_tv);
            order_lxfs_tv = itemView.findViewById(R.id.order_lxfs_tv);
            order_adress_tv = itemView.findViewById(R.id.order_adress_tv);
            order_status_tv = itemView.findViewById(R.id.order_status_tv);
            order_days_tv = itemView.findViewById(R.id.order_days_tv);
            order_dkzt_tv = itemView.findViewById(R.id.order_dkzt_tv);

        }
    }

    //条目的点击事件，回调方法
    public void setOnItemClicer(OnItemClicer onItemClicer) {

        this.onItemClicer = onItemClicer;
    }

    //条目的点击回调的接口
    public interface OnItemClicer {
        void selectItem(int position);
    }


}

/*
 * Renders order rows with order number, tenant, phone, region, install address, a status label
 * with a phase icon, and an order type label. Binding first splits on isEnd. Expired orders ("1")
 * get a fixed label and tv_color3 text, with only the icon varying by status. Active orders get a
 * label per status code plus the same icon grouping. Data arrives through setAdapterDatas and is
 * dropped by reshAdapterData, each redrawing the whole list, and tapping a row opens
 * YwyOrderMuluActivity with the order's id as the orderId extra.
 */
package com.bravalor.xtbx.ycxny.ywypart.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.utils.ShareUtils;
import com.bravalor.xtbx.ycxny.ywypart.activitys.YwyOrderMuluActivity;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrderListEntity;

import java.util.ArrayList;
import java.util.List;

public class YwyOrderAdapter extends RecyclerView.Adapter<YwyOrderAdapter.ViewHolder> {

    public OnItemClicer onItemClicer;
    /**
     * Starts empty so the count is zero before loading. setAdapterDatas swaps in the caller's list
     * by reference and may store null.
     */
    private List<OrderListEntity.OrderListData> datas = new ArrayList<>();
    private Context context;
    private ShareUtils shareUtils;

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView order_number_tv;
        public TextView order_czr_tv;
        public TextView order_lxfs_tv;
        public TextView order_szqy_tv;
        public TextView order_adress_tv;
        public TextView order_status_tv;
        /**
         * Although declared beside the text fields, this is an ImageView. It shows the phase icon
         * chosen from the status code.
         */
        public ImageView order_days_tv;
        public TextView order_dkzt_tv;


        public ViewHolder(View view) {
            super(view);
            order_number_tv = (TextView) view.findViewById(R.id.order_number_tv);
            order_czr_tv = (TextView) view.findViewById(R.id.order_czr_tv);
            order_lxfs_tv = (TextView) view.findViewById(R.id.order_lxfs_tv);
            order_adress_tv = (TextView) view.findViewById(R.id.order_adress_tv);
            order_status_tv = (TextView) view.findViewById(R.id.order_status_tv);
            order_days_tv = (ImageView) view.findViewById(R.id.order_days_tv);
            order_dkzt_tv = (TextView) view.findViewById(R.id.order_dkzt_tv);
            order_szqy_tv = (TextView) view.findViewById(R.id.order_szqy_tv);
        }

    }

    public YwyOrderAdapter(Context context) {
        this.context = context;
        shareUtils = new ShareUtils(context);
    }

    public void setAdapterDatas(List<OrderListEntity.OrderListData> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Unlike the clear methods of the other adapters, this one guards against a null list, so
     * after setAdapterDatas(null) it only redraws. Otherwise it empties the caller's own list in
     * place.
     */
    public void reshAdapterData() {
        if (this.datas != null) {
            this.datas.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Null counts as zero rows, matching the null case that reshAdapterData tolerates.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_commonorder_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each field is concatenated directly after its label, so a null field shows as the text
        // "null".
        holder.order_number_tv.setText("订单号：" + datas.get(position).contractNum);
        holder.order_czr_tv.setText("承租人：" + datas.get(position).name);
        holder.order_lxfs_tv.setText("联系方式：" + datas.get(position).phone);
        // Province, city and county are joined with no separator, so "A", "B" and "C" give
        // "所在区域：ABC".
        holder.order_szqy_tv.setText("所在区域：" + datas.get(position).sheng + datas.get(position).shi + datas.get(position).xian);
        holder.order_adress_tv.setText("安装地址：" + datas.get(position).address);
        // An isEnd of "1" marks an expired order, where the label and colour are fixed and only
        // the icon depends on status. Any other isEnd value, including null, takes the active
        // branch below.
        if ("1".equals(datas.get(position).isEnd)) {
            holder.order_status_tv.setText("已失效");
            holder.order_status_tv.setTextColor(context.getResources().getColor(R.color.tv_color3));
            if ("0".equals(datas.get(position).status)) {
                // Icons fall into three phases by status. Statuses 0-3, 5, 7, 8, 9, 40, 10, 16 and
                // 11, 13-15 use order_wkg_icon. Statuses 17, 19, 21 and 22 use order_ykg_icon.
                // Statuses 23, 25-27, 29, 31 and 33 use order_ywg_icon.
                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            } else if ("1".equals(datas.get(position).status) ||
                    "2".equals(datas.get(position).status)
                    || "3".equals(datas.get(position).status)) {
                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            } else if ("5".equals(datas.get(position).status) ||
                    "7".equals(datas.get(position).status)) {
                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            } else if ("8".equals(datas.get(position).status) ||
                    "9".equals(datas.get(position).status) ||
                    "40".equals(datas.get(position).status)) {
                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            } else if ("10".equals(datas.get(position).status) ||
                    "16".equals(datas.get(position).status)) {
                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            } else if ("11".equals(datas.get(position).status) ||
                    "13".equals(datas.get(position).status) ||
                    "14".equals(datas.get(position).status) ||
                    "15".equals(datas.get(position).status)) {
                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            } else if ("19".equals(datas.get(position).status) ||
                    "21".equals(datas.get(position).status) ||
                    "17".equals(datas.get(position).status) ||
                    "22".equals(datas.get(position).status)) {
                // This is the same status-to-icon grouping the active branch uses. A status moved
                // between phases has to be changed in both branches, or expired and active rows
                // will disagree.
                holder.order_days_tv.setImageResource(R.mipmap.order_ykg_icon);
            } else if ("23".equals(datas.get(position).status) ||
                    "25".equals(datas.get(position).status)) {
                holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
            } else if ("26".equals(datas.get(position).status)) {
                holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
            } else if ("27".equals(datas.get(position).status) ||
                    "29".equals(datas.get(position).status) ||
                    "31".equals(datas.get(position).status)) {
                holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
            } else if ("33".equals(datas.get(position).status)) {
                holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
            }
        } else {
            // Colour is set before the status check, so an unlisted status still gets the ISOK
            // colour. Its label text and icon are cleared.
            holder.order_status_tv.setTextColor(context.getResources().getColor(R.color.ISOK));
            // Most listed statuses get their own label, but 11, 13, 14 and 15 share one, 21 and 22
            // share one, and 27, 29 and 31 share one. The icon follows the same three phases as
            // the expired branch.
            if ("0".equals(datas.get(position).status)) {
                holder.order_status_tv.setText("获客");
                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            } else if ("1".equals(datas.get(position).status)) {
                holder.order_status_tv.setText("踏勘录入");
                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            } else if ("2".equals(datas.get(position).status)) {
                holder.order_status_tv.setText("踏勘初审");
                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            } else if ("3".equals(datas.get(position).status)) {
                holder.order_status_tv.setText("踏勘审核");
                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            } else if ("5".equals(datas.get(position).status)) {
                holder.order_status_tv.setText("待出设计");
                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            } else if ("7".equals(datas.get(position).status)) {
                holder.order_status_tv.setText("设计审核");
                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            } else if ("8".equals(datas.get(position).status)) {
                holder.order_status_tv.setText("银行信息录入");
                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            } else if ("9".equals(datas.get(position).status)) {
                holder.order_status_tv.setText("银行信息审核");
                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            } else if ("40".equals(datas.get(position).status)) {
                holder.order_status_tv.setText("银行审核");
                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            } else if ("10".equals(datas.get(position).status)) {
                holder.order_status_tv.setText("签约信息录入");
                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            } else if ("16".equals(datas.get(position).status)) {
                holder.order_status_tv.setText("签约审核");
                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            } else if ("11".equals(datas.get(position).status) ||
                    "13".equals(datas.get(position).status) ||
                    "14".equals(datas.get(position).status) ||
                    "15".equals(datas.get(position).status)) {
                holder.order_status_tv.setText("物流");
                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            } else if ("17".equals(datas.get(position).status)) {
                holder.order_status_tv.setText("施工待认领");
                holder.order_days_tv.setImageResource(R.mipmap.order_ykg_icon);
            } else if ("19".equals(datas.get(position).status)) {
                holder.order_status_tv.setText("施工中");
                holder.order_days_tv.setImageResource(R.mipmap.order_ykg_icon);
            } else if ("21".equals(datas.get(position).status) ||
                    "22".equals(datas.get(position).status)) {
                holder.order_status_tv.setText("施工审核");
                holder.order_days_tv.setImageResource(R.mipmap.order_ykg_icon);
            } else if ("23".equals(datas.get(position).status)) {
                holder.order_status_tv.setText("并网信息录入");
                holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
            } else if ("25".equals(datas.get(position).status)) {
                holder.order_status_tv.setText("并网审核");
                holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
            } else if ("26".equals(datas.get(position).status)) {
                holder.order_status_tv.setText("验收");
                holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
            } else if ("27".equals(datas.get(position).status) ||
                    "29".equals(datas.get(position).status) ||
                    "31".equals(datas.get(position).status)) {
                holder.order_status_tv.setText("结算");
                holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
            } else if ("33".equals(datas.get(position).status)) {
                holder.order_status_tv.setText("已建成");
                holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
            } else {
                holder.order_status_tv.setText("");
                holder.order_days_tv.setImageDrawable(null);
            }
        }
        // Only types "1" to "4" have a label. Any other type clears order_dkzt_tv.
        if ("1".equals(datas.get(position).type)) {
            holder.order_dkzt_tv.setText("订单类型：全款");
        } else if ("2".equals(datas.get(position).type)) {
            holder.order_dkzt_tv.setText("订单类型：贷款");
        } else if ("3".equals(datas.get(position).type)) {
            holder.order_dkzt_tv.setText("订单类型：租赁");
        } else if ("4".equals(datas.get(position).type)) {
            holder.order_dkzt_tv.setText("订单类型：托管");
        } else {
            // Clearing here matters for the same recycling reason, so a reused row never shows
            // another order's type.
            holder.order_dkzt_tv.setText("");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the id of the item at the position captured when the row was bound, and
                // passes it as the orderId extra.
                context.startActivity(new Intent(context, YwyOrderMuluActivity.class).putExtra("orderId", datas.get(position).id));
            }
        });
    }

    public interface OnItemClicer {
        void selectItem(int selectPosition);
    }

    public void setOnItemClicer(OnItemClicer onItemClicer) {
        this.onItemClicer = onItemClicer;
    }
}

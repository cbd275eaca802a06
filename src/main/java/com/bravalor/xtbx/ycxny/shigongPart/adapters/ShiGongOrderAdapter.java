/*
 * Shows construction orders in a RecyclerView, one card per order with number, lessee, phone,
 * region, address, a stage label, a stage icon and the order type. The owner hands over a list
 * through setAdapterDatas or empties it with reshAdapterData, and each call rebinds every visible
 * row. onBindViewHolder reads all fields from the entry at the bound position and maps the status
 * and type codes to fixed Chinese labels and icons. Tapping a card opens ShiGongOrderMuluActivity
 * with that order's id in the "orderId" extra.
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
import com.bravalor.xtbx.ycxny.shigongPart.activitys.ShiGongOrderMuluActivity;
import com.bravalor.xtbx.ycxny.utils.ShareUtils;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrderListEntity;

import java.util.ArrayList;
import java.util.List;

public class ShiGongOrderAdapter extends RecyclerView.Adapter<ShiGongOrderAdapter.ViewHolder> {

    /**
     * Starts as an empty list so getItemCount and reshAdapterData work before any data arrives;
     * setAdapterDatas replaces it.
     */
    private List<OrderListEntity.OrderListData> datas = new ArrayList<>();
    private Context context;
    public OnItemClicer onItemClicer;
    private ShareUtils shareUtils;

    public ShiGongOrderAdapter(Context context) {
        this.context = context;
        shareUtils = new ShareUtils(context);
    }

    /**
     * Stores the caller's list reference, not a copy, so the caller and this adapter share one
     * list, and the clear in reshAdapterData empties the caller's list too; notifyDataSetChanged
     * then rebinds every visible row.
     */
    public void setAdapterDatas(List<OrderListEntity.OrderListData> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void reshAdapterData() {

        // Clears the shared list in place; if setAdapterDatas was given null, this line throws
        // NullPointerException even though getItemCount copes with null.
        datas.clear();
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {

        return datas == null ? 0 : datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row view itself; the parent is
        // passed only so the layout params are resolved.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_commonorder_item, parent, false));
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Each text is a fixed label followed by the raw field, so a null field shows up as the
        // text "null" through string concatenation.
        holder.order_number_tv.setText("订单号：" + datas.get(position).contractNum);
        holder.order_czr_tv.setText("承租人：" + datas.get(position).name);
        holder.order_lxfs_tv.setText("联系方式：" + datas.get(position).phone);
        // sheng, shi and xian are joined with no separator, so values "A", "B" and "C" display as
        // "所在区域：ABC".
        holder.order_szqy_tv.setText("所在区域：" + datas.get(position).sheng + datas.get(position).shi + datas.get(position).xian);
        holder.order_adress_tv.setText("安装地址：" + datas.get(position).address);

        // isEnd of "1" puts the row in the expired state: the label is always 已失效 in tv_color3,
        // and only the icon still follows the status groups below.
        if ("1".equals(datas.get(position).isEnd)) {

            holder.order_status_tv.setText("已失效");
            holder.order_status_tv.setTextColor(context.getResources().getColor(R.color.tv_color3));


            // Uses the same status groups as the active branch, so an expired and an active order
            // with the same status show the same icon but different labels.
            if("1".equals(datas.get(position).status) || "2".equals(datas.get(position).status) || "3".equals(datas.get(position).status)) {

                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            }else if("5".equals(datas.get(position).status) || "7".equals(datas.get(position).status)) {

                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            }else if("8".equals(datas.get(position).status) || "9".equals(datas.get(position).status) || "40".equals(datas.get(position).status)) {

                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            }else if("10".equals(datas.get(position).status)) {

                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            }else if("11".equals(datas.get(position).status) || "13".equals(datas.get(position).status) ||
                    "14".equals(datas.get(position).status) || "15".equals(datas.get(position).status)) {

                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            }else if("19".equals(datas.get(position).status) || "21".equals(datas.get(position).status) ||
                    "17".equals(datas.get(position).status) || "22".equals(datas.get(position).status)) {

                holder.order_days_tv.setImageResource(R.mipmap.order_ykg_icon);
            }else if("23".equals(datas.get(position).status) || "25".equals(datas.get(position).status)) {

                holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
            }else if("26".equals(datas.get(position).status)) {

                holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
            }else if("27".equals(datas.get(position).status) || "29".equals(datas.get(position).status) || "31".equals(datas.get(position).status)) {

                holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
            }else if("33".equals(datas.get(position).status)) {

                holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
            }
        } else {

            // For active rows the label text comes from the status group. A code not listed here
            // leaves the label empty and the icon cleared.
            holder.order_status_tv.setTextColor(context.getResources().getColor(R.color.ISOK));
            // Holders are recycled, so the label and icon are reset before the status match;
            // without this, a row whose status matches no group would show the previous row's
            // label and icon.
            holder.order_status_tv.setText("");
            holder.order_days_tv.setImageDrawable(null);

            // Status codes are compared as strings in groups, for example "7" gives 设计 with
            // order_wkg_icon, "21" gives 施工 with order_ykg_icon, and "33" gives 已建成 with
            // order_ywg_icon; groups up to 物流 use order_wkg_icon, 施工 uses order_ykg_icon, and the
            // later groups use order_ywg_icon.
            if("1".equals(datas.get(position).status) || "2".equals(datas.get(position).status) || "3".equals(datas.get(position).status)) {

                holder.order_status_tv.setText("踏勘");
                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);

            }else if("5".equals(datas.get(position).status) || "7".equals(datas.get(position).status)) {

                holder.order_status_tv.setText("设计");
                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);

            }else if("8".equals(datas.get(position).status) || "9".equals(datas.get(position).status) || "40".equals(datas.get(position).status)) {

                holder.order_status_tv.setText("银行");
                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);

            }else if("10".equals(datas.get(position).status)) {

                holder.order_status_tv.setText("签约");
                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);

            }else if("11".equals(datas.get(position).status) || "13".equals(datas.get(position).status) ||
                    "14".equals(datas.get(position).status) || "15".equals(datas.get(position).status)) {

                holder.order_status_tv.setText("物流");
                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);

            }else if("19".equals(datas.get(position).status) || "21".equals(datas.get(position).status) ||
                    "17".equals(datas.get(position).status) || "22".equals(datas.get(position).status)) {

                holder.order_status_tv.setText("施工");
                holder.order_days_tv.setImageResource(R.mipmap.order_ykg_icon);
            }else if("23".equals(datas.get(position).status) || "25".equals(datas.get(position).status)) {

                holder.order_status_tv.setText("并网");
                holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
            }else if("26".equals(datas.get(position).status)) {

                holder.order_status_tv.setText("验收");
                holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);

            }else if("27".equals(datas.get(position).status) || "29".equals(datas.get(position).status) || "31".equals(datas.get(position).status)) {

                holder.order_status_tv.setText("结算");
                holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);

            }else if("33".equals(datas.get(position).status)) {

                holder.order_status_tv.setText("已建成");
                holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);

            }
        }

        // type "1" to "4" select 全款, 贷款, 租赁 or 托管 (full payment, loan, lease, hosted); any other
        // value sets no text here.
        if("1".equals(datas.get(position).type)) {

            holder.order_dkzt_tv.setText("订单类型：全款");
        }else if("2".equals(datas.get(position).type)) {

            holder.order_dkzt_tv.setText("订单类型：贷款");
        }else if("3".equals(datas.get(position).type)) {

            holder.order_dkzt_tv.setText("订单类型：租赁");
        }else if("4".equals(datas.get(position).type)) {

            holder.order_dkzt_tv.setText("订单类型：托管");
        }


        // A new listener is attached on every bind; it keeps the position from this bind and reads
        // the order id from datas only when the tap happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                context.startActivity(new Intent(context, ShiGongOrderMuluActivity.class).putExtra("orderId", datas.get(position).id));
            }
        });
    }


    /**
     * Looks up the eight row views once when a row is inflated, so binding never searches the
     * layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView order_number_tv, order_czr_tv, order_lxfs_tv, order_adress_tv, order_status_tv, order_dkzt_tv, order_szqy_tv;
        /**
         * Despite the _tv suffix this is an ImageView, and it carries the stage icon.
         */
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
            order_szqy_tv = itemView.findViewById(R.id.order_szqy_tv);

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

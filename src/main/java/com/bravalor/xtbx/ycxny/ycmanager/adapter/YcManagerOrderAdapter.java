/*
 * Turns each OrderListData into an adapter_commonorder_item card with agent, lessee, phone, region
 * and address lines, an order type label, and a status label with its colour and stage icon. The
 * status shown depends first on isEnd, where "1" gives 已失效, and then on the status code, which is
 * matched as an exact string against fixed stage groups. Data comes in through setAdapterDatas and
 * is read back by position in onBindViewHolder. A tap opens DaiLiShangOrderMuluActivity for that
 * order's id.
 */
package com.bravalor.xtbx.ycxny.ycmanager.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.dailishangpart.activiys.DaiLiShangOrderMuluActivity;
import com.bravalor.xtbx.ycxny.utils.ShareUtils;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrderListEntity;

import java.util.ArrayList;
import java.util.List;

public class YcManagerOrderAdapter extends RecyclerView.Adapter<YcManagerOrderAdapter.ViewHolder> {

    /**
     * Rows to draw. setAdapterDatas replaces the whole list, and each row is read by position at
     * bind time. The list starts empty, so getItemCount is zero before any data arrives.
     */
    private List<OrderListEntity.OrderListData> datas = new ArrayList<>();
    private Context context;
    private ShareUtils shareUtils;
    public OnItemClicer onItemClicer;

    public YcManagerOrderAdapter(Context context) {
        this.context = context;
        this.shareUtils = new ShareUtils(context);
    }

    /**
     * Takes the caller's list itself, not a copy, and redraws all rows; no per-item change events
     * are sent.
     */
    public void setAdapterDatas(List<OrderListEntity.OrderListData> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Empties the current list in place and redraws, leaving no rows; the caller's list object is
     * emptied too.
     */
    public void reshAdapterData() {
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list passed to setAdapterDatas is reported as zero rows here.
        return datas == null ? 0 : datas.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_commonorder_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        // Each row must carry a non-null dept, because its deptName is read directly.
        viewHolder.order_number_tv.setText("代理商："+datas.get(position).dept.deptName);
        viewHolder.order_czr_tv.setText("承租人："+datas.get(position).name);
        viewHolder.order_lxfs_tv.setText("联系方式："+datas.get(position).phone);
        // Province, city and county are joined with no separator, so A, B and C give 所在区域：ABC; a
        // null part appears as the text null.
        viewHolder.order_szqy_tv.setText("所在区域："+datas.get(position).sheng+datas.get(position).shi+datas.get(position).xian);
        viewHolder.order_adress_tv.setText("安装地址："+datas.get(position).address);

        // Every row starts with the stage icon view hidden; the image calls below change its
        // drawable but not its visibility.
        viewHolder.order_days_tv.setVisibility(View.GONE);

        // Codes "1" to "4" map to full payment, loan, lease and custody. Any other value,
        // including null, clears the text.
        if("1".equals(datas.get(position).type)){//订单类型
            viewHolder.order_dkzt_tv.setText("订单类型：全款");
        }else if("2".equals(datas.get(position).type)){
            viewHolder.order_dkzt_tv.setText("订单类型：贷款");
        }else if("3".equals(datas.get(position).type)){
            viewHolder.order_dkzt_tv.setText("订单类型：租赁");
        }else if("4".equals(datas.get(position).type)){
            viewHolder.order_dkzt_tv.setText("订单类型：托管");
        }else{
            // Setting empty text instead of skipping the call keeps a recycled holder from showing
            // the previous row's order type.
            viewHolder.order_dkzt_tv.setText("");
        }

        // Only the exact string "1" marks an ended order, and "0", any other value or null goes to
        // the active branch. Ended orders always show 已失效 in tv_color3 whatever their status, and
        // only the icon varies.
        if("1".equals(datas.get(position).isEnd)){//终止
            viewHolder.order_status_tv.setText("已失效");
            viewHolder.order_status_tv.setTextColor(context.getResources().getColor(R.color.tv_color3));
            // These status groups and icons match the active branch below. This chain has no final
            // else, so a code outside the groups, such as "4", sets no image here.
            if("0".equals(datas.get(position).status)){//获客
                viewHolder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            }else if("1".equals(datas.get(position).status)||"2".equals(datas.get(position).status)||"3".equals(datas.get(position).status)){//勘察
                viewHolder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            }else if("5".equals(datas.get(position).status)||"7".equals(datas.get(position).status)){//设计
                viewHolder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            }else if("8".equals(datas.get(position).status)||"9".equals(datas.get(position).status)||"40".equals(datas.get(position).status)){//银行
                viewHolder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            }else if("10".equals(datas.get(position).status)||"16".equals(datas.get(position).status)){//签约
                viewHolder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            }else if("11".equals(datas.get(position).status)||"13".equals(datas.get(position).status)||"14".equals(datas.get(position).status)||"15".equals(datas.get(position).status)){//物流
                viewHolder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            }else if("19".equals(datas.get(position).status)||"21".equals(datas.get(position).status)||"17".equals(datas.get(position).status)||"22".equals(datas.get(position).status)){//施工
                viewHolder.order_days_tv.setImageResource(R.mipmap.order_ykg_icon);
            }else if("23".equals(datas.get(position).status)||"25".equals(datas.get(position).status)){//并网
                viewHolder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
            }else if("26".equals(datas.get(position).status)){//验收
                viewHolder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
            }else if("27".equals(datas.get(position).status)||"29".equals(datas.get(position).status)||"31".equals(datas.get(position).status)){//结算
                viewHolder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
            }else if("33".equals(datas.get(position).status)){//已建成
                viewHolder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
            }
        }else{
            // Active orders use the ISOK colour with a stage name. The groups are: 0 获客; 1–3 踏勘;
            // 5, 7 设计; 8, 9, 40 银行; 10, 16 签约; 11, 13–15 物流; 17, 19, 21, 22 施工; 23, 25 并网; 26 验收;
            // 27, 29, 31 结算; 33 已建成. Stages up to 物流 use order_wkg_icon, 施工 uses order_ykg_icon,
            // and 并网 onward use order_ywg_icon. A code outside these groups, e.g. "4" or "12",
            // clears both text and icon.
            viewHolder.order_status_tv.setTextColor(context.getResources().getColor(R.color.ISOK));
            // Every test compares exact strings, not numeric ranges. For example, isEnd "0" with
            // status "22" reaches the 施工 test and shows 施工 with order_ykg_icon. Status "40" is
            // matched in the 银行 group, even though it is far above the other codes.
            if("0".equals(datas.get(position).status)){//获客
                viewHolder.order_status_tv.setText("获客");
                viewHolder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            }else if("1".equals(datas.get(position).status)||"2".equals(datas.get(position).status)||"3".equals(datas.get(position).status)){//勘察
                viewHolder.order_status_tv.setText("踏勘");
                viewHolder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            }else if("5".equals(datas.get(position).status)||"7".equals(datas.get(position).status)){//设计
                viewHolder.order_status_tv.setText("设计");
                viewHolder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            }else if("8".equals(datas.get(position).status)||"9".equals(datas.get(position).status)||"40".equals(datas.get(position).status)){//银行
                viewHolder.order_status_tv.setText("银行");
                viewHolder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            }else if("10".equals(datas.get(position).status)||"16".equals(datas.get(position).status)){//签约
                viewHolder.order_status_tv.setText("签约");
                viewHolder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            }else if("11".equals(datas.get(position).status)||"13".equals(datas.get(position).status)||"14".equals(datas.get(position).status)||"15".equals(datas.get(position).status)){//物流
                viewHolder.order_status_tv.setText("物流");
                viewHolder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            }else if("19".equals(datas.get(position).status)||"21".equals(datas.get(position).status)||"17".equals(datas.get(position).status)||"22".equals(datas.get(position).status)){//施工
                viewHolder.order_status_tv.setText("施工");
                viewHolder.order_days_tv.setImageResource(R.mipmap.order_ykg_icon);
            }else if("23".equals(datas.get(position).status)||"25".equals(datas.get(position).status)){//并网
                viewHolder.order_status_tv.setText("并网");
                viewHolder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
            }else if("26".equals(datas.get(position).status)){//验收
                viewHolder.order_status_tv.setText("验收");
                viewHolder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
            }else if("27".equals(datas.get(position).status)||"29".equals(datas.get(position).status)||"31".equals(datas.get(position).status)){//结算
                viewHolder.order_status_tv.setText("结算");
                viewHolder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
            }else if("33".equals(datas.get(position).status)){//已建成
                viewHolder.order_status_tv.setText("已建成");
                viewHolder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
            }else{
                // Clearing both the text and the drawable matters because holders are recycled, so
                // a reused holder would otherwise keep the previous row's stage and icon.
                viewHolder.order_status_tv.setText("");
                viewHolder.order_days_tv.setImageDrawable(null);
            }
        }

        // A new listener is set on each bind, replacing the one left on a recycled view.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the row's id under the extra key orderId, using the position captured at
                // bind time.
                context.startActivity(new Intent(context, DaiLiShangOrderMuluActivity.class).putExtra("orderId",datas.get(position).id));
            }
        });
    }

    public void setOnItemClicer(OnItemClicer onItemClicer) {
        this.onItemClicer = onItemClicer;
    }

    /**
     * Callback that receives the adapter position of a row.
     */
    public interface  OnItemClicer{
        void selectItem(int position);
    }

    /**
     * Looks up the card's eight views once per inflated layout, so binding does not search the
     * view tree again; order_days_tv holds an ImageView and takes image calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView order_number_tv;
        public TextView order_czr_tv;
        public TextView order_lxfs_tv;
        public TextView order_adress_tv;
        public TextView order_status_tv;
        public ImageView order_days_tv;
        public TextView order_dkzt_tv;
        public TextView order_szqy_tv;

        public ViewHolder(View view) {
            super(view);
            this.order_number_tv = (TextView) view.findViewById(R.id.order_number_tv);
            this.order_czr_tv = (TextView)view.findViewById(R.id.order_czr_tv);
            this.order_lxfs_tv = (TextView)view.findViewById(R.id.order_lxfs_tv);
            this.order_adress_tv = (TextView)view.findViewById(R.id.order_adress_tv);
            this.order_status_tv = (TextView)view.findViewById(R.id.order_status_tv);
            this.order_days_tv = (ImageView)view.findViewById(R.id.order_days_tv);
            this.order_dkzt_tv = (TextView)view.findViewById(R.id.order_dkzt_tv);
            this.order_szqy_tv = (TextView)view.findViewById(R.id.order_szqy_tv);

        }
    }
}

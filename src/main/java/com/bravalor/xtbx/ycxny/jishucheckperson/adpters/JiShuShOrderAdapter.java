/*
 * Shows a list of orders in a RecyclerView, one adapter_commonorder_item row per OrderListData.
 * Each row shows the contract number, tenant, phone, region, address, order type and a status
 * line. The caller hands in the list with setAdapterDatas and picks the display mode with
 * setSearchType, and onBindViewHolder reads both each time a row is bound. In mode 0 the status
 * text, its colour and a stage icon come from the order's isEnd and status codes, while the review
 * modes 3, 7, 21, 25 and 26 hide the icon and show a fixed pending text. Row taps go, by adapter
 * position, to the OnItemClicer set through setOnItemClicer.
 */
package com.bravalor.xtbx.ycxny.jishucheckperson.adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.utils.ShareUtils;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrderListEntity;

import java.util.ArrayList;
import java.util.List;

public class JiShuShOrderAdapter extends RecyclerView.Adapter<JiShuShOrderAdapter.ViewHolder> {
    private Context context;
    /**
     * Backing rows, starting empty; setAdapterDatas replaces this with the caller's own list
     * object, so later changes to that list, including the clear in reshAdapterData, are shared
     * with the caller.
     */
    private List<OrderListEntity.OrderListData> datas=new ArrayList<>();
    private ShareUtils shareUtils;
    /**
     * Display mode read in onBindViewHolder: 0 shows the order's own stage, and 3, 7, 21, 25 and
     * 26 show a fixed pending-review status; any other value sets neither the status text nor the
     * icon.
     */
    private int searchType=0;
    /**
     * Row-tap listener; it is public, so it can also be assigned directly instead of through
     * setOnItemClicer, and while it is null taps do nothing.
     */
    public  OnItemClicer onItemClicer;
    public JiShuShOrderAdapter(Context context) {
        this.context=context;
        shareUtils=new ShareUtils(context);
    }

    /**
     * Stores the list by reference and redraws every row; setSearchType does not redraw, so a new
     * mode should be set before this call to show on the new rows.
     */
    public void setAdapterDatas(List<OrderListEntity.OrderListData> datas){
        this.datas=datas;
        notifyDataSetChanged();
    }
    /**
     * Empties the current list in place, which also empties the list the caller passed in, then
     * redraws to zero rows.
     */
    public void reshAdapterData(){
        datas.clear();
        notifyDataSetChanged();
    }
    /**
     * Only stores the mode; rows already on screen keep their old look until the next notify or
     * rebind.
     */
    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }
    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so setAdapterDatas(null) shows an empty list.
        return  datas==null?0:datas.size();
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row view itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_commonorder_item,parent,false));
    }
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The fixed fields are set on every bind so a recycled holder does not keep another
        // order's text; the region line joins sheng, shi and xian with no separator.
        holder.order_number_tv.setText("订单号："+datas.get(position).contractNum);
        holder.order_czr_tv.setText("承租人："+datas.get(position).name);
        holder.order_lxfs_tv.setText("联系方式："+datas.get(position).phone);
        holder.order_szqy_tv.setText("所在区域："+datas.get(position).sheng+datas.get(position).shi+datas.get(position).xian);
        holder.order_adress_tv.setText("安装地址："+datas.get(position).address);
        // Mode 0 branches first on isEnd: "1" marks the order as expired, and anything else, null
        // included, takes the active branch, since equals on a string literal returns false for
        // null.
        if(searchType==0){
            if("1".equals(datas.get(position).isEnd)){//是否失效
                // Expired orders read 已失效 in tv_color3; the status code then only picks the icon.
                holder.order_status_tv.setText("已失效");
                holder.order_status_tv.setTextColor(context.getResources().getColor(R.color.tv_color3));
                // Codes 0, 1, 2, 3, 5, 7, 8, 9, 10, 11, 13 to 16 and 40 get order_wkg_icon; 17, 19
                // and 21 get order_ykg_icon; 23, 25, 26, 27, 29, 31 and 33 get order_ywg_icon.
                if("0".equals(datas.get(position).status)){//获客
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
                    holder.order_days_tv.setVisibility(View.VISIBLE);
                }else if("1".equals(datas.get(position).status) || "2".equals(datas.get(position).status) || "3".equals(datas.get(position).status)){//踏勘录入、初审、审核
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
                    holder.order_days_tv.setVisibility(View.VISIBLE);
                }else if("5".equals(datas.get(position).status) || "7".equals(datas.get(position).status)){//待出 设计审核
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
                    holder.order_days_tv.setVisibility(View.VISIBLE);
                }else if("8".equals(datas.get(position).status) || "9".equals(datas.get(position).status) || "40".equals(datas.get(position).status)){//银行信息录入审核审核
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
                    holder.order_days_tv.setVisibility(View.VISIBLE);
                }else if("10".equals(datas.get(position).status) || "16".equals(datas.get(position).status)){//签约信息录入审核
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
                    holder.order_days_tv.setVisibility(View.VISIBLE);
                }else if("11".equals(datas.get(position).status) || "13".equals(datas.get(position).status)  || "14".equals(datas.get(position).status) || "15".equals(datas.get(position).status)){//物流
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
                    holder.order_days_tv.setVisibility(View.VISIBLE);
                }else if("19".equals(datas.get(position).status) || "21".equals(datas.get(position).status) || "17".equals(datas.get(position).status)){//施工待认领 、施工中 、施工审核
                    holder.order_days_tv.setImageResource(R.mipmap.order_ykg_icon);
                    holder.order_days_tv.setVisibility(View.VISIBLE);
                }else if("23".equals(datas.get(position).status) || "25".equals(datas.get(position).status)){//并网信息录入 并网审核
                    holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
                    holder.order_days_tv.setVisibility(View.VISIBLE);
                }else if("26".equals(datas.get(position).status)){//验收
                    holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
                    holder.order_days_tv.setVisibility(View.VISIBLE);
                }else if("27".equals(datas.get(position).status) || "29".equals(datas.get(position).status) || "31".equals(datas.get(position).status)){//结算
                    holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
                    holder.order_days_tv.setVisibility(View.VISIBLE);
                }else if("33".equals(datas.get(position).status)){//已建成
                    holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
                    holder.order_days_tv.setVisibility(View.VISIBLE);
                }else if("-100".equals(datas.get(position).status)){
                    holder.order_days_tv.setVisibility(View.GONE);
                }
            }else{
                // Active orders use the ISOK colour and a visible icon, and each status code sets
                // its own label. The icon groups are the same as in the expired branch, except
                // that 22 joins 21 under 施工审核 with order_ykg_icon.
                holder.order_status_tv.setTextColor(context.getResources().getColor(R.color.ISOK));
                holder.order_days_tv.setVisibility(View.VISIBLE);
                // For example, status "19" with isEnd "0" in mode 0 reaches the 施工中 label, shown
                // in ISOK colour with order_ykg_icon.
                if("0".equals(datas.get(position).status)){//获客
                    holder.order_status_tv.setText("获客");
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
                }else if("1".equals(datas.get(position).status)){//踏勘录入
                    holder.order_status_tv.setText("踏勘录入");
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
                }else if("2".equals(datas.get(position).status)){//踏勘初审
                    holder.order_status_tv.setText("踏勘初审");
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
                }else if("3".equals(datas.get(position).status)){
                    holder.order_status_tv.setText("踏勘审核");
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
                }else if("5".equals(datas.get(position).status)){//待出 设计审核
                    holder.order_status_tv.setText("待出设计");
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
                }else if("7".equals(datas.get(position).status)){
                    holder.order_status_tv.setText("设计审核");
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
                }else if("8".equals(datas.get(position).status)){//银行信息录入审核审核
                    holder.order_status_tv.setText("银行信息录入");
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
                }else if("9".equals(datas.get(position).status)){
                    holder.order_status_tv.setText("银行信息审核");
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
                }else if("40".equals(datas.get(position).status)){
                    holder.order_status_tv.setText("银行审核");
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
                }else if("10".equals(datas.get(position).status)){//签约信息录入审核
                    holder.order_status_tv.setText("签约信息录入");
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
                }else if("16".equals(datas.get(position).status)){
                    holder.order_status_tv.setText("签约审核");
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
                }else if("11".equals(datas.get(position).status) || "13".equals(datas.get(position).status) || "14".equals(datas.get(position).status) || "15".equals(datas.get(position).status)){//物流
                    holder.order_status_tv.setText("物流");
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
                }else if("17".equals(datas.get(position).status)){//施工待认领
                    holder.order_status_tv.setText("施工待认领");
                    holder.order_days_tv.setImageResource(R.mipmap.order_ykg_icon);
                }else if("19".equals(datas.get(position).status)){//施工中
                    holder.order_status_tv.setText("施工中");
                    holder.order_days_tv.setImageResource(R.mipmap.order_ykg_icon);
                }else if("21".equals(datas.get(position).status) || "22".equals(datas.get(position).status)){//施工审核
                    holder.order_status_tv.setText("施工审核");
                    holder.order_days_tv.setImageResource(R.mipmap.order_ykg_icon);
                }else if("23".equals(datas.get(position).status)){//并网信息录入
                    holder.order_status_tv.setText("并网信息录入");
                    holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
                }else if("25".equals(datas.get(position).status)){//并网审核
                    holder.order_status_tv.setText("并网审核");
                    holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
                }else if("26".equals(datas.get(position).status)){//验收
                    holder.order_status_tv.setText("验收");
                    holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
                }else if("27".equals(datas.get(position).status) || "29".equals(datas.get(position).status) || "31".equals(datas.get(position).status)){//结算
                    holder.order_status_tv.setText("结算");
                    holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
                }else if("33".equals(datas.get(position).status)){//已建成
                    holder.order_status_tv.setText("已建成");
                    holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
                }else{
                    holder.order_status_tv.setText("");
                    holder.order_days_tv.setImageDrawable(null);
                }
            }
        }else if(searchType==3){//踏勘审核
            holder.order_days_tv.setVisibility(View.GONE);
            holder.order_status_tv.setText("待审核");
        }else if(searchType==7){//设计审核
            holder.order_days_tv.setVisibility(View.GONE);
            holder.order_status_tv.setText("待审核");
        }else if(searchType==21){//施工审核
            holder.order_days_tv.setVisibility(View.GONE);
            holder.order_status_tv.setText("待审核");
        }else if(searchType==25){//并网审核
            holder.order_days_tv.setVisibility(View.GONE);
            holder.order_status_tv.setText("待审核");
        }else if(searchType==26){//验收
            holder.order_days_tv.setVisibility(View.GONE);
            holder.order_status_tv.setText("待审核");
        }
        // Order type "1" to "4" picks the label for full payment, loan, lease or custody; any
        // other value sets no text here.
        if("1".equals(datas.get(position).type)){
            holder.order_dkzt_tv.setText("订单类型：全款");
        }else if("2".equals(datas.get(position).type)){
            holder.order_dkzt_tv.setText("订单类型：贷款");
        }else if("3".equals(datas.get(position).type)){
            holder.order_dkzt_tv.setText("订单类型：租赁");
        }else if("4".equals(datas.get(position).type)){
            holder.order_dkzt_tv.setText("订单类型：托管");
        }

        // A new listener is set on every bind; it captures the position it was bound with and
        // calls selectItem only when a listener is registered.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(onItemClicer!=null){
                   onItemClicer.selectItem(position);
               }
            }
        });
    }
    public void  setOnItemClicer(OnItemClicer onItemClicer){
        this.onItemClicer=onItemClicer;
    }
    /**
     * Holds the row's views, looked up once in the constructor so binding does not search the
     * layout again.
     */
    static class  ViewHolder extends  RecyclerView.ViewHolder{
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
            order_number_tv=(TextView)view.findViewById(R.id.order_number_tv);
            order_czr_tv=(TextView)view.findViewById(R.id.order_czr_tv);
            order_lxfs_tv=(TextView)view.findViewById(R.id.order_lxfs_tv);
            order_adress_tv=(TextView)view.findViewById(R.id.order_adress_tv);
            order_status_tv=(TextView)view.findViewById(R.id.order_status_tv);
            order_days_tv=(ImageView)view.findViewById(R.id.order_days_tv);
            order_dkzt_tv=(TextView)view.findViewById(R.id.order_dkzt_tv);
            order_szqy_tv=(TextView)view.findViewById(R.id.order_szqy_tv);
        }
    }
    /**
     * Callback for row taps, receiving the position the row was bound with.
     */
    public  interface  OnItemClicer{
        public  void  selectItem(int position);
    }
}

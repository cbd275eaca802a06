/*
 * Binds order-list rows for the customer-service review lists: contract number, tenant, phone,
 * region, address, a status label with a stage icon, and the order type. The caller hands over the
 * list with setAdapterDatas and picks the mode with setSearchType. setSearchType does not refresh,
 * so it should be set before the list is given. In mode -5 the status text and icon come from each
 * order's isEnd and status. In modes 2, 40, 16 and 27 a fixed pending label is shown and the icon
 * is hidden. Row taps go to the optional OnItemClicer with the bound position.
 */
package com.bravalor.xtbx.ycxny.kefucheckperson.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.utils.ShareUtils;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrderListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 审核页面显示
 * */
public class KeFuShOrderAdapter extends RecyclerView.Adapter<KeFuShOrderAdapter.ViewHolder>{

    /**
     * Starts as an empty list. setAdapterDatas stores the caller's list itself, so
     * reshAdapterData's clear() also empties the caller's list, and later changes the caller makes
     * show up only after a notify call.
     */
    private List<OrderListEntity.OrderListData> datas= new ArrayList<>();
    private Context context;
    private ShareUtils shareUtils;
    /**
     * Optional tap callback; when it is null, row taps do nothing.
     */
    public OnItemClicer onItemClicer;
    /**
     * Mode that picks how the status views are filled. Only -5, 2, 40, 16 and 27 have branches in
     * onBindViewHolder; any other value, including the default 0, leaves the status text and icon
     * untouched by the bind.
     */
    private int searchType=0;

    public KeFuShOrderAdapter(Context context){
        this.context=context;
        shareUtils = new ShareUtils(context);
    }

    public  void setAdapterDatas( List<OrderListEntity.OrderListData> datas){
        this.datas=datas;
        notifyDataSetChanged();
    }
    /**
     * Empties the shared list in place, so the list shows no rows at once while keeping the same
     * list object.
     */
    public void reshAdapterData(){
        this.datas.clear();
        notifyDataSetChanged();
    }
    /**
     * Changes only the field; rows already on screen keep their old rendering until they are bound
     * again, e.g. by the notify in setAdapterDatas.
     */
    public void setSearchType(int searchType){
        this.searchType=searchType;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return datas==null?0:datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; parent is
        // still passed so the layout params from the item XML are kept.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_commonorder_item, parent, false));
    }

    @Override
    public void onBindViewHolder(KeFuShOrderAdapter.ViewHolder holder, int position) {
        // Each label is joined by string concatenation, so a null field shows as the text null
        // after its prefix.
        holder.order_number_tv.setText("订单号："+datas.get(position).contractNum);
        holder.order_czr_tv.setText("承租人："+datas.get(position).name);
        holder.order_lxfs_tv.setText("联系方式："+datas.get(position).phone);
        // Province, city and county are joined with no separator, e.g. "A省" + "B市" + "C县" gives
        // "所在区域：A省B市C县".
        holder.order_szqy_tv.setText("所在区域："+datas.get(position).sheng+datas.get(position).shi+datas.get(position).xian);
        holder.order_adress_tv.setText("安装地址："+datas.get(position).address);

        // In the all-orders mode, ended orders (isEnd "1") are told apart from active ones before
        // the status is looked at.
        if (searchType==-5){//全部
            if ("1".equals(datas.get(position).isEnd)){
                // An ended order always reads 已失效 in the tv_color3 colour, whatever its stage;
                // only the icon still follows the status.
                holder.order_status_tv.setText("已失效");
                holder.order_status_tv.setTextColor(context.getResources().getColor(R.color.tv_color3));

                if ("0".equals(datas.get(position).status)){//获客
                    // The icon marks the stage group: order_wkg_icon for status 0 to 16 and 40,
                    // order_ykg_icon for 17, 19 and 21, order_ywg_icon for 23 to 33. For status
                    // -100 the icon is hidden.
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);

                }else if ("1".equals(datas.get(position).status)){//踏勘录入
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
                    holder.order_days_tv.setVisibility(View.VISIBLE);

                }else if ("2".equals(datas.get(position).status)){//踏勘初审
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
                    holder.order_days_tv.setVisibility(View.VISIBLE);

                }else if ("3".equals(datas.get(position).status)){//踏勘审核
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
                    holder.order_days_tv.setVisibility(View.VISIBLE);

                }else if ("5".equals(datas.get(position).status)){//待出设计
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
                    holder.order_days_tv.setVisibility(View.VISIBLE);

                }else if ("7".equals(datas.get(position).status)){//设计审核
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
                    holder.order_days_tv.setVisibility(View.VISIBLE);

                }else if ("8".equals(datas.get(position).status)){//银行信息录入
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
                    holder.order_days_tv.setVisibility(View.VISIBLE);

                }else if ("9".equals(datas.get(position).status)){//银行信息审核
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
                    holder.order_days_tv.setVisibility(View.VISIBLE);

                }else if ("40".equals(datas.get(position).status)){//银行审核
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
                    holder.order_days_tv.setVisibility(View.VISIBLE);

                }else if ("10".equals(datas.get(position).status)){//签约信息录入
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
                    holder.order_days_tv.setVisibility(View.VISIBLE);

                }else if ("16".equals(datas.get(position).status)){//签约审核
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
                    holder.order_days_tv.setVisibility(View.VISIBLE);

                }else if ("11".equals(datas.get(position).status)){//已驳回
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
                    holder.order_days_tv.setVisibility(View.VISIBLE);

                }else if ("13".equals(datas.get(position).status)){//已退场
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
                    holder.order_days_tv.setVisibility(View.VISIBLE);

                }else if ("14".equals(datas.get(position).status)){//已终止
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
                    holder.order_days_tv.setVisibility(View.VISIBLE);

                }else if ("15".equals(datas.get(position).status)){//已中止
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
                    holder.order_days_tv.setVisibility(View.VISIBLE);

                }else if ("17".equals(datas.get(position).status)){//施工待认领
                    holder.order_days_tv.setImageResource(R.mipmap.order_ykg_icon);
                    holder.order_days_tv.setVisibility(View.VISIBLE);

                }else if ("19".equals(datas.get(position).status)){//施工中
                    holder.order_days_tv.setImageResource(R.mipmap.order_ykg_icon);
                    holder.order_days_tv.setVisibility(View.VISIBLE);

                }else if ("21".equals(datas.get(position).status)){//施工审核
                    holder.order_days_tv.setImageResource(R.mipmap.order_ykg_icon);
                    holder.order_days_tv.setVisibility(View.VISIBLE);

                }else if ("23".equals(datas.get(position).status)){//并网信息录入
                    holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
                    holder.order_days_tv.setVisibility(View.VISIBLE);

                }else if ("25".equals(datas.get(position).status)){//并网审核
                    holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
                    holder.order_days_tv.setVisibility(View.VISIBLE);

                }else if ("26".equals(datas.get(position).status)){//待补贴
                    holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
                    holder.order_days_tv.setVisibility(View.VISIBLE);

                }else if ("27".equals(datas.get(position).status)){//已付款
                    holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
                    holder.order_days_tv.setVisibility(View.VISIBLE);

                }else if ("29".equals(datas.get(position).status)){//结算
                    holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
                    holder.order_days_tv.setVisibility(View.VISIBLE);

                }else if ("31".equals(datas.get(position).status)){//待拨款
                    holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
                    holder.order_days_tv.setVisibility(View.VISIBLE);

                }else if ("33".equals(datas.get(position).status)){//已建成
                    holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
                    holder.order_days_tv.setVisibility(View.VISIBLE);

                }else if ("-100".equals(datas.get(position).status)){//失效
                    holder.order_days_tv.setVisibility(View.GONE);
                }


            }else {
                // Active orders use the ISOK colour. The icon is made visible first so a view
                // recycled from a row that hid it shows again, and then label and icon are picked
                // by status; e.g. status "19" gives 施工中 with order_ykg_icon.
                holder.order_status_tv.setTextColor(context.getResources().getColor(R.color.ISOK));
                holder.order_days_tv.setVisibility(View.VISIBLE);
                if ("0".equals(datas.get(position).status)){//获客
                    holder.order_status_tv.setText("获客");
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);

                }else if ("1".equals(datas.get(position).status)){//踏勘录入
                    holder.order_status_tv.setText("踏勘录入");
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);

                }else if ("2".equals(datas.get(position).status)){//踏勘初审
                    holder.order_status_tv.setText("踏勘初审");
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);

                }else if ("3".equals(datas.get(position).status)){//踏勘审核
                    holder.order_status_tv.setText("踏勘审核");
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);

                }else if ("5".equals(datas.get(position).status)){//待出设计
                    holder.order_status_tv.setText("待出设计");
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);

                }else if ("7".equals(datas.get(position).status)){//设计审核
                    holder.order_status_tv.setText("设计审核");
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);

                }else if ("8".equals(datas.get(position).status)){//银行信息录入
                    holder.order_status_tv.setText("银行信息录入");
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);

                }else if ("9".equals(datas.get(position).status)){//银行信息审核
                    holder.order_status_tv.setText("银行信息审核");
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);

                }else if ("40".equals(datas.get(position).status)){//银行审核
                    holder.order_status_tv.setText("银行审核");
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);

                }else if ("10".equals(datas.get(position).status)){//签约信息录入
                    holder.order_status_tv.setText("签约信息录入");
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);

                }else if ("16".equals(datas.get(position).status)){//签约审核
                    holder.order_status_tv.setText("签约审核");
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);

                }else if ("11".equals(datas.get(position).status)){//已驳回
                    // The label shown is the string set here, which is not always the status name
                    // in the trailing comment.
                    holder.order_status_tv.setText("物流");
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);

                }else if ("13".equals(datas.get(position).status)){//已退场
                    holder.order_status_tv.setText("物流");
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);

                }else if ("14".equals(datas.get(position).status)){//已终止
                    holder.order_status_tv.setText("物流");
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);

                }else if ("15".equals(datas.get(position).status)){//已中止
                    holder.order_status_tv.setText("物流");
                    holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);

                }else if ("17".equals(datas.get(position).status)){//施工待认领
                    holder.order_status_tv.setText("施工待认领");
                    holder.order_days_tv.setImageResource(R.mipmap.order_ykg_icon);

                }else if ("19".equals(datas.get(position).status)){//施工中
                    holder.order_status_tv.setText("施工中");
                    holder.order_days_tv.setImageResource(R.mipmap.order_ykg_icon);

                }else if ("21".equals(datas.get(position).status)){//施工审核
                    holder.order_status_tv.setText("施工审核");
                    holder.order_days_tv.setImageResource(R.mipmap.order_ykg_icon);

                }else if ("22".equals(datas.get(position).status)){//待验收
                    holder.order_status_tv.setText("施工审核");
                    holder.order_days_tv.setImageResource(R.mipmap.order_ykg_icon);

                }else if ("23".equals(datas.get(position).status)){//并网信息录入
                    holder.order_status_tv.setText("并网信息录入");
                    holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);

                }else if ("25".equals(datas.get(position).status)){//并网审核
                    holder.order_status_tv.setText("并网审核");
                    holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);

                }else if ("26".equals(datas.get(position).status)){//待补贴
                    holder.order_status_tv.setText("验收");
                    holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);

                }else if ("27".equals(datas.get(position).status)){//已付款
                    holder.order_status_tv.setText("结算");
                    holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);

                }else if ("29".equals(datas.get(position).status)){//结算
                    holder.order_status_tv.setText("结算");
                    holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);

                }else if ("31".equals(datas.get(position).status)){//待拨款
                    holder.order_status_tv.setText("结算");
                    holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);

                }else if ("33".equals(datas.get(position).status)){//已建成
                    holder.order_status_tv.setText("已建成");
                    holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);

                }else{
                    // A status not listed clears both the label and the icon, so a recycled view
                    // does not keep the previous row's values.
                    holder.order_status_tv.setText("");
                    holder.order_days_tv.setImageDrawable(null);
                }
            }

        }else if (searchType==2){//客服踏勘审核
            // Review-queue modes hide the icon and show a fixed label, 待审核 for modes 2, 40 and 16
            // and 待结算 for mode 27, whatever the order's own status is.
            holder.order_days_tv.setVisibility(View.GONE);
            holder.order_status_tv.setText("待审核");

        }else if (searchType==40){//银行审核
            holder.order_days_tv.setVisibility(View.GONE);
            holder.order_status_tv.setText("待审核");

        }else if (searchType==16){//签约审核
            holder.order_days_tv.setVisibility(View.GONE);
            holder.order_status_tv.setText("待审核");

        }else if (searchType==27){//结算
            holder.order_days_tv.setVisibility(View.GONE);
            holder.order_status_tv.setText("待结算");

        }


        /**
         * 订单类型：
         * （1--全款，2--贷款，3--租赁，4--托管）
         * */
        if ("1".equals(datas.get(position).type)){
            // Type "1" to "4" map to 全款, 贷款, 租赁 and 托管 as in the table above; each bind sets the
            // label again because the view may be recycled.
            holder.order_dkzt_tv.setText("订单类型：全款");

        }else if ("2".equals(datas.get(position).type)){
            holder.order_dkzt_tv.setText("订单类型：贷款");

        }else if ("3".equals(datas.get(position).type)){
            holder.order_dkzt_tv.setText("订单类型：租赁");

        }else if ("4".equals(datas.get(position).type)){
            holder.order_dkzt_tv.setText("订单类型：托管");

        }


        // A new listener is set on every bind and keeps the position given to this call. It stays
        // correct only while the list is refreshed with a notify call after every change, which
        // both setters here do.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onItemClicer!=null){
                    onItemClicer.selectItem(position);
                }
            }
        });
    }

    /**
     * Caches the row's child views so each bind skips findViewById. order_days_tv is an ImageView
     * and holds the stage icon.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        public TextView order_number_tv;
        public TextView order_status_tv;
        public ImageView order_days_tv;
        public TextView order_dkzt_tv;
        public TextView order_czr_tv;
        public TextView order_lxfs_tv;
        public TextView order_szqy_tv;
        public TextView order_adress_tv;

        public ViewHolder(View itemView) {
            super(itemView);

            order_number_tv =  itemView.findViewById(R.id.order_number_tv);
            order_czr_tv =  itemView.findViewById(R.id.order_czr_tv);
            order_lxfs_tv =  itemView.findViewById(R.id.order_lxfs_tv);
            order_adress_tv =  itemView.findViewById(R.id.order_adress_tv);
            order_status_tv =  itemView.findViewById(R.id.order_status_tv);
            order_days_tv =  itemView.findViewById(R.id.order_days_tv);
            order_dkzt_tv =  itemView.findViewById(R.id.order_dkzt_tv);
            order_szqy_tv =  itemView.findViewById(R.id.order_szqy_tv);
        }

    }

    /**
     * Can be set or replaced at any time; each tap reads the field when it happens, so rows
     * already bound use the newest listener.
     */
    public void setOnItemClicer(OnItemClicer onItemClicer){
        this.onItemClicer=onItemClicer;
    }

    /**
     * Gets the adapter position of the tapped row; the caller looks the order up in its own copy
     * of the list, which is the same list object the adapter holds.
     */
    public interface OnItemClicer{
        void selectItem(int position);
    }
}

/*
 * Shows a dealer's order list in a RecyclerView and opens an order's detail screen when a row is
 * tapped. The owner passes a list to setAdapterDatas, the adapter keeps that same list, and
 * getItemCount and onBindViewHolder read it by position, while reshAdapterData empties it. Each
 * bind fills one row from an OrderListEntity.OrderListData: contract number, tenant, phone,
 * region, address, a stage label and icon picked from the string status code, and an order type
 * label from the type code. Tapping a row starts DaiLiShangOrderMuluActivity with that order's id.
 */
package com.bravalor.xtbx.ycxny.dailishangpart.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.dailishangpart.activiys.DaiLiShangOrderMuluActivity;
import com.bravalor.xtbx.ycxny.utils.ShareUtils;
import com.bravalor.xtbx.ycxny.ywypart.beans.OrderListEntity;

import java.util.ArrayList;
import java.util.List;

public class DaiLiShangOrderAdapter extends RecyclerView.Adapter<DaiLiShangOrderAdapter.ViewHolder> {
    private Context context;
    /**
     * Backing list read by position during binding. It becomes null only if null is passed to
     * setAdapterDatas, and getItemCount then reports zero rows.
     */
    private List<OrderListEntity.OrderListData> datas = new ArrayList<>();
    private ShareUtils shareUtils;

    public DaiLiShangOrderAdapter(Context context){
        this.context=context;
        shareUtils = new ShareUtils(context);
    }


    /**
     * Keeps the caller's list itself, not a copy, and redraws every row. Later changes the caller
     * makes to that list show up only after another notify call.
     */
    public void setAdapterDatas(List<OrderListEntity.OrderListData> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }

    //刷新列表数据
    public void reshAdapterData(){
        // Clears the list given to setAdapterDatas in place, so the caller's own list is emptied
        // too. The null check covers a null passed to setAdapterDatas, and the notify runs either
        // way so the view ends up with no rows.
        if (datas != null) datas.clear();
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return datas==null?0:datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout. Inflating against the parent with attachToRoot false
        // gives the row the parent's layout params and leaves attaching it to RecyclerView.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_commonorder_item,parent,false));
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Holders are reused across rows, so every text and the icon are set on each bind. A view
        // left unset would keep the previous row's content.
        holder.order_number_tv.setText("订单号："+datas.get(position).contractNum);
        holder.order_czr_tv.setText("承租人："+datas.get(position).name);
        holder.order_lxfs_tv.setText("联系方式："+datas.get(position).phone);
        // Province, city and county are joined with no separator. For example, sheng 江苏, shi 南京
        // and xian 江宁 give 所在区域：江苏南京江宁, and a null part appears as the text null.
        holder.order_szqy_tv.setText("所在区域："+datas.get(position).sheng+datas.get(position).shi+datas.get(position).xian);
        holder.order_adress_tv.setText("安装地址："+datas.get(position).address);
        // An isEnd of "1" marks an ended order: the label is always 已失效 in the muted color, and
        // only the icon still follows the stage code. Any other isEnd value, including null, takes
        // the active branch below.
        if ("1".equals(datas.get(position).isEnd)){
            holder.order_status_tv.setText("已失效");
            // Both branches set the text color, so a recycled row that last showed an ended order
            // does not keep the muted color when it shows an active one, and the reverse.
            holder.order_status_tv.setTextColor(context.getResources().getColor(R.color.tv_color3));
            // Stage codes fall into three icon groups. Codes 0 through 16 and 40 use
            // order_wkg_icon, codes 17, 19, 21 and 22 use order_ykg_icon, and codes 23 through 33
            // use order_ywg_icon, the same grouping the active branch uses.
            if ("0".equals(datas.get(position).status)){
                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            }else if ("1".equals(datas.get(position).status) ||
                    "2".equals(datas.get(position).status) ||
                    "3".equals(datas.get(position).status)){
                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            }else if ("5".equals(datas.get(position).status) ||
                    "7".equals(datas.get(position).status)){
                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            }else if ("8".equals(datas.get(position).status) ||
                    "9".equals(datas.get(position).status) ||
                    "40".equals(datas.get(position).status)){
                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            }else if ("10".equals(datas.get(position).status)||
                    "16".equals(datas.get(position).status)){
                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            }else if ("11".equals(datas.get(position).status)||
                    "13".equals(datas.get(position).status) ||
                    "14".equals(datas.get(position).status)||
                    "15".equals(datas.get(position).status)){
                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            }else if ("19".equals(datas.get(position).status)
                    ||"21".equals(datas.get(position).status) ||
                    "17".equals(datas.get(position).status)||
                    "22".equals(datas.get(position).status)){
                // For example, isEnd "1" with status "22" shows 已失效 next to order_ykg_icon. isEnd
                // "0" with the same status shows 施工审核 with that same icon.
                holder.order_days_tv.setImageResource(R.mipmap.order_ykg_icon);
            }else  if ("23".equals(datas.get(position).status) || "25".equals(datas.get(position).status)){
                holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
            }else if ("26".equals(datas.get(position).status) ){
                holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
            }else if ("27".equals(datas.get(position).status) || "29".equals(datas.get(position).status) || "31".equals(datas.get(position).status) ){
                holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
            }else if ("33".equals(datas.get(position).status)) {
                holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
            }
        }else{
            // Active orders use the ISOK color and take both the label and the icon from the stage
            // code.
            holder.order_status_tv.setTextColor(context.getResources().getColor(R.color.ISOK));
            // Each stage code has its own label; several codes share one label (11/13/14/15,
            // 21/22, 27/29/31). A code not listed clears the label and the icon.
            if ("0".equals(datas.get(position).status)){
                holder.order_status_tv.setText("获客");
                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            }else if ("1".equals(datas.get(position).status) ){
                holder.order_status_tv.setText("踏勘录入");
                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            }else if ("2".equals(datas.get(position).status)) {
                holder.order_status_tv.setText("踏勘初审");
                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            }else if ( "3".equals(datas.get(position).status)){
                holder.order_status_tv.setText("踏勘审核");
                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            }else if ("5".equals(datas.get(position).status) ){
                holder.order_status_tv.setText("待出设计");
                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            }else if ("7".equals(datas.get(position).status)) {
                holder.order_status_tv.setText("设计审核");
                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            }else if ("8".equals(datas.get(position).status)){
                holder.order_status_tv.setText("银行信息录入");
                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            }else if ("9".equals(datas.get(position).status) ){
                holder.order_status_tv.setText("银行信息审核");
                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            }else if ("40".equals(datas.get(position).status)) {
                holder.order_status_tv.setText("银行审核");
                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            }else if ("10".equals(datas.get(position).status)){
                holder.order_status_tv.setText("签约信息录入");
                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            }else if ("16".equals(datas.get(position).status) ){
                holder.order_status_tv.setText("签约审核");
                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            }else if ("11".equals(datas.get(position).status)) {
                holder.order_status_tv.setText("物流");
                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            }else if ("13".equals(datas.get(position).status) ){
                holder.order_status_tv.setText("物流");
                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            }else if ("14".equals(datas.get(position).status)) {
                holder.order_status_tv.setText("物流");
                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            }else if ("15".equals(datas.get(position).status)) {
                holder.order_status_tv.setText("物流");
                holder.order_days_tv.setImageResource(R.mipmap.order_wkg_icon);
            }else if ("17".equals(datas.get(position).status) ){
                holder.order_status_tv.setText("施工待认领");
                holder.order_days_tv.setImageResource(R.mipmap.order_ykg_icon);
            }else if ("19".equals(datas.get(position).status)) {
                holder.order_status_tv.setText("施工中");
                holder.order_days_tv.setImageResource(R.mipmap.order_ykg_icon);
            }else if ("21".equals(datas.get(position).status)) {
                holder.order_status_tv.setText("施工审核");
                holder.order_days_tv.setImageResource(R.mipmap.order_ykg_icon);
            }else if ("22".equals(datas.get(position).status)){
                holder.order_status_tv.setText("施工审核");
                holder.order_days_tv.setImageResource(R.mipmap.order_ykg_icon);
            }else if ("23".equals(datas.get(position).status) ){
                holder.order_status_tv.setText("并网信息录入");
                holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
            }else if ("25".equals(datas.get(position).status) ){
                holder.order_status_tv.setText("并网审核");
                holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
            }else if ("26".equals(datas.get(position).status)) {
                holder.order_status_tv.setText("验收");
                holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
            }else if ("27".equals(datas.get(position).status)) {
                holder.order_status_tv.setText("结算");
                holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
            }else if ("29".equals(datas.get(position).status)) {
                holder.order_status_tv.setText("结算");
                holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
            }else if ("31".equals(datas.get(position).status)) {
                holder.order_status_tv.setText("结算");
                holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
            }else if ("33".equals(datas.get(position).status)) {
                holder.order_status_tv.setText("已建成");
                holder.order_days_tv.setImageResource(R.mipmap.order_ywg_icon);
            }else {
                holder.order_status_tv.setText("");
                holder.order_days_tv.setImageDrawable(null);
            }
        }
        // Types 1–4 map to full payment, loan, lease and custody. Any other value clears the
        // type text.
        if ("1".equals(datas.get(position).type)){
            holder.order_dkzt_tv.setText("订单类型：全款");
        }else if ("2".equals(datas.get(position).type)){
            holder.order_dkzt_tv.setText("订单类型：贷款");
        }else if ("3".equals(datas.get(position).type)){
            holder.order_dkzt_tv.setText("订单类型：租赁");
        }else if ("4".equals(datas.get(position).type)){
            holder.order_dkzt_tv.setText("订单类型：托管");
        }else {
            holder.order_dkzt_tv.setText("");
        }
        // A fresh listener is set on each bind, so a tap reads the item at the position this row
        // was last bound to. The order id travels as the orderId extra for the detail screen.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the screen from the context passed to the constructor, not from the row
                // view's context.
                context.startActivity(new Intent(context, DaiLiShangOrderMuluActivity.class).putExtra("orderId",datas.get(position).id));
            }
        });
    }

    /**
     * Looks up the row's views once, when the row is inflated, so each bind only sets values.
     * order_days_tv holds the stage icon, not text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView order_number_tv,order_czr_tv,order_lxfs_tv,order_adress_tv,order_status_tv;
        public TextView order_szqy_tv,order_dkzt_tv;
        public ImageView order_days_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            order_number_tv = (TextView) itemView.findViewById(R.id.order_number_tv);
            order_czr_tv = (TextView) itemView.findViewById(R.id.order_czr_tv);
            order_lxfs_tv = (TextView) itemView.findViewById(R.id.order_lxfs_tv);
            order_adress_tv = (TextView) itemView.findViewById(R.id.order_adress_tv);
            order_status_tv = (TextView) itemView.findViewById(R.id.order_status_tv);
            order_days_tv = (ImageView) itemView.findViewById(R.id.order_days_tv);
            order_dkzt_tv = (TextView) itemView.findViewById(R.id.order_dkzt_tv);
            order_szqy_tv = (TextView) itemView.findViewById(R.id.order_szqy_tv);
        }
    }

    /**
     * Callback slot with a setter. The interface receives a row position.
     */
    public OnItemClicer onItemClicer;

    public void setOnItemClicer(OnItemClicer onItemClicer) {
        this.onItemClicer = onItemClicer;
    }

    public interface OnItemClicer {
        void selectItem(int position);
    }

}

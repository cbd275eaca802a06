/*
 * Fills one adapter_ycmangetongji_item row per YcManagerData with a name and a count for each
 * order stage, each count prefixed by its stage label. The list comes in through setAdapterDatas
 * and is read by position in onBindViewHolder. A tap hands the row's position to the listener set
 * through setOnItemClicer.
 */
package com.bravalor.xtbx.ycxny.ycmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.utils.ShareUtils;
import com.bravalor.xtbx.ycxny.ycmanager.entitys.YcManagerListEntity;

import java.util.ArrayList;
import java.util.List;

public class YcManagerTongjiListAdapter extends RecyclerView.Adapter<YcManagerTongjiListAdapter.ViewHolder> {

    /**
     * Starts empty so the list shows no rows until setAdapterDatas is called.
     */
    private List<YcManagerListEntity.YcManagerData> datas = new ArrayList<>();
    private Context context;
    private ShareUtils shareUtils;
    public OnItemClicer onItemClicer;

    public YcManagerTongjiListAdapter(Context context) {
        this.context = context;
        this.shareUtils = new ShareUtils(context);
    }

    /**
     * Keeps the given list by reference and redraws all rows; passing null makes getItemCount
     * report zero.
     */
    public void setAdapterDatas(List<YcManagerListEntity.YcManagerData> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Clears the held list in place, which also empties the list the caller passed to
     * setAdapterDatas.
     */
    public void reshAdapterData() {
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_ycmangetongji_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        viewHolder.order_dlsname_tv.setText(datas.get(position).deptName);//代理商名称
        // Counts are appended to their labels by string concatenation, so a total of 12 shows
        // 全部：12 and a null count shows 全部：null. No zero default is applied here, unlike the order
        // count in the other YcManager list adapters.
        viewHolder.order_all_tv.setText("全部："+datas.get(position).total);//总业务量
        viewHolder.order_takan_tv.setText("踏勘："+datas.get(position).kancha);//踏勘
        viewHolder.order_sheji_tv.setText("设计："+datas.get(position).sheji);//设计
        // The 银行 label shows the zhengxin field.
        viewHolder.order_yinhang_tv.setText("银行："+datas.get(position).zhengxin);//银行
        viewHolder.order_qianyue_tv.setText("签约："+datas.get(position).qianyue);//签约
        viewHolder.order_shigong_tv.setText("施工："+datas.get(position).shigong);//施工
        viewHolder.order_bingwang_tv.setText("并网："+datas.get(position).bingwang);//并网
        viewHolder.order_yanshou_tv.setText("验收："+datas.get(position).yanshou);//验收
        viewHolder.order_jiesuan_tv.setText("结算："+datas.get(position).jiesuan);//结算
        viewHolder.order_jiancheng_tv.setText("建成："+datas.get(position).jiancheng);//建成

        // A fresh click listener is set on each bind, replacing the one left on a recycled view;
        // taps made before setOnItemClicer is called do nothing.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClicer!=null){
                    // The position is the one captured when this row was bound.
                    onItemClicer.selectItem(position);
                }
            }
        });
    }

    public void setOnItemClicer(OnItemClicer onItemClicer) {
        this.onItemClicer = onItemClicer;
    }

    /**
     * Callback that receives the adapter position of a tapped row.
     */
    public interface  OnItemClicer{
        void selectItem(int position);
    }

    /**
     * Finds each text view once, when the layout is inflated. order_dlsname_tv is private, yet
     * onBindViewHolder can still set it, because the enclosing class can see the private members
     * of a nested class.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView order_dlsname_tv;
        public TextView order_all_tv;
        public TextView order_huoke_tv;
        public TextView order_takan_tv;
        public TextView order_sheji_tv;
        public TextView order_yinhang_tv;
        public TextView order_qianyue_tv;
        public TextView order_shigong_tv;
        public TextView order_bingwang_tv;
        public TextView order_yanshou_tv;
        public TextView order_jiesuan_tv;
        public TextView order_jiancheng_tv;
        public TextView order_shixiao_tv;

        public ViewHolder(View view) {
            super(view);
            this.order_dlsname_tv = (TextView) view.findViewById(R.id.order_dlsname_tv);
            this.order_all_tv = (TextView)view.findViewById(R.id.order_all_tv);
            this.order_huoke_tv = (TextView)view.findViewById(R.id.order_huoke_tv);
            this.order_takan_tv = (TextView)view.findViewById(R.id.order_takan_tv);
            this.order_sheji_tv = (TextView)view.findViewById(R.id.order_sheji_tv);
            this.order_yinhang_tv = (TextView)view.findViewById(R.id.order_yinhang_tv);
            this.order_qianyue_tv = (TextView)view.findViewById(R.id.order_qianyue_tv);
            this.order_shigong_tv = (TextView)view.findViewById(R.id.order_shigong_tv);
            this.order_bingwang_tv = (TextView)view.findViewById(R.id.order_bingwang_tv);
            this.order_yanshou_tv = (TextView)view.findViewById(R.id.order_yanshou_tv);
            this.order_jiesuan_tv = (TextView)view.findViewById(R.id.order_jiesuan_tv);
            this.order_jiancheng_tv = (TextView)view.findViewById(R.id.order_jiancheng_tv);
            this.order_shixiao_tv = (TextView)view.findViewById(R.id.order_shixiao_tv);

        }
    }
}

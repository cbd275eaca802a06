/*
 * Binds a read-only list of materials, showing per row a name, a quantity with unit, an optional
 * manufacturer line and a model line. setAdapterDatas installs the caller's list and refreshes the
 * view, and no click handling is attached to the rows.
 */
package com.bravalor.xtbx.ycxny.ywypart.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.utils.ShareUtils;
import com.bravalor.xtbx.ycxny.ywypart.beans.SheJiMsgWuLiaoEntity;

import java.util.ArrayList;
import java.util.List;

public class JinLiaoAdapter extends RecyclerView.Adapter<JinLiaoAdapter.ViewHolder>
{
    private List<SheJiMsgWuLiaoEntity.SheJiMsgWlData> datas = new ArrayList<>();
    private Context context;
    private ShareUtils shareUtils;

    public JinLiaoAdapter(Context context)
    {
        this.context = context;
        shareUtils = new ShareUtils(context);
    }


    /**
     * Stores the given list by reference; reshAdapterData later clears that same list, which
     * empties it for the caller too.
     */
    public void setAdapterDatas( List<SheJiMsgWuLiaoEntity.SheJiMsgWlData> datas)
    {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void reshAdapterData()
    {
        this.datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        // A null list yields zero rows.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_jiliaoxd_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        holder.wl_name_tv.setText(datas.get(position).name);

        // Amount and unit are joined with no space, so amount 12 and unit 块 give 数量：12块; a null
        // field shows as the text null.
        holder.wl_count_tv.setText("数量："+ datas.get(position).amount + datas.get(position).unit);
        // The manufacturer line is shown only when changjia is non-empty and is hidden with GONE
        // otherwise; both branches set visibility because holders are recycled between rows.
        if (!TextUtils.isEmpty(datas.get(position).changjia)){
            holder.wl_changjia_tv.setVisibility(View.VISIBLE);
            holder.wl_changjia_tv.setText("厂家："+ datas.get(position).changjia);
        }else{
            holder.wl_changjia_tv.setVisibility(View.GONE);

        }

        // The model line is always shown, taken from guige, even when it is empty.
        holder.wl_xinghao_tv.setText("型号："+ datas.get(position).guige);


    }



    static class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView wl_name_tv,wl_xinghao_tv,wl_changjia_tv,wl_count_tv;
        public ViewHolder(View v)
        {
            super(v);

            wl_name_tv = (TextView) v.findViewById(R.id.wl_name_tv);
            wl_count_tv = (TextView) v.findViewById(R.id.wl_count_tv);
            wl_changjia_tv = (TextView) v.findViewById(R.id.wl_changjia_tv);
            wl_xinghao_tv = (TextView) v.findViewById(R.id.wl_xinghao_tv);

        }
    }

    public OnItemClicer onItemClicer;

    public interface OnItemClicer
    {
        void selectItem(int i);
    }

    public void setOnItemClicer(OnItemClicer onItemClicer)
    {
        this.onItemClicer = onItemClicer;
    }


}

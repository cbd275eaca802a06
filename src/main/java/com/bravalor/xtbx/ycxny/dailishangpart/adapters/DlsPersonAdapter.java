/*
 * Lists members by name and phone and opens DaiLishangAddPersonActivity for the tapped member,
 * expecting a result back. The owner supplies the list with setAdapterDatas and may set a flag,
 * which is forwarded with each tap.
 */
package com.bravalor.xtbx.ycxny.dailishangpart.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.dailishangpart.activiys.DaiLishangAddPersonActivity;
import com.bravalor.xtbx.ycxny.dailishangpart.beans.MemberEntity;
import com.bravalor.xtbx.ycxny.utils.ShareUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DlsPersonAdapter extends RecyclerView.Adapter<DlsPersonAdapter.ViewHolder> {
    private Context context;
    private List<MemberEntity.MemberListData> datas = new ArrayList<>();
    private ShareUtils shareUtils;
    /**
     * Starts empty and is read only when a row is tapped. The value from the most recent setFlag
     * call is therefore the one sent as the flag extra.
     */
    private String flag = "";

    public DlsPersonAdapter(Context context){
        this.context=context;
        shareUtils = new ShareUtils(context);
    }


    /**
     * Keeps the caller's list, not a copy, so reshAdapterData later empties that same list.
     */
    public void setAdapterDatas(List<MemberEntity.MemberListData> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }

    //刷新列表数据
    public void reshAdapterData(){
        if (datas != null) {
            datas.clear();
        }
        notifyDataSetChanged();
    }
    public void setFlag(String string){
        this.flag=string;
    }
    @Override
    public int getItemCount() {
        return datas==null?0:datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_dls_person_item,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.khname_tv.setText(datas.get(position).userName);
        holder.khphone_tv.setText(datas.get(position).phonenumber);
        // The tapped member is sent whole as a Serializable entity extra with request code 1001,
        // which the owning Activity's onActivityResult receives. A context that is not an Activity
        // throws ClassCastException here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity) context).startActivityForResult(new Intent(context, DaiLishangAddPersonActivity.class).putExtra("entity",(Serializable)datas.get(position)).putExtra("flag",flag), 1001);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView khname_tv,khphone_tv;
        public ImageView khedit_img;

        /**
         * Finds the row's views once per inflated row, so onBindViewHolder only sets the name and
         * phone.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            khname_tv = (TextView) itemView.findViewById(R.id.khname_tv);
            khphone_tv = (TextView) itemView.findViewById(R.id.khphone_tv);
            khedit_img = (ImageView) itemView.findViewById(R.id.khedit_img);
        }
    }

    public OnItemClicer onItemClicer;

    public void setOnItemClicer(OnItemClicer onItemClicer) {
        this.onItemClicer = onItemClicer;
    }

    public interface OnItemClicer {
        void selectItem(int position);
    }

}

/*
 * Shows customer records in a RecyclerView, one row per record with its name and phone number, and
 * passes row taps to a listener. setAdapterDatas keeps the caller's list and redraws all rows, and
 * reshAdapterData empties that same list. onCreateViewHolder inflates the row layout.
 * onBindViewHolder fills both texts from the record at the position and attaches a tap handler
 * that calls selectItem with that position.
 */
package com.bravalor.xtbx.ycxny.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.entitys.CustomerListEntity;
import com.bravalor.xtbx.ycxny.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerListAdapter extends RecyclerView.Adapter<CustomerListAdapter.ViewHolder> {
    public OnItemClicer onItemClicer;
    /**
     * Starts as an empty list so rows can be counted and cleared before any data arrives.
     */
    private List<CustomerListEntity.CustomerList> datas = new ArrayList<>();
    private Context context;
    private ShareUtils shareUtils;


    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView khname_tv;
        public TextView khphone_tv;

        public ViewHolder(View view) {
            super(view);
            khname_tv = (TextView) view.findViewById(R.id.khname_tv);
            khphone_tv = (TextView) view.findViewById(R.id.khphone_tv);
        }
    }

    public CustomerListAdapter(Context activity) {
        this.context = activity;
        shareUtils = new ShareUtils(activity);
    }

    /**
     * Stores the list itself, not a copy, so later changes by the caller appear after the next
     * notify.
     */
    public void setAdapterDatas(List<CustomerListEntity.CustomerList> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Clears the stored list in place, which also empties the list the caller passed to
     * setAdapterDatas.
     */
    public void reshAdapterData() {
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return datas == null ? 0 : datas.size();
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_customerlist_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.khname_tv.setText(datas.get(position).userName);
        holder.khphone_tv.setText(datas.get(position).phonenumber);
        // 使用ViewHolder来进行item的初始化设置


        holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps are ignored until setOnItemClicer supplies a listener.
                    if (onItemClicer != null) {
                        onItemClicer.selectItem(position);

                    }

                }
            }
        );



    }



    public void setOnItemClicer(OnItemClicer onItemView) {
        this.onItemClicer = onItemView;
    }


    public interface OnItemClicer {

        void selectItem(int position);

    }


}

/*
 * Shows three rows of adapter_wuliaotupian_item that carry no data, and tapping any of them opens
 * YwyOrderMuluActivity with no extras.
 */
package com.bravalor.xtbx.ycxny.ywypart.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.utils.ShareUtils;
import com.bravalor.xtbx.ycxny.ywypart.activitys.YwyOrderMuluActivity;

public class WuLiaoImageAdapter extends RecyclerView.Adapter<WuLiaoImageAdapter.ViewHolder> {

    public OnItemClicer onItemClicer;
    private Context context;
    private ShareUtils shareUtils;

    /**
     * Holds no child views, because binding only attaches a click listener to the row itself.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }

    }

    public WuLiaoImageAdapter(Context context) {
        this.context = context;
        shareUtils = new ShareUtils(context);
    }

    @Override
    public int getItemCount() {
        // This count does not depend on any data, so changing the number of rows means changing
        // this constant.
        return 3;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_wuliaotupian_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every row starts the same screen without an orderId extra, unlike
                // YwyOrderAdapter, which passes one.
                context.startActivity(new Intent(context, YwyOrderMuluActivity.class));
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

/*
 * Binds adapter_ycmanager_item rows with a name, a leader:phone line and an order count for each
 * YcManagerData entry, like the other YcManager list adapter. A tap does not go through a
 * listener; it starts YcManagerDlsActivity directly with that row's deptId. setAdapterDatas
 * replaces the list and redraws, and reshAdapterData empties it.
 */
package com.bravalor.xtbx.ycxny.ycmanager.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.utils.ShareUtils;
import com.bravalor.xtbx.ycxny.ycmanager.activity.YcManagerDlsActivity;
import com.bravalor.xtbx.ycxny.ycmanager.entitys.YcManagerListEntity;

import java.util.ArrayList;
import java.util.List;

public class YcManagerListAdapter extends RecyclerView.Adapter<YcManagerListAdapter.ViewHolder> {

    private List<YcManagerListEntity.YcManagerData> datas = new ArrayList<>();
    private Context context;
    private ShareUtils shareUtils;
    public OnItemClicer onItemClicer;

    public YcManagerListAdapter(Context context) {
        this.context = context;
        this.shareUtils = new ShareUtils(context);
    }

    /**
     * Stores the caller's list by reference and redraws every row; a null list gives zero rows
     * through getItemCount.
     */
    public void setAdapterDatas(List<YcManagerListEntity.YcManagerData> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Empties the stored list in place, which is the same list object last given to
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
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_ycmanager_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        viewHolder.ycgl_title_tv.setText(datas.get(position).deptName);//代理商名称
        // Leader and phone are joined with a colon, so X and 123 show as X:123; a null part
        // appears as the text null.
        viewHolder.ycgl_lxrphone_tv.setText(datas.get(position).leader+":"+datas.get(position).phone);
        // Both a null and an empty orderCount show 0.
        viewHolder.ycgl_ordernum_tv.setText(TextUtils.isEmpty(datas.get(position).orderCount)?"0":datas.get(position).orderCount);//总业务量
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts YcManagerDlsActivity from the adapter's own context and passes the row's
                // deptId under the extra key deptId; the row is picked by the position captured
                // when it was bound.
                context.startActivity(new Intent(context, YcManagerDlsActivity.class).putExtra("deptId",datas.get(position).deptId));
            }
        });
    }

    public void setOnItemClicer(OnItemClicer onItemClicer) {
        this.onItemClicer = onItemClicer;
    }

    public interface  OnItemClicer{
        void selectItem(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView ycgl_title_tv;
        public TextView ycgl_lxrphone_tv;
        public TextView ycgl_ordernum_tv;

        public ViewHolder(View view) {
            super(view);
            this.ycgl_title_tv = (TextView) view.findViewById(R.id.ycgl_title_tv);
            this.ycgl_lxrphone_tv = (TextView)view.findViewById(R.id.ycgl_lxrphone_tv);
            this.ycgl_ordernum_tv = (TextView)view.findViewById(R.id.ycgl_ordernum_tv);
        }
    }
}

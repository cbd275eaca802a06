/*
 * Shows a list of YcManagerData rows in the adapter_ycmanager_item layout, each with a name, a
 * leader:phone line and an order count. setAdapterDatas swaps in the list and redraws it, and
 * reshAdapterData empties it. A tap on a row passes its adapter position to the listener set by
 * setOnItemClicer.
 */
package com.bravalor.xtbx.ycxny.ycmanager.adapter;

import android.content.Context;
import android.text.TextUtils;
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

public class YcManagerDlsCompanyListAdapter extends RecyclerView.Adapter<YcManagerDlsCompanyListAdapter.ViewHolder> {

    private List<YcManagerListEntity.YcManagerData> datas = new ArrayList<>();
    private Context context;
    private ShareUtils shareUtils;
    public OnItemClicer onItemClicer;

    public YcManagerDlsCompanyListAdapter(Context context) {
        this.context = context;
        this.shareUtils = new ShareUtils(context);
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes the caller makes to it
     * appear on the next redraw; a null list makes getItemCount report zero rows.
     */
    public void setAdapterDatas(List<YcManagerListEntity.YcManagerData> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Clears the held list in place, and this is the same list object last passed to
     * setAdapterDatas, so the caller's list is emptied as well.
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
        // Joins leader and phone with a colon, so leader X and phone 123 read X:123; a null part
        // shows as the text null.
        viewHolder.ycgl_lxrphone_tv.setText(datas.get(position).leader+":"+datas.get(position).phone);
        // TextUtils.isEmpty treats null and the empty string alike, so both show 0 instead of a
        // blank count.
        viewHolder.ycgl_ordernum_tv.setText(TextUtils.isEmpty(datas.get(position).orderCount)?"0":datas.get(position).orderCount);//总业务量
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps made before a listener is set are ignored; the position passed is the one
                // captured when this row was bound.
                if(onItemClicer!=null){
                    onItemClicer.selectItem(position);
                }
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

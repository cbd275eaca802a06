/*
 * Binds a list of image items to rows of adpter_shejipdf_item, loading each picture from a fixed
 * host joined with the item's url. Tapping a row opens ShowWebviewImageActvity with that url. The
 * caller fills the list through setAdapterDatas and empties it through reshAdapterData, and both
 * redraw the whole list with notifyDataSetChanged.
 */
package com.bravalor.xtbx.ycxny.ywypart.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.utils.PicUtils;
import com.bravalor.xtbx.ycxny.utils.ShareUtils;
import com.bravalor.xtbx.ycxny.ywypart.activitys.ShowWebviewImageActvity;
import com.bravalor.xtbx.ycxny.ywypart.beans.SheJiMsgEntity;

import java.util.ArrayList;
import java.util.List;

public class SheJiWuLiaoAdapter extends RecyclerView.Adapter<SheJiWuLiaoAdapter.ViewHolder> {

    public OnItemClicer onItemClicer;
    /**
     * Starts as an empty list so counting and clearing work before any data arrives.
     * setAdapterDatas then swaps in the caller's own list object rather than a copy.
     */
    private List<SheJiMsgEntity.SheJiMsgData.WuLiaoImag> datas = new ArrayList<>();
    private Context context;
    private ShareUtils shareUtils;

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView pdfname_tv;
        public ImageView showimg;

        public ViewHolder(View view) {
            super(view);
            pdfname_tv = (TextView) view.findViewById(R.id.pdfname_tv);
            showimg = (ImageView) view.findViewById(R.id.showimg);
        }

    }

    public SheJiWuLiaoAdapter(Context context) {
        this.context = context;
        shareUtils = new ShareUtils(context);
    }

    public void setAdapterDatas(List<SheJiMsgEntity.SheJiMsgData.WuLiaoImag> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Clears the list object in place. That is the same object last handed to setAdapterDatas, so
     * its owner sees it emptied too.
     */
    public void reshAdapterData() {
        this.datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list, which setAdapterDatas can store, counts as zero rows.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpter_shejipdf_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        PicUtils.showImg(context, holder.showimg, "https://images.example" + datas.get(position).url);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer receives the url without the host prefix, taken from the position
                // captured when the row was bound.
                context.startActivity(new Intent(context, ShowWebviewImageActvity.class).putExtra("url", datas.get(position).url));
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

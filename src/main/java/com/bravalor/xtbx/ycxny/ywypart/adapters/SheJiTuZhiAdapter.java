/*
 * Shows design drawing images in a list and opens a full view on tap. Each bound row loads its
 * image through PicUtils from a fixed host prefix plus the item's url, and a tap starts
 * ShowWebviewImageActvity with the item's url as the "url" extra.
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

public class SheJiTuZhiAdapter extends RecyclerView.Adapter<SheJiTuZhiAdapter.ViewHolder>
{
    private List<SheJiMsgEntity.SheJiMsgData.SJTZImag> datas = new ArrayList<>();
    private Context context;
    private ShareUtils shareUtils;

    public SheJiTuZhiAdapter(Context context)
    {
        this.context = context;
        shareUtils = new ShareUtils(context);
    }


    /**
     * Keeps the given list by reference; reshAdapterData clears that same list in place.
     */
    public void setAdapterDatas( List<SheJiMsgEntity.SheJiMsgData.SJTZImag> datas)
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
        // A null list counts as zero rows.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adpter_shejipdf_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position)
    {

        // url is a relative path here, and the prefix is added only for the thumbnail.
        PicUtils.showImg(context, holder.showimg , "https://server.example" +datas.get(position).url);

        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The extra carries url without the host prefix, so the viewer receives the bare
                // path as stored in the item.
                context.startActivity(new Intent(context, ShowWebviewImageActvity.class).putExtra("url",datas.get(position).url));
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView pdfname_tv;
        public ImageView showimg;

        public ViewHolder(View v)
        {
            super(v);
            pdfname_tv = (TextView) v.findViewById(R.id.pdfname_tv);
            showimg = (ImageView) v.findViewById(R.id.showimg);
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

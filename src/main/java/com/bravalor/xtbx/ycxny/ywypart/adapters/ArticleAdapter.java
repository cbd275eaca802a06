/*
 * Shows a list of articles, each row with a title, a date, an optional source label and a picture.
 * The owner passes a list to setAdapterDatas, RecyclerView binds each row through
 * onBindViewHolder, and tapping a row opens KfArticleDetailActivity with the article's fields as
 * extras. The list reference is shared with the caller, so reshAdapterData empties the caller's
 * list as well.
 */
package com.bravalor.xtbx.ycxny.ywypart.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.utils.PicUtils;
import com.bravalor.xtbx.ycxny.utils.ShareUtils;
import com.bravalor.xtbx.ycxny.ywypart.activitys.KfArticleDetailActivity;
import com.bravalor.xtbx.ycxny.ywypart.beans.ArticleListEntity;

import java.util.ArrayList;
import java.util.List;

public class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.ViewHolder>
{

    private List<ArticleListEntity.ArticleListData> datas = new ArrayList<>();
    private Context context;
    private ShareUtils shareUtils;

    public ArticleAdapter(Context context)
    {
        this.context = context;
        shareUtils = new ShareUtils(context);
    }


    /**
     * Keeps the caller's list itself rather than a copy, so the caller's later changes appear on
     * the next bind; notifyDataSetChanged redraws every row.
     */
    public void setAdapterDatas( List<ArticleListEntity.ArticleListData> datas)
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
        // A null list, as after setAdapterDatas(null), counts as zero rows, so nothing is bound.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_article_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,final int position)
    {
        holder.artcle_title.setText(datas.get(position).name);
        // An empty or null createTime shows four dashes; otherwise only its first ten characters
        // are kept, and a non-empty value shorter than ten characters throws
        // StringIndexOutOfBoundsException.
        if (TextUtils.isEmpty(datas.get(position).createTime)){
            holder.artcle_time.setText("----");
        }else {
            holder.artcle_time.setText(datas.get(position).createTime.substring(0,10));
        }

        // Rows without a source hide the label with GONE so it takes no space; the VISIBLE branch
        // is needed because a recycled holder may still carry GONE from an earlier row.
        if (TextUtils.isEmpty(datas.get(position).source)){
            holder.artcle_type.setVisibility(View.GONE);
        }else {
            holder.artcle_type.setVisibility(View.VISIBLE);
            holder.artcle_type.setText(datas.get(position).source);
        }

        // imgUrl is a path appended to a fixed host prefix before PicUtils loads it into the row's
        // image.
        PicUtils.showImg(context ,holder.artice_photo_img , "https://server.example" +datas.get(position).imgUrl);
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The time extra is read back from the bound TextView, so the detail screen gets
                // the shortened date or the dashes, not the raw createTime.
                context.startActivity(new Intent(context, KfArticleDetailActivity.class).
                        putExtra("aid",datas.get(position).id).
                        putExtra("title",datas.get(position).name).
                        putExtra("content",datas.get(position).content).
                        putExtra("time",holder.artcle_time.getText()).
                        putExtra("source",datas.get(position).source));
            }
        });
    }


    static class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView artcle_title,artcle_time,artcle_type;
        public ImageView artice_photo_img;


        public ViewHolder(View v)
        {
            super(v);

            artcle_title = (TextView) v.findViewById(R.id.artcle_title);
            artcle_time = (TextView) v.findViewById(R.id.artcle_time);
            artcle_type = (TextView) v.findViewById(R.id.artcle_type);
            artice_photo_img = (ImageView) v.findViewById(R.id.artice_photo_img);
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

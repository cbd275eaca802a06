/*
 * Displays notification entries as rows of title, time, order number and content. setAdapterDatas
 * installs the caller's list, and on bind each field is copied straight into its TextView, with no
 * click handling on the rows.
 */
package com.bravalor.xtbx.ycxny.ywypart.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.utils.ShareUtils;
import com.bravalor.xtbx.ycxny.ywypart.beans.NewsListEntity;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder>
{

    private List<NewsListEntity.NewsData> datas = new ArrayList<>();
    private Context context;
    private ShareUtils shareUtils;

    public NewsAdapter(Context context)
    {
        this.context = context;
        shareUtils = new ShareUtils(context);
    }


    /**
     * Keeps the passed list by reference and redraws all rows; reshAdapterData clears that same
     * list in place.
     */
    public void setAdapterDatas( List<NewsListEntity.NewsData> datas)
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

        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_news_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        holder.news_title.setText(datas.get(position).title);
        // createTime is shown exactly as received, with no trimming or formatting.
        holder.news_time.setText(datas.get(position).createTime);
        // The order number gets a fixed 订单号： prefix; a null contractNum shows as 订单号：null through
        // string concatenation.
        holder.news_ordernum.setText("订单号：" +datas.get(position).contractNum);
        holder.news_content.setText(datas.get(position).content);

    }



    static class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView news_title,news_time,news_ordernum,news_content;


        /**
         * The lookups assume adapter_news_item contains all four ids; a missing id leaves its
         * field null.
         */
        public ViewHolder(View v)
        {
            super(v);

            news_title = (TextView) v.findViewById(R.id.news_title);
            news_time = (TextView) v.findViewById(R.id.news_time);
            news_ordernum = (TextView) v.findViewById(R.id.news_ordernum);
            news_content = (TextView) v.findViewById(R.id.news_content);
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

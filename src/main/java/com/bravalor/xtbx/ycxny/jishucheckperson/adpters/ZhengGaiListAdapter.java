/*
 * Shows a list of rectification items, one row per ZhengGaiListData. Each row is titled by its
 * 1-based position and gets a coloured status label worked out from the item's status string and
 * causeAnalyse. A caller fills the list with setAdapterDatas or empties it with reshAdapterData,
 * and tapping a row opens ZhengGaiListDetaiActivity with that item. deletZhengGai posts a removal
 * request with the token from ShareUtils and passes the reply to ReqestUrl.rebacRequestJson.
 */
package com.bravalor.xtbx.ycxny.jishucheckperson.adpters;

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
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.jishucheckperson.activitys.ZhengGaiListDetaiActivity;
import com.bravalor.xtbx.ycxny.jishucheckperson.beans.ZhengGaiListEntity;
import com.bravalor.xtbx.ycxny.utils.ShareUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ZhengGaiListAdapter extends RecyclerView.Adapter<ZhengGaiListAdapter.ViewHolder> {

    /**
     * Starts as an empty list so getItemCount and reshAdapterData work before any data arrives;
     * setAdapterDatas later replaces it with the caller's own list object.
     */
    private List<ZhengGaiListEntity.ZhengGaiListData> datas = new ArrayList<>();
    private Context context;
    private ShareUtils shareUtils;

    public ZhengGaiListAdapter(Context context) {
        this.context = context;
        shareUtils = new ShareUtils(context);
    }

    /**
     * Keeps the reference rather than copying, so a later reshAdapterData empties the caller's
     * list as well; every row is then redrawn.
     */
    public void setAdapterDatas(List<ZhengGaiListEntity.ZhengGaiListData> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void reshAdapterData() {
        this.datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list passed to setAdapterDatas counts as zero rows.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_furoomtop_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Titles are 1-based: position 0 shows "问题整改1" and position 4 shows "问题整改5".
        holder.fuwindg_title_Tv.setText("问题整改" + (position + 1));

        // Status "0" splits in two: a non-empty causeAnalyse gives the red label, while an empty
        // one gives the pending label and makes fwd_delete visible. Statuses other than "0", "1"
        // and "2" leave the label's text and colour as the holder last had them.
        if ("0".equals(datas.get(position).status)) {
            //通过状态：进度 0：待整改 1：待审核 2：已通过  整改未通过
            if (!TextUtils.isEmpty(datas.get(position).causeAnalyse)) {
                holder.fuwindg_status_Tv.setText("(整改未通过)");
                holder.fuwindg_status_Tv.setTextColor(context.getResources().getColor(R.color.red));
            } else {
                holder.fwd_delete.setVisibility(View.VISIBLE);
                holder.fuwindg_status_Tv.setText("(未整改)");
                holder.fuwindg_status_Tv.setTextColor(context.getResources().getColor(R.color.mian_color4));
            }

        } else if ("1".equals(datas.get(position).status)) {
            holder.fuwindg_status_Tv.setText("(已整改待审核)");
            holder.fuwindg_status_Tv.setTextColor(context.getResources().getColor(R.color.tv_color5));
        } else if ("2".equals(datas.get(position).status)) {
            holder.fuwindg_status_Tv.setText("(已通过)");
            holder.fuwindg_status_Tv.setTextColor(context.getResources().getColor(R.color.green));
        }
        // The listener captures the position at bind time and puts that item into the Intent under
        // "entity" as a Serializable, which ZhengGaiListData implements.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, ZhengGaiListDetaiActivity.class)
                        .putExtra("entity", (Serializable) datas.get(position))
                );
            }
        });
        // fwd_delete gets the same image on every bind, whatever the status.
        holder.fwd_delete.setImageResource(R.mipmap.rihgt_jt_two);

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView fuwindg_title_Tv;
        public TextView fuwindg_status_Tv;
        public ImageView fwd_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            fuwindg_title_Tv = (TextView) itemView.findViewById(R.id.fuwindg_title_Tv);
            fuwindg_status_Tv = (TextView) itemView.findViewById(R.id.fuwindg_status_Tv);
            fwd_delete = (ImageView) itemView.findViewById(R.id.fwd_delete);

        }
    }

    public OnItemClicer onItemClicer;

    public void setOnItemClicer(OnItemClicer onItemClicer) {
        this.onItemClicer = onItemClicer;
    }

    public interface OnItemClicer {
        void selectItem(int position);
    }

    /**
     * Sends token, applyId and id as form parameters, tagged with this adapter so the request can
     * be cancelled by tag.
     */
    public void deletZhengGai(String id, String applyId) {
        OkHttpUtils.post()
                .url("https://app-server.example/front/process/rectityRemove")
                .addParams("token", shareUtils.getToken())
                .addParams("applyId", applyId)
                .addParams("id", id)

                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The reply is only handed to rebacRequestJson; nothing in datas changes
                        // here.
                        ReqestUrl.rebacRequestJson(response, context);
                    }
                });
    }
}

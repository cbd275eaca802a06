/*
 * Lists rectification records as numbered adapter_furoomtop_item rows, each with a status label
 * and a delete icon. setAdapterDatas supplies the records and setIsShowType chooses whether the
 * icon acts as a delete button, and onBindViewHolder reads both on each bind. Tapping a row opens
 * ZhengGaiDetaiActivity with that record. Tapping the enabled icon posts a removal request through
 * OkHttpUtils, then drops the row locally and redraws the list.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.jishucheckperson.activitys.ZhengGaiDetaiActivity;
import com.bravalor.xtbx.ycxny.jishucheckperson.beans.ZhengGaiListEntity;
import com.bravalor.xtbx.ycxny.utils.ShareUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ZhengGaiAdapter extends RecyclerView.Adapter<ZhengGaiAdapter.ViewHolder> {
    private Context context;
    private List<ZhengGaiListEntity.ZhengGaiListData> datas = new ArrayList<>();
    private ShareUtils shareUtils;
    /**
     * "1" turns the delete icon into a disabled arrow; any other value, including the default "0",
     * leaves it as an enabled cancel icon.
     */
    private String isShowType = "0";
    public OnItemClicer onItemClicer;

    public ZhengGaiAdapter(Context context) {
        this.context = context;
        shareUtils = new ShareUtils(context);
    }

    /**
     * Keeps the caller's list object itself, so the removal on delete and the clear in
     * reshAdapterData also change the caller's list.
     */
    public void setAdapterDatas(List<ZhengGaiListEntity.ZhengGaiListData> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void reshAdapterData() {
        datas.clear();
        notifyDataSetChanged();
    }

    public void setIsShowType(String isShowType) {
        this.isShowType = isShowType;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return datas == null ? 0 : datas.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_furoomtop_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Titles are numbered from the position, so position 0 reads 问题整改1, and rows are
        // renumbered when a removal redraws the list.
        holder.fuwindg_title_Tv.setText("问题整改" + (position + 1));
        // Status "0" with a non-empty causeAnalyse is a failed rectification shown in red, and
        // without one it is not yet rectified; both keep the delete icon visible, while "1"
        // (awaiting review) and "2" (passed) hide it.
        if ("0".equals(datas.get(position).status)) {
            if (!TextUtils.isEmpty(datas.get(position).causeAnalyse)) {
                holder.fwd_delete.setVisibility(View.VISIBLE);
                holder.fuwindg_status_Tv.setText("(整改未通过)");
                holder.fuwindg_status_Tv.setTextColor(context.getResources().getColor(R.color.red));
            } else {
                holder.fwd_delete.setVisibility(View.VISIBLE);
                holder.fuwindg_status_Tv.setText("(未整改)");
                holder.fuwindg_status_Tv.setTextColor(context.getResources().getColor(R.color.mian_color4));
            }
        } else if ("1".equals(datas.get(position).status)) {
            holder.fwd_delete.setVisibility(View.GONE);
            holder.fuwindg_status_Tv.setText("(已整改待审核)");
            holder.fuwindg_status_Tv.setTextColor(context.getResources().getColor(R.color.tv_color5));
        } else if ("2".equals(datas.get(position).status)) {
            holder.fwd_delete.setVisibility(View.GONE);
            holder.fuwindg_status_Tv.setText("(已通过)");
            holder.fuwindg_status_Tv.setTextColor(context.getResources().getColor(R.color.green));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record goes to the detail screen as the Serializable extra "entity"; the
                // cast needs ZhengGaiListData to implement Serializable, or the tap throws
                // ClassCastException.
                context.startActivity(new Intent(context, ZhengGaiDetaiActivity.class).putExtra("entity", (Serializable) datas.get(position)));
            }
        });
        // This sets only the image and the enabled state; visibility was already chosen above from
        // the status, so a hidden icon stays hidden in either mode.
        if ("1".equals(isShowType)) {//是否显示删除按钮
            holder.fwd_delete.setImageResource(R.mipmap.rihgt_jt_two);
            holder.fwd_delete.setEnabled(false);
        } else {
            holder.fwd_delete.setEnabled(true);
            holder.fwd_delete.setImageResource(R.mipmap.icon_cancel);
        }
        holder.fwd_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request runs in the background, and the row is removed and the list redrawn
                // straight away without waiting for its result.
                deletZhengGai(datas.get(position).id, datas.get(position).applyId);
                datas.remove(datas.get(position));
                notifyDataSetChanged();
            }
        });
    }

    public void setOnItemClicer(OnItemClicer onItemClicer) {
        this.onItemClicer = onItemClicer;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView fuwindg_title_Tv;
        public TextView fuwindg_status_Tv;
        public ImageView fwd_delete;

        public ViewHolder(View view) {
            super(view);
            fuwindg_title_Tv = (TextView) view.findViewById(R.id.fuwindg_title_Tv);
            fuwindg_status_Tv = (TextView) view.findViewById(R.id.fuwindg_status_Tv);
            fwd_delete = (ImageView) view.findViewById(R.id.fwd_delete);
        }
    }

    public interface OnItemClicer {
        public void selectItem(int position);
    }

    /**
     * 删除整改记录
     *
     * @param topId     整改记录id
     * @param applactID 申请id
     */
    public void deletZhengGai(String topId, String applactID) {
        // Posts the token from ShareUtils, applyId and id; tag(this) files the call under this
        // adapter so OkHttpUtils can cancel it by that tag.
        OkHttpUtils.post().url("https://api.example/front/process/rectityRemove")
                .addParams("token", shareUtils.getToken())
                .addParams("applyId", applactID)
                .addParams("id", topId)
                .tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure only a toast asks the user to refresh; the row removed on click stays
                // removed.
                Toast.makeText(context, "删除失败，请刷新后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                // The response text is handed, with the context, to ReqestUrl.rebacRequestJson.
                ReqestUrl.rebacRequestJson(response, context);
            }
        });
    }
}

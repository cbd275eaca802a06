/*
 * RecyclerView adapter that lists sub-roof records, one row per entry, titled by its 1-based
 * position. A row is tagged as entered only when all six of its construction photo URLs are
 * filled. Tapping a row opens ShiGonLr_FuRoomTopMainActivity with the record id, and also passes
 * isShowType when it is "1". Rows come from setAdapterDatas. The delete handler posts a removal
 * request and drops the row from the list at once.
 */
package com.bravalor.xtbx.ycxny.shigongPart.adapters;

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
import com.bravalor.xtbx.ycxny.shigongPart.activitys.ShiGonLr_FuRoomTopMainActivity;
import com.bravalor.xtbx.ycxny.utils.ShareUtils;
import com.bravalor.xtbx.ycxny.ywypart.beans.FuRoomTopListEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ShiGonFuRoomTopAdapter extends RecyclerView.Adapter<ShiGonFuRoomTopAdapter.ViewHolder> {
    /**
     * Starts as an empty list so counting and clearing work before any data arrives;
     * setAdapterDatas stores the caller's list itself, so reshAdapterData empties that same list.
     */
    private List<FuRoomTopListEntity.FuRoomTopListData> datas = null;
    private Context context;
    public OnItemClicer onItemClicer;
    private ShareUtils shareUtils;
    /**
     * Read inside the click listener at click time, so a new value also applies to rows already
     * shown; only "1" is forwarded to the next screen.
     */
    private String isShowType = "0";

    public ShiGonFuRoomTopAdapter(Context context) {
        datas = new ArrayList<>();
        this.context = context;
        shareUtils = new ShareUtils(context);
    }

    public void setAdapterDatas(List<FuRoomTopListEntity.FuRoomTopListData> datas) {
        this.datas = datas;
        this.notifyDataSetChanged();
    }

    public void reshAdapterData() {
        datas.clear();
        this.notifyDataSetChanged();
    }

    public void setIsShowType(String isShowType) {
        this.isShowType = isShowType;
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, since setAdapterDatas accepts whatever list it is given.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_furoomtop_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A final copy lets the anonymous listeners use the position; after a delete,
        // notifyDataSetChanged rebinds every row, so the copies are refreshed.
        final int itemPosition = position;
        // Numbers from 1: the row at position 0 reads "副屋顶1", the next "副屋顶2".
        holder.fuwindg_title_Tv.setText("副屋顶" + (position + 1));
        // If any one of the six URLs is empty, the status is left blank; the entered tag appears
        // only when all six are present.
        if (TextUtils.isEmpty(datas.get(position).sgdXianchangxnUrl) || TextUtils.isEmpty(datas.get(position).sgdJichunanUrl) || TextUtils.isEmpty(datas.get(position).sgdZhijiananUrl) || TextUtils.isEmpty(datas.get(position).sgdWudingxianUrl) || TextUtils.isEmpty(datas.get(position).sgdZujianquanUrl) || TextUtils.isEmpty(datas.get(position).sgdFanglei1Url)) {
            holder.fuwindg_status_Tv.setText("");
        } else {
            holder.fuwindg_status_Tv.setText("(已录入)");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(isShowType)) {
                    context.startActivity(new Intent(context, ShiGonLr_FuRoomTopMainActivity.class).putExtra("fId", datas.get(itemPosition).id).putExtra("isShowType", isShowType));
                } else {
                    context.startActivity(new Intent(context, ShiGonLr_FuRoomTopMainActivity.class).putExtra("fId", datas.get(itemPosition).id));
                }
            }
        });

        // Every row shows the arrow icon, and this image view is disabled.
        holder.fwd_delete.setImageResource(R.mipmap.rihgt_jt_two);
        holder.fwd_delete.setEnabled(false);
        //**********删除副屋顶********
        holder.fwd_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server request is sent and the row is removed without waiting for the reply;
                // remove(Object) drops the first element equal to this entry.
                deletFuRoomTop(datas.get(itemPosition).id, datas.get(itemPosition).applyId);
                datas.remove(datas.get(itemPosition));
                notifyDataSetChanged();

            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView fuwindg_title_Tv, fuwindg_status_Tv;
        public ImageView fwd_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            fuwindg_title_Tv = (TextView) itemView.findViewById(R.id.fuwindg_title_Tv);
            fuwindg_status_Tv = (TextView) itemView.findViewById(R.id.fuwindg_status_Tv);
            fwd_delete = (ImageView) itemView.findViewById(R.id.fwd_delete);
        }
    }

    public interface OnItemClicer {
        public void selectItem(int position);

    }

    public void setOnItemClicer(OnItemClicer onItemClicer) {
        this.onItemClicer = onItemClicer;
    }

    //删除副屋顶
    public void deletFuRoomTop(String fuid, String applyId) {
        // Posts the token, applyId and sub-roof id; errors are ignored and a response is only
        // passed to rebacRequestJson, with no change to the list here.
        OkHttpUtils.post().url("https://app.example/front/process/fuRemove")
                .addParams("token", shareUtils.getToken())
                .addParams("applyId", applyId)
                .addParams("id", fuid)
                .tag(this)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        ReqestUrl.rebacRequestJson(response, context);
                    }
                });
    }
}

/*
 * Lists the rectification (整改) items of one application as numbered cards, each with a title, a
 * coloured review state and a delete icon. The owner sets the list through setAdapterDatas or
 * clears it with reshAdapterData, and each call rebinds every visible row. Tapping a card opens
 * ShiGongZhengGaiListDetaiActivity when the status is "0" and ShiGongZhengGaiShowDetaiActivity
 * otherwise, passing the whole entry as a Serializable "entity" extra. The delete icon posts the
 * item's id and applyId through deletZhengGai and removes the entry from the list straight away.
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
import com.bravalor.xtbx.ycxny.jishucheckperson.beans.ZhengGaiListEntity;
import com.bravalor.xtbx.ycxny.shigongPart.activitys.ShiGongZhengGaiListDetaiActivity;
import com.bravalor.xtbx.ycxny.shigongPart.activitys.ShiGongZhengGaiShowDetaiActivity;
import com.bravalor.xtbx.ycxny.utils.ShareUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ShiGongZhengGaiAdapter extends RecyclerView.Adapter<ShiGongZhengGaiAdapter.ViewHolder> {

    /**
     * Starts as an empty list; setAdapterDatas replaces it with the caller's own list, so
     * reshAdapterData clears the caller's list too.
     */
    private List<ZhengGaiListEntity.ZhengGaiListData> datas = new ArrayList<>();
    private Context context;
    public OnItemClicer onItemClicer;
    private ShareUtils shareUtils;
    private String isShowType = "0";

    public ShiGongZhengGaiAdapter(Context context) {
        this.context = context;
        shareUtils = new ShareUtils(context);
    }

    public void setAdapterDatas(List<ZhengGaiListEntity.ZhengGaiListData> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void reshAdapterData() {

        datas.clear();
        notifyDataSetChanged();
    }

    public void setIsShowType(String type) {

        isShowType = type;
    }


    @Override
    public int getItemCount() {

        return datas == null ? 0 : datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_furoomtop_item, parent, false));
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The number is position + 1, so the first row reads 问题整改1, and numbers close up after a
        // removal because every row rebinds.
        holder.fuwindg_title_Tv.setText("问题整改"+(position+1));

        // Status "0" splits on causeAnalyse: non-empty gives 整改未通过 (not passed) in red, empty
        // gives 未整改 (not yet rectified); "1" gives 已整改待审核 (awaiting review) and "2" gives 已通过
        // (passed) in green. Any other status leaves the label unchanged.
        if("0".equals(datas.get(position).status)) {

            if(!TextUtils.isEmpty(datas.get(position).causeAnalyse)) {

                holder.fwd_delete.setVisibility(View.VISIBLE);
                holder.fuwindg_status_Tv.setText("(整改未通过)");
                holder.fuwindg_status_Tv.setTextColor(context.getResources().getColor(R.color.red));

            }else {

                holder.fwd_delete.setVisibility(View.VISIBLE);
                holder.fuwindg_status_Tv.setText("(未整改)");
                holder.fuwindg_status_Tv.setTextColor(context.getResources().getColor(R.color.mian_color4));
            }


        }else if("1".equals(datas.get(position).status)) {

            holder.fwd_delete.setVisibility(View.GONE);
            holder.fuwindg_status_Tv.setText("(已整改待审核)");
            holder.fuwindg_status_Tv.setTextColor(context.getResources().getColor(R.color.tv_color5));

        }else if("2".equals(datas.get(position).status)) {

            holder.fwd_delete.setVisibility(View.GONE);
            holder.fuwindg_status_Tv.setText("(已通过)");
            holder.fuwindg_status_Tv.setTextColor(context.getResources().getColor(R.color.green));

        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if("0".equals(datas.get(position).status)) {

                    // The cast requires ZhengGaiListData to implement Serializable; otherwise the
                    // tap throws ClassCastException.
                    context.startActivity(new Intent(context, ShiGongZhengGaiListDetaiActivity.class).putExtra("entity", (Serializable) datas.get(position)));

                }else {

                    context.startActivity(new Intent(context, ShiGongZhengGaiShowDetaiActivity.class).putExtra("entity", (Serializable) datas.get(position)));
                }
            }
        });



        holder.fwd_delete.setVisibility(View.GONE);
        holder.fwd_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The request is sent first, and the entry is removed locally without waiting for
                // the reply; remove(Object) drops the first entry equal to it, and
                // notifyDataSetChanged rebinds all rows so titles renumber and listeners take
                // their new positions.
                deletZhengGai(datas.get(position).id, datas.get(position).applyId);
                datas.remove(datas.get(position));
                notifyDataSetChanged();
            }
        });
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView fuwindg_title_Tv, fuwindg_status_Tv;
        public ImageView fwd_delete;

        public ViewHolder(View itemView) {
            super(itemView);

            fuwindg_title_Tv = itemView.findViewById(R.id.fuwindg_title_Tv);
            fuwindg_status_Tv = itemView.findViewById(R.id.fuwindg_status_Tv);
            fwd_delete = itemView.findViewById(R.id.fwd_delete);
        }
    }

    //条目的点击事件，回调方法
    public void setOnItemClicer(OnItemClicer onItemClicer) {

        this.onItemClicer = onItemClicer;
    }

    //条目的点击回调的接口
    public interface OnItemClicer {
        void selectItem(int position);
    }


    /**
     * Posts the saved token together with applyId and id; tag(this) marks the request with this
     * adapter so OkHttpUtils can cancel it by tag, and a reply is passed to
     * ReqestUrl.rebacRequestJson with the adapter's context.
     */
    public void deletZhengGai(String id, String applyId) {

        OkHttpUtils.post().url("https://api.example/front/process/rectityRemove").addParams("token", shareUtils.getToken()).addParams("applyId", applyId).addParams("id", id)
                .tag(this).build().execute(new StringCallback() {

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

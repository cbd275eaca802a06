/*
 * Lists the secondary roofs of one application as numbered rows and lets the user open or delete
 * each one. setIsShowType chooses the mode: "1" is view-only, where a tap opens
 * KanCeFuRoomTopShowMainActivity and the delete icon becomes a disabled arrow. Any other value
 * opens YwyFuRoomTopMainActivity and enables deletion. A delete tap posts the removal through
 * deletFuRoomTop and drops the row from the local list at once, without waiting for the reply.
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
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.internet.ReqestUrl;
import com.bravalor.xtbx.ycxny.shigongPart.activitys.KanCeFuRoomTopShowMainActivity;
import com.bravalor.xtbx.ycxny.utils.ShareUtils;
import com.bravalor.xtbx.ycxny.ywypart.activitys.YwyFuRoomTopMainActivity;
import com.bravalor.xtbx.ycxny.ywypart.beans.FuRoomTopListEntity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FuRoomTopAdapter extends RecyclerView.Adapter<FuRoomTopAdapter.ViewHolder>
{

    private List<FuRoomTopListEntity.FuRoomTopListData> datas = new ArrayList<>();
    private Context context;
    private ShareUtils shareUtils;
    public FuRoomTopAdapter(Context context)
    {
        this.context = context;
        shareUtils = new ShareUtils(context);
    }

    /**
     * Mode flag compared against "1"; it starts as "0", so rows are editable and deletable until
     * setIsShowType says otherwise.
     */
    private String isShowType = "0";   //1不显示删除按钮    非1 显示出来


    public void setAdapterDatas( List<FuRoomTopListEntity.FuRoomTopListData> datas)
    {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void reshAdapterData()
    {
        this.datas.clear();
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged, so set it before data is supplied, or rows already shown
     * keep their old mode until they are bound again.
     */
    public void setIsShowType(String isShowType){
        this.isShowType =  isShowType;
    }


    @Override
    public int getItemCount()
    {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_furoomtop_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        // Titles follow list order, not a stored number: position 0 shows 副屋顶1. After a delete the
        // remaining rows renumber, so the former third row becomes 副屋顶2.
        holder.fuwindg_title_Tv.setText("副屋顶"+(position+1));
        // A row is marked as entered only when both zwjbxxQuanjingUrl and wdjbxxCeliangUrl are
        // non-empty; the else branch clears any text a recycled holder may still show.
        if (!TextUtils.isEmpty(datas.get(position).zwjbxxQuanjingUrl) && !TextUtils.isEmpty(datas.get(position).wdjbxxCeliangUrl)){
            holder.fuwindg_status_Tv.setText("(已录入)");
        }else{
            holder.fuwindg_status_Tv.setText("");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if ("1".equals(isShowType)){
                    context.startActivity(new Intent(context, KanCeFuRoomTopShowMainActivity.class).putExtra("fId", datas.get(position).id));
                }else{
                    context.startActivity(new Intent(context, YwyFuRoomTopMainActivity.class).putExtra("fId", datas.get(position).id));
                }
            }
        });


        // Disabling the view keeps the delete listener set below from firing in view-only mode,
        // although the listener is still attached.
        if("1".equals(isShowType)){
            holder.fwd_delete.setImageResource(R.mipmap.rihgt_jt_two);
            holder.fwd_delete.setEnabled(false);
        }else{
            holder.fwd_delete.setEnabled(true);
            holder.fwd_delete.setImageResource(R.mipmap.icon_cancel);
        }

        holder.fwd_delete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The request is sent first and the row is removed right after, so the list
                // shrinks whether or not the server call succeeds; remove(Object) drops the first
                // element equal to this one.
                deletFuRoomTop(datas.get(position).id, datas.get(position).applyId);
                datas.remove(datas.get(position));
                notifyDataSetChanged();
            }
        });

    }

    /**
     * Posts token, applyId and id. Errors are reported with a short toast, and any reply is handed to
     * ReqestUrl.rebacRequestJson.
     */
    public void deletFuRoomTop(String id , String applyId){
        String url =  "https://server.example/front/process/fuRemove";
        // tag(this) lets OkHttpUtils cancel this adapter's pending requests by tag.
        OkHttpUtils.post()
                .url(url)
                .addParams("token", shareUtils.getToken())
                .addParams("applyId", applyId)
                .addParams("id", id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(String json, int id) {
                        ReqestUrl.rebacRequestJson(json, context);

                    }
                });
    }

    static class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView fuwindg_title_Tv;
        public TextView fuwindg_status_Tv;
        public ImageView fwd_delete;

        public ViewHolder(View v)
        {
            super(v);

            fuwindg_title_Tv = (TextView) v.findViewById(R.id.fuwindg_title_Tv);
            fuwindg_status_Tv = (TextView) v.findViewById(R.id.fuwindg_status_Tv);

            fwd_delete = v.findViewById(R.id.fwd_delete);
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

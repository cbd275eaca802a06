/*
 * Draws an order's progress timeline, one row per OrderProcess step. Each row has an icon, three
 * connector lines, a date, a time, a title and two extra texts. The row's position decides the
 * icon and line colours: row 0 and the last row get white lines at their open ends. The step's
 * status code sets the title, and for codes 8 and 12 the status of row 0 decides whether a
 * tappable link text appears. A tap on that link calls toFaceSing or toUploadFile on the listener,
 * chosen by the tapped step's status.
 */
package com.bravalor.xtbx.ycxny.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.entitys.OrderProcessEntity;
import com.bravalor.xtbx.ycxny.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class OrerDetailJdAdapter extends RecyclerView.Adapter<OrerDetailJdAdapter.ViewHolder> {
    public OnItemClicer onItemClicer;
    /**
     * Starts empty. setAdapterDatas replaces it with the caller's list by reference.
     */
    private List<OrderProcessEntity.OrderProcess> datas = new ArrayList<>();
    private Context context;
    private ShareUtils shareUtils;


    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView process_title_tv;
        public TextView process_title2_tv;
        public TextView process_title3_tv;
        public TextView process_date_tv;
        public TextView process_time_tv;

        public TextView judu_line1_tv;
        public TextView judu_line2_tv;
        public TextView judu_line3_tv;
        public ImageView jindu_img;

        public ViewHolder(View view) {
            super(view);
            judu_line1_tv = (TextView) view.findViewById(R.id.judu_line1_tv);
            judu_line2_tv = (TextView) view.findViewById(R.id.judu_line2_tv);
            judu_line3_tv = (TextView) view.findViewById(R.id.judu_line3_tv);
            process_date_tv = (TextView) view.findViewById(R.id.process_date_tv);
            process_time_tv = (TextView) view.findViewById(R.id.process_time_tv);
            process_title_tv = (TextView) view.findViewById(R.id.process_title_tv);
            process_title2_tv = (TextView) view.findViewById(R.id.process_title2_tv);
            process_title3_tv = (TextView) view.findViewById(R.id.process_title3_tv);
            jindu_img = (ImageView) view.findViewById(R.id.jindu_img);
        }
    }

    public OrerDetailJdAdapter(Context context) {
        this.context = context;
        shareUtils = new ShareUtils(context);
    }

    public void setAdapterDatas(List<OrderProcessEntity.OrderProcess> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder, which reads datas.get(0), runs
        // only when the list has at least one step.
        return datas == null ? 0 : datas.size();
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_orderdetail_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // 使用ViewHolder来进行item的初始化设置
        if(position==0){
            holder.jindu_img.setImageResource(R.mipmap.jd_jxz_icon);
            holder.judu_line1_tv.setBackgroundColor(context.getResources().getColor(R.color.white));
        }else{
            holder.judu_line1_tv.setBackgroundColor(context.getResources().getColor(R.color.appline));
            holder.jindu_img.setImageResource(R.mipmap.jd_ywc_icon);
        }
        // The last row turns its second and third lines white. In a one-row list, row 0 is also
        // the last row, so all three lines turn white.
        if(position==datas.size()-1){
            holder.judu_line2_tv.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.judu_line3_tv.setBackgroundColor(context.getResources().getColor(R.color.white));
        }else{
            holder.judu_line2_tv.setBackgroundColor(context.getResources().getColor(R.color.appline));
            holder.judu_line3_tv.setBackgroundColor(context.getResources().getColor(R.color.appline));
        }
        // createTime is split by fixed positions. The date is the first ten characters with "-"
        // turned into "/". The time runs from index 11 to the end. The text must be at least 11
        // characters long. An empty or null value shows "---".
        if(!TextUtils.isEmpty(datas.get(position).createTime)){
            // For text shaped yyyy-MM-dd HH:mm:ss, the date becomes yyyy/MM/dd, and index 11
            // onward gives HH:mm:ss, skipping the separator at index 10.
            holder.process_date_tv.setText(datas.get(position).createTime .substring(0, 10).replace("-","/"));
            holder.process_time_tv.setText(datas.get(position).createTime .substring(11));
        }else{
            holder.process_date_tv.setText("---");
            holder.process_time_tv.setText("---");
        }
        // The title chain covers the codes -1, 0, 1, 2, 3, 4, 6, 8, 10, 12 and 15. Codes 3 and 4
        // get separate titles here, unlike the shared badge in the application list.
        if("-1".equals(datas.get(position).status)){
            holder.process_title_tv.setText("拒绝");
            holder.process_title2_tv.setVisibility(View.GONE);
            holder.process_title3_tv.setVisibility(View.GONE);
        }else if("0".equals(datas.get(position).status)){
            holder.process_title_tv.setText("待提交");
            holder.process_title2_tv.setVisibility(View.GONE);
            holder.process_title3_tv.setVisibility(View.GONE);
        }else if("1".equals(datas.get(position).status)){
            holder.process_title_tv.setText("待修改");
            holder.process_title2_tv.setVisibility(View.GONE);
            holder.process_title3_tv.setVisibility(View.GONE);
        }else if("2".equals(datas.get(position).status)){
            holder.process_title_tv.setText("待初审");
            holder.process_title2_tv.setVisibility(View.GONE);
            holder.process_title3_tv.setVisibility(View.GONE);
        }else if("3".equals(datas.get(position).status)){
            holder.process_title_tv.setText("银行分配中");
            holder.process_title2_tv.setVisibility(View.GONE);
            holder.process_title3_tv.setVisibility(View.GONE);
        }else if("4".equals(datas.get(position).status)){
            holder.process_title_tv.setText("银行审核");
            holder.process_title2_tv.setVisibility(View.GONE);
            holder.process_title3_tv.setVisibility(View.GONE);
        }else if("6".equals(datas.get(position).status)){
            holder.process_title_tv.setText("待签合同");
            holder.process_title2_tv.setVisibility(View.GONE);
            holder.process_title3_tv.setVisibility(View.GONE);
        }else if("8".equals(datas.get(position).status)){
            holder.process_title_tv.setText("待面签");
            holder.process_title2_tv.setVisibility(View.GONE);
            // The link shows only while row 0 is also at status 8. A status 8 step in any other
            // case shows its title alone.
            if("8".equals(datas.get(0).status)){
                holder.process_title3_tv.setVisibility(View.VISIBLE);
                holder.process_title3_tv.setText("点此面签");
            }else{
                holder.process_title3_tv.setVisibility(View.GONE);
            }
        }else if("10".equals(datas.get(position).status)){
            holder.process_title_tv.setText("待放款");
            holder.process_title2_tv.setVisibility(View.GONE);
            holder.process_title3_tv.setVisibility(View.GONE);
        }else if("12".equals(datas.get(position).status)){
            holder.process_title_tv.setText("补录资料");
            // Both extra texts are shown first. The row-0 check then picks the pending or the
            // completed wording for the second text, and it hides the upload link unless row 0 is
            // also 12.
            holder.process_title2_tv.setVisibility(View.VISIBLE);
            holder.process_title3_tv.setVisibility(View.VISIBLE);
            if("12".equals(datas.get(0).status)){
                holder.process_title2_tv.setText("资料待补录，");
                holder.process_title3_tv.setVisibility(View.VISIBLE);
                holder.process_title3_tv.setText("点此上传");
            }else{
                holder.process_title2_tv.setText("资料补录完成");
                holder.process_title3_tv.setVisibility(View.GONE);
            }
        }else if("15".equals(datas.get(position).status)){
            holder.process_title_tv.setText("已完成");
            holder.process_title2_tv.setVisibility(View.GONE);
            holder.process_title3_tv.setVisibility(View.GONE);
        }



        // The chain above shows this text for an 8 or 12 step while row 0 has the same code. A tap
        // rechecks the tapped step's status to pick the callback, and it does nothing for other
        // statuses or without a listener.
        holder.process_title3_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClicer != null) {
                        if("12".equals(datas.get(position).status)){
                            onItemClicer.toUploadFile();
                        }else if("8".equals(datas.get(position).status)){
                            onItemClicer.toFaceSing();
                        }

                    }

                }
            }
        );



    }



    /**
     * Replaces any earlier listener. Passing null makes link taps do nothing.
     */
    public void setOnItemClicer(OnItemClicer onItemView) {
        this.onItemClicer = onItemView;
    }


    /**
     * Neither callback takes arguments, so the adapter passes no step or position to the host.
     */
    public interface OnItemClicer {
        void toFaceSing();

        void toUploadFile();

    }


}

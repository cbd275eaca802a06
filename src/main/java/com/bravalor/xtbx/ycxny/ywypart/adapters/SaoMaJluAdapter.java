/*
 * Lists scanned code values, one per row, with an optional delete icon. Calling setType with "1"
 * shows the icon. Tapping it does not change the list here; it passes the row position to the
 * OnItemClicer registered through setOnItemClicer, so removing the item and refreshing are left to
 * that listener.
 */
package com.bravalor.xtbx.ycxny.ywypart.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.utils.ShareUtils;
import com.bravalor.xtbx.ycxny.ywypart.beans.SaoMaListEntity;

import java.util.ArrayList;
import java.util.List;

public class SaoMaJluAdapter extends RecyclerView.Adapter<SaoMaJluAdapter.ViewHolder>
{

    private List<SaoMaListEntity.CodeData> datas = new ArrayList<>();
    private Context context;
    private ShareUtils shareUtils;
    /**
     * Stays null until setType is called, and while null every row hides its delete icon.
     */
    private String type;
    public SaoMaJluAdapter(Context context)
    {
        this.context = context;
        shareUtils = new ShareUtils(context);
    }


    public void setAdapterDatas( List<SaoMaListEntity.CodeData> datas)
    {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Does not refresh the rows, so call it before setAdapterDatas, or rows already bound keep
     * their old icon visibility.
     */
    public void setType(String type){
        this.type = type;
    }

    public void reshAdapterData()
    {
        this.datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_saomajilu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position)
    {
        holder.codevalue_tv.setText(datas.get(position).code);

        // Both branches set visibility because a recycled holder keeps the state of the row it
        // showed before.
        if ("1".equals(type)){
            holder.code_delete.setVisibility(View.VISIBLE);
        }else{
            holder.code_delete.setVisibility(View.GONE);
        }

        holder.code_delete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Without a registered listener a delete tap does nothing; the position passed is
                // the one captured when this row was bound.
                if (onItemClicer!=null){
                    onItemClicer.selectItem(position);
                }

            }
        });
    }



    static class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView codevalue_tv;
        public ImageView code_delete;


        public ViewHolder(View v)
        {
            super(v);

            codevalue_tv = (TextView) v.findViewById(R.id.codevalue_tv);
            code_delete= (ImageView) v.findViewById(R.id.code_delete);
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

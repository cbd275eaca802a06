/*
 * Shows picked photos in a RecyclerView, drawing each PImageItem by its type: type 0 is the add
 * tile, and types 1 and 2 are pictures loaded through Glide with a delete button. The delete
 * handler edits photoPaths in place and keeps one type 0 tile at its end. toString and
 * getImageUrls read the same list back as paths. Taps go to an OnItemClickListener, and deleting
 * an item that has a picid also sends a removal request with the stored token.
 */
package com.bravalor.xtbx.ycxny.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.entitys.PImageItem;
import com.bravalor.xtbx.ycxny.utils.ShareUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    /**
     * Holds the items in display order; setPhotoPaths replaces it and the delete handler changes
     * it in place, so positions shift after each removal.
     */
    private List<PImageItem> photoPaths = new ArrayList<>();
    private LayoutInflater inflater;
    private Activity mContext;
    private OnItemClickListener onItemClickListener;

    private ShareUtils shareUtils = null;

    public PhotoAdapter(Activity context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        shareUtils = new ShareUtils(mContext);
    }

    public List<PImageItem> getPhotoPaths() {
        return photoPaths;
    }

    /**
     * Keeps the caller's list itself rather than a copy, then rebinds every row.
     */
    public void setPhotoPaths(List<PImageItem> photoPaths) {
        this.photoPaths = photoPaths;
        notifyDataSetChanged();
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_photo_selected, parent, false);
        PhotoViewHolder vh = new PhotoViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, final int position) {
        // Only types 0, 1 and 2 are handled; any other type leaves the image and delete button as
        // the recycled holder last had them.
        switch (photoPaths.get(position).getType()) {
            case 0:
                // The add tile gets no delete button, so the handler below can't remove it.
                holder.ivPhoto.setImageResource(R.mipmap.add_twophoto);
                holder.vSelected.setVisibility(View.GONE);
                break;

            case 1:
                // A non-empty network URL wins over the local path; either way a tenth-size
                // thumbnail shows first, and product_photo_null covers loading and failure.
                if (this.photoPaths.get(position).getNetPic_url() == null || TextUtils.isEmpty(this.photoPaths.get(position).getNetPic_url())) {
                    //加载本地的图片
                    Glide.with(mContext)
                            .load(this.photoPaths.get(position).getFilePath())
                            .centerCrop()
                            .thumbnail(0.1f)
                            .placeholder(R.mipmap.product_photo_null)
                            .error(R.mipmap.product_photo_null)
                            .into(holder.ivPhoto);
                    holder.vSelected.setVisibility(View.VISIBLE);
                } else {
                    //加载服务器的图片
                    Glide.with(mContext)
                            .load(photoPaths.get(position).getNetPic_url())
                            .centerCrop()
                            .thumbnail(0.1f)
                            .placeholder(R.mipmap.product_photo_null)
                            .error(R.mipmap.product_photo_null)
                            .into(holder.ivPhoto);
                    holder.vSelected.setVisibility(View.VISIBLE);
                }
                break;

            case 2:
                // Type 2 is loaded as a File built from getFilePath, with plain white while
                // loading or on error.
                File file = new File(photoPaths.get(position).getFilePath());
                Glide.with(mContext)
                        .load(file)
                        .centerCrop()
                        .thumbnail(0.1f)
                        .placeholder(R.color.white)
                        .error(R.color.white)
                        .into(holder.ivPhoto);
                holder.vSelected.setVisibility(View.VISIBLE);
                break;
        }

        // position is captured at bind time; notifyDataSetChanged after a removal rebinds every
        // row, which sets these listeners again with current positions.
        holder.vSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String picid = photoPaths.get(position).getPicid();
                photoPaths.remove(position);
                // Restores the trailing add tile. Deleting the picture from [type1, type0] leaves
                // [type0], so nothing is added. Deleting from [type1] alone empties the list, so a
                // new PImageItem(0) is appended.
                if (photoPaths.size() == 0 || photoPaths.get(photoPaths.size() - 1).getType() != 0) {
                    photoPaths.add(new PImageItem(0));
                }
                notifyDataSetChanged();

                // The server request runs after the local removal and neither waits for nor
                // changes the list.
                if (picid != null && !TextUtils.isEmpty(picid)) {
                    //如果不为null，说明以前存过
                    deleteImag(picid);
                }
            }
        });

        holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a type 0 item in the last slot counts as the add tile. Any other tap opens
                // the preview with the bound position and the getImageUrls list.
                if (position == photoPaths.size() - 1 && photoPaths.get(photoPaths.size() - 1).getType() == 0) {
                    if (onItemClickListener != null)
                        onItemClickListener.OnItemClick(v, holder.getLayoutPosition());
                } else if (onItemClickListener != null) {
                    onItemClickListener.showImge(v, position, getImageUrls());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return photoPaths.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 返回选中图片的路径，以逗号分隔
     *
     * @return
     */
    @Override
    public String toString() {
        // Example: [type1 a.jpg, type2 b.jpg, type0] gives a.jpg,b.jpg. The trailing comma is cut
        // only if something was appended, so a list holding only add tiles gives an empty string.
        StringBuilder paths = new StringBuilder();
        PImageItem item;
        for (int i = 0; i < getPhotoPaths().size(); i++) {
            item = getPhotoPaths().get(i);
            if (getPhotoPaths().get(i).getType() != 0) {
                paths.append(item.getFilePath());
                paths.append(",");
            }
        }
        if (paths.length() > 0) paths.deleteCharAt(paths.length() - 1);
        return paths.toString();
    }


    /**
     * Uses the same filter as toString but returns a new list of getFilePath values, so a type 1
     * item shown from its network URL still contributes its file path here.
     */
    public List<String> getImageUrls() {
        List<String> paths = new ArrayList<>();
        PImageItem item;
        for (int i = 0; i < getPhotoPaths().size(); i++) {
            item = getPhotoPaths().get(i);
            if (getPhotoPaths().get(i).getType() != 0) {
                paths.add(item.getFilePath());
            }
        }
        return paths;
    }

    // 删除服务器上的图片
    public void deleteImag(String picid) {
        // POST with token and picid as form fields; both callbacks are empty, so the outcome is
        // not acted on.
        OkHttpUtils
                .post()
                .url("https://api.example/front/process/removePhoto")
                .addParams("token", shareUtils.getToken()) //身份标识
                .addParams("id", picid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                    }
                });
    }


    // 自定义ViewHodler
    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivPhoto;
        private ImageView vSelected;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.img);
            vSelected = (ImageView) itemView.findViewById(R.id.delete);
            // Starts hidden; onBindViewHolder shows it for types 1 and 2.
            vSelected.setVisibility(View.GONE);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(View view, int position);

        void showImge(View view, int position, List<String> data);

    }
}

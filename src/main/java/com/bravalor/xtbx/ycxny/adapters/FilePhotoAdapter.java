/*
 * Shows images from a list of PImageItem entries, loading each entry's file path with Glide, and
 * reports taps with an image index and the list of image paths. Entries of type 0 are drawn like
 * the rest. getImageUrls and toString both walk photoPaths in order and keep only entries whose
 * type is not 0. Because of that, the tap handler turns the adapter position into an index into
 * getImageUrls before it calls the listener.
 */
package com.bravalor.xtbx.ycxny.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bravalor.xtbx.ycxny.R;
import com.bravalor.xtbx.ycxny.entitys.PImageItem;

import java.util.ArrayList;
import java.util.List;

public class FilePhotoAdapter extends RecyclerView.Adapter<FilePhotoAdapter.PhotoViewHolder>{

    private Activity mContext;
    private List<PImageItem> photoPaths = new ArrayList<>();

    private LayoutInflater inflater;

    public FilePhotoAdapter(Activity context){
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Returns the stored list itself, so callers that change it must trigger a notify themselves.
     */
    public List<PImageItem> getPhotoPaths() {
        return photoPaths;
    }

    /**
     * Keeps the list by reference and redraws every row.
     */
    public void setPhotoPaths(List<PImageItem> photoPaths) {
        this.photoPaths = photoPaths;
        notifyDataSetChanged();
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_filephoto_item,parent,false);
        PhotoViewHolder photoViewHolder = new PhotoViewHolder(view);
        return photoViewHolder;
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, final int position) {

        // Loads a tenth-size thumbnail first and crops to fill the view. The same image shows
        // while loading and when loading fails.
        Glide.with(mContext)
                .load(photoPaths.get(position).getFilePath())
                .centerCrop()
                .thumbnail( 0.1f )
                .placeholder(R.mipmap.product_photo_null)
                .error(R.mipmap.product_photo_null)
                .into(holder.fileimg);
        holder.fileimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position counts every item, including those of type 0. The URL list leaves
                // them out, so the type-0 items before it are subtracted to index that list.
                if(onItemClickListener != null){
                    int index = position;
                    // Example: with types 0, 1, 0, 1 and a tap at position 3, the loop counts two
                    // type-0 entries before it, giving index 1, the second path in getImageUrls.
                    for(int i = 0;i < position;i++){
                        if(getPhotoPaths().get(i).getType() == 0) index--;
                    }
                    onItemClickListener.OnItemClick(view,index,getImageUrls());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return photoPaths.size();
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder{
        private ImageView fileimg;
        public PhotoViewHolder(View itemView) {
            super(itemView);
            fileimg = itemView.findViewById(R.id.fileimg);
        }
    }

    public interface OnItemClickListener{
        void OnItemClick(View view,final int position,List<String> imgs);
    }
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }
    @Override
    public String toString (){
        StringBuilder stringBuilder = new StringBuilder();
        for(int i = 0;i < getPhotoPaths().size();i++){
            PImageItem photoModel = getPhotoPaths().get(i);
            if(getPhotoPaths().get(i).getType() != 0){
                stringBuilder.append(photoModel.getFilePath());
                stringBuilder.append(",");
            }
        }
        // The length check keeps deleteCharAt from failing when no path was appended.
        if(stringBuilder.length() > 0)
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        return stringBuilder.toString();
    }

    /**
     * Builds a new list on every call, in adapter order, which is the list the tap handler's index
     * refers to.
     */
    public List<String> getImageUrls(){
        List<String> imgurls = new ArrayList<>();
        for(int i = 0;i < getPhotoPaths().size();i++){
            PImageItem photoModel = getPhotoPaths().get(i);
            if(getPhotoPaths().get(i).getType() != 0){
                imgurls.add(photoModel.getFilePath());
            }
        }
        return imgurls;
    }

}

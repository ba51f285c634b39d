/*
 * Lists crop schedules with their name and a picture that Picasso fetches from the image root's
 * crop_schedule folder. It reports taps to the listener by adapter position. The row's progress
 * bar is hidden once Picasso finishes, whether the image loaded or the no_image drawable was shown
 * instead.
 */
package com.tornetix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornetix.ClassGlobal;
import com.tornetix.R;
import com.tornetix.model.CropSchedule;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CropsAdapter extends RecyclerView.Adapter<CropsAdapter.MyViewHolder> {

    private ArrayList<CropSchedule> list;
    private Context context;
    private OnCropClickListener listener;

    public CropsAdapter(Context context, ArrayList<CropSchedule> list, OnCropClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No parent is passed here, so the layout_ attributes on the row's root view are not
        // turned into layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_crops, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        CropSchedule model = list.get(position);
        holder.txtCropName.setText(model.getFldCropName());

        // Images are resized to 120 by 120 pixels before display. The URL joins the image root,
        // the folder and the stored attachment name, e.g. attachment "a.jpg" gives IMAGE_URL +
        // "crop_schedule/a.jpg".
        Picasso.get().load(ClassGlobal.IMAGE_URL + "crop_schedule/" + model.getFldAttachment()).resize(120, 120)
                .error(context.getResources().getDrawable(R.drawable.no_image)).into(holder.imgCrop, new Callback() {
            @Override
            public void onSuccess() {
                holder.progressView.setVisibility(View.GONE);
            }

            @Override
            public void onError(Exception e) {
                holder.progressView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public int getItemCount() {
        // There is no null check, so the list passed to the constructor must not be null.
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgCrop;
        LinearLayout mainItem;
        TextView txtCropName;
        ProgressBar progressView;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgCrop = (ImageView) itemView.findViewById(R.id.ivImgCrop);
            txtCropName = (TextView) itemView.findViewById(R.id.txtCropName);
            progressView = (ProgressBar) itemView.findViewById(R.id.progressView);
            mainItem = (LinearLayout) itemView.findViewById(R.id.mainItem);

            // The listener is set once per holder, and getAdapterPosition reads the row's current
            // position at tap time, so recycled rows report the right item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClick(getAdapterPosition());
                }
            });

        }
    }

    /**
     * Gets only the position, which indexes the list given to this adapter.
     */
    public interface OnCropClickListener {
        void onClick(int position);
    }

}

/*
 * Lists schemes with their remark, validity dates and outlet name, and loads each scheme's image
 * through Picasso from the "scheme/" folder under ClassGlobal.IMAGE_URL. Tapping an image pushes
 * FragmentFullScreenViewImage over the current content, with the image URL passed as the
 * "imagePath" argument. Back then returns to the list. The context given to the constructor must
 * be an ActHome, because the click handler casts it to reach the fragment manager.
 */
package com.tornetix.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetix.ClassGlobal;
import com.tornetix.R;
import com.tornetix.making.activity.ActHome;
import com.tornetix.making.fragment.FragmentFullScreenViewImage;
import com.tornetix.model.Scheme;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SchemeAdapter extends RecyclerView.Adapter<SchemeAdapter.MyViewHolder> {
    private ArrayList<Scheme> schemeList;
    /**
     * Must be an ActHome instance; the click handler casts it to that type.
     */
    private Context context;

    public SchemeAdapter(ArrayList<Scheme> schemeList, Context context) {
        this.schemeList = schemeList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_scheme, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Scheme scheme = schemeList.get(position);
        holder.tvRemark.setText(scheme.getFldRemark());
        holder.tvFromDate.setText(scheme.getFldFromDate());
        holder.tvToDate.setText(scheme.getFldToDate());
        holder.tvOutletName.setText(scheme.getFldOutletName());

        // The URL is the base, then the folder, then the file name as stored. For example, "a.jpg"
        // becomes IMAGE_URL + "scheme/a.jpg". No characters are escaped.
        String imgPath = ClassGlobal.IMAGE_URL + "scheme/" + scheme.getFldImage();

        // If the load fails, the noimage placeholder is shown instead.
        Picasso.get().load(imgPath).error(R.mipmap.noimage)
                .into(holder.imgScheme);

        holder.imgScheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle data = new Bundle();
                // The URL is rebuilt from the list when the tap happens, using the position
                // captured at bind time.
                data.putString("imagePath", ClassGlobal.IMAGE_URL + "scheme/" + schemeList.get(position).getFldImage());

                FragmentFullScreenViewImage fragobj = new FragmentFullScreenViewImage();
                fragobj.setArguments(data);
                FragmentTransaction transaction = ((ActHome) context).getSupportFragmentManager().beginTransaction();
                // add, unlike replace, keeps the list fragment beneath the viewer.
                // addToBackStack(null) lets Back remove the viewer and show the list again.
                transaction.add(R.id.content_frame, fragobj);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return schemeList != null ? schemeList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgScheme;
        TextView tvRemark, tvFromDate, tvToDate, tvOutletName;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgScheme = (ImageView) itemView.findViewById(R.id.imgScheme);
            tvRemark = (TextView) itemView.findViewById(R.id.tvRemark);
            tvFromDate = (TextView) itemView.findViewById(R.id.tvFromDate);
            tvToDate = (TextView) itemView.findViewById(R.id.tvToDate);
            tvOutletName = (TextView) itemView.findViewById(R.id.tvOutletName);
        }
    }
}

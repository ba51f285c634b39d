/*
 * Shows one crop schedule's images as a vertical list. The CropSchedule arrives as a parcelable
 * under "CROP" in the arguments, and init reads it right away to set the crop name and to hand its
 * details list to CropImagesAdapter. Each row loads its image with Picasso behind a spinner, and
 * tapping an image adds a full-screen image fragment on top of this one. The header text and crop
 * name are set but kept hidden; the header icon toggles the shared drawer.
 */
package com.tornetix.making.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetix.ClassGlobal;
import com.tornetix.R;
import com.tornetix.making.activity.ActHome;
import com.tornetix.model.CropSchedule;
import com.tornetix.model.CropScheduleDetails;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FragmentCropSchedule extends Fragment {
    TextView txtCropName;
    RecyclerView rvCropImages;
    /**
     * init replaces this with the schedule's details, so a list given to the setter before the
     * view is built does not reach the adapter.
     */
    List<CropScheduleDetails> cropScheduleDetailsList = new ArrayList<>();
    CropImagesAdapter cropImagesAdapter;
    private CropSchedule cropSchedule;
    private View view;

    public void setCropScheduleDetails(List<CropScheduleDetails> cropScheduleDetails) {
        this.cropScheduleDetailsList = cropScheduleDetails;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.xml_crop_schedule, container, false);
        init();
        return view;
    }

    private void init() {
        ImageView ivHeader = view.findViewById(R.id.ivFragmentHeader);
        txtCropName = view.findViewById(R.id.txtCropName);

        TextView tvHeader = view.findViewById(R.id.tvHeaderText);
        tvHeader.setText("CROP SCHEDULE DETAILS");
        tvHeader.setVisibility(View.INVISIBLE);
        cropScheduleDetailsList = new ArrayList<>();
        Bundle bundle = getArguments();
        // cropSchedule is used right after this check, so the arguments are expected to hold
        // "CROP".
        if (bundle != null && bundle.containsKey("CROP")) {
            cropSchedule = bundle.getParcelable("CROP");
        }
        txtCropName.setText(cropSchedule.getFldCropName());
        txtCropName.setVisibility(View.GONE);

        ivHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActHome.drawer.isDrawerOpen(Gravity.LEFT)) {
                    ActHome.drawer.closeDrawer(Gravity.LEFT);
                } else {
                    ActHome.drawer.openDrawer(Gravity.LEFT);
                }
            }
        });

        rvCropImages = view.findViewById(R.id.rvCropImages);
        // The adapter is given the schedule's own list object, not a copy.
        cropScheduleDetailsList = cropSchedule.getDetails();
        cropImagesAdapter = new CropImagesAdapter(getActivity(), cropScheduleDetailsList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rvCropImages.setLayoutManager(mLayoutManager);
        rvCropImages.setAdapter(cropImagesAdapter);
        cropImagesAdapter.notifyDataSetChanged();

    }

    @Override
    public void onResume() {
        ClassGlobal.getOnResumeBackground(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {
        ClassGlobal.getOnPouseBackground();
        super.onPause();
    }


    /**
     * One row per schedule detail; each row shows its image and opens it full screen on tap.
     */
    private class CropImagesAdapter extends RecyclerView.Adapter<CropImagesAdapter.MyViewHolder> {

        Context mContext;
        List<CropScheduleDetails> cropScheduleDetailsList;

        public CropImagesAdapter(Context mContext, List<CropScheduleDetails> cropScheduleDetailsList) {

            this.mContext = mContext;
            this.cropScheduleDetailsList = cropScheduleDetailsList;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_crop_schedule_images, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
            try {
                // A null image name counts as blank, so the row is still bound.
                String imageName = cropScheduleDetailsList.get(position).getFldCropScheduleDetailImageName();
                if (imageName == null) imageName = "";
                final ProgressBar progress = holder.progressView;
                // Only spaces are encoded, so "Day 1.jpg" becomes "Day%201.jpg"; the blank test
                // uses the unencoded name.
                String cropScheduleImg = imageName.replaceAll(" ", "%20");
                if (imageName.trim().length() > 0) {
                    String cropSchedImgShow = ClassGlobal.IMAGE_URL + "crop_schedule/" + cropScheduleImg;
                    try {
                        progress.setVisibility(View.VISIBLE);
                        // The launcher icon is shown while the image loads, so a recycled row does
                        // not keep showing the previous item's image.
                        holder.ivCropImage.setImageResource(R.mipmap.ic_launcher);
                        holder.ivCropImage.setVisibility(View.VISIBLE);
                        // Lets the ImageView resize to keep the loaded image's aspect ratio.
                        holder.ivCropImage.setAdjustViewBounds(true);
                        Picasso.get().load(cropSchedImgShow).into(holder.ivCropImage, new Callback() {
                            @Override
                            public void onSuccess() {
                                progress.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError(Exception e) {
                                progress.setVisibility(View.GONE);
                                holder.ivCropImage.setImageResource(R.mipmap.noimage);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Stops a load still pending for the row's previous item.
                    Picasso.get().cancelRequest(holder.ivCropImage);
                    progress.setVisibility(View.GONE);
                    holder.ivCropImage.setImageResource(R.mipmap.noimage);
                }

                // Every row gets this listener, including rows without an image name; the
                // full-screen fragment reads the URL under "imagePath".
                holder.ivCropImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("imagePath", ClassGlobal.IMAGE_URL + "crop_schedule/" + cropScheduleDetailsList.get(position).getFldCropScheduleDetailImageName());
                        FragmentFullScreenViewImage fragmentFullScreenViewImage = new FragmentFullScreenViewImage();
                        fragmentFullScreenViewImage.setArguments(bundle);
                        FragmentTransaction Mfragmenttransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        // add keeps this list beneath the viewer, so back returns to it.
                        Mfragmenttransaction.add(R.id.content_frame, fragmentFullScreenViewImage);
                        Mfragmenttransaction.addToBackStack(null);
                        Mfragmenttransaction.commit();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return cropScheduleDetailsList != null ? cropScheduleDetailsList.size() : 0;
        }

        /**
         * Holds the row's image and spinner, looked up once when the row is inflated.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView ivCropImage;
            ProgressBar progressView;

            public MyViewHolder(View itemView) {
                super(itemView);

                ivCropImage = itemView.findViewById(R.id.ivImgCrop);
                progressView = itemView.findViewById(R.id.progressView);
            }
        }
    }
}

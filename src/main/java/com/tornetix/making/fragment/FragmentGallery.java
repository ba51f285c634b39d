/*
 * Fetches the gallery list from the remote API when the view is created and shows it in a
 * two-column grid, opening a full-screen image fragment when an image is tapped. onCreateView
 * inflates the layout and calls init. init hides the home activity's shared header, makes the menu
 * icon toggle the activity's left drawer, and starts the request only if a connection is detected.
 * getGallery shows a blocking progress dialog, and its callback stores the result in listGallery
 * and attaches a GalleryAdapter, which reads that same field for binding and counting.
 */
package com.tornetix.making.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.tornetix.ClassGlobal;
import com.tornetix.R;
import com.tornetix.making.activity.ActHome;
import com.tornetix.model.BaseRetroResponse;
import com.tornetix.model.Gallery;
import com.tornetix.utils.ClassConnectionDetector;
import com.tornetix.utils.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the gallery images in a two-column grid. Tapping an image opens it full screen.
 */
public class FragmentGallery extends Fragment {

    private View rootview;
    private RecyclerView rvGallery;
    private ClassConnectionDetector cd;
    /**
     * Starts empty and is replaced, not filled, by the list from a successful response; the
     * adapter reads whatever list this field holds at the time.
     */
    private ArrayList<Gallery> listGallery = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.xml_gallery, container, false);
        init();
        return rootview;
    }

    public void init() {
        // ActHome.llHeader and ActHome.drawer are static fields of the activity, so this fragment
        // changes the activity's views directly; the fragment's own header row takes the hidden
        // one's place.
        ActHome.llHeader.setVisibility(View.GONE);

        ImageView ivFragmentHeader = (ImageView) rootview.findViewById(R.id.ivFragmentHeader);
        TextView tvHeaderText = (TextView) rootview.findViewById(R.id.tvHeaderText);
        tvHeaderText.setText("GALLERY");
        ivFragmentHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ActHome.drawer.isDrawerOpen(Gravity.LEFT)) {
                    ActHome.drawer.closeDrawer(Gravity.LEFT);
                } else {
                    ActHome.drawer.openDrawer(Gravity.LEFT);
                }
            }
        });
        cd = new ClassConnectionDetector(getActivity());

        rvGallery = (RecyclerView) rootview.findViewById(R.id.rvGallery);
        rvGallery.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        // Without a connection only a toast appears and no adapter is set, so the grid stays empty
        // until the view is created again.
        if (cd.isConnectingToInternet()) {
            getGallery();
        } else {
            Toast.makeText(getActivity(), "No internet connection..!", Toast.LENGTH_SHORT).show();
        }
    }

    private void getGallery() {
        // The dialog cannot be cancelled by the user, so each callback path dismisses it first.
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Loading please wait..");
        dialog.setCancelable(false);
        dialog.show();
        // The request is sent with an empty parameter map.
        HashMap<String, String> map = new HashMap<>();

        RetrofitClient.getRetrofitAPI().getGallery(map).enqueue(new Callback<BaseRetroResponse<ArrayList<Gallery>>>() {
            @Override
            public void onResponse(Call<BaseRetroResponse<ArrayList<Gallery>>> call, Response<BaseRetroResponse<ArrayList<Gallery>>> response) {
                dialog.dismiss();
                // Each failure branch shows a toast: a non-200 code or missing body shows the HTTP
                // status message, a false status shows the server's message, and a null or empty
                // result shows "No Record Found".
                if (response.code() == 200 && response.body() != null) {
                    BaseRetroResponse<ArrayList<Gallery>> responseObj = response.body();
                    if (responseObj.getStatus()) {
                        // The field is replaced before the check, so a null result sets
                        // listGallery to null and no adapter is attached.
                        listGallery = responseObj.getResult();
                        if (listGallery != null && listGallery.size() > 0) {
                            rvGallery.setAdapter(new GalleryAdapter());
                        } else {
                            Toast.makeText(getActivity(), "No Record Found", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), responseObj.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BaseRetroResponse<ArrayList<Gallery>>> call, Throwable t) {
                dialog.dismiss();
                // Any transport or parsing failure lands here with one generic message; the
                // throwable is not inspected.
                Toast.makeText(getActivity(), "Internal Server Error, Please Try Again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * An inner class, so it reads the fragment's listGallery field directly and holds no list of
     * its own.
     */
    class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_gallery, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            Gallery gallery = listGallery.get(position);
            holder.tvGalleryTitle.setText(gallery.getFld_gallery_title());

            // The URL is the global base plus "gallery/" plus the item's path, so a path "a.jpg"
            // gives IMAGE_URL + "gallery/a.jpg"; the noimage mipmap shows if loading fails.
            Picasso.get().load(ClassGlobal.IMAGE_URL + "gallery/" + gallery.getFld_gallery_path())
                    .error(R.mipmap.noimage)
                    .into(holder.ivGallery);

            holder.ivGallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle data = new Bundle();
                    // Builds the same URL from the position captured at bind time and passes it
                    // under the key "imagePath".
                    data.putString("imagePath", ClassGlobal.IMAGE_URL + "gallery/" + listGallery.get(position).getFld_gallery_path());

                    FragmentFullScreenViewImage fragobj = new FragmentFullScreenViewImage();
                    fragobj.setArguments(data);
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    // add rather than replace keeps the grid under the new fragment, and the
                    // back-stack entry lets Back pop the full-screen view to return to it.
                    transaction.add(R.id.content_frame, fragobj);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The adapter is only attached after listGallery was checked non-null and non-empty.
            return listGallery.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView ivGallery;
            TextView tvGalleryTitle;

            MyViewHolder(View itemView) {
                super(itemView);
                ivGallery = (ImageView) itemView.findViewById(R.id.ivGallery);
                tvGalleryTitle = (TextView) itemView.findViewById(R.id.tvGalleryTitle);
            }
        }
    }

    @Override
    public void onResume() {
        // ClassGlobal's hook runs before super.onResume, and onPause likewise calls its
        // counterpart before super.onPause.
        ClassGlobal.getOnResumeBackground(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {
        ClassGlobal.getOnPouseBackground();
        super.onPause();
    }
}

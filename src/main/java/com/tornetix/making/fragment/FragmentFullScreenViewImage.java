/*
 * Shows one image full-screen in a zoomable PhotoView, passing the imagePath argument directly to
 * Picasso as the load target. If the argument is missing or blank, or the load fails, the view
 * shows the noimage placeholder instead. ClassGlobal is called on each resume and pause.
 */
package com.tornetix.making.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.github.chrisbanes.photoview.PhotoView;
import com.tornetix.ClassGlobal;
import com.tornetix.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class FragmentFullScreenViewImage extends Fragment {

    View rootView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.xml_fullscreen_view, container, false);
        init();
        return rootView;
    }

    private void init() {
        PhotoView photoView = rootView.findViewById(R.id.photoView);
        String imagePath = "";
        Bundle bundle = this.getArguments();
        // A missing arguments bundle or key leaves the path empty, which selects the placeholder
        // branch.
        if (bundle != null) imagePath = this.getArguments().getString("imagePath", "");


        if (imagePath.trim().length() > 0) {
            try {
                photoView.setVisibility(View.VISIBLE);
                // Picasso loads asynchronously, so the try block only catches errors raised while
                // starting the request. A failed download is handled by onError.
                Picasso.get()
                        .load(imagePath)
                        .into(photoView, new Callback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError(Exception e) {
                                // Replaces whatever is showing with the placeholder when the
                                // download or decoding fails.
                                photoView.setImageResource(R.mipmap.noimage);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            photoView.setVisibility(View.VISIBLE);
            photoView.setImageResource(R.mipmap.noimage);
        }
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
}

/*
 * Shows a server image full-screen in a zoomable PhotoView. The imagePath argument is a relative
 * path: spaces are encoded and the result is appended to ClassGlobal.IMAGE_URL before Picasso
 * loads it. An empty path or a failed load shows the noimage placeholder, and ClassGlobal is
 * called on each resume and pause.
 */
package com.tornetix.making.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

public class FragmentImageDisplayZoom extends Fragment {

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.xml_fullscreen_view, container, false);
        init();
        return rootView;
    }

    private void init() {
        PhotoView imgDisplay = rootView.findViewById(R.id.photoView);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        Bundle bundle = this.getArguments();
        String imagePath = "";
        // A missing arguments bundle or key leaves the path empty.
        if (bundle != null) imagePath = this.getArguments().getString("imagePath", "");
        // Only spaces are percent-encoded, so "my photo.jpg" becomes "my%20photo.jpg"; other
        // characters are sent unchanged.
        String image = imagePath.replaceAll(" ", "%20");


        // The check runs after encoding, so a path made only of spaces, such as a single " ",
        // becomes "%20" and is still loaded from the server.
        if (image.trim().length() > 0) {
            // The base URL is joined to the path with no separator added, so any slash must come
            // from one of the two parts.
            String imageUrl = ClassGlobal.IMAGE_URL + image;
            try {
                imgDisplay.setVisibility(View.VISIBLE);
                // Loading is asynchronous; the catch covers only errors raised while the request
                // is being set up.
                Picasso.get()
                        .load(imageUrl)
                        .into(imgDisplay, new Callback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError(Exception e) {
                                // A failed download or decode replaces the image with the
                                // placeholder.
                                imgDisplay.setImageResource(R.mipmap.noimage);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            imgDisplay.setVisibility(View.VISIBLE);
            imgDisplay.setImageResource(R.mipmap.noimage);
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

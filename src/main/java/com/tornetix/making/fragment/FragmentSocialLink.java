/*
 * Fetches social-media links from the server, lists them, and opens a tapped link in whatever
 * activity handles it. onCreateView inflates the layout and calls init. init hides ActHome's
 * shared header, makes the fragment's own header icon toggle ActHome's drawer, and starts the
 * request only when a network is connected. getSocialMediaLinks posts behind a progress dialog and
 * passes a successful body to parseResponse. parseResponse refills socialLinkList and attaches a
 * new SocialLinkAdapter, which reads rows from that same list by position.
 */
package com.tornetix.making.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.tornetix.ClassGlobal;
import com.tornetix.R;
import com.tornetix.making.activity.ActHome;
import com.tornetix.utils.App;
import com.tornetix.utils.ClassConnectionDetector;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the social-media links from the server. Tapping one opens it in the browser.
 */
public class FragmentSocialLink extends Fragment {

    /**
     * Holds the inflated layout, assigned in onCreateView before init runs; init and its lookups
     * depend on that order.
     */
    View rootview;
    ClassConnectionDetector cd;
    RecyclerView rvSocialLink;
    /**
     * Shared between parseResponse, which fills it, and SocialLinkAdapter, which reads it by
     * position. Each map holds the keys fld_social_media_name and fld_social_media_link.
     */
    ArrayList<HashMap<String, String>> socialLinkList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.xml_social_link, container, false);
        init();
        return rootview;
    }

    public void init() {
        // ActHome's header is a static view. This screen hides it and shows the header from its
        // own layout instead.
        ActHome.llHeader.setVisibility(View.GONE);

        cd = new ClassConnectionDetector(getActivity());

        ImageView ivHeader = rootview.findViewById(R.id.ivFragmentHeader);
        TextView textViewHeader = rootview.findViewById(R.id.tvHeaderText);
        textViewHeader.setText("SOCIAL MEDIA");
        ivHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header icon opens ActHome's static drawer from the left edge, or closes it
                // if it is already open.
                if (ActHome.drawer.isDrawerOpen(Gravity.LEFT)) {
                    ActHome.drawer.closeDrawer(Gravity.LEFT);
                } else {
                    ActHome.drawer.openDrawer(Gravity.LEFT);
                }
            }
        });
        rvSocialLink = rootview.findViewById(R.id.rvSocialLink);
        rvSocialLink.setLayoutManager(new LinearLayoutManager(getActivity()));

        // When offline nothing is requested: the list gets no adapter and only the toast appears.
        if (cd.isConnectingToInternet()) {
            getSocialMediaLinks();
        } else {
            Toast.makeText(getActivity(), "No internet connection..!", Toast.LENGTH_SHORT).show();
        }
    }

    private void getSocialMediaLinks() {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(R.string.app_name);
        progressDialog.setMessage("Loading please wait..");
        // The user can't dismiss the dialog, so it closes only in the success or error listener
        // below.
        progressDialog.setCancelable(false);
        progressDialog.show();
        // A POST to ClassGlobal.Base_Url plus the endpoint name, with no body parameters. Volley
        // delivers both listeners on the main thread, so they may touch views.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ClassGlobal.Base_Url + "getSocialMediaLinks", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                parseResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Internal server error..\nPlease try again..", Toast.LENGTH_LONG).show();
            }
        });

        // Each attempt waits up to 25000 ms, with Volley's default retry count and backoff
        // multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(25000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Uses the single application-wide queue from App instead of creating a queue for this
        // request.
        RequestQueue requestQueue = App.getRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }

    private void parseResponse(String response) {
        try {
            // Clearing first makes a repeated call replace the rows rather than append duplicates.
            socialLinkList.clear();
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                HashMap<String, String> hmap = new HashMap<>();
                // getString throws when a key is missing, which jumps to the catch. Rows parsed
                // before the bad one stay in the list, but no adapter is set.
                hmap.put("fld_social_media_name", jsonObject.getString("fld_social_media_name"));
                hmap.put("fld_social_media_link", jsonObject.getString("fld_social_media_link"));
                socialLinkList.add(hmap);
            }

            // An empty array "[]" leaves the list without an adapter and shows "No Record Found"
            // instead.
            if (socialLinkList.size() > 0) {
                rvSocialLink.setAdapter(new SocialLinkAdapter());
            } else {
                Toast.makeText(getActivity(), "No Record Found", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            // Also reached when the body is not a JSON array, for example a JSON object.
            Toast.makeText(getActivity(), "Internal Server Error.!\nPlease Try Later.!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A non-static inner class, so it reads the fragment's socialLinkList directly and can call
     * the fragment's startActivity.
     */
    class SocialLinkAdapter extends RecyclerView.Adapter<SocialLinkAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_social_link, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            holder.tvSocialName.setText(socialLinkList.get(position).get("fld_social_media_name"));
            holder.tvSocialLink.setText(socialLinkList.get(position).get("fld_social_media_link"));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The link text is parsed as a URI and sent with ACTION_VIEW; an https link,
                    // for example, goes to a browser.
                    String link = socialLinkList.get(position).get("fld_social_media_link");
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                }
            });
        }

        @Override
        public int getItemCount() {
            return socialLinkList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvSocialName, tvSocialLink;

            MyViewHolder(View itemView) {
                super(itemView);
                tvSocialName = itemView.findViewById(R.id.tvSocialName);
                tvSocialLink = itemView.findViewById(R.id.tvSocialLink);
            }
        }
    }

    @Override
    public void onResume() {
        // The ClassGlobal background hooks come in pairs: the resume one here and the pause one in
        // onPause.
        ClassGlobal.getOnResumeBackground(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {
        ClassGlobal.getOnPouseBackground();
        super.onPause();
    }
}

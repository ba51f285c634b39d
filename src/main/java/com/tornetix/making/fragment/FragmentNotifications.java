/*
 * Shows the signed-in user's notifications in a list. On view creation it reads the session from
 * the Tornetix preferences. It then starts a Retrofit call that posts the items held in
 * ActHome.notificationsArrayUpdate and clears that static list on success, and it fetches the list
 * with a Volley POST. parseResponse fills notificationsArrayList, stores the count in preferences
 * and swaps the empty-state text for the RecyclerView, and the inner adapter reads that same list
 * by index. Tapping a row's image opens it full screen in a fragment added over the content frame.
 */
package com.tornetix.making.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.tornetix.ClassGlobal;
import com.tornetix.R;
import com.tornetix.making.activity.ActHome;
import com.tornetix.model.BaseRetroResponse;
import com.tornetix.model.Notifications;
import com.tornetix.utils.App;
import com.tornetix.utils.ClassConnectionDetector;
import com.tornetix.utils.RetrofitClient;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class FragmentNotifications extends Fragment {

    View rootview;
    ClassConnectionDetector cd;
    ImageView imgShare;
    String userId, userType;
    String title, count;
    boolean isLogin;
    RecyclerView recyclerView;
    TextView tvNoRecords;
    /**
     * Owned by the fragment and read by the inner adapter by index. parseResponse clears and
     * refills it on every load.
     */
    ArrayList<Notifications> notificationsArrayList = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.xml_notifications, container, false);
        init();
        return rootview;
    }

    public void init() {
        // Hides the activity's shared header, because this screen shows its own header bar with a
        // drawer toggle.
        ActHome.llHeader.setVisibility(View.GONE);

        cd = new ClassConnectionDetector(getActivity());
        SharedPreferences preferences = getActivity().getSharedPreferences("Tornetix", Context.MODE_PRIVATE);
        userId = preferences.getString("user_id", "");
        userType = preferences.getString("user_type", "");
        isLogin = preferences.getBoolean("is_login", false);
        // Pending items are sent only when the static list holds at least one entry and a
        // connection exists. Otherwise they stay in the list.
        if (ActHome.notificationsArrayUpdate != null && ActHome.notificationsArrayUpdate.size() > 0) {
            count = String.valueOf(notificationsArrayList.size());
            if (cd.isConnectingToInternet()) {
                updateNotificationId();
            }
        }

        ImageView ivHeader = rootview.findViewById(R.id.ivFragmentHeader);
        TextView textViewHeader = rootview.findViewById(R.id.tvHeaderText);
        textViewHeader.setText("NOTIFICATIONS");

        ivHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the ActHome drawer from the left edge.
                if (ActHome.drawer.isDrawerOpen(Gravity.LEFT)) {
                    ActHome.drawer.closeDrawer(Gravity.LEFT);
                } else {
                    ActHome.drawer.openDrawer(Gravity.LEFT);
                }
            }
        });
        recyclerView = rootview.findViewById(R.id.recyclerView);
        tvNoRecords = rootview.findViewById(R.id.tvNoRecords);
        // The empty-state text shows by default. It is swapped for the list only when
        // parseResponse finds at least one item, so a failed or empty load leaves it visible.
        tvNoRecords.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        if (cd.isConnectingToInternet()) {
            getNotificationList();

        } else {
            Toast.makeText(getActivity(), "No internet connection..!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts userId and userType to getNotificationList and expects the body to be a bare JSON
     * array. The progress dialog is final so both callbacks can dismiss it.
     */
    private void getNotificationList() {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(R.string.app_name);
        progressDialog.setMessage("Loading Notifications...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, ClassGlobal.Base_Url + "getNotificationList", new Response.Listener<String>() {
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
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("userId", userId);
                hashMap.put("userType", userType);
                return hashMap;
            }
        };

        // Allows 25000 ms per attempt, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(25000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = App.getRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }


    /**
     * Serialises the pending list with Gson as a JSON array of Notifications and sends it as one
     * string field, updateNotificationIdArray. Example: two pending items become a two-element
     * array string under that key.
     */
    private void updateNotificationId() {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(R.string.app_name);
        progressDialog.setMessage("Wait while loading..!!");
        progressDialog.setCancelable(false);
        progressDialog.show();

        try {
            Gson gson = new Gson();
            JsonElement element = gson.toJsonTree(ActHome.notificationsArrayUpdate, new TypeToken<List<Notifications>>() {
            }.getType());
            JsonArray jsonArray = element.getAsJsonArray();
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("updateNotificationIdArray", jsonArray.toString());
            Call<BaseRetroResponse<String>> call = RetrofitClient.getRetrofitAPI().updateNotificationId(hashMap);
            call.enqueue(new Callback<BaseRetroResponse<String>>() {
                @Override
                public void onResponse(Call<BaseRetroResponse<String>> call, retrofit2.Response<BaseRetroResponse<String>> response) {
                    progressDialog.dismiss();
                    try {
                        // Only a non-null body with a true status clears the static list, so a
                        // failed update leaves the items to be sent on a later visit. If the body
                        // is null, getMessage in the else branch throws, and the catch shows the
                        // generic error text instead.
                        if (response.body() != null && response.body().getStatus()) {
                            ActHome.notificationsArrayUpdate.clear();
                        } else {
                            Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), R.string.error_message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<BaseRetroResponse<String>> call, Throwable t) {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), R.string.error_message, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // Covers failures while building the call, such as Gson serialisation. The dialog is
            // closed so the screen is not left blocked.
            progressDialog.dismiss();
            e.printStackTrace();
            Toast.makeText(getActivity(), R.string.error_message, Toast.LENGTH_SHORT).show();
        }
    }

    private void parseResponse(String response) {
        try {
            // Cleared first so a reload does not append to earlier rows.
            notificationsArrayList.clear();
            JSONArray jsonArray = new JSONArray(response);
            Log.d("arrlength", String.valueOf(jsonArray.length()));

            SharedPreferences.Editor editor = getActivity().getSharedPreferences("Tornetix", Context.MODE_PRIVATE).edit();
            // Stores the count as a string equal to the array length. It is written before the
            // items are parsed, so it is saved even if a later item fails to parse.
            editor.putString("notificationCount", String.valueOf(jsonArray.length()));
            editor.putBoolean("isAttendcount", false);
            editor.commit();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                Notifications notifications = new Notifications();
                // getString throws for a missing id, title, message, date or time, which ends the
                // parse in the catch. optString turns a missing attachment or read flag into an
                // empty string.
                notifications.setFld_notification_id(jsonObject.getString("fld_notification_id"));
                notifications.setFld_title(jsonObject.getString("fld_title"));
                notifications.setFld_message(jsonObject.getString("fld_message"));
                notifications.setAttachmnt(jsonObject.optString("notificationAttachment"));
                notifications.setFld_is_notification_read(jsonObject.optString("fld_is_notification_read"));
                notifications.setNotificationDate(jsonObject.getString("notificationDate"));
                notifications.setNotificationTime(jsonObject.getString("notificationTime"));
                notificationsArrayList.add(notifications);
            }

            if (notificationsArrayList.size() > 0) {

                tvNoRecords.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                // A new adapter is attached on each successful load. It holds no copy of the data
                // and reads the fragment's list directly.
                RecyclerViewAdapterGrid adapter = new RecyclerViewAdapterGrid(getActivity());

                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);
                // Keeps no recycled holders for view type 1. Since getItemViewType returns the
                // position, that type belongs to the row at position 1.
                recyclerView.getRecycledViewPool().setMaxRecycledViews(1, 0);
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(getActivity(), "No notifications found..!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            // Any parse failure ends here, including a response that is not a JSON array. The
            // visibility state set earlier is left as it was.
            Toast.makeText(getActivity(), "Internal Server Error.!\nPlease Try Later.!", Toast.LENGTH_SHORT).show();
        }
    }


    public class RecyclerViewAdapterGrid extends RecyclerView.Adapter<RecyclerViewHolder> {

        private Context context;

        public RecyclerViewAdapterGrid(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return notificationsArrayList != null ? notificationsArrayList.size() : 0;
        }

        @Override
        public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {

            // Joins date and time with one space in a single text line.
            holder.tv_noti_date.setText(notificationsArrayList.get(position).getNotificationDate() + " " + notificationsArrayList.get(position).getNotificationTime());
            holder.tv_noti_title.setText(notificationsArrayList.get(position).getFld_title());
            holder.tv_noti.setText(notificationsArrayList.get(position).getFld_message());

            String attachmnt = notificationsArrayList.get(position).getAttachmnt();
            // Both views are hidden first, so a row without an attachment shows no image and no
            // spinner.
            holder.imgNotification.setVisibility(View.GONE);
            holder.notificationImgProgressBar.setVisibility(View.GONE);
            if (attachmnt != null && !attachmnt.equals("")) {
                holder.notificationImgProgressBar.setVisibility(View.VISIBLE);
                holder.imgNotification.setVisibility(View.VISIBLE);
                // The spinner shows while Picasso loads the attachment name appended to
                // NOTIFICATION_IMAGE. Success hides the spinner, and an error hides both views.
                Picasso.get().load(ClassGlobal.NOTIFICATION_IMAGE + attachmnt).into(holder.imgNotification, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        holder.imgNotification.setVisibility(View.VISIBLE);
                        holder.notificationImgProgressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                        holder.imgNotification.setVisibility(View.GONE);
                        holder.notificationImgProgressBar.setVisibility(View.GONE);
                    }
                });
            }

            // Clicking passes the same URL to FragmentFullScreenViewImage under the imagePath
            // argument. The fragment is added over content_frame rather than replacing it, and it
            // goes on the back stack, so back removes it and shows this list unchanged.
            holder.imgNotification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("imagePath", ClassGlobal.NOTIFICATION_IMAGE + notificationsArrayList.get(position).getAttachmnt());

                    FragmentFullScreenViewImage fragmentFullScreenViewImage = new FragmentFullScreenViewImage();
                    fragmentFullScreenViewImage.setArguments(bundle);
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.add(R.id.content_frame, fragmentFullScreenViewImage);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
            });
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            ViewGroup layout = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_notifications, parent, false);
            return new RecyclerViewHolder(layout);
        }

        @Override
        public int getItemViewType(int position) {
            // Returns the position as the view type, so each row gets its own type and holders are
            // not reused between rows.
            return position;
        }
    }

    /**
     * Looks up the row's views once in the constructor, so binding does not search for them again.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView tv_noti_date, tv_sr_no;
        TextView tv_noti_title, tv_noti;
        ImageView imgNotification;
        ProgressBar notificationImgProgressBar;
        View view;

        public RecyclerViewHolder(View view) {
            super(view);
            this.tv_noti_date = view.findViewById(R.id.tv_noti_date);
            this.tv_noti_title = view.findViewById(R.id.tv_noti_title);
            this.tv_noti = view.findViewById(R.id.tv_noti);
            this.imgNotification = view.findViewById(R.id.imgNotification);
            this.notificationImgProgressBar = view.findViewById(R.id.notificationImgProgressBar);
            this.view = view;
        }
    }

    @Override
    public void onResume() {
        // Both lifecycle hooks call their ClassGlobal hook before the superclass method, as the
        // sign-in fragment does.
        ClassGlobal.getOnResumeBackground(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {
        ClassGlobal.getOnPouseBackground();
        super.onPause();
    }
}

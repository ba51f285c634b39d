/*
 * Fetches a list of CropSchedule items from the server, shows them in a two-column grid and opens
 * FragmentCropSchedule for the tapped one. onCreateView inflates the layout and calls init. init
 * wires the header image to the activity's drawer, sets up the grid and calls getCrops when a
 * connection is reported. getCrops sends an empty parameter map and, on a good reply, stores the
 * result in listCrops and hands that list to a new CropsAdapter with this fragment as its click
 * listener. onClick then reads the same listCrops by position and passes that entry to the detail
 * fragment as an argument.
 */
package com.tornetix.making.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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

import com.tornetix.ClassGlobal;
import com.tornetix.R;
import com.tornetix.adapters.CropsAdapter;
import com.tornetix.making.activity.ActHome;
import com.tornetix.model.BaseRetroResponse;
import com.tornetix.model.CropSchedule;
import com.tornetix.utils.ClassConnectionDetector;
import com.tornetix.utils.RetrofitAPI;
import com.tornetix.utils.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The adapter receives this fragment when it is built, so taps arrive at onClick below as list
 * positions.
 */
public class FragmentCrops extends Fragment implements CropsAdapter.OnCropClickListener {

    private View rootview;
    private RecyclerView recyclerCrops;
    private ProgressDialog dialog;

    private RetrofitAPI retrofitAPI;
    private ClassConnectionDetector cd;
    private ArrayList<CropSchedule> listCrops;
    private CropsAdapter cropsAdapter;

    public FragmentCrops() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootview = inflater.inflate(R.layout.xml_category_crop, container, false);
        init();
        return rootview;
    }

    public void init(){
        // The activity's shared header is hidden because this layout brings its own header row
        // with the menu image and title.
        ActHome.llHeader.setVisibility(View.GONE);

        ImageView ivFragmentHeader = (ImageView) rootview.findViewById(R.id.ivFragmentHeader);
        TextView tvHeaderText = (TextView) rootview.findViewById(R.id.tvHeaderText);
        tvHeaderText.setText("CROP SCHEDULE");
        // INVISIBLE keeps the title's space in the layout, unlike GONE.
        tvHeaderText.setVisibility(View.INVISIBLE);

        ivFragmentHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header image toggles the activity's left drawer: it closes the drawer when
                // open and opens it otherwise.
                if (ActHome.drawer.isDrawerOpen(Gravity.LEFT)) {
                    ActHome.drawer.closeDrawer(Gravity.LEFT);
                } else {
                    ActHome.drawer.openDrawer(Gravity.LEFT);
                }
            }
        });
        cd=new ClassConnectionDetector(getActivity());
        listCrops=new ArrayList<>();
        retrofitAPI = RetrofitClient.getRetrofitAPI();

        getActivity().getSharedPreferences("Tornetix", Context.MODE_PRIVATE);

        recyclerCrops = rootview.findViewById(R.id.rv_category);
        // Two columns per row, so five crops fill three rows with the last row half empty.
        recyclerCrops.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerCrops.hasFixedSize();

        // With no reported connection, no request is made, the grid stays empty and only a toast
        // explains why.
        if (cd.isConnectingToInternet()) {
            getCrops(); } else {

            Toast.makeText(getActivity(),"No Internet",Toast.LENGTH_SHORT).show();

        }

    }

    private void getCrops() {
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Loading please wait..");
        dialog.setCancelable(false);
        dialog.show();
        // The schedule request carries no parameters, so the map goes out empty.
        HashMap<String,String> map = new HashMap<>();

        retrofitAPI.getCropsSchedule(map).enqueue(new Callback<BaseRetroResponse<ArrayList<CropSchedule>>>() {
            @Override
            public void onResponse(Call<BaseRetroResponse<ArrayList<CropSchedule>>> call, Response<BaseRetroResponse<ArrayList<CropSchedule>>> response) {
                // A reply that comes after the screen was left has no screen to fill.
                if (!isAdded()) return;
                dialog.dismiss();
                // Only a 200 reply is read; any other code shows Retrofit's HTTP status message.
                if(response.code()==200){
                    BaseRetroResponse<ArrayList<CropSchedule>> responseObj = response.body();
                    if(responseObj.getStatus()){
                        // The server's list replaces listCrops and the same object goes to the
                        // adapter, so positions passed to onClick index the rows on screen.
                        listCrops = responseObj.getResult();
                        if(listCrops!=null && listCrops.size()>0){
                            cropsAdapter = new CropsAdapter(getActivity(), listCrops, FragmentCrops.this);
                            recyclerCrops.setAdapter(cropsAdapter);
                            cropsAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getActivity(),"No Records Found",Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(),responseObj.getMessage(),Toast.LENGTH_SHORT).show();

                        Log.i("ERROR:", String.valueOf(responseObj.getMessage()));
                    }
                } else {
                    Toast.makeText(getActivity(),response.message(),Toast.LENGTH_SHORT).show();
                    Log.i("ERROR:", response.message());
                }
            }
            @Override
            public void onFailure(Call<BaseRetroResponse<ArrayList<CropSchedule>>> call, Throwable t) {
                // Retrofit calls onFailure when the request could not be made or its reply could
                // not be converted to the response type.
                if (!isAdded()) return;
                dialog.dismiss();
                Toast.makeText(getActivity(),"Internal Server Error, Please Try Again",Toast.LENGTH_SHORT).show();

                // Log refuses a null message, and many exceptions carry none.
                Log.i("ERROR:", String.valueOf(t.getMessage()));
            }
        });
    }

    @Override
    public void onClick(int position) {
        CropSchedule cropSchedule=listCrops.get(position);

        Bundle bundle=new Bundle();
        // The chosen crop travels as a Parcelable in the new fragment's arguments under the key
        // "CROP".
        bundle.putParcelable("CROP", cropSchedule);
        final FragmentTransaction ft =
                getActivity().getSupportFragmentManager().beginTransaction();
        Fragment fragment=new FragmentCropSchedule();
        fragment.setArguments(bundle);
        // add keeps this grid alive beneath the detail fragment, and addToBackStack lets Back
        // remove the detail and show the grid again.
        ft.add(R.id.content_frame, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    @Override
    public void onResume() {
        // Called before the superclass on every resume, paired with getOnPouseBackground in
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

/*
 * Loads locally stored stock products into a list where the user enters closing stock per row,
 * then posts them to the server with employee, dealer, category, date, coordinates and a street
 * address. init runs from onCreateView: it asks for location permission, reads network
 * coordinates, starts a background geocoder lookup that fills the address, loads the local rows
 * into the adapter and wires the submit button. The adapter calls back setClosingStockTotal with a
 * row's fields, which writes the total into the list it passes. addStock serializes
 * stockProductsList, and on a successful reply it empties the local table and opens the home
 * activity.
 */
package com.tornetix.making.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.tornetix.ClassGlobal;
import com.tornetix.R;
import com.tornetix.adapters.StockRecyclerAdapter;
import com.tornetix.greendaodb.TblStockProducts;
import com.tornetix.greendaodb.TblStockProductsDao;
import com.tornetix.making.activity.ActHome;
import com.tornetix.model.BaseRetroResponse;
import com.tornetix.utils.App;
import com.tornetix.utils.ClassConnectionDetector;
import com.tornetix.utils.GPSTracker;
import com.tornetix.utils.RetrofitClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentStockSubmitStock extends Fragment implements StockRecyclerAdapter.OnClickListener {

    private View rootView;
    private RecyclerView recyclerView;
    private StockRecyclerAdapter recyclerAdapter;
    private Button btnSubmitStock;
    private List<TblStockProducts> stockProductsList;
    private TblStockProductsDao tblStockProductsDao;
    private ClassConnectionDetector cd;
    /**
     * These stay "" when no arguments are given; a given bundle that lacks a key yields null.
     */
    private String empId = "", dealerId = "", categoryId = "", stockDate = "";
    private GPSTracker gpsTracker;
    /**
     * Null until a network location is read; addStock then sends the text "null" for each.
     */
    private Double latitude, longitude;
    // Set by the geocoder lookup on its own thread and read when the stock is submitted.
    private volatile String address = "";

    public FragmentStockSubmitStock() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.xml_submit_stock, container, false);
        init();
        return rootView;
    }

    /*Initialization*/
    private void init() {
        stockProductsList = new ArrayList<>();
        // The permission request is asynchronous, so the location read just below does not wait
        // for the user's answer.
        checkPermission();
        gpsTracker = new GPSTracker(getActivity());
        if (gpsTracker.canGetLocation()) {
            latitude = gpsTracker.getNetworkLatitude();
            longitude = gpsTracker.getNetworkLongitude();
            // The helper takes longitude first, then latitude. Swapping these arguments would swap
            // the coordinates. The lookup waits on the network, so it runs on a thread of its own;
            // a submit before it answers sends the address "".
            final Context context = getActivity();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getGeoAddress(context, longitude, latitude);
                }
            }).start();
        }
        recyclerView = rootView.findViewById(R.id.recyclerView);
        btnSubmitStock = rootView.findViewById(R.id.btnSubmitStock);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        tblStockProductsDao = ((App) getActivity().getApplicationContext()).getDaoSession().getTblStockProductsDao();
        cd = new ClassConnectionDetector(getActivity());
        // empId is "" when no user_id has been stored.
        SharedPreferences sh = getActivity().getSharedPreferences("Tornetix", Context.MODE_PRIVATE);
        empId = sh.getString("user_id", "");
        Bundle bundle = getArguments();
        if (bundle != null) {
            dealerId = bundle.getString("dealerId");
            categoryId = bundle.getString("categoryId");
            stockDate = bundle.getString("stockDate");
        }
        getStockProducts();
        btnSubmitStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no connection, a tap does nothing and shows no message.
                if (cd.isConnectingToInternet())
                    addStock();
            }
        });
    }

    private void getStockProducts() {
        try {
            // This replaces the empty list built in init; if loading throws, the list stays empty
            // and no adapter is set.
            stockProductsList = tblStockProductsDao.loadAll();
            recyclerAdapter = new StockRecyclerAdapter(getActivity(), stockProductsList, this);
            recyclerView.setAdapter(recyclerAdapter);
            recyclerAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Get Address From Latitude and Longitude values*/
    private void getGeoAddress(Context context, double longitude, double latitude) {
        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            // Geocoder takes latitude first and is asked for at most one result; when none comes
            // back, address keeps its previous value.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                address = addresses.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Check runtime permission.
    private void checkPermission() {
        // Both permissions are requested together when either one is missing; this class does not
        // handle the answer.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, 123);
        }
    }

    /*setClosingStockTotal using adapter interface*/
    @Override
    public void setClosingStockTotal(TblStockProducts stockProduct, List<TblStockProducts> stockProductsList, EditText etClosingStockTotal, EditText etClosingStockCases, EditText etClosingStockUnits, int position) {
        try {
            // Blank fields count as 0. For example, cases "2" with 12 units per case and units "5"
            // give 24 + 5 = 29.0, shown as "29.0". Text that is not a number throws, is caught,
            // and leaves the total field and the list unchanged.
            float totalCase = (TextUtils.isEmpty(etClosingStockCases.getText()) ? 0 : Float.parseFloat(etClosingStockCases.getText().toString()) * stockProduct.getUnitsPerCase());
            float totalUnits = (TextUtils.isEmpty(etClosingStockUnits.getText()) ? 0 : Float.parseFloat(etClosingStockUnits.getText().toString()));
            String closingStockTotal = String.valueOf(totalCase + totalUnits);
            etClosingStockTotal.setText(closingStockTotal);
            // The total is parsed back from its text and stored as the row's closing stock units,
            // so the units field alone does not reach the server.
            stockProductsList.get(position).setClosingStockUnits(Float.parseFloat(closingStockTotal));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Add Stock to server*/
    private void addStock() {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading please wait.. !");
        progressDialog.show();

        Gson gson = new Gson();
        // The TypeToken gives Gson the element type, so each row is written with all its fields.
        JsonElement modelArray = gson.toJsonTree(stockProductsList, new TypeToken<List<TblStockProducts>>() {
        }.getType());
        JsonArray products = modelArray.getAsJsonArray();

        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("empId", empId);
        hashMap.put("dealerId", dealerId);
        hashMap.put("categoryId", categoryId);
        // The product rows travel as one JSON text value inside the map, next to the plain string
        // fields.
        hashMap.put("productsJson", products.toString());
        hashMap.put("stockDate", stockDate);
        hashMap.put("latitude", String.valueOf(latitude));
        hashMap.put("longitude", String.valueOf(longitude));
        // Read at submit time, so it is "" if the geocoder thread has not finished or found
        // nothing.
        hashMap.put("geoAddress", address);

        Call<BaseRetroResponse<String>> submitStock = RetrofitClient.getRetrofitAPI().addStock(hashMap);
        submitStock.enqueue(new Callback<BaseRetroResponse<String>>() {
            @Override
            public void onResponse(Call<BaseRetroResponse<String>> call, Response<BaseRetroResponse<String>> response) {
                progressDialog.dismiss();
                try {
                    // A body with status true is success and one with status false shows the
                    // server's message; a null body shows the generic error.
                    if (response.body() != null && response.body().getStatus()) {
                        Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        // The local product table is cleared only after a successful reply; on any
                        // other outcome its rows stay for another try.
                        tblStockProductsDao.deleteAll();
                        startActivity(new Intent(getActivity(), ActHome.class));
                    } else if (response.body() != null && !response.body().getStatus())
                        Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(getActivity(), R.string.error_message, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    // Dismissed again here because an exception in the branches above may come
                    // after the first dismiss or leave the dialog up.
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<BaseRetroResponse<String>> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), R.string.error_message, Toast.LENGTH_SHORT).show();
            }
        });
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

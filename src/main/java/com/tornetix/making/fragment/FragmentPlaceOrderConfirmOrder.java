/*
 * Lists the products saved in the local cart table with a grand total, and after the user
 * confirms, sends them to the server as one order. init reads the employee id and order type from
 * shared preferences and the retailer id from the arguments, wires the drawer toggle and the
 * place-order button, then calls getProductsInCart. getProductsInCart reloads the table, has
 * setGrandTotal recompute the totals, and rebinds the adapter. Both methods belong to the listener
 * interface that this fragment hands to the adapter as itself. placeOrder sends the quantity and
 * total that setGrandTotal last stored, and on a success reply empties the table and starts the
 * home activity.
 */
package com.tornetix.making.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.tornetix.ClassGlobal;
import com.tornetix.R;
import com.tornetix.adapters.ProductRecyclerAdapter;
import com.tornetix.greendaodb.TblCartProducts;
import com.tornetix.greendaodb.TblCartProductsDao;
import com.tornetix.making.activity.ActHome;
import com.tornetix.model.BaseRetroResponse;
import com.tornetix.utils.App;
import com.tornetix.utils.ClassConnectionDetector;
import com.tornetix.utils.RetrofitClient;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentPlaceOrderConfirmOrder extends Fragment implements ProductRecyclerAdapter.OnProdctClickListener {
    View rootView;
    RecyclerView recyclerView;

    ProductRecyclerAdapter recyclerAdapter;

    List<TblCartProducts> productArrayList;
    TblCartProductsDao tblCartProductsDao;

    TextView tvGrandTotal;
    Button btnPlaceOrder;

    /**
     * Totals kept between setGrandTotal and placeOrder, so the order sends the figures last shown
     * rather than recounting at send time.
     */
    int grandQty = 0;
    Double grandTotal = 0.0;

    /**
     * strOrderTypeId stays null if the fragment has no arguments, and that null is put into the
     * request map as it is.
     */
    String strEmpId, strOrderType, strOrderTypeId;

    ClassConnectionDetector cd;

    public FragmentPlaceOrderConfirmOrder() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.xml_placed_order, container, false);
        cd = new ClassConnectionDetector(getActivity());
        init();
        return rootView;
    }

    private void init() {
        ImageView ivFragmentHeader = (ImageView) rootView.findViewById(R.id.ivFragmentHeader);
        TextView tvHeaderText = (TextView) rootView.findViewById(R.id.tvHeaderText);
        tvHeaderText.setText("CONFIRM ORDER");
        ivFragmentHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActHome.drawer.isDrawerOpen(Gravity.LEFT)) {
                    ActHome.drawer.closeDrawer(Gravity.LEFT);
                } else {
                    ActHome.drawer.openDrawer(Gravity.LEFT);
                }
            }
        });


        // The "Tornetix" preference file and its keys must match the ones used where the user id
        // and order type are written.
        SharedPreferences prefs = getActivity().getSharedPreferences("Tornetix", Context.MODE_PRIVATE);
        strEmpId = prefs.getString("user_id", "");
        strOrderType = prefs.getString("orderType", "");
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            strOrderTypeId = bundle.getString("retailerId");
        }
        tblCartProductsDao = ((App) getActivity().getApplicationContext()).getDaoSession().getTblCartProductsDao();

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        tvGrandTotal = (TextView) rootView.findViewById(R.id.tvGrandTotal);
        btnPlaceOrder = (Button) rootView.findViewById(R.id.btnPlaceOrder);


        btnPlaceOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // productArrayList is assigned by getProductsInCart at the end of init, before the
                // button can be pressed.
                if (productArrayList.size() == 0) {
                    Toast.makeText(getActivity(), "Order should contain at least one product.!", Toast.LENGTH_SHORT).show();
                } else {
                    AlertDialog.Builder placeOrderDialog = new AlertDialog.Builder(getActivity());
                    placeOrderDialog.setTitle("Place Order");
                    // The dialog is not cancelable, so only Yes or Cancel closes it, and
                    // placeOrder runs only on Yes.
                    placeOrderDialog.setCancelable(false);
                    placeOrderDialog.setMessage("Are you sure you want to place this order ?");
                    placeOrderDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            placeOrder();
                        }
                    });
                    placeOrderDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    placeOrderDialog.create().show();
                }
            }
        });


        getProductsInCart();
    }


    @Override
    public void getProductsInCart() {
        try {
            // loadAll returns a new list of every row, so the adapter is rebuilt below instead of
            // being notified about single changes.
            productArrayList = tblCartProductsDao.loadAll();
            setGrandTotal();
            recyclerAdapter = new ProductRecyclerAdapter(getActivity(), productArrayList, this);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(recyclerAdapter);
            recyclerAdapter.notifyDataSetChanged();

            // With an empty cart, the fragment pops itself off the back stack after binding, so
            // the user returns to the previous screen.
            if (productArrayList.size() <= 0) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setGrandTotal() {
        try {
            grandQty = 0;
            double mTotal = 0.0D;
            // Sums each row's stored total and quantity. For example, rows with totals 120.5 and
            // 80 and quantities 2 and 3 give mTotal 200.5 and grandQty 5.
            for (int i = 0; i < productArrayList.size(); i++) {
                TblCartProducts data = productArrayList.get(i);
                mTotal = mTotal + (double) data.getTotalAmount();
                grandQty = grandQty + data.getQuantity();
            }
            grandTotal = mTotal;
            // Only the displayed text goes through ClassGlobal.round with 2. grandTotal keeps the
            // unrounded sum, and that sum is what gets sent.
            tvGrandTotal.setText("" + ClassGlobal.round(mTotal, 2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void placeOrder() {
        // The blocking dialog is dismissed on each exit: a response, a network failure, or an
        // exception while building the request.
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Wait while loading..!!");
        dialog.setCancelable(false);
        dialog.show();
        try {
            Gson gson = new Gson();
            // The TypeToken gives Gson the generic list type, so every cart entity becomes one
            // element of a JSON array that is sent as a single string field.
            JsonArray productJson = gson.toJsonTree(productArrayList,
                    new TypeToken<List<TblCartProducts>>() {
                    }.getType()).getAsJsonArray();

            HashMap<String, String> mMap = new HashMap<>();
            mMap.put("empId", strEmpId);
            mMap.put("totalQuantity", String.valueOf(grandQty));
            mMap.put("grandTotal", String.valueOf(grandTotal));
            mMap.put("orderType", strOrderType);
            mMap.put("orderTypeId", strOrderTypeId);
            mMap.put("productJsonString", productJson.toString());
            // enqueue returns at once. Retrofit on Android runs the callbacks on the main thread,
            // which is why they can touch dialogs and toasts directly.
            RetrofitClient.getRetrofitAPI().placeOrder(mMap).enqueue(new Callback<BaseRetroResponse<String>>() {
                @Override
                public void onResponse(Call<BaseRetroResponse<String>> call, Response<BaseRetroResponse<String>> response) {
                    dialog.dismiss();
                    try {
                        // An order counts as placed only when there is a body, its status is true
                        // and its result equals "success". Otherwise the server's message is
                        // shown.
                        if (response.body() != null && response.body().getStatus() && response.body().getResult().equals("success")) {
                            // The cart is emptied only after the server confirms, so a failed
                            // attempt leaves every row in place for another try.
                            clearCartProducts();
                            Intent intent = new Intent(getActivity(), ActHome.class);
                            startActivity(intent);
                            Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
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
                    dialog.dismiss();
                    Toast.makeText(getActivity(), R.string.error_message, Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            dialog.dismiss();
            e.printStackTrace();
            Toast.makeText(getActivity(), R.string.error_message, Toast.LENGTH_SHORT).show();
        }
    }

    private void clearCartProducts() {
        try {
            // deleteAll removes every cart row, not only the ones shown here. A failure is logged
            // and the rows remain.
            tblCartProductsDao.deleteAll();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // The ClassGlobal resume and pause helpers are called in matching pairs around the super
        // calls.
        ClassGlobal.getOnResumeBackground(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {
        ClassGlobal.getOnPouseBackground();
        super.onPause();
    }

}

/*
 * Lets a user browse products by category, narrow them by name, choose a dealer outlet and go on
 * to order confirmation once the local cart holds items. When online, it first fetches the
 * categories and then chains a fetch of the first category's products. Non-dealer users also fetch
 * a dealer list for the dealer autocomplete, while a dealer user is fixed as their own outlet. The
 * fetched products sit in productMasterArrayList and are narrowed into productFilteredArrayList by
 * a debounced name search. The chosen outlet is held in strOutletId, and both the confirm check
 * and the grand total read the cart table through the greenDAO DAO.
 */
package com.tornetix.making.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetix.ClassGlobal;
import com.tornetix.R;
import com.tornetix.adapters.CategoryRecyclerAdapter;
import com.tornetix.adapters.ProductsRecyclerAdapter;
import com.tornetix.greendaodb.TblCartProducts;
import com.tornetix.greendaodb.TblCartProductsDao;
import com.tornetix.making.activity.ActHome;
import com.tornetix.model.BaseRetroResponse;
import com.tornetix.model.DealerName;
import com.tornetix.model.ProductCategory;
import com.tornetix.model.ProductDetails;
import com.tornetix.model.ProductMaster;
import com.tornetix.utils.App;
import com.tornetix.utils.ClassConnectionDetector;
import com.tornetix.utils.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements both adapter listener interfaces and passes itself to each adapter, so getProducts
 * and setGrandTotal can be reached from the lists as well as from this class.
 */
public class FragmentPlaceOrderAddProducts extends Fragment implements CategoryRecyclerAdapter.OnCategoryClickListner, ProductsRecyclerAdapter.OnProductClickListener {

    public static Dialog popup_dialog_products;
    View rootView;
    Context mContext;
    RecyclerView recyclerView, recyclerViewCategories;
    /**
     * Replaced wholesale by the server result in getCategoriesForOrder; it stays empty when
     * offline or when that fetch fails.
     */
    ArrayList<ProductCategory> categoryArrayList = new ArrayList<>();
    /**
     * Nothing shown here changes this, so it is 0 when passed to getProducts for the first
     * category.
     */
    int selectedCategoryPosition = 0;
    /**
     * Reused across searches: performSearch clears and refills this same list, and the product
     * adapter it builds is given this instance.
     */
    ArrayList<ProductMaster> productFilteredArrayList = new ArrayList<>();
    ProductsRecyclerAdapter recyclerAdapter;
    CategoryRecyclerAdapter categoryRecyclerAdapter;
    TextView tvGrandTotal;
    Button btnConfirmOrder;
    AutoCompleteTextView productAutocomplete, dealerAutocomplete;
    /**
     * Latest trimmed search text. The delayed task reads it when it runs, and getProducts reads it
     * again to reapply the filter to a newly loaded category.
     */
    String productName = "";
    String strUserId = "";
    /**
     * An empty value means no outlet is chosen; the confirm button refuses to continue until it is
     * set.
     */
    String strOutletId = "";
    String strOutletName = "";
    String strUserType = "";
    String strUserName = "";
    String strCategoryId = "";
    String strOutletPersonName = "";
    ClassConnectionDetector cd;
    /**
     * Products of the most recently loaded category, as returned by the server; each getProducts
     * reply replaces it.
     */
    ArrayList<ProductMaster> productMasterArrayList = new ArrayList<>();
    ArrayList<ProductDetails> productDetailsArrayList = new ArrayList<>();
    TblCartProductsDao tblCartProductsDao;
    /** Delays the product search; cancelled with the view, so its thread ends with the screen. */
    Timer timer = new Timer();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The connection detector must exist before init runs, because init checks connectivity
        // before any request.
        rootView = inflater.inflate(R.layout.xml_add_products, container, false);

        cd = new ClassConnectionDetector(getActivity());
        init();

        return rootView;
    }

    private void init() {
        // Hides the activity's shared header, since this layout brings its own header with a title
        // and menu icon.
        ActHome.llHeader.setVisibility(View.GONE);
        ImageView ivBack = (ImageView) rootView.findViewById(R.id.ivFragmentHeader);
        TextView tvHeaderText = (TextView) rootView.findViewById(R.id.tvHeaderText);
        tvHeaderText.setText("PLACE ORDER");
        // The header icon toggles the activity's navigation drawer rather than going back.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActHome.drawer.isDrawerOpen(Gravity.LEFT)) {
                    ActHome.drawer.closeDrawer(Gravity.LEFT);
                } else {
                    ActHome.drawer.openDrawer(Gravity.LEFT);
                }
            }
        });

        // Missing preference values fall back to "0", so a user with no stored type takes the
        // non-dealer path.
        SharedPreferences getPrefs = getActivity().getSharedPreferences("Tornetix", Context.MODE_PRIVATE);
        strUserId = getPrefs.getString("user_id", "0");
        strUserType = getPrefs.getString("user_type", "0");
        strUserName = getPrefs.getString("user_name", "0");
        // Kept for the toasts shown from the network callbacks.
        mContext = rootView.getContext();

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerViewCategories = (RecyclerView) rootView.findViewById(R.id.recyclerViewCategories);
        tvGrandTotal = (TextView) rootView.findViewById(R.id.tvGrandTotal);
        btnConfirmOrder = (Button) rootView.findViewById(R.id.btnConfirmOrder);
        productAutocomplete = (AutoCompleteTextView) rootView.findViewById(R.id.productAutocomplete);
        dealerAutocomplete = (AutoCompleteTextView) rootView.findViewById(R.id.dealerAutocomplete);

        tblCartProductsDao = ((App) getActivity().getApplicationContext()).getDaoSession().getTblCartProductsDao();

        // When offline, no request is made: the lists stay empty, no dealer is chosen, and the
        // layout managers, listeners and grand total below are still set up.
        if (cd.isConnectingToInternet()) {
            getCategoriesForOrder();

            // The comparison is exact and case-sensitive, so only the stored type "Dealer" skips
            // the dealer lookup.
            if (!strUserType.equals("Dealer")) {
                getDealerDetails("dealer");
            } else {
                // A dealer orders for themselves, so their own user id becomes the outlet id and
                // the field is made non-editable.
                strOutletId = strUserId;
                dealerAutocomplete.setText(strUserName);
                dealerAutocomplete.setFocusable(false);
                dealerAutocomplete.setClickable(false);

                SharedPreferences savePrefs = getActivity().getSharedPreferences("Tornetix", Context.MODE_PRIVATE);
                SharedPreferences.Editor prefEditor = savePrefs.edit();
                // The dealer path stores orderTypeId and orderType in the "Tornetix" prefs. The
                // other path stores only orderType, inside getDealerDetails.
                prefEditor.putString("orderTypeId", strOutletId);
                prefEditor.putString("orderType", strUserType);
                prefEditor.commit();
            }
        }
        // Category tabs scroll horizontally; the product list below uses the default vertical
        // layout.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewCategories.setLayoutManager(layoutManager);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager1);

        //Filter Searching for Products autocomplete edit text
        productAutocomplete.addTextChangedListener(new TextWatcher() {
            //Take delay for background search
            private final long DELAY = 500; // milliseconds

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the search field also hides the keyboard.
                if (s.length() <= 0) {
                    ClassGlobal.hideKeyboard(getActivity());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                try {
                    // Debounce: each edit cancels the pending task and schedules a new one. A
                    // cancelled Timer cannot take new tasks, which is why a fresh Timer is
                    // created. For example, typing "oil" with under 500 ms between keys leaves
                    // only the task scheduled after "l", which runs once, 500 ms later.
                    productName = productAutocomplete.getText().toString().trim();
                    timer.cancel();
                    timer = new Timer();
                    timer.schedule(
                            new TimerTask() {
                                @Override
                                public void run() {
                                    try {
                                        // The task runs on the Timer's own thread, but adapters
                                        // and views may only be touched on the UI thread. If the
                                        // fragment is detached, getActivity() is null and the
                                        // resulting exception is absorbed by the catch below.
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Reads productName when the task runs, so it
                                                // reflects the text as it was after the last edit.
                                                if (productName.length() > 0) {
                                                    performSearch(productName.trim().toLowerCase(), productMasterArrayList);
                                                } else {
                                                    // An empty query restores the full, unfiltered list
                                                    // of the current category.
                                                    recyclerAdapter = new ProductsRecyclerAdapter(getActivity(), productMasterArrayList, FragmentPlaceOrderAddProducts.this);
                                                    recyclerView.setAdapter(recyclerAdapter);
                                                }
                                            }
                                        });
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }

                            }, DELAY
                    );

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        //autocomplete item click for dealer
        dealerAutocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    ClassGlobal.hideKeyboard(getActivity());
                    // The position indexes the adapter's current, possibly filtered, items. This
                    // listener can only fire once parseResponseFormData has attached the adapter.
                    DealerName dealerNames = dealerNameArrayAdapter.getItem(position);
                    if (dealerNames != null) {
                        strOutletId = dealerNames.getOutlet_id();
                        strOutletName = dealerNames.getFld_outlet_name();
                        strOutletPersonName = dealerNames.getFld_outlet_person();
                        // The field then shows "Outlet( Person )". Because this text is not empty,
                        // the text watcher below keeps the id just set.
                        dealerAutocomplete.setText(strOutletName + "( " + strOutletPersonName + " )");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        dealerAutocomplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence value, int start, int before, int count) {
                // Only a fully emptied field clears the selection. Other edits keep the last
                // chosen outlet id.
                if (value.length() <= 0) {
                    strOutletId = "";
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        btnConfirmOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both a non-empty cart and a chosen outlet are required. When both are missing,
                // the missing dealer is reported first, because of the order of the branches.
                if (tblCartProductsDao.loadAll().size() > 0 && !strOutletId.isEmpty()) {
                    Bundle args = new Bundle();
                    // The confirmation screen receives the outlet id under the key "retailerId".
                    args.putString("retailerId", strOutletId);
                    FragmentPlaceOrderConfirmOrder fragment1 = new FragmentPlaceOrderConfirmOrder();
                    FragmentManager mFragmentManager = getActivity().getSupportFragmentManager();
                    fragment1.setArguments(args);
                    FragmentTransaction transaction = mFragmentManager.beginTransaction();
                    transaction.replace(R.id.content_frame, fragment1);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    // Added to the back stack, so Back from confirmation returns to this screen.
                    transaction.addToBackStack("");
                    transaction.commit();

                } else if (strOutletId.isEmpty()) {
                    Toast.makeText(getActivity(), "Please select dealer", Toast.LENGTH_SHORT).show();
                } else {
                    new AlertDialog.Builder(getActivity()).setMessage("Yet No Products Added in Cart.!")
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setCancelable(false).setTitle(getResources().getString(R.string.app_name)).show();
                }
            }
        });

        // Shows the total of whatever is already in the cart when the screen opens, even when
        // offline.
        setGrandTotal();
    }

    /**
     * Null until a successful dealer reply is parsed.
     */
    ArrayAdapter<DealerName> dealerNameArrayAdapter;

    /**
     * Saves strType as the order type before the request. The same value is sent as "userType" and
     * is used in the hint, so "dealer" gives the hint "Enter dealer name".
     */
    public void getDealerDetails(final String strType) {

        SharedPreferences savePrefs = getActivity().getSharedPreferences("Tornetix", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = savePrefs.edit();
        prefEditor.putString("orderType", strType);
        prefEditor.commit();

        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Wait while loading..!!");
        dialog.setCancelable(false);
        dialog.show();
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("user_id", strUserId);
            map.put("userType", strType);
            //calling webService
            RetrofitClient.getRetrofitAPI().getTalukaWiseOutletForOrder(map).enqueue(new Callback<BaseRetroResponse<ArrayList<DealerName>>>() {
                @Override
                public void onResponse(Call<BaseRetroResponse<ArrayList<DealerName>>> call, Response<BaseRetroResponse<ArrayList<DealerName>>> response) {
                    // A reply that comes after the screen was left has no screen to fill.
                    if (!isAdded()) return;
                    // On a screen still shown, every outcome (success, server message, missing
                    // body, failure) dismisses the blocking dialog first, because it cannot be
                    // cancelled by the user.
                    dialog.dismiss();
                    // A status of true fills the dropdown. A body with status false shows the
                    // server's message. A missing body, for example an HTTP error, shows the
                    // generic error.
                    if (response.body() != null && response.body().getStatus()) {
                        parseResponseFormData(response.body(), strType);
                    } else if (response.body() != null) {
                        Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), R.string.error_message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<BaseRetroResponse<ArrayList<DealerName>>> call, Throwable t) {
                    if (!isAdded()) return;
                    dialog.dismiss();
                    Toast.makeText(getActivity(), R.string.error_message, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // Reached only if building or enqueueing the call throws synchronously, so the dialog
            // must be closed here too.
            dialog.dismiss();
            e.printStackTrace();
            Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    //Parsing the response data
    private void parseResponseFormData(BaseRetroResponse<ArrayList<DealerName>> responseData, String strType) {
        // The dropdown is filled only when the reply carries a non-empty message. A successful
        // reply with an empty message leaves the autocomplete without an adapter.
        if (responseData != null && !responseData.getMessage().isEmpty()) {
            try {
                // The same row layout is used for the field and the dropdown. ArrayAdapter shows
                // each DealerName through its toString().
                dealerNameArrayAdapter = new ArrayAdapter<>(getActivity(),
                        R.layout.spinner_dropdown);
                dealerNameArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
                dealerNameArrayAdapter.addAll(responseData.getResult());
                dealerAutocomplete.setAdapter(dealerNameArrayAdapter);
                dealerAutocomplete.setHint("Enter " + strType + " name");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Keeps each product whose lowercased, trimmed name contains the already-lowercased search
     * text. For example, "oil" keeps "Mustard Oil", because "mustard oil" contains "oil". A null
     * name counts as "" and so matches only an empty query. If the given list is null, the
     * filtered list is not cleared and its earlier contents are shown again.
     */
    private void performSearch(String strSearchText, ArrayList<ProductMaster> productArrayList) {
        if (productArrayList != null) {
            productFilteredArrayList.clear();
            for (int i = 0; i < productArrayList.size(); i++) {
                String strProductName = productArrayList.get(i).getFld_product_name() != null ? productArrayList.get(i).getFld_product_name().trim().toLowerCase() : "";
                if (strProductName.contains(strSearchText)) {
                    productFilteredArrayList.add(productArrayList.get(i));
                }
            }
        }

        // When nothing matches, an empty adapter is still set, so stale results from the previous
        // search do not stay on screen. There are no category tabs to refresh when the categories
        // were never loaded (offline, or a failed or empty fetch).
        if (productFilteredArrayList.size() == 0) {
            Toast.makeText(getActivity(), "No Products Found.!", Toast.LENGTH_SHORT).show();
            recyclerAdapter = new ProductsRecyclerAdapter(getActivity(), productFilteredArrayList, FragmentPlaceOrderAddProducts.this);
            recyclerView.setAdapter(recyclerAdapter);
            if (categoryRecyclerAdapter != null) categoryRecyclerAdapter.notifyDataSetChanged();
        } else {
            // A new adapter is built for each search instead of the old one being notified.
            recyclerAdapter = new ProductsRecyclerAdapter(getActivity(), productFilteredArrayList, FragmentPlaceOrderAddProducts.this);
            recyclerView.setAdapter(recyclerAdapter);
            if (categoryRecyclerAdapter != null) categoryRecyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends an empty parameter map. A successful, non-empty reply builds the category tabs and
     * then chains getProducts for the first category, so product loading depends on this call
     * succeeding.
     */
    private void getCategoriesForOrder() {
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Wait while loading..!!");
        dialog.setCancelable(false);
        dialog.show();
        try {
            HashMap<String, String> map = new HashMap<>();
            //calling webService
            RetrofitClient.getRetrofitAPI().getCategoriesForOrder(map).enqueue(new Callback<BaseRetroResponse<ArrayList<ProductCategory>>>() {
                @Override
                public void onResponse(Call<BaseRetroResponse<ArrayList<ProductCategory>>> call, Response<BaseRetroResponse<ArrayList<ProductCategory>>> response) {
                    if (!isAdded()) return;
                    dialog.dismiss();
                    try {
                        if (response.body() != null && response.body().getStatus()) {
                            categoryArrayList = response.body().getResult();

                            // An empty category list leaves the tabs and the product list empty,
                            // with no message.
                            if (categoryArrayList.size() > 0) {

                                categoryRecyclerAdapter = new CategoryRecyclerAdapter(getActivity(), categoryArrayList, FragmentPlaceOrderAddProducts.this);
                                recyclerViewCategories.setAdapter(categoryRecyclerAdapter);
                                categoryRecyclerAdapter.notifyDataSetChanged();
                                // The first category's id is passed along with
                                // selectedCategoryPosition, which is 0 here.
                                strCategoryId = String.valueOf(categoryArrayList.get(0).getFld_category_id());
                                getProducts(selectedCategoryPosition, strCategoryId);
                            }
                        } else {
                            // The generic text is used only when the server gives no usable
                            // message.
                            String strErrorMessage = "Something went wrong.!";
                            if (response.body().getMessage() != null && !response.body().getMessage().isEmpty()) {
                                strErrorMessage = response.body().getMessage();
                            }
                            Toast.makeText(getActivity(), strErrorMessage, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(mContext, R.string.error_message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<BaseRetroResponse<ArrayList<ProductCategory>>> call, Throwable t) {
                    // The dialog cannot be cancelled by the user, so the failure path must dismiss
                    // it.
                    dialog.dismiss();
                    Toast.makeText(mContext, R.string.error_message, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            dialog.dismiss();
            Toast.makeText(mContext, R.string.error_message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads one category's products from the server by its id. Because this overrides a listener
     * method, adapters holding this fragment can also trigger it.
     */
    @Override
    public void getProducts(int selectedValue, String strCatId) {

        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Wait while loading..!!");
        dialog.setCancelable(false);
        dialog.show();
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("categoryId", strCatId);
            //calling webService
            RetrofitClient.getRetrofitAPI().getProductDetailRates(map).enqueue(new Callback<BaseRetroResponse<ArrayList<ProductMaster>>>() {
                @Override
                public void onResponse(Call<BaseRetroResponse<ArrayList<ProductMaster>>> call, Response<BaseRetroResponse<ArrayList<ProductMaster>>> response) {
                    if (!isAdded()) return;
                    dialog.dismiss();
                    if (response.body() != null) {
                        // The new category's list replaces the old one. The current search text is
                        // then reapplied, so switching category keeps the filter. For example,
                        // with "oil" typed, only the matching products of the new category are
                        // shown.
                        productMasterArrayList = response.body().getResult();
                        productName = productAutocomplete.getText().toString().trim();
                        // With search text present but an empty result, the else branch shows the
                        // empty list directly, so performSearch's "No Products Found" toast is not
                        // shown.
                        if (productName.length() > 0 && productMasterArrayList.size() > 0) {
                            performSearch(productName.trim().toLowerCase(), productMasterArrayList);
                        } else {
                            recyclerAdapter = new ProductsRecyclerAdapter(getActivity(), productMasterArrayList, FragmentPlaceOrderAddProducts.this);
                            recyclerView.setAdapter(recyclerAdapter);
                            categoryRecyclerAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A missing body, for example an HTTP error, leaves the previous product
                        // list on screen.
                        Toast.makeText(getActivity(), "Something went wrong.!", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<BaseRetroResponse<ArrayList<ProductMaster>>> call, Throwable t) {
                    dialog.dismiss();
                    Toast.makeText(mContext, R.string.error_message, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            dialog.dismiss();
            Toast.makeText(mContext, R.string.error_message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sums the stored totalAmount of every cart row and passes the sum through ClassGlobal.round
     * with 2. The value is re-parsed as a double, so the text follows Double.toString: a whole
     * total appears as, for example, "30.0". An empty cart sums to 0 before rounding.
     */
    @Override
    public void setGrandTotal() {
        try {

            List<TblCartProducts> cartProductsList = tblCartProductsDao.loadAll();
            double totalAmount = 0;
            for (int i = 0; i < cartProductsList.size(); i++) {
                totalAmount += cartProductsList.get(i).getTotalAmount();
            }

            double grandTotalRoundOff = Double.parseDouble(String.valueOf(ClassGlobal.round(totalAmount, 2)));
            tvGrandTotal.setText(String.valueOf(grandTotalRoundOff));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelled before the view is torn down, so a pending search task cannot set an adapter
        // on a RecyclerView that no longer belongs to a live view.
        timer.cancel();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Calls ClassGlobal before the superclass on resume. onPause makes its matching call
        // before the superclass on pause.
        ClassGlobal.getOnResumeBackground(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {
        ClassGlobal.getOnPouseBackground();
        super.onPause();
    }

}

/*
 * Collects a dealer, a product category and a stock date, fetches that dealer's product stock from
 * the server, caches it in the local greenDAO stock table and then opens FragmentStockSubmitStock
 * with the same three values. onCreateView calls init, which reads the user id, fills in today's
 * date, requests the dealer and category lists when online and opens the dealer search dialog. The
 * dialog rows, the category spinner and the date picker each write one shared field (strDealerId,
 * strCategoryId, stockForMonth), and the Next button checks these fields before calling
 * getProductStock. The dealer rows only appear once the dealer request has returned, because
 * parseResponseFormData is where the dialog's RecyclerView gets its layout manager and adapter.
 */
package com.tornetix.making.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.tornetix.ClassGlobal;
import com.tornetix.R;
import com.tornetix.greendaodb.TblStockProducts;
import com.tornetix.greendaodb.TblStockProductsDao;
import com.tornetix.making.activity.ActHome;
import com.tornetix.model.BaseRetroResponse;
import com.tornetix.model.Category;
import com.tornetix.model.DealerName;
import com.tornetix.model.Product;
import com.tornetix.utils.App;
import com.tornetix.utils.ClassConnectionDetector;
import com.tornetix.utils.RetrofitClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Single screen of the stock flow; the fields below are shared by the listeners, the network
 * callbacks and the dealer adapter, so they outlive any one call.
 */
public class FragmentStockAddStock extends Fragment {

  private View rootView;
  private Spinner spCategory;
  private ClassConnectionDetector cd;
  private Calendar myCalendar;
  private TextInputEditText etStockDate;
  private Button btnNext;
  /**
   * Zero-based month of the chosen stock date; -1 means no date, which the Next button refuses.
   */
  private int stockForMonth = -1;
  private String strUserId = "";
  private TblStockProductsDao tblStockProductsDao;
  private ArrayAdapter<Category> categoryAdapter;
  private ArrayAdapter<DealerName> dealerAdapter;
  /**
   * Empty until a dealer row in the search dialog is tapped; Next rejects the empty value.
   */
  private String strDealerId = "";
  private String strCategoryId = "";
  private ArrayList<Category> categoryArrayList = new ArrayList<>();
  private Dialog popupDialog;
  private ImageView ivClose, ivFragmentHeader;
  private TextView tvDealerName, tvHeaderText;
  private RecyclerView recyclerViewDealerSearch;
  private DealerSearchAdapter dealerSearchAdapter;
  /**
   * Reused by each search: it is cleared and refilled, then handed to a new adapter.
   */
  private ArrayList<DealerName> dealerFilteredArrayList = new ArrayList<>();
  private ArrayList<DealerName> dealerArrayList = new ArrayList<>();

  public FragmentStockAddStock() {
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    rootView = inflater.inflate(R.layout.xml_add_stock, container, false);
    cd = new ClassConnectionDetector(getActivity());
    init();
    return rootView;
  }

  /**
   * Binds the views and listeners, then starts the network loads; the dealer dialog is opened
   * last, so it shows on top of the form.
   */
  private void init() {

    // Hides the activity's shared header while this form is showing.
    ActHome.llHeader.setVisibility(View.GONE);
    spCategory = rootView.findViewById(R.id.spCategory);
    etStockDate = rootView.findViewById(R.id.etStockDate);
    btnNext = rootView.findViewById(R.id.btnNext);
    tvDealerName = rootView.findViewById(R.id.tvDealerName);

    // TYPE_NULL keeps the soft keyboard from opening, so the date can only change through the
    // picker that the click listener opens.
    etStockDate.setInputType(InputType.TYPE_NULL);
    etStockDate.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        selectDate(etStockDate);
      }
    });

    SharedPreferences sharedPrefs = getActivity().getSharedPreferences("Tornetix", Context.MODE_PRIVATE);
    // Falls back to an empty id when no user is stored; the dealer request still goes out with
    // that value.
    strUserId = sharedPrefs.getString("user_id", "");

    tblStockProductsDao = ((App) getActivity().getApplicationContext()).getDaoSession().getTblStockProductsDao();

    Calendar c = Calendar.getInstance();
    SimpleDateFormat mdformat = new SimpleDateFormat("dd-MM-yyyy");
    etStockDate.setText(mdformat.format(c.getTime()));
    // Today's month is stored at once, so Next accepts the prefilled date without the picker ever
    // being opened.
    stockForMonth = c.get(Calendar.MONTH);

    spCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

        // A Spinner reports its first item as selected once an adapter is set, so strCategoryId is
        // filled as soon as the categories arrive; a null entry leaves it empty and Next then
        // refuses.
        strCategoryId = categoryArrayList.get(position) != null ? String.valueOf(categoryArrayList.get(position).getFld_category_id()) : "";
      }

      @Override
      public void onNothingSelected(AdapterView<?> adapterView) {

      }
    });

    // With no connection neither list is requested, so the spinner and the dealer list stay empty
    // and Next cannot get past its checks.
    if (cd.isConnectingToInternet()) {
      getDealerDetails();
      getProductsForStock();
    }

    btnNext.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        // Checks run in a fixed order (dealer, category, date) and only the first missing value is
        // reported; when every value is set but the device is offline, the click does nothing.
        if (strDealerId.equals("")) {
          Toast.makeText(getActivity(), "Please select dealer.!", Toast.LENGTH_LONG).show();
        } else if (strCategoryId.equals("")) {
          Toast.makeText(getActivity(), "Please select category.!", Toast.LENGTH_LONG).show();
        } else if (stockForMonth == -1) {
          Toast.makeText(getActivity(), "Please select stock date.!", Toast.LENGTH_LONG).show();
        } else if (cd.isConnectingToInternet()) {
          getProductStock();
        }
      }
    });

    showDealerSearchDialog();
  }

  /**
   * Builds a dialog that cannot be cancelled and lists dealers with live filtering. It can only be
   * left by tapping a dealer row, which sets strDealerId, or through the close icon.
   */
  private void showDealerSearchDialog() {

    popupDialog = new Dialog(getActivity());
    popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    popupDialog.setContentView(R.layout.dialog_search_dealer);
    popupDialog.setCanceledOnTouchOutside(false);
    popupDialog.setCancelable(false);
    ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
    // The 40-pixel transparent inset leaves a margin around the full-width dialog.
    InsetDrawable inset = new InsetDrawable(back, 40);
    popupDialog.getWindow().setBackgroundDrawable(inset);
    popupDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    recyclerViewDealerSearch = popupDialog.findViewById(R.id.mRecyclerView);
    // Holds the search text; the watcher below reads from it instead of the Editable it is passed.
    final EditText mSearchBox = popupDialog.findViewById(R.id.mSearchBox);
    ivClose = popupDialog.findViewById(R.id.ivClose);

    ivClose.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        popupDialog.dismiss();
        // Closing without a dealer also leaves this screen, as ActHome's Back leaves it.
        ((ActHome) getActivity()).onBack();
      }
    });

    mSearchBox.addTextChangedListener(new TextWatcher() {
      private Timer timer;
      // Debounce window in milliseconds between the last keystroke and the search.
      private final long DELAY = 50; // milliseconds

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(final Editable s) {
        try {

          final String strSearchText = mSearchBox.getText().toString().trim();
          // A cancelled Timer cannot schedule again, so each keystroke cancels the pending search
          // and starts a fresh Timer. Only the last change within DELAY (50 ms) runs a search,
          // and each Timer ends its thread once its task has run.
          if (timer != null) timer.cancel();
          final Timer current = timer = new Timer();
          timer.schedule(new TimerTask() {
            @Override
            public void run() {
              current.cancel();
              try {

                // TimerTask runs on the Timer's own thread, so the filtering and the adapter swap
                // are posted to the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    // An empty query shows the full dealer list again instead of filtering it.
                    if (strSearchText.length() > 0) {
                      performDealerSearch(strSearchText.trim().toLowerCase(), dealerArrayList);
                    } else {
                      dealerSearchAdapter = new DealerSearchAdapter(dealerArrayList);
                      recyclerViewDealerSearch.setAdapter(dealerSearchAdapter);
                    }
                  }
                });
              } catch (Exception e) {
                e.printStackTrace();
              }
            }
          }, DELAY);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    // Loads the dealers for this dialog; the response fills recyclerViewDealerSearch, which is
    // assigned above.
    if (cd.isConnectingToInternet()) {
      getDealerDetails();
    }

    popupDialog.show();
  }

  /**
   * Rebuilds dealerFilteredArrayList with the dealers whose outlet name or outlet person contains
   * the query, ignoring case. For example, the query "ram" matches an outlet named "Ramesh
   * Traders". The caller already lowercases the query, and each field is trimmed and lowercased
   * here. A null name or person counts as empty and matches nothing.
   */
  private void performDealerSearch(String strSearchText, ArrayList<DealerName> dealerArrayList) {

    if (dealerArrayList != null) {

      dealerFilteredArrayList.clear();

      for (int i = 0; i < dealerArrayList.size(); i++) {

        String strOutletName = dealerArrayList.get(i).getFld_outlet_name() != null ? dealerArrayList.get(i).getFld_outlet_name().trim().toLowerCase() : "";
        String strOutletPerson = dealerArrayList.get(i).getFld_outlet_person() != null ? dealerArrayList.get(i).getFld_outlet_person().trim().toLowerCase() : "";
        if (strOutletName.contains(strSearchText) || strOutletPerson.contains(strSearchText)) {
          dealerFilteredArrayList.add(dealerArrayList.get(i));
        }
      }
    }

    // No match shows a toast and sets an empty adapter, which clears the list; with matches, the
    // filtered list is shown.
    if (dealerFilteredArrayList.size() == 0) {

      Toast.makeText(getActivity(), "No Dealer Found..!", Toast.LENGTH_SHORT).show();
      dealerSearchAdapter = new DealerSearchAdapter(dealerFilteredArrayList);
      recyclerViewDealerSearch.setAdapter(dealerSearchAdapter);
      dealerSearchAdapter.notifyDataSetChanged();
    } else {

      dealerSearchAdapter = new DealerSearchAdapter(dealerFilteredArrayList);
      recyclerViewDealerSearch.setAdapter(dealerSearchAdapter);
      dealerSearchAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Opens a date picker seeded with today's date and writes the chosen date into mEditText as
   * dd-MM-yyyy. It also sets stockForMonth from Calendar.MONTH, which is zero-based: the third
   * month stores 2 while the text shows 03.
   */
  public void selectDate(final EditText mEditText) {

    myCalendar = Calendar.getInstance();

    DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

      @Override
      public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        myCalendar.set(Calendar.YEAR, year);
        myCalendar.set(Calendar.MONTH, monthOfYear);
        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        stockForMonth = myCalendar.get(Calendar.MONTH);

        String myFormat = "dd-MM-yyyy";
        // Locale.US keeps the digits ASCII whatever the device locale is; the initial date in init
        // uses the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        mEditText.setText(sdf.format(myCalendar.getTime()));


      }

    };

    new DatePickerDialog(getActivity(), date, myCalendar
            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
            myCalendar.get(Calendar.DAY_OF_MONTH)).show();

  }

  /**
   * Fetches the outlets the user can order for as dealers. A progress dialog that cannot be
   * cancelled blocks the screen until either callback dismisses it. On a body whose status is
   * true, the list goes to parseResponseFormData. Otherwise the HTTP status message is shown as a
   * toast.
   */
  public void getDealerDetails() {

    final ProgressDialog pDialog = new ProgressDialog(getActivity());
    pDialog.setTitle(R.string.app_name);
    pDialog.setMessage("Wait while loading..!!");
    pDialog.setCancelable(false);
    pDialog.show();
    try {

      HashMap<String, String> params = new HashMap<>();
      // The same user id is sent under both userId and user_id.
      params.put("userId", strUserId);
      params.put("user_id", strUserId);
      params.put("userType", "dealer");

      RetrofitClient.getRetrofitAPI().getTalukaWiseOutletForOrder(params).enqueue(new Callback<BaseRetroResponse<ArrayList<DealerName>>>() {
        @Override
        public void onResponse(Call<BaseRetroResponse<ArrayList<DealerName>>> call, Response<BaseRetroResponse<ArrayList<DealerName>>> response) {
          pDialog.dismiss();

          if (response.body() != null && response.body().getStatus()) {
            parseResponseFormData(response.body());
          } else {
            Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
          }
        }

        @Override
        public void onFailure(Call<BaseRetroResponse<ArrayList<DealerName>>> call, Throwable t) {
          pDialog.dismiss();
          Toast.makeText(getActivity(), R.string.error_message, Toast.LENGTH_SHORT).show();
        }
      });
    } catch (Exception e) {
      pDialog.dismiss();
      e.printStackTrace();
      Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Requests the category list for the spinner with an empty parameter map.
   */
  private void getProductsForStock() {

    final ProgressDialog pDialog = new ProgressDialog(getActivity());
    pDialog.setTitle(R.string.app_name);
    pDialog.setMessage("Wait while loading..!!");
    pDialog.setCancelable(false);
    pDialog.show();
    try {

      HashMap<String, String> params = new HashMap<>();

      RetrofitClient.getRetrofitAPI().getProductsForStock(params).enqueue(new Callback<BaseRetroResponse<ArrayList<Category>>>() {
        @Override
        public void onResponse(Call<BaseRetroResponse<ArrayList<Category>>> call, Response<BaseRetroResponse<ArrayList<Category>>> response) {
          pDialog.dismiss();

          try {
            if (response.body() != null && response.body().getStatus()) {

              // The field is replaced with the server list, so the spinner listener indexes the
              // same list that backs the adapter.
              categoryArrayList = response.body().getResult();
              categoryAdapter = new ArrayAdapter<Category>(getActivity(), R.layout.spinner_dropdown, categoryArrayList);
              categoryAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
              spCategory.setAdapter(categoryAdapter);
              categoryAdapter.notifyDataSetChanged();
            } else {
              Toast.makeText(getActivity(), "Something went wrong.!", Toast.LENGTH_SHORT).show();
            }
          } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), R.string.error_message, Toast.LENGTH_SHORT).show();
          }
        }

        @Override
        public void onFailure(Call<BaseRetroResponse<ArrayList<Category>>> call, Throwable t) {
          pDialog.dismiss();
          Toast.makeText(getActivity(), R.string.error_message, Toast.LENGTH_SHORT).show();
        }
      });
    } catch (Exception e) {
      pDialog.dismiss();
      Toast.makeText(getActivity(), R.string.error_message, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Stores the dealer list and binds it to the dialog's RecyclerView. It only does so when the
   * response carries a non-empty message, so a response with an empty message leaves the list as
   * it was.
   */
  private void parseResponseFormData(BaseRetroResponse<ArrayList<DealerName>> baseRetroResponse) {

    if (baseRetroResponse != null && !baseRetroResponse.getMessage().isEmpty()) {
      try {

        // Both the search filter and the empty-query reset read dealerArrayList, so they only see
        // dealers after this assignment.
        dealerArrayList = baseRetroResponse.getResult();
        dealerSearchAdapter = new DealerSearchAdapter(dealerArrayList);
        LinearLayoutManager layoutManagerDealer = new LinearLayoutManager(getActivity());
        // The layout manager is only set here, so the dialog list is not laid out until this
        // response arrives.
        recyclerViewDealerSearch.setLayoutManager(layoutManagerDealer);
        recyclerViewDealerSearch.setAdapter(dealerSearchAdapter);

      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Posts dealerId, categoryId and the displayed stockDate text. On success it rewrites the local
   * stock table and opens the submit screen with the same values. Unlike the other loaders, this
   * progress dialog can be cancelled.
   */
  private void getProductStock() {

    final ProgressDialog pDialog = new ProgressDialog(getActivity());
    pDialog.setMessage("Loading please wait.. !");
    pDialog.show();

    Map<String, String> params = new HashMap<>();
    params.put("dealerId", strDealerId);
    params.put("categoryId", strCategoryId);
    params.put("stockDate", etStockDate.getText().toString().trim());

    RetrofitClient.getRetrofitAPI().getProductStock(params).enqueue(new Callback<BaseRetroResponse<ArrayList<Product>>>() {
      @Override
      public void onResponse(Call<BaseRetroResponse<ArrayList<Product>>> call, Response<BaseRetroResponse<ArrayList<Product>>> response) {
        pDialog.dismiss();

        // The keyboard may still be up from the dealer search box, so it is hidden before the next
        // screen opens.
        ClassGlobal.hideKeyboard(getActivity());

        try {

          if (response.body() != null && response.body().getStatus()) {

            // Order matters: rows of every other category are removed first, then this category's
            // products are inserted or updated. The table ends up holding only this category.
            deletePreviousCategoryProducts();
            insertProductsToLocalTable(response.body().getResult());

            Bundle b = new Bundle();
            b.putString("dealerId", strDealerId);
            b.putString("categoryId", strCategoryId);
            b.putString("stockDate", etStockDate.getText().toString().trim());


            // The submit fragment is added on top of this one and put on the back stack, so Back
            // returns here with the dealer, category and date still set.
            FragmentStockSubmitStock fragment = new FragmentStockSubmitStock();
            fragment.setArguments(b);
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.content_frame, fragment);
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
          } else if (response.body() != null && !response.body().getStatus()) {
            Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
          } else {
            Toast.makeText(getActivity(), R.string.error_message, Toast.LENGTH_SHORT).show();
          }
        } catch (Exception e) {
          pDialog.dismiss();
          e.printStackTrace();
          Toast.makeText(getActivity(), R.string.error_message, Toast.LENGTH_SHORT).show();
        }

      }

      @Override
      public void onFailure(Call<BaseRetroResponse<ArrayList<Product>>> call, Throwable t) {

        pDialog.dismiss();
        Toast.makeText(getActivity(), R.string.error_message, Toast.LENGTH_SHORT).show();
      }
    });
  }

  /**
   * Deletes every local stock row whose category differs from strCategoryId. The count query runs
   * first, so the delete only runs when such rows exist. A non-numeric or empty category id throws
   * in parseInt and is only logged.
   */
  private void deletePreviousCategoryProducts() {

    try {
      if (tblStockProductsDao.queryBuilder().where(TblStockProductsDao.Properties.CategoryId.notEq(Integer.parseInt(strCategoryId))).count() > 0) {
        tblStockProductsDao.queryBuilder().where(TblStockProductsDao.Properties.CategoryId.notEq(strCategoryId)).buildDelete().executeDeleteWithoutDetachingEntities();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Upserts each product keyed on ProductDetailsId: the first stored match is updated, otherwise a
   * new row is inserted. Any exception stops the loop and is only logged, so rows handled before
   * it stay written.
   */
  private void insertProductsToLocalTable(ArrayList<Product> productArrayList) {

    try {
      for (int i = 0; i < productArrayList.size(); i++) {

        Product product = productArrayList.get(i);
        List<TblStockProducts> tblStockProductsList = tblStockProductsDao.queryBuilder().where(TblStockProductsDao.Properties.ProductDetailsId.eq(product.getFld_product_details_id())).list();

        if (tblStockProductsList.size() == 0) {

          TblStockProducts tblStockProducts = new TblStockProducts();
          tblStockProducts.setProductId((int) product.getFld_product_id());
          tblStockProducts.setProductDetailsId(product.getFld_product_details_id());
          tblStockProducts.setCategoryId(Integer.parseInt(strCategoryId));
          // The display name joins name, packing and unit with spaces, so "Soap", "100", "g"
          // become "Soap 100 g".
          tblStockProducts.setProductName(product.getFld_product_name() + " " + product.getFld_packing() + " " + product.getFld_unit());
          // Opening and closing stock both start from the server's closing stock, so the new count
          // starts from the last recorded figure.
          tblStockProducts.setOpeningStock(product.getFld_closing_stock());
          tblStockProducts.setClosingStock(product.getFld_closing_stock());
          tblStockProducts.setClosingStockUnits(product.getFld_closing_stock_units());
          tblStockProducts.setClosingStockCases(product.getFld_closing_stock_cases());
          tblStockProducts.setUnitsPerCase(product.getFld_units_per_case());
          tblStockProductsDao.insert(tblStockProducts);
        } else {

          // Only stock figures and the category are refreshed on an existing row; its name and
          // product id keep their stored values.
          TblStockProducts tblStockProducts = tblStockProductsList.get(0);
          tblStockProducts.setOpeningStock(product.getFld_closing_stock());
          tblStockProducts.setClosingStock(product.getFld_closing_stock());
          tblStockProducts.setClosingStockUnits(product.getFld_closing_stock_units());
          tblStockProducts.setClosingStockCases(product.getFld_closing_stock_cases());
          tblStockProducts.setUnitsPerCase(product.getFld_units_per_case());
          tblStockProducts.setCategoryId(Integer.parseInt(strCategoryId));
          tblStockProductsDao.update(tblStockProducts);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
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

  /**
   * Holds the name label and the clickable row layout of one dealer search row.
   */
  private class DealerRecyclerViewHolder extends RecyclerView.ViewHolder {

    TextView tvDealerName;
    LinearLayout llSelectDealer;

    private DealerRecyclerViewHolder(View itemView) {
      super(itemView);

      this.tvDealerName = itemView.findViewById(R.id.tvDealerName);
      this.llSelectDealer = itemView.findViewById(R.id.llSelectDealer);
    }
  }

  /**
   * Shows the list it is given by reference, without copying it. Tapping a row sets the dealer on
   * the form and closes the dialog.
   */
  private class DealerSearchAdapter extends RecyclerView.Adapter<DealerRecyclerViewHolder> {

    ArrayList<DealerName> dealerNameArrayList;

    public DealerSearchAdapter(ArrayList<DealerName> dealerNames) {

      this.dealerNameArrayList = dealerNames;
    }

    @NonNull
    @Override
    public DealerRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dealer_search, parent, false);

      return new DealerRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DealerRecyclerViewHolder holder, int position) {

      final DealerName dealerName = dealerNameArrayList.get(position);
      holder.tvDealerName.setText(dealerName.getFld_outlet_name());

      holder.llSelectDealer.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

          // tvDealerName here is the fragment's label on the form, not the holder's field of the
          // same name; the selected outlet name appears under the form and the id is stored for
          // Next.
          tvDealerName.setVisibility(View.VISIBLE);
          tvDealerName.setText(dealerName.getFld_outlet_name());
          strDealerId = dealerName.getOutlet_id();
          popupDialog.dismiss();
        }
      });
    }

    @Override
    public int getItemCount() {
      // A null list shows zero rows instead of throwing.
      return dealerNameArrayList != null ? dealerNameArrayList.size() : 0;
    }

  }
}

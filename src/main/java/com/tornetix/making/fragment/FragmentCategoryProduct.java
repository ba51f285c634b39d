/*
 * Fetches the category, subcategory and product tree from the server, builds model objects from it
 * and picks the next screen by how many categories came back. init hides the activity header,
 * wires this screen's own header icon to the drawer and starts the request only when a connection
 * is available. getCategoryProduct posts the request; on success it hands the body to
 * ParseJSON_category_product and then caches the raw text in shared preferences. With no
 * categories the parser shows a toast and pops the back stack. With exactly one it opens
 * FragmentSubCategory at once, and with more it fills a two-column grid whose taps open either the
 * subcategory screen or the product list.
 */
package com.tornetix.making.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.tornetix.model.CategoryNew;
import com.tornetix.model.ProductNew;
import com.tornetix.model.SubcategoriesNew;
import com.tornetix.utils.App;
import com.tornetix.utils.ClassConnectionDetector;
import com.tornetix.utils.ToastManager;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentCategoryProduct extends Fragment {

    /**
     * Set in onCreateView before init runs, because init looks up every view from it.
     */
    private View rootview;
    private ImageView imgShare;
    private CategoryAdapter categoryArrayAdapter;
    /**
     * Parsed categories; the parser clears and refills this list, and the grid adapter is given
     * this same list object.
     */
    private ArrayList<CategoryNew> MyArrList_category_details;
    private RecyclerView rv_category;
    private TextView tvCategoryName;
    private String category_name;
    private String products;
    private boolean isGetProduct;
    private ClassConnectionDetector cd;
    private ProgressDialog dialog;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.xml_category_crop, container, false);
        init();
        return rootview;
    }

    public void init() {
        // ActHome.llHeader is static state shared by all fragments; this layout brings its own
        // header, so the activity's one is hidden.
        ActHome.llHeader.setVisibility(View.GONE);
        ImageView ivHeader = (ImageView) rootview.findViewById(R.id.ivFragmentHeader);
        TextView tvHeader = (TextView) rootview.findViewById(R.id.tvHeaderText);
        ivHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header icon toggles the left drawer: it closes it if open, otherwise opens
                // it.
                if (ActHome.drawer.isDrawerOpen(Gravity.LEFT)) {
                    ActHome.drawer.closeDrawer(Gravity.LEFT);
                } else {
                    ActHome.drawer.openDrawer(Gravity.LEFT);
                }
            }
        });
        products = "";
        isGetProduct = Boolean.parseBoolean("");
        MyArrList_category_details = new ArrayList<>();
        rv_category = (RecyclerView) rootview.findViewById(R.id.rv_category);
        tvCategoryName = (TextView) rootview.findViewById(R.id.tvCategoryName);
        cd = new ClassConnectionDetector(getActivity());
        // Without a connection nothing is requested, so the grid stays empty and no message is
        // shown.
        if (cd.isConnectingToInternet()) {
            getCategoryProduct();
        }
    }

    private void getCategoryProduct() {

        // The dialog cannot be cancelled, so only the success or error listener below dismisses
        // it.
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Loading please wait..");
        dialog.setCancelable(false);
        dialog.show();

        // POST to the base URL plus the endpoint name; the body comes from getParams below.
        StringRequest request = new StringRequest(Request.Method.POST, ClassGlobal.Base_Url + "getCategorySubCategoryNew", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A reply that comes after the screen was left has no screen to fill.
                if (!isAdded()) return;
                dialog.dismiss();
                // Parsing runs before the cache write, so navigation or the grid is set up first;
                // the raw body is cached even if parsing fails.
                ParseJSON_category_product(response);
                // Cache the raw response for later use
                SharedPreferences sp = getActivity().getSharedPreferences("Tornetix", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // commit writes synchronously on the main thread, so the value is stored before
                // onResponse returns.
                editor.putString("products", response);
                editor.putBoolean("isGetProduct", false);
                editor.commit();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) return;
                dialog.dismiss();
                Toast.makeText(getActivity(), error.toString(), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                // An empty map, so the POST carries no form fields.
                return new HashMap<String, String>();
            }
        };
        // Each attempt times out after 25 seconds; Volley's default retry count and backoff
        // multiplier decide how many more tries are made and how the timeout grows.
        request.setRetryPolicy(new DefaultRetryPolicy(25000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue rQueue = App.getRequestQueue(getActivity());
        rQueue.add(request);

    }

    /**
     * Expects a top-level JSON array of categories, each holding a "subcategories" array whose
     * items hold a "products" array; every field is read with getString, which throws when a key
     * is missing.
     */
    private void ParseJSON_category_product(String product) {

        try {

            JSONArray category_array = new JSONArray(product);

            // An empty array skips the clear, so the list keeps what it held before; on a freshly
            // created screen that is nothing.
            if (category_array.length() > 0) {

                MyArrList_category_details.clear();

                for (int i = 0; i < category_array.length(); i++) {

                    JSONObject category_object = category_array.getJSONObject(i);

                    JSONArray subcategoriesArray = category_object.getJSONArray("subcategories");

                    ArrayList<SubcategoriesNew> subcategoryList = new ArrayList<>();

                    for (int j=0;j<subcategoriesArray.length();j++){

                        // The product object is fetched again with getJSONObject(k) for each of
                        // the fields read below.
                        JSONArray productsArray = subcategoriesArray.getJSONObject(j).getJSONArray("products");

                        ArrayList<ProductNew> productList = new ArrayList<>();
                        // < Add all products in Products Array List >

                        for (int k=0;k<productsArray.length();k++){
                            //Get Products Object Data

                            productList.add(new ProductNew(
                                    productsArray.getJSONObject(k).getString("fld_product_id"),
                                    productsArray.getJSONObject(k).getString("fld_product_name"),
                                    productsArray.getJSONObject(k).getString("fld_product_path"),
                                    productsArray.getJSONObject(k).getString("fld_product_contents"),
                                    productsArray.getJSONObject(k).getString("fld_product_dosage"),
                                    productsArray.getJSONObject(k).getString("fld_product_short_details"),
                                    productsArray.getJSONObject(k).getString("fld_product_content_hindi"),
                                    productsArray.getJSONObject(k).getString("fld_product_content_marathi"),
                                    productsArray.getJSONObject(k).getString("fld_product_name_marathi"),
                                    productsArray.getJSONObject(k).getString("fld_product_name_hindi"),
                                    productsArray.getJSONObject(k).getString("fld_for_list_color"),
                                    productsArray.getJSONObject(k).getString("fld_product_path_list"),
                                    productsArray.getJSONObject(k).getString("fld_product_light_color"),
                                    productsArray.getJSONObject(k).getString("fld_product_dark_color"),
                                    productsArray.getJSONObject(k).getString("fld_for_title_color"),
                                    productsArray.getJSONObject(k).getString("fld_sequence_no")
                            ));
                        }

                        //Get subcategory object Data
                        subcategoryList.add(new SubcategoriesNew(
                                subcategoriesArray.getJSONObject(j).getString("fld_subcategory_id"),
                                subcategoriesArray.getJSONObject(j).getString("fld_subcategory_name"),
                                subcategoriesArray.getJSONObject(j).getString("fld_sub_category_path"),
                                productList
                        ));
                    }

                    //Get Category Object Data

                    MyArrList_category_details.add(new CategoryNew(
                            category_object.getString("fld_category_id"),
                            category_object.getString("fld_category_name"),
                            category_object.getString("fld_category_path"),
                            category_object.getString("fld_category_color"),
                            category_object.getString("fld_category_description"),
                            subcategoryList
                    ));
                }

            }

        } catch (Exception e) {
            // A malformed body or a missing key ends parsing here. Categories added before the
            // failure stay in the list: if the third category lacks a key, the first two are still
            // shown.
            e.printStackTrace();
        }

        // The category count picks the outcome: zero gives a toast and goes back, one opens its
        // subcategories directly, two or more fill the grid.
        if (MyArrList_category_details.size() > 0) {


            if (MyArrList_category_details.size() == 1) {

                // only one category, so open its subcategories directly

                String crop_id = MyArrList_category_details.get(0).getFld_category_id();
                String crop_name = MyArrList_category_details.get(0).getFld_category_name();
                ArrayList<SubcategoriesNew> subCatArrList = MyArrList_category_details.get(0).getSubcategories();
                //< Set Data To Pass To Next Fragment  >
                Bundle bundle = new Bundle();
                bundle.putString("crop_id", crop_id);
                bundle.putString("crop_name", crop_name);

                FragmentSubCategory subCatFrag = new FragmentSubCategory();
                // The subcategory list goes through a setter, not the bundle, so it exists only on
                // this fragment instance; the arguments carry just the id and name.
                subCatFrag.set_subcategory(subCatArrList);
                subCatFrag.setArguments(bundle);

                FragmentTransaction Mfragmenttransaction = getActivity().getSupportFragmentManager().beginTransaction();
                // add, not replace, keeps this fragment in content_frame beneath the new one, and
                // back removes only the added fragment.
                Mfragmenttransaction.add(R.id.content_frame, subCatFrag);

                Mfragmenttransaction.addToBackStack(null);
                // The reply can come while the app is in the background, after the activity saved
                // its state.
                Mfragmenttransaction.commitAllowingStateLoss();

            } else {

                // two or more categories, so show them in a grid

                rv_category.setHasFixedSize(true);
                // Two columns, so five categories fill three rows with one card in the last row.
                GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);

                // The adapter keeps a reference to the list, not a copy, so later changes to the
                // list show up after a notify.
                categoryArrayAdapter = new CategoryAdapter(getActivity(), MyArrList_category_details);
                rv_category.setLayoutManager(layoutManager);
                rv_category.setItemAnimator(new DefaultItemAnimator());
                rv_category.setAdapter(categoryArrayAdapter);
            }

        } else {
            Toast.makeText(getActivity(), "No Match Record Found", Toast.LENGTH_SHORT).show();
            // Popping the back stack leaves this screen only if it was opened through a back-stack
            // transaction.
            getActivity().getSupportFragmentManager().popBackStack();

        }

    }


    /**
     * Binds each category to a card with a coloured name strip, a remotely loaded image with a
     * spinner, and a tap handler that routes by subcategory count.
     */
    private class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

        Context mContext;
        /**
         * Shares its name with the outer field and refers to the list passed to the constructor.
         */
        ArrayList<CategoryNew> MyArrList_category_details;

        // constructor
        public CategoryAdapter(Context mContext, ArrayList<CategoryNew> myArrList_category_details_cons) {

            this.MyArrList_category_details = myArrList_category_details_cons;
            this.mContext = mContext;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.
                    list_item_category, viewGroup, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

            try {
                String category_path = MyArrList_category_details.get(position).getFld_category_path();
                String category_color = MyArrList_category_details.get(position).getFld_category_color();
                // An empty colour falls back to the default blue. Any other unparseable string
                // makes parseColor throw; that is caught below, and the strip keeps the background
                // it already had.
                if (category_color.equals("")) {
                    category_color = "#298CCC";
                }

                try {
                    holder.llCategoryName.setBackgroundColor(Color.parseColor(category_color.trim()));
                } catch
                (Exception e) {
                    e.printStackTrace();
                }

                // Only spaces are encoded, so "Crop A.png" becomes "Crop%20A.png"; the blank test
                // below uses the raw path, so a path of only spaces goes to the else branch.
                String CategoryImagePath = category_path.replaceAll(" ", "%20");
                if (category_path.trim().length() > 0) {
                    String categoryImageShow = ClassGlobal.IMAGE_URL + "category/" + CategoryImagePath;
                    try {
                        // The spinner stays up until Picasso's callback hides it, on success or on
                        // error; on error the row shows noimage.
                        holder.categoryImgProgressBar.setVisibility(View.VISIBLE);
                        holder.ivCategory.setVisibility(View.VISIBLE);
                        Picasso.get().load(categoryImageShow).into(holder.ivCategory, new Callback() {
                            @Override
                            public void onSuccess() {
                                holder.categoryImgProgressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError(Exception e) {
                                holder.categoryImgProgressBar.setVisibility(View.GONE);
                                holder.ivCategory.setImageResource(R.mipmap.noimage);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Stops a load still pending for the row's previous item.
                    Picasso.get().cancelRequest(holder.ivCategory);
                    holder.ivCategory.setVisibility(View.VISIBLE);
                    holder.categoryImgProgressBar.setVisibility(View.GONE);
                    holder.ivCategory.setImageResource(R.mipmap.noimage);
                }
                holder.tv_category_name.setText(MyArrList_category_details.get(position).getFld_category_name());

                // The listener captures the bound position and reads the list again at click time.
                holder.cvCategory.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (MyArrList_category_details != null && MyArrList_category_details.size() > 0) {

                            String crop_name = MyArrList_category_details.get(position).getFld_category_name();
                            String crop_id = MyArrList_category_details.get(position).getFld_category_id();
                            ArrayList<SubcategoriesNew> subCategoriesArrList = MyArrList_category_details.get(position).getSubcategories();

                            if (subCategoriesArrList != null && subCategoriesArrList.size() > 0) {

                                // The first subcategory's products are used only when there is
                                // exactly one subcategory.
                                ArrayList<ProductNew> mySubProductsArr = subCategoriesArrList.get(0).getProducts();

                                //  Set Data To Pass To Next Fragment

                                Bundle bundle = new Bundle();
                                bundle.putString("crop_id", crop_id);
                                bundle.putString("crop_name", crop_name);

                                // Two or more subcategories open the subcategory screen; exactly
                                // one opens the product list with that subcategory's products and
                                // name; an empty or null list shows a toast.
                                if (subCategoriesArrList.size() >= 2) {
                                    FragmentSubCategory subCatFrag = new FragmentSubCategory();
                                    subCatFrag.set_subcategory(subCategoriesArrList);
                                    subCatFrag.setArguments(bundle);

                                    FragmentTransaction Mfragmenttransaction = getFragmentManager().beginTransaction();
                                    Mfragmenttransaction.add(R.id.content_frame, subCatFrag);

                                    Mfragmenttransaction.addToBackStack(null);
                                    Mfragmenttransaction.commit();

                                } else if (subCategoriesArrList.size() == 1) {

                                    FragmentProductList plist_frag = new FragmentProductList();
                                    plist_frag.setMyArrList_product(mySubProductsArr);
                                    bundle.putString("subcat_name", subCategoriesArrList.get(0).getFld_subcategory_name());
                                    plist_frag.setArguments(bundle);
                                    // Casts the adapter's context to ActHome, so the adapter must
                                    // be created with that activity.
                                    FragmentTransaction Mfragmenttransaction = ((ActHome) mContext).getSupportFragmentManager().beginTransaction();
                                    Mfragmenttransaction.add(R.id.content_frame, plist_frag);
                                    Mfragmenttransaction.addToBackStack(null);
                                    Mfragmenttransaction.commit();
                                }

                            } else {
                                ToastManager.showLoangToast("No subcategory found");
                            }

                        } else {
                            ToastManager.showLoangToast("No category found");
                        }
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return MyArrList_category_details != null ? MyArrList_category_details.size() : 0;
        }

        /**
         * Looks up the row's views once per inflated row, so rebinding a recycled row needs no
         * further findViewById calls.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tv_category_name;
            ImageView ivCategory;
            CardView cvCategory;
            LinearLayout llCategoryName;
            ProgressBar categoryImgProgressBar;

            MyViewHolder(View itemView) {
                super(itemView);
                tv_category_name = (TextView) itemView.findViewById(R.id.tv_category_name);
                ivCategory = (ImageView) itemView.findViewById(R.id.ivCategory);
                cvCategory = (CardView) itemView.findViewById(R.id.cvCategory);
                llCategoryName = (LinearLayout) itemView.findViewById(R.id.llCategoryName);
                categoryImgProgressBar = (ProgressBar) itemView.findViewById(R.id.categoryImgProgressBar);
            }
        }
    }

    @Override
    public void onResume() {
        // Each visible screen reports resume and pause to ClassGlobal; only the resume call passes
        // the activity.
        ClassGlobal.getOnResumeBackground(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {
        ClassGlobal.getOnPouseBackground();
        super.onPause();
    }
}

package com.tornetix.making.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetix.ClassGlobal;
import com.tornetix.R;
import com.tornetix.adapters.SubCategoryAdapter;
import com.tornetix.making.activity.ActHome;
import com.tornetix.model.ProductCategory;
import com.tornetix.model.SubcategoriesNew;
import com.tornetix.utils.ClassConnectionDetector;

import java.util.ArrayList;

/**
 * Lists the subcategories handed in through set_subcategory, or leaves the screen when there are
 * none. A screen that the system recreates has lost the list and stays empty.
 */
public class FragmentSubCategory extends Fragment {

    View rootview;
    RecyclerView rvSubcategory;
    SubCategoryAdapter subCategoryAdapter;
    ImageView imgShare;
    TextView tvSubCategoryName;

    ProgressDialog dialog;
    ArrayList<ProductCategory> MyArrList_category_details;
    String products;

    boolean isGetProduct;
    ClassConnectionDetector cd;

    private ArrayList<SubcategoriesNew> listSubCategories;

    public FragmentSubCategory() {
        // Required empty public constructor
    }

    /**
     * This must be called before the view is created. The list is held only in this field (its
     * items are not Parcelable), so a screen that the system recreates has none.
     */
    void set_subcategory(ArrayList<SubcategoriesNew> listSubCategories) {
        this.listSubCategories = listSubCategories;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.xml_subcategory, container, false);
        init();
        return rootview;
    }

    public void init() {
        rvSubcategory = rootview.findViewById(R.id.rvSubcategory);
        ImageView ivFragmentHeader = rootview.findViewById(R.id.ivFragmentHeader);
        TextView tvHeaderText = rootview.findViewById(R.id.tvHeaderText);
        Bundle bd = getArguments();
        String subCatName = "";
        if (bd != null) {
            // crop_name is only logged. It does not change what is shown.
            subCatName = bd.getString("crop_name");
        }
        System.out.println("subcat Name" + subCatName);

        ivFragmentHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This depends on the static drawer in ActHome, so the fragment assumes ActHome
                // has set up that drawer.
                if (ActHome.drawer.isDrawerOpen(Gravity.LEFT)) {
                    ActHome.drawer.closeDrawer(Gravity.LEFT);
                } else {
                    ActHome.drawer.openDrawer(Gravity.LEFT);
                }
            }
        });

        SharedPreferences sh = getActivity().getSharedPreferences("Tornetix", Context.MODE_PRIVATE);
        isGetProduct = sh.getBoolean("isGetProduct", true);

        // An empty list shows a toast and pops the back stack. The inflated view is still returned
        // to the caller. A lost list (null) shows nothing and pops nothing, since this screen may
        // then lie under another one.
        if (listSubCategories != null && listSubCategories.size() > 0) {

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            subCategoryAdapter = new SubCategoryAdapter(getActivity(), listSubCategories);
            rvSubcategory.setLayoutManager(mLayoutManager);
            rvSubcategory.setItemAnimator(new DefaultItemAnimator());
            rvSubcategory.setAdapter(subCategoryAdapter);
        } else if (listSubCategories != null) {
            Toast.makeText(getActivity(), "No Product Found", Toast.LENGTH_SHORT).show();
            getActivity().getSupportFragmentManager().popBackStack();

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

/*
 * Shows a two-column grid of products from a list handed in before display, and opens a details
 * screen when a card is tapped. The list comes from setMyArrList_product, or from the saved state
 * when the system recreates the fragment. An empty list shows a toast and pops the fragment. Each
 * card gets its product name on a background color taken from the product data, and its image is
 * loaded by Picasso from ClassGlobal.IMAGE_URL. Once that load succeeds, the image is fetched
 * again on a worker thread, Palette extracts its vibrant color, and setMap applies that color to
 * the card's layout on the UI thread. A failed load sends the bundled no-image drawable down the
 * same color path.
 */
package com.tornetix.making.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetix.ClassGlobal;
import com.tornetix.R;
import com.tornetix.making.activity.ActHome;
import com.tornetix.model.ProductNew;
import com.tornetix.model.SubcategoriesNew;
import com.tornetix.utils.ClassConnectionDetector;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class FragmentProductList extends Fragment {
    private RecyclerView recyclerProducts;
    private ArrayList<SubcategoriesNew> listSubCategories;
    private ArrayList<ProductNew> listProducts;
    /**
     * Read from preferences in init with a default of true when the key is absent.
     */
    boolean isGetProduct;
    private View rootview;
    private ProductsAdapter productsAdapter;
    private TextView tvCategoryName;
    private ProgressDialog dialog;
    private ClassConnectionDetector cd;

    public FragmentProductList() {
        // Required empty public constructor
    }

    /**
     * This must be called before the fragment's view is created, because init reads
     * listProducts.size() directly. The same list backs the adapter and is passed on to the
     * details screen. onSaveInstanceState keeps it for a screen that the system recreates.
     */
    public void setMyArrList_product(ArrayList<ProductNew> arrayList) {
        this.listProducts = arrayList;
        this.listSubCategories = listSubCategories;
    }

    @Override
    public View onCreateView(LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.xml_category_crop, container, false);
        // The list is restored before init runs, so init's size check and the adapter both see the
        // saved list. The "products" key must match onSaveInstanceState.
        if (savedInstanceState != null) {
            listProducts = savedInstanceState.getParcelableArrayList("products");
        }
        init();
        return rootview;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putParcelableArrayList requires ProductNew to be Parcelable, which it also must be to be
        // passed to the details screen.
        outState.putParcelableArrayList("products", listProducts);
    }

    public void init()
    {
        ImageView ivFragmentHeader = (ImageView)rootview.findViewById(R.id.ivFragmentHeader );
        TextView tvHeaderText = (TextView)rootview.findViewById(R.id.tvHeaderText);

        Bundle bundle = this.getArguments();
        String catname = "";
        // Without arguments, both names stay empty strings, and the header shows nothing.
        if (bundle != null) {
            catname = bundle.getString("crop_name");
        }
        String subcatname = "";
        if (bundle != null) {
            subcatname = bundle.getString("subcat_name");
        }
        ArrayList<Object> subcatList = new ArrayList<Object>();
        System.out.println("subcat List"+subcatList.size());
        System.out.println("Maincategory name"+catname);
        System.out.println("subcategory name"+subcatname);
        SharedPreferences prefs = getActivity().getSharedPreferences("Tornetix", Context.MODE_PRIVATE);
        isGetProduct = prefs.getBoolean("isGetProduct", true);
        tvHeaderText.setText(subcatname);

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
        recyclerProducts = (RecyclerView) rootview.findViewById(R.id.rv_category);
        recyclerProducts.setHasFixedSize(true);
        // A span count of 2 lays the cards out two per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerProducts.setLayoutManager(mLayoutManager);
        recyclerProducts.setItemAnimator(new DefaultItemAnimator());
        cd = new ClassConnectionDetector(getActivity());


        // With no products, the fragment shows a toast and pops itself. The pop runs
        // asynchronously, so this view is still returned from onCreateView first.
        if (listProducts.size() > 0) {
            productsAdapter = new ProductsAdapter(getActivity(), listProducts);
            recyclerProducts.setAdapter(productsAdapter);
        }else{
            Toast.makeText(getActivity(), "No Match Record Found", Toast.LENGTH_SHORT).show();
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Only the "vibrant" entry is read. runOnUiThread moves the background change onto the main
     * thread whichever thread delivers the palette. The try covers only scheduling, such as
     * getActivity returning null after detach, because the parsing runs later inside run.
     */
    private void setMap(final HashMap map, final LinearLayout linearLayout) {
        if (map != null) {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String vibrantColor = (String) map.get("vibrant");
                        linearLayout.setBackgroundColor(Color.parseColor(vibrantColor));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null bitmap, for example a stream or resource that could not be decoded, produces no color
     * and leaves the layout as it was.
     */
    public void getBitmap(Bitmap bitmap, LinearLayout linearLayout) {
        if (bitmap != null) {
            getDominantColor(bitmap, linearLayout);
        }

    }

    public void getDominantColor(Bitmap bitmap, final LinearLayout linearLayout) {
        final HashMap colorMap = new HashMap();
        // generate works asynchronously and reports back through onGenerated, so the color is
        // applied some time after this method returns.
        Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
            public void onGenerated(Palette palette) {
                // Each getter returns the default 0 when the image has no such swatch, which
                // formats as "#000000".
                int vibrant = palette.getVibrantColor(0);
                int vibrantLight = palette.getLightVibrantColor(0);
                int vibrantDark = palette.getDarkVibrantColor(0);
                int muted = palette.getMutedColor(0);
                int mutedLight = palette.getLightMutedColor(0);
                int mutedDark = palette.getDarkMutedColor(0);

                // The mask drops the alpha byte before formatting. For example, 0xFF3366CC becomes
                // 0x3366CC and the string "#3366CC". Of these six entries, setMap uses only
                // "vibrant".
                colorMap.put("vibrant", String.format("#%06X", (0xFFFFFF & vibrant)));
                colorMap.put("vibrantLight", String.format("#%06X", (0xFFFFFF & vibrantLight)));
                colorMap.put("vibrantDark", String.format("#%06X", (0xFFFFFF & vibrantDark)));

                colorMap.put("muted", String.format("#%06X", (0xFFFFFF & muted)));
                colorMap.put("mutedLight", String.format("#%06X", (0xFFFFFF & mutedLight)));
                colorMap.put("mutedDark", String.format("#%06X", (0xFFFFFF & mutedDark)));

                setMap(colorMap,linearLayout);
            }
        });
    }

    public void getBitmapFromDrawable(Context mContext,int drawable,LinearLayout linearLayout) {
        Bitmap bitmap;
        try {
            // decodeResource returns null if the resource cannot be decoded, and getBitmap then
            // skips the color step.
            bitmap = BitmapFactory.decodeResource( mContext.getResources(), drawable );
            getBitmap(bitmap,linearLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shares the fragment's listProducts reference, so the item count and the click handler read
     * the same list.
     */
    public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.MyViewHolder> {
        private ArrayList<ProductNew> list;
        private Context mContext;

        private class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvProductName;
            ImageView ivProduct;
            ProgressBar productImgProgressBar;
            private LinearLayout linearLayout;
            CardView cvProductList;

            private MyViewHolder(View itemView) {
                super(itemView);
                tvProductName = (TextView) itemView.findViewById(R.id.tvProductName);
                ivProduct = (ImageView) itemView.findViewById(R.id.ivProduct);
                productImgProgressBar = (ProgressBar) itemView.findViewById(R.id.productImgProgressBar);
                linearLayout = (LinearLayout) itemView.findViewById(R.id.llProduct);
                cvProductList = (CardView) itemView.findViewById(R.id.cvProductList);

            }
        }

        public ProductsAdapter(Context context, ArrayList<ProductNew> list) {
            this.list = list;
            this.mContext = context;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_product_new, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            final ProductNew pn = list.get(position);
            String color;
            holder.tvProductName.setText(pn.getFld_product_name());
            // An empty color or "0" means no color is set, so a fixed fallback is used. A color
            // string that fails to parse is caught, and the recycled row keeps its earlier
            // background.
            if (pn.getFld_for_list_color().equals("") || pn.getFld_for_list_color().equals("0")) {
                color = "#298CCC";
            } else {
                color = pn.getFld_for_list_color();
            }
            try {
                holder.tvProductName.setBackgroundColor(Color.parseColor(color.trim()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Spaces are encoded for the URL, but whether a path exists is decided on the trimmed
            // raw path. For example, "red rose.jpg" is requested as IMAGE_URL +
            // "products/red%20rose.jpg".
            String pathVal = pn.getFld_product_path().replaceAll(" ", "%20");
            if (pn.getFld_product_path().trim().length() > 0) {

                final String img_path = ClassGlobal.IMAGE_URL + "products/" + pathVal;
                try {

                    // The progress bar is shown here and hidden in both Picasso callbacks.
                    holder.productImgProgressBar.setVisibility(View.VISIBLE);
                    holder.ivProduct.setVisibility(View.VISIBLE);
                    Picasso.get().
                            load(img_path).
                            into(holder.ivProduct, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    holder.productImgProgressBar.setVisibility(View.GONE);
                                    // Picasso's callback runs on the main thread, and Android
                                    // forbids network I/O there, so the second download for
                                    // Palette runs on its own thread.
                                    new Thread(new Runnable() {
                                        public void run() {
                                            // The stream is closed once decoded, which also frees
                                            // its connection.
                                            try (InputStream in = new URL(img_path).openConnection().getInputStream()) {
                                                Bitmap image = BitmapFactory.decodeStream(in);
                                                getBitmap(image, holder.linearLayout);
                                            } catch (IOException e) {
                                                System.out.println(e);
                                            }

                                        }
                                    }).start();

                                }

                                @Override
                                public void onError(Exception e) {
                                    // The color comes from the bundled no_image drawable, while
                                    // the view shows the noimage mipmap.
                                    getBitmapFromDrawable(getActivity(), R.drawable.no_image, holder.linearLayout);
                                    holder.productImgProgressBar.setVisibility(View.GONE);
                                    holder.ivProduct.setImageResource(R.mipmap.noimage);
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Stops a load still pending for the row's previous item.
                Picasso.get().cancelRequest(holder.ivProduct);
                holder.ivProduct.setVisibility(View.VISIBLE);
                holder.productImgProgressBar.setVisibility(View.GONE);
                holder.ivProduct.setImageResource(R.mipmap.noimage);
            }
            holder.cvProductList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads from the fragment's list at the position captured at bind time. The
                    // whole list goes to the details screen, and the tapped product goes in the
                    // arguments under "product".
                    ProductNew pn = listProducts.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("product", pn);
                    FragmentProductDetails productDetails = new FragmentProductDetails();
                    productDetails.setMyArrList_product_details(listProducts);
                    productDetails.setArguments(bundle);
                    final androidx.fragment.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    // add keeps this fragment alive beneath the details screen, and addToBackStack
                    // lets Back remove the details and show this grid again.
                    transaction.add(R.id.content_frame, productDetails);
                    transaction.addToBackStack(null);
                    transaction.commit();

                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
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

/*
 * Shows one product's image, name and HTML description in Marathi, Hindi or English, coloured from
 * the product's own colour fields. The product comes in one of two ways: as a parcelled ProductNew
 * under "product" in the arguments, or as a "productId" argument that getProductsById sends to the
 * server before the same views are filled from the first result. The flag isOnlyProductId records
 * which source was used, and the three language buttons read their text from that source. After
 * the image loads, the bitmap goes to Utilities with this fragment as receiver, and the results
 * come back through getBitmap and setMap. The enquiry button clears the back stack and opens an
 * enquiry screen with the product's id and Marathi name.
 */
package com.tornetix.making.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tornetix.ClassGlobal;
import com.tornetix.R;
import com.tornetix.making.activity.ActHome;
import com.tornetix.model.BaseRetroResponse;
import com.tornetix.model.ProductNew;
import com.tornetix.utils.ClassConnectionDetector;
import com.tornetix.utils.RetrofitClient;
import com.tornetix.utils.Utilities;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements Utilities.UtilsCommunicator so that Utilities can return results to this fragment.
 * After the product image loads, the fragment passes itself to Utilities, which answers through
 * getBitmap and then setMap.
 */
public class FragmentProductDetails extends Fragment implements Utilities.UtilsCommunicator {

    LinearLayout llProductData;
    RelativeLayout rlProductDetails;
    View llProductDesc;
    private ProgressBar detailsImgProgressBar;
    static Language SELECTED_LANGUAGE = Language.ENGLISH;
    /**
     * Holds the server result in the id-only path. The language buttons read index 0 of this list,
     * and only when isOnlyProductId is true.
     */
    ArrayList<ProductNew> productDetailsList;
    private View rootView;
    private ImageView ivProductImg;
    private TextView txtProductName;
    private TextView tvEnquiry;
    private WebView webProductDescription;
    private Context context;
    private String productImage;
    private TextView tv_english, tv_hindi, tv_marathi;
    private FrameLayout FrameLayoutProductDetails;
    /**
     * Created in onCreateView before init runs, because the id-only path in init checks the
     * connection with it before calling getProductsById.
     */
    ClassConnectionDetector cd;
    /**
     * Stays false in the parcelled-product path. It becomes true only after a fetch returns a
     * non-empty list. Each language button checks it first to choose between
     * productDetailsList.get(0) and the parcelled product.
     */
    boolean isOnlyProductId=false;

    enum Language {
        MARATHI, HINDI, ENGLISH;
    }

    /**
     * Replaces the list that the language buttons read. A successful getProductsById overwrites
     * whatever was set here.
     */
    public void setMyArrList_product_details(ArrayList<ProductNew> arrList_product_details) {
        this.productDetailsList = arrList_product_details;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to container, because the fragment framework adds the
        // returned view itself.
        rootView = inflater.inflate(R.layout.xml_product_details, container, false);
        context = getActivity();
        cd = new ClassConnectionDetector(getActivity());
        // Must run after context and cd are set, since init can start a network request that needs
        // the connection detector and the activity.
        init();
        // Resets the static ActHome.Flag to 0 each time this view is created. The enquiry button
        // set up in init sets it to 1 before leaving.
        ActHome.Flag=0;

        return rootView;
    }

    private void init() {
        // Hides the header owned by ActHome. This layout has its own llHeader, which is coloured
        // from the product further down.
        ActHome.llHeader.setVisibility(View.GONE);
        tv_english = (TextView) rootView.findViewById(R.id.tvEng);
        tv_hindi = (TextView) rootView.findViewById(R.id.tvHin);

        tv_marathi = (TextView) rootView.findViewById(R.id.tvmarathi);

        tvEnquiry = (TextView) rootView.findViewById(R.id.tvEnquiry);
        txtProductName = (TextView) rootView.findViewById(R.id.txtProductName);
        Bundle bundle = getArguments();
        // A missing bundle or a missing "product" entry both give null here, which sends init down
        // the id-only branch at the end.
        final ProductNew productDetails = bundle != null ? (ProductNew) bundle.getParcelable("product") : null;


        // The Hindi button highlights itself, dims the other two buttons, and swaps the name and
        // description to the Hindi fields. The whole body sits in a try, so a colour string that
        // Color.parseColor cannot read is only logged.
        tv_hindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String productContentHin = "";
                    String productNameHindi = "";
                    String darkColor = "";

                    // Server data wins over the parcelled product once a fetch has succeeded. If
                    // neither source is present, the click does nothing.
                    if(isOnlyProductId){
                        darkColor = "#298CCC";
                        // An empty colour field falls back to "#298CCC". For example, "" becomes
                        // "#298CCC", while "#AA3300" is used as it is.
                        if (!productDetailsList.get(0).getFld_product_dark_color().equals("")) {
                            darkColor = productDetailsList.get(0).getFld_product_dark_color();
                        }

                        Drawable unwrappedDrawable = getResources().getDrawable(R.drawable.xml_half_circle);
                        Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
                        // setTintList with ColorStateList.valueOf applies the same colour in every
                        // view state, so the button keeps the tint while pressed.
                        DrawableCompat.setTint(wrappedDrawable, Color.parseColor(darkColor));
                        DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(Color.parseColor(darkColor)));
                        // Only the selected button gets the tinted half circle and white text. The
                        // other two get the plain white shape and black text, so exactly one
                        // button looks active after any click.
                        tv_hindi.setBackground(wrappedDrawable);
                        tv_english.setBackground(getResources().getDrawable(R.drawable.half_circle_white_left));
                        tv_marathi.setBackground(getResources().getDrawable(R.drawable.half_circle_white_left));
                        tv_hindi.setTextColor(getResources().getColor(R.color.white));
                        tv_english.setTextColor(getResources().getColor(R.color.black));
                        tv_marathi.setTextColor(getResources().getColor(R.color.black));

                        productContentHin = productDetailsList.get(0).getFld_product_content_hindi();
                         productNameHindi = productDetailsList.get(0).getFld_product_name_hindi();

                        // Sending the HTML base64-encoded lets loadData take characters such as
                        // '#' and '%' as text rather than as URL syntax. getBytes uses the
                        // platform default charset, which is UTF-8 on Android and matches the
                        // charset declared to the WebView.
                        String base64 = Base64.encodeToString(productContentHin.getBytes(), Base64.NO_PADDING);

                        // Empty Hindi content encodes to an empty string, so the WebView and the
                        // product name both keep what they showed before. A non-empty string never
                        // encodes to null.
                        if (base64 != null && !base64.isEmpty()) {
                            webProductDescription.loadData(base64, "text/html; charset=UTF-8", "base64");
                            txtProductName.setText(productNameHindi);

                        }

                    }else if (productDetails != null) {
                        darkColor = "#298CCC";



                        if (!productDetails.getFld_product_dark_color().equals("")) {
                            darkColor = productDetails.getFld_product_dark_color();
                        }




                        Drawable unwrappedDrawable = getResources().getDrawable(R.drawable.xml_half_circle);
                        Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
                        DrawableCompat.setTint(wrappedDrawable, Color.parseColor(darkColor));
                        DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(Color.parseColor(darkColor)));
                        tv_hindi.setBackground(wrappedDrawable);
                        tv_english.setBackground(getResources().getDrawable(R.drawable.half_circle_white_left));
                        tv_marathi.setBackground(getResources().getDrawable(R.drawable.half_circle_white_left));
                        tv_hindi.setTextColor(getResources().getColor(R.color.white));
                        tv_english.setTextColor(getResources().getColor(R.color.black));
                        tv_marathi.setTextColor(getResources().getColor(R.color.black));

                        productContentHin = productDetails.getFld_product_content_hindi();
                         productNameHindi = productDetails.getFld_product_name_hindi();

                        String base64 = Base64.encodeToString(productContentHin.getBytes(), Base64.NO_PADDING);

                        if (base64 != null && !base64.isEmpty()) {
                            webProductDescription.loadData(base64, "text/html; charset=UTF-8", "base64");
                            txtProductName.setText(productNameHindi);

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // The Marathi button works like the Hindi one but has no try block. Unlike the Hindi and
        // English buttons, it sets the name before checking the content, so the name changes even
        // when the description is empty.
        tv_marathi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String productContentMarathi="";
                String productNameMarathi="";
                String darkColor="";
                // The same source choice as the Hindi button: the fetched list first, then the
                // parcelled product.
                if (isOnlyProductId) {

                    darkColor = "#298CCC";
                    if (!productDetailsList.get(0).getFld_product_dark_color().equals("")) {
                        darkColor = productDetailsList.get(0).getFld_product_dark_color();
                    }



                    Drawable unwrappedDrawable = getResources().getDrawable(R.drawable.xml_half_circle);
                    Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
                    DrawableCompat.setTint(wrappedDrawable, Color.parseColor(darkColor));
                    DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(Color.parseColor(darkColor)));
                    tv_hindi.setBackground(getResources().getDrawable(R.drawable.half_circle_white_left));
                    tv_english.setBackground(getResources().getDrawable(R.drawable.half_circle_white_left));
                    tv_marathi.setBackground(wrappedDrawable);
                    tv_hindi.setTextColor(getResources().getColor(R.color.black));
                    tv_english.setTextColor(getResources().getColor(R.color.black));
                    tv_marathi.setTextColor(getResources().getColor(R.color.white));

                     productContentMarathi = productDetailsList.get(0).getFld_product_content_marathi();
                     productNameMarathi = productDetailsList.get(0).getFld_product_name_marathi();
                    // Writes the Marathi name to standard output, which Android routes to logcat.
                    System.out.println("marathi product Name" + productNameMarathi);
                    txtProductName.setText(productNameMarathi);

                    String base64 = Base64.encodeToString(productContentMarathi.getBytes(), Base64.NO_PADDING);
                    if (base64 != null && !base64.isEmpty()) {
                        webProductDescription.loadData(base64, "text/html; charset=UTF-8", "base64");
                    }


                }else if (productDetails != null) {

                    darkColor = "#298CCC";
                    if (!productDetails.getFld_product_dark_color().equals("")) {
                        darkColor = productDetails.getFld_product_dark_color();
                    }



                    Drawable unwrappedDrawable = getResources().getDrawable(R.drawable.xml_half_circle);
                    Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
                    DrawableCompat.setTint(wrappedDrawable, Color.parseColor(darkColor));
                    DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(Color.parseColor(darkColor)));
                    tv_hindi.setBackground(getResources().getDrawable(R.drawable.half_circle_white_left));
                    tv_english.setBackground(getResources().getDrawable(R.drawable.half_circle_white_left));
                    tv_marathi.setBackground(wrappedDrawable);
                    tv_hindi.setTextColor(getResources().getColor(R.color.black));
                    tv_english.setTextColor(getResources().getColor(R.color.black));
                    tv_marathi.setTextColor(getResources().getColor(R.color.white));

                    productContentMarathi = productDetails.getFld_product_content_marathi();
                    productNameMarathi = productDetails.getFld_product_name_marathi();
                    System.out.println("marathi product Name" + productNameMarathi);
                    txtProductName.setText(productNameMarathi);

                    // With empty Marathi content, the WebView keeps its previous page while the
                    // name above has already changed.
                    String base64 = Base64.encodeToString(productContentMarathi.getBytes(), Base64.NO_PADDING);
                    if (base64 != null && !base64.isEmpty()) {
                        webProductDescription.loadData(base64, "text/html; charset=UTF-8", "base64");
                    }

                }

            }
        });

        // The English button reads the unsuffixed fields getFld_product_contents and
        // getFld_product_name, where the other languages read their _hindi and _marathi fields.
        tv_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String productContentEnglish="";
                String productNameEnglish="";
                String darkColor="";
                if (isOnlyProductId) {

                    darkColor = "#298CCC";
                    if (!productDetailsList.get(0).getFld_product_dark_color().equals("")) {
                        darkColor = productDetailsList.get(0).getFld_product_dark_color();
                    }



                    Drawable unwrappedDrawable = getResources().getDrawable(R.drawable.xml_half_circle);
                    Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
                    DrawableCompat.setTint(wrappedDrawable, Color.parseColor(darkColor));
                    DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(Color.parseColor(darkColor)));
                    tv_hindi.setBackground(getResources().getDrawable(R.drawable.half_circle_white_left));
                    tv_english.setBackground(wrappedDrawable);
                    tv_marathi.setBackground(getResources().getDrawable(R.drawable.half_circle_white_left));
                    tv_hindi.setTextColor(getResources().getColor(R.color.black));
                    tv_english.setTextColor(getResources().getColor(R.color.white));
                    tv_marathi.setTextColor(getResources().getColor(R.color.black));

                    // Index 0 is the only item used. A fetch result with more items shows just the
                    // first one.
                    productContentEnglish = productDetailsList.get(0).getFld_product_contents();
                    productNameEnglish = productDetailsList.get(0).getFld_product_name();

                    String base64 = Base64.encodeToString(productContentEnglish.getBytes(), Base64.NO_PADDING);
                    if (base64 != null && !base64.isEmpty()) {
                        webProductDescription.loadData(base64, "text/html; charset=UTF-8", "base64");
                        txtProductName.setText(productNameEnglish);

                    }

                }else if (productDetails != null) {


                    darkColor = "#298CCC";
                    if (!productDetails.getFld_product_dark_color().equals("")) {
                        darkColor = productDetails.getFld_product_dark_color();
                    }


                    Drawable unwrappedDrawable = getResources().getDrawable(R.drawable.xml_half_circle);
                    Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
                    DrawableCompat.setTint(wrappedDrawable, Color.parseColor(darkColor));
                    DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(Color.parseColor(darkColor)));
                    tv_hindi.setBackground(getResources().getDrawable(R.drawable.half_circle_white_left));
                    tv_english.setBackground(wrappedDrawable);
                    tv_marathi.setBackground(getResources().getDrawable(R.drawable.half_circle_white_left));
                    tv_hindi.setTextColor(getResources().getColor(R.color.black));
                    tv_english.setTextColor(getResources().getColor(R.color.white));
                    tv_marathi.setTextColor(getResources().getColor(R.color.black));

                    productContentEnglish = productDetails.getFld_product_contents();
                    productNameEnglish = productDetails.getFld_product_name();

                    String base64 = Base64.encodeToString(productContentEnglish.getBytes(), Base64.NO_PADDING);
                    if (base64 != null && !base64.isEmpty()) {
                        webProductDescription.loadData(base64, "text/html; charset=UTF-8", "base64");
                        txtProductName.setText(productNameEnglish);

                    }

                }

            }
        });


        // Parcelled-product path. Every view is filled at once, without a network call.
        if (productDetails != null) {
            // Marathi is the starting language: its name and content are shown first, and the
            // Marathi button is highlighted below.
            final String productname = productDetails.getFld_product_name_marathi();
            final String productIds=productDetails.getFld_product_id();
            String productContentMarathi = productDetails.getFld_product_content_marathi();
            productImage = productDetails.getFld_product_path();
            // Escapes spaces so the file name can sit in a URL. For example, "red chair.png"
            // becomes "red%20chair.png".
            productImage = productImage.replaceAll(" ", "%20");
            LinearLayout llHeader = (LinearLayout) rootView.findViewById(R.id.llHeader);
            ImageView ivHeader = (ImageView) rootView.findViewById(R.id.ivHeader);
            TextView tvHeader = (TextView) rootView.findViewById(R.id.tvHeader);
            txtProductName.setText(productname);
            // A single dark colour tints the enquiry button, the Marathi button, the description
            // panel and llProductData. An empty field falls back to "#298CCC".
            String darkColor = productDetails.getFld_product_dark_color().equals("") ? "#298CCC" : productDetails.getFld_product_dark_color();
            // The header text defaults to white when the title colour is null or empty. The
            // product name below falls back to "#298CCC" instead, in the same cases.
            String titleColor="#ffffff";
            if(productDetails.getFld_for_title_color() != null && !productDetails.getFld_for_title_color().isEmpty()){
                titleColor = productDetails.getFld_for_title_color();
            }
            // Captures darkColor, productIds and productname when the listener is created, so a
            // later language switch does not change what the enquiry screen receives.
            tvEnquiry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActHome.Flag=1;
                    Drawable unwrappedDrawable = getResources().getDrawable(R.drawable.xml_half_circle);
                    Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
                    DrawableCompat.setTint(wrappedDrawable, Color.parseColor(darkColor));
                    DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(Color.parseColor(darkColor)));
                    tvEnquiry.setBackground(wrappedDrawable);
                    // Uses the same "productId" and "productName" keys that this fragment reads in
                    // its own id-only branch. The name passed is the Marathi one.
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", productIds);
                    bundle.putString("productName", productname);
                    Fragment f = new FragmentEnquiry();
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    f.setArguments(bundle);
                    // Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every back
                    // stack entry first. Back from the enquiry screen then returns to the state
                    // under all of them, not to this screen.
                    fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    FragmentTransaction ft = fm.beginTransaction();
                    // content_frame is the container in the hosting activity whose fragment is
                    // swapped out. addToBackStack lets Back undo only this replace.
                    ft.replace(R.id.content_frame, f);
                    ft.addToBackStack(null);
                    ft.commit();
                }
            });


            // Highlights the Marathi button, matching the Marathi text shown first. The other two
            // buttons keep their layout look until a click restyles all three.
            Drawable unwrappedDrawable = getResources().getDrawable(R.drawable.xml_half_circle);
            Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
            DrawableCompat.setTint(wrappedDrawable, Color.parseColor(darkColor));
            DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(Color.parseColor(darkColor)));

            tv_marathi.setBackground(wrappedDrawable);
            tvHeader.setTextColor(Color.parseColor(titleColor));
            // The header takes the light colour, with the same "#298CCC" fallback when the field
            // is empty.
            llHeader.setBackgroundColor(Color.parseColor(productDetails.getFld_product_light_color().equals("") ? "#298CCC" : productDetails.getFld_product_light_color()));
            String HeadColor = productDetails.getFld_for_title_color() == null || productDetails.getFld_for_title_color().equals("") ? "#298CCC" : productDetails.getFld_for_title_color();

            // An empty or null title colour gives "#298CCC" for the product name, while the header
            // text gets "#ffffff" in the same case.
            txtProductName.setTextColor(Color.parseColor(HeadColor));
            tvHeader.setText("Product Details");
            // The header text is set and then hidden, so only the header's colour and its menu
            // icon stay visible.
            tvHeader.setVisibility(View.GONE);
            // Toggles ActHome's static drawer from the left edge: it closes the drawer when open
            // and opens it otherwise.
            ivHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ActHome.drawer.isDrawerOpen(Gravity.LEFT)) {
                        ActHome.drawer.closeDrawer(Gravity.LEFT);
                    } else {
                        ActHome.drawer.openDrawer(Gravity.LEFT);
                    }
                }
            });

            // These views are found only here or in the fetch response. The language buttons reach
            // the WebView through the field set here, so they need one of these two steps to have
            // run first.
            rlProductDetails = (RelativeLayout) rootView.findViewById(R.id.rlProductDetails);
           llProductDesc = rootView.findViewById(R.id.llProductDesc);
            llProductData = rootView.findViewById(R.id.llProductData);

            ivProductImg = (ImageView) rootView.findViewById(R.id.ivProductImg);


            detailsImgProgressBar = (ProgressBar) rootView.findViewById(R.id.detailsImgProgressBar);
            webProductDescription = (WebView) rootView.findViewById(R.id.webProductDescription);

            // Tints the rounded background of the description panel with the dark colour.
            // setBackgroundDrawable has the same effect as setBackground.
            Drawable unwrappedDrawable1 = getResources().getDrawable(R.drawable.bgproductdetails_img_rounded);
            Drawable wrappedDrawable1 = DrawableCompat.wrap(unwrappedDrawable1);
            DrawableCompat.setTint(wrappedDrawable1, Color.parseColor(darkColor));
            DrawableCompat.setTintList(wrappedDrawable1, ColorStateList.valueOf(Color.parseColor(darkColor)));
            llProductDesc.setBackgroundDrawable(wrappedDrawable1);






            String lightColor = "#298CCC";
            if (!productDetails.getFld_product_light_color().equals("")) {
                lightColor = productDetails.getFld_product_light_color();
            }
            // The outer layout takes the light colour and the inner data block the dark one,
            // giving two shades of the product's palette.
            rlProductDetails.setBackgroundColor(Color.parseColor(lightColor));
            llProductData.setBackgroundColor(Color.parseColor(darkColor));

            // Loads the Marathi description first, base64-encoded for the same reason as in the
            // language buttons. Empty content leaves the WebView blank.
            String base64 = Base64.encodeToString(productContentMarathi.getBytes(), Base64.NO_PADDING);
            if (base64 != null && !base64.isEmpty()) {
                webProductDescription.loadData(base64, "text/html", "base64");
            }
            webProductDescription.getSettings();
            // A transparent page background lets the tinted panel behind the WebView show through
            // the HTML.
            webProductDescription.setBackgroundColor(Color.TRANSPARENT);

            String img = productDetails.getFld_product_path();
            img = img.replaceAll(" ", "%20");
            // The check uses the raw path, trimmed. A path of only spaces counts as empty and
            // shows the placeholder image, even though the escaped copy would be non-empty.
            if (productDetails.getFld_product_path().trim().length() > 0) {
                // For example, with the path "red chair.png" the request goes to
                // ClassGlobal.IMAGE_URL + "products/red%20chair.png".
                final String img_path = ClassGlobal.IMAGE_URL + "products/" + img;
                try {
                    detailsImgProgressBar.setVisibility(View.VISIBLE);
                    ivProductImg.setVisibility(View.VISIBLE);
                    // Picasso fetches the image off the main thread and calls back on the main
                    // thread, so both callbacks can change views directly.
                    Picasso.get().load(img_path).into(ivProductImg, new Callback() {
                        @Override
                        public void onSuccess() {
                            // Asks Utilities to fetch the same URL as a Bitmap and pass it to
                            // getBitmap, which starts the dominant-colour step. The progress bar
                            // hides once Picasso has shown the image.
                            Utilities.getBitmapFromUrl(img_path, FragmentProductDetails.this);
                            detailsImgProgressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Exception e) {
                            // On a failed load, the no_image drawable goes to Utilities in place
                            // of the product bitmap, and the view shows the noimage mipmap.
                            Utilities.getBitmapFromDrawable(getActivity(), R.drawable.no_image, FragmentProductDetails.this);
                            detailsImgProgressBar.setVisibility(View.GONE);
                            ivProductImg.setImageResource(R.mipmap.noimage);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                // With no image path there is nothing to wait for, so the progress bar is hidden
                // at once and the placeholder is shown.
                ivProductImg.setVisibility(View.VISIBLE);
                detailsImgProgressBar.setVisibility(View.GONE);
                ivProductImg.setImageResource(R.mipmap.noimage);

            }

        } else {
            // Id-only path: the screen stays blank until getProductsById fills it from the
            // response.
            Bundle bundleData = getArguments();
            if (bundleData != null) {

                String productIds=bundleData.getString("productId");
                String productname = bundleData.getString("productName");

                // When there is no connection, no request is made and no message is shown, so the
                // screen stays unfilled.
                if(cd.isConnectingToInternet()){
                    getProductsById(productIds);
                }

            }

        }
    }



    /**
     * Called by Utilities with the fetched bitmap. A null bitmap stops the chain, so setMap is not
     * reached from this call.
     */
    @Override
    public void getBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            // Passes this fragment again, so the colour result comes back through setMap.
            Utilities.getDominantColor(bitmap, this);
        }
    }

    /**
     * Receives the colour map from Utilities. A null map is ignored.
     */
    @Override
    public void setMap(final HashMap map) {
        if (map != null) {
            try {
                // runOnUiThread runs the block at once on the UI thread and posts it from any
                // other thread, so the body may touch views either way.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        String vibrantLight = (String) map.get("vibrantLight");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Requests the product for productId and, on success, fills the same views as the
     * parcelled-product path from the first result. It also sets isOnlyProductId, so the language
     * buttons read the fetched data from then on.
     */
    public void getProductsById(final String productId) {
        // Blocks the screen while the request runs. setCancelable(false) stops Back and outside
        // touches from closing the dialog.
        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setTitle(R.string.app_name);
        dialog.setMessage("Wait while loading..!!");
        dialog.setCancelable(false);
        dialog.show();
        try {
            // The request body is a one-entry map under the key "productId".
            Map<String, String> mapProductsId = new HashMap<>();
            mapProductsId.put("productId", productId);
            // enqueue returns at once and runs the call in the background. Retrofit on Android
            // delivers onResponse and onFailure on the main thread, so views can be updated there.
            RetrofitClient.getRetrofitAPI().getProductsById(mapProductsId)
                    .enqueue(new retrofit2.Callback<BaseRetroResponse<ArrayList<ProductNew>>>() {
                        @Override
                        public void onResponse(Call<BaseRetroResponse<ArrayList<ProductNew>>> call, Response<BaseRetroResponse<ArrayList<ProductNew>>> response) {
                            // A reply that comes after the screen was left has no screen to fill.
                            if (!isAdded()) return;
                            dialog.dismiss();
                            try {
                                if (response.body() != null) {
                                    if (response.body().getStatus()) {
                                        // Stores the result in the field so the language buttons
                                        // can read index 0 later.
                                        productDetailsList = response.body().getResult();
                                        if (productDetailsList.size() > 0) {
                                            // Set before the views are filled, so a language tap
                                            // after this point reads the fetched product rather
                                            // than the absent parcelled one.
                                            isOnlyProductId = true;
                                            // The Marathi name is shown first and also sent to the
                                            // enquiry screen, as in the parcelled path.
                                            final String productname = productDetailsList.get(0).getFld_product_name_marathi();
                                            String productContentMarathi = productDetailsList.get(0).getFld_product_content_marathi();
                                            productImage = productDetailsList.get(0).getFld_product_path();
                                            productImage = productImage.replaceAll(" ", "%20");
                                            LinearLayout llHeader = (LinearLayout) rootView.findViewById(R.id.llHeader);
                                            ImageView ivHeader = (ImageView) rootView.findViewById(R.id.ivHeader);
                                            TextView tvHeader = (TextView) rootView.findViewById(R.id.tvHeader);
                                            txtProductName.setText(productname);
                                            // The same "#298CCC" fallback for an empty dark colour
                                            // as in init.
                                            String darkColor = productDetailsList.get(0).getFld_product_dark_color().equals("") ? "#298CCC" : productDetailsList.get(0).getFld_product_dark_color();
                                            String titleColor="#ffffff";
                                            if(productDetailsList.get(0).getFld_for_title_color() != null && !productDetailsList.get(0).getFld_for_title_color().isEmpty()){
                                                titleColor = productDetailsList.get(0).getFld_for_title_color();
                                            }
                                            // Sends the productId argument of this method, not a
                                            // field from the result, under "productId". Like the
                                            // init version, it clears the back stack before
                                            // opening the enquiry screen.
                                            tvEnquiry.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    Drawable unwrappedDrawable = getResources().getDrawable(R.drawable.xml_half_circle);
                                                    Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
                                                    DrawableCompat.setTint(wrappedDrawable, Color.parseColor(darkColor));
                                                    DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(Color.parseColor(darkColor)));
                                                    tvEnquiry.setBackground(wrappedDrawable);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("productId", productId);
                                                    bundle.putString("productName", productname);
                                                    Fragment f = new FragmentEnquiry();
                                                    FragmentManager fm = getActivity().getSupportFragmentManager();
                                                    f.setArguments(bundle);
                                                    // Removes every back stack entry before the enquiry
                                                    // screen is added, so Back from there skips this
                                                    // screen.
                                                    fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                                    FragmentTransaction ft = fm.beginTransaction();
                                                    ft.replace(R.id.content_frame, f);
                                                    ft.addToBackStack(null);
                                                    ft.commit();
                                                }
                                            });

                                            // Highlights the Marathi button to match the Marathi
                                            // text loaded below.
                                            Drawable unwrappedDrawable = getResources().getDrawable(R.drawable.xml_half_circle);
                                            Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
                                            DrawableCompat.setTint(wrappedDrawable, Color.parseColor(darkColor));
                                            DrawableCompat.setTintList(wrappedDrawable, ColorStateList.valueOf(Color.parseColor(darkColor)));
                                            tv_marathi.setBackground(wrappedDrawable);
                                            tvHeader.setTextColor(Color.parseColor(titleColor));

                                            // The header takes the light colour, or "#298CCC" when
                                            // that field is empty.
                                            llHeader.setBackgroundColor(Color.parseColor(productDetailsList.get(0).getFld_product_light_color().equals("") ? "#298CCC" : productDetailsList.get(0).getFld_product_light_color()));
                                            String HeadColor = productDetailsList.get(0).getFld_for_title_color() == null || productDetailsList.get(0).getFld_for_title_color().equals("") ? "#298CCC" : productDetailsList.get(0).getFld_for_title_color();

                                            txtProductName.setTextColor(Color.parseColor(HeadColor));
                                            tvHeader.setText("Product Details");
                                            tvHeader.setVisibility(View.GONE);
                                            ivHeader.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    if (ActHome.drawer.isDrawerOpen(Gravity.LEFT)) {
                                                        ActHome.drawer.closeDrawer(Gravity.LEFT);
                                                    } else {
                                                        ActHome.drawer.openDrawer(Gravity.LEFT);
                                                    }
                                                }
                                            });

                                            // Looks up the views here, because the id-only path in
                                            // init never found them. The WebView field becomes
                                            // usable by the language buttons only from this point.
                                            rlProductDetails = (RelativeLayout) rootView.findViewById(R.id.rlProductDetails);
                                            llProductDesc = rootView.findViewById(R.id.llProductDesc);
                                            llProductData = rootView.findViewById(R.id.llProductData);

                                            ivProductImg = (ImageView) rootView.findViewById(R.id.ivProductImg);


                                            detailsImgProgressBar = (ProgressBar) rootView.findViewById(R.id.detailsImgProgressBar);

                                            webProductDescription = (WebView) rootView.findViewById(R.id.webProductDescription);


                                            Drawable unwrappedDrawable1 = getResources().getDrawable(R.drawable.bgproductdetails_img_rounded);
                                            Drawable wrappedDrawable1 = DrawableCompat.wrap(unwrappedDrawable1);
                                            DrawableCompat.setTint(wrappedDrawable1, Color.parseColor(darkColor));
                                            DrawableCompat.setTintList(wrappedDrawable1, ColorStateList.valueOf(Color.parseColor(darkColor)));
                                            llProductDesc.setBackgroundDrawable(wrappedDrawable1);

                                            String lightColor = "#298CCC";
                                            if (!productDetailsList.get(0).getFld_product_light_color().equals("")) {
                                                lightColor = productDetailsList.get(0).getFld_product_light_color();
                                            }

                                            rlProductDetails.setBackgroundColor(Color.parseColor(lightColor));
                                            llProductData.setBackgroundColor(Color.parseColor(darkColor));

                                            // Loads the first item's Marathi description. Empty
                                            // content leaves the WebView blank.
                                            String base64 = Base64.encodeToString(productContentMarathi.getBytes(), Base64.NO_PADDING);
                                            if (base64 != null && !base64.isEmpty()) {
                                                webProductDescription.loadData(base64, "text/html", "base64");
                                            }
                                            webProductDescription.getSettings();
                                            webProductDescription.setBackgroundColor(Color.TRANSPARENT);

                                            // The same image flow as the parcelled path. Spaces
                                            // are escaped for the URL, and a path of only spaces
                                            // falls to the placeholder.
                                            String img = productDetailsList.get(0).getFld_product_path();
                                            img = img.replaceAll(" ", "%20");
                                            if (productDetailsList.get(0).getFld_product_path().trim().length() > 0) {
                                                final String img_path = ClassGlobal.IMAGE_URL + "products/" + img;
                                                try {
                                                    detailsImgProgressBar.setVisibility(View.VISIBLE);
                                                    ivProductImg.setVisibility(View.VISIBLE);
                                                    // Picasso calls back on the main thread. On success,
                                                    // the bitmap is fetched again for colour extraction.
                                                    Picasso.get().load(img_path).into(ivProductImg, new Callback() {
                                                        @Override
                                                        public void onSuccess() {
                                                            Utilities.getBitmapFromUrl(img_path, FragmentProductDetails.this);
                                                            detailsImgProgressBar.setVisibility(View.GONE);
                                                        }

                                                        @Override
                                                        public void onError(Exception e) {
                                                            // On failure, the no_image drawable goes to
                                                            // Utilities in place of the product bitmap, and the
                                                            // view shows the placeholder.
                                                            Utilities.getBitmapFromDrawable(getActivity(), R.drawable.no_image, FragmentProductDetails.this);
                                                            detailsImgProgressBar.setVisibility(View.GONE);
                                                            ivProductImg.setImageResource(R.mipmap.noimage);
                                                        }
                                                    });
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } else {

                                                ivProductImg.setVisibility(View.VISIBLE);
                                                detailsImgProgressBar.setVisibility(View.GONE);
                                                ivProductImg.setImageResource(R.mipmap.noimage);

                                            }

                                        } else {
                                            // The list came back empty.
                                            Toast.makeText(getActivity(), "No Orders found.!", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        // The server answered with a false status.
                                        Toast.makeText(getActivity(), "No Orders found.!", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // The response had no body, for example after a non-2xx HTTP
                                    // code, where Retrofit leaves body() null.
                                    Toast.makeText(getActivity(), "No Orders found.!", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                // Any exception while filling the views ends in the generic error
                                // toast instead of a partly drawn screen being left without
                                // notice.
                                dialog.dismiss();
                                Toast.makeText(getActivity(), R.string.error_message, Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }

                        }

                        // Network or conversion failure: the dialog closes and the generic error
                        // message is shown.
                        @Override
                        public void onFailure(Call<BaseRetroResponse<ArrayList<ProductNew>>> call, Throwable t) {
                            if (!isAdded()) return;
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


    @Override
    public void onResume() {
        // Calls ClassGlobal's resume hook before the framework's own onResume handling, every time
        // the fragment comes to the foreground.
        ClassGlobal.getOnResumeBackground(getActivity());
        super.onResume();
    }
    @Override
    public void onPause() {
        // Calls ClassGlobal's pause hook before the framework's own onPause handling, every time
        // the fragment leaves the foreground.
        ClassGlobal.getOnPouseBackground();
        super.onPause();
    }

}

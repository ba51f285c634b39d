/*
 * Binds a list of products to rows that let the user put packings of each product into a cart kept
 * in a greenDAO TblCartProducts table keyed by product-details id. Each row shows one packing,
 * chosen by the product's selected-position index. On bind, the first packing already in the cart
 * is shown with its cases, units and amount; otherwise the first packing is shown with an add
 * button. Plus and minus change the selected packing's case count, recompute units and amount from
 * units per case and the GST rate, write the row back and call listener.setGrandTotal. The add
 * button and packing row open a packing-picker dialog whose choice creates or shows a cart row.
 */
package com.tornetix.adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetix.ClassGlobal;
import com.tornetix.R;
import com.tornetix.greendaodb.TblCartProducts;
import com.tornetix.greendaodb.TblCartProductsDao;
import com.tornetix.model.ProductDetails;
import com.tornetix.model.ProductMaster;
import com.tornetix.utils.App;
import com.tornetix.utils.SelectionCallback;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ProductsRecyclerAdapter extends RecyclerView.Adapter<ProductsRecyclerAdapter.MyViewHolder> {
    private Context context;
    /**
     * Not per row: every bind and every click handler reassigns it to the packings of the row
     * being handled, so its value only reflects the last row touched.
     */
    private ArrayList<ProductDetails> productDetailsArrayList;
    /**
     * Besides the display data, each item carries its selected packing index, which bind, the
     * pickers and the plus and minus handlers read and write to agree on which packing a row
     * shows.
     */
    private ArrayList<ProductMaster> list;
    /**
     * Called after each cart insert, update or delete so the host can recompute the cart total.
     */
    private OnProductClickListener listener;
    /**
     * Cart rows use the packing's fld_product_details_id as primary key, which is why load,
     * deleteByKey and insertOrReplace all take or carry that id.
     */
    private TblCartProductsDao tblCartProductsDao;


    /**
     * The application context must be the App class; the cast throws ClassCastException otherwise,
     * because the DAO is fetched from its DaoSession.
     */
    public ProductsRecyclerAdapter(Context context, ArrayList<ProductMaster> list, OnProductClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        tblCartProductsDao = ((App) context.getApplicationContext()).getDaoSession().getTblCartProductsDao();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_add_product, parent, false);
        return new MyViewHolder(v);
    }

    /**
     * Recycled holders are fully reset here: visibilities and texts are set in both the in-cart
     * and not-in-cart paths, and every listener is replaced with one bound to this position and
     * product.
     */
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        final ProductMaster product = list.get(position);
        // Kept in the shared field; the click handlers below reload the list from the product
        // rather than trusting this value later.
        productDetailsArrayList = list.get(position).getProductDetails();
        holder.tvProductName.setText(product.getFld_product_name());
        holder.tvProductDescription.setText(product.getFld_product_short_details());
        // Show the first packing of this product that is already in the cart, otherwise the default packing
        if (productDetailsArrayList.size() > 0) {
            // Each miss writes the default layout from packing 0, and a hit overwrites it and
            // stops. Example: packings A, B, C with only B in the cart: i=0 misses and shows A's
            // defaults, i=1 hits, shows B and sets the selected index to 1.
            for (int i = 0; i < productDetailsArrayList.size(); i++) {
                TblCartProducts tblCartProducts = tblCartProductsDao
                        .load(productDetailsArrayList.get(i).getFld_product_details_id());
                if (tblCartProducts != null) {
                    // Case quantity is the number of cases; quantity is the total units; the cart
                    // row is the source, copied onto the packing so later reads see the stored
                    // values.
                    int productQty = tblCartProducts.getCaseQuantity();
                    int totalQty = tblCartProducts.getQuantity();
                    float prodrAmount = tblCartProducts.getTotalAmount();

                    ProductDetails productDetails = productDetailsArrayList.get(i);
                    productDetails.setQuantity(productQty);
                    productDetails.setTotalAmount(prodrAmount);
                    productDetails.setTotalQuantity(totalQty);

                    holder.tvQty.setText(String.valueOf(productDetails.getQuantity()));
                    holder.tvProductAmount.setText(String.format("%s", ClassGlobal.round(productDetails.getTotalAmount(), 2)));
                    holder.tvSelectedProductWeight.setText(String.format("%s %s", productDetails.getFld_packing(), productDetails.getFld_unit()));
                    holder.tvSelectedProductRate.setText(String.format(" %s", productDetails.getFld_rate_with_gst()));
                    holder.tvUnitCase.setText(productDetails.getFld_units_per_case());
                    holder.btnAddToCart.setVisibility(View.GONE);
                    holder.trManageQuantity.setVisibility(View.VISIBLE);
                    // The amount view is hidden in both states, but its text is still kept
                    // current.
                    holder.tvProductAmount.setVisibility(View.GONE);
                    holder.llTotalQuantityAmount.setVisibility(View.VISIBLE);
                    holder.tvTotalQty.setText(String.valueOf(productDetails.getTotalQuantity()));
                    // This index decides which packing the plus and minus buttons change.
                    list.get(position).setSelectedProductPosition(i);
                    break;
                } else {
                    holder.btnAddToCart.setVisibility(View.VISIBLE);
                    holder.trManageQuantity.setVisibility(View.GONE);
                    holder.tvProductAmount.setVisibility(View.GONE);
                    // Units per case is held as text, so it is shown directly here and parsed with
                    // Integer.valueOf or parseInt wherever it enters arithmetic.
                    holder.tvUnitCase.setText(product.getProductDetails().get(0).getFld_units_per_case());
                    holder.llTotalQuantityAmount.setVisibility(View.GONE);
                    holder.tvProductAmount.setText(String.format("%s", ClassGlobal.round(product.getProductDetails().get(0).getFld_rate_with_gst(), 2)));
                    holder.tvSelectedProductWeight.setText(String.format("%s %s", product.getProductDetails().get(0).getFld_packing(), product.getProductDetails().get(0).getFld_unit()));
                    holder.tvSelectedProductRate.setText(String.format("(  %s )", product.getProductDetails().get(0).getFld_rate_with_gst()));

                }
            }
        }

        String imagePath = product.getFld_product_path();
        if (imagePath != null && !imagePath.equals("")) {
            // The stored path is relative; the full URL is IMAGE_URL followed by the products
            // folder and the path.
            String imgUri = ClassGlobal.IMAGE_URL + "products/" + imagePath;
            try {
                // The spinner stays visible until Picasso reports success or failure through the
                // callback.
                holder.progressView.setVisibility(View.VISIBLE);
                Picasso.get().load(imgUri).into(holder.productImg, new Callback() {
                    @Override
                    public void onSuccess() {
                        holder.progressView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                        holder.progressView.setVisibility(View.GONE);
                        // A failed download falls back to the same placeholder used when the
                        // product has no image.
                        holder.productImg.setImageResource(R.mipmap.noimage);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // A load still pending for the row's previous product would replace the placeholder.
            Picasso.get().cancelRequest(holder.productImg);
            holder.productImg.setImageResource(R.mipmap.noimage);
            holder.progressView.setVisibility(View.GONE);
        }


        holder.imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The packing comes from the selected index set during bind or by a picker, not
                // from the clicked view.
                ProductDetails productDetails = list.get(position).getProductDetails().get(product.getSelectedProductPosition());
                // The case count is read from the database first, so repeated taps build on the
                // stored value; the in-memory quantity is used only when no cart row exists.
                TblCartProducts tblCartProducts = tblCartProductsDao.load(productDetails.getFld_product_details_id());
                int productQty;
                if (tblCartProducts != null)
                    productQty = tblCartProducts.getCaseQuantity();
                else
                    productQty = productDetails.getQuantity();

                // Example: 2 stored cases become 3; with rate 10.0 and units per case 12, the
                // amount below is 10.0 * 12 * 3 = 360.0 and the units 12 * 3 = 36.
                productQty = productQty + 1;


                float productAmount;
                // Integer.valueOf throws NumberFormatException for non-numeric units per case;
                // this sits outside the try, so it leaves onClick.
                productAmount = ((productDetails.getFld_rate_with_gst()) * Integer.valueOf(productDetails.getFld_units_per_case()) * productQty);

                float totalQty;
                // Held as a float and cast back to int when stored; the product of two ints is
                // exact here.
                totalQty = (Integer.valueOf(productDetails.getFld_units_per_case()) * productQty);

                // The packing and the row's texts are updated before the database write, so the
                // screen shows the new count even if the write in the try below throws.
                productDetails.setQuantity(productQty);
                productDetails.setTotalAmount(productAmount);
                productDetails.setTotalQuantity((int) totalQty);
                holder.tvTotalQty.setText(String.valueOf(productDetails.getTotalQuantity()));
                holder.tvQty.setText(String.valueOf(productDetails.getQuantity()));
                holder.tvProductAmount.setText(String.format("%s", String.valueOf(ClassGlobal.round(productDetails.getTotalAmount(), 2))));
                // If any step in this block throws, the later steps, including the grand-total
                // callback, are skipped and the exception is only logged.
                try {
                    tblCartProducts.setCaseQuantity(productQty);
                    tblCartProducts.setTotalAmount(productAmount);
                    tblCartProducts.setQuantity((int) totalQty);
                    tblCartProductsDao.update(tblCartProducts);
                    listener.setGrandTotal();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Minus either removes the packing from the cart when one case is left, or takes off one
        // case and its units.
        holder.imgSubstract.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ProductDetails productDetails = list.get(position).getProductDetails().get(product.getSelectedProductPosition());
                TblCartProducts tblCartProducts = tblCartProductsDao.load(productDetails.getFld_product_details_id());
                int productQty;
                int totalQty;
                // Unlike plus, the unit total is also read back, because this path subtracts from
                // it instead of recomputing it.
                if (tblCartProducts != null) {
                    productQty = tblCartProducts.getCaseQuantity();
                    totalQty = tblCartProducts.getQuantity();
                } else {
                    productQty = productDetails.getQuantity();
                    totalQty = productDetails.getTotalQuantity();
                }
                float productAmount;
                // Counts of 2 or more take the else branch; a count of 1 deletes the cart row.
                if (productQty == 1) {
                    // Last case removed: drop it from the cart and show another cart packing, if any
                    productDetails.setQuantity(0);
                    productDetails.setTotalQuantity(0);
                    productDetails.setTotalAmount(0);
                    holder.btnAddToCart.setVisibility(View.VISIBLE);
                    holder.trManageQuantity.setVisibility(View.GONE);
                    holder.tvProductAmount.setVisibility(View.GONE);
                    holder.llTotalQuantityAmount.setVisibility(View.GONE);
                    try {
                        // After the delete, the loop below loads null for this packing, so only
                        // other packings already in the cart can be picked up.
                        tblCartProductsDao.deleteByKey(productDetails.getFld_product_details_id());
                        productDetailsArrayList = list.get(position).getProductDetails();
                        if (productDetailsArrayList.size() > 0) {
                            for (int i = 0; i < productDetailsArrayList.size(); i++) {
                                TblCartProducts otherCartProduct = tblCartProductsDao
                                        .load(productDetailsArrayList.get(i).getFld_product_details_id());
                                if (otherCartProduct != null) {
                                    int prodQty = otherCartProduct.getCaseQuantity();
                                    float prodAmount = otherCartProduct.getTotalAmount();
                                    // Reassigning productDetails makes the shared text updates
                                    // after the if/else show the found packing's values; with no
                                    // other packing in the cart it stays the removed one, so zeros
                                    // are shown.
                                    productDetails = productDetailsArrayList.get(i);
                                    productDetailsArrayList.get(i).setQuantity(prodQty);
                                    productDetailsArrayList.get(i).setTotalAmount(prodAmount);
                                    productDetailsArrayList.get(i).setTotalQuantity(otherCartProduct.getQuantity());
                                    holder.tvQty.setText(String.valueOf(productDetails.getQuantity()));
                                    holder.tvProductAmount.setText(String.format("%s", ClassGlobal.round(productDetails.getTotalAmount(), 2)));
                                    holder.tvUnitCase.setText(productDetails.getFld_units_per_case());
                                    holder.tvSelectedProductWeight.setText(String.format("%s %s", productDetails.getFld_packing(), productDetails.getFld_unit()));
                                    holder.tvSelectedProductRate.setText(String.format("( %s )", productDetails.getFld_rate_with_gst()));
                                    holder.btnAddToCart.setVisibility(View.GONE);
                                    holder.trManageQuantity.setVisibility(View.VISIBLE);
                                    holder.tvProductAmount.setVisibility(View.GONE);
                                    holder.llTotalQuantityAmount.setVisibility(View.VISIBLE);
                                    // Plus and minus now act on the packing found here.
                                    list.get(position).setSelectedProductPosition(i);
                                    break;
                                } else {
                                    // On a miss the packing and rate texts fall back to packing 0,
                                    // as in bind; the selected index is not changed here.
                                    holder.btnAddToCart.setVisibility(View.VISIBLE);
                                    holder.trManageQuantity.setVisibility(View.GONE);
                                    holder.tvProductAmount.setVisibility(View.GONE);
                                    holder.tvSelectedProductWeight.setText(String.format("%s %s", product.getProductDetails().get(0).getFld_packing(), product.getProductDetails().get(0).getFld_unit()));
                                    holder.tvSelectedProductRate.setText(String.format("(  %s )", product.getProductDetails().get(0).getFld_rate_with_gst()));

                                }
                            }
                        }
                        // Called once after the search, whether or not another cart packing was
                        // found.
                        listener.setGrandTotal();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // Example: 3 cases and 36 units with 12 units per case become 2 cases and 24
                    // units; at rate 10.0 the amount is 12 * 2 * 10.0 = 240.0.
                    productQty = productQty - 1;
                    totalQty = totalQty - (Integer.valueOf(productDetails.getFld_units_per_case()));
                    // The amount is recomputed from the new case count rather than reduced, so it
                    // stays equal to units per case times cases times rate.
                    productAmount = (Integer.valueOf(productDetails.getFld_units_per_case()) * productQty) * (productDetails.getFld_rate_with_gst());
                    productDetails.setQuantity(productQty);
                    productDetails.setTotalAmount(productAmount);
                    productDetails.setTotalQuantity(totalQty);
                    try {
                        // The cart row is copied from the packing just updated, so both hold the
                        // same three values.
                        tblCartProducts.setQuantity(productDetails.getTotalQuantity());
                        tblCartProducts.setCaseQuantity(productDetails.getQuantity());
                        tblCartProducts.setTotalAmount(productDetails.getTotalAmount());
                        tblCartProductsDao.update(tblCartProducts);
                        listener.setGrandTotal();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
                // Shared by both branches: shows the values of whichever packing productDetails
                // refers to at this point.
                holder.tvTotalQty.setText(String.valueOf(productDetails.getTotalQuantity()));
                holder.tvQty.setText(String.valueOf(productDetails.getQuantity()));
                holder.tvProductAmount.setText(String.format("%s", String.valueOf(ClassGlobal.round(productDetails.getTotalAmount(), 2))));
            }
        });

        // Tapping the packing row opens the picker; choosing a packing shows it, and adds it with
        // one case if it is not yet in the cart.
        holder.trProductsSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                productDetailsArrayList = new ArrayList<>();

                productDetailsArrayList = list.get(position).getProductDetails();

                // posProduct is the index into this product's packing list; pos is not read by
                // these handlers.
                productsDialog(productDetailsArrayList, product.getFld_product_name(), new SelectionCallback() {
                    @Override
                    public void onItemSelected(final int pos, int posProduct) {
                        holder.llQuantityAmount.setVisibility(View.VISIBLE);
                        holder.llTotalQuantityAmount.setVisibility(View.VISIBLE);
                        holder.btnAddToCart.setVisibility(View.GONE);
                        holder.trManageQuantity.setVisibility(View.VISIBLE);
                        holder.tvProductAmount.setVisibility(View.GONE);

                        // Set before the cart lookup so plus and minus act on the chosen packing
                        // from now on.
                        list.get(position).setSelectedProductPosition(posProduct);
                        ProductDetails productDetails = productDetailsArrayList.get(posProduct);
                        TblCartProducts tblCartProducts = tblCartProductsDao.load(productDetails.getFld_product_details_id());
                        // A packing already in the cart is only displayed from its stored row;
                        // nothing is written and the grand total is not refreshed.
                        if (tblCartProducts != null) {
                            holder.tvSelectedProductWeight.setText(String.format("%s %s", productDetails.getFld_packing(), productDetails.getFld_unit()));
                            holder.tvSelectedProductRate.setText(String.format("(  %s )", productDetails.getFld_rate_with_gst()));
                            holder.tvQty.setText(String.valueOf(tblCartProducts.getCaseQuantity()));
                            holder.tvUnitCase.setText(productDetails.getFld_units_per_case());
                            holder.tvTotalQty.setText(String.valueOf(tblCartProducts.getQuantity()));
                            holder.tvProductAmount.setText(String.format("%s", ClassGlobal.round(tblCartProducts.getTotalAmount(), 2)));

                        } else {
                            holder.tvSelectedProductWeight.setText(String.format("%s %s", productDetails.getFld_packing(), productDetails.getFld_unit()));
                            holder.tvSelectedProductRate.setText(String.format("( %s )", productDetails.getFld_rate_with_gst()));
                            // New packing starts at one case. Example: rate 10.0 and units per
                            // case 12 give an amount of 120.0 and 12 units.
                            productDetails.setQuantity(1);
                            productDetails.setTotalAmount(productDetails.getFld_rate_with_gst() * Integer.valueOf(productDetails.getFld_units_per_case()));

                            // One case means the unit total equals units per case, so that text is
                            // shown as is.
                            holder.tvTotalQty.setText(productDetails.getFld_units_per_case());
                            holder.tvUnitCase.setText(productDetails.getFld_units_per_case());
                            holder.tvQty.setText(String.valueOf(productDetails.getQuantity()));
                            holder.tvProductAmount.setText(String.format("%s", String.valueOf(ClassGlobal.round(productDetails.getTotalAmount(), 2))));
                            try {

                                TblCartProducts tblCartProd = new TblCartProducts();
                                tblCartProd.setProductDetailsId(productDetails.getFld_product_details_id());
                                tblCartProd.setProductId(Long.valueOf(productDetails.getFld_product_id()));
                                tblCartProd.setMrp(productDetails.getFld_rate_with_gst());
                                tblCartProd.setCaseQuantity(1);
                                tblCartProd.setQuantity(Integer.valueOf(productDetails.getFld_units_per_case()));
                                tblCartProd.setUnitsPerCase(Integer.valueOf(productDetails.getFld_units_per_case()));
                                tblCartProd.setTotalAmount(productDetails.getFld_rate_with_gst() * Integer.valueOf(productDetails.getFld_units_per_case()));
                                tblCartProd.setPackingSize(String.format("%s %s", productDetails.getFld_packing(), productDetails.getFld_unit()));
                                tblCartProd.setProductName(product.getFld_product_name());
                                tblCartProd.setCategoryId(Integer.valueOf(product.getFld_category_id()));
                                tblCartProd.setProductImage(product.getFld_product_path());
                                tblCartProd.setProductDescription(product.getFld_product_short_details());

                                // insertOrReplace overwrites any row with the same packing id;
                                // here none exists, so this is an insert.
                                tblCartProductsDao.insertOrReplace(tblCartProd);
                                listener.setGrandTotal();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onItemDeSelected(int pos, int posProduct) {
                        // Rebinding every row rebuilds their state from the cart table.
                        notifyDataSetChanged();
                    }
                });
            }
        });

        // Unlike the packing row, this path always writes a one-case row, so picking a packing
        // already in the cart resets it to one case through insertOrReplace.
        holder.btnAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                productDetailsArrayList = new ArrayList<>();
                productDetailsArrayList = list.get(position).getProductDetails();
                productsDialog(productDetailsArrayList, product.getFld_product_name(), new SelectionCallback() {
                    @Override
                    public void onItemSelected(final int pos, int posProduct) {

                        holder.btnAddToCart.setVisibility(View.GONE);
                        holder.trManageQuantity.setVisibility(View.VISIBLE);
                        holder.tvProductAmount.setVisibility(View.GONE);
                        holder.llTotalQuantityAmount.setVisibility(View.VISIBLE);

                        list.get(position).setSelectedProductPosition(posProduct);
                        // product is the same item as list.get(position) captured at bind, so
                        // either gives the same packing list.
                        ProductDetails productDetails = product.getProductDetails().get(posProduct);
                        productDetails.setQuantity(1);
                        productDetails.setTotalQuantity(Integer.parseInt(productDetails.getFld_units_per_case()));

                        productDetails.setTotalAmount(productDetails.getFld_rate_with_gst() * Integer.valueOf(productDetails.getFld_units_per_case()));
                        holder.tvUnitCase.setText(productDetails.getFld_units_per_case());
                        holder.tvQty.setText(String.valueOf(productDetails.getQuantity()));
                        holder.tvProductAmount.setText(String.format("%s", ClassGlobal.round(productDetails.getTotalAmount(), 2)));
                        try {
                            // Always equals units per case here, since the quantity was just set
                            // to 1.
                            int totalQty = (productDetails.getQuantity()) * (Integer.parseInt(productDetails.getFld_units_per_case()));
                            holder.tvTotalQty.setText(String.valueOf(totalQty));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        holder.tvSelectedProductWeight.setText(String.format("%s %s", productDetails.getFld_packing(), productDetails.getFld_unit()));

                        holder.tvSelectedProductRate.setText(String.format("( %s )", productDetails.getFld_rate_with_gst()));
                        try {

                            TblCartProducts tblCartProducts = new TblCartProducts();

                            tblCartProducts.setProductDetailsId(productDetails.getFld_product_details_id());
                            tblCartProducts.setProductId(Long.valueOf(productDetails.getFld_product_id()));
                            tblCartProducts.setMrp(productDetails.getFld_rate_with_gst());
                            tblCartProducts.setCaseQuantity(1);
                            tblCartProducts.setUnitsPerCase(Integer.valueOf(productDetails.getFld_units_per_case()));
                            tblCartProducts.setTotalAmount(productDetails.getFld_rate_with_gst() * Integer.valueOf(productDetails.getFld_units_per_case()));
                            tblCartProducts.setPackingSize(String.format("%s %s", productDetails.getFld_packing(), productDetails.getFld_unit()));
                            tblCartProducts.setQuantity(Integer.valueOf(productDetails.getFld_units_per_case()));
                            tblCartProducts.setProductName(product.getFld_product_name());
                            tblCartProducts.setCategoryId(Integer.valueOf(product.getFld_category_id()));
                            tblCartProducts.setProductImage(product.getFld_product_path());
                            tblCartProducts.setProductDescription(product.getFld_product_short_details());
                            // A later failure in this block skips the grand-total callback; the
                            // row texts above are already updated.
                            tblCartProductsDao.insertOrReplace(tblCartProducts);
                            listener.setGrandTotal();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onItemDeSelected(int pos, int posProduct) {
                        notifyDataSetChanged();
                    }
                });


            }
        });



    }

    @Override
    public int getItemCount() {
        // A null product list is treated as empty.
        return (list != null) ? list.size() : 0;
    }

    /**
     * The parameter list shadows the product field and holds one product's packings; the dialog is
     * handed to the packing adapter together with the caller's callback.
     */
    private void productsDialog(ArrayList<ProductDetails> list, String strProductName,
                                final SelectionCallback callback) {
        final Dialog popup_dialog_products = new Dialog(context);
        popup_dialog_products.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popup_dialog_products.setContentView(R.layout.dialog_products);
        // Touches outside do not close it; the close icon dismisses it, and the Dialog's default
        // cancelable setting leaves the back key working.
        popup_dialog_products.setCanceledOnTouchOutside(false);
        RecyclerView rvProducts = popup_dialog_products.findViewById(R.id.rvProducts);
        TextView productName = popup_dialog_products.findViewById(R.id.tvProductName);
        // If the layout has no imgClose, findViewById returns null, the resulting
        // NullPointerException is logged, and the dialog is still shown without that handler.
        try {
            ImageView imgClose = popup_dialog_products.findViewById(R.id.imgClose);
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup_dialog_products.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        productName.setText(strProductName);
        ProductDetailsRecyclerViewAdapter adapter = new ProductDetailsRecyclerViewAdapter(context, list, callback, popup_dialog_products);
        // An empty packing list leaves the RecyclerView without an adapter, so the dialog opens
        // with no choices.
        if (list.size() > 0) {
            rvProducts.setHasFixedSize(true);
            rvProducts.setLayoutManager(new LinearLayoutManager(context));
            rvProducts.setItemAnimator(new DefaultItemAnimator());
            rvProducts.setAdapter(adapter);
        }
        popup_dialog_products.show();
    }

    /**
     * Implemented by the host to recompute the cart total after a cart change.
     */
    public interface OnProductClickListener {
        void setGrandTotal();
    }

    /**
     * Looks up the row's views once so binds only set values and listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView productImg;
        TextView tvProductName, tvStrength, tvQty, tvProductAmount;
        ImageView imgSubstract, imgAdd;
        ProgressBar progressView;
        Button btnAddToCart;
        TableRow trProductsSelection;
        TextView tvSelectedProductWeight;
        TextView tvSelectedProductRate, tvProductDescription;
        TableRow trManageQuantity;
        LinearLayout llQuantityAmount;
        LinearLayout llTotalQuantityAmount;
        TextView tvUnitCase, tvTotalQty;


        public MyViewHolder(View v) {
            super(v);
            productImg = v.findViewById(R.id.productImg);
            tvProductName = v.findViewById(R.id.tvProductName);
            tvStrength = v.findViewById(R.id.tvStrength);
            imgSubstract = v.findViewById(R.id.imgSubstract);
            tvQty = v.findViewById(R.id.tvQty);
            imgAdd = v.findViewById(R.id.imgAdd);
            tvProductAmount = v.findViewById(R.id.tvProductAmount);
            llQuantityAmount = v.findViewById(R.id.llQuantityAmount);
            llTotalQuantityAmount = v.findViewById(R.id.llTotalQuantityAmount);
            progressView = v.findViewById(R.id.progressView);
            btnAddToCart = v.findViewById(R.id.btnAddToCart);
            trProductsSelection = v.findViewById(R.id.trProductsSelection);
            tvSelectedProductWeight = v.findViewById(R.id.tvSelectedProductWeight);
            tvSelectedProductRate = v.findViewById(R.id.tvSelectedProductRate);
            tvProductDescription = v.findViewById(R.id.tvProductDescription);
            trManageQuantity = v.findViewById(R.id.trManageQuantity);
            tvUnitCase = v.findViewById(R.id.tvUnitCase);
            tvTotalQty = v.findViewById(R.id.tvTotalQty);
        }
    }
}

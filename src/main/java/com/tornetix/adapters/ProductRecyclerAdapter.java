package com.tornetix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetix.ClassGlobal;
import com.tornetix.R;
import com.tornetix.greendaodb.TblCartProducts;
import com.tornetix.greendaodb.TblCartProductsDao;
import com.tornetix.utils.App;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Lists the cart rows on the confirm screen. A change of cases updates the entity held in the
 * host's list, writes it to the cart table and asks the host for a new total. Removing a row
 * deletes it from the table and asks the host to reload the cart.
 */
public class ProductRecyclerAdapter extends RecyclerView.Adapter<ProductRecyclerAdapter.MyViewHolder> {
    private Context context;
    private List<TblCartProducts> list;
    private OnProdctClickListener listener;
    private TblCartProductsDao tblCartProductsDao;

    public ProductRecyclerAdapter(Context context, List<TblCartProducts> list, OnProdctClickListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        tblCartProductsDao = ((App) context.getApplicationContext()).getDaoSession().getTblCartProductsDao();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_cart_product, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        final TblCartProducts tblCartProducts = list.get(position);
        holder.tvProductName.setText(tblCartProducts.getProductName());
        holder.tvPackingSize.setText(tblCartProducts.getPackingSize());
        show(holder, tblCartProducts);

        String imagePath = tblCartProducts.getProductImage();
        if (imagePath != null && !imagePath.equals("")) {
            String imgUri = ClassGlobal.IMAGE_URL + "products/" + imagePath;
            Picasso.get().load(imgUri).error(R.mipmap.noimage).into(holder.productImg);
        } else {
            // A load still pending for the row's previous product would replace the placeholder.
            Picasso.get().cancelRequest(holder.productImg);
            holder.productImg.setImageResource(R.mipmap.noimage);
        }

        holder.imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int unitsPerCase = tblCartProducts.getUnitsPerCase();
                int productQty = tblCartProducts.getCaseQuantity() + 1;
                // Same arithmetic as ProductsRecyclerAdapter: rate × units per case × cases.
                float productAmount = tblCartProducts.getMrp() * unitsPerCase * productQty;
                int totalQty = unitsPerCase * productQty;
                setCases(holder, tblCartProducts, productQty, totalQty, productAmount);
            }
        });

        holder.imgSubstract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int productQty = tblCartProducts.getCaseQuantity();
                if (productQty == 1) {
                    // Last case removed: the row leaves the cart.
                    removeProduct(tblCartProducts);
                } else {
                    int unitsPerCase = tblCartProducts.getUnitsPerCase();
                    productQty = productQty - 1;
                    int totalQty = tblCartProducts.getQuantity() - unitsPerCase;
                    float productAmount = (unitsPerCase * productQty) * tblCartProducts.getMrp();
                    setCases(holder, tblCartProducts, productQty, totalQty, productAmount);
                }
            }
        });

        holder.imgRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeProduct(tblCartProducts);
            }
        });
    }

    /** Stores a new number of cases on the row, asks the host for a new total and shows the row's figures. */
    private void setCases(MyViewHolder holder, TblCartProducts tblCartProducts, int caseQty, int totalQty, float amount) {
        try {
            tblCartProducts.setCaseQuantity(caseQty);
            tblCartProducts.setQuantity(totalQty);
            tblCartProducts.setTotalAmount(amount);
            tblCartProductsDao.update(tblCartProducts);
            listener.setGrandTotal();
        } catch (Exception e) {
            e.printStackTrace();
        }
        show(holder, tblCartProducts);
    }

    private static void show(MyViewHolder holder, TblCartProducts tblCartProducts) {
        holder.tvQty.setText(String.valueOf(tblCartProducts.getCaseQuantity()));
        holder.tvTotalQty.setText(String.valueOf(tblCartProducts.getQuantity()));
        holder.tvProductAmount.setText(String.format("%s", ClassGlobal.round(tblCartProducts.getTotalAmount(), 2)));
    }

    private void removeProduct(TblCartProducts tblCartProducts) {
        try {
            tblCartProductsDao.deleteByKey(tblCartProducts.getProductDetailsId());
            listener.getProductsInCart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return (list != null) ? list.size() : 0;
    }

    /**
     * Implemented by the confirm screen: getProductsInCart reloads the cart after a removal,
     * setGrandTotal recomputes the total after a change of cases.
     */
    public interface OnProdctClickListener {
        void getProductsInCart();

        void setGrandTotal();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView productImg, imgSubstract, imgAdd, imgRemove;
        TextView tvProductName, tvPackingSize, tvQty, tvTotalQty, tvProductAmount;

        public MyViewHolder(View v) {
            super(v);
            productImg = v.findViewById(R.id.productImg);
            imgSubstract = v.findViewById(R.id.imgSubstract);
            imgAdd = v.findViewById(R.id.imgAdd);
            imgRemove = v.findViewById(R.id.imgRemove);
            tvProductName = v.findViewById(R.id.tvProductName);
            tvPackingSize = v.findViewById(R.id.tvPackingSize);
            tvQty = v.findViewById(R.id.tvQty);
            tvTotalQty = v.findViewById(R.id.tvTotalQty);
            tvProductAmount = v.findViewById(R.id.tvProductAmount);
        }
    }
}

/*
 * Holds one product variant together with its product-level text, and lets it pass between Android
 * components as a Parcelable. Objects are built through either public constructor plus setters, or
 * rebuilt from a Parcel by CREATOR, which calls the protected Parcel constructor; writeToParcel is
 * its mirror. The two parcel methods share one fixed field order, so any field added, removed or
 * moved in one must change identically in the other, or every later value lands in the wrong
 * field. The mutable quantity, totalAmount and totalQuantity travel in the same parcel.
 */
package com.tornetix.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductDetails implements Parcelable {
    /**
     * Numeric row id; stays 0 when the object is built through either public constructor.
     */
    private long fld_product_details_id;
    /**
     * Quantity, tax percentage and basic rate are kept as text, so callers must parse them before
     * doing arithmetic and must handle null or non-numeric values themselves.
     */
    private String fld_qty, fld_packing,
            fld_unit_id, fld_gst_per, fld_basic_rate;
    private String fld_mrp,fld_unit,fld_units_per_case;

    /**
     * The only rate held as a number, so it needs no parsing; it defaults to 0f.
     */
    private float fld_rate_with_gst;
    /**
     * Reads 24 values in exactly the order writeToParcel writes them: a long, five strings, a
     * float, three strings, an int, a float, an int, then eleven product strings. Parcel reads are
     * positional, so a mismatch shifts every following value; for example, swapping the Marathi
     * and Hindi name reads would give each field the other's text.
     */
    protected ProductDetails(Parcel in) {
        fld_product_details_id = in.readLong();
        fld_qty = in.readString();
        fld_packing = in.readString();
        fld_unit_id = in.readString();
        fld_gst_per = in.readString();
        fld_basic_rate = in.readString();
        fld_rate_with_gst = in.readFloat();
        fld_mrp = in.readString();
        fld_unit = in.readString();
        fld_units_per_case = in.readString();
        // This field is declared further down, but the constructor body can still assign it
        // because field declarations anywhere in the class are visible here.
        quantity = in.readInt();
        totalAmount = in.readFloat();
        totalQuantity = in.readInt();
        fld_product_id = in.readString();
        fld_product_name = in.readString();
        fld_product_name_marathi = in.readString();
        fld_product_name_hindi = in.readString();
        fld_product_path = in.readString();
        fld_product_technical_details = in.readString();
        fld_product_contents = in.readString();
        fld_product_dosage = in.readString();
        fld_product_short_details = in.readString();
        fld_product_content_hindi = in.readString();
        fld_product_content_marathi = in.readString();
    }

    /**
     * Mutable count that starts at 0 from the public constructors and is carried through the
     * parcel.
     */
    private int quantity;

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public float getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(float totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Neither value is updated by setQuantity or any other setter, so callers must keep quantity,
     * totalAmount and totalQuantity consistent themselves.
     */
    private float totalAmount;
    private int totalQuantity;

    public String getFld_unit() {
        return fld_unit;
    }

    public long getFld_product_details_id() {
        return fld_product_details_id;
    }

    public String getFld_qty() {
        return fld_qty;
    }

    public String getFld_packing() {
        return fld_packing;
    }

    public String getFld_unit_id() {
        return fld_unit_id;
    }

    public String getFld_gst_per() {
        return fld_gst_per;
    }

    public String getFld_basic_rate() {
        return fld_basic_rate;
    }

    /**
     * Returns the stored value as is; nothing in this class derives it from fld_basic_rate and
     * fld_gst_per.
     */
    public float getFld_rate_with_gst() {
        return fld_rate_with_gst;
    }

    public String getFld_mrp() {
        return fld_mrp;
    }

    public String getFld_units_per_case() {
        return fld_units_per_case;
    }

    public int getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(int totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    /**
     * Android finds this public static field by the name CREATOR when it rebuilds instances.
     * createFromParcel delegates to the protected constructor, and newArray returns an array whose
     * slots are all null.
     */
    public static final Creator<ProductDetails> CREATOR = new Creator<ProductDetails>() {
        @Override
        public ProductDetails createFromParcel(Parcel in) {
            return new ProductDetails(in);
        }

        @Override
        public ProductDetails[] newArray(int size) {
            return new ProductDetails[size];
        }
    };

    /**
     * Sets only the id and name: every other string stays null and every number stays 0. Parceling
     * still works because Parcel.writeString accepts null and readString returns it.
     */
    public ProductDetails(String fld_product_id, String fld_product_name) {
        this.fld_product_id = fld_product_id;
        this.fld_product_name = fld_product_name;
    }

    public void setFld_product_details_id(long fld_product_details_id) {
        this.fld_product_details_id = fld_product_details_id;
    }

    public void setFld_qty(String fld_qty) {
        this.fld_qty = fld_qty;
    }

    public void setFld_packing(String fld_packing) {
        this.fld_packing = fld_packing;
    }

    public void setFld_unit_id(String fld_unit_id) {
        this.fld_unit_id = fld_unit_id;
    }

    public void setFld_gst_per(String fld_gst_per) {
        this.fld_gst_per = fld_gst_per;
    }

    public void setFld_basic_rate(String fld_basic_rate) {
        this.fld_basic_rate = fld_basic_rate;
    }

    public void setFld_rate_with_gst(float fld_rate_with_gst) {
        this.fld_rate_with_gst = fld_rate_with_gst;
    }

    public void setFld_mrp(String fld_mrp) {
        this.fld_mrp = fld_mrp;
    }

    public void setFld_unit(String fld_unit) {
        this.fld_unit = fld_unit;
    }

    public void setFld_units_per_case(String fld_units_per_case) {
        this.fld_units_per_case = fld_units_per_case;
    }

    /**
     * Product-level text that is copied onto each variant, including per-language names and
     * contents; fld_product_id is a String here.
     */
    private String fld_product_id, fld_product_name, fld_product_path
            , fld_product_technical_details, fld_product_contents, fld_product_dosage, fld_product_short_details
            , fld_product_content_hindi, fld_product_content_marathi,fld_product_name_marathi,fld_product_name_hindi;

    public String getFld_product_id() {
        return fld_product_id;
    }

    public void setFld_product_id(String fld_product_id) {
        this.fld_product_id = fld_product_id;
    }

    public String getFld_product_name() {
        return fld_product_name;
    }

    public void setFld_product_name(String fld_product_name) {
        this.fld_product_name = fld_product_name;
    }

    public String getFld_product_name_marathi() {
        return fld_product_name_marathi;
    }

    public void setFld_product_name_marathi(String fld_product_name_marathi) {
        this.fld_product_name_marathi = fld_product_name_marathi;
    }

    public String getFld_product_name_hindi() {
        return fld_product_name_hindi;
    }

    public void setFld_product_name_hindi(String fld_product_name_hindi) {
        this.fld_product_name_hindi = fld_product_name_hindi;
    }

    public String getFld_product_path() {
        return fld_product_path;
    }

    public void setFld_product_path(String fld_product_path) {
        this.fld_product_path = fld_product_path;
    }

    public String getFld_product_technical_details() {
        return fld_product_technical_details;
    }

    public void setFld_product_technical_details(String fld_product_technical_details) {
        this.fld_product_technical_details = fld_product_technical_details;
    }

    public String getFld_product_contents() {
        return fld_product_contents;
    }

    public void setFld_product_contents(String fld_product_contents) {
        this.fld_product_contents = fld_product_contents;
    }

    public String getFld_product_dosage() {
        return fld_product_dosage;
    }

    public void setFld_product_dosage(String fld_product_dosage) {
        this.fld_product_dosage = fld_product_dosage;
    }

    public String getFld_product_short_details() {
        return fld_product_short_details;
    }

    public void setFld_product_short_details(String fld_product_short_details) {
        this.fld_product_short_details = fld_product_short_details;
    }

    public String getFld_product_content_hindi() {
        return fld_product_content_hindi;
    }

    public void setFld_product_content_hindi(String fld_product_content_hindi) {
        this.fld_product_content_hindi = fld_product_content_hindi;
    }

    public String getFld_product_content_marathi() {
        return fld_product_content_marathi;
    }

    public void setFld_product_content_marathi(String fld_product_content_marathi) {
        this.fld_product_content_marathi = fld_product_content_marathi;
    }

    /**
     * Fills the product text fields but leaves fld_product_technical_details and every variant,
     * price and cart field at null or 0 until the matching setter runs.
     */
    public ProductDetails(String fld_product_id, String fld_product_name, String fld_product_path
            , String fld_product_contents, String fld_product_dosage, String fld_product_short_details
            , String fld_product_content_hindi,String fld_product_content_marathi
            , String fld_product_name_marathi,String fld_product_name_hindi) {
        this.fld_product_id = fld_product_id;
        this.fld_product_name = fld_product_name;
        this.fld_product_path = fld_product_path;
        this.fld_product_contents = fld_product_contents;
        this.fld_product_dosage = fld_product_dosage;
        this.fld_product_short_details = fld_product_short_details;
        this.fld_product_content_hindi = fld_product_content_hindi;
        this.fld_product_content_marathi = fld_product_content_marathi;
        this.fld_product_name_marathi = fld_product_name_marathi;
        this.fld_product_name_hindi = fld_product_name_hindi;
    }

    /**
     * Writes every field in the same order the Parcel constructor reads them; the flags argument
     * is ignored.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(fld_product_details_id);
        parcel.writeString(fld_qty);
        parcel.writeString(fld_packing);
        parcel.writeString(fld_unit_id);
        parcel.writeString(fld_gst_per);
        parcel.writeString(fld_basic_rate);
        parcel.writeFloat(fld_rate_with_gst);
        parcel.writeString(fld_mrp);
        parcel.writeString(fld_unit);
        parcel.writeString(fld_units_per_case);
        parcel.writeInt(quantity);
        parcel.writeFloat(totalAmount);
        parcel.writeInt(totalQuantity);
        parcel.writeString(fld_product_id);
        parcel.writeString(fld_product_name);
        parcel.writeString(fld_product_name_marathi);
        parcel.writeString(fld_product_name_hindi);
        parcel.writeString(fld_product_path);
        parcel.writeString(fld_product_technical_details);
        parcel.writeString(fld_product_contents);
        parcel.writeString(fld_product_dosage);
        parcel.writeString(fld_product_short_details);
        parcel.writeString(fld_product_content_hindi);
        parcel.writeString(fld_product_content_marathi);
    }

    /**
     * Returns 0 because no field is a file descriptor, which is the only content flag that
     * Parcelable defines.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}

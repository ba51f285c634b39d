/*
 * Holds one product's catalogue text (name plus Marathi and Hindi names, contents, dosage, image
 * paths, colour strings and sequence number) alongside packing and pricing details and order
 * counters, and carries all of it across Android component boundaries as a Parcelable. The two
 * public constructors fill only catalogue fields, so packing, pricing and counters keep Java
 * defaults (null, 0, 0f) until their setters run. writeToParcel and the Parcel constructor move
 * the same thirty fields in the same order, because a Parcel is read back by position, not by
 * name.
 */
package com.tornetix.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductNew  implements Parcelable
{

    /**
     * Android requires a public static field with exactly this name on every Parcelable; the
     * framework calls it to rebuild single objects and arrays from a Parcel.
     */
    public static final Creator<ProductNew> CREATOR = new Creator<ProductNew>()
    {
        @Override
        public ProductNew createFromParcel(Parcel in)
        {
            // Delegates to the Parcel constructor, which must consume values in the exact sequence
            // writeToParcel produced.
            return new ProductNew(in);
        }

        @Override
        public ProductNew[] newArray(int size)
        {
            // Returns an array of nulls of the requested length for the framework to fill.
            return new ProductNew[size];
        }
    };
    /**
     * Catalogue fields are all strings, including the sequence number and the colour values;
     * nothing in this class parses or checks their format.
     */
    private String fld_product_id;
    private String fld_product_name;
    private String fld_product_name_marathi;
    private String fld_product_name_hindi;
    private String fld_product_path;
    private String fld_product_technical_details;
    private String fld_product_contents;
    private String fld_product_dosage;
    private String fld_product_short_details;
    private String fld_product_content_hindi;
    private String fld_product_content_marathi;
    private String fld_for_list_color;
    private String fld_product_path_list;
    private String fld_product_light_color;
    private String fld_product_dark_color;
    private String fld_for_title_color;
    private String fld_sequence_no;
    /**
     * First value in the parcel layout; stays 0 when never set.
     */
    private long fld_product_details_id;
    /**
     * Packing and pricing values are kept as strings, except the GST-inclusive rate, which is a
     * float; neither public constructor sets any of them.
     */
    private String fld_qty;
    private String fld_packing;
    private String fld_unit_id;
    private String fld_gst_per;
    private String fld_basic_rate;
    private float fld_rate_with_gst;
    private String fld_mrp;
    private String fld_unit;
    private String fld_units_per_case;
    /**
     * These three counters change only through their setters; this class never derives totalAmount
     * from quantity and rate, so a caller that updates one has to update the others itself.
     */
    private int quantity;
    private float totalAmount;
    private int totalQuantity;

    /**
     * Parameter order differs from field order: the image path comes third and the Marathi and
     * Hindi names ninth and tenth, after the two translated contents. Since every argument is a
     * String, swapped arguments still compile and land in the wrong fields. Technical details are
     * not a parameter and stay null here.
     */
    public ProductNew(String fld_product_id, String fld_product_name, String fld_product_path,
                      String fld_product_contents, String fld_product_dosage,
                      String fld_product_short_details, String fld_product_content_hindi,
                      String fld_product_content_marathi, String fld_product_name_marathi,
                      String fld_product_name_hindi, String fld_for_list_color,
                      String fld_product_path_list, String fld_product_light_color,
                      String fld_product_dark_color, String fld_for_title_color,
                      String fld_sequence_no)
    {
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
        this.fld_for_list_color = fld_for_list_color;
        this.fld_product_path_list = fld_product_path_list;
        this.fld_product_light_color = fld_product_light_color;
        this.fld_product_dark_color = fld_product_dark_color;
        this.fld_for_title_color = fld_for_title_color;
        this.fld_sequence_no = fld_sequence_no;
    }

    /**
     * Reads the long details id, then the packing and pricing block, then the three counters, then
     * the catalogue strings, mirroring writeToParcel. Adding, removing or retyping a field on only
     * one side shifts every later read; for example, an extra writeString before the product id
     * would make the product id come back holding the product name.
     */
    protected ProductNew(Parcel in)
    {
        // The long written first is read first; it must remain readLong to match writeLong.
        fld_product_details_id = in.readLong();
        fld_qty = in.readString();
        fld_packing = in.readString();
        fld_unit_id = in.readString();
        fld_gst_per = in.readString();
        fld_basic_rate = in.readString();
        // Four bytes written by writeFloat; switching this field to a String means changing both
        // the read and the write together.
        fld_rate_with_gst = in.readFloat();
        fld_mrp = in.readString();
        fld_unit = in.readString();
        fld_units_per_case = in.readString();
        // The counters sit between the pricing block and the catalogue strings in both directions.
        quantity = in.readInt();
        totalAmount = in.readFloat();
        totalQuantity = in.readInt();
        // Catalogue strings start here, in the same sequence as the write block that begins with
        // the product id.
        fld_product_id = in.readString();
        fld_product_name = in.readString();
        fld_product_name_marathi = in.readString();
        fld_product_name_hindi = in.readString();
        fld_product_path = in.readString();
        // Technical details travel in the parcel even though no constructor sets them, so a value
        // given through the setter survives the round trip.
        fld_product_technical_details = in.readString();
        fld_product_contents = in.readString();
        fld_product_dosage = in.readString();
        fld_product_short_details = in.readString();
        fld_product_content_hindi = in.readString();
        fld_product_content_marathi = in.readString();
        fld_for_list_color = in.readString();
        fld_product_path_list = in.readString();
        fld_product_light_color = in.readString();
        fld_product_dark_color = in.readString();
        fld_for_title_color = in.readString();
        fld_sequence_no = in.readString();
    }

    /**
     * Objects built by either public constructor start at 0.
     */
    public int getQuantity()
    {
        return quantity;
    }

    public void setQuantity(int quantity)
    {
        this.quantity = quantity;
    }

    public float getTotalAmount()
    {
        return totalAmount;
    }

    /**
     * Stored as given, with no rounding, so float precision limits apply to any amount kept here.
     */
    public void setTotalAmount(float totalAmount)
    {
        this.totalAmount = totalAmount;
    }

    public String getFld_unit()
    {
        return fld_unit;
    }

    public long getFld_product_details_id()
    {
        return fld_product_details_id;
    }

    public String getFld_qty()
    {
        return fld_qty;
    }

    public String getFld_packing()
    {
        return fld_packing;
    }

    public String getFld_unit_id()
    {
        return fld_unit_id;
    }

    public String getFld_gst_per()
    {
        return fld_gst_per;
    }

    public String getFld_basic_rate()
    {
        return fld_basic_rate;
    }

    /**
     * Returns 0f until the setter or a parcel has supplied a value.
     */
    public float getFld_rate_with_gst()
    {
        return fld_rate_with_gst;
    }

    public String getFld_mrp()
    {
        return fld_mrp;
    }

    public String getFld_units_per_case()
    {
        return fld_units_per_case;
    }

    public int getTotalQuantity()
    {
        return totalQuantity;
    }

    public void setTotalQuantity(int totalQuantity)
    {
        this.totalQuantity = totalQuantity;
    }

    /**
     * Only id and name are set; every other string getter returns null and every numeric getter 0
     * until a setter runs.
     */
    public ProductNew(String fld_product_id, String fld_product_name)
    {
        this.fld_product_id = fld_product_id;
        this.fld_product_name = fld_product_name;
    }

    public void setFld_product_details_id(long fld_product_details_id)
    {
        this.fld_product_details_id = fld_product_details_id;
    }

    public void setFld_qty(String fld_qty)
    {
        this.fld_qty = fld_qty;
    }

    public void setFld_packing(String fld_packing)
    {
        this.fld_packing = fld_packing;
    }

    public void setFld_unit_id(String fld_unit_id)
    {
        this.fld_unit_id = fld_unit_id;
    }

    public void setFld_gst_per(String fld_gst_per)
    {
        this.fld_gst_per = fld_gst_per;
    }

    public void setFld_basic_rate(String fld_basic_rate)
    {
        this.fld_basic_rate = fld_basic_rate;
    }

    public void setFld_rate_with_gst(float fld_rate_with_gst)
    {
        this.fld_rate_with_gst = fld_rate_with_gst;
    }

    public void setFld_mrp(String fld_mrp)
    {
        this.fld_mrp = fld_mrp;
    }

    public void setFld_unit(String fld_unit)
    {
        this.fld_unit = fld_unit;
    }

    public void setFld_units_per_case(String fld_units_per_case)
    {
        this.fld_units_per_case = fld_units_per_case;
    }

    public String getFld_product_id()
    {
        return fld_product_id;
    }

    public void setFld_product_id(String fld_product_id)
    {
        this.fld_product_id = fld_product_id;
    }

    public String getFld_product_name()
    {
        return fld_product_name;
    }

    public void setFld_product_name(String fld_product_name)
    {
        this.fld_product_name = fld_product_name;
    }

    public String getFld_product_name_marathi()
    {
        return fld_product_name_marathi;
    }

    public void setFld_product_name_marathi(String fld_product_name_marathi)
    {
        this.fld_product_name_marathi = fld_product_name_marathi;
    }

    public String getFld_product_name_hindi()
    {
        return fld_product_name_hindi;
    }

    public void setFld_product_name_hindi(String fld_product_name_hindi)
    {
        this.fld_product_name_hindi = fld_product_name_hindi;
    }

    public String getFld_product_path()
    {
        return fld_product_path;
    }

    public void setFld_product_path(String fld_product_path)
    {
        this.fld_product_path = fld_product_path;
    }

    /**
     * Null unless set through the setter below or restored from a parcel carrying a value.
     */
    public String getFld_product_technical_details()
    {
        return fld_product_technical_details;
    }

    public void setFld_product_technical_details(String fld_product_technical_details)
    {
        this.fld_product_technical_details = fld_product_technical_details;
    }

    public String getFld_product_contents()
    {
        return fld_product_contents;
    }

    public void setFld_product_contents(String fld_product_contents)
    {
        this.fld_product_contents = fld_product_contents;
    }

    public String getFld_product_dosage()
    {
        return fld_product_dosage;
    }

    public void setFld_product_dosage(String fld_product_dosage)
    {
        this.fld_product_dosage = fld_product_dosage;
    }

    public String getFld_product_short_details()
    {
        return fld_product_short_details;
    }

    public void setFld_product_short_details(String fld_product_short_details)
    {
        this.fld_product_short_details = fld_product_short_details;
    }

    public String getFld_product_content_hindi()
    {
        return fld_product_content_hindi;
    }

    public void setFld_product_content_hindi(String fld_product_content_hindi)
    {
        this.fld_product_content_hindi = fld_product_content_hindi;
    }

    public String getFld_product_content_marathi()
    {
        return fld_product_content_marathi;
    }

    public void setFld_product_content_marathi(String fld_product_content_marathi)
    {
        this.fld_product_content_marathi = fld_product_content_marathi;
    }

    public String getFld_for_list_color()
    {
        return fld_for_list_color;
    }

    public void setFld_for_list_color(String fld_for_list_color)
    {
        this.fld_for_list_color = fld_for_list_color;
    }

    public String getFld_product_path_list()
    {
        return fld_product_path_list;
    }

    public void setFld_product_path_list(String fld_product_path_list)
    {
        this.fld_product_path_list = fld_product_path_list;
    }

    public String getFld_product_light_color()
    {
        return fld_product_light_color;
    }

    public void setFld_product_light_color(String fld_product_light_color)
    {
        this.fld_product_light_color = fld_product_light_color;
    }

    public String getFld_product_dark_color()
    {
        return fld_product_dark_color;
    }

    public void setFld_product_dark_color(String fld_product_dark_color)
    {
        this.fld_product_dark_color = fld_product_dark_color;
    }

    public String getFld_for_title_color()
    {
        return fld_for_title_color;
    }

    public void setFld_for_title_color(String fld_for_title_color)
    {
        this.fld_for_title_color = fld_for_title_color;
    }

    public String getFld_sequence_no()
    {
        return fld_sequence_no;
    }

    public void setFld_sequence_no(String fld_sequence_no)
    {
        this.fld_sequence_no = fld_sequence_no;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * This sequence defines the parcel layout that the Parcel constructor reads back. Flags are
     * not used. writeString accepts null and readString returns null for it, so unset string
     * fields round-trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeLong(fld_product_details_id);
        dest.writeString(fld_qty);
        dest.writeString(fld_packing);
        dest.writeString(fld_unit_id);
        dest.writeString(fld_gst_per);
        dest.writeString(fld_basic_rate);
        // Written as a float, never as a string, to match readFloat on the reading side.
        dest.writeFloat(fld_rate_with_gst);
        dest.writeString(fld_mrp);
        dest.writeString(fld_unit);
        dest.writeString(fld_units_per_case);
        dest.writeInt(quantity);
        dest.writeFloat(totalAmount);
        dest.writeInt(totalQuantity);
        // Catalogue block; its order must match the reads starting at the product id in the Parcel
        // constructor.
        dest.writeString(fld_product_id);
        dest.writeString(fld_product_name);
        dest.writeString(fld_product_name_marathi);
        dest.writeString(fld_product_name_hindi);
        dest.writeString(fld_product_path);
        dest.writeString(fld_product_technical_details);
        dest.writeString(fld_product_contents);
        dest.writeString(fld_product_dosage);
        dest.writeString(fld_product_short_details);
        dest.writeString(fld_product_content_hindi);
        dest.writeString(fld_product_content_marathi);
        dest.writeString(fld_for_list_color);
        dest.writeString(fld_product_path_list);
        dest.writeString(fld_product_light_color);
        dest.writeString(fld_product_dark_color);
        dest.writeString(fld_for_title_color);
        dest.writeString(fld_sequence_no);
    }
}

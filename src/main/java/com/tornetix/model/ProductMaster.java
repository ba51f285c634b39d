/*
 * Describes one product at catalogue level: its category, a numeric MRP, text in several
 * languages, a list of ProductDetails variants, sales target figures and a selected position. It
 * is a plain mutable holder. The constructors set the id and name, or the id, name and text, and
 * setters cover most of the text. The remaining fields are package-private, so only same-package
 * code can fill them. toString returns the name, so Android adapters such as ArrayAdapter, which
 * render by toString, show it.
 */
package com.tornetix.model;

import java.util.ArrayList;

public class ProductMaster {
    /**
     * The target figures are kept as text, and nothing here derives achievedPercentage from the
     * other two, so callers must set all three.
     */
    String achieved, achievedPercentage,target;

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getAchieved() {
        return achieved;
    }

    public void setAchieved(String achieved) {
        this.achieved = achieved;
    }

    public String getAchievedPercentage() {
        return achievedPercentage;
    }

    public void setAchievedPercentage(String achievedPercentage) {
        this.achievedPercentage = achievedPercentage;
    }

    public int getSelectedProductPosition() {
        return selectedProductPosition;
    }

    public void setSelectedProductPosition(int selectedProductPosition) {
        this.selectedProductPosition = selectedProductPosition;
    }

    /**
     * Starts at 0, so a new object already reports position 0.
     */
    int selectedProductPosition = 0;

    public String getFld_category_id() {
        return fld_category_id;
    }

    /**
     * Has no setter, so it stays null unless same-package code assigns it.
     */
    String fld_category_id;

    public float getFld_product_mrp() {
        return fld_product_mrp;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller's changes are seen by every
     * holder of this object. It is null until assigned, because no constructor or setter fills it.
     */
    public ArrayList<ProductDetails> getProductDetails() {
        return productDetails;
    }

    /**
     * Numeric MRP, unlike the text MRP on each ProductDetails variant; it defaults to 0f.
     */
    float fld_product_mrp;
    ArrayList<ProductDetails> productDetails;
    /**
     * The id is a long here but a String in ProductDetails, so comparing the two ids needs a
     * conversion.
     */
    long fld_product_id;
    String fld_product_name, fld_product_path
            , fld_product_technical_details, fld_product_contents, fld_product_dosage, fld_product_short_details
            , fld_product_content_hindi, fld_product_content_marathi,fld_product_name_marathi,fld_product_name_hindi;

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
     * Sets only the id and name; every other field stays null, 0 or 0f.
     */
    public ProductMaster(long fld_product_id, String fld_product_name) {
        this.fld_product_id = fld_product_id;
        this.fld_product_name = fld_product_name;
    }

    /**
     * Fills the id, name and text fields but not the technical details, category, MRP, variants or
     * target figures.
     */
    public ProductMaster(long fld_product_id, String fld_product_name, String fld_product_path
            , String fld_product_contents, String fld_product_dosage, String fld_product_short_details
            , String fld_product_content_hindi, String fld_product_content_marathi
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
     * Returns only the name, so anything that displays this object through toString shows the
     * product name alone.
     */
    @Override
    public String toString() {
        return fld_product_name;
    }

    public long getFld_product_id() {
        return fld_product_id;
    }

    public String getFld_product_name() {
        return fld_product_name;
    }

    public void setFld_product_id(long fld_product_id) {
        this.fld_product_id = fld_product_id;
    }

    public void setFld_product_name(String fld_product_name) {
        this.fld_product_name = fld_product_name;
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

    /**
     * There is no setter; the value comes only from the longer constructor or from same-package
     * code.
     */
    public String getFld_product_short_details() {
        return fld_product_short_details;
    }

    /**
     * Neither name getter has a matching setter, so both names come from the longer constructor.
     */
    public String getFld_product_name_marathi() {
        return fld_product_name_marathi;
    }

    public String getFld_product_name_hindi() {
        return fld_product_name_hindi;
    }
}

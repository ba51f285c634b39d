/*
 * Holds one crop-detail entry as plain mutable state: identifier, acreage and product fields as
 * strings, three int positions and two id lists. The constructor fills nine fields, while
 * fld_product_name, cropIds and productIds start null and are set only through their setters.
 * Every getter returns the stored reference as is, so a list obtained from getCropIds or
 * getProductIds shares its contents with this object.
 */
package com.tornetix.model;

import java.util.ArrayList;

public class Model_Crop_Details {

    /**
     * Positions are plain ints with no range check, so any value, including a negative one, is
     * stored as given.
     */
    int selectedCropPosition, selectedIrrigationPosition, selectedProductPosition;

    String fld_crop_id, fld_acre, fld_id, fld_product_used, fld_product_id, fld_product_name, newCrop;

    /**
     * The constructor does not touch either list, so both stay null until setCropIds or
     * setProductIds is called.
     */
    ArrayList<String> cropIds, productIds;

    public ArrayList<String> getProductIds() {
        return productIds;
    }

    public void setProductIds(ArrayList<String> productIds) {
        this.productIds = productIds;
    }

    public String getFld_crop_id() {
        return fld_crop_id;
    }

    public void setFld_crop_id(String fld_crop_id) {
        this.fld_crop_id = fld_crop_id;
    }

    public ArrayList<String> getCropIds() {
        return cropIds;
    }

    public void setCropIds(ArrayList<String> cropIds) {
        this.cropIds = cropIds;
    }

    public String getNewCrop() {
        return newCrop;
    }

    public void setNewCrop(String newCrop) {
        this.newCrop = newCrop;
    }

    public String getFld_product_name() {
        return fld_product_name;
    }

    public void setFld_product_name(String fld_product_name) {
        this.fld_product_name = fld_product_name;
    }

    public int getSelectedProductPosition() {
        return selectedProductPosition;
    }

    public void setSelectedProductPosition(int selectedProductPosition) {
        this.selectedProductPosition = selectedProductPosition;
    }

    public void setFld_product_used(String fld_product_used) {
        this.fld_product_used = fld_product_used;
    }

    public void setFld_product_id(String fld_product_id) {
        this.fld_product_id = fld_product_id;
    }

    public String getFld_product_used() {
        return fld_product_used;
    }

    public String getFld_product_id() {
        return fld_product_id;
    }

    public String getFld_acre() {
        return fld_acre;
    }

    public void setFld_acre(String fld_acre) {
        this.fld_acre = fld_acre;
    }

    public String getFld_id() {
        return fld_id;
    }

    public void setFld_id(String fld_id) {
        this.fld_id = fld_id;
    }

    public int getSelectedCropPosition() {
        return selectedCropPosition;
    }

    public void setSelectedCropPosition(int selectedCropPosition) {
        this.selectedCropPosition = selectedCropPosition;
    }

    public int getSelectedIrrigationPosition() {
        return selectedIrrigationPosition;
    }

    public void setSelectedIrrigationPosition(int selectedIrrigationPosition) {
        this.selectedIrrigationPosition = selectedIrrigationPosition;
    }

    /**
     * The parameter order differs from the field declaration order: selectedProductPosition comes
     * after fld_product_id, and newCrop comes last. Most arguments are Strings, so two swapped
     * String arguments still compile, and callers must follow this exact signature.
     */
    public Model_Crop_Details(String fld_crop_id, String fld_acre, String fld_id, int selectedCropPosition, int selectedIrrigationPosition, String fld_product_used, String fld_product_id, int selectedProductPosition, String newCrop) {
        this.fld_crop_id = fld_crop_id;
        this.fld_acre = fld_acre;
        this.fld_id = fld_id;
        this.selectedCropPosition = selectedCropPosition;
        this.selectedIrrigationPosition = selectedIrrigationPosition;
        this.selectedProductPosition = selectedProductPosition;
        this.fld_product_used = fld_product_used;
        this.fld_product_id = fld_product_id;
        this.newCrop = newCrop;
    }
}

/*
 * Mutable holder for a list row: an int image id together with a product name and description,
 * each with its own getter and setter. Unset strings stay null and the image id stays 0.
 */
package com.tornetix.model;

public class RowItem {

	int ImageId;
    String Product_Name;
    String Product_Description;

    public void setImageId(int imageId) {
        ImageId = imageId;
    }

    public int getImageId() {
        return ImageId;
    }

    public void setProduct_Name(String product_Name) {
        Product_Name = product_Name;
    }

    public void setProduct_Description(String product_Description) {
        Product_Description = product_Description;
    }

    public String getProduct_Name() {
        return Product_Name;
    }

    public String getProduct_Description() {
        return Product_Description;
    }
}

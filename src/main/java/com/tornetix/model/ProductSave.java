/*
 * Holds one product line for saving: name, package name, id, rate and discount are fixed at
 * construction, while extra discount, amount and quantity are set afterwards. Those three have
 * setters but no getters in this class, and the id has no getter either.
 */
package com.tornetix.model;

public class ProductSave
{


    String productName,productPackageName,productRate,productDiscount,productExtraDiscount,productAmount,productQty;
    long productId;

    /**
     * Extra discount, amount and quantity stay null until their setters are called.
     */
    public ProductSave(String productName, String productPackageName, long productId, String productRate, String productDiscount) {
        this.productName = productName;
        this.productPackageName = productPackageName;
        this.productId = productId;
        this.productRate = productRate;
        this.productDiscount = productDiscount;
    }

    public void setProductExtraDiscount(String productExtraDiscount) {
        this.productExtraDiscount = productExtraDiscount;
    }



    public void setProductAmount(String productAmount) {
        this.productAmount = productAmount;
    }



    public String getProductDiscount() {
        return productDiscount;
    }

    public String getProductRate() {
        return productRate;
    }

    public void setProductQty(String productQty) {
        this.productQty = productQty;
    }

    public String getProductName() {
        return productName;
    }



    public String getProductPackageName() {
        return productPackageName;
    }
}

/*
 * Describes a product through three constructors that each fill a different subset of fields:
 * contents alone; image, name and benefits; or image, name, technical details, contents and
 * dosage. The image is an int and defaults to 0 when no image is passed. No constructor sets mode
 * of application, compatibility, application or the video links, so their getters return null
 * unless same-package code assigns the fields. Contents and dosage have no getters here.
 */
package com.tornetix.model;

public class Products {

    int image;
    String product_name;
    String technical_details;
    String mode_of_application;
    String compatibility;
    String application;
    String contents;
    String[] dosage;
    String[] benefites;
    String[] youtubelink;
    public String[] getBenefites() {
        return benefites;
    }

    public int getImage() {
        return image;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getTechnical_details() {
        return technical_details;
    }

    public String getMode_of_application() {
        return mode_of_application;
    }

    public String getApplication() {
        return application;
    }
    public String getCompatibility() {
        return compatibility;
    }
    /**
     * Leaves every field except contents at its default, so getImage returns 0 and the name getter
     * returns null.
     */
    public Products(String Contents) {

        this.contents=Contents;
    }

    public Products(int image, String product_name, String[] benefits) {
        this.image = image;
        this.product_name = product_name;
        this.benefites = benefits;
    }

    public Products(int image, String product_name,
                    String technical_details, String contents, String[]dosage) {
        this.image = image;
        this.product_name = product_name;
        this.technical_details = technical_details;
        this.contents = contents;
        this.dosage = dosage;
    }

    public String[] getYoutubelink() {
        return youtubelink;
    }
}

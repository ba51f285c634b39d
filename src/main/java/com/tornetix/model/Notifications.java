/*
 * Holds one notification as a set of string fields filled through setters. The class has only the
 * default constructor, so every field is null until it is set. Read status, date and time are kept
 * as plain strings exactly as supplied, and nothing here parses or checks them.
 */
package com.tornetix.model;

public class Notifications {

    private String fld_notification_id;
    private String fld_title;
    /**
     * The read flag is a String rather than a boolean, so callers must compare its text
     * themselves.
     */
    private String fld_is_notification_read;
    private String fld_attach;
    private String fld_message;
    private String notificationDate;
    private String notificationTime;
    /**
     * attachmnt is a separate field from fld_attach, and setting one leaves the other unchanged.
     */
    private String attachmnt;
    /**
     * This id is independent of fld_notification_id, and the two are stored and returned
     * separately.
     */
    private String fldUnreadNotificationId;

    public String getFldUnreadNotificationId() {
        return fldUnreadNotificationId;
    }

    public void setFldUnreadNotificationId(String fldUnreadNotificationId) {
        this.fldUnreadNotificationId = fldUnreadNotificationId;
    }

    public void setFld_notification_id(String fld_notification_id) {
        this.fld_notification_id = fld_notification_id;
    }

    public void setFld_title(String fld_title) {
        this.fld_title = fld_title;
    }

    public String getFld_is_notification_read() {
        return fld_is_notification_read;
    }

    public void setFld_is_notification_read(String fld_is_notification_read) {
        this.fld_is_notification_read = fld_is_notification_read;
    }

    public void setFld_attach(String fld_attach) {
        this.fld_attach = fld_attach;
    }

    public void setFld_message(String fld_message) {
        this.fld_message = fld_message;
    }

    public void setNotificationDate(String notificationDate) {
        this.notificationDate = notificationDate;
    }

    public void setNotificationTime(String notificationTime) {
        this.notificationTime = notificationTime;
    }

    public String getFld_notification_id() {
        return fld_notification_id;
    }

    public String getFld_title() {
        return fld_title;
    }

    public String getFld_attach() {
        return fld_attach;
    }

    public String getFld_message() {
        return fld_message;
    }

    public String getNotificationDate() {
        return notificationDate;
    }

    public String getNotificationTime() {
        return notificationTime;
    }

    public String getAttachmnt() {
        return attachmnt;
    }

    public void setAttachmnt(String attachmnt) {
        this.attachmnt = attachmnt;
    }
}

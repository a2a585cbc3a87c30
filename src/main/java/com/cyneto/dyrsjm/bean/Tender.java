/*
 * Describes one tender entry: id, title, description, creation time, whether the user applied to
 * bid, a read state and a notification id. Unlike Bid, it keeps the time and the read state as
 * Strings.
 */
package com.cyneto.dyrsjm.bean;

public class Tender {

    private int id;
    private String title;
    private String description;
    /** Unix time in seconds or milliseconds. */
    private String create_time;
    /** 1 when the user has applied to bid. */
    private int user_is_bid;
    /** Notice read state: "1" read, "2" unread. */
    private String status;
    private String notification_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * Returns 0 until set, which reads as not applied.
     */
    public int getUser_is_bid() {
        return user_is_bid;
    }

    public void setUser_is_bid(int user_is_bid) {
        this.user_is_bid = user_is_bid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNotification_id() {
        return notification_id;
    }

    public void setNotification_id(String notification_id) {
        this.notification_id = notification_id;
    }
}

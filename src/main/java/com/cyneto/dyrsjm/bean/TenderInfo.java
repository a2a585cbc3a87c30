/*
 * Holds a detail page: title, creation time in seconds, column name, HTML content and whether the
 * user applied to bid, each with a plain accessor.
 */
package com.cyneto.dyrsjm.bean;

/** An article, tender or notice page. */
public class TenderInfo {

    private String title;
    /** Unix time in seconds. */
    private long create_time;
    private String column_name;
    /** HTML. */
    private String content;
    /** 1 when the user has applied to bid. */
    private int user_is_bid;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUser_is_bid() {
        return user_is_bid;
    }

    public void setUser_is_bid(int user_is_bid) {
        this.user_is_bid = user_is_bid;
    }
}

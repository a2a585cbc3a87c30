/*
 * Describes one bid the user took part in: its id, title, description, creation time and outcome
 * status, through plain accessors.
 */
package com.cyneto.dyrsjm.bean;

public class Bid {

    private int bidding_id;
    private String bidding_title;
    private String bidding_description;
    /** Unix time in seconds or milliseconds. */
    private long create_time;
    /** 1 bid, 2 not won, 3 won, 4 given up. */
    private int status;

    public int getBidding_id() {
        return bidding_id;
    }

    public void setBidding_id(int bidding_id) {
        this.bidding_id = bidding_id;
    }

    public String getBidding_title() {
        return bidding_title;
    }

    public void setBidding_title(String bidding_title) {
        this.bidding_title = bidding_title;
    }

    public String getBidding_description() {
        return bidding_description;
    }

    public void setBidding_description(String bidding_description) {
        this.bidding_description = bidding_description;
    }

    /**
     * The unit is not fixed here, so a reader must tell seconds from milliseconds itself;
     * 1700000000 seconds and 1700000000000 milliseconds are the same moment.
     */
    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    /**
     * Returns 0 until set, which is none of the 1 to 4 codes.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

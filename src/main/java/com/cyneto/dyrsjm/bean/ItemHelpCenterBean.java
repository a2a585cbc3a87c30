/*
 * Holds one help-center article entry: an int id, title, summary, source and two cover picture
 * strings, with plain accessors and no checks.
 */
package com.cyneto.dyrsjm.bean;

public class ItemHelpCenterBean {

    private int id;
    private String title;
    private String summary;
    private String source;
    /**
     * The two covers, cover_s and cover_m, are kept apart; this class neither picks between them
     * nor falls back from one to the other.
     */
    private String cover_s;
    private String cover_m;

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

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCover_s() {
        return cover_s;
    }

    public void setCover_s(String cover_s) {
        this.cover_s = cover_s;
    }

    public String getCover_m() {
        return cover_m;
    }

    public void setCover_m(String cover_m) {
        this.cover_m = cover_m;
    }
}

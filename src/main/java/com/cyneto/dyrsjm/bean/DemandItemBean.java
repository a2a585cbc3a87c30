/*
 * Holds one list entry as four Strings: id, title, summary and a cover picture, each with a plain
 * accessor and null until set.
 */
package com.cyneto.dyrsjm.bean;

public class DemandItemBean {

    /**
     * A String id, unlike most beans here that use an int id, so it must be compared with equals.
     */
    private String id;
    private String title;
    private String summary;
    private String cover_m;

    public String getId() {
        return id;
    }

    public void setId(String id) {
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

    public String getCover_m() {
        return cover_m;
    }

    public void setCover_m(String cover_m) {
        this.cover_m = cover_m;
    }
}

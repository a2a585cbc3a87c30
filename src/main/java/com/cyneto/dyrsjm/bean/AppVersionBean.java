/*
 * Holds one app-version record: a forced-update flag, a version string, a download address and a
 * description. Each field has a plain getter and setter, with no checks.
 */
package com.cyneto.dyrsjm.bean;

public class AppVersionBean {

    /** 1 when the update is forced. */
    private int is_forced_updating;
    private String app_version;
    private String app_url;
    private String desc;

    /**
     * Returns 0 until set, so an object that was never filled reads as not forced under the
     * 1-means-forced rule.
     */
    public int getIs_forced_updating() {
        return is_forced_updating;
    }

    public void setIs_forced_updating(int is_forced_updating) {
        this.is_forced_updating = is_forced_updating;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}

package com.cyneto.dyrsjm.bean;

public class PushBean {

    /** The link opened when the notification is clicked. */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

/*
 * Carries one email or WeChat entry: its text in content, plus a status code, the status display
 * name and a comment, each set and read on its own.
 */
package com.cyneto.dyrsjm.bean;

/**
 * 邮箱、微信
 */
public class EmailWxBean {
    private String content;
    /**
     * Defaults to 0 and is not linked to modular_status_name; set both when either changes.
     */
    private int modular_status;
    private String modular_status_name;
    private String comment;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getModular_status() {
        return modular_status;
    }

    public void setModular_status(int modular_status) {
        this.modular_status = modular_status;
    }

    public String getModular_status_name() {
        return modular_status_name;
    }

    public void setModular_status_name(String modular_status_name) {
        this.modular_status_name = modular_status_name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}

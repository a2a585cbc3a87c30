/*
 * Pairs a generic list of T items with a single audit status for the whole section, plus that
 * status's display name and a comment. There are only accessors and no checks, so list may be null
 * and modular_status is 0 (not submitted) until set.
 */
package com.cyneto.dyrsjm.bean;

import java.util.List;

/** A list of one company-profile section, with the section's audit state. */
public class BaseCompanyInfoListResponseData<T> {

    /**
     * One status covers every item in this list, not each item separately.
     */
    private List<T> list;
    /** Audit status: 0 not submitted, 1 pending, 2 approved, 3 rejected. */
    private int modular_status;
    private String modular_status_name;
    private String comment;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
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

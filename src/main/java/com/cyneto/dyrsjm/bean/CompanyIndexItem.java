/*
 * Describes one entry of the company-profile index: a key naming the section page, a display name,
 * and the section's audit state as both a code and text.
 */
package com.cyneto.dyrsjm.bean;

public class CompanyIndexItem {

    /** Names the section page to open. */
    private String key;
    private String name;
    /** Audit status: 0 not submitted, 1 pending, 2 approved, 3 rejected. */
    private int status;
    /**
     * Display text paired with status; the class does not keep the two in step.
     */
    private String status_name;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }
}

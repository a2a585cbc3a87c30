/*
 * Wraps a single company id, which is 0 until set, with a getter and setter.
 */
package com.cyneto.dyrsjm.bean;

public class CompanyId {

    private int company_id;

    public int getCompany_id() {
        return company_id;
    }

    public void setCompany_id(int company_id) {
        this.company_id = company_id;
    }
}

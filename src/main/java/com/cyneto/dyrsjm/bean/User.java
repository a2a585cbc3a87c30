/*
 * Holds a user's profile: login phone, company name, address, type and nature, a staff contact
 * number, the business contact's name, mobile and email, the company audit status and three upload
 * flags. Every field has a plain getter and setter with no checks, so ints read 0 and Strings null
 * until set. The audit status and the three flags are separate fields, and nothing here derives
 * one from the others.
 */
package com.cyneto.dyrsjm.bean;

public class User {

    /** The phone number the user logs in with. */
    private String login_name;
    private String company_name;
    private String company_address;
    /** 0 when unset. */
    private int company_type;
    /** 0 when unset. */
    private int company_nature;
    /** Phone number of the staff who help change approved company data. */
    private String company_info_contacts;
    /**
     * The three business fields describe one contact person, but they are independent Strings and
     * may be set apart.
     */
    private String business_name;
    private String business_mobile;
    private String business_email;
    /** Company audit: 0 not submitted, 1 pending, 2 approved, 3 rejected. */
    private int audit_status;
    /** 1 when uploaded. */
    private int auth_license;
    /** 1 when uploaded. */
    private int auth_report;
    /** 1 when uploaded. */
    private int auth_category;

    /**
     * Returns the login phone, which is kept apart from business_mobile.
     */
    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_address() {
        return company_address;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public int getCompany_type() {
        return company_type;
    }

    public void setCompany_type(int company_type) {
        this.company_type = company_type;
    }

    public int getCompany_nature() {
        return company_nature;
    }

    public void setCompany_nature(int company_nature) {
        this.company_nature = company_nature;
    }

    /**
     * A phone number held as a String, separate from business_mobile.
     */
    public String getCompany_info_contacts() {
        return company_info_contacts;
    }

    public void setCompany_info_contacts(String company_info_contacts) {
        this.company_info_contacts = company_info_contacts;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public void setBusiness_name(String business_name) {
        this.business_name = business_name;
    }

    public String getBusiness_mobile() {
        return business_mobile;
    }

    public void setBusiness_mobile(String business_mobile) {
        this.business_mobile = business_mobile;
    }

    public String getBusiness_email() {
        return business_email;
    }

    public void setBusiness_email(String business_email) {
        this.business_email = business_email;
    }

    /**
     * Returns 0 (not submitted) on a fresh object, so an unset user reads as not submitted.
     */
    public int getAudit_status() {
        return audit_status;
    }

    public void setAudit_status(int audit_status) {
        this.audit_status = audit_status;
    }

    /**
     * Each of the three auth getters returns 0 on a fresh object, so all three items read as not
     * uploaded until set.
     */
    public int getAuth_license() {
        return auth_license;
    }

    public void setAuth_license(int auth_license) {
        this.auth_license = auth_license;
    }

    public int getAuth_report() {
        return auth_report;
    }

    public void setAuth_report(int auth_report) {
        this.auth_report = auth_report;
    }

    public int getAuth_category() {
        return auth_category;
    }

    public void setAuth_category(int auth_category) {
        this.auth_category = auth_category;
    }
}

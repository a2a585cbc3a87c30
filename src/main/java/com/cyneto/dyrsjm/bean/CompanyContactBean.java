/*
 * Describes one company contact: the job id and name, plus the person's name, mobile and email.
 * Each of those three fields has its own audit status and comment, and the statuses are
 * independent, so one contact can have an approved name and a rejected email at once. The class
 * has only accessors and enforces none of the codes.
 */
package com.cyneto.dyrsjm.bean;

public class CompanyContactBean {

    private int id;
    /** 2 is the senior contact. */
    private int job_id;
    private String job_name;
    private String name;
    private String mobile;
    private String email;
    /** Audit status: 0 not submitted, 1 pending, 2 approved, 3 rejected. */
    private int name_status;
    /**
     * Uses the same 0 to 3 audit codes as name_status, but for the mobile field alone;
     * email_status does the same for email.
     */
    private int mobile_status;
    private int email_status;
    /**
     * Each comment pairs with the status of the same prefix: name_comment with name_status,
     * mobile_comment with mobile_status, and so on.
     */
    private String name_comment;
    private String mobile_comment;
    private String email_comment;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns 0 until set, which is not the senior-contact code 2.
     */
    public int getJob_id() {
        return job_id;
    }

    public void setJob_id(int job_id) {
        this.job_id = job_id;
    }

    public String getJob_name() {
        return job_name;
    }

    public void setJob_name(String job_name) {
        this.job_name = job_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getName_status() {
        return name_status;
    }

    public void setName_status(int name_status) {
        this.name_status = name_status;
    }

    public int getMobile_status() {
        return mobile_status;
    }

    public void setMobile_status(int mobile_status) {
        this.mobile_status = mobile_status;
    }

    public int getEmail_status() {
        return email_status;
    }

    public void setEmail_status(int email_status) {
        this.email_status = email_status;
    }

    public String getName_comment() {
        return name_comment;
    }

    public void setName_comment(String name_comment) {
        this.name_comment = name_comment;
    }

    public String getMobile_comment() {
        return mobile_comment;
    }

    public void setMobile_comment(String mobile_comment) {
        this.mobile_comment = mobile_comment;
    }

    public String getEmail_comment() {
        return email_comment;
    }

    public void setEmail_comment(String email_comment) {
        this.email_comment = email_comment;
    }
}

/*
 * Holds ten option lists of CompanyConfigItem entries, one per category of company data: contact,
 * status, nature, qualification, market position, type, staff size, storehouse type, address type
 * and invoice nature. Each list is reached through a getter and setter that pass the list
 * reference straight through, with no copying, defaulting or validation.
 */
package com.cyneto.dyrsjm.bean;

import java.util.List;

public class CompanyConfig {
    /**
     * Every list is null until its setter runs, so callers must handle null as well as an empty
     * list.
     */
    private List<CompanyConfigItem> company_contact_config;
    private List<CompanyConfigItem> company_status_config;
    private List<CompanyConfigItem> company_nature_config;
    private List<CompanyConfigItem> company_qualification_config;
    private List<CompanyConfigItem> company_market_position_config;
    /**
     * company_type_config and company_nature_config also exist in CompanyBasicInfo, but there they
     * hold BasicBean entries, so lists cannot be passed between the two classes without converting
     * each element.
     */
    private List<CompanyConfigItem> company_type_config;
    private List<CompanyConfigItem> company_employees_num_config;
    private List<CompanyConfigItem> company_storehouse_type;
    private List<CompanyConfigItem> company_address_type;
    private List<CompanyConfigItem> company_invoice_nature;

    public List<CompanyConfigItem> getCompany_contact_config() {
        return company_contact_config;
    }

    public void setCompany_contact_config(List<CompanyConfigItem> company_contact_config) {
        this.company_contact_config = company_contact_config;
    }

    public List<CompanyConfigItem> getCompany_status_config() {
        return company_status_config;
    }

    public void setCompany_status_config(List<CompanyConfigItem> company_status_config) {
        this.company_status_config = company_status_config;
    }

    public List<CompanyConfigItem> getCompany_nature_config() {
        return company_nature_config;
    }

    public void setCompany_nature_config(List<CompanyConfigItem> company_nature_config) {
        this.company_nature_config = company_nature_config;
    }

    /**
     * Accessors appear in a different order from the fields; neither order affects behaviour.
     */
    public List<CompanyConfigItem> getCompany_type_config() {
        return company_type_config;
    }

    public void setCompany_type_config(List<CompanyConfigItem> company_type_config) {
        this.company_type_config = company_type_config;
    }

    public List<CompanyConfigItem> getCompany_employees_num_config() {
        return company_employees_num_config;
    }

    public void setCompany_employees_num_config(List<CompanyConfigItem> company_employees_num_config) {
        this.company_employees_num_config = company_employees_num_config;
    }

    public List<CompanyConfigItem> getCompany_storehouse_type() {
        return company_storehouse_type;
    }

    public void setCompany_storehouse_type(List<CompanyConfigItem> company_storehouse_type) {
        this.company_storehouse_type = company_storehouse_type;
    }

    public List<CompanyConfigItem> getCompany_address_type() {
        return company_address_type;
    }

    public void setCompany_address_type(List<CompanyConfigItem> company_address_type) {
        this.company_address_type = company_address_type;
    }

    public List<CompanyConfigItem> getCompany_qualification_config() {
        return company_qualification_config;
    }

    public void setCompany_qualification_config(List<CompanyConfigItem> company_qualification_config) {
        this.company_qualification_config = company_qualification_config;
    }

    public List<CompanyConfigItem> getCompany_market_position_config() {
        return company_market_position_config;
    }

    public void setCompany_market_position_config(List<CompanyConfigItem> company_market_position_config) {
        this.company_market_position_config = company_market_position_config;
    }

    /**
     * Returns the stored list itself, so changes made through the result alter this object's list.
     */
    public List<CompanyConfigItem> getCompany_invoice_nature() {
        return company_invoice_nature;
    }

    public void setCompany_invoice_nature(List<CompanyConfigItem> company_invoice_nature) {
        this.company_invoice_nature = company_invoice_nature;
    }
}

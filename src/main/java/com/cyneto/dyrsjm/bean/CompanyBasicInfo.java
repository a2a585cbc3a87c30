/*
 * Holds one company's profile together with the option lists that go with it: a CompanyInfoBean
 * carrying the values, and four lists of BasicBean entries kept beside it. Every member is a
 * private field with a plain getter and setter that store or return the reference as given, so
 * nothing is copied, checked or computed here. Inside CompanyInfoBean most profile values are
 * shadowed by a status code, a status name and a comment, which are set and read independently of
 * each other. Nothing ties a code to its name or to the option lists, so any such matching is done
 * by the code that fills or reads these objects.
 */
package com.cyneto.dyrsjm.bean;

import java.util.List;

public class CompanyBasicInfo {
    /**
     * Null until setCompany_info is called, so code that reaches into the nested values through
     * getCompany_info needs a null check whenever this object may be only partly filled.
     */
    private CompanyInfoBean company_info;
    /**
     * Each option list stays null, not empty, when never set, and the setter keeps whatever list
     * instance it receives, so a later add or remove made by the caller on that list shows up
     * through the getter as well.
     */
    private List<BasicBean> company_type_config;
    private List<BasicBean> company_nature_config;
    /**
     * Named employees_num_config here, while CompanyConfig names its list
     * company_employees_num_config and gives it a different element type; the two classes do not
     * share or copy data between them.
     */
    private List<BasicBean> employees_num_config;
    /**
     * This list sits beside the per-value status-name strings in CompanyInfoBean, but no code in
     * this class reads a name out of it or checks a status code against it.
     */
    private List<BasicBean> status_name_config;

    public CompanyInfoBean getCompany_info() {
        return company_info;
    }

    /**
     * Replacing the nested object drops every value, status and comment the old one held; there is
     * no merge of old and new fields.
     */
    public void setCompany_info(CompanyInfoBean company_info) {
        this.company_info = company_info;
    }

    public List<BasicBean> getCompany_type_config() {
        return company_type_config;
    }

    public void setCompany_type_config(List<BasicBean> company_type_config) {
        this.company_type_config = company_type_config;
    }

    public List<BasicBean> getCompany_nature_config() {
        return company_nature_config;
    }

    public void setCompany_nature_config(List<BasicBean> company_nature_config) {
        this.company_nature_config = company_nature_config;
    }

    public List<BasicBean> getEmployees_num_config() {
        return employees_num_config;
    }

    public void setEmployees_num_config(List<BasicBean> employees_num_config) {
        this.employees_num_config = employees_num_config;
    }

    public List<BasicBean> getStatus_name_config() {
        return status_name_config;
    }

    public void setStatus_name_config(List<BasicBean> status_name_config) {
        this.status_name_config = status_name_config;
    }

    /**
     * Static nested, so it can be created and filled without an enclosing CompanyBasicInfo; it
     * stores raw profile values, their display names, and a status, status name and comment for
     * most of those values, all as separate private fields.
     */
    public static class CompanyInfoBean {
        /**
         * int fields default to 0 when never set, so an id of 0 cannot be told apart from an id
         * that was never filled in.
         */
        private int id;
        private String name;
        /**
         * Stored as an int code while the readable text lives in company_type_name; setting one
         * never updates the other, so both must be set together to stay consistent, and the same
         * holds for company_nature and employees_num with their names.
         */
        private int company_type;
        private int company_nature;
        /**
         * Text values default to null, not an empty string, when unset, so string checks on the
         * getters must allow for null.
         */
        private String company_address;
        private String company_website;
        private String company_desc;
        /**
         * Kept as a String, so no date parsing or format check happens here; whatever text is set
         * is returned unchanged.
         */
        private String founding_time;
        private String brand;
        private String license;
        /**
         * Registered capital is free text, unlike employees_num below, which is an int code with a
         * separate display name.
         */
        private String registered_capital;
        private int employees_num;
        private String legal_person;
        private String trademark_num;
        private String business_num;
        private String organize_num;
        private String tax_num;
        /**
         * Unlike the neighbouring values, company_desc_pic has no status, status name or comment
         * field of its own, so nothing here records a state for it.
         */
        private String company_desc_pic;

        /**
         * These three names describe the codes company_type, company_nature and employees_num;
         * they are plain strings set from outside, with no lookup into the option lists of the
         * outer class.
         */
        private String company_type_name;
        private String company_nature_name;
        private String employees_num_name;

        /**
         * city_id is a String even though id is an int, so comparing it with numeric ids needs a
         * conversion first; it carries a status and a comment like the other values.
         */
        private String city_id;
        private int city_id_status;
        private String city_id_comment;
        /**
         * modular_status and modular_status_name share no prefix with any single value field; they
         * stand apart from the per-value status codes declared after them.
         */
        private int modular_status;
        private String modular_status_name;
        /**
         * From here on each tracked value gets a status int and a comment string, and later a
         * status-name string; each of the three has its own setter, so changing a status code
         * leaves the matching name and comment as they were.
         */
        private int tax_num_status;
        private String tax_num_comment;
        private int organize_num_status;
        /**
         * organize_num_status_name is declared in this block while the other status-name strings
         * are grouped further down; the order of declaration has no effect on behaviour.
         */
        private String organize_num_status_name;
        private String organize_num_comment;
        private int business_num_status;
        private String business_num_comment;
        private int trademark_num_status;
        private String trademark_num_comment;
        private int legal_person_status;
        private String legal_person_comment;
        private int employees_num_status;
        private String employees_num_comment;
        private int registered_capital_status;
        private String registered_capital_comment;
        private int license_status;
        private String license_comment;
        private int brand_status;
        private String brand_comment;
        private int founding_time_status;
        private String founding_time_comment;
        private int company_desc_status;
        private String company_desc_comment;
        private int company_website_status;
        private String company_website_comment;
        private int company_address_status;
        private String company_address_comment;
        private int company_nature_status;
        private String company_nature_comment;
        private int company_type_status;
        private String company_type_comment;
        /**
         * Status fields accept any int, since no setter checks a range, and an unset status reads
         * as 0 just like a status that was set to 0.
         */
        private int name_status;
        private String name_comment;

        /**
         * Display strings for city_id and for each status code; they are only stored and returned,
         * never derived from city_id or from the status ints in this class.
         */
        private String city_name;
        private String legal_person_status_name;
        private String registered_capital_status_name;
        private String license_status_name;
        private String brand_status_name;
        private String founding_time_status_name;
        private String company_desc_status_name;
        private String company_website_status_name;
        private String company_address_status_name;
        private String company_nature_status_name;
        private String company_type_status_name;
        private String name_status_name;
        private String tax_num_status_name;
        private String business_num_status_name;
        private String trademark_num_status_name;
        private String employees_num_status_name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getCompany_address() {
            return company_address;
        }

        public void setCompany_address(String company_address) {
            this.company_address = company_address;
        }

        public String getCompany_website() {
            return company_website;
        }

        public void setCompany_website(String company_website) {
            this.company_website = company_website;
        }

        public String getCompany_desc() {
            return company_desc;
        }

        public void setCompany_desc(String company_desc) {
            this.company_desc = company_desc;
        }

        public String getFounding_time() {
            return founding_time;
        }

        public void setFounding_time(String founding_time) {
            this.founding_time = founding_time;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getLicense() {
            return license;
        }

        public void setLicense(String license) {
            this.license = license;
        }

        public String getRegistered_capital() {
            return registered_capital;
        }

        public void setRegistered_capital(String registered_capital) {
            this.registered_capital = registered_capital;
        }

        public int getEmployees_num() {
            return employees_num;
        }

        public void setEmployees_num(int employees_num) {
            this.employees_num = employees_num;
        }

        public String getLegal_person() {
            return legal_person;
        }

        public void setLegal_person(String legal_person) {
            this.legal_person = legal_person;
        }

        public String getTrademark_num() {
            return trademark_num;
        }

        public void setTrademark_num(String trademark_num) {
            this.trademark_num = trademark_num;
        }

        public String getBusiness_num() {
            return business_num;
        }

        public void setBusiness_num(String business_num) {
            this.business_num = business_num;
        }

        public String getOrganize_num() {
            return organize_num;
        }

        public void setOrganize_num(String organize_num) {
            this.organize_num = organize_num;
        }

        public String getTax_num() {
            return tax_num;
        }

        public void setTax_num(String tax_num) {
            this.tax_num = tax_num;
        }

        public String getCompany_desc_pic() {
            return company_desc_pic;
        }

        public void setCompany_desc_pic(String company_desc_pic) {
            this.company_desc_pic = company_desc_pic;
        }

        public String getCompany_type_name() {
            return company_type_name;
        }

        public void setCompany_type_name(String company_type_name) {
            this.company_type_name = company_type_name;
        }

        public String getCompany_nature_name() {
            return company_nature_name;
        }

        public void setCompany_nature_name(String company_nature_name) {
            this.company_nature_name = company_nature_name;
        }

        public String getEmployees_num_name() {
            return employees_num_name;
        }

        public void setEmployees_num_name(String employees_num_name) {
            this.employees_num_name = employees_num_name;
        }

        /**
         * The accessors from here follow one pattern per tracked value: status getter and setter,
         * status-name getter and setter, then comment getter and setter, so adding a new tracked
         * value means adding three fields and six methods in step.
         */
        public int getName_status() {
            return name_status;
        }

        /**
         * Writes only the code; name_status_name keeps its old text until setName_status_name is
         * also called, so a screen showing the name can lag behind the code.
         */
        public void setName_status(int name_status) {
            this.name_status = name_status;
        }

        public String getName_status_name() {
            return name_status_name;
        }

        public void setName_status_name(String name_status_name) {
            this.name_status_name = name_status_name;
        }

        public String getName_comment() {
            return name_comment;
        }

        public void setName_comment(String name_comment) {
            this.name_comment = name_comment;
        }

        public int getCompany_type_status() {
            return company_type_status;
        }

        public void setCompany_type_status(int company_type_status) {
            this.company_type_status = company_type_status;
        }

        public String getCompany_type_status_name() {
            return company_type_status_name;
        }

        public void setCompany_type_status_name(String company_type_status_name) {
            this.company_type_status_name = company_type_status_name;
        }

        public String getCompany_type_comment() {
            return company_type_comment;
        }

        public void setCompany_type_comment(String company_type_comment) {
            this.company_type_comment = company_type_comment;
        }

        public int getCompany_nature_status() {
            return company_nature_status;
        }

        public void setCompany_nature_status(int company_nature_status) {
            this.company_nature_status = company_nature_status;
        }

        public String getCompany_nature_status_name() {
            return company_nature_status_name;
        }

        public void setCompany_nature_status_name(String company_nature_status_name) {
            this.company_nature_status_name = company_nature_status_name;
        }

        public String getCompany_nature_comment() {
            return company_nature_comment;
        }

        public void setCompany_nature_comment(String company_nature_comment) {
            this.company_nature_comment = company_nature_comment;
        }

        public int getCompany_address_status() {
            return company_address_status;
        }

        public void setCompany_address_status(int company_address_status) {
            this.company_address_status = company_address_status;
        }

        public String getCompany_address_status_name() {
            return company_address_status_name;
        }

        public void setCompany_address_status_name(String company_address_status_name) {
            this.company_address_status_name = company_address_status_name;
        }

        public String getCompany_address_comment() {
            return company_address_comment;
        }

        public void setCompany_address_comment(String company_address_comment) {
            this.company_address_comment = company_address_comment;
        }

        public int getCompany_website_status() {
            return company_website_status;
        }

        public void setCompany_website_status(int company_website_status) {
            this.company_website_status = company_website_status;
        }

        public String getCompany_website_status_name() {
            return company_website_status_name;
        }

        public void setCompany_website_status_name(String company_website_status_name) {
            this.company_website_status_name = company_website_status_name;
        }

        public String getCompany_website_comment() {
            return company_website_comment;
        }

        public void setCompany_website_comment(String company_website_comment) {
            this.company_website_comment = company_website_comment;
        }

        public int getCompany_desc_status() {
            return company_desc_status;
        }

        public void setCompany_desc_status(int company_desc_status) {
            this.company_desc_status = company_desc_status;
        }

        public String getCompany_desc_status_name() {
            return company_desc_status_name;
        }

        public void setCompany_desc_status_name(String company_desc_status_name) {
            this.company_desc_status_name = company_desc_status_name;
        }

        public String getCompany_desc_comment() {
            return company_desc_comment;
        }

        public void setCompany_desc_comment(String company_desc_comment) {
            this.company_desc_comment = company_desc_comment;
        }

        public int getFounding_time_status() {
            return founding_time_status;
        }

        public void setFounding_time_status(int founding_time_status) {
            this.founding_time_status = founding_time_status;
        }

        public String getFounding_time_status_name() {
            return founding_time_status_name;
        }

        public void setFounding_time_status_name(String founding_time_status_name) {
            this.founding_time_status_name = founding_time_status_name;
        }

        public String getFounding_time_comment() {
            return founding_time_comment;
        }

        public void setFounding_time_comment(String founding_time_comment) {
            this.founding_time_comment = founding_time_comment;
        }

        public int getBrand_status() {
            return brand_status;
        }

        public void setBrand_status(int brand_status) {
            this.brand_status = brand_status;
        }

        public String getBrand_status_name() {
            return brand_status_name;
        }

        public void setBrand_status_name(String brand_status_name) {
            this.brand_status_name = brand_status_name;
        }

        public String getBrand_comment() {
            return brand_comment;
        }

        public void setBrand_comment(String brand_comment) {
            this.brand_comment = brand_comment;
        }

        public int getLicense_status() {
            return license_status;
        }

        public void setLicense_status(int license_status) {
            this.license_status = license_status;
        }

        public String getLicense_status_name() {
            return license_status_name;
        }

        public void setLicense_status_name(String license_status_name) {
            this.license_status_name = license_status_name;
        }

        public String getLicense_comment() {
            return license_comment;
        }

        public void setLicense_comment(String license_comment) {
            this.license_comment = license_comment;
        }

        public int getRegistered_capital_status() {
            return registered_capital_status;
        }

        public void setRegistered_capital_status(int registered_capital_status) {
            this.registered_capital_status = registered_capital_status;
        }

        public String getRegistered_capital_status_name() {
            return registered_capital_status_name;
        }

        public void setRegistered_capital_status_name(String registered_capital_status_name) {
            this.registered_capital_status_name = registered_capital_status_name;
        }

        public String getRegistered_capital_comment() {
            return registered_capital_comment;
        }

        public void setRegistered_capital_comment(String registered_capital_comment) {
            this.registered_capital_comment = registered_capital_comment;
        }

        public int getEmployees_num_status() {
            return employees_num_status;
        }

        public void setEmployees_num_status(int employees_num_status) {
            this.employees_num_status = employees_num_status;
        }

        public String getEmployees_num_status_name() {
            return employees_num_status_name;
        }

        public void setEmployees_num_status_name(String employees_num_status_name) {
            this.employees_num_status_name = employees_num_status_name;
        }

        public String getEmployees_num_comment() {
            return employees_num_comment;
        }

        public void setEmployees_num_comment(String employees_num_comment) {
            this.employees_num_comment = employees_num_comment;
        }

        public int getLegal_person_status() {
            return legal_person_status;
        }

        public void setLegal_person_status(int legal_person_status) {
            this.legal_person_status = legal_person_status;
        }

        public String getLegal_person_status_name() {
            return legal_person_status_name;
        }

        public void setLegal_person_status_name(String legal_person_status_name) {
            this.legal_person_status_name = legal_person_status_name;
        }

        public String getLegal_person_comment() {
            return legal_person_comment;
        }

        public void setLegal_person_comment(String legal_person_comment) {
            this.legal_person_comment = legal_person_comment;
        }

        public int getTrademark_num_status() {
            return trademark_num_status;
        }

        public void setTrademark_num_status(int trademark_num_status) {
            this.trademark_num_status = trademark_num_status;
        }

        public String getTrademark_num_status_name() {
            return trademark_num_status_name;
        }

        public void setTrademark_num_status_name(String trademark_num_status_name) {
            this.trademark_num_status_name = trademark_num_status_name;
        }

        public String getTrademark_num_comment() {
            return trademark_num_comment;
        }

        public void setTrademark_num_comment(String trademark_num_comment) {
            this.trademark_num_comment = trademark_num_comment;
        }

        public int getBusiness_num_status() {
            return business_num_status;
        }

        public void setBusiness_num_status(int business_num_status) {
            this.business_num_status = business_num_status;
        }

        public String getBusiness_num_status_name() {
            return business_num_status_name;
        }

        public void setBusiness_num_status_name(String business_num_status_name) {
            this.business_num_status_name = business_num_status_name;
        }

        public String getBusiness_num_comment() {
            return business_num_comment;
        }

        public void setBusiness_num_comment(String business_num_comment) {
            this.business_num_comment = business_num_comment;
        }

        public int getOrganize_num_status() {
            return organize_num_status;
        }

        public void setOrganize_num_status(int organize_num_status) {
            this.organize_num_status = organize_num_status;
        }

        public String getOrganize_num_status_name() {
            return organize_num_status_name;
        }

        public void setOrganize_num_status_name(String organize_num_status_name) {
            this.organize_num_status_name = organize_num_status_name;
        }

        public String getOrganize_num_comment() {
            return organize_num_comment;
        }

        public void setOrganize_num_comment(String organize_num_comment) {
            this.organize_num_comment = organize_num_comment;
        }

        public int getTax_num_status() {
            return tax_num_status;
        }

        public void setTax_num_status(int tax_num_status) {
            this.tax_num_status = tax_num_status;
        }

        public String getTax_num_status_name() {
            return tax_num_status_name;
        }

        public void setTax_num_status_name(String tax_num_status_name) {
            this.tax_num_status_name = tax_num_status_name;
        }

        public String getTax_num_comment() {
            return tax_num_comment;
        }

        public void setTax_num_comment(String tax_num_comment) {
            this.tax_num_comment = tax_num_comment;
        }

        /**
         * Unlike the per-value groups, modular_status has a name getter and setter but no comment
         * accessors, matching the fields declared for it.
         */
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

        /**
         * Returns the String exactly as stored; no trimming or number parsing is done, so a caller
         * needing a numeric city id converts it itself.
         */
        public String getCity_id() {
            return city_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public int getCity_id_status() {
            return city_id_status;
        }

        public void setCity_id_status(int city_id_status) {
            this.city_id_status = city_id_status;
        }

        /**
         * city_name is the only display text for the city, since city_id has no status-name field;
         * its accessors sit between those for the city status and the city comment.
         */
        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getCity_id_comment() {
            return city_id_comment;
        }

        /**
         * Like every setter in these classes it returns nothing, so calls cannot be chained and
         * each value is set by a separate statement.
         */
        public void setCity_id_comment(String city_id_comment) {
            this.city_id_comment = city_id_comment;
        }
    }
}

/*
 * Carries one record of business terms as a plain mutable holder with no logic of its own. Twelve
 * text values each come with an int status, a String status name and a String comment. The id has
 * a comment of its own, and a further status with its name plus a separate name for invoice_nature
 * sit alongside them. Every accessor reads or writes exactly one field, so calls may come in any
 * order. Nothing here keeps a status code in step with its name or checks any value.
 */
package com.cyneto.dyrsjm.bean;

/**
 * The class declares no constructor, so only the implicit no-argument one exists. A fresh instance
 * holds 0 in every int field and null in every String field until a setter runs, so code that
 * reads before filling must cope with those defaults.
 */
public class BusinessInfoBean {

    /**
     * Because id is a primitive int, an id that was never set reads as 0 and cannot be told apart
     * from a record whose id really is 0.
     */
    private int id;
    /**
     * The twelve values from here down to trademark_num are all Strings, so figures such as day
     * counts or a rate are kept as text exactly as given. No parsing, range or format check is
     * done on them here.
     */
    private String deliver_day;
    private String cooperation_policy;
    private String after_sale_day;
    private String settlement_day;
    private String invoice_nature;
    private String training_support;
    private String after_sale;
    /**
     * A rate stored as text, for example "13%" or "0.13", comes back from getTax_rate character
     * for character; nothing converts one form into the other, so both forms can coexist across
     * records.
     */
    private String tax_rate;
    private String return_conditions;
    private String public_banks;
    private String tax_num;
    private String trademark_num;
    /**
     * id_comment is the only comment with no matching status or status name, since the id has no
     * status field.
     */
    private String id_comment;
    /**
     * From here each of the twelve values gets a triple in the same order: an int status, a String
     * status name and a String comment. The int and its name have separate setters, so setting
     * deliver_day_status to 2 leaves deliver_day_status_name unchanged. A caller that changes one
     * must set the other too if both are read later.
     */
    private int deliver_day_status;
    private String deliver_day_status_name;
    private String deliver_day_comment;
    private int cooperation_policy_status;
    private String cooperation_policy_status_name;
    private String cooperation_policy_comment;
    private int after_sale_day_status;
    private String after_sale_day_status_name;
    private String after_sale_day_comment;
    private int settlement_day_status;
    private String settlement_day_status_name;
    private String settlement_day_comment;
    private int invoice_nature_status;
    private String invoice_nature_status_name;
    private String invoice_nature_comment;
    private int training_support_status;
    private String training_support_status_name;
    private String training_support_comment;
    private int after_sale_status;
    private String after_sale_status_name;
    private String after_sale_comment;
    private int tax_rate_status;
    private String tax_rate_status_name;
    private String tax_rate_comment;
    private int return_conditions_status;
    private String return_conditions_status_name;
    private String return_conditions_comment;
    private int public_banks_status;
    private String public_banks_status_name;
    private String public_banks_comment;
    private int tax_num_status;
    private String tax_num_status_name;
    private String tax_num_comment;
    private int trademark_num_status;
    private String trademark_num_status_name;
    private String trademark_num_comment;
    /**
     * invoice_nature_name stands apart from the invoice_nature triple. No code here derives it
     * from invoice_nature, so the two can disagree unless the caller fills both.
     */
    private String invoice_nature_name;
    /**
     * modular_status and its name belong to no single item. Neither is computed from the twelve
     * item statuses; the int defaults to 0 and the name to null like the others.
     */
    private int modular_status;
    private String modular_status_name;

    /**
     * Accessors use get or set plus the field name with its first letter capitalised. Standard
     * bean introspection therefore turns getDeliver_day back into a property named deliver_day,
     * matching the field, and renaming a method changes the property that introspection reports.
     */
    public int getId() {
        return id;
    }

    /**
     * Stores the value as given, including 0 or a negative number; nothing rejects either.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns the stored reference, which is null if setDeliver_day was never called.
     */
    public String getDeliver_day() {
        return deliver_day;
    }

    /**
     * Accepts null and overwrites any earlier value; there is no merge with the old text.
     */
    public void setDeliver_day(String deliver_day) {
        this.deliver_day = deliver_day;
    }

    public String getCooperation_policy() {
        return cooperation_policy;
    }

    public void setCooperation_policy(String cooperation_policy) {
        this.cooperation_policy = cooperation_policy;
    }

    public String getAfter_sale_day() {
        return after_sale_day;
    }

    public void setAfter_sale_day(String after_sale_day) {
        this.after_sale_day = after_sale_day;
    }

    public String getSettlement_day() {
        return settlement_day;
    }

    public void setSettlement_day(String settlement_day) {
        this.settlement_day = settlement_day;
    }

    public String getInvoice_nature() {
        return invoice_nature;
    }

    public void setInvoice_nature(String invoice_nature) {
        this.invoice_nature = invoice_nature;
    }

    public String getTraining_support() {
        return training_support;
    }

    public void setTraining_support(String training_support) {
        this.training_support = training_support;
    }

    public String getAfter_sale() {
        return after_sale;
    }

    public void setAfter_sale(String after_sale) {
        this.after_sale = after_sale;
    }

    public String getTax_rate() {
        return tax_rate;
    }

    public void setTax_rate(String tax_rate) {
        this.tax_rate = tax_rate;
    }

    public String getReturn_conditions() {
        return return_conditions;
    }

    public void setReturn_conditions(String return_conditions) {
        this.return_conditions = return_conditions;
    }

    public String getPublic_banks() {
        return public_banks;
    }

    public void setPublic_banks(String public_banks) {
        this.public_banks = public_banks;
    }

    public String getTax_num() {
        return tax_num;
    }

    public void setTax_num(String tax_num) {
        this.tax_num = tax_num;
    }

    public String getTrademark_num() {
        return trademark_num;
    }

    public void setTrademark_num(String trademark_num) {
        this.trademark_num = trademark_num;
    }

    /**
     * Returns null until setId_comment is called, even when an id has been set.
     */
    public String getId_comment() {
        return id_comment;
    }

    public void setId_comment(String id_comment) {
        this.id_comment = id_comment;
    }

    /**
     * Returns 0 when never set, so an unset status and a status deliberately set to 0 read the
     * same.
     */
    public int getDeliver_day_status() {
        return deliver_day_status;
    }

    public void setDeliver_day_status(int deliver_day_status) {
        this.deliver_day_status = deliver_day_status;
    }

    public String getDeliver_day_status_name() {
        return deliver_day_status_name;
    }

    /**
     * Stores only the name and never looks at deliver_day_status, so keeping the code and its name
     * paired is the caller's job.
     */
    public void setDeliver_day_status_name(String deliver_day_status_name) {
        this.deliver_day_status_name = deliver_day_status_name;
    }

    public String getDeliver_day_comment() {
        return deliver_day_comment;
    }

    public void setDeliver_day_comment(String deliver_day_comment) {
        this.deliver_day_comment = deliver_day_comment;
    }

    public int getCooperation_policy_status() {
        return cooperation_policy_status;
    }

    public void setCooperation_policy_status(int cooperation_policy_status) {
        this.cooperation_policy_status = cooperation_policy_status;
    }

    public String getCooperation_policy_status_name() {
        return cooperation_policy_status_name;
    }

    public void setCooperation_policy_status_name(String cooperation_policy_status_name) {
        this.cooperation_policy_status_name = cooperation_policy_status_name;
    }

    public String getCooperation_policy_comment() {
        return cooperation_policy_comment;
    }

    public void setCooperation_policy_comment(String cooperation_policy_comment) {
        this.cooperation_policy_comment = cooperation_policy_comment;
    }

    /**
     * Like every status getter, this reads a single int field; there is no lookup from the status
     * name back to a code.
     */
    public int getAfter_sale_day_status() {
        return after_sale_day_status;
    }

    public void setAfter_sale_day_status(int after_sale_day_status) {
        this.after_sale_day_status = after_sale_day_status;
    }

    public String getAfter_sale_day_status_name() {
        return after_sale_day_status_name;
    }

    public void setAfter_sale_day_status_name(String after_sale_day_status_name) {
        this.after_sale_day_status_name = after_sale_day_status_name;
    }

    public String getAfter_sale_day_comment() {
        return after_sale_day_comment;
    }

    public void setAfter_sale_day_comment(String after_sale_day_comment) {
        this.after_sale_day_comment = after_sale_day_comment;
    }

    public int getSettlement_day_status() {
        return settlement_day_status;
    }

    public void setSettlement_day_status(int settlement_day_status) {
        this.settlement_day_status = settlement_day_status;
    }

    public String getSettlement_day_status_name() {
        return settlement_day_status_name;
    }

    public void setSettlement_day_status_name(String settlement_day_status_name) {
        this.settlement_day_status_name = settlement_day_status_name;
    }

    public String getSettlement_day_comment() {
        return settlement_day_comment;
    }

    public void setSettlement_day_comment(String settlement_day_comment) {
        this.settlement_day_comment = settlement_day_comment;
    }

    /**
     * A status of 0 here can mean either "set to 0" or "never set"; only setInvoice_nature_status
     * changes it.
     */
    public int getInvoice_nature_status() {
        return invoice_nature_status;
    }

    public void setInvoice_nature_status(int invoice_nature_status) {
        this.invoice_nature_status = invoice_nature_status;
    }

    public String getInvoice_nature_status_name() {
        return invoice_nature_status_name;
    }

    public void setInvoice_nature_status_name(String invoice_nature_status_name) {
        this.invoice_nature_status_name = invoice_nature_status_name;
    }

    public String getInvoice_nature_comment() {
        return invoice_nature_comment;
    }

    public void setInvoice_nature_comment(String invoice_nature_comment) {
        this.invoice_nature_comment = invoice_nature_comment;
    }

    public int getTraining_support_status() {
        return training_support_status;
    }

    public void setTraining_support_status(int training_support_status) {
        this.training_support_status = training_support_status;
    }

    /**
     * Can return a name describing a different code than getTraining_support_status, because the
     * two fields are written independently.
     */
    public String getTraining_support_status_name() {
        return training_support_status_name;
    }

    public void setTraining_support_status_name(String training_support_status_name) {
        this.training_support_status_name = training_support_status_name;
    }

    public String getTraining_support_comment() {
        return training_support_comment;
    }

    public void setTraining_support_comment(String training_support_comment) {
        this.training_support_comment = training_support_comment;
    }

    public int getAfter_sale_status() {
        return after_sale_status;
    }

    public void setAfter_sale_status(int after_sale_status) {
        this.after_sale_status = after_sale_status;
    }

    public String getAfter_sale_status_name() {
        return after_sale_status_name;
    }

    public void setAfter_sale_status_name(String after_sale_status_name) {
        this.after_sale_status_name = after_sale_status_name;
    }

    public String getAfter_sale_comment() {
        return after_sale_comment;
    }

    public void setAfter_sale_comment(String after_sale_comment) {
        this.after_sale_comment = after_sale_comment;
    }

    /**
     * Returns the status for the tax_rate item only; it says nothing about whether tax_rate itself
     * holds text.
     */
    public int getTax_rate_status() {
        return tax_rate_status;
    }

    public void setTax_rate_status(int tax_rate_status) {
        this.tax_rate_status = tax_rate_status;
    }

    public String getTax_rate_status_name() {
        return tax_rate_status_name;
    }

    public void setTax_rate_status_name(String tax_rate_status_name) {
        this.tax_rate_status_name = tax_rate_status_name;
    }

    public String getTax_rate_comment() {
        return tax_rate_comment;
    }

    public void setTax_rate_comment(String tax_rate_comment) {
        this.tax_rate_comment = tax_rate_comment;
    }

    public int getReturn_conditions_status() {
        return return_conditions_status;
    }

    public void setReturn_conditions_status(int return_conditions_status) {
        this.return_conditions_status = return_conditions_status;
    }

    public String getReturn_conditions_status_name() {
        return return_conditions_status_name;
    }

    public void setReturn_conditions_status_name(String return_conditions_status_name) {
        this.return_conditions_status_name = return_conditions_status_name;
    }

    public String getReturn_conditions_comment() {
        return return_conditions_comment;
    }

    public void setReturn_conditions_comment(String return_conditions_comment) {
        this.return_conditions_comment = return_conditions_comment;
    }

    /**
     * Returns 0 until setPublic_banks_status runs, the same default as every other int field.
     */
    public int getPublic_banks_status() {
        return public_banks_status;
    }

    public void setPublic_banks_status(int public_banks_status) {
        this.public_banks_status = public_banks_status;
    }

    public String getPublic_banks_status_name() {
        return public_banks_status_name;
    }

    public void setPublic_banks_status_name(String public_banks_status_name) {
        this.public_banks_status_name = public_banks_status_name;
    }

    public String getPublic_banks_comment() {
        return public_banks_comment;
    }

    public void setPublic_banks_comment(String public_banks_comment) {
        this.public_banks_comment = public_banks_comment;
    }

    public int getTax_num_status() {
        return tax_num_status;
    }

    /**
     * Any int is accepted, including values outside whatever set of codes callers use;
     * tax_num_status_name is not updated.
     */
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

    public int getTrademark_num_status() {
        return trademark_num_status;
    }

    /**
     * Overwrites only trademark_num_status; trademark_num and its comment keep their values.
     */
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
    /**
     * Returns only what setInvoice_nature_name stored and does not fall back to invoice_nature
     * when it is null.
     */
    public String getInvoice_nature_name() {
        return invoice_nature_name;
    }

    public void setInvoice_nature_name(String invoice_nature_name) {
        this.invoice_nature_name = invoice_nature_name;
    }

    /**
     * Reads the standalone status, which is 0 on a fresh instance and is not derived from any item
     * status.
     */
    public int getModular_status() {
        return modular_status;
    }

    /**
     * Any int is accepted and no other field changes, so modular_status_name keeps its old text
     * until it is set separately.
     */
    public void setModular_status(int modular_status) {
        this.modular_status = modular_status;
    }

    public String getModular_status_name() {
        return modular_status_name;
    }

    /**
     * Replaces the field with the given reference, null included, just as every other setter here
     * does.
     */
    public void setModular_status_name(String modular_status_name) {
        this.modular_status_name = modular_status_name;
    }
}

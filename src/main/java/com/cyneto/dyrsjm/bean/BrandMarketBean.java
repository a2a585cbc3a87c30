/*
 * Holds one record of brand and market figures, where each of the fifteen value fields has its own
 * review data: an int status, a status name and a comment. Every field is private and read or
 * written only through a plain getter and setter that neither validates nor converts anything. The
 * object carries no logic linking one field to another, so a status, its name and its comment stay
 * consistent only if callers set them together. No constructor is declared, so Java supplies a
 * public no-argument one, and an instance starts with every int at 0 and every String null.
 */
package com.cyneto.dyrsjm.bean;

/**
 * The accessor names follow the JavaBeans get/set pattern with the underscore kept, so a tool that
 * finds properties through the java.beans Introspector would see getMoney_bj as the property
 * money_bj. Renaming an accessor or dropping its underscore would change that property name.
 */
public class BrandMarketBean {

    /**
     * Stays 0 until setId is called, so 0 cannot be told apart from an id that was never assigned.
     */
    private int id;
    /**
     * Held as text even though the name suggests an amount, so no parsing or rounding happens here
     * and any arithmetic needs the caller to convert it first.
     */
    private String money_bj;
    private String bj_brand;
    private String jz_num;
    private String jc_num;
    private String zmd_num;
    /**
     * Unlike jz_num, jc_num and zmd_num, which are Strings, this count is an int. An unset value
     * therefore reads as 0, not null, and a record with a real count of 0 looks the same as one
     * that never had the count set.
     */
    private int tw_num;
    private String bj_jz_money;
    private String bj_jc_money;
    private String bj_zmd_money;
    private String money_qg;
    private String money_qg_brand;
    /**
     * Stored as an int code, with the readable text kept separately in market_position_name.
     * Setting this field does not update that name.
     */
    private int market_position;
    private String market_model;
    /**
     * A single String, so any list structure or separator inside it is the caller's to build and
     * split. This class never looks inside the value.
     */
    private String city_list;
    private String other_city_brand;
    /**
     * Set independently of market_position. If the code changes from 1 to 2 and this name is not
     * also set, the old name stays attached to the new code.
     */
    private String market_position_name;
    /**
     * Start of the repeating triples. For each value field X there is X_status (int),
     * X_status_name (String) and X_comment (String). For example, money_bj is paired with
     * money_bj_status, money_bj_status_name and money_bj_comment, and the pattern ends with
     * other_city_brand_comment.
     */
    private int money_bj_status;
    private String money_bj_status_name;
    /**
     * Free text with no length limit and no null check, so it can hold an empty string, a null or
     * any text the caller supplies.
     */
    private String money_bj_comment;
    private int bj_brand_status;
    private String bj_brand_status_name;
    private String bj_brand_comment;
    private int jz_num_status;
    private String jz_num_status_name;
    private String jz_num_comment;
    private int jc_num_status;
    private String jc_num_status_name;
    private String jc_num_comment;
    private int zmd_num_status;
    private String zmd_num_status_name;
    private String zmd_num_comment;
    private int tw_num_status;
    private String tw_num_status_name;
    private String tw_num_comment;
    private int bj_jz_money_status;
    private String bj_jz_money_status_name;
    private String bj_jz_money_comment;
    private int bj_jc_money_status;
    private String bj_jc_money_status_name;
    private String bj_jc_money_comment;
    private int bj_zmd_money_status;
    private String bj_zmd_money_status_name;
    private String bj_zmd_money_comment;
    private int money_qg_status;
    private String money_qg_status_name;
    private String money_qg_comment;
    private int money_qg_brand_status;
    private String money_qg_brand_status_name;
    private String money_qg_brand_comment;
    private int market_position_status;
    private String market_position_status_name;
    private String market_position_comment;
    private int market_model_status;
    private String market_model_status_name;
    private String market_model_comment;
    private int city_list_status;
    private String city_list_status_name;
    private String city_list_comment;
    private int other_city_brand_status;
    private String other_city_brand_status_name;
    private String other_city_brand_comment;
    /**
     * A status pair with no comment field. Nothing here derives it from the fifteen per-field
     * statuses, so a caller must compute and set it if it should summarise them.
     */
    private int modular_status;
    private String modular_status_name;

    /**
     * Returns the stored int directly, which is 0 on a freshly constructed instance.
     */
    public int getId() {
        return id;
    }

    /**
     * Accepts any int, including negatives or 0, without a check.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getMoney_bj() {
        return money_bj;
    }

    /**
     * Stores the given reference, including null or an empty string. Because String is immutable,
     * keeping the caller's reference cannot let later edits elsewhere change this value.
     */
    public void setMoney_bj(String money_bj) {
        this.money_bj = money_bj;
    }

    public String getBj_brand() {
        return bj_brand;
    }

    public void setBj_brand(String bj_brand) {
        this.bj_brand = bj_brand;
    }

    public String getJz_num() {
        return jz_num;
    }

    public void setJz_num(String jz_num) {
        this.jz_num = jz_num;
    }

    public String getJc_num() {
        return jc_num;
    }

    public void setJc_num(String jc_num) {
        this.jc_num = jc_num;
    }

    public String getZmd_num() {
        return zmd_num;
    }

    public void setZmd_num(String zmd_num) {
        this.zmd_num = zmd_num;
    }

    /**
     * Returns a primitive int, so callers never have to check for null here, unlike with the
     * String counts beside it.
     */
    public int getTw_num() {
        return tw_num;
    }

    /**
     * Takes a primitive, so an absent value from a source that allows nulls has to be mapped to
     * some int before this call.
     */
    public void setTw_num(int tw_num) {
        this.tw_num = tw_num;
    }

    public String getBj_jz_money() {
        return bj_jz_money;
    }

    public void setBj_jz_money(String bj_jz_money) {
        this.bj_jz_money = bj_jz_money;
    }

    public String getBj_jc_money() {
        return bj_jc_money;
    }

    public void setBj_jc_money(String bj_jc_money) {
        this.bj_jc_money = bj_jc_money;
    }

    public String getBj_zmd_money() {
        return bj_zmd_money;
    }

    public void setBj_zmd_money(String bj_zmd_money) {
        this.bj_zmd_money = bj_zmd_money;
    }

    public String getMoney_qg() {
        return money_qg;
    }

    public void setMoney_qg(String money_qg) {
        this.money_qg = money_qg;
    }

    public String getMoney_qg_brand() {
        return money_qg_brand;
    }

    public void setMoney_qg_brand(String money_qg_brand) {
        this.money_qg_brand = money_qg_brand;
    }

    /**
     * Returns the int code only. Callers wanting the display text must use
     * getMarket_position_name.
     */
    public int getMarket_position() {
        return market_position;
    }

    /**
     * Updates only the code. market_position_name and market_position_status remain whatever they
     * were before.
     */
    public void setMarket_position(int market_position) {
        this.market_position = market_position;
    }

    public String getMarket_model() {
        return market_model;
    }

    public void setMarket_model(String market_model) {
        this.market_model = market_model;
    }

    public String getCity_list() {
        return city_list;
    }

    public void setCity_list(String city_list) {
        this.city_list = city_list;
    }

    public String getOther_city_brand() {
        return other_city_brand;
    }

    public void setOther_city_brand(String other_city_brand) {
        this.other_city_brand = other_city_brand;
    }

    public String getMarket_position_name() {
        return market_position_name;
    }

    /**
     * Stores the text as given, with no lookup against market_position. Keeping the two matched is
     * up to the caller.
     */
    public void setMarket_position_name(String market_position_name) {
        this.market_position_name = market_position_name;
    }

    /**
     * An int status defaults to 0, so a record whose status was never set reports 0 like any
     * record whose status really is 0.
     */
    public int getMoney_bj_status() {
        return money_bj_status;
    }

    /**
     * The value is not checked against money_bj_status_name. Setting status 1 while the name still
     * describes another status leaves the two disagreeing until the name is set too.
     */
    public void setMoney_bj_status(int money_bj_status) {
        this.money_bj_status = money_bj_status;
    }

    public String getMoney_bj_status_name() {
        return money_bj_status_name;
    }

    /**
     * Stored separately from the int status. Nothing converts between the code and this text, so
     * both setters are needed to change a status fully.
     */
    public void setMoney_bj_status_name(String money_bj_status_name) {
        this.money_bj_status_name = money_bj_status_name;
    }

    public String getMoney_bj_comment() {
        return money_bj_comment;
    }

    /**
     * Replaces any previous comment. Passing null clears it, and getMoney_bj_comment then returns
     * null.
     */
    public void setMoney_bj_comment(String money_bj_comment) {
        this.money_bj_comment = money_bj_comment;
    }

    public int getBj_brand_status() {
        return bj_brand_status;
    }

    public void setBj_brand_status(int bj_brand_status) {
        this.bj_brand_status = bj_brand_status;
    }

    public String getBj_brand_status_name() {
        return bj_brand_status_name;
    }

    public void setBj_brand_status_name(String bj_brand_status_name) {
        this.bj_brand_status_name = bj_brand_status_name;
    }

    public String getBj_brand_comment() {
        return bj_brand_comment;
    }

    public void setBj_brand_comment(String bj_brand_comment) {
        this.bj_brand_comment = bj_brand_comment;
    }

    /**
     * Like every status getter here, this returns the raw stored int with no mapping or default
     * besides the language's 0.
     */
    public int getJz_num_status() {
        return jz_num_status;
    }

    public void setJz_num_status(int jz_num_status) {
        this.jz_num_status = jz_num_status;
    }

    public String getJz_num_status_name() {
        return jz_num_status_name;
    }

    public void setJz_num_status_name(String jz_num_status_name) {
        this.jz_num_status_name = jz_num_status_name;
    }

    public String getJz_num_comment() {
        return jz_num_comment;
    }

    public void setJz_num_comment(String jz_num_comment) {
        this.jz_num_comment = jz_num_comment;
    }

    public int getJc_num_status() {
        return jc_num_status;
    }

    public void setJc_num_status(int jc_num_status) {
        this.jc_num_status = jc_num_status;
    }

    public String getJc_num_status_name() {
        return jc_num_status_name;
    }

    public void setJc_num_status_name(String jc_num_status_name) {
        this.jc_num_status_name = jc_num_status_name;
    }

    public String getJc_num_comment() {
        return jc_num_comment;
    }

    /**
     * Overwrites the earlier comment outright. Nothing appends to it or keeps a history.
     */
    public void setJc_num_comment(String jc_num_comment) {
        this.jc_num_comment = jc_num_comment;
    }

    public int getZmd_num_status() {
        return zmd_num_status;
    }

    public void setZmd_num_status(int zmd_num_status) {
        this.zmd_num_status = zmd_num_status;
    }

    public String getZmd_num_status_name() {
        return zmd_num_status_name;
    }

    public void setZmd_num_status_name(String zmd_num_status_name) {
        this.zmd_num_status_name = zmd_num_status_name;
    }

    public String getZmd_num_comment() {
        return zmd_num_comment;
    }

    public void setZmd_num_comment(String zmd_num_comment) {
        this.zmd_num_comment = zmd_num_comment;
    }

    public int getTw_num_status() {
        return tw_num_status;
    }

    /**
     * Holds the review status of tw_num. Both are ints, but the status is independent of the count
     * itself: changing tw_num does not reset this status.
     */
    public void setTw_num_status(int tw_num_status) {
        this.tw_num_status = tw_num_status;
    }

    public String getTw_num_status_name() {
        return tw_num_status_name;
    }

    public void setTw_num_status_name(String tw_num_status_name) {
        this.tw_num_status_name = tw_num_status_name;
    }

    public String getTw_num_comment() {
        return tw_num_comment;
    }

    public void setTw_num_comment(String tw_num_comment) {
        this.tw_num_comment = tw_num_comment;
    }

    /**
     * The three bj_*_money triples that start here share the same shape and behave the same way.
     * Changing one group does not touch the others.
     */
    public int getBj_jz_money_status() {
        return bj_jz_money_status;
    }

    public void setBj_jz_money_status(int bj_jz_money_status) {
        this.bj_jz_money_status = bj_jz_money_status;
    }

    public String getBj_jz_money_status_name() {
        return bj_jz_money_status_name;
    }

    public void setBj_jz_money_status_name(String bj_jz_money_status_name) {
        this.bj_jz_money_status_name = bj_jz_money_status_name;
    }

    public String getBj_jz_money_comment() {
        return bj_jz_money_comment;
    }

    public void setBj_jz_money_comment(String bj_jz_money_comment) {
        this.bj_jz_money_comment = bj_jz_money_comment;
    }

    public int getBj_jc_money_status() {
        return bj_jc_money_status;
    }

    public void setBj_jc_money_status(int bj_jc_money_status) {
        this.bj_jc_money_status = bj_jc_money_status;
    }

    public String getBj_jc_money_status_name() {
        return bj_jc_money_status_name;
    }

    public void setBj_jc_money_status_name(String bj_jc_money_status_name) {
        this.bj_jc_money_status_name = bj_jc_money_status_name;
    }

    public String getBj_jc_money_comment() {
        return bj_jc_money_comment;
    }

    public void setBj_jc_money_comment(String bj_jc_money_comment) {
        this.bj_jc_money_comment = bj_jc_money_comment;
    }

    public int getBj_zmd_money_status() {
        return bj_zmd_money_status;
    }

    public void setBj_zmd_money_status(int bj_zmd_money_status) {
        this.bj_zmd_money_status = bj_zmd_money_status;
    }

    public String getBj_zmd_money_status_name() {
        return bj_zmd_money_status_name;
    }

    public void setBj_zmd_money_status_name(String bj_zmd_money_status_name) {
        this.bj_zmd_money_status_name = bj_zmd_money_status_name;
    }

    public String getBj_zmd_money_comment() {
        return bj_zmd_money_comment;
    }

    public void setBj_zmd_money_comment(String bj_zmd_money_comment) {
        this.bj_zmd_money_comment = bj_zmd_money_comment;
    }

    /**
     * Statuses for money_qg and money_qg_brand are tracked separately, so one may be set while the
     * other stays at its default of 0.
     */
    public int getMoney_qg_status() {
        return money_qg_status;
    }

    public void setMoney_qg_status(int money_qg_status) {
        this.money_qg_status = money_qg_status;
    }

    public String getMoney_qg_status_name() {
        return money_qg_status_name;
    }

    public void setMoney_qg_status_name(String money_qg_status_name) {
        this.money_qg_status_name = money_qg_status_name;
    }

    public String getMoney_qg_comment() {
        return money_qg_comment;
    }

    public void setMoney_qg_comment(String money_qg_comment) {
        this.money_qg_comment = money_qg_comment;
    }

    public int getMoney_qg_brand_status() {
        return money_qg_brand_status;
    }

    public void setMoney_qg_brand_status(int money_qg_brand_status) {
        this.money_qg_brand_status = money_qg_brand_status;
    }

    public String getMoney_qg_brand_status_name() {
        return money_qg_brand_status_name;
    }

    public void setMoney_qg_brand_status_name(String money_qg_brand_status_name) {
        this.money_qg_brand_status_name = money_qg_brand_status_name;
    }

    public String getMoney_qg_brand_comment() {
        return money_qg_brand_comment;
    }

    public void setMoney_qg_brand_comment(String money_qg_brand_comment) {
        this.money_qg_brand_comment = money_qg_brand_comment;
    }

    public int getMarket_position_status() {
        return market_position_status;
    }

    /**
     * The status of the market_position field, separate from the position code itself. Changing
     * this status leaves the code and market_position_name as they were.
     */
    public void setMarket_position_status(int market_position_status) {
        this.market_position_status = market_position_status;
    }

    public String getMarket_position_status_name() {
        return market_position_status_name;
    }

    public void setMarket_position_status_name(String market_position_status_name) {
        this.market_position_status_name = market_position_status_name;
    }

    public String getMarket_position_comment() {
        return market_position_comment;
    }

    public void setMarket_position_comment(String market_position_comment) {
        this.market_position_comment = market_position_comment;
    }

    public int getMarket_model_status() {
        return market_model_status;
    }

    public void setMarket_model_status(int market_model_status) {
        this.market_model_status = market_model_status;
    }

    public String getMarket_model_status_name() {
        return market_model_status_name;
    }

    public void setMarket_model_status_name(String market_model_status_name) {
        this.market_model_status_name = market_model_status_name;
    }

    public String getMarket_model_comment() {
        return market_model_comment;
    }

    public void setMarket_model_comment(String market_model_comment) {
        this.market_model_comment = market_model_comment;
    }

    /**
     * Holds one status for the whole city_list text, not one status per entry in that list.
     */
    public int getCity_list_status() {
        return city_list_status;
    }

    public void setCity_list_status(int city_list_status) {
        this.city_list_status = city_list_status;
    }

    public String getCity_list_status_name() {
        return city_list_status_name;
    }

    public void setCity_list_status_name(String city_list_status_name) {
        this.city_list_status_name = city_list_status_name;
    }

    public String getCity_list_comment() {
        return city_list_comment;
    }

    public void setCity_list_comment(String city_list_comment) {
        this.city_list_comment = city_list_comment;
    }

    /**
     * Part of the last triple in the repeating pattern. Adding a new value field would need all
     * three matching fields and their six accessors to keep the pattern complete.
     */
    public int getOther_city_brand_status() {
        return other_city_brand_status;
    }

    public void setOther_city_brand_status(int other_city_brand_status) {
        this.other_city_brand_status = other_city_brand_status;
    }

    public String getOther_city_brand_status_name() {
        return other_city_brand_status_name;
    }

    public void setOther_city_brand_status_name(String other_city_brand_status_name) {
        this.other_city_brand_status_name = other_city_brand_status_name;
    }

    public String getOther_city_brand_comment() {
        return other_city_brand_comment;
    }

    public void setOther_city_brand_comment(String other_city_brand_comment) {
        this.other_city_brand_comment = other_city_brand_comment;
    }

    /**
     * Returns the stored overall status exactly as last set. It is never recomputed from the
     * per-field statuses when those change.
     */
    public int getModular_status() {
        return modular_status;
    }

    /**
     * Accepts any int, and does not update modular_status_name.
     */
    public void setModular_status(int modular_status) {
        this.modular_status = modular_status;
    }

    public String getModular_status_name() {
        return modular_status_name;
    }

    /**
     * Stores the text as given, with null allowed. Like the other name fields, it is not tied to
     * its int status by any code here.
     */
    public void setModular_status_name(String modular_status_name) {
        this.modular_status_name = modular_status_name;
    }
}

/*
 * Holds one city's id, name and pinyin spelling as Strings with plain accessors. Because the id is
 * a String, comparing ids needs equals rather than ==.
 */
package com.cyneto.dyrsjm.bean;

public class City {

    private String city_id;
    private String city_name;
    private String pinyin;

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}

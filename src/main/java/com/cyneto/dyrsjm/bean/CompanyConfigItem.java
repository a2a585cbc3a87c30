/*
 * Holds an id and a name with a boolean selected flag that is false until set. Unlike the 0/1 int
 * flags in the other beans, this one is a real boolean.
 */
package com.cyneto.dyrsjm.bean;

public class CompanyConfigItem {

    private int id;
    private String name;
    private boolean selected;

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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

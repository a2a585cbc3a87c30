/*
 * Describes one photo by an id and two picture strings, pic and pic_big. It implements
 * Serializable so it can be written with Java serialization.
 */
package com.cyneto.dyrsjm.bean;

import java.io.Serializable;

public class PhotoBean implements Serializable {

    /** 0 while the photo is not yet saved on the server. */
    private int id;
    private String pic;
    private String pic_big;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPic_big() {
        return pic_big;
    }

    public void setPic_big(String pic_big) {
        this.pic_big = pic_big;
    }
}

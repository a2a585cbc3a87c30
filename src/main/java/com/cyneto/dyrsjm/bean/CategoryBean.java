/*
 * Models a named category group whose children each carry an id, a name and two 0/1 flags. One
 * flag marks whether the company chose the entry and the other whether a check report is uploaded
 * for it.
 */
package com.cyneto.dyrsjm.bean;

import java.util.List;

public class CategoryBean {

    private String name;
    /**
     * May be null until set; each entry is a nested ChildBean.
     */
    private List<ChildBean> child;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ChildBean> getChild() {
        return child;
    }

    public void setChild(List<ChildBean> child) {
        this.child = child;
    }

    /**
     * Static nested, so it can be built without a CategoryBean; both flags read 0 until set.
     */
    public static class ChildBean {

        private int id;
        private String name;
        /** 1 when the company chose it. */
        private int selected;
        /** 1 when a check report is uploaded for it. */
        private int has_pic;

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

        public int getSelected() {
            return selected;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }

        public int getHas_pic() {
            return has_pic;
        }

        public void setHas_pic(int has_pic) {
            this.has_pic = has_pic;
        }
    }
}

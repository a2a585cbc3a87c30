/*
 * Bundles one check-report category with its photos: cate_info gives the category's id, names and
 * audit state, and category_list holds the PhotoBean entries for it. The class only stores and
 * returns these values and has no logic tying the photo list to the audit status.
 */
package com.cyneto.dyrsjm.bean;

import java.util.List;

public class CheckReportBean {

    private CateInfoBean cate_info;
    /**
     * Holds photos, not categories, despite its name; null until set.
     */
    private List<PhotoBean> category_list;

    public CateInfoBean getCate_info() {
        return cate_info;
    }

    public void setCate_info(CateInfoBean cate_info) {
        this.cate_info = cate_info;
    }

    public List<PhotoBean> getCategory_list() {
        return category_list;
    }

    public void setCategory_list(List<PhotoBean> category_list) {
        this.category_list = category_list;
    }

    /**
     * Static nested description of the category; status is 0 (not submitted) and the strings are
     * null until set.
     */
    public static class CateInfoBean {

        private int id;
        private String name;
        private String parent_parent_name;
        /** Audit status: 0 not submitted, 1 pending, 2 approved, 3 rejected. */
        private int status;
        /**
         * Display text for status, kept apart from the numeric code; nothing here keeps the two in
         * step.
         */
        private String status_name;
        private String comment;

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

        public String getParent_parent_name() {
            return parent_parent_name;
        }

        public void setParent_parent_name(String parent_parent_name) {
            this.parent_parent_name = parent_parent_name;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatus_name() {
            return status_name;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }
    }
}

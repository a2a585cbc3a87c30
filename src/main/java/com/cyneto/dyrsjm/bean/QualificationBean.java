/*
 * Bundles one qualification type with its photos: type_info gives the type's id, name, audit state
 * and comment, and qualification_list holds the PhotoBean entries for it. Its shape matches
 * CheckReportBean, which pairs a category with photos.
 */
package com.cyneto.dyrsjm.bean;

import java.util.List;

public class QualificationBean {

    private TypeInfoBean type_info;
    /**
     * May be null until set, so check it before iterating.
     */
    private List<PhotoBean> qualification_list;

    public TypeInfoBean getType_info() {
        return type_info;
    }

    public void setType_info(TypeInfoBean type_info) {
        this.type_info = type_info;
    }

    public List<PhotoBean> getQualification_list() {
        return qualification_list;
    }

    public void setQualification_list(List<PhotoBean> qualification_list) {
        this.qualification_list = qualification_list;
    }

    /**
     * Static nested; status is 0 (not submitted) and the strings are null until set.
     */
    public static class TypeInfoBean {

        private int id;
        private String name;
        /** Audit status: 0 not submitted, 1 pending, 2 approved, 3 rejected. */
        private int status;
        private String status_name;
        /**
         * Free text kept next to status; the class does not link the two.
         */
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

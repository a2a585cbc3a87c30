/*
 * Wraps a list of title and phone-number pairs, one ListBean per entry. The wrapper adds nothing
 * beyond holding the list.
 */
package com.cyneto.dyrsjm.bean;

import java.util.List;

/** Customer-service phone numbers. */
public class CommonTelBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String title;
        /**
         * Kept as a String, so leading zeros and separators survive.
         */
        private String tel;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }
    }
}

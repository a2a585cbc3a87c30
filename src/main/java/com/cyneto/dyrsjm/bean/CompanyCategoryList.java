/*
 * Nests lists two levels deep: the outer list holds ListBean groups, and each group holds
 * ChildBean entries that carry only a name. Any level may be null until set.
 */
package com.cyneto.dyrsjm.bean;

import java.util.List;

public class CompanyCategoryList {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private List<ChildBean> child;

        public List<ChildBean> getChild() {
            return child;
        }

        public void setChild(List<ChildBean> child) {
            this.child = child;
        }

        public static class ChildBean {

            /**
             * The only data at the leaf level; no id is kept.
             */
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}

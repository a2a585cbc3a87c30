package com.cyneto.dyrsjm.bean;

import java.util.List;

/** One page of a paged list. */
public class BaseListResponseData<T> {

    private List<T> list;
    /** Number of items over all pages. */
    private int total;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}

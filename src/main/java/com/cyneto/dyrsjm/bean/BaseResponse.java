package com.cyneto.dyrsjm.bean;

/** The reply of every endpoint. */
public class BaseResponse<T> {

    /** "1000" on success; other codes, e.g. "1004" (bad token), are compared as strings. */
    private String code;
    private String description;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

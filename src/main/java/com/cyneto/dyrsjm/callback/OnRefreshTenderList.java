package com.cyneto.dyrsjm.callback;

/** EventBus event: the user applied to bid on this tender. */
public class OnRefreshTenderList {

    private String tenderId;

    public OnRefreshTenderList(String tenderId) {
        this.tenderId = tenderId;
    }

    public String getTenderId() {
        return tenderId;
    }
}

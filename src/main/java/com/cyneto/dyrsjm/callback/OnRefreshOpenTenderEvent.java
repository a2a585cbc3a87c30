package com.cyneto.dyrsjm.callback;

/** EventBus event: the open-bid notice of this bidding was read. */
public class OnRefreshOpenTenderEvent {

    private String biddingId;

    public OnRefreshOpenTenderEvent(String biddingId) {
        this.biddingId = biddingId;
    }

    public String getBiddingId() {
        return biddingId;
    }
}

package com.cyneto.dyrsjm.callback;

/** EventBus event: whether the mine tab shows the open-bid notice dot. */
public class OnTenderOpenNoticeEvent {

    private boolean showDot;

    public OnTenderOpenNoticeEvent(boolean showDot) {
        this.showDot = showDot;
    }

    public boolean isShowDot() {
        return showDot;
    }
}

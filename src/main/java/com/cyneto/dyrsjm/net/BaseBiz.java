package com.cyneto.dyrsjm.net;

import android.content.Context;

import rx.Subscription;

/**
 * Base of the request singletons: keeps the application context and the last subscription.
 */
public class BaseBiz {
    protected Context context;
    protected Subscription subscription;

    public BaseBiz(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Releases the subscription stored last, if it is still running.
     */
    public void unsubscribe() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}

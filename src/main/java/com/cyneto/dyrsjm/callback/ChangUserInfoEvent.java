package com.cyneto.dyrsjm.callback;

/** EventBus event: the cached user info changed. */
public class ChangUserInfoEvent {
}

package com.cyneto.dyrsjm.callback;

/** EventBus event: the home page should reload. */
public class UpdateHonmePageEvent {
}

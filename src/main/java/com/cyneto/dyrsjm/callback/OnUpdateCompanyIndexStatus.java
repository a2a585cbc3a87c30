package com.cyneto.dyrsjm.callback;

/** EventBus event: a company-profile section was saved, so the profile index should reload. */
public class OnUpdateCompanyIndexStatus {
}

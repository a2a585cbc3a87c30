package com.raltetor.base.common.pages.banner.holder;

/** Gives ConvenientBanner a new holder for each page it shows. */
public interface CBViewHolderCreator<VH extends Holder> {
    VH createHolder();
}

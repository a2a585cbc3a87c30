/*
 * Gathers in one object everything the home page shows: the open-bid notice, a business advert, an
 * about block, banners, cooperation items and bidding entries. Three nested types hold the parts
 * that have no class of their own, while the two lists reuse DemandItemBean and Tender. Every
 * field is plain and may be null until set, so each list and nested object needs a null check
 * before use.
 */
package com.cyneto.dyrsjm.bean;

import java.util.List;

/** The home page. */
public class IndexBean {

    /** Open-bid notice text; empty when there is none. */
    private String bid_notice;
    /**
     * A picture and link pair with the same shape as about, but declared as a separate type.
     */
    private BusinessAdBean business_ad;
    private AboutBean about;
    private List<BannerListBean> banner_list;
    private List<DemandItemBean> cooperation_list;
    /**
     * Reuses Tender, so each entry carries its bid and read state along with the title.
     */
    private List<Tender> bidding_list;

    /**
     * Since an empty string means no notice, test for empty as well as for null.
     */
    public String getBid_notice() {
        return bid_notice;
    }

    public void setBid_notice(String bid_notice) {
        this.bid_notice = bid_notice;
    }

    public BusinessAdBean getBusiness_ad() {
        return business_ad;
    }

    public void setBusiness_ad(BusinessAdBean business_ad) {
        this.business_ad = business_ad;
    }

    public AboutBean getAbout() {
        return about;
    }

    public void setAbout(AboutBean about) {
        this.about = about;
    }

    public List<BannerListBean> getBanner_list() {
        return banner_list;
    }

    public void setBanner_list(List<BannerListBean> banner_list) {
        this.banner_list = banner_list;
    }

    public List<DemandItemBean> getCooperation_list() {
        return cooperation_list;
    }

    public void setCooperation_list(List<DemandItemBean> cooperation_list) {
        this.cooperation_list = cooperation_list;
    }

    public List<Tender> getBidding_list() {
        return bidding_list;
    }

    public void setBidding_list(List<Tender> bidding_list) {
        this.bidding_list = bidding_list;
    }

    public static class BusinessAdBean {

        private String pic;
        private String link;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }

    /**
     * Has the same two fields as BusinessAdBean but is declared as its own type.
     */
    public static class AboutBean {

        private String pic;
        private String link;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }

    /**
     * Each banner carries two separate target strings, native_url and h5_url; this class does not
     * choose between them.
     */
    public static class BannerListBean {

        private String pic;
        private String title;
        private String native_url;
        private String h5_url;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getNative_url() {
            return native_url;
        }

        public void setNative_url(String native_url) {
            this.native_url = native_url;
        }

        public String getH5_url() {
            return h5_url;
        }

        public void setH5_url(String h5_url) {
            this.h5_url = h5_url;
        }
    }
}

/*
 * Carries four server-supplied settings as plain strings behind getters and setters. It is
 * Serializable, so it can be put into a Bundle or Intent as a single object.
 */
package com.drabedex.bobo.module.main.model;

import java.io.Serializable;

/**
 * Client settings from the server: ads_1 is the version code below which banners show, ads_2 the
 * splash ad unit, ads_kaiping the splash image and ads_kaiping_link the page it opens.
 */
public class ClientVersion implements Serializable {
    /**
     * Every field is a String and null until set, so the version threshold in ads_1 must be parsed
     * as a number before any comparison.
     */
    private String ads_1;
    private String ads_2;
    private String ads_kaiping;
    private String ads_kaiping_link;

    public String getAds_1() {
        return ads_1;
    }

    public void setAds_1(String ads_1) {
        this.ads_1 = ads_1;
    }

    public String getAds_2() {
        return ads_2;
    }

    public void setAds_2(String ads_2) {
        this.ads_2 = ads_2;
    }

    public String getAds_kaiping() {
        return ads_kaiping;
    }

    public void setAds_kaiping(String ads_kaiping) {
        this.ads_kaiping = ads_kaiping;
    }

    public String getAds_kaiping_link() {
        return ads_kaiping_link;
    }

    public void setAds_kaiping_link(String ads_kaiping_link) {
        this.ads_kaiping_link = ads_kaiping_link;
    }
}

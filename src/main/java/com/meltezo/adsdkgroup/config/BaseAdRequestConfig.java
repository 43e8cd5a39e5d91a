/*
 * Holds one ad request's settings. They are built once through Builder and then completed by the
 * loader, which writes each tried source's ad type, adid and default flag onto this same object
 * before handing it to SdkManager. The constructor copies the caller's position id, page, type,
 * position, size and gold flag. adid and the default flag start as null and false, and only their
 * setters fill them. Width and height stay settable after building.
 */
package com.meltezo.adsdkgroup.config;

import android.view.ViewGroup;

/**
 * One ad request: the caller gives the SDK position id, page and size; the SDK fills in the ad type and adid.
 */
public class BaseAdRequestConfig {

    private int requestPosId;
    private String adid;
    private String adPage;
    private int adType;
    private int position;
    private int adWidth;
    private int adHeight;
    private boolean goldPosition;
    private boolean defaultAd;

    /**
     * adid and defaultAd are not taken from the builder, which has no such fields, so they stay
     * null and false until setAdid and setDefaultAd run.
     */
    private BaseAdRequestConfig(Builder builder) {
        this.requestPosId = builder.requestPosId;
        this.adPage = builder.adPage;
        this.adType = builder.adType;
        this.position = builder.position;
        this.adWidth = builder.adWidth;
        this.adHeight = builder.adHeight;
        this.goldPosition = builder.goldPosition;
    }

    public int getPosId() {
        return requestPosId;
    }

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public String getAdPage() {
        return adPage;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    /**
     * The position of the ad on its page, as reported with the hits.
     */
    public int getHitAdPostion() {
        // Reads the value given to Builder.setPosition, not the SDK position id that getPosId
        // returns.
        return position;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public void setAdWidth(int adWidth) {
        this.adWidth = adWidth;
    }

    public int getAdHeight() {
        return adHeight;
    }

    /**
     * Writes the same field that getAdHeight reads and Builder.setAdHeight fills.
     */
    public void setAdHight(int adHeight) {
        this.adHeight = adHeight;
    }

    public boolean isGoldPosition() {
        return goldPosition;
    }

    public boolean isDefaultAd() {
        return defaultAd;
    }

    public void setDefaultAd(boolean defaultAd) {
        this.defaultAd = defaultAd;
    }

    /**
     * Each setter returns the builder for chaining; an unset number stays 0, the page stays null
     * and the gold flag stays false.
     */
    public static class Builder {

        private int requestPosId;
        private String adPage;
        private int adType;
        private int position;
        private int adWidth;
        private int adHeight;
        private boolean goldPosition;

        public Builder setRequestPosId(int requestPosId) {
            this.requestPosId = requestPosId;
            return this;
        }

        public Builder setAdPage(String adPage) {
            this.adPage = adPage;
            return this;
        }

        public Builder setAdType(int adType) {
            this.adType = adType;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setAdWidth(int adWidth) {
            this.adWidth = adWidth;
            return this;
        }

        public Builder setAdHeight(int adHeight) {
            this.adHeight = adHeight;
            return this;
        }

        public Builder setGoldPostion(boolean goldPosition) {
            this.goldPosition = goldPosition;
            return this;
        }

        /** The SDK draws into its own views; the parent is not kept. */
        public Builder setParentView(ViewGroup parentView) {
            // The argument is dropped and nothing is stored.
            return this;
        }

        public BaseAdRequestConfig build() {
            // Every call gives a new config, so one builder can produce several independent
            // requests.
            return new BaseAdRequestConfig(this);
        }
    }
}

/*
 * Holds user and device facts filled in by Builder; every field except the user id is fixed once
 * built. Builder writes straight into one instance, and build returns that same instance each
 * time, so setter calls made after build change the object already handed out. AppInfo and
 * DspNameFetcher read it afresh on each use, so setUserid after login shows up in their next
 * request.
 */
package com.meltezo.adsdkgroup.hit;

/**
 * The user and device facts the SDK sends with its hits and hands to the ad networks. Built once
 * by the app and given to SdkManager.setUserProperty; the user id is updated after login.
 */
public class UserProperty {

    private String appid;
    private String oaid;
    private String imei;
    private String androidId;
    private String macAddress;
    /**
     * Stays 0 until set; AppInfo then reports it as "0".
     */
    private long userid;
    private String activeChannel;
    private String product;
    private boolean isColdBoot;
    /**
     * Boxed so that an absent position is null rather than 0.0.
     */
    private Double latitude;
    private Double longitude;

    private UserProperty() {
    }

    public String getAppid() {
        return appid;
    }

    public String getOaid() {
        return oaid;
    }

    public String getImei() {
        return imei;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public String getActiveChannel() {
        return activeChannel;
    }

    public String getProduct() {
        return product;
    }

    public boolean isColdBoot() {
        return isColdBoot;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public static class Builder {

        /**
         * Created together with the builder; every setter writes into it.
         */
        private final UserProperty property = new UserProperty();

        public Builder setAppid(String appid) {
            property.appid = appid;
            return this;
        }

        public Builder setOaid(String oaid) {
            property.oaid = oaid;
            return this;
        }

        public Builder setImei(String imei) {
            property.imei = imei;
            return this;
        }

        public Builder setAndroidId(String androidId) {
            property.androidId = androidId;
            return this;
        }

        public Builder setMacAddress(String mac) {
            property.macAddress = mac;
            return this;
        }

        public Builder setUserid(long userid) {
            property.userid = userid;
            return this;
        }

        public Builder setActiveChannel(String activeChannel) {
            property.activeChannel = activeChannel;
            return this;
        }

        // The SDK reads no anonymous, region filter, vest package or lc flag; these setters keep the app's calls.
        public Builder setAnonymous(boolean anonymous) {
            return this;
        }

        public Builder setFilterRegion(boolean filterRegion) {
            return this;
        }

        public Builder setVestPackge(String vestPackge) {
            return this;
        }

        public Builder setProduct(String product) {
            property.product = product;
            return this;
        }

        public Builder setIsColdBoot(boolean coldBoot) {
            property.isColdBoot = coldBoot;
            return this;
        }

        public Builder setIsLc(boolean lc) {
            return this;
        }

        /**
         * latitude and longitude, as numbers or as number text; a missing or unreadable value
         * leaves the position unset.
         */
        public Builder setLocation(Object[] location) {
            // An array shorter than two leaves both coordinates as they were. A pair is converted
            // element by element, so {"31.2", 121} gives 31.2 and 121.0.
            if (location != null && location.length >= 2) {
                property.latitude = toDouble(location[0]);
                property.longitude = toDouble(location[1]);
            }
            return this;
        }

        /**
         * A Number goes through doubleValue and any other object through its text, so "abc" gives
         * null instead of throwing.
         */
        private static Double toDouble(Object value) {
            if (value == null) {
                return null;
            }
            if (value instanceof Number) {
                return ((Number) value).doubleValue();
            }
            try {
                return Double.parseDouble(value.toString());
            } catch (NumberFormatException e) {
                return null;
            }
        }

        public UserProperty build() {
            // No copy is made, so a second call returns the same object.
            return property;
        }
    }
}

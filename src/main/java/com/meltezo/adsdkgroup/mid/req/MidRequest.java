package com.meltezo.adsdkgroup.mid.req;

/**
 * Body of the lock request to the mid platform: who asks (product, device, user, versions,
 * place) and which lock packages were found on the device. Gson sends the fields as JSON.
 */
public class MidRequest {

    private String product;
    private String deviceId;
    private String oaid;
    private String channel;
    private String appVersion;
    private String userId;
    private String osVersion;
    private String sdkVersion;
    private String gps;
    private String model;
    private int userType;
    private boolean inChina;
    private boolean lockAdUs;
    private Boolean pkgSwitch;
    private String pkgList;
    private String lockPackages;
    private transient String baseUrl;

    public MidRequest(String product, String deviceId, String oaid, String channel, String appVersion,
                      String userId, String osVersion, String sdkVersion, String gps, String model,
                      int userType, boolean inChina) {
        this.product = product;
        this.deviceId = deviceId;
        this.oaid = oaid;
        this.channel = channel;
        this.appVersion = appVersion;
        this.userId = userId;
        this.osVersion = osVersion;
        this.sdkVersion = sdkVersion;
        this.gps = gps;
        this.model = model;
        this.userType = userType;
        this.inChina = inChina;
    }

    public boolean isLockAdUs() {
        return lockAdUs;
    }

    public void setLockAdUs(boolean lockAdUs) {
        this.lockAdUs = lockAdUs;
    }

    public void setPkgSwitch(Boolean pkgSwitch) {
        this.pkgSwitch = pkgSwitch;
    }

    /**
     * Comma list of the lock packages installed on this device.
     */
    public String getPkgList() {
        return pkgList;
    }

    public void setPkgList(String pkgList) {
        this.pkgList = pkgList;
    }

    /**
     * Comma list of the packages to look for when the region gave none.
     */
    public String getLockPackages() {
        return lockPackages;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}

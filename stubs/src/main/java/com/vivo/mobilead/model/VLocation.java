// Stand-in for vivo's ad SDK com.vivo.mobilead.model.VLocation (not served by Maven Central):
// a longitude/latitude pair, built as the SDK builds it (longitude first).
package com.vivo.mobilead.model;

public class VLocation {

    private final double lng;
    private final double lat;

    public VLocation(double lng, double lat) {
        this.lng = lng;
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public double getLat() {
        return lat;
    }
}

// Stand-in for iQIYI's ad SDK com.mcto.sspsdk.QyLocation (not served by Maven Central): a latitude/longitude pair.
package com.mcto.sspsdk;

public class QyLocation {

    public QyLocation(double latitude, double longitude) {
    }
}

// Stand-in for Baidu's ad SDK com.baidu.mobads.sdk.api.RequestParameters (not served by Maven Central):
// the custom extras of a bidding request; only the builder steps BiddingParams calls.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.Map;

public class RequestParameters {

    private final Map<String, String> custExt = new HashMap<>();

    public static class Builder {

        private final RequestParameters parameters = new RequestParameters();

        public Builder addCustExt(String key, String value) {
            parameters.custExt.put(key, value);
            return this;
        }

        public RequestParameters build() {
            return parameters;
        }
    }
}

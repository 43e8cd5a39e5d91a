// Stand-in for the Pangle short-drama SDK drama model com.bytedance.sdk.djx.model.DJXDrama (not served by Maven Central).
package com.bytedance.sdk.djx.model;

public class DJXDrama {
}

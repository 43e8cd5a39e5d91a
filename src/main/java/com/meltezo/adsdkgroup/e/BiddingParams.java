/*
 * Keeps the position and video of the latest bid in static fields and turns them into Baidu ads
 * SDK request parameters with custom extension keys. setAdInfo must run before
 * createRequestParameters, which returns null until a video is set and the position is not -1.
 */
package com.meltezo.adsdkgroup.e;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.meltezo.adsdkgroup.SdkManager;
import com.meltezo.adsdkgroup.model.video.CAdVideoBase;

public class BiddingParams {

    private static BiddingParams instance;
    /**
     * -1 marks that no position has been set; createRequestParameters checks for it.
     */
    private static Integer bidPosition = -1;
    private static CAdVideoBase video;

    public static BiddingParams getInstance() {
        if (instance == null) {
            instance = new BiddingParams();
        }
        return instance;
    }

    public void setAdInfo(int position, CAdVideoBase video) {
        this.bidPosition = position;
        this.video = video;
    }

    public RequestParameters createRequestParameters() {
        if (video == null || bidPosition == -1) {
            return null;
        }
        // The source flag defaults to 1 and becomes 3 only when the video's bidding flag equals 1,
        // so a null flag keeps 1.
        int sourceFlag = 1;
        if (video.getBiddingFlag() != null && video.getBiddingFlag() == 1) {
            sourceFlag = 3;
        }
        // A carries the position, B the eCPM cast to int so any fraction is dropped (12.7 becomes
        // "12"), C the source flag and S the OAID, each turned into a string.
        return new RequestParameters.Builder()
                .addCustExt("A", bidPosition + "")
                .addCustExt("B", (int) video.getECPM() + "")
                .addCustExt("C", sourceFlag + "")
                .addCustExt("S", SdkManager.getInstance().getUserProperty().getOaid() + "")
                .build();
    }

}

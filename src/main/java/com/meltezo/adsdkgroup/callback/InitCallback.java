package com.meltezo.adsdkgroup.callback;

/**
 * Result of an ad network's initialisation.
 */
public interface InitCallback {

    void onSuccess(boolean fromCache);

    /**
     * msg gives the reason the ad network failed to initialise.
     */
    void onFailed(String msg);
}

package com.meltezo.adsdkgroup.callback;

/**
 * The user's answer to an ad's dislike menu.
 */
public interface DislikeListener {

    /**
     * position and value identify the option the user picked in the menu.
     */
    void onSelected(int position, String value);

    void onCancel();
}

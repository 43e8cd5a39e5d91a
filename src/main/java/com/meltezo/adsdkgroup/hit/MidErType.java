package com.meltezo.adsdkgroup.hit;

/**
 * Kinds of error the app reports to the mid platform; the name is the reported value.
 */
public enum MidErType {
    /**
     * 注册、登录等普通流程出错
     */
    NmError
}

package com.meltezo.adsdkgroup.mid.req;

/**
 * The permissions whose state is reported with the quanxian hit; name is the reported value.
 */
public enum QuanxianTypeEnums {

    LOCATION("location"),
    PHONE_STATE("phone_state"),
    STORAGE("storage"),
    NOTIFICATION("notification");

    public final String name;

    QuanxianTypeEnums(String name) {
        this.name = name;
    }
}

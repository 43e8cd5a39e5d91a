package com.meltezo.adsdkgroup.mid.req;

/**
 * The permissions whose state is reported with the quanxian hit; name is the reported value.
 * No caller reports one yet, so it has no constants.
 */
public enum QuanxianTypeEnums {
    ;

    public final String name;

    QuanxianTypeEnums(String name) {
        this.name = name;
    }
}

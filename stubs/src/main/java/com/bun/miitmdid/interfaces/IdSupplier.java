// Stand-in for the MSA (移动安全联盟) OAID SDK's IdSupplier (com.bun.miitmdid): the ids the device service answers.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}

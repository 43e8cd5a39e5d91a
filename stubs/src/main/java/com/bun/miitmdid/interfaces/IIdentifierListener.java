// Stand-in for the MSA (移动安全联盟) OAID SDK's IIdentifierListener (com.bun.miitmdid).
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}

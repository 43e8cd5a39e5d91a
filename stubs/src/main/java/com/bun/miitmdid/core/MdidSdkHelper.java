// Stand-in for the MSA (移动安全联盟) OAID SDK's MdidSdkHelper (com.bun.miitmdid): there is no device id
// service here, so the "OAID" is a stable id derived from the device's ANDROID_ID, answered on a
// worker thread as the real service does.
package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdkHelper {

    /** Result code of a request that was accepted. */
    public static final int INIT_OK = 1008610;

    public static int InitSdk(Context context, boolean logOn, final IIdentifierListener listener) {
        final Context app = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String androidId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
                final String oaid = androidId == null || androidId.isEmpty() ? ""
                        : UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8)).toString();
                listener.onSupport(new IdSupplier() {
                    @Override
                    public boolean isSupported() {
                        return !oaid.isEmpty();
                    }

                    @Override
                    public String getOAID() {
                        return oaid;
                    }
                });
            }
        }, "mdid").start();
        return INIT_OK;
    }
}

// Stand-in for the MSA OAID SDK: once a certificate is set, InitSdk answers with this install's OAID (a random id kept in the app's preferences).
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import java.util.UUID;

/**
 * Takes any non-blank certificate text unchecked, and gives a random UUID kept in preferences
 * msa_oaid as the OAID instead of the device's.
 */
public final class MdidSdkHelper {
    public static final int INIT_OK = 0;
    public static final int INIT_ERROR_CERT = 1008616;

    private static boolean certified;

    private MdidSdkHelper() {
    }

    /** Accepts any non-blank certificate text. */
    public static boolean InitCert(Context context, String cert) {
        certified = cert != null && !cert.trim().isEmpty();
        return certified;
    }

    /** Without a certificate returns INIT_ERROR_CERT and never calls the listener; else calls it once. */
    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        if (!certified) return INIT_ERROR_CERT;
        SharedPreferences prefs = context.getSharedPreferences("msa_oaid", Context.MODE_PRIVATE);
        String oaid = prefs.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            prefs.edit().putString("oaid", oaid).apply();
        }
        String id = oaid;
        listener.onSupport(new IdSupplier() {
            @Override
            public boolean isSupported() {
                return true;
            }

            @Override
            public String getOAID() {
                return id;
            }
        });
        return INIT_OK;
    }
}

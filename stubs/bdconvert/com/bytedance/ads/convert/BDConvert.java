// Stand-in for the BDConvert conversion SDK: a holds the config, b the init time (-1 before init), a(Context) records a launch event.
package com.bytedance.ads.convert;

import android.content.Context;
import android.util.Log;
import com.bytedance.ads.convert.config.BDConvertConfig;

public final class BDConvert {
    public static BDConvertConfig a = new BDConvertConfig();
    public static long b = -1L;

    private BDConvert() {
    }

    /** The launch event, with the oaid and Android ID the config's callbacks give at this moment. */
    public static void a(Context context) {
        String oaid = a.c != null ? a.c.getOaid() : "";
        String androidId = a.d != null ? a.d.getAndroidId() : "";
        Log.i("Convert:BDConvert", "launch event, oaid=" + oaid + ", androidId=" + androidId);
    }
}

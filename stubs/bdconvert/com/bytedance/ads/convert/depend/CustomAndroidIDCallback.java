// Stand-in for BDConvert's Android ID source, supplied by the app.
package com.bytedance.ads.convert.depend;

public interface CustomAndroidIDCallback {
    String getAndroidId();
}

// Stand-in for BDConvert's oaid source, supplied by the app.
package com.bytedance.ads.convert.depend;

public interface CustomOaidCallback {
    String getOaid();
}

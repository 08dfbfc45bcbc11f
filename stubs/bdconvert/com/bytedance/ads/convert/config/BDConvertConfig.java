// Stand-in for BDConvert's config: a = send a launch event at init, b = log, c/d = oaid and Android ID sources.
package com.bytedance.ads.convert.config;

import com.bytedance.ads.convert.depend.CustomAndroidIDCallback;
import com.bytedance.ads.convert.depend.CustomOaidCallback;

public class BDConvertConfig {
    public boolean a;
    public boolean b;
    public CustomOaidCallback c;
    public CustomAndroidIDCallback d;
}

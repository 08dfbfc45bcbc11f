// Stand-in for Vasdolly's channel reader: a caches the channel once it has been read.
package com.tencent.vasdolly.helper;

public final class ChannelReaderUtil {
    public static String a;

    private ChannelReaderUtil() {
    }
}

// Stand-in for Vasdolly's V1 channel reader: the channel is the APK's zip comment.
package com.tencent.vasdolly.common;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

public final class V1SchemeUtil {
    private V1SchemeUtil() {
    }

    /** The zip comment as trimmed UTF-8; throws when the file has none. */
    public static String a(File apk) throws Exception {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            ZipEnd end = ZipEnd.find(file);
            int n = end.commentLength();
            if (n == 0) throw new Exception("zip comment is empty");
            byte[] comment = new byte[n];
            end.record.position(ZipFile.ENDHDR);
            end.record.get(comment);
            return new String(comment, StandardCharsets.UTF_8).trim();
        }
    }
}

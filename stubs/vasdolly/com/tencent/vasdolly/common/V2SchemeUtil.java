// Stand-in for Vasdolly's V2 channel reader: the ID-value pairs of the APK Signing Block (Android's documented layout).
package com.tencent.vasdolly.common;

import com.tencent.vasdolly.common.apk.SignatureNotFoundException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class V2SchemeUtil {
    private static final byte[] MAGIC = "APK Sig Block 42".getBytes(StandardCharsets.US_ASCII);

    private V2SchemeUtil() {
    }

    /** The signing block's pairs section (little-endian); it sits just before the central directory. */
    public static ByteBuffer b(File apk) throws IOException, SignatureNotFoundException {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long cd = ZipEnd.find(file).centralDirectoryOffset();
            if (cd < 32) throw new SignatureNotFoundException("APK too small for an APK Signing Block");
            byte[] footer = new byte[24];
            file.seek(cd - 24);
            file.readFully(footer);
            ByteBuffer f = ByteBuffer.wrap(footer).order(ByteOrder.LITTLE_ENDIAN);
            for (int i = 0; i < 16; i++) {
                if (footer[8 + i] != MAGIC[i]) throw new SignatureNotFoundException("no APK Signing Block before the central directory");
            }
            // Only the footer's size copy is read; Vasdolly, like Android's signature verifier,
            // also reads the copy at the block's start and rejects the APK when the two differ.
            long size = f.getLong(0);
            if (size < 24 || size > cd - 8 || size > Integer.MAX_VALUE) throw new SignatureNotFoundException("APK Signing Block size out of range: " + size);
            byte[] pairs = new byte[(int) size - 24];
            file.seek(cd - size);
            file.readFully(pairs);
            return ByteBuffer.wrap(pairs).order(ByteOrder.LITTLE_ENDIAN);
        }
    }

    /** Each pair: uint64 length, uint32 id, then length-4 value bytes (a slice sharing the array). */
    public static Map<Integer, ByteBuffer> a(ByteBuffer pairs) throws SignatureNotFoundException {
        Map<Integer, ByteBuffer> map = new LinkedHashMap<>();
        ByteBuffer p = pairs.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        while (p.remaining() >= 8) {
            long len = p.getLong();
            if (len < 4 || len > p.remaining()) throw new SignatureNotFoundException("bad ID-value pair length " + len);
            int id = p.getInt();
            int valueLen = (int) len - 4;
            ByteBuffer value = p.slice();
            value.limit(valueLen);
            map.put(id, value);
            p.position(p.position() + valueLen);
        }
        return map;
    }
}

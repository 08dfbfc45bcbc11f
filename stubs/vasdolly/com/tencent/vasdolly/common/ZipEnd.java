// Stand-in helper for Vasdolly's readers: finds a zip file's end-of-central-directory record.
package com.tencent.vasdolly.common;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.ZipFile;

final class ZipEnd {
    /** The record (22 bytes plus comment), little-endian, positioned at 0; its offset in {@code offset}. */
    final ByteBuffer record;
    final long offset;

    private ZipEnd(ByteBuffer record, long offset) {
        this.record = record;
        this.offset = offset;
    }

    static ZipEnd find(RandomAccessFile file) throws IOException {
        long length = file.length();
        int tail = (int) Math.min(length, ZipFile.ENDHDR + 0xFFFF);
        byte[] buf = new byte[tail];
        file.seek(length - tail);
        file.readFully(buf);
        ByteBuffer bb = ByteBuffer.wrap(buf).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = tail - ZipFile.ENDHDR; i >= 0; i--) {
            if (bb.getInt(i) == ZipFile.ENDSIG && (bb.getShort(i + ZipFile.ENDCOM) & 0xFFFF) == tail - ZipFile.ENDHDR - i) {
                ByteBuffer rec = ByteBuffer.wrap(buf, i, tail - i).slice().order(ByteOrder.LITTLE_ENDIAN);
                return new ZipEnd(rec, length - tail + i);
            }
        }
        throw new IOException("not a zip file");
    }

    long centralDirectoryOffset() {
        return record.getInt(ZipFile.ENDOFF) & 0xFFFFFFFFL;
    }

    int commentLength() {
        return record.getShort(ZipFile.ENDCOM) & 0xFFFF;
    }
}

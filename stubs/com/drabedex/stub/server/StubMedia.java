// Part of the stand-in for the app's server: small generated media bytes, so no binary file is shipped.
package com.drabedex.stub.server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * The same name always gives the same bytes: a solid-colour PNG, and an MP4 container (ftyp box
 * plus an mdat box of seeded filler) that players accept as a file but cannot decode as video.
 */
class StubMedia {
    private static final int SIZE = 48;

    static byte[] image(String name) {
        int rgb = name.hashCode() & 0xFFFFFF;
        byte[] raw = new byte[SIZE * (1 + SIZE * 3)];
        for (int y = 0; y < SIZE; y++) {
            int row = y * (1 + SIZE * 3);
            for (int x = 0; x < SIZE; x++) {
                raw[row + 1 + x * 3] = (byte) (rgb >> 16);
                raw[row + 2 + x * 3] = (byte) (rgb >> 8);
                raw[row + 3 + x * 3] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            idat.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'}, 0, 8);
        byte[] header = new byte[13];
        putInt(header, 0, SIZE);
        putInt(header, 4, SIZE);
        header[8] = 8; // bit depth
        header[9] = 2; // colour type RGB
        chunk(out, "IHDR", header);
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static byte[] video(String name) {
        byte[] out = new byte[4096];
        putInt(out, 0, 24);
        ascii(out, 4, "ftypisom");
        putInt(out, 12, 0x200);
        ascii(out, 16, "isommp41");
        putInt(out, 24, out.length - 24);
        ascii(out, 28, "mdat");
        byte[] filler = new byte[out.length - 32];
        new Random(name.hashCode()).nextBytes(filler);
        System.arraycopy(filler, 0, out, 32, filler.length);
        return out;
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] block = new byte[12 + data.length];
        putInt(block, 0, data.length);
        ascii(block, 4, type);
        System.arraycopy(data, 0, block, 8, data.length);
        CRC32 crc = new CRC32();
        crc.update(block, 4, 4 + data.length);
        putInt(block, 8 + data.length, (int) crc.getValue());
        out.write(block, 0, block.length);
    }

    private static void ascii(byte[] b, int at, String s) {
        byte[] bytes = s.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(bytes, 0, b, at, bytes.length);
    }

    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) (v >>> 24);
        b[at + 1] = (byte) (v >>> 16);
        b[at + 2] = (byte) (v >>> 8);
        b[at + 3] = (byte) v;
    }
}

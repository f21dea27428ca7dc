// Stand-in for Play services' internal message writer (obfuscated name com.google.android.gms.d.g.t):
// a(message) = its bytes (toByteArray); a(bytes) = the message read back (IllegalArgumentException if they are not
// one). The byte layout is this stand-in's own: entry count, then per entry key, type tag and value.
package com.google.android.gms.d.g;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public final class t {
    private static final byte NULL = 0, STRING = 1, INT = 2, LONG = 3, BOOLEAN = 4, FLOAT = 5, DOUBLE = 6, BYTES = 7;

    private t() {
    }

    public static byte[] a(g proto) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(proto.a.length);
            for (h entry : proto.a) {
                writeBytes(out, entry.a.getBytes(StandardCharsets.UTF_8));
                Object value = entry.b;
                if (value == null) {
                    out.writeByte(NULL);
                } else if (value instanceof String) {
                    out.writeByte(STRING);
                    writeBytes(out, ((String) value).getBytes(StandardCharsets.UTF_8));
                } else if (value instanceof Integer) {
                    out.writeByte(INT);
                    out.writeInt((Integer) value);
                } else if (value instanceof Long) {
                    out.writeByte(LONG);
                    out.writeLong((Long) value);
                } else if (value instanceof Boolean) {
                    out.writeByte(BOOLEAN);
                    out.writeBoolean((Boolean) value);
                } else if (value instanceof Float) {
                    out.writeByte(FLOAT);
                    out.writeFloat((Float) value);
                } else if (value instanceof Double) {
                    out.writeByte(DOUBLE);
                    out.writeDouble((Double) value);
                } else {
                    out.writeByte(BYTES);
                    writeBytes(out, (byte[]) value);
                }
            }
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static g a(byte[] data) {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            int count = in.readInt();
            if (count < 0 || count > data.length) {
                throw new IOException("bad entry count " + count);
            }
            g proto = new g();
            proto.a = new h[count];
            for (int i = 0; i < count; i++) {
                h entry = new h();
                entry.a = new String(readBytes(in, data.length), StandardCharsets.UTF_8);
                byte tag = in.readByte();
                switch (tag) {
                    case NULL: entry.b = null; break;
                    case STRING: entry.b = new String(readBytes(in, data.length), StandardCharsets.UTF_8); break;
                    case INT: entry.b = in.readInt(); break;
                    case LONG: entry.b = in.readLong(); break;
                    case BOOLEAN: entry.b = in.readBoolean(); break;
                    case FLOAT: entry.b = in.readFloat(); break;
                    case DOUBLE: entry.b = in.readDouble(); break;
                    case BYTES: entry.b = readBytes(in, data.length); break;
                    default: throw new IOException("bad type tag " + tag);
                }
                proto.a[i] = entry;
            }
            // Bytes left over after the last entry also make the input count as not a message.
            if (in.available() > 0) {
                throw new IOException("trailing bytes");
            }
            return proto;
        } catch (IOException e) {
            throw new IllegalArgumentException("Unable to convert data", e);
        }
    }

    private static void writeBytes(DataOutputStream out, byte[] value) throws IOException {
        out.writeInt(value.length);
        out.write(value);
    }

    /**
     * Every length is the 4-byte big-endian int that DataOutputStream writes; reading caps it at
     * the size of the whole input, so a corrupt length fails as an IOException, which a(byte[])
     * turns into IllegalArgumentException, before any large array is made.
     */
    private static byte[] readBytes(DataInputStream in, int limit) throws IOException {
        int length = in.readInt();
        if (length < 0 || length > limit) {
            throw new IOException("bad length " + length);
        }
        byte[] value = new byte[length];
        in.readFully(value);
        return value;
    }
}

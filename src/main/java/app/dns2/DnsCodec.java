package app.dns2;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ThreadLocalRandom;

/**
 * The DNS packets that carry the URL categorization queries: a TXT question for the URL's domain,
 * with the base64 request and its authorization as two TXT records of the additional section
 * (owner name: the question's, by pointer). The answer comes back as a TXT record, read by
 * PcpUrlCategorizationClient.parseTxtResponse.
 */
public final class DnsCodec {
    public static final int TYPE_TXT = 16;
    public static final int CLASS_IN = 1;

    public DnsCodec(int ignored) {
    }

    public static byte[] buildDnsPacket(String domain, String request, String authorization) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // header: id, flags (recursion desired), one question, no answers, two additional records
        writeShort(out, ThreadLocalRandom.current().nextInt(0x10000));
        writeShort(out, 0x0100);
        writeShort(out, 1);
        writeShort(out, 0);
        writeShort(out, 0);
        writeShort(out, 2);
        for (String label : domain.split("\\.")) {
            byte[] bytes = label.getBytes(StandardCharsets.US_ASCII);
            if (bytes.length == 0 || bytes.length > 63) {
                throw new IllegalArgumentException("Invalid DNS label in " + domain);
            }
            out.write(bytes.length);
            out.write(bytes, 0, bytes.length);
        }
        out.write(0);
        writeShort(out, TYPE_TXT);
        writeShort(out, CLASS_IN);
        writeTxtRecord(out, request);
        writeTxtRecord(out, authorization);
        return out.toByteArray();
    }

    /**
     * A TXT record owned by the question's name (pointer to offset 12), its text in segments of at
     * most 255 bytes, each after its length byte.
     */
    private static void writeTxtRecord(ByteArrayOutputStream out, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        int segments = (bytes.length + 254) / 255;
        int dataLength = bytes.length + segments;
        if (dataLength > 0xffff) {
            throw new IllegalArgumentException("TXT record too long");
        }
        writeShort(out, 0xC00C);
        writeShort(out, TYPE_TXT);
        writeShort(out, CLASS_IN);
        writeShort(out, 0);
        writeShort(out, 0);
        writeShort(out, dataLength);
        for (int offset = 0; offset < bytes.length; offset += 255) {
            int length = Math.min(255, bytes.length - offset);
            out.write(length);
            out.write(bytes, offset, length);
        }
    }

    private static void writeShort(ByteArrayOutputStream out, int value) {
        out.write((value >> 8) & 0xff);
        out.write(value & 0xff);
    }

    /**
     * Moves the buffer past one DNS name: labels up to the empty one, or up to a compression
     * pointer.
     */
    public static void skipDnsName(ByteBuffer buffer) {
        while (true) {
            int length = buffer.get();
            if ((length & 0xC0) == 0xC0) {
                buffer.get(); // second byte of pointer
                break;
            } else if (length == 0) {
                break;
            } else {
                for (int i = 0; i < length; i++) buffer.get();
            }
        }
    }
}

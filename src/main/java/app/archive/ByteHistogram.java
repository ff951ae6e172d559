package app.archive;

/** How often each byte value occurs in the bytes read so far, for the entropy of a stream. */
public final class ByteHistogram {

    public static final double LN_256 = Math.log(256);

    public long[] counts = new long[256];

    public long total;

    public void update(byte[] bytes, int offset, int length) {
        for (int i = offset; i < offset + length; i++) {
            counts[bytes[i] & 0xff]++;
        }
        total += length;
    }
}

package hash;

/**
 * A digest with the multihash code of the algorithm that made it.
 */
public final class HashValue implements java.io.Serializable {

    public enum Algorithm {
        sha1(0x11),
        sha256(0x12);

        public final int index;

        Algorithm(int index) {
            this.index = index;
        }
    }

    public final Algorithm algorithm;
    public final byte[] bytes;

    public HashValue(Algorithm algorithm, byte[] bytes) {
        this.algorithm = algorithm;
        this.bytes = bytes;
    }
}

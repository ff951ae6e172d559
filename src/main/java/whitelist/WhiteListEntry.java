package whitelist;

import java.util.Arrays;

/**
 * One entry of the policy's whitelist: the SHA-1 of a package name and, when the entry names
 * one, the SHA-1 of the certificate that the package must be signed with. Entries compare by
 * content.
 */
public final class WhiteListEntry {
    public final byte[] hash;
    public final byte[] secondHash;

    public WhiteListEntry(byte[] hash, byte[] secondHash) {
        this.hash = hash;
        this.secondHash = secondHash;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WhiteListEntry)) {
            return false;
        }
        WhiteListEntry other = (WhiteListEntry) o;
        return Arrays.equals(hash, other.hash) && Arrays.equals(secondHash, other.secondHash);
    }

    @Override
    public int hashCode() {
        return 31 * Arrays.hashCode(hash) + Arrays.hashCode(secondHash);
    }
}

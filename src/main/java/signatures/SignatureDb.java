package signatures;

import app.manifest.digest.Digestable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stream.matcher.PatternElement;

/**
 * The package signature database: for a package, known by the SHA-1 of its name, the entries that
 * apply to a range of its versions, each with the assessments (patterns) it gives.
 */
public final class SignatureDb {

    /** One entry: the package's name hash, the version range it covers and its assessments. */
    public static final class SignatureEntry {
        public final byte[] packageNameHash;
        public final PackageVersion minVersion;
        public final PackageVersion maxVersion;
        /** The entry as stored; the heuristics tag their findings with its digest. */
        public final Digestable content;
        public final PatternElement[] patterns;

        public SignatureEntry(byte[] packageNameHash, PackageVersion minVersion, PackageVersion maxVersion,
                Digestable content, PatternElement[] patterns) {
            this.packageNameHash = packageNameHash;
            this.minVersion = minVersion;
            this.maxVersion = maxVersion;
            this.content = content;
            this.patterns = patterns;
        }

        /** Whether the version lies in the entry's range; an open end takes any version. */
        public final boolean covers(PackageVersion version) {
            return (minVersion == null || minVersion.compareTo(version) <= 0)
                    && (maxVersion == null || maxVersion.compareTo(version) >= 0);
        }
    }

    public final List<SignatureEntry> entries = new ArrayList<>();

    /** The entries for the package with that name hash whose range covers the version. */
    public final List<SignatureEntry> findEntries(byte[] packageNameHash, PackageVersion version) {
        List<SignatureEntry> found = new ArrayList<>();
        for (SignatureEntry entry : entries) {
            if (Arrays.equals(entry.packageNameHash, packageNameHash) && entry.covers(version)) {
                found.add(entry);
            }
        }
        return found;
    }
}

package signatures;

import java.util.ArrayList;
import java.util.List;

import stream.matcher.PatternElement;

/**
 * A set of resource signatures: digests of known resources (an APK's signing certificate, a
 * package's or file's SHA-1), each with the assessments (patterns) that a match gives.
 */
public final class ResourceSignatureSet {

    /** One known digest and its assessments. */
    public static final class ResourceSignature {
        public final byte[] bytes;
        public final PatternElement[] patterns;

        public ResourceSignature(byte[] bytes, PatternElement[] patterns) {
            this.bytes = bytes;
            this.patterns = patterns;
        }
    }

    public final List<ResourceSignature> signatures = new ArrayList<>();
}

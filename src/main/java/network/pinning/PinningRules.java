/*
 * Immutable pinning rules: hashes, TLS versions and cipher suites, each kept as a read-only view
 * or as an empty list when null, plus a strict flag.
 */
package network.pinning;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PinningRules {
    public final boolean strict;
    public final List<String> hashes;
    public final List<String> cipherSuites;
    public final List<String> tlsVersions;

    /**
     * The parameters come in the order hashes, TLS versions, cipher suites, strict, which differs
     * from the order the fields are declared in; callers must follow the parameter order.
     */
    public PinningRules(ArrayList<String> hashes, ArrayList<String> tlsVersions, ArrayList<String> cipherSuites, boolean strict) {
        this.hashes = hashes != null
                ? Collections.unmodifiableList(hashes)
                : Collections.emptyList();

        this.tlsVersions = tlsVersions != null
                ? Collections.unmodifiableList(tlsVersions)
                : Collections.emptyList();

        this.cipherSuites = cipherSuites != null
                ? Collections.unmodifiableList(cipherSuites)
                : Collections.emptyList();

        this.strict = strict;
    }

}

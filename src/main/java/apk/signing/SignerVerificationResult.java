/*
 * Holds one signer's outcome: algorithm names, certificates, proof-of-rotation blocks and whether
 * it verified. The two constructors that start with an int drop signatureVersion, and defaultsMask
 * where given, and forward the rest, so a result carries no version.
 */
package apk.signing;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class SignerVerificationResult {
    public final Set<String> algorithmNames;
    public final List<X509Certificate> certificates;
    public final List<ProofOfRotationBlock> proofOfRotation;
    public final Boolean verified;

    public SignerVerificationResult(int signatureVersion, HashSet algorithmNames, ArrayList certificates, Boolean verified, List proofOfRotation) {
        this(algorithmNames, certificates, verified, proofOfRotation);
    }

    public SignerVerificationResult(int signatureVersion, HashSet algorithmNames, ArrayList certificates, Boolean verified, List proofOfRotation, int defaultsMask) {
        this(algorithmNames, certificates, verified, proofOfRotation);
    }

    /**
     * Stores the given references by plain assignment, without copying.
     */
    public SignerVerificationResult(Set<String> algorithmNames, List<X509Certificate> certificates, Boolean verified, List<ProofOfRotationBlock> proofOfRotation) {
        this.algorithmNames = algorithmNames;
        this.certificates = certificates;
        this.verified = verified;
        this.proofOfRotation = proofOfRotation;
    }

    /**
     * Always throws a NullPointerException, so this constructor never yields an instance.
     */
    public SignerVerificationResult() {
        throw null;
    }
}

package app.scan.heuristics;

import java.util.Arrays;

import app.assets.ByteArrayKey;
import app.assets.Scanner2;
import app.assets.AssessmentRecord;
import app.assets.Heuristic;
import app.assets.Asset;
import app.assets.AbstractScanNode;

import signatures.ResourceSignatureSet;

import stream.matcher.PatternElement;

import app.resources.AppUtils;

public abstract class SignatureMatchingHeuristic extends AbstractScanNode
        implements Heuristic {

    public final ResourceSignatureSet signatureSet;


    /**
     * Base constructor.
     *
     * @param signatures The signature set against which to scan
     * @param phase      The scan phase
     */
    public SignatureMatchingHeuristic(ResourceSignatureSet signatures, int phase) {
        super(phase);

        this.signatureSet = signatures;
    }


    /**
     * Whether the heuristic has signatures to match against.
     */
    public boolean matches() {
        return signatureSet.signatures != null && !signatureSet.signatures.isEmpty();
    }


    /**
     * Match the specified digest against the signature set and process an assessment
     * if it matches.
     *
     * @param digest The digest of the asset's resource signature(s).
     * @param asset  The asset relating to the digest.
     * @param s      The data scanner instance used to report the assessment
     */
    public final void matchSignature(byte[] digest, Asset asset, Scanner2 s) {
        // A null digest reports nothing.
        if (digest == null) {
            return;
        }

        PatternElement[] patRef = null;

        if (signatureSet.signatures != null) {
            // Only the first signature whose bytes equal the digest is used; later duplicates are
            // ignored.
            for (ResourceSignatureSet.ResourceSignature sig : signatureSet.signatures) {
                if (Arrays.equals(sig.bytes, digest)) {
                    patRef = sig.patterns;
                    break;
                }
            }
        }

        // With no match, or no signatures, nothing is reported.
        if (patRef != null) {
            for (PatternElement pattern : patRef) {
                AssessmentRecord cr = AppUtils.mapToCallRequest(pattern, this);
                if (cr.isTerminal()) {
                    // Terminal records are tagged with the matched digest itself.
                    cr.tag = new ByteArrayKey(digest);
                }

                s.report(asset, cr);
            }
        }
    }
}

package app.scan.heuristics;

import com.peltara.scan.ScannerException;

import java.util.List;

import app.assets.Scanner2;
import app.assets.Asset;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import signatures.ResourceSignatureSet;

/**
 * This abstract class provides common functionality for resource
 * signature scanning.
 */
public abstract class ResourceSignatureHeuristic extends SignatureMatchingHeuristic {

    public static final Logger LOG
            = LoggerFactory.getLogger(ResourceSignatureHeuristic.class);


    /**
     * Base constructor.
     *
     * @param signatures The signature set against which to scan
     * @param phase      The scan phase
     */
    public ResourceSignatureHeuristic(ResourceSignatureSet signatures,
                                      int phase) {
        super(signatures, phase);
    }


    /**
     * Final; subclasses customize through isApplicable and getResourceHashes. Any exception is
     * logged and stops the remaining hashes for this asset.
     */
    @Override
    public final void evaluate(Scanner2 scanner, Asset asset) throws ScannerException {
        try {
            if (isApplicable(asset)) {
                List<byte[]> resHashes = getResourceHashes(asset);

                for (byte[] hash : resHashes) {
                    matchSignature(hash, asset, scanner);
                }
            }
        } catch (Exception e) {
            LOG.warn("Could not apply resource signature heuristic: "
                    + e.toString());
        }
    }


    /**
     * Checks if this heuristic is applicable for the specified asset.
     *
     * @param asset The asset against which to test.
     * @return TRUE if this heuristic can be applied to the asset; FALSE otherwise.
     */
    public boolean isApplicable(Asset asset) {
        // By default every asset is applicable.
        return true;
    }


    /**
     * Gets the digests of the resources pertaining to the specified asset.
     *
     * @param asset The asset against which to test.
     * @return The resource digests.
     */
    public abstract List<byte[]> getResourceHashes(Asset asset)
            throws ScannerException;
}

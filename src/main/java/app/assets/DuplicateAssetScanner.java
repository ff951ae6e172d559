package app.assets;

import app.mivonix.MivonixSettings;
import com.peltara.scan.ResourceMetadata;
import com.peltara.scan.ScannerException;

import java.util.HashSet;
import java.util.Optional;

import org.apache.commons.lang3.NotImplementedException;

/**
 * Reports assets whose URI has already been seen.
 */
public final class DuplicateAssetScanner extends AbstractScanNode implements Heuristic, DuplicateDetector {

    public Scanner2 scanContext;

    public Asset asset;

    public HashSet seen;

    /**
     * Constructor.
     *
     * @param depthLevel The depth of this scanner in the scanned tree
     */
    public DuplicateAssetScanner(final int depthLevel) {
        super(depthLevel);
    }

    /**
     * Returns true only when uri was passed to an earlier call. The uri is recorded either way.
     */
    @Override
    public final boolean isDuplicate(final String uri, final ResourceMetadata mivonixSettings) {
        boolean isDuplicate = false;

        // Every repeat produces one assessment and one assertion against asset, not just the first
        // repeat.
        if (seen.contains(uri)) {
            // This is a duplicate asset being scanned
            isDuplicate = true;

            // One MivonixSettings wraps the caller's metadata and serves as the tag on both
            // reported items.
            final MivonixSettings settings = new MivonixSettings(mivonixSettings);

            // Generate the assessment that this package is being duplicated
            AssessmentRecord duplicateAssessment = new AssessmentRecord(1459L, this, Optional.empty(),
                    Optional.of(Integer.valueOf(1459)), false);
            duplicateAssessment.tag = settings;

            // Report to scanner that there was a duplicate in this archive
            scanContext.report(asset, duplicateAssessment);

            // Add an assertion to this asset so it can be tagged/fed
            AssetAssertion duplicateAsset = new DuplicatePackageAsset();
            duplicateAsset.tag = settings;
            scanContext.report(asset, duplicateAsset);
        }

        // Add to the seen list
        this.seen.add(uri);

        return isDuplicate;
    }

    @Override
    public final void evaluate(final Scanner2 scanContext, final Asset asset) throws ScannerException {
        throw new NotImplementedException("evaluate is not implemented at this time");
    }

}

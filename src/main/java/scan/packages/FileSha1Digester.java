package scan.packages;

import com.peltara.scan.ScannerException;

import java.util.Collections;
import java.util.List;

import app.assets.Asset;
import app.scan.heuristics.BaseHeuristic;
import app.scan5.ThreatPackageInfo;
import app.scanner.archive.FileResource;
import signatures.ResourceSignatureSet;

/**
 * The known-file heuristic: the SHA-1 of a file's content, or of an installed app's base APK,
 * matched against the policy's file hashes.
 */
public final class FileSha1Digester extends BaseHeuristic {

    public FileSha1Digester(ResourceSignatureSet signatures, int phase) {
        super(signatures, phase);
    }

    @Override
    public final boolean isApplicable(Asset asset) {
        return asset instanceof FileResource || asset instanceof ThreatPackageInfo;
    }

    /**
     * One digest; none when the content cannot be read.
     */
    @Override
    public final List<byte[]> getResourceHashes(Asset asset) throws ScannerException {
        final byte[] digest = asset instanceof FileResource
                ? ((FileResource) asset).computeSha1()
                : ((ThreatPackageInfo) asset).getDigest();
        return digest == null ? Collections.emptyList() : Collections.singletonList(digest);
    }
}

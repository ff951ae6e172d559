/*
 * Filter step that gathers signature hashes for an asset and passes each one to matchSignature
 * with the scanner. A scan report source supplies cached hashes and falls back to reading its APK
 * report once it has been scanned. An ApkFile supplies its own signatures, and any other asset
 * throws IllegalArgumentException.
 */
package scan.packages;

import com.peltara.android.apk.file.ApkException;
import com.peltara.scan.ScannerException;
import com.peltara.shaded.slf4j.Logger;

import apk.ApkFile;
import app.assets.Asset;
import app.assets.Scanner2;
import app.device2.IoUtils;
import app.filters.ConstantTrueFilter;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.scan5.ScanReportSource;
import signatures.ResourceSignatureSet;

import java.io.IOException;
import java.util.Set;

public final class SignatureExtractor extends ConstantTrueFilter {
    public static final Logger logger;

    static {
        int i = LoggerFactory.INIT;
        logger = LoggerFactory.getLogger(SignatureExtractor.class.getName());
    }

    public SignatureExtractor(ResourceSignatureSet heuristicContext, int i) {
        super(heuristicContext, i);
    }

    @Override // app.filters.ConstantTrueFilter
    public final void evaluate(Scanner2 scanner, Asset asset) throws ScannerException {
        Set<byte[]> hashes = null;
        if (asset instanceof ScanReportSource) {
            ScanReportSource scanReportSource = (ScanReportSource) asset;
            hashes = scanReportSource.getHashes();
            // No cached signatures: read them from the APK itself.
            if ((hashes == null || hashes.isEmpty()) && scanReportSource.isScanned()) {
                // Declared outside the inner try so the finally block has a value to close whether
                // or not getReport succeeded.
                ApkFile apkFile = null;
                try {
                    try {
                        apkFile = scanReportSource.getReport();
                        hashes = apkFile.getSignatures();
                    } catch (ApkException e) {
                        // Read errors are logged, not thrown. hashes then keeps the cached null or
                        // empty value, and nothing is matched.
                        logger.error("Could not extract signature from " + scanReportSource.getName(), e);
                    } catch (IOException e2) {
                        logger.error("Could not read " + scanReportSource.getName(), e2);
                    }
                } finally {
                    IoUtils.closeQuietly(apkFile);
                }
            }
        } else if (asset instanceof ApkFile) {
            hashes = ((ApkFile) asset).getSignatures();
        } else {
            throw new IllegalArgumentException(SignatureExtractor.class.getName() + " cannot evaluate " + asset.getClass().getName());
        }
        // A null set matches nothing; otherwise each hash is matched separately against this
        // asset.
        if (hashes != null) {
            for (byte[] hash : hashes) {
                matchSignature(hash, asset, scanner);
            }
        }
    }
}

package whitelist;

import com.peltara.scan.ScannerException;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Set;

import app.assets.AbstractScanNode;
import app.assets.Asset;
import app.assets.Heuristic;
import app.assets.Scanner2;
import app.scan5.PackageEntry;
import app.scan5.ThreatPackageInfo;

/**
 * An installed app is whitelisted when an entry holds the SHA-1 of its package name and either
 * names no certificate or names one of the app's signer certificates. Other assets are never
 * whitelisted. As a check it reports nothing: it logs the assets it lets through, and the scanner
 * skips their further checks.
 */
public class WhiteList extends AbstractScanNode implements Heuristic {
    public static final Logger LOG = LoggerFactory.getLogger(WhiteList.class.getName());

    public final WhiteListSource source;

    public WhiteList(WhiteListSource source) {
        this.source = source;
    }

    public boolean contains(Asset asset) {
        final ThreatPackageInfo app = asset instanceof PackageEntry
                ? ((PackageEntry) asset).threatPackageInfo
                : asset instanceof ThreatPackageInfo ? (ThreatPackageInfo) asset : null;
        if (source == null || app == null || app.packageInfo.packageName == null) {
            return false;
        }
        final byte[] nameHash;
        try {
            nameHash = MessageDigest.getInstance("SHA1")
                    .digest(app.packageInfo.packageName.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new UnsupportedOperationException("SHA1 digest is not available.", e);
        }
        Set<byte[]> signatures = null;
        for (WhiteListEntry entry : source.entries) {
            if (!java.util.Arrays.equals(entry.hash, nameHash)) {
                continue;
            }
            if (entry.secondHash == null) {
                return true;
            }
            if (signatures == null) {
                signatures = app.getSignatures();
                if (signatures == null) {
                    return false;
                }
            }
            for (byte[] signature : signatures) {
                if (java.util.Arrays.equals(signature, entry.secondHash)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void evaluate(Scanner2 scanner, Asset asset) throws ScannerException {
        if (contains(asset)) {
            LOG.info("Whitelisted: {}", asset.getUri());
        }
    }
}

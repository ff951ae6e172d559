/*
 * Version heuristic that, for an installed package, produces one entry holding the package name,
 * the SHA1 digest of that name and the parsed version code; other assets fall back to the parent
 * heuristic. appliesTo admits package info and zip containers. collectPackageVersions handles
 * package info itself and passes zip containers and anything else to the parent.
 */
package scan.packages;

import android.content.pm.PackageInfo;

import com.peltara.scan.ScannerException;
import com.peltara.shaded.slf4j.Logger;

import app.assets.Asset;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.scan.heuristics.PackageVersionHeuristic;
import app.scan5.PackageEntry;
import app.scan5.ThreatPackageInfo;
import signatures.SignatureDb;
import signatures.PackageVersion;
import app.scanner.archive.ZipContainer;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.apache.commons.lang3.tuple.Triple;

public final class PackageDigester extends PackageVersionHeuristic {
    public static final Logger logger;

    static {
        int i = LoggerFactory.INIT;
        logger = LoggerFactory.getLogger(PackageDigester.class.getName());
    }

    public PackageDigester(SignatureDb heuristicContext) {
        super(heuristicContext);
    }

    @Override // app.scan.heuristics.PackageVersionHeuristic
    public final boolean appliesTo(Asset asset) {
        return (asset instanceof ThreatPackageInfo) || (asset instanceof ZipContainer);
    }

    @Override // app.scan.heuristics.PackageVersionHeuristic
    public final ArrayList collectPackageVersions(Asset asset) throws ScannerException {
        ThreatPackageInfo threatPackageInfo;
        // A PackageEntry is checked first, so a wrapper always uses the package info it carries.
        if (asset instanceof PackageEntry) {
            threatPackageInfo = ((PackageEntry) asset).threatPackageInfo;
        } else if (asset instanceof ThreatPackageInfo) {
            threatPackageInfo = (ThreatPackageInfo) asset;
        } else {
            threatPackageInfo = null;
        }
        if (threatPackageInfo != null) {
            PackageInfo packageInfo;
            MessageDigest messageDigest;
            try {
                packageInfo = threatPackageInfo.packageInfo;
                messageDigest = MessageDigest.getInstance("SHA1");
            } catch (NoSuchAlgorithmException e) {
                throw new UnsupportedOperationException("SHA1 digest is not available.");
            }
            ArrayList list = new ArrayList<>();
            String packageName = packageInfo.packageName;
            // getBytes uses the platform default charset, and a SHA1 digest is always 20 bytes.
            byte[] digest = messageDigest.digest(packageName.getBytes());
            // Entry: package name, its SHA1 digest and the parsed version code.
            try {
                // The int version code goes through its decimal text before PackageVersion.parse;
                // for example, 42 becomes "42".
                list.add(Triple.of(packageName, digest, PackageVersion.parse(String.valueOf(packageInfo.versionCode))));
            } catch (NumberFormatException e) {
                // An unparsable version code is only logged, so the caller then gets an empty list
                // rather than an exception.
                logger.error("Failed to parse versionCode for app package:", e);
            }
            return list;
        }
        return super.collectPackageVersions(asset);
    }
}

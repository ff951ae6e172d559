/*
 * Resource-signature heuristic that hashes names with SHA1 for matching. A package asset yields a
 * single digest of its package name, and a zip container yields one digest per entry name.
 * isApplicable admits both kinds, and isEnabled never switches the heuristic off. Any other asset
 * reaching getResourceHashes is rejected with IllegalArgumentException.
 */
package scan.packages;

import android.content.pm.PackageInfo;

import com.peltara.scan.ScannerException;

import app.assets.Asset;
import app.scan.heuristics.ResourceSignatureHeuristic;
import app.scan5.PackageEntry;
import app.scan5.ThreatPackageInfo;
import signatures.ResourceSignatureSet;
import app.scanner.archive.ZipContainer;
import app.scanner.archive.ZipEntryInfo;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PackageSha1Digester extends ResourceSignatureHeuristic {
    @Override // app.scan.heuristics.ResourceSignatureHeuristic
    public final boolean isEnabled() {
        return true;
    }

    public PackageSha1Digester(ResourceSignatureSet heuristicContext, int i) {
        super(heuristicContext, i);
    }

    @Override // app.scan.heuristics.ResourceSignatureHeuristic
    public final boolean isApplicable(Asset asset) {
        return asset instanceof ThreatPackageInfo || (asset instanceof ZipContainer);
    }

    @Override // app.scan.heuristics.ResourceSignatureHeuristic
    public final List<byte[]> getResourceHashes(Asset asset) throws ScannerException {
        ThreatPackageInfo threatPackageInfo;
        if (asset instanceof PackageEntry) {
            threatPackageInfo = ((PackageEntry) asset).threatPackageInfo;
        } else {
            threatPackageInfo = asset instanceof ThreatPackageInfo ? (ThreatPackageInfo) asset : null;
        }
        if (threatPackageInfo != null) {
            PackageInfo packageInfo = threatPackageInfo.packageInfo;
            // A package without a name yields null, not an empty list.
            if (packageInfo.packageName == null) {
                return null;
            }
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
                // The name is encoded with the default charset, as in PackageDigester, so both
                // produce the same digest for the same name.
                return Collections.singletonList(messageDigest.digest(packageInfo.packageName.getBytes(Charset.defaultCharset())));
            } catch (NoSuchAlgorithmException e) {
                throw new UnsupportedOperationException("SHA1 digest is not available.", e);
            }
        }
        try {
            MessageDigest messageDigest2 = MessageDigest.getInstance("SHA1");
            ArrayList arrayList = new ArrayList();
            if (asset instanceof ZipContainer) {
                // digest() resets the MessageDigest after each call, so one instance serves every
                // entry. The digests follow getEntries order, and an empty container gives an
                // empty list.
                for (ZipEntryInfo zipEntryInfo : ((ZipContainer) asset).getEntries()) {
                    arrayList.add(messageDigest2.digest(zipEntryInfo.name.getBytes()));
                }
                return arrayList;
            }
            // This is thrown inside the try but is not caught there, since only
            // NoSuchAlgorithmException is handled.
            throw new IllegalArgumentException(PackageSha1Digester.class.getName() + " cannot evaluate " + asset.getClass().getName());
        } catch (NoSuchAlgorithmException unused) {
            throw new UnsupportedOperationException("SHA1 digest is not available.");
        }
    }
}

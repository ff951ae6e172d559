/*
 * Converts a package wrapper into an AppSecurityResult. If the SecurityResourceManager singleton
 * already holds a result for the package URI, that result is reused; otherwise a new one is
 * created, named, given a fresh guid and cached. The manifest is itself an asset identified by its
 * creation time. Its apps and appsByPackage fields stay null until a caller such as
 * ScannableManifestBuilder.build or SecurityResourceScanner.check assigns them.
 */
package app.scan5;

import app.assets.AbstractAsset;
import app.device2.UuidGenerator;
import hashing.HashUtils;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.resourcedata.SecurityResourceManager;
import app.scan9.ScanResultUtils;
import com.peltara.appssecurity.security.AppSecurityResult;
import com.peltara.shaded.slf4j.Logger;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public final class ScannableManifest extends AbstractAsset {
    public static final Logger LOG = LoggerFactory.getLogger(ScannableManifest.class.getName());
    public List<AppSecurityResult> apps;
    public Map<String, AppSecurityResult> appsByPackage;
    public final UuidGenerator guidFactory = new UuidGenerator();
    public final SecurityResourceManager resourceCache = SecurityResourceManager.getInstance();

    public ScannableManifest() {
        // The id is built from the creation time in milliseconds, so two manifests made in the
        // same millisecond share an id.
        super("manifest://" + System.currentTimeMillis());
    }

    public final AppSecurityResult toScannableApp(ThreatPackageInfo app) {
        AppSecurityResult result;
        String uri = app.getUri();
        // On a cache hit only the hash is refreshed from the current digest; the found result
        // keeps its guid and name, and nothing is written back.
        if ((result = resourceCache.findScannableResource(uri)) != null) {
            result.hash = HashUtils.encodeHex(app.getDigest());
        } else {
            result = new AppSecurityResult(
                    HashUtils.encodeHex(app.getDigest()),
                    app.getUri(),
                    null,
                    null);
            result.appName = ScanResultUtils.getAppName(result);
            // A guid is generated only on a miss, so a result found in the cache keeps its earlier
            // guid.
            result.guid = this.guidFactory.generate();
            // Masks every other segment of the package name before logging it.
            String packageName = app.packageInfo.packageName;
            String maskedPackageName;
            if (StringUtils.isEmpty(packageName)) {
                maskedPackageName = "";
            } else {
                StringBuilder builder = new StringBuilder();
                int segment = 0;
                int next;
                // Even segments become *** and odd segments are copied with their leading dot; for
                // com.example.app, next goes 3, 11, -1 and the output is ***.example***. Searching
                // from start + 1 stops the dot at start from being found again.
                for (int start = 0; start != -1; start = next) {
                    next = packageName.indexOf('.', start + 1);
                    if (segment % 2 == 0) {
                        builder.append("***");
                    } else {
                        builder.append(packageName.substring(start, next != -1 ? next : packageName.length()));
                    }
                    segment++;
                }
                maskedPackageName = builder.toString();
            }
            LOG.info("Setting Guid: {} to a new ScannableApp resource with package name {}", result.guid, maskedPackageName);
            resourceCache.replaceResource(result);
        }
        return result;
    }
}

/*
 * Scans the single asset held in the inherited resource field. A FileResource or ThreatPackageInfo
 * is first wrapped in a one-entry ScannableManifest. That manifest is handed to the cloud scanner
 * when the network is connected and quarantine settings are disabled. The local
 * SecurityPolicyScanner then checks the same resource. The resourceSync begin and end calls
 * bracket only the cloud step, and the manifest is closed quietly after the local scan.
 */
package app.scan5;

import app.assets.Asset;
import app.assets.Scanner2;
import app.cloudscan.CloudScanner;
import app.config2.ApplicationProvider;
import app.device2.ConnectivityHelper;
import app.device2.IoUtils;
import app.di.components.ServiceLocator;
import hashing.HashUtils;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.resourcedata.SecurityResourceManager;
import app.resourcesync.ResourceSync;
import app.scan9.ScanResultUtils;
import app.scanner.archive.FileResource;
import com.peltara.appssecurity.security.AppSecurityResult;
import com.peltara.appssecurity.security.SecuritySettingsProvider;
import com.peltara.scan.ScannerException;
import com.peltara.shaded.slf4j.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import security.scan.ScanManager;

public final class SecurityResourceScanner extends ResourceVisitor {
    public static final Logger LOG = LoggerFactory.getLogger(SecurityResourceScanner.class.getName());

    public final ScannableManifestBuilder manifestBuilder;
    public final CloudScanner cloudScanner;
    public final SecurityPolicyScanner localScanner;
    public final ConnectivityHelper scanPolicy;
    public final ResourceSync resourceSync;

    public SecurityResourceScanner() {
        // The returned instance is discarded; the call matters only for whatever getInstance does
        // when first used.
        SecurityResourceManager.getInstance();
        this.manifestBuilder = new ScannableManifestBuilder();
        this.localScanner = new SecurityPolicyScanner();
        this.cloudScanner = new CloudScanner();
        this.scanPolicy = new ConnectivityHelper(ServiceLocator.get(ApplicationProvider.class).application());
        this.resourceSync = ServiceLocator.get(SecuritySettingsProvider.class).getLogSettings();
    }

    @Override
    public final void check(Scanner2 scanner) throws ScannerException {
        Asset asset = resource;
        ScannableManifest manifest = null;
        // Files get a result built here from the file's SHA-1. Unlike toScannableApp, a newly
        // created result is not passed to replaceResource.
        if (asset instanceof FileResource) {
            FileResource file = (FileResource) asset;
            manifest = new ScannableManifest();
            String uri = file.getUri();
            AppSecurityResult result = manifest.resourceCache.findScannableResource(uri);
            if (result != null) {
                // A cached result for the same URI keeps its guid and name and only gets the new
                // hash.
                result.hash = HashUtils.encodeHex(file.computeSha1());
            } else {
                String hash = HashUtils.encodeHex(file.computeSha1());
                String fileUri = file.getUri();
                result = new AppSecurityResult(hash, fileUri, null, null);
                result.guid = manifest.guidFactory.generate();
                result.appName = ScanResultUtils.getAppName(result);
            }
            ArrayList<AppSecurityResult> results = new ArrayList<>();
            results.add(result);
            manifest.apps = Collections.unmodifiableList(results);
            // A file has no package name, so the by-package map is empty.
            manifest.appsByPackage = Collections.emptyMap();
        } else if (asset instanceof ThreatPackageInfo) {
            ThreatPackageInfo app = (ThreatPackageInfo) asset;
            manifest = new ScannableManifest();
            AppSecurityResult result = manifest.toScannableApp(app);
            ArrayList<AppSecurityResult> results = new ArrayList<>();
            results.add(result);
            HashMap<String, AppSecurityResult> resultsByPackage = new HashMap<>();
            resultsByPackage.put(app.packageInfo.packageName, result);
            manifest.apps = Collections.unmodifiableList(results);
            manifest.appsByPackage = Collections.unmodifiableMap(resultsByPackage);
        }
        // If the resource is neither type, manifest is still null here and is passed on as null.
        resourceSync.begin();
        if (scanPolicy.isNetworkConnected()) {
            // The cloud scan runs only when the device is online and quarantine is disabled;
            // otherwise only the local scan below runs.
            if (!ServiceLocator.get(SecuritySettingsProvider.class).getQuarantineSettings().isEnabled()) {
                LOG.info("SecurityResourceScanner starting cloud scan");
                // The scanner reads the manifest from this field, so it must be set before scan is
                // called.
                cloudScanner.manifest = manifest;
                cloudScanner.scan(scanner);
            }
        }
        resourceSync.end();
        LOG.info("SecurityResourceScanner starting local scan");
        // The shared scan phase is switched before the local scan starts.
        ScanManager.instance.phase = ScanManager.ScanPhase.LOCAL_SCANNING;
        // The local scanner is given the raw resource, not the manifest built above.
        localScanner.currentResource = resource;
        localScanner.check(scanner);
        IoUtils.closeQuietly(manifest);
    }
}

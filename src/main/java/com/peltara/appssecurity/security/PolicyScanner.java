package com.peltara.appssecurity.security;

import com.peltara.scan.ScannerException;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import apk.ApkFile;
import app.assets.Asset;
import app.assets.ScanState;
import app.assets.Scanner2;
import app.device2.IoUtils;
import config.ScanConfigComponent;
import app.di.components.ServiceLocator;
import features.FeatureSet;
import features.PolicyConfig;
import app.ota.OtaScanTask;
import scan.packages.FileSha1Digester;
import scan.packages.PackageDigester;
import scan.packages.PackageSha1Digester;
import scan.packages.SignatureExtractor;
import signatures.ResourceSignatureSet;
import signatures.SignatureDb;
import app.scan5.ScanReportSource;
import whitelist.WhiteList;
import whitelist.WhiteListSource;

/**
 * Scan state that runs the policy heuristics, the whitelist, the test signature
 * check and the manifest filter on each visited asset.
 */
public final class PolicyScanner extends ScanState {

    public static final Logger LOG = LoggerFactory.getLogger(PolicyScanner.class.getName());

    /**
     * Built on the first APK this scanner sees and reused for every APK after that.
     */
    public ManifestResourceFilter manifestFilter;
    public SignatureWhiteList whitelistFilter;
    public final TestSignatureDetector testSignatureDetector = new TestSignatureDetector();

    /**
     * Create a scanner using the given policy.
     *
     * @param config the config used to generate the scanner
     *
     * @throws ScannerException if the config is null
     */
    public static PolicyScanner fromConfig(final OtaScanTask config) throws ScannerException {
        // A null task throws rather than producing a scanner with no heuristics set.
        if (config == null) {
            throw new ScannerException("[apps-security] in memory policy not ready");
        }
        final PolicyScanner scanner = new PolicyScanner();

        // Assign each configured source to its respective heuristic
        scanner.setAppPolicy(config.primaryStore);
        // Each setter builds a new heuristic, so calling a setter again replaces the one set
        // earlier.
        scanner.setCertPolicy(config.secondaryStore);
        scanner.setHashPolicy(config.tertiaryStore);
        scanner.patternTable = config.patternTable;
        scanner.setFilePolicy(config.prefsStore);
        // The whitelist is rebuilt from this source; isWhitelisted reads it for every asset.
        scanner.setWhitelistSource(config.sessionTracker);
        scanner.auxPatternTable = config.auxPatternTable;

        // Copies of the lists, so that they can be modified safely
        scanner.fileTypes = new ArrayList<>(config.fileTypes);
        scanner.ignoredTypes = new ArrayList<>(config.ignoredTypes);
        scanner.ruleSet = config.ruleSet;
        scanner.classifier = config.classifier;
        scanner.version = config.version;

        return scanner;
    }

    /**
     * Order matters here. The app heuristic runs before the whitelist check, so whitelisted assets
     * still get app findings, and every later check is skipped for them. The finally block closes
     * the asset on every path, including the early return.
     */
    @Override
    public final void scan(final Scanner2 scanner, Asset asset) throws ScannerException {
        try {
            // Scanners other than ScanContext always run the app policy. That one runs it
            // only when runsAppPolicy is set.
            if (!(scanner instanceof ScanContext) || ((ScanContext) scanner).runsAppPolicy) {
                sha1Digester.evaluate(scanner, asset);
            }

            // Check against the whitelist
            if (isWhitelisted(asset)) {
                Objects.toString(asset);
                LOG.getClass();
                return;
            }

            this.packageInspector.evaluate(scanner, asset);

            signatureExtractor.evaluate(scanner, asset);

            // Check if the asset is signed with test certificates only
            testSignatureDetector.evaluate(scanner, asset);

            // The file heuristic is optional
            if (packageDigester != null) {
                packageDigester.evaluate(scanner, asset);
            }

            // After this reassignment, the manifest scan and the finally block both work on the
            // report rather than on the asset passed in.
            if (asset instanceof ScanReportSource) {
                asset = ((ScanReportSource) asset).getReport();
            }
            // The same rule applies as for the app policy: only a ScanContext can switch
            // the manifest scan off, and only APK assets reach it.
            if ((!(scanner instanceof ScanContext) || ((ScanContext) scanner).scansManifest)
                    && asset instanceof ApkFile) {
                final ApkFile apk = (ApkFile) asset;

                // Reuse the filter for later archives
                if (manifestFilter == null) {
                    manifestFilter = new ManifestResourceFilter(apk);
                } else {
                    manifestFilter.scanTarget = apk;
                }
                manifestFilter.check(scanner);
            }

        } catch (IOException e) {
            // Callers see only ScannerException; the message and the cause are kept.
            throw new ScannerException(e.getMessage(), e);
        } finally {
            // Ensure to close resources which implement Closeable interface
            if (asset instanceof Closeable) {
                IoUtils.closeQuietly((Closeable) asset);
            }
        }
    }

    /**
     * Check if the asset matches the whitelist, unless the whitelist is disabled by the policy configuration.
     *
     * @param asset the asset to be scanned
     *
     * @return {@code true} if the whitelist is enabled and the asset is in the whitelist
     */
    public final boolean isWhitelisted(final Asset asset) {
        // The config is looked up on every call, so a policy change applies from the next asset
        // on.
        final PolicyConfig policyConfig = ServiceLocator.get(ScanConfigComponent.class).policyConfig();
        final boolean restricted = policyConfig.restrictions.active;
        // The whitelist can only be turned off while restrictions are active; without them the
        // feature flag is never read.
        if (restricted && !policyConfig.featureSet.isEnabled(FeatureSet.Feature.WHITE_LIST)) {
            LOG.getClass();
            return false;
        }

        final WhiteList filter = whitelistFilter;
        // When no whitelist source has been set, no asset counts as whitelisted.
        return filter != null && filter.contains(asset);
    }

    public final void setAppPolicy(final ResourceSignatureSet policy) {
        sha1Digester = new PackageSha1Digester(policy, 4);
    }

    public final void setFilePolicy(final SignatureDb policy) {
        packageDigester = new PackageDigester(policy);
    }

    public final void setCertPolicy(final ResourceSignatureSet policy) {
        signatureExtractor = new SignatureExtractor(policy, 1);
    }

    public final void setHashPolicy(final ResourceSignatureSet policy) {
        packageInspector = new FileSha1Digester(policy, 2);
    }

    public final void setWhitelistSource(final WhiteListSource policy) {
        whitelistFilter = new SignatureWhiteList(policy);
    }
}

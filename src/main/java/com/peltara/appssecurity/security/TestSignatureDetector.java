package com.peltara.appssecurity.security;

import com.peltara.scan.ScannerException;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Set;

import apk.ApkFile;
import app.scan9.ComposeUtils;
import app.assets.AbstractScanNode;
import app.assets.AssessmentRecord;
import app.assets.Asset;
import app.assets.ByteArrayKey;
import app.assets.Heuristic;
import app.assets.Scanner2;
import app.device2.CharsetConstants;
import hashing.HashUtils;
import app.scan5.PackageEntry;
import app.scan5.ThreatPackageInfo;

/**
 * Checks whether an app or the system framework is signed
 * with known test certificates only.
 */
public final class TestSignatureDetector extends AbstractScanNode implements Heuristic {

    /**
     * Shared by all instances. It stays null until AssertionReactor first checks the framework,
     * then holds that result for the rest of the process. AssertionReactor reads and writes it
     * under the class lock.
     */
    public static Boolean cachedFrameworkResult = null;

    /**
     * An asset matches only when every one of its signatures appears in this table.
     */
    public static final byte[][] testSignatureHashes =
            new byte[][]{
                    HashUtils.decodeHex(
                            "94182fd6f676d17b661bbafc3415d27952d00f4d"),
                    HashUtils.decodeHex(
                            "7f61b8bf21fdf9943ae50cb21cadaefa4e6fbb3a"),
                    HashUtils.decodeHex(
                            "12710a47847b4b3641469f9704f2a8f3c0ce3fcc"),
                    HashUtils.decodeHex(
                            "44c5e69d1723f6ea11e444ee6b0e31608a2b9f29")
            };
    public static final Logger LOG = LoggerFactory.getLogger(TestSignatureDetector.class.getName());

    public TestSignatureDetector() {
        super(1);
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    /**
     * Adds a finding only when all signatures are test signatures. The finding's tags hold those
     * signatures joined as hex.
     */
    @Override
    public final void evaluate(final Scanner2 scanner, final Asset asset) throws ScannerException {
        if (!hasTestSignature(asset)) {
            return;
        }
        final String m_name = ComposeUtils.describe(asset);
        LOG.info("Compromised test signature found in {}", m_name);
        // AssertionReactor matches this assessment id to drop the finding when the framework is
        // test signed, so the two ids must stay equal.
        final AssessmentRecord assessment =
                new AssessmentRecord(1710L, this);
        final Set<byte[]> sigs = getSignatures(asset);
        // The hex strings are joined with no separator, in the set's iteration order.
        final String hash = HashUtils.joinHex("", sigs.toArray(new byte[0][0]));
        assessment.tag = new ByteArrayKey(hash.getBytes(CharsetConstants.utf8));
        scanner.report(asset, assessment);
    }

    /**
     * Extract the signature bytes from several types of resources
     *
     * @return a set of signatures, or null
     */
    public final Set<byte[]> getSignatures(final Asset asset) {
        if (asset instanceof ThreatPackageInfo) {
            return ((ThreatPackageInfo) asset).getSignatures();
        } else if (asset instanceof ApkFile) {
            return ((ApkFile) asset).getSignatures();
        } else if (asset instanceof PackageEntry) {
            return ((PackageEntry) asset).getHashes();
        }
        // Other asset types carry no signatures. hasTestSignature treats null as not test signed.
        return null;
    }

    /**
     * Check whether every signature of the given resource is a known test signature
     *
     * @param asset the {@link Asset} to assess
     *
     * @return true if there are signatures and all of them are test signatures, else false
     */
    public final boolean hasTestSignature(final Asset asset) {
        final Set<byte[]> sigs = getSignatures(asset);
        if (sigs == null) {
            return false;
        }
        // An empty set also gives false, so an unsigned asset never counts as test signed.
        if (!sigs.isEmpty()) {
            for (final byte[] inputCertHash : sigs) {
                boolean isTest = false;
                for (final byte[] certHash : testSignatureHashes) {
                    // The arrays are compared by content; calling contains on a set of byte arrays
                    // would compare references instead.
                    if (Arrays.equals(certHash, inputCertHash)) {
                        isTest = true;
                        break;
                    }
                }
                if (!isTest) {
                    return false;
                }
            }
            // if we get to this point, all sigs matched the test signatures
            return true;
        }
        return false;
    }

    /**
     * Check whether the system framework is signed with a test signature.
     *
     * @return true if the framework is signed with a test signature
     */
    public final boolean frameworkHasTestSignature() {
        // Check the Android framework certificate
        ApkFile framework = null;

        boolean isTestFramework = false;
        try {
            // If an IOException is thrown while reading this APK, the result stays false and the
            // error is logged.
            framework = new ApkFile(new File("/system/framework/framework-res.apk"));
            isTestFramework = hasTestSignature(framework);
            LOG.info("Framework signature: " + HashUtils.joinHex("",
                    framework.getSignatures()
                            .toArray(new byte[0][0])));
            LOG.info("Framework has test signature: " + isTestFramework);
        } catch (IOException e) {
            LOG.error("Could not check system signature", e);
        }
        // This runs after the catch, so the APK is also closed when the check threw an
        // IOException.
        if (framework != null) {
            framework.close();
        }

        return isTestFramework;
    }
}

/*
 * Flags known package versions inside zip containers during scan phase 1. collectPackageVersions
 * turns each entry with a non-blank name and value into a triple of the name, the SHA-1 of the
 * name and the parsed version. evaluate looks each triple up in the signature database by hash and
 * version and reports one assessment per pattern of every matching entry. Terminal assessments are
 * tagged with a SHA-1 key over the package name and the entry's content. Every exception in
 * evaluate is logged, so a failure ends this heuristic's work on the asset without failing the
 * scan.
 */
package app.scan.heuristics;

import com.peltara.scan.ScannerException;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Triple;

import app.assets.ByteArrayKey;
import app.assets.Scanner2;
import app.assets.AssessmentRecord;
import app.assets.Heuristic;
import app.assets.Asset;
import app.assets.AbstractScanNode;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import signatures.PackageVersion;
import signatures.SignatureDb;

import stream.matcher.PatternElement;

import app.scanner.archive.ZipContainer;
import app.scanner.archive.ZipEntryInfo;

import app.resources.AppUtils;

/**
 * This class detects known-bad applications by looking up package names and
 * versions in the signature database. If the signature database has an entry
 * for the package name and version, an assessment will be created.
 */
public class PackageVersionHeuristic extends AbstractScanNode implements Heuristic {

    public static final Logger LOG = LoggerFactory.getLogger(PackageVersionHeuristic.class);

    public final SignatureDb signatureDb;


    /**
     * Base constructor.
     *
     * @param database The signature database used for lookup
     */
    public PackageVersionHeuristic(SignatureDb database) {
        // scan phase
        super(1);
        this.signatureDb = database;
    }


    @Override
    public final boolean isEnabled() {
        // Always enabled; whether the heuristic acts is decided per asset by appliesTo.
        return true;
    }


    @Override
    public final void evaluate(Scanner2 scanner, Asset asset) {
        try {
            if (appliesTo(asset)) {
                List<Triple<String, byte[], PackageVersion>> packageVersions
                        = collectPackageVersions(asset);

                for (Triple<String, byte[], PackageVersion> p : packageVersions) {
                    List<SignatureDb.SignatureEntry> entries = signatureDb.findEntries(
                            p.getMiddle(), p.getRight());

                    for (SignatureDb.SignatureEntry entry : entries) {
                        ByteArrayKey bk = null;
                        try {
                            // A fresh digest is made for each signature entry, so each tag hashes
                            // only this package name followed by that entry's content.
                            MessageDigest digest = MessageDigest.getInstance("SHA-1");
                            digest.update(p.getLeft().getBytes());
                            entry.content.updateDigest(digest);
                            bk = new ByteArrayKey(digest.digest());
                        } catch (NoSuchAlgorithmException e) {
                            // If SHA-1 is unavailable, bk stays null and the assessments are
                            // reported untagged.
                            LOG.warn("SHA1 is not available");
                        }

                        for (PatternElement pattern : entry.patterns) {
                            AssessmentRecord cr = AppUtils.mapToCallRequest(pattern, this);
                            // Only terminal assessments carry the tag; others are reported without
                            // one.
                            if (bk != null && cr.isTerminal()) {
                                cr.tag = bk;
                            }

                            scanner.report(asset, cr);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LOG.warn("Could not apply package-version heuristic", e);
        }
    }


    /**
     * Overridable; the default accepts only zip containers, matching the check in
     * collectPackageVersions.
     */
    public boolean appliesTo(Asset asset) {
        return asset instanceof ZipContainer;
    }


    public ArrayList<Triple<String, byte[], PackageVersion>>
    collectPackageVersions(Asset asset) throws ScannerException {
        MessageDigest packageNameDigest;
        try {
            // Here a missing algorithm is fatal, unlike in evaluate; the exception thrown is
            // caught there and logged.
            packageNameDigest = MessageDigest.getInstance("SHA1");
        } catch (NoSuchAlgorithmException e) {
            throw new UnsupportedOperationException("SHA1 digest is not available.");
        }

        ArrayList<Triple<String, byte[], PackageVersion>> packageVersions
                = new ArrayList<>();

        if (asset instanceof ZipContainer) {
            for (ZipEntryInfo e : ((ZipContainer) asset).getEntries()) {
                if (StringUtils.isNotBlank(e.name)) {
                    String value = e.value;

                    if (StringUtils.isNotBlank(value)) {
                        String packageName = e.name;
                        // digest(byte[]) completes and resets the digest, so one instance serves
                        // every entry; getBytes uses the platform default charset.
                        byte[] packageNameHash = packageNameDigest.digest(packageName.getBytes());

                        try {
                            packageVersions.add(Triple.of(packageName, packageNameHash,
                                    PackageVersion.parse(value)));
                        } catch (NumberFormatException exception) {
                            String errorMessage = String.format("Failed to parse version %s for package %s", value, packageName);
                            LOG.warn(errorMessage);
                        }
                    }
                }
            }
        }

        return packageVersions;
    }
}

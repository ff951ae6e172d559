/*
 * Lists heuristic kinds with fixed numeric ids and maps heuristic objects or ids back to a kind.
 * fromIHeuristic tests instanceof in a fixed order and returns the first match, so an object
 * matching several tested types gets the earliest one. getSourceHeuristicFromId does a linear
 * search over the ids. Both methods fall back to UNDEFINED when nothing matches.
 */
package app.scan5;

import app.assets.DuplicateAssetScanner;
import app.assets.Heuristic;
import app.filters.ConstantTrueFilter;
import app.intel.ValdeLixHeuristic;
import app.scan.heuristics.BaseHeuristic;
import app.scan.heuristics.EntropyHeuristic;
import app.scan.heuristics.PackageVersionHeuristic;
import app.scan.heuristics.ResourceSignatureHeuristic;
import app.scan.heuristics.SignatureMatchingHeuristic;
import whitelist.WhiteList;

import apk.SignerEquivalenceHeuristic;

import com.peltara.appssecurity.security.SignatureWhiteList;
import com.peltara.appssecurity.security.TestSignatureDetector;
import com.peltara.scan.file.media.id3.Id3ReadOptions;
import com.peltara.scan.file.media.iso.IsoMediaScanner;
import com.peltara.scan.file.zip.ZipFileScanner;

import scan.NoOpScanner;

import scan.packages.FileSha1Digester;
import scan.packages.PackageDigester;
import scan.packages.PackageSha1Digester;

public enum HeuristicType {
    /**
     * Declared first but carries id 24, so ids must be compared through getValue, not by ordinal.
     */
    UNDEFINED(24),
    ABNORMAL_HEADER_SIZE(1),
    ZIP_VALIDATION(2),
    WHITELIST(3),
    ANDROID_WHITELIST(4),
    ABNORMAL_CLASS_INTERFACES(5),
    ABNORMAL_TYPE_ORDER(6),
    CONTAINS_SEQUENCE(7),
    PACKAGE_SIGNER_EQUIVALENCE(8),
    SIGNATURE_INTEGRITY_VALIDATION(9),
    DEX(10),
    ABNORMAL_LINK_SECTION(11),
    ABNORMAL_TYPE_DESCRIPTOR(12),
    SECURITY_DB(13),
    DUPLICATE_PACKAGE_ENTRY(14),
    LONG_LABEL(15),
    APP_INTEL(16),
    NON_CONTIGUOUS_SECTION(17),
    ABNORMAL_ENDIAN_MAGIC(18),
    ANDROID_TEST_SIGNATURE(19),
    SIGNATURE_HEURISTIC(20),
    ABNORMAL_STRING_SORT(21),
    CONTAINS_PATTERN(22),
    ABNORMAL_CLASS_PATH(23),
    STRING_PRESENT(25),
    CLASS_DEFINED(26),
    STRING_MATCHES(27),
    RESOURCE_SIGNATURE(28),
    KNOWN_PACKAGE(29),
    CLIENT_KNOWN_PACKAGE(30),
    BASIC_KNOWN_FILE(31),
    KNOWN_FILE(32),
    KNOWN_SIGNER(33),
    ISO_MEDIA_VALIDATION(35),
    ID3_MEDIA_VALIDATION(36),
    PACKAGE_VERSION(37),
    CLIENT_PACKAGE_VERSION(38);
    
    /**
     * Numeric id, independent of declaration order; the ids run from 1 to 38 with 34 not assigned.
     */
    private final int mId;

    private HeuristicType(int i) {
        this.mId = i;
    }

    public int getValue() {
        return this.mId;
    }

    /**
     * Checked from top to bottom, and the first match wins. For example, a ZipFileScanner returns
     * ZIP_VALIDATION before any later test is reached.
     */
    public static HeuristicType fromIHeuristic(Heuristic heuristic) {
        if (heuristic instanceof ZipFileScanner) {
            return ZIP_VALIDATION;
        }
        if (heuristic instanceof SignerEquivalenceHeuristic) {
            return PACKAGE_SIGNER_EQUIVALENCE;
        }
        if (heuristic instanceof NoOpScanner) {
            return SECURITY_DB;
        }
        if (heuristic instanceof DuplicateAssetScanner) {
            return DUPLICATE_PACKAGE_ENTRY;
        }
        if (heuristic instanceof ValdeLixHeuristic) {
            return APP_INTEL;
        }
        if (heuristic instanceof TestSignatureDetector) {
            return ANDROID_TEST_SIGNATURE;
        }
        if (heuristic instanceof EntropyHeuristic) {
            return CONTAINS_PATTERN;
        }
        if (heuristic instanceof IsoMediaScanner) {
            return ISO_MEDIA_VALIDATION;
        }
        if (heuristic instanceof Id3ReadOptions) {
            return ID3_MEDIA_VALIDATION;
        }
        if (heuristic instanceof SignatureWhiteList) {
            return ANDROID_WHITELIST;
        }
        if (heuristic instanceof WhiteList) {
            return WHITELIST;
        }
        if (heuristic instanceof PackageSha1Digester) {
            return CLIENT_KNOWN_PACKAGE;
        }
        if (heuristic instanceof PackageSha1Digester) {
            return KNOWN_PACKAGE;
        }
        if (heuristic instanceof FileSha1Digester) {
            return KNOWN_FILE;
        }
        if (heuristic instanceof BaseHeuristic) {
            return BASIC_KNOWN_FILE;
        }
        if (heuristic instanceof ResourceSignatureHeuristic) {
            return RESOURCE_SIGNATURE;
        }
        if (heuristic instanceof ConstantTrueFilter) {
            return KNOWN_SIGNER;
        }
        if (heuristic instanceof SignatureMatchingHeuristic) {
            return SIGNATURE_HEURISTIC;
        }
        if (heuristic instanceof PackageDigester) {
            return CLIENT_PACKAGE_VERSION;
        }
        if (heuristic instanceof PackageVersionHeuristic) {
            return PACKAGE_VERSION;
        }
        return UNDEFINED;
    }

    /**
     * An id that no constant carries, such as 0 or 34, returns UNDEFINED, and so does 24 itself.
     */
    public static HeuristicType getSourceHeuristicFromId(int i) {
        for (HeuristicType heuristicType : values()) {
            if (i == heuristicType.getValue()) {
                return heuristicType;
            }
        }
        return UNDEFINED;
    }
}

/*
 * Turns lists of per-item scores into a Verdict of result code and reason, writing the detection
 * name and level onto the ScanTarget when an item is flagged. Each item's sizeBytes is read as a
 * score: 90–100 is malicious, 10–89 potentially unwanted, 0–9 clean and 101 clean with reason
 * _101. verdictFromResults and the ONLINE_PRECOGNIZED branch decide on the first item in a known
 * band, and urlVerdict labels URLs with fixed names. apkVerdict weighs the APK's own hash first,
 * then its signers, then all items by severity.
 */
package app.scan4;

import android.text.TextUtils;

import app.scan4.VerdictUtils.Verdict.VerdictReason;

import com.telteno.ufo.ScanServiceImpl.ScanResultCode;
import com.telteno.ufo.ScanTarget;

import net.dorlenia.ScanItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public final class VerdictUtils {
    public static boolean scanEnabled;

    /**
     * Returns at the first item whose score falls in a known band, so list order decides; e.g.
     * scores [50, 95] give INFECTED_PUA from the first item. Items with other scores, such as
     * negatives, are passed over, and a list with none in any band gives UNKNOWN.
     */
    public static Verdict verdictFromResults(List<ScanItem> items, ScanTarget st) {
        Iterator i$ = items.iterator();
        while (i$.hasNext()) {
            ScanItem item = (ScanItem) i$.next();
            int score = item.sizeBytes;
            String hash = item.hash;
            if (score >= 90 && score <= 100) {
                setDetection(st, hash, item.path, true);
                return new Verdict(ScanResultCode.INFECTED, VerdictReason.NORMAL);
            } else if (score >= 10 && score <= 89) {
                setDetection(st, hash, item.path, false);
                return new Verdict(ScanResultCode.INFECTED_PUA, VerdictReason.NORMAL);
            } else if ((score >= 0 && score <= 9) || score == 101) {
                if (score == 101) {
                    return new Verdict(ScanResultCode.CLEAN, VerdictReason._101);
                }
                return new Verdict(ScanResultCode.CLEAN, VerdictReason.NORMAL);
            }
        }
        return new Verdict(ScanResultCode.UNKNOWN, VerdictReason.NORMAL);
    }

    /**
     * Non-URL threats are UNKNOWN at once. Within a URL's list, a malicious or potentially
     * malicious score returns immediately with a fixed name and infectionType 3 or 4. Otherwise a
     * clean score anywhere outweighs 101, so [101, 5] gives CLEAN while [101] alone gives
     * UNDETECTED with reason _101.
     */
    public static Verdict urlVerdict(ThreatInfo ti, ArrayList list, ScanTarget st) {
        boolean reasonSigner;
        boolean isSafe;
        if (ti.type == FileType.URL) {
            reasonSigner = false;
            isSafe = false;
            Iterator i$ = list.iterator();
            while (i$.hasNext()) {
                ScanItem item = (ScanItem) i$.next();
                int score = item.sizeBytes;
                if (score >= 90 && score <= 100) {
                    st.infectionName = "Malicious URL";
                    st.infectionType = 3;
                    return new Verdict(ScanResultCode.INFECTED, VerdictReason.NORMAL);
                } else if (score >= 10 && score <= 89) {
                    st.infectionName = "Potentially malicious URL";
                    st.infectionType = 4;
                    return new Verdict(ScanResultCode.INFECTED_PUA, VerdictReason.NORMAL);
                } else if ((score >= 0 && score <= 9) || score == 101) {
                    if (score == 101) {
                        reasonSigner = true;
                    } else {
                        isSafe = true;
                    }
                }
            }
            if (isSafe) {
                return new Verdict(ScanResultCode.CLEAN, VerdictReason.NORMAL);
            }
            if (reasonSigner) {
                return new Verdict(ScanResultCode.UNDETECTED, VerdictReason._101);
            }
            return new Verdict(ScanResultCode.UNKNOWN, VerdictReason.NORMAL);
        }
        return new Verdict(ScanResultCode.UNKNOWN, VerdictReason.NORMAL);
    }

    /**
     * The name starts as the item's path text: it is trimmed, each [sha1] tag in any case is
     * replaced by the first 10 characters of hash, and a name still holding a bracketed part is
     * dropped. A missing or dropped name falls back to a generic Trojan or Application name with
     * the same substitution. Level 1 marks malicious, 2 unwanted. hash needs at least 10
     * characters, since substring(0, 10) runs on every path.
     */
    public static void setDetection(ScanTarget st, String hash, String detectionName, boolean malicious) {
        if (detectionName != null) {
            detectionName = detectionName.trim();
        }
        if (!(detectionName == null || "".equals(detectionName))) {
            detectionName = detectionName.replaceAll("\\[[sS][hH][aA]1\\]", hash.substring(0, 10));
            // Any bracket left after substitution, e.g. an unrecognised tag, voids the name so the
            // generic one is used.
            boolean maybeCorrupted = detectionName.matches(".*\\[.*\\].*");
            if (maybeCorrupted) {
                detectionName = null;
            }
        }
        if (detectionName == null || detectionName.isEmpty()) {
            detectionName = "Trojan:Android/Generic.[sha1]!Online";
            if (!malicious) {
                detectionName = "Application:Android/Generic.[sha1]!Online";
            }
            detectionName = detectionName.replaceAll("\\[[sS][hH][aA]1\\]", hash.substring(0, 10));
        }
        int level = 2;
        if (malicious) {
            level = 1;
        }
        st.infectionName = detectionName;
        st.infectionType = level;
    }

    /**
     * UNKNOWN and UNKNOWN_PARTIAL are not final, so callers may still expect a further result.
     */
    public static boolean isFinalState(ScanResultCode cat) {
        return cat == ScanResultCode.CANCELLED || cat == ScanResultCode.CLEAN || cat == ScanResultCode.CLEAN_SYSTEM || cat == ScanResultCode.INFECTED || cat == ScanResultCode.INFECTED_PUA || cat == ScanResultCode.UNDETECTED;
    }

    /**
     * For an APK, checks run in a fixed order: a result for the APK's own SHA-1, then signer
     * results, then any malicious item, any negative score, any unwanted item, else UNKNOWN.
     * ONLINE_PRECOGNIZED jobs are judged exactly as verdictFromResults judges them, and other
     * kinds give UNKNOWN.
     */
    public static Verdict apkVerdict(ScanJob obj, ArrayList list, ScanTarget st) {
        if (obj.getKind() == ScanJob.JobKind.APK) {
            ApkInfo apk = (ApkInfo) obj;
            // Score 2 only counts for items of the APK's own signer
            for (ScanItem item : (ArrayList<ScanItem>) list) {
                // This rewrite changes the caller's item objects, so later passes treat such
                // scores as a clean 0.
                if (item.sizeBytes == 2 && !apk.isSignedBy(item.hash)) {
                    item.sizeBytes = 0;
                }
            }
            // A result for the APK's own hash decides the verdict
            for (ScanItem item : (ArrayList<ScanItem>) list) {
                String hash = item.hash;
                // Items with no hash or another hash are skipped; if the APK's SHA-1 is null, no
                // item matches.
                if (hash == null) {
                    continue;
                }
                String sha1 = apk.getSha1();
                if (sha1 == null || !sha1.equals(hash)) {
                    continue;
                }
                int score = item.sizeBytes;
                boolean isCertificate = item.isCertificate;
                if ((score >= 0 && score <= 9) || score == 101) {
                    if (score == 101) {
                        return new Verdict(ScanResultCode.CLEAN, VerdictReason._101);
                    }
                    if (isCertificate) {
                        return new Verdict(ScanResultCode.CLEAN, VerdictReason.MIND);
                    }
                    return new Verdict(ScanResultCode.CLEAN, VerdictReason.NORMAL);
                }
                if (score >= 90 && score <= 100) {
                    setDetection(st, item.hash, item.path, true);
                    return new Verdict(ScanResultCode.INFECTED, isCertificate ? VerdictReason.MIND : VerdictReason.NORMAL);
                }
                if (score >= 10 && score <= 89) {
                    setDetection(st, item.hash, item.path, false);
                    return new Verdict(ScanResultCode.INFECTED_PUA, isCertificate ? VerdictReason.MIND : VerdictReason.NORMAL);
                }
                // A matching item with an out-of-band score, e.g. -1, stops this pass and leaves
                // the decision to the signer checks.
                break;
            }
            // Signer results clear the APK only while every permission-bound one
            // matches none of the app's permissions
            boolean signerMatched = false;
            boolean signerCleared = true;
            for (ScanItem item : (ArrayList<ScanItem>) list) {
                if (!apk.isSignedBy(item.hash)) {
                    continue;
                }
                signerMatched = true;
                int score = item.sizeBytes;
                // Package info is loaded on the first signer item, unless infoMissing is already
                // set.
                if (apk.permissions == null && !apk.infoMissing) {
                    apk.loadPackageInfo();
                }
                HashSet permissions = apk.permissions;
                String patterns = item.source;
                // A score-2 signer item is ignored when it has no patterns or the app has no
                // permissions; otherwise it blocks clearing only if a pattern matches a
                // permission.
                if (score == 2) {
                    if (TextUtils.isEmpty(patterns) || permissions == null || permissions.isEmpty()) {
                        continue;
                    }
                    boolean permissionMatched = false;
                    try {
                        JSONArray array = new JSONArray(patterns);
                        for (int i = 0; i < array.length() && !permissionMatched; i++) {
                            // Patterns are lower-cased and must match a whole lower-cased
                            // permission name as a regular expression.
                            String pattern = array.get(i).toString().toLowerCase(Locale.getDefault());
                            if (TextUtils.isEmpty(pattern)) {
                                continue;
                            }
                            Iterator permIt = permissions.iterator();
                            while (permIt.hasNext()) {
                                String permission = ((String) permIt.next()).toLowerCase(Locale.getDefault());
                                try {
                                    // The 19-character android.permission. prefix is stripped, so
                                    // android.permission.CAMERA is tested as camera.
                                    if (permission.startsWith("android.permission.")) {
                                        permission = permission.substring(19);
                                    }
                                } catch (IndexOutOfBoundsException e) {
                                }
                                if (permission.matches(pattern)) {
                                    permissionMatched = true;
                                    break;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // An unreadable pattern list is treated like a match
                        permissionMatched = true;
                    }
                    if (!permissionMatched) {
                        continue;
                    }
                }
                // Any other signer score, or a matched score-2 item, ends the pass with
                // signerCleared false.
                signerCleared = false;
                break;
            }
            // Needs at least one signer item; e.g. a sole score-2 signer item whose patterns match
            // no permission gives CLEAN.
            if (signerCleared && signerMatched) {
                return new Verdict(ScanResultCode.CLEAN, VerdictReason.NORMAL);
            }
            for (ScanItem item : (ArrayList<ScanItem>) list) {
                int score = item.sizeBytes;
                if (score >= 90 && score <= 100) {
                    setDetection(st, item.hash, item.path, true);
                    return new Verdict(ScanResultCode.INFECTED, item.isCertificate ? VerdictReason.MIND : VerdictReason.NORMAL);
                }
            }
            for (ScanItem item : (ArrayList<ScanItem>) list) {
                // Negative scores are checked before unwanted ones, so [-1, 50] gives
                // UNKNOWN_PARTIAL, not INFECTED_PUA.
                if (item.sizeBytes < 0) {
                    return new Verdict(ScanResultCode.UNKNOWN_PARTIAL, item.isCertificate ? VerdictReason.MIND : VerdictReason.NORMAL);
                }
            }
            for (ScanItem item : (ArrayList<ScanItem>) list) {
                int score = item.sizeBytes;
                if (score >= 10 && score <= 89) {
                    setDetection(st, item.hash, item.path, false);
                    return new Verdict(ScanResultCode.INFECTED_PUA, item.isCertificate ? VerdictReason.MIND : VerdictReason.NORMAL);
                }
            }
            // Reached when only clean or unbanded scores remain, e.g. [5] for another hash from a
            // non-signer.
            return new Verdict(ScanResultCode.UNKNOWN, VerdictReason.NORMAL);
        }
        if (obj.getKind() == ScanJob.JobKind.ONLINE_PRECOGNIZED) {
            for (ScanItem item : (ArrayList<ScanItem>) list) {
                int score = item.sizeBytes;
                String hash = item.hash;
                if (score >= 90 && score <= 100) {
                    setDetection(st, hash, item.path, true);
                    return new Verdict(ScanResultCode.INFECTED, VerdictReason.NORMAL);
                }
                if (score >= 10 && score <= 89) {
                    setDetection(st, hash, item.path, false);
                    return new Verdict(ScanResultCode.INFECTED_PUA, VerdictReason.NORMAL);
                }
                if ((score >= 0 && score <= 9) || score == 101) {
                    if (score == 101) {
                        return new Verdict(ScanResultCode.CLEAN, VerdictReason._101);
                    }
                    return new Verdict(ScanResultCode.CLEAN, VerdictReason.NORMAL);
                }
            }
            return new Verdict(ScanResultCode.UNKNOWN, VerdictReason.NORMAL);
        }
        return new Verdict(ScanResultCode.UNKNOWN, VerdictReason.NORMAL);
    }

    /**
     * Immutable pair of result code and reason returned by every check here.
     */
    public static final class Verdict {
        public final ScanResultCode category;
        public final VerdictReason reason;

        public Verdict(ScanResultCode result, VerdictReason reason) {
            this.category = result;
            this.reason = reason;
        }

        public enum VerdictReason {
            NORMAL(1),
            _101(2),
            MIND(3);

            private final int casWaiters;

            VerdictReason(int casWaiters) {
                this.casWaiters = casWaiters;
            }
        }
    }
}

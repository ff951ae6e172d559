/*
 * Static helpers that turn scan data into display values. A ThreatType name becomes a
 * ThreatCategory, a result URI becomes an app name, an asset becomes a byte array, and a severity
 * level becomes a RiskColor. The app-name lookup relies on the AppResources singleton and the
 * PackageManager.
 */
package app.scan9;

import android.content.pm.PackageManager;

import com.peltara.appssecurity.security.AppSecurityResult;
import com.peltara.scan.ScannerException;
import com.peltara.shaded.slf4j.Logger;

import apk.ApkFile;
import appcore.RiskColor;
import app.resources.AppUtils;
import app.scanner.archive.FileResource;
import app.assets.Asset;
import com.peltara.shaded.slf4j.LoggerFactory;
import scanassets.ScanFile;
import app.scan5.ThreatPackageInfo;
import threat.model.ThreatRecord;
import threat.model.ThreatType;

public final class ScanResultUtils {

    public static final Logger log = LoggerFactory.getLogger(ScanResultUtils.class.getName());

    public enum ThreatCategory {

        TC_RISKWARE("Riskware"),
        TC_ROOT_ENABLER("Root Enabler"),
        TC_DATA_LEAK("Dataleak"),
        TC_TROJAN("Trojan"),
        TC_WORM("Worm"),
        TC_VIRUS("Virus"),
        TC_EXPLOIT("Exploit"),
        TC_BACKDOOR("Backdoor"),
        TC_CHARGEWARE("Chargeware"),
        TC_BOT("Bot"),
        TC_TOLL_FRAUD("Toll Fraud"),
        TC_APP_DROPPER("App Dropper"),
        TC_CLICK_FRAUD("Click Fraud"),
        TC_SPAM("Spam"),
        TC_SPYWARE("Spy"),
        TC_SURVEILLANCE("Surveillance"),
        TC_ADWARE("Adware"),
        TC_VULNERABILITY("Vuln"),
        UNKNOWN("Unknown");

        /**
         * Label compared exactly, and case-sensitively, against ThreatType.name in from.
         */
        private String mName;

        ThreatCategory(String name) {
            mName = name;
        }

        /**
         * Linear scan over values(): "Spy" yields TC_SPYWARE, while "Spyware", a null type or a
         * null name yields UNKNOWN.
         */
        public static ThreatCategory from(ThreatType type) {
            if (type != null && type.name != null) {
                final String typeName = type.name;
                for (ThreatCategory tc : ThreatCategory.values()) {
                    if (typeName.equals(tc.mName)) {
                        return tc;
                    }
                }
            }
            return ThreatCategory.UNKNOWN;
        }
    }

    /**
     * Package URIs resolve to the installed app's name, file URIs to the URI string itself, and
     * anything else to null; a package that cannot be found is logged and also gives null.
     */
    public static String getAppName(AppSecurityResult result) {
        String appName = null;
        if (AppUtils.isPackageUri(result.uri)) {
            try {
                ThreatPackageInfo pkgInfo = AppResources.getInstance().getPackageInfo(result.getUri());
                appName = pkgInfo.getName();
            } catch (PackageManager.NameNotFoundException e) {
                log.error("Unable to get app reference", e);
            }
        } else if(AppUtils.isFileUri(result.uri)) {
            appName = result.getUri();
        }
        return appName;
    }

    /**
     * The first call on an ApkFile reads its bytes and stores them in cachedBytes, so later calls
     * return that same array without reading again.
     */
    public static byte[] getScanBytes(Asset asset) {
        if (asset instanceof ApkFile) {
            ApkFile apkFile = (ApkFile) asset;
            if (apkFile.cachedBytes == null) {
                apkFile.cachedBytes = apkFile.readBytes();
            }
            return apkFile.cachedBytes;
        } else if (asset instanceof ScanFile) {
            // Uses the platform default charset, since getBytes is called without one.
            return ((ScanFile) asset).content.getBytes();
        } else if (asset instanceof FileResource) {
            // For a FileResource the result is what computeSha1 returns, not the raw content, and
            // a ScannerException gives null.
            try {
                return ((FileResource) asset).computeSha1();
            } catch (ScannerException e) {
                return null;
            }
        } else if (asset instanceof ThreatPackageInfo) {
            return ((ThreatPackageInfo) asset).getBytes();
        }

        return null;
    }

    public static RiskColor getRiskColor(ThreatRecord.Severity severity) {
        // A null severity counts as GREEN. Levels of 6 and up give RED, 1 to 5 give YELLOW, and 0
        // or below give GREEN, so level 3 gives YELLOW.
        if (severity == null) {
            return RiskColor.GREEN;
        }

        int level = severity.level;
        return (level >= 6 ? RiskColor.RED : level >= 1 ? RiskColor.YELLOW : RiskColor.GREEN);
    }
}

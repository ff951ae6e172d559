/*
 * Holds the Config and ReputationClient that ScanManager uses for cloud lookups, plus a cancel
 * flag guarded by this object's monitor. The two-argument constructor registers for five setting
 * keys and stores a process-wide cache database in a static field, which enrichItems needs to be
 * set before it runs. settingChanged ignores every notification.
 */
package net.dorlenia;

import app.cache4.CacheDatabase;
import app.cache4.CacheEntry;

import app.config.Config;

import com.telteno.ufo.ScanServiceImpl;
import com.telteno.ufo.UltralightSettings;

import java.util.ArrayList;

public final class ScanSettingsListener implements UltralightSettings.SettingListener {
    /**
     * Static, so every instance and the static helper share whatever the last constructor call
     * assigned.
     */
    public static CacheDatabase engineCache;
    public boolean isCancelled = false;
    public String clientInfo = "";
    public Config config = null;
    public ReputationClient client = null;

    /**
     * The defaults describe a failed lookup: status ERROR, startTime -1, endTime 0 and httpCode 0.
     */
    public static final class ScanResult2 {
        public ScanStatus status = ScanStatus.ERROR;
        public long startTime = -1;
        public long endTime = 0;
        public int httpCode = 0;

        public enum ScanStatus {
            OK,
            ERROR,
            ERROR_TIMEOUT,
            CANCELLED,
            EXPIRED,
            AUTHENTICATION_TIMEOUT,
            ERROR_NO_NETWORK,
            INITIALIZATION_FAILED
        }

        public ScanResult2() {
        }
    }

    public ScanSettingsListener() {
    }

    public ScanSettingsListener(Config config, ReputationClient reputationClient) {
        this.config = config;
        this.client = reputationClient;
        UltralightSettings settings = UltralightSettings.getInstance();
        settings.addListener("ULSETT_z37", this);
        settings.addListener("ULSETT_z13", this);
        settings.addListener("ULSETT_z14", this);
        settings.addListener("ULSETT_z36", this);
        settings.addListener("ULSETT_z27", this);
        engineCache = CacheDatabase.getInstance(ScanServiceImpl.appContext);
    }

    // Fills the items with what the local cache already knows about them
    public static void enrichItems(ArrayList itemsList) {
        engineCache.openDatabase();
        for (ScanItem scanItem : (ArrayList<ScanItem>) itemsList) {
            String str = scanItem.type;
            String str2 = scanItem.hash;
            // An item with neither hash nor type, or with an empty one, ends the whole loop rather
            // than being skipped. For example, in a list of a, an item with an empty hash, then b,
            // only a is enriched.
            if (str2 == null && str == null) {
                return;
            }
            if (str2 != null && str2.length() == 0) {
                return;
            }
            if (str != null && str.isEmpty()) {
                return;
            }
            // The hash is the cache key when present; otherwise the type is.
            CacheEntry entry = str2 != null ? engineCache.get(str2) : engineCache.get(str);
            if (entry != null) {
                scanItem.sizeBytes = entry.fsoResult;
                scanItem.path = entry.infName;
                scanItem.source = entry.detail;
                scanItem.jsonList = entry.signature;
                scanItem.rank = entry.version;
                // hasMetadata marks a cache hit; items that miss keep their previous field values.
                scanItem.hasMetadata = true;
            }
        }
    }

    /**
     * Reads the cancel flag under the same lock that its writers take.
     */
    public final synchronized boolean isActive() {
        return this.isCancelled;
    }

    @Override
    public final void settingChanged(String key, Object value) {
    }
}

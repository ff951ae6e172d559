/*
 * Runs one reputation scan for a job. It gathers hashes into ScanItems, tries a verdict from the
 * local cache, then loops over cloud lookups through the ScanSettingsListener until it reaches a
 * final verdict, a status that is not retried, or cancellation, and writes the outcome into a
 * ScanContext. Cancellation is shared state: this object's cancelled flag is mirrored into the
 * listener's isCancelled under the listener's lock. cancelScan also aborts the listener's Config
 * and resets the barrier of any RetryTimer that runScan is waiting on. The caller's RetryTimer
 * paces the retries, and the delay recorded for EXPIRED doubles on each use.
 */
package net.dorlenia;

import android.os.Build;

import app.cache4.CacheDatabase;
import app.cache4.CacheEntry;

import app.config.Config;

import app.network.ConfigState;

import app.scan.LogUtil;

import app.scan4.ApkInfo;
import app.scan4.RetryTimer;
import app.scan4.ScanJob;
import app.scan4.VerdictUtils;

import app.telemetry.ScanContext;
import app.telemetry.ScanRecord;

import com.telteno.ufo.ScanServiceImpl;
import com.telteno.ufo.ScanTarget;
import com.telteno.ufo.UltralightSettings;

import com.telteno.ufo.errors.ConfigException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

public final class ScanManager {
    /**
     * Written through setCancelled and read through isCancelled, both synchronized on this
     * manager.
     */
    public boolean cancelled = false;
    /**
     * Non-null only while runScan waits in awaitNext, so that cancelScan can reach that timer's
     * barrier.
     */
    public RetryTimer retryTask = null;
    public final ScanSettingsListener session;
    public final ConfigState networkState;

    public ScanManager(ScanSettingsListener scanSession) {
        this.session = scanSession;
        this.networkState = ConfigState.getInstance();
    }

    /**
     * INFECTED maps to MALWARE and INFECTED_PUA to PUA, with scan type CACHE_DETECTION offline or
     * KARMA_DETECTION online. CLEAN takes its scan type from the reason, and MIND always gives
     * CACHE_NODETECTION whatever offlineMode is. Any other category leaves the context untouched;
     * a CLEAN verdict with another reason sets only the verdict.
     */
    public static void applyVerdict(ScanContext context, VerdictUtils.Verdict verdict, boolean offlineMode) {
        ScanServiceImpl.ScanResultCode scanResultCode = ScanServiceImpl.ScanResultCode.INFECTED;
        ScanServiceImpl.ScanResultCode category = verdict.category;
        if (category == scanResultCode) {
            context.verdict = ScanContext.Verdict.MALWARE;
            context.scanType = offlineMode ? ScanContext.ScanType.CACHE_DETECTION : ScanContext.ScanType.KARMA_DETECTION;
            return;
        }
        if (category == ScanServiceImpl.ScanResultCode.INFECTED_PUA) {
            context.verdict = ScanContext.Verdict.PUA;
            context.scanType = offlineMode ? ScanContext.ScanType.CACHE_DETECTION : ScanContext.ScanType.KARMA_DETECTION;
            return;
        }
        if (category == ScanServiceImpl.ScanResultCode.CLEAN) {
            context.verdict = ScanContext.Verdict.CLEAN;
            switch (verdict.reason) {
                case NORMAL:
                    context.scanType = offlineMode ? ScanContext.ScanType.CACHE_CLEAN : ScanContext.ScanType.KARMA_CLEAN;
                    return;
                case _101:
                    context.scanType = offlineMode ? ScanContext.ScanType.CACHE_101 : ScanContext.ScanType.KARMA_101;
                    return;
                case MIND:
                    context.scanType = ScanContext.ScanType.CACHE_NODETECTION;
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Returns UNKNOWN when there is nothing to look up or no verdict becomes final, the cached
     * category when the cache already decides, the online category when a lookup decides, and
     * CANCELLED whenever cancellation is seen. It first clears the flags here and in the listener,
     * so only a cancelScan made during this call counts.
     */
    public final ScanServiceImpl.ScanResultCode runScan(ScanJob job, ScanTarget target, RetryTimer retryTimer, ScanContext context) {
        setCancelled(false);
        ScanServiceImpl.ScanResultCode resultCode = ScanServiceImpl.ScanResultCode.UNKNOWN;
        // reportInfo starts as NORMAL and is overwritten only when a final verdict is reached.
        VerdictUtils.Verdict.VerdictReason reason = context.reportInfo = VerdictUtils.Verdict.VerdictReason.NORMAL;
        VerdictUtils.Verdict verdict = new VerdictUtils.Verdict(resultCode, reason);
        // scanEnabled is a static shared by every scan; it is set here before the sha256 gate
        // below reads it.
        VerdictUtils.scanEnabled = true;
        ArrayList<ScanItem> items;
        // For APKs the items are the file SHA-1 and, unless strict, the signer certificate SHA-1s,
        // the per-entry SHA-1s and, with setting ULSETT_z40 on, the per-entry SHA-256s.
        if (job.getKind() == ScanJob.JobKind.APK) {
            ApkInfo apkInfo = (ApkInfo) job;
            items = new ArrayList<>();
            String sha1 = apkInfo.getSha1();
            if (sha1 != null) {
                items.add(new ScanItem(sha1, "bin", "sha1"));
            }
            if (!apkInfo.strict) {
                Set<ApkInfo.SignerInfo> signatures;
                // Above API level 29 signers come from readSigners; otherwise they come from
                // readSignatures.
                if (Build.VERSION.SDK_INT > 29) {
                    signatures = apkInfo.readSigners();
                } else {
                    signatures = apkInfo.readSignatures();
                }
                if (signatures != null) {
                    Iterator<ApkInfo.SignerInfo> it = signatures.iterator();
                    // The 512 cap counts every item so far, across all three loops. For example,
                    // with a file hash and 600 signers, 511 signer items are added and the digest
                    // loops add none.
                    while (it.hasNext() && items.size() < 512) {
                        ApkInfo.SignerInfo signerInfo = it.next();
                        items.add(new ScanItem(signerInfo.sha1, "cert", "sha1"));
                    }
                }
                // Entry digests are parsed lazily, and only while parsed is still false, before
                // the digest sets are read.
                if (!apkInfo.parsed) {
                    apkInfo.scanJarEntries();
                }
                HashSet hashSet = apkInfo.sha1Digests;
                if (hashSet != null) {
                    Iterator it2 = hashSet.iterator();
                    while (it2.hasNext() && items.size() < 512) {
                        String str = (String) it2.next();
                        items.add(new ScanItem(str, "bin", "sha1"));
                    }
                }
                if (UltralightSettings.getInstance().getBoolean("ULSETT_z40") && VerdictUtils.scanEnabled) {
                    if (!apkInfo.parsed) {
                        apkInfo.scanJarEntries();
                    }
                    HashSet hashSet2 = apkInfo.sha256Digests;
                    if (hashSet2 != null) {
                        Iterator it3 = hashSet2.iterator();
                        while (it3.hasNext() && items.size() < 512) {
                            String str2 = (String) it3.next();
                            items.add(new ScanItem(str2, "bin", "sha256"));
                        }
                    }
                }
            }
        } else if (job.getKind() == ScanJob.JobKind.ONLINE_PRECOGNIZED) {
            // Precognized online jobs are looked up by their SHA-1 alone; every other job kind
            // yields no items.
            items = new ArrayList<>();
            String str3 = job.getSha1();
            items.add(new ScanItem(str3, "bin", "sha1"));
        } else {
            items = new ArrayList<>();
        }
        // With no hashes there is nothing to ask about, so the result is UNKNOWN and neither the
        // cache nor the network is touched.
        if (items.size() == 0) {
            return resultCode;
        }
        // Try the local cache before asking the cloud
        if (UltralightSettings.getInstance().getBoolean("ULSETT_z2")) {
            // enrichItems copies cached fields into the items so apkVerdict can judge from them;
            // with ULSETT_z2 off, the verdict stays the initial UNKNOWN and NORMAL one.
            ScanSettingsListener.enrichItems(items);
            verdict = VerdictUtils.apkVerdict(job, items, target);
        }
        // A final verdict from the cache ends the scan with offlineMode true, so the CACHE scan
        // types are used.
        if (VerdictUtils.isFinalState(verdict.category)) {
            applyVerdict(context, verdict, true);
            context.reportInfo = verdict.reason;
            return verdict.category;
        }
        // If a cancel arrived since the reset above, the loop is skipped and the final check
        // returns CANCELLED.
        boolean keepScanning = !isCancelled();
        LogUtil.log("[ScanManager] Init state: " + verdict.category + " " + verdict.reason + " (" + job.getSha1() + ")");
        // The first delay recorded on EXPIRED; it doubles after each use, giving 2000, 4000, 8000
        // and so on.
        int retryDelay = 2000;
        while (keepScanning) {
            ScanSettingsListener.ScanResult2 scanResult2;
            if (networkState.isNetworkAvailable(ScanServiceImpl.appContext)) {
                if (isCancelled()) {
                    return ScanServiceImpl.ScanResultCode.CANCELLED;
                }
                ScanSettingsListener scanSettingsListener = this.session;
                lookup:
                {
                    // The lookup runs under the listener's monitor, the same lock that
                    // setCancelled and cancelScan take, so a cancel blocks until the lookup and
                    // its cache writes finish.
                    synchronized (scanSettingsListener) {
                        scanResult2 = new ScanSettingsListener.ScanResult2();
                        // ok keeps the OK value for comparison with the status that
                        // queryReputation returns.
                        ScanSettingsListener.ScanResult2.ScanStatus ok = scanResult2.status = ScanSettingsListener.ScanResult2.ScanStatus.OK;
                        if (items.isEmpty()) {
                            scanResult2.status = ScanSettingsListener.ScanResult2.ScanStatus.ERROR;
                        } else if (scanSettingsListener.isActive()) {
                            scanResult2.status = ScanSettingsListener.ScanResult2.ScanStatus.CANCELLED;
                        } else {
                            configError:
                            {
                                ScanConfig scanConfig;
                                try {
                                    // The endpoint and API key come from the karma/default config
                                    // section; a ConfigException breaks out to the line that sets
                                    // status ERROR.
                                    String url = scanSettingsListener.config.getString("karma", "default");
                                    Config config = scanSettingsListener.config;
                                    String apiKey = (String) config.getMap("karma", "default", "headers").get("x-apikey");
                                    scanConfig = new ScanConfig();
                                    scanConfig.token = url;
                                    scanConfig.apiKey = apiKey;
                                    scanConfig.useHeaders = true;
                                } catch (ConfigException e) {
                                    break configError;
                                }
                                // queryReputation replaces scanResult2 with its own result; any
                                // status other than OK skips the cache writes.
                                scanResult2 = scanSettingsListener.client.queryReputation(scanConfig, items, 0);
                                if (scanResult2.status != ok) {
                                    break lookup;
                                }
                                // Store the cloud answers in the local cache
                                for (ScanItem item : items) {
                                    // Only items that got a positive index, used as a lifetime in
                                    // seconds, and a known size are cached. For example, index
                                    // 3600 with a trusted-installer TTL of 86400 expires
                                    // 86,400,000 ms from now, while a TTL of 0 or less keeps 3600.
                                    if (item.index > 0 && item.sizeBytes != -1) {
                                        ScanSettingsListener.engineCache.openDatabase();
                                        int expirySeconds = item.index;
                                        int cachedExpiry = CacheDatabase.getTrustedInstallerTtl(job, item.sizeBytes);
                                        if (cachedExpiry > 0 && cachedExpiry > expirySeconds) {
                                            expirySeconds = cachedExpiry;
                                        }
                                        // The expiry is converted to milliseconds and added to the
                                        // current time; source 3 is not read back as a
                                        // certificate.
                                        CacheEntry entry = new CacheEntry(item.hash, expirySeconds * 1000L + System.currentTimeMillis(),
                                                item.sizeBytes, item.path, 3, null, "", -1);
                                        ScanSettingsListener.engineCache.put(entry);
                                        Objects.toString(scanResult2.status);
                                    }
                                }
                                break lookup;
                            }
                            scanResult2.status = ScanSettingsListener.ScanResult2.ScanStatus.ERROR;
                        }
                    }
                }
                ScanSettingsListener.ScanResult2.ScanStatus scanStatus = scanResult2.status;
                if (scanStatus != ScanSettingsListener.ScanResult2.ScanStatus.OK) {
                    LogUtil.log(String.format(Locale.ENGLISH, "[ScanManager] Error: %s %d", scanStatus.toString(), Integer.valueOf(scanResult2.httpCode)));
                }
                // The status ordinal and timings of each round build up in one ScanRecord on the
                // context, created in the first round.
                int ordinal = scanResult2.status.ordinal();
                long j = scanResult2.startTime;
                long j2 = scanResult2.endTime;
                ScanRecord scanRecord = context.cacheInfo;
                if (scanRecord == null) {
                    context.cacheInfo = new ScanRecord(j, j2, ordinal);
                } else {
                    scanRecord.record(j, j2, ordinal);
                }
                // Re-evaluates the items as the lookup left them; a final verdict ends the loop
                // with the online scan types and keeps this round's result as the digest.
                verdict = VerdictUtils.apkVerdict(job, items, target);
                if (VerdictUtils.isFinalState(verdict.category)) {
                    context.reportInfo = verdict.reason;
                    // cacheInfo is non-null here because it was set just above.
                    context.cacheInfo.digest = scanResult2;
                    applyVerdict(context, verdict, false);
                    resultCode = verdict.category;
                    break;
                }
                int httpCode = scanResult2.httpCode;
                // A verdict that is not final but has a nonzero HTTP code also ends the loop; the
                // code is recorded and resultCode stays UNKNOWN.
                if (httpCode != 0) {
                    context.cacheInfo.digest.httpCode = httpCode;
                    break;
                }
            } else {
                // Without a network no lookup is made; the status is ERROR_NO_NETWORK and a
                // timeout of 300 is recorded.
                scanResult2 = new ScanSettingsListener.ScanResult2();
                scanResult2.status = ScanSettingsListener.ScanResult2.ScanStatus.ERROR_NO_NETWORK;
                if (retryTimer != null) {
                    retryTimer.recordTimeout(300);
                }
            }
            // OK, CANCELLED and INITIALIZATION_FAILED end the loop; EXPIRED and the error statuses
            // retry while the timer has attempts left and end it otherwise. An OK reaching this
            // point means the verdict was not final and httpCode was 0.
            switch (scanResult2.status) {
                case OK:
                case CANCELLED:
                case INITIALIZATION_FAILED:
                    break;
                case EXPIRED:
                    if (retryTimer != null && retryTimer.hasMore()) {
                        retryTimer.recordTimeout(retryDelay);
                        retryDelay <<= 1;
                        this.retryTask = retryTimer;
                        // awaitNext decides whether another round runs; retryTask is set only for
                        // the length of this wait.
                        keepScanning = retryTimer.awaitNext();
                        this.retryTask = null;
                        continue;
                    }
                    break;
                case ERROR:
                case ERROR_TIMEOUT:
                case AUTHENTICATION_TIMEOUT:
                case ERROR_NO_NETWORK:
                    if (retryTimer != null && retryTimer.hasMore()) {
                        this.retryTask = retryTimer;
                        keepScanning = retryTimer.awaitNext();
                        this.retryTask = null;
                        continue;
                    }
                    break;
                default:
                    continue;
            }
            keepScanning = false;
        }
        LogUtil.log("[ScanManager] Result: " + verdict.category + " " + verdict.reason + " (" + job.getSha1() + ")");
        // Cancellation wins over any verdict found, even one already applied to the context.
        return isCancelled() ? ScanServiceImpl.ScanResultCode.CANCELLED : resultCode;
    }

    /**
     * Takes this manager's lock and then the listener's, the same order cancelScan uses; runScan
     * takes only the listener lock during lookups.
     */
    public final synchronized void setCancelled(boolean value) {
        this.cancelled = value;
        ScanSettingsListener session = this.session;
        if (session != null) {
            synchronized (session) {
                session.isCancelled = value;
            }
        }
    }

    public final synchronized boolean isCancelled() {
        return this.cancelled;
    }

    /**
     * Sets the listener flag and aborts its Config under the listener lock, then sets this
     * manager's flag. With a null session neither flag changes and only the retry barrier is
     * reset.
     */
    public final synchronized void cancelScan() {
        LogUtil.log("[ScanManager] cancel scanning called");
        ScanSettingsListener session = this.session;
        if (session != null) {
            synchronized (session) {
                session.isCancelled = true;
                Config config = session.config;
                if (config != null) {
                    config.abort();
                }
            }
            setCancelled(true);
        }
        RetryTimer retryTimer = this.retryTask;
        if (retryTimer != null) {
            // Reaches the timer that runScan is waiting on, if there is one.
            retryTimer.barrier.reset();
        }
    }
}

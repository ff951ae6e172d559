/*
 * Answers the app's policy queries through the OtaStorage interface and makes the decision for
 * each OTA policy download. Most accessors first call ensurePolicyLoaded on the shared
 * PolicyManager, which may block while loading and throws on the main thread. They then read one
 * table of currentPolicy and fall back to an empty collection, null or a default when the policy
 * or that table is missing. getSetting uses the PolicyDownloader's preferences, retry policy and
 * connectivity to choose a target version, records each outcome, and sends OtaEvents to the static
 * set that addListener fills.
 */
package app.policy;

import android.content.Context;
import android.content.SharedPreferences;

import app.assets.ScanState;
import app.exclusions.ExclusionLists;
import app.ota.OtaEvent;
import app.ota.OtaListener;
import app.ota.OtaScanTask;
import app.ota.OtaStorage;
import app.ota.RecursionType;
import app.scan8.HeuristicRuleSet;
import config.runtime.PolicyVersionReader;
import config.runtime.RuntimeConfigStore;
import filetype.FileTypeDetector;
import filetype.FileType;
import com.peltara.shaded.slf4j.LoggerFactory;
import manifest.ManifestExclusions;
import matchers.MatcherTable;
import mimetype.MimeTypes;
import app.monitor.FsmPolicy;
import paths.PathExclusionTable;
import paths.PathRuleTable;
import scheduler.api.RetryResult;
import threat.model.ThreatRecord;
import threat.model.ThreatStore;
import app.vpn.VpnPackageExclusionsTable;

import com.peltara.shaded.slf4j.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class PolicyProvider implements OtaStorage {
  public static final Logger LOGGER = LoggerFactory.getLogger(PolicyProvider.class.getName());
  public static final List<FileType> DEFAULT_SCANNABLE_TYPES;
  /**
   * The singleton, so all providers share one loaded policy and one lock.
   */
  public final PolicyManager policyManager;
  public final PolicyDownloader otaDownloader;
  /**
   * Used by addListener only as a monitor; the listener set itself is static.
   */
  public final PolicyListeners listeners;

  /**
   * No policy is loaded until the first accessor call.
   */
  public PolicyProvider(final Context context) {
    this.policyManager = PolicyManager.getInstance();
    this.otaDownloader = new PolicyDownloader(context);
    this.listeners = new PolicyListeners();
  }

  /**
   * Read side of the manager's lock; while a caller holds it, installPolicy cannot take the write
   * lock to swap the policy.
   */
  @Override
  public final ReentrantReadWriteLock.ReadLock getReadLock() {
    return this.policyManager.lock.readLock();
  }

  @Override
  public final List<PathRuleTable.Rule> getPendingItems() {
    final PolicyManager policyManager = this.policyManager;
    if (!policyManager.ensurePolicyLoaded()) {
      return Collections.emptyList();
    }
    final PathRuleTable pathRules = policyManager.currentPolicy.pathRules;
    if (pathRules == null) {
      return Collections.emptyList();
    }
    // The policy's own list is returned, not a copy.
    return pathRules.rules;
  }

  @Override
  public final Set<String> getKeys() {
    // An unloaded policy gives an empty set here, so the built-in fallback below applies only to a
    // loaded policy without the section.
    if (!this.policyManager.ensurePolicyLoaded()) {
      return Collections.emptySet();
    }
    final Set<String> manifestExclusions = this.getManifestExclusions(ManifestExclusions.Kind.CONFIGURATION);
    // Null means no CONFIGURATION section, so ignoredSystemProperties is used.
    if (manifestExclusions != null) {
      return manifestExclusions;
    }
    PolicyProvider.LOGGER.warn("[policy-manager] The PolicyManager was unable to retrieve ConfigManifest Exclusions");
    return ExclusionLists.ignoredSystemProperties;
  }

  @Override
  public final Set<VpnPackageExclusionsTable.Exclusion> getFilters() {
    final PolicyManager policyManager = this.policyManager;
    if (!policyManager.ensurePolicyLoaded()) {
      PolicyProvider.LOGGER.warn("[policy-manager] policy is not loaded, returning an empty set");
      return Collections.emptySet();
    }
    final VpnPackageExclusionsTable fileRegistry = policyManager.currentPolicy.vpnPackageExclusions;
    if (fileRegistry == null) {
      PolicyProvider.LOGGER.info("[policy-manager] vpn exclusions absent in policy file");
      return Collections.emptySet();
    }
    // Non-private-IP exclusions; getFilterSet returns the private-IP set of the same table.
    return fileRegistry.nonPrivateIpExclusions;
  }

  @Override
  public final List<ExclusionEntry> getRecords() {
    final PolicyManager policyManager = this.policyManager;
    if (!policyManager.ensurePolicyLoaded()) {
      return Collections.emptyList();
    }
    // A fresh list on every call; a missing exclusion table or entry list leaves it empty.
    final ArrayList<ExclusionEntry> list = new ArrayList<ExclusionEntry>();
    final PathExclusionTable pathExclusions = policyManager.currentPolicy.pathExclusions;
    if (pathExclusions != null) {
      final ArrayList entries = pathExclusions.entries;
      if (entries != null) {
        for (final PathExclusionTable.Entry entry : (ArrayList<PathExclusionTable.Entry>) entries) {
          final ExclusionEntry exclusionEntry = new ExclusionEntry();
          exclusionEntry.path = entry.path;
          exclusionEntry.pattern = entry.pattern;
          // The policy stores recursion as a numeric id, which is mapped here.
          exclusionEntry.recursion = RecursionType.fromRecursionId(entry.recursionId);
          list.add(exclusionEntry);
        }
      }
    }
    return list;
  }

  @Override
  public final Set<String> getNames() {
    if (!this.policyManager.ensurePolicyLoaded()) {
      return Collections.emptySet();
    }
    // Same as getKeys but for the FILE_SYSTEMS section, falling back to ignoredLogPathPatterns.
    final Set<String> manifestExclusions = this.getManifestExclusions(ManifestExclusions.Kind.FILE_SYSTEMS);
    if (manifestExclusions != null) {
      return manifestExclusions;
    }
    PolicyProvider.LOGGER.warn("[policy-manager] The PolicyManager was unable to retrieve FileSystemsManifest Exclusions");
    return ExclusionLists.ignoredLogPathPatterns;
  }

  @Override
  public final List<MatcherTable.Matcher> getMatchers() {
    final PolicyManager policyManager = this.policyManager;
    if (!policyManager.ensurePolicyLoaded()) {
      return Collections.emptyList();
    }
    final MatcherTable matcherTable = policyManager.currentPolicy.matcherTable;
    if (matcherTable == null) {
      return Collections.emptyList();
    }
    return matcherTable.matchers;
  }

  @Override
  public final FileType getItem(final String s) {
    final PolicyManager policyManager = this.policyManager;
    if (!policyManager.ensurePolicyLoaded()) {
      return FileType.UNKNOWN;
    }
    final ScanState currentPolicy = policyManager.currentPolicy;
    // A new detector on every call uses the current classifier and scannable types, so answers
    // follow the latest install.
    final FileTypeDetector fileTypeDetector = new FileTypeDetector(currentPolicy.classifier, currentPolicy.fileTypes);
    try {
      return fileTypeDetector.detectFile(s).getContentMediaType();
    }
    catch (IOException ex) {
      return FileType.UNKNOWN;
    }
  }

  @Override
  public final boolean isLoaded() {
    // May load the policy, so it can block and throws on the main thread.
    return this.policyManager.ensurePolicyLoaded();
  }

  @Override
  public final ThreatRecord getEntry(final long n) throws IllegalStateException {
    final PolicyManager policyManager = this.policyManager;
    // Null both when loading failed and when no knowledge base was set; otherwise n is looked up
    // in the ThreatStore filled by the last parse.
    if (!policyManager.ensurePolicyLoaded()) {
      return null;
    }
    final ThreatStore knowledgeBase = policyManager.knowledgeBase;
    if (knowledgeBase != null) {
      return knowledgeBase.getEvent(n);
    }
    PolicyProvider.LOGGER.error("[policy-manager] when policy ready, getKnowledgeBase() not available ");
    return null;
  }

  @Override
  public final List<HeuristicRuleSet.ExtendedHeuristicRule> getEntries() {
    final PolicyManager policyManager = this.policyManager;
    if (!policyManager.ensurePolicyLoaded()) {
      return Collections.emptyList();
    }
    final HeuristicRuleSet heuristicRules = policyManager.currentPolicy.ruleSet;
    if (heuristicRules == null) {
      return Collections.emptyList();
    }
    return heuristicRules.rules;
  }

  @Override
  public final List<File> getFiles() {
    final PolicyManager policyManager = this.policyManager;
    if (!policyManager.ensurePolicyLoaded()) {
      return Collections.emptyList();
    }
    final FsmPolicy fsmPolicy = policyManager.currentPolicy.fsmPolicy;
    if (fsmPolicy != null) {
      return fsmPolicy.files;
    }
    // A loaded policy without an fsm table is logged as an error and yields an empty list.
    PolicyProvider.LOGGER.error("[policy-manager] when policy ready, getFsmPathTable() not available ");
    return Collections.emptyList();
  }

  @Override
  public final OtaScanTask getTaskState() {
    final PolicyManager policyManager = this.policyManager;
    if (!policyManager.ensurePolicyLoaded()) {
      return null;
    }
    // The live OtaScanTask, replaced on each install; null only when loading failed.
    return policyManager.currentPolicy;
  }

  /**
   * Runs one OTA round for s, which is passed to the version fetch, the download and every
   * recorded event. RETRY means there was no network or the check or download failed; every other
   * outcome is SUCCESS.
   */
  @Override
  public final RetryResult getSetting(final String s) {
    final PolicyDownloader downloader = this.otaDownloader;
    final PolicyVersionReader otaConfig = downloader.versionProvider;
    final Logger logger = PolicyDownloader.LOG;
    // Runtime config can stop the round only when the flags enable that gate; the round then ends
    // below as skipped.
    if (otaConfig.flags.enabled && !otaConfig.preferences.isEnabled(RuntimeConfigStore.Feature.OTA)) {
      logger.info("{} OTA download is disabled by runtime config", "[policy-manager]");
    }
    else {
      final SharedPreferences prefs = downloader.prefs;
      final boolean lastSucceeded = prefs.getBoolean("success", false);
      // The retry policy gets the last success flag; if it declines, the round is recorded as
      // skipped.
      if (downloader.retryPolicy.shouldAttempt(lastSucceeded)) {
        // No network is recorded with version 0 and returns RETRY.
        if (!downloader.connectivity.isNetworkConnected()) {
          logger.info("{} No connection for policy download", "[policy-manager]");
          downloader.recordDownloadEvent(s, 0L, PolicyDownloader.DownloadFailureCode.failureCodeNoNetwork, null, null);
        }
        else {
          long currentVersion;
          try {
            final PolicyManager manager = downloader.installer;
            // A zero version triggers a load first, so the installed policy supplies the version;
            // an exception leaves it at 0.
            if (manager.getPolicyVersion() == 0L) {
              manager.ensurePolicyLoaded();
            }
            currentVersion = manager.getPolicyVersion();
          }
          catch (Exception e) {
            logger.error("[policy-manager] Obtaining current version failed ", e);
            currentVersion = 0L;
          }
          // A zero current version is recorded as a failure, but the round goes on and may still
          // download.
          if (currentVersion == 0L) {
            downloader.recordDownloadEvent(s, currentVersion, PolicyDownloader.DownloadFailureCode.failureCodeNullCurrentVersion, null, null);
          }
          try {
            // Within a day (ONE_DAY_MILLIS) of the last check, the cached latest version is reused
            // instead of asking the server.
            final long sinceLastCheck = System.currentTimeMillis() - prefs.getLong("last_version_check", 0L);
            final long checkInterval = PolicyDownloader.ONE_DAY_MILLIS;
            long latestVersion;
            // A negative difference, as after the clock is set back, also counts as recent and
            // reuses the cached version.
            if (sinceLastCheck < checkInterval) {
              latestVersion = prefs.getLong("last_latest_version", 0L);
            }
            else {
              latestVersion = downloader.fetchLatestVersion(currentVersion, s);
            }
            // a debug override version wins over the version reported by the server
            long targetVersion;
            if (otaConfig.getPolicyVersion() != 0L) {
              targetVersion = otaConfig.getPolicyVersion();
            }
            else if (currentVersion < latestVersion) {
              targetVersion = latestVersion;
            }
            else {
              targetVersion = 0L;
            }
            logger.info("{} OTA latest={}, current={}, debug={}, download={}", "[policy-manager]",
                Long.valueOf(latestVersion), Long.valueOf(currentVersion), Long.valueOf(otaConfig.getPolicyVersion()),
                Long.valueOf(targetVersion));
            // Repeating the same target within a day of the last download is skipped and reported
            // UP_TO_DATE; since the cached value defaults to 0, a zero target inside that window
            // also ends here.
            if (targetVersion == prefs.getLong("last_latest_version", 0L)
                && System.currentTimeMillis() - prefs.getLong("last_downloaded_time", 0L) < checkInterval) {
              downloader.recordDownloadEvent(s, currentVersion, PolicyDownloader.DownloadFailureCode.failureCodeSkipDownload,
                  String.format(Locale.ENGLISH, "skip-downloaded, version: %d", Long.valueOf(targetVersion)), null);
              logger.info("{} OTA policy version={} download skipped as we had done that recently",
                  "[policy-manager]", Long.valueOf(targetVersion));
              PolicyListeners.notifyListeners(new OtaEvent(OtaEvent.OtaResult.UP_TO_DATE));
              return RetryResult.SUCCESS;
            }
            if (targetVersion != 0L) {
              logger.info("{} OTA Downloading new policy version {}", "[policy-manager]", Long.valueOf(targetVersion));
              // Unless downloadPolicy throws, a started download reports SUCCESS.
              downloader.downloadPolicy(s, currentVersion, targetVersion);
              return RetryResult.SUCCESS;
            }
            // A zero target means the policy is already current.
            PolicyListeners.notifyListeners(new OtaEvent(OtaEvent.OtaResult.UP_TO_DATE));
            return RetryResult.SUCCESS;
          }
          catch (Exception e) {
            // Failures are recorded with their message, announced as FAILED_WILL_RETRY and end in
            // RETRY.
            logger.error("[policy-manager] Failed to download OTA", e);
            downloader.recordDownloadEvent(s, currentVersion, PolicyDownloader.DownloadFailureCode.failureCodeOther, e.getMessage(), null);
            PolicyListeners.notifyListeners(new OtaEvent(OtaEvent.OtaResult.FAILED_WILL_RETRY));
          }
        }
        return RetryResult.RETRY;
      }
    }
    // Reached when runtime config disables OTA or the retry policy declines.
    downloader.recordDownloadEvent(s, 0L, PolicyDownloader.DownloadFailureCode.failureCodeSkipped, null, null);
    return RetryResult.SUCCESS;
  }

  @Override
  public final void addListener(final OtaListener otaListener) {
    final PolicyListeners listeners = this.listeners;
    // Locks this provider's own PolicyListeners object while adding to the static set; HashSet
    // keeps a repeated listener only once.
    synchronized (listeners) {
      PolicyListeners.listeners.add(otaListener);
    }
  }

  @Override
  public final List<FileType> getItems() {
    final PolicyManager policyManager = this.policyManager;
    if (!policyManager.ensurePolicyLoaded()) {
      return PolicyProvider.DEFAULT_SCANNABLE_TYPES;
    }
    final ScanState currentPolicy = policyManager.currentPolicy;
    // A null or empty list from the policy is logged as an error and replaced by the defaults.
    if (currentPolicy.fileTypes != null && !currentPolicy.fileTypes.isEmpty()) {
      return currentPolicy.fileTypes;
    }
    PolicyProvider.LOGGER.error("[policy-manager] when policy ready, getScannableTypes() not available ");
    return PolicyProvider.DEFAULT_SCANNABLE_TYPES;
  }

  @Override
  public final Set<VpnPackageExclusionsTable.Exclusion> getFilterSet() {
    final PolicyManager policyManager = this.policyManager;
    if (!policyManager.ensurePolicyLoaded()) {
      PolicyProvider.LOGGER.warn("[policy-manager] policy is not loaded, returning an empty set");
      return Collections.emptySet();
    }
    final VpnPackageExclusionsTable fileRegistry = policyManager.currentPolicy.vpnPackageExclusions;
    if (fileRegistry == null) {
      PolicyProvider.LOGGER.info("[policy-manager] vpn exclusions absent in policy file");
      return Collections.emptySet();
    }
    // Private-IP counterpart of getFilters.
    return fileRegistry.privateIpExclusions;
  }

  /**
   * Returns an empty set when no policy is loaded, and null when the policy has no manifest
   * exclusions or no section for kind; getKeys and getNames use their built-in fallbacks only on
   * null.
   */
  public final Set<String> getManifestExclusions(final ManifestExclusions.Kind kind) {
    final PolicyManager policyManager = this.policyManager;
    if (!policyManager.ensurePolicyLoaded()) {
      return Collections.emptySet();
    }
    final ManifestExclusions manifestExclusions = policyManager.currentPolicy.manifestExclusions;
    if (manifestExclusions != null) {
      final ManifestExclusions.Section section = (ManifestExclusions.Section)manifestExclusions.sections.get(kind);
      if (section != null) {
        return section.values;
      }
    }
    return null;
  }

  static {
    // Nine types fixed at class load; Arrays.asList gives a fixed-size list, so calling add on the
    // returned defaults throws UnsupportedOperationException.
    DEFAULT_SCANNABLE_TYPES = Arrays.asList(new FileType[]{MimeTypes.ANDROID_PACKAGE, MimeTypes.JAVA_ARCHIVE, MimeTypes.ZIP, MimeTypes.DALVIK_VM, MimeTypes.EICAR, MimeTypes.ELF_SHARED_OBJECT, MimeTypes.ELF_EXECUTABLE, MimeTypes.ELF_UNKNOWN, MimeTypes.ANDROID_RESOURCE_XML});
  }
}

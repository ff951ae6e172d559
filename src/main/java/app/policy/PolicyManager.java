/*
 * Loads the encrypted, gzip-compressed policy file from the app's data directory and keeps the
 * parsed policy, its version and the shared threat store. ensurePolicyLoaded drives loading off
 * the main thread under the write lock. It extracts the APK's bundled copy when the file is
 * missing or a default reload is due, then loadPolicyFile opens the file for installPolicy, which
 * decrypts, decompresses, parses and swaps in the new OtaScanTask. The volatile loaded flag lets
 * later calls skip the lock once a policy is in place.
 */
package app.policy;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import app.analytics.AnalyticsComponent;
import app.analytics.AnalyticsTracker;
import app.archive.StreamUtils;
import app.assets.ScanState;
import app.config2.ApplicationProvider;
import app.device2.PolicyFileExtractor;
import app.di.components.ServiceLocator;
import app.ota.OtaComponent;
import app.ota.OtaEvent;
import app.ota.OtaScanTask;
import app.ota.OtaScheduler;
import core.CopyServiceProvider;
import core.RuntimeConfig;
import crypto.CipherStreams;
import crypto.KeyManager;
import security.keystore.KeyStoreHolder;
import filetype.FileType;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.metrics.MetricsBuilder;
import stream.matcher.Pattern2;
import stream.matcher.PatternTable;
import signatures.ResourceSignatureSet;
import threat.model.ThreatStore;

import com.peltara.security.crypto.CryptoProviderException;
import com.peltara.shaded.slf4j.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

public final class PolicyManager {
  public static final Logger LOGGER = LoggerFactory.getLogger(PolicyManager.class.getName());
  public static PolicyManager INSTANCE = null;
  /**
   * Guards installs; installPolicy takes the write lock again inside ensurePolicyLoaded, which
   * works because the write lock is reentrant for the thread that holds it.
   */
  public final ReentrantReadWriteLock lock;
  public final Context context;
  public final AnalyticsTracker eventLogger;
  public final OtaScheduler versionSource;
  public final PolicyVersionHelper versionStore;
  public final PolicyListeners listenerRegistry;
  public final RuntimeConfig runtimeConfig;
  /**
   * Null until an install succeeds; each install assigns a new OtaScanTask.
   */
  public OtaScanTask currentPolicy = null;
  /**
   * Set to the shared ThreatStore.INSTANCE as an install starts, even if parsing then fails.
   */
  public ThreatStore knowledgeBase = null;
  /**
   * Volatile so the unlocked check in ensurePolicyLoaded sees a value that another thread wrote
   * under the lock.
   */
  public volatile boolean loaded = false;
  /**
   * Zero means unknown; getPolicyVersion fills it from the scheduler, and installPolicy overwrites
   * it with the parsed version.
   */
  public long loadedVersion = 0L;

  public static synchronized PolicyManager getInstance() {
    if (INSTANCE == null) {
      INSTANCE = new PolicyManager();
    }
    return INSTANCE;
  }

  /**
   * Gets every collaborator from ServiceLocator, so the locator must be ready before the first
   * getInstance call; nothing is loaded here.
   */
  public PolicyManager() {
    Application application = ServiceLocator.get(ApplicationProvider.class).application();
    RuntimeConfig config = ServiceLocator.get(CopyServiceProvider.class).runtimeConfig();
    OtaScheduler scheduler = ServiceLocator.get(OtaComponent.class).getScheduler();
    PolicyVersionHelper helper = new PolicyVersionHelper(application);
    MetricsBuilder logger = ServiceLocator.get(AnalyticsComponent.class).getLogger();
    
    this.lock = new ReentrantReadWriteLock();
    this.context = application;
    this.runtimeConfig = config;
    this.versionSource = scheduler;
    this.versionStore = helper;
    this.eventLogger = logger;
    // Only an instance handle: the listener set and notifyListeners are static, so every registry
    // shares one set.
    PolicyListeners listeners = new PolicyListeners();
    this.listenerRegistry = listeners;
  }

  public final boolean ensurePolicyLoaded() {
    // A thread without a looper passes; only the main looper is rejected, and that exception is
    // thrown outside the try so it reaches the caller.
    final Looper myLooper = Looper.myLooper();
    if (myLooper != null && myLooper.equals(Looper.getMainLooper())) {
      throw new RuntimeException("Extracting policy on the UI thread");
    }
    // Once true, loaded is never set back to false in this class.
    if (this.loaded) {
      return true;
    }
    boolean result = false;
    this.lock.writeLock().lock();
    try {
      // Checked again under the lock, since another thread may have finished loading while this
      // one waited.
      if (!this.loaded) {
        final File policyFile = this.getPolicyFile();
        boolean notifyLoaded = true;
        // With no file on disk, the bundled copy is extracted without overwrite, the app version
        // code is stored under updated_app_version, and this load sends no SUCCESS event.
        boolean extracted = !policyFile.exists();
        if (extracted) {
          this.extractPolicy(policyFile, false);
          final PolicyVersionHelper versionStore = this.versionStore;
          final int versionCode = versionStore.policyConfig.versionCode;
          versionStore.prefs.edit().putInt("updated_app_version", versionCode).apply();
          notifyLoaded = false;
        }
        else if (this.versionStore.shouldLoadDefaultPolicy(this.getPolicyVersion()) && this.extractPolicy(policyFile, true)) {
          // Reached only when the helper asks for the default at the current version and the
          // overwrite extraction succeeds; this load does notify, while the remaining case loads
          // the existing file silently.
          extracted = true;
        }
        else {
          notifyLoaded = false;
        }
        // loadPolicyFile reports failure as false rather than throwing.
        this.loaded = this.loadPolicyFile(policyFile.getPath(), notifyLoaded);
        // Retried only for a file that was already on disk: it is extracted again without
        // overwrite and loaded without notifying.
        if (!this.loaded && !extracted) {
          PolicyManager.LOGGER.error("[policy-manager] Current policy failed to load. Trying bundled default policy.");
          this.extractPolicy(policyFile, false);
          this.loaded = this.loadPolicyFile(policyFile.getPath(), false);
        }
      }
      // Any Throwable above leaves result false after logging.
      result = this.loaded;
    }
    catch (Throwable t) {
      PolicyManager.LOGGER.error("[policy-manager] Failed to ensure policy loaded", t);
    }
    finally {
      this.lock.writeLock().unlock();
    }
    return result;
  }

  public final File getPolicyFile() {
    PolicyFileExtractor.getInstance();
    final Context context = this.context;
    File dataDirectory;
    try {
      // The parent of getFilesDir is the app data directory; a null parent makes the File
      // constructor throw, and that is rethrown as IllegalStateException carrying the files path.
      dataDirectory = new File(context.getFilesDir().getParent());
    }
    catch (Exception e) {
      throw new IllegalStateException("Null dataPathDirectory error. getFilesDir:" + context.getFilesDir(), e);
    }
    return new File(dataDirectory, "Policy.FLX");
  }

  /**
   * Fetched lazily from the scheduler's getDelay; a zero result is fetched again on the next call.
   */
  public final long getPolicyVersion() {
    if (this.loadedVersion == 0L) {
      this.loadedVersion = this.versionSource.getDelay();
    }
    return this.loadedVersion;
  }

  public final boolean loadPolicyFile(final String path, final boolean notifyLoaded) {
    FileInputStream fileInputStream = null;
    boolean installPolicy = false;
    try {
      fileInputStream = new FileInputStream(path);
      installPolicy = this.installPolicy(fileInputStream);
      // SUCCESS goes out only when the install worked and the caller asked for notification.
      if (installPolicy && notifyLoaded) {
        final OtaEvent otaEvent = new OtaEvent(OtaEvent.OtaResult.SUCCESS);
        PolicyListeners.notifyListeners(otaEvent);
      }
      return installPolicy;
    }
    catch (Throwable t) {
      // Errors such as a missing file give false; if only a listener threw, the already true
      // result is returned.
      PolicyManager.LOGGER.error("[policy-manager] failed to load policy.", t);
      return installPolicy;
    }
    finally {
      // Closed here because installPolicy closes only its own gzip wrapper.
      StreamUtils.closeQuietly(fileInputStream);
    }
  }

  /**
   * Swaps source into target by rename, parking the old target as target.tmp. Replacing Policy.FLX
   * moves it to Policy.FLX.tmp, renames source onto Policy.FLX, then deletes the .tmp; if the swap
   * fails or throws, the .tmp is renamed back instead.
   */
  public static boolean replaceFile(final File source, final File target) {
    final File backup = new File(target.getPath() + ".tmp");
    backup.delete();
    // False when target is absent, which leaves nothing to restore.
    final boolean backedUp = target.renameTo(backup);
    final boolean replaced;
    try {
      replaced = source.renameTo(target);
      if (!replaced) {
        PolicyManager.LOGGER.error("[policy-manager] Failed to overwrite the new policy in file: {}", target);
      }
    }
    catch (Throwable t) {
      // put the previous policy back when the swap fails
      if (backedUp) {
        backup.renameTo(target);
      }
      throw t;
    }
    if (!replaced) {
      if (backedUp) {
        backup.renameTo(target);
      }
      return false;
    }
    backup.delete();
    return true;
  }

  /**
   * Always logs the version; the counts below appear only with debug logging, and errors while
   * gathering them are logged, not thrown, so they cannot fail an install.
   */
  public final void logPolicyStats(final OtaScanTask searchPolicy, final ThreatStore threatStore) {
    final StringBuilder sb = new StringBuilder("[policy-manager] Policy loaded with version ");
    sb.append(searchPolicy.version);
    PolicyManager.LOGGER.info(sb.toString());
    if (this.runtimeConfig.debugLogging) {
      try {
        final StringBuilder sb2 = new StringBuilder("policy version date ");
        // The version is printed as a date by reading it as epoch milliseconds.
        sb2.append(new Date(searchPolicy.version));
        PolicyManager.LOGGER.info(sb2.toString());
        PolicyManager.LOGGER.info("Heuristics: " + searchPolicy.handlers.size());
        PolicyManager.LOGGER.info("Assessments: " + threatStore.eventsById.size());
        final StringBuilder sb3 = new StringBuilder("Files: ");
        final ResourceSignatureSet primaryStore = searchPolicy.primaryStore;
        Object files;
        // Each optional store prints none when absent, otherwise its signature count.
        if (primaryStore == null) {
          files = "none";
        }
        else {
          long fileCount = primaryStore.signatures.size();
          files = fileCount;
        }
        sb3.append(files);
        PolicyManager.LOGGER.info(sb3.toString());
        final StringBuilder sb4 = new StringBuilder("Packages: ");
        final ResourceSignatureSet secondaryStore = searchPolicy.secondaryStore;
        Object packages;
        if (secondaryStore == null) {
          packages = "none";
        }
        else {
          long packageCount = secondaryStore.signatures.size();
          packages = packageCount;
        }
        sb4.append(packages);
        PolicyManager.LOGGER.info(sb4.toString());
        PolicyManager.LOGGER.info("Patterns: " + searchPolicy.patternTable.count);
        final StringBuilder sb5 = new StringBuilder("Patterns size: ");
        // Adds up every pattern's byte length, skipping null slots, lists, patterns and arrays;
        // patterns of 4 and 6 bytes give 10.
        final PatternTable.Slot[] slots = searchPolicy.patternTable.slots;
        final int slotCount = slots.length;
        long patternBytes = 0L;
        for (int index = 0; index < slotCount; ++index) {
          final PatternTable.Slot slot = slots[index];
          if (slot != null) {
            final ArrayList<Pattern2> slotPatterns = slot.patterns;
            if (slotPatterns != null) {
              for (final Pattern2 pattern2 : slotPatterns) {
                if (pattern2 != null) {
                  final byte[] bytes = pattern2.bytes;
                  if (bytes != null) {
                    patternBytes += bytes.length;
                  }
                }
              }
            }
          }
        }
        sb5.append(patternBytes);
        PolicyManager.LOGGER.info(sb5.toString());
        final StringBuilder sb6 = new StringBuilder("Signers: ");
        final ResourceSignatureSet tertiaryStore = searchPolicy.tertiaryStore;
        Object signers = "none";
        if (tertiaryStore != null) {
          long signerCount = tertiaryStore.signatures.size();
          signers = signerCount;
        }
        sb6.append(signers);
        PolicyManager.LOGGER.info(sb6.toString());
        final StringBuilder sb7 = new StringBuilder("SMS Content patterns: ");
        final PatternTable smsTable = searchPolicy.auxPatternTable;
        Object smsPatterns = "none";
        if (smsTable != null) {
          smsPatterns = smsTable.count;
        }
        sb7.append(smsPatterns);
        PolicyManager.LOGGER.info(sb7.toString());
        // A TreeSet prints the registry's types in sorted order.
        PolicyManager.LOGGER.info("Available file types: " + new TreeSet(searchPolicy.classifier.types.getMediaTypeRegistry().getTypes()));
        PolicyManager.LOGGER.info("Scannable file types: " + searchPolicy.fileTypes);
      }
      catch (Throwable t) {
        PolicyManager.LOGGER.error(t.getMessage(), t);
      }
    }
  }

  /**
   * Logs the policy file's path, existence and size as JSON; if gathering them throws, as when
   * getPolicyFile fails, the plain message is logged with the original throwable.
   */
  public final void logInitFailure(final Throwable t) {
    try {
      final File policyFile = this.getPolicyFile();
      final JSONObject o = new JSONObject();
      o.put("path", policyFile.getAbsolutePath());
      o.put("exists", Boolean.toString(policyFile.exists()));
      o.put("size", Long.toString(policyFile.length()));
      o.put("throwable", t.toString());
      PolicyManager.LOGGER.error("[policy-manager] Cannot initialize security policy; " + o, t);
    }
    catch (Throwable t2) {
      PolicyManager.LOGGER.error("[policy-manager] Cannot initialize security policy.", t);
    }
  }

  /**
   * Returns true only after the new policy has replaced the old one; every failure goes to
   * logInitFailure and gives false.
   */
  public final boolean installPolicy(final FileInputStream fileInputStream) {
    GZIPInputStream gzipInputStream = null;
    boolean installed = false;
    try {
      final OtaScanTask searchPolicy = new OtaScanTask();
      final ByteArrayOutputStream out = new ByteArrayOutputStream();
      final CipherStreams cipherStreams = KeyStoreHolder.getInstance((Application) this.context);
      final KeyManager keyManager;
      try {
        final KeyStore keyStore = cipherStreams.keyStore;
        final char[] password = cipherStreams.getPassword();
        keyManager = new KeyManager();
        keyManager.password = password;
        keyManager.keyStore = keyStore;
      }
      catch (Throwable t) {
        // Keystore or password failures become CryptoProviderException.
        throw new CryptoProviderException("Could not load keychain factory", t);
      }
      // The whole plaintext is decrypted into memory with a decryption key and a verification key
      // before anything is parsed.
      CipherStreams.decrypt(fileInputStream, out, keyManager.getDecryptionKey(), keyManager.getVerificationKey());
      final byte[] byteArray = out.toByteArray();
      final ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArray);
      gzipInputStream = new GZIPInputStream(byteArrayInputStream, 65536);
      try {
        // Taken here too, so installs started outside ensurePolicyLoaded also exclude holders of
        // the read lock.
        this.lock.writeLock().lock();
        final ThreatStore instance = ThreatStore.INSTANCE;
        this.knowledgeBase = instance;
        // Parsing fills a fresh staging map, so eventsById keeps the old entries until parsing
        // completes; if parsing throws, the swap below is skipped.
        instance.eventsByIdAlias = new HashMap<>();
        PolicyParser.parsePolicy(gzipInputStream, searchPolicy, instance);
        final ThreatStore knowledgeBase = this.knowledgeBase;
        knowledgeBase.eventsById = knowledgeBase.eventsByIdAlias;
        knowledgeBase.eventsByIdAlias = null;
        final ScanState previousPolicy = this.currentPolicy;
        long version;
        // Used for the log line only: the previous policy's version, or getPolicyVersion when no
        // policy is loaded yet.
        if (previousPolicy == null) {
          version = this.getPolicyVersion();
        }
        else {
          version = previousPolicy.version;
        }
        PolicyManager.LOGGER.info("[policy-manager] last used version={} to deployed vesion={}",
            Long.valueOf(version), Long.valueOf(searchPolicy.version));
        final long installedVersion = this.loadedVersion = searchPolicy.version;
        this.currentPolicy = searchPolicy;
        this.versionSource.scheduleAfter(installedVersion);
        // For version 42 the event is policy.installed.42.
        this.eventLogger.logEvent("policy.installed." + searchPolicy.version);
        final ScanState installedPolicy = this.currentPolicy;
        final List<FileType> scannableTypes = installedPolicy.fileTypes;
        // Merges the additional types into fileTypes without duplicates, so that list must accept
        // add.
        for (final FileType fileType : installedPolicy.additionalScannableTypes) {
          if (!scannableTypes.contains(fileType)) {
            scannableTypes.add(fileType);
          }
        }
        // Set before stats logging, so a throw from logPolicyStats still leaves the result true.
        installed = true;
        this.logPolicyStats(this.currentPolicy, this.knowledgeBase);
      }
      finally {
        this.lock.writeLock().unlock();
      }
    }
    catch (Throwable t) {
      this.logInitFailure(t);
    }
    finally {
      // Closing the gzip wrapper releases only the in-memory streams.
      StreamUtils.closeQuietly(gzipInputStream);
    }
    return installed;
  }

  /**
   * Extracts the policy bundled in the installed APK, located through sourceDir; exceptions are
   * logged and reported as false.
   */
  public final boolean extractPolicy(final File target, final boolean overwrite) {
    try {
      final File apkFile = new File(this.context.getApplicationInfo().sourceDir);
      PolicyFileExtractor.getInstance();
      return PolicyFileExtractor.extractPolicyFile(apkFile, target, overwrite);
    }
    catch (Exception ex) {
      PolicyManager.LOGGER.error("[policy-manager] Unable to extract policy", ex);
      return false;
    }
  }
}

/*
 * Checks each URL event against a categorizer and returns a single that is false only when a URL
 * not seen recently gets a device response other than NONE. For each new URL it publishes the
 * categorization, may store a detection row in the database, and may queue a TalvoBexEventTask on
 * a single-thread executor that start creates and stop shuts down. Duplicates skip every side
 * effect.
 */
package com.peltara.safebrowsingcore.internal;

import com.peltara.briletro.messages.safe_browsing.URLDeviceResponse;
import com.peltara.briletro.messages.safe_browsing.URLReportingReason;
import com.peltara.net.UrlEvent;
import com.peltara.safebrowsingcore.SafeBrowsingException;
import com.peltara.shaded.slf4j.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import detections.DetectionModelFactory;
import safebrowsing4.SafeBrowsingDatabase;
import safebrowsing4.TalvoBexDao;
import safebrowsing4.TalvoBexEventModel;
import app.di.components.ServiceLocator;
import com.peltara.shaded.slf4j.LoggerFactory;
import rx.internal.util.ScalarSynchronousSingle;
import app.safebrowsing5.CategorizedUrl;
import app.safebrowsing5.FeatureGate;
import app.safebrowsing5.SafeBrowsingClient;
import app.safebrowsing5.SafeBrowsingComponent;
import app.safebrowsing5.SafeBrowsingStatus;
import app.safebrowsing5.UrlCacheHolder;
import app.safebrowsing5.UrlEntryCache;
import app.safebrowsing5.UrlEventTracker;
import schedulers.SchedulerHolder;
import app.safebrowsing6.RecentUrlCache;

public final class SafeBrowsingMaliciousUrlHandler implements UrlEventTracker {
  public static SafeBrowsingMaliciousUrlHandler instance;

  // Logger
  public final Logger logger = LoggerFactory.getLogger(SafeBrowsingMaliciousUrlHandler.class.getName());

  // url checker
  public final RecentUrlCache urlChecker;

  /**
   * Categorizes URLs in track; the queued task also calls its stop before publishing stats, and
   * reset delegates to it.
   */
  public final SafeBrowsingClient reporter;

  // stats recorder
  public final SafeBrowsingEventPublisher statsRecorder;

  // event store
  public final SafeBrowsingStatus eventStore;

  public final SafeBrowsingStarter syncer;

  public final SafeBrowsingDatabase cacheHolder;

  public final FeatureGate featureFlags;

  // executor service.
  public ExecutorService executor;

  /**
   * Per-URL detection entries, read and written by TalvoBexEventTask on the executor thread.
   */
  public final UrlEntryCache detectionClient;

  /**
   * Every collaborator comes from a shared instance or the service locator, except the event
   * publisher, which is created fresh for each handler.
   */
  public SafeBrowsingMaliciousUrlHandler() {
    RecentUrlCache cacher = RecentUrlCache.getInstance();
    SafeBrowsingClient reporter = SafeBrowsingClientProvider.getInstance();
    SafeBrowsingEventPublisher statsRecorder = new SafeBrowsingEventPublisher();
    SafeBrowsingCounters eventStore = SafeBrowsingCounters.getInstance();
    SafeBrowsingStarter syncer = SafeBrowsingStarter.getInstance();
    SafeBrowsingDatabase cacheHolder = SafeBrowsingDatabase.getInstance();
    FeatureGate featureFlags = ServiceLocator.getComponent(
        SafeBrowsingComponent.class)
        .getSettingsManager();
    SchedulerHolder.getInstance();
    final UrlEntryCache detectionClient = UrlCacheHolder.INSTANCE.getCache();

    this.urlChecker = cacher;
    this.reporter = reporter;
    this.statsRecorder = statsRecorder;
    this.eventStore = eventStore;
    this.syncer = syncer;
    this.cacheHolder = cacheHolder;
    this.featureFlags = featureFlags;
    this.detectionClient = detectionClient;
  }

  @Override public void start() {
    // Must run before track can queue tasks; calling it again after stop creates a fresh executor.
    executor = Executors.newSingleThreadExecutor();
  }

  @Override public ScalarSynchronousSingle track(final UrlEvent event) {
    final String url = event.getUrl();
    CategorizedUrl categorizedUrl;
    try {
      categorizedUrl = reporter.categorize(url);
    }
    catch (SafeBrowsingException e) {
      logger.warn("[SafeBrowsingMaliciousUrlHandler]", e);
      // A categorization failure is logged and yields true, the same result as a duplicate or an
      // unblocked URL.
      return ScalarSynchronousSingle.create(true);
    }

    // Checked once and reused below, so a repeat URL neither publishes, stores nor queues anything
    // and returns true.
    boolean isDuplicate = urlChecker.wasRecentlyChecked(url);
    if (!isDuplicate) {
      // publish the event to the event store
      eventStore.publish(categorizedUrl);

      URLReportingReason reason = categorizedUrl.reason;
      // Only these four reasons count as detections, both for the database write and for the
      // queued task.
      boolean isUrlExportedToBlpSync = reason == URLReportingReason.PHISHING
          || reason == URLReportingReason.MALICIOUS
          || reason == URLReportingReason.OBJECTIONABLE_CONTENT
          || reason == URLReportingReason.BLACKLISTED;

      // Write to the DB if the toggle is on
      if (featureFlags.isEnabled()
          && categorizedUrl.getDnsServers() != null
          && categorizedUrl.getDnsServers().size() != 0
          && isUrlExportedToBlpSync) {
        TalvoBexEventModel.Builder builder = DetectionModelFactory.newBuilder();
        builder.setUrl(categorizedUrl.url);
        builder.setReason(categorizedUrl.reason);
        builder.setResponse(categorizedUrl.response);
        builder.policyGuid = categorizedUrl.policyGuid;
        TalvoBexEventModel detectionModel = builder.build();
        // The dao is read under cacheHolder.lock and may be null, in which case the detection is
        // dropped without any log.
        synchronized (cacheHolder.lock) {
          TalvoBexDao dao = cacheHolder.dao;
          if (dao != null) {
            dao.insertDetection(detectionModel);
          }
        }
      }

      boolean isUrlBlocked = categorizedUrl.response != URLDeviceResponse.NONE;
      // Example: a PHISHING URL with response NONE queues a task only when the flag is on, while a
      // blocked PHISHING URL always does.
      boolean isDetectionEnabled = isUrlExportedToBlpSync && (isUrlBlocked || featureFlags.isEnabled());
      if(isDetectionEnabled) {
        if (executor != null) {
          // One worker thread runs queued tasks one at a time, in submission order.
          executor.submit(new TalvoBexEventTask(this, url, categorizedUrl, event));
        } else {
          logger.error("{} Cannot report event as executor is not present", "[SafeBrowsingMaliciousUrlHandler]");
        }
      }
    }

    if (!isDuplicate && (categorizedUrl.response != URLDeviceResponse.NONE)) {
      return ScalarSynchronousSingle.create(false);
    } else {
      return ScalarSynchronousSingle.create(true);
    }
  }

  @Override public void stop() {
    if (executor != null) {
      // shutdown lets queued tasks finish and makes later submit calls throw
      // RejectedExecutionException until start installs a new executor.
      executor.shutdown();
    }
  }

  @Override public void reset() {
    reporter.reset();
  }
}

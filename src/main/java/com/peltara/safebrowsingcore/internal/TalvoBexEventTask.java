/*
 * Runnable queued by the malicious-URL handler. It records a detection for one URL in the
 * handler's detection cache, publishes stats for it, and forwards the cached event to the
 * starter's events subject when the report's device response is not NONE.
 */
package com.peltara.safebrowsingcore.internal;

import com.peltara.briletro.messages.safe_browsing.URLDeviceResponse;
import com.peltara.net.UrlEvent;

import app.safebrowsing5.UrlReportEvent;
import talvobex.TalvoBexEvent;

public final class TalvoBexEventTask implements Runnable {
  public final SafeBrowsingMaliciousUrlHandler handler;
  public final String url;
  public final UrlReportEvent report;
  public final UrlEvent event;

  public TalvoBexEventTask(SafeBrowsingMaliciousUrlHandler handler, String url,
      UrlReportEvent report, UrlEvent event) {
    this.handler = handler;
    this.url = url;
    this.report = report;
    this.event = event;
  }

  @Override public void run() {
    try {
      // The first sighting of a URL only stores a new event and publishes nothing; repeats take
      // the branch below.
      if (!handler.detectionClient.containsKey(url)) {
        UrlReportEvent
            urlReportEvent =
            UrlReportEvent.buildWithHash(report, url, event.getAgent());
        handler.detectionClient.put(url, urlReportEvent);
      } else {
        TalvoBexEvent talvoBexEvent = handler.detectionClient.get(url);
        // For existing entry report with older category once as we are overwriting the existing entry
        // with new Category
        if (talvoBexEvent != null) {
          // When the stored entry has more than one detection, its older report is published once
          // with its count before being overwritten.
          if (talvoBexEvent.detectionCount > 1) {
            UrlReportEvent
                urlReportEvent =
                talvoBexEvent.categorizedUrl;
            handler.reporter.stop();
            handler.statsRecorder.publish(urlReportEvent, "examplevendor",
                urlReportEvent.getSessionId(), talvoBexEvent.detectionCount);
          }
        }
        // Put the url to the detection client again.
        UrlReportEvent
            urlReportEvent =
            UrlReportEvent.buildWithHash(report, url, event.getAgent());
        // The entry returned by put supplies the published report and count; a null return throws
        // on the next line, and the catch below logs it.
        TalvoBexEvent newTalvoBexEvent = handler.detectionClient.put(url, urlReportEvent);
        UrlReportEvent categorizedUrlEvent = newTalvoBexEvent.categorizedUrl;
        int detectionCount = newTalvoBexEvent.detectionCount;
        handler.reporter.stop();
        handler.statsRecorder.publish(categorizedUrlEvent, "examplevendor",
            categorizedUrlEvent.getSessionId(), detectionCount);
      }
      TalvoBexEvent talvoBexEvent = handler.detectionClient.get(url);
      if (report.getDeviceResponse() != URLDeviceResponse.NONE && talvoBexEvent != null) {
        handler.syncer.events.onNext(talvoBexEvent.categorizedUrl);
      }
    } catch (Exception exception) {
      handler.logger.error(" {} error while sending detection event for url : {}, : {}",
          "[SafeBrowsingMaliciousUrlHandler]", url, exception);
    }
  }
}

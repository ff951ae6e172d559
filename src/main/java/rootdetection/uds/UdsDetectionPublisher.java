/*
 * Turns the per-assessment Unix domain socket matches from a scan into root detection events and
 * callbacks, building on AnomalousFirmwareHandler wired with the threat store, sender and OTA
 * storage and scheduler. publishDetections first resolves the UNIX_DOMAIN_SOCKET category against
 * the incoming assessment ids, then processes and calls back once per entry. A null map only
 * resolves; an empty map resolves and sends one callback with no id and no paths.
 */
package rootdetection.uds;

import android.content.Context;

import app.analytics.AnalyticsComponent;
import app.analytics.AnalyticsTracker;
import app.device2.UuidGenerator;
import app.di.components.ServiceLocator;
import app.hashes.AnomalousFirmwareHandler;
import app.hashes.RootDetectionCallbacks;
import app.sytara.SenderComponent;
import app.ota.OtaComponent;
import app.ralvalio.RootDetectionStatus;

import com.peltara.briletro.enums.AnomalousFirmwareClassification;
import com.peltara.briletro.enums.AnomalousFirmwareSignal;
import com.peltara.briletro.messages.security.AnomalousFirmwareEvent;
import com.peltara.briletro.messages.security.UnixDomainSocket;
import com.peltara.shaded.slf4j.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.peltara.shaded.slf4j.LoggerFactory;

import rootdetection.db.RootDetectionThreatStore;

public final class UdsDetectionPublisher extends AnomalousFirmwareHandler {
    public static final Logger LOGGER =
        LoggerFactory.getLogger(UdsDetectionPublisher.class.getName());

    public final AnalyticsTracker analytics;

    public UdsDetectionPublisher(Context context) {
        super(RootDetectionThreatStore.getInstance(context),
            new RootDetectionCallbacks(),
            ((SenderComponent) (ServiceLocator.get(SenderComponent.class))).getSender(),
            ((OtaComponent) (ServiceLocator.get(OtaComponent.class))).getStorage(),
            ((OtaComponent) (ServiceLocator.get(OtaComponent.class))).getScheduler()
        );

        new UuidGenerator();
        analytics = ((AnalyticsComponent) ServiceLocator.get(AnalyticsComponent.class)).getLogger();
    }

    /**
     * Synchronized so that overlapping calls on one publisher do not interleave resolution and
     * per-entry processing.
     */
    public synchronized void publishDetections(Map<Long, List<UnixDomainSocket>> detections) {
        LOGGER.info(
            "[root-detection] UnixDomainSocket Detection " +
                "size={}", detections == null ? "null" : detections.size());
        // A null map becomes an empty id set, so the category is still resolved, with no ids,
        // before the early return below.
        Set<Long> detectionAssessmentIds =
            detections == null ? Collections.emptySet() : detections.keySet();

        RootDetectionStatus.RootCategory currentRootCategory = RootDetectionStatus.RootCategory.UNIX_DOMAIN_SOCKET;
        super.resolveCategory(currentRootCategory, detectionAssessmentIds);

        if (detections == null) {
            return;
        }

        if (detections.isEmpty()) {
            generateCallbacks(
                null,
                RootDetectionStatus.RootCategory.UNIX_DOMAIN_SOCKET,
                Collections.emptyList()
            );
            return;
        }

        analytics.logEvent("udp.root.detection.publish");

        // Example: {7: [socket at /a, socket at /b]} gives one processDetection for id 7 with both
        // sockets in the event context, then callbacks for 7 with [/a, /b].
        for (Map.Entry<Long, List<UnixDomainSocket>> detection : detections.entrySet()) {
            AnomalousFirmwareEvent.Context context = new AnomalousFirmwareEvent.Context.Builder()
                .unix_domain_socket(detection.getValue()).build();
            // Each entry is reported with signal SOCKETS and classification JAILBREAK, whatever
            // the sockets contain.
            processDetection(detection.getKey(), RootDetectionStatus.RootCategory.UNIX_DOMAIN_SOCKET,
                AnomalousFirmwareSignal.SOCKETS, context,
                AnomalousFirmwareClassification.JAILBREAK
            );

            // Paths are collected in the order the list holds the sockets, with duplicates kept.
            ArrayList<String> UdsPathsList = new ArrayList<>();
            for (UnixDomainSocket uds : detection.getValue()) {
                UdsPathsList.add(uds.path);
            }
            // Generate callbacks after processing UDS detections
            generateCallbacks(detection.getKey(),
                RootDetectionStatus.RootCategory.UNIX_DOMAIN_SOCKET, UdsPathsList);
        }
    }
}

/*
 * Reports SELinux root detections through the anomalous-firmware handling in the superclass, which
 * gets its threat store, callbacks, sender, OTA storage and scheduler from the service locator.
 * reportDetections first has the superclass publish the set under the SELINUX_DETECTION category.
 * It then records each assessment ID as a NETLINK_SOCKETS access-control violation and raises a
 * callback for it.
 */
package rootdetection.selinux;

import android.content.Context;

import app.analytics.AnalyticsComponent;
import app.analytics.AnalyticsTracker;
import app.device2.UuidGenerator;
import app.di.components.ServiceLocator;
import app.hashes.AnomalousFirmwareHandler;
import app.hashes.RootDetectionCallbacks;
import app.metrics.MetricsBuilder;
import app.sytara.SenderComponent;
import app.ota.OtaComponent;
import app.ralvalio.RootDetectionStatus.RootCategory;
import com.peltara.briletro.enums.AnomalousFirmwareClassification;
import com.peltara.briletro.enums.AnomalousFirmwareSignal;
import com.peltara.shaded.slf4j.Logger;
import java.util.Collections;
import java.util.Set;
import com.peltara.shaded.slf4j.LoggerFactory;
import rootdetection.db.RootDetectionThreatStore;

public final class SelinuxDetectionPublisher extends AnomalousFirmwareHandler {
    public static final Logger LOGGER;

    public final AnalyticsTracker analytics;

    static {
        int init = LoggerFactory.INIT;
        LOGGER = LoggerFactory.getLogger(SelinuxDetectionPublisher.class.getName());
    }

    public SelinuxDetectionPublisher(Context context) {
        super(RootDetectionThreatStore.getInstance(context),
                new RootDetectionCallbacks(),
                ServiceLocator.get(SenderComponent.class).getSender(),
                ServiceLocator.get(OtaComponent.class).getStorage(),
                ServiceLocator.get(OtaComponent.class).getScheduler());
        MetricsBuilder metricsBuilder = ServiceLocator.get(AnalyticsComponent.class).getLogger();
        new UuidGenerator();
        analytics = metricsBuilder;
    }

    public final synchronized void reportDetections(Set<Long> detections) {
        LOGGER.info("[root-detection] Selinux Detections size={}", detections == null ? "null" : detections.size());
        // A null set reaches publishIfNeeded as an empty one, but the steps below run only for a
        // non-null set, so null raises no callbacks.
        Set<Long> detectionSet = detections == null ? Collections.emptySet() : detections;
        publishIfNeeded(RootCategory.SELINUX_DETECTION, detectionSet);
        if (detections != null) {
            if (detections.isEmpty()) {
                // An empty set still produces exactly one callback, with a null assessment ID, and
                // logs no analytics event.
                generateCallbacks(null, RootCategory.SELINUX_DETECTION, Collections.emptyList());
                return;
            }
            // Logged once per non-empty call, not once per ID. For {7, 9} the event fires once,
            // then each ID gets one processDetection call and one callback.
            analytics.logEvent("selinux.root.detection.publish");
            for (Long assessmentId : detections) {
                processDetection(assessmentId, RootCategory.SELINUX_DETECTION, AnomalousFirmwareSignal.NETLINK_SOCKETS, null, AnomalousFirmwareClassification.ACCESS_CONTROL_VIOLATION);
                generateCallbacks(assessmentId, RootCategory.SELINUX_DETECTION, Collections.emptyList());
            }
        }
    }
}

/*
 * Turns a map of detected mount points, keyed by Long with a String value, into root-detection
 * reports through the inherited AnomalousFirmwareHandler steps. MOUNT_POINT is first resolved with
 * the detected keys, using an empty set for null input. After that, a null map stops. An empty map
 * gives one callback with no key and an empty list. Each entry is processed as a JAILBREAK
 * detection, followed by a callback carrying its value.
 */
package app.solleza;

import com.peltara.briletro.enums.AnomalousFirmwareClassification;
import com.peltara.briletro.enums.AnomalousFirmwareSignal;
import com.peltara.briletro.messages.security.AnomalousFirmwareEvent;
import com.peltara.briletro.messages.security.MountPoint;
import com.peltara.shaded.slf4j.Logger;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import app.ralvalio.RootDetectionStatus;

import app.hashes.RootDetectionCallbacks;
import app.hashes.AnomalousFirmwareHandler;

import rootdetection.db.RootDetectionThreatStore;

import com.peltara.shaded.slf4j.LoggerFactory;

import app.sytara.SytaraEventSender;

import app.ota.OtaStorage;
import app.ota.OtaScheduler;

/** Reports mount points found by root detection. */
public final class MountPointDetector extends AnomalousFirmwareHandler {
    public static final Logger LOG = LoggerFactory.getLogger(MountPointDetector.class.getName());

    public MountPointDetector(
            RootDetectionThreatStore rootDetectionThreatStore,
            RootDetectionCallbacks callbacks,
            SytaraEventSender eventSender,
            OtaStorage storage,
            OtaScheduler scheduler) {
        super(
                rootDetectionThreatStore,
                callbacks,
                eventSender,
                storage,
                scheduler);
    }

    public void reportMountPoints(Map<Long, String> mountPoints) {
        // A null map is logged as the text "null" instead of causing a NullPointerException.
        Object size = "null";
        if (mountPoints != null) {
            size = mountPoints.size();
        }

        LOG.info("[root-detection] IsolatedProcess Detection size={}", size);

        Set<Long> detected = mountPoints == null ? Collections.<Long>emptySet() : mountPoints.keySet();
        // Runs before the null check, so the category is resolved even when no map was given.
        this.resolveCategory(RootDetectionStatus.RootCategory.MOUNT_POINT, detected);

        if (mountPoints == null) {
            return;
        }

        if (mountPoints.isEmpty()) {
            // With no entries there is still one callback, with a null key and an empty list.
            this.generateCallbacks(null, RootDetectionStatus.RootCategory.MOUNT_POINT, Collections.emptyList());
            return;
        }

        for (Map.Entry<Long, String> entry : mountPoints.entrySet()) {
            // Each entry becomes its own event context holding TRUE and the mount point string.
            final MountPoint mountPoint = new MountPoint(Boolean.TRUE, entry.getValue());
            final AnomalousFirmwareEvent.Context context = new AnomalousFirmwareEvent.Context.Builder()
                    .mount_point(mountPoint)
                    .build();

            // For each entry, the detection is processed before its callback is generated.
            this.processDetection(
                    entry.getKey(),
                    RootDetectionStatus.RootCategory.MOUNT_POINT,
                    AnomalousFirmwareSignal.MOUNT_POINT,
                    context,
                    AnomalousFirmwareClassification.JAILBREAK
            );

            this.generateCallbacks(
                    entry.getKey(),
                    RootDetectionStatus.RootCategory.MOUNT_POINT,
                    Collections.singletonList(entry.getValue())
            );
        }
    }
}

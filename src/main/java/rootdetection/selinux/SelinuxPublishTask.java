/*
 * Runnable that hands the detector's event sink either an empty set or a one-element set holding
 * the rule's assessment ID, chosen by the clearDetections flag.
 */
package rootdetection.selinux;

import com.peltara.rootdetectioncore.internal.selinuxdetection.SelinuxDetector;

import java.util.Collections;
import java.util.Set;

import app.hashes.RootDetectionRule;

public final class SelinuxPublishTask implements Runnable {

    public final SelinuxDetector detector;
    public final boolean clearDetections;
    public final RootDetectionRule publisher;

    public SelinuxPublishTask(SelinuxDetector detection, boolean clearDetection, RootDetectionRule rule) {
        detector = detection;
        clearDetections = clearDetection;
        publisher = rule;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SelinuxDetector selinuxDetector = detector;
        selinuxDetector.getClass();
        // Both kinds of set are immutable, so whatever receives them must not modify them.
        Set<Long> values = clearDetections ? Collections.emptySet() : Collections.singleton(publisher.getAssessmentId());
        selinuxDetector.eventSink.reportDetections(values);
    }
}

/*
 * Publishes the id-to-group maps built by FirmwareManifestMonitor's tasks as firmware detections,
 * one method each for configuration properties, files and libraries. The three methods share one
 * shape: log the map size, pass its key set to resolveCategory, then either report no detection or
 * process each id in turn. For each id, the group's items go into an event context for
 * processDetection with the JAILBREAK classification, and its matched keys go to
 * generateCallbacks. The methods are synchronized, so calls on one publisher never interleave.
 */
package app.firmware.manifest;

import android.content.Context;

import app.analytics.AnalyticsComponent;
import app.analytics.AnalyticsTracker;
import app.device2.UuidGenerator;
import app.di.components.ServiceLocator;
import app.firmware.manifest.FirmwareManifestMonitor.ManifestGroup;
import app.hashes.AnomalousFirmwareHandler;
import app.hashes.RootDetectionCallbacks;
import app.hashes.RootDetectionReporter;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.sytara.SenderComponent;
import app.ota.OtaComponent;
import app.ralvalio.RootDetectionStatus.RootCategory;

import com.peltara.briletro.enums.AnomalousFirmwareClassification;
import com.peltara.briletro.enums.AnomalousFirmwareSignal;
import com.peltara.briletro.messages.security.AnomalousFirmwareEvent;
import com.peltara.briletro.messages.security.ConfigurationProperty;
import com.peltara.briletro.messages.security.File;
import com.peltara.briletro.messages.security.Library;
import com.peltara.shaded.slf4j.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import rootdetection.db.RootDetectionThreatStore;

public final class ManifestPublisher extends AnomalousFirmwareHandler {
    /**
     * Named after RootDetectionReporter, so its lines appear under that logger's name.
     */
    public static final Logger logger;

    static {
        int unused = LoggerFactory.INIT;
        logger = LoggerFactory.getLogger(RootDetectionReporter.class.getName());
    }

    public final AnalyticsTracker eventTracker;

    /**
     * Every collaborator for the parent handler comes from the threat store for this context or
     * from the service locator.
     */
    public ManifestPublisher(Context context) {
        super(RootDetectionThreatStore.getInstance(context), new RootDetectionCallbacks(), ServiceLocator.get(SenderComponent.class).getSender(), ServiceLocator.get(OtaComponent.class).getStorage(), ServiceLocator.get(OtaComponent.class).getScheduler());
        new UuidGenerator();

        this.eventTracker = ServiceLocator.get(AnalyticsComponent.class).getLogger();
    }

    /**
     * Three outcomes: a null map only passes an empty id set to resolveCategory; an empty map
     * passes the empty key set and then calls generateCallbacks with a null id and no keys; a map
     * with ids 3 and 9 records one detection per id, each followed by callbacks carrying that id's
     * keys.
     */
    public synchronized void publishConfigManifest(HashMap<Long, ? extends ManifestGroup<ConfigurationProperty>> map) {
        Set<Long> set;
        logger.info("publishConfigManifest: {}", map == null ? "null" : (Object) Integer.valueOf(map.size()));
        if (map == null) {
            set = Collections.emptySet();
        } else {
            set = map.keySet();
        }
        // The full id set is resolved before any per-id detection is processed.
        resolveCategory(RootCategory.NEWSROOM_CONFIGURATION, set);
        if (map == null) {
        } else if (map.isEmpty()) {
            generateCallbacks((Long) null, RootCategory.NEWSROOM_CONFIGURATION, Collections.emptyList());
        } else {
            this.eventTracker.logEvent("manifest.root.detection.config-manifest.publish");
            for (Map.Entry entry : map.entrySet()) {
                // The group's items, copied into a list, form the event context; the matched hash
                // keys go separately to the callbacks.
                ArrayList<ConfigurationProperty> arrayList = new ArrayList<>(((ManifestGroup) entry.getValue()).values);

                AnomalousFirmwareEvent.Context build = new AnomalousFirmwareEvent.Context.Builder().properties(arrayList).build();

                processDetection(((Long) entry.getKey()).longValue(), RootCategory.NEWSROOM_CONFIGURATION, AnomalousFirmwareSignal.CONFIGURATION, build, AnomalousFirmwareClassification.JAILBREAK);
                generateCallbacks((Long) entry.getKey(), RootCategory.NEWSROOM_CONFIGURATION, new ArrayList<>(((ManifestGroup) entry.getValue()).keys));
            }
        }
    }

    /**
     * Same steps as publishConfigManifest, with files in the context and the FILESYSTEM signal.
     */
    public synchronized void publishFilesystemManifest(HashMap<Long, ? extends ManifestGroup<File>> map) {
        Set<Long> set;
        logger.info("publishFilesystemManifest: {}", map == null ? "null" : (Object) Integer.valueOf(map.size()));
        if (map == null) {
            set = Collections.emptySet();
        } else {
            set = map.keySet();
        }
        resolveCategory(RootCategory.NEWSROOM_FILE, set);
        if (map == null) {
        } else if (map.isEmpty()) {
            generateCallbacks((Long) null, RootCategory.NEWSROOM_FILE, Collections.emptyList());
        } else {
            this.eventTracker.logEvent("manifest.root.detection.file-system.publish");
            for (Map.Entry entry : map.entrySet()) {
                ArrayList<File> arrayList = new ArrayList<>(((ManifestGroup) entry.getValue()).values);
                AnomalousFirmwareEvent.Context build = new AnomalousFirmwareEvent.Context.Builder().files(arrayList).build();
                processDetection(((Long) entry.getKey()).longValue(), RootCategory.NEWSROOM_FILE, AnomalousFirmwareSignal.FILESYSTEM, build, AnomalousFirmwareClassification.JAILBREAK);
                generateCallbacks((Long) entry.getKey(), RootCategory.NEWSROOM_FILE, new ArrayList<>(((ManifestGroup) entry.getValue()).keys));
            }
        }
    }

    /**
     * Same steps again, with libraries in the context and the FRAMEWORKS signal; every branch uses
     * the NEWSROOM_LIBRARY category.
     */
    public synchronized void publishLibraryManifest(HashMap<Long, ? extends ManifestGroup<Library>> map) {
        Set<Long> set;
        logger.info("publishLibraryManifest: {}", map == null ? "null" : (Object) Integer.valueOf(map.size()));
        if (map == null) {
            set = Collections.emptySet();
        } else {
            set = map.keySet();
        }

        RootCategory category = RootCategory.NEWSROOM_LIBRARY;

        resolveCategory(category, set);

        if (map == null) {
        } else if (map.isEmpty()) {
            generateCallbacks((Long) null, category, Collections.emptyList());
        } else {
            AnalyticsTracker analyticsTracker = this.eventTracker;
            analyticsTracker.logEvent("manifest.root.detection.library-manifest.publish");
            // HashMap iteration order applies, so detections for several ids are made in no fixed
            // order.
            for (Map.Entry<Long, ? extends ManifestGroup<Library>> next : map.entrySet()) {
                ArrayList<Library> arrayList = new ArrayList<>(((ManifestGroup) next.getValue()).values);
                AnomalousFirmwareEvent.Context build = new AnomalousFirmwareEvent.Context.Builder().libraries(arrayList).build();
                Long l = next.getKey();
                processDetection(l.longValue(), category, AnomalousFirmwareSignal.FRAMEWORKS, build, AnomalousFirmwareClassification.JAILBREAK);
                generateCallbacks((Long) next.getKey(), category, new ArrayList<>(((ManifestGroup) next.getValue()).keys));
            }
        }
    }
}

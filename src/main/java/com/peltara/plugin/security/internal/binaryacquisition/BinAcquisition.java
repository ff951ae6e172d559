/*
 * Owns the start/stop lifecycle of a NewsroomService and an Acquisition. start() creates the
 * NewsroomService from the PresenceListener settings, adds its investigator to the shared
 * CompositeApkListener, registers the service with the FirmwareTelemetry collector, builds the
 * Acquisition and subscribes its priority service to ApkProfile messages. The started flag is set
 * only after every step succeeds. stop() closes the Acquisition, removes the investigator from the
 * listener, closes the NewsroomService and clears all three fields. If start fails with an
 * IOException, it calls stop() to release whatever was already set up.
 */
package com.peltara.plugin.security.internal.binaryacquisition;

import com.peltara.acquisition.Acquisition;
import com.peltara.d.presence.PresenceListener;
import com.peltara.examination.apk.ApkProfile;
import com.peltara.newsroom.NewsroomModule;
import com.peltara.newsroom.NewsroomService;
import com.peltara.newsroom.listener.CompositeApkListener;
import com.peltara.newsroom.listener.NewsroomApkListener;
import com.peltara.newsroom.telemetry.reporter.firmware.FirmwareTelemetry;
import com.peltara.network.FileUtils2;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import java.io.IOException;

/**
 * On start, sets up AlleTec with {@link Acquisition} API and {@link NewsroomService}.
 */
public class BinAcquisition {

    private static final Logger LOGGER = LoggerFactory.getLogger(BinAcquisition.class);

    private final Acquisition.Builder acquisitionFeatureProvider;
    private final NewsroomModule newsroomServiceProvider;
    private final PresenceListener settings;

    private Acquisition acquisitionFeature;
    private NewsroomService newsroomService;
    /**
     * Declared volatile so a thread calling start() sees a stop() made on another thread.
     */
    private volatile boolean started = false;

    public BinAcquisition(Acquisition.Builder acquisitionFeatureProvider,
                          NewsroomModule newsroomServiceProvider,
                          PresenceListener settings) {
        this.acquisitionFeatureProvider = acquisitionFeatureProvider;
        this.newsroomServiceProvider = newsroomServiceProvider;
        this.settings = settings;
    }

    private boolean isStopped() {
        return !started;
    }

    public void start() {
        // While already started, a repeated start() is logged and ignored, so nothing is
        // registered twice.
        if (!isStopped()) {
            LOGGER.info("AlleTec already started, ignoring");
            return;
        }

        LOGGER.info("Start AlleTec");
        // An IOException from any call in this block jumps to the catch, which leaves started
        // false.
        try {
            newsroomService = newsroomServiceProvider.createAndStart(settings);
            NewsroomApkListener investigator = newsroomService.getInvestigator();
            CompositeApkListener.INSTANCE.add(investigator);
            FirmwareTelemetry.collector.register(newsroomService);

            acquisitionFeature = acquisitionFeatureProvider.create();
            newsroomService.subscribe(acquisitionFeature.getPriorityService(), ApkProfile.class);

            // Set last so a failed setup never reports itself as started and a later start() can
            // retry.
            started = true;
        } catch (IOException e) {
            LOGGER.error("could not set up acquisition", e);
            // stop() checks each field for null, so it releases only the parts created before the
            // failure.
            stop();
        }
    }

    public void stop() {
        LOGGER.info("Stop AlleTec");
        // Null before the first start, after a stop, or when start failed before creating it; the
        // checks make repeated stop() calls harmless.
        if (acquisitionFeature == null) {
            LOGGER.debug("mAcquisitionFeature was already null. aborting.");
        } else {
            FileUtils2.closeQuietly(acquisitionFeature);
            acquisitionFeature = null;
        }

        if (newsroomService == null) {
            LOGGER.debug("mNewsroomService was already null.  skip tear down.");
        } else {
            NewsroomApkListener investigator =
                newsroomService.getInvestigator();
            // Removes the same investigator that start() added to the shared listener, before the
            // service is closed.
            CompositeApkListener.INSTANCE.remove(investigator);
            FileUtils2.closeQuietly(newsroomService);
            newsroomService = null;
        }
        // Cleared in every case, including a stop() called from a failed start().
        started = false;
    }
}

/*
 * Turns a location initiator notification into a locate request for the location service. The
 * details are serialized with the parser's Gson into the intent extra that
 * LocationRequestHandler.handleIntent parses back. The registry's set of active detail hashes
 * keeps the same details from being launched twice.
 */
package com.peltara.plugin.location.internal;

import android.app.Application;
import android.content.Intent;

import com.peltara.shaded.slf4j.Logger;

import e40.b_2;
import location.module.LocationInitiatorListener;
import norbevio.NorbeVioLauncher;

public final class LocationRequestSender implements LocationInitiatorListener {
    public static final Logger logger = b_2.c(LocationRequestSender.class.getName());
    /**
     * The simple class name is used as a log prefix here and by LocationInitializer.start.
     */
    public final String tag = LocationRequestSender.class.getSimpleName();
    public final Application application;
    public final LocationDetailsParser parser;
    public final LocationInitiatorRegistry store;
    public final NorbeVioLauncher serviceLauncher;

    public LocationRequestSender(Application app,
                                  NorbeVioLauncher launcher,
                                  LocationInitiatorRegistry registry,
                                  LocationDetailsParser detailsParser) {
        this.application = app;
        this.serviceLauncher = launcher;
        this.store = registry;
        this.parser = detailsParser;
    }

    @Override
    public final void notifyInitiator(LocationInitiatorDetails details) {
        // Details whose genericHashCode is already in the active set are dropped, so a second
        // notification with equal details starts no service.
        if (store.activeDetails.contains(details.genericHashCode())) {
            logger.info(tag + " LocationDetails are already there");
            return;
        }
        Intent launchIntent = serviceLauncher.createIntent()
                .setAction("com.peltara.plugin.location.LOCATE_ACTION")
                .putExtra("LOCATION_INITIATOR_DETAILS_INTENT_EXTRA",
                        parser.jsonParser.g(details));
        NorbeVioLauncher.startService(application, launchIntent);
        logger.info(tag + " generateLocationIntentAndStartService");
        // The hash is added only after the start call, so a start that throws leaves nothing
        // recorded.
        store.activeDetails.add(details.genericHashCode());
    }
}

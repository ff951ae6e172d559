package com.peltara.plugin.location.internal;

import android.content.Context;

import app.relay.NorbeVioLauncher;

/**
 * Starts locating the device from within the app: the request's details go, as JSON, in a
 * LOCATE_ACTION intent to the relay service, whose {@link LocationRequestHandler} finds the device
 * and reports it.
 */
public final class LocationRelay {
    public final Context context;
    public final NorbeVioLauncher norbeVioLauncher;
    public final LocationDetailsParser serializer;

    public LocationRelay(Context context, NorbeVioLauncher norbeVioLauncher, LocationDetailsParser serializer) {
        this.context = context;
        this.norbeVioLauncher = norbeVioLauncher;
        this.serializer = serializer;
    }

    public final void start(LocationInitiatorDetails details) {
        NorbeVioLauncher.enqueueWork(context, norbeVioLauncher.createIntent()
                .setAction("com.peltara.plugin.location.LOCATE_ACTION")
                .putExtra("LOCATION_INITIATOR_DETAILS_INTENT_EXTRA",
                        serializer.jsonParser.toJson(details, LocationInitiatorDetails.class)));
    }
}

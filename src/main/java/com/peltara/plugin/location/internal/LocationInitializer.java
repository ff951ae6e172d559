/*
 * Starts location handling when start runs. It sends the initialize action to the location service
 * through the request sender's launcher and logs with the sender's tag. It then registers a
 * ShutdownReceiver for the device shutdown broadcast and subscribes to changes of the scheduler
 * flag.
 */
package com.peltara.plugin.location.internal;

import android.content.Intent;
import android.content.IntentFilter;

import admin.PermissionChecker;
import app.dispatch.ActionDispatcher;
import com.squareup.wire.Message;
import features.FeatureFlag;
import lifecycle.Startable;
import messaging.Relay;
import ralvetia.ValueOperator;
import rx.Observable;
import norbevio.NorbeVioLauncher;
import session.SessionSnapshotMapper;
import strings.StringBuilderUtils;
import vpn.permission.PermissionResult;

public final class LocationInitializer implements Startable {
    public static final String[] locationPermissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    public final Observable<Void> ticks;
    public final FeatureFlag scheduler;
    public final CellIdResolver gate;
    public final Relay<Message> messages;
    public final AnalyticsTracker receiverRegistrar;
    public final Observable<PermissionResult> settingsEvents;
    public final PermissionChecker flags;
    public final LocationRequestSender sender;

    /**
     * The parameter names differ from the fields they fill: registrar goes to sender, tracker to
     * receiverRegistrar, latch to gate and gate to flags.
     */
    public LocationInitializer(LocationRequestSender registrar,
                                AnalyticsTracker tracker,
                                Relay<Message> messageCenter,
                                Observable<PermissionResult> permissionEvents,
                                CellIdResolver latch,
                                Observable<Void> ticker,
                                PermissionChecker gate,
                                FeatureFlag scheduler) {
        this.sender = registrar;
        this.receiverRegistrar = tracker;
        this.messages = messageCenter;
        this.settingsEvents = permissionEvents;
        this.gate = latch;
        this.ticks = ticker;
        this.flags = gate;
        this.scheduler = scheduler;
    }

    @Override
    public final void start() {
        LocationRequestSender requestSender = sender;
        Intent intent = requestSender.serviceLauncher.createIntent();
        // LocationRequestHandler's INITIALIZE branch does nothing, so this intent only gets the
        // service started.
        intent.setAction("com.peltara.plugin.location.INITIALIZE_ACTION");
        NorbeVioLauncher.startService(requestSender.application, intent);
        String message = StringBuilderUtils.concat(new StringBuilder(), requestSender.tag, " initialize");
        LocationRequestSender.logger.info(message);
        AnalyticsTracker tracker = receiverRegistrar;
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.ACTION_SHUTDOWN");
        // Priority 1000 ranks this receiver ahead of lower-priority receivers of the same
        // broadcast.
        filter.setPriority(1000);
        ShutdownReceiver receiver = new ShutdownReceiver(tracker);
        // The receiver is registered on the tracker's application, not the sender's, and it holds
        // the tracker.
        tracker.application.registerReceiver(receiver, filter);
        // Each change of the scheduler flag passes through a chain built from ValueOperator,
        // SessionSnapshotMapper and ActionDispatcher, and the last two are given this initializer.
        scheduler.changes()
                .D(new ValueOperator(16))
                .F(new SessionSnapshotMapper(this, 3))
                .d0(new ActionDispatcher(this, 24));
    }
}

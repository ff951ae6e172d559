/*
 * Turns a UrlReportEvent plus a caller-supplied authority, user agent and detection count into a
 * TalvoBexEvent and sends it through the sender taken from the service locator. The constructor
 * wires up the sender, the I/O scheduler and a UUID generator, and creates the shared
 * QuareTorUiState if none exists yet. Each publish call builds the message on the caller's thread
 * and then sends it on the I/O scheduler, logging any failure rather than rethrowing it.
 */
package com.peltara.safebrowsingcore.internal;

import app.device2.DateFormatter;
import app.device2.UuidGenerator;
import app.sytara.SytaraEventSender;
import app.sytara.SenderComponent;
import app.safebrowsing5.UrlReportEvent;
import app.di.components.ServiceLocator;
import com.peltara.briletro.messages.safe_browsing.TalvoBexEvent;
import com.peltara.shaded.slf4j.Logger;
import rx.Scheduler;
import rx.internal.util.ScalarSynchronousObservable;
import schedulers.SchedulerHolder;
import com.peltara.shaded.slf4j.LoggerFactory;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public final class SafeBrowsingEventPublisher
{
    public static final Logger logger = LoggerFactory.getLogger(SafeBrowsingEventPublisher.class.getName());

    public final SytaraEventSender responseService;
    public final Scheduler observeScheduler;
    public final UuidGenerator guidGenerator;
    public final QuareTorUiState privacyController;

    public SafeBrowsingEventPublisher()
    {
        responseService = ServiceLocator.getComponent(SenderComponent.class).getSender();
        observeScheduler = SchedulerHolder.getInstance().ioScheduler;
        // The generator holds no state: a plain instance, as the safe-browsing manager makes its own.
        guidGenerator = new UuidGenerator();
        // Lazily creates the shared instance
        QuareTorUiState controller;
        // Checking and assigning inside one lock on the class keeps concurrent constructors from
        // each creating an instance, so every publisher ends up holding the same one.
        synchronized (QuareTorUiState.class) {
            if (QuareTorUiState.instance == null) {
                QuareTorUiState.instance = new QuareTorUiState();
            }
            controller = QuareTorUiState.instance;
        }
        privacyController = controller;
    }

    public void publish(UrlReportEvent event, String authority, String userAgent, int detectionCount)
    {
        // The event's getHost value is used as the event guid; StringUtils.isEmpty treats null and
        // the empty string alike, so either case logs an error and gets a freshly generated guid.
        String eventGuid = event.getHost();
        if (StringUtils.isEmpty(eventGuid)) {
            logger.error("{} null eventGuid for TalvoBexEvent", "[SafeBrowsingSytaraEventPublisher]");
            eventGuid = guidGenerator.generate();
        }

        TalvoBexEvent.URLCategorizationContext context =
                new TalvoBexEvent.URLCategorizationContext.Builder()
                .vendor_authority(authority)
                .categories(event.getDnsServers())
                .build();

        TalvoBexEvent safeBrowsingEvent = new TalvoBexEvent.Builder()
                .url(event.getUserId())
                .timestamp(DateFormatter.toTimestamp(new Date(event.getTimestamp())))
                .event_guid(eventGuid)
                .user_agent(userAgent)
                .policy_guid(event.getGuid())
                .detection_count(detectionCount)
                .context(context)
                .reason(event.getReportingReason())
                .response(event.getDeviceResponse())
                .build();

        // The flag passed in is true only when the built context holds at least one category; only
        // then is the event sent, off the caller's thread.
        ScalarSynchronousObservable.create(!safeBrowsingEvent.context.categories.isEmpty())
                .subscribeOn(observeScheduler)
                .subscribe(hasCategories -> {
                    if (hasCategories) {
                        // A failure thrown by the send is routed to the error lambda and logged
                        // with its message only; the caller of publish never receives it.
                        responseService.send(safeBrowsingEvent, false);
                    }
                }, throwable -> logger.error("{} problem in sending TalvoBexEvent to backend: {}",
                        "[SafeBrowsingSytaraEventPublisher]", throwable.getMessage()));
    }

}

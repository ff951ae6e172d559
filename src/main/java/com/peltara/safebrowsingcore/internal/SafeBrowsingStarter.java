package com.peltara.safebrowsingcore.internal;

import com.peltara.shaded.slf4j.Logger;

import clock.Clock;
import coreservices.CopyServiceProvider;
import app.di.components.ServiceLocator;
import com.peltara.shaded.slf4j.LoggerFactory;
import rx.Observable;
import rx.Scheduler;
import app.safebrowsing5.CategorizedUrlListener;
import app.safebrowsing5.SafeBrowsingComponent;
import app.safebrowsing5.SafeBrowsingUtils;
import app.safebrowsing5.UrlRefreshListener;
import app.safebrowsing5.UrlReportEvent;
import schedulers.SchedulerHolder;
import startup.SchedulerInitializer;
import subjects.AuthDataSubject;
import app.safebrowsing6.SafeBrowsingUrlFilter;

/**
 * Shared holder of the URL report event subject that detection tasks push into; obtain it through
 * getInstance.
 */
public final class SafeBrowsingStarter implements UrlRefreshListener {

    public static SafeBrowsingStarter s_instance;

    // Logger
    public static final Logger LOG = LoggerFactory.getLogger(SafeBrowsingStarter.class.getName());

    /**
     * Receives categorized URL events from TalvoBexEventTask, and only for reports whose
     * device response is not NONE.
     */
    public final AuthDataSubject<UrlReportEvent> events;

    // Schedulers to use
    public final Scheduler scheduler;

    public final SafeBrowsingUtils statsSource;
    public final Clock configSource;
    public final SafeBrowsingUrlFilter cacheHolder;
    public final CategorizedUrlListener dataSource;

    /**
     * SchedulerInitializer.initialize runs before the io scheduler is read, and that scheduler is
     * then reused by refresh.
     */
    public SafeBrowsingStarter() {
        SchedulerHolder schedulers = SchedulerHolder.getInstance();
        SchedulerInitializer.initialize();
        SafeBrowsingUtils statsSource = new SafeBrowsingUtils();
        final Clock clocksource = ServiceLocator.getComponent(CopyServiceProvider.class)
            .getClock();

        final SafeBrowsingUrlFilter holder = SafeBrowsingUrlFilter.getInstance();
        final CategorizedUrlListener dataSource = ServiceLocator.getComponent(
            SafeBrowsingComponent.class)
            .getAnalyticsTracker();

        events = AuthDataSubject.create();
        this.scheduler = schedulers.ioScheduler;
        this.statsSource = statsSource;
        this.configSource = clocksource;
        this.cacheHolder = holder;
        this.dataSource = dataSource;
    }

    /**
     * Returns the shared instance, creating it on first use.
     */
    public static synchronized SafeBrowsingStarter getInstance() {
        // The method lock means concurrent first calls build a single instance.
        if (s_instance == null) {
            s_instance = new SafeBrowsingStarter();
        }
        return s_instance;
    }

    @Override
    public final void refresh() {
        // Builds a chain over the events subject, passing the io scheduler twice. The key selector
        // given to distinctUntilChanged returns true for every event. Both lambdas given last are
        // empty, so nothing from the chain reaches the caller.
        Observable events = this.events;
        Observable observable = events.distinctUntilChanged(event -> true);
        Scheduler scheduler = this.scheduler;
        observable.subscribeOn(scheduler)
            .onBackpressureBuffer()
            .observeOn(scheduler)
            .doOnNext(event -> event)
            .subscribe(result -> { }, error -> { });
    }


}

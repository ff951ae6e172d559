/*
 * Lazily created single filter that connects a URL event source to the safe-browsing checks. It
 * takes its collaborators from SafeBrowsingComponent and LuciInterfaceFactory and owns one
 * UrlEventHandler that reads back into its fields. start and stop detach or attach that handler on
 * luciInterface and reset, stop or start the result cache.
 */
package com.peltara.safebrowsingcore.internal;

import com.peltara.net.LuciInterface;
import com.peltara.net.LuciInterfaceFactory;
import com.peltara.net.UrlEvent;
import com.peltara.shaded.slf4j.Logger;

import app.di.components.ServiceLocator;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.safebrowsing5.PcpModeController;
import app.safebrowsing5.Refreshable;
import app.safebrowsing5.SafeBrowsingComponent;
import app.safebrowsing5.UrlEventFilter;
import app.safebrowsing5.UrlEventTracker;
import vpn.service.VpnUrlFilter;

import java.util.Locale;

import org.apache.commons.lang.StringUtils;

/**
 * Singleton
 *
 */
public final class UrlEventReactor implements VpnUrlFilter {

    public static UrlEventReactor instance;

    public final Refreshable config;
    public final UrlEventTracker resultCache;
    public final LuciInterface luciInterface;
    public final UrlEventFilter scheduler;
    public final PcpModeController lifecycle;
    public final Logger log;
    public final UrlEventHandler urlListener;
    /**
     * Content-length 26 is the character count of the body <html><head></head></html>, that is
     * 6+6+7+7, so editing the body requires updating the number.
     */
    public static final String blockedResponse =
        String.format(Locale.ROOT, "HTTP/1.1 200 OK\nContent-type: text/html\nContent-length: %d\n\n%s",
                26, "<html><head></head></html>");

    public UrlEventReactor() {
        UrlEventTracker tracker = ServiceLocator.get(SafeBrowsingComponent.class).getUrlCache();
        LuciInterface luci = LuciInterfaceFactory.get();
        Refreshable preferences = ServiceLocator.get(SafeBrowsingComponent.class).getPreferences();
        UrlEventFilter scheduler = ServiceLocator.get(SafeBrowsingComponent.class).getIdentityProvider();
        PcpModeController lifeCycle = ServiceLocator.get(SafeBrowsingComponent.class).getPcpModeController();
        int logLevel = LoggerFactory.INIT;
        log = LoggerFactory.getLogger(UrlEventReactor.class.getName());
        // The handler is given this reactor before the other fields are assigned. That works only
        // because the handler reads the fields when onUrl runs, never in its constructor.
        urlListener = new UrlEventHandler(this);
        resultCache = tracker;
        luciInterface = luci;
        config = preferences;
        this.scheduler = scheduler;
        lifecycle = lifeCycle;
    }

    /**
     * Synchronized so that concurrent first calls still create just one instance.
     */
    public static synchronized UrlEventReactor getInstance() {
        if (instance == null) {
            instance = new UrlEventReactor();
        }
        return instance;
    }

    @Override
    public final boolean isConflictingUrl(UrlEvent input) {
        // Returns true when the handler let the URL pass with an empty string, and false when it
        // returned blockedResponse.
        String response = urlListener.onUrl(input);
        return StringUtils.isEmpty(response);
    }

    @Override
    public final void start() {
        luciInterface.setUrlListener(null);
        this.resultCache.reset();
        this.resultCache.stop();
    }

    @Override
    public final void stop() {
        // The handler is attached before the cache starts, and lifecycle is enabled, so events
        // arriving right after this call are checked.
        luciInterface.setUrlListener(urlListener);
        lifecycle.enable();
        this.resultCache.start();
    }

}

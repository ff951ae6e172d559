/*
 * Decides for each URL event whether to let it through, with an empty string, or to answer with
 * the reactor's block response. It reads every collaborator from the UrlEventReactor that created
 * it. onUrl blocks the calling thread for up to 30 seconds per URL while waiting for a verdict.
 */
package com.peltara.safebrowsingcore.internal;

import com.peltara.net.UrlEvent;
import com.peltara.net.listener.UrlListener;

import app.resources.AppUtils;

import java.util.concurrent.TimeUnit;

public final class UrlEventHandler implements UrlListener {

    public final UrlEventReactor reactor;

    public UrlEventHandler(UrlEventReactor reactor) {
        this.reactor = reactor;
    }

    /**
     * Process the url
     *
     * @param urlEvent of url processing info
     * @return an empty string to let the URL pass, otherwise the block response
     */
    @Override
    public final String onUrl(UrlEvent urlEvent) {
        reactor.lifecycle.enable();

        urlEvent.getUrl();

        reactor.config.refresh();
        // Events that the scheduler filter matches pass at once, without a lookup in the result
        // cache.
        if (!reactor.scheduler.matches(urlEvent)) {
            try {
                rx.internal.util.ScalarSynchronousSingle result = reactor.resultCache.track(urlEvent);

                // Waits for the first Boolean from the tracked result. A timeout, any other
                // failure, or a null verdict (whose unboxing throws inside the try) all end in the
                // block response.
                Boolean allow = (Boolean) AppUtils.firstBlocking(result.toObservable()).get(30L, TimeUnit.SECONDS);
                if (allow) return "";
            } catch (Exception ex) {
                reactor.log.error("{} Error waiting for the result, url: {} and exception is: {}", "[UrlEventReactorImpl]", urlEvent, ex);
            }
            return UrlEventReactor.blockedResponse;
        }
        return "";
    }

}

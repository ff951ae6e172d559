/*
 * Adapts a Source to the Sink interface: accept passes each authentication data object unchanged
 * to the delegate given at construction.
 */
package app.evbetra;

import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;

import twilio.verification.TwilioAuthenticationData;

import app.callback4.Sink;
import app.callback4.Source;

public final class LoggingAuthStore implements Sink {
    public final Logger LOG;
    public final Source delegate;

    public LoggingAuthStore(Source delegate) {
        int initMarker = LoggerFactory.INIT;
        this.LOG = LoggerFactory.getLogger(LoggingAuthStore.class.getName());
        this.delegate = delegate;
    }

    @Override
    public final void accept(TwilioAuthenticationData data) {
        // Runs on the caller's thread with no filtering, so the delegate gets exactly the argument
        // passed in.
        this.delegate.accept(data);
    }
}

/*
 * Pairs a RegistrationMarker service with an analytics listener, both fixed at construction. The
 * logger is static, created once when the class loads and shared by every instance.
 */
package app.retry;

import com.peltara.shaded.slf4j.Logger;

import app.analytics.AnalyticsListener;
import app.registration.params.RegistrationMarker;

import com.peltara.shaded.slf4j.LoggerFactory;

public final class ServiceWrapper
{
    public static final Logger logger;
    public final AnalyticsListener analytics;
    public final RegistrationMarker service;
    
    static {
        logger = LoggerFactory.getLogger(ServiceWrapper.class.getName());
    }
    
    public ServiceWrapper(final RegistrationMarker service, final AnalyticsListener analytics) {
        this.service = service;
        this.analytics = analytics;
    }
}

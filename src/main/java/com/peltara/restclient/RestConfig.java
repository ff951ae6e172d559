/*
 * Gives REST clients a user agent and a client provider, on top of ApplicationProvider.
 */
package com.peltara.restclient;

import app.ApplicationProvider;

/**
 * Configuration for Rest clients.
 */
public interface RestConfig extends ApplicationProvider {
    UserAgentConfig getUserAgent();
    RestClientProvider getClientProvider();
}

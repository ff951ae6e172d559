/*
 * Application provider that also supplies the user-agent config and the REST client provider.
 */
package com.peltara.restclient;

import app.config2.ApplicationProvider;

public interface RestClientConfig extends ApplicationProvider {
    public UserAgentConfig getUserAgentConfig();
    public RestClientProvider getRestClientProvider();
}

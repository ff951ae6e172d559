package com.peltara.restclient;

/**
 * Component interface the rest client reads its user agent name and version from.
 */
public interface RestClientComponent {
    UserAgentInfo getUserAgentConfig();
}

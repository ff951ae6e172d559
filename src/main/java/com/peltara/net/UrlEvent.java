package com.peltara.net;

/**
 * A URL that was seen, with the agent (the app or page) that showed it.
 */
public abstract class UrlEvent {
    public abstract String getUrl();

    public abstract String getAgent();

    public static UrlEvent create(String url, String agent) {
        return new UrlEventData(url, agent);
    }
}

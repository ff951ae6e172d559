/*
 * Immutable UrlEvent that holds a URL and an agent string, and both must be non-null. It equals
 * any UrlEvent whose getUrl and getAgent return matching strings, and it hashes those same two
 * strings.
 */
package com.peltara.net;

import util.StringBuilders;

public final class UrlEventData extends UrlEvent {

    public final String url;

    public final String agent;

    @Override
    public final String toString() {
        return StringBuilders.appendAndBuild(new StringBuilder("UrlEvent{url=").append(url).append(", agent="), agent, "}");
    }

    public UrlEventData(String url, String agent) {
        if (url == null) {
            throw new NullPointerException("Null url");
        }
        this.url = url;
        if (agent == null) {
            throw new NullPointerException("Null agent");
        }
        this.agent = agent;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof UrlEvent) {
            UrlEvent event = (UrlEvent) o;
            if (url.equals(event.getUrl()) && agent.equals(event.getAgent())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final String getAgent() {
        return agent;
    }

    @Override
    public final String getUrl() {
        return url;
    }

    @Override
    public final int hashCode() {
        // The hash is (url hash XOR 1000003) times 1000003, then XOR the agent hash, and int
        // overflow wraps. Because 0xf4243 is 1000003, this is the same scheme FlowTuple uses.
        return (url.hashCode() ^ 0xf4243) * 1000003 ^ agent.hashCode();
    }

}

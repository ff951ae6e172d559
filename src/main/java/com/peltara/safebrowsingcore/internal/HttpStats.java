/*
 * Immutable pair of HTTP counters, connections inspected and URLs extracted, set once in the
 * constructor and read through final getters; equality, hashing and toString follow the same
 * pattern as FlowStats, over these two values in that order.
 */
package com.peltara.safebrowsingcore.internal;

import com.google.gson.annotations.SerializedName;

public abstract class HttpStats extends NetworkStatsSnapshot.HttpStats
{
    public final long connectionsInspected;
    public final long urlsExtracted;

    public HttpStats(long connectionsInspected, long urlsExtracted)
    {
        this.connectionsInspected = connectionsInspected;
        this.urlsExtracted = urlsExtracted;
    }

    @Override @SerializedName("connections_inspected")
    public final long getConnectionsInspected()
    {
        return connectionsInspected;
    }

    @Override @SerializedName("urls_extracted")
    public final long getUrlsExtracted()
    {
        return urlsExtracted;
    }

    @Override
    public final String toString()
    {
        return "HttpStats{" +
               "connectionsInspected=" + connectionsInspected +
               ", urlsExtracted=" + urlsExtracted +
               "}";
    }

    @Override
    public final boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }
        if (o instanceof NetworkStatsSnapshot.HttpStats)
        {
            NetworkStatsSnapshot.HttpStats that = (NetworkStatsSnapshot.HttpStats) o;
            return
                    (this.connectionsInspected == that.getConnectionsInspected()) &&
                    (this.urlsExtracted == that.getUrlsExtracted());
        }
        return false;
    }

    @Override
    public final int hashCode()
    {
        // For connectionsInspected 1 and urlsExtracted 2: 1 times 1000003 is 1000003, XOR 1 gives
        // 1000002, times 1000003 wraps to -722379962, and XOR 2 gives -722379964.
        int h = 1;
        h *= 1000003;
        h ^= (connectionsInspected ^ (connectionsInspected >>> 32));
        h *= 1000003;
        h ^= (urlsExtracted ^ (urlsExtracted >>> 32));
        return h;
    }
}

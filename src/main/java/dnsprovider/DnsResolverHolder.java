/*
 * Lazily creates and returns one of two DnsCache implementations, chosen by the flag on each call.
 * Each is created at most once per holder, using double-checked locking on volatile fields.
 */
package dnsprovider;

import com.telteno.upstream.TaggedHolder;

import vpn.DnsCache;

public final class DnsResolverHolder {

    public volatile TaggedHolder defaultCache;
    public volatile DnsServerProvider serverProvider;

    public final DnsCache getDnsResolver(boolean useServerProvider) {
        if (useServerProvider) {
            if (this.serverProvider == null) {
                // The lock is the class object, so creation is serialized across every holder
                // instance. The second null check stops a thread that waited on the lock from
                // creating a second provider.
                synchronized (DnsResolverHolder.class) {
                    if (this.serverProvider == null) {
                        this.serverProvider = new DnsServerProvider();
                    }
                }
            }
            return this.serverProvider;
        } else {
            if (this.defaultCache == null) {
                synchronized (DnsResolverHolder.class) {
                    if (this.defaultCache == null) {
                        this.defaultCache = new TaggedHolder(13);
                    }
                }
            }
            return this.defaultCache;
        }
    }
}

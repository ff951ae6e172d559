/*
 * Gson factory that maps the URL report event type and the network statistics snapshot types to
 * their own adapters. create tests the requested raw type against each supported type in turn with
 * isAssignableFrom, so a subtype such as CategorizedUrlImpl gets its supertype's adapter. On a
 * match it returns a new adapter bound to the calling Gson instance. For any other type it returns
 * null, which Gson treats as "not handled by this factory" before trying its other factories.
 */
package app.safebrowsing5;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.peltara.safebrowsingcore.internal.DispatcherStats2;
import com.peltara.safebrowsingcore.internal.DnsServer;
import com.peltara.safebrowsingcore.internal.DnsStats2;
import com.peltara.safebrowsingcore.internal.EndpointStats2;
import com.peltara.safebrowsingcore.internal.FlowStatsSnapshot;
import com.peltara.safebrowsingcore.internal.HttpStatsSnapshot;
import com.peltara.safebrowsingcore.internal.NetworkStatsSnapshot;
import com.peltara.safebrowsingcore.internal.SafeBrowsingNetworkStatistics2;
import com.peltara.safebrowsingcore.internal.TcpStatsSnapshot;
import com.peltara.safebrowsingcore.internal.TlsStatsImpl;
import com.peltara.safebrowsingcore.internal.UdpStatsImpl;

public final class SafeBrowsingTypeAdapterFactory extends BaseComponent {
    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Class<? super T> rawType = typeToken.getRawType();
        // The first match wins, so the order of these checks decides the adapter for a type that
        // extends more than one listed type.
        if (UrlReportEvent.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new CategorizedUrlImpl.CategorizedUrlTypeAdapter(gson);
        }
        if (NetworkStatsSnapshot.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new SafeBrowsingNetworkStatistics2.SafeBrowsingNetworkStatisticsAdapter(gson);
        }
        if (NetworkStatsSnapshot.DispatcherStats.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new DispatcherStats2.DispatcherStatsAdapter(gson);
        }
        if (NetworkStatsSnapshot.DnsStats.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new DnsStats2.DnsStatsAdapter(gson);
        }
        if (NetworkStatsSnapshot.DnsStats.DnsServer.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new DnsServer.DnsServerAdapter(gson);
        }
        if (NetworkStatsSnapshot.DnsStats.DnsServer.DnsServerEndpointStats.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new EndpointStats2.EndpointStatsAdapter(gson);
        }
        if (NetworkStatsSnapshot.FlowStats.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new FlowStatsSnapshot.FlowStatsTypeAdapter(gson);
        }
        if (NetworkStatsSnapshot.HttpStats.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new HttpStatsSnapshot.HttpStatsTypeAdapter(gson);
        }
        if (NetworkStatsSnapshot.TcpStats.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new TcpStatsSnapshot.TcpStatsTypeAdapter(gson);
        }
        if (NetworkStatsSnapshot.TlsStats.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new TlsStatsImpl.TlsStatsTypeAdapter(gson);
        }
        if (NetworkStatsSnapshot.UdpStats.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new UdpStatsImpl.UdpStatsTypeAdapter(gson);
        }
        // Returning null leaves the type to Gson's other factories instead of failing.
        return null;
    }
}

/*
 * Records one day's network counters, using startDate and endDate as the bounds of that day. It
 * stores today's scanned-URL total, then passes four attribute counts through
 * ActivityCountsProvider.record into typesMap. It returns the sizes of the blocked list and the
 * route-monitor list.
 */
package dailycheckin

import java.util.Date
import network.NetworkSafety

internal class NetworkStatsReporter(
    val activityCountsProvider: ActivityCountsProvider,
    val startDate: Date,
    val endDate: Date,
    val typesMap: HashMap<String, String>
) : Function3<Map<String, Long>, List<*>, List<*>, Pair<Int, Int>> {

    override fun invoke(urlBlockStats: Map<String, Long>, routeMonitorStats: List<*>, blockedData: List<*>): Pair<Int, Int> {
        // A missing entry counts as 0, and a Long outside Int range wraps when converted.
        val urlsScanned = urlBlockStats["TotalUrlsForTheDay"]?.toInt() ?: 0
        val statsStore = activityCountsProvider.statsStore
        // This value is written before the closing record call reads the same key back, both for
        // one day and as a total.
        statsStore.setCount(urlsScanned, ActivityCountsProvider.attributeKey(AttributeType.NETWORK_URLS_SCANNED))

        val unsafe = NetworkSafety.NETWORK_UNSAFE
        // The same query runs at two instants; the end-of-day result is recorded first and the
        // start-of-day result second.
        val wifiDisconnectedAtStartOfDay = activityCountsProvider.networkConnectionDao.findNetworksDisconnectedBefore(startDate, unsafe)
        val wifiDisconnectedAtEndOfDay = activityCountsProvider.networkConnectionDao.findNetworksDisconnectedBefore(endDate, unsafe)

        // Keeps the entries whose toLong() value is later than startDate.time, compared as epoch
        // milliseconds.
        val allVpnTunnels = activityCountsProvider.vpnStateDao.permittedPackages.filter { it.toLong() > startDate.time }
        val successfulVpnTunnels = activityCountsProvider.vpnStateDao.permittedPackages.filter { it.toLong() > startDate.time }

        activityCountsProvider.record(typesMap, AttributeType.NETWORK_URLS_BLOCKED, blockedData.size, routeMonitorStats.size)
        activityCountsProvider.record(typesMap, AttributeType.NETWORK_WIFI_NETWORK_THREATS, wifiDisconnectedAtEndOfDay.size, wifiDisconnectedAtStartOfDay.size)
        activityCountsProvider.record(typesMap, AttributeType.NETWORK_VPN_TUNNEL_SUCCESSFUL_CONNECTIONS, successfulVpnTunnels.size, allVpnTunnels.size)
        activityCountsProvider.record(
            typesMap,
            AttributeType.NETWORK_URLS_SCANNED,
            statsStore.getCountForDays(1, ActivityCountsProvider.attributeKey(AttributeType.NETWORK_URLS_SCANNED)),
            statsStore.getTotalCount(ActivityCountsProvider.attributeKey(AttributeType.NETWORK_URLS_SCANNED))
        )
        return Pair(blockedData.size, routeMonitorStats.size)
    }
}

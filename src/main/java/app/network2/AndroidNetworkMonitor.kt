/*
 * Answers DnsResolver queries about DNS servers, interface addresses, proxies, VPN state and
 * private DNS by reading ConnectivityManager data, with a separate branch per SDK level.
 * Constructing an instance may register a NetworkChangeCallback that fills the companion
 * vpnNetworks map, which all instances share. getIpv4Addresses, getIpv6Addresses, isVpnEnabled and
 * matchesUnderlyingNetwork read that map, and so does active-network lookup on SDK 21 and 22.
 * getActiveLinkProperties feeds most other queries, while isNetworkReachable and
 * getNetworkAddresses are the building blocks for the VPN and underlying-network checks. Where it
 * is caught, a SecurityException from the connectivity service is logged and turned into an empty
 * or negative answer instead of being thrown.
 */
package app.network2

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkAddress
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build.VERSION_CODES.LOLLIPOP
import android.os.Build.VERSION_CODES.M
import android.os.Build.VERSION_CODES.P
import android.system.OsConstants.RT_SCOPE_UNIVERSE

import app.device2.NetworkHelper
import app.device2.SdkVersion

import app.dns.DnsResolver

import com.peltara.shaded.slf4j.LoggerFactory

import com.peltara.shaded.slf4j.Logger

import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap

import org.apache.commons.lang3.StringUtils

class AndroidNetworkMonitor(context: Context, privateDnsHandling: DnsResolver.PrivateDnsHandling): DnsResolver {
    internal val versionChecker = SdkVersion()
    /**
     * Fetched once at construction; NetworkChangeCallback also reads it through its owner
     * reference, which is why it is internal rather than private.
     */
    internal val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val privateDnsSetting = privateDnsHandling
    /**
     * Built from the same context, it supplies the active network's transport and capability
     * checks on the branches taken when it reports Marshmallow or later.
     */
    private val networkHelper = NetworkHelper(context)
    /**
     * Internal so that NetworkChangeCallback logs through the same logger.
     */
    internal val logger: Logger = LoggerFactory.getLogger(AndroidNetworkMonitor::class.java.name)
    companion object {
        // Holds every network the callback has reported, mapped to true when it has VPN transport
        // and false otherwise; the callback writes it while queries read it, hence the concurrent
        // map.
        val vpnNetworks: ConcurrentHashMap<Network, Boolean> = ConcurrentHashMap()
        // Volatile so that an instance constructed on another thread sees a registration already
        // made; it is set only after registerNetworkCallback returns without throwing.
        @Volatile
        internal var registered = false
        // Flattens the link addresses of every network in the given map into one list, following
        // map iteration order. A network whose link properties are null contributes nothing, and
        // null entries are dropped, so networks holding [a] and [b, c] yield those three
        // addresses.
        fun collectLinkAddresses(owner: AndroidNetworkMonitor, networks: ConcurrentHashMap<Network, Boolean>): ArrayList<LinkAddress> {
            val prptyCollection = networks.map { entry ->
                val linkAddresses = mutableListOf<LinkAddress>()
                owner.connectivityManager.getLinkProperties(entry.key)?.linkAddresses?.toList()?.let {linkAddresses.addAll(it)}
                linkAddresses
            }

            val results = arrayListOf<LinkAddress>()
            prptyCollection.forEach { items ->
                items.filterNotNull().forEach{ item ->
                    results.add(item)
                }
            }

            return results
        }
    }

    init {
        // The lock is on this instance; the shared registered flag is what stops later instances
        // from registering a second callback.
        synchronized(this) {
            try {
                // Registration happens only when the helper reports Marshmallow or later;
                // otherwise this constructor leaves vpnNetworks untouched.
                if (networkHelper.isMarshmallowOrLater() && !registered) {
                    // The request asks for the INTERNET capability, so only networks offering it
                    // reach the callback and therefore the map.
                    connectivityManager.registerNetworkCallback(
                        NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
                        NetworkChangeCallback(this)
                    )
                    registered = true
                }
            } catch (e: SecurityException) {
                // Registered stays false here, so the next instance constructed tries to register
                // again.
                logger.warn("Security exception trying to register network observer")
            }
        }
    }

    /**
     * Returns an empty list when there are no active link properties, which is always the case
     * below SDK 21.
     */
    override fun getDnsServers(): List<InetAddress> {
        val prpty = getActiveLinkProperties()?.dnsServers ?: emptyList()
        return prpty
    }

    /**
     * Checks VPN before cellular before Wi-Fi, so a VPN running over Wi-Fi reports TRANSPORT_VPN.
     * The newer branch returns a NetworkCapabilities transport constant and the older one a legacy
     * ConnectivityManager network type, so callers compare against different constant sets per
     * SDK; null means no match or no active network.
     */
    override fun getActiveNetworkType(): Int? {
        @Suppress("DEPRECATION")
        return when {
            networkHelper.isMarshmallowOrLater() -> {
                if (networkHelper.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    NetworkCapabilities.TRANSPORT_VPN
                } else if (networkHelper.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    NetworkCapabilities.TRANSPORT_CELLULAR
                } else if (networkHelper.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    NetworkCapabilities.TRANSPORT_WIFI
                } else{
                    null
                }
            }
            else -> connectivityManager.activeNetworkInfo?.type
        }
    }

    @SuppressLint("NewApi")
    override fun getDnsServerHostAddresses(): ArrayList<String> {
        return when {
            SdkVersion.isSdkAtLeast(LOLLIPOP) -> {
                val addresses = arrayListOf<String>()
                getDnsServers().forEach { address: InetAddress ->
                    if(address.isLoopbackAddress){
                        logger.info("skipping loopback address")
                    }else {
                        addresses.add(address.hostAddress)
                    }
                }

                return addresses
            }
            else -> {
                val results = arrayListOf<String>()
                try {
                    // Below SDK 21 the servers are read through reflection on the hidden
                    // SystemProperties class, one key at a time, and keys with empty values are
                    // skipped.
                    val systemProperties: Class<*> = Class.forName("android.os.SystemProperties")
                    val get = systemProperties.getMethod("get", String::class.java)
                    val keys = arrayOf("net.dns1", "net.quatavia", "net.ellanix", "net.dns4")

                    for (i in 0 until keys.size) {
                        val address = get.invoke(null, keys[i]) as String
                        if (!StringUtils.isEmpty(address)) {
                            results.add(address)
                        }
                    }
                } catch (e:NoSuchMethodException) {
                    // Either exception ends the loop, and the method returns whatever was gathered
                    // up to that point.
                    logger.warn("Could not fetch DNS server information.")
                } catch (e: SecurityException) {
                    logger.warn("Could not fetch DNS server information.")
                }

                return results
            }
        }
    }

    /**
     * Keeps only global-scope IPv4 addresses of the active network; the result is empty below SDK
     * 21 or when there are no active link properties.
     */
    @TargetApi(21)
    override fun getGlobalIpv4Addresses(): ArrayList<Inet4Address> {
        val results = arrayListOf<Inet4Address>()
        val prpty = getActiveLinkProperties()
        if (SdkVersion.isSdkAtLeast(LOLLIPOP) && prpty != null) {
            prpty.linkAddresses.forEach { addr ->
                if(addr.scope == RT_SCOPE_UNIVERSE && addr.address is Inet4Address) {
                    results.add(addr.address as Inet4Address)
                }
            }
        }

        return results
    }

    /**
     * IPv6 counterpart of getGlobalIpv4Addresses, with the same scope filter and the same empty
     * cases.
     */
    @TargetApi(21)
    override fun getGlobalIpv6Addresses(): ArrayList<Inet6Address> {
        val results = arrayListOf<Inet6Address>()
        val prpty = getActiveLinkProperties()
        if (SdkVersion.isSdkAtLeast(LOLLIPOP) && prpty != null) {
            prpty.linkAddresses.forEach { addr ->
                if(addr.scope == RT_SCOPE_UNIVERSE && addr.address is Inet6Address) {
                    results.add(addr.address as Inet6Address)
                }
            }
        }

        return results
    }

    /**
     * SDK 23 and later ask for the active network directly. On 21 and 22 it searches the
     * callback-tracked networks: with A (no default route) and B and C (both with default routes),
     * the loop assigns B, then C, and returns C. Below 21 it returns null, which callers treat as
     * having no active network.
     */
    @TargetApi(M)
    override fun getActiveLinkProperties(): LinkProperties? {
        val cm = connectivityManager
        return if (SdkVersion.isSdkAtLeast(M)) {
            cm.getLinkProperties(cm.activeNetwork)
        } else if (SdkVersion.isSdkAtLeast(LOLLIPOP)) {
            val props = AndroidNetworkMonitor.vpnNetworks.map { connectivityManager.getLinkProperties(it.key) }
            // the last tracked network that has a default route wins
            var defaultRouteProperties: LinkProperties? = null
            props.filterNotNull().forEach{if(it.routes.any { route -> route.isDefaultRoute }) defaultRouteProperties = it}

            defaultRouteProperties
        }else {
            null
        }
    }


    /**
     * Unlike getGlobalIpv6Addresses, this covers every tracked network rather than only the active
     * one, and it keeps addresses of every scope.
     */
    override fun getIpv6Addresses(): ArrayList<LinkAddress> {
        val linkAddresses = AndroidNetworkMonitor.collectLinkAddresses(this, AndroidNetworkMonitor.vpnNetworks)
        val addresses = arrayListOf<LinkAddress>()

        linkAddresses.forEach{address ->
            if(address.address is Inet6Address){
                addresses.add(address)
            }
        }

        return addresses
    }

    /**
     * IPv4 counterpart of getIpv6Addresses, filtering the same tracked-network addresses by
     * family.
     */
    override fun getIpv4Addresses(): ArrayList<LinkAddress> {
        val addresses = collectLinkAddresses(this, vpnNetworks)
        val v4 = arrayListOf<LinkAddress>()
        addresses.forEach { addr ->
            if (addr.address is Inet4Address) {
                v4.add(addr)
            }
        }
        return v4
    }

    @SuppressLint("NewApi")
    @TargetApi(LOLLIPOP)
    override fun isProxyConfigured(): Boolean {
        // On SDK 23 and later a system default proxy answers true at once; otherwise the active
        // link's HTTP proxy decides, and a null proxy or an empty host counts as none.
        val configured = when {
            SdkVersion.isSdkAtLeast(M) -> connectivityManager.defaultProxy != null
            else -> false
        }

        if(configured){
            return configured
        }

        // The return inside let exits the method, so the final false is reached only when there
        // are no active link properties.
        getActiveLinkProperties()?.let {
            return !(StringUtils.isEmpty(it.httpProxy?.host))
        }

        return false
    }

    @SuppressLint("WrongConstant")
    @TargetApi(LOLLIPOP)
    override fun isVpnEnabled(): Boolean {
        //KitKat and lower do not handle vpn matching
        if(!SdkVersion.isSdkAtLeast(LOLLIPOP)){
            return false
        }

        val all = arrayListOf<InetAddress>()
        val vpns = arrayListOf<InetAddress>()
        vpnNetworks.keys.filter{net -> isNetworkReachable(net)}.forEach { net ->
            all.addAll(getNetworkAddresses(net))

            val linkProperties = connectivityManager.getLinkProperties(net)
            if(linkProperties != null){
                // A null capabilities or info lookup, or a SecurityException, leaves this not
                // true, so that network adds nothing to vpns.
                var isVpn: Boolean? = false
                try {
                    @Suppress("DEPRECATION")
                    isVpn = when {
                        (SdkVersion.isSdkAtLeast(M)) -> connectivityManager.getNetworkCapabilities(net)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                        else -> connectivityManager.getNetworkInfo(net)?.type == ConnectivityManager.TYPE_VPN
                    }
                }catch(e: SecurityException){
                    logger.warn("Security Exception in isNetworkTypeVpn")
                }
                if(isVpn == true){
                    linkProperties.linkAddresses.forEach { vpns.add(it.address) }
                }
            }
        }

        //true if any VPN address is also an address of a reachable network
        return vpns.any { all.contains(it) }
    }

    /**
     * Returns an empty string below SDK 28, when there are no active link properties, or when the
     * link reports no server name.
     */
    override fun getPrivateDnsServerName(): String {
        return when {
            SdkVersion.isSdkAtLeast(P) -> {
                getActiveLinkProperties()?.privateDnsServerName  ?: ""
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Uses the helper's transport check when it reports Marshmallow or later, and the legacy
     * network type on the branch for SDK 21 and above; the result is false below 21.
     */
    override fun isActiveNetworkVpn(): Boolean =
        if (networkHelper.isMarshmallowOrLater()) {
            networkHelper.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
        } else if (SdkVersion.isSdkAtLeast(LOLLIPOP)) {
            @Suppress("DEPRECATION")
            connectivityManager.activeNetworkInfo?.type == ConnectivityManager.TYPE_VPN
        } else {
            false
        }


    /**
     * Reports OFF unless handling is ON and the SDK is not below 28. When private DNS is active, a
     * null server name means OPPORTUNISTIC and any name means STRICT; inactive private DNS or
     * missing link properties stay OFF.
     */
    override fun getPrivateDnsMode(): DnsResolver.PrivateDnsMode {
        if(privateDnsSetting == DnsResolver.PrivateDnsHandling.ON){
            return when{
                !SdkVersion.isSdkBelow(P)->{
                    var result = DnsResolver.PrivateDnsMode.OFF
                    getActiveLinkProperties()?.let { linkProperties ->
                        if(linkProperties.isPrivateDnsActive){
                            result =
                                when (linkProperties.privateDnsServerName) {
                                    null -> DnsResolver.PrivateDnsMode.OPPORTUNISTIC
                                    else -> DnsResolver.PrivateDnsMode.STRICT
                                }
                        }
                    }

                    result
                }
                else -> DnsResolver.PrivateDnsMode.OFF
            }
        }else{
            return DnsResolver.PrivateDnsMode.OFF
        }
    }

    /**
     * On the newer branch this asks whether the active network has the INTERNET capability;
     * otherwise it uses the legacy connected state. A missing network or missing capabilities
     * count as disconnected.
     */
    override fun isNetworkConnected(): Boolean
            = when {
        networkHelper.isMarshmallowOrLater() -> networkHelper.activeNetworkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
        else -> connectivityManager.activeNetworkInfo?.isConnected ?: false
    }

    /**
     * True only when every link address in properties also belongs to a reachable, non-VPN tracked
     * network that is Wi-Fi or mobile and has a default route, as gathered by getNetworkAddresses.
     * Properties with an empty address list return true, because all is true on an empty list,
     * while a null list returns false.
     */
    @TargetApi(LOLLIPOP)
    override fun matchesUnderlyingNetwork(properties: LinkProperties): Boolean {
        if(!SdkVersion.isSdkAtLeast(LOLLIPOP)){
            return false
        }

        val allAddresses = arrayListOf<InetAddress>()
        val nonVpnnetworks = arrayListOf<Network>()
        vpnNetworks.keys.forEach { n ->
            try {
                val caps = connectivityManager.getNetworkCapabilities(n)
                // A network with no capabilities is treated as non-VPN, while one whose lookup
                // throws is left out entirely.
                if(caps == null || !caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)){
                    nonVpnnetworks.add(n)
                }
            }catch (e: SecurityException){
                logger.warn("Security Exception in filter for matchesUnderlyingNetwork")
            }
        }

        nonVpnnetworks.filter{n -> isNetworkReachable(n)}.forEach{ net -> allAddresses.addAll(getNetworkAddresses(net))}

        return properties.linkAddresses?.all { allAddresses.contains(it.address) }?:false
    }

    @SuppressLint("NewApi")
    override fun getVpnAddresses(): ArrayList<InetAddress> {
        val addresses = arrayListOf<InetAddress>()

        if(SdkVersion.isSdkAtLeast(LOLLIPOP)) {
            val cm = connectivityManager
            val vpnNetworks = arrayListOf<Network>()
            cm.allNetworks.forEach {
                cm.getNetworkCapabilities(it)?.let { caps: NetworkCapabilities ->
                    if (caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                        vpnNetworks.add(it)
                    }
                }
            }

            val vpnProps = arrayListOf<LinkProperties>()
            vpnNetworks.forEach { cm.getLinkProperties(it)?.let { prop -> vpnProps.add(prop) } }

            vpnProps.forEach { vpnProp: LinkProperties ->
                vpnProp.linkAddresses.forEach {
                        linkAddr: LinkAddress ->  addresses.add(linkAddr.address)
                }
            }
        }

        return addresses
    }


    /**
     * Returns global-scope addresses only for a reachable network that is Wi-Fi or mobile; any
     * other transport, or null link properties, gives an empty list.
     */
    @TargetApi(LOLLIPOP)
    fun getNetworkAddresses(networkId: Network): ArrayList<InetAddress> {
        val addresses = arrayListOf<InetAddress>()

        if (SdkVersion.isSdkAtLeast(LOLLIPOP)) {
            if (isNetworkReachable(networkId)) {
                val cm = connectivityManager
                val linkProperties = cm.getLinkProperties(networkId)
                linkProperties?.let { properties ->
                    var isWifi: Boolean? = false
                    try {
                        @Suppress("DEPRECATION")
                        isWifi =  when{
                            (SdkVersion.isSdkAtLeast(M)) -> cm.getNetworkCapabilities(networkId)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            else -> cm.getNetworkInfo(networkId)?.type == ConnectivityManager.TYPE_WIFI
                        }
                    }catch(e: SecurityException){
                        logger.warn("Security Exception in isNetworkTypeWifi")
                    }
                    // A Wi-Fi network skips the mobile check; a null or false Wi-Fi answer falls
                    // through to it, and a non-mobile result returns early with the empty list.
                    if(isWifi != true){
                        //only Wi-Fi and mobile networks contribute addresses
                        var isMobile: Boolean? = false
                        try {
                            @Suppress("DEPRECATION")
                            isMobile = when {
                                (SdkVersion.isSdkAtLeast(M)) -> cm.getNetworkCapabilities(networkId)?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                                else -> cm.getNetworkInfo(networkId)?.type == ConnectivityManager.TYPE_MOBILE
                            }
                        }catch(e: SecurityException){
                            logger.warn("Security Exception in isNetworkTypeMobile")
                        }
                        if(isMobile != true){
                            return addresses
                        }
                    }


                    // The address set is added once per default route, so a link with both an IPv4
                    // and an IPv6 default route lists each global address twice, and a link with
                    // no default route adds nothing.
                    properties.routes.filter{ it.isDefaultRoute }.forEach{ r ->
                        properties.linkAddresses.filter { it.scope == RT_SCOPE_UNIVERSE }.forEach { address ->
                            addresses.add(address.address)
                        }
                    }
                }
            }
        }

        return addresses
    }

    @SuppressLint("NewApi")
    fun isNetworkReachable(networkId: Network?): Boolean {
        networkId?.let{
            try {
                when {
                    (SdkVersion.isSdkAtLeast(M)) -> connectivityManager.getNetworkCapabilities(networkId)
                            ?.let { return it.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }

                    else -> {
                        connectivityManager.getNetworkInfo(networkId)
                                ?.let { return it.isConnected }
                    }
                }
            }catch(e: SecurityException){
                logger.warn("Security Exception in isNetworkConnected")
            }
        }

        return false
    }
}

/*
 * Chooses a private IPv6 address built from the prefix byte 0xFD, a 40-bit id hashed from the
 * current time and the device's hashed guid, eight zero bytes, then 109 and the priority. choose
 * validates the priority and returns the wildcard :: when the provider reports no IPv6 addresses.
 * Otherwise it regenerates the id until the address equals none of the interface addresses taken
 * from the global IPv6 list. buildAddress falls back to :: whenever the id is empty.
 */
package net.syvonix

import components.CopyServiceProvider
import crypto.HashUtils
import app.di.components.ServiceLocator
import ipchooser.IpChooser
import com.peltara.shaded.slf4j.LoggerFactory as Loggers
import network.NetworkInfoProvider
import system.GuidHelper
import java.net.InetAddress

internal class PrivateIpv6Chooser : IpChooser {
    private val networkInfo: NetworkInfoProvider = ServiceLocator.get(CopyServiceProvider::class.java).networkInfoProvider()
    private val systemWrapper = ServiceLocator.get(CopyServiceProvider::class.java).systemWrapper()
    private val hashedDeviceGuid = ServiceLocator.get(CopyServiceProvider::class.java).hashedDeviceGuidProvider()
    private val guidHelper = GuidHelper()
    private val fallbackAddress by lazy {
        // Defaults to the wild card address in-case no private address can be chosen.
        InetAddress.getByName("::")
    }

    private val log = Loggers.getLogger(PrivateIpv6Chooser::class.java.name)

    override fun choose(priority: Int): InetAddress {
        if (priority < 1 || priority > 254) {
            log.error("[PrivateIpv6Chooser] Invalid Priority provided while choosing an Ipv6 address")
            throw IllegalArgumentException("Priority cannot be less than 1 and more than 254")
        }
        if (networkInfo.ipv6Addresses.isEmpty()) {
            return fallbackAddress
        }
        // Only entries with a non-null address are kept for the conflict check below.
        val linkLocalIpv6Address = networkInfo.globalIpv6Addresses.filter { it.address != null }

        val networkInterfaceIpv6AddressesList = mutableListOf<InetAddress>()
        linkLocalIpv6Address.forEach {
            networkInterfaceIpv6AddressesList.add(it.address)
        }

        // The hex text is split into two-character chunks and parsed, giving the single byte 0xFD
        // as the subnet id.
        val prefixPool = "fd".chunked(2)
        val subnetId = prefixPool.map { it.toInt(16).toByte() }.toByteArray()
        val count = byteArrayOf(109, priority.toByte())
        // The pad is 16 minus 8, so eight zero bytes; together with 1 prefix byte, 5 id bytes and
        // 2 count bytes the total is exactly 16, as getByAddress needs for an IPv6 address.
        val pad = ByteArray(16 - (subnetId.size + 7))

        var chosenIpv6Address: InetAddress = buildAddress(subnetId, generateGlobalId(), pad, count)
        // When the first attempt already fell back to ::, the conflict loop is skipped. Otherwise
        // each conflict regenerates the id from the current time again and restarts the scan from
        // the first interface address.
        if (chosenIpv6Address != fallbackAddress) {
            // loop for any duplicate and generate until it doesn't finds unique one
            returnIp@ while (true) {
                for (networkAddress in networkInterfaceIpv6AddressesList) {
                    if (networkAddress == chosenIpv6Address) {
                        log.info("[PrivateIpv6Chooser] Chosen Private IPv6 address: $chosenIpv6Address conflicts with Ipv6 address found in the network interface, finding a new one..")
                        chosenIpv6Address = buildAddress(subnetId, generateGlobalId(), pad, count)
                        continue@returnIp
                    }
                }
                return chosenIpv6Address
            }
        }
        return chosenIpv6Address
    }

    internal fun generateGlobalId(): ByteArray {
        // Generate a 40 bit global-id from the current time and the hashed device guid.
        val currentTimeMS = systemWrapper.currentTimeMillis()
        var hashedGuid = hashedDeviceGuid.label
        if (hashedGuid.isEmpty()) hashedGuid = "dummy-guid"
        val value = "$currentTimeMS$hashedGuid"
        // The time is placed before the guid, so calls made in different milliseconds hash
        // different text.
        val sha1: ByteArray = HashUtils.getMessageDigest(HashUtils.HashAlgorithm.SHA1).digest(value.toByteArray())

        // Trim the SHA to 40 bits as device id
        if (sha1.size == 20) {
            // full SHA
            val uniqueSegment = ByteArray(5)
            // copyInto with start index 15 copies the last five bytes of the 20-byte SHA-1 digest.
            sha1.copyInto(uniqueSegment, 0, 15) // trimmed SHA
            return uniqueSegment
        }
        // Any other digest length yields an empty id, which buildAddress turns into the fallback
        // address.
        return ByteArray(0)
    }

    fun buildAddress(
        subnetId: ByteArray,
        globalId: ByteArray,
        pad: ByteArray,
        count: ByteArray
    ): InetAddress {
        if (globalId.isEmpty()) {
            log.error("[PrivateIpv6Chooser] Cannot choose a Private IPv6 address since global Id cannot be found")
            return fallbackAddress
        }
        val ipv6Address = subnetId.plus(globalId).plus(pad).plus(count)
        return InetAddress.getByAddress(ipv6Address)
    }
}

/*
 * Decides whether a VPN interface address matches a fixed set of private addresses, judged by its
 * last two octets, and logs the outcome. isBlocked first requires ServiceLocator to classify the
 * address as private, then reads the last octet through getRank.
 */
package vpn.service

import app.di.components.ServiceLocator
import com.peltara.shaded.slf4j.Logger
import com.peltara.shaded.slf4j.LoggerFactory
import vpn.AddressFilter
import java.net.InetAddress

class PrivateIpChecker : AddressFilter {
    private val logger: Logger = LoggerFactory.getLogger(PrivateIpChecker::class.java.name)

    override fun isBlocked(inetAddress: InetAddress): Boolean {
        if (!ServiceLocator.isPrivateAddress(
                inetAddress
            )
        ) {
            logger.info("[vpn-service] Current VPN has non Private IP address")
            return false
        }
        val address = inetAddress.getAddress()
        // InetAddress.getAddress returns 4 or 16 bytes, so this index is 2 or 14 and the bounds
        // check does not trip for either.
        val secondLastIndex = address.size - 2
        if (secondLastIndex < 0 || secondLastIndex >= address.size) {
            throw IllegalArgumentException("index out of bounds")
        }
        val secondLastOctet = address[secondLastIndex].toInt() and 0xFF
        val lastOctet = getRank(inetAddress)

        // For a private address ending in 109.20 the result is true, while one ending in 109.21 or
        // 108.20 falls through to false.
        if (secondLastOctet == 109 && (
                lastOctet == 20 || lastOctet == 22 || lastOctet == 200 || lastOctet == 202 || lastOctet == 250 || lastOctet == 252 ||
                        lastOctet == 16 || lastOctet == 18)
        ) {
            logger.info("[vpn-service] Current VPN is a contoso Private IP VPN")
            return true
        }
        logger.info("[vpn-service] Current VPN is not a contoso Private IP VPN")
        return false
    }


    /**
     * Returns the last byte as an unsigned value from 0 to 255.
     */
    override fun getRank(inetAddress: InetAddress): Int {
        val address = inetAddress.getAddress()
        val lastIndex = address.size - 1
        if (lastIndex < 0 || lastIndex >= address.size) {
            throw IllegalArgumentException("index out of bounds")
        }
        val lastOctet = address[lastIndex].toInt() and 0xFF
        return lastOctet
    }
}

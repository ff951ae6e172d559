package net.syvonix

import components.CopyServiceProvider
import app.di.components.ServiceLocator
import ipchooser.IpChooser
import com.peltara.shaded.slf4j.LoggerFactory as Loggers
import network.NetworkInfoProvider
import util.leftPadBytes
import java.math.BigInteger
import java.net.InetAddress
import java.nio.ByteBuffer

class PrivateIpv4Chooser : IpChooser {
  private val networkInfo: NetworkInfoProvider = ServiceLocator.get(CopyServiceProvider::class.java).networkInfoProvider()
  /**
   * Priority must be 1 to 254 and becomes the last octet, so callers differ only in that octet
   * while the first three stay shared; values outside the range throw before any network lookup.
   */
  override fun choose(priority: Int): InetAddress {
    if (priority < 1 || priority > 254) {
      log.error("[PrivateIpChooser] Invalid Priority provided while choosing an Ipv4 address")
      throw IllegalArgumentException("Priority cannot be less than 1 or more than 254")
    }
    if (networkInfo.ipv4Addresses.isEmpty()) {
      log.info("[PrivateIpChooser] Cannot choose a Private IP since no Ipv4 addresses are found in the active network")
      return InetAddress.getByName("0.0.0.0")
    }
    // Candidate blocks map a leading octet to its fixed second octet, and insertion order 10, 172,
    // 192 matters because the first entry left after removal wins. For example, with only a 10.x
    // interface present, 10 is removed and the result is 172.16.109.priority.
    val existingPrivateInetAddress = LinkedHashMap<Int, Int>()
    existingPrivateInetAddress[10] = 0
    existingPrivateInetAddress[172] = 16
    existingPrivateInetAddress[192] = 168

    val networkCidrInterfaceList = mutableListOf<String>()

    // Determine the IP blocks that has already address assigned to them
    networkInfo.globalIpv4Addresses.forEach {
      val inetAddress = it.address
      if (inetAddress != null && inetAddress.address?.size == 4) {
        // Masking with 0xFF turns the signed byte into 0..255, so 192, which is stored as a
        // negative byte, still matches.
        val leadingOctet = inetAddress.address[0].toInt() and 0xFF
        if (leadingOctet == 10 || leadingOctet == 172 || leadingOctet == 192) {
          // CIDR strings are kept only for interfaces with one of the three leading octets, and
          // they are parsed again below only when every candidate block is in use.
          val networkCidr = "${inetAddress.hostAddress}/${it.prefixLength}"
          networkCidrInterfaceList.add(networkCidr)
          existingPrivateInetAddress.remove(leadingOctet)
        }
      }
    }

    if (existingPrivateInetAddress.isEmpty()) {
      // Candidate second octets are all 256 values under 10 and 16 through 31 under 172; each
      // interface subnet removes the values its range spans, and the first value left over is
      // used.
      val excludedUsedNetworkIpAddress10List = mutableListOf<Int>()
      for (octet in 0..255) excludedUsedNetworkIpAddress10List.add(octet)
      val excludedUsedNetworkIpAddress172List = mutableListOf<Int>()
      for (octet in 16..31) excludedUsedNetworkIpAddress172List.add(octet)

      networkCidrInterfaceList.forEach {
        if (!it.contains("/")) {
          throw IllegalArgumentException("not an valid CIDR format!")
        }
        val indexList = it.indexOf("/")
        val address = it.substring(0, indexList)
        val mask = it.substring(indexList + 1)
        val cidrAddress = InetAddress.getByName(address)
        val maskInteger = mask.toInt()
        var lengthOfAddressInBytes = 4
        val maskBits = if (cidrAddress.address.size == 4) {
          // Ipv4 Address
          ByteBuffer.allocate(4).putInt(-1)
        } else {
          // Ipv6 Address
          lengthOfAddressInBytes = 16
          ByteBuffer.allocate(16).putLong(-1).putLong(-1)
        }
        val maskBigInt = BigInteger(1, maskBits.array()).not().shiftRight(maskInteger)

        // get the lower and the upper range of the subnet
        val addressBuffer = ByteBuffer.wrap(cidrAddress.address)
        val lowBigInt = BigInteger(1, addressBuffer.array()).and(maskBigInt)
        // The high end is the network address plus every host bit set, which is exactly the
        // inverted mask.
        val highBigInt = lowBigInt.add(maskBigInt.not())

        // convert to a byte array
        val lowArray = leftPadBytes(lengthOfAddressInBytes, lowBigInt.toByteArray())
        val highArray = leftPadBytes(lengthOfAddressInBytes, highBigInt.toByteArray())

        // recreate InetAddress from the bytes
        val lowerInetAddress = InetAddress.getByAddress(lowArray)
        val higherInetAddress = InetAddress.getByAddress(highArray)
        val lowerAddressList = lowerInetAddress?.hostAddress?.split(".")
        val higherAddressList = higherInetAddress?.hostAddress?.split(".")

        val leadingOctetLower = lowerAddressList?.get(0)?.toInt()

        if (leadingOctetLower == 10) {
          // remove the second octets used by this network from the 10.X ranges
          val secondOctetLower = lowerAddressList?.get(1)?.toInt()
          val secondOctetHigher = higherAddressList?.get(1)?.toInt()
          if (secondOctetLower != null && secondOctetHigher != null) {
            excludedUsedNetworkIpAddress10List.removeAll { it in secondOctetLower..secondOctetHigher }
          }
        }
        if (leadingOctetLower == 172) {
          // parse to remove excluded values from the 172.16
          val secondOctetLower = lowerAddressList?.get(1)?.toInt()
          val secondOctetHigher = higherAddressList?.get(1)?.toInt()
          if (secondOctetLower != null && secondOctetHigher != null) {
            excludedUsedNetworkIpAddress172List.removeAll { it in secondOctetLower..secondOctetHigher }
          }
        }
      }
      // The 10 block is preferred over 172, and if both lists are empty the wildcard address is
      // returned.
      val privateKeyIpv4 = when {
        excludedUsedNetworkIpAddress10List.isNotEmpty() -> {
          buildAddress(10, excludedUsedNetworkIpAddress10List[0], priority)
        }
        excludedUsedNetworkIpAddress172List.isNotEmpty() -> {
          buildAddress(172, excludedUsedNetworkIpAddress172List[0], priority)
        }
        else -> InetAddress.getByName("0.0.0.0")
      }
      log.warn("[PrivateIpChooser] Could not choose a private IPv4 address from the current network configuration")
      log.info("[PrivateIpChooser] Private Ip chosen by Excluding Network Address Ranges : $privateKeyIpv4")
      return privateKeyIpv4
    }
    // At least one block is unused here, so the first remaining map entry supplies the first two
    // octets.
    val privateIpv4 = buildAddress(
      existingPrivateInetAddress.keys.first(),
      existingPrivateInetAddress.values.first(),
      priority
    )

    log.info("[PrivateIpChooser] Private Ip chosen: $privateIpv4")
    return privateIpv4
  }

  companion object {
    private val log = Loggers.getLogger(PrivateIpv4Chooser::class.java.name)

    /**
     * toByte keeps the low eight bits, so any value up to 255 lands as the intended unsigned
     * octet.
     */
    @JvmStatic
    fun buildAddress(
      first: Int,
      second: Int,
      lastOctet: Int
    ): InetAddress {
      // The third octet is fixed to 109
      return InetAddress.getByAddress(byteArrayOf(first.toByte(), second.toByte(), 109, lastOctet.toByte()))
    }
  }
}

/*
 * Gives an ordered set of IP addresses and an address-to-address mapping.
 */
package vpn;

import java.net.InetAddress;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public interface DnsCache {
    LinkedHashSet<InetAddress> getAddresses();

    LinkedHashMap<InetAddress, InetAddress> getAddressMapping();
}

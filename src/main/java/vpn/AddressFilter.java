/*
 * Decides for each IP address whether it is blocked and what rank it has.
 */
package vpn;

import java.net.InetAddress;

public interface AddressFilter {

    boolean isBlocked(InetAddress address);

    int getRank(InetAddress address);
}

/*
 * Holds three address counts for one family; NetworkInfo keeps one for IPv4 and one for IPv6, and
 * this toString is what NetworkInfo.toString prints for each.
 */
package dns;

/**
 * How many of a network's addresses of one family are link-local, private and public.
 */
public final class AddressCounts {
    /**
     * Boxed, so any count may be null, and toString then prints "null" for it.
     */
    public final Integer numOfLinkLocalAddress;
    public final Integer numOfPrivateIpAddress;
    public final Integer numOfPublicIpAddress;

    public AddressCounts(Integer numOfLinkLocalAddress, Integer numOfPrivateIpAddress, Integer numOfPublicIpAddress) {
        this.numOfLinkLocalAddress = numOfLinkLocalAddress;
        this.numOfPrivateIpAddress = numOfPrivateIpAddress;
        this.numOfPublicIpAddress = numOfPublicIpAddress;
    }

    @Override
    public String toString() {
        return "AddressCounts{linkLocal=" + numOfLinkLocalAddress + ", private=" + numOfPrivateIpAddress
                + ", public=" + numOfPublicIpAddress + "}";
    }
}

/*
 * Immutable value type for a network flow: the IP version plus the source and destination address
 * and port. It rejects null addresses at construction. It compares equal to any Tuple whose
 * getters return the same five values, and it hashes those same five values.
 */
package com.peltara.net;

public final class FlowTuple extends Tuple {

    public final int ipVersion;

    public final String srcAddress;

    public final int srcPort;

    public final String dstAddress;

    public final int dstPort;

    @Override
    public final String toString() {
        return android.support.v4.media.a_2.k(new StringBuilder("Tuple{ipVersion=").append(ipVersion).append(", srcAddress=")
                .append(srcAddress).append(", srcPort=").append(srcPort).append(", dstAddress=").append(dstAddress)
                .append(", dstPort="), dstPort, "}");
    }

    public FlowTuple(int ipVersion, String srcAddress, int srcPort, String dstAddress, int dstPort) {
        this.ipVersion = ipVersion;
        // The null checks run one field at a time, so a null srcAddress throws before dstAddress
        // is checked.
        if (srcAddress == null) {
            throw new NullPointerException("Null srcAddress");
        }
        this.srcAddress = srcAddress;
        this.srcPort = srcPort;
        if (dstAddress == null) {
            throw new NullPointerException("Null dstAddress");
        }
        this.dstAddress = dstAddress;
        this.dstPort = dstPort;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // The check accepts any Tuple, not only FlowTuple, so equality with another Tuple type
        // rests on that type's getters.
        if (o instanceof Tuple) {
            Tuple tuple = (Tuple) o;
            if (ipVersion == tuple.getIpVersion() && srcAddress.equals(tuple.getSrcAddress())
                    && srcPort == tuple.getSrcPort() && dstAddress.equals(tuple.getDstAddress())
                    && dstPort == tuple.getDstPort()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final String getDstAddress() {
        return dstAddress;
    }

    @Override
    public final int getDstPort() {
        return dstPort;
    }

    @Override
    public final int getIpVersion() {
        return ipVersion;
    }

    @Override
    public final String getSrcAddress() {
        return srcAddress;
    }

    @Override
    public final int getSrcPort() {
        return srcPort;
    }

    @Override
    public final int hashCode() {
        // The hash starts from ipVersion XOR 0xf4243, which is 1000003. For each later field it
        // multiplies by 1000003 and XORs in that field's value or hash. The int arithmetic
        // overflows and wraps without error.
        return ((((ipVersion ^ 0xf4243) * 1000003 ^ srcAddress.hashCode()) * 1000003 ^ srcPort) * 1000003
                ^ dstAddress.hashCode()) * 1000003 ^ dstPort;
    }
}

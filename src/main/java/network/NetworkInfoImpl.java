/*
 * Value class for NetworkInfo2 with final fields, field-wise equality, hashing and a readable
 * string. The constructor rejects null for five of the eight values, so equals and hashCode need
 * null handling only for guid and disconnectedDate. equals compares through the NetworkInfo2
 * getters, and hashCode folds the same fields in the same order, so equal instances hash alike.
 */
package network;

import java.util.Date;

import app.network.NetworkStateListener;

public final class NetworkInfoImpl extends NetworkInfo2 {
    /**
     * May be null; equals treats two null guids as equal, and hashCode counts a null guid as 0.
     */
    public final String guid;
    public final String name;
    public final NetworkSafety networkSafety;
    public final Date connectedDate;
    public final NetworkType2 networkType;
    public final NetworkStateListener.ConnectionState networkState;
    /**
     * May be null, with the same null handling as guid.
     */
    public final Date disconnectedDate;
    public final boolean shouldAllowTrust;

    @Override
    public final NetworkSafety getNetworkSafety() {
        return this.networkSafety;
    }

    @Override
    public final Date getConnectedDate() {
        return this.connectedDate;
    }

    @Override
    public final NetworkType2 getNetworkType() {
        return this.networkType;
    }

    @Override
    public final NetworkStateListener.ConnectionState getNetworkState() {
        return this.networkState;
    }

    @Override
    public final Date getDisconnectedDate() {
        return this.disconnectedDate;
    }

    @Override
    public final boolean shouldAllowTrust() {
        return this.shouldAllowTrust;
    }

    /**
     * Checks run in the order name, networkSafety, connectedDate, networkType, networkState. The
     * first null aborts with a NullPointerException naming that field, and no object is produced.
     */
    public NetworkInfoImpl(final String guid, 
                    final String name, 
                    final NetworkSafety networkSafety, 
                    final Date connectedDate, NetworkType2 networkType, 
                    final NetworkStateListener.ConnectionState networkState, 
                    final Date disconnectedDate, 
                    final boolean shouldAllowTrust) {
        this.guid = guid;
        if (name == null) {
            throw new NullPointerException("Null name");
        } else {
            this.name = name;
            if (networkSafety == null) {
                throw new NullPointerException("Null networkSafety");
            } else {
                this.networkSafety = networkSafety;
                if (connectedDate == null) {
                    throw new NullPointerException("Null connectedDate");
                } else {
                    this.connectedDate = connectedDate;
                    if (networkType == null) {
                        throw new NullPointerException("Null networkType");
                    } else {
                        this.networkType = networkType;
                        if (networkState == null) {
                            throw new NullPointerException("Null networkState");
                        } else {
                            this.networkState = networkState;
                            this.disconnectedDate = disconnectedDate;
                            this.shouldAllowTrust = shouldAllowTrust;
                        }
                    }
                }
            }
        }
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final String getGuid() {
        return this.guid;
    }

    @Override
    public final boolean equals(final Object obj) {
        boolean result = true;
        if (obj == this) {
            return result;
        } else if (obj instanceof NetworkInfo2) {
            NetworkInfo2 other = (NetworkInfo2) obj;
            String guid = this.guid;
            boolean matches;
            String otherName;
            Date disconnectedDate;
            // Null-safe comparison: both null match, one null does not.
            if (guid == null) {
                if (other.getGuid() == null) {
                    matches = true;
                } else {
                    matches = false;
                }
            } else {
                matches = guid.equals(other.getGuid());
            }

            if (matches) {
                otherName = other.getName();
                // These five fields are non-null by construction, so equals on this side cannot
                // throw; a null from the other side's getters simply does not match.
                if (this.name.equals(otherName) && this.networkSafety.equals(other.getNetworkSafety()) && this.connectedDate.equals(other.getConnectedDate()) && this.networkType.equals(other.getNetworkType()) && this.networkState.equals(other.getNetworkState())) {
                    disconnectedDate = this.disconnectedDate;
                    if (disconnectedDate == null) {
                        if (other.getDisconnectedDate() == null) {
                            matches = true;
                        } else {
                            matches = false;
                        }
                    } else {
                        matches = disconnectedDate.equals(other.getDisconnectedDate());
                    }

                    if (matches) {
                        // Besides identity, reaching here with equal trust flags is the only path
                        // that returns true.
                        if (shouldAllowTrust == other.shouldAllowTrust()) {
                            return result;
                        }
                    }
                }
            }

            // Any mismatch on the way falls through to false.
            result = false;
            return result;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Each step XORs the running value with one field's hash and multiplies by 1000003, in the
        // field order of equals. Int overflow wraps silently, which only changes the value.
        final int prime = 1000003;
        String guid = this.guid;
        int hashCode = ((guid == null ? 0 : guid.hashCode()) ^ prime) * prime;
        hashCode = (hashCode ^ this.name.hashCode()) * prime;
        hashCode = (hashCode ^ this.networkSafety.hashCode()) * prime;
        hashCode = (hashCode ^ this.connectedDate.hashCode()) * prime;
        hashCode = (hashCode ^ this.networkType.hashCode()) * prime;
        hashCode = (hashCode ^ this.networkState.hashCode()) * prime;
        Date date = this.disconnectedDate;
        // A null disconnectedDate contributes 0, which matches equals treating two nulls as equal.
        hashCode = ((date == null ? 0 : date.hashCode()) ^ hashCode) * prime;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        return (this.shouldAllowTrust ? 1231 : 1237) ^ hashCode;
    }

    @Override
    public final String toString() {
        // The label reads "NetworkInfo", not the class name, and null fields print as "null".
        StringBuilder builder = new StringBuilder("NetworkInfo{guid=");
        StringBuilder prefix = builder.append(this.guid).append(", name=").append(this.name).append(", networkSafety=").append(this.networkSafety).append(", connectedDate=").append(this.connectedDate).append(", networkType=").append(this.networkType).append(", networkState=").append(this.networkState).append(", disconnectedDate=").append(this.disconnectedDate).append(", shouldAllowTrust=");
        return prefix.append(this.shouldAllowTrust).append("}").toString();
    }
}

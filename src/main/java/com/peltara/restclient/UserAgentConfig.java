/*
 * Immutable name and version pair that implements UserAgentInfo, with value-based equality against
 * any UserAgentInfo.
 */
package com.peltara.restclient;

public final class UserAgentConfig extends UserAgentInfo {
    public final String name;
    public final String version;

    public UserAgentConfig(String name, String version) {
        this.name = name;
        this.version = version;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final String getVersion() {
        return this.version;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Accepts any UserAgentInfo, not only this class, and compares through its getters; a null
        // name or version in this object throws NullPointerException.
        if (!(obj instanceof UserAgentInfo)) {
            return false;
        }
        UserAgentInfo userAgentInfo = (UserAgentInfo) obj;
        String str = this.name;
        String otherName = userAgentInfo.getName();
        return (str.equals(otherName) && this.version.equals(userAgentInfo.getVersion()));
    }

    @Override
    public final int hashCode() {
        // Mixes the name hash with the constant 1000003 before XOR-ing in the version hash, so
        // swapping name and version usually changes the result.
        return ((this.name.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    @Override
    public final String toString() {
        return "UserAgentConfig{name=" + this.name + ", version=" + this.version + "}";
    }
}

/*
 * Immutable value object carrying device metadata behind the DeviceData getters. The constructor
 * takes seven values and always sets deviceConfigVersion and lookoutSdkVersion to null, so those
 * getters return null for every instance built here. equals compares against any DeviceData
 * through its getters, field by field with null-aware string checks, and hashCode mixes the same
 * nine fields, so the two agree.
 */
package app.device3;

import java.util.Set;

public final class DeviceDataProto
extends DeviceData {
    /**
     * Must not be null: equals and hashCode call methods on it directly and would throw
     * NullPointerException.
     */
    public final Set<String> supportedCapabilities;
    public final String deviceConfigVersion;
    public final String mitmConfigVersion;
    public final String installSource;
    public final String otaVersion;
    public final String preloadVersion;
    public final String targetMarketChannel;
    public final String lookoutSdkVersion;
    public final boolean removePIIFields;

    /**
     * Arguments are stored as given and the set is not copied, so later changes to the caller's
     * set show through this object.
     */
    public DeviceDataProto(Set<String> supportedCapabilities, String mitmConfigVersion, String installSource, String otaVersion, String preloadVersion, String targetMarketChannel, boolean removePIIFields) {
        this.supportedCapabilities = supportedCapabilities;
        this.deviceConfigVersion = null;
        this.mitmConfigVersion = mitmConfigVersion;
        this.installSource = installSource;
        this.otaVersion = otaVersion;
        this.preloadVersion = preloadVersion;
        this.targetMarketChannel = targetMarketChannel;
        this.lookoutSdkVersion = null;
        this.removePIIFields = removePIIFields;
    }

    @Override
    public String getDeviceConfigVersion() {
        return this.deviceConfigVersion;
    }

    @Override
    public String getInstallSource() {
        return this.installSource;
    }

    @Override
    public String getMitmConfigVersion() {
        return this.mitmConfigVersion;
    }

    @Override
    public String getOtaVersion() {
        return this.otaVersion;
    }

    @Override
    public String getPreloadVersion() {
        return this.preloadVersion;
    }

    @Override
    public boolean getRemovePIIFields() {
        return this.removePIIFields;
    }

    @Override
    public Set<String> getSupportedCapabilities() {
        return this.supportedCapabilities;
    }

    @Override
    public String getTargetMarketChannel() {
        return this.targetMarketChannel;
    }

    @Override
    public String getLookoutSdkVersion() {
        return this.lookoutSdkVersion;
    }

    @Override
    public String toString() {
        // Prints all nine fields in declaration order; null strings appear as "null" because
        // StringBuilder.append renders them that way.
        return new StringBuilder("DeviceDataProto{supportedCapabilities=").append(this.supportedCapabilities).append(", deviceConfigVersion=").append(this.deviceConfigVersion).append(", mitmConfigVersion=").append(this.mitmConfigVersion).append(", installSource=").append(this.installSource).append(", otaVersion=").append(this.otaVersion).append(", preloadVersion=").append(this.preloadVersion).append(", targetMarketChannel=").append(this.targetMarketChannel).append(", lookoutSdkVersion=").append(this.lookoutSdkVersion).append(", removePIIFields=").append(this.removePIIFields).append("}").toString();
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Accepts any DeviceData, not only this class, so an instance can equal another
        // implementation with the same getter values.
        if (object instanceof DeviceData) {
            DeviceData deviceData = (DeviceData)object;
            // Each nullable string matches when both sides are null or equals holds; the set is
            // compared with Set.equals, which ignores element order.
            return this.supportedCapabilities.equals(deviceData.getSupportedCapabilities()) && (this.deviceConfigVersion == null ? deviceData.getDeviceConfigVersion() == null : this.deviceConfigVersion.equals(deviceData.getDeviceConfigVersion())) && (this.mitmConfigVersion == null ? deviceData.getMitmConfigVersion() == null : this.mitmConfigVersion.equals(deviceData.getMitmConfigVersion())) && (this.installSource == null ? deviceData.getInstallSource() == null : this.installSource.equals(deviceData.getInstallSource())) && (this.otaVersion == null ? deviceData.getOtaVersion() == null : this.otaVersion.equals(deviceData.getOtaVersion())) && (this.preloadVersion == null ? deviceData.getPreloadVersion() == null : this.preloadVersion.equals(deviceData.getPreloadVersion())) && (this.targetMarketChannel == null ? deviceData.getTargetMarketChannel() == null : this.targetMarketChannel.equals(deviceData.getTargetMarketChannel())) && (this.lookoutSdkVersion == null ? deviceData.getLookoutSdkVersion() == null : this.lookoutSdkVersion.equals(deviceData.getLookoutSdkVersion())) && this.removePIIFields == deviceData.getRemovePIIFields();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiply-then-xor mix with 1000003, where int overflow wraps silently; with an empty set
        // this first step gives 0 ^ 1000003 = 1000003, and each null string later xors in 0.
        int n = this.supportedCapabilities.hashCode() ^ 1000003;
        n *= 1000003;
        n ^= this.deviceConfigVersion == null ? 0 : this.deviceConfigVersion.hashCode();
        n *= 1000003;
        n ^= this.mitmConfigVersion == null ? 0 : this.mitmConfigVersion.hashCode();
        n *= 1000003;
        n ^= this.installSource == null ? 0 : this.installSource.hashCode();
        n *= 1000003;
        n ^= this.otaVersion == null ? 0 : this.otaVersion.hashCode();
        n *= 1000003;
        n ^= this.preloadVersion == null ? 0 : this.preloadVersion.hashCode();
        n *= 1000003;
        n ^= this.targetMarketChannel == null ? 0 : this.targetMarketChannel.hashCode();
        n *= 1000003;
        n ^= this.lookoutSdkVersion == null ? 0 : this.lookoutSdkVersion.hashCode();
        n *= 1000003;
        // The boolean adds 1231 for true and 1237 for false, the same values Boolean.hashCode
        // uses.
        return (this.removePIIFields ? 1231 : 1237) ^ n;
    }
}

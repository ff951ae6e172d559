/*
 * Holds an immutable Wire protobuf message pairing an agent version with a minimum supported OS
 * version, both REQUIRED string fields, with tags 1 and 2. Instances come from the public
 * two-argument constructor or from Builder, whose build checks required fields before
 * constructing. equals compares both fields, and hashCode caches its result in the inherited
 * hashCode field.
 */
package policy.rules;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class VersionMapping extends Message {
    public static final String DEFAULT_AGENT_VERSION = "";
    public static final String DEFAULT_MIN_SUPPORTED_OS_VERSION = "";
    private static final long serialVersionUID = 0;
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.STRING)
    public final String agent_version;
    @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.STRING)
    public final String min_supported_os_version;

    /**
     * Mutable builder whose fields may be set in any order and stay null until set.
     */
    public static final class Builder extends Message.Builder<VersionMapping> {
        public String agent_version;
        public String min_supported_os_version;

        public Builder() {
        }

        /**
         * Passing null skips the field copy and leaves both fields unset, as with the no-argument
         * builder.
         */
        public Builder(VersionMapping versionMapping) {
            super(versionMapping);
            if (versionMapping != null) {
                this.agent_version = versionMapping.agent_version;
                this.min_supported_os_version = versionMapping.min_supported_os_version;
            }
        }

        public Builder agent_version(String agent_version) {
            this.agent_version = agent_version;
            return this;
        }

        @Override // com.squareup.wire.Message.Builder
        public VersionMapping build() {
            // checkRequiredFields runs before construction, so a builder missing a REQUIRED field
            // is rejected here. The public constructor performs no such check.
            checkRequiredFields();
            return new VersionMapping(this);
        }

        public Builder min_supported_os_version(String min_supported_os_version) {
            this.min_supported_os_version = min_supported_os_version;
            return this;
        }
    }

    public VersionMapping(String agentVersion, String minSupportedOsVersion) {
        this.agent_version = agentVersion;
        this.min_supported_os_version = minSupportedOsVersion;
    }

    private VersionMapping(Builder builder) {
        this(builder.agent_version, builder.min_supported_os_version);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof VersionMapping)) {
            return false;
        }
        VersionMapping versionMapping = (VersionMapping) obj;
        // Both fields are compared pairwise with the inherited two-argument equals helper. The
        // class is final, so instanceof acts as an exact type check.
        return equals(this.agent_version, versionMapping.agent_version) && equals(this.min_supported_os_version, versionMapping.min_supported_os_version);
    }

    @Override
    public int hashCode() {
        // Zero marks an uncomputed hash, so a pair whose hash comes out to 0, such as both fields
        // null, is recomputed on every call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        String agentVersion = this.agent_version;
        int secondHash = 0;
        // The first field's hash is multiplied by 37 and the second's is added, with int
        // wraparound. For "a" and "b" this gives 97 * 37 + 98 = 3687.
        int hashCode = (agentVersion != null ? agentVersion.hashCode() : 0) * 37;
        String minSupportedOsVersion = this.min_supported_os_version;
        if (minSupportedOsVersion != null) {
            secondHash = minSupportedOsVersion.hashCode();
        }
        int result = hashCode + secondHash;
        // Both fields are final, so a racing recomputation stores the same value.
        this.hashCode = result;
        return result;
    }
}

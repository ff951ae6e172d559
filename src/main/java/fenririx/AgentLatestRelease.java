/*
 * Immutable Wire protobuf message with three optional string fields describing an agent release,
 * built either through the public constructor or through the nested Builder. Builder setters fill
 * public fields, and build() passes them to the private constructor. That constructor delegates to
 * the public one and then registers the builder with Message.setBuilder. equals compares all three
 * fields, and hashCode caches its result in Message's hashCode field.
 */
package fenririx;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class AgentLatestRelease extends Message {
    /**
     * The constructors never substitute these defaults, so an unset field stays null on the built
     * message.
     */
    public static final String DEFAULT_PACKAGE_NAME = "";
    public static final String DEFAULT_PACKAGE_VERSION = "";
    public static final String DEFAULT_PLATFORM = "";
    private static final long serialVersionUID = 0;
    /**
     * Tag numbers, not declaration order, fix the wire layout: version is 1, platform 2 and name
     * 3. The constructor takes its arguments in that tag order.
     */
    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String package_name;
    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String package_version;
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String platform;

    public static final class Builder extends com.squareup.wire.Message.Builder<AgentLatestRelease> {
        public String package_name;
        public String package_version;
        public String platform;

        public Builder() {
        }

        /**
         * A null message yields an empty builder; otherwise the builder starts from the message's
         * three values.
         */
        public Builder(AgentLatestRelease message) {
            super(message);
            if (message != null) {
                this.package_version = message.package_version;
                this.platform = message.platform;
                this.package_name = message.package_name;
            }
        }

        @Override
        public AgentLatestRelease build() {
            return new AgentLatestRelease(this);
        }

        public Builder package_version(String package_version) {
            this.package_version = package_version;
            return this;
        }

        public Builder platform(String platform) {
            this.platform = platform;
            return this;
        }

        public Builder package_name(String package_name) {
            this.package_name = package_name;
            return this;
        }
    }

    public AgentLatestRelease(String package_version, String platform, String package_name) {
        this.package_version = package_version;
        this.platform = platform;
        this.package_name = package_name;
    }

    private AgentLatestRelease(Builder builder) {
        this(builder.package_version, builder.platform, builder.package_name);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof AgentLatestRelease)) {
            return false;
        }
        AgentLatestRelease o = (AgentLatestRelease) other;
        if (equals(this.package_version, o.package_version) && equals(this.platform, o.platform) && equals(this.package_name, o.package_name)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A stored 0 means the hash has not been computed yet. A message whose hash really is 0,
        // such as one with all three fields null, is therefore recomputed on every call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int hashCode;
        int hashCode2 = ((this.package_version != null ? this.package_version.hashCode() : 0) * 37) + (this.platform != null ? this.platform.hashCode() : 0);
        if (this.package_name != null) {
            hashCode = this.package_name.hashCode();
        } else {
            hashCode = 0;
        }
        // Example: hashes 1, 2 and 3 for version, platform and name give (1*37+2)*37+3 = 1446.
        result = (hashCode2 * 37) + hashCode;
        this.hashCode = result;
        return result;
    }
}

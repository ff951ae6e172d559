/*
 * Immutable Wire protobuf message holding the details of a configuration threat: a trusted signing
 * identity, the current, latest and minimum OS versions as strings, an out-of-date version
 * category and a nested latest agent configuration. It is made either by the public constructor or
 * by the nested Builder, whose build() hands itself to the private constructor so the Message base
 * class can also take the builder's state. equals and hashCode cover all six fields.
 */
package com.peltara.change.events;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import policy.rules.LatestAgentConfig;
import policy.rules.OutOfDateOSConfig;
import policy.rules.OutOfDateOSConfig.OutOfDateOSType;

import static com.squareup.wire.Message.Datatype.ENUM;
import static com.squareup.wire.Message.Datatype.STRING;

/**
 * ConfigurationThreat object
 *
 */
public final class ConfigurationThreatDetails extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * None of these defaults is applied by the constructors, so an unset field stays null and
   * callers fall back to these values themselves; latest_agent_config has no default constant at
   * all.
   */
  public static final OutOfDateOSConfig.OutOfDateOSType DEFAULT_VERSION_TYPE = OutOfDateOSConfig.OutOfDateOSType.UNKNOWN;
  public static final String DEFAULT_TRUSTED_SIGNING_IDENTITY = "";
  public static final String DEFAULT_LATEST_OS_VERSION = "";
  public static final String DEFAULT_OS_VERSION = "";
  public static final String DEFAULT_MINIMUM_OS_VERSION = "";

  /**
   * Every argument is stored as given, with no null check; no field is a list, so nothing is
   * copied.
   */
  public ConfigurationThreatDetails(String trusted_signing_identity, String latest_os_version, String os_version, String minimum_os_version, OutOfDateOSType version_type, LatestAgentConfig latest_agent_config) {
    this.trusted_signing_identity = trusted_signing_identity;
    this.latest_os_version        = latest_os_version;
    this.os_version               = os_version;
    this.minimum_os_version       = minimum_os_version;
    this.version_type             = version_type;
    this.latest_agent_config      = latest_agent_config;
  }

  private ConfigurationThreatDetails(Builder builder) {
    this(builder.trusted_signing_identity, builder.latest_os_version, builder.os_version, builder.minimum_os_version, builder.version_type, builder.latest_agent_config);
    // setBuilder lets the base class take builder state outside these six fields, such as unknown
    // fields kept from parsing.
    setBuilder(builder);
  }

  /**
   * Tags 1 to 4 are encoded as protobuf strings, so equals compares versions as text: "10.2" and
   * "10.02" are different values.
   */
  @ProtoField(tag = 1, type = STRING)
  public final String trusted_signing_identity;

  @ProtoField(tag = 2, type = STRING)
  public final String latest_os_version;

  @ProtoField(tag = 3, type = STRING)
  public final String os_version;

  @ProtoField(tag = 4, type = STRING)
  public final String minimum_os_version;

  /**
   * version_type is encoded as an enum under tag 5; latest_agent_config at tag 6 has no type and
   * so is a nested message.
   */
  @ProtoField(tag = 5, type = ENUM)
  public final OutOfDateOSType version_type;

  @ProtoField(tag = 6)
  public final LatestAgentConfig latest_agent_config;

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ConfigurationThreatDetails)) return false;
    ConfigurationThreatDetails other = (ConfigurationThreatDetails) o;
    // Each field goes through the base class's null-safe helper, so a null field matches only
    // another null.
    return equals(trusted_signing_identity, other.trusted_signing_identity)
      && equals(latest_os_version, other.latest_os_version)
      && equals(os_version, other.os_version)
      && equals(minimum_os_version, other.minimum_os_version)
      && equals(version_type, other.version_type)
      && equals(latest_agent_config, other.latest_agent_config);
  }

  @Override
  public int hashCode() {
    // 0 in the cached field means not yet computed. If every field is null, each step gives 0 * 37
    // + 0, the hash is 0, nothing is ever cached and each call redoes the arithmetic.
    int result = hashCode;
    if (result == 0) {
      result = trusted_signing_identity != null ? trusted_signing_identity.hashCode() : 0;
      result = result * 37 + (latest_os_version != null ? latest_os_version.hashCode() : 0);
      result = result * 37 + (os_version != null ? os_version.hashCode() : 0);
      result = result * 37 + (minimum_os_version != null ? minimum_os_version.hashCode() : 0);
      result = result * 37 + (version_type != null ? version_type.hashCode() : 0);
      result = result * 37 + (latest_agent_config != null ? latest_agent_config.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Mutable holder for the six values; each setter only assigns and returns the builder for
   * chaining, so assigning the public fields directly has the same effect.
   */
  public static final class Builder extends Message.Builder<ConfigurationThreatDetails> {
 
    public String trusted_signing_identity;
    public String latest_os_version;
    public String os_version;
    public String minimum_os_version;
    public OutOfDateOSType version_type;
    public LatestAgentConfig latest_agent_config;

    public Builder() {
      super();
    }

    public Builder(ConfigurationThreatDetails message) {
      super(message);
      // A null source leaves all fields null, as if the no-argument constructor had been used.
      if (message == null) return;
      this.trusted_signing_identity = message.trusted_signing_identity;
      this.latest_os_version = message.latest_os_version;
      this.os_version = message.os_version;
      this.minimum_os_version = message.minimum_os_version;
      this.version_type = message.version_type;
      // The nested config is shared by reference with the source message, not copied.
      this.latest_agent_config = message.latest_agent_config;
    }
    
    /**
     * @param latest_agent_config the latest_agent_config to set
     */
    public Builder latest_agent_config(LatestAgentConfig latest_agent_config) {
      this.latest_agent_config = latest_agent_config;
      return this;
    }
    
    /**
     * @param latest_os_version the latest_os_version to set
     */
    public Builder latest_os_version(String latest_os_version) {
      this.latest_os_version = latest_os_version;
      return this;
    }
    
    /**
     * @param minimum_os_version the minimum_os_version to set
     */
    public Builder minimum_os_version(String minimum_os_version) {
      this.minimum_os_version = minimum_os_version;
      return this;
    }
    
    /**
     * @param os_version the os_version to set
     */
    public Builder os_version(String os_version) {
      this.os_version = os_version;
      return this;
    }
    
    /**
     * @param trusted_signing_identity the trusted_signing_identity to set
     */
    public Builder trusted_signing_identity(String trusted_signing_identity) {
      this.trusted_signing_identity = trusted_signing_identity;
      return this;
    }
    
    /**
     * @param version_type the version_type to set
     */
    public Builder version_type(OutOfDateOSType version_type) {
      this.version_type = version_type;
      return this;
    }
    
    @Override
    public ConfigurationThreatDetails build() {
      // build() applies no checks of its own, so any field left unset reaches the message as null.
      return new ConfigurationThreatDetails(this);
    }
    
  }

}

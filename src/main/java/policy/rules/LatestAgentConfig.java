/*
 * Immutable Wire protocol-buffer message carrying one optional string, latest_version, at field
 * tag 1. Instances come either from the public constructor or from the nested Builder, whose build
 * routes its field through the private constructor. Equality and hashing look only at that one
 * field.
 */
package policy.rules;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class LatestAgentConfig extends Message {

  /**
   * The constructors never substitute this default, so a version that was never set stays null on
   * the message.
   */
  public static final String DEFAULT_LATEST_VERSION = "";

  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = Message.Datatype.STRING)
  public final String latest_version;

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof LatestAgentConfig)) return false;
    return equals(latest_version, ((LatestAgentConfig) o).latest_version);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Caches the hash in the inherited hashCode field, using 0 to mean not yet computed; a null or
    // empty version hashes to 0, so it is recomputed on every call.
    return result != 0 ? result : (hashCode = latest_version != null ? latest_version.hashCode() : 0);
  }

  /**
   * Copies the builder's field first, then hands the builder to the Message base through
   * setBuilder.
   */
  private LatestAgentConfig(Builder builder) {
    this(builder.latest_version);
    setBuilder(builder);
  }

  public LatestAgentConfig(String latest_version) {
    this.latest_version = latest_version;
  }

  public static final class Builder extends Message.Builder<LatestAgentConfig> {

    public String latest_version;

    public Builder() {
    }

    public Builder(LatestAgentConfig message) {
      super(message);
      if (message == null) return;
      this.latest_version = message.latest_version;
    }

    public Builder latest_version(String latest_version) {
      this.latest_version = latest_version;
      return this;
    }

    @Override
    public LatestAgentConfig build() {
      return new LatestAgentConfig(this);
    }
  }
}

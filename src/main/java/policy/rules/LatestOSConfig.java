/*
 * Wire message with a single optional string field at tag 1, built directly or through the nested
 * Builder. Two instances are equal exactly when their latest_version values are equal.
 */
package policy.rules;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Holds the latest known operating system version.
 */
public final class LatestOSConfig extends Message {

  public static final String DEFAULT_LATEST_VERSION = "";

  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = Message.Datatype.STRING)
  public final String latest_version;

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof LatestOSConfig)) return false;
    return equals(latest_version, ((LatestOSConfig) o).latest_version);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Lazy, cached hash of the one field; for example "1.0" yields "1.0".hashCode(), which is
    // stored so later calls skip the computation.
    return result != 0 ? result : (hashCode = latest_version != null ? latest_version.hashCode() : 0);
  }

  private LatestOSConfig(Builder builder) {
    this(builder.latest_version);
    setBuilder(builder);
  }

  public LatestOSConfig(String latest_version) {
    this.latest_version = latest_version;
  }

  public static final class Builder extends Message.Builder<LatestOSConfig> {

    public String latest_version;

    public Builder() {
    }

    /**
     * A null message leaves the builder empty; otherwise its version is copied so it can be edited
     * and rebuilt.
     */
    public Builder(LatestOSConfig message) {
      super(message);
      if (message == null) return;
      this.latest_version = message.latest_version;
    }

    public Builder latest_version(String latest_version) {
      this.latest_version = latest_version;
      return this;
    }

    @Override
    public LatestOSConfig build() {
      return new LatestOSConfig(this);
    }
  }
}

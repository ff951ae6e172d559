/*
 * Wraps a sideloaded-app rule setting as a Wire message holding at most one of two platform
 * variants, an Android or an iOS configuration, under tags 1000 and 1001. Builder setters clear
 * the other variant, while the public constructor stores both as given.
 */
package policy.rules;

import static com.squareup.wire.Message.Label.ONE_OF;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class SideloadedAppConfig extends Message {

  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1000, label = ONE_OF)
  public final AndroidSideloadConfig android_sideload_config;

  @ProtoField(tag = 1001, label = ONE_OF)
  public final IosSideloadConfig ios_sideload_config;

  public SideloadedAppConfig(AndroidSideloadConfig android_sideload_config, IosSideloadConfig ios_sideload_config) {
    this.android_sideload_config = android_sideload_config;
    this.ios_sideload_config = ios_sideload_config;
  }

  private SideloadedAppConfig(Builder builder) {
    this(builder.android_sideload_config, builder.ios_sideload_config);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SideloadedAppConfig)) return false;
    SideloadedAppConfig o = (SideloadedAppConfig) other;
    return equals(android_sideload_config, o.android_sideload_config)
      && equals(ios_sideload_config, o.ios_sideload_config);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // With both variants null the result is 0, which matches the empty-cache marker, so that
      // case is recomputed on each call; with only Android hashing to h, the result is h*37.
      result = android_sideload_config != null ? android_sideload_config.hashCode() : 0;
      result = result * 37 + (ios_sideload_config != null ? ios_sideload_config.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<SideloadedAppConfig> {

    public AndroidSideloadConfig android_sideload_config;
    public IosSideloadConfig ios_sideload_config;

    public Builder() {
    }

    /**
     * A null message leaves both variants null; otherwise both are copied by reference.
     */
    public Builder(SideloadedAppConfig message) {
      super(message);
      if (message == null) return;
      this.android_sideload_config = message.android_sideload_config;
      this.ios_sideload_config = message.ios_sideload_config;
    }

    /**
     * Choosing one variant nulls the other, so the later of the two setter calls decides which
     * platform the built message carries.
     */
    public Builder android_sideload_config(AndroidSideloadConfig android_sideload_config) {
      this.android_sideload_config = android_sideload_config;
      this.ios_sideload_config = null;
      return this;
    }

    public Builder ios_sideload_config(IosSideloadConfig ios_sideload_config) {
      this.ios_sideload_config = ios_sideload_config;
      this.android_sideload_config = null;
      return this;
    }

    @Override
    public SideloadedAppConfig build() {
      return new SideloadedAppConfig(this);
    }
  }
}

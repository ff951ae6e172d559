/*
 * Wire protobuf message wrapping one optional nested PcpSettings message at tag 1. The Builder
 * either starts empty or copies an existing instance, and build goes through the private
 * constructor so setBuilder keeps unknown fields.
 */
package com.peltara.cds;

import com.peltara.settings.events.device.PcpSettings;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Encapsulates settings specific to a device.
 */
public final class DeviceSettings extends Message {

  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1)
  public final PcpSettings pcp_settings;

  public DeviceSettings(PcpSettings pcp_settings) {
    this.pcp_settings = pcp_settings;
  }

  private DeviceSettings(Builder builder) {
    this(builder.pcp_settings);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof DeviceSettings)) return false;
    // Equal when both pcp_settings are null or they are equal by their own equals.
    return equals(pcp_settings, ((DeviceSettings) o).pcp_settings);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Computes once and caches in the inherited hashCode field; a null pcp_settings yields 0,
    // which the cache cannot tell from not computed, so that case is recomputed on every call.
    return result != 0 ? result : (hashCode = pcp_settings != null ? pcp_settings.hashCode() : 0);
  }

  public static final class Builder extends Message.Builder<DeviceSettings> {

    public PcpSettings pcp_settings;

    public Builder() {
    }

    public Builder(DeviceSettings message) {
      super(message);
      if (message == null) return;
      this.pcp_settings = message.pcp_settings;
    }

    @Override
    public DeviceSettings build() {
      return new DeviceSettings(this);
    }

    public Builder pcp_settings(PcpSettings pcp_settings) {
      this.pcp_settings = pcp_settings;
      return this;
    }
  }
}

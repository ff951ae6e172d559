/*
 * Wire protobuf message holding one optional string, tag 1, built either directly or through its
 * Builder. Equality compares only that string, and the hash is computed once and kept in the
 * inherited hashCode field.
 */
package com.peltara.customer_support.device_log;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * A device log message.
 */
public final class DeviceLog extends Message {
////////////////////////////////////////////////////////////////////////////////

  private static final long serialVersionUID = 0L;

////////////////////////////////////////////////////////////////////////////////

  public static final String DEFAULT_DEVICE_LOG = "";

////////////////////////////////////////////////////////////////////////////////

  @ProtoField(tag=1, type=Message.Datatype.STRING)
  public final String device_log;

////////////////////////////////////////////////////////////////////////////////

  public DeviceLog(String device_log) {
    this.device_log = device_log;
  }

  /**
   * Passing the builder on lets the Wire base class keep what the builder carries beyond the
   * declared field.
   */
  private DeviceLog(DeviceLog.Builder builder) {
    this(
      builder.device_log
    );
    setBuilder(builder);
  }

////////////////////////////////////////////////////////////////////////////////

  @Override
  public boolean equals(Object other) {
    if (other == this) { return true; }
    if (!(other instanceof DeviceLog)) { return false; }

    return (
      equals(device_log, ((DeviceLog)other).device_log)
    );
  }

  @Override
  public int hashCode() {
    // Zero means not yet computed, so a message whose field is null gets 0 and recomputes it on
    // every call.
    int result = hashCode;
    if (result == 0) {
      result = (device_log != null) ? device_log.hashCode() : 0;

      hashCode = result;
    }
    return result;
  }

////////////////////////////////////////////////////////////////////////////////

  public static final class Builder extends Message.Builder<DeviceLog> {

    public DeviceLog.Builder device_log(String device_log) {
      this.device_log = device_log;
      return this;
    }

    public String device_log;

    public Builder(DeviceLog message) {
      super(message);
      // A null message gives an empty builder with device_log left null.
      if (message == null) return;
      this.device_log = message.device_log;
    }

    public Builder() {
    }

    @Override
    public DeviceLog build() {
      return new DeviceLog(this);
    }
  }
}

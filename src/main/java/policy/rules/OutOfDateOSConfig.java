/*
 * Immutable Wire message pairing a minimum version string (tag 1) with an enum naming the kind of
 * version it is measured in (tag 2). The nested Builder gathers both fields and its build passes
 * them through the private constructor. Equality and hashing cover both fields.
 */
package policy.rules;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

/**
 * Indicates if an operating system is out-of-date.
 */
public final class OutOfDateOSConfig extends Message {

  public static final String DEFAULT_MIN_VERSION = "";
  /**
   * UNKNOWN is the zero-valued constant, but the constructors never apply it, so an unset os_type
   * stays null.
   */
  public static final OutOfDateOSType DEFAULT_OS_TYPE = OutOfDateOSType.UNKNOWN;

  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = Message.Datatype.STRING)
  public final String min_version;

  @ProtoField(tag = 2, type = Message.Datatype.ENUM)
  public final OutOfDateOSType os_type;

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof OutOfDateOSConfig)) return false;
    OutOfDateOSConfig other = (OutOfDateOSConfig) o;
    return equals(min_version, other.min_version)
        && equals(os_type, other.os_type);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (min_version != null ? min_version.hashCode() : 0);
      // Example: min_version null and os_type null give 0*37 + 0 = 0, which is never stored, so
      // the hash is recomputed on each call.
      result = result * 37 + (os_type != null ? os_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  private OutOfDateOSConfig(Builder builder) {
    this(builder.min_version, builder.os_type);
    setBuilder(builder);
  }

  public OutOfDateOSConfig(String min_version, OutOfDateOSType os_type) {
    this.min_version = min_version;
    this.os_type = os_type;
  }

  /**
   * getValue returns the wire number of each constant, running from UNKNOWN at 0 to
   * ANDROID_API_LEVEL at 3.
   */
  public enum OutOfDateOSType implements ProtoEnum {
    UNKNOWN(0),
    ASPL(1),
    OS_VERSION(2),
    ANDROID_API_LEVEL(3);

    private final int value;

    OutOfDateOSType(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  public static final class Builder extends Message.Builder<OutOfDateOSConfig> {

    public String min_version;

    public OutOfDateOSType os_type;

    public Builder() {
    }

    /**
     * A null message gives an empty builder; otherwise both fields are copied for editing.
     */
    public Builder(OutOfDateOSConfig message) {
      super(message);
      if (message == null) return;
      this.min_version = message.min_version;
      this.os_type = message.os_type;
    }

    public Builder min_version(String min_version) {
      this.min_version = min_version;
      return this;
    }

    public Builder os_type(OutOfDateOSType os_type) {
      this.os_type = os_type;
      return this;
    }

    @Override
    public OutOfDateOSConfig build() {
      return new OutOfDateOSConfig(this);
    }
  }
}

/*
 * Immutable Wire message describing an endpoint by an enum kind (tag 1), a hardware address string
 * (tag 2) and a free-text description (tag 3). The nested Builder collects the three fields and
 * its build feeds them through the private constructor, which delegates to the public one. equals
 * and hashCode both cover all three fields, so two endpoints match only when kind, address and
 * description all match.
 */
package policy.rules;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

/**
 * Describes a network endpoint.
 */
public final class NetworkEndpoint extends Message {

  /**
   * The default kind is GATEWAY, whose wire number is 1; this enum defines no zero value.
   */
  public static final Type DEFAULT_TYPE = Type.GATEWAY;
  public static final String DEFAULT_HARDWARE_ADDRESS = "";
  public static final String DEFAULT_DESCRIPTION = "";

  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = Message.Datatype.ENUM)
  public final Type type;

  @ProtoField(tag = 2, type = Message.Datatype.STRING)
  public final String hardware_address;

  @ProtoField(tag = 3, type = Message.Datatype.STRING)
  public final String description;

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof NetworkEndpoint)) return false;
    NetworkEndpoint other = (NetworkEndpoint) o;
    return equals(type, other.type)
        && equals(hardware_address, other.hardware_address)
        && equals(description, other.description);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = (type != null ? type.hashCode() : 0);
      // Combines the fields as h(type)*37*37 + h(address)*37 + h(description); with all three null
      // the result is 0, which is never cached, so it is recomputed on each call.
      result = result * 37 + (hardware_address != null ? hardware_address.hashCode() : 0);
      result = result * 37 + (description != null ? description.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  private NetworkEndpoint(Builder builder) {
    this(builder.type, builder.hardware_address, builder.description);
    setBuilder(builder);
  }

  public NetworkEndpoint(Type type, String hardware_address, String description) {
    this.type = type;
    this.hardware_address = hardware_address;
    this.description = description;
  }

  /**
   * Each constant carries the number written on the wire, which getValue returns: GATEWAY gives 1
   * and DNS_SERVER gives 2.
   */
  public enum Type implements ProtoEnum {
    GATEWAY(1),
    DNS_SERVER(2);

    private final int value;

    Type(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  public static final class Builder extends Message.Builder<NetworkEndpoint> {

    public Type type;

    public String hardware_address;

    public String description;

    public Builder() {
    }

    /**
     * Starts from an existing endpoint so single fields can be changed before build; passing null
     * gives an empty builder.
     */
    public Builder(NetworkEndpoint message) {
      super(message);
      if (message == null) return;
      this.type = message.type;
      this.hardware_address = message.hardware_address;
      this.description = message.description;
    }

    public Builder type(Type type) {
      this.type = type;
      return this;
    }

    public Builder hardware_address(String hardware_address) {
      this.hardware_address = hardware_address;
      return this;
    }

    public Builder description(String description) {
      this.description = description;
      return this;
    }

    /**
     * No field is checked here, so any field left unset arrives on the message as null.
     */
    @Override
    public NetworkEndpoint build() {
      return new NetworkEndpoint(this);
    }
  }
}

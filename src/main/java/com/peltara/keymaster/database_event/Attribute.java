/*
 * Wire protobuf message holding one string key and value pair, built either directly or through
 * its Builder; DatabaseEvent carries a repeated list of these. Both fields are final once built,
 * and equality and hashing use both of them.
 */
package com.peltara.keymaster.database_event;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Attribute extends Message {

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_KEY = "";
  public static final String DEFAULT_VALUE = "";

  @ProtoField(tag = 1, type = Datatype.STRING)
  public final String key;

  @ProtoField(tag = 2, type = Datatype.STRING)
  public final String value;

  private Attribute(Builder builder) {
    this(builder.key, builder.value);
    setBuilder(builder);
  }

  public Attribute(String key, String value) {
    this.key = key;
    this.value = value;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this)
      return true;
    if (!(o instanceof Attribute))
      return false;
    Attribute other = (Attribute) o;
    return equals(key, other.key)
        && equals(value, other.value);
  }

  @Override
  public int hashCode() {
    // The computed hash is cached in the inherited hashCode field, with 0 meaning not yet
    // computed, so a pair whose hash really comes to 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = key != null ? key.hashCode() : 0;
      result = result * 37 + (value != null ? value.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<Attribute> {

    public String key;
    public String value;

    public Builder() {
      super();
    }

    /**
     * Copies the fields of an existing message so it can be changed and rebuilt; a null message
     * leaves an empty builder.
     */
    public Builder(Attribute message) {
      super(message);
      if (message == null)
        return;
      this.key = message.key;
      this.value = message.value;
    }

    public Builder key(String key) {
      this.key = key;
      return this;
    }

    public Builder value(String value) {
      this.value = value;
      return this;
    }

    @Override
    public Attribute build() {
      return new Attribute(this);
    }
  }
}

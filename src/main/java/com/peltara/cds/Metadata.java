/*
 * Wire protobuf message holding one string key-value pair, both fields marked REQUIRED. The public
 * constructor accepts any values, while Builder.build validates before constructing through the
 * private constructor, which keeps unknown fields via setBuilder.
 */
package com.peltara.cds;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

/**
 * Generic metadata key-value pair.
 */
public final class Metadata extends Message {

  public static final String DEFAULT_KEY = "";
  public static final String DEFAULT_VALUE = "";

  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = STRING, label = REQUIRED)
  public final String key;

  @ProtoField(tag = 2, type = STRING, label = REQUIRED)
  public final String value;

  /**
   * Performs no required-field check, so this path can produce a message with a null key or value.
   */
  public Metadata(String key, String value) {
    this.key = key;
    this.value = value;
  }

  private Metadata(Builder builder) {
    this(builder.key, builder.value);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof Metadata)) return false;
    Metadata other = (Metadata) o;
    return equals(key, other.key)
        && equals(value, other.value);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = key != null ? key.hashCode() : 0;
      // For key "a" and value "b": "a".hashCode() is 97, then 97*37 + 98 gives 3687, which is
      // cached.
      result = result * 37 + (value != null ? value.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<Metadata> {

    public String key;
    public String value;

    public Builder() {
    }

    /**
     * Copies both fields and, via super, the unknown fields; a null message leaves key and value
     * null, so build would then fail.
     */
    public Builder(Metadata message) {
      super(message);
      if (message == null) return;
      this.key = message.key;
      this.value = message.value;
    }

    @Override
    public Metadata build() {
      // Throws when key or value is still null, so an incomplete pair is never built through the
      // Builder.
      checkRequiredFields();
      return new Metadata(this);
    }

    public Builder key(String key) {
      this.key = key;
      return this;
    }

    public Builder value(String value) {
      this.value = value;
      return this;
    }
  }
}

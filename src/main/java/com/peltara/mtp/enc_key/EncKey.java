/*
 * Immutable protobuf message pairing a numeric id (tag 1) with a string key_ref (tag 2). It is
 * built either directly or through Builder, whose build() runs the private constructor and then
 * setBuilder. Unset fields stay null, because the DEFAULT_ constants are not applied here.
 */
package com.peltara.mtp.enc_key;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class EncKey extends Message {

  public static final Long DEFAULT_ID = 0L;
  public static final String DEFAULT_KEY_REF = "";

  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = Message.Datatype.INT64)
  public final Long id;

  @ProtoField(tag = 2, type = Message.Datatype.STRING)
  public final String key_ref;

  public EncKey(Long id, String key_ref) {
    this.id = id;
    this.key_ref = key_ref;
  }

  private EncKey(Builder builder) {
    this(builder.id, builder.key_ref);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EncKey)) return false;
    EncKey o = (EncKey) other;
    return equals(id, o.id)
        && equals(key_ref, o.key_ref);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field and recomputed while that field is 0;
    // with id 1L and key_ref null the result is 1 * 37 + 0 = 37.
    int result = hashCode;
    if (result == 0) {
      result = id != null ? id.hashCode() : 0;
      result = result * 37 + (key_ref != null ? key_ref.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<EncKey> {

    public Long id;
    public String key_ref;

    public Builder() {
    }

    public Builder(EncKey message) {
      super(message);
      // A null message leaves both fields null.
      if (message == null) return;
      this.id = message.id;
      this.key_ref = message.key_ref;
    }

    public Builder id(Long id) {
      this.id = id;
      return this;
    }

    public Builder key_ref(String key_ref) {
      this.key_ref = key_ref;
      return this;
    }

    @Override
    public EncKey build() {
      return new EncKey(this);
    }
  }
}

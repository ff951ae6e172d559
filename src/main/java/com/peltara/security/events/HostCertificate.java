/*
 * Holds an immutable protobuf message with three required fields: encoded certificate bytes, a
 * trust flag and an SPKI hash. A message is made either through the public constructor or through
 * the nested Builder, whose build checks the required fields first. Equality compares all three
 * fields, and the hash is computed once and then cached in the base class's hashCode field.
 */
package com.peltara.security.events;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class HostCertificate extends Message {

  private static final long serialVersionUID = 0L;

  public static final ByteString DEFAULT_ENCODED_CERTIFICATE = ByteString.EMPTY;
  public static final Boolean DEFAULT_TRUSTED = Boolean.FALSE;
  public static final ByteString DEFAULT_SPKI_HASH = ByteString.EMPTY;

  /**
   * Tag numbers identify fields in the encoded protobuf form, so changing one stops this class
   * from reading data written with the old number.
   */
  @ProtoField(tag=1, type=Datatype.BYTES, label=Label.REQUIRED)
  public final ByteString encoded_certificate;

  @ProtoField(tag=2, type=Datatype.BOOL, label=Label.REQUIRED)
  public final Boolean trusted;

  @ProtoField(tag=3, type=Datatype.BYTES, label=Label.REQUIRED)
  public final ByteString spki_hash;

  /**
   * This constructor performs no required-field check, so a message made here can hold null fields
   * that build would refuse.
   */
  public HostCertificate(ByteString encoded_certificate, Boolean trusted, ByteString spki_hash) {
    this.encoded_certificate = encoded_certificate;
    this.trusted = trusted;
    this.spki_hash = spki_hash;
  }

  private HostCertificate(Builder builder) {
    this(builder.encoded_certificate, builder.trusted, builder.spki_hash);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof HostCertificate)) return false;
    HostCertificate other = (HostCertificate) o;
    return equals(encoded_certificate, other.encoded_certificate)
        && equals(trusted, other.trusted)
        && equals(spki_hash, other.spki_hash);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Zero marks the hash as not yet computed. When all three fields are null the hash really is
    // 0, so it is recomputed on every call.
    if (result == 0) {
      result = encoded_certificate != null ? encoded_certificate.hashCode() : 0;
      result = result * 37 + (trusted != null ? trusted.hashCode() : 0);
      result = result * 37 + (spki_hash != null ? spki_hash.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<HostCertificate> {

    public ByteString encoded_certificate;
    public Boolean trusted;
    public ByteString spki_hash;

    public Builder() {
    }

    public Builder(HostCertificate message) {
      super(message);
      if (message == null) return;
      this.encoded_certificate = message.encoded_certificate;
      this.trusted = message.trusted;
      this.spki_hash = message.spki_hash;
    }

    public Builder encoded_certificate(ByteString encoded_certificate) {
      this.encoded_certificate = encoded_certificate;
      return this;
    }

    public Builder trusted(Boolean trusted) {
      this.trusted = trusted;
      return this;
    }

    public Builder spki_hash(ByteString spki_hash) {
      this.spki_hash = spki_hash;
      return this;
    }

    @Override
    public HostCertificate build() {
      // This runs before construction so that fields labelled REQUIRED are checked on the builder,
      // before any message exists.
      checkRequiredFields();
      return new HostCertificate(this);
    }
  }
}

/*
 * Holds one certificate entry as a Wire message: the encoded certificate bytes, a trusted flag and
 * a byte string named spki_hash, all three marked REQUIRED. Builder collects the fields and
 * build() refuses to finish until each is set.
 */
package com.peltara.briletro.messages.security;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BOOL;
import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class HostCertificate extends Message {

  /**
   * Defaults for absent fields; because every field is REQUIRED, build() still throws for an unset
   * trusted instead of falling back to false.
   */
  public static final ByteString DEFAULT_ENCODED_CERTIFICATE = ByteString.EMPTY;
  public static final Boolean DEFAULT_TRUSTED = false;
  public static final ByteString DEFAULT_SPKI_HASH = ByteString.EMPTY;

  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = BYTES, label = REQUIRED)
  public final ByteString encoded_certificate;

  @ProtoField(tag = 2, type = BOOL, label = REQUIRED)
  public final Boolean trusted;

  @ProtoField(tag = 3, type = BYTES, label = REQUIRED)
  public final ByteString spki_hash;

  private HostCertificate(Builder builder) {
    this(builder.encoded_certificate, builder.trusted, builder.spki_hash);
    setBuilder(builder);
  }

  /**
   * The public constructor skips checkRequiredFields, so it accepts nulls that build() would
   * reject.
   */
  public HostCertificate(ByteString encoded_certificate, Boolean trusted, ByteString spki_hash) {
    this.encoded_certificate = encoded_certificate;
    this.trusted = trusted;
    this.spki_hash = spki_hash;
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
    if (result == 0) {
      // Cached hash, recomputed while the stored value is 0; null fields add 0, so certificate
      // hash e, trusted hash t and spki_hash hash s give (e*37 + t)*37 + s, where a Boolean hashes
      // to 1231 for true and 1237 for false.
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
      // Throws if any of the three fields is still null, so the caller must set trusted explicitly
      // even when it is false.
      checkRequiredFields();
      return new HostCertificate(this);
    }
  }
}

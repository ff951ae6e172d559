/*
 * Identifies a certificate by two byte strings in an immutable Wire protobuf message, where the
 * public-key digest is REQUIRED and the signature digest is optional. The Builder collects both
 * values, and build() refuses to construct the message while public_key_sha1 is null. The public
 * constructor skips that check and stores whatever it is given, null included. equals and hashCode
 * use both fields.
 */
package com.peltara.briletro.messages.presence;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class CertificateIdentifier extends Message {

  private static final long serialVersionUID = 0L;

  public static final ByteString DEFAULT_PUBLIC_KEY_SHA1 = ByteString.EMPTY;
  public static final ByteString DEFAULT_SIGNATURE_SHA1 = ByteString.EMPTY;

  /**
   * REQUIRED: checkRequiredFields in build() throws while this is null; the byte length is not
   * checked anywhere here.
   */
  @ProtoField(tag = 100, label = Message.Label.REQUIRED, type = Message.Datatype.BYTES)
  public final ByteString public_key_sha1;

  @ProtoField(tag = 200, type = Message.Datatype.BYTES)
  public final ByteString signature_sha1;

  private CertificateIdentifier(Builder builder) {
    this(builder.public_key_sha1, builder.signature_sha1);
    setBuilder(builder);
  }

  public CertificateIdentifier(ByteString public_key_sha1, ByteString signature_sha1) {
    this.public_key_sha1 = public_key_sha1;
    this.signature_sha1 = signature_sha1;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CertificateIdentifier)) return false;
    CertificateIdentifier o = (CertificateIdentifier) other;
    return equals(public_key_sha1, o.public_key_sha1)
        && equals(signature_sha1, o.signature_sha1);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result != 0) return result;
    // For example, a public-key hash of 4 with a null signature gives 4×37+0 = 148, which is then
    // cached.
    result = public_key_sha1 != null ? public_key_sha1.hashCode() : 0;
    result = result * 37 + (signature_sha1 != null ? signature_sha1.hashCode() : 0);
    hashCode = result;
    return result;
  }

  public static final class Builder extends Message.Builder<CertificateIdentifier> {

    public ByteString public_key_sha1;

    public ByteString signature_sha1;

    public Builder() {
    }

    public Builder(CertificateIdentifier message) {
      super(message);
      // A null message leaves both fields null, so build() would then fail on the missing
      // public_key_sha1.
      if (message == null) return;
      this.public_key_sha1 = message.public_key_sha1;
      this.signature_sha1 = message.signature_sha1;
    }

    @Override
    public CertificateIdentifier build() {
      // Runs before construction so that the builder can never produce a message lacking
      // public_key_sha1.
      checkRequiredFields();
      return new CertificateIdentifier(this);
    }

    public Builder public_key_sha1(ByteString public_key_sha1) {
      this.public_key_sha1 = public_key_sha1;
      return this;
    }

    public Builder signature_sha1(ByteString signature_sha1) {
      this.signature_sha1 = signature_sha1;
      return this;
    }
  }
}

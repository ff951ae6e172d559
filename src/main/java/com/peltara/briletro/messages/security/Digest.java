/*
 * Wraps one digest value as a Wire message, pairing an algorithm enum with the raw digest bytes,
 * built either directly or through Builder.
 */
package com.peltara.briletro.messages.security;

import com.peltara.briletro.enums.DigestAlgorithm;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.ENUM;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class Digest extends Message {

  /**
   * Defaults for absent fields; an unset algo stays null in the message instead of becoming
   * SHA-256.
   */
  public static final DigestAlgorithm DEFAULT_ALGO = DigestAlgorithm.DIGEST_ALGORITHM_SHA256;
  public static final ByteString DEFAULT_DIGEST = ByteString.EMPTY;

  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = ENUM)
  public final DigestAlgorithm algo;

  /**
   * Only this field is REQUIRED, so build() rejects a builder with no digest bytes while algo may
   * be left null.
   */
  @ProtoField(tag = 2, type = BYTES, label = REQUIRED)
  public final ByteString digest;

  private Digest(Builder builder) {
    this(builder.algo, builder.digest);
    setBuilder(builder);
  }

  public Digest(DigestAlgorithm algo, ByteString digest) {
    this.algo = algo;
    this.digest = digest;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof Digest)) return false;
    Digest other = (Digest) o;
    return equals(algo, other.algo)
      && equals(digest, other.digest);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Same cached hash scheme as the other messages: a null algo adds 0, then the digest's hash
      // is folded in after multiplying by 37.
      result = algo != null ? algo.hashCode() : 0;
      result = result * 37 + (digest != null ? digest.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<Digest> {

    public DigestAlgorithm algo;
    public ByteString digest;

    public Builder() {
    }

    public Builder(Digest message) {
      super(message);
      if (message == null) return;
      this.algo = message.algo;
      this.digest = message.digest;
    }

    public Builder algo(DigestAlgorithm algo) {
      this.algo = algo;
      return this;
    }

    public Builder digest(ByteString digest) {
      this.digest = digest;
      return this;
    }

    @Override
    public Digest build() {
      // Throws if a REQUIRED field, here digest, is still null; the public constructor skips this
      // check and accepts null for both fields.
      checkRequiredFields();
      return new Digest(this);
    }
  }
}

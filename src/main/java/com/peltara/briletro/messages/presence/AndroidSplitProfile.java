/*
 * Carries one split of an Android package as an immutable Wire protobuf message with seven fields:
 * digest bytes, size, a name, two directory strings and two boolean flags, none of them REQUIRED.
 * Values go into the nested Builder, and build() feeds them through the private constructor to the
 * public one, which stores each value as given. AndroidPackageProfile holds a list of these in its
 * repeated splits field, so equals and hashCode here decide whether the split lists of two package
 * profiles match, and whether their hashes agree.
 */
package com.peltara.briletro.messages.presence;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class AndroidSplitProfile extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * Defaults for absent fields; no constructor applies them, so an unset field stays null and
   * readers fall back to these themselves.
   */
  public static final ByteString DEFAULT_SHA1 = ByteString.EMPTY;
  public static final Long DEFAULT_SIZE = Long.valueOf(0L);
  public static final String DEFAULT_SPLIT_NAME = "";
  public static final String DEFAULT_SPLIT_SOURCE_DIR = "";
  public static final String DEFAULT_SPLIT_PUBLIC_SOURCE_DIR = "";
  public static final Boolean DEFAULT_ODEX = Boolean.valueOf(false);
  public static final Boolean DEFAULT_CLASSES_DEX = Boolean.valueOf(false);

  /**
   * Tags 100 to 104 and 200 to 201 place each field in the encoded bytes; changing one breaks
   * decoding of data already written.
   */
  @ProtoField(tag = 100, type = Message.Datatype.BYTES)
  public final ByteString sha1;

  /**
   * UINT64 on the wire but a signed Long in Java, so sizes above Long.MAX_VALUE come back
   * negative.
   */
  @ProtoField(tag = 101, type = Message.Datatype.UINT64)
  public final Long size;

  @ProtoField(tag = 102, type = Message.Datatype.STRING)
  public final String split_name;

  @ProtoField(tag = 103, type = Message.Datatype.STRING)
  public final String split_source_dir;

  @ProtoField(tag = 104, type = Message.Datatype.STRING)
  public final String split_public_source_dir;

  @ProtoField(tag = 200, type = Message.Datatype.BOOL)
  public final Boolean odex;

  @ProtoField(tag = 201, type = Message.Datatype.BOOL)
  public final Boolean classes_dex;

  /**
   * Copies the builder's values through the public constructor, then setBuilder passes the builder
   * to the Message base class for the state that class keeps itself.
   */
  private AndroidSplitProfile(Builder builder) {
    this(builder.sha1, builder.size, builder.split_name,
        builder.split_source_dir, builder.split_public_source_dir, builder.odex,
        builder.classes_dex);
    setBuilder(builder);
  }

  public AndroidSplitProfile(ByteString sha1, Long size, String split_name,
      String split_source_dir, String split_public_source_dir, Boolean odex,
      Boolean classes_dex) {
    // Values are assigned with no checks; since no field is REQUIRED, null is accepted for each
    // one.
    this.sha1 = sha1;
    this.size = size;
    this.split_name = split_name;
    this.split_source_dir = split_source_dir;
    this.split_public_source_dir = split_public_source_dir;
    this.odex = odex;
    this.classes_dex = classes_dex;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AndroidSplitProfile)) return false;
    AndroidSplitProfile o = (AndroidSplitProfile) other;
    // Compares all seven fields pairwise with Message's static equals helper and stops at the
    // first mismatch.
    return equals(sha1, o.sha1)
        && equals(size, o.size)
        && equals(split_name, o.split_name)
        && equals(split_source_dir, o.split_source_dir)
        && equals(split_public_source_dir, o.split_public_source_dir)
        && equals(odex, o.odex)
        && equals(classes_dex, o.classes_dex);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field; 0 means not yet computed, so an instance whose real
    // hash is 0 is recomputed on every call.
    int result = hashCode;
    if (result != 0) return result;
    result = sha1 != null ? sha1.hashCode() : 0;
    result = result * 37 + (size != null ? size.hashCode() : 0);
    result = result * 37 + (split_name != null ? split_name.hashCode() : 0);
    result = result * 37 + (split_source_dir != null ? split_source_dir.hashCode() : 0);
    // Each step is result×37 plus the next field's hash, wrapping on overflow; for example,
    // split_source_dir hash 1 after a running value of 10 gives 10×37+1 = 371.
    result =
        result * 37 + (split_public_source_dir != null ? split_public_source_dir.hashCode() : 0);
    result = result * 37 + (odex != null ? odex.hashCode() : 0);
    result = result * 37 + (classes_dex != null ? classes_dex.hashCode() : 0);
    hashCode = result;
    return result;
  }

  /**
   * Unlike AndroidPackageProfile.Builder there is no list field here, so nothing needs copying or
   * a null-element check.
   */
  public static final class Builder extends Message.Builder<AndroidSplitProfile> {

    public ByteString sha1;

    public Long size;

    public String split_name;

    public String split_source_dir;

    public String split_public_source_dir;

    public Boolean odex;

    public Boolean classes_dex;

    public Builder() {
    }

    /**
     * A null message returns right after super(message), leaving all seven fields null.
     */
    public Builder(AndroidSplitProfile message) {
      super(message);
      if (message == null) return;
      this.sha1 = message.sha1;
      this.size = message.size;
      this.split_name = message.split_name;
      this.split_source_dir = message.split_source_dir;
      this.split_public_source_dir = message.split_public_source_dir;
      this.odex = message.odex;
      this.classes_dex = message.classes_dex;
    }

    @Override
    public AndroidSplitProfile build() {
      return new AndroidSplitProfile(this);
    }

    public Builder sha1(ByteString sha1) {
      this.sha1 = sha1;
      return this;
    }

    public Builder size(Long size) {
      this.size = size;
      return this;
    }

    public Builder split_name(String split_name) {
      this.split_name = split_name;
      return this;
    }

    public Builder split_source_dir(String split_source_dir) {
      this.split_source_dir = split_source_dir;
      return this;
    }

    public Builder split_public_source_dir(String split_public_source_dir) {
      this.split_public_source_dir = split_public_source_dir;
      return this;
    }

    public Builder odex(Boolean odex) {
      this.odex = odex;
      return this;
    }

    public Builder classes_dex(Boolean classes_dex) {
      this.classes_dex = classes_dex;
      return this;
    }
  }
}

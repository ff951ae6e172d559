/*
 * Carries an Android package's profile as an immutable Wire protobuf message of eight fields:
 * content digest bytes, size, parsed metadata, installation details, a quarantine flag, an app id
 * and name, and a repeated list of split profiles. Values are collected in the nested Builder,
 * whose build() passes them through the private constructor into the public one, where each field
 * is assigned once and the split list goes through immutableCopyOf. No field here is REQUIRED, so
 * build() performs no required-field check; InstallationDetails enforces its own when it is built.
 * equals and hashCode cover all eight fields, so two profiles match only when every field matches.
 */
package com.peltara.briletro.messages.presence;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class AndroidPackageProfile extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * Defaults for absent fields; neither constructor substitutes them, so an unset field stays null
   * and readers have to fall back to these values themselves.
   */
  public static final ByteString DEFAULT_SHA1 = ByteString.EMPTY;
  public static final Long DEFAULT_SIZE = Long.valueOf(0L);
  public static final Boolean DEFAULT_QUARANTINED = Boolean.valueOf(false);
  public static final String DEFAULT_APP_ID = "";
  public static final String DEFAULT_APP_NAME = "";
  /**
   * Collections.emptyList returns one shared immutable list, so this default cannot be added to.
   */
  public static final List<AndroidSplitProfile> DEFAULT_SPLITS = Collections.emptyList();

  /**
   * Tag numbers identify each field in the encoded bytes; renumbering a tag stops data written
   * earlier from decoding into the same field.
   */
  @ProtoField(tag = 100, type = Message.Datatype.BYTES)
  public final ByteString sha1;

  /**
   * UINT64 is unsigned on the wire but held in a signed Long, so a size above Long.MAX_VALUE reads
   * back as a negative number.
   */
  @ProtoField(tag = 101, type = Message.Datatype.UINT64)
  public final Long size;

  @ProtoField(tag = 200)
  public final ParsedMetadata parsed_metadata;

  @ProtoField(tag = 300)
  public final InstallationDetails installation_details;

  @ProtoField(tag = 400, type = Message.Datatype.BOOL)
  public final Boolean quarantined;

  @ProtoField(tag = 500, type = Message.Datatype.STRING)
  public final String app_id;

  @ProtoField(tag = 600, type = Message.Datatype.STRING)
  public final String app_name;

  /**
   * REPEATED: each element is encoded on its own under tag 700, and the Java list keeps them in
   * order.
   */
  @ProtoField(tag = 700, messageType = AndroidSplitProfile.class, label = Message.Label.REPEATED)
  public final List<AndroidSplitProfile> splits;

  /**
   * Builder path: the builder's fields go through the public constructor, then setBuilder hands
   * the builder to the Message base class for the state that class keeps itself.
   */
  private AndroidPackageProfile(Builder builder) {
    this(builder.sha1, builder.size, builder.parsed_metadata,
        builder.installation_details, builder.quarantined, builder.app_id,
        builder.app_name, builder.splits);
    setBuilder(builder);
  }

  public AndroidPackageProfile(ByteString sha1, Long size,
      ParsedMetadata parsed_metadata, InstallationDetails installation_details,
      Boolean quarantined, String app_id, String app_name,
      List<AndroidSplitProfile> splits) {
    this.sha1 = sha1;
    this.size = size;
    this.parsed_metadata = parsed_metadata;
    this.installation_details = installation_details;
    this.quarantined = quarantined;
    this.app_id = app_id;
    this.app_name = app_name;
    // Only the list goes through immutableCopyOf; every other value is stored exactly as passed
    // in.
    this.splits = immutableCopyOf(splits);
  }

  @Override
  public boolean equals(Object other) {
    // Identity shortcut first, then a type check; the && chain stops at the first field that
    // differs.
    if (other == this) return true;
    if (!(other instanceof AndroidPackageProfile)) return false;
    AndroidPackageProfile o = (AndroidPackageProfile) other;
    return equals(sha1, o.sha1)
        && equals(size, o.size)
        && equals(parsed_metadata, o.parsed_metadata)
        && equals(installation_details, o.installation_details)
        && equals(quarantined, o.quarantined)
        && equals(app_id, o.app_id)
        && equals(app_name, o.app_name)
        && equals(splits, o.splits);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // profile whose hash really is 0 is recomputed on every call.
    int result = hashCode;
    if (result != 0) return result;
    result = sha1 != null ? sha1.hashCode() : 0;
    // Each step multiplies by 37 and adds the next field's hash, wrapping on int overflow; for
    // example, a sha1 hash of 2 and a size hash of 3 give 2×37+3 = 77 before parsed_metadata is
    // folded in.
    result = result * 37 + (size != null ? size.hashCode() : 0);
    result = result * 37 + (parsed_metadata != null ? parsed_metadata.hashCode() : 0);
    result = result * 37 + (installation_details != null ? installation_details.hashCode() : 0);
    result = result * 37 + (quarantined != null ? quarantined.hashCode() : 0);
    result = result * 37 + (app_id != null ? app_id.hashCode() : 0);
    result = result * 37 + (app_name != null ? app_name.hashCode() : 0);
    // A null list adds 1 here, where every other null field adds 0.
    result = result * 37 + (splits != null ? splits.hashCode() : 1);
    hashCode = result;
    return result;
  }

  /**
   * Mutable, unsynchronized holder for the values; fields can be assigned directly or through the
   * chained setters below.
   */
  public static final class Builder extends Message.Builder<AndroidPackageProfile> {

    public ByteString sha1;

    public Long size;

    public ParsedMetadata parsed_metadata;

    public InstallationDetails installation_details;

    public Boolean quarantined;

    public String app_id;

    public String app_name;

    public List<AndroidSplitProfile> splits;

    public Builder() {
    }

    /**
     * A null message leaves every field null, the same as the no-argument constructor; copyOf
     * gives the builder its own splits list, so edits to it do not reach the message.
     */
    public Builder(AndroidPackageProfile message) {
      super(message);
      if (message == null) return;
      this.sha1 = message.sha1;
      this.size = message.size;
      this.parsed_metadata = message.parsed_metadata;
      this.installation_details = message.installation_details;
      this.quarantined = message.quarantined;
      this.app_id = message.app_id;
      this.app_name = message.app_name;
      this.splits = copyOf(message.splits);
    }

    @Override
    public AndroidPackageProfile build() {
      return new AndroidPackageProfile(this);
    }

    public Builder sha1(ByteString sha1) {
      this.sha1 = sha1;
      return this;
    }

    public Builder size(Long size) {
      this.size = size;
      return this;
    }

    public Builder parsed_metadata(ParsedMetadata parsed_metadata) {
      this.parsed_metadata = parsed_metadata;
      return this;
    }

    public Builder installation_details(InstallationDetails installation_details) {
      this.installation_details = installation_details;
      return this;
    }

    public Builder quarantined(Boolean quarantined) {
      this.quarantined = quarantined;
      return this;
    }

    public Builder app_id(String app_id) {
      this.app_id = app_id;
      return this;
    }

    public Builder app_name(String app_name) {
      this.app_name = app_name;
      return this;
    }

    public Builder splits(List<AndroidSplitProfile> splits) {
      // The only setter that validates: checkForNulls rejects a list holding a null element before
      // it is stored.
      this.splits = Message.Builder.checkForNulls(splits);
      return this;
    }
  }
}

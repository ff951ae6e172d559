/*
 * Holds an immutable protobuf message describing an iOS extension: a required identifier, seven
 * optional scalar fields and a repeated list of byte strings. Values arrive either through the
 * public constructor or through the Builder. The Builder can be seeded from an existing message,
 * changed with chained setters and turned back into a message by build once the required
 * identifier is checked. The private constructor delegates to the public one and then passes the
 * builder to the base class. Equality covers all nine fields, and the hash is computed on first
 * use and cached.
 */
package com.peltara.security.events;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class IosExtension extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * The constructors do not apply these defaults, so a field the builder never set stays null in
   * the message.
   */
  public static final String DEFAULT_IDENTIFIER = "";
  public static final String DEFAULT_UUID = "";
  public static final String DEFAULT_PROTOCOL = "";
  public static final Long DEFAULT_REGISTRATION_DATE = 0L;
  public static final String DEFAULT_BUNDLE_TYPE = "";
  public static final String DEFAULT_BUNDLE_URL = "";
  public static final String DEFAULT_BUNDLE_VERSION = "";
  public static final String DEFAULT_SIGNER_IDENTITY = "";
  public static final List<ByteString> DEFAULT_MACH_O_UUIDS = Collections.emptyList();

  @ProtoField(tag=1, type=Datatype.STRING, label=Label.REQUIRED)
  public final String identifier;

  @ProtoField(tag=2, type=Datatype.STRING)
  public final String uuid;

  @ProtoField(tag=3, type=Datatype.STRING)
  public final String protocol;

  /**
   * UINT64 is carried in a signed Long, so encoded values above Long.MAX_VALUE appear negative in
   * Java.
   */
  @ProtoField(tag=4, type=Datatype.UINT64)
  public final Long registration_date;

  @ProtoField(tag=5, type=Datatype.STRING)
  public final String bundle_type;

  @ProtoField(tag=6, type=Datatype.STRING)
  public final String bundle_url;

  @ProtoField(tag=7, type=Datatype.STRING)
  public final String bundle_version;

  @ProtoField(tag=8, type=Datatype.STRING)
  public final String signer_identity;

  @ProtoField(tag=9, type=Datatype.BYTES, label=Label.REPEATED)
  public final List<ByteString> mach_o_uuids;

  public IosExtension(String identifier, String uuid, String protocol, Long registration_date, String bundle_type, String bundle_url, String bundle_version, String signer_identity, List<ByteString> mach_o_uuids) {
    this.identifier = identifier;
    this.uuid = uuid;
    this.protocol = protocol;
    this.registration_date = registration_date;
    this.bundle_type = bundle_type;
    this.bundle_url = bundle_url;
    this.bundle_version = bundle_version;
    this.signer_identity = signer_identity;
    // The list passes through immutableCopyOf, while the eight scalar fields are stored exactly as
    // given.
    this.mach_o_uuids = immutableCopyOf(mach_o_uuids);
  }

  private IosExtension(Builder builder) {
    this(builder.identifier, builder.uuid, builder.protocol, builder.registration_date, builder.bundle_type, builder.bundle_url, builder.bundle_version, builder.signer_identity, builder.mach_o_uuids);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof IosExtension)) return false;
    IosExtension other = (IosExtension) o;
    return equals(identifier, other.identifier)
        && equals(uuid, other.uuid)
        && equals(protocol, other.protocol)
        && equals(registration_date, other.registration_date)
        && equals(bundle_type, other.bundle_type)
        && equals(bundle_url, other.bundle_url)
        && equals(bundle_version, other.bundle_version)
        && equals(signer_identity, other.signer_identity)
        && equals(mach_o_uuids, other.mach_o_uuids);
  }

  @Override
  public int hashCode() {
    // The hashCode field is shared with the base class and starts at 0, which is why 0 is read as
    // "not computed yet".
    int result = hashCode;
    if (result == 0) {
      result = identifier != null ? identifier.hashCode() : 0;
      result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
      result = result * 37 + (protocol != null ? protocol.hashCode() : 0);
      result = result * 37 + (registration_date != null ? registration_date.hashCode() : 0);
      result = result * 37 + (bundle_type != null ? bundle_type.hashCode() : 0);
      result = result * 37 + (bundle_url != null ? bundle_url.hashCode() : 0);
      result = result * 37 + (bundle_version != null ? bundle_version.hashCode() : 0);
      result = result * 37 + (signer_identity != null ? signer_identity.hashCode() : 0);
      // A null list contributes 1 rather than 0. A message with every field null therefore hashes
      // to 0*37+1 = 1, and that value stays cached instead of being recomputed on each call.
      result = result * 37 + (mach_o_uuids != null ? mach_o_uuids.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<IosExtension> {

    /**
     * These fields are public, so assigning them directly skips the setters, including the null
     * screening applied to mach_o_uuids.
     */
    public String identifier;
    public String uuid;
    public String protocol;
    public Long registration_date;
    public String bundle_type;
    public String bundle_url;
    public String bundle_version;
    public String signer_identity;
    public List<ByteString> mach_o_uuids;

    public Builder() {
    }

    /**
     * A null message yields an empty builder, the same as the no-argument constructor, after super
     * has run.
     */
    public Builder(IosExtension message) {
      super(message);
      if (message == null) return;
      this.identifier = message.identifier;
      this.uuid = message.uuid;
      this.protocol = message.protocol;
      this.registration_date = message.registration_date;
      this.bundle_type = message.bundle_type;
      this.bundle_url = message.bundle_url;
      this.bundle_version = message.bundle_version;
      this.signer_identity = message.signer_identity;
      // The list goes through copyOf, while every other field is assigned directly from the
      // message.
      this.mach_o_uuids = copyOf(message.mach_o_uuids);
    }

    public Builder identifier(String identifier) {
      this.identifier = identifier;
      return this;
    }

    public Builder uuid(String uuid) {
      this.uuid = uuid;
      return this;
    }

    public Builder protocol(String protocol) {
      this.protocol = protocol;
      return this;
    }

    public Builder registration_date(Long registration_date) {
      this.registration_date = registration_date;
      return this;
    }

    public Builder bundle_type(String bundle_type) {
      this.bundle_type = bundle_type;
      return this;
    }

    public Builder bundle_url(String bundle_url) {
      this.bundle_url = bundle_url;
      return this;
    }

    public Builder bundle_version(String bundle_version) {
      this.bundle_version = bundle_version;
      return this;
    }

    public Builder signer_identity(String signer_identity) {
      this.signer_identity = signer_identity;
      return this;
    }

    public Builder mach_o_uuids(List<ByteString> mach_o_uuids) {
      // checkForNulls screens the list for null elements before it is stored. A list written
      // straight into the public field is not screened.
      this.mach_o_uuids = checkForNulls(mach_o_uuids);
      return this;
    }

    @Override
    public IosExtension build() {
      // Only identifier is labelled REQUIRED, so it is the one field whose absence this check
      // concerns. The other eight may stay null.
      checkRequiredFields();
      return new IosExtension(this);
    }
  }
}

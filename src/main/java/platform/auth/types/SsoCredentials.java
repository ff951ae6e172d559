/*
 * SsoCredentials is an immutable Wire message of five optional string fields, tags 1 to 5,
 * describing an external identity together with its identity provider and enterprise. Values come
 * from the five-argument constructor or from Builder, whose chained setters each set one field and
 * whose build passes the builder to the private constructor. equals compares all five fields in
 * order, and hashCode folds them into one value that is cached in the inherited hashCode field.
 */
package platform.auth.types;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;

public final class SsoCredentials extends Message {

  /**
   * These defaults are only declared; unset fields stay null in both the constructor and the
   * builder.
   */
  public static final String DEFAULT_EXTERNAL_ID = "";
  public static final String DEFAULT_IDP_GUID = "";
  public static final String DEFAULT_IDP_NAME = "";
  public static final String DEFAULT_ENT_GUID = "";
  public static final String DEFAULT_ENT_NAME = "";
  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = STRING)
  public final String external_id;

  @ProtoField(tag = 2, type = STRING)

  /**
   * Identity provider GUID.
   */
  public final String idp_guid;

  @ProtoField(tag = 3, type = STRING)

  /**
   * Identity provider name.
   */
  public final String idp_name;

  @ProtoField(tag = 4, type = STRING)

  /**
   * Enterprise GUID.
   */
  public final String ent_guid;

  @ProtoField(tag = 5, type = STRING)

  /**
   * Enterprise name.
   */
  public final String ent_name;

  public SsoCredentials(String external_id, String idp_guid, String idp_name, String ent_guid, String ent_name) {
    this.external_id = external_id;
    this.idp_guid = idp_guid;
    this.idp_name = idp_name;
    this.ent_guid = ent_guid;
    this.ent_name = ent_name;
  }

  /**
   * setBuilder hands the builder to the Wire base, so state held beyond these five fields, such as
   * unknown fields, moves into the message.
   */
  private SsoCredentials(Builder builder) {
    this(builder.external_id, builder.idp_guid, builder.idp_name, builder.ent_guid, builder.ent_name);
    setBuilder(builder);
  }

  @Override public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof SsoCredentials)) return false;
    SsoCredentials o_ = (SsoCredentials) o;
    if (!equals(external_id, o_.external_id)) return false;
    if (!equals(idp_guid, o_.idp_guid)) return false;
    if (!equals(idp_name, o_.idp_name)) return false;
    if (!equals(ent_guid, o_.ent_guid)) return false;
    if (!equals(ent_name, o_.ent_name)) return false;
    return true;
  }

  @Override public int hashCode() {
    int result = hashCode;
    // Each step multiplies by 37 and adds the next field's hash, with null counting as 0; if only
    // ent_name is set, the result equals ent_name.hashCode() because the earlier zeros stay zero.
    // A result of zero is not cached and is recomputed on each call.
    if (result == 0) {
      result = external_id != null ? external_id.hashCode() : 0;
      result = result * 37 + (idp_guid != null ? idp_guid.hashCode() : 0);
      result = result * 37 + (idp_name != null ? idp_name.hashCode() : 0);
      result = result * 37 + (ent_guid != null ? ent_guid.hashCode() : 0);
      result = result * 37 + (ent_name != null ? ent_name.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<SsoCredentials> {

    public String external_id;
    public String idp_guid;
    public String idp_name;
    public String ent_guid;
    public String ent_name;

    public Builder() {
    }

    public Builder(SsoCredentials message) {
      super(message);
      // A null message leaves all five fields null, as with the no-argument builder.
      if (message == null) return;
      this.external_id = message.external_id;
      this.idp_guid = message.idp_guid;
      this.idp_name = message.idp_name;
      this.ent_guid = message.ent_guid;
      this.ent_name = message.ent_name;
    }

    public Builder external_id(String external_id) {
      this.external_id = external_id;
      return this;
    }

    /**
     * Identity provider GUID.
     */
    public Builder idp_guid(String idp_guid) {
      this.idp_guid = idp_guid;
      return this;
    }

    /**
     * Identity provider name.
     */
    public Builder idp_name(String idp_name) {
      this.idp_name = idp_name;
      return this;
    }

    /**
     * Enterprise GUID.
     */
    public Builder ent_guid(String ent_guid) {
      this.ent_guid = ent_guid;
      return this;
    }

    /**
     * Enterprise name.
     */
    public Builder ent_name(String ent_name) {
      this.ent_name = ent_name;
      return this;
    }

    @Override public SsoCredentials build() {
      return new SsoCredentials(this);
    }
  }
}

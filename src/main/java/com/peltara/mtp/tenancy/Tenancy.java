/*
 * Immutable protobuf message, built on the Wire library, that carries one tenancy record under
 * field tags 1 to 4: an enterprise guid, an admin guid, a permissions enum and a state enum.
 * Instances come either from the public four-argument constructor or from Builder, whose build()
 * hands its fields to the private constructor. equals and hashCode both use all four fields, so
 * two tenancies match only when every field matches.
 */
package com.peltara.mtp.tenancy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Tenancy extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * Neither constructor nor Builder fills in these defaults, so a field that is never set stays
   * null.
   */
  public static final Permissions DEFAULT_PERMISSIONS = Permissions.FULL;
  public static final State DEFAULT_STATE = State.ACTIVE;
  public static final String DEFAULT_ENT_GUID = "";
  public static final String DEFAULT_ADMIN_GUID = "";

  /** Enterprise guid. */
  @ProtoField(tag = 1, type = Datatype.STRING)
  public final String ent_guid;

  /** Admin user guid. */
  @ProtoField(tag = 2, type = Datatype.STRING)
  public final String admin_guid;

  /** Permissions of the tenancy, see {@link Permissions}. Default {@code FULL}. */
  @ProtoField(tag = 3, type = Datatype.ENUM)
  public final Permissions permissions;

  /** State of the tenancy. Default {@code ACTIVE}. */
  @ProtoField(tag = 4, type = Datatype.ENUM)
  public final State state;

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof Tenancy)) {
      return false;
    }
    Tenancy that = (Tenancy) obj;
    // Message's two-argument equals treats two nulls as equal, so messages with the same unset
    // fields compare equal.
    return equals(ent_guid, that.ent_guid)
        && equals(admin_guid, that.admin_guid)
        && equals(permissions, that.permissions)
        && equals(state, that.state);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, and zero means it has not been computed yet,
    // so a hash that really comes to zero is recomputed on each call. Each step multiplies by 37
    // and adds the next field's hash, with null counting as 0. For example, an ent_guid with hash
    // 1 and three null fields gives 1, then 37, then 1369, then 50653.
    int result = hashCode;
    if (result == 0) {
      result = ent_guid != null ? ent_guid.hashCode() : 0;
      result = result * 37 + (admin_guid != null ? admin_guid.hashCode() : 0);
      result = result * 37 + (permissions != null ? permissions.hashCode() : 0);
      result = result * 37 + (state != null ? state.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public Tenancy(String ent_guid, String admin_guid, Permissions permissions, State state) {
    this.ent_guid = ent_guid;
    this.admin_guid = admin_guid;
    this.permissions = permissions;
    this.state = state;
  }

  private Tenancy(Builder builder) {
    this(builder.ent_guid, builder.admin_guid, builder.permissions, builder.state);
    // The builder is passed to the Message base class only after the four fields have been copied
    // from it.
    setBuilder(builder);
  }

  public static final class Builder extends Message.Builder<Tenancy> {

    public String ent_guid;
    public String admin_guid;
    public Permissions permissions;
    public State state;

    public Builder() {}

    /**
     * super(message) lets the base builder take state from the message. A null message leaves
     * every field null, the same as the no-argument builder.
     */
    public Builder(Tenancy message) {
      super(message);
      if (message == null) {
        return;
      }
      this.ent_guid = message.ent_guid;
      this.admin_guid = message.admin_guid;
      this.permissions = message.permissions;
      this.state = message.state;
    }

    @Override
    public Tenancy build() {
      return new Tenancy(this);
    }

    /**
     * Each setter returns this, so calls chain, for example new
     * Builder().ent_guid(g).state(State.ACTIVE).build().
     */
    public Builder ent_guid(String ent_guid) {
      this.ent_guid = ent_guid;
      return this;
    }

    public Builder admin_guid(String admin_guid) {
      this.admin_guid = admin_guid;
      return this;
    }

    public Builder permissions(Permissions permissions) {
      this.permissions = permissions;
      return this;
    }

    public Builder state(State state) {
      this.state = state;
      return this;
    }
  }
}

/*
 * Wire protobuf message that requests a tenancy change: it wraps a nested Tenancy with the new
 * values (tag 1) and the guid of the actor who sent the request (tag 2). Equality and hashing call
 * Tenancy's own equals and hashCode for the nested field. As a result, two requests match only
 * when all four tenancy fields and the actor guid match.
 */
package com.peltara.mtp.tenancy;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class TenancyChangeRequest extends Message {

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ACTOR_GUID = "";

  /** New tenancy state to update into. */
  @ProtoField(tag = 1)
  public final Tenancy tenancy;

  /** Guid of the actor initiating the request. */
  @ProtoField(tag = 2, type = Datatype.STRING)
  public final String actor_guid;

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof TenancyChangeRequest)) {
      return false;
    }
    TenancyChangeRequest that = (TenancyChangeRequest) obj;
    return equals(tenancy, that.tenancy) && equals(actor_guid, that.actor_guid);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, and zero means not yet computed. It
    // equals the tenancy hash times 37 plus the actor guid hash, with null counting as 0. For
    // example, hashes 2 and 5 give 79.
    int result = hashCode;
    if (result == 0) {
      result = tenancy != null ? tenancy.hashCode() : 0;
      result = result * 37 + (actor_guid != null ? actor_guid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public TenancyChangeRequest(Tenancy tenancy, String actor_guid) {
    this.tenancy = tenancy;
    this.actor_guid = actor_guid;
  }

  private TenancyChangeRequest(Builder builder) {
    this(builder.tenancy, builder.actor_guid);
    setBuilder(builder);
  }

  public static final class Builder extends Message.Builder<TenancyChangeRequest> {

    public Tenancy tenancy;
    public String actor_guid;

    public Builder() {}

    /**
     * A null message leaves both fields null, which matches a fresh builder.
     */
    public Builder(TenancyChangeRequest message) {
      super(message);
      if (message == null) {
        return;
      }
      this.tenancy = message.tenancy;
      this.actor_guid = message.actor_guid;
    }

    @Override
    public TenancyChangeRequest build() {
      return new TenancyChangeRequest(this);
    }

    public Builder tenancy(Tenancy tenancy) {
      this.tenancy = tenancy;
      return this;
    }

    public Builder actor_guid(String actor_guid) {
      this.actor_guid = actor_guid;
      return this;
    }
  }
}

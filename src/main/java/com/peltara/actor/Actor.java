/*
 * Immutable Wire protobuf message naming who acted: an ActorType enum in field tag 1 and a GUID
 * string in tag 2. Either field stays null when unset, and the DEFAULT_ constants hold the values
 * that stand for unset fields. Builder gathers the fields, and build() passes itself to a private
 * constructor that also records it with setBuilder.
 */
package com.peltara.actor;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.ENUM;
import static com.squareup.wire.Message.Datatype.STRING;

public final class Actor extends Message {

  private static final long serialVersionUID = 0L;

  public static final ActorType DEFAULT_ACTOR_TYPE = ActorType.ADMIN;

  public static final String DEFAULT_ACTOR_GUID = "";

  /**
   * Actor type.
   */
  @ProtoField(tag = 1, type = ENUM)
  public final ActorType actor_type;

  /**
   * Actor GUID.
   */
  @ProtoField(tag = 2, type = STRING)
  public final String actor_guid;

  public Actor(final ActorType actor_type, final String actor_guid) {
    this.actor_type = actor_type;
    this.actor_guid = actor_guid;
  }

  private Actor(final Builder builder) {
    this(builder.actor_type, builder.actor_guid);
    setBuilder(builder);
  }

  @Override
  public boolean equals(final Object other) {
    if (other == this)
      return true;
    if (!(other instanceof Actor))
      return false;
    final Actor o = (Actor) other;
    // Uses Message's static two-argument equals, which also treats two null fields as equal.
    return equals(actor_type, o.actor_type) && equals(actor_guid, o.actor_guid);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, and 0 means "not computed yet"; so when
    // both fields are null the result is 0 and it is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = actor_type != null ? actor_type.hashCode() : 0;
      result = result * 37 + (actor_guid != null ? actor_guid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<Actor> {

    public ActorType actor_type;
    public String actor_guid;

    public Builder() {
    }

    public Builder(final Actor message) {
      super(message);
      // A null message leaves both builder fields null, which gives an empty builder.
      if (message == null)
        return;
      this.actor_type = message.actor_type;
      this.actor_guid = message.actor_guid;
    }

    /**
     * Actor GUID.
     */
    public Builder actor_guid(final String actor_guid) {
      this.actor_guid = actor_guid;
      return this;
    }

    /**
     * Actor type.
     */
    public Builder actor_type(final ActorType actor_type) {
      this.actor_type = actor_type;
      return this;
    }

    @Override
    public Actor build() {
      return new Actor(this);
    }
  }

  public enum ActorType implements ProtoEnum {
    /**
     * These numbers are the values written on the wire, so changing them breaks messages already
     * encoded.
     */
    ADMIN(1),
    SYSTEM(2),
    DEVICE(3);

    private final int value;

    ActorType(final int value) {
      this.value = value;
    }

    /** Return the constant's value. */
    @Override
    public int getValue() {
      return value;
    }
  }
}

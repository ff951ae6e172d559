/*
 * Defines an immutable Wire protobuf message describing one event on an identity: two event
 * identifiers, the identity's identifier, its kind, the action taken, a repeated list of
 * IdentityMetadata messages and a modification time kept as a string. A Builder collects the
 * fields and build() passes them to the public constructor, which stores them unchanged except for
 * the metadata list, which goes through immutableCopyOf. The nested Kind and Action enums carry
 * the numeric values used when the enum fields are encoded. equals and a lazily cached hashCode
 * both walk the same seven fields in tag order.
 */
package com.peltara.aaa.events;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class IdentityState extends Message {

  /**
   * The zero-valued enum constants serve as defaults, but the constructors never substitute them:
   * a field left unset stays null.
   */
  public static final IdentityState.Kind DEFAULT_IDENTITY_KIND = IdentityState.Kind.UNKNOWN_KIND;
  public static final IdentityState.Action DEFAULT_ACTION = IdentityState.Action.UNKNOWN_ACTION;
  public static final List<IdentityMetadata> DEFAULT_IDENTITY_METADATA = Collections.emptyList();
  private static final long serialVersionUID = 0L;
  public static final String DEFAULT_CAUSE_UUID = "";
  public static final String DEFAULT_EVENT_UUID = "";
  public static final String DEFAULT_IDENTITY_GUID = "";
  public static final String DEFAULT_MTIME = "";

  @ProtoField(tag = 1, type = Datatype.STRING)
  public final String event_uuid;

  @ProtoField(tag = 2, type = Datatype.STRING)
  public final String cause_uuid;

  @ProtoField(tag = 3, type = Datatype.STRING)
  public final String identity_guid;

  @ProtoField(tag = 4, type = Datatype.ENUM)
  public final IdentityState.Kind identity_kind;

  @ProtoField(tag = 5, type = Datatype.ENUM)
  public final IdentityState.Action action;

  /**
   * Each element is a full IdentityMetadata message, so its own namespace, key and values are
   * encoded nested under tag 6.
   */
  @ProtoField(tag = 6, label = Label.REPEATED, messageType = IdentityMetadata.class)
  public final List<IdentityMetadata> identity_metadata;

  @ProtoField(tag = 7, type = Datatype.STRING)
  public final String mtime;

  /**
   * build() is the only caller; the fields are assigned through the public constructor before
   * setBuilder receives the builder.
   */
  private IdentityState(IdentityState.Builder builder) {
    this(builder.event_uuid, builder.cause_uuid, builder.identity_guid, builder.identity_kind, builder.action, builder.identity_metadata, builder.mtime);
    this.setBuilder(builder);
  }

  /**
   * Apart from identity_metadata, every argument is stored as the same reference, with no null
   * checks or defaults, so a message can hold any mix of null fields.
   */
  public IdentityState(String event_uuid, String cause_uuid, String identity_guid, IdentityState.Kind identity_kind, IdentityState.Action action, List<IdentityMetadata> identity_metadata, String mtime) {
    this.event_uuid = event_uuid;
    this.cause_uuid = cause_uuid;
    this.identity_guid = identity_guid;
    this.identity_kind = identity_kind;
    this.action = action;
    this.identity_metadata = immutableCopyOf(identity_metadata);
    this.mtime = mtime;
  }

  @Override
  public boolean equals(Object other) {
    if(other == this) {
      return true;
    } else if(!(other instanceof IdentityState)) {
      return false;
    } else {
      IdentityState state = (IdentityState)other;
      // Equality needs all seven fields to match, including both identifiers and mtime, so two
      // events about the same identity and action still differ when those identifiers or the time
      // differ.
      return this.equals(this.event_uuid, state.event_uuid) && this.equals(this.cause_uuid, state.cause_uuid) && this.equals(this.identity_guid, state.identity_guid) && this.equals(this.identity_kind, state.identity_kind) && this.equals(this.action, state.action) && this.equals(this.identity_metadata, state.identity_metadata) && this.equals(this.mtime, state.mtime);
    }
  }

  @Override
  public int hashCode() {
    // Each step multiplies the running result by 37 before adding the next field, so the field
    // order here fixes the value; a result of 0 counts as uncomputed and is recalculated on every
    // call.
    int result = this.hashCode;
    if(result == 0) {
      result = this.event_uuid != null?this.event_uuid.hashCode():0;
      int scaled = result * 37;
      String text = this.cause_uuid;
      result = scaled + (text != null?text.hashCode():0);
      scaled = result * 37;
      text = this.identity_guid;
      result = scaled + (text != null?text.hashCode():0);
      scaled = result * 37;
      IdentityState.Kind kind = this.identity_kind;
      result = scaled + (kind != null?kind.hashCode():0);
      scaled = result * 37;
      IdentityState.Action action = this.action;
      result = scaled + (action != null?action.hashCode():0);
      scaled = result * 37;
      List<IdentityMetadata> metadata = this.identity_metadata;
      // A null metadata list contributes 1 like an empty list, while every other null field
      // contributes 0.
      result = scaled + (metadata != null?metadata.hashCode():1);
      scaled = result * 37;
      String mtime = this.mtime;
      result = scaled + (mtime != null?mtime.hashCode():0);
      this.hashCode = result;
    }

    return result;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<IdentityState> {

    public String event_uuid;
    public String cause_uuid;
    public String identity_guid;
    public IdentityState.Kind identity_kind;
    public IdentityState.Action action;
    public List<IdentityMetadata> identity_metadata;
    public String mtime;

    public Builder() {
    }

    /**
     * Passing null yields an empty builder; otherwise every field is copied, with the metadata
     * list taken through copyOf.
     */
    public Builder(IdentityState state) {
      super(state);
      if(state != null) {
        this.event_uuid = state.event_uuid;
        this.cause_uuid = state.cause_uuid;
        this.identity_guid = state.identity_guid;
        this.identity_kind = state.identity_kind;
        this.action = state.action;
        this.identity_metadata = copyOf(state.identity_metadata);
        this.mtime = state.mtime;
      }

    }

    @Override
    public IdentityState build() {
      return new IdentityState(this);
    }

    /**
     * Setters return the builder itself so calls can be chained in any order; a later call to the
     * same setter replaces the earlier value.
     */
    public IdentityState.Builder action(IdentityState.Action action) {
      this.action = action;
      return this;
    }

    public IdentityState.Builder cause_uuid(String cause_uuid) {
      this.cause_uuid = cause_uuid;
      return this;
    }

    public IdentityState.Builder event_uuid(String event_uuid) {
      this.event_uuid = event_uuid;
      return this;
    }

    public IdentityState.Builder identity_guid(String identity_guid) {
      this.identity_guid = identity_guid;
      return this;
    }

    public IdentityState.Builder identity_kind(IdentityState.Kind identity_kind) {
      this.identity_kind = identity_kind;
      return this;
    }

    public IdentityState.Builder identity_metadata(List<IdentityMetadata> identity_metadata) {
      // This is the only setter that passes its argument through checkForNulls; the rest accept
      // any value, null included.
      this.identity_metadata = checkForNulls(identity_metadata);
      return this;
    }

    public IdentityState.Builder mtime(String mtime) {
      this.mtime = mtime;
      return this;
    }
  }

  /**
   * getValue supplies the number written for this field, so changing a constant's number alters
   * how existing encoded events decode; 0 is the unknown kind.
   */
  public static enum Kind implements ProtoEnum {

    UNKNOWN_KIND(0),
    ACCOUNT(1),
    DEVICE(2);

    private final int value;

    private Kind(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return this.value;
    }
  }

  /**
   * As with Kind, the numbers are what gets encoded, and UNKNOWN_ACTION takes 0 while CREATE,
   * DELETE and UPDATE take 1 to 3.
   */
  public static enum Action implements ProtoEnum {

    UNKNOWN_ACTION(0),
    CREATE(1),
    DELETE(2),
    UPDATE(3);

    private final int value;

    private Action(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return this.value;
    }
  }
}

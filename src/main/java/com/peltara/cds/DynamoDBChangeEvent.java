/*
 * Immutable Wire protobuf message with the same seven-field layout as ChangeEvent, except that its
 * change kind is a DynamoDBChangeType. It carries device and entity identifiers, an event type, a
 * uint64 timestamp, and the data bytes before and after the change. Instances come from the public
 * constructor or from a Builder whose build passes through the private constructor, keeping
 * unknown fields. Equality and hashing span all seven fields.
 */
package com.peltara.cds;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.ENUM;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT64;

public final class DynamoDBChangeEvent extends Message {

  /**
   * Proto defaults describing absent fields; the constructors never substitute them, so an unset
   * field is null, not the default.
   */
  public static final String DEFAULT_DEVICE_GUID = "";
  public static final String DEFAULT_ENTITY_GUID = "";
  public static final String DEFAULT_EVENT_TYPE = "";
  /**
   * The default change kind is the enum's unknown constant, but a null change_type is what an
   * unset field actually holds.
   */
  public static final DynamoDBChangeType DEFAULT_CHANGE_TYPE = DynamoDBChangeType.DYNAMODB_CHANGE_TYPE_UNKNOWN;
  public static final Long DEFAULT_TIMESTAMP = 0L;
  public static final ByteString DEFAULT_OLD_EVENT_DATA = ByteString.EMPTY;
  /**
   * Points at the same empty ByteString as DEFAULT_OLD_EVENT_DATA.
   */
  public static final ByteString DEFAULT_NEW_EVENT_DATA = DEFAULT_OLD_EVENT_DATA;

  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = STRING)
  public final String device_guid;

  @ProtoField(tag = 2, type = STRING)
  public final String entity_guid;

  @ProtoField(tag = 3, type = STRING)
  public final String event_type;

  @ProtoField(tag = 4, type = ENUM)
  public final DynamoDBChangeType change_type;

  /**
   * A UINT64 field stored in a signed Long: values from 2^63 upward come back negative.
   */
  @ProtoField(tag = 5, type = UINT64)
  public final Long timestamp;

  @ProtoField(tag = 6, type = BYTES)
  public final ByteString old_event_data;

  @ProtoField(tag = 7, type = BYTES)
  public final ByteString new_event_data;

  /**
   * Assigns arguments directly; nulls are accepted and mean the field is absent.
   */
  public DynamoDBChangeEvent(String device_guid, String entity_guid, String event_type, DynamoDBChangeType change_type, Long timestamp, ByteString old_event_data, ByteString new_event_data) {
    this.device_guid = device_guid;
    this.entity_guid = entity_guid;
    this.event_type = event_type;
    this.change_type = change_type;
    this.timestamp = timestamp;
    this.old_event_data = old_event_data;
    this.new_event_data = new_event_data;
  }

  /**
   * Delegates field copying to the public constructor; setBuilder afterwards transfers the
   * builder's unknown fields.
   */
  private DynamoDBChangeEvent(Builder builder) {
    this(builder.device_guid, builder.entity_guid, builder.event_type, builder.change_type, builder.timestamp, builder.old_event_data, builder.new_event_data);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof DynamoDBChangeEvent)) return false;
    DynamoDBChangeEvent other = (DynamoDBChangeEvent) o;
    // Uses Message's null-safe equals for each field, so null equals null; unknown fields are
    // ignored.
    return equals(device_guid, other.device_guid)
        && equals(entity_guid, other.entity_guid)
        && equals(event_type, other.event_type)
        && equals(change_type, other.change_type)
        && equals(timestamp, other.timestamp)
        && equals(old_event_data, other.old_event_data)
        && equals(new_event_data, other.new_event_data);
  }

  @Override
  public int hashCode() {
    // A zero in the cached hashCode field means not yet computed, so an all-null message, whose
    // hash is 0, is rehashed each time.
    int result = hashCode;
    if (result == 0) {
      // Folds fields in declaration order as result*37 plus the field hash, null adding 0,
      // wrapping on int overflow; if only timestamp is set, to a Long hashing to t, the result is
      // t*37^2, as the two byte fields after it add 0.
      result = device_guid != null ? device_guid.hashCode() : 0;
      result = result * 37 + (entity_guid != null ? entity_guid.hashCode() : 0);
      result = result * 37 + (event_type != null ? event_type.hashCode() : 0);
      result = result * 37 + (change_type != null ? change_type.hashCode() : 0);
      result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
      result = result * 37 + (old_event_data != null ? old_event_data.hashCode() : 0);
      result = result * 37 + (new_event_data != null ? new_event_data.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Mutable builder with no synchronization; fields can be assigned directly or via the setters,
   * which return this for chaining.
   */
  public static final class Builder extends Message.Builder<DynamoDBChangeEvent> {

    public String device_guid;
    public String entity_guid;
    public String event_type;
    public DynamoDBChangeType change_type;
    public Long timestamp;
    public ByteString old_event_data;
    public ByteString new_event_data;

    public Builder() {
    }

    /**
     * Copies every field and, via super, the unknown fields of the given message; passing null
     * yields an empty builder.
     */
    public Builder(DynamoDBChangeEvent message) {
      super(message);
      if (message == null) return;
      this.device_guid = message.device_guid;
      this.entity_guid = message.entity_guid;
      this.event_type = message.event_type;
      this.change_type = message.change_type;
      this.timestamp = message.timestamp;
      this.old_event_data = message.old_event_data;
      this.new_event_data = message.new_event_data;
    }

    @Override
    public DynamoDBChangeEvent build() {
      // Nothing is validated here, since no field is REQUIRED; unset fields arrive as null.
      return new DynamoDBChangeEvent(this);
    }

    public Builder change_type(DynamoDBChangeType change_type) {
      this.change_type = change_type;
      return this;
    }

    public Builder device_guid(String device_guid) {
      this.device_guid = device_guid;
      return this;
    }

    public Builder entity_guid(String entity_guid) {
      this.entity_guid = entity_guid;
      return this;
    }

    public Builder event_type(String event_type) {
      this.event_type = event_type;
      return this;
    }

    public Builder new_event_data(ByteString new_event_data) {
      this.new_event_data = new_event_data;
      return this;
    }

    public Builder old_event_data(ByteString old_event_data) {
      this.old_event_data = old_event_data;
      return this;
    }

    public Builder timestamp(Long timestamp) {
      this.timestamp = timestamp;
      return this;
    }
  }
}

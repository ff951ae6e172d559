/*
 * Wire protobuf message for one event: four string fields, a bytes field and a repeated Metadata
 * field at tags 1 to 6. The constructor stores metadata through immutableCopyOf, so later changes
 * to the caller's list do not reach the message. Builder collects the fields through chaining
 * setters, and build() passes them to that constructor. equals compares all six fields
 * null-safely, and hashCode combines them once and caches the result.
 */
package com.peltara.sytara;

import com.peltara.cds.Metadata;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

/**
 * Wire message: one Sytara event, its id, type, channel and time, the serialized message it
 * carries (event_data, gzipped or not as its metadata says) and its metadata.
 */
public final class Event extends Message {
  /**
   * These are the values a reader takes for fields that were never set. The constructor does not
   * substitute them itself.
   */
  public static final String DEFAULT_EVENT_ID = "";
  public static final String DEFAULT_EVENT_TYPE = "";
  public static final String DEFAULT_CHANNEL = "";
  public static final String DEFAULT_TIMESTAMP = "";
  public static final ByteString DEFAULT_EVENT_DATA = ByteString.EMPTY;
  public static final List<Metadata> DEFAULT_METADATA = Collections.emptyList();
  private static final long serialVersionUID = 0L;
  @ProtoField(tag = 1, type = Message.Datatype.STRING)
  public final String event_id;
  @ProtoField(tag = 2, type = Message.Datatype.STRING)
  public final String event_type;
  @ProtoField(tag = 3, type = Message.Datatype.STRING)
  public final String channel;
  @ProtoField(tag = 4, type = Message.Datatype.STRING)
  public final String timestamp;
  /**
   * The raw bytes of the carried message are held as an okio ByteString, which cannot be changed
   * after creation.
   */
  @ProtoField(tag = 5, type = Message.Datatype.BYTES)
  public final ByteString event_data;
  @ProtoField(tag = 6, label = Message.Label.REPEATED, messageType = Metadata.class)
  public final List<Metadata> metadata;

  public Event(String event_id, String event_type, String channel, String timestamp, ByteString event_data,
      List<Metadata> metadata) {
    this.event_id = event_id;
    this.event_type = event_type;
    this.channel = channel;
    this.timestamp = timestamp;
    this.event_data = event_data;
    // Only metadata is copied. The other five values are immutable Strings and a ByteString, so
    // they are shared as they are.
    this.metadata = immutableCopyOf(metadata);
  }

  private Event(Builder builder) {
    this(builder.event_id, builder.event_type, builder.channel, builder.timestamp, builder.event_data,
        builder.metadata);
    // setBuilder passes the builder's extra Wire state, such as unknown fields, on to the message.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof Event)) {
      return false;
    }
    Event that = (Event) obj;
    // Wire's equals helper counts two nulls as equal, so fields left unset on both sides match.
    return equals(event_id, that.event_id)
        && equals(event_type, that.event_type)
        && equals(channel, that.channel)
        && equals(timestamp, that.timestamp)
        && equals(event_data, that.event_data)
        && equals(metadata, that.metadata);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = event_id != null ? event_id.hashCode() : 0;
      result = result * 37 + (event_type != null ? event_type.hashCode() : 0);
      result = result * 37 + (channel != null ? channel.hashCode() : 0);
      result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
      result = result * 37 + (event_data != null ? event_data.hashCode() : 0);
      // Each earlier partial result is multiplied by 37 before the next field is added, so field
      // order affects the hash. A null metadata list adds 1 instead of 0, the Wire convention for
      // repeated fields.
      result = result * 37 + (metadata != null ? metadata.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<Event> {
    public String event_id;
    public String event_type;
    public String channel;
    public String timestamp;
    public ByteString event_data;
    public List<Metadata> metadata;

    public Builder() {
    }

    public Builder(Event message) {
      super(message);
      if (message != null) {
        this.event_id = message.event_id;
        this.event_type = message.event_type;
        this.channel = message.channel;
        this.timestamp = message.timestamp;
        this.event_data = message.event_data;
        // copyOf gives the builder its own list, so edits to the builder's metadata leave the
        // source message's list alone.
        this.metadata = copyOf(message.metadata);
      }
    }

    public Builder event_id(String event_id) {
      this.event_id = event_id;
      return this;
    }

    public Builder event_type(String event_type) {
      this.event_type = event_type;
      return this;
    }

    public Builder channel(String channel) {
      this.channel = channel;
      return this;
    }

    public Builder timestamp(String timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    public Builder event_data(ByteString event_data) {
      this.event_data = event_data;
      return this;
    }

    public Builder metadata(List<Metadata> metadata) {
      // checkForNulls rejects a list holding a null element as soon as it is set, before build()
      // runs.
      this.metadata = checkForNulls(metadata);
      return this;
    }

    @Override
    public Event build() {
      // Each call produces a new Event from the builder's current values, so the same builder can
      // be reused.
      return new Event(this);
    }
  }
}

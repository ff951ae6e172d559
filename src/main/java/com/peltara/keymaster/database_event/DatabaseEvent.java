/*
 * Wire protobuf message describing one database event: a guid, an Action, a timestamp in
 * milliseconds, a Kind, a table name, a list of key and value Attribute entries and an id guid.
 * Instances come from the public constructor or from the Builder, and the DEFAULT_ constants hold
 * each field's default value. All fields are final, equality compares all seven fields, and the
 * hash is cached after its first use.
 */
package com.peltara.keymaster.database_event;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class DatabaseEvent extends Message {

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_GUID = "";
  public static final Action DEFAULT_ACTION = Action.CREATE;
  public static final Long DEFAULT_TIMESTAMP_MS = 0L;
  public static final Kind DEFAULT_ID_KIND = Kind.ACCOUNT;
  public static final String DEFAULT_TABLE_NAME = "";
  public static final List<Attribute> DEFAULT_ATTRIBUTES = Collections.emptyList();
  public static final String DEFAULT_ID_GUID = "";

  @ProtoField(tag = 1, type = Datatype.STRING)
  public final String guid;

  @ProtoField(tag = 2, type = Datatype.ENUM)
  public final Action action;

  /**
   * Tag 3 is an unsigned 64-bit field held in a signed Long, so values of 2^63 and above read as
   * negative.
   */
  @ProtoField(tag = 3, type = Datatype.UINT64)
  public final Long timestamp_ms;

  @ProtoField(tag = 4, type = Datatype.ENUM)
  public final Kind id_kind;

  @ProtoField(tag = 5, type = Datatype.STRING)
  public final String table_name;

  @ProtoField(tag = 6, messageType = Attribute.class, label = Label.REPEATED)
  public final List<Attribute> attributes;

  @ProtoField(tag = 7, type = Datatype.STRING)
  public final String id_guid;

  private DatabaseEvent(Builder builder) {
    this(builder.guid, builder.action, builder.timestamp_ms, builder.id_kind, builder.table_name, builder.attributes, builder.id_guid);
    setBuilder(builder);
  }

  /**
   * Parameters follow the ProtoField tag order 1 to 7.
   */
  public DatabaseEvent(String guid, Action action, Long timestamp_ms, Kind id_kind, String table_name, List<Attribute> attributes, String id_guid) {
    this.guid = guid;
    this.action = action;
    this.timestamp_ms = timestamp_ms;
    this.id_kind = id_kind;
    this.table_name = table_name;
    this.attributes = immutableCopyOf(attributes);
    this.id_guid = id_guid;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this)
      return true;
    if (!(o instanceof DatabaseEvent))
      return false;
    DatabaseEvent other = (DatabaseEvent) o;
    return equals(guid, other.guid)
        && equals(action, other.action)
        && equals(timestamp_ms, other.timestamp_ms)
        && equals(id_kind, other.id_kind)
        && equals(table_name, other.table_name)
        && equals(attributes, other.attributes)
        && equals(id_guid, other.id_guid);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, and 0 marks it as not computed, so a
    // result of exactly 0 is computed again on each call.
    int result = hashCode;
    if (result == 0) {
      result = guid != null ? guid.hashCode() : 0;
      result = result * 37 + (action != null ? action.hashCode() : 0);
      result = result * 37 + (timestamp_ms != null ? timestamp_ms.hashCode() : 0);
      result = result * 37 + (id_kind != null ? id_kind.hashCode() : 0);
      result = result * 37 + (table_name != null ? table_name.hashCode() : 0);
      // With every field null, the steps give 0 up to table_name, then 1 after attributes because
      // a null list adds 1 instead of 0, then 37 after id_guid, so that event hashes to 37.
      result = result * 37 + (attributes != null ? attributes.hashCode() : 1);
      result = result * 37 + (id_guid != null ? id_guid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<DatabaseEvent> {

    public String guid;
    public Action action;
    public Long timestamp_ms;
    public Kind id_kind;
    public String table_name;
    public List<Attribute> attributes;
    public String id_guid;

    public Builder() {
      super();
    }

    /**
     * Copies every field of an existing event so it can be altered and rebuilt; a null message
     * leaves all builder fields null.
     */
    public Builder(DatabaseEvent message) {
      super(message);
      if (message == null)
        return;
      this.guid = message.guid;
      this.action = message.action;
      this.timestamp_ms = message.timestamp_ms;
      this.id_kind = message.id_kind;
      this.table_name = message.table_name;
      this.attributes = copyOf(message.attributes);
      this.id_guid = message.id_guid;
    }

    public Builder guid(String guid) {
      this.guid = guid;
      return this;
    }

    public Builder action(Action action) {
      this.action = action;
      return this;
    }

    public Builder timestamp_ms(Long timestamp_ms) {
      this.timestamp_ms = timestamp_ms;
      return this;
    }

    public Builder id_kind(Kind id_kind) {
      this.id_kind = id_kind;
      return this;
    }

    public Builder table_name(String table_name) {
      this.table_name = table_name;
      return this;
    }

    public Builder attributes(List<Attribute> attributes) {
      this.attributes = checkForNulls(attributes);
      return this;
    }

    public Builder id_guid(String id_guid) {
      this.id_guid = id_guid;
      return this;
    }

    @Override
    public DatabaseEvent build() {
      return new DatabaseEvent(this);
    }
  }
}

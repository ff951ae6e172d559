/*
 * Immutable Wire protobuf message holding a timestamp, an event type and eleven more string fields
 * about device, account, user and locale, each bound to a fixed tag from 1 to 13. Instances come
 * either from the thirteen-argument constructor or from the nested Builder, whose build copies its
 * fields through the private constructor. equals compares all thirteen fields, and hashCode folds
 * them in the same order, caching the result in the inherited hashCode field.
 */
package com.peltara.registrar.events;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class RegistrarEvent extends com.squareup.wire.Message {

  /**
   * Defaults for an unset field are an empty string for each string field and
   * EVENT_TYPE_UNSPECIFIED for the type; the constructors do not apply them.
   */
  public static final String DEFAULT_TIMESTAMP = "";
  public static final EventType DEFAULT_EVENTTYPE = EventType.EVENT_TYPE_UNSPECIFIED;
  public static final String DEFAULT_DEVICEGUID = "";
  public static final String DEFAULT_ACCOUNTGUID = "";
  public static final String DEFAULT_ENTERPRISEGUID = "";
  public static final String DEFAULT_USERNAME = "";
  public static final String DEFAULT_DEVICEOS = "";
  public static final String DEFAULT_EXTERNALID = "";
  public static final String DEFAULT_LOCALE = "";
  public static final String DEFAULT_TIMEZONE = "";
  public static final String DEFAULT_FLEXDDEVICEGUID = "";
  public static final String DEFAULT_PREVIOUSACCOUNTGUID = "";
  public static final String DEFAULT_EVENTDETAIL = "";

  private static final long serialVersionUID = 0L;

  /**
   * Each tag number is this field's identity on the wire; changing a tag breaks decoding of data
   * written with the old number, while renaming the Java field does not.
   */
  @ProtoField(tag = 1, type = Message.Datatype.STRING)
  public final String timestamp;

  @ProtoField(tag = 2, type = Message.Datatype.ENUM)
  public final EventType eventType;

  @ProtoField(tag = 3, type = Message.Datatype.STRING)
  public final String deviceGuid;

  @ProtoField(tag = 4, type = Message.Datatype.STRING)
  public final String accountGuid;

  @ProtoField(tag = 5, type = Message.Datatype.STRING)
  public final String enterpriseGuid;

  @ProtoField(tag = 6, type = Message.Datatype.STRING)
  public final String username;

  @ProtoField(tag = 7, type = Message.Datatype.STRING)
  public final String deviceOS;

  @ProtoField(tag = 8, type = Message.Datatype.STRING)
  public final String externalId;

  @ProtoField(tag = 9, type = Message.Datatype.STRING)
  public final String locale;

  @ProtoField(tag = 10, type = Message.Datatype.STRING)
  public final String timezone;

  @ProtoField(tag = 11, type = Message.Datatype.STRING)
  public final String flexdDeviceGuid;

  @ProtoField(tag = 12, type = Message.Datatype.STRING)
  public final String previousAccountGuid;

  @ProtoField(tag = 13, type = Message.Datatype.STRING)
  public final String eventDetail;

  /**
   * Copies the builder's thirteen values through the public constructor, then calls setBuilder so
   * the base Message class also takes its own state from the builder.
   */
  private RegistrarEvent(Builder builder) {
    this(builder.timestamp, builder.eventType, builder.deviceGuid, builder.accountGuid,
        builder.enterpriseGuid, builder.username, builder.deviceOS, builder.externalId,
        builder.locale, builder.timezone, builder.flexdDeviceGuid, builder.previousAccountGuid,
        builder.eventDetail);
    setBuilder(builder);
  }

  /**
   * Stores each argument as given, with no null check or default substitution, so a missing value
   * stays null.
   */
  public RegistrarEvent(String timestamp, EventType eventType, String deviceGuid,
      String accountGuid, String enterpriseGuid, String username, String deviceOS,
      String externalId, String locale, String timezone, String flexdDeviceGuid,
      String previousAccountGuid, String eventDetail) {
    this.timestamp = timestamp;
    this.eventType = eventType;
    this.deviceGuid = deviceGuid;
    this.accountGuid = accountGuid;
    this.enterpriseGuid = enterpriseGuid;
    this.username = username;
    this.deviceOS = deviceOS;
    this.externalId = externalId;
    this.locale = locale;
    this.timezone = timezone;
    this.flexdDeviceGuid = flexdDeviceGuid;
    this.previousAccountGuid = previousAccountGuid;
    this.eventDetail = eventDetail;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RegistrarEvent)) return false;
    RegistrarEvent o = (RegistrarEvent) other;
    // Uses the two-argument equals inherited from Message for each pair, which treats two nulls as
    // equal, so every one of the thirteen fields must match.
    return equals(timestamp, o.timestamp)
        && equals(eventType, o.eventType)
        && equals(deviceGuid, o.deviceGuid)
        && equals(accountGuid, o.accountGuid)
        && equals(enterpriseGuid, o.enterpriseGuid)
        && equals(username, o.username)
        && equals(deviceOS, o.deviceOS)
        && equals(externalId, o.externalId)
        && equals(locale, o.locale)
        && equals(timezone, o.timezone)
        && equals(flexdDeviceGuid, o.flexdDeviceGuid)
        && equals(previousAccountGuid, o.previousAccountGuid)
        && equals(eventDetail, o.eventDetail);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where 0 means not yet computed; a
    // message whose fields fold to 0, such as one with every field null, recomputes on each call.
    int result = hashCode;
    if (result == 0) {
      result = timestamp != null ? timestamp.hashCode() : 0;
      // Folds fields in declaration order with multiplier 37, wrapping on overflow: a timestamp of
      // "a" (hash 97) and a null eventType give 97 * 37 + 0 = 3589 after this step.
      result = result * 37 + (eventType != null ? eventType.hashCode() : 0);
      result = result * 37 + (deviceGuid != null ? deviceGuid.hashCode() : 0);
      result = result * 37 + (accountGuid != null ? accountGuid.hashCode() : 0);
      result = result * 37 + (enterpriseGuid != null ? enterpriseGuid.hashCode() : 0);
      result = result * 37 + (username != null ? username.hashCode() : 0);
      result = result * 37 + (deviceOS != null ? deviceOS.hashCode() : 0);
      result = result * 37 + (externalId != null ? externalId.hashCode() : 0);
      result = result * 37 + (locale != null ? locale.hashCode() : 0);
      result = result * 37 + (timezone != null ? timezone.hashCode() : 0);
      result = result * 37 + (flexdDeviceGuid != null ? flexdDeviceGuid.hashCode() : 0);
      result = result * 37 + (previousAccountGuid != null ? previousAccountGuid.hashCode() : 0);
      result = result * 37 + (eventDetail != null ? eventDetail.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Mutable builder with one public field per message field; each setter returns the builder for
   * chaining, and fields left unset stay null in the built message.
   */
  public static final class Builder extends com.squareup.wire.Message.Builder<RegistrarEvent> {

    public String timestamp;

    public EventType eventType;

    public String deviceGuid;

    public String accountGuid;

    public String enterpriseGuid;

    public String username;

    public String deviceOS;

    public String externalId;

    public String locale;

    public String timezone;

    public String flexdDeviceGuid;

    public String previousAccountGuid;

    public String eventDetail;

    public Builder() {
    }

    /**
     * Starts from an existing message's values so a few can be changed; a null message yields an
     * empty builder once the base constructor has run.
     */
    public Builder(RegistrarEvent message) {
      super(message);
      if (message == null) return;
      this.timestamp = message.timestamp;
      this.eventType = message.eventType;
      this.deviceGuid = message.deviceGuid;
      this.accountGuid = message.accountGuid;
      this.enterpriseGuid = message.enterpriseGuid;
      this.username = message.username;
      this.deviceOS = message.deviceOS;
      this.externalId = message.externalId;
      this.locale = message.locale;
      this.timezone = message.timezone;
      this.flexdDeviceGuid = message.flexdDeviceGuid;
      this.previousAccountGuid = message.previousAccountGuid;
      this.eventDetail = message.eventDetail;
    }

    /**
     * Setters perform no validation, and the last value set for a field wins.
     */
    public Builder timestamp(String timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    public Builder eventType(EventType eventType) {
      this.eventType = eventType;
      return this;
    }

    public Builder deviceGuid(String deviceGuid) {
      this.deviceGuid = deviceGuid;
      return this;
    }

    public Builder accountGuid(String accountGuid) {
      this.accountGuid = accountGuid;
      return this;
    }

    public Builder enterpriseGuid(String enterpriseGuid) {
      this.enterpriseGuid = enterpriseGuid;
      return this;
    }

    public Builder username(String username) {
      this.username = username;
      return this;
    }

    public Builder deviceOS(String deviceOS) {
      this.deviceOS = deviceOS;
      return this;
    }

    public Builder externalId(String externalId) {
      this.externalId = externalId;
      return this;
    }

    public Builder locale(String locale) {
      this.locale = locale;
      return this;
    }

    public Builder timezone(String timezone) {
      this.timezone = timezone;
      return this;
    }

    public Builder flexdDeviceGuid(String flexdDeviceGuid) {
      this.flexdDeviceGuid = flexdDeviceGuid;
      return this;
    }

    public Builder previousAccountGuid(String previousAccountGuid) {
      this.previousAccountGuid = previousAccountGuid;
      return this;
    }

    public Builder eventDetail(String eventDetail) {
      this.eventDetail = eventDetail;
      return this;
    }

    @Override
    public RegistrarEvent build() {
      // Each call creates a new message from the current values; later setter calls on this
      // builder do not alter messages already built, since the values are copied at construction.
      return new RegistrarEvent(this);
    }
  }
}

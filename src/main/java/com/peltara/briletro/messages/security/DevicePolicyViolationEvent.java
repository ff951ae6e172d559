/*
 * Carries one device policy violation report as a Wire protocol buffer message: an immutable value
 * holding device and event identifiers, a timestamp string, a classification enum and a list of
 * context properties. Instances come either from the public constructor or from Builder, whose
 * setters fill public fields before build() hands the builder to the private constructor. No field
 * is marked REQUIRED, so build() checks nothing and any field never set stays null.
 */
package com.peltara.briletro.messages.security;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.ENUM;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;

public final class DevicePolicyViolationEvent extends Message {

  /**
   * Defaults describing absent fields; the constructor does not apply them, so an unset field
   * reads as null rather than as these values.
   */
  public static final String DEFAULT_DEVICE_GUID = "";
  public static final String DEFAULT_TIMESTAMP = "";
  public static final String DEFAULT_EVENT_GUID = "";
  public static final DevicePolicyClassification DEFAULT_CLASSIFICATION = DevicePolicyClassification.UNKNOWN;
  public static final List<ContextProperty> DEFAULT_PROPERTIES = Collections.emptyList();

  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = STRING)
  public final String device_guid;

  @ProtoField(tag = 2, type = STRING)
  public final String timestamp;

  @ProtoField(tag = 3, type = STRING)
  public final String event_guid;

  @ProtoField(tag = 4, type = ENUM)
  public final DevicePolicyClassification classification;

  @ProtoField(tag = 5, label = REPEATED, messageType = ContextProperty.class)
  public final List<ContextProperty> properties;

  private DevicePolicyViolationEvent(Builder builder) {
    this(builder.device_guid, builder.timestamp, builder.event_guid, builder.classification, builder.properties);
    // Passes the builder to the Message base after all fields are assigned, so state the base
    // keeps on the builder, such as unknown fields, carries over.
    setBuilder(builder);
  }

  public DevicePolicyViolationEvent(String device_guid, String timestamp, String event_guid, DevicePolicyClassification classification, List<ContextProperty> properties) {
    this.device_guid = device_guid;
    this.timestamp = timestamp;
    this.event_guid = event_guid;
    this.classification = classification;
    // immutableCopyOf gives the message its own unmodifiable list, so later changes to the
    // builder's or caller's list do not alter this message.
    this.properties = immutableCopyOf(properties);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof DevicePolicyViolationEvent)) return false;
    DevicePolicyViolationEvent other = (DevicePolicyViolationEvent) o;
    return equals(device_guid, other.device_guid)
      && equals(timestamp, other.timestamp)
      && equals(event_guid, other.event_guid)
      && equals(classification, other.classification)
      && equals(properties, other.properties);
  }

  @Override
  public int hashCode() {
    // Caches the hash in the inherited hashCode field, where 0 means not yet computed, so a true
    // hash of 0 is recomputed on each call. Null fields add 0 and a null list adds 1; with every
    // field null the result is 1 (0 times 37 four times, then plus 1), the same as with an empty
    // list, whose hash is 1.
    int result = hashCode;
    if (result == 0) {
      result = device_guid != null ? device_guid.hashCode() : 0;
      result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
      result = result * 37 + (event_guid != null ? event_guid.hashCode() : 0);
      result = result * 37 + (classification != null ? classification.hashCode() : 0);
      result = result * 37 + (properties != null ? properties.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<DevicePolicyViolationEvent> {

    public String device_guid;
    public String timestamp;
    public String event_guid;
    public DevicePolicyClassification classification;
    public List<ContextProperty> properties;

    public Builder() {
    }

    public Builder(DevicePolicyViolationEvent message) {
      super(message);
      if (message == null) return;
      this.device_guid = message.device_guid;
      this.timestamp = message.timestamp;
      this.event_guid = message.event_guid;
      this.classification = message.classification;
      // copyOf gives the builder its own copy of the list, so edits made through the builder leave
      // the source message's list untouched.
      this.properties = copyOf(message.properties);
    }

    public Builder device_guid(String device_guid) {
      this.device_guid = device_guid;
      return this;
    }

    public Builder timestamp(String timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    public Builder event_guid(String event_guid) {
      this.event_guid = event_guid;
      return this;
    }

    public Builder classification(DevicePolicyClassification classification) {
      this.classification = classification;
      return this;
    }

    public Builder properties(List<ContextProperty> properties) {
      this.properties = checkForNulls(properties);
      return this;
    }

    @Override
    public DevicePolicyViolationEvent build() {
      return new DevicePolicyViolationEvent(this);
    }
  }
}

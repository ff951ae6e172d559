/*
 * Wire protobuf message wrapping a repeated Event field at tag 1. The constructor keeps an
 * immutable copy of the given list. Builder fills events through a setter that checks for null
 * elements, and build() hands the list to that constructor. equals and hashCode depend only on the
 * list.
 */
package com.peltara.sytara;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire message: the events that one protobuf request to Sytara carries.
 */
public final class EventList extends Message {
  public static final List<Event> DEFAULT_EVENTS = Collections.emptyList();
  private static final long serialVersionUID = 0L;
  @ProtoField(tag = 1, label = Message.Label.REPEATED, messageType = Event.class)
  public final List<Event> events;

  public EventList(List<Event> events) {
    this.events = immutableCopyOf(events);
  }

  private EventList(Builder builder) {
    this(builder.events);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    return obj instanceof EventList && equals(events, ((EventList) obj).events);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // A null list counts as 1, the Wire convention for repeated fields. A result is cached after
      // the first call unless it is 0.
      result = events != null ? events.hashCode() : 1;
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<EventList> {
    public List<Event> events;

    public Builder() {
    }

    public Builder(EventList message) {
      super(message);
      if (message != null) {
        // The builder works on its own copy of the list, so adding events there leaves the source
        // message unchanged.
        this.events = copyOf(message.events);
      }
    }

    public Builder events(List<Event> events) {
      // A list containing a null Event is refused here rather than at build().
      this.events = checkForNulls(events);
      return this;
    }

    @Override
    public EventList build() {
      return new EventList(this);
    }
  }
}

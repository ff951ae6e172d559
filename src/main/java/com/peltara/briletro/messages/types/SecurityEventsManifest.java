/*
 * Defines a protocol buffer message holding a repeated list of SecurityEvent entries, built either
 * directly from a list or through the nested Builder. Equality compares only that list. The hash
 * is computed once and cached in the inherited hashCode field.
 */
package com.peltara.briletro.messages.types;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class SecurityEventsManifest extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * Built with Collections.emptyList, so any attempt to add to it throws
   * UnsupportedOperationException.
   */
  public static final List<com.peltara.briletro.messages.security.SecurityEvent> DEFAULT_SECURITY_EVENTS = Collections.emptyList();

  /**
   * Field number 1 identifies this list in encoded bytes, so changing it breaks reading of data
   * already encoded.
   */
  @ProtoField(
      label = Message.Label.REPEATED,
      messageType = com.peltara.briletro.messages.security.SecurityEvent.class,
      tag = 1
  )
  public final List<com.peltara.briletro.messages.security.SecurityEvent> security_events;

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    } else if (!(obj instanceof SecurityEventsManifest)) {
      return false;
    } else {
      return this.equals(this.security_events, ((SecurityEventsManifest)obj).security_events);
    }
  }

  public int hashCode() {
    int result = this.hashCode;
    // Zero means not yet computed, so a list whose hash really is 0 is recomputed on every call. A
    // null list hashes to 1, and so does an empty list, since List.hashCode of an empty list is 1.
    if (result == 0) {
      result = this.security_events != null ? this.security_events.hashCode() : 1;
      this.hashCode = result;
    }

    return result;
  }

  public SecurityEventsManifest(List<com.peltara.briletro.messages.security.SecurityEvent> security_events) {
    this.security_events = Message.immutableCopyOf(security_events);
  }

  private SecurityEventsManifest(SecurityEventsManifest.Builder builder) {
    this(builder.security_events);
    this.setBuilder(builder);
  }

  public static final class Builder extends com.squareup.wire.Message.Builder<SecurityEventsManifest> {
    public List<com.peltara.briletro.messages.security.SecurityEvent> security_events;

    public Builder() {
    }

    public SecurityEventsManifest.Builder security_events(List<com.peltara.briletro.messages.security.SecurityEvent> security_events) {
      this.security_events = Builder.checkForNulls(security_events);
      return this;
    }

    public Builder(SecurityEventsManifest message) {
      super(message);
      // A null message leaves security_events null.
      if (message != null) {
        this.security_events = Message.copyOf(message.security_events);
      }

    }

    public SecurityEventsManifest build() {
      return new SecurityEventsManifest(this);
    }
  }
}

/*
 * Immutable Wire protobuf message for one audit event: the kind of change, who acted, on what
 * target, for which enterprise and organization, and the attribute changes involved. It is made
 * either by the public constructor or by filling the nested Builder and calling build(), which
 * goes through the private constructor. equals and hashCode cover all eight fields, and hashCode
 * caches its result in the inherited hashCode field.
 */
package com.peltara.change.events;

import com.peltara.actor.Actor;
import com.peltara.change.events.audit.AuditEventType;
import com.peltara.tracking.messages.EventTracking;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.ENUM;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;

/**
 * AuditEvent object
 *
 */
public final class AuditEvent extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * The constructors never apply these defaults, so an unset field stays null and readers must
   * fall back to these constants themselves.
   */
  public static final ChangeType DEFAULT_CHANGE = ChangeType.CREATED;
  public static final AuditEventType DEFAULT_TYPE = AuditEventType.ADMIN;
  public static final String DEFAULT_ENTERPRISE_GUID = "";
  public static final List<AttributeChange> DEFAULT_ATTRIBUTE_CHANGES = Collections.emptyList();
  public static final String DEFAULT_ORGANIZATION_GUID = "";

  public AuditEvent(EventTracking tracking, ChangeType change, String enterprise_guid, Actor actor, Target target, AuditEventType type, List<AttributeChange> attribute_changes, String organization_guid) {
    this.tracking     = tracking;
    this.change       = change;
    this.enterprise_guid  = enterprise_guid;
    this.actor        = actor;
    this.target       = target;
    this.type         = type;
    // The list is stored through immutableCopyOf rather than as given, so the message does not
    // hold the caller's mutable list.
    this.attribute_changes = immutableCopyOf(attribute_changes);
    this.organization_guid = organization_guid;
  }

  private AuditEvent(Builder builder) {
    this(builder.tracking, builder.change, builder.enterprise_guid, builder.actor, builder.target, builder.type, builder.attribute_changes, builder.organization_guid);
    // setBuilder lets the Message base class take builder state beyond these eight fields, such as
    // unknown fields kept from parsing.
    setBuilder(builder);
  }

  /**
   * Tags are the protobuf field numbers used in encoded data, so renumbering or reusing one breaks
   * decoding of events encoded earlier. A field with no type, like this one, is a nested message.
   */
  @ProtoField(tag = 1)
  public final EventTracking tracking;

  @ProtoField(tag = 2, type = ENUM)
  public final ChangeType change;

  @ProtoField(tag = 3, type = STRING)
  public final String enterprise_guid;

  @ProtoField(tag = 4)
  public final Actor actor;

  @ProtoField(tag = 5)
  public final Target target;

  @ProtoField(tag = 6, type = ENUM)
  public final AuditEventType type;

  @ProtoField(label = REPEATED, tag = 7, messageType = AttributeChange.class)
  public final List<AttributeChange> attribute_changes;

  @ProtoField(tag = 8, type = STRING)
  public final String organization_guid;

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof AuditEvent)) return false;
    AuditEvent other = (AuditEvent) o;
    // The base class's equals helper is null-safe, so two null fields match; attribute_changes
    // compares contents in order through List.equals.
    return equals(tracking, other.tracking)
      && equals(change, other.change)
      && equals(enterprise_guid, other.enterprise_guid)
      && equals(actor, other.actor)
      && equals(target, other.target)
      && equals(type, other.type)
      && equals(attribute_changes, other.attribute_changes)
      && equals(organization_guid, other.organization_guid);
  }

  @Override
  public int hashCode() {
    // A cached value of 0 means not yet computed. Each field is folded in as result * 37 + its
    // hash, and a null list adds 1 where other null fields add 0: with every field null the
    // running value is 0 up to the list step, 1 after it, and 37 after organization_guid.
    int result = hashCode;
    if (result == 0) {
      result = tracking != null ? tracking.hashCode() : 0;
      result = result * 37 + (change != null ? change.hashCode() : 0);
      result = result * 37 + (enterprise_guid != null ? enterprise_guid.hashCode() : 0);
      result = result * 37 + (actor != null ? actor.hashCode() : 0);
      result = result * 37 + (target != null ? target.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      result = result * 37 + (attribute_changes != null ? attribute_changes.hashCode() : 1);
      result = result * 37 + (organization_guid != null ? organization_guid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<AuditEvent> {
    
    public EventTracking tracking;
    public ChangeType change;
    public String enterprise_guid;
    public Actor actor;
    public Target target;
    public AuditEventType type;
    public List<AttributeChange> attribute_changes;
    public String organization_guid;

    public Builder() {
      super();
    }

    public Builder(AuditEvent message) {
      super(message);
      // With a null source every field stays null, the same state the no-argument constructor
      // gives.
      if (message == null) return;
      this.tracking = message.tracking;
      this.change = message.change;
      this.enterprise_guid = message.enterprise_guid;
      this.actor = message.actor;
      this.target = message.target;
      this.type = message.type;
      // copyOf gives the builder its own list, so edits made through the builder do not reach the
      // source message's list.
      this.attribute_changes = copyOf(message.attribute_changes);
      this.organization_guid = message.organization_guid;
    }
    
    /**
     * @param actor the actor to set
     */
    public Builder actor(Actor actor) {
      this.actor = actor;
      return this;
    }
    
    /**
     * @param attribute_changes the attribute_changes to set
     */
    public Builder attribute_changes(List<AttributeChange> attribute_changes) {
      // checkForNulls throws NullPointerException if an element is null; otherwise it keeps the
      // caller's list itself, and the copy is made later in the AuditEvent constructor.
      this.attribute_changes = checkForNulls(attribute_changes);
      return this;
    }
    
    /**
     * @param change the change to set
     */
    public Builder change(ChangeType change) {
      this.change = change;
      return this;
    }
    
    /**
     * @param enterprise_guid the enterprise_guid to set
     */
    public Builder enterprise_guid(String enterprise_guid) {
      this.enterprise_guid = enterprise_guid;
      return this;
    }
    
    /**
     * @param organization_guid the organization_guid to set
     */
    public Builder organization_guid(String organization_guid) {
      this.organization_guid = organization_guid;
      return this;
    }
    
    /**
     * @param target the target to set
     */
    public Builder target(Target target) {
      this.target = target;
      return this;
    }
    
    /**
     * @param tracking the tracking to set
     */
    public Builder tracking(EventTracking tracking) {
      this.tracking = tracking;
      return this;
    }
    
    /**
     * @param type the type to set
     */
    public Builder type(AuditEventType type) {
      this.type = type;
      return this;
    }
    
    @Override
    public AuditEvent build() {
      // Each call creates a new event from the builder's current fields, so the builder can be
      // changed and built again.
      return new AuditEvent(this);
    }
    
  }
}

/*
 * Wire message holding two Hardware messages, previous at tag 1 and current at tag 2, and used in
 * Ext_notifications as the hardware extension of ChangeNotification. The nested Builder collects
 * both values, and build hands them to a private constructor that assigns the fields before
 * calling setBuilder. Either side may be null, and equals and hashCode treat null as an ordinary
 * value.
 */
package com.peltara.briletro.messages;

import com.peltara.briletro.messages.types.Hardware;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class HardwareChange
    extends Message
{
  private static final long serialVersionUID = 0L;
  @ProtoField(tag=1)
  public final Hardware previous;
  @ProtoField(tag=2)
  public final Hardware current;
  
  public HardwareChange(Hardware previous, Hardware current)
  {
    this.previous = previous;
    this.current = current;
  }
  
  private HardwareChange(Builder builder)
  {
    this(builder.previous, builder.current);
    // Called only after the delegated constructor has assigned both final fields, so the builder
    // state is attached to a fully set message.
    setBuilder(builder);
  }
  
  @Override
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof HardwareChange)) {
      return false;
    }
    HardwareChange change = (HardwareChange)other;
    // The inherited helper tolerates nulls, so two changes that lack the same side can still
    // compare equal when the other side matches.
    if (!equals(this.previous, change.previous)) {
      return false;
    }
    return equals(this.current, change.current);
  }
  
  @Override
  public int hashCode()
  {
    int hash = this.hashCode;
    int result = hash;
    if (hash == 0)
    {
      int fieldHash;
      if (this.previous != null) {
        fieldHash = this.previous.hashCode();
      } else {
        fieldHash = 0;
      }
      // Combines as hash(previous) * 37 + hash(current), null counting as 0; with previous null
      // and current hashing to 9, the result is 0 * 37 + 9 = 9.
      int partial = fieldHash * 37;
      if (this.current != null) {
        fieldHash = this.current.hashCode();
      } else {
        fieldHash = 0;
      }
      result = partial + fieldHash;
      this.hashCode = result;
    }
    return result;
  }
  
  public static final class Builder
    extends Message.Builder<HardwareChange>
  {
    /**
     * Declared current-first, unlike the message; this is harmless because build copies the fields
     * by name.
     */
    public Hardware current;
    public Hardware previous;
    
    public Builder() {}
    
    /**
     * Seeds both fields from an existing change so a modified copy can be built; with a null
     * argument both stay null.
     */
    public Builder(HardwareChange change)
    {
      super(change);
      if (change == null) {
        return;
      }
      this.previous = change.previous;
      this.current = change.current;
    }
    
    @Override
    public HardwareChange build()
    {
      return new HardwareChange(this);
    }
    
    public Builder current(Hardware current)
    {
      this.current = current;
      return this;
    }
    
    /**
     * Returns the builder so setting previous and current can be chained before build.
     */
    public Builder previous(Hardware previous)
    {
      this.previous = previous;
      return this;
    }
  }
}

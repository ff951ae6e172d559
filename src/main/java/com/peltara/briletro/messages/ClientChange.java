/*
 * Wire message holding two Client messages, previous at tag 1 and current at tag 2, and used in
 * Ext_notifications as the client extension of ChangeNotification. The nested Builder collects
 * both values and build hands them to a private constructor that assigns the fields before calling
 * setBuilder. Either side may be null, and equals and hashCode accept that.
 */
package com.peltara.briletro.messages;

import com.peltara.briletro.messages.types.Client;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ClientChange
    extends Message
{
  private static final long serialVersionUID = 0L;
  @ProtoField(tag=1)
  public final Client previous;
  @ProtoField(tag=2)
  public final Client current;
  
  public ClientChange(Client previous, Client current)
  {
    this.previous = previous;
    this.current = current;
  }
  
  private ClientChange(Builder builder)
  {
    this(builder.previous, builder.current);
    // Runs after the delegated constructor has assigned both final fields, so the builder state is
    // attached to a fully set message.
    setBuilder(builder);
  }
  
  @Override
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof ClientChange)) {
      return false;
    }
    ClientChange change = (ClientChange)other;
    // Uses the inherited null-tolerant equals helper, so two changes that both lack a previous
    // Client can still compare equal.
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
      // Combines as hash(previous) * 37 + hash(current), null counting as 0; with only previous
      // set to a Client hashing to 2, the result is 2 * 37 + 0 = 74.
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
    extends Message.Builder<ClientChange>
  {
    /**
     * Declared current-first unlike the message, which does not matter because build reads the
     * fields by name.
     */
    public Client current;
    public Client previous;
    
    public Builder() {}
    
    /**
     * With a null argument the copies are skipped, leaving both Client fields null.
     */
    public Builder(ClientChange change)
    {
      super(change);
      if (change == null) {
        return;
      }
      this.previous = change.previous;
      this.current = change.current;
    }
    
    @Override
    public ClientChange build()
    {
      return new ClientChange(this);
    }
    
    public Builder current(Client current)
    {
      this.current = current;
      return this;
    }
    
    public Builder previous(Client previous)
    {
      this.previous = previous;
      return this;
    }
  }
}

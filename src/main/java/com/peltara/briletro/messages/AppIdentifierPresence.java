/*
 * Immutable Wire message pairing a string identifier (tag 1) with an int32 count (tag 2). It is
 * created either through the public constructor or through the nested Builder, whose build passes
 * the builder to a private constructor that assigns both fields and then calls setBuilder to carry
 * the builder's state into the message. equals and hashCode both look at the two fields, with null
 * handled as an ordinary value.
 */
package com.peltara.briletro.messages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class AppIdentifierPresence
    extends Message
{
  /**
   * Defaults for callers to use when a field is null; the constructors never substitute them, so
   * an unset field stays null.
   */
  public static final String DEFAULT_APP_IDENTIFIER = "";
  public static final Integer DEFAULT_INSTALLED_COUNT = Integer.valueOf(0);
  private static final long serialVersionUID = 0L;
  @ProtoField(tag=1, type=Message.Datatype.STRING)
  public final String app_identifier;
  @ProtoField(tag=2, type=Message.Datatype.INT32)
  public final Integer installed_count;
  
  public AppIdentifierPresence(String app_identifier, Integer installed_count)
  {
    this.app_identifier = app_identifier;
    this.installed_count = installed_count;
  }
  
  private AppIdentifierPresence(Builder builder)
  {
    this(builder.app_identifier, builder.installed_count);
    setBuilder(builder);
  }
  
  @Override
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof AppIdentifierPresence)) {
      return false;
    }
    AppIdentifierPresence presence = (AppIdentifierPresence)other;
    if (!equals(this.app_identifier, presence.app_identifier)) {
      return false;
    }
    return equals(this.installed_count, presence.installed_count);
  }
  
  @Override
  public int hashCode()
  {
    // this.hashCode is an inherited cache where 0 means not yet computed; if the computed hash is
    // itself 0 it is simply recomputed on each call, which is harmless because both fields are
    // final.
    int hash = this.hashCode;
    int result = hash;
    if (hash == 0)
    {
      int fieldHash;
      if (this.app_identifier != null) {
        fieldHash = this.app_identifier.hashCode();
      } else {
        fieldHash = 0;
      }
      // Combines as hash(app_identifier) * 37 + hash(installed_count), with null counting as 0;
      // for example a null identifier and a count of 5 gives 0 * 37 + 5 = 5.
      int partial = fieldHash * 37;
      if (this.installed_count != null) {
        fieldHash = this.installed_count.hashCode();
      } else {
        fieldHash = 0;
      }
      result = partial + fieldHash;
      this.hashCode = result;
    }
    return result;
  }
  
  public static final class Builder
    extends Message.Builder<AppIdentifierPresence>
  {
    public String app_identifier;
    public Integer installed_count;
    
    public Builder() {}
    
    /**
     * Seeds a builder from an existing message so a changed copy can be built; with a null
     * argument the field copies are skipped and both fields stay null.
     */
    public Builder(AppIdentifierPresence presence)
    {
      super(presence);
      if (presence == null) {
        return;
      }
      this.app_identifier = presence.app_identifier;
      this.installed_count = presence.installed_count;
    }
    
    @Override
    public AppIdentifierPresence build()
    {
      return new AppIdentifierPresence(this);
    }
    
    /**
     * Setters return the builder so calls can be chained before build.
     */
    public Builder app_identifier(String app_identifier)
    {
      this.app_identifier = app_identifier;
      return this;
    }
    
    public Builder installed_count(Integer installed_count)
    {
      this.installed_count = installed_count;
      return this;
    }
  }
}

/*
 * Wire message that wraps a single repeated field of DeviceData messages at tag 1. It is created
 * either directly from a list or through the nested Builder, whose build passes the builder's list
 * to the private constructor before setBuilder is called. equals compares the lists, and hashCode
 * caches the list's hash.
 */
package com.peltara.briletro.messages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class DeviceDatas
    extends Message
{
  private static final long serialVersionUID = 0L;
  public static final List<DeviceData> DEFAULT_DOCUMENTS = Collections.emptyList();
  @ProtoField(label=Message.Label.REPEATED, messageType=DeviceData.class, tag=1)
  public final List<DeviceData> documents;
  
  public DeviceDatas(List<DeviceData> documents)
  {
    this.documents = immutableCopyOf(documents);
  }
  
  private DeviceDatas(Builder builder)
  {
    this(builder.documents);
    setBuilder(builder);
  }
  
  @Override
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof DeviceDatas)) {
      return false;
    }
    return equals(this.documents, ((DeviceDatas)other).documents);
  }
  
  @Override
  public int hashCode()
  {
    int hash = this.hashCode;
    int result = hash;
    if (hash == 0)
    {
      if (this.documents != null) {
        hash = this.documents.hashCode();
      } else {
        // A null list hashes to 1, the same value List.hashCode gives an empty list, so an absent
        // list and an empty one land on the same hash.
        hash = 1;
      }
      result = hash;
      // Cached for later calls; a list whose hash is 0 is recomputed each time, since 0 marks the
      // cache as empty.
      this.hashCode = hash;
    }
    return result;
  }
  
  public static final class Builder
    extends Message.Builder<DeviceDatas>
  {
    public List<DeviceData> documents;
    
    public Builder() {}
    
    /**
     * Starts from an existing message's list; with a null message documents stays null.
     */
    public Builder(DeviceDatas datas)
    {
      super(datas);
      if (datas == null) {
        return;
      }
      this.documents = copyOf(datas.documents);
    }
    
    @Override
    public DeviceDatas build()
    {
      return new DeviceDatas(this);
    }
    
    /**
     * Returns the builder for chaining; the list goes through checkForNulls before being stored.
     */
    public Builder documents(List<DeviceData> documents)
    {
      this.documents = checkForNulls(documents);
      return this;
    }
  }
}

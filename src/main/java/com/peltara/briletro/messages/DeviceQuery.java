/*
 * Wire message describing a query scoped by one string guid (tag 1), with four repeated fields:
 * two string identifier lists (tags 2 and 3, tag 2 marked deprecated), a list of IosAppIdentifier
 * messages (tag 4) and a list of device guids to exclude (tag 5). Instances come from the
 * five-argument constructor or from the nested Builder, whose build hands all five builder fields
 * to a private constructor that then calls setBuilder. The constructor, equals and hashCode all
 * take the fields in tag order, even though the fields are declared in a different order.
 */
package com.peltara.briletro.messages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class DeviceQuery
    extends Message
{
  public static final List<String> DEFAULT_APK_APP_IDENTIFIERS;
  public static final List<String> DEFAULT_APP_IDENTIFIERS;
  public static final String DEFAULT_ENTERPRISE_GUID = "";
  public static final List<String> DEFAULT_EXCLUDE_DEVICE_GUIDS;
  public static final List<IosAppIdentifier> DEFAULT_IOS_APP_IDENTIFIERS;
  private static final long serialVersionUID = 0L;
  /**
   * Deprecated both as a proto field and for Java callers, yet it is still a tagged field and
   * still takes part in equals and hashCode.
   */
  @ProtoField(deprecated=true, label=Message.Label.REPEATED, tag=2, type=Message.Datatype.STRING)
  @Deprecated
  public final List<String> app_identifiers;
  @ProtoField(label=Message.Label.REPEATED, tag=3, type=Message.Datatype.STRING)
  public final List<String> apk_app_identifiers;
  @ProtoField(tag=1, type=Message.Datatype.STRING)
  public final String enterprise_guid;
  @ProtoField(label=Message.Label.REPEATED, tag=5, type=Message.Datatype.STRING)
  public final List<String> exclude_device_guids;
  @ProtoField(label=Message.Label.REPEATED, messageType=IosAppIdentifier.class, tag=4)
  public final List<IosAppIdentifier> ios_app_identifiers;
  
  /**
   * Assigns the four list defaults, each an empty list standing for an absent repeated field; the
   * constructor does not apply them.
   */
  static
  {
    DEFAULT_APP_IDENTIFIERS = Collections.emptyList();
    DEFAULT_APK_APP_IDENTIFIERS = Collections.emptyList();
    DEFAULT_IOS_APP_IDENTIFIERS = Collections.emptyList();
    DEFAULT_EXCLUDE_DEVICE_GUIDS = Collections.emptyList();
  }
  
  /**
   * Parameters follow tag order 1 to 5. Three of them are List<String>, so the compiler cannot
   * catch a swap, and swapping two arguments would silently move identifiers into the wrong field.
   */
  public DeviceQuery(String enterprise_guid, List<String> app_identifiers, List<String> apk_app_identifiers, List<IosAppIdentifier> ios_app_identifiers, List<String> exclude_device_guids)
  {
    this.enterprise_guid = enterprise_guid;
    this.app_identifiers = immutableCopyOf(app_identifiers);
    this.apk_app_identifiers = immutableCopyOf(apk_app_identifiers);
    this.ios_app_identifiers = immutableCopyOf(ios_app_identifiers);
    this.exclude_device_guids = immutableCopyOf(exclude_device_guids);
  }
  
  private DeviceQuery(Builder builder)
  {
    // Passes the builder fields in the same tag order the public constructor expects; a mismatch
    // here would cross the string lists without any error.
    this(builder.enterprise_guid, builder.app_identifiers, builder.apk_app_identifiers, builder.ios_app_identifiers, builder.exclude_device_guids);
    setBuilder(builder);
  }
  
  @Override
  public boolean equals(Object other)
  {
    if (other == this) {
      return true;
    }
    if (!(other instanceof DeviceQuery)) {
      return false;
    }
    // Checks the fields in tag order and stops at the first difference; every field, including the
    // deprecated list, must match.
    DeviceQuery query = (DeviceQuery)other;
    if (!equals(this.enterprise_guid, query.enterprise_guid)) {
      return false;
    }
    if (!equals(this.app_identifiers, query.app_identifiers)) {
      return false;
    }
    if (!equals(this.apk_app_identifiers, query.apk_app_identifiers)) {
      return false;
    }
    if (!equals(this.ios_app_identifiers, query.ios_app_identifiers)) {
      return false;
    }
    return equals(this.exclude_device_guids, query.exclude_device_guids);
  }
  
  @Override
  public int hashCode()
  {
    // Folds in tag order as (((g * 37 + a) * 37 + k) * 37 + i) * 37 + e, where a null guid counts
    // as 0 and a null list counts as 1. For example, with every field null: 1, then 38, 1407, and
    // finally 52060. Large values wrap around as int, which is acceptable for a hash.
    int hash = this.hashCode;
    int result = hash;
    if (hash == 0)
    {
      int fieldHash;
      if (this.enterprise_guid != null) {
        fieldHash = this.enterprise_guid.hashCode();
      } else {
        fieldHash = 0;
      }
      int partial = fieldHash * 37;
      if (this.app_identifiers != null) {
        fieldHash = this.app_identifiers.hashCode();
      } else {
        fieldHash = 1;
      }
      partial = (partial + fieldHash) * 37;
      if (this.apk_app_identifiers != null) {
        fieldHash = this.apk_app_identifiers.hashCode();
      } else {
        fieldHash = 1;
      }
      partial = (partial + fieldHash) * 37;
      if (this.ios_app_identifiers != null) {
        fieldHash = this.ios_app_identifiers.hashCode();
      } else {
        fieldHash = 1;
      }
      partial = (partial + fieldHash) * 37;
      if (this.exclude_device_guids != null) {
        fieldHash = this.exclude_device_guids.hashCode();
      } else {
        fieldHash = 1;
      }
      result = partial + fieldHash;
      this.hashCode = result;
    }
    return result;
  }
  
  public static final class Builder
    extends Message.Builder<DeviceQuery>
  {
    /**
     * Builder fields are public and may be set directly or through the setters; build reads them
     * by name, so their order here is irrelevant.
     */
    public List<String> app_identifiers;
    public List<String> apk_app_identifiers;
    public String enterprise_guid;
    public List<String> exclude_device_guids;
    public List<IosAppIdentifier> ios_app_identifiers;
    
    public Builder() {}
    
    /**
     * Seeds every field from an existing query, so a changed copy can be built; with a null query
     * all five fields stay null.
     */
    public Builder(DeviceQuery query)
    {
      super(query);
      if (query == null) {
        return;
      }
      this.enterprise_guid = query.enterprise_guid;
      this.app_identifiers = copyOf(query.app_identifiers);
      this.apk_app_identifiers = copyOf(query.apk_app_identifiers);
      this.ios_app_identifiers = copyOf(query.ios_app_identifiers);
      this.exclude_device_guids = copyOf(query.exclude_device_guids);
    }
    
    @Override
    public DeviceQuery build()
    {
      return new DeviceQuery(this);
    }
    
    /**
     * List setters pass the list through checkForNulls before storing it and return the builder
     * for chaining.
     */
    public Builder apk_app_identifiers(List<String> apk_app_identifiers)
    {
      this.apk_app_identifiers = checkForNulls(apk_app_identifiers);
      return this;
    }
    
    /**
     * Deprecated to match the message field; setting it still sends tag 2.
     */
    @Deprecated
    public Builder app_identifiers(List<String> app_identifiers)
    {
      this.app_identifiers = checkForNulls(app_identifiers);
      return this;
    }
    
    public Builder enterprise_guid(String enterprise_guid)
    {
      this.enterprise_guid = enterprise_guid;
      return this;
    }
    
    public Builder exclude_device_guids(List<String> exclude_device_guids)
    {
      this.exclude_device_guids = checkForNulls(exclude_device_guids);
      return this;
    }
    
    public Builder ios_app_identifiers(List<IosAppIdentifier> ios_app_identifiers)
    {
      this.ios_app_identifiers = checkForNulls(ios_app_identifiers);
      return this;
    }
  }
}

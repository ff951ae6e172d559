/*
 * Immutable protocol-buffer message for a tenant record: company name and details, postal address,
 * domains, website, phone, a keymaster_guid, and two region fields, one of which (region_code) is
 * deprecated. Callers either pass all fifteen values to the public constructor or fill a Builder
 * and call build(), which routes through the private constructor. equals and hashCode cover every
 * field, and hashCode caches its result in the hashCode field inherited from Message. The Builder
 * can also be seeded from an existing Tenant to produce a changed copy.
 */
package com.peltara.partner.api;

import com.peltara.local.data.hosting.RegionCodes;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.ENUM;
import static com.squareup.wire.Message.Datatype.STRING;

/**
 * Defines a tenant in the system.
 */
public final class Tenant extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * The constructors never apply these defaults. A field that is not given stays null in the
   * object, so any fallback to these values has to happen outside this class.
   */
  public static final String DEFAULT_COMPANY_NAME = "";
  public static final String DEFAULT_COMPANY_DETAILS = "";
  public static final String DEFAULT_STREET_ADDRESS_1 = "";
  public static final String DEFAULT_STREET_ADDRESS_2 = "";
  public static final String DEFAULT_CITY = "";
  public static final String DEFAULT_STATE = "";
  public static final String DEFAULT_ZIP = "";
  public static final String DEFAULT_COUNTRY = "";
  public static final String DEFAULT_COMPANY_DOMAIN = "";
  public static final String DEFAULT_EMAIL_DOMAIN = "";
  public static final String DEFAULT_COMPANY_WEBSITE = "";
  public static final String DEFAULT_COMPANY_PHONE = "";
  public static final String DEFAULT_KEYMASTER_GUID = "";
  /**
   * This is the only default that is not an empty string.
   */
  public static final RegionCodes DEFAULT_REGION_CODE = RegionCodes.US;
  public static final String DEFAULT_REGION = "";

  /**
   * The tag numbers, not the declaration order, identify each field in the encoded form. Changing
   * a tag breaks compatibility with data already written.
   */
  @ProtoField(tag = 1, type = STRING)
  public final String company_name;

  @ProtoField(tag = 2, type = STRING)
  public final String company_details;

  @ProtoField(tag = 3, type = STRING)
  public final String street_address_1;

  @ProtoField(tag = 4, type = STRING)
  public final String street_address_2;

  @ProtoField(tag = 5, type = STRING)
  public final String city;

  @ProtoField(tag = 6, type = STRING)
  public final String state;

  @ProtoField(tag = 7, type = STRING)
  public final String zip;

  @ProtoField(tag = 8, type = STRING)
  public final String country;

  @ProtoField(tag = 9, type = STRING)
  public final String company_domain;

  @ProtoField(tag = 10, type = STRING)
  public final String email_domain;

  @ProtoField(tag = 11, type = STRING)
  public final String company_website;

  @ProtoField(tag = 12, type = STRING)
  public final String company_phone;

  @ProtoField(tag = 13, type = STRING)
  public final String keymaster_guid;

  /**
   * Although deprecated, region_code is still set by the constructors and the Builder, and it is
   * still part of equals and hashCode. The newer string field region is separate and is not
   * derived from it.
   */
  @Deprecated
  @ProtoField(tag = 14, type = ENUM, deprecated = true)
  public final RegionCodes region_code;

  @ProtoField(tag = 15, type = STRING)
  public final String region;

  /**
   * Arguments are positional and are stored unchecked, so any of them may be null. Fourteen of the
   * fifteen parameters are Strings, so two swapped arguments still compile.
   */
  public Tenant(String company_name, String company_details, String street_address_1, String street_address_2, 
      String city, String state, String zip, String country, String company_domain, String email_domain, 
      String company_website, String company_phone, String keymaster_guid, RegionCodes region_code, String region) {
    super();
    this.company_name = company_name;
    this.company_details = company_details;
    this.street_address_1 = street_address_1;
    this.street_address_2 = street_address_2;
    this.city = city;
    this.state = state;
    this.zip = zip;
    this.country = country;
    this.company_domain = company_domain;
    this.email_domain = email_domain;
    this.company_website = company_website;
    this.company_phone = company_phone;
    this.keymaster_guid = keymaster_guid;
    this.region_code = region_code;
    this.region = region;
  }

  /**
   * Copies the builder's current values into the final fields. Later changes to the builder's
   * fields do not reach a Tenant that has already been built.
   */
  private Tenant(Builder builder) {
    this(builder.company_name, builder.company_details, builder.street_address_1, builder.street_address_2, builder.city,
        builder.state, builder.zip, builder.country, builder.company_domain, builder.email_domain, builder.company_website,
        builder.company_phone, builder.keymaster_guid, builder.region_code, builder.region);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    // The instanceof test also rejects null. The remaining fields are compared pairwise with the
    // two-argument equals helper inherited from Message.
    if (other == this) return true;
    if (!(other instanceof Tenant)) return false;
    Tenant o = (Tenant) other;
    return equals(company_name, o.company_name)
        && equals(company_details, o.company_details)
        && equals(street_address_1, o.street_address_1)
        && equals(street_address_2, o.street_address_2)
        && equals(city, o.city)
        && equals(state, o.state)
        && equals(zip, o.zip)
        && equals(country, o.country)
        && equals(company_domain, o.company_domain)
        && equals(email_domain, o.email_domain)
        && equals(company_website, o.company_website)
        && equals(company_phone, o.company_phone)
        && equals(keymaster_guid, o.keymaster_guid)
        && equals(region_code, o.region_code)
        && equals(region, o.region);
  }

  @Override
  public int hashCode() {
    // A cached value of 0 means "not yet computed". A hash that really works out to 0, such as
    // when every field is null, is therefore recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      // Each step multiplies the running total by 37, with normal int overflow wrapping, and adds
      // the next field's hash, using 0 for null. For example, with only city set, city's hash ends
      // up multiplied by 37 ten times, once for each of the ten later fields.
      result = company_name != null ? company_name.hashCode() : 0;
      result = result * 37 + (company_details != null ? company_details.hashCode() : 0);
      result = result * 37 + (street_address_1 != null ? street_address_1.hashCode() : 0);
      result = result * 37 + (street_address_2 != null ? street_address_2.hashCode() : 0);
      result = result * 37 + (city != null ? city.hashCode() : 0);
      result = result * 37 + (state != null ? state.hashCode() : 0);
      result = result * 37 + (zip != null ? zip.hashCode() : 0);
      result = result * 37 + (country != null ? country.hashCode() : 0);
      result = result * 37 + (company_domain != null ? company_domain.hashCode() : 0);
      result = result * 37 + (email_domain != null ? email_domain.hashCode() : 0);
      result = result * 37 + (company_website != null ? company_website.hashCode() : 0);
      result = result * 37 + (company_phone != null ? company_phone.hashCode() : 0);
      result = result * 37 + (keymaster_guid != null ? keymaster_guid.hashCode() : 0);
      // region_code is an enum, and enum hashCode is identity-based. The value is stable within
      // one JVM run but not across runs.
      result = result * 37 + (region_code != null ? region_code.hashCode() : 0);
      result = result * 37 + (region != null ? region.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * A mutable collector with public fields. Each setter assigns one field and returns this for
   * chaining, and build() can be called repeatedly to create independent Tenants.
   */
  public static final class Builder extends Message.Builder<Tenant> {

    public String company_name;
    public String company_details;
    public String street_address_1;
    public String street_address_2;
    public String city;
    public String state;
    public String zip;
    public String country;
    public String company_domain;
    public String email_domain;
    public String company_website;
    public String company_phone;
    public String keymaster_guid;
    public RegionCodes region_code;
    public String region;

    public Builder() {
      super();
    }

    /**
     * A null message leaves every field null, the same as the no-argument constructor. Otherwise
     * all fifteen field references are copied over.
     */
    public Builder(Tenant message) {
      super(message);
      if (message == null) return;
      this.company_name = message.company_name;
      this.company_details = message.company_details;
      this.street_address_1 = message.street_address_1;
      this.street_address_2 = message.street_address_2;
      this.city = message.city;
      this.state = message.state;
      this.zip = message.zip;
      this.country = message.country;
      this.company_domain = message.company_domain;
      this.email_domain = message.email_domain;
      this.company_website = message.company_website;
      this.company_phone = message.company_phone;
      this.keymaster_guid = message.keymaster_guid;
      this.region_code = message.region_code;
      this.region = message.region;
    }

    public Builder company_name(String company_name) {
      this.company_name = company_name;
      return this;
    }

    public Builder company_details(String company_details) {
      this.company_details = company_details;
      return this;
    }

    public Builder street_address_1(String street_address_1) {
      this.street_address_1 = street_address_1;
      return this;
    }

    public Builder street_address_2(String street_address_2) {
      this.street_address_2 = street_address_2;
      return this;
    }

    public Builder city(String city) {
      this.city = city;
      return this;
    }

    public Builder state(String state) {
      this.state = state;
      return this;
    }

    public Builder zip(String zip) {
      this.zip = zip;
      return this;
    }

    public Builder country(String country) {
      this.country = country;
      return this;
    }

    public Builder company_domain(String company_domain) {
      this.company_domain = company_domain;
      return this;
    }

    public Builder email_domain(String email_domain) {
      this.email_domain = email_domain;
      return this;
    }

    public Builder company_website(String company_website) {
      this.company_website = company_website;
      return this;
    }

    public Builder company_phone(String company_phone) {
      this.company_phone = company_phone;
      return this;
    }

    public Builder keymaster_guid(String keymaster_guid) {
      this.keymaster_guid = keymaster_guid;
      return this;
    }

    /**
     * Deprecated to match the region_code field.
     */
    @Deprecated
    public Builder region_code(RegionCodes region_code) {
      this.region_code = region_code;
      return this;
    }

    public Builder region(String region) {
      this.region = region;
      return this;
    }

    /**
     * No validation happens here, so a Tenant can be built with every field null.
     */
    @Override
    public Tenant build() {
      return new Tenant(this);
    }
  }

}

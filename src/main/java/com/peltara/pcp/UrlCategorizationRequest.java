/*
 * Immutable protocol-buffer message carrying the parts of a URL to be categorized: domain, scheme
 * and path, plus a device_guid_hash and a user agent. All five fields are strings and may be null.
 * A Builder gathers them, and build() feeds them through the private constructor to the public
 * one. equals compares all five fields, and hashCode caches its result in the field inherited from
 * Message.
 */
package com.peltara.pcp;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;

public final class UrlCategorizationRequest extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * The constructors never apply these defaults, so an unset field stays null.
   */
  public static final String DEFAULT_DOMAIN = "";
  public static final String DEFAULT_DEVICE_GUID_HASH = "";
  public static final String DEFAULT_SCHEME = "";
  public static final String DEFAULT_PATH = "";
  public static final String DEFAULT_USER_AGENT = "";

  /**
   * Here the tags 1 to 5 follow declaration order.
   */
  @ProtoField(tag = 1, type = STRING)
  public final String domain;

  @ProtoField(tag = 2, type = STRING)
  public final String device_guid_hash;

  @ProtoField(tag = 3, type = STRING)
  public final String scheme;

  @ProtoField(tag = 4, type = STRING)
  public final String path;

  @ProtoField(tag = 5, type = STRING)
  public final String user_agent;

  /**
   * Arguments are positional and all five are Strings, so two swapped arguments still compile.
   */
  public UrlCategorizationRequest(String domain, String device_guid_hash, String scheme, String path, String user_agent) {
    super();
    this.domain = domain;
    this.device_guid_hash = device_guid_hash;
    this.scheme = scheme;
    this.path = path;
    this.user_agent = user_agent;
  }

  /**
   * Reads the builder's values once. Later changes to the builder do not affect this request.
   */
  private UrlCategorizationRequest(Builder builder) {
    this(builder.domain, builder.device_guid_hash, builder.scheme, builder.path, builder.user_agent);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    // The instanceof test also rejects null.
    if (other == this) return true;
    if (!(other instanceof UrlCategorizationRequest)) return false;
    UrlCategorizationRequest o = (UrlCategorizationRequest) other;
    return equals(domain, o.domain)
        && equals(device_guid_hash, o.device_guid_hash)
        && equals(scheme, o.scheme)
        && equals(path, o.path)
        && equals(user_agent, o.user_agent);
  }

  @Override
  public int hashCode() {
    // A cached 0 means "not yet computed", so a request with every field null, whose hash is 0, is
    // rehashed on every call.
    int result = hashCode;
    if (result == 0) {
      // domain's hash is multiplied by 37 four times, giving a factor of 37^4 = 1,874,161. For
      // example, if only domain is set to "a" (hash 97), the result is 97 × 1,874,161 =
      // 181,793,617.
      result = domain != null ? domain.hashCode() : 0;
      result = result * 37 + (device_guid_hash != null ? device_guid_hash.hashCode() : 0);
      result = result * 37 + (scheme != null ? scheme.hashCode() : 0);
      result = result * 37 + (path != null ? path.hashCode() : 0);
      result = result * 37 + (user_agent != null ? user_agent.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * A mutable collector with public fields. Each setter returns this for chaining.
   */
  public static final class Builder extends Message.Builder<UrlCategorizationRequest> {

    public String domain;
    public String device_guid_hash;
    public String scheme;
    public String path;
    public String user_agent;

    public Builder() {
      super();
    }

    /**
     * A null message leaves all five fields null.
     */
    public Builder(UrlCategorizationRequest message) {
      super(message);
      if (message == null) return;
      this.domain = message.domain;
      this.device_guid_hash = message.device_guid_hash;
      this.scheme = message.scheme;
      this.path = message.path;
      this.user_agent = message.user_agent;
    }

    public Builder domain(String domain) {
      this.domain = domain;
      return this;
    }

    public Builder device_guid_hash(String device_guid_hash) {
      this.device_guid_hash = device_guid_hash;
      return this;
    }

    public Builder scheme(String scheme) {
      this.scheme = scheme;
      return this;
    }

    public Builder path(String path) {
      this.path = path;
      return this;
    }

    public Builder user_agent(String user_agent) {
      this.user_agent = user_agent;
      return this;
    }

    /**
     * No validation happens here, so every field may be null.
     */
    @Override
    public UrlCategorizationRequest build() {
      return new UrlCategorizationRequest(this);
    }
  }

}

/*
 * Wire protobuf message with seven fields on tags 1 to 7. The constructor stores an unmodifiable
 * copy of the category list, and equals and hashCode cover every field. Instances are made either
 * directly or through Builder, whose build hands the builder's fields to the constructor and then
 * records the builder with setBuilder. RequestStatus gives each status its wire number.
 */
package com.peltara.pcp;

import com.peltara.briletro.messages.safe_browsing.URLDeviceResponse;
import com.peltara.briletro.messages.safe_browsing.URLReportingReason;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.BOOL;
import static com.squareup.wire.Message.Datatype.ENUM;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT64;
import static com.squareup.wire.Message.Label.REPEATED;

/**
 * The categorization service's answer to a UrlCategorizationRequest, carried base64-encoded in the
 * TXT answer: the request's status, the URL's categories, whether they cascade, the policy that
 * rated it, a status message, the reason the URL is reported for (none for a clean URL) and what
 * the policy asks the device to do.
 */
public final class UrlCategorizationResponse extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * These are values for callers to fall back on when a field is null; neither the constructor nor
   * build substitutes them.
   */
  public static final RequestStatus DEFAULT_STATUS_CODE = RequestStatus.SUCCESS;
  public static final List<Long> DEFAULT_CATEGORIES = Collections.emptyList();
  public static final Boolean DEFAULT_CASCADE = false;
  public static final String DEFAULT_POLICY_GUID = "";
  public static final String DEFAULT_STATUS_MESSAGE = "";
  /**
   * The reputation has no default, so a missing one stays null.
   */
  public static final URLReportingReason DEFAULT_REPUTATION = null;
  public static final URLDeviceResponse DEFAULT_CASCADE_TYPE = URLDeviceResponse.NONE;

  @ProtoField(tag = 1, type = ENUM)
  public final RequestStatus status_code;

  /**
   * This is a repeated uint64 field read into Java longs, so a value above Long.MAX_VALUE shows up
   * as negative.
   */
  @ProtoField(tag = 2, type = UINT64, label = REPEATED)
  public final List<Long> categories;

  @ProtoField(tag = 3, type = BOOL)
  public final Boolean cascade;

  @ProtoField(tag = 4, type = STRING)
  public final String policy_guid;

  @ProtoField(tag = 5, type = STRING)
  public final String status_message;

  @ProtoField(tag = 6, type = ENUM)
  public final URLReportingReason reputation;

  @ProtoField(tag = 7, type = ENUM)
  public final URLDeviceResponse cascade_type;

  public UrlCategorizationResponse(RequestStatus status_code, List<Long> categories, Boolean cascade, String policy_guid,
      String status_message, URLReportingReason reputation, URLDeviceResponse cascade_type) {
    super();
    this.status_code = status_code;
    // immutableCopyOf stores an unmodifiable copy, so later changes to the caller's list don't
    // show through the message.
    this.categories = immutableCopyOf(categories);
    this.cascade = cascade;
    this.policy_guid = policy_guid;
    this.status_message = status_message;
    this.reputation = reputation;
    this.cascade_type = cascade_type;
  }

  private UrlCategorizationResponse(Builder builder) {
    this(builder.status_code, builder.categories, builder.cascade, builder.policy_guid, builder.status_message,
        builder.reputation, builder.cascade_type);
    // setBuilder carries over what the builder holds beyond the seven fields, such as unknown
    // fields read from the wire.
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UrlCategorizationResponse)) return false;
    UrlCategorizationResponse o = (UrlCategorizationResponse) other;
    // Each field is compared with Message's null-tolerant equals, so two null fields count as
    // equal.
    return equals(status_code, o.status_code)
        && equals(categories, o.categories)
        && equals(cascade, o.cascade)
        && equals(policy_guid, o.policy_guid)
        && equals(status_message, o.status_message)
        && equals(reputation, o.reputation)
        && equals(cascade_type, o.cascade_type);
  }

  @Override
  public int hashCode() {
    // The hash is cached in Message's hashCode field, where 0 means not yet computed; a message
    // whose hash really is 0 recomputes it on every call.
    int result = hashCode;
    if (result == 0) {
      result = status_code != null ? status_code.hashCode() : 0;
      // Null categories add 1 rather than the 0 used for the other null fields, and each step
      // multiplies by 37. For example, with status hash h and an empty list (whose hash is 1),
      // result becomes h*37+1 before cascade is added.
      result = result * 37 + (categories != null ? categories.hashCode() : 1);
      result = result * 37 + (cascade != null ? cascade.hashCode() : 0);
      result = result * 37 + (policy_guid != null ? policy_guid.hashCode() : 0);
      result = result * 37 + (status_message != null ? status_message.hashCode() : 0);
      result = result * 37 + (reputation != null ? reputation.hashCode() : 0);
      result = result * 37 + (cascade_type != null ? cascade_type.hashCode() : 0);
      // The cache is written without synchronization; any thread computes the same value from the
      // final fields.
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<UrlCategorizationResponse> {

    public RequestStatus status_code;
    public List<Long> categories;
    public Boolean cascade;
    public String policy_guid;
    public String status_message;
    public URLReportingReason reputation;
    public URLDeviceResponse cascade_type;

    public Builder() {
      super();
    }

    public Builder status_code(RequestStatus status_code) {
      this.status_code = status_code;
      return this;
    }

    public Builder categories(List<Long> categories) {
      // checkForNulls throws on a null element, so a list with a null entry fails here, when it is
      // set.
      this.categories = checkForNulls(categories);
      return this;
    }

    public Builder cascade(Boolean cascade) {
      this.cascade = cascade;
      return this;
    }

    public Builder policy_guid(String policy_guid) {
      this.policy_guid = policy_guid;
      return this;
    }

    public Builder status_message(String status_message) {
      this.status_message = status_message;
      return this;
    }

    public Builder reputation(URLReportingReason reputation) {
      this.reputation = reputation;
      return this;
    }

    public Builder cascade_type(URLDeviceResponse cascade_type) {
      this.cascade_type = cascade_type;
      return this;
    }

    @Override
    public UrlCategorizationResponse build() {
      // Fields left unset stay null in the message; build fills in no defaults and requires no
      // field.
      return new UrlCategorizationResponse(this);
    }
  }

  /**
   * How the service handled the request.
   */
  public enum RequestStatus implements ProtoEnum {
    /**
     * The number given to each constant is what getValue returns and what goes on the wire.
     */
    SUCCESS(0),
    NOT_FOUND(1),
    BAD_REQUEST(2),
    AUTH_ERROR(3),
    UNEXPECTED_ERROR(4);

    private final int value;

    RequestStatus(int value) {
      this.value = value;
    }

    @Override
    public int getValue() {
      return value;
    }
  }
}

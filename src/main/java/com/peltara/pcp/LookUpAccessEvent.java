/*
 * Immutable protocol-buffer message recording one lookup access: the client's user agent, device
 * and session ids, region, interface type, request host and path, a received-at value and elapsed
 * time, the response status, and a repeated list of category numbers. Two nested enums carry the
 * interface type and response status values. A Builder collects the fields and build() passes them
 * through the private constructor into the public one. The category list is copied on the way in,
 * and hashCode caches its result in the field inherited from Message.
 */
package com.peltara.pcp;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Datatype.ENUM;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;

public final class LookUpAccessEvent extends Message {

  private static final long serialVersionUID = 0L;

  /**
   * The constructors never apply these defaults. An unset field stays null in the object.
   */
  public static final String DEFAULT_USER_AGENT = "";
  public static final String DEFAULT_DEVICE_ID = "";
  public static final String DEFAULT_SESSION_ID = "";
  public static final String DEFAULT_REGION = "";
  public static final InterfaceType DEFAULT_INTERFACE_TYPE = InterfaceType.DOH;
  public static final String DEFAULT_REQUEST_HOST = "";
  public static final String DEFAULT_REQUEST_PATH = "";
  public static final Long DEFAULT_REQUEST_RECEIVED_AT = 0L;
  /**
   * Points at the same constant as DEFAULT_REQUEST_RECEIVED_AT, so both defaults are 0L.
   */
  public static final Long DEFAULT_ELAPSED_TIME = DEFAULT_REQUEST_RECEIVED_AT;
  public static final ResponseStatus DEFAULT_RESPONSE_STATUS = ResponseStatus.SUCCESS;
  /**
   * An empty list from Collections.emptyList(), which cannot be modified.
   */
  public static final List<Long> DEFAULT_CATEGORIES = Collections.emptyList();

  /**
   * getValue() supplies the number written on the wire. The constants can be reordered without
   * effect, but their numbers must not change.
   */
  public enum InterfaceType implements ProtoEnum {
    DOH(0),
    DOT(1),
    DOU(2),
    REST(3),
    ADM(4);

    private final int value;
    private InterfaceType(int value) {
      this.value = value;
    }

    @Override public int getValue() {
      return value;
    }
  }

  /**
   * SUCCESS has the wire number 0.
   */
  public enum ResponseStatus implements ProtoEnum {
    SUCCESS(0),
    AUTH_ERROR(1),
    BAD_REQUEST(2),
    UNEXPECTED_ERROR(3);

    private final int value;
    private ResponseStatus(int value) {
      this.value = value;
    }

    @Override public int getValue() {
      return value;
    }
  }

  @ProtoField(tag = 1, type = STRING)
  public final String user_agent;

  @ProtoField(tag = 2, type = STRING)
  public final String device_id;

  /**
   * Declaration order does not follow tag order: session_id is tag 9 but sits between tags 2 and
   * 3. Only the tag identifies a field in the encoded form.
   */
  @ProtoField(tag = 9, type = STRING)
  public final String session_id;

  @ProtoField(tag = 3, type = STRING)
  public final String region;

  @ProtoField(tag = 4, type = ENUM)
  public final InterfaceType interface_type;

  @ProtoField(tag = 5, type = STRING)
  public final String request_host;

  @ProtoField(tag = 6, type = STRING)
  public final String request_path;

  /**
   * Both int64 fields are boxed Longs, so null stands for "not set".
   */
  @ProtoField(tag = 7, type = INT64)
  public final Long request_received_at;

  @ProtoField(tag = 10, type = INT64)
  public final Long elapsed_time;

  @ProtoField(tag = 8, type = ENUM)
  public final ResponseStatus response_status;

  /**
   * A repeated field, so any number of category values can be stored, including none.
   */
  @ProtoField(tag = 11, type = INT64, label = REPEATED)
  public final List<Long> categories;

  /**
   * Fields are stored as given, except categories, which goes through immutableCopyOf. That makes
   * the event hold its own list rather than the caller's.
   */
  public LookUpAccessEvent(String user_agent, String device_id, String session_id, String region, InterfaceType interface_type, String request_host, String request_path, Long request_received_at, Long elapsed_time, ResponseStatus response_status, List<Long> categories) {
    super();
    this.user_agent = user_agent;
    this.device_id = device_id;
    this.session_id = session_id;
    this.region = region;
    this.interface_type = interface_type;
    this.request_host = request_host;
    this.request_path = request_path;
    this.request_received_at = request_received_at;
    this.elapsed_time = elapsed_time;
    this.response_status = response_status;
    this.categories = immutableCopyOf(categories);
  }

  /**
   * The builder's values are read once, so changes to the builder after build() do not affect this
   * event.
   */
  private LookUpAccessEvent(Builder builder) {
    this(builder.user_agent, builder.device_id, builder.session_id, builder.region, builder.interface_type, builder.request_host, builder.request_path, builder.request_received_at, builder.elapsed_time, builder.response_status, builder.categories);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object other) {
    // The instanceof test also rejects null. Each field is compared with the two-argument equals
    // helper from Message, and for categories that comparison is a list comparison.
    if (other == this) return true;
    if (!(other instanceof LookUpAccessEvent)) return false;
    LookUpAccessEvent o = (LookUpAccessEvent) other;
    return equals(user_agent, o.user_agent)
        && equals(device_id, o.device_id)
        && equals(session_id, o.session_id)
        && equals(region, o.region)
        && equals(interface_type, o.interface_type)
        && equals(request_host, o.request_host)
        && equals(request_path, o.request_path)
        && equals(request_received_at, o.request_received_at)
        && equals(elapsed_time, o.elapsed_time)
        && equals(response_status, o.response_status)
        && equals(categories, o.categories);
  }

  @Override
  public int hashCode() {
    // The cached hash is recomputed whenever its value is 0.
    int result = hashCode;
    if (result == 0) {
      result = user_agent != null ? user_agent.hashCode() : 0;
      result = result * 37 + (device_id != null ? device_id.hashCode() : 0);
      result = result * 37 + (session_id != null ? session_id.hashCode() : 0);
      result = result * 37 + (region != null ? region.hashCode() : 0);
      result = result * 37 + (interface_type != null ? interface_type.hashCode() : 0);
      result = result * 37 + (request_host != null ? request_host.hashCode() : 0);
      result = result * 37 + (request_path != null ? request_path.hashCode() : 0);
      result = result * 37 + (request_received_at != null ? request_received_at.hashCode() : 0);
      result = result * 37 + (elapsed_time != null ? elapsed_time.hashCode() : 0);
      result = result * 37 + (response_status != null ? response_status.hashCode() : 0);
      // Unlike the other fields, a null categories list contributes 1 rather than 0. For example,
      // with every field null, the running total stays 0 until this step, which then gives 0 * 37
      // + 1 = 1.
      result = result * 37 + (categories != null ? categories.hashCode() : 1);
      hashCode = result;
    }
    return result;
  }

  /**
   * A mutable collector with public fields. Each setter returns this for chaining, and build()
   * creates a new event on each call.
   */
  public static final class Builder extends Message.Builder<LookUpAccessEvent> {

    public String user_agent;
    public String device_id;
    public String session_id;
    public String region;
    public InterfaceType interface_type;
    public String request_host;
    public String request_path;
    public Long request_received_at;
    public Long elapsed_time;
    public ResponseStatus response_status;
    public List<Long> categories;

    public Builder() {
      super();
    }

    /**
     * A null message leaves every field null. Otherwise the scalar fields are copied by reference
     * and categories is given a copy of the message's list through copyOf.
     */
    public Builder(LookUpAccessEvent message) {
      super(message);
      if (message == null) return;
      this.user_agent = message.user_agent;
      this.device_id = message.device_id;
      this.session_id = message.session_id;
      this.region = message.region;
      this.interface_type = message.interface_type;
      this.request_host = message.request_host;
      this.request_path = message.request_path;
      this.request_received_at = message.request_received_at;
      this.elapsed_time = message.elapsed_time;
      this.response_status = message.response_status;
      this.categories = copyOf(message.categories);
    }

    public Builder user_agent(String user_agent) {
      this.user_agent = user_agent;
      return this;
    }

    public Builder device_id(String device_id) {
      this.device_id = device_id;
      return this;
    }

    public Builder session_id(String session_id) {
      this.session_id = session_id;
      return this;
    }

    public Builder region(String region) {
      this.region = region;
      return this;
    }

    public Builder interface_type(InterfaceType interface_type) {
      this.interface_type = interface_type;
      return this;
    }

    public Builder request_host(String request_host) {
      this.request_host = request_host;
      return this;
    }

    public Builder request_path(String request_path) {
      this.request_path = request_path;
      return this;
    }

    public Builder request_received_at(Long request_received_at) {
      this.request_received_at = request_received_at;
      return this;
    }

    public Builder elapsed_time(Long elapsed_time) {
      this.elapsed_time = elapsed_time;
      return this;
    }

    public Builder response_status(ResponseStatus response_status) {
      this.response_status = response_status;
      return this;
    }

    /**
     * checkForNulls vets the supplied list for null elements before storing it.
     */
    public Builder categories(List<Long> categories) {
      this.categories = checkForNulls(categories);
      return this;
    }

    /**
     * No field is required, so build() succeeds even on an empty builder.
     */
    @Override
    public LookUpAccessEvent build() {
      return new LookUpAccessEvent(this);
    }
  }

}

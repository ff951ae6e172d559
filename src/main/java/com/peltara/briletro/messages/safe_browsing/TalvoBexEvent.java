/*
 * Defines an immutable Wire protocol-buffer message for one URL detection on a device, plus a
 * nested URLCategorizationContext message holding the vendor and category ids behind the decision.
 * Each message is made either through its public all-fields constructor or through its nested
 * Builder, whose build() passes the builder to a private constructor that reads the builder's
 * fields and then calls setBuilder. The @ProtoField tags, not the order of the fields, decide the
 * encoding, so changing a tag changes the wire format. equals compares every declared field, and
 * hashCode combines them in the same order and caches the result in Message's hashCode field.
 */
package com.peltara.briletro.messages.safe_browsing;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class TalvoBexEvent extends Message {

    /**
     * Carries a vendor authority string and a repeated list of int64 category ids, and is nested
     * in the outer message as its context field.
     */
    public static final class URLCategorizationContext extends Message {

        private static final long serialVersionUID = 0L;

        public static final String DEFAULT_VENDOR_AUTHORITY = "";
        /**
         * The repeated field's default is the shared empty list from Collections rather than null.
         */
        public static final List<Long> DEFAULT_CATEGORIES = Collections.emptyList();

        @ProtoField(tag = 1, type = Message.Datatype.STRING)
        public final String vendor_authority;

        // categories which this url falls into
        @ProtoField(tag = 10, type = Message.Datatype.INT64, label = Message.Label.REPEATED)
        public final List<Long> categories;


        /**
         * Only the list goes through Message.immutableCopyOf; vendor_authority is stored exactly
         * as passed, null included.
         */
        public URLCategorizationContext(String vendor_authority, List<Long> categories) {
            this.vendor_authority = vendor_authority;
            this.categories = Message.immutableCopyOf(categories);
        }

        /**
         * Reached only from build(): the field constructor runs first, then setBuilder hands the
         * builder to Message so data that Message.Builder holds, such as unknown fields in Wire,
         * is kept as well.
         */
        private URLCategorizationContext(Builder builder) {
            this(builder.vendor_authority, builder.categories);
            setBuilder(builder);
        }

        @Override
        public boolean equals (Object o) {
            if (o == this) return true;
            if (!(o instanceof URLCategorizationContext)) return false;
            URLCategorizationContext other = (URLCategorizationContext) o;
            // Message's static equals helper treats two nulls as equal, so an unset field matches
            // only another unset field.
            return equals(vendor_authority, other.vendor_authority)
                && equals(categories, other.categories);
        }

        @Override
        public int hashCode () {
            // The cache field is inherited from Message and 0 means "not computed yet", so a
            // combination whose real hash is 0 is computed again on every call.
            int result = hashCode;
            if (result == 0) {
                result = vendor_authority != null ? vendor_authority.hashCode() : 0;
                // A null list adds 1 instead of 0: with both fields null the result is 0 * 37 + 1
                // = 1, and an empty list's hashCode is also 1, so null and empty categories give
                // the same hash even though equals tells them apart.
                result = result * 37 + (categories != null ? categories.hashCode() : 1);
                hashCode = result;
            }
            return result;
        }
        /**
         * Mutable builder with public fields; each setter returns this for chaining, and only the
         * categories setter checks its input.
         */
        public static final class Builder extends Message.Builder<URLCategorizationContext> {

            public String vendor_authority;
            public List<Long> categories;

            public Builder() {
            }

            /**
             * super(message) runs before the null check, so a null message yields an empty
             * builder; otherwise categories goes through copyOf rather than sharing the message's
             * list field directly.
             */
            public Builder(URLCategorizationContext message) {
                super(message);
                if (message == null) return;
                this.vendor_authority = message.vendor_authority;
                this.categories = copyOf(message.categories);
            }

            public Builder vendor_authority(String vendor_authority) {
                this.vendor_authority = vendor_authority;
                return this;
            }

            public Builder categories(List<Long> categories) {
                // checkForNulls rejects a list that contains a null element, so a bad category id
                // fails here instead of when the message is built or encoded.
                this.categories = Message.Builder.checkForNulls(categories);
                return this;
            }

            @Override
            public URLCategorizationContext build() {
                // Each call makes a new message from the builder's current fields, so one builder
                // can be changed and built again.
                return new URLCategorizationContext(this);
            }
        }
    }

    private static final long serialVersionUID                      = 0L;

    // ===============================================
    // defaults to send in a TalvoBexEvent proto
    // ===============================================
    public static final String DEFAULT_URL                          = "";
    public static final String DEFAULT_USER_AGENT                   = "";
    public static final String DEFAULT_TIMESTAMP                    = "";
    public static final String DEFAULT_EVENT_GUID                   = "";
    public static final String DEFAULT_POLICY_GUID                  = "";
    public static final URLReportingReason DEFAULT_REASON           = URLReportingReason.OBJECTIONABLE_CONTENT;
    public static final URLDeviceResponse  DEFAULT_RESPONSE         = URLDeviceResponse.NONE;
    public static final String DEFAULT_SOURCE_APP_BUNDLE            = "";
    public static final ByteString DEFAULT_SOURCE_APP_SHASUM        = ByteString.EMPTY;
    public static final Integer DEFAULT_COUNT                       = 0;
    /**
     * Uses the same boxed Integer as DEFAULT_COUNT, so both defaults are 0 and stay equal if
     * DEFAULT_COUNT changes.
     */
    public static final Integer DEFAULT_DETECTION_COUNT             = DEFAULT_COUNT;

    // url which this detection was about
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String url;

    // user agent string of the device's web browser
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String user_agent;

    /**
     * Kept as a plain string; nothing in this class parses it or checks its format.
     */
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String timestamp;

    /**
     * A plain string with no format check, like policy_guid below.
     */
    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String event_guid;

    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String policy_guid;

    /**
     * reason and response are enum-typed fields on tags 10 and 11; the fields without a type
     * attribute hold nested messages instead.
     */
    @ProtoField(tag = 10, type = Message.Datatype.ENUM)
    public final URLReportingReason reason;

    @ProtoField(tag = 11, type = Message.Datatype.ENUM)
    public final URLDeviceResponse response;

    //
    // what the user did on the device in response to this detection event
    //
    @ProtoField(tag = 12)
    public final URLUserResponse user_response;

    //
    // bundle/package id of the application that caused this URL
    //
    @ProtoField(tag = 20, type = Message.Datatype.STRING)
    public final String source_app_bundle;

    //
    // shasum of the application that calls into this url
    //
    @ProtoField(tag = 21, type = Message.Datatype.BYTES)
    public final ByteString source_app_shasum;

    /**
     * A boxed Integer, so null means the field is unset and stays distinct from a count of 0.
     */
    @ProtoField(tag = 22, type = Message.Datatype.INT32)
    public final Integer count;

    /**
     * Also a boxed Integer; a null here is independent of whether count is set.
     */
    @ProtoField(tag = 23, type = Message.Datatype.INT32)
    public final Integer detection_count;

    //
    // additional information about the decision to take this action
    //
    @ProtoField(tag = 100)
    public final URLCategorizationContext context;

    //==========================================================================
    // Constructors
    //==========================================================================

    public TalvoBexEvent (
          String url
        , String user_agent
        , String timestamp
        , String event_guid
        , String policy_guid
        , URLReportingReason reason
        , URLDeviceResponse response
        , URLUserResponse user_response
        , String source_app_bundle
        , ByteString source_app_shasum
        , Integer count
        , Integer detection_count
        , URLCategorizationContext context
    ) {
        // Every argument is stored as given with no null check or substitution, so an omitted
        // value stays null rather than taking the matching DEFAULT_ constant.
        this.url               = url;
        this.user_agent        = user_agent;
        this.timestamp         = timestamp;
        this.event_guid        = event_guid;
        this.policy_guid       = policy_guid;
        this.reason            = reason;
        this.response          = response;
        this.user_response     = user_response;
        this.source_app_bundle = source_app_bundle;
        this.source_app_shasum = source_app_shasum;
        this.count             = count;
        this.detection_count   = detection_count;
        this.context           = context;
    }

    /**
     * Arguments are passed by position and most are Strings, so swapping two, for example
     * event_guid and policy_guid, would still compile but store each value in the other's field.
     */
    private TalvoBexEvent (Builder builder) {
        this(
            builder.url,
            builder.user_agent,
            builder.timestamp,
            builder.event_guid,
            builder.policy_guid,
            builder.reason,
            builder.response,
            builder.user_response,
            builder.source_app_bundle,
            builder.source_app_shasum,
            builder.count,
            builder.detection_count,
            builder.context
        );
        // Called after all fields are set, matching the nested class, so Message can take over
        // data held in Message.Builder.
        setBuilder(builder);
    }

    @Override
    public boolean equals (Object o) {
        if (o == this) return true;
        if (!(o instanceof TalvoBexEvent)) return false;
        TalvoBexEvent other = (TalvoBexEvent) o;
        // All thirteen fields take part; user_response and context are compared through their own
        // equals, so nested messages count as equal by value.
        return equals(url, other.url)
            && equals(user_agent, other.user_agent)
            && equals(timestamp, other.timestamp)
            && equals(event_guid, other.event_guid)
            && equals(policy_guid, other.policy_guid)
            && equals(reason, other.reason)
            && equals(response, other.response)
            && equals(user_response, other.user_response)
            && equals(source_app_bundle, other.source_app_bundle)
            && equals(source_app_shasum, other.source_app_shasum)
            && equals(count, other.count)
            && equals(detection_count, other.detection_count)
            && equals(context, other.context);
    }

    @Override
    public int hashCode () {
        int result = hashCode;
        if (result == 0) {
            // Each null field adds 0; with only url set, to a string whose hash is h, the twelve
            // later steps give h * 37^12 with int overflow wrapping the result.
            result = url != null ? url.hashCode() : 0;
            result = result * 37 + (user_agent != null ? user_agent.hashCode() : 0);
            result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            result = result * 37 + (event_guid != null ? event_guid.hashCode() : 0);
            result = result * 37 + (policy_guid != null ? policy_guid.hashCode() : 0);
            result = result * 37 + (reason != null ? reason.hashCode() : 0);
            result = result * 37 + (response != null ? response.hashCode() : 0);
            result = result * 37 + (user_response != null ? user_response.hashCode() : 0);
            result = result * 37 + (source_app_bundle != null ? source_app_bundle.hashCode() : 0);
            result = result * 37 + (source_app_shasum != null ? source_app_shasum.hashCode() : 0);
            result = result * 37 + (count != null ? count.hashCode() : 0);
            result = result * 37 + (detection_count != null ? detection_count.hashCode() : 0);
            result = result * 37 + (context != null ? context.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Every field is public and every setter stores its argument unchecked, so passing null clears
     * a field.
     */
    public static final class Builder extends Message.Builder<TalvoBexEvent> {

        public String url;
        public String user_agent;
        public String timestamp;
        public String event_guid;
        public String policy_guid;
        public URLReportingReason reason;
        public URLDeviceResponse response;
        public URLUserResponse user_response;
        public String source_app_bundle;
        public ByteString source_app_shasum;
        public Integer count;
        public Integer detection_count;
        public URLCategorizationContext context;

        public Builder() {
        }

        /**
         * Fields are assigned by reference, so the built copy shares the same nested messages and
         * ByteString with the source message.
         */
        public Builder (TalvoBexEvent message) {
            super(message);
            if (message == null) return;
            this.url               = message.url;
            this.user_agent        = message.user_agent;
            this.timestamp         = message.timestamp;
            this.event_guid        = message.event_guid;
            this.policy_guid       = message.policy_guid;
            this.reason            = message.reason;
            this.response          = message.response;
            this.user_response     = message.user_response;
            this.source_app_bundle = message.source_app_bundle;
            this.source_app_shasum = message.source_app_shasum;
            this.count             = message.count;
            this.detection_count   = message.detection_count;
            this.context           = message.context;
        }

        public Builder url (String url) {
            this.url = url;
            return this;
        }

        public Builder user_agent (String user_agent) {
            this.user_agent = user_agent;
            return this;
        }

        public Builder timestamp (String timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder event_guid (String event_guid) {
            this.event_guid = event_guid;
            return this;
        }

        public Builder policy_guid (String policy_guid) {
            this.policy_guid = policy_guid;
            return this;
        }

        public Builder reason (URLReportingReason reason) {
            this.reason = reason;
            return this;
        }

        public Builder response (URLDeviceResponse response) {
            this.response = response;
            return this;
        }

        public Builder user_response (URLUserResponse user_response) {
            this.user_response = user_response;
            return this;
        }

        public Builder source_app_bundle (String source_app_bundle) {
            this.source_app_bundle = source_app_bundle;
            return this;
        }

        public Builder source_app_shasum (ByteString source_app_shasum) {
            this.source_app_shasum = source_app_shasum;
            return this;
        }

        public Builder count (Integer count) {
            this.count = count;
            return this;
        }

        public Builder detection_count (Integer detection_count) {
            this.detection_count = detection_count;
            return this;
        }

        public Builder context (URLCategorizationContext context) {
            this.context = context;
            return this;
        }

        @Override
        public TalvoBexEvent build() {
            // Like the nested builder, every call returns a new message, so later setter calls do
            // not reach messages already built.
            return new TalvoBexEvent(this);
        }
    }
}

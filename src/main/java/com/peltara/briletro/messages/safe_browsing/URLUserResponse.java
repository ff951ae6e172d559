/*
 * Defines an immutable Wire message recording how the device user reacted to a URL warning: the
 * URL, a timestamp string, an event_guid and a URLUserActionType value. Construction follows the
 * path of the other messages here: Builder setters fill public fields, and build() passes the
 * builder to a private constructor that calls the four-field constructor and then setBuilder.
 * equals and hashCode cover all four fields in declaration order, and the hash is cached in
 * Message's hashCode field.
 */
package com.peltara.briletro.messages.safe_browsing;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

//
// the device user's response to a URL warning
//
public final class URLUserResponse extends Message {
    /**
     * The user's reaction to a warning. Its event_guid field lets it be matched to the
     * TalvoBexEvent it answers.
     */
    private static final long serialVersionUID                      = 0L;

    // ===============================================
    // defaults for a URLUserResponse
    // ===============================================
    public static final String DEFAULT_URL                          = "";
    public static final String DEFAULT_TIMESTAMP                    = "";
    public static final String DEFAULT_EVENT_GUID                   = "";
    /**
     * The default action is a concrete enum constant rather than null.
     */
    public static final URLUserActionType DEFAULT_USER_ACTION       = URLUserActionType.BACK_TO_SAFETY;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String url;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String timestamp;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String event_guid;

    /**
     * Tag 10 follows tag 3 with a gap; the tags, not the order of the fields, fix the encoding.
     */
    @ProtoField(tag = 10, type = Message.Datatype.ENUM)
    public final URLUserActionType user_action;

    /**
     * Values are stored as passed; nothing here checks for null or an empty string.
     */
    public URLUserResponse(String url, String timestamp, String event_guid, URLUserActionType user_action) {
        this.url          = url;
        this.timestamp    = timestamp;
        this.event_guid   = event_guid;
        this.user_action  = user_action;
    }

    private URLUserResponse(Builder builder) {
        // Runs the four-field constructor first, so setBuilder sees a fully assigned message.
        this(builder.url, builder.timestamp, builder.event_guid, builder.user_action);
        setBuilder(builder);
    }

    @Override
    public boolean equals (Object o) {
        if (o == this) return true;
        if (!(o instanceof URLUserResponse)) return false;
        URLUserResponse other = (URLUserResponse) o;
        return equals(url, other.url)
            && equals(timestamp, other.timestamp)
            && equals(event_guid, other.event_guid)
            && equals(user_action, other.user_action);
    }

    @Override
    public int hashCode () {
        // A cached 0 means "not computed", so a response with all four fields null hashes to 0 and
        // is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = url != null ? url.hashCode() : 0;
            result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            result = result * 37 + (event_guid != null ? event_guid.hashCode() : 0);
            result = result * 37 + (user_action != null ? user_action.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<URLUserResponse> {

        public String url;
        public String timestamp;
        public String event_guid;
        public URLUserActionType user_action;

        public Builder() {
        }

        /**
         * super(message) runs before the null check, so a null message leaves every field of the
         * builder null.
         */
        public Builder (URLUserResponse message) {
            super(message);
            if (message == null) return;
            this.url          = message.url;
            this.timestamp    = message.timestamp;
            this.event_guid   = message.event_guid;
            this.user_action  = message.user_action;
        }

        public Builder url (String url) {
            this.url = url;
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

        public Builder user_action(URLUserActionType user_action) {
            this.user_action = user_action;
            return this;
        }

        @Override
        public URLUserResponse build() {
            // Returns a new message on each call, so reusing the builder never changes a response
            // that has already been built.
            return new URLUserResponse(this);
        }
    }
}

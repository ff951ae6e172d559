/*
 * Assembles one user-feedback record: timestamp, phone, feedback body, last interaction, cached
 * profile tag, client tag, sender and client signal, each written by Gson under the key on its
 * field. Records are built only through the Builder, whose build() passes it to the private
 * constructor, which copies each value once. The client tag is either given directly or flattened
 * from a header map by the Builder, and whichever of the two overloads runs last sets the value.
 */
package com.quavidex.api.data.dto.v2;

import com.quavidex.api.data.dto.PhoneWithMetaDTO;

import com.google.gson.annotations.SerializedName;

import java.util.Iterator;
import java.util.Map;

public class UserFeedbackDTO {

    /**
     * Both separators are static and not final, so an assignment anywhere in this class changes
     * them for every builder afterwards.
     */
    private static String CLIENT_TAG_VALUE_SEPARATOR = ":";
    private static String CLIENT_TAG_ITEM_SEPARATOR = "¦";


    @SerializedName("timestamp")
    private String timestamp;

    @SerializedName("phone")
    private PhoneWithMetaDTO phone;

    @SerializedName("feedback")
    private FeedbackDTO feedback;

    @SerializedName("lastInteraction")
    private LastInteractionDTO lastInteraction;

    @SerializedName("cachedProfileTag")
    private String cachedProfileTag;

    @SerializedName("clientTag")
    private String clientTag;

    @SerializedName("sender")
    private SenderDTO sender;

    @SerializedName("clientSignal")
    private String clientSignal;

    /**
     * The builder's timeStamp, phoneDTO and feedbackDTO map onto fields with shorter names; their
     * JSON keys come from these fields, not from the builder.
     */
    private UserFeedbackDTO(Builder builder) {
        this.timestamp = builder.timeStamp;
        this.phone = builder.phoneDTO;
        this.feedback = builder.feedbackDTO;
        this.lastInteraction = builder.lastInteraction;
        this.cachedProfileTag = builder.cachedProfileTag;
        this.clientTag = builder.clientTag;
        this.sender = builder.sender;
        this.clientSignal = builder.clientSignal;
    }

    public static Builder newBuilder() {
        return new Builder();
    }


    public String getCachedProfileTag() {
        return cachedProfileTag;
    }

    public String getClientSignal() {
        return clientSignal;
    }

    public String getClientTag() {
        return clientTag;
    }

    public FeedbackDTO getFeedback() {
        return feedback;
    }

    public LastInteractionDTO getLastInteraction() {
        return lastInteraction;
    }

    /**
     * Returns the phone field, which is written under the key phone.
     */
    public PhoneWithMetaDTO getPhoneDTO() {
        return phone;
    }

    public SenderDTO getSender() {
        return sender;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Its constructor is private, so newBuilder() is the only way in. Each with-method overwrites
     * one value and returns this for chaining.
     */
    public final static class Builder {
        private String timeStamp;
        private PhoneWithMetaDTO phoneDTO;
        private FeedbackDTO feedbackDTO;
        private LastInteractionDTO lastInteraction;
        private String cachedProfileTag;
        private String clientTag;
        private SenderDTO sender;
        private String clientSignal;

        /**
         * Stores the text as given, replacing any value built earlier from a header map.
         */
        public Builder withClientTag(String clientTag){
            this.clientTag = clientTag;
            return this;
        }

        private Builder() {
        }

        /**
         * Joins every entry as key, colon, value, and places the item separator only between
         * entries. For example, entries a to 1 then b to 2 give a:1¦b:2, and the order is whatever
         * the map's iterator yields. An empty map gives an empty string, a null value is appended
         * as the text null, and a null map throws a NullPointerException.
         */
        public Builder withClientTag(Map<String, String> headers) {
            final Iterator<Map.Entry<String, String>> it = headers.entrySet().iterator();
            final StringBuilder headersStringBuilder = new StringBuilder();
            while (it.hasNext()) {
                final Map.Entry<String, String> header = it.next();
                headersStringBuilder.append(header.getKey());
                headersStringBuilder.append(CLIENT_TAG_VALUE_SEPARATOR);
                headersStringBuilder.append(header.getValue());
                // Checking hasNext after each entry avoids a trailing separator, so a single entry
                // a to 1 gives just a:1.
                if (it.hasNext()) {
                    headersStringBuilder.append(CLIENT_TAG_ITEM_SEPARATOR);
                }
            }

            clientTag = headersStringBuilder.toString();
            return this;
        }

        public UserFeedbackDTO build() {
            return new UserFeedbackDTO(this);
        }


        public Builder withCachedProfileTag(String cachedProfileTag) {
            this.cachedProfileTag = cachedProfileTag;
            return this;
        }

        public Builder withClientSignal(String clientSignal) {
            this.clientSignal = clientSignal;
            return this;
        }

        public Builder withFeedbackDTO(FeedbackDTO feedbackDTO) {
            this.feedbackDTO = feedbackDTO;
            return this;
        }

        public Builder withLastInteractionDTO(LastInteractionDTO lastInteractionDTO) {
            this.lastInteraction = lastInteractionDTO;
            return this;
        }

        public Builder withPhoneDTO(PhoneWithMetaDTO phoneDTO) {
            this.phoneDTO = phoneDTO;
            return this;
        }

        public Builder withSender(SenderDTO sender) {
            this.sender = sender;
            return this;
        }

        public Builder withTimestamp(String timestamp) {
            this.timeStamp = timestamp;
            return this;
        }
    }


}

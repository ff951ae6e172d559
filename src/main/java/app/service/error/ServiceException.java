/*
 * Immutable value of three strings, messageId, text and variables, serialized under names of the
 * same spelling. equals, hashCode and toString take the three in that order, and equals reads the
 * other side through the ServiceException2 getters, so any ServiceException2 holding equal strings
 * compares equal.
 */
package app.service.error;

import com.google.gson.annotations.SerializedName;

public abstract class ServiceException extends ServiceException2 {
    public final String messageId;
    public final String text;
    public final String variables;

    public ServiceException(String messageId, String text, String variables) {
        this.messageId = messageId;
        this.text = text;
        this.variables = variables;
    }

    @Override
    @SerializedName("messageId")
    public final String getMessageId() {
        return this.messageId;
    }

    @Override
    @SerializedName("text")
    public final String getText() {
        return this.text;
    }

    @Override
    @SerializedName("variables")
    public final String getVariables() {
        return this.variables;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ServiceException2)) {
            return false;
        }
        ServiceException2 serviceException2 = (ServiceException2) obj;
        String ownMessageId = this.messageId;
        // Each field is checked null-safely: a null matches only a null, a non-null uses
        // String.equals, and any mismatch returns false at once.
        if (ownMessageId == null) {
            if (serviceException2.getMessageId() != null) {
                return false;
            }
        } else if (!ownMessageId.equals(serviceException2.getMessageId())) {
            return false;
        }
        String ownText = this.text;
        if (ownText == null) {
            if (serviceException2.getText() != null) {
                return false;
            }
        } else if (!ownText.equals(serviceException2.getText())) {
            return false;
        }
        String ownVariables = this.variables;
        // With messageId and text already equal, variables alone settles the result.
        if (ownVariables == null) {
            if (serviceException2.getVariables() == null) {
                return true;
            }
        } else if (ownVariables.equals(serviceException2.getVariables())) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int messageIdHash;
        int textHash;
        int variablesHash = 0;
        String ownMessageId = this.messageId;
        if (ownMessageId == null) {
            messageIdHash = 0;
        } else {
            messageIdHash = ownMessageId.hashCode();
        }
        // Worked case with every field null: partial = 1000003 * 1000003, combined = partial *
        // 1000003 since 0 ^ partial = partial, result = combined ^ 0, in wrapping int arithmetic;
        // earlier fields are multiplied more times, so order affects the hash.
        int partial = (messageIdHash ^ 1000003) * 1000003;
        String ownText = this.text;
        if (ownText == null) {
            textHash = 0;
        } else {
            textHash = ownText.hashCode();
        }
        int combined = (textHash ^ partial) * 1000003;
        String ownVariables = this.variables;
        if (ownVariables != null) {
            variablesHash = ownVariables.hashCode();
        }
        return combined ^ variablesHash;
    }

    @Override
    public final String toString() {
        return new StringBuilder("ServiceException{messageId=").append(this.messageId).append(", text=")
                .append(this.text).append(", variables=").append(this.variables).append("}").toString();
    }
}

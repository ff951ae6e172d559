/*
 * Immutable value of three strings, messageId, text and variables, each exposed under a serialized
 * name of the same spelling. equals, hashCode and toString cover all three in that order, and
 * equals reads the other side through the PolicyException2 getters, so any PolicyException2 with
 * equal strings is equal.
 */
package app.service.error;

import com.google.gson.annotations.SerializedName;

public abstract class PolicyException extends PolicyException2 {
    public final String messageId;
    public final String text;
    public final String variables;

    public PolicyException(String messageId, String text, String variables) {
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
        if (!(obj instanceof PolicyException2)) {
            return false;
        }
        PolicyException2 policyException2 = (PolicyException2) obj;
        String ownMessageId = this.messageId;
        // Each string is compared null-safely: null equals only null, otherwise String.equals is
        // used, and the first mismatch returns false.
        if (ownMessageId == null) {
            if (policyException2.getMessageId() != null) {
                return false;
            }
        } else if (!ownMessageId.equals(policyException2.getMessageId())) {
            return false;
        }
        String ownText = this.text;
        if (ownText == null) {
            if (policyException2.getText() != null) {
                return false;
            }
        } else if (!ownText.equals(policyException2.getText())) {
            return false;
        }
        String ownVariables = this.variables;
        // Once messageId and text matched, the variables comparison alone decides the result.
        if (ownVariables == null) {
            if (policyException2.getVariables() == null) {
                return true;
            }
        } else if (ownVariables.equals(policyException2.getVariables())) {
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
        // With all three null: partial = 1000003 * 1000003, combined = partial * 1000003 because 0
        // ^ partial = partial, and the result is combined ^ 0, all in wrapping int arithmetic.
        // Field order matters because each earlier hash is multiplied again.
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
        return new StringBuilder("PolicyException{messageId=").append(this.messageId).append(", text=")
                .append(this.text).append(", variables=").append(this.variables).append("}").toString();
    }
}

package app.service.error;

import com.google.gson.annotations.SerializedName;

/**
 * A policy exception.
 *
 * @sa RequestError2
 */
public abstract class PolicyException2 {

    /**
     * The message id.
     *
     * @return The message id.
     */
    @SerializedName("messageId")
    public abstract String getMessageId();

    /**
     * The text.
     *
     * @return The text.
     */
    @SerializedName("text")
    public abstract String getText();

    /**
     * The variables.
     *
     * @return The variables.
     */
    @SerializedName("variables")
    public abstract String getVariables();
}

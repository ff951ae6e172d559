/*
 * Maps one MessageData to a MessageFilterResponse through a single method.
 */
package app.spamfilter;

import com.telteno.spamtextprotection.api.MessageFilterResponse;

public interface MessageFilter {
    public MessageFilterResponse filter(MessageData message);
}

/*
 * Turns an HTTP response from the REST client into a MessageFilterResponse.
 */
package app.spamfilter;

import com.telteno.spamtextprotection.api.MessageFilterResponse;
import com.peltara.restclient.LookoutRestResponse;

public interface ResponseFilter {
    public MessageFilterResponse filter(LookoutRestResponse httpResponse);
}

/*
 * Builds the REST client request that carries one MessageData.
 */
package app.spamfilter;

import com.peltara.restclient.LookoutRestRequest;

public interface RestRequestFactory {
    public LookoutRestRequest buildRequest(MessageData message);
}

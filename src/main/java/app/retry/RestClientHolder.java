/*
 * Keeps one LookoutRestClient in a final field, with no behavior of its own.
 */
package app.retry;

import com.peltara.restclient.LookoutRestClient;

public final class RestClientHolder
{
    public final LookoutRestClient client;

    public RestClientHolder(final LookoutRestClient client) {
        this.client = client;
    }
}

package app.callevex;

import com.peltara.restclient.LookoutRestRequest;

/**
 * Interface for creating new requests for phone number lookup.
 */
public interface LookupRequestFactory {

    /**
     * Creates a new request.
     *
     * @param inputPhone the phone number to lookup.
     * @return a new {@link LookoutRestRequest}.
     */
    LookoutRestRequest createRequest(String inputPhone);
}

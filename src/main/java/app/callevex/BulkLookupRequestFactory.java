package app.callevex;

import com.peltara.restclient.LookoutRestRequest;

import java.util.List;

/**
 * Interface for creating new requests for bulk phone number lookup.
 */
public interface BulkLookupRequestFactory {

    /**
     * Creates a new request.
     *
     * @param phoneNumbers the phone numbers to lookup.
     * @return a new {@link LookoutRestRequest}.
     */
    LookoutRestRequest createBulkRequest(List<String> phoneNumbers);
}

package app.callevex;

import com.peltara.plugin.att.hiya.calls.internal.callerNamelookup.data.CallLogLookupResponse;

import java.util.List;

/**
 * Interface for fetching call info.
 */
public interface CallLogLookupApi {

    /**
     * Fetches call info for the given phone numbers.
     *
     * @param phoneNumbers the phone numbers to lookup.
     * @return the result from the lookup process.
     */
    CallLogLookupResponse lookupCallLogs(List<String> phoneNumbers);
}

package app.callevex;

import com.peltara.plugin.att.hiya.calls.internal.callerNamelookup.data.CallLogLookupResponse;
import com.peltara.restclient.LookoutRestResponse;

/**
 * Interface for mapping rest responses to results for bulk call log lookup.
 */
public interface CallLogResponseMapper {

    /**
     * Maps a {@link LookoutRestResponse} to a {@link CallLogLookupResponse}.
     *
     * @param response the response.
     * @return the {@link CallLogLookupResponse}.
     */
    CallLogLookupResponse mapResponse(LookoutRestResponse response);
}

package app.callevex;

import com.peltara.plugin.att.hiya.calls.internal.lookup.data.HiyaLookupCallerInfo;

/**
 * Interface for fetching caller info.
 */
public interface HiyaLookupApi {

    /**
     * Fetches information about the given phone number.
     *
     * @param inputPhone the phone number to lookup.
     * @return the result from the lookup process.
     */
    HiyaLookupCallerInfo lookupCallerInfo(String inputPhone);
}

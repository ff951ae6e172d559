package app.callevex;

import com.peltara.plugin.att.hiya.calls.internal.lookup.data.HiyaLookupCallerInfo;
import com.peltara.restclient.LookoutRestResponse;

/**
 * Interface for mapping rest responses to lookup results.
 */
public interface HiyaResponseMapper {

    /**
     * Maps a {@link LookoutRestResponse} to a {@link HiyaLookupCallerInfo}.
     *
     * @param response the response.
     * @return the {@link HiyaLookupCallerInfo}.
     */
    HiyaLookupCallerInfo mapCallerInfo(LookoutRestResponse response);
}

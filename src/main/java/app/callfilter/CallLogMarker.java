package app.callfilter;

import com.quavidex.api.data.dto.v2.GrantInfoDTO;

import java.util.List;

/**
 * Told the grants of each new companion access token.
 */
public interface CallLogMarker {
    void onAuthResult(List<GrantInfoDTO> grantInfos);
}

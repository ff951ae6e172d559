package app.callfilter;

import android.content.SharedPreferences;

import com.quavidex.api.data.dto.v2.GrantInfoDTO;
import com.quavidex.api.data.dto.v2.TokenGrantInfo;
import com.quavidex.client.companion.exception.HiyaApiException;

import java.util.List;

public final class ServiceHolder implements CallLogMarker {
    public final ApiClientFactory delegate;

    public ServiceHolder(final ApiClientFactory delegate) {
        this.delegate = delegate;
    }

    /**
     * The line number of the first token grant is kept in the companion settings and their
     * preferences, so both hold the same value; a first grant without one is refused.
     */
    @Override
    public void onAuthResult(final List<GrantInfoDTO> grantInfos) {
        TokenGrantInfo grantInfo = null;
        for (GrantInfoDTO info : grantInfos) {
            if (info instanceof TokenGrantInfo) {
                grantInfo = (TokenGrantInfo) info;
                break;
            }
        }
        if (grantInfo == null) {
            return;
        }
        if (!grantInfo.getCtn().isEmpty()) {
            final CompanionSettings settings = delegate.getSettings();
            final SharedPreferences.Editor editor = settings.getPreferences().edit();
            editor.putString("user_ctn", grantInfo.getCtn());
            editor.apply();
            settings.setCachedNumber(grantInfo.getCtn());
        } else if (!"CompanionSDKRefreshTokenGrantInfo".equals(grantInfo.getType())) {
            throw new IllegalStateException(new HiyaApiException("GrantInfo does not contain a valid CTN field."));
        }
    }
}

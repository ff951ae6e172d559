/*
 * Registrar that stores a registration result. The record's type goes to the token store as the
 * token, and its name goes to the GUID storage. Readiness requires both values to be stored and
 * non-empty. An empty GUID is reported as an analytics error event and logged.
 */
package snap;

import android.text.TextUtils;

import account2.AccountChangeRecord;
import account2.TokenStore;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsEventImpl;
import app.analytics.AnalyticsListener;

import app.deviceguid.DeviceGuidStorage;

import app.registration2.Registrar;

import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;

import org.apache.commons.lang3.StringUtils;

public final class SnapRegistrationResultHandler implements Registrar {
    public static final Logger logger = LoggerFactory.getLogger(SnapRegistrationResultHandler.class.getName());
    public final AnalyticsListener errorReporter;
    public final DeviceGuidStorage guidStore;
    public final TokenStore tokenStore;

    public SnapRegistrationResultHandler(TokenStore tokenStore2, DeviceGuidStorage deviceGuidStorage, AnalyticsListener analyticsListener) {
        this.tokenStore = tokenStore2;
        this.guidStore = deviceGuidStorage;
        this.errorReporter = analyticsListener;
    }

    @Override // app.registration2.Registrar
    public final boolean isReady() {
        // StringUtils.isEmpty treats null and "" alike, so a missing value and an empty string
        // both make this false.
        return !StringUtils.isEmpty(this.tokenStore.getToken()) && !StringUtils.isEmpty(this.guidStore.getDeviceGuid());
    }

    @Override // app.registration2.Registrar
    public final void setCallback(AccountChangeRecord accountChangeRecord) {
        Logger logger2 = logger;
        // A null record stores nothing.
        if (accountChangeRecord == null) {
            logger2.error("Snap-AnonymousRegistrationResultHandlerImpl Couldn't update KM and Device Guid");
            return;
        }
        // The token is stored before the GUID is checked, and it is written even when null or
        // empty.
        this.tokenStore.setToken(accountChangeRecord.type);
        String str2 = accountChangeRecord.name;
        // With an empty GUID, no GUID is written, so isReady stays false unless an earlier GUID is
        // already stored.
        if (!TextUtils.isEmpty(str2)) {
            this.guidStore.setDeviceGuid(str2);
            return;
        }
        AnalyticsEventImpl.ImplBuilder eventBuilder = AnalyticsEvent.eventBuilder();
        eventBuilder.name = "Registration response data completeness_Failed";
        eventBuilder.setType(AnalyticsEvent.EventType2.ERROR);
        eventBuilder.setProperty("Reason", "Empty device guid");
        AnalyticsEventImpl event = eventBuilder.build();
        this.errorReporter.track(event);
        logger2.error("Guid value from registration result is null or empty.");
    }
}

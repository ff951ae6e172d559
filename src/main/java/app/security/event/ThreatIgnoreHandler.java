/*
 * Handles a request to ignore a detected threat in three steps that run in a fixed order. First it
 * marks the stored result for the guid as IGNORED, in the resource data table and then in the
 * active threat store. Next it saves an Event2 with code 5, carrying the resource JSON plus the
 * threat's alert type name. Last it sends a THREAT_IGNORED SecurityEvent, with the guid as its
 * uri, to the shared event subject.
 */
package app.security.event;

import android.content.pm.PackageManager;

import com.peltara.appssecurity.security.AppSecurityResult;
import com.peltara.plugin.security.events.EventStore;
import com.peltara.shaded.slf4j.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.AnalyticsComponent;
import app.di.components.ServiceLocator;
import app.resourcedata.ActiveThreatStore;
import app.resourcedata.SecurityResourceManager;
import app.telemetry2.Event2;
import app.telemetry2.ResourceNameResolver;
import subjects.AuthDataSubject;
import com.peltara.shaded.slf4j.LoggerFactory;
import threat.model.ThreatRecord;

public final class ThreatIgnoreHandler {
    public final Logger logger;
    public final BreachCacheExpiryStore store;
    public final EventStore eventStore;
    public final ResourceNameResolver alertBuilder;
    public final AuthDataSubject<ScanReport> eventSubject;

    public ThreatIgnoreHandler(BreachCacheExpiryStore store, EventStore eventStore, ResourceNameResolver alertBuilder, AuthDataSubject<ScanReport> eventSubject) {
        this.logger = LoggerFactory.getLogger(ThreatIgnoreHandler.class.getName());
        this.store = store;
        this.eventStore = eventStore;
        this.alertBuilder = alertBuilder;
        this.eventSubject = eventSubject;
    }

    public final void ignoreThreat(String guid, ThreatRecord record) {
        AppSecurityResult.UserResponse response = AppSecurityResult.UserResponse.IGNORED;
        SecurityResourceManager manager = SecurityResourceManager.getInstance();
        AppSecurityResult result = manager.findByUri(guid);
        // An unknown guid skips the database update with no logging, and the later steps still
        // run.
        if (result != null) {
            result.userResponse = response;
            boolean updated = manager.updateResourceData(result);
            Logger managerLogger = SecurityResourceManager.LOGGER;
            // The active threat store is touched only after the resource table update succeeds,
            // and the counter is incremented only when both succeed. Each failure is logged, not
            // thrown.
            if (updated) {
                if (ActiveThreatStore.update(result)) {
                    ServiceLocator.getComponent(AnalyticsComponent.class).stats().increment("security.db.active_2_ignore");
                } else {
                    managerLogger.error("Failed to update user response by uri {} in ActiveThreatTable.", guid);
                }
            } else {
                managerLogger.error("Failed to update user response by uri {} in ResourceDataTable.", guid);
            }
        }
        // A JSON failure or a failed package lookup is logged and swallowed, so the event below is
        // still sent. record must be non-null, because a NullPointerException from reading its
        // threatType is not caught here.
        try {
            JSONObject data = this.alertBuilder.toResourceJson(guid);
            data.put("alert_type_name", this.alertBuilder.alertTypes.getName(record.threatType));
            this.eventStore.save(new Event2(5, data));
        } catch (JSONException e) {
            this.logger.error("Unable to save malware ignored event.", e);
        } catch (PackageManager.NameNotFoundException e2) {
            this.logger.error("Unable to save malware ignored event.", e2);
        }
        // Sent to eventSubject even when the earlier updates or the save failed.
        SecurityEvent.SecurityEventBuilder builder = ScanReport.newBuilder();
        builder.setType(ScanReport.EventType.THREAT_IGNORED);
        builder.uri = guid;
        SecurityEvent se = builder.build();
        this.eventSubject.onNext(se);
    }
}

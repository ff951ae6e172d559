/*
 * Builds an AssessmentResult from the stored threat record for an id that depends on the build.
 * assess picks the id from the build config and fetches that record from OTA storage. It maps the
 * record's ResponseKind to a Response and takes the record's timestamp, using the scheduler's
 * delay value when no record exists. The constructor resolves every dependency once from
 * ServiceLocator, so the OTA component and the copy service provider must be registered before an
 * instance is created.
 */
package app.assessment;

import com.peltara.briletro.enums.Response;
import com.peltara.shaded.slf4j.Logger;

import services.CopyServiceProvider;

import app.config2.BuildInfo2;

import app.di.components.ServiceLocator;

import com.peltara.shaded.slf4j.LoggerFactory;

import app.ota.OtaComponent;
import app.ota.OtaScheduler;
import app.ota.OtaStorage;

import threat.model.ResponseKind;
import threat.model.ThreatRecord;

public final class AssessmentProvider {
    public static final Logger LOGGER = LoggerFactory.getLogger(AssessmentProvider.class.getName());
    public final OtaStorage store;
    public final OtaScheduler clock;
    public final BuildInfo2 config;

    public AssessmentProvider() {
        final OtaStorage store = ServiceLocator.get(OtaComponent.class).getStorage();
        final OtaScheduler clock = ServiceLocator.get(OtaComponent.class).getScheduler();
        final BuildInfo2 config = ServiceLocator.get(CopyServiceProvider.class).buildConfigWrapper();
        this.store = store;
        this.clock = clock;
        this.config = config;
    }

    public AssessmentResult assess() {
        // The same id is stored in the result's threshold field, so callers can see which record
        // was looked up.
        final long threshold = getNetshieldId();
        final ThreatRecord entry = store.getEntry(threshold);
        final Response response = parseResponse(entry);
        final long timestamp = getTimestamp(entry);
        final AssessmentResult assessment = new AssessmentResult();
        assessment.threshold = threshold;
        assessment.response = response;
        assessment.timestamp = timestamp;
        return assessment;
    }

    private long getNetshieldId() {
        // Only two ids are possible, and the debuggable flag of the build config chooses between
        // them.
        return config.debuggable ? 15613L : 11154L;
    }

    private Response parseResponse(final ThreatRecord record) {
        // NO_ASSESSMENT is kept for a null record, a null source, or a kind that none of the
        // branches below matches.
        Response response = Response.NO_ASSESSMENT;
        if (record != null && record.source != null) {
            final ResponseKind source = record.source;
            if (ResponseKind.NO_ACTION.equals(source)) {
                response = Response.NO_ACTION;
            } else if (ResponseKind.MONITOR.equals(source)) {
                response = Response.MONITOR;
            } else if (ResponseKind.ALERT.equals(source)) {
                response = Response.ALERT;
            } else if (ResponseKind.QUARANTINE.equals(source)) {
                response = Response.QUARANTINE;
            } else if (ResponseKind.REMOVE.equals(source)) {
                response = Response.REMOVE;
            } else if (ResponseKind.UPDATE.equals(source)) {
                response = Response.UPDATE;
            } else if (ResponseKind.IGNORE.equals(source)) {
                response = Response.IGNORE;
            } else if (ResponseKind.UNIGNORE.equals(source)) {
                response = Response.UNIGNORE;
            } else if (ResponseKind.IGNORED_SCAN.equals(source)) {
                response = Response.IGNORED_SCAN;
            }
        }
        return response;
    }

    private long getTimestamp(final ThreatRecord record) {
        // A record with a null source still supplies its own timestamp; clock.getDelay() is used
        // only when the record itself is null.
        return record != null ? record.timestamp : clock.getDelay();
    }
}

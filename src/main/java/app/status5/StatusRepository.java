/*
 * Wraps a status in a timestamped VellaLioInfo snapshot and publishes it through a
 * BehaviorSubject. observeConfigs fetches the provider's current status and publishes it only when
 * it differs from the previously captured one, then returns the subject as an observable, so new
 * subscribers receive the latest snapshot. onStatusChanged publishes every pushed status without
 * comparing.
 */
package app.status5;

import app.animation.Messages;

import com.peltara.shaded.slf4j.Logger;

import java.util.Objects;

import vellalio.VellaLioListener;
import vellalio.VellaLioProvider;
import vellalio.VellaLioStatus;
import vellalio.VellaLioStatus2;

import app.di.providers2.VellaLioInfo;
import app.di.providers2.VellaLioSnapshot;
import app.di.providers2.VellaLioSource;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.time.Clock;

import rx.Observable;

/**
 * Gives access to the status API through an observable.
 */
public final class StatusRepository implements VellaLioSource, VellaLioListener {

    public final Logger logger;

    public final Clock statusSource;
    public final VellaLioProvider statusProvider;
    /**
     * Created empty, so nothing is emitted until the first publishStatus call.
     */
    public final rx.subjects.BehaviorSubject<VellaLioSnapshot> statusSubject = rx.subjects.BehaviorSubject.create();

    public StatusRepository(Clock statusSource, VellaLioProvider statusProvider) {
        int loggerInit = LoggerFactory.INIT;
        this.logger = LoggerFactory.getLogger(StatusRepository.class.getName());
        this.statusSource = statusSource;
        this.statusProvider = statusProvider;
    }

    @Override
    public Observable<VellaLioSnapshot> observeConfigs() {
        VellaLioStatus2 previous = null;
        if (statusSubject.i0()) {
            previous = statusSubject.h0().getStatus();
        }
        VellaLioStatus currentStatus = statusProvider.getStatus();
        // equals against a null previous is false, so a status is published whenever there was
        // none before; an equal status skips publishing and keeps the old snapshot and its
        // timestamp.
        if (!currentStatus.equals(previous)) {
            publishStatus(currentStatus);
        }
        return statusSubject.asObservable();
    }

    @Override
    public void onStatusChanged(VellaLioStatus2 status) {
        Objects.toString(status);
        publishStatus(status);
    }

    public void publishStatus(VellaLioStatus2 status) {
        // The null check comes before the timestamp, so a null status from either path throws and
        // nothing is emitted.
        if (status == null) {
            throw new NullPointerException("Null status");
        }
        // This represents the time when the status was communicated.
        long statusUpdateTime = System.currentTimeMillis();
        // Bit set for each required property that has been given a value
        byte setFlags = (byte) 1;
        if (setFlags == 1) {
            // The timestamp is taken from System.currentTimeMillis at publish time, so the same
            // status pushed twice through onStatusChanged yields two snapshots with different
            // times.
            statusSubject.onNext(new VellaLioInfo(status,
                    statusUpdateTime));
            return;
        }
        StringBuilder missing = new StringBuilder();
        if ((setFlags & 1) == 0) {
            missing.append(" updateTime");
        }
        throw new IllegalStateException(Messages.concat("Missing required properties:", missing));
    }
}

package app.device2;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.peltara.shaded.slf4j.Logger;

/**
 * Class that provides a check for GoogleApi availability.
 */
public final class PlayServicesChecker {
    public final Logger logger;
    public final Context context;

    public PlayServicesChecker(Context context) {
        this.logger = com.peltara.shaded.slf4j.LoggerFactory.getLogger(PlayServicesChecker.class.getName());
        this.context = context;
    }

    /**
     * Returns true, if the Google Play Services are available.
     */
    public final boolean isPlayServicesAvailable() {
        // Starts at TIMEOUT, so any exception from the check counts as unavailable.
        int status = ConnectionResult.TIMEOUT;

        try {
            status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        } catch (Exception e) {
            // keep the default status
        }

        if (status != ConnectionResult.SUCCESS) {
            // Every non-success status is logged with its numeric code.
            logger.error("Play services unavailable: " + status);
        }

        return status == ConnectionResult.SUCCESS;
    }

}

/*
 * Callbacks a location flow reports to: connection changes, location updates and loss, settings
 * resolution, enable and disable, retry, a ready file, progress display, and start and stop.
 */
package app.permission;

import android.content.IntentSender;
import android.location.Location;

import com.google.android.gms.common.api.ResolvableApiException;

import java.io.File;

public interface LocationUpdateHandler {
    void onConnect();

    void onDisconnect();

    void onError();

    void onLocationChanged(Location location);

    void onLocationLost();

    void onLocationReady();

    /**
     * Callers must catch or propagate IntentSender.SendIntentException, the checked exception this
     * callback declares.
     */
    void onResolutionRequired(ResolvableApiException resolvableApiException) throws IntentSender.SendIntentException;

    void onSettingsResolved();

    void onRetry();

    void onDisable();

    void onEnable();

    void onFileReady(File file);

    void hideProgress();

    void showProgress();

    void onStarted();

    void onStop();
}

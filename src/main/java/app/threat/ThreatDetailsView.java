/*
 * View interface for the threat details screen that adds loading, progress, refresh and close
 * calls to the lifecycle callbacks.
 */
package app.threat;

import app.callbacks.LifecycleListener;

import com.att.mobilesecurity.ui.my_device.threat_details.ThreatDetailsActivity;

/**
 * Contract for threat details views.
 *
 */
public interface ThreatDetailsView extends LifecycleListener {

    void showLoading();

    void hideLoading();

    void refresh();

    void setProgress(int totalAmount, int progress);

    void close();

    void attachActivity(ThreatDetailsActivity activity);
}

/*
 * Supplies a stream of main icons, given whether the monitoring dashboard is being opened.
 */
package app.alerts;

import app.dashboard.segment.MainIcon;

import rx.Observable;

public interface StatusSource {
    Observable<MainIcon> observeStatus(final boolean isOpeningMonitoringDashboard);
}

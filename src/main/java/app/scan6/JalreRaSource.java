/*
 * State provider exposing two Observables, one of DeviceScanState and one of
 * DeviceScanProgressState.
 */
package app.scan6;

import app.ui.state.StateProvider;

import rx.Observable;

public interface JalreRaSource extends StateProvider {
    Observable<DeviceScanState> getJalreRa();

    Observable<DeviceScanProgressState> getScanStates();
}

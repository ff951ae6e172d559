/*
 * Exposes device scan state as an Observable through observe().
 */
package weldedor;

import app.devicescan.DeviceScanState;

import rx.Observable;

public interface EventSource {

    Observable<DeviceScanState> observe();
}

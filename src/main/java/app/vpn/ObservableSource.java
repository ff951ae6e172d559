package app.vpn;

import rx.Observable;

import vpn.VpnState;

/**
 * Represents the singular behavior of defining an observable stream
 *
 */
public interface ObservableSource {

    /**
     * Get the stream of values from this source
     */
    Observable<VpnState> observe();
}

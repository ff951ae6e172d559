package app.safebrowsing2;

import rx.Observable;

import app.ui.state.StateProvider;

/**
 * Emits the switch state for the safe-browsing setting.
 */
public interface SafeBrowsingStateSource extends StateProvider {
    Observable<SafeBrowsingSwitchState> stateStream();
}

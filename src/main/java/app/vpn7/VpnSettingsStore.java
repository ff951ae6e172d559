/*
 * Store contract: read the current VpnSettingsValue, observe values as an Observable, or write a
 * new one.
 */
package app.vpn7;

import rx.Observable;

public interface VpnSettingsStore {
   VpnSettingsValue get();

   Observable<VpnSettingsBase> observe();

   void update(VpnSettingsValue settings);
}

/*
 * Reports whether the initial scan is recorded as completed, emitting the stored preference flag
 * first and then whatever stateSubject emits, which is fed from filtered scan events.
 */
package app.state;

import android.content.SharedPreferences;

import app.analytics8.BreachNewsCenterErrorHandler;
import app.alvovik.StatusMapper;

import feature.FeatureGroups;

import rx.Observable;

import subjects.AuthDataSubject;

public final class InitialScanState extends FeatureGroups {
  public static final int DEFAULT_STATE = 0;
  public final SharedPreferences preferences;
  public final AuthDataSubject stateSubject;

  public InitialScanState(SharedPreferences preferences, Observable scanCompletedEventOnly) {
    this.stateSubject = AuthDataSubject.create();
    this.preferences = preferences;
    // Scan events are only subscribed to when the stored flag is still false at construction.
    if (!preferences.getBoolean("key_initial_scan_completed", false)) {
      scanCompletedEventOnly.filter(new StatusMapper(2)).subscribe(new BreachNewsCenterErrorHandler(this, 29));
    }
  }

  @Override
  public final Observable<Boolean> observeState() {
    // The flag is reread on each call, so a late subscriber starts from the current stored value
    // before distinctUntilChanged drops repeats.
    Boolean valueOf = Boolean.valueOf(this.preferences.getBoolean("key_initial_scan_completed", false));
    return this.stateSubject.startWith(valueOf).distinctUntilChanged();
  }
}

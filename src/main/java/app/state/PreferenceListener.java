/*
 * Forwards changes of the userSkippedActivation preference to a subject: each time that key
 * changes it re-reads the stored boolean, false when unset, and emits it.
 */
package app.state;

import android.content.SharedPreferences;

public final class PreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
  public final ProviderHolder owner;
  public final w01.q_2 subject;
  public final SharedPreferences preferences;

  public PreferenceListener(SharedPreferences preferences, ProviderHolder containr,
      w01.q_2 subject) {
    this.owner = containr;
    this.subject = subject;
    this.preferences = preferences;
  }

  @Override
  public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String object) {
    owner.getClass();
    // Calling equals on the literal means a null key matches nothing instead of throwing, and
    // every other key is ignored.
    if ("userSkippedActivation".equals(object)) {
      Boolean value = preferences.getBoolean("userSkippedActivation",
          false);
      subject.onNext(value);
    }
  }
}

/*
 * Immutable wrapper that keeps one AnalyticsHelper in a public final field.
 */
package app.analytics4;

import app.analytics8.AnalyticsHelper;

public final class SettingsHolder {

  public final AnalyticsHelper settings;

  public SettingsHolder(AnalyticsHelper settings) {
    this.settings = settings;
  }
}

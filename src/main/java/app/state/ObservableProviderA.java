/*
 * Builds a FeatureGroup from two injected providers, with mode choosing the recipe. Mode 0
 * combines account settings with a stream created from shared preferences and the module. Any
 * other mode maps the configuration stream with a preference source. Each call to get builds a
 * fresh observable and group, with nothing cached.
 */
package app.state;

import android.content.SharedPreferences;

import account2.AccountSettingsProvider;

import app.config.ConfigurationRepository;

import factory.ProviderFactory;

import features.FeatureGroup;
import feature.ObservableFeatureGroup;

import prefs.PreferenceSource;

import javax.inject.Provider;

import rx.Observable;

import sources.SourceMapper;

public final class ObservableProviderA implements ProviderFactory {
  public final Provider firstProvider;
  public final int mode;
  public final ProviderHolder module;
  public final Provider secondProvider;

  public ObservableProviderA(ProviderHolder module, Provider firstProvider, Provider secondProvider, int mode) {
    this.mode = mode;
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public final FeatureGroup create() {
    int mode = this.mode;
    ProviderHolder providerHolder = this.module;
    Provider provider = this.secondProvider;
    Provider provider2 = this.firstProvider;
    // What the two providers must supply depends on mode: AccountSettingsProvider and
    // SharedPreferences for 0, ConfigurationRepository and PreferenceSource otherwise. A provider
    // of the wrong type throws ClassCastException at the cast.
    switch (mode) {
      case 0:
        {
          AccountSettingsProvider settingsProvider = (AccountSettingsProvider) provider2.get();
          SharedPreferences preferences = (SharedPreferences) provider.get();
          // combineLatest emits only once both the settings stream and the preference stream have
          // produced a value, then again whenever either one changes.
          Observable observable = Observable.combineLatest(settingsProvider.observeSettings(),
            Observable.create(new PreferencesCallable(providerHolder, preferences, 0)), new FlagCombiner(0));
          return new ObservableFeatureGroup(observable);
        }
      default:
        {
          ConfigurationRepository repository = (ConfigurationRepository) provider2.get();
          PreferenceSource source = (PreferenceSource) provider.get();
          Observable observable = repository.observeConfiguration().F(new SourceMapper(source, 1));
          return new ObservableFeatureGroup(observable);
        }
    }
  }

  @Override
  public final Object get() {
    switch (this.mode) {
      case 0:
        return create();
      default:
        return create();
    }
  }
}

/*
 * Builds UserInfoDao from a CountryIsoDao provider and a SettingsHolder provider. get() resolves
 * both providers on every call and hands them to newInstance, so each call yields a separate
 * UserInfoDao. create() is a static shortcut for the constructor, and newInstance serves callers
 * that already hold both dependencies.
 */
package com.quavidex.api.data.dao;

import auth.storage.SettingsHolder;

import app.info.InstanceFactory;

import javax.inject.Provider;

public final class UserInfoDao_Factory implements InstanceFactory<UserInfoDao> {
  private final Provider<CountryIsoDao> countryIsoDaoProvider;

  private final Provider<SettingsHolder> userInfoSharedPreferencesProvider;

  public UserInfoDao_Factory(Provider<CountryIsoDao> countryIsoDaoProvider,
      Provider<SettingsHolder> userInfoSharedPreferencesProvider) {
    this.countryIsoDaoProvider = countryIsoDaoProvider;
    this.userInfoSharedPreferencesProvider = userInfoSharedPreferencesProvider;
  }

  @Override
  public UserInfoDao get() {
    // The providers are queried in the same order as newInstance's parameters, country first and
    // settings second.
    return newInstance(countryIsoDaoProvider.get(), userInfoSharedPreferencesProvider.get());
  }

  public static UserInfoDao_Factory create(
      Provider<CountryIsoDao> countryIsoDaoProvider,
      Provider<SettingsHolder> userInfoSharedPreferencesProvider) {
    return new UserInfoDao_Factory(countryIsoDaoProvider, userInfoSharedPreferencesProvider);
  }

  public static UserInfoDao newInstance(CountryIsoDao countryIsoDao,
      SettingsHolder userInfoSharedPreferences) {
    return new UserInfoDao(countryIsoDao, userInfoSharedPreferences);
  }
}

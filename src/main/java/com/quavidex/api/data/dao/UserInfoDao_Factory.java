package com.quavidex.api.data.dao;

import auth.storage.SettingsHolder;

import app.info.InstanceFactory;

import inject.InstanceProvider;

/**
 * Both dependencies are pulled from their providers on every get(), so each call returns a new
 * UserInfoDao.
 */
public final class UserInfoDao_Factory implements InstanceFactory<UserInfoDao> {
  private final InstanceProvider<CountryIsoDao> countryIsoDaoProvider;

  private final InstanceProvider<SettingsHolder> userInfoSharedPreferencesProvider;

  public UserInfoDao_Factory(InstanceProvider<CountryIsoDao> countryIsoDaoProvider,
      InstanceProvider<SettingsHolder> userInfoSharedPreferencesProvider) {
    this.countryIsoDaoProvider = countryIsoDaoProvider;
    this.userInfoSharedPreferencesProvider = userInfoSharedPreferencesProvider;
  }

  @Override
  public UserInfoDao get() {
    return newInstance(countryIsoDaoProvider.get(), userInfoSharedPreferencesProvider.get());
  }

  public static UserInfoDao_Factory create(
      InstanceProvider<CountryIsoDao> countryIsoDaoProvider,
      InstanceProvider<SettingsHolder> userInfoSharedPreferencesProvider) {
    return new UserInfoDao_Factory(countryIsoDaoProvider, userInfoSharedPreferencesProvider);
  }

  /**
   * Direct construction for callers that already hold a CountryIsoDao and a SettingsHolder.
   */
  public static UserInfoDao newInstance(CountryIsoDao countryIsoDao,
      SettingsHolder userInfoSharedPreferences) {
    return new UserInfoDao(countryIsoDao, userInfoSharedPreferences);
  }
}

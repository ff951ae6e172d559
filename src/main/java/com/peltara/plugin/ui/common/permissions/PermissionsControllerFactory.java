/*
 * Dagger factory that builds a new PermissionsController on each get call. It stores only
 * providers, so every dependency is fetched when get runs, not when the factory is built; whether
 * a provider hands back a shared or a fresh object is up to that provider.
 */
package com.peltara.plugin.ui.common.permissions;

import android.app.Application;
import android.content.SharedPreferences;

import com.peltara.app.AppInfo;
import com.peltara.core.device.DeviceInfo;
import com.peltara.network.Environment;
import com.peltara.networksecurity.notification.NotificationChannelConfig;
import com.peltara.networksecurity.notification.StickyNotificationController;
import com.peltara.b1.provider.AccountData;
import com.peltara.permission.PermissionChecker;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PermissionsControllerFactory implements Factory<PermissionsController> {
  /**
   * Each provider is tied to a controller argument by its type and position, not by its field
   * name; registrationState, for example, supplies the AccountData and telemetry the AppInfo.
   */
  private final Provider<AccountData> registrationState;
  private final Provider<Environment> environment;
  private final Provider<AppInfo> telemetry;
  private final Provider<PermissionChecker> subscriptionState;
  private final Provider<Application> application;
  private final Provider<NotificationChannelConfig> featureFlags;
  private final Provider<StickyNotificationController> sessionStore;
  private final Provider<SharedPreferences> preferences;
  private final Provider<DeviceInfo> deviceInfo;
  private final Provider<PermissionsIntentProvider> intentProvider;

  public PermissionsControllerFactory(Provider<AccountData> registrationState, Provider<Environment> environment, Provider<AppInfo> telemetry, Provider<PermissionChecker> subscriptionState, Provider<Application> application, Provider<NotificationChannelConfig> featureFlags, Provider<StickyNotificationController> sessionStore, Provider<SharedPreferences> preferences, Provider<DeviceInfo> deviceInfo, Provider<PermissionsIntentProvider> intentProvider) {
    this.registrationState = registrationState;
    this.environment = environment;
    this.telemetry = telemetry;
    this.subscriptionState = subscriptionState;
    this.application = application;
    this.featureFlags = featureFlags;
    this.sessionStore = sessionStore;
    this.preferences = preferences;
    this.deviceInfo = deviceInfo;
    this.intentProvider = intentProvider;
  }

  @Override
  public PermissionsController get() {
    // All ten providers are read on every call and passed in constructor-parameter order, so each
    // call yields a distinct controller.
    return new PermissionsController(registrationState.get(), environment.get(), telemetry.get(), subscriptionState.get(), application.get(), featureFlags.get(), sessionStore.get(), preferences.get(), deviceInfo.get(), intentProvider.get());
  }

  /**
   * Static helper taking parameters in the same order as the constructor; it adds no caching.
   */
  public static PermissionsControllerFactory create(Provider<AccountData> registrationState, Provider<Environment> environment, Provider<AppInfo> telemetry, Provider<PermissionChecker> subscriptionState, Provider<Application> application, Provider<NotificationChannelConfig> featureFlags, Provider<StickyNotificationController> sessionStore, Provider<SharedPreferences> preferences, Provider<DeviceInfo> deviceInfo, Provider<PermissionsIntentProvider> intentProvider) {
    return new PermissionsControllerFactory(registrationState, environment, telemetry, subscriptionState, application, featureFlags, sessionStore, preferences, deviceInfo, intentProvider);
  }
}

/*
 * Dagger factory that builds a new PermissionsPresenter on each get call. Requester, host, logger,
 * account data and view come from providers read at get time. The permissions array and item list
 * are fixed at construction, and the same objects go to every presenter.
 */
package com.peltara.plugin.ui.common.permissions;

import com.peltara.analytics.AnalyticsLogger;
import com.peltara.b1.provider.AccountData;
import com.peltara.permission.PermissionRequester;
import com.peltara.plugin.ui.common.model.permission.PermissionItem;

import java.util.List;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PermissionsPresenterFactory implements Factory<PermissionsPresenter> {
  @Override
  public PermissionsPresenter get() {
    return newInstance(controller.get(), permissionRequest.get(), analytics.get(), registrationState.get(), permissions, items, view.get());
  }

  private final Provider<PermissionRequester> controller;
  private final Provider<PermissionRequester.PermissionHost> permissionRequest;
  private final Provider<AnalyticsLogger> analytics;
  private final Provider<AccountData> registrationState;
  private final String[] permissions;
  private final List<PermissionItem> items;
  private final Provider<PermissionsView> view;

  /**
   * The host provider comes before the requester provider here, while newInstance takes the
   * requester first; get reorders them to match.
   */
  public PermissionsPresenterFactory(Provider<PermissionRequester.PermissionHost> permissionRequest, Provider<PermissionRequester> controller, Provider<AnalyticsLogger> analytics, Provider<AccountData> registrationState, String[] permissions, List<PermissionItem> items, Provider<PermissionsView> view) {

    this.controller = controller;
    this.permissionRequest = permissionRequest;
    this.analytics = analytics;
    this.registrationState = registrationState;
    this.permissions = permissions;
    this.items = items;
    this.view = view;
  }

  /**
   * Static entry point to the package-private presenter constructor, with arguments in the same
   * order.
   */
  public static PermissionsPresenter newInstance(PermissionRequester controller, PermissionRequester.PermissionHost permissionRequest, AnalyticsLogger analytics, AccountData registrationState, String[] permissions, List<PermissionItem> items, PermissionsView view) {
    return new PermissionsPresenter(controller, permissionRequest, analytics, registrationState, permissions, items, view);
  }
}

/*
 * Holds one static setter that writes a given presenter straight into a LoadDispatchActivity's
 * presenter field.
 */
package com.peltara.appcoreui.ui.launcher;

import com.peltara.plugin.ui.common.launcher.loaddispatch.LoadDispatchPresenter;

public final class LoadDispatchActivityMembersInjector
    implements d.b_2<LoadDispatchActivity> {
  public static void injectPresenter(LoadDispatchActivity instance, LoadDispatchPresenter presenter) {
    instance.presenter = presenter;
  }
}

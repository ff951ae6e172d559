/*
 * Assigns a BreachReportPresenter directly to a BreachListBottomHolder's presenter field,
 * replacing any earlier value without a null check.
 */
package com.peltara.breachreportuiview.activated.bottom;

import com.peltara.breachui.screens.breachreport.BreachReportPresenter;

import d.b_2;

public final class BreachListBottomHolder_MembersInjector implements b_2<BreachListBottomHolder> {
  public static void injectPresenter(BreachListBottomHolder instance,
      BreachReportPresenter presenter) {
    instance.presenter = presenter;
  }
}

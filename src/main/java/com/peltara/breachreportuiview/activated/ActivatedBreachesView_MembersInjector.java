/*
 * Static setters that write a presenter and an adapter straight into an ActivatedBreachesView's
 * fields, so those fields must be visible to this package. A null argument is stored as is.
 */
package com.peltara.breachreportuiview.activated;

import com.peltara.breach.activated.ActivatedBreachesPresenter;
import com.peltara.breachreportuiview.item.BreachItemViewHolderFactory;

import d.b_2;

public final class ActivatedBreachesView_MembersInjector implements b_2<ActivatedBreachesView> {
  public static void injectPresenter(ActivatedBreachesView instance, ActivatedBreachesPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectAdapter(ActivatedBreachesView instance,
      BreachItemViewHolderFactory adapter) {
    instance.adapter = adapter;
  }
}

/*
 * Declares the dashboard's dependency component, which injects a DashboardActivity, exposes a
 * BuilderBindings and is built by its nested factory from a DashboardActivityHolder.
 */
package com.att.mobilesecurity.ui.dashboard;

import app.init2.BuilderBindings;
import app.init2.Provider;

import app.dashboard3.DashboardActivityHolder;

import app.pending.NorreDorComponent;

public interface DashboardScreen extends NorreDorComponent {
   void inject(DashboardActivity activity);

   BuilderBindings getPresenter();

   /**
    * create builds the dashboard's component from a DashboardActivityHolder.
    */
   public interface DashboardScreenFactory extends Provider<DashboardScreen> {
      DashboardScreen create(DashboardActivityHolder holder);
   }
}

package com.att.mobilesecurity.ui.dashboard;

import com.att.mobilesecurity.application.AppComponent;

import app.init2.BuilderBindings;
import app.init2.Provider;

import app.dashboard3.DashboardActivityHolder;

import app.pending.NorreDorComponent;

public interface DashboardScreen extends NorreDorComponent {
   void inject(DashboardActivity activity);

   BuilderBindings getPresenter();

   /**
    * create returns an AppComponent.DashboardComponent rather than a DashboardScreen, and it is
    * built from a DashboardActivityHolder.
    */
   public interface DashboardScreenFactory extends Provider<DashboardScreen> {
      AppComponent.DashboardComponent create(DashboardActivityHolder holder);
   }
}

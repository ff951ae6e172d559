/*
 * Lets the theft test email activity receive its dependencies: inject fills the activity, and a
 * factory given a TheftTestEmailViews module returns AppComponent's subcomponent builder.
 */
package com.att.mobilesecurity.ui.my_device.theft_alerts.theft_test_email;

import com.att.mobilesecurity.application.AppComponent;

import app.init2.Provider;

import app.permission.TheftTestEmailViews;

public interface TheftTestEmailInjector
{
   void inject(TheftTestEmailActivity activity);

   interface TheftTestEmailSubcomponentFactory extends Provider<TheftTestEmailInjector>
   {
      AppComponent.TheftTestEmailSubcomponentBuilder withModule(TheftTestEmailViews theftTestEmailViews);
   }
}

package com.att.mobilesecurity.ui.feature.info;

import com.att.mobilesecurity.application.AppComponent;

import app.info.FeatureInfoBinder;

import app.init2.Provider;

public interface FeatureInfoSubcomponent {
  void inject(FeatureInfoActivity featureInfoActivity);

  interface Factory extends Provider<FeatureInfoSubcomponent> {
    /**
     * A FeatureInfoBinder must be passed to obtain this subcomponent's builder.
     */
    AppComponent.FeatureInfoSubcomponentBuilder createFeatureInfoComponent(FeatureInfoBinder binder);
  }
}

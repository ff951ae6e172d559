package com.att.mobilesecurity.ui.feature.info;

import app.info.FeatureInfoBinder;

import app.init2.Provider;

public interface FeatureInfoSubcomponent {
  void inject(FeatureInfoActivity featureInfoActivity);

  interface Factory extends Provider<FeatureInfoSubcomponent> {
    /**
     * A FeatureInfoBinder must be passed to obtain this subcomponent.
     */
    FeatureInfoSubcomponent createFeatureInfoComponent(FeatureInfoBinder binder);
  }
}

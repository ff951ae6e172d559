/*
 * View contract with close, and a presenter whose attachView returns a DetailsPresenter.
 */
package com.peltara.breachreportuiview.details;

import app.init2.Provider;

public interface DetailsView {

  void close();

  interface DetailsPresenter extends Provider<DetailsView> {

    DetailsPresenter attachView();
  }

}

/*
 * View contract with close, plus a presenter whose attachView returns a ServicesPresenter.
 */
package com.peltara.breachreportuiview.activated.services;

import app.init2.Provider;

public interface ServicesView {

  void close();

  interface ServicesPresenter extends Provider<ServicesView> {

    ServicesPresenter attachView();
  }

}

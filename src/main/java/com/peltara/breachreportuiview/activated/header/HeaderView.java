/*
 * View contract with close, plus a presenter whose attachView returns a HeaderPresenter.
 */
package com.peltara.breachreportuiview.activated.header;

import app.init2.Provider;

public interface HeaderView {

  void close();

  interface HeaderPresenter extends Provider<HeaderView> {

    HeaderPresenter attachView();
  }

}

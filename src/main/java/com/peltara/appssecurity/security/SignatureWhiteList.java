package com.peltara.appssecurity.security;

import whitelist.WhiteList;
import whitelist.WhiteListSource;

/**
 * A WhiteList built from a signature whitelist source, with no behaviour of its own.
 */
public final class SignatureWhiteList extends WhiteList {

  /**
   * @param sources the signature whitelist source
   */
  public SignatureWhiteList(WhiteListSource sources) {
    super(sources);
  }
}

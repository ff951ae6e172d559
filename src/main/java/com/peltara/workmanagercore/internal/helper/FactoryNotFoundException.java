/*
 * Message-only exception type that signals a missing factory.
 */
package com.peltara.workmanagercore.internal.helper;

import com.peltara.androidcommons.LookoutException;

public class FactoryNotFoundException extends LookoutException {
  public FactoryNotFoundException(String message) {
    super(message);
  }
}

/*
 * Message-only exception type that signals a missing executor.
 */
package com.peltara.workmanagercore.internal.helper;

import com.peltara.androidcommons.LookoutException;

public class ExecutorNotFoundException extends LookoutException {
  public ExecutorNotFoundException(String message) {
    super(message);
  }
}

/*
 * Wraps a lower-level Throwable as its cause, keeping the original stack trace.
 */
package com.peltara.workmanagercore.internal.helper;

import com.peltara.androidcommons.LookoutException;

public class ReflectionException extends LookoutException {
  public ReflectionException(Throwable cause) {
    super(cause);
  }
}

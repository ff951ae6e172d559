package com.peltara;

import org.apache.commons.lang3.ClassUtils;

/**
 * Exception thrown to indicate that an attempt was made to convert a value to a different type.
 */
public class TypeMismatchException extends RuntimeException {

  /**
   * Unchecked, so callers need not declare it; the message names both classes.
   */
  public TypeMismatchException(Class<?> from, Class<?> to) {
    super(String.format("Attempt to convert value of type %s to %s", ClassUtils.getName(from), ClassUtils.getName(to)));
  }

}

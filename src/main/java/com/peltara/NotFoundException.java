/*
 * A checked exception carrying no message, cause or fields.
 */
package com.peltara;

public class NotFoundException extends Exception {
}

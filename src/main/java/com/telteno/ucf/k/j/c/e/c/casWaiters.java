/*
 * An empty final exception type that adds nothing to IllegalStateException.
 */
package com.telteno.ucf.k.j.c.e.c;

public final class casWaiters extends IllegalStateException {
}

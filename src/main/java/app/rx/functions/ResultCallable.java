/*
 * Subtype of Callable that adds no members of its own.
 */
package app.rx.functions;

import java.util.concurrent.Callable;

public interface ResultCallable<R> extends Callable<R> {
}

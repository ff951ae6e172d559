package app.functions;

import rx.functions.Func1;

/**
 * A function from one value to another, called through call(); the provisioning classes pass it
 * to RxJava's operators and call it as a predicate on eligible plans.
 */
public interface Mapper<T, R> extends Func1<T, R> {
}

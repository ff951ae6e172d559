package reactive.observers;

import rx.exceptions.MissingBackpressureException;

/**
 * Overflow policy that throws a MissingBackpressureException when the buffer overflows.
 */
public final class ErrorOnOverflow implements BackpressurePolicy {

    /**
     * The policy holds no state, so one shared instance suffices; tryOnOverflow never returns
     * normally.
     */
    public static final ErrorOnOverflow INSTANCE = new ErrorOnOverflow();

    @Override
    public boolean tryOnOverflow() throws MissingBackpressureException {
        throw new MissingBackpressureException("Overflowed buffer");
    }
}

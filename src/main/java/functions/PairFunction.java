package functions;

/**
 * A function of two values, such as the registration's SKU policy (the SKU that the server
 * answered and the plans' SKUs give the SKU's state).
 */
public interface PairFunction<T1, T2, R> {
    R apply(T1 first, T2 second);
}

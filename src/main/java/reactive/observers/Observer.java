/*
 * Generic observer with value, error and completion callbacks, parameterised by the value type.
 */
package reactive.observers;

public interface Observer<T> {
    
    void onCompleted();

    void onError(Throwable e);

    void onNext(T t);
}

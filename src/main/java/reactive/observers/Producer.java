/*
 * A source that emits on demand; request asks it for n more items.
 */
package reactive.observers;

public interface Producer {

    void request(long n);
}

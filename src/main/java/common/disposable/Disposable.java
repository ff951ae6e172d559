/*
 * Single-method contract for releasing what an implementing object holds.
 */
package common.disposable;

public interface Disposable {
    void dispose();
}

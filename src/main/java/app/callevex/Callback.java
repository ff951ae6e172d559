/*
 * Single-method hook that receives a completion signal with no arguments.
 */
package app.callevex;

public interface Callback {

    void onComplete();

}

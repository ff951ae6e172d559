/*
 * Callback whose onComplete does nothing, for callers that need no completion signal.
 */
package app.callevex;

public final class NoOpCallback implements Callback {

    @Override
    public void onComplete() {

    }
}

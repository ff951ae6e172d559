/*
 * Action whose run() has an empty body, so calling it has no effect.
 */
package app.oidctoken;

public final class NoOpAction implements Action {
    @Override
    public final void run() {

    }
}

/*
 * Declares start and stop controls plus two boolean status queries.
 */
package app.account3;

public interface AccountActions
{
    void start();

    void stop();

    boolean isRunning();

    boolean isActive();
}

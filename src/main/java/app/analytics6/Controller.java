/*
 * Exposes reset, start and stop operations for a controllable component.
 */
package app.analytics6;

public interface Controller {

    void reset();

    void start();

    void stop();
}

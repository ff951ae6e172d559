/*
 * Contract for a named component that can be started, paused and stopped; no call order is fixed
 * here.
 */
package app.attributes;

public interface ServiceControl {
    public String getName();

    public void pause();

    public void start();

    public void stop();
}

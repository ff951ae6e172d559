/*
 * Returns the SchedulerBackend value chosen for running scheduled work.
 */
package scheduler.api;

public interface BackendProvider {

    SchedulerBackend getBackend();
}

/*
 * Names the two scheduling backends that can be selected: ACRON and WORK_MANAGER.
 */
package scheduler.api;

public enum SchedulerBackend {

    ACRON, WORK_MANAGER
}

/*
 * Abstract class with no members.
 */
package scheduler;

public abstract class TaskNode {
}

/*
 * Interface whose only method, getTime, returns a TaskSnapshot.
 */
package app.config5;

import app.task2.TaskSnapshot;

public interface TimeProvider {
   TaskSnapshot getTime();
}

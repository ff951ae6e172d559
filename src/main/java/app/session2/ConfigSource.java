/*
 * Interface supplying a TaskSnapshot through getSource.
 */
package app.session2;

import app.task2.TaskSnapshot;

public interface ConfigSource {

    TaskSnapshot getSource();
}

/*
 * Contract for a scan job that accepts paths and runs with TaskParams, reporting one of four
 * TaskResult outcomes.
 */
package filescan;

import java.util.TreeSet;

import app.taskparams.TaskParams;

public interface ScanTask {
    void addPaths(TreeSet treeSet);
    
    TaskResult run(TaskParams taskParams);
    
    public enum TaskResult {
        SUCCESS,
        CANCELLED,
        CONDITIONS_NOT_VALID,
        ALREADY_RUNNING
    }
}

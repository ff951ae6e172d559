package filescan;

import java.util.TreeSet;

import settings.nav.AppStoreLauncher;

/**
 * addPaths queues directories, and run reports its outcome as a TaskResult.
 */
public interface ScanTask {
    void addPaths(TreeSet treeSet);
    
    TaskResult run(AppStoreLauncher appStoreLauncher);
    
    public enum TaskResult {
        SUCCESS,
        CANCELLED,
        CONDITIONS_NOT_VALID,
        ALREADY_RUNNING
    }
}

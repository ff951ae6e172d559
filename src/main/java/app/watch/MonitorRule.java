/*
 * Describes one watch request: a base path, a change mask, an optional callback and a recursion
 * mode. mergeNotifyLevels ORs the masks of a rule set into a new FileChangeType, which crawlers
 * use to choose the mask a path is watched with. An empty set yields 0.
 */
package app.watch;

import app.filesecurity.scan.WatchCallback;
import app.ota.RecursionMode;

import java.util.Iterator;
import java.util.Set;

public final class MonitorRule {
    public String mBasePath;
    public FileChangeType mNotifyLevel;
    public WatchCallback mListener;
    public RecursionMode mDepthofRecursion;

    public MonitorRule(String basePath, int notifyLevel, WatchCallback watchCallback, RecursionMode recursionMode) {
        RecursionMode defaultRecursion = RecursionMode.NO_RECURSION;
        this.mBasePath = basePath;
        this.mNotifyLevel = new FileChangeType(notifyLevel);
        this.mListener = watchCallback;
        this.mDepthofRecursion = recursionMode;
    }

    /**
     * Leaves every field null. mNotifyLevel must be assigned before this rule reaches
     * mergeNotifyLevels or toString, which read it.
     */
    public MonitorRule() {
    }

    /**
     * Example: masks 0x1 and 0x6 merge to 0x7. A null set throws NullPointerException.
     */
    public static FileChangeType mergeNotifyLevels(Set<MonitorRule> set) {
        FileChangeType fileChangeType = new FileChangeType(0);
        Iterator it = set.iterator();
        while (it.hasNext()) {
            fileChangeType.flags = ((MonitorRule) it.next()).mNotifyLevel.flags | fileChangeType.flags;
        }
        return fileChangeType;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FilePathMonitorRule{mBasePath=");
        sb.append(this.mBasePath);
        sb.append(", mNotifyLevel=");
        sb.append(this.mNotifyLevel.toString());
        sb.append(", mListener=");
        // The listener is shown only by identity hash, in line with addRules, which compares
        // listeners by reference.
        sb.append(System.identityHashCode(this.mListener));
        sb.append(", mDepthofRecursion=");
        sb.append(this.mDepthofRecursion);
        sb.append('}');
        return sb.toString();
    }
}

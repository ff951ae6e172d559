/*
 * Holds the absolute paths that FileTreeWalker has already reported to its listener.
 */
package app.mounts;

import java.util.HashSet;

public final class VisitedPathSet
{
    public final HashSet<String> paths;

    public VisitedPathSet() {
        this.paths = new HashSet<String>();
    }
}

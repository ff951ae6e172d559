/*
 * Switches the global tree forest between debug and normal logging. setDebug snapshots the
 * currently planted trees into existingTrees and empties the forest. It then plants either a
 * single debug tree or the snapshot again.
 */
package logging3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import o70.g_2;

public final class LogForest {
    public static List<? extends ef0.a_2.c_2> existingTrees;
    public static boolean debugMode;
    
    public static void setDebug(final boolean debugMode) {
        LogForest.debugMode = debugMode;
        final ArrayList forest = ef0.a_2.b;
        List unmodifiableList;
        synchronized (forest) {
            // The copy is taken under the lock before clearing, so existingTrees keeps the trees
            // even though the shared list is emptied afterwards.
            unmodifiableList = Collections.unmodifiableList(new ArrayList<>(forest));
        }
        g_2.e(unmodifiableList, "forest()");
        LogForest.existingTrees = unmodifiableList;
        synchronized (forest) {
            forest.clear();
            ef0.a_2.c = ef0.a_2.a;
        }
        if (debugMode) {
            ef0.a_2.a(new ef0.a_2.b_2());
        }
        else {
            final List<? extends ef0.a_2.c_2> existingTrees = LogForest.existingTrees;
            if (existingTrees == null) {
                g_2.m("existingTrees");
                throw null;
            }
            for (final ef0.a_2.c_2 tree : existingTrees) {
                ef0.a_2.a(tree);
            }
        }
    }
    
    static {
        final Environment2 environment = Environment2.STG;
    }
}

/*
 * Reads a modifier local by finding the nearest node that provides it. The search starts with the
 * nodes reached from this holder's own node through B1(), then covers each ancestor layout node's
 * chain, beginning at chain.f(). Only nodes whose flags have the bit with value 32 set are
 * examined. A node provides the local when it is a ModifierLocalNode2 whose getLocalProvider()
 * matches. If the root is passed with no match, local.a() is invoked and its result is returned.
 */
package app.modifier.local;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.modifier.ModifierLocal;
import androidx.compose.ui.node.LayoutNode;

import collections.GrowableArray;

import nodes.NodeDelegator;
import nodes.NodeHolder;
import nodes.NodeTraversal;

public interface ModifierLocalNode2 extends NodeHolder, ModifierLocalReadScope {

    /**
     * Implementers that provide locals override this; the default returns the shared EMPTY
     * provider.
     */
    default ModifierLocalNode getLocalProvider() {
        return EmptyLocalNode.EMPTY;
    }

    @Override
        default <T> T readLocal(@org.jetbrains.annotations.NotNull ModifierLocal<T> local) {
        // Both checks require getNode().E1() to be true; otherwise the read throws before any
        // traversal.
        if (!getNode().E1()) {
            throw new IllegalArgumentException(("ModifierLocal accessed from an unattached node".toString()));
        }
        if (!getNode().E1()) {
            throw new IllegalStateException(("visitAncestors called on an unattached node".toString()));
        }
        Modifier.Node start = getNode().B1();
        LayoutNode ancestor = NodeTraversal.requireLayoutNode(this);
        // Walk up the ancestors looking for the nearest provider of this local.
        while (ancestor != null) {
            // An ancestor's whole chain is skipped when its aggregate flags lack bit 32.
            if ((ancestor.N().e.u1() & 32) != 0) {
                while (start != null) {
                    if ((start.z1() & 32) != 0) {
                        Modifier.Node mutableVector = start;
                        GrowableArray mutableVector2 = null;
                        // Depth-first search below one node: mutableVector is the current node and
                        // mutableVector2 a stack of pending ones, created only when a delegator
                        // has two or more children with bit 32.
                        while (mutableVector != null) {
                            if (mutableVector instanceof ModifierLocalNode2) {
                                ModifierLocalNode2 modifierLocalNode = (ModifierLocalNode2) mutableVector;
                                // The first match wins, so the provider nearest to this node
                                // supplies the value.
                                if (modifierLocalNode.getLocalProvider().matches(local)) {
                                    return (T) modifierLocalNode.getLocalProvider().getLocalValue(local);
                                }
                            } else {
                                if ((mutableVector.z1() & 32) != 0 && (mutableVector instanceof NodeDelegator)) {
                                    int count = 0;
                                    NodeDelegator delegate = (NodeDelegator) mutableVector;
                                    Modifier.Node child = delegate.delegate;
                                    while (child != null) {
                                        if ((child.z1() & 32) != 0) {
                                            ++count;
                                            // Example: delegate children X (bit set), Y (clear)
                                            // and Z (set) make X current at count 1; at count 2, X
                                            // and Z are pushed and current becomes null.
                                            if (count == 1) {
                                                mutableVector = child;
                                            } else {
                                                if (mutableVector2 == null) {
                                                    mutableVector2 = new GrowableArray<>(new Modifier.Node[16]);
                                                }
                                                if (mutableVector != null) {
                                                    mutableVector2.add(mutableVector);
                                                    mutableVector = null;
                                                }
                                                mutableVector2.add(child);
                                            }
                                        }
                                        child = child.v1();
                                    }
                                    // A single matching child is followed directly without the
                                    // stack, and continue skips the pop.
                                    if (count == 1) {
                                        continue;
                                    }
                                }
                            }
                            // When popNode yields null, the inner loop ends and the scan moves on
                            // to the next start node.
                            mutableVector = NodeTraversal.popNode(mutableVector2);
                        }
                    }
                    start = start.B1();
                }
            }
            // Moves to the parent layout node; at the root the ancestor is null, which ends the
            // outer loop.
            ancestor = ancestor.P();
            androidx.compose.ui.node.g_2 chain = ancestor != null ? ancestor.N() : null;
            start = chain != null ? chain.f() : null;
        }
        return local.a().invoke();
    }

}

package app.modifier.local

import androidx.compose.ui.Modifier
import androidx.compose.ui.modifier.ModifierLocal
import androidx.compose.ui.node.BackwardsCompatNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.Owner
import java.util.HashSet
import app.modifier.local.c_2
import app.modifier.local.f_2

public class ModifierLocalManager(private val owner: Owner) {
    /**
     * Consumer nodes and, at the same index, the [ModifierLocal] that changed for them.
     * They are searched the next time [invalidateAll] runs.
     */
    private val pendingNodes = w0.d_2<BackwardsCompatNode>(arrayOfNulls(16))
    /**
     * Stays index-aligned with pendingNodes: both lists are appended together and cleared
     * together.
     */
    private val pendingLocals = w0.d_2<ModifierLocal<*>>(arrayOfNulls(16))

    /**
     * [LayoutNode]s and, at the same index, the [ModifierLocal] that changed for them.
     * They are searched the next time [invalidateAll] runs.
     */
    private val pendingLayoutNodes = w0.d_2<LayoutNode>(arrayOfNulls(16))
    /**
     * Stays index-aligned with pendingLayoutNodes in the same way.
     */
    private val pendingLayoutLocals = w0.d_2<ModifierLocal<*>>(arrayOfNulls(16))

    /**
     * `true` while a call to [invalidateAll] is registered with the [owner].
     */
    @JvmField
    var invalidated = false

    /**
     * Schedule that [consumer] should be searched the next time pending changes are handled.
     */
    public fun addPendingNode(consumer: BackwardsCompatNode, local: DefaultModifierLocal<*>) {
        // Both appends must stay paired so that index i links a node to its changed local.
        pendingNodes.b(consumer)
        pendingLocals.b(local)

        scheduleInvalidation()
    }

    public fun scheduleInvalidation() {
        // Only register a listener once. Changes are then aggregated until that listener
        // is triggered.
        if (!invalidated) {
            invalidated = true
            owner.w { invalidateAll() }
        }
    }

    /**
     * Schedule that the layout node of [consumer] should be searched the next time pending
     * changes are handled.
     */
    public fun addPendingLayoutNode(consumer: BackwardsCompatNode, local: DefaultModifierLocal<*>) {
        // Stores the layout node of consumer, not the consumer itself, so the search covers that
        // layout node's whole chain.
        pendingLayoutNodes.b(a2.f_2.e(consumer))
        pendingLayoutLocals.b(local)
        scheduleInvalidation()
    }

    /**
     * Searches below every pending node and layout node for nodes that consume the changed
     * [ModifierLocal], clears the pending lists and notifies each matched node once.
     */
    public fun invalidateAll() {
        // Reset `invalidated` first so that a change made while invalidating schedules a new pass.
        invalidated = false

        // Use a set so that each node is notified once, even if several pending entries
        // lead to it.
        val set = HashSet<BackwardsCompatNode>()

        val layoutNodes = pendingLayoutNodes
        run {
            var i = 0
            val size = layoutNodes.d
            if (size <= 0) {
                return@run
            }
            val content = layoutNodes.b
            do {
                val layoutNode = content[i] as LayoutNode
                val local = pendingLayoutLocals.b[i] as ModifierLocal<*>
                // Unattached layout nodes are skipped because collectMatchingNodes fails its check
                // on them.
                if (layoutNode.N().e.E1()) {
                    collectMatchingNodes(
                        layoutNode.N().e,
                        local,
                        set
                    )
                }
                i++
            } while (i < size)
        }
        // The lists are cleared before matched nodes are notified, so any change made during
        // notification survives for the next pass.
        pendingLayoutNodes.i()
        pendingLayoutLocals.i()
        // Now search below the pending consumer nodes
        val consumers = pendingNodes
        var i = 0
        val size: Int = consumers.d
        if (size > 0) {
            val content = consumers.b
            do {
                val node: Modifier.Node = content[i] as BackwardsCompatNode
                val local = pendingLocals.b[i] as ModifierLocal<*>
                // Detached consumers are skipped for the same attachment check.
                if (node.E1()) {
                    collectMatchingNodes(node, local, set)
                }
                i++
            } while (i < size)
        }
        pendingNodes.i()
        pendingLocals.i()

        // Notification comes last, after both lists are handled, so each node is notified once per
        // pass.
        set.forEach(BackwardsCompatNode::f2)
    }

    public fun addPendingNodeChange(node: BackwardsCompatNode, local: DefaultModifierLocal<*>) {
        pendingNodes.b(node)
        pendingLocals.b(local)

        scheduleInvalidation()
    }

    companion object {
        @JvmStatic
        fun collectMatchingNodes(
            startNode: Modifier.Node,
            key: ModifierLocal<*>,
            matched: HashSet<BackwardsCompatNode>
        ) {
            // The search starts below startNode, and startNode itself is never matched.
            check(startNode.g0().E1()) { "visitSubtreeIf called on an unattached node" }
            val stack = w0.d_2<Modifier.Node>(arrayOfNulls(16))
            val child: Modifier.Node? = startNode.g0().v1()
            if (child == null) {
                // Nothing follows in this chain, so continue with the layout children
                a2.f_2.a(stack, startNode.g0())
            } else {
                // Start the search at the next node of the chain
                stack.b(child)
            }
            outer@ while (stack.n()) {
                // Taking the last entry makes the traversal depth-first.
                val node: Modifier.Node = stack.p(stack.d - 1)
                // 0x20 is the kind mask of modifier local nodes
                if ((node.u1() and 0x20) != 0) {
                    var n: Modifier.Node? = node
                    while (n != null) {
                        if ((n.z1() and 0x20) != 0) {
                            var current: Modifier.Node? = n
                            var branches: w0.d_2<Modifier.Node>? = null
                            while (current != null) {
                                // The key is tested on each node of kind f_2.
                                if (current is f_2) {
                                    // Collect any consumers of this local.
                                    if (current is BackwardsCompatNode) {
                                        if (current.Y1() is c_2 && current.Z1().contains(key)) {
                                            matched.add(current)
                                        }
                                    }
                                    // A node that provides this local hides it from its
                                    // descendants, so they are not searched.
                                    if (current.c0().matches(key)) {
                                        // Leaving through continue@outer also skips pushing this
                                        // node's children, so nothing below the provider is
                                        // searched.
                                        continue@outer
                                    }
                                } else if ((current.z1() and 0x20) != 0 && current is a2.g_2) {
                                    var count = 0
                                    var delegate: Modifier.Node? = current.p
                                    while (delegate != null) {
                                        if ((delegate.z1() and 0x20) != 0) {
                                            count++
                                            if (count == 1) {
                                                current = delegate
                                            } else {
                                                if (branches == null) {
                                                    branches = w0.d_2<Modifier.Node>(arrayOfNulls(16))
                                                }
                                                // The first delegate, already held in current, is
                                                // saved before current is cleared, so no branch is
                                                // lost.
                                                if (current != null) {
                                                    branches.b(current)
                                                    current = null
                                                }
                                                branches.b(delegate)
                                            }
                                        }
                                        delegate = delegate.v1()
                                    }
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                // Continues with the next saved branch, or ends the walk when none
                                // remains.
                                current = a2.f_2.b(branches)
                            }
                        }
                        n = n.v1()
                    }
                }
                // Children are pushed even when nothing matched, so the search goes on below this
                // node.
                a2.f_2.a(stack, node)
            }
        }
    }
}

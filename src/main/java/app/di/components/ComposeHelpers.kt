/*
 * Converts call-log DTOs into CallLogItem domain objects, filling each missing field with a fixed
 * default, and gathers small standalone helpers: packing two floats into a Long, an index lookup
 * over parallel hash and key arrays, a feature-flag check over a registry, and state factories
 * that keep values across Composer passes. The Composer-based helpers read a slot through u(),
 * create and store a value through n() only when the slot holds Composer.a_2.b, and put that work
 * between t() and G() calls that must stay paired. Three traversal functions walk Modifier.Node
 * chains of a LayoutNode tree, up through ancestors or down through descendants, and pass matching
 * TraversableNode instances to a callback that can stop or prune the walk. Besides the objects
 * passed in, shared data is read from the static holders x5.a_2, x5.i_2 and u0.j2_2.
 */
package app.di.components

import a2.g_2
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction
import com.quavidex.client.companion.api.data.dto.CallLogDTO
import com.quavidex.client.companion.api.data.dto.EventDataDTO
import com.quavidex.client.companion.api.data.dto.ReputationDataDTO
import com.quavidex.client.companion.data.CallLogItem
import com.quavidex.client.companion.data.Direction
import com.quavidex.client.companion.data.DispositionReason
import com.quavidex.client.companion.data.EventData
import com.quavidex.client.companion.data.EventType
import com.quavidex.client.companion.data.IdentityData
import com.quavidex.client.companion.data.ReputationData
import com.quavidex.client.companion.data.SpamScore
import com.quavidex.client.companion.data.SpamType
import com.quavidex.client.companion.data.Termination
import app.callfilter.AllowListCategoryStore
import app.callfilter.AllowListContainsTel
import personalinfo.CallMappers
import kotlinx.coroutines.flow.Flow
import java.util.Collections
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import reflect.instantiate.n_2
import app.http.body.HeaderField

/**
 * Implements n_2 by handing out a new, empty ArrayList from each a() call, so no two callers share
 * a list.
 */
class ComposeHelpers() : n_2 {
    constructor(kind: Int) : this()

    override fun a(): Any {
        return ArrayList<Any?>()
    }

}

/**
 * Puts the raw IEEE 754 bits of float1 in the high 32 bits and those of float2 in the low 32 bits;
 * for example 1f (0x3F800000) and 2f (0x40000000) pack to 0x3F80000040000000, and NaN payloads and
 * negative zero keep their exact bits.
 */
fun packFloatPair(float1: Float, float2: Float): Long {
    val bits1 = float1.toRawBits().toLong()
    val bits2 = float2.toRawBits().toLong()
    val shifted = bits1 shl 32
    val upper = shifted
    // The mask is needed because toLong sign-extends: -1f has bits 0xBF800000, which becomes
    // 0xFFFFFFFFBF800000 and without masking would overwrite every upper bit in the final or.
    val masked = bits2 and 0xffffffffL
    val lower = masked
    return upper or lower
}

/**
 * Maps each DTO, in order, into a list presized to the input size; null strings become "", a null
 * timestamp 0L, a null duration or beta score -1, null flags false, and each enum field is
 * translated constant by constant with its own fallback.
 */
fun List<CallLogDTO>.toCallLogItems(
    allowListCategoryStore: AllowListCategoryStore
): ArrayList<CallLogItem> {
    return mapTo(ArrayList<CallLogItem>(size)) {
        // One tel value serves both the item's phone number and the AllowListContainsTel check, so
        // both come from the same phone number and direction1 text, each defaulting to "".
        val tel = CallMappers.createTel(it.phoneNumber ?: "", it.eventData?.direction1 ?: "")
        CallLogItem(
            it.callId ?: "",
            tel.toPhoneNumber(),
            it.timestamp ?: 0L,
            EventData(
                when (it.eventData?.eventType) {
                    // With no else branch, this when (like the direction, termination and
                    // disposition ones) must list every EventType2 constant to compile, so a new
                    // DTO constant forces a new branch here.
                    EventDataDTO.EventType2.CALL -> EventType.CALL
                    EventDataDTO.EventType2.TEXT -> EventType.TEXT
                    null -> EventType.CALL // Default value if no eventType
                },
                when (it.eventData?.direction) {
                    EventDataDTO.Direction2.INCOMING -> Direction.INCOMING
                    EventDataDTO.Direction2.OUTGOING -> Direction.OUTGOING
                    null -> Direction.INCOMING // Default value if no direction
                },
                when (it.eventData?.termination) {
                    EventDataDTO.Termination2.MANUAL_BLOCKED -> Termination.MANUAL_BLOCKED
                    EventDataDTO.Termination2.AUTO_BLOCKED -> Termination.AUTO_BLOCKED
                    EventDataDTO.Termination2.BUSY -> Termination.BUSY
                    EventDataDTO.Termination2.NO_ANSWER -> Termination.NO_ANSWER
                    EventDataDTO.Termination2.FORWARDED -> Termination.FORWARDED
                    EventDataDTO.Termination2.DISCONNECTED -> Termination.DISCONNECTED
                    EventDataDTO.Termination2.NOT_REACHABLE -> Termination.NOT_REACHABLE
                    null -> Termination.DISCONNECTED // Default value if no termination
                },
                it.eventData?.duration ?: -1,
                it.eventData?.direction1 ?: "",
                when (it.eventData?.dispositionReason) {
                    EventDataDTO.DispositionReason2.SPAM -> DispositionReason.SPAM
                    EventDataDTO.DispositionReason2.DEBT_COLLECTOR -> DispositionReason.DEBT_COLLECTOR
                    EventDataDTO.DispositionReason2.FRAUD -> DispositionReason.FRAUD
                    EventDataDTO.DispositionReason2.NON_CONTACT -> DispositionReason.NON_CONTACT
                    EventDataDTO.DispositionReason2.NON_PROFIT -> DispositionReason.NON_PROFIT
                    EventDataDTO.DispositionReason2.POLITICAL -> DispositionReason.POLITICAL
                    EventDataDTO.DispositionReason2.PRIVATE -> DispositionReason.PRIVATE
                    EventDataDTO.DispositionReason2.SURVEY -> DispositionReason.SURVEY
                    EventDataDTO.DispositionReason2.TELEMARKETER -> DispositionReason.TELEMARKETER
                    EventDataDTO.DispositionReason2.UNKNOWN -> DispositionReason.UNKNOWN
                    EventDataDTO.DispositionReason2.BLACKLIST -> DispositionReason.BLACKLIST
                    EventDataDTO.DispositionReason2.WHITELIST -> DispositionReason.WHITELIST
                    null -> DispositionReason.UNKNOWN // Default value if no disposition
                },
                it.eventData?.isReject ?: false,
                it.eventData?.reasonText ?: "",
                it.eventData?.callerId ?: "",
                it.eventData?.isBlocked ?: false

            ),
            ReputationData(
                when (it.reputationData?.score) {
                    // This when, like the spam-type one below, has an else branch, so a DTO
                    // constant not listed here maps to NEUTRAL exactly as a null score does, with
                    // no compile error.
                    ReputationDataDTO.SpamScore2.HIGH -> SpamScore.HIGH
                    ReputationDataDTO.SpamScore2.HIGH_NOT_SPAM -> SpamScore.HIGH_NOT_SPAM
                    ReputationDataDTO.SpamScore2.LOW -> SpamScore.LOW
                    ReputationDataDTO.SpamScore2.LOW_NOT_SPAM -> SpamScore.LOW_NOT_SPAM
                    ReputationDataDTO.SpamScore2.MEDIUM -> SpamScore.MEDIUM
                    ReputationDataDTO.SpamScore2.MEDIUM_NOT_SPAM -> SpamScore.MEDIUM_NOT_SPAM
                    null -> SpamScore.NEUTRAL // Default value if no score
                    else -> SpamScore.NEUTRAL
                },
                when (it.reputationData?.spamType) {
                    // Any SpamType2 constant missing from this list becomes UNCERTAIN through the
                    // else branch.
                    ReputationDataDTO.SpamType2.MIXED -> SpamType.MIXED
                    ReputationDataDTO.SpamType2.NOT_SPAM -> SpamType.NOT_SPAM
                    ReputationDataDTO.SpamType2.NUISANCE -> SpamType.NUISANCE
                    ReputationDataDTO.SpamType2.RISK -> SpamType.RISK
                    null -> SpamType.UNCERTAIN // Default value if no spam type
                    else -> SpamType.UNCERTAIN
                },
                it.reputationData?.betaScore ?: -1
            ),
            IdentityData(
                it.identityData?.name ?: "",
                it.identityData?.callReason ?: "",
                it.identityData?.callReasonText ?: "",
                it.identityData?.callReasonScreen ?: "",
                it.identityData?.company ?: "",
                it.identityData?.isIdentified ?: false
            ),
            AllowListContainsTel(allowListCategoryStore, tel)
        )
    }
}

/**
 * Replaces b and c with fresh arrays of length count, discarding their contents; index() compares
 * hashes from b and keys from c, while the size d is left as it was, so callers must keep d within
 * count.
 */
fun y.b_2.useNodes(count: Int) {
    b = IntArray(count)
    c = arrayOfNulls<Any?>(count)
}

/**
 * Returns the receiver untouched only when alpha is exactly 1f, so an opaque item gets no extra
 * layer; any other value, even 0.9999f, adds a clipping graphicsLayer.
 */
fun Modifier.alpha(alpha: Float): Modifier = if (alpha == 1f) this else graphicsLayer(alpha = alpha, clip = true)

/**
 * For every measurable, resolves an id, attaches the measurable to whatever state.a returns for
 * that id when it is an x2.a_2, and records String ids under the group from the parent data's b();
 * nothing is cleared first, so calling it twice with the same list appends each grouped id again.
 */
fun linkToAll(state: u2.b0_2, measurables: List<Measurable>) {
    // ids is state.c itself, so group lists added below are written into the state's own map.
    val ids = state.c

    repeat(measurables.size) { index ->
        val measurable = measurables[index]
        // The id falls back in order: the layoutId, then a() of a u2.p_2 parent data, then a new
        // com.google.android.gms.iid.b_2(0), so each measurable gets a non-null key.
        val id: Any = measurable.layoutId
            ?: (measurable.parentData as? u2.p_2)?.a()
            ?: com.google.android.gms.iid.b_2(0)
        // Results of state.a that are not x2.a_2 are left alone; for an x2.a_2 both its N and,
        // when present, its O's e0 point at this measurable.
        state.a(id).let {
            if (it is x2.a_2) {
                it.N = measurable
                it.O?.e0 = measurable
            }
        }
        val groupsAs = (measurable.parentData as? u2.p_2)?.b()
        // Only String ids are grouped, and only when the parent data is a u2.p_2 with a non-null
        // b(); for example two measurables with ids "a" and "b" in the same group g give ids[g] =
        // ["a", "b"], the list being created on first use.
        if (groupsAs != null && id is String) {
            state.a(id).let {
                if (it is x2.a_2) {
                    val list = ids.getOrPut(groupsAs) { ArrayList() }
                    list.add(id)
                }
            }
        }
    }
}

// Target value of a decay that starts at zero with the given velocity
fun DecayAnimationSpec<Float>.calculateTargetValue(
    initialVelocity: Float
): Float = (b().e(AnimationVector1D(0f), AnimationVector1D(initialVelocity)) as AnimationVector1D).value

/**
 * Returns a MutableState created from initial on the first pass only; later passes return the same
 * state and ignore initial, while u0.z_2.c receives this flow, the chosen context and a u0.l2_2
 * built from the producer and that state on every call.
 */
@Suppress("UNCHECKED_CAST")
fun Flow<*>.collectAsState(
    initial: Any?,
    context: CoroutineContext,
    composer: Composer,
    defaults: Int
): MutableState<Any?> {
    composer.t(-606625098)
    var effectContext = context
    // Bit 2 of defaults overrides the passed context: defaults = 2 uses EmptyCoroutineContext,
    // while defaults = 0 uses context as given.
    if ((defaults and 2) != 0) {
        effectContext = EmptyCoroutineContext
    }
    val producer = u0.n2_2(effectContext, this, null)
    composer.t(-1703169085)
    composer.t(-492369756)
    var remembered = composer.u()
    // A new state is created and stored through n() only while u() returns Composer.a_2.b; any
    // other value is the state stored earlier and is cast back below.
    if (remembered === Composer.a_2.b) {
        remembered = mutableStateOf(initial)
        composer.n(remembered)
    }
    composer.G()
    val state = remembered as MutableState<Any?>
    u0.z_2.c(this, effectContext, u0.l2_2(producer, state, null), composer)
    // These G() calls close the three t() calls opened above in reverse order; removing or
    // reordering one leaves them unpaired.
    composer.G()
    composer.G()
    return state
}

/**
 * Seeds the state with the receiver's current value and passes defaults = 0, so bit 2 is clear and
 * the EmptyCoroutineContext given here is the one used.
 */
fun vt0.l1_2<*>.collectStateFlowAsState(composer: Composer): MutableState<Any?> {
    composer.t(-1439883919)
    val state = collectAsState(value, EmptyCoroutineContext, composer, 0)
    composer.G()
    return state
}

/**
 * Returns what u0.j2_2.b.a() yields when that is non-null; otherwise builds an empty w0.d_2 over a
 * zero-length array and passes it to u0.j2_2.b.b before returning that same vector.
 */
fun obtainMutableVector(): w0.d_2<u0.w_2> =
    u0.j2_2.b.a()
        ?: w0.d_2<u0.w_2>(arrayOfNulls(0)).also {
            u0.j2_2.b.b(it)
        }

/**
 * Same as the overload below with a null policy.
 */
fun <T> compositionLocalOf(
    function: () -> T
) = u0.u_2(null, function)

fun <T> compositionLocalOf(
    policy: u0.i2_2<T>,
    function: () -> T
) = u0.u_2(policy, function)

/**
 * Returns the position of key among entries whose stored hash in b equals hash, or a negative
 * value when absent, -1 on size 0; for example with b = [3, 7, 7, 9], d = 4 and no match, if
 * z.a_2.a lands on 1 the scan checks positions 1, 2 and 0, stops at end = 3, and returns 3.inv() =
 * -4, so the caller's inv() gives insertion point 3.
 */
fun y.b_2.index(key: Any?, hash: Int): Int {
    val size = d
    if (size == 0) return -1
    val index = try {
        z.a_2.a(d, hash, b)
    } catch (e: IndexOutOfBoundsException) {
        throw ConcurrentModificationException()
    }

    // A negative search result is passed through unchanged, keeping the same encoding as a miss.
    if (index < 0) return index

    // If we found it no need to search any further
    if (key == c[index]) return index

    // Search adjacent entries
    var end = index + 1
    // Several keys can share a hash and the found position need not be the first of that run, so
    // both directions are scanned; keys are compared with equals, so a null key matches a null
    // entry.
    while (end < size && b[end] == hash) {
        if (key == c[end]) return end
        end++
    }
    var i = index - 1
    while (i >= 0 && b[i] == hash) {
        if (key == c[i]) return i
        i--
    }

    // Not found: complement of the position after the entries with the same hash
    return end.inv()
}

/**
 * Reports whether any registered feature whose a() equals featureName has f() true; the whole set
 * is scanned on each call, several entries with one name count as enabled when any one is, and a
 * name with no entry throws RuntimeException instead of returning false.
 */
fun isEnabled(featureName: String): Boolean {
    // Touches the feature holder so that its class is initialized
    x5.i_2.a
    // unmodifiableSet wraps x5.a_2.c as a read-only view without copying, so the filter iterates
    // the live set.
    val flags = Collections.unmodifiableSet(x5.a_2.c).filter { it.a() == featureName }.toHashSet()
    if (flags.isEmpty()) {
        // No feature is registered under the given name
        throw RuntimeException("Unknown feature $featureName")
    }
    return flags.any { it.f() }
}

/**
 * Forwards to z1.h_2 with null as its second argument.
 */
fun <T> derivedStateOf(
    function: () -> T
) = z1.h_2(function, null)

/**
 * A Float argument resolves to this overload, which builds a u0.a1_2 directly instead of going
 * through a policy as the generic version does.
 */
fun mutableStateOf(value: Float) = u0.a1_2(value)

fun <T> createStateObjectWithPolicy(value: T, policy: u0.i2_2<T>) = u0.d1_2(value, policy)

/**
 * Uses u0.p2_2.c() as the policy for every state made through this overload.
 */
fun <T> mutableStateOf(value: T) = createStateObjectWithPolicy(value, u0.p2_2.c<T>())

/**
 * Keeps two remembered slots: a u2.q_2 built once from scope, and a pair of a u2.l_2 measure
 * policy and a u2.m_2 requester that both share that u2.q_2 and remeasureRequesterState.
 */
fun rememberMeasurePolicy(
    scope: u2.o_2,
    remeasureRequesterState: MutableState<Boolean>,
    measurer: u2.z_2,
    composer: Composer
): Pair<*, *> {
    composer.t(-441911751)
    composer.t(-3687241)
    var rememberedSet = composer.u()
    val empty = Composer.a_2.b
    if (rememberedSet === empty) {
        rememberedSet = u2.q_2(scope)
        composer.n(rememberedSet)
    }
    composer.G()
    val constraintSet = rememberedSet as u2.q_2
    val key: Int = 257
    composer.t(-3686930)
    // The key is the constant 257, so the pair is rebuilt only when H reports a change for it or
    // the slot holds Composer.a_2.b; a later call with a different measurer or requester state
    // reuses the pair built earlier.
    val changed = composer.H(key)
    var remembered = composer.u()
    if (changed || remembered === empty) {
        val measurePolicy = u2.l_2(measurer, constraintSet, remeasureRequesterState)
        val requester = u2.m_2(remeasureRequesterState, constraintSet)
        remembered = Pair(measurePolicy, requester)
        composer.n(remembered)
    }
    composer.G()
    val pair = remembered as Pair<*, *>
    // Closes the outer t(-441911751) after the two inner t() calls have each been matched by G().
    composer.G()
    return pair
}

/**
 * Unlike the one-argument overload, remembers a single state across passes and writes value into
 * it on every call, so the returned state holds the latest argument rather than only the first.
 */
@Suppress("UNCHECKED_CAST")
fun mutableStateOf(value: Any?, composer: Composer): MutableState<Any?> {
    composer.t(-1058319986)
    composer.t(-492369756)
    var remembered = composer.u()
    if (remembered === Composer.a_2.b) {
        remembered = mutableStateOf(value)
        composer.n(remembered)
    }
    composer.G()
    return (remembered as MutableState<Any?>).apply {
        // Without this write the remembered state would keep the value from the first pass, since
        // mutableStateOf(value) above runs only once.
        this.value = value
    }.also {
        composer.G()
    }
}

/**
 * Gives the smallest power of two not below position for 1..2^30: 5 gives 1 shl (32 - 29) = 8, 8
 * gives 8, 1 gives 1; 0 and negatives above Int.MIN_VALUE give 1 because a shift distance of 32 is
 * taken modulo 32, and values above 2^30 give Int.MIN_VALUE.
 */
fun nextPowerOf2(position: Int): Int = 1 shl (Int.SIZE_BITS - Integer.numberOfLeadingZeros(position - 1))

/**
 * Wraps a u0.o2_2 built from stateFactory, with a null second argument, inside a vt0.z0_2.
 */
fun <T> createDerivedStateOf(
    stateFactory: () -> T
) = vt0.z0_2<T>(u0.o2_2(stateFactory, null))

/**
 * Walks upward along B1() links, starting at node.g0().B1() for the first ancestor from
 * a2.f_2.e(node) and at N().f() for each later ancestor reached through P(); every node whose z1()
 * has bit 0x40000 set is examined, and the walk ends early the first time safeDestination returns
 * false.
 */
fun editorInfo(
    node: TraversableNode,
    safeDestination: (TraversableNode) -> Boolean
) {
    // Only a node whose g0().E1() is true can be walked; otherwise IllegalStateException is
    // thrown.
    if (node.g0().E1()) {
        var last: Modifier.Node? = node.g0().B1()
        var ancestor: LayoutNode? = a2.f_2.e(node)
        while (ancestor != null) {
            // Testing u1() on N().e first lets an ancestor's chain with the bit clear be skipped
            // without visiting its nodes.
            if ((ancestor.N().e.u1() and 0x40000) != 0) {
                while (last != null) {
                    if ((last.z1() and 0x40000) != 0) {
                        var child: Modifier.Node? = last
                        var safeChildren: w0.d_2<Modifier.Node>? = null
                        while (child != null) {
                            if (child is TraversableNode) {
                                // A TraversableNode counts only when its E() equals node's E() and
                                // ab.b_2.j(node, child) holds; any other TraversableNode is passed
                                // over.
                                if (node.E() == child.E() && ab.b_2.j(node, child) && !safeDestination(child)) {
                                    return
                                }
                            } else if ((child.z1() and 0x40000) != 0 &&
                                child is g_2
                            ) {
                                // A g_2 is expanded into its p chain: with exactly one node there
                                // having the bit, the loop continues with that node directly; with
                                // two or more, all go into safeChildren, allocated on first need
                                // with capacity 16. For example a chain A, B, C where only A and C
                                // have the bit pushes A then C and sets child to null.
                                var count = 0
                                var grandChild = child.p
                                while (grandChild != null) {
                                    if ((grandChild.z1() and 0x40000) != 0) {
                                        count += 1
                                        if (count == 1) {
                                            child = grandChild
                                        } else {
                                            if (safeChildren == null) {
                                                safeChildren = w0.d_2(arrayOfNulls<Modifier.Node>(16))
                                            }
                                            if (child != null) {
                                                safeChildren.b(child)
                                                child = null
                                            }
                                            safeChildren.b(grandChild)
                                        }
                                    }
                                    grandChild = grandChild.v1()
                                }
                                if (count == 1) {
                                    continue
                                }
                            }
                            // Reached after a TraversableNode, a plain node, or a g_2 with zero or
                            // several matches; a2.f_2.b(safeChildren) supplies the next node, and
                            // the loop ends when it yields null.
                            child = a2.f_2.b(safeChildren)
                        }
                    }
                    last = last.B1()
                }
            }
            ancestor = ancestor.P()
            // Moving to the parent resets last to the start of that parent's chain; when P()
            // returns null the outer loop ends.
            last = ancestor?.N()?.f()
        }
    } else {
        throw IllegalStateException("visitAncestors called on an unattached node")
    }
}

/**
 * Walks down from g0() with a stack of capacity 16, seeded with g0().v1() or, when that is null,
 * through a2.f_2.a; entries whose u1() lacks bit 0x40000 are expanded through a2.f_2.a, while for
 * the others only the first node in the v1() chain with the bit in z1() is processed and nothing
 * below it is pushed, so each branch stops at its nearest matching level.
 */
fun TraversableNode.visitChildren(safeDestination: (TraversableNode) -> Boolean) {
    if (g0().E1()) {
        val stack = w0.d_2(arrayOfNulls<Modifier.Node>(16))
        val last = g0().v1()

        if (last == null) {
            a2.f_2.a(stack, g0())
        } else {
            stack.b(last)
        }

        // Each round handles the entry at index d - 1, the last one added, so the walk is depth
        // first.
        while (stack.n()) {
            val firstChild = stack.p(stack.d - 1) as Modifier.Node
            if ((firstChild.u1() and 0x40000) == 0) {
                a2.f_2.a(stack, firstChild)
            } else {
                var child: Modifier.Node? = firstChild
                while (child != null) {
                    if ((child.z1() and 0x40000) != 0) {
                        var safeChildren: w0.d_2<Modifier.Node>? = null
                        while (child != null) {
                            if (child is TraversableNode) {
                                // Returning on the first false from safeDestination ends the whole
                                // walk, leaving remaining stack entries unvisited.
                                if (E() == child.E() && ab.b_2.j(this, child) && !safeDestination(child)) {
                                    return
                                }
                            } else if ((child.z1() and 0x40000) != 0 &&
                                child is g_2
                            ) {
                                // Same single-versus-several expansion of a g_2 as in editorInfo.
                                var count = 0
                                var grandChild = child.p
                                while (grandChild != null) {
                                    if ((grandChild.z1() and 0x40000) != 0) {
                                        count += 1
                                        if (count == 1) {
                                            child = grandChild
                                        } else {
                                            if (safeChildren == null) {
                                                safeChildren = w0.d_2(arrayOfNulls<Modifier.Node>(16))
                                            }
                                            if (child != null) {
                                                safeChildren.b(child)
                                                child = null
                                            }
                                            safeChildren.b(grandChild)
                                        }
                                    }
                                    grandChild = grandChild.v1()
                                }
                                if (count == 1) {
                                    continue
                                }
                            }

                            child = a2.f_2.b(safeChildren)
                        }
                        // The break leaves the sibling chain after its first node with the bit,
                        // whatever the callback returned.
                        break
                    }
                    child = child?.v1()
                }
            }
        }
    } else {
        throw IllegalStateException("visitChildren called on an unattached node")
    }
}

/**
 * Visits descendants like visitChildren but lets the callback choose per match: CancelTraversal
 * ends the walk, SkipSubtreeAndContinueTraversal drops the rest of the current entry and its
 * descendants, and ContinueTraversal, also used for TraversableNode instances failing the E() or
 * ab.b_2.j check, goes on.
 */
fun visitSubtreeIf(
    node: TraversableNode,
    safeDestination: (TraversableNode) -> TraverseDescendantsAction
) {
    if (node.g0().E1()) {
        val stack = w0.d_2(arrayOfNulls<Modifier.Node>(16))
        val last = node.g0().v1()

        if (last == null) {
            a2.f_2.a(stack, node.g0())
        } else {
            stack.b(last)
        }

        outer@ while (stack.n()) {
            val firstChild = stack.p(stack.d - 1) as Modifier.Node
            // Unlike visitChildren, every node in the v1() chain is scanned, and the entry is
            // expanded afterwards whether or not the bit was set.
            if ((firstChild.u1() and 0x40000) != 0) {
                var sibling: Modifier.Node? = firstChild
                while (sibling != null) {
                    if ((sibling.z1() and 0x40000) != 0) {
                        var child: Modifier.Node? = sibling
                        var safeChildren: w0.d_2<Modifier.Node>? = null
                        while (child != null) {
                            if (child is TraversableNode) {
                                val action = if (node.E() == child.E() && ab.b_2.j(node, child)) {
                                    safeDestination(child)
                                } else {
                                    TraverseDescendantsAction.ContinueTraversal
                                }
                                if (action == TraverseDescendantsAction.CancelTraversal) {
                                    return
                                }
                                if (action == TraverseDescendantsAction.SkipSubtreeAndContinueTraversal) {
                                    // Jumping to the outer loop skips both the remaining siblings
                                    // and the push at the end, so nothing below this entry is
                                    // visited.
                                    continue@outer
                                }
                            } else if ((child.z1() and 0x40000) != 0 &&
                                child is g_2
                            ) {
                                var count = 0
                                var grandChild = child.p
                                while (grandChild != null) {
                                    if ((grandChild.z1() and 0x40000) != 0) {
                                        count += 1
                                        if (count == 1) {
                                            child = grandChild
                                        } else {
                                            if (safeChildren == null) {
                                                safeChildren = w0.d_2(arrayOfNulls<Modifier.Node>(16))
                                            }
                                            if (child != null) {
                                                safeChildren.b(child)
                                                child = null
                                            }
                                            safeChildren.b(grandChild)
                                        }
                                    }
                                    grandChild = grandChild.v1()
                                }
                                if (count == 1) {
                                    continue
                                }
                            }

                            child = a2.f_2.b(safeChildren)
                        }
                    }
                    sibling = sibling.v1()
                }
            }
            // Pushing the entry's descendants after its chain is scanned keeps the depth-first
            // order; an entry whose u1() lacks the bit reaches only this line.
            a2.f_2.a(stack, firstChild)
        }
    } else {
        throw IllegalStateException("visitSubtreeIf called on an unattached node")
    }
}

/**
 * Returns the value of the first header named Content-Type in any letter case, such as
 * "content-type", or null when none matches; later duplicates are ignored.
 */
fun List<HeaderField>.getContentTypeValue(): String? {
    return firstOrNull { it.name.equals("Content-Type", ignoreCase = true) }?.value
}

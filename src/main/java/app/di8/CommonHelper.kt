/*
 * Gathers stateless static helpers for unrelated jobs: arithmetic on bit-encoded polynomials
 * modulo a given polynomial, filling "{}" placeholders in log messages, rethrowing or routing Rx
 * errors, a single-item-or-list accumulator, reuse of a cancellable continuation, and a builtin
 * check on member descriptors. multiplyInGF reduces its operands with gfModulo, and both measure
 * degree with highestBitIndex. formatMessage strips a trailing Throwable from its arguments and
 * renders each remaining one through appendValue. reportError and reportErrorWithValue run
 * throwIfFatal first, so fatal types propagate instead of reaching the observer. No state is
 * shared, so the calls need no set order.
 */
package app.di8

import app.builtins.BuiltinsHelper
import app.contract.CommonContract
import app.descriptors.CallableMemberDescriptor
import app.factory.InstanceFactory
import app.log.FormattingTuple as FormattedMessage
import app.logging.LogReporter
import app.resolve.DescriptorUtils
import rx.functions.Func1
import app.security.SignatureHolder
import app.state6.BuiltinSignatures
import app.util.iter.CollectionUtils2
import kotlinx.coroutines.d_2
import kotlinx.coroutines.internal.h_2
import kotlinx.coroutines.internal.i_2
import reactive.observers.Observer
import reflect.instantiate.ErrorLogger
import rx.exceptions.CompositeException
import rx.exceptions.OnCompletedFailedException
import rx.exceptions.OnErrorFailedException
import rx.exceptions.OnErrorNotImplementedException
import rx.exceptions.OnErrorThrowable
import java.security.Signature
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashSet
import kotlin.coroutines.Continuation

/**
 * The instance members only serve the three interfaces: create() returns a new empty LinkedHashSet
 * on each call and call() returns its argument, while everything else lives in the companion.
 */
class CommonHelper : InstanceFactory<Any>, Func1<Throwable, Throwable>, CommonContract {

    companion object {

        /**
         * Carry-less shift-and-add: for each set bit of a1, key is xored with the current a2, then
         * a2 is doubled and reduced. Example with m = 11 (x^3+x+1), a1 = 3, a2 = 6: N = 8; key =
         * 6, a2 = 12 xor 11 = 7; key = 6 xor 7 = 1, a2 = 14 xor 11 = 5; a1 is now 0, so 1 is
         * returned.
         */
        @JvmStatic
        fun multiplyInGF(a1: Int, a2: Int, m: Int): Int { // a1 * a2 (polynomial multiplication modulo the irreducible polynomial m)
            var a1 = a1
            var a2 = a2
            var key = 0

            // reduce both operands modulo m
            a1 = gfModulo(a1, m)

            a2 = gfModulo(a2, m)

            if (a2 == 0) return 0

            // leading bit of irreducible polynomial
            val N = 1 shl (highestBitIndex(m))

            while (a1 != 0) { // traditional multiplication algorithm
                if ((a1 and 1) == 1)
                    key = key xor a2

                a1 = a1 ushr 1
                a2 = a2 shl 1

                // Since a2 starts below m's degree and doubles once per step, one xor with m is
                // enough to bring it back under N.
                if (a2 >= N)
                    a2 = a2 xor m
            }

            return key
        }

        @JvmStatic
        fun gfModulo(dividend: Int, divisor: Int): Int {
            var dividend1 = dividend
            if (divisor == 0) {
                System.err.println("Error: to be divided by 0")
                return 0
            }

            // Each pass clears the dividend's top bit, so its index strictly drops; a dividend of
            // 0 has index -1 and ends the loop.
            while (highestBitIndex(dividend1) >= highestBitIndex(divisor)) {
                dividend1 = dividend1 xor (divisor shl (highestBitIndex(dividend1)
                        - highestBitIndex(divisor)))
            }
            return dividend1
        }

        @JvmStatic
        fun highestBitIndex(a2: Int): Int { // get the highest bit set in the polynomial
            var a2 = a2
            var key = -1
            while (a2 != 0) {
                key++
                a2 = a2 ushr 1
            }
            return key
        }

        @JvmStatic
        fun appendToList(objectList: Any?, `object`: Any?): Any? {
            return when (objectList) {
                null -> `object`

                is ArrayList<*> -> {
                    @Suppress("UNCHECKED_CAST")
                    (objectList as ArrayList<Any?>).add(`object`)
                    objectList
                }
                else -> ArrayList<Any?>(4).apply {
                    add(objectList)
                    add(`object`)
                }
            }
        }

        @JvmStatic
        fun reportErrorWithValue(e: Throwable?, reporter: Observer<*>?, value: Any?) {
            throwIfFatal(e)
            OnErrorThrowable.a(value, e)
            reporter!!.onError(e)
        }

        @JvmStatic
        fun throwIfErrors(errors: ArrayList<Throwable?>?) {
            if (errors == null || errors.isEmpty())
                return

            if (errors.size == 1) {
                val e = errors[0]
                if (e is RuntimeException) {
                    throw (e!!)
                } else if (e is Error) {
                    throw (e!!)
                } else {
                    throw RuntimeException(e)
                }
            }

            throw CompositeException(errors)
        }

        @JvmStatic
        fun rethrowUnchecked(e: Throwable?) {
            if (e is RuntimeException) {
                throw (e!!)
            } else if (e is Error) {
                throw (e!!)
            } else {
                throw RuntimeException(e)
            }
        }

        @JvmStatic
        fun reportError(e: Throwable?, reporter: Observer<*>?): Unit {
            throwIfFatal(e)
            reporter!!.onError(e)
        }

        @JvmStatic
        fun throwIfFatal(t: Throwable?) {
            if (t is OnErrorNotImplementedException) {
                throw (t!!)
            } else if (t is OnErrorFailedException) {
                throw (t!!)
            } else if (t is OnCompletedFailedException) {
                throw (t!!)
            } else if (t is VirtualMachineError) {
                throw (t!!)
            } else if (t is ThreadDeath) {
                throw (t!!)
            } else if (t is LinkageError) {
                throw (t!!)
            }
        }

        @JvmStatic
        fun formatMessage(message: String?, argArray: Array<Any?>?): FormattedMessage {
            var throwable: Throwable?
            if (argArray.isNullOrEmpty()) {
                throwable = null
            } else {
                val lastEntry = argArray!!.last()
                throwable = if (lastEntry is Throwable) lastEntry else null
            }

            var args = argArray
            if (throwable != null) {
                if (argArray.isNullOrEmpty()) {
                    throw (IllegalStateException("non-sensical empty or null argument array"))
                }
                val trimmedLen = argArray!!.size - 1
                val trimmedArgs: Array<Any?> = arrayOfNulls(trimmedLen)
                if (trimmedLen > 0)
                    System.arraycopy(argArray, 0, trimmedArgs, 0, trimmedLen)
                args = trimmedArgs
            }

            // A null message skips substitution and returns the trimmed arguments as they are.
            if (message == null) {
                return FormattedMessage(message, throwable, args)
            }

            if (args == null) {
                return FormattedMessage(message, null, null)
            }

            var j: Int

            val sbuf = StringBuilder(message.length + 50)
            var l = 0

            var argAt = 0
            // Stops once the arguments run out; the tail append after the loop then copies any
            // leftover placeholders as plain text.
            while (argAt < args.size) {
                j = message.indexOf("{}", l)

                // no more variables
                if (j == -1) {
                    // this is a simple string
                    return if (l == 0) {
                        FormattedMessage(message, throwable, args)
                    } else {
                        // add the tail string which contains no variables and return
                        // the result.
                        sbuf.append(message, l, message.length)
                        FormattedMessage(sbuf.toString(), throwable, args)
                    }
                } else {
                    // A backslash before the placeholder escapes it. Example: "a \{} {}" with
                    // ["x"] appends "a {" and keeps x for the next pass, which adds "} " and then
                    // x, giving "a {} x".
                    if (j != 0 && message[j - 1] == '\\') {
                        if (j >= 2 && message[j - 2] == '\\') {
                            // double escape: keep one backslash and still substitute the argument
                            sbuf.append(message, l, j - 1)
                            appendValue(sbuf, args[argAt], HashMap<Any?, Any?>())
                            j += 2
                        } else {
                            // escaped placeholder: the argument is used by the next placeholder
                            argAt--
                            // append all characters before the escape character
                            sbuf.append(message, l, j - 1)
                            // add literal
                            sbuf.append('{')
                            j++
                        }
                    } else {
                        // normal case
                        // append all characters before {}
                        sbuf.append(message, l, j)
                        // append the argument, tracking arrays already visited
                        appendValue(sbuf, args[argAt], HashMap<Any?, Any?>())
                        j += 2
                    }
                }
                l = j
                argAt++
            }
            // append the characters following the last {} pair.
            sbuf.append(message, l, message.length)
            return FormattedMessage(sbuf.toString(), throwable, args)
        }

        @JvmStatic
        fun wrapSignature(signature: Signature?): SignatureHolder {
            val holder = SignatureHolder()
            holder.signature = signature
            return holder
        }

        @JvmStatic
        fun appendValue(sbuf: StringBuilder, `o`: Any?, seenMap: HashMap<Any?, Any?>) {
            when {
                o == null ->
                    sbuf.append("null")

                !`o`!!.javaClass.isArray -> try {
                    sbuf.append(`o`.toString())
                } catch (t: Throwable) {
                    LogReporter.report("SLF4J: Failed toString() invocation on an object of type [" + `o`.javaClass.name + "]", t)
                    sbuf.append("[FAILED toString()]")
                }

                `o` is BooleanArray -> {
                    sbuf.append('[')
                    val len = `o`.size
                    for (i in 0 until len) {
                        sbuf.append(`o`[i])
                        if (i != len - 1)
                            sbuf.append(", ")
                    }
                    sbuf.append(']')
                }

                `o` is ByteArray -> {
                    sbuf.append('[')
                    val len = `o`.size
                    for (i in 0 until len) {
                        sbuf.append(`o`[i])
                        if (i != len - 1)
                            sbuf.append(", ")
                    }
                    sbuf.append(']')
                }

                `o` is CharArray -> {
                    sbuf.append('[')
                    val len = `o`.size
                    for (i in 0 until len) {
                        sbuf.append(`o`[i])
                        if (i != len - 1)
                            sbuf.append(", ")
                    }
                    sbuf.append(']')
                }

                `o` is ShortArray -> {
                    sbuf.append('[')
                    val len = `o`.size
                    for (i in 0 until len) {
                        sbuf.append(`o`[i])
                        if (i != len - 1)
                            sbuf.append(", ")
                    }
                    sbuf.append(']')
                }

                `o` is IntArray -> {
                    sbuf.append('[')
                    val len = `o`.size
                    for (i in 0 until len) {
                        sbuf.append(`o`[i])
                        if (i != len - 1)
                            sbuf.append(", ")
                    }
                    sbuf.append(']')
                }

                `o` is LongArray -> {
                    sbuf.append('[')
                    val len = `o`.size
                    for (i in 0 until len) {
                        sbuf.append(`o`[i])
                        if (i != len - 1)
                            sbuf.append(", ")
                    }
                    sbuf.append(']')
                }

                `o` is FloatArray -> {
                    sbuf.append('[')
                    val len = `o`.size
                    for (i in 0 until len) {
                        sbuf.append(`o`[i])
                        if (i != len - 1)
                            sbuf.append(", ")
                    }
                    sbuf.append(']')
                }

                `o` is DoubleArray -> {
                    sbuf.append('[')
                    val len = `o`.size
                    for (i in 0 until len) {
                        sbuf.append(`o`[i])
                        if (i != len - 1)
                            sbuf.append(", ")
                    }
                    sbuf.append(']')
                }

                else -> {
                    // Object arrays recurse with seenMap holding the arrays on the current path;
                    // arrays hash and compare by identity, so an array that contains itself prints
                    // the inner copy as "[...]". Example: a = [1, a] gives "[1, [...]]".
                    val oa = `o` as Array<*>
                    sbuf.append('[')
                    if (!seenMap.containsKey(oa)) {
                        seenMap.put(oa, null)
                        val len = oa.size
                        for (i in 0 until len) {
                            appendValue(sbuf, oa[i], seenMap)
                            if (i != len - 1)
                                sbuf.append(", ")
                        }
                        // allow repeats in siblings
                        seenMap.remove(oa)
                    } else {
                        sbuf.append("...")
                    }
                    sbuf.append(']')
                }
            }
        }

        // Reuses the cancellable continuation held by a dispatched continuation when it can be reset,
        // otherwise creates a new one.
        @JvmStatic
        fun <T> obtainCancellableContinuation(continuation: Continuation<T>): d_2<T> {
            // Any continuation that is not an h_2 gets a new d_2 straight away.
            if (continuation !is h_2<*>) {
                return d_2<T>(1, continuation)
            }
            var reusable: d_2<T>? = null
            // Spins on the state read through updater: null is replaced by claimed and ends the
            // search with no reuse; a d_2 is swapped for claimed by compareAndSet, retried while
            // the state is unchanged and re-read once it changes; claimed or a Throwable is read
            // again until it changes; any other value throws.
            loop@ while (true) {
                val updater = h_2.i
                val state = updater.get(continuation)
                val claimed = i_2.b
                if (state == null) {
                    updater.set(continuation, claimed)
                    reusable = null
                    break
                }
                if (state is d_2<*>) {
                    do {
                        if (updater.compareAndSet(continuation, state, claimed)) {
                            @Suppress("UNCHECKED_CAST")
                            reusable = state as d_2<T>
                            break@loop
                        }
                    } while (updater.get(continuation) === state)
                    continue
                }
                if (state !== claimed && state !is Throwable) {
                    throw IllegalStateException("Inconsistent state $state")
                }
            }
            // The claimed d_2 is returned only if its y() call returns true; otherwise a new d_2
            // is built with 2 instead of 1 as its first argument.
            if (reusable != null && reusable.y()) {
                return reusable
            }
            return d_2<T>(2, continuation)
        }

        @JvmStatic
        fun isSpecialBuiltinMember(callableMemberDescriptor: CallableMemberDescriptor): Boolean {
            if (!BuiltinSignatures.specialNames.contains(callableMemberDescriptor.name)) {
                return false
            }

            if (CollectionUtils2.containsElement(DescriptorUtils.fqNameOf(callableMemberDescriptor), BuiltinSignatures.specialFqNames)
                    && callableMemberDescriptor.valueParameters.isEmpty()) {
                return true
            }

            if (!BuiltinsHelper.hasOverriddenDescriptors(callableMemberDescriptor)) return false
            return callableMemberDescriptor.overriddenDescriptors.any { isSpecialBuiltinMember(it) }
        }
    }

    override fun create(): Any {
        return LinkedHashSet<Any?>()
    }

    // Hands the error back unchanged.
    override fun call(t: Throwable?): Throwable? {
        ErrorLogger.instance.getHandler()
        return t
    }
}

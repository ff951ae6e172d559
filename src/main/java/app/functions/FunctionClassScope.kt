package app.functions

import dt0.m_2
import app.functions.b_2
import app.functions.f_2
import or0.v_2

/**
 * Declares the function of a function class, chosen by the class's kind; other kinds declare none.
 */
public class FunctionClassScope(
    containingClass: m_2,
    klass: or0.e_2
) : xs0.e_2(containingClass, klass) {

    override fun h(): List<v_2> {
        // The cast throws ClassCastException when b is not a b_2.
        val klass = b as b_2

        // Kinds a_2 and d_2 differ only in the flag passed to a().
        return when (klass.h) {
            f_2.a_2 -> listOf(mr0.e_2.a_2.a(klass, false))
            f_2.d_2 -> listOf(mr0.e_2.a_2.a(klass, true))
            else -> emptyList()
        }
    }
}

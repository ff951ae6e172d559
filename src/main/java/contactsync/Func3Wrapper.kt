/*
 * Forwards three values to the combiner and casts the result to Boolean; any other result throws
 * ClassCastException.
 */
package contactsync

class Func3Wrapper(val combiner: (Any?, Any?, Any?) -> Any?) : rx.functions.Func3<Any?, Any?, Any?, Any?> {
    override fun call(first: Any?, second: Any?, third: Any?): Any? {
        return combiner(first, second, third) as Boolean
    }

}

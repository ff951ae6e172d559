/*
 * Adapts a Kotlin (T) -> Boolean function to java.util.function.Predicate and returns its result
 * unchanged.
 */
package ui.surveyresult

class FunctionPredicate<T>(val function: (T) -> Boolean) :
    java.util.function.Predicate<T> {
    override fun test(t: T): Boolean {
        return function(t)
    }

}

/*
 * Keeps the interceptors passed in at construction as a read-only list.
 */
package app.graphql

class InterceptorChain(interceptors: List<Interceptor2>, index: Int) {
    val interceptors: List<Interceptor2> = interceptors
}

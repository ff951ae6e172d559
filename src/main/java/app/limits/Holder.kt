/*
 * Declares an empty class whose only member is an empty companion object.
 */
package app.limits

class Holder {
    companion object
}

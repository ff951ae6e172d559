/*
 * Header item whose flag and count are mutable, defaulting to false and zero.
 */
package app.breach4

class BreachTitleItem(val title: String, var flagged: Boolean = false, var count: Int = 0) : BaseValueObject()

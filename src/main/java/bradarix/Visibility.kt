/*
 * A two-state enum for whether something is hidden or visible.
 */
package bradarix

enum class Visibility { HIDDEN, VISIBLE }

/*
 * Carries one message string for a not-active result.
 */
package app.account4

data class NotActive(val message: String)

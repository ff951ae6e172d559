/*
 * Pairs a phone number with its optional display label.
 */
package app.contacts

data class PhonebookNumber constructor(val number: String, val label: String?)

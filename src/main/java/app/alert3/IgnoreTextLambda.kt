/*
 * Default title callback that does nothing and ignores the text it gets.
 */
package app.alert3

internal val IgnoreTextLambda: (text: String) -> Unit = { _ -> }

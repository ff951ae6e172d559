/*
 * Wraps a Category callback so each typed member ID is sent as Secondary.
 */
package app.alert3

internal fun ((Category) -> Unit).MemberIdChangeHandler(): (String) -> Unit = { newValue ->
    invoke(Category.Secondary(newValue))
}

/*
 * Wraps a Category callback so each typed provider name is sent as Primary.
 */
package app.alert3

internal fun ((Category) -> Unit).ProviderNameChangeHandler(): (String) -> Unit = { newValue ->
    invoke(Category.Primary(newValue))
}

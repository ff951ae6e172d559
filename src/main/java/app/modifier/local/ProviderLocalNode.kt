/*
 * Local node backed by a replaceable ModifierLocalProvider that answers only for that provider's
 * key.
 */
package app.modifier.local

import androidx.compose.ui.modifier.ModifierLocal
import androidx.compose.ui.modifier.ModifierLocalProvider

public class ProviderLocalNode : ModifierLocalNode {
    constructor(provider: ModifierLocalProvider<*>?) : super() {
        this.provider = provider
    }

    public override fun <T> getLocalValue(local: ModifierLocal<T>): T {
        // Compares keys by identity, so asking for any other local throws IllegalStateException,
        // and a null provider throws NullPointerException.
        check(local === provider!!.key)
        return provider!!.value as T
    }

    public override fun matches(local: ModifierLocal<*>): Boolean {
        return local === provider!!.key
    }

    fun setProvider(provider: ModifierLocalProvider<*>?) {
        this.provider = provider
    }

    /**
     * setProvider replaces this value, so later calls to matches and getLocalValue follow the
     * provider that was set last.
     */
    private var provider: ModifierLocalProvider<*>?
}

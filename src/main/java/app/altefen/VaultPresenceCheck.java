/*
 * Declares one suspending method whose Boolean result comes back through a continuation.
 */
package app.altefen;

import kotlin.coroutines.Continuation;

public interface VaultPresenceCheck {
    Object isPresent(Continuation<? super Boolean> continuation);
}

/*
 * Mutable holder whose SecureRandom field is null until someone assigns it.
 */
package app.registration2;

import java.security.SecureRandom;

public final class SecureRandomHolder {
    public SecureRandom random;
}

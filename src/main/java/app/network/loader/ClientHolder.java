/*
 * Holds the EncryptionParams it is given in one final field.
 */
package app.network.loader;

import app.common.EncryptionParams;

public final class ClientHolder {
    public final EncryptionParams settings;

    public ClientHolder(EncryptionParams encryptionParams) {
        this.settings = encryptionParams;
    }
}

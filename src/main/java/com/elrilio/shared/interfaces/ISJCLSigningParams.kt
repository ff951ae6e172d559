package com.elrilio.shared.interfaces

/*
Parameters of an SJCL encrypted payload.
 */
interface ISJCLSigningParams {
    /**
     * Gets the cipher mode.
     * @return The cipher mode.
     */
    val mode: String

    /**
     * Gets the iteration count.
     * @return The iteration count.
     */
    val iter: Int

    /**
     * Gets the key size.
     * @return The key size.
     */
    val ks: Int

    /**
     * Gets the tag size.
     * @return The tag size.
     */
    val ts: Int

    /**
     * Gets the cipher name.
     * @return The cipher name.
     */
    val cipher: String

    /**
     * Gets the SJCL version.
     * @return The SJCL version.
     */
    val v: Int

    /**
     * Gets the salt.
     * @return The salt.
     */
    val salt: ByteArray

    /**
     * Gets the iv.
     * @return The iv.
     */
    var iv: ByteArray?

    val ct: ByteArray?
}

package com.elrilio.shared.crypto

import com.elrilio.shared.crypto.sodium.NaCl
import com.elrilio.shared.crypto.sodium.Sodium
import com.elrilio.shared.crypto.sodium.encoders.Encoder
import app.util.iter.AppPreferences

/**
 * Wraps the libsodium operations used by the app.
 */

object LibsodiumCrypto {

    private var libSodium: Sodium = NaCl.sodium()

    private const val KEY_TYPE = "x25519"


    /**
     * Derive a cryptographic key from a password, using a salt.
     *
     * @param password   password from which the key will be derived
     * @param salt       salt (hex)
     * @param derivedLen size of the key in bytes
     * @return derivedLen-bytes key
     */
    private fun deriveKey(password: String?, salt: String?, derivedLen: Int, opsLimit: Int, memLimit: Int): ByteArray {

        // A null result from decoding throws NullPointerException here.
        val pw = Encoder.RAW.decode(password)!!
        return deriveKey(pw, salt, derivedLen, opsLimit, memLimit)
    }

    /**
     * Derive a cryptographic key from a password, using a salt.
     *
     * @param passwordByte password from which the key will be derived
     * @param salt         salt (hex)
     * @param derivedLen   size of the key in bytes
     * @return derivedLen-bytes key
     */
    @Suppress("SameParameterValue")
    private fun deriveKey(passwordByte: ByteArray, salt: String?, derivedLen: Int, opsLimit: Int, memLimit: Int): ByteArray {
        val saltB = Encoder.HEX.decode(salt)
        val out = ByteArray(derivedLen)
        // Algorithm 2 is crypto_pwhash_ALG_ARGON2ID13 (Argon2id). The salt must decode to
        // crypto_pwhash_SALTBYTES bytes.
        Sodium.crypto_pwhash(out, derivedLen,
                passwordByte, passwordByte.size,
                saltB, opsLimit, memLimit, 2)
        return out
    }

   /* :param password: password (hex) from which the key will be derived
     * :param salt: salt (hex)
     * :param length: size of the key in bytes (hex 2*length)
     * :param opsLimit: opslimit param
     * :param memLimit: memlimit param
     * :param algorithm: hashing algorithm
     */
    fun kdf(password: String, salt: String, length: Int, opsLimit: Int, memLimit: Int, algorithm: Int): String {
        val saltHex = Encoder.HEX.decode(salt)
        val sekretOut = ByteArray(length)

        val passwordHex = Encoder.HEX.decode(password)
        Sodium.crypto_pwhash(sekretOut,
                sekretOut.size,
                passwordHex,
                passwordHex.size,
                saltHex,
                opsLimit,
                memLimit,
                algorithm)
        return Encoder.HEX.encode(sekretOut)
    }

    /**
     * Derive a cryptographic key from a password, using a salt.
     */
    fun kdf(password: ByteArray, salt: String, length: Int, opsLimit: Int, memLimit: Int, algorithm: Int): String {
        val saltHex = Encoder.HEX.decode(salt)
        val sekretOut = ByteArray(length)
        Sodium.crypto_pwhash(
                sekretOut,
                sekretOut.size,
                password,
                password.size,
                saltHex,
                opsLimit,
                memLimit,
                algorithm
        )
        return Encoder.HEX.encode(sekretOut)
    }




    /**
     * Derive a Kek key from a password, using a salt.
     *
     * @param password   password from which the key will be derived
     * @param salt       hash salt
     * @return Kek
     */
    @JvmStatic
    fun deriveKek(password: String?, salt: String?): String {
        // Two passes with the same salt. First, 512 bytes are derived with moderate ops and
        // interactive memory limits.
        val tempDerivation = deriveKey(password, salt, 512,
                Sodium.crypto_pwhash_opslimit_moderate(),
                Sodium.crypto_pwhash_memlimit_interactive())
        // The clamped result then feeds a second derivation into a 32-byte key, returned as 64 hex
        // chars.
        val derivedKey = AppPreferences.clamp(128, 512, tempDerivation)

        val kekDerivation = deriveKey(derivedKey, salt, 32,
                Sodium.crypto_pwhash_opslimit_min(),
                Sodium.crypto_pwhash_memlimit_min())
        return Encoder.HEX.encode(kekDerivation)
    }

    fun createSeedKeyPair(seed: String): CryptoBoxKeyPair {
        // The seed should decode to crypto_box_SEEDBYTES bytes. The same seed always yields the
        // same pair.
        val aseed = Encoder.HEX.decode(seed)
        val pk = ByteArray(Sodium.crypto_box_publickeybytes())
        val sk = ByteArray(Sodium.crypto_box_secretkeybytes())
        Sodium.crypto_box_seed_keypair(pk, sk, aseed)
        return CryptoBoxKeyPair(Encoder.HEX.encode(pk), Encoder.HEX.encode(sk), KEY_TYPE)
    }

    fun createKeyPair(): CryptoBoxKeyPair {
        val pk = ByteArray(Sodium.crypto_box_publickeybytes())
        val sk = ByteArray(Sodium.crypto_box_secretkeybytes())
        Sodium.crypto_box_keypair(pk, sk)
        return CryptoBoxKeyPair(Encoder.HEX.encode(pk), Encoder.HEX.encode(sk), KEY_TYPE)
    }

    /**
     * Returns hex, so the string has 2*length chars.
     */
    fun randomBytesBuf(length: Int): String {
        val out = ByteArray(length)
        Sodium.randombytes_buf(out, length)
        return Encoder.HEX.encode(out)
    }

    fun byteArrayToHexString(data: ByteArray): String {
        return Encoder.HEX.encode(data)
    }

    fun hexStringToByteArray(data: String): ByteArray {
        return Encoder.HEX.decode(data)
    }

    /**
     * length is the hash size in bytes. Message and key are hashed as UTF-8 bytes.
     */
    fun genericHash(length: Int, message: String, key: String): String {
        val out = ByteArray(length)
        val i = message.toByteArray(Charsets.UTF_8)
        val k = key.toByteArray(Charsets.UTF_8)
        Sodium.crypto_generichash(out, out.size, i, i.size, k, k.size)
        return Encoder.HEX.encode(out)
    }

    @JvmStatic
    fun getPasswordHash(password: String): String {
        // The whole strbytes buffer is hex-encoded, including the zero padding after the hash
        // string. verifyPassword decodes it back.
        val out = ByteArray(Sodium.crypto_pwhash_strbytes())
        val passwordByteArray = password.toByteArray(Charsets.UTF_8)
        Sodium.crypto_pwhash_str(
                out,
                passwordByteArray,
                passwordByteArray.size,
                Sodium.crypto_pwhash_opslimit_interactive(),
                Sodium.crypto_pwhash_memlimit_interactive()
        )
        return Encoder.HEX.encode(out)
    }

    @JvmStatic
    fun verifyPassword(hashedPassword: String, password: String): Boolean {
        val bytePassword = password.toByteArray(Charsets.UTF_8)
        // Only a return of 0 counts as a match.
        return Sodium.crypto_pwhash_str_verify(Encoder.HEX.decode(hashedPassword),
                bytePassword,
                bytePassword.size) == 0
    }

    /**
     * Encrypt a message with a public key
     * @param data      Message to encrypt
     * @param publicKey Public key (hex)
     * @return Encrypted msg (hex)
     */
    fun boxSeal(data: String, publicKey: String): String {
        // Kotlin's toByteArray defaults to UTF-8. The output is the message length plus
        // crypto_box_SEALBYTES, e.g. 10 bytes gives 58 bytes (116 hex chars).
        val msgBytes = data.toByteArray()
        val pkeyBytes = Encoder.HEX.decode(publicKey)
        val out = ByteArray(Sodium.crypto_box_sealbytes() + msgBytes.size)
        Sodium.crypto_box_seal(out, msgBytes, msgBytes.size, pkeyBytes)
        return Encoder.HEX.encode(out)
    }

    /**
     * Decrypt a msg
     * :param data: Encrypted msg (hex)
     * :param publicKey: Client pk (hex)
     * :param privateKey: Client sk (hex)
     * :return: Decrypted msg
     */
    @JvmStatic
    fun decrypt(data: String?, publicKey: String?, privateKey: String?): String {
        val msgBytes = Encoder.HEX.decode(data)
        val pkBytes = Encoder.HEX.decode(publicKey)
        val skBytes = Encoder.HEX.decode(privateKey)

        // 48 is crypto_box_SEALBYTES. Input shorter than that throws NegativeArraySizeException.
        val out = ByteArray(msgBytes.size - 48)
        Sodium.crypto_box_seal_open(out, msgBytes, msgBytes.size, pkBytes, skBytes)
        return Encoder.RAW.encode(out)
    }

    fun boxSealOpen(signature: String, publicKey: String, privateKey: String): String {
        val msgBytes = Encoder.HEX.decode(signature)
        val pkBytes = Encoder.HEX.decode(publicKey)
        val skBytes = Encoder.HEX.decode(privateKey)

        // Input shorter than crypto_box_sealbytes() throws NegativeArraySizeException.
        val out = ByteArray(msgBytes.size - Sodium.crypto_box_sealbytes())
        Sodium.crypto_box_seal_open(out, msgBytes, msgBytes.size, pkBytes, skBytes)
        return Encoder.RAW.encode(out)
    }
}

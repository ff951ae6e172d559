/*
 * Exposes libsodium-named operations (public-key, sealed and secret boxes, Ed25519 signing,
 * hashing, password hashing, scalar multiplication and random bytes) as static methods. Each
 * passes its arguments straight through and returns the int status unchanged. No argument is
 * checked here, so callers allocate every output array at the right size, taking lengths from
 * queries such as crypto_box_publickeybytes() and crypto_pwhash_strbytes(). sodium_init() should
 * run before any other call.
 */
package com.elrilio.shared.crypto.sodium;

// Static entry points that forward to SodiumJNI
public class Sodium {
    /**
     * The output array comes first, as in libsodium, and messageLength tells the native side how
     * many bytes of message to encrypt.
     */
    public static int crypto_box_curve25519xsalsa20poly1305(byte[] ciphertext, byte[] message, int messageLength,
            byte[] nonce, byte[] publicKey, byte[] secretKey) {
        return SodiumJNI.crypto_box_curve25519xsalsa20poly1305(ciphertext, message, messageLength, nonce, publicKey,
                secretKey);
    }

    /**
     * Fills both caller-allocated arrays in place; size them with crypto_box_publickeybytes() and
     * crypto_box_secretkeybytes().
     */
    public static int crypto_box_curve25519xsalsa20poly1305_keypair(byte[] publicKey, byte[] secretKey) {
        return SodiumJNI.crypto_box_curve25519xsalsa20poly1305_keypair(publicKey, secretKey);
    }

    /**
     * A non-zero result means authentication failed, and the contents of message must then be
     * ignored.
     */
    public static int crypto_box_curve25519xsalsa20poly1305_open(byte[] message, byte[] ciphertext,
            int ciphertextLength, byte[] nonce, byte[] publicKey, byte[] secretKey) {
        return SodiumJNI.crypto_box_curve25519xsalsa20poly1305_open(message, ciphertext, ciphertextLength, nonce,
                publicKey, secretKey);
    }

    /**
     * Deterministic: the same seed always yields the same key pair.
     */
    public static int crypto_box_curve25519xsalsa20poly1305_seed_keypair(byte[] publicKey, byte[] secretKey,
            byte[] seed) {
        return SodiumJNI.crypto_box_curve25519xsalsa20poly1305_seed_keypair(publicKey, secretKey, seed);
    }

    public static int crypto_box_keypair(byte[] publicKey, byte[] secretKey) {
        return SodiumJNI.crypto_box_keypair(publicKey, secretKey);
    }

    public static int crypto_box_publickeybytes() {
        return SodiumJNI.crypto_box_publickeybytes();
    }

    /**
     * The ciphertext needs messageLength plus crypto_box_sealbytes() bytes; if that query returned
     * 48, a 100-byte message would need 148 bytes. Only the recipient's public key is used.
     */
    public static int crypto_box_seal(byte[] ciphertext, byte[] message, int messageLength, byte[] publicKey) {
        return SodiumJNI.crypto_box_seal(ciphertext, message, messageLength, publicKey);
    }

    /**
     * Needs the recipient's full key pair; the recovered message is ciphertextLength minus
     * crypto_box_sealbytes() bytes.
     */
    public static int crypto_box_seal_open(byte[] message, byte[] ciphertext, int ciphertextLength, byte[] publicKey,
            byte[] secretKey) {
        return SodiumJNI.crypto_box_seal_open(message, ciphertext, ciphertextLength, publicKey, secretKey);
    }

    public static int crypto_box_sealbytes() {
        return SodiumJNI.crypto_box_sealbytes();
    }

    public static int crypto_box_secretkeybytes() {
        return SodiumJNI.crypto_box_secretkeybytes();
    }

    public static int crypto_box_seed_keypair(byte[] publicKey, byte[] secretKey, byte[] seed) {
        return SodiumJNI.crypto_box_seed_keypair(publicKey, secretKey, seed);
    }

    /**
     * outLength picks the digest size. A keyLength of 0 gives an unkeyed hash.
     */
    public static int crypto_generichash(byte[] out, int outLength, byte[] in, int inLength, byte[] key,
            int keyLength) {
        return SodiumJNI.crypto_generichash(out, outLength, in, inLength, key, keyLength);
    }

    public static int crypto_generichash_blake2b(byte[] out, int outLength, byte[] in, int inLength, byte[] key,
            int keyLength) {
        return SodiumJNI.crypto_generichash_blake2b(out, outLength, in, inLength, key, keyLength);
    }

    /**
     * The SHA-256 digest is 32 bytes, so out must hold at least that.
     */
    public static int crypto_hash_sha256(byte[] out, byte[] in, int inLength) {
        return SodiumJNI.crypto_hash_sha256(out, in, inLength);
    }

    /**
     * The SHA-512 digest is 64 bytes, so out must hold at least that.
     */
    public static int crypto_hash_sha512(byte[] out, byte[] in, int inLength) {
        return SodiumJNI.crypto_hash_sha512(out, in, inLength);
    }

    /**
     * The salt length is fixed by the library, so it is not passed. opsLimit and memLimit usually
     * come from the limit queries below, and algorithm from crypto_pwhash_alg_default().
     */
    public static int crypto_pwhash(byte[] out, int outLength, byte[] password, int passwordLength, byte[] salt,
            int opsLimit, int memLimit, int algorithm) {
        return SodiumJNI.crypto_pwhash(out, outLength, password, passwordLength, salt, opsLimit, memLimit, algorithm);
    }

    public static int crypto_pwhash_alg_default() {
        return SodiumJNI.crypto_pwhash_alg_default();
    }

    public static int crypto_pwhash_memlimit_interactive() {
        return SodiumJNI.crypto_pwhash_memlimit_interactive();
    }

    public static int crypto_pwhash_memlimit_min() {
        return SodiumJNI.crypto_pwhash_memlimit_min();
    }

    public static int crypto_pwhash_opslimit_interactive() {
        return SodiumJNI.crypto_pwhash_opslimit_interactive();
    }

    public static int crypto_pwhash_opslimit_min() {
        return SodiumJNI.crypto_pwhash_opslimit_min();
    }

    public static int crypto_pwhash_opslimit_moderate() {
        return SodiumJNI.crypto_pwhash_opslimit_moderate();
    }

    /**
     * out is sized by crypto_pwhash_strbytes(). The string embeds the salt and limits, so
     * verifying needs only this string and the password.
     */
    public static int crypto_pwhash_str(byte[] out, byte[] password, int passwordLength, int opsLimit,
            int memLimit) {
        return SodiumJNI.crypto_pwhash_str(out, password, passwordLength, opsLimit, memLimit);
    }

    /**
     * Returns 0 only when the password matches the stored hash string.
     */
    public static int crypto_pwhash_str_verify(byte[] hashString, byte[] password, int passwordLength) {
        return SodiumJNI.crypto_pwhash_str_verify(hashString, password, passwordLength);
    }

    public static int crypto_pwhash_strbytes() {
        return SodiumJNI.crypto_pwhash_strbytes();
    }

    /**
     * Combines a secret scalar with another party's public point into a shared result, written
     * into result.
     */
    public static int crypto_scalarmult_curve25519(byte[] result, byte[] scalar, byte[] point) {
        return SodiumJNI.crypto_scalarmult_curve25519(result, scalar, point);
    }

    public static int crypto_secretbox_xsalsa20poly1305(byte[] ciphertext, byte[] message, int messageLength,
            byte[] nonce, byte[] key) {
        return SodiumJNI.crypto_secretbox_xsalsa20poly1305(ciphertext, message, messageLength, nonce, key);
    }

    public static int crypto_secretbox_xsalsa20poly1305_open(byte[] message, byte[] ciphertext,
            int ciphertextLength, byte[] nonce, byte[] key) {
        return SodiumJNI.crypto_secretbox_xsalsa20poly1305_open(message, ciphertext, ciphertextLength, nonce, key);
    }

    /**
     * signedMessageLength is a one-element array used as an output slot. The native side writes
     * the message length plus the signature length into index 0.
     */
    public static int crypto_sign_ed25519(byte[] signedMessage, int[] signedMessageLength, byte[] message,
            int messageLength, byte[] secretKey) {
        return SodiumJNI.crypto_sign_ed25519(signedMessage, signedMessageLength, message, messageLength, secretKey);
    }

    /**
     * On success the recovered length lands in messageLength[0]; a non-zero result means the
     * signature did not verify.
     */
    public static int crypto_sign_ed25519_open(byte[] message, int[] messageLength, byte[] signedMessage,
            int signedMessageLength, byte[] publicKey) {
        return SodiumJNI.crypto_sign_ed25519_open(message, messageLength, signedMessage, signedMessageLength,
                publicKey);
    }

    public static int crypto_sign_ed25519_seed_keypair(byte[] publicKey, byte[] secretKey, byte[] seed) {
        return SodiumJNI.crypto_sign_ed25519_seed_keypair(publicKey, secretKey, seed);
    }

    /**
     * Neither random fill returns a status, and each writes the first size bytes of buffer.
     */
    public static void randombytes(byte[] buffer, int size) {
        SodiumJNI.randombytes(buffer, size);
    }

    public static void randombytes_buf(byte[] buffer, int size) {
        SodiumJNI.randombytes_buf(buffer, size);
    }

    /**
     * In libsodium this returns 0 on first success, 1 if already initialised and -1 on failure.
     */
    public static int sodium_init() {
        return SodiumJNI.sodium_init();
    }
}

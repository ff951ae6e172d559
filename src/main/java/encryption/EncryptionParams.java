package encryption;

/**
 * Instance that the classes built with it are handed by their factories; they keep it but call
 * nothing on it.
 */
public class EncryptionParams {
}

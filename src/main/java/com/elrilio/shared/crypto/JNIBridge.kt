package com.elrilio.shared.crypto

/**
 * Class used to interact with native code in libcrypto-android-jni.so
 */

object JNIBridge {

    @JvmStatic
    external fun encryptCbc(plaintext: ByteArray,pass: ByteArray):ByteArray

    @JvmStatic
    external fun decryptCbc(ciphertext: ByteArray,pass: ByteArray):String

    external fun getMsgFromJni(
                iv: ByteArray,
                ct: ByteArray,
                pass: ByteArray,
                salt: ByteArray,
                iter: Int,
                keyLen: Int
        ): String

        /**
         * Load native libraries when the object is initialized
         */
        init {
            // Runs on first access to this object. A missing library throws UnsatisfiedLinkError,
            // and later accesses fail with NoClassDefFoundError.
            System.loadLibrary("sodium")
            System.loadLibrary("crypto")
            System.loadLibrary("ssl")
            System.loadLibrary("crypto-android-jni")
        }
}

/*
 * Reports whether fingerprint hardware exists and whether fingerprints are enrolled, through the
 * platform FingerprintManager. FingerprintApi holds static bridges that take plain Object
 * arguments and cast them to the framework types, plus conversions between a framework
 * CryptoObject and CryptoHolder. FingerprintHelper's own checks look up the manager on each call
 * and answer false when the device lacks the fingerprint feature.
 */
package security.fingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.os.Handler;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

@Deprecated
public class FingerprintHelper {
    private final Context context;

    public static final class FingerprintApi {
        /**
         * manager must be a FingerprintManager and callback an AuthenticationCallback, and crypto
         * must be a CryptoObject or null; otherwise the casts throw ClassCastException.
         */
        public static void authenticate(Object manager, Object crypto, CancellationSignal cancellationSignal, int flags, Object callback, Handler handler) {
            ((FingerprintManager) manager).authenticate((FingerprintManager.CryptoObject) crypto, cancellationSignal, flags, (FingerprintManager.AuthenticationCallback) callback, handler);
        }

        public static FingerprintManager getSystemFingerprintManager(Context context) {
            // Without the system fingerprint feature this returns null instead of asking for the
            // service, so callers must check for null.
            if (!context.getPackageManager().hasSystemFeature("android.hardware.fingerprint")) {
                return null;
            }
            return context.getSystemService(FingerprintManager.class);
        }

        public static boolean hasEnrolled(Object manager) {
            return ((FingerprintManager) manager).hasEnrolledFingerprints();
        }

        public static boolean isHardware(Object manager) {
            return ((FingerprintManager) manager).isHardwareDetected();
        }

        public static CryptoHolder wrapCryptoObject(Object crypto) {
            FingerprintManager.CryptoObject cryptoObject = (FingerprintManager.CryptoObject) crypto;
            // A null input gives null. Otherwise the first present primitive wins, in the order
            // cipher, signature, mac, and a CryptoObject with none of them yields null.
            if (cryptoObject == null) {
                return null;
            }
            if (cryptoObject.getCipher() != null) {
                return new CryptoHolder(cryptoObject.getCipher());
            }
            if (cryptoObject.getSignature() != null) {
                return new CryptoHolder(cryptoObject.getSignature());
            }
            if (cryptoObject.getMac() != null) {
                return new CryptoHolder(cryptoObject.getMac());
            }
            return null;
        }

        public static FingerprintManager.CryptoObject toCryptoObject(CryptoHolder cryptoHolder) {
            if (cryptoHolder == null) {
                return null;
            }
            // Uses the same priority as wrapCryptoObject, cipher first, so converting back and
            // forth keeps the same primitive.
            Cipher cipher = cryptoHolder.cipher;
            if (cipher != null) {
                return new FingerprintManager.CryptoObject(cipher);
            }
            Signature signature = cryptoHolder.signature;
            if (signature != null) {
                return new FingerprintManager.CryptoObject(signature);
            }
            Mac mac = cryptoHolder.mac;
            if (mac != null) {
                return new FingerprintManager.CryptoObject(mac);
            }
            return null;
        }

        public static FingerprintManager.CryptoObject getCryptoObject(Object result) {
            // result must be a FingerprintManager.AuthenticationResult; the CryptoObject returned
            // is the one from the finished authentication.
            return ((FingerprintManager.AuthenticationResult) result).getCryptoObject();
        }
    }

    /**
     * Each constructor fills one primitive and sets the other two to null, which the conversions
     * rely on when they test each field in turn.
     */
    public static final class CryptoHolder {
        public final Cipher cipher;
        public final Mac mac;
        public final Signature signature;

        public CryptoHolder(Signature signature) {
            this.signature = signature;
            this.cipher = null;
            this.mac = null;
        }

        public CryptoHolder(Cipher cipher) {
            this.cipher = cipher;
            this.signature = null;
            this.mac = null;
        }

        public CryptoHolder(Mac mac) {
            this.mac = mac;
            this.cipher = null;
            this.signature = null;
        }
    }

    /**
     * Private; instances come from create, which keeps the given context for later manager
     * lookups.
     */
    private FingerprintHelper(Context context) {
        this.context = context;
    }

    private static FingerprintManager getFingerprintManager(Context context) {
        return FingerprintApi.getSystemFingerprintManager(context);
    }

    public static FingerprintHelper create(Context context) {
        return new FingerprintHelper(context);
    }

    public boolean hasEnrolledFingerprints() {
        FingerprintManager fingerprintManager = getFingerprintManager(this.context);
        // Short-circuits to false when no manager exists, so hasEnrolled never receives null.
        return fingerprintManager != null && FingerprintApi.hasEnrolled(fingerprintManager);
    }

    public boolean isHardwareDetected() {
        FingerprintManager fingerprintManager = getFingerprintManager(this.context);
        return fingerprintManager != null && FingerprintApi.isHardware(fingerprintManager);
    }
}

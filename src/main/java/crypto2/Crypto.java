package crypto2;

import androidx.compose.material3.e2_2;

import com.peltara.androidcommons.LookoutException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.util.encoders.DecoderException;

import text.HexEncoder;

import encoders.Base642;
import encoders.Base64Decoder;

import engines.CbcMode;

import streams.CipherStreams;

public final class Crypto {
    public static Crypto INSTANCE;
    public SecretKey cachedKey;

    public final ByteArrayOutputStream decryptBase64(byte[] base64) throws LookoutException {
        Base64Decoder decoder = Base642.decoder;
        ByteArrayOutputStream baos = new ByteArrayOutputStream(base64.length / 4 * 3);
        try {
            decoder.decode(base64, base64.length, baos);
        } catch (Exception e) {
            throw new DecoderException(e2_2.d(e, new StringBuilder("unable to decode base64 data: ")), e);
        }
        byte[] decoded = baos.toByteArray();
        ByteArrayInputStream in = new ByteArrayInputStream(decoded);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            SecretKey key = getKey();
            CbcMode cipher = new CbcMode();
            byte[] iv = new byte[16];
            in.read(iv);
            CipherStreams.process(in, out, cipher, key, false, iv);
            return out;
        } catch (Exception e) {
            throw new LookoutException("Failed to decode.", e);
        }
    }

    public final String decryptAes(String encoded) throws LookoutException {
        try {
            Cipher cipher =Cipher .getInstance("AES/CBC/PKCS5Padding");
            SecretKey key = getKey();
            IvParameterSpec iv = new IvParameterSpec(new byte[cipher.getBlockSize()]);
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            byte[] decoded = cipher.doFinal(Base642.decode(encoded));
            return new String(decoded);
        } catch (Exception e) {
            throw new LookoutException("Decryption error", e);
        }
    }

    public final String decryptBase64String(String encoded) throws LookoutException {
        boolean valid = encoded != null && !encoded.isEmpty();
        if (valid) {
            return decryptBase64(encoded.getBytes()).toString();
        }
        return "";
    }

    public final byte[] encryptBytes(byte[] decoded) throws LookoutException {
        ByteArrayInputStream in = new ByteArrayInputStream(decoded);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            SecretKey key = getKey();
            CbcMode cipher = new CbcMode();
            byte[] iv = new byte[16];
            SecureRandom.getInstance("SHA1PRNG").nextBytes(iv);
            // The random IV is written ahead of the ciphertext.
            out.write(iv, 0, 16);
            CipherStreams.process(in, out, cipher, key, true, iv);
            byte[] encoded = out.toByteArray();
            Base64Decoder decoder = Base642.decoder;
            return Base642.encode(encoded.length, encoded);
        } catch (Exception e) {
            throw new LookoutException("Failed to encode.", e);
        }
    }

    public final String encryptString(String decoded) throws LookoutException {
        boolean valid = decoded != null && !decoded.isEmpty();
        if (valid) {
            return new String(encryptBytes(decoded.getBytes()));
        }
        return "";
    }

    public final SecretKey getKey() throws LookoutException {
        SecretKey key = cachedKey;
        if (key == null) {
            char[] password = new char[]{'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R'};
            byte[] salt = "SALT_PLACEHOLDER".getBytes();
            try {

                SecretKey secret = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(new PBEKeySpec(password, salt, 1000, 256));
                Arrays.fill(password, ' ');
                cachedKey = secret;
            } catch (Exception e) {
                throw new LookoutException("Could not init key.", e);
            }
        }
        return cachedKey;
    }

    public static String hmacSha256(String secretKey, String data) throws NoSuchAlgorithmException, UnsupportedEncodingException, InvalidKeyException {
        Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secretKey.getBytes("UTF-8"), "HmacSHA256"));
        byte[] digest = mac.doFinal(data.getBytes());
        Base64Decoder decoder = Base642.decoder;
        return HexEncoder.encode(Base642.encode(digest.length, digest));
    }

    public static synchronized Crypto shared() {
        if (Crypto.INSTANCE == null) {
            Crypto.INSTANCE = new Crypto();
        }
        return Crypto.INSTANCE;
    }

}

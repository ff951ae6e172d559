/*
 * Creates an RSA key pair inside AndroidKeyStore under the alias taken from a CertificateInfo. Its
 * self-signed certificate uses a subject built from that info's common name and organizational
 * unit. The constructor only copies these values. generateKeyPair builds the spec, runs the
 * generator and passes the resulting pair to a Dispatcher.
 */
package app.crypto3;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;

import app.scheduling.Dispatcher;
import com.peltara.androidcrypt.CryptException;

import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.util.Calendar;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

import app.crypto2.CertificateInfo;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public final class RsaKeyPairFactory {

    public final Context context;
    public final String alias;
    public final String subject;

    public RsaKeyPairFactory(final Context context, final CertificateInfo keyInfo) {
        this.context = context;
        this.alias = keyInfo.alias;
        // For example, commonName app and unit mobile give CN=app, OU=mobile.
        this.subject = String.format("CN=%s, OU=%s", keyInfo.commonName, keyInfo.organizationalUnit);
    }

    public Dispatcher generateKeyPair() throws CryptException {
        try {
            final Calendar cal = Calendar.getInstance();
            // The start is read before add changes the same calendar, so the certificate is valid
            // from now until ten calendar years later.
            final Date start = cal.getTime();

            cal.add(Calendar.YEAR, 10);
            final Date end = cal.getTime();

            final KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
            final KeyPairGeneratorSpec.Builder builder = new KeyPairGeneratorSpec.Builder(context);

            builder.setAlias(alias);
            builder.setStartDate(start);
            builder.setEndDate(end);
            // Every generated pair gets serial number 1.
            builder.setSerialNumber(BigInteger.ONE);
            builder.setSubject(new X500Principal(subject));

            gen.initialize(builder.build());

            return new Dispatcher(gen.generateKeyPair(), 3);
        } catch (Throwable e) {
            throw new CryptException(e);
        }
    }
}

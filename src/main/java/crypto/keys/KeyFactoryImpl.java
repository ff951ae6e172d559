/*
 * Converts between encoded key specs and this package's PrivateKeyImpl and PublicKeyImpl. Private
 * keys come only from PKCS#8 specs and public keys only from X.509 specs, each parsed by helper
 * types, with every failure rethrown as InvalidKeySpecException. Export wraps getEncoded() in the
 * matching spec, and translation accepts only keys this factory produces.
 */
package crypto.keys;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import ox0.l_2;

import ux0.w_2;

import xw0.y_2;

import yy0.f_2;

public final class KeyFactoryImpl extends KeyFactorySpi implements ny0.b_2 {

	@Override
	public final PrivateKey engineGeneratePrivate(final KeySpec keySpec) throws InvalidKeySpecException {

		// A key specification must be of the `PKCS8EncodedKeySpec` type
		if(!(keySpec instanceof PKCS8EncodedKeySpec)) {
			throw new InvalidKeySpecException("unsupported key specification: " + keySpec.getClass() + ".");
		}
		final byte[] raw = ((PKCS8EncodedKeySpec)keySpec).getEncoded();
		try {
			final l_2 keyInfo = l_2.q(y_2.w(raw));
			final PrivateKeyImpl privateKey = new PrivateKeyImpl();
			// The parsed structure's e field becomes keyData, and the same structure feeds
			// ez0.a_2.a for the parameters; a result that is not an f_2 fails the cast and is
			// wrapped below.
			privateKey.keyData = keyInfo.e;
			privateKey.parameters = (f_2)ez0.a_2.a(keyInfo);
			return privateKey;
		}
		catch(Exception e) {
			throw new InvalidKeySpecException(e.toString(), e);
		}
	}

	@Override
	public final PublicKey engineGeneratePublic(final KeySpec keySpec) throws InvalidKeySpecException {
		// A key specification must be of the `X509EncodedKeySpec` type
		if(!(keySpec instanceof X509EncodedKeySpec)) {
			throw new InvalidKeySpecException("unknown key specification: " + keySpec + ".");
		}
		final byte[] raw = ((X509EncodedKeySpec)keySpec).getEncoded();
		try {
			final w_2 keyInfo = w_2.q(raw);
			final PublicKeyImpl publicKey = new PublicKeyImpl();
			// Only parameters are set here; unlike the private path, no raw key data is stored.
			publicKey.parameters = (f_2)ez0.c_2.a(keyInfo);
			return publicKey;
		}
		catch(Exception e) {
			throw new InvalidKeySpecException(e.toString(), e);
		}
	}

	@Override
	public final KeySpec engineGetKeySpec(final Key key, Class keySpecClass) throws InvalidKeySpecException {
		final KeySpec result;
		if(key instanceof PrivateKeyImpl) {
			// Accepts PKCS8EncodedKeySpec or a subclass, yet always returns a plain
			// PKCS8EncodedKeySpec; asking for an X509EncodedKeySpec on a private key throws.
			if(!PKCS8EncodedKeySpec.class.isAssignableFrom(keySpecClass)) {
				throw new InvalidKeySpecException("unknown key specification: " + keySpecClass + ".");
			}
			result = new PKCS8EncodedKeySpec(key.getEncoded());
		}
		else if(key instanceof PublicKeyImpl) {
			if(!X509EncodedKeySpec.class.isAssignableFrom(keySpecClass)) {
				throw new InvalidKeySpecException("unknown key specification: " + keySpecClass + ".");
			}
			result = new X509EncodedKeySpec(key.getEncoded());
		}
		else {
			throw new InvalidKeySpecException("unsupported key type: " + key.getClass() + ".");
		}
		return result;
	}

	@Override
	public final Key engineTranslateKey(final Key key) throws InvalidKeyException {
		final Key result;
		if((key instanceof PrivateKeyImpl) || (key instanceof PublicKeyImpl)) {
			// Own key types come back as the same instance; no foreign key is converted.
			result = key;
		}
		else {
			throw new InvalidKeyException("unsupported key type");
		}
		return result;
	}
}

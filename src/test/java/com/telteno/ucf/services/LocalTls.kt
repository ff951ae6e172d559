/*
 * Generates one RSA key pair and a self-signed certificate for localhost and the loopback IP,
 * valid from one minute before creation until one hour after it. From that it builds two TLS
 * contexts: one holding the private key for the server side, and one that trusts only this
 * certificate for the client side. serveHttps gives the first to a MockWebServer and installs the
 * second as the process default. Because the property is lazy, every call shares the same
 * certificate.
 */
package com.telteno.ucf.services

import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.util.Date
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import okhttp3.mockwebserver.MockWebServer
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.asn1.x509.Extension
import org.bouncycastle.asn1.x509.GeneralName
import org.bouncycastle.asn1.x509.GeneralNames
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder

/**
 * A self-signed certificate for localhost that a MockWebServer serves HTTPS with, and that the
 * process's default TLS context trusts; made once, as the connection factory keeps the first
 * context that it takes.
 */
object LocalTls {
    private val contexts by lazy {
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val now = System.currentTimeMillis()
        // Listing both a DNS name and an IP address lets hostname verification pass whether a
        // client reaches the server by name or by address.
        val names = GeneralNames(arrayOf(GeneralName(GeneralName.dNSName, "localhost"), GeneralName(GeneralName.iPAddress, "127.0.0.1")))
        // The serial number is the creation time in milliseconds; issuer and subject are the same
        // name, which makes the certificate self-signed.
        val holder = JcaX509v3CertificateBuilder(X500Name("CN=localhost"), BigInteger.valueOf(now), Date(now - 60_000),
            Date(now + 3_600_000), X500Name("CN=localhost"), keys.public)
            .addExtension(Extension.subjectAlternativeName, false, names)
            .build(JcaContentSignerBuilder("SHA256withRSA").build(keys.private))
        val certificate = JcaX509CertificateConverter().getCertificate(holder)
        val keyStore = KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            // The empty password used here must match the one passed to KeyManagerFactory.init
            // below, or the key cannot be read.
            setKeyEntry("server", keys.private, CharArray(0), arrayOf(certificate))
        }
        val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keyStore, CharArray(0)) }
        // Initialising the trust manager from the same key store makes the key entry's certificate
        // the only trusted anchor.
        val trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(keyStore) }
        Pair(SSLContext.getInstance("TLS").apply { init(keyManagers.keyManagers, null, null) },
            SSLContext.getInstance("TLS").apply { init(null, trustManagers.trustManagers, null) })
    }

    fun serveHttps(server: MockWebServer) {
        // The false argument asks the server not to expect a proxy tunnel before TLS begins.
        server.useHttps(contexts.first.socketFactory, false)
        // This changes the default for the whole JVM, so clients in the same process that use the
        // default context trust this certificate only.
        SSLContext.setDefault(contexts.second)
    }
}
